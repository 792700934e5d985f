package tw.drasazo.reega;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Vibrator;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class MqttAdminVirtualEditActivity extends Activity {
    /**
     * Event codes 0 to 15 for timer messages; the last hex digit of each name matches its value,
     * so 0A is 10 and 0F is 15. Each code has its own static ActionId, shared by every instance of
     * this activity.
     */
    public static final int MqttAdminVirtualEditActivity_onTimer00SetEvent = 0;
    static int MqttAdminVirtualEditActivity_onTimer00SetEvent_ActionId = 0;
    public static final int MqttAdminVirtualEditActivity_onTimer01SetEvent = 1;
    static int MqttAdminVirtualEditActivity_onTimer01SetEvent_ActionId = 0;
    public static final int MqttAdminVirtualEditActivity_onTimer02SetEvent = 2;
    static int MqttAdminVirtualEditActivity_onTimer02SetEvent_ActionId = 0;
    public static final int MqttAdminVirtualEditActivity_onTimer03SetEvent = 3;
    static int MqttAdminVirtualEditActivity_onTimer03SetEvent_ActionId = 0;
    public static final int MqttAdminVirtualEditActivity_onTimer04SetEvent = 4;
    static int MqttAdminVirtualEditActivity_onTimer04SetEvent_ActionId = 0;
    public static final int MqttAdminVirtualEditActivity_onTimer05SetEvent = 5;
    static int MqttAdminVirtualEditActivity_onTimer05SetEvent_ActionId = 0;
    public static final int MqttAdminVirtualEditActivity_onTimer06SetEvent = 6;
    static int MqttAdminVirtualEditActivity_onTimer06SetEvent_ActionId = 0;
    public static final int MqttAdminVirtualEditActivity_onTimer07SetEvent = 7;
    static int MqttAdminVirtualEditActivity_onTimer07SetEvent_ActionId = 0;
    public static final int MqttAdminVirtualEditActivity_onTimer08SetEvent = 8;
    static int MqttAdminVirtualEditActivity_onTimer08SetEvent_ActionId = 0;
    public static final int MqttAdminVirtualEditActivity_onTimer09SetEvent = 9;
    static int MqttAdminVirtualEditActivity_onTimer09SetEvent_ActionId = 0;
    public static final int MqttAdminVirtualEditActivity_onTimer0ASetEvent = 10;
    static int MqttAdminVirtualEditActivity_onTimer0ASetEvent_ActionId = 0;
    public static final int MqttAdminVirtualEditActivity_onTimer0BSetEvent = 11;
    static int MqttAdminVirtualEditActivity_onTimer0BSetEvent_ActionId = 0;
    public static final int MqttAdminVirtualEditActivity_onTimer0CSetEvent = 12;
    static int MqttAdminVirtualEditActivity_onTimer0CSetEvent_ActionId = 0;
    public static final int MqttAdminVirtualEditActivity_onTimer0DSetEvent = 13;
    static int MqttAdminVirtualEditActivity_onTimer0DSetEvent_ActionId = 0;
    public static final int MqttAdminVirtualEditActivity_onTimer0ESetEvent = 14;
    static int MqttAdminVirtualEditActivity_onTimer0ESetEvent_ActionId = 0;
    public static final int MqttAdminVirtualEditActivity_onTimer0FSetEvent = 15;
    static int MqttAdminVirtualEditActivity_onTimer0FSetEvent_ActionId = 0;
    /**
     * These are static, so they outlive any single instance of the activity.
     */
    static boolean bDST = false;
    static String VK_DB = "";
    static String VK_QR = "";
    // views
    TextView qrscan_tv0, qrscan_tv1;
    TextView start_txt;
    TextView end_txt;
    TextView dst_txt;
    Button day0_btn;
    Button day1_btn;
    Button day2_btn;
    Button day3_btn;
    Button day4_btn;
    Button day5_btn;
    Button day6_btn;
    CheckBox dst_chk;

    private final String tag = this.getClass().getName();

    /**
     * First schedule, 08:00 to 18:30 by default. Each time is held both as ints and as two-digit
     * strings, and the two forms must be kept in step.
     */
    int start_mHour = 8;
    int start_mMin = 0;
    String start_strHour = "08";
    String start_strMin = "00";
    int end_mHour = 18;
    int end_mMin = 30;
    String end_strHour = "18";
    String end_strMin = "30";
    /**
     * One flag for each day slot 0 to 6, all off by default.
     */
    int DAY_0 = 0;
    int DAY_1 = 0;
    int DAY_2 = 0;
    int DAY_3 = 0;
    int DAY_4 = 0;
    int DAY_5 = 0;
    int DAY_6 = 0;

    /**
     * Four-digit HHMM form of the times above: hour "18" and minute "30" give "1830".
     */
    String StartTime = "0800";
    String EndTime = "1830";


    // Set2 - x
    TextView xstart_txt, xend_txt;
    Button xday0_btn, xday1_btn, xday2_btn, xday3_btn, xday4_btn, xday5_btn, xday6_btn;

    /**
     * Second schedule with the same layout, 09:00 to 17:30 by default.
     */
    int xstart_mHour = 9;
    int xstart_mMin = 0;
    String xstart_strHour = "09";
    String xstart_strMin = "00";
    int xend_mHour = 17;
    int xend_mMin = 30;
    String xend_strHour = "17";
    String xend_strMin = "30";
    int xDAY_0 = 0;
    int xDAY_1 = 0;
    int xDAY_2 = 0;
    int xDAY_3 = 0;
    int xDAY_4 = 0;
    int xDAY_5 = 0;
    int xDAY_6 = 0;

    String xStartTime = "0900";
    String xEndTime = "1730";



    boolean VK_Enable = false;
    int AutoTimeOut = 0;

    boolean UpdateFlag = false;
    boolean UpdateFlag_setSystem = false;
    boolean UpdateFlag_getSystem = false;

    boolean MqttReady = false;
    boolean DeviceReady = false;

    boolean mqttgetSystem_flag = false;
    boolean mqttgetDeviceList_flag = false;

    String keepIP = "";

    public Dialog deleteDialog;

    View statusView;
    Button AdminVKsBack;
    TextView AdminVKsTitleName;
    RelativeLayout title_layout;

    LinearLayout dst_layout1;
    RelativeLayout dst_layout;
    Button submit_btn;

    public Dialog exitAppDialog;
    MyApplication application;
    Context mContext;

    Vibrator mVirator;

    PickerView start_hour_pv, start_minute_pv, end_hour_pv, end_minute_pv;
    PickerView xstart_hour_pv, xstart_minute_pv, xend_hour_pv, xend_minute_pv;

    CustomDialog customDialog;
    ProgressDialog progressDialog;
    SharedPreferences mReegaPref;




    BroadcastReceiver networkChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Logger.d("","*****************************************");
            Logger.d("","**** networkChangeReceiver "+keepIP +" - "+ReegaService.g_ReegaServiceIP);
            Logger.d("","*****************************************");
            // The null checks come first so compareTo never runs on a null. A null address on
            // either side counts as a change, so only an unchanged, non-null address keeps this
            // screen open.
            if((ReegaService.g_ReegaServiceIP == null) || (keepIP == null) || (keepIP.compareTo(ReegaService.g_ReegaServiceIP) != 0)) {
                application.disconnect_unsubscribeToTopic();
                mMqttAdminVirtualEditActivityHandler_State = 2; // wait for exit
                finish();
            }
        }
    };


    // MqttAdminVirtualEditActivity's state machine: 1 = init, 2 = wait for exit
    int mMqttAdminVirtualEditActivityHandler_State = 1;

}
