/*
 * Fills each row of the splash menu list from a SplashMenuDataObject and turns taps on that row
 * into messages to the owning SplashActivity. For each tap it first writes an action code into the
 * static SplashActivity_onTimer01SetEvent_ActionId. It then posts a message with what 1, carrying
 * the row's login info, to mSplashActivityHandler with a 1 ms delay, so the code is in place
 * before the message is queued. Row views are recycled through a ViewHandler stored as the view's
 * tag, and each binding reassigns visibilities and listeners for the current item.
 */
package tw.drasazo.reega;

import android.app.Activity;
import android.content.Context;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

public class SplashMenuAdapter extends BaseAdapter{
    /**
     * Cast to SplashActivity on each tap, so the adapter works only when built with that activity;
     * any other Activity gives a ClassCastException on the first tap.
     */
    private final Activity mActivity;
    private Context mContext;
    private List<SplashMenuDataObject> data;
    public  SplashMenuAdapter(Activity activity,Context context, List<SplashMenuDataObject> rowItem) {
        this.mActivity=activity;
        mContext = context;
        this.data= rowItem;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int index) {
        return data.get(index);
    }

    /**
     * Every row reports ID 0, so rows are not told apart by ID.
     */
    @Override
    public long getItemId(int i) {
        return 0;
    }
    @Override
    public View getView(int position,  View convertView,  ViewGroup parent) {
        // Final so that the listeners created below capture this row's item.
        final SplashMenuDataObject thisData= data.get(position);
        ViewHandler mViewHandler = null;
        // A new row inflates the layout and looks up its nine views once, storing them in the tag;
        // a recycled row reuses those lookups.
        if (convertView == null) {
            LayoutInflater mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(R.layout.splash_menu_list_row, parent, false);
            mViewHandler = new ViewHandler();
            mViewHandler.menu_community_btn =(RelativeLayout) convertView.findViewById(R.id.menu_community_btn);
            mViewHandler.menu_setting_btn =(RelativeLayout) convertView.findViewById(R.id.menu_setting_btn);
            mViewHandler.menu_community_text =(TextView) convertView.findViewById(R.id.menu_community_text);
            mViewHandler.community_icon=(Button)convertView.findViewById(R.id.community_icon);
            mViewHandler.home_icon=(Button)convertView.findViewById(R.id.home_icon);
            mViewHandler.config_icon =(Button)convertView.findViewById(R.id.config_icon);
            mViewHandler.menu_splash_text =(TextView) convertView.findViewById(R.id.menu_splash_text);
            mViewHandler.menu_splash_line =(ImageView)convertView.findViewById(R.id.menu_splash_line);
            mViewHandler.menu_splash_btn =(Button) convertView.findViewById(R.id.menu_splash_btn);
            convertView.setTag(mViewHandler);
        } else {
            mViewHandler = (ViewHandler) convertView.getTag();
        }

        if (thisData.getDisplayline())
        {
            mViewHandler.menu_splash_line.setVisibility(View.VISIBLE);
        }
        else
        {
            mViewHandler.menu_splash_line.setVisibility(View.VISIBLE);
        }
        // When config is off, the icon is only hidden. INVISIBLE views take no touches, so a
        // listener left over from a recycled row cannot be reached.
        if (thisData.getConfig()) {
            mViewHandler.config_icon.setVisibility(View.VISIBLE);
            mViewHandler.config_icon.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Items with ID 900 or above ignore the tap. Below that, the config action is
                    // code 105, and the item's CID is stored in the static g_ConfigCID.
                    if(thisData.getId() < 900)
                    {
                        SplashActivity.g_ConfigCID = thisData.getCID();
                        SplashActivity.SplashActivity_onTimer01SetEvent_ActionId = 105 ;
                        // If the handler is null, nothing is posted, but the static action code
                        // has already been changed.
                        if (((SplashActivity)mActivity).mSplashActivityHandler != null) {
                            Message completeMessage =
                                    new Message();
                            completeMessage.what = 1;
                            completeMessage.obj = thisData.getLoginInfo();
                            ((SplashActivity)mActivity).mSplashActivityHandler.sendMessageDelayed(completeMessage, 1);
                        }
                    }
                }
            });
        } else {
            mViewHandler.config_icon.setVisibility(View.INVISIBLE);
        }

        // Color picks the layout. 0 shows the settings block with the text in menu_splash_text. 1
        // and 2 show the community block with the text in menu_community_text, plus the community
        // icon (1) or the home icon (2). Other values skip all of this and leave whatever a
        // recycled row last showed.
        switch (thisData.getColor()) {
            case 0:
            {
                mViewHandler.menu_splash_text.setTypeface(SplashActivity.Roboto_Light);
                mViewHandler.menu_splash_text.setText(thisData.getTextName());
                mViewHandler.menu_community_text.setText("");
                mViewHandler.community_icon.setVisibility(View.INVISIBLE);
                mViewHandler.home_icon.setVisibility(View.INVISIBLE);
                mViewHandler.menu_community_btn.setVisibility(View.INVISIBLE);
                mViewHandler.menu_setting_btn.setVisibility(View.VISIBLE);

                break;
            }
            case 1:
            {
                mViewHandler.menu_splash_text.setTypeface(SplashActivity.Roboto_Light);
                mViewHandler.menu_splash_text.setText("");
                mViewHandler.menu_community_text.setText(thisData.getTextName());
                mViewHandler.community_icon.setVisibility(View.VISIBLE);
                mViewHandler.home_icon.setVisibility(View.INVISIBLE);
                mViewHandler.menu_community_btn.setVisibility(View.VISIBLE);
                mViewHandler.menu_setting_btn.setVisibility(View.INVISIBLE);
                break;
            }
            case 2:
            {
                mViewHandler.menu_splash_text.setTypeface(SplashActivity.Roboto_Light);
                mViewHandler.menu_splash_text.setText("");
                mViewHandler.menu_community_text.setText(thisData.getTextName());
                mViewHandler.community_icon.setVisibility(View.INVISIBLE);
                mViewHandler.home_icon.setVisibility(View.VISIBLE);
                mViewHandler.menu_community_btn.setVisibility(View.VISIBLE);
                mViewHandler.menu_setting_btn.setVisibility(View.INVISIBLE);
                break;
            }
        }
        // Long press acts only for items with ID below 100. After playing sound 1, it posts code
        // ID plus 10000, so ID 7 gives 10007.
        mViewHandler.menu_splash_btn.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Will be called when the view is long clicked
                if(thisData.getId() < 100)
                {
                    if(SplashActivity.DEBUG)
                    {
                        Effects.getInstance().playSound(1);
                        SplashActivity.SplashActivity_onTimer01SetEvent_ActionId = thisData.getId() + 10000;
                        if (((SplashActivity)mActivity).mSplashActivityHandler != null) {
                            Message completeMessage =
                                    new Message();
                            completeMessage.what = 1;
                            completeMessage.obj = thisData.getLoginInfo();
                            ((SplashActivity)mActivity).mSplashActivityHandler.sendMessageDelayed(completeMessage, 1);
                        }
                    }
                    else
                    {
                        Effects.getInstance().playSound(1);
                        SplashActivity.SplashActivity_onTimer01SetEvent_ActionId = thisData.getId() + 10000;
                        if (((SplashActivity)mActivity).mSplashActivityHandler != null) {
                            Message completeMessage =
                                    new Message();
                            completeMessage.what = 1;
                            completeMessage.obj = thisData.getLoginInfo();
                            ((SplashActivity)mActivity).mSplashActivityHandler.sendMessageDelayed(completeMessage, 1);
                        }
                    }
                    // Returning true consumes the long press so the plain click listener does not
                    // also fire; false lets the click through.
                    return true;
                }
                return false;
            }
        });
        // A plain tap posts the item's own ID as the action code for any ID below 900, so ID 42
        // sends 42.
        mViewHandler.menu_splash_btn.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                if(thisData.getId() < 900)
                {
                    SplashActivity.SplashActivity_onTimer01SetEvent_ActionId = thisData.getId()  ;
                    if (((SplashActivity)mActivity).mSplashActivityHandler != null) {
                        Message completeMessage =
                                new Message();
                        completeMessage.what = 1;
                        completeMessage.obj = thisData.getLoginInfo();
                        ((SplashActivity)mActivity).mSplashActivityHandler.sendMessageDelayed(completeMessage, 1);
                    }
                }

            }
        });

        return convertView;
    }

    /**
     * Caches the row's child views so that getView skips findViewById on recycled rows.
     */
    private class ViewHandler {
        RelativeLayout menu_community_btn;
        RelativeLayout menu_setting_btn;
        Button config_icon;
        ImageView menu_splash_line;
        TextView menu_splash_text;
        TextView menu_community_text;
        Button community_icon;
        Button home_icon;
        Button menu_splash_btn;
    }


}
