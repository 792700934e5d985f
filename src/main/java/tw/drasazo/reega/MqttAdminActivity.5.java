package tw.drasazo.reega;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

/**
 * Hosts the admin dialogs for a device: a firmware-update prompt, its confirmation, and a device
 * info view. The dialogs are dismissed and released in onDestroy.
 */
public class MqttAdminActivity extends Activity {
    private final String                            tag                 = this.getClass().getName();

    /**
     * The fields start empty so the info dialog's length checks and string joins work before any
     * values arrive.
     */
    String                                  SerialNo  = "";
    String                                  HWVer     = "";
    String                                  SWVer     = "";
    String                                  WAN       = "";
    String                                  LAN       = "";
    String                                  PIP1      = "";
    String                                  PIP2      = "";
    String                                  SIPregister  = "";
    String                                  IPCam1_Name  = "";
    String                                  IPCam1_Path  = "";
    String                                  IPCam1_Protocol  = "";
    String                                  IPCam2_Name  = "";
    String                                  IPCam2_Path  = "";
    String                                  IPCam2_Protocol  = "";
    String                                  IPCam3_Name  = "";
    String                                  IPCam3_Path  = "";
    String                                  IPCam3_Protocol  = "";
    String                                  IPCam4_Name  = "";
    String                                  IPCam4_Path  = "";
    String                                  IPCam4_Protocol  = "";
    /**
     * Starts at 1 and drops to 0 when onDestroy releases the handler.
     */
    int                                     mMqttAdminActivityHandler_State      = 1;

    public Dialog checkFirmwareDialog;
    public Dialog checkPasswordInfoDialog;
    public Dialog fwUpdateAgainDialog;

    CustomDialog customDialog;

    ProgressDialog progressDialog;
    Context mContext;

    private GlobalShareFunction gsf = new GlobalShareFunction();

    public void onStart() {
        super.onStart();
        Logger.d(tag, "### onStart() ###");
    }

    public void onRestart() {
        super.onRestart();
        Logger.d(tag, "### onRestart() ###");
    }

    public void onResume() {
        super.onResume();
        Logger.d(tag, "### onResume() ###");
        // Closing before opening means a connection left by an earlier resume is not kept. With
        // onPause closing it again, the database is open only while the activity is resumed.
        gsf.DbClose();
        gsf.InitDB();
    }

    public void onPause() {
        super.onPause();
        Logger.d(tag, "### onPause() ###");
        gsf.DbClose();
    }

    public void onStop() {
        super.onStop();
        Logger.d(tag, "### onStop() ###");
    }

    public void onDestroy() {
        super.onDestroy();
        Logger.d(tag, "### onDestroy() ###");

        // Each dialog field is nulled when its dialog closes, so only those still showing are
        // dismissed here.
        if(checkFirmwareDialog != null) {
            checkFirmwareDialog.dismiss();
            checkFirmwareDialog = null;
        }

        if(checkPasswordInfoDialog != null) {
            checkPasswordInfoDialog.dismiss();
            checkPasswordInfoDialog = null;
        }

        if(fwUpdateAgainDialog != null) {
            fwUpdateAgainDialog.dismiss();
            fwUpdateAgainDialog = null;
        }

        if (customDialog != null) {
            customDialog.dismiss();
            customDialog = null;
        }

        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }

