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
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import common.AccountInfo;
import common.ActivityClickListener;
import common.AppInitializer;
import common.InputClickListener;
import common.ItemAdapter;
import common.KeyguardHelper;
import common.Logger;
import common.StateManager;
import common.ToastHelper;
import common.WindowHelper2;
import config.SecurityConfig;
import ui.DialogFactory;

import java.util.ArrayList;

/** 系統資安 */
public class MqttSecurityActivity extends h.k_2 {

    // ==================== 靜態共享變數 ====================

    public static int homeSecurityMode = 99;

    public static String deviceName = "";

    public static String securityPassword = "0000";

    /** 錯誤代碼 */
    public static int errorCode = 0;

    public static ArrayList homeSecurityDataObjects;

    // ==================== Member Variables ====================

    public MqttSecurityActivity activity;
    public ProgressDialog progressDialog;
    public AlertDialog confirmDialog;
    public AlertDialog hintDialog;
    public ListView listView;
    public ItemAdapter adapter;
    public ArrayList adapterItems;
    public TextView statusText;
    public Button actionButton;
    public String[] deviceEntries;
    public boolean hasCertificate = false;
    public boolean deviceSecured = false;
    public boolean deviceConnected = false;
    public String designatedValue = "";
    public boolean backlightChecked = false;
    public int loginState = 1;
    public int attemptCount = 0;
    public int currentZone = 0;
    public int progressTicks = 0;

    public MyApplication app;
    public boolean isProcessing = false;

    public final AppInitializer credentialStore = new AppInitializer();
    public final ActivityHandler handler = new ActivityHandler(this);

    public MqttSecurityActivity() {
        new SecurityConfig();
    }

    // ==================== 彈窗方法 ====================

    /**
     * 顯示錯誤提示彈窗 (Hint Dialog)
     */
    public static void showHintDialog(MqttSecurityActivity self) {
        // Both dialog builders dismiss and null confirmDialog and hintDialog first. This keeps at
        // most one of the two on screen, so showing either one replaces the other.
        if (self.confirmDialog != null) {
            self.confirmDialog.dismiss();
            self.confirmDialog = null;
        }
        if (self.hintDialog != null) {
            self.hintDialog.dismiss();
            self.hintDialog = null;
        }

        // Uses the same connection state value, 2, that handleAccountInvalid sets.
        StateManager.connection.setState(2);

        // self.activity must already be set. It supplies both the inflater and the dialog's
        // context.
        LayoutInflater inflater = (LayoutInflater)self.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.activity_securuity_hint,
                self.findViewById(R.id.qrscan_dialog));

        TextView textView0 = view.findViewById(R.id.activiation_tv0);

        // Any errorCode outside 1 to 3, including the default 0, leaves the text from the layout
        // unchanged.
        switch (errorCode) {
            case 1:
                textView0.setText(self.getResources()
                        .getString(R.string.str_activity_security_error1));
                break;
            case 2:
                textView0.setText(self.getResources()
                        .getString(R.string.str_activity_security_error2));
                break;
            case 3:
                textView0.setText(self.getResources()
                        .getString(R.string.str_activity_security_error3));
                break;
        }

        Button btnConfirm = view.findViewById(R.id.activiation_btn1);
        Button btnCancel = view.findViewById(R.id.activiation_btn2);

        btnConfirm.setOnClickListener(new ActivityClickListener(self, 2));
        // Cancel uses code 3 here, as the password dialog's cancel button does.
        btnCancel.setOnClickListener(new ActivityClickListener(self, 3));

        textView0.setTypeface(SplashActivity.typeface);
        btnConfirm.setTypeface(SplashActivity.typeface);
        btnCancel.setTypeface(SplashActivity.typeface);

        AlertDialog.Builder builder = new AlertDialog.Builder(self.activity);
        self.hintDialog = DialogFactory.create(builder, null, view, false);

