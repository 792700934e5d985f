/*
 * Shows a live RTSP video feed from a local relay for the register record selected by
 * SplashActivity.registerRecordsIndex, with buttons to take a snapshot, hang up and send an
 * open-door command. A Handler built in the constructor acts as a message-driven timer set. Event
 * 0 polls the HTTP community bridge every 100 ms and writes system info, device lists and
 * mobile-list data into the shared record database. Event 1 polls the message service each second
 * for link and device status, event 2 runs a 30-second countdown, and event 7 finishes the
 * activity. The player reports through a ResultReceiver, which sizes the video view, reveals the
 * controls and starts the countdown and an automatic snapshot. Button, back-key, screen-off,
 * countdown, link-loss and in-use exits each set sExitReasion, show a progress dialog and schedule
 * event 7 one second later; onStop finishes directly.
 */
package tw.drasazo.reega;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.ResultReceiver;
import android.preference.PreferenceManager;
import android.util.Base64;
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

import com.tutk.proxy.ProxyService;
import com.tutk.proxy.pdvp2pclient;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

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

import static tw.drasazo.reega.ReegaService.g_ReegaServiceIP;
import static tw.drasazo.reega.SplashActivity.DEBUG;
import static tw.drasazo.reega.SplashActivity.EasyPlayerKey;
import static tw.drasazo.reega.SplashActivity.IPCAMerror;
import static tw.drasazo.reega.SplashActivity.NotifyDeviceListRefresh;
import static tw.drasazo.reega.SplashActivity.PUSH_ENGIN_CLOSE;
import static tw.drasazo.reega.SplashActivity.ReRunQueryStates;
import static tw.drasazo.reega.SplashActivity.Roboto_Light;
import static tw.drasazo.reega.SplashActivity.RtspDlock_QueryMobileList;
import static tw.drasazo.reega.SplashActivity.TUTK_SHUTDOWN;
import static tw.drasazo.reega.SplashActivity.gGetNewDevicelist;
import static tw.drasazo.reega.SplashActivity.gGetNewSystem;
import static tw.drasazo.reega.SplashActivity.g_FFmpeg;
import static tw.drasazo.reega.SplashActivity.g_PortGoIP;
import static tw.drasazo.reega.SplashActivity.g_TutkIP;
import static tw.drasazo.reega.SplashActivity.isExternalStorageLegacy;
import static tw.drasazo.reega.SplashActivity.msgService_rtspdoor;
import static tw.drasazo.reega.SplashActivity.registerRecordsIndex;

public class RtspDlockActivity extends Activity implements TextureView.SurfaceTextureListener {

