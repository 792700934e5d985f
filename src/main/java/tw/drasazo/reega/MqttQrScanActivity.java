/*
 * Runs a portrait QR-scanning screen that turns a code from the camera, the clipboard, a gallery
 * image or a server-side access code into a stored device registration. Each source parses the
 * same comma-separated KEY=VALUE text, or a Base64 block-decrypted two-field doorbell form, into
 * shared fields, shows an editable result form and requests a domain list over HTTP. Submitting
 * starts an MQTT connection through the application object. The handler then polls readiness every
 * 100 ms, drains queued MQTT and HTTP replies, and steps through query, cleanup and register
 * actions. Timeout and finish messages end the session, returning result 1 when a device was added
 * and 0 otherwise.
 */
package tw.drasazo.reega;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.text.ClipboardManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Reader;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import net.sourceforge.zbar.Config;
import net.sourceforge.zbar.Image;
import net.sourceforge.zbar.ImageScanner;
import net.sourceforge.zbar.Symbol;
import net.sourceforge.zbar.SymbolSet;

import org.eclipse.paho.client.mqttv3.MqttException;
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
 * Keeps scan, form and registration state in instance fields that the camera callback, click
 * handlers, onActivityResult and the message handler overwrite in turn. Each new scan first resets
 * these fields to the same defaults (empty IDs, gwType 1, deviceTypeId 2, formatType "0", valid 1,
 * pinCode "0000", UNID from SplashActivity.g_UNID), so values from an earlier code do not leak
 * into the next registration.
 */
public class MqttQrScanActivity extends Activity {
    /**
     * Log tag built from the runtime class name.
     */
    private final String tag = this.getClass().getName();
    MyApplication application;
    public Context mContext;
    /**
     * Set when the scanned text decrypts to the two-field doorbell form. It switches the form to
     * show the old and new six-digit code fields, and makes the handler open the MQTT exchange
     * with mqtthpgetcommunity instead of mqttgetSystem.
     */
    boolean isDoorBellMaster = false;
    public Dialog activiationDialog;
    /**
     * False until a mqttdoorbellRegister reply succeeds. Together with isDoorBellMaster it picks
     * which request the handler publishes once the device is ready.
     */
    boolean Phase1Register = false;
    /**
     * Set when a mqttgetDeviceList reply lists more than one device. Message 3 then leaves the
     * screen open so the user can leave through the info button of the result dialog.
     */
    boolean bMultiDeviceList = false;
    /**
     * Country and company parts cut from the community ID at scan time. The HTTP domain-list
     * fallback reuses them, and the doorbell register reply compares against them to decide
     * whether to reload sn.
     */
    private String CountryCode = "";
    private String CompanyCode = "";

    /**
     * True while the result form covers the camera preview. The back button and the Back key read
     * it to return to scanning instead of leaving the screen.
     */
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
     * Crop rectangle in rotated camera-frame coordinates. initCrop rebuilds it for every preview
     * frame before ZBar scans the frame.
     */
    private Rect mCropRect = null;
    private ImageScanner mImageScanner = null;
    ImageScanner scanner;
    boolean isAddNewDevice = false;

    /**
     * Once true, onPause no longer tears the screen down a second time, and the mobile-list reply
     * no longer starts a doorbell registration.
     */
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
     * Label currently chosen in the seven-entry time-zone picker. It is stored as note15 in the
     * saved record when InsertTimeZone is set and InsertTimeZone24 is not.
     */
    String finalSelectTimeZone = "";
    /**
     * Offset text such as "-05:00" paired with finalSelectTimeZone. It is sent as TimeZone in the
     * mqttsetSystem command after a successful registration.
     */
    String MappingSelectTimeZone = "";
    /**
     * True when the community ID begins with one of the two six-character prefixes that show the
     * time-zone row. It decides whether note15 receives the picked label or stays empty.
     */
    boolean InsertTimeZone = false;
    /**
     * Label from the 40-entry picker. It is used instead of finalSelectTimeZone when
     * InsertTimeZone24 is set.
     */
    String finalSelectTimeZone24 = "";
    String MappingSelectTimeZone24 = "";
    boolean InsertTimeZone24 = false;
    Vibrator mVirator;
    /**
     * 1 for every DEVTYPE family the parser recognises and 2 for anything else. It is saved
     * unchanged with the registration record.
     */
    private int gwType;

    /**
     * Marks that a code was accepted and the result form is filled. Handler message 2 and the back
     * paths clear it before they restart the preview.
     */
    private boolean barcodeScanned = false;
    /**
     * Guards the preview callback and the auto-focus loop. It is cleared before the preview stops,
     * so a frame that is already queued returns without scanning.
     */
    private boolean previewing = true;
    /**
     * True while the code being registered came from the access-code dialog. On success the cached
     * access code is then added to the SMS records.
     */
    private boolean useQRAccessCode = false;

    /**
     * Latched readiness flags. Handler message 0 asks the application each tick until both are
     * true; message 3 and the info button clear them after disconnecting.
     */
    boolean MqttReady = false;
    boolean DeviceReady = false;

	/**
	 * Request code for the gallery picker. The click handler and onActivityResult write the
	 * literal 1999 instead of this constant.
	 */
	final int PICK_IMAGE = 1999;
	/**
	 * True while the gallery picker is open, so onPause does not finish the activity when the
	 * picker takes the foreground.
	 */
	boolean choseAlbum=false;

    private String format;
    private String formatType;
    private String loginInfo;
    /**
     * Domain-list text passed to CheckDomainIP and startConnect. An empty value blocks the submit
     * button with the MQTT-failed toast.
     */
    private String sn;
    private String cap;
    private String rule;
    private String deviceName;
    private String deviceType;
    /**
     * Starts at 1 for every scan. The same value of 1 is what the duplicate-master check looks for
     * in stored records.
     */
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

    /**
     * Extra record columns passed straight to RegisterRecord_Add. note11 and note12 start at "0"
     * and "1"; note15 carries the time-zone label, and note21 the display name of subscriber #1
     * from the mobile list.
     */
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

    /**
     * Reset with the other scan fields; the shown code does not read it.
     */
    private String DeviceList;
    private String Email;
    private String TEL;
    private String PIN;

    /**
     * Initialised to empty; the registration commands send note6 as CallOutTel instead.
     */
    private String CallOutTel;

    /**
     * Show a field's clear button while its trimmed text is non-empty; findViewById attaches them
     * after the views are bound.
     */
    TextWatcher mTextWatcher_register_note2_edit;
    TextWatcher mTextWatcher_register_note3_edit;
    TextWatcher mTextWatcher_qrresult_username_edit;
    TextWatcher mTextWatcher_qrresult_phone_edit;
    TextWatcher mTextWatcher_qrresult_device_edit;

    /**
     * Auto-focus loop: doAutoFocus starts a focus cycle, and autoFocusCB posts doAutoFocus again
     * 500 ms after each cycle ends.
     */
    private Runnable doAutoFocus;
    Camera.PreviewCallback previewCb;
    Camera.AutoFocusCallback autoFocusCB;

    /**
     * Handler gate: 0 means the handler is gone, 2 means paused (picker open, exit in progress), 1
     * means messages are processed. handleMessage drops every message while the value is 0 or 2.
     */
    int mMqttQrScanActivityHandler_State;
    /**
     * Registration timeout in ticks of message 5, which reposts itself every 100 ms. A limit of 70
     * therefore gives about 7 seconds before the screen reports a timeout.
     */
    public int MqttQrScanActivity_onTimer05SetEvent_MAX;
    public int MqttQrScanActivity_onTimer05SetEvent_Count;
    public Handler mMqttQrScanActivityHandler;

	/**
	 * Database and helper object used for register records, domain lists and record cleanup. It is
	 * closed in onPause and reopened in onResume.
	 */
	private GlobalShareFunction gsf= new GlobalShareFunction();
	/**
	 * Bridge instances created with the activity and exposed by the package-private getters near
	 * the end; only httpCommunityBridge is read inside this class.
	 */
	private TcpProxyClientBridge tcpProxyClientBridge= new TcpProxyClientBridge();
	private TcpProxyServerBridge tcpProxyServerBridge= new TcpProxyServerBridge();
	private TcpProxyIOTMClientBridge tcpProxyIOTMClientBridge= new TcpProxyIOTMClientBridge();
	private TcpProxyIOTMServerBridge tcpProxyIOTMServerBridge= new TcpProxyIOTMServerBridge();
	private TcpClientBridge tcpClientBridge= new TcpClientBridge();
	private TcpServerBridge tcpServerBridge= new TcpServerBridge();
	private HttpCommunityBridge httpCommunityBridge= new HttpCommunityBridge();

    /**
     * Shared preferences opened in onCreate. The static Get/Set helpers require onCreate to have
     * run first.
     */
    public static SharedPreferences mReegaPref;

    /**
     * Static list kept across instances. onCreate creates or empties it, and each
     * mqttqueryMobileList reply clears it.
     */
    static List<CommunityPhoneListDataObject> g_CommunityPhoneListDataObject;

    /**
     * Named msg.what values for the handler. handleMessage switches on the literal numbers 0 to
     * 15, which equal these constants.
     */
    private static final boolean DEBUG_TIMER_EVENT = false;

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

