package tw.drasazo.reega;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Vibrator;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tutk.proxy.RegisterService;

import java.util.ArrayList;
import java.util.List;

/**
 * Admin screen. Declares the class-level constants, static state, and instance fields
 * used by the admin screen, including the MQTT connection flags, device information
 * strings, and IP camera settings.
 */
public class MqttAdminActivity extends Activity {

	/**
	 * Static, so one service reference is shared by every instance of this screen and outlives any
	 * single instance.
	 */
	public static RegisterService msgService;
	/**
	 * Taken from the runtime class, so a subclass logs under its own name.
	 */
	private final String tag = this.getClass().getName();

	/**
	 * Event codes run 0 to 15, and each hex suffix matches its value (0A is 10, 0F is 15). Each
	 * code has a mutable static _ActionId beside it.
	 */
	static final public int MqttAdminActivity_onTimer00SetEvent = 0;
	static int MqttAdminActivity_onTimer00SetEvent_ActionId;


	static final public int MqttAdminActivity_onTimer01SetEvent = 1;
	static int MqttAdminActivity_onTimer01SetEvent_ActionId;

	static final public int MqttAdminActivity_onTimer02SetEvent = 2;
	static int MqttAdminActivity_onTimer02SetEvent_ActionId;

	static final public int MqttAdminActivity_onTimer03SetEvent = 3;
	static int MqttAdminActivity_onTimer03SetEvent_ActionId;


	static final public int MqttAdminActivity_onTimer04SetEvent = 4;
	static int MqttAdminActivity_onTimer04SetEvent_ActionId;

	static final public int MqttAdminActivity_onTimer05SetEvent = 5;
	static int MqttAdminActivity_onTimer05SetEvent_ActionId;

	static final public int MqttAdminActivity_onTimer06SetEvent = 6;
	static int MqttAdminActivity_onTimer06SetEvent_ActionId;

	static final public int MqttAdminActivity_onTimer07SetEvent = 7;
	static int MqttAdminActivity_onTimer07SetEvent_ActionId;

	static final public int MqttAdminActivity_onTimer08SetEvent = 8;
	static int MqttAdminActivity_onTimer08SetEvent_ActionId;

	static final public int MqttAdminActivity_onTimer09SetEvent = 9;
	static int MqttAdminActivity_onTimer09SetEvent_ActionId;

	static final public int MqttAdminActivity_onTimer0ASetEvent = 10;
	static int MqttAdminActivity_onTimer0ASetEvent_ActionId;

	static final public int MqttAdminActivity_onTimer0BSetEvent = 11;
	static int MqttAdminActivity_onTimer0BSetEvent_ActionId;

	static final public int MqttAdminActivity_onTimer0CSetEvent = 12;
	static int MqttAdminActivity_onTimer0CSetEvent_ActionId;

	static final public int MqttAdminActivity_onTimer0DSetEvent = 13;
	static int MqttAdminActivity_onTimer0DSetEvent_ActionId;

	static final public int MqttAdminActivity_onTimer0ESetEvent = 14;
	static int MqttAdminActivity_onTimer0ESetEvent_ActionId;

	static final public int MqttAdminActivity_onTimer0FSetEvent = 15;
	static int MqttAdminActivity_onTimer0FSetEvent_ActionId;

	static String KEY         = "";
	static String CAP         = "";

	/**
	 * Static flags and counters are shared by all instances and keep their values after this
	 * screen is recreated.
	 */
	static boolean PINCodeUpdate = false;
	static boolean ClinicModeUpdate = false;
	static int Index;
	static int EngineerMode;
	static int registerRecordsIndex;

	CustomDialog customDialog;

	List<MqttAdminDataObject> mAdminListDataObject;
	ListView AdminListView;
	MqttAdminAdapter mAdminListAdapter;
	Context  mContext;
	SharedPreferences mReegaPref;
	MyApplication     application;
	TextView AdminTitleName;
	RelativeLayout sole_cloud_globex;
	TextView qrscan_tv0;
	TextView qrscan_tv1;
	Vibrator mVirator;
	Button AdminBack;
	RelativeLayout title_layout;
	View statusView;

	ProgressDialog progressDialog;

	/**
	 * Created empty at construction, so the list is never null before IDs are added.
	 */
	List<String> IDarray = new ArrayList<String>();

	boolean MqttStart    = false;
	boolean MqttReady    = false;
	boolean DeviceReady  = false;
	/**
	 * Device info starts as non-null empty strings, so string calls on them do not throw before
	 * real values are set.
	 */
	String  SerialNo     = "";
	String  HWVer        = "";
	String  SWVer        = "";
	String  WAN          = "";
	String  LAN          = "";
	String  PIP1         = "";
	String  PIP2         = "";
	String  SIPregister  = "";
	String IPCam1_Name     = "";
	String IPCam1_Path     = "";
	String IPCam1_Protocol = "";
	String IPCam2_Name     = "";
	String IPCam2_Path     = "";
	String IPCam2_Protocol = "";
	String IPCam3_Name     = "";
	String IPCam3_Path     = "";
	String IPCam3_Protocol = "";
	String IPCam4_Name     = "";
	String IPCam4_Path     = "";
	String IPCam4_Protocol = "";
	public Dialog checkPasswordInfoDialog;
	public Dialog checkFirmwareDialog;
	public Dialog fwUpdateAgainDialog;
	/**
	 * Starts at 1 rather than Java's default of 0.
	 */
	int mMqttAdminActivityHandler_State = 1;
	/**
	 * Per-instance count that starts at zero for each new screen.
	 */
	int MqttAdminActivity_onTimer07SetEvent_count = 0;


}
