/*
 * Runs an admin screen that lists, per location, the admin accounts stored in the local register
 * database, with the management actions each account's merged capability list allows, and runs an
 * MQTT round trip before any action opens. A Handler works as a timer loop: message 0 re-posts
 * itself every 100 ms, sends one request once broker and device both report ready, and takes one
 * reply per tick off the application's shared MQTT queue; message 4 picks the account by KEY and
 * starts the connection; message 7 is a watchdog. Replies open a child screen chosen by the static
 * action number, show device or firmware dialogs, or mark the account invalid. The handler state
 * field gates all of it: 1 runs, 2 drops messages while a child screen is open or the screen is
 * leaving, and 0 drops them after onDestroy. onActivityResult reopens the database, rebuilds the
 * list when PIN, clinic mode or capabilities changed, and restarts message 0.
 */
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
import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import android.os.Bundle;
import tw.drasazo.reega.network.HttpCommunityBridge;
import tw.drasazo.reega.network.TcpClientBridge;
import tw.drasazo.reega.network.TcpProxyClientBridge;
import tw.drasazo.reega.network.TcpProxyIOTMClientBridge;
import tw.drasazo.reega.network.TcpProxyIOTMServerBridge;
import tw.drasazo.reega.network.TcpProxyServerBridge;
import tw.drasazo.reega.network.TcpServerBridge;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.os.Build;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

/**
 * Admin screen. Declares the class-level constants, static state, and instance fields
 * used by the admin screen, including the MQTT connection flags, device information
 * strings, and IP camera settings.
 */
public class MqttAdminActivity extends Activity {

	public static RegisterService msgService;
	private final String tag = this.getClass().getName();

	/**
	 * Message codes for the handler. Each constant equals the msg.what value of the case with the
	 * same two-digit suffix, 0 to 15, where 0A to 0F stand for 10 to 15. The switch in
	 * handleMessage tests the literal numbers, not these names, so renumbering a constant would
	 * not move its case; keep the two in step by hand.
	 */
	static final public int MqttAdminActivity_onTimer00SetEvent = 0;
	static int MqttAdminActivity_onTimer00SetEvent_ActionId;


	static final public int MqttAdminActivity_onTimer01SetEvent = 1;
	static int MqttAdminActivity_onTimer01SetEvent_ActionId;

	static final public int MqttAdminActivity_onTimer02SetEvent = 2;
	static int MqttAdminActivity_onTimer02SetEvent_ActionId;

	static final public int MqttAdminActivity_onTimer03SetEvent = 3;
	static int MqttAdminActivity_onTimer03SetEvent_ActionId;


	/**
	 * Message 4 is the one that starts a connection for the selected account; message 0 then polls
	 * for readiness and replies, and message 7 times the exchange out.
	 */
	static final public int MqttAdminActivity_onTimer04SetEvent = 4;
	/**
	 * Pending action number for the next exchange; it is static, so it outlives this instance. 14
	 * and 22 become 214 and 222 in message 4, which ask for device info; that reply turns them
	 * into 114 and 122, and 114 or 122 makes the ready step send the firmware command. Any other
	 * value asks for the mobile list and, when this phone is found in it, opens the child screen
	 * matched in the switch near the end of case 0. A failed device-info reply sets it to 0.
	 */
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

	/**
	 * Key of the selected register record. Message 4 picks the record whose getKey() equals it,
	 * and the invalid-account path uses it again to find the record to disable. onCreate empties
	 * it.
	 */
	static String KEY         = "";
	/**
	 * Capability string compared in onActivityResult with the list freshly merged from the
	 * database; any difference, for example "1,2" against "1,2,13", makes the admin list be
	 * rebuilt so rows for new capabilities appear.
	 */
	static String CAP         = "";

	/**
	 * When either flag is true on return from a child screen, onActivityResult closes the database
	 * with DbCloseX, reloads it, rebuilds the whole list and clears both flags; onCreate also
	 * clears them. Static, so a child screen can raise them before it closes.
	 */
	static boolean PINCodeUpdate = false;
	static boolean ClinicModeUpdate = false;
	/**
	 * Row position in mAdminListDataObject whose label onActivityResult rewrites after request 102
	 * or 110; it is checked against the list size there first. The loop in message 4 declares a
	 * local Index of its own and does not change this field.
	 */
	static int Index;
	/**
	 * Reset to 0 by onCreate and again at the start of every onActivityResult.
	 */
	static int EngineerMode;
	/**
	 * Position in gsf.registerRecords of the account chosen in message 4. Every request payload,
	 * the mobile-list checks and the capability recount in onActivityResult read the record at
	 * this position, so those reads assume the list still has the order it had when the account
	 * was chosen.
	 */
	static int registerRecordsIndex;

	CustomDialog customDialog;

	/**
	 * Rows shown by AdminListView. The list is replaced wholesale, with a new adapter, whenever
	 * generateMqttAdminDataObjects runs; only the PIN and designated labels are edited in place
	 * after requests 102 and 110.
	 */
	List<MqttAdminDataObject> mAdminListDataObject;
	ListView AdminListView;
	MqttAdminAdapter mAdminListAdapter;
	Context  mContext;
	/**
	 * Preferences file ReegaPrefs, opened in onCreate; the Get and Set helpers near the end read
	 * it, so they can only run once onCreate has assigned it.
	 */
	SharedPreferences mReegaPref;
	/**
	 * Shared application object that owns the MQTT client, its MqttReady and DeviceReady checks,
	 * the broker address in ConnectMQTT and the incoming reply queue g_MqttQueue.
	 */
	MyApplication     application;
	TextView AdminTitleName;
	RelativeLayout sole_cloud_globex;
	/**
	 * Text views that receive the failure and invalid-account messages; every write checks them
	 * for null first.
	 */
	TextView qrscan_tv0;
	TextView qrscan_tv1;
	/**
	 * Vibrator taken from the system in onCreate; most vibrate calls test it for null first.
	 */
	Vibrator mVirator;
	Button AdminBack;
	RelativeLayout title_layout;
	/**
	 * Colored strip the height of the status bar, added to the decor view the first time
	 * changeStatusBarColor runs on API 21 or later and only recolored after that.
	 */
	View statusView;

	/**
	 * Login progress dialog. The method called at the end of message 4 creates it, or reuses it
	 * when it already exists; the reply, timeout and result paths dismiss it and set it to null,
	 * so the next login builds a fresh one.
	 */
	ProgressDialog progressDialog;

	/**
	 * IDs already given a block under the current location while rows are built; cleared at the
	 * start of each location, so one ID can still appear once under each location.
	 */
	List<String> IDarray = new ArrayList<String>();

	/**
	 * Connection flags for one exchange. MqttStart is set by message 4 when a connection starts;
	 * MqttReady and DeviceReady copy application.MqttReady() and DeviceReady() once each reads
	 * true. Reply handlers clear MqttStart and DeviceReady but not MqttReady, so a second exchange
	 * on the same broker runs through the DeviceReady-only branch of message 0.
	 */
	boolean MqttStart    = false;
	boolean MqttReady    = false;
	boolean DeviceReady  = false;
	/**
	 * Device details from the mqttGetDeviceInfo reply, shown by the password-info dialog. Message
	 * 4 clears all of them except SerialNo before actions 14 and 22, so old values from another
	 * device are not shown.
	 */
	String  SerialNo     = "";
	String  HWVer        = "";
	String  SWVer        = "";
	String  WAN          = "";
	String  LAN          = "";
	String  PIP1         = "";
	String  PIP2         = "";
	String  SIPregister  = "";
	/**
	 * Three display strings per camera slot, each a resource label followed by the value from the
	 * mqttgetIpCamUrl reply. When all twelve are empty the password-info dialog hides its camera
	 * section.
	 */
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
	/**
	 * Each dialog field is dismissed and replaced when its dialog is shown again and dismissed in
	 * onDestroy, so at most one of each kind is open at a time.
	 */
	public Dialog checkPasswordInfoDialog;
	public Dialog checkFirmwareDialog;
	public Dialog fwUpdateAgainDialog;
	/**
	 * Gate checked at the top of every handler message: 1 lets messages run, 2 drops them and is
	 * set whenever a child screen opens or the screen is being left, 0 drops them after onDestroy.
	 * Because message 0 and message 7 only re-post themselves while they run, setting 2 ends both
	 * loops; onActivityResult sets 1 again for the request codes it lists and posts a fresh
	 * message 0.
	 */
	int mMqttAdminActivityHandler_State = 1;
	/**
	 * Watchdog ticks for message 7, one per 100 ms. Past 70 ticks, about 7 s, the exchange is
	 * abandoned. A reply that ends the exchange sets it to 100, which message 7 reads as the stop
	 * value and then stops without re-posting.
	 */
	int MqttAdminActivity_onTimer07SetEvent_count = 0;

    /**
     * Database helper for this screen. onResume closes and reopens it and onPause closes it, so
     * its registerRecords list is reloaded each time the screen comes back.
     */
    private GlobalShareFunction gsf = new GlobalShareFunction();

