/*
 * Lets an administrator view and edit four IP camera entries (name, TCP or UDP, path) and a
 * two-choice doorbell notify setting for the registration record at registerRecordsIndex. The
 * screen exchanges JSON requests and replies with the device over MQTT through MyApplication.
 * onCreate binds the views, publishes the initial get requests and starts two self-rescheduling
 * Handler loops. Message 0x00 runs every 100 ms: it sends the set requests after a
 * submit-triggered reconnect is ready and consumes one queued MQTT reply per tick. Message 0x0F
 * runs every second and closes the screen after 90 idle ticks or when the service status changes.
 * Both loops read gsf.registerRecords and are gated by mMqttAdminIPCamActivityHandler_State (1
 * running, 2 closing, 0 destroyed).
 */
package tw.drasazo.reega;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.os.Vibrator;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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

import static tw.drasazo.reega.MqttAdminActivity.registerRecordsIndex;

@SuppressWarnings("all")
public class MqttAdminIPCamActivity extends Activity {
	/**
	 * Log tag for this class, taken from the runtime class name and used by most log calls here.
	 */
	private final String tag = getClass().getName();
	TextView  AdminIPCamTitleName;
	private Button top_submit_btn;
	Button    AdminIPCamBack;
	public  Dialog exitAppDialog;
	Context   mContext;
	MyApplication application;
	CustomDialog customDialog;
	ProgressDialog progressDialog;
	SharedPreferences mReegaPref;
	/**
	 * Idle counter advanced once per second by the 0x0F tick. Text edits, clear buttons, submits
	 * and floating-button clicks reset it to 0. When it reaches 90 the screen closes, so 90
	 * seconds without input ends the session.
	 */
	int AutoTimeOut=0;
	/**
	 * Set by a submit and cleared by the first 0x00 tick that sees both readiness flags, so each
	 * submit publishes the two set requests exactly once after the reconnect finishes.
	 */
	boolean UpdateFlag=false;
	/**
	 * Cached copies of application.MqttReady() and application.DeviceReady(), refreshed at the
	 * start of every 0x00 tick. Both must be true before anything is sent or a queued reply is
	 * consumed.
	 */
	boolean MqttReady=false;
	boolean DeviceReady=false;
	/**
	 * Becomes true once the onCreate round of system or device-list requests has been published.
	 * The mqttqueryMobileList reply branch checks it to decide whether that round still has to be
	 * sent. If the publish throws, it stays false and the reply branch retries.
	 */
	boolean mqttgetSystem_flag=false;
	/**
	 * Becomes true once the device list has been requested or deliberately skipped. This stops the
	 * system reply and the mobile-list reply from each sending their own mqttgetDeviceList.
	 */
	boolean mqttgetDeviceList_flag=false;
	/**
	 * Service IP captured in onCreate. networkChangeReceiver compares
	 * ReegaService.g_ReegaServiceIP against it on every connectivity broadcast and closes the
	 * screen when they differ.
	 */
	String keepIP="";

	/**
	 * Two checkboxes that act as one two-way choice. chk2 checked means NotifyType=1 is sent,
	 * anything else sends 0. The mqttgetAccessParam reply sets them from the device.
	 */
	TextView  doorbell_enable_tv1;
	CheckBox  doorbell_enable_chk1;
	TextView  doorbell_enable_tv2;
	CheckBox  doorbell_enable_chk2;

	/**
	 * Expand and collapse controls for ipcam_layout. They are shown only for community IDs
	 * beginning with 88692 or 88693 other than 886922. Expanding also shows the floating submit
	 * button.
	 */
	Button extra_btn;
	LinearLayout extra_layout;
	Button extra_close_btn;
	LinearLayout extra_close_layout;
	TextView extra_tv1;
	TextView extra_close_tv1;
	LinearLayout ipcam_layout;

	TextView qrscan_tv0;
	TextView qrscan_tv1;

	/**
	 * Extra camera views that are only looked up and hidden inside the 886922 non-debug branch of
	 * onCreate. In every other case these fields stay null.
	 */
	TextView  ipcam1_dummy1_tv;
	TextView  ipcam1_dummy2_tv;
	TextView  ipcam1_dummy3_tv;

	ImageView  ipcam1_dummy1_iv;
	ImageView  ipcam1_dummy2_iv;

	TextView  ipcam2_dummy1_tv;
	TextView  ipcam2_dummy2_tv;
	TextView  ipcam2_dummy3_tv;

	ImageView  ipcam2_dummy1_iv;
	ImageView  ipcam2_dummy2_iv;

	TextView  ipcam3_dummy1_tv;
	TextView  ipcam3_dummy2_tv;
	TextView  ipcam3_dummy3_tv;

	ImageView  ipcam3_dummy1_iv;
	ImageView  ipcam3_dummy2_iv;

	TextView  ipcam4_dummy1_tv;
	ImageView ipcam4_dummy1_iv;
	ImageView ipcam4_dummy2_iv;

	/**
	 * Each camera block has a name edit and a path edit, each paired with a clear button that is
	 * visible only while the trimmed text is non-empty. It also has a chk1/chk2 pair where chk1
	 * means TCP and chk2 means UDP.
	 */
	private LinearLayout qrresult_ipcam1;
	TextView     qrresult_ipcam1_name_txt;
	EditText     qrresult_ipcam1_name_edit;
	Button       qrresult_ipcam1_name_del;
	TextView     qrresult_ipcam1_path_txt;
	EditText     qrresult_ipcam1_path_edit;
	Button       qrresult_ipcam1_path_del;
	TextView     ipcam1_tv0;
	CheckBox     ipcam1_chk1;
	TextView     ipcam1_tv1;
	CheckBox     ipcam1_chk2;
	TextView     ipcam1_tv2;
	RelativeLayout ipcam1_layout;

	private LinearLayout qrresult_ipcam2;
	TextView     qrresult_ipcam2_name_txt;
	EditText     qrresult_ipcam2_name_edit;
	Button       qrresult_ipcam2_name_del;
	TextView     qrresult_ipcam2_path_txt;
	EditText     qrresult_ipcam2_path_edit;
	Button       qrresult_ipcam2_path_del;
	TextView     ipcam2_tv0;
	CheckBox     ipcam2_chk1;
	TextView     ipcam2_tv1;
	CheckBox     ipcam2_chk2;
	TextView     ipcam2_tv2;
	RelativeLayout ipcam2_layout;

	private LinearLayout qrresult_ipcam3;
	TextView     qrresult_ipcam3_name_txt;
	EditText     qrresult_ipcam3_name_edit;
	Button       qrresult_ipcam3_name_del;
	TextView     qrresult_ipcam3_path_txt;
	EditText     qrresult_ipcam3_path_edit;
	Button       qrresult_ipcam3_path_del;
	TextView     ipcam3_tv0;
	CheckBox     ipcam3_chk1;
	TextView     ipcam3_tv1;
	CheckBox     ipcam3_chk2;
	TextView     ipcam3_tv2;
	RelativeLayout ipcam3_layout;

	private LinearLayout qrresult_ipcam4;
	TextView     qrresult_ipcam4_name_txt;
	EditText     qrresult_ipcam4_name_edit;
	Button       qrresult_ipcam4_name_del;
	TextView     qrresult_ipcam4_path_txt;
	EditText     qrresult_ipcam4_path_edit;
	Button       qrresult_ipcam4_path_del;
	TextView     ipcam4_tv0;
	CheckBox     ipcam4_chk1;
	TextView     ipcam4_tv1;
	CheckBox     ipcam4_chk2;
	TextView     ipcam4_tv2;
	RelativeLayout ipcam4_layout;

	/**
	 * The submit button starts the reconnect sequence. The info text shows PackInfo() and the
	 * dealer text shows PackDealer().
	 */
	Button   qrresult_submit_btn;
	TextView qrresult_info_txt;
	TextView qrresult_dealer_txt;
	RelativeLayout title_layout;
	RelativeLayout enterprise_note1_layout;
	/**
	 * Coloured view sized to the status bar, added once to the decor view by changeStatusBarColor.
	 * Later calls only recolour it, so the view is never added twice.
	 */
	View statusView;

	/**
	 * Fetched lazily by isHome and reused after that.
	 */
	private ActivityManager mActivityManager;
	private View displayView;
	/**
	 * Message codes for mMqttAdminIPCamActivityHandler. Code 0x00 is the 100 ms poll, 0x02 closes
	 * the screen and 0x0F is the one-second watchdog. The other codes only log.
	 */
	public static final int MqttAdminIPCamActivity_onTimer00SetEvent = 0x00;
	public static final int MqttAdminIPCamActivity_onTimer01SetEvent = 0x01;
	public static final int MqttAdminIPCamActivity_onTimer02SetEvent = 0x02;
	public static final int MqttAdminIPCamActivity_onTimer03SetEvent = 0x03;
	public static final int MqttAdminIPCamActivity_onTimer04SetEvent = 0x04;
	public static final int MqttAdminIPCamActivity_onTimer05SetEvent = 0x05;
	public static final int MqttAdminIPCamActivity_onTimer06SetEvent = 0x06;
	public static final int MqttAdminIPCamActivity_onTimer07SetEvent = 0x07;
	public static final int MqttAdminIPCamActivity_onTimer08SetEvent = 0x08;
	public static final int MqttAdminIPCamActivity_onTimer09SetEvent = 0x09;
	public static final int MqttAdminIPCamActivity_onTimer0ASetEvent = 0x0A;
	public static final int MqttAdminIPCamActivity_onTimer0BSetEvent = 0x0B;
	public static final int MqttAdminIPCamActivity_onTimer0CSetEvent = 0x0C;
	public static final int MqttAdminIPCamActivity_onTimer0DSetEvent = 0x0D;
	public static final int MqttAdminIPCamActivity_onTimer0ESetEvent = 0x0E;
	public static final int MqttAdminIPCamActivity_onTimer0FSetEvent = 0x0F;
	static int MqttAdminIPCamActivity_onTimer00SetEvent_ActionId;
	static int MqttAdminIPCamActivity_onTimer01SetEvent_ActionId;
	static int MqttAdminIPCamActivity_onTimer02SetEvent_ActionId;
	static int MqttAdminIPCamActivity_onTimer03SetEvent_ActionId;
	static int MqttAdminIPCamActivity_onTimer04SetEvent_ActionId;
	static int MqttAdminIPCamActivity_onTimer05SetEvent_ActionId;
	static int MqttAdminIPCamActivity_onTimer06SetEvent_ActionId;
	static int MqttAdminIPCamActivity_onTimer07SetEvent_ActionId;
	static int MqttAdminIPCamActivity_onTimer08SetEvent_ActionId;
	static int MqttAdminIPCamActivity_onTimer09SetEvent_ActionId;
	static int MqttAdminIPCamActivity_onTimer0ASetEvent_ActionId;
	static int MqttAdminIPCamActivity_onTimer0BSetEvent_ActionId;
	static int MqttAdminIPCamActivity_onTimer0CSetEvent_ActionId;
	static int MqttAdminIPCamActivity_onTimer0DSetEvent_ActionId;
	static int MqttAdminIPCamActivity_onTimer0ESetEvent_ActionId;
	static int MqttAdminIPCamActivity_onTimer0FSetEvent_ActionId;
	/**
	 * True while top_submit_btn is attached to wm. Every add and remove checks it, so the floating
	 * view is never added twice or removed while detached.
	 */
	private boolean isAdded = false;
	/**
	 * Static, so they are shared by every instance of this activity. createFloatView assigns them.
	 * The floating button's touch handler moves the window by editing params.x and params.y and
	 * passing params back to wm.
	 */
	private static WindowManager wm;
	private static WindowManager.LayoutParams params;

	/**
	 * Database helper. InitDB fills registerRecords, which every request and reply handler here
	 * indexes with registerRecordsIndex. onResume closes and reloads it, and onPause closes it.
	 */
	private GlobalShareFunction gsf = new GlobalShareFunction();  //Global Share Function
	/**
	 * Network bridges created with the activity and exposed through the package-private getters at
	 * the end of the class. Of these, only httpCommunityBridge is polled by this class, in the
	 * 0x00 tick.
	 */
	private TcpProxyClientBridge    tcpProxyClientBridge    = new TcpProxyClientBridge();
	private TcpProxyServerBridge    tcpProxyServerBridge    = new TcpProxyServerBridge();
	private TcpProxyIOTMClientBridge    tcpProxyIOTMClientBridge    = new TcpProxyIOTMClientBridge();
	private TcpProxyIOTMServerBridge    tcpProxyIOTMServerBridge    = new TcpProxyIOTMServerBridge();
	private TcpClientBridge         tcpClientBridge         = new TcpClientBridge();
	private TcpServerBridge         tcpServerBridge         = new TcpServerBridge();
	private HttpCommunityBridge     httpCommunityBridge     = new HttpCommunityBridge();
	Vibrator mVirator;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Each lifecycle callback calls super first, as Activity requires.
		super.onCreate(savedInstanceState);
		Logger.d(tag, "### onCreate() ###");
		UpdateFlag=false;

		// The cast requires the application class to be MyApplication. All MQTT publish, connect
		// and queue access goes through this object.
		application=(MyApplication)getApplicationContext();
		AutoTimeOut=0;
		mContext=this;
		// Snapshot of the service IP that networkChangeReceiver compares against later.
		keepIP=ReegaService.g_ReegaServiceIP;

		// Must run before any use of gsf.registerRecords below, including PackInfo and the
		// community ID prefix checks. Precondition: the list holds an entry at
		// registerRecordsIndex whose community ID is at least six characters, because substring(0,
		// 6) is taken from it.
		gsf.InitDB();
		mReegaPref = getSharedPreferences("ReegaPrefs", Context.MODE_PRIVATE);

		setContentView(R.layout.activity_admin_ipcam);

