/*
 * Runs the device-registration screen from one Handler message loop: message 0 reschedules itself
 * every 100 ms while the activity is active, and each tick brings up the MQTT and device links,
 * handles one queued MQTT reply, and drains pending HTTP replies read from static fields of
 * SecurityConfig. An HTTP reply with command 858 carries scanned QR text, which is parsed into the
 * activity's device fields. That parse picks which form rows and pickers to show and sends a
 * command 873 domain-list request; its reply is handled on a later tick to set the serial number.
 * Other message codes unlock scanning (2), shut the screen on timeout (5, then 3) or on a
 * permission notice (15). The activity's public fields and static accessors hold the shared state,
 * and every shutdown path sets activityState to 0 or 2, which stops the loop.
 */
package tw.drasazo.reega;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import helper.PendingMessage;
import helper.Logger;
import helper.TeaCipher;
import helper.ToastHelper;
import helper.StateManager;
import helper.AppInitializer;
import format.DialogFactory;
import bridge.SecurityConfig;
import command.CommandException;
import logging.LogBuilder;
import listener.ActivityListener;
import base.BaseActivity;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * QR Code 掃描 Activity，透過 MQTT 與 HTTP 回應處理裝置註冊流程。
 */
public class MqttxQrScanActivity extends BaseActivity implements ActivityListener {

    /**
     * Shared preferences held statically; the domain-list handler writes through it, so it must be
     * assigned before an 873 reply is processed, or prefs.edit() will fail.
     */
    public static SharedPreferences prefs;
    public String lastResult;
    public PickerView24 picker24;
    public String pinCode;
    public String callOutTel;
    public String cachedCode;
    public String dealerName;
    public String cachedPassword;
    public String communityName;
    public String communityDisplayName;
    public String accountName;
    public String defaultProfile;
    public EditText emailField;
    public Button confirmButton;
    public String deviceMode;
    public String communityId;
    public String deviceSerial;
    public EditText deviceEdit;
    public String deviceLocation;
    public Button deviceDelButton;
    public String deviceImage;
    public TextView infoText;
    public TextView dealerText;
    /**
     * Scan session state for the activity; the handler here never touches it directly and works
     * through the static accessors instead.
     */
    public ScanSession scanSession;
    public MqttxQrScanActivity thisActivity;
    public Button closeButton;
    public TextView noticeView;
    public Button backButton;
    public Button activationButton;
    public Button regScreenBackButton;
    public AlertDialog dialog4;
    public LinearLayout contentLayout;
    public TextView statusText;
    public MyApplication app;
    public TextView invalidQrText;
    public Vibrator vibrator;
    public EditText remarkField;
    public TeaCipher cameraHelper;
    public String cid;
    public AlertDialog dialog3;
    public String scanResult;
    public AlertDialog dialog2;
    public String subId;
    /**
     * Retry counter; no code in this handler reads or writes it.
     */
    public int retryCount;
    /**
     * Device kind number picked from the QR DEVTYPE field; the QR handler resets it to 2 before
     * parsing, and the parser can then set it to 1, 2, 3, 4, 9, 10 or 11.
     */
    public int deviceKind;
    public LinearLayout formLayout;
    public String deviceInfo3;
    public String deviceInfo4;
    public TextView usernameLabel;
    public String cachedCid;
    public EditText field1Input;
    public String rule;
    public Button field1ClearButton;
    public String timeStamp;
    public String extraInfo;
    /**
     * Reset to 1 each time a new QR code is accepted, before parsing starts.
     */
    public int extraCode;
    public PickerViewM mainPicker;
    /**
     * Set elsewhere when registration succeeds; each shutdown path turns it into the activity
     * result, 1 if registered and 0 otherwise, and the timeout tick uses it to tell a finished
     * registration from a stalled one.
     */
    public boolean registered = false;
    /**
     * Set to true on each shutdown path and when the wait times out, just before the activity
     * closes.
     */
    public boolean finished = false;
    public boolean commandSent = false;
    public boolean cardEnabled = false;
    /**
     * Becomes true once the app reports an MQTT connection; while it is false, each loop tick
     * checks the connection again, and message 3 clears it after disconnecting.
     */
    public boolean mqttConnected = false;
    /**
     * Becomes true once the app reports the device link is up; queued MQTT replies are only read
     * while this flag and mqttConnected are both true.
     */
    public boolean deviceConnected = false;
    public String serverUrl;
    /**
     * When true and qrLoginMode is false, a new device link sends the community query instead of
     * the device-id and system-info requests.
     */
    public boolean isDoorBellMode;
    public boolean qrLoginMode;
    public boolean multiDeviceList;
    /**
     * True only for kind-4 devices whose ID starts with 886925, 886928 or 886921, when the user
     * index is 1; the time picker row is shown only in that case.
     */
    public boolean isCommunityMode;
    /**
     * Picks which picker is shown in community mode: true shows picker24 (IDs starting 886928 or
     * 886921), false shows mainPicker (886925).
     */
    public boolean isMappedTimeZone;
    /**
     * Lifecycle gate for the handler: 0 (set on shutdown) and 2 (set on the permission notice)
     * make every later message return at once, so the loop can't restart after the screen begins
     * closing.
     */
    public int activityState;
    /**
     * Number of 100 ms ticks of message 5 allowed before registration counts as timed out; for
     * example, 300 gives about 30 seconds plus handler delays.
     */
    public int maxWaitTicks;
    /**
     * Tick count for the message-5 timeout; it goes back to 0 each time it reaches maxWaitTicks.
     */
    public int iTimerTicks;
    /**
     * The one Handler that runs every timer message for this screen; it reaches the activity only
     * through the n1_2 wrapper, never through a direct field.
     */
    public final MqttxQrScanActivity.ActivityHandler handler = new MqttxQrScanActivity.ActivityHandler(new androidx.lifecycle.n1_2(this));
    /**
     * Backend helper used to compute the serial number and the domain host; its keyReady and
     * serialReady flags decide whether a computed serial is kept.
     */
    public final AppInitializer backend = new AppInitializer();

    /**
     * Runs every timer message for the activity. Each message code is one step of the registration
     * flow, and the delayed messages the activity posts to itself pick the next step.
     */
    public static class ActivityHandler extends Handler {
        /**
         * Wrapper whose a() gives back the activity or null; handleMessage stops when it is null,
         * so messages that arrive after the activity is gone do nothing.
         */
        public final androidx.lifecycle.n1_2 activityRef;

        ActivityHandler(androidx.lifecycle.n1_2 activityRef) {
            this.activityRef = activityRef;
        }

