/*
 * Runs the screen for an outgoing intercom call whose SIP session lives in
 * GuardActivity.currentLine. It routes audio, attaches remote video to a PortSIP renderer, and
 * offers hang-up, mute, hands-free and screen capture. One Handler drives numbered timer messages:
 * timer 00 re-posts itself every second to watch the network, drain HTTP bridge replies, finish
 * capture work and refresh mute, while other timers fit the video, watch the tunnel status and
 * retry attaching video. Each user-driven exit hangs up the session, clears currentLine, hides the
 * call buttons, sets the handler state to 2 and finishes. Captures and refreshed device and system
 * data are written through GlobalShareFunction records.
 */
package tw.drasazo.reega;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.hardware.Camera.CameraInfo;
import android.hardware.SensorManager;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.AudioManager;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.portsip.PortSIPVideoRenderer;
import com.portsip.PortSipEnumDefine;
import com.tutk.proxy.pdvp2pclient;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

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
import tw.drasazo.reega.portsip.util.Session;

/**
 * Lifecycle order matters here. onCreate posts the first timers and HTTP requests. onPause clears
 * addViewFlag so onResume can tell a return from a pause. onDestroy hangs up only when no earlier
 * exit path has already set ExitGuardCallOutActivity, and it then drops the timer handler.
 */
public class GuardCallOutActivity extends Activity {
    /**
     * Dismissed and set to null in onDestroy when non-null; this class itself never assigns it, so
     * it stays null unless it is set from elsewhere.
     */
    public Dialog opendoorDialog;
    public Context mContext;

    View statusView;
    RelativeLayout title_layout;
    static String Sysdoorphone_IP = "";
    private LinearLayout LinearLayout1CallOut1;
    private RelativeLayout LinearLayout1CallOut2;
    private TextView dummy2;
    private TextView TitleTop;
    TextView debug_text;
    private LinearLayout pfunc;
    private final String tag = "### GuardCallOut ###";
    /**
     * Set true by updateVideo only when the remote window was actually attached to a video
     * session. Timer 03 keeps re-posting itself every second while this stays false, so video
     * attachment is retried until it succeeds or the call is hung up.
     */
    boolean CheckRemoteVideo = false;

    final int MENU_SWITCHCAMERA = 0;

    /**
     * True means audio goes to the speakerphone, false means the earpiece. Each toggle is reverted
     * when the engine's setAudioDevice returns nonzero, so the flag tracks the route whose last
     * change succeeded, and updateVideo re-applies that route after attaching video.
     */
    private boolean SpeakStatus = false;
    /**
     * True while the mute pattern is applied to the current session. Timer 00 uses it to re-apply
     * mute periodically, and the mute button flips it back when muteSession reports a failure.
     */
    private boolean MuteStatus = false;
    ImageView human;
    Button buttonHandsfree;

    Button buttonHangUp;
    Button buttonDoor;
    Button confirm_unlock_btn;
    private AudioManager audioMgr;

    private LinearLayout mLlRemoteSurface = null;
    private LinearLayout mLlLocalSurface = null;

    private ImageButton imgSwitchCamera = null;
    private PortSIPVideoRenderer remoteRenderScreen = null;

    Button buttonMute;
    Button capture;
    ImageView interconn_dummy;
    /**
     * Becomes true when timer 03 counts its first pass; timer 07 waits for it before swapping the
     * placeholder image for the remote video surface.
     */
    boolean layoutOK=false;
    /**
     * True after onCreate and cleared by onPause and onDestroy. When onResume sees it false, the
     * activity is returning from a pause, so the video retry counters are reset.
     */
    boolean addViewFlag = false;
    /**
     * Set by exit paths that have already hung up the session, so onDestroy skips a second
     * hang-up. When it is still false at destroy time, onDestroy ends the call itself before
     * releasing the handler.
     */
    boolean ExitGuardCallOutActivity=false;

    /**
     * Counts one-second timer 00 ticks while muted; at 25 the mute is re-applied and the count
     * restarts at zero.
     */
    int MuteStatusCount=0;

    boolean isManager = true;
    String CID_NAME = "";
    String DEVICE_NAME = "";

    /**
     * Static flag set true in onCreate; this class never reads it.
     */
    static boolean AnswerState;

    /**
     * Milliseconds each hang-up path sleeps after hangUp and reset, before currentLine is dropped
     * and the activity finishes.
     */
    int iExitTimeOut = 300;

    int extWidth = 0;
    int offset_dx = 0;
    /**
     * Records which control ended the call, BACK for the title back button or CUT-OFF for the
     * hang-up button; it is only written in this class.
     */
    String sExitReasion ="";
    /**
     * Snapshot of the service IP taken at creation; timer 00 checks the live static value instead.
     */
    String keepIP = "";

    /**
     * Frame counter for the pre-Q capture path. Starting at 1, frames are skipped until it passes
     * 5, the next frame is saved, and the one after stops the projection; stopProjection sets it
     * back to TOTAOL_IMAGES_PRODUCED for the next capture.
     */
    private static int IMAGES_PRODUCED = 1;
    private static final String SCREENCAP_NAME = "screencap";
    /**
     * The virtual display only mirrors its own content and is public, as the DisplayManager flags
     * state.
     */
    private static final int VIRTUAL_DISPLAY_FLAGS = DisplayManager.VIRTUAL_DISPLAY_FLAG_OWN_CONTENT_ONLY | DisplayManager.VIRTUAL_DISPLAY_FLAG_PUBLIC;
    /**
     * Static projection used only on the pre-Q path; onActivityResult creates it and
     * MediaProjectionStopCallback unregisters from it.
     */
    private static MediaProjection sMediaProjection;

    private MediaProjectionManager mProjectionManager;
    private ImageReader mImageReader;
    /**
     * Handler bound to a background Looper thread started in onCreate on SDK versions below Q; it
     * stays null on Q and later. Projection callbacks, image delivery and stopProjection run on
     * it, and onDestroy quits its Looper.
     */
    private Handler mHandler;
    private Display mDisplay;
    private VirtualDisplay mVirtualDisplay;
    /**
     * Density, size and rotation are captured when a pre-Q projection starts;
     * ImageAvailableListener reuses mWidth and mHeight to remove row padding from each frame.
     */
    private int mDensity;
    private int mWidth;
    private int mHeight;
    private int mRotation;
    private OrientationEventListener mListener;
    private static final int REQUEST_CODE = 100;

    /**
     * Value stopProjection restores the frame counter to, so the next capture again skips its
     * first frames.
     */
    private static final int TOTAOL_IMAGES_PRODUCED = 1;

    /**
     * Kept so timer 00 can stop the foreground capture service it started once the service reports
     * a finished capture.
     */
    Intent serviceCapture;

    /**
     * Left and top offsets computed by timer 01 to center the remote video inside the area
     * measured from interconn_dummy.
     */
    int newSetX = 0;
    int newSetY = 0;

    static int GuardCallOutActivity_onTimer00SetEvent_ActionId = 0;
    static int GuardCallOutActivity_onTimer01SetEvent_ActionId = 0;
    static int GuardCallOutActivity_onTimer02SetEvent_ActionId = 0;
    static int GuardCallOutActivity_onTimer03SetEvent_ActionId = 0;
    static int GuardCallOutActivity_onTimer04SetEvent_ActionId = 0;
    static int GuardCallOutActivity_onTimer05SetEvent_ActionId = 0;
    static int GuardCallOutActivity_onTimer06SetEvent_ActionId = 0;
    static int GuardCallOutActivity_onTimer07SetEvent_ActionId = 0;
    static int GuardCallOutActivity_onTimer08SetEvent_ActionId = 0;
    static int GuardCallOutActivity_onTimer09SetEvent_ActionId = 0;
    static int GuardCallOutActivity_onTimer0ASetEvent_ActionId = 0;
    static int GuardCallOutActivity_onTimer0BSetEvent_ActionId = 0;
    static int GuardCallOutActivity_onTimer0CSetEvent_ActionId = 0;
    static int GuardCallOutActivity_onTimer0DSetEvent_ActionId = 0;
    static int GuardCallOutActivity_onTimer0ESetEvent_ActionId = 0;
    static int GuardCallOutActivity_onTimer0FSetEvent_ActionId = 0;

    /**
     * Shared static flag. Once true, updateVideo does nothing and timer 03 stops retrying, and
     * onResume skips its video setup. Only onCreate resets it to false, so each new instance
     * starts with a live call.
     */
    static boolean HangupState = false;

    /**
     * Constant switch for the per-timer debug log lines in handleMessage.
     */
    private static final boolean DEBUG_TIMER_EVENT = true;

    /**
     * msg.what codes for the timer handler. Only 00 through 05 and 07 do work; 06 and 08 through
     * 0F only log.
     */
    public static final int GuardCallOutActivity_onTimer00SetEvent = 0;
    public static final int GuardCallOutActivity_onTimer01SetEvent = 1;
    public static final int GuardCallOutActivity_onTimer02SetEvent = 2;
    public static final int GuardCallOutActivity_onTimer03SetEvent = 3;
    public static final int GuardCallOutActivity_onTimer04SetEvent = 4;
    public static final int GuardCallOutActivity_onTimer05SetEvent = 5;
    public static final int GuardCallOutActivity_onTimer06SetEvent = 6;
    public static final int GuardCallOutActivity_onTimer07SetEvent = 7;
    public static final int GuardCallOutActivity_onTimer08SetEvent = 8;
    public static final int GuardCallOutActivity_onTimer09SetEvent = 9;
    public static final int GuardCallOutActivity_onTimer0ASetEvent = 10;
    public static final int GuardCallOutActivity_onTimer0BSetEvent = 11;
    public static final int GuardCallOutActivity_onTimer0CSetEvent = 12;
    public static final int GuardCallOutActivity_onTimer0DSetEvent = 13;
    public static final int GuardCallOutActivity_onTimer0ESetEvent = 14;
    public static final int GuardCallOutActivity_onTimer0FSetEvent = 15;

    /**
     * Chooses which camera's CameraInfo the orientation listener reads when computing a rotation.
     */
    static boolean useFrontCamera = true;

    /**
     * Static preferences handle assigned in onCreate; the static Get/Set helpers below fail with a
     * NullPointerException if called before any instance has run onCreate.
     */
    public static SharedPreferences mReegaPref;

    /**
     * Database helper whose registerRecords list is read at SplashActivity.registerRecordsIndex
     * throughout, so that index must point at a loaded record before onCreate or any timer case
     * reads it. Code re-runs InitDB whenever registerRecords is null.
     */
    private GlobalShareFunction gsf=new GlobalShareFunction();
    private TcpProxyClientBridge tcpProxyClientBridge=new TcpProxyClientBridge();
    private TcpProxyServerBridge tcpProxyServerBridge=new TcpProxyServerBridge();
    private TcpProxyIOTMClientBridge tcpProxyIOTMClientBridge=new TcpProxyIOTMClientBridge();
    private TcpProxyIOTMServerBridge tcpProxyIOTMServerBridge=new TcpProxyIOTMServerBridge();
    private TcpClientBridge tcpClientBridge=new TcpClientBridge();
    private TcpServerBridge tcpServerBridge=new TcpServerBridge();
    /**
     * Requests are sent with SendHttpCommunityBridgeMsg; replies are not delivered by callback but
     * polled and drained by timer 00.
     */
    private HttpCommunityBridge httpCommunityBridge=new HttpCommunityBridge();