		mVirator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
		AdminIPCamBack=(Button)findViewById(R.id.AdminIPCamBack);
		AdminIPCamTitleName=(TextView)findViewById(R.id.AdminIPCamTitleName);
		title_layout=(RelativeLayout)findViewById(R.id.title_layout);
		AdminIPCamTitleName.setTypeface(SplashActivity.Roboto_Light);
		AdminIPCamBack.setVisibility(View.VISIBLE);
		// The back button disables itself first so a second tap cannot run the close sequence
		// again. ShowExitAppDialog shows no dialog; it disconnects MQTT and finishes at once.
		AdminIPCamBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AdminIPCamBack.setClickable(false);
				ShowExitAppDialog();
			}
		});

		// Registered on mContext here and unregistered in onDestroy. A connectivity change closes
		// the screen only when the service IP no longer matches keepIP.
		mContext.registerReceiver(networkChangeReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

		enterprise_note1_layout=(RelativeLayout)findViewById(R.id.enterprise_note1_layout);

		doorbell_enable_chk1=(CheckBox)findViewById(R.id.doorbell_enable_chk1);
		doorbell_enable_tv1=(TextView)findViewById(R.id.doorbell_enable_tv1);

		doorbell_enable_chk2=(CheckBox)findViewById(R.id.doorbell_enable_chk2);
		doorbell_enable_tv2=(TextView)findViewById(R.id.doorbell_enable_tv2);

		doorbell_enable_tv1.setTypeface(SplashActivity.Roboto_Light);
		doorbell_enable_tv2.setTypeface(SplashActivity.Roboto_Light);

		// Both start unchecked until the mqttgetAccessParam reply arrives. A submit before that
		// reply sends NotifyType=0, because chk2 is unchecked.
		doorbell_enable_chk1.setChecked(false);
		doorbell_enable_chk2.setChecked(false);
		if( doorbell_enable_chk1!=null ) {
			// Both branches leave chk1 checked and chk2 unchecked. Tapping chk1 therefore always
			// selects it, like a radio button, and tapping it again cannot clear it.
			doorbell_enable_chk1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					CheckBox cb=(CheckBox)v;
					if( cb.isChecked() ) {
						doorbell_enable_chk1.setChecked(true);
						doorbell_enable_chk2.setChecked(false);
					}
					else {
						doorbell_enable_chk1.setChecked(true);
						doorbell_enable_chk2.setChecked(false);
					}
				}
			});
		}
		if( doorbell_enable_chk2!=null ) {
			// Mirror of the chk1 handler: tapping chk2 always leaves chk2 checked and chk1
			// unchecked.
			doorbell_enable_chk2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					CheckBox cb=(CheckBox)v;
					if( cb.isChecked() ) {
						doorbell_enable_chk1.setChecked(false);
						doorbell_enable_chk2.setChecked(true);
					}
					else {
						doorbell_enable_chk1.setChecked(false);
						doorbell_enable_chk2.setChecked(true);
					}
				}
			});
		}

		extra_layout=(LinearLayout)findViewById(R.id.extra_layout);
		extra_tv1=(TextView)findViewById(R.id.extra_tv1);
		extra_btn=(Button)findViewById(R.id.extra_btn);

		extra_close_layout=(LinearLayout)findViewById(R.id.extra_close_layout);
		extra_close_tv1=(TextView)findViewById(R.id.extra_close_tv1);
		extra_close_btn=(Button)findViewById(R.id.extra_close_btn);
		ipcam_layout=(LinearLayout)findViewById(R.id.ipcam_layout);

		extra_tv1.setTypeface(SplashActivity.Roboto_Light);
		extra_close_tv1.setTypeface(SplashActivity.Roboto_Light);
		// Both toggle rows start hidden. The community ID check near the end of onCreate decides
		// which one appears.
		extra_layout.setVisibility(View.GONE);
		extra_close_layout.setVisibility(View.GONE);
		// Expanding shows the camera section and the floating submit button. For community IDs
		// beginning with 886922, the floating button appears only in debug builds, matching the
		// condition onPause uses to remove it.
		extra_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				extra_layout.setVisibility(View.GONE);
				extra_close_layout.setVisibility(View.VISIBLE);
				ipcam_layout.setVisibility(View.VISIBLE);

				if (gsf.registerRecords.get(registerRecordsIndex).getCommunityID().substring(0, 6).compareTo("886922") == 0) {
					if( SplashActivity.DEBUG ) {
						startFloatingButton();
					}
				}
				else {
					startFloatingButton();
				}
			}
		});
		// Collapsing hides the camera section again and detaches the floating button. The button
		// object itself is kept for a later expand.
		extra_close_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				extra_layout.setVisibility(View.VISIBLE);
				extra_close_layout.setVisibility(View.GONE);
				ipcam_layout.setVisibility(View.GONE);
				stopFloatingButton();
			}
		});

		qrresult_ipcam1=(LinearLayout)findViewById(R.id.qrresult_ipcam1);
		qrresult_ipcam1_name_txt=(TextView)findViewById(R.id.qrresult_ipcam1_name_txt);
		qrresult_ipcam1_name_edit=(EditText)findViewById(R.id.qrresult_ipcam1_name_edit);
		qrresult_ipcam1_name_del=(Button)findViewById(R.id.qrresult_ipcam1_name_del);

		qrresult_ipcam1_path_txt=(TextView)findViewById(R.id.qrresult_ipcam1_path_txt);
		qrresult_ipcam1_path_edit=(EditText)findViewById(R.id.qrresult_ipcam1_path_edit);
		qrresult_ipcam1_path_del=(Button)findViewById(R.id.qrresult_ipcam1_path_del);

		ipcam1_layout=(RelativeLayout)findViewById(R.id.ipcam1_layout);
		ipcam1_tv0=(TextView)findViewById(R.id.ipcam1_tv0);
		ipcam1_chk1=(CheckBox)findViewById(R.id.ipcam1_chk1);
		ipcam1_tv1=(TextView)findViewById(R.id.ipcam1_tv1);
		ipcam1_chk2=(CheckBox)findViewById(R.id.ipcam1_chk2);
		ipcam1_tv2=(TextView)findViewById(R.id.ipcam1_tv2);

		qrresult_ipcam2=(LinearLayout)findViewById(R.id.qrresult_ipcam2);
		qrresult_ipcam2_name_txt=(TextView)findViewById(R.id.qrresult_ipcam2_name_txt);
		qrresult_ipcam2_name_edit=(EditText)findViewById(R.id.qrresult_ipcam2_name_edit);
		qrresult_ipcam2_name_del=(Button)findViewById(R.id.qrresult_ipcam2_name_del);

		qrresult_ipcam2_path_txt=(TextView)findViewById(R.id.qrresult_ipcam2_path_txt);
		qrresult_ipcam2_path_edit=(EditText)findViewById(R.id.qrresult_ipcam2_path_edit);
		qrresult_ipcam2_path_del=(Button)findViewById(R.id.qrresult_ipcam2_path_del);

		ipcam2_layout=(RelativeLayout)findViewById(R.id.ipcam2_layout);
		ipcam2_tv0=(TextView)findViewById(R.id.ipcam2_tv0);
		ipcam2_chk1=(CheckBox)findViewById(R.id.ipcam2_chk1);
		ipcam2_tv1=(TextView)findViewById(R.id.ipcam2_tv1);
		ipcam2_chk2=(CheckBox)findViewById(R.id.ipcam2_chk2);
		ipcam2_tv2=(TextView)findViewById(R.id.ipcam2_tv2);

		qrresult_ipcam3=(LinearLayout)findViewById(R.id.qrresult_ipcam3);
		qrresult_ipcam3_name_txt=(TextView)findViewById(R.id.qrresult_ipcam3_name_txt);
		qrresult_ipcam3_name_edit=(EditText)findViewById(R.id.qrresult_ipcam3_name_edit);
		qrresult_ipcam3_name_del=(Button)findViewById(R.id.qrresult_ipcam3_name_del);

		qrresult_ipcam3_path_txt=(TextView)findViewById(R.id.qrresult_ipcam3_path_txt);
		qrresult_ipcam3_path_edit=(EditText)findViewById(R.id.qrresult_ipcam3_path_edit);
		qrresult_ipcam3_path_del=(Button)findViewById(R.id.qrresult_ipcam3_path_del);

		ipcam3_layout=(RelativeLayout)findViewById(R.id.ipcam3_layout);
		ipcam3_tv0=(TextView)findViewById(R.id.ipcam3_tv0);
		ipcam3_chk1=(CheckBox)findViewById(R.id.ipcam3_chk1);
		ipcam3_tv1=(TextView)findViewById(R.id.ipcam3_tv1);
		ipcam3_chk2=(CheckBox)findViewById(R.id.ipcam3_chk2);
		ipcam3_tv2=(TextView)findViewById(R.id.ipcam3_tv2);

		qrresult_ipcam4=(LinearLayout)findViewById(R.id.qrresult_ipcam4);
		qrresult_ipcam4_name_txt=(TextView)findViewById(R.id.qrresult_ipcam4_name_txt);
		qrresult_ipcam4_name_edit=(EditText)findViewById(R.id.qrresult_ipcam4_name_edit);
		qrresult_ipcam4_name_del=(Button)findViewById(R.id.qrresult_ipcam4_name_del);

		qrresult_ipcam4_path_txt=(TextView)findViewById(R.id.qrresult_ipcam4_path_txt);
		qrresult_ipcam4_path_edit=(EditText)findViewById(R.id.qrresult_ipcam4_path_edit);
		qrresult_ipcam4_path_del=(Button)findViewById(R.id.qrresult_ipcam4_path_del);

		ipcam4_layout=(RelativeLayout)findViewById(R.id.ipcam4_layout);
		ipcam4_tv0=(TextView)findViewById(R.id.ipcam4_tv0);
		ipcam4_chk1=(CheckBox)findViewById(R.id.ipcam4_chk1);
		ipcam4_tv1=(TextView)findViewById(R.id.ipcam4_tv1);
		ipcam4_chk2=(CheckBox)findViewById(R.id.ipcam4_chk2);
		ipcam4_tv2=(TextView)findViewById(R.id.ipcam4_tv2);

		qrresult_submit_btn=(Button)findViewById(R.id.qrresult_submit_btn);
		qrresult_info_txt=(TextView)findViewById(R.id.qrresult_info_txt);
		qrresult_dealer_txt=(TextView)findViewById(R.id.qrresult_dealer_txt);

		qrresult_ipcam1_name_txt.setTypeface(SplashActivity.Roboto_Light);
		qrresult_ipcam1_name_edit.setTypeface(SplashActivity.Roboto_Light);
		qrresult_ipcam1_path_txt.setTypeface(SplashActivity.Roboto_Light);
		qrresult_ipcam1_path_edit.setTypeface(SplashActivity.Roboto_Light);
		ipcam1_tv0.setTypeface(SplashActivity.Roboto_Light);
		ipcam1_tv1.setTypeface(SplashActivity.Roboto_Light);
		ipcam1_tv2.setTypeface(SplashActivity.Roboto_Light);

		qrresult_ipcam2_name_txt.setTypeface(SplashActivity.Roboto_Light);
		qrresult_ipcam2_name_edit.setTypeface(SplashActivity.Roboto_Light);
		qrresult_ipcam2_path_txt.setTypeface(SplashActivity.Roboto_Light);
		qrresult_ipcam2_path_edit.setTypeface(SplashActivity.Roboto_Light);
		ipcam2_tv0.setTypeface(SplashActivity.Roboto_Light);
		ipcam2_tv1.setTypeface(SplashActivity.Roboto_Light);
		ipcam2_tv2.setTypeface(SplashActivity.Roboto_Light);

		qrresult_ipcam3_name_txt.setTypeface(SplashActivity.Roboto_Light);
		qrresult_ipcam3_name_edit.setTypeface(SplashActivity.Roboto_Light);
		qrresult_ipcam3_path_txt.setTypeface(SplashActivity.Roboto_Light);
		qrresult_ipcam3_path_edit.setTypeface(SplashActivity.Roboto_Light);
		ipcam3_tv0.setTypeface(SplashActivity.Roboto_Light);
		ipcam3_tv1.setTypeface(SplashActivity.Roboto_Light);
		ipcam3_tv2.setTypeface(SplashActivity.Roboto_Light);

		qrresult_ipcam4_name_txt.setTypeface(SplashActivity.Roboto_Light);
		qrresult_ipcam4_name_edit.setTypeface(SplashActivity.Roboto_Light);
		qrresult_ipcam4_path_txt.setTypeface(SplashActivity.Roboto_Light);
		qrresult_ipcam4_path_edit.setTypeface(SplashActivity.Roboto_Light);
		ipcam4_tv0.setTypeface(SplashActivity.Roboto_Light);
		ipcam4_tv1.setTypeface(SplashActivity.Roboto_Light);
		ipcam4_tv2.setTypeface(SplashActivity.Roboto_Light);

		qrresult_submit_btn.setTypeface(SplashActivity.Roboto_Light);
		qrresult_info_txt.setTypeface(SplashActivity.Roboto_Light);
		qrresult_dealer_txt.setTypeface(SplashActivity.Roboto_Light);

		// Computed once at creation. Record fields changed later by the mqttgetSystem reply do not
		// refresh this text until the activity is recreated.
		qrresult_info_txt.setText(PackInfo());
		qrresult_dealer_txt.setText(PackDealer());

		// The same pattern repeats for all eight text fields. The clear button starts invisible;
		// clicking it empties the field, hides itself and resets the idle counter. The watcher is
		// attached before setText(""), so that call already runs through it. The explicit length
		// check afterwards leaves the same state.
		qrresult_ipcam1_name_del.setVisibility(View.INVISIBLE);
		qrresult_ipcam1_name_del.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				qrresult_ipcam1_name_edit.setText("");
				qrresult_ipcam1_name_del.setVisibility(View.INVISIBLE);
				AutoTimeOut=0;
			}
		});
		qrresult_ipcam1_name_edit.addTextChangedListener(mTextWatcher_qrresult_ipcam1_name_edit);
		qrresult_ipcam1_name_edit.setText("");
		if( qrresult_ipcam1_name_edit.getText().toString().trim().length()==0 ) {
			qrresult_ipcam1_name_del.setVisibility(View.INVISIBLE);
		}
		else {
			qrresult_ipcam1_name_del.setVisibility(View.VISIBLE);
		}

		// Path field of camera 1, wired the same way as its name field. The path text is sanitised
		// only when it is sent, in the 0x00 tick.
		qrresult_ipcam1_path_del.setVisibility(View.INVISIBLE);
		qrresult_ipcam1_path_del.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				qrresult_ipcam1_path_edit.setText("");
				qrresult_ipcam1_path_del.setVisibility(View.INVISIBLE);
				AutoTimeOut=0;
			}
		});
		qrresult_ipcam1_path_edit.addTextChangedListener(mTextWatcher_qrresult_ipcam1_path_edit);
		qrresult_ipcam1_path_edit.setText("");
		if( qrresult_ipcam1_path_edit.getText().toString().trim().length()==0 ) {
			qrresult_ipcam1_path_del.setVisibility(View.INVISIBLE);
		}
		else {
			qrresult_ipcam1_path_del.setVisibility(View.VISIBLE);
		}

		// Camera 2 name field, same wiring as camera 1.
		qrresult_ipcam2_name_del.setVisibility(View.INVISIBLE);
		qrresult_ipcam2_name_del.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				qrresult_ipcam2_name_edit.setText("");
				qrresult_ipcam2_name_del.setVisibility(View.INVISIBLE);
				AutoTimeOut=0;
			}
		});
		qrresult_ipcam2_name_edit.addTextChangedListener(mTextWatcher_qrresult_ipcam2_name_edit);
		qrresult_ipcam2_name_edit.setText("");
		if( qrresult_ipcam2_name_edit.getText().toString().trim().length()==0 ) {
			qrresult_ipcam2_name_del.setVisibility(View.INVISIBLE);
		}
		else {
			qrresult_ipcam2_name_del.setVisibility(View.VISIBLE);
		}

		// Camera 2 path field, same wiring as camera 1.
		qrresult_ipcam2_path_del.setVisibility(View.INVISIBLE);
		qrresult_ipcam2_path_del.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				qrresult_ipcam2_path_edit.setText("");
				qrresult_ipcam2_path_del.setVisibility(View.INVISIBLE);
				AutoTimeOut=0;
			}
		});
		qrresult_ipcam2_path_edit.addTextChangedListener(mTextWatcher_qrresult_ipcam2_path_edit);
		qrresult_ipcam2_path_edit.setText("");
		if( qrresult_ipcam2_path_edit.getText().toString().trim().length()==0 ) {
			qrresult_ipcam2_path_del.setVisibility(View.INVISIBLE);
		}
		else {
			qrresult_ipcam2_path_del.setVisibility(View.VISIBLE);
		}

		// Camera 3 name field, same wiring as camera 1.
		qrresult_ipcam3_name_del.setVisibility(View.INVISIBLE);
		qrresult_ipcam3_name_del.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				qrresult_ipcam3_name_edit.setText("");
				qrresult_ipcam3_name_del.setVisibility(View.INVISIBLE);
				AutoTimeOut=0;
			}
		});
		qrresult_ipcam3_name_edit.addTextChangedListener(mTextWatcher_qrresult_ipcam3_name_edit);
		qrresult_ipcam3_name_edit.setText("");
		if( qrresult_ipcam3_name_edit.getText().toString().trim().length()==0 ) {
			qrresult_ipcam3_name_del.setVisibility(View.INVISIBLE);
		}
		else {
			qrresult_ipcam3_name_del.setVisibility(View.VISIBLE);
		}

		// Camera 3 path field, same wiring as camera 1.
		qrresult_ipcam3_path_del.setVisibility(View.INVISIBLE);
		qrresult_ipcam3_path_del.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				qrresult_ipcam3_path_edit.setText("");
				qrresult_ipcam3_path_del.setVisibility(View.INVISIBLE);
				AutoTimeOut=0;
			}
		});
		qrresult_ipcam3_path_edit.addTextChangedListener(mTextWatcher_qrresult_ipcam3_path_edit);
		qrresult_ipcam3_path_edit.setText("");
		if( qrresult_ipcam3_path_edit.getText().toString().trim().length()==0 ) {
			qrresult_ipcam3_path_del.setVisibility(View.INVISIBLE);
		}
		else {
			qrresult_ipcam3_path_del.setVisibility(View.VISIBLE);
		}

		// Camera 4 name field, same wiring as camera 1.
		qrresult_ipcam4_name_del.setVisibility(View.INVISIBLE);
		qrresult_ipcam4_name_del.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				qrresult_ipcam4_name_edit.setText("");
				qrresult_ipcam4_name_del.setVisibility(View.INVISIBLE);
				AutoTimeOut=0;
			}
		});
		qrresult_ipcam4_name_edit.addTextChangedListener(mTextWatcher_qrresult_ipcam4_name_edit);
		qrresult_ipcam4_name_edit.setText("");
		if( qrresult_ipcam4_name_edit.getText().toString().trim().length()==0 ) {
			qrresult_ipcam4_name_del.setVisibility(View.INVISIBLE);
		}
		else {
			qrresult_ipcam4_name_del.setVisibility(View.VISIBLE);
		}

		// Camera 4 path field, same wiring as camera 1.
		qrresult_ipcam4_path_del.setVisibility(View.INVISIBLE);
		qrresult_ipcam4_path_del.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				qrresult_ipcam4_path_edit.setText("");
				qrresult_ipcam4_path_del.setVisibility(View.INVISIBLE);
				AutoTimeOut=0;
			}
		});
		qrresult_ipcam4_path_edit.addTextChangedListener(mTextWatcher_qrresult_ipcam4_path_edit);
		qrresult_ipcam4_path_edit.setText("");
		if( qrresult_ipcam4_path_edit.getText().toString().trim().length()==0 ) {
			qrresult_ipcam4_path_del.setVisibility(View.INVISIBLE);
		}
		else {
			qrresult_ipcam4_path_del.setVisibility(View.VISIBLE);
		}

		// TCP is the default until the mqttgetIpCamUrl reply says otherwise. Each box sets its
		// partner to the opposite of its own new state, so exactly one stays checked. For example,
		// tapping a checked chk1 leaves chk1 off and chk2 on, and the camera is then sent as UDP.
		ipcam1_chk1.setChecked(true);
		ipcam1_chk2.setChecked(false);
		ipcam1_chk1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CheckBox cb=(CheckBox)v;
				if( cb.isChecked() ) {
					ipcam1_chk2.setChecked(false);
				}
				else {
					ipcam1_chk2.setChecked(true);
				}
			}
		});
		ipcam1_chk2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CheckBox cb=(CheckBox)v;
				if( cb.isChecked() ) {
					ipcam1_chk1.setChecked(false);
				}
				else {
					ipcam1_chk1.setChecked(true);
				}
			}
		});

		// Camera 2 protocol pair, same exclusive behaviour as camera 1.
		ipcam2_chk1.setChecked(true);
		ipcam2_chk2.setChecked(false);
		ipcam2_chk1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CheckBox cb=(CheckBox)v;
				if( cb.isChecked() ) {
					ipcam2_chk2.setChecked(false);
				}
				else {
					ipcam2_chk2.setChecked(true);
				}
			}
		});
		ipcam2_chk2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CheckBox cb=(CheckBox)v;
				if( cb.isChecked() ) {
					ipcam2_chk1.setChecked(false);
				}
				else {
					ipcam2_chk1.setChecked(true);
				}
			}
		});

		// Camera 3 protocol pair, same exclusive behaviour as camera 1.
		ipcam3_chk1.setChecked(true);
		ipcam3_chk2.setChecked(false);
		ipcam3_chk1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CheckBox cb=(CheckBox)v;
				if( cb.isChecked() ) {
					ipcam3_chk2.setChecked(false);
				}
				else {
					ipcam3_chk2.setChecked(true);
				}
			}
		});
		ipcam3_chk2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CheckBox cb=(CheckBox)v;
				if( cb.isChecked() ) {
					ipcam3_chk1.setChecked(false);
				}
				else {
					ipcam3_chk1.setChecked(true);
				}
			}
		});

		// Camera 4 protocol pair, same exclusive behaviour as camera 1.
		ipcam4_chk1.setChecked(true);
		ipcam4_chk2.setChecked(false);
		ipcam4_chk1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CheckBox cb=(CheckBox)v;
				if( cb.isChecked() ) {
					ipcam4_chk2.setChecked(false);
				}
				else {
					ipcam4_chk2.setChecked(true);
				}
			}
		});
		ipcam4_chk2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CheckBox cb=(CheckBox)v;
				if( cb.isChecked() ) {
					ipcam4_chk1.setChecked(false);
				}
				else {
					ipcam4_chk1.setChecked(true);
				}
			}
		});

		// In non-debug builds, IDs beginning with 886922 hide every camera edit block and the
		// extra camera views. The 0x00 tick still reads the hidden fields when a submit sends
		// mqttsetIpCamUrl.
		if (gsf.registerRecords.get(registerRecordsIndex).getCommunityID().substring(0, 6).compareTo("886922") == 0) {
			if (SplashActivity.DEBUG == false) {
				qrresult_ipcam1.setVisibility(View.GONE);
				qrresult_ipcam2.setVisibility(View.GONE);
				qrresult_ipcam3.setVisibility(View.GONE);
				qrresult_ipcam4.setVisibility(View.GONE);

				ipcam1_layout.setVisibility(View.GONE);
				ipcam2_layout.setVisibility(View.GONE);
				ipcam3_layout.setVisibility(View.GONE);
				ipcam4_layout.setVisibility(View.GONE);

				ipcam1_dummy1_tv=(TextView)findViewById(R.id.ipcam1_dummy1_tv);
				ipcam1_dummy2_tv=(TextView)findViewById(R.id.ipcam1_dummy2_tv);
				ipcam1_dummy3_tv=(TextView)findViewById(R.id.ipcam1_dummy3_tv);

				ipcam1_dummy1_iv=(ImageView)findViewById(R.id.ipcam1_dummy1_iv);
				ipcam1_dummy2_iv=(ImageView)findViewById(R.id.ipcam1_dummy2_iv);

				ipcam2_dummy1_tv=(TextView)findViewById(R.id.ipcam2_dummy1_tv);
				ipcam2_dummy2_tv=(TextView)findViewById(R.id.ipcam2_dummy2_tv);
				ipcam2_dummy3_tv=(TextView)findViewById(R.id.ipcam2_dummy3_tv);

				ipcam2_dummy1_iv=(ImageView)findViewById(R.id.ipcam2_dummy1_iv);
				ipcam2_dummy2_iv=(ImageView)findViewById(R.id.ipcam2_dummy2_iv);

				ipcam3_dummy1_tv=(TextView)findViewById(R.id.ipcam3_dummy1_tv);
				ipcam3_dummy2_tv=(TextView)findViewById(R.id.ipcam3_dummy2_tv);
				ipcam3_dummy3_tv=(TextView)findViewById(R.id.ipcam3_dummy3_tv);

				ipcam3_dummy1_iv=(ImageView)findViewById(R.id.ipcam3_dummy1_iv);
				ipcam3_dummy2_iv=(ImageView)findViewById(R.id.ipcam3_dummy2_iv);

				ipcam4_dummy1_tv=(TextView)findViewById(R.id.ipcam4_dummy1_tv);
				ipcam4_dummy1_iv=(ImageView)findViewById(R.id.ipcam4_dummy1_iv);
				ipcam4_dummy2_iv=(ImageView)findViewById(R.id.ipcam4_dummy2_iv);

				ipcam1_dummy1_tv.setVisibility(View.GONE);
				ipcam1_dummy2_tv.setVisibility(View.GONE);
				ipcam1_dummy3_tv.setVisibility(View.GONE);

				ipcam1_dummy1_iv.setVisibility(View.GONE);
				ipcam1_dummy2_iv.setVisibility(View.GONE);

				ipcam2_dummy1_tv.setVisibility(View.GONE);
				ipcam2_dummy2_tv.setVisibility(View.GONE);
				ipcam2_dummy3_tv.setVisibility(View.GONE);

				ipcam2_dummy1_iv.setVisibility(View.GONE);
				ipcam2_dummy2_iv.setVisibility(View.GONE);

				ipcam3_dummy1_tv.setVisibility(View.GONE);
				ipcam3_dummy2_tv.setVisibility(View.GONE);
				ipcam3_dummy3_tv.setVisibility(View.GONE);

				ipcam3_dummy1_iv.setVisibility(View.GONE);
				ipcam3_dummy2_iv.setVisibility(View.GONE);

				ipcam4_dummy1_tv.setVisibility(View.GONE);
				ipcam4_dummy1_iv.setVisibility(View.GONE);
				ipcam4_dummy2_iv.setVisibility(View.GONE);
			}
		}


		// Submit only restarts the connection. It marks UpdateFlag, drops the current MQTT
		// session, runs CheckDomainIP for the record's community ID and serial, and then
		// reconnects. The two set requests go out later, from the first 0x00 tick after MqttReady
		// and DeviceReady are both true.
		qrresult_submit_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				AutoTimeOut=0;
				UpdateFlag=true;
				if( gsf.registerRecords==null )
					gsf.InitDB();
				application.disconnect_unsubscribeToTopic();

				if( gsf.registerRecords==null )
					gsf.InitDB();
				gsf.CheckDomainIP(gsf.registerRecords.get(registerRecordsIndex).getCommunityID(), gsf.registerRecords.get(registerRecordsIndex).getSn());
				application.startConnect(gsf.registerRecords.get(registerRecordsIndex).getCommunityID(),
						gsf.registerRecords.get(registerRecordsIndex).getID(),
						gsf.registerRecords.get(registerRecordsIndex).getSubID(),
						gsf.registerRecords.get(registerRecordsIndex).getUID(),
						gsf.registerRecords.get(registerRecordsIndex).getSn());
			}
		});

		// Worked cases. An ID beginning 886922 hides both toggle rows and leaves ipcam_layout at
		// its layout default. "8869312345" has prefix "88693" but not "886922", so the expand row
		// shows and the cameras stay hidden until it is tapped. Any other prefix shows the cameras
		// directly with no toggles.
		if( (gsf.registerRecords.get(registerRecordsIndex).getCommunityID().substring(0, 5).compareTo("88692")==0) ||
			(gsf.registerRecords.get(registerRecordsIndex).getCommunityID().substring(0, 5).compareTo("88693")==0) ) {
			if (gsf.registerRecords.get(registerRecordsIndex).getCommunityID().substring(0, 6).compareTo("886922") == 0) {
				extra_layout.setVisibility(View.GONE);
				extra_close_layout.setVisibility(View.GONE);
			}
			else {
				extra_layout.setVisibility(View.VISIBLE);
				extra_close_layout.setVisibility(View.GONE);
				ipcam_layout.setVisibility(View.GONE);
			}
		}
		else {
			extra_layout.setVisibility(View.GONE);
			extra_close_layout.setVisibility(View.GONE);
			ipcam_layout.setVisibility(View.VISIBLE);
		}
		// Runs after setContentView because it needs title_layout and the decor view.
		changeStatusBarColor();

		// State 1 lets the handler run. The first 0x00 tick fires after 100 ms and the first 0x0F
		// tick after 1000 ms. From then on each tick schedules the next one itself.
		mMqttAdminIPCamActivityHandler_State=1;
		Message message00 = new Message();
		message00.what = MqttAdminIPCamActivity.MqttAdminIPCamActivity_onTimer00SetEvent;
		if (mMqttAdminIPCamActivityHandler != null) {
			mMqttAdminIPCamActivityHandler.sendMessageDelayed(message00, 100);
		}

		Message message0F = new Message();
		message0F.what = MqttAdminIPCamActivity.MqttAdminIPCamActivity_onTimer0FSetEvent;
		if (mMqttAdminIPCamActivityHandler != null) {
			mMqttAdminIPCamActivityHandler.sendMessageDelayed(message0F, 1000);
		}

		// Every publish in this class passes a string that stops after the Command value's closing
		// quote and a trailing comma; new requests should keep that form. The record's ECard value
		// is sent in the TimeStamp parameter. The reply is handled by the mqttgetAccessParam
		// branch of the 0x00 tick.
		try {
			application.publishToTopicX("{\"action\":\"mqttgetAccessParam\",\"data\":{\"Command\":\"CID="+
					gsf.registerRecords.get(registerRecordsIndex).getCommunityID()+
					"&ID="+
					gsf.registerRecords.get(registerRecordsIndex).getID()+
					"&SubID="+
					gsf.registerRecords.get(registerRecordsIndex).getSubID()+
					"&TimeStamp="+
					gsf.registerRecords.get(registerRecordsIndex).getECard()+
					"\",");
		} catch (MqttException e) {
			e.printStackTrace();
		}

		// Asks for the phone list with CID and ID only. Its reply also drives the hash comparison
		// and any follow-up system or device-list request.
		try {
			application.publishToTopicX("{\"action\":\"mqttqueryMobileList\",\"data\":{\"Command\":\"CID="+
					gsf.registerRecords.get(registerRecordsIndex).getCommunityID()+
					"&ID="+
					gsf.registerRecords.get(registerRecordsIndex).getID()+
					"\",");
		} catch (MqttException e) {
			e.printStackTrace();
		}

		// If a new system description is wanted, only mqttgetSystem is sent here, and the device
		// list is requested later from its reply. Otherwise the device list is requested directly
		// when needed. mqttgetSystem_flag is set in both cases, so the mobile-list reply does not
		// repeat this round.
		try {
			if( SplashActivity.gGetNewSystem==true ) {
				application.publishToTopicX("{\"action\":\"mqttgetSystem\",\"data\":{\"Command\":\"\",");
			}
			else {
				if( SplashActivity.gGetNewDevicelist==true ) {
					application.publishToTopicX("{\"action\":\"mqttgetDeviceList\",\"data\":{\"Command\":\"\",");
					mqttgetDeviceList_flag=true;
				}
			}
			mqttgetSystem_flag=true;
		} catch (MqttException e) {
			e.printStackTrace();
		}

		// Fetches the four stored camera entries. The mqttgetIpCamUrl reply branch writes them
		// into the edit fields and protocol boxes.
		try {
			application.publishToTopicX("{\"action\":\"mqttgetIpCamUrl\",\"data\":{\"Command\":\"CID="+
					gsf.registerRecords.get(registerRecordsIndex).getCommunityID()+
					"&ID="+
					gsf.registerRecords.get(registerRecordsIndex).getID()+
					"&SubID="+
					gsf.registerRecords.get(registerRecordsIndex).getSubID()+
					"&TimeStamp="+
					gsf.registerRecords.get(registerRecordsIndex).getECard()+
					"\",");
		} catch (MqttException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Builds the info text. It returns an empty string for community IDs beginning with 88692 or
	 * 88693. Otherwise it returns the community name, a label, and then either the non-empty
	 * Note21 or an address derived from the record's rule, format and suffix.
	 */
	public String PackInfo() {
		if( (gsf.registerRecords.get(registerRecordsIndex).getCommunityID().substring(0, 5).compareTo("88692")==0) ||
			(gsf.registerRecords.get(registerRecordsIndex).getCommunityID().substring(0, 5).compareTo("88693")==0) ) {
			return "";
		}
	    Logger.d(tag, "#### "+gsf.registerRecords.get(registerRecordsIndex).getRule());
	    Logger.d(tag, "#### "+gsf.registerRecords.get(registerRecordsIndex).getID());
	    Logger.d(tag, "#### "+gsf.registerRecords.get(registerRecordsIndex).getSuffix());

		String info=gsf.registerRecords.get(registerRecordsIndex).getCommunityName()+"\n\n"+getResources().getString(R.string.str_main_apartment_code1);
		Logger.d(tag, "#### "+gsf.registerRecords.get(registerRecordsIndex).getNote21());

		if( (gsf.registerRecords.get(registerRecordsIndex).getNote21()!=null)&&(gsf.registerRecords.get(registerRecordsIndex).getNote21().trim().length()!=0) ) {
			return (info+gsf.registerRecords.get(registerRecordsIndex).getNote21().trim());
		}
		else {
			// Ten slots with defaults: format "" and suffix "1". split(":", 10) yields at most ten
			// tokens, so the copies below stay in range. For example, format "A:B" gives
			// {"A","B","",...}. Only the first eight slots are passed on.
			String[] RuleFormat = new String[10];
			String[] RuleSuffix = new String[10];

			for (int i = 0; i < 10; i++) {
				RuleFormat[i] = "";
				RuleSuffix[i] = "1";
			}

			String[] tokens = gsf.registerRecords.get(registerRecordsIndex).getFormat().split(":", 10);
			for (int i = 0; i < tokens.length; i++) {
				RuleFormat[i] = tokens[i];
			}
			tokens = gsf.registerRecords.get(registerRecordsIndex).getSuffix().split(":", 10);
			for (int i = 0; i < tokens.length; i++) {
				RuleSuffix[i] = tokens[i];
			}

			// Worker-style records show the ID as a number. Integer.valueOf drops leading zeros,
			// so "00012" becomes 12. A non-numeric ID has its leading '0' characters stripped by
			// hand instead, so "0A1" becomes "A1". An all-zero ID ends the loop empty through the
			// length check.
			if (gsf.CheckManagerGroupWithAccessControlOnly(gsf.registerRecords.get(registerRecordsIndex).getID(), gsf.registerRecords.get(registerRecordsIndex).getRule()) == true) {
				try {
					int R8Index = Integer.valueOf(gsf.registerRecords.get(registerRecordsIndex).getID());
					info = info + getResources().getString(R.string.str_main_community_worker) + R8Index;
				} catch (Exception e) {
					e.printStackTrace();
					String WorkID = gsf.registerRecords.get(registerRecordsIndex).getID();
					while (WorkID.charAt(0) == '0') {
						WorkID = WorkID.substring(1);
						if (WorkID.length() == 0)
							break;
					}
					info = info + getResources().getString(R.string.str_main_community_worker) + WorkID;
				}
			} else {
				// The last argument is the rule's length, passed along with the ID and the eight
				// format and suffix pairs.
				info += gsf.packGroupRuleFormat(gsf.registerRecords.get(registerRecordsIndex).getRule(), RuleFormat[0], RuleFormat[1], RuleFormat[2], RuleFormat[3],
						RuleFormat[4], RuleFormat[5], RuleFormat[6], RuleFormat[7],
						RuleSuffix[0], RuleSuffix[1], RuleSuffix[2], RuleSuffix[3],
						RuleSuffix[4], RuleSuffix[5], RuleSuffix[6], RuleSuffix[7],
						gsf.registerRecords.get(registerRecordsIndex).getID(),
						gsf.registerRecords.get(registerRecordsIndex).getRule().length());

				// Strips trailing zero parts from the packed address. The two-character endings
				// ("-0", "之0") are checked first, then the three-character ones ("-00", "之00").
				// For example, "5F-00" does not end in "-0" but does end in "-00", so it becomes
				// "5F". The length guards keep each substring in range.
				if( (info.length()>=3)&&(info.substring(info.length()-2,info.length()).compareTo("-0")==0) ) {
					info = info.substring(0, info.length()-2);
				}
				if( (info.length()>=3)&&(info.substring(info.length()-2,info.length()).compareTo("之0")==0) ) {
					info = info.substring(0, info.length()-2);
				}
				if( (info.length()>=3)&&(info.substring(info.length()-2,info.length()).compareTo("之0")==0) ) {
					info = info.substring(0, info.length()-2);
				}

				if( (info.length()>=4)&&(info.substring(info.length()-3,info.length()).compareTo("-00")==0) ) {
					info = info.substring(0, info.length()-3);
				}
				if( (info.length()>=4)&&(info.substring(info.length()-3,info.length()).compareTo("之00")==0) ) {
					info = info.substring(0, info.length()-3);
				}
				if( (info.length()>=4)&&(info.substring(info.length()-3,info.length()).compareTo("之00")==0) ) {
					info = info.substring(0, info.length()-3);
				}
			}
			return info;
		}
	}
	/**
	 * Always returns an empty string, so the dealer text stays blank.
	 */
	public String PackDealer() {
		return "";
	}
	/**
	 * On Android O and later, the overlay needs the draw-over-apps permission. Without it, the
	 * method shows a toast and opens the system overlay settings with request code 999, and
	 * onActivityResult continues from there. If a button already exists, it is re-attached only
	 * when isHome() is true and it is detached. Otherwise a new one is created. Exceptions are
	 * only logged.
	 */
	public void startFloatingButton() {
		try {
			Logger.d(tag, "### startFloatingButton() ### isAdded = " + isAdded);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				if ( !Settings.canDrawOverlays(this)) {
					CustomToast.showToast(mContext, mContext.getResources().getString(R.string.str_splash_activity_download_txt19), 4000);
					startActivityForResult(new Intent(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName())), 999);
				} else {
					if ((isAdded == true) || (top_submit_btn != null)) {
						Logger.d(tag, "### startFloatingButton() ### isHome = " + isHome());
						if ((isHome() == true) && (isAdded == false)) {
							wm.addView(top_submit_btn, params);
							isAdded = true;
						}
					} else {
						createFloatView();
					}
				}
			} else {
				if ((isAdded == true) || (top_submit_btn != null)) {
					Logger.d(tag, "### startFloatingButton() ### isHome = " + isHome());
					if ((isHome() == true) && (isAdded == false)) {
						wm.addView(top_submit_btn, params);
						isAdded = true;
					}
				} else {
					createFloatView();
				}
			}
			Logger.d(tag, "### startFloatingButton() ### isAdded = " + isAdded);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Removes the view only when attached. top_submit_btn is kept, so the next startFloatingButton
	 * re-attaches the same view instead of building a new one.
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
	 * Builds the floating button on the application context and adds it as an overlay window 300
	 * by 200 pixels in size. The window type is TYPE_APPLICATION_OVERLAY on Android O and later
	 * and TYPE_PHONE before that. FLAG_NOT_FOCUSABLE with FLAG_NOT_TOUCH_MODAL lets touches
	 * outside the button go to the windows beneath it.
	 */
	private void createFloatView() {
		try {
			top_submit_btn  = new Button(getApplicationContext());
			top_submit_btn.setText(R.string.str_main_account_submit);
			top_submit_btn.setTextColor(0xFF787878);
			top_submit_btn.setTypeface(SplashActivity.Roboto_Light);
			top_submit_btn.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.activity_top_window));
			top_submit_btn.setAllCaps(false);

			top_submit_btn.setBackgroundResource(R.drawable.submit_button0);

			wm = (WindowManager)getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
			params = new WindowManager.LayoutParams();
			if( Build.VERSION.SDK_INT>=Build.VERSION_CODES.O ) params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
			else params.type = WindowManager.LayoutParams.TYPE_PHONE;

			params.format = 1;
			params.flags = (WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
			params.width = 300;
			params.height = 200;
			top_submit_btn.setOnTouchListener(new View.OnTouchListener() {
				// Gesture state for the listener. lastX/lastY are the raw pointer position at
				// ACTION_DOWN, paramX/paramY are the window position at that moment, and countMove
				// counts ACTION_MOVE events. All of it resets on every ACTION_DOWN.
				private int lastX, lastY,paramX, paramY;
				int countMove=0;
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					switch (event.getAction()) {
						case MotionEvent.ACTION_DOWN:
							countMove=0;
							Logger.d(tag, "### ACTION_DOWN ### countMove = "+ countMove);
							top_submit_btn.setTextColor(0xFFFFFFFF);
							top_submit_btn.setBackgroundResource(R.drawable.submit_button1);
							// Raw screen coordinates are used because the window moves under the
							// finger; view-relative coordinates would shift as it moves.
							lastX = (int) event.getRawX();
							lastY = (int) event.getRawY();
							paramX = params.x;
							paramY = params.y;
							break;
						case MotionEvent.ACTION_UP:
							Logger.d(tag, "### ACTION_UP ### countMove = "+ countMove);
							top_submit_btn.setTextColor(0xFF787878);
							top_submit_btn.setBackgroundResource(R.drawable.submit_button0);
							if( SplashActivity.DEBUG ) {
								CustomToast.showToast(mContext, "" + countMove, 4000);
							}
							// a short touch with little movement counts as a click
							if( countMove<=7 ) {
								// Repeats the submit-button sequence, so a tap on the floating
								// button and a tap on the in-layout submit button have the same
								// effect.
								countMove=0;
								AutoTimeOut=0;
								UpdateFlag = true;
								if (gsf.registerRecords == null)
									gsf.InitDB();
								application.disconnect_unsubscribeToTopic();

								if (gsf.registerRecords == null)
									gsf.InitDB();
								gsf.CheckDomainIP(gsf.registerRecords.get(registerRecordsIndex).getCommunityID(), gsf.registerRecords.get(registerRecordsIndex).getSn());
								application.startConnect(gsf.registerRecords.get(registerRecordsIndex).getCommunityID(),
										gsf.registerRecords.get(registerRecordsIndex).getID(),
										gsf.registerRecords.get(registerRecordsIndex).getSubID(),
										gsf.registerRecords.get(registerRecordsIndex).getUID(),
										gsf.registerRecords.get(registerRecordsIndex).getSn());
							}
							break;
						case MotionEvent.ACTION_MOVE:
							countMove++;
							Logger.d(tag, "### ACTION_MOVE ### countMove = "+ countMove);
							// The window goes to its start position plus the total finger offset,
							// not the last step. For example, a drag 30 px right and 10 px up from
							// (0,0) puts the window at (30,-10). Twelve move events make countMove
							// 12, so the ACTION_UP that follows does not submit.
							int xDiff = (int) event.getRawX() - lastX;
							int yDiff = (int) event.getRawY() - lastY;
							params.x = paramX + xDiff;
							params.y = paramY + yDiff;
							wm.updateViewLayout(top_submit_btn, params);
							break;
					}
					// Returning true consumes every event, so this listener receives the whole
					// gesture from DOWN through UP.
					return true;
				}
			});
			// The view is attached immediately and isAdded is marked. Because wm and params are
			// static, a later instance of this activity replaces them.
			wm.addView(top_submit_btn, params);
			isAdded = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Returns true when the top activity of the most recent running task belongs to a package
	 * whose name contains this app's package string. Any exception, such as an empty task list,
	 * gives false, so the floating button is then not re-attached.
	 */
	public boolean isHome() {
		boolean result=false;

		try {
			if( mActivityManager==null ) {
				mActivityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
			}
			List<ActivityManager.RunningTaskInfo> rti = mActivityManager.getRunningTasks(1);
			result = rti.get(0).topActivity.getPackageName().contains("tw.drasazo.reega");
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

		if (result == true) {
			return true;
		} else {
			return false;
		}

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
		// Reloads registerRecords from the database each time the screen returns, so the handlers
		// below read fresh record values.
		gsf.DbClose();
		gsf.InitDB();

		if (gsf.registerRecords.get(registerRecordsIndex).getCommunityID().substring(0, 6).compareTo("886922") == 0) {
			if (SplashActivity.DEBUG) {
			}
		}

    }
    @Override
    public void onPause() {
    	super.onPause();
		Logger.d(tag, "### onPause() ###");
		
		// Removes the floating button under the same prefix and debug condition that allows it to
		// be shown, then closes the database. Later accesses that find registerRecords null call
		// InitDB again.
		if (gsf.registerRecords.get(registerRecordsIndex).getCommunityID().substring(0, 6).compareTo("886922") == 0) {
			if( SplashActivity.DEBUG ) {
				stopFloatingButton();
			}
		}
		else {
			stopFloatingButton();
		}

		gsf.DbClose();
    }
    @Override
    public void onStop() {
    	super.onStop();
		Logger.d(tag, "### onStop() ###");
		
    }

    /**
     * Holds the most recent keyguard lock disabled by a wake sequence. Each new one re-enables the
     * previous lock before replacing it, and onDestroy re-enables the last one.
     */
    KeyguardManager.KeyguardLock mKeyguardLock;

    @Override
    public void onDestroy() {
    	super.onDestroy();
    	if (mKeyguardLock != null) {
    	    mKeyguardLock.reenableKeyguard();
    	    mKeyguardLock = null;
    	}
		Logger.d(tag, "### onDestroy() ###");
		
		// Dismisses and releases any dialogs and the receiver. Unregistering throws if the
		// receiver is not registered, and the catch logs that case.
		if(exitAppDialog != null){
			exitAppDialog.dismiss();
			exitAppDialog = null;
		}

		if(customDialog != null){
			customDialog.dismiss();
			customDialog = null;
		}

		if( progressDialog != null ) {
			progressDialog.dismiss();
			progressDialog=null;
		}

		try {
			if(networkChangeReceiver != null) {
				mContext.unregisterReceiver(networkChangeReceiver);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		// State 0 makes any message still delivered return at once. The null field also stops the
		// reschedule calls, which all check for null first.
		if( mMqttAdminIPCamActivityHandler != null ) {
			mMqttAdminIPCamActivityHandler.removeCallbacksAndMessages(this);
			mMqttAdminIPCamActivityHandler=null;
			mMqttAdminIPCamActivityHandler_State=0;
		}


    }

	BroadcastReceiver networkChangeReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			Logger.d("","*****************************************");
			Logger.d("","**** networkChangeReceiver "+keepIP+" - "+ReegaService.g_ReegaServiceIP);
			Logger.d("","*****************************************");
			if( (ReegaService.g_ReegaServiceIP==null)||(keepIP==null)||(keepIP.compareTo(ReegaService.g_ReegaServiceIP)!=0) ) {
				application.disconnect_unsubscribeToTopic();
				mMqttAdminIPCamActivityHandler_State=2;
				finish();
			}
		}
	};

	/**
	 * Each change resets the idle counter and shows the clear button only for non-blank text, so "
	 * " keeps it hidden. The seven watchers below follow the same rule for their own field.
	 */
	TextWatcher mTextWatcher_qrresult_ipcam1_name_edit = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			Logger.e("####", "#### qrresult_ipcam1_name_edit change");
			AutoTimeOut=0;
			if( qrresult_ipcam1_name_edit.getText().toString().trim().length()==0 ) {
				qrresult_ipcam1_name_del.setVisibility(View.INVISIBLE);
			}
			else {
				qrresult_ipcam1_name_del.setVisibility(View.VISIBLE);
			}
		}
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}
		@Override
		public void afterTextChanged(Editable s) {
		}
	};
	/**
	 * Camera 1 path watcher, same rule as the camera 1 name watcher.
	 */
	TextWatcher mTextWatcher_qrresult_ipcam1_path_edit = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			Logger.e("####", "#### qrresult_ipcam1_path_edit change");
			AutoTimeOut=0;
			if( qrresult_ipcam1_path_edit.getText().toString().trim().length()==0 ) {
				qrresult_ipcam1_path_del.setVisibility(View.INVISIBLE);
			}
			else {
				qrresult_ipcam1_path_del.setVisibility(View.VISIBLE);
			}
		}
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}
		@Override
		public void afterTextChanged(Editable s) {
		}
	};
	/**
	 * Camera 2 name watcher, same rule.
	 */
	TextWatcher mTextWatcher_qrresult_ipcam2_name_edit = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			Logger.e("####", "#### qrresult_ipcam2_name_edit change");
			AutoTimeOut=0;
			if( qrresult_ipcam2_name_edit.getText().toString().trim().length()==0 ) {
				qrresult_ipcam2_name_del.setVisibility(View.INVISIBLE);
			}
			else {
				qrresult_ipcam2_name_del.setVisibility(View.VISIBLE);
			}
		}
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}
		@Override
		public void afterTextChanged(Editable s) {
		}
	};
	/**
	 * Camera 2 path watcher, same rule.
	 */
	TextWatcher mTextWatcher_qrresult_ipcam2_path_edit = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			Logger.e("####", "#### qrresult_ipcam2_path_edit change");
			AutoTimeOut=0;
			if( qrresult_ipcam2_path_edit.getText().toString().trim().length()==0 ) {
				qrresult_ipcam2_path_del.setVisibility(View.INVISIBLE);
			}
			else {
				qrresult_ipcam2_path_del.setVisibility(View.VISIBLE);
			}
		}
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}
		@Override
		public void afterTextChanged(Editable s) {
		}
	};
	/**
	 * Camera 3 name watcher, same rule.
	 */
	TextWatcher mTextWatcher_qrresult_ipcam3_name_edit = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			Logger.e("####", "#### qrresult_ipcam3_name_edit change");
			AutoTimeOut=0;
			if( qrresult_ipcam3_name_edit.getText().toString().trim().length()==0 ) {
				qrresult_ipcam3_name_del.setVisibility(View.INVISIBLE);
			}
			else {
				qrresult_ipcam3_name_del.setVisibility(View.VISIBLE);
			}
		}
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}
		@Override
		public void afterTextChanged(Editable s) {
		}
	};
	/**
	 * Camera 3 path watcher, same rule.
	 */
	TextWatcher mTextWatcher_qrresult_ipcam3_path_edit = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			Logger.e("####", "#### qrresult_ipcam3_path_edit change");
			AutoTimeOut=0;
			if( qrresult_ipcam3_path_edit.getText().toString().trim().length()==0 ) {
				qrresult_ipcam3_path_del.setVisibility(View.INVISIBLE);
			}
			else {
				qrresult_ipcam3_path_del.setVisibility(View.VISIBLE);
			}
		}
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}
		@Override
		public void afterTextChanged(Editable s) {
		}
	};
	/**
	 * Camera 4 name watcher, same rule.
	 */
	TextWatcher mTextWatcher_qrresult_ipcam4_name_edit = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			Logger.e("####", "#### qrresult_ipcam4_name_edit change");
			AutoTimeOut=0;
			if( qrresult_ipcam4_name_edit.getText().toString().trim().length()==0 ) {
				qrresult_ipcam4_name_del.setVisibility(View.INVISIBLE);
			}
			else {
				qrresult_ipcam4_name_del.setVisibility(View.VISIBLE);
			}
		}
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}
		@Override
		public void afterTextChanged(Editable s) {
		}
	};
	/**
	 * Camera 4 path watcher, same rule.
	 */
	TextWatcher mTextWatcher_qrresult_ipcam4_path_edit = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			Logger.e("####", "#### qrresult_ipcam4_path_edit change");
			AutoTimeOut=0;
			if( qrresult_ipcam4_path_edit.getText().toString().trim().length()==0 ) {
				qrresult_ipcam4_path_del.setVisibility(View.INVISIBLE);
			}
			else {
				qrresult_ipcam4_path_del.setVisibility(View.VISIBLE);
			}
		}
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}
		@Override
		public void afterTextChanged(Editable s) {
		}
	};

    /**
     * Shows no dialog. It drops the MQTT session and sets state 2 before finish(), so any tick
     * still queued returns without touching the views or the connection.
     */
    private void ShowExitAppDialog(){
		application.disconnect_unsubscribeToTopic();
		mMqttAdminIPCamActivityHandler_State=2;
		finish();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		try {
			// Handles the return from the overlay settings screen opened with request code 999.
			// Only resultCode 0 (RESULT_CANCELED) is acted on. The permission is checked again
			// with canDrawOverlays instead of being read from the result, and then the same
			// attach-or-create logic as startFloatingButton runs.
			if( requestCode==999 ) {
				if( resultCode==0 ) {
					if( Build.VERSION.SDK_INT>=Build.VERSION_CODES.O ) {
						if( !Settings.canDrawOverlays(this) ) {
						} else {
							if ((isAdded == true) || (top_submit_btn != null)) {
								if ((isHome() == true) && (isAdded == false)) {
									wm.addView(top_submit_btn, params);
									isAdded = true;
								}
							} else {
								createFloatView();
							}
						}
					}
					else {
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back runs the same close sequence as the title back button. The method returns false
		// without calling super, so the default back handling does not run here.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			ShowExitAppDialog();
			return false;
		}

		return super.onKeyDown(keyCode, event);
	}


	/**
	 * Gate for handleMessage: 1 runs normally, 2 means a close has started, and 0 means onDestroy
	 * has run. Any value other than 1 makes each delivered message return at once.
	 */
	int mMqttAdminIPCamActivityHandler_State=1;
	/**
	 * Created with the activity on the main thread, so it uses that thread's looper and
	 * handleMessage can update views directly.
	 */
	public Handler  mMqttAdminIPCamActivityHandler=new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if( mMqttAdminIPCamActivityHandler_State==0 ) {
				Logger.e(tag, "### MqttAdminIPCamActivity NULL ### " + mMqttAdminIPCamActivityHandler_State);
				return;
			}
			if( mMqttAdminIPCamActivityHandler_State==2 ) {
				Logger.e(tag, "### MqttAdminIPCamActivity PAUSE ### " + mMqttAdminIPCamActivityHandler_State);
				return;
			}
			switch( msg.what) {
				case MqttAdminIPCamActivity.MqttAdminIPCamActivity_onTimer00SetEvent:
					// Readiness is read once per tick. The set requests and the reply handling
					// below both require it.
					MqttReady=application.MqttReady();
					DeviceReady=application.DeviceReady();
					// UpdateFlag is cleared before publishing. A publish that throws is therefore
					// not retried on the next tick; the user has to submit again.
					if( (MqttReady==true)&&(DeviceReady==true)&&(UpdateFlag==true) ) {
						Logger.e("### MQTT ###", "##################");
						Logger.e("### MQTT ###", "##################");
						Logger.e("### MQTT ###", "MqttReady = "+MqttReady);
						Logger.e("### MQTT ###", "DeviceReady = "+DeviceReady);
						Logger.e("### MQTT ###", "UpdateFlag = "+UpdateFlag);
						Logger.e("### MQTT ###", "##################");
						Logger.e("### MQTT ###", "##################");
						UpdateFlag=false;

						if( gsf.registerRecords==null )
							gsf.InitDB();

						try {
							// NotifyType is "1" exactly when chk2 is checked, otherwise "0".
							application.publishToTopicX("{\"action\":\"mqttsetAccessParam\",\"data\":{\"Command\":\"CID="+
									gsf.registerRecords.get(registerRecordsIndex).getCommunityID()+
									"&ID="+
									gsf.registerRecords.get(registerRecordsIndex).getID()+
									"&SubID="+
									gsf.registerRecords.get(registerRecordsIndex).getSubID()+
									"&TimeStamp="+
									gsf.registerRecords.get(registerRecordsIndex).getECard()+
									"&NotifyType="+((doorbell_enable_chk2.isChecked()==true)?"1":"0")+
									"\",");
						} catch (MqttException e) {
							e.printStackTrace();
						}

						try {
							// Each camera is sent as TCP when its chk1 is checked and as UDP
							// otherwise.
							String DeviceType0=ipcam1_chk1.isChecked()?"TCP":"UDP";
							String DeviceType1=ipcam2_chk1.isChecked()?"TCP":"UDP";
							String DeviceType2=ipcam3_chk1.isChecked()?"TCP":"UDP";
							String DeviceType3=ipcam4_chk1.isChecked()?"TCP":"UDP";

							String ipcam1=qrresult_ipcam1_name_edit.getText().toString().trim();
							String ipcam2=qrresult_ipcam2_name_edit.getText().toString().trim();
							String ipcam3=qrresult_ipcam3_name_edit.getText().toString().trim();
							String ipcam4=qrresult_ipcam4_name_edit.getText().toString().trim();

							String ipcam1x=qrresult_ipcam1_path_edit.getText().toString().trim().replace(" ","").replace(",","").replace("&","$");
							String ipcam2x=qrresult_ipcam2_path_edit.getText().toString().trim().replace(" ","").replace(",","").replace("&","$");
							String ipcam3x=qrresult_ipcam3_path_edit.getText().toString().trim().replace(" ","").replace(",","").replace("&","$");
							String ipcam4x=qrresult_ipcam4_path_edit.getText().toString().trim().replace(" ","").replace(",","").replace("&","$");

							application.publishToTopicX("{\"action\":\"mqttsetIpCamUrl\",\"data\":{\"Command\":\"CID="+
									gsf.registerRecords.get(registerRecordsIndex).getCommunityID()+
									"&ID="+
									gsf.registerRecords.get(registerRecordsIndex).getID()+
									"&SubID="+
									gsf.registerRecords.get(registerRecordsIndex).getSubID()+
									"&TimeStamp="+
									gsf.registerRecords.get(registerRecordsIndex).getECard()+
									"&ipcam1="+ipcam1+","+DeviceType0+","+ipcam1x+"&ipcam2="+ipcam2+","+DeviceType1+","+ipcam2x+"&ipcam3="+ipcam3+","+DeviceType2+","+ipcam3x+"&ipcam4="+ipcam4+","+DeviceType3+","+ipcam4x+"\",");
						} catch (MqttException e) {
							e.printStackTrace();
						}
					}

					// Takes one queued reply per 100 ms tick, oldest first. Branches are chosen by
					// substring in a fixed order: getSystem, getAccessParam, setAccessParam,
					// getIpCamUrl, setIpCamUrl, queryMobileList, registerMobile, getDeviceList,
					// modifyMobileCheck, deleteMobile. A reply whose text contains several of
					// these names takes the first matching branch.
					if( (MqttReady==true)&&(DeviceReady==true)&&(application.g_MqttQueue.size()!=0) ) {
						String  RevData=application.g_MqttQueue.get(0).getArrivedData();
						application.g_MqttQueue.remove(0);
						Logger.e("### MQTT ###", "##################");
						Logger.e("### MQTT ###", "##################");
						Logger.e("### MQTT ###", RevData);
						Logger.e("### MQTT ###", "##################");
						Logger.e("### MQTT ###", "##################");

						// In this reply, data.System is itself a JSON string. Its Where object
						// gives CidName and DevName, and its Who object gives CAP, INFO, URL and
						// EMAIL. Each level is parsed again from its string form, and a missing
						// key throws JSONException, which ends this branch.
						if( RevData.contains("mqttgetSystem") ) {
							try {
								JSONObject newJSON = new JSONObject(RevData);
								if( newJSON.getBoolean("success")==true ) {
									String data = newJSON.getString("data");
									String System = new JSONObject(data).getString("System");

									JSONObject Who = new JSONObject(System);
									String Where = Who.getString("Where");
									Who = new JSONObject(Where);
									String CidName = Who.getString("CidName");
									String DevName = Who.getString("DevName");

									Who = new JSONObject(System);
									Where = Who.getString("Who");
									Who = new JSONObject(Where);
									String CAP = Who.getString("CAP");
									String INFO = Who.getString("INFO");
									String URL = Who.getString("URL");
									String EMAIL = Who.getString("EMAIL");

									Logger.d("### GetSystem ###", "CidName = " + CidName);
									Logger.d("### GetSystem ###", "DevName = " + DevName);
									Logger.d("### GetSystem ###", "EMAIL = " + EMAIL);
									Logger.d("### GetSystem ###", "CAP = " + CAP);
									Logger.d("### GetSystem ###", "INFO = " + INFO);
									Logger.d("### GetSystem ###", "URL = " + URL);

									if (gsf.registerRecords == null)
										gsf.InitDB();
									// Nothing is written when all six values match the stored
									// record. Otherwise RegisterRecord_Add writes a record that
									// copies every other field. CidName becomes the community
									// name, INFO goes to Note2, URL goes to Note3, and null notes
									// become "".
									if( (CidName.compareTo(gsf.registerRecords.get(registerRecordsIndex).getCommunityName())!=0)||
											(DevName.compareTo(gsf.registerRecords.get(registerRecordsIndex).getDeviceName())!=0)||
											(EMAIL.compareTo(gsf.registerRecords.get(registerRecordsIndex).getEmail())!=0)||
											(CAP.compareTo(gsf.registerRecords.get(registerRecordsIndex).getCap())!=0)||
											(INFO.compareTo(gsf.registerRecords.get(registerRecordsIndex).getNote2())!=0)||
											(URL.compareTo(gsf.registerRecords.get(registerRecordsIndex).getNote3())!=0) ) {

										if (gsf.registerRecords == null)
											gsf.InitDB();
										// Set from a comparison against the stored name made
										// before RegisterRecord_Add runs. A changed community name
										// is also pushed through RegisterRecord_UpdateCIDName.
										boolean AddressChanged=false;
										if( CidName.compareTo(gsf.registerRecords.get(registerRecordsIndex).getCommunityName())!=0 ) {
											AddressChanged=true;
										}

										gsf.RegisterRecord_Add(gsf.registerRecords.get(registerRecordsIndex).getDateTime(),
												gsf.registerRecords.get(registerRecordsIndex).getCommunityID(),
												CidName,
												gsf.registerRecords.get(registerRecordsIndex).getUID(),
												gsf.registerRecords.get(registerRecordsIndex).getID(),
												gsf.registerRecords.get(registerRecordsIndex).getSubID(),
												gsf.registerRecords.get(registerRecordsIndex).getGwType(),
												gsf.registerRecords.get(registerRecordsIndex).getDeviceTypeId(),
												gsf.registerRecords.get(registerRecordsIndex).getDeviceType(),
												DevName,
												gsf.registerRecords.get(registerRecordsIndex).getECard(),
												CAP,
												gsf.registerRecords.get(registerRecordsIndex).getFormatType(),
												gsf.registerRecords.get(registerRecordsIndex).getRule(),
												gsf.registerRecords.get(registerRecordsIndex).getFormat(),
												gsf.registerRecords.get(registerRecordsIndex).getSuffix(),
												gsf.registerRecords.get(registerRecordsIndex).getValid(),
												gsf.registerRecords.get(registerRecordsIndex).getPassword(),
												gsf.registerRecords.get(registerRecordsIndex).getPinCode(),
												EMAIL,
												gsf.registerRecords.get(registerRecordsIndex).getNote1(),
												INFO,
												URL,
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
												(gsf.registerRecords.get(registerRecordsIndex).getNote11()==null)?"":gsf.registerRecords.get(registerRecordsIndex).getNote11(),
												(gsf.registerRecords.get(registerRecordsIndex).getNote12()==null)?"":gsf.registerRecords.get(registerRecordsIndex).getNote12(),
												(gsf.registerRecords.get(registerRecordsIndex).getNote13()==null)?"":gsf.registerRecords.get(registerRecordsIndex).getNote13(),
												(gsf.registerRecords.get(registerRecordsIndex).getNote14()==null)?"":gsf.registerRecords.get(registerRecordsIndex).getNote14(),
												(gsf.registerRecords.get(registerRecordsIndex).getNote15()==null)?"":gsf.registerRecords.get(registerRecordsIndex).getNote15(),
												(gsf.registerRecords.get(registerRecordsIndex).getNote16()==null)?"":gsf.registerRecords.get(registerRecordsIndex).getNote16(),
												(gsf.registerRecords.get(registerRecordsIndex).getNote21()==null)?"":gsf.registerRecords.get(registerRecordsIndex).getNote21(),
												(gsf.registerRecords.get(registerRecordsIndex).getNote22()==null)?"":gsf.registerRecords.get(registerRecordsIndex).getNote22(),
												(gsf.registerRecords.get(registerRecordsIndex).getNote23()==null)?"":gsf.registerRecords.get(registerRecordsIndex).getNote23(),
												(gsf.registerRecords.get(registerRecordsIndex).getNote24()==null)?"":gsf.registerRecords.get(registerRecordsIndex).getNote24(),
												(gsf.registerRecords.get(registerRecordsIndex).getNote25()==null)?"":gsf.registerRecords.get(registerRecordsIndex).getNote25(),
												(gsf.registerRecords.get(registerRecordsIndex).getNote26()==null)?"":gsf.registerRecords.get(registerRecordsIndex).getNote26());

										if( AddressChanged==true ) {
											gsf.RegisterRecord_UpdateCIDName(gsf.registerRecords.get(registerRecordsIndex).getCommunityID(),
													gsf.registerRecords.get(registerRecordsIndex).getID(),
													gsf.registerRecords.get(registerRecordsIndex).getSubID(),
													CidName);
										}
									}

									// Device-list follow-up for the case where onCreate sent
									// mqttgetSystem. It is sent at most once and only after a
									// successful system reply.
									if( mqttgetDeviceList_flag==false ) {
										try {
											if( SplashActivity.gGetNewDevicelist==true ) {
												application.publishToTopicX("{\"action\":\"mqttgetDeviceList\",\"data\":{\"Command\":\"\",");
											}
											mqttgetDeviceList_flag=true;
										} catch (MqttException e) {
											e.printStackTrace();
										}
									}
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
						else {
							// NotifyType "1" selects chk2 and any other value selects chk1. A
							// failed reply or any parse error, including a missing key such as
							// DI1Type, clears both boxes. In that state a later submit sends
							// NotifyType=0.
							if( RevData.contains("mqttgetAccessParam") ) {
								try {
									JSONObject newJSON = new JSONObject(RevData);
									if( newJSON.getBoolean("success")==true ) {
										String    data = newJSON.getString("data");
										Logger.d("####", "#####################################");
										Logger.d("####", data);

										newJSON = new JSONObject(data);
										String AutoUnlock = newJSON.getString("AutoUnlock");
										String DrOpenAlarmTime = newJSON.getString("DrOpenAlarmTime");
										String AutoUnlockTS = newJSON.getString("AutoUnlockTS");
										String NotifyType = newJSON.getString("NotifyType");
										String DO0Type = newJSON.getString("DO0Type");
										String DO1Type = newJSON.getString("DO1Type");
										String DO2Type = newJSON.getString("DO2Type");
										String DI0Type = newJSON.getString("DI0Type");
										String DI1Type = newJSON.getString("DI1Type");
										Logger.d("####", "AutoUnlock = " + AutoUnlock);
										Logger.d("####", "DrOpenAlarmTime = " + DrOpenAlarmTime);
										Logger.d("####", "AutoUnlockTS = " + AutoUnlockTS);
										Logger.d("####", "NotifyType = " + NotifyType);
										Logger.d("####", "DO0Type = " + DO0Type);
										Logger.d("####", "DO1Type = " + DO1Type);
										Logger.d("####", "DO2Type = " + DO2Type);
										Logger.e("####", "DI0Type = " + DI0Type);
										Logger.e("####", "DI1Type = " + DI1Type);
										if( NotifyType.compareTo("1")==0 ) {
											doorbell_enable_chk1.setChecked(false);
											doorbell_enable_chk2.setChecked(true);
										}
										else {
											doorbell_enable_chk1.setChecked(true);
											doorbell_enable_chk2.setChecked(false);
										}
									}
									else {
										doorbell_enable_chk1.setChecked(false);
										doorbell_enable_chk2.setChecked(false);
									}
								}
								catch (Exception e) {
									e.printStackTrace();
									doorbell_enable_chk1.setChecked(false);
									doorbell_enable_chk2.setChecked(false);
								}
							}
							else {
								// A successful set is silent. A failure shows the reply's data
								// text and plays sound 2.
								if( RevData.contains("mqttsetAccessParam") ) {
									try {
										JSONObject newJSON = new JSONObject(RevData);
										if( newJSON.getBoolean("success")==true ) {
										}
										else {
											String    data = newJSON.getString("data");
											CustomToast.showToast(mContext, data, 4000);
											Effects.getInstance().playSound(2);
										}
									}
									catch (JSONException e) {
										e.printStackTrace();
									}
								}
								else {
									if( RevData.contains("mqttgetIpCamUrl") ) {
										try {
											JSONObject newJSON = new JSONObject(RevData);
											if( newJSON.getBoolean("success")==true ) {
												String    data = newJSON.getString("data");
												Logger.d("####", "#####################################");
												Logger.d("####", data);

												newJSON = new JSONObject(data);
												data=newJSON.getString("url");
												JSONArray jsonArray = new JSONArray(data);
												for (int i = 0; i < jsonArray.length(); i++) {
													String ipcams;
													if( jsonArray.getString(i).contains("ipcam1") ) {
														newJSON = new JSONObject(jsonArray.getString(i));
														ipcams=newJSON.getString("ipcam1");
														Logger.e("### ipcam1  ###", "("+ipcams+")");
														String[] tokens = ipcams.split(",", 5);
														if( tokens.length==3 ) {
															qrresult_ipcam1_name_edit.addTextChangedListener(mTextWatcher_qrresult_ipcam1_name_edit);
															qrresult_ipcam1_name_edit.setText(tokens[0]);
															if( qrresult_ipcam1_name_edit.getText().toString().trim().length()==0 ) {
																qrresult_ipcam1_name_del.setVisibility(View.INVISIBLE);
															}
															else {
																qrresult_ipcam1_name_del.setVisibility(View.VISIBLE);
															}

															// An empty protocol and any value other than "TCP"
															// both select UDP. Only the exact string "TCP"
															// checks chk1.
															if( tokens[1].length()==0 ) {
																ipcam1_chk1.setChecked(false);
																ipcam1_chk2.setChecked(true);
															}
															else {
																if( tokens[1].compareTo("TCP")==0 ) {
																	ipcam1_chk1.setChecked(true);
																	ipcam1_chk2.setChecked(false);
																}
																else {
																	ipcam1_chk1.setChecked(false);
																	ipcam1_chk2.setChecked(true);
																}
															}

															qrresult_ipcam1_path_edit.setText(tokens[2]);
															if( qrresult_ipcam1_path_edit.getText().toString().trim().length()==0 ) {
																qrresult_ipcam1_path_del.setVisibility(View.INVISIBLE);
															}
															else {
																qrresult_ipcam1_path_del.setVisibility(View.VISIBLE);
															}
														}
													}
													else {
														// Same parsing as ipcam1, applied to the camera 2
														// fields.
														if( jsonArray.getString(i).contains("ipcam2") ) {
															newJSON = new JSONObject(jsonArray.getString(i));
															ipcams=newJSON.getString("ipcam2");
															Logger.e("### ipcam2  ###", "("+ipcams+")");
															String[] tokens = ipcams.split(",", 5);
															if( tokens.length==3 ) {
																qrresult_ipcam2_name_edit.addTextChangedListener(mTextWatcher_qrresult_ipcam2_name_edit);
																qrresult_ipcam2_name_edit.setText(tokens[0]);
																if( qrresult_ipcam2_name_edit.getText().toString().trim().length()==0 ) {
																	qrresult_ipcam2_name_del.setVisibility(View.INVISIBLE);
																}
																else {
																	qrresult_ipcam2_name_del.setVisibility(View.VISIBLE);
																}

																if( tokens[1].length()==0 ) {
																	ipcam2_chk1.setChecked(false);
																	ipcam2_chk2.setChecked(true);
																}
																else {
																	if( tokens[1].compareTo("TCP")==0 ) {
																		ipcam2_chk1.setChecked(true);
																		ipcam2_chk2.setChecked(false);
																	}
																	else {
																		ipcam2_chk1.setChecked(false);
																		ipcam2_chk2.setChecked(true);
																	}
																}

																qrresult_ipcam2_path_edit.setText(tokens[2]);
																if( qrresult_ipcam2_path_edit.getText().toString().trim().length()==0 ) {
																	qrresult_ipcam2_path_del.setVisibility(View.INVISIBLE);
																}
																else {
																	qrresult_ipcam2_path_del.setVisibility(View.VISIBLE);
																}
															}
														}
														else {
															// Same parsing as ipcam1, applied to the camera 3
															// fields.
															if( jsonArray.getString(i).contains("ipcam3") ) {
																newJSON = new JSONObject(jsonArray.getString(i));
																ipcams=newJSON.getString("ipcam3");
																Logger.e("### ipcam3  ###", "("+ipcams+")");
																String[] tokens = ipcams.split(",", 5);
																if( tokens.length==3 ) {
																	qrresult_ipcam3_name_edit.addTextChangedListener(mTextWatcher_qrresult_ipcam3_name_edit);
																	qrresult_ipcam3_name_edit.setText(tokens[0]);
																	if( qrresult_ipcam3_name_edit.getText().toString().trim().length()==0 ) {
																		qrresult_ipcam3_name_del.setVisibility(View.INVISIBLE);
																	}
																	else {
																		qrresult_ipcam3_name_del.setVisibility(View.VISIBLE);
																	}

																	if( tokens[1].length()==0 ) {
																		ipcam3_chk1.setChecked(false);
																		ipcam3_chk2.setChecked(true);
																	}
																	else {
																		if( tokens[1].compareTo("TCP")==0 ) {
																			ipcam3_chk1.setChecked(true);
																			ipcam3_chk2.setChecked(false);
																		}
																		else {
																			ipcam3_chk1.setChecked(false);
																			ipcam3_chk2.setChecked(true);
																		}
																	}

																	qrresult_ipcam3_path_edit.setText(tokens[2]);
																	if( qrresult_ipcam3_path_edit.getText().toString().trim().length()==0 ) {
																		qrresult_ipcam3_path_del.setVisibility(View.INVISIBLE);
																	}
																	else {
																		qrresult_ipcam3_path_del.setVisibility(View.VISIBLE);
																	}
																}
															}
															else {
																// Same parsing as ipcam1, applied to the camera 4
																// fields.
																if( jsonArray.getString(i).contains("ipcam4") ) {
																	newJSON = new JSONObject(jsonArray.getString(i));
																	ipcams=newJSON.getString("ipcam4");
																	Logger.e("### ipcam3  ###", "("+ipcams+")");
																	String[] tokens = ipcams.split(",", 5);
																	if( tokens.length==3 ) {
																		qrresult_ipcam4_name_edit.addTextChangedListener(mTextWatcher_qrresult_ipcam4_name_edit);
																		qrresult_ipcam4_name_edit.setText(tokens[0]);
																		if( qrresult_ipcam4_name_edit.getText().toString().trim().length()==0 ) {
																			qrresult_ipcam4_name_del.setVisibility(View.INVISIBLE);
																		}
																		else {
																			qrresult_ipcam4_name_del.setVisibility(View.VISIBLE);
																		}

																		if( tokens[1].length()==0 ) {
																			ipcam4_chk1.setChecked(false);
																			ipcam4_chk2.setChecked(true);
																		}
																		else {
																			if( tokens[1].compareTo("TCP")==0 ) {
																				ipcam4_chk1.setChecked(true);
																				ipcam4_chk2.setChecked(false);
																			}
																			else {
																				ipcam4_chk1.setChecked(false);
																				ipcam4_chk2.setChecked(true);
																			}
																		}

																		qrresult_ipcam4_path_edit.setText(tokens[2]);
																		if( qrresult_ipcam4_path_edit.getText().toString().trim().length()==0 ) {
																			qrresult_ipcam4_path_del.setVisibility(View.INVISIBLE);
																		}
																		else {
																			qrresult_ipcam4_path_del.setVisibility(View.VISIBLE);
																		}
																	}
																}
															}
														}
													}
												}
											}
										} catch (Exception e) {
											e.printStackTrace();
										}
									}
									else {
										// On success the user gets a toast, sound 1 and a 200 ms
										// vibration, and the device list is requested again. If
										// the reply is not valid JSON, success is judged by
										// whether its raw text contains "true".
										if( RevData.contains("mqttsetIpCamUrl") ) {
											try {
												JSONObject newJSON = new JSONObject(RevData);
												if( newJSON.getBoolean("success")==true ) {
													CustomToast.showToast(mContext, getResources().getString(R.string.str_main_update_ok), 4000);
													Effects.getInstance().playSound(1);
													if( mVirator!=null ) {
														mVirator.vibrate(200);
													}

													try {
														application.publishToTopicX("{\"action\":\"mqttgetDeviceList\",\"data\":{\"Command\":\"\",");
														mqttgetDeviceList_flag=true;
													} catch (MqttException e) {
														e.printStackTrace();
													}
												}
												else {
													String  data = newJSON.getString("data");
													CustomToast.showToast(mContext, data, 4000);
													Effects.getInstance().playSound(2);
												}
											} catch (JSONException e) {
												e.printStackTrace();

												if( RevData.contains("true") ) {
													CustomToast.showToast(mContext, getResources().getString(R.string.str_main_update_ok), 4000);
													Effects.getInstance().playSound(1);
													if( mVirator!=null ) {
														mVirator.vibrate(200);
													}

													try {
														application.publishToTopicX("{\"action\":\"mqttgetDeviceList\",\"data\":{\"Command\":\"\",");
														mqttgetDeviceList_flag=true;
													} catch (MqttException e1) {
														e1.printStackTrace();
													}
												}
												else {
													Effects.getInstance().playSound(2);
												}
											}
										}
										else {
											// Hash check, only when both refresh flags are set.
											// Each flag whose hash already appears in Note22 is
											// cleared. If either flag is still set, the new hashes
											// are stored. For example, when Note22 contains
											// systemMd5 but not devicelistMd5, gGetNewSystem
											// becomes false, gGetNewDevicelist stays true and
											// RegisterRecord_UpdateMd5 runs.
											if( RevData.contains("mqttqueryMobileList") ) {
												try {
													JSONObject newJSON = new JSONObject(RevData);
													if( newJSON.getBoolean("success")==true ) {
														if( (SplashActivity.gGetNewSystem==true)&&(SplashActivity.gGetNewDevicelist==true) ) {
															if( gsf.registerRecords==null )
																gsf.InitDB();
															try {
																String systemMD5 = newJSON.getString("systemMd5");
																String devicelistMD5 = newJSON.getString("devicelistMd5");
																Logger.d("######", "Info systemMD5 = "+systemMD5);
																Logger.d("######", "Info devicelistMD5 = "+devicelistMD5);
																if( gsf.registerRecords.get(registerRecordsIndex).getNote22().contains(systemMD5)==true ) {
																	SplashActivity.gGetNewSystem=false;
																}
																if( gsf.registerRecords.get(registerRecordsIndex).getNote22().contains(devicelistMD5)==true ) {
																	SplashActivity.gGetNewDevicelist=false;
																}
																if( (SplashActivity.gGetNewSystem==true)||(SplashActivity.gGetNewDevicelist==true) ) {
																	gsf.RegisterRecord_UpdateMd5(gsf.registerRecords.get(registerRecordsIndex).getCommunityID(),
																			gsf.registerRecords.get(registerRecordsIndex).getID(),
																			gsf.registerRecords.get(registerRecordsIndex).getSubID(),
																			systemMD5,
																			devicelistMD5,
																			registerRecordsIndex);
																}
															}
															catch (Exception e) {
																e.printStackTrace();
															}
														}

														// Each entry is one phone. Most fields are read only
														// for logging, but any missing key throws and skips
														// the remaining entries.
														String  data = newJSON.getString("data");
														JSONArray resParameterArray = new JSONArray(data);
														String  cloudPassword="";
														String  isLogin="";
														String  phoneName="";
														String  PIN="";
														for(int ii=0;ii<resParameterArray.length();ii++) {
															JSONObject TempList = (JSONObject)resParameterArray.get(ii);
															String CID=TempList.getString("CID");
															String ID=TempList.getString("ID");
															String SubID=TempList.getString("SubID");
															phoneName=TempList.getString("PhoneName");
															cloudPassword=TempList.getString("Password");
															isLogin=TempList.getString("isCheck");
															String UNID=TempList.getString("UNID");
															String SerialNo=TempList.getString("SerialNo");
															String Email=TempList.getString("Email");
															String TEL=TempList.getString("TEL");
															PIN=TempList.getString("PIN");
															String DisplayName=TempList.getString("DisplayName");

															if( gsf.registerRecords==null )
																gsf.InitDB();
															// Only SubID "1" entries sync DisplayName into
															// Note21. A null Note21 or a differing name stores
															// the trimmed DisplayName. For example, local "A"
															// with remote "B" stores "B". A blank remote name
															// with a non-blank local name stores "". Each write
															// sets SyncDesignatedtRefresh.
															if( SubID.compareTo("1")==0 ) {
																if( ((DisplayName.trim().length()==0)||
																		(gsf.registerRecords.get(registerRecordsIndex).getNote21()==null)||
																		(DisplayName.trim().compareTo(gsf.registerRecords.get(registerRecordsIndex).getNote21().trim())==0))&&
																		(gsf.registerRecords.get(registerRecordsIndex).getNote21()!=null) ) {
																	if( (DisplayName.trim().length()==0)&&(gsf.registerRecords.get(registerRecordsIndex).getNote21()!=null)&&(gsf.registerRecords.get(registerRecordsIndex).getNote21().trim().length()!=0) ) {
																		gsf.RegisterRecord_UpdateDisplayName(gsf.registerRecords.get(registerRecordsIndex).getCommunityID(),
																				gsf.registerRecords.get(registerRecordsIndex).getID(),
																				gsf.registerRecords.get(registerRecordsIndex).getSubID(),
																				"");
																		SplashActivity.SyncDesignatedtRefresh = true;
																	}
																}
																else {
																	gsf.RegisterRecord_UpdateDisplayName(gsf.registerRecords.get(registerRecordsIndex).getCommunityID(),
																			gsf.registerRecords.get(registerRecordsIndex).getID(),
																			gsf.registerRecords.get(registerRecordsIndex).getSubID(),
																			DisplayName.trim());
																	SplashActivity.SyncDesignatedtRefresh = true;
																}
															}

															String  CallOutTel=TempList.getString("CallOutTel");
															String  Mifare=TempList.getString("Mifare");

															Logger.d("### QueryMobileList ###","CID = "+CID);
															Logger.d("### QueryMobileList ###","ID = "+ID);
															Logger.d("### QueryMobileList ###","SubID = "+SubID);
															Logger.d("### QueryMobileList ###","PhoneName = "+phoneName);
															Logger.d("### QueryMobileList ###","Password = ***");
															Logger.d("### QueryMobileList ###","isCheck = "+isLogin);
															Logger.d("### QueryMobileList ###","UNID = "+UNID);
															Logger.d("### QueryMobileList ###","SerialNo = "+SerialNo);
															Logger.d("### QueryMobileList ###","Email = "+Email);
															Logger.d("### QueryMobileList ###","TEL = "+TEL);
															Logger.d("### QueryMobileList ###","PIN = ***");
															Logger.d("### QueryMobileList ###","DisplayName = "+DisplayName);
															Logger.d("### QueryMobileList ###","CallOutTel = "+CallOutTel);
															Logger.d("### QueryMobileList ###","Mifare = "+Mifare);
															Logger.e("### QueryMobileList ###","=======================================");

															if( gsf.registerRecords==null )
																gsf.InitDB();
														}
													}
												} catch (JSONException e) {
													e.printStackTrace();
												}

												// Runs after every mobile-list reply, successful or
												// not. If the onCreate round of requests did not go
												// out, it is sent now. Otherwise a device-list
												// request is sent at most once.
												if( mqttgetSystem_flag==false ) {
													try {
														if( SplashActivity.gGetNewSystem==true ) {
															application.publishToTopicX("{\"action\":\"mqttgetSystem\",\"data\":{\"Command\":\"\",");
														}
														else {
															if( SplashActivity.gGetNewDevicelist==true ){
																application.publishToTopicX("{\"action\":\"mqttgetDeviceList\",\"data\":{\"Command\":\"\",");
																mqttgetDeviceList_flag=true;
															}
														}
														mqttgetSystem_flag=true;
													} catch (MqttException e) {
														e.printStackTrace();
													}
												}
												else {
													if( mqttgetDeviceList_flag==false ) {
														try {
															if( SplashActivity.gGetNewDevicelist==true ) {
																application.publishToTopicX("{\"action\":\"mqttgetDeviceList\",\"data\":{\"Command\":\"\",");
															}
															mqttgetDeviceList_flag=true;
														} catch (MqttException e) {
															e.printStackTrace();
														}
													}
												}
											}
											else {
												// Consumed with no further action.
												if( RevData.contains("mqttregisterMobile") ) {
												}
												else {
													// Device-list reply: data.devicelist is an array of
													// ';'-separated entry strings. An empty array
													// schedules the next tick itself and breaks out
													// early. That break also skips the push-title check
													// and the bridge drain below.
													if( RevData.contains("mqttgetDeviceList") ) {
														try {
															JSONObject newJSON = new JSONObject(RevData);
															if( newJSON.getBoolean("success")==true ) {
																String    newdata = newJSON.getString("data");
																Logger.d("####", "#####################################");
																Logger.d("####", newdata);
																newJSON = new JSONObject(newdata);
																JSONArray jsonArray = newJSON.getJSONArray("devicelist");
																Logger.d("####", "#####################################");
																if( jsonArray.length()==0 ) {
																	Message message = new Message();
																	message.what = MqttAdminIPCamActivity.MqttAdminIPCamActivity_onTimer00SetEvent;
																	if (mMqttAdminIPCamActivityHandler != null) {
																		mMqttAdminIPCamActivityHandler.sendMessageDelayed(message, 100);
																	}
																	break;
																}
																else {
																	if (gsf.registerRecords == null)
																		gsf.InitDB();
																	// For a non-empty list, the raw data is stored
																	// first. Then RegisterRecord_UpdateDeviceListBefore
																	// runs, then one
																	// RegisterRecord_UpdateDeviceListAfter call per kept
																	// entry, and finally
																	// RegisterRecord_UpdateDeviceListEnd after the loop.
																	gsf.RegisterRecord_UpdateDeviceList(gsf.registerRecords.get(registerRecordsIndex).getCommunityID(),
																			gsf.registerRecords.get(registerRecordsIndex).getID(),
																			gsf.registerRecords.get(registerRecordsIndex).getSubID(),
																			newdata);
																	gsf.RegisterRecord_UpdateDeviceListBefore(registerRecordsIndex,
																			gsf.registerRecords.get(registerRecordsIndex).getCommunityID(),
																			gsf.registerRecords.get(registerRecordsIndex).getID(),
																			gsf.registerRecords.get(registerRecordsIndex).getSubID());
																}

																// True when any entry contains the sequence
																// ";270;4;". Type 270/6 entries are then kept only
																// if their list mentions this record's ID.
																boolean flagDDNS=(newdata.contains(";270;4;"));

																// The offset grows cumulatively, so consecutive
																// entries get base time plus 0 s, 1 s, 3 s, 6 s, and
																// each entry has its own time. The format gives 14
																// digits: four-digit year, month, day, then hours,
																// minutes and seconds with the colons removed.
																long timeInMills = new Date().getTime();
																for (int i = 0; i < jsonArray.length(); i++) {
																	String newtdata=jsonArray.getString(i);
																	// Each entry needs at least seven ';' fields: [2] an
																	// identifier, [3] the UID, [4] the type, [5] the
																	// subtype, [6] the name. For example,
																	// "x;y;A-1;U9;250;1;Bell" gives DevName "250_1_A_1",
																	// DeviceName "Bell" and DevUID "U9".
																	String[] tokens = newtdata.split(";", 20);
																	String DevName = tokens[4]+"_"+tokens[5]+"_"+tokens[2].replace("-", "_");
																	String DeviceName = tokens[6];
																	String DevUID = tokens[3];
																	String IpcamList="";
																	String IndoorList="";
																	timeInMills += (1000 * i);
																	String dateTime = String.format("%tY%tm%td%tT", timeInMills, timeInMills, timeInMills, timeInMills).replace(":","");
																	boolean flagAdd=false;
																	int DeviceCloudFlag=0;

																	// With an empty name, a localized default name is
																	// chosen by type. 210 is skipped. 220 gives flag 2.
																	// 231/1 whose identifier part before '-' equals the
																	// record ID gives 8. 250 whose identifier contains
																	// the record ID gives 4. 260 gives 5 for ID
																	// "00000000" and 7 otherwise, but nothing for
																	// 88692/88693. Type 270 maps subtype 2→3, 5→3, 6→6,
																	// 3→1, 4→11, 7→12. Anything else is not added.
																	if( DeviceName.length()==0 ) {
																		if( tokens[4].compareTo("210")==0 ) {
																			flagAdd=false;
																		}
																		else {
																			if( tokens[4].compareTo("220")==0 ) {
																				DeviceCloudFlag=2;
																				DeviceName=getResources().getString(R.string.str_type_sysdoor_name);
																				flagAdd=true;
																			} else {
																				if (tokens[4].compareTo("231") == 0) {
																					if (tokens[5].compareTo("1") == 0) {
																						String[] tmpStr = tokens[2].split("-", 20);
																						if (gsf.registerRecords.get(registerRecordsIndex).getID().compareTo(tmpStr[0]) == 0) {
																							DeviceCloudFlag = 8;
																							DeviceName = getResources().getString(R.string.str_type_indoor_security_module_name);
																							flagAdd = true;
																						}
																					}
																				} else {
																					if (tokens[4].compareTo("250") == 0) {
																						if (tokens[2].contains(gsf.registerRecords.get(registerRecordsIndex).getID()) == true) {
																							DeviceCloudFlag = 4;
																							DeviceName = getResources().getString(R.string.str_type_doorbell_name);
																							flagAdd = true;
																						}
																					}
																					else {
																						if( tokens[4].compareTo("260")==0 ) {
																							if( (gsf.registerRecords.get(registerRecordsIndex).getCommunityID().substring(0, 5).compareTo("88692")==0)||
																									(gsf.registerRecords.get(registerRecordsIndex).getCommunityID().substring(0, 5).compareTo("88693")==0) ) {
																							}
																							else {
																								if (gsf.registerRecords.get(registerRecordsIndex).getID().compareTo("00000000") == 0) {
																									DeviceCloudFlag = 5;
																									DeviceName = getResources().getString(R.string.str_type_emergency_name);
																									flagAdd = true;
																								} else {
																									DeviceCloudFlag = 7;
																									DeviceName = getResources().getString(R.string.str_type_emergency_name);
																									flagAdd = true;
																								}
																							}
																						}
																						else {
																							if( tokens[4].compareTo("270")==0 ) {
																								if( tokens[5].compareTo("2")==0 ) {
																									// Every "^" becomes "@@" and the entry is split on
																									// ";@@". The camera list is the text after that
																									// separator, used only when exactly two parts
																									// result. For example, "a;b;...;^c1,c2" gives
																									// "c1,c2".
																									String[] IPCamx = newtdata.replace("^", "@@").split(";@@", 20);
																									DeviceCloudFlag=3;
																									DeviceName=getResources().getString(R.string.str_type_ipcamgw_name);
																									flagAdd=true;

																									Logger.d("####", "info = "+newtdata);
																									Logger.d("####", "infox = "+newtdata.replace("^", "@@"));
																									IpcamList = (IPCamx.length == 2) ? IPCamx[1] : "";
																									Logger.d("####", "length = "+IPCamx.length);
																									Logger.d("####", "IpcamList = "+IpcamList);
																								}
																								else {
																									if( tokens[5].compareTo("5")==0 ) {
																										String[] IPCamx = newtdata.replace("^", "@@").split(";@@", 20);
																										DeviceCloudFlag=3;
																										DeviceName=getResources().getString(R.string.str_type_doorbell_ipcam_name);
																										flagAdd=true;

																										Logger.d("####", "info = "+newtdata);
																										Logger.d("####", "infox = "+newtdata.replace("^", "@@"));
																										IpcamList = (IPCamx.length == 2) ? IPCamx[1] : "";
																										Logger.d("####", "length = "+IPCamx.length);
																										Logger.d("####", "IpcamList = "+IpcamList);
																									}
																									else {
																										if( tokens[5].compareTo("6")==0 ) {
																											String[] IndoorX = newtdata.replace("^", "@@").split(";@@", 20);
																											DeviceCloudFlag=6;
																											DeviceName=getResources().getString(R.string.str_type_doorbell_indoor_name);
																											flagAdd=true;

																											Logger.d("####", "info = "+newtdata);
																											Logger.d("####", "infox = "+newtdata.replace("^", "@@"));
																											IndoorList = (IndoorX.length == 2) ? IndoorX[1] : "";
																											IpcamList = IndoorList;
																											Logger.d("####", "length = "+IndoorX.length);
																											Logger.d("####", "IndoorList = "+IndoorList);
																											// The indoor list doubles as IpcamList. When the
																											// list holds a ";270;4;" entry, an indoor entry
																											// whose list does not contain this record's ID is
																											// dropped.
																											if( (flagDDNS==true)&&(IndoorList.contains(gsf.registerRecords.get(registerRecordsIndex).getID())==false) ) {
																												flagAdd=false;
																											}
																										}
																										else {
																											if( tokens[5].compareTo("3")==0 ) {
																												DeviceCloudFlag=1;
																												DeviceName=getResources().getString(R.string.str_type_manager_name);
																												flagAdd=true;
																											}
																											else {
																												if( tokens[5].compareTo("4")==0 ) {
																													DeviceCloudFlag=11;
																													DeviceName=getResources().getString(R.string.str_type_sysdoor_name);
																													flagAdd=true;
																												}
																												else {
																													if( tokens[5].compareTo("7")==0 ) {
																														DeviceCloudFlag=12;
																														DeviceName=getResources().getString(R.string.str_type_messagegw_name);
																														flagAdd=true;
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
																			}
																		}
																	}
																	else {
																		// An entry that already has a name keeps it, with
																		// the same type rules and flags as the unnamed case.
																		// The only exception is 270/6, which is always
																		// renamed to the localized indoor name.
																		if( tokens[4].compareTo("210")==0 ) {
																			flagAdd=false;
																		}
																		else {
																			if( tokens[4].compareTo("220")==0 ) {
																				DeviceCloudFlag=2;
																				flagAdd=true;
																			} else {
																				if (tokens[4].compareTo("231") == 0) {
																					if (tokens[5].compareTo("1") == 0) {
																						String[] tmpStr = tokens[2].split("-", 20);
																						if (gsf.registerRecords.get(registerRecordsIndex).getID().compareTo(tmpStr[0]) == 0) {
																							DeviceCloudFlag = 8;
																							flagAdd = true;
																						}
																					}
																				} else {
																					if (tokens[4].compareTo("250") == 0) {
																						if (tokens[2].contains(gsf.registerRecords.get(registerRecordsIndex).getID()) == true) {
																							DeviceCloudFlag = 4;
																							flagAdd = true;
																						}
																					}
																					else {
																						if( tokens[4].compareTo("260")==0 ) {
																							if( (gsf.registerRecords.get(registerRecordsIndex).getCommunityID().substring(0, 5).compareTo("88692")==0)||
																								(gsf.registerRecords.get(registerRecordsIndex).getCommunityID().substring(0, 5).compareTo("88693")==0) ) {
																							}
																							else {
																								if (gsf.registerRecords.get(registerRecordsIndex).getID().compareTo("00000000") == 0) {
																									DeviceCloudFlag = 5;
																									flagAdd = true;
																								} else {
																									DeviceCloudFlag = 7;
																									flagAdd = true;
																								}
																							}
																						}
																						else {
																							if( tokens[4].compareTo("270")==0 ) {
																								if( tokens[5].compareTo("2")==0 ) {
																									String[] IPCamx = newtdata.replace("^", "@@").split(";@@", 20);
																									DeviceCloudFlag=3;
																									flagAdd=true;

																									Logger.d("####", "info = "+newtdata);
																									Logger.d("####", "infox = "+newtdata.replace("^", "@@"));
																									IpcamList = (IPCamx.length == 2) ? IPCamx[1] : "";
																									Logger.d("####", "length = "+IPCamx.length);
																									Logger.d("####", "IpcamList = "+IpcamList);
																								}
																								else {
																									if( tokens[5].compareTo("5")==0 ) {
																										String[] IPCamx = newtdata.replace("^", "@@").split(";@@", 20);
																										DeviceCloudFlag=3;
																										flagAdd=true;

																										Logger.d("####", "info = "+newtdata);
																										Logger.d("####", "infox = "+newtdata.replace("^", "@@"));
																										IpcamList = (IPCamx.length == 2) ? IPCamx[1] : "";
																										Logger.d("####", "length = "+IPCamx.length);
																										Logger.d("####", "IpcamList = "+IpcamList);
																									}
																									else {
																										if( tokens[5].compareTo("6")==0 ) {
																											String[] IndoorX = newtdata.replace("^", "@@").split(";@@", 20);
																											DeviceName=getResources().getString(R.string.str_type_doorbell_indoor_name);
																											DeviceCloudFlag=6;
																											flagAdd=true;

																											Logger.d("####", "info = "+newtdata);
																											Logger.d("####", "infox = "+newtdata.replace("^", "@@"));
																											IndoorList = (IndoorX.length == 2) ? IndoorX[1] : "";
																											IpcamList = IndoorList;
																											Logger.d("####", "length = "+IndoorX.length);
																											Logger.d("####", "IndoorList = "+IndoorList);
																											if( (flagDDNS==true)&&(IndoorList.contains(gsf.registerRecords.get(registerRecordsIndex).getID())==false) ) {
																												flagAdd=false;
																											}
																										}
																										else {
																											if( tokens[5].compareTo("3")==0 ) {
																												DeviceCloudFlag=1;
																												flagAdd=true;
																											}
																											else {
																												if( tokens[5].compareTo("4")==0 ) {
																													DeviceCloudFlag=11;
																													flagAdd=true;
																												}
																												else {
																													if( tokens[5].compareTo("7")==0 ) {
																														DeviceCloudFlag=12;
																														flagAdd=true;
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
																			}
																		}
																	}

																	Logger.e("####", "flagInclude = "+flagAdd);
																	// Only entries marked for inclusion are written,
																	// each with the computed time, flag value 1, its
																	// device flag, type key, name, UID and camera list.
																	if( flagAdd==true ) {
																		Logger.d("####", "dateTime = "+dateTime);
																		Logger.d("####", "DeviceType = "+DevName);
																		Logger.d("####", "DeviceName = "+DeviceName);
																		Logger.d("####", "DeviceUID = "+DevUID);
																		Logger.d("####", "IpcamList = "+IpcamList);

																		gsf.RegisterRecord_UpdateDeviceListAfter(dateTime,
																				gsf.registerRecords.get(registerRecordsIndex).getCommunityID(),
																				gsf.registerRecords.get(registerRecordsIndex).getID(),
																				gsf.registerRecords.get(registerRecordsIndex).getSubID(),
																				1,
																				DeviceCloudFlag,
																				DevName,
																				DeviceName,
																				DevUID,
																				IpcamList);
																		Logger.d("####", "#####################################");

																	}
																}
																gsf.RegisterRecord_UpdateDeviceListEnd();
															}
														}
														catch (Exception e) {
															e.printStackTrace();
														}
													}
													else {
														// A successful check shows a toast and sound 1,
														// schedules the next tick itself and queries the
														// mobile list again. The break then skips the rest
														// of this tick. A failure shows the reply's data
														// text and plays sound 2. Unparseable text falls
														// back to checking for "true".
														if( RevData.contains("mqttmodifyMobileCheck")  ) {
															try {
																JSONObject newJSON = new JSONObject(RevData);
																if( newJSON.getBoolean("success")==true ) {
																	String    data = newJSON.getString("data");
																	newJSON = new JSONObject(data);

																	if (gsf.registerRecords == null)
																		gsf.InitDB();

																	CustomToast.showToast(mContext, getResources().getString(R.string.str_main_update_ok), 4000);
																	Effects.getInstance().playSound(1);

																	Message message00 = new Message();
																	message00.what = MqttAdminIPCamActivity.MqttAdminIPCamActivity_onTimer00SetEvent;
																	if (mMqttAdminIPCamActivityHandler != null) {
																		mMqttAdminIPCamActivityHandler.sendMessageDelayed(message00, 100);
																	}

																	try {
																		application.publishToTopicX("{\"action\":\"mqttqueryMobileList\",\"data\":{\"Command\":\"CID="+
																				gsf.registerRecords.get(registerRecordsIndex).getCommunityID()+
																				"&ID="+
																				gsf.registerRecords.get(registerRecordsIndex).getID()+
																				"\",");
																	} catch (MqttException e) {
																		e.printStackTrace();
																	}
																	// the timer is already rescheduled above
																	break;
																}
																else {
																	String  data = newJSON.getString("data");
																	CustomToast.showToast(mContext, data, 4000);
																	Effects.getInstance().playSound(2);
																}
															} catch (JSONException e) {
																e.printStackTrace();

																if( RevData.contains("true") ) {
																	CustomToast.showToast(mContext, getResources().getString(R.string.str_main_update_ok), 4000);
																	Effects.getInstance().playSound(1);
																}
																else {
																	Effects.getInstance().playSound(2);
																}
															}
														}
														else {
															// Consumed with no further action.
															if( RevData.contains("mqttdeleteMobile")  ) {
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
					}

					// A pending push title takes priority. The session is dropped, state is set to
					// 2 and the app's task is moved to the front, first waking the screen and
					// disabling the keyguard if the screen is off. Then the screen finishes, and
					// the return skips the reschedule below.
					if( SplashActivity.Baidu_PushTitle.length()!=0 ) {
						application.disconnect_unsubscribeToTopic();
						mMqttAdminIPCamActivityHandler_State=2;

						ActivityManager mActivityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
						List<ActivityManager.RunningTaskInfo> tasksList = mActivityManager.getRunningTasks(Integer.MAX_VALUE);
						if (!tasksList.isEmpty()) {
							int n = tasksList.size();
							for (int i = 0; i < n; i++) {
								if (tasksList.get(i).topActivity.getPackageName().equals(getPackageName())) {
									Logger.d("### tasksList ###", " " + i + " = " + tasksList.get(i).topActivity.getPackageName());
									PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
									if( !pm.isScreenOn() ) {
										KeyguardManager mKeyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
										KeyguardManager.KeyguardLock mKeyguardLock = mKeyguardManager.newKeyguardLock("MyKeyguardLock");
										mKeyguardLock.disableKeyguard();
										// Re-enables any earlier lock before keeping the new one,
										// so this activity holds at most one disabled keyguard
										// lock. onDestroy re-enables it.
										if (MqttAdminIPCamActivity.this.mKeyguardLock != null) MqttAdminIPCamActivity.this.mKeyguardLock.reenableKeyguard();
										MqttAdminIPCamActivity.this.mKeyguardLock = mKeyguardLock;

										PowerManager.WakeLock mWakelock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "Renova:MyWakeLock");
										mWakelock.acquire();
										mWakelock.release();
									}
									mActivityManager.moveTaskToFront(tasksList.get(i).id, 0);
									break;
								}
							}
						}
						finish();
						return;
					}

					// Drains every pending result from httpCommunityBridge each tick; the results
					// are only logged.
					if( httpCommunityBridge!=null ) {
						while( httpCommunityBridge.RecvHttpCommunityBridgeData() ) {
							Logger.d("Timer 00 ReceiverEvent", "HttpCommunityBridge_cmdId   = " + httpCommunityBridge.HttpCommunityBridge_cmdId);
							Logger.d("Timer 00 ReceiverEvent", "HttpCommunityBridge_action  = " + httpCommunityBridge.HttpCommunityBridge_action);
							Logger.d("Timer 00 ReceiverEvent", "HttpCommunityBridge_data    = " + httpCommunityBridge.HttpCommunityBridge_data);
							Logger.d("Timer 00 ReceiverEvent", "HttpCommunityBridge_retData = " + httpCommunityBridge.HttpCommunityBridge_retData);
						}
					}

					// This reschedule keeps the 100 ms loop running. Any early break or return
					// above must schedule the next tick itself, or the loop stops.
					Message message00 = new Message();
					message00.what = MqttAdminIPCamActivity.MqttAdminIPCamActivity_onTimer00SetEvent;
					if (mMqttAdminIPCamActivityHandler != null) {
						mMqttAdminIPCamActivityHandler.sendMessageDelayed(message00, 100);
					}
					break;
				case MqttAdminIPCamActivity.MqttAdminIPCamActivity_onTimer01SetEvent:
					Logger.d(tag, "### MqttAdminIPCamActivity_onTimer01Set ###");

					break;
				case MqttAdminIPCamActivity.MqttAdminIPCamActivity_onTimer02SetEvent:
					Logger.d(tag, "### MqttAdminIPCamActivity_onTimer02Set ###");
					// Closes the screen the same way as the back button.
					application.disconnect_unsubscribeToTopic();
					mMqttAdminIPCamActivityHandler_State=2;
					finish();

					break;
				case MqttAdminIPCamActivity.MqttAdminIPCamActivity_onTimer03SetEvent:
					Logger.d(tag, "### MqttAdminIPCamActivity_onTimer03Set ###");

					break;
				case MqttAdminIPCamActivity.MqttAdminIPCamActivity_onTimer04SetEvent:
					Logger.d(tag, "### MqttAdminIPCamActivity_onTimer04Set ###");

					break;
				case MqttAdminIPCamActivity.MqttAdminIPCamActivity_onTimer05SetEvent:
					Logger.d(tag, "### MqttAdminIPCamActivity_onTimer05Set ###");

					break;
				case MqttAdminIPCamActivity.MqttAdminIPCamActivity_onTimer06SetEvent:
					Logger.d(tag, "### MqttAdminIPCamActivity_onTimer06Set ###");

					break;
				case MqttAdminIPCamActivity.MqttAdminIPCamActivity_onTimer07SetEvent:
					Logger.d(tag, "### MqttAdminIPCamActivity_onTimer07Set ###");

					break;
				case MqttAdminIPCamActivity.MqttAdminIPCamActivity_onTimer08SetEvent:
					Logger.d(tag, "### MqttAdminIPCamActivity_onTimer08Set ###");

					break;
				case MqttAdminIPCamActivity.MqttAdminIPCamActivity_onTimer09SetEvent:
					Logger.d(tag, "### MqttAdminIPCamActivity_onTimer09Set ###");

					break;
				case MqttAdminIPCamActivity.MqttAdminIPCamActivity_onTimer0ASetEvent:
					Logger.d(tag, "### MqttAdminIPCamActivity_onTimer0ASet ###");

					break;
				case MqttAdminIPCamActivity.MqttAdminIPCamActivity_onTimer0BSetEvent:
					Logger.d(tag, "### MqttAdminIPCamActivity_onTimer0BSet ###");

					break;
				case MqttAdminIPCamActivity.MqttAdminIPCamActivity_onTimer0CSetEvent:
					Logger.d(tag, "### MqttAdminIPCamActivity_onTimer0CSet ###");

					break;
				case MqttAdminIPCamActivity.MqttAdminIPCamActivity_onTimer0DSetEvent:
					Logger.d(tag, "### MqttAdminIPCamActivity_onTimer0DSet ###");

					break;
				case MqttAdminIPCamActivity.MqttAdminIPCamActivity_onTimer0ESetEvent:
					Logger.d(tag, "### MqttAdminIPCamActivity_onTimer0ESet ###");

					break;
				case MqttAdminIPCamActivity.MqttAdminIPCamActivity_onTimer0FSetEvent:
					Logger.d(tag, "### MqttAdminIPCamActivity_onTimer0FSet ### "+AutoTimeOut);

					// When msgService exists and Get_Tutk_Statu() is not 1, the app's task is
					// brought to the front (waking the screen if it is off) and this screen
					// closes. The watchdog is not rescheduled after that.
					if( (MqttAdminActivity.msgService!=null)&&(MqttAdminActivity.msgService.Get_Tutk_Statu()!=1) ) {
						ActivityManager mActivityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
						List<ActivityManager.RunningTaskInfo> tasksList = mActivityManager.getRunningTasks(Integer.MAX_VALUE);
						if (!tasksList.isEmpty()) {
							int n = tasksList.size();
							for (int i = 0; i < n; i++) {
								if (tasksList.get(i).topActivity.getPackageName().equals(getPackageName())) {
									Logger.d("### tasksList ###", " " + i + " = " + tasksList.get(i).topActivity.getPackageName());
									PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
									if( !pm.isScreenOn() ) {
										KeyguardManager mKeyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
										KeyguardManager.KeyguardLock mKeyguardLock = mKeyguardManager.newKeyguardLock("MyKeyguardLock");
										mKeyguardLock.disableKeyguard();
										if (MqttAdminIPCamActivity.this.mKeyguardLock != null) MqttAdminIPCamActivity.this.mKeyguardLock.reenableKeyguard();
										MqttAdminIPCamActivity.this.mKeyguardLock = mKeyguardLock;

										PowerManager.WakeLock mWakelock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "Renova:MyWakeLock");
										mWakelock.acquire();
										mWakelock.release();
									}
									mActivityManager.moveTaskToFront(tasksList.get(i).id, 0);
									break;
								}
							}
						}
						application.disconnect_unsubscribeToTopic();
						mMqttAdminIPCamActivityHandler_State=2;
						finish();
						return;
					}

					// One increment per second. On the 90th tick without a reset, the task is
					// brought to the front and the screen closes through ShowExitAppDialog. State
					// 2 then stops both loops. Below 90, the next tick is scheduled 1000 ms later.
					AutoTimeOut++;
					if( AutoTimeOut>=90 ) {
						ActivityManager mActivityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
						List<ActivityManager.RunningTaskInfo> tasksList = mActivityManager.getRunningTasks(Integer.MAX_VALUE);
						if (!tasksList.isEmpty()) {
							int n = tasksList.size();
							for (int i = 0; i < n; i++) {
								if (tasksList.get(i).topActivity.getPackageName().equals(getPackageName())) {
									Logger.d("### tasksList ###", " " + i + " = " + tasksList.get(i).topActivity.getPackageName());
									PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
									if( !pm.isScreenOn() ) {
										KeyguardManager mKeyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
										KeyguardManager.KeyguardLock mKeyguardLock = mKeyguardManager.newKeyguardLock("MyKeyguardLock");
										mKeyguardLock.disableKeyguard();
										if (MqttAdminIPCamActivity.this.mKeyguardLock != null) MqttAdminIPCamActivity.this.mKeyguardLock.reenableKeyguard();
										MqttAdminIPCamActivity.this.mKeyguardLock = mKeyguardLock;

										PowerManager.WakeLock mWakelock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "Renova:MyWakeLock");
										mWakelock.acquire();
										mWakelock.release();
									}
									mActivityManager.moveTaskToFront(tasksList.get(i).id, 0);
									break;
								}
							}
						}
						AutoTimeOut=0;
						AdminIPCamBack.setClickable(false);
						ShowExitAppDialog();
					}
					else {
						Message message0F = new Message();
						message0F.what = MqttAdminIPCamActivity.MqttAdminIPCamActivity_onTimer0FSetEvent;
						if (mMqttAdminIPCamActivityHandler != null) {
							mMqttAdminIPCamActivityHandler.sendMessageDelayed(message0F, 1000);
						}
					}
					break;
			}
		}
	};

	/**
	 * Preferences store integers as strings. A missing key reads as 0, and an unparseable value is
	 * logged and also gives 0. For example, "12" returns 12 and "x" returns 0.
	 */
	public int GetIntReegaPref(String ID) {
		int value=0;
		try {
			value = Integer.valueOf(mReegaPref.getString(ID, "0")).intValue();
		} catch (Exception ex) {
			Logger.e("parseJson", ex.toString());
		}
		return( value );
	}
	/**
	 * Same as GetIntReegaPref, except a missing key or an unparseable value gives 1.
	 */
	public int GetIntReegaPref1(String ID) {
		int value=1;
		try {
			value = Integer.valueOf(mReegaPref.getString(ID, "1")).intValue();
		} catch (Exception ex) {
			Logger.e("parseJson", ex.toString());
		}
		return( value );
	}
	/**
	 * Stores the integer as its decimal string, so the Get*ReegaPref readers can parse it back.
	 * commit() writes synchronously before returning.
	 */
	public void SetIntReegaPref(String ID, int value) {
		SharedPreferences.Editor  edt=mReegaPref.edit();
		edt.putString(ID, value+"");  // value to store
		edt.commit();
	}
	/**
	 * Returns the given value when the key is absent.
	 */
	public String GetStringReegaPref(String ID, String value) {
		return( mReegaPref.getString(ID, value) );
	}
	public void SetStringReegaPref(String ID, String value) {
		SharedPreferences.Editor  edt=mReegaPref.edit();
		edt.putString(ID, value);  // value to store
		edt.commit();
	}
	/**
	 * Package-private accessors that hand out this activity's helper and bridge instances.
	 */
	GlobalShareFunction getGSF() {
		return gsf;
	}
	TcpProxyClientBridge getTcpProxyClientBridge() {
		return tcpProxyClientBridge;
	}
	TcpProxyServerBridge getTcpProxyServerBridge() {
		return tcpProxyServerBridge;
	}
	TcpProxyIOTMClientBridge getTcpProxyIOTMClientBridge() {
		return tcpProxyIOTMClientBridge;
	}
	TcpProxyIOTMServerBridge getTcpProxyIOTMServerBridge() {
		return tcpProxyIOTMServerBridge;
	}
	TcpClientBridge getTcpClientBridge() {
		return tcpClientBridge;
	}
	TcpServerBridge getTcpServerBridge() {
		return tcpServerBridge;
	}
	HttpCommunityBridge getHttpCommunityBridge() {
		return httpCommunityBridge;
	}

	/**
	 * Same wake sequence as the handler uses: when the screen is off, it disables the keyguard
	 * (keeping one lock in mKeyguardLock) and briefly acquires a full wake lock that turns the
	 * screen on.
	 */
	public void TurnOnBacklight() {
		PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
		if( !pm.isScreenOn() ) {
			KeyguardManager mKeyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
			KeyguardManager.KeyguardLock mKeyguardLock = mKeyguardManager.newKeyguardLock("MyKeyguardLock");
			mKeyguardLock.disableKeyguard();
			if (MqttAdminIPCamActivity.this.mKeyguardLock != null) MqttAdminIPCamActivity.this.mKeyguardLock.reenableKeyguard();
			MqttAdminIPCamActivity.this.mKeyguardLock = mKeyguardLock;

			PowerManager.WakeLock mWakelock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "Renova:MyWakeLock");
			mWakelock.acquire();
			mWakelock.release();
		}
	}

	/**
	 * KitKat gets a translucent status bar first. From Lollipop on, those translucency flags are
	 * cleared again, the window draws its own bar background and lays out full screen, and the
	 * bar, title and status view are coloured red (0xFFFF0000) in clinic mode and green otherwise.
	 * The status view is added only once. setRootView then makes the content fit the system
	 * windows so it does not sit under the bar.
	 */
	private void changeStatusBarColor() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			setTranslucentStatus(true);
		}

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = getWindow();

			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

			window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

			if( gsf.RegisterRecord_isClinicMode()==true ) {
				window.setStatusBarColor(0xFFFF0000);
				title_layout.setBackgroundColor(0xFFFF0000);

				if (statusView == null) {
					statusView = createStatusBarView(this, 0xFFFF0000);
					((ViewGroup) getWindow().getDecorView()).addView(statusView);
					setRootView(this);
				} else {
					statusView.setBackgroundColor(0xFFFF0000);
				}
			}
			else {
				window.setStatusBarColor(0xFF64C800);
				title_layout.setBackground(getResources().getDrawable(R.drawable.top_green_bar));

				if (statusView == null) {
					statusView = createStatusBarView(this, 0xFF64C800);
					((ViewGroup) getWindow().getDecorView()).addView(statusView);
					setRootView(this);
				} else {
					statusView.setBackgroundColor(0xFF64C800);
				}
			}
		}
	}
	/**
	 * Sets or clears FLAG_TRANSLUCENT_STATUS on the window attributes without changing other
	 * flags.
	 */
	@TargetApi(Build.VERSION_CODES.KITKAT)
	private void setTranslucentStatus(boolean on) {
		Window win = getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		if (on) {
			winParams.flags |= bits;
		}
		else {
			winParams.flags &= ~bits;
		}
		win.setAttributes(winParams);
	}
	/**
	 * Returns a full-width view as tall as the system status bar, filled with the given colour.
	 */
	private static View createStatusBarView(Activity activity, int color) {
		View statusBarView = new View(activity);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getStatusBarHeight(activity));
		statusBarView.setLayoutParams(layoutParams);
		statusBarView.setBackgroundColor(color);
		return statusBarView;
	}
	/**
	 * Reads the platform "status_bar_height" dimension. If that identifier is not found,
	 * getIdentifier returns 0 and getDimensionPixelSize throws.
	 */
	private static int getStatusBarHeight(Context context) {
		int result = 0;
		int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		result = context.getResources().getDimensionPixelSize(resourceId);
		return result;
	}
	private static void setRootView(Activity activity) {
		// Takes the first child of the content frame, which is the root of activity_admin_ipcam.
		// fitsSystemWindows pads it below the status bar, and clipToPadding keeps drawing inside
		// that padding.
		ViewGroup parent = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		parent.setFitsSystemWindows(true);
		parent.setClipToPadding(true);
	}
}
