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

/** 系統資安 */
public class MqttSecurityActivity extends Activity {

    // ==================== 靜態共享變數 ====================

    public static int mHomeSecurityMode = 99;

    public static String deviceName = "";

    public static String securityPassword = "0000";

    /** 錯誤代碼 */
    public static int setHomeSecurityMode = 0;

    public static ArrayList<HomeSecurityDataObject> homeSecurityDataObjects;

    // ==================== Member Variables ====================

    public MqttSecurityActivity activity;
    public ProgressDialog progressDialog;
    public AlertDialog confirmDialog;
    public AlertDialog hintDialog;
    public ListView listView;
    public MqttSecurityAdapter adapter;
    public ArrayList<MqttSecurityDataObject> adapterItems;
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

    public final GlobalShareFunction gsf = new GlobalShareFunction();
    public final ActivityHandler mMqttSecurityActivityHandler = new ActivityHandler(this);

    public MqttSecurityActivity() {
        new HttpCommunityBridge();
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
        Effects.getInstance().playSound(2);

        // self.activity must already be set. It supplies both the inflater and the dialog's
        // context.
        LayoutInflater inflater = (LayoutInflater)self.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.activity_securuity_hint,
                self.findViewById(R.id.qrscan_dialog));

        TextView textView0 = view.findViewById(R.id.activiation_tv0);

        // Any setHomeSecurityMode outside 1 to 3, including the default 0, leaves the text from the layout
        // unchanged.
        switch (setHomeSecurityMode) {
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

        btnConfirm.setOnClickListener(new InputClickListener(self, 2));
        // Cancel uses code 3 here, as the password dialog's cancel button does.
        btnCancel.setOnClickListener(new InputClickListener(self, 3));

        textView0.setTypeface(SplashActivity.Roboto_Light);
        btnConfirm.setTypeface(SplashActivity.Roboto_Light);
        btnCancel.setTypeface(SplashActivity.Roboto_Light);

        AlertDialog.Builder builder = new AlertDialog.Builder(self.activity);
        self.hintDialog = builder.setTitle(null).setView(view).setCancelable(false).create();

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
                self.setShowWhenLocked(true);
                self.setTurnScreenOn(true);
                KeyguardManager keyguardManager = (KeyguardManager)(self.getSystemService(KEYGUARD_SERVICE));
                if (keyguardManager != null) {
                    keyguardManager.requestDismissKeyguard(self, null);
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

        btnConfirm.setOnClickListener(new InputClickListener(self, 1));
        // Only the cancel listener receives the EditText. The confirm listener gets the activity
        // alone.
        btnCancel.setOnClickListener(new InputClickListener(self, 3, editText));

        textView.setTypeface(SplashActivity.Roboto_Light);
        btnConfirm.setTypeface(SplashActivity.Roboto_Light);
        btnCancel.setTypeface(SplashActivity.Roboto_Light);
        editText.setTypeface(SplashActivity.Roboto_Light);

        AlertDialog.Builder builder = new AlertDialog.Builder(self.activity);
        self.confirmDialog = builder.setTitle(null).setView(view).setCancelable(false).create();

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
        String key1 = gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID() + "_"
                + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID();
        gsf.FaceRecord_Delete(key1);
        gsf.FaceRecord_Delete_ID_of_Community(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID() + "_"
                + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID());
        gsf.BleDeviceRecord_Delete(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID() + "_"
                + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID() + "_"
                + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getSubID());
        gsf.BtMacRecord_Delete(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID() + "_"
                + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID() + "_"
                + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getSubID());
        gsf.DesignatedRecord_Delete(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID() + "_"
                + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID() + "_"
                + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getSubID());

        Effects.getInstance().playSound(2);
        CustomToast.showToast(activity, getResources().getString(R.string.str_main_account_invalid), 4000);
        // loginState moves from its initial 1 to 2 once the account is found invalid.
        loginState = 2;

        app.disconnect();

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

        if (mMqttSecurityActivityHandler != null) {
            mMqttSecurityActivityHandler.sendMessageDelayed(msg, delayMs);
        }
    }





    /**
     * Builds the ordered flat list of MqttSecurityDataObject rows, in this order: a leading type 0 row, an
     * optional home security block, one block for each indoor unit whose extension is enabled
     * (units 1 to 8 in order), and a trailing type -2 row. Position in the list is the only
     * grouping, so rows must be appended in exactly this order. Worked size: mode 99 with only
     * unit 3 enabled and its function 9 off gives 1 + 29 + 1 = 31 rows. Mode 1 with the account
     * flag set and no units enabled gives 1 + 19 + 1 = 21.
     */
    public final ArrayList buildMenuEntries() {
        ArrayList listObjs = new ArrayList();
        // This row is always first, even when nothing else is added. The shortest possible list is
        // this row plus the type -2 row: 2 rows. That happens in mode 99, or in mode 0 or 4
        // without the flag, when no unit extension is enabled.
        listObjs.add(new MqttSecurityDataObject(listObjs.size(), 0, "", false, "",
                0, "", 0, "", "", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
        // Home security entries
        if (mHomeSecurityMode != 99) {
            // Modes 0 and 4 build the same rows; nothing in this branch depends on which of the
            // two is set.
            if (mHomeSecurityMode == 0 || mHomeSecurityMode == 4) {
                // The limit of 40 caps the array at 40 elements. Any text after the 39th semicolon
                // stays joined in the last element, so only account numbers 1 to 40 can reach a
                // field of their own. A positive limit also keeps trailing empty fields: "1;;"
                // gives the three elements "1", "" and "".
                String[] items = designatedValue.split(";", 40);
                // The account's number is a 1-based index into the semicolon-separated fields of
                // designatedValue, so it must lie between 1 and the number of fields, or the
                // lookup throws. Example: designatedValue "1;0;1". Account number 3 reads
                // items[2], which is "1", so the full block is built. Account number 2 reads "0",
                // and modes 0 and 4 then add no security rows at all. The length test comes first
                // in the &&, so an empty designatedValue skips the block without indexing.
                // compareTo("1") == 0 means an exact match: "01", " 1" and "1 " do not count as
                // set.
                if (designatedValue.length() != 0 && items[Integer.valueOf(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getSubID()).intValue() - 1].compareTo("1") == 0) {
                    // Row order in this block: the type 7 opener; op1, op2 and op3 separated by
                    // pairs of -1 spacers; one spacer; the type 8 row; one spacer; op0; two
                    // spacers; op5; two spacers; then the closing -1 row whose sixth argument is
                    // 0, and the type 3 row. That makes 19 rows, the same count as the flagged
                    // block for modes 1 to 3.
                    listObjs.add(new MqttSecurityDataObject(listObjs.size(), 7, "", false, "",
                            0, "", 1, "", "", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
                    // The sixth argument of each "OP" row is its option number: 1, 2 and 3 here,
                    // then 0 and 5 further down. In modes 0 and 4 none of op1 to op3 is marked.
                    // Their eighth argument stays "", not "true" or "false".
                    listObjs.add(new MqttSecurityDataObject(listObjs.size(), 2, "", true, activity.getResources().getString(R.string.str_main_security_op1),
                            0, "", 1, "OP", "", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
                    listObjs.add(new MqttSecurityDataObject(listObjs.size(), -1, "", false, "",
                            0, "", 1, "", "", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
                    listObjs.add(new MqttSecurityDataObject(listObjs.size(), -1, "", false, "",
                            0, "", 1, "", "", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
                    listObjs.add(new MqttSecurityDataObject(listObjs.size(), 2, "", true, activity.getResources().getString(R.string.str_main_security_op2),
                            0, "", 2, "OP", "", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
                    listObjs.add(new MqttSecurityDataObject(listObjs.size(), -1, "", false, "",
                            0, "", 1, "", "", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
                    listObjs.add(new MqttSecurityDataObject(listObjs.size(), -1, "", false, "",
                            0, "", 1, "", "", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
                    listObjs.add(new MqttSecurityDataObject(listObjs.size(), 2, "", true, activity.getResources().getString(R.string.str_main_security_op3),
                            0, "", 3, "OP", "", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
                    listObjs.add(new MqttSecurityDataObject(listObjs.size(), -1, "", false, "",
                            0, "", 1, "", "", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
                    listObjs.add(new MqttSecurityDataObject(listObjs.size(), 8, "", false, "",
                            0, "", 1, "", "", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
                    listObjs.add(new MqttSecurityDataObject(listObjs.size(), -1, "", false, "",
                            0, "", 1, "", "", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
                    // In modes 0 and 4, op0 is the only option row whose eighth argument is
                    // "false" rather than "". In modes 1 to 3 the same row gets "".
                    listObjs.add(new MqttSecurityDataObject(listObjs.size(), 2, "", true, activity.getResources().getString(R.string.str_main_security_op0),
                            0, "", 0, "OP", "false", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
                    listObjs.add(new MqttSecurityDataObject(listObjs.size(), -1, "", false, "",
                            0, "", 1, "", "", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
                    listObjs.add(new MqttSecurityDataObject(listObjs.size(), -1, "", false, "",
                            0, "", 1, "", "", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
                    listObjs.add(new MqttSecurityDataObject(listObjs.size(), 2, "", true, activity.getResources().getString(R.string.str_main_security_op5),
                            0, "", 5, "OP", "", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
                    listObjs.add(new MqttSecurityDataObject(listObjs.size(), -1, "", false, "",
                            0, "", 1, "", "", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
                    listObjs.add(new MqttSecurityDataObject(listObjs.size(), -1, "", false, "",
                            0, "", 1, "", "", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
                    // Every block closes with this pair: a -1 row whose sixth argument is 0,
                    // unlike the spacers inside the block, then a type 3 row. Keep the two
                    // together and last when adding rows to any block.
                    listObjs.add(new MqttSecurityDataObject(listObjs.size(), -1, "", false, "",
                            0, "", 0, "", "", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
                    listObjs.add(new MqttSecurityDataObject(listObjs.size(), 3, "", false, "",
                            0, "", 0, "", "", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
                }
            } else if (mHomeSecurityMode == 1 || mHomeSecurityMode == 2 || mHomeSecurityMode == 3) {
                // The split follows the same rules as for modes 0 and 4: at most 40 fields, and
                // trailing empty fields are kept.
                String[] items = designatedValue.split(";", 40);
                // This is the same account lookup as in modes 0 and 4, with the same index rule.
                // Here, though, a field other than "1" goes to the else branch, which still builds
                // a block, instead of adding nothing.
                if (designatedValue.length() != 0 && items[Integer.valueOf(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getSubID()).intValue() - 1].compareTo("1") == 0) {
                    // Both the flagged block and the short block below start with this type 7 row.
                    listObjs.add(new MqttSecurityDataObject(listObjs.size(), 7, "", false, "",
                            0, "", 1, "", "", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
                    // Exactly one of the three option rows carries "true" as its eighth argument:
                    // the one whose number, the sixth argument, equals mHomeSecurityMode. The other
                    // two carry "false". For example, mode 2 marks op2. The else branch below
                    // repeats this marking, so any change to the options has to be made in all six
                    // sub-branches.
                    if (mHomeSecurityMode == 1) {
                        listObjs.add(new MqttSecurityDataObject(listObjs.size(), 2, "", true, activity.getResources().getString(R.string.str_main_security_op1),
                                0, "", 1, "OP", "true", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
                        listObjs.add(new MqttSecurityDataObject(listObjs.size(), -1, "", false, "",
                                0, "", 1, "", "", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
                        listObjs.add(new MqttSecurityDataObject(listObjs.size(), -1, "", false, "",
                                0, "", 1, "", "", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
                        listObjs.add(new MqttSecurityDataObject(listObjs.size(), 2, "", true, activity.getResources().getString(R.string.str_main_security_op2),
                                0, "", 2, "OP", "false", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
                        listObjs.add(new MqttSecurityDataObject(listObjs.size(), -1, "", false, "",
                                0, "", 1, "", "", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
                        listObjs.add(new MqttSecurityDataObject(listObjs.size(), -1, "", false, "",
                                0, "", 1, "", "", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
                        listObjs.add(new MqttSecurityDataObject(listObjs.size(), 2, "", true, activity.getResources().getString(R.string.str_main_security_op3),
                                0, "", 3, "OP", "false", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
                    } else if(mHomeSecurityMode == 2) {
                        // This is mode 2: op2 is the only option marked "true".
                        listObjs.add(new MqttSecurityDataObject(listObjs.size(), 2, "", true, activity.getResources().getString(R.string.str_main_security_op1),
                                0, "", 1, "OP", "false", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
                        listObjs.add(new MqttSecurityDataObject(listObjs.size(), -1, "", false, "",
                                0, "", 1, "", "", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
                        listObjs.add(new MqttSecurityDataObject(listObjs.size(), -1, "", false, "",
                                0, "", 1, "", "", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
                        listObjs.add(new MqttSecurityDataObject(listObjs.size(), 2, "", true, activity.getResources().getString(R.string.str_main_security_op2),
                                0, "", 2, "OP", "true", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
                        listObjs.add(new MqttSecurityDataObject(listObjs.size(), -1, "", false, "",
                                0, "", 1, "", "", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
                        listObjs.add(new MqttSecurityDataObject(listObjs.size(), -1, "", false, "",
                                0, "", 1, "", "", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
                        listObjs.add(new MqttSecurityDataObject(listObjs.size(), 2, "", true, activity.getResources().getString(R.string.str_main_security_op3),
                                0, "", 3, "OP", "false", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
                    } else if(mHomeSecurityMode == 3) {
                        // This is mode 3: op3 is the only option marked "true".
                        listObjs.add(new MqttSecurityDataObject(listObjs.size(), 2, "", true, activity.getResources().getString(R.string.str_main_security_op1),
                                0, "", 1, "OP", "false", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
                        listObjs.add(new MqttSecurityDataObject(listObjs.size(), -1, "", false, "",
                                0, "", 1, "", "", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
                        listObjs.add(new MqttSecurityDataObject(listObjs.size(), -1, "", false, "",
                                0, "", 1, "", "", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
                        listObjs.add(new MqttSecurityDataObject(listObjs.size(), 2, "", true, activity.getResources().getString(R.string.str_main_security_op2),
                                0, "", 2, "OP", "false", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
                        listObjs.add(new MqttSecurityDataObject(listObjs.size(), -1, "", false, "",
                                0, "", 1, "", "", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
                        listObjs.add(new MqttSecurityDataObject(listObjs.size(), -1, "", false, "",
                                0, "", 1, "", "", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
                        listObjs.add(new MqttSecurityDataObject(listObjs.size(), 2, "", true, activity.getResources().getString(R.string.str_main_security_op3),
                                0, "", 3, "OP", "true", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
                    }
                    // From here on, the flagged block for modes 1 to 3 matches the layout of modes
                    // 0 and 4. The order is: one spacer, the type 8 row, one spacer, op0, two
                    // spacers, op5, two spacers, then the closing pair.
                    listObjs.add(new MqttSecurityDataObject(listObjs.size(), -1, "", false, "",
                            0, "", 1, "", "", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
                    // The type 8 row, op0 and op5 appear in modes 1 to 3 only when the account's
                    // field is "1".
                    listObjs.add(new MqttSecurityDataObject(listObjs.size(), 8, "", false, "",
                            0, "", 1, "", "", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
                    listObjs.add(new MqttSecurityDataObject(listObjs.size(), -1, "", false, "",
                            0, "", 1, "", "", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
                    // Here op0's eighth argument is "", whereas the layout for modes 0 and 4 gives
                    // it "false".
                    listObjs.add(new MqttSecurityDataObject(listObjs.size(), 2, "", true, activity.getResources().getString(R.string.str_main_security_op0),
                            0, "", 0, "OP", "", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
                    listObjs.add(new MqttSecurityDataObject(listObjs.size(), -1, "", false, "",
                            0, "", 1, "", "", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
                    listObjs.add(new MqttSecurityDataObject(listObjs.size(), -1, "", false, "",
                            0, "", 1, "", "", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
                    listObjs.add(new MqttSecurityDataObject(listObjs.size(), 2, "", true, activity.getResources().getString(R.string.str_main_security_op5),
                            0, "", 5, "OP", "", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
                    listObjs.add(new MqttSecurityDataObject(listObjs.size(), -1, "", false, "",
                            0, "", 1, "", "", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
                    listObjs.add(new MqttSecurityDataObject(listObjs.size(), -1, "", false, "",
                            0, "", 1, "", "", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
                    listObjs.add(new MqttSecurityDataObject(listObjs.size(), -1, "", false, "",
                            0, "", 0, "", "", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
                    listObjs.add(new MqttSecurityDataObject(listObjs.size(), 3, "", false, "",
                            0, "", 0, "", "", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
                } else {
                    // Without the "1" flag, modes 1 to 3 still show the mode choice, but in a
                    // shorter block. It has the type 7 opener, the three marked options with their
                    // spacers, and the closing pair: 10 rows instead of 19. The type 8 row and the
                    // op0 and op5 rows are left out.
                    listObjs.add(new MqttSecurityDataObject(listObjs.size(), 7, "", false, "",
                            0, "", 1, "", "", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
                    // The option marking here is the same as in the flagged branch: the option
                    // whose number equals mHomeSecurityMode gets "true".
                    if (mHomeSecurityMode == 1) {
                        // This is mode 1 in the short block: op1 is marked "true", while op2 and
                        // op3 are marked "false".
                        listObjs.add(new MqttSecurityDataObject(listObjs.size(), 2, "", true, activity.getResources().getString(R.string.str_main_security_op1),
                                0, "", 1, "OP", "true", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
                        listObjs.add(new MqttSecurityDataObject(listObjs.size(), -1, "", false, "",
                                0, "", 1, "", "", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
                        listObjs.add(new MqttSecurityDataObject(listObjs.size(), -1, "", false, "",
                                0, "", 1, "", "", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
                        listObjs.add(new MqttSecurityDataObject(listObjs.size(), 2, "", true, activity.getResources().getString(R.string.str_main_security_op2),
                                0, "", 2, "OP", "false", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
                        listObjs.add(new MqttSecurityDataObject(listObjs.size(), -1, "", false, "",
                                0, "", 1, "", "", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
                        listObjs.add(new MqttSecurityDataObject(listObjs.size(), -1, "", false, "",
                                0, "", 1, "", "", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
                        listObjs.add(new MqttSecurityDataObject(listObjs.size(), 2, "", true, activity.getResources().getString(R.string.str_main_security_op3),
                                0, "", 3, "OP", "false", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
                    } else if(mHomeSecurityMode == 2) {
                        listObjs.add(new MqttSecurityDataObject(listObjs.size(), 2, "", true, activity.getResources().getString(R.string.str_main_security_op1),
                                0, "", 1, "OP", "false", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
                        listObjs.add(new MqttSecurityDataObject(listObjs.size(), -1, "", false, "",
                                0, "", 1, "", "", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
                        listObjs.add(new MqttSecurityDataObject(listObjs.size(), -1, "", false, "",
                                0, "", 1, "", "", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
                        listObjs.add(new MqttSecurityDataObject(listObjs.size(), 2, "", true, activity.getResources().getString(R.string.str_main_security_op2),
                                0, "", 2, "OP", "true", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
                        listObjs.add(new MqttSecurityDataObject(listObjs.size(), -1, "", false, "",
                                0, "", 1, "", "", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
                        listObjs.add(new MqttSecurityDataObject(listObjs.size(), -1, "", false, "",
                                0, "", 1, "", "", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
                        listObjs.add(new MqttSecurityDataObject(listObjs.size(), 2, "", true, activity.getResources().getString(R.string.str_main_security_op3),
                                0, "", 3, "OP", "false", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
                    } else if(mHomeSecurityMode == 3) {
                        listObjs.add(new MqttSecurityDataObject(listObjs.size(), 2, "", true, activity.getResources().getString(R.string.str_main_security_op1),
                                0, "", 1, "OP", "false", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
                        listObjs.add(new MqttSecurityDataObject(listObjs.size(), -1, "", false, "",
                                0, "", 1, "", "", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
                        listObjs.add(new MqttSecurityDataObject(listObjs.size(), -1, "", false, "",
                                0, "", 1, "", "", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
                        listObjs.add(new MqttSecurityDataObject(listObjs.size(), 2, "", true, activity.getResources().getString(R.string.str_main_security_op2),
                                0, "", 2, "OP", "false", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
                        listObjs.add(new MqttSecurityDataObject(listObjs.size(), -1, "", false, "",
                                0, "", 1, "", "", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
                        listObjs.add(new MqttSecurityDataObject(listObjs.size(), -1, "", false, "",
                                0, "", 1, "", "", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
                        listObjs.add(new MqttSecurityDataObject(listObjs.size(), 2, "", true, activity.getResources().getString(R.string.str_main_security_op3),
                                0, "", 3, "OP", "true", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
                    }
                    // This is the same closing pair as in every block. In this short block it
                    // follows op3 directly, with no spacer before it.
                    listObjs.add(new MqttSecurityDataObject(listObjs.size(), -1, "", false, "",
                            0, "", 0, "", "", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
                    listObjs.add(new MqttSecurityDataObject(listObjs.size(), 3, "", false, "",
                            0, "", 0, "", "", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
                }
            }
        }
        // Units are checked in order from index 0 to 7, and each enabled unit appends its own
        // block. A disabled unit adds nothing, not even a placeholder, so the blocks of later
        // units move up in the list.
        if (homeSecurityDataObjects.get(0).getValid()) {
            // The title is the extension text, the 1-based unit number and the function text
            // joined with no spaces, so index 0 is labelled "1". The sixth argument carries the
            // same unit number. Every unit block starts with a type 1 row, where the security
            // block starts with a type 7 row.
            listObjs.add(new MqttSecurityDataObject(listObjs.size(), 1,
                    activity.getResources().getString(R.string.str_main_indoor_ext) + "1" + activity.getResources().getString(R.string.str_activity_func)
                    , false, "", 0, "", 1, "INDOOR", "", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
            // The header and each of functions 1 to 8 are followed by two -1 spacers whose sixth
            // argument is 1. With three rows for the header and three for each function, rows 1 to
            // 27 of a unit block are fixed.
            listObjs.add(new MqttSecurityDataObject(listObjs.size(), -1, "", false, "",
                    0, "", 1, "", "", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
            listObjs.add(new MqttSecurityDataObject(listObjs.size(), -1, "", false, "",
                    0, "", 1, "", "", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
            // The calculator is called with the fixed arguments 0 and 1 for every function of
            // every unit. Its result becomes the sixteenth constructor argument of the function
            // row.
            int setting = Integer.valueOf(homeSecurityDataObjects.get(0).getZone1TLS().substring(0, 1));
            homeSecurityDataObjects.get(0).getZone1TLS().charAt(1);
            // The status string must have at least three characters, or charAt(2) throws. The
            // exception leaves this method and the partly built local list is discarded, so one
            // short status hides the whole menu, not just this row. The flag is 0 only when the
            // third character is '2'; any other character gives 1. For example, "ab2" gives 0 and
            // "ab0" or "ab9" give 1.
            boolean flagTC = homeSecurityDataObjects.get(0).getZone1TLS().charAt(2) == '2' ? false : true;
            // Arguments five and nine are the function number, and arguments six and ten are the
            // unit number; here that is function 1 of unit 1. Then come the unit's name, type,
            // state, level and option, the calculated setting, and the 1 or 0 status flag.
            listObjs.add(new MqttSecurityDataObject(listObjs.size(), 2,
                    "" , false,"", 1, "", 1, "INDOOR", "", "", "", 1, 1,
                    homeSecurityDataObjects.get(0).getZone1Name(),
                    homeSecurityDataObjects.get(0).getZone1State(),
                    homeSecurityDataObjects.get(0).getExitSwitch1State(),
                    homeSecurityDataObjects.get(0).getIndoorSwitch1State(),
                    homeSecurityDataObjects.get(0).getSleepSwitch1State(),
                    setting, 0, flagTC?1:0));
            listObjs.add(new MqttSecurityDataObject(listObjs.size(), -1, "", false, "",
                    0, "", 1, "", "", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
            listObjs.add(new MqttSecurityDataObject(listObjs.size(), -1, "", false, "",
                    0, "", 1, "", "", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
            // Functions 2 to 8 repeat the same three steps as function 1, each with its own
            // getters and calculator method. Only the function number in arguments five and nine
            // changes between them.
            setting = Integer.valueOf(homeSecurityDataObjects.get(0).getZone2TLS().substring(0, 1));
            homeSecurityDataObjects.get(0).getZone2TLS().charAt(1);
            // The same three-character rule applies to this status string as to function 1's.
            flagTC = homeSecurityDataObjects.get(0).getZone2TLS().charAt(2) == '2' ? false : true;
            listObjs.add(new MqttSecurityDataObject(listObjs.size(), 2,
                    "",false, "", 2, "", 1, "INDOOR", "", "", "", 2, 1,
                    homeSecurityDataObjects.get(0).getZone2Name(),
                    homeSecurityDataObjects.get(0).getZone2State(),
                    homeSecurityDataObjects.get(0).getExitSwitch2State(),
                    homeSecurityDataObjects.get(0).getIndoorSwitch2State(),
                    homeSecurityDataObjects.get(0).getSleepSwitch2State(),
                    setting, 0, flagTC?1:0));
            listObjs.add(new MqttSecurityDataObject(listObjs.size(), -1, "", false, "",
                    0, "", 1, "", "", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
            listObjs.add(new MqttSecurityDataObject(listObjs.size(), -1, "", false, "",
                    0, "", 1, "", "", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
            setting = Integer.valueOf(homeSecurityDataObjects.get(0).getZone3TLS().substring(0, 1));
            homeSecurityDataObjects.get(0).getZone3TLS().charAt(1);
            flagTC = homeSecurityDataObjects.get(0).getZone3TLS().charAt(2) == '2' ? false : true;
            listObjs.add(new MqttSecurityDataObject(listObjs.size(), 2,
                    "", false,"", 3, "", 1, "INDOOR", "", "", "", 3, 1,
                    homeSecurityDataObjects.get(0).getZone3Name(),
                    homeSecurityDataObjects.get(0).getZone3State(),
                    homeSecurityDataObjects.get(0).getExitSwitch3State(),
                    homeSecurityDataObjects.get(0).getIndoorSwitch3State(),
                    homeSecurityDataObjects.get(0).getSleepSwitch3State(),
                    setting, 0, flagTC?1:0));
            listObjs.add(new MqttSecurityDataObject(listObjs.size(), -1, "", false, "",
                    0, "", 1, "", "", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
            listObjs.add(new MqttSecurityDataObject(listObjs.size(), -1, "", false, "",
                    0, "", 1, "", "", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
            setting = Integer.valueOf(homeSecurityDataObjects.get(0).getZone4TLS().substring(0, 1));
            homeSecurityDataObjects.get(0).getZone4TLS().charAt(1);
            flagTC = homeSecurityDataObjects.get(0).getZone4TLS().charAt(2) == '2' ? false : true;
            listObjs.add(new MqttSecurityDataObject(listObjs.size(), 2,
                    "", false,"", 4, "", 1, "INDOOR", "", "", "", 4, 1,
                    homeSecurityDataObjects.get(0).getZone4Name(),
                    homeSecurityDataObjects.get(0).getZone4State(),
                    homeSecurityDataObjects.get(0).getExitSwitch4State(),
                    homeSecurityDataObjects.get(0).getIndoorSwitch4State(),
                    homeSecurityDataObjects.get(0).getSleepSwitch4State(),
                    setting, 0, flagTC?1:0));
            listObjs.add(new MqttSecurityDataObject(listObjs.size(), -1, "", false, "",
                    0, "", 1, "", "", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
            listObjs.add(new MqttSecurityDataObject(listObjs.size(), -1, "", false, "",
                    0, "", 1, "", "", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
            setting = Integer.valueOf(homeSecurityDataObjects.get(0).getZone5TLS().substring(0, 1));
            homeSecurityDataObjects.get(0).getZone5TLS().charAt(1);
            flagTC = homeSecurityDataObjects.get(0).getZone5TLS().charAt(2) == '2' ? false : true;
            listObjs.add(new MqttSecurityDataObject(listObjs.size(), 2,
                    "", false,"", 5, "", 1, "INDOOR", "", "", "", 5, 1,
                    homeSecurityDataObjects.get(0).getZone5Name(),
                    homeSecurityDataObjects.get(0).getZone5State(),
                    homeSecurityDataObjects.get(0).getExitSwitch5State(),
                    homeSecurityDataObjects.get(0).getIndoorSwitch5State(),
                    homeSecurityDataObjects.get(0).getSleepSwitch5State(),
                    setting, 0, flagTC?1:0));
            listObjs.add(new MqttSecurityDataObject(listObjs.size(), -1, "", false, "",
                    0, "", 1, "", "", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
            listObjs.add(new MqttSecurityDataObject(listObjs.size(), -1, "", false, "",
                    0, "", 1, "", "", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
            setting = Integer.valueOf(homeSecurityDataObjects.get(0).getZone6TLS().substring(0, 1));
            homeSecurityDataObjects.get(0).getZone6TLS().charAt(1);
            flagTC = homeSecurityDataObjects.get(0).getZone6TLS().charAt(2) == '2' ? false : true;
            listObjs.add(new MqttSecurityDataObject(listObjs.size(), 2,
                    "", false,"", 6, "", 1, "INDOOR", "", "", "", 6, 1,
                    homeSecurityDataObjects.get(0).getZone6Name(),
                    homeSecurityDataObjects.get(0).getZone6State(),
                    homeSecurityDataObjects.get(0).getExitSwitch6State(),
                    homeSecurityDataObjects.get(0).getIndoorSwitch6State(),
                    homeSecurityDataObjects.get(0).getSleepSwitch6State(),
                    setting, 0, flagTC?1:0));
            listObjs.add(new MqttSecurityDataObject(listObjs.size(), -1, "", false, "",
                    0, "", 1, "", "", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
            listObjs.add(new MqttSecurityDataObject(listObjs.size(), -1, "", false, "",
                    0, "", 1, "", "", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
            setting = Integer.valueOf(homeSecurityDataObjects.get(0).getZone7TLS().substring(0, 1));
            homeSecurityDataObjects.get(0).getZone7TLS().charAt(1);
            flagTC = homeSecurityDataObjects.get(0).getZone7TLS().charAt(2) == '2' ? false : true;
            listObjs.add(new MqttSecurityDataObject(listObjs.size(), 2,
                    "", false,"", 7, "", 1, "INDOOR", "", "", "", 7, 1,
                    homeSecurityDataObjects.get(0).getZone7Name(),
                    homeSecurityDataObjects.get(0).getZone7State(),
                    homeSecurityDataObjects.get(0).getExitSwitch7State(),
                    homeSecurityDataObjects.get(0).getIndoorSwitch7State(),
                    homeSecurityDataObjects.get(0).getSleepSwitch7State(),
                    setting, 0, flagTC?1:0));
            listObjs.add(new MqttSecurityDataObject(listObjs.size(), -1, "", false, "",
                    0, "", 1, "", "", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
            listObjs.add(new MqttSecurityDataObject(listObjs.size(), -1, "", false, "",
                    0, "", 1, "", "", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
            setting = Integer.valueOf(homeSecurityDataObjects.get(0).getZone8TLS().substring(0, 1));
            homeSecurityDataObjects.get(0).getZone8TLS().charAt(1);
            flagTC = homeSecurityDataObjects.get(0).getZone8TLS().charAt(2) == '2' ? false : true;
            listObjs.add(new MqttSecurityDataObject(listObjs.size(), 2,
                    "", false,"", 8, "", 1, "INDOOR", "", "", "", 8, 1,
                    homeSecurityDataObjects.get(0).getZone8Name(),
                    homeSecurityDataObjects.get(0).getZone8State(),
                    homeSecurityDataObjects.get(0).getExitSwitch8State(),
                    homeSecurityDataObjects.get(0).getIndoorSwitch8State(),
                    homeSecurityDataObjects.get(0).getSleepSwitch8State(),
                    setting, 0, flagTC?1:0));
            listObjs.add(new MqttSecurityDataObject(listObjs.size(), -1, "", false, "",
                    0, "", 1, "", "", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
            listObjs.add(new MqttSecurityDataObject(listObjs.size(), -1, "", false, "",
                    0, "", 1, "", "", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
            // Function 9 is the only optional row in a unit block. It is added only when
            // getFunction9Enabled() returns exactly 1; 0, 2 or any other value skips it. The two
            // spacers after function 8 are added either way, so the unit block is 29 rows without
            // function 9 and 30 with it.
            if(homeSecurityDataObjects.get(0).getARMIN() == 1) {
                // Unlike functions 1 to 8, function 9 takes its setting straight from
                // getFunction9Setting() instead of UnitValueCalculator. No status string is read
                // for it, and its last argument is always 1. It has no spacers after it, so the
                // closing pair follows directly.
                listObjs.add(new MqttSecurityDataObject(listObjs.size(), 2,
                        "", false,"", 9, "", 1, "INDOOR", "", "", "", 9, 1,
                        homeSecurityDataObjects.get(0).getZone9Name(),
                        homeSecurityDataObjects.get(0).getZone9State(),
                        homeSecurityDataObjects.get(0).getExitSwitch9State(),
                        homeSecurityDataObjects.get(0).getIndoorSwitch9State(),
                        homeSecurityDataObjects.get(0).getSleepSwitch9State(),
                        homeSecurityDataObjects.get(0).getARMINtype(), 0, 1));
            }
            // This is the unit block's closing pair. It comes right after function 9, or right
            // after the spacers of function 8 when function 9 is off.
            listObjs.add(new MqttSecurityDataObject(listObjs.size(), -1, "", false, "",
                    0, "", 0, "", "", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
            listObjs.add(new MqttSecurityDataObject(listObjs.size(), 3, "", false, "",
                    0, "", 0, "", "", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
        }
        //確認第二組室內機擴充功能
        if (homeSecurityDataObjects.get(1).getValid()) {
            // This block has the same layout as unit 1. Index 1 is labelled "2", and every
            // unit-number argument in this block is 2.
            listObjs.add(new MqttSecurityDataObject(listObjs.size(), 1,
                    activity.getResources().getString(R.string.str_main_indoor_ext) + "2" + activity.getResources().getString(R.string.str_activity_func)
                    , false, "", 0, "", 2, "INDOOR", "", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
            listObjs.add(new MqttSecurityDataObject(listObjs.size(), -1, "", false, "",
                    0, "", 1, "", "", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
            listObjs.add(new MqttSecurityDataObject(listObjs.size(), -1, "", false, "",
                    0, "", 1, "", "", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
            // Every getter, setting and flag in this block must read index 1 and every unit
            // argument must be 2. A block copied from another unit has to change the index and the
            // unit number together, or the rows will show one unit's data under another unit's
            // title.
            int setting = Integer.valueOf(homeSecurityDataObjects.get(1).getZone1TLS().substring(0, 1));
            homeSecurityDataObjects.get(1).getZone1TLS().charAt(1);
            // A status string with fewer than three characters throws here, just as it does for
            // unit 1.
            boolean flagTC = homeSecurityDataObjects.get(1).getZone1TLS().charAt(2) == '2' ? false : true;
            listObjs.add(new MqttSecurityDataObject(listObjs.size(), 2,
                    "" , false,"", 1, "", 2, "INDOOR", "", "", "", 1, 2,
                    homeSecurityDataObjects.get(1).getZone1Name(),
                    homeSecurityDataObjects.get(1).getZone1State(),
                    homeSecurityDataObjects.get(1).getExitSwitch1State(),
                    homeSecurityDataObjects.get(1).getIndoorSwitch1State(),
                    homeSecurityDataObjects.get(1).getSleepSwitch1State(),
                    setting, 0, flagTC?1:0));
            listObjs.add(new MqttSecurityDataObject(listObjs.size(), -1, "", false, "",
                    0, "", 1, "", "", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
            listObjs.add(new MqttSecurityDataObject(listObjs.size(), -1, "", false, "",
                    0, "", 1, "", "", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
            setting = Integer.valueOf(homeSecurityDataObjects.get(1).getZone2TLS().substring(0, 1));
            homeSecurityDataObjects.get(1).getZone2TLS().charAt(1);
            flagTC = homeSecurityDataObjects.get(1).getZone2TLS().charAt(2) == '2' ? false : true;
            listObjs.add(new MqttSecurityDataObject(listObjs.size(), 2,
                    "",false, "", 2, "", 2, "INDOOR", "", "", "", 2, 2,
                    homeSecurityDataObjects.get(1).getZone2Name(),
                    homeSecurityDataObjects.get(1).getZone2State(),
                    homeSecurityDataObjects.get(1).getExitSwitch2State(),
                    homeSecurityDataObjects.get(1).getIndoorSwitch2State(),
                    homeSecurityDataObjects.get(1).getSleepSwitch2State(),
                    setting, 0, flagTC?1:0));
            listObjs.add(new MqttSecurityDataObject(listObjs.size(), -1, "", false, "",
                    0, "", 1, "", "", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
            listObjs.add(new MqttSecurityDataObject(listObjs.size(), -1, "", false, "",
                    0, "", 1, "", "", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
            setting = Integer.valueOf(homeSecurityDataObjects.get(1).getZone3TLS().substring(0, 1));
            homeSecurityDataObjects.get(1).getZone3TLS().charAt(1);
            flagTC = homeSecurityDataObjects.get(1).getZone3TLS().charAt(2) == '2' ? false : true;
            listObjs.add(new MqttSecurityDataObject(listObjs.size(), 2,
                    "", false,"", 3, "", 2, "INDOOR", "", "", "", 3, 2,
                    homeSecurityDataObjects.get(1).getZone3Name(),
                    homeSecurityDataObjects.get(1).getZone3State(),
                    homeSecurityDataObjects.get(1).getExitSwitch3State(),
                    homeSecurityDataObjects.get(1).getIndoorSwitch3State(),
                    homeSecurityDataObjects.get(1).getSleepSwitch3State(),
                    setting, 0, flagTC?1:0));
            listObjs.add(new MqttSecurityDataObject(listObjs.size(), -1, "", false, "",
                    0, "", 1, "", "", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
            listObjs.add(new MqttSecurityDataObject(listObjs.size(), -1, "", false, "",
                    0, "", 1, "", "", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
            setting = Integer.valueOf(homeSecurityDataObjects.get(1).getZone4TLS().substring(0, 1));
            homeSecurityDataObjects.get(1).getZone4TLS().charAt(1);
            flagTC = homeSecurityDataObjects.get(1).getZone4TLS().charAt(2) == '2' ? false : true;
            listObjs.add(new MqttSecurityDataObject(listObjs.size(), 2,
                    "", false,"", 4, "", 2, "INDOOR", "", "", "", 4, 2,
                    homeSecurityDataObjects.get(1).getZone4Name(),
                    homeSecurityDataObjects.get(1).getZone4State(),
                    homeSecurityDataObjects.get(1).getExitSwitch4State(),
                    homeSecurityDataObjects.get(1).getIndoorSwitch4State(),
                    homeSecurityDataObjects.get(1).getSleepSwitch4State(),
                    setting, 0, flagTC?1:0));
            listObjs.add(new MqttSecurityDataObject(listObjs.size(), -1, "", false, "",
                    0, "", 1, "", "", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
            listObjs.add(new MqttSecurityDataObject(listObjs.size(), -1, "", false, "",
                    0, "", 1, "", "", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
            setting = Integer.valueOf(homeSecurityDataObjects.get(1).getZone5TLS().substring(0, 1));
            homeSecurityDataObjects.get(1).getZone5TLS().charAt(1);
            flagTC = homeSecurityDataObjects.get(1).getZone5TLS().charAt(2) == '2' ? false : true;
            listObjs.add(new MqttSecurityDataObject(listObjs.size(), 2,
                    "", false,"", 5, "", 2, "INDOOR", "", "", "", 5, 2,
                    homeSecurityDataObjects.get(1).getZone5Name(),
                    homeSecurityDataObjects.get(1).getZone5State(),
                    homeSecurityDataObjects.get(1).getExitSwitch5State(),
                    homeSecurityDataObjects.get(1).getIndoorSwitch5State(),
                    homeSecurityDataObjects.get(1).getSleepSwitch5State(),
                    setting, 0, flagTC?1:0));
            listObjs.add(new MqttSecurityDataObject(listObjs.size(), -1, "", false, "",
                    0, "", 1, "", "", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
            listObjs.add(new MqttSecurityDataObject(listObjs.size(), -1, "", false, "",
                    0, "", 1, "", "", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
            setting = Integer.valueOf(homeSecurityDataObjects.get(1).getZone6TLS().substring(0, 1));
            homeSecurityDataObjects.get(1).getZone6TLS().charAt(1);
            flagTC = homeSecurityDataObjects.get(1).getZone6TLS().charAt(2) == '2' ? false : true;
            listObjs.add(new MqttSecurityDataObject(listObjs.size(), 2,
                    "", false,"", 6, "", 2, "INDOOR", "", "", "", 6, 2,
                    homeSecurityDataObjects.get(1).getZone6Name(),
                    homeSecurityDataObjects.get(1).getZone6State(),
                    homeSecurityDataObjects.get(1).getExitSwitch6State(),
                    homeSecurityDataObjects.get(1).getIndoorSwitch6State(),
                    homeSecurityDataObjects.get(1).getSleepSwitch6State(),
                    setting, 0, flagTC?1:0));
            listObjs.add(new MqttSecurityDataObject(listObjs.size(), -1, "", false, "",
                    0, "", 1, "", "", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
            listObjs.add(new MqttSecurityDataObject(listObjs.size(), -1, "", false, "",
                    0, "", 1, "", "", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
            setting = Integer.valueOf(homeSecurityDataObjects.get(1).getZone7TLS().substring(0, 1));
            homeSecurityDataObjects.get(1).getZone7TLS().charAt(1);
            flagTC = homeSecurityDataObjects.get(1).getZone7TLS().charAt(2) == '2' ? false : true;
            listObjs.add(new MqttSecurityDataObject(listObjs.size(), 2,
                    "", false,"", 7, "", 2, "INDOOR", "", "", "", 7, 2,
                    homeSecurityDataObjects.get(1).getZone7Name(),
                    homeSecurityDataObjects.get(1).getZone7State(),
                    homeSecurityDataObjects.get(1).getExitSwitch7State(),
                    homeSecurityDataObjects.get(1).getIndoorSwitch7State(),
                    homeSecurityDataObjects.get(1).getSleepSwitch7State(),
                    setting, 0, flagTC?1:0));
            listObjs.add(new MqttSecurityDataObject(listObjs.size(), -1, "", false, "",
                    0, "", 1, "", "", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
            listObjs.add(new MqttSecurityDataObject(listObjs.size(), -1, "", false, "",
                    0, "", 1, "", "", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
            setting = Integer.valueOf(homeSecurityDataObjects.get(1).getZone8TLS().substring(0, 1));
            homeSecurityDataObjects.get(1).getZone8TLS().charAt(1);
            flagTC = homeSecurityDataObjects.get(1).getZone8TLS().charAt(2) == '2' ? false : true;
            listObjs.add(new MqttSecurityDataObject(listObjs.size(), 2,
                    "", false,"", 8, "", 2, "INDOOR", "", "", "", 8, 2,
                    homeSecurityDataObjects.get(1).getZone8Name(),
                    homeSecurityDataObjects.get(1).getZone8State(),
                    homeSecurityDataObjects.get(1).getExitSwitch8State(),
                    homeSecurityDataObjects.get(1).getIndoorSwitch8State(),
                    homeSecurityDataObjects.get(1).getSleepSwitch8State(),
                    setting, 0, flagTC?1:0));
            listObjs.add(new MqttSecurityDataObject(listObjs.size(), -1, "", false, "",
                    0, "", 1, "", "", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
            listObjs.add(new MqttSecurityDataObject(listObjs.size(), -1, "", false, "",
                    0, "", 1, "", "", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
            // Unit 2's function 9 follows the same rule as unit 1's: it appears only when its
            // enabled value is exactly 1.
            if(homeSecurityDataObjects.get(1).getARMIN() == 1) {
                listObjs.add(new MqttSecurityDataObject(listObjs.size(), 2,
                        "", false,"", 9, "", 2, "INDOOR", "", "", "", 9, 2,
                        homeSecurityDataObjects.get(1).getZone9Name(),
                        homeSecurityDataObjects.get(1).getZone9State(),
                        homeSecurityDataObjects.get(1).getExitSwitch9State(),
                        homeSecurityDataObjects.get(1).getIndoorSwitch9State(),
                        homeSecurityDataObjects.get(1).getSleepSwitch9State(),
                        homeSecurityDataObjects.get(1).getARMINtype(), 0, 1));
            }
            listObjs.add(new MqttSecurityDataObject(listObjs.size(), -1, "", false, "",
                    0, "", 0, "", "", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
            listObjs.add(new MqttSecurityDataObject(listObjs.size(), 3, "", false, "",
                    0, "", 0, "", "", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
        }
        //確認第三組室內機擴充功能
        if (homeSecurityDataObjects.get(2).getValid()) {
            // Index 2 is shown as unit 3 in the title and in every unit argument below. Its rows
            // start right after whatever unit 1 and unit 2 added, which may be nothing.
            listObjs.add(new MqttSecurityDataObject(listObjs.size(), 1,
                    activity.getResources().getString(R.string.str_main_indoor_ext) + "3" + activity.getResources().getString(R.string.str_activity_func)
                    , false, "", 0, "", 3, "INDOOR", "", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
            listObjs.add(new MqttSecurityDataObject(listObjs.size(), -1, "", false, "",
                    0, "", 1, "", "", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
            listObjs.add(new MqttSecurityDataObject(listObjs.size(), -1, "", false, "",
                    0, "", 1, "", "", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
            // The setting and flag in this block are read from index 2 only.
            int setting = Integer.valueOf(homeSecurityDataObjects.get(2).getZone1TLS().substring(0, 1));
            homeSecurityDataObjects.get(2).getZone1TLS().charAt(1);
            boolean flagTC = homeSecurityDataObjects.get(2).getZone1TLS().charAt(2) == '2' ? false : true;
            listObjs.add(new MqttSecurityDataObject(listObjs.size(), 2,
                    "" , false,"", 1, "", 3, "INDOOR", "", "", "", 1, 3,
                    homeSecurityDataObjects.get(2).getZone1Name(),
                    homeSecurityDataObjects.get(2).getZone1State(),
                    homeSecurityDataObjects.get(2).getExitSwitch1State(),
                    homeSecurityDataObjects.get(2).getIndoorSwitch1State(),
                    homeSecurityDataObjects.get(2).getSleepSwitch1State(),
                    setting, 0, flagTC?1:0));
            listObjs.add(new MqttSecurityDataObject(listObjs.size(), -1, "", false, "",
                    0, "", 1, "", "", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
            listObjs.add(new MqttSecurityDataObject(listObjs.size(), -1, "", false, "",
                    0, "", 1, "", "", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
            setting = Integer.valueOf(homeSecurityDataObjects.get(2).getZone2TLS().substring(0, 1));
            homeSecurityDataObjects.get(2).getZone2TLS().charAt(1);
            flagTC = homeSecurityDataObjects.get(2).getZone2TLS().charAt(2) == '2' ? false : true;
            listObjs.add(new MqttSecurityDataObject(listObjs.size(), 2,
                    "",false, "", 2, "", 3, "INDOOR", "", "", "", 2, 3,
                    homeSecurityDataObjects.get(2).getZone2Name(),
                    homeSecurityDataObjects.get(2).getZone2State(),
                    homeSecurityDataObjects.get(2).getExitSwitch2State(),
                    homeSecurityDataObjects.get(2).getIndoorSwitch2State(),
                    homeSecurityDataObjects.get(2).getSleepSwitch2State(),
                    setting, 0, flagTC?1:0));
            listObjs.add(new MqttSecurityDataObject(listObjs.size(), -1, "", false, "",
                    0, "", 1, "", "", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
            listObjs.add(new MqttSecurityDataObject(listObjs.size(), -1, "", false, "",
                    0, "", 1, "", "", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
            setting = Integer.valueOf(homeSecurityDataObjects.get(2).getZone3TLS().substring(0, 1));
            homeSecurityDataObjects.get(2).getZone3TLS().charAt(1);
            flagTC = homeSecurityDataObjects.get(2).getZone3TLS().charAt(2) == '2' ? false : true;
            listObjs.add(new MqttSecurityDataObject(listObjs.size(), 2,
                    "", false,"", 3, "", 3, "INDOOR", "", "", "", 3, 3,
                    homeSecurityDataObjects.get(2).getZone3Name(),
                    homeSecurityDataObjects.get(2).getZone3State(),
                    homeSecurityDataObjects.get(2).getExitSwitch3State(),
                    homeSecurityDataObjects.get(2).getIndoorSwitch3State(),
                    homeSecurityDataObjects.get(2).getSleepSwitch3State(),
                    setting, 0, flagTC?1:0));
            listObjs.add(new MqttSecurityDataObject(listObjs.size(), -1, "", false, "",
                    0, "", 1, "", "", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
            listObjs.add(new MqttSecurityDataObject(listObjs.size(), -1, "", false, "",
                    0, "", 1, "", "", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
            setting = Integer.valueOf(homeSecurityDataObjects.get(2).getZone4TLS().substring(0, 1));
            homeSecurityDataObjects.get(2).getZone4TLS().charAt(1);
            flagTC = homeSecurityDataObjects.get(2).getZone4TLS().charAt(2) == '2' ? false : true;
            listObjs.add(new MqttSecurityDataObject(listObjs.size(), 2,
                    "", false,"", 4, "", 3, "INDOOR", "", "", "", 4, 3,
                    homeSecurityDataObjects.get(2).getZone4Name(),
                    homeSecurityDataObjects.get(2).getZone4State(),
                    homeSecurityDataObjects.get(2).getExitSwitch4State(),
                    homeSecurityDataObjects.get(2).getIndoorSwitch4State(),
                    homeSecurityDataObjects.get(2).getSleepSwitch4State(),
                    setting, 0, flagTC?1:0));
            listObjs.add(new MqttSecurityDataObject(listObjs.size(), -1, "", false, "",
                    0, "", 1, "", "", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
            listObjs.add(new MqttSecurityDataObject(listObjs.size(), -1, "", false, "",
                    0, "", 1, "", "", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
            setting = Integer.valueOf(homeSecurityDataObjects.get(2).getZone5TLS().substring(0, 1));
            homeSecurityDataObjects.get(2).getZone5TLS().charAt(1);
            flagTC = homeSecurityDataObjects.get(2).getZone5TLS().charAt(2) == '2' ? false : true;
            listObjs.add(new MqttSecurityDataObject(listObjs.size(), 2,
                    "", false,"", 5, "", 3, "INDOOR", "", "", "", 5, 3,
                    homeSecurityDataObjects.get(2).getZone5Name(),
                    homeSecurityDataObjects.get(2).getZone5State(),
                    homeSecurityDataObjects.get(2).getExitSwitch5State(),
                    homeSecurityDataObjects.get(2).getIndoorSwitch5State(),
                    homeSecurityDataObjects.get(2).getSleepSwitch5State(),
                    setting, 0, flagTC?1:0));
            listObjs.add(new MqttSecurityDataObject(listObjs.size(), -1, "", false, "",
                    0, "", 1, "", "", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
            listObjs.add(new MqttSecurityDataObject(listObjs.size(), -1, "", false, "",
                    0, "", 1, "", "", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
            setting = Integer.valueOf(homeSecurityDataObjects.get(2).getZone6TLS().substring(0, 1));
            homeSecurityDataObjects.get(2).getZone6TLS().charAt(1);
            flagTC = homeSecurityDataObjects.get(2).getZone6TLS().charAt(2) == '2' ? false : true;
            listObjs.add(new MqttSecurityDataObject(listObjs.size(), 2,
                    "", false,"", 6, "", 3, "INDOOR", "", "", "", 6, 3,
                    homeSecurityDataObjects.get(2).getZone6Name(),
                    homeSecurityDataObjects.get(2).getZone6State(),
                    homeSecurityDataObjects.get(2).getExitSwitch6State(),
                    homeSecurityDataObjects.get(2).getIndoorSwitch6State(),
                    homeSecurityDataObjects.get(2).getSleepSwitch6State(),
                    setting, 0, flagTC?1:0));
            listObjs.add(new MqttSecurityDataObject(listObjs.size(), -1, "", false, "",
                    0, "", 1, "", "", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
            listObjs.add(new MqttSecurityDataObject(listObjs.size(), -1, "", false, "",
                    0, "", 1, "", "", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
            setting = Integer.valueOf(homeSecurityDataObjects.get(2).getZone7TLS().substring(0, 1));
            homeSecurityDataObjects.get(2).getZone7TLS().charAt(1);
            flagTC = homeSecurityDataObjects.get(2).getZone7TLS().charAt(2) == '2' ? false : true;
            listObjs.add(new MqttSecurityDataObject(listObjs.size(), 2,
                    "", false,"", 7, "", 3, "INDOOR", "", "", "", 7, 3,
                    homeSecurityDataObjects.get(2).getZone7Name(),
                    homeSecurityDataObjects.get(2).getZone7State(),
                    homeSecurityDataObjects.get(2).getExitSwitch7State(),
                    homeSecurityDataObjects.get(2).getIndoorSwitch7State(),
                    homeSecurityDataObjects.get(2).getSleepSwitch7State(),
                    setting, 0, flagTC?1:0));
            listObjs.add(new MqttSecurityDataObject(listObjs.size(), -1, "", false, "",
                    0, "", 1, "", "", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
            listObjs.add(new MqttSecurityDataObject(listObjs.size(), -1, "", false, "",
                    0, "", 1, "", "", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
            setting = Integer.valueOf(homeSecurityDataObjects.get(2).getZone8TLS().substring(0, 1));
            homeSecurityDataObjects.get(2).getZone8TLS().charAt(1);
            flagTC = homeSecurityDataObjects.get(2).getZone8TLS().charAt(2) == '2' ? false : true;
            listObjs.add(new MqttSecurityDataObject(listObjs.size(), 2,
                    "", false,"", 8, "", 3, "INDOOR", "", "", "", 8, 3,
                    homeSecurityDataObjects.get(2).getZone8Name(),
                    homeSecurityDataObjects.get(2).getZone8State(),
                    homeSecurityDataObjects.get(2).getExitSwitch8State(),
                    homeSecurityDataObjects.get(2).getIndoorSwitch8State(),
                    homeSecurityDataObjects.get(2).getSleepSwitch8State(),
                    setting, 0, flagTC?1:0));
            listObjs.add(new MqttSecurityDataObject(listObjs.size(), -1, "", false, "",
                    0, "", 1, "", "", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
            listObjs.add(new MqttSecurityDataObject(listObjs.size(), -1, "", false, "",
                    0, "", 1, "", "", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
            // Unit 3's function 9 is also shown only when its enabled value is exactly 1, and it
            // takes its setting directly with a fixed flag of 1.
            if(homeSecurityDataObjects.get(2).getARMIN() == 1) {
                listObjs.add(new MqttSecurityDataObject(listObjs.size(), 2,
                        "", false,"", 9, "", 3, "INDOOR", "", "", "", 9, 3,
                        homeSecurityDataObjects.get(2).getZone9Name(),
                        homeSecurityDataObjects.get(2).getZone9State(),
                        homeSecurityDataObjects.get(2).getExitSwitch9State(),
                        homeSecurityDataObjects.get(2).getIndoorSwitch9State(),
                        homeSecurityDataObjects.get(2).getSleepSwitch9State(),
                        homeSecurityDataObjects.get(2).getARMINtype(), 0, 1));
            }
            listObjs.add(new MqttSecurityDataObject(listObjs.size(), -1, "", false, "",
                    0, "", 0, "", "", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
            listObjs.add(new MqttSecurityDataObject(listObjs.size(), 3, "", false, "",
                    0, "", 0, "", "", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
        }
        //確認第四組室內機擴充功能
        if (homeSecurityDataObjects.get(3).getValid()) {
            // Index 3 is shown as unit 4. Its layout and row count match every other unit block:
            // 29 rows, or 30 with function 9.
            listObjs.add(new MqttSecurityDataObject(listObjs.size(), 1,
                    activity.getResources().getString(R.string.str_main_indoor_ext) + "4" + activity.getResources().getString(R.string.str_activity_func)
                    , false, "", 0, "", 4, "INDOOR", "", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
            listObjs.add(new MqttSecurityDataObject(listObjs.size(), -1, "", false, "",
                    0, "", 1, "", "", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
            listObjs.add(new MqttSecurityDataObject(listObjs.size(), -1, "", false, "",
                    0, "", 1, "", "", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
            int setting = Integer.valueOf(homeSecurityDataObjects.get(3).getZone1TLS().substring(0, 1));
            homeSecurityDataObjects.get(3).getZone1TLS().charAt(1);
            boolean flagTC = homeSecurityDataObjects.get(3).getZone1TLS().charAt(2) == '2' ? false : true;
            listObjs.add(new MqttSecurityDataObject(listObjs.size(), 2,
                    "" , false,"", 1, "", 4, "INDOOR", "", "", "", 1, 4,
                    homeSecurityDataObjects.get(3).getZone1Name(),
                    homeSecurityDataObjects.get(3).getZone1State(),
                    homeSecurityDataObjects.get(3).getExitSwitch1State(),
                    homeSecurityDataObjects.get(3).getIndoorSwitch1State(),
                    homeSecurityDataObjects.get(3).getSleepSwitch1State(),
                    setting, 0, flagTC?1:0));
            listObjs.add(new MqttSecurityDataObject(listObjs.size(), -1, "", false, "",
                    0, "", 1, "", "", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
            listObjs.add(new MqttSecurityDataObject(listObjs.size(), -1, "", false, "",
                    0, "", 1, "", "", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
            setting = Integer.valueOf(homeSecurityDataObjects.get(3).getZone2TLS().substring(0, 1));
            homeSecurityDataObjects.get(3).getZone2TLS().charAt(1);
            flagTC = homeSecurityDataObjects.get(3).getZone2TLS().charAt(2) == '2' ? false : true;
            listObjs.add(new MqttSecurityDataObject(listObjs.size(), 2,
                    "",false, "", 2, "", 4, "INDOOR", "", "", "", 2, 4,
                    homeSecurityDataObjects.get(3).getZone2Name(),
                    homeSecurityDataObjects.get(3).getZone2State(),
                    homeSecurityDataObjects.get(3).getExitSwitch2State(),
                    homeSecurityDataObjects.get(3).getIndoorSwitch2State(),
                    homeSecurityDataObjects.get(3).getSleepSwitch2State(),
                    setting, 0, flagTC?1:0));
            listObjs.add(new MqttSecurityDataObject(listObjs.size(), -1, "", false, "",
                    0, "", 1, "", "", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
            listObjs.add(new MqttSecurityDataObject(listObjs.size(), -1, "", false, "",
                    0, "", 1, "", "", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
            setting = Integer.valueOf(homeSecurityDataObjects.get(3).getZone3TLS().substring(0, 1));
            homeSecurityDataObjects.get(3).getZone3TLS().charAt(1);
            flagTC = homeSecurityDataObjects.get(3).getZone3TLS().charAt(2) == '2' ? false : true;
            listObjs.add(new MqttSecurityDataObject(listObjs.size(), 2,
                    "", false,"", 3, "", 4, "INDOOR", "", "", "", 3, 4,
                    homeSecurityDataObjects.get(3).getZone3Name(),
                    homeSecurityDataObjects.get(3).getZone3State(),
                    homeSecurityDataObjects.get(3).getExitSwitch3State(),
                    homeSecurityDataObjects.get(3).getIndoorSwitch3State(),
                    homeSecurityDataObjects.get(3).getSleepSwitch3State(),
                    setting, 0, flagTC?1:0));
            listObjs.add(new MqttSecurityDataObject(listObjs.size(), -1, "", false, "",
                    0, "", 1, "", "", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
            listObjs.add(new MqttSecurityDataObject(listObjs.size(), -1, "", false, "",
                    0, "", 1, "", "", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
            setting = Integer.valueOf(homeSecurityDataObjects.get(3).getZone4TLS().substring(0, 1));
            homeSecurityDataObjects.get(3).getZone4TLS().charAt(1);
            flagTC = homeSecurityDataObjects.get(3).getZone4TLS().charAt(2) == '2' ? false : true;
            listObjs.add(new MqttSecurityDataObject(listObjs.size(), 2,
                    "", false,"", 4, "", 4, "INDOOR", "", "", "", 4, 4,
                    homeSecurityDataObjects.get(3).getZone4Name(),
                    homeSecurityDataObjects.get(3).getZone4State(),
                    homeSecurityDataObjects.get(3).getExitSwitch4State(),
                    homeSecurityDataObjects.get(3).getIndoorSwitch4State(),
                    homeSecurityDataObjects.get(3).getSleepSwitch4State(),
                    setting, 0, flagTC?1:0));
            listObjs.add(new MqttSecurityDataObject(listObjs.size(), -1, "", false, "",
                    0, "", 1, "", "", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
            listObjs.add(new MqttSecurityDataObject(listObjs.size(), -1, "", false, "",
                    0, "", 1, "", "", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
            setting = Integer.valueOf(homeSecurityDataObjects.get(3).getZone5TLS().substring(0, 1));
            homeSecurityDataObjects.get(3).getZone5TLS().charAt(1);
            flagTC = homeSecurityDataObjects.get(3).getZone5TLS().charAt(2) == '2' ? false : true;
            listObjs.add(new MqttSecurityDataObject(listObjs.size(), 2,
                    "", false,"", 5, "", 4, "INDOOR", "", "", "", 5, 4,
                    homeSecurityDataObjects.get(3).getZone5Name(),
                    homeSecurityDataObjects.get(3).getZone5State(),
                    homeSecurityDataObjects.get(3).getExitSwitch5State(),
                    homeSecurityDataObjects.get(3).getIndoorSwitch5State(),
                    homeSecurityDataObjects.get(3).getSleepSwitch5State(),
                    setting, 0, flagTC?1:0));
            listObjs.add(new MqttSecurityDataObject(listObjs.size(), -1, "", false, "",
                    0, "", 1, "", "", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
            listObjs.add(new MqttSecurityDataObject(listObjs.size(), -1, "", false, "",
                    0, "", 1, "", "", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
            setting = Integer.valueOf(homeSecurityDataObjects.get(3).getZone6TLS().substring(0, 1));
            homeSecurityDataObjects.get(3).getZone6TLS().charAt(1);
            flagTC = homeSecurityDataObjects.get(3).getZone6TLS().charAt(2) == '2' ? false : true;
            listObjs.add(new MqttSecurityDataObject(listObjs.size(), 2,
                    "", false,"", 6, "", 4, "INDOOR", "", "", "", 6, 4,
                    homeSecurityDataObjects.get(3).getZone6Name(),
                    homeSecurityDataObjects.get(3).getZone6State(),
                    homeSecurityDataObjects.get(3).getExitSwitch6State(),
                    homeSecurityDataObjects.get(3).getIndoorSwitch6State(),
                    homeSecurityDataObjects.get(3).getSleepSwitch6State(),
                    setting, 0, flagTC?1:0));
            listObjs.add(new MqttSecurityDataObject(listObjs.size(), -1, "", false, "",
                    0, "", 1, "", "", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
            listObjs.add(new MqttSecurityDataObject(listObjs.size(), -1, "", false, "",
                    0, "", 1, "", "", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
            setting = Integer.valueOf(homeSecurityDataObjects.get(3).getZone7TLS().substring(0, 1));
            homeSecurityDataObjects.get(3).getZone7TLS().charAt(1);
            flagTC = homeSecurityDataObjects.get(3).getZone7TLS().charAt(2) == '2' ? false : true;
            listObjs.add(new MqttSecurityDataObject(listObjs.size(), 2,
                    "", false,"", 7, "", 4, "INDOOR", "", "", "", 7, 4,
                    homeSecurityDataObjects.get(3).getZone7Name(),
                    homeSecurityDataObjects.get(3).getZone7State(),
                    homeSecurityDataObjects.get(3).getExitSwitch7State(),
                    homeSecurityDataObjects.get(3).getIndoorSwitch7State(),
                    homeSecurityDataObjects.get(3).getSleepSwitch7State(),
                    setting, 0, flagTC?1:0));
            listObjs.add(new MqttSecurityDataObject(listObjs.size(), -1, "", false, "",
                    0, "", 1, "", "", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
            listObjs.add(new MqttSecurityDataObject(listObjs.size(), -1, "", false, "",
                    0, "", 1, "", "", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
            setting = Integer.valueOf(homeSecurityDataObjects.get(3).getZone8TLS().substring(0, 1));
            homeSecurityDataObjects.get(3).getZone8TLS().charAt(1);
            flagTC = homeSecurityDataObjects.get(3).getZone8TLS().charAt(2) == '2' ? false : true;
            listObjs.add(new MqttSecurityDataObject(listObjs.size(), 2,
                    "", false,"", 8, "", 4, "INDOOR", "", "", "", 8, 4,
                    homeSecurityDataObjects.get(3).getZone8Name(),
                    homeSecurityDataObjects.get(3).getZone8State(),
                    homeSecurityDataObjects.get(3).getExitSwitch8State(),
                    homeSecurityDataObjects.get(3).getIndoorSwitch8State(),
                    homeSecurityDataObjects.get(3).getSleepSwitch8State(),
                    setting, 0, flagTC?1:0));
            listObjs.add(new MqttSecurityDataObject(listObjs.size(), -1, "", false, "",
                    0, "", 1, "", "", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
            listObjs.add(new MqttSecurityDataObject(listObjs.size(), -1, "", false, "",
                    0, "", 1, "", "", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
            if(homeSecurityDataObjects.get(3).getARMIN() == 1) {
                listObjs.add(new MqttSecurityDataObject(listObjs.size(), 2,
                        "", false,"", 9, "", 4, "INDOOR", "", "", "", 9, 4,
                        homeSecurityDataObjects.get(3).getZone9Name(),
                        homeSecurityDataObjects.get(3).getZone9State(),
                        homeSecurityDataObjects.get(3).getExitSwitch9State(),
                        homeSecurityDataObjects.get(3).getIndoorSwitch9State(),
                        homeSecurityDataObjects.get(3).getSleepSwitch9State(),
                        homeSecurityDataObjects.get(3).getARMINtype(), 0, 1));
            }
            listObjs.add(new MqttSecurityDataObject(listObjs.size(), -1, "", false, "",
                    0, "", 0, "", "", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
            listObjs.add(new MqttSecurityDataObject(listObjs.size(), 3, "", false, "",
                    0, "", 0, "", "", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
        }
        //確認第五組室內機擴充功能
        if (homeSecurityDataObjects.get(4).getValid()) {
            // Index 4 is shown as unit 5, in the title and in arguments six and ten of each
            // function row.
            listObjs.add(new MqttSecurityDataObject(listObjs.size(), 1,
                    activity.getResources().getString(R.string.str_main_indoor_ext) + "5" + activity.getResources().getString(R.string.str_activity_func)
                    , false, "", 0, "", 5, "INDOOR", "", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
            listObjs.add(new MqttSecurityDataObject(listObjs.size(), -1, "", false, "",
                    0, "", 1, "", "", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
            listObjs.add(new MqttSecurityDataObject(listObjs.size(), -1, "", false, "",
                    0, "", 1, "", "", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
            int setting = Integer.valueOf(homeSecurityDataObjects.get(4).getZone1TLS().substring(0, 1));
            homeSecurityDataObjects.get(4).getZone1TLS().charAt(1);
            boolean flagTC = homeSecurityDataObjects.get(4).getZone1TLS().charAt(2) == '2' ? false : true;
            listObjs.add(new MqttSecurityDataObject(listObjs.size(), 2,
                    "" , false,"", 1, "", 5, "INDOOR", "", "", "", 1, 5,
                    homeSecurityDataObjects.get(4).getZone1Name(),
                    homeSecurityDataObjects.get(4).getZone1State(),
                    homeSecurityDataObjects.get(4).getExitSwitch1State(),
                    homeSecurityDataObjects.get(4).getIndoorSwitch1State(),
                    homeSecurityDataObjects.get(4).getSleepSwitch1State(),
                    setting, 0, flagTC?1:0));
            listObjs.add(new MqttSecurityDataObject(listObjs.size(), -1, "", false, "",
                    0, "", 1, "", "", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
            listObjs.add(new MqttSecurityDataObject(listObjs.size(), -1, "", false, "",
                    0, "", 1, "", "", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
            setting = Integer.valueOf(homeSecurityDataObjects.get(4).getZone2TLS().substring(0, 1));
            homeSecurityDataObjects.get(4).getZone2TLS().charAt(1);
            flagTC = homeSecurityDataObjects.get(4).getZone2TLS().charAt(2) == '2' ? false : true;
            listObjs.add(new MqttSecurityDataObject(listObjs.size(), 2,
                    "",false, "", 2, "", 5, "INDOOR", "", "", "", 2, 5,
                    homeSecurityDataObjects.get(4).getZone2Name(),
                    homeSecurityDataObjects.get(4).getZone2State(),
                    homeSecurityDataObjects.get(4).getExitSwitch2State(),
                    homeSecurityDataObjects.get(4).getIndoorSwitch2State(),
                    homeSecurityDataObjects.get(4).getSleepSwitch2State(),
                    setting, 0, flagTC?1:0));
            listObjs.add(new MqttSecurityDataObject(listObjs.size(), -1, "", false, "",
                    0, "", 1, "", "", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
            listObjs.add(new MqttSecurityDataObject(listObjs.size(), -1, "", false, "",
                    0, "", 1, "", "", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
            setting = Integer.valueOf(homeSecurityDataObjects.get(4).getZone3TLS().substring(0, 1));
            homeSecurityDataObjects.get(4).getZone3TLS().charAt(1);
            flagTC = homeSecurityDataObjects.get(4).getZone3TLS().charAt(2) == '2' ? false : true;
            listObjs.add(new MqttSecurityDataObject(listObjs.size(), 2,
                    "", false,"", 3, "", 5, "INDOOR", "", "", "", 3, 5,
                    homeSecurityDataObjects.get(4).getZone3Name(),
                    homeSecurityDataObjects.get(4).getZone3State(),
                    homeSecurityDataObjects.get(4).getExitSwitch3State(),
                    homeSecurityDataObjects.get(4).getIndoorSwitch3State(),
                    homeSecurityDataObjects.get(4).getSleepSwitch3State(),
                    setting, 0, flagTC?1:0));
            listObjs.add(new MqttSecurityDataObject(listObjs.size(), -1, "", false, "",
                    0, "", 1, "", "", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
            listObjs.add(new MqttSecurityDataObject(listObjs.size(), -1, "", false, "",
                    0, "", 1, "", "", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
            setting = Integer.valueOf(homeSecurityDataObjects.get(4).getZone4TLS().substring(0, 1));
            homeSecurityDataObjects.get(4).getZone4TLS().charAt(1);
            flagTC = homeSecurityDataObjects.get(4).getZone4TLS().charAt(2) == '2' ? false : true;
            listObjs.add(new MqttSecurityDataObject(listObjs.size(), 2,
                    "", false,"", 4, "", 5, "INDOOR", "", "", "", 4, 5,
                    homeSecurityDataObjects.get(4).getZone4Name(),
                    homeSecurityDataObjects.get(4).getZone4State(),
                    homeSecurityDataObjects.get(4).getExitSwitch4State(),
                    homeSecurityDataObjects.get(4).getIndoorSwitch4State(),
                    homeSecurityDataObjects.get(4).getSleepSwitch4State(),
                    setting, 0, flagTC?1:0));
            listObjs.add(new MqttSecurityDataObject(listObjs.size(), -1, "", false, "",
                    0, "", 1, "", "", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
            listObjs.add(new MqttSecurityDataObject(listObjs.size(), -1, "", false, "",
                    0, "", 1, "", "", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
            setting = Integer.valueOf(homeSecurityDataObjects.get(4).getZone5TLS().substring(0, 1));
            homeSecurityDataObjects.get(4).getZone5TLS().charAt(1);
            flagTC = homeSecurityDataObjects.get(4).getZone5TLS().charAt(2) == '2' ? false : true;
            listObjs.add(new MqttSecurityDataObject(listObjs.size(), 2,
                    "", false,"", 5, "", 5, "INDOOR", "", "", "", 5, 5,
                    homeSecurityDataObjects.get(4).getZone5Name(),
                    homeSecurityDataObjects.get(4).getZone5State(),
                    homeSecurityDataObjects.get(4).getExitSwitch5State(),
                    homeSecurityDataObjects.get(4).getIndoorSwitch5State(),
                    homeSecurityDataObjects.get(4).getSleepSwitch5State(),
                    setting, 0, flagTC?1:0));
            listObjs.add(new MqttSecurityDataObject(listObjs.size(), -1, "", false, "",
                    0, "", 1, "", "", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
            listObjs.add(new MqttSecurityDataObject(listObjs.size(), -1, "", false, "",
                    0, "", 1, "", "", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
            setting = Integer.valueOf(homeSecurityDataObjects.get(4).getZone6TLS().substring(0, 1));
            homeSecurityDataObjects.get(4).getZone6TLS().charAt(1);
            flagTC = homeSecurityDataObjects.get(4).getZone6TLS().charAt(2) == '2' ? false : true;
            listObjs.add(new MqttSecurityDataObject(listObjs.size(), 2,
                    "", false,"", 6, "", 5, "INDOOR", "", "", "", 6, 5,
                    homeSecurityDataObjects.get(4).getZone6Name(),
                    homeSecurityDataObjects.get(4).getZone6State(),
                    homeSecurityDataObjects.get(4).getExitSwitch6State(),
                    homeSecurityDataObjects.get(4).getIndoorSwitch6State(),
                    homeSecurityDataObjects.get(4).getSleepSwitch6State(),
                    setting, 0, flagTC?1:0));
            listObjs.add(new MqttSecurityDataObject(listObjs.size(), -1, "", false, "",
                    0, "", 1, "", "", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
            listObjs.add(new MqttSecurityDataObject(listObjs.size(), -1, "", false, "",
                    0, "", 1, "", "", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
            setting = Integer.valueOf(homeSecurityDataObjects.get(4).getZone7TLS().substring(0, 1));
            homeSecurityDataObjects.get(4).getZone7TLS().charAt(1);
            flagTC = homeSecurityDataObjects.get(4).getZone7TLS().charAt(2) == '2' ? false : true;
            listObjs.add(new MqttSecurityDataObject(listObjs.size(), 2,
                    "", false,"", 7, "", 5, "INDOOR", "", "", "", 7, 5,
                    homeSecurityDataObjects.get(4).getZone7Name(),
                    homeSecurityDataObjects.get(4).getZone7State(),
                    homeSecurityDataObjects.get(4).getExitSwitch7State(),
                    homeSecurityDataObjects.get(4).getIndoorSwitch7State(),
                    homeSecurityDataObjects.get(4).getSleepSwitch7State(),
                    setting, 0, flagTC?1:0));
            listObjs.add(new MqttSecurityDataObject(listObjs.size(), -1, "", false, "",
                    0, "", 1, "", "", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
            listObjs.add(new MqttSecurityDataObject(listObjs.size(), -1, "", false, "",
                    0, "", 1, "", "", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
            setting = Integer.valueOf(homeSecurityDataObjects.get(4).getZone8TLS().substring(0, 1));
            homeSecurityDataObjects.get(4).getZone8TLS().charAt(1);
            flagTC = homeSecurityDataObjects.get(4).getZone8TLS().charAt(2) == '2' ? false : true;
            listObjs.add(new MqttSecurityDataObject(listObjs.size(), 2,
                    "", false,"", 8, "", 5, "INDOOR", "", "", "", 8, 5,
                    homeSecurityDataObjects.get(4).getZone8Name(),
                    homeSecurityDataObjects.get(4).getZone8State(),
                    homeSecurityDataObjects.get(4).getExitSwitch8State(),
                    homeSecurityDataObjects.get(4).getIndoorSwitch8State(),
                    homeSecurityDataObjects.get(4).getSleepSwitch8State(),
                    setting, 0, flagTC?1:0));
            listObjs.add(new MqttSecurityDataObject(listObjs.size(), -1, "", false, "",
                    0, "", 1, "", "", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
            listObjs.add(new MqttSecurityDataObject(listObjs.size(), -1, "", false, "",
                    0, "", 1, "", "", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
            if(homeSecurityDataObjects.get(4).getARMIN() == 1) {
                listObjs.add(new MqttSecurityDataObject(listObjs.size(), 2,
                        "", false,"", 9, "", 5, "INDOOR", "", "", "", 9, 5,
                        homeSecurityDataObjects.get(4).getZone9Name(),
                        homeSecurityDataObjects.get(4).getZone9State(),
                        homeSecurityDataObjects.get(4).getExitSwitch9State(),
                        homeSecurityDataObjects.get(4).getIndoorSwitch9State(),
                        homeSecurityDataObjects.get(4).getSleepSwitch9State(),
                        homeSecurityDataObjects.get(4).getARMINtype(), 0, 1));
            }
            listObjs.add(new MqttSecurityDataObject(listObjs.size(), -1, "", false, "",
                    0, "", 0, "", "", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
            listObjs.add(new MqttSecurityDataObject(listObjs.size(), 3, "", false, "",
                    0, "", 0, "", "", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
        }
        //確認第六組室內機擴充功能
        if (homeSecurityDataObjects.get(5).getValid()) {
            // Index 5 is shown as unit 6, with the same three-row steps per function as unit 1.
            listObjs.add(new MqttSecurityDataObject(listObjs.size(), 1,
                    activity.getResources().getString(R.string.str_main_indoor_ext) + "6" + activity.getResources().getString(R.string.str_activity_func)
                    , false, "", 0, "", 6, "INDOOR", "", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
            listObjs.add(new MqttSecurityDataObject(listObjs.size(), -1, "", false, "",
                    0, "", 1, "", "", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
            listObjs.add(new MqttSecurityDataObject(listObjs.size(), -1, "", false, "",
                    0, "", 1, "", "", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
            int setting = Integer.valueOf(homeSecurityDataObjects.get(5).getZone1TLS().substring(0, 1));
            homeSecurityDataObjects.get(5).getZone1TLS().charAt(1);
            boolean flagTC = homeSecurityDataObjects.get(5).getZone1TLS().charAt(2) == '2' ? false : true;
            listObjs.add(new MqttSecurityDataObject(listObjs.size(), 2,
                    "" , false,"", 1, "", 6, "INDOOR", "", "", "", 1, 6,
                    homeSecurityDataObjects.get(5).getZone1Name(),
                    homeSecurityDataObjects.get(5).getZone1State(),
                    homeSecurityDataObjects.get(5).getExitSwitch1State(),
                    homeSecurityDataObjects.get(5).getIndoorSwitch1State(),
                    homeSecurityDataObjects.get(5).getSleepSwitch1State(),
                    setting, 0, flagTC?1:0));
            listObjs.add(new MqttSecurityDataObject(listObjs.size(), -1, "", false, "",
                    0, "", 1, "", "", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
            listObjs.add(new MqttSecurityDataObject(listObjs.size(), -1, "", false, "",
                    0, "", 1, "", "", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
            setting = Integer.valueOf(homeSecurityDataObjects.get(5).getZone2TLS().substring(0, 1));
            homeSecurityDataObjects.get(5).getZone2TLS().charAt(1);
            flagTC = homeSecurityDataObjects.get(5).getZone2TLS().charAt(2) == '2' ? false : true;
            listObjs.add(new MqttSecurityDataObject(listObjs.size(), 2,
                    "",false, "", 2, "", 6, "INDOOR", "", "", "", 2, 6,
                    homeSecurityDataObjects.get(5).getZone2Name(),
                    homeSecurityDataObjects.get(5).getZone2State(),
                    homeSecurityDataObjects.get(5).getExitSwitch2State(),
                    homeSecurityDataObjects.get(5).getIndoorSwitch2State(),
                    homeSecurityDataObjects.get(5).getSleepSwitch2State(),
                    setting, 0, flagTC?1:0));
            listObjs.add(new MqttSecurityDataObject(listObjs.size(), -1, "", false, "",
                    0, "", 1, "", "", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
            listObjs.add(new MqttSecurityDataObject(listObjs.size(), -1, "", false, "",
                    0, "", 1, "", "", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
            setting = Integer.valueOf(homeSecurityDataObjects.get(5).getZone3TLS().substring(0, 1));
            homeSecurityDataObjects.get(5).getZone3TLS().charAt(1);
            flagTC = homeSecurityDataObjects.get(5).getZone3TLS().charAt(2) == '2' ? false : true;
            listObjs.add(new MqttSecurityDataObject(listObjs.size(), 2,
                    "", false,"", 3, "", 6, "INDOOR", "", "", "", 3, 6,
                    homeSecurityDataObjects.get(5).getZone3Name(),
                    homeSecurityDataObjects.get(5).getZone3State(),
                    homeSecurityDataObjects.get(5).getExitSwitch3State(),
                    homeSecurityDataObjects.get(5).getIndoorSwitch3State(),
                    homeSecurityDataObjects.get(5).getSleepSwitch3State(),
                    setting, 0, flagTC?1:0));
            listObjs.add(new MqttSecurityDataObject(listObjs.size(), -1, "", false, "",
                    0, "", 1, "", "", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
            listObjs.add(new MqttSecurityDataObject(listObjs.size(), -1, "", false, "",
                    0, "", 1, "", "", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
            setting = Integer.valueOf(homeSecurityDataObjects.get(5).getZone4TLS().substring(0, 1));
            homeSecurityDataObjects.get(5).getZone4TLS().charAt(1);
            flagTC = homeSecurityDataObjects.get(5).getZone4TLS().charAt(2) == '2' ? false : true;
            listObjs.add(new MqttSecurityDataObject(listObjs.size(), 2,
                    "", false,"", 4, "", 6, "INDOOR", "", "", "", 4, 6,
                    homeSecurityDataObjects.get(5).getZone4Name(),
                    homeSecurityDataObjects.get(5).getZone4State(),
                    homeSecurityDataObjects.get(5).getExitSwitch4State(),
                    homeSecurityDataObjects.get(5).getIndoorSwitch4State(),
                    homeSecurityDataObjects.get(5).getSleepSwitch4State(),
                    setting, 0, flagTC?1:0));
            listObjs.add(new MqttSecurityDataObject(listObjs.size(), -1, "", false, "",
                    0, "", 1, "", "", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
            listObjs.add(new MqttSecurityDataObject(listObjs.size(), -1, "", false, "",
                    0, "", 1, "", "", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
            setting = Integer.valueOf(homeSecurityDataObjects.get(5).getZone5TLS().substring(0, 1));
            homeSecurityDataObjects.get(5).getZone5TLS().charAt(1);
            flagTC = homeSecurityDataObjects.get(5).getZone5TLS().charAt(2) == '2' ? false : true;
            listObjs.add(new MqttSecurityDataObject(listObjs.size(), 2,
                    "", false,"", 5, "", 6, "INDOOR", "", "", "", 5, 6,
                    homeSecurityDataObjects.get(5).getZone5Name(),
                    homeSecurityDataObjects.get(5).getZone5State(),
                    homeSecurityDataObjects.get(5).getExitSwitch5State(),
                    homeSecurityDataObjects.get(5).getIndoorSwitch5State(),
                    homeSecurityDataObjects.get(5).getSleepSwitch5State(),
                    setting, 0, flagTC?1:0));
            listObjs.add(new MqttSecurityDataObject(listObjs.size(), -1, "", false, "",
                    0, "", 1, "", "", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
            listObjs.add(new MqttSecurityDataObject(listObjs.size(), -1, "", false, "",
                    0, "", 1, "", "", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
            setting = Integer.valueOf(homeSecurityDataObjects.get(5).getZone6TLS().substring(0, 1));
            homeSecurityDataObjects.get(5).getZone6TLS().charAt(1);
            flagTC = homeSecurityDataObjects.get(5).getZone6TLS().charAt(2) == '2' ? false : true;
            listObjs.add(new MqttSecurityDataObject(listObjs.size(), 2,
                    "", false,"", 6, "", 6, "INDOOR", "", "", "", 6, 6,
                    homeSecurityDataObjects.get(5).getZone6Name(),
                    homeSecurityDataObjects.get(5).getZone6State(),
                    homeSecurityDataObjects.get(5).getExitSwitch6State(),
                    homeSecurityDataObjects.get(5).getIndoorSwitch6State(),
                    homeSecurityDataObjects.get(5).getSleepSwitch6State(),
                    setting, 0, flagTC?1:0));
            listObjs.add(new MqttSecurityDataObject(listObjs.size(), -1, "", false, "",
                    0, "", 1, "", "", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
            listObjs.add(new MqttSecurityDataObject(listObjs.size(), -1, "", false, "",
                    0, "", 1, "", "", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
            setting = Integer.valueOf(homeSecurityDataObjects.get(5).getZone7TLS().substring(0, 1));
            homeSecurityDataObjects.get(5).getZone7TLS().charAt(1);
            flagTC = homeSecurityDataObjects.get(5).getZone7TLS().charAt(2) == '2' ? false : true;
            listObjs.add(new MqttSecurityDataObject(listObjs.size(), 2,
                    "", false,"", 7, "", 6, "INDOOR", "", "", "", 7, 6,
                    homeSecurityDataObjects.get(5).getZone7Name(),
                    homeSecurityDataObjects.get(5).getZone7State(),
                    homeSecurityDataObjects.get(5).getExitSwitch7State(),
                    homeSecurityDataObjects.get(5).getIndoorSwitch7State(),
                    homeSecurityDataObjects.get(5).getSleepSwitch7State(),
                    setting, 0, flagTC?1:0));
            listObjs.add(new MqttSecurityDataObject(listObjs.size(), -1, "", false, "",
                    0, "", 1, "", "", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
            listObjs.add(new MqttSecurityDataObject(listObjs.size(), -1, "", false, "",
                    0, "", 1, "", "", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
            setting = Integer.valueOf(homeSecurityDataObjects.get(5).getZone8TLS().substring(0, 1));
            homeSecurityDataObjects.get(5).getZone8TLS().charAt(1);
            flagTC = homeSecurityDataObjects.get(5).getZone8TLS().charAt(2) == '2' ? false : true;
            listObjs.add(new MqttSecurityDataObject(listObjs.size(), 2,
                    "", false,"", 8, "", 6, "INDOOR", "", "", "", 8, 6,
                    homeSecurityDataObjects.get(5).getZone8Name(),
                    homeSecurityDataObjects.get(5).getZone8State(),
                    homeSecurityDataObjects.get(5).getExitSwitch8State(),
                    homeSecurityDataObjects.get(5).getIndoorSwitch8State(),
                    homeSecurityDataObjects.get(5).getSleepSwitch8State(),
                    setting, 0, flagTC?1:0));
            listObjs.add(new MqttSecurityDataObject(listObjs.size(), -1, "", false, "",
                    0, "", 1, "", "", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
            listObjs.add(new MqttSecurityDataObject(listObjs.size(), -1, "", false, "",
                    0, "", 1, "", "", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
            if(homeSecurityDataObjects.get(5).getARMIN() == 1) {
                listObjs.add(new MqttSecurityDataObject(listObjs.size(), 2,
                        "", false,"", 9, "", 6, "INDOOR", "", "", "", 9, 6,
                        homeSecurityDataObjects.get(5).getZone9Name(),
                        homeSecurityDataObjects.get(5).getZone9State(),
                        homeSecurityDataObjects.get(5).getExitSwitch9State(),
                        homeSecurityDataObjects.get(5).getIndoorSwitch9State(),
                        homeSecurityDataObjects.get(5).getSleepSwitch9State(),
                        homeSecurityDataObjects.get(5).getARMINtype(), 0, 1));
            }
            listObjs.add(new MqttSecurityDataObject(listObjs.size(), -1, "", false, "",
                    0, "", 0, "", "", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
            listObjs.add(new MqttSecurityDataObject(listObjs.size(), 3, "", false, "",
                    0, "", 0, "", "", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
        }
        //確認第七組室內機擴充功能
        if (homeSecurityDataObjects.get(6).getValid()) {
            // Index 6 is shown as unit 7.
            listObjs.add(new MqttSecurityDataObject(listObjs.size(), 1,
                    activity.getResources().getString(R.string.str_main_indoor_ext) + "7" + activity.getResources().getString(R.string.str_activity_func)
                    , false, "", 0, "", 7, "INDOOR", "", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
            listObjs.add(new MqttSecurityDataObject(listObjs.size(), -1, "", false, "",
                    0, "", 1, "", "", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
            listObjs.add(new MqttSecurityDataObject(listObjs.size(), -1, "", false, "",
                    0, "", 1, "", "", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
            int setting = Integer.valueOf(homeSecurityDataObjects.get(6).getZone1TLS().substring(0, 1));
            homeSecurityDataObjects.get(6).getZone1TLS().charAt(1);
            boolean flagTC = homeSecurityDataObjects.get(6).getZone1TLS().charAt(2) == '2' ? false : true;
            listObjs.add(new MqttSecurityDataObject(listObjs.size(), 2,
                    "" , false,"", 1, "", 7, "INDOOR", "", "", "", 1, 7,
                    homeSecurityDataObjects.get(6).getZone1Name(),
                    homeSecurityDataObjects.get(6).getZone1State(),
                    homeSecurityDataObjects.get(6).getExitSwitch1State(),
                    homeSecurityDataObjects.get(6).getIndoorSwitch1State(),
                    homeSecurityDataObjects.get(6).getSleepSwitch1State(),
                    setting, 0, flagTC?1:0));
            listObjs.add(new MqttSecurityDataObject(listObjs.size(), -1, "", false, "",
                    0, "", 1, "", "", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
            listObjs.add(new MqttSecurityDataObject(listObjs.size(), -1, "", false, "",
                    0, "", 1, "", "", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
            setting = Integer.valueOf(homeSecurityDataObjects.get(6).getZone2TLS().substring(0, 1));
            homeSecurityDataObjects.get(6).getZone2TLS().charAt(1);
            flagTC = homeSecurityDataObjects.get(6).getZone2TLS().charAt(2) == '2' ? false : true;
            listObjs.add(new MqttSecurityDataObject(listObjs.size(), 2,
                    "",false, "", 2, "", 7, "INDOOR", "", "", "", 2, 7,
                    homeSecurityDataObjects.get(6).getZone2Name(),
                    homeSecurityDataObjects.get(6).getZone2State(),
                    homeSecurityDataObjects.get(6).getExitSwitch2State(),
                    homeSecurityDataObjects.get(6).getIndoorSwitch2State(),
                    homeSecurityDataObjects.get(6).getSleepSwitch2State(),
                    setting, 0, flagTC?1:0));
            listObjs.add(new MqttSecurityDataObject(listObjs.size(), -1, "", false, "",
                    0, "", 1, "", "", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
            listObjs.add(new MqttSecurityDataObject(listObjs.size(), -1, "", false, "",
                    0, "", 1, "", "", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
            setting = Integer.valueOf(homeSecurityDataObjects.get(6).getZone3TLS().substring(0, 1));
            homeSecurityDataObjects.get(6).getZone3TLS().charAt(1);
            flagTC = homeSecurityDataObjects.get(6).getZone3TLS().charAt(2) == '2' ? false : true;
            listObjs.add(new MqttSecurityDataObject(listObjs.size(), 2,
                    "", false,"", 3, "", 7, "INDOOR", "", "", "", 3, 7,
                    homeSecurityDataObjects.get(6).getZone3Name(),
                    homeSecurityDataObjects.get(6).getZone3State(),
                    homeSecurityDataObjects.get(6).getExitSwitch3State(),
                    homeSecurityDataObjects.get(6).getIndoorSwitch3State(),
                    homeSecurityDataObjects.get(6).getSleepSwitch3State(),
                    setting, 0, flagTC?1:0));
            listObjs.add(new MqttSecurityDataObject(listObjs.size(), -1, "", false, "",
                    0, "", 1, "", "", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
            listObjs.add(new MqttSecurityDataObject(listObjs.size(), -1, "", false, "",
                    0, "", 1, "", "", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
            setting = Integer.valueOf(homeSecurityDataObjects.get(6).getZone4TLS().substring(0, 1));
            homeSecurityDataObjects.get(6).getZone4TLS().charAt(1);
            flagTC = homeSecurityDataObjects.get(6).getZone4TLS().charAt(2) == '2' ? false : true;
            listObjs.add(new MqttSecurityDataObject(listObjs.size(), 2,
                    "", false,"", 4, "", 7, "INDOOR", "", "", "", 4, 7,
                    homeSecurityDataObjects.get(6).getZone4Name(),
                    homeSecurityDataObjects.get(6).getZone4State(),
                    homeSecurityDataObjects.get(6).getExitSwitch4State(),
                    homeSecurityDataObjects.get(6).getIndoorSwitch4State(),
                    homeSecurityDataObjects.get(6).getSleepSwitch4State(),
                    setting, 0, flagTC?1:0));
            listObjs.add(new MqttSecurityDataObject(listObjs.size(), -1, "", false, "",
                    0, "", 1, "", "", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
            listObjs.add(new MqttSecurityDataObject(listObjs.size(), -1, "", false, "",
                    0, "", 1, "", "", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
            setting = Integer.valueOf(homeSecurityDataObjects.get(6).getZone5TLS().substring(0, 1));
            homeSecurityDataObjects.get(6).getZone5TLS().charAt(1);
            flagTC = homeSecurityDataObjects.get(6).getZone5TLS().charAt(2) == '2' ? false : true;
            listObjs.add(new MqttSecurityDataObject(listObjs.size(), 2,
                    "", false,"", 5, "", 7, "INDOOR", "", "", "", 5, 7,
                    homeSecurityDataObjects.get(6).getZone5Name(),
                    homeSecurityDataObjects.get(6).getZone5State(),
                    homeSecurityDataObjects.get(6).getExitSwitch5State(),
                    homeSecurityDataObjects.get(6).getIndoorSwitch5State(),
                    homeSecurityDataObjects.get(6).getSleepSwitch5State(),
                    setting, 0, flagTC?1:0));
            listObjs.add(new MqttSecurityDataObject(listObjs.size(), -1, "", false, "",
                    0, "", 1, "", "", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
            listObjs.add(new MqttSecurityDataObject(listObjs.size(), -1, "", false, "",
                    0, "", 1, "", "", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
            setting = Integer.valueOf(homeSecurityDataObjects.get(6).getZone6TLS().substring(0, 1));
            homeSecurityDataObjects.get(6).getZone6TLS().charAt(1);
            flagTC = homeSecurityDataObjects.get(6).getZone6TLS().charAt(2) == '2' ? false : true;
            listObjs.add(new MqttSecurityDataObject(listObjs.size(), 2,
                    "", false,"", 6, "", 7, "INDOOR", "", "", "", 6, 7,
                    homeSecurityDataObjects.get(6).getZone6Name(),
                    homeSecurityDataObjects.get(6).getZone6State(),
                    homeSecurityDataObjects.get(6).getExitSwitch6State(),
                    homeSecurityDataObjects.get(6).getIndoorSwitch6State(),
                    homeSecurityDataObjects.get(6).getSleepSwitch6State(),
                    setting, 0, flagTC?1:0));
            listObjs.add(new MqttSecurityDataObject(listObjs.size(), -1, "", false, "",
                    0, "", 1, "", "", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
            listObjs.add(new MqttSecurityDataObject(listObjs.size(), -1, "", false, "",
                    0, "", 1, "", "", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
            setting = Integer.valueOf(homeSecurityDataObjects.get(6).getZone7TLS().substring(0, 1));
            homeSecurityDataObjects.get(6).getZone7TLS().charAt(1);
            flagTC = homeSecurityDataObjects.get(6).getZone7TLS().charAt(2) == '2' ? false : true;
            listObjs.add(new MqttSecurityDataObject(listObjs.size(), 2,
                    "", false,"", 7, "", 7, "INDOOR", "", "", "", 7, 7,
                    homeSecurityDataObjects.get(6).getZone7Name(),
                    homeSecurityDataObjects.get(6).getZone7State(),
                    homeSecurityDataObjects.get(6).getExitSwitch7State(),
                    homeSecurityDataObjects.get(6).getIndoorSwitch7State(),
                    homeSecurityDataObjects.get(6).getSleepSwitch7State(),
                    setting, 0, flagTC?1:0));
            listObjs.add(new MqttSecurityDataObject(listObjs.size(), -1, "", false, "",
                    0, "", 1, "", "", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
            listObjs.add(new MqttSecurityDataObject(listObjs.size(), -1, "", false, "",
                    0, "", 1, "", "", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
            setting = Integer.valueOf(homeSecurityDataObjects.get(6).getZone8TLS().substring(0, 1));
            homeSecurityDataObjects.get(6).getZone8TLS().charAt(1);
            flagTC = homeSecurityDataObjects.get(6).getZone8TLS().charAt(2) == '2' ? false : true;
            listObjs.add(new MqttSecurityDataObject(listObjs.size(), 2,
                    "", false,"", 8, "", 7, "INDOOR", "", "", "", 8, 7,
                    homeSecurityDataObjects.get(6).getZone8Name(),
                    homeSecurityDataObjects.get(6).getZone8State(),
                    homeSecurityDataObjects.get(6).getExitSwitch8State(),
                    homeSecurityDataObjects.get(6).getIndoorSwitch8State(),
                    homeSecurityDataObjects.get(6).getSleepSwitch8State(),
                    setting, 0, flagTC?1:0));
            listObjs.add(new MqttSecurityDataObject(listObjs.size(), -1, "", false, "",
                    0, "", 1, "", "", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
            listObjs.add(new MqttSecurityDataObject(listObjs.size(), -1, "", false, "",
                    0, "", 1, "", "", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
            if(homeSecurityDataObjects.get(6).getARMIN() == 1) {
                listObjs.add(new MqttSecurityDataObject(listObjs.size(), 2,
                        "", false,"", 9, "", 7, "INDOOR", "", "", "", 9, 7,
                        homeSecurityDataObjects.get(6).getZone9Name(),
                        homeSecurityDataObjects.get(6).getZone9State(),
                        homeSecurityDataObjects.get(6).getExitSwitch9State(),
                        homeSecurityDataObjects.get(6).getIndoorSwitch9State(),
                        homeSecurityDataObjects.get(6).getSleepSwitch9State(),
                        homeSecurityDataObjects.get(6).getARMINtype(), 0, 1));
            }
            listObjs.add(new MqttSecurityDataObject(listObjs.size(), -1, "", false, "",
                    0, "", 0, "", "", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
            listObjs.add(new MqttSecurityDataObject(listObjs.size(), 3, "", false, "",
                    0, "", 0, "", "", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
        }
        //確認第八組室內機擴充功能
        if (homeSecurityDataObjects.get(7).getValid()) {
            // Index 7 is shown as unit 8 and is the last unit checked, so homeSecurityDataObjects
            // needs at least eight entries.
            listObjs.add(new MqttSecurityDataObject(listObjs.size(), 1,
                    activity.getResources().getString(R.string.str_main_indoor_ext) + "8" + activity.getResources().getString(R.string.str_activity_func)
                    , false, "", 0, "", 8, "INDOOR", "", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
            listObjs.add(new MqttSecurityDataObject(listObjs.size(), -1, "", false, "",
                    0, "", 1, "", "", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
            listObjs.add(new MqttSecurityDataObject(listObjs.size(), -1, "", false, "",
                    0, "", 1, "", "", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
            // The settings for unit 8 come from index 7 with the same fixed calculator arguments,
            // 0 and 1.
            int setting = Integer.valueOf(homeSecurityDataObjects.get(7).getZone1TLS().substring(0, 1));
            homeSecurityDataObjects.get(7).getZone1TLS().charAt(1);
            boolean flagTC = homeSecurityDataObjects.get(7).getZone1TLS().charAt(2) == '2' ? false : true;
            listObjs.add(new MqttSecurityDataObject(listObjs.size(), 2,
                    "" , false,"", 1, "", 8, "INDOOR", "", "", "", 1, 8,
                    homeSecurityDataObjects.get(7).getZone1Name(),
                    homeSecurityDataObjects.get(7).getZone1State(),
                    homeSecurityDataObjects.get(7).getExitSwitch1State(),
                    homeSecurityDataObjects.get(7).getIndoorSwitch1State(),
                    homeSecurityDataObjects.get(7).getSleepSwitch1State(),
                    setting, 0, flagTC?1:0));
            listObjs.add(new MqttSecurityDataObject(listObjs.size(), -1, "", false, "",
                    0, "", 1, "", "", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
            listObjs.add(new MqttSecurityDataObject(listObjs.size(), -1, "", false, "",
                    0, "", 1, "", "", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
            setting = Integer.valueOf(homeSecurityDataObjects.get(7).getZone2TLS().substring(0, 1));
            homeSecurityDataObjects.get(7).getZone2TLS().charAt(1);
            flagTC = homeSecurityDataObjects.get(7).getZone2TLS().charAt(2) == '2' ? false : true;
            listObjs.add(new MqttSecurityDataObject(listObjs.size(), 2,
                    "",false, "", 2, "", 8, "INDOOR", "", "", "", 2, 8,
                    homeSecurityDataObjects.get(7).getZone2Name(),
                    homeSecurityDataObjects.get(7).getZone2State(),
                    homeSecurityDataObjects.get(7).getExitSwitch2State(),
                    homeSecurityDataObjects.get(7).getIndoorSwitch2State(),
                    homeSecurityDataObjects.get(7).getSleepSwitch2State(),
                    setting, 0, flagTC?1:0));
            listObjs.add(new MqttSecurityDataObject(listObjs.size(), -1, "", false, "",
                    0, "", 1, "", "", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
            listObjs.add(new MqttSecurityDataObject(listObjs.size(), -1, "", false, "",
                    0, "", 1, "", "", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
            setting = Integer.valueOf(homeSecurityDataObjects.get(7).getZone3TLS().substring(0, 1));
            homeSecurityDataObjects.get(7).getZone3TLS().charAt(1);
            flagTC = homeSecurityDataObjects.get(7).getZone3TLS().charAt(2) == '2' ? false : true;
            listObjs.add(new MqttSecurityDataObject(listObjs.size(), 2,
                    "", false,"", 3, "", 8, "INDOOR", "", "", "", 3, 8,
                    homeSecurityDataObjects.get(7).getZone3Name(),
                    homeSecurityDataObjects.get(7).getZone3State(),
                    homeSecurityDataObjects.get(7).getExitSwitch3State(),
                    homeSecurityDataObjects.get(7).getIndoorSwitch3State(),
                    homeSecurityDataObjects.get(7).getSleepSwitch3State(),
                    setting, 0, flagTC?1:0));
            listObjs.add(new MqttSecurityDataObject(listObjs.size(), -1, "", false, "",
                    0, "", 1, "", "", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
            listObjs.add(new MqttSecurityDataObject(listObjs.size(), -1, "", false, "",
                    0, "", 1, "", "", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
            setting = Integer.valueOf(homeSecurityDataObjects.get(7).getZone4TLS().substring(0, 1));
            homeSecurityDataObjects.get(7).getZone4TLS().charAt(1);
            flagTC = homeSecurityDataObjects.get(7).getZone4TLS().charAt(2) == '2' ? false : true;
            listObjs.add(new MqttSecurityDataObject(listObjs.size(), 2,
                    "", false,"", 4, "", 8, "INDOOR", "", "", "", 4, 8,
                    homeSecurityDataObjects.get(7).getZone4Name(),
                    homeSecurityDataObjects.get(7).getZone4State(),
                    homeSecurityDataObjects.get(7).getExitSwitch4State(),
                    homeSecurityDataObjects.get(7).getIndoorSwitch4State(),
                    homeSecurityDataObjects.get(7).getSleepSwitch4State(),
                    setting, 0, flagTC?1:0));
            listObjs.add(new MqttSecurityDataObject(listObjs.size(), -1, "", false, "",
                    0, "", 1, "", "", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
            listObjs.add(new MqttSecurityDataObject(listObjs.size(), -1, "", false, "",
                    0, "", 1, "", "", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
            setting = Integer.valueOf(homeSecurityDataObjects.get(7).getZone5TLS().substring(0, 1));
            homeSecurityDataObjects.get(7).getZone5TLS().charAt(1);
            flagTC = homeSecurityDataObjects.get(7).getZone5TLS().charAt(2) == '2' ? false : true;
            listObjs.add(new MqttSecurityDataObject(listObjs.size(), 2,
                    "", false,"", 5, "", 8, "INDOOR", "", "", "", 5, 8,
                    homeSecurityDataObjects.get(7).getZone5Name(),
                    homeSecurityDataObjects.get(7).getZone5State(),
                    homeSecurityDataObjects.get(7).getExitSwitch5State(),
                    homeSecurityDataObjects.get(7).getIndoorSwitch5State(),
                    homeSecurityDataObjects.get(7).getSleepSwitch5State(),
                    setting, 0, flagTC?1:0));
            listObjs.add(new MqttSecurityDataObject(listObjs.size(), -1, "", false, "",
                    0, "", 1, "", "", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
            listObjs.add(new MqttSecurityDataObject(listObjs.size(), -1, "", false, "",
                    0, "", 1, "", "", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
            setting = Integer.valueOf(homeSecurityDataObjects.get(7).getZone6TLS().substring(0, 1));
            homeSecurityDataObjects.get(7).getZone6TLS().charAt(1);
            flagTC = homeSecurityDataObjects.get(7).getZone6TLS().charAt(2) == '2' ? false : true;
            listObjs.add(new MqttSecurityDataObject(listObjs.size(), 2,
                    "", false,"", 6, "", 8, "INDOOR", "", "", "", 6, 8,
                    homeSecurityDataObjects.get(7).getZone6Name(),
                    homeSecurityDataObjects.get(7).getZone6State(),
                    homeSecurityDataObjects.get(7).getExitSwitch6State(),
                    homeSecurityDataObjects.get(7).getIndoorSwitch6State(),
                    homeSecurityDataObjects.get(7).getSleepSwitch6State(),
                    setting, 0, flagTC?1:0));
            listObjs.add(new MqttSecurityDataObject(listObjs.size(), -1, "", false, "",
                    0, "", 1, "", "", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
            listObjs.add(new MqttSecurityDataObject(listObjs.size(), -1, "", false, "",
                    0, "", 1, "", "", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
            setting = Integer.valueOf(homeSecurityDataObjects.get(7).getZone7TLS().substring(0, 1));
            homeSecurityDataObjects.get(7).getZone7TLS().charAt(1);
            flagTC = homeSecurityDataObjects.get(7).getZone7TLS().charAt(2) == '2' ? false : true;
            listObjs.add(new MqttSecurityDataObject(listObjs.size(), 2,
                    "", false,"", 7, "", 8, "INDOOR", "", "", "", 7, 8,
                    homeSecurityDataObjects.get(7).getZone7Name(),
                    homeSecurityDataObjects.get(7).getZone7State(),
                    homeSecurityDataObjects.get(7).getExitSwitch7State(),
                    homeSecurityDataObjects.get(7).getIndoorSwitch7State(),
                    homeSecurityDataObjects.get(7).getSleepSwitch7State(),
                    setting, 0, flagTC?1:0));
            listObjs.add(new MqttSecurityDataObject(listObjs.size(), -1, "", false, "",
                    0, "", 1, "", "", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
            listObjs.add(new MqttSecurityDataObject(listObjs.size(), -1, "", false, "",
                    0, "", 1, "", "", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
            setting = Integer.valueOf(homeSecurityDataObjects.get(7).getZone8TLS().substring(0, 1));
            homeSecurityDataObjects.get(7).getZone8TLS().charAt(1);
            flagTC = homeSecurityDataObjects.get(7).getZone8TLS().charAt(2) == '2' ? false : true;
            listObjs.add(new MqttSecurityDataObject(listObjs.size(), 2,
                    "", false,"", 8, "", 8, "INDOOR", "", "", "", 8, 8,
                    homeSecurityDataObjects.get(7).getZone8Name(),
                    homeSecurityDataObjects.get(7).getZone8State(),
                    homeSecurityDataObjects.get(7).getExitSwitch8State(),
                    homeSecurityDataObjects.get(7).getIndoorSwitch8State(),
                    homeSecurityDataObjects.get(7).getSleepSwitch8State(),
                    setting, 0, flagTC?1:0));
            listObjs.add(new MqttSecurityDataObject(listObjs.size(), -1, "", false, "",
                    0, "", 1, "", "", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
            listObjs.add(new MqttSecurityDataObject(listObjs.size(), -1, "", false, "",
                    0, "", 1, "", "", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
            // The last unit's function 9 follows the same enabled-equals-1 rule as the others.
            if(homeSecurityDataObjects.get(7).getARMIN() == 1) {
                listObjs.add(new MqttSecurityDataObject(listObjs.size(), 2,
                        "", false,"", 9, "", 8, "INDOOR", "", "", "", 9, 8,
                        homeSecurityDataObjects.get(7).getZone9Name(),
                        homeSecurityDataObjects.get(7).getZone9State(),
                        homeSecurityDataObjects.get(7).getExitSwitch9State(),
                        homeSecurityDataObjects.get(7).getIndoorSwitch9State(),
                        homeSecurityDataObjects.get(7).getSleepSwitch9State(),
                        homeSecurityDataObjects.get(7).getARMINtype(), 0, 1));
            }
            listObjs.add(new MqttSecurityDataObject(listObjs.size(), -1, "", false, "",
                    0, "", 0, "", "", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
            listObjs.add(new MqttSecurityDataObject(listObjs.size(), 3, "", false, "",
                    0, "", 0, "", "", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
        }
        // This row is always last, after every optional block, so the list never ends with a
        // unit's closing pair.
        listObjs.add(new MqttSecurityDataObject(listObjs.size(), -2, "", false, "",
                0, "", 0, "", "", "", "", 0, 0,"", 0, 0,0,0, 0, 0,0));
        // A new list is built on every call and nothing is kept between calls. The result reflects
        // mHomeSecurityMode, designatedValue, the account selection and the unit data as they were
        // at that moment.
        return listObjs;
    }




	/**
	 * Fills the HomeSecurityDataObject at SubID - 1 from a security info JSON object. Malformed JSON, a
	 * missing key or a non-integer value returns quietly, with no error raised to the caller. The
	 * list must be non-null before this runs, since only JSON and number errors are caught.
	 */
	public final void parseSecurityInfo(String sRespon){
		int nSID = 0;
		int nARMIN = 0;
		int nARMINtype = 0;
		String sSecurityPWD = "";
		Logger.d("#######", "getSecurityInfo_CmdId()\n" + sRespon);
		try {
			JSONObject jsonRespon = new JSONObject(sRespon);
			// getString also accepts a JSON number and returns its text, so SubID may arrive
			// quoted or unquoted. A value such as "1.5" throws NumberFormatException and ends the
			// parse.
			nSID = Integer.valueOf(jsonRespon.getString("SubID"));
			// SubID is 1-based. For example, with 3 units, SubIDs 1 to 3 map to indices 0 to 2,
			// and 0 or 4 are dropped without any change.
			if (nSID < 1 || nSID > homeSecurityDataObjects.size()) {
				return;
			}
			// Password, ARMIN and ARMINtype are read into locals here and written only at the end.
			// A failure in one of the arrays below therefore leaves them and valid untouched,
			// while array entries written before the failure stay set.
			sSecurityPWD = jsonRespon.getString("SecurityPWD");
			nARMIN = Integer.valueOf(jsonRespon.getString("ARMIN"));
			nARMINtype = Integer.valueOf(jsonRespon.getString("ARMINtype"));

			JSONArray jsonArrayZoneName = jsonRespon.getJSONArray("Name");
			// Entries 0 to 8 fill zones 1 to 9, and any further entries are ignored. A shorter
			// array leaves the remaining zone names at their previous values.
			for (int i = 0; i < jsonArrayZoneName.length(); i++) {
				String sObtainedDecoday = jsonArrayZoneName.getString(i);
				switch (i) {
					case 0:
						homeSecurityDataObjects.get(nSID-1).setZone1Name(sObtainedDecoday);
						break;
					case 1:
						homeSecurityDataObjects.get(nSID-1).setZone2Name(sObtainedDecoday);
						break;
					case 2:
						homeSecurityDataObjects.get(nSID-1).setZone3Name(sObtainedDecoday);
						break;
					case 3:
						homeSecurityDataObjects.get(nSID-1).setZone4Name(sObtainedDecoday);
						break;
					case 4:
						homeSecurityDataObjects.get(nSID-1).setZone5Name(sObtainedDecoday);
						break;
					case 5:
						homeSecurityDataObjects.get(nSID-1).setZone6Name(sObtainedDecoday);
						break;
					case 6:
						homeSecurityDataObjects.get(nSID-1).setZone7Name(sObtainedDecoday);
						break;
					case 7:
						homeSecurityDataObjects.get(nSID-1).setZone8Name(sObtainedDecoday);
						break;
					case 8:
						homeSecurityDataObjects.get(nSID-1).setZone9Name(sObtainedDecoday);
						break;
				}
			}
			// TLS has only eight zone fields, so index 8 and above are ignored. A ninth entry that
			// the other arrays would accept is dropped here.
			JSONArray jsonArrayZoneLock = jsonRespon.getJSONArray("TLS");
			for (int i = 0; i < jsonArrayZoneLock.length(); i++) {
				String sObtainedDecodayString = jsonArrayZoneLock.getString(i);
				switch (i) {
					case 0:
						homeSecurityDataObjects.get(nSID-1).setZone1TLS(sObtainedDecodayString);
						break;
					case 1:
						homeSecurityDataObjects.get(nSID-1).setZone2TLS(sObtainedDecodayString);
						break;
					case 2:
						homeSecurityDataObjects.get(nSID-1).setZone3TLS(sObtainedDecodayString);
						break;
					case 3:
						homeSecurityDataObjects.get(nSID-1).setZone4TLS(sObtainedDecodayString);
						break;
					case 4:
						homeSecurityDataObjects.get(nSID-1).setZone5TLS(sObtainedDecodayString);
						break;
					case 5:
						homeSecurityDataObjects.get(nSID-1).setZone6TLS(sObtainedDecodayString);
						break;
					case 6:
						homeSecurityDataObjects.get(nSID-1).setZone7TLS(sObtainedDecodayString);
						break;
					case 7:
						homeSecurityDataObjects.get(nSID-1).setZone8TLS(sObtainedDecodayString);
						break;
				}
			}

			// Entries 0 to 8 map to exitBypass1 to exitBypass9. Each entry must parse as an
			// integer. One bad entry aborts the parse after the earlier entries were already
			// written.
			JSONArray jsonArrayExitModeBypass = jsonRespon.getJSONArray("ExitModeBypass");
			for (int i = 0; i < jsonArrayExitModeBypass.length(); i++) {
				int nObtainedDecodayInt = Integer.valueOf(jsonArrayExitModeBypass.getString(i));
				switch (i) {
					case 0:
						homeSecurityDataObjects.get(nSID-1).setExitSwitch1State(nObtainedDecodayInt);
						break;
					case 1:
						homeSecurityDataObjects.get(nSID-1).setExitSwitch2State(nObtainedDecodayInt);
						break;
					case 2:
						homeSecurityDataObjects.get(nSID-1).setExitSwitch3State(nObtainedDecodayInt);
						break;
					case 3:
						homeSecurityDataObjects.get(nSID-1).setExitSwitch4State(nObtainedDecodayInt);
						break;
					case 4:
						homeSecurityDataObjects.get(nSID-1).setExitSwitch5State(nObtainedDecodayInt);
						break;
					case 5:
						homeSecurityDataObjects.get(nSID-1).setExitSwitch6State(nObtainedDecodayInt);
						break;
					case 6:
						homeSecurityDataObjects.get(nSID-1).setExitSwitch7State(nObtainedDecodayInt);
						break;
					case 7:
						homeSecurityDataObjects.get(nSID-1).setExitSwitch8State(nObtainedDecodayInt);
						break;
					case 8:
						homeSecurityDataObjects.get(nSID-1).setExitSwitch9State(nObtainedDecodayInt);
						break;
				}
			}

			// Same mapping and failure rule as the exit bypass array, applied to the indoorBypass
			// fields.
			JSONArray jsonArrayIndoorModeBypass = jsonRespon.getJSONArray("IndoorModeBypass");
			for (int i = 0; i < jsonArrayIndoorModeBypass.length(); i++) {
				int nObtainedDecodayInt = Integer.valueOf(jsonArrayIndoorModeBypass.getString(i));
				switch (i) {
					case 0:
						homeSecurityDataObjects.get(nSID-1).setIndoorSwitch1State(nObtainedDecodayInt);
						break;
					case 1:
						homeSecurityDataObjects.get(nSID-1).setIndoorSwitch2State(nObtainedDecodayInt);
						break;
					case 2:
						homeSecurityDataObjects.get(nSID-1).setIndoorSwitch3State(nObtainedDecodayInt);
						break;
					case 3:
						homeSecurityDataObjects.get(nSID-1).setIndoorSwitch4State(nObtainedDecodayInt);
						break;
					case 4:
						homeSecurityDataObjects.get(nSID-1).setIndoorSwitch5State(nObtainedDecodayInt);
						break;
					case 5:
						homeSecurityDataObjects.get(nSID-1).setIndoorSwitch6State(nObtainedDecodayInt);
						break;
					case 6:
						homeSecurityDataObjects.get(nSID-1).setIndoorSwitch7State(nObtainedDecodayInt);
						break;
					case 7:
						homeSecurityDataObjects.get(nSID-1).setIndoorSwitch8State(nObtainedDecodayInt);
						break;
					case 8:
						homeSecurityDataObjects.get(nSID-1).setIndoorSwitch9State(nObtainedDecodayInt);
						break;
				}
			}

			// Same mapping and failure rule as the exit bypass array, applied to the sleepBypass
			// fields.
			JSONArray jsonArraySleepModeBypass = jsonRespon.getJSONArray("SleepModeBypass");
			for (int i = 0; i < jsonArraySleepModeBypass.length(); i++) {
				int nObtainedDecodayInt = Integer.valueOf(jsonArraySleepModeBypass.getString(i));
				switch (i) {
					case 0:
						homeSecurityDataObjects.get(nSID-1).setSleepSwitch1State(nObtainedDecodayInt);
						break;
					case 1:
						homeSecurityDataObjects.get(nSID-1).setSleepSwitch2State(nObtainedDecodayInt);
						break;
					case 2:
						homeSecurityDataObjects.get(nSID-1).setSleepSwitch3State(nObtainedDecodayInt);
						break;
					case 3:
						homeSecurityDataObjects.get(nSID-1).setSleepSwitch4State(nObtainedDecodayInt);
						break;
					case 4:
						homeSecurityDataObjects.get(nSID-1).setSleepSwitch5State(nObtainedDecodayInt);
						break;
					case 5:
						homeSecurityDataObjects.get(nSID-1).setSleepSwitch6State(nObtainedDecodayInt);
						break;
					case 6:
						homeSecurityDataObjects.get(nSID-1).setSleepSwitch7State(nObtainedDecodayInt);
						break;
					case 7:
						homeSecurityDataObjects.get(nSID-1).setSleepSwitch8State(nObtainedDecodayInt);
						break;
					case 8:
						homeSecurityDataObjects.get(nSID-1).setSleepSwitch9State(nObtainedDecodayInt);
						break;
				}
			}

			homeSecurityDataObjects.get(nSID-1).setValid(true);
			homeSecurityDataObjects.get(nSID-1).setARMIN(nARMIN);
			homeSecurityDataObjects.get(nSID-1).setARMINtype(nARMINtype);
			homeSecurityDataObjects.get(nSID-1).setSecurityPWD(sSecurityPWD);

			// Reached only when every key above was present and parsed. The dump reads back the
			// stored unit, so zone states show whatever the last zone status response left there.
			Logger.d("#######", "-----------------------------------------------------------");
			Logger.d("#######", "g_HomeSecurityDataObject.SubID = " + nSID);
			Logger.d("#######", "-----------------------------------------------------------");
			Logger.d("#######", "g_HomeSecurityDataObject.Valid = " + homeSecurityDataObjects.get(nSID-1).getValid());
			// The password is written as a fixed mask so it never reaches the log.
			Logger.d("#######", "g_HomeSecurityDataObject.SecurityPWD = " + "****");
			Logger.d("#######", "g_HomeSecurityDataObject.ARMIN = " + homeSecurityDataObjects.get(nSID-1).getARMIN());
			Logger.d("#######", "g_HomeSecurityDataObject.ARMINtype = " + homeSecurityDataObjects.get(nSID-1).getARMINtype());
			Logger.d("#######", "-----------------------------------------------------------");
			Logger.d("#######", "g_HomeSecurityDataObject.Zone1State = " + homeSecurityDataObjects.get(nSID-1).getZone1State());
			Logger.d("#######", "g_HomeSecurityDataObject.Zone2State = " + homeSecurityDataObjects.get(nSID-1).getZone2State());
			Logger.d("#######", "g_HomeSecurityDataObject.Zone3State = " + homeSecurityDataObjects.get(nSID-1).getZone3State());
			Logger.d("#######", "g_HomeSecurityDataObject.Zone4State = " + homeSecurityDataObjects.get(nSID-1).getZone4State());
			Logger.d("#######", "g_HomeSecurityDataObject.Zone5State = " + homeSecurityDataObjects.get(nSID-1).getZone5State());
			Logger.d("#######", "g_HomeSecurityDataObject.Zone6State = " + homeSecurityDataObjects.get(nSID-1).getZone6State());
			Logger.d("#######", "g_HomeSecurityDataObject.Zone7State = " + homeSecurityDataObjects.get(nSID-1).getZone7State());
			Logger.d("#######", "g_HomeSecurityDataObject.Zone8State = " + homeSecurityDataObjects.get(nSID-1).getZone8State());
			Logger.d("#######", "g_HomeSecurityDataObject.Zone9State = " + homeSecurityDataObjects.get(nSID-1).getZone9State());
			Logger.d("#######", "-----------------------------------------------------------");
			Logger.d("#######", "g_HomeSecurityDataObject.Zone1Name = " + homeSecurityDataObjects.get(nSID-1).getZone1Name());
			Logger.d("#######", "g_HomeSecurityDataObject.Zone2Name = " + homeSecurityDataObjects.get(nSID-1).getZone2Name());
			Logger.d("#######", "g_HomeSecurityDataObject.Zone3Name = " + homeSecurityDataObjects.get(nSID-1).getZone3Name());
			Logger.d("#######", "g_HomeSecurityDataObject.Zone4Name = " + homeSecurityDataObjects.get(nSID-1).getZone4Name());
			Logger.d("#######", "g_HomeSecurityDataObject.Zone5Name = " + homeSecurityDataObjects.get(nSID-1).getZone5Name());
			Logger.d("#######", "g_HomeSecurityDataObject.Zone6Name = " + homeSecurityDataObjects.get(nSID-1).getZone6Name());
			Logger.d("#######", "g_HomeSecurityDataObject.Zone7Name = " + homeSecurityDataObjects.get(nSID-1).getZone7Name());
			Logger.d("#######", "g_HomeSecurityDataObject.Zone8Name = " + homeSecurityDataObjects.get(nSID-1).getZone8Name());
			Logger.d("#######", "g_HomeSecurityDataObject.Zone9Name = " + homeSecurityDataObjects.get(nSID-1).getZone9Name());
			Logger.d("#######", "-----------------------------------------------------------");
			Logger.d("#######", "g_HomeSecurityDataObject.Zone1TLS = " + homeSecurityDataObjects.get(nSID-1).getZone1TLS());
			Logger.d("#######", "g_HomeSecurityDataObject.Zone2TLS = " + homeSecurityDataObjects.get(nSID-1).getZone2TLS());
			Logger.d("#######", "g_HomeSecurityDataObject.Zone3TLS = " + homeSecurityDataObjects.get(nSID-1).getZone3TLS());
			Logger.d("#######", "g_HomeSecurityDataObject.Zone4TLS = " + homeSecurityDataObjects.get(nSID-1).getZone4TLS());
			Logger.d("#######", "g_HomeSecurityDataObject.Zone5TLS = " + homeSecurityDataObjects.get(nSID-1).getZone5TLS());
			Logger.d("#######", "g_HomeSecurityDataObject.Zone6TLS = " + homeSecurityDataObjects.get(nSID-1).getZone6TLS());
			Logger.d("#######", "g_HomeSecurityDataObject.Zone7TLS = " + homeSecurityDataObjects.get(nSID-1).getZone7TLS());
			Logger.d("#######", "g_HomeSecurityDataObject.Zone8TLS = " + homeSecurityDataObjects.get(nSID-1).getZone8TLS());
			Logger.d("#######", "-----------------------------------------------------------");
			Logger.d("#######", "g_HomeSecurityDataObject.ExitSwitch1 = " + homeSecurityDataObjects.get(nSID-1).getExitSwitch1State());
			Logger.d("#######", "g_HomeSecurityDataObject.ExitSwitch2 = " + homeSecurityDataObjects.get(nSID-1).getExitSwitch2State());
			Logger.d("#######", "g_HomeSecurityDataObject.ExitSwitch3 = " + homeSecurityDataObjects.get(nSID-1).getExitSwitch3State());
			Logger.d("#######", "g_HomeSecurityDataObject.ExitSwitch4 = " + homeSecurityDataObjects.get(nSID-1).getExitSwitch4State());
			Logger.d("#######", "g_HomeSecurityDataObject.ExitSwitch5 = " + homeSecurityDataObjects.get(nSID-1).getExitSwitch5State());
			Logger.d("#######", "g_HomeSecurityDataObject.ExitSwitch6 = " + homeSecurityDataObjects.get(nSID-1).getExitSwitch6State());
			Logger.d("#######", "g_HomeSecurityDataObject.ExitSwitch7 = " + homeSecurityDataObjects.get(nSID-1).getExitSwitch7State());
			Logger.d("#######", "g_HomeSecurityDataObject.ExitSwitch8 = " + homeSecurityDataObjects.get(nSID-1).getExitSwitch8State());
			Logger.d("#######", "g_HomeSecurityDataObject.ExitSwitch9 = " + homeSecurityDataObjects.get(nSID-1).getExitSwitch9State());
			Logger.d("#######", "-----------------------------------------------------------");
			Logger.d("#######", "g_HomeSecurityDataObject.IndoorSwitch1 = " + homeSecurityDataObjects.get(nSID-1).getIndoorSwitch1State());
			Logger.d("#######", "g_HomeSecurityDataObject.IndoorSwitch2 = " + homeSecurityDataObjects.get(nSID-1).getIndoorSwitch2State());
			Logger.d("#######", "g_HomeSecurityDataObject.IndoorSwitch3 = " + homeSecurityDataObjects.get(nSID-1).getIndoorSwitch3State());
		    Logger.d("#######", "g_HomeSecurityDataObject.IndoorSwitch4 = " + homeSecurityDataObjects.get(nSID-1).getIndoorSwitch4State());
			Logger.d("#######", "g_HomeSecurityDataObject.IndoorSwitch5 = " + homeSecurityDataObjects.get(nSID-1).getIndoorSwitch5State());
			Logger.d("#######", "g_HomeSecurityDataObject.IndoorSwitch6 = " + homeSecurityDataObjects.get(nSID-1).getIndoorSwitch6State());
			Logger.d("#######", "g_HomeSecurityDataObject.IndoorSwitch7 = " + homeSecurityDataObjects.get(nSID-1).getIndoorSwitch7State());
			Logger.d("#######", "g_HomeSecurityDataObject.IndoorSwitch8 = " + homeSecurityDataObjects.get(nSID-1).getIndoorSwitch8State());
			Logger.d("#######", "g_HomeSecurityDataObject.IndoorSwitch9 = " + homeSecurityDataObjects.get(nSID-1).getIndoorSwitch9State());
			Logger.d("#######", "-----------------------------------------------------------");
			Logger.d("#######", "g_HomeSecurityDataObject.SleepSwitch1 = " + homeSecurityDataObjects.get(nSID-1).getSleepSwitch1State());
			Logger.d("#######", "g_HomeSecurityDataObject.SleepSwitch2 = " + homeSecurityDataObjects.get(nSID-1).getSleepSwitch2State());
			Logger.d("#######", "g_HomeSecurityDataObject.SleepSwitch3 = " + homeSecurityDataObjects.get(nSID-1).getSleepSwitch3State());
			Logger.d("#######", "g_HomeSecurityDataObject.SleepSwitch4 = " + homeSecurityDataObjects.get(nSID-1).getSleepSwitch4State());
			Logger.d("#######", "g_HomeSecurityDataObject.SleepSwitch5 = " + homeSecurityDataObjects.get(nSID-1).getSleepSwitch5State());
			Logger.d("#######", "g_HomeSecurityDataObject.SleepSwitch6 = " + homeSecurityDataObjects.get(nSID-1).getSleepSwitch6State());
			Logger.d("#######", "g_HomeSecurityDataObject.SleepSwitch7 = " + homeSecurityDataObjects.get(nSID-1).getSleepSwitch7State());
			Logger.d("#######", "g_HomeSecurityDataObject.SleepSwitch8 = " + homeSecurityDataObjects.get(nSID-1).getSleepSwitch8State());
			Logger.d("#######", "g_HomeSecurityDataObject.SleepSwitch9 = " + homeSecurityDataObjects.get(nSID-1).getSleepSwitch9State());
			Logger.d("#######", "-----------------------------------------------------------");
		} catch (JSONException e) {
			return;
		} catch (NumberFormatException e) {
			return;
		}
	}

	/**
	 * Stores up to nine zone states for the unit at SubID - 1, then refreshes the list. It shares
	 * the same range check and the same quiet return on bad input as parseSecurityInfo.
	 */
	public final void parseZoneStatus(String sRespon){
		int nSID = 0;
		Logger.d("#######", "getZoneStatus_CmdId()\n" + sRespon);
		try {
			JSONObject jsonRespon = new JSONObject(sRespon);
			nSID = Integer.valueOf(jsonRespon.getString("SubID"));
			if (nSID < 1 || nSID > homeSecurityDataObjects.size()) {
				return;
			}
			JSONArray jsonArrayZoneStatus = jsonRespon.getJSONArray("Zone");
			for (int i=0; i < jsonArrayZoneStatus.length(); i++){
				// Each state must be an integer. A bad entry at index k keeps the states already
				// written for indices below k and skips the list refresh.
				int sObtainedINT = Integer.valueOf(jsonArrayZoneStatus.getString(i));
				switch (i){
					case 0:	homeSecurityDataObjects.get(nSID-1).setZone1State(sObtainedINT);break;
					case 1:	homeSecurityDataObjects.get(nSID-1).setZone2State(sObtainedINT);break;
					case 2:	homeSecurityDataObjects.get(nSID-1).setZone3State(sObtainedINT);break;
					case 3:	homeSecurityDataObjects.get(nSID-1).setZone4State(sObtainedINT);break;
					case 4:	homeSecurityDataObjects.get(nSID-1).setZone5State(sObtainedINT);break;
					case 5:	homeSecurityDataObjects.get(nSID-1).setZone6State(sObtainedINT);break;
					case 6:	homeSecurityDataObjects.get(nSID-1).setZone7State(sObtainedINT);break;
					case 7:	homeSecurityDataObjects.get(nSID-1).setZone8State(sObtainedINT);break;
					case 8:	homeSecurityDataObjects.get(nSID-1).setZone9State(sObtainedINT);break;
				}
			}

			Logger.d("#######", "-----------------------------------------------------------");
			Logger.d("#######", "g_HomeSecurityDataObject.SubID = " + nSID);
			Logger.d("#######", "-----------------------------------------------------------");
			Logger.d("#######", "g_HomeSecurityDataObject.Zone1State = " + homeSecurityDataObjects.get(nSID-1).getZone1State());
			Logger.d("#######", "g_HomeSecurityDataObject.Zone2State = " + homeSecurityDataObjects.get(nSID-1).getZone2State());
			Logger.d("#######", "g_HomeSecurityDataObject.Zone3State = " + homeSecurityDataObjects.get(nSID-1).getZone3State());
			Logger.d("#######", "g_HomeSecurityDataObject.Zone4State = " + homeSecurityDataObjects.get(nSID-1).getZone4State());
			Logger.d("#######", "g_HomeSecurityDataObject.Zone5State = " + homeSecurityDataObjects.get(nSID-1).getZone5State());
			Logger.d("#######", "g_HomeSecurityDataObject.Zone6State = " + homeSecurityDataObjects.get(nSID-1).getZone6State());
			Logger.d("#######", "g_HomeSecurityDataObject.Zone7State = " + homeSecurityDataObjects.get(nSID-1).getZone7State());
			Logger.d("#######", "g_HomeSecurityDataObject.Zone8State = " + homeSecurityDataObjects.get(nSID-1).getZone8State());
			Logger.d("#######", "g_HomeSecurityDataObject.Zone9State = " + homeSecurityDataObjects.get(nSID-1).getZone9State());
			Logger.d("#######", "-----------------------------------------------------------");

			// Runs only after all states parsed. An early return leaves the visible list showing
			// the previous states.
			updateListStates();
		} catch (JSONException e) {
			return;
		} catch (NumberFormatException e) {
			return;
		}
	}

	/**
	 * Routes an MQTT reply by searching the raw data text for a marker. The data field must itself
	 * be a JSON object encoded as a string. This method changes listView, so it has to run on the
	 * Android main thread.
	 */
	public final void handleResponse(String sRespon){
	    try {
            JSONObject jsonObjectRespon = new JSONObject(sRespon);

            // A missing "success" key throws JSONException and is only printed. A false value
            // drops the reply silently.
            if (jsonObjectRespon.getBoolean("success")) {
                String jsonStringData = jsonObjectRespon.getString("data");

                // The markers are matched anywhere in the text, in values as well as keys, so the
                // first matching branch wins. Reordering these checks changes which parser
                // receives a payload.
                if (jsonStringData.indexOf("Zone")!=-1){  // getZoneStatus
                    parseZoneStatus(jsonStringData);
                }else if(jsonStringData.indexOf("HomeSecurityMode")!=-1){  // getSecurityMode

                    JSONObject jsonObjectData = new JSONObject(jsonStringData);
                    String sSecurityMode = jsonObjectData.getString("HomeSecurityMode");
                    // An empty mode string is skipped here because Integer.valueOf would throw on
                    // it.
                    if (sSecurityMode.length()!=0) {
                        int nSecurityMode = Integer.valueOf(sSecurityMode);
                        // The menu is rebuilt only when the mode actually changes. Repeated
                        // reports of the same mode leave the current adapter in place.
                        if (mHomeSecurityMode != nSecurityMode) {

                            mHomeSecurityMode = nSecurityMode;

                            // clear() empties the list the old adapter still holds before the
                            // field is pointed at the new list from buildMenuEntries.
                            this.adapterItems.clear();
                            this.adapterItems = buildMenuEntries();
                            this.adapter = new MqttSecurityAdapter(this, getApplicationContext(), this.adapterItems);
                            this.listView.setAdapter(this.adapter);
                        }
                    }
                }else if(jsonStringData.indexOf("SecurityPWD")!=-1){  // getSecurityInfo
                    JSONObject jsonObjectData = new JSONObject(jsonStringData);
                    String sSID = jsonObjectData.getString("SubID");
                    String sPassword = jsonObjectData.getString("SecurityPWD");
                    // The password is taken before parseSecurityInfo checks the SubID range. It is
                    // therefore updated even when the list has no unit 1.
                    if (sSID.compareTo("1")==0)
                        securityPassword = sPassword;

                    parseSecurityInfo(jsonStringData);

                    // The zone status request for the same SubID is sent as DestIP. Its reply
                    // comes back later through this method and reaches parseZoneStatus.
                    try {
                        app.publishToTopicsX("{\"action\":\"mqttgetZoneStatus\",\"data\":{\"Command\":\"DestIP="+sSID+"\",");
                    } catch (MqttException e) {
                        e.printStackTrace();
                    }

                    // This rebuild runs even when parseSecurityInfo returned early, so an
                    // out-of-range SubID still refreshes the list.
                    this.adapterItems.clear();
                    this.adapterItems = buildMenuEntries();
                    this.adapter = new MqttSecurityAdapter(this, getApplicationContext(), this.adapterItems);
                    this.listView.setAdapter(this.adapter);
                }
            }
	    } catch (JSONException e) {
            e.printStackTrace();
            return;
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return;
        }
	}

    /**
     * "devicelist" entries are ';'-separated. Field 2 is an address with a '-' suffix, fields 4
     * and 5 are type and subtype, field 6 is an optional name and field 7 holds extra data.
     */
    public final void processDeviceList(String response) {
        // a response without success still sends the status requests below
        update:
        try {
            JSONObject root = new JSONObject(response);
            if (!root.getBoolean("success")) break update;
            // "data" holds JSON as a string, so it is parsed a second time to reach "devicelist".
            // The raw string is kept for the substring checks below.
            String data = root.getString("data");
            JSONArray deviceList = new JSONObject(data).getJSONArray("devicelist");
            // An empty list returns at once: nothing is stored, finishSync is skipped and no
            // status requests are sent.
            if (deviceList.length() == 0) return;
            if (gsf.registerRecords == null) gsf.InitDB();
            // Credentials and security settings are written before any device record, all from the
            // same selected account.
            gsf.RegisterRecord_UpdateDeviceList(
                    gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID(),
                    gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID(),
                    gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getSubID(), data);
            gsf.RegisterRecord_UpdateDeviceListBefore(SplashActivity.registerRecordsIndex, gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID(),
                    gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID(),
                    gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getSubID());
            // Base time for every time string below; it only moves forward during the call.
            long timeMs = new Date().getTime();
            // Runs only when the list has a 270/4 entry and a 232/1 entry whose address field is
            // this account's address plus "-1", followed by an empty field 3. It saves one
            // addrtype 13 record.
            if (data.contains(";270;4;") && data.contains(";" + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID() + "-1;;232;1;")) {
                String securityGWInfo = "";
                for (int p = 0; p < deviceList.length(); p++) {
                    String item = deviceList.getString(p);
                    if (item.contains(";270;4;")) {
                        // Limit 20 caps the split at 20 fields, and anything past the nineteenth
                        // ';' stays in the last field.
                        String[] sp = item.split(";", 20);
                        // Builds a synthetic record from the first four fields of the first 270/4
                        // entry, retyped as 270/9 with a fixed name.
                        securityGWInfo = sp[0] + ";" + sp[1] + ";" + sp[2] + ";" + sp[3] + ";270;9;EM2231GW;";
                        break;
                    }
                }
                for (int p = 0; p < deviceList.length(); p++) {
                    String item = deviceList.getString(p);
                    if (item.contains(";232;1;") && item.contains(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID())) {
                        String[] sp = item.split(";", 20);
                        String[] sp1 = sp[2].split("-", 20);
                        // An address field of "1234-1" splits into "1234" and "1" and appends
                        // "^232#1#1234#1#" followed by field 0. Every matching entry is appended,
                        // not just the first.
                        securityGWInfo += "^232#1#" + sp1[0] + "#" + sp1[1] + "#" + sp[0];
                    }
                }
                String[] spGW = securityGWInfo.split(";", 20);
                // The synthetic record always has 270 and 9 in fields 4 and 5, so did is "270_9_"
                // plus field 2 with '-' turned into '_'. For example, "1234-1" gives
                // "270_9_1234_1".
                String did = spGW[4] + "_" + spGW[5] + "_" + spGW[2].replace("-", "_");
                String did2 = spGW[6];
                String did3 = spGW[3];
                // Each gateway record moves the clock 99 seconds forward before formatting, so
                // records saved in one call get distinct time strings.
                timeMs += 99000;
                // The format gives year, month and day, then HH:MM:SS. Removing the colons leaves
                // a 14-digit yyyyMMddHHmmss string, so a time of 09:05:30 ends in "090530".
                String t = String.format("%tY%tm%td%tT", timeMs, timeMs, timeMs, timeMs);
                String strTime = t.replace(":", "");
                String name = getResources().getString(R.string.str_type_em2231_security_module_name);
                // Worked example: header "a;b;c;d;270;9;EM2231GW;" plus
                // "^232#1#1234#1#x^232#1#1234#2#y" splits on ";@@" into two pieces, so infoStr is
                // "232#1#1234#1#x@@232#1#1234#2#y". Only the first '^' follows a ';', so later
                // entries stay joined by "@@". With no 232 entries there is one piece and infoStr
                // stays empty.
                String[] sp = securityGWInfo.replace("^", "@@").split(";@@", 20);
                String infoStr = "";
                if (sp.length == 2) {
                    infoStr = sp[1];
                }
                gsf.RegisterRecord_UpdateDeviceListAfter(strTime,
                        gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID(),
                        gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID(),
                        gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getSubID(),
                        1, 13, did, name, did3, infoStr);
            }
            // Same as the 232/1 block, but for 232/2 entries, with another fixed name and addrtype
            // 14.
            if (data.contains(";270;4;") && data.contains(";" + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID() + "-1;;232;2;")) {
                String securityGWInfo = "";
                for (int p = 0; p < deviceList.length(); p++) {
                    String item = deviceList.getString(p);
                    if (item.contains(";270;4;")) {
                        String[] sp = item.split(";", 20);
                        securityGWInfo = sp[0] + ";" + sp[1] + ";" + sp[2] + ";" + sp[3] + ";270;9;PDN1201GW;";
                        break;
                    }
                }
                for (int p = 0; p < deviceList.length(); p++) {
                    String item = deviceList.getString(p);
                    if (item.contains(";232;2;") && item.contains(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID())) {
                        String[] sp = item.split(";", 20);
                        String[] sp1 = sp[2].split("-", 20);
                        securityGWInfo += "^232#2#" + sp1[0] + "#" + sp1[1] + "#" + sp[0];
                    }
                }
                String[] spGW = securityGWInfo.split(";", 20);
                String did = spGW[4] + "_" + spGW[5] + "_" + spGW[2].replace("-", "_");
                String did2 = spGW[6];
                String did3 = spGW[3];
                timeMs += 99000;
                String t = String.format("%tY%tm%td%tT", timeMs, timeMs, timeMs, timeMs);
                String strTime = t.replace(":", "");
                String name = getResources().getString(R.string.str_type_pdn1201_security_gateway_name);
                String[] sp = securityGWInfo.replace("^", "@@").split(";@@", 20);
                String infoStr = "";
                if (sp.length == 2) {
                    infoStr = sp[1];
                }
                gsf.RegisterRecord_UpdateDeviceListAfter(strTime,
                        gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID(),
                        gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID(),
                        gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getSubID(),
                        1, 14, did, name, did3, infoStr);
            }
            // For 232/3 entries the account address is looked up in field 7, a comma-separated
            // list, instead of field 2. The first matching entry builds one record from all
            // matching entries and then breaks, so at most one addrtype 15 record is saved.
            if (data.contains(";270;4;")) {
                for (int p = 0; p < deviceList.length(); p++) {
                    String item = deviceList.getString(p);
                    String[] sp= item.split(";", 20);
                    // The length check must come before sp[7] is read, and shorter entries are
                    // skipped.
                    if (item.contains(";232;3;") && sp.length>=8 && sp[7].contains(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID())) {
                        String securityGWInfo = "";
                        for (int q = 0; q < deviceList.length(); q++) {
                            String item2 = deviceList.getString(q);
                            if (item2.contains(";270;4;")) {
                                String[] sp2 = item2.split(";", 20);
                                securityGWInfo = sp2[0] + ";" + sp2[1] + ";" + sp2[2] + ";" + sp2[3] + ";270;9;PDN1501GW;";
                                Logger.i("####", "PDN1501 securityGWInfo = " + securityGWInfo);
                                break;
                            }
                        }
                        for (int q = 0; q < deviceList.length(); q++) {
                            String item2 = deviceList.getString(q);
                            String[] sp2 = item2.split(";", 20);
                            if ((item2.contains(";232;3;"))&& sp2.length>=8 && sp2[7].contains(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID())) {
                                // Each comma-separated part of field 7 that contains the address
                                // adds its own "^232#3#" entry, split on '-' the same way as field
                                // 2 in the other blocks.
                                String[] mIndoorStr = sp2[7].split(",", 20);
                                for (int i = 0; i < mIndoorStr.length; i++) {
                                    if (mIndoorStr[i].contains(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID())) {
                                        String[] sp2_7 = mIndoorStr[i].split("-", 20);
                                        securityGWInfo += "^232#3#" + sp2_7[0] + "#" + sp2_7[1] + "#" + sp2[0];
                                        Logger.i("####", "PDN1501 securityInfo = " + securityGWInfo);
                                    }
                                }
                            }
                        }
                        String[] spGW = securityGWInfo.split(";", 20);
                        String did = spGW[4] + "_" + spGW[5] + "_" + spGW[2].replace("-", "_");
                        String did2 = spGW[6];
                        String did3 = spGW[3];
                        timeMs += 99000;
                        String t = String.format("%tY%tm%td%tT", timeMs, timeMs, timeMs, timeMs);
                        String strTime = t.replace(":", "");
                        String name = getResources().getString(R.string.str_type_pdn1501_security_ba_name);
                        String infox = securityGWInfo.replace("^", "@@");
                        Logger.i("####", "PDN1501 info = " + securityGWInfo);
                        Logger.i("####", "PDN1501 infox = " + infox);
                        String[] spInfo = infox.split(";@@", 20);
                        String infoStr = "";
                        if (spInfo.length == 2) {
                            infoStr = spInfo[1];
                        }
                        Logger.i("####", "PDN1501 length = " + spInfo.length);
                        Logger.i("####", "PDN1501 IndoorList = " + infoStr);
                        gsf.RegisterRecord_UpdateDeviceListAfter(strTime,
                                gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID(),
                                gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID(),
                                gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getSubID(),
                                1, 15, did, name, did3, infoStr);
                        break;
                    }
                }
            }
            // Every entry needs at least seven ';'-separated fields, because fields 2 to 6 are
            // read unchecked. A shorter entry throws, and the catch below ends the method with no
            // finishSync and no status requests.
            for (int p = 0; p < deviceList.length(); p++) {
                String item = deviceList.getString(p);
                String[] sp = item.split(";", 20);
                final String did = sp[4] + "_" + sp[5] + "_" + sp[2].replace("-", "_");
                final String did2 = sp[6];
                final String did3 = sp[3];
                // The offset accumulates, so entries 0, 1, 2 and 3 land at +0, +1, +3 and +6
                // seconds past the previous value (p(p+1)/2 seconds in all). Entry 0 adds nothing
                // and reuses the last value.
                timeMs += (p * 1000);
                String t = String.format("%tY%tm%td%tT", timeMs, timeMs, timeMs, timeMs);
                String strTime = t.replace(":", "");
                int addrtype = 0;
                int devtype = 0;
                boolean include = false;
                String indoor_list = "";
                String description = "";
                // With an empty name field, the description comes from string resources; otherwise
                // the entry's own name is used. The 270/6 branch uses the resource string either
                // way.
                if (did2.length() == 0) {
                    // 210 entries are never saved, and neither is any type no branch matches,
                    // since include stays false.
                    if (sp[4].compareTo("210") == 0) {
                        include = false;
                    } else if (sp[4].compareTo("220") == 0) {
                        description = getResources().getString(R.string.str_type_sysdoor_name);
                        include = true;
                        devtype = 1;
                        addrtype = 2;
                    } else if (sp[4].compareTo("231") == 0 && sp[5].compareTo("1") == 0) {
                        String[] sp2 = sp[2].split("-", 20);
                        if (gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID().compareTo(sp2[0]) == 0) {
                            include = true;
                            description = getResources().getString(R.string.str_type_indoor_security_module_name);
                            devtype = 1;
                            addrtype = 8;
                        }
                    } else if ((sp[4].compareTo("250") == 0) && sp[2].contains(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID())) {
                        description = getResources().getString(R.string.str_type_doorbell_name);
                        include = true;
                        devtype = 1;
                        addrtype = 4;
                    } else if ((sp[4].compareTo("260") == 0) && gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID().substring(0, 5).compareTo("88692") != 0 && gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID().substring(0, 5).compareTo("88693") != 0) {
                        if (gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID().compareTo("00000000") == 0 || gsf.CheckManagerGroupWithAccessControlOnly(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID(), gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getRule())) {
                            description = getResources().getString(R.string.str_type_emergency_name);
                            include = true;
                            devtype = 1;
                            addrtype = 5;
                        } else {
                            description = getResources().getString(R.string.str_type_emergency_name);
                            include = true;
                            devtype = 1;
                            addrtype = 7;
                        }
                    } else if ((sp[4].compareTo("270") == 0) && sp[5].compareTo("2") == 0) {
                        description = getResources().getString(R.string.str_type_ipcamgw_name);
                        // indoor_list is everything after the first ";^", with later '^' turned
                        // into "@@". It stays empty when the entry has no such boundary.
                        String[] strSplit = item.replace("^", "@@").split(";@@", 20);
                        if (strSplit.length == 2) indoor_list = strSplit[1];
                        include = true;
                        addrtype = 3;
                        devtype = 1;
                    } else if ((sp[4].compareTo("270") == 0) && sp[5].compareTo("3") == 0) {
                        description = getResources().getString(R.string.str_type_manager_name);
                        include = true;
                        devtype = 1;
                        addrtype = 1;
                    } else if ((sp[4].compareTo("270") == 0) && sp[5].compareTo("4") == 0) {
                        description = getResources().getString(R.string.str_type_sysdoor_name);
                        include = true;
                        devtype = 1;
                        addrtype = 11;
                    } else if ((sp[4].compareTo("270") == 0) && sp[5].compareTo("5") == 0) {
                        description = getResources().getString(R.string.str_type_doorbell_ipcam_name);
                        String[] strSplit = item.replace("^", "@@").split(";@@", 20);
                        if (strSplit.length == 2) indoor_list = strSplit[1];
                        include = true;
                        addrtype = 3;
                        devtype = 1;
                    } else if ((sp[4].compareTo("270") == 0) && sp[5].compareTo("6") == 0 && sp[7].contains("^230#")) {
                        description = getResources().getString(R.string.str_type_doorbell_indoor_name);
                        String[] strSplit = item.replace("^", "@@").split(";@@", 20);
                        if (strSplit.length == 2) indoor_list = strSplit[1];
                        // Included when the list has no 270/4 entry at all, or when indoor_list
                        // contains the account address.
                        include = !data.contains(";270;4;") || indoor_list.contains(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID());
                        addrtype = 6;
                        devtype = 1;
                    } else if ((sp[4].compareTo("270") == 0) && sp[5].compareTo("7") == 0) {
                        description = getResources().getString(R.string.str_type_messagegw_name);
                        include = true;
                        devtype = 1;
                        addrtype = 12;
                    }
                } else {
                    if (sp[4].compareTo("210") == 0) {
                        include = false;
                    } else if (sp[4].compareTo("220") == 0) {
                        description = did2;
                        include = true;
                        devtype = 1;
                        addrtype = 2;
                    } else if (sp[4].compareTo("231") == 0 && sp[5].compareTo("1") == 0) {
                        String[] sp2 = sp[2].split("-", 20);
                        if (gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID().compareTo(sp2[0]) == 0) {
                            include = true;
                            description = did2;
                            devtype = 1;
                            addrtype = 8;
                        }
                    } else if ((sp[4].compareTo("250") == 0) && sp[2].contains(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID())) {
                        description = did2;
                        include = true;
                        devtype = 1;
                        addrtype = 4;
                    } else if ((sp[4].compareTo("260") == 0) && gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID().substring(0, 5).compareTo("88692") != 0 && gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID().substring(0, 5).compareTo("88693") != 0) {
                        if (gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID().compareTo("00000000") == 0 || gsf.CheckManagerGroupWithAccessControlOnly(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID(), gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getRule())) {
                            include = true;
                            description = did2;
                            devtype = 1;
                            addrtype = 5;
                        } else {
                            include = true;
                            description = did2;
                            devtype = 1;
                            addrtype = 7;
                        }
                    } else if ((sp[4].compareTo("270") == 0) && sp[5].compareTo("2") == 0) {
                        description = did2;
                        String[] strSplit = item.replace("^", "@@").split(";@@", 20);
                        if (strSplit.length == 2) indoor_list = strSplit[1];
                        include = true;
                        addrtype = 3;
                        devtype = 1;
                    } else if ((sp[4].compareTo("270") == 0) && sp[5].compareTo("3") == 0) {
                        include = true;
                        description = did2;
                        devtype = 1;
                        addrtype = 1;
                    } else if ((sp[4].compareTo("270") == 0) && sp[5].compareTo("4") == 0) {
                        include = true;
                        description = did2;
                        devtype = 1;
                        addrtype = 11;
                    } else if ((sp[4].compareTo("270") == 0) && sp[5].compareTo("5") == 0) {
                        description = did2;
                        String[] strSplit = item.replace("^", "@@").split(";@@", 20);
                        if (strSplit.length == 2) indoor_list = strSplit[1];
                        include = true;
                        addrtype = 3;
                        devtype = 1;
                    } else if ((sp[4].compareTo("270") == 0) && sp[5].compareTo("6") == 0 && sp[7].contains("^230#")) {
                        description = getResources().getString(R.string.str_type_doorbell_indoor_name);
                        String[] strSplit = item.replace("^", "@@").split(";@@", 20);
                        if (strSplit.length == 2) indoor_list = strSplit[1];
                        include = !data.contains(";270;4;") || indoor_list.contains(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID());
                        addrtype = 6;
                        devtype = 1;
                    } else if ((sp[4].compareTo("270") == 0) && sp[5].compareTo("7") == 0) {
                        include = true;
                        description = did2;
                        devtype = 1;
                        addrtype = 12;
                    }
                }
                Logger.d("####", "flagInclude = " + include);
                if (include) {
                    gsf.RegisterRecord_UpdateDeviceListAfter(strTime,
                            gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID(),
                            gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID(),
                            gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getSubID(),
                            devtype, addrtype, did, description, did3, indoor_list);
                }
            }
            // Reached only after every entry has been processed.
            gsf.RegisterRecord_UpdateDeviceListEnd();
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure while parsing or saving ends the method here. The status requests go out
            // only after a full sync or an unsuccessful response.
            return;
        }
        try {
            try {
                // Each send has its own catch, so one failed request does not stop the ones after
                // it.
                app.publishToTopicsX("{\"action\":\"mqttgetSecurityStatus\",\"data\":{\"Command\":\"DestIP=1\",");
            } catch (MqttException e) {
                e.printStackTrace();
            }
            // Field 3 of each '#'-separated entry is used as the DestIP. A null array, or an entry
            // with fewer than four fields, is caught by the outer handler and stops the remaining
            // requests.
            for (int i = 0; i < deviceEntries.length; i++) {
                String[] sp = deviceEntries[i].split("#", 30);
                try {
                    app.publishToTopicsX("{\"action\":\"mqttgetSecurityInfo\",\"data\":{\"Command\":\"DestIP=" + sp[3] + "\",");
                } catch (MqttException e) {
                    e.printStackTrace();
                }
                try {
                    // An interrupt is only printed and the loop goes on, with the thread's
                    // interrupt status cleared by the exception.
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * A missing key or malformed JSON at any step aborts the rest of the handler with only a stack
     * trace. Steps already done, such as the password update, are not rolled back.
     */
    public final void onSubscriptionReceived(String result) {
        String data;
        try {
            JSONObject json = new JSONObject(result);
            // Replies whose success flag is false are ignored without any feedback. A missing
            // success key throws JSONException.
            if(json.getBoolean("success") == true) {
                data = json.getString("data");
                JSONObject json1 = new JSONObject(data);
                String SubID = json1.getString("SubID");
                String SecurityPWD = json1.getString("SecurityPWD");
                String TLS = json1.getString("TLS");
                String ExitModeBypass = json1.getString("ExitModeBypass");
                String InternalModeBypass = json1.getString("IndoorModeBypass");
                String SleepModeBypass = json1.getString("SleepModeBypass");
                String ARMIN = json1.getString("ARMIN");
                String ARMINtype = json1.getString("ARMINtype");
                String Name = json1.getString("Name");
                // Only SubID "1" updates the shared password, resets the attempt counter and
                // schedules message 5 after 500 ms. Other SubIDs still reach the parsing and menu
                // rebuild below.
                if(SubID.compareTo("1") == 0) {
                    securityPassword = SecurityPWD;
                    attemptCount = 0;
                    postDelayedMessage(5, 500L);
                }
                attemptCount = 0;
                // parseSecurityInfo gets the raw data string, not the parsed object, so it must
                // parse the JSON on its own.
                parseSecurityInfo(data);
                try {
                    // A MqttException is only logged, and the menu below is rebuilt whether or
                    // not the command was sent.
                    app.publishToTopicsX("{\"action\":\"mqttgetZoneStatus\",\"data\":{\"Command\":\"DestIP=" + SubID + "\",");
                } catch (MqttException e) {
                    e.printStackTrace();
                }
                // The list is rebuilt from buildMenuEntries and wrapped in a new adapter instead
                // of notifying the old one. onHomeSecurityModeReceived uses the same 8 argument.
                adapterItems.clear();
                adapterItems = buildMenuEntries();
                adapter = new MqttSecurityAdapter(this, getApplicationContext(), adapterItems);
                listView.setAdapter(adapter);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public final void onHomeSecurityModeReceived(String result) {
        String data;
        try {
            JSONObject json = new JSONObject(result);
            if(json.getBoolean("success") == true) {
                data = json.getString("data");
                JSONObject json1 = new JSONObject(data);
                String strHomeSecurityMode = json1.getString("HomeSecurityMode");
                // An empty value is skipped. Non-numeric text makes Integer.valueOf throw
                // NumberFormatException, which the JSONException handler below does not catch.
                if(strHomeSecurityMode.length() != 0) {
                    int iHomeSecurityMode = 0;
                    iHomeSecurityMode = Integer.valueOf(strHomeSecurityMode);
                    // The menu is rebuilt only when the mode actually changes, so repeated
                    // identical replies leave the list alone.
                    if(mHomeSecurityMode != iHomeSecurityMode) {
                        mHomeSecurityMode = iHomeSecurityMode;
                        adapterItems.clear();
                        adapterItems = buildMenuEntries();
                        adapter = new MqttSecurityAdapter(this, getApplicationContext(), adapterItems);
                        listView.setAdapter(adapter);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The data, System, Where and Who values each hold a JSON-encoded string, so every level is
     * parsed again. Any missing key among CidName, DevName, CAP, INFO, URL and EMAIL stops the
     * handler before anything is stored.
     */
    public final void onSystemInfoReceived(String result) {
        String data;
        try {
            JSONObject json = new JSONObject(result);
            if(json.getBoolean("success") == true) {
                data = json.getString("data");
                JSONObject json1 = new JSONObject(data);
                String systemData = json1.getString("System");
                JSONObject json2 = new JSONObject(systemData);
                String whereData=json2.getString("Where");
                JSONObject json3 = new JSONObject(whereData);
                String strCidName=json3.getString("CidName");
                String strDevName=json3.getString("DevName");
                String who=json2.getString("Who");
                JSONObject json4 = new JSONObject(who);
                String caP=json4.getString("CAP");
                String info=json4.getString("INFO");
                String url=json4.getString("URL");
                String email=json4.getString("EMAIL");
                {
                    // The account list is loaded lazily before it is indexed. currentAccountIndex
                    // must point inside the list, or get() throws an exception that is not caught
                    // here.
                    if(gsf.registerRecords == null)
                    {
                        gsf.InitDB();
                    }
                    // Store the reported system info only when it differs from the current account
                    if(strCidName.compareTo(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityName())!=0 || strDevName.compareTo(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getDeviceName())!=0 ||
                            email.compareTo(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getEmail())!=0 ||
                            caP.compareTo(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCap())!=0 ||
                            info.compareTo(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote2())!=0 ||
                            url.compareTo(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote3())!=0) {
                        boolean isCidNameChange = true;
                        if(gsf.registerRecords == null)
                        {
                            gsf.InitDB();
                        }
                        // Only a CidName difference sets this flag. A change in DevName, EMAIL,
                        // CAP, INFO or URL alone still rewrites the account but does not call
                        // updateCidName.
                        if(strCidName.compareTo(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityName()) != 0) {
                            isCidNameChange = true;
                        } else {
                            isCidNameChange = false;
                        }
                        String old_DEVID = gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getDateTime();
                        String old_password = gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID();
                        String old_cidName = gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getUID();
                        String old_host = gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID();
                        String old_port = gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getSubID();
                        int old_isactive = gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getGwType();
                        int old_deviceType = gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getDeviceTypeId();
                        String old_addr =  gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getDeviceType();
                        String old_user =  gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getECard();
                        String old_inputData = gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getFormatType();
                        String old_status = gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getRule();
                        String old_time = gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getFormat();
                        String old_armIn = gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getSuffix();
                        int old_armInType = gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getValid();
                        String old_securityPassword = gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getPassword();
                        String old_subID = gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getPinCode();
                        String old_email = gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote1();
                        String old_ipwebcam = gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote4();
                        String old_siren = gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote5();
                        String old_dashboard = gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote6();
                        String old_dashboard1 = gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getUNID();
                        String old_dashboard2 = gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getSn();
                        String old_dashboard3 = gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getApiKey();
                        String old_dashboard4 = gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getLocationName();
                        String old_dashboard5 = gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getUserName();
                        String old_dashboard6 = gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getHomeName();
                        String old_dashboard7 = gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getLoginInfo();
                        // Only dashboard8 to dashboard19 are turned from null into an empty
                        // string; dashboard through dashboard7 are passed as stored, null
                        // included.
                        String old_dashboard8 = gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote11() == null ? "" : gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote11();
                        String old_dashboard9 = gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote12() == null ? "" : gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote12();
                        String old_dashboard10 = gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote13() == null ? "" : gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote13();
                        String old_dashboard11 = gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote14() == null ? "" : gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote14();
                        String old_dashboard12 = gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote15() == null ? "" : gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote15();
                        String old_dashboard13 = gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote16() == null ? "" : gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote16();
                        String old_dashboard14 = gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote21() == null ? "" : gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote21();
                        String old_dashboard15 = gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote22() == null ? "" : gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote22();
                        String old_dashboard16 = gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote23() == null ? "" : gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote23();
                        String old_dashboard17 = gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote24() == null ? "" : gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote24();
                        String old_dashboard18 = gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote25() == null ? "" : gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote25();
                        String old_dashboard19 = gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote26() == null ? "" : gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote26();
                        // Every stored field of the current account is passed back unchanged
                        // except cidName, devName, cap, email, info and url, which take the
                        // reported values. The argument order must match updateAccount's parameter
                        // list exactly. old_cidName comes from localCidName, not cidName.
                        gsf.RegisterRecord_Add(old_DEVID , old_password, strCidName, old_cidName, old_host,
                                old_port, old_isactive, old_deviceType, old_addr,
                                strDevName, old_user, caP, old_inputData,
                                old_status, old_time, old_armIn, old_armInType,
                                old_securityPassword, old_subID, email, old_email, info, url,
                                old_ipwebcam, old_siren, old_dashboard, old_dashboard1, old_dashboard2,
                                old_dashboard3, old_dashboard4, old_dashboard5, old_dashboard6, old_dashboard7,
                                old_dashboard8, old_dashboard9, old_dashboard10, old_dashboard11, old_dashboard12,
                                old_dashboard13, old_dashboard14, old_dashboard15, old_dashboard16, old_dashboard17,
                                old_dashboard18, old_dashboard19);
                        // This runs after the full account update and is keyed by the unchanged
                        // password, host and port, so those three values must still identify the
                        // stored record.
                        if(isCidNameChange) {
                            gsf.RegisterRecord_UpdateCIDName(old_password, old_host, old_port, strCidName);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * getString throws when SubID or Zone is absent, so parseZoneStatus is reached only when both
     * keys are present in data.
     */
    public final void onZoneListReceived(String result) {
        String data;
        try {
            JSONObject json = new JSONObject(result);
            if(json.getBoolean("success") == true) {
                data = json.getString("data");
                JSONObject json1 = new JSONObject(data);
                String SubID = json1.getString("SubID");
                String Zone = json1.getString("Zone");
                parseZoneStatus(data);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


	/**
	 * This processes the device list response. It updates stored checksums, the display name and
	 * the designation, may replace the account row, and then requests the pending sync data or the
	 * security status and info.
	 */
	public final void handleSecurityResponse(String sbuffer)
	{
		try
		{
			String sSystemMd5 = "";
			String sDevicelistMd5 = "";
			JSONObject root = new JSONObject(sbuffer);
			if (root.getBoolean("success"))
			{
				// refresh the stored checksums
				if (SplashActivity.gGetNewSystem && SplashActivity.gGetNewDevicelist)
				{
					try
					{
						sSystemMd5 = root.getString("systemMd5");
						sDevicelistMd5 = root.getString("devicelistMd5");
						if (gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote22().contains(sSystemMd5))
							SplashActivity.gGetNewSystem = false;
						if (gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote22().contains(sDevicelistMd5))
							SplashActivity.gGetNewDevicelist = false;
						// The database is written only while at least one checksum still differs.
						if (SplashActivity.gGetNewSystem || SplashActivity.gGetNewDevicelist)
							gsf.RegisterRecord_UpdateMd5(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID(), gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID(), gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getSubID(), sSystemMd5, sDevicelistMd5, SplashActivity.registerRecordsIndex);
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
				// device list
				String deviceListBuf = root.getString("data");
				JSONArray jsonDeviceListArray = new JSONArray(deviceListBuf);
				for (int i = 0; i < jsonDeviceListArray.length(); i++)
				{
					JSONObject device = (JSONObject)jsonDeviceListArray.get(i);
					// Values read and discarded still must be present, because getString throws
					// when a key is missing. One incomplete device drops the rest of the list into
					// the outer catch, and execution then goes on to the requests below.
					device.getString("CID");
					String deviceId = device.getString("ID");
					String subId = device.getString("SubID");
					device.getString("PhoneName");
					device.getString("Password");
					device.getString("isCheck");
					String unid = device.getString("UNID");
					device.getString("JPUSH");
					String fcm = device.getString("FCM");

					// Only the sub-ID "1" entry supplies Designated and DisplayName for the
					// current account.
					if(subId.compareTo("1")== 0)
					{
						try
						{
							String buf = device.getString("Designated");
							String displayName = device.getString("DisplayName");

							String designateKey = gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID() + "_" + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID() + "_" + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getSubID();
							boolean set = gsf.DesignatedRecord_Add(designateKey, buf);
							if (set)
								SplashActivity.SyncDesignatedtRefresh = true;

							// A null stored name takes the server's trimmed name. A different
							// non-empty server name replaces it. An empty server name clears a
							// non-empty stored one. Equal names leave the record and
							// accountChanged untouched.
							if (gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote21() == null)
							{
								gsf.RegisterRecord_UpdateDisplayName(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID(), gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID(), gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getSubID(), displayName.trim());
								SplashActivity.SyncDesignatedtRefresh = true;
							}
							else if (displayName.trim().length() != 0 &&
                                    displayName.trim().compareTo(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote21().trim()) != 0)
							{
								gsf.RegisterRecord_UpdateDisplayName(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID(), gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID(), gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getSubID(), displayName.trim());
								SplashActivity.SyncDesignatedtRefresh = true;
							}
							else if (displayName.trim().length() == 0 &&
                                    gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote21().trim().length() != 0)
							{
								gsf.RegisterRecord_UpdateDisplayName(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID(), gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID(), gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getSubID(), "");
								SplashActivity.SyncDesignatedtRefresh = true;
							}
						}
						catch (JSONException e)
						{
							e.printStackTrace();
						}

						// This is read outside the inner try, so a missing Designated key ends the
						// whole loop in the outer catch.
						designatedValue = device.getString("Designated");
						String[] arrBuff = designatedValue.split(";", 40);
						// An empty Designated string skips the slot check and leaves monitoring
						// allowed.
						if (designatedValue.length() != 0)
						{
							// this sub-account's slot in Designated must be "1"
							int slot = Integer.valueOf(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getSubID()).intValue() - 1;
							if (arrBuff[slot].compareTo("1") == 0)
							{
							}
							else
							{
								CustomToast.showToast(activity, getResources().getString(R.string.str_main_admin_monitor_disable_hinty), 4000);
								// The hasCertificate flags are cleared before finish() so the screen's
								// loops stop. The early return skips every request below.
								loginState = 2;
								app.disconnect();
								hasCertificate = false;
								deviceSecured = false;
								deviceConnected = false;
								finish();
								return;
							}
						}
					}

					if (gsf.registerRecords == null)
						gsf.InitDB();

					if (subId.compareTo(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getSubID()) == 0 && deviceId.compareTo(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID()) == 0)
					{
						boolean changed = false;
						// A reinsert needs both checks to fail: the UNID is empty or differs from
						// the stored one, and the FCM value is empty, differs from the local
						// token, or no local token exists. If either the UNID or the FCM value
						// matches, nothing changes.
						if ((unid.length() == 0 || unid.compareTo(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getUNID()) != 0) &&
								(fcm.length() == 0 ||
								SplashActivity.FCM_regid == null ||
								SplashActivity.FCM_regid.length() == 0 || fcm.compareTo(SplashActivity.FCM_regid) != 0))
							changed = true;
						if (changed)
						{
							// Delete comes first so the insert below writes a fresh row under the
							// same CID/ID/SubID key. Null values from t() to F() and the display
							// name and MD5 are stored as "".
							gsf.RegisterRecord_ForceClearMd5(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID(), gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID(), gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getSubID());
							String tempBuff1 = gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getDateTime();
							String tempBuff2 = gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID();
							String tempBuff3 = gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityName();
							String tempBuff4 = gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getUID();
							String tempBuff5 = gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID();
							String tempBuff6 = gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getSubID();
							int tempBuff7 = gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getGwType();
							int tempBuff8 = gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getDeviceTypeId();
							String tempBuff9 = gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getDeviceType();
							String tempBuff10 = gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getDeviceName();
							String tempBuff11 = gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getECard();
							String tempBuff12 = gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCap();
							String tempBuff13 = gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getFormatType();
							String tempBuff14 = gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getRule();
							String tempBuff15 = gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getFormat();
							String tempBuff16 = gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getSuffix();
							String tempBuff17 = gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getPassword();
							String tempBuff18 = gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getPinCode();
							String tempBuff19 = gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getEmail();
							String tempBuff20 = gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote1();
							String tempBuff21 = gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote2();
							String tempBuff22 = gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote3();
							String tempBuff23 = gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote4();
							String tempBuff24 = gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote5();
							String tempBuff25 = gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote6();
							String tempBuff26 = gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getUNID();
							String tempBuff27 = gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getSn();
							String tempBuff28 = gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getApiKey();
							String tempBuff29 = gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getLocationName();
							String tempBuff30 = gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getUserName();
							String tempBuff31 = gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getHomeName();
							String tempBuff32 = gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getLoginInfo();
							String tempBuff33 = gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote11() == null ? "" : gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote11();
							String tempBuff34 = gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote12() == null ? "" : gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote12();
							String tempBuff35 = gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote13() == null ? "" : gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote13();
							String tempBuff36 = gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote14() == null ? "" : gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote14();
							String tempBuff37 = gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote15() == null ? "" : gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote15();
							String tempBuff38 = gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote16() == null ? "" : gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote16();
							String tempBuff39 = gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote21() == null ? "" : gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote21();
							String tempBuff40 = gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote22() == null ? "" : gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote22();
							String tempBuff41 = gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote23() == null ? "" : gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote23();
							String tempBuff42 = gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote24() == null ? "" : gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote24();
							String tempBuff43 = gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote25() == null ? "" : gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote25();
							String tempBuff44 = gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote26() == null ? "" : gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote26();
							gsf.RegisterRecord_AccountInvalid(tempBuff1, tempBuff2, tempBuff3, tempBuff4, tempBuff5, tempBuff6, tempBuff7, tempBuff8, tempBuff9, tempBuff10, tempBuff11,
									tempBuff12, tempBuff13, tempBuff14, tempBuff15, tempBuff16, 0, tempBuff17, tempBuff18, tempBuff19, tempBuff20,
									tempBuff21, tempBuff22, tempBuff23, tempBuff24, tempBuff25, tempBuff26, tempBuff27, tempBuff28, tempBuff29,
									tempBuff30, tempBuff31, tempBuff32, tempBuff33, tempBuff34, tempBuff35, tempBuff36, tempBuff37, tempBuff38,
									tempBuff39, tempBuff40, tempBuff41, tempBuff42, tempBuff43, tempBuff44);
							// Returning here skips the remaining devices and all sync and security
							// requests below.
							handleAccountInvalid();
							return;
						}
					}
				}
			}
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		try
		{
			// The system request is sent whenever its checksum still differs, even if the device
			// list request that follows fails.
			if (SplashActivity.gGetNewSystem)
				app.publishToTopicsX("{\"action\":\"mqttgetSystem\",\"data\":{\"Command\":\"\",");
		}
		catch (MqttException e)
		{
			e.printStackTrace();
		}
		try
		{
			// While a device list sync is pending, or its request throws, no security status or
			// info is requested.
			if (SplashActivity.gGetNewDevicelist)
			{
				app.publishToTopicsX("{\"action\":\"mqttgetDeviceList\",\"data\":{\"Command\":\"\",");
				return;
			}
		}
		catch (MqttException e)
		{
			e.printStackTrace();
			return;
		}
		try
		{
			app.publishToTopicsX("{\"action\":\"mqttgetSecurityStatus\",\"data\":{\"Command\":\"DestIP=1\",");
		}
		catch (MqttException e)
		{
			e.printStackTrace();
		}

		for (int i = 0; i < deviceEntries.length; i++)
		{
			// Entries are split on "#" and field 3 is the destination, so "a#b#c#5" requests info
			// for DestIP=5.
			String[] item = deviceEntries[i].split("#", 30);
			try
			{
				app.publishToTopicsX("{\"action\":\"mqttgetSecurityInfo\",\"data\":{\"Command\":\"DestIP=" + item[3] + "\",");
			}
			catch (MqttException e)
			{
				e.printStackTrace();
			}

			try
			{
				// This spaces the per-device requests 10 ms apart, so n entries block the calling
				// thread for at least n × 10 ms.
				Thread.sleep(10);
			}
			catch (InterruptedException e)
			{
				e.printStackTrace();
			}
		}
	}

	public final void handleModeResponse(String sbuffer)
	{
		try
		{
			JSONObject root = new JSONObject(sbuffer);
			if (root.getBoolean("success"))
			{
				String modeBuf = root.getString("data");
				JSONObject jsonMode = new JSONObject(modeBuf);
				String mode = jsonMode.getString("HomeSecurityMode");
				if (mode.length() != 0)
				{
					int newmode = Integer.valueOf(mode);
					// Mode 9 and an unchanged mode are ignored, so the list is rebuilt only on a
					// real change.
					if (mHomeSecurityMode == newmode || newmode == 9)
						return;
					mHomeSecurityMode = newmode;
					adapterItems.clear();
					adapterItems = buildMenuEntries();
					// A new adapter is built over the new list, because buildMenuEntries() returns a fresh
					// list rather than refilling the old one.
					adapter = new MqttSecurityAdapter(this, getApplicationContext(), adapterItems);
					listView.setAdapter(adapter);
				}
			}
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
	}

	public final void showLoginProgress()
	{
		// Repeated calls reuse one dialog and only refresh its text. The dialog cannot be
		// cancelled by the user.
		if (progressDialog == null)
		{
			progressDialog = new ProgressDialog(activity);
			progressDialog.setMessage(getResources().getString(R.string.str_main_login) + "...  \n" + getResources().getString(R.string.str_main_please_wait));
			progressDialog.setCancelable(false);
			progressDialog.show();
		}
		else
			progressDialog.setMessage(getResources().getString(R.string.str_main_login) + "...  \n" + getResources().getString(R.string.str_main_please_wait));
	}






    // Copies the sensor states of each updated indoor unit into its list items.
    public final void updateListStates() {
        // Units are matched by position: an item with unitNumber n reads homeSecurityDataObjects.get(n - 1),
        // so unitNumber 1 reads index 0. The list must already hold at least eight entries, which
        // onCreate provides.
        if (homeSecurityDataObjects.get(0).getValid())
        {
            for (MqttSecurityDataObject item : adapterItems)
            {
                if ((item.getSubID() == 1) && (item.getNote1().compareTo("INDOOR") == 0))
                {
                    Logger.v("#######", "updateListState = 1");
                    // Only sensorIndex 1 to 9 copies a value; any other index leaves item.state as
                    // it was. The updated flag is read but not cleared here, so the same values
                    // are copied again on the next call.
                    switch(item.getId())
                    {
                        case 1:
                            item.setState(homeSecurityDataObjects.get(0).getZone1State());
                            break;
                        case 2:
                            item.setState(homeSecurityDataObjects.get(0).getZone2State());
                            break;
                        case 3:
                            item.setState(homeSecurityDataObjects.get(0).getZone3State());
                            break;
                        case 4:
                            item.setState(homeSecurityDataObjects.get(0).getZone4State());
                            break;
                        case 5:
                            item.setState(homeSecurityDataObjects.get(0).getZone5State());
                            break;
                        case 6:
                            item.setState(homeSecurityDataObjects.get(0).getZone6State());
                            break;
                        case 7:
                            item.setState(homeSecurityDataObjects.get(0).getZone7State());
                            break;
                        case 8:
                            item.setState(homeSecurityDataObjects.get(0).getZone8State());
                            break;
                        case 9:
                            item.setState(homeSecurityDataObjects.get(0).getZone9State());
                            break;
                    }
                }
            }
        }

        if (homeSecurityDataObjects.get(1).getValid())
        {
            for (MqttSecurityDataObject item : adapterItems)
            {
                if ((item.getSubID() == 2) && (item.getNote1().compareTo("INDOOR") == 0))
                {
                    Logger.v("#######", "updateListState = 2");
                    switch(item.getId())
                    {
                        case 1:
                            item.setState(homeSecurityDataObjects.get(1).getZone1State());
                            break;
                        case 2:
                            item.setState(homeSecurityDataObjects.get(1).getZone2State());
                            break;
                        case 3:
                            item.setState(homeSecurityDataObjects.get(1).getZone3State());
                            break;
                        case 4:
                            item.setState(homeSecurityDataObjects.get(1).getZone4State());
                            break;
                        case 5:
                            item.setState(homeSecurityDataObjects.get(1).getZone5State());
                            break;
                        case 6:
                            item.setState(homeSecurityDataObjects.get(1).getZone6State());
                            break;
                        case 7:
                            item.setState(homeSecurityDataObjects.get(1).getZone7State());
                            break;
                        case 8:
                            item.setState(homeSecurityDataObjects.get(1).getZone8State());
                            break;
                        case 9:
                            item.setState(homeSecurityDataObjects.get(1).getZone9State());
                            break;
                    }
                }
            }
        }

        if (homeSecurityDataObjects.get(2).getValid())
        {
            for (MqttSecurityDataObject item : adapterItems)
            {
                if ((item.getSubID() == 3) && (item.getNote1().compareTo("INDOOR") == 0))
                {
                    Logger.v("#######", "updateListState = 3");
                    switch(item.getId())
                    {
                        case 1:
                            item.setState(homeSecurityDataObjects.get(2).getZone1State());
                            break;
                        case 2:
                            item.setState(homeSecurityDataObjects.get(2).getZone2State());
                            break;
                        case 3:
                            item.setState(homeSecurityDataObjects.get(2).getZone3State());
                            break;
                        case 4:
                            item.setState(homeSecurityDataObjects.get(2).getZone4State());
                            break;
                        case 5:
                            item.setState(homeSecurityDataObjects.get(2).getZone5State());
                            break;
                        case 6:
                            item.setState(homeSecurityDataObjects.get(2).getZone6State());
                            break;
                        case 7:
                            item.setState(homeSecurityDataObjects.get(2).getZone7State());
                            break;
                        case 8:
                            item.setState(homeSecurityDataObjects.get(2).getZone8State());
                            break;
                        case 9:
                            item.setState(homeSecurityDataObjects.get(2).getZone9State());
                            break;
                    }
                }
            }
        }

        if (homeSecurityDataObjects.get(3).getValid())
        {
            for (MqttSecurityDataObject item : adapterItems)
            {
                if ((item.getSubID() == 4) && (item.getNote1().compareTo("INDOOR") == 0))
                {
                    Logger.v("#######", "updateListState = 4");
                    switch(item.getId())
                    {
                        case 1:
                            item.setState(homeSecurityDataObjects.get(3).getZone1State());
                            break;
                        case 2:
                            item.setState(homeSecurityDataObjects.get(3).getZone2State());
                            break;
                        case 3:
                            item.setState(homeSecurityDataObjects.get(3).getZone3State());
                            break;
                        case 4:
                            item.setState(homeSecurityDataObjects.get(3).getZone4State());
                            break;
                        case 5:
                            item.setState(homeSecurityDataObjects.get(3).getZone5State());
                            break;
                        case 6:
                            item.setState(homeSecurityDataObjects.get(3).getZone6State());
                            break;
                        case 7:
                            item.setState(homeSecurityDataObjects.get(3).getZone7State());
                            break;
                        case 8:
                            item.setState(homeSecurityDataObjects.get(3).getZone8State());
                            break;
                        case 9:
                            item.setState(homeSecurityDataObjects.get(3).getZone9State());
                            break;
                    }
                }
            }
        }

        if (homeSecurityDataObjects.get(4).getValid())
        {
            for (MqttSecurityDataObject item : adapterItems)
            {
                if ((item.getSubID() == 5) && (item.getNote1().compareTo("INDOOR") == 0))
                {
                    Logger.v("#######", "updateListState =5");
                    switch(item.getId())
                    {
                        case 1:
                            item.setState(homeSecurityDataObjects.get(4).getZone1State());
                            break;
                        case 2:
                            item.setState(homeSecurityDataObjects.get(4).getZone2State());
                            break;
                        case 3:
                            item.setState(homeSecurityDataObjects.get(4).getZone3State());
                            break;
                        case 4:
                            item.setState(homeSecurityDataObjects.get(4).getZone4State());
                            break;
                        case 5:
                            item.setState(homeSecurityDataObjects.get(4).getZone5State());
                            break;
                        case 6:
                            item.setState(homeSecurityDataObjects.get(4).getZone6State());
                            break;
                        case 7:
                            item.setState(homeSecurityDataObjects.get(4).getZone7State());
                            break;
                        case 8:
                            item.setState(homeSecurityDataObjects.get(4).getZone8State());
                            break;
                        case 9:
                            item.setState(homeSecurityDataObjects.get(4).getZone9State());
                            break;
                    }
                }
            }
        }

        if (homeSecurityDataObjects.get(5).getValid())
        {
            for (MqttSecurityDataObject item : adapterItems)
            {
                if ((item.getSubID() == 6) && (item.getNote1().compareTo("INDOOR") == 0))
                {
                    Logger.v("#######", "updateListState = 6");
                    switch(item.getId())
                    {
                        case 1:
                            item.setState(homeSecurityDataObjects.get(5).getZone1State());
                            break;
                        case 2:
                            item.setState(homeSecurityDataObjects.get(5).getZone2State());
                            break;
                        case 3:
                            item.setState(homeSecurityDataObjects.get(5).getZone3State());
                            break;
                        case 4:
                            item.setState(homeSecurityDataObjects.get(5).getZone4State());
                            break;
                        case 5:
                            item.setState(homeSecurityDataObjects.get(5).getZone5State());
                            break;
                        case 6:
                            item.setState(homeSecurityDataObjects.get(5).getZone6State());
                            break;
                        case 7:
                            item.setState(homeSecurityDataObjects.get(5).getZone7State());
                            break;
                        case 8:
                            item.setState(homeSecurityDataObjects.get(5).getZone8State());
                            break;
                        case 9:
                            item.setState(homeSecurityDataObjects.get(5).getZone9State());
                            break;
                    }
                }
            }
        }

        if (homeSecurityDataObjects.get(6).getValid())
        {
            for (MqttSecurityDataObject item : adapterItems)
            {
                if ((item.getSubID() == 7) && (item.getNote1().compareTo("INDOOR") == 0))
                {
                    Logger.v("#######", "updateListState = 7");
                    switch(item.getId())
                    {
                        case 1:
                            item.setState(homeSecurityDataObjects.get(6).getZone1State());
                            break;
                        case 2:
                            item.setState(homeSecurityDataObjects.get(6).getZone2State());
                            break;
                        case 3:
                            item.setState(homeSecurityDataObjects.get(6).getZone3State());
                            break;
                        case 4:
                            item.setState(homeSecurityDataObjects.get(6).getZone4State());
                            break;
                        case 5:
                            item.setState(homeSecurityDataObjects.get(6).getZone5State());
                            break;
                        case 6:
                            item.setState(homeSecurityDataObjects.get(6).getZone6State());
                            break;
                        case 7:
                            item.setState(homeSecurityDataObjects.get(6).getZone7State());
                            break;
                        case 8:
                            item.setState(homeSecurityDataObjects.get(6).getZone8State());
                            break;
                        case 9:
                            item.setState(homeSecurityDataObjects.get(6).getZone9State());
                            break;
                    }
                }
            }
        }

        // This is the last block, so only indices 0 to 7 are read. Items for units 9 to 16 keep
        // whatever state they already had.
        if (homeSecurityDataObjects.get(7).getValid())
        {
            for (MqttSecurityDataObject item : adapterItems)
            {
                if ((item.getSubID() == 8) && (item.getNote1().compareTo("INDOOR") == 0))
                {
                    Logger.v("#######", "updateListState = 8");
                    switch(item.getId())
                    {
                        case 1:
                            item.setState(homeSecurityDataObjects.get(7).getZone1State());
                            break;
                        case 2:
                            item.setState(homeSecurityDataObjects.get(7).getZone2State());
                            break;
                        case 3:
                            item.setState(homeSecurityDataObjects.get(7).getZone3State());
                            break;
                        case 4:
                            item.setState(homeSecurityDataObjects.get(7).getZone4State());
                            break;
                        case 5:
                            item.setState(homeSecurityDataObjects.get(7).getZone5State());
                            break;
                        case 6:
                            item.setState(homeSecurityDataObjects.get(7).getZone6State());
                            break;
                        case 7:
                            item.setState(homeSecurityDataObjects.get(7).getZone7State());
                            break;
                        case 8:
                            item.setState(homeSecurityDataObjects.get(7).getZone8State());
                            break;
                        case 9:
                            item.setState(homeSecurityDataObjects.get(7).getZone9State());
                            break;
                    }
                }
            }
        }
        // Runs even when no unit was flagged, so every call refreshes the list view.
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.d("tw.drasazo.reega.MqttSecurityActivity", "### onActivityResult() ### " + requestCode + " / " + resultCode);
        // Reposts message 0 with the same 100 ms delay that onCreate uses.
        this.postDelayedMessage(0, 100L);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.d("tw.drasazo.reega.MqttSecurityActivity", "### onCreate() ###");
        // mHomeSecurityMode is static, so it is reset to 99 for every new instance, not only the first.
        mHomeSecurityMode = 99;
        this.app = (MyApplication) this.getApplicationContext();
        this.activity = this;
        // MQTT state is reset and the three flags cleared before any connection starts, so nothing
        // from an earlier instance carries over.
        this.app.disconnect();
        this.hasCertificate = false;
        this.deviceSecured = false;
        this.deviceConnected = false;
        gsf.InitDB();
        StringBuilder userNameLog = new StringBuilder("### MqttSecurityActivity ###UserName = ");
        // Each of these reads assumes gsf.registerRecords is non-null and selectedAccount is a
        // valid index into it.
        Logger.d("tw.drasazo.reega.MqttSecurityActivity", userNameLog.append(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getUserName()).toString());
        deviceName = gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getUserName();
        StringBuilder noteLog = new StringBuilder("### MqttSecurityActivity ###Note1 = ");
        Logger.d("tw.drasazo.reega.MqttSecurityActivity", noteLog.append(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote1()).toString());
        // A limit of 30 caps the result at 30 elements, with everything past the 29th separator
        // left in the last one. Trailing empty strings are kept: "A@@B@@" gives "A", "B" and "".
        // An empty note1 lists no indoor unit, so its one empty element is dropped.
        deviceEntries = gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote1().split("@@", 30);
        if (deviceEntries.length == 1 && deviceEntries[0].length() == 0) deviceEntries = new String[0];
        for (int i = 0; i < deviceEntries.length; i++) {
            Logger.d("tw.drasazo.reega.MqttSecurityActivity", "### MqttSecurityActivity ###Indoor List= " + deviceEntries[i]);
        }

        // The static list is emptied and refilled in place rather than replaced, so it stays the
        // same object across activity instances. Emptying it first means each onCreate ends with
        // only the units built below instead of appending to old ones.
        if (homeSecurityDataObjects == null) {
            homeSecurityDataObjects = new ArrayList<>();
        } else if (homeSecurityDataObjects.size() != 0) {
            homeSecurityDataObjects.clear();
        }
        // Fills the indoor unit list.
        HomeSecurityDataObject unit1 = new HomeSecurityDataObject();
        homeSecurityDataObjects.add(unit1); HomeSecurityDataObject unit2 = new HomeSecurityDataObject();
        homeSecurityDataObjects.add(unit2); HomeSecurityDataObject unit3 = new HomeSecurityDataObject();
        homeSecurityDataObjects.add(unit3); HomeSecurityDataObject unit4 = new HomeSecurityDataObject();
        homeSecurityDataObjects.add(unit4); HomeSecurityDataObject unit5 = new HomeSecurityDataObject();
        homeSecurityDataObjects.add(unit5); HomeSecurityDataObject unit6 = new HomeSecurityDataObject();
        homeSecurityDataObjects.add(unit6); HomeSecurityDataObject unit7 = new HomeSecurityDataObject();
        homeSecurityDataObjects.add(unit7); HomeSecurityDataObject unit8 = new HomeSecurityDataObject();
        homeSecurityDataObjects.add(unit8); HomeSecurityDataObject unit9 = new HomeSecurityDataObject();
        homeSecurityDataObjects.add(unit9); HomeSecurityDataObject unit10 = new HomeSecurityDataObject();
        homeSecurityDataObjects.add(unit10); HomeSecurityDataObject unit11 = new HomeSecurityDataObject();
        homeSecurityDataObjects.add(unit11); HomeSecurityDataObject unit12 = new HomeSecurityDataObject();
        homeSecurityDataObjects.add(unit12); HomeSecurityDataObject unit13 = new HomeSecurityDataObject();
        homeSecurityDataObjects.add(unit13); HomeSecurityDataObject unit14 = new HomeSecurityDataObject();
        homeSecurityDataObjects.add(unit14); HomeSecurityDataObject unit15 = new HomeSecurityDataObject();
        homeSecurityDataObjects.add(unit15); HomeSecurityDataObject unit16 = new HomeSecurityDataObject();
        // The final unit is added directly. updateListStates indexes this list by position and
        // needs at least the first eight entries.
        homeSecurityDataObjects.add(unit16);

        this.getSharedPreferences("ReegaPrefs", Context.MODE_PRIVATE);
        this.setContentView(R.layout.activity_security);

        this.actionButton = this.findViewById(R.id.DevicesBack);
        this.statusText = this.findViewById(R.id.DevicesTitleName);
        final RelativeLayout titleLayout = this.findViewById(R.id.title_layout);
        this.statusText.setTypeface(SplashActivity.Roboto_Light);

        this.actionButton.setVisibility(View.VISIBLE);
        this.actionButton.setOnClickListener(new InputClickListener(this, 0));

        if (this.adapterItems == null) {
            this.adapterItems = new ArrayList<>();
        } else if (this.adapterItems.size() != 0) {
            this.adapterItems.clear();
        }
        this.listView = this.findViewById(R.id.SecurityListView);
        this.listView.setDivider(null);
        this.adapterItems = buildMenuEntries();
        adapter = new MqttSecurityAdapter(this, getApplicationContext(), this.adapterItems);
        this.listView.setAdapter(adapter);
        this.getWindow().setStatusBarColor(0xff64c800);
        this.loginState = 1;
        this.postDelayedMessage(0, 100L);
        // Set before onResume runs, which always follows onCreate. Because hasCertificate is already
        // true, the first onResume skips reconnectMqtt, so only the connectMqtt call below opens
        // the first session.
        this.hasCertificate = true;
        app.startConnect_security(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID(),
                gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID(),
                gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getSubID(),
                gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getUID(),
                gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getSn());
        // progressTicks restarts at zero whenever a connection attempt begins, here and in onResume,
        // just before message 7 is posted.
        this.progressTicks = 0;
        this.postDelayedMessage(7, 100L);
        this.showLoginProgress();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        Logger.d("tw.drasazo.reega.MqttSecurityActivity", "### onDestroy() ###");
        // Each dialog is dismissed and its field cleared, so a later null check treats it as gone.
        if (this.confirmDialog != null) {
            this.confirmDialog.dismiss();
            this.confirmDialog = null;
        }

        if (this.hintDialog != null) {
            this.hintDialog.dismiss();
            this.hintDialog = null;
        }

        this.dismissProgressDialog();
        this.loginState = 0;
        // A null token removes every pending callback and message, so none of the delayed messages
        // this activity posted is delivered after destroy.
        this.mMqttSecurityActivityHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public final boolean onKeyDown(int keyCode, final KeyEvent event) {
        // Back stops MQTT and clears the three connection flags before the default handling runs.
        // With hasCertificate false, a later onResume on this instance reconnects. The key is still
        // passed to super, so back is not consumed here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.app.disconnect_unsubscribeToTopic();
            this.app.disconnect();
            this.hasCertificate = false;
            this.deviceSecured = false;
            this.deviceConnected = false;
            // loginState is 1 after onCreate, 2 after back and 0 after onDestroy.
            this.loginState = 2;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onPause() {
        super.onPause();
        Logger.d("tw.drasazo.reega.MqttSecurityActivity", "### onPause() ###");
    }

    @Override
    public final void onRestart() {
        super.onRestart();
        Logger.d("tw.drasazo.reega.MqttSecurityActivity", "### onRestart() ###");
    }

    @Override
    public final void onResume() {
        super.onResume();
        Logger.d("tw.drasazo.reega.MqttSecurityActivity", "### onResume() ###");
        gsf.InitDB();
        // A non-empty pending request or reply makes this resume only reset MQTT state and leave
        // hasCertificate false. No connection is opened here; the next resume that finds both empty
        // reconnects through the branch below.
        if ((SplashActivity.Baidu_PushTitle.length() != 0)) {
            this.app.disconnect();
            this.hasCertificate = false;
            this.deviceSecured = false;
            this.deviceConnected = false;
            return;
        }
        if (!this.hasCertificate) {
            this.hasCertificate = true;
            if (gsf.registerRecords == null)
                gsf.InitDB();
            gsf.CheckDomainIP(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID(),
                    gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getSn());
            app.startConnect_security(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID(),
                    gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID(),
                    gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getSubID(),
                    gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getUID(),
                    gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getSn());
            this.progressTicks = 0;
            this.postDelayedMessage(7, 100L);
            this.showLoginProgress();
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        Logger.d("tw.drasazo.reega.MqttSecurityActivity", "### onStart() ###");
    }

    @Override
    public final void onStop() {
        super.onStop();
        Logger.d("tw.drasazo.reega.MqttSecurityActivity", "### onStop() ###");
    }

    public String statusMessage = "";

    /**
     * Declared static, so it holds no implicit reference to the outer activity. It reaches the
     * activity only through the stored field, and every message rechecks that the activity is
     * still usable.
     */
    public static class ActivityHandler extends Handler {
        public final WeakReference<MqttSecurityActivity> activityWeakReference;

        public ActivityHandler(MqttSecurityActivity activity) {
            super(Looper.getMainLooper());
            this.activityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public final void handleMessage(Message message) {
            MqttSecurityActivity activity = (MqttSecurityActivity) this.activityWeakReference.get();
            String TAG = "tw.drasazo.reega.MqttSecurityActivity";
            // Messages posted before the activity went away can still arrive. They are dropped
            // when no activity comes back, or when it is finishing or destroyed, so no branch
            // below runs against a dead activity.
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            int loginState = activity.loginState;
            // A loginState of 0 or 2 drops every message after logging it, including reposted
            // timers. Setting 2 is therefore what stops the 100 ms poll of message 0 and the 500
            // ms poll of message 5 once teardown has begun.
            if (loginState == 0 || loginState == 2) {
                StringBuilder builder = new StringBuilder("### MqttSecurityActivity State Invalid ###: ");
                Logger.w(TAG, builder.append(activity.loginState).toString());
                return;
            }
            // message.what picks the step: 0 poll loop, 1 Cmd=9 send, 2 mode change, 3 teardown, 4
            // clear send guard, 5 zone status poll, 6 log only, 7 login watchdog. Any other value
            // is ignored.
            switch (message.what) {
                // Message 0 runs every 100 ms while the session is live. It advances the
                // connection (MQTT first, then the device), handles at most one queued payload,
                // then either tears down or reposts itself.
                case 0:
                    // MQTT is already up, so only the device link is polled, once per tick, until
                    // isDeviceConnected reports true.
                    if (activity.deviceSecured) {
                        //MQTT已連接，但設備尚未連接
                        if (!activity.deviceConnected) {
                            activity.deviceConnected = activity.app.DeviceReady();
                            if (activity.deviceConnected) {
                                Logger.d("### MQTT ###", "##################");
                                Logger.d("### MQTT ###", "##################");
                                Logger.d("### MQTT ###", "connect Device OK");
                                Logger.d("### MQTT ###", "##################");
                                Logger.d("### MQTT ###", "##################");

                                // State 1 marks a working session for StateManager; the watchdog
                                // of message 7 sets 2 or 1 on its failure paths.
                                Effects.getInstance().playSound(1);

                                //取得連接的設備資料
                                CustomToast.showToast(activity.activity,
                                        activity.getResources().getString(R.string.str_main_please_wait), 4000);
                                // Setting progressTicks to 100 is what stops the login watchdog of
                                // message 7. Its next run sees 100 and breaks without reposting.
                                // Without this line the watchdog would still reach tick 71 and
                                // tear down a session that had just come up.
                                activity.progressTicks = 100;
                                activity.dismissProgressDialog();
                                try {
                                    // This asks for the mobile list of the account at
                                    // SplashActivity.registerRecordsIndex. accountIndex must be a valid
                                    // index into accountList or get() throws. A send failure is
                                    // only printed and this query is not sent again.
                                    activity.app.publishToTopicX("{\"action\":\"mqttqueryMobileList\",\"data\":{\"Command\":\"CID="
                                            + activity.gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID() + "&ID="
                                            + activity.gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID() + "\",");
                                } catch (MqttException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    } else {
                        //MQTT尚未連線 或 mqtt斷線狀況下重新連線
                        activity.deviceSecured = activity.app.MqttReady();
                        if (activity.deviceSecured) {
                            //MQTT成功連線
                            activity.deviceConnected = activity.app.DeviceReady();
                            Logger.d("### MQTT ###", "##################");
                            Logger.d("### MQTT ###", "##################");
                            Logger.d("### MQTT ###", "connect MQTT OK");
                            Logger.d("### MQTT ###", "##################");
                            Logger.d("### MQTT ###", "##################");
                            // MQTT and the device can both come up in the same tick; the success
                            // steps then run once, here.
                            if (activity.deviceConnected) {
                                Logger.d("### MQTT ###", "##################");
                                Logger.d("### MQTT ###", "##################");
                                Logger.d("### MQTT ###", "connect Device OK");
                                Logger.d("### MQTT ###", "##################");
                                Logger.d("### MQTT ###", "##################");

                                Effects.getInstance().playSound(1);

                                //取得連接的設備資料
                                CustomToast.showToast(activity.activity,
                                        activity.getResources().getString(R.string.str_main_please_wait), 4000);
                                // This stops the watchdog as in the branch above.
                                activity.progressTicks = 100;
                                activity.dismissProgressDialog();
                                try {
                                    activity.app.publishToTopicX("{\"action\":\"mqttqueryMobileList\",\"data\":{\"Command\":\"CID="
                                            + activity.gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID() + "&ID="
                                            + activity.gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID() + "\",");
                                } catch (MqttException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }

                    // Payloads are handled only once both links are up. Until then this handler
                    // does not take them from receivedMessages.
                    if (activity.deviceSecured && activity.deviceConnected) {
                        if (activity.app.g_MqttQueue.size() != 0) {
                            // One payload is taken per tick, oldest first. With 5 queued it takes
                            // 5 ticks, about 500 ms, to drain them. The entry is removed before
                            // dispatch, so a payload whose handler throws is not seen again here.
                            String payload = ((MqttQueueDataObject) activity.app.g_MqttQueue.get(0)).getArrivedData();
                            activity.app.g_MqttQueue.remove(0);
                            Logger.e("### MQTT ###", "##################");
                            Logger.e("### MQTT ###", "##################");
                            Logger.e("### MQTT ###", payload);
                            Logger.e("### MQTT ###", "##################");
                            Logger.e("### MQTT ###", "##################");
                            // The first matching key wins, tested in this order. A payload
                            // containing none of the keys is dropped without a log beyond the one
                            // above. A new key that contains an existing key as a substring must
                            // be tested before that key.
                            if (payload.contains("mqttgetSecurityStatus") || payload.contains("mqttSecurityStatus")) {
                                activity.onHomeSecurityModeReceived(payload);
                            } else if (payload.contains("mqttsetSecurityStatus")) {
                                activity.handleModeResponse(payload);
                            } else if (payload.contains("mqttgetSecurityInfo")) {
                                activity.onSubscriptionReceived(payload);
                            } else if (payload.contains("mqttgetZoneStatus")) {
                                activity.onZoneListReceived(payload);
                            } else if (payload.contains("mqttNoticeMessage")) {
                                activity.handleResponse(payload);
                            } else if (payload.contains("mqttgetSystem")) {
                                activity.onSystemInfoReceived(payload);
                            } else if (payload.contains("mqttqueryMobileList")) {
                                activity.handleSecurityResponse(payload);
                            } else if (payload.contains("mqttgetDeviceList")) {
                                activity.processDeviceList(payload);
                            }
                        }
                    }
                    // A non-empty incomingEvent or incomingCommand on SplashActivity ends the
                    // session from here. Both are read on every tick.
                    if (SplashActivity.Baidu_PushTitle.length() != 0) {
                        //將MQTT已連接，設備已連接的狀態設為未連接
                        activity.loginState = 2;
                        // Disconnect comes before release, the same order as in message 3.
                        activity.app.disconnect_unsubscribeToTopic();
                        activity.app.disconnect();
                        activity.hasCertificate = false;
                        activity.deviceSecured = false;
                        activity.deviceConnected = false;

                        // checkBacklight runs after the flags are cleared and before the task is
                        // brought forward.
                        checkBacklight(activity);

                        ActivityManager localActivityManager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
                        Logger.d(TAG, "### MoveToFront(START)");
                        // getAppTasks or moveToFront may throw. The failure is logged and finish()
                        // still runs.
                        try {
                            List<ActivityManager.AppTask> appTasks = localActivityManager.getAppTasks();
                            // With no app task nothing is moved, but the activity still finishes.
                            if ((appTasks != null) && (!appTasks.isEmpty())) {
                                appTasks.get(0).moveToFront();

                                Logger.e(TAG, "### moveToFront done, check if App really foreground");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Logger.e(TAG, e.toString());
                        }
                        Logger.d(TAG, "### MoveToFront(END)");

                        activity.finish();
                        // Return instead of break, so the poll is not reposted after finish().
                        return;
                    } else {
                        // Reposting is what keeps the loop alive. Any path that leaves without
                        // posting here stops message 0 for good.
                        activity.postDelayedMessage(0, 100L);
                    }
                    break;
                // Message 1 sends Cmd=9 at most once per 2 s, since isProcessing blocks repeats
                // until message 4 clears it. A second request 1.5 s after the first sends nothing
                // and is not kept for later.
                case 1:
                    Logger.d(TAG, new StringBuilder("### MqttSecurityActivity_onTimer01Set ### ").append(activity.isProcessing).toString());
                    if (!activity.isProcessing) {
                        CustomToast.showToast(activity.activity,
                                activity.getResources().getString(R.string.str_main_please_wait), 4000);
                        try {
                            // Name and PassWord come from the static fields shared by every
                            // instance of this screen.
                            activity.app.publishToTopicsX("{\"action\":\"mqttsetSecurityStatus\",\"data\":{\"Command\":\"DestIP=1&Cmd=9&Name=" + deviceName + "&PassWord=" + securityPassword + "\",");
                        } catch (MqttException e) {
                            e.printStackTrace();
                        }
                        // This is set even when sendCommand threw, so a failed send also blocks
                        // further Cmd=9 sends for 2 s.
                        activity.isProcessing = true;
                        activity.postDelayedMessage(4, 2000L);
                    }
                    break;
                // Message 2 moves the mode to setHomeSecurityMode. Modes 1 to 3 are refused while any
                // enabled, online zone of the eight units reports a fault. Mode 0 goes straight to
                // showPasswordDialog, with none of the zone checks below.
                case 2:
                    // A request for 4 while the current mode is 0 also counts as already active
                    // and sends nothing.
                    if (setHomeSecurityMode == mHomeSecurityMode || (setHomeSecurityMode == 4 && mHomeSecurityMode == 0)) {
                        // requested mode is already active: nothing to send
                    } else {
                        switch (setHomeSecurityMode) {
                            case 0:
                                // Return skips the outer break; no other work follows either way.
                                showPasswordDialog(activity);
                                return;
                            // Mode 1 scan. Each block below checks one zone of one indoor unit and
                            // runs only while zoneAlarm is still 0, so the scan stops at the first
                            // fault. Units are indexes 0 to 7 of homeSecurityDataObjects with
                            // zones 1 to 9 each, 72 checks at most. Offline units are skipped.
                            case 1: {
                                int zoneAlarm = 0;
                                // Unit 0, zone 1. A zone counts as a fault when its state is
                                // neither 0 nor 6, the third character of its code is not '2', it
                                // is enabled for mode 1 and it is active. A code shorter than
                                // three characters throws StringIndexOutOfBoundsException here.
                                if (zoneAlarm == 0 && homeSecurityDataObjects.get(0).getValid()) {
                                    int zoneState = Integer.valueOf(homeSecurityDataObjects.get(0).getZone1TLS().substring(0, 1));
                                    homeSecurityDataObjects.get(0).getZone1TLS().charAt(1);
                                    boolean codeOk = homeSecurityDataObjects.get(0).getZone1TLS().charAt(2) != '2';
                                    // States 0 and 6 never count as a fault, whatever the other
                                    // flags say.
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && homeSecurityDataObjects.get(0).getExitSwitch1State() == 1
                                            && homeSecurityDataObjects.get(0).getZone1State() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                // Zones 2 to 8 repeat the same test, each with its own zoneNState,
                                // zoneNCode, mode1ZoneN and zoneNActive.
                                if (zoneAlarm == 0 && homeSecurityDataObjects.get(0).getValid()) {
                                    int zoneState = Integer.valueOf(homeSecurityDataObjects.get(0).getZone2TLS().substring(0, 1));
                                    homeSecurityDataObjects.get(0).getZone2TLS().charAt(1);
                                    boolean codeOk = homeSecurityDataObjects.get(0).getZone2TLS().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && homeSecurityDataObjects.get(0).getExitSwitch2State() == 1
                                            && homeSecurityDataObjects.get(0).getZone2State() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && homeSecurityDataObjects.get(0).getValid()) {
                                    int zoneState = Integer.valueOf(homeSecurityDataObjects.get(0).getZone3TLS().substring(0, 1));
                                    homeSecurityDataObjects.get(0).getZone3TLS().charAt(1);
                                    boolean codeOk = homeSecurityDataObjects.get(0).getZone3TLS().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && homeSecurityDataObjects.get(0).getExitSwitch3State() == 1
                                            && homeSecurityDataObjects.get(0).getZone3State() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && homeSecurityDataObjects.get(0).getValid()) {
                                    int zoneState = Integer.valueOf(homeSecurityDataObjects.get(0).getZone4TLS().substring(0, 1));
                                    homeSecurityDataObjects.get(0).getZone4TLS().charAt(1);
                                    boolean codeOk = homeSecurityDataObjects.get(0).getZone4TLS().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && homeSecurityDataObjects.get(0).getExitSwitch4State() == 1
                                            && homeSecurityDataObjects.get(0).getZone4State() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && homeSecurityDataObjects.get(0).getValid()) {
                                    int zoneState = Integer.valueOf(homeSecurityDataObjects.get(0).getZone5TLS().substring(0, 1));
                                    homeSecurityDataObjects.get(0).getZone5TLS().charAt(1);
                                    boolean codeOk = homeSecurityDataObjects.get(0).getZone5TLS().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && homeSecurityDataObjects.get(0).getExitSwitch5State() == 1
                                            && homeSecurityDataObjects.get(0).getZone5State() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && homeSecurityDataObjects.get(0).getValid()) {
                                    int zoneState = Integer.valueOf(homeSecurityDataObjects.get(0).getZone6TLS().substring(0, 1));
                                    homeSecurityDataObjects.get(0).getZone6TLS().charAt(1);
                                    boolean codeOk = homeSecurityDataObjects.get(0).getZone6TLS().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && homeSecurityDataObjects.get(0).getExitSwitch6State() == 1
                                            && homeSecurityDataObjects.get(0).getZone6State() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && homeSecurityDataObjects.get(0).getValid()) {
                                    int zoneState = Integer.valueOf(homeSecurityDataObjects.get(0).getZone7TLS().substring(0, 1));
                                    homeSecurityDataObjects.get(0).getZone7TLS().charAt(1);
                                    boolean codeOk = homeSecurityDataObjects.get(0).getZone7TLS().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && homeSecurityDataObjects.get(0).getExitSwitch7State() == 1
                                            && homeSecurityDataObjects.get(0).getZone7State() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && homeSecurityDataObjects.get(0).getValid()) {
                                    int zoneState = Integer.valueOf(homeSecurityDataObjects.get(0).getZone8TLS().substring(0, 1));
                                    homeSecurityDataObjects.get(0).getZone8TLS().charAt(1);
                                    boolean codeOk = homeSecurityDataObjects.get(0).getZone8TLS().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && homeSecurityDataObjects.get(0).getExitSwitch8State() == 1
                                            && homeSecurityDataObjects.get(0).getZone8State() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                // Zone 9 is tested differently: no state or code check. It counts
                                // when zone9Type() is 1, the unit is online, and zone 9 is enabled
                                // for mode 1 and active.
                                if (zoneAlarm == 0 && homeSecurityDataObjects.get(0).getARMINtype() == 1
                                        && homeSecurityDataObjects.get(0).getValid()
                                        && homeSecurityDataObjects.get(0).getExitSwitch9State() == 1
                                        && homeSecurityDataObjects.get(0).getZone9State() == 1) {
                                    zoneAlarm = 1;
                                }
                                // Unit 1 gets the same nine checks. get(1) is reached only while
                                // no fault has been found, so a list with fewer entries throws
                                // only when every earlier unit is fault-free.
                                if (zoneAlarm == 0 && homeSecurityDataObjects.get(1).getValid()) {
                                    int zoneState = Integer.valueOf(homeSecurityDataObjects.get(1).getZone1TLS().substring(0, 1));
                                    homeSecurityDataObjects.get(1).getZone1TLS().charAt(1);
                                    boolean codeOk = homeSecurityDataObjects.get(1).getZone1TLS().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && homeSecurityDataObjects.get(1).getExitSwitch1State() == 1
                                            && homeSecurityDataObjects.get(1).getZone1State() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && homeSecurityDataObjects.get(1).getValid()) {
                                    int zoneState = Integer.valueOf(homeSecurityDataObjects.get(1).getZone2TLS().substring(0, 1));
                                    homeSecurityDataObjects.get(1).getZone2TLS().charAt(1);
                                    boolean codeOk = homeSecurityDataObjects.get(1).getZone2TLS().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && homeSecurityDataObjects.get(1).getExitSwitch2State() == 1
                                            && homeSecurityDataObjects.get(1).getZone2State() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && homeSecurityDataObjects.get(1).getValid()) {
                                    int zoneState = Integer.valueOf(homeSecurityDataObjects.get(1).getZone3TLS().substring(0, 1));
                                    homeSecurityDataObjects.get(1).getZone3TLS().charAt(1);
                                    boolean codeOk = homeSecurityDataObjects.get(1).getZone3TLS().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && homeSecurityDataObjects.get(1).getExitSwitch3State() == 1
                                            && homeSecurityDataObjects.get(1).getZone3State() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && homeSecurityDataObjects.get(1).getValid()) {
                                    int zoneState = Integer.valueOf(homeSecurityDataObjects.get(1).getZone4TLS().substring(0, 1));
                                    homeSecurityDataObjects.get(1).getZone4TLS().charAt(1);
                                    boolean codeOk = homeSecurityDataObjects.get(1).getZone4TLS().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && homeSecurityDataObjects.get(1).getExitSwitch4State() == 1
                                            && homeSecurityDataObjects.get(1).getZone4State() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && homeSecurityDataObjects.get(1).getValid()) {
                                    int zoneState = Integer.valueOf(homeSecurityDataObjects.get(1).getZone5TLS().substring(0, 1));
                                    homeSecurityDataObjects.get(1).getZone5TLS().charAt(1);
                                    boolean codeOk = homeSecurityDataObjects.get(1).getZone5TLS().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && homeSecurityDataObjects.get(1).getExitSwitch5State() == 1
                                            && homeSecurityDataObjects.get(1).getZone5State() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && homeSecurityDataObjects.get(1).getValid()) {
                                    int zoneState = Integer.valueOf(homeSecurityDataObjects.get(1).getZone6TLS().substring(0, 1));
                                    homeSecurityDataObjects.get(1).getZone6TLS().charAt(1);
                                    boolean codeOk = homeSecurityDataObjects.get(1).getZone6TLS().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && homeSecurityDataObjects.get(1).getExitSwitch6State() == 1
                                            && homeSecurityDataObjects.get(1).getZone6State() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && homeSecurityDataObjects.get(1).getValid()) {
                                    int zoneState = Integer.valueOf(homeSecurityDataObjects.get(1).getZone7TLS().substring(0, 1));
                                    homeSecurityDataObjects.get(1).getZone7TLS().charAt(1);
                                    boolean codeOk = homeSecurityDataObjects.get(1).getZone7TLS().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && homeSecurityDataObjects.get(1).getExitSwitch7State() == 1
                                            && homeSecurityDataObjects.get(1).getZone7State() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && homeSecurityDataObjects.get(1).getValid()) {
                                    int zoneState = Integer.valueOf(homeSecurityDataObjects.get(1).getZone8TLS().substring(0, 1));
                                    homeSecurityDataObjects.get(1).getZone8TLS().charAt(1);
                                    boolean codeOk = homeSecurityDataObjects.get(1).getZone8TLS().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && homeSecurityDataObjects.get(1).getExitSwitch8State() == 1
                                            && homeSecurityDataObjects.get(1).getZone8State() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && homeSecurityDataObjects.get(1).getARMINtype() == 1
                                        && homeSecurityDataObjects.get(1).getValid()
                                        && homeSecurityDataObjects.get(1).getExitSwitch9State() == 1
                                        && homeSecurityDataObjects.get(1).getZone9State() == 1) {
                                    zoneAlarm = 1;
                                }
                                // Unit 2 gets the same nine checks against the mode 1 flags.
                                if (zoneAlarm == 0 && homeSecurityDataObjects.get(2).getValid()) {
                                    int zoneState = Integer.valueOf(homeSecurityDataObjects.get(2).getZone1TLS().substring(0, 1));
                                    homeSecurityDataObjects.get(2).getZone1TLS().charAt(1);
                                    boolean codeOk = homeSecurityDataObjects.get(2).getZone1TLS().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && homeSecurityDataObjects.get(2).getExitSwitch1State() == 1
                                            && homeSecurityDataObjects.get(2).getZone1State() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && homeSecurityDataObjects.get(2).getValid()) {
                                    int zoneState = Integer.valueOf(homeSecurityDataObjects.get(2).getZone2TLS().substring(0, 1));
                                    homeSecurityDataObjects.get(2).getZone2TLS().charAt(1);
                                    boolean codeOk = homeSecurityDataObjects.get(2).getZone2TLS().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && homeSecurityDataObjects.get(2).getExitSwitch2State() == 1
                                            && homeSecurityDataObjects.get(2).getZone2State() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && homeSecurityDataObjects.get(2).getValid()) {
                                    int zoneState = Integer.valueOf(homeSecurityDataObjects.get(2).getZone3TLS().substring(0, 1));
                                    homeSecurityDataObjects.get(2).getZone3TLS().charAt(1);
                                    boolean codeOk = homeSecurityDataObjects.get(2).getZone3TLS().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && homeSecurityDataObjects.get(2).getExitSwitch3State() == 1
                                            && homeSecurityDataObjects.get(2).getZone3State() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && homeSecurityDataObjects.get(2).getValid()) {
                                    int zoneState = Integer.valueOf(homeSecurityDataObjects.get(2).getZone4TLS().substring(0, 1));
                                    homeSecurityDataObjects.get(2).getZone4TLS().charAt(1);
                                    boolean codeOk = homeSecurityDataObjects.get(2).getZone4TLS().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && homeSecurityDataObjects.get(2).getExitSwitch4State() == 1
                                            && homeSecurityDataObjects.get(2).getZone4State() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && homeSecurityDataObjects.get(2).getValid()) {
                                    int zoneState = Integer.valueOf(homeSecurityDataObjects.get(2).getZone5TLS().substring(0, 1));
                                    homeSecurityDataObjects.get(2).getZone5TLS().charAt(1);
                                    boolean codeOk = homeSecurityDataObjects.get(2).getZone5TLS().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && homeSecurityDataObjects.get(2).getExitSwitch5State() == 1
                                            && homeSecurityDataObjects.get(2).getZone5State() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && homeSecurityDataObjects.get(2).getValid()) {
                                    int zoneState = Integer.valueOf(homeSecurityDataObjects.get(2).getZone6TLS().substring(0, 1));
                                    homeSecurityDataObjects.get(2).getZone6TLS().charAt(1);
                                    boolean codeOk = homeSecurityDataObjects.get(2).getZone6TLS().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && homeSecurityDataObjects.get(2).getExitSwitch6State() == 1
                                            && homeSecurityDataObjects.get(2).getZone6State() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && homeSecurityDataObjects.get(2).getValid()) {
                                    int zoneState = Integer.valueOf(homeSecurityDataObjects.get(2).getZone7TLS().substring(0, 1));
                                    homeSecurityDataObjects.get(2).getZone7TLS().charAt(1);
                                    boolean codeOk = homeSecurityDataObjects.get(2).getZone7TLS().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && homeSecurityDataObjects.get(2).getExitSwitch7State() == 1
                                            && homeSecurityDataObjects.get(2).getZone7State() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && homeSecurityDataObjects.get(2).getValid()) {
                                    int zoneState = Integer.valueOf(homeSecurityDataObjects.get(2).getZone8TLS().substring(0, 1));
                                    homeSecurityDataObjects.get(2).getZone8TLS().charAt(1);
                                    boolean codeOk = homeSecurityDataObjects.get(2).getZone8TLS().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && homeSecurityDataObjects.get(2).getExitSwitch8State() == 1
                                            && homeSecurityDataObjects.get(2).getZone8State() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && homeSecurityDataObjects.get(2).getARMINtype() == 1
                                        && homeSecurityDataObjects.get(2).getValid()
                                        && homeSecurityDataObjects.get(2).getExitSwitch9State() == 1
                                        && homeSecurityDataObjects.get(2).getZone9State() == 1) {
                                    zoneAlarm = 1;
                                }
                                // Unit 3 gets the same nine checks against the mode 1 flags.
                                if (zoneAlarm == 0 && homeSecurityDataObjects.get(3).getValid()) {
                                    int zoneState = Integer.valueOf(homeSecurityDataObjects.get(3).getZone1TLS().substring(0, 1));
                                    homeSecurityDataObjects.get(3).getZone1TLS().charAt(1);
                                    boolean codeOk = homeSecurityDataObjects.get(3).getZone1TLS().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && homeSecurityDataObjects.get(3).getExitSwitch1State() == 1
                                            && homeSecurityDataObjects.get(3).getZone1State() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && homeSecurityDataObjects.get(3).getValid()) {
                                    int zoneState = Integer.valueOf(homeSecurityDataObjects.get(3).getZone2TLS().substring(0, 1));
                                    homeSecurityDataObjects.get(3).getZone2TLS().charAt(1);
                                    boolean codeOk = homeSecurityDataObjects.get(3).getZone2TLS().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && homeSecurityDataObjects.get(3).getExitSwitch2State() == 1
                                            && homeSecurityDataObjects.get(3).getZone2State() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && homeSecurityDataObjects.get(3).getValid()) {
                                    int zoneState = Integer.valueOf(homeSecurityDataObjects.get(3).getZone3TLS().substring(0, 1));
                                    homeSecurityDataObjects.get(3).getZone3TLS().charAt(1);
                                    boolean codeOk = homeSecurityDataObjects.get(3).getZone3TLS().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && homeSecurityDataObjects.get(3).getExitSwitch3State() == 1
                                            && homeSecurityDataObjects.get(3).getZone3State() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && homeSecurityDataObjects.get(3).getValid()) {
                                    int zoneState = Integer.valueOf(homeSecurityDataObjects.get(3).getZone4TLS().substring(0, 1));
                                    homeSecurityDataObjects.get(3).getZone4TLS().charAt(1);
                                    boolean codeOk = homeSecurityDataObjects.get(3).getZone4TLS().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && homeSecurityDataObjects.get(3).getExitSwitch4State() == 1
                                            && homeSecurityDataObjects.get(3).getZone4State() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && homeSecurityDataObjects.get(3).getValid()) {
                                    int zoneState = Integer.valueOf(homeSecurityDataObjects.get(3).getZone5TLS().substring(0, 1));
                                    homeSecurityDataObjects.get(3).getZone5TLS().charAt(1);
                                    boolean codeOk = homeSecurityDataObjects.get(3).getZone5TLS().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && homeSecurityDataObjects.get(3).getExitSwitch5State() == 1
                                            && homeSecurityDataObjects.get(3).getZone5State() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && homeSecurityDataObjects.get(3).getValid()) {
                                    int zoneState = Integer.valueOf(homeSecurityDataObjects.get(3).getZone6TLS().substring(0, 1));
                                    homeSecurityDataObjects.get(3).getZone6TLS().charAt(1);
                                    boolean codeOk = homeSecurityDataObjects.get(3).getZone6TLS().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && homeSecurityDataObjects.get(3).getExitSwitch6State() == 1
                                            && homeSecurityDataObjects.get(3).getZone6State() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && homeSecurityDataObjects.get(3).getValid()) {
                                    int zoneState = Integer.valueOf(homeSecurityDataObjects.get(3).getZone7TLS().substring(0, 1));
                                    homeSecurityDataObjects.get(3).getZone7TLS().charAt(1);
                                    boolean codeOk = homeSecurityDataObjects.get(3).getZone7TLS().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && homeSecurityDataObjects.get(3).getExitSwitch7State() == 1
                                            && homeSecurityDataObjects.get(3).getZone7State() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && homeSecurityDataObjects.get(3).getValid()) {
                                    int zoneState = Integer.valueOf(homeSecurityDataObjects.get(3).getZone8TLS().substring(0, 1));
                                    homeSecurityDataObjects.get(3).getZone8TLS().charAt(1);
                                    boolean codeOk = homeSecurityDataObjects.get(3).getZone8TLS().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && homeSecurityDataObjects.get(3).getExitSwitch8State() == 1
                                            && homeSecurityDataObjects.get(3).getZone8State() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && homeSecurityDataObjects.get(3).getARMINtype() == 1
                                        && homeSecurityDataObjects.get(3).getValid()
                                        && homeSecurityDataObjects.get(3).getExitSwitch9State() == 1
                                        && homeSecurityDataObjects.get(3).getZone9State() == 1) {
                                    zoneAlarm = 1;
                                }
                                // Unit 4 gets the same nine checks against the mode 1 flags.
                                if (zoneAlarm == 0 && homeSecurityDataObjects.get(4).getValid()) {
                                    int zoneState = Integer.valueOf(homeSecurityDataObjects.get(4).getZone1TLS().substring(0, 1));
                                    homeSecurityDataObjects.get(4).getZone1TLS().charAt(1);
                                    boolean codeOk = homeSecurityDataObjects.get(4).getZone1TLS().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && homeSecurityDataObjects.get(4).getExitSwitch1State() == 1
                                            && homeSecurityDataObjects.get(4).getZone1State() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && homeSecurityDataObjects.get(4).getValid()) {
                                    int zoneState = Integer.valueOf(homeSecurityDataObjects.get(4).getZone2TLS().substring(0, 1));
                                    homeSecurityDataObjects.get(4).getZone2TLS().charAt(1);
                                    boolean codeOk = homeSecurityDataObjects.get(4).getZone2TLS().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && homeSecurityDataObjects.get(4).getExitSwitch2State() == 1
                                            && homeSecurityDataObjects.get(4).getZone2State() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && homeSecurityDataObjects.get(4).getValid()) {
                                    int zoneState = Integer.valueOf(homeSecurityDataObjects.get(4).getZone3TLS().substring(0, 1));
                                    homeSecurityDataObjects.get(4).getZone3TLS().charAt(1);
                                    boolean codeOk = homeSecurityDataObjects.get(4).getZone3TLS().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && homeSecurityDataObjects.get(4).getExitSwitch3State() == 1
                                            && homeSecurityDataObjects.get(4).getZone3State() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && homeSecurityDataObjects.get(4).getValid()) {
                                    int zoneState = Integer.valueOf(homeSecurityDataObjects.get(4).getZone4TLS().substring(0, 1));
                                    homeSecurityDataObjects.get(4).getZone4TLS().charAt(1);
                                    boolean codeOk = homeSecurityDataObjects.get(4).getZone4TLS().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && homeSecurityDataObjects.get(4).getExitSwitch4State() == 1
                                            && homeSecurityDataObjects.get(4).getZone4State() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && homeSecurityDataObjects.get(4).getValid()) {
                                    int zoneState = Integer.valueOf(homeSecurityDataObjects.get(4).getZone5TLS().substring(0, 1));
                                    homeSecurityDataObjects.get(4).getZone5TLS().charAt(1);
                                    boolean codeOk = homeSecurityDataObjects.get(4).getZone5TLS().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && homeSecurityDataObjects.get(4).getExitSwitch5State() == 1
                                            && homeSecurityDataObjects.get(4).getZone5State() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && homeSecurityDataObjects.get(4).getValid()) {
                                    int zoneState = Integer.valueOf(homeSecurityDataObjects.get(4).getZone6TLS().substring(0, 1));
                                    homeSecurityDataObjects.get(4).getZone6TLS().charAt(1);
                                    boolean codeOk = homeSecurityDataObjects.get(4).getZone6TLS().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && homeSecurityDataObjects.get(4).getExitSwitch6State() == 1
                                            && homeSecurityDataObjects.get(4).getZone6State() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && homeSecurityDataObjects.get(4).getValid()) {
                                    int zoneState = Integer.valueOf(homeSecurityDataObjects.get(4).getZone7TLS().substring(0, 1));
                                    homeSecurityDataObjects.get(4).getZone7TLS().charAt(1);
                                    boolean codeOk = homeSecurityDataObjects.get(4).getZone7TLS().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && homeSecurityDataObjects.get(4).getExitSwitch7State() == 1
                                            && homeSecurityDataObjects.get(4).getZone7State() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && homeSecurityDataObjects.get(4).getValid()) {
                                    int zoneState = Integer.valueOf(homeSecurityDataObjects.get(4).getZone8TLS().substring(0, 1));
                                    homeSecurityDataObjects.get(4).getZone8TLS().charAt(1);
                                    boolean codeOk = homeSecurityDataObjects.get(4).getZone8TLS().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && homeSecurityDataObjects.get(4).getExitSwitch8State() == 1
                                            && homeSecurityDataObjects.get(4).getZone8State() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && homeSecurityDataObjects.get(4).getARMINtype() == 1
                                        && homeSecurityDataObjects.get(4).getValid()
                                        && homeSecurityDataObjects.get(4).getExitSwitch9State() == 1
                                        && homeSecurityDataObjects.get(4).getZone9State() == 1) {
                                    zoneAlarm = 1;
                                }
                                // Unit 5 gets the same nine checks against the mode 1 flags.
                                if (zoneAlarm == 0 && homeSecurityDataObjects.get(5).getValid()) {
                                    int zoneState = Integer.valueOf(homeSecurityDataObjects.get(5).getZone1TLS().substring(0, 1));
                                    homeSecurityDataObjects.get(5).getZone1TLS().charAt(1);
                                    boolean codeOk = homeSecurityDataObjects.get(5).getZone1TLS().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && homeSecurityDataObjects.get(5).getExitSwitch1State() == 1
                                            && homeSecurityDataObjects.get(5).getZone1State() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && homeSecurityDataObjects.get(5).getValid()) {
                                    int zoneState = Integer.valueOf(homeSecurityDataObjects.get(5).getZone2TLS().substring(0, 1));
                                    homeSecurityDataObjects.get(5).getZone2TLS().charAt(1);
                                    boolean codeOk = homeSecurityDataObjects.get(5).getZone2TLS().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && homeSecurityDataObjects.get(5).getExitSwitch2State() == 1
                                            && homeSecurityDataObjects.get(5).getZone2State() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && homeSecurityDataObjects.get(5).getValid()) {
                                    int zoneState = Integer.valueOf(homeSecurityDataObjects.get(5).getZone3TLS().substring(0, 1));
                                    homeSecurityDataObjects.get(5).getZone3TLS().charAt(1);
                                    boolean codeOk = homeSecurityDataObjects.get(5).getZone3TLS().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && homeSecurityDataObjects.get(5).getExitSwitch3State() == 1
                                            && homeSecurityDataObjects.get(5).getZone3State() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && homeSecurityDataObjects.get(5).getValid()) {
                                    int zoneState = Integer.valueOf(homeSecurityDataObjects.get(5).getZone4TLS().substring(0, 1));
                                    homeSecurityDataObjects.get(5).getZone4TLS().charAt(1);
                                    boolean codeOk = homeSecurityDataObjects.get(5).getZone4TLS().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && homeSecurityDataObjects.get(5).getExitSwitch4State() == 1
                                            && homeSecurityDataObjects.get(5).getZone4State() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && homeSecurityDataObjects.get(5).getValid()) {
                                    int zoneState = Integer.valueOf(homeSecurityDataObjects.get(5).getZone5TLS().substring(0, 1));
                                    homeSecurityDataObjects.get(5).getZone5TLS().charAt(1);
                                    boolean codeOk = homeSecurityDataObjects.get(5).getZone5TLS().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && homeSecurityDataObjects.get(5).getExitSwitch5State() == 1
                                            && homeSecurityDataObjects.get(5).getZone5State() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && homeSecurityDataObjects.get(5).getValid()) {
                                    int zoneState = Integer.valueOf(homeSecurityDataObjects.get(5).getZone6TLS().substring(0, 1));
                                    homeSecurityDataObjects.get(5).getZone6TLS().charAt(1);
                                    boolean codeOk = homeSecurityDataObjects.get(5).getZone6TLS().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && homeSecurityDataObjects.get(5).getExitSwitch6State() == 1
                                            && homeSecurityDataObjects.get(5).getZone6State() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && homeSecurityDataObjects.get(5).getValid()) {
                                    int zoneState = Integer.valueOf(homeSecurityDataObjects.get(5).getZone7TLS().substring(0, 1));
                                    homeSecurityDataObjects.get(5).getZone7TLS().charAt(1);
                                    boolean codeOk = homeSecurityDataObjects.get(5).getZone7TLS().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && homeSecurityDataObjects.get(5).getExitSwitch7State() == 1
                                            && homeSecurityDataObjects.get(5).getZone7State() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && homeSecurityDataObjects.get(5).getValid()) {
                                    int zoneState = Integer.valueOf(homeSecurityDataObjects.get(5).getZone8TLS().substring(0, 1));
                                    homeSecurityDataObjects.get(5).getZone8TLS().charAt(1);
                                    boolean codeOk = homeSecurityDataObjects.get(5).getZone8TLS().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && homeSecurityDataObjects.get(5).getExitSwitch8State() == 1
                                            && homeSecurityDataObjects.get(5).getZone8State() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && homeSecurityDataObjects.get(5).getARMINtype() == 1
                                        && homeSecurityDataObjects.get(5).getValid()
                                        && homeSecurityDataObjects.get(5).getExitSwitch9State() == 1
                                        && homeSecurityDataObjects.get(5).getZone9State() == 1) {
                                    zoneAlarm = 1;
                                }
                                // Unit 6 gets the same nine checks against the mode 1 flags.
                                if (zoneAlarm == 0 && homeSecurityDataObjects.get(6).getValid()) {
                                    int zoneState = Integer.valueOf(homeSecurityDataObjects.get(6).getZone1TLS().substring(0, 1));
                                    homeSecurityDataObjects.get(6).getZone1TLS().charAt(1);
                                    boolean codeOk = homeSecurityDataObjects.get(6).getZone1TLS().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && homeSecurityDataObjects.get(6).getExitSwitch1State() == 1
                                            && homeSecurityDataObjects.get(6).getZone1State() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && homeSecurityDataObjects.get(6).getValid()) {
                                    int zoneState = Integer.valueOf(homeSecurityDataObjects.get(6).getZone2TLS().substring(0, 1));
                                    homeSecurityDataObjects.get(6).getZone2TLS().charAt(1);
                                    boolean codeOk = homeSecurityDataObjects.get(6).getZone2TLS().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && homeSecurityDataObjects.get(6).getExitSwitch2State() == 1
                                            && homeSecurityDataObjects.get(6).getZone2State() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && homeSecurityDataObjects.get(6).getValid()) {
                                    int zoneState = Integer.valueOf(homeSecurityDataObjects.get(6).getZone3TLS().substring(0, 1));
                                    homeSecurityDataObjects.get(6).getZone3TLS().charAt(1);
                                    boolean codeOk = homeSecurityDataObjects.get(6).getZone3TLS().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && homeSecurityDataObjects.get(6).getExitSwitch3State() == 1
                                            && homeSecurityDataObjects.get(6).getZone3State() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && homeSecurityDataObjects.get(6).getValid()) {
                                    int zoneState = Integer.valueOf(homeSecurityDataObjects.get(6).getZone4TLS().substring(0, 1));
                                    homeSecurityDataObjects.get(6).getZone4TLS().charAt(1);
                                    boolean codeOk = homeSecurityDataObjects.get(6).getZone4TLS().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && homeSecurityDataObjects.get(6).getExitSwitch4State() == 1
                                            && homeSecurityDataObjects.get(6).getZone4State() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && homeSecurityDataObjects.get(6).getValid()) {
                                    int zoneState = Integer.valueOf(homeSecurityDataObjects.get(6).getZone5TLS().substring(0, 1));
                                    homeSecurityDataObjects.get(6).getZone5TLS().charAt(1);
                                    boolean codeOk = homeSecurityDataObjects.get(6).getZone5TLS().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && homeSecurityDataObjects.get(6).getExitSwitch5State() == 1
                                            && homeSecurityDataObjects.get(6).getZone5State() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && homeSecurityDataObjects.get(6).getValid()) {
                                    int zoneState = Integer.valueOf(homeSecurityDataObjects.get(6).getZone6TLS().substring(0, 1));
                                    homeSecurityDataObjects.get(6).getZone6TLS().charAt(1);
                                    boolean codeOk = homeSecurityDataObjects.get(6).getZone6TLS().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && homeSecurityDataObjects.get(6).getExitSwitch6State() == 1
                                            && homeSecurityDataObjects.get(6).getZone6State() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && homeSecurityDataObjects.get(6).getValid()) {
                                    int zoneState = Integer.valueOf(homeSecurityDataObjects.get(6).getZone7TLS().substring(0, 1));
                                    homeSecurityDataObjects.get(6).getZone7TLS().charAt(1);
                                    boolean codeOk = homeSecurityDataObjects.get(6).getZone7TLS().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && homeSecurityDataObjects.get(6).getExitSwitch7State() == 1
                                            && homeSecurityDataObjects.get(6).getZone7State() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && homeSecurityDataObjects.get(6).getValid()) {
                                    int zoneState = Integer.valueOf(homeSecurityDataObjects.get(6).getZone8TLS().substring(0, 1));
                                    homeSecurityDataObjects.get(6).getZone8TLS().charAt(1);
                                    boolean codeOk = homeSecurityDataObjects.get(6).getZone8TLS().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && homeSecurityDataObjects.get(6).getExitSwitch8State() == 1
                                            && homeSecurityDataObjects.get(6).getZone8State() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && homeSecurityDataObjects.get(6).getARMINtype() == 1
                                        && homeSecurityDataObjects.get(6).getValid()
                                        && homeSecurityDataObjects.get(6).getExitSwitch9State() == 1
                                        && homeSecurityDataObjects.get(6).getZone9State() == 1) {
                                    zoneAlarm = 1;
                                }
                                // Unit 7 is the last unit; index 7 is the highest this scan reads.
                                if (zoneAlarm == 0 && homeSecurityDataObjects.get(7).getValid()) {
                                    int zoneState = Integer.valueOf(homeSecurityDataObjects.get(7).getZone1TLS().substring(0, 1));
                                    homeSecurityDataObjects.get(7).getZone1TLS().charAt(1);
                                    boolean codeOk = homeSecurityDataObjects.get(7).getZone1TLS().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && homeSecurityDataObjects.get(7).getExitSwitch1State() == 1
                                            && homeSecurityDataObjects.get(7).getZone1State() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && homeSecurityDataObjects.get(7).getValid()) {
                                    int zoneState = Integer.valueOf(homeSecurityDataObjects.get(7).getZone2TLS().substring(0, 1));
                                    homeSecurityDataObjects.get(7).getZone2TLS().charAt(1);
                                    boolean codeOk = homeSecurityDataObjects.get(7).getZone2TLS().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && homeSecurityDataObjects.get(7).getExitSwitch2State() == 1
                                            && homeSecurityDataObjects.get(7).getZone2State() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && homeSecurityDataObjects.get(7).getValid()) {
                                    int zoneState = Integer.valueOf(homeSecurityDataObjects.get(7).getZone3TLS().substring(0, 1));
                                    homeSecurityDataObjects.get(7).getZone3TLS().charAt(1);
                                    boolean codeOk = homeSecurityDataObjects.get(7).getZone3TLS().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && homeSecurityDataObjects.get(7).getExitSwitch3State() == 1
                                            && homeSecurityDataObjects.get(7).getZone3State() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && homeSecurityDataObjects.get(7).getValid()) {
                                    int zoneState = Integer.valueOf(homeSecurityDataObjects.get(7).getZone4TLS().substring(0, 1));
                                    homeSecurityDataObjects.get(7).getZone4TLS().charAt(1);
                                    boolean codeOk = homeSecurityDataObjects.get(7).getZone4TLS().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && homeSecurityDataObjects.get(7).getExitSwitch4State() == 1
                                            && homeSecurityDataObjects.get(7).getZone4State() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && homeSecurityDataObjects.get(7).getValid()) {
                                    int zoneState = Integer.valueOf(homeSecurityDataObjects.get(7).getZone5TLS().substring(0, 1));
                                    homeSecurityDataObjects.get(7).getZone5TLS().charAt(1);
                                    boolean codeOk = homeSecurityDataObjects.get(7).getZone5TLS().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && homeSecurityDataObjects.get(7).getExitSwitch5State() == 1
                                            && homeSecurityDataObjects.get(7).getZone5State() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && homeSecurityDataObjects.get(7).getValid()) {
                                    int zoneState = Integer.valueOf(homeSecurityDataObjects.get(7).getZone6TLS().substring(0, 1));
                                    homeSecurityDataObjects.get(7).getZone6TLS().charAt(1);
                                    boolean codeOk = homeSecurityDataObjects.get(7).getZone6TLS().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && homeSecurityDataObjects.get(7).getExitSwitch6State() == 1
                                            && homeSecurityDataObjects.get(7).getZone6State() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && homeSecurityDataObjects.get(7).getValid()) {
                                    int zoneState = Integer.valueOf(homeSecurityDataObjects.get(7).getZone7TLS().substring(0, 1));
                                    homeSecurityDataObjects.get(7).getZone7TLS().charAt(1);
                                    boolean codeOk = homeSecurityDataObjects.get(7).getZone7TLS().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && homeSecurityDataObjects.get(7).getExitSwitch7State() == 1
                                            && homeSecurityDataObjects.get(7).getZone7State() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && homeSecurityDataObjects.get(7).getValid()) {
                                    int zoneState = Integer.valueOf(homeSecurityDataObjects.get(7).getZone8TLS().substring(0, 1));
                                    homeSecurityDataObjects.get(7).getZone8TLS().charAt(1);
                                    boolean codeOk = homeSecurityDataObjects.get(7).getZone8TLS().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && homeSecurityDataObjects.get(7).getExitSwitch8State() == 1
                                            && homeSecurityDataObjects.get(7).getZone8State() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && homeSecurityDataObjects.get(7).getARMINtype() == 1
                                        && homeSecurityDataObjects.get(7).getValid()
                                        && homeSecurityDataObjects.get(7).getExitSwitch9State() == 1
                                        && homeSecurityDataObjects.get(7).getZone9State() == 1) {
                                    zoneAlarm = 1;
                                }
                                // Any fault blocks the change. showHintDialog is called, the
                                // command below is not sent, and nothing retries the request.
                                if (zoneAlarm != 0) {
                                    Logger.d("######", "防區異常1");
                                    showHintDialog(activity);
                                    break;
                                }
                                try {
                                    // This is reached only when no zone tripped. Cmd carries
                                    // setHomeSecurityMode, 1 here. A send failure is only printed.
                                    activity.app.publishToTopicsX("{\"action\":\"mqttsetSecurityStatus\",\"data\":{\"Command\":\"DestIP=1&Cmd=" + setHomeSecurityMode + "&Name=" + deviceName + "&PassWord=" + securityPassword + "\",");
                                } catch (MqttException e) {
                                    e.printStackTrace();
                                }
                                break;
                            }
                            // Mode 2 runs the same 72 checks as mode 1, but each zone's enable
                            // flag comes from mode2ZoneN. A zone can therefore block one mode and
                            // not another.
                            case 2: {
                                int zoneAlarm = 0;
                                // Unit 0, zone 1 for mode 2. The state, code and active tests are
                                // the same as in mode 1; a code shorter than three characters
                                // throws.
                                if (zoneAlarm == 0 && homeSecurityDataObjects.get(0).getValid()) {
                                    int zoneState = Integer.valueOf(homeSecurityDataObjects.get(0).getZone1TLS().substring(0, 1));
                                    homeSecurityDataObjects.get(0).getZone1TLS().charAt(1);
                                    boolean codeOk = homeSecurityDataObjects.get(0).getZone1TLS().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && homeSecurityDataObjects.get(0).getIndoorSwitch1State() == 1
                                            && homeSecurityDataObjects.get(0).getZone1State() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && homeSecurityDataObjects.get(0).getValid()) {
                                    int zoneState = Integer.valueOf(homeSecurityDataObjects.get(0).getZone2TLS().substring(0, 1));
                                    homeSecurityDataObjects.get(0).getZone2TLS().charAt(1);
                                    boolean codeOk = homeSecurityDataObjects.get(0).getZone2TLS().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && homeSecurityDataObjects.get(0).getIndoorSwitch2State() == 1
                                            && homeSecurityDataObjects.get(0).getZone2State() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && homeSecurityDataObjects.get(0).getValid()) {
                                    int zoneState = Integer.valueOf(homeSecurityDataObjects.get(0).getZone3TLS().substring(0, 1));
                                    homeSecurityDataObjects.get(0).getZone3TLS().charAt(1);
                                    boolean codeOk = homeSecurityDataObjects.get(0).getZone3TLS().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && homeSecurityDataObjects.get(0).getIndoorSwitch3State() == 1
                                            && homeSecurityDataObjects.get(0).getZone3State() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && homeSecurityDataObjects.get(0).getValid()) {
                                    int zoneState = Integer.valueOf(homeSecurityDataObjects.get(0).getZone4TLS().substring(0, 1));
                                    homeSecurityDataObjects.get(0).getZone4TLS().charAt(1);
                                    boolean codeOk = homeSecurityDataObjects.get(0).getZone4TLS().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && homeSecurityDataObjects.get(0).getIndoorSwitch4State() == 1
                                            && homeSecurityDataObjects.get(0).getZone4State() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && homeSecurityDataObjects.get(0).getValid()) {
                                    int zoneState = Integer.valueOf(homeSecurityDataObjects.get(0).getZone5TLS().substring(0, 1));
                                    homeSecurityDataObjects.get(0).getZone5TLS().charAt(1);
                                    boolean codeOk = homeSecurityDataObjects.get(0).getZone5TLS().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && homeSecurityDataObjects.get(0).getIndoorSwitch5State() == 1
                                            && homeSecurityDataObjects.get(0).getZone5State() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && homeSecurityDataObjects.get(0).getValid()) {
                                    int zoneState = Integer.valueOf(homeSecurityDataObjects.get(0).getZone6TLS().substring(0, 1));
                                    homeSecurityDataObjects.get(0).getZone6TLS().charAt(1);
                                    boolean codeOk = homeSecurityDataObjects.get(0).getZone6TLS().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && homeSecurityDataObjects.get(0).getIndoorSwitch6State() == 1
                                            && homeSecurityDataObjects.get(0).getZone6State() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && homeSecurityDataObjects.get(0).getValid()) {
                                    int zoneState = Integer.valueOf(homeSecurityDataObjects.get(0).getZone7TLS().substring(0, 1));
                                    homeSecurityDataObjects.get(0).getZone7TLS().charAt(1);
                                    boolean codeOk = homeSecurityDataObjects.get(0).getZone7TLS().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && homeSecurityDataObjects.get(0).getIndoorSwitch7State() == 1
                                            && homeSecurityDataObjects.get(0).getZone7State() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && homeSecurityDataObjects.get(0).getValid()) {
                                    int zoneState = Integer.valueOf(homeSecurityDataObjects.get(0).getZone8TLS().substring(0, 1));
                                    homeSecurityDataObjects.get(0).getZone8TLS().charAt(1);
                                    boolean codeOk = homeSecurityDataObjects.get(0).getZone8TLS().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && homeSecurityDataObjects.get(0).getIndoorSwitch8State() == 1
                                            && homeSecurityDataObjects.get(0).getZone8State() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                // Zone 9 for mode 2 again needs zone9Type() 1, online, mode2Zone9
                                // 1 and zone9Active 1, with no state or code test.
                                if (zoneAlarm == 0 && homeSecurityDataObjects.get(0).getARMINtype() == 1
                                        && homeSecurityDataObjects.get(0).getValid()
                                        && homeSecurityDataObjects.get(0).getIndoorSwitch9State() == 1
                                        && homeSecurityDataObjects.get(0).getZone9State() == 1) {
                                    zoneAlarm = 1;
                                }
                                // Unit 1 for mode 2. It is only read while no fault has been
                                // found.
                                if (zoneAlarm == 0 && homeSecurityDataObjects.get(1).getValid()) {
                                    int zoneState = Integer.valueOf(homeSecurityDataObjects.get(1).getZone1TLS().substring(0, 1));
                                    homeSecurityDataObjects.get(1).getZone1TLS().charAt(1);
                                    boolean codeOk = homeSecurityDataObjects.get(1).getZone1TLS().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && homeSecurityDataObjects.get(1).getIndoorSwitch1State() == 1
                                            && homeSecurityDataObjects.get(1).getZone1State() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && homeSecurityDataObjects.get(1).getValid()) {
                                    int zoneState = Integer.valueOf(homeSecurityDataObjects.get(1).getZone2TLS().substring(0, 1));
                                    homeSecurityDataObjects.get(1).getZone2TLS().charAt(1);
                                    boolean codeOk = homeSecurityDataObjects.get(1).getZone2TLS().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && homeSecurityDataObjects.get(1).getIndoorSwitch2State() == 1
                                            && homeSecurityDataObjects.get(1).getZone2State() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && homeSecurityDataObjects.get(1).getValid()) {
                                    int zoneState = Integer.valueOf(homeSecurityDataObjects.get(1).getZone3TLS().substring(0, 1));
                                    homeSecurityDataObjects.get(1).getZone3TLS().charAt(1);
                                    boolean codeOk = homeSecurityDataObjects.get(1).getZone3TLS().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && homeSecurityDataObjects.get(1).getIndoorSwitch3State() == 1
                                            && homeSecurityDataObjects.get(1).getZone3State() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && homeSecurityDataObjects.get(1).getValid()) {
                                    int zoneState = Integer.valueOf(homeSecurityDataObjects.get(1).getZone4TLS().substring(0, 1));
                                    homeSecurityDataObjects.get(1).getZone4TLS().charAt(1);
                                    boolean codeOk = homeSecurityDataObjects.get(1).getZone4TLS().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && homeSecurityDataObjects.get(1).getIndoorSwitch4State() == 1
                                            && homeSecurityDataObjects.get(1).getZone4State() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && homeSecurityDataObjects.get(1).getValid()) {
                                    int zoneState = Integer.valueOf(homeSecurityDataObjects.get(1).getZone5TLS().substring(0, 1));
                                    homeSecurityDataObjects.get(1).getZone5TLS().charAt(1);
                                    boolean codeOk = homeSecurityDataObjects.get(1).getZone5TLS().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && homeSecurityDataObjects.get(1).getIndoorSwitch5State() == 1
                                            && homeSecurityDataObjects.get(1).getZone5State() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && homeSecurityDataObjects.get(1).getValid()) {
                                    int zoneState = Integer.valueOf(homeSecurityDataObjects.get(1).getZone6TLS().substring(0, 1));
                                    homeSecurityDataObjects.get(1).getZone6TLS().charAt(1);
                                    boolean codeOk = homeSecurityDataObjects.get(1).getZone6TLS().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && homeSecurityDataObjects.get(1).getIndoorSwitch6State() == 1
                                            && homeSecurityDataObjects.get(1).getZone6State() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && homeSecurityDataObjects.get(1).getValid()) {
                                    int zoneState = Integer.valueOf(homeSecurityDataObjects.get(1).getZone7TLS().substring(0, 1));
                                    homeSecurityDataObjects.get(1).getZone7TLS().charAt(1);
                                    boolean codeOk = homeSecurityDataObjects.get(1).getZone7TLS().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && homeSecurityDataObjects.get(1).getIndoorSwitch7State() == 1
                                            && homeSecurityDataObjects.get(1).getZone7State() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && homeSecurityDataObjects.get(1).getValid()) {
                                    int zoneState = Integer.valueOf(homeSecurityDataObjects.get(1).getZone8TLS().substring(0, 1));
                                    homeSecurityDataObjects.get(1).getZone8TLS().charAt(1);
                                    boolean codeOk = homeSecurityDataObjects.get(1).getZone8TLS().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && homeSecurityDataObjects.get(1).getIndoorSwitch8State() == 1
                                            && homeSecurityDataObjects.get(1).getZone8State() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && homeSecurityDataObjects.get(1).getARMINtype() == 1
                                        && homeSecurityDataObjects.get(1).getValid()
                                        && homeSecurityDataObjects.get(1).getIndoorSwitch9State() == 1
                                        && homeSecurityDataObjects.get(1).getZone9State() == 1) {
                                    zoneAlarm = 1;
                                }
                                // Unit 2 for mode 2.
                                if (zoneAlarm == 0 && homeSecurityDataObjects.get(2).getValid()) {
                                    int zoneState = Integer.valueOf(homeSecurityDataObjects.get(2).getZone1TLS().substring(0, 1));
                                    homeSecurityDataObjects.get(2).getZone1TLS().charAt(1);
                                    boolean codeOk = homeSecurityDataObjects.get(2).getZone1TLS().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && homeSecurityDataObjects.get(2).getIndoorSwitch1State() == 1
                                            && homeSecurityDataObjects.get(2).getZone1State() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && homeSecurityDataObjects.get(2).getValid()) {
                                    int zoneState = Integer.valueOf(homeSecurityDataObjects.get(2).getZone2TLS().substring(0, 1));
                                    homeSecurityDataObjects.get(2).getZone2TLS().charAt(1);
                                    boolean codeOk = homeSecurityDataObjects.get(2).getZone2TLS().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && homeSecurityDataObjects.get(2).getIndoorSwitch2State() == 1
                                            && homeSecurityDataObjects.get(2).getZone2State() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && homeSecurityDataObjects.get(2).getValid()) {
                                    int zoneState = Integer.valueOf(homeSecurityDataObjects.get(2).getZone3TLS().substring(0, 1));
                                    homeSecurityDataObjects.get(2).getZone3TLS().charAt(1);
                                    boolean codeOk = homeSecurityDataObjects.get(2).getZone3TLS().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && homeSecurityDataObjects.get(2).getIndoorSwitch3State() == 1
                                            && homeSecurityDataObjects.get(2).getZone3State() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && homeSecurityDataObjects.get(2).getValid()) {
                                    int zoneState = Integer.valueOf(homeSecurityDataObjects.get(2).getZone4TLS().substring(0, 1));
                                    homeSecurityDataObjects.get(2).getZone4TLS().charAt(1);
                                    boolean codeOk = homeSecurityDataObjects.get(2).getZone4TLS().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && homeSecurityDataObjects.get(2).getIndoorSwitch4State() == 1
                                            && homeSecurityDataObjects.get(2).getZone4State() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && homeSecurityDataObjects.get(2).getValid()) {
                                    int zoneState = Integer.valueOf(homeSecurityDataObjects.get(2).getZone5TLS().substring(0, 1));
                                    homeSecurityDataObjects.get(2).getZone5TLS().charAt(1);
                                    boolean codeOk = homeSecurityDataObjects.get(2).getZone5TLS().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && homeSecurityDataObjects.get(2).getIndoorSwitch5State() == 1
                                            && homeSecurityDataObjects.get(2).getZone5State() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && homeSecurityDataObjects.get(2).getValid()) {
                                    int zoneState = Integer.valueOf(homeSecurityDataObjects.get(2).getZone6TLS().substring(0, 1));
                                    homeSecurityDataObjects.get(2).getZone6TLS().charAt(1);
                                    boolean codeOk = homeSecurityDataObjects.get(2).getZone6TLS().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && homeSecurityDataObjects.get(2).getIndoorSwitch6State() == 1
                                            && homeSecurityDataObjects.get(2).getZone6State() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && homeSecurityDataObjects.get(2).getValid()) {
                                    int zoneState = Integer.valueOf(homeSecurityDataObjects.get(2).getZone7TLS().substring(0, 1));
                                    homeSecurityDataObjects.get(2).getZone7TLS().charAt(1);
                                    boolean codeOk = homeSecurityDataObjects.get(2).getZone7TLS().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && homeSecurityDataObjects.get(2).getIndoorSwitch7State() == 1
                                            && homeSecurityDataObjects.get(2).getZone7State() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && homeSecurityDataObjects.get(2).getValid()) {
                                    int zoneState = Integer.valueOf(homeSecurityDataObjects.get(2).getZone8TLS().substring(0, 1));
                                    homeSecurityDataObjects.get(2).getZone8TLS().charAt(1);
                                    boolean codeOk = homeSecurityDataObjects.get(2).getZone8TLS().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && homeSecurityDataObjects.get(2).getIndoorSwitch8State() == 1
                                            && homeSecurityDataObjects.get(2).getZone8State() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && homeSecurityDataObjects.get(2).getARMINtype() == 1
                                        && homeSecurityDataObjects.get(2).getValid()
                                        && homeSecurityDataObjects.get(2).getIndoorSwitch9State() == 1
                                        && homeSecurityDataObjects.get(2).getZone9State() == 1) {
                                    zoneAlarm = 1;
                                }
                                // Unit 3 for mode 2.
                                if (zoneAlarm == 0 && homeSecurityDataObjects.get(3).getValid()) {
                                    int zoneState = Integer.valueOf(homeSecurityDataObjects.get(3).getZone1TLS().substring(0, 1));
                                    homeSecurityDataObjects.get(3).getZone1TLS().charAt(1);
                                    boolean codeOk = homeSecurityDataObjects.get(3).getZone1TLS().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && homeSecurityDataObjects.get(3).getIndoorSwitch1State() == 1
                                            && homeSecurityDataObjects.get(3).getZone1State() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && homeSecurityDataObjects.get(3).getValid()) {
                                    int zoneState = Integer.valueOf(homeSecurityDataObjects.get(3).getZone2TLS().substring(0, 1));
                                    homeSecurityDataObjects.get(3).getZone2TLS().charAt(1);
                                    boolean codeOk = homeSecurityDataObjects.get(3).getZone2TLS().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && homeSecurityDataObjects.get(3).getIndoorSwitch2State() == 1
                                            && homeSecurityDataObjects.get(3).getZone2State() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && homeSecurityDataObjects.get(3).getValid()) {
                                    int zoneState = Integer.valueOf(homeSecurityDataObjects.get(3).getZone3TLS().substring(0, 1));
                                    homeSecurityDataObjects.get(3).getZone3TLS().charAt(1);
                                    boolean codeOk = homeSecurityDataObjects.get(3).getZone3TLS().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && homeSecurityDataObjects.get(3).getIndoorSwitch3State() == 1
                                            && homeSecurityDataObjects.get(3).getZone3State() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && homeSecurityDataObjects.get(3).getValid()) {
                                    int zoneState = Integer.valueOf(homeSecurityDataObjects.get(3).getZone4TLS().substring(0, 1));
                                    homeSecurityDataObjects.get(3).getZone4TLS().charAt(1);
                                    boolean codeOk = homeSecurityDataObjects.get(3).getZone4TLS().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && homeSecurityDataObjects.get(3).getIndoorSwitch4State() == 1
                                            && homeSecurityDataObjects.get(3).getZone4State() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && homeSecurityDataObjects.get(3).getValid()) {
                                    int zoneState = Integer.valueOf(homeSecurityDataObjects.get(3).getZone5TLS().substring(0, 1));
                                    homeSecurityDataObjects.get(3).getZone5TLS().charAt(1);
                                    boolean codeOk = homeSecurityDataObjects.get(3).getZone5TLS().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && homeSecurityDataObjects.get(3).getIndoorSwitch5State() == 1
                                            && homeSecurityDataObjects.get(3).getZone5State() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && homeSecurityDataObjects.get(3).getValid()) {
                                    int zoneState = Integer.valueOf(homeSecurityDataObjects.get(3).getZone6TLS().substring(0, 1));
                                    homeSecurityDataObjects.get(3).getZone6TLS().charAt(1);
                                    boolean codeOk = homeSecurityDataObjects.get(3).getZone6TLS().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && homeSecurityDataObjects.get(3).getIndoorSwitch6State() == 1
                                            && homeSecurityDataObjects.get(3).getZone6State() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && homeSecurityDataObjects.get(3).getValid()) {
                                    int zoneState = Integer.valueOf(homeSecurityDataObjects.get(3).getZone7TLS().substring(0, 1));
                                    homeSecurityDataObjects.get(3).getZone7TLS().charAt(1);
                                    boolean codeOk = homeSecurityDataObjects.get(3).getZone7TLS().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && homeSecurityDataObjects.get(3).getIndoorSwitch7State() == 1
                                            && homeSecurityDataObjects.get(3).getZone7State() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && homeSecurityDataObjects.get(3).getValid()) {
                                    int zoneState = Integer.valueOf(homeSecurityDataObjects.get(3).getZone8TLS().substring(0, 1));
                                    homeSecurityDataObjects.get(3).getZone8TLS().charAt(1);
                                    boolean codeOk = homeSecurityDataObjects.get(3).getZone8TLS().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && homeSecurityDataObjects.get(3).getIndoorSwitch8State() == 1
                                            && homeSecurityDataObjects.get(3).getZone8State() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && homeSecurityDataObjects.get(3).getARMINtype() == 1
                                        && homeSecurityDataObjects.get(3).getValid()
                                        && homeSecurityDataObjects.get(3).getIndoorSwitch9State() == 1
                                        && homeSecurityDataObjects.get(3).getZone9State() == 1) {
                                    zoneAlarm = 1;
                                }
                                // Unit 4 for mode 2.
                                if (zoneAlarm == 0 && homeSecurityDataObjects.get(4).getValid()) {
                                    int zoneState = Integer.valueOf(homeSecurityDataObjects.get(4).getZone1TLS().substring(0, 1));
                                    homeSecurityDataObjects.get(4).getZone1TLS().charAt(1);
                                    boolean codeOk = homeSecurityDataObjects.get(4).getZone1TLS().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && homeSecurityDataObjects.get(4).getIndoorSwitch1State() == 1
                                            && homeSecurityDataObjects.get(4).getZone1State() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && homeSecurityDataObjects.get(4).getValid()) {
                                    int zoneState = Integer.valueOf(homeSecurityDataObjects.get(4).getZone2TLS().substring(0, 1));
                                    homeSecurityDataObjects.get(4).getZone2TLS().charAt(1);
                                    boolean codeOk = homeSecurityDataObjects.get(4).getZone2TLS().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && homeSecurityDataObjects.get(4).getIndoorSwitch2State() == 1
                                            && homeSecurityDataObjects.get(4).getZone2State() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && homeSecurityDataObjects.get(4).getValid()) {
                                    int zoneState = Integer.valueOf(homeSecurityDataObjects.get(4).getZone3TLS().substring(0, 1));
                                    homeSecurityDataObjects.get(4).getZone3TLS().charAt(1);
                                    boolean codeOk = homeSecurityDataObjects.get(4).getZone3TLS().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && homeSecurityDataObjects.get(4).getIndoorSwitch3State() == 1
                                            && homeSecurityDataObjects.get(4).getZone3State() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && homeSecurityDataObjects.get(4).getValid()) {
                                    int zoneState = Integer.valueOf(homeSecurityDataObjects.get(4).getZone4TLS().substring(0, 1));
                                    homeSecurityDataObjects.get(4).getZone4TLS().charAt(1);
                                    boolean codeOk = homeSecurityDataObjects.get(4).getZone4TLS().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && homeSecurityDataObjects.get(4).getIndoorSwitch4State() == 1
                                            && homeSecurityDataObjects.get(4).getZone4State() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && homeSecurityDataObjects.get(4).getValid()) {
                                    int zoneState = Integer.valueOf(homeSecurityDataObjects.get(4).getZone5TLS().substring(0, 1));
                                    homeSecurityDataObjects.get(4).getZone5TLS().charAt(1);
                                    boolean codeOk = homeSecurityDataObjects.get(4).getZone5TLS().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && homeSecurityDataObjects.get(4).getIndoorSwitch5State() == 1
                                            && homeSecurityDataObjects.get(4).getZone5State() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && homeSecurityDataObjects.get(4).getValid()) {
                                    int zoneState = Integer.valueOf(homeSecurityDataObjects.get(4).getZone6TLS().substring(0, 1));
                                    homeSecurityDataObjects.get(4).getZone6TLS().charAt(1);
                                    boolean codeOk = homeSecurityDataObjects.get(4).getZone6TLS().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && homeSecurityDataObjects.get(4).getIndoorSwitch6State() == 1
                                            && homeSecurityDataObjects.get(4).getZone6State() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && homeSecurityDataObjects.get(4).getValid()) {
                                    int zoneState = Integer.valueOf(homeSecurityDataObjects.get(4).getZone7TLS().substring(0, 1));
                                    homeSecurityDataObjects.get(4).getZone7TLS().charAt(1);
                                    boolean codeOk = homeSecurityDataObjects.get(4).getZone7TLS().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && homeSecurityDataObjects.get(4).getIndoorSwitch7State() == 1
                                            && homeSecurityDataObjects.get(4).getZone7State() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && homeSecurityDataObjects.get(4).getValid()) {
                                    int zoneState = Integer.valueOf(homeSecurityDataObjects.get(4).getZone8TLS().substring(0, 1));
                                    homeSecurityDataObjects.get(4).getZone8TLS().charAt(1);
                                    boolean codeOk = homeSecurityDataObjects.get(4).getZone8TLS().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && homeSecurityDataObjects.get(4).getIndoorSwitch8State() == 1
                                            && homeSecurityDataObjects.get(4).getZone8State() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && homeSecurityDataObjects.get(4).getARMINtype() == 1
                                        && homeSecurityDataObjects.get(4).getValid()
                                        && homeSecurityDataObjects.get(4).getIndoorSwitch9State() == 1
                                        && homeSecurityDataObjects.get(4).getZone9State() == 1) {
                                    zoneAlarm = 1;
                                }
                                // Unit 5 for mode 2.
                                if (zoneAlarm == 0 && homeSecurityDataObjects.get(5).getValid()) {
                                    int zoneState = Integer.valueOf(homeSecurityDataObjects.get(5).getZone1TLS().substring(0, 1));
                                    homeSecurityDataObjects.get(5).getZone1TLS().charAt(1);
                                    boolean codeOk = homeSecurityDataObjects.get(5).getZone1TLS().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && homeSecurityDataObjects.get(5).getIndoorSwitch1State() == 1
                                            && homeSecurityDataObjects.get(5).getZone1State() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && homeSecurityDataObjects.get(5).getValid()) {
                                    int zoneState = Integer.valueOf(homeSecurityDataObjects.get(5).getZone2TLS().substring(0, 1));
                                    homeSecurityDataObjects.get(5).getZone2TLS().charAt(1);
                                    boolean codeOk = homeSecurityDataObjects.get(5).getZone2TLS().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && homeSecurityDataObjects.get(5).getIndoorSwitch2State() == 1
                                            && homeSecurityDataObjects.get(5).getZone2State() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && homeSecurityDataObjects.get(5).getValid()) {
                                    int zoneState = Integer.valueOf(homeSecurityDataObjects.get(5).getZone3TLS().substring(0, 1));
                                    homeSecurityDataObjects.get(5).getZone3TLS().charAt(1);
                                    boolean codeOk = homeSecurityDataObjects.get(5).getZone3TLS().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && homeSecurityDataObjects.get(5).getIndoorSwitch3State() == 1
                                            && homeSecurityDataObjects.get(5).getZone3State() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && homeSecurityDataObjects.get(5).getValid()) {
                                    int zoneState = Integer.valueOf(homeSecurityDataObjects.get(5).getZone4TLS().substring(0, 1));
                                    homeSecurityDataObjects.get(5).getZone4TLS().charAt(1);
                                    boolean codeOk = homeSecurityDataObjects.get(5).getZone4TLS().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && homeSecurityDataObjects.get(5).getIndoorSwitch4State() == 1
                                            && homeSecurityDataObjects.get(5).getZone4State() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && homeSecurityDataObjects.get(5).getValid()) {
                                    int zoneState = Integer.valueOf(homeSecurityDataObjects.get(5).getZone5TLS().substring(0, 1));
                                    homeSecurityDataObjects.get(5).getZone5TLS().charAt(1);
                                    boolean codeOk = homeSecurityDataObjects.get(5).getZone5TLS().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && homeSecurityDataObjects.get(5).getIndoorSwitch5State() == 1
                                            && homeSecurityDataObjects.get(5).getZone5State() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && homeSecurityDataObjects.get(5).getValid()) {
                                    int zoneState = Integer.valueOf(homeSecurityDataObjects.get(5).getZone6TLS().substring(0, 1));
                                    homeSecurityDataObjects.get(5).getZone6TLS().charAt(1);
                                    boolean codeOk = homeSecurityDataObjects.get(5).getZone6TLS().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && homeSecurityDataObjects.get(5).getIndoorSwitch6State() == 1
                                            && homeSecurityDataObjects.get(5).getZone6State() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && homeSecurityDataObjects.get(5).getValid()) {
                                    int zoneState = Integer.valueOf(homeSecurityDataObjects.get(5).getZone7TLS().substring(0, 1));
                                    homeSecurityDataObjects.get(5).getZone7TLS().charAt(1);
                                    boolean codeOk = homeSecurityDataObjects.get(5).getZone7TLS().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && homeSecurityDataObjects.get(5).getIndoorSwitch7State() == 1
                                            && homeSecurityDataObjects.get(5).getZone7State() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && homeSecurityDataObjects.get(5).getValid()) {
                                    int zoneState = Integer.valueOf(homeSecurityDataObjects.get(5).getZone8TLS().substring(0, 1));
                                    homeSecurityDataObjects.get(5).getZone8TLS().charAt(1);
                                    boolean codeOk = homeSecurityDataObjects.get(5).getZone8TLS().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && homeSecurityDataObjects.get(5).getIndoorSwitch8State() == 1
                                            && homeSecurityDataObjects.get(5).getZone8State() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && homeSecurityDataObjects.get(5).getARMINtype() == 1
                                        && homeSecurityDataObjects.get(5).getValid()
                                        && homeSecurityDataObjects.get(5).getIndoorSwitch9State() == 1
                                        && homeSecurityDataObjects.get(5).getZone9State() == 1) {
                                    zoneAlarm = 1;
                                }
                                // Unit 6 for mode 2.
                                if (zoneAlarm == 0 && homeSecurityDataObjects.get(6).getValid()) {
                                    int zoneState = Integer.valueOf(homeSecurityDataObjects.get(6).getZone1TLS().substring(0, 1));
                                    homeSecurityDataObjects.get(6).getZone1TLS().charAt(1);
                                    boolean codeOk = homeSecurityDataObjects.get(6).getZone1TLS().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && homeSecurityDataObjects.get(6).getIndoorSwitch1State() == 1
                                            && homeSecurityDataObjects.get(6).getZone1State() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && homeSecurityDataObjects.get(6).getValid()) {
                                    int zoneState = Integer.valueOf(homeSecurityDataObjects.get(6).getZone2TLS().substring(0, 1));
                                    homeSecurityDataObjects.get(6).getZone2TLS().charAt(1);
                                    boolean codeOk = homeSecurityDataObjects.get(6).getZone2TLS().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && homeSecurityDataObjects.get(6).getIndoorSwitch2State() == 1
                                            && homeSecurityDataObjects.get(6).getZone2State() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && homeSecurityDataObjects.get(6).getValid()) {
                                    int zoneState = Integer.valueOf(homeSecurityDataObjects.get(6).getZone3TLS().substring(0, 1));
                                    homeSecurityDataObjects.get(6).getZone3TLS().charAt(1);
                                    boolean codeOk = homeSecurityDataObjects.get(6).getZone3TLS().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && homeSecurityDataObjects.get(6).getIndoorSwitch3State() == 1
                                            && homeSecurityDataObjects.get(6).getZone3State() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && homeSecurityDataObjects.get(6).getValid()) {
                                    int zoneState = Integer.valueOf(homeSecurityDataObjects.get(6).getZone4TLS().substring(0, 1));
                                    homeSecurityDataObjects.get(6).getZone4TLS().charAt(1);
                                    boolean codeOk = homeSecurityDataObjects.get(6).getZone4TLS().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && homeSecurityDataObjects.get(6).getIndoorSwitch4State() == 1
                                            && homeSecurityDataObjects.get(6).getZone4State() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && homeSecurityDataObjects.get(6).getValid()) {
                                    int zoneState = Integer.valueOf(homeSecurityDataObjects.get(6).getZone5TLS().substring(0, 1));
                                    homeSecurityDataObjects.get(6).getZone5TLS().charAt(1);
                                    boolean codeOk = homeSecurityDataObjects.get(6).getZone5TLS().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && homeSecurityDataObjects.get(6).getIndoorSwitch5State() == 1
                                            && homeSecurityDataObjects.get(6).getZone5State() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && homeSecurityDataObjects.get(6).getValid()) {
                                    int zoneState = Integer.valueOf(homeSecurityDataObjects.get(6).getZone6TLS().substring(0, 1));
                                    homeSecurityDataObjects.get(6).getZone6TLS().charAt(1);
                                    boolean codeOk = homeSecurityDataObjects.get(6).getZone6TLS().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && homeSecurityDataObjects.get(6).getIndoorSwitch6State() == 1
                                            && homeSecurityDataObjects.get(6).getZone6State() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && homeSecurityDataObjects.get(6).getValid()) {
                                    int zoneState = Integer.valueOf(homeSecurityDataObjects.get(6).getZone7TLS().substring(0, 1));
                                    homeSecurityDataObjects.get(6).getZone7TLS().charAt(1);
                                    boolean codeOk = homeSecurityDataObjects.get(6).getZone7TLS().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && homeSecurityDataObjects.get(6).getIndoorSwitch7State() == 1
                                            && homeSecurityDataObjects.get(6).getZone7State() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && homeSecurityDataObjects.get(6).getValid()) {
                                    int zoneState = Integer.valueOf(homeSecurityDataObjects.get(6).getZone8TLS().substring(0, 1));
                                    homeSecurityDataObjects.get(6).getZone8TLS().charAt(1);
                                    boolean codeOk = homeSecurityDataObjects.get(6).getZone8TLS().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && homeSecurityDataObjects.get(6).getIndoorSwitch8State() == 1
                                            && homeSecurityDataObjects.get(6).getZone8State() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && homeSecurityDataObjects.get(6).getARMINtype() == 1
                                        && homeSecurityDataObjects.get(6).getValid()
                                        && homeSecurityDataObjects.get(6).getIndoorSwitch9State() == 1
                                        && homeSecurityDataObjects.get(6).getZone9State() == 1) {
                                    zoneAlarm = 1;
                                }
                                // Unit 7 for mode 2, the last index read.
                                if (zoneAlarm == 0 && homeSecurityDataObjects.get(7).getValid()) {
                                    int zoneState = Integer.valueOf(homeSecurityDataObjects.get(7).getZone1TLS().substring(0, 1));
                                    homeSecurityDataObjects.get(7).getZone1TLS().charAt(1);
                                    boolean codeOk = homeSecurityDataObjects.get(7).getZone1TLS().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && homeSecurityDataObjects.get(7).getIndoorSwitch1State() == 1
                                            && homeSecurityDataObjects.get(7).getZone1State() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && homeSecurityDataObjects.get(7).getValid()) {
                                    int zoneState = Integer.valueOf(homeSecurityDataObjects.get(7).getZone2TLS().substring(0, 1));
                                    homeSecurityDataObjects.get(7).getZone2TLS().charAt(1);
                                    boolean codeOk = homeSecurityDataObjects.get(7).getZone2TLS().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && homeSecurityDataObjects.get(7).getIndoorSwitch2State() == 1
                                            && homeSecurityDataObjects.get(7).getZone2State() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && homeSecurityDataObjects.get(7).getValid()) {
                                    int zoneState = Integer.valueOf(homeSecurityDataObjects.get(7).getZone3TLS().substring(0, 1));
                                    homeSecurityDataObjects.get(7).getZone3TLS().charAt(1);
                                    boolean codeOk = homeSecurityDataObjects.get(7).getZone3TLS().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && homeSecurityDataObjects.get(7).getIndoorSwitch3State() == 1
                                            && homeSecurityDataObjects.get(7).getZone3State() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && homeSecurityDataObjects.get(7).getValid()) {
                                    int zoneState = Integer.valueOf(homeSecurityDataObjects.get(7).getZone4TLS().substring(0, 1));
                                    homeSecurityDataObjects.get(7).getZone4TLS().charAt(1);
                                    boolean codeOk = homeSecurityDataObjects.get(7).getZone4TLS().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && homeSecurityDataObjects.get(7).getIndoorSwitch4State() == 1
                                            && homeSecurityDataObjects.get(7).getZone4State() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && homeSecurityDataObjects.get(7).getValid()) {
                                    int zoneState = Integer.valueOf(homeSecurityDataObjects.get(7).getZone5TLS().substring(0, 1));
                                    homeSecurityDataObjects.get(7).getZone5TLS().charAt(1);
                                    boolean codeOk = homeSecurityDataObjects.get(7).getZone5TLS().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && homeSecurityDataObjects.get(7).getIndoorSwitch5State() == 1
                                            && homeSecurityDataObjects.get(7).getZone5State() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && homeSecurityDataObjects.get(7).getValid()) {
                                    int zoneState = Integer.valueOf(homeSecurityDataObjects.get(7).getZone6TLS().substring(0, 1));
                                    homeSecurityDataObjects.get(7).getZone6TLS().charAt(1);
                                    boolean codeOk = homeSecurityDataObjects.get(7).getZone6TLS().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && homeSecurityDataObjects.get(7).getIndoorSwitch6State() == 1
                                            && homeSecurityDataObjects.get(7).getZone6State() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && homeSecurityDataObjects.get(7).getValid()) {
                                    int zoneState = Integer.valueOf(homeSecurityDataObjects.get(7).getZone7TLS().substring(0, 1));
                                    homeSecurityDataObjects.get(7).getZone7TLS().charAt(1);
                                    boolean codeOk = homeSecurityDataObjects.get(7).getZone7TLS().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && homeSecurityDataObjects.get(7).getIndoorSwitch7State() == 1
                                            && homeSecurityDataObjects.get(7).getZone7State() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && homeSecurityDataObjects.get(7).getValid()) {
                                    int zoneState = Integer.valueOf(homeSecurityDataObjects.get(7).getZone8TLS().substring(0, 1));
                                    homeSecurityDataObjects.get(7).getZone8TLS().charAt(1);
                                    boolean codeOk = homeSecurityDataObjects.get(7).getZone8TLS().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && homeSecurityDataObjects.get(7).getIndoorSwitch8State() == 1
                                            && homeSecurityDataObjects.get(7).getZone8State() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && homeSecurityDataObjects.get(7).getARMINtype() == 1
                                        && homeSecurityDataObjects.get(7).getValid()
                                        && homeSecurityDataObjects.get(7).getIndoorSwitch9State() == 1
                                        && homeSecurityDataObjects.get(7).getZone9State() == 1) {
                                    zoneAlarm = 1;
                                }
                                // A fault blocks mode 2 the same way: no command, only
                                // showHintDialog.
                                if (zoneAlarm != 0) {
                                    Logger.d("######", "防區異常2");
                                    showHintDialog(activity);
                                    break;
                                }
                                try {
                                    // Cmd carries setHomeSecurityMode, 2 here.
                                    activity.app.publishToTopicsX("{\"action\":\"mqttsetSecurityStatus\",\"data\":{\"Command\":\"DestIP=1&Cmd=" + setHomeSecurityMode + "&Name=" + deviceName + "&PassWord=" + securityPassword + "\",");
                                } catch (MqttException e) {
                                    e.printStackTrace();
                                }
                                break;
                            }
                            // Mode 3 runs the same 72 checks, with each zone's enable flag taken
                            // from mode3ZoneN.
                            case 3: {
                                int zoneAlarm = 0;
                                // Unit 0, zone 1 for mode 3. The state, code and active tests are
                                // unchanged.
                                if (zoneAlarm == 0 && homeSecurityDataObjects.get(0).getValid()) {
                                    int zoneState = Integer.valueOf(homeSecurityDataObjects.get(0).getZone1TLS().substring(0, 1));
                                    homeSecurityDataObjects.get(0).getZone1TLS().charAt(1);
                                    boolean codeOk = homeSecurityDataObjects.get(0).getZone1TLS().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && homeSecurityDataObjects.get(0).getSleepSwitch1State() == 1
                                            && homeSecurityDataObjects.get(0).getZone1State() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && homeSecurityDataObjects.get(0).getValid()) {
                                    int zoneState = Integer.valueOf(homeSecurityDataObjects.get(0).getZone2TLS().substring(0, 1));
                                    homeSecurityDataObjects.get(0).getZone2TLS().charAt(1);
                                    boolean codeOk = homeSecurityDataObjects.get(0).getZone2TLS().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && homeSecurityDataObjects.get(0).getSleepSwitch2State() == 1
                                            && homeSecurityDataObjects.get(0).getZone2State() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && homeSecurityDataObjects.get(0).getValid()) {
                                    int zoneState = Integer.valueOf(homeSecurityDataObjects.get(0).getZone3TLS().substring(0, 1));
                                    homeSecurityDataObjects.get(0).getZone3TLS().charAt(1);
                                    boolean codeOk = homeSecurityDataObjects.get(0).getZone3TLS().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && homeSecurityDataObjects.get(0).getSleepSwitch3State() == 1
                                            && homeSecurityDataObjects.get(0).getZone3State() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && homeSecurityDataObjects.get(0).getValid()) {
                                    int zoneState = Integer.valueOf(homeSecurityDataObjects.get(0).getZone4TLS().substring(0, 1));
                                    homeSecurityDataObjects.get(0).getZone4TLS().charAt(1);
                                    boolean codeOk = homeSecurityDataObjects.get(0).getZone4TLS().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && homeSecurityDataObjects.get(0).getSleepSwitch4State() == 1
                                            && homeSecurityDataObjects.get(0).getZone4State() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && homeSecurityDataObjects.get(0).getValid()) {
                                    int zoneState = Integer.valueOf(homeSecurityDataObjects.get(0).getZone5TLS().substring(0, 1));
                                    homeSecurityDataObjects.get(0).getZone5TLS().charAt(1);
                                    boolean codeOk = homeSecurityDataObjects.get(0).getZone5TLS().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && homeSecurityDataObjects.get(0).getSleepSwitch5State() == 1
                                            && homeSecurityDataObjects.get(0).getZone5State() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && homeSecurityDataObjects.get(0).getValid()) {
                                    int zoneState = Integer.valueOf(homeSecurityDataObjects.get(0).getZone6TLS().substring(0, 1));
                                    homeSecurityDataObjects.get(0).getZone6TLS().charAt(1);
                                    boolean codeOk = homeSecurityDataObjects.get(0).getZone6TLS().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && homeSecurityDataObjects.get(0).getSleepSwitch6State() == 1
                                            && homeSecurityDataObjects.get(0).getZone6State() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && homeSecurityDataObjects.get(0).getValid()) {
                                    int zoneState = Integer.valueOf(homeSecurityDataObjects.get(0).getZone7TLS().substring(0, 1));
                                    homeSecurityDataObjects.get(0).getZone7TLS().charAt(1);
                                    boolean codeOk = homeSecurityDataObjects.get(0).getZone7TLS().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && homeSecurityDataObjects.get(0).getSleepSwitch7State() == 1
                                            && homeSecurityDataObjects.get(0).getZone7State() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && homeSecurityDataObjects.get(0).getValid()) {
                                    int zoneState = Integer.valueOf(homeSecurityDataObjects.get(0).getZone8TLS().substring(0, 1));
                                    homeSecurityDataObjects.get(0).getZone8TLS().charAt(1);
                                    boolean codeOk = homeSecurityDataObjects.get(0).getZone8TLS().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && homeSecurityDataObjects.get(0).getSleepSwitch8State() == 1
                                            && homeSecurityDataObjects.get(0).getZone8State() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                // Zone 9 for mode 3 needs zone9Type() 1, online, mode3Zone9 1 and
                                // zone9Active 1.
                                if (zoneAlarm == 0 && homeSecurityDataObjects.get(0).getARMINtype() == 1
                                        && homeSecurityDataObjects.get(0).getValid()
                                        && homeSecurityDataObjects.get(0).getSleepSwitch9State() == 1
                                        && homeSecurityDataObjects.get(0).getZone9State() == 1) {
                                    zoneAlarm = 1;
                                }
                                // Unit 1 for mode 3. It is only read while no fault has been
                                // found.
                                if (zoneAlarm == 0 && homeSecurityDataObjects.get(1).getValid()) {
                                    int zoneState = Integer.valueOf(homeSecurityDataObjects.get(1).getZone1TLS().substring(0, 1));
                                    homeSecurityDataObjects.get(1).getZone1TLS().charAt(1);
                                    boolean codeOk = homeSecurityDataObjects.get(1).getZone1TLS().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && homeSecurityDataObjects.get(1).getSleepSwitch1State() == 1
                                            && homeSecurityDataObjects.get(1).getZone1State() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && homeSecurityDataObjects.get(1).getValid()) {
                                    int zoneState = Integer.valueOf(homeSecurityDataObjects.get(1).getZone2TLS().substring(0, 1));
                                    homeSecurityDataObjects.get(1).getZone2TLS().charAt(1);
                                    boolean codeOk = homeSecurityDataObjects.get(1).getZone2TLS().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && homeSecurityDataObjects.get(1).getSleepSwitch2State() == 1
                                            && homeSecurityDataObjects.get(1).getZone2State() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && homeSecurityDataObjects.get(1).getValid()) {
                                    int zoneState = Integer.valueOf(homeSecurityDataObjects.get(1).getZone3TLS().substring(0, 1));
                                    homeSecurityDataObjects.get(1).getZone3TLS().charAt(1);
                                    boolean codeOk = homeSecurityDataObjects.get(1).getZone3TLS().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && homeSecurityDataObjects.get(1).getSleepSwitch3State() == 1
                                            && homeSecurityDataObjects.get(1).getZone3State() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && homeSecurityDataObjects.get(1).getValid()) {
                                    int zoneState = Integer.valueOf(homeSecurityDataObjects.get(1).getZone4TLS().substring(0, 1));
                                    homeSecurityDataObjects.get(1).getZone4TLS().charAt(1);
                                    boolean codeOk = homeSecurityDataObjects.get(1).getZone4TLS().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && homeSecurityDataObjects.get(1).getSleepSwitch4State() == 1
                                            && homeSecurityDataObjects.get(1).getZone4State() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && homeSecurityDataObjects.get(1).getValid()) {
                                    int zoneState = Integer.valueOf(homeSecurityDataObjects.get(1).getZone5TLS().substring(0, 1));
                                    homeSecurityDataObjects.get(1).getZone5TLS().charAt(1);
                                    boolean codeOk = homeSecurityDataObjects.get(1).getZone5TLS().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && homeSecurityDataObjects.get(1).getSleepSwitch5State() == 1
                                            && homeSecurityDataObjects.get(1).getZone5State() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && homeSecurityDataObjects.get(1).getValid()) {
                                    int zoneState = Integer.valueOf(homeSecurityDataObjects.get(1).getZone6TLS().substring(0, 1));
                                    homeSecurityDataObjects.get(1).getZone6TLS().charAt(1);
                                    boolean codeOk = homeSecurityDataObjects.get(1).getZone6TLS().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && homeSecurityDataObjects.get(1).getSleepSwitch6State() == 1
                                            && homeSecurityDataObjects.get(1).getZone6State() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && homeSecurityDataObjects.get(1).getValid()) {
                                    int zoneState = Integer.valueOf(homeSecurityDataObjects.get(1).getZone7TLS().substring(0, 1));
                                    homeSecurityDataObjects.get(1).getZone7TLS().charAt(1);
                                    boolean codeOk = homeSecurityDataObjects.get(1).getZone7TLS().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && homeSecurityDataObjects.get(1).getSleepSwitch7State() == 1
                                            && homeSecurityDataObjects.get(1).getZone7State() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && homeSecurityDataObjects.get(1).getValid()) {
                                    int zoneState = Integer.valueOf(homeSecurityDataObjects.get(1).getZone8TLS().substring(0, 1));
                                    homeSecurityDataObjects.get(1).getZone8TLS().charAt(1);
                                    boolean codeOk = homeSecurityDataObjects.get(1).getZone8TLS().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && homeSecurityDataObjects.get(1).getSleepSwitch8State() == 1
                                            && homeSecurityDataObjects.get(1).getZone8State() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && homeSecurityDataObjects.get(1).getARMINtype() == 1
                                        && homeSecurityDataObjects.get(1).getValid()
                                        && homeSecurityDataObjects.get(1).getSleepSwitch9State() == 1
                                        && homeSecurityDataObjects.get(1).getZone9State() == 1) {
                                    zoneAlarm = 1;
                                }
                                // Unit 2 for mode 3.
                                if (zoneAlarm == 0 && homeSecurityDataObjects.get(2).getValid()) {
                                    int zoneState = Integer.valueOf(homeSecurityDataObjects.get(2).getZone1TLS().substring(0, 1));
                                    homeSecurityDataObjects.get(2).getZone1TLS().charAt(1);
                                    boolean codeOk = homeSecurityDataObjects.get(2).getZone1TLS().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && homeSecurityDataObjects.get(2).getSleepSwitch1State() == 1
                                            && homeSecurityDataObjects.get(2).getZone1State() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && homeSecurityDataObjects.get(2).getValid()) {
                                    int zoneState = Integer.valueOf(homeSecurityDataObjects.get(2).getZone2TLS().substring(0, 1));
                                    homeSecurityDataObjects.get(2).getZone2TLS().charAt(1);
                                    boolean codeOk = homeSecurityDataObjects.get(2).getZone2TLS().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && homeSecurityDataObjects.get(2).getSleepSwitch2State() == 1
                                            && homeSecurityDataObjects.get(2).getZone2State() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && homeSecurityDataObjects.get(2).getValid()) {
                                    int zoneState = Integer.valueOf(homeSecurityDataObjects.get(2).getZone3TLS().substring(0, 1));
                                    homeSecurityDataObjects.get(2).getZone3TLS().charAt(1);
                                    boolean codeOk = homeSecurityDataObjects.get(2).getZone3TLS().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && homeSecurityDataObjects.get(2).getSleepSwitch3State() == 1
                                            && homeSecurityDataObjects.get(2).getZone3State() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && homeSecurityDataObjects.get(2).getValid()) {
                                    int zoneState = Integer.valueOf(homeSecurityDataObjects.get(2).getZone4TLS().substring(0, 1));
                                    homeSecurityDataObjects.get(2).getZone4TLS().charAt(1);
                                    boolean codeOk = homeSecurityDataObjects.get(2).getZone4TLS().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && homeSecurityDataObjects.get(2).getSleepSwitch4State() == 1
                                            && homeSecurityDataObjects.get(2).getZone4State() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && homeSecurityDataObjects.get(2).getValid()) {
                                    int zoneState = Integer.valueOf(homeSecurityDataObjects.get(2).getZone5TLS().substring(0, 1));
                                    homeSecurityDataObjects.get(2).getZone5TLS().charAt(1);
                                    boolean codeOk = homeSecurityDataObjects.get(2).getZone5TLS().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && homeSecurityDataObjects.get(2).getSleepSwitch5State() == 1
                                            && homeSecurityDataObjects.get(2).getZone5State() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && homeSecurityDataObjects.get(2).getValid()) {
                                    int zoneState = Integer.valueOf(homeSecurityDataObjects.get(2).getZone6TLS().substring(0, 1));
                                    homeSecurityDataObjects.get(2).getZone6TLS().charAt(1);
                                    boolean codeOk = homeSecurityDataObjects.get(2).getZone6TLS().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && homeSecurityDataObjects.get(2).getSleepSwitch6State() == 1
                                            && homeSecurityDataObjects.get(2).getZone6State() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && homeSecurityDataObjects.get(2).getValid()) {
                                    int zoneState = Integer.valueOf(homeSecurityDataObjects.get(2).getZone7TLS().substring(0, 1));
                                    homeSecurityDataObjects.get(2).getZone7TLS().charAt(1);
                                    boolean codeOk = homeSecurityDataObjects.get(2).getZone7TLS().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && homeSecurityDataObjects.get(2).getSleepSwitch7State() == 1
                                            && homeSecurityDataObjects.get(2).getZone7State() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && homeSecurityDataObjects.get(2).getValid()) {
                                    int zoneState = Integer.valueOf(homeSecurityDataObjects.get(2).getZone8TLS().substring(0, 1));
                                    homeSecurityDataObjects.get(2).getZone8TLS().charAt(1);
                                    boolean codeOk = homeSecurityDataObjects.get(2).getZone8TLS().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && homeSecurityDataObjects.get(2).getSleepSwitch8State() == 1
                                            && homeSecurityDataObjects.get(2).getZone8State() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && homeSecurityDataObjects.get(2).getARMINtype() == 1
                                        && homeSecurityDataObjects.get(2).getValid()
                                        && homeSecurityDataObjects.get(2).getSleepSwitch9State() == 1
                                        && homeSecurityDataObjects.get(2).getZone9State() == 1) {
                                    zoneAlarm = 1;
                                }
                                // Unit 3 for mode 3.
                                if (zoneAlarm == 0 && homeSecurityDataObjects.get(3).getValid()) {
                                    int zoneState = Integer.valueOf(homeSecurityDataObjects.get(3).getZone1TLS().substring(0, 1));
                                    homeSecurityDataObjects.get(3).getZone1TLS().charAt(1);
                                    boolean codeOk = homeSecurityDataObjects.get(3).getZone1TLS().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && homeSecurityDataObjects.get(3).getSleepSwitch1State() == 1
                                            && homeSecurityDataObjects.get(3).getZone1State() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && homeSecurityDataObjects.get(3).getValid()) {
                                    int zoneState = Integer.valueOf(homeSecurityDataObjects.get(3).getZone2TLS().substring(0, 1));
                                    homeSecurityDataObjects.get(3).getZone2TLS().charAt(1);
                                    boolean codeOk = homeSecurityDataObjects.get(3).getZone2TLS().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && homeSecurityDataObjects.get(3).getSleepSwitch2State() == 1
                                            && homeSecurityDataObjects.get(3).getZone2State() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && homeSecurityDataObjects.get(3).getValid()) {
                                    int zoneState = Integer.valueOf(homeSecurityDataObjects.get(3).getZone3TLS().substring(0, 1));
                                    homeSecurityDataObjects.get(3).getZone3TLS().charAt(1);
                                    boolean codeOk = homeSecurityDataObjects.get(3).getZone3TLS().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && homeSecurityDataObjects.get(3).getSleepSwitch3State() == 1
                                            && homeSecurityDataObjects.get(3).getZone3State() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && homeSecurityDataObjects.get(3).getValid()) {
                                    int zoneState = Integer.valueOf(homeSecurityDataObjects.get(3).getZone4TLS().substring(0, 1));
                                    homeSecurityDataObjects.get(3).getZone4TLS().charAt(1);
                                    boolean codeOk = homeSecurityDataObjects.get(3).getZone4TLS().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && homeSecurityDataObjects.get(3).getSleepSwitch4State() == 1
                                            && homeSecurityDataObjects.get(3).getZone4State() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && homeSecurityDataObjects.get(3).getValid()) {
                                    int zoneState = Integer.valueOf(homeSecurityDataObjects.get(3).getZone5TLS().substring(0, 1));
                                    homeSecurityDataObjects.get(3).getZone5TLS().charAt(1);
                                    boolean codeOk = homeSecurityDataObjects.get(3).getZone5TLS().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && homeSecurityDataObjects.get(3).getSleepSwitch5State() == 1
                                            && homeSecurityDataObjects.get(3).getZone5State() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && homeSecurityDataObjects.get(3).getValid()) {
                                    int zoneState = Integer.valueOf(homeSecurityDataObjects.get(3).getZone6TLS().substring(0, 1));
                                    homeSecurityDataObjects.get(3).getZone6TLS().charAt(1);
                                    boolean codeOk = homeSecurityDataObjects.get(3).getZone6TLS().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && homeSecurityDataObjects.get(3).getSleepSwitch6State() == 1
                                            && homeSecurityDataObjects.get(3).getZone6State() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && homeSecurityDataObjects.get(3).getValid()) {
                                    int zoneState = Integer.valueOf(homeSecurityDataObjects.get(3).getZone7TLS().substring(0, 1));
                                    homeSecurityDataObjects.get(3).getZone7TLS().charAt(1);
                                    boolean codeOk = homeSecurityDataObjects.get(3).getZone7TLS().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && homeSecurityDataObjects.get(3).getSleepSwitch7State() == 1
                                            && homeSecurityDataObjects.get(3).getZone7State() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && homeSecurityDataObjects.get(3).getValid()) {
                                    int zoneState = Integer.valueOf(homeSecurityDataObjects.get(3).getZone8TLS().substring(0, 1));
                                    homeSecurityDataObjects.get(3).getZone8TLS().charAt(1);
                                    boolean codeOk = homeSecurityDataObjects.get(3).getZone8TLS().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && homeSecurityDataObjects.get(3).getSleepSwitch8State() == 1
                                            && homeSecurityDataObjects.get(3).getZone8State() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && homeSecurityDataObjects.get(3).getARMINtype() == 1
                                        && homeSecurityDataObjects.get(3).getValid()
                                        && homeSecurityDataObjects.get(3).getSleepSwitch9State() == 1
                                        && homeSecurityDataObjects.get(3).getZone9State() == 1) {
                                    zoneAlarm = 1;
                                }
                                // Unit 4 for mode 3.
                                if (zoneAlarm == 0 && homeSecurityDataObjects.get(4).getValid()) {
                                    int zoneState = Integer.valueOf(homeSecurityDataObjects.get(4).getZone1TLS().substring(0, 1));
                                    homeSecurityDataObjects.get(4).getZone1TLS().charAt(1);
                                    boolean codeOk = homeSecurityDataObjects.get(4).getZone1TLS().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && homeSecurityDataObjects.get(4).getSleepSwitch1State() == 1
                                            && homeSecurityDataObjects.get(4).getZone1State() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && homeSecurityDataObjects.get(4).getValid()) {
                                    int zoneState = Integer.valueOf(homeSecurityDataObjects.get(4).getZone2TLS().substring(0, 1));
                                    homeSecurityDataObjects.get(4).getZone2TLS().charAt(1);
                                    boolean codeOk = homeSecurityDataObjects.get(4).getZone2TLS().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && homeSecurityDataObjects.get(4).getSleepSwitch2State() == 1
                                            && homeSecurityDataObjects.get(4).getZone2State() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && homeSecurityDataObjects.get(4).getValid()) {
                                    int zoneState = Integer.valueOf(homeSecurityDataObjects.get(4).getZone3TLS().substring(0, 1));
                                    homeSecurityDataObjects.get(4).getZone3TLS().charAt(1);
                                    boolean codeOk = homeSecurityDataObjects.get(4).getZone3TLS().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && homeSecurityDataObjects.get(4).getSleepSwitch3State() == 1
                                            && homeSecurityDataObjects.get(4).getZone3State() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && homeSecurityDataObjects.get(4).getValid()) {
                                    int zoneState = Integer.valueOf(homeSecurityDataObjects.get(4).getZone4TLS().substring(0, 1));
                                    homeSecurityDataObjects.get(4).getZone4TLS().charAt(1);
                                    boolean codeOk = homeSecurityDataObjects.get(4).getZone4TLS().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && homeSecurityDataObjects.get(4).getSleepSwitch4State() == 1
                                            && homeSecurityDataObjects.get(4).getZone4State() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && homeSecurityDataObjects.get(4).getValid()) {
                                    int zoneState = Integer.valueOf(homeSecurityDataObjects.get(4).getZone5TLS().substring(0, 1));
                                    homeSecurityDataObjects.get(4).getZone5TLS().charAt(1);
                                    boolean codeOk = homeSecurityDataObjects.get(4).getZone5TLS().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && homeSecurityDataObjects.get(4).getSleepSwitch5State() == 1
                                            && homeSecurityDataObjects.get(4).getZone5State() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && homeSecurityDataObjects.get(4).getValid()) {
                                    int zoneState = Integer.valueOf(homeSecurityDataObjects.get(4).getZone6TLS().substring(0, 1));
                                    homeSecurityDataObjects.get(4).getZone6TLS().charAt(1);
                                    boolean codeOk = homeSecurityDataObjects.get(4).getZone6TLS().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && homeSecurityDataObjects.get(4).getSleepSwitch6State() == 1
                                            && homeSecurityDataObjects.get(4).getZone6State() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && homeSecurityDataObjects.get(4).getValid()) {
                                    int zoneState = Integer.valueOf(homeSecurityDataObjects.get(4).getZone7TLS().substring(0, 1));
                                    homeSecurityDataObjects.get(4).getZone7TLS().charAt(1);
                                    boolean codeOk = homeSecurityDataObjects.get(4).getZone7TLS().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && homeSecurityDataObjects.get(4).getSleepSwitch7State() == 1
                                            && homeSecurityDataObjects.get(4).getZone7State() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && homeSecurityDataObjects.get(4).getValid()) {
                                    int zoneState = Integer.valueOf(homeSecurityDataObjects.get(4).getZone8TLS().substring(0, 1));
                                    homeSecurityDataObjects.get(4).getZone8TLS().charAt(1);
                                    boolean codeOk = homeSecurityDataObjects.get(4).getZone8TLS().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && homeSecurityDataObjects.get(4).getSleepSwitch8State() == 1
                                            && homeSecurityDataObjects.get(4).getZone8State() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && homeSecurityDataObjects.get(4).getARMINtype() == 1
                                        && homeSecurityDataObjects.get(4).getValid()
                                        && homeSecurityDataObjects.get(4).getSleepSwitch9State() == 1
                                        && homeSecurityDataObjects.get(4).getZone9State() == 1) {
                                    zoneAlarm = 1;
                                }
                                // Unit 5 for mode 3.
                                if (zoneAlarm == 0 && homeSecurityDataObjects.get(5).getValid()) {
                                    int zoneState = Integer.valueOf(homeSecurityDataObjects.get(5).getZone1TLS().substring(0, 1));
                                    homeSecurityDataObjects.get(5).getZone1TLS().charAt(1);
                                    boolean codeOk = homeSecurityDataObjects.get(5).getZone1TLS().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && homeSecurityDataObjects.get(5).getSleepSwitch1State() == 1
                                            && homeSecurityDataObjects.get(5).getZone1State() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && homeSecurityDataObjects.get(5).getValid()) {
                                    int zoneState = Integer.valueOf(homeSecurityDataObjects.get(5).getZone2TLS().substring(0, 1));
                                    homeSecurityDataObjects.get(5).getZone2TLS().charAt(1);
                                    boolean codeOk = homeSecurityDataObjects.get(5).getZone2TLS().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && homeSecurityDataObjects.get(5).getSleepSwitch2State() == 1
                                            && homeSecurityDataObjects.get(5).getZone2State() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && homeSecurityDataObjects.get(5).getValid()) {
                                    int zoneState = Integer.valueOf(homeSecurityDataObjects.get(5).getZone3TLS().substring(0, 1));
                                    homeSecurityDataObjects.get(5).getZone3TLS().charAt(1);
                                    boolean codeOk = homeSecurityDataObjects.get(5).getZone3TLS().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && homeSecurityDataObjects.get(5).getSleepSwitch3State() == 1
                                            && homeSecurityDataObjects.get(5).getZone3State() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && homeSecurityDataObjects.get(5).getValid()) {
                                    int zoneState = Integer.valueOf(homeSecurityDataObjects.get(5).getZone4TLS().substring(0, 1));
                                    homeSecurityDataObjects.get(5).getZone4TLS().charAt(1);
                                    boolean codeOk = homeSecurityDataObjects.get(5).getZone4TLS().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && homeSecurityDataObjects.get(5).getSleepSwitch4State() == 1
                                            && homeSecurityDataObjects.get(5).getZone4State() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && homeSecurityDataObjects.get(5).getValid()) {
                                    int zoneState = Integer.valueOf(homeSecurityDataObjects.get(5).getZone5TLS().substring(0, 1));
                                    homeSecurityDataObjects.get(5).getZone5TLS().charAt(1);
                                    boolean codeOk = homeSecurityDataObjects.get(5).getZone5TLS().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && homeSecurityDataObjects.get(5).getSleepSwitch5State() == 1
                                            && homeSecurityDataObjects.get(5).getZone5State() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && homeSecurityDataObjects.get(5).getValid()) {
                                    int zoneState = Integer.valueOf(homeSecurityDataObjects.get(5).getZone6TLS().substring(0, 1));
                                    homeSecurityDataObjects.get(5).getZone6TLS().charAt(1);
                                    boolean codeOk = homeSecurityDataObjects.get(5).getZone6TLS().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && homeSecurityDataObjects.get(5).getSleepSwitch6State() == 1
                                            && homeSecurityDataObjects.get(5).getZone6State() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && homeSecurityDataObjects.get(5).getValid()) {
                                    int zoneState = Integer.valueOf(homeSecurityDataObjects.get(5).getZone7TLS().substring(0, 1));
                                    homeSecurityDataObjects.get(5).getZone7TLS().charAt(1);
                                    boolean codeOk = homeSecurityDataObjects.get(5).getZone7TLS().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && homeSecurityDataObjects.get(5).getSleepSwitch7State() == 1
                                            && homeSecurityDataObjects.get(5).getZone7State() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && homeSecurityDataObjects.get(5).getValid()) {
                                    int zoneState = Integer.valueOf(homeSecurityDataObjects.get(5).getZone8TLS().substring(0, 1));
                                    homeSecurityDataObjects.get(5).getZone8TLS().charAt(1);
                                    boolean codeOk = homeSecurityDataObjects.get(5).getZone8TLS().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && homeSecurityDataObjects.get(5).getSleepSwitch8State() == 1
                                            && homeSecurityDataObjects.get(5).getZone8State() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && homeSecurityDataObjects.get(5).getARMINtype() == 1
                                        && homeSecurityDataObjects.get(5).getValid()
                                        && homeSecurityDataObjects.get(5).getSleepSwitch9State() == 1
                                        && homeSecurityDataObjects.get(5).getZone9State() == 1) {
                                    zoneAlarm = 1;
                                }
                                // Unit 6 for mode 3.
                                if (zoneAlarm == 0 && homeSecurityDataObjects.get(6).getValid()) {
                                    int zoneState = Integer.valueOf(homeSecurityDataObjects.get(6).getZone1TLS().substring(0, 1));
                                    homeSecurityDataObjects.get(6).getZone1TLS().charAt(1);
                                    boolean codeOk = homeSecurityDataObjects.get(6).getZone1TLS().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && homeSecurityDataObjects.get(6).getSleepSwitch1State() == 1
                                            && homeSecurityDataObjects.get(6).getZone1State() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && homeSecurityDataObjects.get(6).getValid()) {
                                    int zoneState = Integer.valueOf(homeSecurityDataObjects.get(6).getZone2TLS().substring(0, 1));
                                    homeSecurityDataObjects.get(6).getZone2TLS().charAt(1);
                                    boolean codeOk = homeSecurityDataObjects.get(6).getZone2TLS().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && homeSecurityDataObjects.get(6).getSleepSwitch2State() == 1
                                            && homeSecurityDataObjects.get(6).getZone2State() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && homeSecurityDataObjects.get(6).getValid()) {
                                    int zoneState = Integer.valueOf(homeSecurityDataObjects.get(6).getZone3TLS().substring(0, 1));
                                    homeSecurityDataObjects.get(6).getZone3TLS().charAt(1);
                                    boolean codeOk = homeSecurityDataObjects.get(6).getZone3TLS().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && homeSecurityDataObjects.get(6).getSleepSwitch3State() == 1
                                            && homeSecurityDataObjects.get(6).getZone3State() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && homeSecurityDataObjects.get(6).getValid()) {
                                    int zoneState = Integer.valueOf(homeSecurityDataObjects.get(6).getZone4TLS().substring(0, 1));
                                    homeSecurityDataObjects.get(6).getZone4TLS().charAt(1);
                                    boolean codeOk = homeSecurityDataObjects.get(6).getZone4TLS().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && homeSecurityDataObjects.get(6).getSleepSwitch4State() == 1
                                            && homeSecurityDataObjects.get(6).getZone4State() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && homeSecurityDataObjects.get(6).getValid()) {
                                    int zoneState = Integer.valueOf(homeSecurityDataObjects.get(6).getZone5TLS().substring(0, 1));
                                    homeSecurityDataObjects.get(6).getZone5TLS().charAt(1);
                                    boolean codeOk = homeSecurityDataObjects.get(6).getZone5TLS().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && homeSecurityDataObjects.get(6).getSleepSwitch5State() == 1
                                            && homeSecurityDataObjects.get(6).getZone5State() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && homeSecurityDataObjects.get(6).getValid()) {
                                    int zoneState = Integer.valueOf(homeSecurityDataObjects.get(6).getZone6TLS().substring(0, 1));
                                    homeSecurityDataObjects.get(6).getZone6TLS().charAt(1);
                                    boolean codeOk = homeSecurityDataObjects.get(6).getZone6TLS().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && homeSecurityDataObjects.get(6).getSleepSwitch6State() == 1
                                            && homeSecurityDataObjects.get(6).getZone6State() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && homeSecurityDataObjects.get(6).getValid()) {
                                    int zoneState = Integer.valueOf(homeSecurityDataObjects.get(6).getZone7TLS().substring(0, 1));
                                    homeSecurityDataObjects.get(6).getZone7TLS().charAt(1);
                                    boolean codeOk = homeSecurityDataObjects.get(6).getZone7TLS().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && homeSecurityDataObjects.get(6).getSleepSwitch7State() == 1
                                            && homeSecurityDataObjects.get(6).getZone7State() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && homeSecurityDataObjects.get(6).getValid()) {
                                    int zoneState = Integer.valueOf(homeSecurityDataObjects.get(6).getZone8TLS().substring(0, 1));
                                    homeSecurityDataObjects.get(6).getZone8TLS().charAt(1);
                                    boolean codeOk = homeSecurityDataObjects.get(6).getZone8TLS().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && homeSecurityDataObjects.get(6).getSleepSwitch8State() == 1
                                            && homeSecurityDataObjects.get(6).getZone8State() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && homeSecurityDataObjects.get(6).getARMINtype() == 1
                                        && homeSecurityDataObjects.get(6).getValid()
                                        && homeSecurityDataObjects.get(6).getSleepSwitch9State() == 1
                                        && homeSecurityDataObjects.get(6).getZone9State() == 1) {
                                    zoneAlarm = 1;
                                }
                                // Unit 7 for mode 3, the last index read.
                                if (zoneAlarm == 0 && homeSecurityDataObjects.get(7).getValid()) {
                                    int zoneState = Integer.valueOf(homeSecurityDataObjects.get(7).getZone1TLS().substring(0, 1));
                                    homeSecurityDataObjects.get(7).getZone1TLS().charAt(1);
                                    boolean codeOk = homeSecurityDataObjects.get(7).getZone1TLS().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && homeSecurityDataObjects.get(7).getSleepSwitch1State() == 1
                                            && homeSecurityDataObjects.get(7).getZone1State() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && homeSecurityDataObjects.get(7).getValid()) {
                                    int zoneState = Integer.valueOf(homeSecurityDataObjects.get(7).getZone2TLS().substring(0, 1));
                                    homeSecurityDataObjects.get(7).getZone2TLS().charAt(1);
                                    boolean codeOk = homeSecurityDataObjects.get(7).getZone2TLS().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && homeSecurityDataObjects.get(7).getSleepSwitch2State() == 1
                                            && homeSecurityDataObjects.get(7).getZone2State() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && homeSecurityDataObjects.get(7).getValid()) {
                                    int zoneState = Integer.valueOf(homeSecurityDataObjects.get(7).getZone3TLS().substring(0, 1));
                                    homeSecurityDataObjects.get(7).getZone3TLS().charAt(1);
                                    boolean codeOk = homeSecurityDataObjects.get(7).getZone3TLS().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && homeSecurityDataObjects.get(7).getSleepSwitch3State() == 1
                                            && homeSecurityDataObjects.get(7).getZone3State() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && homeSecurityDataObjects.get(7).getValid()) {
                                    int zoneState = Integer.valueOf(homeSecurityDataObjects.get(7).getZone4TLS().substring(0, 1));
                                    homeSecurityDataObjects.get(7).getZone4TLS().charAt(1);
                                    boolean codeOk = homeSecurityDataObjects.get(7).getZone4TLS().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && homeSecurityDataObjects.get(7).getSleepSwitch4State() == 1
                                            && homeSecurityDataObjects.get(7).getZone4State() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && homeSecurityDataObjects.get(7).getValid()) {
                                    int zoneState = Integer.valueOf(homeSecurityDataObjects.get(7).getZone5TLS().substring(0, 1));
                                    homeSecurityDataObjects.get(7).getZone5TLS().charAt(1);
                                    boolean codeOk = homeSecurityDataObjects.get(7).getZone5TLS().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && homeSecurityDataObjects.get(7).getSleepSwitch5State() == 1
                                            && homeSecurityDataObjects.get(7).getZone5State() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && homeSecurityDataObjects.get(7).getValid()) {
                                    int zoneState = Integer.valueOf(homeSecurityDataObjects.get(7).getZone6TLS().substring(0, 1));
                                    homeSecurityDataObjects.get(7).getZone6TLS().charAt(1);
                                    boolean codeOk = homeSecurityDataObjects.get(7).getZone6TLS().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && homeSecurityDataObjects.get(7).getSleepSwitch6State() == 1
                                            && homeSecurityDataObjects.get(7).getZone6State() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && homeSecurityDataObjects.get(7).getValid()) {
                                    int zoneState = Integer.valueOf(homeSecurityDataObjects.get(7).getZone7TLS().substring(0, 1));
                                    homeSecurityDataObjects.get(7).getZone7TLS().charAt(1);
                                    boolean codeOk = homeSecurityDataObjects.get(7).getZone7TLS().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && homeSecurityDataObjects.get(7).getSleepSwitch7State() == 1
                                            && homeSecurityDataObjects.get(7).getZone7State() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && homeSecurityDataObjects.get(7).getValid()) {
                                    int zoneState = Integer.valueOf(homeSecurityDataObjects.get(7).getZone8TLS().substring(0, 1));
                                    homeSecurityDataObjects.get(7).getZone8TLS().charAt(1);
                                    boolean codeOk = homeSecurityDataObjects.get(7).getZone8TLS().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && homeSecurityDataObjects.get(7).getSleepSwitch8State() == 1
                                            && homeSecurityDataObjects.get(7).getZone8State() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && homeSecurityDataObjects.get(7).getARMINtype() == 1
                                        && homeSecurityDataObjects.get(7).getValid()
                                        && homeSecurityDataObjects.get(7).getSleepSwitch9State() == 1
                                        && homeSecurityDataObjects.get(7).getZone9State() == 1) {
                                    zoneAlarm = 1;
                                }
                                // A fault blocks mode 3 the same way: no command, only
                                // showHintDialog.
                                if (zoneAlarm != 0) {
                                    Logger.d("######", "防區異常3");
                                    showHintDialog(activity);
                                    break;
                                }
                                try {
                                    // Cmd carries setHomeSecurityMode, 3 here.
                                    activity.app.publishToTopicsX("{\"action\":\"mqttsetSecurityStatus\",\"data\":{\"Command\":\"DestIP=1&Cmd=" + setHomeSecurityMode + "&Name=" + deviceName + "&PassWord=" + securityPassword + "\",");
                                } catch (MqttException e) {
                                    e.printStackTrace();
                                }
                                break;
                            }
                            // Any other setHomeSecurityMode, including 4 while the mode is not 0, sends
                            // nothing.
                            default:
                                break;
                        }
                    }
                    break;
                // Message 3 ends the session after a failed login. It uses the same order as the
                // event path in message 0: state 2, disconnect, release, clear flags, finish. The
                // dialog is dismissed first so it does not outlive the activity.
                case 3:
                    Logger.d(TAG, "### MqttSecurityActivity_onTimer03Set ###");
                    activity.dismissProgressDialog();
                    activity.loginState = 2;
                    activity.app.disconnect_unsubscribeToTopic();
                    activity.app.disconnect();
                    activity.hasCertificate = false;
                    activity.deviceSecured = false;
                    activity.deviceConnected = false;

                    activity.finish();
                    // Return rather than break, so nothing after this touches the finishing
                    // activity.
                    return;
                // Message 4 only clears the guard set by message 1. Return skips the trailing
                // break.
                case 4:
                    Logger.d(TAG, new StringBuilder("### MqttSecurityActivity_onTimer04Set ### ").append(activity.isProcessing).toString());
                    activity.isProcessing = false;
                    return;
                // Message 5 polls zone status of one online unit per round, stepping through the
                // list. attemptCount rises by 1 every 500 ms and a query goes out only once it
                // reaches 8. After a reset to 0, the next query therefore comes 8 ticks, 4 s,
                // later.
                case 5: {
                    activity.attemptCount++;
                    StringBuilder builder = new StringBuilder("### MqttEM2231SecurityActivity_onTimer05Set ### ")
                            .append(activity.attemptCount).append(" - ");
                    Logger.d(TAG, builder.append(activity.currentZone).toString());
                    // After the first query, attemptCount stays at 8 or above unless a wrap below
                    // lowers it. So while online units lie ahead in the list, one query goes out
                    // every 500 ms.
                    if (activity.attemptCount >= 8) {
                        int zoneIndex;
                        switch (activity.currentZone) {
                            case 0:
                                if (homeSecurityDataObjects.get(0).getValid()) {
                                    try {
                                        // DestIP is the list index plus one: index 0 is DestIP=1
                                        // and index 7 is DestIP=8. The query is sent only when
                                        // this unit is online.
                                        activity.app.publishToTopicsX("{\"action\":\"mqttgetZoneStatus\",\"data\":{\"Command\":\"DestIP=" + (activity.currentZone + 1) + "\",");
                                    } catch (MqttException e) {
                                        e.printStackTrace();
                                    }
                                }

                                // This looks for the next online unit after index 0. A search that
                                // finds none leaves zoneIndex at 8, which is what the check below
                                // tests.
                                for (zoneIndex = 1; zoneIndex < 8; zoneIndex++) {
                                    if (homeSecurityDataObjects.get(zoneIndex).getValid()) {
                                        activity.currentZone = zoneIndex;
                                        break;
                                    }
                                }
                                // When no unit after index 0 is online, polling restarts at 0 with
                                // the counter at 0, so the next query waits the full 4 s.
                                if (zoneIndex == 8) {
                                    activity.currentZone = 0;
                                    activity.attemptCount = 0;
                                }
                                break;
                            case 1:
                                if (homeSecurityDataObjects.get(1).getValid()) {
                                    try {
                                        activity.app.publishToTopicsX("{\"action\":\"mqttgetZoneStatus\",\"data\":{\"Command\":\"DestIP=" + (activity.currentZone + 1) + "\",");
                                    } catch (MqttException e) {
                                        e.printStackTrace();
                                    }
                                }

                                for (zoneIndex = 2; zoneIndex < 8; zoneIndex++) {
                                    if (homeSecurityDataObjects.get(zoneIndex).getValid()) {
                                        activity.currentZone = zoneIndex;
                                        break;
                                    }
                                }
                                // No online unit after index 1, so the search wraps to index 0.
                                // attemptCount becomes 1, leaving 7 ticks, 3.5 s. If unit 0 is
                                // offline too, currentZone stays 1 and the counter stays at 8 or
                                // above, so unit 1 is queried again on the next tick.
                                if (zoneIndex == 8) {
                                    for (zoneIndex = 0; zoneIndex < 1; zoneIndex++) {
                                        if (homeSecurityDataObjects.get(zoneIndex).getValid()) {
                                            activity.currentZone = zoneIndex;
                                            activity.attemptCount = 1;
                                            break;
                                        }
                                    }
                                }
                                break;
                            case 2:
                                if (homeSecurityDataObjects.get(2).getValid()) {
                                    try {
                                        activity.app.publishToTopicsX("{\"action\":\"mqttgetZoneStatus\",\"data\":{\"Command\":\"DestIP=" + (activity.currentZone + 1) + "\",");
                                    } catch (MqttException e) {
                                        e.printStackTrace();
                                    }
                                }

                                for (zoneIndex = 3; zoneIndex < 8; zoneIndex++) {
                                    if (homeSecurityDataObjects.get(zoneIndex).getValid()) {
                                        activity.currentZone = zoneIndex;
                                        break;
                                    }
                                }
                                // Wrapping from index 2 picks the lowest online index below 2.
                                // attemptCount 2 leaves 6 ticks, 3 s.
                                if (zoneIndex == 8) {
                                    for (zoneIndex = 0; zoneIndex < 2; zoneIndex++) {
                                        if (homeSecurityDataObjects.get(zoneIndex).getValid()) {
                                            activity.currentZone = zoneIndex;
                                            activity.attemptCount = 2;
                                            break;
                                        }
                                    }
                                }
                                break;
                            case 3:
                                if (homeSecurityDataObjects.get(3).getValid()) {
                                    try {
                                        activity.app.publishToTopicsX("{\"action\":\"mqttgetZoneStatus\",\"data\":{\"Command\":\"DestIP=" + (activity.currentZone + 1) + "\",");
                                    } catch (MqttException e) {
                                        e.printStackTrace();
                                    }
                                }

                                for (zoneIndex = 4; zoneIndex < 8; zoneIndex++) {
                                    if (homeSecurityDataObjects.get(zoneIndex).getValid()) {
                                        activity.currentZone = zoneIndex;
                                        break;
                                    }
                                }
                                // Wrapping from index 3 picks the lowest online index below 3.
                                // attemptCount 3 leaves 5 ticks, 2.5 s.
                                if (zoneIndex == 8) {
                                    for (zoneIndex = 0; zoneIndex < 3; zoneIndex++) {
                                        if (homeSecurityDataObjects.get(zoneIndex).getValid()) {
                                            activity.currentZone = zoneIndex;
                                            activity.attemptCount = 3;
                                            break;
                                        }
                                    }
                                }
                                break;
                            case 4:
                                if (homeSecurityDataObjects.get(4).getValid()) {
                                    try {
                                        activity.app.publishToTopicsX("{\"action\":\"mqttgetZoneStatus\",\"data\":{\"Command\":\"DestIP=" + (activity.currentZone + 1) + "\",");
                                    } catch (MqttException e) {
                                        e.printStackTrace();
                                    }
                                }

                                for (zoneIndex = 5; zoneIndex < 8; zoneIndex++) {
                                    if (homeSecurityDataObjects.get(zoneIndex).getValid()) {
                                        activity.currentZone = zoneIndex;
                                        break;
                                    }
                                }
                                // Wrapping from index 4 picks the lowest online index below 4.
                                // attemptCount 4 leaves 4 ticks, 2 s.
                                if (zoneIndex == 8) {
                                    for (zoneIndex = 0; zoneIndex < 4; zoneIndex++) {
                                        if (homeSecurityDataObjects.get(zoneIndex).getValid()) {
                                            activity.currentZone = zoneIndex;
                                            activity.attemptCount = 4;
                                            break;
                                        }
                                    }
                                }
                                break;
                            case 5:
                                if (homeSecurityDataObjects.get(5).getValid()) {
                                    try {
                                        activity.app.publishToTopicsX("{\"action\":\"mqttgetZoneStatus\",\"data\":{\"Command\":\"DestIP=" + (activity.currentZone + 1) + "\",");
                                    } catch (MqttException e) {
                                        e.printStackTrace();
                                    }
                                }

                                for (zoneIndex = 6; zoneIndex < 8; zoneIndex++) {
                                    if (homeSecurityDataObjects.get(zoneIndex).getValid()) {
                                        activity.currentZone = zoneIndex;
                                        break;
                                    }
                                }
                                // Wrapping from index 5 sets attemptCount to 5, leaving 3 ticks,
                                // 1.5 s, before the next query. Example: after polling index 5
                                // with units 6 and 7 offline, units 0 and 1 offline and unit 2
                                // online, currentZone becomes 2 and DestIP=3 goes out 1.5 s later.
                                if (zoneIndex == 8) {
                                    for (zoneIndex = 0; zoneIndex < 5; zoneIndex++) {
                                        if (homeSecurityDataObjects.get(zoneIndex).getValid()) {
                                            activity.currentZone = zoneIndex;
                                            activity.attemptCount = 5;
                                            break;
                                        }
                                    }
                                }
                                break;
                            case 6:
                                if (homeSecurityDataObjects.get(6).getValid()) {
                                    try {
                                        activity.app.publishToTopicsX("{\"action\":\"mqttgetZoneStatus\",\"data\":{\"Command\":\"DestIP=" + (activity.currentZone + 1) + "\",");
                                    } catch (MqttException e) {
                                        e.printStackTrace();
                                    }
                                }

                                for (zoneIndex = 7; zoneIndex < 8; zoneIndex++) {
                                    if (homeSecurityDataObjects.get(zoneIndex).getValid()) {
                                        activity.currentZone = zoneIndex;
                                        break;
                                    }
                                }
                                // Wrapping from index 6 picks the lowest online index below 6.
                                // attemptCount 6 leaves 2 ticks, 1 s.
                                if (zoneIndex == 8) {
                                    for (zoneIndex = 0; zoneIndex < 6; zoneIndex++) {
                                        if (homeSecurityDataObjects.get(zoneIndex).getValid()) {
                                            activity.currentZone = zoneIndex;
                                            activity.attemptCount = 6;
                                            break;
                                        }
                                    }
                                }
                                break;
                            case 7:
                                if (homeSecurityDataObjects.get(7).getValid()) {
                                    try {
                                        activity.app.publishToTopicsX("{\"action\":\"mqttgetZoneStatus\",\"data\":{\"Command\":\"DestIP=" + (activity.currentZone + 1) + "\",");
                                    } catch (MqttException e) {
                                        e.printStackTrace();
                                    }
                                }

                                // Index 7 is last, so the search starts straight from 0.
                                // attemptCount 7 leaves one tick, 500 ms. If no unit 0 to 6 is
                                // online, currentZone stays 7 and unit 7 is queried again on the
                                // next tick.
                                for (zoneIndex = 0; zoneIndex < 7; zoneIndex++) {
                                    if (homeSecurityDataObjects.get(zoneIndex).getValid()) {
                                        activity.currentZone = zoneIndex;
                                        activity.attemptCount = 7;
                                        break;
                                    }
                                }
                                break;
                            // A currentZone outside 0 to 7 sends nothing, and the counter keeps
                            // growing.
                            default:
                                break;
                        }
                    }
                    // This is reposted on every run, so message 5 keeps going every 500 ms until
                    // loginState becomes 0 or 2 or the activity finishes.
                    activity.postDelayedMessage(5, 500L);
                    break;
                }
                // Message 6 only logs.
                case 6:
                    Logger.d(TAG, "### MqttSecurityActivity_onTimer06Set ###");
                    return;
                // Message 7 is the login watchdog, counting one tick per 100 ms. Starting from 0,
                // ticks 1 to 70 repost and tick 71 gives up, about 7.1 s after the first tick.
                case 7: {
                    StringBuilder builder = new StringBuilder("###MqttSecurityActivity_onTimer07Set ### ");
                    Logger.d(TAG, builder.append(activity.progressTicks).toString());
                    // 100 is the stop value set by message 0 on success. Break ends the watchdog
                    // without reposting.
                    if (activity.progressTicks == 100) {
                        break;
                    }
                    // Counting never reaches 100, because reposting stops after 70. The value 100
                    // only arrives when message 0 sets it on success.
                    activity.progressTicks++;
                    if (activity.progressTicks <= 70) {
                        activity.postDelayedMessage(7, 100L);
                        return;
                    } else {
                        // Failure path: at least one link is still down after 71 ticks.
                        if ((!activity.deviceConnected) || (!activity.deviceSecured)) {
                            //設備連接失敗
                            activity.app.disconnect();
                            try {
                                // This blocks the handler's thread for 300 ms after disconnect. No
                                // other message for this handler runs in that time.
                                Thread.sleep(300L);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            activity.hasCertificate = false;
                            activity.deviceConnected = false;

                            // StateManager state 2 marks this failure; the success path in message
                            // 0 sets 1.
                            Effects.getInstance().playSound(2);
                            // progressDialog must exist at this point. The text stays up for 2 s
                            // until message 3 closes the screen.
                            activity.progressDialog.setMessage(activity.getResources().getString(R.string.str_main_login_fail) + "  \n" +
                                    activity.getResources().getString(R.string.str_main_login_timeout) + "  \n" +
                                    activity.getResources().getString(R.string.str_main_login_later));
                            // Teardown is left to message 3, 2000 ms later, so the failure text
                            // can be read first.
                            activity.postDelayedMessage(3, 2000L);
                        } else {
                            if (activity.progressTicks <= 70) {
                                activity.postDelayedMessage(7, 100L);
                                return;
                            } else {
                                //設備連接失敗
                                activity.app.disconnect();
                                try {
                                    Thread.sleep(300L);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                activity.hasCertificate = false;
                                activity.deviceConnected = false;

                                // Unlike the branch above, the state set here is 1. Both links
                                // were up; only the counter was never set to 100 by message 0.
                                Effects.getInstance().playSound(1);
                                activity.progressDialog.setMessage(activity.getResources().getString(R.string.str_main_login_fail) + "  \n" +
                                        activity.getResources().getString(R.string.str_main_login_timeout) + "  \n" +
                                        activity.getResources().getString(R.string.str_main_login_later));
                                activity.postDelayedMessage(3, 2000L);
                            }
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }

} // End of MqttSecurityActivity class
