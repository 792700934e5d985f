/*
 * Feeds a list view with security-module log rows, each drawn as one section of a card: dummy top,
 * title, body, dummy body, end or dummy end. getView reads the row's display ID from
 * MqttSecurityModuleLogDataObject and reuses a recycled row when one is passed in. It then shows
 * the matching one of six containers and hides the other five. Only the body section receives the
 * row's date-time and text.
 */
package tw.drasazo.reega;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;
import java.util.List;

public class MqttSecurityModuleLogAdapter extends BaseAdapter {

    /**
     * Backing list held by reference; getCount, getItem and getView all index into it, so valid
     * positions run from 0 to size-1.
     */
    private List<MqttSecurityModuleLogDataObject> data;
    private Context mContext;
    private Activity mActivity;

    public MqttSecurityModuleLogAdapter(Activity Activity, Context Context, List<MqttSecurityModuleLogDataObject> Data){
        mActivity = Activity;
        mContext = Context;
        data = Data;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        View rowView = view;
        ViewHandler ViewHandler;
        // Fetched before any view work; position comes from the list view and lies in
        // 0..getCount()-1.
        MqttSecurityModuleLogDataObject Device = data.get(position);
        // reuse views
        if (rowView == null) {
            LayoutInflater mInflater = (LayoutInflater)
                    mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // attachToRoot is false: the parent supplies the row's layout params, but the list
            // view adds the row itself, and an AdapterView throws if asked to add a child
            // directly.
            rowView = mInflater.inflate(R.layout.securitymodulelog_list_row, viewGroup, false);
            // The holder caches the child lookups once per inflated row, so recycled rows skip
            // findViewById entirely.
            ViewHandler = new ViewHandler();

            // configure view holder
            ViewHandler.intercomlog_card_top_dummy = (RelativeLayout)rowView.findViewById(R.id.intercomlog_card_top_dummy);
            ViewHandler.intercomlog_card_top = (RelativeLayout)rowView.findViewById(R.id.intercomlog_card_top);
            ViewHandler.top_txt = (TextView) rowView.findViewById(R.id.top_txt);
            ViewHandler.intercomlog_card_mid = (RelativeLayout)rowView.findViewById(R.id.intercomlog_card_mid);
            ViewHandler.mid_txt = (TextView) rowView.findViewById(R.id.mid_txt);
            ViewHandler.mid_datetime = (TextView) rowView.findViewById(R.id.mid_datetime);
            ViewHandler.intercomlog_card_mid_dummy = (RelativeLayout)rowView.findViewById(R.id.intercomlog_card_mid_dummy);
            ViewHandler.intercomlog_card_end = (RelativeLayout)rowView.findViewById(R.id.intercomlog_card_end);
            ViewHandler.intercomlog_card_end_dummy = (RelativeLayout)rowView.findViewById(R.id.intercomlog_card_end_dummy);


            // The holder rides on the row as its tag; the else branch below relies on every row
            // inflated here carrying one, and the cast fails otherwise.
            rowView.setTag(ViewHandler);
        } else {
            ViewHandler = (ViewHandler) rowView.getTag();
        }

        //set item
        switch (Device.getDisplayID()) {
            // Each handled case sets all six containers, not only the one it shows, because a
            // recycled row keeps the visibility from its last use; e.g. a row last drawn as Body
            // (2) and reused for End (3) must hide the mid container again. An ID with no case
            // here, such as Title_Top (7), reaches default and keeps whatever the recycled row
            // had.
            case Parameter.DummyEnd:
                ViewHandler.intercomlog_card_top_dummy.setVisibility(View.GONE);
                ViewHandler.intercomlog_card_top.setVisibility(View.GONE);
                ViewHandler.intercomlog_card_mid.setVisibility(View.GONE);
                ViewHandler.intercomlog_card_mid_dummy.setVisibility(View.GONE);
                ViewHandler.intercomlog_card_end.setVisibility(View.GONE);
                ViewHandler.intercomlog_card_end_dummy.setVisibility(View.VISIBLE);
                break;
            case Parameter.Title:
                ViewHandler.intercomlog_card_top_dummy.setVisibility(View.GONE);
                ViewHandler.intercomlog_card_top.setVisibility(View.VISIBLE);
                ViewHandler.intercomlog_card_mid.setVisibility(View.GONE);
                ViewHandler.intercomlog_card_mid_dummy.setVisibility(View.GONE);
                ViewHandler.intercomlog_card_end.setVisibility(View.GONE);
                ViewHandler.intercomlog_card_end_dummy.setVisibility(View.GONE);
                ViewHandler.top_txt.setTypeface(SplashActivity.Roboto_Light);
                break;
            case Parameter.Body:
                ViewHandler.intercomlog_card_top_dummy.setVisibility(View.GONE);
                ViewHandler.intercomlog_card_top.setVisibility(View.GONE);
                ViewHandler.intercomlog_card_mid.setVisibility(View.VISIBLE);
                ViewHandler.intercomlog_card_mid_dummy.setVisibility(View.GONE);
                ViewHandler.intercomlog_card_end.setVisibility(View.GONE);
                ViewHandler.intercomlog_card_end_dummy.setVisibility(View.GONE);
                ViewHandler.mid_datetime.setTypeface(SplashActivity.Roboto_Light);
                // Only the Body case writes date-time and text, so DateTime and TextData of rows
                // with any other display ID are never read.
                ViewHandler.mid_datetime.setText(Device.getDateTime());
                ViewHandler.mid_txt.setTypeface(SplashActivity.Roboto_Light);
                ViewHandler.mid_txt.setText(Device.getTextData());
                break;
            case Parameter.End:
                ViewHandler.intercomlog_card_top_dummy.setVisibility(View.GONE);
                ViewHandler.intercomlog_card_top.setVisibility(View.GONE);
                ViewHandler.intercomlog_card_mid.setVisibility(View.GONE);
                ViewHandler.intercomlog_card_mid_dummy.setVisibility(View.GONE);
                ViewHandler.intercomlog_card_end.setVisibility(View.VISIBLE);
                ViewHandler.intercomlog_card_end_dummy.setVisibility(View.GONE);
                break;
            case Parameter.DummyBody:
                ViewHandler.intercomlog_card_top_dummy.setVisibility(View.GONE);
                ViewHandler.intercomlog_card_top.setVisibility(View.GONE);
                ViewHandler.intercomlog_card_mid.setVisibility(View.GONE);
                ViewHandler.intercomlog_card_mid_dummy.setVisibility(View.VISIBLE);
                ViewHandler.intercomlog_card_end.setVisibility(View.GONE);
                ViewHandler.intercomlog_card_end_dummy.setVisibility(View.GONE);
                break;
            case Parameter.DummyTop:
                ViewHandler.intercomlog_card_top_dummy.setVisibility(View.VISIBLE);
                ViewHandler.intercomlog_card_top.setVisibility(View.GONE);
                ViewHandler.intercomlog_card_mid.setVisibility(View.GONE);
                ViewHandler.intercomlog_card_mid_dummy.setVisibility(View.GONE);
                ViewHandler.intercomlog_card_end.setVisibility(View.GONE);
                ViewHandler.intercomlog_card_end_dummy.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        return rowView;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int location) {
        return data.get(location);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so rows can only be told apart by position.
        return 0;
    }

    /**
     * The path must not be null, since length() is called before any other check; an empty string
     * returns false without touching the file system.
     */
    public boolean checkFile(String path){
        // true only for an existing regular file
        if(path.length()==0){
            return false;
        }
        File file = new File(path);

        return file.exists() &&!file.isDirectory();

    }

    /**
     * Per-row cache of the six section containers and three text views, filled once when the row
     * is inflated.
     */
    private class ViewHandler {
        RelativeLayout intercomlog_card_top_dummy,intercomlog_card_top,intercomlog_card_mid,intercomlog_card_mid_dummy,intercomlog_card_end,intercomlog_card_end_dummy;
        TextView top_txt, mid_txt, mid_datetime;
    }
}
