package tw.drasazo.reega;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.AudioManager;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Handler;
import android.os.Vibrator;
import android.view.Display;
import android.view.OrientationEventListener;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.portsip.PortSIPVideoRenderer;

import tw.drasazo.reega.network.HttpCommunityBridge;
import tw.drasazo.reega.network.TcpClientBridge;
import tw.drasazo.reega.network.TcpProxyClientBridge;
import tw.drasazo.reega.network.TcpProxyIOTMClientBridge;
import tw.drasazo.reega.network.TcpProxyIOTMServerBridge;
import tw.drasazo.reega.network.TcpProxyServerBridge;
import tw.drasazo.reega.network.TcpServerBridge;
import tw.drasazo.reega.portsip.util.Network;
import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.ComponentName;
import android.os.IBinder;
import android.os.Message;
import android.os.PowerManager;
import android.view.ViewGroup;
import com.portsip.PortSipEnumDefine;
import java.util.Date;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import tw.drasazo.reega.portsip.util.Session;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;
import com.tutk.proxy.pdvp2pclient;
import java.text.SimpleDateFormat;
import java.util.TimeZone;
import android.app.AlertDialog;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.Surface;
import java.util.Calendar;
import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import android.annotation.TargetApi;
import android.media.Image;
import android.os.Environment;
import android.util.Base64;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

public class CommunityCallInxActivity extends Activity {

    /**
     * Timer event ids run 0 to 15, with hex suffixes: 0A is 10 and 0F is 15. Each id has a static
     * ActionId beside it, shared by every instance of this activity.
     */
    public final static int CommunityCallInxActivity_onTimer00SetEvent = 0;
    static int CommunityCallInxActivity_onTimer00SetEvent_ActionId;
    public final static int CommunityCallInxActivity_onTimer01SetEvent = 1;
    static int CommunityCallInxActivity_onTimer01SetEvent_ActionId;
    public final static int CommunityCallInxActivity_onTimer02SetEvent = 2;
    static int CommunityCallInxActivity_onTimer02SetEvent_ActionId;
    public final static int CommunityCallInxActivity_onTimer03SetEvent = 3;
    static int CommunityCallInxActivity_onTimer03SetEvent_ActionId;
    public final static int CommunityCallInxActivity_onTimer04SetEvent = 4;
    static int CommunityCallInxActivity_onTimer04SetEvent_ActionId;
    public final static int CommunityCallInxActivity_onTimer05SetEvent = 5;
    static int CommunityCallInxActivity_onTimer05SetEvent_ActionId;
    public final static int CommunityCallInxActivity_onTimer06SetEvent = 6;
    static int CommunityCallInxActivity_onTimer06SetEvent_ActionId;
    public final static int CommunityCallInxActivity_onTimer07SetEvent = 7;
    static int CommunityCallInxActivity_onTimer07SetEvent_ActionId;
    public final static int CommunityCallInxActivity_onTimer08SetEvent = 8;
    static int CommunityCallInxActivity_onTimer08SetEvent_ActionId;
    public final static int CommunityCallInxActivity_onTimer09SetEvent = 9;
    static int CommunityCallInxActivity_onTimer09SetEvent_ActionId;
    public final static int CommunityCallInxActivity_onTimer0ASetEvent = 10;
    static int CommunityCallInxActivity_onTimer0ASetEvent_ActionId;
    public final static int CommunityCallInxActivity_onTimer0BSetEvent = 11;
    static int CommunityCallInxActivity_onTimer0BSetEvent_ActionId;
    public final static int CommunityCallInxActivity_onTimer0CSetEvent = 12;
    static int CommunityCallInxActivity_onTimer0CSetEvent_ActionId;
    public final static int CommunityCallInxActivity_onTimer0DSetEvent = 13;
    static int CommunityCallInxActivity_onTimer0DSetEvent_ActionId;
    public final static int CommunityCallInxActivity_onTimer0ESetEvent = 14;
    static int CommunityCallInxActivity_onTimer0ESetEvent_ActionId;
    public final static int CommunityCallInxActivity_onTimer0FSetEvent = 15;
    static int CommunityCallInxActivity_onTimer0FSetEvent_ActionId;
    /**
     * This is a compile-time constant, so any test of it always takes the true path.
     */
    private final static boolean DEBUG_TIMER_EVENT = true;
    
    /**
     * This is a menu item id, and it must not clash with other item ids in the same menu.
     */
    final int MENU_SWITCHCAMERA = 22;
    
    
    // Screen capture
    private static final String SCREENCAP_NAME = "screencap";
    /**
     * OWN_CONTENT_ONLY keeps the virtual display from mirroring another display, so it shows only
     * what is rendered into it.
     */
    private static final int VIRTUAL_DISPLAY_FLAGS = DisplayManager.VIRTUAL_DISPLAY_FLAG_OWN_CONTENT_ONLY | DisplayManager.VIRTUAL_DISPLAY_FLAG_PUBLIC;

    public Context mContext;

    private MediaProjectionManager mProjectionManager;
    /**
     * This is static and public, so every instance and other classes share one preferences handle.
     */
    public static SharedPreferences mReegaPref;
    private ImageReader mImageReader;
    private Handler mHandler;
    KeyguardManager.KeyguardLock mKeyguardLock;
    private Display mDisplay;
    private VirtualDisplay mVirtualDisplay;
    private int mDensity;
    private int mWidth;
    private int mHeight;
    private int mRotation;
    /**
     * This is static, so the projection outlives the activity instance that obtained it and must
     * be stopped explicitly.
     */
    private static MediaProjection sMediaProjection;
    private OrientationEventListener mListener;
    private static final int TOTAOL_IMAGES_PRODUCED = 1;
    /**
     * This is static and starts equal to TOTAOL_IMAGES_PRODUCED, so its count carries over between
     * instances.
     */
    private static int IMAGES_PRODUCED = 1;

    /**
     * These call flags are static, so they keep their values after the activity is destroyed and
     * must be reset for each new call.
     */
    static boolean AnswerState = false;
    static boolean HangupState = false;
    static boolean ExitNewDoorCallInActivity = false;
    static String Sysdoorphone_IP ="";

	
    
    private LinearLayout LinearLayout1CallOut1;
    private RelativeLayout LinearLayout1CallOut2;

    private TextView TitleTop;

    private PortSIPVideoRenderer remoteRenderScreen;
    
    Network mNetwork;
    
    TEA teaObject ;
    
    
    /**
     * This uses the runtime class, so a subclass logs under its own name.
     */
    private final String tag = "("+this.getClass().getName()+")";	
    


    private GlobalShareFunction gsf = new GlobalShareFunction();
	
	private AudioManager audioMgr;

 
	

    /**
     * Results from startActivityForResult are matched against this code.
     */
    private final static int REQUEST_CODE = 100;

    public Dialog opendoorDialog;

    private boolean SpeakStatus, MuteStatus;
    private LinearLayout pfunc;

    boolean CheckRemoteVideo=false;

    private ImageButton imgSwitchCamera;
    Button buttonHangUp, buttonMute,buttonDoor,buttonHandsfree,detect_di_on,detect_di_off,panic_di_on,panic_di_off;
    Button intercom_chime_on,intercom_chime_off,intercom_light_on,intercom_light_off,intercom_locker_on,intercom_locker_off;
    Button intercom_chime_trigger,intercom_chime_trigger_off,intercom_light_trigger,intercom_light_trigger_off,intercom_locker_trigger,intercom_locker_trigger_off;
    View statusView;

    
    
    Vibrator mVirator;
    
    Button confirm_qr_btn;
    Button confirm_unlock_btn;    
    Button CallinDoorClose;
    Button CallinDoorOpen;    
    
    private LinearLayout mLlRemoteSurface,mLlLocalSurface;

    TextView debug_text;
    private TextView dummy2;
    int iExitTimeOut = 300;

    boolean bCapture = false;

    boolean isDoorBellPanic = true;
    boolean isDoorBellDetect = true;
    
    
    Button capture;
    Intent serviceCapture;

    boolean bGetAccessParam = false;

	/**
	 * This is final false, so any test of it always takes the false path.
	 */
	final boolean bDIDOfromPdv410xStatus = false;
    boolean isDO0notUse = false;
    int     intercom_light_trigger_off_state=0;
    int     intercom_chime_trigger_off_state=0;
    int     intercom_locker_trigger_off_state=0;


    boolean isDoorBell = false;
    boolean isDoorBellLocker = false;
    boolean isDoorBellChime = false;
    boolean isDoorBellLight_DoLatch = true;
    boolean isDoorBellChime_DoLatch = true;
    boolean isDoorBellLocker_DoLatch = true;

    boolean addViewFlag = false;
    int MuteStatusCount = 0;
    String indoorID ="";
    String indoorSubID ="";

    int extWidth;
    int offset_dx;
	
	/**
	 * This is static, so the camera choice carries over to the next call screen.
	 */
	static boolean useFrontCamera = true;
    String keepIP = "";  

    int newSetX;
    int newSetY;

    private TcpProxyClientBridge tcpProxyClientBridge = new TcpProxyClientBridge(); 
    private TcpProxyServerBridge tcpProxyServerBridge = new TcpProxyServerBridge(); 
    private TcpProxyIOTMClientBridge tcpProxyIOTMClientBridge = new TcpProxyIOTMClientBridge(); 
    private TcpProxyIOTMServerBridge tcpProxyIOTMServerBridge = new TcpProxyIOTMServerBridge(); 
    
    
    private TcpClientBridge tcpClientBridge = new TcpClientBridge();
    private TcpServerBridge tcpServerBridge = new TcpServerBridge();
    
    
    ImageView interconn_dummy;
    
    ImageView human;
    ImageView humanx;
    Button intercom_light_onx;
    Button intercom_light_offx;
    Button intercom_light_trigger_offx;
    Button intercom_chime_onx;
    Button intercom_chime_offx;
    Button intercom_chime_trigger_offx;  
    Button intercom_locker_onx;
    Button intercom_locker_offx;
    Button intercom_locker_trigger_offx; 

    RelativeLayout title_layout;   
    