	/**
	 * Sets the default note values and builds the listeners, the auto-focus pair, the preview
	 * callback and the message handler. Views are not bound yet, so none of these objects may run
	 * before onCreate has called findViewById.
	 */
	public MqttQrScanActivity()
	{
		note11="0";
		note12="1";
		note13="";
		note14="";
		note15="";
		note16="";
		note21="";
		note22="";
		note23="";
		note24="";
		note25="";
		note26="";
		DeviceList="";
		Email="";
		TEL="";
		PIN="";
		CallOutTel="";

		// Shows the clear button of register_note2_edit only while its trimmed text is non-empty;
		// an input of spaces alone keeps the button hidden.
		mTextWatcher_register_note2_edit = new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				Logger.e("####", "#### register_note2_edit change");
				if (register_note2_edit.getText().toString().trim().length() == 0) {
					register_note2_del.setVisibility(View.INVISIBLE);
				} else {
					register_note2_del.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void afterTextChanged(Editable s) {}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
		};
		// Same visibility rule for the new-code field register_note3_edit.
		mTextWatcher_register_note3_edit = new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				Logger.e("####", "#### register_note3_edit change");
				if (register_note3_edit.getText().toString().trim().length() == 0) {
					register_note3_del.setVisibility(View.INVISIBLE);
				} else {
					register_note3_del.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void afterTextChanged(Editable s) {}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
		};
		// Same visibility rule for the user-name field.
		mTextWatcher_qrresult_username_edit = new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				Logger.e("####", "#### qrresult_username_edit change");
				if (qrresult_username_edit.getText().toString().trim().length() == 0) {
					qrresult_username_del.setVisibility(View.INVISIBLE);
				} else {
					qrresult_username_del.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void afterTextChanged(Editable s) {}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
		};
		// Same visibility rule for the location-name field.
		mTextWatcher_qrresult_phone_edit = new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				Logger.e("####", "#### qrresult_phone_edit change");
				if (qrresult_phone_edit.getText().toString().trim().length() == 0) {
					qrresult_phone_del.setVisibility(View.INVISIBLE);
				} else {
					qrresult_phone_del.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void afterTextChanged(Editable s) {}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
		};
		// Same visibility rule for the device-name field.
		mTextWatcher_qrresult_device_edit = new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				Logger.e("####", "#### qrresult_device_edit change");
				if (qrresult_device_edit.getText().toString().trim().length() == 0) {
					qrresult_device_del.setVisibility(View.INVISIBLE);
				} else {
					qrresult_device_del.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void afterTextChanged(Editable s) {}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
		};
		// Runs one focus cycle while previewing is set. autoFocusCB schedules the next one, so
		// clearing previewing ends the loop after the cycle in progress.
		doAutoFocus = new Runnable() {
			@Override
			public void run() {
				if (previewing) {
					mCamera.autoFocus(autoFocusCB);
				}
			}
		};
		// Scans each camera preview frame with ZBar. On a hit it stops the preview, resets the
		// scan fields and parses the symbol into registration fields, then fills the result form
		// or reports an invalid code and schedules message 2 to resume scanning two seconds later.
		previewCb = new Camera.PreviewCallback() {
			@Override
			public void onPreviewFrame(byte[] frame, Camera camera) {
				// Frames that were already queued before the preview stopped are ignored here.
				if (!previewing) {
					return;
				}
				// Rotates the luminance plane by 90 degrees so codes read in portrait. Source
				// pixel (x, y) goes to index height*x + height - y - 1. With width 4 and height 3,
				// (0,0) lands at 2 and (1,0) at 5. Only the first width*height bytes are filled;
				// the rest of the buffer stays zero.
				Camera.Size previewSize = camera.getParameters().getPreviewSize();
				// rotate the luminance plane by 90 degrees before scanning
				byte[] rotatedFrame = new byte[frame.length];
				for (int y = 0; y < previewSize.height; y++) {
					for (int x = 0; x < previewSize.width; x++) {
						rotatedFrame[previewSize.height * x + previewSize.height - y - 1] = frame[previewSize.width * y + x];
					}
				}
				// Swaps width and height on the Size object so the ZBar image below takes the
				// rotated dimensions.
				int width = previewSize.width;
				previewSize.width = previewSize.height;
				previewSize.height = width;
				// The crop is recomputed per frame because it depends on the current on-screen
				// layout.
				initCrop();
				Image image = new Image(previewSize.width, previewSize.height, "Y800");
				image.setData(rotatedFrame);
				// Limits ZBar to the part of the rotated frame under the crop view.
				image.setCrop(mCropRect.left, mCropRect.top, mCropRect.width(), mCropRect.height());
				// A non-zero return from scanImage means at least one symbol was found.
				if (mImageScanner.scanImage(image) != 0) {
					// Clears every field a registration reads, so nothing from an earlier scan
					// mixes into this one.
					communityID = "";
					communityName = "";
					UID = "";
					ID = "";
					SubID = "";
					gwType = 1;
					deviceTypeId = 2;
					deviceType = "";
					deviceName = "";
					eCard = "";
					cap = "";
					formatType = "0";
					rule = "";
					format = "";
					suffix = "";
					valid = 1;
					password = "";
					pinCode = "0000";
					email = "";
					note1 = "";
					note2 = "";
					note3 = "";
					note4 = "";
					note5 = "";
					note6 = "";
					UNID = SplashActivity.g_UNID;
					sn = "";
					apiKey = "";
					locationName = "";
					userName = "";
					homeName = "";
					loginInfo = "";
					DeviceList = "";
					// Stops the preview before parsing, so a second frame cannot start another
					// parse while the form is shown.
					previewing = false;
					mCamera.setPreviewCallback(null);
					mCamera.stopPreview();
					// Loops over every symbol ZBar found. Each failure path returns from the whole
					// callback, so one bad symbol ends processing.
					for (Symbol symbol : mImageScanner.getResults()) {
						Logger.d(tag, "### barcode result = " + symbol.getData());
						isDoorBellMaster = false;
						Phase1Register = false;
						try {
							String qrData = symbol.getData();
							// Text carrying the activation-portal prefix holds an access code. The
							// prefix is stripped and the remainder opens the access-code dialog
							// prefilled, leaving the camera stopped.
							if (qrData.contains("https://www.qr-portal.example/activation/QR?Code=")) {
								ShowActiviationDialogx(qrData.replace("https://www.qr-portal.example/activation/QR?Code=", ""));
								Effects.getInstance().playSound(1);
								return;
							}
							// Text without CID= and CIDNAME= is treated as Base64 of
							// block-decrypted data. It is accepted when it splits into exactly two
							// fields: a six-character code whose first five characters equal one
							// of the two listed prefixes, and a UID of at least 13 characters.
							if (!qrData.contains("CIDNAME=") && !qrData.contains("CID=")) {
								// encrypted doorbell QR code
								try {
									// A Base64 error or a decrypted length that is not a multiple
									// of 8 throws and ends in the catch below with the
									// invalid-code toast.
									byte[] encrypted = Base64.decode(qrData, Base64.DEFAULT);
									String decrypted = decryptByTea(encrypted);
									Logger.d("### TEA ###", "###########################");
									Logger.d("### TEA ###", "###########################");
									Logger.d("### TEA ###", "QR = " + decrypted);
									Logger.d("### TEA ###", "###########################");
									// Example: a decrypted text of a six-character code, a comma
									// and "ABCDEFGHIJKLMNOP" gives two parts, and UID becomes
									// "ABCDEFGHIJKLM", the first 13 characters.
									String[] parts = decrypted.split(",", 10);
									// A doorbell code fixes SubID "1", ID "00000001" and
									// deviceTypeId 4, then shows the old/new code fields, which
									// are required only for this form.
									if (parts.length == 2 && parts[0].length() == 6 && parts[1].length() >= 13
											&& (parts[0].substring(0, 5).compareTo("88692") == 0
											|| parts[0].substring(0, 5).compareTo("88693") == 0)) {
										Effects.getInstance().playSound(1);
										isDoorBellMaster = true;
										Phase1Register = false;
										SubID = "1";
										ID = "00000001";
										UID = parts[1].substring(0, 13);
										communityID = parts[0];
										gwType = 1;
										deviceTypeId = 4;
										Logger.d("### DOORBELL ###", "communityID = " + communityID);
										Logger.d("### DOORBELL ###", "SubID = " + SubID);
										Logger.d("### DOORBELL ###", "ID = " + ID);
										Logger.d("### DOORBELL ###", "UID = " + UID);
										Logger.d("### DOORBELL ###", "SubID = " + SubID);
										Logger.d("### DOORBELL ###", "gwType = " + gwType);
										Logger.d("### DOORBELL ###", "deviceTypeId = " + deviceTypeId);
										Logger.d("### DOORBELL ###", "communityName = " + communityName);
										Logger.d("### DOORBELL ###", "deviceName = " + deviceName);
										QrScanFromInternet.setVisibility(View.INVISIBLE);
										register_note_layout.setVisibility(View.VISIBLE);
										register_note2_layout.setVisibility(View.VISIBLE);
										register_note3_layout.setVisibility(View.VISIBLE);
										register_note2_edit.setText("");
										register_note2_del.setVisibility(View.INVISIBLE);
										register_note3_edit.setText("");
										register_note3_del.setVisibility(View.INVISIBLE);
										qrresult_username_edit.setText("");
										qrresult_username_del.setVisibility(View.INVISIBLE);
										qrresult_phone_edit.setText("");
										qrresult_phone_del.setVisibility(View.INVISIBLE);
										qrresult_device_edit.setText("");
										qrresult_device_del.setVisibility(View.INVISIBLE);
										// The time-zone row appears for two of the community
										// prefixes; "886921" picks the 40-entry picker and
										// "886925" the seven-entry one. Other prefixes hide the
										// row and turn InsertTimeZone off.
										if (communityID.substring(0, 6).compareTo("886925") != 0
												&& communityID.substring(0, 6).compareTo("886921") != 0) {
											qrresult_timezone.setVisibility(View.GONE);
											InsertTimeZone = false;
										} else {
											qrresult_timezone.setVisibility(View.VISIBLE);
											InsertTimeZone = true;
											if (communityID.substring(0, 6).compareTo("886921") == 0) {
												InsertTimeZone24 = true;
												qrresult_timezone_pv.setVisibility(View.GONE);
												qrresult_timezone_pv24.setVisibility(View.VISIBLE);
											} else {
												InsertTimeZone24 = false;
												qrresult_timezone_pv.setVisibility(View.VISIBLE);
												qrresult_timezone_pv24.setVisibility(View.GONE);
											}
										}
										qrresult_phone.setVisibility(View.VISIBLE);
										qrresult_device.setVisibility(View.VISIBLE);
										qrresult_phone_edit.setText(communityName);
										qrresult_device_edit.setText(deviceName);
										qrresult_username_txt.setText(getResources().getString(R.string.str_main_username) + " #" + SubID + ":");
										qrresult_info_txt.setText("");
										qrresult_dealer_txt.setText("");
										result_sv.setVisibility(View.VISIBLE);
										result_container.setVisibility(View.VISIBLE);
										// Example: code "123456" gives CountryCode "123" and
										// CompanyCode "456", the keys for the domain-list lookup.
										CountryCode = parts[0].substring(0, 3);
										CompanyCode = parts[0].substring(3, 6);
										// The database is opened lazily because the lookup below
										// reads from it.
										if (gsf.registerRecords == null)
											gsf.InitDB();
										sn = gsf.GetDomainList(CountryCode, CompanyCode);
										Logger.d("GetDomainList", "sn = " + sn);
										// The cached domain list is used only when GetDomainList
										// set both the MQTT and HTTP flags; otherwise sn stays
										// empty until the HTTP reply with command id 873 arrives.
										if (gsf.GetDomainList_MQTT == false || gsf.GetDomainList_HTTP == false) {
											sn = "";
										}
										// Asks the server for a fresh domain list. The reply is
										// picked up by handler message 0 under command id 873.
										HttpCommunityBridge.SendHttpCommunityBridgeMsg(873,
												"GetDomainList",
												"http://"
														+ gsf.GetDomainList_ServerPort(parts[0].substring(0, 3), parts[0].substring(3, 6), false)
														+ "/Common/CloudCMS/devices/GetDomainList.ashx?CountryCode="
														+ parts[0].substring(0, 3) + "&CompanyCode=" + parts[0].substring(3, 6));
										// Marks the form as open, hides the image and clipboard
										// buttons, and returns before the generic CID= handling
										// further down.
										resultContainer = true;
										capture_option_image.setVisibility(View.INVISIBLE);
										capture_option_text.setVisibility(View.INVISIBLE);
										barcodeScanned = true;
										return;
									}
									// Debug builds also show the raw and decrypted text so a
									// rejected code can be examined.
									if (SplashActivity.DEBUG) {
										CustomToast.showToast(mContext, "E: " + qrData + "\nD: " + decrypted + "\n"
												+ getResources().getString(R.string.str_main_invalid_qr_code), 4000);
									} else {
										CustomToast.showToast(mContext, getResources().getString(R.string.str_main_invalid_qr_code), 4000);
									}
									// Message 2 clears barcodeScanned and restarts the preview two
									// seconds after the toast.
									if (mMqttQrScanActivityHandler != null) {
										Message message = new Message();
										message.what = 2;
										mMqttQrScanActivityHandler.sendMessageDelayed(message, 2000L);
									}
									QrScanFromInternet.setVisibility(View.VISIBLE);
									Effects.getInstance().playSound(2);
									return;
								} catch (Exception e) {
									e.printStackTrace();
									if (SplashActivity.DEBUG) {
										CustomToast.showToast(mContext, "E: " + qrData + "\n"
												+ getResources().getString(R.string.str_main_invalid_qr_code), 4000);
									} else {
										CustomToast.showToast(mContext, getResources().getString(R.string.str_main_invalid_qr_code), 4000);
									}
									if (mMqttQrScanActivityHandler != null) {
										Message message = new Message();
										message.what = 2;
										mMqttQrScanActivityHandler.sendMessageDelayed(message, 2000L);
									}
									QrScanFromInternet.setVisibility(View.VISIBLE);
									Effects.getInstance().playSound(2);
									return;
								}
							}
							// Splits at most 20 fields; a 21st comma stays inside the last field.
							// The branch order matters because "UID=" and "CID=" both contain
							// "ID=", so those keys must be tested before the plain ID branch.
							String[] fields = qrData.split(",", 20);
							for (int i = 0; i < fields.length; i++) {
								Logger.d("QR", fields[i]);
								if (fields[i] != null) {
									if (fields[i].contains("CIDNAME=")) {
										String value = fields[i].replace("CIDNAME=", "");
										Logger.e("QR", "CIDNAME=" + value);
										communityName = value;
									} else if (fields[i].contains("UID=")) {
										String value = fields[i].replace("UID=", "");
										Logger.e("QR", "UID=" + value);
										UID = value;
										SplashActivity.RegisterLoginUID = UID;
									} else if (fields[i].contains("CID=")) {
										String value = fields[i].replace("CID=", "");
										Logger.e("QR", "CID=" + value);
										communityID = value;
									} else if (fields[i].contains("ID=")) {
										// Example: "ID=00000012_3" gives ID "00000012" and SubID
										// "3"; "ID=00000012" has no underscore, so SubID defaults
										// to "1".
										String[] idParts = fields[i].split("=", 10)[1].split("_", 10);
										if (idParts.length == 1) {
											Logger.e("QR", "ID=" + idParts[0]);
											Logger.e("QR", "SubID=1");
											ID = idParts[0];
											SubID = "1";
										} else {
											Logger.e("QR", "ID=" + idParts[0]);
											Logger.e("QR", "SubID=" + idParts[1]);
											ID = idParts[0];
											SubID = idParts[1];
										}
									} else if (fields[i].contains("RULE=")) {
										// Example: RULE "aaa" gives formatType "2", an
										// eight-character rule gives "1", and anything else gives
										// "0".
										String value = fields[i].replace("RULE=", "");
										Logger.e("QR", "RULE=" + value);
										rule = value;
										if (value.compareTo("aaa") == 0) {
											formatType = "2";
										} else if (value.length() == 8) {
											formatType = "1";
										} else {
											formatType = "0";
										}
									} else if (fields[i].contains("TEXT=")) {
										String value = fields[i].replace("TEXT=", "");
										Logger.e("QR", "TEXT=" + value);
										format = value;
									} else if (fields[i].contains("NUMBER=")) {
										String value = fields[i].replace("NUMBER=", "");
										Logger.e("QR", "NUMBER=***");
										// Keeps the first 16 characters. A shorter NUMBER value
										// throws, and the catch below reports the code as invalid.
										password = value;
										password = password.substring(0, 16);
									} else if (fields[i].contains("SUFFIX=")) {
										String value = fields[i].replace("SUFFIX=", "");
										Logger.e("QR", "SUFFIX=" + value);
										suffix = value;
									} else if (fields[i].contains("DEVTYPE=")) {
										String value = fields[i].replace("DEVTYPE=", "");
										Logger.e("QR", "DEVTYPE=" + value);
										deviceType = value;
										// Family from the first underscore part: "270_3" gives
										// type 1, "270_4" gives 11, "220" gives 2, "250" and "260"
										// give 4, and anything else gives gwType 2 with type 3. A
										// "270" value with no underscore throws into the catch.
										String[] typeParts = value.split("_", 10);
										if (typeParts[0] != null && typeParts[0].compareTo("270") == 0 && typeParts[1] != null
												&& typeParts[1].compareTo("3") == 0) {
											gwType = 1;
											deviceTypeId = 1;
										} else if (typeParts[0] != null && typeParts[0].compareTo("270") == 0 && typeParts[1] != null
												&& typeParts[1].compareTo("4") == 0) {
											gwType = 1;
											deviceTypeId = 11;
										} else if (typeParts[0] != null && typeParts[0].compareTo("220") == 0) {
											gwType = 1;
											deviceTypeId = 2;
										} else if (typeParts[0] != null && typeParts[0].compareTo("250") == 0) {
											gwType = 1;
											deviceTypeId = 4;
										} else if (typeParts[0] != null && typeParts[0].compareTo("260") == 0) {
											gwType = 1;
											deviceTypeId = 4;
										} else {
											gwType = 2;
											deviceTypeId = 3;
										}
										// Clears communityID unless the DEVTYPE is one of three
										// exact values or of type 4, which makes the
										// required-field check below reject the code. The check
										// sees communityID as parsed so far, so a CID field placed
										// after DEVTYPE is not cleared.
										if (deviceType.compareTo("220_5_00000000_1") != 0
												&& deviceType.compareTo("220_6_00000000_1") != 0
												&& deviceType.compareTo("270_3_00000000_1") != 0
												&& deviceTypeId != 4) {
											communityID = "";
										}
										// A type-4 250 code of one of the four listed variants
										// becomes type 9 when the community ID is at least six
										// characters long and does not start with either doorbell
										// prefix.
										if (communityID.length() >= 6
												&& communityID.substring(0, 5).compareTo("88692") != 0
												&& communityID.substring(0, 5).compareTo("88693") != 0
												&& (deviceType.compareTo("250_11_00000000_1") == 0
												|| deviceType.compareTo("250_12_00000000_1") == 0
												|| deviceType.compareTo("250_13_00000000_1") == 0
												|| deviceType.compareTo("250_14_00000000_1") == 0)) {
											deviceTypeId = 9;
										}
										// Same rule for the four listed 260 variants, which become
										// type 10.
										if (communityID.length() >= 6
												&& communityID.substring(0, 5).compareTo("88692") != 0
												&& communityID.substring(0, 5).compareTo("88693") != 0
												&& (deviceType.compareTo("260_11_00000000_1") == 0
												|| deviceType.compareTo("260_12_00000000_1") == 0
												|| deviceType.compareTo("260_13_00000000_1") == 0
												|| deviceType.compareTo("260_14_00000000_1") == 0)) {
											deviceTypeId = 10;
										}
									} else if (fields[i].contains("DEVNAME=")) {
										String value = fields[i].replace("DEVNAME=", "");
										Logger.e("QR", "DEVNAME=" + value);
										deviceName = value;
									}
								}
							}
							// A usable code needs a community ID, a device ID and a password; a
							// missing field gives the invalid-code toast and a retry in two
							// seconds.
							if (communityID.length() == 0 || ID.length() == 0 || password.length() == 0) {
								CustomToast.showToast(mContext, getResources().getString(R.string.str_main_invalid_qr_code), 4000);
								if (mMqttQrScanActivityHandler != null) {
									Message message = new Message();
									message.what = 2;
									mMqttQrScanActivityHandler.sendMessageDelayed(message, 2000L);
								}
								QrScanFromInternet.setVisibility(View.VISIBLE);
								Effects.getInstance().playSound(2);
								return;
							}
							// The results are discarded; these calls throw into the catch when
							// SubID is not numeric or the community ID is shorter than six
							// characters, so such codes are rejected here.
							Integer.parseInt(SubID);
							communityID.substring(0, 6);
							Effects.getInstance().playSound(1);
						} catch (Exception e) {
							e.printStackTrace();
							CustomToast.showToast(mContext, getResources().getString(R.string.str_main_invalid_qr_code), 4000);
							if (mMqttQrScanActivityHandler != null) {
								Message message = new Message();
								message.what = 2;
								mMqttQrScanActivityHandler.sendMessageDelayed(message, 2000L);
							}
							QrScanFromInternet.setVisibility(View.VISIBLE);
							Effects.getInstance().playSound(2);
							return;
						}
						// Set for each accepted symbol; the block below then fills the form from
						// the fields of the last symbol parsed.
						barcodeScanned = true;
					}
					// Clears the inputs before the form is shown and hides the doorbell code
					// fields, which apply only to the decrypted doorbell form.
					if (barcodeScanned) {
						QrScanFromInternet.setVisibility(View.INVISIBLE);
						register_note_layout.setVisibility(View.GONE);
						qrresult_username_edit.setText("");
						qrresult_username_del.setVisibility(View.INVISIBLE);
						qrresult_phone_edit.setText("");
						qrresult_phone_del.setVisibility(View.INVISIBLE);
						qrresult_device_edit.setText("");
						qrresult_device_del.setVisibility(View.INVISIBLE);
						// For a sub-user code (SubID other than 1), a valid stored record for the
						// same community and ID with SubID "1" rejects the scan with the error
						// dialog.
						if (Integer.parseInt(SubID) != 1) {
							if (gsf.registerRecords == null)
								gsf.InitDB();
							// a sub user needs the master (#1) of this device registered elsewhere
							boolean masterRegistered = false;
							for (int i = 0; i < gsf.registerRecords.size(); i++) {
								if (gsf.registerRecords.get(i).getValid() == 1
										&& gsf.registerRecords.get(i).getCommunityID().compareTo(communityID) == 0
										&& gsf.registerRecords.get(i).getID().compareTo(ID) == 0
										&& gsf.registerRecords.get(i).getSubID().compareTo("1") == 0) {
									masterRegistered = true;
									break;
								}
							}
							Logger.e("### QR ###", "flagxx =" + masterRegistered);
							if (masterRegistered) {
								useQRAccessCode = false;
								showErrorDialog(communityName + " ( #1 )");
								if (mMqttQrScanActivityHandler != null) {
									Message message = new Message();
									message.what = 2;
									mMqttQrScanActivityHandler.sendMessageDelayed(message, 2000L);
								}
								QrScanFromInternet.setVisibility(View.VISIBLE);
								Effects.getInstance().playSound(2);
								return;
							}
							// Sub users do not edit the location, device name or time zone, so
							// those rows are hidden.
							qrresult_timezone.setVisibility(View.GONE);
							InsertTimeZone = false;
							qrresult_phone.setVisibility(View.GONE);
							qrresult_device.setVisibility(View.GONE);
						} else if (deviceTypeId == 4) {
							// A master code for a type-4 device edits location and device name and
							// may pick a time zone, using the same prefix rule as the doorbell
							// path.
							if (communityID.substring(0, 6).compareTo("886925") != 0
									&& communityID.substring(0, 6).compareTo("886921") != 0) {
								qrresult_timezone.setVisibility(View.GONE);
								InsertTimeZone = false;
							} else {
								qrresult_timezone.setVisibility(View.VISIBLE);
								InsertTimeZone = true;
								if (communityID.substring(0, 6).compareTo("886921") == 0) {
									InsertTimeZone24 = true;
									qrresult_timezone_pv.setVisibility(View.GONE);
									qrresult_timezone_pv24.setVisibility(View.VISIBLE);
								} else {
									InsertTimeZone24 = false;
									qrresult_timezone_pv.setVisibility(View.VISIBLE);
									qrresult_timezone_pv24.setVisibility(View.GONE);
								}
							}
							qrresult_phone.setVisibility(View.VISIBLE);
							qrresult_device.setVisibility(View.VISIBLE);
							qrresult_phone_edit.setText(communityName);
							qrresult_device_edit.setText(deviceName);
						} else {
							// Other master codes show the name rows only for values the code left
							// empty.
							qrresult_timezone.setVisibility(View.GONE);
							InsertTimeZone = false;
							if (communityName.length() == 0) {
								qrresult_phone.setVisibility(View.VISIBLE);
							} else {
								qrresult_phone.setVisibility(View.GONE);
							}
							if (deviceName.length() == 0) {
								qrresult_device.setVisibility(View.VISIBLE);
							} else {
								qrresult_device.setVisibility(View.GONE);
							}
						}
						// Labels the user-name field with the subscriber number, for example "#3",
						// and shows the room text built by PackInfo together with note2.
						qrresult_username_txt.setText(getResources().getString(R.string.str_main_username) + " #" + SubID + ":");
						qrresult_info_txt.setText(PackInfo());
						qrresult_dealer_txt.setText(note2);
						result_sv.setVisibility(View.VISIBLE);
						result_container.setVisibility(View.VISIBLE);
						// The two listed community IDs use nine characters after the country code
						// as the company code. Example: "886235000021" gives "886" and
						// "235000021"; any other ID uses three characters.
						if (communityID.compareTo("886235000021") != 0 && communityID.compareTo("886235000071") != 0) {
							CountryCode = communityID.substring(0, 3);
							CompanyCode = communityID.substring(3, 6);
							if (gsf.registerRecords == null)
								gsf.InitDB();
							sn = gsf.GetDomainList(CountryCode, CompanyCode);
							Logger.d("GetDomainList", "sn = " + sn);
							if (gsf.GetDomainList_MQTT == false || gsf.GetDomainList_HTTP == false) {
								sn = "";
							}
							HttpCommunityBridge.SendHttpCommunityBridgeMsg(873,
									"GetDomainList",
									"http://"
											+ gsf.GetDomainList_ServerPort(communityID.substring(0, 3), communityID.substring(3, 6), false)
											+ "/Common/CloudCMS/devices/GetDomainList.ashx?CountryCode="
											+ communityID.substring(0, 3) + "&CompanyCode=" + communityID.substring(3, 6));
						} else {
							// demo communities use a longer company code
							CountryCode = communityID.substring(0, 3);
							CompanyCode = communityID.substring(3, 12);
							if (gsf.registerRecords == null)
								gsf.InitDB();
							sn = gsf.GetDomainList(CountryCode, CompanyCode);
							Logger.d("GetDomainList", "sn = " + sn);
							if (gsf.GetDomainList_MQTT == false || gsf.GetDomainList_HTTP == false) {
								sn = "";
							}
							HttpCommunityBridge.SendHttpCommunityBridgeMsg(873,
									"GetDomainList",
									"http://"
											+ gsf.GetDomainList_ServerPort(communityID.substring(0, 3), communityID.substring(3, 12), false)
											+ "/Common/CloudCMS/devices/GetDomainList.ashx?CountryCode="
											+ communityID.substring(0, 3) + "&CompanyCode=" + communityID.substring(3, 12));
						}
						resultContainer = true;
						capture_option_image.setVisibility(View.INVISIBLE);
						capture_option_text.setVisibility(View.INVISIBLE);
					}
				}
			}
		};
		// Reschedules doAutoFocus 500 ms after each focus cycle, whether or not focus succeeded.
		autoFocusCB = new Camera.AutoFocusCallback() {
			@Override
			public void onAutoFocus(boolean success, Camera camera) {
				autoFocusHandler.postDelayed(doAutoFocus, 500L);
			}
		};
		// Starts in the active state with the 70-tick timeout limit.
		mMqttQrScanActivityHandler_State = 1;
		MqttQrScanActivity_onTimer05SetEvent_MAX = 70;
		MqttQrScanActivity_onTimer05SetEvent_Count = 0;
		// Drives the screen through msg.what: 0 polls MQTT and HTTP state every 100 ms, 2 resumes
		// scanning, 3 finishes, 5 counts the registration timeout, and 15 exits after a camera
		// failure. The remaining values only log.
		mMqttQrScanActivityHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// State 0 means the handler is being dropped; state 2 means the gallery picker is
				// open or the screen is exiting.
				if (mMqttQrScanActivityHandler_State == 0) {
					Logger.e(tag, "### MqttQrScanActivity NULL ### " + mMqttQrScanActivityHandler_State);
					return;
				}
				if (mMqttQrScanActivityHandler_State == 2) {
					Logger.e(tag, "### MqttQrScanActivity PAUSE ### " + mMqttQrScanActivityHandler_State);
					return;
				}
				switch (msg.what) {
				case 0:
				{
					// Message 0, first half: latches MqttReady and then DeviceReady from the
					// application. When the device first becomes ready, the first request goes
					// out: mqtthpgetcommunity for a new doorbell master, mqttgetSystem through
					// GetPhoneListInfo otherwise.
					Logger.d(tag, "### MqttQrScanActivity_onTimer00Set ### " + MqttReady + " - " + DeviceReady + " - "
							+ application.g_MqttQueue.size());
					if (!MqttReady) {
						MqttReady = application.MqttReady();
						if (MqttReady) {
							DeviceReady = application.DeviceReady();
							Logger.d("### MQTT ###", "##################");
							Logger.d("### MQTT ###", "##################");
							Logger.d("### MQTT ###", "connect MQTT OK");
							Logger.d("### MQTT ###", "##################");
							Logger.d("### MQTT ###", "##################");
							if (DeviceReady) {
								Logger.d("### MQTT ###", "##################");
								Logger.d("### MQTT ###", "##################");
								Logger.d("### MQTT ###", "connect Device OK");
								Logger.d("### MQTT ###", "##################");
								Logger.d("### MQTT ###", "##################");
								// The last two branches both call GetPhoneListInfo; only a
								// doorbell master before its first register reply takes the
								// community request.
								if (isDoorBellMaster && !Phase1Register) {
									try {
										application.publishToTopicX("{\"action\":\"mqtthpgetcommunity\",\"data\":{\"Command\":\"\",");
									} catch (MqttException e) {
										e.printStackTrace();
									}
								} else if (isDoorBellMaster && Phase1Register) {
									GetPhoneListInfo(communityID, ID);
								} else {
									GetPhoneListInfo(communityID, ID);
								}
							}
						}
					} else if (!DeviceReady) {
						DeviceReady = application.DeviceReady();
						if (DeviceReady) {
							Logger.d("### MQTT ###", "##################");
							Logger.d("### MQTT ###", "##################");
							Logger.d("### MQTT ###", "connect Device OK");
							Logger.d("### MQTT ###", "##################");
							Logger.d("### MQTT ###", "##################");
							if (isDoorBellMaster && !Phase1Register) {
								try {
									application.publishToTopicX("{\"action\":\"mqtthpgetcommunity\",\"data\":{\"Command\":\"\",");
								} catch (MqttException e) {
									e.printStackTrace();
								}
							} else if (isDoorBellMaster && Phase1Register) {
								GetPhoneListInfo(communityID, ID);
							} else {
								GetPhoneListInfo(communityID, ID);
							}
						}
					}
					// Handles one queued MQTT reply per tick, oldest first, and removes it before
					// parsing so a reply that fails to parse is not retried.
					if (MqttReady && DeviceReady && application.g_MqttQueue.size() != 0) {
						String arrivedData = application.g_MqttQueue.get(0).getArrivedData();
						application.g_MqttQueue.remove(0);
						Logger.e("### MQTT ###", "##################");
						Logger.e("### MQTT ###", "##################");
						Logger.e("### MQTT ###", arrivedData);
						Logger.e("### MQTT ###", "##################");
						Logger.e("### MQTT ###", "##################");
						// Replies are routed by action-name substrings in this order. The chain
						// runs from mqtthpgetcommunity or mqttgetSystem to mqttqueryMobileList,
						// then to mqttregisterMobile or mqttdoorbellRegister, and finally
						// mqttgetDeviceList.
						if (arrivedData.contains("mqtthpgetcommunity")) {
							try {
								// On success, the device's community settings replace the values
								// from the scan, and ID, SubID and type are forced to the master
								// values "00000001", "1" and 4.
								JSONObject object = new JSONObject(arrivedData);
								if (object.getBoolean("success")) {
									JSONObject dataObject = new JSONObject(object.getString("data"));
									String cid = dataObject.getString("CID");
									String ruleValue = dataObject.getString("RULE");
									String textValue = dataObject.getString("TEXT");
									String suffixValue = dataObject.getString("SUFFIX");
									String devType = dataObject.getString("DEVTYPE");
									String devName = dataObject.getString("DEVNAME");
									String capValue = dataObject.getString("CAP");
									String info = dataObject.getString("INFO");
									String url = dataObject.getString("URL");
									String emailValue = dataObject.getString("EMAIL");
									String webmode = dataObject.getString("Webmode");
									Logger.d("mqtthpgetcom ###", "CID = " + cid);
									Logger.d("mqtthpgetcom ###", "RULE = " + ruleValue);
									Logger.d("mqtthpgetcom ###", "TEXT = " + textValue);
									Logger.d("mqtthpgetcom ###", "SUFFIX = " + suffixValue);
									Logger.d("mqtthpgetcom ###", "DEVTYPE = " + devType);
									Logger.d("mqtthpgetcom ###", "DEVNAME = " + devName);
									Logger.d("mqtthpgetcom ###", "CAP = " + capValue);
									Logger.d("mqtthpgetcom ###", "INFO = " + info);
									Logger.d("mqtthpgetcom ###", "URL = " + url);
									Logger.d("mqtthpgetcom ###", "EMAIL = " + emailValue);
									Logger.d("mqtthpgetcom ###", "Webmode = " + webmode);
									communityID = cid;
									ID = "00000001";
									SubID = "1";
									rule = ruleValue;
									if (rule.compareTo("aaa") == 0) {
										formatType = "2";
									} else if (rule.length() == 8) {
										formatType = "1";
									} else {
										formatType = "0";
									}
									format = textValue;
									suffix = suffixValue;
									deviceType = devType;
									gwType = 1;
									deviceTypeId = 4;
									email = emailValue;
									cap = capValue;
									note2 = info;
									note3 = url;
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
							// The mobile-list query is sent even when parsing failed. CID and ID
							// are passed through escapeCommandValue so quotes cannot end the JSON
							// string early.
							try {
								application.publishToTopicX("{\"action\":\"mqttqueryMobileList\",\"data\":{\"Command\":\"CID="
										+ escapeCommandValue(communityID) + "&ID=" + escapeCommandValue(ID) + "\",");
							} catch (MqttException e) {
								e.printStackTrace();
							}
						} else if (arrivedData.contains("mqttgetSystem")) {
							// Reads CAP, INFO, URL and EMAIL from data.System.Who, where each
							// level is itself a JSON-encoded string.
							try {
								JSONObject object = new JSONObject(arrivedData);
								if (object.getBoolean("success")) {
									String data = object.getString("data");
									String system = new JSONObject(data).getString("System");
									String who = new JSONObject(system).getString("Who");
									JSONObject whoObject = new JSONObject(who);
									String capValue = whoObject.getString("CAP");
									String info = whoObject.getString("INFO");
									String url = whoObject.getString("URL");
									String emailValue = whoObject.getString("EMAIL");
									// note15 keeps a readable time-zone label only for the two
									// time-zone prefixes and is emptied for other communities.
									if (communityID.substring(0, 6).compareTo("886925") != 0
											&& communityID.substring(0, 6).compareTo("886921") != 0) {
										note15 = "";
									} else {
										try {
											if (communityID.substring(0, 6).compareTo("886925") == 0) {
												String timeZone = whoObject.getString("TimeZone");
												// Maps the device's offset back to a picker label.
												// Example: "-08:00" becomes "Pacific Time"; an
												// unlisted offset leaves note15 empty.
												if (timeZone.compareTo("-05:00") == 0) {
													note15 = "Eastern Time";
												} else if (timeZone.compareTo("-06:00") == 0) {
													note15 = "Central Time";
												} else if (timeZone.compareTo("-07:00") == 0) {
													note15 = "Mountain Time";
												} else if (timeZone.compareTo("-08:00") == 0) {
													note15 = "Pacific Time";
												} else if (timeZone.compareTo("-09:00") == 0) {
													note15 = "Alaska Time";
												} else if (timeZone.compareTo("-10:00") == 0) {
													note15 = "Hawaii Time";
												} else if (timeZone.compareTo("-11:00") == 0) {
													note15 = "Samoa Time";
												} else {
													note15 = "";
												}
												Logger.d("### mqttgetSystem ###", "TimeZone = " + timeZone);
											} else {
												String timeZone = whoObject.getString("TimeZone");
												// For the 40-entry list, the device value is
												// compared with each timezone_txtNN_value resource
												// and note15 takes the matching timezonex_txtNN
												// label.
												if (timeZone.compareTo(getResources().getString(R.string.timezone_txt01_value)) == 0) {
													note15 = getResources().getString(R.string.timezonex_txt01);
												} else if (timeZone.compareTo(getResources().getString(R.string.timezone_txt02_value)) == 0) {
													note15 = getResources().getString(R.string.timezonex_txt02);
												} else if (timeZone.compareTo(getResources().getString(R.string.timezone_txt03_value)) == 0) {
													note15 = getResources().getString(R.string.timezonex_txt03);
												} else if (timeZone.compareTo(getResources().getString(R.string.timezone_txt04_value)) == 0) {
													note15 = getResources().getString(R.string.timezonex_txt04);
												} else if (timeZone.compareTo(getResources().getString(R.string.timezone_txt05_value)) == 0) {
													note15 = getResources().getString(R.string.timezonex_txt05);
												} else if (timeZone.compareTo(getResources().getString(R.string.timezone_txt06_value)) == 0) {
													note15 = getResources().getString(R.string.timezonex_txt06);
												} else if (timeZone.compareTo(getResources().getString(R.string.timezone_txt07_value)) == 0) {
													note15 = getResources().getString(R.string.timezonex_txt07);
												} else if (timeZone.compareTo(getResources().getString(R.string.timezone_txt08_value)) == 0) {
													note15 = getResources().getString(R.string.timezonex_txt08);
												} else if (timeZone.compareTo(getResources().getString(R.string.timezone_txt09_value)) == 0) {
													note15 = getResources().getString(R.string.timezonex_txt09);
												} else if (timeZone.compareTo(getResources().getString(R.string.timezone_txt10_value)) == 0) {
													note15 = getResources().getString(R.string.timezonex_txt10);
												} else if (timeZone.compareTo(getResources().getString(R.string.timezone_txt11_value)) == 0) {
													note15 = getResources().getString(R.string.timezonex_txt11);
												} else if (timeZone.compareTo(getResources().getString(R.string.timezone_txt12_value)) == 0) {
													note15 = getResources().getString(R.string.timezonex_txt12);
												} else if (timeZone.compareTo(getResources().getString(R.string.timezone_txt13_value)) == 0) {
													note15 = getResources().getString(R.string.timezonex_txt13);
												} else if (timeZone.compareTo(getResources().getString(R.string.timezone_txt14_value)) == 0) {
													note15 = getResources().getString(R.string.timezonex_txt14);
												} else if (timeZone.compareTo(getResources().getString(R.string.timezone_txt15_value)) == 0) {
													note15 = getResources().getString(R.string.timezonex_txt15);
												} else if (timeZone.compareTo(getResources().getString(R.string.timezone_txt16_value)) == 0) {
													note15 = getResources().getString(R.string.timezonex_txt16);
												} else if (timeZone.compareTo(getResources().getString(R.string.timezone_txt17_value)) == 0) {
													note15 = getResources().getString(R.string.timezonex_txt17);
												} else if (timeZone.compareTo(getResources().getString(R.string.timezone_txt18_value)) == 0) {
													note15 = getResources().getString(R.string.timezonex_txt18);
												} else if (timeZone.compareTo(getResources().getString(R.string.timezone_txt19_value)) == 0) {
													note15 = getResources().getString(R.string.timezonex_txt19);
												} else if (timeZone.compareTo(getResources().getString(R.string.timezone_txt20_value)) == 0) {
													note15 = getResources().getString(R.string.timezonex_txt20);
												} else if (timeZone.compareTo(getResources().getString(R.string.timezone_txt21_value)) == 0) {
													note15 = getResources().getString(R.string.timezonex_txt21);
												} else if (timeZone.compareTo(getResources().getString(R.string.timezone_txt22_value)) == 0) {
													note15 = getResources().getString(R.string.timezonex_txt22);
												} else if (timeZone.compareTo(getResources().getString(R.string.timezone_txt23_value)) == 0) {
													note15 = getResources().getString(R.string.timezonex_txt23);
												} else if (timeZone.compareTo(getResources().getString(R.string.timezone_txt24_value)) == 0) {
													note15 = getResources().getString(R.string.timezonex_txt24);
												} else if (timeZone.compareTo(getResources().getString(R.string.timezone_txt25_value)) == 0) {
													note15 = getResources().getString(R.string.timezonex_txt25);
												} else if (timeZone.compareTo(getResources().getString(R.string.timezone_txt26_value)) == 0) {
													note15 = getResources().getString(R.string.timezonex_txt26);
												} else if (timeZone.compareTo(getResources().getString(R.string.timezone_txt27_value)) == 0) {
													note15 = getResources().getString(R.string.timezonex_txt27);
												} else if (timeZone.compareTo(getResources().getString(R.string.timezone_txt28_value)) == 0) {
													note15 = getResources().getString(R.string.timezonex_txt28);
												} else if (timeZone.compareTo(getResources().getString(R.string.timezone_txt29_value)) == 0) {
													note15 = getResources().getString(R.string.timezonex_txt29);
												} else if (timeZone.compareTo(getResources().getString(R.string.timezone_txt30_value)) == 0) {
													note15 = getResources().getString(R.string.timezonex_txt30);
												} else if (timeZone.compareTo(getResources().getString(R.string.timezone_txt31_value)) == 0) {
													note15 = getResources().getString(R.string.timezonex_txt31);
												} else if (timeZone.compareTo(getResources().getString(R.string.timezone_txt32_value)) == 0) {
													note15 = getResources().getString(R.string.timezonex_txt32);
												} else if (timeZone.compareTo(getResources().getString(R.string.timezone_txt33_value)) == 0) {
													note15 = getResources().getString(R.string.timezonex_txt33);
												} else if (timeZone.compareTo(getResources().getString(R.string.timezone_txt34_value)) == 0) {
													note15 = getResources().getString(R.string.timezonex_txt34);
												} else if (timeZone.compareTo(getResources().getString(R.string.timezone_txt35_value)) == 0) {
													note15 = getResources().getString(R.string.timezonex_txt35);
												} else if (timeZone.compareTo(getResources().getString(R.string.timezone_txt36_value)) == 0) {
													note15 = getResources().getString(R.string.timezonex_txt36);
												} else if (timeZone.compareTo(getResources().getString(R.string.timezone_txt37_value)) == 0) {
													note15 = getResources().getString(R.string.timezonex_txt37);
												} else if (timeZone.compareTo(getResources().getString(R.string.timezone_txt38_value)) == 0) {
													note15 = getResources().getString(R.string.timezonex_txt38);
												} else if (timeZone.compareTo(getResources().getString(R.string.timezone_txt39_value)) == 0) {
													note15 = getResources().getString(R.string.timezonex_txt39);
												} else if (timeZone.compareTo(getResources().getString(R.string.timezone_txt40_value)) == 0) {
													note15 = getResources().getString(R.string.timezonex_txt40);
												} else {
													note15 = "";
												}
												Logger.d("### mqttgetSystem ###", "TimeZone = " + timeZone);
											}
											Logger.d("### mqttgetSystem ###", "TimeZone = " + note15);
										} catch (JSONException e) {
											e.printStackTrace();
										}
									}
									Logger.d("### mqttgetSystem ###", "EMAIL = " + emailValue);
									Logger.d("### mqttgetSystem ###", "CAP = " + capValue);
									Logger.d("### mqttgetSystem ###", "INFO = " + info);
									Logger.d("### mqttgetSystem ###", "URL = " + url);
									// Device-side contact and info values replace those from the
									// scan before the mobile-list query.
									email = emailValue;
									cap = capValue;
									note2 = info;
									note3 = url;
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
							// The next step, the mobile-list query, is sent whether or not the
							// system reply parsed.
							try {
								application.publishToTopicX("{\"action\":\"mqttqueryMobileList\",\"data\":{\"Command\":\"CID="
										+ escapeCommandValue(communityID) + "&ID=" + escapeCommandValue(ID) + "\",");
							} catch (MqttException e) {
								e.printStackTrace();
							}
						} else if (arrivedData.contains("mqttdoorbellRegister")) {
							try {
								JSONObject object = new JSONObject(arrivedData);
								// A successful doorbell register reply carries the server-assigned
								// ID, UID, rule, password and timestamp, which replace the scanned
								// placeholders.
								if (object.getBoolean("success")) {
									Phase1Register = true;
									JSONObject dataObject = new JSONObject(object.getString("data"));
									communityID = dataObject.getString("CID");
									ID = dataObject.getString("ID");
									UID = dataObject.getString("UID");
									SplashActivity.RegisterLoginUID = UID;
									rule = dataObject.getString("RULE");
									if (rule.compareTo("aaa") == 0) {
										formatType = "2";
									} else if (rule.length() == 8) {
										formatType = "1";
									} else {
										formatType = "0";
									}
									format = dataObject.getString("TEXT");
									suffix = dataObject.getString("SUFFIX");
									deviceType = dataObject.getString("DEVTYPE");
									gwType = 1;
									deviceTypeId = 4;
									password = dataObject.getString("NUMBER");
									eCard = dataObject.getString("TimeStamp");
									Logger.d("####", "communityID = " + communityID);
									Logger.d("####", "ID = " + ID);
									Logger.d("####", "SubID = " + SubID);
									Logger.d("####", "rule = " + rule);
									Logger.d("####", "formatType = " + formatType);
									Logger.d("####", "format = " + format);
									Logger.d("####", "suffix = " + suffix);
									Logger.e("####", "deviceType = " + deviceType);
									Logger.e("####", "gwType = " + gwType);
									Logger.e("####", "deviceTypeId = " + deviceTypeId);
									Logger.e("####", "password = ***");
									Logger.e("####", "eCard = " + eCard);
									// When the assigned community differs in country or company
									// from the code, sn is reloaded from the local domain list for
									// the new pair.
									if (communityID.substring(0, 3).compareTo(CountryCode) != 0
											|| communityID.substring(3, 6).compareTo(CompanyCode) != 0) {
										Logger.e("####", "CountryCode = " + CountryCode);
										Logger.e("####", "CompanyCode = " + CompanyCode);
										if (gsf.registerRecords == null)
											gsf.InitDB();
										sn = gsf.GetDomainList(communityID.substring(0, 3), communityID.substring(3, 6));
										Logger.e("####", "sn = " + sn);
									}
									if (qrscan_tv0 != null) {
										qrscan_tv0.setText(getResources().getString(R.string.str_main_reg_ok));
									}
									if (qrscan_tv1 != null && SplashActivity.FCM_regid != null && SplashActivity.FCM_regid.length() != 0) {
										qrscan_tv1.setText(getResources().getString(R.string.str_main_reg_push) + " FCM");
									}
									if (mVirator != null) {
										mVirator.vibrate(200L);
									}
									// Marks that a device was added, so the screen returns result
									// 1 on exit.
									isAddNewDevice = true;
									loginInfo = "CommunityDYNAMIC_" + communityID;
									// The first registration stores "CommunityDYNAMIC_" plus the
									// community ID as the login info and flags both a new location
									// and a new device; a registration in the current community
									// adds a device only, and one in another community adds a
									// location only.
									if (SplashActivity.g_LoginInfo.compareTo("None") == 0) {
										SetStringReegaPref("LoginInfo", "CommunityDYNAMIC_" + communityID);
										SplashActivity.g_LoginInfo = GetStringReegaPref("LoginInfo", "None");
										Logger.d(tag, "### g_LoginInfo = " + SplashActivity.g_LoginInfo);
										SplashActivity.g_LoginInfoTitle = communityName;
										Logger.d(tag, "### g_LoginInfoTitle = " + SplashActivity.g_LoginInfoTitle);
										SplashActivity.g_AddLocation = true;
										SplashActivity.g_AddDevice = true;
									} else if (SplashActivity.g_LoginInfo.compareTo(loginInfo) == 0) {
										SplashActivity.g_AddLocation = false;
										SplashActivity.g_AddDevice = true;
									} else {
										SplashActivity.g_AddLocation = true;
										SplashActivity.g_AddDevice = false;
									}
									// Timestamp as year, month, day and HH:MM:SS with the colons
									// removed, giving 14 digits.
									long time = new Date().getTime();
									String dateTime = String.format("%tY%tm%td%tT", time, time, time, time).replace(":", "");
									if (gsf.registerRecords == null)
										gsf.InitDB();
									// A code that came through the access-code dialog records its
									// access code once registration succeeds.
									if (useQRAccessCode && SplashActivity.msgQRAccessCode.length() != 0) {
										gsf.SmsRecord_Add(SplashActivity.msgQRAccessCode, "", "", "");
									}
									// Called for its side effect: PackInfo recomputes homeName,
									// which the record below stores.
									PackInfo();
									// note15 takes the label from the active picker, and the
									// special prefix "886926" forces "+09:00" instead.
									if (InsertTimeZone) {
										if (InsertTimeZone24) {
											note15 = finalSelectTimeZone24;
										} else {
											note15 = finalSelectTimeZone;
										}
									} else {
										note15 = "";
									}
									if (communityID.substring(0, 6).compareTo("886926") == 0) {
										note15 = "+09:00";
									}
									// For the doorbell, the new six-digit code from
									// register_note3_edit is saved in the pinCode column, and the
									// FCM id joined with the Baidu channel id fills the push-token
									// column.
									gsf.RegisterRecord_Add(dateTime, communityID, communityName, UID, ID, SubID, gwType,
											deviceTypeId, deviceType, deviceName, eCard, cap, formatType, rule, format,
											suffix, valid, password, register_note3_edit.getText().toString().trim(), email,
											note1, note2, note3, note4, note5, note6, UNID, sn, apiKey, locationName,
											userName, homeName, loginInfo, note11, note12, note13, note14, note15, note16,
											note21, note22, SplashActivity.FCM_regid + SplashActivity.Baidu_ChannelID,
											note24, note25, note26);
									// Finishes the screen two seconds later. This branch returns
									// before the repost at the end of message 0, so it posts its
									// own poll message to keep the loop running until then.
									Message finishMessage = new Message();
									finishMessage.what = 3;
									mMqttQrScanActivityHandler.sendMessageDelayed(finishMessage, 2000L);
									Message pollMessage = new Message();
									pollMessage.what = 0;
									mMqttQrScanActivityHandler.sendMessageDelayed(pollMessage, 100L);
									// A new master of a type-4 device receives its name, device
									// name and, where chosen, time zone and language through
									// mqttsetSystem.
									if (Integer.parseInt(SubID) == 1 && deviceTypeId == 4) {
										try {
											if (InsertTimeZone) {
												// Language from the default locale text: "JP" sends
												// 3, "ZH_TW" or "ZH_HK" sends 0, "ZH_CN" sends 1,
												// and anything else sends 2. Example: "ja_JP"
												// upper-cases to "JA_JP" and sends 3.
												String locale = Locale.getDefault().toString();
												String lang;
												if (locale != null && locale.toUpperCase().contains("JP")) {
													lang = "&Lang=3";
												} else if (locale != null && (locale.toUpperCase().contains("ZH_TW")
														|| locale.toUpperCase().contains("ZH_HK"))) {
													lang = "&Lang=0";
												} else if (locale != null && locale.toUpperCase().contains("ZH_CN")) {
													lang = "&Lang=1";
												} else {
													lang = "&Lang=2";
												}
												// Communities with prefix "886925" receive language
												// 2 regardless of locale.
												if (communityID.substring(0, 6).compareTo("886925") == 0) {
													lang = "&Lang=2";
												}
												if (InsertTimeZone24) {
													application.publishToTopicX("{\"action\":\"mqttsetSystem\",\"data\":{\"Command\":\"CidName="
															+ escapeCommandValue(communityName) + "&TimeZone=" + MappingSelectTimeZone24
															+ "&DevName=" + escapeCommandValue(deviceName) + lang + "\",");
													Logger.e(tag, "### CommunityDeviceID_DoorBell");
													Logger.e(tag, "### communityName = " + communityName);
													Logger.e(tag, "### deviceName = " + deviceName);
													Logger.e(tag, "### MappingSelectTimeZone24 = " + MappingSelectTimeZone24);
												} else {
													application.publishToTopicX("{\"action\":\"mqttsetSystem\",\"data\":{\"Command\":\"CidName="
															+ escapeCommandValue(communityName) + "&TimeZone=" + MappingSelectTimeZone
															+ "&DevName=" + escapeCommandValue(deviceName) + lang + "\",");
													Logger.e(tag, "### CommunityDeviceID_DoorBell");
													Logger.e(tag, "### communityName = " + communityName);
													Logger.e(tag, "### deviceName = " + deviceName);
													Logger.e(tag, "### MappingSelectTimeZone = " + MappingSelectTimeZone);
												}
											} else if (communityID.substring(0, 6).compareTo("886926") == 0) {
												// Prefix "886926" is sent a fixed "+09:00" offset
												// with no language parameter.
												MappingSelectTimeZone = "+09:00";
												Locale.getDefault().toString();
												application.publishToTopicX("{\"action\":\"mqttsetSystem\",\"data\":{\"Command\":\"CidName="
														+ escapeCommandValue(communityName) + "&TimeZone=" + MappingSelectTimeZone
														+ "&DevName=" + escapeCommandValue(deviceName) + "\",");
												Logger.e(tag, "### CommunityDeviceID_DoorBell");
												Logger.e(tag, "### communityName = " + communityName);
												Logger.e(tag, "### deviceName = " + deviceName);
												Logger.e(tag, "### MappingSelectTimeZone = " + MappingSelectTimeZone);
											} else {
												application.publishToTopicX("{\"action\":\"mqttsetSystem\",\"data\":{\"Command\":\"CidName="
														+ escapeCommandValue(communityName) + "&DevName=" + escapeCommandValue(deviceName) + "\",");
												Logger.e(tag, "### CommunityDeviceID_DoorBell");
												Logger.e(tag, "### communityName = " + communityName);
												Logger.e(tag, "### deviceName = " + deviceName);
											}
										} catch (MqttException e) {
											e.printStackTrace();
										}
									}
									return;
								}
								// On a failed register, the server's data text is shown in the
								// result dialog, and the screen closes two seconds later.
								Effects.getInstance().playSound(2);
								String failData = object.getString("data");
								CustomToast.showToast(mContext, getResources().getString(R.string.str_main_doorbell_register_note4), 4000);
								if (qrscan_tv0 != null) {
									qrscan_tv0.setText(getResources().getString(R.string.str_main_reg_fail) + " - " + failData);
								}
								if (qrscan_tv1 != null) {
									qrscan_tv1.setText(getResources().getString(R.string.str_main_doorbell_register_note4));
								}
								Message finishMessage = new Message();
								finishMessage.what = 3;
								mMqttQrScanActivityHandler.sendMessageDelayed(finishMessage, 2000L);
								// This break leaves the switch, so no poll message is posted from
								// this tick.
								break;
							} catch (JSONException e) {
								// An unreadable reply is treated as a failed registration and
								// closes the screen in two seconds.
								e.printStackTrace();
								Effects.getInstance().playSound(2);
								if (qrscan_tv0 != null) {
									qrscan_tv0.setText(getResources().getString(R.string.str_main_reg_fail) + "\n");
								}
								if (qrscan_tv1 != null) {
									qrscan_tv1.setText("");
								}
								Message finishMessage = new Message();
								finishMessage.what = 3;
								mMqttQrScanActivityHandler.sendMessageDelayed(finishMessage, 2000L);
							}
						} else if (arrivedData.contains("mqttqueryMobileList")) {
							// Rebuilds the phone-list state for the queried device from the reply.
							g_CommunityPhoneListDataObject.clear();
							try {
								JSONObject object = new JSONObject(arrivedData);
								if (object.getBoolean("success")) {
									note21 = "";
									note22 = "";
									// Sub users (SubID other than 1) remove this phone's other
									// subscriber slots on the device and then register through
									// regCommunity.
									if (SubID.compareTo("1") != 0) {
										JSONArray array = new JSONArray(object.getString("data"));
										// note21 takes the DisplayName of subscriber #1. The loop
										// stops at that entry, so note5 ends with the last
										// DisplayName read and note6 ends empty.
										for (int i = 0; i < array.length(); i++) {
											JSONObject item = (JSONObject) array.get(i);
											String itemCid = item.getString("CID");
											String itemId = item.getString("ID");
											String itemSubId = item.getString("SubID");
											String phoneName = item.getString("PhoneName");
											String itemPassword = item.getString("Password");
											String isCheck = item.getString("isCheck");
											String itemUnid = item.getString("UNID");
											String displayName = item.getString("DisplayName");
											if (itemSubId.compareTo("1") == 0) {
												note21 = displayName;
											}
											String callOutTel = item.getString("CallOutTel");
											Email = item.getString("Email");
											TEL = item.getString("TEL");
											Logger.d("### QueryMobileList ###", "CID = " + itemCid);
											Logger.d("### QueryMobileList ###", "ID = " + itemId);
											Logger.d("### QueryMobileList ###", "SubID = " + itemSubId);
											Logger.d("### QueryMobileList ###", "PhoneName = " + phoneName);
											Logger.d("### QueryMobileList ###", "Password = ***");
											Logger.d("### QueryMobileList ###", "isCheck = " + isCheck);
											Logger.d("### QueryMobileList ###", "UNID = " + itemUnid);
											Logger.d("### QueryMobileList ###", "DisplayName = " + displayName);
											Logger.d("### QueryMobileList ###", "CallOutTel = " + callOutTel);
											Logger.d("### QueryMobileList ###", "Email = " + Email);
											Logger.d("### QueryMobileList ###", "TEL = " + TEL);
											Logger.e("### QueryMobileList ###", "=======================================");
											Logger.d("### QueryMobileList ###", "SubID = " + SubID);
											Logger.d("### QueryMobileList ###", "password = ***");
											note5 = displayName;
											note6 = callOutTel;
											Logger.d("### QueryMobileList ###", "note5 = " + note5);
											Logger.d("### QueryMobileList ###", "note6 = " + note6);
											PIN = "";
											Email = "";
											TEL = "";
											note6 = "";
											if (itemSubId.compareTo("1") == 0) {
												break;
											}
										}
										Logger.d("### QueryMobileList ###", "jarray.length() = " + array.length());
										Logger.d("### QueryMobileList ###", "UNID = " + UNID);
										Logger.d("### QueryMobileList ###", "SplashActivity.g_UNID = " + SplashActivity.g_UNID);
										Logger.d("### QueryMobileList ###", "SplashActivity.g_UNID1 = " + SplashActivity.g_UNID1);
										Logger.d("### QueryMobileList ###", "SubID = " + SubID);
										// remove older registrations of this phone on the same device
										for (int i = 0; i < array.length(); i++) {
											JSONObject item = (JSONObject) array.get(i);
											String itemCid = item.getString("CID");
											String itemId = item.getString("ID");
											String itemSubId = item.getString("SubID");
											item.getString("PhoneName");
											item.getString("Password");
											item.getString("isCheck");
											String itemUnid = item.getString("UNID");
											Logger.e("### QueryMobileList ###", "SubIDxx = " + itemSubId);
											Logger.e("### QueryMobileList ###", "UNIDx = " + itemUnid);
											// A slot is treated as this phone's when its UNID
											// equals g_UNID, or g_UNID1 or g_UNID2 when those are
											// set. Each such slot other than the one being
											// registered is deleted on the device and from the
											// local records.
											if (itemSubId.compareTo(SubID) != 0 && itemUnid.compareTo(SplashActivity.g_UNID) == 0) {
												try {
													application.publishToTopicX("{\"action\":\"mqttdeleteMobile\",\"data\":{\"Command\":\"CID="
															+ itemCid + "&ID=" + itemId + "&SubID=" + itemSubId + "\",");
												} catch (MqttException e) {
													e.printStackTrace();
												}
												gsf.RegisterRecord_Remove(itemCid, itemId, itemSubId);
											} else if (itemSubId.compareTo(SubID) != 0 && SplashActivity.g_UNID1.length() != 0
													&& itemUnid.compareTo(SplashActivity.g_UNID1) == 0) {
												try {
													application.publishToTopicX("{\"action\":\"mqttdeleteMobile\",\"data\":{\"Command\":\"CID="
															+ itemCid + "&ID=" + itemId + "&SubID=" + itemSubId + "\",");
												} catch (MqttException e) {
													e.printStackTrace();
												}
												gsf.RegisterRecord_Remove(itemCid, itemId, itemSubId);
											} else if (itemSubId.compareTo(SubID) != 0 && SplashActivity.g_UNID2.length() != 0
													&& itemUnid.compareTo(SplashActivity.g_UNID2) == 0) {
												try {
													application.publishToTopicX("{\"action\":\"mqttdeleteMobile\",\"data\":{\"Command\":\"CID="
															+ itemCid + "&ID=" + itemId + "&SubID=" + itemSubId + "\",");
												} catch (MqttException e) {
													e.printStackTrace();
												}
												gsf.RegisterRecord_Remove(itemCid, itemId, itemSubId);
											}
											Logger.e("### QueryMobileList ###", "===========================");
										}
										// Passes the device and slot being registered to
										// RegisterRecord_RemoveExclusive before the new
										// registration request is sent.
										gsf.RegisterRecord_RemoveExclusive(communityID, ID, SubID);
										regCommunity();
									} else {
										// For a master code, the entry with SubID "1" decides the
										// outcome, and the loop stops at the first such entry.
										JSONArray array = new JSONArray(object.getString("data"));
										boolean masterFound = false;
										for (int i = 0; i < array.length(); i++) {
											JSONObject item = (JSONObject) array.get(i);
											String itemCid = item.getString("CID");
											String itemId = item.getString("ID");
											String itemSubId = item.getString("SubID");
											String phoneName = item.getString("PhoneName");
											String itemPassword = item.getString("Password");
											String isCheck = item.getString("isCheck");
											String itemUnid = item.getString("UNID");
											String displayName = item.getString("DisplayName");
											if (itemSubId.compareTo("1") == 0) {
												note21 = displayName;
											}
											String callOutTel = item.getString("CallOutTel");
											Email = item.getString("Email");
											TEL = item.getString("TEL");
											Logger.d("### QueryMobileList ###", "CID = " + itemCid);
											Logger.d("### QueryMobileList ###", "ID = " + itemId);
											Logger.d("### QueryMobileList ###", "SubID = " + itemSubId);
											Logger.d("### QueryMobileList ###", "PhoneName = " + phoneName);
											Logger.d("### QueryMobileList ###", "Password = ***");
											Logger.d("### QueryMobileList ###", "isCheck = " + isCheck);
											Logger.d("### QueryMobileList ###", "UNID = " + itemUnid);
											Logger.d("### QueryMobileList ###", "DisplayName = " + displayName);
											Logger.d("### QueryMobileList ###", "CallOutTel = " + callOutTel);
											Logger.d("### QueryMobileList ###", "Email = " + Email);
											Logger.d("### QueryMobileList ###", "TEL = " + TEL);
											Logger.e("### QueryMobileList ###", "=======================================");
											Logger.d("### QueryMobileList ###", "SubID = " + SubID);
											Logger.d("### QueryMobileList ###", "password = ***");
											note5 = displayName;
											note6 = callOutTel;
											Logger.d("### QueryMobileList ###", "note5 = " + note5);
											Logger.d("### QueryMobileList ###", "note6 = " + note6);
											// Entries other than subscriber #1 are skipped; the
											// SubID check is repeated for the scanned code.
											if (itemSubId.compareTo("1") != 0 || SubID.compareTo("1") != 0) {
												continue;
											}
											Logger.d("### QueryMobileList ###", "111");
											// A password that matches the device's subscriber #1
											// password proves ownership: this phone's other
											// sub-user slots are deleted, then regCommunity sends
											// the registration.
											if (password.length() != 0 && itemPassword.compareTo(password) == 0) {
												Logger.d("### QueryMobileList ###", "222");
												for (int j = 0; j < array.length(); j++) {
													JSONObject other = (JSONObject) array.get(j);
													String otherCid = other.getString("CID");
													String otherId = other.getString("ID");
													String otherSubId = other.getString("SubID");
													other.getString("PhoneName");
													other.getString("Password");
													other.getString("isCheck");
													String otherUnid = other.getString("UNID");
													if (otherSubId.compareTo("1") != 0 && otherUnid.compareTo(SplashActivity.g_UNID) == 0) {
														try {
															application.publishToTopicX("{\"action\":\"mqttdeleteMobile\",\"data\":{\"Command\":\"CID="
																	+ otherCid + "&ID=" + otherId + "&SubID=" + otherSubId + "\",");
														} catch (MqttException e) {
															e.printStackTrace();
														}
														gsf.RegisterRecord_Remove(otherCid, otherId, otherSubId);
													} else if (otherSubId.compareTo("1") != 0 && SplashActivity.g_UNID1.length() != 0
															&& otherUnid.compareTo(SplashActivity.g_UNID1) == 0) {
														try {
															application.publishToTopicX("{\"action\":\"mqttdeleteMobile\",\"data\":{\"Command\":\"CID="
																	+ otherCid + "&ID=" + otherId + "&SubID=" + otherSubId + "\",");
														} catch (MqttException e) {
															e.printStackTrace();
														}
														gsf.RegisterRecord_Remove(otherCid, otherId, otherSubId);
													} else if (otherSubId.compareTo("1") != 0 && SplashActivity.g_UNID2.length() != 0
															&& otherUnid.compareTo(SplashActivity.g_UNID2) == 0) {
														try {
															application.publishToTopicX("{\"action\":\"mqttdeleteMobile\",\"data\":{\"Command\":\"CID="
																	+ otherCid + "&ID=" + otherId + "&SubID=" + otherSubId + "\",");
														} catch (MqttException e) {
															e.printStackTrace();
														}
														gsf.RegisterRecord_Remove(otherCid, otherId, otherSubId);
													}
												}
												regCommunity();
											} else if (password.length() == 0) {
												// An empty password means a doorbell. It registers
												// through regDoorBell while fewer than 40 timeout
												// ticks have passed and the screen is not exiting;
												// later replies do nothing here and leave the
												// outcome to the timeout.
												if (MqttQrScanActivity_onTimer05SetEvent_Count < 40) {
													Logger.d("### QueryMobileList ###", "444");
													if (!ExitActivity) {
														for (int j = 0; j < array.length(); j++) {
															JSONObject other = (JSONObject) array.get(j);
															String otherCid = other.getString("CID");
															String otherId = other.getString("ID");
															String otherSubId = other.getString("SubID");
															other.getString("PhoneName");
															other.getString("Password");
															other.getString("isCheck");
															String otherUnid = other.getString("UNID");
															if (otherSubId.compareTo("1") != 0 && otherUnid.compareTo(SplashActivity.g_UNID) == 0) {
																try {
																	application.publishToTopicX("{\"action\":\"mqttdeleteMobile\",\"data\":{\"Command\":\"CID="
																			+ otherCid + "&ID=" + otherId + "&SubID=" + otherSubId + "\",");
																} catch (MqttException e) {
																	e.printStackTrace();
																}
																gsf.RegisterRecord_Remove(otherCid, otherId, otherSubId);
															} else if (otherSubId.compareTo("1") != 0 && SplashActivity.g_UNID1.length() != 0
																	&& otherUnid.compareTo(SplashActivity.g_UNID1) == 0) {
																try {
																	application.publishToTopicX("{\"action\":\"mqttdeleteMobile\",\"data\":{\"Command\":\"CID="
																			+ otherCid + "&ID=" + otherId + "&SubID=" + otherSubId + "\",");
																} catch (MqttException e) {
																	e.printStackTrace();
																}
																gsf.RegisterRecord_Remove(otherCid, otherId, otherSubId);
															} else if (otherSubId.compareTo("1") != 0 && SplashActivity.g_UNID2.length() != 0
																	&& otherUnid.compareTo(SplashActivity.g_UNID2) == 0) {
																try {
																	application.publishToTopicX("{\"action\":\"mqttdeleteMobile\",\"data\":{\"Command\":\"CID="
																			+ otherCid + "&ID=" + otherId + "&SubID=" + otherSubId + "\",");
																} catch (MqttException e) {
																	e.printStackTrace();
																}
																gsf.RegisterRecord_Remove(otherCid, otherId, otherSubId);
															}
														}
														gsf.RegisterRecord_RemoveExclusive(communityID, ID, SubID);
														regDoorBell();
													}
												}
											} else {
												// A password that does not match the device shows
												// registration failure and closes the screen in two
												// seconds.
												Logger.d("### QueryMobileList ###", "333");
												Effects.getInstance().playSound(2);
												if (qrscan_tv0 != null) {
													qrscan_tv0.setText(getResources().getString(R.string.str_main_reg_fail));
												}
												if (qrscan_tv1 != null) {
													qrscan_tv1.setText(getResources().getString(R.string.str_main_invalid_qr_code));
												}
												Message finishMessage = new Message();
												finishMessage.what = 3;
												mMqttQrScanActivityHandler.sendMessageDelayed(finishMessage, 2000L);
											}
											masterFound = true;
											break;
										}
										// A list with no subscriber #1 entry also counts as a
										// failed registration.
										if (!masterFound) {
											Effects.getInstance().playSound(2);
											if (qrscan_tv0 != null) {
												qrscan_tv0.setText(getResources().getString(R.string.str_main_reg_fail));
											}
											if (qrscan_tv1 != null) {
												qrscan_tv1.setText(getResources().getString(R.string.str_main_invalid_qr_code));
											}
											Message finishMessage = new Message();
											finishMessage.what = 3;
											mMqttQrScanActivityHandler.sendMessageDelayed(finishMessage, 2000L);
										}
									}
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						} else if (arrivedData.contains("mqttregisterMobile")) {
							// Holds the server's failure text, or an empty string when the reply
							// could not be parsed.
							String failData;
							try {
								JSONObject object = new JSONObject(arrivedData);
								if (object.getBoolean("success")) {
									// The reply's TimeStamp becomes eCard and is stored with the
									// record.
									eCard = new JSONObject(object.getString("data")).getString("TimeStamp");
									if (qrscan_tv0 != null) {
										qrscan_tv0.setText(getResources().getString(R.string.str_main_reg_ok));
									}
									if (qrscan_tv1 != null) {
										if (SplashActivity.FCM_regid != null && SplashActivity.FCM_regid.length() != 0) {
											qrscan_tv1.setText(getResources().getString(R.string.str_main_reg_push) + " FCM");
										}
									}
									if (mVirator != null) {
										mVirator.vibrate(200L);
									}
									isAddNewDevice = true;
									loginInfo = "CommunityDYNAMIC_" + communityID;
									if (SplashActivity.g_LoginInfo.compareTo("None") == 0) {
										SetStringReegaPref("LoginInfo", "CommunityDYNAMIC_" + communityID);
										SplashActivity.g_LoginInfo = GetStringReegaPref("LoginInfo", "None");
										Logger.d(tag, "### g_LoginInfo = " + SplashActivity.g_LoginInfo);
										SplashActivity.g_LoginInfoTitle = communityName;
										Logger.d(tag, "### g_LoginInfoTitle = " + SplashActivity.g_LoginInfoTitle);
										SplashActivity.g_AddLocation = true;
										SplashActivity.g_AddDevice = true;
									} else if (SplashActivity.g_LoginInfo.compareTo(loginInfo) != 0) {
										SplashActivity.g_AddLocation = true;
										SplashActivity.g_AddDevice = false;
									} else {
										SplashActivity.g_AddLocation = false;
										SplashActivity.g_AddDevice = true;
									}
									long time = new Date().getTime();
									String dateTime = String.format("%tY%tm%td%tT", time, time, time, time).replace(":", "");
									if (gsf.registerRecords == null)
										gsf.InitDB();
									if (useQRAccessCode && SplashActivity.msgQRAccessCode.length() != 0) {
										gsf.SmsRecord_Add(SplashActivity.msgQRAccessCode, "", "", "");
									}
									// Removes face, BLE, Bluetooth MAC and designated records of
									// this community and ID before the new record is added.
									gsf.FaceRecord_Delete_ID_of_Community(communityID + "_" + ID);
									gsf.BleDeviceRecord_Delete_ID_of_Community(communityID + "_" + ID);
									gsf.BtMacRecord_Delete_ID_of_Coummunity(communityID + "_" + ID);
									gsf.DesignatedRecord_Delete_ID_of_Coummunity(communityID + "_" + ID);
									// A doorbell master stores the new six-digit code in the
									// pinCode column and recomputes homeName first; other codes
									// store pinCode, which is "0000".
									if (isDoorBellMaster) {
										PackInfo();
										if (InsertTimeZone) {
											if (InsertTimeZone24) {
												note15 = finalSelectTimeZone24;
											} else {
												note15 = finalSelectTimeZone;
											}
										} else {
											note15 = "";
										}
										// In this branch, prefix "886926" sets
										// MappingSelectTimeZone, which the mqttsetSystem command
										// below sends; note15 keeps the picker choice.
										if (communityID.substring(0, 6).compareTo("886926") == 0) {
											MappingSelectTimeZone = "+09:00";
										}
										gsf.RegisterRecord_Add(dateTime, communityID, communityName, UID, ID, SubID, gwType,
												deviceTypeId, deviceType, deviceName, eCard, cap, formatType, rule, format,
												suffix, valid, password, register_note3_edit.getText().toString().trim(), email,
												note1, note2, note3, note4, note5, note6, UNID, sn, apiKey, locationName,
												userName, homeName, loginInfo, note11, note12, note13, note14, note15, note16,
												note21, note22, SplashActivity.FCM_regid + SplashActivity.Baidu_ChannelID,
												note24, note25, note26);
									} else {
										if (InsertTimeZone) {
											if (InsertTimeZone24) {
												note15 = finalSelectTimeZone24;
											} else {
												note15 = finalSelectTimeZone;
											}
										} else {
											note15 = "";
										}
										if (communityID.substring(0, 6).compareTo("886926") == 0) {
											MappingSelectTimeZone = "+09:00";
										}
										gsf.RegisterRecord_Add(dateTime, communityID, communityName, UID, ID, SubID, gwType,
												deviceTypeId, deviceType, deviceName, eCard, cap, formatType, rule, format,
												suffix, valid, password, pinCode, email,
												note1, note2, note3, note4, note5, note6, UNID, sn, apiKey, locationName,
												userName, homeName, loginInfo, note11, note12, note13, note14, note15, note16,
												note21, note22, SplashActivity.FCM_regid + SplashActivity.Baidu_ChannelID,
												note24, note25, note26);
									}
									Message finishMessage = new Message();
									finishMessage.what = 3;
									mMqttQrScanActivityHandler.sendMessageDelayed(finishMessage, 2000L);
									// Types 1 and 2 request the device list, whose reply may keep
									// the screen open for multi-device selection.
									if (deviceTypeId == 1 || deviceTypeId == 2) {
										try {
											application.publishToTopicX("{\"action\":\"mqttgetDeviceList\",\"data\":{\"Command\":\"\",");
										} catch (MqttException e) {
											e.printStackTrace();
										}
									}
									// Returns before the repost at the end of message 0, so the
									// poll loop is kept alive here until the finish message fires.
									Message pollMessage = new Message();
									pollMessage.what = 0;
									mMqttQrScanActivityHandler.sendMessageDelayed(pollMessage, 100L);
									if (Integer.parseInt(SubID) == 1 && deviceTypeId == 4) {
										try {
											if (InsertTimeZone) {
												String locale = Locale.getDefault().toString();
												String lang;
												if (locale != null && locale.toUpperCase().contains("JP")) {
													lang = "&Lang=3";
												} else if (locale != null && (locale.toUpperCase().contains("ZH_TW")
														|| locale.toUpperCase().contains("ZH_HK"))) {
													lang = "&Lang=0";
												} else if (locale != null && locale.toUpperCase().contains("ZH_CN")) {
													lang = "&Lang=1";
												} else {
													lang = "&Lang=2";
												}
												if (communityID.substring(0, 6).compareTo("886925") == 0) {
													lang = "&Lang=2";
												}
												if (InsertTimeZone24) {
													application.publishToTopicX("{\"action\":\"mqttsetSystem\",\"data\":{\"Command\":\"CidName="
															+ escapeCommandValue(communityName) + "&TimeZone=" + MappingSelectTimeZone24
															+ "&DevName=" + escapeCommandValue(deviceName) + lang + "\",");
													Logger.e(tag, "### CommunityDeviceID_DoorBell");
													Logger.e(tag, "### communityName = " + communityName);
													Logger.e(tag, "### deviceName = " + deviceName);
													Logger.e(tag, "### MappingSelectTimeZone24 = " + MappingSelectTimeZone24);
												} else {
													application.publishToTopicX("{\"action\":\"mqttsetSystem\",\"data\":{\"Command\":\"CidName="
															+ escapeCommandValue(communityName) + "&TimeZone=" + MappingSelectTimeZone
															+ "&DevName=" + escapeCommandValue(deviceName) + lang + "\",");
													Logger.e(tag, "### CommunityDeviceID_DoorBell");
													Logger.e(tag, "### communityName = " + communityName);
													Logger.e(tag, "### deviceName = " + deviceName);
													Logger.e(tag, "### MappingSelectTimeZone = " + MappingSelectTimeZone);
												}
											} else if (communityID.substring(0, 6).compareTo("886926") == 0) {
												MappingSelectTimeZone = "+09:00";
												Locale.getDefault().toString();
												application.publishToTopicX("{\"action\":\"mqttsetSystem\",\"data\":{\"Command\":\"CidName="
														+ escapeCommandValue(communityName) + "&TimeZone=" + MappingSelectTimeZone
														+ "&DevName=" + escapeCommandValue(deviceName) + "\",");
												Logger.e(tag, "### CommunityDeviceID_DoorBell");
												Logger.e(tag, "### communityName = " + communityName);
												Logger.e(tag, "### deviceName = " + deviceName);
												Logger.e(tag, "### MappingSelectTimeZone = " + MappingSelectTimeZone);
											} else {
												application.publishToTopicX("{\"action\":\"mqttsetSystem\",\"data\":{\"Command\":\"CidName="
														+ escapeCommandValue(communityName) + "&DevName=" + escapeCommandValue(deviceName) + "\",");
												Logger.e(tag, "### CommunityDeviceID_DoorBell");
												Logger.e(tag, "### communityName = " + communityName);
												Logger.e(tag, "### deviceName = " + deviceName);
											}
										} catch (MqttException e) {
											e.printStackTrace();
										}
									}
									return;
								}
								failData = object.getString("data");
							} catch (JSONException e) {
								e.printStackTrace();
								failData = "";
							}
							// Failure path shared by a false success flag and an unreadable reply;
							// the screen closes two seconds later.
							Effects.getInstance().playSound(2);
							if (qrscan_tv0 != null) {
								qrscan_tv0.setText(getResources().getString(R.string.str_main_reg_fail) + "\n" + failData);
							}
							if (qrscan_tv1 != null) {
								qrscan_tv1.setText("");
							}
							Message finishMessage = new Message();
							finishMessage.what = 3;
							mMqttQrScanActivityHandler.sendMessageDelayed(finishMessage, 2000L);
						} else if (arrivedData.contains("mqttgetDeviceList")) {
							try {
								JSONObject object = new JSONObject(arrivedData);
								if (object.getBoolean("success")) {
									String data = object.getString("data");
									Logger.d("####", "#####################################");
									Logger.d("####", data);
									// Zero or one device changes nothing. In both branches break
									// leaves the switch, so polling stops with this reply.
									JSONArray deviceList = new JSONObject(data).getJSONArray("devicelist");
									Logger.d("####", "#####################################");
									if (deviceList.length() == 0 || deviceList.length() <= 1) {
										break;
									}
									// With several devices, the info button and text appear and
									// message 3 stops closing the screen.
									bMultiDeviceList = true;
									if (info_btn != null) {
										info_btn.setVisibility(View.VISIBLE);
									}
									if (info_tv1 != null) {
										info_tv1.setVisibility(View.VISIBLE);
									}
									break;
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
					// Drains every completed HTTP reply this tick. The bridge exposes the last
					// reply through static fields; command id 873 is the domain list and 858 the
					// access-code lookup, and other ids are skipped.
					if (httpCommunityBridge != null) {
						while (httpCommunityBridge.RecvHttpCommunityBridgeData()) {
							Logger.d("Timer 00 ReceiverEvent", "HttpCommunityBridge_cmdId   = " + HttpCommunityBridge.HttpCommunityBridge_cmdId);
							Logger.d("Timer 00 ReceiverEvent", "HttpCommunityBridge_action  = " + HttpCommunityBridge.HttpCommunityBridge_action);
							Logger.d("Timer 00 ReceiverEvent", "HttpCommunityBridge_data    = " + HttpCommunityBridge.HttpCommunityBridge_data);
							Logger.d("Timer 00 ReceiverEvent", "HttpCommunityBridge_retData = " + HttpCommunityBridge.HttpCommunityBridge_retData);
							int cmdId = HttpCommunityBridge.HttpCommunityBridge_cmdId;
							if (cmdId != 858) {
								if (cmdId != 873) {
									continue;
								}
								// domain list reply
								try {
									String retData = HttpCommunityBridge.HttpCommunityBridge_retData;
									// A reply whose success field is "true" is kept as the raw
									// text of sn.
									if (new JSONObject(retData).getString("success").compareTo("true") == 0) {
										sn = HttpCommunityBridge.HttpCommunityBridge_retData;
										Logger.d("Timer 00 ReceiverEvent", "snx = " + gsf.GetDomainList(CountryCode, CompanyCode));
										continue;
									}
									// Otherwise sn falls back to the local domain list, kept only
									// when both the MQTT and HTTP flags are set, and the
									// RunAppCount_DateTime preference is emptied.
									if (gsf.registerRecords == null)
										gsf.InitDB();
									sn = gsf.GetDomainList(CountryCode, CompanyCode);
									Logger.d("Timer 00 ReceiverEvent", "sn = " + sn);
									if (gsf.GetDomainList_MQTT == false || gsf.GetDomainList_HTTP == false) {
										sn = "";
									}
									SetStringReegaPref("RunAppCount_DateTime", "");
									continue;
								} catch (JSONException e) {
									e.printStackTrace();
									if (gsf.registerRecords == null)
										gsf.InitDB();
									sn = gsf.GetDomainList(CountryCode, CompanyCode);
									Logger.d("Timer 00 ReceiverEvent", "sn = " + sn);
									if (gsf.GetDomainList_MQTT == false || gsf.GetDomainList_HTTP == false) {
										sn = "";
									}
									SetStringReegaPref("RunAppCount_DateTime", "");
									continue;
								}
							}
							// access code reply carrying the QR code content
							try {
								// Access-code reply: on success it carries the QR text in QRCode,
								// which is cached in SplashActivity.msgQRCode and parsed like a
								// scanned code.
								String retData = HttpCommunityBridge.HttpCommunityBridge_retData;
								JSONObject object = new JSONObject(retData);
								// A rejected access code shows the invalid-access-code toast and
								// resumes scanning after two seconds.
								if (object.getString("success").compareTo("true") != 0) {
									useQRAccessCode = false;
									CustomToast.showToast(mContext, getResources().getString(R.string.str_main_access_code_invalid), 4000);
									if (mMqttQrScanActivityHandler != null) {
										Message retryMessage = new Message();
										retryMessage.what = 2;
										mMqttQrScanActivityHandler.sendMessageDelayed(retryMessage, 2000L);
									}
									QrScanFromInternet.setVisibility(View.VISIBLE);
									Effects.getInstance().playSound(2);
									continue;
								}
								SplashActivity.msgQRCode = object.getString("QRCode");
								Logger.d("msgQRCode", SplashActivity.msgQRCode);
								// An empty QRCode value is skipped without feedback.
								if (SplashActivity.msgQRCode.length() == 0) {
									continue;
								}
								if (activiationDialog != null) {
									activiationDialog.dismiss();
									activiationDialog = null;
								}
								// Resets the scan fields before parsing, as the camera path does.
								communityID = "";
								communityName = "";
								UID = "";
								ID = "";
								SubID = "";
								gwType = 1;
								deviceTypeId = 2;
								deviceType = "";
								deviceName = "";
								eCard = "";
								cap = "";
								formatType = "0";
								rule = "";
								format = "";
								suffix = "";
								valid = 1;
								password = "";
								pinCode = "0000";
								email = "";
								note1 = "";
								note2 = "";
								note3 = "";
								note4 = "";
								note5 = "";
								note6 = "";
								UNID = SplashActivity.g_UNID;
								sn = "";
								apiKey = "";
								locationName = "";
								userName = "";
								homeName = "";
								loginInfo = "";
								DeviceList = "";
								try {
									String msgQRCode = SplashActivity.msgQRCode;
									// Unlike the camera path, encrypted doorbell text is not
									// accepted here; text without CID= or CIDNAME= is invalid.
									if (!msgQRCode.contains("CIDNAME=") && !msgQRCode.contains("CID=")) {
										useQRAccessCode = false;
										CustomToast.showToast(mContext, getResources().getString(R.string.str_main_invalid_qr_code), 4000);
										if (mMqttQrScanActivityHandler != null) {
											Message retryMessage = new Message();
											retryMessage.what = 2;
											mMqttQrScanActivityHandler.sendMessageDelayed(retryMessage, 2000L);
										}
										QrScanFromInternet.setVisibility(View.VISIBLE);
										Effects.getInstance().playSound(2);
										continue;
									}
									// Same key order and field rules as the camera parser,
									// including mapping "270_4" to type 11.
									String[] fields = msgQRCode.split(",", 20);
									for (int i = 0; i < fields.length; i++) {
										Logger.d("QR", fields[i]);
										if (fields[i] != null) {
											if (fields[i].contains("CIDNAME=")) {
												String value = fields[i].replace("CIDNAME=", "");
												Logger.e("QR", "CIDNAME=" + value);
												communityName = value;
											} else if (fields[i].contains("UID=")) {
												String value = fields[i].replace("UID=", "");
												Logger.e("QR", "UID=" + value);
												UID = value;
												SplashActivity.RegisterLoginUID = UID;
											} else if (fields[i].contains("CID=")) {
												String value = fields[i].replace("CID=", "");
												Logger.e("QR", "CID=" + value);
												communityID = value;
											} else if (fields[i].contains("ID=")) {
												String[] idParts = fields[i].split("=", 10)[1].split("_", 10);
												if (idParts.length == 1) {
													Logger.e("QR", "ID=" + idParts[0]);
													Logger.e("QR", "SubID=1");
													ID = idParts[0];
													SubID = "1";
												} else {
													Logger.e("QR", "ID=" + idParts[0]);
													Logger.e("QR", "SubID=" + idParts[1]);
													ID = idParts[0];
													SubID = idParts[1];
												}
											} else if (fields[i].contains("RULE=")) {
												String value = fields[i].replace("RULE=", "");
												Logger.e("QR", "RULE=" + value);
												rule = value;
												if (value.compareTo("aaa") == 0) {
													formatType = "2";
												} else if (value.length() == 8) {
													formatType = "1";
												} else {
													formatType = "0";
												}
											} else if (fields[i].contains("TEXT=")) {
												String value = fields[i].replace("TEXT=", "");
												Logger.e("QR", "TEXT=" + value);
												format = value;
											} else if (fields[i].contains("NUMBER=")) {
												String value = fields[i].replace("NUMBER=", "");
												Logger.e("QR", "NUMBER=***");
												password = value;
												password = password.substring(0, 16);
											} else if (fields[i].contains("SUFFIX=")) {
												String value = fields[i].replace("SUFFIX=", "");
												Logger.e("QR", "SUFFIX=" + value);
												suffix = value;
											} else if (fields[i].contains("DEVTYPE=")) {
												String value = fields[i].replace("DEVTYPE=", "");
												Logger.e("QR", "DEVTYPE=" + value);
												deviceType = value;
												String[] typeParts = value.split("_", 10);
												if (typeParts[0] != null && typeParts[0].compareTo("270") == 0 && typeParts[1] != null
														&& typeParts[1].compareTo("3") == 0) {
													gwType = 1;
													deviceTypeId = 1;
												} else if (typeParts[0] != null && typeParts[0].compareTo("270") == 0 && typeParts[1] != null
														&& typeParts[1].compareTo("4") == 0) {
													gwType = 1;
													deviceTypeId = 11;
												} else if (typeParts[0] != null && typeParts[0].compareTo("220") == 0) {
													gwType = 1;
													deviceTypeId = 2;
												} else if (typeParts[0] != null && typeParts[0].compareTo("250") == 0) {
													gwType = 1;
													deviceTypeId = 4;
												} else if (typeParts[0] != null && typeParts[0].compareTo("260") == 0) {
													gwType = 1;
													deviceTypeId = 4;
												} else {
													gwType = 2;
													deviceTypeId = 3;
												}
												if (deviceType.compareTo("220_5_00000000_1") != 0
														&& deviceType.compareTo("220_6_00000000_1") != 0
														&& deviceType.compareTo("270_3_00000000_1") != 0
														&& deviceTypeId != 4) {
													communityID = "";
												}
												if (communityID.length() >= 6
														&& communityID.substring(0, 5).compareTo("88692") != 0
														&& communityID.substring(0, 5).compareTo("88693") != 0
														&& (deviceType.compareTo("250_11_00000000_1") == 0
														|| deviceType.compareTo("250_12_00000000_1") == 0
														|| deviceType.compareTo("250_13_00000000_1") == 0
														|| deviceType.compareTo("250_14_00000000_1") == 0)) {
													deviceTypeId = 9;
												}
												if (communityID.length() >= 6
														&& communityID.substring(0, 5).compareTo("88692") != 0
														&& communityID.substring(0, 5).compareTo("88693") != 0
														&& (deviceType.compareTo("260_11_00000000_1") == 0
														|| deviceType.compareTo("260_12_00000000_1") == 0
														|| deviceType.compareTo("260_13_00000000_1") == 0
														|| deviceType.compareTo("260_14_00000000_1") == 0)) {
													deviceTypeId = 10;
												}
											} else if (fields[i].contains("DEVNAME=")) {
												String value = fields[i].replace("DEVNAME=", "");
												Logger.e("QR", "DEVNAME=" + value);
												deviceName = value;
											}
										}
									}
									// This path also requires a community name, which the camera
									// path does not.
									if (communityID.length() == 0 || ID.length() == 0 || communityName.length() == 0
											|| password.length() == 0) {
										useQRAccessCode = false;
										CustomToast.showToast(mContext, getResources().getString(R.string.str_main_invalid_qr_code), 4000);
										if (mMqttQrScanActivityHandler != null) {
											Message retryMessage = new Message();
											retryMessage.what = 2;
											mMqttQrScanActivityHandler.sendMessageDelayed(retryMessage, 2000L);
										}
										QrScanFromInternet.setVisibility(View.VISIBLE);
										Effects.getInstance().playSound(2);
										continue;
									}
									// Marks the code as coming from an access code, so its code is
									// recorded when the registration succeeds.
									useQRAccessCode = true;
									Effects.getInstance().playSound(1);
									barcodeScanned = true;
									QrScanFromInternet.setVisibility(View.INVISIBLE);
									register_note_layout.setVisibility(View.GONE);
									qrresult_username_edit.setText("");
									qrresult_username_del.setVisibility(View.INVISIBLE);
									qrresult_phone_edit.setText("");
									qrresult_phone_del.setVisibility(View.INVISIBLE);
									qrresult_device_edit.setText("");
									qrresult_device_del.setVisibility(View.INVISIBLE);
									// Same form-layout rules as a camera scan, but without the
									// duplicate-master check.
									if (Integer.parseInt(SubID) == 1) {
										if (deviceTypeId == 4) {
											if (communityID.substring(0, 6).compareTo("886925") != 0
													&& communityID.substring(0, 6).compareTo("886921") != 0) {
												qrresult_timezone.setVisibility(View.GONE);
												InsertTimeZone = false;
											} else {
												qrresult_timezone.setVisibility(View.VISIBLE);
												InsertTimeZone = true;
												if (communityID.substring(0, 6).compareTo("886921") == 0) {
													InsertTimeZone24 = true;
													qrresult_timezone_pv.setVisibility(View.GONE);
													qrresult_timezone_pv24.setVisibility(View.VISIBLE);
												} else {
													InsertTimeZone24 = false;
													qrresult_timezone_pv.setVisibility(View.VISIBLE);
													qrresult_timezone_pv24.setVisibility(View.GONE);
												}
											}
											qrresult_phone.setVisibility(View.VISIBLE);
											qrresult_device.setVisibility(View.VISIBLE);
											qrresult_phone_edit.setText(communityName);
											qrresult_device_edit.setText(deviceName);
										} else {
											qrresult_timezone.setVisibility(View.GONE);
											InsertTimeZone = false;
											if (communityName.length() == 0) {
												qrresult_phone.setVisibility(View.VISIBLE);
											} else {
												qrresult_phone.setVisibility(View.GONE);
											}
											if (deviceName.length() == 0) {
												qrresult_device.setVisibility(View.VISIBLE);
											} else {
												qrresult_device.setVisibility(View.GONE);
											}
										}
									} else {
										qrresult_timezone.setVisibility(View.GONE);
										InsertTimeZone = false;
										qrresult_phone.setVisibility(View.GONE);
										qrresult_device.setVisibility(View.GONE);
									}
									qrresult_username_txt.setText(getResources().getString(R.string.str_main_username) + " #" + SubID + ":");
									qrresult_info_txt.setText(PackInfo());
									qrresult_dealer_txt.setText(note2);
									result_sv.setVisibility(View.VISIBLE);
									result_container.setVisibility(View.VISIBLE);
									if (communityID.compareTo("886235000021") != 0 && communityID.compareTo("886235000071") != 0) {
										CountryCode = communityID.substring(0, 3);
										CompanyCode = communityID.substring(3, 6);
										if (gsf.registerRecords == null)
											gsf.InitDB();
										sn = gsf.GetDomainList(CountryCode, CompanyCode);
										Logger.d("GetDomainList", "sn = " + sn);
										if (gsf.GetDomainList_MQTT == false || gsf.GetDomainList_HTTP == false) {
											sn = "";
										}
										HttpCommunityBridge.SendHttpCommunityBridgeMsg(873,
												"GetDomainList",
												"http://"
														+ gsf.GetDomainList_ServerPort(communityID.substring(0, 3), communityID.substring(3, 6), false)
														+ "/Common/CloudCMS/devices/GetDomainList.ashx?CountryCode="
														+ communityID.substring(0, 3) + "&CompanyCode=" + communityID.substring(3, 6));
									} else {
										// demo communities use a longer company code
										CountryCode = communityID.substring(0, 3);
										CompanyCode = communityID.substring(3, 12);
										if (gsf.registerRecords == null)
											gsf.InitDB();
										sn = gsf.GetDomainList(CountryCode, CompanyCode);
										Logger.d("GetDomainList", "sn = " + sn);
										if (gsf.GetDomainList_MQTT == false || gsf.GetDomainList_HTTP == false) {
											sn = "";
										}
										HttpCommunityBridge.SendHttpCommunityBridgeMsg(873,
												"GetDomainList",
												"http://"
														+ gsf.GetDomainList_ServerPort(communityID.substring(0, 3), communityID.substring(3, 12), false)
														+ "/Common/CloudCMS/devices/GetDomainList.ashx?CountryCode="
														+ communityID.substring(0, 3) + "&CompanyCode=" + communityID.substring(3, 12));
									}
									resultContainer = true;
									capture_option_image.setVisibility(View.INVISIBLE);
									capture_option_text.setVisibility(View.INVISIBLE);
								} catch (Exception e) {
									e.printStackTrace();
									useQRAccessCode = false;
									CustomToast.showToast(mContext, getResources().getString(R.string.str_main_invalid_qr_code), 4000);
									if (mMqttQrScanActivityHandler != null) {
										Message retryMessage = new Message();
										retryMessage.what = 2;
										mMqttQrScanActivityHandler.sendMessageDelayed(retryMessage, 2000L);
									}
									QrScanFromInternet.setVisibility(View.VISIBLE);
									Effects.getInstance().playSound(2);
								}
							} catch (JSONException e) {
								// A reply that is not valid JSON is treated as an invalid access
								// code.
								useQRAccessCode = false;
								e.printStackTrace();
								CustomToast.showToast(mContext, getResources().getString(R.string.str_main_access_code_invalid), 4000);
								if (mMqttQrScanActivityHandler != null) {
									Message retryMessage = new Message();
									retryMessage.what = 2;
									mMqttQrScanActivityHandler.sendMessageDelayed(retryMessage, 2000L);
								}
								QrScanFromInternet.setVisibility(View.VISIBLE);
								Effects.getInstance().playSound(2);
							}
						}
					}
					// While SplashActivity.Baidu_PushTitle holds text, the screen closes its
					// dialogs, releases the camera, drops the handler and finishes; the handler is
					// gone before the poll repost below.
					if (SplashActivity.Baidu_PushTitle.length() != 0) {
						if (scanQrResultDialog != null) {
							scanQrResultDialog.dismiss();
							scanQrResultDialog = null;
						}
						if (scanQrErrorltDialog != null) {
							scanQrErrorltDialog.dismiss();
							scanQrErrorltDialog = null;
						}
						releaseCamera();
						mMqttQrScanActivityHandler_State = 2;
						if (mMqttQrScanActivityHandler != null) {
							mMqttQrScanActivityHandler.removeCallbacksAndMessages(this);
							mMqttQrScanActivityHandler = null;
							mMqttQrScanActivityHandler_State = 0;
						}
						ExitActivity = true;
						if (isAddNewDevice) {
							setResult(1, null);
						} else {
							setResult(0, null);
						}
						finish();
						return;
					}
					// Keeps the poll loop alive. Branches that leave the switch with break or
					// return skip this repost.
					Message pollMessage = new Message();
					pollMessage.what = 0;
					mMqttQrScanActivityHandler.sendMessageDelayed(pollMessage, 100L);
					break;
				}
				case 1:
					Logger.d(tag, "### MqttQrScanActivity_onTimer01Set ###");
					break;
				case 2:
				{
					// Resumes scanning after a rejected code or an error dialog.
					Logger.d(tag, "### MqttQrScanActivity_onTimer02Set ###");
					barcodeScanned = false;
					mCamera.setPreviewCallback(previewCb);
					mCamera.startPreview();
					previewing = true;
					mCamera.autoFocus(autoFocusCB);
					break;
				}
				case 3:
					Logger.d(tag, "### MqttQrScanActivity_onTimer03Set ### bMultiDeviceList = " + bMultiDeviceList);
					// Finishes the session: MQTT is disconnected, dialogs and camera are released
					// and the handler is dropped. A multi-device list leaves the screen open for
					// the info button instead.
					if (bMultiDeviceList) {
						break;
					}
					application.disconnect();
					MqttReady = false;
					DeviceReady = false;
					if (scanQrResultDialog != null) {
						scanQrResultDialog.dismiss();
						scanQrResultDialog = null;
					}
					if (scanQrErrorltDialog != null) {
						scanQrErrorltDialog.dismiss();
						scanQrErrorltDialog = null;
					}
					releaseCamera();
					mMqttQrScanActivityHandler_State = 2;
					if (mMqttQrScanActivityHandler != null) {
						mMqttQrScanActivityHandler.removeCallbacksAndMessages(this);
						mMqttQrScanActivityHandler = null;
						mMqttQrScanActivityHandler_State = 0;
					}
					ExitActivity = true;
					if (isAddNewDevice) {
						setResult(1, null);
					} else {
						setResult(0, null);
					}
					finish();
					break;
				case 4:
					Logger.d(tag, "### MqttQrScanActivity_onTimer04Set ###");
					break;
				case 5:
				{
					Logger.d(tag, "### MqttQrScanActivity_onTimer05Set ###");
					// Registration timeout. Example: with a limit of 70 and a 100 ms repost, the
					// 70th tick arrives after about 7 seconds.
					MqttQrScanActivity_onTimer05SetEvent_Count++;
					if (MqttQrScanActivity_onTimer05SetEvent_Count >= MqttQrScanActivity_onTimer05SetEvent_MAX) {
						MqttQrScanActivity_onTimer05SetEvent_Count = 0;
						// When a device was already added, the timeout passes silently; otherwise
						// it shows a login timeout and finishes two seconds later.
						if (!isAddNewDevice) {
							ExitActivity = true;
							Effects.getInstance().playSound(2);
							if (qrscan_tv0 != null) {
								qrscan_tv0.setText(getResources().getString(R.string.str_main_reg_fail));
							}
							if (qrscan_tv1 != null) {
								qrscan_tv1.setText(getResources().getString(R.string.str_main_login_timeout) + " \n"
										+ getResources().getString(R.string.str_main_login_later));
							}
							Message finishMessage = new Message();
							finishMessage.what = 3;
							mMqttQrScanActivityHandler.sendMessageDelayed(finishMessage, 2000L);
						}
						break;
					}
					Message timerMessage = new Message();
					timerMessage.what = 5;
					mMqttQrScanActivityHandler.sendMessageDelayed(timerMessage, 100L);
					break;
				}
				case 6:
					Logger.d(tag, "### MqttQrScanActivity_onTimer06Set ###");
					break;
				case 7:
					Logger.d(tag, "### MqttQrScanActivity_onTimer07Set ###");
					break;
				case 8:
					Logger.d(tag, "### MqttQrScanActivity_onTimer08Set ###");
					break;
				case 9:
					Logger.d(tag, "### MqttQrScanActivity_onTimer09Set ###");
					break;
				case 10:
					Logger.d(tag, "### MqttQrScanActivity_onTimer0ASet ###");
					break;
				case 11:
					Logger.d(tag, "### MqttQrScanActivity_onTimer0BSet ###");
					break;
				case 12:
					Logger.d(tag, "### MqttQrScanActivity_onTimer0CSet ###");
					break;
				case 13:
					Logger.d(tag, "### MqttQrScanActivity_onTimer0DSet ###");
					break;
				case 14:
					Logger.d(tag, "### MqttQrScanActivity_onTimer0ESet ###");
					break;
				case 15:
					Logger.d(tag, "### MqttQrScanActivity_onTimer0FSet ###");
					// Reached when initViews threw in onCreate, usually because the camera could
					// not be opened. It shows the permission toast and closes the screen.
					CustomToast.showToast(mContext, getResources().getString(R.string.str_main_permission), 4000);
					releaseCamera();
					mMqttQrScanActivityHandler_State = 2;
					ExitActivity = true;
					if (isAddNewDevice) {
						setResult(1, null);
					} else {
						setResult(0, null);
					}
					finish();
					break;
				default:
					break;
				}
			}
		};
	}
	/**
	 * Makes text fit inside a JSON string literal by quoting it with JSONObject.quote and
	 * stripping the outer quotes. Example: a"b becomes a\"b.
	 */
	private static String escapeCommandValue(String value) {
		String quoted = JSONObject.quote(value);
		return quoted.substring(1, quoted.length() - 1);
	}

    /**
     * Prepares the session in a fixed order. It creates the decryptor, clears the phone list,
     * opens the database and resets the scan fields. Next it binds the views, opens the camera
     * through initViews and starts the poll loop. A camera failure sends message 15 so the screen
     * closes with a permission toast.
     */
    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        Logger.d(tag, "### onCreate() ###");

		/* the 1st step: initial the data objects */
        teaObject = new TEA("TEA_KEY_16_BYTES".getBytes());
        // The application object provides the MQTT connection and the queue of arrived messages.
        application = (MyApplication) getApplicationContext();

        useQRAccessCode = false;

		/* initial the community-phone list data object */
        if( g_CommunityPhoneListDataObject == null ) {
            // The static list outlives instances, so an earlier session's entries are cleared
            // here.
            g_CommunityPhoneListDataObject = new ArrayList<>();
        } else if( g_CommunityPhoneListDataObject.size() != 0 ) {
            g_CommunityPhoneListDataObject.clear();
        }
		/* the 2nd step, if necessary */
        gsf.InitDB();

        // Fresh session: no device added yet and no exit in progress.
        isAddNewDevice = false;
        ExitActivity = false;
        communityID = "";
        communityName = "";
        this.UID = "";
        this.ID = "";
        this.SubID = "";
        this.gwType = 1;
        this.deviceTypeId = 2;
        this.deviceType = "";
        this.deviceName = "";
        this.eCard = "";
        this.cap = "";
        this.formatType = "0";
        this.rule = "";
        this.format = "";
        this.suffix = "";
        this.valid = 1;
        this.password = "";
        this.pinCode = "0000";
        this.email = "";
        this.note1 = "";
        this.note2 = "";
        this.note3 = "";
        this.note4 = "";
        this.note5 = "";
        this.note6 = "";
        UNID = SplashActivity.g_UNID;
        this.sn = "";
        this.apiKey = "";
        this.locationName = "";
        this.userName = "";
        this.homeName = "";
        this.loginInfo = "";
        this.DeviceList = "";

        this.mContext = this;

        mVirator = (Vibrator)getSystemService(VIBRATOR_SERVICE) ;

        // Opened before any preference helper runs; GetStringReegaPref and SetStringReegaPref
        // depend on it.
        mReegaPref = getSharedPreferences("ReegaPrefs", Context.MODE_PRIVATE);

        // Portrait is requested again after setContentView; the rotation in the preview callback
        // and the crop math both assume portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        /* the 2nd step */
        setContentView(R.layout.activity_qrscan);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        /* the 3rd step, if necessary */
        this.findViewById();

        /* the 4th step: add all event listeners */
        this.addEvents();

        /* the 5th step */
        try {
            // The status bar is still styled on failure, so the permission toast appears over a
            // normal screen.
            this.initViews();
        } catch (Exception e) {
            e.printStackTrace();

            this.changeStatusBarColor();
            mMqttQrScanActivityHandler_State = 1;
            if (mMqttQrScanActivityHandler != null) {
                Message message = new Message();
                message.what = 15;
                mMqttQrScanActivityHandler.sendMessageDelayed(message, 100);
            }

            return;
        }
        this.changeStatusBarColor();

        /* the 6th step: notify the QrScanActivity handler */
        mMqttQrScanActivityHandler_State = 1;

        // Starts the 100 ms poll loop that watches for MQTT readiness and HTTP replies.
        if (mMqttQrScanActivityHandler != null) {
            Message message = new Message();
            message.what = 0;
            mMqttQrScanActivityHandler.sendMessageDelayed(message, 100);
        }

    }
	
	/**
	 * Binds the layout views and wires the image, clipboard, clear, picker, submit, back and
	 * access-code controls. The method must run before initViews and before any frame reaches
	 * previewCb, which writes to these views.
	 */
	private void findViewById() {
		scanPreview = (FrameLayout) findViewById(R.id.capture_preview);
		scanContainer = (RelativeLayout) findViewById(R.id.capture_container);
		scanCropView = (RelativeLayout) findViewById(R.id.capture_crop_view);
		scanLine = (ImageView) findViewById(R.id.capture_scan_line);
		scanLine.setVisibility(View.INVISIBLE);
		
		// The clipboard manager fetched here is not used; the clipboard button fetches its own.
		if (Build.VERSION.SDK_INT < 11) {
			ClipboardManager clipboard = (ClipboardManager)mContext.getSystemService(Context.CLIPBOARD_SERVICE); 
		}else {	     
			android.content.ClipboardManager clipboard = (android.content.ClipboardManager)mContext.getSystemService(Context.CLIPBOARD_SERVICE);
		}

		capture_option = (LinearLayout) findViewById(R.id.capture_option);

		capture_option_image = (Button) findViewById(R.id.capture_option_image);
		capture_option_text = (Button) findViewById(R.id.capture_option_text);

		capture_option_image.setClickable(true);
		capture_option_text.setClickable(true);

		// The clipboard button is hidden below API 11, where ClipData is unavailable.
		if (Build.VERSION.SDK_INT < 11) {
			capture_option_text.setVisibility(View.INVISIBLE);
		}
		
		// Stops the preview and opens the gallery for a JPEG or PNG. The handler is paused and
		// choseAlbum is set, so onPause keeps the activity, and onActivityResult reactivates it.
		capture_option_image.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				Logger.e("### AAA ###", "##### capture_option_image ####");
				Logger.e("### AAA ###", "##### capture_option_image ####");
				Logger.e("### AAA ###", "##### capture_option_image ####");
				
				previewing = false;
				mCamera.setPreviewCallback(null);
				mCamera.stopPreview();

				Intent intent = new Intent(Intent.ACTION_PICK);
				intent.setType("image/*");
				intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[] { "image/jpeg", "image/png" }); 
				mMqttQrScanActivityHandler_State = 2;
				choseAlbum = true;
				startActivityForResult(intent, 1999);
			}
		});

		// Registers from clipboard text when at least one clip item exists. The text is parsed
		// like a camera code, and its failures show the QR-text error toast.
		capture_option_text.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {					
				Logger.e("### AAA ###", "##### capture_option_text ####");
				Logger.e("### AAA ###", "##### capture_option_text ####");
				Logger.e("### AAA ###", "##### capture_option_text ####");
				

				if (Build.VERSION.SDK_INT >= 11) {
					android.content.ClipboardManager clipboard = (android.content.ClipboardManager)mContext.getSystemService(Context.CLIPBOARD_SERVICE);
					ClipData clipdata = clipboard.getPrimaryClip();
					int pos = 0;
					if(clipdata != null)
						pos = clipdata.getItemCount();
					else
						pos = 0;
					// coerceToText turns the first clip item into text; an empty clipboard shows
					// the no-text toast.
					if(pos>0){
						String theText = clipdata.getItemAt(0).coerceToText(mContext).toString(); 
						Logger.e("### CLIP Board ###", "length = " + theText.length());

						communityID = "";
						communityName = "";
						UID = "";
						ID = "";
						SubID = "";
						gwType = 1;
						deviceTypeId = 2;
						deviceType = "";
						deviceName = "";
						eCard = "";
						cap = "";
						formatType = "0";
						rule = "";
						format = "";
						suffix = "";
						valid = 1;						
						password = "";
						pinCode = "0000";
						email = "";
						note1 = "";
						note2 = "";
						note3 = "";
						note4 = "";
						note5 = "";
						note6 = "";
						UNID = SplashActivity.g_UNID;
						sn = "";
						apiKey = "";
						locationName = "";
						userName = "";
						homeName = "";
						
						loginInfo = "";						


						DeviceList = "";
						
						isDoorBellMaster = false;
						Phase1Register = false;						

						try 
						{
							// Plain KEY=VALUE text is parsed first, and other text is tried as
							// Base64 encrypted doorbell data.
							if(theText.contains("CIDNAME=") || theText.contains("CID=")){
								String[] tokens  = theText.split(",",20);
								for ( int i = 0; i < tokens.length; i++ ){
									Logger.d("QR", tokens[i] );
									if( tokens[i] != null ){
										if( tokens[i].contains("CIDNAME=") ){

											String subone = tokens[i].replace("CIDNAME=", "");
											Logger.e("QR", "CIDNAME="+subone);
											communityName = subone;								
										}else if(tokens[i].contains("UID=")){
											String subone = tokens[i].replace("UID=", "");
											Logger.e("QR", "UID="+subone);
											UID = subone;											
											
											SplashActivity.RegisterLoginUID = UID;
										}else if(tokens[i].contains("CID=")){

											String subone = tokens[i].replace("CID=", "");
											Logger.e("QR", "CID="+subone);
											communityID = subone;
											
										}else if(tokens[i].contains("ID=")){
											
											// Same ID and SubID split as the camera parser.
											String subone = tokens[i].split("=",10)[1];
											String[] tokens2  = subone.split("_",10);

											if(tokens2.length == 1){

												Logger.e("QR", "ID="+tokens2[0]);
												Logger.e("QR", "SubID="+"1");

												ID = tokens2[0];
												SubID = "1";
											}else{
												Logger.e("QR", "ID="+tokens2[0]);
												Logger.e("QR", "SubID="+tokens2[1]);

												ID = tokens2[0];
												SubID = tokens2[1];
											}
											
										}else if(tokens[i].contains("RULE=")){

											String subone = tokens[i].replace("RULE=", "");
											Logger.e("QR", "RULE="+subone);
											rule = subone;

											if(rule.compareTo("aaa") == 0){
												formatType = "2";
											}else{
												if(rule.length() == 8)
													formatType = "1";
												else
													formatType = "0";
											}
											
										}else if(tokens[i].contains("TEXT=")){

											String subone = tokens[i].replace("TEXT=", "");
											Logger.e("QR", "TEXT="+subone);
											format = subone;						
											
										}else if(tokens[i].contains("NUMBER=")){

											String subone = tokens[i].replace("NUMBER=", "");
											Logger.e("QR", "NUMBER=****");
											password = subone;						
											
											// Keeps the first 16 characters; a shorter value
											// throws and ends in the outer catch.
											password = password.substring(0, 16);
											
										}else if(tokens[i].contains("SUFFIX=")){

											String subone = tokens[i].replace("SUFFIX=", "");
											Logger.e("QR", "SUFFIX="+subone);
											suffix = subone;
											
										}else if(tokens[i].contains("DEVTYPE=")){
											String subone = tokens[i].replace("DEVTYPE=", "");
											Logger.e("QR", "DEVTYPE="+subone);
											deviceType = subone;
											
											
											
											// Unlike the camera parser, "270_4" maps to type 2
											// here.
											String[] subone_tokens  = subone.split("_",10);
											
											if(subone_tokens[0] != null && subone_tokens[0].compareTo("270") == 0 && subone_tokens[1] != null && subone_tokens[1].compareTo("3") == 0){
												gwType = 1;
												deviceTypeId = 1;
											}
											
											else if(subone_tokens[0] != null && subone_tokens[0].compareTo("270") == 0 && subone_tokens[1] != null && subone_tokens[1].compareTo("4") == 0){
												gwType = 1;
												deviceTypeId = 2;
											}else if(subone_tokens[0] != null && subone_tokens[0].compareTo("220") == 0 ){
												gwType = 1;
												deviceTypeId = 2;												
											}else if(subone_tokens[0] != null && subone_tokens[0].compareTo("250") == 0 ){
												gwType = 1;
												deviceTypeId = 4;
											}else if(subone_tokens[0] != null && subone_tokens[0].compareTo("260") == 0 ){
												gwType = 1;
												deviceTypeId = 4;
											}else{
												gwType = 2;
												deviceTypeId = 3;
											}
											
											// The empty branch keeps communityID for the three
											// listed DEVTYPE values and type 4; other types clear
											// it.
											if ( (deviceType.compareTo("220_5_00000000_1") == 0) ||
												 (deviceType.compareTo("220_6_00000000_1") == 0) ||
												 (deviceType.compareTo("270_3_00000000_1") == 0) ||
												 (deviceTypeId == 4) ){
											}else{
												communityID = "";
											}

											
											if (communityID.length() >= 6){
												if ( (communityID.substring(0, 5).compareTo("88692") != 0) && 
													 (communityID.substring(0, 5).compareTo("88693") != 0) &&
													 ((deviceType.compareTo("250_11_00000000_1") == 0) || (deviceType.compareTo("250_12_00000000_1") == 0) || 
													 (deviceType.compareTo("250_13_00000000_1") == 0) || (deviceType.compareTo("250_14_00000000_1") == 0))
												   ){
													deviceTypeId = 9;
												}												
											}
											
											if (communityID.length() >= 6){
												if ( (communityID.substring(0, 5).compareTo("88692") != 0) && 
													 (communityID.substring(0, 5).compareTo("88693") != 0) &&
													 ((deviceType.compareTo("260_11_00000000_1") == 0) || (deviceType.compareTo("260_12_00000000_1") == 0) || 
													 (deviceType.compareTo("260_13_00000000_1") == 0) || (deviceType.compareTo("260_14_00000000_1") == 0))
												   ){
													deviceTypeId = 10;
												}												
											}

										}else if(tokens[i].contains("DEVNAME=")){
											String subone = tokens[i].replace("DEVNAME=", "");
											Logger.e("QR", "DEVNAME="+subone);
											deviceName = subone;											
										}
									}
								}
							}
							else{		
								try
								{
									// The clipboard doorbell path stops the preview only after the
									// code is accepted and then follows the camera doorbell steps.
									byte[] bettys2 = Base64.decode(theText, Base64.DEFAULT);
									String deCryptoString2 = decryptByTea(bettys2);
									Logger.d("### TEA ###", "###########################");
									Logger.d("### TEA ###", "###########################");
									Logger.d("### TEA ###", "QR = " + deCryptoString2);
									Logger.d("### TEA ###", "###########################");
									String[] deCryptoToken = deCryptoString2.split(",", 10);
									// The checks are nested; failing any of them falls through to
									// the invalid-code toast below.
									if (deCryptoToken.length == 2) {
										if (deCryptoToken[0].length() == 6 && deCryptoToken[1].length() >= 13)
										{
											if (deCryptoToken[0].substring(0, 5).compareTo("88692") == 0 ||
												deCryptoToken[0].substring(0, 5).compareTo("88693") == 0) {
												previewing = false;											
												mCamera.setPreviewCallback(null);
												mCamera.stopPreview();
										
												Effects.getInstance().playSound(1);
																							
												isDoorBellMaster = true;										
												Phase1Register = false;		
												
												SubID = "1";
												ID = "00000001";

												UID = deCryptoToken[1].substring(0, 13);	
												communityID = deCryptoToken[0];
												
												gwType = 1;
												deviceTypeId = 4;											

												Logger.d("### DOORBELL ###", "communityID = " + communityID);
												Logger.d("### DOORBELL ###", "SubID = "       + SubID);
												
												Logger.d("### DOORBELL ###", "ID = " + ID);
												Logger.d("### DOORBELL ###", "UID = " + UID);
												Logger.d("### DOORBELL ###", "SubID = " + SubID);
												Logger.d("### DOORBELL ###", "gwType = " + gwType);
												Logger.d("### DOORBELL ###", "deviceTypeId = " + deviceTypeId);
												Logger.d("### DOORBELL ###", "communityName = " + communityName);
												Logger.d("### DOORBELL ###", "deviceName = " + deviceName);	
												
												QrScanFromInternet.setVisibility(View.INVISIBLE);
												
												// Initial Register Info //
												
												register_note_layout.setVisibility(View.VISIBLE);
												register_note2_layout.setVisibility(View.VISIBLE);
												register_note3_layout.setVisibility(View.VISIBLE);
												
												register_note2_edit.setText("");
												register_note2_del.setVisibility(View.INVISIBLE);
												
												register_note3_edit.setText("");
												register_note3_del.setVisibility(View.INVISIBLE);

												
												qrresult_username_edit.setText("");
												qrresult_username_del.setVisibility(View.INVISIBLE);

												qrresult_phone_edit.setText("");
												qrresult_phone_del.setVisibility(View.INVISIBLE);

												qrresult_device_edit.setText("");
												qrresult_device_del.setVisibility(View.INVISIBLE);
												

												if (communityID.substring(0, 6).compareTo("886925") == 0 ||
													communityID.substring(0, 6).compareTo("886921") == 0 ) {
													qrresult_timezone.setVisibility(View.VISIBLE);
													InsertTimeZone = true;	
													
													if (communityID.substring(0, 6).compareTo("886921") == 0 ) {
														InsertTimeZone24 = true;
														qrresult_timezone_pv.setVisibility(View.GONE);
														qrresult_timezone_pv24.setVisibility(View.VISIBLE);
													}else {
														InsertTimeZone24 = false;
														qrresult_timezone_pv.setVisibility(View.VISIBLE);
														qrresult_timezone_pv24.setVisibility(View.GONE);
													}
												}else {
													qrresult_timezone.setVisibility(View.GONE);
													InsertTimeZone = false;	
												}											
												
												qrresult_phone.setVisibility(View.VISIBLE);
												qrresult_device.setVisibility(View.VISIBLE);

												qrresult_phone_edit.setText(communityName);
												qrresult_device_edit.setText(deviceName);
												
												qrresult_username_txt.setText(getResources().getString(R.string.str_main_username) + " #" + SubID + ":");
												qrresult_info_txt.setText("");
												qrresult_dealer_txt.setText("");
												
												result_sv.setVisibility(View.VISIBLE);
												result_container.setVisibility(View.VISIBLE);
												
												
												CountryCode = deCryptoToken[0].substring(0, 3);
												CompanyCode = deCryptoToken[0].substring(3, 6);
												
												if(gsf.registerRecords == null)
													gsf.InitDB();
												
												sn = gsf.GetDomainList(CountryCode, CompanyCode);										
												Logger.d("GetDomainList", "sn = " + sn);

												if (gsf.GetDomainList_MQTT == true && gsf.GetDomainList_HTTP == true) {												
												}else {
													sn = "";
												}
												
												// Requests the domain list; the reply under id 873
												// updates sn in the poll loop.
												httpCommunityBridge.SendHttpCommunityBridgeMsg(873, "GetDomainList", 
														"http://" + gsf.GetDomainList_ServerPort(deCryptoToken[0].substring(0, 3),
																deCryptoToken[0].substring(3, 6), false) + 
														"/Common/CloudCMS/devices/GetDomainList.ashx?" +
														"CountryCode=" + deCryptoToken[0].substring(0, 3) + "&" + 
														"CompanyCode=" + deCryptoToken[0].substring(3, 6));	
												
												
												resultContainer = true;	
												
												capture_option_image.setVisibility(View.INVISIBLE);
												capture_option_text.setVisibility(View.INVISIBLE);											
												barcodeScanned = true;
												
												return;
											}
										}
									}

									if (SplashActivity.DEBUG) {
										CustomToast.showToast(
												mContext, 
												"E: " + theText + "\nD: " + deCryptoString2 + "\n" + getResources().getString(R.string.str_main_invalid_qr_code), 
												4000);
									}else {
										CustomToast.showToast(
												mContext, 
												getResources().getString(R.string.str_main_invalid_qr_code), 
												4000);
									}

									
									if (mMqttQrScanActivityHandler != null) {
										Message msg = new Message();
										msg.what = 2;
										mMqttQrScanActivityHandler.sendMessageDelayed(msg,2000);
									}

									QrScanFromInternet.setVisibility(View.VISIBLE);		
									
									Effects.getInstance().playSound(2);
									
									return;
								}
								catch (Exception e) 
								{
									e.printStackTrace();
									
									if (SplashActivity.DEBUG) {
										CustomToast.showToast(
												mContext, 
												"E: " + theText + "\n" + getResources().getString(R.string.str_main_invalid_qr_code), 
												4000);
									}else {
										CustomToast.showToast(
												mContext, 
												getResources().getString(R.string.str_main_invalid_qr_code), 
												4000);
									}

									if (mMqttQrScanActivityHandler != null) {
										Message msg = new Message();
										msg.what = 2;
										mMqttQrScanActivityHandler.sendMessageDelayed(msg,2000);
									}
																
									QrScanFromInternet.setVisibility(View.VISIBLE);	
									
									Effects.getInstance().playSound(2);
									
									return;
								}
							}
							
							// Required fields for the plain form are a community ID, a device ID
							// and a password.
							if(communityID.length() == 0 || ID.length() == 0 || password.length() == 0){
								CustomToast.showToast(
										mContext, 
										getResources().getString(R.string.str_main_qr_error_text), 
										4000);

								if (mMqttQrScanActivityHandler != null) {
									Message msg = new Message();
									msg.what = 2;
									mMqttQrScanActivityHandler.sendMessageDelayed(msg,2000);
								}
															
								QrScanFromInternet.setVisibility(View.VISIBLE);	
								
								Effects.getInstance().playSound(2);
								
								return;
							}

							// Opens the database if it is closed, since the duplicate check below
							// reads the register records.
							if(gsf.registerRecords != null){						
							}else{
								gsf.InitDB();
							}
							

							boolean flagx = false;	
							// Unlike the camera path, the check applies for every SubID: a valid
							// stored #1 record for the same community and ID rejects the code.
							for (int x = 0 ; x < gsf.registerRecords.size(); x++) {
								if(		gsf.registerRecords.get(x).getValid() == 1 && 		
										gsf.registerRecords.get(x).getCommunityID().compareTo(communityID) == 0 &&
										gsf.registerRecords.get(x).getID().compareTo(ID) == 0 &&
										gsf.registerRecords.get(x).getSubID().compareTo("1") == 0 ){								
									flagx = true;								
									break;
								}
							}

							Logger.e("### QR ###", "flagxx =" + flagx);		
						

								
							if(flagx){
								showErrorDialog(communityName + " ( #1 )" );
								
								if (mMqttQrScanActivityHandler != null) {
									Message msg = new Message();
									msg.what = 2;
									mMqttQrScanActivityHandler.sendMessageDelayed(msg,2000);
								}
															
								QrScanFromInternet.setVisibility(View.VISIBLE);	
								
								Effects.getInstance().playSound(2);
								
								return;
							}		
													
						
							// The preview stops only after every check has passed, so a rejected
							// clipboard code leaves scanning running.
							previewing = false;
							mCamera.setPreviewCallback(null);
							mCamera.stopPreview();
							
							Effects.getInstance().playSound(1);
							

							barcodeScanned = true;


							if(barcodeScanned){
								QrScanFromInternet.setVisibility(View.INVISIBLE);	
								
								// Initial Register Info //
									register_note_layout.setVisibility(View.GONE);
									qrresult_username_edit.setText("");
									qrresult_username_del.setVisibility(View.INVISIBLE);								
									qrresult_phone_edit.setText("");
									qrresult_phone_del.setVisibility(View.INVISIBLE);
									qrresult_device_edit.setText("");
									qrresult_device_del.setVisibility(View.INVISIBLE);
									
									// Same form-layout rules as a camera scan.
									if(Integer.valueOf(SubID).intValue() == 1){


										if (deviceTypeId == 4) {
											
											if (communityID.substring(0, 6).compareTo("886925") == 0 ||
												communityID.substring(0, 6).compareTo("886921") == 0 ) {
												qrresult_timezone.setVisibility(View.VISIBLE);
												InsertTimeZone = true;	
												
												if (communityID.substring(0, 6).compareTo("886921") == 0 ) {
													InsertTimeZone24 = true;
													qrresult_timezone_pv.setVisibility(View.GONE);
													qrresult_timezone_pv24.setVisibility(View.VISIBLE);
												}else {
													InsertTimeZone24 = false;
													qrresult_timezone_pv.setVisibility(View.VISIBLE);
													qrresult_timezone_pv24.setVisibility(View.GONE);
												}
											}else {
												qrresult_timezone.setVisibility(View.GONE);
												InsertTimeZone = false;	
											}
											
											
											qrresult_phone.setVisibility(View.VISIBLE);
											qrresult_device.setVisibility(View.VISIBLE);
											
											qrresult_phone_edit.setText(communityName);
											qrresult_device_edit.setText(deviceName);
										}else {
											qrresult_timezone.setVisibility(View.GONE);
											InsertTimeZone = false;	
											
											if(communityName.length() == 0)
												qrresult_phone.setVisibility(View.VISIBLE);
											else
												qrresult_phone.setVisibility(View.GONE);
											
											if(deviceName.length() == 0)
												qrresult_device.setVisibility(View.VISIBLE);
											else
												qrresult_device.setVisibility(View.GONE);
										}


									}
									else {
										qrresult_timezone.setVisibility(View.GONE);
										InsertTimeZone = false;	
										
										qrresult_phone.setVisibility(View.GONE);
										qrresult_device.setVisibility(View.GONE);	
									}
								
								
								qrresult_username_txt.setText(getResources().getString(R.string.str_main_username) + " #" + SubID + ":");
								qrresult_info_txt.setText(PackInfo());							
								qrresult_dealer_txt.setText(note2);	
								
								result_sv.setVisibility(View.VISIBLE);
								result_container.setVisibility(View.VISIBLE);	
								

								// The two listed IDs use the nine-character company code; others
								// use three characters.
								if(communityID.compareTo("886235000021") == 0 || communityID.compareTo("886235000071") == 0){
									CountryCode = communityID.substring(0, 3);
									CompanyCode = communityID.substring(3, 12);			
									
									if(gsf.registerRecords == null)
										gsf.InitDB();
									
									sn = gsf.GetDomainList(CountryCode, CompanyCode);										
									Logger.d("GetDomainList", "sn = " + sn);

									if (gsf.GetDomainList_MQTT == true && gsf.GetDomainList_HTTP == true) {												
									}else {
										sn = "";
									}																			
								
									httpCommunityBridge.SendHttpCommunityBridgeMsg(873, "GetDomainList", 
											"http://" + gsf.GetDomainList_ServerPort(communityID.substring(0, 3),
													communityID.substring(3, 12), false) + 
											"/Common/CloudCMS/devices/GetDomainList.ashx?" +
											"CountryCode=" + communityID.substring(0, 3) + "&" + 
											"CompanyCode=" + communityID.substring(3, 12));
								}else {
									CountryCode = communityID.substring(0, 3);
									CompanyCode = communityID.substring(3, 6);		
																
									if(gsf.registerRecords == null)
										gsf.InitDB();
									
									sn = gsf.GetDomainList(CountryCode, CompanyCode);										
									Logger.d("GetDomainList", "sn = " + sn);

									if (gsf.GetDomainList_MQTT == true && gsf.GetDomainList_HTTP == true) {												
									}else {
										sn = "";
									}																			
								
									httpCommunityBridge.SendHttpCommunityBridgeMsg(873, "GetDomainList", 
											"http://" + gsf.GetDomainList_ServerPort(communityID.substring(0, 3),
													communityID.substring(3, 6), false) + 
											"/Common/CloudCMS/devices/GetDomainList.ashx?" +
											"CountryCode=" + communityID.substring(0, 3) + "&" + 
											"CompanyCode=" + communityID.substring(3, 6));	
								}
								
								
								resultContainer = true;	
								
								capture_option_image.setVisibility(View.INVISIBLE);
								capture_option_text.setVisibility(View.INVISIBLE);
								
							}
						} 		
						catch (Exception e) 
						{
							e.printStackTrace();
							
							CustomToast.showToast(
									mContext, 
									getResources().getString(R.string.str_main_qr_error_text), 
									4000);

							if (mMqttQrScanActivityHandler != null) {
								Message msg = new Message();
								msg.what = 2;
								mMqttQrScanActivityHandler.sendMessageDelayed(msg,2000);
							}
														
							QrScanFromInternet.setVisibility(View.VISIBLE);	
							
							Effects.getInstance().playSound(2);
							
							return;
						}
					}else{
						CustomToast.showToast(
								mContext, 
								getResources().getString(R.string.str_main_qr_no_text), 
								4000);												
					}
				}		
			}
		});

		// The result form starts hidden; scanning owns the screen until a code is accepted.
		result_sv = (ScrollView) findViewById(R.id.result_sv);
		result_container = (LinearLayout) findViewById(R.id.result_container);
		result_sv.setVisibility(View.GONE);
		result_container.setVisibility(View.GONE);
		resultContainer = false;
		

		// The doorbell code rows are hidden until a decrypted doorbell code is accepted.
		register_note_layout = (LinearLayout) findViewById(R.id.register_note_layout);
		register_note2_layout = (LinearLayout) findViewById(R.id.register_note2_layout);
		register_note2_txt = (TextView) findViewById(R.id.register_note2_txt);
		register_note2_edit = (EditText) findViewById(R.id.register_note2_edit);
		register_note2_del = (Button) findViewById(R.id.register_note2_del);		
		
		register_note3_layout = (LinearLayout) findViewById(R.id.register_note3_layout);
		register_note3_txt = (TextView) findViewById(R.id.register_note3_txt);
		register_note3_edit = (EditText) findViewById(R.id.register_note3_edit);
		register_note3_del = (Button) findViewById(R.id.register_note3_del);

		register_note2_txt.setTypeface(SplashActivity.Roboto_Light);
		register_note3_txt.setTypeface(SplashActivity.Roboto_Light);		
		
		register_note_layout.setVisibility(View.GONE);
		register_note2_layout.setVisibility(View.VISIBLE);
		register_note3_layout.setVisibility(View.VISIBLE);		

		register_note2_del.setVisibility(View.INVISIBLE);
		// Clear buttons empty their field and hide themselves; the watchers show them again on
		// typing.
		register_note2_del.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				register_note2_edit.setText("");	
				register_note2_del.setVisibility(View.INVISIBLE);
			}
		});

		register_note3_del.setVisibility(View.INVISIBLE);
		register_note3_del.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				register_note3_edit.setText("");	
				register_note3_del.setVisibility(View.INVISIBLE);				
			}
		});	
		
		register_note2_edit.addTextChangedListener(mTextWatcher_register_note2_edit);		
		register_note3_edit.addTextChangedListener(mTextWatcher_register_note3_edit);	


		qrresult_username_txt = (TextView) findViewById(R.id.qrresult_username_txt);
		qrresult_username_edit = (EditText) findViewById(R.id.qrresult_username_edit);
		qrresult_username_del = (Button) findViewById(R.id.qrresult_username_del);
		

		// Two pickers share one row: the seven-entry PickerViewM and the 40-entry PickerView24.
		// Scan handling shows one of them according to the community prefix.
		qrresult_timezone = (LinearLayout) findViewById(R.id.qrresult_timezone);
		qrresult_timezone_txt = (TextView) findViewById(R.id.qrresult_timezone_txt);		
		qrresult_timezone_layout = (RelativeLayout) findViewById(R.id.qrresult_timezone_layout);
		qrresult_timezone_pv = (tw.drasazo.reega.PickerViewM) findViewById(R.id.qrresult_timezone_pv);
		qrresult_timezone_pv24 = (tw.drasazo.reega.PickerView24) findViewById(R.id.qrresult_timezone_pv24);


		qrresult_phone = (LinearLayout) findViewById(R.id.qrresult_phone);
		qrresult_phone_txt = (TextView) findViewById(R.id.qrresult_phone_txt);
		qrresult_phone_edit = (EditText) findViewById(R.id.qrresult_phone_edit);
		qrresult_phone_del = (Button) findViewById(R.id.qrresult_phone_del);


		qrresult_device = (LinearLayout) findViewById(R.id.qrresult_device);		
		qrresult_device_txt = (TextView) findViewById(R.id.qrresult_device_txt);
		qrresult_device_edit = (EditText) findViewById(R.id.qrresult_device_edit);
		qrresult_device_del = (Button) findViewById(R.id.qrresult_device_del);		
		
		
		register_note5_txt0 = (TextView) findViewById(R.id.register_note5_txt0);
		qrresult_submit_btn = (Button) findViewById(R.id.qrresult_submit_btn);

		qrresult_info_txt = (TextView) findViewById(R.id.qrresult_info_txt);
		qrresult_dealer_txt = (TextView) findViewById(R.id.qrresult_dealer_txt);

		qrresult_username_txt.setTypeface(SplashActivity.Roboto_Light);
		qrresult_username_edit.setTypeface(SplashActivity.Roboto_Light);

		qrresult_timezone_txt.setTypeface(SplashActivity.Roboto_Light);

		qrresult_phone_txt.setTypeface(SplashActivity.Roboto_Light);
		qrresult_phone_edit.setTypeface(SplashActivity.Roboto_Light);
		qrresult_device_txt.setTypeface(SplashActivity.Roboto_Light);
		qrresult_device_edit.setTypeface(SplashActivity.Roboto_Light);
		register_note5_txt0.setTypeface(SplashActivity.Roboto_Light);
		qrresult_submit_btn.setTypeface(SplashActivity.Roboto_Light);
		qrresult_info_txt.setTypeface(SplashActivity.Roboto_Light);
		qrresult_dealer_txt.setTypeface(SplashActivity.Roboto_Light);
		
				
		qrresult_username_del.setVisibility(View.INVISIBLE);
		qrresult_username_del.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				qrresult_username_edit.setText("");	
				qrresult_username_del.setVisibility(View.INVISIBLE);
			}
		});		
		
		// Builds the 40 labels in resource order; the locale defaults below pick entries by index.
		List<String> data_v2 = new ArrayList<String>();
		data_v2.clear();
		data_v2.add(getResources().getString(R.string.timezone_txt01));
		data_v2.add(getResources().getString(R.string.timezone_txt02));
		data_v2.add(getResources().getString(R.string.timezone_txt03));
		data_v2.add(getResources().getString(R.string.timezone_txt04));
		data_v2.add(getResources().getString(R.string.timezone_txt05));
		data_v2.add(getResources().getString(R.string.timezone_txt06));
		data_v2.add(getResources().getString(R.string.timezone_txt07));
		data_v2.add(getResources().getString(R.string.timezone_txt08));
		data_v2.add(getResources().getString(R.string.timezone_txt09));
		data_v2.add(getResources().getString(R.string.timezone_txt10));
		data_v2.add(getResources().getString(R.string.timezone_txt11));
		data_v2.add(getResources().getString(R.string.timezone_txt12));
		data_v2.add(getResources().getString(R.string.timezone_txt13));
		data_v2.add(getResources().getString(R.string.timezone_txt14));
		data_v2.add(getResources().getString(R.string.timezone_txt15));
		data_v2.add(getResources().getString(R.string.timezone_txt16));
		data_v2.add(getResources().getString(R.string.timezone_txt17));
		data_v2.add(getResources().getString(R.string.timezone_txt18));
		data_v2.add(getResources().getString(R.string.timezone_txt19));
		data_v2.add(getResources().getString(R.string.timezone_txt20));
		data_v2.add(getResources().getString(R.string.timezone_txt21));
		data_v2.add(getResources().getString(R.string.timezone_txt22));
		data_v2.add(getResources().getString(R.string.timezone_txt23));
		data_v2.add(getResources().getString(R.string.timezone_txt24));
		data_v2.add(getResources().getString(R.string.timezone_txt25));
		data_v2.add(getResources().getString(R.string.timezone_txt26));
		data_v2.add(getResources().getString(R.string.timezone_txt27));
		data_v2.add(getResources().getString(R.string.timezone_txt28));
		data_v2.add(getResources().getString(R.string.timezone_txt29));
		data_v2.add(getResources().getString(R.string.timezone_txt30));
		data_v2.add(getResources().getString(R.string.timezone_txt31));
		data_v2.add(getResources().getString(R.string.timezone_txt32));
		data_v2.add(getResources().getString(R.string.timezone_txt33));
		data_v2.add(getResources().getString(R.string.timezone_txt34));
		data_v2.add(getResources().getString(R.string.timezone_txt35));
		data_v2.add(getResources().getString(R.string.timezone_txt36));
		data_v2.add(getResources().getString(R.string.timezone_txt37));
		data_v2.add(getResources().getString(R.string.timezone_txt38));
		data_v2.add(getResources().getString(R.string.timezone_txt39));
		data_v2.add(getResources().getString(R.string.timezone_txt40));
				
		// Default 24-list choice from the locale: JP selects entry 30 with "+09:00", ZH_TW, ZH_HK
		// and ZH_CN select 28 with "+08:00", TH_TH selects 27 with "+07:00", and anything else
		// selects 8 with "-05:00".
		final String language = Locale.getDefault().toString();
		if (language != null && language.toUpperCase().contains("JP")) {
			finalSelectTimeZone24 = data_v2.get(30).toString();
			MappingSelectTimeZone24 = "+09:00";	    				
		}else if(language != null && (language.toUpperCase().contains("ZH_TW") || language.toUpperCase().contains("ZH_HK") )){
			finalSelectTimeZone24 = data_v2.get(28).toString();
			MappingSelectTimeZone24 = "+08:00";	    				
		}else if(language != null && (language.toUpperCase().contains("ZH_CN"))){
			finalSelectTimeZone24 = data_v2.get(28).toString();
			MappingSelectTimeZone24 = "+08:00";	    				
		}else if(language != null && (language.toUpperCase().contains("TH_TH"))){
			finalSelectTimeZone24 = data_v2.get(27).toString();
			MappingSelectTimeZone24 = "+07:00";	    				
		}else{
			finalSelectTimeZone24 = data_v2.get(8).toString();
			MappingSelectTimeZone24 = "-05:00";	    				
		}

		qrresult_timezone_pv24.setData(data_v2);
		// Maps a picked label to its offset by comparing it with the 40 timezone_txtNN resources;
		// reselecting the current label changes nothing.
		qrresult_timezone_pv24.setOnSelectListener(new PickerView24.onSelectListener() {

			@Override
			public void onSelect(String text) {

				if(finalSelectTimeZone24.compareTo(text) == 0)
					return;
				
				finalSelectTimeZone24 = text;

				// The 40 comparisons run as four separate if-else chains of ten, and at most one
				// of them matches a given label.
				if(finalSelectTimeZone24.compareTo(getResources().getString(R.string.timezone_txt01)) == 0)
					MappingSelectTimeZone24 = getResources().getString(R.string.timezone_txt01_value);
				else if(finalSelectTimeZone24.compareTo(getResources().getString(R.string.timezone_txt02)) == 0)
					MappingSelectTimeZone24 = getResources().getString(R.string.timezone_txt02_value);
				else if(finalSelectTimeZone24.compareTo(getResources().getString(R.string.timezone_txt03)) == 0)
					MappingSelectTimeZone24 = getResources().getString(R.string.timezone_txt03_value);
				else if(finalSelectTimeZone24.compareTo(getResources().getString(R.string.timezone_txt04)) == 0)
					MappingSelectTimeZone24 = getResources().getString(R.string.timezone_txt04_value);
				else if(finalSelectTimeZone24.compareTo(getResources().getString(R.string.timezone_txt05)) == 0)
					MappingSelectTimeZone24 = getResources().getString(R.string.timezone_txt05_value);					
				else if(finalSelectTimeZone24.compareTo(getResources().getString(R.string.timezone_txt06)) == 0)
					MappingSelectTimeZone24 = getResources().getString(R.string.timezone_txt06_value);					
				else if(finalSelectTimeZone24.compareTo(getResources().getString(R.string.timezone_txt07)) == 0)
					MappingSelectTimeZone24 = getResources().getString(R.string.timezone_txt07_value);
				else if(finalSelectTimeZone24.compareTo(getResources().getString(R.string.timezone_txt08)) == 0)
					MappingSelectTimeZone24 = getResources().getString(R.string.timezone_txt08_value);
				else if(finalSelectTimeZone24.compareTo(getResources().getString(R.string.timezone_txt09)) == 0)
					MappingSelectTimeZone24 = getResources().getString(R.string.timezone_txt09_value);
				else if(finalSelectTimeZone24.compareTo(getResources().getString(R.string.timezone_txt10)) == 0)
					MappingSelectTimeZone24 = getResources().getString(R.string.timezone_txt10_value);


				if(finalSelectTimeZone24.compareTo(getResources().getString(R.string.timezone_txt11)) == 0)
					MappingSelectTimeZone24 = getResources().getString(R.string.timezone_txt11_value);
				else if(finalSelectTimeZone24.compareTo(getResources().getString(R.string.timezone_txt12)) == 0)
					MappingSelectTimeZone24 = getResources().getString(R.string.timezone_txt12_value);
				else if(finalSelectTimeZone24.compareTo(getResources().getString(R.string.timezone_txt13)) == 0)
					MappingSelectTimeZone24 = getResources().getString(R.string.timezone_txt13_value);
				else if(finalSelectTimeZone24.compareTo(getResources().getString(R.string.timezone_txt14)) == 0)
					MappingSelectTimeZone24 = getResources().getString(R.string.timezone_txt14_value);
				else if(finalSelectTimeZone24.compareTo(getResources().getString(R.string.timezone_txt15)) == 0)
					MappingSelectTimeZone24 = getResources().getString(R.string.timezone_txt15_value);					
				else if(finalSelectTimeZone24.compareTo(getResources().getString(R.string.timezone_txt16)) == 0)
					MappingSelectTimeZone24 = getResources().getString(R.string.timezone_txt16_value);					
				else if(finalSelectTimeZone24.compareTo(getResources().getString(R.string.timezone_txt17)) == 0)
					MappingSelectTimeZone24 = getResources().getString(R.string.timezone_txt17_value);
				else if(finalSelectTimeZone24.compareTo(getResources().getString(R.string.timezone_txt18)) == 0)
					MappingSelectTimeZone24 = getResources().getString(R.string.timezone_txt18_value);
				else if(finalSelectTimeZone24.compareTo(getResources().getString(R.string.timezone_txt19)) == 0)
					MappingSelectTimeZone24 = getResources().getString(R.string.timezone_txt19_value);
				else if(finalSelectTimeZone24.compareTo(getResources().getString(R.string.timezone_txt20)) == 0)
					MappingSelectTimeZone24 = getResources().getString(R.string.timezone_txt20_value);


				if(finalSelectTimeZone24.compareTo(getResources().getString(R.string.timezone_txt21)) == 0)
					MappingSelectTimeZone24 = getResources().getString(R.string.timezone_txt21_value);
				else if(finalSelectTimeZone24.compareTo(getResources().getString(R.string.timezone_txt22)) == 0)
					MappingSelectTimeZone24 = getResources().getString(R.string.timezone_txt22_value);
				else if(finalSelectTimeZone24.compareTo(getResources().getString(R.string.timezone_txt23)) == 0)
					MappingSelectTimeZone24 = getResources().getString(R.string.timezone_txt23_value);
				else if(finalSelectTimeZone24.compareTo(getResources().getString(R.string.timezone_txt24)) == 0)
					MappingSelectTimeZone24 = getResources().getString(R.string.timezone_txt24_value);
				else if(finalSelectTimeZone24.compareTo(getResources().getString(R.string.timezone_txt25)) == 0)
					MappingSelectTimeZone24 = getResources().getString(R.string.timezone_txt25_value);					
				else if(finalSelectTimeZone24.compareTo(getResources().getString(R.string.timezone_txt26)) == 0)
					MappingSelectTimeZone24 = getResources().getString(R.string.timezone_txt26_value);					
				else if(finalSelectTimeZone24.compareTo(getResources().getString(R.string.timezone_txt27)) == 0)
					MappingSelectTimeZone24 = getResources().getString(R.string.timezone_txt27_value);
				else if(finalSelectTimeZone24.compareTo(getResources().getString(R.string.timezone_txt28)) == 0)
					MappingSelectTimeZone24 = getResources().getString(R.string.timezone_txt28_value);
				else if(finalSelectTimeZone24.compareTo(getResources().getString(R.string.timezone_txt29)) == 0)
					MappingSelectTimeZone24 = getResources().getString(R.string.timezone_txt29_value);
				else if(finalSelectTimeZone24.compareTo(getResources().getString(R.string.timezone_txt30)) == 0)
					MappingSelectTimeZone24 = getResources().getString(R.string.timezone_txt30_value);


				if(finalSelectTimeZone24.compareTo(getResources().getString(R.string.timezone_txt31)) == 0)
					MappingSelectTimeZone24 = getResources().getString(R.string.timezone_txt31_value);
				else if(finalSelectTimeZone24.compareTo(getResources().getString(R.string.timezone_txt32)) == 0)
					MappingSelectTimeZone24 = getResources().getString(R.string.timezone_txt32_value);
				else if(finalSelectTimeZone24.compareTo(getResources().getString(R.string.timezone_txt33)) == 0)
					MappingSelectTimeZone24 = getResources().getString(R.string.timezone_txt33_value);
				else if(finalSelectTimeZone24.compareTo(getResources().getString(R.string.timezone_txt34)) == 0)
					MappingSelectTimeZone24 = getResources().getString(R.string.timezone_txt34_value);
				else if(finalSelectTimeZone24.compareTo(getResources().getString(R.string.timezone_txt35)) == 0)
					MappingSelectTimeZone24 = getResources().getString(R.string.timezone_txt35_value);					
				else if(finalSelectTimeZone24.compareTo(getResources().getString(R.string.timezone_txt36)) == 0)
					MappingSelectTimeZone24 = getResources().getString(R.string.timezone_txt36_value);					
				else if(finalSelectTimeZone24.compareTo(getResources().getString(R.string.timezone_txt37)) == 0)
					MappingSelectTimeZone24 = getResources().getString(R.string.timezone_txt37_value);
				else if(finalSelectTimeZone24.compareTo(getResources().getString(R.string.timezone_txt38)) == 0)
					MappingSelectTimeZone24 = getResources().getString(R.string.timezone_txt38_value);
				else if(finalSelectTimeZone24.compareTo(getResources().getString(R.string.timezone_txt39)) == 0)
					MappingSelectTimeZone24 = getResources().getString(R.string.timezone_txt39_value);
				else if(finalSelectTimeZone24.compareTo(getResources().getString(R.string.timezone_txt40)) == 0)
					MappingSelectTimeZone24 = getResources().getString(R.string.timezone_txt40_value);

				Logger.e("###", "##############################");		
				Logger.e("###", "### finalSelectTimeZone24 = " + finalSelectTimeZone24);
				Logger.e("###", "### note15 = " + note15);
				Logger.e("###", "### InsertTimeZone24 = " + InsertTimeZone24);
				Logger.e("###", "### MappingSelectTimeZone24 = " + MappingSelectTimeZone24);				
				Logger.e("###", "##############################");		
			}
		});
		// Shows entry 15 as the picker's initial item, which is separate from the locale default
		// stored above.
		qrresult_timezone_pv24.setSelected(data_v2.get(15).toString());
		
		
		// The seven-entry list pairs with offsets from "-05:00" to "-11:00"; the default is
		// "Eastern Time" with "-05:00".
		List<String> data_v = new ArrayList<String>();
		data_v.clear();
		data_v.add("Eastern Time");
		data_v.add("Central Time");
		data_v.add("Mountain Time");
		data_v.add("Pacific Time");
		data_v.add("Alaska Time");
		data_v.add("Hawaii Time");
		data_v.add("Samoa Time");
		finalSelectTimeZone = data_v.get(0).toString();
		MappingSelectTimeZone = "-05:00";	
		
		qrresult_timezone_pv.setData(data_v);
		qrresult_timezone_pv.setOnSelectListener(new PickerViewM.onSelectListener() {

			@Override
			public void onSelect(String text) {

				// Maps a picked label to its offset. Example: "Alaska Time" gives "-09:00". An
				// unknown label keeps the previous offset.
				if(finalSelectTimeZone.compareTo(text) == 0)
					return;
				
				finalSelectTimeZone = text;

				if(finalSelectTimeZone.compareTo("Eastern Time") == 0)
					MappingSelectTimeZone = "-05:00";
				else if(finalSelectTimeZone.compareTo("Central Time") == 0)
					MappingSelectTimeZone = "-06:00";
				else if(finalSelectTimeZone.compareTo("Mountain Time") == 0)
					MappingSelectTimeZone = "-07:00";
				else if(finalSelectTimeZone.compareTo("Pacific Time") == 0)
					MappingSelectTimeZone = "-08:00";
				else if(finalSelectTimeZone.compareTo("Alaska Time") == 0)
					MappingSelectTimeZone = "-09:00";					
				else if(finalSelectTimeZone.compareTo("Hawaii Time") == 0)
					MappingSelectTimeZone = "-10:00";					
				else if(finalSelectTimeZone.compareTo("Samoa Time") == 0)
					MappingSelectTimeZone = "-11:00";

				Logger.e("###", "##############################");		
				Logger.e("###", "### finalSelectTimeZone = " + finalSelectTimeZone);
				Logger.e("###", "### note15 = " + note15);
				Logger.e("###", "### InsertTimeZone = " + InsertTimeZone);
				Logger.e("###", "### MappingSelectTimeZone = " + MappingSelectTimeZone);				
				Logger.e("###", "##############################");		
			}
		});
		qrresult_timezone_pv.setSelected(data_v.get(0).toString());
		
		
		qrresult_phone_del.setVisibility(View.INVISIBLE);
		qrresult_phone_del.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				qrresult_phone_edit.setText("");	
				qrresult_phone_del.setVisibility(View.INVISIBLE);
			}
		});	
		
		qrresult_device_del.setVisibility(View.INVISIBLE);
		qrresult_device_del.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				qrresult_device_edit.setText("");	
				qrresult_device_del.setVisibility(View.INVISIBLE);
			}
		});	

		

		// The watchers are attached after the fields exist, because the constructor built them
		// before the views were bound.
		qrresult_username_edit.addTextChangedListener(mTextWatcher_qrresult_username_edit);
		qrresult_phone_edit.addTextChangedListener(mTextWatcher_qrresult_phone_edit);
		qrresult_device_edit.addTextChangedListener(mTextWatcher_qrresult_device_edit);
		
		// Validates the form, then starts MQTT registration. The request waits for a domain list
		// in sn. A doorbell master must enter two different six-digit codes, with "123456" refused
		// as the new one. Everyone needs a user name, and masters of unnamed or type-4 devices
		// need location and device names.
		qrresult_submit_btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				if(sn.length() == 0){
					CustomToast.showToast(
							mContext, 
							getResources().getString(R.string.str_main_mqtt_failed), 
							4000);	
					
					return;
				}

				if(isDoorBellMaster){
					Phase1Register = false;
					
					// Spaces are removed before the length check. Example: "12 34 56" counts as
					// six characters.
					String tempStr = register_note2_edit.getText().toString().trim().replace(" ", "");
					if(tempStr.length() != 6){
						
						CustomToast.showToast(
								mContext, 
								getResources().getString(R.string.str_main_doorbell_register_note42), 
								4000);
						
						return;
					}
					
					tempStr = register_note3_edit.getText().toString().trim().replace(" ", "");
					if(tempStr.length() != 6){
						
						CustomToast.showToast(
								mContext, 
								getResources().getString(R.string.str_main_doorbell_register_note42), 
								4000);
						
						return;
					}		
					
					
					if(register_note3_edit.getText().toString().trim().replace(" ", "").compareTo("123456") == 0){
						CustomToast.showToast(
								mContext, 
								"123456 " + getResources().getString(R.string.str_main_doorbell_register_note4), 
								4000);
						
						return;
					}
					
					// Identical old and new codes clear the new field and are refused.
					if(register_note2_edit.getText().toString().trim().compareTo(register_note3_edit.getText().toString().trim()) == 0){
						register_note3_edit.setText("");
						CustomToast.showToast(
								mContext, 
								getResources().getString(R.string.str_main_doorbell_register_note42), 
								4000);

						return;
					}

				}
					
				if(qrresult_username_edit.getText().toString().trim().length() == 0){
					qrresult_username_edit.setText("");	
					
					CustomToast.showToast(
							mContext, 
							getResources().getString(R.string.str_main_username_is_empty), 
							4000);
					
					return;
				}
				
				// Backslashes and double quotes are removed because the name is later placed
				// inside a JSON command string; a name made of these alone counts as empty.
				userName = qrresult_username_edit.getText().toString().trim();
				userName = userName.replace("\\", "").replace("\"", "");
				
				if(userName.length() == 0){
					qrresult_username_edit.setText("");						

					CustomToast.showToast(
							mContext, 
							getResources().getString(R.string.str_main_username_is_empty), 
							4000);
					
					return;
				}					
				
				
				// Masters whose code carried no names, and masters of type-4 devices, must supply
				// location and device names.
				if(
					(Integer.valueOf(SubID).intValue() == 1 && communityName.length() == 0 && deviceName.length() == 0 )|| 
					(Integer.valueOf(SubID).intValue() == 1 && deviceTypeId == 4)){
						
												
					// Commas become spaces and quotes and backslashes are dropped, so a name
					// cannot split the comma-separated record or the command text.
					String phone_cut = qrresult_phone_edit.getText().toString().replace(",", " ").trim();
					qrresult_phone_edit.setText(phone_cut);
										
					phone_cut = phone_cut.replace("\\", "").replace("\"", "");						
					qrresult_phone_edit.setText(phone_cut);						
					
					if(phone_cut.length() == 0){
						CustomToast.showToast(
								mContext, 
								getResources().getString(R.string.str_main_account_location_empty), 
								4000);
						
						return;
					}
					
					communityName = phone_cut;
					String device_cut = qrresult_device_edit.getText().toString().replace(",", " ").trim();
					qrresult_device_edit.setText(device_cut);
										
					device_cut = device_cut.replace("\\", "").replace("\"", "");						
					qrresult_device_edit.setText(device_cut);						
					
					if(device_cut.length() == 0){
						CustomToast.showToast(
								mContext, 
								getResources().getString(R.string.str_main_account_device_empty), 
								4000);

						return;
					}						
					
					deviceName = device_cut;			
				}
				

				
				// Both branches do the same: set the domain IP, connect with the community, ID,
				// SubID, UID and sn, start the 70-tick timeout and show the waiting dialog.
				if(isDoorBellMaster){
					
					gsf.CheckDomainIP(communityID, sn);

					application.startConnect(communityID, ID, SubID, UID, sn);	

					MqttQrScanActivity_onTimer05SetEvent_MAX = 70;
					MqttQrScanActivity_onTimer05SetEvent_Count = 0;
					Message msg = new Message();
					msg.what = 5;
					mMqttQrScanActivityHandler.sendMessageDelayed(msg,100);		
					
					showResultDialog();
				} else{					
					
					gsf.CheckDomainIP(communityID, sn);
					
					application.startConnect(communityID, ID, SubID, UID, sn);

					MqttQrScanActivity_onTimer05SetEvent_MAX = 70;
					MqttQrScanActivity_onTimer05SetEvent_Count = 0;
					Message msg = new Message();
					msg.what = 5;
					mMqttQrScanActivityHandler.sendMessageDelayed(msg,100);		
					
					showResultDialog();
				}							
			}
		});
		

		QrScanBack = (Button) findViewById(R.id.QrScanBack);	
		QrScanTitleName = (TextView) findViewById(R.id.QrScanTitleName);
		QrScanFromInternet = (Button) findViewById(R.id.QrScanFromInternet);	

		title_layout = (RelativeLayout) findViewById(R.id.title_layout);		
		
		QrScanTitleName.setTypeface(SplashActivity.Roboto_Light);

		QrScanBack.setVisibility(View.VISIBLE);
		// With the form open, Back returns to scanning; otherwise it releases the camera and
		// leaves with RESULT_FIRST_USER (1) after an added device and RESULT_CANCELED (0)
		// otherwise.
		QrScanBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
					if(resultContainer){
						QrScanFromInternet.setVisibility(View.VISIBLE);
						resultContainer = false;	

						result_sv.setVisibility(View.GONE);
						result_container.setVisibility(View.GONE);
						
						capture_option_image.setVisibility(View.VISIBLE);
						capture_option_text.setVisibility(View.VISIBLE);					
							
						if (Build.VERSION.SDK_INT < 11) {
							capture_option_text.setVisibility(View.INVISIBLE);
						}
					
						capture_option_image.setClickable(true);
						capture_option_text.setClickable(true);

						barcodeScanned = false;
						mCamera.setPreviewCallback(previewCb);
						mCamera.startPreview();
						previewing = true;
						mCamera.autoFocus(autoFocusCB);	

					}else{
						releaseCamera();
						mMqttQrScanActivityHandler_State = 2;
						ExitActivity = true;
						if (isAddNewDevice)
							setResult(Activity.RESULT_FIRST_USER, null);
						else
							setResult(Activity.RESULT_CANCELED, null);

						finish();
					}
			}
		});

		QrScanFromInternet.setVisibility(View.VISIBLE);		
		// Opens the access-code dialog, which stops the preview while it is shown.
		QrScanFromInternet.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				ShowActiviationDialog();
			}
		});	
	}

	/**
	 * Creates the ZBar scanner, opens the camera through QrCameraManager and adds the preview
	 * view. Exceptions other than the caught IOException propagate to onCreate, which exits with
	 * message 15.
	 */
	private void initViews() {
		mImageScanner = new ImageScanner();
		// Density 3 on both axes makes ZBar scan every third line, trading some sensitivity for
		// speed per frame.
		mImageScanner.setConfig(0, Config.X_DENSITY, 3);
		mImageScanner.setConfig(0, Config.Y_DENSITY, 3);

		autoFocusHandler = new Handler();
		mCameraManager = new QrCameraManager(this);

		// An IOException from openDriver is only logged; getCamera may then return nothing to the
		// preview.
		try {
			mCameraManager.openDriver();
		} catch (IOException e) {
			e.printStackTrace();
		}

		mCamera = mCameraManager.getCamera();
		// The preview view receives the frame and focus callbacks built in the constructor.
		mPreview = new QrCameraPreview( this, mCamera, previewCb, autoFocusCB);
		scanPreview.addView(mPreview);

		// Scan-line animation that moves down 85% of the parent height over three seconds and
		// reverses; it is built but not attached to scanLine here.
		TranslateAnimation animation = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.85f);
		animation.setDuration(3000);
		animation.setRepeatCount(-1);
		animation.setRepeatMode(Animation.REVERSE);
	}


	/**
	 * Opens the default camera and returns null when opening fails.
	 */
	public static Camera getCameraInstance() {
		Camera c = null;
		try {
			c = Camera.open();
		} catch (Exception e) {
		}
		return c;
	}
	
	/**
	 * Clears previewing before release so queued frames and the focus loop stop, then drops the
	 * reference. Later paths that touch mCamera expect it to be non-null.
	 */
	private void releaseCamera() {
		if (mCamera != null) {
			previewing = false;
			mCamera.setPreviewCallback(null);
			mCamera.release();
			mCamera = null;
		}
	}

	  /**
	   * 顯示 dialog
	   */
	  private void ShowActiviationDialog() {
		// Shows the access-code dialog with the cached code prefilled. Cancel resumes scanning.
		// Confirm either parses the cached QR text locally, when the entered code equals the
		// cached one and cached QR text exists, or sends the code to the server as request 858.
		if (activiationDialog != null) {
			activiationDialog.dismiss();
			activiationDialog = null;
		}
		
      	// The preview stays stopped while the dialog is open; the dialog's paths restart it.
      	previewing = false;
      	mCamera.setPreviewCallback(null);
      	mCamera.stopPreview();
		
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(LAYOUT_INFLATER_SERVICE);
		// Inflates with a parent lookup by id for layout parameters; the view is not attached to
		// that parent.
		View activiationView = inflater.inflate(R.layout.activity_qrscan_activiation, (ViewGroup) findViewById(R.id.qrscan_dialog));

		TextView tv0 = (TextView) activiationView.findViewById(R.id.activiation_tv0);
		final EditText activiation_edit1 = (EditText) activiationView.findViewById(R.id.activiation_edit1);
       	activiation_edit1.setText(SplashActivity.msgQRAccessCode);
		Button activiationBtn1 = (Button) activiationView.findViewById(R.id.activiation_btn1);
		Button activiationBtn2 = (Button) activiationView.findViewById(R.id.activiation_btn2);
		// Cancel clears the access-code mode, closes the dialog and restarts the preview with
		// auto-focus.
		activiationBtn1.setOnClickListener(new View.OnClickListener() {
	        @Override
	        public void onClick(View v) {
	        	useQRAccessCode = false;

	        	// Remark: 關閉提示視窗
	        	if(activiationDialog != null){
	                activiationDialog.dismiss();
	                activiationDialog = null;
	        	}

	          	barcodeScanned = false;
	        	mCamera.setPreviewCallback(previewCb);
	        	mCamera.startPreview();
	        	previewing = true;
	        	mCamera.autoFocus(autoFocusCB);
	        }

	    });
		activiationBtn2.setOnClickListener(new View.OnClickListener() {
	        @Override
	        public void onClick(View v) {
	        	// Confirm marks the flow as access-code based; the entered code is logged masked.
	        	useQRAccessCode = true;

	       		// The access code itself is not logged
	       		Logger.d("ACTIVIATION CODE", "#############################################");
	       		Logger.d("ACTIVIATION CODE", "### " + (activiation_edit1.getText().toString().trim().length() != 0 ? "****" : ""));
	       		Logger.d("ACTIVIATION CODE", "#############################################");

	        	// A match with the cached code and cached QR text skips the server round trip.
	        	if( SplashActivity.msgQRAccessCode.length() != 0 &&
	        		activiation_edit1.getText().toString().trim().length() != 0 && 
	        		SplashActivity.msgQRAccessCode.compareTo(activiation_edit1.getText().toString().trim()) == 0 &&
	        		SplashActivity.msgQRCode.length() != 0 ) {
		        	// Remark: 關閉提示視窗
	   	        	if(activiationDialog != null){
	   	                activiationDialog.dismiss();
	   	                activiationDialog = null;
	   	        	}
		        	
	   		   	   	// Resets the scan fields before parsing the cached QR text.
	   		   	   	communityID = "";
	   		   	   	communityName = "";
	   		   		UID = "";
	   		   		ID = "";
	   		   		SubID = "";
	   		   		gwType = 1;
	   		   		deviceTypeId = 2;
	   		   		deviceType = "";
	   		   		deviceName = "";
	   		   		eCard = "";
	   		   	    cap = "";
	   		   	    formatType = "0";
	   		   	    rule = "";
	   		   	    format = "";
	   		   	    suffix = "";
	   		   	    valid = 1;
	   		   	    password = "";
	   		   	    pinCode = "0000";		   	        		   	    
	   		   	    email = "";
	   		   	    note1 = "";
	   		   	    note2 = "";
	   		   	    note3 = "";
	   		   	    note4 = "";
	   		   	    note5 = "";
	   		   	    note6 = "";
	   		   	    UNID = SplashActivity.g_UNID;

	   		   	    sn = "";
	   		   	    apiKey = "";
	   		    	locationName = "";
	   		    	userName = "";
	   		    	homeName = "";
	   		    	loginInfo = "";
					DeviceList = "";
		    		   
	        		// Decode QR code
    			   	try {	        	
    			   		String QRCode = SplashActivity.msgQRCode;
    			   		if( QRCode.contains("CIDNAME=") || QRCode.contains("CID=") ) {
    			   			String values[] = QRCode.split(",", 20); 
    			   			for(int m=0;m<values.length;m++){
    			   				// The device password is not logged
    			   				Logger.d("QR", values[m] != null && values[m].contains("NUMBER=") ? "NUMBER=****" : values[m]);
    			   				if (values[m] != null) {	    				   					
    			   					if (values[m].contains("CIDNAME=")) {
    			   						String s = values[m].replace("CIDNAME=", "");	    	    				   						
    			   						Logger.e("QR", "CIDNAME=" + s);	    	    				   						
	    	    				   		    communityName = s;
    			   					} else if (values[m].contains("UID=")) {
    			   						String s = values[m].replace("UID=", "");
    			   						Logger.e("QR", "UID=" + s);
        				   		    	UID = s;
        				   		    	SplashActivity.RegisterLoginUID = UID;
    			   					} else if (values[m].contains("CID=")) {
    			   						String s = values[m].replace("CID=", "");
    			   						Logger.e("QR", "CID=" + s);
		    	    				   		communityID = s;
    			   					} else if (values[m].contains("ID=")) {
		    	    				   		// Same ID and SubID split as the other parsers.
		    	    				   		String temp[] = values[m].split("=", 10);
	    			   					String t[] = temp[1].split("_",10);
		    	    				  		if( t.length == 1 ) {
		    	    				  			Logger.e("QR", "ID=" + t[0]);
			    			   					Logger.e("QR", "SubID=" + 1);
		    	    				   			ID = t[0];
			    			   					SubID = "1";
		    	    				  		} else {
		    	    				  			Logger.e("QR", "ID=" + t[0]);
			    			   					Logger.e("QR", "SubID=" + t[1]);
		    	    				   			ID = t[0];
			    			   					SubID = t[1];
		    	    				  		}
	    			   				} else if (values[m].contains("RULE=")) {
    			   						String s = values[m].replace("RULE=", "");
    			   						Logger.e("QR", "RULE=" + s);
		    	    				   		rule = s;
		    	    				   		if( s.compareTo("aaa") == 0 ) {
		    	    				   			formatType = "2";
		    	    				   		} else if( s.length() == 8 ) {
		    	    				   			formatType = "1";
		    	    				   		} else {
		    	    				   			formatType = "0";
		    	    				   		}
    			   					} else if (values[m].contains("TEXT=")) {
    			   						String s = values[m].replace("TEXT=", "");
    			   						Logger.e("QR", "TEXT=" + s);
    			   						format = s;
    			   					} else if (values[m].contains("NUMBER=")) {
    			   						String s = values[m].replace("NUMBER=", "");
    			   						Logger.e("QR", "NUMBER=****");
    			   						password = s;	  
    			   						
    			   						password = password.substring(0,16);     
    			   					} else if (values[m].contains("SUFFIX=")) {
    			   						String s = values[m].replace("SUFFIX=", "");
    			   						Logger.e("QR", "SUFFIX=" + s);
    			   						suffix = s;
    			   					} else if (values[m].contains("DEVTYPE=")) {
    			   						String s = values[m].replace("DEVTYPE=", "");
    			   						Logger.e("QR", "DEVTYPE=" + s);
		    	    				   		deviceType = s;
		    	    				   		String r[] = s.split("_",10);
		    	    				   		if( r[0] != null && r[0].compareTo("270") == 0 && r[1] != null && r[1].compareTo("3") == 0 ) {
		    	    				   			gwType = 1;deviceTypeId = 1;
		    	    				   		} else if( r[0] != null && r[0].compareTo("270") == 0 && r[1] != null && r[1].compareTo("4") == 0 ) {
		    	    				   			gwType = 1;deviceTypeId = 2;
		    	    				   		} else if( r[0] != null && r[0].compareTo("220") == 0 ) {
		    	    				   			gwType = 1;deviceTypeId = 2;
		    	    				   		} else if( r[0] != null && r[0].compareTo("250") == 0 ) {
		    	    				   			gwType = 1;deviceTypeId = 4;
		    	    				   		} else if( r[0] != null && r[0].compareTo("260") == 0 ) {
		    	    				   			gwType = 1;deviceTypeId = 4;
		    	    				   		} else {
		    	    				   			gwType = 2;deviceTypeId = 3;
		    	    				   		}
		    	    				   		
		  		    			   		// Same DEVTYPE rules as the clipboard parser, where
		  		    			   		// "270_4" maps to type 2.
		  		    			   		if( deviceType.compareTo("220_5_00000000_1") != 0 && deviceType.compareTo("220_6_00000000_1") != 0 && deviceType.compareTo("270_3_00000000_1") != 0 && deviceTypeId != 4 ) {
		  		    			   			communityID = "";	    	    				   		    	
		  		    			   		}	    	    				   		    	
		    	    				   		
		  		    			   		if( communityID.length() >= 6 && communityID.substring(0, 5).compareTo("88692") != 0 && communityID.substring(0, 5).compareTo("88693") != 0 &&
		    	    				   			( deviceType.compareTo("250_11_00000000_1") == 0 || deviceType.compareTo("250_12_00000000_1") == 0 || deviceType.compareTo("250_13_00000000_1") == 0 || deviceType.compareTo("250_14_00000000_1") == 0 )) {
		    	    				   			deviceTypeId = 9;
		    	    				   		}
		    	    				   		
		  		    			   		if( communityID.length() >= 6 && communityID.substring(0, 5).compareTo("88692") != 0 && communityID.substring(0, 5).compareTo("88693") != 0 &&
	    	    				   				( deviceType.compareTo("260_11_00000000_1") == 0 || deviceType.compareTo("260_12_00000000_1") == 0 || deviceType.compareTo("260_13_00000000_1") == 0 || deviceType.compareTo("260_14_00000000_1") == 0 )) {
		    	    				   			deviceTypeId = 10;
		    	    				   		}
    			   					} else if (values[m].contains("DEVNAME=")) {
    			   						String s = values[m].replace("DEVNAME=", "");
    			   						Logger.e("QR", "DEVNAME=" + s);
		    	    				   		deviceName = s;
    			   					}
    			   				}
    			   			}
    			   		} else {
       			   			useQRAccessCode = false;
    			   			
    						CustomToast.showToast(mContext, getResources().getString(R.string.str_main_invalid_qr_code), 4000);
    						if (mMqttQrScanActivityHandler != null) {
    							Message message = new Message();
    							message.what = 2;
    							mMqttQrScanActivityHandler.sendMessageDelayed(message, 2000);
    							
    						}
    						QrScanFromInternet.setVisibility(View.VISIBLE);
    						
                        	Effects.getInstance().playSound(2);
    						return;    		   			
    			   		}
    			   		
    			   		// Required fields are the community ID, device ID and password; a failure
    			   		// leaves access-code mode and resumes scanning.
    			   		if( communityID.length() == 0 || ID.length() == 0 || password.length() == 0 ) {
       			   			useQRAccessCode = false;
    			   			
    						CustomToast.showToast(mContext, getResources().getString(R.string.str_main_invalid_qr_code), 4000);
    						if (mMqttQrScanActivityHandler != null) {
    							Message message = new Message();
    							message.what = 2;
    							mMqttQrScanActivityHandler.sendMessageDelayed(message, 2000);
    							
    						}
    						QrScanFromInternet.setVisibility(View.VISIBLE);
    						
                        	Effects.getInstance().playSound(2);
    						return;
    			   		}
    			   		
    			   		// Check Group info
    		   			boolean flagxx_GroupInfo = false;
    		   			
    		   			// Remark: Init database
    		   			if( gsf.registerRecords == null ) {
    		   				gsf.InitDB();
    		   			}

    		   			// A valid stored #1 record for the same community and ID rejects the code
    		   			// for every SubID.
    		   			for( int n = 0 ; n < gsf.registerRecords.size(); n++ ) {
    		   				if( gsf.registerRecords.get(n).getValid() == 1 ) {
        				  	    if( gsf.registerRecords.get(n).getCommunityID().compareTo(communityID) == 0 &&
        						    gsf.registerRecords.get(n).getID().compareTo(ID) == 0 &&
    	    				   		gsf.registerRecords.get(n).getSubID().compareTo("1") == 0 ) {
        			  				flagxx_GroupInfo = true;
        			  				break;
        				  		}
    		   				}
    		   			}
    		   			
    		   			Logger.e("### QR ###", "flagxx =" + flagxx_GroupInfo);
    		   			
    		   			if( flagxx_GroupInfo == true ) {			// Show error message
       			   			useQRAccessCode = false;

		        			showErrorDialog(communityName + " ( #1 )");
		                	if (mMqttQrScanActivityHandler != null) {
		    					Message message = new Message();
		    					message.what = 2;
		    					mMqttQrScanActivityHandler.sendMessageDelayed(message, 2000);
		    					
		    				}
		                	QrScanFromInternet.setVisibility(View.VISIBLE);
        					
		                	Effects.getInstance().playSound(2);
							return;
    		   			} else {
    		   				// Accepted: the code's access code will be recorded after
    		   				// registration, and the form is filled as for a scan.
    		   				useQRAccessCode = true;
    						
    		   				Effects.getInstance().playSound(1);
    		   				
    	    				barcodeScanned = true;

		    				QrScanFromInternet.setVisibility(View.INVISIBLE);
    		        		register_note_layout.setVisibility(View.GONE);
		    		        //Set value to Text view
		    		        qrresult_username_edit.setText("");
		    		        qrresult_username_del.setVisibility(View.INVISIBLE);
		                  	qrresult_phone_edit.setText("");
		                  	qrresult_phone_del.setVisibility(View.INVISIBLE);
		                  	qrresult_device_edit.setText("");
		                  	qrresult_device_del.setVisibility(View.INVISIBLE);
		                  	if (Integer.valueOf(SubID) == 1) {
		                  	    if( deviceTypeId == 4 ) {				// Create DipRelay dialog
		        					if( communityID.substring(0, 6).compareTo("886925") == 0 || communityID.substring(0, 6).compareTo("886921") == 0 ) {
		        					    qrresult_timezone.setVisibility(View.VISIBLE);
		        					    InsertTimeZone = true;
		                            	
		        					    if( communityID.substring(0, 6).compareTo("886921") == 0 ) {
		        					    	InsertTimeZone24 = true;
		        					    	qrresult_timezone_pv.setVisibility(View.GONE);
		        					    	qrresult_timezone_pv24.setVisibility(View.VISIBLE);
		        					    } else {
		        					    	InsertTimeZone24 = false;
		        					    	qrresult_timezone_pv.setVisibility(View.VISIBLE);
		        					    	qrresult_timezone_pv24.setVisibility(View.GONE);
		        					    }
		        					} else {
		        					    qrresult_timezone.setVisibility(View.GONE);
		        					    InsertTimeZone = false;
		        					}
		        					qrresult_phone.setVisibility(View.VISIBLE);
		        					qrresult_device.setVisibility(View.VISIBLE);

		        					qrresult_phone_edit.setText(communityName);
		        					qrresult_device_edit.setText(deviceName);
		        				} else {									    // Create dialog by condition
		        				    qrresult_timezone.setVisibility(View.GONE);
		        				    InsertTimeZone = false;
		        					
		        					if(communityName.length() == 0) {
		        						qrresult_phone.setVisibility(View.VISIBLE);
		        					} else {
		        						qrresult_phone.setVisibility(View.GONE);
		        					}
		        					if(deviceName.length() == 0) {
		        						qrresult_device.setVisibility(View.VISIBLE);	
		        			  	  	} else {
		        			  	  		qrresult_device.setVisibility(View.GONE);
		        			  	  	}
		        				}
		        			} else {
							    qrresult_timezone.setVisibility(View.GONE);
							    InsertTimeZone = false;
		        				qrresult_phone.setVisibility(View.GONE);
		        				qrresult_device.setVisibility(View.GONE);
		        			}
		                  	
		    		        qrresult_username_txt.setText(getResources().getString(R.string.str_main_username) + " #" + SubID + ":");		    		        
				    	  	qrresult_info_txt.setText(PackInfo());
		    				qrresult_dealer_txt.setText(note2);
		        			
		        			result_sv.setVisibility(View.VISIBLE);
		    	            result_container.setVisibility(View.VISIBLE);   
		        									
		    	        	// Get the domain list for the community
		    				if( communityID.compareTo("886235000021") == 0 || communityID.compareTo("886235000071") == 0) {
		    					// The two listed IDs take the nine-character company code.
		    					CountryCode = communityID.substring(0, 3);
		    					CompanyCode = communityID.substring(3, 12);
		    					
		    					// Remark: Init database
		    					if( gsf.registerRecords == null ) {
		    						gsf.InitDB();
		    					}
		    					
			    	    		sn = gsf.GetDomainList(CountryCode, CompanyCode);
			    	    		Logger.d("GetDomainList", "sn = " + sn);
		                		if( gsf.GetDomainList_MQTT == false || gsf.GetDomainList_HTTP == false ) {
		                			sn = "";	
		                		}
			    	    		httpCommunityBridge.SendHttpCommunityBridgeMsg(873, "GetDomainList", "http://" + gsf.GetDomainList_ServerPort(communityID.substring(0, 3), communityID.substring(3, 12), false) + "/Common/CloudCMS/devices/GetDomainList.ashx?CountryCode=" + communityID.substring(0, 3) + "&CompanyCode=" + communityID.substring(3, 12)); 		        
		    				} else {
            					CountryCode = communityID.substring(0, 3);
            					CompanyCode = communityID.substring(3, 6);
            					
            					// Remark: Init database
            					if( gsf.registerRecords == null ) {
            						gsf.InitDB();
            					}

		    	    			sn = gsf.GetDomainList(CountryCode, CompanyCode);
		    	    			Logger.d("GetDomainList", "sn = " + sn);
		                		if( gsf.GetDomainList_MQTT == false || gsf.GetDomainList_HTTP == false ) {
		                			sn = "";	
		                		}
			    	    		httpCommunityBridge.SendHttpCommunityBridgeMsg(873, "GetDomainList", "http://" + gsf.GetDomainList_ServerPort(communityID.substring(0, 3), communityID.substring(3, 6), false) + "/Common/CloudCMS/devices/GetDomainList.ashx?CountryCode=" + communityID.substring(0, 3) + "&CompanyCode=" + communityID.substring(3, 6)); 		        
	    					}

		                	resultContainer = true;

		    				capture_option_image.setVisibility(View.INVISIBLE);
		    				capture_option_text.setVisibility(View.INVISIBLE);
    		   			}
			   		} catch (Exception e) {
			   			e.printStackTrace();
			   			
			   			useQRAccessCode = false;
			   			
						CustomToast.showToast(mContext, getResources().getString(R.string.str_main_invalid_qr_code), 4000);
						if (mMqttQrScanActivityHandler != null) {
							Message message = new Message();
							message.what = 2;
							mMqttQrScanActivityHandler.sendMessageDelayed(message, 2000);
			    		}
						QrScanFromInternet.setVisibility(View.VISIBLE);
						
	                	Effects.getInstance().playSound(2);
						return;    		   			
			   		}
	        	} else if (activiation_edit1.getText().toString().trim().length() != 0) {
	        		// An entered code that does not match the cache goes to the server unencoded;
	        		// the reply is handled by message 0 under id 858.
	        		useQRAccessCode = true;
	        		
	        		// Remark: 進行連線
	                httpCommunityBridge.SendHttpCommunityBridgeMsg(858, "GetQR",	"http://cloud.example:8006/Common/CloudCMS/devices/GetQR.ashx?Code=" + activiation_edit1.getText().toString().trim());
	        	
		        	// Remark: 關閉提示視窗
		        	if(activiationDialog != null){
		                activiationDialog.dismiss();
		                activiationDialog = null;
		        	}
	        	} else {

		        	// An empty entry plays the error sound and returns to scanning.
		        	Effects.getInstance().playSound(2);
       			
	        		useQRAccessCode = false;
	        		
		          	barcodeScanned = false;
		        	mCamera.setPreviewCallback(previewCb);
		        	mCamera.startPreview();
		        	previewing = true;
		        	mCamera.autoFocus(autoFocusCB);
		        }
	        }

	    });
		
		// 設定字型
		tv0.setTypeface(SplashActivity.Roboto_Light);
		// The font is set twice on the same text view.
		tv0.setTypeface(SplashActivity.Roboto_Light);
		activiationBtn1.setTypeface(SplashActivity.Roboto_Light);
		activiation_edit1.setTypeface(SplashActivity.Roboto_Light);
		
		// The dialog cannot be cancelled by Back or touch, so one of its buttons must close it.
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle(null);
		builder.setView(activiationView);
		builder.setCancelable(false);
		
		activiationDialog = builder.create();
		activiationDialog.show();
	  }

    /**
     * Lifecycle hook that only logs.
     */
    @Override
    public void onStart() {
        super.onStart();

        Logger.d(tag, "### onStart() ###");
    }

    /**
     * Access-code dialog prefilled with a code taken from a scanned activation link. Confirm sends
     * a non-empty code to the server, URI-encoded, as request 858; cancel or an empty code returns
     * to scanning.
     */
    private void ShowActiviationDialogx(String AccessCode) {
        if (activiationDialog != null) {
            activiationDialog.dismiss();
            activiationDialog = null;
        }

        LayoutInflater inflater2 = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView2 = inflater2.inflate(R.layout.activity_qrscan_activiation, (ViewGroup) findViewById(R.id.qrscan_dialog));

        TextView activiation_tv0 = (TextView) dialogView2.findViewById(R.id.activiation_tv0);

        final EditText activiation_edit1 = (EditText) dialogView2.findViewById(R.id.activiation_edit1);
        // The preview callback stopped the camera before opening this dialog, so this method does
        // not stop it again.
        activiation_edit1.setText(AccessCode);

        Button activiation_btn1 = (Button) dialogView2.findViewById(R.id.activiation_btn1);
        Button activiation_btn2 = (Button) dialogView2.findViewById(R.id.activiation_btn2);


        // Cancel leaves access-code mode and restarts the preview with auto-focus.
        activiation_btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                useQRAccessCode = false;

                if (activiationDialog != null) {
                    activiationDialog.dismiss();
                    activiationDialog = null;
                }

                barcodeScanned = false;
                mCamera.setPreviewCallback(previewCb);
                mCamera.startPreview();
                previewing = true;
                mCamera.autoFocus(autoFocusCB);
            }

        });

        activiation_btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                useQRAccessCode = true;

                Logger.d("ACTIVIATION CODE", "#############################################");
                Logger.d("ACTIVIATION CODE", "### " + activiation_edit1.getText().toString().trim());
                Logger.d("ACTIVIATION CODE", "#############################################");

                // Unlike the plain dialog, this confirm does not check the cached code or the
                // cached QR text first.
                if (activiation_edit1.getText().toString().trim().length() != 0) {
                    useQRAccessCode = true;

                    httpCommunityBridge.SendHttpCommunityBridgeMsg(
                            858,
                            "GetQR",
                            "http://cloud.vendor.example:8006/Common/CloudCMS/devices/GetQR.ashx?Code=" + Uri.encode(activiation_edit1.getText().toString().trim()));

                    if (activiationDialog != null) {
                        activiationDialog.dismiss();
                        activiationDialog = null;
                    }
                } else {
                    // An empty code plays the error sound and resumes scanning.
                    Effects.getInstance().playSound(2);

                    useQRAccessCode = false;

                    barcodeScanned = false;
                    mCamera.setPreviewCallback(previewCb);
                    mCamera.startPreview();
                    previewing = true;
                    mCamera.autoFocus(autoFocusCB);
                }
            }
        });

        activiation_tv0.setTypeface(SplashActivity.Roboto_Light);
        activiation_tv0.setTypeface(SplashActivity.Roboto_Light);
        activiation_btn1.setTypeface(SplashActivity.Roboto_Light);
        activiation_edit1.setTypeface(SplashActivity.Roboto_Light);

        AlertDialog.Builder builder_activiation = new AlertDialog.Builder(mContext);
        builder_activiation.setTitle(null);
        builder_activiation.setView(dialogView2);
        // Non-cancellable for the same reason as the other access-code dialog.
        builder_activiation.setCancelable(false);
        activiationDialog = builder_activiation.create();

        activiationDialog.show();
    }

    /**
     * Maps the crop view's window rectangle into the rotated camera frame, scaling each axis by
     * camera size over container size.
     */
    private void initCrop() {
        // The resolution axes are swapped because frames are rotated to portrait before scanning.
        int cameraWidth = mCameraManager.getCameraResolution().y;
        int cameraHeight = mCameraManager.getCameraResolution().x;

        /** 獲取scanCropView旳實際位置 */
        int[] location = new int[2];
        scanCropView.getLocationInWindow(location);

        int cropLeft = location[0];
        // The status bar height is subtracted so the top edge is measured in the container's
        // coordinates.
        int cropTop = location[1] - getStatusBarHeight();

        int cropWidth = scanCropView.getWidth();
        int cropHeight = scanCropView.getHeight();

        /** 獲取布局容器旳寬高 */
        int containerWidth = scanContainer.getWidth();
        // Example: resolution 1920x1080 gives a camera width of 1080 and height of 1920. With a
        // 720x1280 container and a crop at left 160, top 300, size 400x400, the rectangle spans
        // left 240, top 450, width 600 and height 600.
        int containerHeight = scanContainer.getHeight();

        /** 計算最終截取旳矩形旳左上角頂點x座標 */
        int x = cropLeft * cameraWidth / containerWidth;
        /** 計算最終截取旳矩形旳左上角頂點y座標 */
        int y = cropTop * cameraHeight / containerHeight;

        /** 计算最終截取旳矩形旳寬度 */
        int width = cropWidth * cameraWidth / containerWidth;
        /** 計算最終截取旳矩形旳高度 */
        int height = cropHeight * cameraHeight / containerHeight;

        /** 生成最終旳截取矩形 */
        mCropRect = new Rect(x, y, width + x, height + y);
    }

    /**
     * Reads the status bar height from the platform's internal dimension class through reflection
     * and converts it to pixels. Any lookup failure returns 0, which leaves the crop unshifted.
     */
    private int getStatusBarHeight() {
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(obj).toString());
            return getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Lifecycle hook that only logs.
     */
    @Override
    public void onRestart() {
        super.onRestart();

        Logger.d(tag, "### onRestart() ###");
    }

    /**
     * Reopens the database closed in onPause, so records read by later replies come from a fresh
     * connection.
     */
    @Override
    public void onResume() {
        super.onResume();

        Logger.d(tag, "### onResume() ###");

        gsf.DbClose();
        gsf.InitDB();
    }


    /**
     * Closes the database, then leaves the screen. The result is 1 after a registration and 0
     * otherwise. While the gallery picker is open, the activity is kept.
     */
    @Override
    public void onPause() {
        super.onPause();

        Logger.d(tag, "### onPause() ###");

        gsf.DbClose();

        // The gallery picker pauses this activity; returning here lets onActivityResult continue
        // the flow.
        if(choseAlbum)
            return;

        // Exit paths that have already run set ExitActivity, which skips this teardown.
        if(ExitActivity!=true){

            if (scanQrResultDialog != null) {
                scanQrResultDialog.dismiss();
                scanQrResultDialog = null;
            }

            if (scanQrErrorltDialog != null) {
                scanQrErrorltDialog.dismiss();
                scanQrErrorltDialog = null;
            }

            // Clears a global flag read outside this screen before the screen closes.
            SplashActivity.CommunityCall_interconn = false;
            ExitActivity = true;

            mMqttQrScanActivityHandler_State = 2;

            releaseCamera();

            if(isAddNewDevice==true){
                setResult(1, null);
            }else{
                setResult(0, null);
            }

            finish();

        }
    }



    /**
     * Lifecycle hook that only logs.
     */
    @Override
    public void onStop() {
        super.onStop();

        Logger.d(tag, "### onStop() ###");
    }

    /**
     * Keyguard lock taken by TurnOnBacklight; it is re-enabled in onDestroy.
     */
    KeyguardManager.KeyguardLock mKeyguardLock;

    /**
     * Restores the keyguard, disconnects MQTT, closes the access-code dialog and drops the handler
     * so queued messages stop.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mKeyguardLock != null) {
            mKeyguardLock.reenableKeyguard();
            mKeyguardLock = null;
        }

        Logger.d(tag, "### onDestroy() ###");

        // Disconnects whichever connection the session started, whether or not registration
        // finished.
        application.disconnect();

        if (activiationDialog != null) {
            activiationDialog.dismiss();
            activiationDialog = null;
        }

        if (mMqttQrScanActivityHandler != null) {
            mMqttQrScanActivityHandler.removeCallbacksAndMessages(MqttQrScanActivity.this);
            mMqttQrScanActivityHandler = null;
            mMqttQrScanActivityHandler_State = 0;
        }
    }

    /**
     * Decodes a QR code from a gallery image. ZXing is tried first, then ZBar, and the text is
     * parsed like a camera code. The handler is reactivated and the poll loop restarted, because
     * the loop stopped while the handler was paused.
     */
    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Logger.d(tag,
						 "### onActivityResult() ###");
		Logger.d(tag,
						 "### onActivityResult() ### requestCode = "
						 + requestCode);
		Logger.d(tag,
						 "### onActivityResult() ### resultCode = "
						 + resultCode);

        // Reactivates the handler paused by the image button.
        mMqttQrScanActivityHandler_State = 1 ;
		// Request code 1999 is the gallery picker; a cancelled pick resumes scanning.
		if(requestCode == 1999 && resultCode == Activity.RESULT_OK
				&& null != data){

			Logger.d(tag,
							 "### onActivityResult() ###  PICK_IMAGE");
			
			Uri selectedImage = data.getData();
			String[] filePathColumn = { MediaStore.Images.Media.DATA };

			// Looks up the file path of the picked image through the media DATA column.
			Cursor cursor = this.getContentResolver().query(selectedImage,
																				  filePathColumn, null, null, null);

			cursor.moveToFirst();

			int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
			String picturePath = cursor.getString(columnIndex);
			Logger.d(tag,
							 "### onActivityResult() ###  PICK_IMAGE picturePath = "
							 + picturePath);
			cursor.close();
			 
			// decodeFile returns null for an image it cannot read, which leads to the invalid-code
			// branch at the end.
			Bitmap bmp = BitmapFactory.decodeFile(picturePath);
			if (bmp != null) {
				String contents = null ;
				// Copies the ARGB pixels into an array for ZXing's RGB luminance source.
				int[] intArray = new int[bmp.getWidth()*bmp.getHeight()];
		        //copy pixel data from the Bitmap into the 'intArray' array
		        bmp.getPixels(intArray, 0, bmp.getWidth(), 0, 0, bmp.getWidth(), bmp.getHeight());

		        LuminanceSource source = new RGBLuminanceSource(bmp.getWidth(),bmp.getHeight(), intArray);

		        BinaryBitmap qrcode = new BinaryBitmap(new HybridBinarizer(source));

		        Reader reader = new MultiFormatReader();

		        try
		        {
		            // ZXing throws when no code is found, which leads to the ZBar fallback in the
		            // catch.
		            Result result = reader.decode(qrcode);
		            contents = result.getText();
					Logger.d(tag,
							 "### onActivityResult(1) ###  PICK_IMAGE contents = "
							 + contents);

					// An empty ZXing result also falls back to ZBar.
					if(contents == null || contents.length() == 0){
						// 處理QRCode Scan結果
						ImageScanner scanner = new ImageScanner();

						// ZBar reads the pixels as RGB4, converts them to Y800 grayscale and scans
						// them.
						int width = bmp.getWidth();
						int height = bmp.getHeight();
						int[] pixels = new int[bmp.getWidth()*bmp.getHeight()];
						bmp.getPixels(pixels, 0, width, 0, 0, width, height);
						Image barcode = new Image(width, height,
																			"RGB4");
						barcode.setData(pixels);
						int resultx;
						// scanImage runs twice on the same data, once for the result and once more
						// inside the log line.
						resultx = scanner.scanImage(barcode.convert("Y800"));
						Logger.d(tag,"### onActivityResult(1) ###  PICK_IMAGE resultx = " + scanner.scanImage(barcode.convert("Y800")));

						if ( resultx != 0 )
						{
							SymbolSet symbolsx = scanner.getResults();
							for (Symbol sym : symbolsx) {
								Logger.d(tag,"### onActivityResult(1) ### result = " + sym.getData());
								// The ZBar fallback accepts only symbols containing both CID= and
								// CIDNAME=, so encrypted doorbell codes from an image need ZXing.
								if(sym.getData().contains("CID=") && sym.getData().contains("CIDNAME=")){
									contents = sym.getData();
									break;
								}
				            }
						}
					}

				}
				catch (Exception e)
				{
					// Exception path: ZXing found nothing, so ZBar scans the same image.
					Logger.d(tag,
							 "### onActivityResult(2) ###  PICK_IMAGE contents = "
							 + contents);

					// 處理QRCode Scan結果
					ImageScanner scanner = new ImageScanner();

					int width = bmp.getWidth();
					int height = bmp.getHeight();
					int[] pixels = new int[bmp.getWidth()*bmp.getHeight()];
					bmp.getPixels(pixels, 0, width, 0, 0, width, height);
					Image barcode = new Image(width, height,
																		"RGB4");
					barcode.setData(pixels);
					int resultx;
					resultx = scanner.scanImage(barcode.convert("Y800"));
					Logger.d(tag,"### onActivityResult(2) ###  PICK_IMAGE resultx = " + scanner.scanImage(barcode.convert("Y800")));

					if ( resultx != 0 )
					{
						SymbolSet symbolsx = scanner.getResults();
						for (Symbol sym : symbolsx) {
							Logger.d(tag,"### onActivityResult(2) ### result = " + sym.getData());
							if(sym.getData().contains("CID=") && sym.getData().contains("CIDNAME=")){
								contents = sym.getData();
								break;
							}
			            }
					}

					// Nothing usable from either decoder sets contents to null for the failure
					// branch below.
					if (contents == null || contents.length() == 0) {
						Effects.getInstance().playSound(2);
						contents = null;
					}
				}

				// Shows the invalid-code toast, resumes scanning after one second and restarts the
				// poll loop.
				if (contents == null) {
					CustomToast.showToast(mContext, getResources().getString(R.string.str_main_invalid_qr_code), 4000);

					Logger.e(tag,"### onActivityResult() ###  bmp = NG");

					if(mMqttQrScanActivityHandler != null) {
							Message m = new Message();
							m.what = 2;
							mMqttQrScanActivityHandler
									.sendMessageDelayed(m, 1000);
					}

					QrScanFromInternet.setVisibility(View.VISIBLE);

					Effects.getInstance().playSound(2);

					Message m = new Message();
					m.what = 0;
					mMqttQrScanActivityHandler
							.sendMessageDelayed(m, 100);

					// Picker flow complete, so onPause may finish the activity again.
					choseAlbum = false ;

					return ;
				}

				Logger.d(tag,"### onActivityResult() ###  bmp = OK");
		        Logger.e("QRImage",
		        		 "######################################################################");
		        Logger.e("QRImage",
		        		 "##### contents = "
		        		 + contents);
		        Logger.e("QRImage",
		        		 "######################################################################");					
									

				// 處理QRCode解析結果
				// 註冊欄位初始化

				                     communityID = "";
					                 // Resets the scan fields before parsing, as the other entry
					                 // points do.
					                 communityName = "";
				                     UID = "";
				                     ID = "";
				                     SubID = "";
				                     gwType = 1;
				                     deviceTypeId = 2;
				                     deviceType = "";
				                     deviceName = "";
				                     eCard = "";
				                     cap = "";
				                     formatType = "0";
				                     rule = "";
				                     format = "";
				                     suffix = "";
				                     valid = 1;
				                     password = "";
				                     pinCode = "0000" ;
				                     email = "" ;
				                    
				                     note1 = "";
				                     note2 = "";
				                     note3 = "";
				                     note4 = "";
				                     note5 = "";
				                     note6 = "";

				                     UNID = SplashActivity.g_UNID;
				                     sn = "";
				                     apiKey = "";
					                 locationName = "";
				                     userName = "";
				                     homeName = "";
				                     loginInfo = "";
				                     DeviceList = "";

				try
				{
				// Plain text is parsed in place; other text is tried as encrypted doorbell data.
				if (contents.contains("CIDNAME=") || contents.contains("CID=")) {

					// Same key order and field rules as the clipboard parser.
					String[] QRUnit = contents.split(",", 20);
					for (int i = 0 ; i < QRUnit.length; i++){
						Logger.d("QR", QRUnit[i]);

                        if (QRUnit[i] != null) {
                            if (QRUnit[i].contains("CIDNAME=")) {
                                String communityNameStr = QRUnit[i].replace("CIDNAME=", "");
                                Logger.e("QR", "CIDNAME=" + communityNameStr);
                                communityName = communityNameStr ;
                            }
                            else if (QRUnit[i].contains("UID=")) {
                                String UIDStr = QRUnit[i].replace("UID=", "");
                                Logger.e("QR", "UID=" + UIDStr);
                                UID = UIDStr ;
                                SplashActivity.RegisterLoginUID = UIDStr ;
                            }
                            else if (QRUnit[i].contains("CID=")) {
                                String CommunityIDStr = QRUnit[i].replace("CID=", "");
                                Logger.e("QR", "CID=" + CommunityIDStr);
                                communityID = CommunityIDStr ;
                            }
                            else if (QRUnit[i].contains("ID=")) {
                                // Same ID and SubID split as the other parsers.
                                String devID = QRUnit[i].split("=", 10)[1];
                                String[] ID_SUB = devID.split("_", 10);
                                if (ID_SUB.length == 1) {
                                    Logger.e("QR", "ID=" + ID_SUB[0]);
                                    Logger.e("QR", "SubID=" + 1);
                                    ID = ID_SUB[0];
                                    SubID = "1";
                                }
                                else {
                                    Logger.e("QR", "ID=" + ID_SUB[0]);
                                    Logger.e("QR", "SubID=" + ID_SUB[1]);
                                    ID = ID_SUB[0];
                                    SubID = ID_SUB[1];
                                }
                            }
                            else if (QRUnit[i].contains("RULE=")) {
                                String ruleStr = QRUnit[i].replace("RULE=", "");
                                Logger.e("QR", "RULE=" + ruleStr);
                                rule = ruleStr;
                                if (ruleStr.compareTo("aaa") == 0) {
                                    formatType = "2";
                                } else if (ruleStr.length() == 8) {
                                    formatType = "1";
                                } else {
                                    formatType = "0";
                                }
                            }
                            else if (QRUnit[i].contains("TEXT=")) {
                                String formatStr = QRUnit[i].replace("TEXT=", "");
                                Logger.e("QR", "TEXT=" + formatStr);
                                format = formatStr;
                            }
                            else if (QRUnit[i].contains("NUMBER=")) {
                                String passwordxx = QRUnit[i].replace("NUMBER=", "");
                                Logger.e("QR", "NUMBER=****");
                                password = passwordxx;
                                // Keeps the first 16 characters; a shorter value throws into the
                                // outer catch.
                                password = passwordxx.substring(0, 16);
                            }
                            else if (QRUnit[i].contains("SUFFIX=")) {
                                String suffixStr = QRUnit[i].replace("SUFFIX=", "");
                                Logger.e("QR", "SUFFIX=" + suffixStr);
                                suffix = suffixStr;
                            }
                            else if (QRUnit[i].contains("DEVTYPE=")) {
                                String deviceTypeStr = QRUnit[i].replace("DEVTYPE=", "");
                                Logger.e("QR", "DEVTYPE=" + deviceTypeStr);
                                deviceType = deviceTypeStr;
                                String[] deviceTypeArray = deviceType.split("_", 10);
                                if (deviceTypeArray[0] != null && deviceTypeArray[0].compareTo("270") == 0 && deviceTypeArray[1] != null && deviceTypeArray[1].compareTo("3") == 0) {
                                    gwType = 1;
                                    deviceTypeId = 1;
                                } else if (deviceTypeArray[0] != null && deviceTypeArray[0].compareTo("270") == 0 && deviceTypeArray[1] != null && deviceTypeArray[1].compareTo("4") == 0) {
                                    // Unlike the camera parser, "270_4" maps to type 2 here.
                                    gwType = 1;
                                    deviceTypeId = 2;
                                } else if (deviceTypeArray[0] != null && deviceTypeArray[0].compareTo("220") == 0) {
                                    gwType = 1;
                                    deviceTypeId = 2;
                                } else if (deviceTypeArray[0] != null && deviceTypeArray[0].compareTo("250") == 0) {
                                    gwType = 1;
                                    deviceTypeId = 4;
                                } else if (deviceTypeArray[0] != null && deviceTypeArray[0].compareTo("260") == 0) {
                                    gwType = 1;
                                    deviceTypeId = 4;
                                } else {
                                    gwType = 2;
                                    deviceTypeId = 3;
                                }

                                // The empty branch keeps communityID; other types clear it and are
                                // rejected below.
                                if (deviceType.compareTo("220_5_00000000_1") == 0 || deviceType.compareTo("220_6_00000000_1") == 0 || deviceType.compareTo("270_3_00000000_1") == 0 || deviceTypeId == 4) {

                                } else {
                                    communityID = "";
                                }

                                if (communityID.length() >= 6 && (communityID.substring(0, 5).compareTo("88692") != 0 && communityID.substring(0, 5).compareTo("88693") != 0) && (deviceType.compareTo("250_11_00000000_1") == 0 || deviceType.compareTo("250_12_00000000_1") == 0 || deviceType.compareTo("250_13_00000000_1") == 0 || deviceType.compareTo("250_14_00000000_1") == 0)) {
                                    deviceTypeId = 9;
                                }
                                if (communityID.length() >= 6 && (communityID.substring(0, 5).compareTo("88692") != 0 && communityID.substring(0, 5).compareTo("88693") != 0) && (deviceType.compareTo("260_11_00000000_1") == 0 || deviceType.compareTo("260_12_00000000_1") == 0 || deviceType.compareTo("260_13_00000000_1") == 0 || deviceType.compareTo("260_14_00000000_1") == 0)) {
                                    deviceTypeId = 10;
                                }
                            }
                            else if (QRUnit[i].contains("DEVNAME=")) {
                                String deviceNameStr = QRUnit[i].replace("DEVNAME=", "");
                                Logger.e("QR", "DEVNAME=" + deviceNameStr);
                                deviceName = deviceNameStr;
                            }
                        }
					}

			        // The required-field failure also restarts the poll loop, which stopped while
			        // the picker was open.
			        if (communityID.length() == 0 || ID.length() == 0 || password.length() == 0) {

						CustomToast.showToast(mContext, getResources().getString(R.string.str_main_invalid_qr_code), 4000);

						if (mMqttQrScanActivityHandler != null) {
							Message m = new Message();
							m.what = 2;
							mMqttQrScanActivityHandler
									.sendMessageDelayed(m, 2000);
						}

						QrScanFromInternet.setVisibility(View.VISIBLE);

						Effects.getInstance().playSound(2);


						Message m = new Message();
						m.what = 0;
							mMqttQrScanActivityHandler
									.sendMessageDelayed(m, 100);

						choseAlbum = false ;

						return ;
			        }
			        // Opens the database if needed before scanning the register records.
			        if (gsf.registerRecords == null) {
                        gsf.InitDB();
                    }
		        	boolean flagxx = false ;
					// Rejects the image when a valid #1 record for the same community and ID
					// already exists, whatever SubID the code carries.
					for(int i = 0; i < gsf.registerRecords.size(); i++){
						if(gsf.registerRecords.get(i).getValid() == 1 && gsf.registerRecords.get(i).getCommunityID().compareTo(communityID) == 0 && gsf.registerRecords.get(i).getID().compareTo(ID) == 0 && gsf.registerRecords.get(i).getSubID().compareTo("1") == 0){
							// Error Register
			        		flagxx = true ;
			        		break;
						}
					}
					Logger.e("### QR ###","flagxx =" + flagxx);
                    if (flagxx) {
                        showErrorDialog(communityName + " ( #" + "1" + " )");

                        if (mMqttQrScanActivityHandler != null) {
                            Message m = new Message();
                            m.what = 2;
                            mMqttQrScanActivityHandler
                                    .sendMessageDelayed(m, 2000);
                        }


                        Message m = new Message();
                        m.what = 0;
                        mMqttQrScanActivityHandler
                                .sendMessageDelayed(m, 100);


                        QrScanFromInternet.setVisibility(View.VISIBLE);

                        Effects.getInstance().playSound(2);


                        choseAlbum = false ;

                        return ;
                    }


			        
					// The camera is stopped before the form opens, as after a camera scan.
					previewing = false;
					mCamera.setPreviewCallback(null);
					mCamera.stopPreview();

					Effects.getInstance().playSound(1);

			        barcodeScanned = true;
                    QrScanFromInternet.setVisibility(View.INVISIBLE);
                    register_note_layout.setVisibility(View.GONE);

                     qrresult_username_edit.setText("");
                     qrresult_username_del.setVisibility(View.INVISIBLE);
                     qrresult_phone_edit.setText("");
                     qrresult_phone_del.setVisibility(View.INVISIBLE);
                     qrresult_device_edit.setText("");
                     qrresult_device_del.setVisibility(View.INVISIBLE);
                
                     // Same form-layout rules as a camera scan.
                     if (Integer.valueOf(SubID) == 1) {
                     	if (deviceTypeId == 4) {
                     		if (communityID.substring(0, 6).compareTo("886925") == 0 || communityID.substring(0, 6).compareTo("886921") == 0) {
                     			qrresult_timezone.setVisibility(View.VISIBLE);
                     			InsertTimeZone = true ;

								if(communityID.substring(0, 6).compareTo("886921") == 0) {
									InsertTimeZone24 = true;

									qrresult_timezone_pv.setVisibility(View.GONE);
									qrresult_timezone_pv24.setVisibility(View.VISIBLE);
								}
								else{
									InsertTimeZone24 = false;

									qrresult_timezone_pv.setVisibility(View.VISIBLE);
									qrresult_timezone_pv24.setVisibility(View.GONE);
								}

                     		}
                     		else {
	                     		qrresult_timezone.setVisibility(View.GONE);
	                     		InsertTimeZone = false ;
                     		}
	                     	
	                     	qrresult_phone.setVisibility(View.VISIBLE);
	                     	qrresult_device.setVisibility(View.VISIBLE);
	                     	qrresult_phone_edit.setText(communityName);
	                     	qrresult_device_edit.setText(deviceName);
                     	}
                     	else {
                     		qrresult_timezone.setVisibility(View.GONE);
                     		InsertTimeZone = false ;
                     		
                     		if (communityName.length() == 0) {
            	                qrresult_phone.setVisibility(View.VISIBLE);
                     		}
                     		else{
                     			qrresult_phone.setVisibility(View.GONE);
                     		}
                     		
                     		
                     		if (deviceName.length() == 0) {
            	                qrresult_device.setVisibility(View.VISIBLE);
                     		}
                     		else{
                     			qrresult_device.setVisibility(View.GONE);
                     		}
                     	}
                     }
                     else{
                     		qrresult_timezone.setVisibility(View.GONE);
                     		InsertTimeZone = false ;
                    	 
                     		qrresult_phone.setVisibility(View.GONE);
                     		qrresult_device.setVisibility(View.GONE);
                     }

                     qrresult_username_txt.setText(getResources().getString(R.string.str_main_username) + " #" + SubID + ":");

                    qrresult_info_txt.setText(PackInfo());
                    qrresult_dealer_txt.setText(note2);
                    
                    result_sv.setVisibility(View.VISIBLE);
                    result_container.setVisibility(View.VISIBLE);

						// The two listed IDs take the nine-character company code.
						if (communityID.compareTo("886235000021") == 0 || communityID.compareTo("886235000071") == 0) {
							CountryCode = communityID.substring(0, 3);
							CompanyCode = communityID.substring(3, 12);
							if (gsf.registerRecords == null) {
								gsf.InitDB();
							}
							sn = gsf.GetDomainList(CountryCode, CompanyCode);
							Logger.d("GetDomainList", "sn = " + sn);
							if(gsf.GetDomainList_MQTT == false || gsf.GetDomainList_HTTP == false) {
								sn = "";
							}
							HttpCommunityBridge.SendHttpCommunityBridgeMsg(873, "GetDomainList", "http://" + gsf.GetDomainList_ServerPort(communityID.substring(0, 3), communityID.substring(3, 12), false) + "/Common/CloudCMS/devices/GetDomainList.ashx?CountryCode=" + communityID.substring(0, 3) + "&CompanyCode=" + communityID.substring(3, 12));
						}
						else {
							CountryCode = communityID.substring(0, 3);
							CompanyCode = communityID.substring(3, 6);
							if (gsf.registerRecords == null) {
								gsf.InitDB();
							}
							sn = gsf.GetDomainList(CountryCode, CompanyCode);
							Logger.d("GetDomainList", "sn = " + sn);
							if(gsf.GetDomainList_MQTT == false || gsf.GetDomainList_HTTP == false) {
								sn = "";
							}
							HttpCommunityBridge.SendHttpCommunityBridgeMsg(873, "GetDomainList", "http://" + gsf.GetDomainList_ServerPort(communityID.substring(0, 3), communityID.substring(3, 6), false) + "/Common/CloudCMS/devices/GetDomainList.ashx?CountryCode=" + communityID.substring(0, 3) + "&CompanyCode=" + communityID.substring(3, 6));
						}
					
                    resultContainer = true;

                     capture_option_image.setVisibility(View.INVISIBLE);
                     capture_option_text.setVisibility(View.INVISIBLE);
					 

						// Restarts the poll loop so the HTTP domain-list reply is picked up.
						Message m = new Message();
						m.what = 0;
						mMqttQrScanActivityHandler
								.sendMessageDelayed(m, 100);


						choseAlbum = false ;

						return ;
				}
				else {
						// Encrypted doorbell text from an image follows the camera doorbell steps.
						try
					
					{
						// decrypt
						byte[] decrypted = Base64.decode(contents, Base64.DEFAULT);
						String content = decryptByTea(decrypted);
						Logger.d("### TEA ###",
								"###########################");
						Logger.d("### TEA ###",
								"###########################");
						Logger.d("### TEA ###",
		    					"QR = "
                                + content);
						Logger.d("### TEA ###",
								"###########################");

						// Splits at most 10 fields; acceptance requires exactly two.
						String[] DeviceInfo = content.split(",", 10) ;

						// Door Bell
						// QR code : CID + UID
						if(DeviceInfo.length == 2 && DeviceInfo[0].length() == 6 && DeviceInfo[1].length() >= 13 && (DeviceInfo[0].substring(0, 5).compareTo("88692") == 0 || DeviceInfo[0].substring(0, 5).compareTo("88693") == 0)){
							// Stops the camera before showing the doorbell form.
							previewing = false;
							mCamera.setPreviewCallback(null);
							mCamera.stopPreview();
							Effects.getInstance().playSound(1);


							// Add DoorBell Master

							isDoorBellMaster = true;
							Phase1Register = false;

							SubID = "1" ;
							ID = "00000001" ;

							UID = DeviceInfo[1].substring(0, 13) ;
		                     communityID = DeviceInfo[0] ;
		                     gwType = 1;
		                     deviceTypeId = 4;


							Logger.d("### DOORBELL ###", "communityID = "
									+ communityID);
							Logger.d("### DOORBELL ###", "SubID = " + SubID);
							Logger.d("### DOORBELL ###", "ID = " + ID);
							Logger.d("### DOORBELL ###", "UID = " + UID);
							Logger.d("### DOORBELL ###", "SubID = " + SubID);
							Logger.d("### DOORBELL ###", "gwType = " + gwType);
							Logger.d("### DOORBELL ###", "deviceTypeId = "
									+ deviceTypeId);
							Logger.d("### DOORBELL ###", "communityName = "
									+ communityName);
							Logger.d("### DOORBELL ###", "deviceName = "
									+ deviceName);
					
				        	QrScanFromInternet.setVisibility(View.INVISIBLE);
				        	register_note_layout.setVisibility(View.VISIBLE);
				        	register_note2_layout.setVisibility(View.VISIBLE);
				        	register_note3_layout.setVisibility(View.VISIBLE);
				
		                    register_note2_edit.setText("");
				                         register_note2_del.setVisibility(View.INVISIBLE);
				                         register_note3_edit.setText("");
				                         register_note3_del.setVisibility(View.INVISIBLE);
				                         qrresult_username_edit.setText("");
				                         qrresult_username_del.setVisibility(View.INVISIBLE);
				                         qrresult_phone_edit.setText("");
				                         qrresult_phone_del.setVisibility(View.INVISIBLE);
				                         qrresult_device_edit.setText("");
				                         qrresult_device_del.setVisibility(View.INVISIBLE);
				
									if (communityID.substring(0, 6).compareTo("886925") == 0 || communityID.substring(0, 6).compareTo("886921") == 0) {
										qrresult_timezone.setVisibility(View.VISIBLE);
										InsertTimeZone = true;


										if(communityID.substring(0, 6).compareTo("886921") == 0) {
											InsertTimeZone24 = true;

											qrresult_timezone_pv.setVisibility(View.GONE);
											qrresult_timezone_pv24.setVisibility(View.VISIBLE);
										}
										else{
											InsertTimeZone24 = false;

											qrresult_timezone_pv.setVisibility(View.VISIBLE);
											qrresult_timezone_pv24.setVisibility(View.GONE);
										}


									} else {
				                			qrresult_timezone.setVisibility(View.GONE);
				                			InsertTimeZone = false ;
				                		}

										qrresult_phone.setVisibility(View.VISIBLE);
										qrresult_device.setVisibility(View.VISIBLE);
										qrresult_phone_edit.setText(communityName);
										qrresult_device_edit.setText(deviceName);


					        qrresult_username_txt.setText(getResources().getString(R.string.str_main_username) + " #" + SubID + ":");

					        qrresult_info_txt.setText("");

					        qrresult_dealer_txt.setText("");


                                         result_sv.setVisibility(View.VISIBLE);
                                         result_container.setVisibility(View.VISIBLE);

                                         // Example: code "123456" gives CountryCode "123" and
                                         // CompanyCode "456".
                                         CountryCode = DeviceInfo[0].substring(0, 3);
                                         CompanyCode = DeviceInfo[0].substring(3, 6);
                                         if (gsf.registerRecords == null) {
                                            gsf.InitDB();
                                         }
                                         sn = gsf.GetDomainList(CountryCode, CompanyCode);
                                         Logger.d("GetDomainList", "sn = " + sn);
                                         if(gsf.GetDomainList_MQTT == false || gsf.GetDomainList_HTTP == false) {
                                            sn = "";
                                         }
                                         HttpCommunityBridge.SendHttpCommunityBridgeMsg(873, "GetDomainList", "http://" + gsf.GetDomainList_ServerPort(DeviceInfo[0].substring(0, 3), DeviceInfo[0].substring(3, 6), false) + "/Common/CloudCMS/devices/GetDomainList.ashx?CountryCode=" + DeviceInfo[0].substring(0, 3) + "&CompanyCode=" + DeviceInfo[0].substring(3, 6));

                                         resultContainer = true;

                                         capture_option_image.setVisibility(View.INVISIBLE);
                                         capture_option_text.setVisibility(View.INVISIBLE);
				                 
							
							barcodeScanned = true;

							// Restarts the poll loop before returning.
							Message m = new Message();
							m.what = 0;
								mMqttQrScanActivityHandler
										.sendMessageDelayed(m, 100);




							choseAlbum = false ;

							return ;
						}

						// Decrypted text that does not fit the doorbell form is rejected.
						CustomToast.showToast(mContext, getResources().getString(R.string.str_main_invalid_qr_code), 4000);

						if(mMqttQrScanActivityHandler != null) {
								Message m = new Message();
								m.what = 2;
								mMqttQrScanActivityHandler
										.sendMessageDelayed(m, 2000);
						}

						QrScanFromInternet.setVisibility(View.VISIBLE);

						Effects.getInstance().playSound(2);


						Message m = new Message();
						m.what = 0;
							mMqttQrScanActivityHandler
									.sendMessageDelayed(m, 100);

						choseAlbum = false ;

						return ;

					}
					
					catch (Exception e)
					{
						// Base64, decryption or substring errors end here.
						e.printStackTrace();
						
						CustomToast.showToast(mContext, getResources().getString(R.string.str_main_invalid_qr_code), 4000);

						if(mMqttQrScanActivityHandler != null) {
								Message m = new Message();
								m.what = 2;
								mMqttQrScanActivityHandler
										.sendMessageDelayed(m, 2000);
						}

						QrScanFromInternet.setVisibility(View.VISIBLE);

						Effects.getInstance().playSound(2);


						Message m = new Message();
						m.what = 0;
							mMqttQrScanActivityHandler
									.sendMessageDelayed(m, 100);

						choseAlbum = false ;

						return ;

					}
					// decrypt end

				 
				}
				}
				catch (Exception e)
				{
					// Errors anywhere in the plain parsing end here with the same toast and
					// restart.
					e.printStackTrace();

					CustomToast.showToast(mContext, getResources().getString(R.string.str_main_invalid_qr_code), 4000);

					if(mMqttQrScanActivityHandler != null) {
							Message m = new Message();
							m.what = 2;
							mMqttQrScanActivityHandler
									.sendMessageDelayed(m, 2000);
					}

					QrScanFromInternet.setVisibility(View.VISIBLE);

					Effects.getInstance().playSound(2);


					Message m = new Message();
					m.what = 0;
						mMqttQrScanActivityHandler
								.sendMessageDelayed(m, 100);

					choseAlbum = false ;

					return ;
				}
			}
			else {
				// The image could not be decoded into a bitmap.
				CustomToast.showToast(mContext, getResources().getString(R.string.str_main_invalid_qr_code), 4000);

				Logger.e(tag,"### onActivityResult() ###  bmp = null");

				if(mMqttQrScanActivityHandler != null) {
						Message m = new Message();
						m.what = 2;
						mMqttQrScanActivityHandler
								.sendMessageDelayed(m, 1000);
				}

				QrScanFromInternet.setVisibility(View.VISIBLE);

				Effects.getInstance().playSound(2);


			}
		}
		else{
			// Cancelled or unknown results resume scanning after one second.
			Logger.d(tag,
							 "### onActivityResult() ###  NO_PICK_IMAGE");

					if(mMqttQrScanActivityHandler != null) {
						Message m = new Message();
						m.what = 2;
						mMqttQrScanActivityHandler
								.sendMessageDelayed(m, 1000);
				}

			QrScanFromInternet.setVisibility(View.VISIBLE);

			Effects.getInstance().playSound(2);

		}

					// Restarts the poll loop for the paths that reach the end of the method.
					Message m = new Message();
					m.what = 0;
						mMqttQrScanActivityHandler
								.sendMessageDelayed(m, 100);

		// Picker flow complete, so onPause may finish the activity again.
		choseAlbum = false ;
	}

    /**
     * Back closes the result form and resumes scanning; without a form, it pauses the handler and
     * lets the default handling finish the activity, after which onPause sets the result.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Consumes the key so the activity stays open.
            if (resultContainer) {
                QrScanFromInternet.setVisibility(View.VISIBLE);
                resultContainer = false;
                result_sv.setVisibility(View.GONE);
                result_container.setVisibility(View.GONE);
                capture_option_image.setVisibility(View.VISIBLE);
                capture_option_text.setVisibility(View.VISIBLE);
                if (Build.VERSION.SDK_INT < 11)
                    capture_option_text.setVisibility(View.INVISIBLE);
                capture_option_image.setClickable(true);
                capture_option_text.setClickable(true);
                barcodeScanned = false;
                mCamera.setPreviewCallback(previewCb);
                mCamera.startPreview();
                previewing = true;
                mCamera.autoFocus(autoFocusCB);
                return true;

            } else {
                mMqttQrScanActivityHandler_State = 2; // back will cause shutter call back be called.
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Integers are stored as strings; a missing key reads as "0", and a parse failure returns 0.
     */
    public static int GetIntReegaPref(String key) {
        try {
            return Integer.valueOf(mReegaPref.getString(key, "0"));
        } catch (Exception e) {
            Logger.e("GetIntReegaPref", e.toString());
            return 0;
        }
    }

    /**
     * Stores the number as its decimal string and commits synchronously.
     */
    public static void SetIntReegaPref(String key, int value) {
        SharedPreferences.Editor editor = mReegaPref.edit();
        editor.putString(key, "" + value);
        editor.commit();
    }

    /**
     * Requires onCreate to have opened the preferences.
     */
    public static String GetStringReegaPref(String key, String defString) {
        return mReegaPref.getString(key, defString);
    }

    /**
     * Commits synchronously, so the value is on disk before the next read.
     */
    public static void SetStringReegaPref(String key, String value) {
        SharedPreferences.Editor editor = mReegaPref.edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * Package-private accessors for the helper and bridge instances created with the activity.
     */
    GlobalShareFunction getGSF(){
        return gsf;
    }

    TcpProxyClientBridge getTcpProxyClientBridge(){
        return tcpProxyClientBridge;
    }

    TcpProxyServerBridge getTcpProxyServerBridge(){
        return tcpProxyServerBridge;
    }

    TcpProxyIOTMClientBridge getTcpProxyIOTMClientBridge(){
        return tcpProxyIOTMClientBridge;
    }

    TcpProxyIOTMServerBridge getTcpProxyIOTMServerBridge(){
        return tcpProxyIOTMServerBridge;
    }

    TcpClientBridge getTcpClientBridge(){
        return tcpClientBridge;
    }

    TcpServerBridge getTcpServerBridge(){
        return tcpServerBridge;
    }

    HttpCommunityBridge getHttpCommunityBridge(){
        return httpCommunityBridge;
    }

    /**
     * Shows the non-cancellable waiting dialog after submit. Its text views are stored in fields
     * so the MQTT handler can write progress and results into them. The info button stays hidden
     * until a multi-device reply shows it, and it then ends the session like message 3.
     */
    private void showResultDialog(){
        View view;
        AlertDialog.Builder builder1;
        if (scanQrResultDialog != null){
            scanQrResultDialog.dismiss();
            scanQrResultDialog = null;
        }

        view = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.activity_qrscan_result, null);
        builder1 = new AlertDialog.Builder(mContext);

        // The first two text views start with the login and please-wait messages and are later
        // overwritten by the register replies.
        sole_cloud_globex = (RelativeLayout) view.findViewById(R.id.sole_cloud_globex);
        LinearLayout qrscan_tv0x = (LinearLayout) view.findViewById(R.id.qrscan_tv0x);
        qrscan_tv0 = (TextView) view.findViewById(R.id.qrscan_tv0);
        LinearLayout qrscan_tv1x = (LinearLayout) view.findViewById(R.id.qrscan_tv1x);
        qrscan_tv1 = (TextView) view.findViewById(R.id.qrscan_tv1);
        info_tv1 = (TextView) view.findViewById(R.id.info_tv1);
        info_btn = (Button) view.findViewById(R.id.info_btn);
        final TextView font_size_0 = qrscan_tv0;
        final TextView font_size_1 = qrscan_tv1;
        final TextView font_size_2 = info_tv1;
        font_size_0.setTypeface(SplashActivity.Roboto_Light);
        font_size_1.setTypeface(SplashActivity.Roboto_Light);
        font_size_2.setTypeface(SplashActivity.Roboto_Light);
        // The info text and button start hidden; the mqttgetDeviceList reply shows them when more
        // than one device is listed.
        font_size_2.setVisibility(View.GONE);

        final Button info_btn1 = info_btn;
        info_btn1.setTypeface(SplashActivity.Roboto_Light);
        info_btn1.setVisibility(View.GONE);

        font_size_0.setText(getResources().getString(R.string.str_main_login_to_reg));

        // 狀態變數set給對話盒
        font_size_1.setText(getResources().getString(R.string.str_main_please_wait));

        builder1.setTitle(null);
        builder1.setView(view);
        builder1.setCancelable(false);
        // Disconnects, releases the camera, drops the handler and finishes with result 1 when a
        // device was added.
        info_btn1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                application.disconnect();
                MqttReady = false;
                DeviceReady = false;
                if (scanQrResultDialog != null){
                    scanQrResultDialog.dismiss();
                    scanQrResultDialog = null;
                }
                releaseCamera();
                mMqttQrScanActivityHandler_State = 2; // back will cause shutter call back be called.
                if (mMqttQrScanActivityHandler != null) {
                    mMqttQrScanActivityHandler.removeCallbacksAndMessages(this);
                    mMqttQrScanActivityHandler = null;
                    mMqttQrScanActivityHandler_State = 0;
                }
                ExitActivity = true;
                if (isAddNewDevice) {
                    setResult(1, null);
                } else {
                    setResult(0, null);
                }
                finish();
            }
        });
        scanQrResultDialog = builder1.create();
        scanQrResultDialog.show();
    }

    /**
     * Shows a non-cancellable dialog with the message and a registration hint; its button only
     * closes it, and scanning resumes through the message 2 that callers post.
     */
    private void showErrorDialog(String errorMessage){
        View view;
        AlertDialog.Builder builder1;

        if (scanQrErrorltDialog != null){
            scanQrErrorltDialog.dismiss();
            scanQrErrorltDialog = null;
        }

        view = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.activity_qrscan_error, null);
        builder1 = new AlertDialog.Builder(mContext);

        RelativeLayout sole_cloud_globex_error = (RelativeLayout) view.findViewById(R.id.sole_cloud_globex_error);
        TextView info_tv1_error = (TextView) view.findViewById(R.id.info_tv1_error);
        Button info_btn_error = (Button) view.findViewById(R.id.info_btn_error);
        info_tv1_error.setTypeface(SplashActivity.Roboto_Light);
        info_btn_error.setTypeface(SplashActivity.Roboto_Light);

        // Example: community "Tower" produces "Tower ( #1 )" followed by two line breaks and the
        // hint text.
        info_tv1_error.setText(errorMessage + "\n\n" + getResources().getString(R.string.str_member_qr_register_hint)); // 狀態變數set給對話盒

        builder1.setTitle(null);
        builder1.setView(view);
        builder1.setCancelable(false);
        info_btn_error.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (scanQrErrorltDialog != null) {
                    scanQrErrorltDialog.dismiss();
                    scanQrErrorltDialog = null;
                }
            }
        });
        scanQrErrorltDialog = builder1.create();
        scanQrErrorltDialog.show();
    }

    /**
     * Publishes mqttgetSystem with an empty Command; the two parameters are not used.
     */
    void GetPhoneListInfo(String Topic, String _Msg) {

        try {

            String action = "mqttgetSystem";

            // The text ends after the Command member and a comma, and publishToTopicX receives
            // that fragment unchanged.
            String data = "{\"action\":\"" + action + "\",\"data\":{\"Command\":\"" + "\",";

            application.publishToTopicX(data);

        } catch (MqttException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends mqttdoorbellRegister with the old and new six-digit codes, the phone name, the device,
     * this phone's UNID, push tokens, the admin flag, SubID, e-mail and call-out number.
     */
    void regDoorBell() {
        // Subscribers 1 to 4 register as admin. Example: SubID "3" sends isCheck=1, and "5" sends
        // isCheck=0.
        final String isAdmin = Integer.valueOf(SubID) <= 4 ? "1" : "0";
        String JpushStr = "";
        // A missing push token still sends an empty key, for example "JPUSH=&".
        if (SplashActivity.Baidu_ChannelID != null && SplashActivity.Baidu_ChannelID.length() != 0) {
            JpushStr = "JPUSH=" + SplashActivity.Baidu_ChannelID + "&";
        } else {
            JpushStr = "JPUSH=&";
        }

        String FCMStr = "";
        if (SplashActivity.FCM_regid != null && SplashActivity.FCM_regid.length() != 0) {
            FCMStr = "FCM=" + SplashActivity.FCM_regid + "&";
        } else {
            FCMStr = "FCM=&";
        }

        String carrierValue = SplashActivity.g_UNID;

        // Encode user name
        String encodedUserName;
        try {
            // The name is URL-encoded in UTF-8; if that encoding is refused, the raw name is sent
            // instead.
            encodedUserName = URLEncoder.encode(userName, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            encodedUserName = userName;
        }

        try {
            String action = "mqttdoorbellRegister";
            String passwdInfo = "PassWD="+register_note2_edit.getText().toString().trim()+"&NewPassWD="+register_note3_edit.getText().toString().trim()+"&";
            String msgData = "{\"action\":\"" + action + "\",\"data\":{\"Command\":\"" + passwdInfo + "PhoneName=" + userName + "&CID=" + communityID + "&ID=" + ID
                    + "&PhoneType=1" + "&UNID=" + SplashActivity.g_UNID + "&PhoneName="
                    + encodedUserName + "&" + JpushStr + FCMStr + "isCheck=" + isAdmin
                    + "&SubID="+SubID+"&Email="+Email+"&CallOutTel="+note6+"\",";

            application.publishToTopicX(msgData);

        } catch (MqttException e) {
            e.printStackTrace();
        }

    }

    /**
     * Sends mqttregisterMobile with the scanned password, the device, this phone's UNID, push
     * tokens, the admin flag, SubID, e-mail and call-out number. The reply is handled in handler
     * message 0.
     */
    void regCommunity() {

        // Subscribers 1 to 4 register as admin with isCheck=1.
        final String isAdmin = Integer.valueOf(SubID) <= 4 ? "1" : "0";
        String passwdInfo = "Password="+password+"&";
        String JpushStr = "";
        if (SplashActivity.Baidu_ChannelID != null && SplashActivity.Baidu_ChannelID.length() != 0) {
            JpushStr = "JPUSH=" + SplashActivity.Baidu_ChannelID + "&";
        } else {
            JpushStr = "JPUSH=&";
        }

        String FCMStr = "";
        if (SplashActivity.FCM_regid != null && SplashActivity.FCM_regid.length() != 0) {
            FCMStr = "FCM=" + SplashActivity.FCM_regid + "&";
        } else {
            FCMStr = "FCM=&";
        }

        String carrierValue = SplashActivity.g_UNID;

        // Encode user name
        String encodedUserName;
        try {
            encodedUserName = URLEncoder.encode(userName, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            encodedUserName = userName;
        }

        try {

            String action = "mqttregisterMobile";

            // The command is a URL-style query inside a JSON string, and the encoded name keeps
            // its characters from breaking the query.
            String msgData = "{\"action\":\"" + action + "\",\"data\":{\"Command\":\"" + "CID="+communityID + "&ID=" + ID
                    + "&PhoneType=1" + "&UNID=" + SplashActivity.g_UNID + "&" + passwdInfo + "PhoneName="
                    + encodedUserName + "&" + JpushStr + FCMStr + "isCheck=" + isAdmin
                    + "&SubID="+SubID+"&Email="+Email+"&CallOutTel="+note6+"\",";

            application.publishToTopicX(msgData);

        } catch (MqttException e) {
            e.printStackTrace();
        }

    }


    /**
     * Builds the room text for the result form: the community name, then either a worker label
     * from the ID for a manager group, the subscriber #1 display name, or a home name formatted
     * from the rule, text and suffix fields. homeName is updated as a side effect.
     */
    public String PackInfo() {
        // Up to 10 format parts, with defaults of "" for text and "1" for each suffix count.
        String[] arg = {"", "", "", "", "", "", "", "", "", ""};
        String[] defaultnum = {"1", "1", "1", "1", "1", "1", "1", "1", "1", "1"};
        String[] arg_arr;

        Logger.d(tag,"#### " + rule);
        Logger.d(tag,"#### " + ID);
        Logger.d(tag,"#### " + suffix);

        String temp;
        if (communityName.length()!=0)
            temp = communityName + "\n\n";
        else
            temp = "";

        // Example: format "A:B" fills arg[0] "A" and arg[1] "B" and leaves the rest empty. The
        // limit of 10 keeps the copy inside the arrays.
        arg_arr = format.split(":", 10);

        for (int ii = 0; ii < arg_arr.length; ii++) {
            arg[ii] = arg_arr[ii];
        }
        arg_arr = suffix.split(":", 10);

        for (int ii = 0; ii < arg_arr.length; ii++) {
            defaultnum[ii] = arg_arr[ii];
        }

        // gsf decides from the ID and rule whether this is a manager group; the label then shows
        // the ID as a worker number.
        if(gsf.CheckManagerGroupWithAccessControlOnly(ID,rule))
        {
            String  tmpStr = ID;
            String companyID = "";

            try {
                // Example: ID "00000012" parses to 12, giving the worker label followed by 12.
                companyID = getResources().getString(R.string.str_main_community_worker) + Integer.valueOf(tmpStr);
                temp = temp + getResources().getString(R.string.str_main_apartment_code1) + companyID;
            } catch (Exception ex) {
                ex.printStackTrace();

                // strip leading zeros
                while (true) {
                    // If the ID is not numeric, leading zeros are stripped by hand instead.
                    // Example: "00A1" becomes "A1".
                    if (tmpStr.charAt(0) != '0') {
                        break;
                    }

                    tmpStr = tmpStr.substring(1);

                    if (tmpStr.length() == 0)
                        break;
                }

                companyID = getResources().getString(R.string.str_main_community_worker) + tmpStr;
                temp = temp + getResources().getString(R.string.str_main_apartment_code1) + companyID;
            }
        }
        else {

            // A known subscriber #1 display name is used as the room text before the rule
            // formatting is tried.
            Logger.d(tag,"#### " + note21);
            if (note21 != null && note21.trim().length() != 0) {
                temp = temp + getResources().getString(R.string.str_main_apartment_code1) + note21.trim();
            }
            else {
                // Formats the home name from the rule, eight text parts, eight suffix counts and
                // the ID; the last argument is the rule length.
                homeName = gsf.packGroupRuleFormat(rule, arg[0], arg[1], arg[2], arg[3], arg[4], arg[5], arg[6], arg[7], defaultnum[0], defaultnum[1], defaultnum[2], defaultnum[3], defaultnum[4], defaultnum[5], defaultnum[6], defaultnum[7], ID, rule.length());

                String temp2 = "";

                // Drops a trailing "-0" or its two-character localised form. Example: "12-0"
                // becomes "12".
                if (homeName.length() >= 3) {
                    temp2 = homeName.substring((homeName.length() - 2), homeName.length());
                    if (temp2.compareTo("-0") == 0) {
                        homeName = homeName.substring(0, homeName.length() - 2);
                    }
                }
                if (homeName.length() >= 3) {
                    temp2 = homeName.substring((homeName.length() - 2), homeName.length());
                    if (temp2.compareTo("之0") == 0) {
                        homeName = homeName.substring(0, homeName.length() - 2);
                    }
                }
                if (homeName.length() >= 3) {
                    temp2 = homeName.substring((homeName.length() - 2), homeName.length());
                    if (temp2.compareTo("之0") == 0) {
                        homeName = homeName.substring(0, homeName.length() - 2);
                    }
                }

                // Drops a trailing "-00" or its localised form. Example: "12-00" becomes "12".
                if (homeName.length() >= 4) {
                    temp2 = homeName.substring((homeName.length() - 3), homeName.length());
                    if (temp2.compareTo("-00") == 0) {
                        homeName = homeName.substring(0, homeName.length() - 3);
                    }
                }
                if (homeName.length() >= 4) {
                    temp2 = homeName.substring((homeName.length() - 3), homeName.length());
                    if (temp2.compareTo("之00") == 0) {
                        homeName = homeName.substring(0, homeName.length() - 3);
                    }
                }
                if (homeName.length() >= 4) {
                    temp2 = homeName.substring((homeName.length() - 3), homeName.length());
                    if (temp2.compareTo("之00") == 0) {
                        homeName = homeName.substring(0, homeName.length() - 3);
                    }
                }

                // The home name "No. 1" is left out of the label.
                if (homeName.compareTo("No. 1") != 0) {
                    temp = temp + getResources().getString(R.string.str_main_apartment_code1) + homeName;

                }
            }
        }

        return temp;
    }

    /**
     * Wakes a screen that is off: it disables the keyguard, keeping the lock for onDestroy to
     * re-enable, and takes and releases a full wake lock that turns the screen on.
     */
    public void TurnOnBacklight() {
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        boolean status = pm.isScreenOn();

        if (status == false) {
            KeyguardManager km = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
            KeyguardManager.KeyguardLock keyguardLock = km.newKeyguardLock("MyKeyguardLock");
            //disable the keyguard
            keyguardLock.disableKeyguard();
            // A lock held from an earlier call is re-enabled before being replaced, so one lock is
            // held at a time.
            if (mKeyguardLock != null) mKeyguardLock.reenableKeyguard();
            mKeyguardLock = keyguardLock;

            final PowerManager.WakeLock mWakeLock;
            //acquire the wake lock
            mWakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK
                    | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "Renova:MyWakeLock");
            // ACQUIRE_CAUSES_WAKEUP turns the screen on at acquire, and ON_AFTER_RELEASE keeps it
            // on for a while after the immediate release.
            mWakeLock.acquire();
            mWakeLock.release();
        }

    }

    /**
     * Colours the status bar red in clinic mode and with the fixed green otherwise, and adds a
     * status-bar-height view to the decor on the first call only.
     */
    private void changeStatusBarColor() {
        // API 19 gets a translucent status bar; from API 21 the flags are reset and the colour is
        // set directly.
        if (Build.VERSION.SDK_INT >= 19) {
            setTranslucentStatus(true);
        }

        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            // Clinic mode is read from the register records, so the database must be open.
            if(gsf.RegisterRecord_isClinicMode() == true) {
                window.setStatusBarColor(Color.RED);
                title_layout.setBackgroundColor(Color.RED);

                // The first call creates and adds the coloured view; later calls only recolour it.
                if(statusView == null) {
                    statusView = createStatusBarView(this, Color.RED);
                    ((ViewGroup) getWindow().getDecorView()).addView(statusView);
                    setRootView(this);
                } else {
                    statusView.setBackgroundColor(Color.RED);
                }
            }
            else {
                window.setStatusBarColor(0xFF64C800);
                title_layout.setBackground(getResources().getDrawable(R.drawable.top_green_bar));

                if(statusView == null) {
                    statusView = createStatusBarView(this, 0xFF64C800);
                    ((ViewGroup) getWindow().getDecorView()).addView(statusView);
                    setRootView(this);
                } else {
                    statusView.setBackgroundColor(0xFF64C800);
                }
            }
        }
    }

    /**
     * Sets or clears FLAG_TRANSLUCENT_STATUS on the window attributes.
     */
    @TargetApi(19)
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
     * Returns a view of the given colour, full width and as tall as the status bar.
     */
    @TargetApi(19)
    private static View createStatusBarView(Activity activity, int color) {
        // 绘制一个和状态栏一样高的矩形
        View statusBarView = new View(activity);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight(activity));
        statusBarView.setLayoutParams(params);
        statusBarView.setBackgroundColor(color);
        return statusBarView;
    }

    /**
     * Looks up the status bar height through the platform's public dimension resource.
     */
    @TargetApi(19)
    private static int getStatusBarHeight(Context context) {
        int result = 0;
        // getIdentifier returns 0 when the resource is missing, and getDimensionPixelSize then
        // throws.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        result = context.getResources().getDimensionPixelSize(resourceId);
        return result;
    }

    /**
     * Makes the first child of the content view fit the system windows, so the layout starts below
     * the added status bar view.
     */
    @TargetApi(19)
    private static void setRootView(Activity activity) {
        ViewGroup parent = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        parent.setFitsSystemWindows(true);
        parent.setClipToPadding(true);
    }

    /**
     * 以 8 個位元組為一組，依序將資料解密
     *
     * @param data 原始資料
     * @return 解密完成後的資料
     */
    private String decryptByTea(byte[] data) {
        // Decrypts 8 bytes at a time with teaObject and copies each block into the output. The
        // input length must be a multiple of 8; otherwise the last copy throws, and callers report
        // an invalid code.
        byte[] decryptedData = new byte[data.length];
        byte[] block = null;

        // Example: a 24-byte input is decrypted as three blocks at offsets 0, 8 and 16.
        for (int offset = 0; offset < data.length; offset += 8) {
            block = teaObject.decrypt(data, offset);
            System.arraycopy(block, 0, decryptedData, offset, 8);

            Logger.d("## decryptByTea ###",
                    String.format(" %02X %02X %02X %02X %02X %02X %02X %02X",
                            block[0], block[1], block[2], block[3], block[4], block[5], block[6], block[7]));
        }

        // Converts the bytes with the platform's default charset; padding bytes stay in the
        // resulting string.
        return new String(decryptedData, 0, decryptedData.length);
    }

    /**
     * Called from onCreate; listeners are wired in findViewById instead.
     */
    private void addEvents() {

    }
}