    /**
     * Consecutive timer 00 ticks without a service IP; any tick with an IP resets it.
     */
    int NoNetworkCount=0;
    /**
     * Number of counted timer 03 passes; timer 00 keeps calling updateVideo while it is below 2.
     */
    int updateVideoCount=0;
    /**
     * Handler gate: 1 runs messages, 2 drops them while finishing or while the capture permission
     * dialog is up, and 0 drops them after onDestroy released the handler.
     */
    int mGuardCallOutActivityHandler_State=1;
    /**
     * Ticks of timer 02 so far; a tunnel-loss hang-up needs at least two ticks.
     */
    int GuardCallOutActivity_onTimer02SetEvent_count=0;
    /**
     * Latched true the first time the guard service reports a tunnel status of 1, so timer 02 only
     * reacts to a drop after the tunnel was once up.
     */
    boolean bCheckTutk=false;
    /**
     * Counts timer 07 runs after layoutOK; only the first run swaps the placeholder for video.
     */
    int GuardCallOutActivity_onTimer07SetEvent_count=0;
    // GuardCallOutActivity timer handler
    public Handler mGuardCallOutActivityHandler = new Handler() {
        // The no-argument Handler constructor binds to the Looper of the thread building the
        // activity, which is the main thread, so every case here may touch views directly. Timers
        // are chains: a case that wants to repeat posts its own code again with a delay.
        public void handleMessage(Message msg) {

            // Any state other than 1 drops the message without re-posting, which also breaks every
            // self-rescheduling chain; onActivityResult restarts timers 00, 01 and 03 after the
            // state returns to 1.
            if (mGuardCallOutActivityHandler_State==0) {

                Logger.e(tag, "### GuardCallOutActivity NULL ### "+mGuardCallOutActivityHandler_State);
                return;

            } else if (mGuardCallOutActivityHandler_State==2) {

                Logger.e(tag, "### GuardCallOutActivity PAUSE ### "+mGuardCallOutActivityHandler_State);
                return;
            }

            switch (msg.what) {

                // Timer 00 is the one-second main loop: finish capture bookkeeping, check the
                // network, drain HTTP replies, retry video, refresh mute, then re-post itself.
                case GuardCallOutActivity_onTimer00SetEvent:
                {
                    // The Q-and-later capture service reports completion through GetCaptureStatus
                    // and static name and path fields; this tick records the result and tears the
                    // service down.
                    if ( msgService_Capture != null )
                    {
                        if ( msgService_Capture.GetCaptureStatus() )
                        {

                            Logger.e(tag, "### GuardCallOutActivity ### msgService_Capture.GetCaptureStatus() = " +msgService_Capture.GetCaptureStatus() );
                            Logger.e(tag, "### GuardCallOutActivity ### GuardCallOutCaptureScreenService.SCREENCAP_Reega = " +GuardCallOutCaptureScreenService.SCREENCAP_Reega );

                            // An empty capture name means nothing was saved, so no toast or
                            // intercom record is made, but the service is still unbound and
                            // stopped.
                            if ( GuardCallOutCaptureScreenService.SCREENCAP_Reega.length() != 0 ){

                                CustomToast.showToast(mContext, GuardCallOutCaptureScreenService.SCREENCAP_Reega, 4000);

                                if (gsf.registerRecords == null) {
                                    gsf.InitDB();
                                }

                                if (gsf != null) {
                                    if (gsf.registerRecords == null) {
                                        gsf.InitDB();
                                    }
                                    gsf.IntercomRecord_Add(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID(), gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityName(),
                                            gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getUID(), gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID(),
                                            gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getSubID(), gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getGwType(), 1,
                                            gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getDeviceType(), gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getDeviceName(), gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getLocationName(),
                                            gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getUserName(), GuardCallOutCaptureScreenService.SCREENCAP_Path, gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getLoginInfo());
                                }

                            }

                            // Static fields are cleared first so the next tick cannot add the same
                            // capture again; unbinding before stopService and nulling the
                            // reference make later ticks skip this block.
                            GuardCallOutCaptureScreenService.SCREENCAP_Reega = "";
                            GuardCallOutCaptureScreenService.SCREENCAP_Path = "";
                            unbindService(conn_serviceCapture);
                            stopService(serviceCapture);
                            msgService_Capture = null;

                        }
                    }

                    // A null service IP counts as no network. With checks once per second, the
                    // fourth consecutive null tick pushes NoNetworkCount to 4, which is above 3,
                    // so the call is dropped about four seconds after the network went away.
                    if ( ReegaService.g_ReegaServiceIP == null )
                    {
                        ++ NoNetworkCount;

                        if ( NoNetworkCount > 3 ) {

                            // Same shutdown as the hang-up button: end the SIP session, reset the
                            // line, sleep iExitTimeOut, then clear currentLine so other code sees
                            // no active call.
                            if (GuardActivity.currentLine != null) {
                                Logger.e(tag, "CallComingActivityt " + GuardActivity.currentLine.sessionID);
                                SplashActivity.applicaton.mEngine.hangUp(GuardActivity.currentLine.sessionID);
                                GuardActivity.currentLine.reset();
                                try {
                                    Thread.sleep(iExitTimeOut);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                            GuardActivity.currentLine = null;

                            Logger.e(tag, "#### buttonHangUp() "+ HangupState);

                            Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                            if (vibrator != null)
                                vibrator.vibrate(200);

                            CustomToast.showToast(GuardCallOutActivity.this, getResources().getString(R.string.str_main_no_network), 4000);
                            buttonHangUp.setVisibility(View.INVISIBLE);
                            buttonHandsfree.setVisibility(View.INVISIBLE);
                            buttonDoor.setVisibility(View.INVISIBLE);
                            confirm_unlock_btn.setVisibility(View.INVISIBLE);
                            buttonMute.setVisibility(View.INVISIBLE);
                            capture.setVisibility(View.INVISIBLE);

                            // State 2 makes any queued timer message return early, and the return
                            // skips the re-post at the end of this case.
                            mGuardCallOutActivityHandler_State=2;
                            finish();

                            return;
                        }
                    }

                    else {

                        NoNetworkCount = 0;
                    }

                    // Handle HTTP bridge replies
                    if ( httpCommunityBridge != null )
                    {
                        // The while loop drains every reply queued since the last tick; each call
                        // to RecvHttpCommunityBridgeData loads the next reply into the bridge's
                        // public fields.
                        while ( httpCommunityBridge.RecvHttpCommunityBridgeData()) {

                            Logger.d("Timer 00 ReceiverEvent", "HttpCommunityBridge_cmdId   = " + httpCommunityBridge.HttpCommunityBridge_cmdId);
                            Logger.d("Timer 00 ReceiverEvent", "HttpCommunityBridge_action  = " + httpCommunityBridge.HttpCommunityBridge_action);
                            Logger.d("Timer 00 ReceiverEvent", "HttpCommunityBridge_data    = " + httpCommunityBridge.HttpCommunityBridge_data);
                            Logger.d("Timer 00 ReceiverEvent", "HttpCommunityBridge_retData = " + httpCommunityBridge.HttpCommunityBridge_retData);

                            switch (httpCommunityBridge.HttpCommunityBridge_cmdId) {

                                case HttpCommunityBridge.HttpCommTypeGetDeviceList:
                                    try {

                                        String str;
                                        JSONArray devices;

                                        Logger.d("####", "#####################################");
                                        Logger.d("####", httpCommunityBridge.HttpCommunityBridge_retData);

                                        JSONObject jsonobj = new JSONObject(httpCommunityBridge.HttpCommunityBridge_retData);

                                        // A reply without a devicelist array, or one that is not
                                        // JSON, throws and falls into the catch below, which sends
                                        // the request again.
                                        devices = jsonobj.getJSONArray("devicelist");

                                        Logger.d("####", "#####################################");

                                        // An empty device list leaves the stored list untouched
                                        // and gGetNewDevicelist still true.
                                        if ( devices.length() == 0 )
                                            break;

                                        if (gsf.registerRecords == null) {
                                            gsf.InitDB();
                                        }

                                        // The stored list is updated in a fixed order: the raw
                                        // reply, then a Before call, then one After call per
                                        // included device, then an End call. Keep that sequence
                                        // when adding new device kinds.
                                        gsf.RegisterRecord_UpdateDeviceList(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID(), gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID(), gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getSubID(), httpCommunityBridge.HttpCommunityBridge_retData);
                                        gsf.RegisterRecord_UpdateDeviceListBefore(SplashActivity.registerRecordsIndex, gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID(), gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID(), gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getSubID());


                                        Long tsLong = new Date().getTime();

                                        boolean needUpdate;
                                        // When any entry carries the marker with type 270 and
                                        // subtype 4, subtype 6 entries are only kept if their list
                                        // names this record's ID.
                                        needUpdate = httpCommunityBridge.HttpCommunityBridge_retData.contains(";270;4;");

                                        for (Integer i = 0; i < devices.length(); i += 1) {

                                            boolean gAdd=false;

                                            int listFlag=0;
                                            String deviceType=null;
                                            String deviceTypeName=null;
                                            String devicesNum=null;
                                            String ipcamList="";
                                            int deviceTypeID=0;

                                            str = devices.getString(i);
                                            // Fields are separated by semicolons with at most 20
                                            // parts: index 2 is a dash-separated location, 3 the
                                            // device number, 4 a type code, 5 a subtype and 6 a
                                            // display name. An entry with fewer than seven fields
                                            // throws and lands in the catch, which re-requests the
                                            // whole list.
                                            String[] AppDataInfo = str.split(";", 20);
                                            // Builds the stored type key from type, subtype and
                                            // location with dashes turned into underscores; for
                                            // example fields 4 = 250, 5 = 0 and 2 = 1-2 give
                                            // 250_0_1_2.
                                            deviceType = AppDataInfo[4] + "_" +AppDataInfo[5] + "_" +AppDataInfo[2].replace("-","_");
                                            deviceTypeName=AppDataInfo[6];
                                            devicesNum=AppDataInfo[3];

                                            // The offset grows cumulatively, so devices 0, 1, 2
                                            // and 3 get 0, 1, 3 and 6 seconds added to the start
                                            // time, giving each stored entry a different time
                                            // stamp.
                                            tsLong = tsLong + 1000*i;

                                            // The pattern yields four-digit year, month and day
                                            // followed by HH:MM:SS; removing the colons leaves a
                                            // 14-digit string.
                                            String currentTime = String.format("%tY%tm%td%tT",tsLong,tsLong,tsLong,tsLong);

                                            currentTime = currentTime.replace(":","");

                                            // Devices without a name get the default name of their type
                                            boolean noName = deviceTypeName.length() == 0;

                                            // Dispatch on the type code in field 4. Each kept kind
                                            // sets listFlag to 1, a numeric deviceTypeID and gAdd;
                                            // kinds that match no branch, or fail their condition,
                                            // are skipped.
                                            if (AppDataInfo[4].compareTo("210") == 0) {
                                                // Not listed
                                            } else if (AppDataInfo[4].compareTo("220") == 0) {
                                                if (noName)
                                                    deviceTypeName = getResources().getString(R.string.str_type_sysdoor_name);
                                                listFlag=1;
                                                deviceTypeID=2;
                                                gAdd=true;
                                            } else if (AppDataInfo[4].compareTo("231") == 0) {

                                                // Subtype 1 of type 231 is kept only when the first
                                                // dash part of the location equals this record's ID;
                                                // for example location A-3 matches ID A.
                                                if (AppDataInfo[5].compareTo("1") == 0) {

                                                    String[] AppLocation = AppDataInfo[2].split("-", 20);

                                                    if (gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID().compareTo(AppLocation[0]) == 0) {
                                                        if (noName)
                                                            deviceTypeName = getResources().getString(R.string.str_type_indoor_security_module_name);
                                                        listFlag = 1;
                                                        deviceTypeID = 8;
                                                        gAdd = true;
                                                    }
                                                }

                                            } else if (AppDataInfo[4].compareTo("250") == 0) {

                                                // Type 250 uses a substring test, so it is kept
                                                // whenever the location contains the record's ID
                                                // anywhere, not only as a whole dash part.
                                                if (AppDataInfo[2].contains(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID())) {
                                                    if (noName)
                                                        deviceTypeName = getResources().getString(R.string.str_type_doorbell_name);
                                                    listFlag = 1;
                                                    deviceTypeID = 4;
                                                    gAdd = true;
                                                }

                                            } else if (AppDataInfo[4].compareTo("260") == 0) {

                                                // Type 260 is skipped when the first five characters
                                                // of the community ID equal either listed prefix.
                                                // Otherwise the record ID 00000000 picks
                                                // deviceTypeID 5 and any other ID picks 7, with the
                                                // same default name.
                                                if(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID().substring(0, 5).compareTo("88692") != 0 &&
                                                        gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID().substring(0, 5).compareTo("88693") != 0 ) {

                                                    if (gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID().compareTo("00000000") == 0) {
                                                        if (noName)
                                                            deviceTypeName = getResources().getString(R.string.str_type_emergency_name);
                                                        listFlag=1;
                                                        deviceTypeID=5;
                                                        gAdd=true;
                                                    } else {
                                                        if (noName)
                                                            deviceTypeName = getResources().getString(R.string.str_type_emergency_name);
                                                        listFlag=1;
                                                        deviceTypeID=7;
                                                        gAdd=true;
                                                    }
                                                }
                                            } else if (AppDataInfo[4].compareTo("270") == 0) {

                                                // Subtypes of type 270: 2 and 5 map to deviceTypeID
                                                // 3 with a camera list, 3 to 1, 4 to 11, 6 to 6 with
                                                // a list, and 7 to 12.
                                                if (AppDataInfo[5].compareTo("2") == 0) {

                                                    if (noName)
                                                        deviceTypeName = getResources().getString(R.string.str_type_ipcamgw_name);

                                                    // The list follows a caret after a semicolon.
                                                    // Turning carets into @@ and splitting on ;@@ turns
                                                    // a tail of ;^a,b into a second part a,b. With no
                                                    // caret, or with more than one such marker, the
                                                    // length is not 2 and the list stays empty.
                                                    String infox = str.replace("^","@@");
                                                    Logger.d("####", "info = " + str);
                                                    Logger.d("####", "infox = " + infox);

                                                    String[] AppIpcamInfo = infox.split(";@@", 20);

                                                    if ( AppIpcamInfo.length == 2 )
                                                        ipcamList = AppIpcamInfo[1];

                                                    Logger.d("####", "length = " +AppIpcamInfo.length);
                                                    Logger.d("####", "IpcamList = " + ipcamList);

                                                    listFlag=1;
                                                    deviceTypeID=3;
                                                    gAdd=true;
                                                }
                                                else if (AppDataInfo[5].compareTo("3") == 0) {
                                                    if (noName)
                                                        deviceTypeName = getResources().getString(R.string.str_type_manager_name);
                                                    listFlag=1;
                                                    deviceTypeID=1;
                                                    gAdd=true;
                                                }
                                                else if (AppDataInfo[5].compareTo("4") == 0) {
                                                    if (noName)
                                                        deviceTypeName = getResources().getString(R.string.str_type_sysdoor_name);
                                                    listFlag=1;
                                                    deviceTypeID=11;
                                                    gAdd=true;
                                                }
                                                else if (AppDataInfo[5].compareTo("5") == 0) {
                                                    if (noName)
                                                        deviceTypeName = getResources().getString(R.string.str_type_doorbell_ipcam_name);

                                                    String infox = str.replace("^","@@");
                                                    Logger.d("####", "info = " + str);
                                                    Logger.d("####", "infox = " + infox);

                                                    String[] AppIpcamInfo = infox.split(";@@", 20);

                                                    if ( AppIpcamInfo.length == 2 )
                                                        ipcamList = AppIpcamInfo[1];

                                                    Logger.d("####", "length = " +AppIpcamInfo.length);
                                                    Logger.d("####", "IpcamList = " + ipcamList);

                                                    listFlag=1;
                                                    deviceTypeID=3;
                                                    gAdd=true;
                                                }
                                                else if (AppDataInfo[5].compareTo("6") == 0) {
                                                    // Unlike the other kinds, subtype 6 always takes the
                                                    // default name, even when field 6 holds one.
                                                    deviceTypeName = getResources().getString(R.string.str_type_doorbell_indoor_name);

                                                    String infox = str.replace("^","@@");
                                                    Logger.d("####", "info = " + str);
                                                    Logger.d("####", "infox = " + infox);

                                                    String[] AppIpcamInfo = infox.split(";@@", 20);

                                                    if ( AppIpcamInfo.length == 2 )
                                                        ipcamList = AppIpcamInfo[1];

                                                    Logger.d("####", "length = " +AppIpcamInfo.length);
                                                    Logger.d("####", "IndoorList = " + ipcamList);

                                                    listFlag=1;
                                                    deviceTypeID=6;

                                                    // With the marker present, a subtype 6 entry is kept
                                                    // only when its list contains this record's ID;
                                                    // without the marker every subtype 6 entry is kept.
                                                    if(needUpdate){

                                                        if(ipcamList.contains(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID())){
                                                            gAdd=true;
                                                        }
                                                    }
                                                    else{
                                                        gAdd=true;
                                                    }
                                                }
                                                else if (AppDataInfo[5].compareTo("7") == 0) {
                                                    if (noName)
                                                        deviceTypeName = getResources().getString(R.string.str_type_messagegw_name);
                                                    listFlag=1;
                                                    deviceTypeID=12;
                                                    gAdd=true;
                                                }
                                            }

                                            Logger.e("####", "flagInclude = " + gAdd);

                                            // Only kept entries are written; skipped ones still
                                            // consumed an index, so the time offsets of later
                                            // entries keep growing.
                                            if ( gAdd ) {
                                                Logger.d("####", "dateTime = " + currentTime);
                                                Logger.d("####", "DeviceType = " + deviceType);
                                                Logger.d("####", "DeviceName = " + deviceTypeName);
                                                Logger.d("####", "DeviceUID = " + devicesNum);
                                                Logger.d("####", "IpcamList = " + ipcamList);

                                                gsf.RegisterRecord_UpdateDeviceListAfter(currentTime, gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID(), gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID(), gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getSubID(), listFlag, deviceTypeID, deviceType, deviceTypeName, devicesNum, ipcamList);

                                                Logger.d("####", "#####################################");
                                            }
                                        }

                                        gsf.RegisterRecord_UpdateDeviceListEnd();

                                        // Clearing the flag marks the device list as refreshed;
                                        // timer 00 and onCreate read it to decide whether to
                                        // request again.
                                        SplashActivity.gGetNewDevicelist = false;
                                    }

                                    catch (Exception e) {
                                        // Any failure while parsing or storing re-sends the device
                                        // list request, so a bad reply is retried on a later tick.
                                        e.printStackTrace();
                                        httpCommunityBridge.SendHttpCommunityBridgeMsg(HttpCommunityBridge.HttpCommTypeGetDeviceList, "GetDeviceList", "http://127.0.0.1:8001/cloud/getDeviceList?");
                                        break;
                                    }

                                    break;
                                // The system reply carries the community name, device name and
                                // four contact fields; a failed or unparsable reply re-sends the
                                // request.
                                case HttpCommunityBridge.HttpCommTypeGetSystem:
                                    try {

                                        String CidName = null;
                                        String DevName = null;

                                        String CAP = null;
                                        String INFO = null;
                                        String URL = null;
                                        String EMAIL = null;

                                        JSONObject jsonobj = new JSONObject(httpCommunityBridge.HttpCommunityBridge_retData);
                                        boolean updateFlag;

                                        // success is compared as the string true. Any other value,
                                        // or a JSONException, re-sends the same request instead of
                                        // updating anything.
                                        if (jsonobj.getString("success").compareTo("true")==0) {

                                            // Each level of the reply holds JSON as a string, so
                                            // data, System, Where and Who are each parsed again
                                            // into a new JSONObject.
                                            String tds = jsonobj.getString("data");
                                            String tds2 = new JSONObject(tds).getString("System");

                                            JSONObject jsobj2 = new JSONObject(tds2);
                                            String sysinfo1 = jsobj2.getString("Where");
                                            JSONObject jsobj3 = new JSONObject(sysinfo1);
                                            CidName = jsobj3.getString("CidName");
                                            DevName = jsobj3.getString("DevName");
                                            String sysinfo2 = jsobj2.getString("Who");
                                            JSONObject jsobj4 = new JSONObject(sysinfo2);
                                            CAP = jsobj4.getString("CAP");
                                            INFO = jsobj4.getString("INFO");
                                            URL = jsobj4.getString("URL");
                                            EMAIL = jsobj4.getString("EMAIL");

                                            Logger.d("### GetSystem ###", "CidName = " + CidName);
                                            Logger.d("### GetSystem ###", "DevName = " + DevName);
                                            Logger.d("### GetSystem ###", "EMAIL = " + EMAIL);
                                            Logger.d("### GetSystem ###", "CAP = " + CAP);
                                            Logger.d("### GetSystem ###", "INFO = " + INFO);
                                            Logger.d("### GetSystem ###", "URL = " + URL);

                                            if (gsf.registerRecords == null) {
                                                gsf.InitDB();
                                            }

                                            // The record is rewritten only when at least one of
                                            // the six fields differs from the stored record. INFO
                                            // is compared with Note2 and URL with Note3, the same
                                            // slots they are written into below.
                                            if ( CidName.compareTo(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityName()) != 0 ||
                                                    DevName.compareTo(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getDeviceName()) != 0 ||
                                                    EMAIL.compareTo(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getEmail()) != 0 ||
                                                    CAP.compareTo(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCap()) != 0 ||
                                                    INFO.compareTo(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote2()) != 0 ||
                                                    URL.compareTo(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote3()) != 0
                            ) {

                                                // The name change is noted before RegisterRecord_Add
                                                // runs, because the per-name update after it is only
                                                // needed when the community name changed.
                                                if ( CidName.compareTo(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityName()) != 0 )
                                                    updateFlag = true;

                                                else
                                                    updateFlag = false;

                                                if (gsf != null) {

                                                    // Rewrites the current record with the new name,
                                                    // device name, CAP, EMAIL, INFO and URL and copies
                                                    // every other field unchanged. Note11 through Note26
                                                    // pass an empty string in place of null.
                                                    gsf.RegisterRecord_Add(
                                                            gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getDateTime(),
                                                            gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID(),
                                                            CidName,
                                                            gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getUID(),
                                                            gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID(),
                                                            gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getSubID(),
                                                            gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getGwType(),
                                                            gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getDeviceTypeId(),
                                                            gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getDeviceType(),
                                                            DevName,
                                                            gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getECard(),
                                                            CAP,
                                                            gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getFormatType(),
                                                            gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getRule(),
                                                            gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getFormat(),
                                                            gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getSuffix(),
                                                            gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getValid(),
                                                            gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getPassword(),
                                                            gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getPinCode(),
                                                            EMAIL,
                                                            gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote1(),
                                                            INFO,
                                                            URL,
                                                            gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote4(),
                                                            gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote5(),
                                                            gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote6(),
                                                            gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getUNID(),
                                                            gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getSn(),
                                                            gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getApiKey(),
                                                            gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getLocationName(),
                                                            gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getUserName(),
                                                            gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getHomeName(),
                                                            gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getLoginInfo(),
                                                            gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote11() == null ? "" : gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote11(),
                                                            gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote12() == null ? "" : gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote12(),
                                                            gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote13() == null ? "" : gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote13(),
                                                            gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote14() == null ? "" : gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote14(),
                                                            gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote15() == null ? "" : gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote15(),
                                                            gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote16() == null ? "" : gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote16(),
                                                            gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote21() == null ? "" : gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote21(),
                                                            gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote22() == null ? "" : gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote22(),
                                                            gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote23() == null ? "" : gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote23(),
                                                            gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote24() == null ? "" : gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote24(),
                                                            gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote25() == null ? "" : gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote25(),
                                                            gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote26() == null ? "" : gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote26()
                                                    );

                                                }

                                                if ( updateFlag ) {
                                                    gsf.RegisterRecord_UpdateCIDName(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID(), gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID(), gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getSubID(), CidName);
                                                }

                                            }

                                            // System data is done; the device list request is
                                            // chained from here, so onCreate asks for the system
                                            // first and the device list follows its reply.
                                            SplashActivity.gGetNewSystem = false;

                                            if ( SplashActivity.gGetNewDevicelist ) {
                                                httpCommunityBridge.SendHttpCommunityBridgeMsg(HttpCommunityBridge.HttpCommTypeGetDeviceList, "GetDeviceList", "http://127.0.0.1:8001/cloud/getDeviceList?");
                                            }
                                        } else httpCommunityBridge.SendHttpCommunityBridgeMsg(HttpCommunityBridge.HttpCommTypeGetSystem, "GetSystem", "http://127.0.0.1:8001/cloud/getSystem?");

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        httpCommunityBridge.SendHttpCommunityBridgeMsg(HttpCommunityBridge.HttpCommTypeGetSystem, "GetSystem", "http://127.0.0.1:8001/cloud/getSystem?");
                                    }
                                    break;
                                default:
                                    break;
                            }
                        }
                    }

                    // Timer 00 also tries to attach video until timer 03 has counted two passes.
                    if ( updateVideoCount < 2 )
                        updateVideo();

                    // While muted, every 25th tick (about 25 seconds) the session is unmuted, and
                    // 150 ms later the mute pattern used by the mute button is applied again.
                    if ( MuteStatus ) {

                        ++MuteStatusCount;
                        if ( MuteStatusCount >= 25 ) {
                            SplashActivity.applicaton.mEngine.muteSession(GuardActivity.currentLine.sessionID, false, false, false, false);
                            try {
                                Thread.sleep(150);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            SplashActivity.applicaton.mEngine.muteSession(GuardActivity.currentLine.sessionID, false, true, false, true);
                            MuteStatusCount=0;
                        }
                    }
                    else {
                        MuteStatusCount=0;
                    }

                    // Re-post only while the handler field is set; onDestroy nulls it so the chain
                    // ends.
                    Message msg00T = new Message();
                    msg00T.what = GuardCallOutActivity_onTimer00SetEvent;
                    if (mGuardCallOutActivityHandler!=null) {
                        mGuardCallOutActivityHandler.sendMessageDelayed(msg00T, 1000);
                    }
                }
                break;

                // Timer 01 fits the remote video surface to a 640 by 360 frame inside the area
                // measured from interconn_dummy, whose height is known only after layout, hence
                // the one-second delay.
                case GuardCallOutActivity_onTimer01SetEvent:
                {
                    if (DEBUG_TIMER_EVENT)
                        Logger.d(tag, "### GuardCallOutActivity_onTimer01Set ###");

                    ViewGroup.LayoutParams lp=mLlRemoteSurface.getLayoutParams();

                    // 640 / 360 is about 1.78, so the video is wider than tall.
                    float videoProportion = (float)640 / 360;

                    Logger.d("mLlRemoteSurface", "#### videoProportion = "+videoProportion);

                    int screenWidth =  SplashActivity.g_screenWidth;
                    int screenHeight = interconn_dummy.getHeight();

                    Logger.d("mLlRemoteSurface", "#### SplashActivity.g_screenWidth = "+SplashActivity.g_screenWidth);
                    Logger.d("mLlRemoteSurface", "#### interconn_dummy.getHeight() = "+interconn_dummy.getHeight());

                    float screenProportion = (float)screenWidth / screenHeight;

                    Logger.d("mLlRemoteSurface", "#### screenProportion = "+screenProportion);

                    // Example: width 1080 and height 1500 give a screen ratio of 0.72, below 1.78,
                    // so the video fills the width: lp.width 1080 and lp.height 1080 / 1.78 = 607.
                    // A screen ratio above 1.78 instead fills the height.
                    if ( videoProportion > screenProportion ) {

                        lp.width = screenWidth;
                        lp.height = (int) ((float) screenWidth / videoProportion);
                    }
                    else {

                        lp.width= (int) ((float) screenHeight * videoProportion);
                        lp.height= screenHeight;
                    }

                    Logger.e("mLlRemoteSurface", "#### screenWidth = " + screenWidth);
                    Logger.e("mLlRemoteSurface", "#### screenHeight = " + screenHeight);
                    Logger.e("mLlRemoteSurface", "#### lp.width = " + lp.width);
                    Logger.e("mLlRemoteSurface", "#### lp.height = " + lp.height);
                    Logger.e("mLlRemoteSurface", "#### (screenWidth-lp.width)/2 = " + (screenWidth - lp.width) / 2);
                    Logger.e("mLlRemoteSurface", "#### (screenHeight-lp.height)/2 = " + (screenHeight - lp.height) / 2);

                    // Centering offsets: in the example X is (1080 - 1080) / 2 = 0 and Y is (1500
                    // - 607) / 2 = 446.
                    newSetX = (screenWidth - lp.width) / 2;
                    newSetY = (screenHeight - lp.height) / 2;
                    mLlRemoteSurface.setX(newSetX);
                    mLlRemoteSurface.setY(newSetY);
                    mLlRemoteSurface.setLayoutParams(lp);
                }
                break;

                // Timer 02 watches the guard service's tunnel status once a second and ends the
                // call if the tunnel drops after having been up.
                case GuardCallOutActivity_onTimer02SetEvent:
                {

                    if (DEBUG_TIMER_EVENT)
                        Logger.d(tag, "### GuardCallOutActivity_onTimer02Set ###");

                    ++ GuardCallOutActivity_onTimer02SetEvent_count;

                    // The latch is set the first time status 1 is seen, so an early status other
                    // than 1 does not end a call whose tunnel is still coming up.
                    if ( !bCheckTutk )
                    {
                        if (SplashActivity.msgService_guard!=null) {

                            if (SplashActivity.msgService_guard.Get_Tutk_Statu() == 1 ) {
                                bCheckTutk = true;
                            }
                        }
                    }

                    if (SplashActivity.msgService_guard!=null) {

                        if (SplashActivity.msgService_guard.Get_Tutk_Statu() != 1 ) {

                            // Ends the call only from the second tick on and only after the latch
                            // was set; this path sets ExitGuardCallOutActivity so onDestroy will
                            // not hang up again.
                            if ( GuardCallOutActivity_onTimer02SetEvent_count >= 2 && bCheckTutk) {

                                HangupState = true;
                                SplashActivity.applicaton.mEngine.setAudioDevice(PortSipEnumDefine.AudioDevice.EARPIECE);

                                if (GuardActivity.currentLine != null) {
                                    Logger.e(tag, "CallComingActivityt " + GuardActivity.currentLine.sessionID);
                                    SplashActivity.applicaton.mEngine.hangUp(GuardActivity.currentLine.sessionID);
                                    GuardActivity.currentLine.reset();
                                    try {
                                        Thread.sleep(iExitTimeOut);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                }
                                GuardActivity.currentLine = null;

                                Logger.e(tag, "#### buttonHangUp() "+ HangupState);
                                ExitGuardCallOutActivity = true;
                                buttonHangUp.setVisibility(View.INVISIBLE);
                                buttonHandsfree.setVisibility(View.INVISIBLE);
                                buttonDoor.setVisibility(View.INVISIBLE);
                                confirm_unlock_btn.setVisibility(View.INVISIBLE);
                                buttonMute.setVisibility(View.INVISIBLE);
                                capture.setVisibility(View.INVISIBLE);

                                mGuardCallOutActivityHandler_State=2;
                                finish();

                                return;
                            }
                        }
                    }

                    // Otherwise the check repeats every second for the life of the call.
                    Message msg02T = new Message();
                    msg02T.what = GuardCallOutActivity_onTimer02SetEvent;
                    if ( mGuardCallOutActivityHandler != null )
                        mGuardCallOutActivityHandler.sendMessageDelayed(msg02T, 1000);

                }
                break;

                // Timer 03 retries attaching remote video once a second until updateVideo
                // succeeds; after a hang-up it stops without re-posting.
                case GuardCallOutActivity_onTimer03SetEvent:
                {
                    if (DEBUG_TIMER_EVENT)
                        Logger.d(tag, "### GuardCallOutActivity_onTimer03Set ###"+HangupState+" - "+CheckRemoteVideo+" - "+updateVideoCount);

                    if (!HangupState) {

                        updateVideo();

                        if ( !CheckRemoteVideo ) {
                            Message msg03T = new Message();
                            msg03T.what = GuardCallOutActivity_onTimer03SetEvent;
                            if ( mGuardCallOutActivityHandler != null )
                                mGuardCallOutActivityHandler.sendMessageDelayed(msg03T, 1000);
                        }

                        // The first counted pass sets layoutOK, which timer 07 needs, and re-posts
                        // once more. From the second pass on only the not-yet-attached branch
                        // above keeps the retries going.
                        ++updateVideoCount;
                        if ( updateVideoCount >= 2 )
                        {
                            // Enough retries, stop rescheduling
                        }
                        else if ( updateVideoCount == 1 ) {

                            layoutOK = true;
                            Message msg03T = new Message();
                            msg03T.what = GuardCallOutActivity_onTimer03SetEvent;
                            if ( mGuardCallOutActivityHandler != null )
                                mGuardCallOutActivityHandler.sendMessageDelayed(msg03T, 1000);
                        }

                        else {

                            Message msg03T = new Message();
                            msg03T.what = GuardCallOutActivity_onTimer03SetEvent;
                            if ( mGuardCallOutActivityHandler != null )
                                mGuardCallOutActivityHandler.sendMessageDelayed(msg03T, 1000);
                        }
                    }
                }
                break;

                // Timer 04 starts a delayed exit: it marks the call hung up, shows the wait toast,
                // and leaves the actual finish to timer 05 100 ms later.
                case GuardCallOutActivity_onTimer04SetEvent:
                {

                    if (DEBUG_TIMER_EVENT)
                        Logger.d(tag, "### GuardCallOutActivity_onTimer04Set ###");

                    HangupState = true;
                    SplashActivity.applicaton.mEngine.setAudioDevice(PortSipEnumDefine.AudioDevice.EARPIECE);
                    Logger.e(tag, "Timer 04 ReceiverEvent " + HangupState);
                    CustomToast.showToast(GuardCallOutActivity.this, getResources().getString(R.string.str_main_please_wait), 4000);

                    Message msg05T = new Message();
                    msg05T.what = GuardCallOutActivity_onTimer05SetEvent;
                    if ( mGuardCallOutActivityHandler != null )
                        mGuardCallOutActivityHandler.sendMessageDelayed(msg05T, 100);

                }
                break;

                // Timer 05 hides the call buttons and finishes. It does not hang up the session or
                // set ExitGuardCallOutActivity, so onDestroy performs that hang-up.
                case GuardCallOutActivity_onTimer05SetEvent:
                {

                    if (DEBUG_TIMER_EVENT)
                        Logger.d(tag, "### GuardCallOutActivity_onTimer05Set ###");

                    buttonHangUp.setVisibility(View.INVISIBLE);
                    buttonHandsfree.setVisibility(View.INVISIBLE);
                    buttonDoor.setVisibility(View.INVISIBLE);
                    confirm_unlock_btn.setVisibility(View.INVISIBLE);
                    buttonMute.setVisibility(View.INVISIBLE);
                    capture.setVisibility(View.INVISIBLE);

                    mGuardCallOutActivityHandler_State=2;
                    finish();
                }
                break;

                case GuardCallOutActivity_onTimer06SetEvent:
                {

                    if (DEBUG_TIMER_EVENT)
                        Logger.d(tag, "### GuardCallOutActivity_onTimer06Set ###");

                }
                break;

                // Timer 07 swaps the placeholder image for the remote video, but only once
                // layoutOK is set and only on its first counted run; later runs change nothing.
                case GuardCallOutActivity_onTimer07SetEvent:
                {

                    if (DEBUG_TIMER_EVENT)
                        Logger.d(tag, "### GuardCallOutActivity_onTimer07Set ### "+GuardCallOutActivity_onTimer07SetEvent_count);

                    if ( layoutOK )
                    {
                        ++GuardCallOutActivity_onTimer07SetEvent_count;

                        if ( GuardCallOutActivity_onTimer07SetEvent_count == 1 ) {

                            Logger.d(tag, "### GuardCallOutActivity_onTimer07Set ### human");

                            human.setVisibility(View.INVISIBLE);

                            if ( mLlRemoteSurface != null )
                                mLlRemoteSurface.setVisibility(View.VISIBLE);
                        }
                    }
                }
                break;

                case GuardCallOutActivity_onTimer08SetEvent:
                {
                    if (DEBUG_TIMER_EVENT)
                        Logger.d(tag, "### GuardCallOutActivity_onTimer08Set ###");
                }
                break;

                case GuardCallOutActivity_onTimer09SetEvent:
                {
                    if (DEBUG_TIMER_EVENT)
                        Logger.d(tag, "### GuardCallOutActivity_onTimer09Set ###");
                }
                break;

                case GuardCallOutActivity_onTimer0ASetEvent:
                {
                    if (DEBUG_TIMER_EVENT)
                        Logger.d(tag, "### GuardCallOutActivity_onTimer0ASet ###");
                }
                break;

                case GuardCallOutActivity_onTimer0BSetEvent:
                {
                    if (DEBUG_TIMER_EVENT)
                        Logger.d(tag, "### GuardCallOutActivity_onTimer0BSet ###");
                }
                break;

                case GuardCallOutActivity_onTimer0CSetEvent:
                {
                    if (DEBUG_TIMER_EVENT)
                        Logger.d(tag, "### GuardCallOutActivity_onTimer0CSet ###");
                }
                break;

                case GuardCallOutActivity_onTimer0DSetEvent:
                {
                    if (DEBUG_TIMER_EVENT)
                        Logger.d(tag, "### GuardCallOutActivity_onTimer0DSet ###");
                }
                break;

                case GuardCallOutActivity_onTimer0ESetEvent:
                {
                    if (DEBUG_TIMER_EVENT)
                        Logger.d(tag, "### GuardCallOutActivity_onTimer0ESet ###");
                }
                break;

                case GuardCallOutActivity_onTimer0FSetEvent:
                {
                    if (DEBUG_TIMER_EVENT)
                        Logger.d(tag, "### GuardCallOutActivity_onTimer0FSet ###");
                }
                break;

                default:
                    break;
            }
        }
    };

    /**
     * Capture file name for the pre-Q path, built by startProjection; it is also the toast text
     * shown when capture starts.
     */
    String SCREENCAP_Reega = "";

    /**
     * Set by conn_serviceCapture when the Q-and-later capture service binds; timer 00 polls it and
     * sets it back to null after stopping the service.
     */
    public GuardCallOutCaptureScreenService msgService_Capture = null;

    /**
     * The binder is cast to the capture service's MsgBinder, so this connection only works with
     * that service.
     */
    ServiceConnection conn_serviceCapture = new ServiceConnection() {
        public void onServiceConnected(ComponentName name, IBinder service) {

            msgService_Capture = ((GuardCallOutCaptureScreenService.MsgBinder) service).getService();
        }

        public void onServiceDisconnected(ComponentName name) {

            msgService_Capture = null;
        }
    };

    /**
     * Order matters: the database loads first because later steps read gsf.registerRecords, the
     * window feature and flags come before setContentView, and timers and HTTP requests go last so
     * their first runs find every view bound.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        SpeakStatus = false;
        isManager = true;
        keepIP = ReegaService.g_ReegaServiceIP;
        ExitGuardCallOutActivity=false;
        MuteStatusCount=0;

        // The call is logged as an intercom record with an empty path; a finished capture adds a
        // second record carrying the file path.
        gsf.InitDB(); /* 存取 DB */
        gsf.IntercomRecord_Add(
                gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID(),
                gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityName(),
                gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getUID(),
                gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID(),
                gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getSubID(),
                gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getGwType(),
                1,
                gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getDeviceType(),
                gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getDeviceName(),
                gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getLocationName(),
                gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getUserName(),
                "", //Path
                gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getLoginInfo()
        );

        SplashActivity.applicaton.mEngine.setAudioDevice(PortSipEnumDefine.AudioDevice.EARPIECE);

        // Assigns the static preferences handle used by the static Get/Set helpers below.
        mReegaPref = this.getSharedPreferences("ReegaPrefs", Context.MODE_PRIVATE);

        // requestWindowFeature must run before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Show over the lock screen
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);

        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
        );

        // Force the screen to stay in portrait layout
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        setContentView(R.layout.activity_guard_callout);

        mContext = GuardCallOutActivity.this;

        // The static flag may still be true from a previous call's screen, so it is cleared before
        // any video setup runs.
        HangupState = false;

        audioMgr = ((AudioManager) getSystemService(AUDIO_SERVICE));

        // Call back btn
        RelativeLayout LinearLayout1CallOut=(RelativeLayout) findViewById(R.id.LinearLayout1CallOut);

        Button btn_back = (Button) findViewById(R.id.CallinBack);

        // The title back button runs the same hang-up sequence as the hang-up button but records
        // BACK as the exit reason.
        btn_back.setOnClickListener(new OnClickListener()
        {

            public void onClick(View v)
            {

                // HangupState is set before the session ends so that updateVideo does nothing from
                // this point on.
                HangupState = true;
                sExitReasion = "BACK";
                SplashActivity.applicaton.mEngine.setAudioDevice(PortSipEnumDefine.AudioDevice.EARPIECE);
                CustomToast.showToast(GuardCallOutActivity.this, getResources().getString(R.string.str_main_please_wait), 4000);

                if (GuardActivity.currentLine != null) {
                    Logger.e(tag, "CallComingActivityt " + GuardActivity.currentLine.sessionID);
                    SplashActivity.applicaton.mEngine.hangUp(GuardActivity.currentLine.sessionID);
                    GuardActivity.currentLine.reset();
                    try {
                        Thread.sleep(iExitTimeOut);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                GuardActivity.currentLine = null;
                Logger.e(tag, "#### buttonHangUp() "+ HangupState);

                ExitGuardCallOutActivity = true;
                buttonHangUp.setVisibility(View.INVISIBLE);
                buttonHandsfree.setVisibility(View.INVISIBLE);
                buttonDoor.setVisibility(View.INVISIBLE);
                confirm_unlock_btn.setVisibility(View.INVISIBLE);
                buttonMute.setVisibility(View.INVISIBLE);
                capture.setVisibility(View.INVISIBLE);

                mGuardCallOutActivityHandler_State=2;
                finish();
            }
        });

        title_layout = (RelativeLayout) findViewById(R.id.title_layout);

        buttonHangUp = (Button) findViewById(R.id.hangupButton);
        buttonHandsfree = (Button) findViewById(R.id.handsfreeButton);

        buttonDoor = (Button) findViewById(R.id.doorButton);
        confirm_unlock_btn = (Button) findViewById(R.id.confirm_unlock_btn);

        // Door and unlock buttons start hidden, and nothing in this class shows them; every exit
        // path hides them again anyway.
        buttonDoor.setVisibility(View.INVISIBLE);
        confirm_unlock_btn.setVisibility(View.INVISIBLE);

        buttonMute = (Button) findViewById(R.id.muteButton);
        pfunc = (LinearLayout) findViewById(R.id.phFunc);

        TitleTop = (TextView) findViewById(R.id.TitleTop);
        dummy2 = (TextView) findViewById(R.id.dummy2);

        confirm_unlock_btn.setVisibility(View.INVISIBLE);

        buttonHangUp.setTypeface(SplashActivity.Roboto_Light);
        buttonHandsfree.setTypeface(SplashActivity.Roboto_Light);
        buttonDoor.setTypeface(SplashActivity.Roboto_Light);
        confirm_unlock_btn.setTypeface(SplashActivity.Roboto_Light);
        buttonMute.setTypeface(SplashActivity.Roboto_Light);
        TitleTop.setTypeface(SplashActivity.Roboto_Light);
        dummy2.setTypeface(SplashActivity.Roboto_Light);

        TitleTop.setText(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityName());

        debug_text = (TextView) findViewById(R.id.debug_text);

        if ( debug_text != null ) {
            debug_text.setTypeface(SplashActivity.Roboto_Light);
        }

        // In debug builds the overlay shows the service, PortGo and tunnel IPs, and the device
        // name also gets the tunnel type appended.
        if (SplashActivity.DEBUG) {
            if ( debug_text!=null )
                debug_text.setText("M: " + ReegaService.g_ReegaServiceIP + "\n" + "P: " + SplashActivity.g_PortGoIP + "\n" + "T: " + SplashActivity.g_TutkIP);
        }
        else {
            if ( debug_text!=null )
                debug_text.setText("");
        }

        if ( SplashActivity.DEBUG ) {
            dummy2.setText(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getDeviceName() + " - " + pdvp2pclient.TunnelType);
        }
        else {
            dummy2.setText(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getDeviceName());
        }
        CID_NAME = gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityName();
        DEVICE_NAME = gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getDeviceName();

        LinearLayout1CallOut1 =(LinearLayout) findViewById(R.id.LinearLayout1CallOut1);
        LinearLayout1CallOut2 =(RelativeLayout) findViewById(R.id.LinearLayout1CallOut2);

        interconn_dummy = (ImageView) findViewById(R.id.interconn_dummy);
        interconn_dummy.setVisibility(ImageView.INVISIBLE);

        mLlRemoteSurface = (LinearLayout) findViewById(R.id.vdinput);
        remoteRenderScreen = (PortSIPVideoRenderer) findViewById(R.id.remote_video_view);

        // The remote surface stays hidden behind the placeholder image until timer 07 shows it.
        mLlRemoteSurface.setVisibility(View.INVISIBLE);

        addViewFlag = true;
        human=(ImageView) findViewById(R.id.interconn_CallIn_human);
        capture=(Button) findViewById(R.id.capture);

        if (capture != null) {
            capture.setTypeface(SplashActivity.Roboto_Light);
            capture.setVisibility(View.INVISIBLE);
            // On Q and later the permission dialog opens directly and the capture service handles
            // the result; earlier versions go through startProjection, which also names the file
            // and pauses the timers.
            capture.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        Intent captureIntent = mProjectionManager.createScreenCaptureIntent();
                        startActivityForResult(captureIntent, REQUEST_CODE);
                    } else {
                        startProjection();
                    }
                }
            });
        }

