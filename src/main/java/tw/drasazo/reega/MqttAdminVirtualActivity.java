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

public class MqttAdminVirtualActivity extends Activity {
    /**
     * There are sixteen timer event codes, 0 to 15. The hex-style suffix gives the value, so 0A is
     * 10 and 0F is 15. Each code is paired with its own static ActionId.
     */
    public static final int MqttAdminVirtualActivity_onTimer00SetEvent = 0;
    static int MqttAdminVirtualActivity_onTimer00SetEvent_ActionId;
    public static final int MqttAdminVirtualActivity_onTimer01SetEvent = 1;
    static int MqttAdminVirtualActivity_onTimer01SetEvent_ActionId;
    public static final int MqttAdminVirtualActivity_onTimer02SetEvent = 2;
    static int MqttAdminVirtualActivity_onTimer02SetEvent_ActionId;
    public static final int MqttAdminVirtualActivity_onTimer03SetEvent = 3;
    static int MqttAdminVirtualActivity_onTimer03SetEvent_ActionId;
    public static final int MqttAdminVirtualActivity_onTimer04SetEvent = 4;
    static int MqttAdminVirtualActivity_onTimer04SetEvent_ActionId;
    public static final int MqttAdminVirtualActivity_onTimer05SetEvent = 5;
    static int MqttAdminVirtualActivity_onTimer05SetEvent_ActionId;
    public static final int MqttAdminVirtualActivity_onTimer06SetEvent = 6;
    static int MqttAdminVirtualActivity_onTimer06SetEvent_ActionId;
    public static final int MqttAdminVirtualActivity_onTimer07SetEvent = 7;
    static int MqttAdminVirtualActivity_onTimer07SetEvent_ActionId;
    public static final int MqttAdminVirtualActivity_onTimer08SetEvent = 8;
    static int MqttAdminVirtualActivity_onTimer08SetEvent_ActionId;
    public static final int MqttAdminVirtualActivity_onTimer09SetEvent = 9;
    static int MqttAdminVirtualActivity_onTimer09SetEvent_ActionId;
    public static final int MqttAdminVirtualActivity_onTimer0ASetEvent = 10;
    static int MqttAdminVirtualActivity_onTimer0ASetEvent_ActionId;
    public static final int MqttAdminVirtualActivity_onTimer0BSetEvent = 11;
    static int MqttAdminVirtualActivity_onTimer0BSetEvent_ActionId;
    public static final int MqttAdminVirtualActivity_onTimer0CSetEvent = 12;
    static int MqttAdminVirtualActivity_onTimer0CSetEvent_ActionId;
    public static final int MqttAdminVirtualActivity_onTimer0DSetEvent = 13;
    static int MqttAdminVirtualActivity_onTimer0DSetEvent_ActionId;
    public static final int MqttAdminVirtualActivity_onTimer0ESetEvent = 14;
    static int MqttAdminVirtualActivity_onTimer0ESetEvent_ActionId;
    public static final int MqttAdminVirtualActivity_onTimer0FSetEvent = 15;
    static int MqttAdminVirtualActivity_onTimer0FSetEvent_ActionId;

    /**
     * Uses the runtime class, so a subclass logs under its own name.
     */
    private final String tag = this.getClass().getName();

    Context mContext;
    SharedPreferences mReegaPref;
    Vibrator mVirator;

    MyApplication application;

    CustomDialog customDialog;
    public Dialog exitAppDialog;
    public Dialog deleteDialog;
    ProgressDialog progressDialog;

    boolean VK_ENABLE = false;
    int AutoTimeOut = 0;

    RelativeLayout title_layout;
    RelativeLayout vk3_layoutx;
    RelativeLayout vk4_layoutx;
    RelativeLayout visitor_layout;
    TextView AdminVKsTitleName;

    Button AdminVKsBack;

    LinearLayout visitor_layout1;

    TextView vk1_txt;
    TextView vk1_datetime;
    Button vk1_btn;
    Button vk1_icon0;
    CheckBox vk1_chk;
    TextView vk2_txt;
    TextView vk2_datetime;
    Button vk2_btn;
    Button vk2_icon0;
    CheckBox vk2_chk;
    TextView vk3_txt;
    TextView vk3_datetime;
    Button vk3_btn;
    Button vk3_icon0;
    CheckBox vk3_chk;
    TextView vk4_txt;
    TextView vk4_datetime;
    Button vk4_btn;
    Button vk4_icon0;
    CheckBox vk4_chk;

    TextView visitor_txt;
    CheckBox visitor_chk;

    TextView qrscan_tv0;
    TextView qrscan_tv1;

    TextView qrresult_dealer_txt;
    TextView qrresult_info_txt;

    boolean UpdateFlag = false;
    int UpdateFlagCase = 0;

    boolean MqttReady = false;
    boolean DeviceReady = false;
    boolean mqttgetSystem_flag = false;
    boolean mqttgetDeviceList_flag = false;

    View statusView;

    /**
     * These fields are static, so the selected index and the four stored strings are shared by
     * every instance and outlive a single activity.
     */
    static int VK_INDEX;
    static String VK1_DB = "";
    static String VK2_DB = "";
    static String VK3_DB = "";
    static String VK4_DB = "";

    // Service IP compared against on network changes; a mismatch closes the activity
    String keepIP = "";
    /**
     * keepIP and the service's static IP are read when each broadcast arrives, not when the
     * receiver is created.
     */
    BroadcastReceiver networkChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Logger.d("", "*****************************************");
            Logger.d("", "**** networkChangeReceiver " + keepIP + " - " + ReegaService.g_ReegaServiceIP);
            Logger.d("", "*****************************************");
            // The null checks come first so compareTo never receives a null. Any difference, even
            // in letter case, counts as a change. An equal address leaves the activity running.
            if(
                    ReegaService.g_ReegaServiceIP == null ||
                            keepIP == null ||
                            keepIP.compareTo(ReegaService.g_ReegaServiceIP) != 0
                    ) {
                // The MQTT subscription is dropped on every mismatch path before the activity
                // closes.
                application.disconnect_unsubscribeToTopic();
                // State 2 is written before finish(), so anything that reads it after closing sees
                // 2 rather than the initial 1.
                mMqttAdminVirtualActivityHandler_State = 2;
                finish();
            }
        }
    };

    /**
     * Starts at 1; the only code here that changes it is the network receiver, which sets it to 2.
     */
    int mMqttAdminVirtualActivityHandler_State = 1;

}
