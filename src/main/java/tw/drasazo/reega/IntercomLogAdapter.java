/*
 * Binds a list of IntercomLogDataObject rows to recycled list-row views for IntercomLogActivity.
 * getView inflates a single layout that holds every card section, caches its child views in a
 * ViewHandler stored as the view's tag, and then shows one section chosen by the row's display ID.
 * Mid rows also get a call-type icon, a thumbnail or a default or admin icon, and a button. That
 * button writes the row ID into a static field of IntercomLogActivity and then posts a message to
 * that activity's handler. checkFile gates every image decode, both when binding and when
 * clicking.
 */
package tw.drasazo.reega;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;
import java.util.List;

/**
 * Items come straight from the list passed to the constructor, which is stored rather than copied,
 * so entries added to or changed in that list are what later getView calls read.
 */
public class IntercomLogAdapter extends BaseAdapter {
    /**
     * Must be an IntercomLogActivity, because the mid-row click listener casts it to reach its
     * handler and static fields; any other activity throws ClassCastException on click.
     */
    private Activity mActivity;
    /**
     * Used only to obtain the layout inflater when a row is first inflated.
     */
    private Context mContext;
    private List<IntercomLogDataObject> data;
    /**
     * Holder for one inflated row's child views, filled once per inflation so that recycled rows
     * skip every findViewById lookup.
     */
    private class ViewHandler{
        RelativeLayout intercomlog_card_top_dummy;
        RelativeLayout intercomlog_card_top;
        TextView top_txt;
        RelativeLayout intercomlog_card_mid;
        Button mid_btn;
        TextView mid_txt;
        TextView mid_datetime;
        Button mid_capture;
        Button mid_callout;
        Button mid_callin;
        Button mid_misscall;
        ImageView mid_img;
        Button mid_pic;
        Button mid_default;
        Button mid_admin;
        RelativeLayout intercomlog_card_mid_dummy;
        RelativeLayout intercomlog_card_end;
        RelativeLayout intercomlog_card_end_dummy;
    }


