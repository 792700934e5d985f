package tw.drasazo.reega;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Vibrator;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import tw.drasazo.reega.network.HttpCommunityBridge;
import tw.drasazo.reega.network.TcpClientBridge;
import tw.drasazo.reega.network.TcpProxyClientBridge;
import tw.drasazo.reega.network.TcpProxyIOTMClientBridge;
import tw.drasazo.reega.network.TcpProxyIOTMServerBridge;
import tw.drasazo.reega.network.TcpProxyServerBridge;
import tw.drasazo.reega.network.TcpServerBridge;
import tw.drasazo.reega.portsip.util.Network;

/**
 * Activity whose fields hold its views, dialogs, network bridges and timer event state. Fields
 * marked static belong to the class, so they outlive any one instance and are shared by all of
 * them.
 */
public class CommunityCallComingxActivity extends Activity {

	private TextView TitleTop1;
	private TextView TitleName1;
	private ImageButton HangupButton;
	private ImageButton AnswerButton;
	private ImageButton VideoAnswerButton;
	private TextView countdown_text;
	private ImageView managerImageView;
	private ImageView doorImageView;
	Button CallComingBack;

	/**
	 * Static, so this value carries over when the activity is recreated and must be reset
	 * explicitly if a fresh start is wanted.
	 */
	static int CallComingAnsMode;

	/**
	 * Not assigned in this class, so it stays null until something sets it; check it before use.
	 */
	public static SharedPreferences mReegaPref;

	static boolean isManager = false;
	Button CallinDoorOpen;
	Button CallinDoorClose;
	Button unlock_btn;
	Button confirm_unlock_btn;
	TextView CallComingTitleName;
	TextView debug_text;
	TextView qrscan_tv0;
	TextView qrscan_tv1;
	RelativeLayout title_layout;
	View statusView;

	/**
	 * Static like keepIP and SAVE_DoorImage_FILENAME below, so the last value written stays
	 * visible to later instances.
	 */
	static String AccessParamData = "";

	static final int SOLE_NOTIFICATION = 30000;
	NotificationManager mNM;

	CustomDialog customDialog;
	Vibrator mVirator;
	ProgressDialog progressDialog;
	public Dialog opendoorDialog;

	/**
	 * A false compile-time constant, so any code guarded by it never runs.
	 */
	private static final boolean DEBUG_TIMER_EVENT = false;
	/**
	 * Sixteen timer event ids, 0x00 to 0x0F. Each id is paired with an ActionId counter that
	 * defaults to 0. Ids must stay distinct, or two events become indistinguishable.
	 */
	public static final int CommunityCallComingxActivity_onTimer00SetEvent = 0x00;
	static int CommunityCallComingxActivity_onTimer00SetEvent_ActionId;
	public static final int CommunityCallComingxActivity_onTimer01SetEvent = 0x01;
	static int CommunityCallComingxActivity_onTimer01SetEvent_ActionId;
	public static final int CommunityCallComingxActivity_onTimer02SetEvent = 0x02;
	static int CommunityCallComingxActivity_onTimer02SetEvent_ActionId;
	public static final int CommunityCallComingxActivity_onTimer03SetEvent = 0x03;
	static int CommunityCallComingxActivity_onTimer03SetEvent_ActionId;
	public static final int CommunityCallComingxActivity_onTimer04SetEvent = 0x04;
	static int CommunityCallComingxActivity_onTimer04SetEvent_ActionId;
	public static final int CommunityCallComingxActivity_onTimer05SetEvent = 0x05;
	static int CommunityCallComingxActivity_onTimer05SetEvent_ActionId;
	public static final int CommunityCallComingxActivity_onTimer06SetEvent = 0x06;
	static int CommunityCallComingxActivity_onTimer06SetEvent_ActionId;
	public static final int CommunityCallComingxActivity_onTimer07SetEvent = 0x07;
	static int CommunityCallComingxActivity_onTimer07SetEvent_ActionId;
	public static final int CommunityCallComingxActivity_onTimer08SetEvent = 0x08;
	static int CommunityCallComingxActivity_onTimer08SetEvent_ActionId;
	public static final int CommunityCallComingxActivity_onTimer09SetEvent = 0x09;
	static int CommunityCallComingxActivity_onTimer09SetEvent_ActionId;
	public static final int CommunityCallComingxActivity_onTimer0ASetEvent = 0x0A;
	static int CommunityCallComingxActivity_onTimer0ASetEvent_ActionId;
	public static final int CommunityCallComingxActivity_onTimer0BSetEvent = 0x0B;
	static int CommunityCallComingxActivity_onTimer0BSetEvent_ActionId;
	public static final int CommunityCallComingxActivity_onTimer0CSetEvent = 0x0C;
	static int CommunityCallComingxActivity_onTimer0CSetEvent_ActionId;
	public static final int CommunityCallComingxActivity_onTimer0DSetEvent = 0x0D;
	static int CommunityCallComingxActivity_onTimer0DSetEvent_ActionId;
	public static final int CommunityCallComingxActivity_onTimer0ESetEvent = 0x0E;
	static int CommunityCallComingxActivity_onTimer0ESetEvent_ActionId;
	public static final int CommunityCallComingxActivity_onTimer0FSetEvent = 0x0F;
	static int CommunityCallComingxActivity_onTimer0FSetEvent_ActionId;

	public Dialog exitAppDialog;
	/**
	 * Uses the runtime class, so a subclass logs under its own name.
	 */
	private final String tag = this.getClass().getName();

	public Context mContext;
	int CountDown = 900;
	boolean g_responseCode = false;
	boolean bPreAnswer = false;
	String indoorID = "";
	String indoorSubID = "";
	static String SAVE_DoorImage_FILENAME = "";
	static String keepIP = "";
	boolean enterNextPage = false;

	boolean isDoorBell = false;
	boolean isDoorBellLocker = true;

	boolean bGetAccessParam = false;
	boolean bIntercomRecord_Add = false;
	BroadcastReceiver networkChangeReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
		}

	};

	int exitUnlock = 0;

	Bitmap bitmapDownloadImage = null;
	ImageDownload image;
	private GlobalShareFunction gsf = new GlobalShareFunction();

	/**
	 * Field initializers run in the constructor, before any lifecycle callback, so each instance
	 * gets its own set of bridges.
	 */
	private TcpProxyClientBridge tcpProxyClientBridge = new TcpProxyClientBridge();
	private TcpProxyServerBridge tcpProxyServerBridge = new TcpProxyServerBridge();
	private TcpProxyIOTMClientBridge tcpProxyIOTMClientBridge = new TcpProxyIOTMClientBridge();
	private TcpProxyIOTMServerBridge tcpProxyIOTMServerBridge = new TcpProxyIOTMServerBridge();
	private TcpClientBridge tcpClientBridge = new TcpClientBridge();
	private TcpServerBridge tcpServerBridge = new TcpServerBridge();
	private HttpCommunityBridge httpCommunityBridge = new HttpCommunityBridge();
	Network mNetwork;
	int NoNetworkCount = 0;

	int Tutk_Statu_count = 0;
	int mCommunityCallComingxActivityHandler_State = 1;

	int CommunityCallComingxActivity_onTimer09Count = 0;

}
