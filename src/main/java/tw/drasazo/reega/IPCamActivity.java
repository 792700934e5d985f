package tw.drasazo.reega;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.PowerManager;
import android.os.ResultReceiver;
import android.os.Vibrator;
import android.view.TextureView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import java.io.File;

import org.easydarwin.video.EasyPlayerClient;

import tw.drasazo.reega.network.HttpCommunityBridge;
import tw.drasazo.reega.network.TcpClientBridge;
import tw.drasazo.reega.network.TcpProxyClientBridge;
import tw.drasazo.reega.network.TcpProxyIOTMClientBridge;
import tw.drasazo.reega.network.TcpProxyIOTMServerBridge;
import tw.drasazo.reega.network.TcpProxyServerBridge;
import tw.drasazo.reega.network.TcpServerBridge;

/**
 * IP camera view with its intercom and door controls and its network bridges.
 */
public class IPCamActivity extends Activity implements TextureView.SurfaceTextureListener {
    /**
     * A compile-time constant, so while it is false any branch guarded by it is left out of the
     * build.
     */
    private static final boolean DEBUG_TIMER_EVENT = false;

    // Timer event ids, each with the action id that was last scheduled for it
    public static final int IPCamActivity_onTimer00SetEvent = 0;
    /**
     * These action ids are static, so one set is shared by every instance of this activity in the
     * process, and a new instance starts with whatever the previous one left.
     */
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
    /**
     * The suffix after onTimer is hexadecimal and matches the value, so 0A is 10 and 0F is 15;
     * keep the suffix and the value in step when adding an id.
     */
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

    /**
     * A blank final, so every constructor must assign it exactly once or the class will not
     * compile.
     */
    private final String tag;
    private static final String KEY_SW_CODEC = "use-sw-codec";


    public static final int SEND_OPTION_FALSE = 0;
    public static final int SEND_OPTION_TRUE = 1;


    TextView IPCamTitleName;
    View statusView;

    ProgressBar progress_bar;

    Vibrator mVirator;
    RelativeLayout title_layout;


    File pictureFile;
    File mediaFile;
    String mImageName;
    String recPath;
    Button IPCamBack;
    Button capture;
    Bitmap aCapture;


    TextView ipcamName;
    ImageView no_ipcam;

    TextView qrscan_tv0;
    TextView qrscan_tv1;

    public Dialog exitAppDialog, opendoorDialog;


    PowerManager pmx;


    Button ipcam_forward;
    Button ipcam_backward;
    Button unlock_btn;
    Button cutoff;
    Button muteButton;
    Button handsfreeButton;


    //For door bell

    boolean isDoorBellDetect;
    boolean isDoorBellPanic;

    Button panic_di_off;
    Button panic_di_on;
    Button detect_di_off;
    Button detect_di_on;

    public Context mContext;

    /**
     * Static, so it outlives this activity and holds whatever was last assigned to it by any
     * instance.
     */
    public static SharedPreferences mReegaPref;


    CustomDialog customDialog;



    boolean isDoorBell;
    boolean bDoorBell_pro;
    boolean bDoorBell_designated;
    String Designated;
    boolean isDoorBellLocker;
    boolean isDoorBellChime;
    boolean isDoorBellLight_DoLatch;
    boolean isDoorBellChime_DoLatch;
    boolean isDoorBellLocker_DoLatch;

    boolean bVisible;
    boolean bGetAccessParam;
    boolean bDIDOfromPdv410xStatus;
    boolean isDO0notUse;

    String intercom_light_nickname;
    Button intercom_light_off;
    Button intercom_light_offx;
    Button intercom_light_on;
    Button intercom_light_onx;
    Button intercom_light_trigger;
    Button intercom_light_trigger_off;
    Button intercom_light_trigger_offx;

    String intercom_chime_nickname;
    Button intercom_chime_off;
    Button intercom_chime_offx;
    Button intercom_chime_on;
    Button intercom_chime_onx;
    Button intercom_chime_trigger;
    Button intercom_chime_trigger_off;
    Button intercom_chime_trigger_offx;

    String intercom_locker_nickname;
    Button intercom_locker_off;
    Button intercom_locker_offx;
    Button intercom_locker_on;
    Button intercom_locker_onx;
    Button intercom_locker_trigger;
    Button intercom_locker_trigger_off;
    Button intercom_locker_trigger_offx;

    int intercom_light_trigger_off_state;
    int intercom_chime_trigger_off_state;
    int intercom_locker_trigger_off_state;


    private String rtspURL;
    private ZoomableTextureView mSurfaceView;
    String keepIP;
    int UDPorTCP;

    String CID;
    String DID;

    ImageView interconn_dummy;

    String IPCamName;


    private EasyPlayerClient mStreamRender;


    ScreenReceiver screenOffReceiver;


    TextView debug_text;

   private ResultReceiver mResultReceiver;

    private TcpProxyClientBridge tcpProxyClientBridge;
    private TcpProxyIOTMClientBridge tcpProxyIOTMClientBridge;
    private TcpClientBridge tcpClientBridge;
    private TcpProxyIOTMServerBridge tcpProxyIOTMServerBridge;
    private TcpServerBridge tcpServerBridge;
    private TcpProxyServerBridge tcpProxyServerBridge;
    private HttpCommunityBridge httpCommunityBridge;
    private GlobalShareFunction gsf;

    ProgressDialog progressDialog;

    /**
     * Starts false for each new instance until it is set.
     */
    boolean progressBarFlag;

    String[] sub_total;

    /**
     * Starts at 0 for each new instance until a timeout is assigned.
     */
    int iExitTimeOut;
    String sExitReasion;

    public Handler mIPCamActivityHandler;
    int mIPCamActivityHandler_State;
    /**
     * Unlike the static action ids, this count is per instance and starts at 0 for each new
     * activity.
     */
    int IPCamActivity_onTimer02SetEvent_count;
    boolean bCheckTutk;

    int org_width;
    int org_height;

}