        // First attempt to attach video; it only succeeds if the session already has video,
        // otherwise timers 00 and 03 retry.
        updateVideo();

        mListener = new OrientationEventListener(mContext, SensorManager.SENSOR_DELAY_NORMAL) {
            @Override
            public void onOrientationChanged(int orientation) {

                // Only readings within 15 degrees of an axis pass, for example 350, 90, 180 or
                // 270; readings like 40 or 130 are ignored.
                if (orientation > 345 || orientation < 15 || (orientation > 75 && orientation < 105) || (orientation > 165 && orientation < 195) || (orientation > 255 && orientation < 285)) {

                    try {

                        int mCurrentCameraId = GuardCallOutActivity.useFrontCamera ? CameraInfo.CAMERA_FACING_FRONT : CameraInfo.CAMERA_FACING_BACK;

                        // ORIENTATION_UNKNOWN is -1, which passes the filter above because it is
                        // below 15, so it is checked separately here.
                        if (orientation == OrientationEventListener.ORIENTATION_UNKNOWN)
                            return;

                        CameraInfo info = new android.hardware.Camera.CameraInfo();
                        android.hardware.Camera.getCameraInfo(mCurrentCameraId, info);
                        // Rounds to the nearest multiple of 90, for example 100 becomes (100 + 45)
                        // / 90 * 90 = 90 and 350 becomes 360.
                        int rotation = (orientation + 45) / 90 * 90;
                        int rotate = 0;

                        if (info.facing == CameraInfo.CAMERA_FACING_FRONT) {

                            // Front cameras count rotation the other way: camera orientation 270
                            // with rotation 90 gives (270 - 90 + 360) % 360 = 180, while a back
                            // camera gives (270 + 90) % 360 = 0.
                            rotate = (info.orientation - rotation + 360) % 360;
                        }
                        else {

                            rotate = (info.orientation + rotation) % 360;
                        }
                    }

                    catch (Exception e) {

                        e.printStackTrace();
                    }
                }
            }
        };

