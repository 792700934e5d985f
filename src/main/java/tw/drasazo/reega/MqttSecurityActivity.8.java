package tw.drasazo.reega;

import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Button;
import android.widget.TextView;
import base.BaseActivity;
import common.AccountInfo;
import common.IndoorUnit;
import common.Logger;
import common.PendingMessage;
import common.StateManager;
import common.ToastHelper;
import common.UnitValueCalculator;
import errors.CommandException;
import logging.LogBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen that runs the MQTT security session. Its nested handler polls the connection, dispatches
 * incoming payloads, changes the mode and times out the login. The static fields below outlive any
 * one instance and are shared by all of them.
 */
public class MqttSecurityActivity extends BaseActivity {
    /**
     * Current mode as last recorded. Its start value 99 equals none of the requested values 0 to 4
     * tested in message 2, so the first request is never skipped as already active.
     */
    public static int homeSecurityMode = 99;
    public static String deviceName = "";
    public static String securityPassword = "0000";
    /**
     * The requested mode. Message 2 compares it with homeSecurityMode and sends it as Cmd.
     */
    public static int errorCode;
    /**
     * Raw list read as IndoorUnit at indexes 0 to 7. Messages 2 and 5 need eight entries wherever
     * the code reaches them, or get() throws IndexOutOfBoundsException.
     */
    public static ArrayList homeSecurityDataObjects;
    public MqttSecurityActivity activity;
    public Button actionButton;
    public TextView statusText;
    public MyApplication app;
    public ProgressDialog progressDialog;
    /**
     * Cleared on every teardown path and never set in this handler.
     */
    public boolean hasCertificate = false;
    /**
     * Set from connectMqtt in message 0. Payloads are dispatched only while this and
     * deviceConnected are both true.
     */
    public boolean deviceSecured = false;
    public boolean deviceConnected = false;
    public String statusMessage = "";
    /**
     * Starts at 1, the only value for which the handler does any work.
     */
    public int loginState = 1;
    /**
     * Poll counter for message 5; a zone status query goes out when it reaches 8.
     */
    public int attemptCount = 0;
    /**
     * List index of the unit message 5 queries next, 0 to 7.
     */
    public int currentZone = 0;
    /**
     * Login watchdog counter for message 7. 100 is its stop value, so setting 100 anywhere halts
     * the watchdog.
     */
    public int progressTicks = 0;
    /**
     * Guard for message 1. It stays true for 2 s after a Cmd=9 send, until message 4 clears it.
     */
    public boolean isProcessing = false;

    /**
     * Declared static, so it holds no implicit reference to the outer activity. It reaches the
     * activity only through the stored field, and every message rechecks that the activity is
     * still usable.
     */
    public static class ActivityHandler extends Handler {
        public final androidx.lifecycle.n1_2 activityWeakReference;

        public ActivityHandler(androidx.lifecycle.n1_2 activityWeakReference) {
            this.activityWeakReference = activityWeakReference;
        }

