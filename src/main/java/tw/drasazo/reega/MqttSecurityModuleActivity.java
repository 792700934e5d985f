package tw.drasazo.reega;

import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.app.ProgressDialog;
import android.os.Build;
import android.os.Message;
import android.os.PowerManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import base.BaseActivity;
import common.AccountInfo;
import common.AppInitializer;
import common.InputClickListener;
import common.ItemAdapter;
import common.KeyguardHelper;
import common.Logger;
import common.ModeClickListener;
import common.StateManager;
import common.ToastHelper;
import common.WindowHelper2;
import config.SecurityConfig;
import dialog.DialogFactory;

import java.util.ArrayList;

public class MqttSecurityModuleActivity extends BaseActivity {

    /**
     * These static fields are shared by every instance of this activity and keep their values
     * after it finishes.
     */
    public static int statusCode = 99;
    public static String deviceCode = "";
    public static String securityPassword = "0000";
    public static int errorCode;
    public static ArrayList deviceStates;
    public MqttSecurityModuleActivity activity;
    public Button actionButton;
    public TextView statusText;
    public MyApplication app;
    public ProgressDialog progressDialog;
    public ListView listView;
    public ItemAdapter adapter;
    public ArrayList items;
    public AlertDialog firstDialog;
    public AlertDialog hintDialog;
    public boolean running = false;
    public boolean isPaused = false;
    public boolean connected = false;
    public String deviceName = "";
    public int destId = 1;
    public boolean backlightChecked = false;
    public int state = 1;
    public int checkCount = 0;
    public boolean stopFlag = false;
    /**
     * The handler is created with a reference to this activity, so messages it handles reach this
     * instance.
     */
    public final MqttSecurityModuleActivity.ActivityHandler cmdHandler = new MqttSecurityModuleActivity.ActivityHandler(this);
    public final AppInitializer database = new AppInitializer();

    public MqttSecurityModuleActivity() {
        new SecurityConfig();
    }

    /**
     * Dismisses and clears both dialogs first, so only the error dialog is left on screen. An
     * errorCode outside 1 to 3 leaves the layout's own text in place.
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
        StateManager.connection.setState(2);

        LayoutInflater factory = (LayoutInflater) host.activity.getSystemService(LAYOUT_INFLATER_SERVICE);
        final View dialogView = factory.inflate(R.layout.activity_securuity_module_hint, (ViewGroup) host.findViewById(R.id.qrscan_dialog));

        TextView info = (TextView) dialogView.findViewById(R.id.activiation_tv0);

        // The message shown depends on the last stored error code
        switch (errorCode) {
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

        confirmBtn.setOnClickListener(new ModeClickListener(host, 2));
        cancelBtn.setOnClickListener(new ModeClickListener(host, 3));

        info.setTypeface(SplashActivity.typeface);
        confirmBtn.setTypeface(SplashActivity.typeface);
        cancelBtn.setTypeface(SplashActivity.typeface);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(host.activity);
        boolean paramBoolean = false;
        host.hintDialog = DialogFactory.create(alertDialogBuilder, null, dialogView, paramBoolean);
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
                WindowHelper2.setShowWhenLocked(host);
                WindowHelper2.setTurnScreenOn(host);

                KeyguardManager keyguardManager = (KeyguardManager) host.getSystemService(KEYGUARD_SERVICE);
                if(keyguardManager!=null) {KeyguardHelper.requestDismissKeyguard(keyguardManager, host);}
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

        confirmBtn.setOnClickListener(new ModeClickListener(host, 1));
        // Only the cancel button is handed the password field. The confirm button gets a plain
        // mode listener.
        cancelBtn.setOnClickListener(new InputClickListener(host, 4, password));

        info.setTypeface(SplashActivity.typeface);
        confirmBtn.setTypeface(SplashActivity.typeface);
        cancelBtn.setTypeface(SplashActivity.typeface);
        password.setTypeface(SplashActivity.typeface);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(host.activity);
        boolean paramBoolean = false;
        host.firstDialog = DialogFactory.create(alertDialogBuilder, null, dialogView, paramBoolean);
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
     * Requires SplashActivity.currentAccountIndex to be a valid index into SplashActivity.accounts
     * and app to be set. Account-level keys are serverId_accountId and device-level keys add
     * _deviceId. For example, serverId "s1", accountId "a2" and deviceId "d3" give "s1_a2" and
     * "s1_a2_d3".
     */
    public final void Logout() {
        String accountKey = ((AccountInfo) SplashActivity.accounts.get(SplashActivity.currentAccountIndex)).serverId
                + "_" + ((AccountInfo) SplashActivity.accounts.get(SplashActivity.currentAccountIndex)).accountId;
        database.clearAccountData(accountKey);
        database.clearAccountSettings(((AccountInfo) SplashActivity.accounts.get(SplashActivity.currentAccountIndex)).serverId
                + "_" + ((AccountInfo) SplashActivity.accounts.get(SplashActivity.currentAccountIndex)).accountId);

        database.clearDeviceData(((AccountInfo) SplashActivity.accounts.get(SplashActivity.currentAccountIndex)).serverId
                + "_" + ((AccountInfo) SplashActivity.accounts.get(SplashActivity.currentAccountIndex)).accountId
                + "_" + ((AccountInfo) SplashActivity.accounts.get(SplashActivity.currentAccountIndex)).deviceId);
        database.clearDeviceSettings(((AccountInfo) SplashActivity.accounts.get(SplashActivity.currentAccountIndex)).serverId
                + "_" + ((AccountInfo) SplashActivity.accounts.get(SplashActivity.currentAccountIndex)).accountId
                + "_" + ((AccountInfo) SplashActivity.accounts.get(SplashActivity.currentAccountIndex)).deviceId);
        database.clearDeviceEvents(((AccountInfo) SplashActivity.accounts.get(SplashActivity.currentAccountIndex)).serverId
                + "_" + ((AccountInfo) SplashActivity.accounts.get(SplashActivity.currentAccountIndex)).accountId
                + "_" + ((AccountInfo) SplashActivity.accounts.get(SplashActivity.currentAccountIndex)).deviceId);

        // Stored data is cleared before the connection is stopped and the activity is finished.
        StateManager.connection.setState(2);

        ToastHelper.show(activity, getResources().getString(R.string.str_main_account_invalid));
        state = 2;

        app.stopConnection();

        // The flags are reset after stopConnection, so they stay true while the connection is
        // being shut down.
        running = false;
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
        if (cmdHandler != null) {
            cmdHandler.sendMessageDelayed(cmd, delay);
        }
    }

}
