/*
 * Runs a portrait QR scanning screen for a security module and polls application-wide MQTT status
 * on the main thread. onCreate wires a camera preview to a scanner, which calls back into
 * onQrScanned; that method passes the decoded text on as a bundle through a ResultReceiver.
 * onCreate then posts message 0 to A0Handler. Each message 0 reads the application's readiness
 * flags, may send a mqttSetSecurityModuleInfo command, and takes one reply off the application's
 * message queue. It then either finishes the screen or reposts itself after 100 ms. The state
 * field gates that loop: 1 lets it run, while 0 (destroyed) and 2 (leaving) make the handler log
 * and drop every message, so the loop stops.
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
import android.os.ResultReceiver;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.camera.view.PreviewView;
import androidx.lifecycle.n1_2;

import analyzer.ScanAnalyzer;
import base.BaseActivity;
import command.CommandException;
import common.AccountInfo;
import common.AppConfig;
import common.AppInitializer;
import common.ClickListener;
import common.KeyguardHelper;
import common.LogChain;
import common.Logger;
import common.PendingMessage;
import common.StateManager;
import common.TeaCipher;
import common.ToastHelper;
import common.WindowHelper2;
import dialog.DialogFactory;
import display.ScreenHelper;
import listener.IndexedClickListener;
import logging.LogBuilder;
import scan.ActivityListener;
import scan.MqttConnection;
import scan.QrScanResult;
import scanconfig.ScanConfigBuilder;
import scanconfig.ScanConfigDefaults;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ActivityListener so the scanner can hand results to onQrScanned, which is registered
 * as the scanner's callback in onCreate.
 */
public class MqttxAdminSecurityModuleQrScanActivity extends BaseActivity implements ActivityListener {
    /**
     * Self reference filled in onCreate; the handler passes it to ToastHelper when a reply reports
     * failure.
     */
    public MqttxAdminSecurityModuleQrScanActivity activity;
    public MyApplication app;
    /**
     * Created in the constructor and never reassigned, so it exists before onCreate posts the
     * first poll.
     */
    public final A0Handler handler;
    public final AppInitializer mqttHelper;
    /**
     * Makes the screen-wake block in message 0 run at most once per activity instance.
     */
    public boolean backlightChecked;
    public ActivityResultReceiver receiver;
    /**
     * A poll sends the security module command only while this is true, and clears it on sending,
     * so each setting yields one send.
     */
    public boolean updateFlag;
    public Button backButton;
    public TextView titleView;
    public TeaCipher cipher;
    /**
     * Placed as the SN field of the outgoing command.
     */
    public String serialNumber;
    /**
     * Cleared by message 2, which is posted two seconds after a failed reply.
     */
    public boolean timerFlag;
    public PreviewView cameraPreview;
    public MqttConnection qrScanner;
    public View flashlightView;
    /**
     * Copies of the application's flags, refreshed at the start of every message 0.
     */
    public boolean mqttReady;
    public boolean deviceReady;
    /**
     * 1 while polling is allowed; onDestroy sets 0, and leaving through back or a finished
     * exchange sets 2, after which handleMessage drops messages.
     */
    public int state;

    /**
     * Starts in state 1 with all flags false; the handler is bound to this instance here, before
     * any lifecycle call.
     */
    public MqttxAdminSecurityModuleQrScanActivity() {
        updateFlag = false;
        timerFlag = false;
        mqttReady = false;
        deviceReady = false;
        backlightChecked = false;
        state = 1;
        handler = new A0Handler(this);
        mqttHelper = new AppInitializer();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Logger.debug("MqttxSM_QrScan", "### onCreate() ###");
        updateFlag = false;

        // The cast requires the application object to be a MyApplication, otherwise it throws
        // ClassCastException; app supplies the readiness flags, the reply queue and sendMqtt.
        app = (MyApplication)getApplicationContext();
        // The cipher is only read by decryptBytes, which therefore must not run before onCreate.
        cipher = new TeaCipher("TEA_KEY_16_BYTES".getBytes());
        // onResume calls initialize again, so on first launch it runs twice, once here and once on
        // resume.
        mqttHelper.initialize();
        activity = this;

        Vibrator vibrator = (Vibrator)this.getSystemService(Context.VIBRATOR_SERVICE);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_xsecuritymodule_qrscan);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // new Handler() with no arguments binds to the calling thread's looper, here the main
        // thread; onQrScanned sends its results through this receiver.
        this.receiver = new ActivityResultReceiver(this, new Handler());

