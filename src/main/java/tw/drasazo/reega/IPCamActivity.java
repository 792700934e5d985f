/*
 * Plays one camera entry of the selected register record through a loopback RTSP address, and
 * surrounds it with doorbell controls whose state comes from bridge replies. onCreate parses the
 * record's camera list into rtspURL, wires the layout for the current orientation, sets the
 * handler state to 1, posts timers 00 and 02 and sends the first bridge requests; the player is
 * created only when the texture surface becomes available. Requests leave through
 * HttpCommunityBridge under numeric command ids, and timer 00 drains the replies every 100 ms and
 * routes them by id to the record database and to showDO. Player results reach mResultReceiver on
 * the UI thread, where the first frame reveals the controls and a size report fits the view. Each
 * exit path hides the controls, shows a progress dialog and posts timer 07, which sets the handler
 * state to 2 and finishes the activity.
 */
package tw.drasazo.reega;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.os.ResultReceiver;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import com.tutk.proxy.pdvp2pclient;

import org.easydarwin.video.EasyPlayerClient;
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

/**
 * IP camera view with its intercom and door controls and its network bridges.
 *
 * Shows one RTSP camera stream taken from the current register record. The camera arrows step
 * through the record's camera entries, and in portrait the DO buttons drive three outputs (DO0
 * light, DO1 chime, DO2 locker) through the loopback HTTP bridge. The activity registers itself as
 * the listener of the video texture view.
 */
public class IPCamActivity extends Activity implements TextureView.SurfaceTextureListener {
    private static final boolean DEBUG_TIMER_EVENT = false;

    // Timer event ids, each with the action id that was last scheduled for it
    public static final int IPCamActivity_onTimer00SetEvent = 0;
    static int IPCamActivity_onTimer00SetEvent_ActionId;
    public static final int IPCamActivity_onTimer01SetEvent = 1;
    static int IPCamActivity_onTimer01SetEvent_ActionId;
    public static final int IPCamActivity_onTimer02SetEvent = 2;
    static int IPCamActivity_onTimer02SetEvent_ActionId;
    public static final int IPCamActivity_onTimer03SetEvent = 3;
    static int IPCamActivity_onTimer03SetEvent_ActionId;
    public static final int IPCamActivity_onTimer04SetEvent = 4;
    static int IPCamActivity_onTimer04SetEvent_ActionId;
    public static final int IPCamActivity_onTimer05SetEvent = 5;
    static int IPCamActivity_onTimer05SetEvent_ActionId;
    public static final int IPCamActivity_onTimer06SetEvent = 6;
    static int IPCamActivity_onTimer06SetEvent_ActionId;
    public static final int IPCamActivity_onTimer07SetEvent = 7;
    static int IPCamActivity_onTimer07SetEvent_ActionId;
    public static final int IPCamActivity_onTimer08SetEvent = 8;
    static int IPCamActivity_onTimer08SetEvent_ActionId;
    public static final int IPCamActivity_onTimer09SetEvent = 9;
    static int IPCamActivity_onTimer09SetEvent_ActionId;
    public static final int IPCamActivity_onTimer0ASetEvent = 10;
    static int IPCamActivity_onTimer0ASetEvent_ActionId;
    public static final int IPCamActivity_onTimer0BSetEvent = 11;
    static int IPCamActivity_onTimer0BSetEvent_ActionId;
    public static final int IPCamActivity_onTimer0CSetEvent = 12;
    static int IPCamActivity_onTimer0CSetEvent_ActionId;
    public static final int IPCamActivity_onTimer0DSetEvent = 13;
    static int IPCamActivity_onTimer0DSetEvent_ActionId;
    public static final int IPCamActivity_onTimer0ESetEvent = 14;
    static int IPCamActivity_onTimer0ESetEvent_ActionId;
    public static final int IPCamActivity_onTimer0FSetEvent = 15;
    static int IPCamActivity_onTimer0FSetEvent_ActionId;
    private final String tag = getClass().getName();
    /**
     * Same key that onCreate writes as a literal when it stores the software-codec choice taken
     * from SplashActivity.g_FFmpeg.
     */
    private static final String KEY_SW_CODEC = "use-sw-codec";


    public static final int SEND_OPTION_FALSE = 0;
    public static final int SEND_OPTION_TRUE = 1;


    /**
     * Title text of the portrait layout: it starts as the stored community name and is replaced
     * when a GetSystem reply reports a different CidName. The landscape branch does not look it
     * up, so the reply handler checks it for null.
     */
    TextView IPCamTitleName;
    /**
     * Bar the height of the status bar, built once by changeStatusBarColor and added to the decor
     * view; later calls only recolor it, so the decor never gets a second bar from that method.
     */
    View statusView;

    /**
     * Spinner over the stream area: shown at start and on each camera switch, hidden by the first
     * displayed frame, by a timeout or unsupported-stream result, and by each exit path before its
     * dialog appears.
     */
    ProgressBar progress_bar;

    /**
     * Vibrates for 200 ms after each successful setDO reply, together with sound 1; a failed reply
     * plays sound 2 and does not vibrate.
     */
    Vibrator mVirator;
    /**
     * Title bar whose background follows the status bar color; changeStatusBarColor, called from
     * the portrait branch alone, recolors it and leaves the bar colors untouched when the layout
     * has no title bar.
     */
    RelativeLayout title_layout;


    /**
     * File handed back by getOutputMediaFile for the capture being stored; storeImage resets it to
     * null before asking for a new one.
     */
    File pictureFile;
    File mediaFile;
    /**
     * Full path of the current capture: storage root, capture folder, community name, a dash,
     * camera name, an underscore and the timestamp. The same text is passed to the intercom or
     * camera log record.
     */
    String mImageName;
    String recPath;
    Button IPCamBack;
    /**
     * Snapshot button: hidden until the player reports the first frame and hidden again on camera
     * switch and exit, so a tap finds a displayed frame to grab.
     */
    Button capture;
    /**
     * Frame grabbed by the capture worker thread and read by timer 05 on the UI thread. A non-null
     * value means a store is still pending, which the tap handler treats as busy.
     */
    Bitmap aCapture;
    /**
     * True from a capture tap until its grab has been stored or came back empty.
     */
    volatile boolean bGrabbing;


    /**
     * Camera name label; debug builds append pdvp2pclient.TunnelType. It is rewritten on every
     * camera switch.
     */
    TextView ipcamName;
    /**
     * Placeholder image over the stream area, shown on timeout and on unsupported audio or video,
     * hidden again when loading starts or a frame is displayed.
     */
    ImageView no_ipcam;

    TextView qrscan_tv0;
    TextView qrscan_tv1;

    /**
     * opendoorDialog holds the unlock confirmation; ShowOpendoorDialog dismisses any earlier one
     * before building a new one, and onDestroy dismisses whatever is left.
     */
    public Dialog exitAppDialog, opendoorDialog;


    PowerManager pmx;


    /**
     * Camera arrows: each tap moves SplashActivity.IPCamGW_Index to the neighbouring entry that
     * has a URL, wrapping at both ends, and restarts the existing player on the new URL without
     * recreating the activity.
     */
    Button ipcam_forward;
    Button ipcam_backward;
    /**
     * Door button: a tap in portrait opens the unlock confirmation. Timer 01 shows it two seconds
     * after the first frame for doorbells whose DO2 stays unused, and the access reply hides it
     * again when DO2 turns out to be an output. Landscape hides it and attaches no listener.
     */
    Button unlock_btn;
    /**
     * Hang-up button, visible from the start so the session can be ended while the stream is still
     * loading; it runs the same exit sequence as the back key, tagged CUT-OFF.
     */
    Button cutoff;
    /**
     * Mute and hands-free buttons are looked up and hidden in both layouts and get no listener
     * here.
     */
    Button muteButton;
    Button handsfreeButton;


    //For door bell

    boolean isDoorBellDetect;
    /**
     * When false, timer 02 drives the panic indicator pair from bit 0 of DIStat. isDoorBellDetect
     * above plays the same part for the detect pair and bit 1; onCreate sets it true and a
     * four-character DI1 type not starting with 9 clears it.
     */
    boolean isDoorBellPanic;

    /**
     * Indicator pairs for DI0 and DI1: after a status reading exactly one button of each pair is
     * visible, off for a clear bit and on for a set bit. All four start hidden and are hidden
     * again on camera switch and exit; landscape leaves them null.
     */
    Button panic_di_off;
    Button panic_di_on;
    Button detect_di_off;
    Button detect_di_on;

    /**
     * This activity, stored in onCreate; toasts, dialogs, the layout inflater and the push-close
     * broadcast use it as their context.
     */
    public Context mContext;

    /**
     * Static so the static pref helpers below can reach it; it stays null until an instance has
     * run onCreate. GetIntReegaPref turns that case into 0, while the setters and
     * GetStringReegaPref need it set.
     */
    public static SharedPreferences mReegaPref;


    /**
     * Dialog shown by the no-argument ShowExitAppDialog; onDestroy dismisses the one held here.
     */
    CustomDialog customDialog;



    /**
     * True when the community id starts with one of two fixed prefixes. Doorbells request access
     * parameters on the first frame, poll DI status, may show the unlock button, and log captures
     * as intercom records instead of camera log records.
     */
    boolean isDoorBell;
    /**
     * True for a doorbell whose Cap text contains 13; such doorbells get the camera arrows like
     * non-doorbells, while other doorbells keep them hidden.
     */
    boolean bDoorBell_pro;
    /**
     * Must be true for the trigger guard buttons to be shown when the first frame arrives;
     * onCreate sets it false.
     */
    boolean bDoorBell_designated;
    /**
     * Designated text from the SubID 1 entry of the cached mobile list; emptied when this record's
     * SubID exceeds the number of its ';'-separated parts.
     */
    String Designated;
    /**
     * Inverted sense: true, the onCreate default, means DO2 is not a switchable output. showDO
     * receives the negation as inUse, and timer 01 shows the unlock button only while it is true.
     * A four-character DO2 type not starting with 9 clears it.
     */
    boolean isDoorBellLocker;
    /**
     * Same inverted sense for DO1: true means unused, and a four-character DO1 type not starting
     * with 9 clears it so showDO draws the chime buttons.
     */
    boolean isDoorBellChime;
    /**
     * Latch flags per output: true when the type's last two characters are 00. showDO then draws
     * an on/off pair and the first-frame callback hides the trigger buttons; false means a trigger
     * output with a guard button.
     */
    boolean isDoorBellLight_DoLatch;
    boolean isDoorBellChime_DoLatch;
    boolean isDoorBellLocker_DoLatch;
    /**
     * True from the first displayed frame until a camera switch or any exit. Access-parameter
     * replies, timer 01 and timer 02 touch controls only while it holds, so those do not redraw
     * controls over a stream that is loading or closing.
     */
    boolean bVisible;
    /**
     * Set by the first successful 877 or 888 reply. While false, each first-frame callback of a
     * doorbell asks again with 877; once true, later 888 replies are skipped and timer 02 may poll
     * DI status.
     */
    boolean bGetAccessParam;
    boolean bDIDOfromPdv410xStatus;
    /**
     * True when the DO0 type head is F0; showDO then hides every light button, and the first-frame
     * callback hides the light triggers.
     */
    boolean isDO0notUse;

    /**
     * DO0Name from the access reply, empty by default. A name that is not blank after trimming
     * selects the x buttons, which carry the name as their label; a blank one selects the plain
     * buttons.
     */
    String intercom_light_nickname;
    /**
     * Light buttons: off and on show the latch state without a name, offx and onx with it;
     * trigger_off and trigger_offx are the guards of a trigger output, and trigger is the button
     * that sends the pulse request after a guard tap.
     */
    Button intercom_light_off;
    Button intercom_light_offx;
    Button intercom_light_on;
    Button intercom_light_onx;
    Button intercom_light_trigger;
    Button intercom_light_trigger_off;
    Button intercom_light_trigger_offx;

    /**
     * DO1 nickname and buttons, laid out like the light set above and sending ids 880, 883 and
     * 886.
     */
    String intercom_chime_nickname;
    Button intercom_chime_off;
    Button intercom_chime_offx;
    Button intercom_chime_on;
    Button intercom_chime_onx;
    Button intercom_chime_trigger;
    Button intercom_chime_trigger_off;
    Button intercom_chime_trigger_offx;

    /**
     * DO2 nickname and buttons, laid out like the light set and sending ids 881, 884 and 887.
     */
    String intercom_locker_nickname;
    Button intercom_locker_off;
    Button intercom_locker_offx;
    Button intercom_locker_on;
    Button intercom_locker_onx;
    Button intercom_locker_trigger;
    Button intercom_locker_trigger_off;
    Button intercom_locker_trigger_offx;
    /**
     * 1 while a guard tap has armed that output's trigger button, 0 otherwise; reset on first
     * frame, camera switch, trigger send and exit.
     */
    int intercom_light_trigger_off_state;
    int intercom_chime_trigger_off_state;
    int intercom_locker_trigger_off_state;


    /**
     * Loopback URL of the current entry, rebuilt on each camera switch; onResume, startRending and
     * the switch handlers start the player with it.
     */
    private String rtspURL;
    /**
     * Video view; this activity is its surface listener, so the player is created when the surface
     * appears and dropped when it is destroyed.
     */
    private ZoomableTextureView mSurfaceView;
    String keepIP;
    /**
     * 1 when entry field 3 equals TCP exactly, 0 otherwise; it selects loopback port 55441 or
     * 55440 and passes 1 or 2 as the player's second start argument.
     */
    int UDPorTCP;

    /**
     * Community id and device type of the record, read once in onCreate; a camera switch changes
     * the entry, not the record, so they stay.
     */
    String CID;
    String DID;

    ImageView interconn_dummy;

    /**
     * Field 0 of the current entry; shown in the label, toasted on switch, and used in capture
     * file names and log records.
     */
    String IPCamName;


    /**
     * Player bound to the texture surface. The exit paths other than link loss, and surface
     * destruction, stop it and set it to null; onStop stops it but keeps it for onResume. Every
     * use checks for null.
     */
    private EasyPlayerClient mStreamRender;


    ScreenReceiver screenOffReceiver;


    TextView debug_text;

   /**
    * Receives player results; each orientation branch of onCreate builds its own with a Handler
    * created on the UI thread, so onReceiveResult runs there.
    */
   private ResultReceiver mResultReceiver;

    /**
     * Bridge instances handed out by the package getters near the end; within this class only
     * httpCommunityBridge is used directly.
     */
    private TcpProxyClientBridge tcpProxyClientBridge = new TcpProxyClientBridge();
    private TcpProxyIOTMClientBridge tcpProxyIOTMClientBridge = new TcpProxyIOTMClientBridge();
    private TcpClientBridge tcpClientBridge = new TcpClientBridge();
    private TcpProxyIOTMServerBridge tcpProxyIOTMServerBridge = new TcpProxyIOTMServerBridge();
    private TcpServerBridge tcpServerBridge = new TcpServerBridge();
    private TcpProxyServerBridge tcpProxyServerBridge = new TcpProxyServerBridge();
    private HttpCommunityBridge httpCommunityBridge = new HttpCommunityBridge();
    /**
     * Database helper for register, intercom and camera log records. onPause closes it, so readers
     * check registerRecords and call InitDB when it is null.
     */
    private GlobalShareFunction gsf = new GlobalShareFunction();

    /**
     * Exit progress dialog; the first exit call creates and shows it, later calls only relabel it.
     */
    ProgressDialog progressDialog;

    boolean progressBarFlag;
    /**
     * Camera entries: note1 of the current record split at @@ into at most 30 pieces. Each entry
     * is #-separated with the name in field 0, the transport in field 3 and the URL in field 4;
     * fields 1 and 2 are only logged.
     */
    String[] sub_total;
    /**
     * Milliseconds slept on the calling thread after each player stop, before the player is
     * restarted or dropped.
     */
    int iExitTimeOut = 300;
    /**
     * Tag of the exit path (BACK, CUT-OFF, EXIT, SCREEN-OFF or TUTK-LOST), appended to the
     * progress message in debug builds.
     */
    String sExitReasion;

    /**
     * UI-thread handler that runs the numbered timers; onDestroy sets it to null, so each post
     * checks it first.
     */
    public Handler mIPCamActivityHandler;
    int mIPCamActivityHandler_State;
    /**
     * Timer 02 ticks counted while the message service exists. It is never reset, not even on
     * camera switch, so the five-tick wait applies only to the start of the session.
     */
    int IPCamActivity_onTimer02SetEvent_count;
    /**
     * Set once the link has reported status 1; until then a down link does not end the session.
     */
    boolean bCheckTutk;
    /**
     * Surface size from onSurfaceTextureAvailable. The size callback fits video into this area
     * instead of the view's current size, which its own earlier layout changes may already have
     * shrunk.
     */
    int org_width;
    int org_height;

