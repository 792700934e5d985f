/*
 * Runs a camera QR scanner and a main-thread polling loop that together register a scanned device
 * through the app's MQTT link. Each decoded code is handed to a result receiver. Every 100 ms a
 * handler tick copies the app's MQTT and device readiness flags. When both are set and an update
 * is pending, it sends one mqttSetSecurityModuleInfo command built from the selected account. It
 * then takes one queued reply per tick: a successful reply records a new equipment entry and
 * finishes the screen, and a failed or unparsable one shows an invalid-code toast. The shared
 * `state` field decides whether ticks do anything: 1 while active, 2 once the page is left, 0
 * after destroy.
 */
package tw.drasazo.reega;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.camera.view.PreviewView;
import androidx.lifecycle.n1_2;

import scan.ActivityListener;
import scan.MqttConnection;
import scan.QrScanResult;
import base.BaseActivity;
import common.AccountInfo;
import common.AppConfig;
import common.AppInitializer;
import common.ClickListener;
import common.ConfigIndexHelper;
import common.KeyguardHelper;
import common.Logger;
import common.StateManager;
import common.TeaCipher;
import common.ToastHelper;
import common.WindowHelper3;
import listener.IndexedClickListener;
import display.ScreenHelper;
import errors.CommandException;
import format.DialogFactory;
import logging.LogBuilder;
import flash.FlashController;
import scanconfig.ScanConfigBuilder;
import scanconfig.ScanConfigDefaults;
import analyzer.ScanAnalyzer;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself as the scanner's result listener in onCreate, which is how decoded codes reach
 * onQrScanned.
 */
public class MqttxHouseEquipmentQrScanActivity extends BaseActivity implements ActivityListener {
    /**
     * initialize() is static and is re-run on create, on every resume, and whenever the account
     * list is found null before it is read.
     */
    public final AppInitializer appInitializer = new AppInitializer();

    public MyApplication app;
    public Button backButton;
    public TextView titleText;
    public String deviceSn ;

    /**
     * Gates the one-shot command send in poll tick 0. It is cleared before the send, so one
     * setting produces at most one command.
     */
    public boolean updatePending = false ;
    /**
     * Cleared by message 2, which is posted two seconds after a failed or unparsable reply.
     */
    public boolean timeoutFlag = false ;
    /**
     * Copies of the application's flags, refreshed at the start of every poll tick rather than
     * read live.
     */
    public boolean mqttReady = false ;
    public boolean deviceReady = false ;
    /**
     * Receives result code 1 with the decoded text under the key "QrData".
     */
    public QrResultReceiver resultReceiver;

    /**
     * Makes the screen-wake steps run at most once per activity instance, even if the pending-text
     * branch is reached again.
     */
    public boolean backlightStarted = false ;

    /**
     * Lets the static handler pass this activity as the toast context.
     */
    public MqttxHouseEquipmentQrScanActivity self ;

    public MqttConnection scanner;
    public PreviewView previewView;
    public View flashlightView;
    /**
     * Block cipher used only by decrypt, built once in onCreate.
     */
    public TeaCipher tea ;


