/*
 * Runs the screen for an outgoing intercom call to an indoor extension. It drives the call engine
 * held in SplashActivity.applicaton through the shared session IndoorActivity.currentLine.
 * onCreate logs the call and wires the hang-up, handsfree, mute and capture buttons. It then arms
 * a Handler whose self-rescheduling one-second timers poll network and tunnel state, drain HTTP
 * community replies into the registration database, and retry attaching remote video. Each button
 * and timer exit path hangs up, hides the controls, sets the handler state to 2 and calls finish,
 * and onDestroy hangs up whenever ExitIndoorCallOutActivity is still false. Screen capture runs
 * through a MediaProjection virtual display on this activity below Android 10, and through a bound
 * foreground service from Android 10 on.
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
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.hardware.Camera;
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
 * Keeps call state in instance fields, plus a few statics that outlive the instance: HangupState,
 * AnswerState, useFrontCamera, the preference handle, the media projection and the frame counter.
 */
public class IndoorCallOutActivity extends Activity
{
    private final String tag = "### IndoorCallOut ###";

    /**
     * Set to this in onCreate, used for toasts and the orientation listener, and published to
     * SplashActivity.mPortGoContext in onResume.
     */
    public Context mContext;
    public Dialog opendoorDialog;

    TextView debug_text;
    /**
     * Cleared at the start of each updateVideo call and set only once the remote renderer has been
     * attached to a live video session; timer 03 keeps queuing retries while it stays false.
     */
    boolean CheckRemoteVideo=false;

    final int MENU_SWITCHCAMERA = 0;
    /**
     * Static, so it outlives the instance; only onCreate writes it in the shown code, always to
     * true.
     */
    static boolean AnswerState ;
    /**
     * Static and shared across instances. onCreate clears it and every hang-up path sets it, after
     * which updateVideo returns at once and timer 03 does nothing.
     */
    static boolean HangupState ;
    /**
     * True while audio should go to the speakerphone. Each flip is undone when setAudioDevice
     * returns non-zero, so it tracks the last route the engine accepted.
     */
    private boolean SpeakStatus = false;
    /**
     * True while the mute button is on; timer 00 reads it to decide whether to refresh the mute,
     * and a rejected mute or unmute call reverts it.
     */
    private boolean MuteStatus = false;
    private LinearLayout mLlRemoteSurface = null;
    private LinearLayout mLlLocalSurface = null;
    private ImageButton imgSwitchCamera = null;
    private PortSIPVideoRenderer remoteRenderScreen = null;
    /**
     * Set in onCreate and cleared in onPause, so onResume can tell a return from the background
     * and re-show the remote surface.
     */
    boolean addViewFlag = false;
    private AudioManager audioMgr;
    /**
     * Set by the paths that have already hung up and finished, so onDestroy does not hang up a
     * second time; when it is still false, onDestroy runs its own hang-up.
     */
    boolean ExitIndoorCallOutActivity = false;
    /**
     * Counts timer 00 ticks while muted; it resets to 0 after each mute refresh and whenever mute
     * is off.
     */
    int MuteStatusCount = 0;
    boolean isManager =true;
    ImageView interconn_dummy;
    private LinearLayout pfunc;
    RelativeLayout title_layout;
    private TextView TitleTop;
    private TextView dummy2;
    ImageView human;
    Button buttonHangUp;
    Button buttonDoor;
    Button confirm_unlock_btn;
    Button buttonHandsfree;
    Button buttonMute;
    String CID_NAME ="";
    String DEVICE_NAME="";
    /**
     * Milliseconds to sleep after hangUp and reset before the shared session is nulled. Each
     * hang-up path runs this sleep on the UI thread.
     */
    int iExitTimeOut=300;
    int extWidth=0;
    int offset_dx=0;
    /**
     * Written as BACK or CUT-OFF by the back and hang-up buttons respectively.
     */
    String sExitReasion="";
    String keepIP="";
    /**
     * Offsets computed by timer 01 that centre the remote surface inside the video area.
     */
    int newSetX=0;
    int newSetY=0;
    /**
     * Static; picks camera id 1 when true and 0 when false for the orientation listener's
     * CameraInfo lookup.
     */
    static boolean useFrontCamera = true;
    static String Sysdoorphone_IP = "";

    private OrientationEventListener mListener;
    private LinearLayout LinearLayout1CallOut1;
    private RelativeLayout LinearLayout1CallOut2;

    /**
     * Database helper: InitDB fills registerRecords, every record lookup here indexes it with
     * SplashActivity.registerRecordsIndex, and onDestroy closes it with DbClose.
     */
    private GlobalShareFunction gsf = new GlobalShareFunction();

    /**
     * Per-instance bridge objects exposed through the getters further down; of these, only
     * httpCommunityBridge is used by this class's own code, in timer 00.
     */
    private TcpProxyClientBridge tcpProxyClientBridge = new TcpProxyClientBridge();
    private TcpProxyServerBridge tcpProxyServerBridge = new TcpProxyServerBridge();
    private TcpProxyIOTMClientBridge tcpProxyIOTMClientBridge = new TcpProxyIOTMClientBridge();
    private TcpProxyIOTMServerBridge tcpProxyIOTMServerBridge = new TcpProxyIOTMServerBridge();
    private TcpClientBridge tcpClientBridge = new TcpClientBridge();
    private TcpServerBridge tcpServerBridge = new TcpServerBridge();
    private HttpCommunityBridge httpCommunityBridge = new HttpCommunityBridge();
    /**
     * Consecutive timer 00 ticks with no service IP; any tick that sees an IP puts it back to 0.
     */
    int NoNetworkCount=0;
    /**
     * Advanced only by timer 03. Timer 00 keeps calling updateVideo while it is below 2, and
     * onResume and onDestroy reset it to 0.
     */
    int updateVideoCount=0;
    /**
     * Gate for handleMessage: 1 while running, 2 while the capture permission screen is up or the
     * screen is finishing, 0 after onDestroy. Messages are dropped in states 0 and 2.
     */
    int mIndoorCallOutActivityHandler_State = 1;
    /**
     * Number of timer 02 ticks handled so far; the tunnel check ends the call only from the second
     * tick on.
     */
    int IndoorCallOutActivity_onTimer02SetEvent_count = 0;
    /**
     * Latches true the first time the tunnel status reads 1 and is never cleared, so only a tunnel
     * that was up can end the call.
     */
    boolean bCheckTutk = false;
    /**
     * Message codes for the handler below: 00, 02 and 03 reschedule themselves, 01 runs once per
     * arming, 04 chains to 05, and 06 through 0F only log.
     */
    public static final int IndoorCallOutActivity_onTimer00SetEvent=0x00;
    public static final int IndoorCallOutActivity_onTimer01SetEvent=0x01;
    public static final int IndoorCallOutActivity_onTimer02SetEvent=0x02;
    public static final int IndoorCallOutActivity_onTimer03SetEvent=0x03;
    public static final int IndoorCallOutActivity_onTimer04SetEvent=0x04;
    public static final int IndoorCallOutActivity_onTimer05SetEvent=0x05;
    public static final int IndoorCallOutActivity_onTimer06SetEvent=0x06;
    public static final int IndoorCallOutActivity_onTimer07SetEvent=0x07;
    public static final int IndoorCallOutActivity_onTimer08SetEvent=0x08;
    public static final int IndoorCallOutActivity_onTimer09SetEvent=0x09;
    public static final int IndoorCallOutActivity_onTimer0ASetEvent=0x0A;
    public static final int IndoorCallOutActivity_onTimer0BSetEvent=0x0B;
    public static final int IndoorCallOutActivity_onTimer0CSetEvent=0x0C;
    public static final int IndoorCallOutActivity_onTimer0DSetEvent=0x0D;
    public static final int IndoorCallOutActivity_onTimer0ESetEvent=0x0E;
    public static final int IndoorCallOutActivity_onTimer0FSetEvent=0x0F;

    static int IndoorCallOutActivity_onTimer00SetEvent_ActionId;
    static int IndoorCallOutActivity_onTimer01SetEvent_ActionId;
    static int IndoorCallOutActivity_onTimer02SetEvent_ActionId;
    static int IndoorCallOutActivity_onTimer03SetEvent_ActionId;
    static int IndoorCallOutActivity_onTimer04SetEvent_ActionId;
    static int IndoorCallOutActivity_onTimer05SetEvent_ActionId;
    static int IndoorCallOutActivity_onTimer06SetEvent_ActionId;
    static int IndoorCallOutActivity_onTimer07SetEvent_ActionId;
    static int IndoorCallOutActivity_onTimer08SetEvent_ActionId;
    static int IndoorCallOutActivity_onTimer09SetEvent_ActionId;
    static int IndoorCallOutActivity_onTimer0ASetEvent_ActionId;
    static int IndoorCallOutActivity_onTimer0BSetEvent_ActionId;
    static int IndoorCallOutActivity_onTimer0CSetEvent_ActionId;
    static int IndoorCallOutActivity_onTimer0DSetEvent_ActionId;
    static int IndoorCallOutActivity_onTimer0ESetEvent_ActionId;
    static int IndoorCallOutActivity_onTimer0FSetEvent_ActionId;