    public IPCamActivity() {
        // The handler is made with the activity, on the UI thread, as in the sibling screens. It
        // acts only in state 1: onDestroy sets 0 and timer 07 sets 2 before finish, and either
        // state drops every message, which ends the self-rescheduling timers.
        mIPCamActivityHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (mIPCamActivityHandler_State == 0) {
                    Logger.e(tag, "### IPCamActivity NULL ### " + mIPCamActivityHandler_State);
                    return;
                }
                else if (mIPCamActivityHandler_State == 2) {
                    Logger.e(tag, "### IPCamActivity PAUSE ### " + mIPCamActivityHandler_State);
                    return;
                }
                // Only timers 00, 01, 02, 05 and 07 have work; any other id is logged and ignored.
                switch (msg.what) {
                    // Timer 00 drains every queued bridge reply and re-arms itself at 100 ms.
                    case IPCamActivity_onTimer00SetEvent: {
                        if (httpCommunityBridge != null) {
                            // Loops while the bridge still returns a reply, so every reply waiting
                            // at this tick is handled before the timer re-arms.
                            while (httpCommunityBridge.RecvHttpCommunityBridgeData()) {
                                Logger.d("Timer 00 ReceiverEvent", "HttpCommunityBridge_cmdId   = " + HttpCommunityBridge.HttpCommunityBridge_cmdId);
                                Logger.d("Timer 00 ReceiverEvent", "HttpCommunityBridge_retData = " + HttpCommunityBridge.HttpCommunityBridge_retData);
                                // The try sits inside the loop: a reply that fails to parse is
                                // logged, and the next one is still read in the same tick.
                                try {
                                    // Each reply body must be a JSON object. For the setDO ids
                                    // data is read as text: a failed reply carries the message to
                                    // toast there, a successful one an object holding DO_Status.
                                    JSONObject jObject = new JSONObject(HttpCommunityBridge.HttpCommunityBridge_retData);
                                    switch (HttpCommunityBridge.HttpCommunityBridge_cmdId) {
                                        case 857: {    // GetSystem
                                            // A failed GetSystem leaves gGetNewSystem set and does
                                            // not chain the device-list request.
                                            if (jObject.getString("success").compareTo("true") != 0) {
                                                break;
                                            }
                                            // Each level may be an object or JSON text, so each is read as text.
                                            JSONObject object2 = new JSONObject(new JSONObject(jObject.getString("data")).getString("System"));
                                            String CidName = new JSONObject(object2.getString("Where")).getString("CidName");
                                            // onPause closes the database, so the records are
                                            // reloaded before the current one is read.
                                            if (gsf.registerRecords == null) {
                                                gsf.InitDB();
                                            }
                                            // Example: stored name A, reply CidName B:
                                            // RegisterRecord_UpdateCIDName is called with B under
                                            // the record's ids and the title shows B; equal names
                                            // change nothing.
                                            if (CidName.compareTo(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityName()) != 0) {
                                                gsf.RegisterRecord_UpdateCIDName(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID(),
                                                        gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID(),
                                                        gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getSubID(), CidName);
                                                if (IPCamTitleName != null) {
                                                    IPCamTitleName.setText(CidName);
                                                }
                                            }
                                            SplashActivity.gGetNewSystem = false;
                                            // Chains GetDeviceList only while gGetNewDevicelist is
                                            // still set; the MD5 check run from onCreate may
                                            // already have cleared it before this reply is read.
                                            if (SplashActivity.gGetNewDevicelist) {
                                                httpCommunityBridge.SendHttpCommunityBridgeMsg(860, "GetDeviceList", "http://127.0.0.1:8001/cloud/getDeviceList?");
                                            }
                                            break;
                                        }
                                        case 860: {    // GetDeviceList: the raw reply is kept with the record
                                            // An empty devicelist leaves the record as it was and
                                            // gGetNewDevicelist set, so a later GetSystem reply
                                            // would chain the request again.
                                            if (jObject.getJSONArray("devicelist").length() != 0) {
                                                if (gsf.registerRecords == null) {
                                                    gsf.InitDB();
                                                }
                                                gsf.RegisterRecord_UpdateDeviceList(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID(),
                                                        gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID(),
                                                        gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getSubID(),
                                                        HttpCommunityBridge.HttpCommunityBridge_retData);
                                                SplashActivity.gGetNewDevicelist = false;
                                            }
                                            break;
                                        }
                                        // A reply under 888 counts only until the access parameters are known.
                                        case 888:
                                            if (bGetAccessParam) {
                                                break;
                                            }
                                        // Example: HTTP_Community_QueryMobileList sends 877 and
                                        // then 888; the first successful one sets bGetAccessParam,
                                        // a later 888 is then skipped, and a later 877 is still
                                        // applied.
                                        case 877: {    // getAccessParam
                                            if (jObject.getString("success").compareTo("true") != 0) {
                                                break;
                                            }
                                            // data is read as text and parsed; an absent DO or DI
                                            // type key throws JSONException, which drops this
                                            // reply only.
                                            JSONObject oData = new JSONObject(jObject.getString("data"));
                                            String DO0Type = oData.getString("DO0Type");
                                            String DO1Type = oData.getString("DO1Type");
                                            String DO2Type = oData.getString("DO2Type");
                                            String DI0Type = oData.getString("DI0Type");
                                            String DI1Type = oData.getString("DI1Type");
                                            // Absent names become empty strings, which select the
                                            // plain buttons.
                                            intercom_light_nickname  = oData.optString("DO0Name", "");
                                            intercom_chime_nickname  = oData.optString("DO1Name", "");
                                            intercom_locker_nickname = oData.optString("DO2Name", "");
                                            Logger.d("####", "DO0Type = " + DO0Type + " DO1Type = " + DO1Type + " DO2Type = " + DO2Type + " DI0Type = " + DI0Type + " DI1Type = " + DI1Type);

                                            // A type is four characters: the head, then "00" for a latch or
                                            // anything else for a trigger. Head "F0" leaves DO0 unused; a
                                            // leading "9" leaves DO1 unused and keeps DO2 as the door lock.
                                            if (DO0Type.length() == 4) {
                                                // Example: F000 marks DO0 unused and not latched;
                                                // 0100 leaves it in use and latched because the tail
                                                // is 00; 0101 leaves it in use as a trigger. Types
                                                // of other lengths keep the earlier values.
                                                isDO0notUse = DO0Type.substring(0, 2).compareTo("F0") == 0;
                                                isDoorBellLight_DoLatch = !isDO0notUse && DO0Type.substring(2, 4).compareTo("00") == 0;
                                            }
                                            // A type of another length, or one starting with 9,
                                            // keeps the default true, so DO1 stays hidden.
                                            // Example: 1000 clears it and sets latch; 1001 clears
                                            // it and leaves a trigger.
                                            if (DO1Type.length() == 4 && DO1Type.substring(0, 1).compareTo("9") != 0) {
                                                isDoorBellChime = false;
                                                isDoorBellChime_DoLatch = DO1Type.substring(2, 4).compareTo("00") == 0;
                                            }
                                            // Same rule for DO2; keeping the default true is what
                                            // lets timer 01 show the unlock button instead of
                                            // locker buttons.
                                            if (DO2Type.length() == 4 && DO2Type.substring(0, 1).compareTo("9") != 0) {
                                                isDoorBellLocker = false;
                                                isDoorBellLocker_DoLatch = DO2Type.substring(2, 4).compareTo("00") == 0;
                                            }
                                            if (DI0Type.length() == 4 && DI0Type.substring(0, 1).compareTo("0") == 0) {
                                                isDoorBellPanic = false;
                                            }
                                            // Clearing isDoorBellDetect lets timer 02 show the
                                            // detect indicator pair.
                                            if (DI1Type.length() == 4 && DI1Type.substring(0, 1).compareTo("9") != 0) {
                                                isDoorBellDetect = false;
                                            }
                                            // Set before drawing, so a later 888 reply is skipped
                                            // and timer 02 may start polling DI status.
                                            bGetAccessParam = true;

                                            // Buttons are drawn only while the stream is shown,
                                            // each with value 0, the off state, until a setDO
                                            // reply reports DO_Status.
                                            if (bVisible) {
                                                showDO(intercom_light_off, intercom_light_on, intercom_light_offx, intercom_light_onx, intercom_light_trigger_off, intercom_light_trigger_offx,
                                                        intercom_light_nickname, !isDO0notUse, isDoorBellLight_DoLatch, 0);
                                                showDO(intercom_chime_off, intercom_chime_on, intercom_chime_offx, intercom_chime_onx, intercom_chime_trigger_off, intercom_chime_trigger_offx,
                                                        intercom_chime_nickname, !isDoorBellChime, isDoorBellChime_DoLatch, 0);
                                                showDO(intercom_locker_off, intercom_locker_on, intercom_locker_offx, intercom_locker_onx, intercom_locker_trigger_off, intercom_locker_trigger_offx,
                                                        intercom_locker_nickname, !isDoorBellLocker, isDoorBellLocker_DoLatch, 0);
                                                // A doorbell whose DO2 is an output loses the unlock
                                                // button that timer 01 may already have shown.
                                                if (unlock_btn != null && isDoorBell && !isDoorBellLocker) {
                                                    unlock_btn.setVisibility(View.INVISIBLE);
                                                }
                                            }
                                            break;
                                        }
                                        // setDO replies: 879-881 on, 882-884 off, 885-887 trigger, for DO0 light,
                                        // DO1 chime and DO2 locker.
                                        case 879: case 880: case 881: case 882: case 883: case 884: case 885: case 886: case 887: {
                                            int cmd = HttpCommunityBridge.HttpCommunityBridge_cmdId;
                                            // Example: 884 gives n = 5 % 3 = 2, the locker, and
                                            // index 5 in the tables below, the locker-off text;
                                            // 886 gives n = 1 and index 7.
                                            int n = (cmd - 879) % 3;
                                            // On failure the data field carries the message
                                            // toasted; the buttons keep the state the tap already
                                            // drew.
                                            if (jObject.getString("success").compareTo("true") != 0) {
                                                CustomToast.showToast(mContext, jObject.getString("data"), 4000);
                                                Effects.getInstance().playSound(2);
                                                break;
                                            }
                                            Effects.getInstance().playSound(1);
                                            if (mVirator != null) {
                                                mVirator.vibrate(200);
                                            }
                                            String nickname = n == 0 ? intercom_light_nickname : (n == 1 ? intercom_chime_nickname : intercom_locker_nickname);
                                            // Both tables are indexed by cmd - 879: three on
                                            // texts, three off texts, three trigger texts, each
                                            // group ordered DO0, DO1, DO2. named holds the texts
                                            // appended to the nickname.
                                            int[] plain = {R.string.str_main_admin_doorbell_do_latch_light_on, R.string.str_main_admin_doorbell_do_latch_chime_on, R.string.str_main_admin_doorbell_do_latch_locker_on,
                                                    R.string.str_main_admin_doorbell_do_latch_light_off, R.string.str_main_admin_doorbell_do_latch_chime_off, R.string.str_main_admin_doorbell_do_latch_locker_off,
                                                    R.string.str_main_admin_doorbell_do_type_light, R.string.str_main_admin_doorbell_do_type_chime, R.string.str_main_admin_doorbell_do_type_locker};
                                            int[] named = {R.string.str_main_admin_doorbell_do_latch_light_onx, R.string.str_main_admin_doorbell_do_latch_chime_onx, R.string.str_main_admin_doorbell_do_latch_locker_onx,
                                                    R.string.str_main_admin_doorbell_do_latch_light_offx, R.string.str_main_admin_doorbell_do_latch_chime_offx, R.string.str_main_admin_doorbell_do_latch_locker_offx,
                                                    R.string.str_main_admin_doorbell_do_type_lightx, R.string.str_main_admin_doorbell_do_type_chimex, R.string.str_main_admin_doorbell_do_type_lockerx};
                                            if (nickname.length() == 0) {
                                                CustomToastX.showToast(mContext, getResources().getString(plain[cmd - 879]), 4000);
                                            }
                                            else {
                                                CustomToastX.showToast(mContext, nickname + getResources().getString(named[cmd - 879]), 4000);
                                            }
                                            // Only on and off replies, ids up to 884, are read for
                                            // DO_Status; trigger replies leave the buttons as the
                                            // trigger tap left them.
                                            if (cmd <= 884) {
                                                // DO_Status is read as text and parsed as an array;
                                                // entry n becomes the value showDO compares with 0
                                                // to choose the off or the on button.
                                                int value = new JSONArray(new JSONObject(jObject.getString("data")).getString("DO_Status")).getInt(n);
                                                if (n == 0) {
                                                    showDO(intercom_light_off, intercom_light_on, intercom_light_offx, intercom_light_onx, intercom_light_trigger_off, intercom_light_trigger_offx,
                                                            intercom_light_nickname, !isDO0notUse, isDoorBellLight_DoLatch, value);
                                                }
                                                else if (n == 1) {
                                                    showDO(intercom_chime_off, intercom_chime_on, intercom_chime_offx, intercom_chime_onx, intercom_chime_trigger_off, intercom_chime_trigger_offx,
                                                            intercom_chime_nickname, !isDoorBellChime, isDoorBellChime_DoLatch, value);
                                                }
                                                else {
                                                    showDO(intercom_locker_off, intercom_locker_on, intercom_locker_offx, intercom_locker_onx, intercom_locker_trigger_off, intercom_locker_trigger_offx,
                                                            intercom_locker_nickname, !isDoorBellLocker, isDoorBellLocker_DoLatch, value);
                                                }
                                            }
                                            break;
                                        }
                                    }
                                }
                                catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        // Re-armed after draining, so polling continues every 100 ms until the
                        // state leaves 1.
                        Message msg0 = new Message();
                        msg0.what = IPCamActivity_onTimer00SetEvent;
                        if (mIPCamActivityHandler != null) {
                            mIPCamActivityHandler.sendMessageDelayed(msg0, 100);
                        }
                        break;
                    }
                    // Two seconds after the first frame: the door button of a doorbell whose DO2 is
                    // the door lock (not a locker output).
                    case IPCamActivity_onTimer01SetEvent: {
                        Logger.d(tag, "### IPCamActivity_onTimer01Set ###");
                        // bVisible makes a camera switch or exit within the two-second delay
                        // cancel the reveal.
                        if (bVisible && isDoorBell && isDoorBellLocker && unlock_btn != null) {
                            unlock_btn.setVisibility(View.VISIBLE);
                        }
                        break;
                    }
                    // Once a second: the tunnel link (an exit once it was up, is down now and five
                    // ticks have passed), then a doorbell's DI indicators from the device status.
                    case IPCamActivity_onTimer02SetEvent: {
                        Logger.d(tag, "### IPCamActivity_onTimer02Set ### " + IPCamActivity_onTimer02SetEvent_count + " - " + bCheckTutk);
                        if (SplashActivity.msgService_ipcam != null) {
                            // Counts only while the message service exists; with no service
                            // neither the link check nor DI polling runs, but the timer still
                            // re-arms.
                            IPCamActivity_onTimer02SetEvent_count++;
                            // Status 1 counts as link up; any other value counts as down.
                            if (SplashActivity.msgService_ipcam.Get_Tutk_Statu() == 1) {
                                bCheckTutk = true;
                            }
                            else if (bCheckTutk && IPCamActivity_onTimer02SetEvent_count >= 5) {
                                // Example: link up at tick 2 and down from tick 3: the exit waits
                                // until the count reaches 5 at tick 5. A link never reported up
                                // never triggers this exit.
                                sExitReasion = "TUTK-LOST";
                                Effects.getInstance().playSound(2);
                                if (progress_bar != null) {
                                    progress_bar.setVisibility(View.GONE);
                                }
                                // Uses the variant that shows no CustomDialog and leaves the
                                // player running; onStop and onDestroy stop it after finish.
                                ShowExitAppDialog(getResources().getString(R.string.str_main_connection_lost));
                                // Posts timer 07 after one second and skips the re-arm below, so
                                // link polling ends with this tick.
                                Message msg7 = new Message();
                                msg7.what = IPCamActivity_onTimer07SetEvent;
                                if (mIPCamActivityHandler != null) {
                                    mIPCamActivityHandler.sendMessageDelayed(msg7, 1000);
                                }
                                break;
                            }
                            // DI polling needs a doorbell, known access parameters and a shown
                            // stream.
                            if (isDoorBell && bGetAccessParam && bVisible) {
                                try {
                                    String status = SplashActivity.msgService_ipcam.Get_Pdv410xStatus();
                                    // An empty status means no reading yet, and the indicators
                                    // keep their state.
                                    if (status.length() != 0) {
                                        // Bit n of DIStat is DI n: DI0 panic, DI1 detect.
                                        int DIStat = Integer.valueOf(new JSONObject(new JSONObject(status).getString("data")).getString("DIStat"));
                                        // Example: DIStat 2 shows panic off, since bit 0 is clear,
                                        // and detect on, since bit 1 is set.
                                        if (!isDoorBellPanic && panic_di_off != null && panic_di_on != null) {
                                            panic_di_off.setVisibility((DIStat & 1) == 0 ? View.VISIBLE : View.INVISIBLE);
                                            panic_di_on.setVisibility((DIStat & 1) == 0 ? View.INVISIBLE : View.VISIBLE);
                                        }
                                        if (!isDoorBellDetect && detect_di_off != null && detect_di_on != null) {
                                            detect_di_off.setVisibility((DIStat & 2) == 0 ? View.VISIBLE : View.INVISIBLE);
                                            detect_di_on.setVisibility((DIStat & 2) == 0 ? View.INVISIBLE : View.VISIBLE);
                                        }
                                    }
                                }
                                catch (Exception e) {
                                    // Any parse failure of the status is logged, and polling goes
                                    // on at the next tick.
                                    e.printStackTrace();
                                }
                            }
                        }
                        // Re-armed at one second as long as the link has not been declared lost.
                        Message msg2 = new Message();
                        msg2.what = IPCamActivity_onTimer02SetEvent;
                        if (mIPCamActivityHandler != null) {
                            mIPCamActivityHandler.sendMessageDelayed(msg2, 1000);
                        }
                        break;
                    }
                    // Writes the frame the capture button grabbed, then frees the button.
                    case IPCamActivity_onTimer05SetEvent: {
                        Logger.d(tag, "### IPCamActivity_onTimer05Set ###");
                        // Runs on the UI thread, so the toast and the database writes inside
                        // getOutputMediaFile happen there; a failed store is only logged inside
                        // storeImage.
                        storeImage(aCapture);
                        // Both are cleared only after storing, which keeps the capture button busy
                        // until the file is written or has failed.
                        aCapture = null;
                        bGrabbing = false;
                        break;
                    }
                    // The last step of every exit path.
                    case IPCamActivity_onTimer07SetEvent: {
                        Logger.d(tag, "### IPCamActivity_onTimer07Set ###");
                        // Push shutdown needs TUTK_SHUTDOWN here and PUSH_ENGIN_CLOSE inside
                        // ClosePushEngin.
                        if (SplashActivity.TUTK_SHUTDOWN) {
                            ClosePushEngin();
                        }
                        mIPCamActivityHandler_State = 2;
                        // finish leads to onStop and onDestroy, which stop the player if the exit
                        // path left it running.
                        finish();
                        break;
                    }
                    default:
                        Logger.d(tag, "### IPCamActivity_onTimer" + msg.what + "Set ###");
                        break;
                }
            }
        };
    }

    /**
     * Shows one output's buttons: for a latch the off or on button (plain, or "x" with a
     * nickname) by its value, for a trigger the guard button; nothing when the output is unused.
     */
    private void showDO(Button off, Button on, Button offx, Button onx, Button trigger_off, Button trigger_offx,
                        String nickname, boolean inUse, boolean latch, int value) {
        // A name that is blank after trimming counts as none, the same test the click handlers
        // use.
        boolean x = nickname.trim().length() != 0;
        // Example: in use, latched, nickname Gate, value 1: only onx is visible, labeled Gate.
        // inUse false hides all six buttons whatever the other arguments are.
        if (off != null) {off.setVisibility(inUse && latch && !x && value == 0 ? View.VISIBLE : View.INVISIBLE);}
        if (on != null) {on.setVisibility(inUse && latch && !x && value != 0 ? View.VISIBLE : View.INVISIBLE);}
        if (offx != null) {offx.setVisibility(inUse && latch && x && value == 0 ? View.VISIBLE : View.INVISIBLE);}
        if (onx != null) {onx.setVisibility(inUse && latch && x && value != 0 ? View.VISIBLE : View.INVISIBLE);}
        // For a trigger output only a guard is shown; the trigger button is not among the
        // parameters and appears only after a guard tap.
        if (trigger_off != null) {trigger_off.setVisibility(inUse && !latch && !x ? View.VISIBLE : View.INVISIBLE);}
        if (trigger_offx != null) {
            trigger_offx.setText(nickname);
            trigger_offx.setVisibility(inUse && !latch && x ? View.VISIBLE : View.INVISIBLE);
        }
        // Labels are set even when hidden, so a click handler that later shows an x button shows
        // the current name.
        if (offx != null) {offx.setText(nickname);}
        if (onx != null) {onx.setText(nickname);}
    }


