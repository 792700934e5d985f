/*
 * Turns each MqttSecurityDataObject into a row of the one shared layout, choosing which section
 * shows by the object's DisplayID and filling in detail only the middle (DisplayID 2) section.
 * getView resets every visibility it touches on each call, because ListView hands back recycled
 * rows that still carry the previous row's state. A middle row is one of four things: a large mode
 * button (Note1 "OP"), a unit heading (Id 0), a door input or output, or an indoor zone whose
 * indicator depends on MqttEM2231SecurityActivity.homeSecurityMode. A click on the plain large
 * button posts message 1 or 2 to the activity's handler, and sets the shared errorType first.
 */
package tw.drasazo.reega;

import android.content.Context;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import java.util.List;

/**
 * Rows of the EM2231 security panel (the rows MqttSecurityAdapter draws for the home panel, plus the
 * door input (DIX) and output (DOX) rows of each unit). Each DisplayID shows one section of the
 * shared row layout security_list_row; the mode buttons post to the panel's handler.
 */
public class MqttEM2231SecurityAdapter extends BaseAdapter {
    /**
     * Owner of the handler that the large button posts to.
     */
    private MqttEM2231SecurityActivity mActivity;
    private Context mContext;
    /**
     * The caller's list, held by reference and not copied, so the adapter sees the caller's
     * changes after notifyDataSetChanged.
     */
    private List<MqttSecurityDataObject> data;

    /**
     * Paired by index with DISPLAY_IDS: section i is shown only when the row's DisplayID equals
     * DISPLAY_IDS[i]. A DisplayID of 7 shows security_card_top_end, and an ID not listed hides
     * every section.
     */
    private static final int[] SECTIONS = {R.id.security_card_top_dummy, R.id.security_card_top, R.id.security_card_mid,
            R.id.security_card_end, R.id.security_card_top_end, R.id.security_card_mid_line, R.id.security_card_mid_dummy,
            R.id.security_card_end_dummy};
    private static final int[] DISPLAY_IDS = {0, 1, 2, 3, 7, 8, -1, -2};
    /**
     * Texts for a zone type T of 0 to 6; a T outside that range leaves the second text empty.
     */
    private static final int[] OPTIONS = {R.string.str_activity_func2_optin0, R.string.str_activity_func2_optin1,
            R.string.str_activity_func2_optin2, R.string.str_activity_func2_optin3, R.string.str_activity_func2_optin4,
            R.string.str_activity_func2_optin5, R.string.str_activity_func2_optin6};