        /**
         * Ignores the message if the activity is gone, finishing, destroyed or in state 0 or 2;
         * otherwise dispatches on msg.what. Only messages 0 and 5 reschedule themselves, so each
         * loop ends as soon as a branch returns without posting again.
         */
        @Override
        public final void handleMessage(Message msg) {
            MqttxQrScanActivity activity = (MqttxQrScanActivity) activityRef.a();
            if (activity == null) {
                return;
            }
            // Local copy of the activity's handler, used below to clear all queued messages when
            // the screen shuts down.
            Handler handler = activity.handler;

            if (!activity.isFinishing() &&
                    !activity.isDestroyed()) {
                // States 0 and 2 are set by the shutdown branches below; rejecting them here stops
                // a message that was already queued from running the flow again after teardown.
                if (activity.activityState == 0 || activity.activityState == 2) {
                    StringBuilder builder = new StringBuilder("### MqttQrScanActivity State Invalid ###: ");
                    LogBuilder.logInt(activity.activityState, "tw.drasazo.reega.MqttxQrScanActivity", builder);
                    return;
                }

                switch (msg.what) {
                    // Main polling tick. The order is: bring up the links, read at most one MQTT
                    // reply, drain all pending HTTP replies, then either post itself again 100 ms
                    // later or tear down the screen if a control action or device was set on
                    // SplashActivity.
                    case 0:
                        Logger.debug("tw.drasazo.reega.MqttxQrScanActivity", "### MqttQrScanActivity_onTimer00Set ### " + activity.mqttConnected + " - " + activity.deviceConnected + " - " + activity.app.mqttQueue.size());

                        // MQTT 連接檢查
                        if (activity.mqttConnected == false) {
                            // The device link is checked only after MQTT reports connected. If
                            // MQTT comes up and the device is not yet reachable, the else-if
                            // branch below keeps retrying the device on later ticks.
                            activity.mqttConnected = activity.app.checkMqttConnection();
                            if (activity.mqttConnected) {
                                activity.deviceConnected = activity.app.checkDeviceConnection();
                                Logger.debug("### MQTT ###", "##################");
                                Logger.debug("### MQTT ###", "##################");
                                Logger.debug("### MQTT ###", "connect MQTT OK");
                                Logger.debug("### MQTT ###", "##################");
                                Logger.debug("### MQTT ###", "##################");
                                if (activity.deviceConnected) {
                                    Logger.debug("### MQTT ###", "##################");
                                    Logger.debug("### MQTT ###", "##################");
                                    Logger.debug("### MQTT ###", "connect Device OK");
                                    Logger.debug("### MQTT ###", "##################");
                                    Logger.debug("### MQTT ###", "##################");

                                    // The first request after the device link comes up depends on
                                    // the mode: plain doorbell mode publishes the community query,
                                    // while both other cases ask for the device ID and then the
                                    // system info.
                                    if (activity.isDoorBellMode && !activity.qrLoginMode) {
                                        try {
                                            // Any CommandException from publish is only printed.
                                            // deviceConnected is already true, so this request is
                                            // not sent again on later ticks.
                                            activity.app.publish("{\"action\":\"mqtthpgetcommunity\",\"data\":{\"Command\":\"\",");
                                        } catch (CommandException e) {
                                            e.printStackTrace();
                                        }
                                    } else if (activity.isDoorBellMode && activity.qrLoginMode) {
                                        MqttxQrScanActivity.getDeviceId(activity);
                                        activity.requestSystemInfo();
                                    } else {
                                        MqttxQrScanActivity.getDeviceId(activity);
                                        activity.requestSystemInfo();
                                    }
                                }
                            }
                        } else if (activity.deviceConnected == false) {
                            // MQTT is already up, so only the device link is retried here; once it
                            // connects, it sends the same first request chosen by mode as the
                            // branch above.
                            activity.deviceConnected = activity.app.checkDeviceConnection();
                            if (activity.deviceConnected) {
                                Logger.debug("### MQTT ###", "##################");
                                Logger.debug("### MQTT ###", "##################");
                                Logger.debug("### MQTT ###", "connect Device OK");
                                Logger.debug("### MQTT ###", "##################");
                                Logger.debug("### MQTT ###", "##################");

                                if (activity.isDoorBellMode && !activity.qrLoginMode) {
                                    try {
                                        activity.app.publish("{\"action\":\"mqtthpgetcommunity\",\"data\":{\"Command\":\"\",");
                                    } catch (CommandException e) {
                                        e.printStackTrace();
                                    }
                                } else if (activity.isDoorBellMode && activity.qrLoginMode) {
                                    MqttxQrScanActivity.getDeviceId(activity);
                                    activity.requestSystemInfo();
                                } else {
                                    MqttxQrScanActivity.getDeviceId(activity);
                                    activity.requestSystemInfo();
                                }
                            }
                        }

                        // 從佇列取出訊息
                        if (activity.mqttConnected && activity.deviceConnected) {

                            // Only one queued MQTT reply is handled per tick, taken from the front
                            // of the app's queue, so with 100 ms ticks a backlog of N replies
                            // takes about N ticks to clear.
                            if (activity.app.mqttQueue.size() != 0) {
                                String str_result = ((PendingMessage) activity.app.mqttQueue.get(0)).getText();
                                // The reply is removed before it is dispatched, so a handler that
                                // throws will not make the same reply be handled again on the next
                                // tick.
                                activity.app.mqttQueue.remove(0);

                                Logger.info("### MQTT ###", "##################");
                                Logger.info("### MQTT ###", "##################");
                                Logger.info("### MQTT ###", str_result);
                                Logger.info("### MQTT ###", "##################");
                                Logger.info("### MQTT ###", "##################");

                                // Dispatch goes by substring, and the first match wins, so a reply
                                // with more than one action name goes to the earliest branch. A
                                // reply that matches none of them is dropped.
                                if (str_result.contains("mqtthpgetcommunity")) {
                                    activity.handleDeviceInfo(str_result);
                                } else if (str_result.contains("mqttgetSystem")) {
                                    activity.handleSystemInfo(str_result);
                                } else if (str_result.contains("mqttdoorbellRegister")) {
                                    activity.handleDoorbellRegister(str_result);
                                } else if (str_result.contains("mqttqueryMobileList")) {
                                    activity.handleQueryMobileList(str_result);
                                } else if (str_result.contains("mqttregisterMobile")) {
                                    activity.handleRegisterResponse(str_result);
                                } else if (str_result.contains("mqttgetDeviceList")) {
                                    activity.handleDeviceList(str_result);
                                }
                            }
                        }

                        // 處理 HTTP 回應事件
                        if (MqttxQrScanActivity.getScanHelper(activity) != null) {

                            // Loops while the scan helper reports a pending HTTP event. Each pass
                            // reads the command ID, action, data and reply from SecurityConfig's
                            // static fields, logs them, then handles commands 873 and 858 and
                            // skips any other ID.
                            while (MqttxQrScanActivity.getScanHelper(activity).hasPendingEvent()) {
                                StringBuilder builder = DialogFactory.logIntThenStart(new StringBuilder("HttpCommunityBridge_cmdId   = "),
                                        SecurityConfig.cmdId, "Timer 00 ReceiverEvent",
                                        "HttpCommunityBridge_action  = ");
                                StringBuilder builder1 = DialogFactory.logTextThenStart(SecurityConfig.action, "Timer 00 ReceiverEvent",
                                        "HttpCommunityBridge_data    = ", builder);
                                StringBuilder builder2 = DialogFactory.logTextThenStart(SecurityConfig.data, "Timer 00 ReceiverEvent",
                                        "HttpCommunityBridge_retData = ", builder1);
                                DialogFactory.logText(SecurityConfig.retData, "Timer 00 ReceiverEvent", builder2);

                                // 873 is the GetDomainList reply to the request sent below after a
                                // valid QR code; 858 is the reply that carries the scanned QR
                                // text.
                                int cmdId = SecurityConfig.cmdId;
                                if (cmdId == 873) {
                                    try {
                                        // On success the raw reply string itself is stored as the
                                        // serial number. The computed serial is only logged here
                                        // for comparison.
                                        if (new JSONObject(SecurityConfig.retData).getString("success").compareTo("true") == 0) {
                                            MqttxQrScanActivity.setSerialNumber(activity, SecurityConfig.retData);
                                            Logger.debug("Timer 00 ReceiverEvent",
                                                    "snx = " + MqttxQrScanActivity.getBackend(activity)
                                                            .computeSerial(MqttxQrScanActivity.getCountryCode(activity),
                                                                    MqttxQrScanActivity.getCompanyCode(activity)));
                                            continue;
                                        }
                                        // Fallback when the reply's success value is not exactly
                                        // "true": make sure the backend is initialised, then
                                        // compute the serial from the country and company codes
                                        // that the QR handler set earlier.
                                        if (SplashActivity.initData == null) {
                                            MqttxQrScanActivity.getBackend(activity);
                                            AppInitializer.initialize();
                                        }
                                        MqttxQrScanActivity.setSerialNumber(activity,
                                                MqttxQrScanActivity.getBackend(activity)
                                                        .computeSerial(MqttxQrScanActivity.getCountryCode(activity),
                                                                MqttxQrScanActivity.getCompanyCode(activity)));
                                        Logger.debug("Timer 00 ReceiverEvent",
                                                "sn = " + MqttxQrScanActivity.getSerialNumber(activity));
                                        // A computed serial is kept only when the backend has both
                                        // its key and serial ready; otherwise it is blanked, so
                                        // later steps see an empty serial rather than an invalid
                                        // one.
                                        if (!MqttxQrScanActivity.getBackend(activity).keyReady
                                                || !MqttxQrScanActivity.getBackend(activity).serialReady) {
                                            MqttxQrScanActivity.setSerialNumber(activity, "");
                                        }
                                        // Clears the stored RunAppCount_DateTime value whenever
                                        // the fallback serial path runs; commit() writes it
                                        // synchronously on the UI thread.
                                        SharedPreferences.Editor editor = MqttxQrScanActivity.prefs.edit();
                                        editor.putString("RunAppCount_DateTime", "");
                                        editor.commit();
                                    } catch (JSONException e) {
                                        // A reply that is not JSON, or that has no success key,
                                        // ends up here and follows the same fallback serial
                                        // computation as a failed reply.
                                        e.printStackTrace();
                                        if (SplashActivity.initData == null) {
                                            MqttxQrScanActivity.getBackend(activity);
                                            AppInitializer.initialize();
                                        }
                                        MqttxQrScanActivity.setSerialNumber(activity,
                                                MqttxQrScanActivity.getBackend(activity)
                                                        .computeSerial(MqttxQrScanActivity.getCountryCode(activity),
                                                                MqttxQrScanActivity.getCompanyCode(activity)));
                                        Logger.debug("Timer 00 ReceiverEvent",
                                                "sn = " + MqttxQrScanActivity.getSerialNumber(activity));
                                        if (!MqttxQrScanActivity.getBackend(activity).keyReady
                                                || !MqttxQrScanActivity.getBackend(activity).serialReady) {
                                            MqttxQrScanActivity.setSerialNumber(activity, "");
                                        }
                                        SharedPreferences.Editor editor = MqttxQrScanActivity.prefs.edit();
                                        editor.putString("RunAppCount_DateTime", "");
                                        editor.commit();
                                    }
                                    continue;
                                }
                                // Only 873 and 858 are handled; any other command ID is passed
                                // over and the loop checks for the next event.
                                if (cmdId != 858) {
                                    continue;
                                }

                                try {
                                    JSONObject object = new JSONObject(SecurityConfig.retData);
                                    // A success value other than exactly "true" rejects the access
                                    // code. Message 2 unlocks scanning again 2 s later, the back
                                    // button is hidden, and the state manager is notified with
                                    // result 2 (failure).
                                    if (object.getString("success").compareTo("true") != 0) {
                                        MqttxQrScanActivity.setQrValid(activity, false);
                                        ToastHelper.show(activity.thisActivity,
                                                activity.getResources().getString(R.string.str_main_access_code_invalid));
                                        if (handler != null) {
                                            activity.sendDelayedMessage(2, 2000L);
                                        }
                                        activity.backButton.setVisibility(View.INVISIBLE);
                                        StateManager.getInstance().notifyResult(2);
                                        continue;
                                    }
                                    // The QR text is stored in SplashActivity.qrCode and logged at
                                    // the same time. An empty code is skipped without any toast or
                                    // state change.
                                    Logger.debug("msgQRCode", SplashActivity.qrCode = object.getString("QRCode"));
                                    if (SplashActivity.qrCode.length() == 0) {
                                        continue;
                                    }
                                    // Closes any open dialog4 before the new QR content replaces
                                    // the form.
                                    if (activity.dialog4 != null) {
                                        activity.dialog4.dismiss();
                                        activity.dialog4 = null;
                                    }

                                    // 重置 QR 掃描前的狀態
                                    MqttxQrScanActivity.setCid(activity, "");
                                    // With the CID cleared on the line above, every field a QR
                                    // code can set is reset to its default, so nothing from an
                                    // earlier scan carries over. Defaults: device group 1, device
                                    // kind 2, rule type "0", PIN "0000", and the default profile
                                    // taken from SplashActivity.
                                    MqttxQrScanActivity.setCidName(activity, "");
                                    MqttxQrScanActivity.setUid(activity, "");
                                    MqttxQrScanActivity.setDeviceId(activity, "");
                                    MqttxQrScanActivity.setSubId(activity, "");
                                    MqttxQrScanActivity.setDeviceGroup(activity, 1);
                                    MqttxQrScanActivity.setDeviceKind(activity, 2);
                                    MqttxQrScanActivity.setDevType(activity, "");
                                    MqttxQrScanActivity.setDevName(activity, "");
                                    activity.deviceInfo3 = "";
                                    activity.deviceInfo4 = "";
                                    MqttxQrScanActivity.setRuleType(activity, "0");
                                    MqttxQrScanActivity.setRule(activity, "");
                                    MqttxQrScanActivity.setQrText(activity, "");
                                    MqttxQrScanActivity.setSuffix(activity, "");
                                    activity.extraCode = 1;
                                    MqttxQrScanActivity.setNumber(activity, "");
                                    activity.pinCode = "0000";
                                    activity.callOutTel = "";
                                    activity.cachedCode = "";
                                    activity.dealerName = "";
                                    activity.cachedPassword = "";
                                    activity.communityName = "";
                                    activity.communityDisplayName = "";
                                    activity.accountName = "";
                                    activity.defaultProfile = SplashActivity.defaultProfile;
                                    MqttxQrScanActivity.setSerialNumber(activity, "");
                                    activity.deviceMode = "";
                                    activity.communityId = "";
                                    activity.deviceSerial = "";
                                    activity.deviceLocation = "";
                                    activity.deviceImage = "";

                                    try {
                                        String qrCode = SplashActivity.qrCode;
                                        // A code with neither "CIDNAME=" nor "CID=" anywhere in it
                                        // is rejected right away with the invalid-QR toast and the
                                        // same 2 s unlock as the other failure paths.
                                        if (!qrCode.contains("CIDNAME=") && !qrCode.contains("CID=")) {
                                            MqttxQrScanActivity.setQrValid(activity, false);
                                            ToastHelper.show(activity.thisActivity,
                                                    activity.getResources().getString(R.string.str_main_invalid_qr_code));
                                            if (handler != null) {
                                                activity.sendDelayedMessage(2, 2000L);
                                            }
                                            activity.backButton.setVisibility(View.INVISIBLE);
                                            StateManager.getInstance().notifyResult(2);
                                            continue;
                                        }

                                        // 解析 QR Code 的逗號分隔欄位
                                        String[] items = qrCode.split(",", 20);
                                        // The text was split on commas into at most 20 items, so
                                        // any commas after the 19th stay inside the last item.
                                        // Each item is matched by substring, not prefix, and the
                                        // tag text is removed with replace, which takes out every
                                        // copy of it in the item.
                                        for (int i = 0; i < items.length; i++) {
                                            Logger.debug("QR", items[i]);
                                            String item = items[i];
                                            // split never returns null elements, so this check
                                            // never skips an item.
                                            if (item == null) {
                                                continue;
                                            }
                                            // The order of these checks matters: "UID=" and "CID="
                                            // both contain "ID=", so they must be tested before
                                            // the plain ID branch, or those values would be read
                                            // as a device ID.
                                            if (item.contains("CIDNAME=")) {
                                                String value = items[i].replace("CIDNAME=", "");
                                                Logger.info("QR", "CIDNAME=" + value);
                                                MqttxQrScanActivity.setCidName(activity, value);
                                            } else if (items[i].contains("UID=")) {
                                                String value = items[i].replace("UID=", "");
                                                Logger.info("QR", "UID=" + value);
                                                MqttxQrScanActivity.setUid(activity, value);
                                                // Besides setting the activity's UID, the value is
                                                // also copied into the static SplashActivity.uid so
                                                // other screens can read it.
                                                SplashActivity.uid = MqttxQrScanActivity.getUid(activity);
                                            } else if (items[i].contains("CID=")) {
                                                String value = items[i].replace("CID=", "");
                                                Logger.info("QR", "CID=" + value);
                                                MqttxQrScanActivity.setCid(activity, value);
                                            } else if (items[i].contains("ID=")) {
                                                // Takes the text after the first '=' and splits it
                                                // on '_'. For example, "ID=886235000021_2" gives
                                                // device ID "886235000021" and sub ID "2", while
                                                // "ID=886925123456" gives sub ID "1".
                                                String[] idParts = items[i].split("=", 10)[1].split("_", 10);
                                                if (idParts.length == 1) {
                                                    Logger.info("QR", "ID=" + idParts[0]);
                                                    Logger.info("QR", "SubID=1");
                                                    MqttxQrScanActivity.setDeviceId(activity, idParts[0]);
                                                    MqttxQrScanActivity.setSubId(activity, "1");
                                                } else {
                                                    Logger.info("QR", "ID=" + idParts[0]);
                                                    Logger.info("QR", "SubID=" + idParts[1]);
                                                    MqttxQrScanActivity.setDeviceId(activity, idParts[0]);
                                                    MqttxQrScanActivity.setSubId(activity, idParts[1]);
                                                }
                                            } else if (items[i].contains("RULE=")) {
                                                String value = items[i].replace("RULE=", "");
                                                Logger.info("QR", "RULE=" + value);
                                                MqttxQrScanActivity.setRule(activity, value);
                                                // Rule type: exactly "aaa" gives "2", any other
                                                // 8-character value gives "1", and anything else,
                                                // including an empty value, gives "0".
                                                if (value.compareTo("aaa") == 0) {
                                                    MqttxQrScanActivity.setRuleType(activity, "2");
                                                } else if (value.length() == 8) {
                                                    MqttxQrScanActivity.setRuleType(activity, "1");
                                                } else {
                                                    MqttxQrScanActivity.setRuleType(activity, "0");
                                                }
                                            } else if (items[i].contains("TEXT=")) {
                                                String value = items[i].replace("TEXT=", "");
                                                Logger.info("QR", "TEXT=" + value);
                                                MqttxQrScanActivity.setQrText(activity, value);
                                            } else if (items[i].contains("NUMBER=")) {
                                                String value = items[i].replace("NUMBER=", "");
                                                Logger.info("QR", "NUMBER=" + value);
                                                MqttxQrScanActivity.setNumber(activity, value);
                                                // Keeps the first 16 characters of the number. A
                                                // value shorter than 16 characters makes substring
                                                // throw, and the catch below then treats the whole
                                                // QR code as invalid.
                                                MqttxQrScanActivity.setNumber(activity,
                                                        MqttxQrScanActivity.getNumber(activity).substring(0, 16));
                                            } else if (items[i].contains("SUFFIX=")) {
                                                String value = items[i].replace("SUFFIX=", "");
                                                Logger.info("QR", "SUFFIX=" + value);
                                                MqttxQrScanActivity.setSuffix(activity, value);
                                            } else if (items[i].contains("DEVTYPE=")) {
                                                String value = items[i].replace("DEVTYPE=", "");
                                                Logger.info("QR", "DEVTYPE=" + value);
                                                MqttxQrScanActivity.setDevType(activity, value);
                                                // The first DEVTYPE part picks the group and kind.
                                                // 270_3 gives kind 1, 270_4 gives kind 11, 220 gives
                                                // kind 2, and 250 and 260 give kind 4, all in group
                                                // 1; any other prefix gives group 2 and kind 3. For
                                                // a 270 prefix the second part is read too, so a
                                                // bare "270" throws and makes the QR code invalid.
                                                String[] typeParts = value.split("_", 10);
                                                if (typeParts[0] != null && typeParts[0].compareTo("270") == 0
                                                        && typeParts[1] != null && typeParts[1].compareTo("3") == 0) {
                                                    MqttxQrScanActivity.setDeviceGroup(activity, 1);
                                                    MqttxQrScanActivity.setDeviceKind(activity, 1);
                                                } else if (typeParts[0] != null && typeParts[0].compareTo("270") == 0
                                                        && typeParts[1] != null && typeParts[1].compareTo("4") == 0) {
                                                    MqttxQrScanActivity.setDeviceGroup(activity, 1);
                                                    MqttxQrScanActivity.setDeviceKind(activity, 11);
                                                } else if (typeParts[0] != null && typeParts[0].compareTo("220") == 0) {
                                                    MqttxQrScanActivity.setDeviceGroup(activity, 1);
                                                    MqttxQrScanActivity.setDeviceKind(activity, 2);
                                                } else if (typeParts[0] != null && typeParts[0].compareTo("250") == 0) {
                                                    MqttxQrScanActivity.setDeviceGroup(activity, 1);
                                                    MqttxQrScanActivity.setDeviceKind(activity, 4);
                                                } else if (typeParts[0] != null && typeParts[0].compareTo("260") == 0) {
                                                    MqttxQrScanActivity.setDeviceGroup(activity, 1);
                                                    MqttxQrScanActivity.setDeviceKind(activity, 4);
                                                } else {
                                                    MqttxQrScanActivity.setDeviceGroup(activity, 2);
                                                    MqttxQrScanActivity.setDeviceKind(activity, 3);
                                                }
                                                // The CID is kept only for the four exact DEVTYPE
                                                // strings listed or for kind-4 devices; every other
                                                // type has its CID cleared. This runs before the
                                                // kind 9/10 overrides below, so a 250 or 260 type
                                                // still keeps its CID.
                                                if (MqttxQrScanActivity.getDevType(activity).compareTo("220_5_00000000_1") != 0
                                                        && MqttxQrScanActivity.getDevType(activity).compareTo("220_6_00000000_1") != 0
                                                        && MqttxQrScanActivity.getDevType(activity).compareTo("270_3_00000000_1") != 0
                                                        && MqttxQrScanActivity.getDevType(activity).compareTo("270_2_00000000_1") != 0
                                                        && MqttxQrScanActivity.getDeviceKind(activity) != 4) {
                                                    MqttxQrScanActivity.setCid(activity, "");
                                                }
                                                // This test uses the device ID as it stands at this
                                                // point, so ID= must come before DEVTYPE= in the QR
                                                // text for the override to apply. An ID of 6 or more
                                                // characters that doesn't start with 88692 or 88693,
                                                // combined with DEVTYPE 250_11 to 250_14, changes
                                                // kind 4 to kind 9.
                                                if (MqttxQrScanActivity.getDeviceId(activity).length() >= 6
                                                        && MqttxQrScanActivity.getDeviceId(activity).substring(0, 5).compareTo("88692") != 0
                                                        && MqttxQrScanActivity.getDeviceId(activity).substring(0, 5).compareTo("88693") != 0
                                                        && (MqttxQrScanActivity.getDevType(activity).compareTo("250_11_00000000_1") == 0
                                                        || MqttxQrScanActivity.getDevType(activity).compareTo("250_12_00000000_1") == 0
                                                        || MqttxQrScanActivity.getDevType(activity).compareTo("250_13_00000000_1") == 0
                                                        || MqttxQrScanActivity.getDevType(activity).compareTo("250_14_00000000_1") == 0)) {
                                                    MqttxQrScanActivity.setDeviceKind(activity, 9);
                                                }
                                                // Same rule for the 260 family: DEVTYPE 260_11 to
                                                // 260_14 with an ID that doesn't start with 88692 or
                                                // 88693 changes kind 4 to kind 10.
                                                if (MqttxQrScanActivity.getDeviceId(activity).length() >= 6
                                                        && MqttxQrScanActivity.getDeviceId(activity).substring(0, 5).compareTo("88692") != 0
                                                        && MqttxQrScanActivity.getDeviceId(activity).substring(0, 5).compareTo("88693") != 0
                                                        && (MqttxQrScanActivity.getDevType(activity).compareTo("260_11_00000000_1") == 0
                                                        || MqttxQrScanActivity.getDevType(activity).compareTo("260_12_00000000_1") == 0
                                                        || MqttxQrScanActivity.getDevType(activity).compareTo("260_13_00000000_1") == 0
                                                        || MqttxQrScanActivity.getDevType(activity).compareTo("260_14_00000000_1") == 0)) {
                                                    MqttxQrScanActivity.setDeviceKind(activity, 10);
                                                }
                                            } else if (items[i].contains("DEVNAME=")) {
                                                String value = items[i].replace("DEVNAME=", "");
                                                Logger.info("QR", "DEVNAME=" + value);
                                                MqttxQrScanActivity.setDevName(activity, value);
                                            }
                                        }

                                        // The QR code is accepted only when the device ID, CID
                                        // name, email and number are all non-empty. The email does
                                        // not come from the QR fields parsed here, so it must
                                        // already be set for the code to pass.
                                        if (MqttxQrScanActivity.getDeviceId(activity).length() != 0
                                                && MqttxQrScanActivity.getCidName(activity).length() != 0
                                                && MqttxQrScanActivity.getEmail(activity).length() != 0
                                                && MqttxQrScanActivity.getNumber(activity).length() != 0) {
                                            // Reports success (1) to the state manager and locks
                                            // scanning, so later scans are ignored until a message
                                            // 2 unlocks it. It also hides the scan view and clears
                                            // the three input fields and their side buttons.
                                            MqttxQrScanActivity.setQrValid(activity, true);
                                            StateManager.getInstance().notifyResult(1);
                                            MqttxQrScanActivity.setScanLocked(activity, true);
                                            activity.backButton.setVisibility(View.INVISIBLE);
                                            activity.contentLayout.setVisibility(View.GONE);
                                            activity.field1Input.setText("");
                                            activity.field1ClearButton.setVisibility(View.INVISIBLE);
                                            activity.emailField.setText("");
                                            activity.confirmButton.setVisibility(View.INVISIBLE);
                                            activity.deviceEdit.setText("");
                                            activity.deviceDelButton.setVisibility(View.INVISIBLE);
                                            // Only user index 1 gets editable rows. Any other
                                            // index hides the picker, email and device-name rows.
                                            if (Integer.valueOf(MqttxQrScanActivity.getUserIndex(activity)).intValue() == 1) {
                                                if (MqttxQrScanActivity.getDeviceKind(activity) == 4) {
                                                    // For kind 4, the first six digits of the ID pick
                                                    // the layout. 886925 shows mainPicker, 886928 and
                                                    // 886921 show picker24 with mapped time zone, and
                                                    // any other prefix hides the picker row. The email
                                                    // and device-name rows are always shown here, filled
                                                    // with the current values.
                                                    if (MqttxQrScanActivity.getDeviceId(activity).substring(0, 6).compareTo("886925") != 0
                                                            && MqttxQrScanActivity.getDeviceId(activity).substring(0, 6).compareTo("886928") != 0
                                                            && MqttxQrScanActivity.getDeviceId(activity).substring(0, 6).compareTo("886921") != 0) {
                                                        MqttxQrScanActivity.getPickerRow(activity).setVisibility(View.GONE);
                                                        activity.isCommunityMode = false;
                                                    } else {
                                                        MqttxQrScanActivity.getPickerRow(activity).setVisibility(View.VISIBLE);
                                                        activity.isCommunityMode = true;
                                                        if (MqttxQrScanActivity.getDeviceId(activity).substring(0, 6).compareTo("886928") != 0
                                                                && MqttxQrScanActivity.getDeviceId(activity).substring(0, 6).compareTo("886921") != 0) {
                                                            activity.isMappedTimeZone = false;
                                                            activity.mainPicker.setVisibility(View.VISIBLE);
                                                            activity.picker24.setVisibility(View.GONE);
                                                        } else {
                                                            activity.isMappedTimeZone = true;
                                                            activity.mainPicker.setVisibility(View.GONE);
                                                            activity.picker24.setVisibility(View.VISIBLE);
                                                        }
                                                    }
                                                    MqttxQrScanActivity.getEmailRow(activity).setVisibility(View.VISIBLE);
                                                    MqttxQrScanActivity.getDeviceRow(activity).setVisibility(View.VISIBLE);
                                                    activity.emailField.setText(MqttxQrScanActivity.getEmail(activity));
                                                    activity.deviceEdit.setText(MqttxQrScanActivity.getDeviceName(activity));
                                                } else {
                                                    // For other kinds, the picker is hidden and the
                                                    // email and device-name rows appear only when their
                                                    // values are still empty.
                                                    MqttxQrScanActivity.getPickerRow(activity).setVisibility(View.GONE);
                                                    activity.isCommunityMode = false;
                                                    if (MqttxQrScanActivity.getEmail(activity).length() == 0) {
                                                        MqttxQrScanActivity.getEmailRow(activity).setVisibility(View.VISIBLE);
                                                    } else {
                                                        MqttxQrScanActivity.getEmailRow(activity).setVisibility(View.GONE);
                                                    }
                                                    if (MqttxQrScanActivity.getDeviceName(activity).length() == 0) {
                                                        MqttxQrScanActivity.getDeviceRow(activity).setVisibility(View.VISIBLE);
                                                    } else {
                                                        MqttxQrScanActivity.getDeviceRow(activity).setVisibility(View.GONE);
                                                    }
                                                }
                                            } else {
                                                MqttxQrScanActivity.getPickerRow(activity).setVisibility(View.GONE);
                                                activity.isCommunityMode = false;
                                                MqttxQrScanActivity.getEmailRow(activity).setVisibility(View.GONE);
                                                MqttxQrScanActivity.getDeviceRow(activity).setVisibility(View.GONE);
                                            }
                                            // The username label shows the user index, for example
                                            // "#1:" after the localized label.
                                            activity.usernameLabel.setText(activity.getResources().getString(R.string.str_main_username)
                                                    + " #" + MqttxQrScanActivity.getUserIndex(activity) + ":");
                                            activity.infoText.setText(activity.buildDisplayText());
                                            activity.dealerText.setText(activity.dealerName);
                                            MqttxQrScanActivity.getSummaryPanel(activity).setVisibility(View.VISIBLE);
                                            MqttxQrScanActivity.getDetailsPanel(activity).setVisibility(View.VISIBLE);

                                            // 特定裝置的公司代碼為 9 碼
                                            if (MqttxQrScanActivity.getDeviceId(activity).compareTo("886235000021") != 0
                                                    && MqttxQrScanActivity.getDeviceId(activity).compareTo("886235000071") != 0) {
                                                // Country code is the first three digits of the ID
                                                // and company code the next three. For example,
                                                // "886925123456" gives country "886" and company
                                                // "925". The two exact IDs handled in the else
                                                // branch use a nine-digit company code.
                                                MqttxQrScanActivity.setCountryCode(activity,
                                                        MqttxQrScanActivity.getDeviceId(activity).substring(0, 3));
                                                MqttxQrScanActivity.setCompanyCode(activity,
                                                        MqttxQrScanActivity.getDeviceId(activity).substring(3, 6));
                                                // Makes sure the backend is initialised before the
                                                // serial is computed; after that, the serial is
                                                // blanked if the backend key or serial is not ready,
                                                // the same as in the 873 fallback.
                                                if (SplashActivity.initData == null) {
                                                    MqttxQrScanActivity.getBackend(activity);
                                                    AppInitializer.initialize();
                                                }
                                                MqttxQrScanActivity.setSerialNumber(activity,
                                                        MqttxQrScanActivity.getBackend(activity)
                                                                .computeSerial(MqttxQrScanActivity.getCountryCode(activity),
                                                                        MqttxQrScanActivity.getCompanyCode(activity)));
                                                Logger.debug("GetDomainList", "sn = " + MqttxQrScanActivity.getSerialNumber(activity));
                                                if (!MqttxQrScanActivity.getBackend(activity).keyReady
                                                        || !MqttxQrScanActivity.getBackend(activity).serialReady) {
                                                    MqttxQrScanActivity.setSerialNumber(activity, "");
                                                }
                                                // Sends GetDomainList as command 873 to the host the
                                                // backend derives from the country and company
                                                // codes. Its reply comes back through this same
                                                // drain loop on a later tick and sets the serial
                                                // number.
                                                SecurityConfig.request(873, "GetDomainList",
                                                        "http://"
                                                                + MqttxQrScanActivity.getBackend(activity)
                                                                .getDomainHost(MqttxQrScanActivity.getDeviceId(activity).substring(0, 3),
                                                                        MqttxQrScanActivity.getDeviceId(activity).substring(3, 6), false)
                                                                + "/Common/CloudCMS/devices/GetDomainList.ashx?CountryCode="
                                                                + MqttxQrScanActivity.getDeviceId(activity).substring(0, 3)
                                                                + "&CompanyCode="
                                                                + MqttxQrScanActivity.getDeviceId(activity).substring(3, 6));
                                            } else {
                                                // For IDs 886235000021 and 886235000071 the company
                                                // code is characters 3 to 11. For example,
                                                // "886235000021" gives country "886" and company
                                                // "235000021", and that nine-digit code is also used
                                                // for the domain host and the request query.
                                                MqttxQrScanActivity.setCountryCode(activity,
                                                        MqttxQrScanActivity.getDeviceId(activity).substring(0, 3));
                                                MqttxQrScanActivity.setCompanyCode(activity,
                                                        MqttxQrScanActivity.getDeviceId(activity).substring(3, 12));
                                                if (SplashActivity.initData == null) {
                                                    MqttxQrScanActivity.getBackend(activity);
                                                    AppInitializer.initialize();
                                                }
                                                MqttxQrScanActivity.setSerialNumber(activity,
                                                        MqttxQrScanActivity.getBackend(activity)
                                                                .computeSerial(MqttxQrScanActivity.getCountryCode(activity),
                                                                        MqttxQrScanActivity.getCompanyCode(activity)));
                                                Logger.debug("GetDomainList", "sn = " + MqttxQrScanActivity.getSerialNumber(activity));
                                                if (!MqttxQrScanActivity.getBackend(activity).keyReady
                                                        || !MqttxQrScanActivity.getBackend(activity).serialReady) {
                                                    MqttxQrScanActivity.setSerialNumber(activity, "");
                                                }
                                                SecurityConfig.request(873, "GetDomainList",
                                                        "http://"
                                                                + MqttxQrScanActivity.getBackend(activity)
                                                                .getDomainHost(MqttxQrScanActivity.getDeviceId(activity).substring(0, 3),
                                                                        MqttxQrScanActivity.getDeviceId(activity).substring(3, 12), false)
                                                                + "/Common/CloudCMS/devices/GetDomainList.ashx?CountryCode="
                                                                + MqttxQrScanActivity.getDeviceId(activity).substring(0, 3)
                                                                + "&CompanyCode="
                                                                + MqttxQrScanActivity.getDeviceId(activity).substring(3, 12));
                                            }
                                            // Runs the post-parse step once the request has been
                                            // sent, then hides the activation and registration
                                            // back buttons while that request is pending.
                                            MqttxQrScanActivity.onQrParsed(activity);
                                            activity.activationButton.setVisibility(View.INVISIBLE);
                                            activity.regScreenBackButton.setVisibility(View.INVISIBLE);
                                            continue;
                                        }
                                        // Reached when the QR code parsed but one of the four
                                        // required values is still empty; it gets the same
                                        // invalid-QR handling as a code without a CID tag.
                                        MqttxQrScanActivity.setQrValid(activity, false);
                                        ToastHelper.show(activity.thisActivity,
                                                activity.getResources().getString(R.string.str_main_invalid_qr_code));
                                        if (handler != null) {
                                            activity.sendDelayedMessage(2, 2000L);
                                        }
                                        activity.backButton.setVisibility(View.INVISIBLE);
                                        StateManager.getInstance().notifyResult(2);
                                        continue;
                                    } catch (Exception e) {
                                        // Any runtime error while parsing, such as a short NUMBER
                                        // or a bad ID or DEVTYPE part, is reported as an invalid
                                        // QR code rather than letting the tick fail.
                                        e.printStackTrace();
                                        MqttxQrScanActivity.setQrValid(activity, false);
                                        ToastHelper.show(activity.thisActivity,
                                                activity.getResources().getString(R.string.str_main_invalid_qr_code));
                                        if (handler != null) {
                                            activity.sendDelayedMessage(2, 2000L);
                                        }
                                        activity.backButton.setVisibility(View.INVISIBLE);
                                        StateManager.getInstance().notifyResult(2);
                                        continue;
                                    }
                                } catch (JSONException e) {
                                    // Raised when the 858 reply is not JSON or has no success or
                                    // QRCode key; it is reported as an invalid access code, not as
                                    // an invalid QR code.
                                    MqttxQrScanActivity.setQrValid(activity, false);
                                    e.printStackTrace();
                                    ToastHelper.show(activity.thisActivity,
                                            activity.getResources().getString(R.string.str_main_access_code_invalid));
                                    if (handler != null) {
                                        activity.sendDelayedMessage(2, 2000L);
                                    }
                                    activity.backButton.setVisibility(View.INVISIBLE);
                                    StateManager.getInstance().notifyResult(2);
                                }
                            }
                        }

                        // The loop goes on only while SplashActivity has no pending control action
                        // and no control device. Once either is set, this tick tears down the
                        // screen instead of posting itself again.
                        if (SplashActivity.mqttControlAction.length() == 0 && SplashActivity.mqttControlDevice.length() == 0) {
                            activity.sendDelayedMessage(0, 100L);
                            return;
                        }

                        // Teardown order: close dialogs, set state 0, clear queued messages, set
                        // the result, clean up, bring the task to the front, then finish. State 0
                        // and clearing the queue stop any further timer messages from running.
                        if (activity.dialog2 != null) {
                            activity.dialog2.dismiss();
                            activity.dialog2 = null;
                        }

                        if (activity.dialog3 != null) {
                            activity.dialog3.dismiss();
                            activity.dialog3 = null;
                        }

                        activity.activityState = 0;
                        // A null token removes every pending message and callback on this handler,
                        // including the timeout ticks of message 5.
                        handler.removeCallbacksAndMessages(null);

                        activity.finished = true;
                        // The result code is 1 when registration succeeded and 0 otherwise; no
                        // Intent data is returned.
                        if (activity.registered == true) {
                            activity.setResult(1, null);
                        } else {
                            activity.setResult(0, null);
                        }
                        MqttxQrScanActivity.cleanUp(activity);

                        // 將這個 Activity 所在的 Task 移到前端
                        ActivityManager activityManager = (ActivityManager) activity
                                .getSystemService("activity");
                        // Brings the app's first task to the front before finishing. Any failure
                        // is only logged, so the activity still finishes.
                        Logger.debug("tw.drasazo.reega.MqttxQrScanActivity", "### MoveToFront(START)");
                        try {
                            List<ActivityManager.AppTask> tasks = activityManager.getAppTasks();
                            if (tasks != null && !tasks.isEmpty()) {
                                tasks.get(0).moveToFront();
                                Logger.info("tw.drasazo.reega.MqttxQrScanActivity", "### moveToFront done, check if App really foreground");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Logger.info("tw.drasazo.reega.MqttxQrScanActivity", e.toString());
                        }
                        Logger.debug("tw.drasazo.reega.MqttxQrScanActivity", "### MoveToFront(END)");

                        // Finishes straight after teardown; the return keeps the code from falling
                        // into case 1.
                        activity.finish();
                        return;
                    case 1:
                        Logger.debug("tw.drasazo.reega.MqttxQrScanActivity", "### MqttQrScanActivity_onTimer01Set ###");
                        return;
                    // Posted 2 s after a rejected code; unlocks scanning so the user can try
                    // again.
                    case 2:
                        Logger.debug("tw.drasazo.reega.MqttxQrScanActivity", "### MqttQrScanActivity_onTimer02Set ###");
                        MqttxQrScanActivity.setScanLocked(activity, false);
                        return;
                    // Shutdown after a timeout. While a multi-device list is in use, the message
                    // does nothing, and because no message is posted again, the screen stays open.
                    case 3:
                        LogBuilder.logBoolean("tw.drasazo.reega.MqttxQrScanActivity",
                                new StringBuilder("### MqttQrScanActivity_onTimer03Set ### bMultiDeviceList = "),
                                activity.multiDeviceList);
                        if (activity.multiDeviceList) {
                            break;
                        }
                        // Drops the MQTT link and clears both flags, then runs the same teardown
                        // as message 0 but without the clean-up step or moving the task to the
                        // front.
                        activity.app.disconnect();
                        activity.mqttConnected = false;
                        activity.deviceConnected = false;
                        if (activity.dialog2 != null) {
                            activity.dialog2.dismiss();
                            activity.dialog2 = null;
                        }
                        if (activity.dialog3 != null) {
                            activity.dialog3.dismiss();
                            activity.dialog3 = null;
                        }
                        activity.activityState = 0;
                        handler.removeCallbacksAndMessages(null);
                        activity.finished = true;
                        if (activity.registered == true) {
                            activity.setResult(1, null);
                        } else {
                            activity.setResult(0, null);
                        }
                        activity.finish();
                        return;
                    case 4:
                        Logger.debug("tw.drasazo.reega.MqttxQrScanActivity", "### MqttQrScanActivity_onTimer04Set ###");
                        return;
                    // Timeout watchdog: posts itself every 100 ms and counts ticks. When the count
                    // reaches maxWaitTicks it goes back to 0. If not yet registered, it shows the
                    // failure and timeout texts and schedules shutdown (message 3) 2 s later.
                    case 5:
                        Logger.debug("tw.drasazo.reega.MqttxQrScanActivity", "### MqttQrScanActivity_onTimer05Set ###");
                        // 計數到達上限仍未註冊即視為逾時
                        if (++activity.iTimerTicks >= activity.maxWaitTicks) {
                            // The counter is reset before the registered check, so a restarted
                            // watchdog starts counting from zero.
                            activity.iTimerTicks = 0;
                            if (!activity.registered) {
                                activity.finished = true;
                                StateManager.getInstance().notifyResult(2);
                                if (activity.statusText != null) {
                                    activity.statusText.setText(activity.getResources().getString(R.string.str_main_reg_fail));
                                }
                                if (activity.invalidQrText != null) {
                                    activity.invalidQrText.setText(
                                            activity.getResources().getString(R.string.str_main_login_timeout) + " \n"
                                                    + activity.getResources().getString(R.string.str_main_login_later));
                                }
                                // The 2 s delay before message 3 leaves the failure text on screen
                                // long enough to read before the activity closes.
                                activity.sendDelayedMessage(3, 2000L);
                                return;
                            }
                            // Already registered when the limit is reached: the watchdog stops
                            // without posting itself again, and the screen stays open.
                            break;
                        }
                        // Limit not reached yet: schedules the next tick 100 ms from now.
                        activity.sendDelayedMessage(5, 100L);
                        return;
                    case 6:
                        Logger.debug("tw.drasazo.reega.MqttxQrScanActivity", "### MqttQrScanActivity_onTimer06Set ###");
                        return;
                    case 7:
                        Logger.debug("tw.drasazo.reega.MqttxQrScanActivity", "### MqttQrScanActivity_onTimer07Set ###");
                        return;
                    case 8:
                        Logger.debug("tw.drasazo.reega.MqttxQrScanActivity", "### MqttQrScanActivity_onTimer08Set ###");
                        return;
                    case 9:
                        Logger.debug("tw.drasazo.reega.MqttxQrScanActivity", "### MqttQrScanActivity_onTimer09Set ###");
                        return;
                    case 10:
                        Logger.debug("tw.drasazo.reega.MqttxQrScanActivity", "### MqttQrScanActivity_onTimer0ASet ###");
                        return;
                    case 11:
                        Logger.debug("tw.drasazo.reega.MqttxQrScanActivity", "### MqttQrScanActivity_onTimer0BSet ###");
                        return;
                    case 12:
                        Logger.debug("tw.drasazo.reega.MqttxQrScanActivity", "### MqttQrScanActivity_onTimer0CSet ###");
                        return;
                    case 13:
                        Logger.debug("tw.drasazo.reega.MqttxQrScanActivity", "### MqttQrScanActivity_onTimer0DSet ###");
                        return;
                    case 14:
                        Logger.debug("tw.drasazo.reega.MqttxQrScanActivity", "### MqttQrScanActivity_onTimer0ESet ###");
                        return;
                    // Shows the permission notice and closes the screen. State 2 blocks any later
                    // messages, but unlike the other shutdown paths, the queued messages are not
                    // cleared here.
                    case 15:
                        Logger.debug("tw.drasazo.reega.MqttxQrScanActivity", "### MqttQrScanActivity_onTimer0FSet ###");
                        ToastHelper.show(activity.thisActivity, activity.getResources().getString(R.string.str_main_permission));
                        activity.activityState = 2;
                        activity.finished = true;
                        if (activity.registered == true) {
                            activity.setResult(1, null);
                        } else {
                            activity.setResult(0, null);
                        }
                        activity.finish();
                        return;

                    // Unknown message codes, and break from cases 3 and 5, end here without
                    // posting another message.
                    default:
                        break;
                }
            }
        }
    }
}