    public Dialog exitAppDialog;
    private final String tag = "### RtspDlockAct ###";
    public Context mContext;
    /**
     * Milliseconds that every stop path sleeps after calling stop() on the player and before
     * dropping the reference. The sleep blocks whichever thread runs that path, which for the
     * click, key and receiver handlers is the main thread.
     */
    int iExitTimeOut = 300;
    /**
     * Chosen in onCreate from the record's device type. It always points at the local relay on
     * port 55440, which forwards to either port 554 or port 5544.
     */
    private String rtspURL = "";
    RelativeLayout title_layout;
    TextView RtspDoorTitleName;
    TextView debug_text;
    TextView ipcamName;
    TextView qrscan_tv0;
    TextView qrscan_tv1;
    Button unlock_btn;
    Button confirm_unlock_btn;
    Button RtspDoorBack;
    Button RtspDoorClose;
    Button RtspDoorOpen;
    CustomDialog customDialog;
    ProgressDialog progressDialog;
    /**
     * 31 is a sentinel meaning the countdown has not started. The first RESULT_VIDEO_DISPLAYED
     * lowers it to 30 and posts event 2. Later display results see a value other than 31 and do
     * not start a second countdown chain.
     */
    int iCountDown = 31;
    TextView countDown;
    View statusView;
    Button cutoff;
    Button capture;
    ImageView interconn_dummy;
    Button handsfreeButton;
    Button muteButton;
    ImageView no_ipcam;
    ProgressBar progress_bar;
    boolean progressBarFlag = true;
    /**
     * Empty while the session is live. Any non-empty value marks an exit in progress, and the
     * automatic snapshot thread checks this before saving. The values set in this class are
     * TUTK-LOST, IN-USED, TIMEOUT, BACK, CUT-OFF, KEY-EXIT and SCREEN-OFF.
     */
    String sExitReasion = "";
    /**
     * Source of every snapshot through getBitmap(). It is also the view that RESULT_VIDEO_SIZE
     * resizes and centres to keep the video's aspect ratio.
     */
    private ZoomableTextureView mSurfaceView;
    String recPath;
    /**
     * Null until onSurfaceTextureAvailable creates it. Each stop path stops it, sleeps
     * iExitTimeOut and sets it to null, so any later path sees null and skips the stop.
     */
    private EasyPlayerClient mStreamRender;
    /**
     * Built in onCreate on a Handler bound to the thread running onCreate, so player results are
     * handled on that thread. This lets them touch views directly.
     */
    private ResultReceiver mResultReceiver;
    /**
     * Holds a manual snapshot between the background grab and event 5, which saves it and clears
     * it. The capture button ignores clicks while this is non-null, so only one manual capture is
     * pending at a time.
     */
    Bitmap aCapture;
    File mediaFile;
    String mImageName;
    String keepIP = "";
    private final static boolean DEBUG_TIMER_EVENT = false;
    /**
     * Key in the default shared preferences that onCreate sets to true when g_FFmpeg is 1 and to
     * false otherwise. It is written before the player is created in onSurfaceTextureAvailable.
     */
    private static final String KEY_SW_CODEC = "use-sw-codec";
    /**
     * Static and assigned in onCreate. The static Get/Set helpers at the end of the class
     * dereference it, so they need at least one onCreate to have run first.
     */
    public static SharedPreferences mReegaPref;
    public Dialog opendoorDialog;
    File pictureFile;
    /**
     * Registered in onCreate for ACTION_SCREEN_OFF and unregistered in onDestroy. Its onReceive
     * runs the same exit sequence as the cut-off button.
     */
    ScreenReceiver screenOffReceiver;
    /**
     * Copied from the current record in onCreate. Together with indoorSubID it is placed into the
     * openDoor command sent by the confirm button.
     */
    String indoorID = "";
    String indoorSubID = "";
    /**
     * Database helper whose registerRecords list is indexed by SplashActivity.registerRecordsIndex
     * throughout. InitDB loads that list and is called again wherever the list is found null.
     */
    private GlobalShareFunction gsf = new GlobalShareFunction();
    private TcpProxyClientBridge tcpProxyClientBridge = new TcpProxyClientBridge();
    private TcpProxyServerBridge tcpProxyServerBridge = new TcpProxyServerBridge();
    private TcpProxyIOTMClientBridge tcpProxyIOTMClientBridge = new TcpProxyIOTMClientBridge();
    private TcpProxyIOTMServerBridge tcpProxyIOTMServerBridge = new TcpProxyIOTMServerBridge();
    private TcpClientBridge tcpClientBridge = new TcpClientBridge();
    private TcpServerBridge tcpServerBridge = new TcpServerBridge();
    /**
     * The only bridge this class drives itself: requests go out through SendHttpCommunityBridgeMsg
     * and replies are drained by event 0. The other bridges are only exposed through the
     * package-private getters.
     */
    private HttpCommunityBridge httpCommunityBridge = new HttpCommunityBridge();
    /**
     * Values of Message.what for mRtspDlockActivityHandler. Events 0, 1, 2, 3, 5, 7 and 8 do work;
     * the others only log.
     */
    public static final int RtspDlockActivity_onTimer00SetEvent = 0;
    public static final int RtspDlockActivity_onTimer01SetEvent = 1;
    public static final int RtspDlockActivity_onTimer02SetEvent = 2;
    public static final int RtspDlockActivity_onTimer03SetEvent = 3;
    public static final int RtspDlockActivity_onTimer04SetEvent = 4;
    public static final int RtspDlockActivity_onTimer05SetEvent = 5;
    public static final int RtspDlockActivity_onTimer06SetEvent = 6;
    public static final int RtspDlockActivity_onTimer07SetEvent = 7;
    public static final int RtspDlockActivity_onTimer08SetEvent = 8;
    public static final int RtspDlockActivity_onTimer09SetEvent = 9;
    public static final int RtspDlockActivity_onTimer0ASetEvent = 10;
    public static final int RtspDlockActivity_onTimer0BSetEvent = 11;
    public static final int RtspDlockActivity_onTimer0CSetEvent = 12;
    public static final int RtspDlockActivity_onTimer0DSetEvent = 13;
    public static final int RtspDlockActivity_onTimer0ESetEvent = 14;
    public static final int RtspDlockActivity_onTimer0FSetEvent = 15;
    /**
     * Gate for handleMessage: 1 means active, 2 means paused and 0 means the handler was released.
     * While the value is not 1, every message is dropped before its case runs. Dropped
     * self-rescheduling events do not post again, so setting 2 (event 7, onStop) ends the polling
     * loops.
     */
    int mRtspDlockActivityHandler_State = 1;//ACTIVE
    public Handler mRtspDlockActivityHandler;
    static int RtspDlockActivity_onTimer00SetEvent_ActionId;
    static int RtspDlockActivity_onTimer01SetEvent_ActionId;
    /**
     * Counts event-1 ticks that found the message service present. Link loss is only acted on once
     * this reaches 5, which gives the link a few seconds to come up.
     */
    int RtspDlockActivity_onTimer01SetEvent_count = 0;
    static int RtspDlockActivity_onTimer02SetEvent_ActionId;
    static int RtspDlockActivity_onTimer03SetEvent_ActionId;
    static int RtspDlockActivity_onTimer04SetEvent_ActionId;
    static int RtspDlockActivity_onTimer05SetEvent_ActionId;
    static int RtspDlockActivity_onTimer06SetEvent_ActionId;
    static int RtspDlockActivity_onTimer07SetEvent_ActionId;
    static int RtspDlockActivity_onTimer08SetEvent_ActionId;
    static int RtspDlockActivity_onTimer09SetEvent_ActionId;
    static int RtspDlockActivity_onTimer0ASetEvent_ActionId;
    static int RtspDlockActivity_onTimer0BSetEvent_ActionId;
    static int RtspDlockActivity_onTimer0CSetEvent_ActionId;
    static int RtspDlockActivity_onTimer0DSetEvent_ActionId;
    static int RtspDlockActivity_onTimer0ESetEvent_ActionId;
    static int RtspDlockActivity_onTimer0FSetEvent_ActionId;
    public static final int SEND_OPTION_FALSE = 0;
    public static final int SEND_OPTION_TRUE = 1;
    /**
     * Latches true the first time the message service reports status 1. Link loss is declared only
     * after the link has been seen up at least once, so a link that never connects does not
     * trigger the lost-connection exit.
     */
    boolean bCheckTutk = false;
    public RtspDlockActivity() {
        // A Handler created with no Looper argument binds to the Looper of the constructing
        // thread. All timer events therefore run on that thread, and they may update views.
        mRtspDlockActivityHandler = new Handler() {
            @Override
            public void handleMessage(Message msg)
            {
                // The state check comes before the switch. A paused or released activity thus
                // ignores late messages, including the self-reposting events 0, 1 and 2.
                if(mRtspDlockActivityHandler_State == 0)
                {
                    Logger.e(tag,"### RtspDlockActivity NULL ### " + mRtspDlockActivityHandler_State);
                    return;
                }
                else if (mRtspDlockActivityHandler_State == 2)
                {
                    Logger.e(tag,"### RtspDlockActivity PAUSE ### " + mRtspDlockActivityHandler_State);
                    return;
                }
                switch(msg.what)
                {
                    case RtspDlockActivity_onTimer00SetEvent:
                    {
                        // Drains every reply the bridge has queued in one tick. Each true return
                        // from RecvHttpCommunityBridgeData loads cmdId, action, data and retData
                        // for the reply being handled.
                        if (httpCommunityBridge != null)
                        {
                            while(httpCommunityBridge.RecvHttpCommunityBridgeData())
                            {
                                JSONObject jsonObject = null;
                                JSONObject jObject;
                                Logger.d("Timer 00 ReceiverEvent", "HttpCommunityBridge_cmdId   = " + httpCommunityBridge.HttpCommunityBridge_cmdId);
                                Logger.d("Timer 00 ReceiverEvent", "HttpCommunityBridge_action  = " + httpCommunityBridge.HttpCommunityBridge_action);
                                Logger.d("Timer 00 ReceiverEvent", "HttpCommunityBridge_data    = " + httpCommunityBridge.HttpCommunityBridge_data);
                                Logger.d("Timer 00 ReceiverEvent", "HttpCommunityBridge_retData = " + httpCommunityBridge.HttpCommunityBridge_retData);
                                // Only command ids 857, 860 and 861 are handled here; replies with
                                // any other id are logged and skipped.
                                switch (httpCommunityBridge.HttpCommunityBridge_cmdId)
                                {
                                    case 857://GetSystem
                                    {
                                        // Each SyslogClientx call in this class tags its text with
                                        // the current record's CommunityID_ID_SubID key and a
                                        // short event label.
                                        new SyslogClientx("Rtsp / RegisterService", gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID()+"_"+
                                                gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID()+"_"+
                                                gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getSubID(), "GetSystem");
                                        try
                                        {
                                            // The reply must carry success as the string "true".
                                            // Its data field holds a JSON string with System,
                                            // which contains Where (CidName, DevName) and Who
                                            // (CAP, INFO, URL, EMAIL). Each level is read as a
                                            // string and parsed again, and any missing key throws
                                            // JSONException, which leads to a resend.
                                            jObject = new JSONObject(httpCommunityBridge.HttpCommunityBridge_retData);
                                            if(jObject.getString("success").compareTo("true") == 0)
                                            {
                                                String dataString = jObject.getString("data");
                                                JSONObject object1 = new JSONObject(dataString);
                                                String systemString = object1.getString("System");
                                                JSONObject object2 = new JSONObject(systemString);
                                                String WhereString = object2.getString("Where");
                                                JSONObject object3 = new JSONObject(WhereString);
                                                String CidName = object3.getString("CidName");
                                                String DevName = object3.getString("DevName");
                                                String WhoString = object2.getString("Who");
                                                JSONObject object4 = new JSONObject(WhoString);
                                                String CAP = object4.getString("CAP");
                                                String INFO = object4.getString("INFO");
                                                String URL = object4.getString("URL");
                                                String EMAIL = object4.getString("EMAIL");
                                                Logger.d("### GetSystem ###", "CidName = " + CidName);
                                                Logger.d("### GetSystem ###", "DevName = " + DevName);
                                                Logger.d("### GetSystem ###", "EMAIL = " + EMAIL);
                                                Logger.d("### GetSystem ###", "CAP = " + CAP);
                                                Logger.d("### GetSystem ###", "INFO = " + INFO);
                                                Logger.d("### GetSystem ###", "URL = " + URL);
                                                if (gsf.registerRecords == null)
                                                {
                                                    gsf.InitDB();
                                                }
                                                // The record is rewritten only when at least one of
                                                // six server values differs from the stored copy.
                                                // These are community name, device name, email, cap,
                                                // Note2 (INFO) and Note3 (URL). If all six match,
                                                // nothing is written.
                                                if(CidName.compareTo(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityName()) != 0 ||
                                                        DevName.compareTo(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getDeviceName()) != 0 ||
                                                        EMAIL.compareTo(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getEmail()) != 0 ||
                                                        CAP.compareTo(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCap()) != 0 ||
                                                        INFO.compareTo(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote2()) != 0 ||
                                                        URL.compareTo(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote3()) != 0
                                                )
                                                {
                                                    // Set only for a community-name change, because that
                                                    // change alone needs the extra update below in
                                                    // addition to the re-add.
                                                    boolean bUpdate = false;
                                                    if (gsf.registerRecords == null)
                                                    {
                                                        gsf.InitDB();
                                                    }
                                                    if (CidName.compareTo(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityName()) != 0)
                                                    {
                                                        bUpdate = true;
                                                    }
                                                    // Re-adds the record by copying every stored field
                                                    // except the six server values. Note11 to Note16 and
                                                    // Note21 to Note26 are passed as empty strings when
                                                    // they are null.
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
                                                            gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote11()==null?"":gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote11(),
                                                            gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote12()==null?"":gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote12(),
                                                            gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote13()==null?"":gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote13(),
                                                            gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote14()==null?"":gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote14(),
                                                            gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote15()==null?"":gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote15(),
                                                            gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote16()==null?"":gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote16(),
                                                            gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote21()==null?"":gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote21(),
                                                            gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote22()==null?"":gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote22(),
                                                            gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote23()==null?"":gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote23(),
                                                            gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote24()==null?"":gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote24(),
                                                            gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote25()==null?"":gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote25(),
                                                            gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote26()==null?"":gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote26());
                                                    if (bUpdate)
                                                    {
                                                        // Pushes the new community name through a separate
                                                        // update keyed by CommunityID, ID and SubID.
                                                        gsf.RegisterRecord_UpdateCIDName(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID(),
                                                                gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID(),
                                                                gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getSubID(),
                                                                CidName);
                                                    }
                                                }
                                                // A successful system reply clears the global flag
                                                // and then chains the device-list request if one is
                                                // still wanted. This is how onCreate's GetSystem
                                                // request is followed by GetDeviceList.
                                                gGetNewSystem = false;
                                                if (gGetNewDevicelist) {
                                                    httpCommunityBridge.SendHttpCommunityBridgeMsg(860, "GetDeviceList", "http://127.0.0.1:8001/cloud/getDeviceList?");
                                                }
                                            }
                                            else
                                            {
                                                // A reply without success re-sends the same request
                                                // at once, and a parse failure in the catch below
                                                // does the same. There is no count, so the request
                                                // repeats for as long as replies fail and the
                                                // handler stays active.
                                                httpCommunityBridge.SendHttpCommunityBridgeMsg(857, "GetSystem", "http://127.0.0.1:8001/cloud/getSystem?");
                                            }
                                        }
                                        catch (JSONException e)
                                        {
                                            e.printStackTrace();
                                            httpCommunityBridge.SendHttpCommunityBridgeMsg(857, "GetSystem", "http://127.0.0.1:8001/cloud/getSystem?");
                                        }
                                        break;
                                    }
                                    case 860://GetDeviceList
                                    {
                                        new SyslogClientx("Rtsp / RegisterService", gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID()+"_"+
                                                gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID()+"_"+
                                                gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getSubID(), "GetDeviceList");
                                        try
                                        {
                                            Logger.d("####", "#####################################");
                                            Logger.d("####", httpCommunityBridge.HttpCommunityBridge_retData);
                                            // The device-list reply is a JSON object whose
                                            // devicelist array holds one semicolon-separated
                                            // string per device. The raw reply text is also stored
                                            // whole just below.
                                            JSONArray devicelistarray = new JSONObject(httpCommunityBridge.HttpCommunityBridge_retData).getJSONArray("devicelist");
                                            Logger.d("####", "#####################################");
                                            // An empty list leaves the database and
                                            // gGetNewDevicelist untouched and sends no retry.
                                            if (devicelistarray.length() != 0)
                                            {
                                                if (gsf.registerRecords == null)
                                                {
                                                    gsf.InitDB();
                                                }
                                                // Stores the raw reply, then calls
                                                // UpdateDeviceListBefore, then UpdateDeviceListAfter
                                                // for each included device, then
                                                // UpdateDeviceListEnd. The loop's inserts sit
                                                // between the Before and End calls, so keep that
                                                // order if steps are added.
                                                gsf.RegisterRecord_UpdateDeviceList(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID(),
                                                        gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID(),
                                                        gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getSubID(),
                                                        httpCommunityBridge.HttpCommunityBridge_retData);
                                                gsf.RegisterRecord_UpdateDeviceListBefore(SplashActivity.registerRecordsIndex,
                                                        gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID(),
                                                        gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID(),
                                                        gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getSubID());
                                                // Indoor units are filtered only when the list holds a 270_4 device
                                                boolean bVD410 = httpCommunityBridge.HttpCommunityBridge_retData.contains(";270;4;");
                                                // Base time in milliseconds for the per-device
                                                // dateTime values built in the loop.
                                                long time_mmss_mmls = new Date().getTime();
                                                for (int Index = 0; Index < devicelistarray.length(); Index++)
                                                {
                                                    String deviceString = devicelistarray.getString(Index);
                                                    // Fields used: [2] an id containing dashes, [3]
                                                    // serial, [4] type, [5] subtype, [6] name. For
                                                    // "x;y;12345678-1;SN01;270;2;Cam" this gives gwtype
                                                    // "270_2_12345678_1", serial "SN01" and name "Cam".
                                                    // A string with fewer than seven fields throws,
                                                    // which the outer catch turns into a resend of the
                                                    // whole list request.
                                                    String[] deviceString_split = deviceString.split(";",20);
                                                    int iRec = 0;
                                                    int iRecId = 0;
                                                    String gwtype;
                                                    String serialnumber;
                                                    String devicename;
                                                    String ipcamlist = "";
                                                    gwtype = deviceString_split[4] + "_" + deviceString_split[5] + "_" + deviceString_split[2].replace("-","_");
                                                    devicename = deviceString_split[6];
                                                    serialnumber = deviceString_split[3];
                                                    boolean bAdd = false;
                                                    // The offset accumulates: the time grows by Index ×
                                                    // 1000, so indexes 0, 1, 2, 3 land at +0, +1, +3 and
                                                    // +6 seconds. The dates therefore stay distinct and
                                                    // increasing within one list.
                                                    time_mmss_mmls = time_mmss_mmls + (1 * Index * 1000);
                                                    // %tY%tm%td%tT yields year, month and day followed
                                                    // by HH:MM:SS. Removing the colons leaves a 14-digit
                                                    // yyyyMMddHHmmss string.
                                                    String date  = String.format("%tY%tm%td%tT", time_mmss_mmls, time_mmss_mmls, time_mmss_mmls, time_mmss_mmls).replace(":", "");
                                                    // Default names are used only for devices listed without a name
                                                    boolean bNoName = (devicename.length() == 0);
                                                    // Type 220 is always included, with record id 2.
                                                    if (deviceString_split[4].compareTo("220") == 0)
                                                    {
                                                        if (bNoName)
                                                            devicename = getResources().getString(R.string.str_type_sysdoor_name);
                                                        bAdd = true;
                                                        iRec = 1;
                                                        iRecId = 2;
                                                    }
                                                    else if (deviceString_split[4].compareTo("231") == 0)
                                                    {
                                                        // Type 231 is included only with subtype 1, and only
                                                        // when the part of field 2 before its first dash
                                                        // equals the record's ID exactly.
                                                        if (deviceString_split[5].compareTo("1") == 0)
                                                        {
                                                            String[] delimiter = deviceString_split[2].split("-", 20);
                                                            if (gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID().compareTo(delimiter[0]) == 0)
                                                            {
                                                                if (bNoName)
                                                                    devicename = getResources().getString(R.string.str_type_indoor_security_module_name);
                                                                bAdd = true;
                                                                iRec = 1;
                                                                iRecId = 8;
                                                            }
                                                        }
                                                    }
                                                    else if (deviceString_split[4].compareTo("250") == 0)
                                                    {
                                                        // Type 250 is included when field 2 contains the
                                                        // record's ID anywhere, which is a substring match
                                                        // and not an equality test.
                                                        if (deviceString_split[2].contains(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID()))
                                                        {
                                                            if (bNoName)
                                                                devicename = getResources().getString(R.string.str_type_doorbell_name);
                                                            bAdd = true;
                                                            iRec = 1;
                                                            iRecId = 4;
                                                        }
                                                    }
                                                    else if (deviceString_split[4].compareTo("260") == 0)
                                                    {
                                                        // Type 260 is skipped for community IDs whose first
                                                        // five characters are 88692 or 88693. Otherwise its
                                                        // record id is 5 when the record ID is "00000000"
                                                        // and 7 for any other ID. A community ID shorter
                                                        // than five characters makes substring throw, which
                                                        // is caught by the outer catch and causes a resend.
                                                        if (!(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID().substring(0, 5).compareTo("88692") == 0 ||
                                                                gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID().substring(0, 5).compareTo("88693") == 0))
                                                        {
                                                            if (bNoName)
                                                                devicename = getResources().getString(R.string.str_type_emergency_name);
                                                            if (gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID().compareTo("00000000") == 0)
                                                            {
                                                                bAdd = true;
                                                                iRec = 1;
                                                                iRecId = 5;
                                                            }
                                                            else
                                                            {
                                                                bAdd = true;
                                                                iRec = 1;
                                                                iRecId = 7;
                                                            }
                                                        }
                                                    }
                                                    else if (deviceString_split[4].compareTo("270") == 0)
                                                    {
                                                        if (deviceString_split[5].compareTo("2") == 0)
                                                        {
                                                            if (bNoName)
                                                                devicename = getResources().getString(R.string.str_type_ipcamgw_name);
                                                            // Every '^' becomes "@@", then the string is split
                                                            // on ";@@". The list is kept only when exactly two
                                                            // parts result, that is when ";^" occurs once. With
                                                            // no occurrence, or with several, ipcamlist stays
                                                            // empty.
                                                            String deviceStringx = deviceString.replace("^", "@@");
                                                            Logger.d("####", "info = "+deviceString);
                                                            Logger.d("####", "infox = "+deviceStringx);
                                                            String[] ipcamlist_split = deviceStringx.split(";@@", 20);
                                                            if(ipcamlist_split.length == 2) {
                                                                ipcamlist = ipcamlist_split[1];
                                                            }
                                                            Logger.d("####", "length = "+ipcamlist_split.length);
                                                            Logger.d("####", "IpcamList = "+ipcamlist);
                                                            bAdd = true;
                                                            iRec = 1;
                                                            iRecId = 3;
                                                        }
                                                        else if (deviceString_split[5].compareTo("5") == 0)
                                                        {
                                                            if (bNoName)
                                                                devicename = getResources().getString(R.string.str_type_doorbell_ipcam_name);
                                                            String deviceStringx = deviceString.replace("^", "@@");
                                                            Logger.d("####", "info = "+deviceString);
                                                            Logger.d("####", "infox = "+deviceStringx);
                                                            String[] ipcamlist_split = deviceStringx.split(";@@", 20);
                                                            if(ipcamlist_split.length == 2) {
                                                                ipcamlist = ipcamlist_split[1];
                                                            }
                                                            Logger.d("####", "length = "+ipcamlist_split.length);
                                                            Logger.d("####", "IpcamList = "+ipcamlist);
                                                            bAdd = true;
                                                            iRec = 1;
                                                            iRecId = 3;
                                                        }
                                                        else if (deviceString_split[5].compareTo("6") == 0 )
                                                        {
                                                            // Subtype 6 always takes the default name, even when
                                                            // the list supplies one.
                                                            devicename = getResources().getString(R.string.str_type_doorbell_indoor_name);
                                                            String deviceStringx = deviceString.replace("^", "@@");
                                                            Logger.d("####", "info = "+deviceString);
                                                            Logger.d("####", "infox = "+deviceStringx);
                                                            String[] indoorlist_split = deviceStringx.split(";@@", 20);
                                                            if(indoorlist_split.length == 2) {
                                                                ipcamlist = indoorlist_split[1];
                                                            }
                                                            Logger.d("####", "length = "+indoorlist_split.length);
                                                            Logger.d("####", "IndoorList = "+ipcamlist);
                                                            // Indoor entries are dropped only when the list
                                                            // holds a 270;4 device and this entry's list does
                                                            // not contain the record's ID. Without a 270;4
                                                            // device every subtype-6 entry is added.
                                                            if((bVD410) && (ipcamlist.contains(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID()) == false))
                                                            {
                                                                bAdd = false;
                                                            }
                                                            else
                                                            {
                                                                bAdd = true;
                                                            }
                                                            iRec = 1;
                                                            iRecId = 6;
                                                        }
                                                        else if (deviceString_split[5].compareTo("3") == 0)
                                                        {
                                                            if (bNoName)
                                                                devicename = getResources().getString(R.string.str_type_manager_name);
                                                            bAdd = true;
                                                            iRec = 1;
                                                            iRecId = 1;
                                                        }
                                                        else if (deviceString_split[5].compareTo("4") == 0)
                                                        {
                                                            if (bNoName)
                                                                devicename = getResources().getString(R.string.str_type_sysdoor_name);
                                                            bAdd = true;
                                                            iRec = 1;
                                                            iRecId = 11;
                                                        }
                                                        else if (deviceString_split[5].compareTo("7") == 0)
                                                        {
                                                            if (bNoName)
                                                                devicename = getResources().getString(R.string.str_type_messagegw_name);
                                                            bAdd = true;
                                                            iRec = 1;
                                                            iRecId = 12;
                                                        }
                                                    }
                                                    Logger.e("####", "flagInclude = " + bAdd);
                                                    if (bAdd) {
                                                        Logger.d("####", "dateTime = " + date);
                                                        Logger.d("####", "DeviceType = " + gwtype);
                                                        Logger.d("####", "DeviceName = " + devicename);
                                                        Logger.d("####", "DeviceUID = " + serialnumber);
                                                        Logger.d("####", "IpcamList = " + ipcamlist);

                                                        // Inserts one included device with the dateTime,
                                                        // gwtype, name, serial and camera or indoor list
                                                        // worked out above, under the current record's keys.
                                                        gsf.RegisterRecord_UpdateDeviceListAfter(date,
                                                                gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID(),
                                                                gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID(),
                                                                gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getSubID(),
                                                                iRec,
                                                                iRecId,
                                                                gwtype,
                                                                devicename,
                                                                serialnumber,
                                                                ipcamlist);
                                                        Logger.d("####", "#####################################");
                                                    }
                                                }
                                                // Closes the batch that UpdateDeviceListBefore
                                                // opened. The flag is cleared only after a non-empty
                                                // list has been fully processed.
                                                gsf.RegisterRecord_UpdateDeviceListEnd();
                                                gGetNewDevicelist = false;
                                            }
                                        }
                                        catch (Exception e)
                                        {
                                            e.printStackTrace();
                                            // Any exception in list processing, including short
                                            // fields or a short community ID, re-sends
                                            // GetDeviceList.
                                            httpCommunityBridge.SendHttpCommunityBridgeMsg(860, "GetDeviceList", "http://127.0.0.1:8001/cloud/getDeviceList?");
                                        }
                                        break;
                                    }
                                    case 861://QueryMobileList
                                    {
                                        new SyslogClientx("Rtsp / RegisterService", gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID()+"_"+
                                                gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID()+"_"+
                                                gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getSubID(), "QueryMobileList_rtspdoor");
                                        try
                                        {
                                            jsonObject = new JSONObject(httpCommunityBridge.HttpCommunityBridge_retData);
                                            // Unlike GetSystem, this reply's success field is read
                                            // as a boolean.
                                            if(jsonObject.getBoolean("success"))
                                            {
                                                // The MD5 check runs only while both refresh flags
                                                // are set. A flag is cleared when Note22 already
                                                // contains the matching MD5 from the server, and new
                                                // MD5 values are stored only if at least one flag is
                                                // still set.
                                                if ((gGetNewSystem) && (gGetNewDevicelist)) {
                                                    if (gsf.registerRecords == null)
                                                    {
                                                        gsf.InitDB();
                                                    }
                                                    try {
                                                        String systemMD5 = "";
                                                        String devicelistMD5 = "";
                                                        systemMD5 = jsonObject.getString("systemMd5");
                                                        devicelistMD5 = jsonObject.getString("devicelistMd5");
                                                        Logger.d("######", "Info systemMD5 = "+systemMD5);
                                                        Logger.d("######", "Info devicelistMD5 = "+devicelistMD5);

                                                        // A contains() test on Note22 lets a single stored
                                                        // field hold both hashes.
                                                        if(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote22().contains(systemMD5) == true)
                                                            gGetNewSystem = false;
                                                        if(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote22().contains(devicelistMD5) == true)
                                                            gGetNewDevicelist = false;
                                                        if ((gGetNewSystem) || (gGetNewDevicelist)) {
                                                            gsf.RegisterRecord_UpdateMd5(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID(),
                                                                    gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID(),
                                                                    gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getSubID(),
                                                                    systemMD5,
                                                                    devicelistMD5,
                                                                    registerRecordsIndex);
                                                        }
                                                    }
                                                    catch (Exception e)
                                                    {
                                                        e.printStackTrace();
                                                    }
                                                }
                                                // Only the first array entry whose SubID is "1" is
                                                // used; the loop breaks after it, and it breaks even
                                                // when reading its fields fails.
                                                String dataString = jsonObject.getString("data");
                                                JSONArray array1 = new JSONArray(dataString);
                                                if (gsf.registerRecords == null)
                                                {
                                                    gsf.InitDB();
                                                }
                                                for (int i = 0; i < array1.length(); i++)
                                                {
                                                    JSONObject rtspqueryobject = (JSONObject) array1.get(i);
                                                    //get Designated and DisplayName
                                                    if (rtspqueryobject.getString("SubID").compareTo("1") == 0)
                                                    {
                                                        try
                                                        {
                                                            String Designated = rtspqueryobject.getString("Designated");
                                                            String DisplayName = rtspqueryobject.getString("DisplayName");
                                                            Logger.d("### Designated ###", "HTTP_Community_QueryMobileList_rtspdoor_CmdId  Designated  = " + Designated);
                                                            Logger.d("### Designated ###", "HTTP_Community_QueryMobileList_rtspdoor_CmdId   DisplayName = " + DisplayName);
                                                            // DesignatedRecord_Add returning true marks the
                                                            // designated list for a refresh elsewhere.
                                                            if (gsf.DesignatedRecord_Add(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID() + "_" +
                                                                    gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID() + "_" +
                                                                    gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getSubID(), Designated))
                                                            {
                                                                SplashActivity.SyncDesignatedtRefresh = true;
                                                            }
                                                            // With && binding tighter than ||, this is true when
                                                            // the stored Note21 is null, or when the trimmed new
                                                            // name is non-empty and differs from the stored
                                                            // trimmed name. A null Note21 is therefore written
                                                            // even with an empty DisplayName, becoming "".
                                                            if ((DisplayName.trim().length() != 0) && (gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote21() != null) && (DisplayName.trim().compareTo(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote21().trim()) != 0) || (gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote21() == null))
                                                            {
                                                                gsf.RegisterRecord_UpdateDisplayName(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID(),
                                                                        gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID(),
                                                                        gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getSubID(),
                                                                        DisplayName.trim());
                                                                SplashActivity.SyncDesignatedtRefresh = true;
                                                            }
                                                            else if ((DisplayName.trim().length() == 0) && (gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote21() != null) && (gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote21().trim().length() != 0))
                                                            {
                                                                gsf.RegisterRecord_UpdateDisplayName(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID(),
                                                                        gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID(),
                                                                        gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getSubID(),
                                                                        "");
                                                                SplashActivity.SyncDesignatedtRefresh = true;
                                                            }
                                                            break;
                                                        }
                                                        catch (JSONException e)
                                                        {
                                                            e.printStackTrace();
                                                            break;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                        catch (JSONException e)
                                        {
                                            e.printStackTrace();
                                        }
                                        break;
                                    }
                                }
                            }
                        }
                        // Event 0 reposts itself every 100 ms. The loop runs until the state gate
                        // drops a tick.
                        Message msg0 = new Message();
                        msg0.what = RtspDlockActivity_onTimer00SetEvent;
                        if(mRtspDlockActivityHandler != null)
                            mRtspDlockActivityHandler.sendMessageDelayed(msg0,100);
                        break;
                    }
                    case RtspDlockActivity_onTimer01SetEvent:
                    {
                        Logger.d(tag, "### RtspDlockActivity_onTimer01Set ### " + RtspDlockActivity_onTimer01SetEvent_count + " - " + bCheckTutk);
                        new SyslogClientx("Rtsp / RegisterService", gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID()+"_"+
                                gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID()+"_"+
                                gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getSubID(), "RtspDlockActivity_onTimer01SetEvent = Get_Tutk_Statu = " + (msgService_rtspdoor == null ? "null" : msgService_rtspdoor.Get_Tutk_Statu() + " / " + msgService_rtspdoor.Get_Pdv410xStatus()));
                        // While the message service is missing, the tick retries after one second
                        // without counting toward the five-tick minimum.
                        if (msgService_rtspdoor == null)
                        {
                            Message msg1 = new Message();
                            msg1.what = RtspDlockActivity_onTimer01SetEvent;
                            if(mRtspDlockActivityHandler != null)
                                mRtspDlockActivityHandler.sendMessageDelayed(msg1,1000);
                            break;
                        }
                        else
                        {
                            RtspDlockActivity_onTimer01SetEvent_count++;
                        }
                        //Check Tutk Enable
                        if(bCheckTutk == false)
                        {
                            // Latches bCheckTutk on the first tick that sees link status 1.
                            if (msgService_rtspdoor != null)
                            {
                                if (msgService_rtspdoor.Get_Tutk_Statu() == 1) {
                                    bCheckTutk = true;
                                }
                            }
                        }
                        if (msgService_rtspdoor != null)
                        {
                            // Example: the service appears on tick 1, reports 1 on tick 2, then
                            // reports 0. Lost-connection handling starts once the count reaches 5.
                            // Drops seen before the fifth counted tick, or before any status 1,
                            // are ignored.
                            if ((msgService_rtspdoor.Get_Tutk_Statu() != 1) &&
                                    (RtspDlockActivity_onTimer01SetEvent_count >= 5) &&
                                    (bCheckTutk == true) )
                            {
                                // Link loss uses the variant of ShowExitAppDialog that takes a
                                // message. That variant does not stop the player; onStop, run
                                // after finish, does so.
                                sExitReasion = "TUTK-LOST";
                                Effects.getInstance().playSound(2);
                                Logger.d(tag, "### RtspDlockActivity_onTimer01SetEvent ### Get_Tutk_Statu  = " + msgService_rtspdoor.Get_Tutk_Statu());
                                countDown.setVisibility(View.INVISIBLE);
                                if (progress_bar != null)
                                    progress_bar.setVisibility(View.GONE);
                                new SyslogClientx("Rtsp / RegisterService", gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID()+"_"+
                                        gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID()+"_"+
                                        gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getSubID(), getResources().getString(R.string.str_main_connection_lost));
                                ShowExitAppDialog(getResources().getString(R.string.str_main_connection_lost));
                                if (qrscan_tv1 != null)
                                    qrscan_tv1.setText(getResources().getString(R.string.str_main_connection_lost));
                                // Finishing is delayed one second so the dialog is seen. The break
                                // skips the status parse and the repost, ending this loop.
                                Message msg7 = new Message();
                                msg7.what = RtspDlockActivity_onTimer07SetEvent;
                                if(mRtspDlockActivityHandler != null)
                                    mRtspDlockActivityHandler.sendMessageDelayed(msg7, 1000);
                                break;
                            }
                        }
                        String Pdv410xStatus_String = "";
                        // Expects {"action":…,"data":{"Screen":…,"SipTalk":…,"DoorStat":…}}. An
                        // empty string skips the parse, and a missing key is caught, so the loop
                        // simply continues.
                        Pdv410xStatus_String = msgService_rtspdoor.Get_Pdv410xStatus();
                        if(Pdv410xStatus_String.length() != 0 )
                        {
                            try
                            {
                                // Create a new object Json
                                JSONObject jsonObj = new JSONObject(Pdv410xStatus_String);
                                String action = jsonObj.getString("action");
                                String dataString = jsonObj.getString("data");
                                JSONObject object2 = new JSONObject(dataString);
                                String Screen = "";
                                String SipTalk = "";
                                String DoorStat = "";
                                Screen = object2.getString("Screen");
                                SipTalk = object2.getString("SipTalk");
                                DoorStat = object2.getString("DoorStat");
                                Logger.e("Get_Pdv410xStatus(RTSP)", "###########################");
                                Logger.e("Get_Pdv410xStatus(RTSP)", "Screen = " + Screen);
                                Logger.e("Get_Pdv410xStatus(RTSP)", "SipTalk = " + SipTalk);
                                Logger.e("Get_Pdv410xStatus(RTSP)", "DoorStat = " + DoorStat);
                                Logger.e("Get_Pdv410xStatus(RTSP)", "###########################");
                                // DoorStat "0" shows the closed icon; any other value shows the
                                // open icon. Both start hidden in onCreate.
                                if(DoorStat.compareTo("0") == 0)
                                {
                                    RtspDoorClose.setVisibility(View.VISIBLE);
                                    RtspDoorOpen.setVisibility(View.INVISIBLE);
                                }
                                else
                                {
                                    RtspDoorClose.setVisibility(View.INVISIBLE);
                                    RtspDoorOpen.setVisibility(View.VISIBLE);
                                }
                                // Screen or SipTalk equal to "1" ends the session as IN-USED with
                                // a non-cancelable privacy message. This branch does not break, so
                                // event 1 is still reposted below until event 7 pauses the
                                // handler.
                                if (Screen.compareTo("1") == 0 || SipTalk.compareTo("1") == 0)
                                {
                                    sExitReasion = "IN-USED";
                                    countDown.setVisibility(View.INVISIBLE);
                                    if (progress_bar != null)
                                        progress_bar.setVisibility(View.GONE);
                                    progressDialog = new ProgressDialog(mContext);
                                    progressDialog.setMessage(getResources().getString(R.string.str_main_privacy));
                                    progressDialog.setCancelable(false);
                                    progressDialog.show();

                                    Message msg7 = new Message();
                                    msg7.what = RtspDlockActivity_onTimer07SetEvent;
                                    if(mRtspDlockActivityHandler != null)
                                        mRtspDlockActivityHandler.sendMessageDelayed(msg7, 1000);
                                }
                            }
                            catch (JSONException e)
                            {
                                e.printStackTrace();
                            }
                        }
                        Message msg1 = new Message();
                        msg1.what = RtspDlockActivity_onTimer01SetEvent;
                        // Reposts after 1000 ms, or after 100 ms when the debug timer constant is
                        // set.
                        if(mRtspDlockActivityHandler != null)
                            mRtspDlockActivityHandler.sendMessageDelayed(msg1, DEBUG_TIMER_EVENT?100:1000);//Seconds
                        break;
                    }
                    case RtspDlockActivity_onTimer02SetEvent:
                    {
                        // Trace: the receiver sets 30 and posts the first tick one second later.
                        // Ticks show 29, 28 … 0. The tick that finds 0 exits with TIMEOUT, about
                        // 31 seconds after the video first appears.
                        Logger.d(tag, "### RtspDlockActivity_onTimer02Set ### iCountDown = " + iCountDown);
                        new SyslogClientx("Rtsp / RegisterService", gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID()+"_"+
                                gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID()+"_"+
                                gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getSubID(), "RtspDlockActivity_onTimer02SetEvent "+iCountDown);
                        if(iCountDown == 0)
                        {
                            countDown.setVisibility(View.INVISIBLE);
                            if (progress_bar != null)
                                progress_bar.setVisibility(View.GONE);
                            sExitReasion = "TIMEOUT";
                            new SyslogClientx("Rtsp / RegisterService", gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID()+"_"+
                                    gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID()+"_"+
                                    gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getSubID(), sExitReasion);
                            ShowExitAppDialog();
                            Message msg7 = new Message();
                            msg7.what = RtspDlockActivity_onTimer07SetEvent;
                            if(mRtspDlockActivityHandler != null)
                                mRtspDlockActivityHandler.sendMessageDelayed(msg7, 1000);
                            break;
                        }
                        else
                        {
                            iCountDown--;
                            countDown.setText("  " +iCountDown);
                        }
                        Message msg2 = new Message();
                        msg2.what = RtspDlockActivity_onTimer02SetEvent;
                        if(mRtspDlockActivityHandler != null)
                            mRtspDlockActivityHandler.sendMessageDelayed(msg2,1000);
                        break;
                    }
                    // Automatic snapshot, posted 2 s after the first video frame appears for
                    // records whose ID is not "00000000". It runs on a new thread so JPEG and
                    // Base64 encoding stay off the handler thread.
                    case RtspDlockActivity_onTimer03SetEvent:
                    {
                        Logger.d(tag, "### RtspDlockActivity_onTimer03Set ###");
                        Runnable run = new Runnable() {
                            @Override
                            public void run()
                            {
                                // This local shadows the aCapture field, so the automatic snapshot
                                // never blocks or consumes a pending manual capture.
                                Bitmap aCapture = null;
                                aCapture = getBitmap();

                                if(aCapture != null)
                                {
                                    // Nothing is saved once an exit reason is set.
                                    if (sExitReasion.length() == 0)
                                    {
                                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                        aCapture.compress(Bitmap.CompressFormat.JPEG, 50, baos);
                                        byte[] byteArray = baos.toByteArray();
                                        if (byteArray != null)
                                        {
                                            Logger.d("####", "byteArray.length = " + byteArray.length);
                                        }
                                        try
                                        {
                                            if (gsf.registerRecords == null)
                                            {
                                                return;
                                            }
                                            // Saves only JPEGs larger than 8000 bytes at quality
                                            // 50. The Base64 text has all line breaks and spaces
                                            // removed and is keyed by CommunityID_ID_DeviceType.
                                            if (byteArray != null && byteArray.length > 8000)
                                            {
                                                gsf.IPCamPhotoRecord_Add(gsf.registerRecords.get(registerRecordsIndex).getCommunityID()+"_"+
                                                                gsf.registerRecords.get(registerRecordsIndex).getID()+"_"+
                                                                gsf.registerRecords.get(registerRecordsIndex).getDeviceType(),
                                                        Base64.encodeToString(byteArray, Base64.DEFAULT).replaceAll("\\R", "").replaceAll("\n", "").replaceAll(" ", ""),
                                                            "",
                                                            "",
                                                            "");
                                                // Asks other screens to refresh the device list and
                                                // clears ReRunQueryStates after a saved snapshot.
                                                NotifyDeviceListRefresh = true;
                                                ReRunQueryStates = false;
                                                new SyslogClientx("Rtsp / RegisterService", gsf.registerRecords.get(registerRecordsIndex).getCommunityID()+"_"+
                                                        gsf.registerRecords.get(registerRecordsIndex).getID()+"_"+
                                                        gsf.registerRecords.get(registerRecordsIndex).getSubID(), "Capture !!!");
                                            }
                                        }
                                        catch (Exception e)
                                        {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }
                        };
                        new Thread(run).start();
                        break;
                    }
                    case RtspDlockActivity_onTimer04SetEvent:
                    {
                        Logger.d(tag, "### RtspDlockActivity_onTimer04Set ###");
                        break;
                    }
                    case RtspDlockActivity_onTimer05SetEvent:
                    {
                        Logger.d(tag, "### RtspDlockActivity_onTimer05Set ###");
                        // Saves the manual capture on the handler thread and then clears the
                        // field, so the capture button accepts the next click.
                        if (aCapture != null)
                            storeImage(aCapture);
                        aCapture = null;
                        break;
                    }
                    case RtspDlockActivity_onTimer06SetEvent:
                    {

                        Logger.d(tag, "### RtspDlockActivity_onTimer06Set ###");
                        break;
                    }
                    case RtspDlockActivity_onTimer07SetEvent:
                    {
                        Logger.d(tag, "### RtspDlockActivity_onTimer07Set ###");
                        pdvp2pclient mP2pClient = ProxyService.mP2pClient;
                        // The push engine is closed only when TUTK_SHUTDOWN is set, and
                        // ClosePushEngin itself also requires PUSH_ENGIN_CLOSE.
                        if( TUTK_SHUTDOWN == true)
                        {
                            ClosePushEngin();
                        }

                        // Pausing before finish() makes the gate drop every later timer message,
                        // which ends the polling loops.
                        mRtspDlockActivityHandler_State = 2;//PAUSE
                        finish();
                        break;
                    }
                    case RtspDlockActivity_onTimer08SetEvent:
                    {
                        Logger.d(tag, "### RtspDlockActivity_onTimer08Set ###");
                        // Shows the privacy text as a 4-second toast.
                        CustomToast.showToast(mContext, getResources().getString(R.string.str_main_privacy), 4000);
                        break;
                    }
                    case RtspDlockActivity_onTimer09SetEvent:
                    {
                        Logger.d(tag, "### RtspDlockActivity_onTimer09Set ###");
                        break;
                    }
                    case RtspDlockActivity_onTimer0ASetEvent:
                    {
                        Logger.d(tag, "### RtspDlockActivity_onTimer0ASet ###");
                        break;
                    }
                    case RtspDlockActivity_onTimer0BSetEvent:
                    {
                        Logger.d(tag, "### RtspDlockActivity_onTimer0BSet ###");
                        break;
                    }
                    case RtspDlockActivity_onTimer0CSetEvent:
                    {
                        Logger.d(tag, "### RtspDlockActivity_onTimer0CSet ###");
                        break;
                    }
                    case RtspDlockActivity_onTimer0DSetEvent:
                    {
                        Logger.d(tag, "### RtspDlockActivity_onTimer0DSet ###");
                        break;
                    }
                    case RtspDlockActivity_onTimer0ESetEvent:
                    {
                        Logger.d(tag, "### RtspDlockActivity_onTimer0ESet ###");
                        break;
                    }
                    case RtspDlockActivity_onTimer0FSetEvent:
                    {
                        Logger.d(tag, "### RtspDlockActivity_onTimer0FSet ###");
                        break;
                    }
                }
            }
        };
    }
    //
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        //
        iCountDown = 31;
        // Per-session values are reset here so a new instance starts with a full countdown and no
        // exit reason.
        keepIP = g_ReegaServiceIP;
        sExitReasion = "";
        progressBarFlag = true;
        // Must run before the first registerRecords lookup below; every later read uses
        // registerRecordsIndex into this list.
        gsf.InitDB();
        // A device type containing "220_6_" makes the relay forward to port 554; any other type
        // uses port 5544.
        if (gsf.registerRecords.get(registerRecordsIndex).getDeviceType().contains("220_6_") == true)
        {
            rtspURL = "rtsp://127.0.0.1:55440/127.0.0.1:554/av1";
        }
        else
        {
            rtspURL = "rtsp://127.0.0.1:55440/127.0.0.1:5544/av1";
        }
        new SyslogClientx("Rtsp / RegisterService", gsf.registerRecords.get(registerRecordsIndex).getCommunityID() + "_" +
                gsf.registerRecords.get(registerRecordsIndex).getID() + "_" +
                gsf.registerRecords.get(registerRecordsIndex).getSubID(),
                rtspURL);
        Logger.e(tag, "############ RTSP ############");
        Logger.e(tag, "registerRecordsIndex = " + registerRecordsIndex);
        Logger.e(tag, "Community Name = " + gsf.registerRecords.get(registerRecordsIndex).getCommunityName());
        Logger.e(tag, "      Name = " + gsf.registerRecords.get(registerRecordsIndex).getDeviceName());
        Logger.e(tag, "   rtspURL = " + rtspURL);
        Logger.e(tag, "##################################");
        indoorID = gsf.registerRecords.get(registerRecordsIndex).getID();
        indoorSubID = gsf.registerRecords.get(registerRecordsIndex).getSubID();
        Logger.e(tag, "   indoorID = " + indoorID);
        Logger.e(tag, "   indoorSubID = " + indoorSubID);
        Logger.e(tag, "##################################");
        
        // Refreshes the stored token for the current community before streaming starts.
        gsf.RegisterRecord_UpdateToken(gsf.registerRecords.get(registerRecordsIndex).getCommunityID());
        //
        mContext = RtspDlockActivity.this;
        // Chooses software decoding when g_FFmpeg is 1; any other value writes false.
        if (g_FFmpeg == 1 ) {
            PreferenceManager.getDefaultSharedPreferences(mContext).edit().putBoolean(KEY_SW_CODEC, true).apply();
        }
        else
        {
            PreferenceManager.getDefaultSharedPreferences(mContext).edit().putBoolean(KEY_SW_CODEC, false).apply();
        }
        mReegaPref = getSharedPreferences("ReegaPrefs", Context.MODE_PRIVATE);
        // requestWindowFeature has to be called before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Keeps the screen on while the feed is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_rtsp_dlock);
        //
        RtspDoorBack = (Button) findViewById(R.id.RtspDoorBack);
        RtspDoorTitleName = (TextView) findViewById(R.id.RtspDoorTitleName);
        ipcamName = (TextView) findViewById(R.id.ipcamName);
        title_layout = (RelativeLayout) findViewById(R.id.title_layout);
        RtspDoorTitleName.setTypeface(Roboto_Light);
        RtspDoorTitleName.setText(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityName());
        ipcamName.setTypeface(Roboto_Light);
        if(SplashActivity.DEBUG)
        {
            // Debug builds append the tunnel type to the device name.
            ipcamName.setText(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getDeviceName()+" - "+pdvp2pclient.TunnelType);
        }
        else
        {
            ipcamName.setText(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getDeviceName());
        }
        RtspDoorBack.setVisibility(View.VISIBLE);
        // Back button: hides the indicators, records BACK and shows the exit dialog, which already
        // stops the player. The stop block below then normally finds mStreamRender null. Finish
        // follows one second later through event 7.
        RtspDoorBack.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Logger.e(tag," RtspDoorBack");
                countDown.setVisibility(View.INVISIBLE);
                if (progress_bar != null)
                    progress_bar.setVisibility(View.GONE);
                sExitReasion = "BACK";
                new SyslogClientx("Rtsp / RegisterService", gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID()+"_"+
                        gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID()+"_"+
                        gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getSubID(), sExitReasion);
                ShowExitAppDialog();
                //
                if (mStreamRender != null)
                {
                    mStreamRender.stop();
                    new SyslogClientx("Rtsp / RegisterService", gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID()+"_"+
                            gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID()+"_"+
                            gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getSubID(), "stop()");
                    try
                    {
                        Thread.sleep(iExitTimeOut);
                    }
                    catch (InterruptedException e)
                    {
                        e.printStackTrace();
                    }
                    mStreamRender = null;
                }
                //
                Message msg7 = new Message();
                msg7.what = RtspDlockActivity_onTimer07SetEvent;
                if(mRtspDlockActivityHandler != null)
                    mRtspDlockActivityHandler.sendMessageDelayed(msg7, 1000);
            }
        });
        // Both door icons stay hidden until event 1 reads a DoorStat.
        RtspDoorClose = (Button) findViewById(R.id.RtspDoorClose);
        RtspDoorOpen = (Button) findViewById(R.id.RtspDoorOpen);
        RtspDoorClose.setVisibility(View.INVISIBLE);
        RtspDoorOpen.setVisibility(View.INVISIBLE);
        //
        debug_text = (TextView) findViewById(R.id.debug_text);
        if (debug_text != null)
        {
            debug_text.setTypeface(Roboto_Light);
        }
        if(SplashActivity.DEBUG)
        {
            if(debug_text != null)
            {
                // Debug builds show the three server addresses in use.
                String sIP = "M: " + g_ReegaServiceIP + "\nP: " +g_PortGoIP + "\nT: " + g_TutkIP;
                debug_text.setText(sIP);
            }
        }
        else
        {
            if(debug_text != null)
                debug_text.setText("");
        }
        //

        no_ipcam = (ImageView) findViewById(R.id.no_ipcam);
        progress_bar = (ProgressBar) findViewById(R.id.progress);
        mResultReceiver = new ResultReceiver(new Handler())
        {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData)
            {
                super.onReceiveResult(resultCode, resultData);
                // First frame shown: hide the no-camera image and progress bar, reveal capture and
                // cut-off, then decide whether the unlock button appears.
                if (resultCode == EasyPlayerClient.RESULT_VIDEO_DISPLAYED)
                {
                    Logger.e("mResultReceiver", "RESULT_VIDEO_DISPLAYED");
                    new SyslogClientx("Rtsp / RegisterService", gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID()+"_"+
                            gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID()+"_"+
                            gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getSubID(), "EasyPlayerClient.RESULT_VIDEO_DISPLAYED");

                    if (resultData != null) {
                        int v = resultData.getInt("video-decode-type", 0);
                        // Logs one label when video-decode-type is 0 and the other for any other
                        // value.
                        Logger.i("mResultReceiver", "视频解码方式:" + (v == 0 ? "软解码" : "硬解码"));
                        new SyslogClientx("Rtsp / RegisterService", gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID()+"_"+
                                gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID()+"_"+
                                gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getSubID(), (v == 0 ? "软解码" : "硬解码"));
                    }
                    no_ipcam.setVisibility(View.INVISIBLE);
                    progress_bar.setVisibility(View.GONE);
                    capture.setVisibility(View.VISIBLE);
                    cutoff.setVisibility(View.VISIBLE);
                    // The unlock rule applies only outside community IDs starting 88692 or 88693,
                    // for SubID other than "1". Then RtspDlock_QueryMobileList must be empty or
                    // contain "UnLock". Every other branch simply shows the button.
                    if (!(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID().substring(0, 5).compareTo("88692") == 0 ||
                            gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID().substring(0, 5).compareTo("88693") == 0))
                    {
                        if( (gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getSubID().compareTo("1") != 0) &&
                            ((RtspDlock_QueryMobileList.length() == 0) || (RtspDlock_QueryMobileList.contains("UnLock"))))
                        {
                            if(RtspDlock_QueryMobileList.length() != 0)
                            {
                                try
                                {
                                    // Only the entry with SubID "1" counts: UnLock empty or "1"
                                    // shows the button, and any other value hides it and plays
                                    // sound 1. If success is false or no such entry exists, the
                                    // button keeps the hidden state set in onCreate.
                                    JSONObject jsonObject = new JSONObject(RtspDlock_QueryMobileList);
                                    if (jsonObject.getBoolean("success"))
                                    {
                                        String dataString = jsonObject.getString("data");
                                        JSONArray array = new JSONArray(dataString);
                                        for (int i = 0; i < array.length(); i++)
                                        {
                                            JSONObject rtspqueryobject = (JSONObject) array.get(i);
                                            //get UnLock
                                            if (rtspqueryobject.getString("SubID").compareTo("1") == 0)
                                            {
                                                try
                                                {
                                                    String UnLock = rtspqueryobject.getString("UnLock");
                                                    Logger.d("### QueryMobileList ###", "UnLock = " + UnLock.trim());
                                                    Logger.e("### QueryMobileList ###", "=======================================");
                                                    if ((UnLock.trim().length() == 0) || (UnLock.trim().compareTo("1") == 0))
                                                    {
                                                        unlock_btn.setVisibility(View.VISIBLE);
                                                    }
                                                    else
                                                    {
                                                        Effects.getInstance().playSound(1);
                                                        unlock_btn.setVisibility(View.INVISIBLE);
                                                    }
                                                }
                                                catch (JSONException e)
                                                {
                                                    e.printStackTrace();
                                                    unlock_btn.setVisibility(View.VISIBLE);
                                                }
                                            }
                                        }
                                    }
                                }
                                catch (JSONException e)
                                {
                                    e.printStackTrace();
                                    unlock_btn.setVisibility(View.VISIBLE);
                                }
                            } else {
                                unlock_btn.setVisibility(View.VISIBLE);
                            }
                        } else {
                            unlock_btn.setVisibility(View.VISIBLE);
                        }
                    } else {
                        unlock_btn.setVisibility(View.VISIBLE);
                    }
                    // The confirm step always restarts hidden, so a new frame result cancels a
                    // half-done unlock.
                    confirm_unlock_btn.setVisibility(View.INVISIBLE);
                    countDown.setVisibility(View.VISIBLE);
                    // Only the first display starts the countdown, because iCountDown is 31 only
                    // before any tick.
                    if( iCountDown == 31 )
                    {
                        iCountDown = 30;
                        countDown.setText("  " +iCountDown);
                        Message msg2 = new Message();//for CountDown Function
                        msg2.what = RtspDlockActivity_onTimer02SetEvent;
                        if(mRtspDlockActivityHandler != null)
                            mRtspDlockActivityHandler.sendMessageDelayed(msg2,1000);
                    }
                    progressBarFlag = false;
                    //Capture A Picture
                    if (gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID().compareTo("00000000") != 0)
                    {
                        Message msg3 = new Message();//Capture A Picture
                        msg3.what = RtspDlockActivity_onTimer03SetEvent;
                        if(mRtspDlockActivityHandler != null)
                            mRtspDlockActivityHandler.sendMessageDelayed(msg3,2000);
                    }
                }
                else if (resultCode == EasyPlayerClient.RESULT_VIDEO_SIZE)
                {
                    Logger.e("mResultReceiver", "RESULT_VIDEO_SIZE");
                    int width = resultData.getInt("extra-video-width");
                    int height = resultData.getInt("extra-video-height");
                    new SyslogClientx("Rtsp / RegisterService", gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID()+"_"+
                            gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID()+"_"+
                            gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getSubID(),
                            "EasyPlayerClient.RESULT_VIDEO_SIZE ( mWidth = " + width + ", mHeight = " + height + ")");
                    Logger.e("mResultReceiver", "RESULT_VIDEO_SIZE ( mWidth = " + width + ", mHeight = " + height + ")");
                    Logger.e("mResultReceiver", "RESULT_VIDEO_SIZE ( mWidth = " + width + ", mHeight = " + height + ")");
                    Logger.e("mResultReceiver", "RESULT_VIDEO_SIZE ( mWidth = " + width + ", mHeight = " + height + ")");
                    Logger.e("mResultReceiver", "RESULT_VIDEO_SIZE ( mWidth = " + width + ", mHeight = " + height + ")");
                    Logger.e("mResultReceiver", "RESULT_VIDEO_SIZE ( mWidth = " + width + ", mHeight = " + height + ")");
                    // Letterbox fit. Example: 1280×720 video (ratio 1.778) on a 1080×1920 area
                    // (0.5625): the video is wider, so width stays 1080 and height is 607. The
                    // view is moved to y = (1920 − 607) / 2 = 656, with x = 0.
                    float ratio = (float) width / height;
                    int screenWidth = mSurfaceView.getWidth();
                    int screenHeight = mSurfaceView.getHeight();

                    // The size from onSurfaceTextureAvailable is preferred because setLayoutParams
                    // below shrinks the view. A second size result therefore still fits against
                    // the full original area.
                    if( org_width != 0 || org_height != 0)
                    {
                        screenWidth = org_width;
                        screenHeight = org_height;
                    }
                    float screenRatio = (float) screenWidth / screenHeight;

                    ViewGroup.LayoutParams lp = mSurfaceView.getLayoutParams();
                    if (ratio > screenRatio)
                    {
                        lp.width = screenWidth;
                        lp.height = (int) (screenWidth / ratio);
                    }
                    else
                    {
                        lp.width = (int) (ratio * screenHeight);
                        lp.height = screenHeight;
                    }
                    Logger.e("mResultReceiver", "screenWidth = " + screenWidth);
                    Logger.e("mResultReceiver", "screenHeight = " + screenHeight);
                    Logger.e("mResultReceiver", "lp.width = " + lp.width);
                    Logger.e("mResultReceiver", "lp.height = " + lp.height);
                    Logger.e("mResultReceiver", "(screenWidth-lp.width)/2 = " + (screenWidth-lp.width)/2);
                    Logger.e("mResultReceiver", "(screenHeight-lp.height)/2 = " + (screenHeight-lp.height)/2);
                    mSurfaceView.setX((screenWidth-lp.width)/2);
                    mSurfaceView.setY((screenHeight-lp.height)/2);
                    mSurfaceView.setLayoutParams(lp);
                    // A valid size clears the shared camera-error flag that the failure results
                    // below set.
                    IPCAMerror = false;
                }
                else if (resultCode == EasyPlayerClient.RESULT_TIMEOUT)
                {
                    Logger.e("mResultReceiver", "RESULT_TIMEOUT");
                    new SyslogClientx("Rtsp / RegisterService", gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID()+"_"+
                            gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID()+"_"+
                            gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getSubID(), "EasyPlayerClient.RESULT_TIMEOUT");
                    // A timeout shows the no-camera image and sets the shared error flag, but
                    // schedules no exit. The user leaves through back, cut-off or screen-off, or
                    // through link loss or in-use status.
                    no_ipcam.setVisibility(View.VISIBLE);
                    IPCAMerror = true;
                    progress_bar.setVisibility(View.GONE);
                    countDown.setVisibility(View.INVISIBLE);
                    progressBarFlag = false;
                }
                else if (resultCode == EasyPlayerClient.RESULT_UNSUPPORTED_AUDIO) {
                    new SyslogClientx("Rtsp / RegisterService", gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID()+"_"+
                            gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID()+"_"+
                            gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getSubID(), "EasyPlayerClient.RESULT_UNSUPPORTED_AUDIO");
                    Logger.e("mResultReceiver", "RESULT_UNSUPPORTED_AUDIO");
                    no_ipcam.setVisibility(View.VISIBLE);
                    IPCAMerror = true;
                    progress_bar.setVisibility(View.GONE);
                    countDown.setVisibility(View.INVISIBLE);
                    progressBarFlag = false;
                }
                else if (resultCode == EasyPlayerClient.RESULT_UNSUPPORTED_VIDEO) {
                    new SyslogClientx("Rtsp / RegisterService", gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID()+"_"+
                            gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID()+"_"+
                            gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getSubID(), "EasyPlayerClient.RESULT_UNSUPPORTED_VIDEO");
                    Logger.e("mResultReceiver", "RESULT_UNSUPPORTED_VIDEO");
                    no_ipcam.setVisibility(View.VISIBLE);
                    IPCAMerror = true;
                    progress_bar.setVisibility(View.GONE);
                    countDown.setVisibility(View.INVISIBLE);
                    progressBarFlag = false;
                }
                else if (resultCode == EasyPlayerClient.RESULT_EVENT)
                {
                    Logger.e("mResultReceiver", "RESULT_EVENT");
                    new SyslogClientx("Rtsp / RegisterService", gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID()+"_"+
                            gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID()+"_"+
                            gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getSubID(), "EasyPlayerClient.RESULT_EVENT");
                    // Generic player events are only logged.
                    String event = resultData.getString("event-msg");
                    Logger.i("EVENT", event);
                }
                else
                {
                    Logger.e("mResultReceiver", "resultCode = " + resultCode);
                }
            }
        };
        mSurfaceView = (ZoomableTextureView) findViewById(R.id.surface_view);
        mSurfaceView.setOpaque(true);
        // Playback starts only when the texture becomes available, in onSurfaceTextureAvailable.
        mSurfaceView.setSurfaceTextureListener(this);
        no_ipcam.setVisibility(View.INVISIBLE);
        progress_bar.setVisibility(View.VISIBLE);
        progressBarFlag = true;
        screenOffReceiver = new ScreenReceiver();
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        // Registered at runtime on mContext; onDestroy unregisters it through the same context.
        mContext.registerReceiver(screenOffReceiver, filter);
        {
            capture = (Button) findViewById(R.id.capture);
            if(capture != null) {
                capture.setVisibility(View.INVISIBLE);

                capture.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // The grab runs on a new thread. A successful bitmap is handed to event 5
                        // with a 1 ms delay so the file is written on the handler thread. A null
                        // grab leaves aCapture null, so the next click tries again.
                        if (aCapture == null)
                        {
                            Runnable run = new Runnable() {
                                @Override
                                public void run()
                                {
                                    aCapture = getBitmap();
                                    if (aCapture != null)
                                    {
                                        Message msg5 = new Message();
                                        msg5.what = RtspDlockActivity_onTimer05SetEvent;
                                        if (mRtspDlockActivityHandler != null)
                                            mRtspDlockActivityHandler.sendMessageDelayed(msg5, 1);
                                    }
                                }
                            };
                            new Thread( run ).start();
                        }
                    }
                });
            }
        }
        interconn_dummy = (ImageView) findViewById(R.id.interconn_dummy);
        interconn_dummy.setVisibility(View.INVISIBLE);
        handsfreeButton = (Button) findViewById(R.id.handsfreeButton);
        handsfreeButton.setVisibility(View.INVISIBLE);
        muteButton = (Button) findViewById(R.id.muteButton);
        muteButton.setVisibility(View.INVISIBLE);
        {
            cutoff = (Button) findViewById(R.id.cutoff);
            if(cutoff != null) {
                cutoff.setVisibility(View.VISIBLE);
                // Cut-off runs the same exit sequence as the back button, with reason CUT-OFF.
                cutoff.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        Logger.e(tag," cutoff");
                        countDown.setVisibility(View.INVISIBLE);
                        if (progress_bar != null)
                            progress_bar.setVisibility(View.GONE);
                        sExitReasion = "CUT-OFF";
                        new SyslogClientx("Rtsp / RegisterService", gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID()+"_"+
                                gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID()+"_"+
                                gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getSubID(), sExitReasion);
                        ShowExitAppDialog();
                        //
                        if (mStreamRender != null)
                        {
                            mStreamRender.stop();
                            new SyslogClientx("Rtsp / RegisterService", gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID()+"_"+
                                    gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID()+"_"+
                                    gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getSubID(), "stop()");
                            try
                            {
                                Thread.sleep(iExitTimeOut);
                            }
                            catch (InterruptedException e)
                            {
                                e.printStackTrace();
                            }
                            mStreamRender = null;
                        }
                        //
                        Message msg7 = new Message();
                        msg7.what = RtspDlockActivity_onTimer07SetEvent;
                        if(mRtspDlockActivityHandler != null)
                            mRtspDlockActivityHandler.sendMessageDelayed(msg7, 1000);
                    }
                });
            }
        }
        countDown = (TextView) findViewById(R.id.countDown);
        if( countDown != null ) {
            countDown.setVisibility(View.INVISIBLE);
            countDown.setTypeface(Roboto_Light);
            countDown.setText("");
        }
        unlock_btn = (Button) findViewById(R.id.unlock_btn);
        unlock_btn.setTypeface(Roboto_Light);
        if(unlock_btn != null) {
            unlock_btn.setVisibility(View.INVISIBLE);
            // Two-step unlock: the first tap only swaps in the confirm button, and the command is
            // sent only from the confirm button.
            unlock_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    unlock_btn.setVisibility(View.INVISIBLE);
                    confirm_unlock_btn.setVisibility(View.VISIBLE);
                }
            });
        }
        confirm_unlock_btn = (Button) findViewById(R.id.confirm_unlock_btn);
        confirm_unlock_btn.setTypeface(Roboto_Light);
        if(confirm_unlock_btn != null) {
            confirm_unlock_btn.setVisibility(View.INVISIBLE);
            confirm_unlock_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    unlock_btn.setVisibility(View.VISIBLE);
                    confirm_unlock_btn.setVisibility(View.INVISIBLE);
                    CustomToastX.showToast(RtspDlockActivity.this, getResources().getString(R.string.str_imcoming_opendoor), 4000);

                    String devicetype = "";
                    String voice_cmd = "";
                    // Example: indoorID "12345678" and subID "2" give
                    // {"action":"openDoor","data":{"time":"5","indoorID":"12345678","indoorSubID":"2"}}.
                    // The command is sent only when the message service exists.
                    devicetype = "{\"action\":\"openDoor\",\"data\":{\"time\":\"5\",\"indoorID\":\"" + indoorID + "\","  + "\"indoorSubID\":\"" + indoorSubID + "\"}}";
                    voice_cmd = (String) devicetype;
                    if (msgService_rtspdoor != null)
                    {
                        msgService_rtspdoor.Send_Pdv4100_Cmd(voice_cmd);
                        Logger.d("###", voice_cmd);
                    }
                    if (msgService_rtspdoor != null)
                    {
                        Logger.i(tag, "TUTK link stat : " + msgService_rtspdoor.Get_Tutk_Statu());
                    }
                }
            });
        }
        // Runs after setContentView because it needs title_layout and the content root.
        changeStatusBarColor();
        mRtspDlockActivityHandler_State = 1;
        //
        Message msg = new Message();
        // Starts the event-0 reply polling 100 ms after creation.
        msg.what = RtspDlockActivity_onTimer00SetEvent;
        if(mRtspDlockActivityHandler != null)
            mRtspDlockActivityHandler.sendMessageDelayed(msg,100);
        //
        if (gGetNewSystem)
        {
            // System info is fetched first when needed. The device list is requested here only
            // when system info is not needed, because the 857 reply chains it otherwise.
            httpCommunityBridge.SendHttpCommunityBridgeMsg(857, "GetSystem", "http://127.0.0.1:8001/cloud/getSystem?");
        }
        else if (gGetNewDevicelist)
        {
            httpCommunityBridge.SendHttpCommunityBridgeMsg(860, "GetDeviceList", "http://127.0.0.1:8001/cloud/getDeviceList?");
        }
        //
        Message msg1 = new Message();
        // Starts the event-1 status polling 100 ms after creation.
        msg1.what = RtspDlockActivity_onTimer01SetEvent;
        if(mRtspDlockActivityHandler != null)
            mRtspDlockActivityHandler.sendMessageDelayed(msg1,100);
    }
    //
    private void ShowOpendoorDialog()
    {
        // Only one open-door dialog exists at a time: an older one is dismissed first. The first
        // button just closes the dialog, and the second also sends openDoor with only the time
        // field.
        if (opendoorDialog != null) {
            opendoorDialog.dismiss();
            opendoorDialog = null;
        }
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.activity_callin_opendoor, (ViewGroup) findViewById(R.id.callin_opendoor_dialog));
        TextView text0 = (TextView) layout.findViewById(R.id.callin_opendoor_text0);
        text0.setText("\n\n Unlock Door Station ? \n\n");
        Button btn1 = (Button) layout.findViewById(R.id.callin_opendoor_btn1);
        Button btn2 = (Button) layout.findViewById(R.id.callin_opendoor_btn2);
        btn1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (opendoorDialog != null) {
                    opendoorDialog.dismiss();
                    opendoorDialog = null;
                }
            }
        });
        btn2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (opendoorDialog != null) {
                    opendoorDialog.dismiss();
                    opendoorDialog = null;
                }
                if (msgService_rtspdoor != null)
                {
                    msgService_rtspdoor.Send_Pdv4100_Cmd("{\"action\":\"openDoor\",\"data\":{\"time\":\"5\"}}");
                    Logger.d("###", "{\"action\":\"openDoor\",\"data\":{\"time\":\"5\"}}");
                }
                if (msgService_rtspdoor != null)
                {
                    Logger.i(tag, "TUTK link stat : " + msgService_rtspdoor.Get_Tutk_Statu());
                }

            }
        });
        text0.setTypeface(Roboto_Light);
        btn1.setTypeface(Roboto_Light);
        btn2.setTypeface(Roboto_Light);
        //
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(null);
        builder.setView(layout);
        builder.setCancelable(false);
        opendoorDialog = builder.create();
        opendoorDialog.show();
    }
    /**
     * Writes the bitmap to the path chosen by getOutputMediaFile. The method returns true only
     * when the write and close succeed, and a file-open or I/O failure is logged and returns
     * false.
     */
    private boolean storeImage(Bitmap bitmap)
    {
        pictureFile = null;
        pictureFile = getOutputMediaFile();
        if (pictureFile == null){
            Logger.d(tag, "Error creating media file, check storage permissions: ");
            return false;
        }

        try {
            FileOutputStream fos = new FileOutputStream(pictureFile);
            // The quality argument has no effect for PNG, which Android documents as a lossless
            // format.
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);
            fos.close();
            return true;
        } catch (FileNotFoundException e) {
            Logger.d(tag, "File not found: " + e.getMessage());
        } catch (IOException e) {
            Logger.d(tag, "Error accessing file: " + e.getMessage());
        }
        return false;
    }
    /**
     * Builds the snapshot path from community name, device name and a seconds-resolution
     * timestamp. It also shows the name as a toast and logs an intercom record of type 1 pointing
     * at the path. Two captures in the same second get the same name.
     */
    private File getOutputMediaFile()
    {
        mediaFile = null;
        if (gsf.registerRecords == null)
        {
            gsf.InitDB();
        }
        Date dNow = new Date();
        long ltime = dNow.getTime();
        SimpleDateFormat ft = new SimpleDateFormat("yyyyMMdd_HHmmss");
        String dateandtime = ft.format(ltime);
        // Legacy storage uses the root of external storage; otherwise the public DCIM folder is
        // used, with the same subfolder in both cases.
        if (isExternalStorageLegacy)
        {
            mImageName = Environment.getExternalStorageDirectory().toString()+"/Renova/"+
                    gsf.registerRecords.get(registerRecordsIndex).getCommunityName() + "-" + gsf.registerRecords.get(registerRecordsIndex).getDeviceName() + "_" + dateandtime + ".jpg";
        }
        else
        {
            mImageName = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath()+"/Renova/"+
                    gsf.registerRecords.get(registerRecordsIndex).getCommunityName() + "-" + gsf.registerRecords.get(registerRecordsIndex).getDeviceName() + "_" + dateandtime + ".jpg";
        }

        CustomToast.showToast(RtspDlockActivity.this, gsf.registerRecords.get(registerRecordsIndex).getCommunityName() + "-" +
                gsf.registerRecords.get(registerRecordsIndex).getDeviceName() + "_" + dateandtime + ".jpg", 4000);

        if(gsf != null) {
            if (gsf.registerRecords == null) {
                gsf.InitDB();
            }
            gsf.IntercomRecord_Add(gsf.registerRecords.get(registerRecordsIndex).getCommunityID(),
                    gsf.registerRecords.get(registerRecordsIndex).getCommunityName(),
                    gsf.registerRecords.get(registerRecordsIndex).getUID(),
                    gsf.registerRecords.get(registerRecordsIndex).getID(),
                    gsf.registerRecords.get(registerRecordsIndex).getSubID(),
                    gsf.registerRecords.get(registerRecordsIndex).getGwType(),
                    1,
                    gsf.registerRecords.get(registerRecordsIndex).getDeviceType(),
                    gsf.registerRecords.get(registerRecordsIndex).getDeviceName(),
                    gsf.registerRecords.get(registerRecordsIndex).getLocationName(),
                    gsf.registerRecords.get(registerRecordsIndex).getUserName(),
                    mImageName,
                    gsf.registerRecords.get(registerRecordsIndex).getLoginInfo());
        }
        // The folder is not created here. If it is missing, FileOutputStream in storeImage throws
        // FileNotFoundException and storeImage returns false.
        mediaFile = new File(mImageName);
        return mediaFile;
    }
    public Bitmap getBitmap()
    {
        // Returns null when the view is gone or getBitmap throws. The exception is swallowed, so
        // callers only test for null.
        Bitmap bitmap = null;
        try
        {
            if (mSurfaceView == null)
            {
                return null;
            }
            else
            {
                bitmap = mSurfaceView.getBitmap();
            }
        }
        catch (Exception e)
        {
            bitmap = null;
        }
        return bitmap;
    }
    @Override
    public void onStart()
    {
        Logger.e(tag, "onStart()");
        super.onStart();
    }
    @Override
    public void onRestart()
    {
        Logger.e(tag, "onRestart()");
        super.onRestart();
    }
    @Override
    public void onResume()
    {
        //
        Logger.e(tag, "onResume()");
        super.onResume();
    }
    @Override
    public void onPause()
    {
        //
        Logger.e(tag, "onPause()");
        super.onPause();
        // Closes the database whenever the activity pauses. The fields copied in onCreate, such as
        // indoorID and indoorSubID, stay usable afterwards.
        gsf.DbClose();
    }
    @Override
    public void onStop()
    {
        Logger.e(tag, "onStop()");
        // Same stop-sleep-null sequence as the exit paths, for stops that happen without one of
        // them.
        if (mStreamRender != null)
        {
            mStreamRender.stop();
            new SyslogClientx("Rtsp / RegisterService", gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID()+"_"+
                    gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID()+"_"+
                    gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getSubID(), "stop()");
            try
            {
                Thread.sleep(iExitTimeOut);
            }
            catch (InterruptedException e)
            {
                e.printStackTrace();
            }
            mStreamRender = null;
        }
        super.onStop();

        // The block above leaves mStreamRender null in every case, so a stopped activity always
        // pauses its handler and finishes.
        if (mStreamRender == null)
        {
            if (TUTK_SHUTDOWN)
            {
                ClosePushEngin();
            }
            mRtspDlockActivityHandler_State = 2;//PAUSE
            finish();
        }
    }
    @Override
    public void onDestroy()
    {
        Logger.e(tag, "onDestroy()");
        // Repeats the stop in case onStop did not run it, then dismisses any dialog still shown to
        // avoid leaking its window.
        if (mStreamRender != null)
        {
            mStreamRender.stop();
            new SyslogClientx("Rtsp / RegisterService", gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID()+"_"+
                    gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID()+"_"+
                    gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getSubID(), "stop()");
            try
            {
                Thread.sleep(iExitTimeOut);
            }
            catch (InterruptedException e)
            {
                e.printStackTrace();
            }
            mStreamRender = null;
        }
        super.onDestroy();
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
        if( mResultReceiver != null) {
            mResultReceiver = null;
        }
        if( mSurfaceView != null) {
            mSurfaceView = null;
        }
        //
        try {
            if (screenOffReceiver != null) {
                mContext.unregisterReceiver(screenOffReceiver);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // Setting state 0 makes handleMessage discard anything delivered after this point.
        if (mRtspDlockActivityHandler != null) {
            mRtspDlockActivityHandler.removeCallbacksAndMessages(this);
            mRtspDlockActivityHandler = null;
            mRtspDlockActivityHandler_State = 0;//NULL
        }
        Logger.e("Activity Destroyed", "#################################");
        Logger.e("Activity Destroyed", "#################################");
        Logger.e("Activity Destroyed", "#################################");
    }
    GlobalShareFunction getGSF()
    {
        // Package-private accessors that expose this instance's helper and bridges.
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
        // The back key runs the same exit sequence as the back button with reason KEY-EXIT. It
        // returns before the superclass handler runs, so the finish comes from event 7 one second
        // later.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            countDown.setVisibility(View.INVISIBLE);
            if (progress_bar != null)
                progress_bar.setVisibility(View.GONE);
            sExitReasion = "KEY-EXIT";
            new SyslogClientx("Rtsp / RegisterService", gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID()+"_"+
                    gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID()+"_"+
                    gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getSubID(), sExitReasion);
            ShowExitAppDialog();
            if (mStreamRender != null)
            {
                mStreamRender.stop();
                new SyslogClientx("Rtsp / RegisterService", gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID()+"_"+
                        gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID()+"_"+
                        gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getSubID(), "stop()");
                try
                {
                    Thread.sleep(iExitTimeOut);
                }
                catch (InterruptedException e)
                {
                    e.printStackTrace();
                }
                mStreamRender = null;
            }
            Message msg7 = new Message();
            msg7.what = RtspDlockActivity_onTimer07SetEvent;
            if(mRtspDlockActivityHandler != null)
                mRtspDlockActivityHandler.sendMessageDelayed(msg7, 1000);
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * Integers are stored as strings. A missing key reads as "0", and text that is not a number is
     * logged and yields 0; "abc" returns 0, "42" returns 42.
     */
    public static int GetIntReegaPref(String key) {
        int mStatusReturn = 0;
        try
        {
            mStatusReturn = Integer.valueOf(mReegaPref.getString(key, "0"));
        }
        catch (Exception e)
        {
            Logger.e("GetIntReegaPref", e.toString());
        }
        return mStatusReturn;
    }
    /**
     * Stores the int as its decimal string; commit() writes synchronously before returning.
     */
    public static void SetIntReegaPref(String key, int state) {
        SharedPreferences.Editor editor = mReegaPref.edit();
        editor.putString(key, state + "");
        editor.commit();
    }
    /**
     * Thin wrappers over mReegaPref; both need onCreate to have set it.
     */
    public static String GetStringReegaPref(String key, String DefaultValue) {
        return mReegaPref.getString(key, DefaultValue);
    }
    public static void SetStringReegaPref(String key, String state) {
        SharedPreferences.Editor editor = mReegaPref.edit();
        editor.putString(key, state);
        editor.commit();
    }
    //-----------------------------
    //Video SurfaceTextureListener
    //-----------------------------
    protected void startRending(SurfaceTexture surface)
    {
        // Creates the player on the just-available texture, with mResultReceiver receiving its
        // results. Its start call receives rtspURL and a recording folder chosen like the snapshot
        // folder.
        mStreamRender = new EasyPlayerClient(RtspDlockActivity.this, EasyPlayerKey, new Surface(surface), mResultReceiver);
        if (isExternalStorageLegacy)
        {
            mStreamRender.start(rtspURL,
                    2,
                    1,
                    3,
                    "", "",
                    Environment.getExternalStorageDirectory().toString()+"/Renova/");
        }
        else
        {
            mStreamRender.start(rtspURL,
                    2,
                    1,
                    3,
                    "", "",
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath()+"/Renova/");
        }
        new SyslogClientx("Rtsp / RegisterService", gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID()+"_"+
                gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID()+"_"+
                gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getSubID(), "start()");
    }
    /**
     * Texture size captured when the surface first became available; 0 until then, in which case
     * RESULT_VIDEO_SIZE uses the view's current size.
     */
    int org_width = 0;
    int org_height = 0;
    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int arg1, int arg2)
    {
        new SyslogClientx("Rtsp / RegisterService", gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID()+"_"+
                gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID()+"_"+
                gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getSubID(), "startRending()");
        // The player is started before the original size is recorded. A size result is handled
        // later on the main thread, after this method has returned.
        startRending(surface);
        Logger.e("onSurTextureAvailable", "arg1 = " + arg1);
        Logger.e("onSurTextureAvailable", "arg2 = " + arg2);
        org_width = arg1;
        org_height = arg2;
    }
    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }
    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface)
    {
        // Stops playback when the texture goes away. Returning true lets the TextureView release
        // the SurfaceTexture.
        if (mStreamRender != null)
        {
            mStreamRender.stop();
            new SyslogClientx("Rtsp / RegisterService", gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID()+"_"+
                    gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID()+"_"+
                    gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getSubID(), "stop()");
            try
            {
                Thread.sleep(iExitTimeOut);
            }
            catch (InterruptedException e)
            {
                e.printStackTrace();
            }
            mStreamRender = null;
        }
        return true;
    }
    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }
    //---------------------
    //Receiver
    //---------------------
    public class ScreenReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            // Screen-off runs the same exit sequence as cut-off, with reason SCREEN-OFF.
            if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF))
            {
                Logger.d("", "-----------------------");
                Logger.d("", "-  ACTION_SCREEN_OFF  -");
                Logger.d("", "-----------------------");
                countDown.setVisibility(View.INVISIBLE);
                if (progress_bar != null)
                    progress_bar.setVisibility(View.GONE);
                sExitReasion = "SCREEN-OFF";
                new SyslogClientx("Rtsp / RegisterService", gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID()+"_"+
                        gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID()+"_"+
                        gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getSubID(), sExitReasion);
                ShowExitAppDialog();

                if (mStreamRender != null)
                {
                    mStreamRender.stop();
                    new SyslogClientx("Rtsp / RegisterService", gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID()+"_"+
                            gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID()+"_"+
                            gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getSubID(), "stop()");
                    try
                    {
                        Thread.sleep(iExitTimeOut);
                    }
                    catch (InterruptedException e)
                    {
                        e.printStackTrace();
                    }
                    mStreamRender = null;
                }
                Message msg7 = new Message();
                msg7.what = RtspDlockActivity_onTimer07SetEvent;
                if(mRtspDlockActivityHandler != null)
                    mRtspDlockActivityHandler.sendMessageDelayed(msg7, 1000);
            }
        }
    }
    //Status bar depend on green top bar
    private void changeStatusBarColor() {
        // android 4.4
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // On KitKat the status bar is only made translucent.
            setTranslucentStatus(true);
        }
        // On Lollipop and later the window draws its own bar background, with translucency cleared
        // and layout extended behind the system bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            Window window = getWindow();
            // Let the window draw the system bar backgrounds
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // Clear translucent status and navigation bars
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

            // Clinic mode colours the status bar, title and extra bar view red; otherwise they use
            // #64C800 and the green title drawable. The extra view is added to the decor only
            // once, and later calls just recolour it.
            if( gsf.RegisterRecord_isClinicMode()) {
                window.setStatusBarColor(Color.RED);
                title_layout.setBackgroundColor(Color.RED);

                if (statusView == null) {
                    statusView = createStatusBarView(this, Color.RED);
                    ViewGroup decorViewGroup = (ViewGroup) getWindow().getDecorView();
                    decorViewGroup.addView(statusView);
                    setRootView(this);
                } else {
                    statusView.setBackgroundColor(Color.RED);
                }
            }
            else
            {
                window.setStatusBarColor(Color.parseColor("#64C800"));
                title_layout.setBackground(getResources().getDrawable(R.drawable.top_green_bar));

                if (statusView == null) {
                    statusView = createStatusBarView(this, Color.parseColor("#64C800"));
                    ViewGroup decorViewGroup = (ViewGroup) getWindow().getDecorView();
                    decorViewGroup.addView(statusView);
                    setRootView(this);
                } else {
                    statusView.setBackgroundColor(Color.parseColor("#64C800"));
                }
            }
        }
    }
    /**
     * set transparency status bar
     */
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        // Sets or clears only the translucent-status bit, leaving other window flags unchanged.
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }
    /**
     * produce a color status bar
     */
    private static View createStatusBarView(Activity activity, int color) {
        // produce a rectangle whose height is status view， and position status bar
        View statusView = new View(activity);
        // Full-width view whose height equals the system status bar, so it covers exactly the area
        // behind the bar.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                getStatusBarHeight(activity));
        statusView.setLayoutParams(layoutParams);
        statusView.setBackgroundColor(color);
        return statusView;
    }
    /**
     * get status bar height
     */
    private static int getStatusBarHeight(Context context) {
        int result = 0;
        // Looks up the platform status_bar_height dimension. If it is missing the identifier is 0
        // and getDimensionPixelSize throws.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        result = context.getResources().getDimensionPixelSize(resourceId);
        return result;
    }
    /**
     * set root view, keep space for status bar
     */
    private static void setRootView(Activity activity) {
        // The first child of the content view fits system windows, which pads the layout below the
        // status bar rather than under it.
        ViewGroup parent = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        parent.setFitsSystemWindows(true);
        parent.setClipToPadding(true);
    }
    //
    private void ShowExitAppDialog(String es)
    {
        // Hides every control and shows, or updates, a single non-cancelable progress dialog with
        // the given text. Unlike the no-argument version it leaves the player running.
        capture.setVisibility(View.INVISIBLE);
        cutoff.setVisibility(View.INVISIBLE);
        unlock_btn.setVisibility(View.INVISIBLE);
        confirm_unlock_btn.setVisibility(View.INVISIBLE);
        countDown.setVisibility(View.INVISIBLE);
        // Debug builds add the exit reason to the dialog text.
        if(DEBUG)
        {
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(mContext);
                progressDialog.setMessage(getResources().getString(R.string.str_main_logout) + "..." + es + "/" + sExitReasion);
                progressDialog.setCancelable(false);
                progressDialog.show();
            } else {
                progressDialog.setMessage(getResources().getString(R.string.str_main_logout) + "..." + es + "/" + sExitReasion);
            }
        }
        else
        {
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(mContext);
                progressDialog.setMessage(getResources().getString(R.string.str_main_logout) + "..." + es);
                progressDialog.setCancelable(false);
                progressDialog.show();
            } else {
                progressDialog.setMessage(getResources().getString(R.string.str_main_logout) + "..." + es);
            }
        }
    }
    private void ShowExitAppDialog()
    {
        // Same control hiding and dialog as the version with a message, with a standard
        // please-wait text. It then also stops the player.
        Logger.e("### RtspDlockAct ###", "ShowExitAppDialog() " + sExitReasion);
        capture.setVisibility(View.INVISIBLE);
        cutoff.setVisibility(View.INVISIBLE);
        unlock_btn.setVisibility(View.INVISIBLE);
        confirm_unlock_btn.setVisibility(View.INVISIBLE);
        countDown.setVisibility(View.INVISIBLE);
        if(DEBUG)
        {
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(mContext);
                progressDialog.setMessage(getResources().getString(R.string.str_main_logout) + "..." +
                        getResources().getString(R.string.str_main_please_wait) +
                        "/" + sExitReasion);
                progressDialog.setCancelable(false);
                progressDialog.show();
            } else {
                progressDialog.setMessage(getResources().getString(R.string.str_main_logout) + "..." +
                        getResources().getString(R.string.str_main_please_wait) +
                        "/" + sExitReasion);
            }
        }
        else
        {
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(mContext);
                progressDialog.setMessage(getResources().getString(R.string.str_main_logout) + "..." +
                        getResources().getString(R.string.str_main_please_wait));
                progressDialog.setCancelable(false);
                progressDialog.show();
            } else {
                progressDialog.setMessage(getResources().getString(R.string.str_main_logout) + "..." +
                        getResources().getString(R.string.str_main_please_wait));
            }
        }
        // This stop is why the callers' own stop blocks usually find mStreamRender already null.
        if (mStreamRender != null)
        {
            mStreamRender.stop();
            new SyslogClientx("Rtsp / RegisterService", gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID()+"_"+
                    gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID()+"_"+
                    gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getSubID(), "stop()");
            try
            {
                Thread.sleep(iExitTimeOut);
            }
            catch (InterruptedException e)
            {
                e.printStackTrace();
            }
            mStreamRender = null;
        }
    }
    public void ClosePushEngin() {
        // Runs only when PUSH_ENGIN_CLOSE is set. It broadcasts a close request limited to this
        // app's package, then waits 100 ms before the caller goes on to finish the activity.
        if (PUSH_ENGIN_CLOSE) {
            Logger.e("####", "PUSH_ENGIN_CLOSE");
            //
            Intent in = new Intent();
            in.putExtra("title", "PUSH_ENGIN_CLOSE");
            in.putExtra("description", "PUSH_ENGIN_CLOSE");
            in.setAction("android.intent.action.reega.baidupush");
            in.setPackage("tw.drasazo.reega");
            mContext.sendBroadcast(in);
            Logger.e("####", "PUSH_ENGIN_CLOSE");
            try
            {
                Thread.sleep(100);
            }
            catch (InterruptedException e)
            {
                e.printStackTrace();
            }
        }
    }
}
