/*
 * Edits one of four virtual-key schedules, chosen by MqttAdminVirtualActivity.VK_INDEX, and sends
 * it to the server over MQTT. onCreate parses the stored comma-separated record into two sets of
 * seven day flags with start and end times, binds them to toggle buttons and pickers, and starts
 * two self-rescheduling handler loops. Confirming a valid edit rebuilds VK_DB, sets UpdateFlag and
 * reconnects MQTT. Message 0 runs every 100 ms: once the application reports MQTT and device
 * ready, it publishes the pending request and takes one reply from application.g_MqttQueue. A
 * modify reply with success copies VK_DB into the shared VKn_DB field and opens
 * MqttAdminVirtualQrActivity. Message 15 runs once a second as an idle counter, and the handler
 * state field stops both loops when the screen exits.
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
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import static tw.drasazo.reega.MqttAdminActivity.registerRecordsIndex;
import static tw.drasazo.reega.MqttAdminVirtualActivity.VK1_DB;
import static tw.drasazo.reega.MqttAdminVirtualActivity.VK2_DB;
import static tw.drasazo.reega.MqttAdminVirtualActivity.VK3_DB;
import static tw.drasazo.reega.MqttAdminVirtualActivity.VK4_DB;
import static tw.drasazo.reega.MqttAdminVirtualActivity.VK_INDEX;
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
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

public class MqttAdminVirtualEditActivity extends Activity {
    /**
     * What-codes for the handler's switch. The switch tests literal numbers, not these constants,
     * so a changed value here must be matched by its case label. Only what-codes 0 and 15 are sent
     * by this class, and both cases send themselves again.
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
     * Static flag that this class sets to false and does not read again; the DST state that is
     * actually sent comes from dst_chk.
     */
    static boolean bDST = false;
    /**
     * Static, so it outlives one instance of the activity, which is why onCreate clears it first.
     * It holds the record being edited. It is loaded from the selected VKn_DB, rebuilt when the
     * user confirms, and written back to VKn_DB only after the server accepts the modify command.
     */
    static String VK_DB = "";
    /**
     * Comma-separated payload built when the user confirms: the registration timestamp, the record
     * ID, the ECard value and the VK1 to VK4 tag. It is static and is logged here; this class does
     * not read it again.
     */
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
     * The first schedule is held twice: as integer hour and minute, set when the record is parsed,
     * and as two-digit strings. The pickers write the string forms, and the submit check and the
     * rebuilt record read only the strings, so the integer copies do not affect what is sent.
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
     * Day flags for the first schedule, 1 for on and 0 for off. DAY_0 matches the first character
     * of the record's seven-character day field and day0_btn, DAY_6 the last.
     */
    int DAY_0 = 0;
    int DAY_1 = 0;
    int DAY_2 = 0;
    int DAY_3 = 0;
    int DAY_4 = 0;
    int DAY_5 = 0;
    int DAY_6 = 0;

    /**
     * Four-character HHMM strings taken from the record when its time fields have exactly four
     * characters.
     */
    String StartTime = "0800";
    String EndTime = "1830";


    // Set2 - x
    TextView xstart_txt, xend_txt;
    Button xday0_btn, xday1_btn, xday2_btn, xday3_btn, xday4_btn, xday5_btn, xday6_btn;

    /**
     * The second schedule mirrors the first. It defaults to 09:00 to 17:30 in the string fields,
     * and its days and times are the fifth to seventh fields of the record.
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



    /**
     * Set from the record's first field, which must be exactly "1" for true. The record built on
     * submit always writes "1" there, whatever this value is.
     */
    boolean VK_Enable = false;
    /**
     * Idle counter in seconds. Message 15 adds one per tick, and every button, picker or toggle
     * action resets it to 0. Reaching 120 closes the screen.
     */
    int AutoTimeOut = 0;

    /**
     * One-shot request flags. A user action or onCreate sets one and then reconnects MQTT. Message
     * 0 clears it on the first tick where both readiness checks are true and publishes the
     * request, so each set produces at most one publish.
     */
    boolean UpdateFlag = false;
    boolean UpdateFlag_setSystem = false;
    boolean UpdateFlag_getSystem = false;

    /**
     * Copied from the application on each message 0 tick. All four stages of that tick require
     * both to be true.
     */
    boolean MqttReady = false;
    boolean DeviceReady = false;

    /**
     * Record whether the getSystem and getDeviceList requests have already gone out during this
     * screen's life. The reply handlers read them so that a request is not sent a second time.
     */
    boolean mqttgetSystem_flag = false;
    boolean mqttgetDeviceList_flag = false;

    /**
     * Service IP captured in onCreate before the network receiver is registered. A connectivity
     * broadcast closes the screen when the current IP is null or differs from this value.
     */
    String keepIP = "";

    /**
     * The confirmation dialog. ShowDeleteDialog dismisses any earlier one before building a new
     * one, so no more than one is shown at a time.
     */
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

    /**
     * Last keyguard lock that this activity disabled. Before a new lock is stored, the old one is
     * re-enabled, and onDestroy re-enables the last one, so each disable is paired with a
     * re-enable.
     */
    KeyguardManager.KeyguardLock mKeyguardLock;

    /**
     * Hour and minute pickers for both schedules. Each holds "00" to "23" or "00" to "59" and
     * writes its selection into the matching string field.
     */
    PickerView start_hour_pv, start_minute_pv, end_hour_pv, end_minute_pv;
    PickerView xstart_hour_pv, xstart_minute_pv, xend_hour_pv, xend_minute_pv;

    CustomDialog customDialog;
    ProgressDialog progressDialog;
    SharedPreferences mReegaPref;




    /**
     * Registered for connectivity changes in onCreate and unregistered in onDestroy. When the
     * service IP has changed or is unknown, it disconnects MQTT and closes the screen.
     */
    BroadcastReceiver networkChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Logger.d("","*****************************************");
            Logger.d("","**** networkChangeReceiver "+keepIP +" - "+ReegaService.g_ReegaServiceIP);
            Logger.d("","*****************************************");
            // The null tests come first, so compareTo never receives a null argument. The same IP
            // on both sides keeps the screen open; an IP that is unchanged but null still closes
            // it.
            if((ReegaService.g_ReegaServiceIP == null) || (keepIP == null) || (keepIP.compareTo(ReegaService.g_ReegaServiceIP) != 0)) {
                application.disconnect_unsubscribeToTopic();
                // State 2 is set before finish so that handler messages already queued return
                // without doing work or sending themselves again.
                mMqttAdminVirtualEditActivityHandler_State = 2; // wait for exit
                finish();
            }
        }
    };


    // MqttAdminVirtualEditActivity's state machine: 1 = init, 2 = wait for exit
    int mMqttAdminVirtualEditActivityHandler_State = 1;
	/**
	 * Helper that owns registerRecords and the database. The code tests registerRecords for null
	 * and calls InitDB before many reads. onPause closes the database and onResume reopens it.
	 */
	private GlobalShareFunction gsf = new GlobalShareFunction();
	/**
	 * Bridge objects created with the activity and returned by the getters below. Of these, only
	 * the HTTP community bridge is polled in this class, in message 0.
	 */
	private TcpProxyClientBridge tcpProxyClientBridge = new TcpProxyClientBridge();
	private TcpProxyServerBridge tcpProxyServerBridge = new TcpProxyServerBridge();
	private TcpProxyIOTMClientBridge tcpProxyIOTMClientBridge = new TcpProxyIOTMClientBridge();
	private TcpProxyIOTMServerBridge tcpProxyIOTMServerBridge = new TcpProxyIOTMServerBridge();
	private TcpClientBridge tcpClientBridge = new TcpClientBridge();
	private TcpServerBridge tcpServerBridge = new TcpServerBridge();
	private HttpCommunityBridge httpCommunityBridge = new HttpCommunityBridge();
	/**
	 * Handler that runs on the thread that created the activity and drives all MQTT work. Messages
	 * 0 and 15 send themselves again with a delay, so each forms a loop that continues until the
	 * state leaves 1, the handler field is cleared, or a branch returns without resending.
	 */
	public Handler mMqttAdminVirtualEditActivityHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			// State 0 is set in onDestroy and state 2 on every exit path. Either one drops the
			// message without resending it, which ends both loops.
			if (mMqttAdminVirtualEditActivityHandler_State == 0) {
				Logger.e(tag,"### MqttAdminVirtualEditActivity NULL ### " + mMqttAdminVirtualEditActivityHandler_State);
				return;
			} else if (mMqttAdminVirtualEditActivityHandler_State == 2) {
				Logger.e(tag,"### MqttAdminVirtualEditActivity PAUSE ### " + mMqttAdminVirtualEditActivityHandler_State);
				return;
			}

			switch (msg.what)
			{
			// The poll tick runs four stages in a fixed order: the getSystem request, the DST
			// setSystem request, the schedule modify request, and then one queued reply. It then
			// drains the HTTP bridge and sends itself again after 100 ms, unless SplashActivity's
			// push title is set or a reply branch breaks out early.
			case 0:
				MqttReady = application.MqttReady();
				DeviceReady = application.DeviceReady();
				if (MqttReady == true && DeviceReady == true) {
					if (UpdateFlag_getSystem == true) {
						Logger.e("### MQTT ###", "##################");
						Logger.e("### MQTT ###", "##################");
						Logger.e("### MQTT ###", "MqttReady = " + MqttReady);
						Logger.e("### MQTT ###", "DeviceReady = " + DeviceReady);
						Logger.e("### MQTT ###", "UpdateFlag_getSystem = " + UpdateFlag_getSystem);
						Logger.e("### MQTT ###", "##################");
						Logger.e("### MQTT ###", "##################");
						// The flag is cleared before publishing, so a publish that throws
						// MqttException is only logged and is not retried on later ticks.
						UpdateFlag_getSystem = false;
						try {
							// When a new system is wanted, only getSystem is sent now, and the
							// device list is requested when that reply arrives. Otherwise the
							// device list is requested directly, if wanted. mqttgetSystem_flag is
							// set in both cases, so the mobile-list reply handler does not send
							// getSystem again.
							if (SplashActivity.gGetNewSystem == true) {
								// The argument stops after the Command field and a trailing comma.
								// publishToTopicX receives it exactly as written here, and every
								// publish in this class follows the same form.
								application.publishToTopicX("{\"action\":\"mqttgetSystem\",\"data\":{\"Command\":\"\",");
							} else {
								if (SplashActivity.gGetNewDevicelist == true) {
									application.publishToTopicX("{\"action\":\"mqttgetDeviceList\",\"data\":{\"Command\":\"\",");
									mqttgetDeviceList_flag = true;
								}
							}
							mqttgetSystem_flag = true;
						} catch (MqttException e) {
							e.printStackTrace();
						}
					}
				}

				if (MqttReady == true && DeviceReady == true) {
					if (UpdateFlag_setSystem == true) {
						Logger.e("### MQTT ###", "##################");
						Logger.e("### MQTT ###", "##################");
						Logger.e("### MQTT ###", "MqttReady = " + MqttReady);
						Logger.e("### MQTT ###", "DeviceReady = " + DeviceReady);
						Logger.e("### MQTT ###", "UpdateFlag_setSystem = " + UpdateFlag_setSystem);
						Logger.e("### MQTT ###", "##################");
						Logger.e("### MQTT ###", "##################");
						// Cleared before publishing for the same reason as the getSystem flag: a
						// failed publish is not repeated.
						UpdateFlag_setSystem = false;
						try {
							// The checkbox is read when the publish happens, not when it was
							// clicked. A getSystem reply that arrives in between may have changed
							// it.
							if (dst_chk.isChecked() == true) {
								application.publishToTopicX("{\"action\":\"mqttsetSystem\",\"data\":{\"Command\":\"DST=1\",");
							} else {
								application.publishToTopicX("{\"action\":\"mqttsetSystem\",\"data\":{\"Command\":\"DST=0\",");
							}
						} catch (MqttException e) {
							e.printStackTrace();
						}
					}
				}

				if (MqttReady == true && DeviceReady == true) {
					if (UpdateFlag == true) {
						Logger.e("### MQTT ###", "##################");
						Logger.e("### MQTT ###", "##################");
						Logger.e("### MQTT ###", "MqttReady = " + MqttReady);
						Logger.e("### MQTT ###", "DeviceReady = " + DeviceReady);
						Logger.e("### MQTT ###", "UpdateFlag = " + UpdateFlag);
						Logger.e("### MQTT ###", "##################");
						Logger.e("### MQTT ###", "##################");
						// Cleared before the send, so one confirmed submit produces at most one
						// modify command. The record index comes from
						// MqttAdminActivity.registerRecordsIndex.
						UpdateFlag = false;
						if (gsf.registerRecords == null) {gsf.InitDB();}
						try {
							// Branches on the first five characters of the community ID, so the ID
							// must have at least five characters. IDs that start with neither
							// 88692 nor 88693 always use mqttmodifyMobileCheck. For those two
							// prefixes, the action depends on SubID.
							if (gsf.registerRecords.get(registerRecordsIndex).getCommunityID().substring(0,5).compareTo("88692") != 0 &&
									gsf.registerRecords.get(registerRecordsIndex).getCommunityID().substring(0,5).compareTo("88693") != 0) {
								// VK_INDEX chooses the key name. For keys 1 and 2, a SubID other
								// than "1" is added after VK_DB as ",SubID"; keys 3 and 4 carry
								// VK_DB alone. Example: CID C, ID I, UNID U, key 2 and SubID 3
								// give Command "CID=C&ID=I&UNID=U&TimeStamp=no&VK2=<VK_DB>,3". A
								// VK_INDEX outside 1 to 4 sends nothing.
								switch(VK_INDEX) {
								case 1:
									if (gsf.registerRecords.get(registerRecordsIndex).getSubID().compareTo("1") == 0) {
										application.publishToTopicX("{\"action\":\"mqttmodifyMobileCheck\",\"data\":{\"Command\":\"CID=" +
												gsf.registerRecords.get(registerRecordsIndex).getCommunityID() +
												"&ID=" +
												gsf.registerRecords.get(registerRecordsIndex).getID() +
												"&UNID=" +
												gsf.registerRecords.get(registerRecordsIndex).getUNID() +
												"&TimeStamp=no" +
												"&VK1=" +
												VK_DB +
												"\",");
									} else {
										application.publishToTopicX("{\"action\":\"mqttmodifyMobileCheck\",\"data\":{\"Command\":\"CID=" +
												gsf.registerRecords.get(registerRecordsIndex).getCommunityID() +
												"&ID=" +
												gsf.registerRecords.get(registerRecordsIndex).getID() +
												"&UNID=" +
												gsf.registerRecords.get(registerRecordsIndex).getUNID() +
												"&TimeStamp=no" +
												"&VK1=" +
												VK_DB +
												"," +
												gsf.registerRecords.get(registerRecordsIndex).getSubID() +
												"\",");
									}
									break;
								case 2:
									if (gsf.registerRecords.get(registerRecordsIndex).getSubID().compareTo("1") == 0) {
										application.publishToTopicX("{\"action\":\"mqttmodifyMobileCheck\",\"data\":{\"Command\":\"CID=" +
												gsf.registerRecords.get(registerRecordsIndex).getCommunityID() +
												"&ID=" +
												gsf.registerRecords.get(registerRecordsIndex).getID() +
												"&UNID=" +
												gsf.registerRecords.get(registerRecordsIndex).getUNID() +
												"&TimeStamp=no" +
												"&VK2=" +
												VK_DB +
												"\",");
									} else {
										application.publishToTopicX("{\"action\":\"mqttmodifyMobileCheck\",\"data\":{\"Command\":\"CID=" +
												gsf.registerRecords.get(registerRecordsIndex).getCommunityID() +
												"&ID=" +
												gsf.registerRecords.get(registerRecordsIndex).getID() +
												"&UNID=" +
												gsf.registerRecords.get(registerRecordsIndex).getUNID() +
												"&TimeStamp=no" +
												"&VK2=" +
												VK_DB +
												"," +
												gsf.registerRecords.get(registerRecordsIndex).getSubID() +
												"\",");
									}
									break;
								case 3:
									application.publishToTopicX("{\"action\":\"mqttmodifyMobileCheck\",\"data\":{\"Command\":\"CID=" +
											gsf.registerRecords.get(registerRecordsIndex).getCommunityID() +
											"&ID=" +
											gsf.registerRecords.get(registerRecordsIndex).getID() +
											"&UNID=" +
											gsf.registerRecords.get(registerRecordsIndex).getUNID() +
											"&TimeStamp=no" +
											"&VK3=" +
											VK_DB +
											"\",");
									break;
								case 4:
									application.publishToTopicX("{\"action\":\"mqttmodifyMobileCheck\",\"data\":{\"Command\":\"CID=" +
											gsf.registerRecords.get(registerRecordsIndex).getCommunityID() +
											"&ID=" +
											gsf.registerRecords.get(registerRecordsIndex).getID() +
											"&UNID=" +
											gsf.registerRecords.get(registerRecordsIndex).getUNID() +
											"&TimeStamp=no" +
											"&VK4=" +
											VK_DB +
											"\",");
									break;
								}
							} else {
								// For the two listed prefixes, a SubID other than "1" sends
								// mqttmodifyPermissions, which also carries "&SubID=". SubID "1"
								// sends mqttmodifyMobileCheck with ",1" after VK_DB.
								if (gsf.registerRecords.get(registerRecordsIndex).getSubID().compareTo("1") != 0) {
									// Within permissions: keys 1 and 2 add ",SubID" after VK_DB,
									// and keys 3 and 4 add ",1". Example: SubID 2 and key 3 give
									// "...&SubID=2&UNID=U&TimeStamp=no&VK3=<VK_DB>,1".
									switch(VK_INDEX) {
									case 1:
										if (gsf.registerRecords.get(registerRecordsIndex).getSubID().compareTo("1") == 0) {
											application.publishToTopicX("{\"action\":\"mqttmodifyPermissions\",\"data\":{\"Command\":\"CID=" +
													gsf.registerRecords.get(registerRecordsIndex).getCommunityID() +
													"&ID=" +
													gsf.registerRecords.get(registerRecordsIndex).getID() +
													"&SubID=" +
													gsf.registerRecords.get(registerRecordsIndex).getSubID() +
													"&UNID=" +
													gsf.registerRecords.get(registerRecordsIndex).getUNID() +
													"&TimeStamp=no" +
													"&VK1=" +
													VK_DB +
													",1\",");
										} else {
											application.publishToTopicX("{\"action\":\"mqttmodifyPermissions\",\"data\":{\"Command\":\"CID=" +
													gsf.registerRecords.get(registerRecordsIndex).getCommunityID() +
													"&ID=" +
													gsf.registerRecords.get(registerRecordsIndex).getID() +
													"&SubID=" +
													gsf.registerRecords.get(registerRecordsIndex).getSubID() +
													"&UNID=" +
													gsf.registerRecords.get(registerRecordsIndex).getUNID() +
													"&TimeStamp=no" +
													"&VK1=" +
													VK_DB +
													"," +
													gsf.registerRecords.get(registerRecordsIndex).getSubID() +
													"\",");
										}
										break;
									case 2:
										if (gsf.registerRecords.get(registerRecordsIndex).getSubID().compareTo("1") == 0) {
											application.publishToTopicX("{\"action\":\"mqttmodifyPermissions\",\"data\":{\"Command\":\"CID=" +
													gsf.registerRecords.get(registerRecordsIndex).getCommunityID() +
													"&ID=" +
													gsf.registerRecords.get(registerRecordsIndex).getID() +
													"&SubID=" +
													gsf.registerRecords.get(registerRecordsIndex).getSubID() +
													"&UNID=" +
													gsf.registerRecords.get(registerRecordsIndex).getUNID() +
													"&TimeStamp=no" +
													"&VK2=" +
													VK_DB +
													",1\",");
										} else {
											application.publishToTopicX("{\"action\":\"mqttmodifyPermissions\",\"data\":{\"Command\":\"CID=" +
													gsf.registerRecords.get(registerRecordsIndex).getCommunityID() +
													"&ID=" +
													gsf.registerRecords.get(registerRecordsIndex).getID() +
													"&SubID=" +
													gsf.registerRecords.get(registerRecordsIndex).getSubID() +
													"&UNID=" +
													gsf.registerRecords.get(registerRecordsIndex).getUNID() +
													"&TimeStamp=no" +
													"&VK2=" +
													VK_DB +
													"," +
													gsf.registerRecords.get(registerRecordsIndex).getSubID() +
													"\",");
										}
										break;
									case 3:
										application.publishToTopicX("{\"action\":\"mqttmodifyPermissions\",\"data\":{\"Command\":\"CID=" +
												gsf.registerRecords.get(registerRecordsIndex).getCommunityID() +
												"&ID=" +
												gsf.registerRecords.get(registerRecordsIndex).getID() +
												"&SubID=" +
												gsf.registerRecords.get(registerRecordsIndex).getSubID() +
												"&UNID=" +
												gsf.registerRecords.get(registerRecordsIndex).getUNID() +
												"&TimeStamp=no" +
												"&VK3=" +
												VK_DB +
												",1\",");
										break;
									case 4:
										application.publishToTopicX("{\"action\":\"mqttmodifyPermissions\",\"data\":{\"Command\":\"CID=" +
												gsf.registerRecords.get(registerRecordsIndex).getCommunityID() +
												"&ID=" +
												gsf.registerRecords.get(registerRecordsIndex).getID() +
												"&SubID=" +
												gsf.registerRecords.get(registerRecordsIndex).getSubID() +
												"&UNID=" +
												gsf.registerRecords.get(registerRecordsIndex).getUNID() +
												"&TimeStamp=no" +
												"&VK4=" +
												VK_DB +
												",1\",");
										break;
									}
								} else {
									// SubID "1" under these prefixes: every key sends
									// mqttmodifyMobileCheck without a SubID parameter and with
									// ",1" after VK_DB, for example
									// "...&TimeStamp=no&VK4=<VK_DB>,1".
									switch(VK_INDEX) {
									case 1:
										application.publishToTopicX("{\"action\":\"mqttmodifyMobileCheck\",\"data\":{\"Command\":\"CID=" +
												gsf.registerRecords.get(registerRecordsIndex).getCommunityID() +
												"&ID=" +
												gsf.registerRecords.get(registerRecordsIndex).getID() +
												"&UNID=" +
												gsf.registerRecords.get(registerRecordsIndex).getUNID() +
												"&TimeStamp=no" +
												"&VK1=" +
												VK_DB +
												",1\",");
										break;
									case 2:
										application.publishToTopicX("{\"action\":\"mqttmodifyMobileCheck\",\"data\":{\"Command\":\"CID=" +
												gsf.registerRecords.get(registerRecordsIndex).getCommunityID() +
												"&ID=" +
												gsf.registerRecords.get(registerRecordsIndex).getID() +
												"&UNID=" +
												gsf.registerRecords.get(registerRecordsIndex).getUNID() +
												"&TimeStamp=no" +
												"&VK2=" +
												VK_DB +
												",1\",");
										break;
									case 3:
										application.publishToTopicX("{\"action\":\"mqttmodifyMobileCheck\",\"data\":{\"Command\":\"CID=" +
												gsf.registerRecords.get(registerRecordsIndex).getCommunityID() +
												"&ID=" +
												gsf.registerRecords.get(registerRecordsIndex).getID() +
												"&UNID=" +
												gsf.registerRecords.get(registerRecordsIndex).getUNID() +
												"&TimeStamp=no" +
												"&VK3=" +
												VK_DB +
												",1\",");
										break;
									case 4:
										application.publishToTopicX("{\"action\":\"mqttmodifyMobileCheck\",\"data\":{\"Command\":\"CID=" +
												gsf.registerRecords.get(registerRecordsIndex).getCommunityID() +
												"&ID=" +
												gsf.registerRecords.get(registerRecordsIndex).getID() +
												"&UNID=" +
												gsf.registerRecords.get(registerRecordsIndex).getUNID() +
												"&TimeStamp=no" +
												"&VK4=" +
												VK_DB +
												",1\",");
										break;
									}
								}
							}
						} catch (MqttException e) {
							e.printStackTrace();
						}
					}
				}

				// Handles at most one reply per tick. It reads index 0 and then removes it, so
				// replies are handled in arrival order, about 100 ms apart. For example, five
				// queued replies take about half a second. A reply is removed before it is parsed,
				// so a reply that fails to parse is dropped.
				if (MqttReady == true && DeviceReady == true) {
					if (application.g_MqttQueue.size() != 0) {
						String MqttQueue = application.g_MqttQueue.get(0).getArrivedData();
						application.g_MqttQueue.remove(0);

						Logger.e("### MQTT ###", "##################");
						Logger.e("### MQTT ###", "##################");
						Logger.e("### MQTT ###", MqttQueue);
						Logger.e("### MQTT ###", "##################");
						Logger.e("### MQTT ###", "##################");

						boolean updatex = false;

						// Replies are routed by searching the raw text, in this order: getSystem,
						// queryMobileList, registerMobile (ignored), getDeviceList, the two modify
						// actions, deleteMobile (ignored), setSystem. Text that contains an
						// earlier name is handled only by that branch.
						if (MqttQueue.contains("mqttgetSystem") == true) {
							try {
								// Expects success true and data holding System, which holds Where
								// (CidName, DevName) and Who (CAP, INFO, URL, EMAIL). getString
								// returns a nested object as JSON text, which is parsed again at
								// each level. A missing key throws JSONException, which skips the
								// rest of this branch, including the device-list request.
								JSONObject jsonObject = new JSONObject(MqttQueue);
								boolean SystemValue = jsonObject.getBoolean("success");
								if (SystemValue == true) {
									String System = jsonObject.getString("data");
									JSONObject jsonObjectx = new JSONObject(System);
									String System_System = jsonObjectx.getString("System");
									JSONObject jsonObjectxx = new JSONObject(System_System);

									String System_System_Where = jsonObjectxx.getString("Where");
									JSONObject jsonObjectxxx = new JSONObject(System_System_Where);
									String System_System_Where_CidName = jsonObjectxxx.getString("CidName");
									String System_System_Where_DevName = jsonObjectxxx.getString("DevName");

									String System_System_Who = jsonObjectxx.getString("Who");
									JSONObject jsonObjectxxxx = new JSONObject(System_System_Who);
									String System_System_Who_CAP = jsonObjectxxxx.getString("CAP");
									String System_System_Who_INFO = jsonObjectxxxx.getString("INFO");
									String System_System_Who_URL = jsonObjectxxxx.getString("URL");
									String System_System_Who_EMAIL = jsonObjectxxxx.getString("EMAIL");

									Logger.d("### GetSystem ###", "CidName = " + System_System_Where_CidName);
									Logger.d("### GetSystem ###", "DevName = " + System_System_Where_DevName);
									Logger.d("### GetSystem ###", "EMAIL = " + System_System_Who_EMAIL);
									Logger.d("### GetSystem ###", "CAP = " + System_System_Who_CAP);
									Logger.d("### GetSystem ###", "INFO = " + System_System_Who_INFO);
									Logger.d("### GetSystem ###", "URL = " + System_System_Who_URL);
									try {
										// DST is read only in debug builds or for community IDs
										// whose first six characters match one of the three listed
										// values. The ID must therefore have at least six
										// characters. A missing DST key is caught here, so the
										// record update below still runs.
										if (SplashActivity.DEBUG == true ||
												gsf.registerRecords.get(registerRecordsIndex).getCommunityID().substring(0, 6).compareTo("886925") == 0 ||
												gsf.registerRecords.get(registerRecordsIndex).getCommunityID().substring(0, 6).compareTo("886926") == 0 ||
												gsf.registerRecords.get(registerRecordsIndex).getCommunityID().substring(0, 6).compareTo("886921") == 0
										) {
											String DST = jsonObjectxxxx.getString("DST");
											Logger.d("### GetSystem ###", "DST = " + DST);
											if (DST.compareTo("1") == 0) {
												dst_chk.setChecked(true);
											} else {
												dst_chk.setChecked(false);
											}
										}
									} catch (JSONException e) {
										e.printStackTrace();
									}

									if (gsf.registerRecords != null) {
									} else {
										gsf.InitDB();
									}

									// The record is rewritten only when at least one of the six
									// server values differs from the stored community name, device
									// name, email, cap, note2 or note3. A reply identical to the
									// stored record causes no database write.
									if (System_System_Where_CidName.compareTo(gsf.registerRecords.get(registerRecordsIndex).getCommunityName()) != 0 ||
										System_System_Where_DevName.compareTo(gsf.registerRecords.get(registerRecordsIndex).getDeviceName()) != 0 ||
										System_System_Who_EMAIL.compareTo(gsf.registerRecords.get(registerRecordsIndex).getEmail()) != 0 ||
										System_System_Who_CAP.compareTo(gsf.registerRecords.get(registerRecordsIndex).getCap()) != 0 ||
										System_System_Who_INFO.compareTo(gsf.registerRecords.get(registerRecordsIndex).getNote2()) != 0 ||
										System_System_Who_URL.compareTo(gsf.registerRecords.get(registerRecordsIndex).getNote3()) != 0) {

										if (gsf.registerRecords != null) {
										} else {
											gsf.InitDB();
										}

										// updatex records only whether the community name changed.
										// It decides whether the extra CID-name update runs after
										// the full record is rewritten.
										if (System_System_Where_CidName.compareTo(gsf.registerRecords.get(registerRecordsIndex).getCommunityName()) != 0) {
											updatex = true;
										} else {
											updatex = false;
										}

										// Passes every stored field of the current record back
										// unchanged, except that six are replaced by server
										// values: CidName, DevName, CAP, EMAIL, INFO as note2 and
										// URL as note3. Null values of Note11 to Note16 and Note21
										// to Note26 are passed as empty strings.
										gsf.RegisterRecord_Add(gsf.registerRecords.get(registerRecordsIndex).getDateTime(),
												gsf.registerRecords.get(registerRecordsIndex).getCommunityID(),
												System_System_Where_CidName,
												gsf.registerRecords.get(registerRecordsIndex).getUID(),
												gsf.registerRecords.get(registerRecordsIndex).getID(),
												gsf.registerRecords.get(registerRecordsIndex).getSubID(),
												gsf.registerRecords.get(registerRecordsIndex).getGwType(),
												gsf.registerRecords.get(registerRecordsIndex).getDeviceTypeId(),
												gsf.registerRecords.get(registerRecordsIndex).getDeviceType(),
												System_System_Where_DevName,
												gsf.registerRecords.get(registerRecordsIndex).getECard(),
												System_System_Who_CAP,
												gsf.registerRecords.get(registerRecordsIndex).getFormatType(),
												gsf.registerRecords.get(registerRecordsIndex).getRule(),
												gsf.registerRecords.get(registerRecordsIndex).getFormat(),
												gsf.registerRecords.get(registerRecordsIndex).getSuffix(),
												gsf.registerRecords.get(registerRecordsIndex).getValid(),
												gsf.registerRecords.get(registerRecordsIndex).getPassword(),
												gsf.registerRecords.get(registerRecordsIndex).getPinCode(),
												System_System_Who_EMAIL,
												gsf.registerRecords.get(registerRecordsIndex).getNote1(),
												System_System_Who_INFO,
												System_System_Who_URL,
												gsf.registerRecords.get(registerRecordsIndex).getNote4(),
												gsf.registerRecords.get(registerRecordsIndex).getNote5(),
												gsf.registerRecords.get(registerRecordsIndex).getNote6(),
												gsf.registerRecords.get(registerRecordsIndex).getUNID(),
												gsf.registerRecords.get(registerRecordsIndex).getSn(),
												gsf.registerRecords.get(registerRecordsIndex).getApiKey(),
												gsf.registerRecords.get(registerRecordsIndex).getLocationName(),
												gsf.registerRecords.get(registerRecordsIndex).getUserName(),
												gsf.registerRecords.get(registerRecordsIndex).getHomeName(),
												gsf.registerRecords.get(registerRecordsIndex).getLoginInfo(),
												gsf.registerRecords.get(registerRecordsIndex).getNote11() == null ? "" : gsf.registerRecords.get(registerRecordsIndex).getNote11(),
												gsf.registerRecords.get(registerRecordsIndex).getNote12() == null ? "" : gsf.registerRecords.get(registerRecordsIndex).getNote12(),
												gsf.registerRecords.get(registerRecordsIndex).getNote13() == null ? "" : gsf.registerRecords.get(registerRecordsIndex).getNote13(),
												gsf.registerRecords.get(registerRecordsIndex).getNote14() == null ? "" : gsf.registerRecords.get(registerRecordsIndex).getNote14(),
												gsf.registerRecords.get(registerRecordsIndex).getNote15() == null ? "" : gsf.registerRecords.get(registerRecordsIndex).getNote15(),
												gsf.registerRecords.get(registerRecordsIndex).getNote16() == null ? "" : gsf.registerRecords.get(registerRecordsIndex).getNote16(),
												gsf.registerRecords.get(registerRecordsIndex).getNote21() == null ? "" : gsf.registerRecords.get(registerRecordsIndex).getNote21(), //DisplayName
												gsf.registerRecords.get(registerRecordsIndex).getNote22() == null ? "" : gsf.registerRecords.get(registerRecordsIndex).getNote22(), //md5
												gsf.registerRecords.get(registerRecordsIndex).getNote23() == null ? "" : gsf.registerRecords.get(registerRecordsIndex).getNote23(),
												gsf.registerRecords.get(registerRecordsIndex).getNote24() == null ? "" : gsf.registerRecords.get(registerRecordsIndex).getNote24(),
												gsf.registerRecords.get(registerRecordsIndex).getNote25() == null ? "" : gsf.registerRecords.get(registerRecordsIndex).getNote25(),
												gsf.registerRecords.get(registerRecordsIndex).getNote26() == null ? "" : gsf.registerRecords.get(registerRecordsIndex).getNote26());

										if (updatex == true) {
											//update the old CIDname to the new CIDname
											gsf.RegisterRecord_UpdateCIDName(gsf.registerRecords.get(registerRecordsIndex).getCommunityID(),
													gsf.registerRecords.get(registerRecordsIndex).getID(),
													gsf.registerRecords.get(registerRecordsIndex).getSubID(),
													System_System_Where_CidName);
										}
									}
									// A getSystem reply leads to one device-list request. The flag
									// is set even when gGetNewDevicelist is false, so later
									// replies in this screen do not send it.
									if (mqttgetDeviceList_flag == false) {
										try {
											if (SplashActivity.gGetNewDevicelist == true) {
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
						} else {
							// A mobile-list reply compares server MD5 values with the stored ones,
							// syncs the display name for the SubID 1 entry, and then sends
							// whichever fetch request is still outstanding.
							if (MqttQueue.contains("mqttqueryMobileList") == true) {
								try {
									JSONObject jsonObject = new JSONObject(MqttQueue);
									boolean QueryMobileListValue = jsonObject.getBoolean("success");
									if (QueryMobileListValue == true) {
										// The MD5 check runs only while both fetch flags are still
										// set. Each flag is cleared when note22 already contains
										// the matching server MD5. If either flag is still set,
										// both MD5 values are stored. Example: systemMd5 is found
										// but devicelistMd5 is not: gGetNewSystem becomes false,
										// gGetNewDevicelist stays true, and the MD5 values are
										// saved.
										if (SplashActivity.gGetNewSystem == true && SplashActivity.gGetNewDevicelist == true) {
											//update date base
											if (gsf.registerRecords != null) {
											} else {
												gsf.InitDB();
											}
											try {
												String systemMD5 = jsonObject.getString("systemMd5");
												String devicelistMD5 = jsonObject.getString("devicelistMd5");
												Logger.d("######", "Info systemMD5 = " + systemMD5);
												Logger.d("######", "Info devicelistMD5 = " + devicelistMD5);
												if (gsf.registerRecords.get(registerRecordsIndex).getNote22().contains(systemMD5) == true) {
													SplashActivity.gGetNewSystem = false;
												}
												if (gsf.registerRecords.get(registerRecordsIndex).getNote22().contains(devicelistMD5) == true) {
													SplashActivity.gGetNewDevicelist = false;
												}
												if (SplashActivity.gGetNewSystem == true || SplashActivity.gGetNewDevicelist == true) {
													gsf.RegisterRecord_UpdateMd5(gsf.registerRecords.get(registerRecordsIndex).getCommunityID(),
															gsf.registerRecords.get(registerRecordsIndex).getID(),
															gsf.registerRecords.get(registerRecordsIndex).getSubID(),
															systemMD5,
															devicelistMD5,
															registerRecordsIndex);
												}
											} catch (Exception e) {
												e.printStackTrace();
											}
										}
										// data is a JSON array of phone entries. Each entry must
										// contain all the keys read below; the first missing key
										// throws JSONException, which skips that entry and the
										// ones after it. The follow-up requests after the catch
										// still run.
										String MobileList = jsonObject.getString("data");
										JSONArray jsonArray = new JSONArray(MobileList);
										for (int i=0; i<jsonArray.length(); i++) {
											JSONObject jsonObject_Array = (JSONObject) jsonArray.get(i);

											String QueryMobileList_CID = jsonObject_Array.getString("CID");
											String QueryMobileList_ID = jsonObject_Array.getString("ID");
											String QueryMobileList_SubID = jsonObject_Array.getString("SubID");
											String QueryMobileList_PhoneName = jsonObject_Array.getString("PhoneName");
											String QueryMobileList_Password = jsonObject_Array.getString("Password");
											String QueryMobileList_isCheck = jsonObject_Array.getString("isCheck");
											String QueryMobileList_UNID = jsonObject_Array.getString("UNID");
											String QueryMobileList_SerialNo = jsonObject_Array.getString("SerialNo");
											String QueryMobileList_Email = jsonObject_Array.getString("Email");
											String QueryMobileList_TEL = jsonObject_Array.getString("TEL");
											String QueryMobileList_PIN = jsonObject_Array.getString("PIN");
											String QueryMobileList_DisplayName = jsonObject_Array.getString("DisplayName");

											if (gsf.registerRecords != null) {
											} else {
												gsf.InitDB();
											}

											// Display-name sync for SubID 1. Stored "Amy" with
											// server "" clears the name to "". Stored "Amy" with
											// server "Bob" sets "Bob". Stored null with server ""
											// stores "". Stored "Amy" with server "Amy", or stored
											// "" with server "", writes nothing. Each write also
											// sets SyncDesignatedtRefresh.
											if (QueryMobileList_SubID.compareTo("1") == 0) {
												if ((QueryMobileList_DisplayName.trim().length() == 0 ||
													gsf.registerRecords.get(registerRecordsIndex).getNote21() == null ||
													QueryMobileList_DisplayName.trim().compareTo(gsf.registerRecords.get(registerRecordsIndex).getNote21().trim()) == 0) &&
													gsf.registerRecords.get(registerRecordsIndex).getNote21() != null) {
													if (QueryMobileList_DisplayName.trim().length() == 0 &&
														gsf.registerRecords.get(registerRecordsIndex).getNote21() != null &&
														gsf.registerRecords.get(registerRecordsIndex).getNote21().trim().length() != 0) {
														gsf.RegisterRecord_UpdateDisplayName(gsf.registerRecords.get(registerRecordsIndex).getCommunityID(),
																gsf.registerRecords.get(registerRecordsIndex).getID(),
																gsf.registerRecords.get(registerRecordsIndex).getSubID(),
																""); //update display name
														SplashActivity.SyncDesignatedtRefresh = true;
													}
												} else {
													gsf.RegisterRecord_UpdateDisplayName(gsf.registerRecords.get(registerRecordsIndex).getCommunityID(),
															gsf.registerRecords.get(registerRecordsIndex).getID(),
															gsf.registerRecords.get(registerRecordsIndex).getSubID(),
															QueryMobileList_DisplayName.trim()); //update display name
													SplashActivity.SyncDesignatedtRefresh = true;
												}
											}

											// These two keys are read only after the display-name
											// update. If they are missing, the update already made
											// stays, and only the remaining entries are skipped.
											String QueryMobileList_CallOutTel = jsonObject_Array.getString("CallOutTel");
											String QueryMobileList_Mifare = jsonObject_Array.getString("Mifare");
											Logger.d("### QueryMobileList ###", "CID = " + QueryMobileList_CID);
											Logger.d("### QueryMobileList ###", "ID = " + QueryMobileList_ID);
											Logger.d("### QueryMobileList ###", "SubID = " + QueryMobileList_SubID);
											Logger.d("### QueryMobileList ###", "PhoneName = " + QueryMobileList_PhoneName);
											Logger.d("### QueryMobileList ###", "isCheck = " + QueryMobileList_isCheck);
											Logger.d("### QueryMobileList ###", "UNID = " + QueryMobileList_UNID);
											Logger.d("### QueryMobileList ###", "SerialNo = " + QueryMobileList_SerialNo);
											Logger.d("### QueryMobileList ###", "Email = " + QueryMobileList_Email);
											Logger.d("### QueryMobileList ###", "TEL = " + QueryMobileList_TEL);
											Logger.d("### QueryMobileList ###", "DisplayName = " + QueryMobileList_DisplayName);
											Logger.d("### QueryMobileList ###", "CallOutTel = " + QueryMobileList_CallOutTel);
											Logger.d("### QueryMobileList ###", "Mifare = " + QueryMobileList_Mifare);
											Logger.e("### QueryMobileList ###", "=======================================");

											if (gsf.registerRecords != null) {
											} else {
												gsf.InitDB();
											}

											// SubID must parse as an integer. The parsed value is
											// not used afterwards in this loop.
											int SubIDx = Integer.valueOf(QueryMobileList_SubID).intValue();
										}
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
								// Runs even when the reply failed to parse. If getSystem has not
								// been sent, it sends getSystem, or the device list directly when
								// no new system is wanted. Otherwise it sends the device list
								// once, if not yet sent. Either path marks its request as sent.
								if (mqttgetSystem_flag == false) {
									try {
										if (SplashActivity.gGetNewSystem == true) {
											application.publishToTopicX("{\"action\":\"mqttgetSystem\",\"data\":{\"Command\":\"\",");
										} else {
											if (SplashActivity.gGetNewDevicelist == true) {
												application.publishToTopicX("{\"action\":\"mqttgetDeviceList\",\"data\":{\"Command\":\"\",");
												mqttgetDeviceList_flag = true;
											}
										}
										mqttgetSystem_flag = true;
									} catch (MqttException e) {
										e.printStackTrace();
									}

								} else {
									if (mqttgetDeviceList_flag == false) {
										try {
											if (SplashActivity.gGetNewDevicelist == true) {
												application.publishToTopicX("{\"action\":\"mqttgetDeviceList\",\"data\":{\"Command\":\"\",");
											}
											mqttgetDeviceList_flag = true;
										} catch (MqttException e) {
											e.printStackTrace();
										}
									}
								}
							} else {
								if (MqttQueue.contains("mqttregisterMobile") == true) {
								} else {
									// A device-list reply replaces the stored device table of the
									// current record with the accepted entries from the server
									// list.
									if (MqttQueue.contains("mqttgetDeviceList") == true) {
										try {
											// data holds an object whose devicelist array contains
											// strings of ';'-separated fields. Field 2 may contain
											// '-', field 3 becomes the UID, fields 4 and 5 choose
											// the branch, and field 6 is the name, which may be
											// empty.
											JSONObject jsonObject = new JSONObject(MqttQueue);
											boolean devicelist = jsonObject.getBoolean("success");
											if (devicelist == true) {
												String Devicelist = jsonObject.getString("data");
												Logger.d("####", "#####################################");
												Logger.d("####", Devicelist);
												JSONObject jsonObjectx = new JSONObject(Devicelist);
												JSONArray jsonArray = jsonObjectx.getJSONArray("devicelist");
												Logger.d("####", "#####################################");
												// An empty list sends tick 0 again by itself and
												// leaves the switch. This skips the HTTP poll and
												// the normal resend at the end of case 0, and leaves
												// the stored device table untouched.
												if (jsonArray.length() == 0) {
													Message msgx = new Message();
													msgx.what = 0;
													if (mMqttAdminVirtualEditActivityHandler != null) {
														mMqttAdminVirtualEditActivityHandler.sendMessageDelayed(msgx, 100);
													}
													break;
												} else {
													if (gsf.registerRecords != null) {
													} else {
														gsf.InitDB();
													}

													//write devicelist into record[]
													gsf.RegisterRecord_UpdateDeviceList(gsf.registerRecords.get(registerRecordsIndex).getCommunityID(),
															gsf.registerRecords.get(registerRecordsIndex).getID(),
															gsf.registerRecords.get(registerRecordsIndex).getSubID(),
															Devicelist);

													gsf.RegisterRecord_UpdateDeviceListBefore(registerRecordsIndex,
															gsf.registerRecords.get(registerRecordsIndex).getCommunityID(),
															gsf.registerRecords.get(registerRecordsIndex).getID(),
															gsf.registerRecords.get(registerRecordsIndex).getSubID());

													boolean GatewaySetupInfo = false;
													// Set when any entry in the whole raw list contains
													// ";270;4;". This makes 270/6 entries, named or not,
													// depend on the record ID appearing in their list.
													if (Devicelist.contains(";270;4;") == true) {
														GatewaySetupInfo = true;
													}
													// Each entry gets its own timestamp. The offset
													// grows by i seconds at step i, so the offsets add
													// up: entries 0, 1, 2 and 3 get +0, +1, +3 and +6
													// seconds from the start time.
													long timex = new Date().getTime();
													for (int i = 0; i < jsonArray.length(); i ++) {  //Array for loop
														int validity = 0;
														int mastertype = 0;
														boolean modulewrite = false;

														String DeviceTypeName = "";
														String DeviceName = "";
														String DeviceUID = "";
														String IpcamList = "";

														String Devicelist_Array = jsonArray.getString(i);
														// The limit of 20 keeps at most 20 fields, with the
														// last field holding any remainder. Each entry needs
														// at least seven fields. A shorter entry throws, and
														// the outer catch then skips the remaining entries
														// and UpdateDeviceListEnd.
														String[] DevicelistArray_Split = Devicelist_Array.split(";", 20);
														// Joins fields 4, 5 and 2 with underscores and turns
														// '-' in field 2 into '_'. Example: fields 2, 4 and
														// 5 of "12-3", "270" and "2" give "270_2_12_3".
														DeviceTypeName = DevicelistArray_Split[4] + "_" + DevicelistArray_Split[5] + "_" +  DevicelistArray_Split[2].replace("-", "_");
														DeviceName = DevicelistArray_Split[6];
														DeviceUID = DevicelistArray_Split[3];
														timex += (long) (i * 1000);
														// yyyyMMddHHmmss
														String dateTime = String.format("%tY%tm%td%tT", Long.valueOf(timex), Long.valueOf(timex),
																Long.valueOf(timex), Long.valueOf(timex)).replace(":", "");

														// Unnamed entries take their name from a string
														// resource, and named entries keep field 6. Apart
														// from naming, both branches set the same validity,
														// mastertype and acceptance for each type. In the
														// named branch, type 270 subtype 6 still replaces
														// the name with its resource string.
														if (DevicelistArray_Split[6].length() == 0) {
															// Type 210, and any type or subtype not listed
															// below, leaves modulewrite false, so the entry is
															// not written to the device table.
															if (DevicelistArray_Split[4].compareTo("210") == 0) {
															} else if (DevicelistArray_Split[4].compareTo("220") == 0) {
																DeviceName = getResources().getString(R.string.str_type_sysdoor_name);
																validity = 1;
																modulewrite = true;
																mastertype = 2;
															} else if (DevicelistArray_Split[4].compareTo("231") == 0 && DevicelistArray_Split[5].compareTo("1") == 0) {
																// Accepted only when the part of field 2 before the
																// first '-' equals the record ID exactly. For
																// example, "00010002-3" matches record ID
																// "00010002". No match leaves the entry unwritten.
																String[] IDString = DevicelistArray_Split[2].split("-", 20);
																if (gsf.registerRecords.get(registerRecordsIndex).getID().compareTo(IDString[0]) == 0) {
																	DeviceName = getResources().getString(R.string.str_type_indoor_security_module_name);
																	mastertype = 8;
																	validity = 1;
																	modulewrite = true;
																}
															} else if (DevicelistArray_Split[4].compareTo("250") == 0 && DevicelistArray_Split[2].contains(gsf.registerRecords.get(registerRecordsIndex).getID()) == true) {
																DeviceName = getResources().getString(R.string.str_type_doorbell_name);
																validity = 1;
																modulewrite = true;
																mastertype = 4;
															} else if (DevicelistArray_Split[4].compareTo("260") == 0 &&
																	gsf.registerRecords.get(registerRecordsIndex).getCommunityID().substring(0, 5).compareTo("88692") != 0 &&
																	gsf.registerRecords.get(registerRecordsIndex).getCommunityID().substring(0, 5).compareTo("88693") != 0) {
																if (gsf.registerRecords.get(registerRecordsIndex).getID().compareTo("00000000") == 0) {
																	DeviceName = getResources().getString(R.string.str_type_emergency_name);
																	validity = 1;
																	modulewrite = true;
																	mastertype = 5;
																} else {
																	DeviceName = getResources().getString(R.string.str_type_emergency_name);
																	validity = 1;
																	modulewrite = true;
																	mastertype = 7;
																}
															} else if (DevicelistArray_Split[4].compareTo("270") == 0 && DevicelistArray_Split[5].compareTo("2") == 0) {
																DeviceName = getResources().getString(R.string.str_type_ipcamgw_name);
																validity = 1;
																modulewrite = true;
																// '^' becomes '@@', and the entry is split on ";@@".
																// Exactly two parts means a single marker, and the
																// text after it becomes IpcamList. Example:
																// "...;N;^X,Y" gives "X,Y". No marker, or more than
																// one, gives an empty list.
																String x = Devicelist_Array.replace("^", "@@");
																Logger.d("####", "info = " + Devicelist_Array);
																Logger.d("####", "infox = " + x);

																final String[] split0 = x.split(";@@", 20);
																if (split0.length == 2) {
																	IpcamList = split0[1];
																} else {
																	IpcamList = "";
																}
																Logger.d("####", "length = " + split0.length);
																Logger.d("####", "IpcamList = " + IpcamList);

																mastertype = 3;
															} else if (DevicelistArray_Split[4].compareTo("270") == 0 && DevicelistArray_Split[5].compareTo("5") == 0) {
																DeviceName = getResources().getString(R.string.str_type_doorbell_ipcam_name);
																validity = 1;
																modulewrite = true;
																String x = Devicelist_Array.replace("^", "@@");
																Logger.d("####", "info = " + Devicelist_Array);
																Logger.d("####", "infox = " + x);

																final String[] split0 = x.split(";@@", 20);
																if (split0.length == 2) {
																	IpcamList = split0[1];
																} else {
																	IpcamList = "";
																}
																Logger.d("####", "length = " + split0.length);
																Logger.d("####", "IpcamList = " + IpcamList);
																modulewrite = true;
																mastertype = 3;
															} else if (DevicelistArray_Split[4].compareTo("270") == 0 && DevicelistArray_Split[5].compareTo("6") == 0) {
																DeviceName = getResources().getString(R.string.str_type_doorbell_indoor_name);
																validity = 1;
																modulewrite = true;
																String x = Devicelist_Array.replace("^", "@@");
																Logger.d("####", "info = " + Devicelist_Array);
																Logger.d("####", "infox = " + x);

																final String[] split0 = x.split(";@@", 20);
																if (split0.length == 2) {
																	IpcamList = split0[1];
																} else {
																	IpcamList = "";
																}
																Logger.d("####", "length = " + split0.length);
																Logger.d("####", "IndoorList = " + IpcamList);
																// The ID test uses contains, so the entry is also
																// kept when the record ID appears only inside a
																// longer ID in the list.
																if (GatewaySetupInfo == true) {
																	if (IpcamList.contains(gsf.registerRecords.get(registerRecordsIndex).getID()) == false) {
																		modulewrite = false;
																	}
																}
																mastertype = 6;
															} else if (DevicelistArray_Split[4].compareTo("270") == 0 && DevicelistArray_Split[5].compareTo("3") == 0) {
																DeviceName = getResources().getString(R.string.str_type_manager_name);
																validity = 1;
																modulewrite = true;
																mastertype = 1;
															} else if (DevicelistArray_Split[4].compareTo("270") == 0 && DevicelistArray_Split[5].compareTo("4") == 0) {
																DeviceName = getResources().getString(R.string.str_type_sysdoor_name);
																validity = 1;
																modulewrite = true;
																mastertype = 11;
															} else if (DevicelistArray_Split[4].compareTo("270") == 0 && DevicelistArray_Split[5].compareTo("7") == 0) {
																DeviceName = getResources().getString(R.string.str_type_messagegw_name);
																validity = 1;
																modulewrite = true;

																mastertype = 12;
															}else {
															}
														} else {
															if (DevicelistArray_Split[4].compareTo("210") == 0) {
															} else if (DevicelistArray_Split[4].compareTo("220") == 0) {
																validity = 1;
																modulewrite = true;
																mastertype = 2;
															} else if (DevicelistArray_Split[4].compareTo("231") == 0 && DevicelistArray_Split[5].compareTo("1") == 0) {
																String[] IDString = DevicelistArray_Split[2].split("-", 20);
																if (gsf.registerRecords.get(registerRecordsIndex).getID().compareTo(IDString[0]) == 0) {
																	mastertype = 8;
																	validity = 1;
																	modulewrite = true;
																}
															} else if (DevicelistArray_Split[4].compareTo("250") == 0 && DevicelistArray_Split[2].contains(gsf.registerRecords.get(registerRecordsIndex).getID()) == true) {
																validity = 1;
																modulewrite = true;

																mastertype = 4;
															} else if (DevicelistArray_Split[4].compareTo("260") == 0 &&
																gsf.registerRecords.get(registerRecordsIndex).getCommunityID().substring(0, 5).compareTo("88692") != 0 &&
																gsf.registerRecords.get(registerRecordsIndex).getCommunityID().substring(0, 5).compareTo("88693") != 0) {
																if (gsf.registerRecords.get(registerRecordsIndex).getID().compareTo("00000000") == 0) {
																	validity = 1;
																	modulewrite = true;
																	mastertype = 5;
																} else {
																	validity = 1;
																	modulewrite = true;
																	mastertype = 7;
																}
															} else if (DevicelistArray_Split[4].compareTo("270") == 0 && DevicelistArray_Split[5].compareTo("2") == 0) {
																validity = 1;
																modulewrite = true;

																String x = Devicelist_Array.replace("^", "@@");
																Logger.d("####", "info = " + Devicelist_Array);
																Logger.d("####", "infox = " + x);

																final String[] split0 = x.split(";@@", 20);
																if (split0.length == 2) {
																	IpcamList = split0[1];
																} else {
																	IpcamList = "";
																}
																Logger.d("####", "length = " + split0.length);
																Logger.d("####", "IpcamList = " + IpcamList);

																mastertype = 3;
															} else if (DevicelistArray_Split[4].compareTo("270") == 0 && DevicelistArray_Split[5].compareTo("5") == 0) {
																validity = 1;
																modulewrite = true;

																String x = Devicelist_Array.replace("^", "@@");
																Logger.d("####", "info = " + Devicelist_Array);
																Logger.d("####", "infox = " + x);

																final String[] split0 = x.split(";@@", 20);
																if (split0.length == 2) {
																	IpcamList = split0[1];
																} else {
																	IpcamList = "";
																}
																Logger.d("####", "length = " + split0.length);
																Logger.d("####", "IpcamList = " + IpcamList);

																mastertype = 3;
															} else if (DevicelistArray_Split[4].compareTo("270") == 0 && DevicelistArray_Split[5].compareTo("6") == 0) {
																DeviceName = getResources().getString(R.string.str_type_doorbell_indoor_name);
																validity = 1;
																modulewrite = true;
																String x = Devicelist_Array.replace("^", "@@");
																Logger.d("####", "info = " + Devicelist_Array);
																Logger.d("####", "infox = " + x);

																final String[] split0 = x.split(";@@", 20);
																if (split0.length == 2) {
																	IpcamList = split0[1];
																} else {
																	IpcamList = "";
																}
																Logger.d("####", "length = " + split0.length);
																Logger.d("####", "IndoorList = " + IpcamList);
																// Same drop rule as in the unnamed branch: the entry
																// is skipped only when some entry in the whole list
																// carries 270/4 and this entry's list does not
																// contain the record ID.
																if (GatewaySetupInfo == true && IpcamList.contains(gsf.registerRecords.get(registerRecordsIndex).getID()) == false) {
																	modulewrite = false;
																}

																mastertype = 6;
															} else if (DevicelistArray_Split[4].compareTo("270") == 0 && DevicelistArray_Split[5].compareTo("3") == 0) {
																validity = 1;
																modulewrite = true;

																mastertype = 1;
															} else if (DevicelistArray_Split[4].compareTo("270") == 0 && DevicelistArray_Split[5].compareTo("4") == 0) {
																validity = 1;
																modulewrite = true;

																mastertype = 11;
															} else if (DevicelistArray_Split[4].compareTo("270") == 0 && DevicelistArray_Split[5].compareTo("7") == 0) {
																validity = 1;
																modulewrite = true;

																mastertype = 12;
															}else {
															}
														}
														Logger.e("####", "flagInclude = " + modulewrite);
														// Only accepted entries reach the database. Validity
														// and mastertype are written as they were set above,
														// and IpcamList is empty for types that have no
														// list.
														if (modulewrite == true) {
															Logger.d("####", "dateTime = " + dateTime);
															Logger.d("####", "DeviceType = " + DeviceTypeName);
															Logger.d("####", "DeviceName = " + DeviceName);
															Logger.d("####", "DeviceUID = " + DeviceUID);
															Logger.d("####", "IpcamList = " + IpcamList);
															gsf.RegisterRecord_UpdateDeviceListAfter(dateTime,
																	gsf.registerRecords.get(registerRecordsIndex).getCommunityID(),
																	gsf.registerRecords.get(registerRecordsIndex).getID(),
																	gsf.registerRecords.get(registerRecordsIndex).getSubID(),
																	validity,
																	mastertype,
																	DeviceTypeName,
																	DeviceName,
																	DeviceUID,
																	IpcamList);
															Logger.d("####", "#####################################");
														}
													}
													// Closes the rebuild that UpdateDeviceListBefore
													// opened. It is reached only when every entry parsed
													// without an exception.
													gsf.RegisterRecord_UpdateDeviceListEnd();
												}
											}
										} catch (Exception e) {
											e.printStackTrace();
										}
									} else {
										// A reply to either modify action settles the submit.
										// Success stores the new record and moves on to the QR
										// screen; failure shows the server's message and keeps
										// this screen open.
										if (MqttQueue.contains("mqttmodifyMobileCheck") == true ||
											MqttQueue.contains("mqttmodifyPermissions") == true) {
											try {
												JSONObject jsonObject = new JSONObject(MqttQueue);
												boolean ModifyValue = jsonObject.getBoolean("success");
												// On success, VK_DB is copied into the shared field
												// for the selected key, state 2 stops the loops, and
												// the QR screen is opened with request code 100. The
												// break leaves case 0 without the HTTP poll or a
												// resend.
												if (ModifyValue == true) {
													CustomToast.showToast(mContext, getResources().getString(R.string.str_main_update_ok), 4000);
													Effects effects = Effects.getInstance();
													effects.playSound(1);
													if (mVirator != null) {mVirator.vibrate(200);}

													switch (VK_INDEX) {
														case 1:
															VK1_DB = VK_DB;
															break;
														case 2:
															VK2_DB = VK_DB;
															break;
														case 3:
															VK3_DB = VK_DB;
															break;
														case 4:
															VK4_DB = VK_DB;
															break;
													}

													mMqttAdminVirtualEditActivityHandler_State = 2;
													Intent intent = new Intent(MqttAdminVirtualEditActivity.this, MqttAdminVirtualQrActivity.class);
													startActivityForResult(intent, 100);
													break;
												} else {
													// On failure, the server's data text is shown and
													// the error sound is played. UpdateFlag was already
													// cleared, so the user must confirm again to resend.
													String strErrorShowData = jsonObject.getString("data");
													CustomToast.showToast(mContext, strErrorShowData, 4000);
													Effects effects = Effects.getInstance();
													effects.playSound(2);
												}
											} catch (JSONException e) {
												e.printStackTrace();
												if ((MqttQueue.contains("true") == true)) {
													CustomToast.showToast(mContext, getResources().getString(R.string.str_main_update_ok), 4000);
													Effects effects = Effects.getInstance();
													effects.playSound(1);
													if (mVirator != null) {mVirator.vibrate(200);}

													switch (VK_INDEX) {
														case 1:
															VK1_DB = VK_DB;
															break;
														case 2:
															VK2_DB = VK_DB;
															break;
														case 3:
															VK3_DB = VK_DB;
															break;
														case 4:
															VK4_DB = VK_DB;
															break;
													}

													mMqttAdminVirtualEditActivityHandler_State = 2;
													Intent intent = new Intent(MqttAdminVirtualEditActivity.this, MqttAdminVirtualQrActivity.class);
													startActivityForResult(intent, 100);
													break;
												} else {
													Effects effects = Effects.getInstance();
													effects.playSound(2);
												}
											}
										} else {
											if (MqttQueue.contains("mqttdeleteMobile") == true) {
											} else {
												// The toast reports the checkbox state when the
												// reply is handled, not the value that was sent. An
												// unsuccessful reply produces no feedback.
												if (MqttQueue.contains("mqttsetSystem") == true) {
													try {
														JSONObject jsonObject = new JSONObject(MqttQueue);
														boolean ModifyValue = jsonObject.getBoolean("success");
														if (ModifyValue == true) {
															if (dst_chk.isChecked() == true) {
																CustomToast.showToast(mContext, getResources().getString(R.string.str_main_account_device_daylight_saving) + " - ON\n" + getResources().getString(R.string.str_main_update_ok), 4000);
															} else {
																CustomToast.showToast(mContext, getResources().getString(R.string.str_main_account_device_daylight_saving) + " - OFF\n" + getResources().getString(R.string.str_main_update_ok), 4000);
															}
															Effects effects = Effects.getInstance();
															effects.playSound(1);
															if (mVirator != null) {mVirator.vibrate(200);}
														}
													} catch (JSONException e) {
														e.printStackTrace();
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}

				// With no push title set, the tick drains the HTTP bridge and sends itself again
				// after 100 ms. A non-empty title disconnects MQTT, brings this app's task to the
				// front, waking the screen if it is off, and finishes, with no resend.
				if (SplashActivity.Baidu_PushTitle.length() == 0) {
					if (httpCommunityBridge != null) {
						// Reads every message the HTTP bridge has ready and only logs it; the loop
						// ends when RecvHttpCommunityBridgeData returns false.
						while (httpCommunityBridge.RecvHttpCommunityBridgeData() == true) {
							Logger.d("Timer 00 ReceiverEvent", "HttpCommunityBridge_cmdId   = " + httpCommunityBridge.HttpCommunityBridge_cmdId);
							Logger.d("Timer 00 ReceiverEvent", "HttpCommunityBridge_action  = " + httpCommunityBridge.HttpCommunityBridge_action);
							Logger.d("Timer 00 ReceiverEvent", "HttpCommunityBridge_data    = " + httpCommunityBridge.HttpCommunityBridge_data);
							Logger.d("Timer 00 ReceiverEvent", "HttpCommunityBridge_retData = " + httpCommunityBridge.HttpCommunityBridge_retData);
						}
					}
					Message msgx = new Message();
					msgx.what = 0;
					if (mMqttAdminVirtualEditActivityHandler != null) {
						mMqttAdminVirtualEditActivityHandler.sendMessageDelayed(msgx, 100);
					}
				} else {
					application.disconnect_unsubscribeToTopic();
					mMqttAdminVirtualEditActivityHandler_State = 2;
					ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
					// Scans running tasks for the first one whose top activity belongs to this
					// package, and acts only on that task.
					List<ActivityManager.RunningTaskInfo> tasksList = am.getRunningTasks(Integer.MAX_VALUE);
					if (!tasksList.isEmpty()) {
						int tasksListSize = tasksList.size();
						for (int i=0; i<tasksListSize; i++) {
							if (tasksList.get(i).topActivity.getPackageName().equals(getPackageName())) {
								Logger.d("### tasksList ###", " " + i + " = " + tasksList.get(i).topActivity.getPackageName());
								PowerManager _pm;
								_pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
								// With the screen off, a new keyguard lock is disabled and the
								// previous lock is re-enabled. A full wake lock with
								// ACQUIRE_CAUSES_WAKEUP is acquired and released at once to turn
								// the screen on; ON_AFTER_RELEASE keeps it lit for a while after
								// the release.
								if (_pm.isScreenOn() == false) {
									KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
									KeyguardManager.KeyguardLock keyguardLock = keyguardManager.newKeyguardLock("MyKeyguardLock");
									keyguardLock.disableKeyguard();
									if (mKeyguardLock != null) mKeyguardLock.reenableKeyguard();
									mKeyguardLock = keyguardLock;
									PowerManager.WakeLock mwakelock = _pm.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "Renova:MyWakeLock");
									mwakelock.acquire();
									mwakelock.release();
								}
								am.moveTaskToFront(tasksList.get(i).id, 0);
								break;
							}
						}
					}
					finish();
				}
				break;

			// Cases 1 and 3 to 14 only log. None of them sends itself again.
			case 1:  //onTimer01Set, 停用
				Logger.d(tag,"### MqttAdminVirtualEditActivity_onTimer01Set ###");

				break;

			// Closes the screen the same way as ShowExitAppDialog: disconnect, state 2, finish.
			case 2:  //onTimer02Set
				Logger.d(tag,"### MqttAdminVirtualEditActivity_onTimer02Set ###");

				application.disconnect_unsubscribeToTopic();
				mMqttAdminVirtualEditActivityHandler_State = 2;
				finish();

				break;

			case 3:  //onTimer03Set, 停用
				Logger.d(tag,"### MqttAdminVirtualEditActivity_onTimer03Set ###");

				break;

			case 4:  //onTimer04Set, 停用
				Logger.d(tag,"### MqttAdminVirtualEditActivity_onTimer04Set ###");

				break;

			case 5:  //onTimer05Set, 停用
				Logger.d(tag,"### MqttAdminVirtualEditActivity_onTimer05Set ###");

				break;

			case 6:  //onTimer06Set, 停用
				Logger.d(tag,"### MqttAdminVirtualEditActivity_onTimer06Set ###");

				break;

			case 7:  //onTimer07Set, 停用
				Logger.d(tag,"### MqttAdminVirtualEditActivity_onTimer07Set ###");

				break;

			case 8:  //onTimer08Set, 停用
				Logger.d(tag,"### MqttAdminVirtualEditActivity_onTimer08Set ###");

				break;

			case 9:  //onTimer09Set, 停用
				Logger.d(tag,"### MqttAdminVirtualEditActivity_onTimer09Set ###");

				break;

			case 10:  //onTimer0ASet, 停用
				Logger.d(tag,"### MqttAdminVirtualEditActivity_onTimer0ASet ###");

				break;

			case 11:  //onTimer0BSet, 停用
				Logger.d(tag,"### MqttAdminVirtualEditActivity_onTimer0BSet ###");

				break;

			case 12:  //onTimer0CSet, 停用
				Logger.d(tag,"### MqttAdminVirtualEditActivity_onTimer0CSet ###");

				break;

			case 13:  //onTimer0DSet, 停用
				Logger.d(tag,"### MqttAdminVirtualEditActivity_onTimer0DSet ###");

				break;

			case 14:  //onTimer0ESet, 停用
				Logger.d(tag,"### MqttAdminVirtualEditActivity_onTimer0ESet ###");

				break;

			// Once-a-second idle check. It counts up and exits at once if the message service
			// reports a status other than 1. Otherwise, after 120 ticks without a reset, about two
			// minutes, it exits; below that it sends itself again after one second.
			case 15:  //onTimer0FSet, 自動登出檢查
				Logger.d(tag,"### MqttAdminVirtualEditActivity_onTimer0FSet ### " + AutoTimeOut);

				AutoTimeOut++;

				// A null msgService skips the status check, leaving only the idle counter.
				if (MqttAdminActivity.msgService != null) {
					if (MqttAdminActivity.msgService.Get_Tutk_Statu() != 1) {
						ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
						List<ActivityManager.RunningTaskInfo> tasksList = am.getRunningTasks(Integer.MAX_VALUE);
						if (!tasksList.isEmpty()) {
							int tasksListSize = tasksList.size();
							for (int i = 0; i < tasksListSize; i++) {
								if (tasksList.get(i).topActivity.getPackageName().equals(getPackageName())) {
									Logger.d("### tasksList ###", " " + i + " = " + tasksList.get(i).topActivity.getPackageName());
									PowerManager _pm;
									_pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
									if (_pm.isScreenOn() == false) {
										KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
										KeyguardManager.KeyguardLock keyguardLock = keyguardManager.newKeyguardLock("MyKeyguardLock");
										keyguardLock.disableKeyguard();
										if (mKeyguardLock != null) mKeyguardLock.reenableKeyguard();
										mKeyguardLock = keyguardLock;
										PowerManager.WakeLock mwakelock = _pm.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "Renova:MyWakeLock");
										mwakelock.acquire();
										mwakelock.release();
									}
									am.moveTaskToFront(tasksList.get(i).id, 0);
									break;
								}
							}
						}
						application.disconnect_unsubscribeToTopic();
						mMqttAdminVirtualEditActivityHandler_State = 2;
						finish();
						// Returns without sending message 15 again, so the idle loop ends here.
						return;
					}
				}
				if (AutoTimeOut >= 120) {  //2分鐘自動登出
					ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
					List<ActivityManager.RunningTaskInfo> tasksList = am.getRunningTasks(Integer.MAX_VALUE);
					if (!tasksList.isEmpty()) {
						int tasksListSize = tasksList.size();
						for (int i = 0; i < tasksListSize; i++) {
							if (tasksList.get(i).topActivity.getPackageName().equals(getPackageName())) {
								Logger.d("### tasksList ###", " " + i + " = " + tasksList.get(i).topActivity.getPackageName());
								PowerManager _pm;
								_pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
								if (_pm.isScreenOn() == false) {
									KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
									KeyguardManager.KeyguardLock keyguardLock = keyguardManager.newKeyguardLock("MyKeyguardLock");
									keyguardLock.disableKeyguard();
									if (mKeyguardLock != null) mKeyguardLock.reenableKeyguard();
									mKeyguardLock = keyguardLock;
									PowerManager.WakeLock mwakelock = _pm.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "Renova:MyWakeLock");
									mwakelock.acquire();
									mwakelock.release();
								}
								am.moveTaskToFront(tasksList.get(i).id, 0);
								break;
							}
						}
					}
					// The counter is reset and Back is made unclickable so that a tap cannot start
					// a second exit. ShowExitAppDialog then finishes the screen, and message 15 is
					// not sent again.
					AutoTimeOut = 0;
					AdminVKsBack.setClickable(false);

					ShowExitAppDialog();
					break;
				} else {
					msg = new Message();
					msg.what = 15;
					if (mMqttAdminVirtualEditActivityHandler != null) {
						mMqttAdminVirtualEditActivityHandler.sendMessageDelayed(msg, 1000);
					}
					break;
				}

			}
		}
	};//震動
	
	/**
	 * Sets up the screen in a fixed order. It resets schedule state, loads and parses the selected
	 * key's record, binds the day buttons and pickers, and starts both handler loops. For the
	 * listed community IDs it then reconnects MQTT so that getSystem is sent.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Logger.d(tag, "### onCreate() ###");// for LogCat filter
		
		// VK_DB is static and would otherwise keep the value from an earlier instance. If VK_INDEX
		// is outside 1 to 4, it stays empty, and the parser falls back to defaults.
		VK_DB = "";
		VK_Enable = false;
		
		DAY_0	= 0;
		DAY_1	= 0;
		DAY_2	= 0; 
		DAY_3	= 0; 
		DAY_4	= 0; 
		DAY_5	= 0; 
		DAY_6	= 0; 
		
		xDAY_0	= 0;
		xDAY_1	= 0;
		xDAY_2	= 0; 
		xDAY_3	= 0; 
		xDAY_4	= 0; 
		xDAY_5	= 0; 
		xDAY_6	= 0; 
		
		// Defaults are 08:00 to 18:30 for the first schedule and 09:00 to 17:30 for the second, as
		// the string fields that submit reads hold them.
		StartTime	= "0800";
		start_strHour = "08";
		start_strMin  = "00";
		start_mHour	 = 8;
		start_mMin	 = 0;
		EndTime		= "1800";
		end_strHour  = "18";
		end_strMin	 = "30"; 
		end_mHour	 = 18;
		end_mMin	 = 30; 
		
		xStartTime	= "0900";
		xstart_strHour = "09";
		xstart_strMin  = "00";
		xstart_mHour	 = 9;
		xstart_mMin	 = 0;
		xEndTime		= "1700";
		xend_strHour  = "17";
		xend_strMin	 = "30"; 
		xend_mHour	 = 17;
		xend_mMin	 = 30; 
		
		UpdateFlag = false;
		
		// The application object holds the MQTT connection, readiness checks and reply queue used
		// by the handler.
		application = (MyApplication)getApplicationContext();
		
		AutoTimeOut = 0;
		
		mContext = MqttAdminVirtualEditActivity.this;
		
		// Captured before the network receiver is registered, so the first broadcast compares
		// against the IP in use when the screen opened.
		keepIP = ReegaService.g_ReegaServiceIP;
		
		// Loads registerRecords, which later code in onCreate reads through
		// MqttAdminActivity.registerRecordsIndex.
		gsf.InitDB();
		
		mReegaPref = getSharedPreferences("ReegaPrefs", 0);
		
		setContentView(R.layout.activity_admin_vk_edit);
		
		mVirator = (Vibrator)mContext.getSystemService(Context.VIBRATOR_SERVICE);
		
		AdminVKsBack = (Button) findViewById(R.id.AdminVKsBack);
		AdminVKsTitleName = (TextView) findViewById(R.id.AdminVKsTitleName);
		title_layout = (RelativeLayout) findViewById(R.id.title_layout);
		
		AdminVKsTitleName.setTypeface(SplashActivity.Roboto_Light);		//使用Roboto字體
        
		AdminVKsBack.setVisibility(View.VISIBLE);
		
		// Back is disabled before exiting so that repeated taps do not run the exit twice.
		AdminVKsBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	AdminVKsBack.setClickable(false);
                ShowExitAppDialog();
            }
        });
		
		// VK_INDEX picks both the title and the stored record. Any other value keeps the default
		// title and an empty VK_DB.
		switch(MqttAdminVirtualActivity.VK_INDEX)
		{
			case 1:
				AdminVKsTitleName.setText(getResources().getString(R.string.str_main_vr1));
				VK_DB = MqttAdminVirtualActivity.VK1_DB;
			break;
			case 2:
				AdminVKsTitleName.setText(getResources().getString(R.string.str_main_vr2));
				VK_DB = MqttAdminVirtualActivity.VK2_DB;
			break;
			case 3:
				AdminVKsTitleName.setText(getResources().getString(R.string.str_main_vr3));
				VK_DB = MqttAdminVirtualActivity.VK3_DB;
			break;
			case 4:
				AdminVKsTitleName.setText(getResources().getString(R.string.str_main_vr4));
				VK_DB = MqttAdminVirtualActivity.VK4_DB;
			break;								
		}
		
		/* 網路廣播接收 */
	    mContext.registerReceiver(networkChangeReceiver, new IntentFilter(
                ConnectivityManager.CONNECTIVITY_ACTION));
		
		// The DST row is hidden. The checkbox still receives the value from getSystem replies and
		// is read when a setSystem request is sent.
		dst_layout = (RelativeLayout) findViewById(R.id.dst_layout);		//「立即執行」
		dst_chk = (CheckBox) findViewById(R.id.dst_chk);
		dst_txt = (TextView) findViewById(R.id.dst_txt);
		dst_txt.setTypeface(SplashActivity.Roboto_Light);		//使用Roboto字體
		dst_layout1 = (LinearLayout) findViewById(R.id.dst_layout1);
		
		dst_chk.setChecked(false);
		dst_layout.setVisibility(View.GONE);
		dst_layout1.setVisibility(View.GONE);
		
		// The click only sets the request flag and reconnects. Message 0 publishes DST on a later
		// tick, once MQTT and the device both report ready.
		dst_chk.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
				//設定更新防洪旗標
				UpdateFlag_setSystem = true;
				//*** 連線MQTT ***//
				//取得最新的IP再連線MQTT
				if(gsf.registerRecords == null)
					gsf.InitDB();
				// Disconnect, refresh the domain IP, then connect. The same sequence appears in
				// onCreate and on submit, and it is what triggers each flagged request.
				application.disconnect_unsubscribeToTopic();
				if(gsf.registerRecords == null)
					gsf.InitDB();
				gsf.CheckDomainIP(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(), gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn());
				application.startConnect(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
						 gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(),
						 gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID(),
						 gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUID(),
						 gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn());

			}
		});
		
		submit_btn = (Button) findViewById(R.id.submit_btn);
		
		day0_btn = (Button) findViewById(R.id.day0_btn);
		day1_btn = (Button) findViewById(R.id.day1_btn);
		day2_btn = (Button) findViewById(R.id.day2_btn);
		day3_btn = (Button) findViewById(R.id.day3_btn);
		day4_btn = (Button) findViewById(R.id.day4_btn);
		day5_btn = (Button) findViewById(R.id.day5_btn);
		day6_btn = (Button) findViewById(R.id.day6_btn);
		
		xday0_btn = (Button) findViewById(R.id.xday0_btn);
		xday1_btn = (Button) findViewById(R.id.xday1_btn);
		xday2_btn = (Button) findViewById(R.id.xday2_btn);
		xday3_btn = (Button) findViewById(R.id.xday3_btn);
		xday4_btn = (Button) findViewById(R.id.xday4_btn);
		xday5_btn = (Button) findViewById(R.id.xday5_btn);
		xday6_btn = (Button) findViewById(R.id.xday6_btn);
		
		start_txt = (TextView) findViewById(R.id.start_txt);
		end_txt = (TextView) findViewById(R.id.end_txt);
		
		start_txt.setTypeface(SplashActivity.Roboto_Light);		//使用Roboto字體
		end_txt.setTypeface(SplashActivity.Roboto_Light);
		
		xstart_txt = (TextView) findViewById(R.id.xstart_txt);
		xend_txt = (TextView) findViewById(R.id.xend_txt);
		
		xstart_txt.setTypeface(SplashActivity.Roboto_Light);		//使用Roboto字體
		xend_txt.setTypeface(SplashActivity.Roboto_Light);
		
		/* VK_DB */
		Logger.d("###", VK_DB);
		// Expects eight comma fields: enable, seven day flags, HHMM start, HHMM end, then the
		// second schedule's days, start and end, then a timestamp. Fewer than eight fields,
		// including an empty string, which splits into one field, gives all defaults. Example:
		// "1,0111110,0830,1730,0000011,1000,1400,T" sets DAY_1 to DAY_5 with 08:30 to 17:30.
		String []sub_s = VK_DB.split(",", 30);
		Logger.d("###", "sub_s = " + sub_s.length);
		/* 沒資料要建一組 */
		if(sub_s.length < 8)
		{
			VK_Enable = false;
			
			DAY_0	= 0;
			DAY_1	= 0;
			DAY_2	= 0; 
			DAY_3	= 0; 
			DAY_4	= 0; 
			DAY_5	= 0; 
			DAY_6	= 0; 
			
			xDAY_0	= 0;
			xDAY_1	= 0;
			xDAY_2	= 0; 
			xDAY_3	= 0; 
			xDAY_4	= 0; 
			xDAY_5	= 0; 
			xDAY_6	= 0; 
			
			StartTime	= "0800";
			start_strHour = "08";
			start_strMin  = "00";
			start_mHour	 = 8;
			start_mMin	 = 0;
			EndTime		= "1800";
			end_strHour  = "18";
			end_strMin	 = "30"; 
			end_mHour	 = 18;
			end_mMin	 = 30; 
			
			xStartTime	= "0900";
			xstart_strHour = "09";
			xstart_strMin  = "00";
			xstart_mHour	 = 9;
			xstart_mMin	 = 0;
			xEndTime		= "1700";
			xend_strHour  = "17";
			xend_strMin	 = "30"; 
			xend_mHour	 = 17;
			xend_mMin	 = 30; 
		}
		else
		{
			if( sub_s[0].compareTo("1") == 0)
				VK_Enable = true;
			else
				VK_Enable = false;
			Logger.d("###", "sub_s[1].length() = " + sub_s[1].length());
			// A day field that is not exactly seven characters turns every day off. Otherwise a
			// character equal to "1" turns that day on, and any other character turns it off.
			if(sub_s[1].length() != 7)
			{
				DAY_0	= 0;
				DAY_1	= 0;
				DAY_2	= 0; 
				DAY_3	= 0; 
				DAY_4	= 0; 
				DAY_5	= 0; 
				DAY_6	= 0; 
				
			}
			else
			{
				if( sub_s[1].substring(0, 1).compareTo("1") == 0)
					DAY_0 = 1;
				else
					DAY_0 = 0;
				if( sub_s[1].substring(1, 2).compareTo("1") == 0)
					DAY_1 = 1;
				else
					DAY_1 = 0;
				if( sub_s[1].substring(2, 3).compareTo("1") == 0)
					DAY_2 = 1;
				else
					DAY_2 = 0;
				if( sub_s[1].substring(3, 4).compareTo("1") == 0)
					DAY_3 = 1;
				else
					DAY_3 = 0;
				if( sub_s[1].substring(4, 5).compareTo("1") == 0)
					DAY_4 = 1;
				else
					DAY_4 = 0;
				if( sub_s[1].substring(5, 6).compareTo("1") == 0)
					DAY_5 = 1;
				else
					DAY_5 = 0;
				if( sub_s[1].substring(6).compareTo("1") == 0)
					DAY_6 = 1;
				else
					DAY_6 = 0;
				
			}
			// A time field that is not four characters gives the default. Each character is parsed
			// as a digit: "0830" gives 0*10+8 = 8 hours and 3*10+0 = 30 minutes. A non-digit
			// character makes Integer.valueOf throw, which is not caught here.
			if(sub_s[2].length() != 4)
			{
				StartTime	= "0800";
				start_strHour = "08";
				start_strMin  = "00";
				start_mHour	 = 8;
				start_mMin	 = 0;
			}
			else
			{
				StartTime = sub_s[2];
				char strTime[] = StartTime.toCharArray();
				char startmHour1 = strTime[0];
				char startmHour2 = strTime[1];
				char startmMin1 = strTime[2];
				char startmMin2 = strTime[3];
				start_strHour = String.valueOf(startmHour1) + String.valueOf(startmHour2);
				start_strMin = String.valueOf(startmMin1) + String.valueOf(startmMin2);
				start_mHour = Integer.valueOf(String.valueOf(startmHour1)) * 10 + Integer.valueOf(String.valueOf(startmHour2));
				start_mMin = Integer.valueOf(String.valueOf(startmMin1)) * 10 + Integer.valueOf(String.valueOf(startmMin2));
			}
			Logger.d("###", "start_strHour = " + start_strHour);
			Logger.d("###", "start_strMin = " + start_strMin);
			Logger.d("###", "start_mHour = " + start_mHour);
			Logger.d("###", "start_mMin = " + start_mMin);
			// Same four-digit parse for the first schedule's end time, with 18:30 as the fallback.
			if(sub_s[3].length() != 4)
			{
				EndTime		= "1800";
				end_strHour  = "18";
				end_strMin	 = "30"; 
				end_mHour	 = 18;
				end_mMin	 = 30; 
			}
			else
			{
				EndTime = sub_s[3];
				char strTime[] = EndTime.toCharArray();
				char startmHour1 = strTime[0];
				char startmHour2 = strTime[1];
				char startmMin1 = strTime[2];
				char startmMin2 = strTime[3];
				end_strHour = String.valueOf(startmHour1) + String.valueOf(startmHour2);
				end_strMin = String.valueOf(startmMin1) + String.valueOf(startmMin2);
				end_mHour = Integer.valueOf(String.valueOf(startmHour1)) * 10 + Integer.valueOf(String.valueOf(startmHour2));
				end_mMin = Integer.valueOf(String.valueOf(startmMin1)) * 10 + Integer.valueOf(String.valueOf(startmMin2));
			}
			Logger.d("###", "end_strHour = " + end_strHour);
			Logger.d("###", "end_strMin = " + end_strMin);
			Logger.d("###", "end_mHour = " + end_mHour);
			Logger.d("###", "end_mMin = " + end_mMin);
			Logger.d("###", "sub_s[4].length() = " + sub_s[4].length());
			// The second schedule's day flags come from the fifth field and follow the same
			// seven-character rule.
			if(sub_s[4].length() != 7)
			{
				xDAY_0	= 0;
				xDAY_1	= 0;
				xDAY_2	= 0; 
				xDAY_3	= 0; 
				xDAY_4	= 0; 
				xDAY_5	= 0; 
				xDAY_6	= 0; 
				
			}
			else
			{
				if( sub_s[4].substring(0, 1).compareTo("1") == 0)
					xDAY_0 = 1;
				else
					xDAY_0 = 0;
				if( sub_s[4].substring(1, 2).compareTo("1") == 0)
					xDAY_1 = 1;
				else
					xDAY_1 = 0;
				if( sub_s[4].substring(2, 3).compareTo("1") == 0)
					xDAY_2 = 1;
				else
					xDAY_2 = 0;
				if( sub_s[4].substring(3, 4).compareTo("1") == 0)
					xDAY_3 = 1;
				else
					xDAY_3 = 0;
				if( sub_s[4].substring(4, 5).compareTo("1") == 0)
					xDAY_4 = 1;
				else
					xDAY_4 = 0;
				if( sub_s[4].substring(5, 6).compareTo("1") == 0)
					xDAY_5 = 1;
				else
					xDAY_5 = 0;
				if( sub_s[4].substring(6).compareTo("1") == 0)
					xDAY_6 = 1;
				else
					xDAY_6 = 0;
				
			}
			// The second schedule's start time is parsed like the first schedule's, with 09:00 as
			// the fallback.
			if(sub_s[5].length() != 4)
			{
				xStartTime	= "0900";
				xstart_strHour = "09";
				xstart_strMin  = "00";
				xstart_mHour	 = 9;
				xstart_mMin	 = 0;
			}
			else
			{
				xStartTime = sub_s[5];
				char xstrTime[] = xStartTime.toCharArray();
				char startmHour1 = xstrTime[0];
				char startmHour2 = xstrTime[1];
				char startmMin1 = xstrTime[2];
				char startmMin2 = xstrTime[3];
				xstart_strHour = String.valueOf(startmHour1) + String.valueOf(startmHour2);
				xstart_strMin = String.valueOf(startmMin1) + String.valueOf(startmMin2);
				xstart_mHour = Integer.valueOf(String.valueOf(startmHour1)) * 10 + Integer.valueOf(String.valueOf(startmHour2));
				xstart_mMin = Integer.valueOf(String.valueOf(startmMin1)) * 10 + Integer.valueOf(String.valueOf(startmMin2));
			}
			Logger.d("###", "start_strHour = " + xstart_strHour);
			Logger.d("###", "start_strMin = " + xstart_strMin);
			Logger.d("###", "start_mHour = " + xstart_mHour);
			Logger.d("###", "start_mMin = " + xstart_mMin);
			// The second schedule's end time, with 17:30 as the fallback.
			if(sub_s[6].length() != 4)
			{
				xEndTime		= "1700";
				xend_strHour  = "17";
				xend_strMin	 = "30"; 
				xend_mHour	 = 17;
				xend_mMin	 = 30; 
			}
			else
			{
				xEndTime = sub_s[6];
				char xstrTime[] = xEndTime.toCharArray();
				char xstartmHour1 = xstrTime[0];
				char xstartmHour2 = xstrTime[1];
				char xstartmMin1 = xstrTime[2];
				char xstartmMin2 = xstrTime[3];
				xend_strHour = String.valueOf(xstartmHour1) + String.valueOf(xstartmHour2);
				xend_strMin = String.valueOf(xstartmMin1) + String.valueOf(xstartmMin2);
				xend_mHour = Integer.valueOf(String.valueOf(xstartmHour1)) * 10 + Integer.valueOf(String.valueOf(xstartmHour2));
				xend_mMin = Integer.valueOf(String.valueOf(xstartmMin1)) * 10 + Integer.valueOf(String.valueOf(xstartmMin2));
			}
			Logger.d("###", "end_strHour = " + xend_strHour);
			Logger.d("###", "end_strMin = " + xend_strMin);
			Logger.d("###", "end_mHour = " + xend_mHour);
			Logger.d("###", "end_mMin = " + xend_mMin);
		}
		
		// Paints each day button from its parsed flag, so the screen opens showing the stored
		// schedule.
		if(DAY_0 == 1)
			day0_btn.setBackgroundResource(R.drawable.day_on);
		else
			day0_btn.setBackgroundResource(R.drawable.day_off);
		if(DAY_1 == 1)
			day1_btn.setBackgroundResource(R.drawable.day_on);
		else
			day1_btn.setBackgroundResource(R.drawable.day_off);
		if(DAY_2 == 1)
			day2_btn.setBackgroundResource(R.drawable.day_on);
		else
			day2_btn.setBackgroundResource(R.drawable.day_off);
		if(DAY_3 == 1)
			day3_btn.setBackgroundResource(R.drawable.day_on);
		else
			day3_btn.setBackgroundResource(R.drawable.day_off);
		if(DAY_4 == 1)
			day4_btn.setBackgroundResource(R.drawable.day_on);
		else
			day4_btn.setBackgroundResource(R.drawable.day_off);
		if(DAY_5 == 1)
			day5_btn.setBackgroundResource(R.drawable.day_on);
		else
			day5_btn.setBackgroundResource(R.drawable.day_off);
		if(DAY_6 == 1)
			day6_btn.setBackgroundResource(R.drawable.day_on);
		else
			day6_btn.setBackgroundResource(R.drawable.day_off);
		
		if(xDAY_0 == 1)
			xday0_btn.setBackgroundResource(R.drawable.day_on);
		else
			xday0_btn.setBackgroundResource(R.drawable.day_off);
		if(xDAY_1 == 1)
			xday1_btn.setBackgroundResource(R.drawable.day_on);
		else
			xday1_btn.setBackgroundResource(R.drawable.day_off);
		if(xDAY_2 == 1)
			xday2_btn.setBackgroundResource(R.drawable.day_on);
		else
			xday2_btn.setBackgroundResource(R.drawable.day_off);
		if(xDAY_3 == 1)
			xday3_btn.setBackgroundResource(R.drawable.day_on);
		else
			xday3_btn.setBackgroundResource(R.drawable.day_off);
		if(xDAY_4 == 1)
			xday4_btn.setBackgroundResource(R.drawable.day_on);
		else
			xday4_btn.setBackgroundResource(R.drawable.day_off);
		if(xDAY_5 == 1)
			xday5_btn.setBackgroundResource(R.drawable.day_on);
		else
			xday5_btn.setBackgroundResource(R.drawable.day_off);
		if(xDAY_6 == 1)
			xday6_btn.setBackgroundResource(R.drawable.day_on);
		else
			xday6_btn.setBackgroundResource(R.drawable.day_off);
		
		// Each day button flips its flag between 0 and 1, repaints from the new value, and resets
		// the idle counter. The flags are read only when the record is rebuilt on confirm.
		day0_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	AutoTimeOut = 0;
				if(DAY_0 == 0)
					DAY_0 = 1;
				else
					DAY_0 = 0;
				if(DAY_0 == 1)
					day0_btn.setBackgroundResource(R.drawable.day_on);
				else
					day0_btn.setBackgroundResource(R.drawable.day_off);
			}
		});
		
		day1_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
				AutoTimeOut = 0;
				if(DAY_1 == 0)
					DAY_1 = 1;
				else
					DAY_1 = 0;
				if(DAY_1 == 1)
					day1_btn.setBackgroundResource(R.drawable.day_on);
				else
					day1_btn.setBackgroundResource(R.drawable.day_off);

			}
		});
		
		day2_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	AutoTimeOut = 0;
				if(DAY_2 == 0)
					DAY_2 = 1;
				else
					DAY_2 = 0;
				if(DAY_2 == 1)
					day2_btn.setBackgroundResource(R.drawable.day_on);
				else
					day2_btn.setBackgroundResource(R.drawable.day_off);

			}
		});
		
		day3_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	AutoTimeOut = 0;
				if(DAY_3 == 0)
					DAY_3 = 1;
				else
					DAY_3 = 0;
				if(DAY_3 == 1)
					day3_btn.setBackgroundResource(R.drawable.day_on);
				else
					day3_btn.setBackgroundResource(R.drawable.day_off);

			}
		});
		
		day4_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	AutoTimeOut = 0;
				if(DAY_4 == 0)
					DAY_4 = 1;
				else
					DAY_4 = 0;
				if(DAY_4 == 1)
					day4_btn.setBackgroundResource(R.drawable.day_on);
				else
					day4_btn.setBackgroundResource(R.drawable.day_off);

			}
		});
		
		day5_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	AutoTimeOut = 0;
				if(DAY_5 == 0)
					DAY_5 = 1;
				else
					DAY_5 = 0;
				if(DAY_5 == 1)
					day5_btn.setBackgroundResource(R.drawable.day_on);
				else
					day5_btn.setBackgroundResource(R.drawable.day_off);

			}
		});
		
		day6_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	AutoTimeOut = 0;
				if(DAY_6 == 0)
					DAY_6 = 1;
				else
					DAY_6 = 0;
				if(DAY_6 == 1)
					day6_btn.setBackgroundResource(R.drawable.day_on);
				else
					day6_btn.setBackgroundResource(R.drawable.day_off);
			}
		});
		
		// The second schedule's buttons work the same way on the xDAY flags.
		xday0_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	AutoTimeOut = 0;
				if(xDAY_0 == 0)
					xDAY_0 = 1;
				else
					xDAY_0 = 0;
				if(xDAY_0 == 1)
					xday0_btn.setBackgroundResource(R.drawable.day_on);
				else
					xday0_btn.setBackgroundResource(R.drawable.day_off);
			}
		});
		
		xday1_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
				AutoTimeOut = 0;
				if(xDAY_1 == 0)
					xDAY_1 = 1;
				else
					xDAY_1 = 0;
				if(xDAY_1 == 1)
					xday1_btn.setBackgroundResource(R.drawable.day_on);
				else
					xday1_btn.setBackgroundResource(R.drawable.day_off);

			}
		});
		
		xday2_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	AutoTimeOut = 0;
				if(xDAY_2 == 0)
					xDAY_2 = 1;
				else
					xDAY_2 = 0;
				if(xDAY_2 == 1)
					xday2_btn.setBackgroundResource(R.drawable.day_on);
				else
					xday2_btn.setBackgroundResource(R.drawable.day_off);

			}
		});
		
		xday3_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	AutoTimeOut = 0;
				if(xDAY_3 == 0)
					xDAY_3 = 1;
				else
					xDAY_3 = 0;
				if(xDAY_3 == 1)
					xday3_btn.setBackgroundResource(R.drawable.day_on);
				else
					xday3_btn.setBackgroundResource(R.drawable.day_off);

			}
		});
		
		xday4_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	AutoTimeOut = 0;
				if(xDAY_4 == 0)
					xDAY_4 = 1;
				else
					xDAY_4 = 0;
				if(xDAY_4 == 1)
					xday4_btn.setBackgroundResource(R.drawable.day_on);
				else
					xday4_btn.setBackgroundResource(R.drawable.day_off);

			}
		});
		
		xday5_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	AutoTimeOut = 0;
				if(xDAY_5 == 0)
					xDAY_5 = 1;
				else
					xDAY_5 = 0;
				if(xDAY_5 == 1)
					xday5_btn.setBackgroundResource(R.drawable.day_on);
				else
					xday5_btn.setBackgroundResource(R.drawable.day_off);

			}
		});
		
		xday6_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	AutoTimeOut = 0;
				if(xDAY_6 == 0)
					xDAY_6 = 1;
				else
					xDAY_6 = 0;
				if(xDAY_6 == 1)
					xday6_btn.setBackgroundResource(R.drawable.day_on);
				else
					xday6_btn.setBackgroundResource(R.drawable.day_off);
			}
		});
		
		
		// Builds zero-padded labels "00" to "23" and "00" to "59", matching the two-digit strings
		// the parser produces, so the stored values can be selected.
		List<String> starthour = new ArrayList<String>();
		List<String> startminute = new ArrayList<String>();
		for(int i = 0;i < 24;i ++){
			if(i < 10)
				starthour.add("0" + i);
			else
				starthour.add("" + i);
        }
		for(int i = 0;i < 60;i ++){
			if(i < 10)
				startminute.add("0" + i);
			else
				startminute.add("" + i);
        }
		start_hour_pv = (PickerView) findViewById(R.id.start_hour_pv);
	    start_minute_pv = (PickerView) findViewById(R.id.start_minute_pv);
	    start_hour_pv.setData(starthour);
	    // A selection stores the label text directly. Submit joins these texts, so they must stay
	    // two digits.
	    start_hour_pv.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
            	AutoTimeOut = 0;
                start_strHour = text;
                /*紀錄使用者時間*/
                Logger.e("###", "##############################");
                Logger.e("###", "### start_strHour = " + start_strHour);
                Logger.e("###", "##############################");

            }
		});
	    // Preselects the parsed or default hour; the label must be one of the list entries built
	    // above.
	    start_hour_pv.setSelected(start_strHour);
	    
	    start_minute_pv.setData(startminute);
	    start_minute_pv.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
            	AutoTimeOut = 0;
                start_strMin = text;
                /*紀錄使用者時間*/
                Logger.e("###", "##############################");
                Logger.e("###", "### start_strMin = " + start_strMin);
                Logger.e("###", "##############################");

            }
		});
	    start_minute_pv.setSelected(start_strMin);
	    
	    List<String> endhour = new ArrayList<String>();
	    List<String> endminute = new ArrayList<String>();
	    
	    for(int i = 0;i < 24;i ++){
			if(i < 10)
				endhour.add("0" + i);
			else
				endhour.add("" + i);	
		}
	    for(int i = 0;i < 60;i ++){
			if(i < 10)
				endminute.add("0" + i);
			else
				endminute.add("" + i);	
		}   
	    // The end pickers are wired the same way and write end_strHour and end_strMin.
	    end_hour_pv = (PickerView) findViewById(R.id.end_hour_pv);
	    end_minute_pv = (PickerView) findViewById(R.id.end_minute_pv);
	    end_hour_pv.setData(endhour);
	    end_hour_pv.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
            	AutoTimeOut = 0;
            	end_strHour = text;
                /*紀錄使用者時間*/
                Logger.e("###", "##############################");
                Logger.e("###", "### end_strHour = " + end_strHour);
                Logger.e("###", "##############################");
            	
            }
		});
	    end_hour_pv.setSelected(end_strHour);
	    end_minute_pv.setData(endminute);
	    end_minute_pv.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
            	AutoTimeOut = 0;
            	end_strMin = text;
                /*紀錄使用者時間*/
                Logger.e("###", "##############################");
                Logger.e("###", "### end_strMin = " + end_strMin);
                Logger.e("###", "##############################");
            }
		});
	    end_minute_pv.setSelected(end_strMin);
	    
	    
	    List<String> xstarthour = new ArrayList<String>();
		List<String> xstartminute = new ArrayList<String>();
		for(int i = 0;i < 24;i ++){
			if(i < 10)
				xstarthour.add("0" + i);
			else
				xstarthour.add("" + i);
        }
		for(int i = 0;i < 60;i ++){
			if(i < 10)
				xstartminute.add("0" + i);
			else
				xstartminute.add("" + i);
        }
		// The second schedule's pickers write the x-prefixed string fields in the same way.
		xstart_hour_pv = (PickerView) findViewById(R.id.xstart_hour_pv);
	    xstart_minute_pv = (PickerView) findViewById(R.id.xstart_minute_pv);
	    xstart_hour_pv.setData(xstarthour);
	    xstart_hour_pv.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
            	AutoTimeOut = 0;
                xstart_strHour = text;
                /*紀錄使用者時間*/
                Logger.e("###", "##############################");
                Logger.e("###", "### xstart_strHour = " + xstart_strHour);
                Logger.e("###", "##############################");

            }
		});
	    xstart_hour_pv.setSelected(xstart_strHour);
	    
	    xstart_minute_pv.setData(xstartminute);
	    xstart_minute_pv.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
            	AutoTimeOut = 0;
            	xstart_strMin = text;
                /*紀錄使用者時間*/
                Logger.e("###", "##############################");
                Logger.e("###", "### xstart_strMin = " + xstart_strMin);
                Logger.e("###", "##############################");

            }
		});
	    xstart_minute_pv.setSelected(xstart_strMin);
	    
	    List<String> xendhour = new ArrayList<String>();
	    List<String> xendminute = new ArrayList<String>();
	    
	    for(int i = 0;i < 24;i ++){
			if(i < 10)
				xendhour.add("0" + i);
			else
				xendhour.add("" + i);	
		}
	    for(int i = 0;i < 60;i ++){
			if(i < 10)
				xendminute.add("0" + i);
			else
				xendminute.add("" + i);	
		}   
	    xend_hour_pv = (PickerView) findViewById(R.id.xend_hour_pv);
	    xend_minute_pv = (PickerView) findViewById(R.id.xend_minute_pv);
	    xend_hour_pv.setData(xendhour);
	    xend_hour_pv.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
            	AutoTimeOut = 0;
            	xend_strHour = text;
                /*紀錄使用者時間*/
                Logger.e("###", "##############################");
                Logger.e("###", "###x end_strHour = " + xend_strHour);
                Logger.e("###", "##############################");
            	
            }
		});
	    xend_hour_pv.setSelected(xend_strHour);
	    xend_minute_pv.setData(xendminute);
	    xend_minute_pv.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
            	AutoTimeOut = 0;
            	xend_strMin = text;
                /*紀錄使用者時間*/
                Logger.e("###", "##############################");
                Logger.e("###", "### xend_strMin = " + xend_strMin);
                Logger.e("###", "##############################");
            }
		});
	    xend_minute_pv.setSelected(xend_strMin);
	    
		/*更新VK*/
	    submit_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	AutoTimeOut = 0;
            	// Joins HH and MM and compares them as integers, so "0830" gives 830 and "1730"
            	// gives 1730. Start must be strictly earlier than end in both schedules. Equal
            	// times, and ranges crossing midnight such as 22:00 to 02:00 (2200 is not less
            	// than 200), are rejected with the error toast.
            	if(Integer.valueOf(start_strHour + start_strMin) >=  Integer.valueOf(end_strHour + end_strMin))
            	{
            		CustomToast.showToast(mContext, 
                			getResources().getString(R.string.str_main_vr_error) , 4000);
            		Effects.getInstance().playSound(2);
            	}
            	else
            	{
            		if(Integer.valueOf(xstart_strHour + xstart_strMin) >=  Integer.valueOf(xend_strHour + xend_strMin))
                	{
                		CustomToast.showToast(mContext, 
                    			getResources().getString(R.string.str_main_vr_error) , 4000);
                		Effects.getInstance().playSound(2);
                	}
                	else
					{
						// Only a valid pair of ranges reaches the confirmation dialog; the record
						// is built only when the user confirms.
						ShowDeleteDialog();
					}
            	}
			}
		});
	    
	    changeStatusBarColor();
	    
	    
	    /* 初始化Handler */
	    mMqttAdminVirtualEditActivityHandler_State = 1;
	    // State 1 is set first so that the first ticks are not dropped. Tick 0 starts after 100 ms
	    // and the idle tick after one second.
	    Message mTempMessage0 = new Message();
	    mTempMessage0.what = 0;
	    if(mMqttAdminVirtualEditActivityHandler != null)
	    	mMqttAdminVirtualEditActivityHandler.sendMessageDelayed(mTempMessage0, 100);
	    
	    Message mTempMessage15 = new Message();
	    mTempMessage15.what = 15;
	    if(mMqttAdminVirtualEditActivityHandler != null)
	    	mMqttAdminVirtualEditActivityHandler.sendMessageDelayed(mTempMessage15, 1000);
		
		// Requests the system info only in debug builds or for the three listed six-character
		// prefixes. The community ID must have at least six characters.
		if(SplashActivity.DEBUG || 
		gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID().substring(0,6).compareTo("886925") == 0	||
		gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID().substring(0,6).compareTo("886926") == 0	||
		gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID().substring(0,6).compareTo("886921") == 0)
		{
			// The flag is set before the reconnect so that the first tick with both readiness
			// checks true publishes getSystem.
			UpdateFlag_getSystem = true;
			if(gsf.registerRecords == null)
				gsf.InitDB();
			application.disconnect_unsubscribeToTopic();
			if(gsf.registerRecords == null)
				gsf.InitDB();
			gsf.CheckDomainIP(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
						gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn());
			application.startConnect(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
									 gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(),
									 gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID(),
									 gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUID(),
									 gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn());
		}
	}

    /**
     * Builds a non-cancellable confirmation dialog from the delete-confirm layout. The first
     * button only closes it. The second builds the QR payload and the new record, sets UpdateFlag
     * and reconnects MQTT, so message 0 sends the modify command.
     */
    private void ShowDeleteDialog() {
        if (deleteDialog != null) {
            deleteDialog.dismiss();
            deleteDialog = null;
        }

        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.activity_delete_all_registers_confirm, (ViewGroup) findViewById(R.id.delete_member_dialog));
        TextView textView0 = (TextView) layout.findViewById(R.id.delete_member_text0);
        textView0.setText("\n\n "+getResources().getString(R.string.str_main_vr_qr_comfirm)+" \n\n");
        Button button1 = (Button) layout.findViewById(R.id.delete_member_btn1);
        Button button2 = (Button) layout.findViewById(R.id.delete_member_btn2);

        button1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (deleteDialog != null) {
                    deleteDialog.dismiss();
                    deleteDialog = null;
                }

            }
        });
        button2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (deleteDialog != null) {
                    deleteDialog.dismiss();
                    deleteDialog = null;
                }

                // One timestamp feeds both forms: the 14-digit registration time used in the QR
                // payload and record, and a slash-and-colon form written to
                // MqttAdminVirtualQrActivity.datetime.
                long ltime = new Date().getTime();
                // Timestamp as yyyyMMddHHmmss
                String RegistrationTime =  String.format("%tY%tm%td%tT", ltime, ltime, ltime, ltime).replace(":","");

                MqttAdminVirtualQrActivity.datetime =  String.format("%tY/%tm/%td %tT", ltime, ltime, ltime, ltime);

                // Example: key 2 gives "T,ID,ECard,VK2", where T is the 14-digit registration
                // time. A VK_INDEX outside 1 to 4 leaves VK_QR unchanged.
                switch(MqttAdminVirtualActivity.VK_INDEX)
                {
                    case 1:
                        VK_QR=RegistrationTime+","+gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID()+","+gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getECard()+",VK1";
                        break;
                    case 2:
                        VK_QR=RegistrationTime+","+gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID()+","+gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getECard()+",VK2";
                        break;
                    case 3:
                        VK_QR=RegistrationTime+","+gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID()+","+gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getECard()+",VK3";
                        break;
                    case 4:
                        VK_QR=RegistrationTime+","+gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID()+","+gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getECard()+",VK4";
                        break;
                }
                Logger.d("### QR ###","VK_QR = "+VK_QR);

                // Day flags and time ranges of both schedules, followed by the timestamp
                VK_DB =  "1,";

                // Example: first schedule Monday to Friday in the DAY_1 to DAY_5 positions from
                // 08:30 to 17:30, second schedule DAY_5 and DAY_6 from 10:00 to 14:00, giving
                // "1,0111110,0830,1730,0000011,1000,1400,T". onCreate parses exactly this layout.
                VK_DB = (DAY_0 ==1) ? VK_DB+"1" : VK_DB+"0";
                VK_DB = (DAY_1 ==1) ? VK_DB+"1" : VK_DB+"0";
                VK_DB = (DAY_2 ==1) ? VK_DB+"1" : VK_DB+"0";
                VK_DB = (DAY_3 ==1) ? VK_DB+"1" : VK_DB+"0";
                VK_DB = (DAY_4 ==1) ? VK_DB+"1" : VK_DB+"0";
                VK_DB = (DAY_5 ==1) ? VK_DB+"1" : VK_DB+"0";
                VK_DB = (DAY_6 ==1) ? VK_DB+"1," : VK_DB+"0,";
                VK_DB = VK_DB+ start_strHour+ start_strMin +","+end_strHour+end_strMin+",";

                VK_DB = (xDAY_0 ==1) ? VK_DB+"1" : VK_DB+"0";
                VK_DB = (xDAY_1 ==1) ? VK_DB+"1" : VK_DB+"0";
                VK_DB = (xDAY_2 ==1) ? VK_DB+"1" : VK_DB+"0";
                VK_DB = (xDAY_3 ==1) ? VK_DB+"1" : VK_DB+"0";
                VK_DB = (xDAY_4 ==1) ? VK_DB+"1" : VK_DB+"0";
                VK_DB = (xDAY_5 ==1) ? VK_DB+"1" : VK_DB+"0";
                VK_DB = (xDAY_6 ==1) ? VK_DB+"1," : VK_DB+"0,";
                VK_DB = VK_DB+ xstart_strHour+ xstart_strMin +","+xend_strHour+xend_strMin+","+RegistrationTime;
                Logger.d("### QR ###","VK_DB = "+VK_DB);

                // VK_DB now holds the new record, but VKn_DB is updated only when a successful
                // modify reply arrives. A failed reply leaves the stored value as it was.
                UpdateFlag = true;

                if (gsf.registerRecords == null) {
                    gsf.InitDB();
                }

                // Reconnecting makes message 0 see both readiness checks true again, which
                // publishes the modify command with this VK_DB.
                application.disconnect_unsubscribeToTopic();
                if (gsf.registerRecords == null) {
                    gsf.InitDB();
                }

                gsf.CheckDomainIP(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn());
                application.startConnect(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                        gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(),
                        gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID(),
                        gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUID(),
                        gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn());

            }
        });

        textView0.setTypeface(SplashActivity.Roboto_Light);
        button1.setTypeface(SplashActivity.Roboto_Light);
        button2.setTypeface(SplashActivity.Roboto_Light);

        // Not cancellable, so the dialog closes only through one of its two buttons.
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(mContext);
        dialogBuilder.setTitle(null);
        dialogBuilder.setView(layout);
        dialogBuilder.setCancelable(false);
        deleteDialog = dialogBuilder.create();
        deleteDialog.show();
    }               // 存靜態變數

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

    /**
     * Pairs with the DbClose in onPause. The close before InitDB also runs on the first resume,
     * after onCreate has already called InitDB.
     */
    @Override
    public void onResume()
    {
        super.onResume();
        Logger.d(tag, "### onResume() ###");

        gsf.DbClose();
        gsf.InitDB();
    }

    @Override
    public void onPause()
    {
        super.onPause();
        Logger.d(tag, "### onPause() ###");
        // The database is closed while paused. Handler code that runs in between calls InitDB when
        // registerRecords is null.
        gsf.DbClose();
    }

    @Override
    public void onStop()
    {
        super.onStop();
        Logger.d(tag, "### onStop() ###");
    }

    /**
     * Releases everything this screen holds: dialogs, the last disabled keyguard lock, and the
     * receiver, whose unregister errors are only logged. It then stops the handler loops.
     */
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        Logger.d(tag, "### onDestroy() ###");

        if (exitAppDialog!= null)
        {
            exitAppDialog.dismiss();
            exitAppDialog= null;
        }

        if (customDialog!= null)
        {
            customDialog.dismiss();
            customDialog= null;
        }

        if (progressDialog!= null)
        {
            progressDialog.dismiss();
            progressDialog= null;
        }

        if (mKeyguardLock != null)
        {
            mKeyguardLock.reenableKeyguard();
            mKeyguardLock = null;
        }

        try
        {
            if (networkChangeReceiver!= null) mContext.unregisterReceiver(networkChangeReceiver);
        }
        catch (Exception e) { e.printStackTrace(); }

        // Clearing the field makes the null checks before each resend skip it, and state 0 makes
        // any message that is already queued return immediately.
        if (mMqttAdminVirtualEditActivityHandler!= null)
        {
            mMqttAdminVirtualEditActivityHandler.removeCallbacksAndMessages(this);
            mMqttAdminVirtualEditActivityHandler= null;
            mMqttAdminVirtualEditActivityHandler_State = 0;
        }
    }

    /**
     * Give other code in the package access to this screen's helper and bridge objects.
     */
    GlobalShareFunction getGSF() { return gsf; }

    TcpProxyClientBridge       getTcpProxyClientBridge()      { return tcpProxyClientBridge;        }
    TcpProxyServerBridge       getTcpProxyServerBridge()      { return tcpProxyServerBridge;        }
    TcpProxyIOTMClientBridge   getTcpProxyIOTMClientBridge()  { return tcpProxyIOTMClientBridge;    }
    TcpProxyIOTMServerBridge   getTcpProxyIOTMServerBridge()  { return tcpProxyIOTMServerBridge;    }
    TcpClientBridge            getTcpClientBridge()           { return tcpClientBridge;             }
    TcpServerBridge            getTcpServerBridge()           { return tcpServerBridge;             }
    HttpCommunityBridge        getHttpCommunityBridge()       { return httpCommunityBridge;         }

    //==============================================================================================
    // 跳到上一個Activity
    //==============================================================================================
   @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
   {
       // Any result from the QR screen closes this one as well. Both calls that start an activity
       // here use request code 100.
       mMqttAdminVirtualEditActivityHandler_State = 2;
       this.finish();
    }

    //==============================================================================================
    // 監聽按鍵
    //==============================================================================================
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back takes the same exit path as the title-bar button, and the key event is reported as
        // unhandled by returning false.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            ShowExitAppDialog();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    //==============================================================================================
    // ShowExitAppDialog
    //==============================================================================================
    private void ShowExitAppDialog()
    {
        // Shows no dialog: it disconnects MQTT, sets state 2 so that queued handler messages stop,
        // and finishes the screen.
        application.disconnect_unsubscribeToTopic();
        mMqttAdminVirtualEditActivityHandler_State = 2;
        this.finish();
    }

    //==============================================================================================
    // mReegaPref -- 保存與取得 App 靜態變數
    //==============================================================================================
    public int GetIntReegaPref(String tag)
    {
        // Values are stored as strings. A missing key reads as "0", and a non-numeric value is
        // logged and returns 0.
        int ret=0;
        try
        {
            ret = Integer.valueOf(mReegaPref.getString(tag, "0"));
        }
        catch (Exception ex) { Logger.e("parseJson", ex.toString()); }
        return ret;
    }

    //------------------------------------------------------------
    public int GetIntReegaPref1(String tag)
    {
        // Same as GetIntReegaPref but with 1 as the default and fallback, so a missing or
        // non-numeric value returns 1.
        int ret=1;
        try
        {
            ret = Integer.valueOf(mReegaPref.getString(tag, "1"));
        }
        catch (Exception ex) { Logger.e("parseJson", ex.toString()); }
        return ret;
    }

    //-------------------------------------------------------------
    public void SetIntReegaPref(String tag, int val)
    {
        // Integers are stored as decimal strings so that the getters above can parse them; commit
        // writes synchronously.
        SharedPreferences.Editor editor = mReegaPref.edit();
        editor.putString(tag, ""+val);
        editor.commit();
    }

    //-------------------------------------------------------------
    public String GetStringReegaPref(String tag, String val_default)
    {
        // Returns val_default only when the key is absent.
        return mReegaPref.getString(tag, val_default);
    }

    //-------------------------------------------------------------
    public void SetStringReegaPref(String tag, String val)
    {
        SharedPreferences.Editor editor = mReegaPref.edit();
        editor.putString(tag, val);
        editor.commit();
    }

    //==============================================================================================
    // Turn on the backlight, and unlock the screen
    //==============================================================================================
    public void TurnOnBacklight()
    {
        // Wakes and unlocks the device using the same steps as the handler's task-to-front code,
        // and does nothing when the screen is already on.
        KeyguardManager.KeyguardLock keyguardLock;
        PowerManager.WakeLock wakeLock;
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);

        if (pm.isScreenOn()) return;

        //解鎖解鎖鍵盤  判斷是否在鎖屏狀態
        keyguardLock = ((KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE)).newKeyguardLock("MyKeyguardLock");
        //disableKeyguard/reenableKeyguard 要成對動作出現
        keyguardLock.disableKeyguard(); //解鎖哦
        if (mKeyguardLock != null) mKeyguardLock.reenableKeyguard();
        mKeyguardLock = keyguardLock;

        wakeLock = pm.newWakeLock (PowerManager.FULL_WAKE_LOCK
                                                   | PowerManager.ACQUIRE_CAUSES_WAKEUP
                                                   | PowerManager.ON_AFTER_RELEASE, "Renova:MyWakeLock");

        // The wake lock is released as soon as it is acquired. ACQUIRE_CAUSES_WAKEUP turns the
        // screen on, and ON_AFTER_RELEASE keeps it on briefly afterwards.
        wakeLock.acquire();

        wakeLock.release();
    }

    //===============================
    // 狀態列顏色
    //===============================
    private void changeStatusBarColor()
    {
        //透明狀態列
        if (android.os.Build.VERSION.SDK_INT >= 19)
        {
            // Makes the status bar translucent on API 19 and later. On API 21 and later the next
            // block clears that flag again and colours the bar directly.
            setTranslucentStatus(true);
        }

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // The layout is drawn behind the status bar while the system draws the bar background,
            // so the inserted status view and the bar colour must match.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);

            //狀態列顏色
            if (gsf.RegisterRecord_isClinicMode())
            {
                window.setStatusBarColor(Color.RED);
                title_layout.setBackgroundColor(Color.RED);
                if (statusView == null)
                {
                    // Adds a view the height of the status bar to the decor view, then makes the
                    // content fit system windows so that it is padded below the bar.
                    statusView = createStatusBarView(this, 0xFF_FF_00_00);
                    ((ViewGroup) this.getWindow().getDecorView()).addView(statusView);
                    setRootView(this);
                }
                else
                    statusView.setBackgroundColor(0xFF_FF_00_00);
            }
            else
            {
                window.setStatusBarColor(0xFF_64_C8_00);   // FF 64C800 (Green color)
                Drawable drawable = getResources().getDrawable(R.drawable.top_green_bar);
                title_layout.setBackground(drawable);
                if (statusView == null)
                {
                    statusView = createStatusBarView(this, 0xFF_64_C8_00);                            // FF 64C800
                    ((ViewGroup) this.getWindow().getDecorView()).addView(statusView);
                    setRootView(this);
                }
                else
                    statusView.setBackgroundColor(0xFF_64_C8_00);                                     // FF 64C800
            }
        }
    }

    //------------------------------------------------------------------------------------
    @TargetApi(19)
    private void setTranslucentStatus(boolean on)
    {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        // Sets or clears only the translucent-status bit and leaves the other window flags as they
        // were.
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on)
            winParams.flags |= bits;
        else
            winParams.flags &= ~bits;
        win.setAttributes(winParams);
    }

    //------------------------------------------------------------------------------------
    private static View createStatusBarView(Activity act, int color)
    {
        // The view spans the full width and is exactly as tall as the status bar, so it fills the
        // strip behind the translucent bar.
        int statusBarHeight1 = getStatusBarHeight(act);
        View statusBarView = new View(act);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight1);
        statusBarView.setLayoutParams(layoutParams);
        statusBarView.setBackgroundColor(color);
        return statusBarView;
    }

    //----------------------------------------------
    private static int getStatusBarHeight(Context act)
    {
        int statusBarHeight = -1;
        // Looks up the platform's status_bar_height dimension by name and returns its size in
        // pixels.
        int resourceId = act.getResources().getIdentifier("status_bar_height", "dimen", "android");
        statusBarHeight = act.getResources().getDimensionPixelSize(resourceId);
        return statusBarHeight;
    }

    //----------------------------------------------
    private static void setRootView(Activity act)
    {
        // Changes only the first child of the content view, which is the root of the layout set in
        // onCreate.
        ViewGroup parent = (ViewGroup) act.findViewById(android.R.id.content);
        ViewGroup childView = (ViewGroup) parent.getChildAt(0);
        childView.setFitsSystemWindows(true);
        childView.setClipToPadding(true);
    }
}