    public IntercomLogAdapter(Activity mActivity, Context mContext, List<IntercomLogDataObject> data) {
        this.mActivity = mActivity;
        this.mContext = mContext;
        this.data = data;
    }
    @Override
    public int getCount() {
        // Counts dummy rows as well, since top, mid and end dummies are ordinary list entries told
        // apart only by their display ID.
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports ID 0, so callers cannot tell rows apart by item ID.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Position must be within the list; an out-of-range position throws from List.get.
        IntercomLogDataObject thisData = data.get(position);

        ViewHandler temp = null;

        // A null convertView means a fresh row: inflate, look up every child once and store the
        // holder as the tag. Otherwise the tag from an earlier inflation here is reused, which
        // assumes every recycled view came from this adapter.
        if (convertView == null) {
            LayoutInflater p = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // attachToRoot is false, so the parent only supplies layout parameters and the list
            // view attaches the row itself.
            convertView = p.inflate(R.layout.intercomlog_list_row, parent, false);
            temp = new ViewHandler();
            temp.intercomlog_card_top_dummy = (RelativeLayout) convertView.findViewById(R.id.intercomlog_card_top_dummy);
            temp.intercomlog_card_top = (RelativeLayout) convertView.findViewById(R.id.intercomlog_card_top);
            temp.top_txt = (TextView) convertView.findViewById(R.id.top_txt);
            temp.intercomlog_card_mid = (RelativeLayout) convertView.findViewById(R.id.intercomlog_card_mid);
            temp.mid_btn = (Button) convertView.findViewById(R.id.mid_btn);
            temp.mid_txt = (TextView) convertView.findViewById(R.id.mid_txt);
            temp.mid_datetime = (TextView) convertView.findViewById(R.id.mid_datetime);
            temp.mid_capture = (Button) convertView.findViewById(R.id.mid_capture);
            temp.mid_callout = (Button) convertView.findViewById(R.id.mid_callout);
            temp.mid_callin = (Button) convertView.findViewById(R.id.mid_callin);
            temp.mid_misscall = (Button) convertView.findViewById(R.id.mid_misscall);
            temp.mid_img = (ImageView) convertView.findViewById(R.id.mid_img);
            temp.mid_pic = (Button) convertView.findViewById(R.id.mid_pic);
            temp.mid_default = (Button) convertView.findViewById(R.id.mid_default);
            temp.mid_admin = (Button) convertView.findViewById(R.id.mid_admin);
            temp.intercomlog_card_mid_dummy = (RelativeLayout) convertView.findViewById(R.id.intercomlog_card_mid_dummy);
            temp.intercomlog_card_end = (RelativeLayout) convertView.findViewById(R.id.intercomlog_card_end);
            temp.intercomlog_card_end_dummy = (RelativeLayout) convertView.findViewById(R.id.intercomlog_card_end_dummy);
            convertView.setTag(temp);
        } else {
            temp = (ViewHandler) convertView.getTag();
        }
        // Each case sets all six sections, because a recycled view may still show whatever section
        // its previous row used. A display ID outside -2..3 matches no case and leaves that
        // earlier state in place.
        switch (thisData.getDisplayID()){
            case 2: //Mid
                temp.intercomlog_card_top_dummy.setVisibility(View.GONE);
                temp.intercomlog_card_top.setVisibility(View.GONE);
                temp.intercomlog_card_mid.setVisibility(View.VISIBLE);
                temp.intercomlog_card_mid_dummy.setVisibility(View.GONE);
                temp.intercomlog_card_end.setVisibility(View.GONE);
                temp.intercomlog_card_end_dummy.setVisibility(View.GONE);

                // Hidden first and shown again below only if the device name has both markers or
                // the image decodes; without this reset a recycled row would keep the previous
                // row's button.
                temp.mid_btn.setVisibility(View.INVISIBLE);

                temp.mid_datetime.setTypeface(SplashActivity.Roboto_Light);
                temp.mid_datetime.setText(thisData.getDateTime());
                temp.mid_txt.setTypeface(SplashActivity.Roboto_Light);
                temp.mid_txt.setText(thisData.getDeviceName());

                // Exactly one of the four icons ends up visible. Any value other than 1, 2 or 3,
                // such as 0, falls to the capture icon.
                switch (thisData.getCallType()){
                    case 1: //CallOut
                        temp.mid_capture.setVisibility(View.INVISIBLE);
                        temp.mid_callout.setVisibility(View.VISIBLE);
                        temp.mid_callin.setVisibility(View.INVISIBLE);
                        temp.mid_misscall.setVisibility(View.INVISIBLE);
                        break;
                    case 2: //CallIn
                        temp.mid_capture.setVisibility(View.INVISIBLE);
                        temp.mid_callout.setVisibility(View.INVISIBLE);
                        temp.mid_callin.setVisibility(View.VISIBLE);
                        temp.mid_misscall.setVisibility(View.INVISIBLE);
                        break;
                    case 3: //MissCall
                        temp.mid_capture.setVisibility(View.INVISIBLE);
                        temp.mid_callout.setVisibility(View.INVISIBLE);
                        temp.mid_callin.setVisibility(View.INVISIBLE);
                        temp.mid_misscall.setVisibility(View.VISIBLE);
                        break;
                    default: //Capture
                        temp.mid_capture.setVisibility(View.VISIBLE);
                        temp.mid_callout.setVisibility(View.INVISIBLE);
                        temp.mid_callin.setVisibility(View.INVISIBLE);
                        temp.mid_misscall.setVisibility(View.INVISIBLE);
                }

                // Both the two-character sequence " 【" (with its leading space) and "】" must
                // appear. For example "Gate 【2】" shows the button but "Gate【2】" does not.
                if ((thisData.getDeviceName().contains(" 【"))
                        && (thisData.getDeviceName().contains("】"))){
                    temp.mid_btn.setVisibility(View.VISIBLE);
                }

                // Three outcomes. With a non-empty existing path the image is decoded: success
                // shows the thumbnail, failure shows the mid_pic placeholder. With an empty path
                // or a missing file, the admin icon or the default icon is shown according to
                // getAdmin. getJpgData must be non-null, or length() throws.
                if (thisData.getJpgData().length() != 0){
                    if ((checkFile(thisData.getJpgData()))){
                        // Decodes the full file on every bind and returns null when the content is
                        // not a decodable image.
                        Bitmap bitmap = BitmapFactory.decodeFile(thisData.getJpgData());
                        if (bitmap != null) {
                            // A decodable image shows the button even when the name has no
                            // markers.
                            temp.mid_btn.setVisibility(View.VISIBLE);
                            temp.mid_img.setImageBitmap(bitmap);
                            temp.mid_img.setVisibility(View.VISIBLE);
                            temp.mid_pic.setVisibility(View.INVISIBLE);
                        }
                        else{
                            temp.mid_img.setVisibility(View.INVISIBLE);
                            temp.mid_pic.setVisibility(View.VISIBLE);
                        }
                        // Once a file exists, the default and admin icons stay hidden whatever the
                        // admin flag is.
                        temp.mid_default.setVisibility(View.INVISIBLE);
                        temp.mid_admin.setVisibility(View.INVISIBLE);
                    }
                    else{
                        // Example: a path is set but the file was removed and admin is true, so
                        // only mid_admin is visible.
                        if ((thisData.getAdmin())){
                            temp.mid_img.setVisibility(View.INVISIBLE);
                            temp.mid_pic.setVisibility(View.INVISIBLE);
                            temp.mid_default.setVisibility(View.INVISIBLE);
                            temp.mid_admin.setVisibility(View.VISIBLE);
                        }
                        else{
                            temp.mid_img.setVisibility(View.INVISIBLE);
                            temp.mid_pic.setVisibility(View.INVISIBLE);
                            temp.mid_default.setVisibility(View.VISIBLE);
                            temp.mid_admin.setVisibility(View.INVISIBLE);
                        }
                    }
                }
                else{
                    if ((thisData.getAdmin())){
                        temp.mid_img.setVisibility(View.INVISIBLE);
                        temp.mid_pic.setVisibility(View.INVISIBLE);
                        temp.mid_default.setVisibility(View.INVISIBLE);
                        temp.mid_admin.setVisibility(View.VISIBLE);
                    }
                    else{
                        temp.mid_img.setVisibility(View.INVISIBLE);
                        temp.mid_pic.setVisibility(View.INVISIBLE);
                        temp.mid_default.setVisibility(View.VISIBLE);
                        temp.mid_admin.setVisibility(View.INVISIBLE);
                    }
                }
                // The listener is replaced on every bind, so a click always acts on the row
                // currently shown and not on an earlier row that used this recycled view.
                temp.mid_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With no handler the click is ignored and no static field is written.
                        if (((IntercomLogActivity) mActivity).mIntercomLogActivityHandler != null){
                            if ((thisData.getDeviceName().contains(" 【"))
                                    && (thisData.getDeviceName().contains("】"))){
                                // The file and decode checks are repeated at click time, so an
                                // image deleted after binding sends message 3 instead of 2.
                                if ((thisData.getJpgData().length() != 0)
                                        && (checkFile(thisData.getJpgData()))
                                        && (BitmapFactory.decodeFile(thisData.getJpgData()) != null)){
                                    // The row ID goes into a static field before the message is
                                    // sent, because the message carries only its what code. The
                                    // handler presumably reads this field when it handles message
                                    // 2.
                                    IntercomLogActivity.IntercomLogActivity_onTimer02SetEvent_ActionId = thisData.getId();
                                    Message message = new Message();
                                    // With a delay of 1 ms the message is handled on a later pass
                                    // of the handler's looper, not inside this onClick.
                                    message.what = 2;
                                    ((IntercomLogActivity) mActivity).mIntercomLogActivityHandler.sendMessageDelayed(message, 1);
                                }
                                else{
                                    // Marked names whose image cannot be shown use a separate
                                    // static field and message code 3.
                                    IntercomLogActivity.IntercomLogActivity_onTimer03SetEvent_ActionId = thisData.getId();
                                    Message message = new Message();
                                    message.what = 3;
                                    ((IntercomLogActivity) mActivity).mIntercomLogActivityHandler.sendMessageDelayed(message, 1);
                                }
                            }
                            else{
                                // Names without the markers always take the message-2 path,
                                // whatever the image state is.
                                IntercomLogActivity.IntercomLogActivity_onTimer02SetEvent_ActionId = thisData.getId();
                                Message message = new Message();
                                message.what = 2;
                                ((IntercomLogActivity) mActivity).mIntercomLogActivityHandler.sendMessageDelayed(message, 1);
                            }
                        }
                    }
                });
                break;

            case 1: //Top
                temp.intercomlog_card_top_dummy.setVisibility(View.GONE);
                temp.intercomlog_card_top.setVisibility(View.VISIBLE);
                temp.intercomlog_card_mid.setVisibility(View.GONE);
                temp.intercomlog_card_mid_dummy.setVisibility(View.GONE);
                temp.intercomlog_card_end.setVisibility(View.GONE);
                temp.intercomlog_card_end_dummy.setVisibility(View.GONE);

                // Only the typeface is set here; the top card's text comes from the layout.
                temp.top_txt.setTypeface(SplashActivity.Roboto_Light);
                break;

            // The dummy cases show only their own placeholder section and touch no text or icons.
            case 0: //Top dummy
                temp.intercomlog_card_top_dummy.setVisibility(View.VISIBLE);
                temp.intercomlog_card_top.setVisibility(View.GONE);
                temp.intercomlog_card_mid.setVisibility(View.GONE);
                temp.intercomlog_card_mid_dummy.setVisibility(View.GONE);
                temp.intercomlog_card_end.setVisibility(View.GONE);
                temp.intercomlog_card_end_dummy.setVisibility(View.GONE);
                break;

            case -1: //Mid dummy
                temp.intercomlog_card_top_dummy.setVisibility(View.GONE);
                temp.intercomlog_card_top.setVisibility(View.GONE);
                temp.intercomlog_card_mid.setVisibility(View.GONE);
                temp.intercomlog_card_mid_dummy.setVisibility(View.VISIBLE);
                temp.intercomlog_card_end.setVisibility(View.GONE);
                temp.intercomlog_card_end_dummy.setVisibility(View.GONE);
                break;

            case 3: //End
                temp.intercomlog_card_top_dummy.setVisibility(View.GONE);
                temp.intercomlog_card_top.setVisibility(View.GONE);
                temp.intercomlog_card_mid.setVisibility(View.GONE);
                temp.intercomlog_card_mid_dummy.setVisibility(View.GONE);
                temp.intercomlog_card_end.setVisibility(View.VISIBLE);
                temp.intercomlog_card_end_dummy.setVisibility(View.GONE);
                break;

            case -2: //End dummy
                temp.intercomlog_card_top_dummy.setVisibility(View.GONE);
                temp.intercomlog_card_top.setVisibility(View.GONE);
                temp.intercomlog_card_mid.setVisibility(View.GONE);
                temp.intercomlog_card_mid_dummy.setVisibility(View.GONE);
                temp.intercomlog_card_end.setVisibility(View.GONE);
                temp.intercomlog_card_end_dummy.setVisibility(View.VISIBLE);
                break;
        }
        return convertView;
    }
    /**
     * Returns true only for a path that exists and is not a directory. An empty path returns false
     * without touching the file system, and a null path throws on length().
     */
    public boolean checkFile(String path){

        if(path.length() == 0){
            return false;
        }

        File file = new File(path);

        // A directory exists but cannot be decoded as an image, so it is rejected along with
        // missing paths.
        if(!file.exists() || file.isDirectory()){
            return false;
        }

        return true;
    }
}