        // Hang-up button: ends the session, records CUT-OFF, sets ExitGuardCallOutActivity so
        // onDestroy skips its own hang-up, pauses the handler and finishes.
        buttonHangUp.setOnClickListener(new OnClickListener()
        {

            public void onClick(View v)
            {

                HangupState = true;
                sExitReasion = "CUT-OFF";
                SplashActivity.applicaton.mEngine.setAudioDevice(PortSipEnumDefine.AudioDevice.EARPIECE);
                CustomToast.showToast(GuardCallOutActivity.this, getResources().getString(R.string.str_main_please_wait), 4000);

                if (GuardActivity.currentLine != null) {
                    Logger.e(tag, "CallComingActivityt " + GuardActivity.currentLine.sessionID);
                    SplashActivity.applicaton.mEngine.hangUp(GuardActivity.currentLine.sessionID);
                    GuardActivity.currentLine.reset();
                    try {
                        Thread.sleep(iExitTimeOut);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                GuardActivity.currentLine = null;

                Logger.e(tag, "#### buttonHangUp() "+ HangupState);
                ExitGuardCallOutActivity = true;
                buttonHangUp.setVisibility(View.INVISIBLE);
                buttonHandsfree.setVisibility(View.INVISIBLE);
                buttonDoor.setVisibility(View.INVISIBLE);
                confirm_unlock_btn.setVisibility(View.INVISIBLE);
                buttonMute.setVisibility(View.INVISIBLE);
                capture.setVisibility(View.INVISIBLE);

                mGuardCallOutActivityHandler_State=2;
                finish();
            }
        });

        // Toggles speakerphone. A failed route change flips the flag back, and the icon is then
        // drawn from the flag, so it shows the route actually in use.
        buttonHandsfree.setOnClickListener(new OnClickListener()
        {

            @Override
            public void onClick(View v)
            {

                SpeakStatus = !SpeakStatus;

                if (SpeakStatus==true)
                {
                    int nRet = SplashActivity.applicaton.mEngine.setAudioDevice(PortSipEnumDefine.AudioDevice.SPEAKER_PHONE);
                    if (nRet != 0)
                    {
                        SpeakStatus = !SpeakStatus;
                        Logger.e("buttonHandsfree", "##########################################");
                        Logger.e("buttonHandsfree", "## SpeakStatus " + SpeakStatus);
                        Logger.e("buttonHandsfree", "##########################################");
                    }
                }
                else
                {
                    int nRet = SplashActivity.applicaton.mEngine.setAudioDevice(PortSipEnumDefine.AudioDevice.EARPIECE);
                    if (nRet != 0)
                    {
                        SpeakStatus = !SpeakStatus;
                        Logger.e("buttonHandsfree", "##########################################");
                        Logger.e("buttonHandsfree", "## SpeakStatus " + SpeakStatus);
                        Logger.e("buttonHandsfree", "##########################################");
                    }
                }

                if (SpeakStatus==true) {

                    buttonHandsfree.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.handsfree_on, 0, 0);
                } else {

                    buttonHandsfree.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.handsfree_off, 0, 0);
                }
            }
        });