        cameraPreview = (PreviewView) findViewById(R.id.previewView);
        flashlightView = findViewById(R.id.ivFlashlight);
        // The flashlight view is optional in the layout; its click listener is attached only when
        // it is present.
        if (flashlightView != null) {
            flashlightView.setOnClickListener(new ClickListener(0, this));
        }

        qrScanner = new MqttConnection(this, cameraPreview);
        ScanConfigBuilder scanConfig = new ScanConfigBuilder();
        // The analyzer is configured with the shared QR hints and an areaRatio of 0.8, and the
        // config is built before the analyzer is created from it.
        scanConfig.hints = ScanConfigDefaults.qrCodeHints;
        scanConfig.areaRatio = 0.8f;
        qrScanner.analyzer = new ScanAnalyzer(scanConfig);
        qrScanner.flashlightView = flashlightView;
        // flashlightView must be assigned first, since lightController records whether a
        // flashlight view exists.
        if (qrScanner.lightController != null) {
            qrScanner.lightController.hasFlashlightView = qrScanner.flashlightView != null;
        }
        // The callback is set before startCamera is called.
        qrScanner.scanCallback = this;
        if (qrScanner != null) {
            qrScanner.startCamera();
        }

        backButton = (Button)findViewById(R.id.QrScanBack);
        titleView = (TextView)findViewById(R.id.QrScanTitleName);
        RelativeLayout titleLayout = (RelativeLayout)findViewById(R.id.title_layout);
        titleView.setTypeface(SplashActivity.titleTypeface);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new IndexedClickListener(14, this));
        ScreenHelper.applyStyle(this, AppConfig.screenStyle);
        // Resets to 1 and posts the first poll 100 ms later; message 0 then reposts itself until
        // the screen leaves.
        state = 1;
        if (handler != null) {
            sendTimerMessage(0, 100L);
        }
    }

    @Override
    public final void onDestroy() {
        // The scanner is released before super.onDestroy.
        if (qrScanner != null) {
            qrScanner.release();
        }

        super.onDestroy();
        Logger.debug("MqttxSM_QrScan", "### onDestroy() ###");
        // Setting state 0 and removing every pending message (a null token matches all) ends the
        // poll loop, and any message handled later sees state 0 and is dropped.
        state = 0;
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // 4 is KeyEvent.KEYCODE_BACK; state 2 stops the poll loop, and the superclass still
        // handles the key afterwards.
        if (keyCode == 4) {
            app.leavePage();
            state = 2;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onPause() {
        super.onPause();
        Logger.debug("MqttxSM_QrScan", "### onPause() ###");
        mqttHelper.getClass();
    }

    @Override
    public final void onRestart() {
        super.onRestart();
        Logger.debug("MqttxSM_QrScan", "### onRestart() ###");
    }

    @Override
    public final void onResume() {
        super.onResume();
        Logger.debug("MqttxSM_QrScan", "### onResume() ###");
        mqttHelper.initialize();
    }

    @Override
    public final void onStart() {
        super.onStart();
        Logger.debug("MqttxSM_QrScan", "### onStart() ###");
    }

    @Override
    public final void onStop() {
        super.onStop();
        Logger.debug("MqttxSM_QrScan", "### onStop() ###");
    }

    /**
     * Posts an empty Message with the given what code to A0Handler after delay milliseconds; the
     * codes used are 0 (poll) and 2 (clear timerFlag).
     */
    public final void sendTimerMessage(int what, long delay) {
        Message msg = new Message();
        msg.what = what;
        if (handler != null) {
            handler.sendMessageDelayed(msg, delay);
        }
    }

    @Override
    public final void onQrScanned(QrScanResult result) {
        // Analysis is switched off while the result is logged and forwarded, and switched back on
        // at the end so scanning continues.
        qrScanner.analyzeEnabled = false;

        Logger.debug("CameraTest", DialogFactory.begin("CameraTest", "***********************************************", "****** QRCode = ")
                .append(result.result).toString());
        Logger.debug("CameraTest", "***********************************************");

        ResultReceiver receiver = this.receiver;
        Bundle bundle = new Bundle();
        // The decoded text travels under the key "QrData" with result code 1; nothing is sent when
        // the receiver is null.
        bundle.putString("QrData", result.result.text);
        if (receiver != null)
            receiver.send(1, bundle);

        qrScanner.analyzeEnabled = true;
    }

    /**
     * Static handler that reaches the activity only through activityRef, so it holds no implicit
     * reference to an outer instance.
     */
    public static class A0Handler extends Handler {

        public final n1_2 activityRef;

        public A0Handler(MqttxAdminSecurityModuleQrScanActivity activity) {
            // Bound to the main looper, so handleMessage runs on the UI thread wherever the
            // message was posted from.
            super(Looper.getMainLooper());
            activityRef = new n1_2(activity);
        }

        @Override
        public final void handleMessage(Message msg) {
            // The activity is looked up afresh on every message rather than cached.
            MqttxAdminSecurityModuleQrScanActivity activity = (MqttxAdminSecurityModuleQrScanActivity) activityRef.a.get();
            if (activity == null) return; // Activity has been destroyed or garbage collected
            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }

            A0Handler handler = activity.handler;
            AppInitializer mqttHelper = activity.mqttHelper;
            int state = activity.state;
            // In states 0 and 2 only a log line is produced and the message does nothing else.
            if (state == 0 || state == 2) {
                StringBuilder builder = new StringBuilder("### MqttxAdminSecurityModuleQrScanActivity State Invalid ###: ");
                LogBuilder.appendValue(activity.state, "MqttxSM_QrScan", builder);
            }
            else {
                switch (msg.what) {
                    case 0:
                        // Readiness comes from the application object, so this screen reacts to
                        // connection changes made elsewhere.
                        activity.mqttReady = activity.app.mqttReady;
                        activity.deviceReady = activity.app.deviceReady;
                        String payload;
                        // A command goes out only when MQTT is ready, the device is ready and
                        // updateFlag is set.
                        if(activity.mqttReady && activity.deviceReady && activity.updateFlag )
                        {
                            DialogFactory.end(LogBuilder.appendFlag(LogBuilder.appendFlag(LogChain.start("### MQTT ###", "##################",
                                    "### MQTT ###", "##################", "MqttReady = "), activity.mqttReady,
                                    "### MQTT ###", "DeviceReady = "), activity.deviceReady, "### MQTT ###",
                                    "UpdateFlag = "), activity.updateFlag, "### MQTT ###", "### MQTT ###",
                                    "##################");
                            Logger.info("### MQTT ###", "##################");

                            activity.updateFlag = false;
                            if(SplashActivity.accountList == null) {
                                mqttHelper.initialize();
                            }

                            try {
                                // The connection state is set to 1 before sending; a failed or
                                // unreadable reply later sets it to 2.
                                StateManager.connection.setState(1);

                                payload = "";
                                payload += "{\"action\":\"mqttSetSecurityModuleInfo\",\"data\":{";
                                // Every account field comes from SplashActivity.accountList at
                                // MqttAdminActivity.currentIndex, giving for example
                                // CID=..&ID=..&SubID=1&SN=<serialNumber>&RULE=..&TEXT=..&SUFFIX=..&CIDName=..&TimeStamp=no&DeviceName=<indoor
                                // security string>.
                                payload += "\"Command\":\"" + "CID=" + ((AccountInfo)SplashActivity.accountList.get(MqttAdminActivity.currentIndex)).cid + "&ID=" + ((AccountInfo)SplashActivity.accountList.get(MqttAdminActivity.currentIndex)).id + "&SubID=" + "1" + "&SN=" + activity.serialNumber + "&RULE=" + ((AccountInfo)SplashActivity.accountList.get(MqttAdminActivity.currentIndex)).rule + "&TEXT=" + ((AccountInfo)SplashActivity.accountList.get(MqttAdminActivity.currentIndex)).text + "&SUFFIX=" + ((AccountInfo)SplashActivity.accountList.get(MqttAdminActivity.currentIndex)).suffix + "&CIDName=" + ((AccountInfo)SplashActivity.accountList.get(MqttAdminActivity.currentIndex)).cidName + "&TimeStamp=" + "no" + "&DeviceName=" + activity.getResources().getString(R.string.str_main_indoor_security) + "\",";
                                activity.app.sendMqtt(payload);
                            } catch (CommandException e) {
                                e.printStackTrace();
                            }
                        }

                        // Reply handling needs both readiness flags but not updateFlag, so replies
                        // are drained on every tick while connected.
                        if(true == activity.mqttReady && true == activity.deviceReady)
                        {
                            if(activity.app.messageQueue.size() != 0)
                            {
                                payload = ((PendingMessage)activity.app.messageQueue.get(0)).text;
                                // The head entry is removed before it is inspected, so one reply
                                // is consumed per tick and entries without
                                // mqttSetSecurityModuleInfo are dropped.
                                activity.app.messageQueue.remove(0);

                                Logger.info("### MQTT ###", "##################");
                                Logger.info("### MQTT ###", "##################");
                                Logger.info("### MQTT ###", payload);
                                Logger.info("### MQTT ###", "##################");
                                Logger.info("### MQTT ###", "##################");

                                if(payload.contains("mqttSetSecurityModuleInfo") != false)
                                {
                                    try {
                                        JSONObject jj_data00 = new JSONObject(payload);
                                        // getBoolean throws JSONException when "success" is
                                        // missing, which leads to the same invalid-code path as a
                                        // false value.
                                        boolean jb_data00 = jj_data00.getBoolean("success");

                                        if(jb_data00 == true) {

                                            if (SplashActivity.accountList == null) {
                                                mqttHelper.initialize();
                                            }
                                            // The data value is read as a string and parsed again,
                                            // so SN must sit inside that inner object.
                                            payload = jj_data00.getString("data");
                                            JSONObject jj_data01 = new JSONObject(payload);

                                            String js_serialNo = jj_data01.getString("SN");
                                            MqttAdminSecurityModuleActivity.deviceInfo = "NAME=" + activity.getResources().getString(R.string.str_main_indoor_security);
                                            MqttAdminSecurityModuleActivity.deviceInfo += ",DID=";
                                            // With account id 5, cid 1234 and reply SN AB12 the
                                            // result is NAME=<indoor security
                                            // string>,DID=231_1_5_1,CID=1234,SN=AB12.
                                            MqttAdminSecurityModuleActivity.deviceInfo += "231_1_" + ((AccountInfo) SplashActivity.accountList.get(MqttAdminActivity.currentIndex)).id + "_1";
                                            MqttAdminSecurityModuleActivity.deviceInfo += ",CID=" + ((AccountInfo) SplashActivity.accountList.get(MqttAdminActivity.currentIndex)).cid;
                                            MqttAdminSecurityModuleActivity.deviceInfo += ",SN=" + js_serialNo;

                                            activity.app.leavePage();
                                            activity.state = 2;
                                            activity.finish();
                                            // This break leaves the whole switch, skipping the
                                            // pending-code check and the 100 ms repost, so polling
                                            // ends with the finished screen.
                                            break;
                                        }
                                        else
                                        {
                                            // On a false success the screen stays in state 1 and
                                            // polling continues; message 2 two seconds later
                                            // clears timerFlag.
                                            ToastHelper.show(activity.activity, activity.getResources().getString(R.string.str_main_invalid_qr_code));

                                            if (handler != null) {
                                                activity.sendTimerMessage(2, 2000L);
                                            }
                                            StateManager.connection.setState(2);
                                        }
                                    }
                                    catch (JSONException e) {
                                        e.printStackTrace();

                                        ToastHelper.show(activity.activity, activity.getResources().getString(R.string.str_main_invalid_qr_code));

                                        if (handler != null) {
                                            activity.sendTimerMessage(2, 2000L);
                                        }
                                        StateManager.connection.setState(2);
                                    }
                                }
                            }
                        }

                        // Reached on every message 0 that did not finish above; a non-empty
                        // pending serial number or encrypt code in SplashActivity makes this
                        // screen leave.
                        if(SplashActivity.pendingSerialNumber.length() != 0 || SplashActivity.pendingEncryptCode.length() != 0)
                        {
                            activity.app.leavePage();
                            activity.state = 2;

                            // The wake steps below run once per instance even if this branch were
                            // reached again.
                            if (!activity.backlightChecked) {
                                activity.backlightChecked = true;
                                Logger.warn("### BacklightCheck() ###", "安全版啟動");

                                // On API 27 and above the screen is shown over the lock screen,
                                // turned on and the keyguard dismissed through helpers; older
                                // versions use the equivalent window flags.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                                    // Show the activity above the lock screen
                                    WindowHelper2.showWhenLocked(activity);
                                    WindowHelper2.turnScreenOn(activity);

                                    KeyguardManager keyguardManager = (KeyguardManager) activity.getSystemService(Context.KEYGUARD_SERVICE);
                                    if (keyguardManager != null) {
                                        KeyguardHelper.dismiss(keyguardManager, activity);
                                    }
                                } else {
                                    activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                                            | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
                                }
                                PowerManager pm = (PowerManager)activity.getSystemService(Context.POWER_SERVICE);
                                // If the device is still not interactive, FLAG_TURN_SCREEN_ON is
                                // added again and the wake is logged.
                                if(pm != null && !pm.isInteractive()){
                                    activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
                                    Logger.warn("### BacklightCheck()", "螢幕已喚醒");
                                }
                            }

                            ActivityManager am = (ActivityManager)activity.getSystemService(Context.ACTIVITY_SERVICE);
                            Logger.debug("MqttxSM_QrScan", "### MoveToFront(START)");
                            try {
                                // Only the first app task is moved to the front; any exception is
                                // logged and the screen still finishes.
                                List<ActivityManager.AppTask> tasks = am.getAppTasks();
                                if (tasks != null && !tasks.isEmpty()) {
                                    tasks.get(0).moveToFront();
                                    Logger.info("MqttxSM_QrScan", "### moveToFront done, check if App really foreground");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                Logger.info("MqttxSM_QrScan", e.toString());
                            }

                            Logger.debug("MqttxSM_QrScan", "### MoveToFront(END)");
                            activity.finish();
                        }
                        else {
                            // No reply finished the screen and no code is pending, so the next
                            // poll is scheduled 100 ms later.
                            activity.sendTimerMessage(0, 100L);
                        }
                        break;
                    // Codes 1 and 3 to 15 only log; 2 is the sole code besides 0 that changes
                    // state.
                    case 1:
                        Logger.debug("MqttxSM_QrScan", "### MqttxAdminSecurityModuleQrScanActivity_onTimer01Set ###");
                        break;
                    case 2:
                        Logger.debug("MqttxSM_QrScan", "### MqttxAdminSecurityModuleQrScanActivity_onTimer02Set ###");
                        // Message 2 is only posted two seconds after a failed reply.
                        activity.timerFlag = false;
                        break;
                    case 3:
                        Logger.debug("MqttxSM_QrScan", "### MqttxAdminSecurityModuleQrScanActivity_onTimer03Set ###");
                        break;
                    case 4:
                        Logger.debug("MqttxSM_QrScan", "### MqttxAdminSecurityModuleQrScanActivity_onTimer04Set ###");
                        break;
                    case 5:
                        Logger.debug("MqttxSM_QrScan", "### MqttxAdminSecurityModuleQrScanActivity_onTimer05Set ###");
                        break;
                    case 6:
                        Logger.debug("MqttxSM_QrScan", "### MqttxAdminSecurityModuleQrScanActivity_onTimer06Set ###");
                        break;
                    case 7:
                        Logger.debug("MqttxSM_QrScan", "### MqttxAdminSecurityModuleQrScanActivity_onTimer07Set ###");
                        break;
                    case 8:
                        Logger.debug("MqttxSM_QrScan", "### MqttxAdminSecurityModuleQrScanActivity_onTimer08Set ###");
                        break;
                    case 9:
                        Logger.debug("MqttxSM_QrScan", "### MqttxAdminSecurityModuleQrScanActivity_onTimer09Set ###");
                        break;
                    case 10:
                        Logger.debug("MqttxSM_QrScan", "### MqttxAdminSecurityModuleQrScanActivity_onTimer0ASet ###");
                        break;
                    case 11:
                        Logger.debug("MqttxSM_QrScan", "### MqttxAdminSecurityModuleQrScanActivity_onTimer0BSet ###");
                        break;
                    case 12:
                        Logger.debug("MqttxSM_QrScan", "### MqttxAdminSecurityModuleQrScanActivity_onTimer0CSet ###");
                        break;
                    case 13:
                        Logger.debug("MqttxSM_QrScan", "### MqttxAdminSecurityModuleQrScanActivity_onTimer0DSet ###");
                        break;
                    case 14:
                        Logger.debug("MqttxSM_QrScan", "### MqttxAdminSecurityModuleQrScanActivity_onTimer0ESet ###");
                        break;
                    case 15:
                        Logger.debug("MqttxSM_QrScan", "### MqttxAdminSecurityModuleQrScanActivity_onTimer0FSet ###");
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Decrypts data in 8-byte steps: each decryptBlock(index, data) result is copied to the same
     * offset and logged as hex, and the bytes become a String in the platform default charset.
     * data.length must be a multiple of 8, since 20 bytes would copy 8 bytes at offset 16 past the
     * end and throw ArrayIndexOutOfBoundsException; 16 bytes decode as blocks at 0 and 8.
     */
    public static String decryptBytes (MqttxAdminSecurityModuleQrScanActivity activity, byte[] data) {
        byte[] result = new byte[data.length];
        byte[] block = null;
        for(int index = 0; index < data.length; index += 8) {
            block = activity.cipher.decryptBlock(index, data);
            System.arraycopy(block, 0, result, index, 8);
            Logger.debug("## decryptByTea ###", String.format(" %02X %02X %02X %02X %02X %02X %02X %02X", block[0], block[1], block[2], block[3], block[4], block[5], block[6], block[7]));
        }
        return new String(result, 0, result.length);
    }
}
