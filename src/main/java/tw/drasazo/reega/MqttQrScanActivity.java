package tw.drasazo.reega;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Vibrator;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import java.util.List;
import net.sourceforge.zbar.ImageScanner;

import tw.drasazo.reega.network.HttpCommunityBridge;
import tw.drasazo.reega.network.TcpClientBridge;
import tw.drasazo.reega.network.TcpProxyClientBridge;
import tw.drasazo.reega.network.TcpProxyIOTMClientBridge;
import tw.drasazo.reega.network.TcpProxyIOTMServerBridge;
import tw.drasazo.reega.network.TcpProxyServerBridge;
import tw.drasazo.reega.network.TcpServerBridge;

public class MqttQrScanActivity extends Activity {
    static{
        // Runs once, when the class is first initialized and before any instance exists, so the
        // native iconv library is in place before any ImageScanner here is created. If the library
        // cannot be found, an UnsatisfiedLinkError is thrown and the activity class cannot be used
        // at all.
        System.loadLibrary("iconv");
    }
    /**
     * Uses the runtime class, so a subclass would log under its own fully qualified name rather
     * than this one.
     */
    private final String tag = this.getClass().getName();
    MyApplication application;
    public Context mContext;
    boolean isDoorBellMaster = false;
    public Dialog activiationDialog;
    boolean Phase1Register = false;
    boolean bMultiDeviceList = false;
    /**
     * These start as empty strings rather than null.
     */
    private String CountryCode = "";
    private String CompanyCode = "";

    private boolean resultContainer = false;
    private Dialog scanQrResultDialog;
    private Dialog scanQrErrorltDialog;
    private LinearLayout result_container;
    private ScrollView result_sv;
    private Button scanRestart;

    private Camera mCamera;
    private QrCameraManager mCameraManager;
    private QrCameraPreview mPreview;
    private Handler autoFocusHandler;

    private FrameLayout scanPreview;
    private RelativeLayout scanContainer;
    private RelativeLayout scanCropView;
    private ImageView scanLine;

    /**
     * Both stay null until assigned, so any use has to come after setup.
     */
    private Rect mCropRect = null;
    private ImageScanner mImageScanner = null;
    ImageScanner scanner;
    boolean isAddNewDevice = false;

    boolean ExitActivity = false;

    Button QrScanBack;
    Button QrScanFromInternet;
    TextView QrScanTitleName;
    TextView qrscan_tv0;
    TextView qrscan_tv1;
    RelativeLayout title_layout;
    View statusView;

    LinearLayout capture_option;
    TextView qrresult_info_txt;
    Button capture_option_image;
    Button capture_option_text;
    TextView qrresult_username_txt;
    Button qrresult_username_del;
    EditText qrresult_username_edit;
    Button qrresult_phone_del;
    EditText qrresult_phone_edit;
    Button qrresult_device_del;
    EditText qrresult_device_edit;
    TextView qrresult_device_txt;
    Button register_note2_del;
    EditText register_note2_edit;
    TextView register_note2_txt;
    Button register_note3_del;
    EditText register_note3_edit;
    TextView register_note3_txt;
    TextView qrresult_phone_txt;
    private LinearLayout qrresult_phone;
    private LinearLayout qrresult_device;
    TextView qrresult_dealer_txt;
    Button qrresult_submit_btn;
    Button info_btn;
    TextView info_tv1;
    TextView qrresult_timezone_txt;
    PickerViewM qrresult_timezone_pv;
    PickerView24 qrresult_timezone_pv24;
    RelativeLayout qrresult_timezone_layout;
    private LinearLayout qrresult_timezone;
    TextView register_note5_txt0;
    LinearLayout register_note_layout;
    LinearLayout register_note2_layout;
    LinearLayout register_note3_layout;
    RelativeLayout sole_cloud_globex;
    TEA teaObject;
    /**
     * The selected and mapped time zones start empty, with no insertion pending, for both the
     * regular picker and the 24 picker.
     */
    String finalSelectTimeZone = "";
    String MappingSelectTimeZone = "";
    boolean InsertTimeZone = false;
    String finalSelectTimeZone24 = "";
    String MappingSelectTimeZone24 = "";
    boolean InsertTimeZone24 = false;
    Vibrator mVirator;
    private int gwType;

    /**
     * Initial scan state is that no code has been read yet and the camera preview counts as
     * running.
     */
    private boolean barcodeScanned = false;
    private boolean previewing = true;
    private boolean useQRAccessCode = false;

    boolean MqttReady = false;
    boolean DeviceReady = false;

    /**
     * Blank final: it must be assigned exactly once while an instance is constructed, and it
     * cannot change afterwards.
     */
    final int PICK_IMAGE;
    boolean choseAlbum;

    private String format;
    private String formatType;
    private String loginInfo;
    private String sn;
    private String cap;
    private String rule;
    private String deviceName;
    private String deviceType;
    private int valid;
    private int deviceTypeId;
    private String apiKey;
    private String ID;
    private String communityID;
    private String SubID;
    private String UNID;
    private String UID;
    private String note1;
    private String note2;
    private String note3;
    private String note4;
    private String note5;
    private String note6;
    private String communityName;
    private String userName;
    private String locationName;
    private String homeName;
    private String email;
    private String password;
    private String eCard;
    private String pinCode;
    private String suffix;