        // Toggles mute on the current session with the same argument pattern timer 00 re-applies.
        // On a nonzero result the flag flips back and the icon is set to match it. currentLine
        // must be non-null here.
        buttonMute.setOnClickListener(new OnClickListener()
        {

            @Override
            public void onClick(View v)
            {

                MuteStatus = !MuteStatus;

                if (MuteStatus==true)
                {
                    int nRet = SplashActivity.applicaton.mEngine.muteSession(GuardActivity.currentLine.sessionID, false, true, false, true);
                    if (nRet == 0)
                    {
                        buttonMute.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.muteon, 0, 0);
                    }
                    else
                    {
                        MuteStatus = !MuteStatus;
                        buttonMute.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.muteoff, 0, 0);
                        Logger.e("buttonMute", "##########################################");
                        Logger.e("buttonMute", "## MuteStatus " + MuteStatus);
                        Logger.e("buttonMute", "##########################################");
                    }
                }
                else
                {
                    int nRet = SplashActivity.applicaton.mEngine.muteSession(GuardActivity.currentLine.sessionID, false, false, false, false);
                    if (nRet == 0)
                    {
                        buttonMute.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.muteoff, 0, 0);
                    }
                    else
                    {
                        MuteStatus = !MuteStatus;
                        buttonMute.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.muteon, 0, 0);
                        Logger.e("buttonMute", "##########################################");
                        Logger.e("buttonMute", "## MuteStatus " + MuteStatus);
                        Logger.e("buttonMute", "##########################################");
                    }
                }

            }
        });

        AnswerState=true;

        human.setVisibility(ImageView.VISIBLE);

        // SpeakStatus is false here, so this toggle starts the call on the speakerphone; if the
        // engine refuses, it falls back to false and the earpiece icon.
        SpeakStatus=!SpeakStatus;

        if (SpeakStatus==true) {

            int nRet = SplashActivity.applicaton.mEngine.setAudioDevice(PortSipEnumDefine.AudioDevice.SPEAKER_PHONE);
            if (nRet != 0) {

                SpeakStatus = !SpeakStatus;

                Logger.e("buttonHandsfree", "##########################################");
                Logger.e("buttonHandsfree", "## SpeakStatus " + SpeakStatus);
                Logger.e("buttonHandsfree", "##########################################");
            }
        }
        else {

            int nRet = SplashActivity.applicaton.mEngine.setAudioDevice(PortSipEnumDefine.AudioDevice.EARPIECE);
            if (nRet != 0) {

                SpeakStatus = !SpeakStatus;

                Logger.e("buttonHandsfree", "##########################################");
                Logger.e("buttonHandsfree", "## SpeakStatus " + SpeakStatus);
                Logger.e("buttonHandsfree", "##########################################");
            }
        }

        if (SpeakStatus==true) {

            buttonHandsfree.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.handsfree_on, 0, 0);
        } else {

            buttonHandsfree.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.handsfree_off, 0, 0);
        }

        // SDK 21 through 28 use the in-activity projection with a background Looper thread; 29 and
        // later use the capture service. On 20 and lower the capture button stays hidden and
        // mProjectionManager stays null.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
            capture.setVisibility(View.VISIBLE);

            Logger.e(tag, "############ call for the projection manager ############");
            mProjectionManager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);

            // This thread only hosts a Looper so mHandler can run projection and image callbacks
            // off the main thread; onDestroy ends it with quitSafely.
            new Thread() {
                @Override
                public void run() {
                    Looper.prepare();
                    mHandler = new Handler();
                    Looper.loop();
                }
            }.start();

        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            capture.setVisibility(View.VISIBLE);

            Logger.e(tag, "############ call for the projection manager >= 29 ############");
            mProjectionManager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        }

        changeStatusBarColor();

        // Timer 00 starts almost at once; 01, 02 and 03 wait a second so the layout has been
        // measured.
        Message msg00T = new Message();
        msg00T.what = GuardCallOutActivity_onTimer00SetEvent;
        if ( mGuardCallOutActivityHandler!=null )
            mGuardCallOutActivityHandler.sendMessageDelayed(msg00T, 1);

        Message msg01T = new Message();
        msg01T.what = GuardCallOutActivity_onTimer01SetEvent;
        if ( mGuardCallOutActivityHandler!=null )
            mGuardCallOutActivityHandler.sendMessageDelayed(msg01T, 1000);

        Message msg02T = new Message();
        msg02T.what = GuardCallOutActivity_onTimer02SetEvent;
        if ( mGuardCallOutActivityHandler!=null )
            mGuardCallOutActivityHandler.sendMessageDelayed(msg02T, 1000);

        Message msg03T = new Message();
        msg03T.what = GuardCallOutActivity_onTimer03SetEvent;
        if ( mGuardCallOutActivityHandler!=null )
            mGuardCallOutActivityHandler.sendMessageDelayed(msg03T, 1000);

        // Only one request is sent here; when both flags are set, the device list follows from the
        // system reply in timer 00.
        if (SplashActivity.gGetNewSystem) {
            httpCommunityBridge.SendHttpCommunityBridgeMsg(HttpCommunityBridge.HttpCommTypeGetSystem, "GetSystem", "http://127.0.0.1:8001/cloud/getSystem?");
        } else if ( SplashActivity.gGetNewDevicelist ) {
            httpCommunityBridge.SendHttpCommunityBridgeMsg(HttpCommunityBridge.HttpCommTypeGetDeviceList, "GetDeviceList", "http://127.0.0.1:8001/cloud/getDeviceList?");
        }
    }

    @Override
    protected void onStart()
    {
        Logger.e(tag, "onStart()");
        super.onStart();
    }

    @Override
    protected void onRestart()
    {
        Logger.e(tag, "onRestart()");
        super.onRestart();
    }

    /**
     * Registers this activity as the current context and class in SplashActivity, re-applies video
     * and the orientation listener while the call is live, and hides the function row in
     * landscape.
     */
    @Override
    protected void onResume()
    {
        Logger.e(tag, "onResume()");
        SplashActivity.mPortGoContext = mContext;
        SplashActivity.mClass=GuardCallOutActivity.class;

        if ( !HangupState ) {

            // After a pause the retry and swap counters start over, so the video and placeholder
            // logic can repeat for the resumed screen.
            if ( !addViewFlag ) {
                updateVideoCount=0;
                GuardCallOutActivity_onTimer07SetEvent_count=0;
            }

            Logger.e(tag, "#### onResume() "+ HangupState);
            updateVideo();

            if ( mListener != null && mListener.canDetectOrientation() ==  true )
                mListener.enable();
        }
        super.onResume();

        // Uses the computed orientation, since the requested portrait lock may not hold on every
        // device; in landscape the function row is set to GONE and in portrait it is restored.
        if (getScreenOrientation()==ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE || getScreenOrientation()==ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {

            if ( pfunc!=null ) {
                if ( pfunc.getVisibility() == View.VISIBLE )
                    pfunc.setVisibility(View.GONE);
            }
        }
        else{

            if ( pfunc!=null ) {
                if ( pfunc.getVisibility() == View.GONE )
                    pfunc.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Stops orientation updates and local video display while hidden, and hides the remote
     * surface; clearing addViewFlag tells onResume to reset the counters.
     */
    @Override
    protected void onPause()
    {
        Logger.e(tag, "onPause()");

        if ( mListener != null && mListener.canDetectOrientation() ==   true )
            mListener.disable();

        if ( GuardActivity.currentLine != null)
        {
            // Local video is turned off only for a connected session with a valid ID.
            if ( GuardActivity.currentLine.state == Session.CALL_STATE_FLAG.CONNECTED && GuardActivity.currentLine.sessionID != -1)

                SplashActivity.applicaton.mEngine.displayLocalVideo(false);
        }

        addViewFlag=false;
        if ( mLlRemoteSurface!=null )
            mLlRemoteSurface.setVisibility(View.INVISIBLE);
        super.onPause();
    }

    @Override
    protected void onStop()
    {
        Logger.e(tag, "onStop()");
        super.onStop();
    }

    /**
     * Releases the renderer and the capture Looper, then ends the call if no exit path already
     * did. Both branches close the database and null the handler, setting state 0 so any message
     * already queued returns early.
     */
    @Override
    protected void onDestroy()
    {
        Logger.e(tag, "onDestroy()");
        super.onDestroy();

        if ( remoteRenderScreen!=null )
            remoteRenderScreen.release();

        if ( mHandler != null )
            mHandler.getLooper().quitSafely();

        if ( opendoorDialog!=null ) {
            opendoorDialog.dismiss();
            opendoorDialog=null;
        }

        // Reached when the activity is destroyed without a recorded exit, for example after the
        // back key or timer 05; the session is hung up here so the call does not outlive the
        // screen.
        if( !ExitGuardCallOutActivity ) {

            HangupState = true;
            SplashActivity.applicaton.mEngine.setAudioDevice(PortSipEnumDefine.AudioDevice.EARPIECE);

            if (GuardActivity.currentLine != null) {
                Logger.e(tag, "ExitGuardCallOutActivity "+GuardActivity.currentLine.sessionID);
                SplashActivity.applicaton.mEngine.hangUp(GuardActivity.currentLine.sessionID);
                GuardActivity.currentLine.reset();
                try {
                    Thread.sleep(iExitTimeOut);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            GuardActivity.currentLine = null;

            Logger.e(tag, "#### buttonHangUp() "+ HangupState);
            ExitGuardCallOutActivity = true;

            gsf.DbClose();
            if ( mGuardCallOutActivityHandler != null ) {
                mGuardCallOutActivityHandler.removeCallbacksAndMessages(GuardCallOutActivity.this);
                mGuardCallOutActivityHandler=null;
                mGuardCallOutActivityHandler_State=0;
            }
        }
        else {

            gsf.DbClose();
            if ( mGuardCallOutActivityHandler != null ) {
                mGuardCallOutActivityHandler.removeCallbacksAndMessages(GuardCallOutActivity.this);
                mGuardCallOutActivityHandler=null;
                mGuardCallOutActivityHandler_State=0;
            }
        }

        // Counters are cleared so a later instance starts its video retries from zero.
        updateVideoCount=0;
        addViewFlag=false;
    }

    /**
     * Package-private accessors for this activity's database helper and bridge instances.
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
    TcpServerBridge getTcpServerBridge() { return tcpServerBridge; }

    HttpCommunityBridge getHttpCommunityBridge() { return httpCommunityBridge; }

    /**
     * The back key ends the call and hides the buttons, then defers to the default handling, which
     * finishes the activity. ExitGuardCallOutActivity stays false, so onDestroy runs its branch
     * again with currentLine already null.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {

            CustomToast.showToast(GuardCallOutActivity.this, getResources().getString(R.string.str_main_please_wait), 4000);

            HangupState = true;
            SplashActivity.applicaton.mEngine.setAudioDevice(PortSipEnumDefine.AudioDevice.EARPIECE);
            Logger.e(tag, "#### onKeyDown() "+ HangupState);

            if (GuardActivity.currentLine != null) {
                Logger.e(tag, "CallComingActivityt " + GuardActivity.currentLine.sessionID);
                SplashActivity.applicaton.mEngine.hangUp(GuardActivity.currentLine.sessionID);
                GuardActivity.currentLine.reset();
                try {
                    Thread.sleep(iExitTimeOut);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            GuardActivity.currentLine = null;

            buttonHangUp.setVisibility(View.INVISIBLE);
            buttonHandsfree.setVisibility(View.INVISIBLE);
            buttonDoor.setVisibility(View.INVISIBLE);
            confirm_unlock_btn.setVisibility(View.INVISIBLE);
            buttonMute.setVisibility(View.INVISIBLE);
            capture.setVisibility(View.INVISIBLE);

        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Integers are stored as strings. A missing key yields the default 0, and an unparsable value
     * is logged and also yields 0.
     */
    public static int GetIntReegaPref(String key) {

        int nRet=0;
        try {
            nRet=Integer.valueOf(mReegaPref.getString(key,"0"));
        }
        catch (Exception e) {
            Logger.e("GetIntReegaPref", e.toString());
        }
        return nRet;
    }

    /**
     * commit writes synchronously and returns only when the value is stored.
     */
    public static void SetIntReegaPref(String key, int value) {

        SharedPreferences.Editor mEditor=mReegaPref.edit();
        mEditor.putString(key, ""+value);
        mEditor.commit();
    }

    /**
     * Returns def when the key is missing.
     */
    public static String GetStringReegaPref(String key, String def) {

        return mReegaPref.getString(key,def);
    }

    public static void SetStringReegaPref(String key, String value) {

        SharedPreferences.Editor mEditor=mReegaPref.edit();
        mEditor.putString(key, value);
        mEditor.commit();
    }

    private int getScreenOrientation(){

        // Combines rotation with the current pixel size to infer the natural orientation. Example:
        // a portrait-native phone reporting 1080 by 1920 at ROTATION_0 is portrait, and the same
        // phone at ROTATION_90 reports 1920 by 1080 and maps to LANDSCAPE. A square screen falls
        // to the landscape-native branch.
        int rotation=getWindowManager().getDefaultDisplay().getRotation();
        DisplayMetrics dm=new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width=dm.widthPixels;
        int height=dm.heightPixels;
        int orientation;

        // if the device's natural orientation is portrait:
        if ((rotation==Surface.ROTATION_0 || rotation==Surface.ROTATION_180) && height > width || (rotation==Surface.ROTATION_90 || rotation==Surface.ROTATION_270) && width > height){
            switch(rotation) {
                case Surface.ROTATION_0:
                    orientation=ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    break;
                case Surface.ROTATION_90:
                    orientation=ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    break;
                case Surface.ROTATION_180:
                    orientation=ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                    break;
                case Surface.ROTATION_270:
                    orientation=ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                    break;
                default:
                    Logger.e(tag, "Unknown screen orientation. Defaulting to " +"portrait.");
                    orientation=ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    break;
            }
        }
        // if the device's natural orientation is landscape or if the device
        // is square:
        else{
            switch(rotation)
            {
                case Surface.ROTATION_0:
                    orientation=ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    break;
                case Surface.ROTATION_90:
                    orientation=ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    break;
                case Surface.ROTATION_180:
                    orientation=ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                    break;
                case Surface.ROTATION_270:
                    orientation=ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                    break;
                default:
                    Logger.e(tag, "Unknown screen orientation. Defaulting to " +"landscape.");
                    orientation=ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    break;
            }
        }
        return orientation;
    }

    /**
     * Attaches the remote video only when the session is valid, carries video and a renderer
     * exists; on success CheckRemoteVideo ends timer 03's retries. In every case no local video is
     * shown or sent.
     */
    public void updateVideo(){

        if ( HangupState )
            return;

        CheckRemoteVideo = false;

        Session lineSession = GuardActivity.currentLine;

        // A sessionID of -1 means no session; both branches check it before using the ID.
        if (lineSession != null && lineSession.sessionID != -1 && lineSession.hasVideo && remoteRenderScreen != null) {

            SplashActivity.applicaton.mEngine.displayLocalVideo(false);

            SplashActivity.applicaton.mEngine.enableVideoStreamCallback(lineSession.sessionID, 2);
            SplashActivity.applicaton.mEngine.setRemoteVideoWindow(lineSession.sessionID, remoteRenderScreen);

            SplashActivity.applicaton.mEngine.sendVideo(lineSession.sessionID, false);

            CheckRemoteVideo=true;

            // The audio route is set again after attaching video using the current flag, and the
            // icon is refreshed the same way as for the hands-free button.
            if (SpeakStatus==true) {
                int nRet = SplashActivity.applicaton.mEngine.setAudioDevice(PortSipEnumDefine.AudioDevice.SPEAKER_PHONE);
                if (nRet != 0) {
                    SpeakStatus = !SpeakStatus;
                    Logger.e("buttonHandsfree", "##########################################");
                    Logger.e("buttonHandsfree", "## SpeakStatus " + SpeakStatus);
                    Logger.e("buttonHandsfree", "##########################################");
                }
            } else {
                int nRet = SplashActivity.applicaton.mEngine.setAudioDevice(PortSipEnumDefine.AudioDevice.EARPIECE);
                if (nRet != 0) {
                    SpeakStatus = !SpeakStatus;
                    Logger.e("buttonHandsfree", "##########################################");
                    Logger.e("buttonHandsfree", "## SpeakStatus " + SpeakStatus);
                    Logger.e("buttonHandsfree", "##########################################");
                }
            }

            if (SpeakStatus==true) {
                buttonHandsfree.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.handsfree_on, 0, 0);
            } else {
                buttonHandsfree.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.handsfree_off, 0, 0);
            }

        } else {

            // Without remote video, outgoing video is still turned off for a valid session.
            if ( lineSession != null && lineSession.sessionID != -1 )
                SplashActivity.applicaton.mEngine.sendVideo(lineSession.sessionID, false);

            SplashActivity.applicaton.mEngine.displayLocalVideo(false);

        }
    }

    /**
     * Called after the screen-capture permission dialog. The handler state goes back to 1 and
     * timers 00, 01 and 03 are posted again because their chains stopped while the state was 2;
     * timer 02 is not restarted here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.e("### onActResult ###", "onActivityResult = "+ requestCode);

        mGuardCallOutActivityHandler_State=1;

        Message msg00T = new Message();
        msg00T.what = GuardCallOutActivity_onTimer00SetEvent;
        if ( mGuardCallOutActivityHandler!=null )
            mGuardCallOutActivityHandler.sendMessageDelayed(msg00T, 1);

        Message msg01T = new Message();
        msg01T.what = GuardCallOutActivity_onTimer01SetEvent;
        if ( mGuardCallOutActivityHandler!=null )
            mGuardCallOutActivityHandler.sendMessageDelayed(msg01T, 1000);

        Message msg03T = new Message();
        msg03T.what = GuardCallOutActivity_onTimer03SetEvent;
        if ( mGuardCallOutActivityHandler!=null )
            mGuardCallOutActivityHandler.sendMessageDelayed(msg03T, 1000);

        if (requestCode == REQUEST_CODE ) {

            Logger.e("### onActResult ###", "onActivityResult: " + resultCode);
            Logger.e("### onActResult ###", "Activity.RESULT_CANCELED: " + Activity.RESULT_CANCELED);
            Logger.e("### onActResult ###", "Activity.RESULT_OK: " + Activity.RESULT_OK);

            // On Q and later a cancel only logs; the timers above have already been restarted.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && resultCode == Activity.RESULT_CANCELED) {

                Logger.e("### onActResult ###", "User cancel");

            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && resultCode == Activity.RESULT_OK) {

                Logger.e("### onActResult ###", "MediaProjection OK -  000");

                try {

                    WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                    DisplayMetrics metrics = new DisplayMetrics();
                    windowManager.getDefaultDisplay().getMetrics(metrics);

                } catch (Exception e) {
                    Logger.e("### onActResult ###", "MediaProjection error");
                }

                Logger.e("### onActResult ###", "MediaProjection OK -  111");

                // The capture service reads these static fields for the file name and display;
                // they must be set before the service starts.
                GuardCallOutCaptureScreenService.CID_NAME = CID_NAME;
                GuardCallOutCaptureScreenService.DEVICE_NAME = DEVICE_NAME;
                GuardCallOutCaptureScreenService.mDisplay = getWindowManager().getDefaultDisplay();

                serviceCapture = new Intent(GuardCallOutActivity.this, GuardCallOutCaptureScreenService.class);
                serviceCapture.putExtra("code", resultCode);
                serviceCapture.putExtra("data", data);
                // The result code and data go to a foreground service, which creates the
                // projection; timer 00 learns of completion through the bound connection.
                startForegroundService(serviceCapture);
                bindService(serviceCapture, conn_serviceCapture, BIND_AUTO_CREATE);

                Logger.e("### onActResult ###", "MediaProjection OK -  222");

            } else if (resultCode == Activity.RESULT_OK) {

                try{

                    // Pre-Q path: the projection is created in the activity; a failure leaves it
                    // null and nothing else happens.
                    sMediaProjection = mProjectionManager.getMediaProjection(resultCode, data);

                } catch (Exception e){

                    e.printStackTrace();
                }

                if (sMediaProjection != null) {

                    mDensity = getResources().getDisplayMetrics().densityDpi;
                    mDisplay = getWindowManager().getDefaultDisplay();
                    createVirtualDisplay();
                    // The stop callback runs on the background Looper, so releasing the display
                    // and reader happens off the main thread.
                    sMediaProjection.registerCallback(new MediaProjectionStopCallback(), mHandler);

                    // The toast shows the file name chosen in startProjection before any frame is
                    // saved.
                    CustomToast.showToast(GuardCallOutActivity.this, SCREENCAP_Reega, 4000);
                }
            } else
                CustomToast.showToast(GuardCallOutActivity.this, "Persmission denied", 4000);
        }
    }

    /**
     * Only acts on SDK 21 through 28. The name joins community and device names, the date and the
     * time, and the timers are paused with state 2 before the permission dialog opens.
     */
    private void startProjection() {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
            Date date = new Date();
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            String mDateTime=dateFormat.format(date);
            Calendar mCal = Calendar.getInstance();
            // Example: community X and device Y give X-Y_ then the yyyy-MM-dd date, an underscore,
            // and hour, minute and second each passed through gsf.pad2.
            SCREENCAP_Reega = CID_NAME+"-"+DEVICE_NAME+"_" +mDateTime+"_"+gsf.pad2(mCal.get(Calendar.HOUR_OF_DAY))+""+gsf.pad2(mCal.get(Calendar.MINUTE))+""+gsf.pad2(mCal.get(Calendar.SECOND));
            Logger.e("### startProjection ###", SCREENCAP_Reega);

            mGuardCallOutActivityHandler_State = 2;
            startActivityForResult(mProjectionManager.createScreenCaptureIntent(), REQUEST_CODE);
        }
    }

    /**
     * Resets the frame counter at once, then stops the projection on the background Looper, which
     * triggers MediaProjectionStopCallback.
     */
    private void stopProjection() {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {

            Logger.e("### stopProjection ###", "stopProjection");

            IMAGES_PRODUCED = TOTAOL_IMAGES_PRODUCED;

            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (sMediaProjection != null) {
                        sMediaProjection.stop();
                    }
                }
            });
        }
    }

    private void initCamera() {

    }

    /**
     * Sizes the reader and the virtual display to the default display; the reader keeps at most
     * two images, and both callbacks run on mHandler.
     */
    private void createVirtualDisplay() {

        Point size = new Point();
        mDisplay.getSize(size);
        mWidth = size.x;
        mHeight = size.y;

        mImageReader = ImageReader.newInstance(mWidth, mHeight, PixelFormat.RGBA_8888, 2);
        mVirtualDisplay = sMediaProjection.createVirtualDisplay(SCREENCAP_NAME, mWidth, mHeight, mDensity, VIRTUAL_DISPLAY_FLAGS, mImageReader.getSurface(), null, mHandler);
        mImageReader.setOnImageAvailableListener(new ImageAvailableListener(), mHandler);
    }

    /**
     * Each available frame is copied into a bitmap; the counter decides whether to skip it, save
     * it as a JPEG or stop the projection. The finally block closes the stream, recycles the
     * bitmap and closes the image in every case.
     */
    private class ImageAvailableListener implements ImageReader.OnImageAvailableListener {
        @Override
        public void onImageAvailable(ImageReader reader) {

            Image image = null;
            FileOutputStream fos = null;
            Bitmap bitmap = null;

            try {

                image = reader.acquireLatestImage();

                if (image != null) {

                    Image.Plane[] planes = image.getPlanes();
                    ByteBuffer buffer = planes[0].getBuffer();
                    int pixelStride = planes[0].getPixelStride();
                    int rowStride = planes[0].getRowStride();
                    // Rows may be wider than the image. Example: width 1080 with pixelStride 4 and
                    // rowStride 4352 gives padding 4352 - 4320 = 32 bytes, so the bitmap is 1080 +
                    // 8 = 1088 pixels wide to take the buffer as is.
                    int rowPadding = rowStride - pixelStride * mWidth;

                    bitmap = Bitmap.createBitmap(mWidth + rowPadding / pixelStride, mHeight, Bitmap.Config.ARGB_8888);

                    bitmap.copyPixelsFromBuffer(buffer);

                    // Starting at 1, frames 1 to 5 are skipped with a 200 ms pause each, taking
                    // the counter to 6. The frame at 6 is saved and raises it to 7, and the next
                    // frame at 7 stops the projection.
                    if ( IMAGES_PRODUCED <= 5 ) {

                        ++IMAGES_PRODUCED;

                        Thread.sleep(200);

                    } else if ( IMAGES_PRODUCED == 7 ) {

                        ++IMAGES_PRODUCED;
                        stopProjection();

                    } else {

                        String fileCapture="";

                        // Legacy external storage writes under the storage root; otherwise the
                        // folder sits under the public DCIM directory. The folder must already
                        // exist, or FileOutputStream throws and the frame is lost.
                        if ( SplashActivity.isExternalStorageLegacy )
                            fileCapture = Environment.getExternalStorageDirectory().toString()+"/Renova/"+SCREENCAP_Reega+".jpg";
                        else
                            fileCapture = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath() + "/Renova/" + SCREENCAP_Reega + ".jpg";

                        fos = new FileOutputStream(fileCapture);

                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);

                        if (gsf.registerRecords == null) {gsf.InitDB();}
                        // Adds an intercom record for the current registration with the saved
                        // file's path.
                        if (gsf != null) {if (gsf.registerRecords == null) {gsf.InitDB();} gsf.IntercomRecord_Add(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID(), gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityName(), gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getUID(), gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID(), gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getSubID(), gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getGwType(), 1, gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getDeviceType(), gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getDeviceName(), gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getLocationName(), gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getUserName(), fileCapture, gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getLoginInfo());}
                        Logger.e("### ImageListener ###", "captured image: " + (IMAGES_PRODUCED - 5));
                        ++IMAGES_PRODUCED;
                    }
                }
            } catch (Exception e) {

                e.printStackTrace();
            } finally {

                if (fos != null) {

                    try {

                        fos.close();
                    } catch (IOException ioe) {

                        ioe.printStackTrace();
                    }
                }

                if (bitmap != null) {

                    bitmap.recycle();
                }

                if (image != null) {

                    image.close();
                }
            }
        }
    }

    /**
     * Runs on projection stop and moves cleanup onto the background Looper: release the virtual
     * display, detach the image listener, then unregister this callback.
     */
    private class MediaProjectionStopCallback extends MediaProjection.Callback {
        @Override
        public void onStop() {
            Logger.e("ScreenCapture", "stopping projection.");
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mVirtualDisplay != null) mVirtualDisplay.release();
                    if (mImageReader != null)
                        mImageReader.setOnImageAvailableListener(null, null);
                    sMediaProjection.unregisterCallback(MediaProjectionStopCallback.this);
                }
            });
        }
    }

    /**
     * From SDK 19 the status bar is made translucent; from 21 translucency is cleared again and
     * the bar is colored directly, red in clinic mode and the fixed green value otherwise, with a
     * matching title bar and an added tint view of status bar height.
     */
    private void changeStatusBarColor() {

        if(Build.VERSION.SDK_INT >= 19) {

            setTranslucentStatus(true);
        }

        if(Build.VERSION.SDK_INT >= 21) {

            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS |
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            View decorView = window.getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            decorView.setSystemUiVisibility(option);

            // Coloring only happens when title_layout was found, so the title bar and status bar
            // always change together.
            if ( gsf.RegisterRecord_isClinicMode() ) {

                if (title_layout != null) {

                    window.setStatusBarColor(Color.RED);
                    title_layout.setBackgroundColor(Color.RED);

                    // The tint view is added to the decor only once; later calls just recolor it,
                    // and setRootView makes the content leave room for it.
                    if (statusView == null) {

                        statusView = createStatusBarView(this, Color.RED);
                        ViewGroup decorViewG = (ViewGroup) getWindow().getDecorView();
                        decorViewG.addView(statusView);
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
                        ViewGroup decorViewG = (ViewGroup) getWindow().getDecorView();
                        decorViewG.addView(statusView);
                        setRootView(this);

                    } else {

                        statusView.setBackgroundColor(0xFF64C800);
                    }
                }
            }
        }
    }

    /**
     * Sets or clears only the translucent status flag and leaves the other window flags as they
     * are.
     */
    @TargetApi(19)
    private void setTranslucentStatus(boolean on) {

        Window win = getWindow();
        //取得視窗屬性的設定值
        WindowManager.LayoutParams winParams = win.getAttributes();
        //設定屬性的flags為透明
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {

            winParams.flags |= bits;
        } else {

            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    /**
     * 生成一個和狀態欄大小相同的彩色染色空間
     *
     * @param activity　   需要設置的activity
     * @param color   　　 狀態欄顏色值
     * @return 狀態欄著色View
     */
    private static View createStatusBarView(Activity activity, int color) {

        // 繪製一個和狀態欄一樣高的狀態欄著色View
        View statusBarView = new View(activity);
        // The view spans the full width and is exactly as tall as the system status bar.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                getStatusBarHeight(activity));
        statusBarView.setLayoutParams(params);
        statusBarView.setBackgroundColor(color);
        return statusBarView;
    }

    // 獲取狀態欄高度
    private static int getStatusBarHeight(Context context) {

        // 獲得狀態欄高度
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the dimension does not exist, and getDimensionPixelSize
        // then throws Resources.NotFoundException.
        return context.getResources().getDimensionPixelSize(resourceId);
    }

    // 設置根佈局參數
    private static void setRootView(Activity activity) {

        // The first child of the content frame is the layout set by setContentView; fitting system
        // windows pads it below the status bar tint view.
        ViewGroup parent = (ViewGroup) activity.findViewById(android.R.id.content);
        ViewGroup childView = (ViewGroup) parent.getChildAt(0);
        childView.setFitsSystemWindows(true);
        childView.setClipToPadding(true);
    }
}
