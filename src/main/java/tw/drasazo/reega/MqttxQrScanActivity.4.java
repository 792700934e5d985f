/*
 * Scans a QR code from a live camera preview or from a picked image, hands the decoded text to a
 * ResultReceiver, and fills a form whose values become registration command strings sent through
 * the application's sendMqttCommand. onCreate resets the fields and wires every view and listener.
 * It also configures the scan object around previewView with this activity stored in its q field,
 * starts it with e(), and posts message 0 through delayHandler. Decoded results reach o, which
 * sends the text under key QrData to backend. onActivityResult either decodes a picked image or
 * posts the same message 0 again. The many public fields are shared state read and written by the
 * index-numbered ClickListener and FieldTextWatcher helpers built with this activity.
 */
package tw.drasazo.reega;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.ResultReceiver;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.camera.view.PreviewView;

import he.AppConfig;
import he.AppInitializer;
import he.ClickListener;
import he.FieldTextWatcher;
import he.KeyCipher;
import he.Logger;
import he.StateManager;
import he.StaticClickListener;
import he.TimezoneSelectListener;
import he.ViewClickListener;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Locale;

public class MqttxQrScanActivity extends h.k_2 implements fb.g_2 {
    /**
     * Static, so all instances share one reference; onCreate reassigns it on each creation from
     * the private preferences file ReegaPrefs.
     */
    public static SharedPreferences prefs;
    public String password;
    public PickerView24 picker24;
    public String pinCode;
    public String cachedCid;
    public String cachedPassword;
    public String cachedName;
    public String activityState;
    public String mobilePhone;
    public String extraNote;
    public LinearLayout phoneLayout;
    public String callOutTel;
    public TextView phoneLabel;
    public String deviceUnid;
    public EditText emailField;
    public String cid;
    public Button confirmButton;
    public String communityName;
    public LinearLayout deviceLayout;
    public String accountName;
    public TextView accountView;
    public String phoneName;
    public EditText deviceEdit;
    public String remark;
    public Button deviceDelButton;
    public String extraData;
    public TextView noteLabel;
    public Button secondaryButton;
    public TextView infoText;
    public TextView dealerText;
    /**
     * Target of o: decoded text is sent to it with result code 1. It is created in onCreate on a
     * Handler bound to the creating thread, and o sends nothing while it is null.
     */
    public QrResultReceiver backend;
    /**
     * Self-reference set in onCreate; showErrorDialog and onActivityResult use it as the Context
     * for the inflater, the dialog builder and the Uri lookup.
     */
    public MqttxQrScanActivity activity;
    public Button backButton;
    public TextView noticeView;
    public Button closeButton;
    public Button actionButton;
    public Button captureTextButton;
    public LinearLayout formLayout;
    public LinearLayout footerLayout;
    public MyApplication app;
    public TextView bodyLayout;
    public Vibrator vibrator;
    public EditText inputField;
    public KeyCipher cameraHelper;
    public Button registerNote2DelButton;
    public String communityId;
    public LinearLayout registerNote3Layout;
    /**
     * The dialog currently shown by showErrorDialog, kept so the next call can dismiss it before
     * building a new one.
     */
    public AlertDialog errorDialog;
    public String communityDisplayName;
    public TextView hintText;
    public String buildingId;
    public EditText inputEditText;
    public PreviewView previewView;
    public String accountId;
    public Button closeButton2;
    public View flashlightView;
    public String subId;
    /**
     * The scan object built in onCreate around previewView. o sets its l flag to false before
     * forwarding a result and back to true afterwards.
     */
    public fb.f_2 mqttConnection;
    /**
     * onCreate starts this at 1, retryCount2 at 2 and selectMode at 1.
     */
    public int dialogState;
    public int retryCount2;
    public String devType;
    public ScrollView scrollView;
    public String deviceName;
    public LinearLayout contentLayout;
    public String timeStamp;
    public String cap;
    public TextView usernameLabel;
    public String defaultSubId;
    public EditText field1Input;
    public String rule;
    public Button field1ClearButton;
    public String cachedCode;
    public LinearLayout bottomLayout;
    public String suffix;
    public TextView deviceView;
    public int selectMode;
    public PickerViewM mainPicker;
    /**
     * onCreate resets registered, finished and cardEnabled to false again, even though they
     * already start false here. The image-pick path of onActivityResult leaves capturePending
     * untouched; only the other path clears it.
     */
    public boolean registered = false;
    public boolean finished = false;
    public boolean capturePending = false;
    public boolean cardEnabled = false;
    public String email;
    /**
     * False from onCreate onward, matching the result scroll area and container that onCreate
     * hides.
     */
    public boolean isResultShown;
    /**
     * timeZoneDefault and selectedTimezoneOffset start as the first entry of the seven-name list
     * and "-05:00". localTimezoneName and localTimezoneOffset are chosen from the default locale
     * in onCreate.
     */
    public String timeZoneDefault;
    public String selectedTimezoneOffset;
    public String localTimezoneName;
    public String localTimezoneOffset;
    /**
     * Each watcher carries a distinct index from 0 to 4 plus this activity. onCreate attaches 0 to
     * inputField, 1 to inputEditText, 2 to field1Input, 3 to emailField and 4 to deviceEdit.
     */
    public final FieldTextWatcher registerNote2Watcher = new FieldTextWatcher(this, 0);
    public final FieldTextWatcher registerNote3Watcher = new FieldTextWatcher(this, 1);
    public final FieldTextWatcher usernameWatcher = new FieldTextWatcher(this, 2);
    public final FieldTextWatcher phoneWatcher = new FieldTextWatcher(this, 3);
    public final FieldTextWatcher deviceWatcher = new FieldTextWatcher(this, 4);
    /**
     * Set to 1 by onCreate and at the start of every onActivityResult, before that method
     * branches.
     */
    public int scanState;
    /**
     * Set when the activity is built, so sendDelayedMessage posts every message.
     */
    public final MqttxQrScanActivity.ActivityHandler delayHandler = new MqttxQrScanActivity.ActivityHandler(this);
    public final AppInitializer deviceHelper = new AppInitializer();

