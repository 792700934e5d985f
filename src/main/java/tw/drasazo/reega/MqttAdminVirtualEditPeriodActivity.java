/*
 * Edits the validity period and subject of one of four virtual keys, chosen by
 * MqttAdminVirtualActivity.VK_INDEX, and sends the result to the community server over MQTT.
 * onCreate decodes the key's stored comma-separated record into start and end picker values. The
 * confirm dialog re-encodes the pickers and subject into VK_DB, sets UpdateFlag and reconnects
 * through MyApplication. A Handler message 0 re-posts itself every 100 ms: it waits for MQTT and
 * device readiness, publishes pending commands and handles one queued reply per tick, while
 * message 15 counts idle seconds. A successful modify reply copies VK_DB back into
 * MqttAdminVirtualActivity and opens MqttAdminVirtualQrActivity, whose result closes this screen.
 */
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
import android.annotation.SuppressLint;
import android.app.ActivityManager;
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
import java.util.ArrayList;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.annotation.TargetApi;
import android.graphics.Color;
import android.os.Build;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

/**
 * Works on the register record at MqttAdminActivity.registerRecordsIndex throughout. Every access
 * goes through gsf.registerRecords, and most handler branches reload that list with InitDB first
 * when they find it null. The handler state field decides whether queued messages still act:
 * leaving paths set it to 2 and onDestroy sets it to 0.
 */
public class MqttAdminVirtualEditPeriodActivity extends Activity {
	
	private final String tag = getClass().getName();

	/**
	 * msg.what codes for mMqttAdminVirtualEditPeriodActivityHandler. Only 0 (the polling tick), 2
	 * (leave) and 15 (the one-second idle timer) do work; 1 and 3 to 14 only log. The handler's
	 * case labels and the code that posts messages use bare literals, not these constants, so the
	 * constants and the handler must be kept in step by hand.
	 */
	public static final int MqttAdminVirtualEditPeriodActivity_onTimer00SetEvent = 0;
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

	/**
	 * Holds the MQTT side used here: the readiness checks, publishToTopicX, the queue of arrived
	 * messages g_MqttQueue, startConnect and disconnect_unsubscribeToTopic. It is taken from the
	 * application context in onCreate, so nothing may use it before then.
	 */
	MyApplication application;
	Context mContext;
	CustomDialog customDialog;

	/**
	 * Opened in onCreate from the private "ReegaPrefs" file. The Get/Set preference helpers near
	 * the end of the class read and write it, so they must not be called before onCreate has run.
	 */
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
	 * Static, so it outlives a single screen instance. It holds the text built for the QR code
	 * (timestamp, member ID, ECard and key label) and is copied into
	 * MqttAdminVirtualEditActivity.VK_QR when the edit is confirmed.
	 */
	static String VK_QR = "";
	/**
	 * Comma-separated record of the key being edited. Field 0 is the enable flag, 7 a creation
	 * timestamp, 8 the sub ID, 9 and 10 the start and end as yyMMddHHmm, and 11 the subject.
	 * onCreate resets it and loads the current record, the confirm button rebuilds it, and a
	 * successful reply copies it back into MqttAdminVirtualActivity.
	 */
	static String VK_DB = "";

	/**
	 * Each moment is held twice: int parts, filled only while parsing the stored record and then
	 * logged, and two-digit strings that the pickers read and write. Only the strings feed the
	 * submit check, the QR text and the new record.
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
	
	/**
	 * End moment, with the same pairing of int parts and picker strings as the start fields. The
	 * strings must keep their fixed widths (four digits for the year, two for the rest) because
	 * they are joined into fixed-width numbers and record fields.
	 */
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
	 * Date and time pieces split out of the stored record. After a successful parse, the date
	 * fields hold yyMMdd and the time fields hold HHmm. In this class they are only assigned and
	 * logged.
	 */
	String StartDate = "20220101";
	String StartTime = "0800";
	String EndDate   = "20220101";
	String EndTime   = "1830";
	
	/**
	 * Set from field 0 of the stored record. It is true only when that field is exactly "1"; short
	 * records set it to false.
	 */
	boolean VK_Enable = false;

	/**
	 * Null when the vibrator service is not available; both places that vibrate check for null
	 * first.
	 */
	Vibrator mVirator;

	/**
	 * Counts idle seconds. Message 15 adds one per second, and every user input resets it to zero:
	 * typing, each picker, the clear button and the submit button. Reaching 120 closes the screen,
	 * so 120 ticks with no input means about two minutes of inactivity.
	 */
	int AutoTimeOut = 0;
	
	/**
	 * One-shot requests that the polling tick consumes once MQTT and the device are ready.
	 * UpdateFlag sends the modify command for VK_DB, and UpdateFlag_getSystem sends the system or
	 * device list request. Each flag is cleared as soon as its branch runs, so each setting leads
	 * to at most one attempt.
	 */
	boolean UpdateFlag = false;
	boolean UpdateFlag_setSystem = false;
	boolean UpdateFlag_getSystem = false;
	
	/**
	 * Snapshots of application.MqttReady() and DeviceReady(), refreshed on every tick. Nothing is
	 * published or taken from the queue until both are true.
	 */
	boolean MqttReady = false;
	boolean DeviceReady = false;
	/**
	 * Record that the system request or the device list request has been dealt with, so that reply
	 * handlers don't issue it again. Each is set after a publish call that did not throw, or when
	 * the SplashActivity flag meant there was nothing to ask for. No code in this class clears
	 * them.
	 */
	boolean mqttgetSystem_flag = false;
	boolean mqttgetDeviceList_flag = false;

	/**
	 * Service IP captured in onCreate. The network receiver compares ReegaService.g_ReegaServiceIP
	 * against it on every connectivity broadcast.
	 */
	String keepIP = "";

	// Leaves the page when the service IP is lost or differs from the one kept
	BroadcastReceiver networkChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

			Logger.d("","*****************************************");
			Logger.d("","**** networkChangeReceiver " + keepIP + " - " + ReegaService.g_ReegaServiceIP );
			Logger.d("","*****************************************");
			
			// Three cases lead to the same exit: a lost service IP, a missing kept IP, or a
			// current IP string that differs from the kept one (compareTo must return exactly 0
			// for a match). Each disconnects the topic, sets the handler state to 2 so queued
			// ticks stop acting, and finishes. Equal IPs keep the screen open.
			if( ReegaService.g_ReegaServiceIP == null ) {
				application.disconnect_unsubscribeToTopic();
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

	/**
	 * Shows the clear button only while the trimmed subject is non-empty, so a subject made only
	 * of spaces keeps the button hidden. Each change also counts as user activity for the idle
	 * timer.
	 */
	TextWatcher mTextWatcher_qrresult_vr_subject_edit = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
		}

		@Override
		public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
			Logger.e("####", "#### qrresult_phone_edit change");
			// Typing counts as activity, so the idle count starts again from zero.
			AutoTimeOut = 0;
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
	 * Gate for the handler: 1 lets messages run, 2 marks the screen as leaving, and 0 marks it as
	 * destroyed. In states 0 and 2 the handler only logs. Every path that calls finish() sets 2
	 * first, so ticks that are already queued don't publish, write records or open screens
	 * afterwards.
	 */
	int mMqttAdminVirtualEditPeriodActivityHandler_State = 1;

