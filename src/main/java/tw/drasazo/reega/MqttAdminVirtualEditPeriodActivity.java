package tw.drasazo.reega;

import android.app.Activity;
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class MqttAdminVirtualEditPeriodActivity extends Activity {
	
	private final String tag = getClass().getName();

	/**
	 * Event codes 0 to 15, written in hex in the names, so 0A is 10 and 0F is 15; each has a
	 * static ActionId field beside it.
	 */
	public static final int MqttAdminVirtualEditPeriodActivity_onTimer00SetEvent = 0;
	/**
	 * The ActionId fields are static, so all instances of this activity share them, and they start
	 * at 0 until set.
	 */
	static int MqttAdminVirtualEditPeriodActivity_onTimer00SetEvent_ActionId;
	public static final int MqttAdminVirtualEditPeriodActivity_onTimer01SetEvent = 1;
	static int MqttAdminVirtualEditPeriodActivity_onTimer01SetEvent_ActionId;
	public static final int MqttAdminVirtualEditPeriodActivity_onTimer02SetEvent = 2;
	static int MqttAdminVirtualEditPeriodActivity_onTimer02SetEvent_ActionId;
	public static final int MqttAdminVirtualEditPeriodActivity_onTimer03SetEvent = 3;
	static int MqttAdminVirtualEditPeriodActivity_onTimer03SetEvent_ActionId;
	public static final int MqttAdminVirtualEditPeriodActivity_onTimer04SetEvent = 4;
	static int MqttAdminVirtualEditPeriodActivity_onTimer04SetEvent_ActionId;
	public static final int MqttAdminVirtualEditPeriodActivity_onTimer05SetEvent = 5;
	static int MqttAdminVirtualEditPeriodActivity_onTimer05SetEvent_ActionId;
	public static final int MqttAdminVirtualEditPeriodActivity_onTimer06SetEvent = 6;
	static int MqttAdminVirtualEditPeriodActivity_onTimer06SetEvent_ActionId;
	public static final int MqttAdminVirtualEditPeriodActivity_onTimer07SetEvent = 7;
	static int MqttAdminVirtualEditPeriodActivity_onTimer07SetEvent_ActionId;
	public static final int MqttAdminVirtualEditPeriodActivity_onTimer08SetEvent = 8;
	static int MqttAdminVirtualEditPeriodActivity_onTimer08SetEvent_ActionId;
	public static final int MqttAdminVirtualEditPeriodActivity_onTimer09SetEvent = 9;
	static int MqttAdminVirtualEditPeriodActivity_onTimer09SetEvent_ActionId;
	public static final int MqttAdminVirtualEditPeriodActivity_onTimer0ASetEvent = 10;
	static int MqttAdminVirtualEditPeriodActivity_onTimer0ASetEvent_ActionId;
	public static final int MqttAdminVirtualEditPeriodActivity_onTimer0BSetEvent = 11;
	static int MqttAdminVirtualEditPeriodActivity_onTimer0BSetEvent_ActionId;
	public static final int MqttAdminVirtualEditPeriodActivity_onTimer0CSetEvent = 12;
	static int MqttAdminVirtualEditPeriodActivity_onTimer0CSetEvent_ActionId;
	public static final int MqttAdminVirtualEditPeriodActivity_onTimer0DSetEvent = 13;
	static int MqttAdminVirtualEditPeriodActivity_onTimer0DSetEvent_ActionId;
	public static final int MqttAdminVirtualEditPeriodActivity_onTimer0ESetEvent = 14;
	static int MqttAdminVirtualEditPeriodActivity_onTimer0ESetEvent_ActionId;
	public static final int MqttAdminVirtualEditPeriodActivity_onTimer0FSetEvent = 15;
	static int MqttAdminVirtualEditPeriodActivity_onTimer0FSetEvent_ActionId;

	MyApplication application;
	Context mContext;
	CustomDialog customDialog;

	SharedPreferences mReegaPref;

	Button AdminVKsBack;
	TextView AdminVKsTitleName;
	ProgressDialog progressDialog;

	PickerView end_minute_pv;
	PickerView end_hour_pv;
	PickerView end_day_pv;
	PickerView end_month_pv;
	PickerView end_year_pv;

	PickerView start_minute_pv;
	PickerView start_hour_pv;
	PickerView start_day_pv;
	PickerView start_month_pv;
	PickerView start_year_pv;
	
    TextView start_txt;
    TextView end_txt;
    
    public Dialog exitAppDialog;
    public Dialog deleteDialog;

	Button submit_btn;

	Button qrresult_vr_subject_del;
	EditText qrresult_vr_subject_edit;
	
	TextView qrscan_tv0;
	TextView qrscan_tv1;
	
	RelativeLayout title_layout;
	View statusView;

	/**
	 * Static, so these values are shared by every instance and outlive any one activity.
	 */
	static String VK_QR = "";
	static String VK_DB = "";

	/**
	 * Each date and time part is kept twice: as an int and as a zero-padded string. Month 1 is
	 * stored as "01". Both forms must be changed together.
	 */
	int start_mYear   = 2022;
	int start_mMonth  = 1;
	int start_mDay    = 1;
	String start_strYear  = "2022";
	String start_strMonth = "01";
	String start_strDay   = "01";
	int start_mHour   = 8;
	int start_mMin    = 0;
	String start_strHour = "08";
	String start_strMin  = "00";
	
	int end_mYear   = 2022;
	int end_mMonth  = 1;
	int end_mDay    = 1;

	String end_strYear  = "2022";
	String end_strMonth = "01";
	String end_strDay   = "01";
	int end_mHour   = 18;
	int end_mMin    = 30;
	String end_strHour = "18";
	String end_strMin  = "30";
	
	/**
	 * Built from the padded parts: "2022"+"01"+"01" gives "20220101", and "08"+"00" gives "0800".
	 * The pattern is yyyyMMdd and HHmm.
	 */
	String StartDate = "20220101";
	String StartTime = "0800";
	String EndDate   = "20220101";
	String EndTime   = "1830";
	
	boolean VK_Enable = false;

	Vibrator mVirator;

	int AutoTimeOut = 0;
	
	boolean UpdateFlag = false;
	boolean UpdateFlag_setSystem = false;
	boolean UpdateFlag_getSystem = false;
	
	boolean MqttReady = false;
	boolean DeviceReady = false;
	boolean mqttgetSystem_flag = false;
	boolean mqttgetDeviceList_flag = false;

	String keepIP = "";

	// Leaves the page when the service IP is lost or differs from the one kept
	BroadcastReceiver networkChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

			Logger.d("","*****************************************");
			Logger.d("","**** networkChangeReceiver " + keepIP + " - " + ReegaService.g_ReegaServiceIP );
			Logger.d("","*****************************************");
			
			// Both null checks must come before compareTo, which would throw on a null keepIP or a
			// null argument.
			if( ReegaService.g_ReegaServiceIP == null ) {
				application.disconnect_unsubscribeToTopic();
				// The state is set to 2 before finish(), so anything reading it after this point
				// sees 2 rather than the initial 1.
				mMqttAdminVirtualEditPeriodActivityHandler_State = 2;
				finish();
			} else if( keepIP == null ) {
				application.disconnect_unsubscribeToTopic();
				mMqttAdminVirtualEditPeriodActivityHandler_State = 2;
				finish();
			} else if( keepIP.compareTo( ReegaService.g_ReegaServiceIP ) != 0 ) {
				application.disconnect_unsubscribeToTopic();
				mMqttAdminVirtualEditPeriodActivityHandler_State = 2;
				finish();
			}
        }
    };

	TextWatcher mTextWatcher_qrresult_vr_subject_edit = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
		}

		@Override
		public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
			Logger.e("####", "#### qrresult_phone_edit change");
			// Any edit counts as activity, so AutoTimeOut starts again from 0.
			AutoTimeOut = 0;
			// Because of trim(), text made only of whitespace also hides the delete button.
			if (qrresult_vr_subject_edit.getText().toString().trim().length() == 0) {
				qrresult_vr_subject_del.setVisibility(View.INVISIBLE);
			} else {
				qrresult_vr_subject_del.setVisibility(View.VISIBLE);
			}
		}

		@Override
		public void afterTextChanged(Editable charSequence) {
		}
	};

	/**
	 * Starts at 1. networkChangeReceiver sets it to 2 when it closes the page.
	 */
	int mMqttAdminVirtualEditPeriodActivityHandler_State = 1;

}
