/*
 * Places an outgoing SIP call to the device of the current registration record and shows a waiting
 * screen with a countdown, a ringback tone and an animation. One Handler drives the screen by
 * message code. Code 0 ticks every 100 ms, runs the countdown and drains HttpCommunityBridge
 * replies that refresh the stored system info, device list and mobile list. Code 1 polls
 * msgService_sysdoor every second, and codes 4, 5, 6 and 9 react to call progress. Each way out
 * shows the single progress dialog from ShowExitAppDialog and posts code 7 a second later to
 * finish.
 */
package tw.drasazo.reega;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.os.Vibrator;
import android.view.KeyEvent;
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

import com.tutk.proxy.ProxyService;
import com.tutk.proxy.pdvp2pclient;

import java.io.IOException;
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
import tw.drasazo.reega.portsip.util.CallManager;
import tw.drasazo.reega.portsip.util.Session;

import static tw.drasazo.reega.ReegaService.g_ReegaServiceIP;
import static tw.drasazo.reega.SplashActivity.Baidu_ChannelID;
import static tw.drasazo.reega.SplashActivity.Baidu_PushTitle;
import static tw.drasazo.reega.SplashActivity.CommunityCall_CallerID;
import static tw.drasazo.reega.SplashActivity.CommunityCall_CallerIP;
import static tw.drasazo.reega.SplashActivity.CommunityCall_CallerModelID;
import static tw.drasazo.reega.SplashActivity.CommunityCall_CallerModelSubID;
import static tw.drasazo.reega.SplashActivity.CommunityCall_CallerName;
import static tw.drasazo.reega.SplashActivity.CommunityCall_CallerSubID;
import static tw.drasazo.reega.SplashActivity.CommunityCall_CommunityID;
import static tw.drasazo.reega.SplashActivity.CommunityCall_CommunityName;
import static tw.drasazo.reega.SplashActivity.CommunityCall_JPG;
import static tw.drasazo.reega.SplashActivity.CommunityCall_JPG_FileName;
import static tw.drasazo.reega.SplashActivity.CommunityCall_LoginPassword;
import static tw.drasazo.reega.SplashActivity.CommunityCall_LoginUID;
import static tw.drasazo.reega.SplashActivity.CommunityCall_PushTitle;
import static tw.drasazo.reega.SplashActivity.CommunityCall_UserName;
import static tw.drasazo.reega.SplashActivity.CommunityCall_interconn;
import static tw.drasazo.reega.SplashActivity.DEBUG;
import static tw.drasazo.reega.SplashActivity.FCM_regid;
import static tw.drasazo.reega.SplashActivity.PUSH_ENGIN_CLOSE;
import static tw.drasazo.reega.SplashActivity.SyncDeviceListRefresh;
import static tw.drasazo.reega.SplashActivity.Sysdoor_QueryMobileList;
import static tw.drasazo.reega.SplashActivity.TUTK_SHUTDOWN;
import static tw.drasazo.reega.SplashActivity.gGetNewDevicelist;
import static tw.drasazo.reega.SplashActivity.gGetNewSystem;
import static tw.drasazo.reega.SplashActivity.g_PortGoIP;
import static tw.drasazo.reega.SplashActivity.g_TutkIP;
import static tw.drasazo.reega.SplashActivity.mClass;
import static tw.drasazo.reega.SplashActivity.mPortGoContext;
import static tw.drasazo.reega.SplashActivity.msgService_sysdoor;
import static tw.drasazo.reega.SplashActivity.registerRecordsIndex;

