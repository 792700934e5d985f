package tw.drasazo.reega;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.portsip.PortSIPVideoRenderer;
import com.portsip.PortSipEnumDefine;
import com.tutk.proxy.pdvp2pclient;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import org.json.JSONException;
import org.json.JSONObject;

import tw.drasazo.reega.network.HttpCommunityBridge;

/**
 * Screen for an answered community intercom call: audio routing, hang-up, door unlock (plain or
 * one-time QR), screen capture, and the doorbell light/chime/locker outputs configured from access
 * parameters.
 */
public class CommunityCallInxActivity extends Activity
{
    /**
     * Selects camera ID 1 when true and 0 when false in the orientation listener.
     */
    static boolean useFrontCamera = true;
    /**
     * Static, so it survives across instances; onCreate finishes immediately while it is true.
     */
    static boolean ExitNewDoorCallInActivity;
    /**
     * Static; set true in onCreate after the unlock and capture setup.
     */
    static boolean AnswerState;
    public static SharedPreferences mReegaPref;
    public Context mContext;
    private LinearLayout LinearLayout1CallOut1;
    private RelativeLayout LinearLayout1CallOut2;
    private LinearLayout pfunc;
    private TextView TitleTop;
    private TextView dummy2;
    ImageView human;
    ImageView humanx;
    ImageView interconn_dummy;
    private LinearLayout mLlRemoteSurface;
    private PortSIPVideoRenderer remoteRenderScreen;
    Button confirm_qr_btn;
    Button confirm_unlock_btn;
    Button capture;
    /**
     * Milliseconds the UI thread sleeps after hangUp before finishing.
     */
    int iExitTimeOut;
    boolean bCapture;

    private boolean SpeakStatus;
    private boolean MuteStatus;

    private GlobalShareFunction gsf;
    private HttpCommunityBridge httpCommunityBridge;

    Vibrator mVirator;
    private AudioManager audioMgr;

    Button CallinDoorClose;
    Button CallinDoorOpen;
    Button buttonHangUp;
    Button buttonHandsfree;
    Button buttonDoor;
    Button buttonMute;

    private MediaProjectionManager mProjectionManager;
    private Handler mHandler;
    private OrientationEventListener mListener;
    /**
     * Static; false on entry, true once either exit button is pressed.
     */
    static boolean HangupState;

    RelativeLayout title_layout;

    String intercom_light_nickname;
    String intercom_chime_nickname;
    String intercom_locker_nickname;
    Button intercom_light_off, intercom_light_on, intercom_light_offx, intercom_light_onx, intercom_light_trigger, intercom_light_trigger_off, intercom_light_trigger_offx;
    Button intercom_chime_off, intercom_chime_on, intercom_chime_offx, intercom_chime_onx, intercom_chime_trigger, intercom_chime_trigger_off, intercom_chime_trigger_offx;
    Button intercom_locker_off, intercom_locker_on, intercom_locker_offx, intercom_locker_onx, intercom_locker_trigger, intercom_locker_trigger_off, intercom_locker_trigger_offx;
    Button panic_di_off, panic_di_on, detect_di_off, detect_di_on;

    TextView debug_text;

    String keepIP;
    boolean isDoorBell;
    boolean isDoorBellPanic;
    boolean isDoorBellDetect;
    boolean bGetAccessParam;
    boolean isDO0notUse;
    /**
     * 1 while the trigger button is showing after the first tap, 0 after the pulse is sent or when
     * the output is configured.
     */
    int intercom_light_trigger_off_state;
    int intercom_chime_trigger_off_state;
    int intercom_locker_trigger_off_state;
    boolean isDoorBellLocker;
    boolean isDoorBellChime;
    boolean isDoorBellLight_DoLatch;
    boolean isDoorBellChime_DoLatch;
    boolean isDoorBellLocker_DoLatch;
    boolean addViewFlag;

    int MuteStatusCount;

    String indoorID;
    String indoorSubID;

    /**
     * Set to 2 by both exit handlers just before finish.
     */
    int mCommunityCallInxActivityHandler_State;
    /**
     * 1 from the door button's first tap until a confirm button is pressed, then 0.
     */
    int CommunityCallInxActivity_onTimer09Count;
    public Handler mCommunityCallInxActivityHandler;