    /**
     * Order matters here: the record and camera entry are parsed first, window features are
     * requested before setContentView, the orientation branch wires views and listeners, and only
     * then is the handler state set to 1 and the timers posted, so no timer touches a view before
     * it is found. The cached mobile list is processed last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Reset on each creation so a recreated activity starts with controls hidden, DO0 assumed
        // in use and no nicknames.
        bVisible = false;
        isDO0notUse = false;

        intercom_light_nickname  = "";
        intercom_chime_nickname  = "";
        intercom_locker_nickname = "";

        isDoorBell = false;
        bDoorBell_pro = false;
        bDoorBell_designated = false;

        // True means not in use for DI1, DO2 and DO1 alike; the access reply clears them type by
        // type.
        isDoorBellDetect = true;
        isDoorBellLocker = true;
        isDoorBellChime  = true;

        keepIP = ReegaService.g_ReegaServiceIP;

        progressBarFlag = true;
        gsf.InitDB();
        // note1 holds the camera list; with limit 30, a 31st entry and beyond stay joined in the
        // last piece.
        sub_total = gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote1().split("@@", 30);
        // The saved index lives in SplashActivity and can outlive a shorter list: with two
        // entries, a saved index of 3 becomes 0.
        if (SplashActivity.IPCamGW_Index >= sub_total.length){
            SplashActivity.IPCamGW_Index = 0;
        }
        Logger.e("### IPCamActivity ###", "IPCamGW_InfoIPCam = " + sub_total[SplashActivity.IPCamGW_Index]);
        // Fields 0 to 4 are read next, so each entry needs at least five #-separated fields.
        String[] sub_ipcam = sub_total[SplashActivity.IPCamGW_Index].split("#", 30);

        Logger.d("### IPCAM List ###", "sub_ipcam[0] = " + sub_ipcam[0]);
        Logger.d("### IPCAM List ###", "sub_ipcam[1] = " + sub_ipcam[1]);
        Logger.d("### IPCAM List ###", "sub_ipcam[2] = " + sub_ipcam[2]);
        Logger.d("### IPCAM List ###", "sub_ipcam[3] = " + sub_ipcam[3]);
        Logger.d("### IPCAM List ###", "sub_ipcam[4] = " + sub_ipcam[4]);

        IPCamName =  sub_ipcam[0];
        // Example: an entry with transport TCP, credentials u:p and host path cam/live gives
        // UDPorTCP 1; u:p stays in front of the loopback port 55441 and cam/live becomes the path.
        if(sub_ipcam[3].compareTo("TCP")==0) {
            UDPorTCP = 1;
            if (sub_ipcam[4].contains("@")){
                String[] sub_ipcam_rtsp;
                sub_ipcam_rtsp = sub_ipcam[4].replace("rtsp://", "").split("@", 30);
                rtspURL = "rtsp://" + sub_ipcam_rtsp[0] + "@" + "127.0.0.1:55441/" + sub_ipcam_rtsp[1].replace("rtsp://", "");

            }
            else{
                rtspURL = "rtsp://127.0.0.1:55441/" + sub_ipcam[4].replace("rtsp://", "");
            }
        }
        else{
            // Any other transport text, including a lowercase tcp, takes port 55440, because
            // compareTo is case-sensitive.
            UDPorTCP = 0;
            if (sub_ipcam[4].contains("@")){
                String[] sub_ipcam_rtsp;
                sub_ipcam_rtsp = sub_ipcam[4].replace("rtsp://","").split("@", 30);
                rtspURL = "rtsp://" + sub_ipcam_rtsp[0] + "@" + "127.0.0.1:55440/" + sub_ipcam_rtsp[1].replace("rtsp://", "");

            }
            else{
                // Without credentials everything after the scheme becomes the path: host path
                // cam/live becomes the loopback port 55440 followed by /cam/live.
                rtspURL = "rtsp://127.0.0.1:55440/" + sub_ipcam[4].replace("rtsp://", "");
            }

        }
        CID = gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID();
        DID = gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getDeviceType();

        Logger.e("### IPCamActivity ###", "############ RTSP ############");
        Logger.e("### IPCamActivity ###", "registerRecordsIndex = " + SplashActivity.registerRecordsIndex );
        Logger.e("### IPCamActivity ###", "Community Name = " + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityName());
        Logger.e("### IPCamActivity ###", "      Name = " + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getDeviceName());
        Logger.e("### IPCamActivity ###", "Total IPCam = " + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote1());
        Logger.e("### IPCamActivity ###", "IPCamGW_InfoIPCam = " + SplashActivity.IPCamGW_InfoIPCam);
        Logger.e("### IPCamActivity ###", "IPCamGW_Index = " + SplashActivity.IPCamGW_Index);
        Logger.e("### IPCamActivity ###", "   rtspURL = " + rtspURL);
        Logger.e("### IPCamActivity ###", "   UDPorTCP = " + UDPorTCP);
        Logger.e("### IPCamActivity ###", "##################################");



        //  doorbell communities are recognised by their community id prefix
        if(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID().substring(0,5).compareTo("88692") == 0 ||
           gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID().substring(0,5).compareTo("88693") == 0){
            // Only these doorbells fetch access parameters on the first frame, poll DI status and
            // log captures as intercom records.
            isDoorBell = true;

            Logger.e("### IPCamActivity ###", "Cap = " + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCap());
            Logger.e("### IPCamActivity ###", "##################################");

            // Pro doorbells are treated like non-doorbells when the camera arrows are decided.
            if(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCap().contains("13")) {
                bDoorBell_pro = true;
            } else {
                bDoorBell_pro = false;
            }
        }

        mVirator = (Vibrator)getSystemService( VIBRATOR_SERVICE );


        gsf.RegisterRecord_UpdateToken(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID());

        mContext = this;

        // Stored in the default preferences under use-sw-codec before startRending creates the
        // player; g_FFmpeg 1 stores true, any other value false.
        if(SplashActivity.g_FFmpeg == 1){
            PreferenceManager.getDefaultSharedPreferences(mContext).edit()
                    .putBoolean("use-sw-codec", true).apply();
        }
        else{
            PreferenceManager.getDefaultSharedPreferences(mContext).edit()
                    .putBoolean("use-sw-codec", false).apply();
        }
        // The private ReegaPrefs file backs the static pref helpers.
        mReegaPref = getSharedPreferences("ReegaPrefs", MODE_PRIVATE);

        // Must come before setContentView, which Android requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Keeps the screen on while the window is shown, so the idle timeout does not end the
        // session through ScreenReceiver.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        pmx = (PowerManager) getSystemService(Context.POWER_SERVICE);

        // Portrait wires the full control set; the landscape branch further down wires the stream,
        // arrows, name, capture and hang-up.
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            setContentView(R.layout.activity_ipcam);

            title_layout = (RelativeLayout) findViewById(R.id.title_layout);

            ipcam_backward = (Button) findViewById(R.id.ipcam_backward);
            ipcam_forward = (Button) findViewById(R.id.ipcam_forward);
            title_layout = (RelativeLayout) findViewById(R.id.title_layout);

            debug_text = (TextView)findViewById(R.id.debug_text);
            if(debug_text != null){
                debug_text.setTypeface(SplashActivity.Roboto_Light);
            }
            // Debug builds show three service and tunnel addresses in the debug line; release
            // builds clear it.
            if (SplashActivity.DEBUG) {
                if(debug_text != null) {
                    debug_text.setText("M: " + ReegaService.g_ReegaServiceIP + "\n" + "P: " + SplashActivity.g_PortGoIP + "\n" + "T: " + SplashActivity.g_TutkIP);
                }
            }
            else {
                if(debug_text != null){
                    debug_text.setText("");
                }
            }

            // With one entry or none the arrows stay hidden and their listeners are never
            // attached.
            if(sub_total.length <= 1){
                ipcam_backward.setVisibility(View.INVISIBLE);
                ipcam_forward.setVisibility(View.INVISIBLE);
            }
            else{
                ipcam_backward.setVisibility(View.VISIBLE);
                ipcam_forward.setVisibility(View.VISIBLE);

                // Non-pro doorbells keep the arrows hidden even with several entries.
                if((!isDoorBell              ) ||
                   ( isDoorBell && bDoorBell_pro)) {

                    int countIPCam = 0;
                    String[] sub_ipcam_xx;
                    Logger.d("### IPCAM List ###", "countIPCam = " + countIPCam);
                    for(int i=0; i<sub_total.length; i++) {
                        sub_ipcam_xx = sub_total[i].split("#", 30);
                        Logger.d("### IPCAM List ###", "sub_ipcamxx[0] = " + sub_ipcam_xx[0]);
                        Logger.d("### IPCAM List ###", "sub_ipcamxx[1] = " + sub_ipcam_xx[1]);
                        Logger.d("### IPCAM List ###", "sub_ipcamxx[2] = " + sub_ipcam_xx[2]);
                        Logger.d("### IPCAM List ###", "sub_ipcamxx[3] = " + sub_ipcam_xx[3]);
                        Logger.d("### IPCAM List ###", "sub_ipcamxx[4] = " + sub_ipcam_xx[4]);
                        // Entries with an empty URL field are placeholders: they are not counted
                        // here, and the arrows step over them.
                        if(sub_ipcam_xx[4].length() != 0){
                            countIPCam++;
                        }
                    }
                    Logger.d("### IPCAM List ###", "countIPCam = " + countIPCam);

                    // Example: three entries, one without a URL: count 2, arrows shown; two
                    // entries with one URL: count 1, arrows hidden.
                    if(countIPCam <= 1){
                        ipcam_backward.setVisibility(View.INVISIBLE);
                        ipcam_forward.setVisibility(View.INVISIBLE);
                    }
                    else{
                        ipcam_backward.setVisibility(View.VISIBLE);
                        ipcam_forward.setVisibility(View.VISIBLE);
                    }

                }
                else{
                    ipcam_backward.setVisibility(View.INVISIBLE);
                    ipcam_forward.setVisibility(View.INVISIBLE);
                }

                // Steps back to the previous entry with a URL and restarts the existing player on
                // it without recreating the activity.
                ipcam_backward.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String[] sub_ipcam_xx;

                        //  get DB if necessary
                        if (gsf.registerRecords == null) {
                            gsf.InitDB();
                        }

                        // Visible arrows imply at least two entries with a URL, so this loop ends.
                        // Example: three entries at index 0: tries 2 first, then 1 if entry 2 has
                        // no URL.
                        do {
                            //  adjust ipcam index
                            if(SplashActivity.IPCamGW_Index == 0) {
                                SplashActivity.IPCamGW_Index = sub_total.length-1;
                            }
                            else {
                                SplashActivity.IPCamGW_Index-- ;
                            }

                            //  update global details
                            SplashActivity.IPCamGW_InfoIPCam = sub_total[SplashActivity.IPCamGW_Index];
                            Logger.e("### IPCamActivity ###", "IPCamGW_InfoIPCam = " + sub_total[SplashActivity.IPCamGW_Index]);

                            //  update local details
                            sub_ipcam_xx = sub_total[SplashActivity.IPCamGW_Index].split("#", 30);
                            Logger.d("### IPCAM List ###", "sub_ipcam[0] = " + sub_ipcam_xx[0]);
                            Logger.d("### IPCAM List ###", "sub_ipcam[1] = " + sub_ipcam_xx[1]);
                            Logger.d("### IPCAM List ###", "sub_ipcam[2] = " + sub_ipcam_xx[2]);
                            Logger.d("### IPCAM List ###", "sub_ipcam[3] = " + sub_ipcam_xx[3]);
                            Logger.d("### IPCAM List ###", "sub_ipcam[4] = " + sub_ipcam_xx[4]);
                        } while (sub_ipcam_xx[4].length() == 0);

                        // Same URL rule as onCreate: field 3 picks the port, and any credentials
                        // stay in front of it.
                        IPCamName =  sub_ipcam_xx[0];
                        if(sub_ipcam_xx[3].compareTo("TCP")==0) {
                            UDPorTCP = 1;
                            if (sub_ipcam_xx[4].contains("@")){
                                String[] sub_ipcam_rtsp;
                                sub_ipcam_rtsp = sub_ipcam_xx[4].replace("rtsp://", "").split("@", 30);
                                rtspURL = "rtsp://" + sub_ipcam_rtsp[0] + "@" + "127.0.0.1:55441/" + sub_ipcam_rtsp[1].replace("rtsp://", "");

                            }
                            else{
                                rtspURL = "rtsp://127.0.0.1:55441/" + sub_ipcam_xx[4].replace("rtsp://", "");
                            }
                        }
                        else{
                            UDPorTCP = 0;
                            if (sub_ipcam_xx[4].contains("@")){
                                String[] sub_ipcam_rtsp;
                                sub_ipcam_rtsp = sub_ipcam_xx[4].replace("rtsp://","").split("@", 30);
                                rtspURL = "rtsp://" + sub_ipcam_rtsp[0] + "@" + "127.0.0.1:55440/" + sub_ipcam_rtsp[1].replace("rtsp://", "");

                            }
                            else{
                                rtspURL = "rtsp://127.0.0.1:55440/" + sub_ipcam_xx[4].replace("rtsp://", "");
                            }

                        }

                        //  debug
                        Logger.e("### IPCamActivity ###", "############ RTSP ############");
                        Logger.e("### IPCamActivity ###", "registerRecordsIndex = " + SplashActivity.registerRecordsIndex );
                        Logger.e("### IPCamActivity ###", "Community Name = " + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityName());
                        Logger.e("### IPCamActivity ###", "      Name = " + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getDeviceName());
                        Logger.e("### IPCamActivity ###", "Total IPCam = " + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote1());
                        Logger.e("### IPCamActivity ###", "IPCamGW_InfoIPCam = " + SplashActivity.IPCamGW_InfoIPCam);
                        Logger.e("### IPCamActivity ###", "IPCamGW_Index = " + SplashActivity.IPCamGW_Index);
                        Logger.e("### IPCamActivity ###", "   rtspURL = " + rtspURL);
                        Logger.e("### IPCamActivity ###", "   UDPorTCP = " + UDPorTCP);
                        Logger.e("### IPCamActivity ###", "##################################");

                        //  update ipcam name
                        if(SplashActivity.DEBUG) {
                            // Debug builds append the tunnel type to the name.
                            ipcamName.setText(IPCamName + " - " + pdvp2pclient.TunnelType);
                        }
                        else {
                            ipcamName.setText(IPCamName);
                        }

                        //  play notice
                        CustomToast.showToast(IPCamActivity.this, IPCamName, 4000);
                        Effects.getInstance().playSound(1);

                        //  setup progress bar
                        no_ipcam.setVisibility(View.INVISIBLE);
                        // The switch is treated like a fresh open: capture hidden and spinner
                        // shown until the player reports the first frame of the new camera.
                        capture.setVisibility(View.INVISIBLE);
                        progress_bar.setVisibility(View.VISIBLE);
                        progressBarFlag = true;

                        // Clearing bVisible stops timers 01 and 02 and access-parameter replies
                        // from drawing controls over the loading stream.
                        bVisible = false;
                        intercom_light_trigger_off_state  = 0;
                        intercom_chime_trigger_off_state  = 0;
                        intercom_locker_trigger_off_state = 0;

                        // Every DI and DO control is hidden; the new first frame, timer 02 and
                        // later replies bring back what applies.
                        if(detect_di_off  != null) {detect_di_off.setVisibility(View.INVISIBLE);}
                        if(detect_di_on   != null) {detect_di_on.setVisibility(View.INVISIBLE);}

                        if(panic_di_off   != null) {panic_di_off.setVisibility(View.INVISIBLE);}
                        if(panic_di_on    != null) {panic_di_on.setVisibility(View.INVISIBLE);}


                        if(intercom_light_off  != null) {intercom_light_off.setVisibility(View.INVISIBLE);}
                        if(intercom_light_on   != null) {intercom_light_on.setVisibility(View.INVISIBLE);}
                        if(intercom_light_offx != null) {intercom_light_offx.setVisibility(View.INVISIBLE);}
                        if(intercom_light_onx  != null) {intercom_light_onx.setVisibility(View.INVISIBLE);}

                        if(intercom_light_trigger_off  != null) {intercom_light_trigger_off.setVisibility(View.INVISIBLE);}
                        if(intercom_light_trigger_offx != null) {intercom_light_trigger_offx.setVisibility(View.INVISIBLE);}
                        if(intercom_light_trigger      != null) {intercom_light_trigger.setVisibility(View.INVISIBLE);}

                        if(intercom_chime_off  != null) {intercom_chime_off.setVisibility(View.INVISIBLE);}
                        if(intercom_chime_on   != null) {intercom_chime_on.setVisibility(View.INVISIBLE);}
                        if(intercom_chime_offx != null) {intercom_chime_offx.setVisibility(View.INVISIBLE);}
                        if(intercom_chime_onx  != null) {intercom_chime_onx.setVisibility(View.INVISIBLE);}

                        if(intercom_chime_trigger_off  != null) {intercom_chime_trigger_off.setVisibility(View.INVISIBLE);}
                        if(intercom_chime_trigger_offx != null) {intercom_chime_trigger_offx.setVisibility(View.INVISIBLE);}
                        if(intercom_chime_trigger      != null) {intercom_chime_trigger.setVisibility(View.INVISIBLE);}

                        if(intercom_locker_off  != null) {intercom_locker_off.setVisibility(View.INVISIBLE);}
                        if(intercom_locker_on   != null) {intercom_locker_on.setVisibility(View.INVISIBLE);}
                        if(intercom_locker_offx != null) {intercom_locker_offx.setVisibility(View.INVISIBLE);}
                        if(intercom_locker_onx  != null) {intercom_locker_onx.setVisibility(View.INVISIBLE);}

                        if(intercom_locker_trigger_off  != null) {intercom_locker_trigger_off.setVisibility(View.INVISIBLE);}
                        if(intercom_locker_trigger_offx != null) {intercom_locker_trigger_offx.setVisibility(View.INVISIBLE);}
                        if(intercom_locker_trigger      != null) {intercom_locker_trigger.setVisibility(View.INVISIBLE);}

                        //  restart the stream on the newly selected camera
                        if (mStreamRender != null) {
                            // stop, a 300 ms sleep on the UI thread, then start on the same
                            // player. With no player yet nothing restarts, and the surface
                            // callback starts the new URL when the surface appears.
                            mStreamRender.stop();

                            try {
                                Thread.sleep(iExitTimeOut);
                            }
                            catch (InterruptedException e) {
                                e.printStackTrace();
                            }

                            // Second start argument 1 for TCP and 2 otherwise; the last argument
                            // is a folder under the external storage root on legacy storage and
                            // under DCIM otherwise.
                            if (UDPorTCP ==1) {
                                if(SplashActivity.isExternalStorageLegacy) {
                                    mStreamRender.start(rtspURL, 1, 1, 3, "", "", Environment.getExternalStorageDirectory().toString() + "/Renova/");
                                }
                                else{
                                    mStreamRender.start(rtspURL, 1, 1, 3, "", "", Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath() + "/Renova/");
                                }
                            }
                            else {
                                if(SplashActivity.isExternalStorageLegacy) {
                                    mStreamRender.start(rtspURL, 2, 1, 3, "", "", Environment.getExternalStorageDirectory().toString() + "/Renova/");
                                }
                                else{
                                    mStreamRender.start(rtspURL, 2, 1, 3, "", "", Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath() + "/Renova/");
                                }
                            }
                        }
                    }
                });

                // Mirror of the backward button that steps forward, wrapping from the last entry
                // to 0; example with three entries: index 2 goes to 0, or to 1 if entry 0 has no
                // URL.
                ipcam_forward.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String[] sub_ipcam_xx;

                        //  get DB if necessary
                        if (gsf.registerRecords == null) {
                            gsf.InitDB();
                        }

                        do {
                            //  adjust ipcam index
                            SplashActivity.IPCamGW_Index ++;
                            // Wraps past the end: with three entries, index 3 becomes 0.
                            if (SplashActivity.IPCamGW_Index >= sub_total.length) {
                                SplashActivity.IPCamGW_Index = 0;
                            }

                            //  update global details
                            SplashActivity.IPCamGW_InfoIPCam = sub_total[SplashActivity.IPCamGW_Index];
                            Logger.e("### IPCamActivity ###", "IPCamGW_InfoIPCam = " + sub_total[SplashActivity.IPCamGW_Index]);

                            //  update local details
                            sub_ipcam_xx = sub_total[SplashActivity.IPCamGW_Index].split("#", 30);
                            Logger.d("### IPCAM List ###", "sub_ipcam[0] = " + sub_ipcam_xx[0]);
                            Logger.d("### IPCAM List ###", "sub_ipcam[1] = " + sub_ipcam_xx[1]);
                            Logger.d("### IPCAM List ###", "sub_ipcam[2] = " + sub_ipcam_xx[2]);
                            Logger.d("### IPCAM List ###", "sub_ipcam[3] = " + sub_ipcam_xx[3]);
                            Logger.d("### IPCAM List ###", "sub_ipcam[4] = " + sub_ipcam_xx[4]);
                        } while (sub_ipcam_xx[4].length() == 0);

                        // Rebuilds name, transport and URL from the chosen entry exactly as
                        // onCreate does.
                        IPCamName =  sub_ipcam_xx[0];
                        if(sub_ipcam_xx[3].compareTo("TCP")==0) {
                            UDPorTCP = 1;
                            if (sub_ipcam_xx[4].contains("@")){
                                String[] sub_ipcam_rtsp;
                                sub_ipcam_rtsp = sub_ipcam_xx[4].replace("rtsp://", "").split("@", 30);
                                rtspURL = "rtsp://" + sub_ipcam_rtsp[0] + "@" + "127.0.0.1:55441/" + sub_ipcam_rtsp[1].replace("rtsp://", "");

                            }
                            else{
                                rtspURL = "rtsp://127.0.0.1:55441/" + sub_ipcam_xx[4].replace("rtsp://", "");
                            }
                        }
                        else{
                            UDPorTCP = 0;
                            if (sub_ipcam_xx[4].contains("@")){
                                String[] sub_ipcam_rtsp;
                                sub_ipcam_rtsp = sub_ipcam_xx[4].replace("rtsp://","").split("@", 30);
                                rtspURL = "rtsp://" + sub_ipcam_rtsp[0] + "@" + "127.0.0.1:55440/" + sub_ipcam_rtsp[1].replace("rtsp://", "");

                            }
                            else{
                                rtspURL = "rtsp://127.0.0.1:55440/" + sub_ipcam_xx[4].replace("rtsp://", "");
                            }

                        }

                        //  debug
                        Logger.e("### IPCamActivity ###", "############ RTSP ############");
                        Logger.e("### IPCamActivity ###", "registerRecordsIndex = " + SplashActivity.registerRecordsIndex );
                        Logger.e("### IPCamActivity ###", "Community Name = " + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityName());
                        Logger.e("### IPCamActivity ###", "      Name = " + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getDeviceName());
                        Logger.e("### IPCamActivity ###", "Total IPCam = " + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote1());
                        Logger.e("### IPCamActivity ###", "IPCamGW_InfoIPCam = " + SplashActivity.IPCamGW_InfoIPCam);
                        Logger.e("### IPCamActivity ###", "IPCamGW_Index = " + SplashActivity.IPCamGW_Index);
                        Logger.e("### IPCamActivity ###", "   rtspURL = " + rtspURL);
                        Logger.e("### IPCamActivity ###", "   UDPorTCP = " + UDPorTCP);
                        Logger.e("### IPCamActivity ###", "##################################");

                        //  update ipcam name
                        if(SplashActivity.DEBUG) {
                            ipcamName.setText(IPCamName + " - " + pdvp2pclient.TunnelType);
                        }
                        else {
                            ipcamName.setText(IPCamName);
                        }

                        //  play notice
                        CustomToast.showToast(IPCamActivity.this, IPCamName, 4000);
                        Effects.getInstance().playSound(1);

                        //  setup progress bar
                        no_ipcam.setVisibility(View.INVISIBLE);
                        capture.setVisibility(View.INVISIBLE);
                        progress_bar.setVisibility(View.VISIBLE);
                        progressBarFlag = true;

                        // As in the backward handler, the stream counts as hidden until the new
                        // first frame.
                        bVisible = false;
                        intercom_light_trigger_off_state  = 0;
                        intercom_chime_trigger_off_state  = 0;
                        intercom_locker_trigger_off_state = 0;

                        if(detect_di_off  != null) {detect_di_off.setVisibility(View.INVISIBLE);}
                        if(detect_di_on   != null) {detect_di_on.setVisibility(View.INVISIBLE);}

                        if(panic_di_off   != null) {panic_di_off.setVisibility(View.INVISIBLE);}
                        if(panic_di_on    != null) {panic_di_on.setVisibility(View.INVISIBLE);}


                        if(intercom_light_off  != null) {intercom_light_off.setVisibility(View.INVISIBLE);}
                        if(intercom_light_on   != null) {intercom_light_on.setVisibility(View.INVISIBLE);}
                        if(intercom_light_offx != null) {intercom_light_offx.setVisibility(View.INVISIBLE);}
                        if(intercom_light_onx  != null) {intercom_light_onx.setVisibility(View.INVISIBLE);}

                        if(intercom_light_trigger_off  != null) {intercom_light_trigger_off.setVisibility(View.INVISIBLE);}
                        if(intercom_light_trigger_offx != null) {intercom_light_trigger_offx.setVisibility(View.INVISIBLE);}
                        if(intercom_light_trigger      != null) {intercom_light_trigger.setVisibility(View.INVISIBLE);}

                        if(intercom_chime_off  != null) {intercom_chime_off.setVisibility(View.INVISIBLE);}
                        if(intercom_chime_on   != null) {intercom_chime_on.setVisibility(View.INVISIBLE);}
                        if(intercom_chime_offx != null) {intercom_chime_offx.setVisibility(View.INVISIBLE);}
                        if(intercom_chime_onx  != null) {intercom_chime_onx.setVisibility(View.INVISIBLE);}

                        if(intercom_chime_trigger_off  != null) {intercom_chime_trigger_off.setVisibility(View.INVISIBLE);}
                        if(intercom_chime_trigger_offx != null) {intercom_chime_trigger_offx.setVisibility(View.INVISIBLE);}
                        if(intercom_chime_trigger      != null) {intercom_chime_trigger.setVisibility(View.INVISIBLE);}

                        if(intercom_locker_off  != null) {intercom_locker_off.setVisibility(View.INVISIBLE);}
                        if(intercom_locker_on   != null) {intercom_locker_on.setVisibility(View.INVISIBLE);}
                        if(intercom_locker_offx != null) {intercom_locker_offx.setVisibility(View.INVISIBLE);}
                        if(intercom_locker_onx  != null) {intercom_locker_onx.setVisibility(View.INVISIBLE);}

                        if(intercom_locker_trigger_off  != null) {intercom_locker_trigger_off.setVisibility(View.INVISIBLE);}
                        if(intercom_locker_trigger_offx != null) {intercom_locker_trigger_offx.setVisibility(View.INVISIBLE);}
                        if(intercom_locker_trigger      != null) {intercom_locker_trigger.setVisibility(View.INVISIBLE);}

                        //  restart the stream on the newly selected camera
                        if (mStreamRender != null) {
                            // Same restart sequence as the backward handler: stop, sleep, start
                            // the new URL on the same player.
                            mStreamRender.stop();

                            try {
                                Thread.sleep(iExitTimeOut);
                            }
                            catch (InterruptedException e) {
                                e.printStackTrace();
                            }

                            if (UDPorTCP ==1) {
                                if(SplashActivity.isExternalStorageLegacy) {
                                    mStreamRender.start(rtspURL, 1, 1, 3, "", "", Environment.getExternalStorageDirectory().toString() + "/Renova/");
                                }
                                else{
                                    mStreamRender.start(rtspURL, 1, 1, 3, "", "", Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath() + "/Renova/");
                                }
                            }
                            else {
                                if(SplashActivity.isExternalStorageLegacy) {
                                    mStreamRender.start(rtspURL, 2, 1, 3, "", "", Environment.getExternalStorageDirectory().toString() + "/Renova/");
                                }
                                else{
                                    mStreamRender.start(rtspURL, 2, 1, 3, "", "", Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath() + "/Renova/");
                                }
                            }
                        }
                    }
                });


            }

            // Portrait-only title views: back button, community title and camera label.
            IPCamBack         = (Button) findViewById(R.id.IPCamBack);
            IPCamTitleName    = (TextView) findViewById(R.id.IPCamTitleName);
            ipcamName         = (TextView) findViewById(R.id.ipcamName);
            IPCamTitleName.setTypeface(SplashActivity.Roboto_Light);
            // Starts with the stored community name; a GetSystem reply with another CidName
            // replaces it.
            IPCamTitleName.setText(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityName());
            ipcamName.setTypeface(SplashActivity.Roboto_Light);
            if(SplashActivity.DEBUG) {
                ipcamName.setText(IPCamName + " - " + pdvp2pclient.TunnelType);
            }
            else {
                ipcamName.setText(IPCamName);
            }
            IPCamBack.setVisibility(View.VISIBLE);
            // Back button of the title bar: the same exit as the hardware back key, tagged BACK.
            IPCamBack.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (progress_bar != null){
                        progress_bar.setVisibility(View.GONE);
                    }

                    sExitReasion = "BACK";
                    // ShowExitAppDialog stops and clears the player itself, so the block below
                    // normally finds it null.
                    ShowExitAppDialog();

                    if (mStreamRender != null) {
                        mStreamRender.stop();
                        try {
                            Thread.sleep(iExitTimeOut);
                        }
                        catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        mStreamRender = null;
                    }

                    // Timer 07 finishes the activity one second later.
                    Message msg   = new Message();
                    msg.what      = 7;
                    if(null != mIPCamActivityHandler){
                        mIPCamActivityHandler.sendMessageDelayed(msg,1000);
                    }
                }
            });

            detect_di_off = (Button)findViewById(R.id.detect_di_off);
            detect_di_on  = (Button)findViewById(R.id.detect_di_on);

            panic_di_off = (Button)findViewById(R.id.panic_di_off);
            panic_di_on  = (Button)findViewById(R.id.panic_di_on);

            // Indicators start hidden until timer 02 has a reading for a doorbell.
            if(detect_di_off != null) {detect_di_off.setVisibility(View.INVISIBLE);}
            if(detect_di_on  != null) {detect_di_on.setVisibility(View.INVISIBLE);}

            if(panic_di_off != null) {panic_di_off.setVisibility(View.INVISIBLE);}
            if(panic_di_on  != null) {panic_di_on.setVisibility(View.INVISIBLE);}


            intercom_light_off  = (Button)findViewById(R.id.intercom_light_off);
            intercom_light_on   = (Button)findViewById(R.id.intercom_light_on);
            intercom_light_offx = (Button)findViewById(R.id.intercom_light_offx);
            intercom_light_onx  = (Button)findViewById(R.id.intercom_light_onx);
            intercom_light_trigger_off  = (Button)findViewById(R.id.intercom_light_trigger_off);
            intercom_light_trigger_offx = (Button)findViewById(R.id.intercom_light_trigger_offx);
            intercom_light_trigger      = (Button)findViewById(R.id.intercom_light_trigger);

            // Every light button starts hidden; showDO picks the one to show once access
            // parameters arrive.
            if(intercom_light_off  != null) {intercom_light_off.setVisibility(View.INVISIBLE);}
            if(intercom_light_on   != null) {intercom_light_on.setVisibility(View.INVISIBLE);}
            if(intercom_light_offx != null) {intercom_light_offx.setVisibility(View.INVISIBLE);}
            if(intercom_light_onx  != null) {intercom_light_onx.setVisibility(View.INVISIBLE);}

            if(intercom_light_trigger_off  != null) {intercom_light_trigger_off.setVisibility(View.INVISIBLE);}
            if(intercom_light_trigger_offx != null) {intercom_light_trigger_offx.setVisibility(View.INVISIBLE);}
            if(intercom_light_trigger      != null) {intercom_light_trigger.setVisibility(View.INVISIBLE);}

            // Named buttons scroll long nicknames as a single-line marquee; setSelected(true) lets
            // the marquee run without the button having focus.
            if(intercom_light_offx != null) {intercom_light_offx.setEllipsize(TextUtils.TruncateAt.MARQUEE);}
            if(intercom_light_offx != null) {intercom_light_offx.setSelected(true);}
            if(intercom_light_offx != null) {intercom_light_offx.setSingleLine(true);}

            if(intercom_light_onx  != null) {intercom_light_onx.setEllipsize(TextUtils.TruncateAt.MARQUEE);}
            if(intercom_light_onx  != null) {intercom_light_onx.setSelected(true);}
            if(intercom_light_onx  != null) {intercom_light_onx.setSingleLine(true);}

            if(intercom_light_trigger_offx != null) {intercom_light_trigger_offx.setEllipsize(TextUtils.TruncateAt.MARQUEE);}
            if(intercom_light_trigger_offx != null) {intercom_light_trigger_offx.setSelected(true);}
            if(intercom_light_trigger_offx != null) {intercom_light_trigger_offx.setSingleLine(true);}


            intercom_chime_off  = (Button)findViewById(R.id.intercom_chime_off);
            intercom_chime_on   = (Button)findViewById(R.id.intercom_chime_on);
            intercom_chime_offx = (Button)findViewById(R.id.intercom_chime_offx);
            intercom_chime_onx  = (Button)findViewById(R.id.intercom_chime_onx);
            intercom_chime_trigger_off  = (Button)findViewById(R.id.intercom_chime_trigger_off);
            intercom_chime_trigger_offx = (Button)findViewById(R.id.intercom_chime_trigger_offx);
            intercom_chime_trigger      = (Button)findViewById(R.id.intercom_chime_trigger);

            if(intercom_chime_off  != null) {intercom_chime_off.setVisibility(View.INVISIBLE);}
            if(intercom_chime_on   != null) {intercom_chime_on.setVisibility(View.INVISIBLE);}
            if(intercom_chime_offx != null) {intercom_chime_offx.setVisibility(View.INVISIBLE);}
            if(intercom_chime_onx  != null) {intercom_chime_onx.setVisibility(View.INVISIBLE);}
            if(intercom_chime_trigger_off  != null) {intercom_chime_trigger_off.setVisibility(View.INVISIBLE);}
            if(intercom_chime_trigger_offx != null) {intercom_chime_trigger_offx.setVisibility(View.INVISIBLE);}
            if(intercom_chime_trigger      != null) {intercom_chime_trigger.setVisibility(View.INVISIBLE);}

            // Chime named buttons get the same marquee setup as the light ones.
            if(intercom_chime_offx != null) {intercom_chime_offx.setEllipsize(TextUtils.TruncateAt.MARQUEE);}
            if(intercom_chime_offx != null) {intercom_chime_offx.setSelected(true);}
            if(intercom_chime_offx != null) {intercom_chime_offx.setSingleLine(true);}

            if(intercom_chime_onx  != null) {intercom_chime_onx.setEllipsize(TextUtils.TruncateAt.MARQUEE);}
            if(intercom_chime_onx  != null) {intercom_chime_onx.setSelected(true);}
            if(intercom_chime_onx  != null) {intercom_chime_onx.setSingleLine(true);}

            if(intercom_chime_trigger_offx != null) {intercom_chime_trigger_offx.setEllipsize(TextUtils.TruncateAt.MARQUEE);}
            if(intercom_chime_trigger_offx != null) {intercom_chime_trigger_offx.setSelected(true);}
            if(intercom_chime_trigger_offx != null) {intercom_chime_trigger_offx.setSingleLine(true);}


            intercom_locker_off  = (Button)findViewById(R.id.intercom_locker_off);
            intercom_locker_on   = (Button)findViewById(R.id.intercom_locker_on);
            intercom_locker_offx = (Button)findViewById(R.id.intercom_locker_offx);
            intercom_locker_onx  = (Button)findViewById(R.id.intercom_locker_onx);
            intercom_locker_trigger_off  = (Button)findViewById(R.id.intercom_locker_trigger_off);
            intercom_locker_trigger_offx = (Button)findViewById(R.id.intercom_locker_trigger_offx);
            intercom_locker_trigger      = (Button)findViewById(R.id.intercom_locker_trigger);

            if(intercom_locker_off  != null) {intercom_locker_off.setVisibility(View.INVISIBLE);}
            if(intercom_locker_on   != null) {intercom_locker_on.setVisibility(View.INVISIBLE);}
            if(intercom_locker_offx != null) {intercom_locker_offx.setVisibility(View.INVISIBLE);}
            if(intercom_locker_onx  != null) {intercom_locker_onx.setVisibility(View.INVISIBLE);}
            if(intercom_locker_trigger_off  != null) {intercom_locker_trigger_off.setVisibility(View.INVISIBLE);}
            if(intercom_locker_trigger_offx != null) {intercom_locker_trigger_offx.setVisibility(View.INVISIBLE);}
            if(intercom_locker_trigger      != null) {intercom_locker_trigger.setVisibility(View.INVISIBLE);}

            // Locker named buttons get the same marquee setup as the light ones.
            if(intercom_locker_offx != null) {intercom_locker_offx.setEllipsize(TextUtils.TruncateAt.MARQUEE);}
            if(intercom_locker_offx != null) {intercom_locker_offx.setSelected(true);}
            if(intercom_locker_offx != null) {intercom_locker_offx.setSingleLine(true);}

            if(intercom_locker_onx  != null) {intercom_locker_onx.setEllipsize(TextUtils.TruncateAt.MARQUEE);}
            if(intercom_locker_onx  != null) {intercom_locker_onx.setSelected(true);}
            if(intercom_locker_onx  != null) {intercom_locker_onx.setSingleLine(true);}

            if(intercom_locker_trigger_offx != null) {intercom_locker_trigger_offx.setEllipsize(TextUtils.TruncateAt.MARQUEE);}
            if(intercom_locker_trigger_offx != null) {intercom_locker_trigger_offx.setSelected(true);}
            if(intercom_locker_trigger_offx != null) {intercom_locker_trigger_offx.setSingleLine(true);}



         // Latched light, off state shown: the tap draws the on state at once, plain or named by
         // nickname, and sends DO0=1 as id 879; the 879 reply redraws from DO_Status and toasts.
         if(intercom_light_off != null) {
             intercom_light_off.setOnClickListener(new Button.OnClickListener() {
                 @Override
                 public void onClick(View v) {
                     // A nickname blank after trimming picks the plain pair, the same test showDO
                     // uses.
                     if(intercom_light_nickname.trim().length() == 0) {
                         if (intercom_light_off != null) {
                             intercom_light_off.setVisibility(View.INVISIBLE);
                         }
                         if (intercom_light_on != null) {
                             intercom_light_on.setVisibility(View.VISIBLE);
                         }
                         if (intercom_light_offx != null) {
                             intercom_light_offx.setVisibility(View.INVISIBLE);
                         }
                         if (intercom_light_onx != null) {
                             intercom_light_onx.setVisibility(View.INVISIBLE);
                         }
                     }
                     else {
                         if (intercom_light_off != null) {
                             intercom_light_off.setVisibility(View.INVISIBLE);
                         }
                         if (intercom_light_on != null) {
                             intercom_light_on.setVisibility(View.INVISIBLE);
                         }
                         if (intercom_light_offx != null) {
                             intercom_light_offx.setVisibility(View.INVISIBLE);
                         }
                         if (intercom_light_onx != null) {
                             intercom_light_onx.setVisibility(View.VISIBLE);
                         }
                     }
                    // onPause may have closed the database, so the records are reloaded before the
                    // URL is built.
                    if (gsf.registerRecords == null) {
                        gsf.InitDB();
                    }
                    // The query carries community id, ID, SubID and the record's ECard as
                    // TimeStamp; the same four values appear in each setDO and getAccessParam
                    // request.
                    httpCommunityBridge.SendHttpCommunityBridgeMsg(879, "SetDO_Light_ON", "http://127.0.0.1:8001/cloud/setDO?CID=" + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID() +
                            "&ID=" + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID() + "&SubID=" + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getSubID() + "&TimeStamp=" + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getECard() + "&DO0=1");
                 }
             });
         }
         // Light shown on: the tap draws the off state and sends DO0=0 as id 882. A failed reply
         // only toasts, so the drawn state stays.
         if(intercom_light_on != null) {
             intercom_light_on.setOnClickListener(new Button.OnClickListener() {
                 @Override
                 public void onClick(View v) {
                     if(intercom_light_nickname.trim().length() == 0) {
                         if (intercom_light_off != null) {
                             intercom_light_off.setVisibility(View.VISIBLE);
                         }
                         if (intercom_light_on != null) {
                             intercom_light_on.setVisibility(View.INVISIBLE);
                         }
                         if (intercom_light_offx != null) {
                             intercom_light_offx.setVisibility(View.INVISIBLE);
                         }
                         if (intercom_light_onx != null) {
                             intercom_light_onx.setVisibility(View.INVISIBLE);
                         }
                     }
                     else {
                         if (intercom_light_off != null) {
                             intercom_light_off.setVisibility(View.INVISIBLE);
                         }
                         if (intercom_light_on != null) {
                             intercom_light_on.setVisibility(View.INVISIBLE);
                         }
                         if (intercom_light_offx != null) {
                             intercom_light_offx.setVisibility(View.VISIBLE);
                         }
                         if (intercom_light_onx != null) {
                             intercom_light_onx.setVisibility(View.INVISIBLE);
                         }
                     }
                    if (gsf.registerRecords == null) {
                        gsf.InitDB();
                    }
                    httpCommunityBridge.SendHttpCommunityBridgeMsg(882, "SetDO_Light_OFF", "http://127.0.0.1:8001/cloud/setDO?CID=" + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID() +
                            "&ID=" + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID() + "&SubID=" + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getSubID() + "&TimeStamp=" + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getECard() + "&DO0=0");
                 }
             });
         }
         // Named twin of the off-state button: same drawing rule, same 879 request.
         if(intercom_light_offx != null) {
             intercom_light_offx.setOnClickListener(new Button.OnClickListener() {
                 @Override
                 public void onClick(View v) {
                     if(intercom_light_nickname.trim().length() == 0) {
                         if (intercom_light_off != null) {
                             intercom_light_off.setVisibility(View.INVISIBLE);
                         }
                         if (intercom_light_on != null) {
                             intercom_light_on.setVisibility(View.VISIBLE);
                         }
                         if (intercom_light_offx != null) {
                             intercom_light_offx.setVisibility(View.INVISIBLE);
                         }
                         if (intercom_light_onx != null) {
                             intercom_light_onx.setVisibility(View.INVISIBLE);
                         }
                     }
                     else {
                         if (intercom_light_off != null) {
                             intercom_light_off.setVisibility(View.INVISIBLE);
                         }
                         if (intercom_light_on != null) {
                             intercom_light_on.setVisibility(View.INVISIBLE);
                         }
                         if (intercom_light_offx != null) {
                             intercom_light_offx.setVisibility(View.INVISIBLE);
                         }
                         if (intercom_light_onx != null) {
                             intercom_light_onx.setVisibility(View.VISIBLE);
                         }
                     }
                    if (gsf.registerRecords == null) {
                        gsf.InitDB();
                    }
                    httpCommunityBridge.SendHttpCommunityBridgeMsg(879, "SetDO_Light_ON", "http://127.0.0.1:8001/cloud/setDO?CID=" + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID() +
                            "&ID=" + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID() + "&SubID=" + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getSubID() + "&TimeStamp=" + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getECard() + "&DO0=1");
                 }
             });
         }
         // Named twin of the on-state button: draws the off state and sends 882.
         if(intercom_light_onx != null) {
             intercom_light_onx.setOnClickListener(new Button.OnClickListener() {
                 @Override
                 public void onClick(View v) {
                     if(intercom_light_nickname.trim().length() == 0) {
                         if (intercom_light_off != null) {
                             intercom_light_off.setVisibility(View.VISIBLE);
                         }
                         if (intercom_light_on != null) {
                             intercom_light_on.setVisibility(View.INVISIBLE);
                         }
                         if (intercom_light_offx != null) {
                             intercom_light_offx.setVisibility(View.INVISIBLE);
                         }
                         if (intercom_light_onx != null) {
                             intercom_light_onx.setVisibility(View.INVISIBLE);
                         }
                     }
                     else {
                         if (intercom_light_off != null) {
                             intercom_light_off.setVisibility(View.INVISIBLE);
                         }
                         if (intercom_light_on != null) {
                             intercom_light_on.setVisibility(View.INVISIBLE);
                         }
                         if (intercom_light_offx != null) {
                             intercom_light_offx.setVisibility(View.VISIBLE);
                         }
                         if (intercom_light_onx != null) {
                             intercom_light_onx.setVisibility(View.INVISIBLE);
                         }
                     }
                    if (gsf.registerRecords == null) {
                        gsf.InitDB();
                    }
                    httpCommunityBridge.SendHttpCommunityBridgeMsg(882, "SetDO_Light_OFF", "http://127.0.0.1:8001/cloud/setDO?CID=" + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID() +
                            "&ID=" + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID() + "&SubID=" + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getSubID() + "&TimeStamp=" + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getECard() + "&DO0=0");
                 }
             });
         }

         // First tap of a trigger output: swaps the guard for the trigger button and toasts a
         // confirmation; no request goes out yet.
         if(intercom_light_trigger_off != null) {
             intercom_light_trigger_off.setOnClickListener(new Button.OnClickListener() {
                 @Override
                 public void onClick(View v) {
                     if (intercom_light_trigger != null) {
                         intercom_light_trigger.setVisibility(View.VISIBLE);
                     }
                     if (intercom_light_trigger_off != null) {
                         intercom_light_trigger_off.setVisibility(View.INVISIBLE);
                     }
                     if (intercom_light_trigger_offx != null) {
                         intercom_light_trigger_offx.setVisibility(View.INVISIBLE);
                     }

                     // Marks the light trigger as armed until the trigger is sent or the controls
                     // are reset.
                     intercom_light_trigger_off_state = 1;

                     Effects.getInstance().playSound(1);
                     CustomToastX.showToast(mContext, getResources().getString(R.string.str_main_admin_doorbell_do_confirm), 2000);
                 }
             });
         }
         // Named guard: same arming step as the plain guard.
         if(intercom_light_trigger_offx != null) {
             intercom_light_trigger_offx.setOnClickListener(new Button.OnClickListener() {
                 @Override
                 public void onClick(View v) {
                     if (intercom_light_trigger != null) {
                         intercom_light_trigger.setVisibility(View.VISIBLE);
                     }
                     if (intercom_light_trigger_off != null) {
                         intercom_light_trigger_off.setVisibility(View.INVISIBLE);
                     }
                     if (intercom_light_trigger_offx != null) {
                         intercom_light_trigger_offx.setVisibility(View.INVISIBLE);
                     }

                     intercom_light_trigger_off_state = 1;

                     Effects.getInstance().playSound(1);
                     CustomToastX.showToast(mContext, getResources().getString(R.string.str_main_admin_doorbell_do_confirm), 2000);
                 }
             });
         }
         // Second tap: restores the guard, plain or named, hides the trigger button and sends
         // DO0=1 as id 885; the 885 reply only toasts, vibrates and plays a sound.
         if(intercom_light_trigger != null) {
             intercom_light_trigger.setOnClickListener(new Button.OnClickListener() {
                 @Override
                 public void onClick(View v) {
                     if(intercom_light_nickname.trim().length() == 0) {
                         if (intercom_light_trigger_off != null) {
                             intercom_light_trigger_off.setVisibility(View.VISIBLE);
                         }
                         if (intercom_light_trigger_offx != null) {
                             intercom_light_trigger_offx.setVisibility(View.INVISIBLE);
                         }
                     }
                     else {
                         if (intercom_light_trigger_off != null) {
                             intercom_light_trigger_off.setVisibility(View.INVISIBLE);
                         }
                         if (intercom_light_trigger_offx != null) {
                             intercom_light_trigger_offx.setVisibility(View.VISIBLE);
                         }
                     }
                     if (intercom_light_trigger != null) {
                         intercom_light_trigger.setVisibility(View.INVISIBLE);
                     }

                     intercom_light_trigger_off_state = 0;

                    if (gsf.registerRecords == null) {
                        gsf.InitDB();
                    }
                    httpCommunityBridge.SendHttpCommunityBridgeMsg(885, "SetDO_Trigger_Light", "http://127.0.0.1:8001/cloud/setDO?CID=" + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID() +
                            "&ID=" + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID() + "&SubID=" + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getSubID() + "&TimeStamp=" + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getECard() + "&DO0=1");
                 }
             });
         }


         // Chime counterpart of the light off-state button: draws on and sends DO1=1 as id 880.
         if(intercom_chime_off != null) {
             intercom_chime_off.setOnClickListener(new Button.OnClickListener() {
                 @Override
                 public void onClick(View v) {
                     if(intercom_chime_nickname.trim().length() == 0) {
                         if (intercom_chime_off != null) {
                             intercom_chime_off.setVisibility(View.INVISIBLE);
                         }
                         if (intercom_chime_on != null) {
                             intercom_chime_on.setVisibility(View.VISIBLE);
                         }
                         if (intercom_chime_offx != null) {
                             intercom_chime_offx.setVisibility(View.INVISIBLE);
                         }
                         if (intercom_chime_onx != null) {
                             intercom_chime_onx.setVisibility(View.INVISIBLE);
                         }
                     }
                     else {
                         if (intercom_chime_off != null) {
                             intercom_chime_off.setVisibility(View.INVISIBLE);
                         }
                         if (intercom_chime_on != null) {
                             intercom_chime_on.setVisibility(View.INVISIBLE);
                         }
                         if (intercom_chime_offx != null) {
                             intercom_chime_offx.setVisibility(View.INVISIBLE);
                         }
                         if (intercom_chime_onx != null) {
                             intercom_chime_onx.setVisibility(View.VISIBLE);
                         }
                     }
                    if (gsf.registerRecords == null) {
                        gsf.InitDB();
                    }
                    httpCommunityBridge.SendHttpCommunityBridgeMsg(880, "SetDO_Chime_ON", "http://127.0.0.1:8001/cloud/setDO?CID=" + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID() +
                            "&ID=" + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID() + "&SubID=" + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getSubID() + "&TimeStamp=" + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getECard() + "&DO1=1");
                 }
             });
         }
         // Draws the chime off state and sends DO1=0 as id 883.
         if(intercom_chime_on != null) {
             intercom_chime_on.setOnClickListener(new Button.OnClickListener() {
                 @Override
                 public void onClick(View v) {
                     if(intercom_chime_nickname.trim().length() == 0) {
                         if (intercom_chime_off != null) {
                             intercom_chime_off.setVisibility(View.VISIBLE);
                         }
                         if (intercom_chime_on != null) {
                             intercom_chime_on.setVisibility(View.INVISIBLE);
                         }
                         if (intercom_chime_offx != null) {
                             intercom_chime_offx.setVisibility(View.INVISIBLE);
                         }
                         if (intercom_chime_onx != null) {
                             intercom_chime_onx.setVisibility(View.INVISIBLE);
                         }
                     }
                     else {
                         if (intercom_chime_off != null) {
                             intercom_chime_off.setVisibility(View.INVISIBLE);
                         }
                         if (intercom_chime_on != null) {
                             intercom_chime_on.setVisibility(View.INVISIBLE);
                         }
                         if (intercom_chime_offx != null) {
                             intercom_chime_offx.setVisibility(View.VISIBLE);
                         }
                         if (intercom_chime_onx != null) {
                             intercom_chime_onx.setVisibility(View.INVISIBLE);
                         }
                     }
                    if (gsf.registerRecords == null) {
                        gsf.InitDB();
                    }
                    httpCommunityBridge.SendHttpCommunityBridgeMsg(883, "SetDO_Chime_OFF", "http://127.0.0.1:8001/cloud/setDO?CID=" + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID() +
                            "&ID=" + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID() + "&SubID=" + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getSubID() + "&TimeStamp=" + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getECard() + "&DO1=0");
                 }
             });
         }
         // Named chime button in the off state: same 880 request.
         if(intercom_chime_offx != null) {
             intercom_chime_offx.setOnClickListener(new Button.OnClickListener() {
                 @Override
                 public void onClick(View v){
                     if(intercom_chime_nickname.trim().length() == 0) {
                         if (intercom_chime_off != null) {
                             intercom_chime_off.setVisibility(View.INVISIBLE);
                         }
                         if (intercom_chime_on != null) {
                             intercom_chime_on.setVisibility(View.VISIBLE);
                         }
                         if (intercom_chime_offx != null) {
                             intercom_chime_offx.setVisibility(View.INVISIBLE);
                         }
                         if (intercom_chime_onx != null) {
                             intercom_chime_onx.setVisibility(View.INVISIBLE);
                         }
                     }
                     else {
                         if (intercom_chime_off != null) {
                             intercom_chime_off.setVisibility(View.INVISIBLE);
                         }
                         if (intercom_chime_on != null) {
                             intercom_chime_on.setVisibility(View.INVISIBLE);
                         }
                         if (intercom_chime_offx != null) {
                             intercom_chime_offx.setVisibility(View.INVISIBLE);
                         }
                         if (intercom_chime_onx != null) {
                             intercom_chime_onx.setVisibility(View.VISIBLE);
                         }
                     }
                    if (gsf.registerRecords == null) {
                        gsf.InitDB();
                    }
                    httpCommunityBridge.SendHttpCommunityBridgeMsg(880, "SetDO_Chime_ON", "http://127.0.0.1:8001/cloud/setDO?CID=" + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID() +
                            "&ID=" + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID() + "&SubID=" + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getSubID() + "&TimeStamp=" + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getECard() + "&DO1=1");
                 }
             });
         }
         // Named chime button in the on state: same 883 request.
         if(intercom_chime_onx != null) {
             intercom_chime_onx.setOnClickListener(new Button.OnClickListener() {
                 @Override
                 public void onClick(View v) {
                     if(intercom_chime_nickname.trim().length() == 0) {
                         if (intercom_chime_off != null) {
                             intercom_chime_off.setVisibility(View.VISIBLE);
                         }
                         if (intercom_chime_on != null) {
                             intercom_chime_on.setVisibility(View.INVISIBLE);
                         }
                         if (intercom_chime_offx != null) {
                             intercom_chime_offx.setVisibility(View.INVISIBLE);
                         }
                         if (intercom_chime_onx != null) {
                             intercom_chime_onx.setVisibility(View.INVISIBLE);
                         }
                     }
                     else {
                         if (intercom_chime_off != null) {
                             intercom_chime_off.setVisibility(View.INVISIBLE);
                         }
                         if (intercom_chime_on != null) {
                             intercom_chime_on.setVisibility(View.INVISIBLE);
                         }
                         if (intercom_chime_offx != null) {
                             intercom_chime_offx.setVisibility(View.VISIBLE);
                         }
                         if (intercom_chime_onx != null) {
                             intercom_chime_onx.setVisibility(View.INVISIBLE);
                         }
                     }
                    if (gsf.registerRecords == null) {
                        gsf.InitDB();
                    }
                    httpCommunityBridge.SendHttpCommunityBridgeMsg(883, "SetDO_Chime_OFF", "http://127.0.0.1:8001/cloud/setDO?CID=" + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID() +
                            "&ID=" + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID() + "&SubID=" + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getSubID() + "&TimeStamp=" + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getECard() + "&DO1=0");
                 }
             });
         }

         // Chime guard: arms the chime trigger button without sending anything.
         if(intercom_chime_trigger_off != null) {
             intercom_chime_trigger_off.setOnClickListener(new Button.OnClickListener() {
                 @Override
                 public void onClick(View v) {
                     if (intercom_chime_trigger != null) {
                         intercom_chime_trigger.setVisibility(View.VISIBLE);
                     }
                     if (intercom_chime_trigger_off != null) {
                         intercom_chime_trigger_off.setVisibility(View.INVISIBLE);
                     }
                     if (intercom_chime_trigger_offx != null) {
                         intercom_chime_trigger_offx.setVisibility(View.INVISIBLE);
                     }

                     intercom_chime_trigger_off_state = 1;

                     Effects.getInstance().playSound(1);
                     CustomToastX.showToast(mContext, getResources().getString(R.string.str_main_admin_doorbell_do_confirm), 2000);
                 }
             });
         }
         // Named chime guard, same arming step.
         if(intercom_chime_trigger_offx != null) {
             intercom_chime_trigger_offx.setOnClickListener(new Button.OnClickListener() {
                 @Override
                 public void onClick(View v) {
                     if (intercom_chime_trigger != null) {
                         intercom_chime_trigger.setVisibility(View.VISIBLE);
                     }
                     if (intercom_chime_trigger_off != null) {
                         intercom_chime_trigger_off.setVisibility(View.INVISIBLE);
                     }
                     if (intercom_chime_trigger_offx != null) {
                         intercom_chime_trigger_offx.setVisibility(View.INVISIBLE);
                     }

                     intercom_chime_trigger_off_state = 1;

                     Effects.getInstance().playSound(1);
                     CustomToastX.showToast(mContext, getResources().getString(R.string.str_main_admin_doorbell_do_confirm), 2000);
                 }
             });
         }
         // Chime trigger: restores the guard and sends DO1=1 as id 886.
         if(intercom_chime_trigger != null) {
             intercom_chime_trigger.setOnClickListener(new Button.OnClickListener() {
                 @Override
                 public void onClick(View v) {
                     if(intercom_chime_nickname.trim().length() == 0) {
                         if (intercom_chime_trigger_off != null) {
                             intercom_chime_trigger_off.setVisibility(View.VISIBLE);
                         }
                         if (intercom_chime_trigger_offx != null) {
                             intercom_chime_trigger_offx.setVisibility(View.INVISIBLE);
                         }
                     }
                     else {
                         if (intercom_chime_trigger_off != null) {
                             intercom_chime_trigger_off.setVisibility(View.INVISIBLE);
                         }
                         if (intercom_chime_trigger_offx != null) {
                             intercom_chime_trigger_offx.setVisibility(View.VISIBLE);
                         }
                     }
                     if (intercom_chime_trigger != null) {
                         intercom_chime_trigger.setVisibility(View.INVISIBLE);
                     }

                     intercom_chime_trigger_off_state = 0;

                    if (gsf.registerRecords == null) {
                        gsf.InitDB();
                    }
                    httpCommunityBridge.SendHttpCommunityBridgeMsg(886, "SetDO_Trigger_Chime", "http://127.0.0.1:8001/cloud/setDO?CID=" + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID() +
                            "&ID=" + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID() + "&SubID=" + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getSubID() + "&TimeStamp=" + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getECard() + "&DO1=1");
                 }
             });
         }

         // Locker off-state button: draws on and sends DO2=1 as id 881; the 881 reply redraws from
         // DO_Status entry 2.
         if(intercom_locker_off != null) {
             intercom_locker_off.setOnClickListener(new Button.OnClickListener() {
                 @Override
                 public void onClick(View v) {

                     if(intercom_locker_nickname.trim().length() == 0) {
                         if (intercom_locker_off != null) {
                             intercom_locker_off.setVisibility(View.INVISIBLE);
                         }
                         if (intercom_locker_on != null) {
                             intercom_locker_on.setVisibility(View.VISIBLE);
                         }
                         if (intercom_locker_offx != null) {
                             intercom_locker_offx.setVisibility(View.INVISIBLE);
                         }
                         if (intercom_locker_onx != null) {
                             intercom_locker_onx.setVisibility(View.INVISIBLE);
                         }
                     }
                     else {
                         if (intercom_locker_off != null) {
                             intercom_locker_off.setVisibility(View.INVISIBLE);
                         }
                         if (intercom_locker_on != null) {
                             intercom_locker_on.setVisibility(View.INVISIBLE);
                         }
                         if (intercom_locker_offx != null) {
                             intercom_locker_offx.setVisibility(View.INVISIBLE);
                         }
                         if (intercom_locker_onx != null) {
                             intercom_locker_onx.setVisibility(View.VISIBLE);
                         }
                     }
                    if (gsf.registerRecords == null) {
                        gsf.InitDB();
                    }
                    httpCommunityBridge.SendHttpCommunityBridgeMsg(881, "SetDO_Locker_ON", "http://127.0.0.1:8001/cloud/setDO?CID=" + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID() +
                            "&ID=" + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID() + "&SubID=" + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getSubID() + "&TimeStamp=" + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getECard() + "&DO2=1");
                 }
             });
         }
         // Locker on-state button: draws off and sends DO2=0 as id 884.
         if(intercom_locker_on != null) {
             intercom_locker_on.setOnClickListener(new Button.OnClickListener() {
                 @Override
                 public void onClick(View v) {
                     if(intercom_locker_nickname.trim().length() == 0) {
                         if (intercom_locker_off != null) {
                             intercom_locker_off.setVisibility(View.VISIBLE);
                         }
                         if (intercom_locker_on != null) {
                             intercom_locker_on.setVisibility(View.INVISIBLE);
                         }
                         if (intercom_locker_offx != null) {
                             intercom_locker_offx.setVisibility(View.INVISIBLE);
                         }
                         if (intercom_locker_onx != null) {
                             intercom_locker_onx.setVisibility(View.INVISIBLE);
                         }
                     }
                     else {
                         if (intercom_locker_off != null) {
                             intercom_locker_off.setVisibility(View.INVISIBLE);
                         }
                         if (intercom_locker_on != null) {
                             intercom_locker_on.setVisibility(View.INVISIBLE);
                         }
                         if (intercom_locker_offx != null) {
                             intercom_locker_offx.setVisibility(View.VISIBLE);
                         }
                         if (intercom_locker_onx != null) {
                             intercom_locker_onx.setVisibility(View.INVISIBLE);
                         }
                     }
                    if (gsf.registerRecords == null) {
                        gsf.InitDB();
                    }
                    httpCommunityBridge.SendHttpCommunityBridgeMsg(884, "SetDO_Locker_OFF", "http://127.0.0.1:8001/cloud/setDO?CID=" + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID() +
                            "&ID=" + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID() + "&SubID=" + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getSubID() + "&TimeStamp=" + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getECard() + "&DO2=0");
                 }
             });
         }
         // Named locker button in the off state: same 881 request.
         if(intercom_locker_offx != null) {
             intercom_locker_offx.setOnClickListener(new Button.OnClickListener() {
                 @Override
                 public void onClick(View v) {
                     if(intercom_locker_nickname.trim().length() == 0) {
                         if (intercom_locker_off != null) {
                             intercom_locker_off.setVisibility(View.INVISIBLE);
                         }
                         if (intercom_locker_on != null) {
                             intercom_locker_on.setVisibility(View.VISIBLE);
                         }
                         if (intercom_locker_offx != null) {
                             intercom_locker_offx.setVisibility(View.INVISIBLE);
                         }
                         if (intercom_locker_onx != null) {
                             intercom_locker_onx.setVisibility(View.INVISIBLE);
                         }
                     }
                     else {
                         if (intercom_locker_off != null) {
                             intercom_locker_off.setVisibility(View.INVISIBLE);
                         }
                         if (intercom_locker_on != null) {
                             intercom_locker_on.setVisibility(View.INVISIBLE);
                         }
                         if (intercom_locker_offx != null) {
                             intercom_locker_offx.setVisibility(View.INVISIBLE);
                         }
                         if (intercom_locker_onx != null) {
                             intercom_locker_onx.setVisibility(View.VISIBLE);
                         }
                     }
                    if (gsf.registerRecords == null) {
                        gsf.InitDB();
                    }
                    httpCommunityBridge.SendHttpCommunityBridgeMsg(881, "SetDO_Locker_ON", "http://127.0.0.1:8001/cloud/setDO?CID=" + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID() +
                            "&ID=" + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID() + "&SubID=" + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getSubID() + "&TimeStamp=" + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getECard() + "&DO2=1");
                 }
             });
         }
         // Named locker button in the on state: same 884 request.
         if(intercom_locker_onx != null) {
             intercom_locker_onx.setOnClickListener(new Button.OnClickListener() {
                 @Override
                 public void onClick(View v) {
                     if(intercom_locker_nickname.trim().length() == 0) {
                         if (intercom_locker_off != null) {
                             intercom_locker_off.setVisibility(View.VISIBLE);
                         }
                         if (intercom_locker_on != null) {
                             intercom_locker_on.setVisibility(View.INVISIBLE);
                         }
                         if (intercom_locker_offx != null) {
                             intercom_locker_offx.setVisibility(View.INVISIBLE);
                         }
                         if (intercom_locker_onx != null) {
                             intercom_locker_onx.setVisibility(View.INVISIBLE);
                         }
                     }
                     else {
                         if (intercom_locker_off != null) {
                             intercom_locker_off.setVisibility(View.INVISIBLE);
                         }
                         if (intercom_locker_on != null) {
                             intercom_locker_on.setVisibility(View.INVISIBLE);
                         }
                         if (intercom_locker_offx != null) {
                             intercom_locker_offx.setVisibility(View.VISIBLE);
                         }
                         if (intercom_locker_onx != null) {
                             intercom_locker_onx.setVisibility(View.INVISIBLE);
                         }
                     }
                    if (gsf.registerRecords == null) {
                        gsf.InitDB();
                    }
                    httpCommunityBridge.SendHttpCommunityBridgeMsg(884, "SetDO_Locker_OFF", "http://127.0.0.1:8001/cloud/setDO?CID=" + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID() +
                            "&ID=" + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID() + "&SubID=" + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getSubID() + "&TimeStamp=" + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getECard() + "&DO2=0");
                 }
             });
         }

         // Locker guard: arms the locker trigger button only.
         if(intercom_locker_trigger_off != null) {
             intercom_locker_trigger_off.setOnClickListener(new Button.OnClickListener() {
                 @Override
                 public void onClick(View v) {
                     if (intercom_locker_trigger != null) {
                         intercom_locker_trigger.setVisibility(View.VISIBLE);
                     }
                     if (intercom_locker_trigger_off != null) {
                         intercom_locker_trigger_off.setVisibility(View.INVISIBLE);
                     }
                     if (intercom_locker_trigger_offx != null) {
                         intercom_locker_trigger_offx.setVisibility(View.INVISIBLE);
                     }

                     intercom_locker_trigger_off_state = 1;

                     Effects.getInstance().playSound(1);
                     CustomToastX.showToast(mContext, getResources().getString(R.string.str_main_admin_doorbell_do_confirm), 2000);
                 }
             });
         }
         // Named locker guard, same arming step.
         if(intercom_locker_trigger_offx != null) {
             intercom_locker_trigger_offx.setOnClickListener(new Button.OnClickListener() {
                 @Override
                 public void onClick(View v) {
                     if (intercom_locker_trigger != null) {
                         intercom_locker_trigger.setVisibility(View.VISIBLE);
                     }
                     if (intercom_locker_trigger_off != null) {
                         intercom_locker_trigger_off.setVisibility(View.INVISIBLE);
                     }
                     if (intercom_locker_trigger_offx != null) {
                         intercom_locker_trigger_offx.setVisibility(View.INVISIBLE);
                     }

                     intercom_locker_trigger_off_state = 1;

                     Effects.getInstance().playSound(1);
                     CustomToastX.showToast(mContext, getResources().getString(R.string.str_main_admin_doorbell_do_confirm), 2000);
                 }
             });
         }
         // Locker trigger: restores the guard and sends DO2=1 as id 887.
         if(intercom_locker_trigger != null) {
             intercom_locker_trigger.setOnClickListener(new Button.OnClickListener() {
                 @Override
                 public void onClick(View v) {
                     if(intercom_locker_nickname.trim().length() == 0) {
                         if (intercom_locker_trigger_off != null) {
                             intercom_locker_trigger_off.setVisibility(View.VISIBLE);
                         }
                         if (intercom_locker_trigger_offx != null) {
                             intercom_locker_trigger_offx.setVisibility(View.INVISIBLE);
                         }
                     }
                     else {
                         if (intercom_locker_trigger_off != null) {
                             intercom_locker_trigger_off.setVisibility(View.INVISIBLE);
                         }
                         if (intercom_locker_trigger_offx != null) {
                             intercom_locker_trigger_offx.setVisibility(View.VISIBLE);
                         }
                     }
                     if (intercom_locker_trigger != null) {
                         intercom_locker_trigger.setVisibility(View.INVISIBLE);
                     }

                     intercom_locker_trigger_off_state = 0;

                    if (gsf.registerRecords == null) {
                        gsf.InitDB();
                    }
                    httpCommunityBridge.SendHttpCommunityBridgeMsg(887, "SetDO_Trigger_Locker", "http://127.0.0.1:8001/cloud/setDO?CID=" + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID() +
                            "&ID=" + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID() + "&SubID=" + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getSubID() + "&TimeStamp=" + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getECard() + "&DO2=1");
                 }
             });
         }



            no_ipcam = (ImageView) findViewById(R.id.no_ipcam);
            progress_bar = (ProgressBar) findViewById(R.id.progress);


            // Player results run on a Handler created here on the UI thread. Codes handled: 1
            // first frame, 2 video size, 3 timeout, 4 event, 5 unsupported video, 6 unsupported
            // audio; any other code is logged.
            mResultReceiver = new ResultReceiver(new Handler()) {
                @Override
                protected void onReceiveResult(int resultCode, Bundle resultData) {
                    super.onReceiveResult(resultCode, resultData);

                    if (resultCode == 1) {
                        Logger.e("mResultReceiver", "RESULT_VIDEO_DISPLAYED");
                        if (null != resultData) {
                            int type = resultData.getInt("video-decode-type", 0);
                            Logger.i("mResultReceiver", "视频解码方式:" + (type == 0 ? "软解码" : "硬解码"));
                        }

                        // A doorbell whose access parameters are still unknown asks for them on
                        // each first frame; the reply arrives in timer 00 as id 877.
                        if(isDoorBell && !bGetAccessParam){
                            if (gsf.registerRecords == null) {
                                gsf.InitDB();
                            }
                            if(isDoorBell && gsf.registerRecords != null) {
                                httpCommunityBridge.SendHttpCommunityBridgeMsg(877, "getAccessParam", "http://127.0.0.1:8001/cloud/getAccessParam?CID=" + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID() +
                                        "&ID=" + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID() + "&SubID=" + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getSubID() + "&TimeStamp=" + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getECard());
                            }
                        }

                        // Frame shown: spinner hidden, capture and hang-up shown, and bVisible
                        // enables control updates.
                        no_ipcam.setVisibility(View.INVISIBLE);
                        progress_bar.setVisibility(View.GONE);
                        capture.setVisibility(View.VISIBLE);
                        cutoff.setVisibility(View.VISIBLE);
                        bVisible = true;

                        // Any trigger armed before is disarmed.
                        intercom_light_trigger_off_state  = 0;
                        intercom_chime_trigger_off_state  = 0;
                        intercom_locker_trigger_off_state = 0;

                        // Unused or latched DO0 gets no trigger buttons.
                        if(isDO0notUse){
                            if(intercom_light_trigger_off  != null) {intercom_light_trigger_off.setVisibility(View.INVISIBLE);}
                            if(intercom_light_trigger_offx != null) {intercom_light_trigger_offx.setVisibility(View.INVISIBLE);}
                            if(intercom_light_trigger      != null) {intercom_light_trigger.setVisibility(View.INVISIBLE);}
                        }
                        else if(isDoorBellLight_DoLatch){
                            if(intercom_light_trigger_off  != null) {intercom_light_trigger_off.setVisibility(View.INVISIBLE);}
                            if(intercom_light_trigger_offx != null) {intercom_light_trigger_offx.setVisibility(View.INVISIBLE);}
                            if(intercom_light_trigger      != null) {intercom_light_trigger.setVisibility(View.INVISIBLE);}
                        }
                        else if ((!bDoorBell_pro && bDoorBell_designated) || (bDoorBell_pro && bDoorBell_designated)) {
                            // This branch needs bDoorBell_designated whatever bDoorBell_pro is; a
                            // nickname selects the labeled guard.
                            if(intercom_light_nickname.trim().length() == 0) {
                                if (intercom_light_trigger_off != null) {
                                    intercom_light_trigger_off.setVisibility(View.VISIBLE);
                                }
                                if (intercom_light_trigger_offx != null) {
                                    intercom_light_trigger_offx.setVisibility(View.INVISIBLE);
                                }
                            }
                            else {
                                if (intercom_light_trigger_off != null) {
                                    intercom_light_trigger_off.setVisibility(View.INVISIBLE);
                                }
                                if (intercom_light_trigger_offx != null) {
                                    intercom_light_trigger_offx.setVisibility(View.VISIBLE);
                                }
                            }
                            if (intercom_light_trigger != null) {
                                intercom_light_trigger.setVisibility(View.INVISIBLE);
                            }
                        }


                        // A latched chime in use gets no trigger buttons.
                        if(!isDoorBellChime && isDoorBellChime_DoLatch){
                            if(intercom_chime_trigger_off  != null) {intercom_chime_trigger_off.setVisibility(View.INVISIBLE);}
                            if(intercom_chime_trigger_offx != null) {intercom_chime_trigger_offx.setVisibility(View.INVISIBLE);}
                            if(intercom_chime_trigger      != null) {intercom_chime_trigger.setVisibility(View.INVISIBLE);}
                        }
                        else if((!isDoorBellChime && isDoorBellChime_DoLatch) && ((!bDoorBell_pro && bDoorBell_designated) || (bDoorBell_pro && bDoorBell_designated))) {
                            if(intercom_chime_nickname.trim().length() == 0) {
                                if (intercom_chime_trigger_off != null) {
                                    intercom_chime_trigger_off.setVisibility(View.VISIBLE);
                                }
                                if (intercom_chime_trigger_offx != null) {
                                    intercom_chime_trigger_offx.setVisibility(View.INVISIBLE);
                                }
                            }
                            else {
                                if (intercom_chime_trigger_off != null) {
                                    intercom_chime_trigger_off.setVisibility(View.INVISIBLE);
                                }
                                if (intercom_chime_trigger_offx != null) {
                                    intercom_chime_trigger_offx.setVisibility(View.VISIBLE);
                                }
                            }

                            if (intercom_chime_trigger != null) {
                                intercom_chime_trigger.setVisibility(View.INVISIBLE);
                            }
                        }


                        // A latched locker in use gets no trigger buttons.
                        if(!isDoorBellLocker && isDoorBellLocker_DoLatch){
                            if(intercom_locker_trigger_off  != null) {intercom_locker_trigger_off.setVisibility(View.INVISIBLE);}
                            if(intercom_locker_trigger_offx != null) {intercom_locker_trigger_offx.setVisibility(View.INVISIBLE);}
                            if(intercom_locker_trigger      != null) {intercom_locker_trigger.setVisibility(View.INVISIBLE);}
                        }
                        else if((!isDoorBellLocker && isDoorBellLocker_DoLatch) && ((!bDoorBell_pro && bDoorBell_designated) || (bDoorBell_pro && bDoorBell_designated))) {
                            if(intercom_locker_nickname.trim().length() == 0) {
                                if (intercom_locker_trigger_off != null) {
                                    intercom_locker_trigger_off.setVisibility(View.VISIBLE);
                                }
                                if (intercom_locker_trigger_offx != null) {
                                    intercom_locker_trigger_offx.setVisibility(View.INVISIBLE);
                                }
                            }
                            else {
                                if (intercom_locker_trigger_off != null) {
                                    intercom_locker_trigger_off.setVisibility(View.INVISIBLE);
                                }
                                if (intercom_locker_trigger_offx != null) {
                                    intercom_locker_trigger_offx.setVisibility(View.VISIBLE);
                                }
                            }
                            if (intercom_locker_trigger != null) {
                                intercom_locker_trigger.setVisibility(View.INVISIBLE);
                            }
                        }
                        // Timer 01 in two seconds may reveal the unlock button.
                        progressBarFlag = false;
                        Message msg = new Message();
                        msg.what = 1;   // screen display
                        if (null != mIPCamActivityHandler) {
                            mIPCamActivityHandler.sendMessageDelayed(msg, 2000);
                        }

                    } else if (resultCode == 2) {

                        Logger.e("mResultReceiver", "RESULT_VIDEO_SIZE");

                        // Size report: the view is resized to the video's aspect inside the
                        // surface area and centered in it.
                        int w = resultData.getInt("extra-video-width");
                        int h = resultData.getInt("extra-video-height");

                        Logger.e("mResultReceiver", "RESULT_VIDEO_SIZE ( mWidth = " + w + ", mHeight = " + h + ")");
                        Logger.e("mResultReceiver", "RESULT_VIDEO_SIZE ( mWidth = " + w + ", mHeight = " + h + ")");
                        Logger.e("mResultReceiver", "RESULT_VIDEO_SIZE ( mWidth = " + w + ", mHeight = " + h + ")");
                        Logger.e("mResultReceiver", "RESULT_VIDEO_SIZE ( mWidth = " + w + ", mHeight = " + h + ")");
                        Logger.e("mResultReceiver", "RESULT_VIDEO_SIZE ( mWidth = " + w + ", mHeight = " + h + ")");

                        // Width over height of the video in floating point, so 16:9 stays 1.78
                        // instead of becoming 1.
                        float rate = (float) w / h;

                        int screenWidth = mSurfaceView.getWidth();
                        int screenHeight = mSurfaceView.getHeight();
                        // The view's current size is used only before a surface size was recorded.
                        if ((org_width != 0) || (org_height != 0)) {
                            screenWidth = org_width;
                            screenHeight = org_height;
                        }

                        float screenRate = (float) screenWidth / screenHeight;

                        ViewGroup.LayoutParams lp = mSurfaceView.getLayoutParams();

                        //  fit the video into the view, keeping its aspect ratio
                        if (rate > screenRate) {
                            // Example: 1280x720 video in a 1080x1920 area: rate 1.78 exceeds 0.56,
                            // so width 1080 and height 1080 / 1.78 = 607 after truncation.
                            lp.width = screenWidth;
                            lp.height = (int) (screenWidth / rate);
                        } else {
                            // Example: 720x1280 video in a 1920x1080 area: rate 0.56 is below
                            // 1.78, so height 1080 and width 607.
                            lp.width = (int) (screenHeight * rate);
                            lp.height = (int) screenHeight;
                        }

                        Logger.e("mResultReceiver", "screenWidth = " + screenWidth);
                        Logger.e("mResultReceiver", "screenHeight = " + screenHeight);
                        Logger.e("mResultReceiver", "lp.width = " + lp.width);
                        Logger.e("mResultReceiver", "lp.height = " + lp.height);
                        Logger.e("mResultReceiver", "(screenWidth-lp.width)/2 = " + (screenWidth - lp.width) / 2);
                        Logger.e("mResultReceiver", "(screenHeight-lp.height)/2 = " + (screenHeight - lp.height) / 2);

                        // Centers within the area: the first example moves the view down (1920 -
                        // 607) / 2 = 656, the second right by the same 656.
                        mSurfaceView.setX(((screenWidth - lp.width) / 2));
                        mSurfaceView.setY(((screenHeight - lp.height) / 2));
                        mSurfaceView.setLayoutParams(lp);
                        // A size report clears the shared error flag that the failure codes set.
                        SplashActivity.IPCAMerror = false;
                    } else if (resultCode == 3) {
                        Logger.e("mResultReceiver", "RESULT_TIMEOUT");
                        // Timeout: placeholder instead of spinner; the session stays open until an
                        // exit path runs.
                        no_ipcam.setVisibility(View.VISIBLE);
                        SplashActivity.IPCAMerror = true;
                        progress_bar.setVisibility(View.GONE);
                        progressBarFlag = false;
                    } else if (resultCode == 6) {
                        Logger.e("mResultReceiver", "RESULT_UNSUPPORTED_AUDIO");
                        // Unsupported audio is handled like a timeout.
                        no_ipcam.setVisibility(View.VISIBLE);
                        SplashActivity.IPCAMerror = true;
                        progress_bar.setVisibility(View.GONE);
                        progressBarFlag = false;
                    } else if (resultCode == 5) {
                        Logger.e("mResultReceiver", "RESULT_UNSUPPORTED_VIDEO");
                        // Unsupported video is handled like a timeout.
                        no_ipcam.setVisibility(View.VISIBLE);
                        SplashActivity.IPCAMerror = true;
                        progress_bar.setVisibility(View.GONE);
                        progressBarFlag = false;
                    } else if (resultCode == 4) {
                        // Event results only log their message.
                        Logger.e("mResultReceiver", "RESULT_EVENT");
                        Logger.i("EVENT", resultData.getString("event-msg"));
                    } else {
                        Logger.e("mResultReceiver", "resultCode = " + resultCode);
                    }
                }
            };

            // The player is not started here; onSurfaceTextureAvailable starts it once the surface
            // exists.
            mSurfaceView = (ZoomableTextureView) findViewById(R.id.surface_view);
            mSurfaceView.setOpaque(true);
            mSurfaceView.setSurfaceTextureListener(this);
            no_ipcam.setVisibility(View.INVISIBLE);
            progress_bar.setVisibility(View.VISIBLE);
            progressBarFlag = true;


            capture = (Button) findViewById(R.id.capture);
            if(capture != null) {
                capture.setVisibility(View.INVISIBLE);
                // Grabs the frame on a worker thread; a tap while a grab or a store is pending
                // does nothing.
                capture.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {

                        if (aCapture == null && !bGrabbing) {
                            // Set before the thread starts so a quick second tap sees the grab in
                            // progress.
                            bGrabbing = true;
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    // Reads the view's current frame; null when the view is gone
                                    // or the grab throws.
                                    aCapture = getBitmap();

                                    if(aCapture != null) {
                                        // Hands the frame to timer 05, which stores it on the UI
                                        // thread.
                                        Message msg1 = new Message();
                                        msg1.what = 5;
                                        if (null != mIPCamActivityHandler) {
                                            mIPCamActivityHandler.sendMessageDelayed(msg1, 1);
                                        }
                                    }
                                    else {
                                        // Nothing grabbed: the button is freed at once.
                                        bGrabbing = false;
                                    }
                                }
                            }).start();
                        }
                    }
                });
            }



            interconn_dummy = (ImageView) findViewById(R.id.interconn_dummy);
            interconn_dummy.setVisibility(View.INVISIBLE);

            handsfreeButton = (Button) findViewById(R.id.handsfreeButton);
            handsfreeButton.setVisibility(View.INVISIBLE);
            muteButton = (Button) findViewById(R.id.muteButton);
            muteButton.setVisibility(View.INVISIBLE);


            cutoff = (Button) findViewById(R.id.cutoff);
            if(cutoff != null) {
                // Visible from the start, unlike capture, so the session can be ended while
                // loading.
                cutoff.setVisibility(View.VISIBLE);
                cutoff.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (progress_bar != null){
                            progress_bar.setVisibility(View.GONE);
                        }

                        // Same exit sequence as the title back button, tagged CUT-OFF.
                        sExitReasion = "CUT-OFF";
                        ShowExitAppDialog();

                        if (mStreamRender != null) {
                            mStreamRender.stop();
                            try {
                                Thread.sleep(iExitTimeOut);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            mStreamRender = null;
                        }

                        Message msg   = new Message();
                        msg.what      = 7;
                        if(null != mIPCamActivityHandler){
                            mIPCamActivityHandler.sendMessageDelayed(msg,1000);
                        }
                    }
                });
            }

            // Hidden until timer 01 decides; a tap asks for confirmation before anything is sent.
            unlock_btn = (Button) findViewById(R.id.unlock_btn);
            unlock_btn.setTypeface(SplashActivity.Roboto_Light);
            if(unlock_btn != null) {
                unlock_btn.setVisibility(View.INVISIBLE);
                unlock_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ShowOpendoorDialog();
                    }
                });
            }
            // Only the portrait branch recolors the status bar and title.
            changeStatusBarColor();

            // The handler goes live only now, after every view and listener it touches has been
            // set.
            mIPCamActivityHandler_State = 1;
            // Timer 00 starts draining replies in 100 ms; the GetSystem reply sent next is read
            // there.
            Message msg  = new Message();
            msg.what   = 0;
            if (null != mIPCamActivityHandler) {
                mIPCamActivityHandler.sendMessageDelayed(msg, 100);
            }

            // Portrait asks for the system record unconditionally; landscape asks only while
            // gGetNewSystem is set.
            httpCommunityBridge.SendHttpCommunityBridgeMsg(857, "GetSystem", "http://127.0.0.1:8001/cloud/getSystem?");

            // Timer 02 starts link and DI polling in 100 ms.
            Message msg2  = new Message();
            msg2.what   = 2;
            if (null != mIPCamActivityHandler) {
                mIPCamActivityHandler.sendMessageDelayed(msg2, 100);
            }
        }
        else {
            // Landscape layout: the DO and DI buttons are not looked up, so those fields stay null
            // and later code passes over them through its null checks.
            setContentView(R.layout.activity_ipcam_land);

            title_layout = (RelativeLayout) findViewById(R.id.title_layout);

            ipcam_backward = (Button) findViewById(R.id.ipcam_backward);
            ipcam_forward = (Button) findViewById(R.id.ipcam_forward);

            // Same arrow rule as portrait: hidden for one entry, for non-pro doorbells, and when
            // fewer than two entries have a URL.
            if(sub_total.length <= 1){
                if(ipcam_backward != null) {ipcam_backward.setVisibility(View.INVISIBLE);}
                if(ipcam_forward  != null) {ipcam_forward.setVisibility(View.INVISIBLE);}
            }
            else{
                if(ipcam_backward != null) {ipcam_backward.setVisibility(View.VISIBLE);}
                if(ipcam_forward  != null) {ipcam_forward.setVisibility(View.VISIBLE);}

                if((!isDoorBell              ) ||
                   ( isDoorBell && bDoorBell_pro)) {

                    int countIPCam = 0;
                    String[] sub_ipcam_xx;
                    Logger.d("### IPCAM List ###", "countIPCam = " + countIPCam);
                    for(int i=0; i<sub_total.length; i++) {
                        sub_ipcam_xx = sub_total[i].split("#", 30);
                        Logger.d("### IPCAM List ###", "sub_ipcamxx[0] = " + sub_ipcam_xx[0]);
                        Logger.d("### IPCAM List ###", "sub_ipcamxx[1] = " + sub_ipcam_xx[1]);
                        Logger.d("### IPCAM List ###", "sub_ipcamxx[2] = " + sub_ipcam_xx[2]);
                        Logger.d("### IPCAM List ###", "sub_ipcamxx[3] = " + sub_ipcam_xx[3]);
                        Logger.d("### IPCAM List ###", "sub_ipcamxx[4] = " + sub_ipcam_xx[4]);
                        if(sub_ipcam_xx[4].length() != 0){
                            countIPCam++;
                        }
                    }
                    Logger.d("### IPCAM List ###", "countIPCam = " + countIPCam);

                    if(countIPCam <= 1){
                        ipcam_backward.setVisibility(View.INVISIBLE);
                        ipcam_forward.setVisibility(View.INVISIBLE);
                    }
                    else{
                        ipcam_backward.setVisibility(View.VISIBLE);
                        ipcam_forward.setVisibility(View.VISIBLE);
                    }

                }
                else{
                    if(ipcam_backward != null) {ipcam_backward.setVisibility(View.INVISIBLE);}
                    if(ipcam_forward  != null) {ipcam_forward.setVisibility(View.INVISIBLE);}
                }

                // Same backward step as in portrait; the label and the progress views are
                // null-checked here.
                ipcam_backward.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String[] sub_ipcam_xx;

                        //  get DB if necessary
                        if (gsf.registerRecords == null) {
                            gsf.InitDB();
                        }

                        // Ends for the same reason as in portrait: visible arrows imply two
                        // entries with a URL.
                        do {
                            //  adjust ipcam index
                            if(SplashActivity.IPCamGW_Index == 0) {
                                SplashActivity.IPCamGW_Index = sub_total.length-1;
                            }
                            else {
                                SplashActivity.IPCamGW_Index-- ;
                            }

                            //  update global details
                            SplashActivity.IPCamGW_InfoIPCam = sub_total[SplashActivity.IPCamGW_Index];
                            Logger.e("### IPCamActivity ###", "IPCamGW_InfoIPCam = " + sub_total[SplashActivity.IPCamGW_Index]);

                            //  update local details
                            sub_ipcam_xx = sub_total[SplashActivity.IPCamGW_Index].split("#", 30);
                            Logger.d("### IPCAM List ###", "sub_ipcam[0] = " + sub_ipcam_xx[0]);
                            Logger.d("### IPCAM List ###", "sub_ipcam[1] = " + sub_ipcam_xx[1]);
                            Logger.d("### IPCAM List ###", "sub_ipcam[2] = " + sub_ipcam_xx[2]);
                            Logger.d("### IPCAM List ###", "sub_ipcam[3] = " + sub_ipcam_xx[3]);
                            Logger.d("### IPCAM List ###", "sub_ipcam[4] = " + sub_ipcam_xx[4]);
                        } while (sub_ipcam_xx[4].length() == 0);

                        // URL and transport rebuilt as in onCreate.
                        IPCamName =  sub_ipcam_xx[0];
                        if(sub_ipcam_xx[3].compareTo("TCP")==0) {
                            UDPorTCP = 1;
                            if (sub_ipcam_xx[4].contains("@")){
                                String[] sub_ipcam_rtsp;
                                sub_ipcam_rtsp = sub_ipcam_xx[4].replace("rtsp://", "").split("@", 30);
                                rtspURL = "rtsp://" + sub_ipcam_rtsp[0] + "@" + "127.0.0.1:55441/" + sub_ipcam_rtsp[1].replace("rtsp://", "");

                            }
                            else{
                                rtspURL = "rtsp://127.0.0.1:55441/" + sub_ipcam_xx[4].replace("rtsp://", "");
                            }
                        }
                        else{
                            UDPorTCP = 0;
                            if (sub_ipcam_xx[4].contains("@")){
                                String[] sub_ipcam_rtsp;
                                sub_ipcam_rtsp = sub_ipcam_xx[4].replace("rtsp://","").split("@", 30);
                                rtspURL = "rtsp://" + sub_ipcam_rtsp[0] + "@" + "127.0.0.1:55440/" + sub_ipcam_rtsp[1].replace("rtsp://", "");

                            }
                            else{
                                rtspURL = "rtsp://127.0.0.1:55440/" + sub_ipcam_xx[4].replace("rtsp://", "");
                            }

                        }

                        //  debug
                        Logger.e("### IPCamActivity ###", "############ RTSP ############");
                        Logger.e("### IPCamActivity ###", "registerRecordsIndex = " + SplashActivity.registerRecordsIndex );
                        Logger.e("### IPCamActivity ###", "Community Name = " + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityName());
                        Logger.e("### IPCamActivity ###", "      Name = " + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getDeviceName());
                        Logger.e("### IPCamActivity ###", "Total IPCam = " + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote1());
                        Logger.e("### IPCamActivity ###", "IPCamGW_InfoIPCam = " + SplashActivity.IPCamGW_InfoIPCam);
                        Logger.e("### IPCamActivity ###", "IPCamGW_Index = " + SplashActivity.IPCamGW_Index);
                        Logger.e("### IPCamActivity ###", "   rtspURL = " + rtspURL);
                        Logger.e("### IPCamActivity ###", "   UDPorTCP = " + UDPorTCP);
                        Logger.e("### IPCamActivity ###", "##################################");

                        //  update ipcam name
                        if(ipcamName != null) {
                            if(SplashActivity.DEBUG) {
                                ipcamName.setText(IPCamName + " - " + pdvp2pclient.TunnelType);
                            }
                            else {
                                ipcamName.setText(IPCamName);
                            }
                        }

                        //  play notice
                        CustomToast.showToast(IPCamActivity.this, IPCamName, 4000);
                        Effects.getInstance().playSound(1);

                        //  setup progress bar
                        if(no_ipcam     != null) {no_ipcam.setVisibility(View.INVISIBLE);}
                        if(capture      != null) {capture.setVisibility(View.INVISIBLE);}
                        if(progress_bar != null) {progress_bar.setVisibility(View.VISIBLE);}
                        progressBarFlag = true;

                        // Stream counts as hidden until the new first frame.
                        bVisible = false;
                        intercom_light_trigger_off_state  = 0;
                        intercom_chime_trigger_off_state  = 0;
                        intercom_locker_trigger_off_state = 0;

                        if(detect_di_off  != null) {detect_di_off.setVisibility(View.INVISIBLE);}
                        if(detect_di_on   != null) {detect_di_on.setVisibility(View.INVISIBLE);}

                        if(panic_di_off   != null) {panic_di_off.setVisibility(View.INVISIBLE);}
                        if(panic_di_on    != null) {panic_di_on.setVisibility(View.INVISIBLE);}


                        if(intercom_light_off  != null) {intercom_light_off.setVisibility(View.INVISIBLE);}
                        if(intercom_light_on   != null) {intercom_light_on.setVisibility(View.INVISIBLE);}
                        if(intercom_light_offx != null) {intercom_light_offx.setVisibility(View.INVISIBLE);}
                        if(intercom_light_onx  != null) {intercom_light_onx.setVisibility(View.INVISIBLE);}

                        if(intercom_light_trigger_off  != null) {intercom_light_trigger_off.setVisibility(View.INVISIBLE);}
                        if(intercom_light_trigger_offx != null) {intercom_light_trigger_offx.setVisibility(View.INVISIBLE);}
                        if(intercom_light_trigger      != null) {intercom_light_trigger.setVisibility(View.INVISIBLE);}

                        if(intercom_chime_off  != null) {intercom_chime_off.setVisibility(View.INVISIBLE);}
                        if(intercom_chime_on   != null) {intercom_chime_on.setVisibility(View.INVISIBLE);}
                        if(intercom_chime_offx != null) {intercom_chime_offx.setVisibility(View.INVISIBLE);}
                        if(intercom_chime_onx  != null) {intercom_chime_onx.setVisibility(View.INVISIBLE);}

                        if(intercom_chime_trigger_off  != null) {intercom_chime_trigger_off.setVisibility(View.INVISIBLE);}
                        if(intercom_chime_trigger_offx != null) {intercom_chime_trigger_offx.setVisibility(View.INVISIBLE);}
                        if(intercom_chime_trigger      != null) {intercom_chime_trigger.setVisibility(View.INVISIBLE);}

                        if(intercom_locker_off  != null) {intercom_locker_off.setVisibility(View.INVISIBLE);}
                        if(intercom_locker_on   != null) {intercom_locker_on.setVisibility(View.INVISIBLE);}
                        if(intercom_locker_offx != null) {intercom_locker_offx.setVisibility(View.INVISIBLE);}
                        if(intercom_locker_onx  != null) {intercom_locker_onx.setVisibility(View.INVISIBLE);}

                        if(intercom_locker_trigger_off  != null) {intercom_locker_trigger_off.setVisibility(View.INVISIBLE);}
                        if(intercom_locker_trigger_offx != null) {intercom_locker_trigger_offx.setVisibility(View.INVISIBLE);}
                        if(intercom_locker_trigger      != null) {intercom_locker_trigger.setVisibility(View.INVISIBLE);}

                        //  restart the stream on the newly selected camera
                        if (mStreamRender != null) {
                            // Restart on the same player, as in portrait.
                            mStreamRender.stop();

                            try {
                                Thread.sleep(iExitTimeOut);
                            }
                            catch (InterruptedException e) {
                                e.printStackTrace();
                            }

                            if (UDPorTCP ==1) {
                                if(SplashActivity.isExternalStorageLegacy) {
                                    mStreamRender.start(rtspURL, 1, 1, 3, "", "", Environment.getExternalStorageDirectory().toString() + "/Renova/");
                                }
                                else{
                                    mStreamRender.start(rtspURL, 1, 1, 3, "", "", Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath() + "/Renova/");
                                }
                            }
                            else {
                                if(SplashActivity.isExternalStorageLegacy) {
                                    mStreamRender.start(rtspURL, 2, 1, 3, "", "", Environment.getExternalStorageDirectory().toString() + "/Renova/");
                                }
                                else{
                                    mStreamRender.start(rtspURL, 2, 1, 3, "", "", Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath() + "/Renova/");
                                }
                            }
                        }
                    }
                });

                // Forward step, as in portrait.
                ipcam_forward.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String[] sub_ipcam_xx;

                        //  get DB if necessary
                        if (gsf.registerRecords == null) {
                            gsf.InitDB();
                        }

                        do {
                            //  adjust ipcam index
                            SplashActivity.IPCamGW_Index ++;
                            // Wraps to the first entry past the last.
                            if (SplashActivity.IPCamGW_Index >= sub_total.length) {
                                SplashActivity.IPCamGW_Index = 0;
                            }

                            //  update global details
                            SplashActivity.IPCamGW_InfoIPCam = sub_total[SplashActivity.IPCamGW_Index];
                            Logger.e("### IPCamActivity ###", "IPCamGW_InfoIPCam = " + sub_total[SplashActivity.IPCamGW_Index]);

                            //  update local details
                            sub_ipcam_xx = sub_total[SplashActivity.IPCamGW_Index].split("#", 30);
                            Logger.d("### IPCAM List ###", "sub_ipcam[0] = " + sub_ipcam_xx[0]);
                            Logger.d("### IPCAM List ###", "sub_ipcam[1] = " + sub_ipcam_xx[1]);
                            Logger.d("### IPCAM List ###", "sub_ipcam[2] = " + sub_ipcam_xx[2]);
                            Logger.d("### IPCAM List ###", "sub_ipcam[3] = " + sub_ipcam_xx[3]);
                            Logger.d("### IPCAM List ###", "sub_ipcam[4] = " + sub_ipcam_xx[4]);
                        } while (sub_ipcam_xx[4].length() == 0);

                        IPCamName =  sub_ipcam_xx[0];
                        if(sub_ipcam_xx[3].compareTo("TCP")==0) {
                            UDPorTCP = 1;
                            if (sub_ipcam_xx[4].contains("@")){
                                String[] sub_ipcam_rtsp;
                                sub_ipcam_rtsp = sub_ipcam_xx[4].replace("rtsp://", "").split("@", 30);
                                rtspURL = "rtsp://" + sub_ipcam_rtsp[0] + "@" + "127.0.0.1:55441/" + sub_ipcam_rtsp[1].replace("rtsp://", "");

                            }
                            else{
                                rtspURL = "rtsp://127.0.0.1:55441/" + sub_ipcam_xx[4].replace("rtsp://", "");
                            }
                        }
                        else{
                            UDPorTCP = 0;
                            if (sub_ipcam_xx[4].contains("@")){
                                String[] sub_ipcam_rtsp;
                                sub_ipcam_rtsp = sub_ipcam_xx[4].replace("rtsp://","").split("@", 30);
                                rtspURL = "rtsp://" + sub_ipcam_rtsp[0] + "@" + "127.0.0.1:55440/" + sub_ipcam_rtsp[1].replace("rtsp://", "");

                            }
                            else{
                                rtspURL = "rtsp://127.0.0.1:55440/" + sub_ipcam_xx[4].replace("rtsp://", "");
                            }

                        }

                        //  debug
                        Logger.e("### IPCamActivity ###", "############ RTSP ############");
                        Logger.e("### IPCamActivity ###", "registerRecordsIndex = " + SplashActivity.registerRecordsIndex );
                        Logger.e("### IPCamActivity ###", "Community Name = " + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityName());
                        Logger.e("### IPCamActivity ###", "      Name = " + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getDeviceName());
                        Logger.e("### IPCamActivity ###", "Total IPCam = " + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote1());
                        Logger.e("### IPCamActivity ###", "IPCamGW_InfoIPCam = " + SplashActivity.IPCamGW_InfoIPCam);
                        Logger.e("### IPCamActivity ###", "IPCamGW_Index = " + SplashActivity.IPCamGW_Index);
                        Logger.e("### IPCamActivity ###", "   rtspURL = " + rtspURL);
                        Logger.e("### IPCamActivity ###", "   UDPorTCP = " + UDPorTCP);
                        Logger.e("### IPCamActivity ###", "##################################");

                        //  update ipcam name
                        if(ipcamName != null) {
                            if(SplashActivity.DEBUG) {
                                ipcamName.setText(IPCamName + " - " + pdvp2pclient.TunnelType);
                            }
                            else {
                                ipcamName.setText(IPCamName);
                            }
                        }

                        //  play notice
                        CustomToast.showToast(IPCamActivity.this, IPCamName, 4000);
                        Effects.getInstance().playSound(1);

                        //  setup progress bar
                        if(no_ipcam     != null) {no_ipcam.setVisibility(View.INVISIBLE);}
                        if(capture      != null) {capture.setVisibility(View.INVISIBLE);}
                        if(progress_bar != null) {progress_bar.setVisibility(View.VISIBLE);}
                        progressBarFlag = true;

                        bVisible = false;
                        intercom_light_trigger_off_state  = 0;
                        intercom_chime_trigger_off_state  = 0;
                        intercom_locker_trigger_off_state = 0;

                        if(detect_di_off  != null) {detect_di_off.setVisibility(View.INVISIBLE);}
                        if(detect_di_on   != null) {detect_di_on.setVisibility(View.INVISIBLE);}

                        if(panic_di_off   != null) {panic_di_off.setVisibility(View.INVISIBLE);}
                        if(panic_di_on    != null) {panic_di_on.setVisibility(View.INVISIBLE);}


                        if(intercom_light_off  != null) {intercom_light_off.setVisibility(View.INVISIBLE);}
                        if(intercom_light_on   != null) {intercom_light_on.setVisibility(View.INVISIBLE);}
                        if(intercom_light_offx != null) {intercom_light_offx.setVisibility(View.INVISIBLE);}
                        if(intercom_light_onx  != null) {intercom_light_onx.setVisibility(View.INVISIBLE);}

                        if(intercom_light_trigger_off  != null) {intercom_light_trigger_off.setVisibility(View.INVISIBLE);}
                        if(intercom_light_trigger_offx != null) {intercom_light_trigger_offx.setVisibility(View.INVISIBLE);}
                        if(intercom_light_trigger      != null) {intercom_light_trigger.setVisibility(View.INVISIBLE);}

                        if(intercom_chime_off  != null) {intercom_chime_off.setVisibility(View.INVISIBLE);}
                        if(intercom_chime_on   != null) {intercom_chime_on.setVisibility(View.INVISIBLE);}
                        if(intercom_chime_offx != null) {intercom_chime_offx.setVisibility(View.INVISIBLE);}
                        if(intercom_chime_onx  != null) {intercom_chime_onx.setVisibility(View.INVISIBLE);}

                        if(intercom_chime_trigger_off  != null) {intercom_chime_trigger_off.setVisibility(View.INVISIBLE);}
                        if(intercom_chime_trigger_offx != null) {intercom_chime_trigger_offx.setVisibility(View.INVISIBLE);}
                        if(intercom_chime_trigger      != null) {intercom_chime_trigger.setVisibility(View.INVISIBLE);}

                        if(intercom_locker_off  != null) {intercom_locker_off.setVisibility(View.INVISIBLE);}
                        if(intercom_locker_on   != null) {intercom_locker_on.setVisibility(View.INVISIBLE);}
                        if(intercom_locker_offx != null) {intercom_locker_offx.setVisibility(View.INVISIBLE);}
                        if(intercom_locker_onx  != null) {intercom_locker_onx.setVisibility(View.INVISIBLE);}

                        if(intercom_locker_trigger_off  != null) {intercom_locker_trigger_off.setVisibility(View.INVISIBLE);}
                        if(intercom_locker_trigger_offx != null) {intercom_locker_trigger_offx.setVisibility(View.INVISIBLE);}
                        if(intercom_locker_trigger      != null) {intercom_locker_trigger.setVisibility(View.INVISIBLE);}

                        //  restart the stream on the newly selected camera
                        if (mStreamRender != null) {
                            mStreamRender.stop();

                            try {
                                Thread.sleep(iExitTimeOut);
                            }
                            catch (InterruptedException e) {
                                e.printStackTrace();
                            }

                            if (UDPorTCP ==1) {
                                if(SplashActivity.isExternalStorageLegacy) {
                                    mStreamRender.start(rtspURL, 1, 1, 3, "", "", Environment.getExternalStorageDirectory().toString() + "/Renova/");
                                }
                                else{
                                    mStreamRender.start(rtspURL, 1, 1, 3, "", "", Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath() + "/Renova/");
                                }
                            }
                            else {
                                if(SplashActivity.isExternalStorageLegacy) {
                                    mStreamRender.start(rtspURL, 2, 1, 3, "", "", Environment.getExternalStorageDirectory().toString() + "/Renova/");
                                }
                                else{
                                    mStreamRender.start(rtspURL, 2, 1, 3, "", "", Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath() + "/Renova/");
                                }
                            }
                        }
                    }
                });
            }

            // This branch does not look up the title text, so a GetSystem reply skips the title
            // and only updates the record.
            ipcamName = (TextView) findViewById(R.id.ipcamName);
            if(ipcamName != null) {
                ipcamName.setTypeface(SplashActivity.Roboto_Light);
            }
            if(ipcamName != null) {
                if(SplashActivity.DEBUG) {
                    ipcamName.setText(IPCamName + " - " + pdvp2pclient.TunnelType);
                }
                else {
                    ipcamName.setText(IPCamName);
                }
            }

            // Same result handling as portrait. The DO trigger fields are null in landscape, so
            // that part passes over them through the null checks.
            mResultReceiver = new ResultReceiver(new Handler()) {
                @Override
                protected void onReceiveResult(int resultCode, Bundle resultData) {
                    super.onReceiveResult(resultCode, resultData);

                    if (resultCode == 1) {
                        Logger.e("mResultReceiver", "RESULT_VIDEO_DISPLAYED");
                        if (null != resultData) {
                            int type = resultData.getInt("video-decode-type", 0);
                            Logger.i("mResultReceiver", "视频解码方式:" + (type == 0 ? "软解码" : "硬解码"));
                        }

                        // Doorbells still request access parameters here, which gates timer 02;
                        // with no indicators in this layout its DI update finds null fields.
                        if(isDoorBell && !bGetAccessParam){
                            if (gsf.registerRecords == null) {
                                gsf.InitDB();
                            }
                            if(isDoorBell && gsf.registerRecords != null) {
                                httpCommunityBridge.SendHttpCommunityBridgeMsg(877, "getAccessParam", "http://127.0.0.1:8001/cloud/getAccessParam?CID=" + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID() +
                                        "&ID=" + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID() + "&SubID=" + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getSubID() + "&TimeStamp=" + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getECard());
                            }
                        }

                        // Frame shown: same reveal as portrait.
                        no_ipcam.setVisibility(View.INVISIBLE);
                        progress_bar.setVisibility(View.GONE);
                        capture.setVisibility(View.VISIBLE);
                        cutoff.setVisibility(View.VISIBLE);
                        bVisible = true;

                        intercom_light_trigger_off_state  = 0;
                        intercom_chime_trigger_off_state  = 0;
                        intercom_locker_trigger_off_state = 0;

                        if(isDO0notUse){
                            if(intercom_light_trigger_off  != null) {intercom_light_trigger_off.setVisibility(View.INVISIBLE);}
                            if(intercom_light_trigger_offx != null) {intercom_light_trigger_offx.setVisibility(View.INVISIBLE);}
                            if(intercom_light_trigger      != null) {intercom_light_trigger.setVisibility(View.INVISIBLE);}
                        }
                        else if(isDoorBellLight_DoLatch){
                            if(intercom_light_trigger_off  != null) {intercom_light_trigger_off.setVisibility(View.INVISIBLE);}
                            if(intercom_light_trigger_offx != null) {intercom_light_trigger_offx.setVisibility(View.INVISIBLE);}
                            if(intercom_light_trigger      != null) {intercom_light_trigger.setVisibility(View.INVISIBLE);}
                        }
                        else if ((!bDoorBell_pro && bDoorBell_designated) || (bDoorBell_pro && bDoorBell_designated)) {
                            if(intercom_light_nickname.trim().length() == 0) {
                                if (intercom_light_trigger_off != null) {
                                    intercom_light_trigger_off.setVisibility(View.VISIBLE);
                                }
                                if (intercom_light_trigger_offx != null) {
                                    intercom_light_trigger_offx.setVisibility(View.INVISIBLE);
                                }
                            }
                            else {
                                if (intercom_light_trigger_off != null) {
                                    intercom_light_trigger_off.setVisibility(View.INVISIBLE);
                                }
                                if (intercom_light_trigger_offx != null) {
                                    intercom_light_trigger_offx.setVisibility(View.VISIBLE);
                                }
                            }
                            if (intercom_light_trigger != null) {
                                intercom_light_trigger.setVisibility(View.INVISIBLE);
                            }
                        }


                        if(!isDoorBellChime && isDoorBellChime_DoLatch){
                            if(intercom_chime_trigger_off  != null) {intercom_chime_trigger_off.setVisibility(View.INVISIBLE);}
                            if(intercom_chime_trigger_offx != null) {intercom_chime_trigger_offx.setVisibility(View.INVISIBLE);}
                            if(intercom_chime_trigger      != null) {intercom_chime_trigger.setVisibility(View.INVISIBLE);}
                        }
                        else if((!isDoorBellChime && isDoorBellChime_DoLatch) && ((!bDoorBell_pro && bDoorBell_designated) || (bDoorBell_pro && bDoorBell_designated))) {
                            if(intercom_chime_nickname.trim().length() == 0) {
                                if (intercom_chime_trigger_off != null) {
                                    intercom_chime_trigger_off.setVisibility(View.VISIBLE);
                                }
                                if (intercom_chime_trigger_offx != null) {
                                    intercom_chime_trigger_offx.setVisibility(View.INVISIBLE);
                                }
                            }
                            else {
                                if (intercom_chime_trigger_off != null) {
                                    intercom_chime_trigger_off.setVisibility(View.INVISIBLE);
                                }
                                if (intercom_chime_trigger_offx != null) {
                                    intercom_chime_trigger_offx.setVisibility(View.VISIBLE);
                                }
                            }

                            if (intercom_chime_trigger != null) {
                                intercom_chime_trigger.setVisibility(View.INVISIBLE);
                            }
                        }


                        if(!isDoorBellLocker && isDoorBellLocker_DoLatch){
                            if(intercom_locker_trigger_off  != null) {intercom_locker_trigger_off.setVisibility(View.INVISIBLE);}
                            if(intercom_locker_trigger_offx != null) {intercom_locker_trigger_offx.setVisibility(View.INVISIBLE);}
                            if(intercom_locker_trigger      != null) {intercom_locker_trigger.setVisibility(View.INVISIBLE);}
                        }
                        else if((!isDoorBellLocker && isDoorBellLocker_DoLatch) && ((!bDoorBell_pro && bDoorBell_designated) || (bDoorBell_pro && bDoorBell_designated))) {
                            if(intercom_locker_nickname.trim().length() == 0) {
                                if (intercom_locker_trigger_off != null) {
                                    intercom_locker_trigger_off.setVisibility(View.VISIBLE);
                                }
                                if (intercom_locker_trigger_offx != null) {
                                    intercom_locker_trigger_offx.setVisibility(View.INVISIBLE);
                                }
                            }
                            else {
                                if (intercom_locker_trigger_off != null) {
                                    intercom_locker_trigger_off.setVisibility(View.INVISIBLE);
                                }
                                if (intercom_locker_trigger_offx != null) {
                                    intercom_locker_trigger_offx.setVisibility(View.VISIBLE);
                                }
                            }
                            if (intercom_locker_trigger != null) {
                                intercom_locker_trigger.setVisibility(View.INVISIBLE);
                            }
                        }
                        // Timer 01 in two seconds, as in portrait.
                        progressBarFlag = false;
                        Message msg = new Message();
                        msg.what = 1;   // screen display
                        if (null != mIPCamActivityHandler) {
                            mIPCamActivityHandler.sendMessageDelayed(msg, 2000);
                        }

                    } else if (resultCode == 2) {

                        Logger.e("mResultReceiver", "RESULT_VIDEO_SIZE");

                        // Example for a wide area: 640x480 video in 2340x1080: rate 1.33 is below
                        // 2.17, so height 1080, width 1440 and a right shift of (2340 - 1440) / 2
                        // = 450.
                        int w = resultData.getInt("extra-video-width");
                        int h = resultData.getInt("extra-video-height");

                        Logger.e("mResultReceiver", "RESULT_VIDEO_SIZE ( mWidth = " + w + ", mHeight = " + h + ")");
                        Logger.e("mResultReceiver", "RESULT_VIDEO_SIZE ( mWidth = " + w + ", mHeight = " + h + ")");
                        Logger.e("mResultReceiver", "RESULT_VIDEO_SIZE ( mWidth = " + w + ", mHeight = " + h + ")");
                        Logger.e("mResultReceiver", "RESULT_VIDEO_SIZE ( mWidth = " + w + ", mHeight = " + h + ")");
                        Logger.e("mResultReceiver", "RESULT_VIDEO_SIZE ( mWidth = " + w + ", mHeight = " + h + ")");

                        float rate = (float) w / h;

                        int screenWidth = mSurfaceView.getWidth();
                        int screenHeight = mSurfaceView.getHeight();
                        // As in portrait, the recorded surface size is preferred.
                        if ((org_width != 0) || (org_height != 0)) {
                            screenWidth = org_width;
                            screenHeight = org_height;
                        }

                        float screenRate = (float) screenWidth / screenHeight;

                        ViewGroup.LayoutParams lp = mSurfaceView.getLayoutParams();

                        //  fit the video into the view, keeping its aspect ratio
                        if (rate > screenRate) {
                            lp.width = screenWidth;
                            lp.height = (int) (screenWidth / rate);
                        } else {
                            lp.width = (int) (screenHeight * rate);
                            lp.height = (int) screenHeight;
                        }

                        Logger.e("mResultReceiver", "screenWidth = " + screenWidth);
                        Logger.e("mResultReceiver", "screenHeight = " + screenHeight);
                        Logger.e("mResultReceiver", "lp.width = " + lp.width);
                        Logger.e("mResultReceiver", "lp.height = " + lp.height);
                        Logger.e("mResultReceiver", "(screenWidth-lp.width)/2 = " + (screenWidth - lp.width) / 2);
                        Logger.e("mResultReceiver", "(screenHeight-lp.height)/2 = " + (screenHeight - lp.height) / 2);

                        mSurfaceView.setX(((screenWidth - lp.width) / 2));
                        mSurfaceView.setY(((screenHeight - lp.height) / 2));
                        mSurfaceView.setLayoutParams(lp);
                        SplashActivity.IPCAMerror = false;
                    } else if (resultCode == 3) {
                        Logger.e("mResultReceiver", "RESULT_TIMEOUT");
                        // Timeout: placeholder shown, spinner hidden.
                        no_ipcam.setVisibility(View.VISIBLE);
                        SplashActivity.IPCAMerror = true;
                        progress_bar.setVisibility(View.GONE);
                        progressBarFlag = false;
                    } else if (resultCode == 6) {
                        Logger.e("mResultReceiver", "RESULT_UNSUPPORTED_AUDIO");
                        no_ipcam.setVisibility(View.VISIBLE);
                        SplashActivity.IPCAMerror = true;
                        progress_bar.setVisibility(View.GONE);
                        progressBarFlag = false;
                    } else if (resultCode == 5) {
                        Logger.e("mResultReceiver", "RESULT_UNSUPPORTED_VIDEO");
                        no_ipcam.setVisibility(View.VISIBLE);
                        SplashActivity.IPCAMerror = true;
                        progress_bar.setVisibility(View.GONE);
                        progressBarFlag = false;
                    } else if (resultCode == 4) {
                        Logger.e("mResultReceiver", "RESULT_EVENT");
                        Logger.i("EVENT", resultData.getString("event-msg"));
                    } else {
                        Logger.e("mResultReceiver", "resultCode = " + resultCode);
                    }
                }
            };

            mSurfaceView = (ZoomableTextureView) findViewById(R.id.surface_view);
            mSurfaceView.setOpaque(true);
            // This activity listens for the texture; the player starts when the surface is
            // available.
            mSurfaceView.setSurfaceTextureListener(this);
            no_ipcam = (ImageView) findViewById(R.id.no_ipcam);
            progress_bar = (ProgressBar) findViewById(R.id.progress);
            // Placeholder hidden and spinner shown while the first frame loads.
            if(no_ipcam     != null) {no_ipcam.setVisibility(View.INVISIBLE);}
            if(progress_bar != null) {progress_bar.setVisibility(View.VISIBLE);}
            progressBarFlag = true;


            capture = (Button) findViewById(R.id.capture);
            if(capture != null) {
                capture.setVisibility(View.INVISIBLE);
                // Same grab-then-store flow as portrait.
                capture.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {

                        // Ignored while a grab or store is pending.
                        if (aCapture == null && !bGrabbing) {
                            bGrabbing = true;
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    aCapture = getBitmap();

                                    if(aCapture != null) {
                                        Message msg1 = new Message();
                                        msg1.what = 5;
                                        if (null != mIPCamActivityHandler) {
                                            mIPCamActivityHandler.sendMessageDelayed(msg1, 1);
                                        }
                                    }
                                    else {
                                        bGrabbing = false;
                                    }
                                }
                            }).start();
                        }
                    }
                });
            }

            // Hands-free and mute stay hidden here as well.
            handsfreeButton = (Button) findViewById(R.id.handsfreeButton);
            if(handsfreeButton != null) {handsfreeButton.setVisibility(View.INVISIBLE);}
            muteButton = (Button) findViewById(R.id.muteButton);
            if(muteButton != null) {muteButton.setVisibility(View.INVISIBLE);}


            cutoff = (Button) findViewById(R.id.cutoff);
            if(cutoff != null) {
                // Hang-up, same exit sequence as in portrait.
                cutoff.setVisibility(View.VISIBLE);
                cutoff.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (progress_bar != null){
                            progress_bar.setVisibility(View.GONE);
                        }

                        sExitReasion = "CUT-OFF";
                        ShowExitAppDialog();

                        if (mStreamRender != null) {
                            mStreamRender.stop();
                            try {
                                Thread.sleep(iExitTimeOut);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            mStreamRender = null;
                        }

                        Message msg   = new Message();
                        msg.what      = 7;
                        if(null != mIPCamActivityHandler){
                            mIPCamActivityHandler.sendMessageDelayed(msg,1000);
                        }
                    }
                });
            }

            // Found and hidden, with no listener attached in this layout.
            unlock_btn = (Button) findViewById(R.id.unlock_btn);
            if(unlock_btn != null) {
                unlock_btn.setTypeface(SplashActivity.Roboto_Light);
            }
            if(unlock_btn != null) {
                unlock_btn.setVisibility(View.INVISIBLE);
            }

            // Handler goes live after the landscape views are wired.
            mIPCamActivityHandler_State = 1;
            Message msg  = new Message();
            msg.what   = 0;
            if (null != mIPCamActivityHandler) {
                mIPCamActivityHandler.sendMessageDelayed(msg, 100);
            }

            // Only while gGetNewSystem is set; otherwise GetDeviceList goes out directly if that
            // refresh is flagged. The 857 reply chains the device list itself.
            if (SplashActivity.gGetNewSystem) {
                httpCommunityBridge.SendHttpCommunityBridgeMsg(857, "GetSystem", "http://127.0.0.1:8001/cloud/getSystem?");
            }
            else if (SplashActivity.gGetNewDevicelist) {
                httpCommunityBridge.SendHttpCommunityBridgeMsg(860, "GetDeviceList", "http://127.0.0.1:8001/cloud/getDeviceList?");
            }

            // Timer 02 polling, as in portrait.
            Message msg2  = new Message();
            msg2.what   = 2;
            if (null != mIPCamActivityHandler) {
                mIPCamActivityHandler.sendMessageDelayed(msg2, 100);
            }
        }

        // The screen going off ends the session (ScreenReceiver); unregistered in onDestroy.
        screenOffReceiver = new ScreenReceiver();
        registerReceiver(screenOffReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));

        // A non-empty cached mobile list runs the MD5 and Designated checks and sends the
        // access-parameter requests. It runs after GetSystem was sent but before timer 00 can read
        // the reply, so flags it clears already apply to that reply.
        if (SplashActivity.IPCam_QueryMobileList.length() != 0) {
            HTTP_Community_QueryMobileList_sysdoor_CmdId();
        }
    }

    /**
     * Tears down in order: player, super, screen receiver, the four dialogs, then the references
     * and the handler.
     */
    @Override
    public void onDestroy() {
        Logger.e("### IPCamActivity ###", "onDestroy()");
        // Same stop-and-sleep as the exit paths; a player kept by onStop is stopped again here and
        // dropped.
        if (mStreamRender != null) {
            mStreamRender.stop();
            try {
                Thread.sleep(iExitTimeOut);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            mStreamRender = null;
        }

        super.onDestroy();
        // Registered once in onCreate; nulling it keeps a second pass from unregistering twice.
        if (screenOffReceiver != null) {
            unregisterReceiver(screenOffReceiver);
            screenOffReceiver = null;
        }
        if (customDialog != null) {
            customDialog.dismiss();
            customDialog = null;
        }
        if (exitAppDialog != null) {
            exitAppDialog.dismiss();
            exitAppDialog = null;
        }
        if (opendoorDialog != null) {
            opendoorDialog.dismiss();
            opendoorDialog = null;
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        if (mResultReceiver != null) {
            mResultReceiver = null;
        }
        // With the view reference gone, getBitmap returns null.
        if (mSurfaceView != null) {
            mSurfaceView = null;
        }
        if (mIPCamActivityHandler != null) {
            mIPCamActivityHandler.removeCallbacksAndMessages(this);
            mIPCamActivityHandler = null;

            mIPCamActivityHandler_State = 0;
        }
        Logger.e("Activity Destroyed", "#################################");
        Logger.e("Activity Destroyed", "#################################");
        Logger.e("Activity Destroyed", "#################################");
    }

    /**
     * Builds the unlock confirmation; any earlier one is dismissed first, so at most one is open.
     */
    private void ShowOpendoorDialog() {
        if (opendoorDialog != null) {
            opendoorDialog.dismiss();
            opendoorDialog = null;
        }

        LayoutInflater opendoorFactory = (LayoutInflater) mContext
                .getSystemService(LAYOUT_INFLATER_SERVICE);

        final View opendoor_iew = (View) opendoorFactory.inflate(
                R.layout.activity_callin_opendoor,
                (ViewGroup) findViewById(R.id.callin_opendoor_dialog));

        TextView textView = (TextView) opendoor_iew.findViewById(R.id.callin_opendoor_text0);
        textView.setText("\n\n Unlock Door Station ? \n\n");

        Button btnOk = (Button) opendoor_iew.findViewById(R.id.callin_opendoor_btn1);
        Button btnCancel = (Button) opendoor_iew.findViewById(R.id.callin_opendoor_btn2);

        // The first button only closes the dialog.
        btnOk.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                if (opendoorDialog != null) {
                    opendoorDialog.dismiss();
                    opendoorDialog = null;
                }
            }
        });