    private String note11;
    private String note12;
    private String note13;
    private String note14;
    private String note15;
    private String note16;

    private String note21;
    private String note22;
    private String note23;
    private String note24;
    private String note25;
    private String note26;

    private String DeviceList;
    private String Email;
    private String TEL;
    private String PIN;

    private String CallOutTel;

    TextWatcher mTextWatcher_register_note2_edit;
    TextWatcher mTextWatcher_register_note3_edit;
    TextWatcher mTextWatcher_qrresult_username_edit;
    TextWatcher mTextWatcher_qrresult_phone_edit;
    TextWatcher mTextWatcher_qrresult_device_edit;

    private Runnable doAutoFocus;
    Camera.PreviewCallback previewCb;
    Camera.AutoFocusCallback autoFocusCB;

    /**
     * The handler state, timer maximum and count all start at 0 because they have no initializer.
     */
    int mMqttQrScanActivityHandler_State;
    public int MqttQrScanActivity_onTimer05SetEvent_MAX;
    public int MqttQrScanActivity_onTimer05SetEvent_Count;
    public Handler mMqttQrScanActivityHandler;

    private GlobalShareFunction gsf;
    private TcpProxyClientBridge tcpProxyClientBridge;
    private TcpProxyServerBridge tcpProxyServerBridge;
    private TcpProxyIOTMClientBridge tcpProxyIOTMClientBridge;
    private TcpProxyIOTMServerBridge tcpProxyIOTMServerBridge;
    private TcpClientBridge tcpClientBridge;
    private TcpServerBridge tcpServerBridge;
    private HttpCommunityBridge httpCommunityBridge;

    /**
     * Static, so every instance shares one preferences reference, and it outlives any single
     * activity instance.
     */
    public static SharedPreferences mReegaPref;

    /**
     * Static and shared by all instances. It stays null until something assigns it.
     */
    static List<CommunityPhoneListDataObject> g_CommunityPhoneListDataObject;

    /**
     * A constant false, so anything gated on it never runs unless this value is changed.
     */
    private static final boolean DEBUG_TIMER_EVENT = false;

    /**
     * Timer event ids run from 0 to 15, and each name's two-character suffix is its value in hex:
     * 0A is 10 and 0F is 15. Every id has a matching static ActionId that starts at 0. Being
     * static, the ActionIds are shared by all instances and keep their values across activity
     * instances in the same process.
     */
    public static final int MqttQrScanActivity_onTimer00SetEvent = 0;
    static int MqttQrScanActivity_onTimer00SetEvent_ActionId = 0;

    public static final int MqttQrScanActivity_onTimer01SetEvent = 1;
    static int MqttQrScanActivity_onTimer01SetEvent_ActionId = 0;

    public static final int MqttQrScanActivity_onTimer02SetEvent = 2;
    static int MqttQrScanActivity_onTimer02SetEvent_ActionId = 0;

    public static final int MqttQrScanActivity_onTimer03SetEvent = 3;
    static int MqttQrScanActivity_onTimer03SetEvent_ActionId = 0;

    public static final int MqttQrScanActivity_onTimer04SetEvent = 4;
    static int MqttQrScanActivity_onTimer04SetEvent_ActionId = 0;

    public static final int MqttQrScanActivity_onTimer05SetEvent = 5;
    static int MqttQrScanActivity_onTimer05SetEvent_ActionId = 0;

    public static final int MqttQrScanActivity_onTimer06SetEvent = 6;
    static int MqttQrScanActivity_onTimer06SetEvent_ActionId = 0;

    public static final int MqttQrScanActivity_onTimer07SetEvent = 7;
    static int MqttQrScanActivity_onTimer07SetEvent_ActionId = 0;

    public static final int MqttQrScanActivity_onTimer08SetEvent = 8;
    static int MqttQrScanActivity_onTimer08SetEvent_ActionId = 0;

    public static final int MqttQrScanActivity_onTimer09SetEvent = 9;
    static int MqttQrScanActivity_onTimer09SetEvent_ActionId = 0;

    public static final int MqttQrScanActivity_onTimer0ASetEvent = 10;
    static int MqttQrScanActivity_onTimer0ASetEvent_ActionId = 0;

    public static final int MqttQrScanActivity_onTimer0BSetEvent = 11;
    static int MqttQrScanActivity_onTimer0BSetEvent_ActionId = 0;

    public static final int MqttQrScanActivity_onTimer0CSetEvent = 12;
    static int MqttQrScanActivity_onTimer0CSetEvent_ActionId = 0;

    public static final int MqttQrScanActivity_onTimer0DSetEvent = 13;
    static int MqttQrScanActivity_onTimer0DSetEvent_ActionId = 0;

    public static final int MqttQrScanActivity_onTimer0ESetEvent = 14;
    static int MqttQrScanActivity_onTimer0ESetEvent_ActionId = 0;

    public static final int MqttQrScanActivity_onTimer0FSetEvent = 15;
    static int MqttQrScanActivity_onTimer0FSetEvent_ActionId = 0;
}