    @Override
    protected void onCreate(Bundle instance)
    {
        super.onCreate(instance);
        Logger.e("### CommCallInx ###", "onCreate() ############################## ");

        SpeakStatus = false;
        isDO0notUse = false;
        intercom_light_nickname = "";
        intercom_chime_nickname = "";
        intercom_locker_nickname = "";
        // Copied from the incoming-call screen's static at creation; later changes there are not
        // seen here.
        keepIP = CommunityCallComingxActivity.keepIP;
        isDoorBell = false;
        // Panic, detect, locker and chime start true and are only ever cleared by the
        // access-parameter parsing. With no usable parameters they stay true.
        isDoorBellPanic = true;
        isDoorBellDetect = true;
        isDoorBellLocker = true;
        isDoorBellChime = true;
        MuteStatusCount = 0;

        gsf.InitDB();

        Logger.e("### CommCallInx ###", "CommunityCall_RegisterDBIndex = " + SplashActivity.CommunityCall_RegisterDBIndex);
        // Picks the first register record whose UID equals the login UID and whose ID equals the
        // callee ID, skipping device type 3. If nothing matches, CommunityCall_RegisterDBIndex
        // keeps whatever value it already held. Every later lookup in this activity uses that
        // index.
        for (int i = 0; i < gsf.registerRecords.size(); i++)
        {
            if (gsf.registerRecords.get(i).getUID().compareTo(SplashActivity.CommunityCall_LoginUID) == 0 &&
                    gsf.registerRecords.get(i).getID().compareTo(SplashActivity.CommunityCall_CalleeID) == 0 &&
                    gsf.registerRecords.get(i).getDeviceTypeId() != 3)
            {
                SplashActivity.CommunityCall_RegisterDBIndex = i;
                break;
            }
        }
        Logger.e("### CommCallInx ###", "CommunityCall_RegisterDBIndex = " + SplashActivity.CommunityCall_RegisterDBIndex);

        Logger.e("### CommCallInx ###", "############ New Door Call Coming ############");
        Logger.e("### CommCallInx ###", "CommunityCall_interconn = " + SplashActivity.CommunityCall_interconn);
        Logger.e("### CommCallInx ###", "CommunityCall_RegisterDBIndex = " + SplashActivity.CommunityCall_RegisterDBIndex);
        Logger.d("### CommCallInx ###", "CommunityCall_PushTitle = " + SplashActivity.CommunityCall_PushTitle);
        Logger.d("### CommCallInx ###", "CommunityCall_CommunityID = " + SplashActivity.CommunityCall_CommunityID);
        Logger.d("### CommCallInx ###", "CommunityCall_CommunityName = " + SplashActivity.CommunityCall_CommunityName);
        Logger.d("### CommCallInx ###", "CommunityCall_UserName = " + SplashActivity.CommunityCall_UserName);
        Logger.e("### CommCallInx ###", "CommunityCall_CallerName = " + SplashActivity.CommunityCall_CallerName);
        Logger.e("### CommCallInx ###", "CommunityCall_CallerModelID = " + SplashActivity.CommunityCall_CallerModelID);
        Logger.e("### CommCallInx ###", "CommunityCall_CallerModelSubID = " + SplashActivity.CommunityCall_CallerModelSubID);
        Logger.e("### CommCallInx ###", "CommunityCall_CallerID = " + SplashActivity.CommunityCall_CallerID);
        Logger.e("### CommCallInx ###", "CommunityCall_CallerSubID = " + SplashActivity.CommunityCall_CallerSubID);
        Logger.e("### CommCallInx ###", "CommunityCall_CallerIP = " + SplashActivity.CommunityCall_CallerIP);

        Logger.d("### CommCallInx ###", "CommunityCall_LoginPassword = ***");
        Logger.d("### CommCallInx ###", "CommunityCall_LoginUID = " + SplashActivity.CommunityCall_LoginUID);

        Logger.e("### CommCallInx ###", "#############################################");

        // Precondition: the index must point at an existing record. indoorID and indoorSubID are
        // copied once here and reused by both open-door commands and the one-time QR string.
        indoorID = gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getID();
        indoorSubID = gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getSubID();

        Logger.e("### CommCallInx ###", "   indoorID = " + indoorID);
        Logger.e("### CommCallInx ###", "   indoorSubID = " + indoorSubID);
        Logger.e("### CommCallInx ###", "##################################");

        // Every call starts on the earpiece. Both exit paths set it again, so the next call also
        // starts there.
        SplashActivity.applicaton.mEngine.setAudioDevice(PortSipEnumDefine.AudioDevice.EARPIECE);

        mReegaPref = getSharedPreferences("ReegaPrefs", Context.MODE_PRIVATE);

        // Lets the call screen appear over the lock screen, wake the display and stay on for the
        // whole call.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // requestWindowFeature must come before setContentView, or Android throws
        // AndroidRuntimeException.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_callin);
        mContext = this;
        HangupState = false;

        title_layout = (RelativeLayout) findViewById(R.id.title_layout);

        mVirator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        audioMgr = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        // This static flag is shared by all instances, and the hang-up and back handlers set it
        // before finishing. A new instance created while it is still true closes at once, before
        // any listener is attached. This method never sets it back to false.
        if (ExitNewDoorCallInActivity)
        {
            CommunityCallInxActivity.this.finish();
            return;
        }

        RelativeLayout ll = (RelativeLayout) findViewById(R.id.LinearLayout1CallOut);
        CallinDoorClose = (Button) findViewById(R.id.CallinDoorClose);
        CallinDoorOpen = (Button) findViewById(R.id.CallinDoorOpen);
        CallinDoorClose.setVisibility(View.INVISIBLE);
        CallinDoorOpen.setVisibility(View.INVISIBLE);

        Button btBack = (Button) findViewById(R.id.CallinBack);
        btBack.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Logger.e("### CommCallInx ###", "CallinBack() ############################## ");

                // Same shutdown as the hang-up button, but this one also hides the DI buttons.
                // HangupState is set first and the audio route is reset to the earpiece before the
                // session ends.
                HangupState = true;
                SplashActivity.applicaton.mEngine.setAudioDevice(PortSipEnumDefine.AudioDevice.EARPIECE);
                CustomToast.showToast(CommunityCallInxActivity.this, getResources().getString(R.string.str_main_please_wait), 4000);
                if (SplashActivity.curCommunityCallInSession != null)
                {
                    Logger.e("### CommCallInx ###", "CallComingActivityt " + SplashActivity.curCommunityCallInSession.sessionID);
                    // hangUp must run before reset, while sessionID still holds the live session's
                    // ID.
                    SplashActivity.applicaton.mEngine.hangUp(SplashActivity.curCommunityCallInSession.sessionID);
                    SplashActivity.curCommunityCallInSession.reset();
                    try {
                        // Blocks the UI thread for iExitTimeOut milliseconds before the activity
                        // closes.
                        Thread.sleep(iExitTimeOut);
                    }
                    catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

                // Cleared even when no session existed, so later handlers see null, not a reset
                // session.
                SplashActivity.curCommunityCallInSession = null;

                Logger.e("### CommCallInx ###", "#### buttonHangUp() " + HangupState);
                // Set before finish so that an instance created afterwards exits straight away
                // (see the check in onCreate).
                ExitNewDoorCallInActivity = true;
                humanx.setVisibility(View.INVISIBLE);
                buttonHangUp.setVisibility(View.INVISIBLE);
                buttonHandsfree.setVisibility(View.INVISIBLE);
                buttonDoor.setVisibility(View.INVISIBLE);
                confirm_unlock_btn.setVisibility(View.INVISIBLE);
                confirm_qr_btn.setVisibility(View.INVISIBLE);
                buttonMute.setVisibility(View.INVISIBLE);
                capture.setVisibility(View.INVISIBLE);
                detect_di_off.setVisibility(View.INVISIBLE);
                detect_di_on.setVisibility(View.INVISIBLE);
                panic_di_off.setVisibility(View.INVISIBLE);
                panic_di_on.setVisibility(View.INVISIBLE);

                intercom_light_off.setVisibility(View.INVISIBLE);
                intercom_light_on.setVisibility(View.INVISIBLE);
                intercom_light_offx.setVisibility(View.INVISIBLE);
                intercom_light_onx.setVisibility(View.INVISIBLE);
                intercom_light_trigger.setVisibility(View.INVISIBLE);
                intercom_light_trigger_off.setVisibility(View.INVISIBLE);
                intercom_light_trigger_offx.setVisibility(View.INVISIBLE);

                intercom_chime_off.setVisibility(View.INVISIBLE);
                intercom_chime_on.setVisibility(View.INVISIBLE);
                intercom_chime_offx.setVisibility(View.INVISIBLE);
                intercom_chime_onx.setVisibility(View.INVISIBLE);
                intercom_chime_trigger.setVisibility(View.INVISIBLE);
                intercom_chime_trigger_off.setVisibility(View.INVISIBLE);
                intercom_chime_trigger_offx.setVisibility(View.INVISIBLE);

                intercom_locker_off.setVisibility(View.INVISIBLE);
                intercom_locker_on.setVisibility(View.INVISIBLE);
                intercom_locker_offx.setVisibility(View.INVISIBLE);
                intercom_locker_onx.setVisibility(View.INVISIBLE);
                intercom_locker_trigger.setVisibility(View.INVISIBLE);
                intercom_locker_trigger_off.setVisibility(View.INVISIBLE);
                intercom_locker_trigger_offx.setVisibility(View.INVISIBLE);

                Logger.e("### CommCallInx ###", "CallinBack() ExitNewDoorCallInActivity = " + ExitNewDoorCallInActivity);
                // State 2 is recorded before finish and is read through the handler.
                mCommunityCallInxActivityHandler_State = 2;
                Logger.e("### CommCallInx ###", "CallinBack() mCommunityCallInxActivityHandler_State = " + mCommunityCallInxActivityHandler_State);

                CommunityCallInxActivity.this.finish();
            }
        });

        buttonHangUp = (Button) findViewById(R.id.hangupButton);
        buttonHandsfree = (Button) findViewById(R.id.handsfreeButton);
        buttonDoor = (Button) findViewById(R.id.doorButton);
        confirm_unlock_btn = (Button) findViewById(R.id.confirm_unlock_btn);
        confirm_qr_btn = (Button) findViewById(R.id.confirm_qr_btn);

        // Called before the DI/DO setup, so the door button gets its initial state here. The
        // DO2Type handling may hide it again or call this once more.
        buttonDoorDisplay();

        debug_text = (TextView) findViewById(R.id.debug_text);
        if (debug_text != null)
        {
            debug_text.setTypeface(SplashActivity.Roboto_Light);
        }
        // Only debug builds show the three server addresses. Release builds blank the field.
        if (SplashActivity.DEBUG)
        {
            if (debug_text != null) debug_text.setText("M: " + ReegaService.g_ReegaServiceIP + "\nP: " + SplashActivity.g_PortGoIP + "\nT: " + SplashActivity.g_TutkIP);
        }
        else
        {
            if (debug_text != null) debug_text.setText("");
        }

        detect_di_off = (Button) findViewById(R.id.detect_di_off);
        detect_di_on = (Button) findViewById(R.id.detect_di_on);
        panic_di_off = (Button) findViewById(R.id.panic_di_off);
        panic_di_on = (Button) findViewById(R.id.panic_di_on);
        detect_di_off.setVisibility(View.INVISIBLE);
        detect_di_on.setVisibility(View.INVISIBLE);
        panic_di_off.setVisibility(View.INVISIBLE);
        panic_di_on.setVisibility(View.INVISIBLE);

        intercom_light_off = (Button) findViewById(R.id.intercom_light_off);
        intercom_light_on = (Button) findViewById(R.id.intercom_light_on);
        intercom_light_offx = (Button) findViewById(R.id.intercom_light_offx);
        intercom_light_onx = (Button) findViewById(R.id.intercom_light_onx);
        intercom_light_trigger = (Button) findViewById(R.id.intercom_light_trigger);
        intercom_light_trigger_off = (Button) findViewById(R.id.intercom_light_trigger_off);
        intercom_light_trigger_offx = (Button) findViewById(R.id.intercom_light_trigger_offx);
        intercom_light_off.setVisibility(View.INVISIBLE);
        intercom_light_on.setVisibility(View.INVISIBLE);
        intercom_light_offx.setVisibility(View.INVISIBLE);
        intercom_light_onx.setVisibility(View.INVISIBLE);
        intercom_light_trigger.setVisibility(View.INVISIBLE);
        intercom_light_trigger_off.setVisibility(View.INVISIBLE);
        intercom_light_trigger_offx.setVisibility(View.INVISIBLE);
        // The marquee only scrolls while the view is selected and single-line, so all three calls
        // are needed for long nicknames.
        intercom_light_offx.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        intercom_light_offx.setSelected(true);
        intercom_light_offx.setSingleLine(true);
        intercom_light_onx.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        intercom_light_onx.setSelected(true);
        intercom_light_onx.setSingleLine(true);
        intercom_light_trigger_offx.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        intercom_light_trigger_offx.setSelected(true);
        intercom_light_trigger_offx.setSingleLine(true);

        intercom_chime_off = (Button) findViewById(R.id.intercom_chime_off);
        intercom_chime_on = (Button) findViewById(R.id.intercom_chime_on);
        intercom_chime_offx = (Button) findViewById(R.id.intercom_chime_offx);
        intercom_chime_onx = (Button) findViewById(R.id.intercom_chime_onx);
        intercom_chime_trigger = (Button) findViewById(R.id.intercom_chime_trigger);
        intercom_chime_trigger_off = (Button) findViewById(R.id.intercom_chime_trigger_off);
        intercom_chime_trigger_offx = (Button) findViewById(R.id.intercom_chime_trigger_offx);
        intercom_chime_off.setVisibility(View.INVISIBLE);
        intercom_chime_on.setVisibility(View.INVISIBLE);
        intercom_chime_offx.setVisibility(View.INVISIBLE);
        intercom_chime_onx.setVisibility(View.INVISIBLE);
        intercom_chime_trigger.setVisibility(View.INVISIBLE);
        intercom_chime_trigger_off.setVisibility(View.INVISIBLE);
        intercom_chime_trigger_offx.setVisibility(View.INVISIBLE);
        intercom_chime_offx.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        intercom_chime_offx.setSelected(true);
        intercom_chime_offx.setSingleLine(true);
        intercom_chime_onx.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        intercom_chime_onx.setSelected(true);
        intercom_chime_onx.setSingleLine(true);
        intercom_chime_trigger_offx.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        intercom_chime_trigger_offx.setSelected(true);
        intercom_chime_trigger_offx.setSingleLine(true);

        intercom_locker_off = (Button) findViewById(R.id.intercom_locker_off);
        intercom_locker_on = (Button) findViewById(R.id.intercom_locker_on);
        intercom_locker_offx = (Button) findViewById(R.id.intercom_locker_offx);
        intercom_locker_onx = (Button) findViewById(R.id.intercom_locker_onx);
        intercom_locker_trigger = (Button) findViewById(R.id.intercom_locker_trigger);
        intercom_locker_trigger_off = (Button) findViewById(R.id.intercom_locker_trigger_off);
        intercom_locker_trigger_offx = (Button) findViewById(R.id.intercom_locker_trigger_offx);
        intercom_locker_off.setVisibility(View.INVISIBLE);
        intercom_locker_on.setVisibility(View.INVISIBLE);
        intercom_locker_offx.setVisibility(View.INVISIBLE);
        intercom_locker_onx.setVisibility(View.INVISIBLE);
        intercom_locker_trigger.setVisibility(View.INVISIBLE);
        intercom_locker_trigger_off.setVisibility(View.INVISIBLE);
        intercom_locker_trigger_offx.setVisibility(View.INVISIBLE);
        intercom_locker_offx.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        intercom_locker_offx.setSelected(true);
        intercom_locker_offx.setSingleLine(true);
        intercom_locker_onx.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        intercom_locker_onx.setSelected(true);
        intercom_locker_onx.setSingleLine(true);
        intercom_locker_trigger_offx.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        intercom_locker_trigger_offx.setSelected(true);
        intercom_locker_trigger_offx.setSingleLine(true);

        // Latching light output on DO0. Tapping the "off" button (plain or x) makes the "on"
        // button visible and sends DO0=1 under message 879. Tapping the "on" button sends DO0=0
        // under 882. Chime repeats this on DO1 with 880/883/886 and locker on DO2 with
        // 881/884/887. Each message ID is a base of 879, 882 or 885 plus the channel number.
        intercom_light_off.setOnClickListener( new View.OnClickListener()
        {
            public void onClick( View view )
            {
                // A blank nickname (empty after trim) selects the plain icon buttons. A non-blank
                // one selects the x buttons, which carry the nickname as marquee text. In both
                // cases exactly one of the four light latch buttons is left visible.
                if ( intercom_light_nickname.trim().length() == 0 )
                {
                    intercom_light_off.setVisibility(View.INVISIBLE);
                    intercom_light_on.setVisibility(View.VISIBLE);
                    intercom_light_offx.setVisibility(View.INVISIBLE);
                    intercom_light_onx.setVisibility(View.INVISIBLE);
                }
                else
                {
                    intercom_light_off.setVisibility(View.INVISIBLE);
                    intercom_light_on.setVisibility(View.INVISIBLE);
                    intercom_light_offx.setVisibility(View.INVISIBLE);
                    intercom_light_onx.setVisibility(View.VISIBLE);
                }

                // The list may be reloaded here, but CommunityCall_RegisterDBIndex is not
                // recomputed. The request below assumes the index still points at the same record
                // after a reload.
                if( gsf.registerRecords == null )
                    gsf.InitDB();
                // Values go into the query string as stored, without URL encoding, and TimeStamp
                // carries the record's ECard value. The shape is
                // ...setDO?CID=<CommunityID>&ID=<ID>&SubID=<SubID>&TimeStamp=<ECard>&DO0=1.
                httpCommunityBridge.SendHttpCommunityBridgeMsg(879, "SetDO_Light_ON", "http://127.0.0.1:8001/cloud/setDO?CID=" +
                        gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getCommunityID() +
                        "&ID=" + gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getID() +
                        "&SubID=" + gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getSubID() +
                        "&TimeStamp=" + gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getECard() +
                        "&DO0=1");
            }
        });

        // Mirror of the "off" handler: shows the "off" variant again and sends DO0=0 under 882.
        intercom_light_on.setOnClickListener( new View.OnClickListener()
        {
            public void onClick( View view )
            {
                if ( intercom_light_nickname.trim().length() == 0 )
                {
                    intercom_light_off.setVisibility(View.VISIBLE);
                    intercom_light_on.setVisibility(View.INVISIBLE);
                    intercom_light_offx.setVisibility(View.INVISIBLE);
                    intercom_light_onx.setVisibility(View.INVISIBLE);
                }
                else
                {
                    intercom_light_off.setVisibility(View.INVISIBLE);
                    intercom_light_on.setVisibility(View.INVISIBLE);
                    intercom_light_offx.setVisibility(View.VISIBLE);
                    intercom_light_onx.setVisibility(View.INVISIBLE);
                }

                if( gsf.registerRecords == null )
                    gsf.InitDB();
                httpCommunityBridge.SendHttpCommunityBridgeMsg(882, "SetDO_Light_OFF", "http://127.0.0.1:8001/cloud/setDO?CID=" +
                        gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getCommunityID() +
                        "&ID=" + gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getID() +
                        "&SubID=" + gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getSubID() +
                        "&TimeStamp=" + gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getECard() +
                        "&DO0=0");
            }
        });

        // Same request as the plain "off" button; only the button swapped in differs when a
        // nickname is set.
        intercom_light_offx.setOnClickListener( new View.OnClickListener()
        {
            public void onClick( View view )
            {
                if ( intercom_light_nickname.trim().length() == 0 )
                {
                    intercom_light_off.setVisibility(View.INVISIBLE);
                    intercom_light_on.setVisibility(View.VISIBLE);
                    intercom_light_offx.setVisibility(View.INVISIBLE);
                    intercom_light_onx.setVisibility(View.INVISIBLE);
                }
                else
                {
                    intercom_light_off.setVisibility(View.INVISIBLE);
                    intercom_light_on.setVisibility(View.INVISIBLE);
                    intercom_light_offx.setVisibility(View.INVISIBLE);
                    intercom_light_onx.setVisibility(View.VISIBLE);
                }

                if( gsf.registerRecords == null )
                    gsf.InitDB();
                httpCommunityBridge.SendHttpCommunityBridgeMsg(879, "SetDO_Light_ON", "http://127.0.0.1:8001/cloud/setDO?CID=" +
                        gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getCommunityID() +
                        "&ID=" + gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getID() +
                        "&SubID=" + gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getSubID() +
                        "&TimeStamp=" + gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getECard() +
                        "&DO0=1");
            }
        });

        // Same request as the plain "on" button, DO0=0 under 882.
        intercom_light_onx.setOnClickListener( new View.OnClickListener()
        {
            public void onClick( View view )
            {
                if ( intercom_light_nickname.trim().length() == 0 )
                {
                    intercom_light_off.setVisibility(View.VISIBLE);
                    intercom_light_on.setVisibility(View.INVISIBLE);
                    intercom_light_offx.setVisibility(View.INVISIBLE);
                    intercom_light_onx.setVisibility(View.INVISIBLE);
                }
                else
                {
                    intercom_light_off.setVisibility(View.INVISIBLE);
                    intercom_light_on.setVisibility(View.INVISIBLE);
                    intercom_light_offx.setVisibility(View.VISIBLE);
                    intercom_light_onx.setVisibility(View.INVISIBLE);
                }

                if( gsf.registerRecords == null )
                    gsf.InitDB();
                httpCommunityBridge.SendHttpCommunityBridgeMsg(882, "SetDO_Light_OFF", "http://127.0.0.1:8001/cloud/setDO?CID=" +
                        gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getCommunityID() +
                        "&ID=" + gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getID() +
                        "&SubID=" + gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getSubID() +
                        "&TimeStamp=" + gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getECard() +
                        "&DO0=0");
            }
        });

        intercom_light_trigger_off.setOnClickListener( new View.OnClickListener()
        {
            public void onClick( View view )
            {
                intercom_light_trigger.setVisibility(View.VISIBLE);
                intercom_light_trigger_off.setVisibility(View.INVISIBLE);
                intercom_light_trigger_offx.setVisibility(View.INVISIBLE);
                intercom_light_trigger_off_state = 1;

                Effects.getInstance().playSound(1);
                CustomToastX.showToast(mContext, getResources().getString(R.string.str_main_admin_doorbell_do_confirm), 2000);
            }
        });

        // Same as trigger_off; used when the light has a nickname.
        intercom_light_trigger_offx.setOnClickListener( new View.OnClickListener()
        {
            public void onClick( View view )
            {
                intercom_light_trigger.setVisibility(View.VISIBLE);
                intercom_light_trigger_off.setVisibility(View.INVISIBLE);
                intercom_light_trigger_offx.setVisibility(View.INVISIBLE);
                intercom_light_trigger_off_state = 1;

                Effects.getInstance().playSound(1);
                CustomToastX.showToast(mContext, getResources().getString(R.string.str_main_admin_doorbell_do_confirm), 2000);
            }
        });

        // Second tap of the trigger sequence. It sends DO0=1 once under message 885, then shows
        // trigger_off or trigger_offx again (chosen by nickname) and resets the state to 0. No
        // DO0=0 is sent from this screen for a trigger-type output.
        intercom_light_trigger.setOnClickListener( new View.OnClickListener()
        {
            public void onClick( View view )
            {
                if ( intercom_light_nickname.trim().length() == 0 )
                {
                    intercom_light_trigger_off.setVisibility(View.VISIBLE);
                    intercom_light_trigger_offx.setVisibility(View.INVISIBLE);
                }
                else
                {
                    intercom_light_trigger_off.setVisibility(View.INVISIBLE);
                    intercom_light_trigger_offx.setVisibility(View.VISIBLE);
                }
                intercom_light_trigger.setVisibility(View.INVISIBLE);
                intercom_light_trigger_off_state = 0;

                if( gsf.registerRecords == null )
                    gsf.InitDB();
                httpCommunityBridge.SendHttpCommunityBridgeMsg(885, "SetDO_Trigger_Light", "http://127.0.0.1:8001/cloud/setDO?CID=" +
                        gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getCommunityID() +
                        "&ID=" + gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getID() +
                        "&SubID=" + gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getSubID() +
                        "&TimeStamp=" + gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getECard() +
                        "&DO0=1");
            }
        });

        // Chime latch on DO1, same pattern as the light: "off" sends DO1=1 under 880.
        intercom_chime_off.setOnClickListener( new View.OnClickListener()
        {
            public void onClick( View view )
            {
                if ( intercom_chime_nickname.trim().length() == 0 )
                {
                    intercom_chime_off.setVisibility(View.INVISIBLE);
                    intercom_chime_on.setVisibility(View.VISIBLE);
                    intercom_chime_offx.setVisibility(View.INVISIBLE);
                    intercom_chime_onx.setVisibility(View.INVISIBLE);
                }
                else
                {
                    intercom_chime_off.setVisibility(View.INVISIBLE);
                    intercom_chime_on.setVisibility(View.INVISIBLE);
                    intercom_chime_offx.setVisibility(View.INVISIBLE);
                    intercom_chime_onx.setVisibility(View.VISIBLE);
                }

                if( gsf.registerRecords == null )
                    gsf.InitDB();
                httpCommunityBridge.SendHttpCommunityBridgeMsg(880, "SetDO_Chime_ON", "http://127.0.0.1:8001/cloud/setDO?CID=" +
                        gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getCommunityID() +
                        "&ID=" + gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getID() +
                        "&SubID=" + gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getSubID() +
                        "&TimeStamp=" + gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getECard() +
                        "&DO1=1");
            }
        });

        // Sends DO1=0 under 883.
        intercom_chime_on.setOnClickListener( new View.OnClickListener()
        {
            public void onClick( View view )
            {
                if ( intercom_chime_nickname.trim().length() == 0 )
                {
                    intercom_chime_off.setVisibility(View.VISIBLE);
                    intercom_chime_on.setVisibility(View.INVISIBLE);
                    intercom_chime_offx.setVisibility(View.INVISIBLE);
                    intercom_chime_onx.setVisibility(View.INVISIBLE);
                }
                else
                {
                    intercom_chime_off.setVisibility(View.INVISIBLE);
                    intercom_chime_on.setVisibility(View.INVISIBLE);
                    intercom_chime_offx.setVisibility(View.VISIBLE);
                    intercom_chime_onx.setVisibility(View.INVISIBLE);
                }

                if( gsf.registerRecords == null )
                    gsf.InitDB();
                httpCommunityBridge.SendHttpCommunityBridgeMsg(883, "SetDO_Chime_OFF", "http://127.0.0.1:8001/cloud/setDO?CID=" +
                        gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getCommunityID() +
                        "&ID=" + gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getID() +
                        "&SubID=" + gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getSubID() +
                        "&TimeStamp=" + gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getECard() +
                        "&DO1=0");
            }
        });

        intercom_chime_offx.setOnClickListener( new View.OnClickListener()
        {
            public void onClick( View view )
            {
                if ( intercom_chime_nickname.trim().length() == 0 )
                {
                    intercom_chime_off.setVisibility(View.INVISIBLE);
                    intercom_chime_on.setVisibility(View.VISIBLE);
                    intercom_chime_offx.setVisibility(View.INVISIBLE);
                    intercom_chime_onx.setVisibility(View.INVISIBLE);
                }
                else
                {
                    intercom_chime_off.setVisibility(View.INVISIBLE);
                    intercom_chime_on.setVisibility(View.INVISIBLE);
                    intercom_chime_offx.setVisibility(View.INVISIBLE);
                    intercom_chime_onx.setVisibility(View.VISIBLE);
                }

                if( gsf.registerRecords == null )
                    gsf.InitDB();
                httpCommunityBridge.SendHttpCommunityBridgeMsg(880, "SetDO_Chime_ON", "http://127.0.0.1:8001/cloud/setDO?CID=" +
                        gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getCommunityID() +
                        "&ID=" + gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getID() +
                        "&SubID=" + gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getSubID() +
                        "&TimeStamp=" + gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getECard() +
                        "&DO1=1");
            }
        });

        intercom_chime_onx.setOnClickListener( new View.OnClickListener()
        {
            public void onClick( View view )
            {
                if ( intercom_chime_nickname.trim().length() == 0 )
                {
                    intercom_chime_off.setVisibility(View.VISIBLE);
                    intercom_chime_on.setVisibility(View.INVISIBLE);
                    intercom_chime_offx.setVisibility(View.INVISIBLE);
                    intercom_chime_onx.setVisibility(View.INVISIBLE);
                }
                else
                {
                    intercom_chime_off.setVisibility(View.INVISIBLE);
                    intercom_chime_on.setVisibility(View.INVISIBLE);
                    intercom_chime_offx.setVisibility(View.VISIBLE);
                    intercom_chime_onx.setVisibility(View.INVISIBLE);
                }

                if( gsf.registerRecords == null )
                    gsf.InitDB();
                httpCommunityBridge.SendHttpCommunityBridgeMsg(883, "SetDO_Chime_OFF", "http://127.0.0.1:8001/cloud/setDO?CID=" +
                        gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getCommunityID() +
                        "&ID=" + gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getID() +
                        "&SubID=" + gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getSubID() +
                        "&TimeStamp=" + gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getECard() +
                        "&DO1=0");
            }
        });

        // First tap of the chime trigger; sends nothing.
        intercom_chime_trigger_off.setOnClickListener( new View.OnClickListener()
        {
            public void onClick( View view )
            {
                intercom_chime_trigger.setVisibility(View.VISIBLE);
                intercom_chime_trigger_off.setVisibility(View.INVISIBLE);
                intercom_chime_trigger_offx.setVisibility(View.INVISIBLE);
                intercom_chime_trigger_off_state = 1;

                Effects.getInstance().playSound(1);
                CustomToastX.showToast(mContext, getResources().getString(R.string.str_main_admin_doorbell_do_confirm), 2000);
            }
        });

        intercom_chime_trigger_offx.setOnClickListener( new View.OnClickListener()
        {
            public void onClick( View view )
            {
                intercom_chime_trigger.setVisibility(View.VISIBLE);
                intercom_chime_trigger_off.setVisibility(View.INVISIBLE);
                intercom_chime_trigger_offx.setVisibility(View.INVISIBLE);
                intercom_chime_trigger_off_state = 1;

                Effects.getInstance().playSound(1);
                CustomToastX.showToast(mContext, getResources().getString(R.string.str_main_admin_doorbell_do_confirm), 2000);
            }
        });

        // Sends one DO1=1 pulse under 886 and re-arms the trigger_off button.
        intercom_chime_trigger.setOnClickListener( new View.OnClickListener()
        {
            public void onClick( View view )
            {
                if ( intercom_chime_nickname.trim().length() == 0 )
                {
                    intercom_chime_trigger_off.setVisibility(View.VISIBLE);
                    intercom_chime_trigger_offx.setVisibility(View.INVISIBLE);
                }
                else
                {
                    intercom_chime_trigger_off.setVisibility(View.INVISIBLE);
                    intercom_chime_trigger_offx.setVisibility(View.VISIBLE);
                }
                intercom_chime_trigger.setVisibility(View.INVISIBLE);
                intercom_chime_trigger_off_state = 0;

                if( gsf.registerRecords == null )
                    gsf.InitDB();
                httpCommunityBridge.SendHttpCommunityBridgeMsg(886, "SetDO_Trigger_Chime", "http://127.0.0.1:8001/cloud/setDO?CID=" +
                        gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getCommunityID() +
                        "&ID=" + gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getID() +
                        "&SubID=" + gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getSubID() +
                        "&TimeStamp=" + gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getECard() +
                        "&DO1=1");
            }
        });

        // Locker latch on DO2, same pattern: "off" sends DO2=1 under 881.
        intercom_locker_off.setOnClickListener( new View.OnClickListener()
        {
            public void onClick( View view )
            {
                if ( intercom_locker_nickname.trim().length() == 0 )
                {
                    intercom_locker_off.setVisibility(View.INVISIBLE);
                    intercom_locker_on.setVisibility(View.VISIBLE);
                    intercom_locker_offx.setVisibility(View.INVISIBLE);
                    intercom_locker_onx.setVisibility(View.INVISIBLE);
                }
                else
                {
                    intercom_locker_off.setVisibility(View.INVISIBLE);
                    intercom_locker_on.setVisibility(View.INVISIBLE);
                    intercom_locker_offx.setVisibility(View.INVISIBLE);
                    intercom_locker_onx.setVisibility(View.VISIBLE);
                }

                if( gsf.registerRecords == null )
                    gsf.InitDB();
                httpCommunityBridge.SendHttpCommunityBridgeMsg(881, "SetDO_Locker_ON", "http://127.0.0.1:8001/cloud/setDO?CID=" +
                        gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getCommunityID() +
                        "&ID=" + gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getID() +
                        "&SubID=" + gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getSubID() +
                        "&TimeStamp=" + gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getECard() +
                        "&DO2=1");
            }
        });

        // Sends DO2=0 under 884.
        intercom_locker_on.setOnClickListener( new View.OnClickListener()
        {
            public void onClick( View view )
            {
                if ( intercom_locker_nickname.trim().length() == 0 )
                {
                    intercom_locker_off.setVisibility(View.VISIBLE);
                    intercom_locker_on.setVisibility(View.INVISIBLE);
                    intercom_locker_offx.setVisibility(View.INVISIBLE);
                    intercom_locker_onx.setVisibility(View.INVISIBLE);
                }
                else
                {
                    intercom_locker_off.setVisibility(View.INVISIBLE);
                    intercom_locker_on.setVisibility(View.INVISIBLE);
                    intercom_locker_offx.setVisibility(View.VISIBLE);
                    intercom_locker_onx.setVisibility(View.INVISIBLE);
                }

                if( gsf.registerRecords == null )
                    gsf.InitDB();
                httpCommunityBridge.SendHttpCommunityBridgeMsg(884, "SetDO_Locker_OFF", "http://127.0.0.1:8001/cloud/setDO?CID=" +
                        gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getCommunityID() +
                        "&ID=" + gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getID() +
                        "&SubID=" + gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getSubID() +
                        "&TimeStamp=" + gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getECard() +
                        "&DO2=0");
            }
        });

        intercom_locker_offx.setOnClickListener( new View.OnClickListener()
        {
            public void onClick( View view )
            {
                if ( intercom_locker_nickname.trim().length() == 0 )
                {
                    intercom_locker_off.setVisibility(View.INVISIBLE);
                    intercom_locker_on.setVisibility(View.VISIBLE);
                    intercom_locker_offx.setVisibility(View.INVISIBLE);
                    intercom_locker_onx.setVisibility(View.INVISIBLE);
                }
                else
                {
                    intercom_locker_off.setVisibility(View.INVISIBLE);
                    intercom_locker_on.setVisibility(View.INVISIBLE);
                    intercom_locker_offx.setVisibility(View.INVISIBLE);
                    intercom_locker_onx.setVisibility(View.VISIBLE);
                }

                if( gsf.registerRecords == null )
                    gsf.InitDB();
                httpCommunityBridge.SendHttpCommunityBridgeMsg(881, "SetDO_Locker_ON", "http://127.0.0.1:8001/cloud/setDO?CID=" +
                        gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getCommunityID() +
                        "&ID=" + gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getID() +
                        "&SubID=" + gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getSubID() +
                        "&TimeStamp=" + gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getECard() +
                        "&DO2=1");
            }
        });

        intercom_locker_onx.setOnClickListener( new View.OnClickListener()
        {
            public void onClick( View view )
            {
                if ( intercom_locker_nickname.trim().length() == 0 )
                {
                    intercom_locker_off.setVisibility(View.VISIBLE);
                    intercom_locker_on.setVisibility(View.INVISIBLE);
                    intercom_locker_offx.setVisibility(View.INVISIBLE);
                    intercom_locker_onx.setVisibility(View.INVISIBLE);
                }
                else
                {
                    intercom_locker_off.setVisibility(View.INVISIBLE);
                    intercom_locker_on.setVisibility(View.INVISIBLE);
                    intercom_locker_offx.setVisibility(View.VISIBLE);
                    intercom_locker_onx.setVisibility(View.INVISIBLE);
                }

                if( gsf.registerRecords == null )
                    gsf.InitDB();
                httpCommunityBridge.SendHttpCommunityBridgeMsg(884, "SetDO_Locker_OFF", "http://127.0.0.1:8001/cloud/setDO?CID=" +
                        gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getCommunityID() +
                        "&ID=" + gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getID() +
                        "&SubID=" + gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getSubID() +
                        "&TimeStamp=" + gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getECard() +
                        "&DO2=0");
            }
        });

        // First tap of the locker trigger; sends nothing.
        intercom_locker_trigger_off.setOnClickListener( new View.OnClickListener()
        {
            public void onClick( View view )
            {
                intercom_locker_trigger.setVisibility(View.VISIBLE);
                intercom_locker_trigger_off.setVisibility(View.INVISIBLE);
                intercom_locker_trigger_offx.setVisibility(View.INVISIBLE);
                intercom_locker_trigger_off_state = 1;

                Effects.getInstance().playSound(1);
                CustomToastX.showToast(mContext, getResources().getString(R.string.str_main_admin_doorbell_do_confirm), 2000);
            }
        });

        intercom_locker_trigger_offx.setOnClickListener( new View.OnClickListener()
        {
            public void onClick( View view )
            {
                intercom_locker_trigger.setVisibility(View.VISIBLE);
                intercom_locker_trigger_off.setVisibility(View.INVISIBLE);
                intercom_locker_trigger_offx.setVisibility(View.INVISIBLE);
                intercom_locker_trigger_off_state = 1;

                Effects.getInstance().playSound(1);
                CustomToastX.showToast(mContext, getResources().getString(R.string.str_main_admin_doorbell_do_confirm), 2000);
            }
        });

        // Sends one DO2=1 pulse under 887 and re-arms the trigger_off button.
        intercom_locker_trigger.setOnClickListener( new View.OnClickListener()
        {
            public void onClick( View view )
            {
                if ( intercom_locker_nickname.trim().length() == 0 )
                {
                    intercom_locker_trigger_off.setVisibility(View.VISIBLE);
                    intercom_locker_trigger_offx.setVisibility(View.INVISIBLE);
                }
                else
                {
                    intercom_locker_trigger_off.setVisibility(View.INVISIBLE);
                    intercom_locker_trigger_offx.setVisibility(View.VISIBLE);
                }
                intercom_locker_trigger.setVisibility(View.INVISIBLE);
                intercom_locker_trigger_off_state = 0;

                if( gsf.registerRecords == null )
                    gsf.InitDB();
                httpCommunityBridge.SendHttpCommunityBridgeMsg(887, "SetDO_Trigger_Locker", "http://127.0.0.1:8001/cloud/setDO?CID=" +
                        gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getCommunityID() +
                        "&ID=" + gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getID() +
                        "&SubID=" + gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getSubID() +
                        "&TimeStamp=" + gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getECard() +
                        "&DO2=1");
            }
        });

        Logger.e("### CommCallInx ###", "   gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getDeviceTypeId() = " + gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getDeviceTypeId());
        Logger.e("### CommCallInx ###", "   gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getCommunityID().substring(0, 5) = " + gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getCommunityID().substring(0, 5));
        Logger.e("### CommCallInx ###", "##################################");

        // isDoorBell is set only for device type 4 with a CommunityID that starts with one of the
        // two five-character literals. substring(0, 5) needs a CommunityID of at least five
        // characters. The log line above applies the same substring.
        if ( gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getDeviceTypeId() == 4 &&
            ( gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getCommunityID().substring(0, 5).compareTo("88692") == 0 ||
            gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getCommunityID().substring(0, 5).compareTo("88693") == 0 ) )
        {
            isDoorBell = true;
        }
        Logger.e("### CommCallInx ###", "################################## isDoorBell = " + isDoorBell);

        buttonMute = (Button) findViewById(R.id.muteButton);
        pfunc = (LinearLayout) findViewById(R.id.phFunc);
        TitleTop = (TextView) findViewById(R.id.TitleTop);
        dummy2 = (TextView) findViewById(R.id.dummy2);

        confirm_unlock_btn.setVisibility(View.INVISIBLE);
        confirm_qr_btn.setVisibility(View.INVISIBLE);

        buttonHangUp.setTypeface(SplashActivity.Roboto_Light);
        buttonHandsfree.setTypeface(SplashActivity.Roboto_Light);
        buttonDoor.setTypeface(SplashActivity.Roboto_Light);
        confirm_unlock_btn.setTypeface(SplashActivity.Roboto_Light);
        confirm_qr_btn.setTypeface(SplashActivity.Roboto_Light);
        buttonMute.setTypeface(SplashActivity.Roboto_Light);
        TitleTop.setTypeface(SplashActivity.Roboto_Light);
        dummy2.setTypeface(SplashActivity.Roboto_Light);

        TitleTop.setText(SplashActivity.CommunityCall_CommunityName);

        // The tunnel type is appended to the caller name only in debug builds.
        if (SplashActivity.DEBUG) dummy2.setText(SplashActivity.CommunityCall_CallerName +" - " + pdvp2pclient.TunnelType);
        else dummy2.setText(SplashActivity.CommunityCall_CallerName);

        LinearLayout1CallOut1 = (LinearLayout) findViewById(R.id.LinearLayout1CallOut1);
        LinearLayout1CallOut2 = (RelativeLayout) findViewById(R.id.LinearLayout1CallOut2);

        interconn_dummy = (ImageView) findViewById(R.id.interconn_dummy);
        interconn_dummy.setVisibility(View.INVISIBLE);

        mLlRemoteSurface = (LinearLayout) findViewById(R.id.vdinput);
        remoteRenderScreen = (PortSIPVideoRenderer) findViewById(R.id.remote_video_view);

        addViewFlag = true;

        human = (ImageView) findViewById(R.id.interconn_CallIn_human);
        humanx = (ImageView) findViewById(R.id.interconn_CallIn_humanx);

        capture = (Button) CommunityCallInxActivity.this.findViewById(R.id.capture);
        if (capture != null)
        {
            capture.setTypeface(SplashActivity.Roboto_Light);
            capture.setVisibility(View.INVISIBLE);

            capture.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // bCapture is set before either capture path starts. On API 29 and above the
                    // system consent dialog runs first and its result returns under request code
                    // 100.
                    bCapture = true;

                    if (Build.VERSION.SDK_INT >= 29)
                    {
                        Intent captureIntent = mProjectionManager.createScreenCaptureIntent();
                        startActivityForResult(captureIntent, 100);
                    }
                    else
                    {
                        startProjection();
                    }
                }
            });
        }

        updateVideo();

        // Rate 3 is SensorManager.SENSOR_DELAY_NORMAL.
        mListener = new OrientationEventListener(mContext, 3)
        {
            @Override
            public void onOrientationChanged(int orientation)
            {
                Logger.e("### CommCallInx ###", "######################## 111");

                // Only reacts within 15 degrees of 0, 90, 180 or 270 (for example 80 to 100
                // passes, 60 does not). ORIENTATION_UNKNOWN (-1) also satisfies "< 15", which is
                // why -1 is checked again inside.
                if (orientation > 345 || orientation < 15 || (orientation > 75 && orientation < 105) || (orientation > 165 && orientation < 195) || (orientation > 255 && orientation < 285))
                {
                    try
                    {
                        int cameraId = useFrontCamera ? 1 : 0;

                        if (orientation == -1)
                        {
                            return;
                        }

                        Camera.CameraInfo info = new Camera.CameraInfo();
                        Camera.getCameraInfo(cameraId, info);
                        // Rounds to the nearest quarter turn using integer division: 100 becomes
                        // (145 / 90) * 90 = 90, and 350 becomes (395 / 90) * 90 = 360, so 360 can
                        // appear as well as 0.
                        orientation = (orientation + 45) / 90 * 90;
                        int rotation = 0;

                        // facing 1 is Camera.CameraInfo.CAMERA_FACING_FRONT, and the front camera
                        // subtracts because its image is mirrored. With sensor orientation 270 and
                        // device orientation 90: front gives (270 - 90 + 360) % 360 = 180, back
                        // gives (270 + 90) % 360 = 0.
                        if (info.facing == 1)
                        {
                            rotation = (info.orientation - orientation + 360) % 360;
                        }
                        else
                        {
                            rotation = (info.orientation + orientation) % 360;
                        }
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };

        buttonHangUp.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Same sequence as the back button without hiding the DI buttons: earpiece,
                // hangUp, reset, sleep, clear the session, set the exit flag, hide controls, state
                // 2, finish.
                HangupState = true;
                SplashActivity.applicaton.mEngine.setAudioDevice(PortSipEnumDefine.AudioDevice.EARPIECE);
                CustomToast.showToast(CommunityCallInxActivity.this, getResources().getString(R.string.str_main_please_wait), 4000);
                if (SplashActivity.curCommunityCallInSession != null)
                {
                    Logger.e("### CommCallInx ###", "CallComingActivityt " + SplashActivity.curCommunityCallInSession.sessionID);
                    SplashActivity.applicaton.mEngine.hangUp(SplashActivity.curCommunityCallInSession.sessionID);
                    SplashActivity.curCommunityCallInSession.reset();
                    try {
                        Thread.sleep(iExitTimeOut);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

                SplashActivity.curCommunityCallInSession = null;

                Logger.e("### CommCallInx ###", "#### buttonHangUp() " + HangupState);
                ExitNewDoorCallInActivity = true;
                humanx.setVisibility(View.INVISIBLE);
                buttonHangUp.setVisibility(View.INVISIBLE);
                buttonHandsfree.setVisibility(View.INVISIBLE);
                buttonDoor.setVisibility(View.INVISIBLE);
                confirm_unlock_btn.setVisibility(View.INVISIBLE);
                confirm_qr_btn.setVisibility(View.INVISIBLE);
                buttonMute.setVisibility(View.INVISIBLE);
                capture.setVisibility(View.INVISIBLE);

                intercom_light_off.setVisibility(View.INVISIBLE);
                intercom_light_on.setVisibility(View.INVISIBLE);
                intercom_light_offx.setVisibility(View.INVISIBLE);
                intercom_light_onx.setVisibility(View.INVISIBLE);
                intercom_light_trigger.setVisibility(View.INVISIBLE);
                intercom_light_trigger_off.setVisibility(View.INVISIBLE);
                intercom_light_trigger_offx.setVisibility(View.INVISIBLE);

                intercom_chime_off.setVisibility(View.INVISIBLE);
                intercom_chime_on.setVisibility(View.INVISIBLE);
                intercom_chime_offx.setVisibility(View.INVISIBLE);
                intercom_chime_onx.setVisibility(View.INVISIBLE);
                intercom_chime_trigger.setVisibility(View.INVISIBLE);
                intercom_chime_trigger_off.setVisibility(View.INVISIBLE);
                intercom_chime_trigger_offx.setVisibility(View.INVISIBLE);

                intercom_locker_off.setVisibility(View.INVISIBLE);
                intercom_locker_on.setVisibility(View.INVISIBLE);
                intercom_locker_offx.setVisibility(View.INVISIBLE);
                intercom_locker_onx.setVisibility(View.INVISIBLE);
                intercom_locker_trigger.setVisibility(View.INVISIBLE);
                intercom_locker_trigger_off.setVisibility(View.INVISIBLE);
                intercom_locker_trigger_offx.setVisibility(View.INVISIBLE);

                Logger.e("### CommCallInx ###", "buttonHangUp() ExitNewDoorCallInActivity = " + ExitNewDoorCallInActivity);
                mCommunityCallInxActivityHandler_State = 2;
                Logger.e("### CommCallInx ###", "buttonHangUp() mCommunityCallInxActivityHandler_State = " + mCommunityCallInxActivityHandler_State);

                CommunityCallInxActivity.this.finish();
            }
        });

        buttonHandsfree.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The flag is flipped first and flipped back if setAudioDevice returns non-zero.
                // After this, SpeakStatus always names the last route the engine accepted, and the
                // icon is set from that final value.
                SpeakStatus = !SpeakStatus;
                if (SpeakStatus)
                {
                    if (SplashActivity.applicaton.mEngine.setAudioDevice(PortSipEnumDefine.AudioDevice.SPEAKER_PHONE) != 0)
                    {
                        SpeakStatus = !SpeakStatus;
                        Logger.e("buttonHandsfree", "##########################################");
                        Logger.e("buttonHandsfree", "## SpeakStatus " + SpeakStatus);
                        Logger.e("buttonHandsfree", "##########################################");
                    }
                }
                else
                {
                    if (SplashActivity.applicaton.mEngine.setAudioDevice(PortSipEnumDefine.AudioDevice.EARPIECE) != 0)
                    {
                        SpeakStatus = !SpeakStatus;
                        Logger.e("buttonHandsfree", "##########################################");
                        Logger.e("buttonHandsfree", "## SpeakStatus " + SpeakStatus);
                        Logger.e("buttonHandsfree", "##########################################");
                    }
                }

                if (SpeakStatus)
                {
                    buttonHandsfree.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.handsfree_on, 0, 0);
                }
                else
                {
                    buttonHandsfree.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.handsfree_off, 0, 0);
                }
            }
        });

        buttonMute.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Same revert-on-failure pattern. A null session counts as failure, so with no
                // active call the flag and icon return to their previous state. The second and
                // fourth flags are set to mute, and all four false clears the mute.
                MuteStatus = !MuteStatus;

                if (MuteStatus)
                {
                    if (SplashActivity.curCommunityCallInSession == null || SplashActivity.applicaton.mEngine.muteSession(SplashActivity.curCommunityCallInSession.sessionID, false, true, false, true) != 0)
                    {
                        MuteStatus = !MuteStatus;
                        buttonMute.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.muteoff, 0, 0);
                        Logger.e("buttonMute", "##########################################");
                        Logger.e("buttonMute", "## MuteStatus " + MuteStatus);
                        Logger.e("buttonMute", "##########################################");
                    }
                    else
                    {
                        buttonMute.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.muteon, 0, 0);
                    }
                }
                else
                {
                    if (SplashActivity.curCommunityCallInSession == null || SplashActivity.applicaton.mEngine.muteSession(SplashActivity.curCommunityCallInSession.sessionID, false, false, false, false) != 0)
                    {
                        MuteStatus = !MuteStatus;
                        buttonMute.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.muteon, 0, 0);
                        Logger.e("buttonMute", "##########################################");
                        Logger.e("buttonMute", "## MuteStatus " + MuteStatus);
                        Logger.e("buttonMute", "##########################################");
                    }
                    else
                    {
                        buttonMute.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.muteoff, 0, 0);
                    }
                }

            }
        });

        buttonDoor.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // First tap only arms the unlock. The confirm button replaces the door button,
                // onTimer09Count becomes 1, and message 9 is posted after 500 ms. Both confirm
                // handlers reset the count to 0.
                buttonDoor.setVisibility(View.INVISIBLE);
                confirm_unlock_btn.setVisibility(View.VISIBLE);
                confirm_qr_btn.setVisibility(View.INVISIBLE);
                CommunityCallInxActivity_onTimer09Count = 1;
                // A new Message is built for every tap because a Message cannot be sent again
                // while it is still queued.
                Message mMessage = new Message();
                mMessage.what = 9;
                if (mCommunityCallInxActivityHandler != null)
                    mCommunityCallInxActivityHandler.sendMessageDelayed(mMessage, 500);
            }
        });

        confirm_unlock_btn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The QR step follows only when the record's Cap contains "20" and the caller
                // model is "220". contains is a substring test, so a Cap of "120" or "201" matches
                // too. Other combinations return straight to the door button.
                if ((gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getCap().contains("20") && SplashActivity.CommunityCall_CallerModelID.compareTo("220") == 0)) {
                    buttonDoor.setVisibility(View.INVISIBLE);
                    confirm_unlock_btn.setVisibility(View.INVISIBLE);
                    confirm_qr_btn.setVisibility(View.VISIBLE);

                    CommunityCallInxActivity_onTimer09Count = 0;
                }
                else
                {
                    buttonDoor.setVisibility(View.VISIBLE);
                    confirm_unlock_btn.setVisibility(View.INVISIBLE);
                    confirm_qr_btn.setVisibility(View.INVISIBLE);

                    CommunityCallInxActivity_onTimer09Count = 0;
                }

                CustomToastX.showToast(CommunityCallInxActivity.this, getResources().getString(R.string.str_imcoming_opendoor), 4000);

                // IDs are spliced into the JSON text without escaping, so indoorID and indoorSubID
                // must not contain quotes or backslashes. The command is dropped if msgService is
                // null.
                String DEF_INT_OPENDOOE = "{\"action\":\"openDoor\",\"data\":{\"time\":\"5\",\"indoorID\":\"" + indoorID + "\",\"indoorSubID\":\"" + indoorSubID + "\"}}";
                if (SplashActivity.msgService != null)
                {
                    SplashActivity.msgService.Send_Pdv4100_Cmd(DEF_INT_OPENDOOE);
                    Logger.d("###", DEF_INT_OPENDOOE);
                }

                if (SplashActivity.msgService != null)
                {
                    // Logged after the command is handed to msgService. It reflects the link state
                    // at that moment, not whether the door opened.
                    Logger.i("### CommCallInx ###", "TUTK link stat : " + SplashActivity.msgService.Get_Tutk_Statu());
                }
            }
        });

        confirm_qr_btn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // After the QR command the door button returns and the confirm buttons hide,
                // whatever the send result.
                buttonDoor.setVisibility(View.VISIBLE);
                confirm_unlock_btn.setVisibility(View.INVISIBLE);
                confirm_qr_btn.setVisibility(View.INVISIBLE);

                CommunityCallInxActivity_onTimer09Count = 0;

                // TimeZone.getTimeZone falls back to GMT for an ID it does not recognise, so this
                // formatter always produces GMT whatever the casing of the ID.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                sdf.setTimeZone(TimeZone.getTimeZone("gmt"));
                String gmt = sdf.format(new Date());
                Logger.e("### Local2GMT ###", gmt);
                // Stripping the space, dashes and colons turns "yyyy-MM-dd HH:mm:ss" into 14
                // digits. With the leading "G" the prefix is 15 characters: "G" + yyyyMMddHHmmss.
                String Ai_data = "G" + gmt.replace(" ", "").replace("-", "").replace(":", "");
                Logger.e("### Local2GMT ###", Ai_data);
                // Field order is GMT stamp, SubID, ID, ECard, then the literal "OneTime",
                // comma-separated with no escaping. A comma inside any value shifts the fields.
                String OneTimeQR = Ai_data + "," + indoorSubID + "," + indoorID + "," + gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getECard() + ",OneTime";

                String DEF_INT_OPENDOOE = "{\"action\":\"openDoor\",\"data\":{\"time\":\"5\",\"indoorID\":\"" + indoorID + "\",\"indoorSubID\":\"" + indoorSubID + "\",\"OneTimeQR\":\"" + OneTimeQR + "\"}}";
                if (SplashActivity.msgService != null)
                {
                    SplashActivity.msgService.Send_Pdv4100_Cmd(DEF_INT_OPENDOOE);
                    Logger.d("###", DEF_INT_OPENDOOE);
                }

                if (SplashActivity.msgService != null)
                {
                    Logger.i("### CommCallInx ###", "TUTK link stat : " + SplashActivity.msgService.Get_Tutk_Statu());
                }
            }
        });

        // Set for every answered call, whatever the answer mode.
        AnswerState = true;
        if (CommunityCallComingxActivity.CallComingAnsMode == 1)
        {
            human.setVisibility(View.VISIBLE);
            humanx.setVisibility(View.INVISIBLE);

            if (SplashActivity.CommunityCall_CallerModelID.compareTo("220") == 0) {
            }
            else if (SplashActivity.CommunityCall_CallerModelID.compareTo("250") == 0) {
            }
            else if (SplashActivity.CommunityCall_CallerModelID.compareTo("260") == 0) {
            }
            else if (SplashActivity.CommunityCall_CallerModelID.compareTo("270") == 0 && SplashActivity.CommunityCall_CallerModelSubID.compareTo("4") == 0) {
            }
        }
        else
        {
            human.setVisibility(View.INVISIBLE);
            // A non-empty snapshot path shows the saved door image in place of the live video
            // surface. An empty path shows the surface.
            if (CommunityCallComingxActivity.SAVE_DoorImage_FILENAME.length() != 0)
            {
                humanx.setVisibility(View.VISIBLE);
                // BitmapFactory.decodeFile returns null when the file cannot be read, and
                // setImageBitmap(null) then shows no image. The live video surface still stays
                // hidden in that case.
                Bitmap bMap = BitmapFactory.decodeFile(CommunityCallComingxActivity.SAVE_DoorImage_FILENAME);
                humanx.setImageBitmap(bMap);
                if (mLlRemoteSurface != null) mLlRemoteSurface.setVisibility(View.INVISIBLE);
            }
            else
            {
                humanx.setVisibility(View.INVISIBLE);
                if (mLlRemoteSurface != null) mLlRemoteSurface.setVisibility(View.VISIBLE);
            }

            // For these caller models the call is switched to the speaker once on entry.
            // SpeakStatus starts false, so the toggle tries SPEAKER_PHONE, and it falls back to
            // the earpiece flag if the engine refuses.
            if( ( SplashActivity.CommunityCall_CallerModelID.compareTo("210") == 0 ) ||
                ( SplashActivity.CommunityCall_CallerModelID.compareTo("220") == 0 ) ||
                ( SplashActivity.CommunityCall_CallerModelID.compareTo("250") == 0 ) ||
                ( SplashActivity.CommunityCall_CallerModelID.compareTo("260") == 0 ) ||
                ( SplashActivity.CommunityCall_CallerModelID.compareTo("270") == 0 && SplashActivity.CommunityCall_CallerModelSubID.compareTo("4") == 0 ) )
            {
                // Uses the same flip-and-revert rule as the handsfree button, so the icon set
                // below matches the route actually in use.
                SpeakStatus = !SpeakStatus;
                if (SpeakStatus)
                {
                    if (SplashActivity.applicaton.mEngine.setAudioDevice(PortSipEnumDefine.AudioDevice.SPEAKER_PHONE) != 0)
                    {
                        SpeakStatus = !SpeakStatus;
                        Logger.e("buttonHandsfree", "##########################################");
                        Logger.e("buttonHandsfree", "## SpeakStatus " + SpeakStatus);
                        Logger.e("buttonHandsfree", "##########################################");
                    }
                }
                else
                {
                    if (SplashActivity.applicaton.mEngine.setAudioDevice(PortSipEnumDefine.AudioDevice.EARPIECE) != 0)
                    {
                        SpeakStatus = !SpeakStatus;
                        Logger.e("buttonHandsfree", "##########################################");
                        Logger.e("buttonHandsfree", "## SpeakStatus " + SpeakStatus);
                        Logger.e("buttonHandsfree", "##########################################");
                    }
                }

                if (SpeakStatus)
                {
                    buttonHandsfree.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.handsfree_on, 0, 0);
                }
                else
                {
                    buttonHandsfree.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.handsfree_off, 0, 0);
                }

                // The capture button is shown only on API 21 and above. These are also the only
                // paths that set mProjectionManager, which the capture listener uses on API 29 and
                // above.
                if (Build.VERSION.SDK_INT < 29 && Build.VERSION.SDK_INT > 20)
                {
                    capture.setVisibility(View.VISIBLE);
                    Logger.e("### CommCallInx ###", "############ call for the projection manager ############");
                    mProjectionManager = (MediaProjectionManager) getSystemService(MEDIA_PROJECTION_SERVICE);
                    Thread t;
                    t = new Thread()
                    {
                        public void run()
                        {
                            // Gives mHandler its own Looper on a background thread, so work posted
                            // to it runs off the UI thread. Looper.loop() does not return until
                            // that looper is quit.
                            Looper.prepare();
                            mHandler = new Handler();
                            Looper.loop();
                        }
                    };
                    t.start();
                }
                else if (Build.VERSION.SDK_INT >= 29)
                {
                    capture.setVisibility(View.VISIBLE);
                    Logger.e("### CommCallInx ###", "############ call for the projection manager >= 29 ############");
                    mProjectionManager = (MediaProjectionManager) getSystemService(MEDIA_PROJECTION_SERVICE);
                }
            }
        }

        // These caller models get no door controls at all. GONE also frees their layout space,
        // unlike the INVISIBLE used elsewhere.
        if ((SplashActivity.CommunityCall_CallerModelID.compareTo("210") == 0)||
            (SplashActivity.CommunityCall_CallerModelID.compareTo("230") == 0)||
            ( SplashActivity.CommunityCall_CallerModelID.compareTo("270") == 0 && SplashActivity.CommunityCall_CallerModelSubID.compareTo("3") == 0 ) )
        {
            buttonDoor.setVisibility(View.GONE);
            confirm_unlock_btn.setVisibility(View.GONE);
            confirm_qr_btn.setVisibility(View.GONE);
        }

        changeStatusBarColor();

        // Delivery order is by due time: message 0 at 1 ms, then 1 and 2 both at 100 ms (1 first,
        // as it was queued first), then 3 at 1000 ms. Message 2 is queued after the system or
        // device-list request. All four are skipped when the handler is null.
        Message mMessage000 = new Message();
        mMessage000.what = 0;
        if (mCommunityCallInxActivityHandler != null)
            mCommunityCallInxActivityHandler.sendMessageDelayed(mMessage000, 1);

        Message mMessage001 = new Message();
        mMessage001.what = 1;
        if (mCommunityCallInxActivityHandler != null)
            mCommunityCallInxActivityHandler.sendMessageDelayed(mMessage001, 100);

        Message mMessage003 = new Message();
        mMessage003.what = 3;
        if (mCommunityCallInxActivityHandler != null)
            mCommunityCallInxActivityHandler.sendMessageDelayed(mMessage003, 1000);

        // At most one request is sent; the system query takes priority over the device list when
        // both flags are set.
        if (SplashActivity.gGetNewSystem) //Get system information
        {
            httpCommunityBridge.SendHttpCommunityBridgeMsg(857, "GetSystem", "http://127.0.0.1:8001/cloud/getSystem?");
        }
        else if (SplashActivity.gGetNewDevicelist)
        {
            httpCommunityBridge.SendHttpCommunityBridgeMsg(860, "GetDeviceList", "http://127.0.0.1:8001/cloud/getDeviceList?");
        }

        Message mMessage002 = new Message();
        mMessage002.what = 2;
        if (mCommunityCallInxActivityHandler != null)
            mCommunityCallInxActivityHandler.sendMessageDelayed(mMessage002, 100);

        Logger.e("### CommCallInx ###", "#### isDoorBell = " + isDoorBell);
        Logger.e("### CommCallInx ###", "#### gsf.registerRecords = " + gsf.registerRecords);
        Logger.e("### CommCallInx ###", "#### SplashActivity.CommunityCall_CallerModelID = " + SplashActivity.CommunityCall_CallerModelID);
        Logger.e("### CommCallInx ###", "#### SplashActivity.CommunityCall_CalleeID = " + SplashActivity.CommunityCall_CalleeID);
        Logger.e("### CommCallInx ###", "#### gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getID() = " + gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getID());
        Logger.e("### CommCallInx ###", "##################################");

        if( ( isDoorBell == true ) && ( gsf.registerRecords != null ) )
        {
            buttonDoor.setVisibility(View.INVISIBLE);

            // Access parameters saved by CommunityCallComingxActivity are reused when present.
            // Otherwise the same getAccessParam URL is requested twice, under message IDs 877 and
            // 888. In that case this method configures no DO/DI controls itself.
            if (CommunityCallComingxActivity.AccessParamData == null || CommunityCallComingxActivity.AccessParamData.length() == 0)
            {
                httpCommunityBridge.SendHttpCommunityBridgeMsg(877, "getAccessParam", "http://127.0.0.1:8001/cloud/getAccessParam?CID=" +
                        gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getCommunityID() +
                        "&ID=" + gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getID() +
                        "&SubID=" + gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getSubID() +
                        "&TimeStamp=" + gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getECard());
                try {
                    // Puts 50 ms between the two requests. This runs on the UI thread inside
                    // onCreate, so the sleep delays the first frame by that much.
                    Thread.sleep(50);
                }
                catch (InterruptedException e) {
                    e.printStackTrace();
                }
                httpCommunityBridge.SendHttpCommunityBridgeMsg(888, "getAccessParamx", "http://127.0.0.1:8001/cloud/getAccessParam?CID=" +
                        gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getCommunityID() +
                        "&ID=" + gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getID() +
                        "&SubID=" + gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getSubID() +
                        "&TimeStamp=" + gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getECard());
            }
            else
            {
                try {
                    JSONObject jsonObject = new JSONObject(CommunityCallComingxActivity.AccessParamData);
                    // org.json's getString coerces, so a JSON boolean true reads as "true". Any
                    // other value counts as failure. A missing "success" key throws and goes to
                    // the JSONException handler below.
                    int iResult = jsonObject.getString("success").compareTo("true");
                    if (iResult != 0)
                    {
                        if( gsf.registerRecords == null )
                            gsf.InitDB();

                        if( ( isDoorBell == true ) && ( gsf.registerRecords != null ) )
                        {
                            httpCommunityBridge.SendHttpCommunityBridgeMsg(877, "getAccessParam", "http://127.0.0.1:8001/cloud/getAccessParam?CID=" +
                                    gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getCommunityID() +
                                    "&ID=" + gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getID() +
                                    "&SubID=" + gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getSubID() +
                                    "&TimeStamp=" + gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getECard());
                        }
                        // When success is not "true", the parameters are requested again under 877
                        // and onCreate ends here. None of the DO/DI controls are configured from
                        // the cached data in that case.
                        return;
                    }
                    // "data" is read as a string and parsed again. This works whether the server
                    // sends a nested object (getString returns its JSON text) or a JSON-encoded
                    // string.
                    String dataInfo = jsonObject.getString("data");
                    JSONObject DataObject = new JSONObject(dataInfo);

                    // All nine keys are required. If any one is missing, JSONException jumps to
                    // the handler, which requests the parameters again and leaves every DO/DI
                    // control as set up above.
                    String AutoUnlock = DataObject.getString("AutoUnlock");
                    String DrOpenAlarmTime = DataObject.getString("DrOpenAlarmTime");
                    String AutoUnlockTS = DataObject.getString("AutoUnlockTS");
                    String NotifyType = DataObject.getString("NotifyType");
                    String DO0Type = DataObject.getString("DO0Type");
                    String DO1Type = DataObject.getString("DO1Type");
                    String DO2Type = DataObject.getString("DO2Type");
                    String DI0Type = DataObject.getString("DI0Type");
                    String DI1Type = DataObject.getString("DI1Type");

                    // The three names are optional, but they fail together. If any one key is
                    // missing, all three nicknames become empty, and the plain icon buttons are
                    // used for light, chime and locker alike.
                    try {
                        intercom_light_nickname = DataObject.getString("DO0Name");
                        intercom_chime_nickname = DataObject.getString("DO1Name");
                        intercom_locker_nickname = DataObject.getString("DO2Name");
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();

                        intercom_light_nickname = "";
                        intercom_chime_nickname = "";
                        intercom_locker_nickname = "";
                    }

                    // Text is set on the x variants only. The plain buttons show icons and ignore
                    // the nickname.
                    intercom_light_offx.setText(intercom_light_nickname);
                    intercom_light_onx.setText(intercom_light_nickname);
                    intercom_light_trigger_offx.setText(intercom_light_nickname);
                    intercom_chime_offx.setText(intercom_chime_nickname);
                    intercom_chime_onx.setText(intercom_chime_nickname);
                    intercom_chime_trigger_offx.setText(intercom_chime_nickname);
                    intercom_locker_offx.setText(intercom_locker_nickname);
                    intercom_locker_onx.setText(intercom_locker_nickname);
                    intercom_locker_trigger_offx.setText(intercom_locker_nickname);

                    Logger.e("####", "DO0Name ( light ) = " + intercom_light_nickname);
                    Logger.e("####", "DO1Name ( chime ) = " + intercom_chime_nickname);
                    Logger.e("####", "DO2Name ( locker ) = " + intercom_locker_nickname);
                    Logger.d("####", "AutoUnlock = " + AutoUnlock);
                    Logger.d("####", "DrOpenAlarmTime = " + DrOpenAlarmTime);
                    Logger.d("####", "AutoUnlockTS = " + AutoUnlockTS);
                    Logger.d("####", "NotifyType = " + NotifyType);
                    Logger.d("####", "DO0Type = " + DO0Type);
                    Logger.d("####", "DO1Type = " + DO1Type);
                    Logger.d("####", "DO2Type = " + DO2Type);
                    Logger.e("####", "DI0Type = " + DI0Type);
                    Logger.e("####", "DI1Type = " + DI1Type);

                    if ( gsf.registerRecords == null )
                        gsf.InitDB();

                    if (gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getSubID().compareTo("1") != 0) //Deputy
                    {
                        int i;
                        boolean findClinic = false;
                        String Note14;

                        Note14 = gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote14();
                        Logger.d("### Note14() ###", "DeviceType = " + gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getDeviceType());
                        Logger.d("### Note14() ###", "Deputy = " + Note14);

                        // Note14 is a ";"-separated list, split into at most 40 fields; with the
                        // limit, the 40th field keeps the remainder unsplit. The field at position
                        // SubID (1-based) marks this deputy entry.
                        String[] s = Note14.split(";", 40);
                        for (i=0; i<s.length; i++)
                        {
                            // Example: SubID "3" with Note14 "0;0;1" gives s[2] = "1", and i + 1 =
                            // 3 matches, so findClinic becomes true. SubID must parse as an
                            // integer here. NumberFormatException is not a JSONException, so the
                            // handler below does not catch it.
                            if (s[i].compareTo("1") == 0 && (i + 1) == Integer.valueOf(gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getSubID()))
                            {
                                findClinic = true;
                                break;
                            }
                        }

                        if (findClinic == true)
                        {
                            // The stored record is rewritten only when its Note11 differs from the
                            // received AutoUnlock. An unchanged value causes no database write and
                            // no status bar refresh.
                            if (gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote11().compareTo(AutoUnlock) != 0)
                            {
                                Logger.e("####", "bGetAccessParam = 1111xxx");
                                // Every field is copied from the current record except the Note11
                                // slot, which takes AutoUnlock; it sits right after getLoginInfo.
                                // Null Note12 to Note26 values are written as empty strings.
                                gsf.RegisterRecord_Add(gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getDateTime(),
                                        gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getCommunityID(),
                                        gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getCommunityName(),
                                        gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getUID(),
                                        gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getID(),
                                        gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getSubID(),
                                        gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getGwType(),
                                        gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getDeviceTypeId(),
                                        gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getDeviceType(),
                                        gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getDeviceName(),
                                        gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getECard(),
                                        gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getCap(),
                                        gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getFormatType(),
                                        gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getRule(),
                                        gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getFormat(),
                                        gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getSuffix(),
                                        gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getValid(),
                                        gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getPassword(),
                                        gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getPinCode(),
                                        gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getEmail(),
                                        gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote1(),
                                        gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote2(),
                                        gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote3(),
                                        gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote4(),
                                        gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote5(),
                                        gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote6(),
                                        gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getUNID(),
                                        gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getSn(),
                                        gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getApiKey(),
                                        gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getLocationName(),
                                        gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getUserName(),
                                        gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getHomeName(),
                                        gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getLoginInfo(),
                                        AutoUnlock,
                                        gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote12() == null ? "" : gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote12(),
                                        gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote13() == null ? "" : gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote13(),
                                        gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote14() == null ? "" : gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote14(),
                                        gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote15() == null ? "" : gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote15(),
                                        gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote16() == null ? "" : gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote16(),
                                        gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote21() == null ? "" : gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote21(),
                                        gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote22() == null ? "" : gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote22(),
                                        gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote23() == null ? "" : gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote23(),
                                        gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote24() == null ? "" : gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote24(),
                                        gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote25() == null ? "" : gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote25(),
                                        gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote26() == null ? "" : gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote26()
                                );
                                // The status bar colour is recomputed after the record changes,
                                // and ClinicModeUpdate signals the new AutoUnlock value to code
                                // outside this activity.
                                changeStatusBarColor();
                                SplashActivity.ClinicModeUpdate = true;
                            }
                        }
                    }
                    else if (gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote11().compareTo(AutoUnlock) != 0)
                    {
                        gsf.RegisterRecord_Add(gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getDateTime(),
                                gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getCommunityID(),
                                gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getCommunityName(),
                                gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getUID(),
                                gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getID(),
                                gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getSubID(),
                                gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getGwType(),
                                gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getDeviceTypeId(),
                                gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getDeviceType(),
                                gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getDeviceName(),
                                gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getECard(),
                                gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getCap(),
                                gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getFormatType(),
                                gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getRule(),
                                gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getFormat(),
                                gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getSuffix(),
                                gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getValid(),
                                gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getPassword(),
                                gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getPinCode(),
                                gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getEmail(),
                                gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote1(),
                                gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote2(),
                                gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote3(),
                                gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote4(),
                                gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote5(),
                                gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote6(),
                                gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getUNID(),
                                gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getSn(),
                                gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getApiKey(),
                                gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getLocationName(),
                                gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getUserName(),
                                gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getHomeName(),
                                gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getLoginInfo(),
                                AutoUnlock,
                                gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote12() == null ? "" : gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote12(),
                                gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote13() == null ? "" : gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote13(),
                                gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote14() == null ? "" : gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote14(),
                                gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote15() == null ? "" : gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote15(),
                                gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote16() == null ? "" : gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote16(),
                                gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote21() == null ? "" : gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote21(),
                                gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote22() == null ? "" : gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote22(),
                                gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote23() == null ? "" : gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote23(),
                                gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote24() == null ? "" : gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote24(),
                                gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote25() == null ? "" : gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote25(),
                                gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote26() == null ? "" : gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote26()
                        );
                        changeStatusBarColor();
                        SplashActivity.ClinicModeUpdate = true;
                    }

                    // DO0Type is used only when exactly four characters long. Characters 0 and 1
                    // equal to "F0" hide every light control and set isDO0notUse. Otherwise
                    // characters 2 and 3 choose the latch or trigger style.
                    if( DO0Type.length() == 4 )
                    {
                        String s1 = DO0Type.substring(0, 2);
                        String s2 = DO0Type.substring(2, 4);
                        if ( s1.compareTo("F0") == 0 )
                        {
                            isDO0notUse = true;
                            isDoorBellLight_DoLatch = false;
                            intercom_light_off.setVisibility(View.INVISIBLE);
                            intercom_light_on.setVisibility(View.INVISIBLE);
                            intercom_light_offx.setVisibility(View.INVISIBLE);
                            intercom_light_onx.setVisibility(View.INVISIBLE);
                            intercom_light_trigger_off_state = 0;
                            intercom_light_trigger_off.setVisibility(View.INVISIBLE);
                            intercom_light_trigger_offx.setVisibility(View.INVISIBLE);
                            intercom_light_trigger.setVisibility(View.INVISIBLE);
                        }
                        else
                        {
                            // "00" selects latching on/off buttons, starting with the "off"
                            // variant visible. Any other value selects the trigger style, starting
                            // on trigger_off or trigger_offx with the trigger button hidden.
                            if (s2.compareTo("00") == 0)
                            {
                                isDoorBellLight_DoLatch = true;

                                if (intercom_light_nickname.trim().length() == 0)
                                {
                                    intercom_light_off.setVisibility(View.VISIBLE);
                                    intercom_light_on.setVisibility(View.INVISIBLE);
                                    intercom_light_offx.setVisibility(View.INVISIBLE);
                                    intercom_light_onx.setVisibility(View.INVISIBLE);
                                }
                                else
                                {
                                    intercom_light_off.setVisibility(View.INVISIBLE);
                                    intercom_light_on.setVisibility(View.INVISIBLE);
                                    intercom_light_offx.setVisibility(View.VISIBLE);
                                    intercom_light_onx.setVisibility(View.INVISIBLE);
                                }
                                intercom_light_trigger_off_state = 0;
                                intercom_light_trigger_off.setVisibility(View.INVISIBLE);
                                intercom_light_trigger_offx.setVisibility(View.INVISIBLE);
                                intercom_light_trigger.setVisibility(View.INVISIBLE);
                            }
                            else
                            {
                                isDoorBellLight_DoLatch = false;

                                intercom_light_off.setVisibility(View.INVISIBLE);
                                intercom_light_on.setVisibility(View.INVISIBLE);
                                intercom_light_offx.setVisibility(View.INVISIBLE);
                                intercom_light_onx.setVisibility(View.INVISIBLE);

                                intercom_light_trigger_off_state = 0;
                                if (intercom_light_nickname.trim().length() == 0)
                                {
                                    intercom_light_trigger_off.setVisibility(View.VISIBLE);
                                    intercom_light_trigger_offx.setVisibility(View.INVISIBLE);
                                }
                                else
                                {
                                    intercom_light_trigger_off.setVisibility(View.INVISIBLE);
                                    intercom_light_trigger_offx.setVisibility(View.VISIBLE);
                                }
                                intercom_light_trigger.setVisibility(View.INVISIBLE);
                            }
                        }

                        // The DI and DO state requests, and message 8, are issued only inside this
                        // DO0Type length check. With a DO0Type that is not four characters long,
                        // neither request is sent from here.
                        bGetAccessParam = true;
                        httpCommunityBridge.SendHttpCommunityBridgeMsg(876, "GetDI", "http://127.0.0.1:8001/cloud/getDI?CID=" +
                                gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getCommunityID() +
                                "&ID=" + gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getID() +
                                "&SubID=" + gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getSubID() +
                                "&TimeStamp=" + gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getECard());
                        httpCommunityBridge.SendHttpCommunityBridgeMsg(875, "GetDO", "http://127.0.0.1:8001/cloud/getDO?CID=" +
                                gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getCommunityID() +
                                "&ID=" + gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getID() +
                                "&SubID=" + gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getSubID() +
                                "&TimeStamp=" + gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getECard());

                        // Message 8 is posted one second after the two state requests, so it
                        // arrives after they were sent.
                        Message mMessage008 = new Message();
                        mMessage008.what = 8;
                        if (mCommunityCallInxActivityHandler != null)
                            mCommunityCallInxActivityHandler.sendMessageDelayed(mMessage008, 1000);
                    }

                    // The chime controls appear only when DO1Type starts with something other than
                    // "9". A leading "9" leaves every chime control hidden as set up earlier, and
                    // isDoorBellChime stays true.
                    if( DO1Type.length() == 4 )
                    {
                        if ( DO1Type.substring(0, 1).compareTo("9") != 0 )
                        {
                            isDoorBellChime = false;
                            String s1 = DO1Type.substring(2, 4);
                            if (s1.compareTo("00") == 0)
                            {
                                isDoorBellChime_DoLatch = true;
                                if (intercom_chime_nickname.trim().length() == 0)
                                {
                                    intercom_chime_off.setVisibility(View.VISIBLE);
                                    intercom_chime_on.setVisibility(View.INVISIBLE);
                                    intercom_chime_offx.setVisibility(View.INVISIBLE);
                                    intercom_chime_onx.setVisibility(View.INVISIBLE);
                                }
                                else
                                {
                                    intercom_chime_off.setVisibility(View.INVISIBLE);
                                    intercom_chime_on.setVisibility(View.INVISIBLE);
                                    intercom_chime_offx.setVisibility(View.VISIBLE);
                                    intercom_chime_onx.setVisibility(View.INVISIBLE);
                                }
                                intercom_chime_trigger_off_state = 0;
                                intercom_chime_trigger_off.setVisibility(View.INVISIBLE);
                                intercom_chime_trigger_offx.setVisibility(View.INVISIBLE);
                                intercom_chime_trigger.setVisibility(View.INVISIBLE);
                            }
                            else
                            {
                                isDoorBellChime_DoLatch = false;

                                intercom_chime_off.setVisibility(View.INVISIBLE);
                                intercom_chime_on.setVisibility(View.INVISIBLE);
                                intercom_chime_offx.setVisibility(View.INVISIBLE);
                                intercom_chime_onx.setVisibility(View.INVISIBLE);

                                intercom_chime_trigger_off_state = 0;
                                if (intercom_chime_nickname.trim().length() == 0)
                                {
                                    intercom_chime_trigger_off.setVisibility(View.VISIBLE);
                                    intercom_chime_trigger_offx.setVisibility(View.INVISIBLE);
                                }
                                else
                                {
                                    intercom_chime_trigger_off.setVisibility(View.INVISIBLE);
                                    intercom_chime_trigger_offx.setVisibility(View.VISIBLE);
                                }
                                intercom_chime_trigger.setVisibility(View.INVISIBLE);
                            }
                        }
                    }

                    // The test is the reverse of DO1. A leading "9" restores the door button
                    // through buttonDoorDisplay and hides every locker control. Any other value
                    // hides the door and confirm buttons and shows locker controls in their place.
                    if( DO2Type.length() == 4 )
                    {
                        if ( DO2Type.substring(0, 1).compareTo("9") == 0 )
                        {
                            buttonDoorDisplay();
                            confirm_unlock_btn.setVisibility(View.INVISIBLE);
                            confirm_qr_btn.setVisibility(View.INVISIBLE);

                            intercom_locker_off.setVisibility(View.INVISIBLE);
                            intercom_locker_on.setVisibility(View.INVISIBLE);
                            intercom_locker_offx.setVisibility(View.INVISIBLE);
                            intercom_locker_onx.setVisibility(View.INVISIBLE);
                            intercom_locker_trigger_off_state = 0;
                            intercom_locker_trigger_off.setVisibility(View.INVISIBLE);
                            intercom_locker_trigger_offx.setVisibility(View.INVISIBLE);
                            intercom_locker_trigger.setVisibility(View.INVISIBLE);
                        }
                        else
                        {
                            // Locker and door button are exclusive: when DO2 drives the locker,
                            // the open-door path through buttonDoor is hidden.
                            isDoorBellLocker = false;
                            buttonDoor.setVisibility(View.INVISIBLE);
                            confirm_unlock_btn.setVisibility(View.INVISIBLE);
                            confirm_qr_btn.setVisibility(View.INVISIBLE);
                            String s1 = DO2Type.substring(2, 4);
                            if (s1.compareTo("00") == 0)
                            {
                                isDoorBellLocker_DoLatch = true;
                                if (intercom_locker_nickname.trim().length() == 0)
                                {
                                    intercom_locker_off.setVisibility(View.VISIBLE);
                                    intercom_locker_on.setVisibility(View.INVISIBLE);
                                    intercom_locker_offx.setVisibility(View.INVISIBLE);
                                    intercom_locker_onx.setVisibility(View.INVISIBLE);
                                }
                                else
                                {
                                    intercom_locker_off.setVisibility(View.INVISIBLE);
                                    intercom_locker_on.setVisibility(View.INVISIBLE);
                                    intercom_locker_offx.setVisibility(View.VISIBLE);
                                    intercom_locker_onx.setVisibility(View.INVISIBLE);
                                }
                                intercom_locker_trigger_off_state = 0;
                                intercom_locker_trigger_off.setVisibility(View.INVISIBLE);
                                intercom_locker_trigger_offx.setVisibility(View.INVISIBLE);
                                intercom_locker_trigger.setVisibility(View.INVISIBLE);
                            }
                            else
                            {
                                isDoorBellLocker_DoLatch = false;

                                intercom_locker_off.setVisibility(View.INVISIBLE);
                                intercom_locker_on.setVisibility(View.INVISIBLE);
                                intercom_locker_offx.setVisibility(View.INVISIBLE);
                                intercom_locker_onx.setVisibility(View.INVISIBLE);

                                intercom_locker_trigger_off_state = 0;
                                if (intercom_locker_nickname.trim().length() == 0)
                                {
                                    intercom_locker_trigger_off.setVisibility(View.VISIBLE);
                                    intercom_locker_trigger_offx.setVisibility(View.INVISIBLE);
                                }
                                else
                                {
                                    intercom_locker_trigger_off.setVisibility(View.INVISIBLE);
                                    intercom_locker_trigger_offx.setVisibility(View.VISIBLE);
                                }
                                intercom_locker_trigger.setVisibility(View.INVISIBLE);
                            }
                        }
                    }

                    // Only a leading "0" clears isDoorBellPanic. A DI0Type of any other length or
                    // first character leaves it true.
                    if( DI0Type.length() == 4 )
                    {
                        if ( DI0Type.substring(0, 1).compareTo("0") == 0 )
                        {
                            isDoorBellPanic = false;
                        }
                    }

                    // Any first character other than "9" clears isDoorBellDetect and hides both
                    // door status buttons.
                    if( DI1Type.length() == 4 )
                    {
                        if ( DI1Type.substring(0, 1).compareTo("9") != 0 )
                        {
                            isDoorBellDetect = false;
                            CallinDoorClose.setVisibility(View.INVISIBLE);
                            CallinDoorOpen.setVisibility(View.INVISIBLE);
                        }
                    }

                    Logger.e("####", "isDoorBellChime = " + isDoorBellChime);
                    Logger.e("####", "isDoorBellLocker = " + isDoorBellLocker);
                    Logger.e("####", "isDoorBellDetect = " + isDoorBellDetect);

                    Logger.d("####", "isDoorBellLight_DoLatch = " + isDoorBellLight_DoLatch);
                    Logger.d("####", "isDoorBellChime_DoLatch = " + isDoorBellChime_DoLatch);
                    Logger.d("####", "isDoorBellLocker_DoLatch = " + isDoorBellLocker_DoLatch);

                    Logger.d("####", "isDoorBellPanic = " + isDoorBellPanic);
                    Logger.d("####", "isDoorBellDetect = " + isDoorBellDetect);
                }
                catch (JSONException e) {
                    e.printStackTrace();
                    if (gsf.registerRecords == null)
                        gsf.InitDB();

                    if ((isDoorBell == true)&&(gsf.registerRecords != null))
                    {
                        httpCommunityBridge.SendHttpCommunityBridgeMsg(877, "getAccessParam", "http://127.0.0.1:8001/cloud/getAccessParam?CID=" +
                                gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getCommunityID() +
                                "&ID=" + gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getID() +
                                "&SubID=" + gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getSubID() +
                                "&TimeStamp=" + gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getECard());
                    }
                }
            }

        }
        else if ( ( ( gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getID().compareTo("00000000") == 0 ) &&
                    ( SplashActivity.CommunityCall_CallerModelID.compareTo("260") == 0 ) ) ||
                  ( ( gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getID().compareTo("00000000") != 0 ) &&
                    ( SplashActivity.CommunityCall_CallerModelID.compareTo("250") == 0 ) ) )
        {
            // Second route into doorbell handling: the ID literal with caller model 260, or any
            // other ID with caller model 250. From here on the steps match the device-type-4
            // branch above, and isDoorBell is forced to true so the retry checks inside pass.
            isDoorBell = true;
            buttonDoor.setVisibility(View.INVISIBLE);

            if (CommunityCallComingxActivity.AccessParamData == null || CommunityCallComingxActivity.AccessParamData.length() == 0)
            {
                httpCommunityBridge.SendHttpCommunityBridgeMsg(877, "getAccessParam", "http://127.0.0.1:8001/cloud/getAccessParam?CID=" +
                        gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getCommunityID() +
                        "&ID=" + gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getID() +
                        "&SubID=" + gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getSubID() +
                        "&TimeStamp=" + gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getECard());
                try {
                    Thread.sleep(50);
                }
                catch (InterruptedException e) {
                    e.printStackTrace();
                }
                httpCommunityBridge.SendHttpCommunityBridgeMsg(888, "getAccessParamx", "http://127.0.0.1:8001/cloud/getAccessParam?CID=" +
                        gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getCommunityID() +
                        "&ID=" + gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getID() +
                        "&SubID=" + gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getSubID() +
                        "&TimeStamp=" + gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getECard());
            }
            else
            {
                // Same parsing and control rules as the device-type-4 branch. Changes made to one
                // copy need to be made to the other.
                try {

                    JSONObject jsonObject = new JSONObject(CommunityCallComingxActivity.AccessParamData);
                    int iResult = jsonObject.getString("success").compareTo("true");
                    if (iResult != 0)
                    {
                        if( gsf.registerRecords == null )
                            gsf.InitDB();

                        if( ( isDoorBell == true ) && ( gsf.registerRecords != null ) )
                        {
                            httpCommunityBridge.SendHttpCommunityBridgeMsg(877, "getAccessParam", "http://127.0.0.1:8001/cloud/getAccessParam?CID=" +
                                    gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getCommunityID() +
                                    "&ID=" + gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getID() +
                                    "&SubID=" + gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getSubID() +
                                    "&TimeStamp=" + gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getECard());
                        }
                        return;
                    }
                    String dataInfo = jsonObject.getString("data");
                    JSONObject DataObject = new JSONObject(dataInfo);

                    String AutoUnlock = DataObject.getString("AutoUnlock");
                    String DrOpenAlarmTime = DataObject.getString("DrOpenAlarmTime");
                    String AutoUnlockTS = DataObject.getString("AutoUnlockTS");
                    String NotifyType = DataObject.getString("NotifyType");
                    String DO0Type = DataObject.getString("DO0Type");
                    String DO1Type = DataObject.getString("DO1Type");
                    String DO2Type = DataObject.getString("DO2Type");
                    String DI0Type = DataObject.getString("DI0Type");
                    String DI1Type = DataObject.getString("DI1Type");

                    try {
                        intercom_light_nickname = DataObject.getString("DO0Name");
                        intercom_chime_nickname = DataObject.getString("DO1Name");
                        intercom_locker_nickname = DataObject.getString("DO2Name");
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();

                        intercom_light_nickname = "";
                        intercom_chime_nickname = "";
                        intercom_locker_nickname = "";
                    }

                    intercom_light_offx.setText(intercom_light_nickname);
                    intercom_light_onx.setText(intercom_light_nickname);
                    intercom_light_trigger_offx.setText(intercom_light_nickname);
                    intercom_chime_offx.setText(intercom_chime_nickname);
                    intercom_chime_onx.setText(intercom_chime_nickname);
                    intercom_chime_trigger_offx.setText(intercom_chime_nickname);
                    intercom_locker_offx.setText(intercom_locker_nickname);
                    intercom_locker_onx.setText(intercom_locker_nickname);
                    intercom_locker_trigger_offx.setText(intercom_locker_nickname);

                    Logger.e("####", "DO0Name ( light ) = " + intercom_light_nickname);
                    Logger.e("####", "DO1Name ( chime ) = " + intercom_chime_nickname);
                    Logger.e("####", "DO2Name ( locker ) = " + intercom_locker_nickname);
                    Logger.d("####", "AutoUnlock = " + AutoUnlock);
                    Logger.d("####", "DrOpenAlarmTime = " + DrOpenAlarmTime);
                    Logger.d("####", "AutoUnlockTS = " + AutoUnlockTS);
                    Logger.d("####", "NotifyType = " + NotifyType);
                    Logger.d("####", "DO0Type = " + DO0Type);
                    Logger.d("####", "DO1Type = " + DO1Type);
                    Logger.d("####", "DO2Type = " + DO2Type);
                    Logger.e("####", "DI0Type = " + DI0Type);
                    Logger.e("####", "DI1Type = " + DI1Type);

                    if ( gsf.registerRecords == null )
                        gsf.InitDB();

                    // Same deputy check against Note14 as the first branch.
                    if (gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getSubID().compareTo("1") != 0) //Deputy
                    {
                        int i;
                        boolean findClinic = false;
                        String Note14;

                        Note14 = gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote14();
                        Logger.d("### Note14() ###", "DeviceType = " + gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getDeviceType());
                        Logger.d("### Note14() ###", "Deputy = " + Note14);

                        String[] s = Note14.split(";", 40);
                        for (i=0; i<s.length; i++)
                        {
                            if (s[i].compareTo("1") == 0 && (i + 1) == Integer.valueOf(gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getSubID()))
                            {
                                findClinic = true;
                                break;
                            }
                        }

                        if (findClinic == true)
                        {
                            if (gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote11().compareTo(AutoUnlock) != 0)
                            {
                                Logger.e("####", "bGetAccessParam = 1111xxx");
                                gsf.RegisterRecord_Add(gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getDateTime(),
                                        gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getCommunityID(),
                                        gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getCommunityName(),
                                        gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getUID(),
                                        gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getID(),
                                        gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getSubID(),
                                        gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getGwType(),
                                        gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getDeviceTypeId(),
                                        gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getDeviceType(),
                                        gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getDeviceName(),
                                        gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getECard(),
                                        gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getCap(),
                                        gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getFormatType(),
                                        gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getRule(),
                                        gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getFormat(),
                                        gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getSuffix(),
                                        gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getValid(),
                                        gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getPassword(),
                                        gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getPinCode(),
                                        gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getEmail(),
                                        gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote1(),
                                        gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote2(),
                                        gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote3(),
                                        gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote4(),
                                        gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote5(),
                                        gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote6(),
                                        gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getUNID(),
                                        gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getSn(),
                                        gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getApiKey(),
                                        gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getLocationName(),
                                        gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getUserName(),
                                        gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getHomeName(),
                                        gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getLoginInfo(),
                                        AutoUnlock,
                                        gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote12() == null ? "" : gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote12(),
                                        gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote13() == null ? "" : gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote13(),
                                        gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote14() == null ? "" : gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote14(),
                                        gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote15() == null ? "" : gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote15(),
                                        gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote16() == null ? "" : gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote16(),
                                        gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote21() == null ? "" : gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote21(),
                                        gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote22() == null ? "" : gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote22(),
                                        gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote23() == null ? "" : gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote23(),
                                        gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote24() == null ? "" : gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote24(),
                                        gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote25() == null ? "" : gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote25(),
                                        gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote26() == null ? "" : gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote26()
                                );
                                changeStatusBarColor();
                                SplashActivity.ClinicModeUpdate = true;
                            }
                        }
                    }
                    else if (gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote11().compareTo(AutoUnlock) != 0)
                    {
                        gsf.RegisterRecord_Add(gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getDateTime(),
                                gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getCommunityID(),
                                gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getCommunityName(),
                                gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getUID(),
                                gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getID(),
                                gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getSubID(),
                                gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getGwType(),
                                gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getDeviceTypeId(),
                                gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getDeviceType(),
                                gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getDeviceName(),
                                gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getECard(),
                                gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getCap(),
                                gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getFormatType(),
                                gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getRule(),
                                gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getFormat(),
                                gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getSuffix(),
                                gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getValid(),
                                gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getPassword(),
                                gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getPinCode(),
                                gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getEmail(),
                                gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote1(),
                                gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote2(),
                                gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote3(),
                                gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote4(),
                                gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote5(),
                                gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote6(),
                                gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getUNID(),
                                gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getSn(),
                                gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getApiKey(),
                                gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getLocationName(),
                                gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getUserName(),
                                gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getHomeName(),
                                gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getLoginInfo(),
                                AutoUnlock,
                                gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote12() == null ? "" : gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote12(),
                                gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote13() == null ? "" : gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote13(),
                                gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote14() == null ? "" : gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote14(),
                                gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote15() == null ? "" : gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote15(),
                                gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote16() == null ? "" : gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote16(),
                                gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote21() == null ? "" : gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote21(),
                                gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote22() == null ? "" : gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote22(),
                                gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote23() == null ? "" : gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote23(),
                                gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote24() == null ? "" : gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote24(),
                                gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote25() == null ? "" : gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote25(),
                                gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote26() == null ? "" : gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote26()
                        );
                        changeStatusBarColor();
                        SplashActivity.ClinicModeUpdate = true;
                    }

                    // Same DO0Type rules as the first branch, including the GetDI/GetDO requests
                    // and message 8.
                    if( DO0Type.length() == 4 )
                    {
                        String s1 = DO0Type.substring(0, 2);
                        String s2 = DO0Type.substring(2, 4);
                        if ( s1.compareTo("F0") == 0 )
                        {
                            isDO0notUse = true;
                            isDoorBellLight_DoLatch = false;
                            intercom_light_off.setVisibility(View.INVISIBLE);
                            intercom_light_on.setVisibility(View.INVISIBLE);
                            intercom_light_offx.setVisibility(View.INVISIBLE);
                            intercom_light_onx.setVisibility(View.INVISIBLE);
                            intercom_light_trigger_off_state = 0;
                            intercom_light_trigger_off.setVisibility(View.INVISIBLE);
                            intercom_light_trigger_offx.setVisibility(View.INVISIBLE);
                            intercom_light_trigger.setVisibility(View.INVISIBLE);
                        }
                        else
                        {
                            if (s2.compareTo("00") == 0)
                            {
                                isDoorBellLight_DoLatch = true;
                                if (intercom_light_nickname.trim().length() == 0)
                                {
                                    intercom_light_off.setVisibility(View.VISIBLE);
                                    intercom_light_on.setVisibility(View.INVISIBLE);
                                    intercom_light_offx.setVisibility(View.INVISIBLE);
                                    intercom_light_onx.setVisibility(View.INVISIBLE);
                                }
                                else
                                {
                                    intercom_light_off.setVisibility(View.INVISIBLE);
                                    intercom_light_on.setVisibility(View.INVISIBLE);
                                    intercom_light_offx.setVisibility(View.VISIBLE);
                                    intercom_light_onx.setVisibility(View.INVISIBLE);
                                }
                                intercom_light_trigger_off_state = 0;
                                intercom_light_trigger_off.setVisibility(View.INVISIBLE);
                                intercom_light_trigger_offx.setVisibility(View.INVISIBLE);
                                intercom_light_trigger.setVisibility(View.INVISIBLE);
                            }
                            else
                            {
                                isDoorBellLight_DoLatch = false;

                                intercom_light_off.setVisibility(View.INVISIBLE);
                                intercom_light_on.setVisibility(View.INVISIBLE);
                                intercom_light_offx.setVisibility(View.INVISIBLE);
                                intercom_light_onx.setVisibility(View.INVISIBLE);
                                intercom_light_trigger_off_state = 0;
                                if (intercom_light_nickname.trim().length() == 0)
                                {
                                    intercom_light_trigger_off.setVisibility(View.VISIBLE);
                                    intercom_light_trigger_offx.setVisibility(View.INVISIBLE);
                                }
                                else
                                {
                                    intercom_light_trigger_off.setVisibility(View.INVISIBLE);
                                    intercom_light_trigger_offx.setVisibility(View.VISIBLE);
                                }
                                intercom_light_trigger.setVisibility(View.INVISIBLE);
                            }
                        }

                        bGetAccessParam = true;
                        httpCommunityBridge.SendHttpCommunityBridgeMsg(876, "GetDI", "http://127.0.0.1:8001/cloud/getDI?CID=" +
                                gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getCommunityID() +
                                "&ID=" + gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getID() +
                                "&SubID=" + gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getSubID() +
                                "&TimeStamp=" + gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getECard());
                        httpCommunityBridge.SendHttpCommunityBridgeMsg(875, "GetDO", "http://127.0.0.1:8001/cloud/getDO?CID=" +
                                gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getCommunityID() +
                                "&ID=" + gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getID() +
                                "&SubID=" + gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getSubID() +
                                "&TimeStamp=" + gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getECard());

                        Message mMessage008 = new Message();
                        mMessage008.what = 8;
                        if (mCommunityCallInxActivityHandler != null)
                            mCommunityCallInxActivityHandler.sendMessageDelayed(mMessage008, 1000);
                    }

                    if( DO1Type.length() == 4 )
                    {
                        if ( DO1Type.substring(0, 1).compareTo("9") != 0 )
                        {
                            isDoorBellChime = false;
                            String s1 = DO1Type.substring(2, 4);
                            if (s1.compareTo("00") == 0)
                            {
                                isDoorBellChime_DoLatch = true;
                                if (intercom_chime_nickname.trim().length() == 0)
                                {
                                    intercom_chime_off.setVisibility(View.VISIBLE);
                                    intercom_chime_on.setVisibility(View.INVISIBLE);
                                    intercom_chime_offx.setVisibility(View.INVISIBLE);
                                    intercom_chime_onx.setVisibility(View.INVISIBLE);
                                }
                                else
                                {
                                    intercom_chime_off.setVisibility(View.INVISIBLE);
                                    intercom_chime_on.setVisibility(View.INVISIBLE);
                                    intercom_chime_offx.setVisibility(View.VISIBLE);
                                    intercom_chime_onx.setVisibility(View.INVISIBLE);
                                }
                                intercom_chime_trigger_off_state = 0;
                                intercom_chime_trigger_off.setVisibility(View.INVISIBLE);
                                intercom_chime_trigger_offx.setVisibility(View.INVISIBLE);
                                intercom_chime_trigger.setVisibility(View.INVISIBLE);
                            }
                            else
                            {
                                isDoorBellChime_DoLatch = false;

                                intercom_chime_off.setVisibility(View.INVISIBLE);
                                intercom_chime_on.setVisibility(View.INVISIBLE);
                                intercom_chime_offx.setVisibility(View.INVISIBLE);
                                intercom_chime_onx.setVisibility(View.INVISIBLE);

                                intercom_chime_trigger_off_state = 0;
                                if (intercom_chime_nickname.trim().length() == 0)
                                {
                                    intercom_chime_trigger_off.setVisibility(View.VISIBLE);
                                    intercom_chime_trigger_offx.setVisibility(View.INVISIBLE);
                                }
                                else
                                {
                                    intercom_chime_trigger_off.setVisibility(View.INVISIBLE);
                                    intercom_chime_trigger_offx.setVisibility(View.VISIBLE);
                                }
                                intercom_chime_trigger.setVisibility(View.INVISIBLE);
                            }
                        }
                    }

                    // Same DO2Type rules as the first branch: a leading "9" keeps the door button,
                    // anything else swaps it for locker controls.
                    if( DO2Type.length() == 4 )
                    {
                        if ( DO2Type.substring(0, 1).compareTo("9") == 0 )
                        {
                            buttonDoorDisplay();
                            confirm_unlock_btn.setVisibility(View.INVISIBLE);
                            confirm_qr_btn.setVisibility(View.INVISIBLE);

                            intercom_locker_off.setVisibility(View.INVISIBLE);
                            intercom_locker_on.setVisibility(View.INVISIBLE);
                            intercom_locker_offx.setVisibility(View.INVISIBLE);
                            intercom_locker_onx.setVisibility(View.INVISIBLE);
                            intercom_locker_trigger_off_state = 0;
                            intercom_locker_trigger_off.setVisibility(View.INVISIBLE);
                            intercom_locker_trigger_offx.setVisibility(View.INVISIBLE);
                            intercom_locker_trigger.setVisibility(View.INVISIBLE);
                        }
                        else
                        {
                            isDoorBellLocker = false;
                            buttonDoor.setVisibility(View.INVISIBLE);
                            confirm_unlock_btn.setVisibility(View.INVISIBLE);
                            confirm_qr_btn.setVisibility(View.INVISIBLE);
                            String s1 = DO2Type.substring(2, 4);
                            if (s1.compareTo("00") == 0)
                            {
                                isDoorBellLocker_DoLatch = true;

                                if (intercom_locker_nickname.trim().length() == 0)
                                {
                                    intercom_locker_off.setVisibility(View.VISIBLE);
                                    intercom_locker_on.setVisibility(View.INVISIBLE);
                                    intercom_locker_offx.setVisibility(View.INVISIBLE);
                                    intercom_locker_onx.setVisibility(View.INVISIBLE);
                                }
                                else
                                {
                                    intercom_locker_off.setVisibility(View.INVISIBLE);
                                    intercom_locker_on.setVisibility(View.INVISIBLE);
                                    intercom_locker_offx.setVisibility(View.VISIBLE);
                                    intercom_locker_onx.setVisibility(View.INVISIBLE);
                                }
                                intercom_locker_trigger_off_state = 0;
                                intercom_locker_trigger_off.setVisibility(View.INVISIBLE);
                                intercom_locker_trigger_offx.setVisibility(View.INVISIBLE);
                                intercom_locker_trigger.setVisibility(View.INVISIBLE);
                            }
                            else
                            {
                                isDoorBellLocker_DoLatch = false;

                                intercom_locker_off.setVisibility(View.INVISIBLE);
                                intercom_locker_on.setVisibility(View.INVISIBLE);
                                intercom_locker_offx.setVisibility(View.INVISIBLE);
                                intercom_locker_onx.setVisibility(View.INVISIBLE);

                                intercom_locker_trigger_off_state = 0;
                                if (intercom_locker_nickname.trim().length() == 0)
                                {
                                    intercom_locker_trigger_off.setVisibility(View.VISIBLE);
                                    intercom_locker_trigger_offx.setVisibility(View.INVISIBLE);
                                }
                                else
                                {
                                    intercom_locker_trigger_off.setVisibility(View.INVISIBLE);
                                    intercom_locker_trigger_offx.setVisibility(View.VISIBLE);
                                }
                                intercom_locker_trigger.setVisibility(View.INVISIBLE);
                            }
                        }
                    }

                    if( DI0Type.length() == 4 )
                    {
                        if ( DI0Type.substring(0, 1).compareTo("0") == 0 )
                        {
                            isDoorBellPanic = false;
                        }
                    }

                    if( DI1Type.length() == 4 )
                    {
                        if ( DI1Type.substring(0, 1).compareTo("9") != 0 )
                        {
                            isDoorBellDetect = false;
                            CallinDoorClose.setVisibility(View.INVISIBLE);
                            CallinDoorOpen.setVisibility(View.INVISIBLE);
                        }
                    }

                    Logger.e("####", "isDoorBellChime = " + isDoorBellChime);
                    Logger.e("####", "isDoorBellLocker = " + isDoorBellLocker);
                    Logger.e("####", "isDoorBellDetect = " + isDoorBellDetect);

                    Logger.d("####", "isDoorBellLight_DoLatch = " + isDoorBellLight_DoLatch);
                    Logger.d("####", "isDoorBellChime_DoLatch = " + isDoorBellChime_DoLatch);
                    Logger.d("####", "isDoorBellLocker_DoLatch = " + isDoorBellLocker_DoLatch);

                    Logger.d("####", "isDoorBellPanic = " + isDoorBellPanic);
                    Logger.d("####", "isDoorBellDetect = " + isDoorBellDetect);
                }
                catch (JSONException e) {
                    e.printStackTrace();
                    if (gsf.registerRecords == null)
                        gsf.InitDB();

                    if ((isDoorBell == true) && (gsf.registerRecords != null)) {
                        httpCommunityBridge.SendHttpCommunityBridgeMsg(877, "getAccessParam", "http://127.0.0.1:8001/cloud/getAccessParam?CID=" +
                                gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getCommunityID() +
                                "&ID=" + gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getID() +
                                "&SubID=" + gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getSubID() +
                                "&TimeStamp=" + gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getECard());
                    }
                }
            }
        }
    }
}