        // the second button sends the unlock command to the door station
        btnCancel.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                if (opendoorDialog != null) {
                    opendoorDialog.dismiss();
                    opendoorDialog = null;
                }
                // Without the message service the tap only closes the dialog.
                if (SplashActivity.msgService_ipcam != null) {
                    String sendPdvCmd = "{\"action\":\"openDoor\",\"data\":{\"time\":\"5\"}}";
                    SplashActivity.msgService_ipcam.Send_Pdv4100_Cmd(sendPdvCmd);
                    Logger.d("###", sendPdvCmd);
                }
                if (SplashActivity.msgService_ipcam != null) {
                    Logger.i("### IPCamActivity ###", "TUTK link stat : " +
                            SplashActivity.msgService_ipcam.Get_Tutk_Statu());
                }
            }
        });

        textView.setTypeface(SplashActivity.Roboto_Light);
        btnOk.setTypeface(SplashActivity.Roboto_Light);
        btnCancel.setTypeface(SplashActivity.Roboto_Light);

        AlertDialog.Builder opendoorBuilder = new AlertDialog.Builder(mContext);
        opendoorBuilder.setTitle(null);
        opendoorBuilder.setView(opendoor_iew);
        // Not cancelable: only its two buttons close it.
        opendoorBuilder.setCancelable(false);
        opendoorDialog = opendoorBuilder.create();
        opendoorDialog.show();
    }

    /**
     * Writes the bitmap as PNG at quality 90, a value PNG compression ignores, to the path from
     * getOutputMediaFile; returns false when no path comes back or the stream fails, and true
     * otherwise.
     */
    private boolean storeImage(Bitmap imageData) {
        pictureFile = null;
        pictureFile = getOutputMediaFile();
        if (pictureFile == null) {
            Logger.d("### IPCamActivity ###", "Error creating media file, check storage permissions: ");
            return false;
        }

        try {
            FileOutputStream fos = new FileOutputStream(pictureFile);
            imageData.compress(Bitmap.CompressFormat.PNG, 90, fos);
            fos.close();
        } catch (FileNotFoundException e) {
            Logger.d("### IPCamActivity ###", "File not found: " + e.getMessage());
            return false;
        } catch (IOException e) {
            Logger.d("### IPCamActivity ###", "Error accessing file: " + e.getMessage());
            return false;
        }
        return true;
    }

    /**
     * Builds the capture path, toasts the file name and adds a log record, an intercom record for
     * doorbells and a camera log record otherwise; the record is written before storeImage writes
     * the file.
     */
    private File getOutputMediaFile() {
        mediaFile = null;

        if (gsf.registerRecords == null) {
            // prepare database
            gsf.InitDB();
        }

        // Create a media file name
        Date date = new Date();
        // Second-resolution stamp: two captures of the same camera within the same second get the
        // same path, and the later write replaces the earlier file.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss")
                .format(date.getTime());
        // Legacy storage uses the external storage root; other devices use the public DCIM
        // directory.
        if (SplashActivity.isExternalStorageLegacy) {
            mImageName = Environment.getExternalStorageDirectory().toString()
                    + "/Renova/" + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityName()
                    + "-" + IPCamName + "_" + timeStamp + ".jpg";
        } else {
            File path = Environment
                    .getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
            mImageName = path.getPath()
                    + "/Renova/" + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityName()
                    + "-" + IPCamName + "_" + timeStamp + ".jpg";
        }

        // Needs the UI thread for the toast; timer 05 calls it there.
        CustomToast.showToast(IPCamActivity.this,
                gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityName()
                        + "-" + IPCamName + "_" + timeStamp + ".jpg", 4000);

        // Reloads the records if needed before they are read for the log entry.
        if (gsf != null) {
            if (gsf.registerRecords == null) {
                gsf.InitDB();
            }

            // Doorbell captures store the record's full identity with the path; others store
            // community, camera name, path and login info.
            if (isDoorBell) {
                gsf.IntercomRecord_Add(
                        gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID(),
                        gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityName(),
                        gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getUID(),
                        gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID(),
                        gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getSubID(),
                        gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getGwType(),
                        0,
                        gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getDeviceType(),
                        IPCamName,
                        gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getLocationName(),
                        gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getUserName(),
                        mImageName,
                        gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getLoginInfo());
            } else {
                gsf.IPCamLogRecord_Add(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID(),
                        gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityName(),
                        IPCamName, mImageName,
                        gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getLoginInfo());
            }
        }

        // The File only names the path; the stream in storeImage creates the file.
        mediaFile = new File(mImageName);
        return mediaFile;
    }

    /**
     * Called on the capture worker thread; any exception from the view results in null.
     */
    public Bitmap getBitmap() {
        Bitmap bitmap = null;

        try {
            if (mSurfaceView == null)
                return null;
            bitmap = mSurfaceView.getBitmap();
        } catch (Exception e) {
        }

        return bitmap;
    }

    @Override
    public void onStart() {
        Logger.e("### IPCamActivity ###", "onStart()");
        super.onStart();
    }

    @Override
    public void onRestart() {
        Logger.e("### IPCamActivity ###", "onRestart()");

        super.onRestart();
    }

    /**
     * Restarts a player that onStop stopped but kept. On the first resume there is no player yet,
     * and the surface callback creates and starts it instead.
     */
    @Override
    public void onResume() {
        Logger.e("### IPCamActivity ###", "onResume()");
        if (mStreamRender != null) {
            if (UDPorTCP == 1) {
                if (SplashActivity.isExternalStorageLegacy) {
                    mStreamRender.start(rtspURL, 1, 1, 3, "", "",
                            Environment.getExternalStorageDirectory().toString() + "/Renova/");
                } else {
                    mStreamRender.start(rtspURL, 1, 1, 3, "", "",
                            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath() + "/Renova/");
                }
            } else {
                if (SplashActivity.isExternalStorageLegacy) {
                    mStreamRender.start(rtspURL, 2, 1, 3, "", "",
                            Environment.getExternalStorageDirectory().toString() + "/Renova/");
                } else {
                    mStreamRender.start(rtspURL, 2, 1, 3, "", "",
                            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath() + "/Renova/");
                }
            }
        }

        super.onResume();
    }

    /**
     * Closes the database on each pause; code that reads records afterwards checks registerRecords
     * and calls InitDB when it is null.
     */
    @Override
    public void onPause() {
        Logger.e("### IPCamActivity ###", "onPause()");
        super.onPause();
        gsf.DbClose();
    }

    /**
     * Stops the player but keeps it, so onResume can restart the same URL.
     */
    @Override
    public void onStop() {
        Logger.e("### IPCamActivity ###", "onStop()");
        if (mStreamRender != null) {
            mStreamRender.stop();
            try {
                Thread.sleep(iExitTimeOut);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        super.onStop();
    }

    /**
     * Reads the cached mobile-list reply: updates the MD5-driven refresh flags, takes the
     * Designated list of the SubID 1 entry, and then sends the access-parameter requests 877 and
     * 888 whether or not parsing succeeded.
     */
    public void HTTP_Community_QueryMobileList_sysdoor_CmdId() {
        try {
            JSONObject jsonObject = new JSONObject(SplashActivity.IPCam_QueryMobileList);
            if (jsonObject.getBoolean("success")) {
                SplashActivity.IPCam_QueryMobileList = SplashActivity.IPCam_QueryMobileList;
                Logger.e("######", "IPCam_QueryMobileList (IPCam) = " + SplashActivity.IPCam_QueryMobileList);

                // The MD5 comparison runs only while both refresh flags are still set.
                if (SplashActivity.gGetNewSystem && SplashActivity.gGetNewDevicelist) {
                    if (gsf.registerRecords == null) {
                        gsf.InitDB();
                    }

                    try {
                        String systemMD5 = jsonObject.getString("systemMd5");// MD5
                        String devicelistMD5 = jsonObject.getString("devicelistMd5");// MD5
                        Logger.d("######", "Info systemMD5 = " + systemMD5);
                        Logger.d("######", "Info devicelistMD5 = " + devicelistMD5);

                        // Example: note22 already contains the reply's systemMd5 but not its
                        // devicelistMd5: gGetNewSystem is cleared, gGetNewDevicelist stays, and
                        // RegisterRecord_UpdateMd5 gets both values.
                        if (gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote22().contains(systemMD5)) {
                            SplashActivity.gGetNewSystem = false;
                        }
                        if (gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote22().contains(devicelistMD5)) {
                            SplashActivity.gGetNewDevicelist = false;
                        }

                        // Nothing is written when both MD5 values are already known.
                        if ((SplashActivity.gGetNewSystem) ||
                                (SplashActivity.gGetNewDevicelist)) {
                            gsf.RegisterRecord_UpdateMd5(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID(),
                                    gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID(),
                                    gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getSubID(),
                                    systemMD5, devicelistMD5, SplashActivity.registerRecordsIndex);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                String result = jsonObject.getString("data");
                JSONArray jsonArray = new JSONArray(result);
                // Stops at the first entry whose SubID is 1.
                for (int i = 0; i < jsonArray.length(); i++) {

                    JSONObject resultObject = (JSONObject) jsonArray.get(i);
                    String CID = resultObject.getString("CID");
                    String ID = resultObject.getString("ID");
                    String SubID = resultObject.getString("SubID");
                    String PhoneName = resultObject.getString("PhoneName");

                    Logger.d("### QMList_doorbell ###", "CID = " + CID);
                    Logger.d("### QMList_doorbell ###", "ID = " + ID);
                    Logger.d("### QMList_doorbell ###", "SubID = " + SubID);
                    Logger.d("### QMList_doorbell ###", "PhoneName = " + PhoneName);

                    if (SubID.compareTo("1") == 0) {
                        Designated = resultObject.getString("Designated");// 委派的人|| 編號
                        Logger.d("### QMList_doorbell ###", "Designated = " + Designated);

                        if (gsf.registerRecords == null) {
                            gsf.InitDB();
                        }
                        String strSeparatorKeys = ";";
                        // Example: Designated a;b;c gives three parts; a record SubID of 4 empties
                        // it, 3 keeps it. The limit 40 caps the number of parts.
                        String[] DesignatedArray = Designated.split(strSeparatorKeys, 40);
                        if (Integer.valueOf(gsf.registerRecords.get(SplashActivity.registerRecordsIndex)
                                .getSubID()) > DesignatedArray.length) {
                            Designated = "";
                        }

                        break;
                    }
                }
            }
        } catch (JSONException e) {
            // A malformed cache is only logged; the requests below still go out.
            e.printStackTrace();
        }

        if (gsf.registerRecords == null) {
            // prepare database
            gsf.InitDB();
        }
        // http://127.0.0.1:8001/cloud/getAccessParam?CID=XXXX&ID=XXXX&SubID=XXXX&TimeStamp=(取得ECARD?)
        HttpCommunityBridge.SendHttpCommunityBridgeMsg(877, "getAccessParam",
                "http://127.0.0.1:8001/cloud/getAccessParam?"
                        + "CID=" + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID()
                        + "&ID=" + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID()
                        + "&SubID=" + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getSubID()
                        + "&TimeStamp=" + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getECard());
        // 888 follows 50 ms later on the same thread; timer 00 treats its reply like 877 until one
        // of them succeeds.
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        HttpCommunityBridge.SendHttpCommunityBridgeMsg(888, "getAccessParamx",
                "http://127.0.0.1:8001/cloud/getAccessParam?"
                        + "CID=" + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID()
                        + "&ID=" + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID()
                        + "&SubID=" + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getSubID()
                        + "&TimeStamp=" + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getECard());
    }

    /**
     * Package accessors for the database helper and each bridge.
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
     * Back starts the exit sequence tagged EXIT and finishes through timer 07 one second later;
     * other keys get the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (progress_bar != null) {
                progress_bar.setVisibility(View.GONE);
            }
            sExitReasion = "EXIT";
            ShowExitAppDialog();

            if (mStreamRender != null) {
                mStreamRender.stop();

                try {
                    Thread.sleep(iExitTimeOut);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                mStreamRender = null;
            }

            Message iPCamActivityHandlerMsg = new Message();
            iPCamActivityHandlerMsg.what = 7;
            if (mIPCamActivityHandler != null) {
                mIPCamActivityHandler.sendMessageDelayed(iPCamActivityHandlerMsg, 1 * 1000);
            }

            return false;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Ints are stored as text: a stored 12 reads 12, an absent key reads 0, and text such as abc,
     * or a null mReegaPref, is logged and reads 0.
     */
    public static int GetIntReegaPref(String checkparam) {
        try {
            return Integer.valueOf(mReegaPref.getString(checkparam, "0"));
        } catch (Exception e) {
            Logger.e("GetIntReegaPref", e.toString());
        }

        return 0;
    }

    /**
     * Stores the int as its decimal text with a synchronous commit, the form GetIntReegaPref
     * parses.
     */
    public static void SetIntReegaPref(String checkparam, int checkvalue) {
        SharedPreferences.Editor editor = mReegaPref.edit();
        editor.putString(checkparam, checkvalue + "");
        editor.commit();
    }

    /**
     * Returns checkvalue when the key is absent.
     */
    public static String GetStringReegaPref(String checkparam, String checkvalue) {
        return mReegaPref.getString(checkparam, checkvalue);
    }

    /**
     * Writes synchronously with commit, unlike the apply used for the codec flag in onCreate.
     */
    public static void SetStringReegaPref(String checkparam, String checkvalue) {
        SharedPreferences.Editor editor = mReegaPref.edit();
        editor.putString(checkparam, checkvalue);
        editor.commit();
    }

    /**
     * Creates the player on a Surface wrapping the texture, with SplashActivity's key and
     * mResultReceiver for callbacks, and starts rtspURL with the transport chosen by UDPorTCP.
     */
    protected void startRending(SurfaceTexture surface) {
        mStreamRender = new EasyPlayerClient(this, SplashActivity.EasyPlayerKey, new Surface(surface), mResultReceiver);
        if (UDPorTCP == 1) {

            if (SplashActivity.isExternalStorageLegacy) {
                mStreamRender.start(rtspURL, 1, 1, 3, "", "", Environment.getExternalStorageDirectory().toString() + "/Renova/");
            } else {
                mStreamRender.start(rtspURL, 1, 1, 3, "", "", Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath() + "/Renova/");
            }
        } else {
            if (SplashActivity.isExternalStorageLegacy) {
                mStreamRender.start(rtspURL, 2, 1, 3, "", "", Environment.getExternalStorageDirectory().toString() + "/Renova/");
            } else {
                mStreamRender.start(rtspURL, 2, 1, 3, "", "", Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath() + "/Renova/");
            }
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int arg1, int arg2) {
        startRending(surface);

        Logger.e("onSurTextureAvailable", "arg1 = " + arg1);
        Logger.e("onSurTextureAvailable", "arg2 = " + arg2);
        // Set in the same UI-thread call that starts the player; results are posted to the UI
        // thread, so they run after these are set.
        org_width = arg1;
        org_height = arg2;

    }

    /**
     * Size changes are ignored; the video fit keeps the first recorded size.
     */
    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int arg1, int arg2) {
    }


    /**
     * Stops and drops the player before the surface goes away; returning true tells the view to
     * release the texture itself.
     */
    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        if (mStreamRender != null) {

            mStreamRender.stop();
            try {
                Thread.sleep(iExitTimeOut);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            mStreamRender = null;
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    /**
     * On Lollipop and later the window draws its own bar backgrounds: red in clinic mode and green
     * otherwise, applied to the status bar, the title and a status-bar-high view added to the
     * decor once. Earlier versions only get the translucent status flag.
     */
    private void changeStatusBarColor() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // KitKat sets translucency first; Lollipop and later clear it again in the next block.
            setTranslucentStatus(true);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();

            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS |
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            // Content is laid out under the status and navigation bars; setRootView makes the root
            // pad itself back.
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            );

            // The color is chosen by the register records' clinic mode.
            if (gsf.RegisterRecord_isClinicMode()) {

                if (title_layout != null) {

                    window.setStatusBarColor(Color.RED);
                    title_layout.setBackgroundColor(Color.RED);

                    // Created and added once; later calls only recolor it.
                    if (statusView == null) {
                        statusView = createStatusBarView(this, Color.RED);
                        ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
                        decorView.addView(statusView);
                        setRootView(this);
                    } else {
                        statusView.setBackgroundColor(Color.RED);
                    }
                }
            } else {

                if (title_layout != null) {

                    window.setStatusBarColor(0xFF64C800);
                    title_layout.setBackground(getResources().getDrawable(R.drawable.top_green_bar));

                    if (statusView == null) {
                        statusView = createStatusBarView(this, 0xFF64C800);
                        ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
                        decorView.addView(statusView);
                        setRootView(this);
                    } else {
                        statusView.setBackgroundColor(0xFF64C800);
                    }
                }
            }
        }
    }

    /**
     * Sets or clears only the translucent-status bit, keeping every other window flag.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);

    }

    /**
     * Returns an unattached full-width view; the caller adds it to the decor view.
     */
    private static View createStatusBarView(Activity activity, int color) {
        // 绘制一个和状态栏一样高的矩形  
        View statusBarView = new View(activity);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                getStatusBarHeight(activity));
        statusBarView.setLayoutParams(layoutParams);
        statusBarView.setBackgroundColor(color);
        return statusBarView;
    }


    /**
     * Pixel size of the platform dimen status_bar_height, looked up by name in the android
     * package.
     */
    private static int getStatusBarHeight(Context context) {
        int result = 0;
        int resourceId = context.getResources().getIdentifier(
                "status_bar_height", "dimen", "android");
        result = context.getResources().getDimensionPixelSize(resourceId);
        return result;
    }


    /**
     * Makes the first child of the content view fit system windows and clip to its padding, so its
     * content sits below the system bars.
     */
    private static void setRootView(Activity activity) {
        ViewGroup parent = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        parent.setFitsSystemWindows(true);
        parent.setClipToPadding(true);
    }

    /**
     * Link-loss variant: hides the same controls and shows or relabels the progress dialog with
     * type, but shows no CustomDialog and leaves the player running; onStop and onDestroy stop it
     * after finish.
     */
    private void ShowExitAppDialog(String type) {

        // Clearing bVisible keeps timers and access-parameter replies from showing controls again.
        bVisible = false;
        capture.setVisibility(View.INVISIBLE);
        cutoff.setVisibility(View.INVISIBLE);
        ipcam_backward.setVisibility(View.INVISIBLE);
        ipcam_forward.setVisibility(View.INVISIBLE);
        intercom_light_trigger_off_state = 0;
        intercom_chime_trigger_off_state = 0;
        intercom_locker_trigger_off_state = 0;

        if (detect_di_off != null)
            detect_di_off.setVisibility(View.INVISIBLE);
        if (detect_di_on != null)
            detect_di_on.setVisibility(View.INVISIBLE);
        if (panic_di_off != null)
            panic_di_off.setVisibility(View.INVISIBLE);
        if (panic_di_on != null)
            panic_di_on.setVisibility(View.INVISIBLE);
        if (intercom_light_off != null)
            intercom_light_off.setVisibility(View.INVISIBLE);
        if (intercom_light_on != null)
            intercom_light_on.setVisibility(View.INVISIBLE);
        if (intercom_light_offx != null)
            intercom_light_offx.setVisibility(View.INVISIBLE);
        if (intercom_light_onx != null)
            intercom_light_onx.setVisibility(View.INVISIBLE);
        if (intercom_light_trigger_off != null)
            intercom_light_trigger_off.setVisibility(View.INVISIBLE);
        if (intercom_light_trigger_offx != null)
            intercom_light_trigger_offx.setVisibility(View.INVISIBLE);
        if (intercom_light_trigger != null)
            intercom_light_trigger.setVisibility(View.INVISIBLE);
        if (intercom_chime_off != null)
            intercom_chime_off.setVisibility(View.INVISIBLE);
        if (intercom_chime_on != null)
            intercom_chime_on.setVisibility(View.INVISIBLE);
        if (intercom_chime_offx != null)
            intercom_chime_offx.setVisibility(View.INVISIBLE);
        if (intercom_chime_onx != null)
            intercom_chime_onx.setVisibility(View.INVISIBLE);
        if (intercom_chime_trigger_off != null)
            intercom_chime_trigger_off.setVisibility(View.INVISIBLE);
        if (intercom_chime_trigger_offx != null)
            intercom_chime_trigger_offx.setVisibility(View.INVISIBLE);
        if (intercom_chime_trigger != null)
            intercom_chime_trigger.setVisibility(View.INVISIBLE);
        if (intercom_locker_off != null)
            intercom_locker_off.setVisibility(View.INVISIBLE);
        if (intercom_locker_on != null)
            intercom_locker_on.setVisibility(View.INVISIBLE);
        if (intercom_locker_offx != null)
            intercom_locker_offx.setVisibility(View.INVISIBLE);
        if (intercom_locker_onx != null)
            intercom_locker_onx.setVisibility(View.INVISIBLE);
        if (intercom_locker_trigger_off != null)
            intercom_locker_trigger_off.setVisibility(View.INVISIBLE);
        if (intercom_locker_trigger_offx != null)
            intercom_locker_trigger_offx.setVisibility(View.INVISIBLE);
        if (intercom_locker_trigger != null)
            intercom_locker_trigger.setVisibility(View.INVISIBLE);

        // Debug builds add the exit tag after the given text.
        if (SplashActivity.DEBUG) {
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(mContext);
                progressDialog.setMessage(getResources().getString(R.string.str_main_logout) + "..." + type + "/" +

                        sExitReasion);
                progressDialog.setCancelable(false);
                progressDialog.show();
            } else {
                progressDialog.setMessage(getResources().getString(R.string.str_main_logout) + "..." + type + "/" +

                        sExitReasion);
            }
        } else {
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(mContext);
                progressDialog.setMessage(getResources().getString(R.string.str_main_logout) + "..." + type);
                progressDialog.setCancelable(false);
                progressDialog.show();
            } else {
                progressDialog.setMessage(getResources().getString(R.string.str_main_logout) + "..." + type);
            }
        }
    }

    /**
     * Shared exit step: hides every control, shows a CustomDialog and the progress dialog, then
     * stops and drops the player.
     */
    private void ShowExitAppDialog() {
        // bVisible false and the armed triggers reset keep late access-parameter replies and
        // timers from redrawing controls.
        bVisible = false;
        capture.setVisibility(View.INVISIBLE);
        cutoff.setVisibility(View.INVISIBLE);
        ipcam_backward.setVisibility(View.INVISIBLE);
        ipcam_forward.setVisibility(View.INVISIBLE);
        intercom_light_trigger_off_state = 0;
        intercom_chime_trigger_off_state = 0;
        intercom_locker_trigger_off_state = 0;

        if (detect_di_off != null)
            detect_di_off.setVisibility(View.INVISIBLE);
        if (detect_di_on != null)
            detect_di_on.setVisibility(View.INVISIBLE);
        if (panic_di_off != null)
            panic_di_off.setVisibility(View.INVISIBLE);
        if (panic_di_on != null)
            panic_di_on.setVisibility(View.INVISIBLE);
        if (intercom_light_off != null)
            intercom_light_off.setVisibility(View.INVISIBLE);
        if (intercom_light_on != null)
            intercom_light_on.setVisibility(View.INVISIBLE);
        if (intercom_light_offx != null)
            intercom_light_offx.setVisibility(View.INVISIBLE);
        if (intercom_light_onx != null)
            intercom_light_onx.setVisibility(View.INVISIBLE);
        if (intercom_light_trigger_off != null)
            intercom_light_trigger_off.setVisibility(View.INVISIBLE);
        if (intercom_light_trigger_offx != null)
            intercom_light_trigger_offx.setVisibility(View.INVISIBLE);
        if (intercom_light_trigger != null)
            intercom_light_trigger.setVisibility(View.INVISIBLE);
        if (intercom_chime_off != null)
            intercom_chime_off.setVisibility(View.INVISIBLE);
        if (intercom_chime_on != null)
            intercom_chime_on.setVisibility(View.INVISIBLE);
        if (intercom_chime_offx != null)
            intercom_chime_offx.setVisibility(View.INVISIBLE);
        if (intercom_chime_onx != null)
            intercom_chime_onx.setVisibility(View.INVISIBLE);
        if (intercom_chime_trigger_off != null)
            intercom_chime_trigger_off.setVisibility(View.INVISIBLE);
        if (intercom_chime_trigger_offx != null)
            intercom_chime_trigger_offx.setVisibility(View.INVISIBLE);
        if (intercom_chime_trigger != null)
            intercom_chime_trigger.setVisibility(View.INVISIBLE);
        if (intercom_locker_off != null)
            intercom_locker_off.setVisibility(View.INVISIBLE);
        if (intercom_locker_on != null)
            intercom_locker_on.setVisibility(View.INVISIBLE);
        if (intercom_locker_offx != null)
            intercom_locker_offx.setVisibility(View.INVISIBLE);
        if (intercom_locker_onx != null)
            intercom_locker_onx.setVisibility(View.INVISIBLE);
        if (intercom_locker_trigger_off != null)
            intercom_locker_trigger_off.setVisibility(View.INVISIBLE);
        if (intercom_locker_trigger_offx != null)
            intercom_locker_trigger_offx.setVisibility(View.INVISIBLE);
        if (intercom_locker_trigger != null)
            intercom_locker_trigger.setVisibility(View.INVISIBLE);

        // A new CustomDialog is built on each call.
        customDialog = new CustomDialog(mContext, R.style.CustomDialog);
        customDialog.show();
        if (SplashActivity.DEBUG) {
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(mContext);
                progressDialog.setMessage(getResources().getString(R.string.str_main_logout) + "..." + getResources().getString(R.string.str_main_please_wait) + "/" + sExitReasion);
                progressDialog.setCancelable(false);
                progressDialog.show();
            } else {
                progressDialog.setMessage(getResources().getString(R.string.str_main_logout) + "..." + getResources().getString(R.string.str_main_please_wait) + "/" + sExitReasion);
            }
        } else {
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(mContext);
                progressDialog.setMessage(getResources().getString(R.string.str_main_logout) + "..." + getResources().getString(R.string.str_main_please_wait));
                progressDialog.setCancelable(false);
                progressDialog.show();
            } else {
                progressDialog.setMessage(getResources().getString(R.string.str_main_logout) + "..." + getResources().getString(R.string.str_main_please_wait));
            }
        }

        // Callers that stop the player themselves do it after this call, except ScreenReceiver,
        // which stops first; whichever runs first stops it and the other finds null.
        if (mStreamRender != null) {

            mStreamRender.stop();
            try {
                Thread.sleep(iExitTimeOut);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            mStreamRender = null;
        }


    }


    /**
     * Sends an explicit broadcast to this package with the push action and close extras when
     * PUSH_ENGIN_CLOSE is set, then waits 100 ms on the calling thread.
     */
    public void ClosePushEngin() {
        if (SplashActivity.PUSH_ENGIN_CLOSE) {
            Logger.e("####", "PUSH_ENGIN_CLOSE");

            Intent intent = new Intent();
            intent.putExtra("title", "PUSH_ENGIN_CLOSE");
            intent.putExtra("description", "PUSH_ENGIN_CLOSE");
            intent.setAction("android.intent.action.reega.baidupush");
            // setPackage limits delivery to receivers inside this app.
            intent.setPackage("tw.drasazo.reega");
            mContext.sendBroadcast(intent);

            Logger.e("####", "PUSH_ENGIN_CLOSE");

            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Stops the player first, then runs the usual exit: the no-argument dialog tagged SCREEN-OFF
     * and timer 07 one second later. Registered at runtime for screen-off only.
     */
    public class ScreenReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A receiver registered at runtime runs on the main thread, so the dialog and view
            // changes below are allowed.
            if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
                Logger.d("", "-----------------------");
                Logger.d("", "-  ACTION_SCREEN_OFF  -");
                Logger.d("", "-----------------------");

                if (mStreamRender != null) {

                    mStreamRender.stop();
                    try {
                        Thread.sleep(iExitTimeOut);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    mStreamRender = null;
                }

                if (progress_bar != null) {
                    progress_bar.setVisibility(View.GONE);
                }

                sExitReasion = "SCREEN-OFF";
                ShowExitAppDialog();
                Message msg = new Message();
                msg.what = 7;
                if (mIPCamActivityHandler != null)
                    mIPCamActivityHandler.sendMessageDelayed(msg, 1000);

            }
        }
    }
}