        if (mMqttAdminActivityHandler != null) {
            // The state field is reset to 0 only when a handler was present to tear down.
            mMqttAdminActivityHandler.removeCallbacksAndMessages(MqttAdminActivity.this);
            mMqttAdminActivityHandler = null;
            mMqttAdminActivityHandler_State  = 0;
        }
    }

    private void showCheckFirmwareDialog()
    {
        // Dismissing any earlier instance first keeps at most one check dialog on screen.
        if (checkFirmwareDialog != null)
        {
            checkFirmwareDialog.dismiss();
            checkFirmwareDialog = null;
        }

        // Requires mContext to be set before any of the dialogs is shown.
        LayoutInflater factory = (LayoutInflater)	mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View cview = factory.inflate(R.layout.activity_check_fw, (ViewGroup)	findViewById(R.id.check_fw_dialog));

        TextView textView0 = (TextView)cview.findViewById(R.id.delete_member_text0);
        textView0.setText("\n " + getResources().getString(R.string.str_main_admin_fw_update_txt) + "\n");
        final Button btn1  = (Button)cview.findViewById(R.id.delete_member_btn1);
        final Button btn2  = (Button)cview.findViewById(R.id.delete_member_btn2);

        btn1.setOnClickListener(new Button.OnClickListener()
        {
            public void onClick(View v)
            {
                if (checkFirmwareDialog != null)
                {
                    checkFirmwareDialog.dismiss();
                    checkFirmwareDialog = null;
                }
            }
        });


        btn2.setOnClickListener(new Button.OnClickListener() {
            // The prompt is closed before the confirmation opens, so the two never show together.
            public void onClick(View v) {
                if (checkFirmwareDialog != null)
                {
                    checkFirmwareDialog.dismiss();
                    checkFirmwareDialog = null;
                }
                showfwUpdateAgain();
            }
        });

        textView0.setTypeface(SplashActivity.Roboto_Light);
        btn1.setTypeface(SplashActivity.Roboto_Light);
        btn2.setTypeface(SplashActivity.Roboto_Light);

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(null);
        builder.setView(cview);
        // Not cancelable, so only the buttons can close it. Each button path nulls the field,
        // which keeps the field and the dialog in step.
        builder.setCancelable(false);
        checkFirmwareDialog = builder.create();
        checkFirmwareDialog.show();
    }
    /**
     * Second step of the firmware flow, asking for confirmation. Its cancel button only closes it,
     * and its confirm button passes the request to the handler.
     */
    private void showfwUpdateAgain() {
        if (fwUpdateAgainDialog != null) {
            fwUpdateAgainDialog.dismiss();
            fwUpdateAgainDialog = null;
        }

        LayoutInflater factory = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View cview = factory.inflate(R.layout.activity_delete_all_registers_confirm, (ViewGroup) findViewById(R.id.delete_member_dialog));

        TextView textView0 = (TextView) cview.findViewById(R.id.delete_member_text0);
        textView0.setText("\n\n" + getResources().getString(R.string.str_main_sip_fw) + " ?\n\n");
        final Button btn1 = (Button) cview.findViewById(R.id.delete_member_btn1);
        final Button btn2 = (Button) cview.findViewById(R.id.delete_member_btn2);

        btn1.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                if (fwUpdateAgainDialog != null) {
                    fwUpdateAgainDialog.dismiss();
                    fwUpdateAgainDialog = null;
                }
            }
        });


        btn2.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                if (fwUpdateAgainDialog != null) {
                    fwUpdateAgainDialog.dismiss();
                    fwUpdateAgainDialog = null;
                }

                // hand the confirmed update over to the activity's handler
                Message msg = new Message();
                msg.what = 4;
                // The message carries only what = 4, with no obj or arguments. The one-millisecond
                // delay lets the handler act after this click callback has returned. This call
                // needs the handler still set, which onDestroy ends by nulling it.
                mMqttAdminActivityHandler.sendMessageDelayed(msg, 1);
            }
        });

        textView0.setTypeface(SplashActivity.Roboto_Light);
        btn1.setTypeface(SplashActivity.Roboto_Light);
        btn2.setTypeface(SplashActivity.Roboto_Light);

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(null);
        builder.setView(cview);
        builder.setCancelable(false);
        fwUpdateAgainDialog = builder.create();
        fwUpdateAgainDialog.show();
    }
    /**
     * Builds the device info dialog from the fields as they stand when it is called. Values filled
     * in later are not shown until it is opened again.
     */
    private void showCheckPasswordInfoDialog()
    {
        if (checkPasswordInfoDialog != null)
        {
            checkPasswordInfoDialog.dismiss();
            checkPasswordInfoDialog = null;
        }

        LayoutInflater factory = (LayoutInflater)	mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View cview = factory.inflate(R.layout.activity_check_password_info, (ViewGroup)	findViewById(R.id.check_fw_dialog));

        TextView textView0 = (TextView)cview.findViewById(R.id.delete_member_text0);
        TextView textView1 = (TextView)cview.findViewById(R.id.delete_member_text1);
        TextView textView2 = (TextView)cview.findViewById(R.id.delete_member_text2);
        TextView textView3 = (TextView)cview.findViewById(R.id.delete_member_text3);
        TextView textView4 = (TextView)cview.findViewById(R.id.delete_member_text4);
        TextView textView41 = (TextView)cview.findViewById(R.id.delete_member_text41);
        TextView textView42 = (TextView)cview.findViewById(R.id.delete_member_text42);

        TextView textView5 = (TextView)cview.findViewById(R.id.delete_member_text5);


        TextView textView_ipcam1  = (TextView)cview.findViewById(R.id.delete_member_text000);


        TextView textView611 = (TextView)cview.findViewById(R.id.delete_member_text611);
        TextView textView612 = (TextView)cview.findViewById(R.id.delete_member_text612);
        TextView textView613 = (TextView)cview.findViewById(R.id.delete_member_text613);
        // The rows ending in 0 are hidden and given the typeface, but no text is set on them here.
        TextView textView610 = (TextView)cview.findViewById(R.id.delete_member_text610);

        TextView textView621 = (TextView)cview.findViewById(R.id.delete_member_text621);
        TextView textView622 = (TextView)cview.findViewById(R.id.delete_member_text622);
        TextView textView623 = (TextView)cview.findViewById(R.id.delete_member_text623);
        TextView textView620 = (TextView)cview.findViewById(R.id.delete_member_text620);

        TextView textView631 = (TextView)cview.findViewById(R.id.delete_member_text631);
        TextView textView632 = (TextView)cview.findViewById(R.id.delete_member_text632);
        TextView textView633 = (TextView)cview.findViewById(R.id.delete_member_text633);
        TextView textView630 = (TextView)cview.findViewById(R.id.delete_member_text630);

        TextView textView641 = (TextView)cview.findViewById(R.id.delete_member_text641);
        TextView textView642 = (TextView)cview.findViewById(R.id.delete_member_text642);
        TextView textView643 = (TextView)cview.findViewById(R.id.delete_member_text643);
        TextView textView640 = (TextView)cview.findViewById(R.id.delete_member_text640);

        // No listeners are attached to these two buttons here, so they serve only as a status
        // light for SIPregister.
        final Button btnRed  = (Button)cview.findViewById(R.id.red_btnx);
        final Button btnGreen  = (Button)cview.findViewById(R.id.green_btnx);

        textView1.setText("SN:" + SerialNo + "\n" + getResources().getString(R.string.str_main_sip_hwver) + HWVer);
        textView2.setText(getResources().getString(R.string.str_main_sip_swver) + SWVer);
        textView3.setText(getResources().getString(R.string.str_main_sip_wan) + WAN);
        textView4.setText(getResources().getString(R.string.str_main_sip_lan) + LAN);

        // An empty PIP1 hides both PIP rows, even when PIP2 has a value. A set PIP1 shows PIP2's
        // row even when PIP2 is empty.
        if (PIP1.length() == 0)
        {
            textView41.setVisibility(View.GONE);
            textView42.setVisibility(View.GONE);
        }
        else {
            textView41.setText(getResources().getString(R.string.str_main_sip_pip1) + PIP1);
            textView42.setText(getResources().getString(R.string.str_main_sip_pip2) + PIP2);
        }

        // The camera block is hidden only when all twelve camera fields are empty. If any one is
        // set, all four rows stay visible, including the empty ones.
        if ((IPCam1_Name.length()  == 0) && (IPCam1_Path.length()  == 0) && (IPCam1_Protocol.length()  == 0) &&
           (IPCam2_Name.length()  == 0) && (IPCam2_Path.length()  == 0) && (IPCam2_Protocol.length()  == 0) &&
           (IPCam3_Name.length()  == 0) && (IPCam3_Path.length()  == 0) && (IPCam3_Protocol.length()  == 0) &&
           (IPCam4_Name.length()  == 0) && (IPCam4_Path.length()  == 0) && (IPCam4_Protocol.length()  == 0))
        {
            textView_ipcam1.setVisibility(View.GONE);

            textView611.setVisibility(View.GONE);
            textView612.setVisibility(View.GONE);
            textView613.setVisibility(View.GONE);
            textView610.setVisibility(View.GONE);

            textView621.setVisibility(View.GONE);
            textView622.setVisibility(View.GONE);
            textView623.setVisibility(View.GONE);
            textView620.setVisibility(View.GONE);

            textView631.setVisibility(View.GONE);
            textView632.setVisibility(View.GONE);
            textView633.setVisibility(View.GONE);
            textView630.setVisibility(View.GONE);

            textView641.setVisibility(View.GONE);
            textView642.setVisibility(View.GONE);
            textView643.setVisibility(View.GONE);
            textView640.setVisibility(View.GONE);
        }

        // The text is set even when the rows were hidden above, so each row holds its value
        // whatever its visibility.
        textView611.setText(IPCam1_Name);
        textView612.setText(IPCam1_Path);
        textView613.setText(IPCam1_Protocol);

        textView621.setText(IPCam2_Name);
        textView622.setText(IPCam2_Path);
        textView623.setText(IPCam2_Protocol);

        textView631.setText(IPCam3_Name);
        textView632.setText(IPCam3_Path);
        textView633.setText(IPCam3_Protocol);

        textView641.setText(IPCam4_Name);
        textView642.setText(IPCam4_Path);
        textView643.setText(IPCam4_Protocol);


        // Only the exact string "0" shows green. Any other value shows red, including an empty
        // one.
        if (SIPregister.compareTo("0") == 0)
        {
            // INVISIBLE rather than GONE keeps both buttons' space in the layout, so switching
            // between red and green does not shift the rows around them.
            btnRed.setVisibility(View.INVISIBLE);
            btnGreen.setVisibility(View.VISIBLE);

            textView5.setText(getResources().getString(R.string.str_main_sip_register) + SIPregister);
        }
        else
        {
            btnRed.setVisibility(View.VISIBLE);
            btnGreen.setVisibility(View.INVISIBLE);

            // Both branches set the same text; they differ only in which button is visible.
            textView5.setText(getResources().getString(R.string.str_main_sip_register) + SIPregister);
        }

        textView0.setText("\n " + getResources().getString(R.string.str_main_extra_note) + "\n");
        // This is the dialog's single close button, looked up again after the info rows.
        final Button btn1  = (Button)cview.findViewById(R.id.delete_member_btn1);


        btn1.setOnClickListener(new Button.OnClickListener()
        {
            public void onClick(View v)
            {
                if (checkPasswordInfoDialog != null)
                {
                    checkPasswordInfoDialog.dismiss();
                    checkPasswordInfoDialog = null;
                }
            }
        });

        textView0.setTypeface(SplashActivity.Roboto_Light);
        textView1.setTypeface(SplashActivity.Roboto_Light);
        textView2.setTypeface(SplashActivity.Roboto_Light);
        textView3.setTypeface(SplashActivity.Roboto_Light);
        textView4.setTypeface(SplashActivity.Roboto_Light);
        textView41.setTypeface(SplashActivity.Roboto_Light);
        textView42.setTypeface(SplashActivity.Roboto_Light);

        textView5.setTypeface(SplashActivity.Roboto_Light);

        btn1.setTypeface(SplashActivity.Roboto_Light);

        textView_ipcam1.setTypeface(SplashActivity.Roboto_Light);

        textView611.setTypeface(SplashActivity.Roboto_Light);
        textView612.setTypeface(SplashActivity.Roboto_Light);
        textView613.setTypeface(SplashActivity.Roboto_Light);
        textView610.setTypeface(SplashActivity.Roboto_Light);

        textView621.setTypeface(SplashActivity.Roboto_Light);
        textView622.setTypeface(SplashActivity.Roboto_Light);
        textView623.setTypeface(SplashActivity.Roboto_Light);
        textView620.setTypeface(SplashActivity.Roboto_Light);

        textView631.setTypeface(SplashActivity.Roboto_Light);
        textView632.setTypeface(SplashActivity.Roboto_Light);
        textView633.setTypeface(SplashActivity.Roboto_Light);
        textView630.setTypeface(SplashActivity.Roboto_Light);

        textView641.setTypeface(SplashActivity.Roboto_Light);
        textView642.setTypeface(SplashActivity.Roboto_Light);
        textView643.setTypeface(SplashActivity.Roboto_Light);
        textView640.setTypeface(SplashActivity.Roboto_Light);


        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(null);
        builder.setView(cview);
        builder.setCancelable(false);
        checkPasswordInfoDialog = builder.create();
        checkPasswordInfoDialog.show();
    }
}
