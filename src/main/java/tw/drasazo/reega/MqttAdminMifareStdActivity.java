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

/**
 * ProgressDialog is deprecated on current Android, and this annotation silences those warnings for
 * the whole class.
 */
@SuppressWarnings("deprecation")
public class MqttAdminMifareStdActivity extends Activity {
    /**
     * getClass() gives the runtime class, so a subclass logs under its own name rather than this
     * one.
     */
    private final String tag = getClass().getName();

    Context              mContext=null;
    /**
     * This must be set before networkChangeReceiver can fire, because onReceive calls into it with
     * no null check.
     */
    MyApplication application;
    SharedPreferences    mReegaPref=null;
    Vibrator             mVirator=null;

    /**
     * These are static, so one window manager and one set of layout params are shared by all
     * instances. They outlive any single activity within the process.
     */
    private static WindowManager wm = null;
    private static WindowManager.LayoutParams params = null;

    boolean MqttReady = false;
    boolean DeviceReady = false;
    int CardReaderIndex = 0;
    int FinalCardReaderIndex = 0;

    CustomDialog customDialog=null;
    ProgressDialog progressDialog=null;

    private ActivityManager mActivityManager;
    TextView qrscan_tv0;
    TextView qrscan_tv1;
    Button qrresult_submit_btn;

    /**
     * Event ids run from 0 to 15. The suffix in each name is the value in hex, so 0A is 10 and 0F
     * is 15.
     */
    public static final int MqttAdminMifareStdActivity_onTimer00SetEvent = 0;
    /**
     * Each ActionId is static and not final. One value is shared by every instance of this
     * activity and survives recreation of the activity within the same process.
     */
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
     * There are eight slots, each with an O-prefixed and a plain string. All start empty rather
     * than null, so they can be measured or compared without a null check until something assigns
     * null.
     */
    String OeditMifarex1 = "";
    String OeditMifarex2 = "";
    String OeditMifarex3 = "";
    String OeditMifarex4 = "";
    String OeditMifarex5 = "";
    String OeditMifarex6 = "";
    String OeditMifarex7 = "";
    String OeditMifarex8 = "";
    String editMifarex1 = "";
    String editMifarex2 = "";
    String editMifarex3 = "";
    String editMifarex4 = "";
    String editMifarex5 = "";
    String editMifarex6 = "";
    String editMifarex7 = "";
    String editMifarex8 = "";

    /**
     * The name strings follow the same eight-slot layout, with the same empty starting values.
     */
    String OeditNameMifarex1 = "";
    String OeditNameMifarex2 = "";
    String OeditNameMifarex3 = "";
    String OeditNameMifarex4 = "";
    String OeditNameMifarex5 = "";
    String OeditNameMifarex6 = "";
    String OeditNameMifarex7 = "";
    String OeditNameMifarex8 = "";
    String editNameMifarex1 = "";
    String editNameMifarex2 = "";
    String editNameMifarex3 = "";
    String editNameMifarex4 = "";
    String editNameMifarex5 = "";
    String editNameMifarex6 = "";
    String editNameMifarex7 = "";
    String editNameMifarex8 = "";

    /**
     * Reset to 0 by every text change in any of the sixteen edit fields.
     */
    int AutoTimeOut = 0;

    boolean UpdateFlag = false;
    boolean UpdateFlag_mqttstartLearnMifare = false;
    boolean UpdateFlag_mqttgetLearnMifare = false;

    boolean mqttgetSystem_flag = false;
    boolean mqttgetDeviceList_flag = false;

    boolean bNeedRegisterFirst = false;
    /**
     * There is one flag per slot, numbered 1 to 8 like the edit fields, and all start false.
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
     * This must hold the current service address before networkChangeReceiver can get a broadcast.
     * While it is still empty, any non-empty service address counts as a change and ends the
     * screen.
     */
    String keepIP = "";

    BroadcastReceiver networkChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context arg0, Intent intent) {
            Logger.d("", "*****************************************");
            Logger.d("", "**** networkChangeReceiver "+keepIP+" - "+ReegaService.g_ReegaServiceIP);
            Logger.d("", "*****************************************");

            // The service address changed: drop the MQTT session and leave this screen
            if(ReegaService.g_ReegaServiceIP==null || keepIP == null ||
               keepIP.compareTo(ReegaService.g_ReegaServiceIP) != 0) {
                // Reached when either address is null or the two differ by compareTo, which is
                // exact and case-sensitive. So a broadcast that arrives while keepIP or the
                // service address is null always closes this screen.
                application.disconnect_unsubscribeToTopic();
                // The MQTT session is dropped first, then the state moves from its starting 1 to
                // 2, and only then is finish() called.
                mMqttAdminMifareStdActivityHandler_State = 2;
                finish();
            }
        }
    };

    private boolean isAdded = false;
    /**
     * Starts at 1, and networkChangeReceiver sets it to 2 right before finishing.
     */
    int mMqttAdminMifareStdActivityHandler_State = 1;
    int onTimer01SetEvent_count = 0;

    // Title bar dynamic Object
    RelativeLayout title_layout = null;
    TextView AdminMifarexTitleName = null;

    /**
     * All widgets start null and must be filled by lookup. The text watchers dereference their
     * edit and delete fields directly, so a watcher fired before assignment throws.
     */
    TextView qrresult_dealer_txt = null;
    TextView qrresult_info_txt = null;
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

    View statusView = null;
    private View displayView;
    public Dialog exitAppDialog;
    private Button top_submit_btn = null;
    Button AdminMifarexBack = null;

    /**
     * The sixteen watchers below differ only in which field they read and which delete button they
     * toggle. Each one reads its field by name rather than through s, so attach it only to that
     * field. Both that field and its delete button must be assigned before the watcher is
     * attached.
     */
    TextWatcher mTextWatcher_mifarex1_edit = new TextWatcher(){
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after){
        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count){
            Logger.e("####", "#### mifarex1_edit change");
            // This runs on every keystroke and also on every setText from code. Filling the fields
            // programmatically therefore restarts the AutoTimeOut count too.
            AutoTimeOut = 0;
            // The text is trimmed, so spaces alone count as empty and hide the delete button.
            // INVISIBLE keeps the button's space in the layout, so the row does not shift as it
            // toggles.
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
     * The name fields follow the same rule as the slot fields. Whitespace-only text hides the
     * matching delete button, and any change resets AutoTimeOut.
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

}