        self.hintDialog.show();
    }

    /**
     * 檢查螢幕狀態並根據需要點亮螢幕
     */
    public static void checkBacklight(MqttSecurityActivity self) {
        // The flag makes this run once per activity instance, so later calls do nothing.
        if (!self.backlightChecked) {
            self.backlightChecked = true;
            Logger.d("### BacklightCheck() ###", "安全版啟動");
            // From API 27 (O_MR1) the activity-level show-when-locked and turn-screen-on calls are
            // used. Older releases get the equivalent window flags instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                WindowHelper2.showWhenLocked(self);
                WindowHelper2.turnScreenOn(self);
                KeyguardManager keyguardManager = (KeyguardManager)(self.getSystemService(KEYGUARD_SERVICE));
                if (keyguardManager != null) {
                    KeyguardHelper.requestDismissKeyguard(keyguardManager, self);
                }
            } else {
                self.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                        | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                        | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                        | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
            }

            // 螢幕未亮時喚醒螢幕
            PowerManager pm = (PowerManager)(self.getSystemService(POWER_SERVICE));
            if (pm != null) {
                boolean isScreenOn = pm.isInteractive();
                // Runs on every API level. The extra FLAG_TURN_SCREEN_ON is added only while the
                // device is not interactive.
                if (!isScreenOn) {
                    self.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
                    Logger.d("### BacklightCheck()", "螢幕已喚醒");
                }
            }
        }
    }

    /**
     * 顯示密碼輸入彈窗 (Password Dialog)
     */
    public static void showPasswordDialog(MqttSecurityActivity self) {
        if (self.confirmDialog != null) {
            self.confirmDialog.dismiss();
            self.confirmDialog = null;
        }
        if (self.hintDialog != null) {
            self.hintDialog.dismiss();
            self.hintDialog = null;
        }

        LayoutInflater inflater = (LayoutInflater)self.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.activity_securuity_password,
                self.findViewById(R.id.qrscan_dialog));

        TextView textView = view.findViewById(R.id.activiation_tv0);
        EditText editText = view.findViewById(R.id.activiation_edit1);
        editText.setText("");

        Button btnConfirm = view.findViewById(R.id.activiation_btn1);
        Button btnCancel = view.findViewById(R.id.activiation_btn2);

        btnConfirm.setOnClickListener(new ActivityClickListener(self, 1));
        // Only the cancel listener receives the EditText. The confirm listener gets the activity
        // alone.
        btnCancel.setOnClickListener(new InputClickListener(self, 3, editText));

        textView.setTypeface(SplashActivity.typeface);
        btnConfirm.setTypeface(SplashActivity.typeface);
        btnCancel.setTypeface(SplashActivity.typeface);
        editText.setTypeface(SplashActivity.typeface);

        AlertDialog.Builder builder = new AlertDialog.Builder(self.activity);
        self.confirmDialog = DialogFactory.create(builder, null, view, false);

        self.confirmDialog.show();
    }

    // ==================== 清理與結束方法 ====================

    /**
     * 關閉進度彈窗
     */
    public final void dismissProgressDialog() {
        // Nulling after dismiss lets this be called repeatedly, or with no dialog shown.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * 處理帳號失效
     */
    public final void handleAccountInvalid() {
        // Keys are built from the selected account: "account_gateway" for the account entries and
        // "account_gateway_device" for the device entries. For example, account "a", gateway "g"
        // and device "d" give "a_g" and "a_g_d". selectedAccount must index an existing entry of
        // accountList.
        String key1 = ((AccountInfo) SplashActivity.accountList.get(SplashActivity.selectedAccount)).account + "_"
                + ((AccountInfo) SplashActivity.accountList.get(SplashActivity.selectedAccount)).gateway;
        AppInitializer.clearAccount(key1);
        AppInitializer.clearAccountCache(((AccountInfo) SplashActivity.accountList.get(SplashActivity.selectedAccount)).account + "_"
                + ((AccountInfo) SplashActivity.accountList.get(SplashActivity.selectedAccount)).gateway);
        AppInitializer.clearDevice(((AccountInfo) SplashActivity.accountList.get(SplashActivity.selectedAccount)).account + "_"
                + ((AccountInfo) SplashActivity.accountList.get(SplashActivity.selectedAccount)).gateway + "_"
                + ((AccountInfo) SplashActivity.accountList.get(SplashActivity.selectedAccount)).device);
        AppInitializer.clearDeviceCache(((AccountInfo) SplashActivity.accountList.get(SplashActivity.selectedAccount)).account + "_"
                + ((AccountInfo) SplashActivity.accountList.get(SplashActivity.selectedAccount)).gateway + "_"
                + ((AccountInfo) SplashActivity.accountList.get(SplashActivity.selectedAccount)).device);
        AppInitializer.clearDeviceState(((AccountInfo) SplashActivity.accountList.get(SplashActivity.selectedAccount)).account + "_"
                + ((AccountInfo) SplashActivity.accountList.get(SplashActivity.selectedAccount)).gateway + "_"
                + ((AccountInfo) SplashActivity.accountList.get(SplashActivity.selectedAccount)).device);

        StateManager.connection.setState(2);
        ToastHelper.show(activity, getResources().getString(R.string.str_main_account_invalid));
        // loginState moves from its initial 1 to 2 once the account is found invalid.
        loginState = 2;

        app.resetSession();

        hasCertificate = false;
        deviceSecured = false;
        deviceConnected = false;

        // finish() comes last, so the activity closes only after the stored entries, connection
        // state, session and flags have all been reset.
        finish();
    }

    // ==================== 輔助方法 ====================

    /**
     * 發送延遲 Message 到 Handler
     */
    public final void postDelayedMessage(int type, long delayMs) {
        Message msg = new Message();
        // The type arrives in ActivityHandler as msg.what after delayMs milliseconds.
        msg.what = type;

        if (handler != null) {
            handler.sendMessageDelayed(msg, delayMs);
        }
    }


} // End of MqttSecurityActivity class
