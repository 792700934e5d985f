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
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class MqttAdminAccessActivity extends Activity {

	/*
	 * Timer callback
	 */
	public static final int MqttAdminAccessActivity_onTimer00SetEvent = 0;
	/**
	 * Event codes run 0 to 15, with the hex digit in each name (00 to 0F) matching the value. Each
	 * has an action id that starts at 0 and is static, so it is shared by all instances.
	 */
	static int MqttAdminAccessActivity_onTimer00SetEvent_ActionId = 0;
	public static final int MqttAdminAccessActivity_onTimer01SetEvent = 1;
	static int MqttAdminAccessActivity_onTimer01SetEvent_ActionId = 0;
	public static final int MqttAdminAccessActivity_onTimer02SetEvent = 2;
	static int MqttAdminAccessActivity_onTimer02SetEvent_ActionId = 0;
	public static final int MqttAdminAccessActivity_onTimer03SetEvent = 3;
	static int MqttAdminAccessActivity_onTimer03SetEvent_ActionId = 0;
	public static final int MqttAdminAccessActivity_onTimer04SetEvent = 4;
	static int MqttAdminAccessActivity_onTimer04SetEvent_ActionId = 0;
	public static final int MqttAdminAccessActivity_onTimer05SetEvent = 5;
	static int MqttAdminAccessActivity_onTimer05SetEvent_ActionId = 0;
	public static final int MqttAdminAccessActivity_onTimer06SetEvent = 6;
	static int MqttAdminAccessActivity_onTimer06SetEvent_ActionId = 0;
	public static final int MqttAdminAccessActivity_onTimer07SetEvent = 7;
	static int MqttAdminAccessActivity_onTimer07SetEvent_ActionId = 0;
	public static final int MqttAdminAccessActivity_onTimer08SetEvent = 8;
	static int MqttAdminAccessActivity_onTimer08SetEvent_ActionId = 0;
	public static final int MqttAdminAccessActivity_onTimer09SetEvent = 9;
	static int MqttAdminAccessActivity_onTimer09SetEvent_ActionId = 0;
	public static final int MqttAdminAccessActivity_onTimer0ASetEvent = 10;
	static int MqttAdminAccessActivity_onTimer0ASetEvent_ActionId = 0;
	public static final int MqttAdminAccessActivity_onTimer0BSetEvent = 11;
	static int MqttAdminAccessActivity_onTimer0BSetEvent_ActionId = 0;
	public static final int MqttAdminAccessActivity_onTimer0CSetEvent = 12;
	static int MqttAdminAccessActivity_onTimer0CSetEvent_ActionId = 0;
	public static final int MqttAdminAccessActivity_onTimer0DSetEvent = 13;
	static int MqttAdminAccessActivity_onTimer0DSetEvent_ActionId = 0;
	public static final int MqttAdminAccessActivity_onTimer0ESetEvent = 14;
	static int MqttAdminAccessActivity_onTimer0ESetEvent_ActionId = 0;
	public static final int MqttAdminAccessActivity_onTimer0FSetEvent = 15;
	static int MqttAdminAccessActivity_onTimer0FSetEvent_ActionId = 0;
	
	/*
	 * UI instance
	 */
	MyApplication application;
    private final String tag = getClass().getName();
    
    Vibrator mVirator;
    
	TextView qrscan_tv0, qrscan_tv1, access1_tv0, access1_tv1, access1_tv2, access1_tv3, qrresult_dealer_txt, qrresult_info_txt;
	Button qrresult_submit_btn, AdminAccessBack, day0_btn, day1_btn, day2_btn, day3_btn, day4_btn, day5_btn, day6_btn, xday0_btn, xday1_btn, xday2_btn, xday3_btn, xday4_btn, xday5_btn, xday6_btn;
	TextView start_txt, end_txt, dst_txt;
	RelativeLayout dst_layout;
	LinearLayout access3_display, dst_layout0, dst_layout1;
	CheckBox access1_chk1, access1_chk2, access1_chk3, dst_chk;
	PickerView start_hour_pv, start_minute_pv, end_hour_pv, end_minute_pv;
	/**
	 * The int and string fields must agree: hour 8 and minute 0 are "08" and "00".
	 */
	int start_mHour = 8, start_mMin = 0, end_mHour = 18, end_mMin = 30;
	String start_strHour = "08", start_strMin = "00", end_strHour = "18", end_strMin = "30";
	int DAY_0 = 0, DAY_1 = 0, DAY_2 = 0, DAY_3 = 0, DAY_4 = 0, DAY_5 = 0, DAY_6 = 0;
	/**
	 * Four-digit HHmm times built from the pickers' strings, for example "08" + "00" gives "0800"
	 * and "18" + "30" gives "1830".
	 */
	String StartTime = "0800", EndTime = "1830";
	
	TextView xstart_txt, xend_txt;
	PickerView xstart_hour_pv, xstart_minute_pv, xend_hour_pv, xend_minute_pv;
	int xstart_mHour = 9, xstart_mMin = 0, xend_mHour = 17, xend_mMin = 30;
	String xstart_strHour = "09", xstart_strMin = "00", xend_strHour = "17", xend_strMin = "30";
	int xDAY_0 = 0, xDAY_1 = 0, xDAY_2 = 0, xDAY_3 = 0, xDAY_4 = 0, xDAY_5 = 0, xDAY_6 = 0;
	/**
	 * Same HHmm format for the second schedule: 09:00 gives "0900" and 17:30 gives "1730".
	 */
	String xStartTime = "0900", xEndTime = "1730";
	
	int AutoTimeOut = 0;
	boolean UpdateFlag = false;
	private Button top_submit_btn;
	private View displayView;
	
	TextView AdminAccessTitleName;
	RelativeLayout title_layout;
	
	private ActivityManager mActivityManager;
	
	Context mContext;
	
    View statusView; 
    private static WindowManager wm;
    private static WindowManager.LayoutParams params;
    private boolean isAdded = false;
	
	CustomDialog customDialog;
	
    SharedPreferences mReegaPref;
    
	ProgressDialog progressDialog;
	
	public Dialog exitAppDialog;
	
	boolean MqttReady = false;
	boolean DeviceReady = false;
	
	boolean mqttgetSystem_flag = false;
	boolean mqttgetDeviceList_flag = false;
	
	int mMqttAdminAccessActivityHandler_State = 1;
	
	/**
	 * Address the screen was opened with; the receiver compares it with
	 * ReegaService.g_ReegaServiceIP on every broadcast.
	 */
	String keepIP = "";
	
    // Closes the screen when the service address no longer matches the one it was opened with
    BroadcastReceiver networkChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
        	Logger.d("", "*****************************************");
        	Logger.d("", "**** networkChangeReceiver " + keepIP + " - " + ReegaService.g_ReegaServiceIP);
        	Logger.d("", "*****************************************");
        	
        	// The null checks come first so compareTo is never called on or with null; a missing
        	// address on either side counts as a change and closes the screen.
        	if (ReegaService.g_ReegaServiceIP == null || keepIP == null || keepIP.compareTo(ReegaService.g_ReegaServiceIP) != 0)
    		{
        		// Drops the subscription before finish(), so this screen stops taking messages for
        		// the address it has left.
        		application.disconnect_unsubscribeToTopic();
        		
        		// Moves the state from its starting 1 to 2 before finish(), so anything that
        		// checks it afterwards sees the screen as closing.
        		mMqttAdminAccessActivityHandler_State = 2;
        		
        		finish();
    		}
        }
    };
}