    public MqttEM2231SecurityAdapter(MqttEM2231SecurityActivity activity, Context context, List<MqttSecurityDataObject> object) {
        mActivity = activity;
        mContext = context;
        data = object;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final MqttSecurityDataObject thisData = data.get(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.security_list_row, parent, false);
        }
        for (int i = 0; i < SECTIONS.length; i++) {
            convertView.findViewById(SECTIONS[i]).setVisibility(DISPLAY_IDS[i] == thisData.getDisplayID() ? View.VISIBLE : View.GONE);
        }
        // Only the title row (DisplayID 1) has text of its own; every other row except the middle
        // one is a bare section and returns below.
        if (thisData.getDisplayID() == 1) {
            TextView top = convertView.findViewById(R.id.top_text);
            top.setTypeface(SplashActivity.Roboto_Light);
            top.setText(thisData.getTopText());
        }
        if (thisData.getDisplayID() != 2) {
            return convertView;
        }
        TextView midNo = convertView.findViewById(R.id.mid_no);
        TextView midTxt1 = convertView.findViewById(R.id.mid_txt1);
        TextView midTxt2 = convertView.findViewById(R.id.mid_txt2);
        View alarm = convertView.findViewById(R.id.mid_alarm_trigger);
        View greenOn = convertView.findViewById(R.id.mid_green_on);
        View fault = convertView.findViewById(R.id.mid_fault);
        midNo.setTypeface(SplashActivity.Roboto_Light);
        midTxt1.setTypeface(SplashActivity.Roboto_Light);
        midTxt2.setTypeface(SplashActivity.Roboto_Light);
        // All three indicators are reset first, so that at most one is made visible further down.
        alarm.setVisibility(View.INVISIBLE);
        greenOn.setVisibility(View.INVISIBLE);
        fault.setVisibility(View.INVISIBLE);
        // the large mode button, and its "true" (current mode) and "false" forms
        int large = !thisData.getNote1().equals("OP") ? -1 : !thisData.getEnableLarge() ? (thisData.getMidLarge().length() == 0 ? -1 : 3)
                : thisData.getNote2().length() == 0 ? 0 : thisData.getNote2().equals("true") ? 1 : 2;
        // large indexes these two arrays: -1 for no large section, 0 for the plain button, 1 and 2
        // for the true and false forms, 3 for a status text. For example, Note1 "OP" with
        // EnableLarge on and Note2 "false" gives 2; with EnableLarge off and an empty MidLarge it
        // gives -1.
        int[] largeSections = {R.id.security_card_mid_large, R.id.security_card_mid_large_true, R.id.security_card_mid_large_false,
                R.id.security_card_mid_large_status};
        int[] largeTexts = {R.id.mid_large_btn, R.id.mid_large_btn_true, R.id.mid_large_btn_false, R.id.mid_large_status};
        for (int i = 0; i < largeSections.length; i++) {
            convertView.findViewById(largeSections[i]).setVisibility(i == large ? View.VISIBLE : View.GONE);
        }
        // The large text takes the row's middle, so the number and texts are hidden with INVISIBLE
        // rather than GONE, which keeps their space in the layout.
        if (large >= 0) {
            ((TextView) convertView.findViewById(largeTexts[large])).setText(thisData.getMidLarge());
            midNo.setVisibility(View.INVISIBLE);
            midTxt1.setVisibility(View.INVISIBLE);
            midTxt2.setVisibility(View.INVISIBLE);
        }
        // Only the plain button (0) gets a click listener; the true, false and status forms only
        // show text.
        if (large == 0) {
            ((Button) convertView.findViewById(R.id.mid_large_btn)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Ext 5 asks the gateway to sound (Cmd=9); any other value switches to that mode
                    Message ms = new Message();
                    if (thisData.getExt() == 5) {
                        ms.what = 1;
                    } else {
                        // Set before the message is posted, so the value is already in place when
                        // message 2 is handled.
                        MqttEM2231SecurityActivity.errorType = thisData.getExt();
                        ms.what = 2;
                    }
                    // Posted rather than handled inline, so the work runs from the handler's queue
                    // after the click returns.
                    mActivity.handler.sendMessageDelayed(ms, 1);
                }
            });
        }
        // A row with a large section, or any "OP" row, shows nothing more.
        if (large >= 0 || thisData.getNote1().equals("OP")) {
            return convertView;
        }
        // Made visible again in case a recycled row had hidden them for a large button.
        midNo.setVisibility(View.VISIBLE);
        midTxt1.setVisibility(View.VISIBLE);
        midTxt2.setVisibility(View.VISIBLE);
        midTxt1.setText(thisData.getName());
        if (thisData.getId() == 0) {
            // the heading of a unit's door inputs or outputs
            midNo.setText("");
            midTxt2.setText("");
            return convertView;
        }
        // For example, Id 4 shows "4.".
        midNo.setText(thisData.getId() + ".");
        if (!thisData.getNote1().contains("INDOOR")) {
            // a door input (open 1) or output (on 1)
            midTxt2.setText("");
            (thisData.getState() == 1 ? alarm : greenOn).setVisibility(View.VISIBLE);
            return convertView;
        }
        midTxt2.setText(thisData.getT() >= 0 && thisData.getT() < OPTIONS.length ? mContext.getString(OPTIONS[thisData.getT()]) : "");
        int mode = MqttEM2231SecurityActivity.homeSecurityMode;
        // Modes outside 0 to 3 leave all three indicators hidden.
        if (mode < 0 || mode > 3) {
            return convertView;
        }
        // In mode 1, 2 or 3 a zone counts only when its exit, indoor or sleep switch is on
        int armed = mode == 1 ? thisData.getExitSwitch() : mode == 2 ? thisData.getIndoorSwitch() : mode == 3 ? thisData.getSleepSwitch() : 1;
        // && binds tighter than ||, so zone 9 is spared the T and S check but not the switch
        // check. For example, in mode 2 a zone with T 1, S 1 and indoor switch 0 shows fault; with
        // the switch at 1 and State 1 it shows alarm. In mode 0 armed is 1, so only T and S
        // decide.
        if (thisData.getId() != 9 && (thisData.getT() == 0 || thisData.getT() == 6 || thisData.getS() == 0) || armed != 1) {
            fault.setVisibility(View.VISIBLE);
        } else {
            (thisData.getState() == 1 ? alarm : greenOn).setVisibility(View.VISIBLE);
        }
        return convertView;
    }
}