public class SysdoorActivity
        extends Activity {
    private static final boolean DEBUG_TIMER_EVENT = false;
    /**
     * Public names for the what codes the handler switches on; each constant equals its case
     * label, 0 to 15. Codes 0 and 1 post themselves again, 7 finishes the activity, and 2, 3 and
     * 10 to 15 only log.
     */
    public static final int SysdoorActivity_onTimer00SetEvent = 0;
    static int SysdoorActivity_onTimer00SetEvent_ActionId;
    public static final int SysdoorActivity_onTimer01SetEvent = 1;
    static int SysdoorActivity_onTimer01SetEvent_ActionId;
    public static final int SysdoorActivity_onTimer02SetEvent = 2;
    static int SysdoorActivity_onTimer02SetEvent_ActionId;
    public static final int SysdoorActivity_onTimer03SetEvent = 3;
    static int SysdoorActivity_onTimer03SetEvent_ActionId;
    public static final int SysdoorActivity_onTimer04SetEvent = 4;
    static int SysdoorActivity_onTimer04SetEvent_ActionId;
    public static final int SysdoorActivity_onTimer05SetEvent = 5;
    static int SysdoorActivity_onTimer05SetEvent_ActionId;
    public static final int SysdoorActivity_onTimer06SetEvent = 6;
    static int SysdoorActivity_onTimer06SetEvent_ActionId;
    public static final int SysdoorActivity_onTimer07SetEvent = 7;
    static int SysdoorActivity_onTimer07SetEvent_ActionId;
    public static final int SysdoorActivity_onTimer08SetEvent = 8;
    static int SysdoorActivity_onTimer08SetEvent_ActionId;
    public static final int SysdoorActivity_onTimer09SetEvent = 9;
    static int SysdoorActivity_onTimer09SetEvent_ActionId;
    public static final int SysdoorActivity_onTimer0ASetEvent = 10;
    static int SysdoorActivity_onTimer0ASetEvent_ActionId;
    public static final int SysdoorActivity_onTimer0BSetEvent = 11;
    static int SysdoorActivity_onTimer0BSetEvent_ActionId;
    public static final int SysdoorActivity_onTimer0CSetEvent = 12;
    static int SysdoorActivity_onTimer0CSetEvent_ActionId;
    public static final int SysdoorActivity_onTimer0DSetEvent = 13;
    static int SysdoorActivity_onTimer0DSetEvent_ActionId;
    public static final int SysdoorActivity_onTimer0ESetEvent = 14;
    static int SysdoorActivity_onTimer0ESetEvent_ActionId;
    public static final int SysdoorActivity_onTimer0FSetEvent = 15;
    static int SysdoorActivity_onTimer0FSetEvent_ActionId;
    private final String tag = "### SysdoorActivity ###";
    Button CalloutWaitBack;
    TextView CalloutWaitTitleName;
    ImageButton HangupButton;
    ImageView interconn_callout_transmit;
    TextView countdown_text;
    ImageView managerImageView;
    View statusView;
    RelativeLayout title_layout;
    TextView TitleTop1;
    Button unlock_btn;
    /**
     * Created in the constructor and set to null in onDestroy. Every send in this class checks it
     * for null first, so a delayed post after destruction is skipped instead of throwing.
     */
    public Handler mSysdoorActivityHandler;
    public Context mContext;
    TextView qrscan_tv0;
    TextView qrscan_tv1;
    Vibrator mVirator;
    /**
     * Set in onCreate when the record's DeviceTypeId is 4. Codes 4 and 9 then put DeviceName in
     * front of the in-use text instead of showing the busy or no-answer text.
     */
    boolean isDoorBell;
    /**
     * Set by the title Back button, the hang-up button and the Back key. Code 6 will not start the
     * ringback once it is true, so a late ringing message after the user left does not restart the
     * tone.
     */
    boolean endOfCall;
    /**
     * Becomes true when the call-out page opens (code 5) or when ClosePushEngin has sent its
     * broadcast. onDestroy skips its own PUSH_ENGIN_CLOSE broadcast while this is true, so it does
     * not repeat one already sent.
     */
    boolean enterNextPage;
    /**
     * Set by code 6 when the ringback starts. While true, code 0 clears the countdown text and
     * never gives up, and the hang-up paths drop currentLine.
     */
    boolean isRingBack;
    /**
     * True only after engine.call returned a positive session id in onCreate. onDestroy also hangs
     * up on this flag, which covers exits that happen before any ringback.
     */
    boolean callPlaced;
    /**
     * Milliseconds that each hang-up path sleeps after hangUp and reset, before it sets
     * currentLine to null; 300 from the constructor.
     */
    int iExitTimeOut;
    TextView debug_text;
    /**
     * Dismissed and cleared in onDestroy together with customDialog and progressDialog.
     */
    public Dialog exitAppDialog;
    CustomDialog customDialog;
    AnimationDrawable transmiDrawable;
    /**
     * Short tag for why the screen is closing, such as LINE BUSY, NO-RESPONSE, BACK or KEY-EXIT.
     * ShowExitAppDialog appends it to the dialog text only when DEBUG is set, so each exit path
     * sets it before calling that method.
     */
    String sExitReasion;
    String keepIP;
    /**
     * Display name of the called device, computed in onCreate and possibly carrying the Note21
     * substitution. It is used in the title, in the doorbell exit texts and by CheckDeputy. The
     * device-list code in the handler declares a local of the same name, and writes there never
     * reach this field.
     */
    String DeviceName;
    /**
     * Number of code 0 ticks since onCreate. At 100 ms per tick, 50 ticks is about five seconds,
     * the limit before the screen gives up unless ringback has begun.
     */
    int countDeviceAlive;
    private GlobalShareFunction gsf;
    private TcpProxyClientBridge tcpProxyClientBridge;
    private TcpProxyServerBridge tcpProxyServerBridge;
    private TcpProxyIOTMClientBridge tcpProxyIOTMClientBridge;
    private TcpProxyIOTMServerBridge tcpProxyIOTMServerBridge;
    private TcpClientBridge tcpClientBridge;
    private TcpServerBridge tcpServerBridge;
    private HttpCommunityBridge httpCommunityBridge;
    /**
     * Gate read at the top of handleMessage: 1 handles messages, while 2 (set when the call-out
     * page opens or the screen finishes) and 0 (set in onDestroy) drop them. Codes 0 and 1 post
     * again only when handled, so a dropped tick ends that loop for good. onActivityResult
     * restores 1 but does not restart either loop.
     */
    int mSysdoorActivityHandler_State;

    /**
     * Set in onCreate; PlaySound opens sound files from the app's assets through it.
     */
    AssetManager assetManager;
    /**
     * Static, so one player is shared by every instance of this activity. PlaySound releases any
     * previous player before creating a new one, and MyCompletion and StopSound release it and set
     * it to null.
     */
    static MediaPlayer mpSound;
    /**
     * Counts code 1 polls. The connection-lost exit needs at least five, which is about five
     * seconds after onCreate because the first poll is posted with a one second delay.
     */
    int SysdoorActivity_onTimer01SetEvent_count;

    /**
     * Latches true the first time Get_Tutk_Statu() reports 1. Until then, a status other than 1
     * never ends the screen; the poll only posts itself again.
     */
    boolean bCheckTutk;

    /**
     * Reads an int that is stored as a string under tag. A missing key yields the default "0" and
     * so 0. A value that does not parse, or a null mReegaPref before any onCreate, is caught,
     * logged and also yields 0. Example: stored "42" gives 42, while stored "4x" gives 0.
     */
    public static int GetIntReegaPref(String tag) {
        try {
            return (int) Integer.valueOf(mReegaPref.getString(tag, "0"));
        } catch (Exception e) {
            Logger.e("GetIntReegaPref", e.toString());
            return 0;
        }
    }

    /**
     * Stores value as its decimal string so that GetIntReegaPref can read it back; commit writes
     * synchronously. mReegaPref must already be set by onCreate, because nothing here checks it.
     */
    public static void SetIntReegaPref(String tag, int value) {
        SharedPreferences.Editor ee = mReegaPref.edit();
        ee.putString(tag, "" + value);
        ee.commit();
    }

    /**
     * Returns the stored string for tag, or value when the key is absent. Needs mReegaPref from
     * onCreate.
     */
    public static String GetStringReegaPref(String tag, String value) {
        return mReegaPref.getString(tag, value);
    }

    /**
     * Stores a string under tag with a synchronous commit. It has the same precondition on
     * mReegaPref as the other helpers.
     */
    public static void SetStringReegaPref(String tag, String value) {
        SharedPreferences.Editor ee = mReegaPref.edit();
        ee.putString(tag, value);
        ee.commit();
    }

    /**
     * Static handle to the private ReegaPrefs file, assigned in each onCreate; all four static
     * helpers above read it.
     */
    public static SharedPreferences mReegaPref;

    public SysdoorActivity() {
        isDoorBell = false;
        DeviceName = "";
        isRingBack = false;
        countDeviceAlive = 0;
        endOfCall = false;
        enterNextPage = false;
        sExitReasion = "";
        iExitTimeOut = 300;
        keepIP = "";
        gsf = new GlobalShareFunction();
        tcpProxyClientBridge = new TcpProxyClientBridge();
        tcpProxyServerBridge = new TcpProxyServerBridge();
        tcpProxyIOTMClientBridge = new TcpProxyIOTMClientBridge();
        tcpProxyIOTMServerBridge = new TcpProxyIOTMServerBridge();
        tcpClientBridge = new TcpClientBridge();
        tcpServerBridge = new TcpServerBridge();
        httpCommunityBridge = new HttpCommunityBridge();
        mSysdoorActivityHandler_State = 1;
        SysdoorActivity_onTimer01SetEvent_count = 0;
        bCheckTutk = false;
        // A Handler built without a Looper argument binds to the Looper of the thread that
        // constructs the activity. handleMessage, with all its view updates, runs on that thread.
        mSysdoorActivityHandler = new Handler() {
            public void handleMessage(Message msg) {
                // Drops messages while the activity is destroyed (0) or paused (2); see
                // mSysdoorActivityHandler_State.
                if (mSysdoorActivityHandler_State == 0) {
                    Logger.e(tag, "### SysdoorActivity NULL ### " + mSysdoorActivityHandler_State);
                    return;
                }
                if (mSysdoorActivityHandler_State == 2) {
                    Logger.e(tag, "### SysdoorActivity PAUSE ### " + mSysdoorActivityHandler_State);
                    return;
                }
                switch (msg.what) {
                    // This is the 100 ms tick. It updates the countdown or gives up, then handles
                    // every queued HttpCommunityBridge reply, then posts itself again.
                    case 0:
                        countDeviceAlive++;
                        // Example: ticks 1 to 9 show 5 - 0 = 5, ticks 10 to 19 show 4, and ticks
                        // 40 to 49 show 1. On tick 50 the else branch runs. Once isRingBack is set
                        // the text is cleared on each tick and the limit no longer applies.
                        if (countDeviceAlive < 50 || isRingBack) {
                            if (isRingBack) {
                                countdown_text.setText("");
                            } else {
                                countdown_text.setText("" + (5 - countDeviceAlive / 10));
                            }
                        } else {
                            // With no ringback within about five seconds, this branch hides the
                            // call controls, stops the animation, hangs up and closes with the
                            // privacy text. Its break skips the bridge drain and the repost, so
                            // the tick loop ends here.
                            managerImageView.setVisibility(View.INVISIBLE);
                            interconn_callout_transmit.setVisibility(View.INVISIBLE);
                            HangupButton.setVisibility(View.INVISIBLE);

                            if (transmiDrawable != null) {
                                if (transmiDrawable.isRunning()) {
                                    transmiDrawable.stop();
                                    transmiDrawable.setVisible(false, false);
                                    interconn_callout_transmit.setVisibility(View.INVISIBLE);
                                }
                            }

                            // Relies on currentLine still being set. It is cleared only by the
                            // hang-up paths and by onDestroy.
                            SplashActivity.applicaton.mEngine.hangUp(currentLine.sessionID);
                            currentLine.reset();

                            // Blocks the handler's thread for iExitTimeOut ms after hangUp and
                            // reset, before the session reference is dropped. The same pause
                            // follows each hang-up in this class.
                            try {
                                Thread.sleep(iExitTimeOut);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            currentLine = null;

                            // Exit reason for the timeout; it appears in the dialog only under
                            // DEBUG.
                            sExitReasion = "IN-USED";
                            ShowExitAppDialog(getResources().getString(R.string.str_main_privacy));

                            // Code 7 one second later finishes the activity, which leaves the exit
                            // dialog visible for that second.
                            Message msgx = new Message();
                            msgx.what = 7;
                            if (mSysdoorActivityHandler != null)
                                mSysdoorActivityHandler.sendMessageDelayed(msgx, 1000);
                            break;
                        }
                        // Each true return from RecvHttpCommunityBridgeData exposes one reply in
                        // the HttpCommunityBridge_cmdId, _action, _data and _retData fields. The
                        // loop therefore handles every reply queued since the last tick before
                        // rescheduling. cmdId matches the id given to SendHttpCommunityBridgeMsg:
                        // 860 is GetDeviceList, 857 is GetSystem and 870 is
                        // QueryMobileList_sysdoor. Any other id is logged and ignored.
                        if (httpCommunityBridge != null)
                            while (httpCommunityBridge.RecvHttpCommunityBridgeData()) {
                                Logger.d("Timer 00 ReceiverEvent", "HttpCommunityBridge_cmdId   = " + httpCommunityBridge.HttpCommunityBridge_cmdId);
                                Logger.d("Timer 00 ReceiverEvent", "HttpCommunityBridge_action  = " + httpCommunityBridge.HttpCommunityBridge_action);
                                Logger.d("Timer 00 ReceiverEvent", "HttpCommunityBridge_data    = " + httpCommunityBridge.HttpCommunityBridge_data);
                                Logger.d("Timer 00 ReceiverEvent", "HttpCommunityBridge_retData = " + httpCommunityBridge.HttpCommunityBridge_retData);
                                switch (httpCommunityBridge.HttpCommunityBridge_cmdId) {
                                    // Device-list reply: a JSON object whose devicelist array
                                    // holds one semicolon-separated string per device. The raw
                                    // reply is stored for the current record, then each recognised
                                    // device is written again with a type, a display name and an
                                    // extra list.
                                    case 860:
                                        try {
                                            Logger.d("####", "#####################################");
                                            Logger.d("####", httpCommunityBridge.HttpCommunityBridge_retData);
                                            JSONObject root = new JSONObject(httpCommunityBridge.HttpCommunityBridge_retData);
                                            JSONArray devicelist = null;
                                            // A reply without a devicelist array throws here, and
                                            // the catch below requests the list again.
                                            devicelist = root.getJSONArray("devicelist");
                                            Logger.d("####", "#####################################");

                                            // An empty array leaves both the stored list and
                                            // gGetNewDevicelist unchanged.
                                            if (devicelist.length() != 0) {
                                                String dateTime = "";
                                                String IndoorList = "";
                                                boolean isDoorbellPG = false;
                                                String DeviceType = "";
                                                String DeviceName = "";
                                                String DeviceUID = "";
                                                int DeviceFlag = 0;
                                                int DeviceID = 0;
                                                String IpcamList = "";
                                                boolean isIndoor = false;

                                                // Reloads the records when gsf has none loaded.
                                                // Every record access below goes through
                                                // registerRecordsIndex.
                                                if (gsf.registerRecords == null)
                                                    gsf.InitDB();
                                                // Saves the raw reply text for the record's
                                                // CommunityID, ID and SubID before the per-device
                                                // rows are rebuilt.
                                                gsf.RegisterRecord_UpdateDeviceList(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID(),
                                                        gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID(),
                                                        gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getSubID(),
                                                        httpCommunityBridge.HttpCommunityBridge_retData);
                                                // Starts the rebuild. The
                                                // RegisterRecord_UpdateDeviceListAfter calls in the
                                                // loop and the closing
                                                // RegisterRecord_UpdateDeviceListEnd must follow in
                                                // this order.
                                                gsf.RegisterRecord_UpdateDeviceListBefore(SplashActivity.registerRecordsIndex,
                                                        gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID(),
                                                        gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID(),
                                                        gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getSubID());

                                                // True when any device string in the reply has the
                                                // fields 270 and 4 next to each other. It changes
                                                // how type 270 subtype 6 entries are filtered below.
                                                isDoorbellPG = (httpCommunityBridge.HttpCommunityBridge_retData.contains(";270;4;")) ? true : false;
                                                // Each device gets its own timestamp.
                                                // currentTimeMillis grows by i*1000 on top of its
                                                // previous value, so the offsets add up: devices 0,
                                                // 1, 2 and 3 get +0, +1, +3 and +6 seconds.
                                                long currentTimeMillis = new Date().getTime();
                                                for (int i = 0; i < devicelist.length(); i++) {
                                                    String info = devicelist.getString(i);
                                                    // Splits into at most 20 fields, with the last one
                                                    // holding any remainder. Fields 2 to 6 are used, so
                                                    // a string with fewer than seven fields throws, and
                                                    // the catch below turns that into a new
                                                    // GetDeviceList request.
                                                    String[] infos = info.split(";", 20);
                                                    // Example: fields 2, 4 and 5 of "1234-2", "270" and
                                                    // "5" give DeviceType "270_5_1234_2"; dashes in
                                                    // field 2 become underscores.
                                                    DeviceType = infos[4] + "_" + infos[5] + "_" + infos[2].replace("-", "_");
                                                    DeviceName = infos[6];
                                                    DeviceUID = infos[3];
                                                    long timeMillis = 1000;
                                                    currentTimeMillis = currentTimeMillis + i * timeMillis;
                                                    // %tY%tm%td%tT gives a four-digit year, a two-digit
                                                    // month and day, and HH:MM:SS. Removing the colons
                                                    // leaves a 14-digit key, so a time of 12:30:45 ends
                                                    // in 123045.
                                                    dateTime = String.format("%tY%tm%td%tT", currentTimeMillis, currentTimeMillis, currentTimeMillis, currentTimeMillis).replace(":", "");

                                                    // devices without a name get the default name of their type
                                                    boolean noName = DeviceName.length() == 0;
                                                    // Set by the first branch whose test matches. A
                                                    // device that matches none stays false and is not
                                                    // written. Branch order matters, because two
                                                    // branches test type 260 and several test type 270.
                                                    boolean update = false;
                                                    if (infos[4].compareTo("220") == 0) {
                                                        if (noName)
                                                            DeviceName = getResources().getString(R.string.str_type_sysdoor_name);
                                                        // Type 220 is written with DeviceID 2 whatever the
                                                        // record's ID.
                                                        DeviceID = 2;
                                                        DeviceFlag = 1;

                                                        IpcamList = "";
                                                        update = true;
                                                    } else if (infos[4].compareTo("231") == 0 && infos[5].compareTo("1") == 0) {
                                                        // Type 231 subtype 1 is written only when the part
                                                        // of field 2 before the first dash equals this
                                                        // record's ID. Example: field 2 "1234-2" matches ID
                                                        // "1234".
                                                        String[] id = infos[2].split("-", 20);
                                                        if (gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID().compareTo(id[0]) == 0) {
                                                            if (noName)
                                                                DeviceName = getResources().getString(R.string.str_type_indoor_security_module_name);
                                                            DeviceID = 8;
                                                            DeviceFlag = 1;

                                                            IpcamList = "";
                                                            update = true;
                                                        }
                                                    } else if (infos[4].compareTo("250") == 0 &&
                                                            infos[2].contains(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID())) {
                                                        if (noName)
                                                            DeviceName = getResources().getString(R.string.str_type_doorbell_name);
                                                        // Type 250, guarded by field 2 containing this
                                                        // record's ID, is written with DeviceID 4.
                                                        DeviceID = 4;
                                                        DeviceFlag = 1;

                                                        IpcamList = "";
                                                        update = true;
                                                    } else if (infos[4].compareTo("260") == 0 && noName &&
                                                            (gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID().compareTo("00000000") == 0 ||
                                                                    infos[2].contains(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID()))) {
                                                        // First type 260 branch: it applies only to unnamed
                                                        // devices whose record ID equals the literal in the
                                                        // test, or whose field 2 contains that ID, and it
                                                        // always gives DeviceID 5. Named type 260 devices,
                                                        // and unnamed ones that fail this test, fall through
                                                        // to the next branch.
                                                        DeviceName = getResources().getString(R.string.str_type_emergency_name);
                                                        DeviceID = 5;
                                                        DeviceFlag = 1;

                                                        IpcamList = "";
                                                        update = true;
                                                    } else if (infos[4].compareTo("260") == 0 &&
                                                            gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID().substring(0, 5).compareTo("88692") != 0 &&
                                                            gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID().substring(0, 5).compareTo("88693") != 0) {
                                                        // Second type 260 branch: taken only when the first
                                                        // five characters of the CommunityID are neither of
                                                        // the two tested prefixes. The ID literal then
                                                        // selects DeviceID 5, and any other ID selects 7.
                                                        // CommunityID must be at least five characters long,
                                                        // or substring throws into the catch below.
                                                        if (noName)
                                                            DeviceName = getResources().getString(R.string.str_type_emergency_name);
                                                        if (gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID().compareTo("00000000") == 0)
                                                            DeviceID = 5;
                                                        else
                                                            DeviceID = 7;
                                                        DeviceFlag = 1;

                                                        IpcamList = "";
                                                        update = true;
                                                    } else if (infos[4].compareTo("270") == 0 && infos[5].compareTo("2") == 0) {
                                                        if (noName)
                                                            DeviceName = getResources().getString(R.string.str_type_ipcamgw_name);
                                                        // Type 270 subtype 2 gets DeviceID 3 and a camera
                                                        // list parsed from the device string.
                                                        DeviceID = 3;
                                                        DeviceFlag = 1;

                                                        // The list follows a ";^" marker. Replacing ^ with
                                                        // @@ and splitting on ";@@" must give exactly two
                                                        // parts. Example: "a;b;^c1,c2" becomes
                                                        // "a;b;@@c1,c2", which splits into "a;b" and
                                                        // "c1,c2", so IpcamList is "c1,c2". No marker, or
                                                        // more than one, leaves the list empty.
                                                        String infox = info;
                                                        infox = infox.replace("^", "@@");
                                                        Logger.d("####", "info = " + info);
                                                        Logger.d("####", "infox = " + infox);
                                                        String[] infoy = infox.split(";@@", 20);
                                                        if (infoy.length == 2)
                                                            IpcamList = infoy[1];
                                                        else
                                                            IpcamList = "";
                                                        Logger.d("####", "length = " + infoy.length);
                                                        Logger.d("####", "IpcamList = " + IpcamList);

                                                        update = true;
                                                    } else if (infos[4].compareTo("270") == 0 && infos[5].compareTo("5") == 0) {
                                                        if (noName)
                                                            DeviceName = getResources().getString(R.string.str_type_doorbell_ipcam_name);
                                                        // Type 270 subtype 5 is parsed like subtype 2, with
                                                        // the same DeviceID 3 and its own default name.
                                                        DeviceID = 3;
                                                        DeviceFlag = 1;

                                                        String infox = info;
                                                        infox = infox.replace("^", "@@");
                                                        Logger.d("####", "info = " + info);
                                                        Logger.d("####", "infox = " + infox);
                                                        String[] infoy = infox.split(";@@", 20);
                                                        if (infoy.length == 2)
                                                            IpcamList = infoy[1];
                                                        else
                                                            IpcamList = "";
                                                        Logger.d("####", "length = " + infoy.length);
                                                        Logger.d("####", "IpcamList = " + IpcamList);

                                                        update = true;
                                                    } else if (infos[4].compareTo("270") == 0 && infos[5].compareTo("6") == 0) {
                                                        // Type 270 subtype 6 always takes the fixed name
                                                        // resource, even when the device string carries a
                                                        // name. It reuses the marker parsing to get
                                                        // IndoorList.
                                                        DeviceID = 6;
                                                        DeviceName = getResources().getString(R.string.str_type_doorbell_indoor_name);
                                                        DeviceFlag = 1;

                                                        String infox = info;
                                                        infox = infox.replace("^", "@@");
                                                        Logger.d("####", "info = " + info);
                                                        Logger.d("####", "infox = " + infox);
                                                        String[] infoy = infox.split(";@@", 20);
                                                        if (infoy.length == 2)
                                                            IndoorList = infoy[1];
                                                        else
                                                            IndoorList = "";
                                                        Logger.d("####", "length = " + infoy.length);
                                                        Logger.d("####", "IndoorList = " + IndoorList);

                                                        // When the reply contains a 270/4 device, a 270/6
                                                        // device is written only if its IndoorList contains
                                                        // this record's ID; otherwise it is always written.
                                                        // Its IndoorList is stored in the IpcamList column.
                                                        if (isDoorbellPG) {
                                                            if (IndoorList.contains(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID()))
                                                                isIndoor = true;
                                                            else
                                                                isIndoor = false;
                                                        } else
                                                            isIndoor = true;
                                                        IpcamList = IndoorList;
                                                        update = isIndoor;
                                                    } else if (infos[4].compareTo("270") == 0 && infos[5].compareTo("3") == 0) {
                                                        if (noName)
                                                            DeviceName = getResources().getString(R.string.str_type_manager_name);
                                                        // Type 270 subtype 3 is written with DeviceID 1.
                                                        DeviceID = 1;
                                                        DeviceFlag = 1;

                                                        IpcamList = "";
                                                        update = true;
                                                    } else if (infos[4].compareTo("270") == 0 && infos[5].compareTo("4") == 0) {
                                                        if (noName)
                                                            DeviceName = getResources().getString(R.string.str_type_sysdoor_name);
                                                        // Type 270 subtype 4 gets DeviceID 11 and the same
                                                        // default name as type 220.
                                                        DeviceID = 11;
                                                        DeviceFlag = 1;

                                                        IpcamList = "";
                                                        update = true;
                                                    } else if (infos[4].compareTo("270") == 0 && infos[5].compareTo("7") == 0) {
                                                        if (noName)
                                                            DeviceName = getResources().getString(R.string.str_type_messagegw_name);
                                                        // Type 270 subtype 7 is written with DeviceID 12.
                                                        DeviceID = 12;
                                                        DeviceFlag = 1;

                                                        IpcamList = "";
                                                        update = true;
                                                    }

                                                    Logger.e("####", "flagInclude = " + update);
                                                    // Only devices chosen by a branch above reach the
                                                    // database. DeviceFlag is 1 in every such branch.
                                                    if (update) {
                                                        Logger.d("####", "dateTime = " + dateTime);
                                                        Logger.d("####", "DeviceType = " + DeviceType);
                                                        Logger.d("####", "DeviceName = " + DeviceName);
                                                        Logger.d("####", "DeviceUID = " + DeviceUID);
                                                        Logger.d("####", "IpcamList = " + IpcamList);

                                                        // Writes one device row under the record's
                                                        // CommunityID, ID and SubID, with the per-device
                                                        // timestamp as its dateTime.
                                                        gsf.RegisterRecord_UpdateDeviceListAfter(dateTime,
                                                                gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID(),
                                                                gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID(),
                                                                gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getSubID(),
                                                                DeviceFlag,
                                                                DeviceID,
                                                                DeviceType,
                                                                DeviceName,
                                                                DeviceUID,
                                                                IpcamList);
                                                        Logger.d("####", "#####################################");
                                                    }
                                                }

                                                // Ends the rebuild and takes the returned index as
                                                // the new registerRecordsIndex. Every later read of
                                                // gsf.registerRecords in this class uses that static
                                                // index.
                                                SplashActivity.registerRecordsIndex = gsf.RegisterRecord_UpdateDeviceListEnd();
                                                // Cleared so that a later mobile-list reply does not
                                                // ask for the device list again.
                                                gGetNewDevicelist = false;
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();

                                            // Any failure while parsing or storing sends
                                            // GetDeviceList again. The reply comes back through
                                            // this same loop, so a reply that keeps failing is
                                            // requested again after each failure.
                                            httpCommunityBridge.SendHttpCommunityBridgeMsg(860, "GetDeviceList", "http://127.0.0.1:8001/cloud/getDeviceList?");
                                        }
                                        break;

                                    // System-info reply. On success, data is a JSON string holding
                                    // System. System's Where gives CidName and DevName, and its
                                    // Who gives CAP, INFO, URL and EMAIL.
                                    case 857:
                                        try {
                                            JSONObject root = new JSONObject(httpCommunityBridge.HttpCommunityBridge_retData);
                                            if (root.getString("success").compareTo("true") == 0) {
                                                JSONObject data = null;
                                                data = new JSONObject(root.getString("data"));

                                                // Each level is a JSON string that is parsed again,
                                                // so a missing key at any level throws JSONException
                                                // and leads to the retry in the catch.
                                                JSONObject System = new JSONObject(data.getString("System"));
                                                JSONObject Where = new JSONObject(System.getString("Where"));

                                                String CidName = Where.getString("CidName");
                                                String DevName = Where.getString("DevName");
                                                JSONObject Who = new JSONObject(System.getString("Who"));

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
                                                // The record is rewritten only when one of six
                                                // values differs: CidName against CommunityName,
                                                // DevName against DeviceName, EMAIL against Email,
                                                // CAP against Cap, INFO against Note2, and URL
                                                // against Note3.
                                                if (CidName.compareTo(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityName()) != 0 ||
                                                        DevName.compareTo(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getDeviceName()) != 0 ||
                                                        EMAIL.compareTo(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getEmail()) != 0 ||
                                                        CAP.compareTo(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCap()) != 0 ||
                                                        INFO.compareTo(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote2()) != 0 ||
                                                        URL.compareTo(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote3()) != 0) {

                                                    if (gsf.registerRecords == null)
                                                        gsf.InitDB();
                                                    // A changed community name also needs
                                                    // RegisterRecord_UpdateCIDName after the add, so
                                                    // this flag is taken before the record is rewritten.
                                                    boolean isSaveBefore = false;
                                                    if (CidName.compareTo(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityName()) != 0)
                                                        isSaveBefore = true;

                                                    // Adds the record again with the six server values
                                                    // put in their places and every other column copied
                                                    // from the current record. Null Note11 to Note26
                                                    // values become empty strings.
                                                    gsf.RegisterRecord_Add(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getDateTime(),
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
                                                            (gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote11() == null ? "" : gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote11()),
                                                            (gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote12() == null ? "" : gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote12()),
                                                            (gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote13() == null ? "" : gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote13()),
                                                            (gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote14() == null ? "" : gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote14()),
                                                            (gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote15() == null ? "" : gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote15()),
                                                            (gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote16() == null ? "" : gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote16()),
                                                            (gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote21() == null ? "" : gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote21()),
                                                            (gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote22() == null ? "" : gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote22()),
                                                            (gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote23() == null ? "" : gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote23()),
                                                            (gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote24() == null ? "" : gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote24()),
                                                            (gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote25() == null ? "" : gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote25()),
                                                            (gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote26() == null ? "" : gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote26()));
                                                    // Reads CommunityID, ID and SubID again after the
                                                    // add, at the same registerRecordsIndex.
                                                    if (isSaveBefore)
                                                        gsf.RegisterRecord_UpdateCIDName(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID(),
                                                                gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID(),
                                                                gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getSubID(),
                                                                CidName);
                                                }

                                                // System info is now current. The mobile list comes
                                                // next: it is parsed from the cached
                                                // Sysdoor_QueryMobileList when that holds text, and
                                                // otherwise requested with command 870 for this
                                                // CommunityID and ID.
                                                gGetNewSystem = false;
                                                if (Sysdoor_QueryMobileList.length() != 0) {
                                                    HTTP_Community_QueryMobileList_sysdoor_CmdId();
                                                } else {
                                                    httpCommunityBridge.SendHttpCommunityBridgeMsg(870, "QueryMobileList_sysdoor", "http://127.0.0.1:8001/cloud/queryMobileList?CID=" + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID() + "&ID=" + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID());
                                                }
                                            } else {
                                                // When success is not "true", GetSystem is asked for
                                                // again.
                                                httpCommunityBridge.SendHttpCommunityBridgeMsg(857, "GetSystem", "http://127.0.0.1:8001/cloud/getSystem?");
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();

                                            // A malformed reply also asks for GetSystem again.
                                            // Both retries come back through the tick loop and are
                                            // not counted.
                                            httpCommunityBridge.SendHttpCommunityBridgeMsg(857, "GetSystem", "http://127.0.0.1:8001/cloud/getSystem?");
                                        }
                                        break;

                                    // Mobile-list reply. On success the whole text is cached in
                                    // Sysdoor_QueryMobileList and processed the same way as in
                                    // HTTP_Community_QueryMobileList_sysdoor_CmdId, which can lead
                                    // to a device-list request.
                                    case 870:
                                        try {
                                            JSONObject root = new JSONObject(httpCommunityBridge.HttpCommunityBridge_retData);
                                            if (root.getString("success").compareTo("true") == 0) {
                                                // Later visits to this screen parse this cached text
                                                // instead of asking the bridge again, because
                                                // onCreate and the 857 case check its length first.
                                                Sysdoor_QueryMobileList = httpCommunityBridge.HttpCommunityBridge_retData;

                                                Logger.e("######", "Sysdoor_QueryMobileList = " + Sysdoor_QueryMobileList);

                                                // Checksums are compared only while both refresh
                                                // flags are set. Each flag is cleared when Note22
                                                // already contains the matching checksum. If either
                                                // flag is still set, both new checksums are stored.
                                                // Example: Note22 holds the system checksum but not
                                                // the device-list one, so only gGetNewDevicelist
                                                // stays true and the list is requested at the end.
                                                if (gGetNewSystem && gGetNewDevicelist) {
                                                    if (gsf.registerRecords == null)
                                                        gsf.InitDB();

                                                    try {
                                                        String systemMD5 = root.getString("systemMd5");
                                                        String devicelistMD5 = root.getString("devicelistMd5");

                                                        Logger.d("######", "Info systemMD5 = " + systemMD5);
                                                        Logger.d("######", "Info devicelistMD5 = " + devicelistMD5);

                                                        // Uses contains rather than equality, so one stored
                                                        // Note22 string can match either checksum.
                                                        if (gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote22().contains(systemMD5))
                                                            gGetNewSystem = false;
                                                        if (gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote22().contains(devicelistMD5))
                                                            gGetNewDevicelist = false;

                                                        // A failure anywhere in this inner block is only
                                                        // logged; the entries below are still processed.
                                                        if (gGetNewSystem || gGetNewDevicelist)
                                                            gsf.RegisterRecord_UpdateMd5(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID(),
                                                                    gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID(),
                                                                    gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getSubID(),
                                                                    systemMD5,
                                                                    devicelistMD5,
                                                                    SplashActivity.registerRecordsIndex);


                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }

                                                // data is itself JSON array text. Each entry must
                                                // carry CID, ID, SubID, PhoneName, Password,
                                                // isCheck, UNID, JPUSH and FCM, or getString throws
                                                // to the outer catch, which skips the remaining
                                                // entries and the device-list request.
                                                String data = root.getString("data");
                                                JSONArray dataArray = new JSONArray(data);

                                                for (int i = 0; i < dataArray.length(); i++) {
                                                    JSONObject jsonObject = (JSONObject) dataArray.get(i);
                                                    String jsCID = jsonObject.getString("CID");
                                                    String jsID = jsonObject.getString("ID");
                                                    String jsSubID = jsonObject.getString("SubID");
                                                    String jsPhoneName = jsonObject.getString("PhoneName");
                                                    String jsPassword = jsonObject.getString("Password");
                                                    String jsisCheck = jsonObject.getString("isCheck");
                                                    String jsUNID = jsonObject.getString("UNID");
                                                    String jsJPUSH = jsonObject.getString("JPUSH");
                                                    String jsFCM = jsonObject.getString("FCM");
                                                    Logger.d("### QMList_sys ###", "CID = " + jsCID);
                                                    Logger.d("### QMList_sys ###", "ID = " + jsID);
                                                    Logger.d("### QMList_sys ###", "SubID = " + jsSubID);
                                                    Logger.d("### QMList_sys ###", "PhoneName = " + jsPhoneName);
                                                    // Logs only whether a password is present, never its
                                                    // value.
                                                    Logger.d("### QMList_sys ###", "Password = " + (jsPassword.isEmpty() ? "" : "****"));
                                                    Logger.d("### QMList_sys ###", "isCheck = " + jsisCheck);
                                                    Logger.d("### QMList_sys ###", "UNID = " + jsUNID);
                                                    Logger.d("### QMList_sys###", "JPUSH = " + jsJPUSH);
                                                    Logger.d("### QMList_sys ###", "FCM = " + jsFCM);

                                                    Logger.e("### QMList_sys ###", "=======================================");
                                                    Logger.e("### QMList_sys ###", "SplashActivity.g_UNID = " + SplashActivity.g_UNID);
                                                    Logger.e("####", "#######################################");
                                                    Logger.e("####", "#######################################");
                                                    Logger.e("####", "####  ID =  " + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID());
                                                    Logger.e("####", "####  CID =  " + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID());
                                                    Logger.e("####", "####  SubID =  " + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getSubID());
                                                    Logger.e("####", "####  Password =  ****");
                                                    Logger.e("####", "####  UNID =  " + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getUNID());
                                                    Logger.e("####", "####  JPUSH =  " + Baidu_ChannelID);
                                                    Logger.e("####", "####  FCM =  " + FCM_regid);
                                                    Logger.e("####", "#######################################");
                                                    Logger.e("####", "#######################################");

                                                    if (gsf.registerRecords == null)
                                                        gsf.InitDB();
                                                    // Only entries with SubID 1 update anything, and
                                                    // SubID must parse as an integer.
                                                    if (Integer.valueOf(jsSubID) == 1) {
                                                        String Permissions = "";

                                                        try {
                                                            // When the entry has no Permissions key, the error
                                                            // is logged and the value stays empty. CheckDeputy
                                                            // may then store that empty value.
                                                            Permissions = jsonObject.getString("Permissions");
                                                        } catch (JSONException e) {
                                                            e.printStackTrace();
                                                        }

                                                        // CheckDeputy writes Permissions to the record only
                                                        // for the prefixes, device types and SubID it tests.
                                                        CheckDeputy(Permissions);

                                                        try {
                                                            String Designated = "";
                                                            String DisplayName = "";
                                                            Designated = jsonObject.getString("Designated");
                                                            DisplayName = jsonObject.getString("DisplayName");

                                                            Logger.d("### Designated ###", "HTTP_Community_QueryMobileList_sysdoor_CmdId  Designated = " + Designated);
                                                            Logger.d("### Designated ###", "HTTP_Community_QueryMobileList_sysdoor_CmdId  DisplayName = " + DisplayName);

                                                            // Stores Designated under the key
                                                            // CommunityID_ID_SubID of the current record. A true
                                                            // return raises SyncDesignatedtRefresh.
                                                            boolean bUpdateDesignatedtList = gsf.DesignatedRecord_Add((gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID() + "_" + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID() + "_" + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getSubID()), Designated);
                                                            if (bUpdateDesignatedtList)
                                                                SplashActivity.SyncDesignatedtRefresh = true;

                                                            // The test reads as (name not blank and stored
                                                            // Note21 present and different) or stored Note21
                                                            // null. Examples: stored "Home" with server "Home 2"
                                                            // writes "Home 2"; stored null writes the server
                                                            // name even when it is empty; stored "Home" with
                                                            // server "Home" writes nothing.
                                                            if (DisplayName.trim().length() != 0 && (gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote21() != null && DisplayName.trim().compareTo(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote21().trim()) != 0) || gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote21() == null) {
                                                                gsf.RegisterRecord_UpdateDisplayName(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID(),
                                                                        gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID(),
                                                                        gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getSubID(),
                                                                        DisplayName.trim());
                                                                SplashActivity.SyncDesignatedtRefresh = true;
                                                            } else if (DisplayName.trim().length() == 0 && gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote21() != null && gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote21().trim().length() != 0) {
                                                                // When the server name is blank and a non-blank one
                                                                // is stored, the stored name is cleared.
                                                                gsf.RegisterRecord_UpdateDisplayName(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID(),
                                                                        gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID(),
                                                                        gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getSubID(),
                                                                        "");
                                                                SplashActivity.SyncDesignatedtRefresh = true;
                                                            }
                                                        } catch (JSONException e) {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                }

                                                // Runs after the whole list has been processed, so
                                                // each reply sends at most one device-list request,
                                                // and only while the flag still says a refresh is
                                                // due.
                                                if (gGetNewDevicelist)
                                                    httpCommunityBridge.SendHttpCommunityBridgeMsg(860, "GetDeviceList", "http://127.0.0.1:8001/cloud/getDeviceList?");
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        break;
                                }
                            }
                        // Posts the next tick. This line is reached only when the countdown branch
                        // did not end the loop.
                        Message msg1 = new Message();
                        msg1.what = 0;
                        if (mSysdoorActivityHandler != null)
                            mSysdoorActivityHandler.sendMessageDelayed(msg1, 100);
                        break;

                    // One-second watch on the link status from msgService_sysdoor. It posts itself
                    // again in every branch except the connection-lost exit.
                    case 1:
                        Logger.d(tag, "### SysdoorActivity_onTimer01Set ###");
                        SysdoorActivity_onTimer01SetEvent_count++;

                        // Latching comes before the test below, so a status of 1 on this poll both
                        // latches and keeps polling.
                        if (bCheckTutk == false) {
                            if (msgService_sysdoor != null) {
                                if (msgService_sysdoor.Get_Tutk_Statu() == 1)
                                    bCheckTutk = true;
                            }
                        }

                        if (msgService_sysdoor != null) {
                            if (msgService_sysdoor.Get_Tutk_Statu() != 1) {

                                // Example: status 1 is seen at poll 1, which latches bCheckTutk.
                                // If the status drops at poll 3, polls 3 and 4 just post again,
                                // and poll 5 plays sound 2, shows the connection-lost text and
                                // posts code 7. If the latch only comes at poll 7 and the status
                                // drops at poll 8, the exit happens at once.
                                if (SysdoorActivity_onTimer01SetEvent_count >= 5 && bCheckTutk == true) {
                                    Effects.getInstance().playSound(2);
                                    sExitReasion = "TUTK-LOST";
                                    ShowExitAppDialog(getResources().getString(R.string.str_main_connection_lost));
                                    if (qrscan_tv1 != null)
                                        qrscan_tv1.setText(getResources().getString(R.string.str_main_connection_lost));

                                    Message msg00 = new Message();
                                    msg00.what = 7;
                                    if (mSysdoorActivityHandler != null)
                                        mSysdoorActivityHandler.sendMessageDelayed(msg00, 1000);
                                } else {
                                    Message msg01 = new Message();
                                    msg01.what = 1;
                                    if (mSysdoorActivityHandler != null)
                                        mSysdoorActivityHandler.sendMessageDelayed(msg01, 1000);
                                }
                            } else {
                                Message msg01 = new Message();
                                msg01.what = 1;
                                if (mSysdoorActivityHandler != null)
                                    mSysdoorActivityHandler.sendMessageDelayed(msg01, 1000);
                            }
                        } else {
                            Message msg01 = new Message();
                            msg01.what = 1;
                            if (mSysdoorActivityHandler != null)
                                mSysdoorActivityHandler.sendMessageDelayed(msg01, 1000);
                        }
                        break;

                    // Codes 2 and 3, like 10 to 15 below, only log.
                    case 2:
                        Logger.d(tag, "### SysdoorActivity_onTimer02Set ###");
                        break;

                    case 3:
                        Logger.d(tag, "### SysdoorActivity_onTimer03Set ###");
                        break;

                    // Line busy. No code in this class sends 4; it reaches this screen through the
                    // public mSysdoorActivityHandler. The case hides the controls, hangs up only
                    // when ringback had started, and closes a second later.
                    case 4:
                        Logger.d(tag, "### SysdoorActivity_onTimer04Set ###");

                        managerImageView.setVisibility(View.INVISIBLE);
                        interconn_callout_transmit.setVisibility(View.INVISIBLE);
                        HangupButton.setVisibility(View.INVISIBLE);

                        if (transmiDrawable != null) {
                            if (transmiDrawable.isRunning()) {
                                transmiDrawable.stop();
                                transmiDrawable.setVisible(false, false);
                                interconn_callout_transmit.setVisibility(View.INVISIBLE);
                            }
                        }

                        // The call is dropped here only after ringback. A placed call without
                        // ringback is left to onDestroy, which also checks callPlaced.
                        if (currentLine != null && isRingBack) {
                            SplashActivity.applicaton.mEngine.hangUp(currentLine.sessionID);
                            currentLine.reset();

                            try {
                                Thread.sleep(iExitTimeOut);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            currentLine = null;
                        }

                        sExitReasion = "LINE BUSY";
                        // Doorbell records show the device name with the in-use text; all other
                        // records show the busy text.
                        if (isDoorBell) {
                            if (gsf.registerRecords == null)
                                gsf.InitDB();
                            ShowExitAppDialog(DeviceName + " - " + getResources().getString(R.string.str_main_in_used));
                        } else
                            ShowExitAppDialog(getResources().getString(R.string.str_main_busy));

                        Message msgx = new Message();
                        msgx.what = 7;
                        if (mSysdoorActivityHandler != null)
                            mSysdoorActivityHandler.sendMessageDelayed(msgx, 1000);
                        break;

                    // Call answered: the tone and animation stop, and enterNextPage is set so
                    // onDestroy skips the push-close broadcast. State 2 stops this screen's ticks
                    // while SysdoorCallOutActivity runs.
                    case 5:
                        Logger.d(tag, "### SysdoorActivity_onTimer05Set ###");
                        StopSound();

                        if (transmiDrawable != null) {
                            if (transmiDrawable.isRunning()) {
                                transmiDrawable.stop();
                                transmiDrawable.setVisible(false, false);
                                interconn_callout_transmit.setVisibility(View.INVISIBLE);
                            }
                        }

                        enterNextPage = true;
                        mSysdoorActivityHandler_State = 2;
                        Intent NewDoorCalloutOut = new Intent(SysdoorActivity.this, SysdoorCallOutActivity.class);  //開別的頁面
                        // Request code 99. onActivityResult does not check it and treats any
                        // return as the end of the call.
                        startActivityForResult(NewDoorCalloutOut, 99);
                        break;

                    // Ringback: starts the animation if it is idle, plays ringback.mp3 and sets
                    // isRingBack. It is skipped after the user has ended the call, or when
                    // ringback is already on, so repeated code 6 messages do not restart the tone.
                    case 6:
                        Logger.d(tag, "### SysdoorActivity_onTimer06Set ### " + endOfCall + " - " + isRingBack);
                        if (!endOfCall && !isRingBack && !endOfCall) {
                            if (!transmiDrawable.isRunning()) {
                                interconn_callout_transmit.setVisibility(View.VISIBLE);
                                transmiDrawable.setVisible(true, true);
                                transmiDrawable.start();
                            }

                            // Full volume; with 21 as the count, MyCompletion lets the file play
                            // 21 times before releasing the player.
                            PlaySound(1.0f, 21, "ringback.mp3");
                            isRingBack = true;
                        }
                        break;

                    // Final step of every exit. It closes the push engine when TUTK_SHUTDOWN is
                    // set, sets state 2 so any queued messages are dropped, and finishes.
                    case 7:
                        Logger.d(tag, "### SysdoorActivity_onTimer07Set ###");

                        pdvp2pclient p2pClient = ProxyService.mP2pClient;
                        if (TUTK_SHUTDOWN)
                            ClosePushEngin();

                        // Set before finish so that ticks still queued in the 100 ms and 1 s loops
                        // do no further work.
                        mSysdoorActivityHandler_State = 2;
                        finish();
                        break;

                    // Shows the privacy text as a four-second toast and leaves the screen open.
                    case 8:
                        Logger.d(tag, "### SysdoorActivity_onTimer08Set ###");

                        CustomToast.showToast(mContext, getResources().getString(R.string.str_main_privacy), 4000);
                        break;

                    // No answer. This works like code 4, with the no-answer text and exit reason
                    // NO-RESPONSE, but here the dialog is shown before the hang-up pause rather
                    // than after it.
                    case 9:
                        Logger.d(tag, "### SysdoorActivity_onTimer09Set ###");

                        managerImageView.setVisibility(View.INVISIBLE);
                        interconn_callout_transmit.setVisibility(View.INVISIBLE);
                        HangupButton.setVisibility(View.INVISIBLE);

                        if (transmiDrawable != null) {
                            if (transmiDrawable.isRunning()) {
                                transmiDrawable.stop();
                                transmiDrawable.setVisible(false, false);
                                interconn_callout_transmit.setVisibility(View.INVISIBLE);
                            }
                        }

                        sExitReasion = "NO-RESPONSE";
                        if (isDoorBell) {
                            if (gsf.registerRecords == null)
                                gsf.InitDB();
                            ShowExitAppDialog(DeviceName + " - " + getResources().getString(R.string.str_main_in_used));
                        } else
                            ShowExitAppDialog(getResources().getString(R.string.str_main_nobody_answer));

                        if (currentLine != null && isRingBack) {
                            SplashActivity.applicaton.mEngine.hangUp(currentLine.sessionID);
                            currentLine.reset();
                            try {
                                Thread.sleep(iExitTimeOut);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            currentLine = null;
                        }

                        Message msg2 = new Message();
                        msg2.what = 7;
                        if (mSysdoorActivityHandler != null)
                            mSysdoorActivityHandler.sendMessageDelayed(msg2, 1000);
                        break;

                    case 10:
                        Logger.d(tag, "### SysdoorActivity_onTimer0ASet ###");
                        break;

                    case 11:
                        Logger.d(tag, "### SysdoorActivity_onTimer0BSet ###");
                        break;
                    case 12:
                        Logger.d(tag, "### SysdoorActivity_onTimer0CSet ###");
                        break;

                    case 13:
                        Logger.d(tag, "### SysdoorActivity_onTimer0DSet ###");
                        break;

                    case 14:
                        Logger.d(tag, "### SysdoorActivity_onTimer0ESet ###");
                        break;

                    case 15:
                        Logger.d(tag, "### SysdoorActivity_onTimer0FSet ###");
                        break;
                }
            }
        };
    }

    /**
     * DeviceType of the called record, separated by underscores into model id, model sub id, ID
     * and SubID. It is cleared in onCreate and in onDestroy.
     */
    static String callout_info = "";
    /**
     * The SIP session this screen uses, taken from CallManager in onCreate. It is static, so it
     * keeps its value between instances. Each hang-up path resets the session and sets this to
     * null.
     */
    static Session currentLine;

    /**
     * Resets the per-call state, reads the current record and builds the UI. It then starts the
     * code 0 and code 1 loops, starts the system or mobile-list sync, and places the call. Each of
     * the four failure checks before the call posts code 7 to close.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These repeat the constructor's defaults. The static callout_info and currentLine need
        // the reset because they keep values between instances.
        endOfCall = false;
        enterNextPage = false;
        keepIP = g_ReegaServiceIP;
        countDeviceAlive = 0;
        isRingBack = false;
        callout_info = "";
        currentLine = null;


        // Reloads the records every time; registerRecordsIndex must point at a valid entry or the
        // get below throws.
        gsf.InitDB();
        callout_info = gsf.registerRecords.get(registerRecordsIndex).getDeviceType();
        // Example: DeviceType "270_4_1234_1" splits into model id 270, model sub id 4, ID 1234 and
        // SubID 1. At least four parts are needed for the reads below.
        String[] x = callout_info.split("_", 10);
        Logger.d("### Sysdoor Info ###", "Model ID  = " + x[0]);
        Logger.d("### Sysdoor Info ###", "Model SubID  = " + x[1]);
        Logger.d("### Sysdoor Info ###", "ID  = " + x[2]);
        Logger.d("### Sysdoor Info ###", "SubID  = " + x[3]);

        // The SIP target is ID_SubID_ModelID_ModelSubID on the loopback host at port 5062. The
        // example above gives the user part 1234_1_270_4.
        String callTo = "sip:" + x[2] + "_" + x[3] + "_" + x[0] + "_" + x[1] + "@127.0.0.1:5062";
        Logger.d("### Sysdoor Info ###", "callTo  = " + callTo);
        // DeviceTypeId 4 marks a doorbell, and isDoorBell then changes the busy and no-answer
        // texts.
        if (gsf.registerRecords.get(registerRecordsIndex).getDeviceTypeId() == 4)
            isDoorBell = true;


        this.mContext = this;
        assetManager = getAssets();

        // Assigned before any preference helper can run from this screen.
        mReegaPref = getSharedPreferences("ReegaPrefs", MODE_PRIVATE);

        // Android requires requestWindowFeature before setContentView. The flags let the screen
        // appear over the lock screen and keep the display on during the call.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        setContentView(R.layout.activity_sysdoor);

        CalloutWaitBack = (Button) findViewById(R.id.CalloutWaitBack);
        CalloutWaitTitleName = (TextView) findViewById(R.id.CalloutWaitTitleName);
        title_layout = (RelativeLayout) findViewById(R.id.title_layout);
        TitleTop1 = (TextView) findViewById(R.id.TitleTop1);

        CalloutWaitTitleName.setTypeface(SplashActivity.Roboto_Light);
        CalloutWaitTitleName.setText(gsf.registerRecords.get(registerRecordsIndex).getCommunityName());

        TitleTop1.setTypeface(SplashActivity.Roboto_Light);

        String Note21 = "";
        String homeName = "";
        // Uses Note21 as a display-name override when it is not blank. homeName comes from
        // gsf.HomeName, built from the record's ID, Rule, Format and Suffix.
        if (gsf.registerRecords.get(registerRecordsIndex).getDeviceName().compareTo(gsf.registerRecords.get(registerRecordsIndex).getDeviceName()) == 0 && gsf.registerRecords.get(registerRecordsIndex).getNote21() != null && gsf.registerRecords.get(registerRecordsIndex).getNote21().trim().length() != 0) {
            Note21 = gsf.registerRecords.get(registerRecordsIndex).getNote21().trim();
            homeName = gsf.HomeName(gsf.registerRecords.get(registerRecordsIndex).getID(),
                    gsf.registerRecords.get(registerRecordsIndex).getRule(),
                    gsf.registerRecords.get(registerRecordsIndex).getFormat(),
                    gsf.registerRecords.get(registerRecordsIndex).getSuffix());
        } else {
            Note21 = "";
            homeName = "";
        }


        DeviceName = gsf.registerRecords.get(registerRecordsIndex).getDeviceName();

        // Each occurrence of homeName is replaced. Example: DeviceName "Gate 5F" with homeName
        // "5F" and Note21 "Home 2" becomes "Gate Home 2".
        if (Note21.length() != 0)
            DeviceName = DeviceName.replace(homeName, Note21);

        // Under DEBUG the title also shows pdvp2pclient.TunnelType.
        if (DEBUG)
            TitleTop1.setText(DeviceName + " - " + pdvp2pclient.TunnelType);

        else
            TitleTop1.setText(DeviceName);

        CalloutWaitBack.setVisibility(View.VISIBLE);
        // Title Back button: hangs up if ringback had started, marks endOfCall, stops the tone and
        // closes with exit reason BACK one second later.
        CalloutWaitBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Logger.d("### Sysdoor ###", "HangupButton = " + endOfCall);
                Logger.d("### Sysdoor ###", "HangupButton = " + endOfCall);
                Logger.d("### Sysdoor ###", "HangupButton = " + endOfCall);

                // Dropping the call here needs both a session and a started ringback. A placed
                // call without ringback is hung up later by onDestroy through callPlaced.
                if (currentLine != null && isRingBack) {
                    SplashActivity.applicaton.mEngine.hangUp(currentLine.sessionID);
                    currentLine.reset();
                    try {
                        Thread.sleep(iExitTimeOut);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    currentLine = null;
                }
                endOfCall = true;
                StopSound();
                sExitReasion = "BACK";
                ShowExitAppDialog(getResources().getString(R.string.str_main_hangup));

                Logger.d("### Guard ###", "HangupButton = " + endOfCall);
                Logger.d("### Guard ###", "HangupButton = " + endOfCall);
                Logger.d("### Guard ###", "HangupButton = " + endOfCall);

                Message msg00 = new Message();
                msg00.what = 7;
                if (mSysdoorActivityHandler != null)
                    mSysdoorActivityHandler.sendMessageDelayed(msg00, 1000);
            }
        });

        countdown_text = (TextView) findViewById(R.id.countdown_text);
        countdown_text.setText("");
        managerImageView = (ImageView) findViewById(R.id.managerImageView);
        managerImageView.setVisibility(View.INVISIBLE);
        interconn_callout_transmit = (ImageView) findViewById(R.id.interconn_callout_transmit);
        interconn_callout_transmit.setVisibility(View.INVISIBLE);

        debug_text = (TextView) findViewById(R.id.debug_text);
        if (debug_text != null)
            debug_text.setTypeface(SplashActivity.Roboto_Light);
        if (DEBUG) {
            if (debug_text != null)
                debug_text.setText("M: " + g_ReegaServiceIP + "\nP: " + g_PortGoIP + "\nT: " + g_TutkIP);
        } else {
            if (debug_text != null)
                debug_text.setText("");
        }

        // The view's background in activity_sysdoor must be an AnimationDrawable, or this cast
        // throws. Codes 0, 4, 5, 6 and 9, the buttons, the Back key and onDestroy start and stop
        // it.
        transmiDrawable = (AnimationDrawable) interconn_callout_transmit.getBackground();

        HangupButton = (ImageButton) findViewById(R.id.HangupButton);
        unlock_btn = (Button) findViewById(R.id.unlock_btn);
        unlock_btn.setVisibility(View.INVISIBLE);

        // One 200 ms vibration when the screen opens.
        mVirator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
        if (mVirator != null)
            mVirator.vibrate(200);

        if (HangupButton != null) {
            HangupButton.setVisibility(View.VISIBLE);
            // Hang-up button: same as the title Back button, but it also hides the controls and
            // stops the animation first, and uses exit reason CUT-OFF.
            HangupButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Logger.d("### Sysdoor ###", "HangupButton = " + endOfCall);
                    Logger.d("### Sysdoor ###", "HangupButton = " + endOfCall);
                    Logger.d("### Sysdoor ###", "HangupButton = " + endOfCall);


                    managerImageView.setVisibility(View.INVISIBLE);
                    interconn_callout_transmit.setVisibility(View.INVISIBLE);
                    HangupButton.setVisibility(View.INVISIBLE);

                    if (transmiDrawable != null) {
                        if (transmiDrawable.isRunning()) {
                            transmiDrawable.stop();
                            transmiDrawable.setVisible(false, false);
                            interconn_callout_transmit.setVisibility(View.INVISIBLE);
                        }
                    }

                    if (currentLine != null && isRingBack) {
                        SplashActivity.applicaton.mEngine.hangUp(currentLine.sessionID);
                        currentLine.reset();
                        try {
                            Thread.sleep(iExitTimeOut);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        currentLine = null;
                    }
                    endOfCall = true;
                    StopSound();
                    sExitReasion = "CUT-OFF";
                    ShowExitAppDialog(getResources().getString(R.string.str_main_hangup));

                    Logger.d("### Sysdoor ###", "HangupButton = " + endOfCall);
                    Logger.d("### Sysdoor ###", "HangupButton = " + endOfCall);
                    Logger.d("### Sysdoor ###", "HangupButton = " + endOfCall);

                    Message msg00 = new Message();
                    msg00.what = 7;
                    if (mSysdoorActivityHandler != null)
                        mSysdoorActivityHandler.sendMessageDelayed(msg00, 1000);
                }
            });
        }

        unlock_btn = (Button) findViewById(R.id.unlock_btn);
        unlock_btn.setTypeface(SplashActivity.Roboto_Light);

        if (unlock_btn != null)
            unlock_btn.setVisibility(View.INVISIBLE);

        // Needs title_layout, so it runs after the views have been found.
        changeStatusBarColor();
        mSysdoorActivityHandler_State = 1;

        // First tick after 100 ms; it keeps posting itself while handled.
        Message msg0 = new Message();
        msg0.what = 0;
        if (mSysdoorActivityHandler != null)
            mSysdoorActivityHandler.sendMessageDelayed(msg0, 100);

        // When system info is due, GetSystem goes first and its reply continues to the mobile
        // list. Otherwise the mobile list is read from the cache or requested directly.
        if (gGetNewSystem)
            httpCommunityBridge.SendHttpCommunityBridgeMsg(857, "GetSystem", "http://127.0.0.1:8001/cloud/getSystem?");
        else {
            Logger.e("######", "Sysdoor_QueryMobileList = " + Sysdoor_QueryMobileList);
            if (Sysdoor_QueryMobileList.length() != 0) {
                HTTP_Community_QueryMobileList_sysdoor_CmdId();
            } else {
                httpCommunityBridge.SendHttpCommunityBridgeMsg(870, "QueryMobileList_sysdoor", "http://127.0.0.1:8001/cloud/queryMobileList?CID=" + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID() + "&ID=" + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID());
            }
        }

        // The connection watch starts after one second.
        Message msg1 = new Message();
        msg1.what = 1;
        if (mSysdoorActivityHandler != null)
            mSysdoorActivityHandler.sendMessageDelayed(msg1, 1000);

        // Session object from CallManager, filled in below once the call succeeds. It must not be
        // null, because its fields are logged right away.
        currentLine = CallManager.Instance().getCurrentSession();

        Logger.e("### Sysdoor ###", "currentLine.hasVideo" + currentLine.hasVideo);
        Logger.e("### Sysdoor ###", "currentLine.sessionID" + currentLine.sessionID);
        Logger.e("### Sysdoor ###", "currentLine.state" + currentLine.state);
        Logger.e("### Sysdoor ###", "currentLine.lineName" + currentLine.lineName);
        Logger.e("### Sysdoor ###", "currentLine.remote" + currentLine.remote);
        Logger.e("### Sysdoor ###", "currentLine.bHold" + currentLine.bHold);
        Logger.e("### Sysdoor ###", "currentLine.bMute" + currentLine.bMute);
        Logger.e("### Sysdoor ###", "currentLine.isIdle()" + currentLine.isIdle());


        if (callTo.length() <= 0) {
            Logger.e("### Sysdoor ###", "The phone number is empty.");
            ShowExitAppDialog("The phone number is empty.");
            Message msgx = new Message();
            msgx.what = 7;
            if (mSysdoorActivityHandler != null)
                mSysdoorActivityHandler.sendMessageDelayed(msgx, 1000);
        } else {
            // A session that is not idle cannot take a new call, so the screen closes.
            if (!currentLine.isIdle()) {
                Logger.e("### Sysdoor ###", "Current line is busy now, please switch a line.");
                ShowExitAppDialog("Current line is busy now, please switch a line.");
                Message msgx = new Message();
                msgx.what = 7;
                if (mSysdoorActivityHandler != null)
                    mSysdoorActivityHandler.sendMessageDelayed(msgx, 1000);
            } else {
                // The engine has no audio codec configured, so no call is attempted.
                if (SplashActivity.applicaton.mEngine.isAudioCodecEmpty()) {
                    Logger.e("### Sysdoor ###", "Audio Codec Empty,add audio codec at first");
                    ShowExitAppDialog("Audio Codec Empty,add audio codec at first");
                    Message msgx = new Message();
                    msgx.what = 7;
                    if (mSysdoorActivityHandler != null)
                        mSysdoorActivityHandler.sendMessageDelayed(msgx, 1000);
                } else {
                    // Starts the call to callTo. A session id of zero or less is treated as a
                    // failure.
                    long sessionId = SplashActivity.applicaton.mEngine.call(callTo, true, true);
                    Logger.e("### Sysdoor ###", "## sessionId = " + sessionId);

                    if (sessionId <= 0) {
                        Logger.e("### Sysdoor ###", "Call failure");
                        ShowExitAppDialog("Call failure");
                        Message msgx = new Message();
                        msgx.what = 7;
                        if (mSysdoorActivityHandler != null)
                            mSysdoorActivityHandler.sendMessageDelayed(msgx, 1000);
                    } else {
                        // Turns off sending of local video for the new session.
                        SplashActivity.applicaton.mEngine.sendVideo(sessionId, false);

                        // Records the call in the shared session so that the hang-up paths can
                        // reach it, and marks it TRYING.
                        currentLine.remote = callTo;
                        currentLine.sessionID = sessionId;
                        currentLine.state = Session.CALL_STATE_FLAG.TRYING;
                        currentLine.hasVideo = true;
                        // From here on, onDestroy hangs up even without ringback.
                        callPlaced = true;
                        Logger.d("### Sysdoor Info ###", "callTo  = " + callTo);

                        // Runs only after a successful call, with the record's CommunityID.
                        gsf.RegisterRecord_UpdateToken(gsf.registerRecords.get(registerRecordsIndex).getCommunityID());
                    }
                }
            }
        }
    }

    public void onStart() {
        Logger.e(tag, "onStart()");
        super.onStart();
    }

    public void onRestart() {
        Logger.e(tag, "onRestart()");
        super.onRestart();
    }

    /**
     * Publishes this activity as mPortGoContext and mClass on SplashActivity each time it comes to
     * the front.
     */
    public void onResume() {
        Logger.e(tag, "onResume()");

        mPortGoContext = mContext;
        mClass = SysdoorActivity.class;
        super.onResume();
    }

    /**
     * Keyguard lock created in onPause only when the screen is off. It is reused afterwards, then
     * re-enabled and cleared in onDestroy.
     */
    private KeyguardManager.KeyguardLock kl;

    /**
     * If the display is off when this screen pauses, the keyguard is disabled and a wake lock is
     * pulsed to light the screen.
     */
    public void onPause() {
        Logger.e(tag, "onPause()");
        super.onPause();

        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // isScreenOn reports whether the display is on; the block below runs only when it is off.
        if (!pm.isScreenOn()) {
            KeyguardManager km = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
            if (kl == null)
                kl = km.newKeyguardLock("MyKeyguardLock");
            kl.disableKeyguard();

            // ACQUIRE_CAUSES_WAKEUP turns the screen on when the lock is acquired, and
            // ON_AFTER_RELEASE keeps it on for a short time after the immediate release, so no
            // lock is held afterwards.
            PowerManager.WakeLock wl = pm.newWakeLock(
                    PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "Renova:MyWakeLock");
            wl.acquire();
            wl.release();
        }
    }

    public void onStop() {
        Logger.e(tag, "onStop()");
        super.onStop();
    }

    /**
     * Cleanup order: stop the sound, restore the keyguard, send the optional push-close broadcast,
     * hang up as a backstop, clear callout_info, stop the animation, dismiss the three dialogs,
     * and finally drop the handler.
     */
    public void onDestroy() {
        Logger.e(tag, "onDestroy()");
        super.onDestroy();
        StopSound();

        if (kl != null) {
            kl.reenableKeyguard();
            kl = null;
        }

        // Sends the same intent as ClosePushEngin, but only when TUTK_SHUTDOWN and
        // PUSH_ENGIN_CLOSE are both set and enterNextPage shows that no hand-off or earlier
        // broadcast happened.
        if (TUTK_SHUTDOWN && (PUSH_ENGIN_CLOSE && enterNextPage == false)) {
            Logger.e("####", "PUSH_ENGIN_CLOSE");

            Intent pushEngineCloseIntent = new Intent();
            pushEngineCloseIntent.putExtra("title", "PUSH_ENGIN_CLOSE");
            pushEngineCloseIntent.putExtra("description", "PUSH_ENGIN_CLOSE");
            pushEngineCloseIntent.setAction("android.intent.action.reega.baidupush");
            pushEngineCloseIntent.setPackage("tw.drasazo.reega");
            mContext.sendBroadcast(pushEngineCloseIntent);

            Logger.e("####", "PUSH_ENGIN_CLOSE");

            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        // Backstop hang-up for ways out that skipped one: the call was placed here or ringback
        // started.
        if (currentLine != null && (isRingBack || callPlaced)) {
            SplashActivity.applicaton.mEngine.hangUp(currentLine.sessionID);
            currentLine.reset();
            try {
                Thread.sleep(iExitTimeOut);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            currentLine = null;
        }

        // Static, so it is cleared here for the next instance.
        callout_info = "";

        if (transmiDrawable != null) {
            if (transmiDrawable.isRunning()) {
                transmiDrawable.stop();
                transmiDrawable.setVisible(false, false);
                interconn_callout_transmit.setVisibility(View.INVISIBLE);
            }
        }

        // Each dialog is dismissed here so that none is left showing after the activity is
        // destroyed.
        if (customDialog != null) {
            customDialog.dismiss();
            customDialog = null;
        }

        if (exitAppDialog != null) {
            exitAppDialog.dismiss();
            exitAppDialog = null;
        }

        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }

        // State 0 makes handleMessage drop any message still queued, and the null handler stops
        // every further post in this class.
        if (mSysdoorActivityHandler != null) {
            mSysdoorActivityHandler.removeCallbacksAndMessages(this);
            mSysdoorActivityHandler = null;
            mSysdoorActivityHandler_State = 0;
        }

        Logger.e("Activity Destroyed", "#################################");
        Logger.e("Activity Destroyed", "#################################");
        Logger.e("Activity Destroyed", "#################################");
    }

    /**
     * Processes the cached mobile-list reply in Sysdoor_QueryMobileList the way the 870 case
     * processes a fresh one. That covers the checksum check while both refresh flags are set, the
     * Permissions, Designated and DisplayName updates for SubID 1 entries, and a device-list
     * request while gGetNewDevicelist remains true. A JSON error skips the rest of the work,
     * including that request.
     */
    public void HTTP_Community_QueryMobileList_sysdoor_CmdId() {
        try {
            JSONObject root = new JSONObject(Sysdoor_QueryMobileList);
            if (root.getString("success").compareTo("true") == 0) {
                Sysdoor_QueryMobileList = Sysdoor_QueryMobileList;

                Logger.e("######", "Sysdoor_QueryMobileList (Sysdoor) = " + Sysdoor_QueryMobileList);

                if (gGetNewSystem && gGetNewDevicelist) {
                    if (gsf.registerRecords == null)
                        gsf.InitDB();

                    try {
                        String systemMD5 = root.getString("systemMd5");
                        String devicelistMD5 = root.getString("devicelistMd5");

                        Logger.d("######", "Info systemMD5 = " + systemMD5);
                        Logger.d("######", "Info devicelistMD5 = " + devicelistMD5);

                        if (gsf.registerRecords.get(registerRecordsIndex).getNote22().contains(systemMD5))
                            gGetNewSystem = false;
                        if (gsf.registerRecords.get(registerRecordsIndex).getNote22().contains(devicelistMD5))
                            gGetNewDevicelist = false;

                        if (gGetNewSystem || gGetNewDevicelist)
                            gsf.RegisterRecord_UpdateMd5(gsf.registerRecords.get(registerRecordsIndex).getCommunityID(),
                                    gsf.registerRecords.get(registerRecordsIndex).getID(),
                                    gsf.registerRecords.get(registerRecordsIndex).getSubID(),
                                    systemMD5,
                                    devicelistMD5,
                                    registerRecordsIndex);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Entries are read one at a time. A missing required key throws out of the loop to
                // the outer catch, skipping the later entries and the device-list request.
                String data = root.getString("data");
                JSONArray dataArray = new JSONArray(data);
                for (int i = 0; i < dataArray.length(); i++) {
                    JSONObject jsonObject = (JSONObject) dataArray.get(i);
                    String jsCID = jsonObject.getString("CID");
                    String jsID = jsonObject.getString("ID");
                    String jsSubID = jsonObject.getString("SubID");
                    String jsPhoneName = jsonObject.getString("PhoneName");
                    String jsPassword = jsonObject.getString("Password");
                    String jsisCheck = jsonObject.getString("isCheck");
                    String jsUNID = jsonObject.getString("UNID");
                    String jsJPUSH = jsonObject.getString("JPUSH");
                    String jsFCM = jsonObject.getString("FCM");
                    Logger.d("### QMList_sys ###", "CID = " + jsCID);
                    Logger.d("### QMList_sys ###", "ID = " + jsID);
                    Logger.d("### QMList_sys ###", "SubID = " + jsSubID);
                    Logger.d("### QMList_sys ###", "PhoneName = " + jsPhoneName);
                    Logger.d("### QMList_sys ###", "Password = " + (jsPassword.isEmpty() ? "" : "****"));
                    Logger.d("### QMList_sys ###", "isCheck = " + jsisCheck);
                    Logger.d("### QMList_sys ###", "UNID = " + jsUNID);
                    Logger.d("### QMList_sys###", "JPUSH = " + jsJPUSH);
                    Logger.d("### QMList_sys ###", "FCM = " + jsFCM);

                    Logger.e("### QMList_sys ###", "=======================================");
                    Logger.e("### QMList_sys ###", "SplashActivity.g_UNID = " + SplashActivity.g_UNID);
                    Logger.e("####", "#######################################");
                    Logger.e("####", "#######################################");
                    Logger.e("####", "####  ID =  " + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID());
                    Logger.e("####", "####  CID =  " + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID());
                    Logger.e("####", "####  SubID =  " + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getSubID());
                    Logger.e("####", "####  Password =  ****");
                    Logger.e("####", "####  UNID =  " + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getUNID());
                    Logger.e("####", "####  JPUSH =  " + Baidu_ChannelID);
                    Logger.e("####", "####  FCM =  " + FCM_regid);
                    Logger.e("####", "#######################################");
                    Logger.e("####", "#######################################");

                    if (gsf.registerRecords == null)
                        gsf.InitDB();
                    if (Integer.valueOf(jsSubID) == 1) {
                        String Permissions = "";

                        try {
                            Permissions = jsonObject.getString("Permissions");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        CheckDeputy(Permissions);

                        try {
                            String Designated = "";
                            String DisplayName = "";
                            Designated = jsonObject.getString("Designated");
                            DisplayName = jsonObject.getString("DisplayName");

                            Logger.d("### Designated ###", "HTTP_Community_QueryMobileList_sysdoor_CmdId  Designated = " + Designated);
                            Logger.d("### Designated ###", "HTTP_Community_QueryMobileList_sysdoor_CmdId  DisplayName = " + DisplayName);

                            boolean bUpdateDesignatedtList = gsf.DesignatedRecord_Add((gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID() + "_" + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID() + "_" + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getSubID()), Designated);
                            if (bUpdateDesignatedtList)
                                SplashActivity.SyncDesignatedtRefresh = true;

                            if (DisplayName.trim().length() != 0 && (gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote21() != null && DisplayName.trim().compareTo(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote21().trim()) != 0) || gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote21() == null) {
                                gsf.RegisterRecord_UpdateDisplayName(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID(),
                                        gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID(),
                                        gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getSubID(),
                                        DisplayName.trim());
                                SplashActivity.SyncDesignatedtRefresh = true;
                            } else if (DisplayName.trim().length() == 0 && gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote21() != null && gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote21().trim().length() != 0) {
                                gsf.RegisterRecord_UpdateDisplayName(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID(),
                                        gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID(),
                                        gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getSubID(),
                                        "");
                                SplashActivity.SyncDesignatedtRefresh = true;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                // Only a flag still true after the checksum check sends GetDeviceList; the 860
                // case of the tick handles its reply.
                if (gGetNewDevicelist)
                    httpCommunityBridge.SendHttpCommunityBridgeMsg(860, "GetDeviceList", "http://127.0.0.1:8001/cloud/getDeviceList?");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Return from SysdoorCallOutActivity. It hides the call UI, resumes message handling, clears
     * the push titles and the CommunityCall_* fields, shows the hang-up or connection-lost text,
     * and closes through code 7.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.d(tag, "**********NewDoorCallComingActivity===onActivityResult");
        // Closes the push engine here, and code 7 does the same again when TUTK_SHUTDOWN is set.
        if (TUTK_SHUTDOWN)
            ClosePushEngin();

        managerImageView.setVisibility(View.INVISIBLE);
        interconn_callout_transmit.setVisibility(View.INVISIBLE);
        HangupButton.setVisibility(View.INVISIBLE);
        countdown_text.setVisibility(View.INVISIBLE);
        TitleTop1.setVisibility(View.INVISIBLE);

        if (transmiDrawable != null) {
            if (transmiDrawable.isRunning()) {
                transmiDrawable.stop();
                transmiDrawable.setVisible(false, false);
                interconn_callout_transmit.setVisibility(View.INVISIBLE);
            }
        }

        // Set back to 1 so the code 7 posted below is handled. The tick loops are not restarted.
        mSysdoorActivityHandler_State = 1;

        // CommunityCall_interconn is cleared only when TUTK_SHUTDOWN is set.
        if (TUTK_SHUTDOWN)
            CommunityCall_interconn = false;

        // Empties the shared push title and CommunityCall_* fields, so a later screen does not see
        // this call's values.
        Baidu_PushTitle = "";
        CommunityCall_PushTitle = "";
        CommunityCall_CommunityID = "";
        CommunityCall_CommunityName = "";
        CommunityCall_CallerName = "";
        CommunityCall_CallerModelID = "";
        CommunityCall_CallerModelSubID = "";
        CommunityCall_CallerID = "";
        CommunityCall_CallerSubID = "";
        CommunityCall_CallerIP = "";
        CommunityCall_UserName = "";
        CommunityCall_LoginPassword = "";
        CommunityCall_LoginUID = "";
        CommunityCall_JPG = "";
        CommunityCall_JPG_FileName = "";

        sExitReasion = "X";

        // Shows the connection-lost text when the service reports a status other than 1, and the
        // hang-up text otherwise; when there is no service, the hang-up text is shown.
        if (msgService_sysdoor != null) {
            if (msgService_sysdoor.Get_Tutk_Statu() != 1) {
                ShowExitAppDialog(getResources().getString(R.string.str_main_connection_lost));
                if (qrscan_tv1 != null)
                    qrscan_tv1.setText(getResources().getString(R.string.str_main_connection_lost));
            } else {
                ShowExitAppDialog(getResources().getString(R.string.str_main_hangup));
                if (qrscan_tv1 != null)
                    qrscan_tv1.setText(getResources().getString(R.string.str_main_hangup));
            }
        } else {
            ShowExitAppDialog(getResources().getString(R.string.str_main_hangup));
            if (qrscan_tv1 != null)
                qrscan_tv1.setText(getResources().getString(R.string.str_main_hangup));
        }
        // The dialog stays up for one second before code 7 finishes the activity.
        Message msgx = new Message();
        msgx.what = 7;
        if (mSysdoorActivityHandler != null)
            mSysdoorActivityHandler.sendMessageDelayed(msgx, 1000);

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Package-level access to the helper and bridge objects created in the constructor. Each
     * getter returns the same instance for the life of the activity.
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
     * Back key: same as the title Back button, but with exit reason KEY-EXIT. super.onKeyDown is
     * not called for Back, so the activity's default back handling does not close it; code 7 does.
     */
    public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            managerImageView.setVisibility(View.INVISIBLE);
            interconn_callout_transmit.setVisibility(View.INVISIBLE);
            HangupButton.setVisibility(View.INVISIBLE);

            if (transmiDrawable != null) {
                if (transmiDrawable.isRunning()) {
                    transmiDrawable.stop();
                    transmiDrawable.setVisible(false, false);
                    interconn_callout_transmit.setVisibility(View.INVISIBLE);
                }
            }

            Logger.d("### Sysdoor ###", "HangupButton = " + endOfCall);
            Logger.d("### Sysdoor ###", "HangupButton = " + endOfCall);
            Logger.d("### Sysdoor ###", "HangupButton = " + endOfCall);

            if (currentLine != null && isRingBack) {
                SplashActivity.applicaton.mEngine.hangUp(currentLine.sessionID);
                currentLine.reset();
                try {
                    Thread.sleep(iExitTimeOut);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                currentLine = null;
            }
            endOfCall = true;
            StopSound();
            sExitReasion = "KEY-EXIT";
            ShowExitAppDialog(getResources().getString(R.string.str_main_hangup));

            Logger.d("### Sysdoor ###", "HangupButton = " + endOfCall);
            Logger.d("### Sysdoor ###", "HangupButton = " + endOfCall);
            Logger.d("### Sysdoor ###", "HangupButton = " + endOfCall);

            Message msgx = new Message();
            msgx.what = 7;
            if (mSysdoorActivityHandler != null)
                mSysdoorActivityHandler.sendMessageDelayed(msgx, 1000);
            // Returns false without calling super for the Back key; every other key goes to the
            // default handling below.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * One dialog serves every exit message. It is created by the first ShowExitAppDialog call and
     * dismissed in onDestroy.
     */
    ProgressDialog progressDialog;

    /**
     * On API 19 and 20 only the translucent status flag is set. From 21 the translucent flags are
     * cleared again and the window draws its own bar background. A view as tall as the status bar
     * is then added to the decor view, red in clinic mode and #64C800 otherwise.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void changeStatusBarColor() {
        if (Build.VERSION.SDK_INT >= 19) {
            setTranslucentStatus(true);
        }
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);


            // gsf.RegisterRecord_isClinicMode picks the colour for the status bar, the title bar
            // and the added status view.
            if (gsf.RegisterRecord_isClinicMode()) {
                window.setStatusBarColor(Color.RED);

                title_layout.setBackgroundColor(Color.RED);
                // The status view is added to the decor view once per activity; later calls only
                // recolour it, so calling this again does not stack views.
                if (statusView == null) {
                    statusView = createStatusBarView(this, Color.RED);
                    ((ViewGroup) getWindow().getDecorView()).addView(statusView);
                    setRootView(this);
                } else {
                    statusView.setBackgroundColor(Color.RED);
                }
            } else {
                window.setStatusBarColor(Color.parseColor("#64C800"));

                title_layout.setBackground(getResources().getDrawable(R.drawable.top_green_bar));
                if (statusView == null) {
                    statusView = createStatusBarView(this, Color.parseColor("#64C800"));
                    ((ViewGroup) getWindow().getDecorView()).addView(statusView);
                    setRootView(this);
                } else {
                    statusView.setBackgroundColor(Color.parseColor("#64C800"));
                }
            }
        }
    }

    /**
     * Sets or clears FLAG_TRANSLUCENT_STATUS by editing the window's attribute flags and writing
     * them back.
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
     * A plain view as wide as the window and as tall as the status bar, filled with color. The
     * caller adds it to the decor view.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private static View createStatusBarView(Activity activity, int color) {
        View statusBarView = new View(activity);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight(activity));
        statusBarView.setLayoutParams(params);
        statusBarView.setBackgroundColor(color);
        return statusBarView;
    }

    /**
     * Reads the platform's status_bar_height dimension in pixels. If the identifier is not found,
     * getIdentifier returns 0 and getDimensionPixelSize throws.
     */
    private static int getStatusBarHeight(Context context) {
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        result = context.getResources().getDimensionPixelSize(resourceId);
        return result;
    }

    /**
     * Makes the first child of the content view fit system windows, so the layout is padded below
     * the status bar view. setContentView must already have run, or getChildAt(0) has no child to
     * return.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private static void setRootView(Activity activity) {
        ViewGroup parent = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        parent.setFitsSystemWindows(true);
        parent.setClipToPadding(true);
    }

    /**
     * Shows the single non-cancelable exit dialog, or only changes its text when it already
     * exists. The text is the logout string, "...", and Message, plus "/" and sExitReasion under
     * DEBUG. Example: exit reason LINE BUSY gives the logout text, "...", the busy text and "/LINE
     * BUSY".
     */
    private void ShowExitAppDialog(String Message) {
        if (DEBUG) {
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(mContext);
                progressDialog.setMessage(getResources().getString(R.string.str_main_logout) + "..." + Message + "/" + sExitReasion);
                progressDialog.setCancelable(false);
                progressDialog.show();
            } else {
                progressDialog.setMessage(getResources().getString(R.string.str_main_logout) + "..." + Message + "/" + sExitReasion);
            }
        } else {
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(mContext);
                progressDialog.setMessage(getResources().getString(R.string.str_main_logout) + "..." + Message);
                progressDialog.setCancelable(false);
                progressDialog.show();
            } else {
                progressDialog.setMessage(getResources().getString(R.string.str_main_logout) + "..." + Message);
            }
        }
    }

    /**
     * Same as the overload above, with the please-wait string as the message.
     */
    private void ShowExitAppDialog() {
        if (DEBUG) {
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
    }

    /**
     * Completion listener that replays the shared player until n plays have finished, then stops
     * and releases it. Example: n = 21 gives 21 plays, since the first start happens in PlaySound
     * and each of the first 20 completions restarts it.
     */
    private class MyCompletion implements MediaPlayer.OnCompletionListener {
        int num;

        MyCompletion(int n) {
            num = n;
        }

        @Override
        public void onCompletion(MediaPlayer mp) {
            num--;
            if (num <= 0) {
                mpSound.stop();
                mpSound.release();
                mpSound = null;
            } else
                mpSound.start();
        }
    }

    /**
     * Replaces any playing sound with the asset fileName, played times times at volume vol. If the
     * asset cannot be opened, mpSound stays null and nothing plays.
     */
    void PlaySound(float vol, int times, String fileName) {
        if (mpSound != null) {
            mpSound.stop();
            mpSound.release();
            mpSound = null;
        }
        try {  //載入音源
            AssetFileDescriptor afd = assetManager.openFd(fileName);
            mpSound = new MediaPlayer();
            mpSound.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            mpSound.prepare();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // MediaPlayer.setVolume takes a scale from 0.0 to 1.0 for each channel, so 1.0 is full
        // volume on both.
        if (mpSound != null) {
            mpSound.setOnCompletionListener(new MyCompletion(times));
            mpSound.start();
            mpSound.setVolume(vol, vol);
        }
    }

    /**
     * Stops and releases the shared player; does nothing when mpSound is null.
     */
    void StopSound() {
        if (mpSound != null) {
            mpSound.stop();
            mpSound.release();
            mpSound = null;
        }
    }

    /**
     * When PUSH_ENGIN_CLOSE is set, broadcasts an intent to this package with PUSH_ENGIN_CLOSE as
     * title and description, then waits 100 ms. Setting enterNextPage first keeps onDestroy from
     * sending the broadcast again.
     */
    public void ClosePushEngin() {
        if (PUSH_ENGIN_CLOSE) {
            enterNextPage = true;
            Logger.e("####", "PUSH_ENGIN_CLOSE");

            Intent pushEngineCloseIntent = new Intent();
            pushEngineCloseIntent.putExtra("title", "PUSH_ENGIN_CLOSE");
            pushEngineCloseIntent.putExtra("description", "PUSH_ENGIN_CLOSE");
            pushEngineCloseIntent.setAction("android.intent.action.reega.baidupush");
            pushEngineCloseIntent.setPackage("tw.drasazo.reega");
            mContext.sendBroadcast(pushEngineCloseIntent);

            Logger.e("####", "PUSH_ENGIN_CLOSE");

            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Stores Permissions in the Note14 column of the current record by adding the record again.
     * The device name written is this activity's DeviceName field, which may carry the Note21
     * substitution from onCreate. SyncDeviceListRefresh is raised afterwards.
     */
    void CheckDeputy(String Permissions) {
        Logger.e("####", "####  Sysdoor Permissions =  " + Permissions);
        Logger.e("####", "####  Sysdoor CID =  " + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID().substring(0, 5));
        Logger.e("####", "####  Sysdoor DeviceType =  " + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getDeviceType());
        Logger.e("####", "####  Sysdoor SubID =  " + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getSubID());
        Logger.e("####", "#######################################");

        // Applies only when the CommunityID starts with one of the two tested prefixes, the
        // DeviceType contains 250_ or 260_, and SubID is not "1". CommunityID must be at least
        // five characters long for substring.
        if ((gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID().substring(0, 5).compareTo("88692") == 0 || gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID().substring(0, 5).compareTo("88693") == 0) && (gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getDeviceType().contains("250_") || gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getDeviceType().contains("260_")) && gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getSubID().compareTo("1") != 0) {
            gsf.RegisterRecord_Add(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getDateTime(),
                    gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID(),
                    gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityName(),
                    gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getUID(),
                    gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID(),
                    gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getSubID(),
                    gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getGwType(),
                    gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getDeviceTypeId(),
                    gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getDeviceType(),
                    DeviceName,
                    gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getECard(),
                    gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCap(),
                    gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getFormatType(),
                    gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getRule(),
                    gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getFormat(),
                    gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getSuffix(),
                    gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getValid(),
                    gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getPassword(),
                    gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getPinCode(),
                    gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getEmail(),
                    gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote1(),
                    gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote2(),
                    gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote3(),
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
                    (gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote11() == null ? "" : gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote11()),
                    (gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote12() == null ? "" : gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote12()),
                    (gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote13() == null ? "" : gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote13()),
                    Permissions,
                    (gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote15() == null ? "" : gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote15()),
                    (gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote16() == null ? "" : gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote16()),
                    (gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote21() == null ? "" : gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote21()),
                    (gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote22() == null ? "" : gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote22()),
                    (gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote23() == null ? "" : gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote23()),
                    (gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote24() == null ? "" : gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote24()),
                    (gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote25() == null ? "" : gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote25()),
                    (gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote26() == null ? "" : gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote26()));
            // Raised only after the rewrite, so a record that fails the test above triggers no
            // device-list refresh.
            SyncDeviceListRefresh = true;
        }
    }
}