    @SuppressLint("HandlerLeak")
    public Handler mMqttAdminVirtualEditPeriodActivityHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (mMqttAdminVirtualEditPeriodActivityHandler_State ==0) {
                Logger.e(tag, "### MqttAdminVirtualEditPeriodActivity NULL ### "+mMqttAdminVirtualEditPeriodActivityHandler_State);
            } else if (mMqttAdminVirtualEditPeriodActivityHandler_State ==2) {
                Logger.e(tag, "### MqttAdminVirtualEditPeriodActivity PAUSE ### "+mMqttAdminVirtualEditPeriodActivityHandler_State);
            } else {
                switch (msg.what) {
                    case 0:
                        // Readiness is read again on every tick; each branch below that publishes
                        // or dequeues requires both values to be true.
                        MqttReady = application.MqttReady();
                        DeviceReady = application.DeviceReady();

                        // The first request depends on SplashActivity flags: system info if
                        // gGetNewSystem is set, otherwise the device list if gGetNewDevicelist is
                        // set. mqttgetSystem_flag is set after either call, or when neither flag
                        // asks for anything. It stays false only if publishing throws.
                        if (MqttReady && DeviceReady && UpdateFlag_getSystem) {
                            Logger.e("### MQTT ###", "##################");
                            Logger.e("### MQTT ###", "##################");
                            Logger.e("### MQTT ###", "MqttReady = "+MqttReady);
                            Logger.e("### MQTT ###", "DeviceReady = "+DeviceReady);
                            Logger.e("### MQTT ###", "UpdateFlag_getSystem = "+UpdateFlag_getSystem);
                            Logger.e("### MQTT ###", "##################");
                            Logger.e("### MQTT ###", "##################");
                            // Cleared before publishing, so a publish that throws is not tried
                            // again from this branch.
                            UpdateFlag_getSystem =false;
                            try {
                                if (SplashActivity.gGetNewSystem) {
                                    application.publishToTopicX("{\"action\":\"mqttgetSystem\",\"data\":{\"Command\":\"\",");
                                }
                                else if (SplashActivity.gGetNewDevicelist) {
                                    application.publishToTopicX("{\"action\":\"mqttgetDeviceList\",\"data\":{\"Command\":\"\",");
                                    mqttgetDeviceList_flag = true;
                                }
                                mqttgetSystem_flag = true;
                            } catch (MqttException e) {
                                e.printStackTrace();
                            }
                        }

                        if (MqttReady && DeviceReady && UpdateFlag_setSystem) {
                            Logger.e("### MQTT ###", "##################");
                            Logger.e("### MQTT ###", "##################");
                            Logger.e("### MQTT ###", "MqttReady = "+MqttReady);
                            Logger.e("### MQTT ###", "DeviceReady = "+DeviceReady);
                            Logger.e("### MQTT ###", "UpdateFlag_setSystem = "+UpdateFlag_setSystem);
                            Logger.e("### MQTT ###", "##################");
                            Logger.e("### MQTT ###", "##################");
                            UpdateFlag_setSystem =false;
                        }

                        // Sends the modify command for VK_DB once per confirmation. The reply
                        // arrives later through g_MqttQueue and is handled by the modify-reply
                        // branch further down this case.
                        if (MqttReady && DeviceReady && UpdateFlag) {
                            Logger.e("### MQTT ###", "##################");
                            Logger.e("### MQTT ###", "##################");
                            Logger.e("### MQTT ###", "MqttReady = "+MqttReady);
                            Logger.e("### MQTT ###", "DeviceReady = "+DeviceReady);
                            Logger.e("### MQTT ###", "UpdateFlag = "+UpdateFlag);
                            Logger.e("### MQTT ###", "##################");
                            Logger.e("### MQTT ###", "##################");
                            UpdateFlag =false;

                            // Reloads the records when the list is null; the same guard comes
                            // before the record accesses in the handler branches.
                            if (gsf.registerRecords == null) {
                                gsf.InitDB();
                            }

                            try {
                                // Picks the command from the first five characters of the
                                // community ID and the record's sub ID. IDs that don't start with
                                // 88692 or 88693 use mqttmodifyMobileCheck without a SubID field.
                                // The other IDs use mqttmodifyPermissions with a SubID field when
                                // the sub ID is not "1", and mqttmodifyMobileCheck when it is. The
                                // community ID must have at least five characters, because
                                // substring(0,5) throws otherwise.
                                if (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID().substring(0,5).compareTo("88692") != 0
                                        && gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID().substring(0,5).compareTo("88693") != 0) {

                                    // VK_INDEX chooses the key label VK1 to VK4 in the command.
                                    // Any other value matches no case, so UpdateFlag is used up
                                    // without a request being sent.
                                    switch (MqttAdminVirtualActivity.VK_INDEX) {
                                        case 1:
                                            // For keys 1 and 2 the value may get a trailing field:
                                            // nothing when the sub ID is "1", otherwise a comma
                                            // and the sub ID. Keys 3 and 4 never get one. Example:
                                            // sub ID "2" with VK_DB "x" sends VK1=x,2.
                                            if (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID().compareTo("1") == 0) {
                                                application.publishToTopicX(
                                                        "{\"action\":\"mqttmodifyMobileCheck\",\"data\":{\"Command\":\"CID="
                                                                +gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID()+"&ID="
                                                                +gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID()+"&UNID="
                                                                +gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUNID()+"&TimeStamp=no&VK1="
                                                                +VK_DB+"\",");
                                            } else {
                                                application.publishToTopicX(
                                                        "{\"action\":\"mqttmodifyMobileCheck\",\"data\":{\"Command\":\"CID="
                                                                +gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID()+"&ID="
                                                                +gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID()+"&UNID="
                                                                +gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUNID()+"&TimeStamp=no&VK1="
                                                                +VK_DB+","
                                                                + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID()
                                                                +"\",");
                                            }
                                            break;
                                        case 2:
                                            if (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID().compareTo("1") == 0) {
                                                application.publishToTopicX(
                                                        "{\"action\":\"mqttmodifyMobileCheck\",\"data\":{\"Command\":\"CID="
                                                                +gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID()+"&ID="
                                                                +gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID()+"&UNID="
                                                                +gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUNID()+"&TimeStamp=no&VK2="
                                                                +VK_DB+"\",");
                                            } else {
                                                application.publishToTopicX(
                                                        "{\"action\":\"mqttmodifyMobileCheck\",\"data\":{\"Command\":\"CID="
                                                                +gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID()+"&ID="
                                                                +gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID()+"&UNID="
                                                                +gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUNID()+"&TimeStamp=no&VK2="
                                                                +VK_DB+","
                                                                + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID()
                                                                +"\",");
                                            }
                                            break;
                                        case 3:
                                            application.publishToTopicX(
                                                    "{\"action\":\"mqttmodifyMobileCheck\",\"data\":{\"Command\":\"CID="
                                                            +gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID()+"&ID="
                                                            +gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID()+"&UNID="
                                                            +gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUNID()+"&TimeStamp=no&VK3="
                                                            +VK_DB+"\",");
                                            break;
                                        case 4:
                                            application.publishToTopicX(
                                                    "{\"action\":\"mqttmodifyMobileCheck\",\"data\":{\"Command\":\"CID="
                                                            +gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID()+"&ID="
                                                            +gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID()+"&UNID="
                                                            +gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUNID()+"&TimeStamp=no&VK4="
                                                            +VK_DB+"\",");
                                            break;
                                    }

                                } else if (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID().compareTo("1") != 0) {

                                    // Reached only for community IDs starting with 88692 or 88693
                                    // whose sub ID is not "1". This command also carries the sub
                                    // ID as its own SubID field, between ID and UNID.
                                    switch (MqttAdminVirtualActivity.VK_INDEX) {
                                        case 1:
                                            if (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID().compareTo("1") == 0) {
                                                application.publishToTopicX(
                                                        "{\"action\":\"mqttmodifyPermissions\",\"data\":{\"Command\":\"CID="
                                                                +gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID()+"&ID="
                                                                +gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID()+"&SubID="
                                                                +gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID()+"&UNID="
                                                                +gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUNID()+"&TimeStamp=no&VK1="
                                                                +VK_DB+",1\",");
                                            } else {
                                                application.publishToTopicX(
                                                        "{\"action\":\"mqttmodifyPermissions\",\"data\":{\"Command\":\"CID="
                                                                +gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID()+"&ID="
                                                                +gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID()+"&SubID="
                                                                +gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID()+"&UNID="
                                                                +gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUNID()+"&TimeStamp=no&VK1="
                                                                +VK_DB+","
                                                                + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID()
                                                                +"\",");
                                            }
                                            break;
                                        case 2:
                                            if (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID().compareTo("1") == 0) {
                                                application.publishToTopicX(
                                                        "{\"action\":\"mqttmodifyPermissions\",\"data\":{\"Command\":\"CID="
                                                                +gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID()+"&ID="
                                                                +gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID()+"&SubID="
                                                                +gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID()+"&UNID="
                                                                +gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUNID()+"&TimeStamp=no&VK2="
                                                                +VK_DB+",1\",");
                                            } else {
                                                application.publishToTopicX(
                                                        "{\"action\":\"mqttmodifyPermissions\",\"data\":{\"Command\":\"CID="
                                                                +gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID()+"&ID="
                                                                +gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID()+"&SubID="
                                                                +gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID()+"&UNID="
                                                                +gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUNID()+"&TimeStamp=no&VK2="
                                                                +VK_DB+","
                                                                + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID()
                                                                +"\",");
                                            }
                                            break;
                                        case 3:
                                            application.publishToTopicX(
                                                    "{\"action\":\"mqttmodifyPermissions\",\"data\":{\"Command\":\"CID="
                                                            +gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID()+"&ID="
                                                            +gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID()+"&SubID="
                                                            +gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID()+"&UNID="
                                                            +gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUNID()+"&TimeStamp=no&VK3="
                                                            +VK_DB+"\",");
                                            break;
                                        case 4:
                                            application.publishToTopicX(
                                                    "{\"action\":\"mqttmodifyPermissions\",\"data\":{\"Command\":\"CID="
                                                            +gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID()+"&ID="
                                                            +gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID()+"&SubID="
                                                            +gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID()+"&UNID="
                                                            +gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUNID()+"&TimeStamp=no&VK4="
                                                            +VK_DB+"\",");
                                            break;
                                    }

                                } else {

                                    // Community IDs starting with 88692 or 88693 whose sub ID is
                                    // "1" use the mqttmodifyMobileCheck form here. Keys 1 and 2
                                    // carry a trailing ",1" after the key value, and keys 3 and 4
                                    // carry none.
                                    switch (MqttAdminVirtualActivity.VK_INDEX) {
                                        case 1:
                                            if (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID().compareTo("1") == 0) {
                                                application.publishToTopicX(
                                                        "{\"action\":\"mqttmodifyMobileCheck\",\"data\":{\"Command\":\"CID="
                                                                +gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID()+"&ID="
                                                                +gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID()+"&UNID="
                                                                +gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUNID()+"&TimeStamp=no&VK1="
                                                                +VK_DB+",1\",");
                                            } else {
                                                application.publishToTopicX(
                                                        "{\"action\":\"mqttmodifyMobileCheck\",\"data\":{\"Command\":\"CID="
                                                                +gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID()+"&ID="
                                                                +gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID()+"&UNID="
                                                                +gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUNID()+"&TimeStamp=no&VK1="
                                                                +VK_DB+","
                                                                + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID()
                                                                +"\",");
                                            }
                                            break;
                                        case 2:
                                            if (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID().compareTo("1") == 0) {
                                                application.publishToTopicX(
                                                        "{\"action\":\"mqttmodifyMobileCheck\",\"data\":{\"Command\":\"CID="
                                                                +gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID()+"&ID="
                                                                +gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID()+"&UNID="
                                                                +gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUNID()+"&TimeStamp=no&VK2="
                                                                +VK_DB+",1\",");
                                            } else {
                                                application.publishToTopicX(
                                                        "{\"action\":\"mqttmodifyMobileCheck\",\"data\":{\"Command\":\"CID="
                                                                +gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID()+"&ID="
                                                                +gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID()+"&UNID="
                                                                +gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUNID()+"&TimeStamp=no&VK2="
                                                                +VK_DB+","
                                                                + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID()
                                                                +"\",");
                                            }
                                            break;
                                        case 3:
                                            application.publishToTopicX(
                                                    "{\"action\":\"mqttmodifyMobileCheck\",\"data\":{\"Command\":\"CID="
                                                            +gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID()+"&ID="
                                                            +gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID()+"&UNID="
                                                            +gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUNID()+"&TimeStamp=no&VK3="
                                                            +VK_DB+"\",");
                                            break;
                                        case 4:
                                            application.publishToTopicX(
                                                    "{\"action\":\"mqttmodifyMobileCheck\",\"data\":{\"Command\":\"CID="
                                                            +gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID()+"&ID="
                                                            +gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID()+"&UNID="
                                                            +gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUNID()+"&TimeStamp=no&VK4="
                                                            +VK_DB+"\",");
                                            break;
                                    }
                                }

                            } catch (MqttException e) {
                                e.printStackTrace();
                            }
                        }

                        // Takes exactly one arrived message per tick from the head of the queue,
                        // so a burst of replies is handled at one every 100 ms. The reply kind is
                        // found by substring match on the raw text, tested in the order below. A
                        // message that contains several action names goes to the first matching
                        // branch.
                        if (MqttReady && DeviceReady && application.g_MqttQueue.size() != 0) {
                            String arrivedData = application.g_MqttQueue.get(0).getArrivedData();
                            application.g_MqttQueue.remove(0);

                            Logger.e("### MQTT ###", "##################");
                            Logger.e("### MQTT ###", "##################");
                            Logger.e("### MQTT ###", arrivedData);
                            Logger.e("### MQTT ###", "##################");
                            Logger.e("### MQTT ###", "##################");
                            // Expects success, then data holding a System object. Its Where part
                            // gives CidName and DevName, and its Who part gives CAP, INFO, URL and
                            // EMAIL; each level is parsed again from a string taken with
                            // getString. A missing key throws JSONException, which skips the rest
                            // of this reply, including the device list follow-up.
                            if (arrivedData.contains("mqttgetSystem")) {

                                try {
                                    JSONObject mJsonObject = new JSONObject(arrivedData);
                                    boolean mSuccess = mJsonObject.getBoolean("success");
                                    if(mSuccess) {
                                        String mTempValue = mJsonObject.getString("data");

                                        mTempValue = new JSONObject(mTempValue).getString("System");

                                        JSONObject mTempJsonObject = new JSONObject(mTempValue);
                                        mTempValue = mTempJsonObject.getString("Where");
                                        JSONObject jsonObject = new JSONObject(mTempValue);
                                        String CidName = jsonObject.getString("CidName");
                                        String DevName = jsonObject.getString("DevName");

                                        mTempValue = mTempJsonObject.getString("Who");
                                        JSONObject jsonObject1 = new JSONObject(mTempValue);
                                        String WhoCAP = jsonObject1.getString("CAP");
                                        String WhoINFO = jsonObject1.getString("INFO");
                                        String WhoURL = jsonObject1.getString("URL");
                                        String WhoEMAIL = jsonObject1.getString("EMAIL");

                                        Logger.d("### GetSystem ###", "CidName = " +CidName);
                                        Logger.d("### GetSystem ###", "DevName = "+DevName);
                                        Logger.d("### GetSystem ###", "EMAIL = "+WhoEMAIL);
                                        Logger.d("### GetSystem ###", "CAP = "+WhoCAP);
                                        Logger.d("### GetSystem ###", "INFO = "+WhoINFO);
                                        Logger.d("### GetSystem ###", "URL = "+WhoURL);

                                        if (gsf.registerRecords == null) {
                                            gsf.InitDB();
                                        }

                                        // Compares the six server values with the record:
                                        // community name, device name, email, CAP, and Note2 and
                                        // Note3 against INFO and URL. Only when all six are equal
                                        // is nothing written.
                                        if (CidName.compareTo(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityName()) == 0
                                                && DevName.compareTo(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getDeviceName()) == 0
                                                && WhoEMAIL.compareTo(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getEmail()) == 0
                                                && WhoCAP.compareTo(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCap()) == 0
                                                && WhoINFO.compareTo(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote2()) == 0
                                                && WhoURL.compareTo(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote3()) == 0) {
                                            // stored record already matches the system info
                                        } else {
                                            if (gsf.registerRecords == null) {
                                                gsf.InitDB();
                                            }

                                            boolean mCommunityNameChanged;

                                            // Worked out before the record is rewritten, from the
                                            // record as it stood, so that the rename step after
                                            // the rewrite still knows whether the community name
                                            // was different.
                                            if(CidName.compareTo(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityName()) != 0) {
                                                mCommunityNameChanged = true;
                                            }
                                            else {
                                                mCommunityNameChanged = false;
                                            }

                                            // Rewrites the record through RegisterRecord_Add,
                                            // copying every field except the six server values.
                                            // Those go into the slots they were compared against:
                                            // CidName as community name, DevName as device name,
                                            // WhoCAP, WhoEMAIL, and WhoINFO and WhoURL as Note2
                                            // and Note3. Note11 to Note16 and Note21 to Note26 are
                                            // passed as empty strings when they are null.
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
                                                    WhoCAP,
                                                    gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getFormatType(),
                                                    gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getRule(),
                                                    gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getFormat(),
                                                    gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSuffix(),
                                                    gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getValid(),
                                                    gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getPassword(),
                                                    gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getPinCode(),
                                                    WhoEMAIL,
                                                    gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote1(),
                                                    WhoINFO,
                                                    WhoURL,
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
                                                    (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote11() == null) ? "":gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote11(),
                                                    (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote12() == null) ? "":gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote12(),
                                                    (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote13() == null) ? "":gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote13(),
                                                    (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote14() == null) ? "":gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote14(),
                                                    (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote15() == null) ? "":gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote15(),
                                                    (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote16() == null) ? "":gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote16(),
                                                    (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote21() == null) ? "":gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote21(),
                                                    (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote22() == null) ? "":gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote22(),
                                                    (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote23() == null) ? "":gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote23(),
                                                    (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote24() == null) ? "":gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote24(),
                                                    (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote25() == null) ? "":gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote25(),
                                                    (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote26() == null) ? "":gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote26());

                                            // A changed community name is also applied through
                                            // RegisterRecord_UpdateCIDName, keyed by the record's
                                            // community ID, ID and sub ID.
                                            if (mCommunityNameChanged) {
                                                gsf.RegisterRecord_UpdateCIDName(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                                                        gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(),
                                                        gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID(),
                                                        CidName);
                                            }
                                        }

                                        // Follows the system info with the device list request
                                        // unless that request was already dealt with. The flag is
                                        // set even when gGetNewDevicelist is false, which marks
                                        // the step as done without sending anything.
                                        if (!mqttgetDeviceList_flag) {
                                            try {
                                                if (SplashActivity.gGetNewDevicelist) {
                                                    application.publishToTopicX("{\"action\":\"mqttgetDeviceList\",\"data\":{\"Command\":\"\",");
                                                }
                                                mqttgetDeviceList_flag = true;
                                            } catch (MqttException e) {
                                                e.printStackTrace();
                                            }
                                        }

                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }
                            else if (arrivedData.contains("mqttqueryMobileList")) {

                                try {
                                    JSONObject mJsonObject = new JSONObject(arrivedData);
                                    boolean mSuccess = mJsonObject.getBoolean("success");
                                    // Expects success and a data array of member objects. When
                                    // both SplashActivity gGetNew flags are set, the reply's
                                    // systemMd5 and devicelistMd5 are checked against the record's
                                    // Note22 before the members are read.
                                    if(mSuccess) {
                                        String mTempValue;

                                        if (SplashActivity.gGetNewSystem && SplashActivity.gGetNewDevicelist) {
                                            if (gsf.registerRecords == null) {
                                                gsf.InitDB();
                                            }
                                            try {
                                                String systemMd5 = mJsonObject.getString("systemMd5");
                                                String devicelistMd5 = mJsonObject.getString("devicelistMd5");

                                                Logger.d("######", "Info systemMD5 = " +systemMd5);
                                                Logger.d("######", "Info devicelistMD5 = "+devicelistMd5);

                                                // A hash already contained in Note22 means that part
                                                // is current: its gGetNew flag is cleared, and the
                                                // matching request is then not sent by the follow-up
                                                // code. If either flag is still set, both new hashes
                                                // are stored with RegisterRecord_UpdateMd5. Any
                                                // exception in this block, such as a missing hash
                                                // key, is caught here, so the member list is still
                                                // parsed.
                                                if(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote22().contains(systemMd5)) {
                                                    SplashActivity.gGetNewSystem = false;
                                                }

                                                if(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote22().contains(devicelistMd5)) {
                                                    SplashActivity.gGetNewDevicelist = false;
                                                }

                                                if (SplashActivity.gGetNewSystem || SplashActivity.gGetNewDevicelist) {
                                                    gsf.RegisterRecord_UpdateMd5(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                                                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(),
                                                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID(),
                                                            systemMd5 , devicelistMd5, MqttAdminActivity.registerRecordsIndex);
                                                }
                                            }catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }

                                        mTempValue = mJsonObject.getString("data");
                                        JSONArray mJsonArray = new JSONArray(mTempValue);

                                        // Every member entry must have all the keys read below. A
                                        // missing key throws JSONException and drops the remaining
                                        // entries, but the follow-up requests after the try block
                                        // still run.
                                        for (int i = 0; i < mJsonArray.length();i++) {
                                            JSONObject mJsonArrayObj = (JSONObject) mJsonArray.get(i);
                                            String CID = mJsonArrayObj.getString("CID");
                                            String ID = mJsonArrayObj.getString("ID");
                                            String SubID = mJsonArrayObj.getString("SubID");
                                            String PhoneName = mJsonArrayObj.getString("PhoneName");
                                            String Password = mJsonArrayObj.getString("Password");
                                            String isCheck = mJsonArrayObj.getString("isCheck");
                                            String UNID = mJsonArrayObj.getString("UNID");
                                            String SerialNo = mJsonArrayObj.getString("SerialNo");
                                            String Email = mJsonArrayObj.getString("Email");
                                            String TEL = mJsonArrayObj.getString("TEL");
                                            String PIN = mJsonArrayObj.getString("PIN");
                                            String DisplayName = mJsonArrayObj.getString("DisplayName");

                                            if (gsf.registerRecords == null) {
                                                gsf.InitDB();
                                            }

                                            // Only an entry with sub ID "1" touches the stored
                                            // display name, Note21 of the record at
                                            // registerRecordsIndex; the entry's CID and ID are not
                                            // compared with that record. If Note21 is non-null and
                                            // the server name is empty or equal after trimming,
                                            // nothing is written, except that an empty server name
                                            // clears a non-empty Note21. If Note21 is null, or the
                                            // server name differs, the trimmed server name is
                                            // stored. Either write sets SyncDesignatedtRefresh.
                                            if (SubID.compareTo("1") == 0) {

                                                if ((DisplayName.trim().length() == 0 || gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote21() == null
                                                        || DisplayName.trim().compareTo(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote21().trim()) == 0)
                                                        && gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote21() != null) {

                                                    if (DisplayName.trim().length() == 0
                                                            && gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote21() != null
                                                            && gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote21().trim().length() != 0) {

                                                        gsf.RegisterRecord_UpdateDisplayName(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                                                                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(),
                                                                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID(),
                                                                "");

                                                        SplashActivity.SyncDesignatedtRefresh = true;
                                                    }
                                                } else {

                                                    gsf.RegisterRecord_UpdateDisplayName(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                                                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(),
                                                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID(),
                                                            DisplayName.trim());

                                                    SplashActivity.SyncDesignatedtRefresh = true;
                                                }
                                            }

                                            // Read after the display name step. An entry that
                                            // lacks CallOutTel or Mifare still has its display
                                            // name applied before the exception ends the loop.
                                            String CallOutTel = mJsonArrayObj.getString("CallOutTel");
                                            String Mifare = mJsonArrayObj.getString("Mifare");

                                            Logger.d("### QueryMobileList ###", "CID = " +CID);
                                            Logger.d("### QueryMobileList ###", "ID = " +ID);
                                            Logger.d("### QueryMobileList ###", "SubID = " +SubID);
                                            Logger.d("### QueryMobileList ###", "PhoneName = " +PhoneName);
                                            // Password and PIN are logged only as empty or as
                                            // "***", never as their values.
                                            Logger.d("### QueryMobileList ###", "Password = " + (Password.length() == 0 ? "" : "***"));
                                            Logger.d("### QueryMobileList ###", "isCheck = " +isCheck);
                                            Logger.d("### QueryMobileList ###", "UNID = " +UNID);
                                            Logger.d("### QueryMobileList ###", "SerialNo = " +SerialNo);
                                            Logger.d("### QueryMobileList ###", "Email = " +Email);
                                            Logger.d("### QueryMobileList ###", "TEL = " +TEL);
                                            Logger.d("### QueryMobileList ###", "PIN = " + (PIN.length() == 0 ? "" : "***"));
                                            Logger.d("### QueryMobileList ###", "DisplayName = " +DisplayName);
                                            Logger.d("### QueryMobileList ###", "CallOutTel = " +CallOutTel);
                                            Logger.d("### QueryMobileList ###", "Mifare = " +Mifare);

                                            Logger.e("### QueryMobileList ###", "=======================================");

                                            if (gsf.registerRecords == null) {
                                                gsf.InitDB();
                                            }

                                            // throws on a non-numeric SubID
                                            Integer.valueOf(SubID).intValue();
                                        }

                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                                // After the member list, sends the system request if it has not
                                // been dealt with yet, or the device list in its place when only
                                // that is wanted. Otherwise it sends the device list if that
                                // request is still pending. This runs even when parsing above
                                // failed, because it sits after the try block.
                                if (!mqttgetSystem_flag) {
                                    try {
                                        if (SplashActivity.gGetNewSystem) {
                                            application.publishToTopicX("{\"action\":\"mqttgetSystem\",\"data\":{\"Command\":\"\",");
                                        }
                                        else if (SplashActivity.gGetNewDevicelist) {
                                            application.publishToTopicX("{\"action\":\"mqttgetDeviceList\",\"data\":{\"Command\":\"\",");
                                            mqttgetDeviceList_flag = true;
                                        }
                                        mqttgetSystem_flag = true;
                                    } catch (MqttException e) {
                                        e.printStackTrace();
                                    }
                                } else if (!mqttgetDeviceList_flag) {
                                    try {
                                        if (SplashActivity.gGetNewDevicelist) {
                                            application.publishToTopicX("{\"action\":\"mqttgetDeviceList\",\"data\":{\"Command\":\"\",");
                                        }
                                        mqttgetDeviceList_flag = true;
                                    } catch (MqttException e) {
                                        e.printStackTrace();
                                    }
                                }

                            }
                            else if (arrivedData.contains("mqttregisterMobile")) {
                                // nothing to do for this reply here
                            }
                            else if (arrivedData.contains("mqttgetDeviceList")) {
                                try {
                                    JSONObject mJsonObject = new JSONObject(arrivedData);
                                    boolean mSuccess = mJsonObject.getBoolean("success");
                                    // data is a JSON string holding a devicelist array of
                                    // semicolon-separated entries. An empty array re-posts the
                                    // tick and breaks out of case 0 at once, which skips the
                                    // push-title check and the normal re-post at the end of the
                                    // case. The re-post here is what keeps polling alive in that
                                    // case.
                                    if(mSuccess) {
                                        String mTempValue = mJsonObject.getString("data");

                                        Logger.d("####", "#####################################");
                                        Logger.d("####", mTempValue);
                                        JSONObject mJsonObject2 = new JSONObject(mTempValue);
                                        JSONArray jsonArray = mJsonObject2.getJSONArray("devicelist");

                                        Logger.d("####", "#####################################");

                                        if (jsonArray.length() == 0) {
                                            Message msg2  = new Message();
                                            msg2.what = 0;
                                            if (mMqttAdminVirtualEditPeriodActivityHandler != null) {
                                                mMqttAdminVirtualEditPeriodActivityHandler.sendMessageDelayed(msg2, 100);
                                            }
                                            break;
                                        } else {
                                            if (gsf.registerRecords == null) {
                                                gsf.InitDB();
                                            }

                                            // The raw data text is stored first. Then ...Before is
                                            // called once, ...After once for each kept entry, and
                                            // ...End once after the loop; the shown code always
                                            // issues these calls in this order.
                                            gsf.RegisterRecord_UpdateDeviceList(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                                                    gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(),
                                                    gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID(),
                                                    mTempValue);

                                            gsf.RegisterRecord_UpdateDeviceListBefore(MqttAdminActivity.registerRecordsIndex,gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                                                    gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(),
                                                    gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID());

                                            boolean flagInclude;
                                            int gwType;
                                            int Id;
                                            String deviceType;
                                            String deviceName;
                                            String deviceUid;
                                            String DateTime;
                                            String IpcamList;
                                            String tempInfoString;

                                            boolean flagABC = false;

                                            // Searched in the raw list text as a whole, before the
                                            // loop, so the result is the same for every entry,
                                            // whichever entry contained the sequence.
                                            if(mTempValue.contains(";270;4;")) {
                                                flagABC = true;
                                            }

                                            // Base time for the per-entry timestamps. The loop
                                            // adds 1000*i to it cumulatively, so entries get
                                            // offsets of 0, 1, 3, 6 and 10 seconds and so on. This
                                            // keeps the generated DateTime values distinct and
                                            // increasing at second precision.
                                            long mStartTime = new Date().getTime();

                                            for (int i = 0; i < jsonArray.length(); i++) {

                                                flagInclude = false;
                                                gwType = 0;
                                                Id = 0;
                                                deviceType = "";
                                                deviceName = "";
                                                deviceUid = "";
                                                DateTime = "";

                                                IpcamList = "";
                                                tempInfoString = "";
                                                String mDeviceInfo = jsonArray.getString(i);
                                                // Fields by position: 2 holds a hyphenated ID, 3 the
                                                // UID, 4 the type, 5 the subtype and 6 the name. The
                                                // limit of 20 keeps any later semicolons inside the
                                                // last field. An entry with fewer than seven fields
                                                // throws, and the catch at the end of this branch
                                                // drops the rest of the list along with the End
                                                // call.
                                                String[] Info = mDeviceInfo.split(";", 20);
                                                // Example: type 270, subtype 2 and field 2 "A-B"
                                                // give the deviceType 270_2_A_B.
                                                deviceType = Info[4] + "_" + Info[5] + "_" + Info[2].replace("-", "_");
                                                deviceName = Info[6];
                                                deviceUid = Info[3];

                                                mStartTime = mStartTime + 1000 * i;

                                                // %tY%tm%td%tT gives a four-digit year, month, day
                                                // and HH:mm:ss. Removing the colons then leaves a
                                                // 14-digit yyyyMMddHHmmss string.
                                                DateTime = String.format("%tY%tm%td%tT", mStartTime,mStartTime, mStartTime,mStartTime);

                                                DateTime = DateTime.replace(":", "");

                                                // Types not matched below (210 among them) are left out of the list.
                                                if (Info[4].compareTo("220") == 0) {

                                                    // An empty name falls back to a string resource,
                                                    // here and in most branches below. Type 270 with
                                                    // subtype 6 always uses its resource, even when the
                                                    // server sent a name.
                                                    if (deviceName.length() == 0) {
                                                        deviceName = getResources().getString(R.string.str_type_sysdoor_name);
                                                    }

                                                    gwType = 1;
                                                    Id = 2;
                                                    flagInclude = true;
                                                }
                                                else if (Info[4].compareTo("231") == 0) {
                                                    // Type 231 is kept only for subtype 1, and only when
                                                    // the part of field 2 before the first hyphen equals
                                                    // the record's ID exactly. Other subtypes fall
                                                    // through with flagInclude still false, so they are
                                                    // dropped.
                                                    if(Info[5].compareTo("1") == 0) {
                                                        String[] tempInfoStringSplit = Info[2].split("-", 20);
                                                        if (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID().compareTo(tempInfoStringSplit[0]) == 0) {
                                                            if (deviceName.length() == 0) {
                                                                deviceName = getResources().getString(R.string.str_type_indoor_security_module_name);
                                                            }

                                                            gwType = 1;
                                                            Id = 8;
                                                            flagInclude = true;
                                                        }
                                                        else {
                                                            gwType = 0;
                                                            Id = 0;
                                                            flagInclude = false;
                                                        }
                                                    }
                                                }
                                                else if (Info[4].compareTo("250") == 0 &&
                                                        Info[2].contains(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID())) {

                                                    // Type 250 was kept because field 2 contains the
                                                    // record's ID anywhere. That is a substring test,
                                                    // looser than the exact match on the first hyphen
                                                    // part used for type 231.
                                                    if (deviceName.length() == 0) {
                                                        deviceName = getResources().getString(R.string.str_type_doorbell_name);
                                                    }
                                                    gwType = 1;
                                                    Id = 4;
                                                    flagInclude = true;
                                                }
                                                else if (Info[4].compareTo("260") == 0 &&
                                                        (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID().substring(0,5).compareTo("88692") != 0 &&
                                                                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID().substring(0,5).compareTo("88693") != 0)) {

                                                    // Type 260 is only considered for community IDs that
                                                    // don't start with 88692 or 88693. The Id passed on
                                                    // is 5 when the record's ID is "00000000" and 7 for
                                                    // any other ID.
                                                    if (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID().compareTo("00000000") == 0) {
                                                        if (deviceName.length() == 0) {
                                                            deviceName = getResources().getString(R.string.str_type_emergency_name);
                                                        }
                                                        gwType = 1;
                                                        Id = 5;
                                                        flagInclude = true;
                                                    }
                                                    else {
                                                        if (deviceName.length() == 0) {
                                                            deviceName = getResources().getString(R.string.str_type_emergency_name);
                                                        }
                                                        gwType = 1;
                                                        Id = 7;
                                                        flagInclude = true;
                                                    }
                                                }
                                                else if (Info[4].compareTo("270") == 0 &&
                                                        Info[5].compareTo("2") == 0) {
                                                    if(deviceName.length() == 0) {
                                                        deviceName = getResources().getString(R.string.str_type_ipcamgw_name);
                                                    }

                                                    flagInclude = true;
                                                    gwType = 1;
                                                    Id = 3;

                                                    // Everything after the first ";^" is taken as the
                                                    // camera list: each ^ becomes @@ and the text is
                                                    // split on ";@@". Example: a;b;c;d;270;2;n;^X|Y
                                                    // splits into two parts, so IpcamList becomes X|Y.
                                                    // With no ";^", or with two of them, the split does
                                                    // not give exactly two parts and the list is empty.
                                                    tempInfoString=mDeviceInfo.replace("^", "@@");
                                                    Logger.d("####", "info = " +mDeviceInfo);
                                                    Logger.d("####", "infox = " +tempInfoString);
                                                    String[] tempInfoStringSplit = tempInfoString.split(";@@", 20);

                                                    if (tempInfoStringSplit.length == 2) {
                                                        IpcamList = tempInfoStringSplit[1];
                                                    } else {
                                                        IpcamList = "";
                                                    }

                                                    Logger.d("####", "length = " +tempInfoStringSplit.length);
                                                    Logger.d("####", "IpcamList = " +IpcamList);
                                                }
                                                else if (Info[4].compareTo("270") == 0 &&
                                                        Info[5].compareTo("4") == 0) {
                                                    if(deviceName.length() == 0) {
                                                        deviceName = getResources().getString(R.string.str_type_sysdoor_name);
                                                    }
                                                    flagInclude = true;
                                                    gwType = 1;
                                                    Id = 11;
                                                }
                                                else if (Info[4].compareTo("270") == 0 &&
                                                        Info[5].compareTo("3") == 0) {
                                                    if(deviceName.length() == 0) {
                                                        deviceName = getResources().getString(R.string.str_type_manager_name);
                                                    }
                                                    flagInclude = true;
                                                    gwType = 1;
                                                    Id = 1;
                                                }
                                                else if (Info[4].compareTo("270") == 0 &&
                                                        Info[5].compareTo("5") == 0) {
                                                    if(deviceName.length() == 0) {
                                                        deviceName = getResources().getString(R.string.str_type_doorbell_ipcam_name);
                                                    }

                                                    flagInclude = true;
                                                    gwType = 1;
                                                    Id = 3;

                                                    // Same list extraction as for subtype 2: the text
                                                    // after the first ";^", or empty when the split does
                                                    // not give exactly two parts.
                                                    tempInfoString=mDeviceInfo.replace("^", "@@");
                                                    Logger.d("####", "info = " +mDeviceInfo);
                                                    Logger.d("####", "infox = " +tempInfoString);
                                                    String[] tempInfoStringSplit = tempInfoString.split(";@@", 20);

                                                    if (tempInfoStringSplit.length == 2) {
                                                        IpcamList = tempInfoStringSplit[1];
                                                    } else {
                                                        IpcamList = "";
                                                    }

                                                    Logger.d("####", "length = " +tempInfoStringSplit.length);
                                                    Logger.d("####", "IpcamList = " +IpcamList);
                                                }
                                                else if (Info[4].compareTo("270") == 0 &&
                                                        Info[5].compareTo("6") == 0) {
                                                    // the indoor list filters every entry of this type when the 270/4 marker is present
                                                    boolean checkIndoorList = flagABC;
                                                    // This type always replaces the name, even one that
                                                    // was sent.
                                                    deviceName = getResources().getString(R.string.str_type_doorbell_indoor_name);

                                                    flagInclude = true;
                                                    gwType = 1;
                                                    Id = 6;

                                                    tempInfoString = mDeviceInfo.replace("^", "@@");
                                                    Logger.d("####", "info = " + mDeviceInfo);
                                                    Logger.d("####", "infox = " + tempInfoString);
                                                    String[] tempInfoStringSplit = tempInfoString.split(";@@", 20);

                                                    if (tempInfoStringSplit.length == 2) {
                                                        IpcamList = tempInfoStringSplit[1];
                                                    } else {
                                                        IpcamList = "";
                                                    }

                                                    Logger.d("####", "length = " +tempInfoStringSplit.length);
                                                    Logger.d("####", "IndoorList = " +IpcamList);

                                                    // With the marker present, an entry whose list does
                                                    // not contain the record's ID is dropped, even
                                                    // though it was marked for inclusion above.
                                                    if (checkIndoorList) {
                                                        if (!IpcamList.contains(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID())) {
                                                            flagInclude = false;
                                                        }
                                                    }

                                                }
                                                else if (Info[4].compareTo("270") == 0 &&
                                                        Info[5].compareTo("7") == 0) {
                                                    if(deviceName.length() == 0) {
                                                        deviceName = getResources().getString(R.string.str_type_messagegw_name);
                                                    }

                                                    flagInclude = true;
                                                    gwType = 1;
                                                    Id = 12;
                                                }

                                                Logger.e("####", "flagInclude = " +flagInclude);

                                                if(flagInclude) {
                                                    Logger.d("####", "dateTime = " +DateTime);
                                                    Logger.d("####", "DeviceType = " +deviceType);
                                                    Logger.d("####", "DeviceName = " +deviceName);
                                                    Logger.d("####", "DeviceUID = " +deviceUid);

                                                    Logger.d("####", "IpcamList = " +IpcamList);

                                                    // Only kept entries reach the record. Each carries
                                                    // its generated DateTime, gwType 1 and the Id chosen
                                                    // by its branch, along with its type, name, UID and
                                                    // list text.
                                                    gsf.RegisterRecord_UpdateDeviceListAfter(DateTime,
                                                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                                                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(),
                                                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID(),
                                                            gwType,
                                                            Id,
                                                            deviceType,
                                                            deviceName,
                                                            deviceUid,
                                                            IpcamList);

                                                    Logger.d("####", "#####################################");
                                                }

                                            }

                                            gsf.RegisterRecord_UpdateDeviceListEnd();
                                        }
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                            else if (arrivedData.contains("mqttmodifyMobileCheck") || arrivedData.contains("mqttmodifyPermissions")) {

                                try {
                                    JSONObject mJsonObject = new JSONObject(arrivedData);
                                    boolean mSuccess = mJsonObject.getBoolean("success");
                                    // Success shows a toast, plays sound 1 and vibrates for 200
                                    // ms. It stores VK_DB as the new record of the edited key,
                                    // marks the handler as leaving and opens
                                    // MqttAdminVirtualQrActivity with request code 100. The break
                                    // leaves case 0 without re-posting, which ends the polling
                                    // loop. A reply with success false shows the server's data
                                    // text and plays sound 2, and the screen stays open for
                                    // another try.
                                    if(mSuccess) {
                                        CustomToast.showToast(mContext,
                                                getResources().getString(R.string.str_main_update_ok),
                                                4000);
                                        Effects.getInstance().playSound(1);

                                        if (mVirator != null) {
                                            mVirator.vibrate(200); // ms
                                        }

                                        // Only keys 1 to 4 have a slot. Afterwards
                                        // MqttAdminVirtualActivity holds the same string that was
                                        // sent in the command.
                                        switch (MqttAdminVirtualActivity.VK_INDEX) {
                                            case 1:
                                                MqttAdminVirtualActivity.VK1_DB = VK_DB;
                                                break;
                                            case 2:
                                                MqttAdminVirtualActivity.VK2_DB = VK_DB;
                                                break;
                                            case 3:
                                                MqttAdminVirtualActivity.VK3_DB = VK_DB;
                                                break;
                                            case 4:
                                                MqttAdminVirtualActivity.VK4_DB = VK_DB;
                                                break;
                                        }

                                        mMqttAdminVirtualEditPeriodActivityHandler_State = 2;

                                        Intent intent = new Intent(MqttAdminVirtualEditPeriodActivity.this, MqttAdminVirtualQrActivity.class);
                                        startActivityForResult(intent, 100);
                                        break;

                                    } else {

                                        String mTempValue;

                                        mTempValue = mJsonObject.getString("data");

                                        CustomToast.showToast(mContext, mTempValue, 4000);
                                        Effects.getInstance().playSound(2);
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    // When the reply is not valid JSON, its raw text is searched
                                    // for "true" instead. A match takes the same success path as
                                    // above, including ending the polling loop; anything else only
                                    // plays sound 2.
                                    if (arrivedData.contains("true")) {
                                        CustomToast.showToast(mContext,
                                                getResources().getString(R.string.str_main_update_ok),
                                                4000);
                                        Effects.getInstance().playSound(1);

                                        if (mVirator != null) {
                                            mVirator.vibrate(200); // ms
                                        }

                                        switch (MqttAdminVirtualActivity.VK_INDEX) {
                                            case 1:
                                                MqttAdminVirtualActivity.VK1_DB = VK_DB;
                                                break;
                                            case 2:
                                                MqttAdminVirtualActivity.VK2_DB = VK_DB;
                                                break;
                                            case 3:
                                                MqttAdminVirtualActivity.VK3_DB = VK_DB;
                                                break;
                                            case 4:
                                                MqttAdminVirtualActivity.VK4_DB = VK_DB;
                                                break;
                                        }

                                        mMqttAdminVirtualEditPeriodActivityHandler_State = 2;

                                        Intent intent = new Intent(MqttAdminVirtualEditPeriodActivity.this, MqttAdminVirtualQrActivity.class);
                                        startActivityForResult(intent, 100);
                                        break;

                                    } else {
                                        Effects.getInstance().playSound(2);
                                    }
                                }

                            }
                            else if (arrivedData.contains("mqttdeleteMobile")) {
                                // nothing to do for this reply here
                            }

                        }

                        // A non-empty push title in SplashActivity makes this screen give way. It
                        // disconnects, marks the screen as leaving, brings the app's task to the
                        // front (waking the screen if it is off) and finishes, without re-posting
                        // the tick.
                        if (SplashActivity.Baidu_PushTitle.length() != 0) {
                            application.disconnect_unsubscribeToTopic();

                            mMqttAdminVirtualEditPeriodActivityHandler_State =2;

                            ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
                            // Scans the running tasks for the first one whose top activity belongs
                            // to this package and moves that task to the front. Only the first
                            // match is used, because of the break.
                            final List<ActivityManager.RunningTaskInfo> tasksList = activityManager.getRunningTasks(Integer.MAX_VALUE);
                            if (!tasksList.isEmpty()) {
                                int iNum = tasksList.size();
                                for (int iIndex = 0; iIndex < iNum; iIndex++) {
                                    if (tasksList.get(iIndex).topActivity.getPackageName().equals(getPackageName())) {
                                        Logger.d("### tasksList ###", " " + iIndex + " = " + tasksList.get(iIndex).topActivity.getPackageName());
                                        PowerManager pm = (PowerManager)getSystemService(POWER_SERVICE);
                                        // Wakes a dark screen. A new keyguard lock is disabled,
                                        // the one held before is re-enabled, and the new one is
                                        // kept in mKeyguardLock for onDestroy to re-enable. The
                                        // wake lock is acquired and released at once:
                                        // ACQUIRE_CAUSES_WAKEUP turns the screen on, and
                                        // ON_AFTER_RELEASE keeps it on briefly after the release.
                                        if (!pm.isScreenOn()) {
                                            KeyguardManager km = (KeyguardManager)getSystemService(KEYGUARD_SERVICE);
                                            KeyguardManager.KeyguardLock kl = km.newKeyguardLock("MyKeyguardLock");
                                            kl.disableKeyguard();
                                            if (mKeyguardLock != null) mKeyguardLock.reenableKeyguard();
                                            mKeyguardLock = kl;
                                            @SuppressLint("InvalidWakeLockTag") PowerManager.WakeLock wl = pm.newWakeLock(
                                                    PowerManager.FULL_WAKE_LOCK |
                                                            PowerManager.ACQUIRE_CAUSES_WAKEUP |
                                                            PowerManager.ON_AFTER_RELEASE, "Renova:MyWakeLock");
                                            wl.acquire();
                                            wl.release();
                                        }

                                        activityManager.moveTaskToFront(tasksList.get(iIndex).id, 0 /* flags */);
                                        break;
                                    }
                                }
                            }
                            finish();
                        }
                        else {
                            // Drains every pending HTTP bridge result, only logging each one. Then
                            // it re-posts the tick 100 ms later, which is the normal way the
                            // polling loop continues.
                            if(httpCommunityBridge != null) {
                                while (httpCommunityBridge.RecvHttpCommunityBridgeData()) {
                                    Logger.d("Timer 00 ReceiverEvent", "HttpCommunityBridge_cmdId   = " + HttpCommunityBridge.HttpCommunityBridge_cmdId);
                                    Logger.d("Timer 00 ReceiverEvent", "HttpCommunityBridge_action  = " + HttpCommunityBridge.HttpCommunityBridge_action);
                                    Logger.d("Timer 00 ReceiverEvent", "HttpCommunityBridge_data    = " + HttpCommunityBridge.HttpCommunityBridge_data);
                                    Logger.d("Timer 00 ReceiverEvent", "HttpCommunityBridge_retData = " + HttpCommunityBridge.HttpCommunityBridge_retData);

                                }
                            }

                            Message msg2  = new Message();
                            msg2.what = 0;
                            if (mMqttAdminVirtualEditPeriodActivityHandler != null) {
                                mMqttAdminVirtualEditPeriodActivityHandler.sendMessageDelayed(msg2, 100);
                            }
                        }
                        break;
                    case 1:
                        Logger.d(tag, "### MqttAdminVirtualEditPeriodActivity_onTimer01Set ###");
                        break;
                    case 2:
                        Logger.d(tag, "### MqttAdminVirtualEditPeriodActivity_onTimer02Set ###");

                        // Message 2 leaves the screen the same way the back key does: disconnect,
                        // state 2, finish.
                        application.disconnect_unsubscribeToTopic();

                        mMqttAdminVirtualEditPeriodActivityHandler_State =2;
                        finish();

                        break;
                    case 3:
                        Logger.d(tag, "### MqttAdminVirtualEditPeriodActivity_onTimer03Set ###");
                        break;
                    case 4:
                        Logger.d(tag, "### MqttAdminVirtualEditPeriodActivity_onTimer04Set ###");
                        break;
                    case 5:
                        Logger.d(tag, "### MqttAdminVirtualEditPeriodActivity_onTimer05Set ###");
                        break;
                    case 6:
                        Logger.d(tag, "### MqttAdminVirtualEditPeriodActivity_onTimer06Set ###");
                        break;
                    case 7:
                        Logger.d(tag, "### MqttAdminVirtualEditPeriodActivity_onTimer07Set ###");
                        break;
                    case 8:
                        Logger.d(tag, "### MqttAdminVirtualEditPeriodActivity_onTimer08Set ###");
                        break;
                    case 9:
                        Logger.d(tag, "### MqttAdminVirtualEditPeriodActivity_onTimer09Set ###");
                        break;
                    case 10:
                        Logger.d(tag, "### MqttAdminVirtualEditPeriodActivity_onTimer0ASet ###");
                        break;
                    case 11:
                        Logger.d(tag, "### MqttAdminVirtualEditPeriodActivity_onTimer0BSet ###");
                        break;
                    case 12:
                        Logger.d(tag, "### MqttAdminVirtualEditPeriodActivity_onTimer0CSet ###");
                        break;
                    case 13:
                        Logger.d(tag, "### MqttAdminVirtualEditPeriodActivity_onTimer0DSet ###");
                        break;
                    case 14:
                        Logger.d(tag, "### MqttAdminVirtualEditPeriodActivity_onTimer0ESet ###");
                        break;
                    case 15:
                        Logger.d(tag, "### MqttAdminVirtualEditPeriodActivity_onTimer0FSet ### "+AutoTimeOut);

                        // Counts one idle second. The checks below may end the screen before the
                        // next tick is posted.
                        AutoTimeOut++;

                        // When msgService exists and its status is anything other than 1, the app
                        // is brought forward and this screen closes at once, without posting
                        // another tick. With no msgService this check is skipped.
                        if(MqttAdminActivity.msgService != null) {
                            if(MqttAdminActivity.msgService.Get_Tutk_Statu() != 1) {

                                ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
                                final List<ActivityManager.RunningTaskInfo> tasksList = activityManager.getRunningTasks(Integer.MAX_VALUE);
                                if (!tasksList.isEmpty()) {
                                    int iNum = tasksList.size();
                                    for (int iIndex = 0; iIndex < iNum; iIndex++) {
                                        if (tasksList.get(iIndex).topActivity.getPackageName().equals(getPackageName())) {
                                            Logger.d("### tasksList ###", " " + iIndex + " = " + tasksList.get(iIndex).topActivity.getPackageName());
                                            PowerManager pm = (PowerManager)getSystemService(POWER_SERVICE);
                                            if (!pm.isScreenOn()) {
                                                KeyguardManager km = (KeyguardManager)getSystemService(KEYGUARD_SERVICE);
                                                KeyguardManager.KeyguardLock kl = km.newKeyguardLock("MyKeyguardLock");
                                                kl.disableKeyguard();
                                                if (mKeyguardLock != null) mKeyguardLock.reenableKeyguard();
                                                mKeyguardLock = kl;
                                                @SuppressLint("InvalidWakeLockTag") PowerManager.WakeLock wl = pm.newWakeLock(
                                                        PowerManager.FULL_WAKE_LOCK |
                                                                PowerManager.ACQUIRE_CAUSES_WAKEUP |
                                                                PowerManager.ON_AFTER_RELEASE, "Renova:MyWakeLock");
                                                wl.acquire();
                                                wl.release();
                                            }

                                            activityManager.moveTaskToFront(tasksList.get(iIndex).id, 0 /* flags */);
                                            break;
                                        }
                                    }
                                }

                                application.disconnect_unsubscribeToTopic();

                                mMqttAdminVirtualEditPeriodActivityHandler_State =2;
                                finish();

                                break;
                            }
                        }

                        // At 120 idle seconds the app is brought forward, the back button is made
                        // unclickable, and ShowExitAppDialog closes the screen. The break skips
                        // the re-post, so the timer stops.
                        if(AutoTimeOut >= 120) {

                            ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
                            final List<ActivityManager.RunningTaskInfo> tasksList = activityManager.getRunningTasks(Integer.MAX_VALUE);
                            if (!tasksList.isEmpty()) {
                                int iNum = tasksList.size();
                                for (int iIndex = 0; iIndex < iNum; iIndex++) {
                                    if (tasksList.get(iIndex).topActivity.getPackageName().equals(getPackageName())) {
                                        Logger.d("### tasksList ###", " " + iIndex + " = " + tasksList.get(iIndex).topActivity.getPackageName());
                                        PowerManager pm = (PowerManager)getSystemService(POWER_SERVICE);
                                        if (!pm.isScreenOn()) {
                                            KeyguardManager km = (KeyguardManager)getSystemService(KEYGUARD_SERVICE);
                                            KeyguardManager.KeyguardLock kl = km.newKeyguardLock("MyKeyguardLock");
                                            kl.disableKeyguard();
                                            if (mKeyguardLock != null) mKeyguardLock.reenableKeyguard();
                                            mKeyguardLock = kl;
                                            @SuppressLint("InvalidWakeLockTag") PowerManager.WakeLock wl = pm.newWakeLock(
                                                    PowerManager.FULL_WAKE_LOCK |
                                                            PowerManager.ACQUIRE_CAUSES_WAKEUP |
                                                            PowerManager.ON_AFTER_RELEASE, "Renova:MyWakeLock");
                                            wl.acquire();
                                            wl.release();
                                        }

                                        activityManager.moveTaskToFront(tasksList.get(iIndex).id, 0 /* flags */);
                                        break;
                                    }
                                }
                            }

                            // Reset before leaving, so the count does not carry over if a tick is
                            // still handled.
                            AutoTimeOut = 0;
                            AdminVKsBack.setClickable(false);

                            ShowExitAppDialog();
                            break;
                        }

                        // Re-arms the one-second timer. After onDestroy has set the handler to
                        // null, nothing is posted.
                        Message msg2  = new Message();
                        msg2.what = 15;

                        if (mMqttAdminVirtualEditPeriodActivityHandler != null) {
                            mMqttAdminVirtualEditPeriodActivityHandler.sendMessageDelayed(msg2, 1000);//ms = 1sec
                        }

                        break;
                    default:
                        break;
                }
            }
        }
    };

    /**
     * Gives this screen access to the register records and the database. onResume reopens the
     * database and onPause closes it, which is why the handler branches check the record list for
     * null and call InitDB before using it.
     */
    private GlobalShareFunction gsf= new GlobalShareFunction();

    /**
     * Bridge objects handed out by the getters at the end of the class. Of these, only
     * httpCommunityBridge is polled here, once per tick.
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
        // Resets all state, loads the key's stored record into the pickers, wires the inputs and
        // starts both handler loops. For some community IDs it also reconnects MQTT to fetch fresh
        // system data. setContentView must run before every findViewById, and gsf.InitDB before
        // the first record access.
        super.onCreate(savedInstanceState);
        Logger.d(tag,"### onCreate() ###");

        // VK_DB is static and would otherwise still hold the previous screen's record. It and the
        // picker values are reset before the stored record is loaded, so a short or missing record
        // leads to the defaults.
        VK_DB = "";
        VK_Enable = false;
        StartDate="20220101";
        start_mYear = 2022;
        start_mMonth = 1;
        start_mDay = 1;
        start_strYear = "2022";
        start_strMonth = "01";
        start_strDay = "01";
        StartTime="0800";
        start_strHour="08";
        start_strMin = "00";
        start_mHour = 8;
        start_mMin = 0;
        EndDate="20220101";
        end_mYear = 2022;
        end_mMonth = 1;
        end_mDay = 1;
        end_strYear = "2022";
        end_strMonth = "01";
        end_strDay = "01";
        EndTime="1800";
        end_strHour="18";
        end_strMin = "30";
        end_mHour = 18;
        end_mMin = 30;
        UpdateFlag = false;

        application = (MyApplication)getApplicationContext();

        AutoTimeOut = 0;

        mContext = this;

        // Captured before the receiver is registered further down, so a connectivity broadcast
        // delivered right after registration compares against the IP this screen started with.
        keepIP = ReegaService.g_ReegaServiceIP;

        // Loads the register records read by the community ID checks, the handler branches and the
        // confirm button.
        gsf.InitDB();

        mReegaPref = this.getSharedPreferences("ReegaPrefs", MODE_PRIVATE);

        setContentView(R.layout.activity_admin_vk_edit_period);

        // May be null; the success paths check it before vibrating.
        mVirator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);

        AdminVKsBack = (Button) findViewById(R.id.AdminVKsBack);
        AdminVKsTitleName = (TextView) findViewById(R.id.AdminVKsTitleName);
        title_layout = (RelativeLayout) findViewById(R.id.title_layout);
        AdminVKsTitleName.setTypeface(SplashActivity.Roboto_Light);

        qrresult_vr_subject_edit = (EditText) findViewById(R.id.qrresult_vr_subject_edit);
        qrresult_vr_subject_del = (Button) findViewById(R.id.qrresult_vr_subject_del);
        qrresult_vr_subject_edit.setTypeface(SplashActivity.Roboto_Light);
        qrresult_vr_subject_del.setVisibility(View.INVISIBLE);



        // Empties the subject and hides itself. Setting the text also fires the text watcher,
        // which resets the idle timer again.
        qrresult_vr_subject_del.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {

                AutoTimeOut = 0;

                qrresult_vr_subject_edit.setText("");
                qrresult_vr_subject_del.setVisibility(View.INVISIBLE);
            }
        });

        //######################################################################################################################################################################
        AdminVKsBack.setVisibility(View.VISIBLE);

        // The button is made unclickable before leaving, so a second tap during finish() does not
        // run the exit path twice.
        AdminVKsBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdminVKsBack.setClickable(false);
                ShowExitAppDialog();
            }
        });
        //######################################################################################################################################################################

        switch (MqttAdminVirtualActivity.VK_INDEX){
            // VK_INDEX 1 to 4 picks the title and the stored record to edit. Any other value
            // leaves VK_DB empty, which splits into a single field and so falls back to the
            // defaults below.
            case 1:
                AdminVKsTitleName.setText(getResources().getString(R.string.str_main_vr1));  //str_main_vr1
                VK_DB = MqttAdminVirtualActivity.VK1_DB;
                break;

            case 2:
                AdminVKsTitleName.setText(getResources().getString(R.string.str_main_vr2));  //str_main_vr2
                VK_DB = MqttAdminVirtualActivity.VK2_DB;
                break;

            case 3:
                AdminVKsTitleName.setText(getResources().getString(R.string.str_main_vr3));  //str_main_vr3
                VK_DB = MqttAdminVirtualActivity.VK3_DB;
                break;

            case 4:
                AdminVKsTitleName.setText(getResources().getString(R.string.str_main_vr4));  //str_main_vr4
                VK_DB = MqttAdminVirtualActivity.VK4_DB;
                break;
        }

        // Registered here and unregistered in onDestroy. The receiver compares the service IP
        // against keepIP, captured above.
        mContext.registerReceiver(networkChangeReceiver,
                new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        submit_btn = (Button) findViewById(R.id.submit_btn);
        start_txt = (TextView) findViewById(R.id.start_txt);
        end_txt = (TextView) findViewById(R.id.end_txt);
        start_txt.setTypeface(SplashActivity.Roboto_Light);
        end_txt.setTypeface(SplashActivity.Roboto_Light);

        //#解析VK_DB
        //# 0: enable flag, 9: start time (yyMMddHHmm), 10: end time (yyMMddHHmm), 11: subject

        Logger.d("###",VK_DB);
        // A positive limit keeps trailing empty fields, so a record ending in an empty subject
        // still splits into 12 parts. The limit of 30 leaves anything past field 29 joined in the
        // last part.
        String[] sub_s = VK_DB.split(",",30);
        Logger.d("###","sub_s = "+ sub_s.length);

        qrresult_vr_subject_edit.setText("");

        // Fewer than 12 fields means there is no usable record, and every value takes its default.
        // With 12 or more fields the subject, the enable flag and both times are taken from the
        // record.
        if(sub_s.length >= 12) {
            qrresult_vr_subject_edit.setText(sub_s[11]);
            if(sub_s[0].compareTo("1")==0){
                VK_Enable = true;
            }else{
                VK_Enable = false;
            }

            // The start must be exactly ten characters, yyMMddHHmm, and each character must be a
            // digit, because Integer.valueOf on a non-digit character throws here. StartDate keeps
            // the first six characters and StartTime the last four. Month, day, hour and minute
            // are taken as written, with no range check.
            if(sub_s[9].length()!=10) {
                StartDate="20220101";
                start_mYear = 2022;
                start_mMonth = 1;
                start_mDay = 1;
                start_strYear = "2022";
                start_strMonth = "01";
                start_strDay = "01";
                StartTime="0800";
                start_strHour="08";
                start_strMin = "00";
                start_mHour = 8;
                start_mMin = 0;
            }else{
                StartTime=sub_s[9];
                char s1 = StartTime.charAt(0);
                char s2 = StartTime.charAt(1);
                char s3 = StartTime.charAt(2);
                char s4 = StartTime.charAt(3);
                char s5 = StartTime.charAt(4);
                char s6 = StartTime.charAt(5);
                char s7 = StartTime.charAt(6);
                char s8 = StartTime.charAt(7);
                char s9 = StartTime.charAt(8);
                char s10 = StartTime.charAt(9);
                StartDate=sub_s[9].substring(0,6);
                StartTime=sub_s[9].substring(6);
                start_strYear = "20"+String.valueOf(s1)+String.valueOf(s2);
                start_strMonth = String.valueOf(s3)+String.valueOf(s4);
                start_strDay = String.valueOf(s5)+String.valueOf(s6);
                start_strHour = String.valueOf(s7)+String.valueOf(s8);
                start_strMin = String.valueOf(s9)+String.valueOf(s10);
                // The year is 2000 plus the two digits. Outside 2020 to 2037, the range the year
                // picker lists, it falls back to 2022 so that setSelected can find it. Example:
                // digits 4 and 1 give 2041, which is reset to 2022.
                start_mYear = Integer.valueOf(String.valueOf(s1))*10+2000+Integer.valueOf(String.valueOf(s2));
                if((start_mYear>2037)||(start_mYear<2020)){
                    start_mYear = 2022;
                    start_strYear = "2022";
                }

                start_mMonth = Integer.valueOf(String.valueOf(s3))*10+Integer.valueOf(String.valueOf(s4));
                start_mDay = Integer.valueOf(String.valueOf(s5))*10+Integer.valueOf(String.valueOf(s6));
                start_mHour = Integer.valueOf(String.valueOf(s7))*10+Integer.valueOf(String.valueOf(s8));
                start_mMin = Integer.valueOf(String.valueOf(s9))*10+Integer.valueOf(String.valueOf(s10));
            }

            Logger.d("###","StartDate = "+StartDate);
            Logger.d("###","StartTime = "+StartTime);
            Logger.d("###","start_strYear = "+start_strYear);
            Logger.d("###","start_strMonth = "+start_strMonth);
            Logger.d("###","start_strDay = "+start_strDay);
            Logger.d("###","start_strHour = "+start_strHour);
            Logger.d("###","start_strMin = "+start_strMin);
            Logger.d("###","start_mYear = "+start_mYear);
            Logger.d("###","start_mMonth = "+start_mMonth);
            Logger.d("###","start_mDay = "+start_mDay);
            Logger.d("###","start_mHour = "+start_mHour);
            Logger.d("###","start_mMin = "+start_mMin);


            if(sub_s[10].length()!=10) {
                EndDate="20220101";
                end_mYear = 2022;
                end_mMonth = 1;
                end_mDay = 1;
                end_strYear = "2022";
                end_strMonth = "01";
                end_strDay = "01";

                EndDate="20220101";
                end_mYear = 2022;
                end_mMonth = 1;
                end_mDay = 1;
                end_strYear = "2022";
                end_strMonth = "01";
                end_strDay = "01";
                EndTime="1800";
                end_strHour="18";
                end_strMin = "30";
                end_mHour = 18;
                end_mMin = 30;
            }else{
                // The end value follows the same rules as the start: exactly ten digits, the year
                // kept within the picker range and the other parts unchecked.
                EndTime=sub_s[10];
                char s1 = EndTime.charAt(0);
                char s2 = EndTime.charAt(1);
                char s3 = EndTime.charAt(2);
                char s4 = EndTime.charAt(3);
                char s5 = EndTime.charAt(4);
                char s6 = EndTime.charAt(5);
                char s7 = EndTime.charAt(6);
                char s8 = EndTime.charAt(7);
                char s9 = EndTime.charAt(8);
                char s10 = EndTime.charAt(9);
                EndDate=sub_s[10].substring(0,6);
                EndTime=sub_s[10].substring(6);
                end_strYear = "20"+String.valueOf(s1)+String.valueOf(s2);
                end_strMonth = String.valueOf(s3)+String.valueOf(s4);
                end_strDay = String.valueOf(s5)+String.valueOf(s6);
                end_strHour = String.valueOf(s7)+String.valueOf(s8);
                end_strMin = String.valueOf(s9)+String.valueOf(s10);
                end_mYear = Integer.valueOf(String.valueOf(s1))*10+2000+Integer.valueOf(String.valueOf(s2));
                if((end_mYear>2037)||(end_mYear<2020)){
                    end_mYear = 2022;
                    end_strYear = "2022";
                }
                end_mMonth = Integer.valueOf(String.valueOf(s3))*10+Integer.valueOf(String.valueOf(s4));
                end_mDay = Integer.valueOf(String.valueOf(s5))*10+Integer.valueOf(String.valueOf(s6));
                end_mHour = Integer.valueOf(String.valueOf(s7))*10+Integer.valueOf(String.valueOf(s8));
                end_mMin = Integer.valueOf(String.valueOf(s9))*10+Integer.valueOf(String.valueOf(s10));
            }

            Logger.d("###","EndDate = "+EndDate);
            Logger.d("###","EndTime = "+EndTime);
            Logger.d("###","end_strYear = "+end_strYear);
            Logger.d("###","end_strMonth = "+end_strMonth);
            Logger.d("###","end_strDay = "+end_strDay);
            Logger.d("###","end_strHour = "+end_strHour);
            Logger.d("###","end_strMin = "+end_strMin);
            Logger.d("###","end_mYear = "+end_mYear);
            Logger.d("###","end_mMonth = "+end_mMonth);
            Logger.d("###","end_mDay = "+end_mDay);
            Logger.d("###","end_mHour = "+end_mHour);
            Logger.d("###","end_mMin = "+end_mMin);
        }else{
            // Short records disable the key and reset both ends to the default start and end
            // values.
            VK_Enable = false;
            StartDate="20220101";
            start_mYear = 2022;
            start_mMonth = 1;
            start_mDay = 1;
            start_strYear = "2022";
            start_strMonth = "01";
            start_strDay = "01";
            StartTime="0800";
            start_strHour="08";
            start_strMin = "00";
            start_mHour = 8;
            start_mMin = 0;
            EndDate="20220101";
            end_mYear = 2022;
            end_mMonth = 1;
            end_mDay = 1;
            end_strYear = "2022";
            end_strMonth = "01";
            end_strDay = "01";
            EndTime="1800";
            end_strHour="18";
            end_strMin = "30";
            end_mHour = 18;
            end_mMin = 30;
        }

        // Picker entries are strings: years 2020 to 2037, and zero-padded two-digit months 01 to
        // 12, days 01 to 31, hours 00 to 23 and minutes 00 to 59. These are the forms the parsing
        // above produces, because setSelected matches entries by their text.
        List<String> mYears = new ArrayList<String>();
        List<String> mMonths = new ArrayList<String>();
        List<String> mDays = new ArrayList<String>();
        List<String> mHours = new ArrayList<String>();
        List<String> mMins = new ArrayList<String>();
        for(int i=2020;i<2038;i++){
            mYears.add(i<10?"0"+i:""+i);
        }
        for(int i=1;i<13;i++){
            mMonths.add(i<10?"0"+i:""+i);
        }
        for(int i=1;i<32;i++){
            mDays.add(i<10?"0"+i:""+i);
        }
        for(int i=0;i<24;i++){
            mHours.add(i<10?"0"+i:""+i);
        }
        for(int i=0;i<60;i++){
            mMins.add(i<10?"0"+i:""+i);
        }

        start_year_pv = (PickerView) findViewById(R.id.start_year_pv);
        start_month_pv = (PickerView) findViewById(R.id.start_month_pv);
        start_day_pv = (PickerView) findViewById(R.id.start_day_pv);
        start_hour_pv = (PickerView) findViewById(R.id.start_hour_pv);
        start_minute_pv = (PickerView) findViewById(R.id.start_minute_pv);
        start_year_pv.setData(mYears);
        // Changing the year only matters for February. The day is clamped to 29 when the year
        // divides by 4 and to 28 otherwise. Example: day 29 in February with the year switched to
        // one not divisible by 4 becomes 28, and the day picker moves with it.
        start_year_pv.setOnSelectListener(new PickerView.onSelectListener() {

            @Override
            public void onSelect(String text) {
                AutoTimeOut = 0;
                start_strYear = text;
                if((Integer.valueOf(start_strYear)%4==0)&&(start_strMonth.compareTo("02")==0)){
                    if((start_strDay.compareTo("31")==0)||(start_strDay.compareTo("30")==0)){
                        start_strDay=29+"";
                        start_day_pv.setSelected(start_strDay);
                    }
                }else if((Integer.valueOf(start_strYear)%4!=0)&&(start_strMonth.compareTo("02")==0)){
                    if((start_strDay.compareTo("31")==0)||(start_strDay.compareTo("30")==0)||(start_strDay.compareTo("29")==0)){
                        start_strDay=28+"";
                        start_day_pv.setSelected(start_strDay);
                    }
                }

                Logger.e("###","##############################");
                Logger.e("###","### start_strHour = "+start_strYear);
                Logger.e("###","##############################");

            }
        });
        start_year_pv.setSelected(start_strYear);

        start_month_pv.setData(mMonths);
        // Besides the February clamp, months 04, 06, 09 and 11 turn day 31 into 30. Months with 31
        // days need no change.
        start_month_pv.setOnSelectListener(new PickerView.onSelectListener() {

            @Override
            public void onSelect(String text) {
                AutoTimeOut = 0;
                start_strMonth = text;
                if((Integer.valueOf(start_strYear)%4==0)&&(start_strMonth.compareTo("02")==0)){
                    if((start_strDay.compareTo("31")==0)||(start_strDay.compareTo("30")==0)){
                        start_strDay=29+"";
                        start_day_pv.setSelected(start_strDay);
                    }
                }else if((Integer.valueOf(start_strYear)%4!=0)&&(start_strMonth.compareTo("02")==0)){
                    if((start_strDay.compareTo("31")==0)||(start_strDay.compareTo("30")==0)||(start_strDay.compareTo("29")==0)){
                        start_strDay=28+"";
                        start_day_pv.setSelected(start_strDay);
                    }
                }else if((start_strMonth.compareTo("04")==0)||(start_strMonth.compareTo("06")==0)||(start_strMonth.compareTo("09")==0)||(start_strMonth.compareTo("11")==0)){
                    if(start_strDay.compareTo("31")==0){
                        start_strDay=30+"";
                        start_day_pv.setSelected(start_strDay);
                    }
                }

                Logger.e("###","##############################");
                Logger.e("###","### start_strHour = "+start_strMonth);
                Logger.e("###","##############################");

            }

        });
        start_month_pv.setSelected(start_strMonth);

        start_day_pv.setData(mDays);
        // Applies the same clamp to the day just picked. Choosing 31 in a 30-day month snaps back
        // to 30 on the picker, and 30 or 31 in February snaps to 29 or 28.
        start_day_pv.setOnSelectListener(new PickerView.onSelectListener() {

            @Override
            public void onSelect(String text) {
                AutoTimeOut = 0;
                start_strDay = text;

                if((Integer.valueOf(start_strYear)%4==0)&&(start_strMonth.compareTo("02")==0)){
                    if((start_strDay.compareTo("31")==0)||(start_strDay.compareTo("30")==0)){
                        start_strDay=29+"";
                        start_day_pv.setSelected(start_strDay);
                    }
                }else if((Integer.valueOf(start_strYear)%4!=0)&&(start_strMonth.compareTo("02")==0)){
                    if((start_strDay.compareTo("31")==0)||(start_strDay.compareTo("30")==0)||(start_strDay.compareTo("29")==0)){
                        start_strDay=28+"";
                        start_day_pv.setSelected(start_strDay);
                    }
                }else if((start_strMonth.compareTo("04")==0)||(start_strMonth.compareTo("06")==0)||(start_strMonth.compareTo("09")==0)||(start_strMonth.compareTo("11")==0)){
                    if(start_strDay.compareTo("31")==0){
                        start_strDay=30+"";
                        start_day_pv.setSelected(start_strDay);
                    }
                }

                Logger.e("###","##############################");
                Logger.e("###","### start_strDay = "+start_strDay);
                Logger.e("###","##############################");

            }

        });
        start_day_pv.setSelected(start_strDay);

        start_hour_pv.setData(mHours);
        // Hours and minutes need no cross-checks, since every listed value is valid on any day;
        // only the string and the idle timer change.
        start_hour_pv.setOnSelectListener(new PickerView.onSelectListener() {

            @Override
            public void onSelect(String text) {
                AutoTimeOut = 0;
                start_strHour = text;
                Logger.e("###","##############################");
                Logger.e("###","### start_strHour = "+start_strHour);
                Logger.e("###","##############################");

            }

        });
        start_hour_pv.setSelected(start_strHour);

        start_minute_pv.setData(mMins);
        start_minute_pv.setOnSelectListener(new PickerView.onSelectListener() {

            @Override
            public void onSelect(String text) {
                AutoTimeOut = 0;
                start_strMin = text;
                Logger.e("###","##############################");
                Logger.e("###","### start_strMin = "+start_strMin);
                Logger.e("###","##############################");

            }

        });
        start_minute_pv.setSelected(start_strMin);


        // The end pickers get their own copies of the same lists and the same clamping rules,
        // applied to the end strings and the end day picker.
        List<String> mYears1 = new ArrayList<String>();
        List<String> mMonths1 = new ArrayList<String>();
        List<String> mDays1 = new ArrayList<String>();
        List<String> mHours1 = new ArrayList<String>();
        List<String> mMins1 = new ArrayList<String>();
        for(int i=2020;i<2038;i++){
            mYears1.add(i<10?"0"+i:""+i);
        }
        for(int i=1;i<13;i++){
            mMonths1.add(i<10?"0"+i:""+i);
        }
        for(int i=1;i<32;i++){
            mDays1.add(i<10?"0"+i:""+i);
        }
        for(int i=0;i<24;i++){
            mHours1.add(i<10?"0"+i:""+i);
        }
        for(int i=0;i<60;i++){
            mMins1.add(i<10?"0"+i:""+i);
        }

        end_year_pv = (PickerView) findViewById(R.id.end_year_pv);
        end_month_pv = (PickerView) findViewById(R.id.end_month_pv);
        end_day_pv = (PickerView) findViewById(R.id.end_day_pv);
        end_hour_pv = (PickerView) findViewById(R.id.end_hour_pv);
        end_minute_pv = (PickerView) findViewById(R.id.end_minute_pv);
        end_year_pv.setData(mYears1);
        end_year_pv.setOnSelectListener(new PickerView.onSelectListener() {

            @Override
            public void onSelect(String text) {
                AutoTimeOut = 0;
                end_strYear = text;
                if((Integer.valueOf(end_strYear)%4==0)&&(end_strMonth.compareTo("02")==0)){
                    if((end_strDay.compareTo("31")==0)||(end_strDay.compareTo("30")==0)){
                        end_strDay=29+"";
                        end_day_pv.setSelected(end_strDay);
                    }
                }else if((Integer.valueOf(end_strYear)%4!=0)&&(end_strMonth.compareTo("02")==0)){
                    if((end_strDay.compareTo("31")==0)||(end_strDay.compareTo("30")==0)||(end_strDay.compareTo("29")==0)){
                        end_strDay=28+"";
                        end_day_pv.setSelected(end_strDay);
                    }
                }

                Logger.e("###","##############################");
                Logger.e("###","### end_strHour = "+end_strYear);
                Logger.e("###","##############################");

            }
        });
        end_year_pv.setSelected(end_strYear);

        end_month_pv.setData(mMonths1);
        end_month_pv.setOnSelectListener(new PickerView.onSelectListener() {

            @Override
            public void onSelect(String text) {
                AutoTimeOut = 0;
                end_strMonth = text;
                if((Integer.valueOf(end_strYear)%4==0)&&(end_strMonth.compareTo("02")==0)){
                    if((end_strDay.compareTo("31")==0)||(end_strDay.compareTo("30")==0)){
                        end_strDay=29+"";
                        end_day_pv.setSelected(end_strDay);
                    }
                }else if((Integer.valueOf(end_strYear)%4!=0)&&(end_strMonth.compareTo("02")==0)){
                    if((end_strDay.compareTo("31")==0)||(end_strDay.compareTo("30")==0)||(end_strDay.compareTo("29")==0)){
                        end_strDay=28+"";
                        end_day_pv.setSelected(end_strDay);
                    }
                }else if((end_strMonth.compareTo("04")==0)||(end_strMonth.compareTo("06")==0)||(end_strMonth.compareTo("09")==0)||(end_strMonth.compareTo("11")==0)){
                    if(end_strDay.compareTo("31")==0){
                        end_strDay=30+"";
                        end_day_pv.setSelected(end_strDay);
                    }
                }

                Logger.e("###","##############################");
                Logger.e("###","### end_strHour = "+end_strMonth);
                Logger.e("###","##############################");

            }

        });
        end_month_pv.setSelected(end_strMonth);

        end_day_pv.setData(mDays1);
        end_day_pv.setOnSelectListener(new PickerView.onSelectListener() {

            @Override
            public void onSelect(String text) {
                AutoTimeOut = 0;
                end_strDay = text;

                if((Integer.valueOf(end_strYear)%4==0)&&(end_strMonth.compareTo("02")==0)){
                    if((end_strDay.compareTo("31")==0)||(end_strDay.compareTo("30")==0)){
                        end_strDay=29+"";
                        end_day_pv.setSelected(end_strDay);
                    }
                }else if((Integer.valueOf(end_strYear)%4!=0)&&(end_strMonth.compareTo("02")==0)){
                    if((end_strDay.compareTo("31")==0)||(end_strDay.compareTo("30")==0)||(end_strDay.compareTo("29")==0)){
                        end_strDay=28+"";
                        end_day_pv.setSelected(end_strDay);
                    }
                }else if((end_strMonth.compareTo("04")==0)||(end_strMonth.compareTo("06")==0)||(end_strMonth.compareTo("09")==0)||(end_strMonth.compareTo("11")==0)){
                    if(end_strDay.compareTo("31")==0){
                        end_strDay=30+"";
                        end_day_pv.setSelected(end_strDay);
                    }
                }

                Logger.e("###","##############################");
                Logger.e("###","### end_strHour = "+end_strDay);
                Logger.e("###","##############################");

            }

        });
        end_day_pv.setSelected(end_strDay);

        end_hour_pv.setData(mHours1);
        end_hour_pv.setOnSelectListener(new PickerView.onSelectListener() {

            @Override
            public void onSelect(String text) {
                AutoTimeOut = 0;
                end_strHour = text;
                Logger.e("###","##############################");
                Logger.e("###","### end_strHour = "+end_strHour);
                Logger.e("###","##############################");

            }

        });
        end_hour_pv.setSelected(end_strHour);

        end_minute_pv.setData(mMins1);
        end_minute_pv.setOnSelectListener(new PickerView.onSelectListener() {

            @Override
            public void onSelect(String text) {
                AutoTimeOut = 0;
                end_strMin = text;
                Logger.e("###","##############################");
                Logger.e("###","### end_strMin = "+end_strMin);
                Logger.e("###","##############################");

            }

        });
        end_minute_pv.setSelected(end_strMin);

        // The watcher is attached only now, so the setText done while parsing the record did not
        // trigger it. The button's visibility is therefore set directly here from the loaded
        // subject.
        qrresult_vr_subject_edit.addTextChangedListener(mTextWatcher_qrresult_vr_subject_edit);
        if (qrresult_vr_subject_edit.getText().toString().trim().length()==0) {
            qrresult_vr_subject_del.setVisibility(View.INVISIBLE);
        } else {
            qrresult_vr_subject_del.setVisibility(View.VISIBLE);
        }


        // Rejects a start that is not strictly earlier than the end. Each side is the four-digit
        // year followed by two-digit month, day, hour and minute: a 12-digit number whose numeric
        // order matches time order. Equal times count as an error. If the check passes, the
        // confirmation dialog opens; nothing is sent yet.
        submit_btn.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {

                AutoTimeOut = 0;

                // the start must be earlier than the end
                if((Long.valueOf(start_strYear+start_strMonth+start_strDay+start_strHour+start_strMin))>=(Long.valueOf(end_strYear+end_strMonth+end_strDay+end_strHour+end_strMin))){
                    CustomToast.showToast(mContext, getResources().getString(R.string.str_main_vr_error), 4000);
                    Effects.getInstance().playSound(2);
                    return;
                }

                ShowDeleteDialog();
            }
        });


        /***************************************
         * 設置狀態列顏色
         */
        changeStatusBarColor();
        /**************************************/

        //############################################################################
        //#Handler
        mMqttAdminVirtualEditPeriodActivityHandler_State = 1;
        // Starts the 100 ms polling loop (message 0) and the one-second idle timer (message 15)
        // with the handler state at 1.
        Message message = new Message();
        message.what = 0;
        if(mMqttAdminVirtualEditPeriodActivityHandler!=null){
            mMqttAdminVirtualEditPeriodActivityHandler.sendMessageDelayed(message, 100);
        }

        Message message_timer = new Message();
        message_timer.what = 15;
        if(mMqttAdminVirtualEditPeriodActivityHandler!=null){
            mMqttAdminVirtualEditPeriodActivityHandler.sendMessageDelayed(message_timer, 1000);
        }
        //#End Handler
        //############################################################################

        if(SplashActivity.DEBUG || (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID().substring(0, 6)).compareTo("886925") == 0 || (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID().substring(0, 6)).compareTo("886926") == 0 || (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID().substring(0, 6)).compareTo("886921") == 0)
        {
            // When SplashActivity.DEBUG is set, or the first six characters of the community ID
            // are 886925, 886926 or 886921, the connection is restarted with UpdateFlag_getSystem
            // set. The first ready tick then requests fresh system or device data. This check
            // needs a community ID of at least six characters.
            UpdateFlag_getSystem = true;
            if (gsf.registerRecords == null) { gsf.InitDB(); }
            // Reconnect order: drop the current topic, refresh the address with CheckDomainIP,
            // then startConnect with the record's IDs. The polling tick notices when the new
            // connection becomes ready.
            application.disconnect_unsubscribeToTopic();
            if (gsf.registerRecords == null) { gsf.InitDB(); }
            gsf.CheckDomainIP(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(), gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn());
            application.startConnect(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(), gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(), gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID(), gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUID(), gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn());
        }
    }
	/**
	 * Shows a non-cancelable confirmation that only its buttons close. The second button commits
	 * the edit: it clamps the picker days once more, builds the QR text and the new VK_DB record,
	 * sets UpdateFlag and reconnects, so that the polling tick sends the modify command.
	 */
	private void ShowDeleteDialog() {		
		// Dismisses a dialog left from an earlier tap, so only one confirmation is shown at a
		// time.
		if (deleteDialog != null) {
			deleteDialog.dismiss();
			deleteDialog = null;
		}

		LayoutInflater deleteLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    View deleteLayout = deleteLayoutInflater.inflate(R.layout.activity_delete_all_registers_confirm, (ViewGroup) findViewById(R.id.delete_member_dialog));

	    TextView tv0 = (TextView) deleteLayout.findViewById(R.id.delete_member_text0);
	    tv0.setText("\n\n " + getResources().getString(R.string.str_main_vr_qr_comfirm) + " \n\n");

		Button btn1 = (Button) deleteLayout.findViewById(R.id.delete_member_btn1);
		Button btn2 = (Button) deleteLayout.findViewById(R.id.delete_member_btn2);

		// The first button only closes the dialog; nothing is sent and the pickers keep their
		// values.
		btn1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (deleteDialog != null) {
					deleteDialog.dismiss();
					deleteDialog = null;
				}
			}
		});

		btn2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (deleteDialog != null) {
					deleteDialog.dismiss();
					deleteDialog = null;
				}

				// The day clamp is repeated for both ends, because days loaded from the stored
				// record never passed through the picker rules; a stored day 31 in a 30-day month
				// is corrected here.
				if((Integer.valueOf(start_strYear)%4==0) && (start_strMonth.compareTo("02")==0)) {
					if((start_strDay.compareTo("31") == 0) || (start_strDay.compareTo("30") == 0)) {
						start_strDay = "29" ;
						start_day_pv.setSelected(start_strDay);
					}
				}
				else if((Integer.valueOf(start_strYear)%4!=0) && (start_strMonth.compareTo("02")==0)) {
					if((start_strDay.compareTo("31") == 0) || (start_strDay.compareTo("30") == 0) || (start_strDay.compareTo("29") == 0)) {
						start_strDay = "28" ;
						start_day_pv.setSelected(start_strDay);
					}
				}
				else if((start_strMonth.compareTo("04")==0) || (start_strMonth.compareTo("06")==0) || (start_strMonth.compareTo("09")==0) || (start_strMonth.compareTo("11")==0)) {
					if((start_strDay.compareTo("31") == 0)) {
						start_strDay = "30" ;
						start_day_pv.setSelected(start_strDay);
					}
				}

				if((Integer.valueOf(end_strYear)%4==0) && (end_strMonth.compareTo("02")==0)) {
					if((end_strDay.compareTo("31") == 0) || (end_strDay.compareTo("30") == 0)) {
						end_strDay = "29" ;
						end_day_pv.setSelected(end_strDay);
					}
				}
				else if((Integer.valueOf(end_strYear)%4!=0) && (end_strMonth.compareTo("02")==0)) {
					if((end_strDay.compareTo("31") == 0) || (end_strDay.compareTo("30") == 0) || (end_strDay.compareTo("29") == 0)) {
						end_strDay = "28";
						end_day_pv.setSelected(end_strDay);
					}
				}
				else if((end_strMonth.compareTo("04")==0) || (end_strMonth.compareTo("06")==0) || (end_strMonth.compareTo("09")==0) || (end_strMonth.compareTo("11")==0)) {
					if((end_strDay.compareTo("31") == 0)) {
						end_strDay = "30" ;
						end_day_pv.setSelected(end_strDay);
					}
				}

				// The current time as yyyyMMddHHmmss (the colons from %tT removed). It goes into
				// both the QR text and field 7 of the record.
				long dateTime = (new Date()).getTime();
				String dateString1 = String.format("%tY%tm%td%tT", dateTime, dateTime, dateTime, dateTime).replace(":", "");

				// Display text for the QR screen: start and end as yyyy/MM/dd HH:mm joined by " ~
				// ". The subject, with commas removed, is added in parentheses only when it is not
				// blank.
				if(qrresult_vr_subject_edit.getText().toString().trim().length() == 0)
					MqttAdminVirtualQrActivity.datetime = start_strYear + "/" + start_strMonth + "/" + start_strDay + " " + start_strHour + ":" + start_strMin + " ~ " + end_strYear + "/" + end_strMonth + "/" + end_strDay + " " + end_strHour + ":" + end_strMin;
				else
					MqttAdminVirtualQrActivity.datetime = start_strYear + "/" + start_strMonth + "/" + start_strDay + " " + start_strHour + ":" + start_strMin + " ~ " + end_strYear + "/" + end_strMonth + "/" + end_strDay + " " + end_strHour + ":" + end_strMin + "(" + qrresult_vr_subject_edit.getText().toString().trim().replace(",", "") + ")";

				// VK_QR is timestamp, member ID, ECard and the key label VK1 to VK4. Any other
				// index leaves the previous static value in place.
				switch(MqttAdminVirtualActivity.VK_INDEX)
				{
					case 1:
						VK_QR = dateString1 + "," + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID() + "," + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getECard() + ",VK1";
						break;
					case 2:
						VK_QR = dateString1 + "," + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID() + "," + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getECard() + ",VK2";
						break;
					case 3:
						VK_QR = dateString1 + "," + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID() + "," + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getECard() + ",VK3";
						break;
					case 4:
						VK_QR = dateString1 + "," + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID() + "," + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getECard() + ",VK4";
						break;
				}
				MqttAdminVirtualEditActivity.VK_QR = VK_QR;
				Logger.d("### QR ###", "MqttAdminVirtualEditActivity.VK_QR = " + MqttAdminVirtualEditActivity.VK_QR);

				Logger.d("### QR ###", "VK_QR = " + VK_QR);

				// Record for the virtual key: fixed prefix, timestamp, sub ID, start, end and subject
				VK_DB = "1,0000000,0000,0000,0000000,0000,0000,"+ dateString1 + "," + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID() + ",";
				// Years are cut to their last two digits, so the start and end become
				// ten-character yyMMddHHmm fields, the form onCreate parses back. Example: year
				// 2031 contributes "31", followed by the two-digit month, day, hour and minute.
				VK_DB += start_strYear.substring(2, 4) + start_strMonth+start_strDay+start_strHour+start_strMin + ",";
				VK_DB += end_strYear.substring(2, 4) + end_strMonth+end_strDay+end_strHour+end_strMin + ",";
				// Commas are stripped from the subject so the comma-separated record keeps its
				// field count; quotes, ampersands and backslashes are stripped so the command text
				// stays intact.
				VK_DB += qrresult_vr_subject_edit.getText().toString().trim().replace(",", "").replace("\"", "").replace("&", "").replace("\\", "");


				Logger.d("### QR ###", "VK_DB = " + VK_DB);

				// UpdateFlag is raised before reconnecting, so the first tick that finds MQTT and
				// the device ready publishes the command. The reply then arrives through
				// g_MqttQueue.
				UpdateFlag = true;
				if (gsf.registerRecords == null) {
					gsf.InitDB();
				}
				application.disconnect_unsubscribeToTopic();

				if (gsf.registerRecords == null) {
					gsf.InitDB();
				}
				gsf.CheckDomainIP(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(), gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn());
				application.startConnect(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(), gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(), gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID(), gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUID(), gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn());
			}
		});

		tv0.setTypeface(SplashActivity.Roboto_Light);
		btn1.setTypeface(SplashActivity.Roboto_Light);
		btn2.setTypeface(SplashActivity.Roboto_Light);

		AlertDialog.Builder deleteBuilder = new AlertDialog.Builder(mContext);
		deleteBuilder.setTitle(null);
		deleteBuilder.setView(deleteLayout);
		// Back and outside taps don't close the dialog; only the two buttons do.
		deleteBuilder.setCancelable(false);
		deleteDialog = deleteBuilder.create();
		deleteDialog.show();
	}

	@Override
	public void onStart() 
	{
		super.onStart();

		Logger.d(tag, "### onStart() ###");
	}

	@Override
	public void onRestart() 
	{
		super.onRestart();

		Logger.d(tag, "### onRestart() ###");
	}

	@Override
	public void onResume() 
	{
		super.onResume();

		Logger.d(tag, "### onResume() ###");

		// Closes and reopens the database each time the screen comes back, so the record list is
		// loaded fresh after every pause.
		gsf.DbClose();
		gsf.InitDB();

	}

	@Override
	public void onPause() 
	{
		super.onPause();

		Logger.d(tag, "### onPause() ###");

		// Closes the database while the screen is in the background. Handler branches that touch
		// records still guard with the null check and InitDB.
		gsf.DbClose();
	
	}

	@Override
	public void onStop() 
	{
		super.onStop();

		Logger.d(tag, "### onStop() ###");
	}

	/**
	 * The one keyguard lock currently disabling the lock screen. Each wake-up re-enables the old
	 * lock before storing the new one, and onDestroy re-enables whatever is held.
	 */
	KeyguardManager.KeyguardLock mKeyguardLock;

	@Override
	public void onDestroy() 
	{
		super.onDestroy();
		// Re-enables the keyguard taken by the last wake-up, so leaving this screen does not leave
		// the lock screen turned off.
		if (mKeyguardLock != null) {
		    mKeyguardLock.reenableKeyguard();
		    mKeyguardLock = null;
		}

		Logger.d(tag, "### onDestroy() ###");

		if (exitAppDialog != null)
		{
			exitAppDialog.dismiss();
			exitAppDialog = null;
		}

		if (customDialog != null)
		{
			customDialog.dismiss();
			customDialog = null;
		}
		
		if (progressDialog != null)
		{
			progressDialog.dismiss();
			progressDialog = null;
		}

		// unregisterReceiver throws when the receiver is not registered, so the call is wrapped
		// and a failure is only logged.
		try {
			if(networkChangeReceiver != null){
				mContext.unregisterReceiver(networkChangeReceiver);
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}

		// After this the field is null, so the null checks before re-posting skip posting. State 0
		// makes any message that still arrives only log.
		if (mMqttAdminVirtualEditPeriodActivityHandler != null)
		{
			mMqttAdminVirtualEditPeriodActivityHandler.removeCallbacksAndMessages(this);
			mMqttAdminVirtualEditPeriodActivityHandler = null;

			mMqttAdminVirtualEditPeriodActivityHandler_State = 0;
		}
	}

	private void ShowExitAppDialog ()
	{
		// Leaves directly, without showing a dialog: drops the MQTT topic, marks the handler as
		// leaving and finishes. The back key, the back button, message 2 and the idle timeout all
		// use it.
		application.disconnect_unsubscribeToTopic();

		mMqttAdminVirtualEditPeriodActivityHandler_State = 2;

		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		// Any result from the QR screen closes this screen too, whatever the request and result
		// codes. The state is set first so pending ticks stay idle.
		mMqttAdminVirtualEditPeriodActivityHandler_State = 2;
		
		this.finish();
	}

	/** Handles the back button */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		// Back runs the exit path and returns false, so the key event is reported as not handled.
		// Other keys get the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK ) 
		{
			ShowExitAppDialog();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	//Preference Load / Save Method______________________________________
	public int GetIntReegaPref (String key)
	{
		// Ints are stored as strings. A missing key reads as "0" and parses to 0, and text that is
		// not an integer is logged and also returns 0. Example: a stored "12" returns 12.
		int value;
		try
		{
			value = Integer.valueOf(mReegaPref.getString(key, "0"));
			return value;
		}
		catch (Exception e)
		{
			Logger.e("parseJson", e.toString());
			return 0;
		}
	}

	public int GetIntReegaPref1 (String key)
	{
		// Same as GetIntReegaPref, except that missing or unparseable values give 1 instead of 0.
		int value;
		try
		{
			value = Integer.valueOf(mReegaPref.getString(key, "1"));
			return value;
		}
		catch (Exception e)
		{
			Logger.e("parseJson", e.toString());
			return 1;
		}
	}

	public void SetIntReegaPref (String key, int value)
	{
		// Stores the number as text (5 becomes "5") so the getters above can parse it back; commit
		// writes synchronously before returning.
		SharedPreferences.Editor editor = mReegaPref.edit();
		editor.putString(key, ""+value).commit();

	}

	public String GetStringReegaPref (String key, String original)
	{
		return mReegaPref.getString(key, original);
	}

	public void SetStringReegaPref (String key, String value)
	{
		// commit writes synchronously, so a read right after this call sees the new value.
		SharedPreferences.Editor editor = mReegaPref.edit();
		editor.putString(key, value).commit();

	}

	/**
	 * Accessors for this screen's own helper instances. The fields are created with the object and
	 * never reassigned in this class.
	 */
	GlobalShareFunction getGSF()
	{
		return this.gsf;
	}
	TcpProxyClientBridge getTcpProxyClientBridge()
	{
		return this.tcpProxyClientBridge;
	}
	TcpProxyServerBridge getTcpProxyServerBridge()
	{
		return this.tcpProxyServerBridge;
	}
	TcpProxyIOTMClientBridge getTcpProxyIOTMClientBridge()
	{
		return this.tcpProxyIOTMClientBridge;
	}
	TcpProxyIOTMServerBridge getTcpProxyIOTMServerBridge()
	{
		return this.tcpProxyIOTMServerBridge;
	}
	TcpClientBridge getTcpClientBridge()
	{
		return this.tcpClientBridge;
	}
	TcpServerBridge getTcpServerBridge()
	{
		return this.tcpServerBridge;
	}
	HttpCommunityBridge getHttpCommunityBridge()
	{
	    return this.httpCommunityBridge;
	}

	public void TurnOnBacklight()
	{
		// Same wake-up sequence as the handler uses: it acts only when the screen is off, swaps
		// the held keyguard lock and briefly takes a wake lock.
		PowerManager power_manager = (PowerManager)getSystemService(Context.POWER_SERVICE);
		if(power_manager.isScreenOn() == false)
		{
			KeyguardManager km = (KeyguardManager)this.getSystemService(Context.KEYGUARD_SERVICE);
			KeyguardManager.KeyguardLock kl = km.newKeyguardLock("MyKeyguardLock");
			kl.disableKeyguard();
			if (mKeyguardLock != null) mKeyguardLock.reenableKeyguard();
			mKeyguardLock = kl;
			PowerManager.WakeLock wl = power_manager.newWakeLock (PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "Renova:MyWakeLock");
			wl.acquire();
			wl.release();
		}
	}
	private void changeStatusBarColor()		
	{
		// From API 19 the status bar is made translucent. From API 21 that flag is cleared again,
		// and the window draws its own bar background with the layout extended under the bars. The
		// color is red in clinic mode and the fixed 0xFF64C800 otherwise. It is applied to the
		// window bar, the title layout and an added view the height of the status bar.
		if (Build.VERSION.SDK_INT >= 19) 
		{
			//透明狀態欄 
			setTranslucentStatus(true);
		} 

		//5.0以及以上 
		if (Build.VERSION.SDK_INT >= 21) 
		{
			Window window = getWindow();    
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);    
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);    
			window.getDecorView().setSystemUiVisibility(    
					View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN    
					| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_LAYOUT_STABLE);    
			if( gsf.RegisterRecord_isClinicMode() == true )
			{
				window.setStatusBarColor(Color.RED);		
				title_layout.setBackgroundColor(Color.RED);	
				// The added bar view is created and attached to the decor view only once; later
				// calls only recolor it. setRootView then makes the content fit system windows, so
				// it is padded clear of the bar.
				if (statusView == null) 	      		
				{						
					//Status Bar 不存在 , 所以強迫生出
					statusView = createStatusBarView(this, Color.RED);
					((ViewGroup) getWindow().getDecorView()).addView(statusView);
					setRootView(this);
				} 
				else 
				{
					statusView.setBackgroundColor(Color.RED);
				}
			}
			else
			{
				window.setStatusBarColor(0xFF64C800);						
				title_layout.setBackground(this.getResources().getDrawable(R.drawable.top_green_bar));	
				if (statusView == null) 	      		
				{						
					//Status Bar 不存在 , 所以強迫生出
					statusView = createStatusBarView(this, 0xFF64C800);
					((ViewGroup) getWindow().getDecorView()).addView(statusView);
					setRootView(this);
				} 
				else 
				{
					statusView.setBackgroundColor(0xFF64C800);
				}
			}
		}	        
	}
	/**
	 * 設置透明狀態欄
	 */
	@TargetApi(19)
	private void setTranslucentStatus(boolean on) 
	{
		Window win = getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		// Sets or clears only the translucent-status bit and leaves the other window flags
		// unchanged.
		if (on) 
		{
			winParams.flags |= bits;
		} 
		else 
		{
			winParams.flags &= ~bits;
		}
		win.setAttributes(winParams);
	}
	/**
	 * 建立狀態欄色塊
	 *
	 * @param activity 需要設置的activity
	 */
	@TargetApi(19)
	private static View createStatusBarView(Activity activity, int color) 
	{
		// 繪製一個和狀態欄一樣高的矩形    
		View statusBarView = new View(activity);    
		// Full width and exactly as tall as the platform's status bar, so the colored block covers
		// the bar area.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(    
				LinearLayout.LayoutParams.MATCH_PARENT,    
				getStatusBarHeight(activity));    
		statusBarView.setLayoutParams(layoutParams);    
		statusBarView.setBackgroundColor(color);    
		return statusBarView;
	}
	/**
	 * 獲取狀態欄高度
	 */
	private static int getStatusBarHeight(Context context) 
	{
		int result = 0;
		// Looks up the platform dimension status_bar_height. If it is not found, the id is 0 and
		// getDimensionPixelSize throws.
		int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		result = context.getResources().getDimensionPixelSize(resourceId);
		return result;
	}
	/**
	 * 設置根佈局參數
	 */
	@TargetApi(19)
	private static void setRootView(Activity activity) 
	{
		// Takes the first child of the content frame, the root of this screen's layout, and lets
		// it fit system windows with clipping to its padding.
		ViewGroup parent = (ViewGroup) activity.findViewById(android.R.id.content);
		ViewGroup childView = (ViewGroup) parent.getChildAt(0);
		childView.setFitsSystemWindows(true);
		childView.setClipToPadding(true);
	}
}