    // Timer state machine of the call-out screen
    public Handler mIndoorCallOutActivityHandler = new Handler()
    {
        // Runs on the main thread, because the Handler is built in a field initializer without a
        // Looper argument. Every tick here, including each hang-up path's Thread.sleep, blocks the
        // UI while it runs.
        @Override
        public void handleMessage(Message msg)
        {
            // A dropped message is not rescheduled, so the state check also ends each
            // self-rescheduling chain. onActivityResult restarts timers 00, 01 and 03 after a
            // state-2 pause, but not timer 02.
            if (mIndoorCallOutActivityHandler_State == 0) {
                Logger.e("### IndoorCallOut ###", "### IndoorCallOutActivity NULL ### " + mIndoorCallOutActivityHandler_State);
                return;
            }
            if (mIndoorCallOutActivityHandler_State == 2) {
                Logger.e("### IndoorCallOut ###", "### IndoorCallOutActivity PAUSE ### " + mIndoorCallOutActivityHandler_State);
                return;
            }
            switch (msg.what)
            {
                // One-second main tick. It finishes a service capture, watches for network loss,
                // drains HTTP replies, retries video and refreshes mute, in that order, then
                // queues itself again.
                case IndoorCallOutActivity_onTimer00SetEvent:
                {
                    // A finished screen capture is recorded and the capture service released
                    if (msgService_Capture != null && msgService_Capture.GetCaptureStatus()) {
                        Logger.e("### IndoorCallOut ###", "### IndoorCallOutActivity ### msgService_Capture.GetCaptureStatus() = " + msgService_Capture.GetCaptureStatus());
                        Logger.e("### IndoorCallOut ###", "### IndoorCallOutActivity ### IndoorCallOutCaptureScreenService.SCREENCAP_Reega = " + IndoorCallOutCaptureScreenService.SCREENCAP_Reega);
                        // An empty name means no image was saved, so no record is added; the
                        // service is still released below either way.
                        if (IndoorCallOutCaptureScreenService.SCREENCAP_Reega.length() != 0) {
                            CustomToast.showToast(mContext, IndoorCallOutCaptureScreenService.SCREENCAP_Reega, 4000);
                            // registerRecords must be loaded before it is indexed, so InitDB runs
                            // whenever the list is null.
                            if (gsf.registerRecords == null) {
                                gsf.InitDB();
                            }
                            if (gsf != null) {
                                if (gsf.registerRecords == null) {
                                    gsf.InitDB();
                                }
                                // Adds an intercom history row for the current registration. The
                                // community, device and user fields are copied from the stored
                                // record, the mode value is 1, and the image path comes from the
                                // service.
                                gsf.IntercomRecord_Add(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID(),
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
                                        IndoorCallOutCaptureScreenService.SCREENCAP_Path,
                                        gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getLoginInfo()
                                );
                            }
                        }
                        // The service statics are cleared before unbinding so the next capture
                        // starts empty. The service is unbound before it is stopped, and the
                        // reference is nulled so this block runs once per capture.
                        IndoorCallOutCaptureScreenService.SCREENCAP_Reega = "";
                        IndoorCallOutCaptureScreenService.SCREENCAP_Path = "";
                        unbindService(conn_serviceCapture);
                        stopService(serviceCapture);
                        msgService_Capture = null;
                    }

                    // A null ReegaService.g_ReegaServiceIP counts as no network. The count reaches
                    // 4 on the fourth straight null tick, about four seconds, and ends the call;
                    // any tick that sees an IP resets it.
                    if (ReegaService.g_ReegaServiceIP == null) {
                        NoNetworkCount++;
                        if (NoNetworkCount > 3) {
                            if (IndoorActivity.currentLine != null) {
                                Logger.e("### IndoorCallOut ###", "CallComingActivityt " + IndoorActivity.currentLine.sessionID);
                                // Same hang-up sequence as the buttons: hang up the session, reset
                                // it, wait iExitTimeOut milliseconds, then clear the shared
                                // reference even when it was already null.
                                SplashActivity.applicaton.mEngine.hangUp(IndoorActivity.currentLine.sessionID);
                                IndoorActivity.currentLine.reset();
                                try {
                                    Thread.sleep(iExitTimeOut);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                            IndoorActivity.currentLine = null;
                            Logger.e("### IndoorCallOut ###", "#### buttonHangUp() " + HangupState);
                            Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                            if (vibrator != null) {
                                vibrator.vibrate(200L);
                            }
                            // The user sees the no-network toast and feels a 200 ms vibration
                            // before the controls are hidden.
                            CustomToast.showToast(IndoorCallOutActivity.this, getResources().getString(R.string.str_main_no_network), 4000);
                            buttonHangUp.setVisibility(View.INVISIBLE);
                            buttonHandsfree.setVisibility(View.INVISIBLE);
                            buttonDoor.setVisibility(View.INVISIBLE);
                            confirm_unlock_btn.setVisibility(View.INVISIBLE);
                            buttonMute.setVisibility(View.INVISIBLE);
                            capture.setVisibility(View.INVISIBLE);
                            // ExitIndoorCallOutActivity stays false on this path, so onDestroy
                            // still runs its hang-up branch. With currentLine already null, that
                            // branch only restores the earpiece and clears state.
                            mIndoorCallOutActivityHandler_State = 2;
                            finish();
                            return;
                        }
                    } else {
                        NoNetworkCount = 0;
                    }

                    if (httpCommunityBridge != null) {
                        // Loops while RecvHttpCommunityBridgeData returns true. Each reply is then
                        // read through HttpCommunityBridge's static cmdId and retData fields, so
                        // one reply is handled fully before the next call.
                        while (httpCommunityBridge.RecvHttpCommunityBridgeData()) {
                            Logger.d("Timer 00 ReceiverEvent", "HttpCommunityBridge_cmdId   = " + HttpCommunityBridge.HttpCommunityBridge_cmdId);
                            Logger.d("Timer 00 ReceiverEvent", "HttpCommunityBridge_action  = " + HttpCommunityBridge.HttpCommunityBridge_action);
                            Logger.d("Timer 00 ReceiverEvent", "HttpCommunityBridge_data    = " + HttpCommunityBridge.HttpCommunityBridge_data);
                            Logger.d("Timer 00 ReceiverEvent", "HttpCommunityBridge_retData = " + HttpCommunityBridge.HttpCommunityBridge_retData);
                            int cmdId = HttpCommunityBridge.HttpCommunityBridge_cmdId;
                            // Reply to the GetSystem request (command 857).
                            if (cmdId == 857) {
                                try {
                                    // retData is JSON whose data member is itself a JSON string
                                    // holding System, and the Where and Who members are strings
                                    // again, so each level is parsed separately. A missing key
                                    // throws JSONException, which queues the request again.
                                    JSONObject result = new JSONObject(HttpCommunityBridge.HttpCommunityBridge_retData);
                                    if (result.getString("success").compareTo("true") == 0) {
                                        String data = result.getString("data");
                                        JSONObject system = new JSONObject(new JSONObject(data).getString("System"));
                                        JSONObject where = new JSONObject(system.getString("Where"));
                                        String cidName = where.getString("CidName");
                                        String devName = where.getString("DevName");
                                        JSONObject who = new JSONObject(system.getString("Who"));
                                        String cap = who.getString("CAP");
                                        String info = who.getString("INFO");
                                        String url = who.getString("URL");
                                        String email = who.getString("EMAIL");
                                        Logger.d("### GetSystem ###", "CidName = " + cidName);
                                        Logger.d("### GetSystem ###", "DevName = " + devName);
                                        Logger.d("### GetSystem ###", "EMAIL = " + email);
                                        Logger.d("### GetSystem ###", "CAP = " + cap);
                                        Logger.d("### GetSystem ###", "INFO = " + info);
                                        Logger.d("### GetSystem ###", "URL = " + url);
                                        if (gsf.registerRecords == null) {
                                            gsf.InitDB();
                                        }
                                        // The stored record is rewritten only when a server value
                                        // differs from its stored copy: CidName against the
                                        // community name, DevName against the device name, EMAIL,
                                        // CAP, INFO against note2, or URL against note3.
                                        if (cidName.compareTo(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityName()) != 0
                                                || devName.compareTo(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getDeviceName()) != 0
                                                || email.compareTo(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getEmail()) != 0
                                                || cap.compareTo(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCap()) != 0
                                                || info.compareTo(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote2()) != 0
                                                || url.compareTo(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote3()) != 0) {
                                            // Evaluated before RegisterRecord_Add, so it compares
                                            // against the record as it stood before that call.
                                            boolean cidNameChanged = cidName.compareTo(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityName()) != 0;
                                            if (gsf != null) {
                                                // Writes a record that copies every field of the
                                                // current one except the six server values, which
                                                // replace their counterparts. Null note11 to note26
                                                // values are passed as empty strings.
                                                gsf.RegisterRecord_Add(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getDateTime(),
                                                        gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID(),
                                                        cidName,
                                                        gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getUID(),
                                                        gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID(),
                                                        gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getSubID(),
                                                        gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getGwType(),
                                                        gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getDeviceTypeId(),
                                                        gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getDeviceType(),
                                                        devName,
                                                        gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getECard(),
                                                        cap,
                                                        gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getFormatType(),
                                                        gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getRule(),
                                                        gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getFormat(),
                                                        gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getSuffix(),
                                                        gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getValid(),
                                                        gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getPassword(),
                                                        gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getPinCode(),
                                                        email,
                                                        gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote1(),
                                                        info,
                                                        url,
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
                                            if (cidNameChanged) {
                                                // A changed community name is also written through
                                                // RegisterRecord_UpdateCIDName, keyed by community
                                                // ID, ID and sub ID.
                                                gsf.RegisterRecord_UpdateCIDName(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID(),
                                                        gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID(),
                                                        gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getSubID(),
                                                        cidName);
                                            }
                                        }
                                        // On success the system flag is cleared, and if a
                                        // device-list refresh is also pending the 860 request is
                                        // chained. continue skips the resend below.
                                        SplashActivity.gGetNewSystem = false;
                                        if (SplashActivity.gGetNewDevicelist) {
                                            HttpCommunityBridge.SendHttpCommunityBridgeMsg(860, "GetDeviceList", "http://127.0.0.1:8001/cloud/getDeviceList?");
                                        }
                                        continue;
                                    }
                                    // Reached when success is not the string true. The same
                                    // GetSystem request is queued again, so a failing server keeps
                                    // receiving it each time a reply is drained.
                                    HttpCommunityBridge.SendHttpCommunityBridgeMsg(857, "GetSystem", "http://127.0.0.1:8001/cloud/getSystem?");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    HttpCommunityBridge.SendHttpCommunityBridgeMsg(857, "GetSystem", "http://127.0.0.1:8001/cloud/getSystem?");
                                }
                            } else if (cmdId == 860) {
                                try {
                                    Logger.d("####", "#####################################");
                                    Logger.d("####", HttpCommunityBridge.HttpCommunityBridge_retData);
                                    // devicelist holds one string per device. An empty array skips
                                    // every update and leaves gGetNewDevicelist set, so the
                                    // refresh stays pending.
                                    JSONArray deviceList = new JSONObject(HttpCommunityBridge.HttpCommunityBridge_retData).getJSONArray("devicelist");
                                    Logger.d("####", "#####################################");
                                    if (deviceList.length() == 0) {
                                        continue;
                                    }
                                    if (gsf.registerRecords == null) {
                                        gsf.InitDB();
                                    }
                                    // The database calls follow a set order: the raw reply is
                                    // stored, UpdateDeviceListBefore runs once,
                                    // UpdateDeviceListAfter once per included entry, then
                                    // UpdateDeviceListEnd. An exception inside the loop skips End
                                    // and queues the request again.
                                    gsf.RegisterRecord_UpdateDeviceList(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID(),
                                            gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID(),
                                            gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getSubID(),
                                            HttpCommunityBridge.HttpCommunityBridge_retData);
                                    gsf.RegisterRecord_UpdateDeviceListBefore(SplashActivity.registerRecordsIndex,
                                            gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID(),
                                            gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID(),
                                            gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getSubID());
                                    // Tested on the raw reply text. It is true when any entry has
                                    // type 270 with subtype 4, the pair that gets the sysdoor
                                    // default name below, and it decides whether 270/6 entries are
                                    // kept.
                                    boolean hasSysdoorEntry = HttpCommunityBridge.HttpCommunityBridge_retData.contains(";270;4;");
                                    long time = new Date().getTime();
                                    for (int i = 0; i < deviceList.length(); i++) {
                                        String info = deviceList.getString(i);
                                        // Each entry is split on semicolons into at most 20 parts:
                                        // index 2 is a hyphenated ID, 3 the UID, 4 the type code,
                                        // 5 the subtype and 6 the name. An entry with fewer than
                                        // seven parts throws, and the request is queued again.
                                        String[] fields = info.split(";", 20);
                                        // Joins type, subtype and ID, with the hyphens in the ID
                                        // turned into underscores: type 270, subtype 3 and ID
                                        // 0012-0003 give 270_3_0012_0003.
                                        String deviceType = fields[4] + "_" + fields[5] + "_" + fields[2].replace("-", "_");
                                        String deviceName = fields[6];
                                        String deviceUID = fields[3];
                                        // The offset accumulates across entries, so entries 0 to 3
                                        // get +0, +1, +3 and +6 seconds and each receives a
                                        // distinct stamp.
                                        time += (long) (i * 1000);
                                        // Prints year, month, day and HH:mm:ss from the same
                                        // millisecond value, then strips the colons, giving a
                                        // 14-digit yyyyMMddHHmmss stamp.
                                        String dateTime = String.format("%tY%tm%td%tT", time, time, time, time).replace(":", "");
                                        // An empty device name is replaced by the default name of its type
                                        boolean emptyName = deviceName.length() == 0;
                                        // An entry that matches no branch below keeps flagInclude
                                        // false and is never written; type 210 is listed only to
                                        // exclude it.
                                        boolean flagInclude = false;
                                        int deviceEnable = 0;
                                        int deviceTypeId = 0;
                                        String ipcamList = "";

                                        if (fields[4].compareTo("210") == 0) {
                                            // not listed
                                        } else if (fields[4].compareTo("220") == 0) {
                                            if (emptyName) {
                                                deviceName = getResources().getString(R.string.str_type_sysdoor_name);
                                            }
                                            flagInclude = true;
                                            deviceEnable = 1;
                                            deviceTypeId = 2;
                                        } else if (fields[4].compareTo("231") == 0 && fields[5].compareTo("1") == 0) {
                                            // Type 231 with subtype 1 is kept only when the part
                                            // of the ID before the first hyphen equals this
                                            // registration's ID exactly.
                                            String[] ids = fields[2].split("-", 20);
                                            if (gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID().compareTo(ids[0]) == 0) {
                                                if (emptyName) {
                                                    deviceName = getResources().getString(R.string.str_type_indoor_security_module_name);
                                                }
                                                deviceEnable = 1;
                                                deviceTypeId = 8;
                                                flagInclude = true;
                                            }
                                        } else if (fields[4].compareTo("250") == 0
                                                && fields[2].contains(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID())) {
                                            // Type 250 is matched by a substring test, so any
                                            // entry whose hyphenated ID contains this
                                            // registration's ID anywhere is kept.
                                            if (emptyName) {
                                                deviceName = getResources().getString(R.string.str_type_doorbell_name);
                                            }
                                            flagInclude = true;
                                            deviceEnable = 1;
                                            deviceTypeId = 4;
                                        } else if (fields[4].compareTo("260") == 0
                                                && gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID().substring(0, 5).compareTo("88692") != 0
                                                && gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID().substring(0, 5).compareTo("88693") != 0) {
                                            // Type 260 is left out for community IDs that begin
                                            // with either five-digit prefix tested above. A
                                            // community ID shorter than five characters makes
                                            // substring throw, which queues the request again.
                                            if (emptyName) {
                                                deviceName = getResources().getString(R.string.str_type_emergency_name);
                                            }
                                            flagInclude = true;
                                            deviceEnable = 1;
                                            // The stored type id is 5 or 7, depending on whether
                                            // this registration's ID equals the literal compared
                                            // here.
                                            if (gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID().compareTo("00000000") == 0) {
                                                deviceTypeId = 5;
                                            } else {
                                                deviceTypeId = 7;
                                            }
                                        } else if (fields[4].compareTo("270") == 0
                                                && (fields[5].compareTo("2") == 0 || fields[5].compareTo("5") == 0)) {
                                            if (emptyName) {
                                                if (fields[5].compareTo("2") == 0) {
                                                    deviceName = getResources().getString(R.string.str_type_ipcamgw_name);
                                                } else {
                                                    deviceName = getResources().getString(R.string.str_type_doorbell_ipcam_name);
                                                }
                                            }
                                            // Replacing ^ with @@ and splitting on ;@@ separates a
                                            // trailing list. An entry ending ;^A;B gives two parts
                                            // and an ipcamList of A;B; with no such marker, or
                                            // more than one, the list stays empty.
                                            String infox = info.replace("^", "@@");
                                            Logger.d("####", "info = " + info);
                                            Logger.d("####", "infox = " + infox);
                                            String[] lists = infox.split(";@@", 20);
                                            if (lists.length == 2) {
                                                ipcamList = lists[1];
                                            }
                                            Logger.d("####", "length = " + lists.length);
                                            Logger.d("####", "IpcamList = " + ipcamList);
                                            flagInclude = true;
                                            deviceEnable = 1;
                                            deviceTypeId = 3;
                                        } else if (fields[4].compareTo("270") == 0 && fields[5].compareTo("6") == 0) {
                                            // This subtype always takes the indoor-doorbell
                                            // resource name, even when the entry carries a name of
                                            // its own.
                                            deviceName = getResources().getString(R.string.str_type_doorbell_indoor_name);
                                            String infox = info.replace("^", "@@");
                                            Logger.d("####", "info = " + info);
                                            Logger.d("####", "infox = " + infox);
                                            String[] lists = infox.split(";@@", 20);
                                            if (lists.length == 2) {
                                                ipcamList = lists[1];
                                            }
                                            Logger.d("####", "length = " + lists.length);
                                            Logger.d("####", "IndoorList = " + ipcamList);
                                            // Left out when a system door exists and this ID is not in its indoor list
                                            flagInclude = !(hasSysdoorEntry
                                                    && !ipcamList.contains(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID()));
                                            deviceEnable = 1;
                                            deviceTypeId = 6;
                                        } else if (fields[4].compareTo("270") == 0 && fields[5].compareTo("3") == 0) {
                                            if (emptyName) {
                                                deviceName = getResources().getString(R.string.str_type_manager_name);
                                            }
                                            flagInclude = true;
                                            deviceEnable = 1;
                                            deviceTypeId = 1;
                                        } else if (fields[4].compareTo("270") == 0 && fields[5].compareTo("4") == 0) {
                                            if (emptyName) {
                                                deviceName = getResources().getString(R.string.str_type_sysdoor_name);
                                            }
                                            flagInclude = true;
                                            deviceEnable = 1;
                                            deviceTypeId = 11;
                                        } else if (fields[4].compareTo("270") == 0 && fields[5].compareTo("7") == 0) {
                                            if (emptyName) {
                                                deviceName = getResources().getString(R.string.str_type_messagegw_name);
                                            }
                                            flagInclude = true;
                                            deviceEnable = 1;
                                            deviceTypeId = 12;
                                        }

                                        Logger.e("####", "flagInclude = " + flagInclude);
                                        // Only included entries reach the database, each with the
                                        // enable flag, type id, composed type string, name, UID
                                        // and list worked out above, under its own stamp.
                                        if (flagInclude) {
                                            Logger.d("####", "dateTime = " + dateTime);
                                            Logger.d("####", "DeviceType = " + deviceType);
                                            Logger.d("####", "DeviceName = " + deviceName);
                                            Logger.d("####", "DeviceUID = " + deviceUID);
                                            Logger.d("####", "IpcamList = " + ipcamList);
                                            gsf.RegisterRecord_UpdateDeviceListAfter(dateTime,
                                                    gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID(),
                                                    gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID(),
                                                    gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getSubID(),
                                                    deviceEnable, deviceTypeId, deviceType, deviceName, deviceUID, ipcamList);
                                            Logger.d("####", "#####################################");
                                        }
                                    }
                                    gsf.RegisterRecord_UpdateDeviceListEnd();
                                    // Cleared only after UpdateDeviceListEnd, so a failed parse or
                                    // an empty list leaves the refresh pending.
                                    SplashActivity.gGetNewDevicelist = false;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    // Any failure while parsing or storing, including a short
                                    // entry or a bad index, queues the device-list request again.
                                    HttpCommunityBridge.SendHttpCommunityBridgeMsg(860, "GetDeviceList", "http://127.0.0.1:8001/cloud/getDeviceList?");
                                }
                            }
                        }
                    }

                    // While updateVideoCount is below 2, each tick also tries to attach remote
                    // video; only timer 03 advances that count.
                    if (updateVideoCount < 2) {
                        updateVideo();
                    }
                    // While muted the session is muted again periodically
                    if (MuteStatus) {
                        MuteStatusCount++;
                        if (MuteStatusCount >= 25) {
                            // After 25 muted ticks, about 25 seconds, the session is unmuted and,
                            // 150 ms later, muted again. The flags match the mute button's, and
                            // the sleep runs on the UI thread.
                            SplashActivity.applicaton.mEngine.muteSession(IndoorActivity.currentLine.sessionID, false, false, false, false);
                            try {
                                Thread.sleep(150);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            SplashActivity.applicaton.mEngine.muteSession(IndoorActivity.currentLine.sessionID, false, true, false, true);
                            MuteStatusCount = 0;
                        }
                    } else {
                        MuteStatusCount = 0;
                    }
                    // A fresh Message is built for each reschedule, because a Message that has
                    // been delivered cannot be queued again.
                    Message mMsg = new Message();
                    mMsg.what = IndoorCallOutActivity_onTimer00SetEvent;
                    if (mIndoorCallOutActivityHandler != null) {
                        mIndoorCallOutActivityHandler.sendMessageDelayed(mMsg, 1000);
                    }
                    break;
                }
                case IndoorCallOutActivity_onTimer01SetEvent:
                {
                    // Runs once per arming, one second after onCreate or onActivityResult, so
                    // interconn_dummy has been laid out by then and reports a real height.
                    Logger.d("### IndoorCallOut ###", "### IndoorCallOutActivity_onTimer01Set ###");
                    // Fit the remote video into the area keeping its aspect ratio
                    ViewGroup.LayoutParams lp = mLlRemoteSurface.getLayoutParams();
                    // Fits a 640:360 frame into the area. With width 1080 and height 1200, 1.78 >
                    // 0.9, so the surface is 1080 by 607 and is placed at x 0, y (1200-607)/2 =
                    // 296.
                    float videoProportion = (float) 640 / 360;
                    Logger.d("mLlRemoteSurface", "#### videoProportion = " + videoProportion);
                    int screenWidth = SplashActivity.g_screenWidth;
                    int screenHeight = interconn_dummy.getHeight();
                    Logger.d("mLlRemoteSurface", "#### SplashActivity.g_screenWidth = " + SplashActivity.g_screenWidth);
                    Logger.d("mLlRemoteSurface", "#### interconn_dummy.getHeight() = " + interconn_dummy.getHeight());
                    float screenProportion = (float) screenWidth / (float) screenHeight;
                    Logger.d("mLlRemoteSurface", "#### screenProportion = " + screenProportion);
                    // When the video is wider than the area it fills the width and is letterboxed;
                    // otherwise it fills the height and is pillarboxed, keeping the aspect ratio
                    // either way.
                    if (videoProportion > screenProportion) {
                        lp.width = screenWidth;
                        lp.height = (int) ((float) screenWidth / videoProportion);
                    } else {
                        lp.width = (int) (videoProportion * (float) screenHeight);
                        lp.height = screenHeight;
                    }
                    Logger.e("mLlRemoteSurface", "#### screenWidth = " + screenWidth);
                    Logger.e("mLlRemoteSurface", "#### screenHeight = " + screenHeight);
                    Logger.e("mLlRemoteSurface", "#### lp.width = " + lp.width);
                    Logger.e("mLlRemoteSurface", "#### lp.height = " + lp.height);
                    Logger.e("mLlRemoteSurface", "#### (screenWidth-lp.width)/2 = " + (screenWidth - lp.width) / 2);
                    Logger.e("mLlRemoteSurface", "#### (screenHeight-lp.height)/2 = " + (screenHeight - lp.height) / 2);
                    newSetX = (screenWidth - lp.width) / 2;
                    newSetY = (screenHeight - lp.height) / 2;
                    mLlRemoteSurface.setX(newSetX);
                    mLlRemoteSurface.setY(newSetY);
                    mLlRemoteSurface.setLayoutParams(lp);
                    break;
                }
                case IndoorCallOutActivity_onTimer02SetEvent:
                {
                    // Watches the tunnel status from SplashActivity.msgService_indoor once per
                    // second; a null service skips both checks, but the tick still reschedules
                    // itself.
                    Logger.d("### IndoorCallOut ###", "### IndoorCallOutActivity_onTimer02Set ###");
                    IndoorCallOutActivity_onTimer02SetEvent_count++;
                    // The latch is set on the first reading of 1, so a tunnel that never comes up
                    // never ends the call from this branch.
                    if (!bCheckTutk && SplashActivity.msgService_indoor != null && SplashActivity.msgService_indoor.Get_Tutk_Statu() == 1) {
                        bCheckTutk = true;
                    }
                    // The tunnel went down after being up: end the call
                    if (SplashActivity.msgService_indoor != null && SplashActivity.msgService_indoor.Get_Tutk_Statu() != 1
                            && IndoorCallOutActivity_onTimer02SetEvent_count >= 2 && bCheckTutk) {
                        // Restores the earpiece before hanging up, and marks hang-up so
                        // updateVideo and timer 03 stop.
                        HangupState = true;
                        SplashActivity.applicaton.mEngine.setAudioDevice(PortSipEnumDefine.AudioDevice.EARPIECE);
                        if (IndoorActivity.currentLine != null) {
                            Logger.e("### IndoorCallOut ###", "CallComingActivityt " + IndoorActivity.currentLine.sessionID);
                            SplashActivity.applicaton.mEngine.hangUp(IndoorActivity.currentLine.sessionID);
                            IndoorActivity.currentLine.reset();
                            try {
                                Thread.sleep(iExitTimeOut);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                        IndoorActivity.currentLine = null;
                        Logger.e("### IndoorCallOut ###", "#### buttonHangUp() " + HangupState);
                        // Marks the screen as exited so onDestroy skips its own hang-up after
                        // finish.
                        ExitIndoorCallOutActivity = true;
                        buttonHangUp.setVisibility(View.INVISIBLE);
                        buttonHandsfree.setVisibility(View.INVISIBLE);
                        buttonDoor.setVisibility(View.INVISIBLE);
                        confirm_unlock_btn.setVisibility(View.INVISIBLE);
                        buttonMute.setVisibility(View.INVISIBLE);
                        capture.setVisibility(View.INVISIBLE);
                        mIndoorCallOutActivityHandler_State = 2;
                        finish();
                        return;
                    }
                    Message mMsg = new Message();
                    mMsg.what = IndoorCallOutActivity_onTimer02SetEvent;
                    if (mIndoorCallOutActivityHandler != null) {
                        mIndoorCallOutActivityHandler.sendMessageDelayed(mMsg, 1000);
                    }
                    break;
                }
                case IndoorCallOutActivity_onTimer03SetEvent:
                    Logger.d("### IndoorCallOut ###", "### IndoorCallOutActivity_onTimer03Set ###");
                    // After hang-up the tick does nothing and the chain ends. While remote video
                    // is missing, each tick queues another one-second retry.
                    if (!HangupState) {
                        updateVideo();
                        if (!CheckRemoteVideo) {
                            Message mMsg = new Message();
                            mMsg.what = IndoorCallOutActivity_onTimer03SetEvent;
                            if (mIndoorCallOutActivityHandler != null) {
                                mIndoorCallOutActivityHandler.sendMessageDelayed(mMsg, 1000);
                            }
                        }
                        // Beyond the retry above, a further tick is queued only while the count is
                        // below 2, so early ticks without video can leave two retries queued.
                        updateVideoCount++;
                        if (updateVideoCount >= 2) {
                            break;
                        }
                        Message mMsg = new Message();
                        mMsg.what = IndoorCallOutActivity_onTimer03SetEvent;
                        if (mIndoorCallOutActivityHandler != null) {
                            mIndoorCallOutActivityHandler.sendMessageDelayed(mMsg, 1000);
                        }
                    }
                    break;
                case IndoorCallOutActivity_onTimer04SetEvent:
                {
                    // Marks hang-up and restores the earpiece but does not end the session here.
                    // After 100 ms timer 05 hides the controls and finishes, and because
                    // ExitIndoorCallOutActivity stays false, onDestroy performs the actual hangUp.
                    Logger.d("### IndoorCallOut ###", "### IndoorCallOutActivity_onTimer04Set ###");
                    HangupState = true;
                    SplashActivity.applicaton.mEngine.setAudioDevice(PortSipEnumDefine.AudioDevice.EARPIECE);
                    Logger.e("### IndoorCallOut ###", "Timer 04 ReceiverEvent " + HangupState);
                    CustomToast.showToast(IndoorCallOutActivity.this, getResources().getString(R.string.str_main_please_wait), 4000);
                    Message mMsg = new Message();
                    mMsg.what = IndoorCallOutActivity_onTimer05SetEvent;
                    if (mIndoorCallOutActivityHandler != null) {
                        mIndoorCallOutActivityHandler.sendMessageDelayed(mMsg, 100);
                    }
                    break;
                }
                case IndoorCallOutActivity_onTimer05SetEvent:
                    // Hides every call control, parks the handler in state 2 and closes the
                    // screen.
                    Logger.d("### IndoorCallOut ###", "### IndoorCallOutActivity_onTimer05Set ###");
                    buttonHangUp.setVisibility(View.INVISIBLE);
                    buttonHandsfree.setVisibility(View.INVISIBLE);
                    buttonDoor.setVisibility(View.INVISIBLE);
                    confirm_unlock_btn.setVisibility(View.INVISIBLE);
                    buttonMute.setVisibility(View.INVISIBLE);
                    capture.setVisibility(View.INVISIBLE);
                    mIndoorCallOutActivityHandler_State = 2;
                    finish();
                    break;
                // Codes 06 through 0F have no behaviour beyond a log line.
                case IndoorCallOutActivity_onTimer06SetEvent:
                    Logger.d("### IndoorCallOut ###", "### IndoorCallOutActivity_onTimer06Set ###");
                    break;
                case IndoorCallOutActivity_onTimer07SetEvent:
                    Logger.d("### IndoorCallOut ###", "### IndoorCallOutActivity_onTimer07Set ###");
                    break;
                case IndoorCallOutActivity_onTimer08SetEvent:
                    Logger.d("### IndoorCallOut ###", "### IndoorCallOutActivity_onTimer08Set ###");
                    break;
                case IndoorCallOutActivity_onTimer09SetEvent:
                    Logger.d("### IndoorCallOut ###", "### IndoorCallOutActivity_onTimer09Set ###");
                    break;
                case IndoorCallOutActivity_onTimer0ASetEvent:
                    Logger.d("### IndoorCallOut ###", "### IndoorCallOutActivity_onTimer0ASet ###");
                    break;
                case IndoorCallOutActivity_onTimer0BSetEvent:
                    Logger.d("### IndoorCallOut ###", "### IndoorCallOutActivity_onTimer0BSet ###");
                    break;
                case IndoorCallOutActivity_onTimer0CSetEvent:
                    Logger.d("### IndoorCallOut ###", "### IndoorCallOutActivity_onTimer0CSet ###");
                    break;
                case IndoorCallOutActivity_onTimer0DSetEvent:
                    Logger.d("### IndoorCallOut ###", "### IndoorCallOutActivity_onTimer0DSet ###");
                    break;
                case IndoorCallOutActivity_onTimer0ESetEvent:
                    Logger.d("### IndoorCallOut ###", "### IndoorCallOutActivity_onTimer0ESet ###");
                    break;
                case IndoorCallOutActivity_onTimer0FSetEvent:
                    Logger.d("### IndoorCallOut ###", "### IndoorCallOutActivity_onTimer0FSet ###");
                    break;
                default:
                    break;
            }
        }
    };
    private static final boolean DEBUG_TIMER_EVENT = true;
    /**
     * Order matters here: the window feature and flags are set before setContentView, views are
     * found before their listeners can run, and the timers and HTTP request start last, once every
     * view field they touch is assigned.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        SpeakStatus=false;
        isManager = true;
        keepIP = ReegaService.g_ReegaServiceIP;
        ExitIndoorCallOutActivity = false;
        MuteStatusCount = 0;
        gsf.InitDB();
        // calltoIndoor is split on underscores and part 1 becomes the extension label; A_12 gives
        // the extension prefix followed by 12, and a value without an underscore throws here.
        String [] Indoor = SplashActivity.calltoIndoor.split("_",30);
        String sdoor = getResources().getString(R.string.str_main_indoor_ext) + Indoor[1];
        // Logs the outgoing call as an intercom record with an empty image path; a later capture
        // adds a second record that carries the file path.
        gsf.IntercomRecord_Add( gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID(),
                gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityName(),
                gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getUID(),
                gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID(),
                gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getSubID(),
                gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getGwType(),
                1,
                gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getDeviceType(),
                sdoor,
                gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getLocationName(),
                gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getUserName(),
                "",
                gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getLoginInfo()
        );
        // The call starts on the earpiece; the speakerphone flip further down may move it.
        SplashActivity.applicaton.mEngine.setAudioDevice(PortSipEnumDefine.AudioDevice.EARPIECE);
        // Loads the static preference handle used by the Get/Set pref helpers; those helpers
        // depend on some instance having run this line first.
        mReegaPref = getSharedPreferences("ReegaPrefs", Context.MODE_PRIVATE);
        // requestWindowFeature must precede setContentView. The lock-screen and keep-screen-on
        // flags let the call screen show over the keyguard and stay lit.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_indoor_callout);
        mContext = this;
        HangupState = false;

        audioMgr = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        final RelativeLayout LinearLayout1CallOut = (RelativeLayout) findViewById(R.id.LinearLayout1CallOut);
        Button CallinBack = (Button) findViewById(R.id.CallinBack);
        // The click body runs only after onCreate returns, so the button fields assigned further
        // down are already set when it hides them.
        CallinBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // Same hang-up sequence as the hang-up button; the only difference is the exit
                // reason it records.
                HangupState=true;
                sExitReasion="BACK";
                SplashActivity.applicaton.mEngine.setAudioDevice(PortSipEnumDefine.AudioDevice.EARPIECE);
                CustomToast.showToast(IndoorCallOutActivity.this, getResources().getString(R.string.str_main_please_wait), 4000);
                if (IndoorActivity.currentLine != null){
                    Logger.e("### IndoorCallOut ###", "CallComingActivityt " + IndoorActivity.currentLine.sessionID);
                    SplashActivity.applicaton.mEngine.hangUp(IndoorActivity.currentLine.sessionID);
                    IndoorActivity.currentLine.reset();
                    try {
                        Thread.sleep(iExitTimeOut);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                IndoorActivity.currentLine = null;
                Logger.e("### IndoorCallOut ###", "#### buttonHangUp() " + HangupState);

                ExitIndoorCallOutActivity = true;
                buttonHangUp.setVisibility(View.INVISIBLE);
                buttonHandsfree.setVisibility(View.INVISIBLE);
                buttonDoor.setVisibility(View.INVISIBLE);
                confirm_unlock_btn.setVisibility(View.INVISIBLE);
                buttonMute.setVisibility(View.INVISIBLE);
                capture.setVisibility(View.INVISIBLE);
                mIndoorCallOutActivityHandler_State = 2;
                finish();
            }
        });

        title_layout = (RelativeLayout) findViewById(R.id.title_layout);
        buttonHangUp = (Button) findViewById(R.id.hangupButton);
        buttonHandsfree = (Button) findViewById(R.id.handsfreeButton);
        buttonDoor = (Button) findViewById(R.id.doorButton);
        confirm_unlock_btn = (Button) findViewById(R.id.confirm_unlock_btn);
        buttonDoor.setVisibility(View.INVISIBLE);
        confirm_unlock_btn.setVisibility(View.INVISIBLE);
        buttonMute = (Button) findViewById(R.id.muteButton);
        pfunc = (LinearLayout)findViewById(R.id.phFunc);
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
        if(debug_text!=null){
            debug_text.setTypeface(SplashActivity.Roboto_Light);
        }
        // In debug builds the overlay shows the service, P and T addresses; otherwise it is
        // blanked.
        if(SplashActivity.DEBUG == true) {
            if (debug_text != null) {
                debug_text.setText("M: " + ReegaService.g_ReegaServiceIP + "\n" + "P: " + SplashActivity.g_PortGoIP + "\n" + "T: " + SplashActivity.g_TutkIP);
            }
        }
        else{
            if (debug_text != null) {
                debug_text.setText("");
            }
        }

        // The extension label is part 1 of calltoIndoor; debug builds also append the tunnel type.
        if(SplashActivity.DEBUG == true){
            String [] IndoorExt = SplashActivity.calltoIndoor.split("_",30);
            dummy2.setText(getResources().getString(R.string.str_main_indoor_ext) + IndoorExt[1] + " - " + pdvp2pclient.TunnelType);
        }
        else{
            String [] IndoorExt = SplashActivity.calltoIndoor.split("_",30);
            dummy2.setText(getResources().getString(R.string.str_main_indoor_ext) + IndoorExt[1]);
        }
        CID_NAME = gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityName();
        DEVICE_NAME = gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getDeviceName();

        LinearLayout1CallOut1 = (LinearLayout) findViewById(R.id.LinearLayout1CallOut1);
        LinearLayout1CallOut2 = (RelativeLayout) findViewById(R.id.LinearLayout1CallOut2);

        interconn_dummy=(ImageView)findViewById(R.id.interconn_dummy);
        interconn_dummy.setVisibility(View.INVISIBLE);
        mLlRemoteSurface = (LinearLayout) findViewById(R.id.vdinput);
        remoteRenderScreen = (PortSIPVideoRenderer) findViewById(R.id.remote_video_view);
        // True until the first onPause, so the first onResume does not take the
        // return-from-background branch.
        addViewFlag = true;
        human = (ImageView)findViewById(R.id.interconn_CallIn_human);
        
        capture = (Button) findViewById(R.id.capture);
        if (capture != null)
        {
            capture.setTypeface(SplashActivity.Roboto_Light);
            capture.setVisibility(View.INVISIBLE);
            capture.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) { 
                    // From Android 10 the permission request is launched directly, and its result
                    // starts the capture service; the handler state is not changed on this path.
                    // Below 10, startProjection builds the file name and pauses the timers first.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        Intent captureIntent = mProjectionManager.createScreenCaptureIntent();
                        startActivityForResult(captureIntent, REQUEST_CODE); 
                    }
                    else{
                        startProjection();
                    }
                }
            });
        }

        // First attempt to attach remote video; timers 00 and 03 retry until it succeeds.
        updateVideo();

        mListener = new OrientationEventListener(mContext,SensorManager.SENSOR_DELAY_NORMAL) {
            @Override
            public void onOrientationChanged(int i) {
                // Acts only within 15 degrees of 0, 90, 180 or 270. The value -1, reported when
                // orientation is unknown, passes the i < 15 test and is caught inside.
                if (i > 345 || i < 15 || (i > 75 && i < 105) || (i > 165 && i < 195) || (i > 255 && i < 285)) {
                    try {
                        int cameraId =  useFrontCamera? 1 : 0;
                        if (i == -1) {
                            return;
                        }
                        int relativeDegree = 0;
                        Camera.CameraInfo info = new Camera.CameraInfo();
                        Camera.getCameraInfo(cameraId, info);
                        int rotation = 0;
                        // Integer division rounds to the nearest quarter turn: 350 gives 360, 100
                        // gives 90 and 190 gives 180.
                        rotation = (i + 45) / 90 * 90;
                        //  计算 CameraInfo 方向和当前屏幕方向的夹角;
                        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                            // For a front camera, adding 360 before the modulus keeps the result
                            // non-negative: sensor 270 at rotation 90 gives 180. For a back
                            // camera, sensor 90 at rotation 90 gives 180.
                            relativeDegree = (info.orientation - rotation + 360) % 360;
                        } else {
                            relativeDegree = (info.orientation + rotation) % 360;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };

        buttonHangUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records CUT-OFF as the reason, then runs the shared hang-up, waits iExitTimeOut,
                // hides controls, sets state 2 and finishes; ExitIndoorCallOutActivity tells
                // onDestroy the call is already ended.
                HangupState = true;
                sExitReasion="CUT-OFF";
                SplashActivity.applicaton.mEngine.setAudioDevice(PortSipEnumDefine.AudioDevice.EARPIECE);
                CustomToast.showToast(IndoorCallOutActivity.this, getResources().getString(R.string.str_main_please_wait), 4000);
                if (IndoorActivity.currentLine != null){
                    Logger.e("### IndoorCallOut ###", "CallComingActivityt " + IndoorActivity.currentLine.sessionID);
                    SplashActivity.applicaton.mEngine.hangUp(IndoorActivity.currentLine.sessionID);
                    IndoorActivity.currentLine.reset();
                    try {
                        Thread.sleep(iExitTimeOut);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                IndoorActivity.currentLine = null;
                Logger.e("### IndoorCallOut ###", "#### buttonHangUp() " + HangupState);

                ExitIndoorCallOutActivity = true;
                buttonHangUp.setVisibility(View.INVISIBLE);
                buttonHandsfree.setVisibility(View.INVISIBLE);
                buttonDoor.setVisibility(View.INVISIBLE);
                confirm_unlock_btn.setVisibility(View.INVISIBLE);
                buttonMute.setVisibility(View.INVISIBLE);
                capture.setVisibility(View.INVISIBLE);
                mIndoorCallOutActivityHandler_State = 2;
                finish();
            }
        });

        buttonHandsfree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // XOR with true flips the flag; a non-zero return from setAudioDevice flips it
                // back, so the icon chosen below matches the route the engine accepted.
                SpeakStatus = SpeakStatus ^ true;
                if (SpeakStatus)
                {
                    if (SplashActivity.applicaton.mEngine.setAudioDevice(PortSipEnumDefine.AudioDevice.SPEAKER_PHONE) != 0 )
                    {
                        SpeakStatus = SpeakStatus ^ true;
                        Logger.e("buttonHandsfree", "##########################################");
                        Logger.e("buttonHandsfree", "## SpeakStatus " + SpeakStatus );
                        Logger.e("buttonHandsfree", "##########################################");
                    }
                }
                else
                {
                    if (SplashActivity.applicaton.mEngine.setAudioDevice(PortSipEnumDefine.AudioDevice.EARPIECE) != 0 )
                    {
                        SpeakStatus = SpeakStatus ^ true;
                        Logger.e("buttonHandsfree", "##########################################");
                        Logger.e("buttonHandsfree", "## SpeakStatus " + SpeakStatus );
                        Logger.e("buttonHandsfree", "##########################################");
                    }
                }
                if (SpeakStatus) buttonHandsfree.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.handsfree_on, 0, 0);
                else buttonHandsfree.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.handsfree_off, 0, 0);
            }
        });

        buttonMute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Flips MuteStatus, then calls muteSession with true in the second and fourth flag
                // positions to mute, or all false to unmute. A non-zero return reverts the flag
                // and shows the previous icon, and timer 00 repeats the same pair.
                MuteStatus = MuteStatus ^ true;
                if (MuteStatus)
                {
                    if (SplashActivity.applicaton.mEngine.muteSession(IndoorActivity.currentLine.sessionID, false, true , false, true) == 0)
                    {
                        buttonMute.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.muteon, 0, 0);
                    }
                    else
                    {
                        MuteStatus = MuteStatus ^ true;
                        buttonMute.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.muteoff, 0, 0);
                        Logger.e("buttonMute", "##########################################");
                        Logger.e("buttonMute", "## MuteStatus " + MuteStatus );
                        Logger.e("buttonMute", "##########################################");

                    }
                }
                else
                {
                    if (SplashActivity.applicaton.mEngine.muteSession(IndoorActivity.currentLine.sessionID, false, false, false, false) == 0)
                    {
                        buttonMute.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.muteoff, 0, 0);
                    }
                    else
                    {
                        MuteStatus = MuteStatus ^ true;
                        buttonMute.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.muteon, 0, 0);
                        Logger.e("buttonMute", "##########################################");
                        Logger.e("buttonMute", "## MuteStatus " + MuteStatus );
                        Logger.e("buttonMute", "##########################################");
                    }

                }
            }
        });

        // The call screen shows the answered state at once and reveals the person image.
        AnswerState = true;
        human.setVisibility(View.VISIBLE);
        // SpeakStatus was cleared at the top of onCreate, so this flip starts the call on the
        // speakerphone; if the engine refuses, the flag reverts and the earpiece route set earlier
        // stays.
        SpeakStatus=SpeakStatus^ true;
        if (SpeakStatus)
        {
            if (SplashActivity.applicaton.mEngine.setAudioDevice(PortSipEnumDefine.AudioDevice.SPEAKER_PHONE) != 0 )
            {
                SpeakStatus = SpeakStatus ^ true;
                Logger.e("buttonHandsfree", "##########################################");
                Logger.e("buttonHandsfree", "## SpeakStatus " + SpeakStatus );
                Logger.e("buttonHandsfree", "##########################################");
            }
        }
        else
        {
            if (SplashActivity.applicaton.mEngine.setAudioDevice(PortSipEnumDefine.AudioDevice.EARPIECE) != 0 )
            {
                SpeakStatus = SpeakStatus ^ true;
                Logger.e("buttonHandsfree", "##########################################");
                Logger.e("buttonHandsfree", "## SpeakStatus " + SpeakStatus );
                Logger.e("buttonHandsfree", "##########################################");
            }
        }
        if (SpeakStatus) buttonHandsfree.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.handsfree_on, 0, 0);
        else buttonHandsfree.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.handsfree_off, 0, 0);

        // Below Android 5.0 neither branch runs, so mProjectionManager stays null and the capture
        // button stays hidden.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            { 
                // Android 5.0 - 9
                capture.setVisibility(View.INVISIBLE);
                Logger.e("### IndoorCallOut ###", "############ call for the projection manager ############");

                // Stored for startProjection, which builds the permission intent from it.
                mProjectionManager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);

                // Looper thread for the projection callbacks
                new Thread()
                {
                    @Override
                    public void run()
                    {
                        Looper.prepare();
                        // Assigned on the new thread, so it is null until that thread runs. It
                        // carries the projection, image and stop callbacks, and onDestroy quits
                        // this Looper through it.
                        mHandler = new Handler();
                        Looper.loop();
                    }
                }.start();
            }
        }
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
        {  
            // Android 10 or upper
            capture.setVisibility(View.VISIBLE);
            Logger.e("### IndoorCallOut ###", "############ call for the projection manager >= 29 ############");
            mProjectionManager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        }  
        // Called after title_layout is found, since the recolouring below checks that field.
        changeStatusBarColor();


        // Timer 00 fires almost at once, while 01, 02 and 03 start a second later. Each uses its
        // own new Message, because one Message cannot be queued twice.
        Message mMsg = new Message();
        mMsg.what = IndoorCallOutActivity_onTimer00SetEvent;
        if(mIndoorCallOutActivityHandler != null){
            mIndoorCallOutActivityHandler.sendMessageDelayed(mMsg, 1);
        }

        mMsg = new Message();
        mMsg.what = IndoorCallOutActivity_onTimer01SetEvent;
        if(mIndoorCallOutActivityHandler != null){
            mIndoorCallOutActivityHandler.sendMessageDelayed(mMsg, 1000);
        }

        mMsg = new Message();
        mMsg.what = IndoorCallOutActivity_onTimer02SetEvent;
        if(mIndoorCallOutActivityHandler != null){
            mIndoorCallOutActivityHandler.sendMessageDelayed(mMsg, 1000);
        }

        mMsg = new Message();
        mMsg.what = IndoorCallOutActivity_onTimer03SetEvent;
        if(mIndoorCallOutActivityHandler != null){
            mIndoorCallOutActivityHandler.sendMessageDelayed(mMsg,  1000);
        }

        // Only one request starts here; when both flags are set, the GetSystem reply handler
        // chains GetDeviceList afterwards.
        if(SplashActivity.gGetNewSystem == true){
            HttpCommunityBridge.SendHttpCommunityBridgeMsg(857, "GetSystem","http://127.0.0.1:8001/cloud/getSystem?");
        }
        else if(SplashActivity.gGetNewDevicelist == true){
            HttpCommunityBridge.SendHttpCommunityBridgeMsg(860, "GetDeviceList","http://127.0.0.1:8001/cloud/getDeviceList?");
        }
    }
    @Override
    protected void onStart()
    {
        Logger.e("### IndoorCallOut ###", "onStart()");
        super.onStart();
    }
    @Override
    protected void onRestart()
    {
        Logger.e("### IndoorCallOut ###", "onRestart()");
        super.onRestart();
    }
    @Override
    protected void onResume()
    {
        Logger.e("### IndoorCallOut ###", "onResume()");

        // Publishes this activity as the current context and class in SplashActivity's statics
        // each time it comes to the front.
        SplashActivity.mPortGoContext = mContext;
        SplashActivity.mClass = IndoorCallOutActivity.class;

        // Nothing is re-attached after hang-up. Otherwise, after a pause the count is reset so
        // timer 00 retries video, the remote surface is shown again, and the orientation listener
        // is enabled where supported.
        if(HangupState == false) {
            if (addViewFlag==false)
            {
                updateVideoCount = 0;
                if (mLlRemoteSurface != null) mLlRemoteSurface.setVisibility(View.VISIBLE);
            }
            Logger.e("### IndoorCallOut ###", "#### onResume() " + HangupState);
            updateVideo();
            if (mListener != null && mListener.canDetectOrientation()) {
                mListener.enable();
            }
        }
        super.onResume();

        // getScreenOrientation returns ActivityInfo constants, where 0 and 8 are landscape and
        // reverse landscape, so the function bar is shown in portrait and hidden in landscape.
        if(getScreenOrientation()!=8 && getScreenOrientation()!=0) {
            if (pfunc != null && pfunc.getVisibility() == View.GONE) {
                pfunc.setVisibility(View.VISIBLE);
            }
        }
        else{
            if (pfunc != null && pfunc.getVisibility() == View.VISIBLE) {
                pfunc.setVisibility(View.GONE);
            }
        }

    }
    @Override
    protected void onPause()
    {
        Logger.e("### IndoorCallOut ###", "onPause()");
        // Stops the orientation listener while the screen is hidden; onResume enables it again.
        if (mListener != null && mListener.canDetectOrientation()) {
            mListener.disable();
        }
        // Local preview is turned off only for a connected session with a valid ID. The remote
        // surface is hidden, and clearing addViewFlag lets onResume restore it.
        if (IndoorActivity.currentLine != null && IndoorActivity.currentLine.state == Session.CALL_STATE_FLAG.CONNECTED && IndoorActivity.currentLine.sessionID != -1)
        {
            SplashActivity.applicaton.mEngine.displayLocalVideo(false);
        }
        addViewFlag = false;
        if(mLlRemoteSurface != null) {
            mLlRemoteSurface.setVisibility(View.INVISIBLE);
        }
        super.onPause();
    }
    @Override
    protected void onStop()
    {
        Logger.e("### IndoorCallOut ###", "onStop()");
        super.onStop();
    }
    @Override
    protected void onDestroy()
    {
        Logger.e("### IndoorCallOut ###", "onDestroy()");
        super.onDestroy();
        // Releases the remote renderer and quits the projection Looper thread, letting messages
        // already due on it run first.
        if (remoteRenderScreen != null)
        {
            remoteRenderScreen.release();
        }
        if (mHandler != null)
        {
            mHandler.getLooper().quitSafely();
        }

        // Closes the open-door dialog if one is still showing, so it is not left attached to a
        // destroyed window.
        if (opendoorDialog != null)
        {
            opendoorDialog.dismiss();
            opendoorDialog = null;
        }
        // Reached when no earlier path marked the screen as exited, such as the back key, the
        // no-network tick, timer 04 or a system finish. The call is ended here with the shared
        // sequence.
        if( ExitIndoorCallOutActivity == false) {
            HangupState = true;
            SplashActivity.applicaton.mEngine.setAudioDevice(PortSipEnumDefine.AudioDevice.EARPIECE);
            if (IndoorActivity.currentLine != null) {
                Logger.e("### IndoorCallOut ###", "ExitIndoorCallOutActivity " + IndoorActivity.currentLine.sessionID);
                SplashActivity.applicaton.mEngine.hangUp(IndoorActivity.currentLine.sessionID);
                IndoorActivity.currentLine.reset();
                try {
                    Thread.sleep(iExitTimeOut);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            IndoorActivity.currentLine = null;
            Logger.e("### IndoorCallOut ###", "#### buttonHangUp() " + HangupState);

            ExitIndoorCallOutActivity = true;
           
            // Closes the database and drops the handler reference with state 0, so any timer
            // message still delivered returns at the top of handleMessage.
            gsf.DbClose();
            if (mIndoorCallOutActivityHandler != null) {
                mIndoorCallOutActivityHandler.removeCallbacksAndMessages(this);
                mIndoorCallOutActivityHandler = null;
                mIndoorCallOutActivityHandler_State = 0;
            }
        
        }
        else {
            // The already-exited branch skips the hang-up but does the same database and handler
            // teardown.
            gsf.DbClose();
        
            if (mIndoorCallOutActivityHandler != null) {
                mIndoorCallOutActivityHandler.removeCallbacksAndMessages(this);
                mIndoorCallOutActivityHandler = null;
                mIndoorCallOutActivityHandler_State = 0;
            }
        }

        updateVideoCount = 0;
        addViewFlag = false;
    }

    /**
     * The accessors below return the objects created with this activity; those fields are never
     * reassigned, so none of them returns null.
     */
    GlobalShareFunction getGSF()
    {
        return gsf;
    }

    TcpProxyClientBridge getTcpProxyClientBridge()
    {
        return tcpProxyClientBridge;
    }

    TcpProxyServerBridge getTcpProxyServerBridge()
    {
        return tcpProxyServerBridge;
    }

    TcpProxyIOTMClientBridge getTcpProxyIOTMClientBridge()
    {
        return tcpProxyIOTMClientBridge;
    }

    TcpProxyIOTMServerBridge getTcpProxyIOTMServerBridge()
    {
        return tcpProxyIOTMServerBridge;
    }

    TcpClientBridge getTcpClientBridge()
    {
        return tcpClientBridge;
    }

    TcpServerBridge getTcpServerBridge()
    {
        return tcpServerBridge;
    }

    HttpCommunityBridge getHttpCommunityBridge()
    {
        return httpCommunityBridge;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        switch (keyCode)
        {
            case KeyEvent.KEYCODE_BACK:
                // The back key runs the shared hang-up while the key is down and hides the
                // controls; no handler state change is made here.
                CustomToast.showToast(IndoorCallOutActivity.this, getResources().getString(R.string.str_main_please_wait), 4000);
                HangupState = true;
                SplashActivity.applicaton.mEngine.setAudioDevice(PortSipEnumDefine.AudioDevice.EARPIECE);
                Logger.e("### IndoorCallOut ###", "#### onKeyDown() " + HangupState);

                if (IndoorActivity.currentLine != null){
                    Logger.e("### IndoorCallOut ###", "CallComingActivityt " + IndoorActivity.currentLine.sessionID);
                    SplashActivity.applicaton.mEngine.hangUp(IndoorActivity.currentLine.sessionID);
                    IndoorActivity.currentLine.reset();
                    try {
                        Thread.sleep(iExitTimeOut);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

                IndoorActivity.currentLine = null;

                buttonHangUp.setVisibility(View.INVISIBLE);
                buttonHandsfree.setVisibility(View.INVISIBLE);
                buttonDoor.setVisibility(View.INVISIBLE);
                confirm_unlock_btn.setVisibility(View.INVISIBLE);
                buttonMute.setVisibility(View.INVISIBLE);
                capture.setVisibility(View.INVISIBLE);
                break;
            default:
                break;
        }

        // The default back handling then closes the screen. ExitIndoorCallOutActivity stays false,
        // so onDestroy runs its hang-up branch, which with currentLine already null only restores
        // audio and clears state.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Ints are stored as strings. A missing key reads as 0, and an unparsable value or an unloaded
     * preference handle is logged and also yields 0.
     */
    static public int GetIntReegaPref(String PrefName) {
        int returnState = 0;
        try{
            returnState = Integer.valueOf(mReegaPref.getString(PrefName, "0"));
        }
        catch(Exception e) {
            Logger.e("GetIntReegaPref", e.toString());
        }
        return returnState;
    }

    /**
     * Stores the int as its decimal string and commits synchronously, so the next read sees it; it
     * throws if mReegaPref has not been loaded yet.
     */
    static public void SetIntReegaPref(String PrefName, int PrefValue) {
        SharedPreferences.Editor editor = mReegaPref.edit();
        editor.putString(PrefName, "" + PrefValue);
        editor.commit();
    }

    /**
     * Returns the stored string, or defaultValue when the key is missing; it needs mReegaPref to
     * be loaded.
     */
    static public String GetStringReegaPref(String PrefName, String defaultValue) {
        return mReegaPref.getString(PrefName,defaultValue);
    }

    /**
     * Commits synchronously, like the int setter, and likewise needs the preference handle loaded.
     */
    static public void SetStringReegaPref(String keyString, String inputString) {
        SharedPreferences.Editor editor = mReegaPref.edit();
        editor.putString(keyString, inputString);
        editor.commit();
    }
    /**
     * Finds the natural orientation first. Rotation 0 or 180 with height above width, or 90 or 270
     * with width above height, means a portrait-natural device, and rotations map directly.
     * Otherwise each mapping shifts a quarter turn; a landscape-natural tablet at rotation 0
     * reports landscape.
     */
    private int getScreenOrientation() {
        int rotation = this.getWindowManager().getDefaultDisplay().getRotation();
        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        int orientation;
        boolean standard = (rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180);
        if((standard && height>width) || (!standard && width>height)){
            switch(rotation){
                case Surface.ROTATION_0:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    break;
                case Surface.ROTATION_90:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    break;
                case Surface.ROTATION_180:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                    break;
                case Surface.ROTATION_270:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                    break;
                default:
                    Logger.e("### IndoorCallOut ###", "Unknown screen orientation. Defaulting to portrait.");
                    orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    break;
            }
        }
        else{
            switch(rotation){
                case Surface.ROTATION_0:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    break;
                case Surface.ROTATION_90:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    break;
                case Surface.ROTATION_180:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                    break;
                case Surface.ROTATION_270:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                    break;
                default:
                    Logger.e("### IndoorCallOut ###", "Unknown screen orientation. Defaulting to landscape.");
                    orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    break;
            }
        }
        return orientation;
    }

    /**
     * Called from onCreate, onResume and timers 00 and 03; it returns at once after hang-up.
     */
    public void updateVideo()
    {
        if(HangupState==true)return;
        CheckRemoteVideo=false;
        final Session currentLine = IndoorActivity.currentLine;

            // Attaches remote video only for a live session that reports video and has a renderer.
            // Local preview and outgoing video are turned off, and the audio route is reapplied
            // from SpeakStatus, flipped back if the engine refuses.
            if (currentLine != null && currentLine.sessionID != -1 && currentLine.hasVideo && remoteRenderScreen != null)
            {
                SplashActivity.applicaton.mEngine.displayLocalVideo(false);
                SplashActivity.applicaton.mEngine.setRemoteVideoWindow(currentLine.sessionID, remoteRenderScreen);
                SplashActivity.applicaton.mEngine.sendVideo(currentLine.sessionID, false);
                CheckRemoteVideo=true;
                if (SpeakStatus)
                {
                    if (SplashActivity.applicaton.mEngine.setAudioDevice(PortSipEnumDefine.AudioDevice.SPEAKER_PHONE) != 0 )
                    {
                        SpeakStatus = SpeakStatus ^ true;
                        Logger.e("buttonHandsfree", "##########################################");
                        Logger.e("buttonHandsfree", "## SpeakStatus " + SpeakStatus );
                        Logger.e("buttonHandsfree", "##########################################");
                    }
                }
                else
                {
                    if (SplashActivity.applicaton.mEngine.setAudioDevice(PortSipEnumDefine.AudioDevice.EARPIECE) != 0 )
                    {
                        SpeakStatus = SpeakStatus ^ true;
                        Logger.e("buttonHandsfree", "##########################################");
                        Logger.e("buttonHandsfree", "## SpeakStatus " + SpeakStatus );
                        Logger.e("buttonHandsfree", "##########################################");
                    }
                }
                if (SpeakStatus) buttonHandsfree.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.handsfree_on, 0, 0);
                else buttonHandsfree.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.handsfree_off, 0, 0);
            }
            else
            {
                // Without remote video, outgoing video is still stopped for any valid session and
                // the local preview turned off.
                if (currentLine != null && currentLine.sessionID != -1)
                    SplashActivity.applicaton.mEngine.sendVideo(currentLine.sessionID, false);
                SplashActivity.applicaton.mEngine.displayLocalVideo(false);
            }
        
    }

    /**
     * Static handle shared by every instance and the static pref helpers; onCreate assigns it.
     */
    public static SharedPreferences mReegaPref;

    /**
     * Marks the capture-permission request; onActivityResult handles a capture only for this code,
     * but it re-arms the timers for any code.
     */
    private static final int REQUEST_CODE = 100;
    private static final String SCREENCAP_NAME = "screencap";
    /**
     * Virtual-display flags passed to createVirtualDisplay for the screen mirror.
     */
    private static final int VIRTUAL_DISPLAY_FLAGS = DisplayManager.VIRTUAL_DISPLAY_FLAG_OWN_CONTENT_ONLY | DisplayManager.VIRTUAL_DISPLAY_FLAG_PUBLIC;

    private int mDensity;
    private int mWidth;
    private int mHeight;
    private int mRotation;

    private ImageReader mImageReader;
    private Display mDisplay;

    /**
     * Static, so the projection handle outlives the instance; it is set only on the pre-Android-10
     * path.
     */
    private static MediaProjection sMediaProjection;
    private MediaProjectionManager mProjectionManager;
    private VirtualDisplay mVirtualDisplay;
    
    private Handler mHandler;

    Button capture;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Any result re-arms timers 00, 01 and 03 and sets the state back to 1, undoing the pause
        // from startProjection; timer 02 is not re-armed here.
        Logger.e("### onActResult ###", "onActivityResult = " + requestCode);
        mIndoorCallOutActivityHandler_State = 1;
        Message mMsg = new Message();
        mMsg.what = IndoorCallOutActivity_onTimer00SetEvent;
        if(mIndoorCallOutActivityHandler != null){
            mIndoorCallOutActivityHandler.sendMessageDelayed(mMsg, 1);
        }
        mMsg = new Message();
        mMsg.what = IndoorCallOutActivity_onTimer01SetEvent;
        if(mIndoorCallOutActivityHandler != null){
            mIndoorCallOutActivityHandler.sendMessageDelayed(mMsg, 1000);
        }
        mMsg = new Message();
        mMsg.what = IndoorCallOutActivity_onTimer03SetEvent;
        if(mIndoorCallOutActivityHandler != null){
            mIndoorCallOutActivityHandler.sendMessageDelayed(mMsg, 1000);
        }   
        if (requestCode == REQUEST_CODE) 
        {
            Logger.e("### onActResult ###", "onActivityResult: " + resultCode);
            Logger.e("### onActResult ###", "Activity.RESULT_CANCELED: " + Activity.RESULT_CANCELED);
            Logger.e("### onActResult ###", "Activity.RESULT_OK: " + Activity.RESULT_OK);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && resultCode == Activity.RESULT_CANCELED)
            {
                Logger.e("### onActResult ###", "User cancel");
            }
            else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && resultCode == Activity.RESULT_OK)
            {
                Logger.e("### onActResult ###", "MediaProjection OK -  000");

                try {
                    WindowManager wm = (WindowManager)this.getSystemService(Context.WINDOW_SERVICE);
                    DisplayMetrics metrics = new DisplayMetrics();
                    wm.getDefaultDisplay().getMetrics(metrics);
                } catch (Exception e) {
                    Logger.e("### onActResult ###", "MediaProjection error");
                }

                Logger.e("### onActResult ###", "MediaProjection OK -  111");

                // The capture service reads these statics, so they are set before it starts.
                IndoorCallOutCaptureScreenService.CID_NAME = CID_NAME;
                IndoorCallOutCaptureScreenService.DEVICE_NAME = DEVICE_NAME;
                IndoorCallOutCaptureScreenService.mDisplay = getWindowManager().getDefaultDisplay();

                // The permission code and data go to the service as extras. It is started in the
                // foreground and bound, so timer 00 can poll GetCaptureStatus through
                // msgService_Capture.
                serviceCapture = new Intent(this, IndoorCallOutCaptureScreenService.class);
                serviceCapture.putExtra("code", resultCode);
                serviceCapture.putExtra("data", data);
                startForegroundService(serviceCapture);

                bindService(serviceCapture, conn_serviceCapture, BIND_AUTO_CREATE);

                Logger.e("### onActResult ###", "MediaProjection OK -  222");
            }
            else if (resultCode == Activity.RESULT_OK)
            {
                try {
                    // A failure here is only logged; the null check below then skips the capture
                    // when no projection is held.
                    sMediaProjection = mProjectionManager.getMediaProjection(resultCode, data);
                }
                catch(Exception e)
                { 
                    e.printStackTrace();
                }

                if (sMediaProjection != null)
                { 
                    // Density and display are read before createVirtualDisplay, which uses both.
                    mDensity = getResources().getDisplayMetrics().densityDpi;
                    mDisplay = getWindowManager().getDefaultDisplay();
                
                    createVirtualDisplay();
                    sMediaProjection.registerCallback(new MediaProjectionStopCallback(), mHandler);
                                        
                    // Shows the file name that startProjection built; the image listener writes
                    // the file afterwards on the projection thread.
                    CustomToast.showToast(IndoorCallOutActivity.this, SCREENCAP_Reega , 4000);
                }
            }
            else
            {
                // Reached for a refused permission below Android 10, or for a result code other
                // than OK and CANCELED on 10 and above.
                CustomToast.showToast(IndoorCallOutActivity.this, "Persmission denied", 4000);
            }
        }
    }

    /**
     * File base name built by startProjection and used by the image listener for the saved JPEG.
     */
    private String SCREENCAP_Reega ="";
    /**
     * Set by the service connection and cleared by timer 00 after a finished capture, or on
     * disconnect.
     */
    public IndoorCallOutCaptureScreenService msgService_Capture = null;
    Intent serviceCapture;
    private void startProjection()
    {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            {
                // Builds a name of the form community-extensionlabel_yyyy-MM-dd_ followed by the
                // hour, minute and second, each passed through gsf.pad2; DEVICE_NAME is
                // overwritten with the extension label.
                Date currentTime = new Date();
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                String dateString = formatter.format(currentTime);
                Calendar c = Calendar.getInstance();
                String [] Indoor = SplashActivity.calltoIndoor.split("_",30);
                DEVICE_NAME = getResources().getString(R.string.str_main_indoor_ext) + Indoor[1];
                SCREENCAP_Reega = CID_NAME + "-" + DEVICE_NAME +"_"+ dateString + "_" + gsf.pad2(c.get(Calendar.HOUR_OF_DAY))+gsf.pad2(c.get(Calendar.MINUTE))+gsf.pad2(c.get(Calendar.SECOND));
                Logger.e("### startProjection ###", SCREENCAP_Reega);
                // Timers pause while the permission dialog is up; onActivityResult sets the state
                // back to 1 and re-arms them.
                mIndoorCallOutActivityHandler_State = 2;
                startActivityForResult(mProjectionManager.createScreenCaptureIntent(), REQUEST_CODE);
            }
        }       
    }

    /**
     * Resets IMAGES_PRODUCED to 1 so the next capture skips its warm-up frames again, and stops
     * the projection on the mHandler thread.
     */
    private void stopProjection()
    {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            { 
                Logger.e("### stopProjection ###", "stopProjection");
                IMAGES_PRODUCED = 1;
                mHandler.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if (sMediaProjection != null)
                        {
                            sMediaProjection.stop();
                        }
                    }
                });
            }
        }
    }