        @Override
        public final void handleMessage(Message message) {
            MqttSecurityActivity activity = (MqttSecurityActivity) this.activityWeakReference.a();
            String TAG = "tw.drasazo.reega.MqttSecurityActivity";
            // Messages posted before the activity went away can still arrive. They are dropped
            // when no activity comes back, or when it is finishing or destroyed, so no branch
            // below runs against a dead activity.
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            int loginState = activity.loginState;
            // A loginState of 0 or 2 drops every message after logging it, including reposted
            // timers. Setting 2 is therefore what stops the 100 ms poll of message 0 and the 500
            // ms poll of message 5 once teardown has begun.
            if (loginState == 0 || loginState == 2) {
                StringBuilder builder = new StringBuilder("### MqttSecurityActivity State Invalid ###: ");
                LogBuilder.appendAndWarn(activity.loginState, TAG, builder);
                return;
            }
            // message.what picks the step: 0 poll loop, 1 Cmd=9 send, 2 mode change, 3 teardown, 4
            // clear send guard, 5 zone status poll, 6 log only, 7 login watchdog. Any other value
            // is ignored.
            switch (message.what) {
                // Message 0 runs every 100 ms while the session is live. It advances the
                // connection (MQTT first, then the device), handles at most one queued payload,
                // then either tears down or reposts itself.
                case 0:
                    // MQTT is already up, so only the device link is polled, once per tick, until
                    // isDeviceConnected reports true.
                    if (activity.deviceSecured) {
                        //MQTT已連接，但設備尚未連接
                        if (!activity.deviceConnected) {
                            activity.deviceConnected = activity.app.isDeviceConnected();
                            if (activity.deviceConnected) {
                                Logger.debug("### MQTT ###", "##################");
                                Logger.debug("### MQTT ###", "##################");
                                Logger.debug("### MQTT ###", "connect Device OK");
                                Logger.debug("### MQTT ###", "##################");
                                Logger.debug("### MQTT ###", "##################");

                                // State 1 marks a working session for StateManager; the watchdog
                                // of message 7 sets 2 or 1 on its failure paths.
                                StateManager.getInstance().setState(1);

                                //取得連接的設備資料
                                ToastHelper.show(activity.activity,
                                        activity.getResources().getString(R.string.str_main_please_wait));
                                // Setting progressTicks to 100 is what stops the login watchdog of
                                // message 7. Its next run sees 100 and breaks without reposting.
                                // Without this line the watchdog would still reach tick 71 and
                                // tear down a session that had just come up.
                                activity.progressTicks = 100;
                                activity.dismissProgressDialog();
                                try {
                                    // This asks for the mobile list of the account at
                                    // SplashActivity.accountIndex. accountIndex must be a valid
                                    // index into accountList or get() throws. A send failure is
                                    // only printed and this query is not sent again.
                                    activity.app.sendQuery("{\"action\":\"mqttqueryMobileList\",\"data\":{\"Command\":\"CID="
                                            + ((AccountInfo) SplashActivity.accountList.get(SplashActivity.accountIndex)).getCid() + "&ID="
                                            + ((AccountInfo) SplashActivity.accountList.get(SplashActivity.accountIndex)).getId() + "\",");
                                } catch (CommandException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    } else {
                        //MQTT尚未連線 或 mqtt斷線狀況下重新連線
                        activity.deviceSecured = activity.app.connectMqtt();
                        if (activity.deviceSecured) {
                            //MQTT成功連線
                            activity.deviceConnected = activity.app.isDeviceConnected();
                            Logger.debug("### MQTT ###", "##################");
                            Logger.debug("### MQTT ###", "##################");
                            Logger.debug("### MQTT ###", "connect MQTT OK");
                            Logger.debug("### MQTT ###", "##################");
                            Logger.debug("### MQTT ###", "##################");
                            // MQTT and the device can both come up in the same tick; the success
                            // steps then run once, here.
                            if (activity.deviceConnected) {
                                Logger.debug("### MQTT ###", "##################");
                                Logger.debug("### MQTT ###", "##################");
                                Logger.debug("### MQTT ###", "connect Device OK");
                                Logger.debug("### MQTT ###", "##################");
                                Logger.debug("### MQTT ###", "##################");

                                StateManager.getInstance().setState(1);

                                //取得連接的設備資料
                                ToastHelper.show(activity.activity,
                                        activity.getResources().getString(R.string.str_main_please_wait));
                                // This stops the watchdog as in the branch above.
                                activity.progressTicks = 100;
                                activity.dismissProgressDialog();
                                try {
                                    activity.app.sendQuery("{\"action\":\"mqttqueryMobileList\",\"data\":{\"Command\":\"CID="
                                            + ((AccountInfo) SplashActivity.accountList.get(SplashActivity.accountIndex)).getCid() + "&ID="
                                            + ((AccountInfo) SplashActivity.accountList.get(SplashActivity.accountIndex)).getId() + "\",");
                                } catch (CommandException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }

                    // Payloads are handled only once both links are up. Until then this handler
                    // does not take them from receivedMessages.
                    if (activity.deviceSecured && activity.deviceConnected) {
                        if (activity.app.receivedMessages.size() != 0) {
                            // One payload is taken per tick, oldest first. With 5 queued it takes
                            // 5 ticks, about 500 ms, to drain them. The entry is removed before
                            // dispatch, so a payload whose handler throws is not seen again here.
                            String payload = ((PendingMessage) activity.app.receivedMessages.get(0)).getPayload();
                            activity.app.receivedMessages.remove(0);
                            Logger.info("### MQTT ###", "##################");
                            Logger.info("### MQTT ###", "##################");
                            Logger.info("### MQTT ###", payload);
                            Logger.info("### MQTT ###", "##################");
                            Logger.info("### MQTT ###", "##################");
                            // The first matching key wins, tested in this order. A payload
                            // containing none of the keys is dropped without a log beyond the one
                            // above. A new key that contains an existing key as a substring must
                            // be tested before that key.
                            if (payload.contains("mqttgetSecurityStatus") || payload.contains("mqttSecurityStatus")) {
                                activity.onHomeSecurityModeReceived(payload);
                            } else if (payload.contains("mqttsetSecurityStatus")) {
                                activity.handleModeResponse(payload);
                            } else if (payload.contains("mqttgetSecurityInfo")) {
                                activity.onSubscriptionReceived(payload);
                            } else if (payload.contains("mqttgetZoneStatus")) {
                                activity.onZoneListReceived(payload);
                            } else if (payload.contains("mqttNoticeMessage")) {
                                activity.handleResponse(payload);
                            } else if (payload.contains("mqttgetSystem")) {
                                activity.onSystemInfoReceived(payload);
                            } else if (payload.contains("mqttqueryMobileList")) {
                                activity.handleSecurityResponse(payload);
                            } else if (payload.contains("mqttgetDeviceList")) {
                                activity.processDeviceList(payload);
                            }
                        }
                    }
                    // A non-empty incomingEvent or incomingCommand on SplashActivity ends the
                    // session from here. Both are read on every tick.
                    if (SplashActivity.incomingEvent.length() != 0 || SplashActivity.incomingCommand.length() != 0) {
                        //將MQTT已連接，設備已連接的狀態設為未連接
                        activity.loginState = 2;
                        // Disconnect comes before release, the same order as in message 3.
                        activity.app.disconnect();
                        activity.app.release();
                        activity.hasCertificate = false;
                        activity.deviceSecured = false;
                        activity.deviceConnected = false;

                        // checkBacklight runs after the flags are cleared and before the task is
                        // brought forward.
                        checkBacklight(activity);

                        ActivityManager localActivityManager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
                        Logger.debug(TAG, "### MoveToFront(START)");
                        // getAppTasks or moveToFront may throw. The failure is logged and finish()
                        // still runs.
                        try {
                            List<ActivityManager.AppTask> appTasks = localActivityManager.getAppTasks();
                            // With no app task nothing is moved, but the activity still finishes.
                            if ((appTasks != null) && (!appTasks.isEmpty())) {
                                appTasks.get(0).moveToFront();

                                Logger.info(TAG, "### moveToFront done, check if App really foreground");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Logger.info(TAG, e.toString());
                        }
                        Logger.debug(TAG, "### MoveToFront(END)");

                        activity.finish();
                        // Return instead of break, so the poll is not reposted after finish().
                        return;
                    } else {
                        // Reposting is what keeps the loop alive. Any path that leaves without
                        // posting here stops message 0 for good.
                        activity.postDelayedMessage(0, 100L);
                    }
                    break;
                // Message 1 sends Cmd=9 at most once per 2 s, since isProcessing blocks repeats
                // until message 4 clears it. A second request 1.5 s after the first sends nothing
                // and is not kept for later.
                case 1:
                    LogBuilder.appendFlagAndLog(TAG, new StringBuilder("### MqttSecurityActivity_onTimer01Set ### "),
                            activity.isProcessing);
                    if (!activity.isProcessing) {
                        ToastHelper.show(activity.activity,
                                activity.getResources().getString(R.string.str_main_please_wait));
                        try {
                            // Name and PassWord come from the static fields shared by every
                            // instance of this screen.
                            activity.app.sendCommand("{\"action\":\"mqttsetSecurityStatus\",\"data\":{\"Command\":\"DestIP=1&Cmd=9&Name=" + deviceName + "&PassWord=" + securityPassword + "\",");
                        } catch (CommandException e) {
                            e.printStackTrace();
                        }
                        // This is set even when sendCommand threw, so a failed send also blocks
                        // further Cmd=9 sends for 2 s.
                        activity.isProcessing = true;
                        activity.postDelayedMessage(4, 2000L);
                    }
                    break;
                // Message 2 moves the mode to errorCode. Modes 1 to 3 are refused while any
                // enabled, online zone of the eight units reports a fault. Mode 0 goes straight to
                // onDisarmRequested, with none of the zone checks below.
                case 2:
                    // A request for 4 while the current mode is 0 also counts as already active
                    // and sends nothing.
                    if (errorCode == homeSecurityMode || (errorCode == 4 && homeSecurityMode == 0)) {
                        // requested mode is already active: nothing to send
                    } else {
                        switch (errorCode) {
                            case 0:
                                // Return skips the outer break; no other work follows either way.
                                onDisarmRequested(activity);
                                return;
                            // Mode 1 scan. Each block below checks one zone of one indoor unit and
                            // runs only while zoneAlarm is still 0, so the scan stops at the first
                            // fault. Units are indexes 0 to 7 of homeSecurityDataObjects with
                            // zones 1 to 9 each, 72 checks at most. Offline units are skipped.
                            case 1: {
                                int zoneAlarm = 0;
                                // Unit 0, zone 1. A zone counts as a fault when its state is
                                // neither 0 nor 6, the third character of its code is not '2', it
                                // is enabled for mode 1 and it is active. A code shorter than
                                // three characters throws StringIndexOutOfBoundsException here.
                                if (zoneAlarm == 0 && ((IndoorUnit) homeSecurityDataObjects.get(0)).isOnline()) {
                                    int zoneState = UnitValueCalculator.zone1State((IndoorUnit) homeSecurityDataObjects.get(0), 0, 1);
                                    ((IndoorUnit) homeSecurityDataObjects.get(0)).zone1Code().charAt(1);
                                    boolean codeOk = ((IndoorUnit) homeSecurityDataObjects.get(0)).zone1Code().charAt(2) != '2';
                                    // States 0 and 6 never count as a fault, whatever the other
                                    // flags say.
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && ((IndoorUnit) homeSecurityDataObjects.get(0)).mode1Zone1() == 1
                                            && ((IndoorUnit) homeSecurityDataObjects.get(0)).zone1Active() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                // Zones 2 to 8 repeat the same test, each with its own zoneNState,
                                // zoneNCode, mode1ZoneN and zoneNActive.
                                if (zoneAlarm == 0 && ((IndoorUnit) homeSecurityDataObjects.get(0)).isOnline()) {
                                    int zoneState = UnitValueCalculator.zone2State((IndoorUnit) homeSecurityDataObjects.get(0), 0, 1);
                                    ((IndoorUnit) homeSecurityDataObjects.get(0)).zone2Code().charAt(1);
                                    boolean codeOk = ((IndoorUnit) homeSecurityDataObjects.get(0)).zone2Code().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && ((IndoorUnit) homeSecurityDataObjects.get(0)).mode1Zone2() == 1
                                            && ((IndoorUnit) homeSecurityDataObjects.get(0)).zone2Active() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && ((IndoorUnit) homeSecurityDataObjects.get(0)).isOnline()) {
                                    int zoneState = UnitValueCalculator.zone3State((IndoorUnit) homeSecurityDataObjects.get(0), 0, 1);
                                    ((IndoorUnit) homeSecurityDataObjects.get(0)).zone3Code().charAt(1);
                                    boolean codeOk = ((IndoorUnit) homeSecurityDataObjects.get(0)).zone3Code().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && ((IndoorUnit) homeSecurityDataObjects.get(0)).mode1Zone3() == 1
                                            && ((IndoorUnit) homeSecurityDataObjects.get(0)).zone3Active() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && ((IndoorUnit) homeSecurityDataObjects.get(0)).isOnline()) {
                                    int zoneState = UnitValueCalculator.zone4State((IndoorUnit) homeSecurityDataObjects.get(0), 0, 1);
                                    ((IndoorUnit) homeSecurityDataObjects.get(0)).zone4Code().charAt(1);
                                    boolean codeOk = ((IndoorUnit) homeSecurityDataObjects.get(0)).zone4Code().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && ((IndoorUnit) homeSecurityDataObjects.get(0)).mode1Zone4() == 1
                                            && ((IndoorUnit) homeSecurityDataObjects.get(0)).zone4Active() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && ((IndoorUnit) homeSecurityDataObjects.get(0)).isOnline()) {
                                    int zoneState = UnitValueCalculator.zone5State((IndoorUnit) homeSecurityDataObjects.get(0), 0, 1);
                                    ((IndoorUnit) homeSecurityDataObjects.get(0)).zone5Code().charAt(1);
                                    boolean codeOk = ((IndoorUnit) homeSecurityDataObjects.get(0)).zone5Code().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && ((IndoorUnit) homeSecurityDataObjects.get(0)).mode1Zone5() == 1
                                            && ((IndoorUnit) homeSecurityDataObjects.get(0)).zone5Active() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && ((IndoorUnit) homeSecurityDataObjects.get(0)).isOnline()) {
                                    int zoneState = UnitValueCalculator.zone6State((IndoorUnit) homeSecurityDataObjects.get(0), 0, 1);
                                    ((IndoorUnit) homeSecurityDataObjects.get(0)).zone6Code().charAt(1);
                                    boolean codeOk = ((IndoorUnit) homeSecurityDataObjects.get(0)).zone6Code().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && ((IndoorUnit) homeSecurityDataObjects.get(0)).mode1Zone6() == 1
                                            && ((IndoorUnit) homeSecurityDataObjects.get(0)).zone6Active() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && ((IndoorUnit) homeSecurityDataObjects.get(0)).isOnline()) {
                                    int zoneState = UnitValueCalculator.zone7State((IndoorUnit) homeSecurityDataObjects.get(0), 0, 1);
                                    ((IndoorUnit) homeSecurityDataObjects.get(0)).zone7Code().charAt(1);
                                    boolean codeOk = ((IndoorUnit) homeSecurityDataObjects.get(0)).zone7Code().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && ((IndoorUnit) homeSecurityDataObjects.get(0)).mode1Zone7() == 1
                                            && ((IndoorUnit) homeSecurityDataObjects.get(0)).zone7Active() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && ((IndoorUnit) homeSecurityDataObjects.get(0)).isOnline()) {
                                    int zoneState = UnitValueCalculator.zone8State((IndoorUnit) homeSecurityDataObjects.get(0), 0, 1);
                                    ((IndoorUnit) homeSecurityDataObjects.get(0)).zone8Code().charAt(1);
                                    boolean codeOk = ((IndoorUnit) homeSecurityDataObjects.get(0)).zone8Code().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && ((IndoorUnit) homeSecurityDataObjects.get(0)).mode1Zone8() == 1
                                            && ((IndoorUnit) homeSecurityDataObjects.get(0)).zone8Active() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                // Zone 9 is tested differently: no state or code check. It counts
                                // when zone9Type() is 1, the unit is online, and zone 9 is enabled
                                // for mode 1 and active.
                                if (zoneAlarm == 0 && ((IndoorUnit) homeSecurityDataObjects.get(0)).zone9Type() == 1
                                        && ((IndoorUnit) homeSecurityDataObjects.get(0)).isOnline()
                                        && ((IndoorUnit) homeSecurityDataObjects.get(0)).mode1Zone9() == 1
                                        && ((IndoorUnit) homeSecurityDataObjects.get(0)).zone9Active() == 1) {
                                    zoneAlarm = 1;
                                }
                                // Unit 1 gets the same nine checks. get(1) is reached only while
                                // no fault has been found, so a list with fewer entries throws
                                // only when every earlier unit is fault-free.
                                if (zoneAlarm == 0 && ((IndoorUnit) homeSecurityDataObjects.get(1)).isOnline()) {
                                    int zoneState = UnitValueCalculator.zone1State((IndoorUnit) homeSecurityDataObjects.get(1), 0, 1);
                                    ((IndoorUnit) homeSecurityDataObjects.get(1)).zone1Code().charAt(1);
                                    boolean codeOk = ((IndoorUnit) homeSecurityDataObjects.get(1)).zone1Code().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && ((IndoorUnit) homeSecurityDataObjects.get(1)).mode1Zone1() == 1
                                            && ((IndoorUnit) homeSecurityDataObjects.get(1)).zone1Active() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && ((IndoorUnit) homeSecurityDataObjects.get(1)).isOnline()) {
                                    int zoneState = UnitValueCalculator.zone2State((IndoorUnit) homeSecurityDataObjects.get(1), 0, 1);
                                    ((IndoorUnit) homeSecurityDataObjects.get(1)).zone2Code().charAt(1);
                                    boolean codeOk = ((IndoorUnit) homeSecurityDataObjects.get(1)).zone2Code().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && ((IndoorUnit) homeSecurityDataObjects.get(1)).mode1Zone2() == 1
                                            && ((IndoorUnit) homeSecurityDataObjects.get(1)).zone2Active() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && ((IndoorUnit) homeSecurityDataObjects.get(1)).isOnline()) {
                                    int zoneState = UnitValueCalculator.zone3State((IndoorUnit) homeSecurityDataObjects.get(1), 0, 1);
                                    ((IndoorUnit) homeSecurityDataObjects.get(1)).zone3Code().charAt(1);
                                    boolean codeOk = ((IndoorUnit) homeSecurityDataObjects.get(1)).zone3Code().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && ((IndoorUnit) homeSecurityDataObjects.get(1)).mode1Zone3() == 1
                                            && ((IndoorUnit) homeSecurityDataObjects.get(1)).zone3Active() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && ((IndoorUnit) homeSecurityDataObjects.get(1)).isOnline()) {
                                    int zoneState = UnitValueCalculator.zone4State((IndoorUnit) homeSecurityDataObjects.get(1), 0, 1);
                                    ((IndoorUnit) homeSecurityDataObjects.get(1)).zone4Code().charAt(1);
                                    boolean codeOk = ((IndoorUnit) homeSecurityDataObjects.get(1)).zone4Code().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && ((IndoorUnit) homeSecurityDataObjects.get(1)).mode1Zone4() == 1
                                            && ((IndoorUnit) homeSecurityDataObjects.get(1)).zone4Active() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && ((IndoorUnit) homeSecurityDataObjects.get(1)).isOnline()) {
                                    int zoneState = UnitValueCalculator.zone5State((IndoorUnit) homeSecurityDataObjects.get(1), 0, 1);
                                    ((IndoorUnit) homeSecurityDataObjects.get(1)).zone5Code().charAt(1);
                                    boolean codeOk = ((IndoorUnit) homeSecurityDataObjects.get(1)).zone5Code().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && ((IndoorUnit) homeSecurityDataObjects.get(1)).mode1Zone5() == 1
                                            && ((IndoorUnit) homeSecurityDataObjects.get(1)).zone5Active() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && ((IndoorUnit) homeSecurityDataObjects.get(1)).isOnline()) {
                                    int zoneState = UnitValueCalculator.zone6State((IndoorUnit) homeSecurityDataObjects.get(1), 0, 1);
                                    ((IndoorUnit) homeSecurityDataObjects.get(1)).zone6Code().charAt(1);
                                    boolean codeOk = ((IndoorUnit) homeSecurityDataObjects.get(1)).zone6Code().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && ((IndoorUnit) homeSecurityDataObjects.get(1)).mode1Zone6() == 1
                                            && ((IndoorUnit) homeSecurityDataObjects.get(1)).zone6Active() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && ((IndoorUnit) homeSecurityDataObjects.get(1)).isOnline()) {
                                    int zoneState = UnitValueCalculator.zone7State((IndoorUnit) homeSecurityDataObjects.get(1), 0, 1);
                                    ((IndoorUnit) homeSecurityDataObjects.get(1)).zone7Code().charAt(1);
                                    boolean codeOk = ((IndoorUnit) homeSecurityDataObjects.get(1)).zone7Code().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && ((IndoorUnit) homeSecurityDataObjects.get(1)).mode1Zone7() == 1
                                            && ((IndoorUnit) homeSecurityDataObjects.get(1)).zone7Active() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && ((IndoorUnit) homeSecurityDataObjects.get(1)).isOnline()) {
                                    int zoneState = UnitValueCalculator.zone8State((IndoorUnit) homeSecurityDataObjects.get(1), 0, 1);
                                    ((IndoorUnit) homeSecurityDataObjects.get(1)).zone8Code().charAt(1);
                                    boolean codeOk = ((IndoorUnit) homeSecurityDataObjects.get(1)).zone8Code().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && ((IndoorUnit) homeSecurityDataObjects.get(1)).mode1Zone8() == 1
                                            && ((IndoorUnit) homeSecurityDataObjects.get(1)).zone8Active() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && ((IndoorUnit) homeSecurityDataObjects.get(1)).zone9Type() == 1
                                        && ((IndoorUnit) homeSecurityDataObjects.get(1)).isOnline()
                                        && ((IndoorUnit) homeSecurityDataObjects.get(1)).mode1Zone9() == 1
                                        && ((IndoorUnit) homeSecurityDataObjects.get(1)).zone9Active() == 1) {
                                    zoneAlarm = 1;
                                }
                                // Unit 2 gets the same nine checks against the mode 1 flags.
                                if (zoneAlarm == 0 && ((IndoorUnit) homeSecurityDataObjects.get(2)).isOnline()) {
                                    int zoneState = UnitValueCalculator.zone1State((IndoorUnit) homeSecurityDataObjects.get(2), 0, 1);
                                    ((IndoorUnit) homeSecurityDataObjects.get(2)).zone1Code().charAt(1);
                                    boolean codeOk = ((IndoorUnit) homeSecurityDataObjects.get(2)).zone1Code().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && ((IndoorUnit) homeSecurityDataObjects.get(2)).mode1Zone1() == 1
                                            && ((IndoorUnit) homeSecurityDataObjects.get(2)).zone1Active() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && ((IndoorUnit) homeSecurityDataObjects.get(2)).isOnline()) {
                                    int zoneState = UnitValueCalculator.zone2State((IndoorUnit) homeSecurityDataObjects.get(2), 0, 1);
                                    ((IndoorUnit) homeSecurityDataObjects.get(2)).zone2Code().charAt(1);
                                    boolean codeOk = ((IndoorUnit) homeSecurityDataObjects.get(2)).zone2Code().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && ((IndoorUnit) homeSecurityDataObjects.get(2)).mode1Zone2() == 1
                                            && ((IndoorUnit) homeSecurityDataObjects.get(2)).zone2Active() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && ((IndoorUnit) homeSecurityDataObjects.get(2)).isOnline()) {
                                    int zoneState = UnitValueCalculator.zone3State((IndoorUnit) homeSecurityDataObjects.get(2), 0, 1);
                                    ((IndoorUnit) homeSecurityDataObjects.get(2)).zone3Code().charAt(1);
                                    boolean codeOk = ((IndoorUnit) homeSecurityDataObjects.get(2)).zone3Code().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && ((IndoorUnit) homeSecurityDataObjects.get(2)).mode1Zone3() == 1
                                            && ((IndoorUnit) homeSecurityDataObjects.get(2)).zone3Active() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && ((IndoorUnit) homeSecurityDataObjects.get(2)).isOnline()) {
                                    int zoneState = UnitValueCalculator.zone4State((IndoorUnit) homeSecurityDataObjects.get(2), 0, 1);
                                    ((IndoorUnit) homeSecurityDataObjects.get(2)).zone4Code().charAt(1);
                                    boolean codeOk = ((IndoorUnit) homeSecurityDataObjects.get(2)).zone4Code().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && ((IndoorUnit) homeSecurityDataObjects.get(2)).mode1Zone4() == 1
                                            && ((IndoorUnit) homeSecurityDataObjects.get(2)).zone4Active() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && ((IndoorUnit) homeSecurityDataObjects.get(2)).isOnline()) {
                                    int zoneState = UnitValueCalculator.zone5State((IndoorUnit) homeSecurityDataObjects.get(2), 0, 1);
                                    ((IndoorUnit) homeSecurityDataObjects.get(2)).zone5Code().charAt(1);
                                    boolean codeOk = ((IndoorUnit) homeSecurityDataObjects.get(2)).zone5Code().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && ((IndoorUnit) homeSecurityDataObjects.get(2)).mode1Zone5() == 1
                                            && ((IndoorUnit) homeSecurityDataObjects.get(2)).zone5Active() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && ((IndoorUnit) homeSecurityDataObjects.get(2)).isOnline()) {
                                    int zoneState = UnitValueCalculator.zone6State((IndoorUnit) homeSecurityDataObjects.get(2), 0, 1);
                                    ((IndoorUnit) homeSecurityDataObjects.get(2)).zone6Code().charAt(1);
                                    boolean codeOk = ((IndoorUnit) homeSecurityDataObjects.get(2)).zone6Code().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && ((IndoorUnit) homeSecurityDataObjects.get(2)).mode1Zone6() == 1
                                            && ((IndoorUnit) homeSecurityDataObjects.get(2)).zone6Active() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && ((IndoorUnit) homeSecurityDataObjects.get(2)).isOnline()) {
                                    int zoneState = UnitValueCalculator.zone7State((IndoorUnit) homeSecurityDataObjects.get(2), 0, 1);
                                    ((IndoorUnit) homeSecurityDataObjects.get(2)).zone7Code().charAt(1);
                                    boolean codeOk = ((IndoorUnit) homeSecurityDataObjects.get(2)).zone7Code().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && ((IndoorUnit) homeSecurityDataObjects.get(2)).mode1Zone7() == 1
                                            && ((IndoorUnit) homeSecurityDataObjects.get(2)).zone7Active() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && ((IndoorUnit) homeSecurityDataObjects.get(2)).isOnline()) {
                                    int zoneState = UnitValueCalculator.zone8State((IndoorUnit) homeSecurityDataObjects.get(2), 0, 1);
                                    ((IndoorUnit) homeSecurityDataObjects.get(2)).zone8Code().charAt(1);
                                    boolean codeOk = ((IndoorUnit) homeSecurityDataObjects.get(2)).zone8Code().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && ((IndoorUnit) homeSecurityDataObjects.get(2)).mode1Zone8() == 1
                                            && ((IndoorUnit) homeSecurityDataObjects.get(2)).zone8Active() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && ((IndoorUnit) homeSecurityDataObjects.get(2)).zone9Type() == 1
                                        && ((IndoorUnit) homeSecurityDataObjects.get(2)).isOnline()
                                        && ((IndoorUnit) homeSecurityDataObjects.get(2)).mode1Zone9() == 1
                                        && ((IndoorUnit) homeSecurityDataObjects.get(2)).zone9Active() == 1) {
                                    zoneAlarm = 1;
                                }
                                // Unit 3 gets the same nine checks against the mode 1 flags.
                                if (zoneAlarm == 0 && ((IndoorUnit) homeSecurityDataObjects.get(3)).isOnline()) {
                                    int zoneState = UnitValueCalculator.zone1State((IndoorUnit) homeSecurityDataObjects.get(3), 0, 1);
                                    ((IndoorUnit) homeSecurityDataObjects.get(3)).zone1Code().charAt(1);
                                    boolean codeOk = ((IndoorUnit) homeSecurityDataObjects.get(3)).zone1Code().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && ((IndoorUnit) homeSecurityDataObjects.get(3)).mode1Zone1() == 1
                                            && ((IndoorUnit) homeSecurityDataObjects.get(3)).zone1Active() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && ((IndoorUnit) homeSecurityDataObjects.get(3)).isOnline()) {
                                    int zoneState = UnitValueCalculator.zone2State((IndoorUnit) homeSecurityDataObjects.get(3), 0, 1);
                                    ((IndoorUnit) homeSecurityDataObjects.get(3)).zone2Code().charAt(1);
                                    boolean codeOk = ((IndoorUnit) homeSecurityDataObjects.get(3)).zone2Code().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && ((IndoorUnit) homeSecurityDataObjects.get(3)).mode1Zone2() == 1
                                            && ((IndoorUnit) homeSecurityDataObjects.get(3)).zone2Active() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && ((IndoorUnit) homeSecurityDataObjects.get(3)).isOnline()) {
                                    int zoneState = UnitValueCalculator.zone3State((IndoorUnit) homeSecurityDataObjects.get(3), 0, 1);
                                    ((IndoorUnit) homeSecurityDataObjects.get(3)).zone3Code().charAt(1);
                                    boolean codeOk = ((IndoorUnit) homeSecurityDataObjects.get(3)).zone3Code().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && ((IndoorUnit) homeSecurityDataObjects.get(3)).mode1Zone3() == 1
                                            && ((IndoorUnit) homeSecurityDataObjects.get(3)).zone3Active() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && ((IndoorUnit) homeSecurityDataObjects.get(3)).isOnline()) {
                                    int zoneState = UnitValueCalculator.zone4State((IndoorUnit) homeSecurityDataObjects.get(3), 0, 1);
                                    ((IndoorUnit) homeSecurityDataObjects.get(3)).zone4Code().charAt(1);
                                    boolean codeOk = ((IndoorUnit) homeSecurityDataObjects.get(3)).zone4Code().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && ((IndoorUnit) homeSecurityDataObjects.get(3)).mode1Zone4() == 1
                                            && ((IndoorUnit) homeSecurityDataObjects.get(3)).zone4Active() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && ((IndoorUnit) homeSecurityDataObjects.get(3)).isOnline()) {
                                    int zoneState = UnitValueCalculator.zone5State((IndoorUnit) homeSecurityDataObjects.get(3), 0, 1);
                                    ((IndoorUnit) homeSecurityDataObjects.get(3)).zone5Code().charAt(1);
                                    boolean codeOk = ((IndoorUnit) homeSecurityDataObjects.get(3)).zone5Code().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && ((IndoorUnit) homeSecurityDataObjects.get(3)).mode1Zone5() == 1
                                            && ((IndoorUnit) homeSecurityDataObjects.get(3)).zone5Active() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && ((IndoorUnit) homeSecurityDataObjects.get(3)).isOnline()) {
                                    int zoneState = UnitValueCalculator.zone6State((IndoorUnit) homeSecurityDataObjects.get(3), 0, 1);
                                    ((IndoorUnit) homeSecurityDataObjects.get(3)).zone6Code().charAt(1);
                                    boolean codeOk = ((IndoorUnit) homeSecurityDataObjects.get(3)).zone6Code().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && ((IndoorUnit) homeSecurityDataObjects.get(3)).mode1Zone6() == 1
                                            && ((IndoorUnit) homeSecurityDataObjects.get(3)).zone6Active() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && ((IndoorUnit) homeSecurityDataObjects.get(3)).isOnline()) {
                                    int zoneState = UnitValueCalculator.zone7State((IndoorUnit) homeSecurityDataObjects.get(3), 0, 1);
                                    ((IndoorUnit) homeSecurityDataObjects.get(3)).zone7Code().charAt(1);
                                    boolean codeOk = ((IndoorUnit) homeSecurityDataObjects.get(3)).zone7Code().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && ((IndoorUnit) homeSecurityDataObjects.get(3)).mode1Zone7() == 1
                                            && ((IndoorUnit) homeSecurityDataObjects.get(3)).zone7Active() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && ((IndoorUnit) homeSecurityDataObjects.get(3)).isOnline()) {
                                    int zoneState = UnitValueCalculator.zone8State((IndoorUnit) homeSecurityDataObjects.get(3), 0, 1);
                                    ((IndoorUnit) homeSecurityDataObjects.get(3)).zone8Code().charAt(1);
                                    boolean codeOk = ((IndoorUnit) homeSecurityDataObjects.get(3)).zone8Code().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && ((IndoorUnit) homeSecurityDataObjects.get(3)).mode1Zone8() == 1
                                            && ((IndoorUnit) homeSecurityDataObjects.get(3)).zone8Active() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && ((IndoorUnit) homeSecurityDataObjects.get(3)).zone9Type() == 1
                                        && ((IndoorUnit) homeSecurityDataObjects.get(3)).isOnline()
                                        && ((IndoorUnit) homeSecurityDataObjects.get(3)).mode1Zone9() == 1
                                        && ((IndoorUnit) homeSecurityDataObjects.get(3)).zone9Active() == 1) {
                                    zoneAlarm = 1;
                                }
                                // Unit 4 gets the same nine checks against the mode 1 flags.
                                if (zoneAlarm == 0 && ((IndoorUnit) homeSecurityDataObjects.get(4)).isOnline()) {
                                    int zoneState = UnitValueCalculator.zone1State((IndoorUnit) homeSecurityDataObjects.get(4), 0, 1);
                                    ((IndoorUnit) homeSecurityDataObjects.get(4)).zone1Code().charAt(1);
                                    boolean codeOk = ((IndoorUnit) homeSecurityDataObjects.get(4)).zone1Code().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && ((IndoorUnit) homeSecurityDataObjects.get(4)).mode1Zone1() == 1
                                            && ((IndoorUnit) homeSecurityDataObjects.get(4)).zone1Active() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && ((IndoorUnit) homeSecurityDataObjects.get(4)).isOnline()) {
                                    int zoneState = UnitValueCalculator.zone2State((IndoorUnit) homeSecurityDataObjects.get(4), 0, 1);
                                    ((IndoorUnit) homeSecurityDataObjects.get(4)).zone2Code().charAt(1);
                                    boolean codeOk = ((IndoorUnit) homeSecurityDataObjects.get(4)).zone2Code().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && ((IndoorUnit) homeSecurityDataObjects.get(4)).mode1Zone2() == 1
                                            && ((IndoorUnit) homeSecurityDataObjects.get(4)).zone2Active() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && ((IndoorUnit) homeSecurityDataObjects.get(4)).isOnline()) {
                                    int zoneState = UnitValueCalculator.zone3State((IndoorUnit) homeSecurityDataObjects.get(4), 0, 1);
                                    ((IndoorUnit) homeSecurityDataObjects.get(4)).zone3Code().charAt(1);
                                    boolean codeOk = ((IndoorUnit) homeSecurityDataObjects.get(4)).zone3Code().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && ((IndoorUnit) homeSecurityDataObjects.get(4)).mode1Zone3() == 1
                                            && ((IndoorUnit) homeSecurityDataObjects.get(4)).zone3Active() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && ((IndoorUnit) homeSecurityDataObjects.get(4)).isOnline()) {
                                    int zoneState = UnitValueCalculator.zone4State((IndoorUnit) homeSecurityDataObjects.get(4), 0, 1);
                                    ((IndoorUnit) homeSecurityDataObjects.get(4)).zone4Code().charAt(1);
                                    boolean codeOk = ((IndoorUnit) homeSecurityDataObjects.get(4)).zone4Code().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && ((IndoorUnit) homeSecurityDataObjects.get(4)).mode1Zone4() == 1
                                            && ((IndoorUnit) homeSecurityDataObjects.get(4)).zone4Active() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && ((IndoorUnit) homeSecurityDataObjects.get(4)).isOnline()) {
                                    int zoneState = UnitValueCalculator.zone5State((IndoorUnit) homeSecurityDataObjects.get(4), 0, 1);
                                    ((IndoorUnit) homeSecurityDataObjects.get(4)).zone5Code().charAt(1);
                                    boolean codeOk = ((IndoorUnit) homeSecurityDataObjects.get(4)).zone5Code().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && ((IndoorUnit) homeSecurityDataObjects.get(4)).mode1Zone5() == 1
                                            && ((IndoorUnit) homeSecurityDataObjects.get(4)).zone5Active() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && ((IndoorUnit) homeSecurityDataObjects.get(4)).isOnline()) {
                                    int zoneState = UnitValueCalculator.zone6State((IndoorUnit) homeSecurityDataObjects.get(4), 0, 1);
                                    ((IndoorUnit) homeSecurityDataObjects.get(4)).zone6Code().charAt(1);
                                    boolean codeOk = ((IndoorUnit) homeSecurityDataObjects.get(4)).zone6Code().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && ((IndoorUnit) homeSecurityDataObjects.get(4)).mode1Zone6() == 1
                                            && ((IndoorUnit) homeSecurityDataObjects.get(4)).zone6Active() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && ((IndoorUnit) homeSecurityDataObjects.get(4)).isOnline()) {
                                    int zoneState = UnitValueCalculator.zone7State((IndoorUnit) homeSecurityDataObjects.get(4), 0, 1);
                                    ((IndoorUnit) homeSecurityDataObjects.get(4)).zone7Code().charAt(1);
                                    boolean codeOk = ((IndoorUnit) homeSecurityDataObjects.get(4)).zone7Code().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && ((IndoorUnit) homeSecurityDataObjects.get(4)).mode1Zone7() == 1
                                            && ((IndoorUnit) homeSecurityDataObjects.get(4)).zone7Active() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && ((IndoorUnit) homeSecurityDataObjects.get(4)).isOnline()) {
                                    int zoneState = UnitValueCalculator.zone8State((IndoorUnit) homeSecurityDataObjects.get(4), 0, 1);
                                    ((IndoorUnit) homeSecurityDataObjects.get(4)).zone8Code().charAt(1);
                                    boolean codeOk = ((IndoorUnit) homeSecurityDataObjects.get(4)).zone8Code().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && ((IndoorUnit) homeSecurityDataObjects.get(4)).mode1Zone8() == 1
                                            && ((IndoorUnit) homeSecurityDataObjects.get(4)).zone8Active() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && ((IndoorUnit) homeSecurityDataObjects.get(4)).zone9Type() == 1
                                        && ((IndoorUnit) homeSecurityDataObjects.get(4)).isOnline()
                                        && ((IndoorUnit) homeSecurityDataObjects.get(4)).mode1Zone9() == 1
                                        && ((IndoorUnit) homeSecurityDataObjects.get(4)).zone9Active() == 1) {
                                    zoneAlarm = 1;
                                }
                                // Unit 5 gets the same nine checks against the mode 1 flags.
                                if (zoneAlarm == 0 && ((IndoorUnit) homeSecurityDataObjects.get(5)).isOnline()) {
                                    int zoneState = UnitValueCalculator.zone1State((IndoorUnit) homeSecurityDataObjects.get(5), 0, 1);
                                    ((IndoorUnit) homeSecurityDataObjects.get(5)).zone1Code().charAt(1);
                                    boolean codeOk = ((IndoorUnit) homeSecurityDataObjects.get(5)).zone1Code().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && ((IndoorUnit) homeSecurityDataObjects.get(5)).mode1Zone1() == 1
                                            && ((IndoorUnit) homeSecurityDataObjects.get(5)).zone1Active() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && ((IndoorUnit) homeSecurityDataObjects.get(5)).isOnline()) {
                                    int zoneState = UnitValueCalculator.zone2State((IndoorUnit) homeSecurityDataObjects.get(5), 0, 1);
                                    ((IndoorUnit) homeSecurityDataObjects.get(5)).zone2Code().charAt(1);
                                    boolean codeOk = ((IndoorUnit) homeSecurityDataObjects.get(5)).zone2Code().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && ((IndoorUnit) homeSecurityDataObjects.get(5)).mode1Zone2() == 1
                                            && ((IndoorUnit) homeSecurityDataObjects.get(5)).zone2Active() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && ((IndoorUnit) homeSecurityDataObjects.get(5)).isOnline()) {
                                    int zoneState = UnitValueCalculator.zone3State((IndoorUnit) homeSecurityDataObjects.get(5), 0, 1);
                                    ((IndoorUnit) homeSecurityDataObjects.get(5)).zone3Code().charAt(1);
                                    boolean codeOk = ((IndoorUnit) homeSecurityDataObjects.get(5)).zone3Code().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && ((IndoorUnit) homeSecurityDataObjects.get(5)).mode1Zone3() == 1
                                            && ((IndoorUnit) homeSecurityDataObjects.get(5)).zone3Active() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && ((IndoorUnit) homeSecurityDataObjects.get(5)).isOnline()) {
                                    int zoneState = UnitValueCalculator.zone4State((IndoorUnit) homeSecurityDataObjects.get(5), 0, 1);
                                    ((IndoorUnit) homeSecurityDataObjects.get(5)).zone4Code().charAt(1);
                                    boolean codeOk = ((IndoorUnit) homeSecurityDataObjects.get(5)).zone4Code().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && ((IndoorUnit) homeSecurityDataObjects.get(5)).mode1Zone4() == 1
                                            && ((IndoorUnit) homeSecurityDataObjects.get(5)).zone4Active() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && ((IndoorUnit) homeSecurityDataObjects.get(5)).isOnline()) {
                                    int zoneState = UnitValueCalculator.zone5State((IndoorUnit) homeSecurityDataObjects.get(5), 0, 1);
                                    ((IndoorUnit) homeSecurityDataObjects.get(5)).zone5Code().charAt(1);
                                    boolean codeOk = ((IndoorUnit) homeSecurityDataObjects.get(5)).zone5Code().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && ((IndoorUnit) homeSecurityDataObjects.get(5)).mode1Zone5() == 1
                                            && ((IndoorUnit) homeSecurityDataObjects.get(5)).zone5Active() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && ((IndoorUnit) homeSecurityDataObjects.get(5)).isOnline()) {
                                    int zoneState = UnitValueCalculator.zone6State((IndoorUnit) homeSecurityDataObjects.get(5), 0, 1);
                                    ((IndoorUnit) homeSecurityDataObjects.get(5)).zone6Code().charAt(1);
                                    boolean codeOk = ((IndoorUnit) homeSecurityDataObjects.get(5)).zone6Code().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && ((IndoorUnit) homeSecurityDataObjects.get(5)).mode1Zone6() == 1
                                            && ((IndoorUnit) homeSecurityDataObjects.get(5)).zone6Active() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && ((IndoorUnit) homeSecurityDataObjects.get(5)).isOnline()) {
                                    int zoneState = UnitValueCalculator.zone7State((IndoorUnit) homeSecurityDataObjects.get(5), 0, 1);
                                    ((IndoorUnit) homeSecurityDataObjects.get(5)).zone7Code().charAt(1);
                                    boolean codeOk = ((IndoorUnit) homeSecurityDataObjects.get(5)).zone7Code().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && ((IndoorUnit) homeSecurityDataObjects.get(5)).mode1Zone7() == 1
                                            && ((IndoorUnit) homeSecurityDataObjects.get(5)).zone7Active() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && ((IndoorUnit) homeSecurityDataObjects.get(5)).isOnline()) {
                                    int zoneState = UnitValueCalculator.zone8State((IndoorUnit) homeSecurityDataObjects.get(5), 0, 1);
                                    ((IndoorUnit) homeSecurityDataObjects.get(5)).zone8Code().charAt(1);
                                    boolean codeOk = ((IndoorUnit) homeSecurityDataObjects.get(5)).zone8Code().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && ((IndoorUnit) homeSecurityDataObjects.get(5)).mode1Zone8() == 1
                                            && ((IndoorUnit) homeSecurityDataObjects.get(5)).zone8Active() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && ((IndoorUnit) homeSecurityDataObjects.get(5)).zone9Type() == 1
                                        && ((IndoorUnit) homeSecurityDataObjects.get(5)).isOnline()
                                        && ((IndoorUnit) homeSecurityDataObjects.get(5)).mode1Zone9() == 1
                                        && ((IndoorUnit) homeSecurityDataObjects.get(5)).zone9Active() == 1) {
                                    zoneAlarm = 1;
                                }
                                // Unit 6 gets the same nine checks against the mode 1 flags.
                                if (zoneAlarm == 0 && ((IndoorUnit) homeSecurityDataObjects.get(6)).isOnline()) {
                                    int zoneState = UnitValueCalculator.zone1State((IndoorUnit) homeSecurityDataObjects.get(6), 0, 1);
                                    ((IndoorUnit) homeSecurityDataObjects.get(6)).zone1Code().charAt(1);
                                    boolean codeOk = ((IndoorUnit) homeSecurityDataObjects.get(6)).zone1Code().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && ((IndoorUnit) homeSecurityDataObjects.get(6)).mode1Zone1() == 1
                                            && ((IndoorUnit) homeSecurityDataObjects.get(6)).zone1Active() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && ((IndoorUnit) homeSecurityDataObjects.get(6)).isOnline()) {
                                    int zoneState = UnitValueCalculator.zone2State((IndoorUnit) homeSecurityDataObjects.get(6), 0, 1);
                                    ((IndoorUnit) homeSecurityDataObjects.get(6)).zone2Code().charAt(1);
                                    boolean codeOk = ((IndoorUnit) homeSecurityDataObjects.get(6)).zone2Code().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && ((IndoorUnit) homeSecurityDataObjects.get(6)).mode1Zone2() == 1
                                            && ((IndoorUnit) homeSecurityDataObjects.get(6)).zone2Active() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && ((IndoorUnit) homeSecurityDataObjects.get(6)).isOnline()) {
                                    int zoneState = UnitValueCalculator.zone3State((IndoorUnit) homeSecurityDataObjects.get(6), 0, 1);
                                    ((IndoorUnit) homeSecurityDataObjects.get(6)).zone3Code().charAt(1);
                                    boolean codeOk = ((IndoorUnit) homeSecurityDataObjects.get(6)).zone3Code().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && ((IndoorUnit) homeSecurityDataObjects.get(6)).mode1Zone3() == 1
                                            && ((IndoorUnit) homeSecurityDataObjects.get(6)).zone3Active() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && ((IndoorUnit) homeSecurityDataObjects.get(6)).isOnline()) {
                                    int zoneState = UnitValueCalculator.zone4State((IndoorUnit) homeSecurityDataObjects.get(6), 0, 1);
                                    ((IndoorUnit) homeSecurityDataObjects.get(6)).zone4Code().charAt(1);
                                    boolean codeOk = ((IndoorUnit) homeSecurityDataObjects.get(6)).zone4Code().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && ((IndoorUnit) homeSecurityDataObjects.get(6)).mode1Zone4() == 1
                                            && ((IndoorUnit) homeSecurityDataObjects.get(6)).zone4Active() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && ((IndoorUnit) homeSecurityDataObjects.get(6)).isOnline()) {
                                    int zoneState = UnitValueCalculator.zone5State((IndoorUnit) homeSecurityDataObjects.get(6), 0, 1);
                                    ((IndoorUnit) homeSecurityDataObjects.get(6)).zone5Code().charAt(1);
                                    boolean codeOk = ((IndoorUnit) homeSecurityDataObjects.get(6)).zone5Code().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && ((IndoorUnit) homeSecurityDataObjects.get(6)).mode1Zone5() == 1
                                            && ((IndoorUnit) homeSecurityDataObjects.get(6)).zone5Active() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && ((IndoorUnit) homeSecurityDataObjects.get(6)).isOnline()) {
                                    int zoneState = UnitValueCalculator.zone6State((IndoorUnit) homeSecurityDataObjects.get(6), 0, 1);
                                    ((IndoorUnit) homeSecurityDataObjects.get(6)).zone6Code().charAt(1);
                                    boolean codeOk = ((IndoorUnit) homeSecurityDataObjects.get(6)).zone6Code().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && ((IndoorUnit) homeSecurityDataObjects.get(6)).mode1Zone6() == 1
                                            && ((IndoorUnit) homeSecurityDataObjects.get(6)).zone6Active() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && ((IndoorUnit) homeSecurityDataObjects.get(6)).isOnline()) {
                                    int zoneState = UnitValueCalculator.zone7State((IndoorUnit) homeSecurityDataObjects.get(6), 0, 1);
                                    ((IndoorUnit) homeSecurityDataObjects.get(6)).zone7Code().charAt(1);
                                    boolean codeOk = ((IndoorUnit) homeSecurityDataObjects.get(6)).zone7Code().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && ((IndoorUnit) homeSecurityDataObjects.get(6)).mode1Zone7() == 1
                                            && ((IndoorUnit) homeSecurityDataObjects.get(6)).zone7Active() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && ((IndoorUnit) homeSecurityDataObjects.get(6)).isOnline()) {
                                    int zoneState = UnitValueCalculator.zone8State((IndoorUnit) homeSecurityDataObjects.get(6), 0, 1);
                                    ((IndoorUnit) homeSecurityDataObjects.get(6)).zone8Code().charAt(1);
                                    boolean codeOk = ((IndoorUnit) homeSecurityDataObjects.get(6)).zone8Code().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && ((IndoorUnit) homeSecurityDataObjects.get(6)).mode1Zone8() == 1
                                            && ((IndoorUnit) homeSecurityDataObjects.get(6)).zone8Active() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && ((IndoorUnit) homeSecurityDataObjects.get(6)).zone9Type() == 1
                                        && ((IndoorUnit) homeSecurityDataObjects.get(6)).isOnline()
                                        && ((IndoorUnit) homeSecurityDataObjects.get(6)).mode1Zone9() == 1
                                        && ((IndoorUnit) homeSecurityDataObjects.get(6)).zone9Active() == 1) {
                                    zoneAlarm = 1;
                                }
                                // Unit 7 is the last unit; index 7 is the highest this scan reads.
                                if (zoneAlarm == 0 && ((IndoorUnit) homeSecurityDataObjects.get(7)).isOnline()) {
                                    int zoneState = UnitValueCalculator.zone1State((IndoorUnit) homeSecurityDataObjects.get(7), 0, 1);
                                    ((IndoorUnit) homeSecurityDataObjects.get(7)).zone1Code().charAt(1);
                                    boolean codeOk = ((IndoorUnit) homeSecurityDataObjects.get(7)).zone1Code().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && ((IndoorUnit) homeSecurityDataObjects.get(7)).mode1Zone1() == 1
                                            && ((IndoorUnit) homeSecurityDataObjects.get(7)).zone1Active() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && ((IndoorUnit) homeSecurityDataObjects.get(7)).isOnline()) {
                                    int zoneState = UnitValueCalculator.zone2State((IndoorUnit) homeSecurityDataObjects.get(7), 0, 1);
                                    ((IndoorUnit) homeSecurityDataObjects.get(7)).zone2Code().charAt(1);
                                    boolean codeOk = ((IndoorUnit) homeSecurityDataObjects.get(7)).zone2Code().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && ((IndoorUnit) homeSecurityDataObjects.get(7)).mode1Zone2() == 1
                                            && ((IndoorUnit) homeSecurityDataObjects.get(7)).zone2Active() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && ((IndoorUnit) homeSecurityDataObjects.get(7)).isOnline()) {
                                    int zoneState = UnitValueCalculator.zone3State((IndoorUnit) homeSecurityDataObjects.get(7), 0, 1);
                                    ((IndoorUnit) homeSecurityDataObjects.get(7)).zone3Code().charAt(1);
                                    boolean codeOk = ((IndoorUnit) homeSecurityDataObjects.get(7)).zone3Code().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && ((IndoorUnit) homeSecurityDataObjects.get(7)).mode1Zone3() == 1
                                            && ((IndoorUnit) homeSecurityDataObjects.get(7)).zone3Active() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && ((IndoorUnit) homeSecurityDataObjects.get(7)).isOnline()) {
                                    int zoneState = UnitValueCalculator.zone4State((IndoorUnit) homeSecurityDataObjects.get(7), 0, 1);
                                    ((IndoorUnit) homeSecurityDataObjects.get(7)).zone4Code().charAt(1);
                                    boolean codeOk = ((IndoorUnit) homeSecurityDataObjects.get(7)).zone4Code().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && ((IndoorUnit) homeSecurityDataObjects.get(7)).mode1Zone4() == 1
                                            && ((IndoorUnit) homeSecurityDataObjects.get(7)).zone4Active() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && ((IndoorUnit) homeSecurityDataObjects.get(7)).isOnline()) {
                                    int zoneState = UnitValueCalculator.zone5State((IndoorUnit) homeSecurityDataObjects.get(7), 0, 1);
                                    ((IndoorUnit) homeSecurityDataObjects.get(7)).zone5Code().charAt(1);
                                    boolean codeOk = ((IndoorUnit) homeSecurityDataObjects.get(7)).zone5Code().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && ((IndoorUnit) homeSecurityDataObjects.get(7)).mode1Zone5() == 1
                                            && ((IndoorUnit) homeSecurityDataObjects.get(7)).zone5Active() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && ((IndoorUnit) homeSecurityDataObjects.get(7)).isOnline()) {
                                    int zoneState = UnitValueCalculator.zone6State((IndoorUnit) homeSecurityDataObjects.get(7), 0, 1);
                                    ((IndoorUnit) homeSecurityDataObjects.get(7)).zone6Code().charAt(1);
                                    boolean codeOk = ((IndoorUnit) homeSecurityDataObjects.get(7)).zone6Code().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && ((IndoorUnit) homeSecurityDataObjects.get(7)).mode1Zone6() == 1
                                            && ((IndoorUnit) homeSecurityDataObjects.get(7)).zone6Active() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && ((IndoorUnit) homeSecurityDataObjects.get(7)).isOnline()) {
                                    int zoneState = UnitValueCalculator.zone7State((IndoorUnit) homeSecurityDataObjects.get(7), 0, 1);
                                    ((IndoorUnit) homeSecurityDataObjects.get(7)).zone7Code().charAt(1);
                                    boolean codeOk = ((IndoorUnit) homeSecurityDataObjects.get(7)).zone7Code().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && ((IndoorUnit) homeSecurityDataObjects.get(7)).mode1Zone7() == 1
                                            && ((IndoorUnit) homeSecurityDataObjects.get(7)).zone7Active() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && ((IndoorUnit) homeSecurityDataObjects.get(7)).isOnline()) {
                                    int zoneState = UnitValueCalculator.zone8State((IndoorUnit) homeSecurityDataObjects.get(7), 0, 1);
                                    ((IndoorUnit) homeSecurityDataObjects.get(7)).zone8Code().charAt(1);
                                    boolean codeOk = ((IndoorUnit) homeSecurityDataObjects.get(7)).zone8Code().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && ((IndoorUnit) homeSecurityDataObjects.get(7)).mode1Zone8() == 1
                                            && ((IndoorUnit) homeSecurityDataObjects.get(7)).zone8Active() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && ((IndoorUnit) homeSecurityDataObjects.get(7)).zone9Type() == 1
                                        && ((IndoorUnit) homeSecurityDataObjects.get(7)).isOnline()
                                        && ((IndoorUnit) homeSecurityDataObjects.get(7)).mode1Zone9() == 1
                                        && ((IndoorUnit) homeSecurityDataObjects.get(7)).zone9Active() == 1) {
                                    zoneAlarm = 1;
                                }
                                // Any fault blocks the change. showHintDialog is called, the
                                // command below is not sent, and nothing retries the request.
                                if (zoneAlarm != 0) {
                                    Logger.debug("######", "防區異常1");
                                    showHintDialog(activity);
                                    break;
                                }
                                try {
                                    // This is reached only when no zone tripped. Cmd carries
                                    // errorCode, 1 here. A send failure is only printed.
                                    activity.app.sendCommand("{\"action\":\"mqttsetSecurityStatus\",\"data\":{\"Command\":\"DestIP=1&Cmd=" + errorCode + "&Name=" + deviceName + "&PassWord=" + securityPassword + "\",");
                                } catch (CommandException e) {
                                    e.printStackTrace();
                                }
                                break;
                            }
                            // Mode 2 runs the same 72 checks as mode 1, but each zone's enable
                            // flag comes from mode2ZoneN. A zone can therefore block one mode and
                            // not another.
                            case 2: {
                                int zoneAlarm = 0;
                                // Unit 0, zone 1 for mode 2. The state, code and active tests are
                                // the same as in mode 1; a code shorter than three characters
                                // throws.
                                if (zoneAlarm == 0 && ((IndoorUnit) homeSecurityDataObjects.get(0)).isOnline()) {
                                    int zoneState = UnitValueCalculator.zone1State((IndoorUnit) homeSecurityDataObjects.get(0), 0, 1);
                                    ((IndoorUnit) homeSecurityDataObjects.get(0)).zone1Code().charAt(1);
                                    boolean codeOk = ((IndoorUnit) homeSecurityDataObjects.get(0)).zone1Code().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && ((IndoorUnit) homeSecurityDataObjects.get(0)).mode2Zone1() == 1
                                            && ((IndoorUnit) homeSecurityDataObjects.get(0)).zone1Active() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && ((IndoorUnit) homeSecurityDataObjects.get(0)).isOnline()) {
                                    int zoneState = UnitValueCalculator.zone2State((IndoorUnit) homeSecurityDataObjects.get(0), 0, 1);
                                    ((IndoorUnit) homeSecurityDataObjects.get(0)).zone2Code().charAt(1);
                                    boolean codeOk = ((IndoorUnit) homeSecurityDataObjects.get(0)).zone2Code().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && ((IndoorUnit) homeSecurityDataObjects.get(0)).mode2Zone2() == 1
                                            && ((IndoorUnit) homeSecurityDataObjects.get(0)).zone2Active() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && ((IndoorUnit) homeSecurityDataObjects.get(0)).isOnline()) {
                                    int zoneState = UnitValueCalculator.zone3State((IndoorUnit) homeSecurityDataObjects.get(0), 0, 1);
                                    ((IndoorUnit) homeSecurityDataObjects.get(0)).zone3Code().charAt(1);
                                    boolean codeOk = ((IndoorUnit) homeSecurityDataObjects.get(0)).zone3Code().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && ((IndoorUnit) homeSecurityDataObjects.get(0)).mode2Zone3() == 1
                                            && ((IndoorUnit) homeSecurityDataObjects.get(0)).zone3Active() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && ((IndoorUnit) homeSecurityDataObjects.get(0)).isOnline()) {
                                    int zoneState = UnitValueCalculator.zone4State((IndoorUnit) homeSecurityDataObjects.get(0), 0, 1);
                                    ((IndoorUnit) homeSecurityDataObjects.get(0)).zone4Code().charAt(1);
                                    boolean codeOk = ((IndoorUnit) homeSecurityDataObjects.get(0)).zone4Code().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && ((IndoorUnit) homeSecurityDataObjects.get(0)).mode2Zone4() == 1
                                            && ((IndoorUnit) homeSecurityDataObjects.get(0)).zone4Active() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && ((IndoorUnit) homeSecurityDataObjects.get(0)).isOnline()) {
                                    int zoneState = UnitValueCalculator.zone5State((IndoorUnit) homeSecurityDataObjects.get(0), 0, 1);
                                    ((IndoorUnit) homeSecurityDataObjects.get(0)).zone5Code().charAt(1);
                                    boolean codeOk = ((IndoorUnit) homeSecurityDataObjects.get(0)).zone5Code().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && ((IndoorUnit) homeSecurityDataObjects.get(0)).mode2Zone5() == 1
                                            && ((IndoorUnit) homeSecurityDataObjects.get(0)).zone5Active() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && ((IndoorUnit) homeSecurityDataObjects.get(0)).isOnline()) {
                                    int zoneState = UnitValueCalculator.zone6State((IndoorUnit) homeSecurityDataObjects.get(0), 0, 1);
                                    ((IndoorUnit) homeSecurityDataObjects.get(0)).zone6Code().charAt(1);
                                    boolean codeOk = ((IndoorUnit) homeSecurityDataObjects.get(0)).zone6Code().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && ((IndoorUnit) homeSecurityDataObjects.get(0)).mode2Zone6() == 1
                                            && ((IndoorUnit) homeSecurityDataObjects.get(0)).zone6Active() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && ((IndoorUnit) homeSecurityDataObjects.get(0)).isOnline()) {
                                    int zoneState = UnitValueCalculator.zone7State((IndoorUnit) homeSecurityDataObjects.get(0), 0, 1);
                                    ((IndoorUnit) homeSecurityDataObjects.get(0)).zone7Code().charAt(1);
                                    boolean codeOk = ((IndoorUnit) homeSecurityDataObjects.get(0)).zone7Code().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && ((IndoorUnit) homeSecurityDataObjects.get(0)).mode2Zone7() == 1
                                            && ((IndoorUnit) homeSecurityDataObjects.get(0)).zone7Active() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && ((IndoorUnit) homeSecurityDataObjects.get(0)).isOnline()) {
                                    int zoneState = UnitValueCalculator.zone8State((IndoorUnit) homeSecurityDataObjects.get(0), 0, 1);
                                    ((IndoorUnit) homeSecurityDataObjects.get(0)).zone8Code().charAt(1);
                                    boolean codeOk = ((IndoorUnit) homeSecurityDataObjects.get(0)).zone8Code().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && ((IndoorUnit) homeSecurityDataObjects.get(0)).mode2Zone8() == 1
                                            && ((IndoorUnit) homeSecurityDataObjects.get(0)).zone8Active() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                // Zone 9 for mode 2 again needs zone9Type() 1, online, mode2Zone9
                                // 1 and zone9Active 1, with no state or code test.
                                if (zoneAlarm == 0 && ((IndoorUnit) homeSecurityDataObjects.get(0)).zone9Type() == 1
                                        && ((IndoorUnit) homeSecurityDataObjects.get(0)).isOnline()
                                        && ((IndoorUnit) homeSecurityDataObjects.get(0)).mode2Zone9() == 1
                                        && ((IndoorUnit) homeSecurityDataObjects.get(0)).zone9Active() == 1) {
                                    zoneAlarm = 1;
                                }
                                // Unit 1 for mode 2. It is only read while no fault has been
                                // found.
                                if (zoneAlarm == 0 && ((IndoorUnit) homeSecurityDataObjects.get(1)).isOnline()) {
                                    int zoneState = UnitValueCalculator.zone1State((IndoorUnit) homeSecurityDataObjects.get(1), 0, 1);
                                    ((IndoorUnit) homeSecurityDataObjects.get(1)).zone1Code().charAt(1);
                                    boolean codeOk = ((IndoorUnit) homeSecurityDataObjects.get(1)).zone1Code().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && ((IndoorUnit) homeSecurityDataObjects.get(1)).mode2Zone1() == 1
                                            && ((IndoorUnit) homeSecurityDataObjects.get(1)).zone1Active() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && ((IndoorUnit) homeSecurityDataObjects.get(1)).isOnline()) {
                                    int zoneState = UnitValueCalculator.zone2State((IndoorUnit) homeSecurityDataObjects.get(1), 0, 1);
                                    ((IndoorUnit) homeSecurityDataObjects.get(1)).zone2Code().charAt(1);
                                    boolean codeOk = ((IndoorUnit) homeSecurityDataObjects.get(1)).zone2Code().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && ((IndoorUnit) homeSecurityDataObjects.get(1)).mode2Zone2() == 1
                                            && ((IndoorUnit) homeSecurityDataObjects.get(1)).zone2Active() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && ((IndoorUnit) homeSecurityDataObjects.get(1)).isOnline()) {
                                    int zoneState = UnitValueCalculator.zone3State((IndoorUnit) homeSecurityDataObjects.get(1), 0, 1);
                                    ((IndoorUnit) homeSecurityDataObjects.get(1)).zone3Code().charAt(1);
                                    boolean codeOk = ((IndoorUnit) homeSecurityDataObjects.get(1)).zone3Code().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && ((IndoorUnit) homeSecurityDataObjects.get(1)).mode2Zone3() == 1
                                            && ((IndoorUnit) homeSecurityDataObjects.get(1)).zone3Active() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && ((IndoorUnit) homeSecurityDataObjects.get(1)).isOnline()) {
                                    int zoneState = UnitValueCalculator.zone4State((IndoorUnit) homeSecurityDataObjects.get(1), 0, 1);
                                    ((IndoorUnit) homeSecurityDataObjects.get(1)).zone4Code().charAt(1);
                                    boolean codeOk = ((IndoorUnit) homeSecurityDataObjects.get(1)).zone4Code().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && ((IndoorUnit) homeSecurityDataObjects.get(1)).mode2Zone4() == 1
                                            && ((IndoorUnit) homeSecurityDataObjects.get(1)).zone4Active() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && ((IndoorUnit) homeSecurityDataObjects.get(1)).isOnline()) {
                                    int zoneState = UnitValueCalculator.zone5State((IndoorUnit) homeSecurityDataObjects.get(1), 0, 1);
                                    ((IndoorUnit) homeSecurityDataObjects.get(1)).zone5Code().charAt(1);
                                    boolean codeOk = ((IndoorUnit) homeSecurityDataObjects.get(1)).zone5Code().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && ((IndoorUnit) homeSecurityDataObjects.get(1)).mode2Zone5() == 1
                                            && ((IndoorUnit) homeSecurityDataObjects.get(1)).zone5Active() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && ((IndoorUnit) homeSecurityDataObjects.get(1)).isOnline()) {
                                    int zoneState = UnitValueCalculator.zone6State((IndoorUnit) homeSecurityDataObjects.get(1), 0, 1);
                                    ((IndoorUnit) homeSecurityDataObjects.get(1)).zone6Code().charAt(1);
                                    boolean codeOk = ((IndoorUnit) homeSecurityDataObjects.get(1)).zone6Code().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && ((IndoorUnit) homeSecurityDataObjects.get(1)).mode2Zone6() == 1
                                            && ((IndoorUnit) homeSecurityDataObjects.get(1)).zone6Active() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && ((IndoorUnit) homeSecurityDataObjects.get(1)).isOnline()) {
                                    int zoneState = UnitValueCalculator.zone7State((IndoorUnit) homeSecurityDataObjects.get(1), 0, 1);
                                    ((IndoorUnit) homeSecurityDataObjects.get(1)).zone7Code().charAt(1);
                                    boolean codeOk = ((IndoorUnit) homeSecurityDataObjects.get(1)).zone7Code().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && ((IndoorUnit) homeSecurityDataObjects.get(1)).mode2Zone7() == 1
                                            && ((IndoorUnit) homeSecurityDataObjects.get(1)).zone7Active() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && ((IndoorUnit) homeSecurityDataObjects.get(1)).isOnline()) {
                                    int zoneState = UnitValueCalculator.zone8State((IndoorUnit) homeSecurityDataObjects.get(1), 0, 1);
                                    ((IndoorUnit) homeSecurityDataObjects.get(1)).zone8Code().charAt(1);
                                    boolean codeOk = ((IndoorUnit) homeSecurityDataObjects.get(1)).zone8Code().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && ((IndoorUnit) homeSecurityDataObjects.get(1)).mode2Zone8() == 1
                                            && ((IndoorUnit) homeSecurityDataObjects.get(1)).zone8Active() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && ((IndoorUnit) homeSecurityDataObjects.get(1)).zone9Type() == 1
                                        && ((IndoorUnit) homeSecurityDataObjects.get(1)).isOnline()
                                        && ((IndoorUnit) homeSecurityDataObjects.get(1)).mode2Zone9() == 1
                                        && ((IndoorUnit) homeSecurityDataObjects.get(1)).zone9Active() == 1) {
                                    zoneAlarm = 1;
                                }
                                // Unit 2 for mode 2.
                                if (zoneAlarm == 0 && ((IndoorUnit) homeSecurityDataObjects.get(2)).isOnline()) {
                                    int zoneState = UnitValueCalculator.zone1State((IndoorUnit) homeSecurityDataObjects.get(2), 0, 1);
                                    ((IndoorUnit) homeSecurityDataObjects.get(2)).zone1Code().charAt(1);
                                    boolean codeOk = ((IndoorUnit) homeSecurityDataObjects.get(2)).zone1Code().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && ((IndoorUnit) homeSecurityDataObjects.get(2)).mode2Zone1() == 1
                                            && ((IndoorUnit) homeSecurityDataObjects.get(2)).zone1Active() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && ((IndoorUnit) homeSecurityDataObjects.get(2)).isOnline()) {
                                    int zoneState = UnitValueCalculator.zone2State((IndoorUnit) homeSecurityDataObjects.get(2), 0, 1);
                                    ((IndoorUnit) homeSecurityDataObjects.get(2)).zone2Code().charAt(1);
                                    boolean codeOk = ((IndoorUnit) homeSecurityDataObjects.get(2)).zone2Code().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && ((IndoorUnit) homeSecurityDataObjects.get(2)).mode2Zone2() == 1
                                            && ((IndoorUnit) homeSecurityDataObjects.get(2)).zone2Active() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && ((IndoorUnit) homeSecurityDataObjects.get(2)).isOnline()) {
                                    int zoneState = UnitValueCalculator.zone3State((IndoorUnit) homeSecurityDataObjects.get(2), 0, 1);
                                    ((IndoorUnit) homeSecurityDataObjects.get(2)).zone3Code().charAt(1);
                                    boolean codeOk = ((IndoorUnit) homeSecurityDataObjects.get(2)).zone3Code().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && ((IndoorUnit) homeSecurityDataObjects.get(2)).mode2Zone3() == 1
                                            && ((IndoorUnit) homeSecurityDataObjects.get(2)).zone3Active() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && ((IndoorUnit) homeSecurityDataObjects.get(2)).isOnline()) {
                                    int zoneState = UnitValueCalculator.zone4State((IndoorUnit) homeSecurityDataObjects.get(2), 0, 1);
                                    ((IndoorUnit) homeSecurityDataObjects.get(2)).zone4Code().charAt(1);
                                    boolean codeOk = ((IndoorUnit) homeSecurityDataObjects.get(2)).zone4Code().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && ((IndoorUnit) homeSecurityDataObjects.get(2)).mode2Zone4() == 1
                                            && ((IndoorUnit) homeSecurityDataObjects.get(2)).zone4Active() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && ((IndoorUnit) homeSecurityDataObjects.get(2)).isOnline()) {
                                    int zoneState = UnitValueCalculator.zone5State((IndoorUnit) homeSecurityDataObjects.get(2), 0, 1);
                                    ((IndoorUnit) homeSecurityDataObjects.get(2)).zone5Code().charAt(1);
                                    boolean codeOk = ((IndoorUnit) homeSecurityDataObjects.get(2)).zone5Code().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && ((IndoorUnit) homeSecurityDataObjects.get(2)).mode2Zone5() == 1
                                            && ((IndoorUnit) homeSecurityDataObjects.get(2)).zone5Active() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && ((IndoorUnit) homeSecurityDataObjects.get(2)).isOnline()) {
                                    int zoneState = UnitValueCalculator.zone6State((IndoorUnit) homeSecurityDataObjects.get(2), 0, 1);
                                    ((IndoorUnit) homeSecurityDataObjects.get(2)).zone6Code().charAt(1);
                                    boolean codeOk = ((IndoorUnit) homeSecurityDataObjects.get(2)).zone6Code().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && ((IndoorUnit) homeSecurityDataObjects.get(2)).mode2Zone6() == 1
                                            && ((IndoorUnit) homeSecurityDataObjects.get(2)).zone6Active() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && ((IndoorUnit) homeSecurityDataObjects.get(2)).isOnline()) {
                                    int zoneState = UnitValueCalculator.zone7State((IndoorUnit) homeSecurityDataObjects.get(2), 0, 1);
                                    ((IndoorUnit) homeSecurityDataObjects.get(2)).zone7Code().charAt(1);
                                    boolean codeOk = ((IndoorUnit) homeSecurityDataObjects.get(2)).zone7Code().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && ((IndoorUnit) homeSecurityDataObjects.get(2)).mode2Zone7() == 1
                                            && ((IndoorUnit) homeSecurityDataObjects.get(2)).zone7Active() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && ((IndoorUnit) homeSecurityDataObjects.get(2)).isOnline()) {
                                    int zoneState = UnitValueCalculator.zone8State((IndoorUnit) homeSecurityDataObjects.get(2), 0, 1);
                                    ((IndoorUnit) homeSecurityDataObjects.get(2)).zone8Code().charAt(1);
                                    boolean codeOk = ((IndoorUnit) homeSecurityDataObjects.get(2)).zone8Code().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && ((IndoorUnit) homeSecurityDataObjects.get(2)).mode2Zone8() == 1
                                            && ((IndoorUnit) homeSecurityDataObjects.get(2)).zone8Active() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && ((IndoorUnit) homeSecurityDataObjects.get(2)).zone9Type() == 1
                                        && ((IndoorUnit) homeSecurityDataObjects.get(2)).isOnline()
                                        && ((IndoorUnit) homeSecurityDataObjects.get(2)).mode2Zone9() == 1
                                        && ((IndoorUnit) homeSecurityDataObjects.get(2)).zone9Active() == 1) {
                                    zoneAlarm = 1;
                                }
                                // Unit 3 for mode 2.
                                if (zoneAlarm == 0 && ((IndoorUnit) homeSecurityDataObjects.get(3)).isOnline()) {
                                    int zoneState = UnitValueCalculator.zone1State((IndoorUnit) homeSecurityDataObjects.get(3), 0, 1);
                                    ((IndoorUnit) homeSecurityDataObjects.get(3)).zone1Code().charAt(1);
                                    boolean codeOk = ((IndoorUnit) homeSecurityDataObjects.get(3)).zone1Code().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && ((IndoorUnit) homeSecurityDataObjects.get(3)).mode2Zone1() == 1
                                            && ((IndoorUnit) homeSecurityDataObjects.get(3)).zone1Active() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && ((IndoorUnit) homeSecurityDataObjects.get(3)).isOnline()) {
                                    int zoneState = UnitValueCalculator.zone2State((IndoorUnit) homeSecurityDataObjects.get(3), 0, 1);
                                    ((IndoorUnit) homeSecurityDataObjects.get(3)).zone2Code().charAt(1);
                                    boolean codeOk = ((IndoorUnit) homeSecurityDataObjects.get(3)).zone2Code().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && ((IndoorUnit) homeSecurityDataObjects.get(3)).mode2Zone2() == 1
                                            && ((IndoorUnit) homeSecurityDataObjects.get(3)).zone2Active() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && ((IndoorUnit) homeSecurityDataObjects.get(3)).isOnline()) {
                                    int zoneState = UnitValueCalculator.zone3State((IndoorUnit) homeSecurityDataObjects.get(3), 0, 1);
                                    ((IndoorUnit) homeSecurityDataObjects.get(3)).zone3Code().charAt(1);
                                    boolean codeOk = ((IndoorUnit) homeSecurityDataObjects.get(3)).zone3Code().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && ((IndoorUnit) homeSecurityDataObjects.get(3)).mode2Zone3() == 1
                                            && ((IndoorUnit) homeSecurityDataObjects.get(3)).zone3Active() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && ((IndoorUnit) homeSecurityDataObjects.get(3)).isOnline()) {
                                    int zoneState = UnitValueCalculator.zone4State((IndoorUnit) homeSecurityDataObjects.get(3), 0, 1);
                                    ((IndoorUnit) homeSecurityDataObjects.get(3)).zone4Code().charAt(1);
                                    boolean codeOk = ((IndoorUnit) homeSecurityDataObjects.get(3)).zone4Code().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && ((IndoorUnit) homeSecurityDataObjects.get(3)).mode2Zone4() == 1
                                            && ((IndoorUnit) homeSecurityDataObjects.get(3)).zone4Active() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && ((IndoorUnit) homeSecurityDataObjects.get(3)).isOnline()) {
                                    int zoneState = UnitValueCalculator.zone5State((IndoorUnit) homeSecurityDataObjects.get(3), 0, 1);
                                    ((IndoorUnit) homeSecurityDataObjects.get(3)).zone5Code().charAt(1);
                                    boolean codeOk = ((IndoorUnit) homeSecurityDataObjects.get(3)).zone5Code().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && ((IndoorUnit) homeSecurityDataObjects.get(3)).mode2Zone5() == 1
                                            && ((IndoorUnit) homeSecurityDataObjects.get(3)).zone5Active() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && ((IndoorUnit) homeSecurityDataObjects.get(3)).isOnline()) {
                                    int zoneState = UnitValueCalculator.zone6State((IndoorUnit) homeSecurityDataObjects.get(3), 0, 1);
                                    ((IndoorUnit) homeSecurityDataObjects.get(3)).zone6Code().charAt(1);
                                    boolean codeOk = ((IndoorUnit) homeSecurityDataObjects.get(3)).zone6Code().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && ((IndoorUnit) homeSecurityDataObjects.get(3)).mode2Zone6() == 1
                                            && ((IndoorUnit) homeSecurityDataObjects.get(3)).zone6Active() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && ((IndoorUnit) homeSecurityDataObjects.get(3)).isOnline()) {
                                    int zoneState = UnitValueCalculator.zone7State((IndoorUnit) homeSecurityDataObjects.get(3), 0, 1);
                                    ((IndoorUnit) homeSecurityDataObjects.get(3)).zone7Code().charAt(1);
                                    boolean codeOk = ((IndoorUnit) homeSecurityDataObjects.get(3)).zone7Code().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && ((IndoorUnit) homeSecurityDataObjects.get(3)).mode2Zone7() == 1
                                            && ((IndoorUnit) homeSecurityDataObjects.get(3)).zone7Active() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && ((IndoorUnit) homeSecurityDataObjects.get(3)).isOnline()) {
                                    int zoneState = UnitValueCalculator.zone8State((IndoorUnit) homeSecurityDataObjects.get(3), 0, 1);
                                    ((IndoorUnit) homeSecurityDataObjects.get(3)).zone8Code().charAt(1);
                                    boolean codeOk = ((IndoorUnit) homeSecurityDataObjects.get(3)).zone8Code().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && ((IndoorUnit) homeSecurityDataObjects.get(3)).mode2Zone8() == 1
                                            && ((IndoorUnit) homeSecurityDataObjects.get(3)).zone8Active() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && ((IndoorUnit) homeSecurityDataObjects.get(3)).zone9Type() == 1
                                        && ((IndoorUnit) homeSecurityDataObjects.get(3)).isOnline()
                                        && ((IndoorUnit) homeSecurityDataObjects.get(3)).mode2Zone9() == 1
                                        && ((IndoorUnit) homeSecurityDataObjects.get(3)).zone9Active() == 1) {
                                    zoneAlarm = 1;
                                }
                                // Unit 4 for mode 2.
                                if (zoneAlarm == 0 && ((IndoorUnit) homeSecurityDataObjects.get(4)).isOnline()) {
                                    int zoneState = UnitValueCalculator.zone1State((IndoorUnit) homeSecurityDataObjects.get(4), 0, 1);
                                    ((IndoorUnit) homeSecurityDataObjects.get(4)).zone1Code().charAt(1);
                                    boolean codeOk = ((IndoorUnit) homeSecurityDataObjects.get(4)).zone1Code().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && ((IndoorUnit) homeSecurityDataObjects.get(4)).mode2Zone1() == 1
                                            && ((IndoorUnit) homeSecurityDataObjects.get(4)).zone1Active() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && ((IndoorUnit) homeSecurityDataObjects.get(4)).isOnline()) {
                                    int zoneState = UnitValueCalculator.zone2State((IndoorUnit) homeSecurityDataObjects.get(4), 0, 1);
                                    ((IndoorUnit) homeSecurityDataObjects.get(4)).zone2Code().charAt(1);
                                    boolean codeOk = ((IndoorUnit) homeSecurityDataObjects.get(4)).zone2Code().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && ((IndoorUnit) homeSecurityDataObjects.get(4)).mode2Zone2() == 1
                                            && ((IndoorUnit) homeSecurityDataObjects.get(4)).zone2Active() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && ((IndoorUnit) homeSecurityDataObjects.get(4)).isOnline()) {
                                    int zoneState = UnitValueCalculator.zone3State((IndoorUnit) homeSecurityDataObjects.get(4), 0, 1);
                                    ((IndoorUnit) homeSecurityDataObjects.get(4)).zone3Code().charAt(1);
                                    boolean codeOk = ((IndoorUnit) homeSecurityDataObjects.get(4)).zone3Code().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && ((IndoorUnit) homeSecurityDataObjects.get(4)).mode2Zone3() == 1
                                            && ((IndoorUnit) homeSecurityDataObjects.get(4)).zone3Active() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && ((IndoorUnit) homeSecurityDataObjects.get(4)).isOnline()) {
                                    int zoneState = UnitValueCalculator.zone4State((IndoorUnit) homeSecurityDataObjects.get(4), 0, 1);
                                    ((IndoorUnit) homeSecurityDataObjects.get(4)).zone4Code().charAt(1);
                                    boolean codeOk = ((IndoorUnit) homeSecurityDataObjects.get(4)).zone4Code().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && ((IndoorUnit) homeSecurityDataObjects.get(4)).mode2Zone4() == 1
                                            && ((IndoorUnit) homeSecurityDataObjects.get(4)).zone4Active() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && ((IndoorUnit) homeSecurityDataObjects.get(4)).isOnline()) {
                                    int zoneState = UnitValueCalculator.zone5State((IndoorUnit) homeSecurityDataObjects.get(4), 0, 1);
                                    ((IndoorUnit) homeSecurityDataObjects.get(4)).zone5Code().charAt(1);
                                    boolean codeOk = ((IndoorUnit) homeSecurityDataObjects.get(4)).zone5Code().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && ((IndoorUnit) homeSecurityDataObjects.get(4)).mode2Zone5() == 1
                                            && ((IndoorUnit) homeSecurityDataObjects.get(4)).zone5Active() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && ((IndoorUnit) homeSecurityDataObjects.get(4)).isOnline()) {
                                    int zoneState = UnitValueCalculator.zone6State((IndoorUnit) homeSecurityDataObjects.get(4), 0, 1);
                                    ((IndoorUnit) homeSecurityDataObjects.get(4)).zone6Code().charAt(1);
                                    boolean codeOk = ((IndoorUnit) homeSecurityDataObjects.get(4)).zone6Code().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && ((IndoorUnit) homeSecurityDataObjects.get(4)).mode2Zone6() == 1
                                            && ((IndoorUnit) homeSecurityDataObjects.get(4)).zone6Active() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && ((IndoorUnit) homeSecurityDataObjects.get(4)).isOnline()) {
                                    int zoneState = UnitValueCalculator.zone7State((IndoorUnit) homeSecurityDataObjects.get(4), 0, 1);
                                    ((IndoorUnit) homeSecurityDataObjects.get(4)).zone7Code().charAt(1);
                                    boolean codeOk = ((IndoorUnit) homeSecurityDataObjects.get(4)).zone7Code().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && ((IndoorUnit) homeSecurityDataObjects.get(4)).mode2Zone7() == 1
                                            && ((IndoorUnit) homeSecurityDataObjects.get(4)).zone7Active() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && ((IndoorUnit) homeSecurityDataObjects.get(4)).isOnline()) {
                                    int zoneState = UnitValueCalculator.zone8State((IndoorUnit) homeSecurityDataObjects.get(4), 0, 1);
                                    ((IndoorUnit) homeSecurityDataObjects.get(4)).zone8Code().charAt(1);
                                    boolean codeOk = ((IndoorUnit) homeSecurityDataObjects.get(4)).zone8Code().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && ((IndoorUnit) homeSecurityDataObjects.get(4)).mode2Zone8() == 1
                                            && ((IndoorUnit) homeSecurityDataObjects.get(4)).zone8Active() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && ((IndoorUnit) homeSecurityDataObjects.get(4)).zone9Type() == 1
                                        && ((IndoorUnit) homeSecurityDataObjects.get(4)).isOnline()
                                        && ((IndoorUnit) homeSecurityDataObjects.get(4)).mode2Zone9() == 1
                                        && ((IndoorUnit) homeSecurityDataObjects.get(4)).zone9Active() == 1) {
                                    zoneAlarm = 1;
                                }
                                // Unit 5 for mode 2.
                                if (zoneAlarm == 0 && ((IndoorUnit) homeSecurityDataObjects.get(5)).isOnline()) {
                                    int zoneState = UnitValueCalculator.zone1State((IndoorUnit) homeSecurityDataObjects.get(5), 0, 1);
                                    ((IndoorUnit) homeSecurityDataObjects.get(5)).zone1Code().charAt(1);
                                    boolean codeOk = ((IndoorUnit) homeSecurityDataObjects.get(5)).zone1Code().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && ((IndoorUnit) homeSecurityDataObjects.get(5)).mode2Zone1() == 1
                                            && ((IndoorUnit) homeSecurityDataObjects.get(5)).zone1Active() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && ((IndoorUnit) homeSecurityDataObjects.get(5)).isOnline()) {
                                    int zoneState = UnitValueCalculator.zone2State((IndoorUnit) homeSecurityDataObjects.get(5), 0, 1);
                                    ((IndoorUnit) homeSecurityDataObjects.get(5)).zone2Code().charAt(1);
                                    boolean codeOk = ((IndoorUnit) homeSecurityDataObjects.get(5)).zone2Code().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && ((IndoorUnit) homeSecurityDataObjects.get(5)).mode2Zone2() == 1
                                            && ((IndoorUnit) homeSecurityDataObjects.get(5)).zone2Active() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && ((IndoorUnit) homeSecurityDataObjects.get(5)).isOnline()) {
                                    int zoneState = UnitValueCalculator.zone3State((IndoorUnit) homeSecurityDataObjects.get(5), 0, 1);
                                    ((IndoorUnit) homeSecurityDataObjects.get(5)).zone3Code().charAt(1);
                                    boolean codeOk = ((IndoorUnit) homeSecurityDataObjects.get(5)).zone3Code().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && ((IndoorUnit) homeSecurityDataObjects.get(5)).mode2Zone3() == 1
                                            && ((IndoorUnit) homeSecurityDataObjects.get(5)).zone3Active() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && ((IndoorUnit) homeSecurityDataObjects.get(5)).isOnline()) {
                                    int zoneState = UnitValueCalculator.zone4State((IndoorUnit) homeSecurityDataObjects.get(5), 0, 1);
                                    ((IndoorUnit) homeSecurityDataObjects.get(5)).zone4Code().charAt(1);
                                    boolean codeOk = ((IndoorUnit) homeSecurityDataObjects.get(5)).zone4Code().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && ((IndoorUnit) homeSecurityDataObjects.get(5)).mode2Zone4() == 1
                                            && ((IndoorUnit) homeSecurityDataObjects.get(5)).zone4Active() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && ((IndoorUnit) homeSecurityDataObjects.get(5)).isOnline()) {
                                    int zoneState = UnitValueCalculator.zone5State((IndoorUnit) homeSecurityDataObjects.get(5), 0, 1);
                                    ((IndoorUnit) homeSecurityDataObjects.get(5)).zone5Code().charAt(1);
                                    boolean codeOk = ((IndoorUnit) homeSecurityDataObjects.get(5)).zone5Code().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && ((IndoorUnit) homeSecurityDataObjects.get(5)).mode2Zone5() == 1
                                            && ((IndoorUnit) homeSecurityDataObjects.get(5)).zone5Active() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && ((IndoorUnit) homeSecurityDataObjects.get(5)).isOnline()) {
                                    int zoneState = UnitValueCalculator.zone6State((IndoorUnit) homeSecurityDataObjects.get(5), 0, 1);
                                    ((IndoorUnit) homeSecurityDataObjects.get(5)).zone6Code().charAt(1);
                                    boolean codeOk = ((IndoorUnit) homeSecurityDataObjects.get(5)).zone6Code().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && ((IndoorUnit) homeSecurityDataObjects.get(5)).mode2Zone6() == 1
                                            && ((IndoorUnit) homeSecurityDataObjects.get(5)).zone6Active() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && ((IndoorUnit) homeSecurityDataObjects.get(5)).isOnline()) {
                                    int zoneState = UnitValueCalculator.zone7State((IndoorUnit) homeSecurityDataObjects.get(5), 0, 1);
                                    ((IndoorUnit) homeSecurityDataObjects.get(5)).zone7Code().charAt(1);
                                    boolean codeOk = ((IndoorUnit) homeSecurityDataObjects.get(5)).zone7Code().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && ((IndoorUnit) homeSecurityDataObjects.get(5)).mode2Zone7() == 1
                                            && ((IndoorUnit) homeSecurityDataObjects.get(5)).zone7Active() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && ((IndoorUnit) homeSecurityDataObjects.get(5)).isOnline()) {
                                    int zoneState = UnitValueCalculator.zone8State((IndoorUnit) homeSecurityDataObjects.get(5), 0, 1);
                                    ((IndoorUnit) homeSecurityDataObjects.get(5)).zone8Code().charAt(1);
                                    boolean codeOk = ((IndoorUnit) homeSecurityDataObjects.get(5)).zone8Code().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && ((IndoorUnit) homeSecurityDataObjects.get(5)).mode2Zone8() == 1
                                            && ((IndoorUnit) homeSecurityDataObjects.get(5)).zone8Active() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && ((IndoorUnit) homeSecurityDataObjects.get(5)).zone9Type() == 1
                                        && ((IndoorUnit) homeSecurityDataObjects.get(5)).isOnline()
                                        && ((IndoorUnit) homeSecurityDataObjects.get(5)).mode2Zone9() == 1
                                        && ((IndoorUnit) homeSecurityDataObjects.get(5)).zone9Active() == 1) {
                                    zoneAlarm = 1;
                                }
                                // Unit 6 for mode 2.
                                if (zoneAlarm == 0 && ((IndoorUnit) homeSecurityDataObjects.get(6)).isOnline()) {
                                    int zoneState = UnitValueCalculator.zone1State((IndoorUnit) homeSecurityDataObjects.get(6), 0, 1);
                                    ((IndoorUnit) homeSecurityDataObjects.get(6)).zone1Code().charAt(1);
                                    boolean codeOk = ((IndoorUnit) homeSecurityDataObjects.get(6)).zone1Code().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && ((IndoorUnit) homeSecurityDataObjects.get(6)).mode2Zone1() == 1
                                            && ((IndoorUnit) homeSecurityDataObjects.get(6)).zone1Active() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && ((IndoorUnit) homeSecurityDataObjects.get(6)).isOnline()) {
                                    int zoneState = UnitValueCalculator.zone2State((IndoorUnit) homeSecurityDataObjects.get(6), 0, 1);
                                    ((IndoorUnit) homeSecurityDataObjects.get(6)).zone2Code().charAt(1);
                                    boolean codeOk = ((IndoorUnit) homeSecurityDataObjects.get(6)).zone2Code().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && ((IndoorUnit) homeSecurityDataObjects.get(6)).mode2Zone2() == 1
                                            && ((IndoorUnit) homeSecurityDataObjects.get(6)).zone2Active() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && ((IndoorUnit) homeSecurityDataObjects.get(6)).isOnline()) {
                                    int zoneState = UnitValueCalculator.zone3State((IndoorUnit) homeSecurityDataObjects.get(6), 0, 1);
                                    ((IndoorUnit) homeSecurityDataObjects.get(6)).zone3Code().charAt(1);
                                    boolean codeOk = ((IndoorUnit) homeSecurityDataObjects.get(6)).zone3Code().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && ((IndoorUnit) homeSecurityDataObjects.get(6)).mode2Zone3() == 1
                                            && ((IndoorUnit) homeSecurityDataObjects.get(6)).zone3Active() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && ((IndoorUnit) homeSecurityDataObjects.get(6)).isOnline()) {
                                    int zoneState = UnitValueCalculator.zone4State((IndoorUnit) homeSecurityDataObjects.get(6), 0, 1);
                                    ((IndoorUnit) homeSecurityDataObjects.get(6)).zone4Code().charAt(1);
                                    boolean codeOk = ((IndoorUnit) homeSecurityDataObjects.get(6)).zone4Code().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && ((IndoorUnit) homeSecurityDataObjects.get(6)).mode2Zone4() == 1
                                            && ((IndoorUnit) homeSecurityDataObjects.get(6)).zone4Active() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && ((IndoorUnit) homeSecurityDataObjects.get(6)).isOnline()) {
                                    int zoneState = UnitValueCalculator.zone5State((IndoorUnit) homeSecurityDataObjects.get(6), 0, 1);
                                    ((IndoorUnit) homeSecurityDataObjects.get(6)).zone5Code().charAt(1);
                                    boolean codeOk = ((IndoorUnit) homeSecurityDataObjects.get(6)).zone5Code().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && ((IndoorUnit) homeSecurityDataObjects.get(6)).mode2Zone5() == 1
                                            && ((IndoorUnit) homeSecurityDataObjects.get(6)).zone5Active() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && ((IndoorUnit) homeSecurityDataObjects.get(6)).isOnline()) {
                                    int zoneState = UnitValueCalculator.zone6State((IndoorUnit) homeSecurityDataObjects.get(6), 0, 1);
                                    ((IndoorUnit) homeSecurityDataObjects.get(6)).zone6Code().charAt(1);
                                    boolean codeOk = ((IndoorUnit) homeSecurityDataObjects.get(6)).zone6Code().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && ((IndoorUnit) homeSecurityDataObjects.get(6)).mode2Zone6() == 1
                                            && ((IndoorUnit) homeSecurityDataObjects.get(6)).zone6Active() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && ((IndoorUnit) homeSecurityDataObjects.get(6)).isOnline()) {
                                    int zoneState = UnitValueCalculator.zone7State((IndoorUnit) homeSecurityDataObjects.get(6), 0, 1);
                                    ((IndoorUnit) homeSecurityDataObjects.get(6)).zone7Code().charAt(1);
                                    boolean codeOk = ((IndoorUnit) homeSecurityDataObjects.get(6)).zone7Code().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && ((IndoorUnit) homeSecurityDataObjects.get(6)).mode2Zone7() == 1
                                            && ((IndoorUnit) homeSecurityDataObjects.get(6)).zone7Active() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && ((IndoorUnit) homeSecurityDataObjects.get(6)).isOnline()) {
                                    int zoneState = UnitValueCalculator.zone8State((IndoorUnit) homeSecurityDataObjects.get(6), 0, 1);
                                    ((IndoorUnit) homeSecurityDataObjects.get(6)).zone8Code().charAt(1);
                                    boolean codeOk = ((IndoorUnit) homeSecurityDataObjects.get(6)).zone8Code().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && ((IndoorUnit) homeSecurityDataObjects.get(6)).mode2Zone8() == 1
                                            && ((IndoorUnit) homeSecurityDataObjects.get(6)).zone8Active() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && ((IndoorUnit) homeSecurityDataObjects.get(6)).zone9Type() == 1
                                        && ((IndoorUnit) homeSecurityDataObjects.get(6)).isOnline()
                                        && ((IndoorUnit) homeSecurityDataObjects.get(6)).mode2Zone9() == 1
                                        && ((IndoorUnit) homeSecurityDataObjects.get(6)).zone9Active() == 1) {
                                    zoneAlarm = 1;
                                }
                                // Unit 7 for mode 2, the last index read.
                                if (zoneAlarm == 0 && ((IndoorUnit) homeSecurityDataObjects.get(7)).isOnline()) {
                                    int zoneState = UnitValueCalculator.zone1State((IndoorUnit) homeSecurityDataObjects.get(7), 0, 1);
                                    ((IndoorUnit) homeSecurityDataObjects.get(7)).zone1Code().charAt(1);
                                    boolean codeOk = ((IndoorUnit) homeSecurityDataObjects.get(7)).zone1Code().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && ((IndoorUnit) homeSecurityDataObjects.get(7)).mode2Zone1() == 1
                                            && ((IndoorUnit) homeSecurityDataObjects.get(7)).zone1Active() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && ((IndoorUnit) homeSecurityDataObjects.get(7)).isOnline()) {
                                    int zoneState = UnitValueCalculator.zone2State((IndoorUnit) homeSecurityDataObjects.get(7), 0, 1);
                                    ((IndoorUnit) homeSecurityDataObjects.get(7)).zone2Code().charAt(1);
                                    boolean codeOk = ((IndoorUnit) homeSecurityDataObjects.get(7)).zone2Code().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && ((IndoorUnit) homeSecurityDataObjects.get(7)).mode2Zone2() == 1
                                            && ((IndoorUnit) homeSecurityDataObjects.get(7)).zone2Active() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && ((IndoorUnit) homeSecurityDataObjects.get(7)).isOnline()) {
                                    int zoneState = UnitValueCalculator.zone3State((IndoorUnit) homeSecurityDataObjects.get(7), 0, 1);
                                    ((IndoorUnit) homeSecurityDataObjects.get(7)).zone3Code().charAt(1);
                                    boolean codeOk = ((IndoorUnit) homeSecurityDataObjects.get(7)).zone3Code().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && ((IndoorUnit) homeSecurityDataObjects.get(7)).mode2Zone3() == 1
                                            && ((IndoorUnit) homeSecurityDataObjects.get(7)).zone3Active() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && ((IndoorUnit) homeSecurityDataObjects.get(7)).isOnline()) {
                                    int zoneState = UnitValueCalculator.zone4State((IndoorUnit) homeSecurityDataObjects.get(7), 0, 1);
                                    ((IndoorUnit) homeSecurityDataObjects.get(7)).zone4Code().charAt(1);
                                    boolean codeOk = ((IndoorUnit) homeSecurityDataObjects.get(7)).zone4Code().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && ((IndoorUnit) homeSecurityDataObjects.get(7)).mode2Zone4() == 1
                                            && ((IndoorUnit) homeSecurityDataObjects.get(7)).zone4Active() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && ((IndoorUnit) homeSecurityDataObjects.get(7)).isOnline()) {
                                    int zoneState = UnitValueCalculator.zone5State((IndoorUnit) homeSecurityDataObjects.get(7), 0, 1);
                                    ((IndoorUnit) homeSecurityDataObjects.get(7)).zone5Code().charAt(1);
                                    boolean codeOk = ((IndoorUnit) homeSecurityDataObjects.get(7)).zone5Code().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && ((IndoorUnit) homeSecurityDataObjects.get(7)).mode2Zone5() == 1
                                            && ((IndoorUnit) homeSecurityDataObjects.get(7)).zone5Active() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && ((IndoorUnit) homeSecurityDataObjects.get(7)).isOnline()) {
                                    int zoneState = UnitValueCalculator.zone6State((IndoorUnit) homeSecurityDataObjects.get(7), 0, 1);
                                    ((IndoorUnit) homeSecurityDataObjects.get(7)).zone6Code().charAt(1);
                                    boolean codeOk = ((IndoorUnit) homeSecurityDataObjects.get(7)).zone6Code().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && ((IndoorUnit) homeSecurityDataObjects.get(7)).mode2Zone6() == 1
                                            && ((IndoorUnit) homeSecurityDataObjects.get(7)).zone6Active() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && ((IndoorUnit) homeSecurityDataObjects.get(7)).isOnline()) {
                                    int zoneState = UnitValueCalculator.zone7State((IndoorUnit) homeSecurityDataObjects.get(7), 0, 1);
                                    ((IndoorUnit) homeSecurityDataObjects.get(7)).zone7Code().charAt(1);
                                    boolean codeOk = ((IndoorUnit) homeSecurityDataObjects.get(7)).zone7Code().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && ((IndoorUnit) homeSecurityDataObjects.get(7)).mode2Zone7() == 1
                                            && ((IndoorUnit) homeSecurityDataObjects.get(7)).zone7Active() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && ((IndoorUnit) homeSecurityDataObjects.get(7)).isOnline()) {
                                    int zoneState = UnitValueCalculator.zone8State((IndoorUnit) homeSecurityDataObjects.get(7), 0, 1);
                                    ((IndoorUnit) homeSecurityDataObjects.get(7)).zone8Code().charAt(1);
                                    boolean codeOk = ((IndoorUnit) homeSecurityDataObjects.get(7)).zone8Code().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && ((IndoorUnit) homeSecurityDataObjects.get(7)).mode2Zone8() == 1
                                            && ((IndoorUnit) homeSecurityDataObjects.get(7)).zone8Active() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && ((IndoorUnit) homeSecurityDataObjects.get(7)).zone9Type() == 1
                                        && ((IndoorUnit) homeSecurityDataObjects.get(7)).isOnline()
                                        && ((IndoorUnit) homeSecurityDataObjects.get(7)).mode2Zone9() == 1
                                        && ((IndoorUnit) homeSecurityDataObjects.get(7)).zone9Active() == 1) {
                                    zoneAlarm = 1;
                                }
                                // A fault blocks mode 2 the same way: no command, only
                                // showHintDialog.
                                if (zoneAlarm != 0) {
                                    Logger.debug("######", "防區異常2");
                                    showHintDialog(activity);
                                    break;
                                }
                                try {
                                    // Cmd carries errorCode, 2 here.
                                    activity.app.sendCommand("{\"action\":\"mqttsetSecurityStatus\",\"data\":{\"Command\":\"DestIP=1&Cmd=" + errorCode + "&Name=" + deviceName + "&PassWord=" + securityPassword + "\",");
                                } catch (CommandException e) {
                                    e.printStackTrace();
                                }
                                break;
                            }
                            // Mode 3 runs the same 72 checks, with each zone's enable flag taken
                            // from mode3ZoneN.
                            case 3: {
                                int zoneAlarm = 0;
                                // Unit 0, zone 1 for mode 3. The state, code and active tests are
                                // unchanged.
                                if (zoneAlarm == 0 && ((IndoorUnit) homeSecurityDataObjects.get(0)).isOnline()) {
                                    int zoneState = UnitValueCalculator.zone1State((IndoorUnit) homeSecurityDataObjects.get(0), 0, 1);
                                    ((IndoorUnit) homeSecurityDataObjects.get(0)).zone1Code().charAt(1);
                                    boolean codeOk = ((IndoorUnit) homeSecurityDataObjects.get(0)).zone1Code().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && ((IndoorUnit) homeSecurityDataObjects.get(0)).mode3Zone1() == 1
                                            && ((IndoorUnit) homeSecurityDataObjects.get(0)).zone1Active() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && ((IndoorUnit) homeSecurityDataObjects.get(0)).isOnline()) {
                                    int zoneState = UnitValueCalculator.zone2State((IndoorUnit) homeSecurityDataObjects.get(0), 0, 1);
                                    ((IndoorUnit) homeSecurityDataObjects.get(0)).zone2Code().charAt(1);
                                    boolean codeOk = ((IndoorUnit) homeSecurityDataObjects.get(0)).zone2Code().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && ((IndoorUnit) homeSecurityDataObjects.get(0)).mode3Zone2() == 1
                                            && ((IndoorUnit) homeSecurityDataObjects.get(0)).zone2Active() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && ((IndoorUnit) homeSecurityDataObjects.get(0)).isOnline()) {
                                    int zoneState = UnitValueCalculator.zone3State((IndoorUnit) homeSecurityDataObjects.get(0), 0, 1);
                                    ((IndoorUnit) homeSecurityDataObjects.get(0)).zone3Code().charAt(1);
                                    boolean codeOk = ((IndoorUnit) homeSecurityDataObjects.get(0)).zone3Code().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && ((IndoorUnit) homeSecurityDataObjects.get(0)).mode3Zone3() == 1
                                            && ((IndoorUnit) homeSecurityDataObjects.get(0)).zone3Active() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && ((IndoorUnit) homeSecurityDataObjects.get(0)).isOnline()) {
                                    int zoneState = UnitValueCalculator.zone4State((IndoorUnit) homeSecurityDataObjects.get(0), 0, 1);
                                    ((IndoorUnit) homeSecurityDataObjects.get(0)).zone4Code().charAt(1);
                                    boolean codeOk = ((IndoorUnit) homeSecurityDataObjects.get(0)).zone4Code().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && ((IndoorUnit) homeSecurityDataObjects.get(0)).mode3Zone4() == 1
                                            && ((IndoorUnit) homeSecurityDataObjects.get(0)).zone4Active() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && ((IndoorUnit) homeSecurityDataObjects.get(0)).isOnline()) {
                                    int zoneState = UnitValueCalculator.zone5State((IndoorUnit) homeSecurityDataObjects.get(0), 0, 1);
                                    ((IndoorUnit) homeSecurityDataObjects.get(0)).zone5Code().charAt(1);
                                    boolean codeOk = ((IndoorUnit) homeSecurityDataObjects.get(0)).zone5Code().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && ((IndoorUnit) homeSecurityDataObjects.get(0)).mode3Zone5() == 1
                                            && ((IndoorUnit) homeSecurityDataObjects.get(0)).zone5Active() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && ((IndoorUnit) homeSecurityDataObjects.get(0)).isOnline()) {
                                    int zoneState = UnitValueCalculator.zone6State((IndoorUnit) homeSecurityDataObjects.get(0), 0, 1);
                                    ((IndoorUnit) homeSecurityDataObjects.get(0)).zone6Code().charAt(1);
                                    boolean codeOk = ((IndoorUnit) homeSecurityDataObjects.get(0)).zone6Code().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && ((IndoorUnit) homeSecurityDataObjects.get(0)).mode3Zone6() == 1
                                            && ((IndoorUnit) homeSecurityDataObjects.get(0)).zone6Active() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && ((IndoorUnit) homeSecurityDataObjects.get(0)).isOnline()) {
                                    int zoneState = UnitValueCalculator.zone7State((IndoorUnit) homeSecurityDataObjects.get(0), 0, 1);
                                    ((IndoorUnit) homeSecurityDataObjects.get(0)).zone7Code().charAt(1);
                                    boolean codeOk = ((IndoorUnit) homeSecurityDataObjects.get(0)).zone7Code().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && ((IndoorUnit) homeSecurityDataObjects.get(0)).mode3Zone7() == 1
                                            && ((IndoorUnit) homeSecurityDataObjects.get(0)).zone7Active() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && ((IndoorUnit) homeSecurityDataObjects.get(0)).isOnline()) {
                                    int zoneState = UnitValueCalculator.zone8State((IndoorUnit) homeSecurityDataObjects.get(0), 0, 1);
                                    ((IndoorUnit) homeSecurityDataObjects.get(0)).zone8Code().charAt(1);
                                    boolean codeOk = ((IndoorUnit) homeSecurityDataObjects.get(0)).zone8Code().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && ((IndoorUnit) homeSecurityDataObjects.get(0)).mode3Zone8() == 1
                                            && ((IndoorUnit) homeSecurityDataObjects.get(0)).zone8Active() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                // Zone 9 for mode 3 needs zone9Type() 1, online, mode3Zone9 1 and
                                // zone9Active 1.
                                if (zoneAlarm == 0 && ((IndoorUnit) homeSecurityDataObjects.get(0)).zone9Type() == 1
                                        && ((IndoorUnit) homeSecurityDataObjects.get(0)).isOnline()
                                        && ((IndoorUnit) homeSecurityDataObjects.get(0)).mode3Zone9() == 1
                                        && ((IndoorUnit) homeSecurityDataObjects.get(0)).zone9Active() == 1) {
                                    zoneAlarm = 1;
                                }
                                // Unit 1 for mode 3. It is only read while no fault has been
                                // found.
                                if (zoneAlarm == 0 && ((IndoorUnit) homeSecurityDataObjects.get(1)).isOnline()) {
                                    int zoneState = UnitValueCalculator.zone1State((IndoorUnit) homeSecurityDataObjects.get(1), 0, 1);
                                    ((IndoorUnit) homeSecurityDataObjects.get(1)).zone1Code().charAt(1);
                                    boolean codeOk = ((IndoorUnit) homeSecurityDataObjects.get(1)).zone1Code().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && ((IndoorUnit) homeSecurityDataObjects.get(1)).mode3Zone1() == 1
                                            && ((IndoorUnit) homeSecurityDataObjects.get(1)).zone1Active() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && ((IndoorUnit) homeSecurityDataObjects.get(1)).isOnline()) {
                                    int zoneState = UnitValueCalculator.zone2State((IndoorUnit) homeSecurityDataObjects.get(1), 0, 1);
                                    ((IndoorUnit) homeSecurityDataObjects.get(1)).zone2Code().charAt(1);
                                    boolean codeOk = ((IndoorUnit) homeSecurityDataObjects.get(1)).zone2Code().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && ((IndoorUnit) homeSecurityDataObjects.get(1)).mode3Zone2() == 1
                                            && ((IndoorUnit) homeSecurityDataObjects.get(1)).zone2Active() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && ((IndoorUnit) homeSecurityDataObjects.get(1)).isOnline()) {
                                    int zoneState = UnitValueCalculator.zone3State((IndoorUnit) homeSecurityDataObjects.get(1), 0, 1);
                                    ((IndoorUnit) homeSecurityDataObjects.get(1)).zone3Code().charAt(1);
                                    boolean codeOk = ((IndoorUnit) homeSecurityDataObjects.get(1)).zone3Code().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && ((IndoorUnit) homeSecurityDataObjects.get(1)).mode3Zone3() == 1
                                            && ((IndoorUnit) homeSecurityDataObjects.get(1)).zone3Active() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && ((IndoorUnit) homeSecurityDataObjects.get(1)).isOnline()) {
                                    int zoneState = UnitValueCalculator.zone4State((IndoorUnit) homeSecurityDataObjects.get(1), 0, 1);
                                    ((IndoorUnit) homeSecurityDataObjects.get(1)).zone4Code().charAt(1);
                                    boolean codeOk = ((IndoorUnit) homeSecurityDataObjects.get(1)).zone4Code().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && ((IndoorUnit) homeSecurityDataObjects.get(1)).mode3Zone4() == 1
                                            && ((IndoorUnit) homeSecurityDataObjects.get(1)).zone4Active() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && ((IndoorUnit) homeSecurityDataObjects.get(1)).isOnline()) {
                                    int zoneState = UnitValueCalculator.zone5State((IndoorUnit) homeSecurityDataObjects.get(1), 0, 1);
                                    ((IndoorUnit) homeSecurityDataObjects.get(1)).zone5Code().charAt(1);
                                    boolean codeOk = ((IndoorUnit) homeSecurityDataObjects.get(1)).zone5Code().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && ((IndoorUnit) homeSecurityDataObjects.get(1)).mode3Zone5() == 1
                                            && ((IndoorUnit) homeSecurityDataObjects.get(1)).zone5Active() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && ((IndoorUnit) homeSecurityDataObjects.get(1)).isOnline()) {
                                    int zoneState = UnitValueCalculator.zone6State((IndoorUnit) homeSecurityDataObjects.get(1), 0, 1);
                                    ((IndoorUnit) homeSecurityDataObjects.get(1)).zone6Code().charAt(1);
                                    boolean codeOk = ((IndoorUnit) homeSecurityDataObjects.get(1)).zone6Code().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && ((IndoorUnit) homeSecurityDataObjects.get(1)).mode3Zone6() == 1
                                            && ((IndoorUnit) homeSecurityDataObjects.get(1)).zone6Active() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && ((IndoorUnit) homeSecurityDataObjects.get(1)).isOnline()) {
                                    int zoneState = UnitValueCalculator.zone7State((IndoorUnit) homeSecurityDataObjects.get(1), 0, 1);
                                    ((IndoorUnit) homeSecurityDataObjects.get(1)).zone7Code().charAt(1);
                                    boolean codeOk = ((IndoorUnit) homeSecurityDataObjects.get(1)).zone7Code().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && ((IndoorUnit) homeSecurityDataObjects.get(1)).mode3Zone7() == 1
                                            && ((IndoorUnit) homeSecurityDataObjects.get(1)).zone7Active() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && ((IndoorUnit) homeSecurityDataObjects.get(1)).isOnline()) {
                                    int zoneState = UnitValueCalculator.zone8State((IndoorUnit) homeSecurityDataObjects.get(1), 0, 1);
                                    ((IndoorUnit) homeSecurityDataObjects.get(1)).zone8Code().charAt(1);
                                    boolean codeOk = ((IndoorUnit) homeSecurityDataObjects.get(1)).zone8Code().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && ((IndoorUnit) homeSecurityDataObjects.get(1)).mode3Zone8() == 1
                                            && ((IndoorUnit) homeSecurityDataObjects.get(1)).zone8Active() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && ((IndoorUnit) homeSecurityDataObjects.get(1)).zone9Type() == 1
                                        && ((IndoorUnit) homeSecurityDataObjects.get(1)).isOnline()
                                        && ((IndoorUnit) homeSecurityDataObjects.get(1)).mode3Zone9() == 1
                                        && ((IndoorUnit) homeSecurityDataObjects.get(1)).zone9Active() == 1) {
                                    zoneAlarm = 1;
                                }
                                // Unit 2 for mode 3.
                                if (zoneAlarm == 0 && ((IndoorUnit) homeSecurityDataObjects.get(2)).isOnline()) {
                                    int zoneState = UnitValueCalculator.zone1State((IndoorUnit) homeSecurityDataObjects.get(2), 0, 1);
                                    ((IndoorUnit) homeSecurityDataObjects.get(2)).zone1Code().charAt(1);
                                    boolean codeOk = ((IndoorUnit) homeSecurityDataObjects.get(2)).zone1Code().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && ((IndoorUnit) homeSecurityDataObjects.get(2)).mode3Zone1() == 1
                                            && ((IndoorUnit) homeSecurityDataObjects.get(2)).zone1Active() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && ((IndoorUnit) homeSecurityDataObjects.get(2)).isOnline()) {
                                    int zoneState = UnitValueCalculator.zone2State((IndoorUnit) homeSecurityDataObjects.get(2), 0, 1);
                                    ((IndoorUnit) homeSecurityDataObjects.get(2)).zone2Code().charAt(1);
                                    boolean codeOk = ((IndoorUnit) homeSecurityDataObjects.get(2)).zone2Code().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && ((IndoorUnit) homeSecurityDataObjects.get(2)).mode3Zone2() == 1
                                            && ((IndoorUnit) homeSecurityDataObjects.get(2)).zone2Active() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && ((IndoorUnit) homeSecurityDataObjects.get(2)).isOnline()) {
                                    int zoneState = UnitValueCalculator.zone3State((IndoorUnit) homeSecurityDataObjects.get(2), 0, 1);
                                    ((IndoorUnit) homeSecurityDataObjects.get(2)).zone3Code().charAt(1);
                                    boolean codeOk = ((IndoorUnit) homeSecurityDataObjects.get(2)).zone3Code().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && ((IndoorUnit) homeSecurityDataObjects.get(2)).mode3Zone3() == 1
                                            && ((IndoorUnit) homeSecurityDataObjects.get(2)).zone3Active() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && ((IndoorUnit) homeSecurityDataObjects.get(2)).isOnline()) {
                                    int zoneState = UnitValueCalculator.zone4State((IndoorUnit) homeSecurityDataObjects.get(2), 0, 1);
                                    ((IndoorUnit) homeSecurityDataObjects.get(2)).zone4Code().charAt(1);
                                    boolean codeOk = ((IndoorUnit) homeSecurityDataObjects.get(2)).zone4Code().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && ((IndoorUnit) homeSecurityDataObjects.get(2)).mode3Zone4() == 1
                                            && ((IndoorUnit) homeSecurityDataObjects.get(2)).zone4Active() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && ((IndoorUnit) homeSecurityDataObjects.get(2)).isOnline()) {
                                    int zoneState = UnitValueCalculator.zone5State((IndoorUnit) homeSecurityDataObjects.get(2), 0, 1);
                                    ((IndoorUnit) homeSecurityDataObjects.get(2)).zone5Code().charAt(1);
                                    boolean codeOk = ((IndoorUnit) homeSecurityDataObjects.get(2)).zone5Code().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && ((IndoorUnit) homeSecurityDataObjects.get(2)).mode3Zone5() == 1
                                            && ((IndoorUnit) homeSecurityDataObjects.get(2)).zone5Active() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && ((IndoorUnit) homeSecurityDataObjects.get(2)).isOnline()) {
                                    int zoneState = UnitValueCalculator.zone6State((IndoorUnit) homeSecurityDataObjects.get(2), 0, 1);
                                    ((IndoorUnit) homeSecurityDataObjects.get(2)).zone6Code().charAt(1);
                                    boolean codeOk = ((IndoorUnit) homeSecurityDataObjects.get(2)).zone6Code().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && ((IndoorUnit) homeSecurityDataObjects.get(2)).mode3Zone6() == 1
                                            && ((IndoorUnit) homeSecurityDataObjects.get(2)).zone6Active() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && ((IndoorUnit) homeSecurityDataObjects.get(2)).isOnline()) {
                                    int zoneState = UnitValueCalculator.zone7State((IndoorUnit) homeSecurityDataObjects.get(2), 0, 1);
                                    ((IndoorUnit) homeSecurityDataObjects.get(2)).zone7Code().charAt(1);
                                    boolean codeOk = ((IndoorUnit) homeSecurityDataObjects.get(2)).zone7Code().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && ((IndoorUnit) homeSecurityDataObjects.get(2)).mode3Zone7() == 1
                                            && ((IndoorUnit) homeSecurityDataObjects.get(2)).zone7Active() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && ((IndoorUnit) homeSecurityDataObjects.get(2)).isOnline()) {
                                    int zoneState = UnitValueCalculator.zone8State((IndoorUnit) homeSecurityDataObjects.get(2), 0, 1);
                                    ((IndoorUnit) homeSecurityDataObjects.get(2)).zone8Code().charAt(1);
                                    boolean codeOk = ((IndoorUnit) homeSecurityDataObjects.get(2)).zone8Code().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && ((IndoorUnit) homeSecurityDataObjects.get(2)).mode3Zone8() == 1
                                            && ((IndoorUnit) homeSecurityDataObjects.get(2)).zone8Active() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && ((IndoorUnit) homeSecurityDataObjects.get(2)).zone9Type() == 1
                                        && ((IndoorUnit) homeSecurityDataObjects.get(2)).isOnline()
                                        && ((IndoorUnit) homeSecurityDataObjects.get(2)).mode3Zone9() == 1
                                        && ((IndoorUnit) homeSecurityDataObjects.get(2)).zone9Active() == 1) {
                                    zoneAlarm = 1;
                                }
                                // Unit 3 for mode 3.
                                if (zoneAlarm == 0 && ((IndoorUnit) homeSecurityDataObjects.get(3)).isOnline()) {
                                    int zoneState = UnitValueCalculator.zone1State((IndoorUnit) homeSecurityDataObjects.get(3), 0, 1);
                                    ((IndoorUnit) homeSecurityDataObjects.get(3)).zone1Code().charAt(1);
                                    boolean codeOk = ((IndoorUnit) homeSecurityDataObjects.get(3)).zone1Code().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && ((IndoorUnit) homeSecurityDataObjects.get(3)).mode3Zone1() == 1
                                            && ((IndoorUnit) homeSecurityDataObjects.get(3)).zone1Active() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && ((IndoorUnit) homeSecurityDataObjects.get(3)).isOnline()) {
                                    int zoneState = UnitValueCalculator.zone2State((IndoorUnit) homeSecurityDataObjects.get(3), 0, 1);
                                    ((IndoorUnit) homeSecurityDataObjects.get(3)).zone2Code().charAt(1);
                                    boolean codeOk = ((IndoorUnit) homeSecurityDataObjects.get(3)).zone2Code().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && ((IndoorUnit) homeSecurityDataObjects.get(3)).mode3Zone2() == 1
                                            && ((IndoorUnit) homeSecurityDataObjects.get(3)).zone2Active() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && ((IndoorUnit) homeSecurityDataObjects.get(3)).isOnline()) {
                                    int zoneState = UnitValueCalculator.zone3State((IndoorUnit) homeSecurityDataObjects.get(3), 0, 1);
                                    ((IndoorUnit) homeSecurityDataObjects.get(3)).zone3Code().charAt(1);
                                    boolean codeOk = ((IndoorUnit) homeSecurityDataObjects.get(3)).zone3Code().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && ((IndoorUnit) homeSecurityDataObjects.get(3)).mode3Zone3() == 1
                                            && ((IndoorUnit) homeSecurityDataObjects.get(3)).zone3Active() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && ((IndoorUnit) homeSecurityDataObjects.get(3)).isOnline()) {
                                    int zoneState = UnitValueCalculator.zone4State((IndoorUnit) homeSecurityDataObjects.get(3), 0, 1);
                                    ((IndoorUnit) homeSecurityDataObjects.get(3)).zone4Code().charAt(1);
                                    boolean codeOk = ((IndoorUnit) homeSecurityDataObjects.get(3)).zone4Code().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && ((IndoorUnit) homeSecurityDataObjects.get(3)).mode3Zone4() == 1
                                            && ((IndoorUnit) homeSecurityDataObjects.get(3)).zone4Active() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && ((IndoorUnit) homeSecurityDataObjects.get(3)).isOnline()) {
                                    int zoneState = UnitValueCalculator.zone5State((IndoorUnit) homeSecurityDataObjects.get(3), 0, 1);
                                    ((IndoorUnit) homeSecurityDataObjects.get(3)).zone5Code().charAt(1);
                                    boolean codeOk = ((IndoorUnit) homeSecurityDataObjects.get(3)).zone5Code().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && ((IndoorUnit) homeSecurityDataObjects.get(3)).mode3Zone5() == 1
                                            && ((IndoorUnit) homeSecurityDataObjects.get(3)).zone5Active() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && ((IndoorUnit) homeSecurityDataObjects.get(3)).isOnline()) {
                                    int zoneState = UnitValueCalculator.zone6State((IndoorUnit) homeSecurityDataObjects.get(3), 0, 1);
                                    ((IndoorUnit) homeSecurityDataObjects.get(3)).zone6Code().charAt(1);
                                    boolean codeOk = ((IndoorUnit) homeSecurityDataObjects.get(3)).zone6Code().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && ((IndoorUnit) homeSecurityDataObjects.get(3)).mode3Zone6() == 1
                                            && ((IndoorUnit) homeSecurityDataObjects.get(3)).zone6Active() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && ((IndoorUnit) homeSecurityDataObjects.get(3)).isOnline()) {
                                    int zoneState = UnitValueCalculator.zone7State((IndoorUnit) homeSecurityDataObjects.get(3), 0, 1);
                                    ((IndoorUnit) homeSecurityDataObjects.get(3)).zone7Code().charAt(1);
                                    boolean codeOk = ((IndoorUnit) homeSecurityDataObjects.get(3)).zone7Code().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && ((IndoorUnit) homeSecurityDataObjects.get(3)).mode3Zone7() == 1
                                            && ((IndoorUnit) homeSecurityDataObjects.get(3)).zone7Active() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && ((IndoorUnit) homeSecurityDataObjects.get(3)).isOnline()) {
                                    int zoneState = UnitValueCalculator.zone8State((IndoorUnit) homeSecurityDataObjects.get(3), 0, 1);
                                    ((IndoorUnit) homeSecurityDataObjects.get(3)).zone8Code().charAt(1);
                                    boolean codeOk = ((IndoorUnit) homeSecurityDataObjects.get(3)).zone8Code().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && ((IndoorUnit) homeSecurityDataObjects.get(3)).mode3Zone8() == 1
                                            && ((IndoorUnit) homeSecurityDataObjects.get(3)).zone8Active() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && ((IndoorUnit) homeSecurityDataObjects.get(3)).zone9Type() == 1
                                        && ((IndoorUnit) homeSecurityDataObjects.get(3)).isOnline()
                                        && ((IndoorUnit) homeSecurityDataObjects.get(3)).mode3Zone9() == 1
                                        && ((IndoorUnit) homeSecurityDataObjects.get(3)).zone9Active() == 1) {
                                    zoneAlarm = 1;
                                }
                                // Unit 4 for mode 3.
                                if (zoneAlarm == 0 && ((IndoorUnit) homeSecurityDataObjects.get(4)).isOnline()) {
                                    int zoneState = UnitValueCalculator.zone1State((IndoorUnit) homeSecurityDataObjects.get(4), 0, 1);
                                    ((IndoorUnit) homeSecurityDataObjects.get(4)).zone1Code().charAt(1);
                                    boolean codeOk = ((IndoorUnit) homeSecurityDataObjects.get(4)).zone1Code().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && ((IndoorUnit) homeSecurityDataObjects.get(4)).mode3Zone1() == 1
                                            && ((IndoorUnit) homeSecurityDataObjects.get(4)).zone1Active() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && ((IndoorUnit) homeSecurityDataObjects.get(4)).isOnline()) {
                                    int zoneState = UnitValueCalculator.zone2State((IndoorUnit) homeSecurityDataObjects.get(4), 0, 1);
                                    ((IndoorUnit) homeSecurityDataObjects.get(4)).zone2Code().charAt(1);
                                    boolean codeOk = ((IndoorUnit) homeSecurityDataObjects.get(4)).zone2Code().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && ((IndoorUnit) homeSecurityDataObjects.get(4)).mode3Zone2() == 1
                                            && ((IndoorUnit) homeSecurityDataObjects.get(4)).zone2Active() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && ((IndoorUnit) homeSecurityDataObjects.get(4)).isOnline()) {
                                    int zoneState = UnitValueCalculator.zone3State((IndoorUnit) homeSecurityDataObjects.get(4), 0, 1);
                                    ((IndoorUnit) homeSecurityDataObjects.get(4)).zone3Code().charAt(1);
                                    boolean codeOk = ((IndoorUnit) homeSecurityDataObjects.get(4)).zone3Code().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && ((IndoorUnit) homeSecurityDataObjects.get(4)).mode3Zone3() == 1
                                            && ((IndoorUnit) homeSecurityDataObjects.get(4)).zone3Active() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && ((IndoorUnit) homeSecurityDataObjects.get(4)).isOnline()) {
                                    int zoneState = UnitValueCalculator.zone4State((IndoorUnit) homeSecurityDataObjects.get(4), 0, 1);
                                    ((IndoorUnit) homeSecurityDataObjects.get(4)).zone4Code().charAt(1);
                                    boolean codeOk = ((IndoorUnit) homeSecurityDataObjects.get(4)).zone4Code().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && ((IndoorUnit) homeSecurityDataObjects.get(4)).mode3Zone4() == 1
                                            && ((IndoorUnit) homeSecurityDataObjects.get(4)).zone4Active() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && ((IndoorUnit) homeSecurityDataObjects.get(4)).isOnline()) {
                                    int zoneState = UnitValueCalculator.zone5State((IndoorUnit) homeSecurityDataObjects.get(4), 0, 1);
                                    ((IndoorUnit) homeSecurityDataObjects.get(4)).zone5Code().charAt(1);
                                    boolean codeOk = ((IndoorUnit) homeSecurityDataObjects.get(4)).zone5Code().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && ((IndoorUnit) homeSecurityDataObjects.get(4)).mode3Zone5() == 1
                                            && ((IndoorUnit) homeSecurityDataObjects.get(4)).zone5Active() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && ((IndoorUnit) homeSecurityDataObjects.get(4)).isOnline()) {
                                    int zoneState = UnitValueCalculator.zone6State((IndoorUnit) homeSecurityDataObjects.get(4), 0, 1);
                                    ((IndoorUnit) homeSecurityDataObjects.get(4)).zone6Code().charAt(1);
                                    boolean codeOk = ((IndoorUnit) homeSecurityDataObjects.get(4)).zone6Code().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && ((IndoorUnit) homeSecurityDataObjects.get(4)).mode3Zone6() == 1
                                            && ((IndoorUnit) homeSecurityDataObjects.get(4)).zone6Active() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && ((IndoorUnit) homeSecurityDataObjects.get(4)).isOnline()) {
                                    int zoneState = UnitValueCalculator.zone7State((IndoorUnit) homeSecurityDataObjects.get(4), 0, 1);
                                    ((IndoorUnit) homeSecurityDataObjects.get(4)).zone7Code().charAt(1);
                                    boolean codeOk = ((IndoorUnit) homeSecurityDataObjects.get(4)).zone7Code().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && ((IndoorUnit) homeSecurityDataObjects.get(4)).mode3Zone7() == 1
                                            && ((IndoorUnit) homeSecurityDataObjects.get(4)).zone7Active() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && ((IndoorUnit) homeSecurityDataObjects.get(4)).isOnline()) {
                                    int zoneState = UnitValueCalculator.zone8State((IndoorUnit) homeSecurityDataObjects.get(4), 0, 1);
                                    ((IndoorUnit) homeSecurityDataObjects.get(4)).zone8Code().charAt(1);
                                    boolean codeOk = ((IndoorUnit) homeSecurityDataObjects.get(4)).zone8Code().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && ((IndoorUnit) homeSecurityDataObjects.get(4)).mode3Zone8() == 1
                                            && ((IndoorUnit) homeSecurityDataObjects.get(4)).zone8Active() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && ((IndoorUnit) homeSecurityDataObjects.get(4)).zone9Type() == 1
                                        && ((IndoorUnit) homeSecurityDataObjects.get(4)).isOnline()
                                        && ((IndoorUnit) homeSecurityDataObjects.get(4)).mode3Zone9() == 1
                                        && ((IndoorUnit) homeSecurityDataObjects.get(4)).zone9Active() == 1) {
                                    zoneAlarm = 1;
                                }
                                // Unit 5 for mode 3.
                                if (zoneAlarm == 0 && ((IndoorUnit) homeSecurityDataObjects.get(5)).isOnline()) {
                                    int zoneState = UnitValueCalculator.zone1State((IndoorUnit) homeSecurityDataObjects.get(5), 0, 1);
                                    ((IndoorUnit) homeSecurityDataObjects.get(5)).zone1Code().charAt(1);
                                    boolean codeOk = ((IndoorUnit) homeSecurityDataObjects.get(5)).zone1Code().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && ((IndoorUnit) homeSecurityDataObjects.get(5)).mode3Zone1() == 1
                                            && ((IndoorUnit) homeSecurityDataObjects.get(5)).zone1Active() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && ((IndoorUnit) homeSecurityDataObjects.get(5)).isOnline()) {
                                    int zoneState = UnitValueCalculator.zone2State((IndoorUnit) homeSecurityDataObjects.get(5), 0, 1);
                                    ((IndoorUnit) homeSecurityDataObjects.get(5)).zone2Code().charAt(1);
                                    boolean codeOk = ((IndoorUnit) homeSecurityDataObjects.get(5)).zone2Code().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && ((IndoorUnit) homeSecurityDataObjects.get(5)).mode3Zone2() == 1
                                            && ((IndoorUnit) homeSecurityDataObjects.get(5)).zone2Active() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && ((IndoorUnit) homeSecurityDataObjects.get(5)).isOnline()) {
                                    int zoneState = UnitValueCalculator.zone3State((IndoorUnit) homeSecurityDataObjects.get(5), 0, 1);
                                    ((IndoorUnit) homeSecurityDataObjects.get(5)).zone3Code().charAt(1);
                                    boolean codeOk = ((IndoorUnit) homeSecurityDataObjects.get(5)).zone3Code().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && ((IndoorUnit) homeSecurityDataObjects.get(5)).mode3Zone3() == 1
                                            && ((IndoorUnit) homeSecurityDataObjects.get(5)).zone3Active() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && ((IndoorUnit) homeSecurityDataObjects.get(5)).isOnline()) {
                                    int zoneState = UnitValueCalculator.zone4State((IndoorUnit) homeSecurityDataObjects.get(5), 0, 1);
                                    ((IndoorUnit) homeSecurityDataObjects.get(5)).zone4Code().charAt(1);
                                    boolean codeOk = ((IndoorUnit) homeSecurityDataObjects.get(5)).zone4Code().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && ((IndoorUnit) homeSecurityDataObjects.get(5)).mode3Zone4() == 1
                                            && ((IndoorUnit) homeSecurityDataObjects.get(5)).zone4Active() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && ((IndoorUnit) homeSecurityDataObjects.get(5)).isOnline()) {
                                    int zoneState = UnitValueCalculator.zone5State((IndoorUnit) homeSecurityDataObjects.get(5), 0, 1);
                                    ((IndoorUnit) homeSecurityDataObjects.get(5)).zone5Code().charAt(1);
                                    boolean codeOk = ((IndoorUnit) homeSecurityDataObjects.get(5)).zone5Code().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && ((IndoorUnit) homeSecurityDataObjects.get(5)).mode3Zone5() == 1
                                            && ((IndoorUnit) homeSecurityDataObjects.get(5)).zone5Active() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && ((IndoorUnit) homeSecurityDataObjects.get(5)).isOnline()) {
                                    int zoneState = UnitValueCalculator.zone6State((IndoorUnit) homeSecurityDataObjects.get(5), 0, 1);
                                    ((IndoorUnit) homeSecurityDataObjects.get(5)).zone6Code().charAt(1);
                                    boolean codeOk = ((IndoorUnit) homeSecurityDataObjects.get(5)).zone6Code().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && ((IndoorUnit) homeSecurityDataObjects.get(5)).mode3Zone6() == 1
                                            && ((IndoorUnit) homeSecurityDataObjects.get(5)).zone6Active() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && ((IndoorUnit) homeSecurityDataObjects.get(5)).isOnline()) {
                                    int zoneState = UnitValueCalculator.zone7State((IndoorUnit) homeSecurityDataObjects.get(5), 0, 1);
                                    ((IndoorUnit) homeSecurityDataObjects.get(5)).zone7Code().charAt(1);
                                    boolean codeOk = ((IndoorUnit) homeSecurityDataObjects.get(5)).zone7Code().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && ((IndoorUnit) homeSecurityDataObjects.get(5)).mode3Zone7() == 1
                                            && ((IndoorUnit) homeSecurityDataObjects.get(5)).zone7Active() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && ((IndoorUnit) homeSecurityDataObjects.get(5)).isOnline()) {
                                    int zoneState = UnitValueCalculator.zone8State((IndoorUnit) homeSecurityDataObjects.get(5), 0, 1);
                                    ((IndoorUnit) homeSecurityDataObjects.get(5)).zone8Code().charAt(1);
                                    boolean codeOk = ((IndoorUnit) homeSecurityDataObjects.get(5)).zone8Code().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && ((IndoorUnit) homeSecurityDataObjects.get(5)).mode3Zone8() == 1
                                            && ((IndoorUnit) homeSecurityDataObjects.get(5)).zone8Active() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && ((IndoorUnit) homeSecurityDataObjects.get(5)).zone9Type() == 1
                                        && ((IndoorUnit) homeSecurityDataObjects.get(5)).isOnline()
                                        && ((IndoorUnit) homeSecurityDataObjects.get(5)).mode3Zone9() == 1
                                        && ((IndoorUnit) homeSecurityDataObjects.get(5)).zone9Active() == 1) {
                                    zoneAlarm = 1;
                                }
                                // Unit 6 for mode 3.
                                if (zoneAlarm == 0 && ((IndoorUnit) homeSecurityDataObjects.get(6)).isOnline()) {
                                    int zoneState = UnitValueCalculator.zone1State((IndoorUnit) homeSecurityDataObjects.get(6), 0, 1);
                                    ((IndoorUnit) homeSecurityDataObjects.get(6)).zone1Code().charAt(1);
                                    boolean codeOk = ((IndoorUnit) homeSecurityDataObjects.get(6)).zone1Code().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && ((IndoorUnit) homeSecurityDataObjects.get(6)).mode3Zone1() == 1
                                            && ((IndoorUnit) homeSecurityDataObjects.get(6)).zone1Active() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && ((IndoorUnit) homeSecurityDataObjects.get(6)).isOnline()) {
                                    int zoneState = UnitValueCalculator.zone2State((IndoorUnit) homeSecurityDataObjects.get(6), 0, 1);
                                    ((IndoorUnit) homeSecurityDataObjects.get(6)).zone2Code().charAt(1);
                                    boolean codeOk = ((IndoorUnit) homeSecurityDataObjects.get(6)).zone2Code().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && ((IndoorUnit) homeSecurityDataObjects.get(6)).mode3Zone2() == 1
                                            && ((IndoorUnit) homeSecurityDataObjects.get(6)).zone2Active() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && ((IndoorUnit) homeSecurityDataObjects.get(6)).isOnline()) {
                                    int zoneState = UnitValueCalculator.zone3State((IndoorUnit) homeSecurityDataObjects.get(6), 0, 1);
                                    ((IndoorUnit) homeSecurityDataObjects.get(6)).zone3Code().charAt(1);
                                    boolean codeOk = ((IndoorUnit) homeSecurityDataObjects.get(6)).zone3Code().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && ((IndoorUnit) homeSecurityDataObjects.get(6)).mode3Zone3() == 1
                                            && ((IndoorUnit) homeSecurityDataObjects.get(6)).zone3Active() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && ((IndoorUnit) homeSecurityDataObjects.get(6)).isOnline()) {
                                    int zoneState = UnitValueCalculator.zone4State((IndoorUnit) homeSecurityDataObjects.get(6), 0, 1);
                                    ((IndoorUnit) homeSecurityDataObjects.get(6)).zone4Code().charAt(1);
                                    boolean codeOk = ((IndoorUnit) homeSecurityDataObjects.get(6)).zone4Code().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && ((IndoorUnit) homeSecurityDataObjects.get(6)).mode3Zone4() == 1
                                            && ((IndoorUnit) homeSecurityDataObjects.get(6)).zone4Active() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && ((IndoorUnit) homeSecurityDataObjects.get(6)).isOnline()) {
                                    int zoneState = UnitValueCalculator.zone5State((IndoorUnit) homeSecurityDataObjects.get(6), 0, 1);
                                    ((IndoorUnit) homeSecurityDataObjects.get(6)).zone5Code().charAt(1);
                                    boolean codeOk = ((IndoorUnit) homeSecurityDataObjects.get(6)).zone5Code().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && ((IndoorUnit) homeSecurityDataObjects.get(6)).mode3Zone5() == 1
                                            && ((IndoorUnit) homeSecurityDataObjects.get(6)).zone5Active() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && ((IndoorUnit) homeSecurityDataObjects.get(6)).isOnline()) {
                                    int zoneState = UnitValueCalculator.zone6State((IndoorUnit) homeSecurityDataObjects.get(6), 0, 1);
                                    ((IndoorUnit) homeSecurityDataObjects.get(6)).zone6Code().charAt(1);
                                    boolean codeOk = ((IndoorUnit) homeSecurityDataObjects.get(6)).zone6Code().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && ((IndoorUnit) homeSecurityDataObjects.get(6)).mode3Zone6() == 1
                                            && ((IndoorUnit) homeSecurityDataObjects.get(6)).zone6Active() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && ((IndoorUnit) homeSecurityDataObjects.get(6)).isOnline()) {
                                    int zoneState = UnitValueCalculator.zone7State((IndoorUnit) homeSecurityDataObjects.get(6), 0, 1);
                                    ((IndoorUnit) homeSecurityDataObjects.get(6)).zone7Code().charAt(1);
                                    boolean codeOk = ((IndoorUnit) homeSecurityDataObjects.get(6)).zone7Code().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && ((IndoorUnit) homeSecurityDataObjects.get(6)).mode3Zone7() == 1
                                            && ((IndoorUnit) homeSecurityDataObjects.get(6)).zone7Active() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && ((IndoorUnit) homeSecurityDataObjects.get(6)).isOnline()) {
                                    int zoneState = UnitValueCalculator.zone8State((IndoorUnit) homeSecurityDataObjects.get(6), 0, 1);
                                    ((IndoorUnit) homeSecurityDataObjects.get(6)).zone8Code().charAt(1);
                                    boolean codeOk = ((IndoorUnit) homeSecurityDataObjects.get(6)).zone8Code().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && ((IndoorUnit) homeSecurityDataObjects.get(6)).mode3Zone8() == 1
                                            && ((IndoorUnit) homeSecurityDataObjects.get(6)).zone8Active() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && ((IndoorUnit) homeSecurityDataObjects.get(6)).zone9Type() == 1
                                        && ((IndoorUnit) homeSecurityDataObjects.get(6)).isOnline()
                                        && ((IndoorUnit) homeSecurityDataObjects.get(6)).mode3Zone9() == 1
                                        && ((IndoorUnit) homeSecurityDataObjects.get(6)).zone9Active() == 1) {
                                    zoneAlarm = 1;
                                }
                                // Unit 7 for mode 3, the last index read.
                                if (zoneAlarm == 0 && ((IndoorUnit) homeSecurityDataObjects.get(7)).isOnline()) {
                                    int zoneState = UnitValueCalculator.zone1State((IndoorUnit) homeSecurityDataObjects.get(7), 0, 1);
                                    ((IndoorUnit) homeSecurityDataObjects.get(7)).zone1Code().charAt(1);
                                    boolean codeOk = ((IndoorUnit) homeSecurityDataObjects.get(7)).zone1Code().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && ((IndoorUnit) homeSecurityDataObjects.get(7)).mode3Zone1() == 1
                                            && ((IndoorUnit) homeSecurityDataObjects.get(7)).zone1Active() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && ((IndoorUnit) homeSecurityDataObjects.get(7)).isOnline()) {
                                    int zoneState = UnitValueCalculator.zone2State((IndoorUnit) homeSecurityDataObjects.get(7), 0, 1);
                                    ((IndoorUnit) homeSecurityDataObjects.get(7)).zone2Code().charAt(1);
                                    boolean codeOk = ((IndoorUnit) homeSecurityDataObjects.get(7)).zone2Code().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && ((IndoorUnit) homeSecurityDataObjects.get(7)).mode3Zone2() == 1
                                            && ((IndoorUnit) homeSecurityDataObjects.get(7)).zone2Active() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && ((IndoorUnit) homeSecurityDataObjects.get(7)).isOnline()) {
                                    int zoneState = UnitValueCalculator.zone3State((IndoorUnit) homeSecurityDataObjects.get(7), 0, 1);
                                    ((IndoorUnit) homeSecurityDataObjects.get(7)).zone3Code().charAt(1);
                                    boolean codeOk = ((IndoorUnit) homeSecurityDataObjects.get(7)).zone3Code().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && ((IndoorUnit) homeSecurityDataObjects.get(7)).mode3Zone3() == 1
                                            && ((IndoorUnit) homeSecurityDataObjects.get(7)).zone3Active() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && ((IndoorUnit) homeSecurityDataObjects.get(7)).isOnline()) {
                                    int zoneState = UnitValueCalculator.zone4State((IndoorUnit) homeSecurityDataObjects.get(7), 0, 1);
                                    ((IndoorUnit) homeSecurityDataObjects.get(7)).zone4Code().charAt(1);
                                    boolean codeOk = ((IndoorUnit) homeSecurityDataObjects.get(7)).zone4Code().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && ((IndoorUnit) homeSecurityDataObjects.get(7)).mode3Zone4() == 1
                                            && ((IndoorUnit) homeSecurityDataObjects.get(7)).zone4Active() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && ((IndoorUnit) homeSecurityDataObjects.get(7)).isOnline()) {
                                    int zoneState = UnitValueCalculator.zone5State((IndoorUnit) homeSecurityDataObjects.get(7), 0, 1);
                                    ((IndoorUnit) homeSecurityDataObjects.get(7)).zone5Code().charAt(1);
                                    boolean codeOk = ((IndoorUnit) homeSecurityDataObjects.get(7)).zone5Code().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && ((IndoorUnit) homeSecurityDataObjects.get(7)).mode3Zone5() == 1
                                            && ((IndoorUnit) homeSecurityDataObjects.get(7)).zone5Active() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && ((IndoorUnit) homeSecurityDataObjects.get(7)).isOnline()) {
                                    int zoneState = UnitValueCalculator.zone6State((IndoorUnit) homeSecurityDataObjects.get(7), 0, 1);
                                    ((IndoorUnit) homeSecurityDataObjects.get(7)).zone6Code().charAt(1);
                                    boolean codeOk = ((IndoorUnit) homeSecurityDataObjects.get(7)).zone6Code().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && ((IndoorUnit) homeSecurityDataObjects.get(7)).mode3Zone6() == 1
                                            && ((IndoorUnit) homeSecurityDataObjects.get(7)).zone6Active() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && ((IndoorUnit) homeSecurityDataObjects.get(7)).isOnline()) {
                                    int zoneState = UnitValueCalculator.zone7State((IndoorUnit) homeSecurityDataObjects.get(7), 0, 1);
                                    ((IndoorUnit) homeSecurityDataObjects.get(7)).zone7Code().charAt(1);
                                    boolean codeOk = ((IndoorUnit) homeSecurityDataObjects.get(7)).zone7Code().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && ((IndoorUnit) homeSecurityDataObjects.get(7)).mode3Zone7() == 1
                                            && ((IndoorUnit) homeSecurityDataObjects.get(7)).zone7Active() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && ((IndoorUnit) homeSecurityDataObjects.get(7)).isOnline()) {
                                    int zoneState = UnitValueCalculator.zone8State((IndoorUnit) homeSecurityDataObjects.get(7), 0, 1);
                                    ((IndoorUnit) homeSecurityDataObjects.get(7)).zone8Code().charAt(1);
                                    boolean codeOk = ((IndoorUnit) homeSecurityDataObjects.get(7)).zone8Code().charAt(2) != '2';
                                    if (zoneState != 0 && zoneState != 6 && codeOk
                                            && ((IndoorUnit) homeSecurityDataObjects.get(7)).mode3Zone8() == 1
                                            && ((IndoorUnit) homeSecurityDataObjects.get(7)).zone8Active() == 1) {
                                        zoneAlarm = 1;
                                    }
                                }
                                if (zoneAlarm == 0 && ((IndoorUnit) homeSecurityDataObjects.get(7)).zone9Type() == 1
                                        && ((IndoorUnit) homeSecurityDataObjects.get(7)).isOnline()
                                        && ((IndoorUnit) homeSecurityDataObjects.get(7)).mode3Zone9() == 1
                                        && ((IndoorUnit) homeSecurityDataObjects.get(7)).zone9Active() == 1) {
                                    zoneAlarm = 1;
                                }
                                // A fault blocks mode 3 the same way: no command, only
                                // showHintDialog.
                                if (zoneAlarm != 0) {
                                    Logger.debug("######", "防區異常3");
                                    showHintDialog(activity);
                                    break;
                                }
                                try {
                                    // Cmd carries errorCode, 3 here.
                                    activity.app.sendCommand("{\"action\":\"mqttsetSecurityStatus\",\"data\":{\"Command\":\"DestIP=1&Cmd=" + errorCode + "&Name=" + deviceName + "&PassWord=" + securityPassword + "\",");
                                } catch (CommandException e) {
                                    e.printStackTrace();
                                }
                                break;
                            }
                            // Any other errorCode, including 4 while the mode is not 0, sends
                            // nothing.
                            default:
                                break;
                        }
                    }
                    break;
                // Message 3 ends the session after a failed login. It uses the same order as the
                // event path in message 0: state 2, disconnect, release, clear flags, finish. The
                // dialog is dismissed first so it does not outlive the activity.
                case 3:
                    Logger.debug(TAG, "### MqttSecurityActivity_onTimer03Set ###");
                    activity.dismissProgressDialog();
                    activity.loginState = 2;
                    activity.app.disconnect();
                    activity.app.release();
                    activity.hasCertificate = false;
                    activity.deviceSecured = false;
                    activity.deviceConnected = false;

                    activity.finish();
                    // Return rather than break, so nothing after this touches the finishing
                    // activity.
                    return;
                // Message 4 only clears the guard set by message 1. Return skips the trailing
                // break.
                case 4:
                    LogBuilder.appendFlagAndLog(TAG, new StringBuilder("### MqttSecurityActivity_onTimer04Set ### "),
                            activity.isProcessing);
                    activity.isProcessing = false;
                    return;
                // Message 5 polls zone status of one online unit per round, stepping through the
                // list. attemptCount rises by 1 every 500 ms and a query goes out only once it
                // reaches 8. After a reset to 0, the next query therefore comes 8 ticks, 4 s,
                // later.
                case 5: {
                    activity.attemptCount++;
                    StringBuilder builder = new StringBuilder("### MqttEM2231SecurityActivity_onTimer05Set ### ")
                            .append(activity.attemptCount).append(" - ");
                    LogBuilder.appendAndLog(activity.currentZone, TAG, builder);
                    // After the first query, attemptCount stays at 8 or above unless a wrap below
                    // lowers it. So while online units lie ahead in the list, one query goes out
                    // every 500 ms.
                    if (activity.attemptCount >= 8) {
                        int zoneIndex;
                        switch (activity.currentZone) {
                            case 0:
                                if (((IndoorUnit) homeSecurityDataObjects.get(0)).isOnline()) {
                                    try {
                                        // DestIP is the list index plus one: index 0 is DestIP=1
                                        // and index 7 is DestIP=8. The query is sent only when
                                        // this unit is online.
                                        activity.app.sendCommand("{\"action\":\"mqttgetZoneStatus\",\"data\":{\"Command\":\"DestIP=" + (activity.currentZone + 1) + "\",");
                                    } catch (CommandException e) {
                                        e.printStackTrace();
                                    }
                                }

                                // This looks for the next online unit after index 0. A search that
                                // finds none leaves zoneIndex at 8, which is what the check below
                                // tests.
                                for (zoneIndex = 1; zoneIndex < 8; zoneIndex++) {
                                    if (((IndoorUnit) homeSecurityDataObjects.get(zoneIndex)).isOnline()) {
                                        activity.currentZone = zoneIndex;
                                        break;
                                    }
                                }
                                // When no unit after index 0 is online, polling restarts at 0 with
                                // the counter at 0, so the next query waits the full 4 s.
                                if (zoneIndex == 8) {
                                    activity.currentZone = 0;
                                    activity.attemptCount = 0;
                                }
                                break;
                            case 1:
                                if (((IndoorUnit) homeSecurityDataObjects.get(1)).isOnline()) {
                                    try {
                                        activity.app.sendCommand("{\"action\":\"mqttgetZoneStatus\",\"data\":{\"Command\":\"DestIP=" + (activity.currentZone + 1) + "\",");
                                    } catch (CommandException e) {
                                        e.printStackTrace();
                                    }
                                }

                                for (zoneIndex = 2; zoneIndex < 8; zoneIndex++) {
                                    if (((IndoorUnit) homeSecurityDataObjects.get(zoneIndex)).isOnline()) {
                                        activity.currentZone = zoneIndex;
                                        break;
                                    }
                                }
                                // No online unit after index 1, so the search wraps to index 0.
                                // attemptCount becomes 1, leaving 7 ticks, 3.5 s. If unit 0 is
                                // offline too, currentZone stays 1 and the counter stays at 8 or
                                // above, so unit 1 is queried again on the next tick.
                                if (zoneIndex == 8) {
                                    for (zoneIndex = 0; zoneIndex < 1; zoneIndex++) {
                                        if (((IndoorUnit) homeSecurityDataObjects.get(zoneIndex)).isOnline()) {
                                            activity.currentZone = zoneIndex;
                                            activity.attemptCount = 1;
                                            break;
                                        }
                                    }
                                }
                                break;
                            case 2:
                                if (((IndoorUnit) homeSecurityDataObjects.get(2)).isOnline()) {
                                    try {
                                        activity.app.sendCommand("{\"action\":\"mqttgetZoneStatus\",\"data\":{\"Command\":\"DestIP=" + (activity.currentZone + 1) + "\",");
                                    } catch (CommandException e) {
                                        e.printStackTrace();
                                    }
                                }

                                for (zoneIndex = 3; zoneIndex < 8; zoneIndex++) {
                                    if (((IndoorUnit) homeSecurityDataObjects.get(zoneIndex)).isOnline()) {
                                        activity.currentZone = zoneIndex;
                                        break;
                                    }
                                }
                                // Wrapping from index 2 picks the lowest online index below 2.
                                // attemptCount 2 leaves 6 ticks, 3 s.
                                if (zoneIndex == 8) {
                                    for (zoneIndex = 0; zoneIndex < 2; zoneIndex++) {
                                        if (((IndoorUnit) homeSecurityDataObjects.get(zoneIndex)).isOnline()) {
                                            activity.currentZone = zoneIndex;
                                            activity.attemptCount = 2;
                                            break;
                                        }
                                    }
                                }
                                break;
                            case 3:
                                if (((IndoorUnit) homeSecurityDataObjects.get(3)).isOnline()) {
                                    try {
                                        activity.app.sendCommand("{\"action\":\"mqttgetZoneStatus\",\"data\":{\"Command\":\"DestIP=" + (activity.currentZone + 1) + "\",");
                                    } catch (CommandException e) {
                                        e.printStackTrace();
                                    }
                                }

                                for (zoneIndex = 4; zoneIndex < 8; zoneIndex++) {
                                    if (((IndoorUnit) homeSecurityDataObjects.get(zoneIndex)).isOnline()) {
                                        activity.currentZone = zoneIndex;
                                        break;
                                    }
                                }
                                // Wrapping from index 3 picks the lowest online index below 3.
                                // attemptCount 3 leaves 5 ticks, 2.5 s.
                                if (zoneIndex == 8) {
                                    for (zoneIndex = 0; zoneIndex < 3; zoneIndex++) {
                                        if (((IndoorUnit) homeSecurityDataObjects.get(zoneIndex)).isOnline()) {
                                            activity.currentZone = zoneIndex;
                                            activity.attemptCount = 3;
                                            break;
                                        }
                                    }
                                }
                                break;
                            case 4:
                                if (((IndoorUnit) homeSecurityDataObjects.get(4)).isOnline()) {
                                    try {
                                        activity.app.sendCommand("{\"action\":\"mqttgetZoneStatus\",\"data\":{\"Command\":\"DestIP=" + (activity.currentZone + 1) + "\",");
                                    } catch (CommandException e) {
                                        e.printStackTrace();
                                    }
                                }

                                for (zoneIndex = 5; zoneIndex < 8; zoneIndex++) {
                                    if (((IndoorUnit) homeSecurityDataObjects.get(zoneIndex)).isOnline()) {
                                        activity.currentZone = zoneIndex;
                                        break;
                                    }
                                }
                                // Wrapping from index 4 picks the lowest online index below 4.
                                // attemptCount 4 leaves 4 ticks, 2 s.
                                if (zoneIndex == 8) {
                                    for (zoneIndex = 0; zoneIndex < 4; zoneIndex++) {
                                        if (((IndoorUnit) homeSecurityDataObjects.get(zoneIndex)).isOnline()) {
                                            activity.currentZone = zoneIndex;
                                            activity.attemptCount = 4;
                                            break;
                                        }
                                    }
                                }
                                break;
                            case 5:
                                if (((IndoorUnit) homeSecurityDataObjects.get(5)).isOnline()) {
                                    try {
                                        activity.app.sendCommand("{\"action\":\"mqttgetZoneStatus\",\"data\":{\"Command\":\"DestIP=" + (activity.currentZone + 1) + "\",");
                                    } catch (CommandException e) {
                                        e.printStackTrace();
                                    }
                                }

                                for (zoneIndex = 6; zoneIndex < 8; zoneIndex++) {
                                    if (((IndoorUnit) homeSecurityDataObjects.get(zoneIndex)).isOnline()) {
                                        activity.currentZone = zoneIndex;
                                        break;
                                    }
                                }
                                // Wrapping from index 5 sets attemptCount to 5, leaving 3 ticks,
                                // 1.5 s, before the next query. Example: after polling index 5
                                // with units 6 and 7 offline, units 0 and 1 offline and unit 2
                                // online, currentZone becomes 2 and DestIP=3 goes out 1.5 s later.
                                if (zoneIndex == 8) {
                                    for (zoneIndex = 0; zoneIndex < 5; zoneIndex++) {
                                        if (((IndoorUnit) homeSecurityDataObjects.get(zoneIndex)).isOnline()) {
                                            activity.currentZone = zoneIndex;
                                            activity.attemptCount = 5;
                                            break;
                                        }
                                    }
                                }
                                break;
                            case 6:
                                if (((IndoorUnit) homeSecurityDataObjects.get(6)).isOnline()) {
                                    try {
                                        activity.app.sendCommand("{\"action\":\"mqttgetZoneStatus\",\"data\":{\"Command\":\"DestIP=" + (activity.currentZone + 1) + "\",");
                                    } catch (CommandException e) {
                                        e.printStackTrace();
                                    }
                                }

                                for (zoneIndex = 7; zoneIndex < 8; zoneIndex++) {
                                    if (((IndoorUnit) homeSecurityDataObjects.get(zoneIndex)).isOnline()) {
                                        activity.currentZone = zoneIndex;
                                        break;
                                    }
                                }
                                // Wrapping from index 6 picks the lowest online index below 6.
                                // attemptCount 6 leaves 2 ticks, 1 s.
                                if (zoneIndex == 8) {
                                    for (zoneIndex = 0; zoneIndex < 6; zoneIndex++) {
                                        if (((IndoorUnit) homeSecurityDataObjects.get(zoneIndex)).isOnline()) {
                                            activity.currentZone = zoneIndex;
                                            activity.attemptCount = 6;
                                            break;
                                        }
                                    }
                                }
                                break;
                            case 7:
                                if (((IndoorUnit) homeSecurityDataObjects.get(7)).isOnline()) {
                                    try {
                                        activity.app.sendCommand("{\"action\":\"mqttgetZoneStatus\",\"data\":{\"Command\":\"DestIP=" + (activity.currentZone + 1) + "\",");
                                    } catch (CommandException e) {
                                        e.printStackTrace();
                                    }
                                }

                                // Index 7 is last, so the search starts straight from 0.
                                // attemptCount 7 leaves one tick, 500 ms. If no unit 0 to 6 is
                                // online, currentZone stays 7 and unit 7 is queried again on the
                                // next tick.
                                for (zoneIndex = 0; zoneIndex < 7; zoneIndex++) {
                                    if (((IndoorUnit) homeSecurityDataObjects.get(zoneIndex)).isOnline()) {
                                        activity.currentZone = zoneIndex;
                                        activity.attemptCount = 7;
                                        break;
                                    }
                                }
                                break;
                            // A currentZone outside 0 to 7 sends nothing, and the counter keeps
                            // growing.
                            default:
                                break;
                        }
                    }
                    // This is reposted on every run, so message 5 keeps going every 500 ms until
                    // loginState becomes 0 or 2 or the activity finishes.
                    activity.postDelayedMessage(5, 500L);
                    break;
                }
                // Message 6 only logs.
                case 6:
                    Logger.debug(TAG, "### MqttSecurityActivity_onTimer06Set ###");
                    return;
                // Message 7 is the login watchdog, counting one tick per 100 ms. Starting from 0,
                // ticks 1 to 70 repost and tick 71 gives up, about 7.1 s after the first tick.
                case 7: {
                    StringBuilder builder = new StringBuilder("###MqttSecurityActivity_onTimer07Set ### ");
                    LogBuilder.appendAndLog(activity.progressTicks, TAG, builder);
                    // 100 is the stop value set by message 0 on success. Break ends the watchdog
                    // without reposting.
                    if (activity.progressTicks == 100) {
                        break;
                    }
                    // Counting never reaches 100, because reposting stops after 70. The value 100
                    // only arrives when message 0 sets it on success.
                    activity.progressTicks++;
                    if (activity.progressTicks <= 70) {
                        activity.postDelayedMessage(7, 100L);
                        return;
                    } else {
                        // Failure path: at least one link is still down after 71 ticks.
                        if ((!activity.deviceConnected) || (!activity.deviceSecured)) {
                            //設備連接失敗
                            activity.app.disconnect();
                            try {
                                // This blocks the handler's thread for 300 ms after disconnect. No
                                // other message for this handler runs in that time.
                                Thread.sleep(300L);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            activity.hasCertificate = false;
                            activity.deviceConnected = false;

                            // StateManager state 2 marks this failure; the success path in message
                            // 0 sets 1.
                            StateManager.getInstance().setState(2);
                            // progressDialog must exist at this point. The text stays up for 2 s
                            // until message 3 closes the screen.
                            activity.progressDialog.setMessage(activity.getResources().getString(R.string.str_main_login_fail) + "  \n" +
                                    activity.getResources().getString(R.string.str_main_login_timeout) + "  \n" +
                                    activity.getResources().getString(R.string.str_main_login_later));
                            // Teardown is left to message 3, 2000 ms later, so the failure text
                            // can be read first.
                            activity.postDelayedMessage(3, 2000L);
                        } else {
                            if (activity.progressTicks <= 70) {
                                activity.postDelayedMessage(7, 100L);
                                return;
                            } else {
                                //設備連接失敗
                                activity.app.disconnect();
                                try {
                                    Thread.sleep(300L);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                activity.hasCertificate = false;
                                activity.deviceConnected = false;

                                // Unlike the branch above, the state set here is 1. Both links
                                // were up; only the counter was never set to 100 by message 0.
                                StateManager.getInstance().setState(1);
                                activity.progressDialog.setMessage(activity.getResources().getString(R.string.str_main_login_fail) + "  \n" +
                                        activity.getResources().getString(R.string.str_main_login_timeout) + "  \n" +
                                        activity.getResources().getString(R.string.str_main_login_later));
                                activity.postDelayedMessage(3, 2000L);
                            }
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }

}