    /**
     * Analysis is switched off before the result is forwarded and switched back on afterwards. If
     * the receiver is null, the code is dropped but scanning still resumes.
     */
    @Override
    public final void onQrScanned(QrScanResult qrResult) {
        this.scanner.analyzeEnabled = false;
        Logger.debug("CameraTest", "***********************************************");
        Logger.debug("CameraTest", "****** QRCode = " + qrResult.result);
        Logger.debug("CameraTest", "***********************************************");
        Bundle qrDataBundle = new Bundle();
        qrDataBundle.putString("QrData", qrResult.result.text);
        if (this.resultReceiver != null) {
            this.resultReceiver.send(1, qrDataBundle);
        }
        this.scanner.analyzeEnabled = true;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        RelativeLayout layoutTitle ;
        super.onCreate(savedInstanceState);
        Logger.debug("MqttxHE_QrScan", "### onCreate() ###");
        // Each new instance starts with no command pending.
        this.updatePending = false ;
        this.app = (MyApplication) this.getApplicationContext();
        TeaCipher teaCipher = new TeaCipher("YOUR_TEA_KEY_16B".getBytes());
        this.tea = teaCipher;
        this.appInitializer.getClass();
        AppInitializer.initialize();

        self = this ;

        Vibrator myVibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        this.setContentView(R.layout.activity_xhouse_equipment_qrscan);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // The no-argument Handler binds to the calling thread's looper, which is the main thread
        // during onCreate.
        this.resultReceiver = new QrResultReceiver(this, new Handler());

        previewView = findViewById(R.id.previewView);
        flashlightView = findViewById(R.id.ivFlashlight);
        // The layout may lack the flashlight view; without it no click listener is attached.
        if (flashlightView != null) {
            flashlightView.setOnClickListener(new ClickListener(1, this));
        }

        MqttConnection mqttConnection = new MqttConnection(this, this.previewView);
        this.scanner = mqttConnection;
        ScanConfigBuilder scanConfigBuilder = new ScanConfigBuilder();
        // Restricts the analyzer to the QR code formats from the shared defaults. The area ratio
        // is passed along with them through the same builder.
        scanConfigBuilder.formats = ScanConfigDefaults.qrCodeFormats;
        scanConfigBuilder.areaRatio = 0.8F;
        ScanAnalyzer qrAnalyzer = new ScanAnalyzer(scanConfigBuilder);
        this.scanner.analyzer = qrAnalyzer;
        this.scanner.flashlightView = this.flashlightView;
        FlashController flashController = mqttConnection.flashController;
        if (flashController != null) {
            // The flash controller is enabled exactly when a flashlight view was found, so it is
            // never active with nothing to show it on.
            flashController.enabled = (this.scanner.flashlightView != null);
        }

        this.scanner.resultListener = this;
        MqttConnection mqttConnection2 = this.scanner;
        if (mqttConnection2 != null) {
            mqttConnection2.startCamera();
        }

        this.backButton = findViewById(R.id.QrScanBack);
        this.titleText = findViewById(R.id.QrScanTitleName);
        layoutTitle = findViewById(R.id.title_layout);

        this.titleText.setTypeface(SplashActivity.titleTypeface);
        this.backButton.setVisibility(View.VISIBLE);
        this.backButton.setOnClickListener(new IndexedClickListener(0xF, this));

        ScreenHelper.applyStyle(this, AppConfig.screenStyle);

        // Marks the page active so the handler processes ticks instead of only logging.
        this.state = 1 ;

        // Starts the polling loop. Tick 0 reschedules itself until the page is left or a
        // successful reply finishes it.
        if (this.messageHandler != null) {
            this.sendDelayedMessage(0, 100);
        }
    }

