/*
 * Runs an admin screen for eight MIFARE card slots, each with a card number and a holder name,
 * belonging to the register record at MqttAdminActivity.registerRecordsIndex. onCreate fills the
 * slots from that record's Note4 field, publishes queries over MQTT and starts two
 * self-rescheduling Handler loops. What 0 runs every 100 ms: it consumes one queued MQTT reply per
 * tick and sends flag-triggered requests once the application reports both MQTT and device ready.
 * What 15 runs every second and counts idle time. Buttons set one-shot flags and reconnect, and
 * replies update the slots, the stored record and the device list, until a state field stops both
 * loops.
 */
package tw.drasazo.reega;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Vibrator;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.app.KeyguardManager;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import java.util.Date;
import java.util.List;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import tw.drasazo.reega.network.HttpCommunityBridge;
import tw.drasazo.reega.network.TcpClientBridge;
import tw.drasazo.reega.network.TcpProxyClientBridge;
import tw.drasazo.reega.network.TcpProxyIOTMClientBridge;
import tw.drasazo.reega.network.TcpProxyIOTMServerBridge;
import tw.drasazo.reega.network.TcpProxyServerBridge;
import tw.drasazo.reega.network.TcpServerBridge;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.annotation.TargetApi;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

/**
 * Deprecation warnings are silenced for the whole class, which relies on calls such as
 * getRunningTasks, PowerManager.isScreenOn, FULL_WAKE_LOCK, newKeyguardLock, TYPE_PHONE and the
 * no-argument Handler constructor. The activity reaches the MQTT connection only through
 * MyApplication and the register records only through gsf. Every request and reply is keyed to the
 * single record at MqttAdminActivity.registerRecordsIndex, so that index must point at a valid
 * record before this screen starts.
 */
@SuppressWarnings("deprecation")
public class MqttAdminMifareStdActivity extends Activity {
    /**
     * Log tag taken from the runtime class name, so a subclass would log under its own name.
     */
    private final String tag = getClass().getName();

    /**
     * Set to this activity in onCreate and used for toasts and for registering and unregistering
     * networkChangeReceiver; both calls must use the same context object for the unregister in
     * onDestroy to match.
     */
    Context              mContext=null;
    /**
     * The application object cast from getApplicationContext in onCreate; every connect,
     * disconnect, publish and readiness check goes through it, and its g_MqttQueue is the inbox
     * the what-0 poll drains.
     */
    MyApplication application;
    /**
     * Private preferences file "ReegaPrefs", opened in onCreate; the Get/Set pref helpers near the
     * end of the class read and write through it and would throw if called before onCreate.
     */
    SharedPreferences    mReegaPref=null;
    /**
     * Vibrator from the system service; each vibrate call checks it for null first, so a device
     * without a vibrator only loses the buzz.
     */
    Vibrator             mVirator=null;

    /**
     * Static, so the window manager is shared by every instance of this activity; createFloatView
     * assigns it and startFloatingButton, stopFloatingButton and the drag handler use it.
     */
    private static WindowManager wm = null;
    /**
     * Static layout parameters of the floating button; the drag handler rewrites x and y in place
     * and pushes them back through updateViewLayout.
     */
    private static WindowManager.LayoutParams params = null;

    /**
     * Copies of application.MqttReady() and DeviceReady(), refreshed at the start of every what-0
     * tick; every publish and every queue read in that tick is gated on both being true.
     */
    boolean MqttReady = false;
    boolean DeviceReady = false;
    /**
     * Slot 1 to 8 whose card is being learned, or 0 when none; the what-1 timer keeps rescheduling
     * only while this is non-zero, and it is reset to 0 when a card number arrives or the timer
     * gives up.
     */
    int CardReaderIndex = 0;
    /**
     * Compared as text with the Index of a successful mqttsetMifareList reply; only a reply whose
     * Index equals this value shows the update-OK toast. It starts at 0.
     */
    int FinalCardReaderIndex = 0;

    /**
     * Both dialogs are only dismissed and cleared in onDestroy.
     */
    CustomDialog customDialog=null;
    ProgressDialog progressDialog=null;

    /**
     * Fetched lazily by isHome on first use and then reused.
     */
    private ActivityManager mActivityManager;
    TextView qrscan_tv0;
    TextView qrscan_tv1;
    Button qrresult_submit_btn;

    /**
     * Message what codes 0 to 15 for mMqttAdminMifareStdActivityHandler. handleMessage matches
     * literal numbers rather than these constants, so changing a value here also needs the
     * matching case changed. Codes 0, 1, 2 and 15 do work; the others only log.
     */
    public static final int MqttAdminMifareStdActivity_onTimer00SetEvent = 0;
    static int MqttAdminMifareStdActivity_onTimer00SetEvent_ActionId = 0;
    public static final int MqttAdminMifareStdActivity_onTimer01SetEvent = 1;
    static int MqttAdminMifareStdActivity_onTimer01SetEvent_ActionId = 0;
    public static final int MqttAdminMifareStdActivity_onTimer02SetEvent = 2;
    static int MqttAdminMifareStdActivity_onTimer02SetEvent_ActionId = 0;
    public static final int MqttAdminMifareStdActivity_onTimer03SetEvent = 3;
    static int MqttAdminMifareStdActivity_onTimer03SetEvent_ActionId = 0;
    public static final int MqttAdminMifareStdActivity_onTimer04SetEvent = 4;
    static int MqttAdminMifareStdActivity_onTimer04SetEvent_ActionId = 0;
    public static final int MqttAdminMifareStdActivity_onTimer05SetEvent = 5;
    static int MqttAdminMifareStdActivity_onTimer05SetEvent_ActionId = 0;
    public static final int MqttAdminMifareStdActivity_onTimer06SetEvent = 6;
    static int MqttAdminMifareStdActivity_onTimer06SetEvent_ActionId = 0;
    public static final int MqttAdminMifareStdActivity_onTimer07SetEvent = 7;
    static int MqttAdminMifareStdActivity_onTimer07SetEvent_ActionId = 0;

    public static final int MqttAdminMifareStdActivity_onTimer08SetEvent = 8;
    static int MqttAdminMifareStdActivity_onTimer08SetEvent_ActionId = 0;
    public static final int MqttAdminMifareStdActivity_onTimer09SetEvent = 9;
    static int MqttAdminMifareStdActivity_onTimer09SetEvent_ActionId = 0;
    public static final int MqttAdminMifareStdActivity_onTimer0ASetEvent = 10;
    static int MqttAdminMifareStdActivity_onTimer0ASetEvent_ActionId = 0;
    public static final int MqttAdminMifareStdActivity_onTimer0BSetEvent = 11;
    static int MqttAdminMifareStdActivity_onTimer0BSetEvent_ActionId = 0;
    public static final int MqttAdminMifareStdActivity_onTimer0CSetEvent = 12;
    static int MqttAdminMifareStdActivity_onTimer0CSetEvent_ActionId = 0;
    public static final int MqttAdminMifareStdActivity_onTimer0DSetEvent = 13;
    static int MqttAdminMifareStdActivity_onTimer0DSetEvent_ActionId = 0;
    public static final int MqttAdminMifareStdActivity_onTimer0ESetEvent = 14;
    static int MqttAdminMifareStdActivity_onTimer0ESetEvent_ActionId = 0;
    public static final int MqttAdminMifareStdActivity_onTimer0FSetEvent = 15;
    static int MqttAdminMifareStdActivity_onTimer0FSetEvent_ActionId = 0;

    /**
     * Baseline card numbers per slot. They are set from Note4 in onCreate, from the
     * mqttqueryMobileList reply and from a confirmed mqttsetMifareList reply. A slot whose
     * baseline is still empty is the only kind a mqttgetMifareList entry may fill.
     */
    String OeditMifarex1 = "";
    String OeditMifarex2 = "";
    String OeditMifarex3 = "";
    String OeditMifarex4 = "";
    String OeditMifarex5 = "";
    String OeditMifarex6 = "";
    String OeditMifarex7 = "";
    String OeditMifarex8 = "";
    /**
     * Working card numbers per slot. A submit overwrites them from the edit boxes with every '#'
     * removed; they are then joined into Note4 and into the modify payloads.
     */
    String editMifarex1 = "";
    String editMifarex2 = "";
    String editMifarex3 = "";
    String editMifarex4 = "";
    String editMifarex5 = "";
    String editMifarex6 = "";
    String editMifarex7 = "";
    String editMifarex8 = "";

    /**
     * Baseline holder names per slot. A slot takes the account's PhoneName from a
     * mqttqueryMobileList entry only while both this baseline and the working name are empty.
     */
    String OeditNameMifarex1 = "";
    String OeditNameMifarex2 = "";
    String OeditNameMifarex3 = "";
    String OeditNameMifarex4 = "";
    String OeditNameMifarex5 = "";
    String OeditNameMifarex6 = "";
    String OeditNameMifarex7 = "";
    String OeditNameMifarex8 = "";
    /**
     * Working holder names. Typing in a name box does not change them; they are refreshed only on
     * submit, from Note4 and from server replies, so the mode-button name check in onCreate sees
     * the last refreshed value and not the live box text.
     */
    String editNameMifarex1 = "";
    String editNameMifarex2 = "";
    String editNameMifarex3 = "";
    String editNameMifarex4 = "";
    String editNameMifarex5 = "";
    String editNameMifarex6 = "";
    String editNameMifarex7 = "";
    String editNameMifarex8 = "";

    /**
     * Idle seconds counted by the what-15 tick. Typing, the clear buttons, learning requests, a
     * submit and a floating-button tap reset it to 0; reaching 90 closes the screen.
     */
    int AutoTimeOut = 0;

    /**
     * One-shot request flags. A button sets one and reconnects; the first what-0 tick with both
     * readiness checks true clears it and publishes. The flag is cleared before publishing, so a
     * publish that throws is not retried until the user acts again.
     */
    boolean UpdateFlag = false;
    boolean UpdateFlag_mqttstartLearnMifare = false;
    boolean UpdateFlag_mqttgetLearnMifare = false;

    /**
     * Keep the system and device-list requests from being sent again once sent. onCreate, the
     * mqttqueryMobileList reply and the mqttgetSystem reply each check these before requesting.
     */
    boolean mqttgetSystem_flag = false;
    boolean mqttgetDeviceList_flag = false;

    /**
     * When true, a mode button refuses a slot whose working name is empty; it starts false.
     */
    boolean bNeedRegisterFirst = false;
    /**
     * Set when a mqttgetMifareList entry fills an empty slot. On every submit, each set flag sends
     * a mqttsetMifareList with empty Name and Number for that index.
     */
    boolean bForceCleanNewDB1 = false;
    boolean bForceCleanNewDB2 = false;
    boolean bForceCleanNewDB3 = false;
    boolean bForceCleanNewDB4 = false;
    boolean bForceCleanNewDB5 = false;
    boolean bForceCleanNewDB6 = false;
    boolean bForceCleanNewDB7 = false;
    boolean bForceCleanNewDB8 = false;
    /**
     * Service address captured in onCreate; networkChangeReceiver compares the current address
     * against it.
     */
    String keepIP = "";