    /**
     * Joins key=value pairs with ampersands into the Command text of an mqttregisterMobile action
     * and passes it to app.sendMqttCommand. The order is CID, ID, the literal PhoneType 97, UNID
     * from SplashActivity, Password, the URL-encoded PhoneName, JPUSH, FCM, isCheck, SubID, Email
     * and CallOutTel. subId must hold an integer string by then, because Integer.valueOf throws
     * NumberFormatException on anything else, including the "" that onCreate stores, and that
     * exception isn't caught here.
     */
    public final void buildRegisterMobileCommand() {
        // Sub IDs up to 4 are registered as checked
        String isCheck = Integer.valueOf(subId) > 4 ? "0" : "1";
        StringBuilder passwordBuilder = new StringBuilder();
        passwordBuilder.append("Password=");
        passwordBuilder.append(password);
        // The password goes in as typed, without URL encoding, so an ampersand inside it would
        // split the query at that point.
        String passwordParam = passwordBuilder.toString() + "&";
        String jpushId = SplashActivity.jpushRegistrationId;
        String jpushParam;
        // A null or empty registration id still emits the key with an empty value, so the command
        // always carries "JPUSH=&". The FCM block below follows the same rule with "FCM=&".
        if (jpushId != null && jpushId.length() != 0) {
            StringBuilder jpushBuilder = new StringBuilder();
            jpushBuilder.append("JPUSH=");
            jpushBuilder.append(SplashActivity.jpushRegistrationId);
            jpushParam = jpushBuilder.toString() + "&";
        } else {
            jpushParam = "JPUSH=" + "&";
        }

        String fcmToken = SplashActivity.fcmToken;
        String fcmParam;
        if (fcmToken != null && fcmToken.length() != 0) {
            StringBuilder fcmBuilder = new StringBuilder();
            fcmBuilder.append("FCM=");
            fcmBuilder.append(SplashActivity.fcmToken);
            fcmParam = fcmBuilder.toString() + "&";
        } else {
            fcmParam = "FCM=&";
        }

        String encodedPhoneName;
        try {
            // Only the phone name is URL-encoded; with UTF-8 a name like "My Phone" becomes
            // "My+Phone". If the encoder rejects the charset name, the raw name is used instead.
            encodedPhoneName = URLEncoder.encode(phoneName, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            encodedPhoneName = phoneName;
        }

        try {
            StringBuilder command = new StringBuilder();
            // The pieces keep a fixed order: passwordParam, jpushParam and fcmParam already end
            // with their own ampersand, so no separator is appended after them.
            command.append("{\"action\":\"mqttregisterMobile\",\"data\":{\"Command\":\"CID=");
            command.append(communityId);
            command.append("&");
            command.append("ID=");
            command.append(accountId);
            command.append("&");
            command.append("PhoneType=");
            command.append("97");
            command.append("&");
            command.append("UNID=");
            command.append(SplashActivity.unid);
            command.append("&");
            command.append(passwordParam);
            command.append("PhoneName=");
            command.append(encodedPhoneName);
            command.append("&");
            command.append(jpushParam);
            command.append(fcmParam);
            command.append("isCheck=");
            command.append(isCheck);
            command.append("&");
            command.append("SubID=");
            command.append(subId);
            command.append("&");
            command.append("Email=");
            command.append(email);
            command.append("&");
            command.append("CallOutTel=");
            command.append(callOutTel);
            command.append("\",");
            // The return skips the catch. An ed.j_2 from sendMqttCommand is only printed, so the
            // caller gets no sign of failure.
            app.sendMqttCommand(command.toString());
            return;
        } catch (ed.j_2 e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds an mqttdoorbellRegister command with the same device, token, isCheck, SubID, Email
     * and CallOutTel pairs as buildRegisterMobileCommand. It has no Password pair; it opens with
     * PassWD and NewPassWD taken from inputField and inputEditText. The same integer requirement
     * on subId applies.
     */
    public final void buildDoorbellRegisterCommand() {
        String isCheck = Integer.valueOf(subId) > 4 ? "0" : "1";
        String jpushId = SplashActivity.jpushRegistrationId;
        String jpushParam;
        if (jpushId != null && jpushId.length() != 0) {
            StringBuilder jpushBuilder = new StringBuilder();
            jpushBuilder.append("JPUSH=");
            jpushBuilder.append(SplashActivity.jpushRegistrationId);
            jpushParam = jpushBuilder.toString() + "&";
        } else {
            jpushParam = "JPUSH=" + "&";
        }

        String fcmToken = SplashActivity.fcmToken;
        String fcmParam;
        if (fcmToken != null && fcmToken.length() != 0) {
            StringBuilder fcmBuilder = new StringBuilder();
            fcmBuilder.append("FCM=");
            fcmBuilder.append(SplashActivity.fcmToken);
            fcmParam = fcmBuilder.toString() + "&";
        } else {
            fcmParam = "FCM=&";
        }

        String encodedPhoneName;
        try {
            encodedPhoneName = URLEncoder.encode(phoneName, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            encodedPhoneName = phoneName;
        }

        try {
            StringBuilder command = new StringBuilder();
            command.append("{\"action\":\"mqttdoorbellRegister\",\"data\":{\"Command\":\"PassWD=");
            // Both fields are trimmed, so leading or trailing spaces never reach the command, and
            // an empty field gives an empty value such as "PassWD=&".
            command.append(inputField.getText().toString().trim());
            command.append("&NewPassWD=");
            command.append(inputEditText.getText().toString().trim());
            command.append("&PhoneName=");
            command.append(phoneName);
            command.append("&");
            command.append("CID=");
            command.append(communityId);
            command.append("&");
            command.append("ID=");
            command.append(accountId);
            command.append("&");
            command.append("PhoneType=");
            command.append("97");
            command.append("&");
            command.append("UNID=");
            command.append(SplashActivity.unid);
            command.append("&");
            command.append("PhoneName=");
            command.append(encodedPhoneName);
            command.append("&");
            command.append(jpushParam);
            command.append(fcmParam);
            command.append("isCheck=");
            command.append(isCheck);
            command.append("&");
            command.append("SubID=");
            command.append(subId);
            command.append("&");
            command.append("Email=");
            command.append(email);
            command.append("&");
            command.append("CallOutTel=");
            command.append(callOutTel);
            command.append("\",");
            // Any ed.j_2 from sending is printed and then the method ends, the same as in the
            // mobile variant.
            app.sendMqttCommand(command.toString());
        } catch (ed.j_2 e) {
            e.printStackTrace();
        }

    }

    public final void showErrorDialog(String message) {
        // Dismisses a dialog left from an earlier call, so at most one dialog from this method is
        // on screen at a time.
        if (errorDialog != null) {
            errorDialog.dismiss();
            errorDialog = null;
        }

        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(LAYOUT_INFLATER_SERVICE);
        // Inflated with a null parent because the dialog supplies its own container through
        // setView.
        View view = inflater.inflate(R.layout.activity_qrscan_error, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(
                activity);
        RelativeLayout sole_cloud_globex_error = view.findViewById(R.id.sole_cloud_globex_error);
        TextView info_tv1_error = view.findViewById(R.id.info_tv1_error);
        Button info_btn_error = view.findViewById(R.id.info_btn_error);
        info_tv1_error.setTypeface(SplashActivity.typeface);
        info_btn_error.setTypeface(SplashActivity.typeface);
        String defaultMessage = getResources().getString(R.string.str_member_qr_register_hint);
        // The caller's text comes first, then a blank line, then the fixed register hint string.
        // For example, "Invalid code" is shown as "Invalid code", an empty line, and the hint.
        info_tv1_error.setText(message + "\n\n" + defaultMessage);
        builder.setTitle(null);
        builder.setView(view);
        // Not cancelable, so the back key and outside taps leave it open; the button wired to
        // ClickListener index 4 is the only control on it.
        builder.setCancelable(false);

        info_btn_error.setOnClickListener(new ClickListener(this, 4));

        errorDialog = builder.create();
        errorDialog.show();
    }

    @Override
    public final void o(fb.a_2 result) {
        mqttConnection.l = false;
        Logger.log("CameraTest", "***********************************************");
        // The log concatenates result.a itself, while the bundle carries its inner a string.
        Logger.log("CameraTest", "****** QRCode = " + result.a);
        Logger.log("CameraTest", "***********************************************");
        ResultReceiver receiver = backend;
        Bundle bundle = new Bundle();
        bundle.putString("QrData", result.a.a);
        // With no receiver nothing is delivered, but l is still set back to true below.
        if (receiver != null) {
            receiver.send(1, bundle);
        }

        mqttConnection.l = true;
    }

    /**
     * Queues a fresh Message carrying only the what code on delayHandler, after delay
     * milliseconds. A new instance per call is needed because a queued Message can't be posted
     * again.
     */
    public final void sendDelayedMessage(int what, long delay) {
        Message msg = new Message();
        msg.what = what;
        MqttxQrScanActivity.ActivityHandler handler = delayHandler;
        if (handler != null) {
            handler.sendMessageDelayed(msg, delay);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.log("tw.drasazo.reega.MqttxQrScanActivity", "### onActivityResult() ###");
        Logger.log("tw.drasazo.reega.MqttxQrScanActivity", "### onActivityResult() ### requestCode = " + requestCode);
        Logger.log("tw.drasazo.reega.MqttxQrScanActivity", "### onActivityResult() ### resultCode = " + resultCode);
        // Runs before the branch, so both the image-pick path and the other path leave scanState
        // at 1.
        scanState = 1;
        // Only request code 1999 with RESULT_OK and a non-null Intent counts as a picked image. A
        // canceled pick or any other request falls through to the resume steps below.
        if (requestCode == 1999 && resultCode == RESULT_OK && data != null) {
            Logger.log("tw.drasazo.reega.MqttxQrScanActivity", "### onActivityResult() ###  PICK_IMAGE");
            Logger.log("SelectBitmap", "#### getAnalyzeQRCodeResult() ####");

            try {
                // The Uri is turned into a file path and handed, with an ImageDecodeCallback
                // holding the Intent, to nb.b_2.a. Anything thrown on the way, including by
                // getPathFromUri, goes to onImageDecodeFailed with the same Intent. Both branches
                // return, so the steps after this block run only for non-image results.
                nb.b_2.a(getPathFromUri(activity, data.getData()), new ImageDecodeCallback(this, data));
                return;
            } catch (Exception e) {
                Logger.log("SelectBitmap", "#### Exception ####");
                onImageDecodeFailed(data);
                return;
            }
        }
        Logger.log("tw.drasazo.reega.MqttxQrScanActivity", "### onActivityResult() ###  NO_PICK_IMAGE");
        if (delayHandler != null) {
            // Message 2 fires after 1000 ms, while message 0, posted after it with a 100 ms delay,
            // is handled about 900 ms earlier.
            sendDelayedMessage(2, 1000L);
        }

        closeButton.setVisibility(View.INVISIBLE);
        // Sets the shared StateManager instance to state 2 before message 0 is queued.
        StateManager.instance.setState(2);
        sendDelayedMessage(0, 100L);
        capturePending = false;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.log("tw.drasazo.reega.MqttxQrScanActivity", "### onCreate() ###");
        cameraHelper = new KeyCipher("CIPHER_KEY_HERE!".getBytes());
        app = (MyApplication) getApplicationContext();
        cardEnabled = false;
        // Called on the class itself, not on the deviceHelper field.
        AppInitializer.initialize();
        registered = false;
        finished = false;
        // Strings are reset to empty except defaultSubId "0", pinCode "0000" and deviceUnid,
        // copied from SplashActivity.unid. subId stays "" until something fills it, which the
        // register builders depend on.
        communityId = "";
        communityDisplayName = "";
        buildingId = "";
        accountId = "";
        subId = "";
        dialogState = 1;
        retryCount2 = 2;
        devType = "";
        deviceName = "";
        timeStamp = "";
        cap = "";
        defaultSubId = "0";
        rule = "";
        cachedCode = "";
        suffix = "";
        selectMode = 1;
        password = "";
        pinCode = "0000";
        cachedCid = "";
        cachedPassword = "";
        cachedName = "";
        activityState = "";
        mobilePhone = "";
        extraNote = "";
        callOutTel = "";
        deviceUnid = SplashActivity.unid;
        cid = "";
        communityName = "";
        accountName = "";
        phoneName = "";
        remark = "";
        extraData = "";
        // Must be set before anything that uses activity as a Context, such as showErrorDialog and
        // the clipboard lookup below.
        activity = this;
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        prefs = getSharedPreferences("ReegaPrefs", MODE_PRIVATE);
        // Portrait is requested both before and after setContentView; both calls ask for the same
        // orientation.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_xqrscan);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // new Handler() binds to the looper of the thread running onCreate, so results sent to
        // backend are delivered on that thread.
        backend = new QrResultReceiver(this, new Handler());
        previewView = findViewById(R.id.previewView);
        flashlightView = findViewById(R.id.ivFlashlight);
        // The flashlight view may be absent from the layout. Its click listener is attached only
        // when it exists, and the light manager's d flag is set to whether it was found.
        if (flashlightView != null) {
            flashlightView.setOnClickListener(new ViewClickListener(2, this));
        }
        // cameraScan and mqttConnection refer to the same object. Its decoder, flashlight view and
        // q field, which is set to this activity, are all assigned before mqttConnection.e() runs.
        fb.f_2 cameraScan = new fb.f_2(this, previewView);
        mqttConnection = cameraScan;
        kb.a_2 decodeConfig = new kb.a_2();
        decodeConfig.a = kb.b_2.a;
        decodeConfig.c = 0.8F;
        // The decoder is built from a kb.a_2 config whose a and c fields are set just above.
        cameraScan.k = new lb.d_2(decodeConfig);
        cameraScan.o = flashlightView;
        ib.a_2 lightManager = cameraScan.t;
        if (lightManager != null) {
            lightManager.d = (flashlightView != null);
        }
        cameraScan.q = this;
        if (mqttConnection != null) {
            mqttConnection.e();
        }
        backButton = findViewById(R.id.QrScanBack);
        noticeView = findViewById(R.id.QrScanTitleName);
        closeButton = findViewById(R.id.QrScanFromInternet);
        // closeButton is hidden here, again after the title setup, and once more on the non-image
        // path of onActivityResult.
        closeButton.setVisibility(View.INVISIBLE);
        RelativeLayout titleLayout = findViewById(R.id.title_layout);
        noticeView.setTypeface(SplashActivity.typeface);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new ClickListener(this, 5));
        closeButton.setVisibility(View.INVISIBLE);
        // Unlike the ClickListener instances, this listener gets only index 0 and no reference to
        // the activity.
        closeButton.setOnClickListener(new StaticClickListener(0));

        ClipboardManager manager = (ClipboardManager) activity.getSystemService(CLIPBOARD_SERVICE);

        actionButton = findViewById(R.id.capture_option_image);
        captureTextButton = findViewById(R.id.capture_option_text);
        actionButton.setTypeface(SplashActivity.typeface);
        captureTextButton.setTypeface(SplashActivity.typeface);
        actionButton.setClickable(true);
        captureTextButton.setClickable(true);
        // The image option uses ClickListener index 6; the text option has its own
        // CaptureTextClickListener class.
        actionButton.setOnClickListener(new ClickListener(this, 6));
        captureTextButton.setOnClickListener(new CaptureTextClickListener(this));
        scrollView = findViewById(R.id.result_sv);
        contentLayout = findViewById(R.id.result_container);
        scrollView.setVisibility(View.GONE);
        contentLayout.setVisibility(View.GONE);
        isResultShown = false;
        formLayout = findViewById(R.id.register_note_layout);
        footerLayout = findViewById(R.id.register_note2_layout);
        bodyLayout = findViewById(R.id.register_note2_txt);
        inputField = findViewById(R.id.register_note2_edit);
        registerNote2DelButton = findViewById(R.id.register_note2_del);
        registerNote3Layout = findViewById(R.id.register_note3_layout);
        hintText = findViewById(R.id.register_note3_txt);
        inputEditText = findViewById(R.id.register_note3_edit);
        closeButton2 = findViewById(R.id.register_note3_del);
        bodyLayout.setTypeface(SplashActivity.typeface);
        hintText.setTypeface(SplashActivity.typeface);

        // The first note row is hidden, while the two rows whose text becomes PassWD and NewPassWD
        // stay visible. Their clear buttons start invisible and use ClickListener indices 7 and 8.
        formLayout.setVisibility(View.GONE);
        footerLayout.setVisibility(View.VISIBLE);
        registerNote3Layout.setVisibility(View.VISIBLE);
        registerNote2DelButton.setVisibility(View.INVISIBLE);
        registerNote2DelButton.setOnClickListener(new ClickListener(this, 7));
        closeButton2.setVisibility(View.INVISIBLE);
        closeButton2.setOnClickListener(new ClickListener(this, 8));
        inputField.addTextChangedListener(registerNote2Watcher);
        inputEditText.addTextChangedListener(registerNote3Watcher);
        usernameLabel = findViewById(R.id.qrresult_username_txt);
        field1Input = findViewById(R.id.qrresult_username_edit);
        field1ClearButton = findViewById(R.id.qrresult_username_del);
        bottomLayout = findViewById(R.id.qrresult_timezone);
        deviceView = findViewById(R.id.qrresult_timezone_txt);
        RelativeLayout timezoneLayout = findViewById(R.id.qrresult_timezone_layout);
        mainPicker = findViewById(R.id.qrresult_timezone_pv);
        picker24 = findViewById(R.id.qrresult_timezone_pv24);
        phoneLayout = findViewById(R.id.qrresult_phone);
        phoneLabel = findViewById(R.id.qrresult_phone_txt);
        emailField = findViewById(R.id.qrresult_phone_edit);
        confirmButton = findViewById(R.id.qrresult_phone_del);
        deviceLayout = findViewById(R.id.qrresult_device);
        accountView = findViewById(R.id.qrresult_device_txt);
        deviceEdit = findViewById(R.id.qrresult_device_edit);
        deviceDelButton = findViewById(R.id.qrresult_device_del);
        noteLabel = findViewById(R.id.register_note5_txt0);
        secondaryButton = findViewById(R.id.qrresult_submit_btn);
        infoText = findViewById(R.id.qrresult_info_txt);
        dealerText = findViewById(R.id.qrresult_dealer_txt);
        usernameLabel.setTypeface(SplashActivity.typeface);
        field1Input.setTypeface(SplashActivity.typeface);
        deviceView.setTypeface(SplashActivity.typeface);
        phoneLabel.setTypeface(SplashActivity.typeface);
        emailField.setTypeface(SplashActivity.typeface);
        accountView.setTypeface(SplashActivity.typeface);
        deviceEdit.setTypeface(SplashActivity.typeface);
        noteLabel.setTypeface(SplashActivity.typeface);
        secondaryButton.setTypeface(SplashActivity.typeface);
        infoText.setTypeface(SplashActivity.typeface);
        dealerText.setTypeface(SplashActivity.typeface);
        field1ClearButton.setVisibility(View.INVISIBLE);
        field1ClearButton.setOnClickListener(new ClickListener(this, 9));
        // Forty localized timezone labels; indices 0 to 39 follow the order of the string
        // resources.
        ArrayList<String> timezoneList = new ArrayList<>();
        timezoneList.clear();
        timezoneList.add(MqttxQrScanActivity.this.getResources().getString(R.string.timezone_txt01));
        timezoneList.add(MqttxQrScanActivity.this.getResources().getString(R.string.timezone_txt02));
        timezoneList.add(MqttxQrScanActivity.this.getResources().getString(R.string.timezone_txt03));
        timezoneList.add(MqttxQrScanActivity.this.getResources().getString(R.string.timezone_txt04));
        timezoneList.add(MqttxQrScanActivity.this.getResources().getString(R.string.timezone_txt05));
        timezoneList.add(MqttxQrScanActivity.this.getResources().getString(R.string.timezone_txt06));
        timezoneList.add(MqttxQrScanActivity.this.getResources().getString(R.string.timezone_txt07));
        timezoneList.add(MqttxQrScanActivity.this.getResources().getString(R.string.timezone_txt08));
        timezoneList.add(MqttxQrScanActivity.this.getResources().getString(R.string.timezone_txt09));
        timezoneList.add(MqttxQrScanActivity.this.getResources().getString(R.string.timezone_txt10));
        timezoneList.add(MqttxQrScanActivity.this.getResources().getString(R.string.timezone_txt11));
        timezoneList.add(MqttxQrScanActivity.this.getResources().getString(R.string.timezone_txt12));
        timezoneList.add(MqttxQrScanActivity.this.getResources().getString(R.string.timezone_txt13));
        timezoneList.add(MqttxQrScanActivity.this.getResources().getString(R.string.timezone_txt14));
        timezoneList.add(MqttxQrScanActivity.this.getResources().getString(R.string.timezone_txt15));
        timezoneList.add(MqttxQrScanActivity.this.getResources().getString(R.string.timezone_txt16));
        timezoneList.add(MqttxQrScanActivity.this.getResources().getString(R.string.timezone_txt17));
        timezoneList.add(MqttxQrScanActivity.this.getResources().getString(R.string.timezone_txt18));
        timezoneList.add(MqttxQrScanActivity.this.getResources().getString(R.string.timezone_txt19));
        timezoneList.add(MqttxQrScanActivity.this.getResources().getString(R.string.timezone_txt20));
        timezoneList.add(MqttxQrScanActivity.this.getResources().getString(R.string.timezone_txt21));
        timezoneList.add(MqttxQrScanActivity.this.getResources().getString(R.string.timezone_txt22));
        timezoneList.add(MqttxQrScanActivity.this.getResources().getString(R.string.timezone_txt23));
        timezoneList.add(MqttxQrScanActivity.this.getResources().getString(R.string.timezone_txt24));
        timezoneList.add(MqttxQrScanActivity.this.getResources().getString(R.string.timezone_txt25));
        timezoneList.add(MqttxQrScanActivity.this.getResources().getString(R.string.timezone_txt26));
        timezoneList.add(MqttxQrScanActivity.this.getResources().getString(R.string.timezone_txt27));
        timezoneList.add(MqttxQrScanActivity.this.getResources().getString(R.string.timezone_txt28));
        timezoneList.add(MqttxQrScanActivity.this.getResources().getString(R.string.timezone_txt29));
        timezoneList.add(MqttxQrScanActivity.this.getResources().getString(R.string.timezone_txt30));
        timezoneList.add(MqttxQrScanActivity.this.getResources().getString(R.string.timezone_txt31));
        timezoneList.add(MqttxQrScanActivity.this.getResources().getString(R.string.timezone_txt32));
        timezoneList.add(MqttxQrScanActivity.this.getResources().getString(R.string.timezone_txt33));
        timezoneList.add(MqttxQrScanActivity.this.getResources().getString(R.string.timezone_txt34));
        timezoneList.add(MqttxQrScanActivity.this.getResources().getString(R.string.timezone_txt35));
        timezoneList.add(MqttxQrScanActivity.this.getResources().getString(R.string.timezone_txt36));
        timezoneList.add(MqttxQrScanActivity.this.getResources().getString(R.string.timezone_txt37));
        timezoneList.add(MqttxQrScanActivity.this.getResources().getString(R.string.timezone_txt38));
        timezoneList.add(MqttxQrScanActivity.this.getResources().getString(R.string.timezone_txt39));
        timezoneList.add(MqttxQrScanActivity.this.getResources().getString(R.string.timezone_txt40));
        // Matches on the upper-cased Locale.toString(). "ja_JP" becomes "JA_JP", contains "JP",
        // and selects index 30 with "+09:00". "zh_TW", "zh_HK" and "zh_CN" select index 28 with
        // "+08:00", and "th_TH" selects index 27 with "+07:00". Anything else, such as "en_US",
        // selects index 8 with "-05:00". The JP test runs first, so any locale string containing
        // JP matches it.
        String lang = Locale.getDefault().toString();
        if (lang != null && lang.toUpperCase().contains("JP")) {
            localTimezoneName = timezoneList.get(30).toString();
            localTimezoneOffset = "+09:00";
        } else if (lang != null && (lang.toUpperCase().contains("ZH_TW") || lang.toUpperCase().contains("ZH_HK"))) {
            localTimezoneName = timezoneList.get(28).toString();
            localTimezoneOffset = "+08:00";
        } else if (lang != null && lang.toUpperCase().contains("ZH_CN")) {
            localTimezoneName = timezoneList.get(28).toString();
            localTimezoneOffset = "+08:00";
        } else if (lang != null && lang.toUpperCase().contains("TH_TH")) {
            localTimezoneName = timezoneList.get(27).toString();
            localTimezoneOffset = "+07:00";
        } else {
            localTimezoneName = timezoneList.get(8).toString();
            localTimezoneOffset = "-05:00";
        }

        // The 24 picker gets the full list and TimezoneSelectListener index 1. Its starting
        // selection is index 15 whatever the locale branch chose.
        picker24.setData(timezoneList);
        picker24.setOnSelectListener(new TimezoneSelectListener(this, 1));
        picker24.setSelected(timezoneList.get(15).toString());

        // The second picker holds seven fixed English names, starts on "Eastern Time" with
        // "-05:00", and uses TimezoneSelectListener index 0, so each listener can tell which
        // picker changed.
        ArrayList<String> timezoneList2 = new ArrayList<>();
        timezoneList2.clear();
        timezoneList2.add("Eastern Time");
        timezoneList2.add("Central Time");
        timezoneList2.add("Mountain Time");
        timezoneList2.add("Pacific Time");
        timezoneList2.add("Alaska Time");
        timezoneList2.add("Hawaii Time");
        timezoneList2.add("Samoa Time");
        timeZoneDefault = timezoneList2.get(0).toString();
        selectedTimezoneOffset = "-05:00";
        mainPicker.setData(timezoneList2);
        mainPicker.setOnSelectListener(new TimezoneSelectListener(this, 0));
        mainPicker.setSelected(timezoneList2.get(0).toString());

        // The phone and device clear buttons start invisible with ClickListener indices 0 and 1,
        // and the submit button uses index 2. The watchers attached next carry indices 2, 3 and 4.
        confirmButton.setVisibility(View.INVISIBLE);
        confirmButton.setOnClickListener(new ClickListener(this, 0));
        deviceDelButton.setVisibility(View.INVISIBLE);
        deviceDelButton.setOnClickListener(new ClickListener(this, 1));
        field1Input.addTextChangedListener(usernameWatcher);
        emailField.addTextChangedListener(phoneWatcher);
        deviceEdit.addTextChangedListener(deviceWatcher);
        secondaryButton.setOnClickListener(new ClickListener(this, 2));
        d0.m_2.O(this, AppConfig.scanOptions);
        // Startup ends the same way as the non-image path of onActivityResult: scanState is 1 and
        // message 0 is queued after 100 ms.
        scanState = 1;
        if (delayHandler != null) {
            sendDelayedMessage(0, 100L);
        }

    }
}