    @Override
    public final void onDestroy() {
        MqttConnection mqttConnection = this.scanner;
        if (mqttConnection != null) {
            mqttConnection.release();
        }
        super.onDestroy();
        Logger.debug("MqttxHE_QrScan", "### onDestroy() ###");
        this.state = 0;
        this.messageHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key tells the app the page is left and sets state 2, so any later ticks only
        // log. The key is still passed to the superclass and its result returned.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            app.onPageLeave();
            this.state = 2 ;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onPause() {
        super.onPause();
        Logger.debug("MqttxHE_QrScan", "### onPause() ###");
        this.appInitializer.getClass();
    }

    @Override
    public final void onRestart() {
        super.onRestart();
        Logger.debug("MqttxHE_QrScan", "### onRestart() ###");
    }

    @Override
    public final void onResume() {
        super.onResume();
        Logger.debug("MqttxHE_QrScan", "### onResume() ###");
        this.appInitializer.getClass();
        // Re-runs the static initializer every time the page returns to the foreground.
        AppInitializer.initialize();
    }

    @Override
    public final void onStart() {
        super.onStart();
        Logger.debug("MqttxHE_QrScan", "### onStart() ###");
    }

    @Override
    public final void onStop() {
        super.onStop();
        Logger.debug("MqttxHE_QrScan", "### onStop() ###");
    }

    /**
     * Posts a message whose what equals messageType after delay milliseconds. For example, (0,
     * 100) schedules the next poll tick and (2, 2000) the timeout reset. Nothing is posted when
     * the handler is null.
     */
    public final void sendDelayedMessage(int messageType, long delay) {
        Message delayedMessage = new Message();
        delayedMessage.what = messageType;
        Handler handler = this.messageHandler;
        if (handler != null) {
            handler.sendMessageDelayed(delayedMessage, delay);
        }
    }

    /**
     * Only 0 and 2 suppress handling; 1 and any other value let ticks run.
     */
    public int state = 1 ;
    /**
     * Created with the instance, so it exists before onCreate posts the first tick.
     */
    public final ActivityHandler messageHandler = new ActivityHandler(this);

    /**
     * Static nested handler that holds the activity only through activityRef and drops a message
     * when that lookup yields null.
     */
    public static class ActivityHandler extends Handler {

        public final n1_2 activityRef ;

        public ActivityHandler(MqttxHouseEquipmentQrScanActivity activity) {
            // Bound to the main looper, so handlers run on the UI thread where they can show
            // toasts and finish the activity.
            super(Looper.getMainLooper());
            this.activityRef = new n1_2(activity);
        }

        @Override
        public final void handleMessage(Message msg) {
            MqttxHouseEquipmentQrScanActivity activity = (MqttxHouseEquipmentQrScanActivity) this.activityRef.a.get();
            if (activity == null) {
                return;
            }
            AppInitializer appInitializer = activity.appInitializer;
            Handler messageHandler = activity.messageHandler;

            // Finishing or destroyed activities get no processing at all, not even the state log.
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                switch(activity.state) {
                    case(0) :
                    case(2) :
                        // 0: destroyed, 2: leaving the page; messages are no longer handled
                        StringBuilder builder = new StringBuilder("### MqttxHouseEquipmentQrScanActivity State Invalid ###: ");
                        LogBuilder.appendStateAndLog(activity.state, "MqttxHE_QrScan", builder);
                        break;
                    default:
                        // Message 0 is the poll tick and 2 clears the timeout flag. Messages 1 and
                        // 3 to 15 only log, and 15 falls into default with the same result.
                        switch(msg.what) {
                            case(0) :
                                activity.mqttReady = activity.app.mqttReady ;
                                activity.deviceReady = activity.app.deviceReady ;

                                // All three flags must hold together. If MQTT or the device is not
                                // ready, a pending update waits for a later tick.
                                if (activity.mqttReady && activity.deviceReady && activity.updatePending) {
                                    StringBuilder logDetail;
                                    StringBuilder logbuilder = ConfigIndexHelper.startLogLine("### MQTT ###", "##################",
                                    "### MQTT ###", "##################", "MqttReady = ");
                                    logDetail = LogBuilder.appendFlagAndLog(logbuilder, activity.mqttReady, "### MQTT ###", "DeviceReady = ");
                                    logbuilder = LogBuilder.appendFlagAndLog(logDetail, activity.deviceReady, "### MQTT ###", "UpdateFlag = ");
                                    DialogFactory.appendFlagAndFinish(logbuilder, activity.updatePending, "### MQTT ###", "### MQTT ###", "##################");
                                    Logger.info("### MQTT ###", "##################");

                                    // Cleared before sending, so a throw during the send does not
                                    // cause a resend on every tick.
                                    activity.updatePending = false ;

                                    // The command reads accountInfos, so the initializer is run
                                    // first if the list is still null.
                                    if (SplashActivity.accountInfos == null) {
                                        appInitializer.getClass();
                                        AppInitializer.initialize();
                                    }

                                    try {
                                        if (false) {
                                            throw (CommandException) null;
                                        }
                                        // The shared state manager is set to 1 before the send; a
                                        // failed or unparsable reply later sets it to 2.
                                        StateManager.instance.setState(1);
                                        // The Command value is a query-string list built from the
                                        // account at selectedAccountIndex: CID, ID, RULE, TEXT,
                                        // SUFFIX and CIDName. SubID is fixed at 1, SN is the
                                        // activity's deviceSn, TimeStamp is "no", and DeviceName
                                        // is the indoor-security resource string.
                                        activity.app.sendMqttCommand("{\"action\":\"mqttSetSecurityModuleInfo\",\"data\":{\"Command\":\"CID=" + ((AccountInfo)SplashActivity.accountInfos.get(MqttAdminActivity.selectedAccountIndex)).cid +
                                                "&ID=" + ((AccountInfo)SplashActivity.accountInfos.get(MqttAdminActivity.selectedAccountIndex)).id + "&SubID=" + "1" +
                                                "&SN=" + activity.deviceSn +
                                                "&RULE=" + ((AccountInfo)SplashActivity.accountInfos.get(MqttAdminActivity.selectedAccountIndex)).rule +
                                                "&TEXT=" + ((AccountInfo)SplashActivity.accountInfos.get(MqttAdminActivity.selectedAccountIndex)).text +
                                                "&SUFFIX=" + ((AccountInfo)SplashActivity.accountInfos.get(MqttAdminActivity.selectedAccountIndex)).suffix +
                                                "&CIDName=" + ((AccountInfo)SplashActivity.accountInfos.get(MqttAdminActivity.selectedAccountIndex)).cidName +
                                                "&TimeStamp=no" +
                                                "&DeviceName=" + activity.getResources().getString(R.string.str_main_indoor_security) +
                                                "\",");
                                    } catch (CommandException exp) {
                                        exp.printStackTrace();
                                    }
                                }

                                // Only one queued reply is taken per tick, from the head of the
                                // queue. Three queued replies therefore take three ticks, about
                                // 300 ms, to drain, and replies that do not mention
                                // mqttSetSecurityModuleInfo are removed without effect.
                                if (activity.mqttReady && activity.deviceReady) {
                                    if (activity.app.messageQueue.size() != 0) {
                                        String temp2 = activity.app.messageQueue.get(0).payload;
                                        activity.app.messageQueue.remove(0);

                                        Logger.info("### MQTT ###", "##################");
                                        Logger.info("### MQTT ###", "##################");
                                        Logger.info("### MQTT ###", temp2);
                                        Logger.info("### MQTT ###", "##################");
                                        Logger.info("### MQTT ###", "##################");

                                        if (temp2.contains("mqttSetSecurityModuleInfo")) {
                                            try {
                                                JSONObject jsonObj = new JSONObject(temp2);
                                                // getBoolean throws JSONException when "success" is
                                                // missing or not a boolean, which lands in the catch
                                                // path below.
                                                if (jsonObj.getBoolean("success") != false) {
                                                    if (SplashActivity.accountInfos == null) {
                                                        appInitializer.getClass();
                                                        AppInitializer.initialize();
                                                    }
                                                    // The reply's "data" field is itself a JSON string,
                                                    // parsed again to read SN. For SN "A1", cid "C" and
                                                    // id "7" this gives "A1;C;7;1;231;1;" then the
                                                    // device name and ";;", ending with an empty final
                                                    // field.
                                                    MqttHouseEquipmentActivity.newEquipmentEntry = new JSONObject(jsonObj.getString("data")).getString("SN") + ";" +
                                                            ((AccountInfo)SplashActivity.accountInfos.get(MqttAdminActivity.selectedAccountIndex)).cid + ";" +
                                                            ((AccountInfo)SplashActivity.accountInfos.get(MqttAdminActivity.selectedAccountIndex)).id + ";" +
                                                            "1;" +
                                                            231 + ";" +
                                                            "1;" +
                                                            activity.getResources().getString(R.string.str_main_indoor_security) + ";" +
                                                            ";";

                                                    activity.app.onPageLeave();
                                                    activity.state = 2 ;
                                                    activity.finish();
                                                    // This break leaves the message switch, skipping the
                                                    // pending-text check and the reschedule, so polling
                                                    // stops with the finished page.
                                                    break;

                                                } else {
                                                    // A reply with success false shows the invalid-code
                                                    // toast and schedules message 2 two seconds later.
                                                    // Polling continues so a later reply can still be
                                                    // handled.
                                                    ToastHelper.show(activity.self, activity.getResources().getString(R.string.str_main_invalid_qr_code));
                                                    if (messageHandler != null) {
                                                        activity.sendDelayedMessage(2, 2000);
                                                    }
                                                    StateManager.instance.setState(2);
                                                }
                                            } catch (JSONException e) {
                                                // A malformed reply, or one missing "data" or "SN",
                                                // gets the same toast, state and two-second message
                                                // 2 as an explicit failure. Here message 2 is posted
                                                // directly through the handler.
                                                e.printStackTrace();
                                                ToastHelper.show(activity.self, activity.getResources().getString(R.string.str_main_invalid_qr_code));
                                                if (messageHandler != null) {
                                                    Message retryMessage = new Message();
                                                    retryMessage.what = 2;
                                                    messageHandler.sendMessageDelayed(retryMessage, 2000);
                                                }
                                                StateManager.instance.setState(2);
                                            }
                                        }
                                    }
                                }

                                // Either pending event or alarm text ends this page. The check
                                // runs on every tick after reply handling, unless a successful
                                // reply has already finished the page.
                                if ((SplashActivity.pendingEventText.length() != 0) || (SplashActivity.pendingAlarmText.length() != 0)) {
                                    activity.app.onPageLeave();
                                    activity.state = 2 ;

                                    if (!activity.backlightStarted) {
                                        activity.backlightStarted = true;
                                        Logger.warn("### BacklightCheck() ###", "安全版啟動");

                                        // API level 27 is where the platform added per-activity
                                        // show-when-locked, turn-screen-on and keyguard dismissal.
                                        // Older releases get window flags added directly instead.
                                        if (Build.VERSION.SDK_INT >= 27) {
                                            WindowHelper3.setShowWhenLocked(activity);
                                            WindowHelper3.setTurnScreenOn(activity);
                                            KeyguardManager keyguardManagerAlertReceiver = (KeyguardManager) activity.getSystemService(Context.KEYGUARD_SERVICE);
                                            if (keyguardManagerAlertReceiver != null) {
                                                KeyguardHelper.requestDismissKeyguard(keyguardManagerAlertReceiver, activity);
                                            }
                                        } else {
                                            activity.getWindow().addFlags(6815872);
                                        }
                                        PowerManager powerManager = (PowerManager) activity.getSystemService(Context.POWER_SERVICE);
                                        // isInteractive() is false while the screen is off. Only
                                        // then is the extra window flag added and the wake logged.
                                        if (powerManager != null && !powerManager.isInteractive()) {
                                            activity.getWindow().addFlags(2097152);
                                            Logger.warn("### BacklightCheck()", "螢幕已喚醒");
                                        }
                                    }

                                    // Brings the app's first task to the front. Any exception is
                                    // logged and swallowed so that finish still runs.
                                    ActivityManager acMgr = (ActivityManager)activity.getSystemService(Context.ACTIVITY_SERVICE);
                                    Logger.debug("MqttxHE_QrScan", "### MoveToFront(START)");
                                    try {
                                        List<ActivityManager.AppTask> appTasks = acMgr.getAppTasks();
                                        if ((appTasks != null) && !appTasks.isEmpty()) {
                                            appTasks.get(0).moveToFront();
                                            Logger.info("MqttxHE_QrScan", "### moveToFront done, check if App really foreground");
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        Logger.info("MqttxHE_QrScan", e.toString());
                                    }
                                    Logger.debug("MqttxHE_QrScan", "### MoveToFront(END)");
                                    // No tick is rescheduled on this path, so the loop ends with
                                    // the page.
                                    activity.finish();
                                } else {
                                    // keep polling the MQTT state
                                    activity.sendDelayedMessage(0, 100);
                                }
                                break;
                            case(1) :
                                Logger.debug("MqttxHE_QrScan", "### MqttxHouseEquipmentQrScanActivity_onTimer01Set ###");
                                break ;
                            case(2) :
                                Logger.debug("MqttxHE_QrScan", "### MqttxHouseEquipmentQrScanActivity_onTimer02Set ###");
                                // Resets the flag two seconds after a failed reply.
                                activity.timeoutFlag = false ;
                                break ;
                            case(3) :
                                Logger.debug("MqttxHE_QrScan", "### MqttxHouseEquipmentQrScanActivity_onTimer03Set ###");
                                break ;
                            case(4) :
                                Logger.debug("MqttxHE_QrScan", "### MqttxHouseEquipmentQrScanActivity_onTimer04Set ###");
                                break ;
                            case(5) :
                                Logger.debug("MqttxHE_QrScan", "### MqttxHouseEquipmentQrScanActivity_onTimer05Set ###");
                                break ;
                            case(6) :
                                Logger.debug("MqttxHE_QrScan", "### MqttxHouseEquipmentQrScanActivity_onTimer06Set ###");
                                break ;
                            case(7) :
                                Logger.debug("MqttxHE_QrScan", "### MqttxHouseEquipmentQrScanActivity_onTimer07Set ###");
                                break ;
                            case(8) :
                                Logger.debug("MqttxHE_QrScan", "### MqttxHouseEquipmentQrScanActivity_onTimer08Set ###");
                                break ;
                            case(9) :
                                Logger.debug("MqttxHE_QrScan", "### MqttxHouseEquipmentQrScanActivity_onTimer09Set ###");
                                break ;
                            case(0xA) :
                                Logger.debug("MqttxHE_QrScan", "### MqttxHouseEquipmentQrScanActivity_onTimer0ASet ###");
                                break ;
                            case(0xB) :
                                Logger.debug("MqttxHE_QrScan", "### MqttxHouseEquipmentQrScanActivity_onTimer0BSet ###");
                                break ;
                            case(0xC) :
                                Logger.debug("MqttxHE_QrScan", "### MqttxHouseEquipmentQrScanActivity_onTimer0CSet ###");
                                break ;
                            case(0xD) :
                                Logger.debug("MqttxHE_QrScan", "### MqttxHouseEquipmentQrScanActivity_onTimer0DSet ###");
                                break ;
                            case(0xE) :
                                Logger.debug("MqttxHE_QrScan", "### MqttxHouseEquipmentQrScanActivity_onTimer0ESet ###");
                                break ;
                            case(0xF) :
                                Logger.debug("MqttxHE_QrScan", "### MqttxHouseEquipmentQrScanActivity_onTimer0FSet ###");
                            default:
                                break;
                        }
                        break;
                }
            }
        }
    }

    /**
     * Decrypts in 8-byte blocks using the activity's cipher, asking it for the block at each
     * offset i and logging each block as hex. The input length must be a multiple of 8. For 16
     * bytes the loop runs at i = 0 and i = 8. For 12 bytes the second arraycopy writes past the
     * 12-byte output and throws.
     */
    public static String decrypt(MqttxHouseEquipmentQrScanActivity activity, byte[] encrypted) {
        byte[] block = null ;
        // The output has the same length as the input. Empty input skips the loop and yields an
        // empty string.
        byte[] decrypted = new byte[encrypted.length];
        for (int i = 0 ; i < encrypted.length ; i += 8) {
            block = activity.tea.decryptBlock(i, encrypted);
            System.arraycopy(block, 0, decrypted, i, 8);
            Logger.debug("## decryptByTea ###", String.format(" %02X %02X %02X %02X %02X %02X %02X %02X", block[0], block[1], block[2], block[3], block[4], block[5], block[6], block[7]));
        }
        // Bytes are decoded with the platform default charset, and any padding bytes left by
        // decryption remain in the string.
        return new String(decrypted, 0, decrypted.length);
    }
}