    /**
     * Registered on mHandler in onActivityResult. When the projection stops it releases the
     * virtual display, detaches the image listener and unregisters itself, all on the projection
     * thread.
     */
    private class MediaProjectionStopCallback extends MediaProjection.Callback
    {
        @Override
        public void onStop()
        {
            Logger.e("ScreenCapture", "stopping projection.");
            mHandler.post(new Runnable()
            {
                @Override
                public void run() 
                {
                    if (mVirtualDisplay != null)
                        mVirtualDisplay.release();
                    if (mImageReader != null)
                        mImageReader.setOnImageAvailableListener(null, null);

                    sMediaProjection.unregisterCallback(MediaProjectionStopCallback.this);
                }
            }); 
        }
    }

    /**
     * Sizes the reader to the full display in RGBA_8888, holding at most two images, and mirrors
     * the screen into its surface. Callbacks go to mHandler, so frame handling and its sleeps stay
     * off the UI thread.
     */
    private void createVirtualDisplay()
    {
        Point size = new Point();
        mDisplay.getSize(size);
        mWidth = size.x;
        mHeight = size.y;
        
        mImageReader = ImageReader.newInstance(mWidth, mHeight, PixelFormat.RGBA_8888, 2);

        mVirtualDisplay = sMediaProjection.createVirtualDisplay(SCREENCAP_NAME, mWidth, mHeight,
            mDensity, VIRTUAL_DISPLAY_FLAGS, mImageReader.getSurface(), null, mHandler);
        mImageReader.setOnImageAvailableListener(new ImageAvailableListener(), mHandler);
    }

