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
    


    private GlobalShareFunction gsf;
	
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
    int iExitTimeOut  ;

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
    boolean isDoorBellLight_DoLatch = false;
    boolean isDoorBellChime_DoLatch = false;
    boolean isDoorBellLocker_DoLatch = false;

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

    private TcpProxyClientBridge tcpProxyClientBridge; 
    private TcpProxyServerBridge tcpProxyServerBridge; 
    private TcpProxyIOTMClientBridge tcpProxyIOTMClientBridge; 
    private TcpProxyIOTMServerBridge tcpProxyIOTMServerBridge; 
    
    
    private TcpClientBridge tcpClientBridge;
    private TcpServerBridge tcpServerBridge;
    
    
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
    
	BroadcastReceiver networkChangeReceiver;	
    int NoNetworkCount=0;
    int updateVideoCount;
    
    private HttpCommunityBridge httpCommunityBridge ;
	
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
    
    public android.os.Handler mCommunityCallInxActivityHandler;
    int CommunityCallInxActivity_onTimer09Count = 0;
    private String SCREENCAP_Reega;
    int mCommunityCallInxActivityHandler_State = 0;

    public CommunityCallInxCaptureScreenService msgService_Capture;
     ServiceConnection conn_serviceCapture ;
}
