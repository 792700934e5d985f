package tw.drasazo.reega;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import tw.drasazo.reega.network.HttpCommunityBridge;

/** Security-module screen for MQTT accounts: lists the security options and the settings of each connected indoor unit. */
public class MqttSecurityModuleActivity extends Activity {

    /**
     * These static fields are shared by every instance of this activity and keep their values
     * after it finishes.
     */
    public static int mHomeSecurityMode = 99;
    public static String deviceName = "";
    public static String securityPassword = "0000";
    public static int setHomeSecurityMode;
    public static ArrayList<HomeSecurityDataObject> deviceStates;
    public MqttSecurityModuleActivity activity;
    public Button actionButton;
    public TextView statusText;
    public MyApplication app;
    public ProgressDialog progressDialog;
    public ListView listView;
    public MqttSecurityModuleAdapter adapter;
    public ArrayList items;
    public AlertDialog firstDialog;
    public AlertDialog hintDialog;
    public boolean accountValid = false;
    public boolean isPaused = false;
    public boolean connected = false;
    public int macAddress = 1;
    public boolean backlightChecked = false;
    public int state = 1;
    public int requestPhase = 0;
    public boolean flag = false;
    /**
     * The handler is created with a reference to this activity, so messages it handles reach this
     * instance.
     */
    public final MqttSecurityModuleActivity.ActivityHandler mMqttSecurityModuleActivityHandler = new MqttSecurityModuleActivity.ActivityHandler(this);
    public final GlobalShareFunction gsf = new GlobalShareFunction();

    public MqttSecurityModuleActivity() {
        new HttpCommunityBridge();
    }

    /**
     * Dismisses and clears both dialogs first, so only the error dialog is left on screen. An
     * setHomeSecurityMode outside 1 to 3 leaves the layout's own text in place.
     */
    public static void showErrorDialog(MqttSecurityModuleActivity host) {
        if (host.firstDialog != null) {
            host.firstDialog.dismiss();
            host.firstDialog = null;
        }

        if (host.hintDialog != null) {
            host.hintDialog.dismiss();
            host.hintDialog = null;
        }

        // Logout writes this same connection state before it finishes the activity.
        Effects.getInstance().playSound(2);

        LayoutInflater factory = (LayoutInflater) host.activity.getSystemService(LAYOUT_INFLATER_SERVICE);
        final View dialogView = factory.inflate(R.layout.activity_securuity_module_hint, (ViewGroup) host.findViewById(R.id.qrscan_dialog));

        TextView info = (TextView) dialogView.findViewById(R.id.activiation_tv0);

        // The message shown depends on the last stored error code
        switch (setHomeSecurityMode) {
            case 1:
                info.setText(host.getResources().getString(R.string.str_activity_security_error1));
                break;
            case 2:
                info.setText(host.getResources().getString(R.string.str_activity_security_error2));
                break;
            case 3:
                info.setText(host.getResources().getString(R.string.str_activity_security_error3));
                break;
        }

        final Button confirmBtn = (Button) dialogView.findViewById(R.id.activiation_btn1);
        final Button cancelBtn = (Button) dialogView.findViewById(R.id.activiation_btn2);

        confirmBtn.setOnClickListener(new InputClickListener(host, 2));
        cancelBtn.setOnClickListener(new InputClickListener(host, 3));

        info.setTypeface(SplashActivity.Roboto_Light);
        confirmBtn.setTypeface(SplashActivity.Roboto_Light);
        cancelBtn.setTypeface(SplashActivity.Roboto_Light);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(host.activity);
        boolean paramBoolean = false;
        host.hintDialog = alertDialogBuilder.setTitle(null).setView(dialogView).setCancelable(paramBoolean).create();
        host.hintDialog.show();

    }

    // Wakes the screen and shows the activity over the lock screen, only once per activity
    public static void BacklightCheck(MqttSecurityModuleActivity host) {
        // The flag is set before any window change, so a second call on the same instance does
        // nothing, even if the first call returned early on a null service.
        if(!host.backlightChecked) {
            host.backlightChecked = true;
            Logger.d("### BacklightCheck() ###","安全版啟動");
            // API 27 added activity-level show-when-locked and turn-screen-on calls. Older
            // releases only get this through window flags, and only that branch also keeps the
            // screen on.
            if(Build.VERSION.SDK_INT >= 27)
            {
                host.setShowWhenLocked(true);
                host.setTurnScreenOn(true);

                KeyguardManager keyguardManager = (KeyguardManager) host.getSystemService(KEYGUARD_SERVICE);
                if(keyguardManager!=null) {keyguardManager.requestDismissKeyguard(host, null);}
            }
            else
            {
                host.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                        WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                        WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                        WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }

            PowerManager powerManager = (PowerManager) host.getSystemService(POWER_SERVICE);
            if(powerManager!=null) {
                // This check runs on every API level. A non-interactive screen gets
                // FLAG_TURN_SCREEN_ON again, even after the calls made for API 27 and above.
                if (!powerManager.isInteractive()) {
                    host.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
                    Logger.d("### BacklightCheck()","螢幕已喚醒");
                }
            }
        }
    }

    /**
     * Clears both dialogs before building a new one. The password field starts empty each time the
     * dialog opens.
     */
    public static void showPasswordDialog(MqttSecurityModuleActivity host) {
        if (host.firstDialog != null) {
            host.firstDialog.dismiss();
            host.firstDialog = null;
        }

        if (host.hintDialog != null) {
            host.hintDialog.dismiss();
            host.hintDialog = null;
        }

        LayoutInflater factory = (LayoutInflater) host.activity
                .getSystemService(LAYOUT_INFLATER_SERVICE);

        final View dialogView = factory.inflate(
                R.layout.activity_securuity_module_password,
                (ViewGroup) host.findViewById(R.id.qrscan_dialog));

        TextView info = (TextView) dialogView.findViewById(R.id.activiation_tv0);

        final EditText password = (EditText) dialogView.findViewById(R.id.activiation_edit1);
        password.setText("");
        final Button confirmBtn = (Button) dialogView.findViewById(R.id.activiation_btn1);
        final Button cancelBtn  = (Button) dialogView.findViewById(R.id.activiation_btn2);

        confirmBtn.setOnClickListener(new InputClickListener(host, 1));
        // Only the cancel button is handed the password field. The confirm button gets a plain
        // mode listener.
        cancelBtn.setOnClickListener(new InputClickListener(host, 4, password));

        info.setTypeface(SplashActivity.Roboto_Light);
        confirmBtn.setTypeface(SplashActivity.Roboto_Light);
        cancelBtn.setTypeface(SplashActivity.Roboto_Light);
        password.setTypeface(SplashActivity.Roboto_Light);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(host.activity);
        boolean paramBoolean = false;
        host.firstDialog = alertDialogBuilder.setTitle(null).setView(dialogView).setCancelable(paramBoolean).create();
        host.firstDialog.show();

    }