    private class ImageAvailableListener implements ImageReader.OnImageAvailableListener
    {
        @Override
        public void onImageAvailable(ImageReader reader)
        {
            FileOutputStream fos = null;
            Bitmap bitmap = null;
            Image image = null;

            try
            {
                // acquireLatestImage drops older queued frames. The finally block closes each
                // image, because the reader holds only two and further acquires fail while both
                // are held.
                image = reader.acquireLatestImage();

                if (image != null)
                {

                    Image.Plane[] planes = image.getPlanes();
                    ByteBuffer buffer = planes[0].getBuffer();
                    int pixelStride = planes[0].getPixelStride();
                    int rowStride = planes[0].getRowStride();
                    // Rows may be padded beyond the visible width: width 1080, pixel stride 4 and
                    // row stride 4352 give 32 padding bytes, so the bitmap is 1080 + 8 = 1088
                    // pixels wide to match the buffer.
                    int rowPadding = rowStride - pixelStride * mWidth;

                    bitmap = Bitmap.createBitmap(mWidth + rowPadding / pixelStride, mHeight, Bitmap.Config.ARGB_8888);
                    bitmap.copyPixelsFromBuffer(buffer);

                    // The first frames are skipped, one frame is saved, then the projection stops
                    if (IMAGES_PRODUCED <= 5)
                    {
                        // Counter values 1 to 5 are skipped with a 200 ms pause each. Value 6
                        // falls to the save branch and becomes 7, and the frame seen at 7 calls
                        // stopProjection, which resets the counter to 1 after its increment.
                        IMAGES_PRODUCED++;

                        Thread.sleep(200);
                    }
                    else if (IMAGES_PRODUCED == 7)
                    {
                        IMAGES_PRODUCED++;
                        stopProjection();
                    }
                    else
                    {
                        String  mPath = "";
        
                        // Legacy external storage writes under the storage root, otherwise under
                        // the public DCIM folder, in both cases in the same fixed subfolder.
                        if (SplashActivity.isExternalStorageLegacy) {
                            mPath = Environment.getExternalStorageDirectory().toString() + "/Renova/" + SCREENCAP_Reega + ".jpg";
                        } else {
                            mPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath() + "/Renova/" + SCREENCAP_Reega + ".jpg";
                        }
    
                        // The stream cannot be opened if that folder does not exist; the exception
                        // is caught below and no record is added.
                        fos = new FileOutputStream(mPath);
    
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);

                        if (gsf.registerRecords == null) {
                            gsf.InitDB();
                        }     
                        if (gsf != null) { 
                            if (gsf.registerRecords == null) {
                                gsf.InitDB();
                            }
                            String [] Indoor = SplashActivity.calltoIndoor.split("_",30);
                            String sdoor = getResources().getString(R.string.str_main_indoor_ext) + Indoor[1];
                            // Adds a second intercom record for this call that carries the saved
                            // file path in place of the empty one from onCreate.
                            gsf.IntercomRecord_Add(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID(),
                                    gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityName(),
                                    gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getUID(),
                                    gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID(),
                                    gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getSubID(),
                                    gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getGwType(),
                                    1,
                                    gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getDeviceType(),
                                    sdoor,
                                    gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getLocationName(),
                                    gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getUserName(),
                                    mPath,
                                    gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getLoginInfo()
                            );
                        }   
                        // The saved frame logs as image 1, since it is written at counter value 6.
                        Logger.e("### ImageListener ###", "captured image: " + (IMAGES_PRODUCED - 5));
                        IMAGES_PRODUCED++;
                    }
                }
            }
            catch (Exception e)
            { 
                e.printStackTrace();
            }
            finally
            {
                // Closes the stream, recycles the bitmap and closes the image on every path,
                // whether or not the frame was saved.
                if (fos != null)
                {
                    try
                    {
                        fos.close();
                    }
                    catch (IOException ioe)
                    {
                        ioe.printStackTrace();
                    }
                }

                if (bitmap != null)
                {
                    bitmap.recycle();
                }

                if (image != null)
                {
                    image.close();
                }
            }
        }
    }

    private void initCamera() {
    }

    // Changes statusbar color
    private void changeStatusBarColor()
    {
        // Only change color for android system kitkat & new apis
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
        {
            // On API 21 and up the translucent flag set here is cleared again below.
            setTranslucentStatus(true);
        }
        if (Build.VERSION.SDK_INT >= 21)
        {
            Window window = getWindow();
            // The window draws its own bar background and content lays out under the status and
            // navigation bars, so the added status view and setRootView padding keep the title
            // clear.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);

            // Clinic mode paints the status bar, title and status view opaque red; otherwise the
            // bar and status view take the green value and the title takes the green drawable.
            if(gsf.RegisterRecord_isClinicMode())
            {
                if (title_layout != null)
                {
                    window.setStatusBarColor(0xFFFF0000);

                    title_layout.setBackgroundColor(0xFFFF0000);
                    // The status view is created and added once and only recoloured on later
                    // calls, so repeated calls do not stack views.
                    if (statusView == null) {
                        statusView = createStatusBarView(this, 0xFFFF0000);
                        ((ViewGroup) getWindow().getDecorView()).addView(statusView);
                        setRootView(this);
                    } else {
                        statusView.setBackgroundColor(0xFFFF0000);
                    }

                }
            }
            else
            {
                if (title_layout != null)
                {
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
    }

    /**
     * Coloured strip added over the status bar by changeStatusBarColor.
     */
    View statusView;
    /**
     * Sets or clears only the translucent-status bit in the window attributes, leaving the other
     * flags as they were.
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
     * Returns a plain view as wide as its parent and as tall as getStatusBarHeight; the caller
     * adds it to the decor view.
     */
    private static View createStatusBarView(Activity activity, int color) {
        // 绘制一个和状态栏一样高的矩形
        View statusBarView = new View(activity);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                getStatusBarHeight(activity));
        statusBarView.setLayoutParams(params);
        statusBarView.setBackgroundColor(color);
        return statusBarView;
    }

    /**
     * Looks the framework dimension up by name; if it is absent the identifier is 0 and
     * getDimensionPixelSize throws.
     */
    private static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return context.getResources().getDimensionPixelSize(resourceId);
    }

    /**
     * Pads the first child of the content frame for the system bars; setContentView must have run
     * already, or getChildAt(0) returns null.
     */
    private static void setRootView(Activity activity) {
        ViewGroup rootView = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        rootView.setFitsSystemWindows(true);
        rootView.setClipToPadding(true);
    }

    /**
     * Static frame counter shared by ImageAvailableListener and stopProjection; it starts at 1 and
     * is reset to 1 by every stop.
     */
    private static int IMAGES_PRODUCED = 1;
    private static final int TOTAOL_IMAGES_PRODUCED = 1;

    // Connection to the screen capture service
    ServiceConnection conn_serviceCapture = new ServiceConnection(){
        @Override
        public void onServiceConnected(ComponentName name, IBinder service){
            // Keeps the bound capture service so timer 00 can poll its status; a disconnect clears
            // the reference and stops that polling.
            msgService_Capture = ((IndoorCallOutCaptureScreenService.MsgBinder) service).getService();
        }
        @Override
        public void onServiceDisconnected(ComponentName name){
            msgService_Capture = null;
        }
    };
}