    /**
     * Runs on the thread that built the activity, the main thread, so the flags, dialogs and list
     * it touches are only changed from here and from the lifecycle callbacks and need no locking.
     * The Thread.sleep calls inside it hold up the UI thread for their duration.
     */
    public Handler mMqttAdminActivityHandler = new Handler() {
        public void handleMessage(Message msg) {

            // Messages already queued still reach this handler object after onDestroy sets the
            // field to null; state 0 stops them here.
            if (mMqttAdminActivityHandler_State == 0) {
                Logger.e(tag, "### MqttAdminActivity NULL ### " + mMqttAdminActivityHandler_State);
                return;
            }

            // Dropping the message also ends whichever self-re-posting loop sent it, message 0 or
            // message 7, until something posts a fresh one.
            if (mMqttAdminActivityHandler_State == 2) {
                Logger.e(tag, "### MqttAdminActivity PAUSE ### " + mMqttAdminActivityHandler_State);
                return;
            }


            switch (msg.what) {

                // Polling tick. Per tick it first checks readiness and sends the request once,
                // then takes at most one reply off the queue, then checks for a pending push
                // title, and last re-posts itself 100 ms later. The return statements in the reply
                // and push paths skip that final re-post.
                case 0:
                    Logger.d(tag, "### MqttAdminActivity_onTimer00Set ### " + MqttStart + " - " + MqttReady + " - " + DeviceReady + " - " + application.g_MqttQueue.size());

                    // First branch covers a fresh connection where MQTT has not reported ready
                    // yet. The request goes out only on the tick where DeviceReady is first seen
                    // true, so each connection sends it once.
                    if (MqttReady == false && MqttStart == true) {

                        // Readiness is read from the application on every tick until it turns
                        // true; until then the tick only re-posts itself.
                        MqttReady = application.MqttReady();

                        if (MqttReady == true) {

                            // DeviceReady is read only once MQTT is up; if it is still false,
                            // later ticks keep reading it through the else-if branch below.
                            DeviceReady = application.DeviceReady();

                            Logger.d("### MQTT ###", "##################");
                            Logger.d("### MQTT ###", "##################");
                            Logger.d("### MQTT ###", "connect MQTT OK");
                            Logger.d("### MQTT ###", "##################");
                            Logger.d("### MQTT ###", "##################");

                            if (DeviceReady == true) {
                                Logger.d("### MQTT ###", "################## " + MqttAdminActivity_onTimer04SetEvent_ActionId);
                                Logger.d("### MQTT ###", "##################");
                                Logger.d("### MQTT ###", "connect Device OK ");
                                Logger.d("### MQTT ###", "##################");
                                Logger.d("### MQTT ###", "##################");

                                // The database list is reloaded if it is null before it is indexed
                                // with registerRecordsIndex.
                                if (gsf.registerRecords == null) {
                                    gsf.InitDB();
                                }

                                // 114 and 122 are the values left after the device-info reply and
                                // the firmware confirmation; they send the firmware update command
                                // with the account's CID, ID, SubID and its ECard as TimeStamp. A
                                // publish failure is only printed, and the watchdog then ends the
                                // wait.
                                if (MqttAdminActivity_onTimer04SetEvent_ActionId == 114 || MqttAdminActivity_onTimer04SetEvent_ActionId == 122) {
                                    try {
                                        application.publishToTopicX("{\"action\":\"mqttappcmd\",\"data\":{\"Command\":{\"action\":\"FwUpdate\",\"data\":{},\"CID\":\"" + gsf.registerRecords.get(registerRecordsIndex).getCommunityID() + "\",\"ID\":\"" + gsf.registerRecords.get(registerRecordsIndex).getID() + "\",\"SubID\":\"" + gsf.registerRecords.get(registerRecordsIndex).getSubID() + "\",\"TimeStamp\":\"" + gsf.registerRecords.get(registerRecordsIndex).getECard() + "\"},");
                                    } catch (MqttException e) {
                                        e.printStackTrace();
                                    }

                                }else if (MqttAdminActivity_onTimer04SetEvent_ActionId == 214 || MqttAdminActivity_onTimer04SetEvent_ActionId == 222) {
                                    // 214 and 222 ask for device details. Community IDs starting
                                    // 886923 also ask for IP camera addresses, published first and
                                    // 50 ms ahead of the device-info request. The dialog is built
                                    // from the camera fields at the moment the device-info reply
                                    // is handled, so camera data only shows if its reply is
                                    // handled first. The prefix test needs a CID of at least six
                                    // characters.
                                    if (gsf.registerRecords.get(registerRecordsIndex).getCommunityID().substring(0, 6).compareTo("886923") == 0) {
                                        try {
                                            application.publishToTopicX("{\"action\":\"mqttgetIpCamUrl\",\"data\":{\"Command\":\"CID=" + gsf.registerRecords.get(registerRecordsIndex).getCommunityID() + "&ID=" + gsf.registerRecords.get(registerRecordsIndex).getID() + "&SubID=" + gsf.registerRecords.get(registerRecordsIndex).getSubID() + "&TimeStamp=" + gsf.registerRecords.get(registerRecordsIndex).getECard() + "\",");
                                        } catch (MqttException e) {
                                            e.printStackTrace();
                                        }
                                        try {
                                            // This 50 ms pause blocks the UI thread between the
                                            // two publishes.
                                            Thread.sleep(50);
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    try {
                                        application.publishToTopicX("{\"action\":\"mqttGetDeviceInfo\",\"data\":{\"Command\":\"CID=" + gsf.registerRecords.get(registerRecordsIndex).getCommunityID() + "&ID=" + gsf.registerRecords.get(registerRecordsIndex).getID() + "&SubID=" + gsf.registerRecords.get(registerRecordsIndex).getSubID() + "&TimeStamp=" + gsf.registerRecords.get(registerRecordsIndex).getECard() + "\",");
                                    } catch (MqttException e) {
                                        e.printStackTrace();
                                    }


                                } else {
                                    // Any other action number asks for the list of mobiles
                                    // registered to this CID and ID; that reply decides whether
                                    // this phone may open the chosen screen.
                                    try {
                                        application.publishToTopicX("{\"action\":\"mqttqueryMobileList\",\"data\":{\"Command\":\"CID=" + gsf.registerRecords.get(registerRecordsIndex).getCommunityID() + "&ID=" + gsf.registerRecords.get(registerRecordsIndex).getID() + "\",");
                                    } catch (MqttException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }

                    } else if (DeviceReady == false && MqttStart == true) {

                        // Second branch: MQTT is still up from an earlier exchange on the same
                        // broker, so only device readiness is awaited before sending the same
                        // requests as the first branch.
                        DeviceReady = application.DeviceReady();

                        if (DeviceReady == true) {
                            Logger.d("### MQTT ###", "################## " + MqttAdminActivity_onTimer04SetEvent_ActionId);
                            Logger.d("### MQTT ###", "##################");
                            Logger.d("### MQTT ###", "connect Device OK");
                            Logger.d("### MQTT ###", "##################");
                            Logger.d("### MQTT ###", "##################");

                            if (gsf.registerRecords == null) {
                                gsf.InitDB();
                            }

                            // Same firmware command as the first branch, sent for 114 and 122.
                            if (MqttAdminActivity_onTimer04SetEvent_ActionId == 114 || MqttAdminActivity_onTimer04SetEvent_ActionId == 122) {
                                try {
                                    application.publishToTopicX("{\"action\":\"mqttappcmd\",\"data\":{\"Command\":{\"action\":\"FwUpdate\",\"data\":{},\"CID\":\"" + gsf.registerRecords.get(registerRecordsIndex).getCommunityID() + "\",\"ID\":\"" + gsf.registerRecords.get(registerRecordsIndex).getID() + "\",\"SubID\":\"" + gsf.registerRecords.get(registerRecordsIndex).getSubID() + "\",\"TimeStamp\":\"" + gsf.registerRecords.get(registerRecordsIndex).getECard() + "\"},");
                                } catch (MqttException e) {
                                    e.printStackTrace();
                                }

                            }else if (MqttAdminActivity_onTimer04SetEvent_ActionId == 214 || MqttAdminActivity_onTimer04SetEvent_ActionId == 222) {
                                // Same camera-then-device-info pair as the first branch, with the
                                // same six-character prefix test.
                                if (gsf.registerRecords.get(registerRecordsIndex).getCommunityID().substring(0, 6).compareTo("886923") == 0) {
                                    try {
                                        application.publishToTopicX("{\"action\":\"mqttgetIpCamUrl\",\"data\":{\"Command\":\"CID=" + gsf.registerRecords.get(registerRecordsIndex).getCommunityID() + "&ID=" + gsf.registerRecords.get(registerRecordsIndex).getID() + "&SubID=" + gsf.registerRecords.get(registerRecordsIndex).getSubID() + "&TimeStamp=" + gsf.registerRecords.get(registerRecordsIndex).getECard() + "\",");
                                    } catch (MqttException e) {
                                        e.printStackTrace();
                                    }
                                    try {
                                        Thread.sleep(50);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                }
                                try {
                                    application.publishToTopicX("{\"action\":\"mqttGetDeviceInfo\",\"data\":{\"Command\":\"CID=" + gsf.registerRecords.get(registerRecordsIndex).getCommunityID() + "&ID=" + gsf.registerRecords.get(registerRecordsIndex).getID() + "&SubID=" + gsf.registerRecords.get(registerRecordsIndex).getSubID() + "&TimeStamp=" + gsf.registerRecords.get(registerRecordsIndex).getECard() + "\",");
                                } catch (MqttException e) {
                                    e.printStackTrace();
                                }

                            } else {
                                // Same mobile-list query as the first branch for every other
                                // action number.
                                try {
                                    application.publishToTopicX("{\"action\":\"mqttqueryMobileList\",\"data\":{\"Command\":\"CID=" + gsf.registerRecords.get(registerRecordsIndex).getCommunityID() + "&ID=" + gsf.registerRecords.get(registerRecordsIndex).getID() + "\",");
                                } catch (MqttException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }


                    // At most one reply is handled per tick, and only while both sides are ready,
                    // so replies queued before readiness wait. Example: three queued replies take
                    // three ticks, about 300 ms.
                    if (MqttReady == true && DeviceReady == true && application.g_MqttQueue.size() != 0) {

                        // The head of the queue is taken first in, first out.
                        String ArrivedData = application.g_MqttQueue.get(0).getArrivedData();

                        // The entry is removed before parsing, so a reply that fails to parse is
                        // dropped, not retried.
                        application.g_MqttQueue.remove(0);

                        Logger.e("### MQTT ###", "##################");
                        Logger.e("### MQTT ###", "##################");
                        Logger.e("### MQTT ###", ArrivedData);
                        Logger.e("### MQTT ###", "##################");
                        Logger.e("### MQTT ###", "##################");

                        // Dispatch is by substring and the first match wins, so the order of these
                        // tests matters for a payload that names more than one action. System
                        // replies and the four kinds at the end are taken off the queue and
                        // otherwise ignored.
                        if (ArrivedData.contains("mqttgetSystem") == true) {

                        } else if (ArrivedData.contains("mqttappcmd") == true) {

                            // The firmware command reply ends the exchange: 100 stops the
                            // watchdog, the client unsubscribes and disconnects, and MqttStart and
                            // DeviceReady are cleared so later ticks send nothing.
                            MqttAdminActivity_onTimer07SetEvent_count = 100;
                            application.disconnect_unsubscribeToTopic();

                            MqttStart = false;
                            DeviceReady = false;

                            // Both dialogs close before the reply is parsed, so they close even if
                            // parsing fails.
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                                progressDialog = null;
                            }

                            if (customDialog != null) {
                                customDialog.dismiss();
                                customDialog = null;
                            }

                            // The shared flag is cleared on every path that ends an exchange.
                            SplashActivity.CommunityCall_interconn = false;

                            try {
                                JSONObject jsonObj = new JSONObject(ArrivedData);
                                boolean success = jsonObj.getBoolean("success");
                                if (success == true) {
                                    // success true shows the informational toast for 4 s with
                                    // sound 1 and a 200 ms vibration; success false shows the
                                    // reply's data string with sound 2. A reply without success
                                    // throws JSONException, which is only printed, after the
                                    // connection has already been closed above.
                                    CustomToast.showToast(mContext, getResources().getString(R.string.str_main_admin_fw_update_inform), 4000);
                                    Effects.getInstance().playSound(1);
                                    if (mVirator != null) {
                                        mVirator.vibrate(200);
                                    }


                                } else {
                                    String data = jsonObj.getString("data");
                                    CustomToast.showToast(mContext, data, 4000);
                                    Effects.getInstance().playSound(2);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }else if (ArrivedData.contains("mqttgetIpCamUrl") == true) {

                            // The whole camera parse sits in one try, so any malformed part lands
                            // in the catch below and clears every camera field.
                            try {
                                JSONObject jsonObj = new JSONObject(ArrivedData);
                                boolean success = jsonObj.getBoolean("success");

                                IPCam1_Name = "";
                                IPCam1_Path = "";
                                IPCam1_Protocol = "";

                                IPCam2_Name = "";
                                IPCam2_Path = "";
                                IPCam2_Protocol = "";

                                IPCam3_Name = "";
                                IPCam3_Path = "";
                                IPCam3_Protocol = "";

                                if (success == true) {
                                    // data is itself JSON text holding a url field whose value is
                                    // again a JSON array in text form, so three separate parses
                                    // are needed.
                                    String data = jsonObj.getString("data");

                                    Logger.d("####", "#####################################");
                                    Logger.d("####", data);

                                    jsonObj = new JSONObject(data);
                                    String url = jsonObj.getString("url");

                                    JSONArray mma = new JSONArray(url);

                                    // A non-empty array first gives every slot its bare labels, so
                                    // a camera missing from the reply still shows its label rows
                                    // with nothing after them.
                                    if (mma.length() != 0) {

                                        IPCam1_Name = getResources().getString(R.string.str_main_ipcam1_name);
                                        IPCam1_Path = getResources().getString(R.string.str_main_ipcam1_path);
                                        IPCam1_Protocol = getResources().getString(R.string.str_main_ipcam1_protocol);

                                        IPCam2_Name = getResources().getString(R.string.str_main_ipcam2_name);
                                        IPCam2_Path = getResources().getString(R.string.str_main_ipcam2_path);
                                        IPCam2_Protocol = getResources().getString(R.string.str_main_ipcam2_protocol);

                                        IPCam3_Name = getResources().getString(R.string.str_main_ipcam3_name);
                                        IPCam3_Path = getResources().getString(R.string.str_main_ipcam3_path);
                                        IPCam3_Protocol = getResources().getString(R.string.str_main_ipcam3_protocol);

                                        IPCam4_Name = getResources().getString(R.string.str_main_ipcam4_name);
                                        IPCam4_Path = getResources().getString(R.string.str_main_ipcam4_path);
                                        IPCam4_Protocol = getResources().getString(R.string.str_main_ipcam4_protocol);

                                    }

                                    // Each element is text naming one slot, such as
                                    // {"ipcam2":"Gate,TCP,/live"}. The value must split into
                                    // exactly three comma parts, name, protocol and path, or that
                                    // slot keeps its bare labels; an extra comma gives four or
                                    // more parts and the slot is skipped.
                                    for (int i = 0; i < mma.length(); i++) {

                                        if (mma.getString(i).contains("ipcam1") == true) {

                                            // The element is reparsed as an object because it
                                            // arrives as text inside the array.
                                            jsonObj = new JSONObject(mma.getString(i));
                                            String ipcam1 = jsonObj.getString("ipcam1");
                                            Logger.e("### ipcam1  ###", "(" + ipcam1 + ")");
                                            String ss[] = ipcam1.split(",", 5);

                                            if (ss.length == 3) {

                                                IPCam1_Name = getResources().getString(R.string.str_main_ipcam1_name) + ss[0];
                                                IPCam1_Path = getResources().getString(R.string.str_main_ipcam1_path) + ss[2];

                                                // Protocol reads TCP only for an exact,
                                                // case-sensitive "TCP"; empty, "tcp" or anything
                                                // else shows as UDP. Example: "Gate,tcp,/live" gives
                                                // the name Gate, path /live and protocol UDP.
                                                if (ss[1].length() == 0 || ss[1].compareTo("TCP") != 0) {
                                                    IPCam1_Protocol = getResources().getString(R.string.str_main_ipcam1_protocol) + "UDP";
                                                } else {
                                                    IPCam1_Protocol = getResources().getString(R.string.str_main_ipcam1_protocol) + "TCP";
                                                }
                                            }

                                        }else if (mma.getString(i).contains("ipcam2") == true) {

                                            // Slots 2 to 4 follow the same three-part rule and TCP
                                            // test as slot 1.
                                            jsonObj = new JSONObject(mma.getString(i));
                                            String ipcam2 = jsonObj.getString("ipcam2");
                                            Logger.e("### ipcam2  ###", "(" + ipcam2 + ")");
                                            String ss[] = ipcam2.split(",", 5);

                                            if (ss.length == 3) {

                                                IPCam2_Name = getResources().getString(R.string.str_main_ipcam2_name) + ss[0];
                                                IPCam2_Path = getResources().getString(R.string.str_main_ipcam2_path) + ss[2];

                                                if (ss[1].length() == 0 || ss[1].compareTo("TCP") != 0) {
                                                    IPCam2_Protocol = getResources().getString(R.string.str_main_ipcam2_protocol) + "UDP";
                                                } else {
                                                    IPCam2_Protocol = getResources().getString(R.string.str_main_ipcam2_protocol) + "TCP";
                                                }
                                            }

                                        }else if (mma.getString(i).contains("ipcam3") == true) {

                                            jsonObj = new JSONObject(mma.getString(i));
                                            String ipcam3 = jsonObj.getString("ipcam3");
                                            Logger.e("### ipcam3  ###", "(" + ipcam3 + ")");
                                            String ss[] = ipcam3.split(",", 5);

                                            if (ss.length == 3) {

                                                IPCam3_Name = getResources().getString(R.string.str_main_ipcam3_name) + ss[0];
                                                IPCam3_Path = getResources().getString(R.string.str_main_ipcam3_path) + ss[2];

                                                if (ss[1].length() == 0 || ss[1].compareTo("TCP") != 0) {
                                                    IPCam3_Protocol = getResources().getString(R.string.str_main_ipcam3_protocol) + "UDP";
                                                } else {
                                                    IPCam3_Protocol = getResources().getString(R.string.str_main_ipcam3_protocol) + "TCP";
                                                }
                                            }

                                        }else if (mma.getString(i).contains("ipcam4") == true) {

                                            jsonObj = new JSONObject(mma.getString(i));
                                            String ipcam4 = jsonObj.getString("ipcam4");
                                            Logger.e("### ipcam4  ###", "(" + ipcam4 + ")");
                                            String ss[] = ipcam4.split(",", 5);

                                            if (ss.length == 3) {

                                                IPCam4_Name = getResources().getString(R.string.str_main_ipcam4_name) + ss[0];
                                                IPCam4_Path = getResources().getString(R.string.str_main_ipcam4_path) + ss[2];

                                                if (ss[1].length() == 0 || ss[1].compareTo("TCP") != 0) {
                                                    IPCam4_Protocol = getResources().getString(R.string.str_main_ipcam4_protocol) + "UDP";
                                                } else {
                                                    IPCam4_Protocol = getResources().getString(R.string.str_main_ipcam4_protocol) + "TCP";
                                                }
                                            }

                                        }
                                    }
                                }
                            } catch (Exception e) {
                                // Any failure, such as a missing success or url field, blanks all
                                // twelve strings, so the dialog hides the camera section rather
                                // than show partial data.
                                e.printStackTrace();
                                IPCam1_Name = "";
                                IPCam1_Path = "";
                                IPCam1_Protocol = "";
                                IPCam2_Name = "";
                                IPCam2_Path = "";
                                IPCam2_Protocol = "";
                                IPCam3_Name = "";
                                IPCam3_Path = "";
                                IPCam3_Protocol = "";
                                IPCam4_Name = "";
                                IPCam4_Path = "";
                                IPCam4_Protocol = "";
                            }

                        }else if (ArrivedData.contains("mqttGetDeviceInfo") == true) {

                            // The device-info reply also ends the exchange and closes the
                            // connection before parsing, so the dialogs shown below open with no
                            // connection; a later firmware confirmation reconnects through message
                            // 4.
                            MqttAdminActivity_onTimer07SetEvent_count = 100;
                            application.disconnect_unsubscribeToTopic();

                            MqttStart = false;
                            DeviceReady = false;

                            if (progressDialog != null) {
                                progressDialog.dismiss();
                                progressDialog = null;
                            }

                            if (customDialog != null) {
                                customDialog.dismiss();
                                customDialog = null;
                            }

                            SplashActivity.CommunityCall_interconn = false;

                            try {
                                JSONObject jsonObj = new JSONObject(ArrivedData);
                                boolean success = jsonObj.getBoolean("success");
                                if (success == true) {

                                    // Sound and vibration come before parsing the fields, so they
                                    // play even when a field below is missing.
                                    Effects.getInstance().playSound(1);
                                    if (mVirator != null) {
                                        mVirator.vibrate(200);
                                    }

                                    // SerialNo is read from the top level of the reply; the other
                                    // fields come from the data text.
                                    SerialNo = jsonObj.getString("SerialNo");

                                    String data = jsonObj.getString("data");

                                    Logger.d("####", "#####################################");
                                    Logger.d("####", data);

                                    jsonObj = new JSONObject(data);
                                    // HWVer, SWVer, WAN, LAN and SIPregister are required; a
                                    // missing one throws, is printed, and skips the dialog below,
                                    // leaving the action number unchanged.
                                    HWVer = jsonObj.getString("HWVer");
                                    SWVer = jsonObj.getString("SWVer");
                                    WAN = jsonObj.getString("WAN");
                                    LAN = jsonObj.getString("LAN");

                                    // IP2 and IP3 are optional; if either is missing both are
                                    // blanked, and an empty PIP1 hides both rows in the
                                    // password-info dialog.
                                    try {
                                        PIP1 = jsonObj.getString("IP2");
                                        PIP2 = jsonObj.getString("IP3");
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        PIP1 = "";
                                        PIP2 = "";
                                    }

                                    SIPregister = jsonObj.getString("SIPregister");

                                    // The pending action picks the dialog: 214 becomes 114 and
                                    // asks for firmware confirmation, 222 becomes 122 and shows
                                    // the device details. The new value is set before the dialog,
                                    // so a confirmation's message 4 reconnects and sends the
                                    // firmware command instead of asking for details again.
                                    if(MqttAdminActivity_onTimer04SetEvent_ActionId == 214){

                                        MqttAdminActivity_onTimer04SetEvent_ActionId = 114;

                                        showCheckFirmwareDialog();
                                    } else if(MqttAdminActivity_onTimer04SetEvent_ActionId == 222){

                                        MqttAdminActivity_onTimer04SetEvent_ActionId = 122;

                                        showCheckPasswordInfoDialog();
                                    }

                                } else {

                                    // A failed reply sets the action to 0, which matches no screen
                                    // in the switch near the end of this case.
                                    MqttAdminActivity_onTimer04SetEvent_ActionId = 0;
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }else if (ArrivedData.contains("mqttqueryMobileList") == true) {

                            // Mobile-list reply: checks stored checksums, checks deputy rights
                            // when this phone's SubID is not "1", then confirms this phone is
                            // still registered before opening the chosen screen.
                            try {
                                JSONObject jsonObj = new JSONObject(ArrivedData);
                                boolean success = jsonObj.getBoolean("success");
                                if (success == true) {

                                    // The checksum step runs only while both refresh flags are
                                    // set. A flag is cleared when the record's note22 already
                                    // contains the server's value; if either is still set, the new
                                    // pair is stored with RegisterRecord_UpdateMd5. Example:
                                    // note22 contains the system checksum but not the device-list
                                    // one, so gGetNewSystem becomes false, gGetNewDevicelist stays
                                    // true, and the pair is written.
                                    if (SplashActivity.gGetNewSystem == true && SplashActivity.gGetNewDevicelist == true) {

                                        if (gsf.registerRecords == null) {
                                            gsf.InitDB();
                                        }

                                        // Errors here, such as missing checksum fields, are
                                        // printed and do not stop the device check below.
                                        try {
                                            String systemMD5 = jsonObj.getString("systemMd5");
                                            String devicelistMD5 = jsonObj.getString("devicelistMd5");

                                            Logger.d("######", "Info systemMD5 = " + systemMD5);
                                            Logger.d("######", "Info devicelistMD5 = " + devicelistMD5);

                                            if (gsf.registerRecords.get(registerRecordsIndex).getNote22().contains(systemMD5) == true)
                                                SplashActivity.gGetNewSystem = false;

                                            if (gsf.registerRecords.get(registerRecordsIndex).getNote22().contains(devicelistMD5) == true)
                                                SplashActivity.gGetNewDevicelist = false;

                                            if (SplashActivity.gGetNewSystem == true || SplashActivity.gGetNewDevicelist == true)
                                                gsf.RegisterRecord_UpdateMd5(gsf.registerRecords.get(registerRecordsIndex).getCommunityID(), gsf.registerRecords.get(registerRecordsIndex).getID(), gsf.registerRecords.get(registerRecordsIndex).getSubID(), systemMD5, devicelistMD5, registerRecordsIndex);

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    // data is a JSON array in text form; each element describes
                                    // one registered mobile with its CID, ID, SubID, name,
                                    // password, check flag and push identifiers.
                                    String data = jsonObj.getString("data");


                                    JSONArray mma = new JSONArray(data);

                                    // Starts true and becomes false only when an entry with this
                                    // phone's SubID and identity is found, so an empty list or a
                                    // list without that SubID marks the account invalid below.
                                    boolean deviceTimeOut = true;

                                    for (int i = 0; i < mma.length(); i++) {

                                        // Every field read here is required; a missing one throws
                                        // and ends handling of this reply.
                                        JSONObject mmo = (JSONObject) mma.get(i);
                                        String CID = mmo.getString("CID");
                                        String ID = mmo.getString("ID");
                                        String SubID = mmo.getString("SubID");
                                        String PhoneName = mmo.getString("PhoneName");
                                        String Password = mmo.getString("Password");
                                        String isCheck = mmo.getString("isCheck");
                                        String UNID = mmo.getString("UNID");
                                        String JPUSH = mmo.getString("JPUSH");
                                        String FCM = mmo.getString("FCM");

                                        Logger.d("### QMList_admin ###", "CID = " + CID);
                                        Logger.d("### QMList_admin ###", "ID = " + ID);
                                        Logger.d("### QMList_admin ###", "SubID = " + SubID);
                                        Logger.d("### QMList_admin ###", "PhoneName = " + PhoneName);
                                        Logger.d("### QMList_admin ###", "Password = ***");
                                        Logger.d("### QMList_admin###", "isCheck = " + isCheck);
                                        Logger.d("### QMList_admin ###", "UNID = " + UNID);
                                        Logger.d("### QMList_admin###", "JPUSH = " + JPUSH);
                                        Logger.d("### QMList_admin ###", "FCM = " + FCM);
                                        Logger.e("### QMList_admin###", "=======================================");


                                        // Runs on the entry with SubID 1 whenever this phone's own
                                        // SubID is not "1"; community IDs outside the 88692 and
                                        // 88693 prefixes skip the permission test entirely.
                                        if (gsf.registerRecords.get(registerRecordsIndex).getSubID().compareTo(("1")) != 0 && Integer.valueOf(SubID) == 1) {

                                            // A deputy manager needs its flag set in the manager entry's Permissions
                                            if (gsf.registerRecords.get(registerRecordsIndex).getCommunityID().substring(0, 5).compareTo("88692") == 0 ||
                                                    gsf.registerRecords.get(registerRecordsIndex).getCommunityID().substring(0, 5).compareTo("88693") == 0) {

                                                // Permissions is optional in the entry; a missing
                                                // field reads as empty, which counts as no deputy
                                                // rights.
                                                String Permissions = "";

                                                try {
                                                    Permissions = mmo.getString("Permissions");
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                    Permissions = "";
                                                }

                                                // No permissions: the record is rewritten, the
                                                // device list flagged for refresh, feedback played,
                                                // and the screen disconnects and finishes. Setting
                                                // state 2 first makes the watchdog's queued message
                                                // 7 drop instead of running after finish.
                                                if (Permissions.length() == 0) {

                                                    CustomToast.showToast(mContext, getResources().getString(R.string.str_main_admin_not_deputy_manager), 4000);

                                                    if (gsf.registerRecords == null) {
                                                        gsf.InitDB();
                                                    }
                                                    // The record is rewritten field by field from its
                                                    // current values. The 37th argument, which other
                                                    // calls fill with note14, carries Permissions here;
                                                    // null notes are passed as empty strings.
                                                    gsf.RegisterRecord_Add(gsf.registerRecords.get(registerRecordsIndex).getDateTime(),
                                                            gsf.registerRecords.get(registerRecordsIndex).getCommunityID(),
                                                            gsf.registerRecords.get(registerRecordsIndex).getCommunityName(),
                                                            gsf.registerRecords.get(registerRecordsIndex).getUID(),
                                                            gsf.registerRecords.get(registerRecordsIndex).getID(),
                                                            gsf.registerRecords.get(registerRecordsIndex).getSubID(),
                                                            gsf.registerRecords.get(registerRecordsIndex).getGwType(),
                                                            gsf.registerRecords.get(registerRecordsIndex).getDeviceTypeId(),
                                                            gsf.registerRecords.get(registerRecordsIndex).getDeviceType(),
                                                            gsf.registerRecords.get(registerRecordsIndex).getDeviceName(),
                                                            gsf.registerRecords.get(registerRecordsIndex).getECard(),
                                                            gsf.registerRecords.get(registerRecordsIndex).getCap(),
                                                            gsf.registerRecords.get(registerRecordsIndex).getFormatType(),
                                                            gsf.registerRecords.get(registerRecordsIndex).getRule(),
                                                            gsf.registerRecords.get(registerRecordsIndex).getFormat(),
                                                            gsf.registerRecords.get(registerRecordsIndex).getSuffix(),
                                                            gsf.registerRecords.get(registerRecordsIndex).getValid(),
                                                            gsf.registerRecords.get(registerRecordsIndex).getPassword(),
                                                            gsf.registerRecords.get(registerRecordsIndex).getPinCode(),
                                                            gsf.registerRecords.get(registerRecordsIndex).getEmail(),
                                                            gsf.registerRecords.get(registerRecordsIndex).getNote1(),
                                                            gsf.registerRecords.get(registerRecordsIndex).getNote2(),
                                                            gsf.registerRecords.get(registerRecordsIndex).getNote3(),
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
                                                            (gsf.registerRecords.get(registerRecordsIndex).getNote11() == null ? "" : gsf.registerRecords.get(registerRecordsIndex).getNote11()),
                                                            (gsf.registerRecords.get(registerRecordsIndex).getNote12() == null ? "" : gsf.registerRecords.get(registerRecordsIndex).getNote12()),
                                                            (gsf.registerRecords.get(registerRecordsIndex).getNote13() == null ? "" : gsf.registerRecords.get(registerRecordsIndex).getNote13()),
                                                            Permissions,
                                                            (gsf.registerRecords.get(registerRecordsIndex).getNote15() == null ? "" : gsf.registerRecords.get(registerRecordsIndex).getNote15()),
                                                            (gsf.registerRecords.get(registerRecordsIndex).getNote16() == null ? "" : gsf.registerRecords.get(registerRecordsIndex).getNote16()),
                                                            (gsf.registerRecords.get(registerRecordsIndex).getNote21() == null ? "" : gsf.registerRecords.get(registerRecordsIndex).getNote21()),
                                                            (gsf.registerRecords.get(registerRecordsIndex).getNote22() == null ? "" : gsf.registerRecords.get(registerRecordsIndex).getNote22()),
                                                            (gsf.registerRecords.get(registerRecordsIndex).getNote23() == null ? "" : gsf.registerRecords.get(registerRecordsIndex).getNote23()),
                                                            (gsf.registerRecords.get(registerRecordsIndex).getNote24() == null ? "" : gsf.registerRecords.get(registerRecordsIndex).getNote24()),
                                                            (gsf.registerRecords.get(registerRecordsIndex).getNote25() == null ? "" : gsf.registerRecords.get(registerRecordsIndex).getNote25()),
                                                            (gsf.registerRecords.get(registerRecordsIndex).getNote26() == null ? "" : gsf.registerRecords.get(registerRecordsIndex).getNote26()));


                                                    // The refresh flag is set after the record is
                                                    // rewritten.
                                                    SplashActivity.SyncDeviceListRefresh = true;

                                                    Effects.getInstance().playSound(2);
                                                    if (mVirator != null) {
                                                        mVirator.vibrate(200);
                                                    }

                                                    application.disconnect();
                                                    MqttStart = false;
                                                    MqttReady = false;
                                                    DeviceReady = false;

                                                    // return below skips the re-post at the end of this
                                                    // case, and state 2 drops whatever is still queued.
                                                    mMqttAdminActivityHandler_State = 2;

                                                    finish();
                                                    return;

                                                } else {

                                                    int DeputyManagerAuthority = 0;

                                                    if (Permissions.length() != 0) {

                                                        // Permissions is a semicolon list indexed by SubID
                                                        // minus one; the phone has deputy rights when the
                                                        // part at its own position is exactly "1". Example:
                                                        // "0;1;0" with own SubID "2" gives ss[1] = "1", so
                                                        // authority is 1; with SubID "3", ss[2] = "0" and
                                                        // the loop finds nothing. The split stops at 40
                                                        // parts, so a SubID above 40 cannot match.
                                                        String ss[] = Permissions.split(";", 40);

                                                        for (int ii = 0; ii < ss.length; ii++) {

                                                            if (ss[ii].compareTo("1") == 0) {
                                                                if (ii + 1 == Integer.valueOf(gsf.registerRecords.get(registerRecordsIndex).getSubID())) {
                                                                    DeputyManagerAuthority = 1;
                                                                    break;
                                                                }
                                                            }
                                                        }
                                                    }

                                                    // Without rights this takes the same store-and-leave
                                                    // path as an empty Permissions.
                                                    if (DeputyManagerAuthority == 0) {

                                                        CustomToast.showToast(mContext, getResources().getString(R.string.str_main_admin_not_deputy_manager), 4000);

                                                        if (gsf.registerRecords == null) {
                                                            gsf.InitDB();
                                                        }
                                                        gsf.RegisterRecord_Add(gsf.registerRecords.get(registerRecordsIndex).getDateTime(),
                                                                gsf.registerRecords.get(registerRecordsIndex).getCommunityID(),
                                                                gsf.registerRecords.get(registerRecordsIndex).getCommunityName(),
                                                                gsf.registerRecords.get(registerRecordsIndex).getUID(),
                                                                gsf.registerRecords.get(registerRecordsIndex).getID(),
                                                                gsf.registerRecords.get(registerRecordsIndex).getSubID(),
                                                                gsf.registerRecords.get(registerRecordsIndex).getGwType(),
                                                                gsf.registerRecords.get(registerRecordsIndex).getDeviceTypeId(),
                                                                gsf.registerRecords.get(registerRecordsIndex).getDeviceType(),
                                                                gsf.registerRecords.get(registerRecordsIndex).getDeviceName(),
                                                                gsf.registerRecords.get(registerRecordsIndex).getECard(),
                                                                gsf.registerRecords.get(registerRecordsIndex).getCap(),
                                                                gsf.registerRecords.get(registerRecordsIndex).getFormatType(),
                                                                gsf.registerRecords.get(registerRecordsIndex).getRule(),
                                                                gsf.registerRecords.get(registerRecordsIndex).getFormat(),
                                                                gsf.registerRecords.get(registerRecordsIndex).getSuffix(),
                                                                gsf.registerRecords.get(registerRecordsIndex).getValid(),
                                                                gsf.registerRecords.get(registerRecordsIndex).getPassword(),
                                                                gsf.registerRecords.get(registerRecordsIndex).getPinCode(),
                                                                gsf.registerRecords.get(registerRecordsIndex).getEmail(),
                                                                gsf.registerRecords.get(registerRecordsIndex).getNote1(),
                                                                gsf.registerRecords.get(registerRecordsIndex).getNote2(),
                                                                gsf.registerRecords.get(registerRecordsIndex).getNote3(),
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
                                                                (gsf.registerRecords.get(registerRecordsIndex).getNote11() == null ? "" : gsf.registerRecords.get(registerRecordsIndex).getNote11()),
                                                                (gsf.registerRecords.get(registerRecordsIndex).getNote12() == null ? "" : gsf.registerRecords.get(registerRecordsIndex).getNote12()),
                                                                (gsf.registerRecords.get(registerRecordsIndex).getNote13() == null ? "" : gsf.registerRecords.get(registerRecordsIndex).getNote13()),
                                                                Permissions,
                                                                (gsf.registerRecords.get(registerRecordsIndex).getNote15() == null ? "" : gsf.registerRecords.get(registerRecordsIndex).getNote15()),
                                                                (gsf.registerRecords.get(registerRecordsIndex).getNote16() == null ? "" : gsf.registerRecords.get(registerRecordsIndex).getNote16()),
                                                                (gsf.registerRecords.get(registerRecordsIndex).getNote21() == null ? "" : gsf.registerRecords.get(registerRecordsIndex).getNote21()),
                                                                (gsf.registerRecords.get(registerRecordsIndex).getNote22() == null ? "" : gsf.registerRecords.get(registerRecordsIndex).getNote22()),
                                                                (gsf.registerRecords.get(registerRecordsIndex).getNote23() == null ? "" : gsf.registerRecords.get(registerRecordsIndex).getNote23()),
                                                                (gsf.registerRecords.get(registerRecordsIndex).getNote24() == null ? "" : gsf.registerRecords.get(registerRecordsIndex).getNote24()),
                                                                (gsf.registerRecords.get(registerRecordsIndex).getNote25() == null ? "" : gsf.registerRecords.get(registerRecordsIndex).getNote25()),
                                                                (gsf.registerRecords.get(registerRecordsIndex).getNote26() == null ? "" : gsf.registerRecords.get(registerRecordsIndex).getNote26()));

                                                        SplashActivity.SyncDeviceListRefresh = true;

                                                        Effects.getInstance().playSound(2);
                                                        if (mVirator != null) {
                                                            mVirator.vibrate(200);
                                                        }

                                                        application.disconnect();

                                                        MqttStart = false;
                                                        MqttReady = false;
                                                        DeviceReady = false;

                                                        mMqttAdminActivityHandler_State = 2;

                                                        finish();
                                                        return;

                                                    }

                                                    // With rights the record is rewritten with the
                                                    // received Permissions as well, and processing
                                                    // continues to the own-SubID check below.
                                                    if (gsf.registerRecords == null) {
                                                        gsf.InitDB();
                                                    }
                                                    gsf.RegisterRecord_Add(gsf.registerRecords.get(registerRecordsIndex).getDateTime(),
                                                            gsf.registerRecords.get(registerRecordsIndex).getCommunityID(),
                                                            gsf.registerRecords.get(registerRecordsIndex).getCommunityName(),
                                                            gsf.registerRecords.get(registerRecordsIndex).getUID(),
                                                            gsf.registerRecords.get(registerRecordsIndex).getID(),
                                                            gsf.registerRecords.get(registerRecordsIndex).getSubID(),
                                                            gsf.registerRecords.get(registerRecordsIndex).getGwType(),
                                                            gsf.registerRecords.get(registerRecordsIndex).getDeviceTypeId(),
                                                            gsf.registerRecords.get(registerRecordsIndex).getDeviceType(),
                                                            gsf.registerRecords.get(registerRecordsIndex).getDeviceName(),
                                                            gsf.registerRecords.get(registerRecordsIndex).getECard(),
                                                            gsf.registerRecords.get(registerRecordsIndex).getCap(),
                                                            gsf.registerRecords.get(registerRecordsIndex).getFormatType(),
                                                            gsf.registerRecords.get(registerRecordsIndex).getRule(),
                                                            gsf.registerRecords.get(registerRecordsIndex).getFormat(),
                                                            gsf.registerRecords.get(registerRecordsIndex).getSuffix(),
                                                            gsf.registerRecords.get(registerRecordsIndex).getValid(),
                                                            gsf.registerRecords.get(registerRecordsIndex).getPassword(),
                                                            gsf.registerRecords.get(registerRecordsIndex).getPinCode(),
                                                            gsf.registerRecords.get(registerRecordsIndex).getEmail(),
                                                            gsf.registerRecords.get(registerRecordsIndex).getNote1(),
                                                            gsf.registerRecords.get(registerRecordsIndex).getNote2(),
                                                            gsf.registerRecords.get(registerRecordsIndex).getNote3(),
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
                                                            (gsf.registerRecords.get(registerRecordsIndex).getNote11() == null ? "" : gsf.registerRecords.get(registerRecordsIndex).getNote11()),
                                                            (gsf.registerRecords.get(registerRecordsIndex).getNote12() == null ? "" : gsf.registerRecords.get(registerRecordsIndex).getNote12()),
                                                            (gsf.registerRecords.get(registerRecordsIndex).getNote13() == null ? "" : gsf.registerRecords.get(registerRecordsIndex).getNote13()),
                                                            Permissions,
                                                            (gsf.registerRecords.get(registerRecordsIndex).getNote15() == null ? "" : gsf.registerRecords.get(registerRecordsIndex).getNote15()),
                                                            (gsf.registerRecords.get(registerRecordsIndex).getNote16() == null ? "" : gsf.registerRecords.get(registerRecordsIndex).getNote16()),
                                                            (gsf.registerRecords.get(registerRecordsIndex).getNote21() == null ? "" : gsf.registerRecords.get(registerRecordsIndex).getNote21()),
                                                            (gsf.registerRecords.get(registerRecordsIndex).getNote22() == null ? "" : gsf.registerRecords.get(registerRecordsIndex).getNote22()),
                                                            (gsf.registerRecords.get(registerRecordsIndex).getNote23() == null ? "" : gsf.registerRecords.get(registerRecordsIndex).getNote23()),
                                                            (gsf.registerRecords.get(registerRecordsIndex).getNote24() == null ? "" : gsf.registerRecords.get(registerRecordsIndex).getNote24()),
                                                            (gsf.registerRecords.get(registerRecordsIndex).getNote25() == null ? "" : gsf.registerRecords.get(registerRecordsIndex).getNote25()),
                                                            (gsf.registerRecords.get(registerRecordsIndex).getNote26() == null ? "" : gsf.registerRecords.get(registerRecordsIndex).getNote26()));
                                                }
                                            }
                                        }


                                        // The entry with this phone's SubID must also carry this
                                        // phone's identity: a non-empty UNID equal to the record's
                                        // UNID, or a non-empty FCM token equal to
                                        // SplashActivity.FCM_regid. Example: SubID matches but
                                        // both UNID and FCM differ, so deviceTimeOut ends true and
                                        // the account is invalidated. The loop stops at the first
                                        // entry with this SubID either way.
                                        if (Integer.valueOf(SubID).equals(Integer.valueOf(gsf.registerRecords.get(registerRecordsIndex).getSubID()))) {

                                            deviceTimeOut = false;

                                            if ((UNID.length() != 0 && UNID.compareTo(gsf.registerRecords.get(registerRecordsIndex).getUNID()) == 0)
                                                    || (FCM.length() != 0 && SplashActivity.FCM_regid != null && SplashActivity.FCM_regid.length() != 0 && FCM.compareTo(SplashActivity.FCM_regid) == 0)) {
                                                deviceTimeOut = false;
                                            } else {
                                                deviceTimeOut = true;
                                            }

                                            break;
                                        }
                                    }

                                    if (deviceTimeOut == false && mma.length() == 0) {
                                        break;
                                    }

                                    // Phone confirmed: dialogs close, state 2 makes this handler
                                    // idle while the child screen is open, and the screen for the
                                    // pending action opens. The request code is 100 plus the
                                    // action number, except 33, which reuses 103; onActivityResult
                                    // uses these codes to return the handler to state 1.
                                    if (deviceTimeOut == false && mma.length() != 0) {

                                        if (progressDialog != null) {
                                            progressDialog.dismiss();
                                            progressDialog = null;
                                        }

                                        if (customDialog != null) {
                                            customDialog.dismiss();
                                            customDialog = null;
                                        }

                                        mMqttAdminActivityHandler_State = 2;

                                        // A short vibration marks that the chosen screen is
                                        // opening.
                                        if (mVirator != null)
                                            mVirator.vibrate(200);

                                        switch (MqttAdminActivity_onTimer04SetEvent_ActionId) {
                                            case 1: {

                                                startActivityForResult(new Intent(MqttAdminActivity.this, MqttAdminMembersActivity.class), 101);
                                                break;
                                            }

                                            case 2: {

                                                startActivityForResult(new Intent(MqttAdminActivity.this, MqttAdminPinActivity.class), 102);
                                                break;
                                            }

                                            case 3: {

                                                startActivityForResult(new Intent(MqttAdminActivity.this, MqttAdminMifareStdActivity.class), 103);
                                                break;
                                            }


                                            case 4: {

                                                startActivityForResult(new Intent(MqttAdminActivity.this, MqttAdminVoipActivity.class), 104);
                                                break;
                                            }

                                            // The face screen is opened only after the MQTT
                                            // connection is dropped; MqttReady is cleared too, so
                                            // the next exchange waits for a fresh connection.
                                            case 5: {

                                                application.disconnectX();
                                                MqttStart = false;
                                                MqttReady = false;

                                                startActivityForResult(new Intent(MqttAdminActivity.this, FaceActivity.class), 105);
                                                break;
                                            }

                                            case 7: {

                                                startActivityForResult(new Intent(MqttAdminActivity.this, MqttAdminVirtualActivity.class), 107);
                                                break;
                                            }

                                            case 8: {

                                                startActivityForResult(new Intent(MqttAdminActivity.this, MqttAdminIPCamActivity.class), 108);
                                                break;
                                            }

                                            case 9: {

                                                startActivityForResult(new Intent(MqttAdminActivity.this, MqttAdminPasswordActivity.class), 109);
                                                break;
                                            }

                                            case 10: {

                                                startActivityForResult(new Intent(MqttAdminActivity.this, MqttAdminDesignatedActivity.class), 110);
                                                break;
                                            }

                                            // Actions 3 and 33 open the same card screen with the
                                            // same request code 103; actions 16 and 17 open it
                                            // with codes 116 and 117.
                                            case 33: {

                                                startActivityForResult(new Intent(MqttAdminActivity.this, MqttAdminMifareStdActivity.class), 103);
                                                break;
                                            }

                                            case 12: {

                                                startActivityForResult(new Intent(MqttAdminActivity.this, MqttAdminDoActivity.class), 112);
                                                break;
                                            }

                                            case 13: {

                                                startActivityForResult(new Intent(MqttAdminActivity.this, MqttAdminDiActivity.class), 113);
                                                break;
                                            }

                                            case 15: {

                                                startActivityForResult(new Intent(MqttAdminActivity.this, MqttAdminAccessActivity.class), 115);
                                                break;
                                            }

                                            case 16: {

                                                startActivityForResult(new Intent(MqttAdminActivity.this, MqttAdminMifareStdActivity.class), 116);
                                                break;
                                            }

                                            case 17: {

                                                startActivityForResult(new Intent(MqttAdminActivity.this, MqttAdminMifareStdActivity.class), 117);
                                                break;
                                            }

                                            case 19: {

                                                startActivityForResult(new Intent(MqttAdminActivity.this, MqttAdminSecurityModuleActivity.class), 119);
                                                break;
                                            }

                                            case 20: {

                                                startActivityForResult(new Intent(MqttAdminActivity.this, MqttHouseEquipmentActivity.class), 120);
                                                break;
                                            }

                                            case 21: {

                                                startActivityForResult(new Intent(MqttAdminActivity.this, MqttAdminDstzActivity.class), 121);
                                                break;
                                            }

                                        }
                                    }

                                    // Phone not recognised: the first record whose key equals KEY
                                    // is marked invalid with Valid 0, its stored checksums are
                                    // cleared, the list is rebuilt, and the face, BLE device, BT
                                    // MAC and designated records tied to it are deleted.
                                    if (deviceTimeOut == true) {

                                        Effects.getInstance().playSound(2);

                                        if (gsf.registerRecords == null) {
                                            gsf.InitDB();

                                        }

                                        // Only the first record with a matching key is changed;
                                        // the break below ends the search.
                                        for (int i = 0; i < gsf.registerRecords.size(); i++) {

                                            if (KEY.compareTo(gsf.registerRecords.get(i).getKey()) == 0) {

                                                gsf.RegisterRecord_ForceClearMd5(gsf.registerRecords.get(i).getCommunityID(), gsf.registerRecords.get(i).getID(), gsf.registerRecords.get(i).getSubID());

                                                // Same full rewrite as elsewhere, but the 17th
                                                // argument is 0 in place of getValid(), which takes
                                                // the account off the admin list.
                                                gsf.RegisterRecord_AccountInvalid(gsf.registerRecords.get(i).getDateTime(), gsf.registerRecords.get(i).getCommunityID(), gsf.registerRecords.get(i).getCommunityName(), gsf.registerRecords.get(i).getUID(), gsf.registerRecords.get(i).getID(), gsf.registerRecords.get(i).getSubID(), gsf.registerRecords.get(i).getGwType(), gsf.registerRecords.get(i).getDeviceTypeId(), gsf.registerRecords.get(i).getDeviceType(), gsf.registerRecords.get(i).getDeviceName(), gsf.registerRecords.get(i).getECard(), gsf.registerRecords.get(i).getCap(), gsf.registerRecords.get(i).getFormatType(), gsf.registerRecords.get(i).getRule(), gsf.registerRecords.get(i).getFormat(), gsf.registerRecords.get(i).getSuffix(), 0, gsf.registerRecords.get(i).getPassword(), gsf.registerRecords.get(i).getPinCode(), gsf.registerRecords.get(i).getEmail(), gsf.registerRecords.get(i).getNote1(), gsf.registerRecords.get(i).getNote2(), gsf.registerRecords.get(i).getNote3(), gsf.registerRecords.get(i).getNote4(), gsf.registerRecords.get(i).getNote5(), gsf.registerRecords.get(i).getNote6(), gsf.registerRecords.get(i).getUNID(), gsf.registerRecords.get(i).getSn(), gsf.registerRecords.get(i).getApiKey(), gsf.registerRecords.get(i).getLocationName(), gsf.registerRecords.get(i).getUserName(), gsf.registerRecords.get(i).getHomeName(), gsf.registerRecords.get(i).getLoginInfo(), (gsf.registerRecords.get(i).getNote11() == null ? "" : gsf.registerRecords.get(i).getNote11()), (gsf.registerRecords.get(i).getNote12() == null ? "" : gsf.registerRecords.get(i).getNote12()), (gsf.registerRecords.get(i).getNote13() == null ? "" : gsf.registerRecords.get(i).getNote13()), (gsf.registerRecords.get(i).getNote14() == null ? "" : gsf.registerRecords.get(i).getNote14()), (gsf.registerRecords.get(i).getNote15() == null ? "" : gsf.registerRecords.get(i).getNote15()), (gsf.registerRecords.get(i).getNote16() == null ? "" : gsf.registerRecords.get(i).getNote16()), (gsf.registerRecords.get(i).getNote21() == null ? "" : gsf.registerRecords.get(i).getNote21()), (gsf.registerRecords.get(i).getNote22() == null ? "" : gsf.registerRecords.get(i).getNote22()), (gsf.registerRecords.get(i).getNote23() == null ? "" : gsf.registerRecords.get(i).getNote23()), (gsf.registerRecords.get(i).getNote24() == null ? "" : gsf.registerRecords.get(i).getNote24()), (gsf.registerRecords.get(i).getNote25() == null ? "" : gsf.registerRecords.get(i).getNote25()), (gsf.registerRecords.get(i).getNote26() == null ? "" : gsf.registerRecords.get(i).getNote26()));

                                                // The list is rebuilt right after the rewrite,
                                                // because generateMqttAdminDataObjects lists only
                                                // records with Valid 1.
                                                mAdminListDataObject.clear();
                                                mAdminListDataObject = generateMqttAdminDataObjects();
                                                mAdminListAdapter = new MqttAdminAdapter(MqttAdminActivity.this, getApplicationContext(), mAdminListDataObject);
                                                AdminListView.setAdapter(mAdminListAdapter);

                                                // Face records are keyed CID_ID, the other three
                                                // CID_ID_SubID. Example: CID C, ID 0101, SubID 2
                                                // give C_0101 and C_0101_2.
                                                gsf.FaceRecord_Delete(gsf.registerRecords.get(i).getCommunityID() + "_" + gsf.registerRecords.get(i).getID());

                                                gsf.BleDeviceRecord_Delete(gsf.registerRecords.get(i).getCommunityID() + "_" + gsf.registerRecords.get(i).getID() + "_" + gsf.registerRecords.get(i).getSubID());

                                                gsf.BtMacRecord_Delete(gsf.registerRecords.get(i).getCommunityID() + "_" + gsf.registerRecords.get(i).getID() + "_" + gsf.registerRecords.get(i).getSubID());

                                                gsf.DesignatedRecord_Delete(gsf.registerRecords.get(i).getCommunityID() + "_" + gsf.registerRecords.get(i).getID() + "_" + gsf.registerRecords.get(i).getSubID());

                                                break;
                                            }
                                        }

                                        progressDialog.setMessage(getResources().getString(R.string.str_main_account_invalid));

                                        if (qrscan_tv0 != null) {
                                            qrscan_tv0.setText(getResources().getString(R.string.str_main_account_invalid));
                                        }

                                        if (qrscan_tv1 != null) {
                                            qrscan_tv1.setText("");
                                        }

                                        // Message 3 one second later closes the dialog that now
                                        // shows the invalid-account text. Message 0 is posted here
                                        // because the return below skips the normal re-post, which
                                        // keeps the loop alive.
                                        Message message = new Message();
                                        message.what = 3;
                                        mMqttAdminActivityHandler.sendMessageDelayed(message, 1000);

                                        message = new Message();
                                        message.what = 0;
                                        mMqttAdminActivityHandler.sendMessageDelayed(message, 100);

                                        return;
                                    }

                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }else if (ArrivedData.contains("mqttregisterMobile") == true) {

                        }else if (ArrivedData.contains("mqttgetDeviceList") == true) {

                        }else if (ArrivedData.contains("mqttmodifyMobileCheck") == true) {

                        }else if (ArrivedData.contains("mqttdeleteMobile") == true) {

                        }
                    }


                    // A pending push title makes this screen step aside: it disconnects, stops its
                    // handler loop, brings the app's task to the front, wakes the screen if it is
                    // off, and finishes. The test runs every tick, even with no connection
                    // started.
                    if(SplashActivity.Baidu_PushTitle.length() != 0) {

                        application.disconnect();

                        MqttStart = false;
                        MqttReady = false;
                        DeviceReady = false;

                        mMqttAdminActivityHandler_State = 2;

                        final ActivityManager activityManager = (ActivityManager) MqttAdminActivity.this.getSystemService(Context.ACTIVITY_SERVICE);
                        // getRunningTasks lists tasks most recent first; the first one whose top
                        // activity belongs to this package is moved to the front.
                        final List<ActivityManager.RunningTaskInfo> recentTasks = activityManager.getRunningTasks(Integer.MAX_VALUE);

                        if (!recentTasks.isEmpty()) {

                            final int numActivities = recentTasks.size();
                            for (int i = 0; i < numActivities; i++) {

                                if (recentTasks.get(i).topActivity.getPackageName().equals(MqttAdminActivity.this.getPackageName()) == true) {
                                    Logger.d("### tasksList ###", " " + i + " = " + recentTasks.get(i).topActivity.getPackageName());

                                    PowerManager pm = (PowerManager) MqttAdminActivity.this.getSystemService(Context.POWER_SERVICE);
                                    // Screen off: the keyguard is disabled through a lock kept in
                                    // mKeyguardLock, with any earlier lock re-enabled first so
                                    // only one is held, and a full wake lock with
                                    // ACQUIRE_CAUSES_WAKEUP is taken and released at once;
                                    // ON_AFTER_RELEASE keeps the screen lit for a while after the
                                    // release.
                                    if (!pm.isScreenOn()) {

                                        KeyguardManager km = (KeyguardManager) MqttAdminActivity.this.getSystemService(KEYGUARD_SERVICE);
                                        KeyguardManager.KeyguardLock kl = km.newKeyguardLock("MyKeyguardLock");
                                        kl.disableKeyguard();
                                        if (mKeyguardLock != null) mKeyguardLock.reenableKeyguard();
                                        mKeyguardLock = kl;

                                        PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "Renova:MyWakeLock");
                                        wl.acquire();
                                        wl.release();

                                    }
                                    activityManager.moveTaskToFront(recentTasks.get(i).id, 0);
                                    break;
                                }
                            }
                        }

                        // finish runs whether or not a task was found, and return skips the
                        // re-post.
                        finish();
                        return;
                    }


                    // A new Message is needed because the looper recycles the delivered one once
                    // handleMessage returns; re-posting msg itself would reuse a recycled object.
                    msg = new Message();
                    msg.what = 0;
                    mMqttAdminActivityHandler.sendMessageDelayed(msg, 100);

                    break;

                // Message 1 closes both dialogs and leaves the connection alone.
                case 1:
                    Logger.d(tag, "### MqttAdminActivity_onTimer01Set ### ");

                    if (progressDialog != null) {
                        progressDialog.dismiss();
                        progressDialog = null;
                    }

                    if (customDialog != null) {
                        customDialog.dismiss();
                        customDialog = null;
                    }

                    break;

                // Messages 2 and 8 to 15 only log.
                case 2:
                    Logger.d(tag, "### MqttAdminActivity_onTimer02Set ### ");
                    break;


                // Message 3 closes the dialogs after the failure or invalid-account text has been
                // shown for the delay the sender chose, 1 or 2 s, and clears
                // SplashActivity.CommunityCall_interconn.
                case 3:
                    Logger.d(tag, "### MqttAdminActivity_onTimer03Set ### ");

                    if (progressDialog != null) {
                        progressDialog.dismiss();
                        progressDialog = null;
                    }

                    if (customDialog != null) {
                        customDialog.dismiss();
                        customDialog = null;
                    }

                    SplashActivity.CommunityCall_interconn = false;

                    break;

                // Starts one exchange for the selected account. Actions 14 and 22 are promoted to
                // the device-info requests 214 and 222 and the previous details are cleared. Then
                // the record whose key equals KEY is chosen, the broker is switched if needed, the
                // connection started, the watchdog armed and the progress dialog shown. With an
                // empty database or no matching key nothing starts.
                case 4:
                    Logger.d(tag, "### MqttAdminActivity_onTimer04Set ### " + MqttAdminActivity_onTimer04SetEvent_ActionId);


                    if (MqttAdminActivity_onTimer04SetEvent_ActionId == 14) {

                        MqttAdminActivity_onTimer04SetEvent_ActionId = 214;

                        HWVer = "";
                        SWVer = "";
                        WAN = "";
                        LAN = "";
                        PIP1 = "";
                        PIP2 = "";
                        SIPregister = "";

                        IPCam1_Name = "";
                        IPCam1_Path = "";
                        IPCam1_Protocol = "";
                        IPCam2_Name = "";
                        IPCam2_Path = "";
                        IPCam2_Protocol = "";
                        IPCam3_Name = "";
                        IPCam3_Path = "";
                        IPCam3_Protocol = "";
                        IPCam4_Name = "";
                        IPCam4_Path = "";
                        IPCam4_Protocol = "";
                    }

                    // Same promotion and clearing for action 22, which leads to the device-details
                    // dialog instead of the firmware prompts.
                    if (MqttAdminActivity_onTimer04SetEvent_ActionId == 22) {

                        MqttAdminActivity_onTimer04SetEvent_ActionId = 222;

                        HWVer = "";
                        SWVer = "";
                        WAN = "";
                        LAN = "";
                        PIP1 = "";
                        PIP2 = "";
                        SIPregister = "";

                        IPCam1_Name = "";
                        IPCam1_Path = "";
                        IPCam1_Protocol = "";
                        IPCam2_Name = "";
                        IPCam2_Path = "";
                        IPCam2_Protocol = "";
                        IPCam3_Name = "";
                        IPCam3_Path = "";
                        IPCam3_Protocol = "";
                        IPCam4_Name = "";
                        IPCam4_Path = "";
                        IPCam4_Protocol = "";
                    }

                    if (gsf.registerRecords == null) {
                        gsf.InitDB();
                    }

                    // After one reload attempt, a null or empty list ends the message.
                    if (gsf.registerRecords == null || gsf.registerRecords.size() == 0) {
                        break;
                    }

                    // The loop variable Index shadows the static field of the same name; only
                    // registerRecordsIndex and MqttDevicesActivity.registerRecordsIndex record
                    // which account was chosen.
                    for (int Index = 0; Index < gsf.registerRecords.size(); Index++) {

                        if (KEY.compareTo(gsf.registerRecords.get(Index).getKey()) == 0) {

                            // Both screens read the chosen position, so it is copied to
                            // MqttDevicesActivity as well.
                            registerRecordsIndex = Index;
                            MqttDevicesActivity.registerRecordsIndex = Index;

                            Logger.d("registerRecords", "##########################################");
                            Logger.d("registerRecords", gsf.registerRecords.get(Index).getCommunityID() + "/" + gsf.registerRecords.get(Index).getCommunityName());
                            Logger.d("registerRecords", gsf.registerRecords.get(Index).getUID() + "/" + gsf.registerRecords.get(Index).getID() + "/" + gsf.registerRecords.get(Index).getSubID());
                            Logger.d("registerRecords", gsf.registerRecords.get(Index).getDeviceTypeId() + "/" + gsf.registerRecords.get(Index).getDeviceType() + "/" + gsf.registerRecords.get(Index).getDeviceName());
                            Logger.e("registerRecords", "GwType = " + gsf.registerRecords.get(Index).getGwType());
                            Logger.d("registerRecords", gsf.registerRecords.get(Index).getECard() + "/" + gsf.registerRecords.get(Index).getCap() + "/" + gsf.registerRecords.get(Index).getValid());
                            Logger.d("registerRecords", gsf.registerRecords.get(Index).getRule() + "/" + gsf.registerRecords.get(Index).getFormat() + "/" + gsf.registerRecords.get(Index).getSuffix());
                            Logger.d("registerRecords", "***/***/" + gsf.registerRecords.get(Index).getEmail());
                            Logger.d("registerRecords", "UNID = " + gsf.registerRecords.get(Index).getUNID());

                            Logger.d("registerRecords", "note1 = " + gsf.registerRecords.get(Index).getNote1());
                            Logger.d("registerRecords", "note2 = " + gsf.registerRecords.get(Index).getNote2());
                            Logger.d("registerRecords", "note3 = " + gsf.registerRecords.get(Index).getNote3());


                            Logger.e("registerRecords", "sn = " + gsf.registerRecords.get(Index).getSn() + "/***");
                            Logger.d("registerRecords", gsf.registerRecords.get(Index).getLocationName() + "/" + gsf.registerRecords.get(Index).getUserName());
                            Logger.d("registerRecords", "" + gsf.registerRecords.get(Index).getHomeName());
                            Logger.e("registerRecords", "LoginInfo = " + gsf.registerRecords.get(Index).getLoginInfo());
                            Logger.d("registerRecords", "##########################################");

                            // Action 9 toggles note12 between "0" and "1"
                            if (MqttAdminActivity_onTimer04SetEvent_ActionId == 9) {
                                // Rows built with note12 "0" show the expanded option set, so
                                // flipping the flag and rebuilding the list expands or collapses
                                // that block with no MQTT traffic; the break ends the search
                                // without connecting.
                                if (gsf.registerRecords.get(Index).getNote12() != null && gsf.registerRecords.get(Index).getNote12().compareTo("0") == 0) {
                                    Effects.getInstance().playSound(1);

                                    // Full rewrite with "1" in the note12 position, the 35th
                                    // argument.
                                    gsf.RegisterRecord_Add(gsf.registerRecords.get(Index).getDateTime(), gsf.registerRecords.get(Index).getCommunityID(), gsf.registerRecords.get(Index).getCommunityName(), gsf.registerRecords.get(Index).getUID(), gsf.registerRecords.get(Index).getID(), gsf.registerRecords.get(Index).getSubID(), gsf.registerRecords.get(Index).getGwType(), gsf.registerRecords.get(Index).getDeviceTypeId(), gsf.registerRecords.get(Index).getDeviceType(), gsf.registerRecords.get(Index).getDeviceName(), gsf.registerRecords.get(Index).getECard(), gsf.registerRecords.get(Index).getCap(), gsf.registerRecords.get(Index).getFormatType(), gsf.registerRecords.get(Index).getRule(), gsf.registerRecords.get(Index).getFormat(), gsf.registerRecords.get(Index).getSuffix(), gsf.registerRecords.get(Index).getValid(), gsf.registerRecords.get(Index).getPassword(), gsf.registerRecords.get(Index).getPinCode(), gsf.registerRecords.get(Index).getEmail(), gsf.registerRecords.get(Index).getNote1(), gsf.registerRecords.get(Index).getNote2(), gsf.registerRecords.get(Index).getNote3(), gsf.registerRecords.get(Index).getNote4(), gsf.registerRecords.get(Index).getNote5(), gsf.registerRecords.get(Index).getNote6(), gsf.registerRecords.get(Index).getUNID(), gsf.registerRecords.get(Index).getSn(), gsf.registerRecords.get(Index).getApiKey(), gsf.registerRecords.get(Index).getLocationName(), gsf.registerRecords.get(Index).getUserName(), gsf.registerRecords.get(Index).getHomeName(), gsf.registerRecords.get(Index).getLoginInfo(), (gsf.registerRecords.get(Index).getNote11() == null ? "" : gsf.registerRecords.get(Index).getNote11()), "1", (gsf.registerRecords.get(Index).getNote13() == null ? "" : gsf.registerRecords.get(Index).getNote13()), (gsf.registerRecords.get(Index).getNote14() == null ? "" : gsf.registerRecords.get(Index).getNote14()), (gsf.registerRecords.get(Index).getNote15() == null ? "" : gsf.registerRecords.get(Index).getNote15()), (gsf.registerRecords.get(Index).getNote16() == null ? "" : gsf.registerRecords.get(Index).getNote16()), (gsf.registerRecords.get(Index).getNote21() == null ? "" : gsf.registerRecords.get(Index).getNote21()), (gsf.registerRecords.get(Index).getNote22() == null ? "" : gsf.registerRecords.get(Index).getNote22()), (gsf.registerRecords.get(Index).getNote23() == null ? "" : gsf.registerRecords.get(Index).getNote23()), (gsf.registerRecords.get(Index).getNote24() == null ? "" : gsf.registerRecords.get(Index).getNote24()), (gsf.registerRecords.get(Index).getNote25() == null ? "" : gsf.registerRecords.get(Index).getNote25()), (gsf.registerRecords.get(Index).getNote26() == null ? "" : gsf.registerRecords.get(Index).getNote26()));

                                    mAdminListDataObject.clear();
                                    mAdminListDataObject = generateMqttAdminDataObjects();
                                    mAdminListAdapter = new MqttAdminAdapter(MqttAdminActivity.this, getApplicationContext(), mAdminListDataObject);
                                    AdminListView.setAdapter(mAdminListAdapter);
                                    break;
                                }

                                // Null or any value other than "0" is written as "0", so a record
                                // without note12 starts expanded after its first toggle.
                                Effects.getInstance().playSound(1);

                                gsf.RegisterRecord_Add(gsf.registerRecords.get(Index).getDateTime(), gsf.registerRecords.get(Index).getCommunityID(), gsf.registerRecords.get(Index).getCommunityName(), gsf.registerRecords.get(Index).getUID(), gsf.registerRecords.get(Index).getID(), gsf.registerRecords.get(Index).getSubID(), gsf.registerRecords.get(Index).getGwType(), gsf.registerRecords.get(Index).getDeviceTypeId(), gsf.registerRecords.get(Index).getDeviceType(), gsf.registerRecords.get(Index).getDeviceName(), gsf.registerRecords.get(Index).getECard(), gsf.registerRecords.get(Index).getCap(), gsf.registerRecords.get(Index).getFormatType(), gsf.registerRecords.get(Index).getRule(), gsf.registerRecords.get(Index).getFormat(), gsf.registerRecords.get(Index).getSuffix(), gsf.registerRecords.get(Index).getValid(), gsf.registerRecords.get(Index).getPassword(), gsf.registerRecords.get(Index).getPinCode(), gsf.registerRecords.get(Index).getEmail(), gsf.registerRecords.get(Index).getNote1(), gsf.registerRecords.get(Index).getNote2(), gsf.registerRecords.get(Index).getNote3(), gsf.registerRecords.get(Index).getNote4(), gsf.registerRecords.get(Index).getNote5(), gsf.registerRecords.get(Index).getNote6(), gsf.registerRecords.get(Index).getUNID(), gsf.registerRecords.get(Index).getSn(), gsf.registerRecords.get(Index).getApiKey(), gsf.registerRecords.get(Index).getLocationName(), gsf.registerRecords.get(Index).getUserName(), gsf.registerRecords.get(Index).getHomeName(), gsf.registerRecords.get(Index).getLoginInfo(), (gsf.registerRecords.get(Index).getNote11() == null ? "" : gsf.registerRecords.get(Index).getNote11()), "0", (gsf.registerRecords.get(Index).getNote13() == null ? "" : gsf.registerRecords.get(Index).getNote13()), (gsf.registerRecords.get(Index).getNote14() == null ? "" : gsf.registerRecords.get(Index).getNote14()), (gsf.registerRecords.get(Index).getNote15() == null ? "" : gsf.registerRecords.get(Index).getNote15()), (gsf.registerRecords.get(Index).getNote16() == null ? "" : gsf.registerRecords.get(Index).getNote16()), (gsf.registerRecords.get(Index).getNote21() == null ? "" : gsf.registerRecords.get(Index).getNote21()), (gsf.registerRecords.get(Index).getNote22() == null ? "" : gsf.registerRecords.get(Index).getNote22()), (gsf.registerRecords.get(Index).getNote23() == null ? "" : gsf.registerRecords.get(Index).getNote23()), (gsf.registerRecords.get(Index).getNote24() == null ? "" : gsf.registerRecords.get(Index).getNote24()), (gsf.registerRecords.get(Index).getNote25() == null ? "" : gsf.registerRecords.get(Index).getNote25()), (gsf.registerRecords.get(Index).getNote26() == null ? "" : gsf.registerRecords.get(Index).getNote26()));

                                mAdminListDataObject.clear();
                                mAdminListDataObject = generateMqttAdminDataObjects();
                                mAdminListAdapter = new MqttAdminAdapter(MqttAdminActivity.this, getApplicationContext(), mAdminListDataObject);
                                AdminListView.setAdapter(mAdminListAdapter);
                                break;
                            }

                            // The chosen account's UID is published to
                            // SplashActivity.RegisterLoginUID before connecting.
                            SplashActivity.RegisterLoginUID = gsf.registerRecords.get(Index).getUID();

                            // When the application already holds a broker address and it differs
                            // from the one MqttPath finds for this account, the old connection is
                            // dropped with 100 ms pauses on both sides and MqttReady cleared, so
                            // readiness is read again for the new broker. An empty MqttPath result
                            // also counts as different.
                            if (application.ConnectMQTT.length() != 0) {
                                if (application.ConnectMQTT.compareTo(MqttPath(gsf.registerRecords.get(Index).getCommunityID(), gsf.registerRecords.get(Index).getSn(), SplashActivity.LOCATION_nation)) != 0) {

                                    Logger.d(tag, "### ConnectMQTT is differernt  ###  " + application.ConnectMQTT);
                                    Logger.d(tag, "### ConnectMQTT is differernt  ###  " + MqttPath(gsf.registerRecords.get(Index).getCommunityID(), gsf.registerRecords.get(Index).getSn(), SplashActivity.LOCATION_nation));
                                    Logger.d(tag, "### ConnectMQTT is differernt  ###  disconnect");

                                    try {
                                        Thread.sleep(100);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    // disconnectX is used for a broker change; the paths that
                                    // leave the screen use disconnect.
                                    application.disconnectX();
                                    MqttStart = false;
                                    MqttReady = false;

                                    try {
                                        Thread.sleep(100);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {

                                    Logger.d(tag, "### ConnectMQTT is SAME  ###  " + application.ConnectMQTT);
                                }
                            }

                            // Setting MqttStart is what lets message 0 begin polling readiness.
                            MqttStart = true;

                            if (gsf.registerRecords == null) {
                                gsf.InitDB();
                            }
                            // CheckDomainIP runs before startConnect with the same CID and Sn.
                            gsf.CheckDomainIP(gsf.registerRecords.get(Index).getCommunityID(), gsf.registerRecords.get(Index).getSn());

                            // startConnect takes CID, ID, SubID, UID and Sn of the chosen record;
                            // readiness is then observed only through polling.
                            application.startConnect(gsf.registerRecords.get(Index).getCommunityID(), gsf.registerRecords.get(Index).getID(), gsf.registerRecords.get(Index).getSubID(), gsf.registerRecords.get(Index).getUID(), gsf.registerRecords.get(Index).getSn());

                            // The watchdog restarts from 0 and first runs 100 ms later; the
                            // progress dialog is shown after it is armed.
                            MqttAdminActivity_onTimer07SetEvent_count = 0;
                            msg = new Message();
                            msg.what = 7;
                            mMqttAdminActivityHandler.sendMessageDelayed(msg, 100);


                            showTUTKResultDialog();

                            break;
                        }
                    }
                    break;

                // Message 5 opens the face screen directly with request code 105 after setting
                // state 2; the logged upload fields are read from MqttDevicesActivity.
                case 5:
                    Logger.d(tag, "### MqttAdminActivity_onTimer05Set ### ");

                    Logger.d(tag, "### MqttAdminActivity_onTimer05Set ### DevicesActivity.UploadCIDName = " + MqttDevicesActivity.UploadCIDName);
                    Logger.d(tag, "### MqttAdminActivity_onTimer05Set ### DevicesActivity.UploadCID = " + MqttDevicesActivity.UploadCID);
                    Logger.d(tag, "### MqttAdminActivity_onTimer05Set ### DevicesActivity.UploadID = " + MqttDevicesActivity.UploadID);
                    Logger.d(tag, "### MqttAdminActivity_onTimer05Set ### DevicesActivity.UploadSubID = " + MqttDevicesActivity.UploadSubID);
                    Logger.d(tag, "### MqttAdminActivity_onTimer05Set ### DevicesActivity.UploadPassword = ****");
                    Logger.d(tag, "### MqttAdminActivity_onTimer05Set ### DevicesActivity.UploadHomeName = " + MqttDevicesActivity.UploadHomeName);
                    Logger.d(tag, "### MqttAdminActivity_onTimer05Set ### DevicesActivity.UploadSN = " + MqttDevicesActivity.UploadSN);

                    mMqttAdminActivityHandler_State = 2;
                    startActivityForResult(new Intent(MqttAdminActivity.this, FaceActivity.class), 105);

                    break;

                // Message 6 opens the email screen with request code 106, also after setting state
                // 2.
                case 6:
                    Logger.d(tag, "### MqttAdminActivity_onTimer06Set ###");

                    Logger.d(tag, "### MqttAdminActivity_onTimer06Set ### DevicesActivity.EmailSubject = " + MqttDevicesActivity.EmailSubject);
                    Logger.d(tag, "### MqttAdminActivity_onTimer06Set ### DevicesActivity.supportEmail = " + MqttDevicesActivity.supportEmail);
                    Logger.d(tag, "### MqttAdminActivity_onTimer06Set ### DevicesActivity.EmailFromCID = " + MqttDevicesActivity.EmailFromCID);
                    Logger.d(tag, "### MqttAdminActivity_onTimer06Set ### DevicesActivity.EmailFromID = " + MqttDevicesActivity.EmailFromID);

                    mMqttAdminActivityHandler_State = 2;
                    startActivityForResult(new Intent(MqttAdminActivity.this, EmailActivity.class), 106);
                    break;


                // Watchdog. 100 is the stop value set by the reply handlers; otherwise each tick
                // adds one, and on the 71st tick, about 7.1 s in, the exchange is abandoned. Both
                // ready gives sound 1, not ready sound 2; either way the client unsubscribes and
                // disconnects, the dialog and text views show the failure text, and message 3
                // closes the dialog 2 s later.
                case 7:
                    Logger.d(tag, "### MqttAdminActivity_onTimer07Set ### " + MqttAdminActivity_onTimer07SetEvent_count);

                    if (MqttAdminActivity_onTimer07SetEvent_count == 100) {
                        break;
                    }

                    MqttAdminActivity_onTimer07SetEvent_count++;

                    if (MqttAdminActivity_onTimer07SetEvent_count > 70) {
                        if (DeviceReady == true && MqttReady == true) {

                            if (MqttAdminActivity_onTimer07SetEvent_count > 70) {

                                // The 300 ms pause after unsubscribing blocks the UI thread before
                                // the flags are cleared.
                                application.disconnect_unsubscribeToTopic();
                                try {
                                    Thread.sleep(300);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                MqttStart = false;
                                DeviceReady = false;

                                Effects.getInstance().playSound(1);

                                if (progressDialog != null) {
                                    progressDialog.setMessage(getResources().getString(R.string.str_main_login_fail) + "  \n" + getResources().getString(R.string.str_main_login_timeout) + "  \n" + getResources().getString(R.string.str_main_login_later));
                                }

                                if (qrscan_tv0 != null) {
                                    qrscan_tv0.setText(getResources().getString(R.string.str_main_login_fail));
                                }

                                if (qrscan_tv1 != null) {
                                    qrscan_tv1.setText(getResources().getString(R.string.str_main_login_timeout) + " \n" + getResources().getString(R.string.str_main_login_later));
                                }

                                Message message = new Message();
                                message.what = 3;
                                mMqttAdminActivityHandler.sendMessageDelayed(message, 2000);

                                break;
                            }

                            msg = new Message();
                            msg.what = 7;
                            mMqttAdminActivityHandler.sendMessageDelayed(msg, 100);
                            break;
                        }

                        // Not ready after 71 ticks means the broker or the device never reported
                        // ready.
                        application.disconnect_unsubscribeToTopic();
                        try {
                            Thread.sleep(300);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        MqttStart = false;
                        DeviceReady = false;

                        Effects.getInstance().playSound(2);

                        progressDialog.setMessage(getResources().getString(R.string.str_main_login_fail) + "  \n" + getResources().getString(R.string.str_main_login_timeout) + "  \n" + getResources().getString(R.string.str_main_login_later));

                        if (qrscan_tv0 != null) {
                            qrscan_tv0.setText(getResources().getString(R.string.str_main_login_fail));
                        }

                        if (qrscan_tv1 != null) {
                            qrscan_tv1.setText(getResources().getString(R.string.str_main_login_timeout) + " \n" + getResources().getString(R.string.str_main_login_later));
                        }

                        Message message = new Message();
                        message.what = 3;
                        mMqttAdminActivityHandler.sendMessageDelayed(message, 2000);

                        break;
                    }


                    // Below the limit, re-arm for the next 100 ms tick.
                    msg = new Message();
                    msg.what = 7;
                    mMqttAdminActivityHandler.sendMessageDelayed(msg, 100);

                    break;

                case 8:
                    Logger.d(tag, "### MqttAdminActivity_onTimer08Set ###");
                    break;

                case 9:
                    Logger.d(tag, "### MqttAdminActivity_onTimer09Set ###");
                    break;

                case 10:
                    Logger.d(tag, "### MqttAdminActivity_onTimer0ASet ###");
                    break;

                case 11:
                    Logger.d(tag, "### MqttAdminActivity_onTimer0BSet ###");
                    break;

                case 12:
                    Logger.d(tag, "### MqttAdminActivity_onTimer0CSet ###");

                    break;

                case 13:
                    Logger.d(tag, "### MqttAdminActivity_onTimer0DSet ###");
                    break;

                case 14:
                    Logger.d(tag, "### MqttAdminActivity_onTimer0ESet ###");

                    break;

                case 15:
                    Logger.d(tag, "### MqttAdminActivity_onTimer0FSet ###");
                    break;

            }
        }
    };

    /**
     * Network bridge objects created with the activity and handed out by the package-private
     * getters near the end of the class.
     */
    private TcpProxyClientBridge tcpProxyClientBridge = new TcpProxyClientBridge();
    private TcpProxyServerBridge tcpProxyServerBridge = new TcpProxyServerBridge();
    private TcpProxyIOTMClientBridge tcpProxyIOTMClientBridge = new TcpProxyIOTMClientBridge();
    private TcpProxyIOTMServerBridge tcpProxyIOTMServerBridge = new TcpProxyIOTMServerBridge();

    private TcpClientBridge tcpClientBridge = new TcpClientBridge();
    private TcpServerBridge tcpServerBridge = new TcpServerBridge();
    private HttpCommunityBridge httpCommunityBridge = new HttpCommunityBridge();


    /**
     * Resets static flags, drops any earlier application-level MQTT connection, opens the database
     * and preferences, builds the list and starts the 100 ms polling loop in state 1. KEY and
     * registerRecordsIndex are reset so no earlier selection carries into this instance.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Logger.d(tag, "### onCreate() ###");

        application = (MyApplication) getApplicationContext();
        EngineerMode = 0;
        PINCodeUpdate = false;
        ClinicModeUpdate = false;
        // SplashActivity's copy of ClinicModeUpdate is cleared too; onActivityResult sets it to
        // true after a PIN or clinic change.
        SplashActivity.ClinicModeUpdate = false;
        application.disconnect();

        MqttStart = false;
        MqttReady = false;
        DeviceReady = false;

        mContext = MqttAdminActivity.this;
        KEY = "";
        registerRecordsIndex = 0;

        // The list field is null on a fresh instance, so a new empty list is created before the
        // builder fills it.
        if (mAdminListDataObject == null)
            mAdminListDataObject = new ArrayList<MqttAdminDataObject>();
        else if (mAdminListDataObject.size() != 0)
            mAdminListDataObject.clear();

        // The database is opened before the list is built, since the builder reads
        // gsf.registerRecords.
        gsf.InitDB();

        mReegaPref = MqttAdminActivity.this.getSharedPreferences("ReegaPrefs", MODE_PRIVATE);

        setContentView(R.layout.activity_admin);

        mVirator = (Vibrator)mContext.getSystemService(mContext.VIBRATOR_SERVICE);

        AdminBack = (Button) findViewById(R.id.AdminBack);
        AdminTitleName = (TextView) findViewById(R.id.AdminTitleName);
        title_layout = (RelativeLayout) findViewById(R.id.title_layout);

        AdminTitleName.setTypeface(SplashActivity.Roboto_Light);

        AdminBack.setVisibility(View.VISIBLE);
        // The on-screen back button leaves the same way as the hardware back key: feedback,
        // disconnect, cleared flags, state 2 so queued ticks are dropped, then finish.
        AdminBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Effects.getInstance().playSound(1);
                if (mVirator != null)
                    mVirator.vibrate(200);

                application.disconnect();
                MqttStart = false;
                MqttReady = false;
                DeviceReady = false;

                mMqttAdminActivityHandler_State = 2;

                finish();
            }
        });

        // Dividers are removed; the builder's kind -1 rows separate the entries.
        AdminListView = (ListView) findViewById(R.id.AdminListView);
        AdminListView.setDivider(null);
        mAdminListDataObject.clear();
        mAdminListDataObject = generateMqttAdminDataObjects();
        mAdminListAdapter = new MqttAdminAdapter(MqttAdminActivity.this, MqttAdminActivity.this.getApplicationContext(), mAdminListDataObject);
        AdminListView.setAdapter(mAdminListAdapter);

        // Runs after setContentView, because it reads title_layout and the content view's first
        // child.
        changeStatusBarColor();

        mMqttAdminActivityHandler_State = 1;
        // First tick after 100 ms; with MqttStart false the loop only checks for a push title
        // until message 4 starts a connection.
        Message msg = new Message();
        msg.what = 0;
        if (mMqttAdminActivityHandler != null)
            mMqttAdminActivityHandler.sendMessageDelayed(msg, 100);
    }
	
	/**
	 * Builds the rows for AdminListView: a header, then for each location and each qualifying
	 * account a block of rows, then a footer. Each row's first argument equals its list position,
	 * since every add is followed by one increment. The second is the row kind: 0 header, 1
	 * account title, 2 or 9 action row, -1 filler, 3 block end, -2 footer. The third is the action
	 * number the handler switches on. Returns an empty list with no header when the database
	 * cannot be loaded.
	 */
	private List<MqttAdminDataObject> generateMqttAdminDataObjects() {
		
		// Starts at 1 because the header row takes position 0.
		int adminmember=1;
		List<MqttAdminDataObject> mqttadmindataobjects = new ArrayList<MqttAdminDataObject>();

		// check cap
		boolean[] newCapArray = new boolean[30];
		// Slot n becomes true when capability n appears in a merged Cap list; values outside 0 to
		// 29 fall to the switch default and are ignored.
		for (int i=0; i<30; i++)
			newCapArray[i] = false;
		
	    if (gsf.registerRecords == null )
	    	gsf.InitDB();
		
		if (gsf.registerRecords == null )
			return mqttadmindataobjects;
		
		// The header row goes first, so position 0 holds it whenever any rows are built.
		mqttadmindataobjects.add(new MqttAdminDataObject(0, 0, 0, "", "", "", "", "", // 0 header
														   "", "", "", ""));
		
		// prevent duplicate IDs per location
		for (int i=0; i<SplashActivity.g_LocationDataObject.size(); i++) {
			
			IDarray.clear();
			
			for (int k=0; k<gsf.registerRecords.size(); k++) {
				
				// An account qualifies for a location when its LoginInfo contains g_ConfigCID and
				// also equals that location's LoginInfo exactly.
				if (gsf.registerRecords.get(k).getLoginInfo().contains(SplashActivity.g_ConfigCID))  {
					if(gsf.registerRecords.get(k).getLoginInfo().compareTo(SplashActivity.g_LocationDataObject.get(i).getLoginInfo()) == 0) {
						
						// 檢查帳號 - 大樓控制器
						if ((gsf.registerRecords.get(k).getDeviceTypeId() == 2 && ((gsf.registerRecords.get(k).getDeviceType().compareTo("220_5_00000000_1") == 0) || (gsf.registerRecords.get(k).getDeviceType().compareTo("220_6_00000000_1") == 0)) && gsf.registerRecords.get(k).getSubID().compareTo("1") == 0) 
						||  (gsf.registerRecords.get(k).getDeviceTypeId() == 9      && gsf.registerRecords.get(k).getDeviceType().compareTo("250_11_00000000_1") == 0) // 單門
						||  (gsf.registerRecords.get(k).getDeviceTypeId() == 9      && gsf.registerRecords.get(k).getDeviceType().compareTo("250_12_00000000_1") == 0) // 雙門 (前後門)
						||  (gsf.registerRecords.get(k).getDeviceTypeId() == 9      && gsf.registerRecords.get(k).getDeviceType().compareTo("250_13_00000000_1") == 0) // 電梯控制器 - 8 Floors
						||  (gsf.registerRecords.get(k).getDeviceTypeId() == 9      && gsf.registerRecords.get(k).getDeviceType().compareTo("250_14_00000000_1") == 0) // 大樓中央控制器
						||  (gsf.registerRecords.get(k).getDeviceTypeId() == 10     && gsf.registerRecords.get(k).getDeviceType().compareTo("260_11_00000000_1") == 0) // 單門
						||  (gsf.registerRecords.get(k).getDeviceTypeId() == 10     && gsf.registerRecords.get(k).getDeviceType().compareTo("260_12_00000000_1") == 0) // 雙門 (前後門)
						||  (gsf.registerRecords.get(k).getDeviceTypeId() == 10     && gsf.registerRecords.get(k).getDeviceType().compareTo("260_13_00000000_1") == 0) // 電梯控制器 - 8 Floors
						||  (gsf.registerRecords.get(k).getDeviceTypeId() == 10     && gsf.registerRecords.get(k).getDeviceType().compareTo("260_14_00000000_1") == 0) // 大樓中央控制器
						|| ((gsf.registerRecords.get(k).getDeviceTypeId() == 1      && gsf.registerRecords.get(k).getDeviceType().compareTo("270_3_00000000_1") == 0) && gsf.registerRecords.get(k).getSubID().compareTo("1") == 0)
								|| (gsf.registerRecords.get(k).getDeviceTypeId() == 4 && gsf.registerRecords.get(k).getDeviceType().contains("250_") && gsf.registerRecords.get(k).getCommunityID().substring(0, 5).compareTo("88692") == 0) 
								|| (gsf.registerRecords.get(k).getDeviceTypeId() == 4 && gsf.registerRecords.get(k).getDeviceType().contains("250_") && gsf.registerRecords.get(k).getCommunityID().substring(0, 5).compareTo("88693") == 0) 
								|| (gsf.registerRecords.get(k).getDeviceTypeId() == 4 && gsf.registerRecords.get(k).getDeviceType().contains("260_") && gsf.registerRecords.get(k).getCommunityID().substring(0, 5).compareTo("88692") == 0) 
								|| (gsf.registerRecords.get(k).getDeviceTypeId() == 4 && gsf.registerRecords.get(k).getDeviceType().contains("260_") && gsf.registerRecords.get(k).getCommunityID().substring(0, 5).compareTo("88693") == 0) 
							) { 
							
							// Only valid records make blocks. The test above accepts the listed
							// controller types, type ids 2 and 1 only with SubID "1", and type id
							// 4 only with a 250_ or 260_ device type and a community ID starting
							// 88692 or 88693.
							if (gsf.registerRecords.get(k).getValid() == 1) {
								
								boolean insideID = false;
								
								// Linear scan of IDarray: the first valid record of an ID in a
								// location makes the block, later records with that ID only feed
								// the capability merge.
								for (int j=0; j<IDarray.size(); j++) {
									
									if (IDarray.get(j).compareTo(gsf.registerRecords.get(k).getID()) == 0) {
										insideID = true;
										break;
									}	
								}
						
								// for getting new cap
					    	    if (insideID == false) {
									
					    	    	// add ID to array
					    	    	IDarray.add(gsf.registerRecords.get(k).getID());
					    	    	Logger.d("IDarray",  IDarray.get(0));
					    	    	
					    	    	// find cap
					    	    	for (int k2=0; k2<gsf.registerRecords.size(); k2++) {
					
					    	    		// check ID, valid, location
					    	    		if (gsf.registerRecords.get(k2).getID().compareTo(gsf.registerRecords.get(k).getID()) == 0) {
					    	    			
					    	    			// Capabilities are merged from every valid record with
					    	    			// the same ID whose community ID equals the location's
					    	    			// CID, not only from the record that opened the block.
					    	    			if ((gsf.registerRecords.get(k2).getValid() == 1) && (SplashActivity.g_LocationDataObject.get(i).getCID().compareTo(gsf.registerRecords.get(k2).getCommunityID()) == 0)) {
					    	    			
					    	    				// debug
					    	    				Logger.d("###", "RegisterRecord ### CID = " + gsf.registerRecords.get(k2).getCommunityID());
												Logger.d("###", "RegisterRecord ### ID = " + gsf.registerRecords.get(k2).getID());
												Logger.d("###", "RegisterRecord ### SubID = " + gsf.registerRecords.get(k2).getSubID());
												Logger.d("###", "RegisterRecord ### DeviceName = " + gsf.registerRecords.get(k2).getDeviceName());
												Logger.d("###", "RegisterRecord ### Cap = " + gsf.registerRecords.get(k2).getCap());
												Logger.d("###", "RegisterRecord ### Valid = " + gsf.registerRecords.get(k2).getValid());
												
					    	    				// get new cap
					    	    				String[] strarr = gsf.registerRecords.get(k2).getCap().split(",", 30);
					    	    				
					    	    				// organize cap
												if ((strarr != null) && (gsf.registerRecords.get(k2).getCap().length() != 0)) {
						    	    				// Each comma part is parsed with Integer.valueOf. An
						    	    				// empty Cap is skipped by the length test above,
						    	    				// since splitting an empty string gives one empty
						    	    				// part.
						    	    				for (int i2=0; i2<strarr.length; i2++) {
					
						    	    					switch (Integer.valueOf(strarr[i2])) {
						    	    						case 0:
						    	                                newCapArray[0] = true;
						    	                                break;
						    	    						case 1:
						    	    							// 虛擬鑰匙
						    	                                newCapArray[1] = true;
						    	                                break;
						    	    						case 2:
						    	    							// 實體卡片
						    	                                newCapArray[2] = true;
						    	                                break;
						    	    						case 3:
						    	    							// 人臉
						    	                                newCapArray[3] = true;
						    	                                break;
						    	    						case 4:
						    	    							// 聲紋
						    	                                newCapArray[4] = true;
						    	                                break;
						    	    						case 5:
						    	    							// 指紋
						    	                                newCapArray[5] = true;
						    	                                break;
						    	    						case 6: 
						    	    							// 虹膜
						    	                                newCapArray[6] = true;
						    	                                break;
						    	    						case 7:
						    	    							// 密碼
						    	                                newCapArray[7] = true;
						    	                                break;		
						    	    						case 8:
						    	                                newCapArray[8] = true;
						    	                                break;
						    	    						case 9:
						    	                                newCapArray[9] = true;
						    	                                break;		  	    							
						    	    						case 10:
						    	                                newCapArray[10] = true;
						    	                                break;
						    	    						case 11:
						    	                                newCapArray[11] = true;
						    	                                break;
						    	    						case 12:
						    	                                newCapArray[12] = true;
						    	                                break;	
						    	    						case 13:
						    	                                newCapArray[13] = true;
						    	                                break;
						    	    						case 14:
						    	                                newCapArray[14] = true;
						    	                                break;
						    	                            case 15:
						    	                                newCapArray[15] = true;
						    	                                break;
						    	                            case 16:
						    	                                newCapArray[16] = true;
						    	                                break;
						    	                            case 17:
						    	                                newCapArray[17] = true;
						    	                                break;
						    	                            case 18:
						    	                                newCapArray[18] = true;
						    	                                break;
						    	                            case 19:
						    	                                newCapArray[19] = true;
						    	                                break;
						    	                            case 20:
						    	                                newCapArray[20] = true;
						    	                                break;
						    	                            case 21: // 保留
						    	                                newCapArray[21] = true;
						    	                                break;
						    	                            case 22: // 保留
						    	                                newCapArray[22] = true;
						    	                                break;
						    	                            case 23: // 保留
						    	                                newCapArray[23] = true;
						    	                                break;
						    	                            case 24: // 保留
						    	                                newCapArray[24] = true;
						    	                                break;
						    	                            case 25: // 保留
						    	                                newCapArray[25] = true;
						    	                                break;
						    	                            case 26: // 保留
						    	                                newCapArray[26] = true;
						    	                                break;
						    	                            case 27: // 保留
						    	                                newCapArray[27] = true;
						    	                                break;
						    	                            case 28: // 保留
						    	                                newCapArray[28] = true;
						    	                                break;
						    	                            case 29: // 保留
						    	                                newCapArray[29] = true;
						    	                                break;	                            	    							
						    	    						default:
						    	    							break;
						    	    					}
						    	    				}
												}
					    	    			}
					    	    		}
					    	    	}
					    	    	
					    	    	// set new cap
					    	    	int cnt = 0;
					                // Set slots are listed in ascending order, comma separated,
					                // and cnt only marks that the first number has been written.
					                // Example, starting from a clear array: merged caps "2,1" and
					                // "13,2" set slots 1, 2 and 13, so newCap is "1,2,13".
					                String newCap = "";
					                for (int l=0; l<30; l++) {
					
					                    if (newCapArray[l]) {
					                        
					                    	if (cnt == 0) {
					                    		newCap = newCap + l;
					                    		cnt++;
					                    	} else {
					                    		newCap = newCap + "," + l;
					                    	}
					                    }
					                }
					
					                Logger.e("###", "RegisterRecord ### newCap = " + newCap);
					                Logger.e("###", "RegisterRecord ### newCap = " + newCap);
					                Logger.e("###", "RegisterRecord ### newCap = " + newCap);

									// Accounts in the manager group with access control only are
									// titled with the community-worker label plus the numeric ID;
									// example: ID "0012" gives the label followed by 12.
									if (gsf.CheckManagerGroupWithAccessControlOnly(gsf.registerRecords.get(k).getID(), gsf.registerRecords.get(k).getRule())) {
										
										try {		
											
									        int adminNumber = Integer.valueOf(gsf.registerRecords.get(k).getID());
									        // Takes the current position and advances the counter
									        // in one step, matching the add-then-increment pattern
									        // used elsewhere.
									        int tmpIndex = adminmember++;
											
											String tmpCID = gsf.registerRecords.get(k).getCommunityID();
											String tmpLoc = gsf.registerRecords.get(k).getCommunityName();
											String tmpID = gsf.registerRecords.get(k).getID();
											String tmpNote = getResources().getString(R.string.str_main_community_worker) + adminNumber;
											String tempPWD = gsf.registerRecords.get(k).getPassword();
											String tempKey = gsf.registerRecords.get(k).getKey();
											String tempSn = gsf.registerRecords.get(k).getSn();
											
											mqttadmindataobjects.add(new MqttAdminDataObject(tmpIndex, 1, 0, "", 
		        													tmpCID, tmpLoc, tmpID, tmpNote, tempPWD, tempKey, 
		        													newCap, tempSn));
											
										} catch (Exception e) {
											
											// Non-numeric ID: leading zeros are stripped by hand
											// instead; example: "00A7" gives "A7", and an ID of
											// only zeros becomes empty and the loop stops there.
											e.printStackTrace();
									        
											String adminstring = gsf.registerRecords.get(k).getID();
											
									        while ( adminstring.charAt(0) == '0' ) {
									        	
									        	adminstring = adminstring.substring(1);
									        	
									        	if (adminstring.length() == 0) {
									        		break;
									        	}
									        }
									
											String tmpCID = gsf.registerRecords.get(k).getCommunityID();
											String tmpLoc = gsf.registerRecords.get(k).getCommunityName();
											String tmpID = gsf.registerRecords.get(k).getID();
											String tmpNote = getResources().getString(R.string.str_main_community_worker) + adminstring;
											String tempPWD = gsf.registerRecords.get(k).getPassword();
											String tempKey = gsf.registerRecords.get(k).getKey();
											String tempSn = gsf.registerRecords.get(k).getSn();
											
											mqttadmindataobjects.add(new MqttAdminDataObject(adminmember, 1, 0, "", 
		        													tmpCID, tmpLoc, tmpID, tmpNote, tempPWD, tempKey, 
		        													newCap, tempSn));
											
											adminmember++;
										}
										
									} else {
										
										// Other accounts get an empty note when the configured CID
										// starts 88692 or 88693; otherwise note21 is used, or the
										// HomeName result when note21 is null or empty.
										if (SplashActivity.g_ConfigCID.substring(0, 5).compareTo("88692") == 0 ||
											SplashActivity.g_ConfigCID.substring(0, 5).compareTo("88693") == 0) {
											
											/// 企業板
											String tmpCID = gsf.registerRecords.get(k).getCommunityID();
											String tmpLoc = gsf.registerRecords.get(k).getCommunityName();
											String tmpID = gsf.registerRecords.get(k).getID();
											String tmpNote = "";
											String tempPWD = gsf.registerRecords.get(k).getPassword();
											String tempKey = gsf.registerRecords.get(k).getKey();
											String tempSn = gsf.registerRecords.get(k).getSn();
											
											mqttadmindataobjects.add(new MqttAdminDataObject(adminmember, 1, 0, "", 
		        													tmpCID, tmpLoc, tmpID, tmpNote, tempPWD, tempKey, 
		        													newCap, tempSn));
											
											adminmember++;
										} else {
											
											String tmpCID = gsf.registerRecords.get(k).getCommunityID();
											String tmpLoc = gsf.registerRecords.get(k).getCommunityName();
											String tmpID = gsf.registerRecords.get(k).getID();
											String tmpNote = "";
											
											if ((gsf.registerRecords.get(k).getNote21() == null) || ((gsf.registerRecords.get(k).getNote21() != null) && (gsf.registerRecords.get(k).getNote21().length() == 0))) {
												
												tmpNote = gsf.HomeName(gsf.registerRecords.get(k).getID(), gsf.registerRecords.get(k).getRule(), gsf.registerRecords.get(k).getFormat(), gsf.registerRecords.get(k).getSuffix());	
												
											} else {
												
												tmpNote = gsf.registerRecords.get(k).getNote21();
											}
											
											String tempPWD = gsf.registerRecords.get(k).getPassword();
											String tempKey = gsf.registerRecords.get(k).getKey();
											String tempSn = gsf.registerRecords.get(k).getSn();
											
											mqttadmindataobjects.add(new MqttAdminDataObject(adminmember, 1, 0, "", 
		        			 												tmpCID, tmpLoc, tmpID, tmpNote, tempPWD, tempKey, 
		        			 												newCap, tempSn));
											adminmember++;


										}
									}
									
									// Every item row in this method is followed by two kind -1
									// rows.
									mqttadmindataobjects.add(new MqttAdminDataObject(adminmember, -1, 0, "", "", "", "", "", 
									 														"", "", "", ""));
									adminmember++;
									
									mqttadmindataobjects.add(new MqttAdminDataObject(adminmember, -1, 0, "", "", "", "", "", 
									 														"", "", "", ""));
									adminmember++;
									
									//------------------------- members ---------------------------
									String str = getResources().getString(R.string.str_main_admin_members);
									 
									String tmpCID = gsf.registerRecords.get(k).getCommunityID();
									String tmpLoc = gsf.registerRecords.get(k).getCommunityName();
									String tmpID = gsf.registerRecords.get(k).getID();
									String tmpNote = "";
									
									// Every account gets the members row, action 1, with the
									// HomeName result as its note.
									tmpNote = gsf.HomeName(gsf.registerRecords.get(k).getID(), gsf.registerRecords.get(k).getRule(), gsf.registerRecords.get(k).getFormat(), gsf.registerRecords.get(k).getSuffix());			
									String tempPWD = gsf.registerRecords.get(k).getPassword();
									String tempKey = gsf.registerRecords.get(k).getKey();
									String tempSn = gsf.registerRecords.get(k).getSn();
									
									mqttadmindataobjects.add(new MqttAdminDataObject(adminmember, 2, 1, str,
		 												tmpCID, tmpLoc, tmpID, tmpNote, tempPWD, tempKey, 
		 												newCap, tempSn));
									
									adminmember++;
									
									mqttadmindataobjects.add(new MqttAdminDataObject(adminmember, -1, 0, "", "", "", "", "", 
																						"", "", "", ""));
									adminmember++;
									
									mqttadmindataobjects.add(new MqttAdminDataObject(adminmember, -1, 0, "", "", "", "", "", 
																							"", "", "", ""));
									adminmember++;
									
									//------------------------- 原設定好的管理者 ---------------------------
									if (gsf.CheckManagerGroupWithAccessControlOnly(gsf.registerRecords.get(k).getID(), gsf.registerRecords.get(k).getRule()) == false) {
										
										String note11 = gsf.registerRecords.get(k).getNote11();
										
										// Designated row, action 10; note11 equal to "1" adds the
										// clinic suffix, the same label onActivityResult writes
										// back after request 110.
										if ((note11 != null) && (note11.length() != 0) && (note11.compareTo("1") == 0)) {
												
											str = getResources().getString(R.string.str_main_admin_designated) + " ( " + getResources().getString(R.string.str_main_admin_clinicx) + " )";
											tmpCID = gsf.registerRecords.get(k).getCommunityID();
											tmpLoc = gsf.registerRecords.get(k).getCommunityName();
											tmpID = gsf.registerRecords.get(k).getID();
											tmpNote = gsf.HomeName(gsf.registerRecords.get(k).getID(), gsf.registerRecords.get(k).getRule(), gsf.registerRecords.get(k).getFormat(), gsf.registerRecords.get(k).getSuffix());			
											tempPWD = gsf.registerRecords.get(k).getPassword();
											tempKey = gsf.registerRecords.get(k).getKey();
											tempSn = gsf.registerRecords.get(k).getSn();			
											mqttadmindataobjects.add(new MqttAdminDataObject(adminmember, 2, 10, str,
			 														tmpCID, tmpLoc, tmpID, tmpNote, tempPWD, tempKey, 
												 					newCap, tempSn));
											adminmember++;
											
											mqttadmindataobjects.add(new MqttAdminDataObject(adminmember, -1, 0, "", "", "", "", "", 
																								"", "", "", ""));
											adminmember++;
											
											mqttadmindataobjects.add(new MqttAdminDataObject(adminmember, -1, 0, "", "", "", "", "", 
																								"", "", "", ""));
											adminmember++;
											
										} else {
											
											str = getResources().getString(R.string.str_main_admin_designated);
											tmpCID = gsf.registerRecords.get(k).getCommunityID();
											tmpLoc = gsf.registerRecords.get(k).getCommunityName();
											tmpID = gsf.registerRecords.get(k).getID();
											tmpNote = gsf.HomeName(gsf.registerRecords.get(k).getID(), gsf.registerRecords.get(k).getRule(), gsf.registerRecords.get(k).getFormat(), gsf.registerRecords.get(k).getSuffix());			
											tempPWD = gsf.registerRecords.get(k).getPassword();
											tempKey = gsf.registerRecords.get(k).getKey();
											tempSn = gsf.registerRecords.get(k).getSn();
																		
											mqttadmindataobjects.add(new MqttAdminDataObject(adminmember, 2, 10, str,
			 												tmpCID, tmpLoc, tmpID, tmpNote, tempPWD, tempKey, 
											 				newCap, tempSn));
											adminmember++;
											
											mqttadmindataobjects.add(new MqttAdminDataObject(adminmember, -1, 0, "", "", "", "", "", 
																								"", "", "", ""));
											adminmember++;
											
											mqttadmindataobjects.add(new MqttAdminDataObject(adminmember, -1, 0, "", "", "", "", "", 
																								"", "", "", ""));
											adminmember++;
										}
									}
									
									// ###
									// ###  5 / 55 EE
									// ###  4 / 40 7inch-Compact
									// ###  6 / 60 SPWF
									// ### 38/ 380 ACU
									// ### 39/ 390 AC
									// ### 40/ 400 SC / SNC
									// ### 41/ 410 DL / DCC
									// ### 50/ 500 CL
									// ### 51/ 510 MRT2K
									// ### 52/ 520 AI-390
		
									// Enterprise Edition
									if ((gsf.registerRecords.get(k).getDeviceTypeId() == 4) && (gsf.registerRecords.get(k).getCap().contains("13") == true) && (gsf.registerRecords.get(k).getDeviceType().contains("250_") == true || gsf.registerRecords.get(k).getDeviceType().contains("260_") == true) && (gsf.registerRecords.get(k).getCommunityID().substring(0, 5).compareTo("88692") == 0 || gsf.registerRecords.get(k).getCommunityID().substring(0, 5).compareTo("88693") == 0)) {
										
										// This branch takes type id 4 with a 250_ or 260_ device
										// type, a community ID starting 88692 or 88693, and a Cap
										// text containing "13". The test above reads the record's
										// own Cap text, while the item tests below read the merged
										// newCapArray.
										Logger.d("#####", "########################");
										Logger.d("#####", "########################");
										Logger.d("#####", "Enterprie Edition");
										Logger.d("#####", "########################");
										Logger.d("#####", "########################");
										
										/* ### -------------------------------------------------------------------------- ###
										   ### 實體卡片                                                                   ###
										   ### ---------------------------------------------------------------------------###*/
										if (newCapArray[2] == true) {
				 							
											// Card row here uses action 16, request code 116; the
											// branch without "13" uses 17 and the general branch
											// 33.
											str = getResources().getString(R.string.str_main_admin_mifare);
											tmpCID = gsf.registerRecords.get(k).getCommunityID();
											tmpLoc = gsf.registerRecords.get(k).getCommunityName();
											tmpID = gsf.registerRecords.get(k).getID();
											tmpNote = gsf.HomeName(gsf.registerRecords.get(k).getID(), gsf.registerRecords.get(k).getRule(), gsf.registerRecords.get(k).getFormat(), gsf.registerRecords.get(k).getSuffix());			
											tempPWD = gsf.registerRecords.get(k).getPassword();
											tempKey = gsf.registerRecords.get(k).getKey();
											tempSn = gsf.registerRecords.get(k).getSn();
											
											mqttadmindataobjects.add(new MqttAdminDataObject(adminmember, 2, 16, str,
											 														tmpCID, tmpLoc, tmpID, tmpNote, tempPWD, tempKey, 
											 														newCap, tempSn));
											adminmember++;
											
											mqttadmindataobjects.add(new MqttAdminDataObject(adminmember, -1, 0, "", "", "", "", "", 
																												"", "", "", ""));
											adminmember++;
											
											mqttadmindataobjects.add(new MqttAdminDataObject(adminmember, -1, 0, "", "", "", "", "", 
																												"", "", "", ""));
											adminmember++;
										}
										
										/* ### -------------------------------------------------------------------------- ###
										   ### Access manager                                                             ###
										   ### ---------------------------------------------------------------------------###*/
										if ((newCapArray[1] == true) || (newCapArray[2] == true)) {
											
				 							// Access manager, action 15, appears when either the
				 							// virtual key slot 1 or the card slot 2 is set.
				 							str = getResources().getString(R.string.str_main_access_manager);
											tmpCID = gsf.registerRecords.get(k).getCommunityID();
											tmpLoc = gsf.registerRecords.get(k).getCommunityName();
											tmpID = gsf.registerRecords.get(k).getID();
											tmpNote = gsf.HomeName(gsf.registerRecords.get(k).getID(), gsf.registerRecords.get(k).getRule(), gsf.registerRecords.get(k).getFormat(), gsf.registerRecords.get(k).getSuffix());			
											tempPWD = gsf.registerRecords.get(k).getPassword();
											tempKey = gsf.registerRecords.get(k).getKey();
											tempSn = gsf.registerRecords.get(k).getSn();
											
											mqttadmindataobjects.add(new MqttAdminDataObject(adminmember, 2, 15, str,
											 														tmpCID, tmpLoc, tmpID, tmpNote, tempPWD, tempKey, 
											 														newCap, tempSn));
											adminmember++;
											
											mqttadmindataobjects.add(new MqttAdminDataObject(adminmember, -1, 0, "", "", "", "", "", 
																												"", "", "", ""));
											adminmember++;
											
											mqttadmindataobjects.add(new MqttAdminDataObject(adminmember, -1, 0, "", "", "", "", "", 
																												"", "", "", ""));
											adminmember++;
										}
										
										/* ### -------------------------------------------------------------------------- ###
										   ### 虛擬鑰匙                                                                   ###
										   ### ---------------------------------------------------------------------------###*/
										if (newCapArray[1] == true) {
											
											// Virtual key row, action 7, when slot 1 is set.
											str = getResources().getString(R.string.str_main_vr);
											tmpCID = gsf.registerRecords.get(k).getCommunityID();
											tmpLoc = gsf.registerRecords.get(k).getCommunityName();
											tmpID = gsf.registerRecords.get(k).getID();
											tmpNote = gsf.HomeName(gsf.registerRecords.get(k).getID(), gsf.registerRecords.get(k).getRule(), gsf.registerRecords.get(k).getFormat(), gsf.registerRecords.get(k).getSuffix());			
											tempPWD = gsf.registerRecords.get(k).getPassword();
											tempKey = gsf.registerRecords.get(k).getKey();
											tempSn = gsf.registerRecords.get(k).getSn();
											
											mqttadmindataobjects.add(new MqttAdminDataObject(adminmember, 2, 7, str,
											 														tmpCID, tmpLoc, tmpID, tmpNote, tempPWD, tempKey, 
											 														newCap, tempSn));
											adminmember++;
											
											mqttadmindataobjects.add(new MqttAdminDataObject(adminmember, -1, 0, "", "", "", "", "", 
																												"", "", "", ""));
											adminmember++;
											
											mqttadmindataobjects.add(new MqttAdminDataObject(adminmember, -1, 0, "", "", "", "", "", 
																												"", "", "", ""));
											adminmember++;
										}
										
										//------------------------- 7，進階設定 ---------------------------
										// --> VoIP Phone, IP Cam, DoorBell, FW Update, New PIN
										if (gsf.registerRecords.get(k).getNote12() != null && gsf.registerRecords.get(k).getNote12().compareTo("0") == 0) {
											
											// note12 "0" expands the advanced block: a kind 9 row
											// with action 19, then VoIP, IP camera, DO, DI,
											// optional timezone, firmware update and new PIN rows.
											// Any other note12, null included, shows a single kind
											// 9 row with action 18 instead.
											str = getResources().getString(R.string.str_main_advance_options);
											tmpCID = gsf.registerRecords.get(k).getCommunityID();
											tmpLoc = gsf.registerRecords.get(k).getCommunityName();
											tmpID = gsf.registerRecords.get(k).getID();
											tmpNote = gsf.HomeName(gsf.registerRecords.get(k).getID(), gsf.registerRecords.get(k).getRule(), gsf.registerRecords.get(k).getFormat(), gsf.registerRecords.get(k).getSuffix());			
											tempPWD = gsf.registerRecords.get(k).getPassword();
											tempKey = gsf.registerRecords.get(k).getKey();
											tempSn = gsf.registerRecords.get(k).getSn();
											
											mqttadmindataobjects.add(new MqttAdminDataObject(adminmember, 9, 19, str,
											 														tmpCID, tmpLoc, tmpID, tmpNote, tempPWD, tempKey, 
											 														newCap, tempSn));
											adminmember++;
											
											mqttadmindataobjects.add(new MqttAdminDataObject(adminmember, -1, 0, "", "", "", "", "", 
																												"", "", "", ""));
											adminmember++;
											
											mqttadmindataobjects.add(new MqttAdminDataObject(adminmember, -1, 0, "", "", "", "", "", 
																												"", "", "", ""));
											adminmember++;
											
											//--------------------------------------------------------
											// Outdoor Intercom
											//--------------------------------------------------------
											if (gsf.registerRecords.get(k).getDeviceType().contains("270_4") == false) {
											
												// VoIP row, action 4, needs slot 13 and a device
												// type other than 270_4.
												if (newCapArray[13] == true) {
													
													if (gsf.registerRecords.get(k).getCommunityID().substring(0, 6).compareTo("886922") == 0) {
					 													
														str = getResources().getString(R.string.str_main_admin_voip_phonex);
														tmpCID = gsf.registerRecords.get(k).getCommunityID();
														tmpLoc = gsf.registerRecords.get(k).getCommunityName();
														tmpID = gsf.registerRecords.get(k).getID();
														tmpNote = gsf.HomeName(gsf.registerRecords.get(k).getID(), gsf.registerRecords.get(k).getRule(), gsf.registerRecords.get(k).getFormat(), gsf.registerRecords.get(k).getSuffix());			
														tempPWD = gsf.registerRecords.get(k).getPassword();
														tempKey = gsf.registerRecords.get(k).getKey();
														tempSn = gsf.registerRecords.get(k).getSn();
														
														mqttadmindataobjects.add(new MqttAdminDataObject(adminmember, 2, 4, str,
														 														tmpCID, tmpLoc, tmpID, tmpNote, tempPWD, tempKey, 
														 														newCap, tempSn));
														adminmember++;
														
														mqttadmindataobjects.add(new MqttAdminDataObject(adminmember, -1, 0, "", "", "", "", "", 
																																"", "", "", ""));
														adminmember++;
														
														mqttadmindataobjects.add(new MqttAdminDataObject(adminmember, -1, 0, "", "", "", "", "", 
																																"", "", "", ""));
														adminmember++;
														
													} else {
					 													
														str = getResources().getString(R.string.str_main_admin_voip_phonex);
														tmpCID = gsf.registerRecords.get(k).getCommunityID();
														tmpLoc = gsf.registerRecords.get(k).getCommunityName();
														tmpID = gsf.registerRecords.get(k).getID();
														tmpNote = gsf.HomeName(gsf.registerRecords.get(k).getID(), gsf.registerRecords.get(k).getRule(), gsf.registerRecords.get(k).getFormat(), gsf.registerRecords.get(k).getSuffix());			
														tempPWD = gsf.registerRecords.get(k).getPassword();
														tempKey = gsf.registerRecords.get(k).getKey();
														tempSn = gsf.registerRecords.get(k).getSn();
														
														mqttadmindataobjects.add(new MqttAdminDataObject(adminmember, 2, 4, str,
														 														tmpCID, tmpLoc, tmpID, tmpNote, tempPWD, tempKey, 
														 														newCap, tempSn));
														adminmember++;
														
														mqttadmindataobjects.add(new MqttAdminDataObject(adminmember, -1, 0, "", "", "", "", "", 
																																"", "", "", ""));
														adminmember++;
														
														mqttadmindataobjects.add(new MqttAdminDataObject(adminmember, -1, 0, "", "", "", "", "", 
																																"", "", "", ""));
														adminmember++;
													}
												}
											}
											
											//------------------------- IP Cam ---------------------------
											str = getResources().getString(R.string.str_main_ipcam);
											// IP camera row, action 8, is always part of the
											// expanded block.
											tmpCID = gsf.registerRecords.get(k).getCommunityID();
											tmpLoc = gsf.registerRecords.get(k).getCommunityName();
											tmpID = gsf.registerRecords.get(k).getID();
											tmpNote = gsf.HomeName(gsf.registerRecords.get(k).getID(), gsf.registerRecords.get(k).getRule(), gsf.registerRecords.get(k).getFormat(), gsf.registerRecords.get(k).getSuffix());			
											tempPWD = gsf.registerRecords.get(k).getPassword();
											tempKey = gsf.registerRecords.get(k).getKey();
											tempSn = gsf.registerRecords.get(k).getSn();
											
											mqttadmindataobjects.add(new MqttAdminDataObject(adminmember, 2, 8, str,
											 														tmpCID, tmpLoc, tmpID, tmpNote, tempPWD, tempKey, 
											 														newCap, tempSn));
											adminmember++;
											
											mqttadmindataobjects.add(new MqttAdminDataObject(adminmember, -1, 0, "", "", "", "", "", 
																												"", "", "", ""));
											adminmember++;
											
											mqttadmindataobjects.add(new MqttAdminDataObject(adminmember, -1, 0, "", "", "", "", "", 
																												"", "", "", ""));
											adminmember++;
											
											//------------------------- MQTT - DoorBell (DO) ---------------------------
											str = getResources().getString(R.string.str_main_admin_doorbell_do_parameter);
											// DO and DI rows, actions 12 and 13, are always part
											// of the expanded block.
											tmpCID = gsf.registerRecords.get(k).getCommunityID();
											tmpLoc = gsf.registerRecords.get(k).getCommunityName();
											tmpID = gsf.registerRecords.get(k).getID();
											tmpNote = gsf.HomeName(gsf.registerRecords.get(k).getID(), gsf.registerRecords.get(k).getRule(), gsf.registerRecords.get(k).getFormat(), gsf.registerRecords.get(k).getSuffix());			
											tempPWD = gsf.registerRecords.get(k).getPassword();
											tempKey = gsf.registerRecords.get(k).getKey();
											tempSn = gsf.registerRecords.get(k).getSn();
											
											mqttadmindataobjects.add(new MqttAdminDataObject(adminmember, 2, 12, str,
											 														tmpCID, tmpLoc, tmpID, tmpNote, tempPWD, tempKey, 
											 														newCap, tempSn));
											adminmember++;
											
											mqttadmindataobjects.add(new MqttAdminDataObject(adminmember, -1, 0, "", "", "", "", "", 
																												"", "", "", ""));
											adminmember++;
											
											mqttadmindataobjects.add(new MqttAdminDataObject(adminmember, -1, 0, "", "", "", "", "", 
																												"", "", "", ""));
											adminmember++;
											
											//------------------------- MQTT - DoorBell (DI) ---------------------------
											str = getResources().getString(R.string.str_main_admin_doorbell_di_parameter);
											tmpCID = gsf.registerRecords.get(k).getCommunityID();
											tmpLoc = gsf.registerRecords.get(k).getCommunityName();
											tmpID = gsf.registerRecords.get(k).getID();
											tmpNote = gsf.HomeName(gsf.registerRecords.get(k).getID(), gsf.registerRecords.get(k).getRule(), gsf.registerRecords.get(k).getFormat(), gsf.registerRecords.get(k).getSuffix());			
											tempPWD = gsf.registerRecords.get(k).getPassword();
											tempKey = gsf.registerRecords.get(k).getKey();
											tempSn = gsf.registerRecords.get(k).getSn();
											
											mqttadmindataobjects.add(new MqttAdminDataObject(adminmember, 2, 13, str,
											 														tmpCID, tmpLoc, tmpID, tmpNote, tempPWD, tempKey, 
											 														newCap, tempSn));
											adminmember++;
											
											mqttadmindataobjects.add(new MqttAdminDataObject(adminmember, -1, 0, "", "", "", "", "", 
																												"", "", "", ""));
											adminmember++;
											
											mqttadmindataobjects.add(new MqttAdminDataObject(adminmember, -1, 0, "", "", "", "", "", 
																												"", "", "", ""));
											adminmember++;
											
											// Timezone row, action 21, only in DEBUG builds or for
											// community IDs starting 886925 or 886921.
											if ((SplashActivity.DEBUG) ||
												(gsf.registerRecords.get(k).getCommunityID().substring(0, 6).compareTo("886925") == 0) || 
												(gsf.registerRecords.get(k).getCommunityID().substring(0, 6).compareTo("886921") == 0)) {
						
												//------------------------- timezone / daylight saving ---------------------------
												str = getResources().getString(R.string.str_main_account_device_timezone_daylight_saving);
												tmpCID = gsf.registerRecords.get(k).getCommunityID();
												tmpLoc = gsf.registerRecords.get(k).getCommunityName();
												tmpID = gsf.registerRecords.get(k).getID();
												tmpNote = gsf.HomeName(gsf.registerRecords.get(k).getID(), gsf.registerRecords.get(k).getRule(), gsf.registerRecords.get(k).getFormat(), gsf.registerRecords.get(k).getSuffix());			
												tempPWD = gsf.registerRecords.get(k).getPassword();
												tempKey = gsf.registerRecords.get(k).getKey();
												tempSn = gsf.registerRecords.get(k).getSn();
												
												mqttadmindataobjects.add(new MqttAdminDataObject(adminmember, 2, 21, str,
												 														tmpCID, tmpLoc, tmpID, tmpNote, tempPWD, tempKey, 
												 														newCap, tempSn));
												adminmember++;
												
												mqttadmindataobjects.add(new MqttAdminDataObject(adminmember, -1, 0, "", "", "", "", "", 
																													"", "", "", ""));
												adminmember++;
												
												mqttadmindataobjects.add(new MqttAdminDataObject(adminmember, -1, 0, "", "", "", "", "", 
																													"", "", "", ""));
												adminmember++;
											}
											
											//------------------------- fw update ---------------------------
											str = getResources().getString(R.string.str_main_admin_fw_update);
											// Firmware row, action 14, which message 4 turns into
											// the device-info request 214 before the firmware
											// command is sent.
											tmpCID = gsf.registerRecords.get(k).getCommunityID();
											tmpLoc = gsf.registerRecords.get(k).getCommunityName();
											tmpID = gsf.registerRecords.get(k).getID();
											tmpNote = gsf.HomeName(gsf.registerRecords.get(k).getID(), gsf.registerRecords.get(k).getRule(), gsf.registerRecords.get(k).getFormat(), gsf.registerRecords.get(k).getSuffix());			
											tempPWD = gsf.registerRecords.get(k).getPassword();
											tempKey = gsf.registerRecords.get(k).getKey();
											tempSn = gsf.registerRecords.get(k).getSn();
											
											mqttadmindataobjects.add(new MqttAdminDataObject(adminmember, 2, 14, str,
											 														tmpCID, tmpLoc, tmpID, tmpNote, tempPWD, tempKey, 
											 														newCap, tempSn));
											adminmember++;
											
											mqttadmindataobjects.add(new MqttAdminDataObject(adminmember, -1, 0, "", "", "", "", "", 
																												"", "", "", ""));
											adminmember++;
											
											mqttadmindataobjects.add(new MqttAdminDataObject(adminmember, -1, 0, "", "", "", "", "", 
																												"", "", "", ""));
											adminmember++;
											
											if ((gsf.registerRecords.get(k).getCommunityID().substring(0, 5).compareTo("88692") == 0 ||
												(gsf.registerRecords.get(k).getCommunityID().substring(0, 5).compareTo("88693") == 0))) {
												
												// New PIN row, action 22, only for SubID "1"; its
												// label shows the current PIN code in parentheses.
												if (gsf.registerRecords.get(k).getSubID().compareTo("1") == 0) {
													
													//------------------------- New PIN ---------------------------
													str = getResources().getString(R.string.str_main_admin_newpin) + " ( " + gsf.registerRecords.get(k).getPinCode() + " )";
													tmpCID = gsf.registerRecords.get(k).getCommunityID();
													tmpLoc = gsf.registerRecords.get(k).getCommunityName();
													tmpID = gsf.registerRecords.get(k).getID();
													tmpNote = gsf.HomeName(gsf.registerRecords.get(k).getID(), gsf.registerRecords.get(k).getRule(), gsf.registerRecords.get(k).getFormat(), gsf.registerRecords.get(k).getSuffix());			
													tempPWD = gsf.registerRecords.get(k).getPassword();
													tempKey = gsf.registerRecords.get(k).getKey();
													tempSn = gsf.registerRecords.get(k).getSn();
													
													mqttadmindataobjects.add(new MqttAdminDataObject(adminmember, 2, 22, str,
													 														tmpCID, tmpLoc, tmpID, tmpNote, tempPWD, tempKey, 
													 														newCap, tempSn));
													adminmember++;
													
													mqttadmindataobjects.add(new MqttAdminDataObject(adminmember, -1, 0, "", "", "", "", "", 
																														"", "", "", ""));
													adminmember++;
													
													mqttadmindataobjects.add(new MqttAdminDataObject(adminmember, -1, 0, "", "", "", "", "", 
																														"", "", "", ""));
													adminmember++;
												}
											}
										} else {
											
											//------------------------- 7，進階設定 ---------------------------
											// --> fw update / 尚未Login / New PIN
											str = getResources().getString(R.string.str_main_advance_options);
											// Collapsed form: one kind 9 row with action 18.
											tmpCID = gsf.registerRecords.get(k).getCommunityID();
											tmpLoc = gsf.registerRecords.get(k).getCommunityName();
											tmpID = gsf.registerRecords.get(k).getID();
											tmpNote = gsf.HomeName(gsf.registerRecords.get(k).getID(), gsf.registerRecords.get(k).getRule(), gsf.registerRecords.get(k).getFormat(), gsf.registerRecords.get(k).getSuffix());			
											tempPWD = gsf.registerRecords.get(k).getPassword();
											tempKey = gsf.registerRecords.get(k).getKey();
											tempSn = gsf.registerRecords.get(k).getSn();
											
											mqttadmindataobjects.add(new MqttAdminDataObject(adminmember, 9, 18, str,
											 														tmpCID, tmpLoc, tmpID, tmpNote, tempPWD, tempKey, 
											 														newCap, tempSn));
											adminmember++;
											
											mqttadmindataobjects.add(new MqttAdminDataObject(adminmember, -1, 0, "", "", "", "", "", 
																												"", "", "", ""));
											adminmember++;
											
											mqttadmindataobjects.add(new MqttAdminDataObject(adminmember, -1, 0, "", "", "", "", "", 
																												"", "", "", ""));
											adminmember++;
											
											// 企業板
											if (gsf.registerRecords.get(k).getCommunityID().substring(0, 5).compareTo("88692") == 0 ||
												gsf.registerRecords.get(k).getCommunityID().substring(0, 5).compareTo("88693") == 0) {
												
												if (gsf.registerRecords.get(k).getSubID().compareTo("1") == 0) {
													
												}
											}
										}
										
									// no Virtual Key / no QR
									} else if ((gsf.registerRecords.get(k).getDeviceTypeId() == 4) && ((gsf.registerRecords.get(k).getDeviceType().contains("250_") == true || gsf.registerRecords.get(k).getDeviceType().contains("260_") == true) && (gsf.registerRecords.get(k).getCommunityID().substring(0, 5).compareTo("88692") == 0 || gsf.registerRecords.get(k).getCommunityID().substring(0, 5).compareTo("88693") == 0))) {
										
										// Type id 4 controllers with those prefixes whose Cap text
										// lacks "13" get card (action 17), DO, DI, firmware and
										// new PIN rows, with no advanced-options row.
										Logger.d("#####", "########################");
										Logger.d("#####", "########################");
										Logger.d("#####", "no Virtual Key / no QR");
										Logger.d("#####", "########################");
										Logger.d("#####", "########################");
										
										/* ### -------------------------------------------------------------------------- ###
										   ### 實體卡片                                                                   ###
										   ### ---------------------------------------------------------------------------###*/
										if (newCapArray[2] == true) {
				 							
											// Card row for this branch, action 17, request code
											// 117.
											str = getResources().getString(R.string.str_main_admin_mifare);
											tmpCID = gsf.registerRecords.get(k).getCommunityID();
											tmpLoc = gsf.registerRecords.get(k).getCommunityName();
											tmpID = gsf.registerRecords.get(k).getID();
											tmpNote = gsf.HomeName(gsf.registerRecords.get(k).getID(), gsf.registerRecords.get(k).getRule(), gsf.registerRecords.get(k).getFormat(), gsf.registerRecords.get(k).getSuffix());			
											tempPWD = gsf.registerRecords.get(k).getPassword();
											tempKey = gsf.registerRecords.get(k).getKey();
											tempSn = gsf.registerRecords.get(k).getSn();
											
											mqttadmindataobjects.add(new MqttAdminDataObject(adminmember, 2, 17, str,
											 														tmpCID, tmpLoc, tmpID, tmpNote, tempPWD, tempKey, 
											 														newCap, tempSn));
											adminmember++;
										
											mqttadmindataobjects.add(new MqttAdminDataObject(adminmember, -1, 0, "", "", "", "", "", 
																												"", "", "", ""));
											adminmember++;
											
											mqttadmindataobjects.add(new MqttAdminDataObject(adminmember, -1, 0, "", "", "", "", "", 
																												"", "", "", ""));
											adminmember++;
											
										}
										
										//------------------------- MQTT - DoorBell (DO) ---------------------------
										str = getResources().getString(R.string.str_main_admin_doorbell_do_parameter);
										// DO, DI and firmware rows are unconditional in this
										// branch.
										tmpCID = gsf.registerRecords.get(k).getCommunityID();
										tmpLoc = gsf.registerRecords.get(k).getCommunityName();
										tmpID = gsf.registerRecords.get(k).getID();
										tmpNote = gsf.HomeName(gsf.registerRecords.get(k).getID(), gsf.registerRecords.get(k).getRule(), gsf.registerRecords.get(k).getFormat(), gsf.registerRecords.get(k).getSuffix());			
										tempPWD = gsf.registerRecords.get(k).getPassword();
										tempKey = gsf.registerRecords.get(k).getKey();
										tempSn = gsf.registerRecords.get(k).getSn();
										
										mqttadmindataobjects.add(new MqttAdminDataObject(adminmember, 2, 12, str,
										 														tmpCID, tmpLoc, tmpID, tmpNote, tempPWD, tempKey, 
										 														newCap, tempSn));
										adminmember++;
										
										mqttadmindataobjects.add(new MqttAdminDataObject(adminmember, -1, 0, "", "", "", "", "", 
																											"", "", "", ""));
										adminmember++;
										
										mqttadmindataobjects.add(new MqttAdminDataObject(adminmember, -1, 0, "", "", "", "", "", 
																											"", "", "", ""));
										adminmember++;
										
										//------------------------- MQTT - DoorBell (DI) ---------------------------
										str = getResources().getString(R.string.str_main_admin_doorbell_di_parameter);
										tmpCID = gsf.registerRecords.get(k).getCommunityID();
										tmpLoc = gsf.registerRecords.get(k).getCommunityName();
										tmpID = gsf.registerRecords.get(k).getID();
										tmpNote = gsf.HomeName(gsf.registerRecords.get(k).getID(), gsf.registerRecords.get(k).getRule(), gsf.registerRecords.get(k).getFormat(), gsf.registerRecords.get(k).getSuffix());			
										tempPWD = gsf.registerRecords.get(k).getPassword();
										tempKey = gsf.registerRecords.get(k).getKey();
										tempSn = gsf.registerRecords.get(k).getSn();
										
										mqttadmindataobjects.add(new MqttAdminDataObject(adminmember, 2, 13, str,
										 														tmpCID, tmpLoc, tmpID, tmpNote, tempPWD, tempKey, 
										 														newCap, tempSn));
										adminmember++;
										
										mqttadmindataobjects.add(new MqttAdminDataObject(adminmember, -1, 0, "", "", "", "", "", 
																											"", "", "", ""));
										adminmember++;
										
										mqttadmindataobjects.add(new MqttAdminDataObject(adminmember, -1, 0, "", "", "", "", "", 
																											"", "", "", ""));
										adminmember++;
										
										//------------------------- fw update ---------------------------
										str = getResources().getString(R.string.str_main_admin_fw_update);
										tmpCID = gsf.registerRecords.get(k).getCommunityID();
										tmpLoc = gsf.registerRecords.get(k).getCommunityName();
										tmpID = gsf.registerRecords.get(k).getID();
										tmpNote = gsf.HomeName(gsf.registerRecords.get(k).getID(), gsf.registerRecords.get(k).getRule(), gsf.registerRecords.get(k).getFormat(), gsf.registerRecords.get(k).getSuffix());			
										tempPWD = gsf.registerRecords.get(k).getPassword();
										tempKey = gsf.registerRecords.get(k).getKey();
										tempSn = gsf.registerRecords.get(k).getSn();
										
										mqttadmindataobjects.add(new MqttAdminDataObject(adminmember, 2, 14, str,
										 														tmpCID, tmpLoc, tmpID, tmpNote, tempPWD, tempKey, 
										 														newCap, tempSn));
										adminmember++;
										
										mqttadmindataobjects.add(new MqttAdminDataObject(adminmember, -1, 0, "", "", "", "", "", 
																											"", "", "", ""));
										adminmember++;
										
										mqttadmindataobjects.add(new MqttAdminDataObject(adminmember, -1, 0, "", "", "", "", "", 
																											"", "", "", ""));
										adminmember++;
										
										if ((gsf.registerRecords.get(k).getCommunityID().substring(0, 5).compareTo("88692") == 0 ||
											(gsf.registerRecords.get(k).getCommunityID().substring(0, 5).compareTo("88693") == 0))) {
											
											if (gsf.registerRecords.get(k).getSubID().compareTo("1") == 0) {
												
											}
										}
										
										if ((gsf.registerRecords.get(k).getCommunityID().substring(0, 5).compareTo("88692") == 0 ||
											(gsf.registerRecords.get(k).getCommunityID().substring(0, 5).compareTo("88693") == 0))) {
											
											// New PIN row here follows the same SubID "1" rule as
											// in the expanded block.
											if (gsf.registerRecords.get(k).getSubID().compareTo("1") == 0) {
												
												//------------------------- New PIN ---------------------------
												str = getResources().getString(R.string.str_main_admin_newpin) + " ( " + gsf.registerRecords.get(k).getPinCode() + " )";
												tmpCID = gsf.registerRecords.get(k).getCommunityID();
												tmpLoc = gsf.registerRecords.get(k).getCommunityName();
												tmpID = gsf.registerRecords.get(k).getID();
												tmpNote = gsf.HomeName(gsf.registerRecords.get(k).getID(), gsf.registerRecords.get(k).getRule(), gsf.registerRecords.get(k).getFormat(), gsf.registerRecords.get(k).getSuffix());			
												tempPWD = gsf.registerRecords.get(k).getPassword();
												tempKey = gsf.registerRecords.get(k).getKey();
												tempSn = gsf.registerRecords.get(k).getSn();
												
												mqttadmindataobjects.add(new MqttAdminDataObject(adminmember, 2, 22, str,
												 														tmpCID, tmpLoc, tmpID, tmpNote, tempPWD, tempKey, 
												 														newCap, tempSn));
												adminmember++;
												
												mqttadmindataobjects.add(new MqttAdminDataObject(adminmember, -1, 0, "", "", "", "", "", 
																													"", "", "", ""));
												adminmember++;
												
												mqttadmindataobjects.add(new MqttAdminDataObject(adminmember, -1, 0, "", "", "", "", "", 
																													"", "", "", ""));
												adminmember++;
											}
										}
										
									} else {
										
										/* ### -------------------------------------------------------------------------- ###
										   ### 虛擬鑰匙                                                                   ###
										   ### ---------------------------------------------------------------------------###*/
										if (newCapArray[1] == true) {
											
											// General branch: virtual key, PIN, card and VoIP
											// rows; all but the card row are left out for
											// manager-group accounts.
											if (gsf.CheckManagerGroupWithAccessControlOnly(gsf.registerRecords.get(k).getID(), gsf.registerRecords.get(k).getRule()) == false) {
											
												str = getResources().getString(R.string.str_main_vr);
												tmpCID = gsf.registerRecords.get(k).getCommunityID();
												tmpLoc = gsf.registerRecords.get(k).getCommunityName();
												tmpID = gsf.registerRecords.get(k).getID();
												tmpNote = gsf.HomeName(gsf.registerRecords.get(k).getID(), gsf.registerRecords.get(k).getRule(), gsf.registerRecords.get(k).getFormat(), gsf.registerRecords.get(k).getSuffix());			
												tempPWD = gsf.registerRecords.get(k).getPassword();
												tempKey = gsf.registerRecords.get(k).getKey();
												tempSn = gsf.registerRecords.get(k).getSn();
												
												mqttadmindataobjects.add(new MqttAdminDataObject(adminmember, 2, 7, str,
												 														tmpCID, tmpLoc, tmpID, tmpNote, tempPWD, tempKey, 
												 														newCap, tempSn));
												adminmember++;
												
												mqttadmindataobjects.add(new MqttAdminDataObject(adminmember, -1, 0, "", "", "", "", "", 
																													"", "", "", ""));
												adminmember++;
												
												mqttadmindataobjects.add(new MqttAdminDataObject(adminmember, -1, 0, "", "", "", "", "", 
																													"", "", "", ""));
												adminmember++;
											}
										}
										
										//------------------------- PIN ---------------------------
										if (gsf.CheckManagerGroupWithAccessControlOnly(gsf.registerRecords.get(k).getID(), gsf.registerRecords.get(k).getRule()) == false) {
											
											// PIN row, action 2, needs slot 8.
											if (newCapArray[8] == true) {
												
					                			String pincode = gsf.registerRecords.get(k).getPinCode();

			                					// The label shows the code unless it is null, empty
			                					// or "0000"; the null test comes first so compareTo
			                					// is only reached on a real string. onActivityResult
			                					// applies the same rule to row Index after request
			                					// 102.
			                					if ((pincode == null) || ((pincode != null) && (pincode.length() == 0)) || (pincode.compareTo("0000") == 0)) {
													
													str = getResources().getString(R.string.str_main_admin_pin);
													
													tmpCID = gsf.registerRecords.get(k).getCommunityID();
													tmpLoc = gsf.registerRecords.get(k).getCommunityName();
													tmpID = gsf.registerRecords.get(k).getID();
													tmpNote = gsf.HomeName(gsf.registerRecords.get(k).getID(), gsf.registerRecords.get(k).getRule(), gsf.registerRecords.get(k).getFormat(), gsf.registerRecords.get(k).getSuffix());			
													tempPWD = gsf.registerRecords.get(k).getPassword();
													tempKey = gsf.registerRecords.get(k).getKey();
													tempSn = gsf.registerRecords.get(k).getSn();
													
													mqttadmindataobjects.add(new MqttAdminDataObject(adminmember, 2, 2, str,
													 														tmpCID, tmpLoc, tmpID, tmpNote, tempPWD, tempKey, 
													 														newCap, tempSn));
													adminmember++;
													
													mqttadmindataobjects.add(new MqttAdminDataObject(adminmember, -1, 0, "", "", "", "", "", 
																														"", "", "", ""));
													adminmember++;
													
													mqttadmindataobjects.add(new MqttAdminDataObject(adminmember, -1, 0, "", "", "", "", "", 
																														"", "", "", ""));
													adminmember++;
													
												} else {
													
					 								str = getResources().getString(R.string.str_main_admin_pin) + " ( " + pincode + " )";
													
													tmpCID = gsf.registerRecords.get(k).getCommunityID();
													tmpLoc = gsf.registerRecords.get(k).getCommunityName();
													tmpID = gsf.registerRecords.get(k).getID();
													tmpNote = gsf.HomeName(gsf.registerRecords.get(k).getID(), gsf.registerRecords.get(k).getRule(), gsf.registerRecords.get(k).getFormat(), gsf.registerRecords.get(k).getSuffix());			
													tempPWD = gsf.registerRecords.get(k).getPassword();
													tempKey = gsf.registerRecords.get(k).getKey();
													tempSn = gsf.registerRecords.get(k).getSn();
													
													mqttadmindataobjects.add(new MqttAdminDataObject(adminmember, 2, 2, str,
													 														tmpCID, tmpLoc, tmpID, tmpNote, tempPWD, tempKey, 
													 														newCap, tempSn));
													adminmember++;
													
													mqttadmindataobjects.add(new MqttAdminDataObject(adminmember, -1, 0, "", "", "", "", "", 
																														"", "", "", ""));
													adminmember++;
													
													mqttadmindataobjects.add(new MqttAdminDataObject(adminmember, -1, 0, "", "", "", "", "", 
																														"", "", "", ""));
													adminmember++;
												}
											}	
										}
										
										/* ### -------------------------------------------------------------------------- ###
										   ### 實體卡片                                                                   ###
										   ### ---------------------------------------------------------------------------###*/
										if (newCapArray[2] == true) {
				 							
											if (gsf.registerRecords.get(k).getDeviceTypeId() == 9 && gsf.registerRecords.get(k).getDeviceType().compareTo("250_11_00000000_1") == 0 		// 單門 250_11_00000000
											||  gsf.registerRecords.get(k).getDeviceTypeId() == 9 && gsf.registerRecords.get(k).getDeviceType().compareTo("250_12_00000000_1") == 0 		// 雙門 250_12_00000000
											||  gsf.registerRecords.get(k).getDeviceTypeId() == 9 && gsf.registerRecords.get(k).getDeviceType().compareTo("250_13_00000000_1") == 0 		// 電梯控制器 - 8 Floors  250_13_00000000
											||  gsf.registerRecords.get(k).getDeviceTypeId() == 9 && gsf.registerRecords.get(k).getDeviceType().compareTo("250_14_00000000_1") == 0 		// 大樓中央控制器  250_14_00000000
											||  gsf.registerRecords.get(k).getDeviceTypeId() == 10 && gsf.registerRecords.get(k).getDeviceType().compareTo("260_11_00000000_1") == 0 	//  單門  260_11_00000000
											||  gsf.registerRecords.get(k).getDeviceTypeId() == 10 && gsf.registerRecords.get(k).getDeviceType().compareTo("260_12_00000000_1") == 0	//  雙門  260_12_00000000
											||  gsf.registerRecords.get(k).getDeviceTypeId() == 10 && gsf.registerRecords.get(k).getDeviceType().compareTo("260_13_00000000_1") == 0	//  電梯控制器 - 8 Floors  260_13_00000000
											||  gsf.registerRecords.get(k).getDeviceTypeId() == 10 && gsf.registerRecords.get(k).getDeviceType().compareTo("260_14_00000000_1") == 0 	//  大樓中央控制器  260_14_00000000
											) { 

												// Card row, action 33, for every record in this
												// branch when slot 2 is set.
												str = getResources().getString(R.string.str_main_admin_mifare);
												tmpCID = gsf.registerRecords.get(k).getCommunityID();
												tmpLoc = gsf.registerRecords.get(k).getCommunityName();
												tmpID = gsf.registerRecords.get(k).getID();
												tmpNote = gsf.HomeName(gsf.registerRecords.get(k).getID(), gsf.registerRecords.get(k).getRule(), gsf.registerRecords.get(k).getFormat(), gsf.registerRecords.get(k).getSuffix());			
												tempPWD = gsf.registerRecords.get(k).getPassword();
												tempKey = gsf.registerRecords.get(k).getKey();
												tempSn = gsf.registerRecords.get(k).getSn();
												
												mqttadmindataobjects.add(new MqttAdminDataObject(adminmember, 2, 33, str,
												 														tmpCID, tmpLoc, tmpID, tmpNote, tempPWD, tempKey, 
												 														newCap, tempSn));
											} else {
												
												str = getResources().getString(R.string.str_main_admin_mifare);
												tmpCID = gsf.registerRecords.get(k).getCommunityID();
												tmpLoc = gsf.registerRecords.get(k).getCommunityName();
												tmpID = gsf.registerRecords.get(k).getID();
												tmpNote = gsf.HomeName(gsf.registerRecords.get(k).getID(), gsf.registerRecords.get(k).getRule(), gsf.registerRecords.get(k).getFormat(), gsf.registerRecords.get(k).getSuffix());			
												tempPWD = gsf.registerRecords.get(k).getPassword();
												tempKey = gsf.registerRecords.get(k).getKey();
												tempSn = gsf.registerRecords.get(k).getSn();
												
												mqttadmindataobjects.add(new MqttAdminDataObject(adminmember, 2, 33, str,
												 														tmpCID, tmpLoc, tmpID, tmpNote, tempPWD, tempKey, 
												 														newCap, tempSn));
											}
											adminmember++;
											
											mqttadmindataobjects.add(new MqttAdminDataObject(adminmember, -1, 0, "", "", "", "", "", 
																												"", "", "", ""));
											adminmember++;
											
											mqttadmindataobjects.add(new MqttAdminDataObject(adminmember, -1, 0, "", "", "", "", "", 
																												"", "", "", ""));
											adminmember++;
											
										}
										
										//------------------------- VoIP ---------------------------
										// Outdoor Intercom
										if (gsf.registerRecords.get(k).getDeviceType().contains("270_4") == false) {
										
											if (newCapArray[13] == true) {
												
												if (gsf.CheckManagerGroupWithAccessControlOnly(gsf.registerRecords.get(k).getID(), gsf.registerRecords.get(k).getRule()) == false) {
													// VoIP row, action 4, needs slot 13, a device type
													// other than 270_4 and an account outside the
													// manager group.
													str = getResources().getString(R.string.str_main_admin_voip_phone);
													tmpCID = gsf.registerRecords.get(k).getCommunityID();
													tmpLoc = gsf.registerRecords.get(k).getCommunityName();
													tmpID = gsf.registerRecords.get(k).getID();
													tmpNote = gsf.HomeName(gsf.registerRecords.get(k).getID(), gsf.registerRecords.get(k).getRule(), gsf.registerRecords.get(k).getFormat(), gsf.registerRecords.get(k).getSuffix());			
													tempPWD = gsf.registerRecords.get(k).getPassword();
													tempKey = gsf.registerRecords.get(k).getKey();
													tempSn = gsf.registerRecords.get(k).getSn();
													
													mqttadmindataobjects.add(new MqttAdminDataObject(adminmember, 2, 4, str,
													 														tmpCID, tmpLoc, tmpID, tmpNote, tempPWD, tempKey, 
													 														newCap, tempSn));
													adminmember++;
													
													mqttadmindataobjects.add(new MqttAdminDataObject(adminmember, -1, 0, "", "", "", "", "", 
																														"", "", "", ""));
													adminmember++;
													
													mqttadmindataobjects.add(new MqttAdminDataObject(adminmember, -1, 0, "", "", "", "", "", 
																														"", "", "", ""));
													adminmember++;
												}
											}
										}
									}
									
									//------------------------- Face ---------------------------
									if (gsf.registerRecords.get(k).getDeviceType().contains("270_4") == false) {
										
										// Face row, action 5, needs slot 3 and a device type other
										// than 270_4; the screen switch drops MQTT before opening
										// the face screen.
										if (newCapArray[3] == true) {
											
											Logger.e("#### FACE DB ####", gsf.registerRecords.get(k).getSn());
											
												str = getResources().getString(R.string.str_main_admin_fr);
												tmpCID = gsf.registerRecords.get(k).getCommunityID();
												tmpLoc = gsf.registerRecords.get(k).getCommunityName();
												tmpID = gsf.registerRecords.get(k).getID();
												tmpNote = gsf.HomeName(gsf.registerRecords.get(k).getID(), gsf.registerRecords.get(k).getRule(), gsf.registerRecords.get(k).getFormat(), gsf.registerRecords.get(k).getSuffix());			
												tempPWD = gsf.registerRecords.get(k).getPassword();
												tempKey = gsf.registerRecords.get(k).getKey();
												tempSn = gsf.registerRecords.get(k).getSn();
												
												mqttadmindataobjects.add(new MqttAdminDataObject(adminmember, 2, 5, str,
												 														tmpCID, tmpLoc, tmpID, tmpNote, tempPWD, tempKey, 
												 														newCap, tempSn));
											adminmember++;
											
											mqttadmindataobjects.add(new MqttAdminDataObject(adminmember, -1, 0, "", "", "", "", "", 
																												"", "", "", ""));
											adminmember++;
											
											mqttadmindataobjects.add(new MqttAdminDataObject(adminmember, -1, 0, "", "", "", "", "", 
																												"", "", "", ""));
											adminmember++;
										}
									}
									
									/* ### -------------------------------------------------------------------------- ###
									   ### 房屋內設備                                                                 ###
									   ### ---------------------------------------------------------------------------###*/
									if (newCapArray[19] == true) {
										
										// House equipment row, action 20, needs slot 19 and an
										// account outside the manager group.
										if (gsf.CheckManagerGroupWithAccessControlOnly(gsf.registerRecords.get(k).getID(), gsf.registerRecords.get(k).getRule()) == false) {
											
											str = getResources().getString(R.string.str_type_house_equipment);
											tmpCID = gsf.registerRecords.get(k).getCommunityID();
											tmpLoc = gsf.registerRecords.get(k).getCommunityName();
											tmpID = gsf.registerRecords.get(k).getID();
											tmpNote = gsf.HomeName(gsf.registerRecords.get(k).getID(), gsf.registerRecords.get(k).getRule(), gsf.registerRecords.get(k).getFormat(), gsf.registerRecords.get(k).getSuffix());			
											tempPWD = gsf.registerRecords.get(k).getPassword();
											tempKey = gsf.registerRecords.get(k).getKey();
											tempSn = gsf.registerRecords.get(k).getSn();
											
											mqttadmindataobjects.add(new MqttAdminDataObject(adminmember, 2, 20, str,
											 														tmpCID, tmpLoc, tmpID, tmpNote, tempPWD, tempKey, 
											 														newCap, tempSn));
											adminmember++;
										
											mqttadmindataobjects.add(new MqttAdminDataObject(adminmember, -1, 0, "", "", "", "", "", 
																												"", "", "", ""));
											adminmember++;
											
											mqttadmindataobjects.add(new MqttAdminDataObject(adminmember, -1, 0, "", "", "", "", "", 
																												"", "", "", ""));
											adminmember++;
										}
									}
									
									// end of this account's section
									mqttadmindataobjects.add(new MqttAdminDataObject(adminmember, 3, 0, "", "", "", "", "", 
																										  	   "", "", "", ""));
									adminmember++;
							    }
							}  
						}
					}
				}
			}
		}
		
		// Footer row, kind -2, closes the list after all locations.
		mqttadmindataobjects.add(new MqttAdminDataObject(adminmember, -2, 0, "", "", "", "", "", 
																		      "", "", "", "")); //-2
		
		return mqttadmindataobjects;
	}

    public void onStart() {
        super.onStart();
        Logger.d(tag, "### onStart() ###");
    }

    public void onRestart() {
        super.onRestart();
        Logger.d(tag, "### onRestart() ###");
    }

    public void onResume() {
        super.onResume();
        Logger.d(tag, "### onResume() ###");
        // The database is closed and reopened on every resume, so records changed by other screens
        // are reloaded; onPause closes it.
        gsf.DbClose();
        gsf.InitDB();
    }

    public void onPause() {
        super.onPause();
        Logger.d(tag, "### onPause() ###");
        gsf.DbClose();
    }

    public void onStop() {
        super.onStop();
        Logger.d(tag, "### onStop() ###");
    }

    KeyguardManager.KeyguardLock mKeyguardLock;

    /**
     * Re-enables any keyguard this screen disabled, dismisses every dialog, then sets the handler
     * field to null and the state to 0.
     */
    public void onDestroy() {
        super.onDestroy();
        if (mKeyguardLock != null) {
            mKeyguardLock.reenableKeyguard();
            mKeyguardLock = null;
        }
        Logger.d(tag, "### onDestroy() ###");

        if(checkFirmwareDialog != null) {
            checkFirmwareDialog.dismiss();
            checkFirmwareDialog = null;
        }

        if(checkPasswordInfoDialog != null) {
            checkPasswordInfoDialog.dismiss();
            checkPasswordInfoDialog = null;
        }

        if(fwUpdateAgainDialog != null) {
            fwUpdateAgainDialog.dismiss();
            fwUpdateAgainDialog = null;
        }

        if (customDialog != null) {
            customDialog.dismiss();
            customDialog = null;
        }

        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }

        // State 0 is what stops messages still queued, since they reach the handler object even
        // after the field is cleared.
        if (mMqttAdminActivityHandler != null) {
            mMqttAdminActivityHandler.removeCallbacksAndMessages(MqttAdminActivity.this);
            mMqttAdminActivityHandler = null;
            mMqttAdminActivityHandler_State  = 0;
        }
    }

    /**
     * Shown after a successful device-info reply for action 214. btn1 only closes it; btn2 closes
     * it and opens a second confirmation. It cannot be cancelled with back.
     */
    private void showCheckFirmwareDialog()
    {
        if (checkFirmwareDialog != null)
        {
            checkFirmwareDialog.dismiss();
            checkFirmwareDialog = null;
        }

        LayoutInflater factory = (LayoutInflater)	mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is inflated with findViewById(R.id.check_fw_dialog) as parent; that result
        // may be null, and the view is then attached by the dialog builder.
        final View cview = factory.inflate(R.layout.activity_check_fw, (ViewGroup)	findViewById(R.id.check_fw_dialog));

        TextView textView0 = (TextView)cview.findViewById(R.id.delete_member_text0);
        textView0.setText("\n " + getResources().getString(R.string.str_main_admin_fw_update_txt) + "\n");
        final Button btn1  = (Button)cview.findViewById(R.id.delete_member_btn1);
        final Button btn2  = (Button)cview.findViewById(R.id.delete_member_btn2);

        btn1.setOnClickListener(new Button.OnClickListener()
        {
            public void onClick(View v)
            {
                if (checkFirmwareDialog != null)
                {
                    checkFirmwareDialog.dismiss();
                    checkFirmwareDialog = null;
                }
            }
        });


        btn2.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                if (checkFirmwareDialog != null)
                {
                    checkFirmwareDialog.dismiss();
                    checkFirmwareDialog = null;
                }
                showfwUpdateAgain();
            }
        });

        textView0.setTypeface(SplashActivity.Roboto_Light);
        btn1.setTypeface(SplashActivity.Roboto_Light);
        btn2.setTypeface(SplashActivity.Roboto_Light);

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(null);
        builder.setView(cview);
        builder.setCancelable(false);
        checkFirmwareDialog = builder.create();
        checkFirmwareDialog.show();
    }
    /**
     * Second confirmation. Its btn2 posts message 4 while the action is already 114, so the
     * handler reconnects and sends the firmware command; the 1 ms delay runs that after the click
     * has returned.
     */
    private void showfwUpdateAgain() {
        if (fwUpdateAgainDialog != null) {
            fwUpdateAgainDialog.dismiss();
            fwUpdateAgainDialog = null;
        }

        LayoutInflater factory = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View cview = factory.inflate(R.layout.activity_delete_all_registers_confirm, (ViewGroup) findViewById(R.id.delete_member_dialog));

        TextView textView0 = (TextView) cview.findViewById(R.id.delete_member_text0);
        textView0.setText("\n\n" + getResources().getString(R.string.str_main_sip_fw) + " ?\n\n");
        final Button btn1 = (Button) cview.findViewById(R.id.delete_member_btn1);
        final Button btn2 = (Button) cview.findViewById(R.id.delete_member_btn2);

        btn1.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                if (fwUpdateAgainDialog != null) {
                    fwUpdateAgainDialog.dismiss();
                    fwUpdateAgainDialog = null;
                }
            }
        });


        btn2.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                if (fwUpdateAgainDialog != null) {
                    fwUpdateAgainDialog.dismiss();
                    fwUpdateAgainDialog = null;
                }

                // hand the confirmed update over to the activity's handler
                Message msg = new Message();
                msg.what = 4;
                mMqttAdminActivityHandler.sendMessageDelayed(msg, 1);
            }
        });

        textView0.setTypeface(SplashActivity.Roboto_Light);
        btn1.setTypeface(SplashActivity.Roboto_Light);
        btn2.setTypeface(SplashActivity.Roboto_Light);

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(null);
        builder.setView(cview);
        builder.setCancelable(false);
        fwUpdateAgainDialog = builder.create();
        fwUpdateAgainDialog.show();
    }
    /**
     * Shows the details from the device-info reply: serial number, hardware and software versions,
     * WAN, LAN, optional extra IPs, camera slots and SIP registration. The text is taken from the
     * fields as they are when the reply arrives.
     */
    private void showCheckPasswordInfoDialog()
    {
        if (checkPasswordInfoDialog != null)
        {
            checkPasswordInfoDialog.dismiss();
            checkPasswordInfoDialog = null;
        }

        LayoutInflater factory = (LayoutInflater)	mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View cview = factory.inflate(R.layout.activity_check_password_info, (ViewGroup)	findViewById(R.id.check_fw_dialog));

        TextView textView0 = (TextView)cview.findViewById(R.id.delete_member_text0);
        TextView textView1 = (TextView)cview.findViewById(R.id.delete_member_text1);
        TextView textView2 = (TextView)cview.findViewById(R.id.delete_member_text2);
        TextView textView3 = (TextView)cview.findViewById(R.id.delete_member_text3);
        TextView textView4 = (TextView)cview.findViewById(R.id.delete_member_text4);
        TextView textView41 = (TextView)cview.findViewById(R.id.delete_member_text41);
        TextView textView42 = (TextView)cview.findViewById(R.id.delete_member_text42);

        TextView textView5 = (TextView)cview.findViewById(R.id.delete_member_text5);


        TextView textView_ipcam1  = (TextView)cview.findViewById(R.id.delete_member_text000);


        TextView textView611 = (TextView)cview.findViewById(R.id.delete_member_text611);
        TextView textView612 = (TextView)cview.findViewById(R.id.delete_member_text612);
        TextView textView613 = (TextView)cview.findViewById(R.id.delete_member_text613);
        TextView textView610 = (TextView)cview.findViewById(R.id.delete_member_text610);

        TextView textView621 = (TextView)cview.findViewById(R.id.delete_member_text621);
        TextView textView622 = (TextView)cview.findViewById(R.id.delete_member_text622);
        TextView textView623 = (TextView)cview.findViewById(R.id.delete_member_text623);
        TextView textView620 = (TextView)cview.findViewById(R.id.delete_member_text620);

        TextView textView631 = (TextView)cview.findViewById(R.id.delete_member_text631);
        TextView textView632 = (TextView)cview.findViewById(R.id.delete_member_text632);
        TextView textView633 = (TextView)cview.findViewById(R.id.delete_member_text633);
        TextView textView630 = (TextView)cview.findViewById(R.id.delete_member_text630);

        TextView textView641 = (TextView)cview.findViewById(R.id.delete_member_text641);
        TextView textView642 = (TextView)cview.findViewById(R.id.delete_member_text642);
        TextView textView643 = (TextView)cview.findViewById(R.id.delete_member_text643);
        TextView textView640 = (TextView)cview.findViewById(R.id.delete_member_text640);

        final Button btnRed  = (Button)cview.findViewById(R.id.red_btnx);
        final Button btnGreen  = (Button)cview.findViewById(R.id.green_btnx);

        // Serial number and hardware version share one text view, split by a line break.
        textView1.setText("SN:" + SerialNo + "\n" + getResources().getString(R.string.str_main_sip_hwver) + HWVer);
        textView2.setText(getResources().getString(R.string.str_main_sip_swver) + SWVer);
        textView3.setText(getResources().getString(R.string.str_main_sip_wan) + WAN);
        textView4.setText(getResources().getString(R.string.str_main_sip_lan) + LAN);

        // An empty PIP1 hides both extra-IP rows; PIP2 is not tested on its own.
        if (PIP1.length() == 0)
        {
            textView41.setVisibility(View.GONE);
            textView42.setVisibility(View.GONE);
        }
        else {
            textView41.setText(getResources().getString(R.string.str_main_sip_pip1) + PIP1);
            textView42.setText(getResources().getString(R.string.str_main_sip_pip2) + PIP2);
        }

        // When all twelve camera strings are empty, the camera header and the four views of each
        // slot are hidden; their text is still set below.
        if ((IPCam1_Name.length()  == 0) && (IPCam1_Path.length()  == 0) && (IPCam1_Protocol.length()  == 0) &&
           (IPCam2_Name.length()  == 0) && (IPCam2_Path.length()  == 0) && (IPCam2_Protocol.length()  == 0) &&
           (IPCam3_Name.length()  == 0) && (IPCam3_Path.length()  == 0) && (IPCam3_Protocol.length()  == 0) &&
           (IPCam4_Name.length()  == 0) && (IPCam4_Path.length()  == 0) && (IPCam4_Protocol.length()  == 0))
        {
            textView_ipcam1.setVisibility(View.GONE);

            textView611.setVisibility(View.GONE);
            textView612.setVisibility(View.GONE);
            textView613.setVisibility(View.GONE);
            textView610.setVisibility(View.GONE);

            textView621.setVisibility(View.GONE);
            textView622.setVisibility(View.GONE);
            textView623.setVisibility(View.GONE);
            textView620.setVisibility(View.GONE);

            textView631.setVisibility(View.GONE);
            textView632.setVisibility(View.GONE);
            textView633.setVisibility(View.GONE);
            textView630.setVisibility(View.GONE);

            textView641.setVisibility(View.GONE);
            textView642.setVisibility(View.GONE);
            textView643.setVisibility(View.GONE);
            textView640.setVisibility(View.GONE);
        }

        textView611.setText(IPCam1_Name);
        textView612.setText(IPCam1_Path);
        textView613.setText(IPCam1_Protocol);

        textView621.setText(IPCam2_Name);
        textView622.setText(IPCam2_Path);
        textView623.setText(IPCam2_Protocol);

        textView631.setText(IPCam3_Name);
        textView632.setText(IPCam3_Path);
        textView633.setText(IPCam3_Protocol);

        textView641.setText(IPCam4_Name);
        textView642.setText(IPCam4_Path);
        textView643.setText(IPCam4_Protocol);


        // SIPregister "0" shows the green button and hides the red one; any other value, empty
        // included, shows red. The raw value is shown in both cases.
        if (SIPregister.compareTo("0") == 0)
        {
            btnRed.setVisibility(View.INVISIBLE);
            btnGreen.setVisibility(View.VISIBLE);

            textView5.setText(getResources().getString(R.string.str_main_sip_register) + SIPregister);
        }
        else
        {
            btnRed.setVisibility(View.VISIBLE);
            btnGreen.setVisibility(View.INVISIBLE);

            textView5.setText(getResources().getString(R.string.str_main_sip_register) + SIPregister);
        }

        textView0.setText("\n " + getResources().getString(R.string.str_main_extra_note) + "\n");
        final Button btn1  = (Button)cview.findViewById(R.id.delete_member_btn1);


        // The only button closes the dialog; nothing else happens on close.
        btn1.setOnClickListener(new Button.OnClickListener()
        {
            public void onClick(View v)
            {
                if (checkPasswordInfoDialog != null)
                {
                    checkPasswordInfoDialog.dismiss();
                    checkPasswordInfoDialog = null;
                }
            }
        });

        textView0.setTypeface(SplashActivity.Roboto_Light);
        textView1.setTypeface(SplashActivity.Roboto_Light);
        textView2.setTypeface(SplashActivity.Roboto_Light);
        textView3.setTypeface(SplashActivity.Roboto_Light);
        textView4.setTypeface(SplashActivity.Roboto_Light);
        textView41.setTypeface(SplashActivity.Roboto_Light);
        textView42.setTypeface(SplashActivity.Roboto_Light);

        textView5.setTypeface(SplashActivity.Roboto_Light);

        btn1.setTypeface(SplashActivity.Roboto_Light);

        textView_ipcam1.setTypeface(SplashActivity.Roboto_Light);

        textView611.setTypeface(SplashActivity.Roboto_Light);
        textView612.setTypeface(SplashActivity.Roboto_Light);
        textView613.setTypeface(SplashActivity.Roboto_Light);
        textView610.setTypeface(SplashActivity.Roboto_Light);

        textView621.setTypeface(SplashActivity.Roboto_Light);
        textView622.setTypeface(SplashActivity.Roboto_Light);
        textView623.setTypeface(SplashActivity.Roboto_Light);
        textView620.setTypeface(SplashActivity.Roboto_Light);

        textView631.setTypeface(SplashActivity.Roboto_Light);
        textView632.setTypeface(SplashActivity.Roboto_Light);
        textView633.setTypeface(SplashActivity.Roboto_Light);
        textView630.setTypeface(SplashActivity.Roboto_Light);

        textView641.setTypeface(SplashActivity.Roboto_Light);
        textView642.setTypeface(SplashActivity.Roboto_Light);
        textView643.setTypeface(SplashActivity.Roboto_Light);
        textView640.setTypeface(SplashActivity.Roboto_Light);


        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(null);
        builder.setView(cview);
        builder.setCancelable(false);
        checkPasswordInfoDialog = builder.create();
        checkPasswordInfoDialog.show();
    }

    /**
     * Called when a child screen closes. The database is reopened first, so every later read of
     * registerRecords, the labels for 102 and 110 and the capability recount included, sees what
     * the child wrote. Then connection flags and watchdog are reset, state 1 is restored for the
     * listed request codes, the status bar is recolored, and a new message 0 restarts polling.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.d(tag, "### onActivityResult() ### " + requestCode + " / " + resultCode);
        EngineerMode = 0;
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }

        // A PIN or clinic change closes the database with DbCloseX and rebuilds the whole list;
        // other returns only close and reopen it.
        if (PINCodeUpdate || ClinicModeUpdate) {
            gsf.DbCloseX();
            gsf.InitDB();
            mAdminListDataObject.clear();
            mAdminListDataObject = generateMqttAdminDataObjects();
            mAdminListAdapter = new MqttAdminAdapter(this, getApplicationContext(), mAdminListDataObject);
            AdminListView.setAdapter(mAdminListAdapter);
            PINCodeUpdate = false;
            ClinicModeUpdate = false;
            SplashActivity.ClinicModeUpdate = true;
        } else {
            gsf.DbClose();
            gsf.InitDB();
        }

        // The designated flag is read from the database after every return and written to the
        // LockScreenToCheckNetwork preference only when it changed.
        int Designated = gsf.DesignatedRecord_isDesignated();
        if (SplashActivity.g_LockScreenToCheckNetwork != Designated) {
            SplashActivity.g_LockScreenToCheckNetwork = Designated;
            SetIntReegaPref("LockScreenToCheckNetwork", SplashActivity.g_LockScreenToCheckNetwork);
        }
        // Each return starts from a stopped exchange and a zero watchdog count.
        MqttStart = false;
        DeviceReady = false;
        MqttAdminActivity_onTimer07SetEvent_count = 0;

        // Row Index gets the PIN label again, guarded by the list size, with the same label rule
        // as the builder.
        if (requestCode == 102) {
            String note2 = gsf.registerRecords.get(registerRecordsIndex).getPinCode();
            if (Index < mAdminListDataObject.size()) {
                if (note2 != null && note2.length() != 0 && note2.compareTo("0000") != 0) {
                    mAdminListDataObject.get(Index).setTextData(getResources().getString(R.string.str_main_admin_pin) + " ( " + note2 + " )");
                    mAdminListAdapter.notifyDataSetChanged();
                } else {
                    mAdminListDataObject.get(Index).setTextData(getResources().getString(R.string.str_main_admin_pin));
                    mAdminListAdapter.notifyDataSetChanged();
                }
            }
        }

        // Row Index gets the designated label again, with the clinic suffix when note11 is "1".
        if (requestCode == 110) {
            String note2 = gsf.registerRecords.get(registerRecordsIndex).getNote11();
            if (Index < mAdminListDataObject.size()) {
                if (note2 != null && note2.length() != 0 && note2.compareTo("1") == 0) {
                    mAdminListDataObject.get(Index).setTextData(getResources().getString(R.string.str_main_admin_designated) + " ( " + getResources().getString(R.string.str_main_admin_clinicx) + " )");
                    mAdminListAdapter.notifyDataSetChanged();
                } else {
                    mAdminListDataObject.get(Index).setTextData(getResources().getString(R.string.str_main_admin_designated));
                    mAdminListAdapter.notifyDataSetChanged();
                }
            }
        }

        switch (requestCode) {
            // 112 with result 199 rebuilds the list outright; any other result for 112 falls
            // through to the capability recount.
            case 112:
                if (resultCode == 199) {
                    mMqttAdminActivityHandler_State = 1;
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                        progressDialog = null;
                    }
                    if (customDialog != null) {
                        customDialog.dismiss();
                        customDialog = null;
                    }
                    SplashActivity.CommunityCall_interconn = false;
                    mAdminListDataObject.clear();
                    mAdminListDataObject = generateMqttAdminDataObjects();
                    mAdminListAdapter = new MqttAdminAdapter(this, getApplicationContext(), mAdminListDataObject);
                    AdminListView.setAdapter(mAdminListAdapter);
                    break;
                }
                // any other result is handled like the requests below
            case 121:
            case 120:
            case 113:
            case 108:
            case 107:
            case 104:
            case 103:
            case 102:
            case 115:
            case 101:
            case 109:
            case 110:
            case 117:
            case 116:
            case 119:
                mMqttAdminActivityHandler_State = 1;
                if (progressDialog != null) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
                if (customDialog != null) {
                    customDialog.dismiss();
                    customDialog = null;
                }
                SplashActivity.CommunityCall_interconn = false;

                // Capabilities are recounted as the builder does, but only from valid records with
                // the selected account's ID and community ID. The list is rebuilt only when the
                // result differs from CAP. Example: CAP "1,2" while the records now give "1,2,19",
                // so the list is rebuilt.
                boolean[] cap = new boolean[30];
                for (int i = 0; i < 30; i++) {
                    cap[i] = false;
                }

                for (int k = 0; k < gsf.registerRecords.size(); k++) {
                    if (gsf.registerRecords.get(k).getID().compareTo(gsf.registerRecords.get(registerRecordsIndex).getID()) == 0) {
                        if (gsf.registerRecords.get(k).getValid() == 1) {
                            if (gsf.registerRecords.get(k).getCommunityID().compareTo(gsf.registerRecords.get(registerRecordsIndex).getCommunityID()) == 0) {
                                Logger.d("###", "RegisterRecord ### CID = " + gsf.registerRecords.get(k).getCommunityID());
                                Logger.d("###", "RegisterRecord ### ID = " + gsf.registerRecords.get(k).getID());
                                Logger.d("###", "RegisterRecord ### SubID = " + gsf.registerRecords.get(k).getSubID());
                                Logger.d("###", "RegisterRecord ### DeviceName = " + gsf.registerRecords.get(k).getDeviceName());
                                Logger.d("###", "RegisterRecord ### Cap = " + gsf.registerRecords.get(k).getCap());
                                Logger.d("###", "RegisterRecord ### Valid = " + gsf.registerRecords.get(k).getValid());
                                String[] Cap = gsf.registerRecords.get(k).getCap().split(",", 30);
                                if (Cap != null && gsf.registerRecords.get(k).getCap().length() != 0) {
                                    for (int t = 0; t < Cap.length; t++) {
                                        // Values outside 0 to 29 match no case and are ignored.
                                        switch (Integer.valueOf(Cap[t])) {
                                            case 0:
                                                cap[0] = true;
                                                break;
                                            case 1:
                                                cap[1] = true;
                                                break;
                                            case 2:
                                                cap[2] = true;
                                                break;
                                            case 3:
                                                cap[3] = true;
                                                break;
                                            case 4:
                                                cap[4] = true;
                                                break;
                                            case 5:
                                                cap[5] = true;
                                                break;
                                            case 6:
                                                cap[6] = true;
                                                break;
                                            case 7:
                                                cap[7] = true;
                                                break;
                                            case 8:
                                                cap[8] = true;
                                                break;
                                            case 9:
                                                cap[9] = true;
                                                break;
                                            case 10:
                                                cap[10] = true;
                                                break;
                                            case 11:
                                                cap[11] = true;
                                                break;
                                            case 12:
                                                cap[12] = true;
                                                break;
                                            case 13:
                                                cap[13] = true;
                                                break;
                                            case 14:
                                                cap[14] = true;
                                                break;
                                            case 15:
                                                cap[15] = true;
                                                break;
                                            case 16:
                                                cap[16] = true;
                                                break;
                                            case 17:
                                                cap[17] = true;
                                                break;
                                            case 18:
                                                cap[18] = true;
                                                break;
                                            case 19:
                                                cap[19] = true;
                                                break;
                                            case 20:
                                                cap[20] = true;
                                                break;
                                            case 21:
                                                cap[21] = true;
                                                break;
                                            case 22:
                                                cap[22] = true;
                                                break;
                                            case 23:
                                                cap[23] = true;
                                                break;
                                            case 24:
                                                cap[24] = true;
                                                break;
                                            case 25:
                                                cap[25] = true;
                                                break;
                                            case 26:
                                                cap[26] = true;
                                                break;
                                            case 27:
                                                cap[27] = true;
                                                break;
                                            case 28:
                                                cap[28] = true;
                                                break;
                                            case 29:
                                                cap[29] = true;
                                                break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                // Cap_first only marks that the first number has been written, so "1,2,19" gets no
                // leading comma.
                boolean Cap_first = false;
                String newCap = "";
                for (int i = 0; i < 30; i++) {
                    if (cap[i] == true) {
                        if (Cap_first == false) {
                            newCap = newCap + i;
                            Cap_first = true;
                        } else {
                            newCap = newCap + "," + i;
                        }
                    }
                }

                Logger.e("###", "RegisterRecord ### newCap = " + newCap);
                Logger.e("###", "RegisterRecord ### newCap = " + newCap);
                Logger.e("###", "RegisterRecord ### newCap = " + newCap);
                if (CAP.compareTo(newCap) != 0) {
                    mAdminListDataObject.clear();
                    mAdminListDataObject = generateMqttAdminDataObjects();
                    mAdminListAdapter = new MqttAdminAdapter(this, getApplicationContext(), mAdminListDataObject);
                    AdminListView.setAdapter(mAdminListAdapter);
                }
                break;

            // Face and email returns only restore state 1 and close the dialogs.
            case 106:
            case 105:
                mMqttAdminActivityHandler_State = 1;
                if (progressDialog != null) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
                if (customDialog != null) {
                    customDialog.dismiss();
                    customDialog = null;
                }
                break;

            default:
                break;
        }

        // customDialog is closed again after the switch, so it is shut for every request code,
        // unlisted ones included.
        if (customDialog != null) {
            customDialog.dismiss();
            customDialog = null;
        }

        changeStatusBarColor();

        // Restarts the polling loop that state 2 stopped; when onDestroy has already cleared the
        // handler, nothing is posted.
        Message msg = new Message();
        msg.what = 0;
        if (mMqttAdminActivityHandler != null) {
            mMqttAdminActivityHandler.sendMessageDelayed(msg, 100);
        }
    }

    /**
     * The back key clears the connection and sets state 2 before the default handling runs; other
     * keys go straight to the default.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Effects.getInstance().playSound(1);
            if(mVirator != null){
                mVirator.vibrate(200);
            }
            application.disconnect();
            MqttStart = false;
            MqttReady = false;
            DeviceReady = false;
            mMqttAdminActivityHandler_State = 2;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Integers are stored as strings; a missing key gives "0", and a value that does not parse is
     * logged and returns 0.
     */
    public int GetIntReegaPref(String KEY) {
        int value = 0;
        try {
            value = Integer.valueOf(mReegaPref.getString(KEY, "0"));
        } catch (Exception e) {
            Logger.e("parseJson", e.toString());
        }
        return value;
    }

    /**
     * Same as the helper above but with 1 as the default for both missing and unparsable values.
     */
    public int GetIntReegaPref1(String KEY) {
        int value = 1;
        try {
            value = Integer.valueOf(mReegaPref.getString(KEY, "1"));
        } catch (Exception e) {
            Logger.e("parseJson", e.toString());
        }
        return value;
    }

    /**
     * The value is stored as its decimal text; commit writes synchronously and its result is not
     * checked.
     */
    public void SetIntReegaPref(String KEY, int value) {
        SharedPreferences.Editor editor = mReegaPref.edit();
        editor.putString(KEY,value+"");
        editor.commit();
    }

    public String GetStringReegaPref(String KEY, String DefaultValue) {
        return mReegaPref.getString(KEY, DefaultValue);
    }

    public void SetStringReegaPref(String KEY, String value) {
        SharedPreferences.Editor editor = mReegaPref.edit();
        editor.putString(KEY, value);
        editor.commit();
    }

    /**
     * Package-private accessors for the database helper and the bridges this activity creates.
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
     * Closes customDialog, then shows the login progress dialog, which cannot be cancelled, or
     * only resets its text when one already exists. The watchdog later puts its failure text in
     * this same dialog.
     */
    private void showTUTKResultDialog() {
        if (customDialog != null) {
            customDialog.dismiss();
            customDialog = null;
        }

        if (progressDialog == null) {
            progressDialog = new ProgressDialog(mContext);

            progressDialog.setMessage(getResources().getString(R.string.str_main_login) + "...  " + "\n" + getResources().getString(R.string.str_main_please_wait));
            progressDialog.setCancelable(false);
            progressDialog.show();
        } else {
            progressDialog.setMessage(getResources().getString(R.string.str_main_login) + "...  " + "\n" + getResources().getString(R.string.str_main_please_wait));
        }
    }

    public void TurnOnBacklight() {
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // Acts only when the screen is off. The keyguard is disabled here and re-enabled at
        // onDestroy.
        if (!powerManager.isScreenOn()) {
            KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
            KeyguardManager.KeyguardLock keyguardLock = keyguardManager.newKeyguardLock("MyKeyguardLock");
            keyguardLock.disableKeyguard();
            if (mKeyguardLock != null) mKeyguardLock.reenableKeyguard();
            mKeyguardLock = keyguardLock;
            // Acquired and released at once: ACQUIRE_CAUSES_WAKEUP turns the screen on and
            // ON_AFTER_RELEASE keeps it lit for a short time after the release.
            @SuppressLint("InvalidWakeLockTag") PowerManager.WakeLock wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "Renova:MyWakeLock");
            wakeLock.acquire();
            wakeLock.release();
        }
    }

    /**
     * On API 19 and later the status bar is made translucent; on 21 and later that flag is cleared
     * again, the window draws the bar background, and both the system bar and the strip view are
     * colored by clinic mode. The strip is added once and only recolored on later calls, so
     * calling this after each child screen does not stack views.
     */
    private void changeStatusBarColor(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

            // Clinic mode uses one fixed color for the bar, title and strip; otherwise a second
            // color is used for the bars and the top bar drawable for the title.
            if (gsf.RegisterRecord_isClinicMode()) {
                window.setStatusBarColor(-65536);
                title_layout.setBackgroundColor(-65536);
                if (statusView == null) {
                    statusView = createStatusBarView(this, -65536);
                    ((ViewGroup) getWindow().getDecorView()).addView(statusView);
                    setRootView(this);
                } else {
                    statusView.setBackgroundColor(-65536);
                }
            } else {
                window.setStatusBarColor(-10172416);
                title_layout.setBackground(getResources().getDrawable(R.drawable.top_green_bar));
                if (statusView == null) {
                    statusView = createStatusBarView(this, -10172416);
                    ((ViewGroup) getWindow().getDecorView()).addView(statusView);
                    setRootView(this);
                } else {
                    statusView.setBackgroundColor(-10172416);
                }
            }
        }
    }

    /**
     * Sets or clears only the translucent-status bit in the window attributes and applies them.
     */
    @TargetApi(19)
    private void setTranslucentStatus(boolean on) {
        Window window = getWindow();
        WindowManager.LayoutParams winParams = window.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        window.setAttributes(winParams);
    }

    /**
     * Plain view as wide as its parent and as tall as the status bar, used as a colored strip
     * behind the bar.
     */
    private static View createStatusBarView(Activity activity, int color) {
        View statusView = new View(activity);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight(activity));
        statusView.setLayoutParams(params);
        statusView.setBackgroundColor(color);
        return statusView;
    }

    /**
     * Height comes from the framework dimension status_bar_height.
     */
    private static int getStatusBarHeight(Context context) {
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        result = context.getResources().getDimensionPixelSize(resourceId);
        return result;
    }

    /**
     * The content view's first child is set to fit system windows, so its layout is padded below
     * the status bar instead of drawn under the strip.
     */
    private static void setRootView(Activity activity) {
        ViewGroup parent = (ViewGroup) activity.findViewById(android.R.id.content);
        ViewGroup viewGroup = (ViewGroup) parent.getChildAt(0);
        viewGroup.setFitsSystemWindows(true);
        viewGroup.setClipToPadding(true);
    }

    /**
     * Finds the broker address for a community in a JSON configuration text: returns URL + ":" +
     * Port of the entry whose Name equals T and whose codes match those cut from cID, or "" when
     * nothing matches or the JSON is malformed. Example: cID "886123000001" gives country "886"
     * and company "123", and an entry with Name T, CountryCode "886", CompanyCode "123", URL U and
     * Port "1883" returns "U:1883".
     */
    public String MqttPath(String cID, String SN, String T)
    {
        String countryCode = "";
        String companyCode = "";
        String Path = "";
        String Tag = T;

        Logger.e("###", "cID = " + cID);
        Logger.e("###", "SN = " + SN);
        Logger.e("###", "Tag = " + Tag);

        // Two fixed community IDs use their last nine characters as company code; all others use
        // characters 3 to 5. cID needs at least six characters, and twelve for the two fixed IDs
        // and for the match log, or substring throws.
        if(cID.compareTo("886235000021")==0 || cID.compareTo("886235000071")==0)
        {
            countryCode = (cID).substring(0, 3);
            companyCode = (cID).substring(3, 12);
        }
        else
        {
            countryCode = (cID).substring(0, 3);
            companyCode = (cID).substring(3, 6);
        }

        // Expected shape: {"data":[{"Type":"MQTT","data":[{...}]}, ...]}. Entries are read with
        // getString and parsed again, so they may be nested objects or JSON text.
        try {
            JSONObject jsonObject = new JSONObject(SN);
            JSONArray dsaArray = jsonObject.getJSONArray("data");
            for (int xi1 = 0; xi1 < dsaArray.length(); xi1++) {
                jsonObject = new JSONObject(dsaArray.getString(xi1));
                String Type = jsonObject.getString("Type");
                if (Type.compareTo("MQTT") == 0) {
                    JSONArray ar1 = jsonObject.getJSONArray("data");
                    for (int xi2 = 0; xi2 < ar1.length(); xi2++) {
                        jsonObject = new JSONObject(ar1.getString(xi2));
                        JSONObject finalJsonObject = jsonObject;

                        String Name = finalJsonObject.getString("Name");
                        String CountryCode = finalJsonObject.getString("CountryCode");
                        String CompanyCode = finalJsonObject.getString("CompanyCode");
                        // Name, country code and company code must all match exactly, case
                        // included.
                        if (Name.compareTo(Tag) == 0 && CountryCode.compareTo(countryCode) == 0 && CompanyCode.compareTo(companyCode) == 0) {
                            String URL = finalJsonObject.getString("URL");
                            String Port = finalJsonObject.getString("Port");

                            Path = URL + ":" + Port;
                            Logger.e("###", "###################### ****************** ######################");
                            Logger.e("###", cID.substring(0, 3) + "-" + cID.substring(3, 6) + "-" + cID.substring(6, 12));
                            Logger.e("###", countryCode + "-" + companyCode);
                            Logger.e("###", "TAG = " + Tag);
                            Logger.e("###", "MQTT = " + Path);
                            Logger.e("###", "###################### ****************** ######################");
                            return Path;
                        }
                    }
                    // only the first MQTT entry is searched
                    return Path;
                }
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        // Reached when the text has no MQTT section or fails to parse; the empty result makes
        // message 4 treat any held broker address as different.
        return Path;
    }
}