	BroadcastReceiver networkChangeReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
		}
	};	
    int NoNetworkCount=0;
    int updateVideoCount;
    
    private HttpCommunityBridge httpCommunityBridge = new HttpCommunityBridge();
	
	String intercom_chime_nickname;
	String intercom_locker_nickname;
	String intercom_light_nickname;

    int CommunityCallInxActivity_onTimer07SetEvent_count = 0;
    /**
     * A raw AES key must be 16, 24 or 32 bytes, and a CBC IV exactly 16 bytes.
     */
    private static final String KeyAES = "YOUR_AES_KEY_16B";
    private static final String IvAES = "YOUR_AES_IV_16BY";

    private static final String CBC_CIPHER_ALGORITHM = "AES/CBC/PKCS5Padding";
    /**
     * The NoPadding modes need input whose length is a multiple of 16 bytes. With PKCS5Padding, 20
     * bytes of input become 32 bytes, and exactly 16 bytes also become 32.
     */
    private static final String CBC_NOPADDING_CIPHER_ALGORITHM = "AES/CBC/NoPadding";
    /**
     * ECB takes no IV.
     */
    private static final String ECB_CIPHER_ALGORITHM = "AES/ECB/PKCS5Padding";
    private static final String ECB_NOPADDING_CIPHER_ALGORITHM = "AES/ECB/NoPadding";
    private static final String KEY_ALGORITHM = "AES";
    
    public Handler mCommunityCallInxActivityHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// While the state is not 1, every message is dropped, including the self-rescheduling
			// ticks, so all timer chains end. Paths that finish the activity set 2 first, so
			// delayed messages already queued cannot touch the views of a finishing activity.
			if(mCommunityCallInxActivityHandler_State == 0) {
				Logger.e(tag, "### CommunityCallInxActivity NULL ### " + mCommunityCallInxActivityHandler_State);
				return;
			} else if(mCommunityCallInxActivityHandler_State == 2) {
				Logger.e(tag, "### CommunityCallInxActivity PAUSE ### " + mCommunityCallInxActivityHandler_State);
				return;
			}

			switch (msg.what) {

			/////////////////////////////////////////////
			//	Timer [REEGA1.0處理 : 網路檢查]
			/////////////////////////////////////////////
			case 0: {
				Logger.e(tag, "CommunityCallInxActivity_onTimer00SetEvent() ##########################");

				// ExitNewDoorCallInActivity is static, so a value set by another instance, or by
				// the Tutk check below, also ends this activity. Returning here skips the
				// reschedule at the end of the tick, which stops the chain.
				if(ExitNewDoorCallInActivity) {
					finish();
					return;
				}

				// Capture completion is polled on each tick rather than signalled.
				// msgService_Capture is non-null only from service connection until this block
				// releases it.
				if(msgService_Capture != null && msgService_Capture.GetCaptureStatus()) {
					Logger.e(tag, "### CommunityCallInxActivity ### " +
					"msgService_Capture.GetCaptureStatus() = " + msgService_Capture.GetCaptureStatus());
					Logger.e(tag, "### CommunityCallInxActivity ### " +
					"CommunityCallInxCaptureScreenService.SCREENCAP_Reega = " + CommunityCallInxCaptureScreenService.SCREENCAP_Reega);

					// An empty SCREENCAP_Reega means there is no capture to report, so no toast
					// and no intercom record. The service is released either way.
					if(CommunityCallInxCaptureScreenService.SCREENCAP_Reega.length() != 0) {
						CustomToast.showToast(mContext, CommunityCallInxCaptureScreenService.SCREENCAP_Reega, 4000);

						// The register records are loaded lazily. Every access at
						// CommunityCall_RegisterDBIndex relies on InitDB having filled the list up
						// to that index.
						if(gsf.registerRecords == null) gsf.InitDB();
						if(gsf != null) {
							if(gsf.registerRecords == null) gsf.InitDB();
							gsf.IntercomRecord_Add(
							gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getCommunityID(),
							gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getCommunityName(),
							gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getUID(),
							gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getID(),
							gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getSubID(),
							gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getGwType(),
							2,
							gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getDeviceType(),
							gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getDeviceName(),
							gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getLocationName(),
							gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getUserName(),
							CommunityCallInxCaptureScreenService.SCREENCAP_Path,
							gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getLoginInfo()
							);
						}
					}
					// Clearing the static capture strings keeps the next capture from reporting
					// this one again.
					CommunityCallInxCaptureScreenService.SCREENCAP_Reega = "";
					CommunityCallInxCaptureScreenService.SCREENCAP_Path = "";
					// Unbinding, stopping and dropping the reference make this block run once per
					// capture.
					unbindService(conn_serviceCapture);
					stopService(serviceCapture);
					msgService_Capture = null;
				}

				// Consecutive ticks with a null service IP are counted, and one tick with an IP
				// resets the count. With the test count > 5, the call ends on the sixth null tick
				// in a row, about 6 s at one tick per second.
				if (ReegaService.g_ReegaServiceIP == null) {
					Logger.e(tag, "### CommunityCallInxActivity ### " + ReegaService.g_ReegaServiceIP + " - " + NoNetworkCount);
					NoNetworkCount++;
					if(NoNetworkCount > 5) {
						if(SplashActivity.curCommunityCallInSession != null) {
							Logger.e(tag, "CallComingActivityt " + SplashActivity.curCommunityCallInSession.sessionID);
							// The session is hung up and reset, then this thread sleeps
							// iExitTimeOut (300 ms) before the global session is cleared.
							SplashActivity.applicaton.mEngine.hangUp(SplashActivity.curCommunityCallInSession.sessionID);
							SplashActivity.curCommunityCallInSession.reset();
							try {
								Thread.sleep(iExitTimeOut);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
						// The global session is cleared even when it was already null, so no other
						// screen sees a session left from this call.
						SplashActivity.curCommunityCallInSession = null;
						Logger.e(tag, "#### buttonHangUp() " + HangupState);

						if (mVirator != null) {
							mVirator.vibrate(200);
						}

						CustomToast.showToast(CommunityCallInxActivity.this, getResources().getString(R.string.str_main_no_network), 4000);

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

						// State 2 makes the handler drop any tick still queued after finish().
						mCommunityCallInxActivityHandler_State = 2;
						finish();
						return;
					}
				} else {
					NoNetworkCount = 0;
				}

				if (httpCommunityBridge != null) {
					// Drains every queued reply in one tick. The static HttpCommunityBridge_*
					// fields describe only the reply just received and are replaced on the next
					// call, so each case reads them before the loop goes on.
					while(httpCommunityBridge.RecvHttpCommunityBridgeData()) {
						Logger.d("Timer 00 ReceiverEvent", "HttpCommunityBridge_cmdId   = " + HttpCommunityBridge.HttpCommunityBridge_cmdId);
						Logger.d("Timer 00 ReceiverEvent", "HttpCommunityBridge_action  = " + HttpCommunityBridge.HttpCommunityBridge_action);
						Logger.d("Timer 00 ReceiverEvent", "HttpCommunityBridge_data    = " + HttpCommunityBridge.HttpCommunityBridge_data);
						Logger.d("Timer 00 ReceiverEvent", "HttpCommunityBridge_retData = " + HttpCommunityBridge.HttpCommunityBridge_retData);

						// cmdId selects the reply handler. Unknown IDs are drained and dropped by
						// the default branch.
						switch (HttpCommunityBridge.HttpCommunityBridge_cmdId) {

						case 874: {
							// Each DO and DI reply is ignored once the exit flag is set, so no
							// sound, toast or view change happens while leaving.
							if(ExitNewDoorCallInActivity) break;

							try {
								JSONObject jObject = new JSONObject(HttpCommunityBridge.HttpCommunityBridge_retData);
								String Success = jObject.getString("success");
								// Success is a string comparison, and only "true" counts. "True",
								// "false" or any other text takes the failure path.
								if(Success.compareTo("true") == 0) {
									String Data = jObject.getString("data");

									JSONObject oData  = new JSONObject(Data);

									Effects.getInstance().playSound(1);
									CustomToastX.showToast(mContext, getResources().getString(R.string.str_main_admin_doorbell_do_type_message), 4000);
									if (mVirator != null) {
										mVirator.vibrate(200);
									}

									String strDO_Status = oData.getString("DO_Status");
									// DO_Status holds a JSON array as text. Index 0 drives the
									// light, 1 the chime and 2 the locker; further entries are
									// only logged.
									JSONArray jarrary = new JSONArray(strDO_Status);
									for(int i=0; i<jarrary.length(); i++ ) {
										int iData = jarrary.getInt(i);
										Logger.e("#### SetDO() ####", "DO_Status  [ " + i + " ] = " + iData);

										////////////////////////////////////////////////////////////////////////
										if(i == 0) {	// DO 0
											if(isDoorBellLight_DoLatch && !isDO0notUse) {	// DO0 有用
												// Values other than 0 and 1 leave the four on/off
												// buttons as they were, but the trigger button below
												// is still hidden.
												switch(iData) {
												case 0:
													// A nickname that is blank after trimming uses the
													// plain buttons; otherwise the x buttons, which
													// carry the nickname text, are used. Exactly one of
													// the four is visible after either branch.
													if(intercom_light_nickname.trim().length() == 0) {
														intercom_light_off.setVisibility(View.VISIBLE);
														intercom_light_on.setVisibility(View.INVISIBLE);
														intercom_light_offx.setVisibility(View.INVISIBLE);
														intercom_light_onx.setVisibility(View.INVISIBLE);
													} else {
														intercom_light_off.setVisibility(View.INVISIBLE);
														intercom_light_on.setVisibility(View.INVISIBLE);
														intercom_light_offx.setVisibility(View.VISIBLE);
														intercom_light_onx.setVisibility(View.INVISIBLE);
													}
													break;
												case 1:
													if(intercom_light_nickname.trim().length() == 0) {
														intercom_light_off.setVisibility(View.INVISIBLE);
														intercom_light_on.setVisibility(View.VISIBLE);
														intercom_light_offx.setVisibility(View.INVISIBLE);
														intercom_light_onx.setVisibility(View.INVISIBLE);
													} else {
														intercom_light_off.setVisibility(View.INVISIBLE);
														intercom_light_on.setVisibility(View.INVISIBLE);
														intercom_light_offx.setVisibility(View.INVISIBLE);
														intercom_light_onx.setVisibility(View.VISIBLE);
													}
													break;
												}
												intercom_light_trigger.setVisibility(View.INVISIBLE);
											}
										}		// End DO 0

										////////////////////////////////////////////////////////////////////////
										if(i == 1) {	// DO 1
											// The chime is drawn only when access params marked DO
											// 1 as used and set it to latch mode.
											if(isDoorBellChime == false && isDoorBellChime_DoLatch) {
												switch(iData) {
												case 0:
													if(intercom_chime_nickname.trim().length() == 0) {
														intercom_chime_off.setVisibility(View.VISIBLE);
														intercom_chime_on.setVisibility(View.INVISIBLE);
														intercom_chime_offx.setVisibility(View.INVISIBLE);
														intercom_chime_onx.setVisibility(View.INVISIBLE);
													} else {
														intercom_chime_off.setVisibility(View.INVISIBLE);
														intercom_chime_on.setVisibility(View.INVISIBLE);
														intercom_chime_offx.setVisibility(View.VISIBLE);
														intercom_chime_onx.setVisibility(View.INVISIBLE);
													}
													break;
												case 1:
													if(intercom_chime_nickname.trim().length() == 0) {
														intercom_chime_off.setVisibility(View.INVISIBLE);
														intercom_chime_on.setVisibility(View.VISIBLE);
														intercom_chime_offx.setVisibility(View.INVISIBLE);
														intercom_chime_onx.setVisibility(View.INVISIBLE);
													} else {
														intercom_chime_off.setVisibility(View.INVISIBLE);
														intercom_chime_on.setVisibility(View.INVISIBLE);
														intercom_chime_offx.setVisibility(View.INVISIBLE);
														intercom_chime_onx.setVisibility(View.VISIBLE);
													}
													break;
												}
												intercom_chime_trigger.setVisibility(View.INVISIBLE);
											}
										}		// End DO 1

										////////////////////////////////////////////////////////////////////////
										if(i == 2) {	// DO 2
											// The locker on DO 2 follows the same rule.
											if(isDoorBellLocker == false && isDoorBellLocker_DoLatch) {
												switch(iData) {
												case 0:
													if(intercom_locker_nickname.trim().length() == 0) {
														intercom_locker_off.setVisibility(View.VISIBLE);
														intercom_locker_on.setVisibility(View.INVISIBLE);
														intercom_locker_offx.setVisibility(View.INVISIBLE);
														intercom_locker_onx.setVisibility(View.INVISIBLE);
													} else {
														intercom_locker_off.setVisibility(View.INVISIBLE);
														intercom_locker_on.setVisibility(View.INVISIBLE);
														intercom_locker_offx.setVisibility(View.VISIBLE);
														intercom_locker_onx.setVisibility(View.INVISIBLE);
													}
													break;
												case 1:
													if(intercom_locker_nickname.trim().length() == 0) {
														intercom_locker_off.setVisibility(View.INVISIBLE);
														intercom_locker_on.setVisibility(View.VISIBLE);
														intercom_locker_offx.setVisibility(View.INVISIBLE);
														intercom_locker_onx.setVisibility(View.INVISIBLE);
													} else {
														intercom_locker_off.setVisibility(View.INVISIBLE);
														intercom_locker_on.setVisibility(View.INVISIBLE);
														intercom_locker_offx.setVisibility(View.INVISIBLE);
														intercom_locker_onx.setVisibility(View.VISIBLE);
													}
													break;
												}
												intercom_locker_trigger.setVisibility(View.INVISIBLE);
											}
										}		// End DO 2
									}
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
							break;
						}

						case 875: {	// GetDO
							if(ExitNewDoorCallInActivity) break;

							try {
								// GetDO redraws the same buttons as 874, but without sound, toast
								// or vibration. It also hides the trigger-off buttons for outputs
								// in latch mode.
								JSONObject jObject = new JSONObject(HttpCommunityBridge.HttpCommunityBridge_retData);
								String Success = jObject.getString("success");
								if(Success.compareTo("true") == 0) {
									String Data = jObject.getString("data");

									JSONObject oData  = new JSONObject(Data);
									String strDO_Status = oData.getString("DO_Status");

									JSONArray jarrary = new JSONArray(strDO_Status);
									for(int i=0; i<jarrary.length(); i++ ) {
										int iData = jarrary.getInt(i);
										Logger.e("#### GetDO() ####", "DO_Status  [ " + i + " ] = " + iData);

										////////////////////////////////////////////////////////////////////////
										if(i == 0) {	// DO 0
											if(isDoorBellLight_DoLatch && !isDO0notUse) {	// DO0 有用
												switch(iData) {
												case 0:
													if(intercom_light_nickname.trim().length() == 0) {
														intercom_light_off.setVisibility(View.VISIBLE);
														intercom_light_on.setVisibility(View.INVISIBLE);
														intercom_light_offx.setVisibility(View.INVISIBLE);
														intercom_light_onx.setVisibility(View.INVISIBLE);
													} else {
														intercom_light_off.setVisibility(View.INVISIBLE);
														intercom_light_on.setVisibility(View.INVISIBLE);
														intercom_light_offx.setVisibility(View.VISIBLE);
														intercom_light_onx.setVisibility(View.INVISIBLE);
													}
													break;
												case 1:
													if(intercom_light_nickname.trim().length() == 0) {
														intercom_light_off.setVisibility(View.INVISIBLE);
														intercom_light_on.setVisibility(View.VISIBLE);
														intercom_light_offx.setVisibility(View.INVISIBLE);
														intercom_light_onx.setVisibility(View.INVISIBLE);
													} else {
														intercom_light_off.setVisibility(View.INVISIBLE);
														intercom_light_on.setVisibility(View.INVISIBLE);
														intercom_light_offx.setVisibility(View.INVISIBLE);
														intercom_light_onx.setVisibility(View.VISIBLE);
													}
													break;
												}
												intercom_light_trigger_off.setVisibility(View.INVISIBLE);
												intercom_light_trigger_offx.setVisibility(View.INVISIBLE);
												intercom_light_trigger.setVisibility(View.INVISIBLE);
											}
										}		// End DO 0

										////////////////////////////////////////////////////////////////////////
										if(i == 1) {	// DO 1
											if(isDoorBellChime == false && isDoorBellChime_DoLatch) {
												switch(iData) {
												case 0:
													if(intercom_chime_nickname.trim().length() == 0) {
														intercom_chime_off.setVisibility(View.VISIBLE);
														intercom_chime_on.setVisibility(View.INVISIBLE);
														intercom_chime_offx.setVisibility(View.INVISIBLE);
														intercom_chime_onx.setVisibility(View.INVISIBLE);
													} else {
														intercom_chime_off.setVisibility(View.INVISIBLE);
														intercom_chime_on.setVisibility(View.INVISIBLE);
														intercom_chime_offx.setVisibility(View.VISIBLE);
														intercom_chime_onx.setVisibility(View.INVISIBLE);
													}
													break;
												case 1:
													if(intercom_chime_nickname.trim().length() == 0) {
														intercom_chime_off.setVisibility(View.INVISIBLE);
														intercom_chime_on.setVisibility(View.VISIBLE);
														intercom_chime_offx.setVisibility(View.INVISIBLE);
														intercom_chime_onx.setVisibility(View.INVISIBLE);
													} else {
														intercom_chime_off.setVisibility(View.INVISIBLE);
														intercom_chime_on.setVisibility(View.INVISIBLE);
														intercom_chime_offx.setVisibility(View.INVISIBLE);
														intercom_chime_onx.setVisibility(View.VISIBLE);
													}
													break;
												}
												intercom_chime_trigger_off.setVisibility(View.INVISIBLE);
												intercom_chime_trigger_offx.setVisibility(View.INVISIBLE);
												intercom_chime_trigger.setVisibility(View.INVISIBLE);
											}
										}		// End DO 1

										////////////////////////////////////////////////////////////////////////
										if(i == 2) {	// DO 2
											if(isDoorBellLocker == false && isDoorBellLocker_DoLatch) {
												switch(iData) {
												case 0:
													if(intercom_locker_nickname.trim().length() == 0) {
														intercom_locker_off.setVisibility(View.VISIBLE);
														intercom_locker_on.setVisibility(View.INVISIBLE);
														intercom_locker_offx.setVisibility(View.INVISIBLE);
														intercom_locker_onx.setVisibility(View.INVISIBLE);
													} else {
														intercom_locker_off.setVisibility(View.INVISIBLE);
														intercom_locker_on.setVisibility(View.INVISIBLE);
														intercom_locker_offx.setVisibility(View.VISIBLE);
														intercom_locker_onx.setVisibility(View.INVISIBLE);
													}
													break;
												case 1:
													if(intercom_locker_nickname.trim().length() == 0) {
														intercom_locker_off.setVisibility(View.INVISIBLE);
														intercom_locker_on.setVisibility(View.VISIBLE);
														intercom_locker_offx.setVisibility(View.INVISIBLE);
														intercom_locker_onx.setVisibility(View.INVISIBLE);
													} else {
														intercom_locker_off.setVisibility(View.INVISIBLE);
														intercom_locker_on.setVisibility(View.INVISIBLE);
														intercom_locker_offx.setVisibility(View.INVISIBLE);
														intercom_locker_onx.setVisibility(View.VISIBLE);
													}
													break;
												}
												intercom_locker_trigger_off.setVisibility(View.INVISIBLE);
												intercom_locker_trigger_offx.setVisibility(View.INVISIBLE);
												intercom_locker_trigger.setVisibility(View.INVISIBLE);
											}
										}		// End DO 2
									}
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
							break;
						}

						case 876: {	// GetDI
							if(ExitNewDoorCallInActivity) break;

							try {
								JSONObject jObject = new JSONObject(HttpCommunityBridge.HttpCommunityBridge_retData);
								String Success = jObject.getString("success");
								if(Success.compareTo("true") == 0) {
									String Data = jObject.getString("data");

									JSONObject oData  = new JSONObject(Data);
									String strDI_Status = oData.getString("DI_Status");

									JSONArray jarrary = new JSONArray(strDI_Status);
									for(int i=0; i<jarrary.length(); i++ ) {
										int iData = jarrary.getInt(i);

										Logger.e("@@@@ GetDI() @@@@", " DI_Status  [ " + i + " ] = " + iData);

										////////////////////////////////////////////////////////////////////////
										if(i == 0) {	// DI 0
											// DI buttons are drawn only after access params
											// enabled that input. 0 shows the off button and 1 the
											// on button; other values change nothing.
											if(!isDoorBellPanic) {
												switch(iData) {
												case 0:
													panic_di_off.setVisibility(View.VISIBLE);
													panic_di_on.setVisibility(View.INVISIBLE);
													break;
												case 1:
													panic_di_off.setVisibility(View.INVISIBLE);
													panic_di_on.setVisibility(View.VISIBLE);
													break;
												}
											}
										}

										if(i == 1) {	// DI 1
											if(!isDoorBellDetect) {
												switch(iData) {
												case 0:
													detect_di_off.setVisibility(View.VISIBLE);
													detect_di_on.setVisibility(View.INVISIBLE);
													break;
												case 1:
													detect_di_off.setVisibility(View.INVISIBLE);
													detect_di_on.setVisibility(View.VISIBLE);
													break;
												}
											}
										}
									}
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
							break;
						}

						case 878: {
							if(ExitNewDoorCallInActivity) break;

							try {
								JSONObject jObject = new JSONObject(HttpCommunityBridge.HttpCommunityBridge_retData);
								String Success = jObject.getString("success");
								if(Success.compareTo("true") == 0) {
									Effects.getInstance().playSound(1);
									CustomToastX.showToast(mContext, getResources().getString(R.string.str_main_admin_doorbell_do_type_message), 4000);
									if (mVirator != null) {
										mVirator.vibrate(200);
									}
								} else {
									// On failure the server's data text is shown as it is, and
									// sound 2 plays instead of the success sound 1.
									String Data = jObject.getString("data");
									CustomToast.showToast(mContext, Data, 4000);
									Effects.getInstance().playSound(2);
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
							break;
						}

						case 879: {	// DO 0 latch on
							if(ExitNewDoorCallInActivity) break;

							try {
								JSONObject jObject = new JSONObject(HttpCommunityBridge.HttpCommunityBridge_retData);
								String Success = jObject.getString("success");
								// Replies 879 to 884 redraw only their own output index and give
								// feedback only on success. A failed reply changes nothing on
								// screen.
								if(Success.compareTo("true") == 0) {
									String Data = jObject.getString("data");

									JSONObject oData  = new JSONObject(Data);
									Effects.getInstance().playSound(1);
									// The toast is prefixed with the nickname when it has any
									// characters; otherwise the fixed text is used alone.
									if(intercom_light_nickname.length() == 0) {
										CustomToastX.showToast(mContext, getResources().getString(R.string.str_main_admin_doorbell_do_latch_light_on), 4000);
									} else {
										CustomToastX.showToast(mContext, intercom_light_nickname + getResources().getString(R.string.str_main_admin_doorbell_do_latch_light_onx), 4000);
									}
									if (mVirator != null) {
										mVirator.vibrate(200);
									}

									String strDO_Status = oData.getString("DO_Status");
									JSONArray jarrary = new JSONArray(strDO_Status);
									for(int i=0; i<jarrary.length(); i++ ) {
										int iData = jarrary.getInt(i);
										Logger.e("#### SetDO() ####", "DO_Status  [ " + i + " ] = " + iData);

										if(i == 0) {	// DO 0
											if(isDoorBellLight_DoLatch && !isDO0notUse) {	// DO0 有用
												switch(iData) {
												case 0:
													if(intercom_light_nickname.trim().length() == 0) {
														intercom_light_off.setVisibility(View.VISIBLE);
														intercom_light_on.setVisibility(View.INVISIBLE);
														intercom_light_offx.setVisibility(View.INVISIBLE);
														intercom_light_onx.setVisibility(View.INVISIBLE);
													} else {
														intercom_light_off.setVisibility(View.INVISIBLE);
														intercom_light_on.setVisibility(View.INVISIBLE);
														intercom_light_offx.setVisibility(View.VISIBLE);
														intercom_light_onx.setVisibility(View.INVISIBLE);
													}
													break;
												case 1:
													if(intercom_light_nickname.trim().length() == 0) {
														intercom_light_off.setVisibility(View.INVISIBLE);
														intercom_light_on.setVisibility(View.VISIBLE);
														intercom_light_offx.setVisibility(View.INVISIBLE);
														intercom_light_onx.setVisibility(View.INVISIBLE);
													} else {
														intercom_light_off.setVisibility(View.INVISIBLE);
														intercom_light_on.setVisibility(View.INVISIBLE);
														intercom_light_offx.setVisibility(View.INVISIBLE);
														intercom_light_onx.setVisibility(View.VISIBLE);
													}
													break;
												}
												intercom_light_trigger_off.setVisibility(View.INVISIBLE);
												intercom_light_trigger_offx.setVisibility(View.INVISIBLE);
												intercom_light_trigger.setVisibility(View.INVISIBLE);
											}
										}
									}
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
							break;
						}

						case 880: {	// DO 1 latch on
							if(ExitNewDoorCallInActivity) break;

							try {
								JSONObject jObject = new JSONObject(HttpCommunityBridge.HttpCommunityBridge_retData);
								String Success = jObject.getString("success");
								if(Success.compareTo("true") == 0) {
									String Data = jObject.getString("data");

									JSONObject oData  = new JSONObject(Data);
									Effects.getInstance().playSound(1);
									if(intercom_chime_nickname.length() == 0) {
										CustomToastX.showToast(mContext, getResources().getString(R.string.str_main_admin_doorbell_do_latch_chime_on), 4000);
									} else {
										CustomToastX.showToast(mContext, intercom_chime_nickname + getResources().getString(R.string.str_main_admin_doorbell_do_latch_chime_onx), 4000);
									}
									if (mVirator != null) {
										mVirator.vibrate(200);
									}

									String strDO_Status = oData.getString("DO_Status");
									JSONArray jarrary = new JSONArray(strDO_Status);
									for(int i=0; i<jarrary.length(); i++ ) {
										int iData = jarrary.getInt(i);
										Logger.e("#### SetDO() ####", "DO_Status  [ " + i + " ] = " + iData);

										if(i == 1) {	// DO 1
											if(isDoorBellChime == false && isDoorBellChime_DoLatch) {
												switch(iData) {
												case 0:
													if(intercom_chime_nickname.trim().length() == 0) {
														intercom_chime_off.setVisibility(View.VISIBLE);
														intercom_chime_on.setVisibility(View.INVISIBLE);
														intercom_chime_offx.setVisibility(View.INVISIBLE);
														intercom_chime_onx.setVisibility(View.INVISIBLE);
													} else {
														intercom_chime_off.setVisibility(View.INVISIBLE);
														intercom_chime_on.setVisibility(View.INVISIBLE);
														intercom_chime_offx.setVisibility(View.VISIBLE);
														intercom_chime_onx.setVisibility(View.INVISIBLE);
													}
													break;
												case 1:
													if(intercom_chime_nickname.trim().length() == 0) {
														intercom_chime_off.setVisibility(View.INVISIBLE);
														intercom_chime_on.setVisibility(View.VISIBLE);
														intercom_chime_offx.setVisibility(View.INVISIBLE);
														intercom_chime_onx.setVisibility(View.INVISIBLE);
													} else {
														intercom_chime_off.setVisibility(View.INVISIBLE);
														intercom_chime_on.setVisibility(View.INVISIBLE);
														intercom_chime_offx.setVisibility(View.INVISIBLE);
														intercom_chime_onx.setVisibility(View.VISIBLE);
													}
													break;
												}
												intercom_chime_trigger_off.setVisibility(View.INVISIBLE);
												intercom_chime_trigger_offx.setVisibility(View.INVISIBLE);
												intercom_chime_trigger.setVisibility(View.INVISIBLE);
											}
										}
									}
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
							break;
						}

						case 881: {	// DO 2 latch on
							if(ExitNewDoorCallInActivity) break;

							try {
								JSONObject jObject = new JSONObject(HttpCommunityBridge.HttpCommunityBridge_retData);
								String Success = jObject.getString("success");
								if(Success.compareTo("true") == 0) {
									String Data = jObject.getString("data");

									JSONObject oData  = new JSONObject(Data);
									Effects.getInstance().playSound(1);
									if(intercom_locker_nickname.length() == 0) {
										CustomToastX.showToast(mContext, getResources().getString(R.string.str_main_admin_doorbell_do_latch_locker_on), 4000);
									} else {
										CustomToastX.showToast(mContext, intercom_locker_nickname + getResources().getString(R.string.str_main_admin_doorbell_do_latch_locker_onx), 4000);
									}
									if (mVirator != null) {
										mVirator.vibrate(200);
									}

									String strDO_Status = oData.getString("DO_Status");
									JSONArray jarrary = new JSONArray(strDO_Status);
									for(int i=0; i<jarrary.length(); i++ ) {
										int iData = jarrary.getInt(i);
										Logger.e("#### SetDO() ####", "DO_Status  [ " + i + " ] = " + iData);

										if(i == 2) {	// DO 2
											if(isDoorBellLocker == false && isDoorBellLocker_DoLatch) {
												switch(iData) {
												case 0:
													if(intercom_locker_nickname.trim().length() == 0) {
														intercom_locker_off.setVisibility(View.VISIBLE);
														intercom_locker_on.setVisibility(View.INVISIBLE);
														intercom_locker_offx.setVisibility(View.INVISIBLE);
														intercom_locker_onx.setVisibility(View.INVISIBLE);
													} else {
														intercom_locker_off.setVisibility(View.INVISIBLE);
														intercom_locker_on.setVisibility(View.INVISIBLE);
														intercom_locker_offx.setVisibility(View.VISIBLE);
														intercom_locker_onx.setVisibility(View.INVISIBLE);
													}
													break;
												case 1:
													if(intercom_locker_nickname.trim().length() == 0) {
														intercom_locker_off.setVisibility(View.INVISIBLE);
														intercom_locker_on.setVisibility(View.VISIBLE);
														intercom_locker_offx.setVisibility(View.INVISIBLE);
														intercom_locker_onx.setVisibility(View.INVISIBLE);
													} else {
														intercom_locker_off.setVisibility(View.INVISIBLE);
														intercom_locker_on.setVisibility(View.INVISIBLE);
														intercom_locker_offx.setVisibility(View.INVISIBLE);
														intercom_locker_onx.setVisibility(View.VISIBLE);
													}
													break;
												}
												intercom_locker_trigger_off.setVisibility(View.INVISIBLE);
												intercom_locker_trigger_offx.setVisibility(View.INVISIBLE);
												intercom_locker_trigger.setVisibility(View.INVISIBLE);
											}
										}
									}
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
							break;
						}

						case 882: {	// DO 0 latch off
							if(ExitNewDoorCallInActivity) break;

							try {
								JSONObject jObject = new JSONObject(HttpCommunityBridge.HttpCommunityBridge_retData);
								String Success = jObject.getString("success");
								if(Success.compareTo("true") == 0) {
									String Data = jObject.getString("data");

									JSONObject oData  = new JSONObject(Data);
									Effects.getInstance().playSound(1);
									if(intercom_light_nickname.length() == 0) {
										CustomToastX.showToast(mContext, getResources().getString(R.string.str_main_admin_doorbell_do_latch_light_off), 4000);
									} else {
										CustomToastX.showToast(mContext, intercom_light_nickname + getResources().getString(R.string.str_main_admin_doorbell_do_latch_light_offx), 4000);
									}
									if (mVirator != null) {
										mVirator.vibrate(200);
									}

									String strDO_Status = oData.getString("DO_Status");
									JSONArray jarrary = new JSONArray(strDO_Status);
									for(int i=0; i<jarrary.length(); i++ ) {
										int iData = jarrary.getInt(i);
										Logger.e("#### SetDO() ####", "DO_Status  [ " + i + " ] = " + iData);

										if(i == 0) {	// DO 0
											if(isDoorBellLight_DoLatch && !isDO0notUse) {	// DO0 有用
												switch(iData) {
												case 0:
													if(intercom_light_nickname.trim().length() == 0) {
														intercom_light_off.setVisibility(View.VISIBLE);
														intercom_light_on.setVisibility(View.INVISIBLE);
														intercom_light_offx.setVisibility(View.INVISIBLE);
														intercom_light_onx.setVisibility(View.INVISIBLE);
													} else {
														intercom_light_off.setVisibility(View.INVISIBLE);
														intercom_light_on.setVisibility(View.INVISIBLE);
														intercom_light_offx.setVisibility(View.VISIBLE);
														intercom_light_onx.setVisibility(View.INVISIBLE);
													}
													break;
												case 1:
													if(intercom_light_nickname.trim().length() == 0) {
														intercom_light_off.setVisibility(View.INVISIBLE);
														intercom_light_on.setVisibility(View.VISIBLE);
														intercom_light_offx.setVisibility(View.INVISIBLE);
														intercom_light_onx.setVisibility(View.INVISIBLE);
													} else {
														intercom_light_off.setVisibility(View.INVISIBLE);
														intercom_light_on.setVisibility(View.INVISIBLE);
														intercom_light_offx.setVisibility(View.INVISIBLE);
														intercom_light_onx.setVisibility(View.VISIBLE);
													}
													break;
												}
												intercom_light_trigger_off.setVisibility(View.INVISIBLE);
												intercom_light_trigger_offx.setVisibility(View.INVISIBLE);
												intercom_light_trigger.setVisibility(View.INVISIBLE);
											}
										}
									}
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
							break;
						}

						case 883: {	// DO 1 latch off
							if(ExitNewDoorCallInActivity) break;

							try {
								JSONObject jObject = new JSONObject(HttpCommunityBridge.HttpCommunityBridge_retData);
								String Success = jObject.getString("success");
								if(Success.compareTo("true") == 0) {
									String Data = jObject.getString("data");

									JSONObject oData  = new JSONObject(Data);
									Effects.getInstance().playSound(1);
									if(intercom_chime_nickname.length() == 0) {
										CustomToastX.showToast(mContext, getResources().getString(R.string.str_main_admin_doorbell_do_latch_chime_off), 4000);
									} else {
										CustomToastX.showToast(mContext, intercom_chime_nickname + getResources().getString(R.string.str_main_admin_doorbell_do_latch_chime_offx), 4000);
									}
									if (mVirator != null) {
										mVirator.vibrate(200);
									}

									String strDO_Status = oData.getString("DO_Status");
									JSONArray jarrary = new JSONArray(strDO_Status);
									for(int i=0; i<jarrary.length(); i++ ) {
										int iData = jarrary.getInt(i);
										Logger.e("#### SetDO() ####", "DO_Status  [ " + i + " ] = " + iData);

										if(i == 1) {	// DO 1
											if(isDoorBellChime == false && isDoorBellChime_DoLatch) {
												switch(iData) {
												case 0:
													if(intercom_chime_nickname.trim().length() == 0) {
														intercom_chime_off.setVisibility(View.VISIBLE);
														intercom_chime_on.setVisibility(View.INVISIBLE);
														intercom_chime_offx.setVisibility(View.INVISIBLE);
														intercom_chime_onx.setVisibility(View.INVISIBLE);
													} else {
														intercom_chime_off.setVisibility(View.INVISIBLE);
														intercom_chime_on.setVisibility(View.INVISIBLE);
														intercom_chime_offx.setVisibility(View.VISIBLE);
														intercom_chime_onx.setVisibility(View.INVISIBLE);
													}
													break;
												case 1:
													if(intercom_chime_nickname.trim().length() == 0) {
														intercom_chime_off.setVisibility(View.INVISIBLE);
														intercom_chime_on.setVisibility(View.VISIBLE);
														intercom_chime_offx.setVisibility(View.INVISIBLE);
														intercom_chime_onx.setVisibility(View.INVISIBLE);
													} else {
														intercom_chime_off.setVisibility(View.INVISIBLE);
														intercom_chime_on.setVisibility(View.INVISIBLE);
														intercom_chime_offx.setVisibility(View.INVISIBLE);
														intercom_chime_onx.setVisibility(View.VISIBLE);
													}
													break;
												}
												intercom_chime_trigger_off.setVisibility(View.INVISIBLE);
												intercom_chime_trigger_offx.setVisibility(View.INVISIBLE);
												intercom_chime_trigger.setVisibility(View.INVISIBLE);
											}
										}
									}
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
							break;
						}

						case 884: {	// DO 2 latch off
							if(ExitNewDoorCallInActivity) break;

							try {
								JSONObject jObject = new JSONObject(HttpCommunityBridge.HttpCommunityBridge_retData);
								String Success = jObject.getString("success");
								if(Success.compareTo("true") == 0) {
									String Data = jObject.getString("data");

									JSONObject oData  = new JSONObject(Data);
									Effects.getInstance().playSound(1);
									if(intercom_locker_nickname.length() == 0) {
										CustomToastX.showToast(mContext, getResources().getString(R.string.str_main_admin_doorbell_do_latch_locker_off), 4000);
									} else {
										CustomToastX.showToast(mContext, intercom_locker_nickname + getResources().getString(R.string.str_main_admin_doorbell_do_latch_locker_offx), 4000);
									}
									if (mVirator != null) {
										mVirator.vibrate(200);
									}

									String strDO_Status = oData.getString("DO_Status");
									JSONArray jarrary = new JSONArray(strDO_Status);
									for(int i=0; i<jarrary.length(); i++ ) {
										int iData = jarrary.getInt(i);
										Logger.e("#### SetDO() ####", "DO_Status  [ " + i + " ] = " + iData);

										if(i == 2) {	// DO 2
											if(isDoorBellLocker == false && isDoorBellLocker_DoLatch) {
												switch(iData) {
												case 0:
													if(intercom_locker_nickname.trim().length() == 0) {
														intercom_locker_off.setVisibility(View.VISIBLE);
														intercom_locker_on.setVisibility(View.INVISIBLE);
														intercom_locker_offx.setVisibility(View.INVISIBLE);
														intercom_locker_onx.setVisibility(View.INVISIBLE);
													} else {
														intercom_locker_off.setVisibility(View.INVISIBLE);
														intercom_locker_on.setVisibility(View.INVISIBLE);
														intercom_locker_offx.setVisibility(View.VISIBLE);
														intercom_locker_onx.setVisibility(View.INVISIBLE);
													}
													break;
												case 1:
													if(intercom_locker_nickname.trim().length() == 0) {
														intercom_locker_off.setVisibility(View.INVISIBLE);
														intercom_locker_on.setVisibility(View.VISIBLE);
														intercom_locker_offx.setVisibility(View.INVISIBLE);
														intercom_locker_onx.setVisibility(View.INVISIBLE);
													} else {
														intercom_locker_off.setVisibility(View.INVISIBLE);
														intercom_locker_on.setVisibility(View.INVISIBLE);
														intercom_locker_offx.setVisibility(View.INVISIBLE);
														intercom_locker_onx.setVisibility(View.VISIBLE);
													}
													break;
												}
												intercom_locker_trigger_off.setVisibility(View.INVISIBLE);
												intercom_locker_trigger_offx.setVisibility(View.INVISIBLE);
												intercom_locker_trigger.setVisibility(View.INVISIBLE);
											}
										}
									}
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
							break;
						}

						case 885: {	// DO 0 trigger
							if(ExitNewDoorCallInActivity) break;

							try {
								JSONObject jObject = new JSONObject(HttpCommunityBridge.HttpCommunityBridge_retData);
								String Success = jObject.getString("success");
								// Trigger replies only give feedback. Putting the trigger buttons
								// back to their idle look is left to the case 8 tick.
								if(Success.compareTo("true") == 0) {
									Effects.getInstance().playSound(1);
									if(intercom_light_nickname.length() == 0) {
										CustomToastX.showToast(mContext, getResources().getString(R.string.str_main_admin_doorbell_do_type_light), 4000);
									} else {
										CustomToastX.showToast(mContext, intercom_light_nickname + getResources().getString(R.string.str_main_admin_doorbell_do_type_lightx), 4000);
									}
									if (mVirator != null) {
										mVirator.vibrate(200);
									}
								} else {
									String Data = jObject.getString("data");
									CustomToast.showToast(mContext, Data, 4000);
									Effects.getInstance().playSound(2);
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
							break;
						}

						case 886: {	// DO 1 trigger
							if(ExitNewDoorCallInActivity) break;

							try {
								JSONObject jObject = new JSONObject(HttpCommunityBridge.HttpCommunityBridge_retData);
								String Success = jObject.getString("success");
								if(Success.compareTo("true") == 0) {
									Effects.getInstance().playSound(1);
									if(intercom_chime_nickname.length() == 0) {
										CustomToastX.showToast(mContext, getResources().getString(R.string.str_main_admin_doorbell_do_type_chime), 4000);
									} else {
										CustomToastX.showToast(mContext, intercom_chime_nickname + getResources().getString(R.string.str_main_admin_doorbell_do_type_chimex), 4000);
									}
									if (mVirator != null) {
										mVirator.vibrate(200);
									}
								} else {
									String Data = jObject.getString("data");
									CustomToast.showToast(mContext, Data, 4000);
									Effects.getInstance().playSound(2);
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
							break;
						}

						case 887: {	// DO 2 trigger
							if(ExitNewDoorCallInActivity) break;

							try {
								JSONObject jObject = new JSONObject(HttpCommunityBridge.HttpCommunityBridge_retData);
								String Success = jObject.getString("success");
								if(Success.compareTo("true") == 0) {
									Effects.getInstance().playSound(1);
									if(intercom_locker_nickname.length() == 0) {
										CustomToastX.showToast(mContext, getResources().getString(R.string.str_main_admin_doorbell_do_type_locker), 4000);
									} else {
										CustomToastX.showToast(mContext, intercom_locker_nickname + getResources().getString(R.string.str_main_admin_doorbell_do_type_lockerx), 4000);
									}
									if (mVirator != null) {
										mVirator.vibrate(200);
									}
								} else {
									String Data = jObject.getString("data");
									CustomToast.showToast(mContext, Data, 4000);
									Effects.getInstance().playSound(2);
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
							break;
						}

						// A reply under 888 is handled like 877 only until bGetAccessParam is set,
						// and is dropped after that. Replies under 877 are always handled.
						case 888:
							if(bGetAccessParam) break;
							// falls through to the access parameter handling
						case 877: {	// getAccessParam
							try {
								JSONObject jObject = new JSONObject(HttpCommunityBridge.HttpCommunityBridge_retData);
								String Success = jObject.getString("success");
								// Any success value other than the exact string "true" sends a
								// fresh getAccessParam request. Failures are therefore retried
								// once per failed reply, with no limit. No request goes out when
								// isDoorBell is false or no register records could be loaded.
								if(Success.compareTo("true") != 0) {
									if(gsf.registerRecords == null) gsf.InitDB();
									if(isDoorBell && gsf.registerRecords != null) {
										httpCommunityBridge.SendHttpCommunityBridgeMsg(877, "getAccessParam", "http://127.0.0.1:8001/cloud/getAccessParam?"
										+ "CID="+gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getCommunityID()
										+ "&ID="+gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getID()
										+ "&SubID="+gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getSubID()
										+ "&TimeStamp="+gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getECard());
									}
									break;
								}

								String Data = jObject.getString("data");
								JSONObject oData  = new JSONObject(Data);
								String AutoUnlock = oData.getString("AutoUnlock");
								String DrOpenAlarmTime = oData.getString("DrOpenAlarmTime");
								String AutoUnlockTS = oData.getString("AutoUnlockTS");
								String NotifyType = oData.getString("NotifyType");
								String DO0Type = oData.getString("DO0Type");
								String DO1Type = oData.getString("DO1Type");
								String DO2Type = oData.getString("DO2Type");
								String DI0Type = oData.getString("DI0Type");
								String DI1Type = oData.getString("DI1Type");

								String DO0Name;
								String DO1Name;
								String DO2Name;
								// All three names are read inside one try, and the fields are
								// assigned only after all three reads succeed. If any key is
								// missing, getString throws and all three nicknames fall back to
								// "", including names that were already read.
								try {
									DO0Name = oData.getString("DO0Name");
									DO1Name = oData.getString("DO1Name");
									DO2Name = oData.getString("DO2Name");
									intercom_light_nickname = DO0Name;
									intercom_chime_nickname = DO1Name;
									intercom_locker_nickname = DO2Name;
								} catch (Exception e) {
									e.printStackTrace();
									intercom_light_nickname = "";
									intercom_chime_nickname = "";
									intercom_locker_nickname = "";
									DO2Name = "";
									DO1Name = "";
									DO0Name = "";
								}

								// The x buttons are relabelled on every successful reply, with ""
								// when the names were missing.
								intercom_light_offx.setText(intercom_light_nickname);
								intercom_light_onx.setText(intercom_light_nickname);
								intercom_light_trigger_offx.setText(intercom_light_nickname);
								intercom_chime_offx.setText(intercom_chime_nickname);
								intercom_chime_onx.setText(intercom_chime_nickname);
								intercom_chime_trigger_offx.setText(intercom_chime_nickname);
								intercom_locker_offx.setText(intercom_locker_nickname);
								intercom_locker_onx.setText(intercom_locker_nickname);
								intercom_locker_trigger_offx.setText(intercom_locker_nickname);

								Logger.e("####", "DO0Name ( light ) = " + DO0Name);
								Logger.e("####", "DO1Name ( chime ) = " + DO1Name);
								Logger.e("####", "DO2Name ( locker ) = " + DO2Name);
								Logger.d("####", "AutoUnlock = " + AutoUnlock);
								Logger.d("####", "DrOpenAlarmTime = " + DrOpenAlarmTime);
								Logger.d("####", "AutoUnlockTS = " + AutoUnlockTS);
								Logger.d("####", "NotifyType = " + NotifyType);
								Logger.d("####", "DO0Type = " + DO0Type);
								Logger.d("####", "DO1Type = " + DO1Type);
								Logger.d("####", "DO2Type = " + DO2Type);
								Logger.e("####", "DI0Type = " + DI0Type);
								Logger.e("####", "DI1Type = " + DI1Type);

								if(gsf.registerRecords == null) gsf.InitDB();

								String subID = gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getSubID();
								// Sub ID "1" bypasses the deputy test and goes straight to the
								// AutoUnlock comparison in the else branch.
								if(subID.compareTo("1") != 0) {
									String note14 = gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote14();
									Logger.d("### Note14() ###", "DeviceType = " + gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getDeviceType());
									Logger.d("### Note14() ###", "Deputy = " + note14);
									// Note14 is split on ';' into at most 40 fields, and field n-1
									// belongs to sub ID n.
									String[] splitNote14 = note14.split(";", 40);

									// the entry for this sub ID marks a deputy account
									boolean isDeputy = false;
									// Example: for sub ID "3", a Note14 of "0;0;1;0" has "1" at
									// index 2 and marks a deputy, while "0;1;0" has "0" there and
									// does not. A sub ID past the last field is not a deputy.
									for(int i=0; i<splitNote14.length; i++) {
										if(splitNote14[i].compareTo("1") == 0 &&
										   i + 1 == Integer.valueOf(gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getSubID()).intValue()) {
											isDeputy = true;
											break;
										}
									}

									// The register record is rewritten only when the stored Note11
									// differs from AutoUnlock, so repeating the same reply writes
									// nothing. The new record keeps every stored field except
									// Note11, which takes AutoUnlock. Null notes from Note12 on
									// are written as "".
									if(isDeputy && gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote11().compareTo(AutoUnlock) != 0) {
										Logger.e("####", "bGetAccessParam = 1111xxx");
										gsf.RegisterRecord_Add(
											gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getDateTime(),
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
											gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote12() == null ? "" :
											gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote12(),
											gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote13() == null ? "" :
											gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote13(),
											gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote14() == null ? "" :
											gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote14(),
											gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote15() == null ? "" :
											gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote15(),
											gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote16() == null ? "" :
											gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote16(),
											gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote21() == null ? "" :
											gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote21(),
											gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote22() == null ? "" :
											gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote22(),
											gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote23() == null ? "" :
											gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote23(),
											gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote24() == null ? "" :
											gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote24(),
											gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote25() == null ? "" :
											gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote25(),
											gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote26() == null ? "" :
											gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote26()
										);
										// The status bar color and SplashActivity.ClinicModeUpdate
										// change only after an actual rewrite.
										changeStatusBarColor();
										SplashActivity.ClinicModeUpdate = true;
									}
								} else if(gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote11().compareTo(AutoUnlock) != 0) {
									gsf.RegisterRecord_Add(
										gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getDateTime(),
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
										gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote12() == null ? "" :
										gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote12(),
										gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote13() == null ? "" :
										gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote13(),
										gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote14() == null ? "" :
										gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote14(),
										gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote15() == null ? "" :
										gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote15(),
										gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote16() == null ? "" :
										gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote16(),
										gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote21() == null ? "" :
										gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote21(),
										gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote22() == null ? "" :
										gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote22(),
										gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote23() == null ? "" :
										gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote23(),
										gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote24() == null ? "" :
										gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote24(),
										gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote25() == null ? "" :
										gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote25(),
										gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote26() == null ? "" :
										gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote26()
									);
									changeStatusBarColor();
									SplashActivity.ClinicModeUpdate = true;
								}

								////////////////////////////////////////////////////////////////////////
								// DO 0 : light
								////////////////////////////////////////////////////////////////////////
								if(DO0Type.length() == 4) {
									// The first two characters are the head and the last two
									// choose latch or trigger. "0100" gives head "01" and latch
									// part "00", so latch; "0101" gives trigger. A head of "F0"
									// takes precedence over the latch part.
									String DO0TypeHead = DO0Type.substring(0, 2);
									String DO0TypeLatch = DO0Type.substring(2, 4);
									// Every later DO 0 update in this class checks isDO0notUse,
									// and nothing here sets it back to false. DO 0 therefore stays
									// hidden for the life of the activity.
									if(DO0TypeHead.compareTo("F0") == 0) {	// DO0 not used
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
									} else if(DO0TypeLatch.compareTo("00") == 0) {	// latch
										isDoorBellLight_DoLatch = true;
										if(intercom_light_nickname.trim().length() == 0) {
											intercom_light_off.setVisibility(View.VISIBLE);
											intercom_light_on.setVisibility(View.INVISIBLE);
											intercom_light_offx.setVisibility(View.INVISIBLE);
											intercom_light_onx.setVisibility(View.INVISIBLE);
										} else {
											intercom_light_off.setVisibility(View.INVISIBLE);
											intercom_light_on.setVisibility(View.INVISIBLE);
											intercom_light_offx.setVisibility(View.VISIBLE);
											intercom_light_onx.setVisibility(View.INVISIBLE);
										}
										intercom_light_trigger_off_state = 0;
										intercom_light_trigger_off.setVisibility(View.INVISIBLE);
										intercom_light_trigger_offx.setVisibility(View.INVISIBLE);
										intercom_light_trigger.setVisibility(View.INVISIBLE);
									} else {	// trigger
										isDoorBellLight_DoLatch = false;
										intercom_light_off.setVisibility(View.INVISIBLE);
										intercom_light_on.setVisibility(View.INVISIBLE);
										intercom_light_offx.setVisibility(View.INVISIBLE);
										intercom_light_onx.setVisibility(View.INVISIBLE);
										// Each access-param reply puts the trigger timer back to
										// idle, so a restore still pending in case 8 is dropped.
										intercom_light_trigger_off_state = 0;
										if(intercom_light_nickname.trim().length() == 0) {
											intercom_light_trigger_off.setVisibility(View.VISIBLE);
											intercom_light_trigger_offx.setVisibility(View.INVISIBLE);
										} else {
											intercom_light_trigger_off.setVisibility(View.INVISIBLE);
											intercom_light_trigger_offx.setVisibility(View.VISIBLE);
										}
										intercom_light_trigger.setVisibility(View.INVISIBLE);
									}

									// Only a 4-character DO0Type gets here. Then bGetAccessParam
									// turns true, GetDI and GetDO are asked once to fill in the
									// buttons, and the case 8 tick starts. With any other DO0Type
									// length none of this happens, so bGetAccessParam stays false
									// and later 888 replies are still processed.
									bGetAccessParam = true;
									httpCommunityBridge.SendHttpCommunityBridgeMsg(876, "GetDI", "http://127.0.0.1:8001/cloud/getDI?"
									+ "CID="+gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getCommunityID()
									+ "&ID="+gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getID()
									+ "&SubID="+gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getSubID()
									+ "&TimeStamp="+gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getECard());
									httpCommunityBridge.SendHttpCommunityBridgeMsg(875, "GetDO", "http://127.0.0.1:8001/cloud/getDO?"
									+ "CID="+gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getCommunityID()
									+ "&ID="+gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getID()
									+ "&SubID="+gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getSubID()
									+ "&TimeStamp="+gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getECard());

									// Starts the 1 s case 8 tick that restores trigger buttons.
									Message message = new Message();
									message.what = 8;
									if(mCommunityCallInxActivityHandler != null) mCommunityCallInxActivityHandler.sendMessageDelayed(message, 1000);
								}

								////////////////////////////////////////////////////////////////////////
								// DO 1 : chime
								////////////////////////////////////////////////////////////////////////
								if(DO1Type.length() == 4 && DO1Type.substring(0, 1).compareTo("9") != 0) {
									// Reached only when DO1Type has 4 characters and does not
									// start with "9". Otherwise isDoorBellChime keeps its initial
									// true, and every chime update in this class is skipped.
									isDoorBellChime = false;
									if(DO1Type.substring(2, 4).compareTo("00") == 0) {	// latch
										isDoorBellChime_DoLatch = true;
										if(intercom_chime_nickname.trim().length() == 0) {
											intercom_chime_off.setVisibility(View.VISIBLE);
											intercom_chime_on.setVisibility(View.INVISIBLE);
											intercom_chime_offx.setVisibility(View.INVISIBLE);
											intercom_chime_onx.setVisibility(View.INVISIBLE);
										} else {
											intercom_chime_off.setVisibility(View.INVISIBLE);
											intercom_chime_on.setVisibility(View.INVISIBLE);
											intercom_chime_offx.setVisibility(View.VISIBLE);
											intercom_chime_onx.setVisibility(View.INVISIBLE);
										}
										intercom_chime_trigger_off_state = 0;
										intercom_chime_trigger_off.setVisibility(View.INVISIBLE);
										intercom_chime_trigger_offx.setVisibility(View.INVISIBLE);
										intercom_chime_trigger.setVisibility(View.INVISIBLE);
									} else {	// trigger
										isDoorBellChime_DoLatch = false;
										intercom_chime_off.setVisibility(View.INVISIBLE);
										intercom_chime_on.setVisibility(View.INVISIBLE);
										intercom_chime_offx.setVisibility(View.INVISIBLE);
										intercom_chime_onx.setVisibility(View.INVISIBLE);
										intercom_chime_trigger_off_state = 0;
										if(intercom_chime_nickname.trim().length() == 0) {
											intercom_chime_trigger_off.setVisibility(View.VISIBLE);
											intercom_chime_trigger_offx.setVisibility(View.INVISIBLE);
										} else {
											intercom_chime_trigger_off.setVisibility(View.INVISIBLE);
											intercom_chime_trigger_offx.setVisibility(View.VISIBLE);
										}
										intercom_chime_trigger.setVisibility(View.INVISIBLE);
									}
								}

								////////////////////////////////////////////////////////////////////////
								// DO 2 : locker
								////////////////////////////////////////////////////////////////////////
								if(DO2Type.length() == 4) {
									// A leading "9" keeps the door button and hides the locker
									// controls. isDoorBellLocker then stays true, so DO 2 updates
									// elsewhere are skipped. Any other 4-character value switches
									// DO 2 to locker mode and hides the door button.
									if(DO2Type.substring(0, 1).compareTo("9") == 0) {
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
									} else {
										isDoorBellLocker = false;
										buttonDoor.setVisibility(View.INVISIBLE);
										confirm_unlock_btn.setVisibility(View.INVISIBLE);
										confirm_qr_btn.setVisibility(View.INVISIBLE);
										if(DO2Type.substring(2, 4).compareTo("00") == 0) {	// latch
											isDoorBellLocker_DoLatch = true;
											if(intercom_locker_nickname.trim().length() == 0) {
												intercom_locker_off.setVisibility(View.VISIBLE);
												intercom_locker_on.setVisibility(View.INVISIBLE);
												intercom_locker_offx.setVisibility(View.INVISIBLE);
												intercom_locker_onx.setVisibility(View.INVISIBLE);
											} else {
												intercom_locker_off.setVisibility(View.INVISIBLE);
												intercom_locker_on.setVisibility(View.INVISIBLE);
												intercom_locker_offx.setVisibility(View.VISIBLE);
												intercom_locker_onx.setVisibility(View.INVISIBLE);
											}
											intercom_locker_trigger_off_state = 0;
											intercom_locker_trigger_off.setVisibility(View.INVISIBLE);
											intercom_locker_trigger_offx.setVisibility(View.INVISIBLE);
											intercom_locker_trigger.setVisibility(View.INVISIBLE);
										} else {	// trigger
											isDoorBellLocker_DoLatch = false;
											intercom_locker_off.setVisibility(View.INVISIBLE);
											intercom_locker_on.setVisibility(View.INVISIBLE);
											intercom_locker_offx.setVisibility(View.INVISIBLE);
											intercom_locker_onx.setVisibility(View.INVISIBLE);
											intercom_locker_trigger_off_state = 0;
											if(intercom_locker_nickname.trim().length() == 0) {
												intercom_locker_trigger_off.setVisibility(View.VISIBLE);
												intercom_locker_trigger_offx.setVisibility(View.INVISIBLE);
											} else {
												intercom_locker_trigger_off.setVisibility(View.INVISIBLE);
												intercom_locker_trigger_offx.setVisibility(View.VISIBLE);
											}
											intercom_locker_trigger.setVisibility(View.INVISIBLE);
										}
									}
								}

								// DI 0 controls appear only for a leading "0", and DI 1 controls
								// for anything but a leading "9". The DI 1 case also hides the
								// door state icons, since case 2 shows them only while
								// isDoorBellDetect is true.
								if(DI0Type.length() == 4 && DI0Type.substring(0, 1).compareTo("0") == 0) {
									isDoorBellPanic = false;
								}
								if(DI1Type.length() == 4 && DI1Type.substring(0, 1).compareTo("9") != 0) {
									isDoorBellDetect = false;
									CallinDoorClose.setVisibility(View.INVISIBLE);
									CallinDoorOpen.setVisibility(View.INVISIBLE);
								}

								Logger.e("####", "isDoorBellChime = " + isDoorBellChime);
								Logger.e("####", "isDoorBellLocker = " + isDoorBellLocker);
								Logger.e("####", "isDoorBellDetect = " + isDoorBellDetect);
								Logger.d("####", "isDoorBellLight_DoLatch = " + isDoorBellLight_DoLatch);
								Logger.d("####", "isDoorBellChime_DoLatch = " + isDoorBellChime_DoLatch);
								Logger.d("####", "isDoorBellLocker_DoLatch = " + isDoorBellLocker_DoLatch);
								Logger.d("####", "isDoorBellPanic = " + isDoorBellPanic);
								Logger.d("####", "isDoorBellDetect = " + isDoorBellDetect);
							} catch (JSONException e) {
								e.printStackTrace();
								if(gsf.registerRecords == null) gsf.InitDB();
								if(isDoorBell && gsf.registerRecords != null) {
									httpCommunityBridge.SendHttpCommunityBridgeMsg(877, "getAccessParam", "http://127.0.0.1:8001/cloud/getAccessParam?"
									+ "CID="+gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getCommunityID()
									+ "&ID="+gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getID()
									+ "&SubID="+gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getSubID()
									+ "&TimeStamp="+gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getECard());
								}
							}
							break;
						}

						case 857:	// GetSystem
							try {
								// GetSystem nests its parts as JSON text: data, then System, then
								// Where and Who, each parsed from a string.
								JSONObject jObject = new JSONObject(HttpCommunityBridge.HttpCommunityBridge_retData);
								String Success = jObject.getString("success");
								if(Success.compareTo("true") == 0) {
									String Data = jObject.getString("data");

									JSONObject oData  = new JSONObject(Data);
									String strSystem = oData.getString("System");

									JSONObject oSystemX  = new JSONObject(strSystem);
									String strSystemWhere = oSystemX.getString("Where");

									JSONObject oSystemWhere  = new JSONObject(strSystemWhere);

									String SystemCidName = oSystemWhere.getString("CidName");
									String SystemDevName = oSystemWhere.getString("DevName");

									String strSystemWho = oSystemX.getString("Who");

									JSONObject oSystemWho  = new JSONObject(strSystemWho);

									String SystemCAP = oSystemWho.getString("CAP");
									String SystemINFO = oSystemWho.getString("INFO");
									String SystemURL = oSystemWho.getString("URL");
									String SystemEMAIL = oSystemWho.getString("EMAIL");

									Logger.d("### GetSystem ###", "CidName = " + SystemCidName);
									Logger.d("### GetSystem ###", "DevName = " + SystemDevName);
									Logger.d("### GetSystem ###", "EMAIL = " + SystemEMAIL);
									Logger.d("### GetSystem ###", "CAP = " + SystemCAP);
									Logger.d("### GetSystem ###", "INFO = " + SystemINFO);
									Logger.d("### GetSystem ###", "URL = " + SystemURL);

									if(gsf.registerRecords == null) gsf.InitDB();
									// Six stored fields are compared: community name, device name,
									// email, CAP, INFO (kept in Note2) and URL (kept in Note3). A
									// difference in any one of them rewrites the record with all
									// six new values.
									if(SystemCidName.compareTo(gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getCommunityName()) != 0 ||
									   SystemDevName.compareTo(gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getDeviceName()) != 0 ||
									   SystemEMAIL.compareTo(gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getEmail()) != 0||
									   SystemCAP.compareTo(gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getCap()) != 0||
									   SystemINFO.compareTo(gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote2()) != 0||
									   SystemURL.compareTo(gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote3()) != 0) {
										int cid = 0;
										if(SystemCidName.compareTo(gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getCommunityName()) != 0) {
											cid = 1;
										}

										if(gsf != null) {
											gsf.RegisterRecord_Add(
												gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getDateTime(),
												gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getCommunityID(),
												SystemCidName,
												gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getUID(),
												gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getID(),
												gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getSubID(),
												gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getGwType(),
												gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getDeviceTypeId(),
												gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getDeviceType(),
												SystemDevName,
												gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getECard(),
												SystemCAP,
												gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getFormatType(),
												gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getRule(),
												gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getFormat(),
												gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getSuffix(),
												gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getValid(),
												gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getPassword(),
												gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getPinCode(),
												SystemEMAIL,
												gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote1(),
												SystemINFO,
												SystemURL,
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
												gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote11() == null ? "" :
												gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote11(),
												gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote12() == null ? "" :
												gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote12(),
												gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote13() == null ? "" :
												gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote13(),
												gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote14() == null ? "" :
												gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote14(),
												gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote15() == null ? "" :
												gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote15(),
												gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote16() == null ? "" :
												gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote16(),
												gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote21() == null ? "" :
												gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote21(),
												gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote22() == null ? "" :
												gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote22(),
												gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote23() == null ? "" :
												gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote23(),
												gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote24() == null ? "" :
												gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote24(),
												gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote25() == null ? "" :
												gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote25(),
												gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote26() == null ? "" :
												gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote26()
											);
										}

										// A changed community name is also passed to
										// RegisterRecord_UpdateCIDName after the rewrite.
										if(cid != 0) {
											gsf.RegisterRecord_UpdateCIDName(gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getCommunityID(),
																			gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getID(),
																			gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getSubID(),
																			SystemCidName);
										}
									}

									SplashActivity.gGetNewDevicelist = false;
									if(SplashActivity.gGetNewDevicelist) {
										httpCommunityBridge.SendHttpCommunityBridgeMsg(860, "GetDeviceList", "http://127.0.0.1:8001/cloud/getDeviceList?");
									}
								} else {
									// A reply other than "true", or a parse error, asks for
									// GetSystem again at once, with no limit.
									httpCommunityBridge.SendHttpCommunityBridgeMsg(857, "GetSystem", "http://127.0.0.1:8001/cloud/getSystem?");
								}
							} catch (JSONException e) {
								e.printStackTrace();
								httpCommunityBridge.SendHttpCommunityBridgeMsg(857, "GetSystem", "http://127.0.0.1:8001/cloud/getSystem?");
							}
							break;

						case 860:	// GetDeviceList
							try {
								Logger.d("####", "#####################################");
								Logger.d("####", HttpCommunityBridge.HttpCommunityBridge_retData);
								JSONObject jObject = new JSONObject(HttpCommunityBridge.HttpCommunityBridge_retData);
								JSONArray devicelist  = jObject.getJSONArray("devicelist");
								Logger.d("####", "#####################################");
								// An empty devicelist changes nothing stored and leaves
								// gGetNewDevicelist as it was.
								if(devicelist.length() != 0) {
									if(gsf.registerRecords == null) gsf.InitDB();
									// The store is updated in a fixed order: the raw reply first,
									// then Before, then one After per included entry, and End
									// last.
									gsf.RegisterRecord_UpdateDeviceList(
										gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getCommunityID(),
										gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getID(),
										gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getSubID(),
										HttpCommunityBridge.HttpCommunityBridge_retData);

									gsf.RegisterRecord_UpdateDeviceListBefore(SplashActivity.CommunityCall_RegisterDBIndex,
										gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getCommunityID(),
										gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getID(),
										gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getSubID());

									boolean flagWiegandDevList = false;
									// The test runs on the whole raw reply, so any entry with type
									// 270 and sub type 4 turns on the ID filter for 270/6 entries
									// below.
									if(HttpCommunityBridge.HttpCommunityBridge_retData.contains(";270;4;") == true) flagWiegandDevList = true;

									long dt = new Date().getTime();
									for(int i=0; i<devicelist.length(); i++) {
										String info = devicelist.getString(i);

										// Fields used: 2 is the ID with '-' parts, 3 the device
										// UID, 4 the type, 5 the sub type and 6 the name. An entry
										// with fewer than 7 fields throws here; the catch then
										// asks for the whole list again, and End is not called.
										String[] splitResult = info.split(";", 20);

										// Example: type "270", sub type "2" and ID "12-34" give
										// "270_2_12_34".
										String addDevType = splitResult[4] + "_" + splitResult[5] + "_" + splitResult[2].replace("-", "_");	// DeviceType
										String addDevName = splitResult[6];	// Device Name
										String addDevID   = splitResult[3];	// Device UID

										int addDev2Gw = 0;
										int addDev2GwType = 0;
										String IpcamList = "";
										boolean flagInclude = false;

										// Each entry's key time is the previous entry's time plus
										// i seconds, because dt is carried forward at the end of
										// the loop. For i = 0, 1, 2, 3, 4 the offsets from the
										// single clock reading are 0, 1, 3, 6 and 10 s. The keys
										// therefore stay distinct and rise in list order, even
										// though the whole loop uses one reading.
										long dt_cnt = dt + i*(1000);
										// %tY%tm%td%tT gives yyyyMMddHH:mm:ss. With the colons
										// removed the key is 14 digits in yyyyMMddHHmmss form,
										// which sorts in time order.
										String str = String.format("%tY%tm%td%tT", dt_cnt, dt_cnt, dt_cnt, dt_cnt);
										String DateTime = str.replace(":", "");

										// an empty device name is replaced by the name of its type
										boolean noDevName = addDevName.length() == 0;

										/////////////////////////////////
										// 210: 門口機
										/////////////////////////////////
										if(splitResult[4].compareTo("210") == 0) {
											// not listed

										/////////////////////////////////
										// 220
										/////////////////////////////////
										} else if(splitResult[4].compareTo("220") == 0) {
											// For most types an empty name is replaced by the
											// type's default name, and a given name is kept.
											if(noDevName) addDevName = getResources().getString(R.string.str_type_sysdoor_name);
											addDev2Gw = 1;
											addDev2GwType = 2;
											flagInclude = true;

										/////////////////////////////////
										// 231: 新.管理機
										/////////////////////////////////
										} else if(splitResult[4].compareTo("231") == 0 && splitResult[5].compareTo("1") == 0) {
											// Included only when the part of the ID before the
											// first '-' equals this record's ID; for "12-34" that
											// part is "12".
											String[] splitID = splitResult[2].split("-", 20);
											if(gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getID().compareTo(splitID[0]) == 0) {
												if(noDevName) addDevName = getResources().getString(R.string.str_type_indoor_security_module_name);
												addDev2Gw = 1;
												addDev2GwType = 8;
												flagInclude = true;
											}

										/////////////////////////////////
										// 250: 呼叫器
										/////////////////////////////////
										} else if(splitResult[4].compareTo("250") == 0 &&
												  splitResult[2].contains(gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getID())) {
											// Reached only when the device ID contains this
											// record's ID anywhere, as a substring.
											if(noDevName) addDevName = getResources().getString(R.string.str_type_doorbell_name);
											addDev2Gw = 1;
											addDev2GwType = 4;
											flagInclude = true;

										/////////////////////////////////
										// 260: 緊急按鈕
										/////////////////////////////////
										} else if(splitResult[4].compareTo("260") == 0 &&
												  gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getCommunityID().substring(0, 5).compareTo("88692") != 0 &&
												  gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getCommunityID().substring(0, 5).compareTo("88693") != 0) {
											// Reaching this branch needs a community ID that
											// starts with neither listed 5-character prefix. A
											// community ID shorter than 5 characters throws in
											// that test and ends in the catch, which asks for the
											// list again.
											if(noDevName) addDevName = getResources().getString(R.string.str_type_emergency_name);
											// An ID of "00000000" selects gateway type 5, and any
											// other ID selects 7.
											if(gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getID().compareTo("00000000") == 0) {	//Manager Flag
												addDev2GwType = 5;
											} else {
												addDev2GwType = 7;
											}
											addDev2Gw = 1;
											flagInclude = true;

										/////////////////////////////////
										// 270: 監視器
										/////////////////////////////////
										} else if(splitResult[4].compareTo("270") == 0 && splitResult[5].compareTo("2") == 0) {
											if(noDevName) addDevName = getResources().getString(R.string.str_type_ipcamgw_name);

											// The text after "^" is the camera list. Replacing "^"
											// with "@@" and splitting on ";@@" gives exactly two
											// parts only when a single "^" follows a ';':
											// "a;b;^x,y" yields the list "x,y". With no "^", or
											// more than one, the list is empty.
											String Str = info.replace("^","@@");
											Logger.d("####", "info = " + info);
											Logger.d("####", "infox = " + Str);
											String[] splitResult1 = Str.split(";@@", 20);
											if(splitResult1.length == 2) {
												IpcamList = splitResult1[1];
											} else {
												IpcamList = "";
											}
											Logger.d("####", "length = " + splitResult1.length);
											Logger.d("####", "IpcamList = " + IpcamList);

											addDev2Gw = 1;
											addDev2GwType = 3;
											flagInclude = true;
										} else if(splitResult[4].compareTo("270") == 0 && splitResult[5].compareTo("5") == 0) {
											if(noDevName) addDevName = getResources().getString(R.string.str_type_doorbell_ipcam_name);

											String Str = info.replace("^","@@");
											Logger.d("####", "info = " + info);
											Logger.d("####", "infox = " + Str);
											String[] splitResult1 = Str.split(";@@", 20);
											if(splitResult1.length == 2) {
												IpcamList = splitResult1[1];
											} else {
												IpcamList = "";
											}
											Logger.d("####", "length = " + splitResult1.length);
											Logger.d("####", "IpcamList = " + IpcamList);

											addDev2Gw = 1;
											addDev2GwType = 3;
											flagInclude = true;
										} else if(splitResult[4].compareTo("270") == 0 && splitResult[5].compareTo("6") == 0) {
											// For sub type 6 the name is always replaced, even
											// when the entry carries one.
											addDevName = getResources().getString(R.string.str_type_doorbell_indoor_name);

											String Str = info.replace("^","@@");
											Logger.d("####", "info = " + info);
											Logger.d("####", "infox = " + Str);
											String[] splitResult1 = Str.split(";@@", 20);
											if(splitResult1.length == 2) {
												IpcamList = splitResult1[1];
											} else {
												IpcamList = "";
											}
											Logger.d("####", "length = " + splitResult1.length);
											Logger.d("####", "IndoorList = " + IpcamList);

											// When the reply has any 270/4 entry, a 270/6 entry is
											// kept only if its list contains this record's ID.
											// Otherwise every 270/6 entry is kept.
											if(flagWiegandDevList) {
												if(IpcamList.contains(gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getID()) == true) flagInclude = true;
											} else {
												flagInclude = true;
											}
											addDev2Gw = 1;
											addDev2GwType = 6;
										} else if(splitResult[4].compareTo("270") == 0 && splitResult[5].compareTo("3") == 0) {
											if(noDevName) addDevName = getResources().getString(R.string.str_type_manager_name);
											addDev2Gw = 1;
											addDev2GwType = 1;
											flagInclude = true;
										} else if(splitResult[4].compareTo("270") == 0 && splitResult[5].compareTo("4") == 0) {
											if(noDevName) addDevName = getResources().getString(R.string.str_type_sysdoor_name);
											addDev2Gw = 1;
											addDev2GwType = 11;
											flagInclude = true;
										} else if(splitResult[4].compareTo("270") == 0 && splitResult[5].compareTo("7") == 0) {
											if(noDevName) addDevName = getResources().getString(R.string.str_type_messagegw_name);
											addDev2Gw = 1;
											addDev2GwType = 12;
											flagInclude = true;
										}

										Logger.e("####", "flagInclude = " + flagInclude);
										// Entries of type 210 and of unmatched types are not
										// stored, but they still advance dt, so later keys keep
										// their spacing.
										if(flagInclude) {
											Logger.d("####", "dateTime = " + DateTime);
											Logger.d("####", "DeviceType = " + addDevType);
											Logger.d("####", "DeviceName = " + addDevName);
											Logger.d("####", "DeviceUID = " + addDevID);
											Logger.d("####", "IpcamList = " + IpcamList);

											//////////////////////////////////////////////////
											gsf.RegisterRecord_UpdateDeviceListAfter(
												DateTime,
												gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getCommunityID(),
												gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getID(),
												gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getSubID(),
												addDev2Gw,
												addDev2GwType,
												addDevType,
												addDevName,
												addDevID,
												IpcamList);

											Logger.d("####", "#####################################");
										}

										// the next entry's time builds on this one
										dt = dt_cnt;
									}

									// End runs only after every entry has been parsed, and
									// gGetNewDevicelist is cleared only then.
									gsf.RegisterRecord_UpdateDeviceListEnd();
									SplashActivity.gGetNewDevicelist = false;
								}
							} catch (Exception e) {
								// Any exception, including a short entry or a missing devicelist
								// key, asks for the whole list again.
								e.printStackTrace();
								httpCommunityBridge.SendHttpCommunityBridgeMsg(860, "GetDeviceList", "http://127.0.0.1:8001/cloud/getDeviceList?");
							}
							break;

						default:
							break;
						}
					}
				}

				// updateVideo runs on each tick until updateVideoCount, which case 3 advances,
				// reaches 3.
				if (updateVideoCount < 3) {
					updateVideo();
				}

				// While muted, every 25th tick (about 25 s) briefly lifts the mute and applies it
				// again 150 ms later. The count starts over whenever the call is not muted.
				if(MuteStatus) {
					MuteStatusCount++;
					if(MuteStatusCount >= 25) {
						if(SplashActivity.curCommunityCallInSession != null) {
							SplashActivity.applicaton.mEngine.muteSession(SplashActivity.curCommunityCallInSession.sessionID, false, false, false, false);
						}
						// The handler's thread waits 150 ms between the two mute calls.
						try {Thread.sleep(150);} catch (InterruptedException e) {e.printStackTrace();}
						if(SplashActivity.curCommunityCallInSession != null) {
							SplashActivity.applicaton.mEngine.muteSession(SplashActivity.curCommunityCallInSession.sessionID, false, true, false, true);
						}
						MuteStatusCount = 0;
					}
				} else {
					MuteStatusCount = 0;
				}

				// A Tutk status other than 1 ends the call and the activity. No check runs while
				// msgService is null.
				if(SplashActivity.msgService != null && SplashActivity.msgService.Get_Tutk_Statu() != 1) {
					HangupState = true;
					// Audio is switched back to the earpiece before the hang-up.
					SplashActivity.applicaton.mEngine.setAudioDevice(PortSipEnumDefine.AudioDevice.EARPIECE);

					if(SplashActivity.curCommunityCallInSession != null) {
						Logger.e(tag, "CallComingActivityt " + SplashActivity.curCommunityCallInSession.sessionID);
						SplashActivity.applicaton.mEngine.hangUp(SplashActivity.curCommunityCallInSession.sessionID);
						SplashActivity.curCommunityCallInSession.reset();
						try {
							Thread.sleep(iExitTimeOut);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
					SplashActivity.curCommunityCallInSession = null;
					Logger.e(tag, "#### buttonHangUp() " + HangupState);

					// The static exit flag also stops the case 2 poll and makes later DO/DI
					// replies ignored.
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

					mCommunityCallInxActivityHandler_State = 2;
					finish();
					return;
				}

				// The tick reschedules itself only on this path; every return above ends the
				// chain.
				Message message = new Message();
				message.what = 0;
				if(mCommunityCallInxActivityHandler != null) mCommunityCallInxActivityHandler.sendMessageDelayed(message, 1000);
				break;
			}

			/////////////////////////////////////////////
			//	Timer Onstart 
			/////////////////////////////////////////////
			case 1:
				Logger.d(tag, "### CommunityCallInxActivity_onTimer01Set ### " + SplashActivity.CommunityCall_CallerModelID);

				// Only the model 220 sub 5 caller uses a 4:3 aspect; every other branch fits
				// 640:360.
				if((SplashActivity.CommunityCall_CallerModelID.compareTo("220") == 0) &&
				   (SplashActivity.CommunityCall_CallerModelSubID.compareTo("5") == 0)) {
					ViewGroup.LayoutParams lp = mLlRemoteSurface.getLayoutParams();

					float videoProportion = (float) 640 / 480;
					Logger.d("mLlRemoteSurface", "#### videoProportion = " + videoProportion);

					int screenWidth = SplashActivity.g_screenWidth;
					// The height comes from interconn_dummy, which must already be laid out. A
					// height of 0 makes screenProportion infinite, and the surface then gets a
					// size of 0 by 0.
					int screenHeight = interconn_dummy.getHeight();
					Logger.d("mLlRemoteSurface", "#### SplashActivity.g_screenWidth = " + SplashActivity.g_screenWidth);
					Logger.d("mLlRemoteSurface", "#### interconn_dummy.getHeight() = " + interconn_dummy.getHeight());

					float screenProportion = (float) screenWidth / screenHeight;
					Logger.d("mLlRemoteSurface", "#### screenProportion = " + screenProportion);

					// Aspect fit: a video wider than the area fills the width, otherwise it fills
					// the height. Example: at 640:360 (1.778) on a 1080 by 1500 area (0.72), the
					// surface is 1080 by 607.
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

					Logger.e("mLlRemoteSurface", "#### (screenWidth-lp.width)/2 = " + (screenWidth-lp.width)/2);
					Logger.e("mLlRemoteSurface", "#### (screenHeight-lp.height)/2 = " + (screenHeight-lp.height)/2);

					// Centering: with 1080 by 607 inside 1080 by 1500, X is 0 and Y is (1500 -
					// 607) / 2 = 446. The offsets are kept in newSetX and newSetY.
					newSetX = ((screenWidth-lp.width)/2);
					newSetY = ((screenHeight-lp.height)/2);
					mLlRemoteSurface.setX(newSetX);
					mLlRemoteSurface.setY(newSetY);

					mLlRemoteSurface.setLayoutParams(lp);
				} else if((SplashActivity.CommunityCall_CallerModelID.compareTo("220") == 0) &&
						  (SplashActivity.CommunityCall_CallerModelSubID.compareTo("6") == 0)) {
					ViewGroup.LayoutParams lp = mLlRemoteSurface.getLayoutParams();

					float videoProportion = (float) 640 / 360;
					Logger.d("mLlRemoteSurface", "#### videoProportion = " + videoProportion);

					int screenWidth = SplashActivity.g_screenWidth;
					int screenHeight = interconn_dummy.getHeight();
					Logger.d("mLlRemoteSurface", "#### SplashActivity.g_screenWidth = " + SplashActivity.g_screenWidth);
					Logger.d("mLlRemoteSurface", "#### interconn_dummy.getHeight() = " + interconn_dummy.getHeight());

					float screenProportion = (float) screenWidth / screenHeight;
					Logger.d("mLlRemoteSurface", "#### screenProportion = " + screenProportion);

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

					Logger.e("mLlRemoteSurface", "#### (screenWidth-lp.width)/2 = " + (screenWidth-lp.width)/2);
					Logger.e("mLlRemoteSurface", "#### (screenHeight-lp.height)/2 = " + (screenHeight-lp.height)/2);

					newSetX = ((screenWidth-lp.width)/2);
					newSetY = ((screenHeight-lp.height)/2);
					mLlRemoteSurface.setX(newSetX);
					mLlRemoteSurface.setY(newSetY);

					mLlRemoteSurface.setLayoutParams(lp);
				} else if((SplashActivity.CommunityCall_CallerModelID.compareTo("270") == 0) &&
						  (SplashActivity.CommunityCall_CallerModelSubID.compareTo("3") == 0)) {
					ViewGroup.LayoutParams lp = mLlRemoteSurface.getLayoutParams();

					float videoProportion = (float) 640 / 360;
					Logger.d("mLlRemoteSurface", "#### videoProportion = " + videoProportion);

					int screenWidth = SplashActivity.g_screenWidth;
					int screenHeight = interconn_dummy.getHeight();
					Logger.d("mLlRemoteSurface", "#### SplashActivity.g_screenWidth = " + SplashActivity.g_screenWidth);
					Logger.d("mLlRemoteSurface", "#### interconn_dummy.getHeight() = " + interconn_dummy.getHeight());

					float screenProportion = (float) screenWidth / screenHeight;
					Logger.d("mLlRemoteSurface", "#### screenProportion = " + screenProportion);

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

					Logger.e("mLlRemoteSurface", "#### (screenWidth-lp.width)/2 = " + (screenWidth-lp.width)/2);
					Logger.e("mLlRemoteSurface", "#### (screenHeight-lp.height)/2 = " + (screenHeight-lp.height)/2);

					newSetX = ((screenWidth-lp.width)/2);
					newSetY = ((screenHeight-lp.height)/2);
					mLlRemoteSurface.setX(newSetX);
					mLlRemoteSurface.setY(newSetY);

					mLlRemoteSurface.setLayoutParams(lp);
				} else if((SplashActivity.CommunityCall_CallerModelID.compareTo("250") != 0) &&
						  (SplashActivity.CommunityCall_CallerModelID.compareTo("260") != 0)) {
					// The last two branches both fit 640:360; the else covers callers 250 and 260.
					ViewGroup.LayoutParams lp = mLlRemoteSurface.getLayoutParams();

					float videoProportion = (float) 640 / 360;
					Logger.d("mLlRemoteSurface", "#### videoProportion = " + videoProportion);

					int screenWidth = SplashActivity.g_screenWidth;
					int screenHeight = interconn_dummy.getHeight();
					Logger.d("mLlRemoteSurface", "#### SplashActivity.g_screenWidth = " + SplashActivity.g_screenWidth);
					Logger.d("mLlRemoteSurface", "#### interconn_dummy.getHeight() = " + interconn_dummy.getHeight());

					float screenProportion = (float) screenWidth / screenHeight;
					Logger.d("mLlRemoteSurface", "#### screenProportion = " + screenProportion);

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

					Logger.e("mLlRemoteSurface", "#### (screenWidth-lp.width)/2 = " + (screenWidth-lp.width)/2);
					Logger.e("mLlRemoteSurface", "#### (screenHeight-lp.height)/2 = " + (screenHeight-lp.height)/2);

					newSetX = ((screenWidth-lp.width)/2);
					newSetY = ((screenHeight-lp.height)/2);
					mLlRemoteSurface.setX(newSetX);
					mLlRemoteSurface.setY(newSetY);

					mLlRemoteSurface.setLayoutParams(lp);
				} else {
					ViewGroup.LayoutParams lp = mLlRemoteSurface.getLayoutParams();

					float videoProportion = (float) 640 / 360;
					Logger.d("mLlRemoteSurface", "#### videoProportion = " + videoProportion);

					int screenWidth = SplashActivity.g_screenWidth;
					int screenHeight = interconn_dummy.getHeight();
					Logger.d("mLlRemoteSurface", "#### SplashActivity.g_screenWidth = " + SplashActivity.g_screenWidth);
					Logger.d("mLlRemoteSurface", "#### interconn_dummy.getHeight() = " + interconn_dummy.getHeight());

					float screenProportion = (float) screenWidth / screenHeight;
					Logger.d("mLlRemoteSurface", "#### screenProportion = " + screenProportion);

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

					Logger.e("mLlRemoteSurface", "#### (screenWidth-lp.width)/2 = " + (screenWidth-lp.width)/2);
					Logger.e("mLlRemoteSurface", "#### (screenHeight-lp.height)/2 = " + (screenHeight-lp.height)/2);

					newSetX = ((screenWidth-lp.width)/2);
					newSetY = ((screenHeight-lp.height)/2);
					mLlRemoteSurface.setX(newSetX);
					mLlRemoteSurface.setY(newSetY);

					mLlRemoteSurface.setLayoutParams(lp);
				}

				// Orientation events are off while the surface is resized, and are turned back on
				// after updateVideo below.
				if (mListener != null && mListener.canDetectOrientation()) {
					mListener.disable();
				}

				// Local video is hidden only for a connected session with a valid ID; -1 marks no
				// session.
				if (SplashActivity.curCommunityCallInSession != null && SplashActivity.curCommunityCallInSession.state == Session.CALL_STATE_FLAG.CONNECTED) {
					if (SplashActivity.curCommunityCallInSession.sessionID != -1) {
						SplashActivity.applicaton.mEngine.displayLocalVideo(false);
					}
				}

				addViewFlag = false;
				if(mLlRemoteSurface != null) mLlRemoteSurface.setVisibility(View.INVISIBLE);

				if(addViewFlag == false) {
					// Resetting both counters restarts the case 3 refresh count and lets case 7
					// reveal the surface once more.
					updateVideoCount = 0;
					CommunityCallInxActivity_onTimer07SetEvent_count = 0;
					if(bCapture) {
						humanx.setVisibility(View.GONE);
						if(mLlRemoteSurface != null) mLlRemoteSurface.setVisibility(View.VISIBLE);
						bCapture = false;
					} else {
						humanx.setVisibility(View.GONE);
						if(mLlRemoteSurface != null) mLlRemoteSurface.setVisibility(View.VISIBLE);
					}
				}
				Logger.e(tag, "#### onResume() " + HangupState);

				updateVideo();
				if (mListener != null && mListener.canDetectOrientation()) {
					mListener.enable();
				}
				break;

			/////////////////////////////////////////////
			//	Timer [PDV410x status polling: door, DO and DI]
			/////////////////////////////////////////////
			case 2: {
				Logger.d(tag, "### CommunityCallInxActivity_onTimer02Set ###");

				// Waits for the message service, checking again each second. The exit flag is not
				// checked until the service exists.
				if(SplashActivity.msgService == null) {
					Message message = new Message();
					message.what = 2;
					if(mCommunityCallInxActivityHandler != null) mCommunityCallInxActivityHandler.sendMessageDelayed(message, 1000);
					break;
				}

				// Once the exit flag is set, the poll stops for good, since nothing reschedules
				// it.
				if(ExitNewDoorCallInActivity) {
					break;
				}

				String pdv410xStatus = SplashActivity.msgService.Get_Pdv410xStatus();
				// An empty status skips parsing, but the poll still runs again 1 s later.
				if(pdv410xStatus.length() != 0) {
					try {
						JSONObject jObject = new JSONObject(pdv410xStatus);
						jObject.getString("action");

						String strData = jObject.getString("data");
						JSONObject oData  = new JSONObject(strData);

						String Screen = oData.getString("Screen");
						String SipTalk = oData.getString("SipTalk");
						String DoorStat = oData.getString("DoorStat");

						Logger.e("Get_Pdv410xStatus(CALL)", "###########################");
						Logger.e("Get_Pdv410xStatus(CALL)", "Screen = " + Screen);
						Logger.e("Get_Pdv410xStatus(CALL)", "SipTalk = " + SipTalk);
						Logger.e("Get_Pdv410xStatus(CALL)", "DoorStat = " + DoorStat);
						Logger.e("Get_Pdv410xStatus(CALL)", "###########################");

						// A manager caller never sees door or unlock controls, whatever DoorStat
						// says.
						if(CommunityCallComingxActivity.isManager) {
							CallinDoorClose.setVisibility(View.INVISIBLE);
							CallinDoorOpen.setVisibility(View.INVISIBLE);
							buttonDoor.setVisibility(View.INVISIBLE);
							confirm_unlock_btn.setVisibility(View.INVISIBLE);
							confirm_qr_btn.setVisibility(View.INVISIBLE);

							if(Screen.compareTo("1") == 0) {     //screen is off
								if(SipTalk.compareTo("1") == 0) {    //is talking
								} else {                        //is not talking
								}
							} else {                            //screen is  on
								if(SipTalk.compareTo("1") == 0) {    //is talking
								} else {                        //is not talking
								}
							}
						} else {
							if(isDoorBellDetect == false) {
								CallinDoorClose.setVisibility(View.INVISIBLE);
								CallinDoorOpen.setVisibility(View.INVISIBLE);
							} else {
								// DoorStat "0" shows closed; any other value shows open.
								if(DoorStat.compareTo("0") == 0) {  //Closed door
									CallinDoorClose.setVisibility(View.VISIBLE);
									CallinDoorOpen.setVisibility(View.INVISIBLE);
								} else {    						            		//Open door
									CallinDoorClose.setVisibility(View.INVISIBLE);
									CallinDoorOpen.setVisibility(View.VISIBLE);
								}
							}

							if(Screen.compareTo("1") == 0) {     //screen is off
								if(SipTalk.compareTo("1") == 0) {    //is talking
								} else {                        //is not talking
								}
							} else {                            //screen is  on
								if(SipTalk.compareTo("1") == 0) {    //is talking
								} else {                        //is not talking
								}
							}
						}

						// The bit states are used only after access params have arrived, because
						// the latch flags set there decide which buttons these bits drive.
						if(isDoorBell && bGetAccessParam) {
							String strDOStat = oData.getString("DOStat");
							int DOStat = Integer.valueOf(strDOStat);
							String strDIStat = oData.getString("DIStat");
							int DIStat = Integer.valueOf(strDIStat);
							Logger.e("Get_Pdv410xStatus(CALL)", "DOStat = " + DOStat);
							Logger.e("Get_Pdv410xStatus(CALL)", "DIStat = " + DIStat);
							Logger.e("Get_Pdv410xStatus(CALL)", "###########################");

							// Bit n of DOStat is DO n: DOStat 5 (binary 101) means DO 0 on, DO 1
							// off and DO 2 on. Likewise DIStat 2 (binary 10) means DI 0 off and DI
							// 1 on.
							boolean DO0 = ((DOStat >> 0) & 1) == (1) ? true : false;
							boolean DO1 = ((DOStat >> 1) & 1) == (1) ? true : false;
							boolean DO2 = ((DOStat >> 2) & 1) == (1) ? true : false;

							boolean DI0 = ((DIStat >> 0) & 1) == (1) ? true : false;
							boolean DI1 = ((DIStat >> 1) & 1) == (1) ? true : false;

							// The light is drawn from its bit only in latch mode and while DO 0 is
							// in use; trigger buttons stay under case 8.
							if(isDoorBellLight_DoLatch && isDO0notUse == false) {	// DO 0
								if(DO0 == false) {
									if(intercom_light_nickname.trim().length() == 0) {
										intercom_light_off.setVisibility(View.VISIBLE);
										intercom_light_on.setVisibility(View.INVISIBLE);
										intercom_light_offx.setVisibility(View.INVISIBLE);
										intercom_light_onx.setVisibility(View.INVISIBLE);
									} else {
										intercom_light_off.setVisibility(View.INVISIBLE);
										intercom_light_on.setVisibility(View.INVISIBLE);
										intercom_light_offx.setVisibility(View.VISIBLE);
										intercom_light_onx.setVisibility(View.INVISIBLE);
									}
								} else {
									if(intercom_light_nickname.trim().length() == 0) {
										intercom_light_off.setVisibility(View.INVISIBLE);
										intercom_light_on.setVisibility(View.VISIBLE);
										intercom_light_offx.setVisibility(View.INVISIBLE);
										intercom_light_onx.setVisibility(View.INVISIBLE);
									} else {
										intercom_light_off.setVisibility(View.INVISIBLE);
										intercom_light_on.setVisibility(View.INVISIBLE);
										intercom_light_offx.setVisibility(View.INVISIBLE);
										intercom_light_onx.setVisibility(View.VISIBLE);
									}
								}
								intercom_light_trigger_off.setVisibility(View.INVISIBLE);
								intercom_light_trigger_offx.setVisibility(View.INVISIBLE);
								intercom_light_trigger.setVisibility(View.INVISIBLE);
							}

							if(isDoorBellChime == false && isDoorBellChime_DoLatch) {	// DO 1
								if(DO1 == false) {
									if(intercom_chime_nickname.trim().length() == 0) {
										intercom_chime_off.setVisibility(View.VISIBLE);
										intercom_chime_on.setVisibility(View.INVISIBLE);
										intercom_chime_offx.setVisibility(View.INVISIBLE);
										intercom_chime_onx.setVisibility(View.INVISIBLE);
									} else {
										intercom_chime_off.setVisibility(View.INVISIBLE);
										intercom_chime_on.setVisibility(View.INVISIBLE);
										intercom_chime_offx.setVisibility(View.VISIBLE);
										intercom_chime_onx.setVisibility(View.INVISIBLE);
									}
								} else {
									if(intercom_chime_nickname.trim().length() == 0) {
										intercom_chime_off.setVisibility(View.INVISIBLE);
										intercom_chime_on.setVisibility(View.VISIBLE);
										intercom_chime_offx.setVisibility(View.INVISIBLE);
										intercom_chime_onx.setVisibility(View.INVISIBLE);
									} else {
										intercom_chime_off.setVisibility(View.INVISIBLE);
										intercom_chime_on.setVisibility(View.INVISIBLE);
										intercom_chime_offx.setVisibility(View.INVISIBLE);
										intercom_chime_onx.setVisibility(View.VISIBLE);
									}
								}
								intercom_chime_trigger_off.setVisibility(View.INVISIBLE);
								intercom_chime_trigger_offx.setVisibility(View.INVISIBLE);
								intercom_chime_trigger.setVisibility(View.INVISIBLE);
							}

							if(isDoorBellLocker == false && isDoorBellLocker_DoLatch) {	// DO 2
								if(DO2 == false) {
									if(intercom_locker_nickname.trim().length() == 0) {
										intercom_locker_off.setVisibility(View.VISIBLE);
										intercom_locker_on.setVisibility(View.INVISIBLE);
										intercom_locker_offx.setVisibility(View.INVISIBLE);
										intercom_locker_onx.setVisibility(View.INVISIBLE);
									} else {
										intercom_locker_off.setVisibility(View.INVISIBLE);
										intercom_locker_on.setVisibility(View.INVISIBLE);
										intercom_locker_offx.setVisibility(View.VISIBLE);
										intercom_locker_onx.setVisibility(View.INVISIBLE);
									}
								} else {
									if(intercom_locker_nickname.trim().length() == 0) {
										intercom_locker_off.setVisibility(View.INVISIBLE);
										intercom_locker_on.setVisibility(View.VISIBLE);
										intercom_locker_offx.setVisibility(View.INVISIBLE);
										intercom_locker_onx.setVisibility(View.INVISIBLE);
									} else {
										intercom_locker_off.setVisibility(View.INVISIBLE);
										intercom_locker_on.setVisibility(View.INVISIBLE);
										intercom_locker_offx.setVisibility(View.INVISIBLE);
										intercom_locker_onx.setVisibility(View.VISIBLE);
									}
								}
								intercom_locker_trigger_off.setVisibility(View.INVISIBLE);
								intercom_locker_trigger_offx.setVisibility(View.INVISIBLE);
								intercom_locker_trigger.setVisibility(View.INVISIBLE);
							}

							if(isDoorBellPanic == false) {
								if(DI0 == false) {
									panic_di_off.setVisibility(View.VISIBLE);
									panic_di_on.setVisibility(View.INVISIBLE);
								} else {
									panic_di_off.setVisibility(View.INVISIBLE);
									panic_di_on.setVisibility(View.VISIBLE);
								}
							}
							if(isDoorBellDetect == false) {
								if(DI1 == false) {
									detect_di_off.setVisibility(View.VISIBLE);
									detect_di_on.setVisibility(View.INVISIBLE);
								} else {
									detect_di_off.setVisibility(View.INVISIBLE);
									detect_di_on.setVisibility(View.VISIBLE);
								}
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				// Polls once per second while the activity runs.
				Message message = new Message();
				message.what = 2;
				if(mCommunityCallInxActivityHandler != null) mCommunityCallInxActivityHandler.sendMessageDelayed(message, 1000);
				break;
			}

			/////////////////////////////////////////////
			//	[Video refresh retries]
			/////////////////////////////////////////////
			case 3:
				Logger.d(tag, "### CommunityCallInxActivity_onTimer03Set ###" + HangupState + " - " + CheckRemoteVideo + " - " + updateVideoCount);

				// Video refreshes stop once the call has been hung up.
				if(HangupState == false) {
					updateVideo();

					if(CheckRemoteVideo == false) {
						Message message = new Message();
						message.what = 3;
						if(mCommunityCallInxActivityHandler != null) mCommunityCallInxActivityHandler.sendMessageDelayed(message, 1000);
					}

					// updateVideoCount is read by case 0, which keeps calling updateVideo while it
					// is below 3, and by case 7, which reveals the surface at 2 or more.
					updateVideoCount++;
					if(updateVideoCount < 3) {
						Message message = new Message();
						message.what = 3;
						if(mCommunityCallInxActivityHandler != null) mCommunityCallInxActivityHandler.sendMessageDelayed(message, 1000);
					}
				}

				break;

			/////////////////////////////////////////////
			//	[自己斷線]
			/////////////////////////////////////////////
			case 4: {
				Logger.d(tag, "### CommunityCallInxActivity_onTimer04Set ###");
				// Marking the hang-up first stops the case 3 video refreshes.
				HangupState = true;
				SplashActivity.applicaton.mEngine.setAudioDevice(PortSipEnumDefine.AudioDevice.EARPIECE);
				Logger.e(tag, "Timer 04 ReceiverEvent " + HangupState);

				ActivityManager activityManager = (ActivityManager)
				getSystemService(Context.ACTIVITY_SERVICE);
				// Brings the first task whose top activity belongs to this package to the front,
				// waking the screen first if it is off.
				List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(Integer.MAX_VALUE);

				if (!runningTaskInfos.isEmpty()) {
					int itemCount = runningTaskInfos.size();

					for(int x=0; x < itemCount; x++) {
						String packageName = runningTaskInfos.get(x).topActivity.getPackageName();
						if(packageName.equals(getPackageName())){
							Logger.d("### tasksList ###", " " + x + " = " + runningTaskInfos.get(x).topActivity.getPackageName());

							PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);

							boolean screenOn = powerManager.isScreenOn();
							if(!screenOn){
								KeyguardManager keymanager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
								if(mKeyguardLock == null) mKeyguardLock = keymanager.newKeyguardLock("MyKeyguardLock");
								// The keyguard is disabled before waking, so the task can show
								// over the lock screen.
								mKeyguardLock.disableKeyguard();

								// ACQUIRE_CAUSES_WAKEUP turns the screen on at acquire, and
								// ON_AFTER_RELEASE keeps it on for a short while after release.
								// Acquiring and releasing at once is therefore enough to wake the
								// display.
								PowerManager.WakeLock wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "Doorphone:MyWakeLock");
								wakeLock.acquire();    // 設置保持螢幕點亮，且繞過鍵盤鎖
								wakeLock.release();    // release
							}

							activityManager.moveTaskToFront(runningTaskInfos.get(x).id,0);
							break;
						}
					}
				}

				CustomToast.showToast(CommunityCallInxActivity.this, getResources().getString(R.string.str_main_please_wait), 4000);

				Message message = new Message();
				message.what = 5;
				// Case 5 clears the views and finishes the activity 100 ms later, after the toast
				// is posted.
				if(mCommunityCallInxActivityHandler != null) mCommunityCallInxActivityHandler.sendMessageDelayed(message, 100);
				break;
			}

			/////////////////////////////////////////////
			//	[場景清除結束]
			/////////////////////////////////////////////
			case 5:
				Logger.d(tag, "### CommunityCallInxActivity_onTimer05Set ###");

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

				// State 2 drops any ticks still queued for this activity.
				mCommunityCallInxActivityHandler_State = 2;
				finish();
				break;

			case 6:
				Logger.d(tag, "### CommunityCallInxActivity_onTimer06Set ###");
				break;

			/////////////////////////////////////////////
			//	[Camera Turn On]
			/////////////////////////////////////////////
			case 7:
				Logger.d(tag, "### CommunityCallInxActivity_onTimer07Set ### " + CommunityCallInxActivity_onTimer07SetEvent_count);

				// The remote surface is revealed only after at least two video refreshes, and only
				// on the first tick that sees this.
				if(updateVideoCount >= 2) {
					CommunityCallInxActivity_onTimer07SetEvent_count++;
					if(CommunityCallInxActivity_onTimer07SetEvent_count == 1) {
						Logger.d(tag, "### CommunityCallInxActivity_onTimer07Set ### humanx");
						if(bCapture) {
							humanx.setVisibility(View.GONE);
						} else {
							humanx.setVisibility(View.INVISIBLE);
						}
						// Clearing bCapture makes a later reveal hide humanx as INVISIBLE rather
						// than GONE.
						bCapture = false;
						if(mLlRemoteSurface != null) mLlRemoteSurface.setVisibility(View.VISIBLE);
					}
				}
				break;

			/////////////////////////////////////////////
			//	[DO trigger buttons reset after 6 ticks]
			/////////////////////////////////////////////
			case 8:
				Logger.d(tag, "### CommunityCallInxActivity_onTimer08Set ###");

				// This tick keeps running only while isDoorBell holds and the records are loaded.
				// Once either fails, the chain ends.
				if(isDoorBell && gsf.registerRecords != null) {
					// A state of 0 stays 0, and any started timer advances by one per 1 s tick.
					if(intercom_light_trigger_off_state != 0) intercom_light_trigger_off_state++;
					if(intercom_chime_trigger_off_state != 0) intercom_chime_trigger_off_state++;
					if(intercom_locker_trigger_off_state != 0) intercom_locker_trigger_off_state++;

					////////////////////////////////////////////////////////////////////////////////
					// Timer Lighting
					////////////////////////////////////////////////////////////////////////////////
					if(isDoorBellLight_DoLatch == false && (intercom_light_trigger_off_state != 0) && intercom_light_trigger_off_state >= 6) {
						if(!isDO0notUse) {	// DO0 有用
							// From a start value of 1, the button is restored after 5 ticks, about
							// 5 s. With DO 0 unused, the state keeps counting.
							intercom_light_trigger_off_state = 0;
							if(intercom_light_nickname.trim().length() == 0) {
								intercom_light_trigger_off.setVisibility(View.VISIBLE);
								intercom_light_trigger_offx.setVisibility(View.INVISIBLE);
							} else {
								intercom_light_trigger_off.setVisibility(View.INVISIBLE);
								intercom_light_trigger_offx.setVisibility(View.VISIBLE);
							}
							intercom_light_trigger.setVisibility(View.INVISIBLE);
						}
					}

					////////////////////////////////////////////////////////////////////////////////
					// Timer chime
					////////////////////////////////////////////////////////////////////////////////
					if(isDoorBellChime == false && isDoorBellChime_DoLatch == false && (intercom_chime_trigger_off_state != 0) && intercom_chime_trigger_off_state >= 6) {
						intercom_chime_trigger_off_state = 0;
						if(intercom_chime_nickname.trim().length() == 0) {
							intercom_chime_trigger_off.setVisibility(View.VISIBLE);
							intercom_chime_trigger_offx.setVisibility(View.INVISIBLE);
						} else {
							intercom_chime_trigger_off.setVisibility(View.INVISIBLE);
							intercom_chime_trigger_offx.setVisibility(View.VISIBLE);
						}
						intercom_chime_trigger.setVisibility(View.INVISIBLE);
					}

					////////////////////////////////////////////////////////////////////////////////
					// Timer locker
					////////////////////////////////////////////////////////////////////////////////
					if(isDoorBellLocker == false && isDoorBellLocker_DoLatch == false && (intercom_locker_trigger_off_state != 0) && intercom_locker_trigger_off_state >= 6) {
						intercom_locker_trigger_off_state = 0;
						if(intercom_locker_nickname.trim().length() == 0) {
							intercom_locker_trigger_off.setVisibility(View.VISIBLE);
							intercom_locker_trigger_offx.setVisibility(View.INVISIBLE);
						} else {
							intercom_locker_trigger_off.setVisibility(View.INVISIBLE);
							intercom_locker_trigger_offx.setVisibility(View.VISIBLE);
						}
						intercom_locker_trigger.setVisibility(View.INVISIBLE);
					}

					Message message = new Message();
					message.what = 8;
					if(mCommunityCallInxActivityHandler != null) mCommunityCallInxActivityHandler.sendMessageDelayed(message, 1000);
				}

				break;

			/////////////////////////////////////////////
			//	Door button restore timer
			/////////////////////////////////////////////
			case 9: {
				Logger.d(tag, "### CommunityCallInxActivity_onTimer09Set ###");

				// A count of 0 means no restore is pending, and ends the chain.
				if(CommunityCallInxActivity_onTimer09Count == 0) break;

				CommunityCallInxActivity_onTimer09Count++;
				// From a start value of 1, the door button returns after 9 ticks of 500 ms, about
				// 4.5 s, with both confirm buttons hidden.
				if(CommunityCallInxActivity_onTimer09Count >= 10) {
					CommunityCallInxActivity_onTimer09Count = 0;

					buttonDoor.setVisibility(View.VISIBLE);
					confirm_unlock_btn.setVisibility(View.INVISIBLE);
					confirm_qr_btn.setVisibility(View.INVISIBLE);
					break;
				}

				Message message = new Message();
				message.what = 9;
				if(mCommunityCallInxActivityHandler != null) mCommunityCallInxActivityHandler.sendMessageDelayed(message, 500);
				break;
			}

			case 10:
				Logger.d(tag, "### CommunityCallInxActivity_onTimer0ASet ###");
				break;

			case 11:
				Logger.d(tag, "### CommunityCallInxActivity_onTimer0BSet ###");
				break;

			case 12:
				Logger.d(tag, "### CommunityCallInxActivity_onTimer0CSet ###");
				break;

			case 13:
				Logger.d(tag, "### CommunityCallInxActivity_onTimer0DSet ###");
				break;

			case 14:
				Logger.d(tag, "### CommunityCallInxActivity_onTimer0ESet ###");
				break;

			case 15:
				Logger.d(tag, "### CommunityCallInxActivity_onTimer0FSet ###");
				break;

			default:
				break;
			}
		}
	};
    int CommunityCallInxActivity_onTimer09Count = 0;
    private String SCREENCAP_Reega = "";
    int mCommunityCallInxActivityHandler_State = 1;

    public CommunityCallInxCaptureScreenService msgService_Capture;
     ServiceConnection conn_serviceCapture = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			msgService_Capture = ((CommunityCallInxCaptureScreenService.MsgBinder) service).getService();
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			// Dropping the reference on disconnect makes case 0 skip the capture check.
			msgService_Capture = null;
		}
	};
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
    private void ShowOpendoorDialog()
    {
        // Dismisses any earlier dialog so at most one open-door dialog exists at a time.
        if (opendoorDialog != null) { opendoorDialog.dismiss(); opendoorDialog = null; }
        
        View opendoorView = ((LayoutInflater) mContext.getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.activity_callin_opendoor, (ViewGroup) findViewById(R.id.callin_opendoor_dialog));
        
        TextView open_door_msg  = (TextView)opendoorView.findViewById(R.id.callin_opendoor_text0);
        open_door_msg.setText("\n\n "+getResources().getString(R.string.str_main_confirm_opendoor_hint)+" \n\n");
        
        Button btn_cancel = (Button)opendoorView.findViewById(R.id.callin_opendoor_btn1);
        Button btn_ok     = (Button)opendoorView.findViewById(R.id.callin_opendoor_btn2);
        
        btn_cancel.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View view)
            {
                if (opendoorDialog != null) { opendoorDialog.dismiss(); opendoorDialog = null; }
            }
        });
        btn_ok.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View view)
            {
                if (opendoorDialog != null) { opendoorDialog.dismiss(); opendoorDialog = null; }
                
                // Builds the open-door JSON by string concatenation, so indoorID and indoorSubID
                // go in as they are. A null field becomes the text "null" inside the quotes. The
                // time value is always the string "5".
                String sendMessage        = "{\"action\":\"openDoor\",\"data\":{\"time\":\"5\",\"indoorID\":\""+indoorID+"\",\"indoorSubID\":\""+indoorSubID+"\"}}";
            
                // The command is sent only while msgService exists. Otherwise it is built and
                // dropped without notice, and nothing is logged.
                if (SplashActivity.msgService != null)
                {
                    SplashActivity.msgService.Send_Pdv4100_Cmd(sendMessage);
                    Logger.d("###", sendMessage);
                }
                
                if (SplashActivity.msgService != null) { Logger.i("### CommCallInx ###", "TUTK link stat : "+SplashActivity.msgService.Get_Tutk_Statu()); }
            }
        });
        open_door_msg.setTypeface(SplashActivity.Roboto_Light);
        btn_cancel.setTypeface(SplashActivity.Roboto_Light);
        btn_ok.setTypeface(SplashActivity.Roboto_Light);
        
        AlertDialog.Builder opendoor_builder = new AlertDialog.Builder(mContext);
        opendoor_builder.setTitle(null);
        opendoor_builder.setView(opendoorView);
        // Not cancelable, so the back key does not close it. Only the two buttons do.
        opendoor_builder.setCancelable(false);
        opendoorDialog = opendoor_builder.create();
        opendoorDialog.show();
    }
    @Override
    protected void onStart()
    {
        Logger.e("### CommCallInx ###", "onStart()");
        super.onStart();
    }
    @Override
    protected void onRestart()
    {
        Logger.e("### CommCallInx ###", "onRestart()");
        super.onRestart();
    }
    @Override
    protected void onResume()
    {
        Logger.e("### CommCallInx ###", "onResume() "+HangupState+" - "+addViewFlag);
        
        // Records this activity as the current context and class in SplashActivity's static
        // fields.
        SplashActivity.mPortGoContext  = mContext;
        SplashActivity.mClass          = CommunityCallInxActivity.class;
        
        // Once the call has been hung up, resuming skips restoring video and does not re-enable
        // orientation tracking.
        if (!HangupState)
        {
            // addViewFlag is false after every onPause, so each resume shows the remote surface
            // again and resets the counters. Either branch hides humanx. The capture branch also
            // clears bCapture.
            if (!addViewFlag)
            {
                updateVideoCount = 0;
                CommunityCallInxActivity_onTimer07SetEvent_count = 0;
                
                if (bCapture)
                {
                    humanx.setVisibility(View.GONE);
                    if (mLlRemoteSurface != null) mLlRemoteSurface.setVisibility(View.VISIBLE);
                    bCapture  = false;
                }
                else
                {
                    humanx.setVisibility(View.GONE);
                    if (mLlRemoteSurface != null) mLlRemoteSurface.setVisibility(View.VISIBLE);
                }
            }
            
            Logger.e("### CommCallInx ###", "#### onResume() "+HangupState);
            updateVideo();
            
            // Enabled under the same check that onPause uses to disable it, so enable and disable
            // stay paired.
            if ((mListener != null) && mListener.canDetectOrientation()) mListener.enable();
        }
        
        super.onResume();
        
        if (TitleTop != null) TitleTop.setText(SplashActivity.CommunityCall_CommunityName);
        
        // Debug builds add the tunnel type after the caller name.
        if (dummy2 != null) if (SplashActivity.DEBUG) dummy2.setText(SplashActivity.CommunityCall_CallerName+" - "+pdvp2pclient.TunnelType); else dummy2.setText(SplashActivity.CommunityCall_CallerName);
        
        // The function panel is hidden in landscape orientations
        if ((getScreenOrientation() == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) || (getScreenOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE))
        {
            if ((pfunc != null) && (pfunc.getVisibility() == View.VISIBLE)) pfunc.setVisibility(View.GONE);
        }
        else
        {
            if ((pfunc != null) && (pfunc.getVisibility() == View.GONE)) pfunc.setVisibility(View.VISIBLE);
        }
    }
    @Override
    protected void onPause()
    {
        Logger.e("### CommCallInx ###", "onPause()");
        
        if ((mListener != null) && mListener.canDetectOrientation()) mListener.disable();
        
        // Local video is switched off only for a connected session with a sessionID other than -1.
        if ((SplashActivity.curCommunityCallInSession != null) && (SplashActivity.curCommunityCallInSession.state == Session.CALL_STATE_FLAG.CONNECTED) && (SplashActivity.curCommunityCallInSession.sessionID != -1L))
            SplashActivity.applicaton.mEngine.displayLocalVideo(false);
        
        // The surface is made INVISIBLE rather than GONE, so it keeps its place in the layout.
        // Clearing the flag makes onResume show it again.
        addViewFlag = false;
        if (mLlRemoteSurface != null) mLlRemoteSurface.setVisibility(View.INVISIBLE);
        
        super.onPause();
    }
    @Override
    protected void onStop()
    {
        Logger.e("### CommCallInx ###", "onStop()");
        super.onStop();
    }
    @Override
    protected void onDestroy()
    {
        Logger.e("### CommCallInx ###", "onDestroy()");
        super.onDestroy();
        
        // Releases the remote renderer after super.onDestroy, and before the call is hung up
        // below.
        if (remoteRenderScreen != null) remoteRenderScreen.release();
        
        if (opendoorDialog != null) { opendoorDialog.dismiss(); opendoorDialog = null; }
        if (mHandler != null) mHandler.getLooper().quitSafely();
        if (mKeyguardLock != null) { mKeyguardLock.reenableKeyguard(); mKeyguardLock = null; }
        
        Logger.e("### CommCallInx ###", "onDestroy() ExitNewDoorCallInActivity = "+ExitNewDoorCallInActivity);
        
        // This flag decides who ends the call. While it is false, onDestroy hangs up itself and
        // then sets the flag, so a later pass takes the else branch. Both branches close the
        // database and clear the handler.
        if (!ExitNewDoorCallInActivity)
        {
        	HangupState  = true;
        	// Routes audio back to the earpiece before the call is ended.
        	SplashActivity.applicaton.mEngine.setAudioDevice(PortSipEnumDefine.AudioDevice.EARPIECE);
        	
            if (SplashActivity.curCommunityCallInSession != null)
            {
                Logger.e("### CommCallInx ###", "ExitNewDoorCallInActivity "+SplashActivity.curCommunityCallInSession.sessionID);
                SplashActivity.applicaton.mEngine.hangUp(SplashActivity.curCommunityCallInSession.sessionID);
                
                SplashActivity.curCommunityCallInSession.reset();
                
                // Sleeps iExitTimeOut milliseconds on the thread running onDestroy, after reset()
                // and before the session reference is dropped.
                try { Thread.sleep(iExitTimeOut); } catch (InterruptedException e) { e.printStackTrace(); }
            }
            
            SplashActivity.curCommunityCallInSession  = null;
            
    		Logger.e("### CommCallInx ###", "#### buttonHangUp() "+HangupState);
    		
            ExitNewDoorCallInActivity  = true;
            gsf.DbClose();
            
            if (mCommunityCallInxActivityHandler != null)
            {
                // Removes only callbacks and messages whose token is this activity. Anything
                // posted with another token or a null token stays queued.
                mCommunityCallInxActivityHandler.removeCallbacksAndMessages(this);
                mCommunityCallInxActivityHandler        = null;
                mCommunityCallInxActivityHandler_State  = 0;
            }
        }
        else
        {
            gsf.DbClose();
            
            if (mCommunityCallInxActivityHandler != null)
            {
                mCommunityCallInxActivityHandler.removeCallbacksAndMessages(this);
                mCommunityCallInxActivityHandler        = null;
                mCommunityCallInxActivityHandler_State  = 0;
            }
        }
        
        Logger.e("### CommCallInx ###", "onDestroy() mCommunityCallInxActivityHandler_State = "+mCommunityCallInxActivityHandler_State);
        
        // Resets the per-instance counters whichever branch ran.
        updateVideoCount  = 0;
        addViewFlag       = false;
    }
    GlobalShareFunction getGSF()
    {
        return  gsf;
    }
    TcpProxyClientBridge getTcpProxyClientBridge()
    {
        return  tcpProxyClientBridge;
    }
    TcpProxyServerBridge getTcpProxyServerBridge()
    {
        return  tcpProxyServerBridge;
    }
    TcpProxyIOTMClientBridge getTcpProxyIOTMClientBridge()
    {
        return  tcpProxyIOTMClientBridge;
    }
    TcpProxyIOTMServerBridge getTcpProxyIOTMServerBridge()
    {
        return  tcpProxyIOTMServerBridge;
    }
    TcpClientBridge getTcpClientBridge()
    {
        return  tcpClientBridge;
    }
    TcpServerBridge getTcpServerBridge()
    {
        return  tcpServerBridge;
    }
    HttpCommunityBridge getHttpCommunityBridge()
    {
        return  httpCommunityBridge;
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        Logger.e("### CommCallInx ###", "onKeyDown() ##########################");
        
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            // The toast stays for 4000 ms to cover the teardown and its sleep that follow.
            CustomToast.showToast(this, getResources().getString(R.string.str_main_please_wait), 4000);
            
            HangupState = true;
            // The audio route is reset before the call is rejected or hung up, as in onDestroy.
            SplashActivity.applicaton.mEngine.setAudioDevice(PortSipEnumDefine.AudioDevice.EARPIECE);
            Logger.e("### CommCallInx ###", "#### onKeyDown() "+HangupState);
            
            // A call not yet in AnswerState is rejected rather than hung up. 486 is the SIP "Busy
            // Here" status.
            if (!AnswerState)
            {
                if (SplashActivity.curCommunityCallInSession != null)
                {
                    Logger.e("### CommCallInx ###", "CallComingActivity "+SplashActivity.curCommunityCallInSession.sessionID);
                    SplashActivity.applicaton.mEngine.rejectCall(SplashActivity.curCommunityCallInSession.sessionID, 486);
                    
                    SplashActivity.curCommunityCallInSession.reset();
                    
                    // Blocks for iExitTimeOut milliseconds after reset(), the same wait as in
                    // onDestroy.
                    try { Thread.sleep(iExitTimeOut); } catch (InterruptedException e) { e.printStackTrace(); }
                }
                
                // Clearing the shared session here means a later onDestroy finds no session to
                // hang up, unless it has been set again.
                SplashActivity.curCommunityCallInSession  = null;
            }
            else
            {
                if (SplashActivity.curCommunityCallInSession != null)
                {
                    Logger.e("### CommCallInx ###", "CallComingActivityt "+SplashActivity.curCommunityCallInSession.sessionID);
                    SplashActivity.applicaton.mEngine.hangUp(SplashActivity.curCommunityCallInSession.sessionID);
                    
                    SplashActivity.curCommunityCallInSession.reset();
                    
                    try { Thread.sleep(iExitTimeOut); } catch (InterruptedException e) { e.printStackTrace(); }
                }
                
                SplashActivity.curCommunityCallInSession  = null;
            }
        
        	// Hides every control so nothing can be pressed while the call is torn down and the
        	// activity closes.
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
        }
        
        // For the back key, the super call goes on to finish the activity, which leads to
        // onDestroy.
        return super.onKeyDown(keyCode, event);
    }
    /**
     * Runs when the projection stops. The cleanup is posted to mHandler, the same handler used to
     * create the display and receive images, so it cannot interleave with image callbacks.
     */
    private class MediaProjectionStopCallback extends MediaProjection.Callback {
        @Override
        public void onStop() {
            Logger.e("ScreenCapture", "stopping projection.");

            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (CommunityCallInxActivity.this.mVirtualDisplay != null) {
                        CommunityCallInxActivity.this.mVirtualDisplay.release();
                    }
                    if (CommunityCallInxActivity.this.mImageReader != null) {
                        CommunityCallInxActivity.this.mImageReader.setOnImageAvailableListener(null, null);
                    }
                    // Unregistered last, after the display and listener are released, so this
                    // callback fires once per projection.
                    CommunityCallInxActivity.sMediaProjection.unregisterCallback(MediaProjectionStopCallback.this);
                }
            });
        }
    }
    /**
     * Ints are stored as strings. A missing key reads as "0", and anything that fails to parse,
     * including a non-string value under the key, returns 0.
     */
    public static int GetIntReegaPref(String key) {
        int nRetVal = 0;

        try {
            nRetVal = Integer.valueOf(mReegaPref.getString(key, "0"));
        } catch (Exception e) {
            Logger.e("GetIntReegaPref", e.toString());
            nRetVal = 0;
        }

        return nRetVal;
    }
    public static void SetIntReegaPref(String key, int n_var) {
        SharedPreferences.Editor edit = mReegaPref.edit();
        edit.putString(key, "" + n_var);
        // commit() writes synchronously, so a following Get sees the value.
        edit.commit();
    }
    public static String GetStringReegaPref(String key, String str_var) {
        return mReegaPref.getString(key, str_var);
    }
    public static void SetStringReegaPref(String key, String str_var) {
        SharedPreferences.Editor edit = mReegaPref.edit();
        edit.putString(key, str_var);
        edit.commit();
    }
    private int getScreenOrientation() {
        Logger.d("### CommCallInx ###", "getScreenOrientation() ##########################");
        int rotation = getWindowManager().getDefaultDisplay().getRotation();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;

        // Detects the device's natural orientation. Rotation 0/180 on a screen taller than wide
        // (or 90/270 on one wider than tall) means the device is natural-portrait. Otherwise it is
        // natural-landscape, and every mapping shifts by 90 degrees. For example, a
        // natural-landscape tablet at ROTATION_90 returns PORTRAIT.
        if (((rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180) && height > width) ||
                ((rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270) && width > height)) {

            switch (rotation) {
                case Surface.ROTATION_0:
                    return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                case Surface.ROTATION_90:
                    return ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                case Surface.ROTATION_180:
                    return ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                case Surface.ROTATION_270:
                    return ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                default:
                    Logger.e("### CommCallInx ###", "Unknown screen orientation. Defaulting to portrait.");
                    return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            }

        } else {
            switch (rotation) {
                case Surface.ROTATION_0:
                    return ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                case Surface.ROTATION_90:
                    return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                case Surface.ROTATION_180:
                    return ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                case Surface.ROTATION_270:
                    return ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                default:
                    Logger.e("### CommCallInx ###", "Unknown screen orientation. Defaulting to landscape.");
                    return ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            }

        }

    }
    public void updateVideo() {
        Logger.e("### CommCallInx ###", "updateVideo() ##########################");
        // After hangup the engine is no longer touched.
        if (CommunityCallInxActivity.HangupState) {
            return;
        }

        // Stays false unless the remote video window is attached below.
        CheckRemoteVideo = false;

        Session cur = null;

        Logger.d("### CommCallInx ###", "updateVideo(111) ##########################");

        Logger.d("### CommCallInx ###", "updateVideo(222) ##########################");
        cur = SplashActivity.curCommunityCallInSession;
        if (cur != null) {
            Logger.d("### CommCallInx ###", "updateVideo(222) ########################## cur.remote() = " + cur.remote);
            Logger.d("### CommCallInx ###", "updateVideo(222) ########################## cur.hasVideo() = " + cur.hasVideo);
        }

        // Remote video is attached only with a valid session, a video-bearing call and an existing
        // renderer. Local preview and outgoing video are switched off in both branches.
        if (cur != null && cur.sessionID != -1 && cur.hasVideo == true && null != remoteRenderScreen) {
            Logger.d("### CommCallInx ###", "updateVideo(333) ##########################");
            SplashActivity.applicaton.mEngine.displayLocalVideo(false);

            SplashActivity.applicaton.mEngine.enableVideoStreamCallback(cur.sessionID, 2);

            SplashActivity.applicaton.mEngine.setRemoteVideoWindow(cur.sessionID, remoteRenderScreen);
            SplashActivity.applicaton.mEngine.sendVideo(cur.sessionID, false);

            CheckRemoteVideo = true;

            //開啟 喇叭功能...
            if (SpeakStatus) {
                // A nonzero result means the device switch failed, so the flag is flipped back to
                // describe the device still in use. The icon below always follows the final flag.
                if (SplashActivity.applicaton.mEngine.setAudioDevice(PortSipEnumDefine.AudioDevice.SPEAKER_PHONE) != 0) {
                    SpeakStatus ^= true;
                    Logger.e("buttonHandsfree", "##########################################");
                    Logger.e("buttonHandsfree", "## SpeakStatus " + SpeakStatus);
                    Logger.e("buttonHandsfree", "##########################################");
                }
            }
            else
            { //將喇叭功能 切回 聽筒功能
                if (SplashActivity.applicaton.mEngine.setAudioDevice(PortSipEnumDefine.AudioDevice.EARPIECE) != 0) {
                    SpeakStatus ^= true;
                    Logger.e("buttonHandsfree", "##########################################");
                    Logger.e("buttonHandsfree", "## SpeakStatus " + SpeakStatus);
                    Logger.e("buttonHandsfree", "##########################################");
                }
            }
            if (SpeakStatus)
                buttonHandsfree.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.handsfree_on, 0, 0);
            else
                buttonHandsfree.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.handsfree_off, 0, 0);
        }
        else if (cur != null && cur.sessionID != -1) {
            SplashActivity.applicaton.mEngine.enableVideoStreamCallback(cur.sessionID, 2);
            SplashActivity.applicaton.mEngine.sendVideo(cur.sessionID, false);
            SplashActivity.applicaton.mEngine.displayLocalVideo(false);
        }
    }
    /**
     * Callback on activity result for device capture.
     *
     *  @param  requestCode
     *  @param resultCode
     *  @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        Logger.e("### onActResult ###", "onActivityResult = " + requestCode);
        // These messages are queued for every result, including cancels and other request codes.
        // Message 0 goes out almost at once, and messages 1 and 3 after one second. A null handler
        // skips them all.
        mCommunityCallInxActivityHandler_State = 1;

        Message message_SDK_INT0 = new Message();
        message_SDK_INT0.what = 0;
        if (mCommunityCallInxActivityHandler != null)
            mCommunityCallInxActivityHandler.sendMessageDelayed(message_SDK_INT0, 1);

        Message message_SDK_INT = new Message();
        message_SDK_INT.what = 1;
        if (mCommunityCallInxActivityHandler != null)
            mCommunityCallInxActivityHandler.sendMessageDelayed(message_SDK_INT, 1000);

        Message message_SDK_INT3 = new Message();
        message_SDK_INT3.what = 3;
        if (mCommunityCallInxActivityHandler != null)
            mCommunityCallInxActivityHandler.sendMessageDelayed(message_SDK_INT3, 1000);

        // The status poll and the trigger-reset tick are restarted as single chains.
        if (mCommunityCallInxActivityHandler != null) {
            mCommunityCallInxActivityHandler.removeMessages(2);
            mCommunityCallInxActivityHandler.sendEmptyMessageDelayed(2, 1000);
            if (bGetAccessParam) {
                mCommunityCallInxActivityHandler.removeMessages(8);
                mCommunityCallInxActivityHandler.sendEmptyMessageDelayed(8, 1000);
            }
        }

        // 100 is the request code passed by startProjection.
        if (requestCode == 100) {

            Logger.e("### onActResult ###", "onActivityResult: " + resultCode);
            Logger.e("### onActResult ###", "Activity.RESULT_CANCELED: " + Activity.RESULT_CANCELED);
            Logger.e("### onActResult ###", "Activity.RESULT_OK: " + Activity.RESULT_OK);
            // From Android Q on, the projection token is handed to a foreground service, which
            // Android requires for media projection. The service receives the result code and data
            // as extras.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && resultCode == Activity.RESULT_CANCELED) {
                Logger.e("### onActResult ###", "User cancel");
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && resultCode == Activity.RESULT_OK) {
                Logger.e("### onActResult ###", "MediaProjection OK -  000");
                try {
                    WindowManager wm = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
                    DisplayMetrics metrics = new DisplayMetrics();
                    wm.getDefaultDisplay().getMetrics(metrics);

                } catch (Exception ex) {
                    Logger.e("### onActResult ###", "MediaProjection error");
                }
                Logger.e("### onActResult ###", "MediaProjection OK -  111");
                CommunityCallInxCaptureScreenService.CID_NAME = SplashActivity.CommunityCall_CommunityName;
                CommunityCallInxCaptureScreenService.DEVICE_NAME = SplashActivity.CommunityCall_CallerName;
                CommunityCallInxCaptureScreenService.mDisplay = getWindowManager().getDefaultDisplay();
                serviceCapture = new Intent(this, CommunityCallInxCaptureScreenService.class);
                serviceCapture.putExtra("code", resultCode);
                serviceCapture.putExtra("data", data);
                startForegroundService(serviceCapture);
                bindService(serviceCapture, conn_serviceCapture, Context.BIND_AUTO_CREATE);
                Logger.e("### onActResult ###", "MediaProjection OK -  222");
            } else if (resultCode == Activity.RESULT_OK) {
                try {

                    // Failures are only printed. The null check below decides whether capture
                    // starts.
                    sMediaProjection = mProjectionManager.getMediaProjection(resultCode, data);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                if (sMediaProjection != null) {
                    // mDensity and mDisplay must be set before createVirtualDisplay, which reads
                    // them.
                    mDensity = getResources().getDisplayMetrics().densityDpi;
                    mDisplay = getWindowManager().getDefaultDisplay();

                    createVirtualDisplay();

                    // The stop callback releases the virtual display and detaches the image
                    // listener.
                    sMediaProjection.registerCallback(new MediaProjectionStopCallback(), mHandler);

                    CustomToast.showToast(CommunityCallInxActivity.this, SCREENCAP_Reega, 4000);
                }

            } else {
                CustomToast.showToast(CommunityCallInxActivity.this, "Persmission denied", 4000);
            }
        }
    }
    /**
     * Only acts on API 21 to 28. The file name is community-caller_date_HHmmss, with the time
     * parts joined without separators. On Q and later the capture is started elsewhere.
     */
    private void startProjection() {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            Date date = new Date();
            String mTodayDate = simpleDateFormat.format(date);
            Calendar cal = Calendar.getInstance();
            SCREENCAP_Reega = SplashActivity.CommunityCall_CommunityName + "-" + SplashActivity.CommunityCall_CallerName + "_" +
                    mTodayDate + "_" + gsf.pad2(cal.get(Calendar.HOUR_OF_DAY)) +
                    gsf.pad2(cal.get(Calendar.MINUTE)) +
                    gsf.pad2(cal.get(Calendar.SECOND));
            Logger.e("### startProjection ###", SCREENCAP_Reega);

            mCommunityCallInxActivityHandler_State = 2;
            startActivityForResult(mProjectionManager.createScreenCaptureIntent(), 100);

        }

    }
    /**
     * Same API range as startProjection. Stopping is posted to mHandler, and the resulting onStop
     * callback does the releasing.
     */
    private void stopProjection() {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Logger.e("### stopProjection ###", "stopProjection");

            // Resets the image counter for the next capture.
            IMAGES_PRODUCED = 1;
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
    /**
     * Requires sMediaProjection, mDisplay and mDensity to be set. The reader and display are sized
     * to the current display size.
     */
    private void createVirtualDisplay() {
        Point sizePoint = new Point();

        mDisplay.getSize(sizePoint);
        mWidth = sizePoint.x;
        mHeight = sizePoint.y;

        // Create an image reader to access the screen on VirtualDisplay callbacks
        mImageReader = ImageReader.newInstance(mWidth,mHeight,PixelFormat.RGBA_8888,2);//可以同时获取几张图片

        // OWN_CONTENT_ONLY keeps the virtual display from mirroring other displays' content.
        // Frames arrive through the ImageReader surface.
        mVirtualDisplay = sMediaProjection.createVirtualDisplay("screencap",
                mWidth, mHeight, mDensity,
                DisplayManager.VIRTUAL_DISPLAY_FLAG_PUBLIC | DisplayManager.VIRTUAL_DISPLAY_FLAG_OWN_CONTENT_ONLY,
                mImageReader.getSurface(), null, mHandler);

        mImageReader.setOnImageAvailableListener(new CommunityCallInxActivity.ImageAvailableListener(), mHandler);
    }
    /**
     * On KitKat the status bar is made translucent. From Lollipop the translucent flags are
     * cleared again and the bar is colored directly, with clinic mode using a different color.
     */
    private void changeStatusBarColor() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

            setTranslucentStatus(true);

        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS |
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility( View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

            if (gsf.RegisterRecord_isClinicMode()) {
                window.setStatusBarColor(0xFFFF0000);
                title_layout.setBackgroundColor(0xFFFF0000);
                // The status-bar view is added to the decor only once. Later calls just recolor
                // it, so repeated calls do not stack views.
                if (statusView == null) {
                    statusView = createStatusBarView(this, 0xFFFF0000);
                    ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
                    decorView.addView(statusView);
                    setRootView(this);
                } else {
                    statusView.setBackgroundColor(0xFFFF0000);
                }
            } else {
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
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        // Only this bit changes; the other window flags are kept.
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }
    /**
     * 創建狀態列佈局
     *
     * @param context
     * @param color   欲設置的顏色
     * @return 狀態列佈局
     */
    private static View createStatusBarView(Activity context, int color) {
        View statusBarView = new View(context);
        LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight(context));
        statusBarView.setLayoutParams(params);
        statusBarView.setBackgroundColor(color);
        return statusBarView;
    }
    /**
     * 獲取狀態列高度
     * @param context
     * @return
     */
    private static int getStatusBarHeight(Context context) {
        int result = 0;
        // Reads the platform's own status_bar_height dimension, so the inserted view matches the
        // real bar height.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        result = context.getResources().getDimensionPixelSize(resourceId);

        return result;
    }
    /**
     * 設置根佈局參數
     */
    private static void setRootView(Activity activity) {
        // Uses the first child of the content view, so it must run after setContentView.
        // fitsSystemWindows pads the content below the status bar that the fullscreen layout flags
        // draw under.
        ViewGroup parent = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        parent.setFitsSystemWindows(true);
        parent.setClipToPadding(true);
    }
    /**
     * 使用AES/CBC/NoPadding，零值填充方法.
     * AES的key的長度可以為128, 192或256, 對應AES128, AES192, AES256.
     * NoPadding需要保證數據塊的長度為 16 的整數倍.
     * @param content 輸入
     * @param AES_KEY_String AES Key
     * @param AES_IV_String  AES 128 IV,  16 長度位
     * @return String 輸出
     */
    public static String AES_CBC_ZEROPadding_ENCRYPT(String content, String AES_KEY_String, String AES_IV_String) throws Exception {
        // Zero padding: the input is padded with 0x00 bytes up to a whole number of cipher blocks,
        // because NoPadding rejects partial blocks. For example, 20 bytes with a 16-byte block
        // gives 20 + (16 - 4) = 32.
        final Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding"); // NoPadding需保證數據塊的長度為 blocksize 的整數倍
        int blockSize = cipher.getBlockSize();
        // getBytes() uses the platform default charset, so the key and IV strings below are
        // encoded the same way. Their encoded lengths must be valid AES key sizes (16, 24 or 32
        // bytes) and a 16-byte IV, or init throws.
        byte[] dataBytes = content.getBytes();

        int plaintextLength = dataBytes.length;

        // Input that is already a multiple of the block size gets no extra block. Empty content
        // stays at length 0.
        if (plaintextLength % blockSize != 0) {
            plaintextLength = plaintextLength + (blockSize - (plaintextLength % blockSize));
        }

        // New Java arrays are zero-filled, so the bytes past the copied data are the zero padding.
        byte[] dataPadingBytes = new byte[plaintextLength];
        System.arraycopy(dataBytes, 0, dataPadingBytes, 0, dataBytes.length);

        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(AES_KEY_String.getBytes(), "AES"), new IvParameterSpec(AES_IV_String.getBytes()));

        byte[] encryptedData = cipher.doFinal(dataPadingBytes);

        // Base64.DEFAULT inserts line breaks, so they and any spaces are stripped to return the
        // ciphertext as one line.
        return android.util.Base64.encodeToString(encryptedData, android.util.Base64.DEFAULT).replaceAll("\\R", "").replaceAll("\n","").replaceAll(" ","");
    }
    //AES解密
    public static String AES_DECRYPT(String encString, String AES_KEY, String AES_IV, String PADDING) throws Exception {
        Cipher cipher;
        String cipherMode = "";

        //step1 : check algorithm type
        byte[] keyBytes;
        byte[] ivTextBytes = null;
        if (!AES_IV.equals("")) {
            ivTextBytes = AES_IV.getBytes();
            if (PADDING != null && PADDING.equals("NoPadding"))
                cipherMode = "AES/CBC/NoPadding";
            else
                cipherMode = "AES/CBC/PKCS5Padding";
        } else {
            if (PADDING != null && PADDING.equals("NoPadding"))
                cipherMode = "AES/ECB/NoPadding";
            else
                cipherMode = "AES/ECB/PKCS5Padding";
        }

        //step2 : AES技術key組態
        keyBytes = AES_KEY.getBytes();
        SecretKeySpec key = new SecretKeySpec(keyBytes, "AES");

        //step3 : 電碼模式
        cipher = Cipher.getInstance(cipherMode);
        if (!AES_IV.equals("")) {
            IvParameterSpec spec = new IvParameterSpec(ivTextBytes);
            cipher.init(Cipher.DECRYPT_MODE, key, spec);
        } else
            cipher.init(Cipher.DECRYPT_MODE, key);

        //step4 : Base64 解碼
        byte[] dec = Base64.decode(encString, Base64.DEFAULT);

        //step5 : 解密
        dec = cipher.doFinal(dec);

        //step6 : 回傳
        return new String(dec);
    }
    private byte[] encryptByTeaX (String con)
    {
        byte[] data = con.getBytes();
        int blank = 8 - data.length % 8;
        if (blank == 8)
            blank = 0;
        byte[] what = new byte[data.length + blank];
        System.arraycopy(data, 0, what, 0, data.length);
        byte[] dec = new byte[what.length];
        for (int c = 0; c < what.length; c += 8)
        {
            System.arraycopy(teaObject.encrypt(what,c), 0, dec, c, 8);
        }
        return dec;
    }
    private String decryptByTea (byte [] data)
    {
        String result = "";
        byte[] dec = new byte[data.length];
        byte[] now = null;
        for (int c = 0; c < data.length; c += 8)
        {
            now = teaObject.decrypt(data, c);
            System.arraycopy(now, 0, dec, c, 8);
            Logger.d("## decryptByTea ###", String.format(" %02X %02X %02X %02X %02X %02X %02X %02X", now[0], now[1], now[2], now[3], now[4], now[5], now[6], now[7]));
        }
        result = new String(dec,0,now.length);
        return result;
    }
    //Display DoorButton if necessary
    public void buttonDoorDisplay()
    {
        Logger.d("### CommCallInx ###", "buttonDoorDisplay()");
        Logger.d("### QueryMobileList ###", "SplashActivity.CallIn_QueryMobileList = " + SplashActivity.CallIn_QueryMobileList);
        if(gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getCommunityID().substring(0,5).compareTo("88692") == 0 || gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getCommunityID().substring(0,5).compareTo("88693") == 0)
        {
            buttonDoor.setVisibility(View.VISIBLE);
            return;
        }

        if(gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getSubID().compareTo("1") == 0)
        {
            buttonDoor.setVisibility(View.VISIBLE);
            return;
        }

        if (SplashActivity.CallIn_QueryMobileList.length() > 0 && (SplashActivity.CallIn_QueryMobileList.contains("UnLock") == false))
        {
            buttonDoor.setVisibility(View.VISIBLE);
            return;
        }

        // 取 SubID 為 "1" 那筆的 UnLock:空或 "1" 顯示門鈕,否則隱藏
        if (SplashActivity.CallIn_QueryMobileList.length() != 0)
        {
            try
            {
                JSONObject jobject = new JSONObject(SplashActivity.CallIn_QueryMobileList);
                boolean success = jobject.getBoolean("success");
                if (success)
                {
                    String data = jobject.getString("data");
                    JSONArray jarray = new JSONArray(data);
                    for (int i = 0; i < jarray.length(); i++)
                    {
                        JSONObject des = (JSONObject) jarray.get(i);
                        String SubID = des.getString("SubID");

                        if(SubID.compareTo("1") == 0)
                        {
                            try
                            {
                                String UnLock = des.getString("UnLock");
                                Logger.d("### QueryMobileList ###", "ZZZ UnLock = " + UnLock.trim());
                                Logger.e("### QueryMobileList ###", "ZZZ =======================================");
                                if(UnLock.trim().length() == 0 || UnLock.trim().compareTo("1") == 0)
                                {
                                    buttonDoor.setVisibility(View.VISIBLE);
                                }
                                else
                                {
                                    Effects.getInstance().playSound(1);
                                    buttonDoor.setVisibility(View.INVISIBLE);

                                }
                            }
                            catch (JSONException e)
                            {
                                e.printStackTrace();
                                buttonDoor.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            }
            catch (JSONException e)
            {
                e.printStackTrace();
                buttonDoor.setVisibility(View.VISIBLE);
            }
        }
        else
        {
            buttonDoor.setVisibility(View.VISIBLE);
        }
    }
    @TargetApi(16)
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
                    Image.Plane imgPlane = planes[0];
                    ByteBuffer buffer = imgPlane.getBuffer();

                    int pixelStride = planes[0].getPixelStride();
                    int rowStride = planes[0].getRowStride();
                    int rowPadding = rowStride - pixelStride * mWidth;

                    bitmap = Bitmap.createBitmap(mWidth + rowPadding / pixelStride, mHeight, Bitmap.Config.ARGB_8888);
                    bitmap.copyPixelsFromBuffer(buffer);

                    if (IMAGES_PRODUCED <= 5) {
                        IMAGES_PRODUCED++;
                        Thread.sleep(200);
                    } else if (IMAGES_PRODUCED == 7) {
                        IMAGES_PRODUCED++;
                        stopProjection();
                    } else {
                        String fileName;
                        if(SplashActivity.isExternalStorageLegacy)
                            fileName = Environment.getExternalStorageDirectory().toString() + "/Renova/" + SCREENCAP_Reega + ".jpg";
                        else
                            fileName = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath() + "/Renova/" + SCREENCAP_Reega + ".jpg";

                        fos = new FileOutputStream(fileName);
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);


                        if (gsf.registerRecords == null)
                            gsf.InitDB();
                        if (gsf != null)
                        {
                            if (gsf.registerRecords == null)
                                gsf.InitDB();
                            int CommunityID = SplashActivity.CommunityCall_RegisterDBIndex;
                            gsf.IntercomRecord_Add(gsf.registerRecords.get(CommunityID).getCommunityID(), gsf.registerRecords.get(CommunityID).getCommunityName(), gsf.registerRecords.get(CommunityID).getUID(), gsf.registerRecords.get(CommunityID).getID(),gsf.registerRecords.get(CommunityID).getSubID(), gsf.registerRecords.get(CommunityID).getGwType(),
                                    2,
                                    gsf.registerRecords.get(CommunityID).getDeviceType(), gsf.registerRecords.get(CommunityID).getDeviceName(), gsf.registerRecords.get(CommunityID).getLocationName(), gsf.registerRecords.get(CommunityID).getUserName(), fileName,gsf.registerRecords.get(CommunityID).getLoginInfo());
                        }

                        Logger.e("### ImageListener ###", "captured image: " + (IMAGES_PRODUCED - 5));

                        IMAGES_PRODUCED++;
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
}