    /**
     * Clearing the reference after dismiss makes repeated calls harmless.
     */
    public final void dismiss_ProgressDialog()
    {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }

    }

    /**
     * Requires SplashActivity.registerRecordsIndex to be a valid index into gsf.registerRecords
     * and app to be set. Account-level keys are serverId_accountId and device-level keys add
     * _deviceId. For example, serverId "s1", accountId "a2" and deviceId "d3" give "s1_a2" and
     * "s1_a2_d3".
     */
    public final void Logout() {
        String accountKey = gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID()
                + "_" + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID();
        gsf.FaceRecord_Delete(accountKey);
        gsf.FaceRecord_Delete_ID_of_Community(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID()
                + "_" + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID());

        gsf.BleDeviceRecord_Delete(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID()
                + "_" + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID()
                + "_" + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getSubID());
        gsf.BtMacRecord_Delete(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID()
                + "_" + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID()
                + "_" + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getSubID());
        gsf.DesignatedRecord_Delete(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID()
                + "_" + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID()
                + "_" + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getSubID());

        // Stored data is cleared before the connection is stopped and the activity is finished.
        Effects.getInstance().playSound(2);

        CustomToast.showToast(activity, getResources().getString(R.string.str_main_account_invalid), 4000);
        state = 2;

        app.disconnect();

        // The flags are reset after stopConnection, so they stay true while the connection is
        // being shut down.
        accountValid = false;
        isPaused = false;
        connected = false;

        finish();
    }

    /**
     * A new Message is built on every call, so the same message is never queued twice. The delay
     * is in milliseconds.
     */
    public final void postDelayedMessage(int what, long delay) {
        Message cmd = new Message();
        cmd.what = what;
        if (mMqttSecurityModuleActivityHandler != null) {
            mMqttSecurityModuleActivityHandler.sendMessageDelayed(cmd, delay);
        }
    }







    // Semicolon-separated configuration text.
    public String configText = "";

    /**
     * Builds the adapter rows for this screen in display order. The result always opens with a
     * type 0 row and closes with a single type -2 row. Between them come an option block when
     * mHomeSecurityMode is 0 to 4, then one block per connected indoor unit. Rows are positional, so
     * inserting, removing or reordering a row shifts every row after it.
     */
    public final ArrayList buildListItems() {
        ArrayList listItems = new ArrayList();

        // The leading type 0 row is added unconditionally, so the list is never empty and the
        // first position is always this row.
        listItems.add(new MqttSecurityModuleDataObject(listItems.size(), 0, "", false, "", 0, "", 0, "", "", "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0));

        // Modes 0 and 4 share one layout in which no option row is marked "true"; only op0 carries
        // a non-empty string ("false"). Modes 1 to 3 use the branch below, which marks exactly one
        // option.
        if (mHomeSecurityMode == 0 || mHomeSecurityMode == 4)
        {
            configText.split(";", 40);

            // A type 7 row opens the option block in both branches. The block then runs op1, op2,
            // op3, a type 8 row, op0 and op5, closed by a -1 trailer and a type 3 row.
            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), 7, "", false, "", 0, "", 1, "", "", "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0));
            // The sixth argument matches the label's suffix: op1 → 1, op2 → 2, op3 → 3, op0 → 0,
            // op5 → 5. Keep these numbers paired with their strings if options are reordered.
            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), 2, "", true, activity.getResources().getString(R.string.str_main_security_op1), 0, "", 1, "OP", "", "", "",  0, 0, "", 0, 0, 0, 0, 0, 0, 0));

            // Option rows are separated by pairs of -1 rows with sixth argument 1. The final -1
            // before the type 3 closer uses 0 instead.
            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), -1, "", false, "", 0, "", 1, "", "", "", "",  0, 0, "", 0, 0, 0, 0, 0, 0, 0));
            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), -1, "", false, "", 0, "", 1, "", "", "", "",  0, 0, "", 0, 0, 0, 0, 0, 0, 0));
            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), 2, "", true, activity.getResources().getString(R.string.str_main_security_op2), 0, "", 2, "OP", "", "", "",  0, 0, "", 0, 0, 0, 0, 0, 0, 0));
            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), -1, "", false, "", 0, "", 1, "", "", "", "",  0, 0, "", 0, 0, 0, 0, 0, 0, 0));

            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), -1, "", false, "", 0, "", 1, "", "", "", "",  0, 0, "", 0, 0, 0, 0, 0, 0, 0));
            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), 2, "", true, activity.getResources().getString(R.string.str_main_security_op3), 0, "", 3, "OP", "", "", "",  0, 0, "", 0, 0, 0, 0, 0, 0, 0));
            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), -1, "", false, "", 0, "", 1, "", "", "", "",  0, 0, "", 0, 0, 0, 0, 0, 0, 0));

            // The type 8 row sits between op3 and op0 in both branches, with one -1 row before and
            // after it in this branch.
            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), 8, "", false, "", 0, "", 1, "", "", "", "",  0, 0, "", 0, 0, 0, 0, 0, 0, 0));
            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), -1, "", false, "", 0, "", 1, "", "", "", "",  0, 0, "", 0, 0, 0, 0, 0, 0, 0));

            // In this branch op0 is the only option row with a non-empty string, "false". The op1,
            // op2, op3 and op5 rows pass "".
            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), 2, "", true, activity.getResources().getString(R.string.str_main_security_op0), 0, "", 0, "OP", "false", "", "",  0, 0, "", 0, 0, 0, 0, 0, 0, 0));
            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), -1, "", false, "", 0, "", 1, "", "", "", "",  0, 0, "", 0, 0, 0, 0, 0, 0, 0));
            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), -1, "", false, "", 0, "", 1, "", "", "", "",  0, 0, "", 0, 0, 0, 0, 0, 0, 0));

            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), 2, "", true, activity.getResources().getString(R.string.str_main_security_op5), 0, "", 5, "OP", "", "", "",  0, 0, "", 0, 0, 0, 0, 0, 0, 0));
            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), -1, "", false, "", 0, "", 1, "", "", "", "",  0, 0, "", 0, 0, 0, 0, 0, 0, 0));
            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), -1, "", false, "", 0, "", 1, "", "", "", "",  0, 0, "", 0, 0, 0, 0, 0, 0, 0));

            // Trailer: type=-1 separator, then type=3 to close this block.
            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), -1, "", false, "", 0, "", 0, "", "", "", "",  0, 0, "", 0, 0, 0, 0, 0, 0, 0));

            // The type 3 row closes the option block. Every unit block below ends the same way, so
            // each block is bounded by its own type 3.
            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), 3, "", false, "", 0, "", 0, "", "", "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0));
        }
        else if (mHomeSecurityMode == 1 || (mHomeSecurityMode == 2) || (mHomeSecurityMode == 3))
        {

            configText.split(";", 40);

            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), 7, "", false, "", 0, "", 1, "", "", "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0));

            // Only the option that matches mHomeSecurityMode is marked "true".
            switch (mHomeSecurityMode)
            {
                case 1: {
                    // Mode 1 is the only case that marks op1 "true".
                    listItems.add(new MqttSecurityModuleDataObject(listItems.size(), 2, "", true, activity.getResources().getString(R.string.str_main_security_op1), 0, "", 1, "OP", "true", "", "",  0, 0, "", 0, 0, 0, 0, 0, 0, 0));
                } break;
                case 2: {
                    // Mode 2 leaves op1 "false"; its "true" goes to op2 in the next switch.
                    listItems.add(new MqttSecurityModuleDataObject(listItems.size(), 2, "", true, activity.getResources().getString(R.string.str_main_security_op1), 0, "", 1, "OP", "false", "", "",  0, 0, "", 0, 0, 0, 0, 0, 0, 0));
                } break;
                case 3: {
                    // Mode 3 leaves op1 "false"; its "true" goes to op3 in the third switch.
                    listItems.add(new MqttSecurityModuleDataObject(listItems.size(), 2, "", true, activity.getResources().getString(R.string.str_main_security_op1), 0, "", 1, "OP", "false", "", "",  0, 0, "", 0, 0, 0, 0, 0, 0, 0));
                } break;
            }
            // These two -1 rows sit between op1 and op2, matching the spacing in the mode 0/4
            // branch.
            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), -1, "", false, "", 0, "", 1, "", "", "", "",  0, 0, "", 0, 0, 0, 0, 0, 0, 0));
            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), -1, "", false, "", 0, "", 1, "", "", "", "",  0, 0, "", 0, 0, 0, 0, 0, 0, 0));

            // Second switch, for the op2 row: "true" only in mode 2.
            switch (mHomeSecurityMode)
            {
                case 1: {
                    listItems.add(new MqttSecurityModuleDataObject(listItems.size(), 2, "", true, activity.getResources().getString(R.string.str_main_security_op2), 0, "", 2, "OP", "false", "", "",  0, 0, "", 0, 0, 0, 0, 0, 0, 0));
                } break;
                case 2: {
                    listItems.add(new MqttSecurityModuleDataObject(listItems.size(), 2, "", true, activity.getResources().getString(R.string.str_main_security_op2), 0, "", 2, "OP", "true", "", "",  0, 0, "", 0, 0, 0, 0, 0, 0, 0));
                } break;
                case 3: {
                    listItems.add(new MqttSecurityModuleDataObject(listItems.size(), 2, "", true, activity.getResources().getString(R.string.str_main_security_op2), 0, "", 2, "OP", "false", "", "",  0, 0, "", 0, 0, 0, 0, 0, 0, 0));
                } break;
            }
            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), -1, "", false, "", 0, "", 1, "", "", "", "",  0, 0, "", 0, 0, 0, 0, 0, 0, 0));
            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), -1, "", false, "", 0, "", 1, "", "", "", "",  0, 0, "", 0, 0, 0, 0, 0, 0, 0));

            // Third switch, for the op3 row: "true" only in mode 3.
            switch (mHomeSecurityMode)
            {
                case 1: {
                    listItems.add(new MqttSecurityModuleDataObject(listItems.size(), 2, "", true, activity.getResources().getString(R.string.str_main_security_op3), 0, "", 3, "OP", "false", "", "",  0, 0, "", 0, 0, 0, 0, 0, 0, 0));
                } break;
                case 2: {
                    listItems.add(new MqttSecurityModuleDataObject(listItems.size(), 2, "", true, activity.getResources().getString(R.string.str_main_security_op3), 0, "", 3, "OP", "false", "", "",  0, 0, "", 0, 0, 0, 0, 0, 0, 0));
                } break;
                case 3: {
                    listItems.add(new MqttSecurityModuleDataObject(listItems.size(), 2, "", true, activity.getResources().getString(R.string.str_main_security_op3), 0, "", 3, "OP", "true", "", "",  0, 0, "", 0, 0, 0, 0, 0, 0, 0));
                } break;
            }

            // In this branch one -1 row sits before the type 8 row and one after it, as in the
            // mode 0/4 branch.
            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), -1, "", false, "", 0, "", 1, "", "", "", "",  0, 0, "", 0, 0, 0, 0, 0, 0, 0));
            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), 8, "", false, "", 0, "", 1, "", "", "", "",  0, 0, "", 0, 0, 0, 0, 0, 0, 0));
            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), -1, "", false, "", 0, "", 1, "", "", "", "",  0, 0, "", 0, 0, 0, 0, 0, 0, 0));

            // In modes 1 to 3, op0 and op5 pass "" rather than "true" or "false", so they are
            // never the marked option here.
            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), 2, "", true, activity.getResources().getString(R.string.str_main_security_op0), 0, "", 0, "OP", "", "", "",  0, 0, "", 0, 0, 0, 0, 0, 0, 0));
            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), -1, "", false, "", 0, "", 1, "", "", "", "",  0, 0, "", 0, 0, 0, 0, 0, 0, 0));
            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), -1, "", false, "", 0, "", 1, "", "", "", "",  0, 0, "", 0, 0, 0, 0, 0, 0, 0));

            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), 2, "", true, activity.getResources().getString(R.string.str_main_security_op5), 0, "", 5, "OP", "", "", "",  0, 0, "", 0, 0, 0, 0, 0, 0, 0));
            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), -1, "", false, "", 0, "", 1, "", "", "", "",  0, 0, "", 0, 0, 0, 0, 0, 0, 0));
            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), -1, "", false, "", 0, "", 1, "", "", "", "",  0, 0, "", 0, 0, 0, 0, 0, 0, 0));

            // Trailer: type=-1 separator, then type=3 to close this block.
            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), -1, "", false, "", 0, "", 0, "", "", "", "",  0, 0, "", 0, 0, 0, 0, 0, 0, 0));

            // Closes the option block for modes 1 to 3, mirroring the closer of the mode 0/4
            // branch.
            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), 3, "", false, "", 0, "", 0, "", "", "", "",  0, 0, "", 0, 0, 0, 0, 0, 0, 0));
        }


        // Each unit's block follows the same layout: a type 1 header, two -1 separators, then rows
        // 1 to 8 with two -1 separators after each. An optional row 9 comes next, then a -1
        // trailer and a type 3 closer. With no row 9, that makes 30 rows per unit.
        if (deviceStates.get(0).getValid())
        {

            // The header label is str_main_indoor_ext, then the digit, then str_activity_func. The
            // digit and the sixth argument are 1-based ("1"), while the list index is 0-based (0).
            // Rows of this unit repeat the unit number 1.
            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), 1, activity.getResources().getString(R.string.str_main_indoor_ext) + "1" + activity.getResources().getString(R.string.str_activity_func), false, "", 0, "", 1, "INDOOR", "", "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0));
            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), -1, "", false, "", 0, "", 1, "", "", "", "",  0, 0, "", 0, 0, 0, 0, 0, 0, 0));
            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), -1, "", false, "", 0, "", 1, "", "", "", "",  0, 0, "", 0, 0, 0, 0, 0, 0, 0));

            // Every unit passes the same 0 and 1 to calcA to calcH, so only the HomeSecurityDataObject
            // argument differs between blocks.
            int valA = Integer.valueOf((deviceStates.get(0)).getZone1TLS().substring(0, 1));
            deviceStates.get(0).getZone1TLS().charAt(1);
            int valAn1 = 0;
            // getModeString() must have at least three characters, or the charAt calls throw
            // StringIndexOutOfBoundsException. A '2' at index 2 gives 0 and any other character
            // gives 1. For example, "xy2" gives 0 and "xy7" gives 1. The same rule applies to
            // every row flag computed below.
            if (deviceStates.get(0).getZone1TLS().charAt(2) == '2') { valAn1 = 0; } else { valAn1 = 1; }
            // Row 1 of unit 1. The row number and unit number appear twice (1, 1 and again 1, 1)
            // before the five A values, followed by valA and valAn1. Each row n of unit u uses the
            // pair n, u in both places.
            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), 2, "", false, "", 1, "", 1, "INDOOR", "", "", "", 1, 1, deviceStates.get(0).getZone1Name(), deviceStates.get(0).getZone1State(), deviceStates.get(0).getExitSwitch1State(), deviceStates.get(0).getIndoorSwitch1State(), deviceStates.get(0).getSleepSwitch1State(), valA, 0, valAn1));

            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), -1, "", false, "", 0, "", 1, "", "", "", "",  0, 0, "", 0, 0, 0, 0, 0, 0, 0));
            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), -1, "", false, "", 0, "", 1, "", "", "", "",  0, 0, "", 0, 0, 0, 0, 0, 0, 0));

            int valB = Integer.valueOf((deviceStates.get(0)).getZone2TLS().substring(0, 1));
            deviceStates.get(0).getZone2TLS().charAt(1);
            int valBn1 = 0;
            // Same index-2 rule on getFanString(): '2' gives 0 and anything else gives 1. The
            // string needs at least three characters.
            if (deviceStates.get(0).getZone2TLS().charAt(2) == '2') { valBn1 = 0; } else { valBn1 = 1; }
            // Row 2 of unit 1 carries the five B values, valB and valBn1.
            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), 2, "", false, "", 2, "", 1, "INDOOR", "", "", "", 2, 1, deviceStates.get(0).getZone2Name(), deviceStates.get(0).getZone2State(), deviceStates.get(0).getExitSwitch2State(), deviceStates.get(0).getIndoorSwitch2State(), deviceStates.get(0).getSleepSwitch2State(), valB, 0, valBn1));

            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), -1, "", false, "", 0, "", 1, "", "", "", "",  0, 0, "", 0, 0, 0, 0, 0, 0, 0));
            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), -1, "", false, "", 0, "", 1, "", "", "", "",  0, 0, "", 0, 0, 0, 0, 0, 0, 0));

            int valC = Integer.valueOf((deviceStates.get(0)).getZone3TLS().substring(0, 1));
            deviceStates.get(0).getZone3TLS().charAt(1);
            int valCn1 = 0;
            // Same index-2 rule on getSwingString(): '2' gives 0 and anything else gives 1.
            if (deviceStates.get(0).getZone3TLS().charAt(2) == '2') { valCn1 = 0; } else { valCn1 = 1; }
            // Row 3 of unit 1 carries the five C values, valC and valCn1.
            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), 2, "", false, "", 3, "", 1, "INDOOR", "", "", "", 3, 1, deviceStates.get(0).getZone3Name(), deviceStates.get(0).getZone3State(), deviceStates.get(0).getExitSwitch3State(), deviceStates.get(0).getIndoorSwitch3State(), deviceStates.get(0).getSleepSwitch3State(), valC, 0, valCn1));

            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), -1, "", false, "", 0, "", 1, "", "", "", "",  0, 0, "", 0, 0, 0, 0, 0, 0, 0));
            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), -1, "", false, "", 0, "", 1, "", "", "", "",  0, 0, "", 0, 0, 0, 0, 0, 0, 0));

            int valD = Integer.valueOf((deviceStates.get(0)).getZone4TLS().substring(0, 1));
            deviceStates.get(0).getZone4TLS().charAt(1);
            int valDn1 = 0;
            // Same index-2 rule on getTimerString(): '2' gives 0 and anything else gives 1.
            if (deviceStates.get(0).getZone4TLS().charAt(2) == '2') { valDn1 = 0; } else { valDn1 = 1; }
            // Row 4 of unit 1 carries the five D values, valD and valDn1.
            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), 2, "", false, "", 4, "", 1, "INDOOR", "", "", "", 4, 1, deviceStates.get(0).getZone4Name(), deviceStates.get(0).getZone4State(), deviceStates.get(0).getExitSwitch4State(), deviceStates.get(0).getIndoorSwitch4State(), deviceStates.get(0).getSleepSwitch4State(), valD, 0, valDn1));

            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), -1, "", false, "", 0, "", 1, "", "", "", "",  0, 0, "", 0, 0, 0, 0, 0, 0, 0));
            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), -1, "", false, "", 0, "", 1, "", "", "", "",  0, 0, "", 0, 0, 0, 0, 0, 0, 0));

            int valE = Integer.valueOf((deviceStates.get(0)).getZone5TLS().substring(0, 1));
            deviceStates.get(0).getZone5TLS().charAt(1);
            int valEn1 = 0;
            // Same index-2 rule on getPowerString(): '2' gives 0 and anything else gives 1.
            if (deviceStates.get(0).getZone5TLS().charAt(2) == '2') { valEn1 = 0; } else { valEn1 = 1; }
            // Row 5 of unit 1 carries the five E values, valE and valEn1.
            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), 2, "", false, "", 5, "", 1, "INDOOR", "", "", "", 5, 1, deviceStates.get(0).getZone5Name(), deviceStates.get(0).getZone5State(), deviceStates.get(0).getExitSwitch5State(), deviceStates.get(0).getIndoorSwitch5State(), deviceStates.get(0).getSleepSwitch5State(), valE, 0, valEn1));

            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), -1, "", false, "", 0, "", 1, "", "", "", "",  0, 0, "", 0, 0, 0, 0, 0, 0, 0));
            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), -1, "", false, "", 0, "", 1, "", "", "", "",  0, 0, "", 0, 0, 0, 0, 0, 0, 0));

            int valF = Integer.valueOf((deviceStates.get(0)).getZone6TLS().substring(0, 1));
            deviceStates.get(0).getZone6TLS().charAt(1);
            int valFn1 = 0;
            // Same index-2 rule on getLockString(): '2' gives 0 and anything else gives 1.
            if (deviceStates.get(0).getZone6TLS().charAt(2) == '2') { valFn1 = 0; } else { valFn1 = 1; }
            // Row 6 of unit 1 carries the five F values, valF and valFn1.
            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), 2, "", false, "", 6, "", 1, "INDOOR", "", "", "", 6, 1, deviceStates.get(0).getZone6Name(), deviceStates.get(0).getZone6State(), deviceStates.get(0).getExitSwitch6State(), deviceStates.get(0).getIndoorSwitch6State(), deviceStates.get(0).getSleepSwitch6State(), valF, 0, valFn1));

            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), -1, "", false, "", 0, "", 1, "", "", "", "",  0, 0, "", 0, 0, 0, 0, 0, 0, 0));
            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), -1, "", false, "", 0, "", 1, "", "", "", "",  0, 0, "", 0, 0, 0, 0, 0, 0, 0));

            int valG = Integer.valueOf((deviceStates.get(0)).getZone7TLS().substring(0, 1));
            deviceStates.get(0).getZone7TLS().charAt(1);
            int valGn1 = 0;
            // Same index-2 rule on getOpString(): '2' gives 0 and anything else gives 1.
            if (deviceStates.get(0).getZone7TLS().charAt(2) == '2') { valGn1 = 0; } else { valGn1 = 1; }
            // Row 7 of unit 1 carries the five G values, valG and valGn1.
            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), 2, "", false, "", 7, "", 1, "INDOOR", "", "", "", 7, 1, deviceStates.get(0).getZone7Name(), deviceStates.get(0).getZone7State(), deviceStates.get(0).getExitSwitch7State(), deviceStates.get(0).getIndoorSwitch7State(), deviceStates.get(0).getSleepSwitch7State(), valG, 0, valGn1));

            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), -1, "", false, "", 0, "", 1, "", "", "", "",  0, 0, "", 0, 0, 0, 0, 0, 0, 0));
            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), -1, "", false, "", 0, "", 1, "", "", "", "",  0, 0, "", 0, 0, 0, 0, 0, 0, 0));

            int valH = Integer.valueOf((deviceStates.get(0)).getZone8TLS().substring(0, 1));
            deviceStates.get(0).getZone8TLS().charAt(1);
            int valHn1 = 0;
            // Same index-2 rule on getExtraString(): '2' gives 0 and anything else gives 1.
            if (deviceStates.get(0).getZone8TLS().charAt(2) == '2') { valHn1 = 0; } else { valHn1 = 1; }
            // Row 8 of unit 1 carries the five H values, valH and valHn1. This is the last row
            // every connected unit gets.
            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), 2, "", false, "", 8, "", 1, "INDOOR", "", "", "", 8, 1, deviceStates.get(0).getZone8Name(), deviceStates.get(0).getZone8State(), deviceStates.get(0).getExitSwitch8State(), deviceStates.get(0).getIndoorSwitch8State(), deviceStates.get(0).getSleepSwitch8State(), valH, 0, valHn1));

            // These separators follow row 8 even when no row 9 is added, so the trailer below
            // comes after them either way.
            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), -1, "", false, "", 0, "", 1, "", "", "", "",  0, 0, "", 0, 0, 0, 0, 0, 0, 0));
            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), -1, "", false, "", 0, "", 1, "", "", "", "",  0, 0, "", 0, 0, 0, 0, 0, 0, 0));

            // Row 9 is added only when getExtraFlag() is exactly 1; 0, 2 or any other value leaves
            // the unit with eight rows. Row 9 has no separator pair of its own: the block trailer
            // follows it directly. So the block is 31 rows with it and 30 without.
            if (deviceStates.get(0).getARMIN() == 1)
            {
                // Unlike rows 1 to 8, row 9 passes getValueI6() where the others pass a calc
                // result, and a fixed 1 where the others pass a computed flag. So this row's last
                // value never depends on a string character.
                listItems.add(new MqttSecurityModuleDataObject(listItems.size(), 2, "", false, "", 9, "", 1, "INDOOR", "", "", "", 9, 1, deviceStates.get(0).getZone9Name(), deviceStates.get(0).getZone9State(), deviceStates.get(0).getExitSwitch9State(), deviceStates.get(0).getIndoorSwitch9State(), deviceStates.get(0).getSleepSwitch9State(), deviceStates.get(0).getARMINtype(), 0, 1));
            }

            // The trailer -1 row passes 0 as its sixth argument, unlike the in-block separators
            // that pass 1. This matches the option block's trailer.
            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), -1, "", false, "", 0, "", 0, "", "", "", "",  0, 0, "", 0, 0, 0, 0, 0, 0, 0));
            // The type 3 row closes unit 1's block; the next unit's header, if any, follows
            // directly.
            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), 3, "", false, "", 0, "", 0, "", "", "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0));
        }


        // Unit 2 reads index 1 and has the same layout as unit 1. Its header digit "2" and the
        // unit number 2 repeat in every row.
        if (deviceStates.get(1).getValid())
        {
            // Header for unit 2: the digit is "2" and the sixth argument is 2, one more than the
            // list index.
            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), 1, activity.getResources().getString(R.string.str_main_indoor_ext) + "2" + activity.getResources().getString(R.string.str_activity_func), false, "", 0, "", 2, "INDOOR", "", "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0));
            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), -1, "", false, "", 0, "", 1, "", "", "", "",  0, 0, "", 0, 0, 0, 0, 0, 0, 0));
            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), -1, "", false, "", 0, "", 1, "", "", "", "",  0, 0, "", 0, 0, 0, 0, 0, 0, 0));

            int valA = Integer.valueOf((deviceStates.get(1)).getZone1TLS().substring(0, 1));
            deviceStates.get(1).getZone1TLS().charAt(1);
            int valAn1 = 0;
            if (deviceStates.get(1).getZone1TLS().charAt(2) == '2') { valAn1 = 0; } else { valAn1 = 1; }
            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), 2, "", false, "", 1, "", 2, "INDOOR", "", "", "", 1, 2, deviceStates.get(1).getZone1Name(), deviceStates.get(1).getZone1State(), deviceStates.get(1).getExitSwitch1State(), deviceStates.get(1).getIndoorSwitch1State(), deviceStates.get(1).getSleepSwitch1State(), valA, 0, valAn1));

            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), -1, "", false, "", 0, "", 1, "", "", "", "",  0, 0, "", 0, 0, 0, 0, 0, 0, 0));
            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), -1, "", false, "", 0, "", 1, "", "", "", "",  0, 0, "", 0, 0, 0, 0, 0, 0, 0));

            int valB = Integer.valueOf((deviceStates.get(1)).getZone2TLS().substring(0, 1));
            deviceStates.get(1).getZone2TLS().charAt(1);
            int valBn1 = 0;
            if (deviceStates.get(1).getZone2TLS().charAt(2) == '2') { valBn1 = 0; } else { valBn1 = 1; }
            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), 2, "", false, "", 2, "", 2, "INDOOR", "", "", "", 2, 2, deviceStates.get(1).getZone2Name(), deviceStates.get(1).getZone2State(), deviceStates.get(1).getExitSwitch2State(), deviceStates.get(1).getIndoorSwitch2State(), deviceStates.get(1).getSleepSwitch2State(), valB, 0, valBn1));

            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), -1, "", false, "", 0, "", 1, "", "", "", "",  0, 0, "", 0, 0, 0, 0, 0, 0, 0));
            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), -1, "", false, "", 0, "", 1, "", "", "", "",  0, 0, "", 0, 0, 0, 0, 0, 0, 0));

            int valC = Integer.valueOf((deviceStates.get(1)).getZone3TLS().substring(0, 1));
            deviceStates.get(1).getZone3TLS().charAt(1);
            int valCn1 = 0;
            if (deviceStates.get(1).getZone3TLS().charAt(2) == '2') { valCn1 = 0; } else { valCn1 = 1; }
            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), 2, "", false, "", 3, "", 2, "INDOOR", "", "", "", 3, 2, deviceStates.get(1).getZone3Name(), deviceStates.get(1).getZone3State(), deviceStates.get(1).getExitSwitch3State(), deviceStates.get(1).getIndoorSwitch3State(), deviceStates.get(1).getSleepSwitch3State(), valC, 0, valCn1));

            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), -1, "", false, "", 0, "", 1, "", "", "", "",  0, 0, "", 0, 0, 0, 0, 0, 0, 0));
            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), -1, "", false, "", 0, "", 1, "", "", "", "",  0, 0, "", 0, 0, 0, 0, 0, 0, 0));

            int valD = Integer.valueOf((deviceStates.get(1)).getZone4TLS().substring(0, 1));
            deviceStates.get(1).getZone4TLS().charAt(1);
            int valDn1 = 0;
            if (deviceStates.get(1).getZone4TLS().charAt(2) == '2') { valDn1 = 0; } else { valDn1 = 1; }
            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), 2, "", false, "", 4, "", 2, "INDOOR", "", "", "", 4, 2, deviceStates.get(1).getZone4Name(), deviceStates.get(1).getZone4State(), deviceStates.get(1).getExitSwitch4State(), deviceStates.get(1).getIndoorSwitch4State(), deviceStates.get(1).getSleepSwitch4State(), valD, 0, valDn1));

            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), -1, "", false, "", 0, "", 1, "", "", "", "",  0, 0, "", 0, 0, 0, 0, 0, 0, 0));
            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), -1, "", false, "", 0, "", 1, "", "", "", "",  0, 0, "", 0, 0, 0, 0, 0, 0, 0));

            int valE = Integer.valueOf((deviceStates.get(1)).getZone5TLS().substring(0, 1));
            deviceStates.get(1).getZone5TLS().charAt(1);
            int valEn1 = 0;
            if (deviceStates.get(1).getZone5TLS().charAt(2) == '2') { valEn1 = 0; } else { valEn1 = 1; }
            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), 2, "", false, "", 5, "", 2, "INDOOR", "", "", "", 5, 2, deviceStates.get(1).getZone5Name(), deviceStates.get(1).getZone5State(), deviceStates.get(1).getExitSwitch5State(), deviceStates.get(1).getIndoorSwitch5State(), deviceStates.get(1).getSleepSwitch5State(), valE, 0, valEn1));

            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), -1, "", false, "", 0, "", 1, "", "", "", "",  0, 0, "", 0, 0, 0, 0, 0, 0, 0));
            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), -1, "", false, "", 0, "", 1, "", "", "", "",  0, 0, "", 0, 0, 0, 0, 0, 0, 0));

            int valF = Integer.valueOf((deviceStates.get(1)).getZone6TLS().substring(0, 1));
            deviceStates.get(1).getZone6TLS().charAt(1);
            int valFn1 = 0;
            if (deviceStates.get(1).getZone6TLS().charAt(2) == '2') { valFn1 = 0; } else { valFn1 = 1; }
            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), 2, "", false, "", 6, "", 2, "INDOOR", "", "", "", 6, 2, deviceStates.get(1).getZone6Name(), deviceStates.get(1).getZone6State(), deviceStates.get(1).getExitSwitch6State(), deviceStates.get(1).getIndoorSwitch6State(), deviceStates.get(1).getSleepSwitch6State(), valF, 0, valFn1));

            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), -1, "", false, "", 0, "", 1, "", "", "", "",  0, 0, "", 0, 0, 0, 0, 0, 0, 0));
            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), -1, "", false, "", 0, "", 1, "", "", "", "",  0, 0, "", 0, 0, 0, 0, 0, 0, 0));

            int valG = Integer.valueOf((deviceStates.get(1)).getZone7TLS().substring(0, 1));
            deviceStates.get(1).getZone7TLS().charAt(1);
            int valGn1 = 0;
            if (deviceStates.get(1).getZone7TLS().charAt(2) == '2') { valGn1 = 0; } else { valGn1 = 1; }
            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), 2, "", false, "", 7, "", 2, "INDOOR", "", "", "", 7, 2, deviceStates.get(1).getZone7Name(), deviceStates.get(1).getZone7State(), deviceStates.get(1).getExitSwitch7State(), deviceStates.get(1).getIndoorSwitch7State(), deviceStates.get(1).getSleepSwitch7State(), valG, 0, valGn1));

            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), -1, "", false, "", 0, "", 1, "", "", "", "",  0, 0, "", 0, 0, 0, 0, 0, 0, 0));
            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), -1, "", false, "", 0, "", 1, "", "", "", "",  0, 0, "", 0, 0, 0, 0, 0, 0, 0));

            int valH = Integer.valueOf((deviceStates.get(1)).getZone8TLS().substring(0, 1));
            deviceStates.get(1).getZone8TLS().charAt(1);
            int valHn1 = 0;
            if (deviceStates.get(1).getZone8TLS().charAt(2) == '2') { valHn1 = 0; } else { valHn1 = 1; }
            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), 2, "", false, "", 8, "", 2, "INDOOR", "", "", "", 8, 2, deviceStates.get(1).getZone8Name(), deviceStates.get(1).getZone8State(), deviceStates.get(1).getExitSwitch8State(), deviceStates.get(1).getIndoorSwitch8State(), deviceStates.get(1).getSleepSwitch8State(), valH, 0, valHn1));

            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), -1, "", false, "", 0, "", 1, "", "", "", "",  0, 0, "", 0, 0, 0, 0, 0, 0, 0));
            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), -1, "", false, "", 0, "", 1, "", "", "", "",  0, 0, "", 0, 0, 0, 0, 0, 0, 0));

            // Row 9 for unit 2 appears only when its own getExtraFlag() is 1. The flag is read per
            // unit, so units may differ.
            if (deviceStates.get(1).getARMIN() == 1)
            {
                listItems.add(new MqttSecurityModuleDataObject(listItems.size(), 2, "", false, "", 9, "", 2, "INDOOR", "", "", "", 9, 2, deviceStates.get(1).getZone9Name(), deviceStates.get(1).getZone9State(), deviceStates.get(1).getExitSwitch9State(), deviceStates.get(1).getIndoorSwitch9State(), deviceStates.get(1).getSleepSwitch9State(), deviceStates.get(1).getARMINtype(), 0, 1));
            }

            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), -1, "", false, "", 0, "", 0, "", "", "", "",  0, 0, "", 0, 0, 0, 0, 0, 0, 0));
            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), 3, "", false, "", 0, "", 0, "", "", "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0));
        }


        // Unit 3 reads index 2; the header digit and every row's unit number are 3.
        if (deviceStates.get(2).getValid())
        {
            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), 1, activity.getResources().getString(R.string.str_main_indoor_ext) + "3" + activity.getResources().getString(R.string.str_activity_func), false, "", 0, "", 3, "INDOOR", "", "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0));
            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), -1, "", false, "", 0, "", 1, "", "", "", "",  0, 0, "", 0, 0, 0, 0, 0, 0, 0));
            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), -1, "", false, "", 0, "", 1, "", "", "", "",  0, 0, "", 0, 0, 0, 0, 0, 0, 0));

            int valA = Integer.valueOf((deviceStates.get(2)).getZone1TLS().substring(0, 1));
            deviceStates.get(2).getZone1TLS().charAt(1);
            int valAn1 = 0;
            if (deviceStates.get(2).getZone1TLS().charAt(2) == '2') { valAn1 = 0; } else { valAn1 = 1; }
            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), 2, "", false, "", 1, "", 3, "INDOOR", "", "", "", 1, 3, deviceStates.get(2).getZone1Name(), deviceStates.get(2).getZone1State(), deviceStates.get(2).getExitSwitch1State(), deviceStates.get(2).getIndoorSwitch1State(), deviceStates.get(2).getSleepSwitch1State(), valA, 0, valAn1));

            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), -1, "", false, "", 0, "", 1, "", "", "", "",  0, 0, "", 0, 0, 0, 0, 0, 0, 0));
            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), -1, "", false, "", 0, "", 1, "", "", "", "",  0, 0, "", 0, 0, 0, 0, 0, 0, 0));

            int valB = Integer.valueOf((deviceStates.get(2)).getZone2TLS().substring(0, 1));
            deviceStates.get(2).getZone2TLS().charAt(1);
            int valBn1 = 0;
            if (deviceStates.get(2).getZone2TLS().charAt(2) == '2') { valBn1 = 0; } else { valBn1 = 1; }
            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), 2, "", false, "", 2, "", 3, "INDOOR", "", "", "", 2, 3, deviceStates.get(2).getZone2Name(), deviceStates.get(2).getZone2State(), deviceStates.get(2).getExitSwitch2State(), deviceStates.get(2).getIndoorSwitch2State(), deviceStates.get(2).getSleepSwitch2State(), valB, 0, valBn1));

            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), -1, "", false, "", 0, "", 1, "", "", "", "",  0, 0, "", 0, 0, 0, 0, 0, 0, 0));
            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), -1, "", false, "", 0, "", 1, "", "", "", "",  0, 0, "", 0, 0, 0, 0, 0, 0, 0));

            int valC = Integer.valueOf((deviceStates.get(2)).getZone3TLS().substring(0, 1));
            deviceStates.get(2).getZone3TLS().charAt(1);
            int valCn1 = 0;
            if (deviceStates.get(2).getZone3TLS().charAt(2) == '2') { valCn1 = 0; } else { valCn1 = 1; }
            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), 2, "", false, "", 3, "", 3, "INDOOR", "", "", "", 3, 3, deviceStates.get(2).getZone3Name(), deviceStates.get(2).getZone3State(), deviceStates.get(2).getExitSwitch3State(), deviceStates.get(2).getIndoorSwitch3State(), deviceStates.get(2).getSleepSwitch3State(), valC, 0, valCn1));

            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), -1, "", false, "", 0, "", 1, "", "", "", "",  0, 0, "", 0, 0, 0, 0, 0, 0, 0));
            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), -1, "", false, "", 0, "", 1, "", "", "", "",  0, 0, "", 0, 0, 0, 0, 0, 0, 0));

            int valD = Integer.valueOf((deviceStates.get(2)).getZone4TLS().substring(0, 1));
            deviceStates.get(2).getZone4TLS().charAt(1);
            int valDn1 = 0;
            if (deviceStates.get(2).getZone4TLS().charAt(2) == '2') { valDn1 = 0; } else { valDn1 = 1; }
            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), 2, "", false, "", 4, "", 3, "INDOOR", "", "", "", 4, 3, deviceStates.get(2).getZone4Name(), deviceStates.get(2).getZone4State(), deviceStates.get(2).getExitSwitch4State(), deviceStates.get(2).getIndoorSwitch4State(), deviceStates.get(2).getSleepSwitch4State(), valD, 0, valDn1));

            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), -1, "", false, "", 0, "", 1, "", "", "", "",  0, 0, "", 0, 0, 0, 0, 0, 0, 0));
            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), -1, "", false, "", 0, "", 1, "", "", "", "",  0, 0, "", 0, 0, 0, 0, 0, 0, 0));

            int valE = Integer.valueOf((deviceStates.get(2)).getZone5TLS().substring(0, 1));
            deviceStates.get(2).getZone5TLS().charAt(1);
            int valEn1 = 0;
            if (deviceStates.get(2).getZone5TLS().charAt(2) == '2') { valEn1 = 0; } else { valEn1 = 1; }
            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), 2, "", false, "", 5, "", 3, "INDOOR", "", "", "", 5, 3, deviceStates.get(2).getZone5Name(), deviceStates.get(2).getZone5State(), deviceStates.get(2).getExitSwitch5State(), deviceStates.get(2).getIndoorSwitch5State(), deviceStates.get(2).getSleepSwitch5State(), valE, 0, valEn1));

            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), -1, "", false, "", 0, "", 1, "", "", "", "",  0, 0, "", 0, 0, 0, 0, 0, 0, 0));
            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), -1, "", false, "", 0, "", 1, "", "", "", "",  0, 0, "", 0, 0, 0, 0, 0, 0, 0));

            int valF = Integer.valueOf((deviceStates.get(2)).getZone6TLS().substring(0, 1));
            deviceStates.get(2).getZone6TLS().charAt(1);
            int valFn1 = 0;
            if (deviceStates.get(2).getZone6TLS().charAt(2) == '2') { valFn1 = 0; } else { valFn1 = 1; }
            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), 2, "", false, "", 6, "", 3, "INDOOR", "", "", "", 6, 3, deviceStates.get(2).getZone6Name(), deviceStates.get(2).getZone6State(), deviceStates.get(2).getExitSwitch6State(), deviceStates.get(2).getIndoorSwitch6State(), deviceStates.get(2).getSleepSwitch6State(), valF, 0, valFn1));

            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), -1, "", false, "", 0, "", 1, "", "", "", "",  0, 0, "", 0, 0, 0, 0, 0, 0, 0));
            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), -1, "", false, "", 0, "", 1, "", "", "", "",  0, 0, "", 0, 0, 0, 0, 0, 0, 0));

            int valG = Integer.valueOf((deviceStates.get(2)).getZone7TLS().substring(0, 1));
            deviceStates.get(2).getZone7TLS().charAt(1);
            int valGn1 = 0;
            if (deviceStates.get(2).getZone7TLS().charAt(2) == '2') { valGn1 = 0; } else { valGn1 = 1; }
            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), 2, "", false, "", 7, "", 3, "INDOOR", "", "", "", 7, 3, deviceStates.get(2).getZone7Name(), deviceStates.get(2).getZone7State(), deviceStates.get(2).getExitSwitch7State(), deviceStates.get(2).getIndoorSwitch7State(), deviceStates.get(2).getSleepSwitch7State(), valG, 0, valGn1));

            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), -1, "", false, "", 0, "", 1, "", "", "", "",  0, 0, "", 0, 0, 0, 0, 0, 0, 0));
            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), -1, "", false, "", 0, "", 1, "", "", "", "",  0, 0, "", 0, 0, 0, 0, 0, 0, 0));

            int valH = Integer.valueOf((deviceStates.get(2)).getZone8TLS().substring(0, 1));
            deviceStates.get(2).getZone8TLS().charAt(1);
            int valHn1 = 0;
            if (deviceStates.get(2).getZone8TLS().charAt(2) == '2') { valHn1 = 0; } else { valHn1 = 1; }
            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), 2, "", false, "", 8, "", 3, "INDOOR", "", "", "", 8, 3, deviceStates.get(2).getZone8Name(), deviceStates.get(2).getZone8State(), deviceStates.get(2).getExitSwitch8State(), deviceStates.get(2).getIndoorSwitch8State(), deviceStates.get(2).getSleepSwitch8State(), valH, 0, valHn1));

            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), -1, "", false, "", 0, "", 1, "", "", "", "",  0, 0, "", 0, 0, 0, 0, 0, 0, 0));
            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), -1, "", false, "", 0, "", 1, "", "", "", "",  0, 0, "", 0, 0, 0, 0, 0, 0, 0));

            if (deviceStates.get(2).getARMIN() == 1)
            {
                listItems.add(new MqttSecurityModuleDataObject(listItems.size(), 2, "", false, "", 9, "", 3, "INDOOR", "", "", "", 9, 3, deviceStates.get(2).getZone9Name(), deviceStates.get(2).getZone9State(), deviceStates.get(2).getExitSwitch9State(), deviceStates.get(2).getIndoorSwitch9State(), deviceStates.get(2).getSleepSwitch9State(), deviceStates.get(2).getARMINtype(), 0, 1));
            }

            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), -1, "", false, "", 0, "", 0, "", "", "", "",  0, 0, "", 0, 0, 0, 0, 0, 0, 0));
            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), 3, "", false, "", 0, "", 0, "", "", "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0));
        }

        // Unit 4 reads index 3; the header digit and every row's unit number are 4.
        if (deviceStates.get(3).getValid())
        {
            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), 1, activity.getResources().getString(R.string.str_main_indoor_ext) + "4" + activity.getResources().getString(R.string.str_activity_func), false, "", 0, "", 4, "INDOOR", "", "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0));
            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), -1, "", false, "", 0, "", 1, "", "", "", "",  0, 0, "", 0, 0, 0, 0, 0, 0, 0));
            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), -1, "", false, "", 0, "", 1, "", "", "", "",  0, 0, "", 0, 0, 0, 0, 0, 0, 0));

            int valA = Integer.valueOf((deviceStates.get(3)).getZone1TLS().substring(0, 1));
            deviceStates.get(3).getZone1TLS().charAt(1);
            int valAn1 = 0;
            if (deviceStates.get(3).getZone1TLS().charAt(2) == '2') { valAn1 = 0; } else { valAn1 = 1; }
            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), 2, "", false, "", 1, "", 4, "INDOOR", "", "", "", 1, 4, deviceStates.get(3).getZone1Name(), deviceStates.get(3).getZone1State(), deviceStates.get(3).getExitSwitch1State(), deviceStates.get(3).getIndoorSwitch1State(), deviceStates.get(3).getSleepSwitch1State(), valA, 0, valAn1));

            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), -1, "", false, "", 0, "", 1, "", "", "", "",  0, 0, "", 0, 0, 0, 0, 0, 0, 0));
            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), -1, "", false, "", 0, "", 1, "", "", "", "",  0, 0, "", 0, 0, 0, 0, 0, 0, 0));

            int valB = Integer.valueOf((deviceStates.get(3)).getZone2TLS().substring(0, 1));
            deviceStates.get(3).getZone2TLS().charAt(1);
            int valBn1 = 0;
            if (deviceStates.get(3).getZone2TLS().charAt(2) == '2') { valBn1 = 0; } else { valBn1 = 1; }
            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), 2, "", false, "", 2, "", 4, "INDOOR", "", "", "", 2, 4, deviceStates.get(3).getZone2Name(), deviceStates.get(3).getZone2State(), deviceStates.get(3).getExitSwitch2State(), deviceStates.get(3).getIndoorSwitch2State(), deviceStates.get(3).getSleepSwitch2State(), valB, 0, valBn1));

            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), -1, "", false, "", 0, "", 1, "", "", "", "",  0, 0, "", 0, 0, 0, 0, 0, 0, 0));
            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), -1, "", false, "", 0, "", 1, "", "", "", "",  0, 0, "", 0, 0, 0, 0, 0, 0, 0));

            int valC = Integer.valueOf((deviceStates.get(3)).getZone3TLS().substring(0, 1));
            deviceStates.get(3).getZone3TLS().charAt(1);
            int valCn1 = 0;
            if (deviceStates.get(3).getZone3TLS().charAt(2) == '2') { valCn1 = 0; } else { valCn1 = 1; }
            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), 2, "", false, "", 3, "", 4, "INDOOR", "", "", "", 3, 4, deviceStates.get(3).getZone3Name(), deviceStates.get(3).getZone3State(), deviceStates.get(3).getExitSwitch3State(), deviceStates.get(3).getIndoorSwitch3State(), deviceStates.get(3).getSleepSwitch3State(), valC, 0, valCn1));

            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), -1, "", false, "", 0, "", 1, "", "", "", "",  0, 0, "", 0, 0, 0, 0, 0, 0, 0));
            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), -1, "", false, "", 0, "", 1, "", "", "", "",  0, 0, "", 0, 0, 0, 0, 0, 0, 0));

            int valD = Integer.valueOf((deviceStates.get(3)).getZone4TLS().substring(0, 1));
            deviceStates.get(3).getZone4TLS().charAt(1);
            int valDn1 = 0;
            if (deviceStates.get(3).getZone4TLS().charAt(2) == '2') { valDn1 = 0; } else { valDn1 = 1; }
            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), 2, "", false, "", 4, "", 4, "INDOOR", "", "", "", 4, 4, deviceStates.get(3).getZone4Name(), deviceStates.get(3).getZone4State(), deviceStates.get(3).getExitSwitch4State(), deviceStates.get(3).getIndoorSwitch4State(), deviceStates.get(3).getSleepSwitch4State(), valD, 0, valDn1));

            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), -1, "", false, "", 0, "", 1, "", "", "", "",  0, 0, "", 0, 0, 0, 0, 0, 0, 0));
            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), -1, "", false, "", 0, "", 1, "", "", "", "",  0, 0, "", 0, 0, 0, 0, 0, 0, 0));

            int valE = Integer.valueOf((deviceStates.get(3)).getZone5TLS().substring(0, 1));
            deviceStates.get(3).getZone5TLS().charAt(1);
            int valEn1 = 0;
            if (deviceStates.get(3).getZone5TLS().charAt(2) == '2') { valEn1 = 0; } else { valEn1 = 1; }
            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), 2, "", false, "", 5, "", 4, "INDOOR", "", "", "", 5, 4, deviceStates.get(3).getZone5Name(), deviceStates.get(3).getZone5State(), deviceStates.get(3).getExitSwitch5State(), deviceStates.get(3).getIndoorSwitch5State(), deviceStates.get(3).getSleepSwitch5State(), valE, 0, valEn1));

            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), -1, "", false, "", 0, "", 1, "", "", "", "",  0, 0, "", 0, 0, 0, 0, 0, 0, 0));
            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), -1, "", false, "", 0, "", 1, "", "", "", "",  0, 0, "", 0, 0, 0, 0, 0, 0, 0));

            int valF = Integer.valueOf((deviceStates.get(3)).getZone6TLS().substring(0, 1));
            deviceStates.get(3).getZone6TLS().charAt(1);
            int valFn1 = 0;
            if (deviceStates.get(3).getZone6TLS().charAt(2) == '2') { valFn1 = 0; } else { valFn1 = 1; }
            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), 2, "", false, "", 6, "", 4, "INDOOR", "", "", "", 6, 4, deviceStates.get(3).getZone6Name(), deviceStates.get(3).getZone6State(), deviceStates.get(3).getExitSwitch6State(), deviceStates.get(3).getIndoorSwitch6State(), deviceStates.get(3).getSleepSwitch6State(), valF, 0, valFn1));

            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), -1, "", false, "", 0, "", 1, "", "", "", "",  0, 0, "", 0, 0, 0, 0, 0, 0, 0));
            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), -1, "", false, "", 0, "", 1, "", "", "", "",  0, 0, "", 0, 0, 0, 0, 0, 0, 0));

            int valG = Integer.valueOf((deviceStates.get(3)).getZone7TLS().substring(0, 1));
            deviceStates.get(3).getZone7TLS().charAt(1);
            int valGn1 = 0;
            if (deviceStates.get(3).getZone7TLS().charAt(2) == '2') { valGn1 = 0; } else { valGn1 = 1; }
            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), 2, "", false, "", 7, "", 4, "INDOOR", "", "", "", 7, 4, deviceStates.get(3).getZone7Name(), deviceStates.get(3).getZone7State(), deviceStates.get(3).getExitSwitch7State(), deviceStates.get(3).getIndoorSwitch7State(), deviceStates.get(3).getSleepSwitch7State(), valG, 0, valGn1));

            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), -1, "", false, "", 0, "", 1, "", "", "", "",  0, 0, "", 0, 0, 0, 0, 0, 0, 0));
            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), -1, "", false, "", 0, "", 1, "", "", "", "",  0, 0, "", 0, 0, 0, 0, 0, 0, 0));

            int valH = Integer.valueOf((deviceStates.get(3)).getZone8TLS().substring(0, 1));
            deviceStates.get(3).getZone8TLS().charAt(1);
            int valHn1 = 0;
            if (deviceStates.get(3).getZone8TLS().charAt(2) == '2') { valHn1 = 0; } else { valHn1 = 1; }
            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), 2, "", false, "", 8, "", 4, "INDOOR", "", "", "", 8, 4, deviceStates.get(3).getZone8Name(), deviceStates.get(3).getZone8State(), deviceStates.get(3).getExitSwitch8State(), deviceStates.get(3).getIndoorSwitch8State(), deviceStates.get(3).getSleepSwitch8State(), valH, 0, valHn1));

            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), -1, "", false, "", 0, "", 1, "", "", "", "",  0, 0, "", 0, 0, 0, 0, 0, 0, 0));
            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), -1, "", false, "", 0, "", 1, "", "", "", "",  0, 0, "", 0, 0, 0, 0, 0, 0, 0));

            if (deviceStates.get(3).getARMIN() == 1)
            {
                listItems.add(new MqttSecurityModuleDataObject(listItems.size(), 2, "", false, "", 9, "", 4, "INDOOR", "", "", "", 9, 4, deviceStates.get(3).getZone9Name(), deviceStates.get(3).getZone9State(), deviceStates.get(3).getExitSwitch9State(), deviceStates.get(3).getIndoorSwitch9State(), deviceStates.get(3).getSleepSwitch9State(), deviceStates.get(3).getARMINtype(), 0, 1));
            }

            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), -1, "", false, "", 0, "", 0, "", "", "", "",  0, 0, "", 0, 0, 0, 0, 0, 0, 0));
            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), 3, "", false, "", 0, "", 0, "", "", "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0));
                }

        // Unit 5 reads index 4; the header digit and every row's unit number are 5.
        if (deviceStates.get(4).getValid())
        {
            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), 1, activity.getResources().getString(R.string.str_main_indoor_ext) + "5" + activity.getResources().getString(R.string.str_activity_func), false, "", 0, "", 5, "INDOOR", "", "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0));
            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), -1, "", false, "", 0, "", 1, "", "", "", "",  0, 0, "", 0, 0, 0, 0, 0, 0, 0));
            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), -1, "", false, "", 0, "", 1, "", "", "", "",  0, 0, "", 0, 0, 0, 0, 0, 0, 0));

            int valA = Integer.valueOf((deviceStates.get(4)).getZone1TLS().substring(0, 1));
            deviceStates.get(4).getZone1TLS().charAt(1);
            int valAn1 = 0;
            if (deviceStates.get(4).getZone1TLS().charAt(2) == '2') { valAn1 = 0; } else { valAn1 = 1; }
            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), 2, "", false, "", 1, "", 5, "INDOOR", "", "", "", 1, 5, deviceStates.get(4).getZone1Name(), deviceStates.get(4).getZone1State(), deviceStates.get(4).getExitSwitch1State(), deviceStates.get(4).getIndoorSwitch1State(), deviceStates.get(4).getSleepSwitch1State(), valA, 0, valAn1));

            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), -1, "", false, "", 0, "", 1, "", "", "", "",  0, 0, "", 0, 0, 0, 0, 0, 0, 0));
            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), -1, "", false, "", 0, "", 1, "", "", "", "",  0, 0, "", 0, 0, 0, 0, 0, 0, 0));

            int valB = Integer.valueOf((deviceStates.get(4)).getZone2TLS().substring(0, 1));
            deviceStates.get(4).getZone2TLS().charAt(1);
            int valBn1 = 0;
            if (deviceStates.get(4).getZone2TLS().charAt(2) == '2') { valBn1 = 0; } else { valBn1 = 1; }
            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), 2, "", false, "", 2, "", 5, "INDOOR", "", "", "", 2, 5, deviceStates.get(4).getZone2Name(), deviceStates.get(4).getZone2State(), deviceStates.get(4).getExitSwitch2State(), deviceStates.get(4).getIndoorSwitch2State(), deviceStates.get(4).getSleepSwitch2State(), valB, 0, valBn1));

            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), -1, "", false, "", 0, "", 1, "", "", "", "",  0, 0, "", 0, 0, 0, 0, 0, 0, 0));
            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), -1, "", false, "", 0, "", 1, "", "", "", "",  0, 0, "", 0, 0, 0, 0, 0, 0, 0));

            int valC = Integer.valueOf((deviceStates.get(4)).getZone3TLS().substring(0, 1));
            deviceStates.get(4).getZone3TLS().charAt(1);
            int valCn1 = 0;
            if (deviceStates.get(4).getZone3TLS().charAt(2) == '2') { valCn1 = 0; } else { valCn1 = 1; }
            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), 2, "", false, "", 3, "", 5, "INDOOR", "", "", "", 3, 5, deviceStates.get(4).getZone3Name(), deviceStates.get(4).getZone3State(), deviceStates.get(4).getExitSwitch3State(), deviceStates.get(4).getIndoorSwitch3State(), deviceStates.get(4).getSleepSwitch3State(), valC, 0, valCn1));

            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), -1, "", false, "", 0, "", 1, "", "", "", "",  0, 0, "", 0, 0, 0, 0, 0, 0, 0));
            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), -1, "", false, "", 0, "", 1, "", "", "", "",  0, 0, "", 0, 0, 0, 0, 0, 0, 0));

            int valD = Integer.valueOf((deviceStates.get(4)).getZone4TLS().substring(0, 1));
            deviceStates.get(4).getZone4TLS().charAt(1);
            int valDn1 = 0;
            if (deviceStates.get(4).getZone4TLS().charAt(2) == '2') { valDn1 = 0; } else { valDn1 = 1; }
            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), 2, "", false, "", 4, "", 5, "INDOOR", "", "", "", 4, 5, deviceStates.get(4).getZone4Name(), deviceStates.get(4).getZone4State(), deviceStates.get(4).getExitSwitch4State(), deviceStates.get(4).getIndoorSwitch4State(), deviceStates.get(4).getSleepSwitch4State(), valD, 0, valDn1));

            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), -1, "", false, "", 0, "", 1, "", "", "", "",  0, 0, "", 0, 0, 0, 0, 0, 0, 0));
            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), -1, "", false, "", 0, "", 1, "", "", "", "",  0, 0, "", 0, 0, 0, 0, 0, 0, 0));

            int valE = Integer.valueOf((deviceStates.get(4)).getZone5TLS().substring(0, 1));
            deviceStates.get(4).getZone5TLS().charAt(1);
            int valEn1 = 0;
            if (deviceStates.get(4).getZone5TLS().charAt(2) == '2') { valEn1 = 0; } else { valEn1 = 1; }
            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), 2, "", false, "", 5, "", 5, "INDOOR", "", "", "", 5, 5, deviceStates.get(4).getZone5Name(), deviceStates.get(4).getZone5State(), deviceStates.get(4).getExitSwitch5State(), deviceStates.get(4).getIndoorSwitch5State(), deviceStates.get(4).getSleepSwitch5State(), valE, 0, valEn1));

            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), -1, "", false, "", 0, "", 1, "", "", "", "",  0, 0, "", 0, 0, 0, 0, 0, 0, 0));
            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), -1, "", false, "", 0, "", 1, "", "", "", "",  0, 0, "", 0, 0, 0, 0, 0, 0, 0));

            int valF = Integer.valueOf((deviceStates.get(4)).getZone6TLS().substring(0, 1));
            deviceStates.get(4).getZone6TLS().charAt(1);
            int valFn1 = 0;
            if (deviceStates.get(4).getZone6TLS().charAt(2) == '2') { valFn1 = 0; } else { valFn1 = 1; }
            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), 2, "", false, "", 6, "", 5, "INDOOR", "", "", "", 6, 5, deviceStates.get(4).getZone6Name(), deviceStates.get(4).getZone6State(), deviceStates.get(4).getExitSwitch6State(), deviceStates.get(4).getIndoorSwitch6State(), deviceStates.get(4).getSleepSwitch6State(), valF, 0, valFn1));

            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), -1, "", false, "", 0, "", 1, "", "", "", "",  0, 0, "", 0, 0, 0, 0, 0, 0, 0));
            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), -1, "", false, "", 0, "", 1, "", "", "", "",  0, 0, "", 0, 0, 0, 0, 0, 0, 0));

            int valG = Integer.valueOf((deviceStates.get(4)).getZone7TLS().substring(0, 1));
            deviceStates.get(4).getZone7TLS().charAt(1);
            int valGn1 = 0;
            if (deviceStates.get(4).getZone7TLS().charAt(2) == '2') { valGn1 = 0; } else { valGn1 = 1; }
            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), 2, "", false, "", 7, "", 5, "INDOOR", "", "", "", 7, 5, deviceStates.get(4).getZone7Name(), deviceStates.get(4).getZone7State(), deviceStates.get(4).getExitSwitch7State(), deviceStates.get(4).getIndoorSwitch7State(), deviceStates.get(4).getSleepSwitch7State(), valG, 0, valGn1));

            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), -1, "", false, "", 0, "", 1, "", "", "", "",  0, 0, "", 0, 0, 0, 0, 0, 0, 0));
            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), -1, "", false, "", 0, "", 1, "", "", "", "",  0, 0, "", 0, 0, 0, 0, 0, 0, 0));

            int valH = Integer.valueOf((deviceStates.get(4)).getZone8TLS().substring(0, 1));
            deviceStates.get(4).getZone8TLS().charAt(1);
            int valHn1 = 0;
            if (deviceStates.get(4).getZone8TLS().charAt(2) == '2') { valHn1 = 0; } else { valHn1 = 1; }
            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), 2, "", false, "", 8, "", 5, "INDOOR", "", "", "", 8, 5, deviceStates.get(4).getZone8Name(), deviceStates.get(4).getZone8State(), deviceStates.get(4).getExitSwitch8State(), deviceStates.get(4).getIndoorSwitch8State(), deviceStates.get(4).getSleepSwitch8State(), valH, 0, valHn1));

            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), -1, "", false, "", 0, "", 1, "", "", "", "",  0, 0, "", 0, 0, 0, 0, 0, 0, 0));
            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), -1, "", false, "", 0, "", 1, "", "", "", "",  0, 0, "", 0, 0, 0, 0, 0, 0, 0));

            if (deviceStates.get(4).getARMIN() == 1)
            {
                listItems.add(new MqttSecurityModuleDataObject(listItems.size(), 2, "", false, "", 9, "", 5, "INDOOR", "", "", "", 9, 5, deviceStates.get(4).getZone9Name(), deviceStates.get(4).getZone9State(), deviceStates.get(4).getExitSwitch9State(), deviceStates.get(4).getIndoorSwitch9State(), deviceStates.get(4).getSleepSwitch9State(), deviceStates.get(4).getARMINtype(), 0, 1));
            }

            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), -1, "", false, "", 0, "", 0, "", "", "", "",  0, 0, "", 0, 0, 0, 0, 0, 0, 0));
            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), 3, "", false, "", 0, "", 0, "", "", "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0));
        }

        // Unit 6 reads index 5; the header digit and every row's unit number are 6.
        if (deviceStates.get(5).getValid())
        {
            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), 1, activity.getResources().getString(R.string.str_main_indoor_ext) + "6" + activity.getResources().getString(R.string.str_activity_func), false, "", 0, "", 6, "INDOOR", "", "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0));
            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), -1, "", false, "", 0, "", 1, "", "", "", "",  0, 0, "", 0, 0, 0, 0, 0, 0, 0));
            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), -1, "", false, "", 0, "", 1, "", "", "", "",  0, 0, "", 0, 0, 0, 0, 0, 0, 0));

            int valA = Integer.valueOf((deviceStates.get(5)).getZone1TLS().substring(0, 1));
            deviceStates.get(5).getZone1TLS().charAt(1);
            int valAn1 = 0;
            if (deviceStates.get(5).getZone1TLS().charAt(2) == '2') { valAn1 = 0; } else { valAn1 = 1; }
            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), 2, "", false, "", 1, "", 6, "INDOOR", "", "", "", 1, 6, deviceStates.get(5).getZone1Name(), deviceStates.get(5).getZone1State(), deviceStates.get(5).getExitSwitch1State(), deviceStates.get(5).getIndoorSwitch1State(), deviceStates.get(5).getSleepSwitch1State(), valA, 0, valAn1));

            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), -1, "", false, "", 0, "", 1, "", "", "", "",  0, 0, "", 0, 0, 0, 0, 0, 0, 0));
            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), -1, "", false, "", 0, "", 1, "", "", "", "",  0, 0, "", 0, 0, 0, 0, 0, 0, 0));

            int valB = Integer.valueOf((deviceStates.get(5)).getZone2TLS().substring(0, 1));
            deviceStates.get(5).getZone2TLS().charAt(1);
            int valBn1 = 0;
            if (deviceStates.get(5).getZone2TLS().charAt(2) == '2') { valBn1 = 0; } else { valBn1 = 1; }
            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), 2, "", false, "", 2, "", 6, "INDOOR", "", "", "", 2, 6, deviceStates.get(5).getZone2Name(), deviceStates.get(5).getZone2State(), deviceStates.get(5).getExitSwitch2State(), deviceStates.get(5).getIndoorSwitch2State(), deviceStates.get(5).getSleepSwitch2State(), valB, 0, valBn1));

            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), -1, "", false, "", 0, "", 1, "", "", "", "",  0, 0, "", 0, 0, 0, 0, 0, 0, 0));
            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), -1, "", false, "", 0, "", 1, "", "", "", "",  0, 0, "", 0, 0, 0, 0, 0, 0, 0));

            int valC = Integer.valueOf((deviceStates.get(5)).getZone3TLS().substring(0, 1));
            deviceStates.get(5).getZone3TLS().charAt(1);
            int valCn1 = 0;
            if (deviceStates.get(5).getZone3TLS().charAt(2) == '2') { valCn1 = 0; } else { valCn1 = 1; }
            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), 2, "", false, "", 3, "", 6, "INDOOR", "", "", "", 3, 6, deviceStates.get(5).getZone3Name(), deviceStates.get(5).getZone3State(), deviceStates.get(5).getExitSwitch3State(), deviceStates.get(5).getIndoorSwitch3State(), deviceStates.get(5).getSleepSwitch3State(), valC, 0, valCn1));

            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), -1, "", false, "", 0, "", 1, "", "", "", "",  0, 0, "", 0, 0, 0, 0, 0, 0, 0));
            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), -1, "", false, "", 0, "", 1, "", "", "", "",  0, 0, "", 0, 0, 0, 0, 0, 0, 0));

            int valD = Integer.valueOf((deviceStates.get(5)).getZone4TLS().substring(0, 1));
            deviceStates.get(5).getZone4TLS().charAt(1);
            int valDn1 = 0;
            if (deviceStates.get(5).getZone4TLS().charAt(2) == '2') { valDn1 = 0; } else { valDn1 = 1; }
            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), 2, "", false, "", 4, "", 6, "INDOOR", "", "", "", 4, 6, deviceStates.get(5).getZone4Name(), deviceStates.get(5).getZone4State(), deviceStates.get(5).getExitSwitch4State(), deviceStates.get(5).getIndoorSwitch4State(), deviceStates.get(5).getSleepSwitch4State(), valD, 0, valDn1));

            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), -1, "", false, "", 0, "", 1, "", "", "", "",  0, 0, "", 0, 0, 0, 0, 0, 0, 0));
            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), -1, "", false, "", 0, "", 1, "", "", "", "",  0, 0, "", 0, 0, 0, 0, 0, 0, 0));

            int valE = Integer.valueOf((deviceStates.get(5)).getZone5TLS().substring(0, 1));
            deviceStates.get(5).getZone5TLS().charAt(1);
            int valEn1 = 0;
            if (deviceStates.get(5).getZone5TLS().charAt(2) == '2') { valEn1 = 0; } else { valEn1 = 1; }
            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), 2, "", false, "", 5, "", 6, "INDOOR", "", "", "", 5, 6, deviceStates.get(5).getZone5Name(), deviceStates.get(5).getZone5State(), deviceStates.get(5).getExitSwitch5State(), deviceStates.get(5).getIndoorSwitch5State(), deviceStates.get(5).getSleepSwitch5State(), valE, 0, valEn1));

            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), -1, "", false, "", 0, "", 1, "", "", "", "",  0, 0, "", 0, 0, 0, 0, 0, 0, 0));
            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), -1, "", false, "", 0, "", 1, "", "", "", "",  0, 0, "", 0, 0, 0, 0, 0, 0, 0));

            int valF = Integer.valueOf((deviceStates.get(5)).getZone6TLS().substring(0, 1));
            deviceStates.get(5).getZone6TLS().charAt(1);
            int valFn1 = 0;
            if (deviceStates.get(5).getZone6TLS().charAt(2) == '2') { valFn1 = 0; } else { valFn1 = 1; }
            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), 2, "", false, "", 6, "", 6, "INDOOR", "", "", "", 6, 6, deviceStates.get(5).getZone6Name(), deviceStates.get(5).getZone6State(), deviceStates.get(5).getExitSwitch6State(), deviceStates.get(5).getIndoorSwitch6State(), deviceStates.get(5).getSleepSwitch6State(), valF, 0, valFn1));

            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), -1, "", false, "", 0, "", 1, "", "", "", "",  0, 0, "", 0, 0, 0, 0, 0, 0, 0));
            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), -1, "", false, "", 0, "", 1, "", "", "", "",  0, 0, "", 0, 0, 0, 0, 0, 0, 0));

            int valG = Integer.valueOf((deviceStates.get(5)).getZone7TLS().substring(0, 1));
            deviceStates.get(5).getZone7TLS().charAt(1);
            int valGn1 = 0;
            if (deviceStates.get(5).getZone7TLS().charAt(2) == '2') { valGn1 = 0; } else { valGn1 = 1; }
            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), 2, "", false, "", 7, "", 6, "INDOOR", "", "", "", 7, 6, deviceStates.get(5).getZone7Name(), deviceStates.get(5).getZone7State(), deviceStates.get(5).getExitSwitch7State(), deviceStates.get(5).getIndoorSwitch7State(), deviceStates.get(5).getSleepSwitch7State(), valG, 0, valGn1));

            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), -1, "", false, "", 0, "", 1, "", "", "", "",  0, 0, "", 0, 0, 0, 0, 0, 0, 0));
            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), -1, "", false, "", 0, "", 1, "", "", "", "",  0, 0, "", 0, 0, 0, 0, 0, 0, 0));

            int valH = Integer.valueOf((deviceStates.get(5)).getZone8TLS().substring(0, 1));
            deviceStates.get(5).getZone8TLS().charAt(1);
            int valHn1 = 0;
            if (deviceStates.get(5).getZone8TLS().charAt(2) == '2') { valHn1 = 0; } else { valHn1 = 1; }
            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), 2, "", false, "", 8, "", 6, "INDOOR", "", "", "", 8, 6, deviceStates.get(5).getZone8Name(), deviceStates.get(5).getZone8State(), deviceStates.get(5).getExitSwitch8State(), deviceStates.get(5).getIndoorSwitch8State(), deviceStates.get(5).getSleepSwitch8State(), valH, 0, valHn1));

            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), -1, "", false, "", 0, "", 1, "", "", "", "",  0, 0, "", 0, 0, 0, 0, 0, 0, 0));
            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), -1, "", false, "", 0, "", 1, "", "", "", "",  0, 0, "", 0, 0, 0, 0, 0, 0, 0));

            if (deviceStates.get(5).getARMIN() == 1)
            {
                listItems.add(new MqttSecurityModuleDataObject(listItems.size(), 2, "", false, "", 9, "", 6, "INDOOR", "", "", "", 9, 6, deviceStates.get(5).getZone9Name(), deviceStates.get(5).getZone9State(), deviceStates.get(5).getExitSwitch9State(), deviceStates.get(5).getIndoorSwitch9State(), deviceStates.get(5).getSleepSwitch9State(), deviceStates.get(5).getARMINtype(), 0, 1));
            }

            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), -1, "", false, "", 0, "", 0, "", "", "", "",  0, 0, "", 0, 0, 0, 0, 0, 0, 0));
            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), 3, "", false, "", 0, "", 0, "", "", "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0));
        }

        // Unit 7 reads index 6; the header digit and every row's unit number are 7.
        if (deviceStates.get(6).getValid())
        {
            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), 1, activity.getResources().getString(R.string.str_main_indoor_ext) + "7" + activity.getResources().getString(R.string.str_activity_func), false, "", 0, "", 7, "INDOOR", "", "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0));
            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), -1, "", false, "", 0, "", 1, "", "", "", "",  0, 0, "", 0, 0, 0, 0, 0, 0, 0));
            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), -1, "", false, "", 0, "", 1, "", "", "", "",  0, 0, "", 0, 0, 0, 0, 0, 0, 0));

            int valA = Integer.valueOf((deviceStates.get(6)).getZone1TLS().substring(0, 1));
            deviceStates.get(6).getZone1TLS().charAt(1);
            int valAn1 = 0;
            if (deviceStates.get(6).getZone1TLS().charAt(2) == '2') { valAn1 = 0; } else { valAn1 = 1; }
            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), 2, "", false, "", 1, "", 7, "INDOOR", "", "", "", 1, 7, deviceStates.get(6).getZone1Name(), deviceStates.get(6).getZone1State(), deviceStates.get(6).getExitSwitch1State(), deviceStates.get(6).getIndoorSwitch1State(), deviceStates.get(6).getSleepSwitch1State(), valA, 0, valAn1));

            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), -1, "", false, "", 0, "", 1, "", "", "", "",  0, 0, "", 0, 0, 0, 0, 0, 0, 0));
            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), -1, "", false, "", 0, "", 1, "", "", "", "",  0, 0, "", 0, 0, 0, 0, 0, 0, 0));

            int valB = Integer.valueOf((deviceStates.get(6)).getZone2TLS().substring(0, 1));
            deviceStates.get(6).getZone2TLS().charAt(1);
            int valBn1 = 0;
            if (deviceStates.get(6).getZone2TLS().charAt(2) == '2') { valBn1 = 0; } else { valBn1 = 1; }
            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), 2, "", false, "", 2, "", 7, "INDOOR", "", "", "", 2, 7, deviceStates.get(6).getZone2Name(), deviceStates.get(6).getZone2State(), deviceStates.get(6).getExitSwitch2State(), deviceStates.get(6).getIndoorSwitch2State(), deviceStates.get(6).getSleepSwitch2State(), valB, 0, valBn1));

            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), -1, "", false, "", 0, "", 1, "", "", "", "",  0, 0, "", 0, 0, 0, 0, 0, 0, 0));
            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), -1, "", false, "", 0, "", 1, "", "", "", "",  0, 0, "", 0, 0, 0, 0, 0, 0, 0));

            int valC = Integer.valueOf((deviceStates.get(6)).getZone3TLS().substring(0, 1));
            deviceStates.get(6).getZone3TLS().charAt(1);
            int valCn1 = 0;
            if (deviceStates.get(6).getZone3TLS().charAt(2) == '2') { valCn1 = 0; } else { valCn1 = 1; }
            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), 2, "", false, "", 3, "", 7, "INDOOR", "", "", "", 3, 7, deviceStates.get(6).getZone3Name(), deviceStates.get(6).getZone3State(), deviceStates.get(6).getExitSwitch3State(), deviceStates.get(6).getIndoorSwitch3State(), deviceStates.get(6).getSleepSwitch3State(), valC, 0, valCn1));

            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), -1, "", false, "", 0, "", 1, "", "", "", "",  0, 0, "", 0, 0, 0, 0, 0, 0, 0));
            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), -1, "", false, "", 0, "", 1, "", "", "", "",  0, 0, "", 0, 0, 0, 0, 0, 0, 0));

            int valD = Integer.valueOf((deviceStates.get(6)).getZone4TLS().substring(0, 1));
            deviceStates.get(6).getZone4TLS().charAt(1);
            int valDn1 = 0;
            if (deviceStates.get(6).getZone4TLS().charAt(2) == '2') { valDn1 = 0; } else { valDn1 = 1; }
            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), 2, "", false, "", 4, "", 7, "INDOOR", "", "", "", 4, 7, deviceStates.get(6).getZone4Name(), deviceStates.get(6).getZone4State(), deviceStates.get(6).getExitSwitch4State(), deviceStates.get(6).getIndoorSwitch4State(), deviceStates.get(6).getSleepSwitch4State(), valD, 0, valDn1));

            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), -1, "", false, "", 0, "", 1, "", "", "", "",  0, 0, "", 0, 0, 0, 0, 0, 0, 0));
            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), -1, "", false, "", 0, "", 1, "", "", "", "",  0, 0, "", 0, 0, 0, 0, 0, 0, 0));

            int valE = Integer.valueOf((deviceStates.get(6)).getZone5TLS().substring(0, 1));
            deviceStates.get(6).getZone5TLS().charAt(1);
            int valEn1 = 0;
            if (deviceStates.get(6).getZone5TLS().charAt(2) == '2') { valEn1 = 0; } else { valEn1 = 1; }
            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), 2, "", false, "", 5, "", 7, "INDOOR", "", "", "", 5, 7, deviceStates.get(6).getZone5Name(), deviceStates.get(6).getZone5State(), deviceStates.get(6).getExitSwitch5State(), deviceStates.get(6).getIndoorSwitch5State(), deviceStates.get(6).getSleepSwitch5State(), valE, 0, valEn1));

            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), -1, "", false, "", 0, "", 1, "", "", "", "",  0, 0, "", 0, 0, 0, 0, 0, 0, 0));
            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), -1, "", false, "", 0, "", 1, "", "", "", "",  0, 0, "", 0, 0, 0, 0, 0, 0, 0));

            int valF = Integer.valueOf((deviceStates.get(6)).getZone6TLS().substring(0, 1));
            deviceStates.get(6).getZone6TLS().charAt(1);
            int valFn1 = 0;
            if (deviceStates.get(6).getZone6TLS().charAt(2) == '2') { valFn1 = 0; } else { valFn1 = 1; }
            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), 2, "", false, "", 6, "", 7, "INDOOR", "", "", "", 6, 7, deviceStates.get(6).getZone6Name(), deviceStates.get(6).getZone6State(), deviceStates.get(6).getExitSwitch6State(), deviceStates.get(6).getIndoorSwitch6State(), deviceStates.get(6).getSleepSwitch6State(), valF, 0, valFn1));

            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), -1, "", false, "", 0, "", 1, "", "", "", "",  0, 0, "", 0, 0, 0, 0, 0, 0, 0));
            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), -1, "", false, "", 0, "", 1, "", "", "", "",  0, 0, "", 0, 0, 0, 0, 0, 0, 0));

            int valG = Integer.valueOf((deviceStates.get(6)).getZone7TLS().substring(0, 1));
            deviceStates.get(6).getZone7TLS().charAt(1);
            int valGn1 = 0;
            if (deviceStates.get(6).getZone7TLS().charAt(2) == '2') { valGn1 = 0; } else { valGn1 = 1; }
            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), 2, "", false, "", 7, "", 7, "INDOOR", "", "", "", 7, 7, deviceStates.get(6).getZone7Name(), deviceStates.get(6).getZone7State(), deviceStates.get(6).getExitSwitch7State(), deviceStates.get(6).getIndoorSwitch7State(), deviceStates.get(6).getSleepSwitch7State(), valG, 0, valGn1));

            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), -1, "", false, "", 0, "", 1, "", "", "", "",  0, 0, "", 0, 0, 0, 0, 0, 0, 0));
            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), -1, "", false, "", 0, "", 1, "", "", "", "",  0, 0, "", 0, 0, 0, 0, 0, 0, 0));

            int valH = Integer.valueOf((deviceStates.get(6)).getZone8TLS().substring(0, 1));
            deviceStates.get(6).getZone8TLS().charAt(1);
            int valHn1 = 0;
            if (deviceStates.get(6).getZone8TLS().charAt(2) == '2') { valHn1 = 0; } else { valHn1 = 1; }
            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), 2, "", false, "", 8, "", 7, "INDOOR", "", "", "", 8, 7, deviceStates.get(6).getZone8Name(), deviceStates.get(6).getZone8State(), deviceStates.get(6).getExitSwitch8State(), deviceStates.get(6).getIndoorSwitch8State(), deviceStates.get(6).getSleepSwitch8State(), valH, 0, valHn1));

            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), -1, "", false, "", 0, "", 1, "", "", "", "",  0, 0, "", 0, 0, 0, 0, 0, 0, 0));
            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), -1, "", false, "", 0, "", 1, "", "", "", "",  0, 0, "", 0, 0, 0, 0, 0, 0, 0));

            if (deviceStates.get(6).getARMIN() == 1)
            {
                listItems.add(new MqttSecurityModuleDataObject(listItems.size(), 2, "", false, "", 9, "", 7, "INDOOR", "", "", "", 9, 7, deviceStates.get(6).getZone9Name(), deviceStates.get(6).getZone9State(), deviceStates.get(6).getExitSwitch9State(), deviceStates.get(6).getIndoorSwitch9State(), deviceStates.get(6).getSleepSwitch9State(), deviceStates.get(6).getARMINtype(), 0, 1));
            }

            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), -1, "", false, "", 0, "", 0, "", "", "", "",  0, 0, "", 0, 0, 0, 0, 0, 0, 0));
            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), 3, "", false, "", 0, "", 0, "", "", "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0));
        }

        // Unit 8 reads index 7, the last index read, so deviceStates needs at least 8 entries. The
        // header digit and every row's unit number are 8.
        if (deviceStates.get(7).getValid())
        {
            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), 1, activity.getResources().getString(R.string.str_main_indoor_ext) + "8" + activity.getResources().getString(R.string.str_activity_func), false, "", 0, "", 8, "INDOOR", "", "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0));
            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), -1, "", false, "", 0, "", 1, "", "", "", "",  0, 0, "", 0, 0, 0, 0, 0, 0, 0));
            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), -1, "", false, "", 0, "", 1, "", "", "", "",  0, 0, "", 0, 0, 0, 0, 0, 0, 0));

            int valA = Integer.valueOf((deviceStates.get(7)).getZone1TLS().substring(0, 1));
            deviceStates.get(7).getZone1TLS().charAt(1);
            int valAn1 = 0;
            if (deviceStates.get(7).getZone1TLS().charAt(2) == '2') { valAn1 = 0; } else { valAn1 = 1; }
            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), 2, "", false, "", 1, "", 8, "INDOOR", "", "", "", 1, 8, deviceStates.get(7).getZone1Name(), deviceStates.get(7).getZone1State(), deviceStates.get(7).getExitSwitch1State(), deviceStates.get(7).getIndoorSwitch1State(), deviceStates.get(7).getSleepSwitch1State(), valA, 0, valAn1));

            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), -1, "", false, "", 0, "", 1, "", "", "", "",  0, 0, "", 0, 0, 0, 0, 0, 0, 0));
            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), -1, "", false, "", 0, "", 1, "", "", "", "",  0, 0, "", 0, 0, 0, 0, 0, 0, 0));

            int valB = Integer.valueOf((deviceStates.get(7)).getZone2TLS().substring(0, 1));
            deviceStates.get(7).getZone2TLS().charAt(1);
            int valBn1 = 0;
            if (deviceStates.get(7).getZone2TLS().charAt(2) == '2') { valBn1 = 0; } else { valBn1 = 1; }
            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), 2, "", false, "", 2, "", 8, "INDOOR", "", "", "", 2, 8, deviceStates.get(7).getZone2Name(), deviceStates.get(7).getZone2State(), deviceStates.get(7).getExitSwitch2State(), deviceStates.get(7).getIndoorSwitch2State(), deviceStates.get(7).getSleepSwitch2State(), valB, 0, valBn1));

            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), -1, "", false, "", 0, "", 1, "", "", "", "",  0, 0, "", 0, 0, 0, 0, 0, 0, 0));
            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), -1, "", false, "", 0, "", 1, "", "", "", "",  0, 0, "", 0, 0, 0, 0, 0, 0, 0));

            int valC = Integer.valueOf((deviceStates.get(7)).getZone3TLS().substring(0, 1));
            deviceStates.get(7).getZone3TLS().charAt(1);
            int valCn1 = 0;
            if (deviceStates.get(7).getZone3TLS().charAt(2) == '2') { valCn1 = 0; } else { valCn1 = 1; }
            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), 2, "", false, "", 3, "", 8, "INDOOR", "", "", "", 3, 8, deviceStates.get(7).getZone3Name(), deviceStates.get(7).getZone3State(), deviceStates.get(7).getExitSwitch3State(), deviceStates.get(7).getIndoorSwitch3State(), deviceStates.get(7).getSleepSwitch3State(), valC, 0, valCn1));

            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), -1, "", false, "", 0, "", 1, "", "", "", "",  0, 0, "", 0, 0, 0, 0, 0, 0, 0));
            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), -1, "", false, "", 0, "", 1, "", "", "", "",  0, 0, "", 0, 0, 0, 0, 0, 0, 0));

            int valD = Integer.valueOf((deviceStates.get(7)).getZone4TLS().substring(0, 1));
            deviceStates.get(7).getZone4TLS().charAt(1);
            int valDn1 = 0;
            if (deviceStates.get(7).getZone4TLS().charAt(2) == '2') { valDn1 = 0; } else { valDn1 = 1; }
            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), 2, "", false, "", 4, "", 8, "INDOOR", "", "", "", 4, 8, deviceStates.get(7).getZone4Name(), deviceStates.get(7).getZone4State(), deviceStates.get(7).getExitSwitch4State(), deviceStates.get(7).getIndoorSwitch4State(), deviceStates.get(7).getSleepSwitch4State(), valD, 0, valDn1));

            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), -1, "", false, "", 0, "", 1, "", "", "", "",  0, 0, "", 0, 0, 0, 0, 0, 0, 0));
            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), -1, "", false, "", 0, "", 1, "", "", "", "",  0, 0, "", 0, 0, 0, 0, 0, 0, 0));

            int valE = Integer.valueOf((deviceStates.get(7)).getZone5TLS().substring(0, 1));
            deviceStates.get(7).getZone5TLS().charAt(1);
            int valEn1 = 0;
            if (deviceStates.get(7).getZone5TLS().charAt(2) == '2') { valEn1 = 0; } else { valEn1 = 1; }
            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), 2, "", false, "", 5, "", 8, "INDOOR", "", "", "", 5, 8, deviceStates.get(7).getZone5Name(), deviceStates.get(7).getZone5State(), deviceStates.get(7).getExitSwitch5State(), deviceStates.get(7).getIndoorSwitch5State(), deviceStates.get(7).getSleepSwitch5State(), valE, 0, valEn1));

            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), -1, "", false, "", 0, "", 1, "", "", "", "",  0, 0, "", 0, 0, 0, 0, 0, 0, 0));
            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), -1, "", false, "", 0, "", 1, "", "", "", "",  0, 0, "", 0, 0, 0, 0, 0, 0, 0));

            int valF = Integer.valueOf((deviceStates.get(7)).getZone6TLS().substring(0, 1));
            deviceStates.get(7).getZone6TLS().charAt(1);
            int valFn1 = 0;
            if (deviceStates.get(7).getZone6TLS().charAt(2) == '2') { valFn1 = 0; } else { valFn1 = 1; }
            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), 2, "", false, "", 6, "", 8, "INDOOR", "", "", "", 6, 8, deviceStates.get(7).getZone6Name(), deviceStates.get(7).getZone6State(), deviceStates.get(7).getExitSwitch6State(), deviceStates.get(7).getIndoorSwitch6State(), deviceStates.get(7).getSleepSwitch6State(), valF, 0, valFn1));

            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), -1, "", false, "", 0, "", 1, "", "", "", "",  0, 0, "", 0, 0, 0, 0, 0, 0, 0));
            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), -1, "", false, "", 0, "", 1, "", "", "", "",  0, 0, "", 0, 0, 0, 0, 0, 0, 0));

            int valG = Integer.valueOf((deviceStates.get(7)).getZone7TLS().substring(0, 1));
            deviceStates.get(7).getZone7TLS().charAt(1);
            int valGn1 = 0;
            if (deviceStates.get(7).getZone7TLS().charAt(2) == '2') { valGn1 = 0; } else { valGn1 = 1; }
            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), 2, "", false, "", 7, "", 8, "INDOOR", "", "", "", 7, 8, deviceStates.get(7).getZone7Name(), deviceStates.get(7).getZone7State(), deviceStates.get(7).getExitSwitch7State(), deviceStates.get(7).getIndoorSwitch7State(), deviceStates.get(7).getSleepSwitch7State(), valG, 0, valGn1));

            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), -1, "", false, "", 0, "", 1, "", "", "", "",  0, 0, "", 0, 0, 0, 0, 0, 0, 0));
            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), -1, "", false, "", 0, "", 1, "", "", "", "",  0, 0, "", 0, 0, 0, 0, 0, 0, 0));

            int valH = Integer.valueOf((deviceStates.get(7)).getZone8TLS().substring(0, 1));
            deviceStates.get(7).getZone8TLS().charAt(1);
            int valHn1 = 0;
            if (deviceStates.get(7).getZone8TLS().charAt(2) == '2') { valHn1 = 0; } else { valHn1 = 1; }
            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), 2, "", false, "", 8, "", 8, "INDOOR", "", "", "", 8, 8, deviceStates.get(7).getZone8Name(), deviceStates.get(7).getZone8State(), deviceStates.get(7).getExitSwitch8State(), deviceStates.get(7).getIndoorSwitch8State(), deviceStates.get(7).getSleepSwitch8State(), valH, 0, valHn1));

            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), -1, "", false, "", 0, "", 1, "", "", "", "",  0, 0, "", 0, 0, 0, 0, 0, 0, 0));
            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), -1, "", false, "", 0, "", 1, "", "", "", "",  0, 0, "", 0, 0, 0, 0, 0, 0, 0));

            if (deviceStates.get(7).getARMIN() == 1)
            {
                listItems.add(new MqttSecurityModuleDataObject(listItems.size(), 2, "", false, "", 9, "", 8, "INDOOR", "", "", "", 9, 8, deviceStates.get(7).getZone9Name(), deviceStates.get(7).getZone9State(), deviceStates.get(7).getExitSwitch9State(), deviceStates.get(7).getIndoorSwitch9State(), deviceStates.get(7).getSleepSwitch9State(), deviceStates.get(7).getARMINtype(), 0, 1));
            }

            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), -1, "", false, "", 0, "", 0, "", "", "", "",  0, 0, "", 0, 0, 0, 0, 0, 0, 0));
            // Closes the last possible unit block; only the type -2 row can follow.
            listItems.add(new MqttSecurityModuleDataObject(listItems.size(), 3, "", false, "", 0, "", 0, "", "", "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0));
                }

        // The type -2 row is appended exactly once, whatever mHomeSecurityMode is and however many
        // units are connected. When mHomeSecurityMode is outside 0 to 4 and no unit is connected, the
        // list holds only the leading type 0 row and this one.
        listItems.add(new MqttSecurityModuleDataObject(listItems.size(), -2, "", false, "", 0, "", 0, "", "", "", "",  0, 0, "", 0, 0, 0, 0, 0, 0, 0));

        return listItems;
    }


    /**
     * Copies one unit's security info into deviceStates[SubID - 1], then logs the stored values.
     * SubID is 1-based; 0, a negative value or one above deviceStates.size() returns without
     * changing anything.
     */
    public final void jsonGetSecurityInfo_CmdId(String str1) {
        Logger.d("#######", "getSecurityInfo_CmdId()\n" + str1);

        String str = null;

        try {
            JSONObject obj = new JSONObject(str1);

            // Integer.valueOf throws NumberFormatException, not JSONException, so the catch below
            // does not handle a non-numeric SubID. handleMessage2 parses SubID first and returns
            // on that case before calling here.
            int SubID = Integer.valueOf(obj.getString("SubID"));
            if (!isValidSubId(SubID)) {
                return;
            }


            String SecurityPWD = obj.getString("SecurityPWD");
            int ARMIN = Integer.valueOf(obj.getString("ARMIN"));
            int ARMINtype = Integer.valueOf(obj.getString("ARMINtype"));


            // Each array is applied by position: index 0 goes to zone 1. Entries past the last
            // case are ignored, and a shorter array leaves the higher zones with their previous
            // values.
            JSONArray arrName = obj.getJSONArray("Name");
            for (int i = 0; i < arrName.length(); i++) {
                // Reuses the str declared outside the try. It only carries the current element and
                // is not read after the loops.
                str = arrName.getString(i);
                switch (i) {
                    case 0: deviceStates.get(SubID - 1).setZone1Name(str); break;
                    case 1: deviceStates.get(SubID - 1).setZone2Name(str); break;
                    case 2: deviceStates.get(SubID - 1).setZone3Name(str); break;
                    case 3: deviceStates.get(SubID - 1).setZone4Name(str); break;
                    case 4: deviceStates.get(SubID - 1).setZone5Name(str); break;
                    case 5: deviceStates.get(SubID - 1).setZone6Name(str); break;
                    case 6: deviceStates.get(SubID - 1).setZone7Name(str); break;
                    case 7: deviceStates.get(SubID - 1).setZone8Name(str); break;
                    case 8: deviceStates.get(SubID - 1).setZone9Name(str); break;
                }
            }


            // TLS fills only zones 1 to 8, while the other arrays cover 9. A ninth TLS entry is
            // dropped.
            JSONArray arrTLS = obj.getJSONArray("TLS");
            for (int i=0; i < arrTLS.length(); i++) {
                str = arrTLS.getString(i);
                switch (i) {
                    case 0: deviceStates.get(SubID - 1).setZone1TLS(str); break;
                    case 1: deviceStates.get(SubID - 1).setZone2TLS(str); break;
                    case 2: deviceStates.get(SubID - 1).setZone3TLS(str); break;
                    case 3: deviceStates.get(SubID - 1).setZone4TLS(str); break;
                    case 4: deviceStates.get(SubID - 1).setZone5TLS(str); break;
                    case 5: deviceStates.get(SubID - 1).setZone6TLS(str); break;
                    case 6: deviceStates.get(SubID - 1).setZone7TLS(str); break;
                    case 7: deviceStates.get(SubID - 1).setZone8TLS(str); break;
                }
            }

            // Bypass values arrive as strings and are parsed one at a time. A non-numeric entry
            // throws partway through, after the earlier entries of this array have been written.
            JSONArray arrExitModeBypass = obj.getJSONArray("ExitModeBypass");
            for (int i = 0; i < arrExitModeBypass.length(); i++) {
                int intTemp = Integer.valueOf(arrExitModeBypass.getString(i));
                switch (i) {
                    case 0: deviceStates.get(SubID - 1).setExitSwitch1State(intTemp); break;
                    case 1: deviceStates.get(SubID - 1).setExitSwitch2State(intTemp); break;
                    case 2: deviceStates.get(SubID - 1).setExitSwitch3State(intTemp); break;
                    case 3: deviceStates.get(SubID - 1).setExitSwitch4State(intTemp); break;
                    case 4: deviceStates.get(SubID - 1).setExitSwitch5State(intTemp); break;
                    case 5: deviceStates.get(SubID - 1).setExitSwitch6State(intTemp); break;
                    case 6: deviceStates.get(SubID - 1).setExitSwitch7State(intTemp); break;
                    case 7: deviceStates.get(SubID - 1).setExitSwitch8State(intTemp); break;
                    case 8: deviceStates.get(SubID - 1).setExitSwitch9State(intTemp); break;
                }
            }


            // If any of these keys is missing, getJSONArray throws and the method stops here.
            // Arrays applied before it stay written, and valid, armIn, armInType and the password
            // are not set.
            JSONArray arrIndoorModeBypass = obj.getJSONArray("IndoorModeBypass");
            for (int i = 0; i < arrIndoorModeBypass.length(); i++) {
                int intTemp = Integer.valueOf(arrIndoorModeBypass.getString(i));
                switch (i) {
                    case 0: deviceStates.get(SubID - 1).setIndoorSwitch1State(intTemp); break;
                    case 1: deviceStates.get(SubID - 1).setIndoorSwitch2State(intTemp); break;
                    case 2: deviceStates.get(SubID - 1).setIndoorSwitch3State(intTemp); break;
                    case 3: deviceStates.get(SubID - 1).setIndoorSwitch4State(intTemp); break;
                    case 4: deviceStates.get(SubID - 1).setIndoorSwitch5State(intTemp); break;
                    case 5: deviceStates.get(SubID - 1).setIndoorSwitch6State(intTemp); break;
                    case 6: deviceStates.get(SubID - 1).setIndoorSwitch7State(intTemp); break;
                    case 7: deviceStates.get(SubID - 1).setIndoorSwitch8State(intTemp); break;
                    case 8: deviceStates.get(SubID - 1).setIndoorSwitch9State(intTemp); break;
                }
            }

            // This is the last array. Only after all five arrays parse does the unit get marked
            // valid, so valid = true means a complete reply was applied.
            JSONArray arrSleepModeBypass = obj.getJSONArray("SleepModeBypass");
            for (int i = 0; i < arrSleepModeBypass.length(); i++) {
                int intTemp = Integer.valueOf(arrSleepModeBypass.getString(i));
                switch (i) {
                    case 0: deviceStates.get(SubID - 1).setSleepSwitch1State(intTemp); break;
                    case 1: deviceStates.get(SubID - 1).setSleepSwitch2State(intTemp); break;
                    case 2: deviceStates.get(SubID - 1).setSleepSwitch3State(intTemp); break;
                    case 3: deviceStates.get(SubID - 1).setSleepSwitch4State(intTemp); break;
                    case 4: deviceStates.get(SubID - 1).setSleepSwitch5State(intTemp); break;
                    case 5: deviceStates.get(SubID - 1).setSleepSwitch6State(intTemp); break;
                    case 6: deviceStates.get(SubID - 1).setSleepSwitch7State(intTemp); break;
                    case 7: deviceStates.get(SubID - 1).setSleepSwitch8State(intTemp); break;
                    case 8: deviceStates.get(SubID - 1).setSleepSwitch9State(intTemp); break;
                }
            }

            deviceStates.get(SubID - 1).setValid(true);
            deviceStates.get(SubID - 1).setARMIN(ARMIN);
            deviceStates.get(SubID - 1).setARMINtype(ARMINtype);
            deviceStates.get(SubID - 1).setSecurityPWD(SecurityPWD);

            Logger.d("#######", "-----------------------------------------------------------");
            Logger.d("#######", "g_HomeSecurityDataObject.SubID = " + SubID);
            Logger.d("#######", "-----------------------------------------------------------");
            Logger.d("#######", "g_HomeSecurityDataObject.Valid = " + deviceStates.get(SubID - 1).getValid());
            // The password is written as a fixed mask so the stored value never reaches the log.
            Logger.d("#######", "g_HomeSecurityDataObject.SecurityPWD = ****");
            Logger.d("#######", "g_HomeSecurityDataObject.ARMIN = " + deviceStates.get(SubID - 1).getARMIN());
            Logger.d("#######", "g_HomeSecurityDataObject.ARMINtype = " + deviceStates.get(SubID - 1).getARMINtype());
            Logger.d("#######", "-----------------------------------------------------------");
            // Zone states come from the zone-status reply, so until one arrives these lines show
            // whatever the unit already held.
            Logger.d("#######", "g_HomeSecurityDataObject.Zone1State = " + deviceStates.get(SubID - 1).getZone1State());
            Logger.d("#######", "g_HomeSecurityDataObject.Zone2State = " + deviceStates.get(SubID - 1).getZone2State());
            Logger.d("#######", "g_HomeSecurityDataObject.Zone3State = " + deviceStates.get(SubID - 1).getZone3State());
            Logger.d("#######", "g_HomeSecurityDataObject.Zone4State = " + deviceStates.get(SubID - 1).getZone4State());
            Logger.d("#######", "g_HomeSecurityDataObject.Zone5State = " + deviceStates.get(SubID - 1).getZone5State());
            Logger.d("#######", "g_HomeSecurityDataObject.Zone6State = " + deviceStates.get(SubID - 1).getZone6State());
            Logger.d("#######", "g_HomeSecurityDataObject.Zone7State = " + deviceStates.get(SubID - 1).getZone7State());
            Logger.d("#######", "g_HomeSecurityDataObject.Zone8State = " + deviceStates.get(SubID - 1).getZone8State());
            Logger.d("#######", "g_HomeSecurityDataObject.Zone9State = " + deviceStates.get(SubID - 1).getZone9State());
            Logger.d("#######", "-----------------------------------------------------------");
            Logger.d("#######", "g_HomeSecurityDataObject.Zone1Name = " + deviceStates.get(SubID - 1).getZone1Name());
            Logger.d("#######", "g_HomeSecurityDataObject.Zone2Name = " + deviceStates.get(SubID - 1).getZone2Name());
            Logger.d("#######", "g_HomeSecurityDataObject.Zone3Name = " + deviceStates.get(SubID - 1).getZone3Name());
            Logger.d("#######", "g_HomeSecurityDataObject.Zone4Name = " + deviceStates.get(SubID - 1).getZone4Name());
            Logger.d("#######", "g_HomeSecurityDataObject.Zone5Name = " + deviceStates.get(SubID - 1).getZone5Name());
            Logger.d("#######", "g_HomeSecurityDataObject.Zone6Name = " + deviceStates.get(SubID - 1).getZone6Name());
            Logger.d("#######", "g_HomeSecurityDataObject.Zone7Name = " + deviceStates.get(SubID - 1).getZone7Name());
            Logger.d("#######", "g_HomeSecurityDataObject.Zone8Name = " + deviceStates.get(SubID - 1).getZone8Name());
            Logger.d("#######", "g_HomeSecurityDataObject.Zone9Name = " + deviceStates.get(SubID - 1).getZone9Name());
            Logger.d("#######", "-----------------------------------------------------------");
            Logger.d("#######", "g_HomeSecurityDataObject.Zone1TLS = " + deviceStates.get(SubID - 1).getZone1TLS());
            Logger.d("#######", "g_HomeSecurityDataObject.Zone2TLS = " + deviceStates.get(SubID - 1).getZone2TLS());
            Logger.d("#######", "g_HomeSecurityDataObject.Zone3TLS = " + deviceStates.get(SubID - 1).getZone3TLS());
            Logger.d("#######", "g_HomeSecurityDataObject.Zone4TLS = " + deviceStates.get(SubID - 1).getZone4TLS());
            Logger.d("#######", "g_HomeSecurityDataObject.Zone5TLS = " + deviceStates.get(SubID - 1).getZone5TLS());
            Logger.d("#######", "g_HomeSecurityDataObject.Zone6TLS = " + deviceStates.get(SubID - 1).getZone6TLS());
            Logger.d("#######", "g_HomeSecurityDataObject.Zone7TLS = " + deviceStates.get(SubID - 1).getZone7TLS());
            Logger.d("#######", "g_HomeSecurityDataObject.Zone8TLS = " + deviceStates.get(SubID - 1).getZone8TLS());
            Logger.d("#######", "-----------------------------------------------------------");
            // The ExitSwitch, IndoorSwitch and SleepSwitch values are read through getters. The
            // bypass values stored above are reported only through these getters.
            Logger.d("#######", "g_HomeSecurityDataObject.ExitSwitch1 = " + deviceStates.get(SubID - 1).getExitSwitch1State());
            Logger.d("#######", "g_HomeSecurityDataObject.ExitSwitch2 = " + deviceStates.get(SubID - 1).getExitSwitch2State());
            Logger.d("#######", "g_HomeSecurityDataObject.ExitSwitch3 = " + deviceStates.get(SubID - 1).getExitSwitch3State());
            Logger.d("#######", "g_HomeSecurityDataObject.ExitSwitch4 = " + deviceStates.get(SubID - 1).getExitSwitch4State());
            Logger.d("#######", "g_HomeSecurityDataObject.ExitSwitch5 = " + deviceStates.get(SubID - 1).getExitSwitch5State());
            Logger.d("#######", "g_HomeSecurityDataObject.ExitSwitch6 = " + deviceStates.get(SubID - 1).getExitSwitch6State());
            Logger.d("#######", "g_HomeSecurityDataObject.ExitSwitch7 = " + deviceStates.get(SubID - 1).getExitSwitch7State());
            Logger.d("#######", "g_HomeSecurityDataObject.ExitSwitch8 = " + deviceStates.get(SubID - 1).getExitSwitch8State());
            Logger.d("#######", "g_HomeSecurityDataObject.ExitSwitch9 = " + deviceStates.get(SubID - 1).getExitSwitch9State());
            Logger.d("#######", "-----------------------------------------------------------");
            Logger.d("#######", "g_HomeSecurityDataObject.IndoorSwitch1 = " + deviceStates.get(SubID - 1).getIndoorSwitch1State());
            Logger.d("#######", "g_HomeSecurityDataObject.IndoorSwitch2 = " + deviceStates.get(SubID - 1).getIndoorSwitch2State());
            Logger.d("#######", "g_HomeSecurityDataObject.IndoorSwitch3 = " + deviceStates.get(SubID - 1).getIndoorSwitch3State());
            Logger.d("#######", "g_HomeSecurityDataObject.IndoorSwitch4 = " + deviceStates.get(SubID - 1).getIndoorSwitch4State());
            Logger.d("#######", "g_HomeSecurityDataObject.IndoorSwitch5 = " + deviceStates.get(SubID - 1).getIndoorSwitch5State());
            Logger.d("#######", "g_HomeSecurityDataObject.IndoorSwitch6 = " + deviceStates.get(SubID - 1).getIndoorSwitch6State());
            Logger.d("#######", "g_HomeSecurityDataObject.IndoorSwitch7 = " + deviceStates.get(SubID - 1).getIndoorSwitch7State());
            Logger.d("#######", "g_HomeSecurityDataObject.IndoorSwitch8 = " + deviceStates.get(SubID - 1).getIndoorSwitch8State());
            Logger.d("#######", "g_HomeSecurityDataObject.IndoorSwitch9 = " + deviceStates.get(SubID - 1).getIndoorSwitch9State());
            Logger.d("#######", "-----------------------------------------------------------");
            Logger.d("#######", "g_HomeSecurityDataObject.SleepSwitch1 = " + deviceStates.get(SubID - 1).getSleepSwitch1State());
            Logger.d("#######", "g_HomeSecurityDataObject.SleepSwitch2 = " + deviceStates.get(SubID - 1).getSleepSwitch2State());
            Logger.d("#######", "g_HomeSecurityDataObject.SleepSwitch3 = " + deviceStates.get(SubID - 1).getSleepSwitch3State());
            Logger.d("#######", "g_HomeSecurityDataObject.SleepSwitch4 = " + deviceStates.get(SubID - 1).getSleepSwitch4State());
            Logger.d("#######", "g_HomeSecurityDataObject.SleepSwitch5 = " + deviceStates.get(SubID - 1).getSleepSwitch5State());
            Logger.d("#######", "g_HomeSecurityDataObject.SleepSwitch6 = " + deviceStates.get(SubID - 1).getSleepSwitch6State());
            Logger.d("#######", "g_HomeSecurityDataObject.SleepSwitch7 = " + deviceStates.get(SubID - 1).getSleepSwitch7State());
            Logger.d("#######", "g_HomeSecurityDataObject.SleepSwitch8 = " + deviceStates.get(SubID - 1).getSleepSwitch8State());
            Logger.d("#######", "g_HomeSecurityDataObject.SleepSwitch9 = " + deviceStates.get(SubID - 1).getSleepSwitch9State());
            Logger.d("#######", "-----------------------------------------------------------");

        } catch (org.json.JSONException e) {
        }
    }

    /**
     * Copies the Zone array into zoneNState for unit SubID, in the same 1-based order as the
     * security info, then redraws the list. An invalid SubID returns before any write.
     */
    public final void jsonGetZoneStatus_CmdId(String str1) {
        Logger.d("#######", "getZoneStatus_CmdId()\n" + str1);

        try {
            JSONObject obj = new JSONObject(str1);

            int SubID = Integer.valueOf(obj.getString("SubID"));
            if (!isValidSubId(SubID)) {
                return;
            }

            JSONArray arrZone = obj.getJSONArray("Zone");
            for (int i = 0; i < arrZone.length(); i++) {
                // Same index rule as the security arrays: index 0 is zone 1, anything past index 8
                // is ignored, and missing entries keep their old state.
                int intVal = Integer.valueOf(arrZone.getString(i));
                switch (i) {
                    case 0:
                        deviceStates.get(SubID - 1).setZone1State(intVal);
                        break;
                    case 1:
                        deviceStates.get(SubID - 1).setZone2State(intVal);
                        break;
                    case 2:
                        deviceStates.get(SubID - 1).setZone3State(intVal);
                        break;
                    case 3:
                        deviceStates.get(SubID - 1).setZone4State(intVal);
                        break;
                    case 4:
                        deviceStates.get(SubID - 1).setZone5State(intVal);
                        break;
                    case 5:
                        deviceStates.get(SubID - 1).setZone6State(intVal);
                        break;
                    case 6:
                        deviceStates.get(SubID - 1).setZone7State(intVal);
                        break;
                    case 7:
                        deviceStates.get(SubID - 1).setZone8State(intVal);
                        break;
                    case 8:
                        deviceStates.get(SubID - 1).setZone9State(intVal);
                        break;
                }
            }

            Logger.d("#######", "-----------------------------------------------------------");
            Logger.d("#######", "g_HomeSecurityDataObject.SubID = " + SubID);
            Logger.d("#######", "-----------------------------------------------------------");
            // Reads the fields directly rather than through getters, so it shows exactly what was
            // just assigned.
            Logger.d("#######", "g_HomeSecurityDataObject.Zone1State = " + deviceStates.get(SubID - 1).getZone1State());
            Logger.d("#######", "g_HomeSecurityDataObject.Zone2State = " + deviceStates.get(SubID - 1).getZone2State());
            Logger.d("#######", "g_HomeSecurityDataObject.Zone3State = " + deviceStates.get(SubID - 1).getZone3State());
            Logger.d("#######", "g_HomeSecurityDataObject.Zone4State = " + deviceStates.get(SubID - 1).getZone4State());
            Logger.d("#######", "g_HomeSecurityDataObject.Zone5State = " + deviceStates.get(SubID - 1).getZone5State());
            Logger.d("#######", "g_HomeSecurityDataObject.Zone6State = " + deviceStates.get(SubID - 1).getZone6State());
            Logger.d("#######", "g_HomeSecurityDataObject.Zone7State = " + deviceStates.get(SubID - 1).getZone7State());
            Logger.d("#######", "g_HomeSecurityDataObject.Zone8State = " + deviceStates.get(SubID - 1).getZone8State());
            Logger.d("#######", "g_HomeSecurityDataObject.Zone9State = " + deviceStates.get(SubID - 1).getZone9State());
            Logger.d("#######", "-----------------------------------------------------------");

            // Runs only when the whole reply parsed. A JSONException skips the redraw, even if
            // some zones were already written.
            refreshListState();
        } catch (JSONException e) {

        }
    }


    /**
     * Guards every deviceStates.get(subId - 1) call. For example, with 3 units SubID 1 to 3 maps
     * to index 0 to 2, and 4 is rejected. A null list also returns false.
     */
    private static boolean isValidSubId(int subId) {
        return deviceStates != null && subId >= 1 && subId <= deviceStates.size();
    }

    /**
     * Entry point for a reply. Only replies with success true are handled. The data string is sent
     * to the zone or the security handler according to which key name it contains.
     */
    public final void handleMessage2(String msg) {

        try {
            JSONObject json = new JSONObject(msg);  // msg = { "success": true/false, "data": "..." }

            if (json.getBoolean("success")) {
                String data = json.getString("data");
                // The search covers the whole data text, values included. Any payload with "Zone"
                // anywhere, for example in a zone name, takes the zone branch and never reaches
                // the security branch. Keep this test first only if that precedence is wanted.
                if (data.indexOf("Zone") != -1) {
                    jsonGetZoneStatus_CmdId(data);
                } else if (data.indexOf("SecurityPWD") != -1) {
                    // The payload is parsed here as well as inside jsonGetSecurityInfo_CmdId,
                    // because SubID and the password are needed before that call.
                    JSONObject pwdObj = new JSONObject(data);
                    String subId = pwdObj.getString("SubID");
                    int subIdValue;
                    try {
                        // A non-numeric SubID returns here, before the shared password is changed
                        // and before the handler can throw NumberFormatException.
                        subIdValue = Integer.parseInt(subId);
                    } catch (NumberFormatException e) {
                        return;
                    }
                    if (!isValidSubId(subIdValue)) {
                        return;
                    }
                    // Set before the full parse, so a payload that later fails in
                    // jsonGetSecurityInfo_CmdId has still replaced the shared password.
                    securityPassword = pwdObj.getString("SecurityPWD");
                    jsonGetSecurityInfo_CmdId(data);
                    try {
                        // Requests zone status for the same unit, passing the SubID text exactly
                        // as received. A send failure is only printed, and the list below is still
                        // rebuilt.
                        app.publishToTopicsY("{\"action\":\"mqttgetZoneStatus\",\"data\":{\"Command\":\"DestIP=" + subId + "\",");
                    } catch (MqttException e) {
                        e.printStackTrace();
                    }

                    // Empties the list the previous adapter still holds before swapping in a new
                    // list and adapter.
                    items.clear();
                    items = buildListItems();
                    // The list is rebuilt from scratch and a new adapter is attached, so the view
                    // reflects the new unit data rather than a refresh of the old adapter.
                    adapter = new MqttSecurityModuleAdapter(this, getApplicationContext(), items);
                    listView.setAdapter(adapter);
                }
            }
        } catch (JSONException e) {
            // A malformed reply is only printed. Any unit fields already written before the
            // failure stay as they are.
            e.printStackTrace();
        }
    }





    // Parse a device list response and store the devices of the current account
    public final void handleDeviceListResponse(String payLoad) {
        // Each devicelist entry is a ";"-separated string. Field 2 has the form "unit-n", 4 is the
        // type, 5 the title, 6 the name, and 7 may carry a list after ";^". The security records
        // with type codes 13, 14 and 15 are inserted first, and then every entry goes through the
        // general loop.
        String data = "";
        String deviceType = "";
        String deviceName = "";
        String deviceDate = "";
        String deviceUID = "";
        boolean flagInclude = false;
        JSONObject jObject = null;
        String IpcamList = "";
        String IndoorList = "";
        String EM2231GWInfo = "";
        String PDN1201GWInfo = "";
        String PDN1501GWInfo = "";
        String securityInfo = "";
        int roomFlag = 0;
        int deviceTypeCode = 0;

        try {
            jObject = new JSONObject(payLoad);

            // Only a successful response carries a device list
            if (jObject.getBoolean("success") == true) {
                data = jObject.getString("data");

                Logger.d("####","#####################################");
                Logger.d("####", data);
                JSONObject tempObject = new JSONObject(data);
                JSONArray jsonArray = tempObject.getJSONArray("devicelist");
                Logger.d("####","#####################################");

                // An empty list returns before resetDeviceRecords, so the stored records stay
                // unchanged. The same holds when success is false.
                if (jsonArray.length() == 0)
                    return;

                // Every step below indexes accountList at accountIndex, so the list must be
                // non-null once this returns.
                if (gsf.registerRecords == null)
                    gsf.InitDB();

                gsf.RegisterRecord_UpdateDeviceList(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID(),
                            gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID(),
                            gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getSubID(), data);

                // Old records are cleared before any insert. commitDeviceRecords at the end runs
                // only if nothing between here and there throws.
                gsf.RegisterRecord_UpdateDeviceListBefore(SplashActivity.registerRecordsIndex, gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID(),
                        gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID(),
                        gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getSubID());

                long timeNow = (new Date()).getTime();
                boolean haveSecurityGW = false;
                // This scans the whole data text, so a gateway in any entry counts. The flag gates
                // the three security records and the indoor-station check in the 270/6 branches.
                if (data.contains(";270;4;")) {
                    haveSecurityGW = true;
                }

                // Process EM2231
                if (haveSecurityGW == true) {
                    // This matches an entry whose field 2 is this unit's id followed by "-1",
                    // whose field 3 is empty, and whose type and title are 232 and 1. The EM2231
                    // record is built only then.
                    if (data.contains(";" + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID() + "-1;;232;1;")) {
                        // Find DeviceType = "270" & DeviceTitle = "4" (GW of security module)
                        for (int j = 0; j < jsonArray.length(); j++) {
                            String gwInfo = jsonArray.getString(j);
                            // Only the first gateway entry is used. Its fields 0 to 3 are kept,
                            // and fields 4 to 6 are replaced by "270", "9" and the model tag.
                            if (gwInfo.contains(";270;4;")) {
                                String[] tempArray = gwInfo.split(";", 20);
                                EM2231GWInfo = tempArray[0] + ";" + tempArray[1] + ";" + tempArray[2]
                                        + ";" + tempArray[3] + ";270;9;EM2231GW;";
                                Logger.d("####", "EM2231 securityGWInfo = " + EM2231GWInfo);
                                break;
                            }
                        }
                        // Find DeviceType = "232" & DeviceTitle = "1" (Security module)
                        for (int j = 0; j < jsonArray.length(); j++) {
                            securityInfo = jsonArray.getString(j);
                            if (securityInfo.contains(";232;1;") &&
                                    securityInfo.contains(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID())) {
                                String[] tempArray = securityInfo.split(";", 20);
                                // Field 2 must contain "-", since piece 1 is read. Example: "12-3"
                                // appends "^232#1#12#3#" followed by the entry's field 0.
                                String[] tempArray1 = tempArray[2].split("-", 20);
                                EM2231GWInfo += "^232#1#" + tempArray1[0] + "#" + tempArray1[1] + "#" + tempArray[0];
                                Logger.d("####", "EM2231 securityInfo = " + EM2231GWInfo);
                            }
                        }
                        // Store the EM2231 device
                        String[] tempArray = EM2231GWInfo.split(";", 20);
                        // The header splits as follows: pieces 2 and 3 come from the gateway
                        // entry, 4 is "270", 5 is "9" and 6 is "EM2231GW". Example: a gateway
                        // field 2 of "12-1" gives deviceName "270_9_12_1". If no gateway entry
                        // matched, the header is empty, indexing throws, and the catch below skips
                        // commitDeviceRecords.
                        deviceName = tempArray[4] + "_" + tempArray[5] + "_" + tempArray[2].replace("-", "_");
                        deviceUID = tempArray[6];
                        deviceDate = tempArray[3];
                        // Each security record moves the stamp 99 s ahead. Three records get +99,
                        // +198 and +297 s, so their second-resolution stamps differ.
                        timeNow += 99000;
                        // %tT prints HH:MM:SS. Once the colons are removed, the stamp is 14
                        // digits: a four-digit year, then month, day, hour, minute and second, all
                        // in the default time zone.
                        String dateTime = String.format("%tY%tm%td%tT", timeNow,
                                timeNow,
                                timeNow,
                                timeNow
                        );
                        dateTime = dateTime.replace(":", "");
                        deviceType = getResources().getString(R.string.str_type_em2231_security_module_name);
                        String infox = EM2231GWInfo.replace("^","@@");
                        Logger.d("####","EM2231 info = " + EM2231GWInfo);
                        Logger.d("####","EM2231 infox = " + infox);
                        // split takes a regular expression in which "^" is an anchor, so each "^"
                        // is first turned into "@@" and the split is on ";@@". Only the first
                        // ";@@" follows the fixed ";EM2231GW;" header. Later entries are joined by
                        // a bare "@@" and stay inside piece 1. Example:
                        // "a;b;c;d;270;9;EM2231GW;@@232#1#12#1#x@@232#1#12#2#y" gives IndoorList
                        // "232#1#12#1#x@@232#1#12#2#y". With nothing appended there is one piece
                        // and the list is empty.
                        String[] tempArray1 = infox.split(";@@", 20);
                        if (tempArray1.length == 2) {
                            IndoorList = tempArray1[1];
                        } else {
                            IndoorList = "";
                        }
                        Logger.d("####","EM2231 length = " + tempArray1.length);
                        Logger.d("####","EM2231 IndoorList = " + IndoorList);
                        // Arguments 7 to 9 carry the composite key, the display name and field 3,
                        // in the same order as the general insert below fills them with
                        // deviceType, deviceName and deviceUID. Only the variable names differ,
                        // not the order of the content. The 1 and 13 fill the roomFlag and type
                        // code positions.
                        gsf.RegisterRecord_UpdateDeviceListAfter(dateTime,
                                gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID(),
                                gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID(),
                                gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getSubID(),
                                1,
                                13,
                                deviceName,
                                deviceType, deviceDate,
                                IndoorList);
                    }

                    // These are the same steps as the EM2231 block, for title 2 and type code 14.
                    // Both blocks can run, and each one advances timeNow.
                    if (data.contains(";" + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID() + "-1;;232;2;")) {
                        // Find DeviceType = "270" & DeviceTitle = "4" (GW of security module)
                        for (int j = 0; j < jsonArray.length(); j++) {
                            String gwInfo = jsonArray.getString(j);
                            if (gwInfo.contains(";270;4;")) {
                                String[] tempArray = gwInfo.split(";", 20);
                                PDN1201GWInfo = tempArray[0] + ";" + tempArray[1] + ";" + tempArray[2]
                                        + ";" + tempArray[3] + ";270;9;PDN1201GW;";
                                Logger.d("####", "PDN1201 securityGWInfo = " + PDN1201GWInfo);
                                break;
                            }
                        }
                        // Find DeviceType = "232" & DeviceTitle = "2" (Security gateway)
                        for (int j = 0; j < jsonArray.length(); j++) {
                            securityInfo = jsonArray.getString(j);
                            if (securityInfo.contains(";232;2;") &&
                                    securityInfo.contains(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID())) {
                                String[] tempArray = securityInfo.split(";", 20);
                                String[] tempArray1 = tempArray[2].split("-", 20);
                                PDN1201GWInfo += "^232#2#" + tempArray1[0] + "#" + tempArray1[1] + "#" + tempArray[0];
                                Logger.d("####", "PDN1201 securityInfo = " + PDN1201GWInfo);
                            }
                        }
                        // Store the PDN1201 device
                        String[] tempArray = PDN1201GWInfo.split(";", 20);
                        deviceName = tempArray[4] + "_" + tempArray[5] + "_" + tempArray[2].replace("-", "_");
                        deviceUID = tempArray[6];
                        deviceDate = tempArray[3];
                        timeNow += 99000;
                        String dateTime = String.format("%tY%tm%td%tT", timeNow,
                                timeNow,
                                timeNow,
                                timeNow
                        );
                        dateTime = dateTime.replace(":", "");
                        deviceType = getResources().getString(R.string.str_type_pdn1201_security_gateway_name);
                        String infox = PDN1201GWInfo.replace("^","@@");
                        Logger.d("####","PDN1201 info = " + PDN1201GWInfo);
                        Logger.d("####","PDN1201 infox = " + infox);
                        String[] tempArray1 = infox.split(";@@", 20);
                        if (tempArray1.length == 2) {
                            IndoorList = tempArray1[1];
                        } else {
                            IndoorList = "";
                        }
                        Logger.d("####","PDN1201 length = " + tempArray1.length);
                        Logger.d("####","PDN1201 IndoorList = " + IndoorList);
                        gsf.RegisterRecord_UpdateDeviceListAfter(dateTime,
                                gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID(),
                                gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID(),
                                gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getSubID(),
                                1,
                                14,
                                deviceName,
                                deviceType, deviceDate,
                                IndoorList);
                    }
                    // This loop runs whenever a security gateway exists, regardless of whether the
                    // two blocks above ran.
                    for (int k = 0; k < jsonArray.length(); k++) {
                        IndoorList = "";

                        securityInfo = jsonArray.getString(k);
                        // The length check guards field 7, which is read only when the entry has
                        // at least eight pieces.
                        String[] tempArray = securityInfo.split(";", 20);
                        // Find DeviceType = "232" & DeviceTitle = "3" (Security BA)
                        if (securityInfo.contains(";232;3;") && tempArray.length >= 8 &&
                                tempArray[7].contains(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID())) {
                            // Find DeviceType = "270" & DeviceTitle = "4" (GW of security module)
                            for (int j = 0; j < jsonArray.length(); j++) {
                                String gwInfo = jsonArray.getString(j);
                                if (gwInfo.contains(";270;4;")) {
                                    String[] tempArray3 = gwInfo.split(";", 20);
                                    PDN1501GWInfo = tempArray3[0] + ";" + tempArray3[1] + ";" +
                                            tempArray3[2] + ";" + tempArray3[3] + ";270;9;PDN1501GW;";
                                    Logger.d("####", "PDN1501 securityGWInfo = " + PDN1501GWInfo);
                                    break;
                                }
                            }
                            // Append the units of every security BA that lists this unit
                            for (int j = 0; j < jsonArray.length(); j++) {
                                String baInfo = jsonArray.getString(j);
                                String[] baArray = baInfo.split(";", 20);
                                if (baInfo.contains(";232;3;") && baArray.length >= 8 &&
                                        baArray[7].contains(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID())) {
                                    // Field 7 is a comma-separated list of unit entries such as
                                    // "12-1,13-2". Each part that contains the unit id must hold a
                                    // "-". Each such part appends "^232#3#unit#suffix#" followed
                                    // by the BA's field 0.
                                    String[] tempArray2 = baArray[7].split(",", 20);
                                    for (int l = 0; l < tempArray2.length; l++) {
                                        if (tempArray2[l].contains(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID())) {
                                            String[] tempArray3 = tempArray2[l].split("-", 20);
                                            PDN1501GWInfo += "^232#3#" + tempArray3[0] + "#" + tempArray3[1] + "#" + baArray[0];
                                            Logger.d("####", "PDN1501 securityInfo = " + PDN1501GWInfo);
                                        }
                                    }
                                }
                            }
                            // Store the PDN1501 device
                            String[] tempArray4 = PDN1501GWInfo.split(";", 20);
                            deviceName = tempArray4[4] + "_" + tempArray4[5] + "_" + tempArray4[2].replace("-", "_");
                            deviceUID = tempArray4[6];
                            deviceDate = tempArray4[3];
                            timeNow += 99000;
                            String dateTime = String.format("%tY%tm%td%tT", timeNow,
                                    timeNow,
                                    timeNow,
                                    timeNow
                            );
                            dateTime = dateTime.replace(":", "");
                            deviceType = getResources().getString(R.string.str_type_pdn1501_security_ba_name);
                            String infox = PDN1501GWInfo.replace("^", "@@");
                            Logger.d("####", "PDN1501 info = " + PDN1501GWInfo);
                            Logger.d("####", "PDN1501 infox = " + infox);
                            // There is no else branch here, because IndoorList was cleared at the
                            // top of the k loop. A single piece therefore leaves it empty.
                            String[] tempArray5 = infox.split(";@@", 20);
                            if (tempArray5.length == 2) {
                                IndoorList = tempArray5[1];
                            }
                            Logger.d("####", "PDN1501 length = " + tempArray5.length);
                            Logger.d("####", "PDN1501 IndoorList = " + IndoorList);
                            gsf.RegisterRecord_UpdateDeviceListAfter(dateTime,
                                    gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID(),
                                    gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID(),
                                    gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getSubID(),
                                    1,
                                    15,
                                    deviceName,
                                    deviceType, deviceDate,
                                    IndoorList);
                            // Only the first BA entry that lists this unit triggers a record. The
                            // inner loop has already gathered every matching BA, so this one
                            // PDN1501 record covers them all.
                            break;
                        }
                    }
                }

                for (int k = 0; k < jsonArray.length(); k++) {
                    // flagInclude and both lists are reset for each entry, but deviceTypeCode and
                    // roomFlag are not. Every branch that leaves flagInclude true must set both,
                    // or the previous entry's values are stored with this one.
                    flagInclude = true;

                    IpcamList = "";
                    IndoorList = "";

                    String info = jsonArray.getString(k);
                    // Fields 2 to 6 are read for every entry, so each entry needs at least seven
                    // ";"-separated pieces. Fewer pieces throw, and the whole list is dropped
                    // before commit. Field 7 is read only in the 270/6 branches. With a limit of
                    // 20, any fields past the twentieth stay joined in the last piece.
                    String[] infoArray = info.split(";", 20);
                    deviceType = infoArray[4] + "_" + infoArray[5] + "_" + infoArray[2].replace("-", "_");
                    deviceName = infoArray[6];
                    deviceUID = infoArray[3];

                    // The step grows with k and accumulates. For k = 0..4 the added offsets are 0,
                    // 1, 3, 6 and 10 s, so entries after the first each land on a later second.
                    timeNow += 1000 * k;
                    String dateTime = String.format("%tY%tm%td%tT", timeNow,
                            timeNow,
                            timeNow,
                            timeNow
                    );
                    dateTime = dateTime.replace(":", "");

                    // Both branches assign the same type codes and flags. This branch also
                    // replaces the empty name with a localized one. The other branch keeps the
                    // server's name, except for the 270/6 entry.
                    if (deviceName.length() == 0)
                    {
                        // The device has no name of its own, use the name of its type
                        if (infoArray[4].compareTo("210") == 0)
                        {
                            // Do nothing, this wall adaptor can't be added into Reega
                            flagInclude = false;
                        }
                        else if (infoArray[4].compareTo("220") == 0)
                        {
                            deviceName = getResources().getString(R.string.str_type_sysdoor_name);
                            deviceTypeCode = 2;
                            roomFlag = 1;
                        }
                        else if (infoArray[4].compareTo("231") == 0 && infoArray[5].compareTo("1") == 0)
                        {
                            // The security module is included only when it belongs to this unit
                            String[] infoArray1 = infoArray[2].split("-",20);
                            // The first part of field 2 before "-" must equal the unit id exactly,
                            // unlike the substring tests used for types 232 and 250.
                            if (gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID().compareTo(infoArray1[0]) == 0) {
                                deviceName = getResources().getString(R.string.str_type_indoor_security_module_name);
                                deviceTypeCode = 8;
                                roomFlag = 1;
                            }
                            else {
                                flagInclude = false;
                            }
                        }
                        else if (infoArray[4].compareTo("250") == 0 && infoArray[2].contains(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID()))
                        {
                            // The device type is "doorbell gateway"
                            deviceName = getResources().getString(R.string.str_type_doorbell_name);
                            deviceTypeCode = 4;
                            roomFlag = 1;
                        }
                        else if (infoArray[4].compareTo("260") == 0 && 
                                 (gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID().substring(0,5).compareTo("88692") == 0 ||
                                 gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID().substring(0,5).compareTo("88693") == 0))
                        {
                            // Do nothing, this CMS device can't be added into Reega
                            flagInclude = false;
                        }
                        else if (infoArray[4].compareTo("260") == 0)
                        {
                            // The device type is "Emergency device"; its type code depends on the account's access
                            if (gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID().compareTo("00000000") == 0 ||
                                gsf.CheckManagerGroupWithAccessControlOnly(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID(),
                                      gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getRule()))
                            {
                                // This is reached when the account id starts with neither "88692"
                                // nor "88693". That test reads five characters, so a shorter id
                                // throws and the list is dropped. Unit "00000000" gets code 5
                                // without a permission check.
                                deviceName = getResources().getString(R.string.str_type_emergency_name);
                                deviceTypeCode = 5;
                                roomFlag = 1;
                            }
                            else
                            {
                                deviceName = getResources().getString(R.string.str_type_emergency_name);
                                deviceTypeCode = 7;
                                roomFlag = 1;
                            }
                        }
                        else if (infoArray[4].compareTo("270") == 0 && infoArray[5].compareTo("2") == 0)
                        {
                            // The device type is "IP CAM Outdoor GW"
                            deviceName = getResources().getString(R.string.str_type_ipcamgw_name);
                            roomFlag = 1;
                            deviceTypeCode = 3;

                            // Everything after the first ";^" is kept as the camera list, with "^"
                            // turned into "@@" so that split does not treat it as an anchor.
                            String info2 = info.replace("^","@@");
                            Logger.d("####","info = " + info);
                            Logger.d("####","infox = " + info2);
                            String[] temp1 = info2.split(";@@", 20);
                            if (temp1.length == 2) {
                                IpcamList = temp1[1];
                            }
                            Logger.d("####","length = " + temp1.length);
                            Logger.d("####","IpcamList = " + IpcamList);

                        }
                        else if (infoArray[4].compareTo("270") == 0 && infoArray[5].compareTo("5") == 0)
                        {
                            // The device type is "Doorbell GW"
                            deviceName = getResources().getString(R.string.str_type_doorbell_ipcam_name);
                            deviceTypeCode = 3;
                            roomFlag = 1;

                            String info2 = info.replace("^","@@");
                            Logger.d("####","info = " + info);
                            Logger.d("####","infox = " + info2);
                            String[] temp1 = info2.split(";@@", 20);
                            if (temp1.length == 2) {
                                IpcamList = temp1[1];
                            }
                            Logger.d("####","length = " + temp1.length);
                            Logger.d("####","IpcamList = " + IpcamList);

                        }
                        else if (infoArray[4].compareTo("270") == 0 && infoArray[5].compareTo("6") == 0 && infoArray[7].contains("^230#"))
                        {
                            // The device type is "Doorbell Indoor"
                            deviceName = getResources().getString(R.string.str_type_doorbell_indoor_name);
                            deviceTypeCode = 6;
                            roomFlag = 1;

                            String info2 = info.replace("^","@@");
                            Logger.d("####","info = " + info);
                            Logger.d("####","infox = " + info2);
                            String[] temp1 = info2.split(";@@", 20);
                            if (temp1.length == 2) {
                                IndoorList = temp1[1];
                            }
                            Logger.d("####","length = " + temp1.length);
                            Logger.d("####","IndoorList = " + IndoorList);

                            // When a security gateway exists, the station is kept only if its list
                            // mentions this unit (as a substring). Without a gateway it is always
                            // kept.
                            if (haveSecurityGW == true && 
                                IndoorList.contains(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID()) == false)
                            {
                                // The security mode exists, but the indoor stations don't have this security
                                flagInclude = false;
                            }
                            // The indoor list is stored in place of the camera list
                            IpcamList = IndoorList;
                        }
                        else if (infoArray[4].compareTo("270") == 0 && infoArray[5].compareTo("3") == 0)
                        {
                            // The device type is "Manager"
                            deviceName = getResources().getString(R.string.str_type_manager_name);
                            roomFlag = 1;
                            deviceTypeCode = 1;
                        }
                        else if (infoArray[4].compareTo("270") == 0 && infoArray[5].compareTo("4") == 0)
                        {
                            // The device type is "System Door Gateway"
                            deviceName = getResources().getString(R.string.str_type_sysdoor_name);
                            deviceTypeCode = 11;
                            roomFlag = 1;
                        }
                        else if (infoArray[4].compareTo("270") == 0 && infoArray[5].compareTo("7") == 0)
                        {
                            // The device type is "PDN0001"
                            deviceName = getResources().getString(R.string.str_type_messagegw_name);
                            deviceTypeCode = 12;
                            roomFlag = 1;
                        }
                        else
                        {
                            // Do nothing, the other device can't be added into Reega
                            flagInclude = false;
                        }
                    }
                    else
                    {
                        if (infoArray[4].compareTo("210") == 0)
                        {
                            // Do nothing, this wall adaptor can't be added into Reega
                            flagInclude = false;
                        }
                        else if (infoArray[4].compareTo("220") == 0)
                        {
                            deviceTypeCode = 2;
                            roomFlag = 1;
                        }
                        else if (infoArray[4].compareTo("231") == 0 && infoArray[5].compareTo("1") == 0)
                        {
                            // The security module is included only when it belongs to this unit
                            String[] infoArray1 = infoArray[2].split("-",20);
                            if (gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID().compareTo(infoArray1[0]) == 0) {
                                roomFlag = 1;
                                deviceTypeCode = 8;
                            }
                            else {
                                flagInclude = false;
                            }
                        }
                        else if (infoArray[4].compareTo("250") == 0 && infoArray[2].contains(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID()))
                        {
                            // The device type is "Doorbell GW"
                            deviceTypeCode = 4;
                            roomFlag = 1;
                        }
                        else if (infoArray[4].compareTo("260") == 0 &&
                                (gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID().substring(0,5).compareTo("88692") == 0 ||
                                         gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID().substring(0,5).compareTo("88693") == 0))
                        {
                            // Do nothing, this CMS device can't be added into Reega
                            flagInclude = false;
                        }
                        else if (infoArray[4].compareTo("260") == 0)
                        {
                            // The device type is "Emergency device"; its type code depends on the account's access
                            if (gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID().compareTo("00000000") == 0 ||
                                gsf.CheckManagerGroupWithAccessControlOnly(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID(),
                                      gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getRule()))
                            {
                                deviceTypeCode = 5;
                                roomFlag = 1;
                            }
                            else
                            {
                                deviceTypeCode = 7;
                                roomFlag = 1;
                            }
                        }
                        else if (infoArray[4].compareTo("270") == 0 && infoArray[5].compareTo("2") == 0)
                        {
                            // The device type is "IP CAM Outdoor GW"
                            deviceTypeCode = 3;
                            roomFlag = 1;

                            String info2 = info.replace("^","@@");
                            Logger.d("####","info = " + info);
                            Logger.d("####","infox = " + info2);
                            String[] temp1 = info2.split(";@@", 20);
                            if (temp1.length == 2) {
                                IpcamList = temp1[1];
                            }
                            Logger.d("####","length = " + temp1.length);
                            Logger.d("####","IpcamList = " + IpcamList);

                        }
                        else if (infoArray[4].compareTo("270") == 0 && infoArray[5].compareTo("5") == 0)
                        {
                            // The device type is "Doorbell device"
                            deviceTypeCode = 3;
                            roomFlag = 1;

                            String info2 = info.replace("^","@@");
                            Logger.d("####","info = " + info);
                            Logger.d("####","infox = " + info2);
                            String[] temp1 = info2.split(";@@", 20);
                            if (temp1.length == 2) {
                                IpcamList = temp1[1];
                            }
                            Logger.d("####","length = " + temp1.length);
                            Logger.d("####","IpcamList = " + IpcamList);

                        }
                        else if (infoArray[4].compareTo("270") == 0 && infoArray[5].compareTo("6") == 0 && infoArray[7].contains("^230#"))
                        {
                            // The device type is "Doorbell indoor"
                            deviceName = getResources().getString(R.string.str_type_doorbell_indoor_name);
                            deviceTypeCode = 6;
                            roomFlag = 1;

                            String info2 = info.replace("^","@@");
                            Logger.d("####","info = " + info);
                            Logger.d("####","infox = " + info2);
                            String[] temp1 = info2.split(";@@", 20);
                            if (temp1.length == 2) {
                                IndoorList = temp1[1];
                            }
                            Logger.d("####","length = " + temp1.length);
                            Logger.d("####","IndoorList = " + IndoorList);

                            if (haveSecurityGW == true && 
                                IndoorList.contains(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID()) == false)
                            {
                                // The security mode exists, but the indoor stations don't have this security
                                flagInclude = false;
                            }
                            // The indoor list is stored in place of the camera list
                            IpcamList = IndoorList;
                        }
                        else if (infoArray[4].compareTo("270") == 0 && infoArray[5].compareTo("3") == 0)
                        {
                            // The device type is "Manager"
                            deviceTypeCode = 1;
                            roomFlag = 1;
                        }
                        else if (infoArray[4].compareTo("270") == 0 && infoArray[5].compareTo("4") == 0)
                        {
                            // The device type is "System Door Gateway"
                            deviceTypeCode = 11;
                            roomFlag = 1;
                        }
                        else if (infoArray[4].compareTo("270") == 0 && infoArray[5].compareTo("7") == 0)
                        {
                            // The device type is "PDN0001"
                            deviceTypeCode = 12;
                            roomFlag = 1;
                        }
                        else
                        {
                            // Do nothing, the other device can't be added into Reega
                            flagInclude = false;
                        }
                    }

                    Logger.e("####", "flagInclude = " + flagInclude);

                    if (flagInclude == true) {
                        Logger.d("####", "dateTime = " + dateTime);
                        Logger.d("####", "DeviceType = " + deviceType);
                        Logger.d("####", "DeviceName = " + deviceName);
                        Logger.d("####", "DeviceUID = " + deviceUID);
                        Logger.d("####", "IpcamList = " + IpcamList);

                        // Argument order is roomFlag, type code, composite key, name, field 3, and
                        // then the camera or indoor list.
                        gsf.RegisterRecord_UpdateDeviceListAfter(dateTime,
                                gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID(),
                                gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID(),
                                gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getSubID(),
                                roomFlag,
                                deviceTypeCode,
                                deviceType,
                                deviceName, deviceUID,
                                IpcamList);

                        Logger.d("####", "#####################################");
                    }
                }

                // This is reached only when every entry was processed. Any exception above jumps
                // to the catch and skips this call.
                gsf.RegisterRecord_UpdateDeviceListEnd();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }






    /**
     * Every key below is read with getString, so a missing key throws JSONException before any
     * state changes. When that happens, no password is stored, no zone request is sent and the
     * list stays as it was.
     */
    public final void handleSecurityInfo(String payload) {
        try {
            // The payload's "data" field is itself a JSON string, so it is parsed a second time.
            JSONObject jStatus = new JSONObject(payload);
            boolean success = jStatus.getBoolean("success");

            if (success) {
                String data = jStatus.getString("data");
                JSONObject jData = new JSONObject(data);
                // SubID is what the zone status request below uses as DestIP.
                String DestIP = jData.getString("SubID");
                String SecurityPWD = jData.getString("SecurityPWD");
                String TLS = jData.getString("TLS");
                String ExitModeBypass = jData.getString("ExitModeBypass");
                String IndoorModeBypass = jData.getString("IndoorModeBypass");
                String SleepModeBypass = jData.getString("SleepModeBypass");

                String ARMIN = jData.getString("ARMIN");
                String ARMINtype = jData.getString("ARMINtype");
                String Name = jData.getString("Name");

                Logger.d("### SecurityInfo ###", "SubID = " + DestIP);
                // The password is masked so its value never reaches the log.
                Logger.d("### SecurityInfo ###", "SecurityPWD = ****");
                Logger.d("### SecurityInfo ###", "TLS = " + TLS);
                Logger.d("### SecurityInfo ###", "ExitModeBypass = " + ExitModeBypass);
                Logger.d("### SecurityInfo ###", "IndoorModeBypass = " + IndoorModeBypass);
                Logger.d("### SecurityInfo ###", "SleepModeBypass = " + SleepModeBypass);
                Logger.d("### SecurityInfo ###", "ARMIN = " + ARMIN);
                Logger.d("### SecurityInfo ###", "ARMINtype = " + ARMINtype);
                Logger.d("### SecurityInfo ###", "Name = " + Name);

                // The password is kept in a static field, so it is shared by every instance of
                // this activity.
                securityPassword = SecurityPWD;

                jsonGetSecurityInfo_CmdId(data);

                try {
                    // Get Current Zone Status
                    String req = "{\"action\":\"mqttgetZoneStatus\",\"data\":{\"Command\":\"DestIP=" + DestIP + "\",";
                    // A failed send is only printed; the list is still rebuilt afterwards.
                    app.publishToTopicsY(req);
                } catch (MqttException e) {
                    e.printStackTrace();
                }

                // The old list is emptied and then replaced by a fresh list and a new adapter. The
                // 9 passed to the adapter matches the one in handleHomeSecurityMode.
                items.clear();
                items = buildListItems();
                adapter = new MqttSecurityModuleAdapter(this, getApplicationContext(), items);
                listView.setAdapter(adapter);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public final void handleHomeSecurityMode(String payload) {
        try {
            JSONObject jStatus = new JSONObject(payload);
            boolean success = jStatus.getBoolean("success");

            if (success) {
                String data = jStatus.getString("data");
                JSONObject jData = new JSONObject(data);
                String tmode = jData.getString("HomeSecurityMode");
                // An empty mode string is ignored and the current mode is kept.
                if (tmode.length() != 0) {
                    // Integer.valueOf throws NumberFormatException for a non-numeric mode, and the
                    // JSONException catch below does not handle it. For example, "3" becomes 3.
                    int rMode = Integer.valueOf(tmode);
                    // The list and adapter are rebuilt only when the mode actually changes, so
                    // repeated reports of the same mode leave the view untouched.
                    if (mHomeSecurityMode != rMode) {
                        mHomeSecurityMode = rMode;

                        items.clear();
                        items = buildListItems();
                        adapter = new MqttSecurityModuleAdapter(this, getApplicationContext(), items);
                        listView.setAdapter(adapter);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * System info arrives as three nested JSON strings: data, then System, then Where and Who.
     * Each level is parsed in turn, and a missing key at any level aborts the whole update.
     */
    public final void handleSystemInfo(String payload) {
        String CidName, DevName;
        String CAP, INFO, URL, EMAIL;

        try {
            JSONObject jStatus = new JSONObject(payload);
            boolean success = jStatus.getBoolean("success");

            if (success) {
                String data = jStatus.getString("data");

                JSONObject jData = new JSONObject(data);
                String tmpSystem = jData.getString("System");

                jData = new JSONObject(tmpSystem);

                // Parse Where
                String tmpWhere = jData.getString("Where");
                JSONObject jWhere = new JSONObject(tmpWhere);

                CidName = jWhere.getString("CidName");
                DevName = jWhere.getString("DevName");

                // Parse Who
                String tmpWho = jData.getString("Who");
                JSONObject jWho = new JSONObject(tmpWho);

                CAP = jWho.getString("CAP");
                INFO = jWho.getString("INFO");
                URL = jWho.getString("URL");
                EMAIL = jWho.getString("EMAIL");

                Logger.d("### GetSystem ###", "EMAIL = " + EMAIL);
                Logger.d("### GetSystem ###", "CAP = " + CAP);
                Logger.d("### GetSystem ###", "INFO = " + INFO);
                Logger.d("### GetSystem ###", "URL = " + URL);

                // Loads the account list if it has not been loaded yet, because the comparison
                // below indexes into it at selectedAccountIndex.
                if (gsf.registerRecords == null) {
                    gsf.InitDB();
                }

                // Each received value is compared with the selected stored account, and the record
                // is rewritten only when at least one of the six differs. String.compareTo throws
                // NullPointerException if a stored field is null, and that exception is not caught
                // by the JSONException handler.
                if ((CidName.compareTo(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityName()) != 0)
                        || (DevName.compareTo(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getDeviceName()) != 0)
                        || (EMAIL.compareTo(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getEmail()) != 0)
                        || (CAP.compareTo(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCap()) != 0)
                        || (INFO.compareTo(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote2()) != 0)
                        || (URL.compareTo(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote3()) != 0)) {

                    if (gsf.registerRecords == null) {
                        gsf.InitDB();
                    }

                    // The auth info is rewritten only when CidName changed, not when only the
                    // other five fields differ.
                    boolean cid_pass_change = false;
                    if (CidName.compareTo(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityName()) != 0)
                        cid_pass_change = true;

                    // Arguments are positional. Only CidName, DevName, CAP, EMAIL, INFO and URL
                    // come from the payload; every other field is copied back from the stored
                    // account. Null qrCode3 to qrCode13 and mqttListen are written as empty
                    // strings, while qrCode, qrCode1 and qrCode2 are passed as they are.
                    gsf.RegisterRecord_Add(
                            gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getDateTime()             // UserName
                            , gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID()           // Password
                            , CidName                                     // CidName
                            , gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getUID()           // CidStatus
                            , gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID()           // GW
                            , gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getSubID()           // MD
                            , gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getGwType()           // SP
                            , gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getDeviceTypeId()           // SS
                            , gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getDeviceType()           // DevSerial
                            , DevName                                     // DevName
                            , gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getECard()           // DevIcon
                            , CAP                                         // CAP
                            , gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getFormatType()           // USER
                            , gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getRule()           // TOKEN
                            , gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getFormat()           // CMD
                            , gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getSuffix()           // DevicePicture
                            , gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getValid()           // Disable
                            , gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getPassword()         // LuaVer
                            , gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getPinCode()           // Port
                            , EMAIL                                       // EMAIL
                            , gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote1()           // PREMISSION
                            , INFO                                        // INFO
                            , URL                                         // URL
                            , gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote4()           // QrCode
                            , gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote5()           // UserLegth
                            , gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote6()           // PwdLegth
                            , gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getUNID()           // DomainName
                            , gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getSn()           // RFu8
                            , gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getApiKey()           // RFsn
                            , gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getLocationName()           // RFlen
                            , gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getUserName()           // RFchk
                            , gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getHomeName()           // QrCode1
                            , gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getLoginInfo()           // QrCode2
                            , (gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote11() == null) ? "" : gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote11()           // QrCode3
                            , (gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote12() == null) ? "" : gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote12()           // QrCode4
                            , (gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote13() == null) ? "" : gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote13()           // QrCode5
                            , (gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote14() == null) ? "" : gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote14()           // QrCode6
                            , (gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote15() == null) ? "" : gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote15()           // QrCode7
                            , (gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote16() == null) ? "" : gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote16()           // QrCode8
                            , (gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote21() == null) ? "" : gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote21()           // QrCode9
                            , (gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote22() == null) ? "" : gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote22()           // QrCode10
                            , (gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote23() == null) ? "" : gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote23()           // QrCode11
                            , (gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote24() == null) ? "" : gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote24()           // QrCode12
                            , (gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote25() == null) ? "" : gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote25()           // QrCode13
                            , (gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote26() == null) ? "" : gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote26()           // MqttListen
                    );

                    if (cid_pass_change) {
                        // The auth update pairs the stored password, gw and md with the newly
                        // received CidName.
                        gsf.RegisterRecord_UpdateCIDName(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID(), gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID(), gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getSubID(), CidName);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * SubID and Zone must both be present, even though they are only logged; the whole data string
     * is then handed to jsonGetZoneStatus_CmdId.
     */
    public final void handleZoneStatus(String payload) {
        try {
            JSONObject jStatus = new JSONObject(payload);
            boolean success = jStatus.getBoolean("success");

            if (success) {
                String data = jStatus.getString("data");
                JSONObject jData = new JSONObject(data);
                String DestIP = jData.getString("SubID");
                String Zone = jData.getString("Zone");

                Logger.d("### ZoneStatus ###", "SubID = " + DestIP);
                Logger.d("### ZoneStatus ###", "Zone = " + Zone);

                jsonGetZoneStatus_CmdId(data);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }





    /**
     * Only one dialog is ever created. A second call just refreshes the message on the existing,
     * non-cancelable dialog.
     */
    public final void showLoginProgress() {
        ProgressDialog s = this.progressDialog;
        if (s == null) {
            this.progressDialog = new ProgressDialog(this.activity);
            this.progressDialog.setMessage(this.getResources().getString(R.string.str_main_login) + "...  \n" + this.getResources().getString(R.string.str_main_please_wait));
            this.progressDialog.setCancelable(false);
            this.progressDialog.show();
        } else {
            s.setMessage(this.getResources().getString(R.string.str_main_login) + "...  \n" + this.getResources().getString(R.string.str_main_please_wait));
        }
    }

    /**
     * Walks every entry of the server's mobile list and compares it with the current account from
     * SplashActivity. The method ends by requesting the device list unless it returned early.
     */
    public final void handleMobileList(String message) {
        String data = "";
        try {
            JSONObject result = new JSONObject(message);
            boolean success = result.getBoolean("success");
            if (success == true) {
                data = result.getString("data");
                JSONArray jsArray = new JSONArray(data);
                for (int i = 0; i < jsArray.length(); i++) {
                    JSONObject jsObj = (JSONObject) jsArray.get(i);
                    String CID = jsObj.getString("CID");
                    String ID = jsObj.getString("ID");
                    String SubID = jsObj.getString("SubID");
                    String PhoneName = jsObj.getString("PhoneName");
                    String Password = jsObj.getString("Password");
                    String isCheck = jsObj.getString("isCheck");
                    String UNID = jsObj.getString("UNID");
                    String JPUSH = jsObj.getString("JPUSH");
                    String FCM = jsObj.getString("FCM");
                    Logger.d("### QMList ###", "CID = " + CID);
                    Logger.d("### QMList ###", "ID = " + ID);
                    Logger.d("### QMList ###", "SubID = " + SubID);
                    Logger.d("### QMList ###", "PhoneName = " + PhoneName);
                    // Only whether the password is empty is logged, never its value.
                    Logger.d("### QMList ###", "Password = " + (Password.length() == 0 ? "" : "***"));
                    Logger.d("### QMList ###", "isCheck = " + isCheck);
                    Logger.d("### QMList ###", "UNID = " + UNID);
                    Logger.d("### QMList###", "JPUSH = " + JPUSH);
                    Logger.d("### QMList ###", "FCM = " + FCM);
                    Logger.e("### QMList ###", "=======================================");
                    // Only entries with SubID "1" carry the Designated and DisplayName fields used
                    // below.
                    if (SubID.compareTo("1") == 0) {
                        try {
                            String Designated = jsObj.getString("Designated");
                            String DisplayName = jsObj.getString("DisplayName");
                            Logger.d("### Designated ###", "HTTP_Community_QueryMobileList_xxxx   Designatedx = " + Designated);
                            Logger.d("### Designated ###", "HTTP_Community_QueryMobileList_xxxx  DisplayName = " + DisplayName);
                            // Key built as cid_id_subId, for example "A_B_3".
                            String designatedKey = gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID() + "_" + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID() + "_" + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getSubID();
                            boolean p = gsf.DesignatedRecord_Add(designatedKey, Designated);
                            if (p == true) {
                                SplashActivity.SyncDesignatedtRefresh = true;
                            }
                            // && binds tighter than ||, so this reads as (server name non-blank,
                            // stored name non-null and the two differ after trimming) OR stored
                            // name is null. A null stored name is therefore always overwritten,
                            // even with a blank server name, which is written as "".
                            if (DisplayName.trim().length() != 0 && gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote21() != null && DisplayName.trim().compareTo(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote21().trim()) != 0 || gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote21() == null) {
                                gsf.RegisterRecord_UpdateDisplayName(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID(), gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID(), gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getSubID(), DisplayName.trim());
                                SplashActivity.SyncDesignatedtRefresh = true;
                            } else if (DisplayName.trim().length() == 0 && gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote21() != null && gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote21().trim().length() != 0) {
                                gsf.RegisterRecord_UpdateDisplayName(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID(), gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID(), gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getSubID(), "");
                                SplashActivity.SyncDesignatedtRefresh = true;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // configText is a field, so the last Designated seen stays set after this
                        // method.
                        configText = jsObj.getString("Designated");
                        Logger.d("### QMList_doorbell ###", "Designated = " + configText);
                        // A limit of 40 caps the result at 40 fields and keeps trailing empty
                        // fields. For example, "1;0;1" gives ["1","0","1"].
                        String[] configTextArray = configText.split(";", 40);
                        // The field at index SubId minus 1 belongs to the current account. With
                        // "1;0;1" and SubId "2", the field read is "0", so the account is shut
                        // out. An empty configText skips the check.
                        if (configText.length() != 0 && configTextArray[Integer.valueOf(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getSubID()) - 1].compareTo("1") != 0) {
                            CustomToast.showToast(activity, getResources().getString(R.string.str_main_admin_monitor_disable_hinty), 4000);
                            // The state is set, MQTT is disconnected and the flags are reset
                            // before finish(). The return also skips the device-list request at
                            // the end.
                            state = 2;
                            app.disconnect();
                            isPaused = false;
                            connected = false;
                            accountValid = false;
                            finish();
                            return;
                        }
                    }
                    if (gsf.registerRecords == null) {
                        gsf.InitDB();
                    }
                    // Only SubID and ID are matched against the current account; CID is not
                    // compared.
                    if (SubID.compareTo(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getSubID()) == 0 && ID.compareTo(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID()) == 0) {
                        if (UNID.length() == 0 || UNID.compareTo(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getUNID()) != 0) {
                            // The account is rebuilt only when both tests fail: the UNID is empty
                            // or different, and the FCM value is empty, differs, or there is no
                            // local token. If either one still matches, nothing changes.
                            if (FCM.length() == 0 || SplashActivity.FCM_regid == null || SplashActivity.FCM_regid.length() == 0 || FCM.compareTo(SplashActivity.FCM_regid) != 0) {
                                // The row is deleted first and then re-inserted. Every value below
                                // is read from accountList after the delete.
                                gsf.RegisterRecord_ForceClearMd5(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID(), gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID(), gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getSubID());
                                String CT1 = gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getDateTime();
                                String CT2 = gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID();
                                String CT3 = gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityName();
                                String CT4 = gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getUID();
                                String CT5 = gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID();
                                String CT6 = gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getSubID();
                                int CT7 = gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getGwType();
                                int CT8 = gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getDeviceTypeId();
                                String username = gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote13();
                                String password = gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote11();
                                String server = gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getECard();
                                String port = gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCap();
                                String url = gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getFormatType();
                                String topic = gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getRule();
                                String loginUrl = gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getFormat();
                                String p2p = gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getSuffix();
                                String newLoginUrl1 = gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getPassword();
                                String newLoginUrl2 = gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getPinCode();
                                String awsServerIp = gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getEmail();
                                String mediaurl = gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote1();
                                String iot_clientid = gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote2();
                                String iot_hostname = gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote3();
                                String iot_portnumber = gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote4();
                                String iot_caCrt = gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote5();
                                String iot_clientCrt = gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote6();
                                String unid = gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getUNID();
                                String iot_user = gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getSn();
                                String iot_pw = gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getApiKey();
                                String p2p_tunnel_url = gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getLocationName();
                                String iot_endpoint = gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getUserName();
                                String p2p_cert_url = gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getHomeName();
                                String iot_clientKey = gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getLoginInfo();

                                // From here on, null fields become "" before the insert. The
                                // fields above are passed as they are.
                                String device_name = gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote11() == null ? "" : gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote11();
                                String device_category = gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote12() == null ? "" : gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote12();
                                String device_type = gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote13() == null ? "" : gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote13();
                                String device_guid = gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote14() == null ? "" : gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote14();
                                String switch_status = gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote15() == null ? "" : gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote15();
                                String switch_dim = gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote16() == null ? "" : gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote16();
                                String display_name = gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote21() == null ? "" : gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote21();
                                String mirror_away_time = gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote22() == null ? "" : gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote22();
                                String mirror_home_time = gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote23() == null ? "" : gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote23();
                                String mirror_number = gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote24() == null ? "" : gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote24();
                                String mirror_play_status = gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote25() == null ? "" : gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote25();
                                String doorbell_status = gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote26() == null ? "" : gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote26();

                                // The argument order is positional and must match insertAccount.
                                // CT2, CT5 and CT6 carry the CID, ID and SubId. unid is the stored
                                // value, not the UNID just received.
                                gsf.RegisterRecord_AccountInvalid(CT1, CT2, CT3, CT4, CT5, CT6, CT7, CT8, username, password, server, port, url, topic, loginUrl, p2p, 0, newLoginUrl1, newLoginUrl2, awsServerIp, mediaurl, iot_clientid, iot_hostname, iot_portnumber, iot_caCrt, iot_clientCrt, unid, iot_user, iot_pw, p2p_tunnel_url, iot_endpoint, p2p_cert_url, iot_clientKey, device_name, device_category, device_type, device_guid, switch_status, switch_dim, display_name, mirror_away_time, mirror_home_time, mirror_number, mirror_play_status, doorbell_status);
                                // Logging out and returning skips the device-list request below.
                                Logout();
                                return;
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            // This is reached when the loop finishes, when success is false, and after a
            // JSONException. Only the early returns above skip it.
            app.publishToTopicsY("{\"action\":\"mqttgetDeviceList\",\"data\":{\"Command\":\"\",");
        } catch (MqttException e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies a reported HomeSecurityMode. Mode 9 is never stored, and the menu is rebuilt only
     * when the mode actually changes.
     */
    public final void handleSecurityMode(String message) {
        String data = "";
        int mode = 0;
        try {
            JSONObject result = new JSONObject(message);
            boolean success = result.getBoolean("success");
            if (success == true) {
                data = result.getString("data");
                JSONObject obj = new JSONObject(data);
                // This local shadows the state field, which this method leaves untouched.
                String state = obj.getString("HomeSecurityMode");
                if (state.length() != 0) {
                    mode = Integer.valueOf(state);
                    if (mHomeSecurityMode != mode && mode != 9) {
                        mHomeSecurityMode = mode;
                        // The old list is emptied, then replaced together with a new adapter, so
                        // the ListView never keeps a stale adapter.
                        items.clear();
                        items = buildListItems();
                        adapter = new MqttSecurityModuleAdapter(this, getApplicationContext(), items);
                        listView.setAdapter(adapter);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


	
	private static final String TAG = "tw.drasazo.reega.MqttSecurityModuleActivity";

	
		
	
	
		
	
	
	
	
	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		Logger.d(TAG, "### onCreate() ###");
		
		mHomeSecurityMode = 99;
		
		app = (MyApplication) getApplicationContext();
		
		activity = this;
		
		// The connection is dropped and the flags reset before the new login further down, so no
		// earlier session stays open across a re-created activity.
		app.disconnect();
		accountValid = false;
		isPaused = false;
		connected = false;
		
		gsf.InitDB();
				
		/* Get the user name in configuration data */
		StringBuilder builder = new StringBuilder("### MqttSecurityModuleActivity ###UserName = ");
		// Both reads index gsf.registerRecords by accountIndex. loadAccounts above must leave
		// the list non-null with that index in range, or this throws.
		Logger.d(TAG, builder.append(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getUserName()).toString());
		// deviceName is static, so the most recently created instance sets it for every reader.
		deviceName = gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getUserName();
		
		// deviceStates is static and shared by every instance. It is cleared in place rather than
		// replaced, so the same list object survives recreation of the activity.
		if (deviceStates == null)
        {
            deviceStates = new ArrayList();
        }
        else if (deviceStates.size() != 0)
        {
        	deviceStates.clear();
        }

		// Each appendAndCreate call is given the previous unit and returns the next one, so the
		// chain builds deviceStates in order. The last unit is added directly.
		HomeSecurityDataObject deviceState0 = new HomeSecurityDataObject();
        deviceStates.add(deviceState0); HomeSecurityDataObject deviceState1 = new HomeSecurityDataObject();
        deviceStates.add(deviceState1); HomeSecurityDataObject deviceState2 = new HomeSecurityDataObject();
        deviceStates.add(deviceState2); HomeSecurityDataObject deviceState3 = new HomeSecurityDataObject();
        deviceStates.add(deviceState3); HomeSecurityDataObject deviceState4 = new HomeSecurityDataObject();
        deviceStates.add(deviceState4); HomeSecurityDataObject deviceState5 = new HomeSecurityDataObject();
        deviceStates.add(deviceState5); HomeSecurityDataObject deviceState6 = new HomeSecurityDataObject();
        deviceStates.add(deviceState6); HomeSecurityDataObject deviceState7 = new HomeSecurityDataObject();
        deviceStates.add(deviceState7); HomeSecurityDataObject deviceState8 = new HomeSecurityDataObject();
        deviceStates.add(deviceState8); HomeSecurityDataObject deviceState9 = new HomeSecurityDataObject();
        deviceStates.add(deviceState9); HomeSecurityDataObject deviceState10 = new HomeSecurityDataObject();
        deviceStates.add(deviceState10); HomeSecurityDataObject deviceState11 = new HomeSecurityDataObject();
        deviceStates.add(deviceState11); HomeSecurityDataObject deviceState12 = new HomeSecurityDataObject();
        deviceStates.add(deviceState12); HomeSecurityDataObject deviceState13 = new HomeSecurityDataObject();
        deviceStates.add(deviceState13); HomeSecurityDataObject deviceState14 = new HomeSecurityDataObject();
        deviceStates.add(deviceState14); HomeSecurityDataObject deviceState15 = new HomeSecurityDataObject();
        deviceStates.add(deviceState15); HomeSecurityDataObject deviceState16 = new HomeSecurityDataObject();
        deviceStates.add(deviceState16);

		getSharedPreferences("ReegaPrefs", 0);
		
		setContentView(R.layout.activity_security_module);

		actionButton = (Button) findViewById(R.id.DevicesBack);
		statusText = (TextView) findViewById(R.id.DevicesTitleName);
		RelativeLayout titleLayout = (RelativeLayout) findViewById(R.id.title_layout);
		
		statusText.setTypeface(SplashActivity.Roboto_Light);
		
		actionButton.setVisibility(View.VISIBLE);
		actionButton.setOnClickListener(new InputClickListener(this, 0));

        if (items == null)
        {
        	items = new ArrayList();
        }
        else if (items.size() != 0)
        {
        	items.clear();
        }
        
		listView = (ListView) findViewById(R.id.SecurityListView);
        listView.setDivider(null);
		
        // The list built here replaces items, and the adapter below is given this new list.
        items = buildListItems();
             
        adapter = new MqttSecurityModuleAdapter(this, getApplicationContext(), items);
		listView.setAdapter(adapter);
		
		this.getWindow().setStatusBarColor(0xff64c800);
		
		// state is set to 1 before message 0 is posted, and the handler sees that value 100 ms
		// later.
		state = 1;
        postDelayedMessage(0, 100);
        
        // This is set before logging in so that onResume, which follows onCreate, finds
        // accountValid true and skips its own login and startMqttService branch.
        accountValid = true;
		app.startConnect_securityModule(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID(), gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID(), gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getSubID(), gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getSn());
		
		// requestPhase is reset to 0 before message 7 is queued, both here and in onResume.
		requestPhase = 0;
		
		postDelayedMessage(7, 100);
		
        showLoginProgress();		        
	}
	
	@Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		
		Logger.d(TAG, "### onActivityResult() ### " + requestCode + " / " + resultCode);
		
		// Message 0 is queued again whatever the request and result codes are.
		postDelayedMessage(0, 100);
    }
	
	@Override
	public final void onStart()
	{
		super.onStart();
		
		Logger.d(TAG, "### onStart() ###");	  
	}
	
	@Override
    public final void onRestart()
	{
		super.onRestart();
		
		Logger.d(TAG, "### onRestart() ###");		

	}

	@Override
	public final void onResume()
	{
		super.onResume(); 
		
		Logger.d(TAG, "### onResume() ###");	
		
		gsf.InitDB();
		// Both error strings must be non-null here. Any non-empty error tears the session down and
		// clears accountValid, so the next resume without errors logs in again.
		if (SplashActivity.Baidu_PushTitle.length() == 0)
		{
			// Login runs only once per valid session. accountValid stays true until an error, the
			// back key or a fresh onCreate resets it.
			if (accountValid == false)
		    {
				accountValid = true;
				
				// accounts is reloaded if the load above still left it null, before it is
				// dereferenced below.
				if (gsf.registerRecords == null)
				{
					gsf.InitDB();
				}
				
				gsf.CheckDomainIP(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID(), gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getSn());
				
				// Unlike loginMqtt in onCreate, this call also passes the account password.
				app.startConnect(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID(), gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID(), gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getSubID(), gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getUID(), gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getSn());
				
				requestPhase = 0;
				
				postDelayedMessage(7, 100);
				
		        showLoginProgress();
		    }
		}
		else
		{
			app.disconnect();
			accountValid = false;
			isPaused = false;
			connected = false;
		}
	}
	
	@Override
    public final void onPause()
	{
		super.onPause();
		
		Logger.d(TAG, "### onPause() ###");
	}
	
	@Override
    public final void onStop()
	{
		super.onStop();
		
		Logger.d(TAG, "### onStop() ###");
	}
	
	@Override
    public final void onDestroy()
	{
		super.onDestroy();
		
		Logger.d(TAG, "### onDestroy() ###");
		
		// Each dialog is dismissed and nulled before the activity ends, so no window stays
		// attached to a destroyed activity.
		if (firstDialog != null)
		{
			firstDialog.dismiss();
			firstDialog = null;
		}
		if (hintDialog != null)
		{
			hintDialog.dismiss();
			hintDialog = null;
		}
		dismiss_ProgressDialog();
		
		// state is 1 after onCreate, 2 after the back key and 0 once destroyed.
		state = 0;
		
		/* Clear all handler message queues */
		mMqttSecurityModuleActivityHandler.removeCallbacksAndMessages(null);
	}
	
	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// The service is released and MQTT disconnected before the default back handling runs,
		// which this method still reaches through super.
		if (keyCode == KeyEvent.KEYCODE_BACK)
	    {
			app.disconnect_unsubscribeToTopic();
			app.disconnect();
			accountValid = false;
			isPaused = false;
			connected = false;
			
			state = 2;
	    }
		
		return super.onKeyDown(keyCode, event);
	}
	
	
	/* Copies the zone states of every updated indoor unit into its indoor list items */
	public final void refreshListState()
	{
		int i;
		int j;
		MqttSecurityModuleDataObject item;
		
		// Unit numbers 1 to 8 map to deviceStates indexes 0 to 7, so the list must hold at least
		// eight entries before this runs. For example, an item with unitNumber 3 and zoneNumber 5
		// takes deviceStates.get(2).getZone5State().
		if (deviceStates.get(0).getValid())
        {
        	// The bound j is read once per loop, so items must not change size while the loop
        	// runs.
        	for (i = 0, j = items.size(); i < j; i++)
        	{
        		item = (MqttSecurityModuleDataObject) items.get(i);
        		
        		if (item.getSubID() == 1 && item.getNote1().compareTo("INDOOR") == 0)
                {
                    Logger.d("#######", "updateListState = 1");
                    switch (item.getId())
                    {
                    	case 1:
                    		item.setState(deviceStates.get(0).getZone1State());
                    		break;
                    		
                    	case 2:
                    		item.setState(deviceStates.get(0).getZone2State());
                    		break;
                    		
                    	case 3:
                    		item.setState(deviceStates.get(0).getZone3State());
                    		break;
                    		
                    	case 4:
                    		item.setState(deviceStates.get(0).getZone4State());
                    		break;
                    		
                    	case 5:
                    		item.setState(deviceStates.get(0).getZone5State());
                    		break;
                        
                    	case 6:
                    		item.setState(deviceStates.get(0).getZone6State());
                    		break;
                        
                    	case 7:
                    		item.setState(deviceStates.get(0).getZone7State());
                    		break;
                        
                    	case 8:
                    		item.setState(deviceStates.get(0).getZone8State());
                    		break;
                        
                    	case 9:
                    		item.setState(deviceStates.get(0).getZone9State());
                    		break;
                    }
                }
        	}
        }
		
		// The same copy is repeated for each unit up to 8, each guarded by its own updated flag.
		// The flags are not cleared here.
		if (deviceStates.get(1).getValid())
        {
        	for (i = 0, j = items.size(); i < j; i++)
        	{
        		item = (MqttSecurityModuleDataObject) items.get(i);
        		
        		if (item.getSubID() == 2 && item.getNote1().compareTo("INDOOR") == 0)
                {
                    Logger.d("#######", "updateListState = 2");
                    switch (item.getId())
                    {
                    	case 1:
                    		item.setState(deviceStates.get(1).getZone1State());
                    		break;
                    		
                    	case 2:
                    		item.setState(deviceStates.get(1).getZone2State());
                    		break;
                    		
                    	case 3:
                    		item.setState(deviceStates.get(1).getZone3State());
                    		break;
                    		
                    	case 4:
                    		item.setState(deviceStates.get(1).getZone4State());
                    		break;
                    		
                    	case 5:
                    		item.setState(deviceStates.get(1).getZone5State());
                    		break;
                        
                    	case 6:
                    		item.setState(deviceStates.get(1).getZone6State());
                    		break;
                        
                    	case 7:
                    		item.setState(deviceStates.get(1).getZone7State());
                    		break;
                        
                    	case 8:
                    		item.setState(deviceStates.get(1).getZone8State());
                    		break;
                        
                    	case 9:
                    		item.setState(deviceStates.get(1).getZone9State());
                    		break;
                    }
                }
        	}
        }
		
		if (deviceStates.get(2).getValid())
        {
        	for (i = 0, j = items.size(); i < j; i++)
        	{
        		item = (MqttSecurityModuleDataObject) items.get(i);
        		
        		if (item.getSubID() == 3 && item.getNote1().compareTo("INDOOR") == 0)
                {
                    Logger.d("#######", "updateListState = 3");
                    switch (item.getId())
                    {
                    	case 1:
                    		item.setState(deviceStates.get(2).getZone1State());
                    		break;
                    		
                    	case 2:
                    		item.setState(deviceStates.get(2).getZone2State());
                    		break;
                    		
                    	case 3:
                    		item.setState(deviceStates.get(2).getZone3State());
                    		break;
                    		
                    	case 4:
                    		item.setState(deviceStates.get(2).getZone4State());
                    		break;
                    		
                    	case 5:
                    		item.setState(deviceStates.get(2).getZone5State());
                    		break;
                        
                    	case 6:
                    		item.setState(deviceStates.get(2).getZone6State());
                    		break;
                        
                    	case 7:
                    		item.setState(deviceStates.get(2).getZone7State());
                    		break;
                        
                    	case 8:
                    		item.setState(deviceStates.get(2).getZone8State());
                    		break;
                        
                    	case 9:
                    		item.setState(deviceStates.get(2).getZone9State());
                    		break;
                    }
                }
        	}
        }
        
        if (deviceStates.get(3).getValid())
        {
        	for (i = 0, j = items.size(); i < j; i++)
        	{
        		item = (MqttSecurityModuleDataObject) items.get(i);
        		
        		if (item.getSubID() == 4 && item.getNote1().compareTo("INDOOR") == 0)
                {
                    Logger.d("#######", "updateListState = 4");
                    switch (item.getId())
                    {
                    	case 1:
                    		item.setState(deviceStates.get(3).getZone1State());
                    		break;
                    		
                    	case 2:
                    		item.setState(deviceStates.get(3).getZone2State());
                    		break;
                    		
                    	case 3:
                    		item.setState(deviceStates.get(3).getZone3State());
                    		break;
                    		
                    	case 4:
                    		item.setState(deviceStates.get(3).getZone4State());
                    		break;
                    		
                    	case 5:
                    		item.setState(deviceStates.get(3).getZone5State());
                    		break;
                        
                    	case 6:
                    		item.setState(deviceStates.get(3).getZone6State());
                    		break;
                        
                    	case 7:
                    		item.setState(deviceStates.get(3).getZone7State());
                    		break;
                        
                    	case 8:
                    		item.setState(deviceStates.get(3).getZone8State());
                    		break;
                        
                    	case 9:
                    		item.setState(deviceStates.get(3).getZone9State());
                    		break;
                    }
                }
        	}
        }
        
        if (deviceStates.get(4).getValid())
        {
        	for (i = 0, j = items.size(); i < j; i++)
        	{
        		item = (MqttSecurityModuleDataObject) items.get(i);
        		
        		if (item.getSubID() == 5 && item.getNote1().compareTo("INDOOR") == 0)
                {
                    Logger.d("#######", "updateListState =5");
                    switch (item.getId())
                    {
                    	case 1:
                    		item.setState(deviceStates.get(4).getZone1State());
                    		break;
                    		
                    	case 2:
                    		item.setState(deviceStates.get(4).getZone2State());
                    		break;
                    		
                    	case 3:
                    		item.setState(deviceStates.get(4).getZone3State());
                    		break;
                    		
                    	case 4:
                    		item.setState(deviceStates.get(4).getZone4State());
                    		break;
                    		
                    	case 5:
                    		item.setState(deviceStates.get(4).getZone5State());
                    		break;
                        
                    	case 6:
                    		item.setState(deviceStates.get(4).getZone6State());
                    		break;
                        
                    	case 7:
                    		item.setState(deviceStates.get(4).getZone7State());
                    		break;
                        
                    	case 8:
                    		item.setState(deviceStates.get(4).getZone8State());
                    		break;
                        
                    	case 9:
                    		item.setState(deviceStates.get(4).getZone9State());
                    		break;
                    }
                }
        	}
        }
        
        if (deviceStates.get(5).getValid())
        {
        	for (i = 0, j = items.size(); i < j; i++)
        	{
        		item = (MqttSecurityModuleDataObject) items.get(i);
        		
        		if (item.getSubID() == 6 && item.getNote1().compareTo("INDOOR") == 0)
                {
                    Logger.d("#######", "updateListState = 6");
                    switch (item.getId())
                    {
                    	case 1:
                    		item.setState(deviceStates.get(5).getZone1State());
                    		break;
                    		
                    	case 2:
                    		item.setState(deviceStates.get(5).getZone2State());
                    		break;
                    		
                    	case 3:
                    		item.setState(deviceStates.get(5).getZone3State());
                    		break;
                    		
                    	case 4:
                    		item.setState(deviceStates.get(5).getZone4State());
                    		break;
                    		
                    	case 5:
                    		item.setState(deviceStates.get(5).getZone5State());
                    		break;
                        
                    	case 6:
                    		item.setState(deviceStates.get(5).getZone6State());
                    		break;
                        
                    	case 7:
                    		item.setState(deviceStates.get(5).getZone7State());
                    		break;
                        
                    	case 8:
                    		item.setState(deviceStates.get(5).getZone8State());
                    		break;
                        
                    	case 9:
                    		item.setState(deviceStates.get(5).getZone9State());
                    		break;
                    }
                }
        	}
        }
        
        if (deviceStates.get(6).getValid())
        {
        	for (i = 0, j = items.size(); i < j; i++)
        	{
        		item = (MqttSecurityModuleDataObject) items.get(i);
        		
        		if (item.getSubID() == 7 && item.getNote1().compareTo("INDOOR") == 0)
                {
                    Logger.d("#######", "updateListState = 7");
                    switch (item.getId())
                    {
                    	case 1:
                    		item.setState(deviceStates.get(6).getZone1State());
                    		break;
                    		
                    	case 2:
                    		item.setState(deviceStates.get(6).getZone2State());
                    		break;
                    		
                    	case 3:
                    		item.setState(deviceStates.get(6).getZone3State());
                    		break;
                    		
                    	case 4:
                    		item.setState(deviceStates.get(6).getZone4State());
                    		break;
                    		
                    	case 5:
                    		item.setState(deviceStates.get(6).getZone5State());
                    		break;
                        
                    	case 6:
                    		item.setState(deviceStates.get(6).getZone6State());
                    		break;
                        
                    	case 7:
                    		item.setState(deviceStates.get(6).getZone7State());
                    		break;
                        
                    	case 8:
                    		item.setState(deviceStates.get(6).getZone8State());
                    		break;
                        
                    	case 9:
                    		item.setState(deviceStates.get(6).getZone9State());
                    		break;
                    }
                }
        	}
        }
        
        if (deviceStates.get(7).getValid())
        {
        	for (i = 0, j = items.size(); i < j; i++)
        	{
        		item = (MqttSecurityModuleDataObject) items.get(i);
        		
        		if (item.getSubID() == 8 && item.getNote1().compareTo("INDOOR") == 0)
                {
                    Logger.d("#######", "updateListState = 8");
                    switch (item.getId())
                    {
                    	case 1:
                    		item.setState(deviceStates.get(7).getZone1State());
                    		break;
                    		
                    	case 2:
                    		item.setState(deviceStates.get(7).getZone2State());
                    		break;
                    		
                    	case 3:
                    		item.setState(deviceStates.get(7).getZone3State());
                    		break;
                    		
                    	case 4:
                    		item.setState(deviceStates.get(7).getZone4State());
                    		break;
                    		
                    	case 5:
                    		item.setState(deviceStates.get(7).getZone5State());
                    		break;
                        
                    	case 6:
                    		item.setState(deviceStates.get(7).getZone6State());
                    		break;
                        
                    	case 7:
                    		item.setState(deviceStates.get(7).getZone7State());
                    		break;
                        
                    	case 8:
                    		item.setState(deviceStates.get(7).getZone8State());
                    		break;
                        
                    	case 9:
                    		item.setState(deviceStates.get(7).getZone9State());
                    		break;
                    }
                }
        	}
        }
        
        // This is called once after all eight units are checked, even when none was updated. It
        // must run on the UI thread.
        adapter.notifyDataSetChanged();
	}



    /**
     * This handler drives the whole screen. Each message number selects a step, and several steps
     * repost themselves to form the poll and timeout loops.
     */
    public static class ActivityHandler extends Handler {
        private static final String TAG = "tw.drasazo.reega.MqttSecurityModuleActivity";

        /**
         * The activity is reached only through a(), and its result is null-checked before use.
         */
        public final WeakReference<MqttSecurityModuleActivity> activityRef;

        public ActivityHandler(MqttSecurityModuleActivity activity) {
            // Bound to the main looper, so messages are handled on the UI thread whichever thread
            // posts them.
            super(Looper.getMainLooper());
            this.activityRef = new WeakReference<>(activity);
        }

        /**
         * Each message is dropped if the activity is gone or finishing, or if state is 0 or 2.
         * Otherwise what.what selects the step.
         */
        @Override
        public final void handleMessage(Message message) {
            // Delayed messages can arrive after the activity has finished, so a missing or
            // finishing activity ends the message with no reschedule.
            MqttSecurityModuleActivity activity = (MqttSecurityModuleActivity) activityRef.get();
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            // A state of 0 or 2 makes every message a no-op, and nothing gets reposted. Setting
            // state to 2 is therefore what stops the self-rescheduling message 0 loop and silences
            // any delayed message already in the queue.
            if (activity.state == 0 || activity.state == 2) {
                StringBuilder builder = new StringBuilder("### MqttSecurityModuleActivity State Invalid ###: ");
                Logger.d(TAG, builder.append(activity.state).toString());
                return;
            }
            switch (message.what) {
                // Message 0 is the 100 ms poll. It connects MQTT, then the device, handles at most
                // one queued message, checks for a notice or alert, and reposts itself.
                case 0:
                    Logger.d(TAG, new StringBuilder("### MqttSecurityModuleActivity_onTimer00Set ### ")
                                    .append(activity.accountValid).append(" - ").append(activity.isPaused).append(" - ").append(activity.connected).toString());
                    if (activity.isPaused) {
                        // The assignment inside the condition stores connectDevice's result in
                        // connected. Because of the && short-circuit, the device connect is
                        // attempted only while not yet connected. Once it succeeds, this block
                        // runs exactly once, because connected then stays true.
                        if (!activity.connected && (activity.connected = activity.app.DeviceReady())) {
                            Logger.d("### MQTT ###", "##################");
                            Logger.d("### MQTT ###", "##################");
                            Logger.d("### MQTT ###", "connect Device OK");
                            Logger.d("### MQTT ###", "##################");
                            Logger.d("### MQTT ###", "##################");

                            // StateManager is set to 1 only after both links are up.
                            Effects.getInstance().playSound(1);

                            CustomToast.showToast(activity.activity, activity.getResources().getString(R.string.str_main_please_wait), 4000);
                            // Setting requestPhase to 100 here is what tells message 7 to stop
                            // counting toward the login timeout. Without it, the timeout would
                            // still tear down a working session.
                            activity.requestPhase = 100;

                            // The progress dialog is dismissed only once the device link is up.
                            // Until then it stays visible.
                            activity.dismiss_ProgressDialog();

                            // The DestIP number is the fourth "_"-separated piece of the selected
                            // account's MAC string, parsed as an int. For example, "aa_bb_cc_12"
                            // gives 12. The limit of 10 means at most ten pieces, so extra
                            // separators end up in the last piece. A string with fewer than four
                            // pieces throws ArrayIndexOutOfBoundsException, and a non-numeric
                            // fourth piece throws NumberFormatException. Neither is caught here,
                            // so either one aborts this tick and the poll loop is never
                            // rescheduled.
                            activity.macAddress = Integer.valueOf(activity.gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getDeviceType().split("_", 10)[3]);

                            // Each request has its own try. A MqttException from the status
                            // request still lets the info request go out.
                            try {
                                activity.app.publishToTopicsY("{\"action\":\"mqttgetSecurityStatus\",\"data\":{\"Command\":\"DestIP=" + activity.macAddress + "\",");
                            } catch (MqttException e) {
                                e.printStackTrace();
                            }

                            try {
                                activity.app.publishToTopicsY("{\"action\":\"mqttgetSecurityInfo\",\"data\":{\"Command\":\"DestIP=" + activity.macAddress + "\",");
                            } catch (MqttException e) {
                                e.printStackTrace();
                            }
                        }
                    } else if (activity.isPaused = activity.app.MqttReady()) {
                        // The device connect is tried in the same tick as a successful MQTT
                        // connect. If it fails, later ticks take the isPaused branch above and
                        // retry only the device connect.
                        activity.connected = activity.app.DeviceReady();
                        Logger.d("### MQTT ###", "##################");
                        Logger.d("### MQTT ###", "##################");
                        Logger.d("### MQTT ###", "connect MQTT OK");
                        Logger.d("### MQTT ###", "##################");
                        Logger.d("### MQTT ###", "##################");
                        if (activity.connected) {
                            Logger.d("### MQTT ###", "##################");
                            Logger.d("### MQTT ###", "##################");
                            Logger.d("### MQTT ###", "connect Device OK");
                            Logger.d("### MQTT ###", "##################");
                            Logger.d("### MQTT ###", "##################");

                            // StateManager gets the same state, 1, as on the other connect path.
                            Effects.getInstance().playSound(1);

                            CustomToast.showToast(activity.activity, activity.getResources().getString(R.string.str_main_please_wait), 4000);
                            // Setting requestPhase to 100 here stops the message 7 timeout, as in
                            // the other connect branch.
                            activity.requestPhase = 100;

                            // The dialog is dismissed only after the device link succeeds in this
                            // same tick.
                            activity.dismiss_ProgressDialog();

                            // This parses the same fourth "_" piece as the other connect path and
                            // fails the same way on a short or non-numeric MAC string. Both paths
                            // must stay identical so the DestIP does not depend on which branch
                            // made the connection.
                            activity.macAddress = Integer.valueOf(activity.gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getDeviceType().split("_", 10)[3]);

                            // There are separate try blocks so a failed status publish does not
                            // skip the info publish.
                            try {
                                activity.app.publishToTopicsY("{\"action\":\"mqttgetSecurityStatus\",\"data\":{\"Command\":\"DestIP=" + activity.macAddress + "\",");
                            } catch (MqttException e) {
                                e.printStackTrace();
                            }

                            try {
                                activity.app.publishToTopicsY("{\"action\":\"mqttgetSecurityInfo\",\"data\":{\"Command\":\"DestIP=" + activity.macAddress + "\",");
                            } catch (MqttException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // One queued message is handled per tick, and only while both links are up.
                    // With the 100 ms reschedule, that caps handling at about ten messages per
                    // second. A backlog of 50 messages takes roughly five seconds to drain.
                    if (activity.isPaused && activity.connected && activity.app.g_MqttQueue.size() != 0) {
                        // The queue is read from index 0 and that entry is removed next, so
                        // messages are handled in arrival order. The payload is taken before
                        // removal, so the entry must not be removed first.
                        String m = ((MqttQueueDataObject) activity.app.g_MqttQueue.get(0)).getArrivedData();
                        activity.app.g_MqttQueue.remove(0);
                        Logger.e("### MQTT ###", "##################");
                        Logger.e("### MQTT ###", "##################");
                        Logger.e("### MQTT ###", new StringBuilder("### MQTT ###").append(m).append("### MQTT ###").append("##################").append("################## ").append(MqttSecurityModuleActivity.mHomeSecurityMode).toString());

                        // The first contains() match wins and matches anywhere in the payload. A
                        // payload naming two of these actions is routed only to the earlier
                        // branch. A message that matches none is discarded, because it was already
                        // removed from the queue. The checks are case-sensitive, so
                        // "mqttsetSecurityStatus" does not match the "mqttSecurityStatus" test
                        // above it.
                        if (m.contains("mqttgetSecurityStatus") || m.contains("mqttSecurityStatus")) {
                            activity.handleHomeSecurityMode(m);
                        } else if (m.contains("mqttsetSecurityStatus")) {
                            activity.handleSecurityMode(m);
                        } else if (m.contains("mqttgetSecurityInfo")) {
                            activity.handleSecurityInfo(m);
                        } else if (m.contains("mqttgetZoneStatus")) {
                            activity.handleZoneStatus(m);
                        } else if (m.contains("mqttNoticeMessage")) {
                            activity.handleMessage2(m);
                        } else if (m.contains("mqttgetSystem")) {
                            activity.handleSystemInfo(m);
                        } else if (m.contains("mqttqueryMobileList")) {
                            activity.handleMobileList(m);
                        } else if (m.contains("mqttgetDeviceList")) {
                            activity.handleDeviceListResponse(m);
                        }
                    }
                    // Any pending notice or alert text ends this screen. State goes to 2 first so
                    // that messages already posted are dropped once they arrive. Then both links
                    // are closed, the connection flags are cleared, and the task is brought
                    // forward before the activity finishes. The early return skips the reschedule
                    // at the end of message 0.
                    if (SplashActivity.Baidu_PushTitle.length() != 0) {
                        activity.state = 2;
                        activity.app.disconnect_unsubscribeToTopic();
                        activity.app.disconnect();
                        activity.accountValid = false;
                        activity.isPaused = false;
                        activity.connected = false;
                        MqttSecurityModuleActivity.BacklightCheck(activity);
                        ActivityManager systemService = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
                        Logger.d(TAG, "### MoveToFront(START)");
                        // moveToFront can throw, so the call is wrapped. A failure is only logged,
                        // and the activity still finishes below.
                        try {
                            List<ActivityManager.AppTask> appTasks = systemService.getAppTasks();
                            // An empty or null task list skips the move, and finishing still
                            // happens.
                            if (appTasks != null && !appTasks.isEmpty()) {
                                appTasks.get(0).moveToFront();
                                Logger.e(TAG, "### moveToFront done, check if App really foreground");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Logger.e(TAG, e.toString());
                        }
                        Logger.d(TAG, "### MoveToFront(END)");
                        activity.finish();
                        return;
                    }
                    // This repost keeps the poll alive. Any return above it, or a state of 0 or 2
                    // on the next tick, ends the loop.
                    activity.postDelayedMessage(0, 100L);
                    break;

                // Message 1 sends Cmd=9 once. The flag then blocks any repeat until message 4
                // clears it 2000 ms later, so two taps within two seconds send a single command.
                case 1:
                    Logger.d(TAG, new StringBuilder("### MqttSecurityModuleActivity_onTimer01Set ### ").append(activity.flag).toString());
                    if (!activity.flag) {
                        CustomToast.showToast(activity.activity, activity.getResources().getString(R.string.str_main_please_wait), 4000);
                        try {
                            // Cmd=9 carries no setHomeSecurityMode. The DestIP, Name and PassWord values are
                            // the current fields.
                            activity.app.publishToTopicsY("{\"action\":\"mqttsetSecurityStatus\",\"data\":{\"Command\":\"DestIP=" + activity.macAddress + "&Cmd=9&Name=" + deviceName + "&PassWord=" + securityPassword + "\",");
                        } catch (MqttException e) {
                            e.printStackTrace();
                        }
                        // The flag is set even when publish threw, so a failed send also blocks
                        // retries for the 2 seconds until message 4.
                        activity.flag = true;
                        // Message 4 reopens message 1 two seconds from now. Removing this post
                        // would leave message 1 blocked for good.
                        activity.postDelayedMessage(4, 2000L);
                    }
                    break;

                case 2:
                    Logger.d(TAG, "### MqttSecurityModuleActivity_onTimer02Set ###");
                    // Nothing is sent when the requested value equals the current mHomeSecurityMode, or
                    // when 4 is requested while the mode is 0. With the initial mHomeSecurityMode of
                    // 99, no request from 0 to 3 matches, so the first request always goes through
                    // the switch.
                    if (setHomeSecurityMode == mHomeSecurityMode || setHomeSecurityMode == 4 && mHomeSecurityMode == 0) {
                        break;
                    }
                    // Every zone taking part in the requested mode is checked before the mode is sent
                    switch (setHomeSecurityMode) {
                        // A request of 0 sends nothing from here. It only opens the password
                        // dialog and returns.
                        case 0:
                            MqttSecurityModuleActivity.showPasswordDialog(activity);
                            return;

                        // Mode 1 is checked against all eight units in deviceStates, nine channels
                        // each, using the getMode1ChannelN flags. deviceStates must hold at least
                        // eight HomeSecurityDataObject entries, or get() and the casts throw before anything
                        // is sent. Once zoneFault is true, every later block fails its first test,
                        // so no further getters run.
                        case 1: {
                            // A fault on channels 1 to 8 needs all five conditions at once. The
                            // unit is enabled, its channel value is neither 0 nor 6, the third
                            // status character is not '2', the mode flag is 1, and the channel
                            // setting is 1. A failure in any one of them leaves the zone clear.
                            boolean zoneFault = false;
                            if (!zoneFault && deviceStates.get(0).getValid()) {
                                // The channel value comes from UnitValueCalculator with the
                                // arguments 0 and 1 as passed. Only the results 0 and 6 keep the
                                // zone clear.
                                int value = Integer.valueOf(deviceStates.get(0).getZone1TLS().substring(0, 1));
                                deviceStates.get(0).getZone1TLS().charAt(1);
                                // The status string must have at least three characters. charAt(2)
                                // and the charAt(1) just above throw
                                // StringIndexOutOfBoundsException on a shorter string, and that
                                // exception is not caught anywhere in this handler.
                                boolean notTriggered = deviceStates.get(0).getZone1TLS().charAt(2) != '2';
                                // A status whose third character is '2' never counts as a fault,
                                // whatever the value and flags say.
                                if (value != 0 && value != 6 && notTriggered
                                        && deviceStates.get(0).getExitSwitch1State() == 1
                                        && deviceStates.get(0).getZone1State() == 1) {
                                    zoneFault = true;
                                }
                            }
                            // Channel 2 reads channel2Value, the channel 2 status, the mode-1 flag
                            // and the setting. The number in every getter of one block must match.
                            if (!zoneFault && deviceStates.get(0).getValid()) {
                                int value = Integer.valueOf(deviceStates.get(0).getZone2TLS().substring(0, 1));
                                deviceStates.get(0).getZone2TLS().charAt(1);
                                boolean notTriggered = deviceStates.get(0).getZone2TLS().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && deviceStates.get(0).getExitSwitch2State() == 1
                                        && deviceStates.get(0).getZone2State() == 1) {
                                    zoneFault = true;
                                }
                            }
                            // Channel 3 of unit 0 under mode 1 is checked, and it is reached only
                            // if channels 1 and 2 stayed clear.
                            if (!zoneFault && deviceStates.get(0).getValid()) {
                                int value = Integer.valueOf(deviceStates.get(0).getZone3TLS().substring(0, 1));
                                deviceStates.get(0).getZone3TLS().charAt(1);
                                boolean notTriggered = deviceStates.get(0).getZone3TLS().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && deviceStates.get(0).getExitSwitch3State() == 1
                                        && deviceStates.get(0).getZone3State() == 1) {
                                    zoneFault = true;
                                }
                            }
                            // Channel 4 of unit 0 follows the same five-part rule as channels 1 to
                            // 3.
                            if (!zoneFault && deviceStates.get(0).getValid()) {
                                int value = Integer.valueOf(deviceStates.get(0).getZone4TLS().substring(0, 1));
                                deviceStates.get(0).getZone4TLS().charAt(1);
                                boolean notTriggered = deviceStates.get(0).getZone4TLS().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && deviceStates.get(0).getExitSwitch4State() == 1
                                        && deviceStates.get(0).getZone4State() == 1) {
                                    zoneFault = true;
                                }
                            }
                            // Channel 5 of unit 0 is checked with the channel 5 getters only.
                            if (!zoneFault && deviceStates.get(0).getValid()) {
                                int value = Integer.valueOf(deviceStates.get(0).getZone5TLS().substring(0, 1));
                                deviceStates.get(0).getZone5TLS().charAt(1);
                                boolean notTriggered = deviceStates.get(0).getZone5TLS().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && deviceStates.get(0).getExitSwitch5State() == 1
                                        && deviceStates.get(0).getZone5State() == 1) {
                                    zoneFault = true;
                                }
                            }
                            // Channel 6 of unit 0 follows the same rule. A value of 6 here means
                            // the computed value, not the channel number.
                            if (!zoneFault && deviceStates.get(0).getValid()) {
                                int value = Integer.valueOf(deviceStates.get(0).getZone6TLS().substring(0, 1));
                                deviceStates.get(0).getZone6TLS().charAt(1);
                                boolean notTriggered = deviceStates.get(0).getZone6TLS().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && deviceStates.get(0).getExitSwitch6State() == 1
                                        && deviceStates.get(0).getZone6State() == 1) {
                                    zoneFault = true;
                                }
                            }
                            // Channel 7 of unit 0 is checked only while no fault has been found.
                            if (!zoneFault && deviceStates.get(0).getValid()) {
                                int value = Integer.valueOf(deviceStates.get(0).getZone7TLS().substring(0, 1));
                                deviceStates.get(0).getZone7TLS().charAt(1);
                                boolean notTriggered = deviceStates.get(0).getZone7TLS().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && deviceStates.get(0).getExitSwitch7State() == 1
                                        && deviceStates.get(0).getZone7State() == 1) {
                                    zoneFault = true;
                                }
                            }
                            // Channel 8 of unit 0 is the last channel that uses a value and a
                            // status character.
                            if (!zoneFault && deviceStates.get(0).getValid()) {
                                int value = Integer.valueOf(deviceStates.get(0).getZone8TLS().substring(0, 1));
                                deviceStates.get(0).getZone8TLS().charAt(1);
                                boolean notTriggered = deviceStates.get(0).getZone8TLS().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && deviceStates.get(0).getExitSwitch8State() == 1
                                        && deviceStates.get(0).getZone8State() == 1) {
                                    zoneFault = true;
                                }
                            }
                            // Channel 9 uses a different rule. It has no computed value and no
                            // status character. It counts as a fault when its type is 1, the unit
                            // is enabled, and both the mode-1 flag and the setting are 1.
                            if (!zoneFault && deviceStates.get(0).getARMINtype() == 1
                                    && deviceStates.get(0).getValid()
                                    && deviceStates.get(0).getExitSwitch9State() == 1
                                    && deviceStates.get(0).getZone9State() == 1) {
                                zoneFault = true;
                            }

                            // Unit 1 is checked only when every channel of unit 0 was clear under
                            // mode 1.
                            if (!zoneFault && deviceStates.get(1).getValid()) {
                                int value = Integer.valueOf(deviceStates.get(1).getZone1TLS().substring(0, 1));
                                deviceStates.get(1).getZone1TLS().charAt(1);
                                boolean notTriggered = deviceStates.get(1).getZone1TLS().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && deviceStates.get(1).getExitSwitch1State() == 1
                                        && deviceStates.get(1).getZone1State() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && deviceStates.get(1).getValid()) {
                                int value = Integer.valueOf(deviceStates.get(1).getZone2TLS().substring(0, 1));
                                deviceStates.get(1).getZone2TLS().charAt(1);
                                boolean notTriggered = deviceStates.get(1).getZone2TLS().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && deviceStates.get(1).getExitSwitch2State() == 1
                                        && deviceStates.get(1).getZone2State() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && deviceStates.get(1).getValid()) {
                                int value = Integer.valueOf(deviceStates.get(1).getZone3TLS().substring(0, 1));
                                deviceStates.get(1).getZone3TLS().charAt(1);
                                boolean notTriggered = deviceStates.get(1).getZone3TLS().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && deviceStates.get(1).getExitSwitch3State() == 1
                                        && deviceStates.get(1).getZone3State() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && deviceStates.get(1).getValid()) {
                                int value = Integer.valueOf(deviceStates.get(1).getZone4TLS().substring(0, 1));
                                deviceStates.get(1).getZone4TLS().charAt(1);
                                boolean notTriggered = deviceStates.get(1).getZone4TLS().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && deviceStates.get(1).getExitSwitch4State() == 1
                                        && deviceStates.get(1).getZone4State() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && deviceStates.get(1).getValid()) {
                                int value = Integer.valueOf(deviceStates.get(1).getZone5TLS().substring(0, 1));
                                deviceStates.get(1).getZone5TLS().charAt(1);
                                boolean notTriggered = deviceStates.get(1).getZone5TLS().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && deviceStates.get(1).getExitSwitch5State() == 1
                                        && deviceStates.get(1).getZone5State() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && deviceStates.get(1).getValid()) {
                                int value = Integer.valueOf(deviceStates.get(1).getZone6TLS().substring(0, 1));
                                deviceStates.get(1).getZone6TLS().charAt(1);
                                boolean notTriggered = deviceStates.get(1).getZone6TLS().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && deviceStates.get(1).getExitSwitch6State() == 1
                                        && deviceStates.get(1).getZone6State() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && deviceStates.get(1).getValid()) {
                                int value = Integer.valueOf(deviceStates.get(1).getZone7TLS().substring(0, 1));
                                deviceStates.get(1).getZone7TLS().charAt(1);
                                boolean notTriggered = deviceStates.get(1).getZone7TLS().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && deviceStates.get(1).getExitSwitch7State() == 1
                                        && deviceStates.get(1).getZone7State() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && deviceStates.get(1).getValid()) {
                                int value = Integer.valueOf(deviceStates.get(1).getZone8TLS().substring(0, 1));
                                deviceStates.get(1).getZone8TLS().charAt(1);
                                boolean notTriggered = deviceStates.get(1).getZone8TLS().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && deviceStates.get(1).getExitSwitch8State() == 1
                                        && deviceStates.get(1).getZone8State() == 1) {
                                    zoneFault = true;
                                }
                            }
                            // Channel 9 of unit 1 checks only type, enabled, the mode-1 flag and
                            // the setting.
                            if (!zoneFault && deviceStates.get(1).getARMINtype() == 1
                                    && deviceStates.get(1).getValid()
                                    && deviceStates.get(1).getExitSwitch9State() == 1
                                    && deviceStates.get(1).getZone9State() == 1) {
                                zoneFault = true;
                            }

                            // Unit 2 is checked under mode 1 with the same nine checks, in channel
                            // order.
                            if (!zoneFault && deviceStates.get(2).getValid()) {
                                int value = Integer.valueOf(deviceStates.get(2).getZone1TLS().substring(0, 1));
                                deviceStates.get(2).getZone1TLS().charAt(1);
                                boolean notTriggered = deviceStates.get(2).getZone1TLS().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && deviceStates.get(2).getExitSwitch1State() == 1
                                        && deviceStates.get(2).getZone1State() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && deviceStates.get(2).getValid()) {
                                int value = Integer.valueOf(deviceStates.get(2).getZone2TLS().substring(0, 1));
                                deviceStates.get(2).getZone2TLS().charAt(1);
                                boolean notTriggered = deviceStates.get(2).getZone2TLS().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && deviceStates.get(2).getExitSwitch2State() == 1
                                        && deviceStates.get(2).getZone2State() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && deviceStates.get(2).getValid()) {
                                int value = Integer.valueOf(deviceStates.get(2).getZone3TLS().substring(0, 1));
                                deviceStates.get(2).getZone3TLS().charAt(1);
                                boolean notTriggered = deviceStates.get(2).getZone3TLS().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && deviceStates.get(2).getExitSwitch3State() == 1
                                        && deviceStates.get(2).getZone3State() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && deviceStates.get(2).getValid()) {
                                int value = Integer.valueOf(deviceStates.get(2).getZone4TLS().substring(0, 1));
                                deviceStates.get(2).getZone4TLS().charAt(1);
                                boolean notTriggered = deviceStates.get(2).getZone4TLS().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && deviceStates.get(2).getExitSwitch4State() == 1
                                        && deviceStates.get(2).getZone4State() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && deviceStates.get(2).getValid()) {
                                int value = Integer.valueOf(deviceStates.get(2).getZone5TLS().substring(0, 1));
                                deviceStates.get(2).getZone5TLS().charAt(1);
                                boolean notTriggered = deviceStates.get(2).getZone5TLS().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && deviceStates.get(2).getExitSwitch5State() == 1
                                        && deviceStates.get(2).getZone5State() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && deviceStates.get(2).getValid()) {
                                int value = Integer.valueOf(deviceStates.get(2).getZone6TLS().substring(0, 1));
                                deviceStates.get(2).getZone6TLS().charAt(1);
                                boolean notTriggered = deviceStates.get(2).getZone6TLS().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && deviceStates.get(2).getExitSwitch6State() == 1
                                        && deviceStates.get(2).getZone6State() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && deviceStates.get(2).getValid()) {
                                int value = Integer.valueOf(deviceStates.get(2).getZone7TLS().substring(0, 1));
                                deviceStates.get(2).getZone7TLS().charAt(1);
                                boolean notTriggered = deviceStates.get(2).getZone7TLS().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && deviceStates.get(2).getExitSwitch7State() == 1
                                        && deviceStates.get(2).getZone7State() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && deviceStates.get(2).getValid()) {
                                int value = Integer.valueOf(deviceStates.get(2).getZone8TLS().substring(0, 1));
                                deviceStates.get(2).getZone8TLS().charAt(1);
                                boolean notTriggered = deviceStates.get(2).getZone8TLS().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && deviceStates.get(2).getExitSwitch8State() == 1
                                        && deviceStates.get(2).getZone8State() == 1) {
                                    zoneFault = true;
                                }
                            }
                            // Channel 9 of unit 2 uses the type rule, with no status string
                            // involved.
                            if (!zoneFault && deviceStates.get(2).getARMINtype() == 1
                                    && deviceStates.get(2).getValid()
                                    && deviceStates.get(2).getExitSwitch9State() == 1
                                    && deviceStates.get(2).getZone9State() == 1) {
                                zoneFault = true;
                            }

                            // Unit 3 is checked under mode 1 only while every earlier unit was
                            // clear.
                            if (!zoneFault && deviceStates.get(3).getValid()) {
                                int value = Integer.valueOf(deviceStates.get(3).getZone1TLS().substring(0, 1));
                                deviceStates.get(3).getZone1TLS().charAt(1);
                                boolean notTriggered = deviceStates.get(3).getZone1TLS().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && deviceStates.get(3).getExitSwitch1State() == 1
                                        && deviceStates.get(3).getZone1State() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && deviceStates.get(3).getValid()) {
                                int value = Integer.valueOf(deviceStates.get(3).getZone2TLS().substring(0, 1));
                                deviceStates.get(3).getZone2TLS().charAt(1);
                                boolean notTriggered = deviceStates.get(3).getZone2TLS().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && deviceStates.get(3).getExitSwitch2State() == 1
                                        && deviceStates.get(3).getZone2State() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && deviceStates.get(3).getValid()) {
                                int value = Integer.valueOf(deviceStates.get(3).getZone3TLS().substring(0, 1));
                                deviceStates.get(3).getZone3TLS().charAt(1);
                                boolean notTriggered = deviceStates.get(3).getZone3TLS().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && deviceStates.get(3).getExitSwitch3State() == 1
                                        && deviceStates.get(3).getZone3State() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && deviceStates.get(3).getValid()) {
                                int value = Integer.valueOf(deviceStates.get(3).getZone4TLS().substring(0, 1));
                                deviceStates.get(3).getZone4TLS().charAt(1);
                                boolean notTriggered = deviceStates.get(3).getZone4TLS().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && deviceStates.get(3).getExitSwitch4State() == 1
                                        && deviceStates.get(3).getZone4State() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && deviceStates.get(3).getValid()) {
                                int value = Integer.valueOf(deviceStates.get(3).getZone5TLS().substring(0, 1));
                                deviceStates.get(3).getZone5TLS().charAt(1);
                                boolean notTriggered = deviceStates.get(3).getZone5TLS().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && deviceStates.get(3).getExitSwitch5State() == 1
                                        && deviceStates.get(3).getZone5State() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && deviceStates.get(3).getValid()) {
                                int value = Integer.valueOf(deviceStates.get(3).getZone6TLS().substring(0, 1));
                                deviceStates.get(3).getZone6TLS().charAt(1);
                                boolean notTriggered = deviceStates.get(3).getZone6TLS().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && deviceStates.get(3).getExitSwitch6State() == 1
                                        && deviceStates.get(3).getZone6State() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && deviceStates.get(3).getValid()) {
                                int value = Integer.valueOf(deviceStates.get(3).getZone7TLS().substring(0, 1));
                                deviceStates.get(3).getZone7TLS().charAt(1);
                                boolean notTriggered = deviceStates.get(3).getZone7TLS().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && deviceStates.get(3).getExitSwitch7State() == 1
                                        && deviceStates.get(3).getZone7State() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && deviceStates.get(3).getValid()) {
                                int value = Integer.valueOf(deviceStates.get(3).getZone8TLS().substring(0, 1));
                                deviceStates.get(3).getZone8TLS().charAt(1);
                                boolean notTriggered = deviceStates.get(3).getZone8TLS().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && deviceStates.get(3).getExitSwitch8State() == 1
                                        && deviceStates.get(3).getZone8State() == 1) {
                                    zoneFault = true;
                                }
                            }
                            // Channel 9 of unit 3 needs a type of 1 as well as both flags set to
                            // 1.
                            if (!zoneFault && deviceStates.get(3).getARMINtype() == 1
                                    && deviceStates.get(3).getValid()
                                    && deviceStates.get(3).getExitSwitch9State() == 1
                                    && deviceStates.get(3).getZone9State() == 1) {
                                zoneFault = true;
                            }

                            // Unit 4 is checked under mode 1. Its status strings for channels 1 to
                            // 8 also need three characters.
                            if (!zoneFault && deviceStates.get(4).getValid()) {
                                int value = Integer.valueOf(deviceStates.get(4).getZone1TLS().substring(0, 1));
                                deviceStates.get(4).getZone1TLS().charAt(1);
                                boolean notTriggered = deviceStates.get(4).getZone1TLS().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && deviceStates.get(4).getExitSwitch1State() == 1
                                        && deviceStates.get(4).getZone1State() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && deviceStates.get(4).getValid()) {
                                int value = Integer.valueOf(deviceStates.get(4).getZone2TLS().substring(0, 1));
                                deviceStates.get(4).getZone2TLS().charAt(1);
                                boolean notTriggered = deviceStates.get(4).getZone2TLS().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && deviceStates.get(4).getExitSwitch2State() == 1
                                        && deviceStates.get(4).getZone2State() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && deviceStates.get(4).getValid()) {
                                int value = Integer.valueOf(deviceStates.get(4).getZone3TLS().substring(0, 1));
                                deviceStates.get(4).getZone3TLS().charAt(1);
                                boolean notTriggered = deviceStates.get(4).getZone3TLS().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && deviceStates.get(4).getExitSwitch3State() == 1
                                        && deviceStates.get(4).getZone3State() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && deviceStates.get(4).getValid()) {
                                int value = Integer.valueOf(deviceStates.get(4).getZone4TLS().substring(0, 1));
                                deviceStates.get(4).getZone4TLS().charAt(1);
                                boolean notTriggered = deviceStates.get(4).getZone4TLS().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && deviceStates.get(4).getExitSwitch4State() == 1
                                        && deviceStates.get(4).getZone4State() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && deviceStates.get(4).getValid()) {
                                int value = Integer.valueOf(deviceStates.get(4).getZone5TLS().substring(0, 1));
                                deviceStates.get(4).getZone5TLS().charAt(1);
                                boolean notTriggered = deviceStates.get(4).getZone5TLS().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && deviceStates.get(4).getExitSwitch5State() == 1
                                        && deviceStates.get(4).getZone5State() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && deviceStates.get(4).getValid()) {
                                int value = Integer.valueOf(deviceStates.get(4).getZone6TLS().substring(0, 1));
                                deviceStates.get(4).getZone6TLS().charAt(1);
                                boolean notTriggered = deviceStates.get(4).getZone6TLS().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && deviceStates.get(4).getExitSwitch6State() == 1
                                        && deviceStates.get(4).getZone6State() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && deviceStates.get(4).getValid()) {
                                int value = Integer.valueOf(deviceStates.get(4).getZone7TLS().substring(0, 1));
                                deviceStates.get(4).getZone7TLS().charAt(1);
                                boolean notTriggered = deviceStates.get(4).getZone7TLS().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && deviceStates.get(4).getExitSwitch7State() == 1
                                        && deviceStates.get(4).getZone7State() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && deviceStates.get(4).getValid()) {
                                int value = Integer.valueOf(deviceStates.get(4).getZone8TLS().substring(0, 1));
                                deviceStates.get(4).getZone8TLS().charAt(1);
                                boolean notTriggered = deviceStates.get(4).getZone8TLS().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && deviceStates.get(4).getExitSwitch8State() == 1
                                        && deviceStates.get(4).getZone8State() == 1) {
                                    zoneFault = true;
                                }
                            }
                            // Channel 9 of unit 4 uses the type rule.
                            if (!zoneFault && deviceStates.get(4).getARMINtype() == 1
                                    && deviceStates.get(4).getValid()
                                    && deviceStates.get(4).getExitSwitch9State() == 1
                                    && deviceStates.get(4).getZone9State() == 1) {
                                zoneFault = true;
                            }

                            // Unit 5 is checked under mode 1 with the same rule set.
                            if (!zoneFault && deviceStates.get(5).getValid()) {
                                int value = Integer.valueOf(deviceStates.get(5).getZone1TLS().substring(0, 1));
                                deviceStates.get(5).getZone1TLS().charAt(1);
                                boolean notTriggered = deviceStates.get(5).getZone1TLS().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && deviceStates.get(5).getExitSwitch1State() == 1
                                        && deviceStates.get(5).getZone1State() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && deviceStates.get(5).getValid()) {
                                int value = Integer.valueOf(deviceStates.get(5).getZone2TLS().substring(0, 1));
                                deviceStates.get(5).getZone2TLS().charAt(1);
                                boolean notTriggered = deviceStates.get(5).getZone2TLS().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && deviceStates.get(5).getExitSwitch2State() == 1
                                        && deviceStates.get(5).getZone2State() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && deviceStates.get(5).getValid()) {
                                int value = Integer.valueOf(deviceStates.get(5).getZone3TLS().substring(0, 1));
                                deviceStates.get(5).getZone3TLS().charAt(1);
                                boolean notTriggered = deviceStates.get(5).getZone3TLS().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && deviceStates.get(5).getExitSwitch3State() == 1
                                        && deviceStates.get(5).getZone3State() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && deviceStates.get(5).getValid()) {
                                int value = Integer.valueOf(deviceStates.get(5).getZone4TLS().substring(0, 1));
                                deviceStates.get(5).getZone4TLS().charAt(1);
                                boolean notTriggered = deviceStates.get(5).getZone4TLS().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && deviceStates.get(5).getExitSwitch4State() == 1
                                        && deviceStates.get(5).getZone4State() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && deviceStates.get(5).getValid()) {
                                int value = Integer.valueOf(deviceStates.get(5).getZone5TLS().substring(0, 1));
                                deviceStates.get(5).getZone5TLS().charAt(1);
                                boolean notTriggered = deviceStates.get(5).getZone5TLS().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && deviceStates.get(5).getExitSwitch5State() == 1
                                        && deviceStates.get(5).getZone5State() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && deviceStates.get(5).getValid()) {
                                int value = Integer.valueOf(deviceStates.get(5).getZone6TLS().substring(0, 1));
                                deviceStates.get(5).getZone6TLS().charAt(1);
                                boolean notTriggered = deviceStates.get(5).getZone6TLS().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && deviceStates.get(5).getExitSwitch6State() == 1
                                        && deviceStates.get(5).getZone6State() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && deviceStates.get(5).getValid()) {
                                int value = Integer.valueOf(deviceStates.get(5).getZone7TLS().substring(0, 1));
                                deviceStates.get(5).getZone7TLS().charAt(1);
                                boolean notTriggered = deviceStates.get(5).getZone7TLS().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && deviceStates.get(5).getExitSwitch7State() == 1
                                        && deviceStates.get(5).getZone7State() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && deviceStates.get(5).getValid()) {
                                int value = Integer.valueOf(deviceStates.get(5).getZone8TLS().substring(0, 1));
                                deviceStates.get(5).getZone8TLS().charAt(1);
                                boolean notTriggered = deviceStates.get(5).getZone8TLS().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && deviceStates.get(5).getExitSwitch8State() == 1
                                        && deviceStates.get(5).getZone8State() == 1) {
                                    zoneFault = true;
                                }
                            }
                            // Channel 9 of unit 5 uses the type rule.
                            if (!zoneFault && deviceStates.get(5).getARMINtype() == 1
                                    && deviceStates.get(5).getValid()
                                    && deviceStates.get(5).getExitSwitch9State() == 1
                                    && deviceStates.get(5).getZone9State() == 1) {
                                zoneFault = true;
                            }

                            // Unit 6 is checked under mode 1. deviceStates must reach index 6
                            // here.
                            if (!zoneFault && deviceStates.get(6).getValid()) {
                                int value = Integer.valueOf(deviceStates.get(6).getZone1TLS().substring(0, 1));
                                deviceStates.get(6).getZone1TLS().charAt(1);
                                boolean notTriggered = deviceStates.get(6).getZone1TLS().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && deviceStates.get(6).getExitSwitch1State() == 1
                                        && deviceStates.get(6).getZone1State() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && deviceStates.get(6).getValid()) {
                                int value = Integer.valueOf(deviceStates.get(6).getZone2TLS().substring(0, 1));
                                deviceStates.get(6).getZone2TLS().charAt(1);
                                boolean notTriggered = deviceStates.get(6).getZone2TLS().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && deviceStates.get(6).getExitSwitch2State() == 1
                                        && deviceStates.get(6).getZone2State() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && deviceStates.get(6).getValid()) {
                                int value = Integer.valueOf(deviceStates.get(6).getZone3TLS().substring(0, 1));
                                deviceStates.get(6).getZone3TLS().charAt(1);
                                boolean notTriggered = deviceStates.get(6).getZone3TLS().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && deviceStates.get(6).getExitSwitch3State() == 1
                                        && deviceStates.get(6).getZone3State() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && deviceStates.get(6).getValid()) {
                                int value = Integer.valueOf(deviceStates.get(6).getZone4TLS().substring(0, 1));
                                deviceStates.get(6).getZone4TLS().charAt(1);
                                boolean notTriggered = deviceStates.get(6).getZone4TLS().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && deviceStates.get(6).getExitSwitch4State() == 1
                                        && deviceStates.get(6).getZone4State() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && deviceStates.get(6).getValid()) {
                                int value = Integer.valueOf(deviceStates.get(6).getZone5TLS().substring(0, 1));
                                deviceStates.get(6).getZone5TLS().charAt(1);
                                boolean notTriggered = deviceStates.get(6).getZone5TLS().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && deviceStates.get(6).getExitSwitch5State() == 1
                                        && deviceStates.get(6).getZone5State() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && deviceStates.get(6).getValid()) {
                                int value = Integer.valueOf(deviceStates.get(6).getZone6TLS().substring(0, 1));
                                deviceStates.get(6).getZone6TLS().charAt(1);
                                boolean notTriggered = deviceStates.get(6).getZone6TLS().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && deviceStates.get(6).getExitSwitch6State() == 1
                                        && deviceStates.get(6).getZone6State() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && deviceStates.get(6).getValid()) {
                                int value = Integer.valueOf(deviceStates.get(6).getZone7TLS().substring(0, 1));
                                deviceStates.get(6).getZone7TLS().charAt(1);
                                boolean notTriggered = deviceStates.get(6).getZone7TLS().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && deviceStates.get(6).getExitSwitch7State() == 1
                                        && deviceStates.get(6).getZone7State() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && deviceStates.get(6).getValid()) {
                                int value = Integer.valueOf(deviceStates.get(6).getZone8TLS().substring(0, 1));
                                deviceStates.get(6).getZone8TLS().charAt(1);
                                boolean notTriggered = deviceStates.get(6).getZone8TLS().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && deviceStates.get(6).getExitSwitch8State() == 1
                                        && deviceStates.get(6).getZone8State() == 1) {
                                    zoneFault = true;
                                }
                            }
                            // Channel 9 of unit 6 uses the type rule.
                            if (!zoneFault && deviceStates.get(6).getARMINtype() == 1
                                    && deviceStates.get(6).getValid()
                                    && deviceStates.get(6).getExitSwitch9State() == 1
                                    && deviceStates.get(6).getZone9State() == 1) {
                                zoneFault = true;
                            }

                            // Unit 7 is the last one checked, so deviceStates must reach index 7.
                            if (!zoneFault && deviceStates.get(7).getValid()) {
                                int value = Integer.valueOf(deviceStates.get(7).getZone1TLS().substring(0, 1));
                                deviceStates.get(7).getZone1TLS().charAt(1);
                                boolean notTriggered = deviceStates.get(7).getZone1TLS().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && deviceStates.get(7).getExitSwitch1State() == 1
                                        && deviceStates.get(7).getZone1State() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && deviceStates.get(7).getValid()) {
                                int value = Integer.valueOf(deviceStates.get(7).getZone2TLS().substring(0, 1));
                                deviceStates.get(7).getZone2TLS().charAt(1);
                                boolean notTriggered = deviceStates.get(7).getZone2TLS().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && deviceStates.get(7).getExitSwitch2State() == 1
                                        && deviceStates.get(7).getZone2State() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && deviceStates.get(7).getValid()) {
                                int value = Integer.valueOf(deviceStates.get(7).getZone3TLS().substring(0, 1));
                                deviceStates.get(7).getZone3TLS().charAt(1);
                                boolean notTriggered = deviceStates.get(7).getZone3TLS().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && deviceStates.get(7).getExitSwitch3State() == 1
                                        && deviceStates.get(7).getZone3State() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && deviceStates.get(7).getValid()) {
                                int value = Integer.valueOf(deviceStates.get(7).getZone4TLS().substring(0, 1));
                                deviceStates.get(7).getZone4TLS().charAt(1);
                                boolean notTriggered = deviceStates.get(7).getZone4TLS().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && deviceStates.get(7).getExitSwitch4State() == 1
                                        && deviceStates.get(7).getZone4State() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && deviceStates.get(7).getValid()) {
                                int value = Integer.valueOf(deviceStates.get(7).getZone5TLS().substring(0, 1));
                                deviceStates.get(7).getZone5TLS().charAt(1);
                                boolean notTriggered = deviceStates.get(7).getZone5TLS().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && deviceStates.get(7).getExitSwitch5State() == 1
                                        && deviceStates.get(7).getZone5State() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && deviceStates.get(7).getValid()) {
                                int value = Integer.valueOf(deviceStates.get(7).getZone6TLS().substring(0, 1));
                                deviceStates.get(7).getZone6TLS().charAt(1);
                                boolean notTriggered = deviceStates.get(7).getZone6TLS().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && deviceStates.get(7).getExitSwitch6State() == 1
                                        && deviceStates.get(7).getZone6State() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && deviceStates.get(7).getValid()) {
                                int value = Integer.valueOf(deviceStates.get(7).getZone7TLS().substring(0, 1));
                                deviceStates.get(7).getZone7TLS().charAt(1);
                                boolean notTriggered = deviceStates.get(7).getZone7TLS().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && deviceStates.get(7).getExitSwitch7State() == 1
                                        && deviceStates.get(7).getZone7State() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && deviceStates.get(7).getValid()) {
                                int value = Integer.valueOf(deviceStates.get(7).getZone8TLS().substring(0, 1));
                                deviceStates.get(7).getZone8TLS().charAt(1);
                                boolean notTriggered = deviceStates.get(7).getZone8TLS().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && deviceStates.get(7).getExitSwitch8State() == 1
                                        && deviceStates.get(7).getZone8State() == 1) {
                                    zoneFault = true;
                                }
                            }
                            // Channel 9 of unit 7 is the final check before the send-or-dialog
                            // decision.
                            if (!zoneFault && deviceStates.get(7).getARMINtype() == 1
                                    && deviceStates.get(7).getValid()
                                    && deviceStates.get(7).getExitSwitch9State() == 1
                                    && deviceStates.get(7).getZone9State() == 1) {
                                zoneFault = true;
                            }

                            // One flagged zone is enough to block the request. The error dialog is
                            // shown and no set-status command is published.
                            if (zoneFault) {
                                Logger.d("######", "防區異常1");
                                MqttSecurityModuleActivity.showErrorDialog(activity);
                            } else {
                                try {
                                    // Cmd carries setHomeSecurityMode, here 1. Name and PassWord carry the
                                    // static deviceName and securityPassword exactly as they are
                                    // stored at this moment.
                                    activity.app.publishToTopicsY("{\"action\":\"mqttsetSecurityStatus\",\"data\":{\"Command\":\"DestIP=" + activity.macAddress + "&Cmd=" + setHomeSecurityMode + "&Name=" + deviceName + "&PassWord=" + securityPassword + "\",");
                                } catch (MqttException e) {
                                    e.printStackTrace();
                                }
                            }
                            break;
                        }

                        // Mode 2 applies the same five-part rule and the same channel-9 rule as
                        // mode 1, but reads the getMode2ChannelN flags. It also needs eight
                        // HomeSecurityDataObject entries with status strings of at least three characters.
                        case 2: {
                            boolean zoneFault = false;
                            // Unit 0 is checked under mode 2. Only the mode flag getters differ
                            // from mode 1, while the value, status and setting tests stay the
                            // same.
                            if (!zoneFault && deviceStates.get(0).getValid()) {
                                int value = Integer.valueOf(deviceStates.get(0).getZone1TLS().substring(0, 1));
                                deviceStates.get(0).getZone1TLS().charAt(1);
                                boolean notTriggered = deviceStates.get(0).getZone1TLS().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && deviceStates.get(0).getIndoorSwitch1State() == 1
                                        && deviceStates.get(0).getZone1State() == 1) {
                                    zoneFault = true;
                                }
                            }
                            // Channel 2 of unit 0 under mode 2 keeps the getter numbers matched,
                            // as in mode 1.
                            if (!zoneFault && deviceStates.get(0).getValid()) {
                                int value = Integer.valueOf(deviceStates.get(0).getZone2TLS().substring(0, 1));
                                deviceStates.get(0).getZone2TLS().charAt(1);
                                boolean notTriggered = deviceStates.get(0).getZone2TLS().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && deviceStates.get(0).getIndoorSwitch2State() == 1
                                        && deviceStates.get(0).getZone2State() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && deviceStates.get(0).getValid()) {
                                int value = Integer.valueOf(deviceStates.get(0).getZone3TLS().substring(0, 1));
                                deviceStates.get(0).getZone3TLS().charAt(1);
                                boolean notTriggered = deviceStates.get(0).getZone3TLS().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && deviceStates.get(0).getIndoorSwitch3State() == 1
                                        && deviceStates.get(0).getZone3State() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && deviceStates.get(0).getValid()) {
                                int value = Integer.valueOf(deviceStates.get(0).getZone4TLS().substring(0, 1));
                                deviceStates.get(0).getZone4TLS().charAt(1);
                                boolean notTriggered = deviceStates.get(0).getZone4TLS().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && deviceStates.get(0).getIndoorSwitch4State() == 1
                                        && deviceStates.get(0).getZone4State() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && deviceStates.get(0).getValid()) {
                                int value = Integer.valueOf(deviceStates.get(0).getZone5TLS().substring(0, 1));
                                deviceStates.get(0).getZone5TLS().charAt(1);
                                boolean notTriggered = deviceStates.get(0).getZone5TLS().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && deviceStates.get(0).getIndoorSwitch5State() == 1
                                        && deviceStates.get(0).getZone5State() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && deviceStates.get(0).getValid()) {
                                int value = Integer.valueOf(deviceStates.get(0).getZone6TLS().substring(0, 1));
                                deviceStates.get(0).getZone6TLS().charAt(1);
                                boolean notTriggered = deviceStates.get(0).getZone6TLS().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && deviceStates.get(0).getIndoorSwitch6State() == 1
                                        && deviceStates.get(0).getZone6State() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && deviceStates.get(0).getValid()) {
                                int value = Integer.valueOf(deviceStates.get(0).getZone7TLS().substring(0, 1));
                                deviceStates.get(0).getZone7TLS().charAt(1);
                                boolean notTriggered = deviceStates.get(0).getZone7TLS().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && deviceStates.get(0).getIndoorSwitch7State() == 1
                                        && deviceStates.get(0).getZone7State() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && deviceStates.get(0).getValid()) {
                                int value = Integer.valueOf(deviceStates.get(0).getZone8TLS().substring(0, 1));
                                deviceStates.get(0).getZone8TLS().charAt(1);
                                boolean notTriggered = deviceStates.get(0).getZone8TLS().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && deviceStates.get(0).getIndoorSwitch8State() == 1
                                        && deviceStates.get(0).getZone8State() == 1) {
                                    zoneFault = true;
                                }
                            }
                            // Channel 9 of unit 0 under mode 2 uses the type rule with the mode-2
                            // flag.
                            if (!zoneFault && deviceStates.get(0).getARMINtype() == 1
                                    && deviceStates.get(0).getValid()
                                    && deviceStates.get(0).getIndoorSwitch9State() == 1
                                    && deviceStates.get(0).getZone9State() == 1) {
                                zoneFault = true;
                            }

                            // Unit 1 is checked under mode 2 only if unit 0 was clear.
                            if (!zoneFault && deviceStates.get(1).getValid()) {
                                int value = Integer.valueOf(deviceStates.get(1).getZone1TLS().substring(0, 1));
                                deviceStates.get(1).getZone1TLS().charAt(1);
                                boolean notTriggered = deviceStates.get(1).getZone1TLS().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && deviceStates.get(1).getIndoorSwitch1State() == 1
                                        && deviceStates.get(1).getZone1State() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && deviceStates.get(1).getValid()) {
                                int value = Integer.valueOf(deviceStates.get(1).getZone2TLS().substring(0, 1));
                                deviceStates.get(1).getZone2TLS().charAt(1);
                                boolean notTriggered = deviceStates.get(1).getZone2TLS().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && deviceStates.get(1).getIndoorSwitch2State() == 1
                                        && deviceStates.get(1).getZone2State() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && deviceStates.get(1).getValid()) {
                                int value = Integer.valueOf(deviceStates.get(1).getZone3TLS().substring(0, 1));
                                deviceStates.get(1).getZone3TLS().charAt(1);
                                boolean notTriggered = deviceStates.get(1).getZone3TLS().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && deviceStates.get(1).getIndoorSwitch3State() == 1
                                        && deviceStates.get(1).getZone3State() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && deviceStates.get(1).getValid()) {
                                int value = Integer.valueOf(deviceStates.get(1).getZone4TLS().substring(0, 1));
                                deviceStates.get(1).getZone4TLS().charAt(1);
                                boolean notTriggered = deviceStates.get(1).getZone4TLS().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && deviceStates.get(1).getIndoorSwitch4State() == 1
                                        && deviceStates.get(1).getZone4State() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && deviceStates.get(1).getValid()) {
                                int value = Integer.valueOf(deviceStates.get(1).getZone5TLS().substring(0, 1));
                                deviceStates.get(1).getZone5TLS().charAt(1);
                                boolean notTriggered = deviceStates.get(1).getZone5TLS().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && deviceStates.get(1).getIndoorSwitch5State() == 1
                                        && deviceStates.get(1).getZone5State() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && deviceStates.get(1).getValid()) {
                                int value = Integer.valueOf(deviceStates.get(1).getZone6TLS().substring(0, 1));
                                deviceStates.get(1).getZone6TLS().charAt(1);
                                boolean notTriggered = deviceStates.get(1).getZone6TLS().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && deviceStates.get(1).getIndoorSwitch6State() == 1
                                        && deviceStates.get(1).getZone6State() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && deviceStates.get(1).getValid()) {
                                int value = Integer.valueOf(deviceStates.get(1).getZone7TLS().substring(0, 1));
                                deviceStates.get(1).getZone7TLS().charAt(1);
                                boolean notTriggered = deviceStates.get(1).getZone7TLS().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && deviceStates.get(1).getIndoorSwitch7State() == 1
                                        && deviceStates.get(1).getZone7State() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && deviceStates.get(1).getValid()) {
                                int value = Integer.valueOf(deviceStates.get(1).getZone8TLS().substring(0, 1));
                                deviceStates.get(1).getZone8TLS().charAt(1);
                                boolean notTriggered = deviceStates.get(1).getZone8TLS().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && deviceStates.get(1).getIndoorSwitch8State() == 1
                                        && deviceStates.get(1).getZone8State() == 1) {
                                    zoneFault = true;
                                }
                            }
                            // Channel 9 of unit 1 under mode 2 uses the type rule.
                            if (!zoneFault && deviceStates.get(1).getARMINtype() == 1
                                    && deviceStates.get(1).getValid()
                                    && deviceStates.get(1).getIndoorSwitch9State() == 1
                                    && deviceStates.get(1).getZone9State() == 1) {
                                zoneFault = true;
                            }

                            // Unit 2 is checked under mode 2.
                            if (!zoneFault && deviceStates.get(2).getValid()) {
                                int value = Integer.valueOf(deviceStates.get(2).getZone1TLS().substring(0, 1));
                                deviceStates.get(2).getZone1TLS().charAt(1);
                                boolean notTriggered = deviceStates.get(2).getZone1TLS().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && deviceStates.get(2).getIndoorSwitch1State() == 1
                                        && deviceStates.get(2).getZone1State() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && deviceStates.get(2).getValid()) {
                                int value = Integer.valueOf(deviceStates.get(2).getZone2TLS().substring(0, 1));
                                deviceStates.get(2).getZone2TLS().charAt(1);
                                boolean notTriggered = deviceStates.get(2).getZone2TLS().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && deviceStates.get(2).getIndoorSwitch2State() == 1
                                        && deviceStates.get(2).getZone2State() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && deviceStates.get(2).getValid()) {
                                int value = Integer.valueOf(deviceStates.get(2).getZone3TLS().substring(0, 1));
                                deviceStates.get(2).getZone3TLS().charAt(1);
                                boolean notTriggered = deviceStates.get(2).getZone3TLS().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && deviceStates.get(2).getIndoorSwitch3State() == 1
                                        && deviceStates.get(2).getZone3State() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && deviceStates.get(2).getValid()) {
                                int value = Integer.valueOf(deviceStates.get(2).getZone4TLS().substring(0, 1));
                                deviceStates.get(2).getZone4TLS().charAt(1);
                                boolean notTriggered = deviceStates.get(2).getZone4TLS().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && deviceStates.get(2).getIndoorSwitch4State() == 1
                                        && deviceStates.get(2).getZone4State() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && deviceStates.get(2).getValid()) {
                                int value = Integer.valueOf(deviceStates.get(2).getZone5TLS().substring(0, 1));
                                deviceStates.get(2).getZone5TLS().charAt(1);
                                boolean notTriggered = deviceStates.get(2).getZone5TLS().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && deviceStates.get(2).getIndoorSwitch5State() == 1
                                        && deviceStates.get(2).getZone5State() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && deviceStates.get(2).getValid()) {
                                int value = Integer.valueOf(deviceStates.get(2).getZone6TLS().substring(0, 1));
                                deviceStates.get(2).getZone6TLS().charAt(1);
                                boolean notTriggered = deviceStates.get(2).getZone6TLS().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && deviceStates.get(2).getIndoorSwitch6State() == 1
                                        && deviceStates.get(2).getZone6State() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && deviceStates.get(2).getValid()) {
                                int value = Integer.valueOf(deviceStates.get(2).getZone7TLS().substring(0, 1));
                                deviceStates.get(2).getZone7TLS().charAt(1);
                                boolean notTriggered = deviceStates.get(2).getZone7TLS().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && deviceStates.get(2).getIndoorSwitch7State() == 1
                                        && deviceStates.get(2).getZone7State() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && deviceStates.get(2).getValid()) {
                                int value = Integer.valueOf(deviceStates.get(2).getZone8TLS().substring(0, 1));
                                deviceStates.get(2).getZone8TLS().charAt(1);
                                boolean notTriggered = deviceStates.get(2).getZone8TLS().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && deviceStates.get(2).getIndoorSwitch8State() == 1
                                        && deviceStates.get(2).getZone8State() == 1) {
                                    zoneFault = true;
                                }
                            }
                            // Channel 9 of unit 2 under mode 2 uses the type rule.
                            if (!zoneFault && deviceStates.get(2).getARMINtype() == 1
                                    && deviceStates.get(2).getValid()
                                    && deviceStates.get(2).getIndoorSwitch9State() == 1
                                    && deviceStates.get(2).getZone9State() == 1) {
                                zoneFault = true;
                            }

                            // Unit 3 is checked under mode 2.
                            if (!zoneFault && deviceStates.get(3).getValid()) {
                                int value = Integer.valueOf(deviceStates.get(3).getZone1TLS().substring(0, 1));
                                deviceStates.get(3).getZone1TLS().charAt(1);
                                boolean notTriggered = deviceStates.get(3).getZone1TLS().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && deviceStates.get(3).getIndoorSwitch1State() == 1
                                        && deviceStates.get(3).getZone1State() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && deviceStates.get(3).getValid()) {
                                int value = Integer.valueOf(deviceStates.get(3).getZone2TLS().substring(0, 1));
                                deviceStates.get(3).getZone2TLS().charAt(1);
                                boolean notTriggered = deviceStates.get(3).getZone2TLS().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && deviceStates.get(3).getIndoorSwitch2State() == 1
                                        && deviceStates.get(3).getZone2State() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && deviceStates.get(3).getValid()) {
                                int value = Integer.valueOf(deviceStates.get(3).getZone3TLS().substring(0, 1));
                                deviceStates.get(3).getZone3TLS().charAt(1);
                                boolean notTriggered = deviceStates.get(3).getZone3TLS().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && deviceStates.get(3).getIndoorSwitch3State() == 1
                                        && deviceStates.get(3).getZone3State() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && deviceStates.get(3).getValid()) {
                                int value = Integer.valueOf(deviceStates.get(3).getZone4TLS().substring(0, 1));
                                deviceStates.get(3).getZone4TLS().charAt(1);
                                boolean notTriggered = deviceStates.get(3).getZone4TLS().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && deviceStates.get(3).getIndoorSwitch4State() == 1
                                        && deviceStates.get(3).getZone4State() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && deviceStates.get(3).getValid()) {
                                int value = Integer.valueOf(deviceStates.get(3).getZone5TLS().substring(0, 1));
                                deviceStates.get(3).getZone5TLS().charAt(1);
                                boolean notTriggered = deviceStates.get(3).getZone5TLS().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && deviceStates.get(3).getIndoorSwitch5State() == 1
                                        && deviceStates.get(3).getZone5State() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && deviceStates.get(3).getValid()) {
                                int value = Integer.valueOf(deviceStates.get(3).getZone6TLS().substring(0, 1));
                                deviceStates.get(3).getZone6TLS().charAt(1);
                                boolean notTriggered = deviceStates.get(3).getZone6TLS().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && deviceStates.get(3).getIndoorSwitch6State() == 1
                                        && deviceStates.get(3).getZone6State() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && deviceStates.get(3).getValid()) {
                                int value = Integer.valueOf(deviceStates.get(3).getZone7TLS().substring(0, 1));
                                deviceStates.get(3).getZone7TLS().charAt(1);
                                boolean notTriggered = deviceStates.get(3).getZone7TLS().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && deviceStates.get(3).getIndoorSwitch7State() == 1
                                        && deviceStates.get(3).getZone7State() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && deviceStates.get(3).getValid()) {
                                int value = Integer.valueOf(deviceStates.get(3).getZone8TLS().substring(0, 1));
                                deviceStates.get(3).getZone8TLS().charAt(1);
                                boolean notTriggered = deviceStates.get(3).getZone8TLS().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && deviceStates.get(3).getIndoorSwitch8State() == 1
                                        && deviceStates.get(3).getZone8State() == 1) {
                                    zoneFault = true;
                                }
                            }
                            // Channel 9 of unit 3 under mode 2 uses the type rule.
                            if (!zoneFault && deviceStates.get(3).getARMINtype() == 1
                                    && deviceStates.get(3).getValid()
                                    && deviceStates.get(3).getIndoorSwitch9State() == 1
                                    && deviceStates.get(3).getZone9State() == 1) {
                                zoneFault = true;
                            }

                            // Unit 4 is checked under mode 2.
                            if (!zoneFault && deviceStates.get(4).getValid()) {
                                int value = Integer.valueOf(deviceStates.get(4).getZone1TLS().substring(0, 1));
                                deviceStates.get(4).getZone1TLS().charAt(1);
                                boolean notTriggered = deviceStates.get(4).getZone1TLS().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && deviceStates.get(4).getIndoorSwitch1State() == 1
                                        && deviceStates.get(4).getZone1State() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && deviceStates.get(4).getValid()) {
                                int value = Integer.valueOf(deviceStates.get(4).getZone2TLS().substring(0, 1));
                                deviceStates.get(4).getZone2TLS().charAt(1);
                                boolean notTriggered = deviceStates.get(4).getZone2TLS().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && deviceStates.get(4).getIndoorSwitch2State() == 1
                                        && deviceStates.get(4).getZone2State() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && deviceStates.get(4).getValid()) {
                                int value = Integer.valueOf(deviceStates.get(4).getZone3TLS().substring(0, 1));
                                deviceStates.get(4).getZone3TLS().charAt(1);
                                boolean notTriggered = deviceStates.get(4).getZone3TLS().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && deviceStates.get(4).getIndoorSwitch3State() == 1
                                        && deviceStates.get(4).getZone3State() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && deviceStates.get(4).getValid()) {
                                int value = Integer.valueOf(deviceStates.get(4).getZone4TLS().substring(0, 1));
                                deviceStates.get(4).getZone4TLS().charAt(1);
                                boolean notTriggered = deviceStates.get(4).getZone4TLS().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && deviceStates.get(4).getIndoorSwitch4State() == 1
                                        && deviceStates.get(4).getZone4State() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && deviceStates.get(4).getValid()) {
                                int value = Integer.valueOf(deviceStates.get(4).getZone5TLS().substring(0, 1));
                                deviceStates.get(4).getZone5TLS().charAt(1);
                                boolean notTriggered = deviceStates.get(4).getZone5TLS().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && deviceStates.get(4).getIndoorSwitch5State() == 1
                                        && deviceStates.get(4).getZone5State() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && deviceStates.get(4).getValid()) {
                                int value = Integer.valueOf(deviceStates.get(4).getZone6TLS().substring(0, 1));
                                deviceStates.get(4).getZone6TLS().charAt(1);
                                boolean notTriggered = deviceStates.get(4).getZone6TLS().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && deviceStates.get(4).getIndoorSwitch6State() == 1
                                        && deviceStates.get(4).getZone6State() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && deviceStates.get(4).getValid()) {
                                int value = Integer.valueOf(deviceStates.get(4).getZone7TLS().substring(0, 1));
                                deviceStates.get(4).getZone7TLS().charAt(1);
                                boolean notTriggered = deviceStates.get(4).getZone7TLS().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && deviceStates.get(4).getIndoorSwitch7State() == 1
                                        && deviceStates.get(4).getZone7State() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && deviceStates.get(4).getValid()) {
                                int value = Integer.valueOf(deviceStates.get(4).getZone8TLS().substring(0, 1));
                                deviceStates.get(4).getZone8TLS().charAt(1);
                                boolean notTriggered = deviceStates.get(4).getZone8TLS().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && deviceStates.get(4).getIndoorSwitch8State() == 1
                                        && deviceStates.get(4).getZone8State() == 1) {
                                    zoneFault = true;
                                }
                            }
                            // Channel 9 of unit 4 under mode 2 uses the type rule.
                            if (!zoneFault && deviceStates.get(4).getARMINtype() == 1
                                    && deviceStates.get(4).getValid()
                                    && deviceStates.get(4).getIndoorSwitch9State() == 1
                                    && deviceStates.get(4).getZone9State() == 1) {
                                zoneFault = true;
                            }

                            // Unit 5 is checked under mode 2.
                            if (!zoneFault && deviceStates.get(5).getValid()) {
                                int value = Integer.valueOf(deviceStates.get(5).getZone1TLS().substring(0, 1));
                                deviceStates.get(5).getZone1TLS().charAt(1);
                                boolean notTriggered = deviceStates.get(5).getZone1TLS().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && deviceStates.get(5).getIndoorSwitch1State() == 1
                                        && deviceStates.get(5).getZone1State() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && deviceStates.get(5).getValid()) {
                                int value = Integer.valueOf(deviceStates.get(5).getZone2TLS().substring(0, 1));
                                deviceStates.get(5).getZone2TLS().charAt(1);
                                boolean notTriggered = deviceStates.get(5).getZone2TLS().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && deviceStates.get(5).getIndoorSwitch2State() == 1
                                        && deviceStates.get(5).getZone2State() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && deviceStates.get(5).getValid()) {
                                int value = Integer.valueOf(deviceStates.get(5).getZone3TLS().substring(0, 1));
                                deviceStates.get(5).getZone3TLS().charAt(1);
                                boolean notTriggered = deviceStates.get(5).getZone3TLS().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && deviceStates.get(5).getIndoorSwitch3State() == 1
                                        && deviceStates.get(5).getZone3State() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && deviceStates.get(5).getValid()) {
                                int value = Integer.valueOf(deviceStates.get(5).getZone4TLS().substring(0, 1));
                                deviceStates.get(5).getZone4TLS().charAt(1);
                                boolean notTriggered = deviceStates.get(5).getZone4TLS().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && deviceStates.get(5).getIndoorSwitch4State() == 1
                                        && deviceStates.get(5).getZone4State() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && deviceStates.get(5).getValid()) {
                                int value = Integer.valueOf(deviceStates.get(5).getZone5TLS().substring(0, 1));
                                deviceStates.get(5).getZone5TLS().charAt(1);
                                boolean notTriggered = deviceStates.get(5).getZone5TLS().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && deviceStates.get(5).getIndoorSwitch5State() == 1
                                        && deviceStates.get(5).getZone5State() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && deviceStates.get(5).getValid()) {
                                int value = Integer.valueOf(deviceStates.get(5).getZone6TLS().substring(0, 1));
                                deviceStates.get(5).getZone6TLS().charAt(1);
                                boolean notTriggered = deviceStates.get(5).getZone6TLS().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && deviceStates.get(5).getIndoorSwitch6State() == 1
                                        && deviceStates.get(5).getZone6State() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && deviceStates.get(5).getValid()) {
                                int value = Integer.valueOf(deviceStates.get(5).getZone7TLS().substring(0, 1));
                                deviceStates.get(5).getZone7TLS().charAt(1);
                                boolean notTriggered = deviceStates.get(5).getZone7TLS().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && deviceStates.get(5).getIndoorSwitch7State() == 1
                                        && deviceStates.get(5).getZone7State() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && deviceStates.get(5).getValid()) {
                                int value = Integer.valueOf(deviceStates.get(5).getZone8TLS().substring(0, 1));
                                deviceStates.get(5).getZone8TLS().charAt(1);
                                boolean notTriggered = deviceStates.get(5).getZone8TLS().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && deviceStates.get(5).getIndoorSwitch8State() == 1
                                        && deviceStates.get(5).getZone8State() == 1) {
                                    zoneFault = true;
                                }
                            }
                            // Channel 9 of unit 5 under mode 2 uses the type rule.
                            if (!zoneFault && deviceStates.get(5).getARMINtype() == 1
                                    && deviceStates.get(5).getValid()
                                    && deviceStates.get(5).getIndoorSwitch9State() == 1
                                    && deviceStates.get(5).getZone9State() == 1) {
                                zoneFault = true;
                            }

                            // Unit 6 is checked under mode 2.
                            if (!zoneFault && deviceStates.get(6).getValid()) {
                                int value = Integer.valueOf(deviceStates.get(6).getZone1TLS().substring(0, 1));
                                deviceStates.get(6).getZone1TLS().charAt(1);
                                boolean notTriggered = deviceStates.get(6).getZone1TLS().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && deviceStates.get(6).getIndoorSwitch1State() == 1
                                        && deviceStates.get(6).getZone1State() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && deviceStates.get(6).getValid()) {
                                int value = Integer.valueOf(deviceStates.get(6).getZone2TLS().substring(0, 1));
                                deviceStates.get(6).getZone2TLS().charAt(1);
                                boolean notTriggered = deviceStates.get(6).getZone2TLS().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && deviceStates.get(6).getIndoorSwitch2State() == 1
                                        && deviceStates.get(6).getZone2State() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && deviceStates.get(6).getValid()) {
                                int value = Integer.valueOf(deviceStates.get(6).getZone3TLS().substring(0, 1));
                                deviceStates.get(6).getZone3TLS().charAt(1);
                                boolean notTriggered = deviceStates.get(6).getZone3TLS().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && deviceStates.get(6).getIndoorSwitch3State() == 1
                                        && deviceStates.get(6).getZone3State() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && deviceStates.get(6).getValid()) {
                                int value = Integer.valueOf(deviceStates.get(6).getZone4TLS().substring(0, 1));
                                deviceStates.get(6).getZone4TLS().charAt(1);
                                boolean notTriggered = deviceStates.get(6).getZone4TLS().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && deviceStates.get(6).getIndoorSwitch4State() == 1
                                        && deviceStates.get(6).getZone4State() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && deviceStates.get(6).getValid()) {
                                int value = Integer.valueOf(deviceStates.get(6).getZone5TLS().substring(0, 1));
                                deviceStates.get(6).getZone5TLS().charAt(1);
                                boolean notTriggered = deviceStates.get(6).getZone5TLS().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && deviceStates.get(6).getIndoorSwitch5State() == 1
                                        && deviceStates.get(6).getZone5State() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && deviceStates.get(6).getValid()) {
                                int value = Integer.valueOf(deviceStates.get(6).getZone6TLS().substring(0, 1));
                                deviceStates.get(6).getZone6TLS().charAt(1);
                                boolean notTriggered = deviceStates.get(6).getZone6TLS().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && deviceStates.get(6).getIndoorSwitch6State() == 1
                                        && deviceStates.get(6).getZone6State() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && deviceStates.get(6).getValid()) {
                                int value = Integer.valueOf(deviceStates.get(6).getZone7TLS().substring(0, 1));
                                deviceStates.get(6).getZone7TLS().charAt(1);
                                boolean notTriggered = deviceStates.get(6).getZone7TLS().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && deviceStates.get(6).getIndoorSwitch7State() == 1
                                        && deviceStates.get(6).getZone7State() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && deviceStates.get(6).getValid()) {
                                int value = Integer.valueOf(deviceStates.get(6).getZone8TLS().substring(0, 1));
                                deviceStates.get(6).getZone8TLS().charAt(1);
                                boolean notTriggered = deviceStates.get(6).getZone8TLS().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && deviceStates.get(6).getIndoorSwitch8State() == 1
                                        && deviceStates.get(6).getZone8State() == 1) {
                                    zoneFault = true;
                                }
                            }
                            // Channel 9 of unit 6 under mode 2 uses the type rule.
                            if (!zoneFault && deviceStates.get(6).getARMINtype() == 1
                                    && deviceStates.get(6).getValid()
                                    && deviceStates.get(6).getIndoorSwitch9State() == 1
                                    && deviceStates.get(6).getZone9State() == 1) {
                                zoneFault = true;
                            }

                            // Unit 7 is checked under mode 2, so deviceStates must reach index 7.
                            if (!zoneFault && deviceStates.get(7).getValid()) {
                                int value = Integer.valueOf(deviceStates.get(7).getZone1TLS().substring(0, 1));
                                deviceStates.get(7).getZone1TLS().charAt(1);
                                boolean notTriggered = deviceStates.get(7).getZone1TLS().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && deviceStates.get(7).getIndoorSwitch1State() == 1
                                        && deviceStates.get(7).getZone1State() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && deviceStates.get(7).getValid()) {
                                int value = Integer.valueOf(deviceStates.get(7).getZone2TLS().substring(0, 1));
                                deviceStates.get(7).getZone2TLS().charAt(1);
                                boolean notTriggered = deviceStates.get(7).getZone2TLS().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && deviceStates.get(7).getIndoorSwitch2State() == 1
                                        && deviceStates.get(7).getZone2State() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && deviceStates.get(7).getValid()) {
                                int value = Integer.valueOf(deviceStates.get(7).getZone3TLS().substring(0, 1));
                                deviceStates.get(7).getZone3TLS().charAt(1);
                                boolean notTriggered = deviceStates.get(7).getZone3TLS().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && deviceStates.get(7).getIndoorSwitch3State() == 1
                                        && deviceStates.get(7).getZone3State() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && deviceStates.get(7).getValid()) {
                                int value = Integer.valueOf(deviceStates.get(7).getZone4TLS().substring(0, 1));
                                deviceStates.get(7).getZone4TLS().charAt(1);
                                boolean notTriggered = deviceStates.get(7).getZone4TLS().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && deviceStates.get(7).getIndoorSwitch4State() == 1
                                        && deviceStates.get(7).getZone4State() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && deviceStates.get(7).getValid()) {
                                int value = Integer.valueOf(deviceStates.get(7).getZone5TLS().substring(0, 1));
                                deviceStates.get(7).getZone5TLS().charAt(1);
                                boolean notTriggered = deviceStates.get(7).getZone5TLS().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && deviceStates.get(7).getIndoorSwitch5State() == 1
                                        && deviceStates.get(7).getZone5State() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && deviceStates.get(7).getValid()) {
                                int value = Integer.valueOf(deviceStates.get(7).getZone6TLS().substring(0, 1));
                                deviceStates.get(7).getZone6TLS().charAt(1);
                                boolean notTriggered = deviceStates.get(7).getZone6TLS().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && deviceStates.get(7).getIndoorSwitch6State() == 1
                                        && deviceStates.get(7).getZone6State() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && deviceStates.get(7).getValid()) {
                                int value = Integer.valueOf(deviceStates.get(7).getZone7TLS().substring(0, 1));
                                deviceStates.get(7).getZone7TLS().charAt(1);
                                boolean notTriggered = deviceStates.get(7).getZone7TLS().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && deviceStates.get(7).getIndoorSwitch7State() == 1
                                        && deviceStates.get(7).getZone7State() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && deviceStates.get(7).getValid()) {
                                int value = Integer.valueOf(deviceStates.get(7).getZone8TLS().substring(0, 1));
                                deviceStates.get(7).getZone8TLS().charAt(1);
                                boolean notTriggered = deviceStates.get(7).getZone8TLS().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && deviceStates.get(7).getIndoorSwitch8State() == 1
                                        && deviceStates.get(7).getZone8State() == 1) {
                                    zoneFault = true;
                                }
                            }
                            // Channel 9 of unit 7 is the final mode-2 check.
                            if (!zoneFault && deviceStates.get(7).getARMINtype() == 1
                                    && deviceStates.get(7).getValid()
                                    && deviceStates.get(7).getIndoorSwitch9State() == 1
                                    && deviceStates.get(7).getZone9State() == 1) {
                                zoneFault = true;
                            }

                            // Any flagged mode-2 zone blocks the send and shows the error dialog.
                            if (zoneFault) {
                                Logger.d("######", "防區異常2");
                                MqttSecurityModuleActivity.showErrorDialog(activity);
                            } else {
                                try {
                                    // Cmd carries setHomeSecurityMode, here 2. The payload is otherwise the
                                    // same as the mode 1 send.
                                    activity.app.publishToTopicsY("{\"action\":\"mqttsetSecurityStatus\",\"data\":{\"Command\":\"DestIP=" + activity.macAddress + "&Cmd=" + setHomeSecurityMode + "&Name=" + deviceName + "&PassWord=" + securityPassword + "\",");
                                } catch (MqttException e) {
                                    e.printStackTrace();
                                }
                            }
                            break;
                        }

                        // Mode 3 applies the same rules again with the getMode3ChannelN flags. The
                        // same size and string-length preconditions on deviceStates apply.
                        case 3: {
                            boolean zoneFault = false;
                            // Unit 0 is checked under mode 3 using the getMode3ChannelN flags.
                            if (!zoneFault && deviceStates.get(0).getValid()) {
                                int value = Integer.valueOf(deviceStates.get(0).getZone1TLS().substring(0, 1));
                                deviceStates.get(0).getZone1TLS().charAt(1);
                                boolean notTriggered = deviceStates.get(0).getZone1TLS().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && deviceStates.get(0).getSleepSwitch1State() == 1
                                        && deviceStates.get(0).getZone1State() == 1) {
                                    zoneFault = true;
                                }
                            }
                            // Channel 2 of unit 0 under mode 3 keeps the getter numbers matched.
                            if (!zoneFault && deviceStates.get(0).getValid()) {
                                int value = Integer.valueOf(deviceStates.get(0).getZone2TLS().substring(0, 1));
                                deviceStates.get(0).getZone2TLS().charAt(1);
                                boolean notTriggered = deviceStates.get(0).getZone2TLS().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && deviceStates.get(0).getSleepSwitch2State() == 1
                                        && deviceStates.get(0).getZone2State() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && deviceStates.get(0).getValid()) {
                                int value = Integer.valueOf(deviceStates.get(0).getZone3TLS().substring(0, 1));
                                deviceStates.get(0).getZone3TLS().charAt(1);
                                boolean notTriggered = deviceStates.get(0).getZone3TLS().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && deviceStates.get(0).getSleepSwitch3State() == 1
                                        && deviceStates.get(0).getZone3State() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && deviceStates.get(0).getValid()) {
                                int value = Integer.valueOf(deviceStates.get(0).getZone4TLS().substring(0, 1));
                                deviceStates.get(0).getZone4TLS().charAt(1);
                                boolean notTriggered = deviceStates.get(0).getZone4TLS().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && deviceStates.get(0).getSleepSwitch4State() == 1
                                        && deviceStates.get(0).getZone4State() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && deviceStates.get(0).getValid()) {
                                int value = Integer.valueOf(deviceStates.get(0).getZone5TLS().substring(0, 1));
                                deviceStates.get(0).getZone5TLS().charAt(1);
                                boolean notTriggered = deviceStates.get(0).getZone5TLS().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && deviceStates.get(0).getSleepSwitch5State() == 1
                                        && deviceStates.get(0).getZone5State() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && deviceStates.get(0).getValid()) {
                                int value = Integer.valueOf(deviceStates.get(0).getZone6TLS().substring(0, 1));
                                deviceStates.get(0).getZone6TLS().charAt(1);
                                boolean notTriggered = deviceStates.get(0).getZone6TLS().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && deviceStates.get(0).getSleepSwitch6State() == 1
                                        && deviceStates.get(0).getZone6State() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && deviceStates.get(0).getValid()) {
                                int value = Integer.valueOf(deviceStates.get(0).getZone7TLS().substring(0, 1));
                                deviceStates.get(0).getZone7TLS().charAt(1);
                                boolean notTriggered = deviceStates.get(0).getZone7TLS().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && deviceStates.get(0).getSleepSwitch7State() == 1
                                        && deviceStates.get(0).getZone7State() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && deviceStates.get(0).getValid()) {
                                int value = Integer.valueOf(deviceStates.get(0).getZone8TLS().substring(0, 1));
                                deviceStates.get(0).getZone8TLS().charAt(1);
                                boolean notTriggered = deviceStates.get(0).getZone8TLS().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && deviceStates.get(0).getSleepSwitch8State() == 1
                                        && deviceStates.get(0).getZone8State() == 1) {
                                    zoneFault = true;
                                }
                            }
                            // Channel 9 of unit 0 under mode 3 uses the type rule with the mode-3
                            // flag.
                            if (!zoneFault && deviceStates.get(0).getARMINtype() == 1
                                    && deviceStates.get(0).getValid()
                                    && deviceStates.get(0).getSleepSwitch9State() == 1
                                    && deviceStates.get(0).getZone9State() == 1) {
                                zoneFault = true;
                            }

                            // Unit 1 is checked under mode 3 only if unit 0 was clear.
                            if (!zoneFault && deviceStates.get(1).getValid()) {
                                int value = Integer.valueOf(deviceStates.get(1).getZone1TLS().substring(0, 1));
                                deviceStates.get(1).getZone1TLS().charAt(1);
                                boolean notTriggered = deviceStates.get(1).getZone1TLS().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && deviceStates.get(1).getSleepSwitch1State() == 1
                                        && deviceStates.get(1).getZone1State() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && deviceStates.get(1).getValid()) {
                                int value = Integer.valueOf(deviceStates.get(1).getZone2TLS().substring(0, 1));
                                deviceStates.get(1).getZone2TLS().charAt(1);
                                boolean notTriggered = deviceStates.get(1).getZone2TLS().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && deviceStates.get(1).getSleepSwitch2State() == 1
                                        && deviceStates.get(1).getZone2State() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && deviceStates.get(1).getValid()) {
                                int value = Integer.valueOf(deviceStates.get(1).getZone3TLS().substring(0, 1));
                                deviceStates.get(1).getZone3TLS().charAt(1);
                                boolean notTriggered = deviceStates.get(1).getZone3TLS().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && deviceStates.get(1).getSleepSwitch3State() == 1
                                        && deviceStates.get(1).getZone3State() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && deviceStates.get(1).getValid()) {
                                int value = Integer.valueOf(deviceStates.get(1).getZone4TLS().substring(0, 1));
                                deviceStates.get(1).getZone4TLS().charAt(1);
                                boolean notTriggered = deviceStates.get(1).getZone4TLS().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && deviceStates.get(1).getSleepSwitch4State() == 1
                                        && deviceStates.get(1).getZone4State() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && deviceStates.get(1).getValid()) {
                                int value = Integer.valueOf(deviceStates.get(1).getZone5TLS().substring(0, 1));
                                deviceStates.get(1).getZone5TLS().charAt(1);
                                boolean notTriggered = deviceStates.get(1).getZone5TLS().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && deviceStates.get(1).getSleepSwitch5State() == 1
                                        && deviceStates.get(1).getZone5State() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && deviceStates.get(1).getValid()) {
                                int value = Integer.valueOf(deviceStates.get(1).getZone6TLS().substring(0, 1));
                                deviceStates.get(1).getZone6TLS().charAt(1);
                                boolean notTriggered = deviceStates.get(1).getZone6TLS().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && deviceStates.get(1).getSleepSwitch6State() == 1
                                        && deviceStates.get(1).getZone6State() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && deviceStates.get(1).getValid()) {
                                int value = Integer.valueOf(deviceStates.get(1).getZone7TLS().substring(0, 1));
                                deviceStates.get(1).getZone7TLS().charAt(1);
                                boolean notTriggered = deviceStates.get(1).getZone7TLS().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && deviceStates.get(1).getSleepSwitch7State() == 1
                                        && deviceStates.get(1).getZone7State() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && deviceStates.get(1).getValid()) {
                                int value = Integer.valueOf(deviceStates.get(1).getZone8TLS().substring(0, 1));
                                deviceStates.get(1).getZone8TLS().charAt(1);
                                boolean notTriggered = deviceStates.get(1).getZone8TLS().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && deviceStates.get(1).getSleepSwitch8State() == 1
                                        && deviceStates.get(1).getZone8State() == 1) {
                                    zoneFault = true;
                                }
                            }
                            // Channel 9 of unit 1 under mode 3 uses the type rule.
                            if (!zoneFault && deviceStates.get(1).getARMINtype() == 1
                                    && deviceStates.get(1).getValid()
                                    && deviceStates.get(1).getSleepSwitch9State() == 1
                                    && deviceStates.get(1).getZone9State() == 1) {
                                zoneFault = true;
                            }

                            // Unit 2 is checked under mode 3.
                            if (!zoneFault && deviceStates.get(2).getValid()) {
                                int value = Integer.valueOf(deviceStates.get(2).getZone1TLS().substring(0, 1));
                                deviceStates.get(2).getZone1TLS().charAt(1);
                                boolean notTriggered = deviceStates.get(2).getZone1TLS().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && deviceStates.get(2).getSleepSwitch1State() == 1
                                        && deviceStates.get(2).getZone1State() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && deviceStates.get(2).getValid()) {
                                int value = Integer.valueOf(deviceStates.get(2).getZone2TLS().substring(0, 1));
                                deviceStates.get(2).getZone2TLS().charAt(1);
                                boolean notTriggered = deviceStates.get(2).getZone2TLS().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && deviceStates.get(2).getSleepSwitch2State() == 1
                                        && deviceStates.get(2).getZone2State() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && deviceStates.get(2).getValid()) {
                                int value = Integer.valueOf(deviceStates.get(2).getZone3TLS().substring(0, 1));
                                deviceStates.get(2).getZone3TLS().charAt(1);
                                boolean notTriggered = deviceStates.get(2).getZone3TLS().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && deviceStates.get(2).getSleepSwitch3State() == 1
                                        && deviceStates.get(2).getZone3State() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && deviceStates.get(2).getValid()) {
                                int value = Integer.valueOf(deviceStates.get(2).getZone4TLS().substring(0, 1));
                                deviceStates.get(2).getZone4TLS().charAt(1);
                                boolean notTriggered = deviceStates.get(2).getZone4TLS().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && deviceStates.get(2).getSleepSwitch4State() == 1
                                        && deviceStates.get(2).getZone4State() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && deviceStates.get(2).getValid()) {
                                int value = Integer.valueOf(deviceStates.get(2).getZone5TLS().substring(0, 1));
                                deviceStates.get(2).getZone5TLS().charAt(1);
                                boolean notTriggered = deviceStates.get(2).getZone5TLS().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && deviceStates.get(2).getSleepSwitch5State() == 1
                                        && deviceStates.get(2).getZone5State() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && deviceStates.get(2).getValid()) {
                                int value = Integer.valueOf(deviceStates.get(2).getZone6TLS().substring(0, 1));
                                deviceStates.get(2).getZone6TLS().charAt(1);
                                boolean notTriggered = deviceStates.get(2).getZone6TLS().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && deviceStates.get(2).getSleepSwitch6State() == 1
                                        && deviceStates.get(2).getZone6State() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && deviceStates.get(2).getValid()) {
                                int value = Integer.valueOf(deviceStates.get(2).getZone7TLS().substring(0, 1));
                                deviceStates.get(2).getZone7TLS().charAt(1);
                                boolean notTriggered = deviceStates.get(2).getZone7TLS().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && deviceStates.get(2).getSleepSwitch7State() == 1
                                        && deviceStates.get(2).getZone7State() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && deviceStates.get(2).getValid()) {
                                int value = Integer.valueOf(deviceStates.get(2).getZone8TLS().substring(0, 1));
                                deviceStates.get(2).getZone8TLS().charAt(1);
                                boolean notTriggered = deviceStates.get(2).getZone8TLS().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && deviceStates.get(2).getSleepSwitch8State() == 1
                                        && deviceStates.get(2).getZone8State() == 1) {
                                    zoneFault = true;
                                }
                            }
                            // Channel 9 of unit 2 under mode 3 uses the type rule.
                            if (!zoneFault && deviceStates.get(2).getARMINtype() == 1
                                    && deviceStates.get(2).getValid()
                                    && deviceStates.get(2).getSleepSwitch9State() == 1
                                    && deviceStates.get(2).getZone9State() == 1) {
                                zoneFault = true;
                            }

                            // Unit 3 is checked under mode 3.
                            if (!zoneFault && deviceStates.get(3).getValid()) {
                                int value = Integer.valueOf(deviceStates.get(3).getZone1TLS().substring(0, 1));
                                deviceStates.get(3).getZone1TLS().charAt(1);
                                boolean notTriggered = deviceStates.get(3).getZone1TLS().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && deviceStates.get(3).getSleepSwitch1State() == 1
                                        && deviceStates.get(3).getZone1State() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && deviceStates.get(3).getValid()) {
                                int value = Integer.valueOf(deviceStates.get(3).getZone2TLS().substring(0, 1));
                                deviceStates.get(3).getZone2TLS().charAt(1);
                                boolean notTriggered = deviceStates.get(3).getZone2TLS().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && deviceStates.get(3).getSleepSwitch2State() == 1
                                        && deviceStates.get(3).getZone2State() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && deviceStates.get(3).getValid()) {
                                int value = Integer.valueOf(deviceStates.get(3).getZone3TLS().substring(0, 1));
                                deviceStates.get(3).getZone3TLS().charAt(1);
                                boolean notTriggered = deviceStates.get(3).getZone3TLS().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && deviceStates.get(3).getSleepSwitch3State() == 1
                                        && deviceStates.get(3).getZone3State() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && deviceStates.get(3).getValid()) {
                                int value = Integer.valueOf(deviceStates.get(3).getZone4TLS().substring(0, 1));
                                deviceStates.get(3).getZone4TLS().charAt(1);
                                boolean notTriggered = deviceStates.get(3).getZone4TLS().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && deviceStates.get(3).getSleepSwitch4State() == 1
                                        && deviceStates.get(3).getZone4State() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && deviceStates.get(3).getValid()) {
                                int value = Integer.valueOf(deviceStates.get(3).getZone5TLS().substring(0, 1));
                                deviceStates.get(3).getZone5TLS().charAt(1);
                                boolean notTriggered = deviceStates.get(3).getZone5TLS().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && deviceStates.get(3).getSleepSwitch5State() == 1
                                        && deviceStates.get(3).getZone5State() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && deviceStates.get(3).getValid()) {
                                int value = Integer.valueOf(deviceStates.get(3).getZone6TLS().substring(0, 1));
                                deviceStates.get(3).getZone6TLS().charAt(1);
                                boolean notTriggered = deviceStates.get(3).getZone6TLS().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && deviceStates.get(3).getSleepSwitch6State() == 1
                                        && deviceStates.get(3).getZone6State() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && deviceStates.get(3).getValid()) {
                                int value = Integer.valueOf(deviceStates.get(3).getZone7TLS().substring(0, 1));
                                deviceStates.get(3).getZone7TLS().charAt(1);
                                boolean notTriggered = deviceStates.get(3).getZone7TLS().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && deviceStates.get(3).getSleepSwitch7State() == 1
                                        && deviceStates.get(3).getZone7State() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && deviceStates.get(3).getValid()) {
                                int value = Integer.valueOf(deviceStates.get(3).getZone8TLS().substring(0, 1));
                                deviceStates.get(3).getZone8TLS().charAt(1);
                                boolean notTriggered = deviceStates.get(3).getZone8TLS().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && deviceStates.get(3).getSleepSwitch8State() == 1
                                        && deviceStates.get(3).getZone8State() == 1) {
                                    zoneFault = true;
                                }
                            }
                            // Channel 9 of unit 3 under mode 3 uses the type rule.
                            if (!zoneFault && deviceStates.get(3).getARMINtype() == 1
                                    && deviceStates.get(3).getValid()
                                    && deviceStates.get(3).getSleepSwitch9State() == 1
                                    && deviceStates.get(3).getZone9State() == 1) {
                                zoneFault = true;
                            }

                            // Unit 4 is checked under mode 3.
                            if (!zoneFault && deviceStates.get(4).getValid()) {
                                int value = Integer.valueOf(deviceStates.get(4).getZone1TLS().substring(0, 1));
                                deviceStates.get(4).getZone1TLS().charAt(1);
                                boolean notTriggered = deviceStates.get(4).getZone1TLS().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && deviceStates.get(4).getSleepSwitch1State() == 1
                                        && deviceStates.get(4).getZone1State() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && deviceStates.get(4).getValid()) {
                                int value = Integer.valueOf(deviceStates.get(4).getZone2TLS().substring(0, 1));
                                deviceStates.get(4).getZone2TLS().charAt(1);
                                boolean notTriggered = deviceStates.get(4).getZone2TLS().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && deviceStates.get(4).getSleepSwitch2State() == 1
                                        && deviceStates.get(4).getZone2State() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && deviceStates.get(4).getValid()) {
                                int value = Integer.valueOf(deviceStates.get(4).getZone3TLS().substring(0, 1));
                                deviceStates.get(4).getZone3TLS().charAt(1);
                                boolean notTriggered = deviceStates.get(4).getZone3TLS().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && deviceStates.get(4).getSleepSwitch3State() == 1
                                        && deviceStates.get(4).getZone3State() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && deviceStates.get(4).getValid()) {
                                int value = Integer.valueOf(deviceStates.get(4).getZone4TLS().substring(0, 1));
                                deviceStates.get(4).getZone4TLS().charAt(1);
                                boolean notTriggered = deviceStates.get(4).getZone4TLS().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && deviceStates.get(4).getSleepSwitch4State() == 1
                                        && deviceStates.get(4).getZone4State() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && deviceStates.get(4).getValid()) {
                                int value = Integer.valueOf(deviceStates.get(4).getZone5TLS().substring(0, 1));
                                deviceStates.get(4).getZone5TLS().charAt(1);
                                boolean notTriggered = deviceStates.get(4).getZone5TLS().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && deviceStates.get(4).getSleepSwitch5State() == 1
                                        && deviceStates.get(4).getZone5State() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && deviceStates.get(4).getValid()) {
                                int value = Integer.valueOf(deviceStates.get(4).getZone6TLS().substring(0, 1));
                                deviceStates.get(4).getZone6TLS().charAt(1);
                                boolean notTriggered = deviceStates.get(4).getZone6TLS().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && deviceStates.get(4).getSleepSwitch6State() == 1
                                        && deviceStates.get(4).getZone6State() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && deviceStates.get(4).getValid()) {
                                int value = Integer.valueOf(deviceStates.get(4).getZone7TLS().substring(0, 1));
                                deviceStates.get(4).getZone7TLS().charAt(1);
                                boolean notTriggered = deviceStates.get(4).getZone7TLS().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && deviceStates.get(4).getSleepSwitch7State() == 1
                                        && deviceStates.get(4).getZone7State() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && deviceStates.get(4).getValid()) {
                                int value = Integer.valueOf(deviceStates.get(4).getZone8TLS().substring(0, 1));
                                deviceStates.get(4).getZone8TLS().charAt(1);
                                boolean notTriggered = deviceStates.get(4).getZone8TLS().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && deviceStates.get(4).getSleepSwitch8State() == 1
                                        && deviceStates.get(4).getZone8State() == 1) {
                                    zoneFault = true;
                                }
                            }
                            // Channel 9 of unit 4 under mode 3 uses the type rule.
                            if (!zoneFault && deviceStates.get(4).getARMINtype() == 1
                                    && deviceStates.get(4).getValid()
                                    && deviceStates.get(4).getSleepSwitch9State() == 1
                                    && deviceStates.get(4).getZone9State() == 1) {
                                zoneFault = true;
                            }

                            // Unit 5 is checked under mode 3.
                            if (!zoneFault && deviceStates.get(5).getValid()) {
                                int value = Integer.valueOf(deviceStates.get(5).getZone1TLS().substring(0, 1));
                                deviceStates.get(5).getZone1TLS().charAt(1);
                                boolean notTriggered = deviceStates.get(5).getZone1TLS().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && deviceStates.get(5).getSleepSwitch1State() == 1
                                        && deviceStates.get(5).getZone1State() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && deviceStates.get(5).getValid()) {
                                int value = Integer.valueOf(deviceStates.get(5).getZone2TLS().substring(0, 1));
                                deviceStates.get(5).getZone2TLS().charAt(1);
                                boolean notTriggered = deviceStates.get(5).getZone2TLS().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && deviceStates.get(5).getSleepSwitch2State() == 1
                                        && deviceStates.get(5).getZone2State() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && deviceStates.get(5).getValid()) {
                                int value = Integer.valueOf(deviceStates.get(5).getZone3TLS().substring(0, 1));
                                deviceStates.get(5).getZone3TLS().charAt(1);
                                boolean notTriggered = deviceStates.get(5).getZone3TLS().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && deviceStates.get(5).getSleepSwitch3State() == 1
                                        && deviceStates.get(5).getZone3State() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && deviceStates.get(5).getValid()) {
                                int value = Integer.valueOf(deviceStates.get(5).getZone4TLS().substring(0, 1));
                                deviceStates.get(5).getZone4TLS().charAt(1);
                                boolean notTriggered = deviceStates.get(5).getZone4TLS().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && deviceStates.get(5).getSleepSwitch4State() == 1
                                        && deviceStates.get(5).getZone4State() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && deviceStates.get(5).getValid()) {
                                int value = Integer.valueOf(deviceStates.get(5).getZone5TLS().substring(0, 1));
                                deviceStates.get(5).getZone5TLS().charAt(1);
                                boolean notTriggered = deviceStates.get(5).getZone5TLS().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && deviceStates.get(5).getSleepSwitch5State() == 1
                                        && deviceStates.get(5).getZone5State() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && deviceStates.get(5).getValid()) {
                                int value = Integer.valueOf(deviceStates.get(5).getZone6TLS().substring(0, 1));
                                deviceStates.get(5).getZone6TLS().charAt(1);
                                boolean notTriggered = deviceStates.get(5).getZone6TLS().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && deviceStates.get(5).getSleepSwitch6State() == 1
                                        && deviceStates.get(5).getZone6State() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && deviceStates.get(5).getValid()) {
                                int value = Integer.valueOf(deviceStates.get(5).getZone7TLS().substring(0, 1));
                                deviceStates.get(5).getZone7TLS().charAt(1);
                                boolean notTriggered = deviceStates.get(5).getZone7TLS().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && deviceStates.get(5).getSleepSwitch7State() == 1
                                        && deviceStates.get(5).getZone7State() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && deviceStates.get(5).getValid()) {
                                int value = Integer.valueOf(deviceStates.get(5).getZone8TLS().substring(0, 1));
                                deviceStates.get(5).getZone8TLS().charAt(1);
                                boolean notTriggered = deviceStates.get(5).getZone8TLS().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && deviceStates.get(5).getSleepSwitch8State() == 1
                                        && deviceStates.get(5).getZone8State() == 1) {
                                    zoneFault = true;
                                }
                            }
                            // Channel 9 of unit 5 under mode 3 uses the type rule.
                            if (!zoneFault && deviceStates.get(5).getARMINtype() == 1
                                    && deviceStates.get(5).getValid()
                                    && deviceStates.get(5).getSleepSwitch9State() == 1
                                    && deviceStates.get(5).getZone9State() == 1) {
                                zoneFault = true;
                            }

                            // Unit 6 is checked under mode 3.
                            if (!zoneFault && deviceStates.get(6).getValid()) {
                                int value = Integer.valueOf(deviceStates.get(6).getZone1TLS().substring(0, 1));
                                deviceStates.get(6).getZone1TLS().charAt(1);
                                boolean notTriggered = deviceStates.get(6).getZone1TLS().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && deviceStates.get(6).getSleepSwitch1State() == 1
                                        && deviceStates.get(6).getZone1State() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && deviceStates.get(6).getValid()) {
                                int value = Integer.valueOf(deviceStates.get(6).getZone2TLS().substring(0, 1));
                                deviceStates.get(6).getZone2TLS().charAt(1);
                                boolean notTriggered = deviceStates.get(6).getZone2TLS().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && deviceStates.get(6).getSleepSwitch2State() == 1
                                        && deviceStates.get(6).getZone2State() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && deviceStates.get(6).getValid()) {
                                int value = Integer.valueOf(deviceStates.get(6).getZone3TLS().substring(0, 1));
                                deviceStates.get(6).getZone3TLS().charAt(1);
                                boolean notTriggered = deviceStates.get(6).getZone3TLS().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && deviceStates.get(6).getSleepSwitch3State() == 1
                                        && deviceStates.get(6).getZone3State() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && deviceStates.get(6).getValid()) {
                                int value = Integer.valueOf(deviceStates.get(6).getZone4TLS().substring(0, 1));
                                deviceStates.get(6).getZone4TLS().charAt(1);
                                boolean notTriggered = deviceStates.get(6).getZone4TLS().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && deviceStates.get(6).getSleepSwitch4State() == 1
                                        && deviceStates.get(6).getZone4State() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && deviceStates.get(6).getValid()) {
                                int value = Integer.valueOf(deviceStates.get(6).getZone5TLS().substring(0, 1));
                                deviceStates.get(6).getZone5TLS().charAt(1);
                                boolean notTriggered = deviceStates.get(6).getZone5TLS().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && deviceStates.get(6).getSleepSwitch5State() == 1
                                        && deviceStates.get(6).getZone5State() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && deviceStates.get(6).getValid()) {
                                int value = Integer.valueOf(deviceStates.get(6).getZone6TLS().substring(0, 1));
                                deviceStates.get(6).getZone6TLS().charAt(1);
                                boolean notTriggered = deviceStates.get(6).getZone6TLS().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && deviceStates.get(6).getSleepSwitch6State() == 1
                                        && deviceStates.get(6).getZone6State() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && deviceStates.get(6).getValid()) {
                                int value = Integer.valueOf(deviceStates.get(6).getZone7TLS().substring(0, 1));
                                deviceStates.get(6).getZone7TLS().charAt(1);
                                boolean notTriggered = deviceStates.get(6).getZone7TLS().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && deviceStates.get(6).getSleepSwitch7State() == 1
                                        && deviceStates.get(6).getZone7State() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && deviceStates.get(6).getValid()) {
                                int value = Integer.valueOf(deviceStates.get(6).getZone8TLS().substring(0, 1));
                                deviceStates.get(6).getZone8TLS().charAt(1);
                                boolean notTriggered = deviceStates.get(6).getZone8TLS().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && deviceStates.get(6).getSleepSwitch8State() == 1
                                        && deviceStates.get(6).getZone8State() == 1) {
                                    zoneFault = true;
                                }
                            }
                            // Channel 9 of unit 6 under mode 3 uses the type rule.
                            if (!zoneFault && deviceStates.get(6).getARMINtype() == 1
                                    && deviceStates.get(6).getValid()
                                    && deviceStates.get(6).getSleepSwitch9State() == 1
                                    && deviceStates.get(6).getZone9State() == 1) {
                                zoneFault = true;
                            }

                            // Unit 7 is checked under mode 3, so deviceStates must reach index 7.
                            if (!zoneFault && deviceStates.get(7).getValid()) {
                                int value = Integer.valueOf(deviceStates.get(7).getZone1TLS().substring(0, 1));
                                deviceStates.get(7).getZone1TLS().charAt(1);
                                boolean notTriggered = deviceStates.get(7).getZone1TLS().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && deviceStates.get(7).getSleepSwitch1State() == 1
                                        && deviceStates.get(7).getZone1State() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && deviceStates.get(7).getValid()) {
                                int value = Integer.valueOf(deviceStates.get(7).getZone2TLS().substring(0, 1));
                                deviceStates.get(7).getZone2TLS().charAt(1);
                                boolean notTriggered = deviceStates.get(7).getZone2TLS().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && deviceStates.get(7).getSleepSwitch2State() == 1
                                        && deviceStates.get(7).getZone2State() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && deviceStates.get(7).getValid()) {
                                int value = Integer.valueOf(deviceStates.get(7).getZone3TLS().substring(0, 1));
                                deviceStates.get(7).getZone3TLS().charAt(1);
                                boolean notTriggered = deviceStates.get(7).getZone3TLS().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && deviceStates.get(7).getSleepSwitch3State() == 1
                                        && deviceStates.get(7).getZone3State() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && deviceStates.get(7).getValid()) {
                                int value = Integer.valueOf(deviceStates.get(7).getZone4TLS().substring(0, 1));
                                deviceStates.get(7).getZone4TLS().charAt(1);
                                boolean notTriggered = deviceStates.get(7).getZone4TLS().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && deviceStates.get(7).getSleepSwitch4State() == 1
                                        && deviceStates.get(7).getZone4State() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && deviceStates.get(7).getValid()) {
                                int value = Integer.valueOf(deviceStates.get(7).getZone5TLS().substring(0, 1));
                                deviceStates.get(7).getZone5TLS().charAt(1);
                                boolean notTriggered = deviceStates.get(7).getZone5TLS().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && deviceStates.get(7).getSleepSwitch5State() == 1
                                        && deviceStates.get(7).getZone5State() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && deviceStates.get(7).getValid()) {
                                int value = Integer.valueOf(deviceStates.get(7).getZone6TLS().substring(0, 1));
                                deviceStates.get(7).getZone6TLS().charAt(1);
                                boolean notTriggered = deviceStates.get(7).getZone6TLS().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && deviceStates.get(7).getSleepSwitch6State() == 1
                                        && deviceStates.get(7).getZone6State() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && deviceStates.get(7).getValid()) {
                                int value = Integer.valueOf(deviceStates.get(7).getZone7TLS().substring(0, 1));
                                deviceStates.get(7).getZone7TLS().charAt(1);
                                boolean notTriggered = deviceStates.get(7).getZone7TLS().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && deviceStates.get(7).getSleepSwitch7State() == 1
                                        && deviceStates.get(7).getZone7State() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && deviceStates.get(7).getValid()) {
                                int value = Integer.valueOf(deviceStates.get(7).getZone8TLS().substring(0, 1));
                                deviceStates.get(7).getZone8TLS().charAt(1);
                                boolean notTriggered = deviceStates.get(7).getZone8TLS().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && deviceStates.get(7).getSleepSwitch8State() == 1
                                        && deviceStates.get(7).getZone8State() == 1) {
                                    zoneFault = true;
                                }
                            }
                            // Channel 9 of unit 7 is the final mode-3 check.
                            if (!zoneFault && deviceStates.get(7).getARMINtype() == 1
                                    && deviceStates.get(7).getValid()
                                    && deviceStates.get(7).getSleepSwitch9State() == 1
                                    && deviceStates.get(7).getZone9State() == 1) {
                                zoneFault = true;
                            }

                            // Any flagged mode-3 zone blocks the send and shows the error dialog.
                            if (zoneFault) {
                                Logger.d("######", "防區異常3");
                                MqttSecurityModuleActivity.showErrorDialog(activity);
                            } else {
                                try {
                                    // Cmd carries setHomeSecurityMode, here 3. The payload is otherwise the
                                    // same as the mode 1 send.
                                    activity.app.publishToTopicsY("{\"action\":\"mqttsetSecurityStatus\",\"data\":{\"Command\":\"DestIP=" + activity.macAddress + "&Cmd=" + setHomeSecurityMode + "&Name=" + deviceName + "&PassWord=" + securityPassword + "\",");
                                } catch (MqttException e) {
                                    e.printStackTrace();
                                }
                            }
                            break;
                        }

                        // Any other setHomeSecurityMode sends nothing and shows nothing.
                        default:
                            break;
                    }
                    break;

                // Message 3 is the full teardown. The dialog is dismissed, and state is set to 2
                // so any message still queued is ignored. Both links are closed and the flags are
                // cleared before finish.
                case 3:
                    Logger.d(TAG, "### MqttSecurityModuleActivity_onTimer03Set ###");
                    activity.dismiss_ProgressDialog();
                    // State is set to 2 before disconnecting, so a poll tick already in the queue
                    // cannot reconnect after the teardown starts.
                    activity.state = 2;
                    activity.app.disconnect_unsubscribeToTopic();
                    activity.app.disconnect();
                    activity.accountValid = false;
                    activity.isPaused = false;
                    activity.connected = false;
                    activity.finish();
                    return;

                // Message 4 only clears the flag that message 1 set, so the next message 1 can
                // publish again.
                case 4:
                    Logger.d(TAG, new StringBuilder("### MqttSecurityModuleActivity_onTimer04Set ### ").append(activity.flag).toString());
                    activity.flag = false;
                    return;

                // Messages 5, 6 and 8 to 15 only log. They change no state and do not repost.
                case 5:
                    Logger.d(TAG, "### MqttSecurityModuleActivity_onTimer05Set ###");
                    return;

                case 6:
                    Logger.d(TAG, "### MqttSecurityModuleActivity_onTimer06Set ###");
                    return;

                // Message 7 is the login timeout. Each tick adds one to requestPhase and reposts
                // itself 100 ms later while the count stays at 70 or below. Starting from 0, the
                // 71st tick arrives about 7 seconds after the first and reports the failure. A
                // successful device connect sets requestPhase to 100, which stops the count at the
                // next tick.
                case 7:
                    StringBuilder builder = new StringBuilder("###MqttSecurityModuleActivity_onTimer07Set ### ");
                    Logger.d(TAG, builder.append(activity.requestPhase).toString());
                    // A requestPhase of 100 means the device connect path has already run. The
                    // tick ends without reposting, so the timeout never fires after a successful
                    // connect.
                    if (activity.requestPhase == 100) {
                        break;
                    }
                    activity.requestPhase++;
                    if (activity.requestPhase <= 70) {
                        activity.postDelayedMessage(7, 100L);
                        return;
                    }
                    // Once the count runs past 70, the outcome depends on the links. If either the
                    // MQTT link or the device link is still down, StateManager gets 2. Otherwise
                    // the branch further down sets 1. In both cases the device link is dropped and
                    // message 3 closes the screen 2 seconds later.
                    if (!activity.connected || !activity.isPaused) {
                        activity.app.disconnect_unsubscribeToTopic();
                        try {
                            // This blocks the handler's thread for 300 ms after the disconnect,
                            // before the flags are cleared and the dialog text changes. An
                            // interrupt only shortens the pause.
                            Thread.sleep(300L);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        activity.accountValid = false;
                        activity.connected = false;
                        Effects.getInstance().playSound(2);
                        // progressDialog must be non-null here, because this line writes to it
                        // directly. The text joins three resource strings with "  \n". The 2000 ms
                        // delay before message 3 keeps the text on screen before the teardown.
                        activity.progressDialog.setMessage(activity.getResources().getString(R.string.str_main_login_fail) + "  \n" + activity.getResources().getString(R.string.str_main_login_timeout) + "  \n" + activity.getResources().getString(R.string.str_main_login_later));
                        activity.postDelayedMessage(3, 2000L);
                        break;
                    }
                    if (activity.requestPhase <= 70) {
                        activity.postDelayedMessage(7, 100L);
                        return;
                    }
                    activity.app.disconnect_unsubscribeToTopic();
                    try {
                        Thread.sleep(300L);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    activity.accountValid = false;
                    activity.connected = false;
                    // This path is reached with both links up but without the connect-success
                    // marker of 100. It still disconnects the device and closes the screen, but
                    // leaves StateManager at 1 instead of 2.
                    Effects.getInstance().playSound(1);
                    // The failure text is the same three resource strings as the other timeout
                    // branch, so both outcomes look the same to the user.
                    activity.progressDialog.setMessage(activity.getResources().getString(R.string.str_main_login_fail) + "  \n" + activity.getResources().getString(R.string.str_main_login_timeout) + "  \n" + activity.getResources().getString(R.string.str_main_login_later));
                    activity.postDelayedMessage(3, 2000L);
                    break;

                case 8:
                    Logger.d(TAG, "### MqttSecurityModuleActivity_onTimer08Set ###");
                    return;

                case 9:
                    Logger.d(TAG, "### MqttSecurityModuleActivity_onTimer09Set ###");
                    return;

                case 10:
                    Logger.d(TAG, "### MqttSecurityModuleActivity_onTimer0ASet ###");
                    return;

                case 11:
                    Logger.d(TAG, "### MqttSecurityModuleActivity_onTimer0BSet ###");
                    return;

                case 12:
                    Logger.d(TAG, "### MqttSecurityModuleActivity_onTimer0CSet ###");
                    return;

                case 13:
                    Logger.d(TAG, "### MqttSecurityModuleActivity_onTimer0DSet ###");
                    return;

                case 14:
                    Logger.d(TAG, "### MqttSecurityModuleActivity_onTimer0ESet ###");
                    return;

                case 15:
                    Logger.d(TAG, "### MqttSecurityModuleActivity_onTimer0FSet ###");
                    return;

                default:
                    break;
            }
        }
    }

}