    /**
     * Registered in onCreate for CONNECTIVITY_ACTION and unregistered in onDestroy; it reacts only
     * when the service address differs from keepIP.
     */
    BroadcastReceiver networkChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context arg0, Intent intent) {
            // Runs on every connectivity broadcast, but only the comparison below decides. An
            // unchanged address keeps the screen open, while a different one, or a null on either
            // side, closes it.
            Logger.d("", "*****************************************");
            Logger.d("", "**** networkChangeReceiver "+keepIP+" - "+ReegaService.g_ReegaServiceIP);
            Logger.d("", "*****************************************");

            // The service address changed: drop the MQTT session and leave this screen
            if(ReegaService.g_ReegaServiceIP==null || keepIP == null ||
               keepIP.compareTo(ReegaService.g_ReegaServiceIP) != 0) {
                // Disconnect first, then state 2, which makes handleMessage drop any what-0, 1 or
                // 15 message still queued; that also ends their self-rescheduling, since each loop
                // reschedules only from inside its own handling.
                application.disconnect_unsubscribeToTopic();
                mMqttAdminMifareStdActivityHandler_State = 2;
                finish();
            }
        }
    };

    /**
     * True while top_submit_btn is attached to wm; it guards against adding the view twice or
     * removing a view that is not attached, both of which the window manager rejects.
     */
    private boolean isAdded = false;
    /**
     * Gate for handleMessage: 1 while running, 2 once the screen is closing, 0 after onDestroy.
     * Any value but 1 makes every incoming message return at once.
     */
    int mMqttAdminMifareStdActivityHandler_State = 1;
    /**
     * Ticks of the what-1 timer since the device confirmed learning mode; the retry points at 5,
     * 9, 13 and 17 and the give-up at 19 are counted on it.
     */
    int onTimer01SetEvent_count = 0;

    // Title bar dynamic Object
    RelativeLayout title_layout = null;
    /**
     * Title text; its layout's background is recolored by changeStatusBarColor.
     */
    TextView AdminMifarexTitleName = null;

    TextView qrresult_dealer_txt = null;
    TextView qrresult_info_txt = null;
    /**
     * Each slot has four views: a clear button, a number box, a mode button that starts learning
     * and a number button that fetches the learned number. The mode and number buttons swap
     * visibility, so at most one of them shows per slot.
     */
    Button mifarex1_del = null;
    EditText mifarex1_edit = null;
    Button mifarex1_mode = null;
    Button mifarex1_number = null;
    Button mifarex2_del = null;
    EditText mifarex2_edit = null;
    Button mifarex2_mode = null;
    Button mifarex2_number = null;
    Button mifarex3_del = null;
    EditText mifarex3_edit = null;
    Button mifarex3_mode = null;
    Button mifarex3_number = null;
    Button mifarex4_del = null;
    EditText mifarex4_edit = null;
    Button mifarex4_mode = null;
    Button mifarex4_number = null;
    Button mifarex5_del = null;
    EditText mifarex5_edit = null;
    Button mifarex5_mode = null;
    Button mifarex5_number = null;
    Button mifarex6_del = null;
    EditText mifarex6_edit = null;
    Button mifarex6_mode = null;
    Button mifarex6_number = null;
    Button mifarex7_del = null;
    EditText mifarex7_edit = null;
    Button mifarex7_mode = null;
    Button mifarex7_number = null;
    Button mifarex8_del = null;
    EditText mifarex8_edit = null;
    Button mifarex8_mode = null;
    Button mifarex8_number = null;
    /**
     * Each slot also has a name box with its own clear button; the name boxes have no learning
     * buttons.
     */
    Button name_mifarex1_del = null;
    EditText name_mifarex1_edit = null;
    Button name_mifarex2_del = null;
    EditText name_mifarex2_edit = null;
    Button name_mifarex3_del = null;
    EditText name_mifarex3_edit = null;
    Button name_mifarex4_del = null;
    EditText name_mifarex4_edit = null;
    Button name_mifarex5_del = null;
    EditText name_mifarex5_edit = null;
    Button name_mifarex6_del = null;
    EditText name_mifarex6_edit = null;
    Button name_mifarex7_del = null;
    EditText name_mifarex7_edit = null;
    Button name_mifarex8_del = null;
    EditText name_mifarex8_edit = null;

    /**
     * Extra view as tall as the status bar, added to the decor view once and only recolored on
     * later changeStatusBarColor calls.
     */
    View statusView = null;
    private View displayView;
    /**
     * Only dismissed and cleared in onDestroy.
     */
    public Dialog exitAppDialog;
    /**
     * Floating submit button built in createFloatView; it stays null until the first creation, and
     * startFloatingButton uses that null to choose between creating and re-adding.
     */
    private Button top_submit_btn = null;
    Button AdminMifarexBack = null;

    /**
     * Slot 1 number watcher. Any edit, including setText calls made by this class after the
     * watcher is attached, resets the idle count. The clear button shows only when the trimmed
     * text is non-empty, so a box holding only three spaces hides it.
     */
    TextWatcher mTextWatcher_mifarex1_edit = new TextWatcher(){
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after){
        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count){
            Logger.e("####", "#### mifarex1_edit change");
            AutoTimeOut = 0;
            // Reads the box itself rather than the change arguments, so the visibility always
            // follows the full current text.
            if(mifarex1_edit.getText().toString().trim().length() == 0) {
                mifarex1_del.setVisibility(View.INVISIBLE);
            } else {
                mifarex1_del.setVisibility(View.VISIBLE);
            }
        }
        @Override
        public void afterTextChanged(Editable s){
        }
    };

    /**
     * Slot 2 number watcher, with the same idle reset and clear-button rule as slot 1.
     */
    TextWatcher mTextWatcher_mifarex2_edit = new TextWatcher(){
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after){
        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count){
            Logger.e("####", "#### mifarex2_edit change");
            AutoTimeOut = 0;
            if(mifarex2_edit.getText().toString().trim().length() == 0) {
                mifarex2_del.setVisibility(View.INVISIBLE);
            } else {
                mifarex2_del.setVisibility(View.VISIBLE);
            }
        }
        @Override
        public void afterTextChanged(Editable s){
        }
    };

    /**
     * Slot 3 number watcher; an edit resets AutoTimeOut and toggles mifarex3_del on the trimmed
     * text.
     */
    TextWatcher mTextWatcher_mifarex3_edit = new TextWatcher(){
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after){
        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count){
            Logger.e("####", "#### mifarex3_edit change");
            AutoTimeOut = 0;
            if(mifarex3_edit.getText().toString().trim().length() == 0) {
                mifarex3_del.setVisibility(View.INVISIBLE);
            } else {
                mifarex3_del.setVisibility(View.VISIBLE);
            }
        }
        @Override
        public void afterTextChanged(Editable s){
        }
    };

    /**
     * Slot 4 number watcher; same rule as the other slots.
     */
    TextWatcher mTextWatcher_mifarex4_edit = new TextWatcher(){
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after){
        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count){
            Logger.e("####", "#### mifarex4_edit change");
            AutoTimeOut = 0;
            if(mifarex4_edit.getText().toString().trim().length() == 0) {
                mifarex4_del.setVisibility(View.INVISIBLE);
            } else {
                mifarex4_del.setVisibility(View.VISIBLE);
            }
        }
        @Override
        public void afterTextChanged(Editable s){
        }
    };

    /**
     * Slot 5 number watcher; same rule as the other slots.
     */
    TextWatcher mTextWatcher_mifarex5_edit = new TextWatcher(){
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after){
        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count){
            Logger.e("####", "#### mifarex5_edit change");
            AutoTimeOut = 0;
            if(mifarex5_edit.getText().toString().trim().length() == 0) {
                mifarex5_del.setVisibility(View.INVISIBLE);
            } else {
                mifarex5_del.setVisibility(View.VISIBLE);
            }
        }
        @Override
        public void afterTextChanged(Editable s){
        }
    };

    /**
     * Slot 6 number watcher; same rule as the other slots.
     */
    TextWatcher mTextWatcher_mifarex6_edit = new TextWatcher(){
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after){
        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count){
            Logger.e("####", "#### mifarex6_edit change");
            AutoTimeOut = 0;
            if(mifarex6_edit.getText().toString().trim().length() == 0) {
                mifarex6_del.setVisibility(View.INVISIBLE);
            } else {
                mifarex6_del.setVisibility(View.VISIBLE);
            }
        }
        @Override
        public void afterTextChanged(Editable s){
        }
    };

    /**
     * Slot 7 number watcher; same rule as the other slots.
     */
    TextWatcher mTextWatcher_mifarex7_edit = new TextWatcher(){
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after){
        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count){
            Logger.e("####", "#### mifarex7_edit change");
            AutoTimeOut = 0;
            if(mifarex7_edit.getText().toString().trim().length() == 0) {
                mifarex7_del.setVisibility(View.INVISIBLE);
            } else {
                mifarex7_del.setVisibility(View.VISIBLE);
            }
        }
        @Override
        public void afterTextChanged(Editable s){
        }
    };

    /**
     * Slot 8 number watcher; same rule as the other slots.
     */
    TextWatcher mTextWatcher_mifarex8_edit = new TextWatcher(){
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after){
        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count){
            Logger.e("####", "#### mifarex8_edit change");
            AutoTimeOut = 0;
            if(mifarex8_edit.getText().toString().trim().length() == 0) {
                mifarex8_del.setVisibility(View.INVISIBLE);
            } else {
                mifarex8_del.setVisibility(View.VISIBLE);
            }
        }
        @Override
        public void afterTextChanged(Editable s){
        }
    };

    /**
     * Slot 1 name watcher. It resets the idle count and toggles the name clear button, but it does
     * not copy the text into editNameMifarex1; that happens only on submit.
     */
    TextWatcher mTextWatcher_name_mifarex1_edit = new TextWatcher(){
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after){
        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count){
            Logger.e("####", "#### name_mifarex1_edit change");
            AutoTimeOut = 0;
            if(name_mifarex1_edit.getText().toString().trim().length() == 0) {
                name_mifarex1_del.setVisibility(View.INVISIBLE);
            } else {
                name_mifarex1_del.setVisibility(View.VISIBLE);
            }
        }
        @Override
        public void afterTextChanged(Editable s){
        }
    };

    /**
     * Slot 2 name watcher; same rule as slot 1, and it leaves editNameMifarex2 untouched.
     */
    TextWatcher mTextWatcher_name_mifarex2_edit = new TextWatcher(){
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after){
        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count){
            Logger.e("####", "#### name_mifarex2_edit change");
            AutoTimeOut = 0;
            if(name_mifarex2_edit.getText().toString().trim().length() == 0) {
                name_mifarex2_del.setVisibility(View.INVISIBLE);
            } else {
                name_mifarex2_del.setVisibility(View.VISIBLE);
            }
        }
        @Override
        public void afterTextChanged(Editable s){
        }
    };

    /**
     * Slot 3 name watcher; same rule.
     */
    TextWatcher mTextWatcher_name_mifarex3_edit = new TextWatcher(){
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after){
        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count){
            Logger.e("####", "#### name_mifarex3_edit change");
            AutoTimeOut = 0;
            if(name_mifarex3_edit.getText().toString().trim().length() == 0) {
                name_mifarex3_del.setVisibility(View.INVISIBLE);
            } else {
                name_mifarex3_del.setVisibility(View.VISIBLE);
            }
        }
        @Override
        public void afterTextChanged(Editable s){
        }
    };

    /**
     * Slot 4 name watcher; same rule.
     */
    TextWatcher mTextWatcher_name_mifarex4_edit = new TextWatcher(){
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after){
        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count){
            Logger.e("####", "#### name_mifarex4_edit change");
            AutoTimeOut = 0;
            if(name_mifarex4_edit.getText().toString().trim().length() == 0) {
                name_mifarex4_del.setVisibility(View.INVISIBLE);
            } else {
                name_mifarex4_del.setVisibility(View.VISIBLE);
            }
        }
        @Override
        public void afterTextChanged(Editable s){
        }
    };

    /**
     * Slot 5 name watcher; same rule.
     */
    TextWatcher mTextWatcher_name_mifarex5_edit = new TextWatcher(){
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after){
        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count){
            Logger.e("####", "#### name_mifarex5_edit change");
            AutoTimeOut = 0;
            if(name_mifarex5_edit.getText().toString().trim().length() == 0) {
                name_mifarex5_del.setVisibility(View.INVISIBLE);
            } else {
                name_mifarex5_del.setVisibility(View.VISIBLE);
            }
        }
        @Override
        public void afterTextChanged(Editable s){
        }
    };

    /**
     * Slot 6 name watcher; same rule.
     */
    TextWatcher mTextWatcher_name_mifarex6_edit = new TextWatcher(){
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after){
        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count){
            Logger.e("####", "#### name_mifarex6_edit change");
            AutoTimeOut = 0;
            if(name_mifarex6_edit.getText().toString().trim().length() == 0) {
                name_mifarex6_del.setVisibility(View.INVISIBLE);
            } else {
                name_mifarex6_del.setVisibility(View.VISIBLE);
            }
        }
        @Override
        public void afterTextChanged(Editable s){
        }
    };

    /**
     * Slot 7 name watcher; same rule.
     */
    TextWatcher mTextWatcher_name_mifarex7_edit = new TextWatcher(){
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after){
        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count){
            Logger.e("####", "#### name_mifarex7_edit change");
            AutoTimeOut = 0;
            if(name_mifarex7_edit.getText().toString().trim().length() == 0) {
                name_mifarex7_del.setVisibility(View.INVISIBLE);
            } else {
                name_mifarex7_del.setVisibility(View.VISIBLE);
            }
        }
        @Override
        public void afterTextChanged(Editable s){
        }
    };

    /**
     * Slot 8 name watcher; same rule.
     */
    TextWatcher mTextWatcher_name_mifarex8_edit = new TextWatcher(){
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after){
        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count){
            Logger.e("####", "#### name_mifarex8_edit change");
            AutoTimeOut = 0;
            if(name_mifarex8_edit.getText().toString().trim().length() == 0) {
                name_mifarex8_del.setVisibility(View.INVISIBLE);
            } else {
                name_mifarex8_del.setVisibility(View.VISIBLE);
            }
        }
        @Override
        public void afterTextChanged(Editable s){
        }
    };

    /**
     * Built with no Looper argument while the activity is constructed, so it runs on the main
     * thread. All reply parsing, database writes and the 20 ms sleeps between clear publishes
     * therefore run on the UI thread. onDestroy sets this field to null, which is why every send
     * checks it first.
     */
    public Handler mMqttAdminMifareStdActivityHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            // State 0 is set in onDestroy after the handler is cleared; a message already in the
            // queue still lands here and is dropped.
            if( mMqttAdminMifareStdActivityHandler_State == 0 )
            {
                Logger.e(tag, "### MqttAdminMifareStdActivity NULL ### " + mMqttAdminMifareStdActivityHandler_State );
                return;
            }
            // State 2 is set by every path that finishes this activity, so messages that arrive
            // during teardown do nothing.
            if( mMqttAdminMifareStdActivityHandler_State == 2 )
            {
                Logger.e(tag, "### MqttAdminMifareStdActivity PAUSE ### " + mMqttAdminMifareStdActivityHandler_State );
                return;
            }

            switch (msg.what) {
                // Once-a-second tick: it checks the status reported by
                // MqttAdminActivity.msgService, then counts idle time.
                case 15:
                    Logger.d(tag, "### MqttAdminMifareStdActivity_onTimer0FSetEvent ### " + AutoTimeOut);

                    // The check is skipped when msgService is null. When the status getter returns
                    // anything other than 1, the app task is raised and this screen closes without
                    // rescheduling.
                    if( MqttAdminActivity.msgService != null )
                    {
                        if( MqttAdminActivity.msgService.Get_Tutk_Statu()  != 1 )
                        {
                            // Looks for the first running task whose top activity belongs to this
                            // package, so that task can be raised before this screen finishes.
                            ActivityManager activityManager = (ActivityManager)getSystemService(ACTIVITY_SERVICE);
                            List<ActivityManager.RunningTaskInfo> tasksList = activityManager.getRunningTasks(Integer.MAX_VALUE);

                            if( !tasksList.isEmpty() )
                            {
                                int count = tasksList.size();
                                for (int i = 0; i < count; i++)
                                {
                                    if (tasksList.get(i).topActivity.getPackageName().equals(getPackageName()))
                                    {
                                        Logger.d("### tasksList ###", " " + i + " = " + tasksList.get(i).topActivity.getPackageName());

                                        PowerManager powerManager = (PowerManager)getSystemService(POWER_SERVICE);
                                        // The screen is woken only when it is off; when it is on,
                                        // the task is just moved to the front.
                                        if (!powerManager.isScreenOn()) {

                                            KeyguardManager km = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
                                            // A new keyguard lock disables the keyguard and any
                                            // previously held lock is re-enabled. The new one is
                                            // kept in mKeyguardLock so onDestroy can re-enable it.
                                            KeyguardManager.KeyguardLock keyguardLock = km.newKeyguardLock("MyKeyguardLock");
                                            keyguardLock.disableKeyguard();
                                            if (mKeyguardLock != null) mKeyguardLock.reenableKeyguard();
                                            mKeyguardLock = keyguardLock;

                                            // ACQUIRE_CAUSES_WAKEUP turns the screen on at acquire
                                            // time, and ON_AFTER_RELEASE keeps it lit for a short
                                            // while after release, so the immediate release below
                                            // still leaves the screen on.
                                            int levelAndFlags = PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE;
                                            PowerManager.WakeLock wl = powerManager.newWakeLock(levelAndFlags, "Renova:MyWakeLock");
                                            wl.acquire();

                                            wl.release();
                                        }

                                        // Raises the found task, then the loop stops at the first
                                        // match.
                                        activityManager.moveTaskToFront(tasksList.get(i).id, 0);
                                        break;
                                    }
                                }
                            }

                            // Same close sequence as every exit path: disconnect, state 2, finish.
                            application.disconnect_unsubscribeToTopic();
                            mMqttAdminMifareStdActivityHandler_State = 2;
                            finish();
                            // Returning here skips the reschedule below, so the tick loop ends
                            // with the screen.
                            return;
                        }
                    }
                    // One increment per tick at 1000 ms spacing, so 90 is about ninety seconds
                    // since the last reset.
                    AutoTimeOut++;
                    if( AutoTimeOut >= 90 )
                    {
                        ActivityManager activityManager = (ActivityManager)getSystemService(ACTIVITY_SERVICE);
                        List<ActivityManager.RunningTaskInfo> tasksList = activityManager.getRunningTasks(Integer.MAX_VALUE);

                        if( !tasksList.isEmpty() )
                        {
                            int count = tasksList.size();
                            for (int i = 0; i < count; i++)
                            {
                                if (tasksList.get(i).topActivity.getPackageName().equals(getPackageName()))
                                {
                                    Logger.d("### tasksList ###", " " + i + " = " + tasksList.get(i).topActivity.getPackageName());

                                    PowerManager powerManager = (PowerManager)getSystemService(POWER_SERVICE);
                                    if (!powerManager.isScreenOn()) {

                                        KeyguardManager km = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
                                        KeyguardManager.KeyguardLock keyguardLock = km.newKeyguardLock("MyKeyguardLock");
                                        keyguardLock.disableKeyguard();
                                        if (mKeyguardLock != null) mKeyguardLock.reenableKeyguard();
                                        mKeyguardLock = keyguardLock;

                                        int levelAndFlags = PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE;
                                        PowerManager.WakeLock wl = powerManager.newWakeLock(levelAndFlags, "Renova:MyWakeLock");
                                        wl.acquire();

                                        wl.release();
                                    }

                                    activityManager.moveTaskToFront(tasksList.get(i).id, 0);
                                    break;
                                }
                            }
                        }


                        // The back button is made unclickable so it cannot start a second close.
                        // ShowExitAppDialog shows no dialog; it disconnects and finishes at once.
                        AutoTimeOut = 0;
                        AdminMifarexBack.setClickable(false);
                        ShowExitAppDialog();
                    }
                    else
                    {
                        // Rescheduled only while under the limit, so the idle tick stops once the
                        // close has started.
                        Message message = new Message();
                        message.what = 15;
                        if( mMqttAdminMifareStdActivityHandler != null ) mMqttAdminMifareStdActivityHandler.sendMessageDelayed(message, 1000);
                    }
                    break;
                // The 100 ms poll: publish pending requests when ready, handle one queued reply,
                // then either close for a pending push or reschedule.
                case 0:


                    // Refreshed every tick, so a request flagged before the reconnect completes
                    // simply waits until both checks turn true.
                    MqttReady = application.MqttReady();
                    DeviceReady = application.DeviceReady();

                    // Sends the learning-mode start requested by EnterLearningMode.
                    if( MqttReady && DeviceReady && UpdateFlag_mqttstartLearnMifare )
                    {
                        Logger.e("### MQTT ###", "##################");
                        Logger.e("### MQTT ###", "##################");
                        Logger.e("### MQTT ###", "MqttReady = " + MqttReady);
                        Logger.e("### MQTT ###", "DeviceReady = " + DeviceReady);
                        Logger.e("### MQTT ###", "UpdateFlag_mqttstartLearnMifare = " + UpdateFlag_mqttstartLearnMifare );
                        Logger.e("### MQTT ###", "CardReaderIndex = " + CardReaderIndex );
                        Logger.e("### MQTT ###", "##################");
                        Logger.e("### MQTT ###", "##################");

                        UpdateFlag_mqttstartLearnMifare = false;

                        // registerRecords is rebuilt through InitDB whenever it is null before
                        // being indexed; the same guard appears before every record access in this
                        // handler.
                        if( gsf.registerRecords == null ) gsf.InitDB();

                        try
                        {
                            // Command fields come from the current record, with the ECard value
                            // sent as TimeStamp. With CommunityID "c", ID "i", SubID "1" and ECard
                            // "e" the command reads "CID=c&ID=i&SubID=1&TimeStamp=e". Every
                            // payload in this class has this form: action, then data with a
                            // Command string, left open after a trailing comma.
                            application.publishToTopicX("{\"action\":\"mqttstartLearnMifare\",\"data\":{\"Command\":\"CID="+gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID()+"&ID="+gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID()+"&SubID="+gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID()+"&TimeStamp="+gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getECard()+"\",");
                        } catch ( MqttException e )
                        {
                            e.printStackTrace();
                        }
                    }


                    // Sends the learned-card query set by RetrievCardNumber or
                    // AutoRetrievCardNumber.
                    if( MqttReady && DeviceReady && UpdateFlag_mqttgetLearnMifare )
                    {
                        Logger.e("### MQTT ###", "##################");
                        Logger.e("### MQTT ###", "##################");
                        Logger.e("### MQTT ###", "MqttReady = " + MqttReady);
                        Logger.e("### MQTT ###", "DeviceReady = " + DeviceReady);
                        Logger.e("### MQTT ###", "UpdateFlag_mqttgetLearnMifare = " + UpdateFlag_mqttgetLearnMifare );
                        Logger.e("### MQTT ###", "CardReaderIndex = " + CardReaderIndex );
                        Logger.e("### MQTT ###", "##################");
                        Logger.e("### MQTT ###", "##################");

                        UpdateFlag_mqttgetLearnMifare = false;

                        if( gsf.registerRecords == null ) gsf.InitDB();

                        try
                        {
                            // Same Command fields as the start request; only the action differs.
                            application.publishToTopicX("{\"action\":\"mqttgetLearnMifare\",\"data\":{\"Command\":\"CID="+gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID()+"&ID="+gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID()+"&SubID="+gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID()+"&TimeStamp="+gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getECard()+"\",");
                        } catch ( MqttException e )
                        {
                            e.printStackTrace();
                        }
                    }


                    // Handles a submit from the on-screen button or from a tap on the floating
                    // button.
                    if( MqttReady && DeviceReady && UpdateFlag )
                    {
                        Logger.e("### MQTT ###", "##################");
                        Logger.e("### MQTT ###", "##################");
                        Logger.e("### MQTT ###", "MqttReady = " + MqttReady);
                        Logger.e("### MQTT ###", "DeviceReady = " + DeviceReady);
                        Logger.e("### MQTT ###", "UpdateFlag = " + UpdateFlag );
                        Logger.e("### MQTT ###", "##################");
                        Logger.e("### MQTT ###", "##################");

                        UpdateFlag = false;

                        if( gsf.registerRecords == null ) gsf.InitDB();

                        // '#' is stripped from every number so the '#'-separated names in Note4
                        // stay aligned. For example, "12#34 " becomes "1234".
                        editMifarex1 = mifarex1_edit.getText().toString().replace("#", "").trim();
                        editMifarex2 = mifarex2_edit.getText().toString().replace("#", "").trim();
                        editMifarex3 = mifarex3_edit.getText().toString().replace("#", "").trim();
                        editMifarex4 = mifarex4_edit.getText().toString().replace("#", "").trim();
                        editMifarex5 = mifarex5_edit.getText().toString().replace("#", "").trim();
                        editMifarex6 = mifarex6_edit.getText().toString().replace("#", "").trim();
                        editMifarex7 = mifarex7_edit.getText().toString().replace("#", "").trim();
                        editMifarex8 = mifarex8_edit.getText().toString().replace("#", "").trim();

                        // Names lose '#' and have commas turned into spaces, because Note4 and the
                        // CardName payload split on both. For example, "Lobby, east#" becomes
                        // "Lobby  east".
                        editNameMifarex1 = name_mifarex1_edit.getText().toString().replace(",", " ").replace("#", "").trim();
                        editNameMifarex2 = name_mifarex2_edit.getText().toString().replace(",", " ").replace("#", "").trim();
                        editNameMifarex3 = name_mifarex3_edit.getText().toString().replace(",", " ").replace("#", "").trim();
                        editNameMifarex4 = name_mifarex4_edit.getText().toString().replace(",", " ").replace("#", "").trim();
                        editNameMifarex5 = name_mifarex5_edit.getText().toString().replace(",", " ").replace("#", "").trim();
                        editNameMifarex6 = name_mifarex6_edit.getText().toString().replace(",", " ").replace("#", "").trim();
                        editNameMifarex7 = name_mifarex7_edit.getText().toString().replace(",", " ").replace("#", "").trim();
                        editNameMifarex8 = name_mifarex8_edit.getText().toString().replace(",", " ").replace("#", "").trim();

                        // Rewrites the record with every field kept except Valid, forced to 1, and
                        // Note4, rebuilt from the slots. With numbers A1, empty, B2 and the rest
                        // empty, and names "Lobby", empty, "Gate", Note4 becomes
                        // "A1,,B2,,,,,,#Lobby##Gate#####": eight comma-joined numbers, then eight
                        // '#'-prefixed names.
                        gsf.RegisterRecord_Add(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getDateTime(),
                                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityName(),
                                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUID(),
                                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(),
                                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID(),
                                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getGwType(),
                                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getDeviceTypeId(),
                                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getDeviceType(),
                                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getDeviceName(),
                                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getECard(),
                                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCap(),
                                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getFormatType(),
                                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getRule(),
                                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getFormat(),
                                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSuffix(),
                                1,
                                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getPassword(),
                                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getPinCode(),
                                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getEmail(),
                                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote1(),
                                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote2(),
                                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote3(),
                                editMifarex1.trim() + "," + editMifarex2.trim() + "," + editMifarex3.trim() + "," + editMifarex4.trim() + "," + editMifarex5.trim() + "," + editMifarex6.trim() + "," + editMifarex7.trim() + "," + editMifarex8.trim() + ",#"+editNameMifarex1.replace(",", " ").replace("#", "").trim()+"#"+editNameMifarex2.replace(",", " ").replace("#", "").trim()+"#"+editNameMifarex3.replace(",", " ").replace("#", "").trim()+"#"+editNameMifarex4.replace(",", " ").replace("#", "").trim()+"#"+editNameMifarex5.replace(",", " ").replace("#", "").trim()+"#"+editNameMifarex6.replace(",", " ").replace("#", "").trim()+"#"+editNameMifarex7.replace(",", " ").replace("#", "").trim()+"#"+editNameMifarex8.replace(",", " ").replace("#", "").trim(),
                                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote5(),
                                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote6(),
                                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUNID(),
                                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn(),
                                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getApiKey(),
                                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getLocationName(),
                                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUserName(),
                                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getHomeName(),
                                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getLoginInfo(),
                                (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote11() != null) ? (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote11()) : "",
                                (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote12() != null) ? (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote12()) : "",
                                (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote13() != null) ? (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote13()) : "",
                                (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote14() != null) ? (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote14()) : "",
                                (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote15() != null) ? (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote15()) : "",
                                (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote16() != null) ? (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote16()) : "",
                                (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote21() != null) ? (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote21()) : "",
                                (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote22() != null) ? (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote22()) : "",
                                (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote23() != null) ? (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote23()) : "",
                                (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote24() != null) ? (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote24()) : "",
                                (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote25() != null) ? (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote25()) : "",
                                (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote26() != null) ? (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote26()) : "");

                        if( (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID().substring(0, 5).compareTo("88692") == 0) || (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID().substring(0, 5).compareTo("88693") == 0) )
                        {
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID().compareTo("1");
                        }

                        // Chooses the modify action from the first five characters of the
                        // community ID and the SubID. With a prefix other than 88692 or 88693 it
                        // sends mqttmodifyMobileCheck. With one of those two prefixes it sends
                        // mqttmodifyPermissions when SubID is not "1", and mqttmodifyMobileCheck
                        // when SubID is "1".
                        if( (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID().substring(0, 5).compareTo("88692") != 0) && (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID().substring(0, 5).compareTo("88693") != 0) )
                        {
                            try
                            {
                                // Command carries UNID, TimeStamp=no, CardName and Mifare, each
                                // list comma-joined in slot order. With the example slots it ends
                                // "&TimeStamp=no&CardName=Lobby,,Gate,,,,,&Mifare=A1,,B2,,,,,".
                                application.publishToTopicX("{\"action\":\"mqttmodifyMobileCheck\",\"data\":{\"Command\":\"CID="+gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID()+"&ID="+gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID()+"&SubID="+gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID()+"&UNID="+gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUNID()+"&TimeStamp=no&CardName="+editNameMifarex1.replace(",", " ").replace("#", "").trim()+","+editNameMifarex2.replace(",", " ").replace("#", "").trim()+","+editNameMifarex3.replace(",", " ").replace("#", "").trim()+","+editNameMifarex4.replace(",", " ").replace("#", "").trim()+","+editNameMifarex5.replace(",", " ").replace("#", "").trim()+","+editNameMifarex6.replace(",", " ").replace("#", "").trim()+","+editNameMifarex7.replace(",", " ").replace("#", "").trim()+","+editNameMifarex8.replace(",", " ").replace("#", "").trim()+"&Mifare="+editMifarex1+","+editMifarex2+","+editMifarex3+","+editMifarex4+","+editMifarex5+","+editMifarex6+","+editMifarex7+","+editMifarex8+"\",");
                            } catch ( MqttException e )
                            {
                                e.printStackTrace();
                            }
                        }
                        else
                        {
                            if( gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID().compareTo("1") != 0 )
                            {
                                try
                                {
                                    // Same fields as the mobile-check payload, sent under the
                                    // permissions action.
                                    application.publishToTopicX("{\"action\":\"mqttmodifyPermissions\",\"data\":{\"Command\":\"CID="+gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID()+"&ID="+gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID()+"&SubID="+gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID()+"&UNID="+gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUNID()+"&TimeStamp=no&CardName="+editNameMifarex1.replace(",", " ").replace("#", "").trim()+","+editNameMifarex2.replace(",", " ").replace("#", "").trim()+","+editNameMifarex3.replace(",", " ").replace("#", "").trim()+","+editNameMifarex4.replace(",", " ").replace("#", "").trim()+","+editNameMifarex5.replace(",", " ").replace("#", "").trim()+","+editNameMifarex6.replace(",", " ").replace("#", "").trim()+","+editNameMifarex7.replace(",", " ").replace("#", "").trim()+","+editNameMifarex8.replace(",", " ").replace("#", "").trim()+"&Mifare="+editMifarex1+","+editMifarex2+","+editMifarex3+","+editMifarex4+","+editMifarex5+","+editMifarex6+","+editMifarex7+","+editMifarex8+"\",");
                                } catch ( MqttException e )
                                {
                                    e.printStackTrace();
                                }
                            }
                            else
                            {
                                try
                                {
                                    // Identical to the first mobile-check publish; it is reached
                                    // only for the two listed prefixes with SubID "1".
                                    application.publishToTopicX("{\"action\":\"mqttmodifyMobileCheck\",\"data\":{\"Command\":\"CID="+gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID()+"&ID="+gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID()+"&SubID="+gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID()+"&UNID="+gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUNID()+"&TimeStamp=no&CardName="+editNameMifarex1.replace(",", " ").replace("#", "").trim()+","+editNameMifarex2.replace(",", " ").replace("#", "").trim()+","+editNameMifarex3.replace(",", " ").replace("#", "").trim()+","+editNameMifarex4.replace(",", " ").replace("#", "").trim()+","+editNameMifarex5.replace(",", " ").replace("#", "").trim()+","+editNameMifarex6.replace(",", " ").replace("#", "").trim()+","+editNameMifarex7.replace(",", " ").replace("#", "").trim()+","+editNameMifarex8.replace(",", " ").replace("#", "").trim()+"&Mifare="+editMifarex1+","+editMifarex2+","+editMifarex3+","+editMifarex4+","+editMifarex5+","+editMifarex6+","+editMifarex7+","+editMifarex8+"\",");
                                } catch ( MqttException e )
                                {
                                    e.printStackTrace();
                                }
                            }
                        }

                        // Clear the slots that were taken over from the old card list
                        if( bForceCleanNewDB1 )
                        {
                            try
                            {
                                // Empty Name and Number for index 1 clear that entry of the
                                // device-side list. The 20 ms sleep spaces out back-to-back
                                // publishes, and it is skipped when the publish throws.
                                application.publishToTopicX( "{\"action\":\"mqttsetMifareList\",\"data\":{\"Command\":\"CID="+gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID()+"&ID="+gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID()+"&SubID="+gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID()+"&TimeStamp="+gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getECard()+"&Index=1&Name=&Number=\",");
                                try { Thread.sleep(20); } catch (InterruptedException e) { e.printStackTrace(); }
                            } catch (MqttException e)
                            {
                                e.printStackTrace();
                            }
                        }
                        if( bForceCleanNewDB2 )
                        {
                            try
                            {
                                // Same clear for index 2. Only the flags raised by a
                                // mqttgetMifareList reply cause a publish, so slots filled by the
                                // user alone send nothing here.
                                application.publishToTopicX( "{\"action\":\"mqttsetMifareList\",\"data\":{\"Command\":\"CID="+gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID()+"&ID="+gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID()+"&SubID="+gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID()+"&TimeStamp="+gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getECard()+"&Index=2&Name=&Number=\",");
                                try { Thread.sleep(20); } catch (InterruptedException e) { e.printStackTrace(); }
                            } catch (MqttException e)
                            {
                                e.printStackTrace();
                            }
                        }
                        if( bForceCleanNewDB3 )
                        {
                            try
                            {
                                application.publishToTopicX( "{\"action\":\"mqttsetMifareList\",\"data\":{\"Command\":\"CID="+gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID()+"&ID="+gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID()+"&SubID="+gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID()+"&TimeStamp="+gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getECard()+"&Index=3&Name=&Number=\",");
                                try { Thread.sleep(20); } catch (InterruptedException e) { e.printStackTrace(); }
                            } catch (MqttException e)
                            {
                                e.printStackTrace();
                            }
                        }
                        if( bForceCleanNewDB4 )
                        {
                            try
                            {
                                application.publishToTopicX( "{\"action\":\"mqttsetMifareList\",\"data\":{\"Command\":\"CID="+gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID()+"&ID="+gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID()+"&SubID="+gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID()+"&TimeStamp="+gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getECard()+"&Index=4&Name=&Number=\",");
                                try { Thread.sleep(20); } catch (InterruptedException e) { e.printStackTrace(); }
                            } catch (MqttException e)
                            {
                                e.printStackTrace();
                            }
                        }
                        if( bForceCleanNewDB5 )
                        {
                            try
                            {
                                application.publishToTopicX( "{\"action\":\"mqttsetMifareList\",\"data\":{\"Command\":\"CID="+gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID()+"&ID="+gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID()+"&SubID="+gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID()+"&TimeStamp="+gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getECard()+"&Index=5&Name=&Number=\",");
                                try { Thread.sleep(20); } catch (InterruptedException e) { e.printStackTrace(); }
                            } catch (MqttException e)
                            {
                                e.printStackTrace();
                            }
                        }
                        if( bForceCleanNewDB6 )
                        {
                            try
                            {
                                application.publishToTopicX( "{\"action\":\"mqttsetMifareList\",\"data\":{\"Command\":\"CID="+gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID()+"&ID="+gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID()+"&SubID="+gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID()+"&TimeStamp="+gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getECard()+"&Index=6&Name=&Number=\",");
                                try { Thread.sleep(20); } catch (InterruptedException e) { e.printStackTrace(); }
                            } catch (MqttException e)
                            {
                                e.printStackTrace();
                            }
                        }
                        if( bForceCleanNewDB7 )
                        {
                            try
                            {
                                application.publishToTopicX( "{\"action\":\"mqttsetMifareList\",\"data\":{\"Command\":\"CID="+gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID()+"&ID="+gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID()+"&SubID="+gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID()+"&TimeStamp="+gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getECard()+"&Index=7&Name=&Number=\",");
                                try { Thread.sleep(20); } catch (InterruptedException e) { e.printStackTrace(); }
                            } catch (MqttException e)
                            {
                                e.printStackTrace();
                            }
                        }
                        if( bForceCleanNewDB8 )
                        {
                            try
                            {
                                // Last of the eight clear publishes. The flags stay set after a
                                // submit, so a second submit sends these clears again.
                                application.publishToTopicX( "{\"action\":\"mqttsetMifareList\",\"data\":{\"Command\":\"CID="+gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID()+"&ID="+gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID()+"&SubID="+gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID()+"&TimeStamp="+gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getECard()+"&Index=8&Name=&Number=\",");
                                try { Thread.sleep(20); } catch (InterruptedException e) { e.printStackTrace(); }
                            } catch (MqttException e)
                            {
                                e.printStackTrace();
                            }
                        }
                    }


                    // At most one reply is handled per 100 ms tick. It is removed from the queue
                    // before parsing, so a malformed reply is dropped rather than retried.
                    // Dispatch tests plain substrings in the order below, so the first action name
                    // found anywhere in the text, data included, decides the branch.
                    if( MqttReady && DeviceReady && application.g_MqttQueue.size() != 0 )
                    {
                            String messageM = application.g_MqttQueue.get(0).getArrivedData();
                            application.g_MqttQueue.remove(0);
                            Logger.e("### MQTT ###", "##################");
                            Logger.e("### MQTT ###", "##################");
                            Logger.e("### MQTT ###", messageM );
                            Logger.e("### MQTT ###", "##################");
                            Logger.e("### MQTT ###", "##################");

                            if( messageM.contains("mqttgetSystem") )
                            {
                                try
                                {
                                    // The reply nests JSON inside strings: root.data is parsed,
                                    // then its System string, then the Where and Who strings
                                    // inside that. A missing key throws JSONException and the
                                    // whole reply is skipped.
                                    JSONObject root = new JSONObject( messageM );
                                    boolean success = root.getBoolean("success");
                                    if( success )
                                    {
                                        String data = root.getString("data");

                                        JSONObject dataO = null;
                                        dataO = new JSONObject( data );

                                        String System = dataO.getString("System");

                                        JSONObject Systemx = null;
                                        Systemx = new JSONObject( System );

                                        // The local named What holds the Where object; CidName and
                                        // DevName come from it, and CAP, INFO, URL and EMAIL come
                                        // from Who.
                                        String What = Systemx.getString("Where");
                                        String Who = Systemx.getString("Who");

                                        JSONObject Whatx = null;
                                        Whatx = new JSONObject( What );

                                        String CidName = Whatx.getString("CidName");
                                        String DevName = Whatx.getString("DevName");

                                        JSONObject Whox = null;
                                        Whox = new JSONObject( Who );
                                        String CAP = Whox.getString("CAP");
                                        String INFO = Whox.getString("INFO");
                                        String URL = Whox.getString("URL");
                                        String EMAIL = Whox.getString("EMAIL");

                                        Logger.d("### GetSystem ###", "CidName = " + CidName);
                                        Logger.d("### GetSystem ###", "DevName = " + DevName);
                                        Logger.d("### GetSystem ###", "EMAIL = " + EMAIL);
                                        Logger.d("### GetSystem ###", "CAP = " + CAP);
                                        Logger.d("### GetSystem ###", "INFO = " + INFO);
                                        Logger.d("### GetSystem ###", "URL = " + URL);

                                        if( gsf.registerRecords == null ) gsf.InitDB();

                                        // Any one of six differences triggers a rewrite: community
                                        // name, device name, email, Cap, Note2 against INFO or
                                        // Note3 against URL. When all six match, nothing is
                                        // written.
                                        if( CidName.compareTo( gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityName() ) != 0 ||
                                                DevName.compareTo( gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getDeviceName() ) != 0 ||
                                                EMAIL.compareTo( gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getEmail() ) != 0 ||
                                                CAP.compareTo( gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCap() ) != 0 ||
                                                INFO.compareTo( gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote2() ) != 0 ||
                                                URL.compareTo( gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote3() ) != 0 )
                                        {
                                            if( gsf.registerRecords == null ) gsf.InitDB();

                                            // Remembers whether the community name changed,
                                            // because only that change also calls
                                            // RegisterRecord_UpdateCIDName.
                                            boolean bNewCID = false;

                                            if( CidName.compareTo( gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityName() ) != 0 )
                                            {
                                                bNewCID = true;
                                            }

                                            // Unlike the submit path, Valid is copied from the
                                            // record instead of being forced to 1, and the six
                                            // server values replace their fields.
                                            gsf.RegisterRecord_Add(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getDateTime(),
                                                    gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                                                    CidName,
                                                    gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUID(),
                                                    gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(),
                                                    gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID(),
                                                    gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getGwType(),
                                                    gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getDeviceTypeId(),
                                                    gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getDeviceType(),
                                                    DevName,
                                                    gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getECard(),
                                                    CAP,
                                                    gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getFormatType(),
                                                    gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getRule(),
                                                    gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getFormat(),
                                                    gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSuffix(),
                                                    gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getValid(),
                                                    gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getPassword(),
                                                    gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getPinCode(),
                                                    EMAIL,
                                                    gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote1(),
                                                    INFO,
                                                    URL,
                                                    gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote4(),
                                                    gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote5(),
                                                    gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote6(),
                                                    gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUNID(),
                                                    gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn(),
                                                    gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getApiKey(),
                                                    gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getLocationName(),
                                                    gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUserName(),
                                                    gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getHomeName(),
                                                    gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getLoginInfo(),
                                                    (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote11() != null) ? (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote11()) : "",
                                                    (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote12() != null) ? (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote12()) : "",
                                                    (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote13() != null) ? (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote13()) : "",
                                                    (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote14() != null) ? (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote14()) : "",
                                                    (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote15() != null) ? (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote15()) : "",
                                                    (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote16() != null) ? (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote16()) : "",
                                                    (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote21() != null) ? (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote21()) : "",
                                                    (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote22() != null) ? (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote22()) : "",
                                                    (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote23() != null) ? (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote23()) : "",
                                                    (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote24() != null) ? (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote24()) : "",
                                                    (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote25() != null) ? (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote25()) : "",
                                                    (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote26() != null) ? (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote26()) : "");

                                            if( bNewCID )
                                            {
                                                // Passes the record's CommunityID, ID and SubID
                                                // together with the new name.
                                                gsf.RegisterRecord_UpdateCIDName(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                                                        gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(),
                                                        gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID(),
                                                        CidName);
                                            }
                                        }

                                        // Requests the device list once after the system reply,
                                        // unless another path already did.
                                        if( !mqttgetDeviceList_flag )
                                        {
                                            try
                                            {
                                                if( SplashActivity.gGetNewDevicelist )
                                                {
                                                    String jsonF21 = "{\"action\":\"mqttgetDeviceList\",\"data\":{\"Command\":\"\",";
                                                    application.publishToTopicX(jsonF21);
                                                }
                                                // Set even when no request went out, so later
                                                // replies do not re-check gGetNewDevicelist.
                                                mqttgetDeviceList_flag = true;

                                            } catch ( MqttException e )
                                            {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                } catch ( JSONException e )
                                {
                                    e.printStackTrace();
                                }
                            }
                            else if( messageM.contains("mqttstartLearnMifare") )
                            {
                                try
                                {
                                    // Reply to mqttstartLearnMifare; on success the slot chosen
                                    // with a mode button waits for a card.
                                    Logger.e("### start Mifare ###", "CardReaderIndex = " + CardReaderIndex );

                                    JSONObject root = new JSONObject( messageM );
                                    String s_success = root.getString("success");
                                    // success is read as a string and compared with "true", so
                                    // only that exact text counts as success.
                                    if( s_success.compareTo("true") == 0 )
                                    {
                                        CustomToast.showToast( mContext, getResources().getString(R.string.str_main_mifare_card_reader_mode), 4000);
                                        Effects.getInstance().playSound(1);
                                        if (mVirator != null)
                                        {
                                            mVirator.vibrate(200);
                                        }

                                        // The what-1 timer starts only when a slot is selected,
                                        // counting from 0 with its first tick one second later.
                                        if( CardReaderIndex != 0 )
                                        {
                                            onTimer01SetEvent_count = 0;
                                            Message message = new Message();
                                            message.what = 1;
                                            if( mMqttAdminMifareStdActivityHandler != null ) mMqttAdminMifareStdActivityHandler.sendMessageDelayed(message, 1000);
                                        }
                                    }
                                    else
                                    {
                                        // On refusal every slot's buttons are reset without the
                                        // click sound, then the server's data text is toasted with
                                        // tone 2. CardReaderIndex is left unchanged.
                                        restoreUI_nosound();

                                        String data = root.getString("data");
                                        CustomToast.showToast(mContext, data, 4000);
                                        Effects.getInstance().playSound(2);
                                    }
                                } catch ( JSONException e )
                                {
                                    e.printStackTrace();

                                    // A parse failure gets the same silent button reset, with tone
                                    // 2 and no toast.
                                    restoreUI_nosound();

                                    Effects.getInstance().playSound(2);
                                }
                            }
                            else if( messageM.contains("mqttgetLearnMifare") )
                            {
                                // Reply to mqttgetLearnMifare. A non-empty CardNumber lands in the
                                // slot named by CardReaderIndex and ends learning.
                                try
                                {
                                    Logger.e("### get Mifare ###", "CardReaderIndex = " + CardReaderIndex );

                                    JSONObject root = new JSONObject( messageM );
                                    String s_success = root.getString("success");
                                    if( s_success.compareTo("true") == 0 )
                                    {
                                        String data = root.getString("data");

                                        JSONObject dataO = null;
                                        dataO = new JSONObject( data );

                                        String CardNumber = dataO.getString("CardNumber");

                                        Logger.e("### get Mifare ###", "CardNumber = " + CardNumber );

                                        // An empty number only plays tone 2. CardReaderIndex is
                                        // kept, so the what-1 timer goes on polling at its next
                                        // retry point.
                                        if( CardNumber.length() == 0 )
                                        {
                                            Effects.getInstance().playSound(2);
                                        }
                                        else
                                        {
                                            CustomToast.showToast(mContext, CardNumber, 4000);
                                            Effects.getInstance().playSound(1);
                                            if (mVirator != null)
                                            {
                                                mVirator.vibrate(200);
                                            }

                                            // CardReaderIndex chooses the slot. setText fires that
                                            // slot's watcher, which also resets the idle count.
                                            // Index 0 or any value above 8 matches no case, so
                                            // nothing is filled.
                                            switch( CardReaderIndex )
                                            {
                                                case 1:
                                                    if( CardNumber.length() != 0 )
                                                    {
                                                        editMifarex1 = CardNumber;
                                                        mifarex1_edit.setText( editMifarex1 );
                                                        mifarex1_del.setVisibility(View.VISIBLE);
                                                    }
                                                    else
                                                    {
                                                        editMifarex1 = CardNumber;
                                                        mifarex1_del.setVisibility(View.INVISIBLE);
                                                    }
                                                    mifarex1_number.setVisibility(View.INVISIBLE);
                                                    mifarex1_mode.setVisibility(View.VISIBLE);
                                                    break;

                                                case 2:
                                                    if( CardNumber.length() != 0 )
                                                    {
                                                        editMifarex2 = CardNumber;
                                                        mifarex2_edit.setText( editMifarex2 );
                                                        mifarex2_del.setVisibility(View.VISIBLE);
                                                    }
                                                    else
                                                    {
                                                        editMifarex2 = CardNumber;
                                                        mifarex2_del.setVisibility(View.INVISIBLE);
                                                    }
                                                    mifarex2_number.setVisibility(View.INVISIBLE);
                                                    mifarex2_mode.setVisibility(View.VISIBLE);
                                                    break;

                                                case 3:
                                                    if( CardNumber.length() != 0 )
                                                    {
                                                        editMifarex3 = CardNumber;
                                                        mifarex3_edit.setText( editMifarex3 );
                                                        mifarex3_del.setVisibility(View.VISIBLE);
                                                    }
                                                    else
                                                    {
                                                        editMifarex3 = CardNumber;
                                                        mifarex3_del.setVisibility(View.INVISIBLE);
                                                    }
                                                    mifarex3_number.setVisibility(View.INVISIBLE);
                                                    mifarex3_mode.setVisibility(View.VISIBLE);
                                                    break;

                                                case 4:
                                                    if( CardNumber.length() != 0 )
                                                    {
                                                        editMifarex4 = CardNumber;
                                                        mifarex4_edit.setText( editMifarex4 );
                                                        mifarex4_del.setVisibility(View.VISIBLE);
                                                    }
                                                    else
                                                    {
                                                        editMifarex4 = CardNumber;
                                                        mifarex4_del.setVisibility(View.INVISIBLE);
                                                    }
                                                    mifarex4_number.setVisibility(View.INVISIBLE);
                                                    mifarex4_mode.setVisibility(View.VISIBLE);
                                                    break;

                                                case 5:
                                                    editMifarex5 = CardNumber;
                                                    if( CardNumber.length() != 0 )
                                                    {
                                                        mifarex5_edit.setText( editMifarex5 );
                                                        mifarex5_del.setVisibility(View.VISIBLE);
                                                    }
                                                    else
                                                    {
                                                        mifarex5_del.setVisibility(View.INVISIBLE);
                                                    }
                                                    mifarex5_number.setVisibility(View.INVISIBLE);
                                                    mifarex5_mode.setVisibility(View.VISIBLE);
                                                    break;

                                                case 6:
                                                    editMifarex6 = CardNumber;
                                                    if( CardNumber.length() != 0 )
                                                    {
                                                        mifarex6_edit.setText( editMifarex6 );
                                                        mifarex6_del.setVisibility(View.VISIBLE);
                                                    }
                                                    else
                                                    {
                                                        mifarex6_del.setVisibility(View.INVISIBLE);
                                                    }
                                                    mifarex6_number.setVisibility(View.INVISIBLE);
                                                    mifarex6_mode.setVisibility(View.VISIBLE);
                                                    break;

                                                case 7:
                                                    editMifarex7 = CardNumber;
                                                    if( CardNumber.length() != 0 )
                                                    {
                                                        mifarex7_edit.setText( editMifarex7 );
                                                        mifarex7_del.setVisibility(View.VISIBLE);
                                                    }
                                                    else
                                                    {
                                                        mifarex7_del.setVisibility(View.INVISIBLE);
                                                    }
                                                    mifarex7_number.setVisibility(View.INVISIBLE);
                                                    mifarex7_mode.setVisibility(View.VISIBLE);
                                                    break;

                                                case 8:
                                                    editMifarex8 = CardNumber;
                                                    if( CardNumber.length() != 0 )
                                                    {
                                                        mifarex8_edit.setText( editMifarex8 );
                                                        mifarex8_del.setVisibility(View.VISIBLE);
                                                    }
                                                    else
                                                    {
                                                        mifarex8_del.setVisibility(View.INVISIBLE);
                                                    }
                                                    mifarex8_number.setVisibility(View.INVISIBLE);
                                                    mifarex8_mode.setVisibility(View.VISIBLE);
                                                    break;
                                            }

                                            // Clearing the index ends learning; the next what-1
                                            // tick sees 0 and stops rescheduling.
                                            CardReaderIndex = 0;
                                        }
                                    }
                                    else
                                    {
                                        String data = root.getString("data");
                                        CustomToast.showToast(mContext, data, 4000);
                                        Effects.getInstance().playSound(2);
                                    }
                                } catch ( JSONException e )
                                {
                                    e.printStackTrace();
                                    Effects.getInstance().playSound(2);
                                }
                            }
                            else if( messageM.contains("mqttgetMifareList") )
                            {
                                try
                                {
                                    // The mifare value is a JSON array held in a string; each
                                    // element is itself a JSON string with Index, Number and Name,
                                    // and Name is only logged.
                                    JSONObject root = new JSONObject(messageM);
                                    String s_success = root.getString("success");
                                    if (s_success.compareTo("true") == 0)
                                    {
                                        String dataa = root.getString("data");

                                        JSONObject data = null;
                                        data = new JSONObject(dataa);
                                        String MifareList = data.getString("mifare");

                                        JSONArray mifarex = new JSONArray(MifareList);

                                        for( int ii = 0; ii < mifarex.length(); ii++ )
                                        {
                                            JSONObject xdata = null;
                                            xdata = new JSONObject(mifarex.getString(ii));


                                            String Index="";
                                            String Name="";
                                            String Number="";

                                            Index = xdata.getString("Index");
                                            Number = xdata.getString("Number");
                                            Name = xdata.getString("Name");

                                            Logger.e("### Mifare  ###", Index + " ===> " + Number + "(" + Name +")" );

                                            // Only empty slots take the number from the stored list
                                            switch (Integer.valueOf(Index) )
                                            {
                                                // Only a slot whose baseline is still empty takes
                                                // the stored number, so values already set by the
                                                // mobile list or by Note4 win.
                                                case 1:
                                                    if( OeditMifarex1.length() == 0 )
                                                    {
                                                        // The flag is raised even when Number is empty. For
                                                        // example, an entry "Index 3, Number empty" leaves
                                                        // slot 3 empty, yet a later submit still sends a
                                                        // clear for index 3.
                                                        bForceCleanNewDB1 = true;
                                                        editMifarex1 = Number;
                                                        // The baseline is set too, so a repeated list reply
                                                        // cannot refill this slot.
                                                        OeditMifarex1 = editMifarex1;
                                                        mifarex1_edit.setText(editMifarex1);
                                                        if( editMifarex1.length() == 0 ) mifarex1_del.setVisibility(View.INVISIBLE);
                                                        else mifarex1_del.setVisibility(View.VISIBLE);
                                                    }
                                                    break;
                                                case 2:
                                                    if( OeditMifarex2.length() == 0 )
                                                    {
                                                        bForceCleanNewDB2 = true;
                                                        editMifarex2 = Number;
                                                        OeditMifarex2 = editMifarex2;
                                                        mifarex2_edit.setText(editMifarex2);
                                                        if( editMifarex2.length() == 0 ) mifarex2_del.setVisibility(View.INVISIBLE);
                                                        else mifarex2_del.setVisibility(View.VISIBLE);
                                                    }
                                                    break;
                                                case 3:
                                                    if( OeditMifarex3.length() == 0 )
                                                    {
                                                        bForceCleanNewDB3 = true;
                                                        editMifarex3 = Number;
                                                        OeditMifarex3 = editMifarex3;
                                                        mifarex3_edit.setText(editMifarex3);
                                                        if( editMifarex3.length() == 0 ) mifarex3_del.setVisibility(View.INVISIBLE);
                                                        else mifarex3_del.setVisibility(View.VISIBLE);
                                                    }
                                                    break;
                                                case 4:
                                                    if( OeditMifarex4.length() == 0 )
                                                    {
                                                        bForceCleanNewDB4 = true;
                                                        editMifarex4 = Number;
                                                        OeditMifarex4 = editMifarex4;
                                                        mifarex4_edit.setText(editMifarex4);
                                                        if( editMifarex4.length() == 0 ) mifarex4_del.setVisibility(View.INVISIBLE);
                                                        else mifarex4_del.setVisibility(View.VISIBLE);
                                                    }
                                                    break;
                                                case 5:
                                                    if( OeditMifarex5.length() == 0 )
                                                    {
                                                        bForceCleanNewDB5 = true;
                                                        editMifarex5 = Number;
                                                        OeditMifarex5 = editMifarex5;
                                                        mifarex5_edit.setText(editMifarex5);
                                                        if( editMifarex5.length() == 0 ) mifarex5_del.setVisibility(View.INVISIBLE);
                                                        else mifarex5_del.setVisibility(View.VISIBLE);
                                                    }
                                                    break;
                                                case 6:
                                                    if( OeditMifarex6.length() == 0 )
                                                    {
                                                        bForceCleanNewDB6 = true;
                                                        editMifarex6 = Number;
                                                        OeditMifarex6 = editMifarex6;
                                                        mifarex6_edit.setText(editMifarex6);
                                                        if( editMifarex6.length() == 0 ) mifarex6_del.setVisibility(View.INVISIBLE);
                                                        else mifarex6_del.setVisibility(View.VISIBLE);
                                                    }
                                                    break;
                                                case 7:
                                                    if( OeditMifarex7.length() == 0 )
                                                    {
                                                        bForceCleanNewDB7 = true;
                                                        editMifarex7 = Number;
                                                        OeditMifarex7 = editMifarex7;
                                                        mifarex7_edit.setText(editMifarex7);
                                                        if( editMifarex7.length() == 0 ) mifarex7_del.setVisibility(View.INVISIBLE);
                                                        else mifarex7_del.setVisibility(View.VISIBLE);
                                                    }
                                                    break;
                                                case 8:
                                                    if( OeditMifarex8.length() == 0 )
                                                    {
                                                        bForceCleanNewDB8 = true;
                                                        editMifarex8 = Number;
                                                        OeditMifarex8 = editMifarex8;
                                                        mifarex8_edit.setText(editMifarex8);
                                                        if( editMifarex8.length() == 0 ) mifarex8_del.setVisibility(View.INVISIBLE);
                                                        else mifarex8_del.setVisibility(View.VISIBLE);
                                                    }
                                                    break;
                                            }
                                        }
                                    }
                                } catch ( JSONException e )
                                {
                                    e.printStackTrace();
                                }

                            }
                            else if( messageM.contains("mqttsetMifareList") )
                            {

                                try
                                {
                                    // Confirms a single slot write on the device side.
                                    JSONObject root = new JSONObject(messageM);
                                    String s_success = root.getString("success");
                                    if (s_success.compareTo("true") == 0)
                                    {
                                        String dataa = root.getString("data");

                                        JSONObject data = null;
                                        data = new JSONObject(dataa);

                                        String Index = data.getString("Index");

                                        // The confirmed slot's current working number becomes its
                                        // baseline. Indexes outside 1 to 8 change nothing.
                                        switch (Integer.valueOf(Index))
                                        {
                                            case 1:
                                                OeditMifarex1 = editMifarex1;
                                                break;
                                            case 2:
                                                OeditMifarex2 = editMifarex2;
                                                break;
                                            case 3:
                                                OeditMifarex3 = editMifarex3;
                                                break;
                                            case 4:
                                                OeditMifarex4 = editMifarex4;
                                                break;
                                            case 5:
                                                OeditMifarex5 = editMifarex5;
                                                break;
                                            case 6:
                                                OeditMifarex6 = editMifarex6;
                                                break;
                                            case 7:
                                                OeditMifarex7 = editMifarex7;
                                                break;
                                            case 8:
                                                OeditMifarex8 = editMifarex8;
                                                break;
                                        }

                                        // The string Index is compared with the int as text, so
                                        // "3" matches 3 but "03" does not.
                                        if( Index.compareTo(""+FinalCardReaderIndex) == 0 )
                                        {
                                            CustomToast.showToast( mContext, getResources().getString(R.string.str_main_update_ok), 4000);
                                        }
                                    }
                                    else
                                    {
                                        String data = root.getString("data");
                                        CustomToast.showToast(mContext, data, 4000);
                                        Effects.getInstance().playSound(2);
                                    }
                                } catch ( JSONException e )
                                {
                                    e.printStackTrace();

                                }
                            }
                            else if(messageM.contains("mqttqueryMobileList"))
                            {
                                // Reply listing the accounts under this CID and ID. It refreshes
                                // hashes, the display name, card numbers and holder names, then
                                // triggers the follow-up requests.
                                try
                                {
                                    JSONObject root = new JSONObject(messageM);
                                    String s_success = root.getString("success");
                                    if (s_success.compareTo("true") == 0)
                                    {
                                        // Hashes are examined only while both refresh flags are
                                        // set.
                                        if( SplashActivity.gGetNewSystem && SplashActivity.gGetNewDevicelist )
                                        {
                                            if( gsf.registerRecords == null ) gsf.InitDB();

                                            String systemMD5 = "";
                                            String devicelistMD5 = "";

                                            try{
                                                systemMD5 = root.getString("systemMd5");
                                                devicelistMD5 = root.getString("devicelistMd5");

                                                Logger.d("######", "Info systemMD5 = " + systemMD5);
                                                Logger.d("######", "Info devicelistMD5 = " + devicelistMD5);

                                                // A hash found anywhere inside Note22 clears its
                                                // refresh flag, so an unchanged system or device
                                                // list is not fetched again.
                                                if( gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote22().contains(systemMD5) ) SplashActivity.gGetNewSystem = false;
                                                if( gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote22().contains(devicelistMD5) ) SplashActivity.gGetNewDevicelist = false;

                                                // The new hashes are stored when at least one list
                                                // is still due to be fetched.
                                                if( SplashActivity.gGetNewSystem || SplashActivity.gGetNewDevicelist )
                                                {
                                                    gsf.RegisterRecord_UpdateMd5(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                                                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(),
                                                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID(),
                                                            systemMD5,
                                                            devicelistMD5,
                                                            MqttAdminActivity.registerRecordsIndex);
                                                }


                                            }catch(Exception ex ){
                                                // A missing hash key lands here and leaves both
                                                // flags as they were.
                                                ex.printStackTrace();
                                            }
                                        }

                                        String dataa = root.getString("data");
                                        JSONArray data = new JSONArray(dataa);

                                        String M_CommunityID = "";
                                        String M_ID = "";
                                        String M_SubID = "";
                                        String M_PhoneName = "";
                                        String M_Password = "";
                                        String M_isCheck = "";
                                        String M_UNID = "";
                                        String M_SerialNo = "";
                                        String M_Mail = "";
                                        String M_Phone = "";
                                        String M_PinCode = "";
                                        String M_DisplayName = "";
                                        String M_CardName = "";

                                        // Each entry is one account; CID, ID, SubID, UNID,
                                        // PhoneName, Password, isCheck, SerialNo, Email, TEL, PIN
                                        // and DisplayName are all required, and a missing key
                                        // aborts the remaining entries.
                                        for( int i = 0; i < data.length(); i++ )
                                        {
                                            JSONObject datax = (JSONObject) data.get( i );

                                            M_CommunityID = datax.getString("CID");
                                            M_ID = datax.getString("ID");
                                            M_SubID = datax.getString("SubID");
                                            M_UNID = datax.getString("UNID");

                                            M_PhoneName = datax.getString("PhoneName");
                                            M_Password = datax.getString("Password");
                                            M_isCheck = datax.getString("isCheck");
                                            M_SerialNo = datax.getString("SerialNo");
                                            M_Mail = datax.getString("Email");
                                            M_Phone = datax.getString("TEL");
                                            M_PinCode = datax.getString("PIN");
                                            M_DisplayName = datax.getString("DisplayName");

                                            if( gsf.registerRecords == null ) gsf.InitDB();

                                            // Only the account with SubID "1" syncs the display
                                            // name kept in Note21.
                                            if( M_SubID.compareTo("1") == 0 )
                                            {
                                                // Updates when the server name is non-empty and
                                                // differs from the stored one, when the stored one
                                                // is null, or when the stored one is non-empty and
                                                // the server sends an empty one. For example, a
                                                // stored "A-3" with a server "" is cleared, while ""
                                                // against "" writes nothing.
                                                if( ( M_DisplayName.trim().length() != 0 &&
                                                        gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote21() != null &&
                                                        M_DisplayName.trim().compareTo(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote21().trim()) != 0 )
                                                        ||
                                                        gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote21() == null
                                                        ||
                                                        ( gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote21() != null &&
                                                                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote21().trim().length() != 0 &&
                                                                M_DisplayName.trim().length() == 0 ) )
                                                {
                                                    gsf.RegisterRecord_UpdateDisplayName( gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                                                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(),
                                                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID(),
                                                            M_DisplayName.trim());

                                                    // Flag read outside this screen to refresh its own
                                                    // view of the designated name.
                                                    SplashActivity.SyncDesignatedtRefresh = true;
                                                }
                                            }



                                            // CallOutTel and Mifare are also required keys; only
                                            // CardName is optional.
                                            String M_CallOutTel = datax.getString("CallOutTel");
                                            String MifareList = datax.getString("Mifare");

                                            Logger.d("### QueryMobileList ###", "CID = " + M_CommunityID);
                                            Logger.d("### QueryMobileList ###", "ID = " + M_ID);
                                            Logger.d("### QueryMobileList ###", "SubID = " + M_SubID);
                                            Logger.d("### QueryMobileList ###", "PhoneName = " + M_PhoneName);
                                            Logger.d("### QueryMobileList ###", "Password = " + (M_Password.length() != 0 ? "***" : ""));
                                            Logger.d("### QueryMobileList ###", "isCheck = " + M_isCheck);
                                            Logger.d("### QueryMobileList ###", "UNID = " + M_UNID);
                                            Logger.d("### QueryMobileList ###", "SerialNo = " + M_SerialNo);
                                            Logger.d("### QueryMobileList ###", "Email = " + M_Mail);
                                            Logger.d("### QueryMobileList ###", "TEL = " + M_Phone);
                                            Logger.d("### QueryMobileList ###", "PIN = " + (M_PinCode.length() != 0 ? "***" : ""));
                                            Logger.d("### QueryMobileList ###", "DisplayName = " + M_DisplayName);
                                            Logger.d("### QueryMobileList ###", "CallOutTel = " + M_CallOutTel);
                                            Logger.d("### QueryMobileList ###", "Mifare = " + MifareList);
                                            Logger.e("### QueryMobileList ###", "=======================================");


                                            if (gsf.registerRecords == null) gsf.InitDB();

                                            // SubID picks the slot: 1 sets all card numbers and
                                            // may name slot 1, and 2 to 8 may name their own slot.
                                            // A non-numeric SubID throws here.
                                            switch (Integer.valueOf(M_SubID))
                                            {
                                                case 1:

                                                    try {
                                                        // CardName is optional; when it is missing it
                                                        // becomes "" and the card-name overwrite after the
                                                        // loop is skipped.
                                                        M_CardName = datax.getString("CardName");
                                                    } catch ( JSONException e )
                                                    {
                                                        e.printStackTrace();
                                                        M_CardName = "";
                                                    }
                                                    Logger.d("### QueryMobileList ###", "CardName = " + M_CardName);

                                                    // All eight working numbers are reset first, so
                                                    // fields absent from the list end up empty. For
                                                    // example, "A1,,B2" fills slots 1 and 3 and empties
                                                    // the rest. Fields past the eighth are ignored; the
                                                    // limit of 20 keeps trailing empty fields.
                                                    String[] temp = MifareList.split(",", 20);
                                                    editMifarex1="";
                                                    editMifarex2="";
                                                    editMifarex3="";
                                                    editMifarex4="";
                                                    editMifarex5="";
                                                    editMifarex6="";
                                                    editMifarex7="";
                                                    editMifarex8="";
                                                    for ( int is = 0; is < temp.length; is++ )
                                                    {
                                                        switch( is )
                                                        {
                                                            case 0:
                                                                editMifarex1 = temp[is];
                                                                // The baseline is set together with the working
                                                                // value, so a later mqttgetMifareList reply leaves
                                                                // these slots alone.
                                                                OeditMifarex1 = editMifarex1;
                                                                break;
                                                            case 1:
                                                                editMifarex2 = temp[is];
                                                                OeditMifarex2 = editMifarex2;
                                                                break;
                                                            case 2:
                                                                editMifarex3 = temp[is];
                                                                OeditMifarex3 = editMifarex3;
                                                                break;
                                                            case 3:
                                                                editMifarex4 = temp[is];
                                                                OeditMifarex4 = editMifarex4;
                                                                break;
                                                            case 4:
                                                                editMifarex5 = temp[is];
                                                                OeditMifarex5 = editMifarex5;
                                                                break;
                                                            case 5:
                                                                editMifarex6 = temp[is];
                                                                OeditMifarex6 = editMifarex6;
                                                                break;
                                                            case 6:
                                                                editMifarex7 = temp[is];
                                                                OeditMifarex7 = editMifarex7;
                                                                break;
                                                            case 7:
                                                                editMifarex8 = temp[is];
                                                                OeditMifarex8 = editMifarex8;
                                                                break;
                                                        }
                                                    }

                                                    mifarex1_edit.setText(editMifarex1);
                                                    mifarex2_edit.setText(editMifarex2);
                                                    mifarex3_edit.setText(editMifarex3);
                                                    mifarex4_edit.setText(editMifarex4);
                                                    mifarex5_edit.setText(editMifarex5);
                                                    mifarex6_edit.setText(editMifarex6);
                                                    mifarex7_edit.setText(editMifarex7);
                                                    mifarex8_edit.setText(editMifarex8);

                                                    if( editMifarex1.length() == 0 ) mifarex1_del.setVisibility(View.INVISIBLE);
                                                    else mifarex1_del.setVisibility(View.VISIBLE);
                                                    if( editMifarex2.length() == 0 ) mifarex2_del.setVisibility(View.INVISIBLE);
                                                    else mifarex2_del.setVisibility(View.VISIBLE);
                                                    if( editMifarex3.length() == 0 ) mifarex3_del.setVisibility(View.INVISIBLE);
                                                    else mifarex3_del.setVisibility(View.VISIBLE);
                                                    if( editMifarex4.length() == 0 ) mifarex4_del.setVisibility(View.INVISIBLE);
                                                    else mifarex4_del.setVisibility(View.VISIBLE);
                                                    if( editMifarex5.length() == 0 ) mifarex5_del.setVisibility(View.INVISIBLE);
                                                    else mifarex5_del.setVisibility(View.VISIBLE);
                                                    if( editMifarex6.length() == 0 ) mifarex6_del.setVisibility(View.INVISIBLE);
                                                    else mifarex6_del.setVisibility(View.VISIBLE);
                                                    if( editMifarex7.length() == 0 ) mifarex7_del.setVisibility(View.INVISIBLE);
                                                    else mifarex7_del.setVisibility(View.VISIBLE);
                                                    if( editMifarex8.length() == 0 ) mifarex8_del.setVisibility(View.INVISIBLE);
                                                    else mifarex8_del.setVisibility(View.VISIBLE);

                                                    // PhoneName becomes slot 1's name only while both
                                                    // the working and baseline names are still empty, so
                                                    // a name from Note4 is kept.
                                                    if( editNameMifarex1.length() == 0 && OeditNameMifarex1.length() == 0 )
                                                    {
                                                        editNameMifarex1 = M_PhoneName.trim();
                                                        OeditNameMifarex1 = editNameMifarex1;
                                                        name_mifarex1_edit.setText(editNameMifarex1);
                                                    }

                                                    break;

                                                case 2:
                                                    // Account SubID N names slot N from its PhoneName
                                                    // under the same both-empty rule; SubIDs outside 1
                                                    // to 8 change nothing.
                                                    if( editNameMifarex2.length() == 0 && OeditNameMifarex2.length() == 0 )
                                                    {
                                                        editNameMifarex2 = M_PhoneName.trim();
                                                        OeditNameMifarex2 = editNameMifarex2;
                                                        name_mifarex2_edit.setText(editNameMifarex2);
                                                    }
                                                    break;
                                                case 3:
                                                    if( editNameMifarex3.length() == 0 && OeditNameMifarex3.length() == 0 )
                                                    {
                                                        editNameMifarex3 = M_PhoneName.trim();
                                                        OeditNameMifarex3 = editNameMifarex3;
                                                        name_mifarex3_edit.setText(editNameMifarex3);
                                                    }
                                                    break;
                                                case 4:
                                                    if( editNameMifarex4.length() == 0 && OeditNameMifarex4.length() == 0 )
                                                    {
                                                        editNameMifarex4 = M_PhoneName.trim();
                                                        OeditNameMifarex4 = editNameMifarex4;
                                                        name_mifarex4_edit.setText(editNameMifarex4);
                                                    }
                                                    break;
                                                case 5:
                                                    if( editNameMifarex5.length() == 0 && OeditNameMifarex5.length() == 0 )
                                                    {
                                                        editNameMifarex5 = M_PhoneName.trim();
                                                        OeditNameMifarex5 = editNameMifarex5;
                                                        name_mifarex5_edit.setText(editNameMifarex5);
                                                    }
                                                    break;
                                                case 6:
                                                    if( editNameMifarex6.length() == 0 && OeditNameMifarex6.length() == 0 )
                                                    {
                                                        editNameMifarex6 = M_PhoneName.trim();
                                                        OeditNameMifarex6 = editNameMifarex6;
                                                        name_mifarex6_edit.setText(editNameMifarex6);
                                                    }
                                                    break;
                                                case 7:
                                                    if( editNameMifarex7.length() == 0 && OeditNameMifarex7.length() == 0 )
                                                    {
                                                        editNameMifarex7 = M_PhoneName.trim();
                                                        OeditNameMifarex7 = editNameMifarex7;
                                                        name_mifarex7_edit.setText(editNameMifarex7);
                                                    }
                                                    break;
                                                case 8:
                                                    if( editNameMifarex8.length() == 0 && OeditNameMifarex8.length() == 0 )
                                                    {
                                                        editNameMifarex8 = M_PhoneName.trim();
                                                        OeditNameMifarex8 = editNameMifarex8;
                                                        name_mifarex8_edit.setText(editNameMifarex8);
                                                    }
                                                    break;

                                            }
                                        }

                                        // Card names reported for the main account overwrite the slot names
                                        if( M_CardName != null && M_CardName.replaceAll(",", "").length() != 0 )
                                        {
                                            // M_CardName holds the last value set by a SubID "1"
                                            // entry. Only non-empty fields overwrite, so
                                            // ",Gate,,,,,," renames slot 2 alone, and a value made
                                            // only of commas skips this block entirely.
                                            String[] names = M_CardName.split(",", 20);
                                            for ( int ic = 0; ic < names.length; ic++ )
                                            {
                                                switch( ic )
                                                {
                                                    case 0:
                                                        if( names[ic].length() != 0 )
                                                        {
                                                            editNameMifarex1 = names[ic];
                                                            OeditNameMifarex1 = editNameMifarex1;
                                                            name_mifarex1_edit.setText(editNameMifarex1);
                                                        }
                                                        break;
                                                    case 1:
                                                        if( names[ic].length() != 0 )
                                                        {
                                                            editNameMifarex2 = names[ic];
                                                            OeditNameMifarex2 = editNameMifarex2;
                                                            name_mifarex2_edit.setText(editNameMifarex2);
                                                        }
                                                        break;
                                                    case 2:
                                                        if( names[ic].length() != 0 )
                                                        {
                                                            editNameMifarex3 = names[ic];
                                                            OeditNameMifarex3 = editNameMifarex3;
                                                            name_mifarex3_edit.setText(editNameMifarex3);
                                                        }
                                                        break;
                                                    case 3:
                                                        if( names[ic].length() != 0 )
                                                        {
                                                            editNameMifarex4 = names[ic];
                                                            OeditNameMifarex4 = editNameMifarex4;
                                                            name_mifarex4_edit.setText(editNameMifarex4);
                                                        }
                                                        break;
                                                    case 4:
                                                        if( names[ic].length() != 0 )
                                                        {
                                                            editNameMifarex5 = names[ic];
                                                            OeditNameMifarex5 = editNameMifarex5;
                                                            name_mifarex5_edit.setText(editNameMifarex5);
                                                        }
                                                        break;
                                                    case 5:
                                                        if( names[ic].length() != 0 )
                                                        {
                                                            editNameMifarex6 = names[ic];
                                                            OeditNameMifarex6 = editNameMifarex6;
                                                            name_mifarex6_edit.setText(editNameMifarex6);
                                                        }
                                                        break;
                                                    case 6:
                                                        if( names[ic].length() != 0 )
                                                        {
                                                            editNameMifarex7 = names[ic];
                                                            OeditNameMifarex7 = editNameMifarex7;
                                                            name_mifarex7_edit.setText(editNameMifarex7);
                                                        }
                                                        break;
                                                    case 7:
                                                        if( names[ic].length() != 0 )
                                                        {
                                                            editNameMifarex8 = names[ic];
                                                            OeditNameMifarex8 = editNameMifarex8;
                                                            name_mifarex8_edit.setText(editNameMifarex8);
                                                        }
                                                        break;
                                                }
                                            }
                                        }
                                    }
                                } catch ( JSONException e )
                                {
                                    e.printStackTrace();
                                }

                                try
                                {
                                    // Sent after every mobile-list reply, parsed or not, so the
                                    // stored card list is always fetched next.
                                    String jsonF21 = "{\"action\":\"mqttgetMifareList\",\"data\":{\"Command\":\"CID="+gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID()+"&ID="+gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID()+"&SubID="+gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID()+"&TimeStamp="+gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getECard()+"\",";
                                    application.publishToTopicX(jsonF21);
                                } catch ( MqttException e )
                                {
                                    e.printStackTrace();
                                }

                                // onCreate normally sets mqttgetSystem_flag already, so this
                                // branch mostly requests only the device list, and only if no
                                // earlier path sent it.
                                if( !mqttgetSystem_flag )
                                {
                                    try
                                    {
                                        if( SplashActivity.gGetNewSystem )
                                        {
                                            String jsonF21 = "{\"action\":\"mqttgetSystem\",\"data\":{\"Command\":\"\",";
                                            application.publishToTopicX(jsonF21);
                                        }
                                        else if( SplashActivity.gGetNewDevicelist )
                                        {
                                            String jsonF21 = "{\"action\":\"mqttgetDeviceList\",\"data\":{\"Command\":\"\",";
                                            application.publishToTopicX(jsonF21);
                                            mqttgetDeviceList_flag = true;
                                        }
                                        mqttgetSystem_flag = true;
                                    } catch ( MqttException e )
                                    {
                                        e.printStackTrace();
                                    }
                                }
                                else if( !mqttgetDeviceList_flag )
                                {
                                    try
                                    {
                                        if( SplashActivity.gGetNewDevicelist )
                                        {
                                            String jsonF21 = "{\"action\":\"mqttgetDeviceList\",\"data\":{\"Command\":\"\",";
                                            application.publishToTopicX(jsonF21);
                                        }
                                        mqttgetDeviceList_flag = true;
                                    } catch ( MqttException e )
                                    {
                                        e.printStackTrace();
                                    }
                                }

                            }
                            else if( messageM.contains("mqttregisterMobile") )
                            {
                                // Registration replies need no handling on this screen
                            }
                            else if( messageM.contains("mqttmodifyMobileCheck") || messageM.contains("mqttmodifyPermissions") )
                            {
                                try
                                {
                                    // Reply to either modify action; on success the submitted
                                    // slots are saved again.
                                    JSONObject root = new JSONObject( messageM );
                                    boolean success = root.getBoolean("success");
                                    if( success )
                                    {
                                        String data = root.getString("data");
                                        // The reply payload must be valid JSON
                                        new JSONObject( data );

                                        if( gsf.registerRecords == null ) gsf.InitDB();

                                        // Same record rewrite as the submit path, with Valid
                                        // forced to 1 and Note4 rebuilt from the current working
                                        // values.
                                        gsf.RegisterRecord_Add(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getDateTime(),
                                                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                                                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityName(),
                                                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUID(),
                                                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(),
                                                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID(),
                                                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getGwType(),
                                                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getDeviceTypeId(),
                                                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getDeviceType(),
                                                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getDeviceName(),
                                                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getECard(),
                                                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCap(),
                                                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getFormatType(),
                                                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getRule(),
                                                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getFormat(),
                                                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSuffix(),
                                                1,
                                                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getPassword(),
                                                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getPinCode(),
                                                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getEmail(),
                                                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote1(),
                                                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote2(),
                                                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote3(),
                                                editMifarex1.trim() + "," + editMifarex2.trim() + "," + editMifarex3.trim() + "," + editMifarex4.trim() + "," + editMifarex5.trim() + "," + editMifarex6.trim() + "," + editMifarex7.trim() + "," + editMifarex8.trim() + ",#"+editNameMifarex1.replace(",", " ").replace("#", "").trim()+"#"+editNameMifarex2.replace(",", " ").replace("#", "").trim()+"#"+editNameMifarex3.replace(",", " ").replace("#", "").trim()+"#"+editNameMifarex4.replace(",", " ").replace("#", "").trim()+"#"+editNameMifarex5.replace(",", " ").replace("#", "").trim()+"#"+editNameMifarex6.replace(",", " ").replace("#", "").trim()+"#"+editNameMifarex7.replace(",", " ").replace("#", "").trim()+"#"+editNameMifarex8.replace(",", " ").replace("#", "").trim(),
                                                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote5(),
                                                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote6(),
                                                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUNID(),
                                                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn(),
                                                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getApiKey(),
                                                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getLocationName(),
                                                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUserName(),
                                                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getHomeName(),
                                                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getLoginInfo(),
                                                (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote11() != null) ? (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote11()) : "",
                                                (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote12() != null) ? (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote12()) : "",
                                                (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote13() != null) ? (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote13()) : "",
                                                (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote14() != null) ? (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote14()) : "",
                                                (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote15() != null) ? (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote15()) : "",
                                                (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote16() != null) ? (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote16()) : "",
                                                (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote21() != null) ? (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote21()) : "",
                                                (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote22() != null) ? (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote22()) : "",
                                                (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote23() != null) ? (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote23()) : "",
                                                (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote24() != null) ? (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote24()) : "",
                                                (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote25() != null) ? (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote25()) : "",
                                                (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote26() != null) ? (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote26()) : "");

                                        CustomToast.showToast( mContext, getResources().getString(R.string.str_main_update_ok), 4000);
                                        Effects.getInstance().playSound(1);
                                        if (mVirator != null)
                                        {
                                            mVirator.vibrate(200);
                                        }

                                        Message message = new Message();
                                        message.what = 0;
                                        // Reschedules early because the break below leaves the
                                        // switch and skips the normal reschedule and the push
                                        // check for this tick.
                                        if( mMqttAdminMifareStdActivityHandler != null ) mMqttAdminMifareStdActivityHandler.sendMessageDelayed(message, 100);
                                        // the next poll is already scheduled
                                        break;
                                    }
                                    else
                                    {
                                        String data = root.getString("data");
                                        CustomToast.showToast(mContext, data, 4000);
                                        Effects.getInstance().playSound(2);
                                    }
                                } catch ( JSONException e )
                                {
                                    e.printStackTrace();

                                    // When the reply cannot be parsed, the presence of the text
                                    // "true" anywhere in it decides between the success tone and
                                    // tone 2.
                                    if( messageM.contains("true") )
                                    {
                                        CustomToast.showToast( mContext, getResources().getString(R.string.str_main_update_ok), 4000);
                                        Effects.getInstance().playSound(1);
                                        if (mVirator != null)
                                        {
                                            mVirator.vibrate(200);
                                        }
                                    }
                                    else
                                    {
                                        Effects.getInstance().playSound(2);
                                    }
                                }
                            }
                            else if( messageM.contains("mqttgetDeviceList") )
                            {
                                try
                                {
                                    // The device list arrives as the devicelist array inside the
                                    // data string; each element is one device as ';'-separated
                                    // fields.
                                    JSONObject root = new JSONObject(messageM);
                                    boolean s_success = root.getBoolean("success");
                                    if (s_success)
                                    {
                                        String data = root.getString("data");

                                        Logger.d("####", "#####################################");
                                        Logger.d("####", data);

                                        JSONObject dataO = null;
                                        dataO = new JSONObject( data );
                                        JSONArray arraydevicelist = dataO.getJSONArray("devicelist");

                                        Logger.d("####", "#####################################");

                                        // An empty list stores nothing and leaves the previous
                                        // device rows untouched.
                                        if( arraydevicelist.length() == 0 )
                                        {
                                            Message message = new Message();
                                            message.what = 0;
                                            if( mMqttAdminMifareStdActivityHandler != null ) mMqttAdminMifareStdActivityHandler.sendMessageDelayed(message, 100);
                                            // the next poll is already scheduled
                                            break;
                                        }
                                        else
                                        {
                                            if( gsf.registerRecords == null ) gsf.InitDB();

                                            // The raw data string is stored first. Then
                                            // UpdateDeviceListBefore, one UpdateDeviceListAfter
                                            // for each included entry, and UpdateDeviceListEnd are
                                            // called in that order.
                                            gsf.RegisterRecord_UpdateDeviceList( gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                                                    gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(),
                                                    gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID(),
                                                    data );

                                            gsf.RegisterRecord_UpdateDeviceListBefore(MqttAdminActivity.registerRecordsIndex, gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(), gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(), gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID());

                                            boolean flagIndoorSystem = false;
                                            String IpcamList = "";
                                            String IndoorList = "";

                                            String dateTime = "";

                                            // If any entry carries ";270;4;", entries with fields
                                            // 270 and 6 are kept only when their list names this
                                            // record's ID.
                                            if( data.contains(";270;4;") )
                                            {
                                                flagIndoorSystem = true;
                                            }

                                            String DeviceType = "";
                                            String DeviceName = "";
                                            String DeviceUID = "";

                                            boolean flagInclude = false;
                                            int deviceGroup = 0;
                                            int deviceKind = 0;
                                            int idd = 0;
                                            // The current time is the base for the per-entry
                                            // timestamps.
                                            long uutime = new Date().getTime();
                                            for( int r = 0; r < arraydevicelist.length(); r++)
                                            {
                                                String temp = arraydevicelist.getString(r);
                                                // Fields 2 to 6 are read, so an entry with fewer
                                                // than seven fields throws. The outer catch then
                                                // skips the rest of the list, including the
                                                // UpdateDeviceListEnd call.
                                                String[] tempInfo = temp.split(";", 20);

                                                // DeviceType joins fields 4, 5 and 2, with '-'
                                                // turned into '_'. For example, fields 4 "270", 5
                                                // "2" and 2 "12-3" give "270_2_12_3".
                                                DeviceType = tempInfo[4]+"_"+tempInfo[5]+"_"+tempInfo[2].replace("-", "_");

                                                IpcamList = "";
                                                IndoorList = "";
                                                DeviceName = tempInfo[6];
                                                DeviceUID = tempInfo[3];

                                                // Offsets accumulate because uutime also moves
                                                // forward at the end of each pass. Entries are
                                                // stamped at 0, 1, 3, 6 and 10 seconds after the
                                                // start, so every stamp differs from the others.
                                                long millis = uutime + idd*1000;

                                                idd++;
                                                // Produces a four-digit year, two-digit month and
                                                // day, then hh:mm:ss with the colons removed: 14
                                                // digits in local time.
                                                dateTime = String.format("%tY%tm%td%tT", millis, millis, millis, millis).replace(":", "");

                                                // A device without a name gets the default name of its type
                                                boolean bNoName = DeviceName.length() == 0;
                                                flagInclude = false;
                                                deviceGroup = 0;
                                                deviceKind = 0;

                                                // Entries with field 4 equal to "210" are never
                                                // included.
                                                if( tempInfo[4].compareTo("210") == 0 )
                                                {
                                                    // not listed
                                                }
                                                else if( tempInfo[4].compareTo("220") == 0 )
                                                {
                                                    if( bNoName ) DeviceName = getResources().getString(R.string.str_type_sysdoor_name);
                                                    flagInclude = true;
                                                    deviceGroup = 1;
                                                    deviceKind = 2;
                                                }
                                                else if( ( tempInfo[4].compareTo("231") == 0 ) && ( tempInfo[5].compareTo("1") == 0 ) )
                                                {
                                                    // For fields "231" and "1", the part of field 2
                                                    // before the first '-' must equal the record ID
                                                    // exactly.
                                                    String[] accessInfo = tempInfo[2].split("-", 20);

                                                    if( gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID().compareTo(accessInfo[0]) == 0 )
                                                    {
                                                        if( bNoName ) DeviceName = getResources().getString(R.string.str_type_indoor_security_module_name);
                                                        flagInclude = true;
                                                        deviceGroup = 1;
                                                        deviceKind = 8;
                                                    }
                                                }
                                                else if( ( tempInfo[4].compareTo("250") == 0 ) && tempInfo[2].contains( gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID() ) )
                                                {
                                                    if( bNoName ) DeviceName = getResources().getString(R.string.str_type_doorbell_name);
                                                    flagInclude = true;
                                                    deviceGroup = 1;
                                                    deviceKind = 4;
                                                }
                                                else if( ( tempInfo[4].compareTo("260") == 0 ) &&
                                                        ( gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID().substring(0, 5).compareTo("88692") != 0 ) &&
                                                        ( gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID().substring(0, 5).compareTo("88693") != 0 ) )
                                                {
                                                    if( bNoName ) DeviceName = getResources().getString(R.string.str_type_emergency_name);
                                                    flagInclude = true;
                                                    deviceGroup = 1;
                                                    if( gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID().compareTo("00000000") == 0 )
                                                    {
                                                        deviceKind = 5;
                                                    }
                                                    else
                                                    {
                                                        deviceKind = 7;
                                                    }
                                                }
                                                else if( ( tempInfo[4].compareTo("270") == 0 ) && ( tempInfo[5].compareTo("2") == 0 ) )
                                                {
                                                    if( bNoName ) DeviceName = getResources().getString(R.string.str_type_ipcamgw_name);

                                                    // Every '^' becomes "@@" before splitting on ";@@".
                                                    // For example, "...;Cam;^c1^c2" gives two parts, and
                                                    // the list is "c1@@c2". Any other part count leaves
                                                    // the list empty.
                                                    String xtemp  = temp.replace("^", "@@");
                                                    Logger.d("####", "info = " + temp);
                                                    Logger.d("####", "infox = " + xtemp);

                                                    String[] iptemp = xtemp.split(";@@", 20);
                                                    if( iptemp.length == 2 )
                                                    {
                                                        IpcamList = iptemp[1];
                                                    }

                                                    Logger.d("####", "length = " + iptemp.length);
                                                    Logger.d("####", "IpcamList = " + IpcamList);

                                                    flagInclude = true;
                                                    deviceGroup = 1;
                                                    deviceKind = 3;
                                                }
                                                else if( ( tempInfo[4].compareTo("270") == 0 ) && ( tempInfo[5].compareTo("5") == 0 ) )
                                                {
                                                    if( bNoName ) DeviceName = getResources().getString(R.string.str_type_doorbell_ipcam_name);

                                                    String xtemp  = temp.replace("^", "@@");
                                                    Logger.d("####", "info = " + temp);
                                                    Logger.d("####", "infox = " + xtemp);

                                                    String[] iptemp = xtemp.split(";@@", 20);
                                                    if( iptemp.length == 2 )
                                                    {
                                                        IpcamList = iptemp[1];
                                                    }

                                                    Logger.d("####", "length = " + iptemp.length);
                                                    Logger.d("####", "IpcamList = " + IpcamList);

                                                    flagInclude = true;
                                                    deviceGroup = 1;
                                                    deviceKind = 3;
                                                }
                                                else if( ( tempInfo[4].compareTo("270") == 0 ) && ( tempInfo[5].compareTo("6") == 0 ) )
                                                {
                                                    // For fields "270" and "6" the type's default name
                                                    // always replaces the device's own name, unlike the
                                                    // other branches that apply it only to unnamed
                                                    // devices.
                                                    DeviceName = getResources().getString(R.string.str_type_doorbell_indoor_name);

                                                    String xtemp  = temp.replace("^", "@@");
                                                    Logger.d("####", "info = " + temp);
                                                    Logger.d("####", "infox = " + xtemp);

                                                    String[] iptemp = xtemp.split(";@@", 20);
                                                    if( iptemp.length == 2 )
                                                    {
                                                        IndoorList = iptemp[1];
                                                    }

                                                    Logger.d("####", "length = " + iptemp.length);
                                                    Logger.d("####", "IndoorList = " + IndoorList);

                                                    // Excluded only when some entry is "270;4" and this
                                                    // list lacks the record ID; otherwise always
                                                    // included.
                                                    if( flagIndoorSystem && !IndoorList.contains(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID()) )
                                                    {
                                                        flagInclude = false;
                                                    }
                                                    else flagInclude = true;

                                                    // the indoor list is stored in the camera list column
                                                    IpcamList = IndoorList;
                                                    // Remaining "270" subtypes map to fixed kinds: 3
                                                    // gives 1, 4 gives 11 and 7 gives 12, all in group
                                                    // 1. Any other subtype is skipped.
                                                    deviceGroup = 1;
                                                    deviceKind = 6;
                                                }
                                                else if( ( tempInfo[4].compareTo("270") == 0 ) && ( tempInfo[5].compareTo("3") == 0 ) )
                                                {
                                                    if( bNoName ) DeviceName = getResources().getString(R.string.str_type_manager_name);
                                                    flagInclude = true;
                                                    deviceGroup = 1;
                                                    deviceKind = 1;
                                                }
                                                else if( ( tempInfo[4].compareTo("270") == 0 ) && ( tempInfo[5].compareTo("4") == 0 ) )
                                                {
                                                    if( bNoName ) DeviceName = getResources().getString(R.string.str_type_sysdoor_name);
                                                    flagInclude = true;
                                                    deviceGroup = 1;
                                                    deviceKind = 11;
                                                }
                                                else if( ( tempInfo[4].compareTo("270") == 0 ) && ( tempInfo[5].compareTo("7") == 0 ) )
                                                {
                                                    if( bNoName ) DeviceName = getResources().getString(R.string.str_type_messagegw_name);
                                                    flagInclude = true;
                                                    deviceGroup = 1;
                                                    deviceKind = 12;
                                                }

                                                Logger.e("####", "flagInclude = " + flagInclude);

                                                // Only included entries are written as device rows;
                                                // excluded ones still advance the timestamp.
                                                if( flagInclude )
                                                {
                                                    Logger.d("####", "dateTime = " + dateTime);
                                                    Logger.d("####", "DeviceType = " + DeviceType);
                                                    Logger.d("####", "DeviceName = " + DeviceName);
                                                    Logger.d("####", "DeviceUID = " + DeviceUID);
                                                    Logger.d("####", "IpcamList = " + IpcamList);

                                                    gsf.RegisterRecord_UpdateDeviceListAfter( dateTime,
                                                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                                                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(),
                                                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID(),
                                                            deviceGroup,
                                                            deviceKind,
                                                            DeviceType,
                                                            DeviceName,
                                                            DeviceUID,
                                                            IpcamList );

                                                    Logger.d("####", "#####################################");
                                                }

                                                // the next entry is stamped from this entry's time
                                                uutime = millis;
                                            }

                                            // Closes the row updates opened by
                                            // UpdateDeviceListBefore.
                                            gsf.RegisterRecord_UpdateDeviceListEnd();
                                        }
                                    }
                                } catch ( Exception e )
                                {
                                    // Any failure while parsing or writing the list ends here. The
                                    // tick still continues to the push check and the reschedule.
                                    e.printStackTrace();
                                }
                            }
                    }

                    // A non-empty push title on SplashActivity closes this screen. The app task is
                    // raised and the screen woken the same way as in the idle path.
                    if( SplashActivity.Baidu_PushTitle.length() != 0 )
                    {
                        application.disconnect_unsubscribeToTopic();
                        mMqttAdminMifareStdActivityHandler_State = 2;

                        ActivityManager activityManager = (ActivityManager)getSystemService(ACTIVITY_SERVICE);
                        List<ActivityManager.RunningTaskInfo> tasksList = activityManager.getRunningTasks(Integer.MAX_VALUE);

                        if( !tasksList.isEmpty() )
                        {
                            int count = tasksList.size();
                            for (int i = 0; i < count; i++)
                            {
                                if (tasksList.get(i).topActivity.getPackageName().equals(getPackageName()))
                                {
                                    Logger.d("### tasksList ###", " " + i + " = " + tasksList.get(i).topActivity.getPackageName());

                                    PowerManager powerManager = (PowerManager)getSystemService(POWER_SERVICE);
                                    if (!powerManager.isScreenOn()) {

                                        KeyguardManager km = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
                                        KeyguardManager.KeyguardLock keyguardLock = km.newKeyguardLock("MyKeyguardLock");
                                        keyguardLock.disableKeyguard();
                                        if (mKeyguardLock != null) mKeyguardLock.reenableKeyguard();
                                        mKeyguardLock = keyguardLock;

                                        int levelAndFlags = PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE;
                                        PowerManager.WakeLock wl = powerManager.newWakeLock(levelAndFlags, "Renova:MyWakeLock");
                                        wl.acquire();

                                        wl.release();
                                    }

                                    activityManager.moveTaskToFront(tasksList.get(i).id, 0);
                                    break;
                                }
                            }
                        }

                        // This tick does not reschedule, so the poll loop ends with the screen.
                        finish();
                    }
                    else
                    {
                        if( httpCommunityBridge != null )
                        {
                            // Drains every pending reply of the HTTP bridge; its results are only
                            // logged here.
                            while( httpCommunityBridge.RecvHttpCommunityBridgeData() )
                            {
                                Logger.d("Timer 00 ReceiverEvent", "HttpCommunityBridge_cmdId   = " + HttpCommunityBridge.HttpCommunityBridge_cmdId);
                                Logger.d("Timer 00 ReceiverEvent", "HttpCommunityBridge_action  = " + HttpCommunityBridge.HttpCommunityBridge_action);
                                Logger.d("Timer 00 ReceiverEvent", "HttpCommunityBridge_data    = " + HttpCommunityBridge.HttpCommunityBridge_data);
                                Logger.d("Timer 00 ReceiverEvent", "HttpCommunityBridge_retData = " + HttpCommunityBridge.HttpCommunityBridge_retData);
                            }
                        }

                        // The normal reschedule, 100 ms after this tick.
                        Message message = new Message();
                        message.what = 0;
                        if( mMqttAdminMifareStdActivityHandler != null ) mMqttAdminMifareStdActivityHandler.sendMessageDelayed(message, 100);
                    }

                    break;
                // Once-a-second learning timer, started by a successful mqttstartLearnMifare
                // reply.
                case 1:
                    Logger.d(tag, "### MqttAdminMifareStdActivity_onTimer01Set ###");

                    if( CardReaderIndex != 0 )
                    {
                        onTimer01SetEvent_count++;

                        // Re-queries the learned card at ticks 5, 9 and 13, and 17, roughly every
                        // four seconds, so a card presented late is still picked up.
                        if(    (onTimer01SetEvent_count == 5)
                                || (onTimer01SetEvent_count == 9)
                                || (onTimer01SetEvent_count == 13)
                                || (onTimer01SetEvent_count == 17) )
                        {
                            AutoRetrievCardNumber();
                        }

                        // At tick 19 with no card, roughly nineteen seconds after the start was
                        // confirmed, the slot's mode button returns and tone 2 signals that
                        // learning failed.
                        if( onTimer01SetEvent_count == 19 )
                        {
                            switch( CardReaderIndex )
                            {
                                case 1:
                                    mifarex1_number.setVisibility(View.INVISIBLE);
                                    mifarex1_mode.setVisibility(View.VISIBLE);
                                    break;

                                case 2:
                                    mifarex2_number.setVisibility(View.INVISIBLE);
                                    mifarex2_mode.setVisibility(View.VISIBLE);
                                    break;

                                case 3:
                                    mifarex3_number.setVisibility(View.INVISIBLE);
                                    mifarex3_mode.setVisibility(View.VISIBLE);
                                    break;

                                case 4:
                                    mifarex4_number.setVisibility(View.INVISIBLE);
                                    mifarex4_mode.setVisibility(View.VISIBLE);
                                    break;

                                case 5:
                                    mifarex5_number.setVisibility(View.INVISIBLE);
                                    mifarex5_mode.setVisibility(View.VISIBLE);
                                    break;

                                case 6:
                                    mifarex6_number.setVisibility(View.INVISIBLE);
                                    mifarex6_mode.setVisibility(View.VISIBLE);
                                    break;

                                case 7:
                                    mifarex7_number.setVisibility(View.INVISIBLE);
                                    mifarex7_mode.setVisibility(View.VISIBLE);
                                    break;

                                case 8:
                                    mifarex8_number.setVisibility(View.INVISIBLE);
                                    mifarex8_mode.setVisibility(View.VISIBLE);
                                    break;
                            }
                            Effects.getInstance().playSound(2);

                            // Both values reset, so the next mode press starts a fresh count.
                            CardReaderIndex = 0;
                            onTimer01SetEvent_count = 0;
                        }
                        else
                        {
                            // Reschedules only while CardReaderIndex is non-zero; the outer check
                            // stops the loop once a card has arrived.
                            Message message = new Message();
                            message.what = 1;
                            if( mMqttAdminMifareStdActivityHandler != null ) mMqttAdminMifareStdActivityHandler.sendMessageDelayed(message, 1000);
                        }
                    }

                    break;
                // Close request: disconnect, state 2, finish, the same sequence as the other exit
                // paths.
                case 2:
                    Logger.d(tag, "### MqttAdminMifareStdActivity_onTimer02Set ###");

                    application.disconnect_unsubscribeToTopic();
                    mMqttAdminMifareStdActivityHandler_State = 2;
                    finish();
                    break;
                // Codes 3 to 14 only log.
                case 3:
                    Logger.d(tag, "### MqttAdminMifareStdActivity_onTimer03Set ###");
                    break;
                case 4:
                    Logger.d(tag, "### MqttAdminMifareStdActivity_onTimer04Set ###");
                    break;
                case 5:
                    Logger.d(tag, "### MqttAdminMifareStdActivity_onTimer05Set ###");
                    break;
                case 6:
                    Logger.d(tag, "### MqttAdminMifareStdActivity_onTimer06Set ###");
                    break;
                case 7:
                    Logger.d(tag, "### MqttAdminMifareStdActivity_onTimer07Set ###");
                    break;
                case 8:
                    Logger.d(tag, "### MqttAdminMifareStdActivity_onTimer08Set ###");
                    break;
                case 9:
                    Logger.d(tag, "### MqttAdminMifareStdActivity_onTimer09Set ###");
                    break;
                case 10:
                    Logger.d(tag, "### MqttAdminMifareStdActivity_onTimer0ASet ###");
                    break;
                case 11:
                    Logger.d(tag, "### MqttAdminMifareStdActivity_onTimer0BSet ###");
                    break;
                case 12:
                    Logger.d(tag, "### MqttAdminMifareStdActivity_onTimer0CSet ###");
                    break;
                case 13:
                    Logger.d(tag, "### MqttAdminMifareStdActivity_onTimer0DSet ###");
                    break;
                case 14:
                    Logger.d(tag, "### MqttAdminMifareStdActivity_onTimer0ESet ###");
                    break;
            }
        }
    };

    /**
     * Register-record helper created with the activity. onCreate opens it, onResume closes and
     * reopens it, and onPause closes it.
     */
    private GlobalShareFunction gsf = new GlobalShareFunction();
    /**
     * Bridge objects created with the activity; only httpCommunityBridge is polled, in the what-0
     * tick, and the rest are handed out by the getters at the end of the class.
     */
    private TcpProxyClientBridge tcpProxyClientBridge = new TcpProxyClientBridge();
    private TcpProxyServerBridge tcpProxyServerBridge = new TcpProxyServerBridge();
    private TcpProxyIOTMClientBridge tcpProxyIOTMClientBridge = new TcpProxyIOTMClientBridge();
    private TcpProxyIOTMServerBridge tcpProxyIOTMServerBridge = new TcpProxyIOTMServerBridge();
    private TcpClientBridge tcpClientBridge = new TcpClientBridge();
    private TcpServerBridge tcpServerBridge = new TcpServerBridge();
    private HttpCommunityBridge httpCommunityBridge = new HttpCommunityBridge();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.d(tag, "### onCreate() ###");
        UpdateFlag = false;
        application = ((MyApplication) getApplicationContext());

        AutoTimeOut = 0;

        mContext = this;
        // Captured before the receiver is registered, so the first broadcast compares against the
        // address seen at startup.
        keepIP = ReegaService.g_ReegaServiceIP;

        // Opened before any registerRecords access, including the PackInfo call below.
        gsf.InitDB();
        mReegaPref = getSharedPreferences("ReegaPrefs", MODE_PRIVATE);
        setContentView(R.layout.activity_admin_mifare_std);
        mVirator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);

        AdminMifarexBack = (Button) findViewById(R.id.AdminMifarexBack);
        AdminMifarexTitleName = (TextView) findViewById(R.id.AdminMifarexTitleName);
        title_layout = (RelativeLayout) findViewById(R.id.title_layout);
        AdminMifarexTitleName.setTypeface(SplashActivity.Roboto_Light);

        AdminMifarexBack.setVisibility(View.VISIBLE);
        // The back arrow disables itself before closing, so a double tap cannot run the close
        // twice.
        AdminMifarexBack.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                AdminMifarexBack.setClickable(false);
                ShowExitAppDialog();
            }
        });

        // Connectivity changes are watched only while this activity exists; onDestroy unregisters
        // through the same mContext.
        mContext.registerReceiver(networkChangeReceiver,
                new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        qrresult_submit_btn = (Button)findViewById(R.id.qrresult_submit_btn);
        qrresult_info_txt = (TextView)findViewById(R.id.qrresult_info_txt);
        qrresult_dealer_txt = (TextView)findViewById(R.id.qrresult_dealer_txt);
        qrresult_submit_btn.setTypeface(SplashActivity.Roboto_Light);
        qrresult_info_txt.setTypeface(SplashActivity.Roboto_Light);
        qrresult_dealer_txt.setTypeface(SplashActivity.Roboto_Light);

        // Header text built from the record; PackDealer always returns "", so the dealer line
        // stays blank.
        qrresult_info_txt.setText( PackInfo() );
        qrresult_dealer_txt.setText( PackDealer() );

        mifarex1_edit = (EditText)findViewById(R.id.mifarex1_edit);
        mifarex1_del = (Button)findViewById(R.id.mifarex1_del);
        mifarex1_mode = (Button)findViewById(R.id.mifarex1_mode);
        mifarex1_number = (Button)findViewById(R.id.mifarex1_number);
        name_mifarex1_edit = (EditText)findViewById(R.id.name_mifarex1_edit);
        name_mifarex1_del = (Button)findViewById(R.id.name_mifarex1_del);
        mifarex1_edit.setTypeface(SplashActivity.Roboto_Light);
        name_mifarex1_edit.setTypeface(SplashActivity.Roboto_Light);
        // Every slot starts with its mode button shown and its number button hidden.
        mifarex1_mode.setVisibility(View.VISIBLE);
        mifarex1_number.setVisibility(View.INVISIBLE);

        mifarex2_edit = (EditText)findViewById(R.id.mifarex2_edit);
        mifarex2_del = (Button)findViewById(R.id.mifarex2_del);
        mifarex2_mode = (Button)findViewById(R.id.mifarex2_mode);
        mifarex2_number = (Button)findViewById(R.id.mifarex2_number);
        name_mifarex2_edit = (EditText)findViewById(R.id.name_mifarex2_edit);
        name_mifarex2_del = (Button)findViewById(R.id.name_mifarex2_del);
        mifarex2_edit.setTypeface(SplashActivity.Roboto_Light);
        name_mifarex2_edit.setTypeface(SplashActivity.Roboto_Light);
        mifarex2_mode.setVisibility(View.VISIBLE);
        mifarex2_number.setVisibility(View.INVISIBLE);

        mifarex3_edit = (EditText)findViewById(R.id.mifarex3_edit);
        mifarex3_del = (Button)findViewById(R.id.mifarex3_del);
        mifarex3_mode = (Button)findViewById(R.id.mifarex3_mode);
        mifarex3_number = (Button)findViewById(R.id.mifarex3_number);
        name_mifarex3_edit = (EditText)findViewById(R.id.name_mifarex3_edit);
        name_mifarex3_del = (Button)findViewById(R.id.name_mifarex3_del);
        mifarex3_edit.setTypeface(SplashActivity.Roboto_Light);
        name_mifarex3_edit.setTypeface(SplashActivity.Roboto_Light);
        mifarex3_mode.setVisibility(View.VISIBLE);
        mifarex3_number.setVisibility(View.INVISIBLE);

        mifarex4_edit = (EditText)findViewById(R.id.mifarex4_edit);
        mifarex4_del = (Button)findViewById(R.id.mifarex4_del);
        mifarex4_mode = (Button)findViewById(R.id.mifarex4_mode);
        mifarex4_number = (Button)findViewById(R.id.mifarex4_number);
        name_mifarex4_edit = (EditText)findViewById(R.id.name_mifarex4_edit);
        name_mifarex4_del = (Button)findViewById(R.id.name_mifarex4_del);
        mifarex4_edit.setTypeface(SplashActivity.Roboto_Light);
        name_mifarex4_edit.setTypeface(SplashActivity.Roboto_Light);
        mifarex4_mode.setVisibility(View.VISIBLE);
        mifarex4_number.setVisibility(View.INVISIBLE);

        mifarex5_edit = (EditText)findViewById(R.id.mifarex5_edit);
        mifarex5_del = (Button)findViewById(R.id.mifarex5_del);
        mifarex5_mode = (Button)findViewById(R.id.mifarex5_mode);
        mifarex5_number = (Button)findViewById(R.id.mifarex5_number);
        name_mifarex5_edit = (EditText)findViewById(R.id.name_mifarex5_edit);
        name_mifarex5_del = (Button)findViewById(R.id.name_mifarex5_del);
        mifarex5_edit.setTypeface(SplashActivity.Roboto_Light);
        name_mifarex5_edit.setTypeface(SplashActivity.Roboto_Light);
        mifarex5_mode.setVisibility(View.VISIBLE);
        mifarex5_number.setVisibility(View.INVISIBLE);

        mifarex6_edit = (EditText)findViewById(R.id.mifarex6_edit);
        mifarex6_del = (Button)findViewById(R.id.mifarex6_del);
        mifarex6_mode = (Button)findViewById(R.id.mifarex6_mode);
        mifarex6_number = (Button)findViewById(R.id.mifarex6_number);
        name_mifarex6_edit = (EditText)findViewById(R.id.name_mifarex6_edit);
        name_mifarex6_del = (Button)findViewById(R.id.name_mifarex6_del);
        mifarex6_edit.setTypeface(SplashActivity.Roboto_Light);
        name_mifarex6_edit.setTypeface(SplashActivity.Roboto_Light);
        mifarex6_mode.setVisibility(View.VISIBLE);
        mifarex6_number.setVisibility(View.INVISIBLE);

        mifarex7_edit = (EditText)findViewById(R.id.mifarex7_edit);
        mifarex7_del = (Button)findViewById(R.id.mifarex7_del);
        mifarex7_mode = (Button)findViewById(R.id.mifarex7_mode);
        mifarex7_number = (Button)findViewById(R.id.mifarex7_number);
        name_mifarex7_edit = (EditText)findViewById(R.id.name_mifarex7_edit);
        name_mifarex7_del = (Button)findViewById(R.id.name_mifarex7_del);
        mifarex7_edit.setTypeface(SplashActivity.Roboto_Light);
        name_mifarex7_edit.setTypeface(SplashActivity.Roboto_Light);
        mifarex7_mode.setVisibility(View.VISIBLE);
        mifarex7_number.setVisibility(View.INVISIBLE);

        mifarex8_edit = (EditText)findViewById(R.id.mifarex8_edit);
        mifarex8_del = (Button)findViewById(R.id.mifarex8_del);
        mifarex8_mode = (Button)findViewById(R.id.mifarex8_mode);
        mifarex8_number = (Button)findViewById(R.id.mifarex8_number);
        name_mifarex8_edit = (EditText)findViewById(R.id.name_mifarex8_edit);
        name_mifarex8_del = (Button)findViewById(R.id.name_mifarex8_del);
        mifarex8_edit.setTypeface(SplashActivity.Roboto_Light);
        name_mifarex8_edit.setTypeface(SplashActivity.Roboto_Light);
        mifarex8_mode.setVisibility(View.VISIBLE);
        mifarex8_number.setVisibility(View.INVISIBLE);

        // Starts learning for slot 1. It checks editNameMifarex1, the last loaded or submitted
        // name, rather than the box text.
        mifarex1_mode.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                if ( (bNeedRegisterFirst == true) && (editNameMifarex1.length() == 0) ) {
                    CustomToast.showToast(mContext, getResources().getString(R.string.str_main_holder_namey), 4000);
                    Effects.getInstance().playSound(2);
                }
                else {
                    // restoreUI resets every other slot's buttons first, so only one slot shows
                    // its number button at a time.
                    restoreUI();
                    CardReaderIndex = 1;

                    mifarex1_mode.setVisibility(View.INVISIBLE);
                    mifarex1_number.setVisibility(View.VISIBLE);

                    // Learning starts with a reconnect; the actual start publish waits for the
                    // next ready poll.
                    EnterLearningMode();
                }
            }
        });
        // Manual fetch for slot 1: the buttons swap back right away and a get-learned-card request
        // is queued.
        mifarex1_number.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                mifarex1_number.setVisibility(View.INVISIBLE);
                mifarex1_mode.setVisibility(View.VISIBLE);
                RetrievCardNumber();
            }
        });

        // Slot 2: same name gate, reset and learning start as slot 1.
        mifarex2_mode.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                if ( (bNeedRegisterFirst == true) && (editNameMifarex2.length() == 0) ) {
                    CustomToast.showToast(mContext, getResources().getString(R.string.str_main_holder_namey), 4000);
                    Effects.getInstance().playSound(2);
                }
                else {
                    restoreUI();
                    CardReaderIndex = 2;

                    mifarex2_mode.setVisibility(View.INVISIBLE);
                    mifarex2_number.setVisibility(View.VISIBLE);

                    EnterLearningMode();
                }
            }
        });
        // Manual fetch for slot 2.
        mifarex2_number.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                mifarex2_number.setVisibility(View.INVISIBLE);
                mifarex2_mode.setVisibility(View.VISIBLE);
                RetrievCardNumber();
            }
        });

        // Slot 3 learning.
        mifarex3_mode.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                if ( (bNeedRegisterFirst == true) && (editNameMifarex3.length() == 0) ) {
                    CustomToast.showToast(mContext, getResources().getString(R.string.str_main_holder_namey), 4000);
                    Effects.getInstance().playSound(2);
                }
                else {
                    restoreUI();
                    CardReaderIndex = 3;

                    mifarex3_mode.setVisibility(View.INVISIBLE);
                    mifarex3_number.setVisibility(View.VISIBLE);

                    EnterLearningMode();
                }
            }
        });
        // Manual fetch for slot 3.
        mifarex3_number.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                mifarex3_number.setVisibility(View.INVISIBLE);
                mifarex3_mode.setVisibility(View.VISIBLE);
                RetrievCardNumber();
            }
        });

        // Slot 4 learning.
        mifarex4_mode.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                if ( (bNeedRegisterFirst == true) && (editNameMifarex4.length() == 0) ) {
                    CustomToast.showToast(mContext, getResources().getString(R.string.str_main_holder_namey), 4000);
                    Effects.getInstance().playSound(2);
                }
                else {
                    restoreUI();
                    CardReaderIndex = 4;

                    mifarex4_mode.setVisibility(View.INVISIBLE);
                    mifarex4_number.setVisibility(View.VISIBLE);

                    EnterLearningMode();
                }
            }
        });
        // Manual fetch for slot 4.
        mifarex4_number.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                mifarex4_number.setVisibility(View.INVISIBLE);
                mifarex4_mode.setVisibility(View.VISIBLE);
                RetrievCardNumber();
            }
        });

        // Slot 5 learning.
        mifarex5_mode.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                if ( (bNeedRegisterFirst == true) && (editNameMifarex5.length() == 0) ) {
                    CustomToast.showToast(mContext, getResources().getString(R.string.str_main_holder_namey), 4000);
                    Effects.getInstance().playSound(2);
                }
                else {
                    restoreUI();
                    CardReaderIndex = 5;

                    mifarex5_mode.setVisibility(View.INVISIBLE);
                    mifarex5_number.setVisibility(View.VISIBLE);

                    EnterLearningMode();
                }
            }
        });
        // Manual fetch for slot 5.
        mifarex5_number.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                mifarex5_number.setVisibility(View.INVISIBLE);
                mifarex5_mode.setVisibility(View.VISIBLE);
                RetrievCardNumber();
            }
        });

        // Slot 6 learning.
        mifarex6_mode.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                if ( (bNeedRegisterFirst == true) && (editNameMifarex6.length() == 0) ) {
                    CustomToast.showToast(mContext, getResources().getString(R.string.str_main_holder_namey), 4000);
                    Effects.getInstance().playSound(2);
                }
                else {
                    restoreUI();
                    CardReaderIndex = 6;

                    mifarex6_mode.setVisibility(View.INVISIBLE);
                    mifarex6_number.setVisibility(View.VISIBLE);

                    EnterLearningMode();
                }
            }
        });
        // Manual fetch for slot 6.
        mifarex6_number.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                mifarex6_number.setVisibility(View.INVISIBLE);
                mifarex6_mode.setVisibility(View.VISIBLE);
                RetrievCardNumber();
            }
        });

        // Slot 7 learning.
        mifarex7_mode.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                if ( (bNeedRegisterFirst == true) && (editNameMifarex7.length() == 0) ) {
                    CustomToast.showToast(mContext, getResources().getString(R.string.str_main_holder_namey), 4000);
                    Effects.getInstance().playSound(2);
                }
                else {
                    restoreUI();
                    CardReaderIndex = 7;

                    mifarex7_mode.setVisibility(View.INVISIBLE);
                    mifarex7_number.setVisibility(View.VISIBLE);

                    EnterLearningMode();
                }
            }
        });
        // Manual fetch for slot 7.
        mifarex7_number.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                mifarex7_number.setVisibility(View.INVISIBLE);
                mifarex7_mode.setVisibility(View.VISIBLE);
                RetrievCardNumber();
            }
        });

        // Slot 8 learning.
        mifarex8_mode.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                if ( (bNeedRegisterFirst == true) && (editNameMifarex8.length() == 0) ) {
                    CustomToast.showToast(mContext, getResources().getString(R.string.str_main_holder_namey), 4000);
                    Effects.getInstance().playSound(2);
                }
                else {
                    restoreUI();
                    CardReaderIndex = 8;

                    mifarex8_mode.setVisibility(View.INVISIBLE);
                    mifarex8_number.setVisibility(View.VISIBLE);

                    EnterLearningMode();
                }
            }
        });
        // Manual fetch for slot 8.
        mifarex8_number.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                mifarex8_number.setVisibility(View.INVISIBLE);
                mifarex8_mode.setVisibility(View.VISIBLE);
                RetrievCardNumber();
            }
        });

        // Submit: resets idle time, flags the save, and reconnects; the save itself runs on the
        // first ready poll.
        qrresult_submit_btn.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                AutoTimeOut = 0;
                UpdateFlag = true;
                if(gsf.registerRecords == null)
                    gsf.InitDB();

                // Disconnect, CheckDomainIP, then startConnect; the same reconnect sequence is
                // used by every request path in this class.
                application.disconnect_unsubscribeToTopic();
                if(gsf.registerRecords == null)
                    gsf.InitDB();

                gsf.CheckDomainIP(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(), gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn() );
                application.startConnect(
                        gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                        gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(),
                        gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID(),
                        gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUID(),
                        gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn()
                );
            }
        });

        // Slot 1 clear button: it empties both the working value and the box and hides itself. The
        // baseline is unchanged, so a stored-list entry still cannot refill the slot.
        mifarex1_del.setVisibility(View.INVISIBLE);
        mifarex1_del.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                editMifarex1 = "";
                mifarex1_edit.setText("");
                mifarex1_del.setVisibility(View.INVISIBLE);
                AutoTimeOut = 0;
            }
        });

        // Slot 2 clear; same rule as slot 1.
        mifarex2_del.setVisibility(View.INVISIBLE);
        mifarex2_del.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                editMifarex2 = "";
                mifarex2_edit.setText("");
                mifarex2_del.setVisibility(View.INVISIBLE);
                AutoTimeOut = 0;
            }
        });

        // Slot 3 clear.
        mifarex3_del.setVisibility(View.INVISIBLE);
        mifarex3_del.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                editMifarex3 = "";
                mifarex3_edit.setText("");
                mifarex3_del.setVisibility(View.INVISIBLE);
                AutoTimeOut = 0;
            }
        });

        // Slot 4 clear.
        mifarex4_del.setVisibility(View.INVISIBLE);
        mifarex4_del.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                editMifarex4 = "";
                mifarex4_edit.setText("");
                mifarex4_del.setVisibility(View.INVISIBLE);
                AutoTimeOut = 0;
            }
        });

        // Slot 5 clear.
        mifarex5_del.setVisibility(View.INVISIBLE);
        mifarex5_del.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                editMifarex5 = "";
                mifarex5_edit.setText("");
                mifarex5_del.setVisibility(View.INVISIBLE);
                AutoTimeOut = 0;
            }
        });

        // Slot 6 clear.
        mifarex6_del.setVisibility(View.INVISIBLE);
        mifarex6_del.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                editMifarex6 = "";
                mifarex6_edit.setText("");
                mifarex6_del.setVisibility(View.INVISIBLE);
                AutoTimeOut = 0;
            }
        });

        // Slot 7 clear.
        mifarex7_del.setVisibility(View.INVISIBLE);
        mifarex7_del.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                editMifarex7 = "";
                mifarex7_edit.setText("");
                mifarex7_del.setVisibility(View.INVISIBLE);
                AutoTimeOut = 0;
            }
        });

        // Slot 8 clear.
        mifarex8_del.setVisibility(View.INVISIBLE);
        mifarex8_del.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                editMifarex8 = "";
                mifarex8_edit.setText("");
                mifarex8_del.setVisibility(View.INVISIBLE);
                AutoTimeOut = 0;
            }
        });

        // Cleared before the watchers are attached, so these calls run no watcher code.
        mifarex1_edit.setText("");
        mifarex2_edit.setText("");
        mifarex3_edit.setText("");
        mifarex4_edit.setText("");
        mifarex5_edit.setText("");
        mifarex6_edit.setText("");
        mifarex7_edit.setText("");
        mifarex8_edit.setText("");

        name_mifarex1_edit.setText("");
        name_mifarex2_edit.setText("");
        name_mifarex3_edit.setText("");
        name_mifarex4_edit.setText("");
        name_mifarex5_edit.setText("");
        name_mifarex6_edit.setText("");
        name_mifarex7_edit.setText("");
        name_mifarex8_edit.setText("");

        // From here on, every setText on these boxes runs the watchers and resets the idle count.
        mifarex1_edit.addTextChangedListener(this.mTextWatcher_mifarex1_edit);
        mifarex2_edit.addTextChangedListener(this.mTextWatcher_mifarex2_edit);
        mifarex3_edit.addTextChangedListener(this.mTextWatcher_mifarex3_edit);
        mifarex4_edit.addTextChangedListener(this.mTextWatcher_mifarex4_edit);
        mifarex5_edit.addTextChangedListener(this.mTextWatcher_mifarex5_edit);
        mifarex6_edit.addTextChangedListener(this.mTextWatcher_mifarex6_edit);
        mifarex7_edit.addTextChangedListener(this.mTextWatcher_mifarex7_edit);
        mifarex8_edit.addTextChangedListener(this.mTextWatcher_mifarex8_edit);

        name_mifarex1_edit.addTextChangedListener(this.mTextWatcher_name_mifarex1_edit);
        name_mifarex2_edit.addTextChangedListener(this.mTextWatcher_name_mifarex2_edit);
        name_mifarex3_edit.addTextChangedListener(this.mTextWatcher_name_mifarex3_edit);
        name_mifarex4_edit.addTextChangedListener(this.mTextWatcher_name_mifarex4_edit);
        name_mifarex5_edit.addTextChangedListener(this.mTextWatcher_name_mifarex5_edit);
        name_mifarex6_edit.addTextChangedListener(this.mTextWatcher_name_mifarex6_edit);
        name_mifarex7_edit.addTextChangedListener(this.mTextWatcher_name_mifarex7_edit);
        name_mifarex8_edit.addTextChangedListener(this.mTextWatcher_name_mifarex8_edit);

        // All baselines and working values start empty before Note4 is read, so a record with an
        // empty Note4 shows eight empty slots.
        OeditMifarex1 = "";
        OeditMifarex2 = "";
        OeditMifarex3 = "";
        OeditMifarex4 = "";
        OeditMifarex5 = "";
        OeditMifarex6 = "";
        OeditMifarex7 = "";
        OeditMifarex8 = "";

        editMifarex1 = "";
        editMifarex2 = "";
        editMifarex3 = "";
        editMifarex4 = "";
        editMifarex5 = "";
        editMifarex6 = "";
        editMifarex7 = "";
        editMifarex8 = "";

        OeditNameMifarex1 = "";
        OeditNameMifarex2 = "";
        OeditNameMifarex3 = "";
        OeditNameMifarex4 = "";
        OeditNameMifarex5 = "";
        OeditNameMifarex6 = "";
        OeditNameMifarex7 = "";
        OeditNameMifarex8 = "";

        editNameMifarex1 = "";
        editNameMifarex2 = "";
        editNameMifarex3 = "";
        editNameMifarex4 = "";
        editNameMifarex5 = "";
        editNameMifarex6 = "";
        editNameMifarex7 = "";
        editNameMifarex8 = "";

        Logger.d("++++++", "getNote4() = " + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote4() );
        if( gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote4().length() != 0 ) {
            // Card numbers are taken from the comma-separated fields
            String result[] = gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote4().split(",", 40);
            for (int i = 0; i < result.length; i++) {
                switch (i) {
                    case 0:
                        OeditMifarex1 = editMifarex1 = result[i];
                        break;
                    case 1:
                        OeditMifarex2 = editMifarex2 = result[i];
                        break;
                    case 2:
                        OeditMifarex3 = editMifarex3 = result[i];
                        break;
                    case 3:
                        OeditMifarex4 = editMifarex4 = result[i];
                        break;
                    case 4:
                        OeditMifarex5 = editMifarex5 = result[i];
                        break;
                    case 5:
                        OeditMifarex6 = editMifarex6 = result[i];
                        break;
                    case 6:
                        OeditMifarex7 = editMifarex7 = result[i];
                        break;
                    case 7:
                        OeditMifarex8 = editMifarex8 = result[i];
                        break;
                    default:
                        break;
                }
            }

            // Holder names are taken from the '#'-separated fields, starting at the second one
            result = gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote4().split("#", 40);
            for (int i = 0; i < result.length; i++) {
                switch (i) {
                    case 1:
                        OeditNameMifarex1 = editNameMifarex1 = result[i];
                        break;
                    case 2:
                        OeditNameMifarex2 = editNameMifarex2 = result[i];
                        break;
                    case 3:
                        OeditNameMifarex3 = editNameMifarex3 = result[i];
                        break;
                    case 4:
                        OeditNameMifarex4 = editNameMifarex4 = result[i];
                        break;
                    case 5:
                        OeditNameMifarex5 = editNameMifarex5 = result[i];
                        break;
                    case 6:
                        OeditNameMifarex6 = editNameMifarex6 = result[i];
                        break;
                    case 7:
                        OeditNameMifarex7 = editNameMifarex7 = result[i];
                        break;
                    case 8:
                        OeditNameMifarex8 = editNameMifarex8 = result[i];
                        break;
                    default:
                        break;
                }
            }
        }

        // Each number box gets its value, and its clear button shows only for a non-empty value.
        if( editMifarex1.length() == 0 ) {
            mifarex1_edit.setText(editMifarex1);
            mifarex1_del.setVisibility(View.INVISIBLE);
        }
        else {
            mifarex1_edit.setText(editMifarex1);
            mifarex1_del.setVisibility(View.VISIBLE);
        }

        if( editMifarex2.length() == 0 ) {
            mifarex2_edit.setText(editMifarex2);
            mifarex2_del.setVisibility(View.INVISIBLE);
        }
        else {
            mifarex2_edit.setText(editMifarex2);
            mifarex2_del.setVisibility(View.VISIBLE);
        }

        if( editMifarex3.length() == 0 ) {
            mifarex3_edit.setText(editMifarex3);
            mifarex3_del.setVisibility(View.INVISIBLE);
        }
        else {
            mifarex3_edit.setText(editMifarex3);
            mifarex3_del.setVisibility(View.VISIBLE);
        }

        if( editMifarex4.length() == 0 ) {
            mifarex4_edit.setText(editMifarex4);
            mifarex4_del.setVisibility(View.INVISIBLE);
        }
        else {
            mifarex4_edit.setText(editMifarex4);
            mifarex4_del.setVisibility(View.VISIBLE);
        }

        if( editMifarex5.length() == 0 ) {
            mifarex5_edit.setText(editMifarex5);
            mifarex5_del.setVisibility(View.INVISIBLE);
        }
        else {
            mifarex5_edit.setText(editMifarex5);
            mifarex5_del.setVisibility(View.VISIBLE);
        }

        if( editMifarex6.length() == 0 ) {
            mifarex6_edit.setText(editMifarex6);
            mifarex6_del.setVisibility(View.INVISIBLE);
        }
        else {
            mifarex6_edit.setText(editMifarex6);
            mifarex6_del.setVisibility(View.VISIBLE);
        }

        if( editMifarex7.length() == 0 ) {
            mifarex7_edit.setText(editMifarex7);
            mifarex7_del.setVisibility(View.INVISIBLE);
        }
        else {
            mifarex7_edit.setText(editMifarex7);
            mifarex7_del.setVisibility(View.VISIBLE);
        }

        if( editMifarex8.length() == 0 ) {
            mifarex8_edit.setText(editMifarex8);
            mifarex8_del.setVisibility(View.INVISIBLE);
        }
        else {
            mifarex8_edit.setText(editMifarex8);
            mifarex8_del.setVisibility(View.VISIBLE);
        }

        // Slot 1 name clear: it empties the box only. editNameMifarex1 keeps its old value until
        // the next submit.
        name_mifarex1_del.setVisibility(View.INVISIBLE);
        name_mifarex1_del.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                name_mifarex1_edit.setText("");
                name_mifarex1_del.setVisibility(View.INVISIBLE);
                AutoTimeOut = 0;
            }
        });

        // Slot 2 name clear; same rule as slot 1.
        name_mifarex2_del.setVisibility(View.INVISIBLE);
        name_mifarex2_del.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                name_mifarex2_edit.setText("");
                name_mifarex2_del.setVisibility(View.INVISIBLE);
                AutoTimeOut = 0;
            }
        });

        // Slot 3 name clear.
        name_mifarex3_del.setVisibility(View.INVISIBLE);
        name_mifarex3_del.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                name_mifarex3_edit.setText("");
                name_mifarex3_del.setVisibility(View.INVISIBLE);
                AutoTimeOut = 0;
            }
        });

        // Slot 4 name clear.
        name_mifarex4_del.setVisibility(View.INVISIBLE);
        name_mifarex4_del.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                name_mifarex4_edit.setText("");
                name_mifarex4_del.setVisibility(View.INVISIBLE);
                AutoTimeOut = 0;
            }
        });

        // Slot 5 name clear.
        name_mifarex5_del.setVisibility(View.INVISIBLE);
        name_mifarex5_del.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                name_mifarex5_edit.setText("");
                name_mifarex5_del.setVisibility(View.INVISIBLE);
                AutoTimeOut = 0;
            }
        });

        // Slot 6 name clear.
        name_mifarex6_del.setVisibility(View.INVISIBLE);
        name_mifarex6_del.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                name_mifarex6_edit.setText("");
                name_mifarex6_del.setVisibility(View.INVISIBLE);
                AutoTimeOut = 0;
            }
        });

        // Slot 7 name clear.
        name_mifarex7_del.setVisibility(View.INVISIBLE);
        name_mifarex7_del.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                name_mifarex7_edit.setText("");
                name_mifarex7_del.setVisibility(View.INVISIBLE);
                AutoTimeOut = 0;
            }
        });

        // Slot 8 name clear.
        name_mifarex8_del.setVisibility(View.INVISIBLE);
        name_mifarex8_del.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                name_mifarex8_edit.setText("");
                name_mifarex8_del.setVisibility(View.INVISIBLE);
                AutoTimeOut = 0;
            }
        });

        // The name boxes are emptied and then refilled, so each watcher runs even when the loaded
        // name is empty.
        name_mifarex1_edit.setText("");
        name_mifarex2_edit.setText("");
        name_mifarex3_edit.setText("");
        name_mifarex4_edit.setText("");
        name_mifarex5_edit.setText("");
        name_mifarex6_edit.setText("");
        name_mifarex7_edit.setText("");
        name_mifarex8_edit.setText("");

        mifarex1_edit.setText(editMifarex1);
        mifarex2_edit.setText(editMifarex2);
        mifarex3_edit.setText(editMifarex3);
        mifarex4_edit.setText(editMifarex4);
        mifarex5_edit.setText(editMifarex5);
        mifarex6_edit.setText(editMifarex6);
        mifarex7_edit.setText(editMifarex7);
        mifarex8_edit.setText(editMifarex8);

        name_mifarex1_edit.setText(editNameMifarex1);
        name_mifarex2_edit.setText(editNameMifarex2);
        name_mifarex3_edit.setText(editNameMifarex3);
        name_mifarex4_edit.setText(editNameMifarex4);
        name_mifarex5_edit.setText(editNameMifarex5);
        name_mifarex6_edit.setText(editNameMifarex6);
        name_mifarex7_edit.setText(editNameMifarex7);
        name_mifarex8_edit.setText(editNameMifarex8);

        // Name clear buttons are set from the trimmed box text, the same rule the watchers use.
        if ( name_mifarex1_edit.getText().toString().trim().length() == 0 )
            name_mifarex1_del.setVisibility(View.INVISIBLE);
        else
            name_mifarex1_del.setVisibility(View.VISIBLE);

        if ( name_mifarex2_edit.getText().toString().trim().length() == 0 )
            name_mifarex2_del.setVisibility(View.INVISIBLE);
        else
            name_mifarex2_del.setVisibility(View.VISIBLE);

        if ( name_mifarex3_edit.getText().toString().trim().length() == 0 )
            name_mifarex3_del.setVisibility(View.INVISIBLE);
        else
            name_mifarex3_del.setVisibility(View.VISIBLE);

        if ( name_mifarex4_edit.getText().toString().trim().length() == 0 )
            name_mifarex4_del.setVisibility(View.INVISIBLE);
        else
            name_mifarex4_del.setVisibility(View.VISIBLE);

        if ( name_mifarex5_edit.getText().toString().trim().length() == 0 )
            name_mifarex5_del.setVisibility(View.INVISIBLE);
        else
            name_mifarex5_del.setVisibility(View.VISIBLE);

        if ( name_mifarex6_edit.getText().toString().trim().length() == 0 )
            name_mifarex6_del.setVisibility(View.INVISIBLE);
        else
            name_mifarex6_del.setVisibility(View.VISIBLE);

        if ( name_mifarex7_edit.getText().toString().trim().length() == 0 )
            name_mifarex7_del.setVisibility(View.INVISIBLE);
        else
            name_mifarex7_del.setVisibility(View.VISIBLE);

        if ( name_mifarex8_edit.getText().toString().trim().length() == 0 )
            name_mifarex8_del.setVisibility(View.INVISIBLE);
        else
            name_mifarex8_del.setVisibility(View.VISIBLE);

        // Must run after setContentView, because it colors title_layout and wraps the content
        // root.
        changeStatusBarColor();

        // State 1 opens the handler gate, then the 100 ms poll and the one-second tick start.
        mMqttAdminMifareStdActivityHandler_State = 1;
        {
            Message msg = new Message();
            msg.what = 0;
            if(mMqttAdminMifareStdActivityHandler != null)
                mMqttAdminMifareStdActivityHandler.sendMessageDelayed(msg, 100);
        }
        {
            Message msg = new Message();
            msg.what = 15;
            if(mMqttAdminMifareStdActivityHandler != null)
                mMqttAdminMifareStdActivityHandler.sendMessageDelayed(msg, 1000);
        }

        try{
            // The first mobile-list query sends only CID and ID; its reply drives the card-list,
            // system and device-list requests.
            application.publishToTopicX("{\"action\":\"mqttqueryMobileList\",\"data\":{\"Command\":\"CID="+ gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID()+"&ID="+ gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID()+"\",");
        }catch(MqttException e){
            e.printStackTrace();
        }

        try{
            // At most one of the two lists is requested here; the other is requested from a later
            // reply if still due.
            if(SplashActivity.gGetNewSystem)
            {
                application.publishToTopicX("{\"action\":\"mqttgetSystem\",\"data\":{\"Command\":\"\",");
            }
            else if(SplashActivity.gGetNewDevicelist)
            {
                application.publishToTopicX("{\"action\":\"mqttgetDeviceList\",\"data\":{\"Command\":\"\",");
                mqttgetDeviceList_flag = true;
            }
            // Set even when neither list was due, so the mobile-list reply only considers the
            // device list.
            mqttgetSystem_flag = true;
        }catch(MqttException e){
            e.printStackTrace();
        }
    }
    /**
     * Flags the learning start and reconnects; the what-0 poll publishes mqttstartLearnMifare once
     * MQTT and device are both ready.
     */
    public void EnterLearningMode() {
        AutoTimeOut = 0;
        UpdateFlag_mqttstartLearnMifare = true;
        if (gsf.registerRecords == null) {
            gsf.InitDB();
        }
        // The session is dropped before CheckDomainIP and startConnect, so each request runs on a
        // fresh connection.
        application.disconnect_unsubscribeToTopic();
        if (gsf.registerRecords == null) {
            gsf.InitDB();
        }
        gsf.CheckDomainIP(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(), gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn());
        application.startConnect( gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(),
                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID(),
                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUID(),
                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn()
        );
    }
    /**
     * Manual fetch from a number button: it flags the get-learned-card request, reconnects and
     * shows the number-reading toast.
     */
    public void RetrievCardNumber() {
        AutoTimeOut = 0;
        UpdateFlag_mqttgetLearnMifare = true;
        if (gsf.registerRecords == null) {
            gsf.InitDB();
        }
        application.disconnect_unsubscribeToTopic();
        if (gsf.registerRecords == null) {
            gsf.InitDB();
        }
        gsf.CheckDomainIP(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(), gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn());
        application.startConnect( gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(),
                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID(),
                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUID(),
                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn()
        );
        CustomToast.showToast(mContext, getResources().getString(R.string.str_main_mifare_card_reader_number), 4000);
    }
    /**
     * Timer version of RetrievCardNumber without the toast, called by the what-1 timer at its
     * retry ticks.
     */
    public void AutoRetrievCardNumber() {
        AutoTimeOut = 0;
        UpdateFlag_mqttgetLearnMifare = true;
        if (gsf.registerRecords == null) {
            gsf.InitDB();
        }
        application.disconnect_unsubscribeToTopic();
        if (gsf.registerRecords == null) {
            gsf.InitDB();
        }
        gsf.CheckDomainIP(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(), gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn());
        application.startConnect( gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(),
                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID(),
                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUID(),
                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn()
        );
    }
    /**
     * Resets every slot to mode shown and number hidden, with the click sound; the mode buttons
     * call this before selecting a new slot.
     */
    public void restoreUI() {
        Effects.getInstance().playSound(1);
        mifarex1_mode.setVisibility(View.VISIBLE);
        mifarex2_mode.setVisibility(View.VISIBLE);
        mifarex3_mode.setVisibility(View.VISIBLE);
        mifarex4_mode.setVisibility(View.VISIBLE);
        mifarex5_mode.setVisibility(View.VISIBLE);
        mifarex6_mode.setVisibility(View.VISIBLE);
        mifarex7_mode.setVisibility(View.VISIBLE);
        mifarex8_mode.setVisibility(View.VISIBLE);
        mifarex1_number.setVisibility(View.INVISIBLE);
        mifarex2_number.setVisibility(View.INVISIBLE);
        mifarex3_number.setVisibility(View.INVISIBLE);
        mifarex4_number.setVisibility(View.INVISIBLE);
        mifarex5_number.setVisibility(View.INVISIBLE);
        mifarex6_number.setVisibility(View.INVISIBLE);
        mifarex7_number.setVisibility(View.INVISIBLE);
        mifarex8_number.setVisibility(View.INVISIBLE);
    }
    /**
     * Same reset without sound, used after a refused or unparsable learning start.
     */
    public void restoreUI_nosound() {
        mifarex1_mode.setVisibility(View.VISIBLE);
        mifarex2_mode.setVisibility(View.VISIBLE);
        mifarex3_mode.setVisibility(View.VISIBLE);
        mifarex4_mode.setVisibility(View.VISIBLE);
        mifarex5_mode.setVisibility(View.VISIBLE);
        mifarex6_mode.setVisibility(View.VISIBLE);
        mifarex7_mode.setVisibility(View.VISIBLE);
        mifarex8_mode.setVisibility(View.VISIBLE);
        mifarex1_number.setVisibility(View.INVISIBLE);
        mifarex2_number.setVisibility(View.INVISIBLE);
        mifarex3_number.setVisibility(View.INVISIBLE);
        mifarex4_number.setVisibility(View.INVISIBLE);
        mifarex5_number.setVisibility(View.INVISIBLE);
        mifarex6_number.setVisibility(View.INVISIBLE);
        mifarex7_number.setVisibility(View.INVISIBLE);
        mifarex8_number.setVisibility(View.INVISIBLE);
    }
    /**
     * Builds the header text: the community name, two line breaks, the apartment-code label, then
     * a designated name, a worker number or a formatted unit code.
     */
    public String PackInfo() {
        String info = "";

        // Records whose community ID starts with 88692 or 88693 get an empty header.
        if (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID().substring(0,5).compareTo("88692") == 0 ||
                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID().substring(0,5).compareTo("88693") == 0) {
            return info;
        }

        Logger.d(tag, "#### " + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getRule());
        Logger.d(tag, "#### " + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID());
        Logger.d(tag, "#### " + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSuffix());

        info = info + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityName() + "\n\n";

        info = info + getResources().getString(R.string.str_main_apartment_code1);

        Logger.d(tag, "#### " + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote21());
        // A non-blank Note21 is used as the whole unit text, trimmed, and skips all formatting.
        if (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote21() != null && gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote21().trim().length() != 0) {
            info = info + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote21().trim();
            return info;
        }

        // Defaults of "" for format and "1" for suffix fill any position the record leaves out.
        String[] format_sub = new String[10];
        String[] suffix_sub = new String[10];

        for (int i=0;i<10;i++) { format_sub[i] = ""; suffix_sub[i] = "1"; }

        // A limit of 10 keeps the split within the ten-slot arrays; only the first eight positions
        // are passed on.
        String[] temp_format = gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getFormat().split(":", 10);
        for (int i=0;i<temp_format.length;i++) {
            format_sub[i] = temp_format[i];
        }
        String[] temp_suffix = gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSuffix().split(":", 10);
        for (int i=0;i<temp_suffix.length;i++) {
            suffix_sub[i] = temp_suffix[i];
        }

        // Manager-group records show the worker label and their ID instead of a formatted unit.
        boolean isManagerGroup = gsf.CheckManagerGroupWithAccessControlOnly(
                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(),
                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getRule()
        );
        if (isManagerGroup) { //管理群組只顯示門號
            try {
                // Integer parsing drops leading zeros, so "00012" shows as 12.
                int ReceiverID = Integer.valueOf(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID());
                info = info + getResources().getString(R.string.str_main_community_worker) + ReceiverID;
            } catch(Exception e) {
                e.printStackTrace();
                // For an ID that is not a number, leading '0' characters are stripped by hand:
                // "0012A" gives "12A", and "000" stops at "".
                String str_rid = gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(); //去除"0"
                while (str_rid.charAt(0) == '0') {
                    str_rid = str_rid.substring(1);
                    if (str_rid.length() == 0) break;
                }
                info = info + getResources().getString(R.string.str_main_community_worker) + str_rid;
            }
        } else {
            // packGroupRuleFormat builds the unit text from the rule, eight format and suffix
            // parts, the ID and the rule length.
            info = info + gsf.packGroupRuleFormat(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getRule(),
                    format_sub[0],
                    format_sub[1],
                    format_sub[2],
                    format_sub[3],
                    format_sub[4],
                    format_sub[5],
                    format_sub[6],
                    format_sub[7],
                    suffix_sub[0],
                    suffix_sub[1],
                    suffix_sub[2],
                    suffix_sub[3],
                    suffix_sub[4],
                    suffix_sub[5],
                    suffix_sub[6],
                    suffix_sub[7],
                    gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(),
                    gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getRule().length()
            );
            // Trailing zero parts are trimmed. Each 之 check runs twice, so "12之0之0" becomes "12",
            // and "A-00" passes the "-0" check untouched before "-00" trims it to "A".
            if (info.length() >= 3 && info.substring(info.length()-2, info.length()).compareTo("-0") == 0) {              //移除"-0"之尾碼
                info = info.substring(0, info.length()-2);
            }
            if (info.length() >= 3 && info.substring(info.length()-2, info.length()).compareTo("之0") == 0) {
                info = info.substring(0, info.length()-2);
            }
            if (info.length() >= 3 && info.substring(info.length()-2, info.length()).compareTo("之0") == 0) {
                info = info.substring(0, info.length()-2);
            }

            if (info.length() >= 4 && info.substring(info.length()-3, info.length()).compareTo("-00") == 0) {
                info = info.substring(0, info.length()-3);
            }
            if (info.length() >= 4 && info.substring(info.length()-3, info.length()).compareTo("之00") == 0) {
                info = info.substring(0, info.length()-3);
            }
            if (info.length() >= 4 && info.substring(info.length()-3, info.length()).compareTo("之00") == 0) {
                info = info.substring(0, info.length()-3);
            }
        }
        return info;
    }

    /**
     * Called from onResume: it shows the floating submit button when overlays are allowed,
     * creating it once and re-adding it later.
     */
    public void startFloatingButton() {
        try {
            Logger.d(tag, "### startFloatingButton() ### isAdded = " + isAdded);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // From Android O on, overlay windows need the draw-over-apps permission; without
                // it the user is sent to the settings screen.
                if (!Settings.canDrawOverlays(this)) {
                    //提示用戶去設置打開懸浮視窗顯示許可權
                    CustomToast.showToast(mContext, mContext.getResources().getString(R.string.str_splash_activity_download_txt19), 4000);

                    Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
                    // Request code 999 is matched in onActivityResult, which retries the button
                    // once the user comes back.
                    startActivityForResult(intent, 999);
                } else {
                    // No button yet means first creation; afterwards the same button is re-added
                    // only while this app is in front.
                    if (isAdded == false && top_submit_btn == null) {
                        createFloatView();
                    } else {
                        Logger.d(tag, "### startFloatingButton() ### isHome = " + isHome());
                        if (isHome() == true && isAdded == false) {
                            wm.addView(top_submit_btn, params);
                            isAdded = true;
                        }
                    }
                }
            } else {
                // Before Android O no permission check is made.
                if (isAdded == false && top_submit_btn == null) {
                    createFloatView();
                } else {
                    Logger.d(tag, "### startFloatingButton() ### isHome = " + isHome());
                    if (isHome() == true && isAdded == false) {
                        wm.addView(top_submit_btn, params);
                        isAdded = true;
                    }
                }
            }
            Logger.d(tag, "### startFloatingButton() ### isAdded = " + isAdded);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Called from onPause, so the overlay does not stay on screen above other apps.
     */
    public void stopFloatingButton() {
        try {
            Logger.d(tag, "### stopFloatingButton() ### isAdded = " + isAdded);
            if (isAdded == true) {
                wm.removeView(top_submit_btn);
                isAdded = false;
            }
            Logger.d(tag, "### stopFloatingButton() ### isAdded = " + isAdded);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Builds the 300 by 200 pixel floating button, makes it draggable and taps it into a submit.
     */
    private void createFloatView() {
        try {
            // Created on the application context rather than the activity.
            top_submit_btn = new Button(getApplicationContext());
            top_submit_btn.setText(R.string.str_main_account_submit);
            top_submit_btn.setTextColor(0xFF787878);
            top_submit_btn.setTypeface(SplashActivity.Roboto_Light);
            top_submit_btn.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.activity_top_window));
            top_submit_btn.setAllCaps(false);
            top_submit_btn.setBackgroundResource(R.drawable.submit_button0);

            wm = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
            params = new WindowManager.LayoutParams();
            // The overlay window type depends on the SDK level; the newer type is the one allowed
            // from Android O on.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY; //TYPE_APPLICATION_OVERLAY = 2038;
            } else {
                params.type = WindowManager.LayoutParams.TYPE_PHONE; //TYPE_PHONE = 2002;
            }
            params.format = PixelFormat.RGBA_8888;
            // Touches outside the button go to the windows behind, and the button never takes key
            // focus away from the activity.
            params.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

            params.width  = 300;
            params.height = 200;

            // Tells a drag from a tap by counting move events between down and up.
            top_submit_btn.setOnTouchListener(new View.OnTouchListener() {
                int     lastX;
                int     lastY;
                int     paramX;
                int     paramY;
                int     countMove = 0;

                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN: {
                            countMove = 0;
                            Logger.d(tag, "### ACTION_DOWN ### countMove = " + countMove);
                            top_submit_btn.setTextColor(0xFFFFFFFF);
                            top_submit_btn.setBackgroundResource(R.drawable.submit_button1);

                            // Stores the touch point and the window position at press time; every
                            // move is measured from these values.
                            lastX  = (int) event.getRawX();
                            lastY  = (int) event.getRawY();
                            paramX = params.x;
                            paramY = params.y;
                            break;
                        }
                        case MotionEvent.ACTION_MOVE: {
                            countMove++;
                            Logger.d(tag, "### ACTION_MOVE ### countMove = " + countMove);
                            // New position is the press-time position plus the finger's offset.
                            // For example, a press at (100,400) with params (0,0), moved to
                            // (130,380), gives params (30,-20).
                            int dx = (int) event.getRawX() - lastX;
                            int dy = (int) event.getRawY() - lastY;
                            params.x = paramX + dx;
                            params.y = paramY + dy;
                            wm.updateViewLayout(top_submit_btn, params);
                            break;
                        }
                        case MotionEvent.ACTION_UP: {
                            Logger.d(tag, "### ACTION_UP ### countMove = " + countMove);
                            top_submit_btn.setTextColor(0xFF787878);
                            top_submit_btn.setBackgroundResource(R.drawable.submit_button0);
                            if (SplashActivity.DEBUG) CustomToast.showToast(mContext, "" + countMove, 4000);
                            // Seven or fewer move events count as a tap and run the same save as
                            // the submit button; more is treated as a drag.
                            if (countMove <= 7) {
                                countMove = 0;
                                AutoTimeOut = 0;
                                UpdateFlag  = true;
                                if (gsf.registerRecords == null) {
                                    gsf.InitDB();
                                }
                                application.disconnect_unsubscribeToTopic();
                                if (gsf.registerRecords == null) {
                                    gsf.InitDB();
                                }
                                gsf.CheckDomainIP(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(), gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn());
                                application.startConnect( gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                                        gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(),
                                        gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID(),
                                        gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUID(),
                                        gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn()
                                );
                            }
                            break;
                        }
                    }
                    // Every event is consumed, so the button needs no click listener.
                    return true;
                }
            });
            wm.addView(top_submit_btn, params);
            isAdded = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True when the top task's top activity has a package name containing this app's package; any
     * failure, such as an empty task list, gives false.
     */
    public boolean isHome() {
        try {
            if (mActivityManager == null) mActivityManager = (ActivityManager)getSystemService(ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> rti = mActivityManager.getRunningTasks(1);
            return (rti.get(0).topActivity.getPackageName().contains("tw.drasazo.reega"));
        } catch(Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void onStart() {
        super.onStart();
        Logger.d(tag, "### onStart() ###");
    }

    @Override
    public void onRestart() {
        super.onRestart();
        Logger.d(tag, "### onRestart() ###");
    }

	@Override
	public void onResume() {
        super.onResume();
        Logger.d(tag, "### onResume() ###");
        // The database is closed and reopened on each resume, pairing with the close in onPause.
        gsf.DbClose();
        gsf.InitDB();
        startFloatingButton();
	}

	@Override
	public void onPause() {
        super.onPause();
        Logger.d(tag, "### onPause() ###");
        // Closing here leaves registerRecords to the null guards in the handler while the screen
        // is paused.
        gsf.DbClose();
        stopFloatingButton();
	}

    @Override
    public void onStop() {
	    super.onStop();
        Logger.d(tag, "### onStop() ###");
    }

	/**
	 * Keyguard lock currently held by this screen; every wake path re-enables the old one before
	 * replacing it, and onDestroy re-enables the last.
	 */
	KeyguardManager.KeyguardLock mKeyguardLock;

	@Override
	public void onDestroy() {
        // Tears down in this order: keyguard, dialogs, receiver, then the handler gate.
        super.onDestroy();
        if (mKeyguardLock != null) {
            mKeyguardLock.reenableKeyguard();
            mKeyguardLock = null;
        }
        Logger.d(tag, "### onDestroy() ###");

        if (exitAppDialog != null) {
            exitAppDialog.dismiss();
            exitAppDialog = null;
        }
		if (customDialog != null) {
			customDialog.dismiss();
			customDialog = null;
		}
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
		// Unregistering throws if the receiver is not registered; the catch keeps teardown going.
		try {
            if (networkChangeReceiver != null) {
                mContext.unregisterReceiver(networkChangeReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Clears pending messages, nulls the handler so the send guards stop posting, and sets
        // state 0.
        if (mMqttAdminMifareStdActivityHandler != null) {
            mMqttAdminMifareStdActivityHandler.removeCallbacksAndMessages(this);
            mMqttAdminMifareStdActivityHandler = null;
            mMqttAdminMifareStdActivityHandler_State = 0;
        }
	}

    /**
     * Shows no dialog: it disconnects, sets state 2 so queued messages are dropped, and finishes.
     */
    private void ShowExitAppDialog() {
        application.disconnect_unsubscribeToTopic();
        mMqttAdminMifareStdActivityHandler_State = 2;
        finish();
    }

    /**
     * Handles only request 999, the overlay permission screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            switch (requestCode) {
                case 999: {
                    // That settings screen returns RESULT_CANCELED, so the permission is checked
                    // again here before the button is created or re-added.
                    if (resultCode == RESULT_CANCELED) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            if (Settings.canDrawOverlays(this)) {
                                if (isAdded == false && top_submit_btn == null) {
                                    createFloatView();
                                } else {
                                    if (isHome() == true && isAdded == false) {
                                        wm.addView(top_submit_btn, params);
                                        isAdded = true;
                                    }
                                }
                            }
                        }
                    }
                    break;
                }
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    //------------------------------------------------------------------------------------
    // Function Descript : Press Back Key
    //------------------------------------------------------------------------------------
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // The back key closes through the same disconnect-and-finish path.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: {
                ShowExitAppDialog();
                // super is not called for back, so the default back handling does not also run.
                return false;
            }
        }
        return super.onKeyDown(keyCode,event);
    }
    /**
     * Reads an int stored as a string, defaulting to 0. For example, "12" gives 12, while "abc" or
     * a non-string value logs the error and gives 0.
     */
    public int GetIntReegaPref(String deviceKey)
    {
        String deviceValueString;
        int deviceValue = 0;
        try {
            deviceValueString = mReegaPref.getString(deviceKey, "0");
            deviceValue = Integer.valueOf(deviceValueString);
        }catch (Exception pe){
            Logger.e("parseJson", pe.toString());
        }
        return deviceValue;
    }

    //------------------------------------------------------------------------------------
    // Function Descript : I: Read Pref int, default 1
    //------------------------------------------------------------------------------------
    public int GetIntReegaPref1(String deviceKey)
    {
        // Same as GetIntReegaPref with a default of 1, for both a missing key and a failed parse.
        String deviceValueString;
        int deviceValue = 1;
        try {
            deviceValueString = mReegaPref.getString(deviceKey, "1");
            deviceValue = Integer.valueOf(deviceValueString);
        }catch (Exception pe){
            Logger.e("parseJson", pe.toString());
        }
        return deviceValue;
    }
    //------------------------------------------------------------------------------------
    // Function Descript : O: Write Pref int
    //------------------------------------------------------------------------------------
    public void SetIntReegaPref(String deviceKey, int deviceWalue)
    {
        // Ints are stored as strings so the Get helpers can read them; commit writes synchronously
        // and its result is not checked.
        String deviceValueString;
        SharedPreferences.Editor edit = mReegaPref.edit();
        deviceValueString = ""+deviceWalue;
        edit.putString(deviceKey, deviceValueString);
        edit.commit(); // Apply the edits!
    }

    //------------------------------------------------------------------------------------
    // Function Descript : I: Read Pref String
    //------------------------------------------------------------------------------------
    public String GetStringReegaPref(String deviceKey, String deviceWalue)
    {
        // Returns the stored string, or the caller's default when the key is missing.
        String deviceValueString;
        deviceValueString = mReegaPref.getString(deviceKey, deviceWalue);
        return deviceValueString;
    }

    //------------------------------------------------------------------------------------
    // Function Descript : O: Write Pref String
    //------------------------------------------------------------------------------------
    public void SetStringReegaPref(String deviceKey, String deviceWalue)
    {
        // Stores the string and commits at once.
        String deviceValueString;
        SharedPreferences.Editor edit = mReegaPref.edit();
        deviceValueString = deviceWalue;
        edit.putString(deviceKey, deviceValueString);
        edit.commit(); // Apply the edits!
    }

    //------------------------------------------------------------------------------------
    public String PackDealer()
    {
        // Always returns an empty string, so the dealer line on screen stays blank.
        String baseCloudDealerString = "";
        return baseCloudDealerString;
    }
    //------------------------------------------------------------------------------------

    GlobalShareFunction getGSF(){ return gsf;}

    /**
     * Each getter returns the same instance that was created with this activity.
     */
    TcpProxyClientBridge getTcpProxyClientBridge(){
        return tcpProxyClientBridge;
    }

    TcpProxyServerBridge getTcpProxyServerBridge()  {
        return tcpProxyServerBridge ;
    }

    TcpProxyIOTMClientBridge getTcpProxyIOTMClientBridge()  {
        return tcpProxyIOTMClientBridge;
    }

    TcpProxyIOTMServerBridge getTcpProxyIOTMServerBridge()  {
        return tcpProxyIOTMServerBridge;
    }

    TcpClientBridge getTcpClientBridge(){
        return tcpClientBridge;
    }

    TcpServerBridge getTcpServerBridge(){
        return tcpServerBridge;
    }

    HttpCommunityBridge getHttpCommunityBridge(){
        return httpCommunityBridge;
    }

    /*
        Wakes the screen and dismisses the keyguard if the screen is off.
    */
    public void TurnOnBacklight(){
        // Wakes the screen if it is off, using the same keyguard and wake-lock steps as the
        // handler's close paths.
        PowerManager pm  = (PowerManager)this.getSystemService(Context.POWER_SERVICE);
        boolean isOn   =  pm.isScreenOn();
        if(!isOn)
        {
            KeyguardManager km= (KeyguardManager)this.getSystemService(Context.KEYGUARD_SERVICE);
            // The keyguard lock is kept so that onDestroy re-enables the keyguard.
            KeyguardManager.KeyguardLock kl = km.newKeyguardLock("MyKeyguardLock");
            kl.disableKeyguard();
            if (mKeyguardLock != null) mKeyguardLock.reenableKeyguard();
            mKeyguardLock = kl;

            // The acquire turns the screen on and ON_AFTER_RELEASE keeps it lit briefly, so the
            // lock is not held.
            PowerManager.WakeLock  mWakelock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE,"Renova:MyWakeLock");
            mWakelock.acquire();
            mWakelock.release();
        }
    }

    //----------------------------------------------------------------------------------------------------
    //Function Descript :将状态栏设置成和 title bar一样的颜色
    //-----------------------------------------------------------------------------------------------------
    private void changeStatusBarColor()
    {
        // Colors the status bar and title bar together; red in clinic mode, the green title
        // drawable otherwise.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
        }
        // From Lollipop on, the translucent flags set just above are cleared again and the window
        // draws its own bar background with a full-screen layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            // Clinic mode uses opaque red for the status bar, the title layout and the extra
            // status view.
            if(gsf.RegisterRecord_isClinicMode()){
                window.setStatusBarColor(0xFFFF0000);
                title_layout.setBackgroundColor(0xFFFF0000);

                // The status-sized view is added only once; later calls only recolor it.
                if (statusView == null) {
                    statusView = createStatusBarView(this, 0xFFFF0000);
                    ((ViewGroup) getWindow().getDecorView()).addView(statusView);
                    // The content root then fits system windows, so the layout is padded below the
                    // status bar instead of drawn under it.
                    setRootView(this);
                }else{
                    statusView.setBackgroundColor(0xFFFF0000);
                }
            }
            else {
                // Outside clinic mode the status bar gets 0xFF64C800 and the title uses the
                // top_green_bar drawable.
                window.setStatusBarColor(0xFF64C800);

                title_layout.setBackground(getResources().getDrawable(R.drawable.top_green_bar));

                if (statusView == null) {
                    statusView = createStatusBarView(this, 0xFF64C800);

                    ((ViewGroup) getWindow().getDecorView()).addView(statusView);
                    setRootView(this);
                }else{
                    statusView.setBackgroundColor(0xFF64C800);
                }
            }
        }
    }

    /**
     * Sets or clears only the translucent-status bit in the window attributes, leaving the other
     * flags as they are.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setTranslucentStatus(boolean on)
    {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    /**
     * Returns a full-width view exactly as tall as the system status bar, painted in the given
     * color.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private static View createStatusBarView(Activity activity, int color)
    {
        // 绘制一个和状态栏一样高的矩形
        View statusBarView = new View(activity);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                getStatusBarHeight(activity));
        statusBarView.setLayoutParams(layoutParams);
        statusBarView.setBackgroundColor(color);
        return statusBarView;
    }

    private static int getStatusBarHeight(Context context)
    {
        //获取status_bar_height资源的ID
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // The platform dimension is looked up by name; if it were absent, the resource ID would be
        // 0 and this call would throw.
        return context.getResources().getDimensionPixelSize(resourceId);
    }

    private static void setRootView(Activity activity)
    {
        // Uses the first child of the content frame, which is the root of the layout set in
        // onCreate; setContentView must already have run.
        ViewGroup rootView = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        rootView.setFitsSystemWindows(true);
        rootView.setClipToPadding(true);
    }
}
