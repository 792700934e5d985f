package tw.drasazo.reega;

import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;
import android.os.Message;
import android.os.PowerManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import core.BaseActivity;
import common.ActionClickListener;
import common.AppInitializer;
import common.InputClickListener;
import common.KeyguardHelper;
import common.Logger;
import common.StateManager;
import common.ToastHelper;
import common.WindowHelper2;
import ui.DialogFactory;

public class MqttEM2231SecurityActivity extends BaseActivity
{
    public final AppInitializer connector;
    public MqttEM2231SecurityActivity activity;
    public MyApplication app;

    public boolean backlightChecked;
    public final ActivityHandler handler;
    public int screenState;
    public AlertDialog alertDialog;
    public AlertDialog confirmDialog;
    public AlertDialog confirmDialog2;
    public AlertDialog errorDialog;
    public ProgressDialog progressDialog;

    public boolean accountActive = false;
    public boolean configured = false;
    public boolean refreshPending = false;

    /**
     * Runs once per activity: backlightChecked is set before any window change, so later calls do
     * nothing even if the screen turns off again. From API 27 the per-activity setters replace the
     * window flags used below that level.
     */
    public static void wakeUpScreen(MqttEM2231SecurityActivity activity)
    {
        if(!activity.backlightChecked)
        {
            activity.backlightChecked = true;
            Logger.d("### BacklightCheck() ###", "安全版啟動");
            if(Build.VERSION.SDK_INT >= 27)
            {
                WindowHelper2.setShowWhenLocked(activity);
                WindowHelper2.setTurnScreenOn(activity);
                // Keyguard dismissal is requested only when the service is available; a null
                // manager skips it but the wake check below still runs.
                KeyguardManager keyguardManager = (KeyguardManager)activity.getSystemService("keyguard");
                if(keyguardManager != null)
                    KeyguardHelper.requestDismissKeyguard(keyguardManager, activity);
            }
            else
                // show when locked, dismiss keyguard, turn screen on, keep screen on
                activity.getWindow().addFlags(6815872);
            PowerManager powerManager = (PowerManager)activity.getSystemService(Context.POWER_SERVICE);
            // The turn-on flag is added only when the device is not interactive; an already lit
            // screen is left as it is.
            if(powerManager != null && !powerManager.isInteractive())
            {
                // turn screen on
                activity.getWindow().addFlags(2097152);
                Logger.d("### BacklightCheck()", "螢幕已喚醒");
            }
        }
    }

    /**
     * Every open dialog is dismissed and its field cleared first, so only the password dialog is
     * left showing.
     */
    public static void showPasswordDialog(MqttEM2231SecurityActivity activity)
    {
        if (activity.alertDialog != null) {
            activity.alertDialog.dismiss();
            activity.alertDialog = null;
        }
        if (activity.confirmDialog != null) {
            activity.confirmDialog.dismiss();
            activity.confirmDialog = null;
        }
        if (activity.confirmDialog2 != null) {
            activity.confirmDialog2.dismiss();
            activity.confirmDialog2 = null;
        }
        if (activity.errorDialog != null) {
            activity.errorDialog.dismiss();
            activity.errorDialog = null;
        }
        View view = ((LayoutInflater) activity.activity.getSystemService("layout_inflater")).inflate(R.layout.activity_securuity_password, (ViewGroup) activity.findViewById(R.id.qrscan_dialog));
        TextView titleText = (TextView) view.findViewById(R.id.activiation_tv0);
        EditText editText = (EditText) view.findViewById(R.id.activiation_edit1);
        // Cleared so each showing starts with an empty field.
        editText.setText("");
        Button confirmButton = (Button) view.findViewById(R.id.activiation_btn1);
        Button cancelButton = (Button) view.findViewById(R.id.activiation_btn2);
        // Only the btn2 listener gets the edit field, so only it can read the typed text.
        confirmButton.setOnClickListener(new ActionClickListener(activity, 2));
        cancelButton.setOnClickListener(new InputClickListener(activity, 1, editText));
        titleText.setTypeface(SplashActivity.typeface);
        confirmButton.setTypeface(SplashActivity.typeface);
        cancelButton.setTypeface(SplashActivity.typeface);
        editText.setTypeface(SplashActivity.typeface);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity.activity);
        activity.alertDialog = DialogFactory.create(builder, null, view, false);
        activity.alertDialog.show();
    }

    /**
     * The field is nulled after dismissing, so repeated calls do nothing.
     */
    public final void dismissProgressDialog()
    {
        if(this.progressDialog != null)
        {
            this.progressDialog.dismiss();
            this.progressDialog = null;
        }
    }

    /**
     * Topic keys come from the current account entry. Account topics use accountId_gatewayId and
     * device topics append _deviceId, e.g. "a1", "g2", "d3" give "a1_g2" and "a1_g2_d3".
     * currentAccountIndex must be a valid index into accountList, or get throws.
     */
    public final void logout()
    {
        String uid = SplashActivity.accountList.get(SplashActivity.currentAccountIndex).accountId + "_" + SplashActivity.accountList.get(SplashActivity.currentAccountIndex).gatewayId;
        // Throws NullPointerException here if connector is null, before any unsubscribe runs.
        this.connector.getClass();
        AppInitializer.unsubscribeAccount(uid);
        uid = SplashActivity.accountList.get(SplashActivity.currentAccountIndex).accountId + "_" + SplashActivity.accountList.get(SplashActivity.currentAccountIndex).gatewayId;
        AppInitializer.unsubscribeAccountStatus(uid);
        uid = SplashActivity.accountList.get(SplashActivity.currentAccountIndex).accountId + "_" + SplashActivity.accountList.get(SplashActivity.currentAccountIndex).gatewayId + "_" + SplashActivity.accountList.get(SplashActivity.currentAccountIndex).deviceId;
        AppInitializer.unsubscribeDevice(uid);
        uid = SplashActivity.accountList.get(SplashActivity.currentAccountIndex).accountId + "_" + SplashActivity.accountList.get(SplashActivity.currentAccountIndex).gatewayId + "_" + SplashActivity.accountList.get(SplashActivity.currentAccountIndex).deviceId;
        AppInitializer.unsubscribeDeviceStatus(uid);
        uid = SplashActivity.accountList.get(SplashActivity.currentAccountIndex).accountId + "_" + SplashActivity.accountList.get(SplashActivity.currentAccountIndex).gatewayId + "_" + SplashActivity.accountList.get(SplashActivity.currentAccountIndex).deviceId;
        AppInitializer.unsubscribeDeviceEvents(uid);
        // The state change, reset and flag clearing follow all unsubscribes, and finish() comes
        // last.
        StateManager.connection.setState(2);
        ToastHelper.show(this.activity, getResources().getString(R.string.str_main_account_invalid));
        this.screenState = 2;
        this.app.resetState();
        this.accountActive = false;
        this.configured = false;
        this.refreshPending = false;
        finish();
    }

    /**
     * The delay is in milliseconds; what identifies the message to the handler.
     */
    public final void sendDelayedMessage(int what, int delay)
    {
        Message message = new Message();
        message.what = what;
        this.handler.sendMessageDelayed(message, delay);
    }

}
