package tw.drasazo.reega;

import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.widget.Button;
import android.widget.TextView;
import androidx.lifecycle.n1_2;
import base.BaseActivity;
import logging.LogBuilder;
import mqtt.CommandException;
import util.AccountInfo;
import util.IndoorUnit;
import util.Logger;
import util.PendingMessage;
import util.StateManager;
import util.StringHelper;
import util.ToastHelper;
import util.UnitValueCalculator;

import java.util.ArrayList;
import java.util.List;

/**
 * This activity runs an MQTT security-module session entirely from the posted messages of
 * LoginTimerHandler. The static fields are shared by every instance and outlive any one of them.
 */
public class MqttSecurityModuleActivity extends BaseActivity {
    /**
     * Message 2 compares the requested value against this field. Its starting value equals none of
     * the requests from 0 to 3.
     */
    public static int securityMode = 99;
    public static String deviceName = "";
    /**
     * The default value is sent as PassWord= in every set-status command until something else
     * assigns this field.
     */
    public static String securityPassword = "0000";
    /**
     * Message 2 reads this as the requested mode. A value of 0 opens the password dialog, 1 to 3
     * choose which zone flags are checked and which Cmd= value is sent, and other values send
     * nothing.
     */
    public static int errorCode;
    /**
     * Message 2 reads indices 0 to 7 and casts each one to IndoorUnit, so the list must hold at
     * least eight IndoorUnit entries.
     */
    public static ArrayList deviceStates;

    public MqttSecurityModuleActivity activity;
    public Button btn_confirm;
    public TextView txt_status;
    public MyApplication app;
    public ProgressDialog progressDialog;
    /**
     * In the code shown, accountValid is only ever cleared, never set.
     */
    public boolean accountValid = false;
    /**
     * This holds the result of connectMqtt, so true means the MQTT link is up.
     */
    public boolean isPaused = false;
    /**
     * This holds the result of connectDevice and is cleared on every teardown and timeout.
     */
    public boolean connected = false;
    public String configText = "";
    /**
     * This is the int parsed from the account's MAC string and sent as DestIP in every command.
     */
    public int macAddress = 1;
    /**
     * A state of 0 or 2 makes the handler ignore every message. It is set to 2 on teardown.
     */
    public int state = 1;
    /**
     * This is the tick counter for message 7. A value of 100 marks a successful device connect and
     * stops the timeout.
     */
    public int requestPhase = 0;
    /**
     * While true, message 1 sends nothing. Message 4 clears it 2 seconds after a send.
     */
    public boolean flag = false;

    /**
     * This handler drives the whole screen. Each message number selects a step, and several steps
     * repost themselves to form the poll and timeout loops.
     */
    public static class LoginTimerHandler extends Handler {
        private static final String TAG = "tw.drasazo.reega.MqttSecurityModuleActivity";

        /**
         * The activity is reached only through a(), and its result is null-checked before use.
         */
        public final n1_2 activityRef;

        public LoginTimerHandler(n1_2 activityRef) {
            this.activityRef = activityRef;
        }

        /**
         * Each message is dropped if the activity is gone or finishing, or if state is 0 or 2.
         * Otherwise what.what selects the step.
         */
        @Override
        public final void handleMessage(Message message) {
            // Delayed messages can arrive after the activity has finished, so a missing or
            // finishing activity ends the message with no reschedule.
            MqttSecurityModuleActivity activity = (MqttSecurityModuleActivity) activityRef.a();
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            // A state of 0 or 2 makes every message a no-op, and nothing gets reposted. Setting
            // state to 2 is therefore what stops the self-rescheduling message 0 loop and silences
            // any delayed message already in the queue.
            if (activity.state == 0 || activity.state == 2) {
                StringBuilder builder = new StringBuilder("### MqttSecurityModuleActivity State Invalid ###: ");
                LogBuilder.appendIntAndLog(activity.state, TAG, builder);
                return;
            }
            switch (message.what) {
                // Message 0 is the 100 ms poll. It connects MQTT, then the device, handles at most
                // one queued message, checks for a notice or alert, and reposts itself.
                case 0:
                    LogBuilder.appendBooleanAndLog(TAG,
                            new StringBuilder("### MqttSecurityModuleActivity_onTimer00Set ### ")
                                    .append(activity.accountValid).append(" - ").append(activity.isPaused).append(" - "),
                            activity.connected);
                    if (activity.isPaused) {
                        // The assignment inside the condition stores connectDevice's result in
                        // connected. Because of the && short-circuit, the device connect is
                        // attempted only while not yet connected. Once it succeeds, this block
                        // runs exactly once, because connected then stays true.
                        if (!activity.connected && (activity.connected = activity.app.connectDevice())) {
                            Logger.debug("### MQTT ###", "##################");
                            Logger.debug("### MQTT ###", "##################");
                            Logger.debug("### MQTT ###", "connect Device OK");
                            Logger.debug("### MQTT ###", "##################");
                            Logger.debug("### MQTT ###", "##################");

                            // StateManager is set to 1 only after both links are up.
                            StateManager.getInstance().setState(1);

                            ToastHelper.show(activity.activity, activity.getResources().getString(R.string.str_main_please_wait));
                            // Setting requestPhase to 100 here is what tells message 7 to stop
                            // counting toward the login timeout. Without it, the timeout would
                            // still tear down a working session.
                            activity.requestPhase = 100;

                            // The progress dialog is dismissed only once the device link is up.
                            // Until then it stays visible.
                            activity.dismissProgressDialog();

                            // The DestIP number is the fourth "_"-separated piece of the selected
                            // account's MAC string, parsed as an int. For example, "aa_bb_cc_12"
                            // gives 12. The limit of 10 means at most ten pieces, so extra
                            // separators end up in the last piece. A string with fewer than four
                            // pieces throws ArrayIndexOutOfBoundsException, and a non-numeric
                            // fourth piece throws NumberFormatException. Neither is caught here,
                            // so either one aborts this tick and the poll loop is never
                            // rescheduled.
                            activity.macAddress = Integer.valueOf(((AccountInfo) SplashActivity.accountList.get(SplashActivity.selected))
                                    .getMacAddress().split("_", 10)[3]);

                            // Each request has its own try. A CommandException from the status
                            // request still lets the info request go out.
                            try {
                                activity.app.publish("{\"action\":\"mqttgetSecurityStatus\",\"data\":{\"Command\":\"DestIP=" + activity.macAddress + "\",");
                            } catch (CommandException e) {
                                e.printStackTrace();
                            }

                            try {
                                activity.app.publish("{\"action\":\"mqttgetSecurityInfo\",\"data\":{\"Command\":\"DestIP=" + activity.macAddress + "\",");
                            } catch (CommandException e) {
                                e.printStackTrace();
                            }
                        }
                    } else if (activity.isPaused = activity.app.connectMqtt()) {
                        // The device connect is tried in the same tick as a successful MQTT
                        // connect. If it fails, later ticks take the isPaused branch above and
                        // retry only the device connect.
                        activity.connected = activity.app.connectDevice();
                        Logger.debug("### MQTT ###", "##################");
                        Logger.debug("### MQTT ###", "##################");
                        Logger.debug("### MQTT ###", "connect MQTT OK");
                        Logger.debug("### MQTT ###", "##################");
                        Logger.debug("### MQTT ###", "##################");
                        if (activity.connected) {
                            Logger.debug("### MQTT ###", "##################");
                            Logger.debug("### MQTT ###", "##################");
                            Logger.debug("### MQTT ###", "connect Device OK");
                            Logger.debug("### MQTT ###", "##################");
                            Logger.debug("### MQTT ###", "##################");

                            // StateManager gets the same state, 1, as on the other connect path.
                            StateManager.getInstance().setState(1);

                            ToastHelper.show(activity.activity, activity.getResources().getString(R.string.str_main_please_wait));
                            // Setting requestPhase to 100 here stops the message 7 timeout, as in
                            // the other connect branch.
                            activity.requestPhase = 100;

                            // The dialog is dismissed only after the device link succeeds in this
                            // same tick.
                            activity.dismissProgressDialog();

                            // This parses the same fourth "_" piece as the other connect path and
                            // fails the same way on a short or non-numeric MAC string. Both paths
                            // must stay identical so the DestIP does not depend on which branch
                            // made the connection.
                            activity.macAddress = Integer.valueOf(((AccountInfo) SplashActivity.accountList.get(SplashActivity.selected))
                                    .getMacAddress().split("_", 10)[3]);

                            // There are separate try blocks so a failed status publish does not
                            // skip the info publish.
                            try {
                                activity.app.publish("{\"action\":\"mqttgetSecurityStatus\",\"data\":{\"Command\":\"DestIP=" + activity.macAddress + "\",");
                            } catch (CommandException e) {
                                e.printStackTrace();
                            }

                            try {
                                activity.app.publish("{\"action\":\"mqttgetSecurityInfo\",\"data\":{\"Command\":\"DestIP=" + activity.macAddress + "\",");
                            } catch (CommandException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // One queued message is handled per tick, and only while both links are up.
                    // With the 100 ms reschedule, that caps handling at about ten messages per
                    // second. A backlog of 50 messages takes roughly five seconds to drain.
                    if (activity.isPaused && activity.connected && activity.app.messageQueue.size() != 0) {
                        // The queue is read from index 0 and that entry is removed next, so
                        // messages are handled in arrival order. The payload is taken before
                        // removal, so the entry must not be removed first.
                        String m = ((PendingMessage) activity.app.messageQueue.get(0)).getPayload();
                        activity.app.messageQueue.remove(0);
                        Logger.info("### MQTT ###", "##################");
                        Logger.info("### MQTT ###", "##################");
                        Logger.info("### MQTT ###", StringHelper.concat("### MQTT ###", m, "### MQTT ###", "##################",
                                "################## ").append(MqttSecurityModuleActivity.securityMode).toString());

                        // The first contains() match wins and matches anywhere in the payload. A
                        // payload naming two of these actions is routed only to the earlier
                        // branch. A message that matches none is discarded, because it was already
                        // removed from the queue. The checks are case-sensitive, so
                        // "mqttsetSecurityStatus" does not match the "mqttSecurityStatus" test
                        // above it.
                        if (m.contains("mqttgetSecurityStatus") || m.contains("mqttSecurityStatus")) {
                            activity.handleHomeSecurityMode(m);
                        } else if (m.contains("mqttsetSecurityStatus")) {
                            activity.handleSecurityMode(m);
                        } else if (m.contains("mqttgetSecurityInfo")) {
                            activity.handleSecurityInfo(m);
                        } else if (m.contains("mqttgetZoneStatus")) {
                            activity.handleZoneStatus(m);
                        } else if (m.contains("mqttNoticeMessage")) {
                            activity.handleMessage2(m);
                        } else if (m.contains("mqttgetSystem")) {
                            activity.handleSystemInfo(m);
                        } else if (m.contains("mqttqueryMobileList")) {
                            activity.handleDeviceList(m);
                        } else if (m.contains("mqttgetDeviceList")) {
                            activity.handleDeviceListResponse(m);
                        }
                    }
                    // Any pending notice or alert text ends this screen. State goes to 2 first so
                    // that messages already posted are dropped once they arrive. Then both links
                    // are closed, the connection flags are cleared, and the task is brought
                    // forward before the activity finishes. The early return skips the reschedule
                    // at the end of message 0.
                    if (SplashActivity.pendingNotice.length() != 0 || SplashActivity.pendingAlert.length() != 0) {
                        activity.state = 2;
                        activity.app.disconnectDevice();
                        activity.app.disconnectMqtt();
                        activity.accountValid = false;
                        activity.isPaused = false;
                        activity.connected = false;
                        MqttSecurityModuleActivity.WakeScreenIfNeeded(activity);
                        // "activity" is the system-service name for ActivityManager.
                        ActivityManager systemService = (ActivityManager) activity.getSystemService("activity");
                        Logger.debug(TAG, "### MoveToFront(START)");
                        // moveToFront can throw, so the call is wrapped. A failure is only logged,
                        // and the activity still finishes below.
                        try {
                            List<ActivityManager.AppTask> appTasks = systemService.getAppTasks();
                            // An empty or null task list skips the move, and finishing still
                            // happens.
                            if (appTasks != null && !appTasks.isEmpty()) {
                                appTasks.get(0).moveToFront();
                                Logger.info(TAG, "### moveToFront done, check if App really foreground");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Logger.info(TAG, e.toString());
                        }
                        Logger.debug(TAG, "### MoveToFront(END)");
                        activity.finish();
                        return;
                    }
                    // This repost keeps the poll alive. Any return above it, or a state of 0 or 2
                    // on the next tick, ends the loop.
                    activity.postDelayedMessage(0, 100L);
                    break;

                // Message 1 sends Cmd=9 once. The flag then blocks any repeat until message 4
                // clears it 2000 ms later, so two taps within two seconds send a single command.
                case 1:
                    LogBuilder.appendBooleanAndLog(TAG,
                            new StringBuilder("### MqttSecurityModuleActivity_onTimer01Set ### "), activity.flag);
                    if (!activity.flag) {
                        ToastHelper.show(activity.activity, activity.getResources().getString(R.string.str_main_please_wait));
                        try {
                            // Cmd=9 carries no errorCode. The DestIP, Name and PassWord values are
                            // the current fields.
                            activity.app.publish("{\"action\":\"mqttsetSecurityStatus\",\"data\":{\"Command\":\"DestIP=" + activity.macAddress + "&Cmd=9&Name=" + deviceName + "&PassWord=" + securityPassword + "\",");
                        } catch (CommandException e) {
                            e.printStackTrace();
                        }
                        // The flag is set even when publish threw, so a failed send also blocks
                        // retries for the 2 seconds until message 4.
                        activity.flag = true;
                        // Message 4 reopens message 1 two seconds from now. Removing this post
                        // would leave message 1 blocked for good.
                        activity.postDelayedMessage(4, 2000L);
                    }
                    break;

                case 2:
                    Logger.debug(TAG, "### MqttSecurityModuleActivity_onTimer02Set ###");
                    // Nothing is sent when the requested value equals the current securityMode, or
                    // when 4 is requested while the mode is 0. With the initial securityMode of
                    // 99, no request from 0 to 3 matches, so the first request always goes through
                    // the switch.
                    if (errorCode == securityMode || errorCode == 4 && securityMode == 0) {
                        break;
                    }
                    // Every zone taking part in the requested mode is checked before the mode is sent
                    switch (errorCode) {
                        // A request of 0 sends nothing from here. It only opens the password
                        // dialog and returns.
                        case 0:
                            MqttSecurityModuleActivity.showPasswordDialog(activity);
                            return;

                        // Mode 1 is checked against all eight units in deviceStates, nine channels
                        // each, using the getMode1ChannelN flags. deviceStates must hold at least
                        // eight IndoorUnit entries, or get() and the casts throw before anything
                        // is sent. Once zoneFault is true, every later block fails its first test,
                        // so no further getters run.
                        case 1: {
                            // A fault on channels 1 to 8 needs all five conditions at once. The
                            // unit is enabled, its channel value is neither 0 nor 6, the third
                            // status character is not '2', the mode flag is 1, and the channel
                            // setting is 1. A failure in any one of them leaves the zone clear.
                            boolean zoneFault = false;
                            if (!zoneFault && ((IndoorUnit) deviceStates.get(0)).isEnabled()) {
                                // The channel value comes from UnitValueCalculator with the
                                // arguments 0 and 1 as passed. Only the results 0 and 6 keep the
                                // zone clear.
                                int value = UnitValueCalculator.channel1Value((IndoorUnit) deviceStates.get(0), 0, 1);
                                ((IndoorUnit) deviceStates.get(0)).getChannel1Status().charAt(1);
                                // The status string must have at least three characters. charAt(2)
                                // and the charAt(1) just above throw
                                // StringIndexOutOfBoundsException on a shorter string, and that
                                // exception is not caught anywhere in this handler.
                                boolean notTriggered = ((IndoorUnit) deviceStates.get(0)).getChannel1Status().charAt(2) != '2';
                                // A status whose third character is '2' never counts as a fault,
                                // whatever the value and flags say.
                                if (value != 0 && value != 6 && notTriggered
                                        && ((IndoorUnit) deviceStates.get(0)).getMode1Channel1() == 1
                                        && ((IndoorUnit) deviceStates.get(0)).getChannel1Setting() == 1) {
                                    zoneFault = true;
                                }
                            }
                            // Channel 2 reads channel2Value, the channel 2 status, the mode-1 flag
                            // and the setting. The number in every getter of one block must match.
                            if (!zoneFault && ((IndoorUnit) deviceStates.get(0)).isEnabled()) {
                                int value = UnitValueCalculator.channel2Value((IndoorUnit) deviceStates.get(0), 0, 1);
                                ((IndoorUnit) deviceStates.get(0)).getChannel2Status().charAt(1);
                                boolean notTriggered = ((IndoorUnit) deviceStates.get(0)).getChannel2Status().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && ((IndoorUnit) deviceStates.get(0)).getMode1Channel2() == 1
                                        && ((IndoorUnit) deviceStates.get(0)).getChannel2Setting() == 1) {
                                    zoneFault = true;
                                }
                            }
                            // Channel 3 of unit 0 under mode 1 is checked, and it is reached only
                            // if channels 1 and 2 stayed clear.
                            if (!zoneFault && ((IndoorUnit) deviceStates.get(0)).isEnabled()) {
                                int value = UnitValueCalculator.channel3Value((IndoorUnit) deviceStates.get(0), 0, 1);
                                ((IndoorUnit) deviceStates.get(0)).getChannel3Status().charAt(1);
                                boolean notTriggered = ((IndoorUnit) deviceStates.get(0)).getChannel3Status().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && ((IndoorUnit) deviceStates.get(0)).getMode1Channel3() == 1
                                        && ((IndoorUnit) deviceStates.get(0)).getChannel3Setting() == 1) {
                                    zoneFault = true;
                                }
                            }
                            // Channel 4 of unit 0 follows the same five-part rule as channels 1 to
                            // 3.
                            if (!zoneFault && ((IndoorUnit) deviceStates.get(0)).isEnabled()) {
                                int value = UnitValueCalculator.channel4Value((IndoorUnit) deviceStates.get(0), 0, 1);
                                ((IndoorUnit) deviceStates.get(0)).getChannel4Status().charAt(1);
                                boolean notTriggered = ((IndoorUnit) deviceStates.get(0)).getChannel4Status().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && ((IndoorUnit) deviceStates.get(0)).getMode1Channel4() == 1
                                        && ((IndoorUnit) deviceStates.get(0)).getChannel4Setting() == 1) {
                                    zoneFault = true;
                                }
                            }
                            // Channel 5 of unit 0 is checked with the channel 5 getters only.
                            if (!zoneFault && ((IndoorUnit) deviceStates.get(0)).isEnabled()) {
                                int value = UnitValueCalculator.channel5Value((IndoorUnit) deviceStates.get(0), 0, 1);
                                ((IndoorUnit) deviceStates.get(0)).getChannel5Status().charAt(1);
                                boolean notTriggered = ((IndoorUnit) deviceStates.get(0)).getChannel5Status().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && ((IndoorUnit) deviceStates.get(0)).getMode1Channel5() == 1
                                        && ((IndoorUnit) deviceStates.get(0)).getChannel5Setting() == 1) {
                                    zoneFault = true;
                                }
                            }
                            // Channel 6 of unit 0 follows the same rule. A value of 6 here means
                            // the computed value, not the channel number.
                            if (!zoneFault && ((IndoorUnit) deviceStates.get(0)).isEnabled()) {
                                int value = UnitValueCalculator.channel6Value((IndoorUnit) deviceStates.get(0), 0, 1);
                                ((IndoorUnit) deviceStates.get(0)).getChannel6Status().charAt(1);
                                boolean notTriggered = ((IndoorUnit) deviceStates.get(0)).getChannel6Status().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && ((IndoorUnit) deviceStates.get(0)).getMode1Channel6() == 1
                                        && ((IndoorUnit) deviceStates.get(0)).getChannel6Setting() == 1) {
                                    zoneFault = true;
                                }
                            }
                            // Channel 7 of unit 0 is checked only while no fault has been found.
                            if (!zoneFault && ((IndoorUnit) deviceStates.get(0)).isEnabled()) {
                                int value = UnitValueCalculator.channel7Value((IndoorUnit) deviceStates.get(0), 0, 1);
                                ((IndoorUnit) deviceStates.get(0)).getChannel7Status().charAt(1);
                                boolean notTriggered = ((IndoorUnit) deviceStates.get(0)).getChannel7Status().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && ((IndoorUnit) deviceStates.get(0)).getMode1Channel7() == 1
                                        && ((IndoorUnit) deviceStates.get(0)).getChannel7Setting() == 1) {
                                    zoneFault = true;
                                }
                            }
                            // Channel 8 of unit 0 is the last channel that uses a value and a
                            // status character.
                            if (!zoneFault && ((IndoorUnit) deviceStates.get(0)).isEnabled()) {
                                int value = UnitValueCalculator.channel8Value((IndoorUnit) deviceStates.get(0), 0, 1);
                                ((IndoorUnit) deviceStates.get(0)).getChannel8Status().charAt(1);
                                boolean notTriggered = ((IndoorUnit) deviceStates.get(0)).getChannel8Status().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && ((IndoorUnit) deviceStates.get(0)).getMode1Channel8() == 1
                                        && ((IndoorUnit) deviceStates.get(0)).getChannel8Setting() == 1) {
                                    zoneFault = true;
                                }
                            }
                            // Channel 9 uses a different rule. It has no computed value and no
                            // status character. It counts as a fault when its type is 1, the unit
                            // is enabled, and both the mode-1 flag and the setting are 1.
                            if (!zoneFault && ((IndoorUnit) deviceStates.get(0)).getChannel9Type() == 1
                                    && ((IndoorUnit) deviceStates.get(0)).isEnabled()
                                    && ((IndoorUnit) deviceStates.get(0)).getMode1Channel9() == 1
                                    && ((IndoorUnit) deviceStates.get(0)).getChannel9Setting() == 1) {
                                zoneFault = true;
                            }

                            // Unit 1 is checked only when every channel of unit 0 was clear under
                            // mode 1.
                            if (!zoneFault && ((IndoorUnit) deviceStates.get(1)).isEnabled()) {
                                int value = UnitValueCalculator.channel1Value((IndoorUnit) deviceStates.get(1), 0, 1);
                                ((IndoorUnit) deviceStates.get(1)).getChannel1Status().charAt(1);
                                boolean notTriggered = ((IndoorUnit) deviceStates.get(1)).getChannel1Status().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && ((IndoorUnit) deviceStates.get(1)).getMode1Channel1() == 1
                                        && ((IndoorUnit) deviceStates.get(1)).getChannel1Setting() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && ((IndoorUnit) deviceStates.get(1)).isEnabled()) {
                                int value = UnitValueCalculator.channel2Value((IndoorUnit) deviceStates.get(1), 0, 1);
                                ((IndoorUnit) deviceStates.get(1)).getChannel2Status().charAt(1);
                                boolean notTriggered = ((IndoorUnit) deviceStates.get(1)).getChannel2Status().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && ((IndoorUnit) deviceStates.get(1)).getMode1Channel2() == 1
                                        && ((IndoorUnit) deviceStates.get(1)).getChannel2Setting() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && ((IndoorUnit) deviceStates.get(1)).isEnabled()) {
                                int value = UnitValueCalculator.channel3Value((IndoorUnit) deviceStates.get(1), 0, 1);
                                ((IndoorUnit) deviceStates.get(1)).getChannel3Status().charAt(1);
                                boolean notTriggered = ((IndoorUnit) deviceStates.get(1)).getChannel3Status().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && ((IndoorUnit) deviceStates.get(1)).getMode1Channel3() == 1
                                        && ((IndoorUnit) deviceStates.get(1)).getChannel3Setting() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && ((IndoorUnit) deviceStates.get(1)).isEnabled()) {
                                int value = UnitValueCalculator.channel4Value((IndoorUnit) deviceStates.get(1), 0, 1);
                                ((IndoorUnit) deviceStates.get(1)).getChannel4Status().charAt(1);
                                boolean notTriggered = ((IndoorUnit) deviceStates.get(1)).getChannel4Status().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && ((IndoorUnit) deviceStates.get(1)).getMode1Channel4() == 1
                                        && ((IndoorUnit) deviceStates.get(1)).getChannel4Setting() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && ((IndoorUnit) deviceStates.get(1)).isEnabled()) {
                                int value = UnitValueCalculator.channel5Value((IndoorUnit) deviceStates.get(1), 0, 1);
                                ((IndoorUnit) deviceStates.get(1)).getChannel5Status().charAt(1);
                                boolean notTriggered = ((IndoorUnit) deviceStates.get(1)).getChannel5Status().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && ((IndoorUnit) deviceStates.get(1)).getMode1Channel5() == 1
                                        && ((IndoorUnit) deviceStates.get(1)).getChannel5Setting() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && ((IndoorUnit) deviceStates.get(1)).isEnabled()) {
                                int value = UnitValueCalculator.channel6Value((IndoorUnit) deviceStates.get(1), 0, 1);
                                ((IndoorUnit) deviceStates.get(1)).getChannel6Status().charAt(1);
                                boolean notTriggered = ((IndoorUnit) deviceStates.get(1)).getChannel6Status().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && ((IndoorUnit) deviceStates.get(1)).getMode1Channel6() == 1
                                        && ((IndoorUnit) deviceStates.get(1)).getChannel6Setting() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && ((IndoorUnit) deviceStates.get(1)).isEnabled()) {
                                int value = UnitValueCalculator.channel7Value((IndoorUnit) deviceStates.get(1), 0, 1);
                                ((IndoorUnit) deviceStates.get(1)).getChannel7Status().charAt(1);
                                boolean notTriggered = ((IndoorUnit) deviceStates.get(1)).getChannel7Status().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && ((IndoorUnit) deviceStates.get(1)).getMode1Channel7() == 1
                                        && ((IndoorUnit) deviceStates.get(1)).getChannel7Setting() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && ((IndoorUnit) deviceStates.get(1)).isEnabled()) {
                                int value = UnitValueCalculator.channel8Value((IndoorUnit) deviceStates.get(1), 0, 1);
                                ((IndoorUnit) deviceStates.get(1)).getChannel8Status().charAt(1);
                                boolean notTriggered = ((IndoorUnit) deviceStates.get(1)).getChannel8Status().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && ((IndoorUnit) deviceStates.get(1)).getMode1Channel8() == 1
                                        && ((IndoorUnit) deviceStates.get(1)).getChannel8Setting() == 1) {
                                    zoneFault = true;
                                }
                            }
                            // Channel 9 of unit 1 checks only type, enabled, the mode-1 flag and
                            // the setting.
                            if (!zoneFault && ((IndoorUnit) deviceStates.get(1)).getChannel9Type() == 1
                                    && ((IndoorUnit) deviceStates.get(1)).isEnabled()
                                    && ((IndoorUnit) deviceStates.get(1)).getMode1Channel9() == 1
                                    && ((IndoorUnit) deviceStates.get(1)).getChannel9Setting() == 1) {
                                zoneFault = true;
                            }

                            // Unit 2 is checked under mode 1 with the same nine checks, in channel
                            // order.
                            if (!zoneFault && ((IndoorUnit) deviceStates.get(2)).isEnabled()) {
                                int value = UnitValueCalculator.channel1Value((IndoorUnit) deviceStates.get(2), 0, 1);
                                ((IndoorUnit) deviceStates.get(2)).getChannel1Status().charAt(1);
                                boolean notTriggered = ((IndoorUnit) deviceStates.get(2)).getChannel1Status().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && ((IndoorUnit) deviceStates.get(2)).getMode1Channel1() == 1
                                        && ((IndoorUnit) deviceStates.get(2)).getChannel1Setting() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && ((IndoorUnit) deviceStates.get(2)).isEnabled()) {
                                int value = UnitValueCalculator.channel2Value((IndoorUnit) deviceStates.get(2), 0, 1);
                                ((IndoorUnit) deviceStates.get(2)).getChannel2Status().charAt(1);
                                boolean notTriggered = ((IndoorUnit) deviceStates.get(2)).getChannel2Status().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && ((IndoorUnit) deviceStates.get(2)).getMode1Channel2() == 1
                                        && ((IndoorUnit) deviceStates.get(2)).getChannel2Setting() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && ((IndoorUnit) deviceStates.get(2)).isEnabled()) {
                                int value = UnitValueCalculator.channel3Value((IndoorUnit) deviceStates.get(2), 0, 1);
                                ((IndoorUnit) deviceStates.get(2)).getChannel3Status().charAt(1);
                                boolean notTriggered = ((IndoorUnit) deviceStates.get(2)).getChannel3Status().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && ((IndoorUnit) deviceStates.get(2)).getMode1Channel3() == 1
                                        && ((IndoorUnit) deviceStates.get(2)).getChannel3Setting() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && ((IndoorUnit) deviceStates.get(2)).isEnabled()) {
                                int value = UnitValueCalculator.channel4Value((IndoorUnit) deviceStates.get(2), 0, 1);
                                ((IndoorUnit) deviceStates.get(2)).getChannel4Status().charAt(1);
                                boolean notTriggered = ((IndoorUnit) deviceStates.get(2)).getChannel4Status().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && ((IndoorUnit) deviceStates.get(2)).getMode1Channel4() == 1
                                        && ((IndoorUnit) deviceStates.get(2)).getChannel4Setting() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && ((IndoorUnit) deviceStates.get(2)).isEnabled()) {
                                int value = UnitValueCalculator.channel5Value((IndoorUnit) deviceStates.get(2), 0, 1);
                                ((IndoorUnit) deviceStates.get(2)).getChannel5Status().charAt(1);
                                boolean notTriggered = ((IndoorUnit) deviceStates.get(2)).getChannel5Status().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && ((IndoorUnit) deviceStates.get(2)).getMode1Channel5() == 1
                                        && ((IndoorUnit) deviceStates.get(2)).getChannel5Setting() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && ((IndoorUnit) deviceStates.get(2)).isEnabled()) {
                                int value = UnitValueCalculator.channel6Value((IndoorUnit) deviceStates.get(2), 0, 1);
                                ((IndoorUnit) deviceStates.get(2)).getChannel6Status().charAt(1);
                                boolean notTriggered = ((IndoorUnit) deviceStates.get(2)).getChannel6Status().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && ((IndoorUnit) deviceStates.get(2)).getMode1Channel6() == 1
                                        && ((IndoorUnit) deviceStates.get(2)).getChannel6Setting() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && ((IndoorUnit) deviceStates.get(2)).isEnabled()) {
                                int value = UnitValueCalculator.channel7Value((IndoorUnit) deviceStates.get(2), 0, 1);
                                ((IndoorUnit) deviceStates.get(2)).getChannel7Status().charAt(1);
                                boolean notTriggered = ((IndoorUnit) deviceStates.get(2)).getChannel7Status().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && ((IndoorUnit) deviceStates.get(2)).getMode1Channel7() == 1
                                        && ((IndoorUnit) deviceStates.get(2)).getChannel7Setting() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && ((IndoorUnit) deviceStates.get(2)).isEnabled()) {
                                int value = UnitValueCalculator.channel8Value((IndoorUnit) deviceStates.get(2), 0, 1);
                                ((IndoorUnit) deviceStates.get(2)).getChannel8Status().charAt(1);
                                boolean notTriggered = ((IndoorUnit) deviceStates.get(2)).getChannel8Status().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && ((IndoorUnit) deviceStates.get(2)).getMode1Channel8() == 1
                                        && ((IndoorUnit) deviceStates.get(2)).getChannel8Setting() == 1) {
                                    zoneFault = true;
                                }
                            }
                            // Channel 9 of unit 2 uses the type rule, with no status string
                            // involved.
                            if (!zoneFault && ((IndoorUnit) deviceStates.get(2)).getChannel9Type() == 1
                                    && ((IndoorUnit) deviceStates.get(2)).isEnabled()
                                    && ((IndoorUnit) deviceStates.get(2)).getMode1Channel9() == 1
                                    && ((IndoorUnit) deviceStates.get(2)).getChannel9Setting() == 1) {
                                zoneFault = true;
                            }

                            // Unit 3 is checked under mode 1 only while every earlier unit was
                            // clear.
                            if (!zoneFault && ((IndoorUnit) deviceStates.get(3)).isEnabled()) {
                                int value = UnitValueCalculator.channel1Value((IndoorUnit) deviceStates.get(3), 0, 1);
                                ((IndoorUnit) deviceStates.get(3)).getChannel1Status().charAt(1);
                                boolean notTriggered = ((IndoorUnit) deviceStates.get(3)).getChannel1Status().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && ((IndoorUnit) deviceStates.get(3)).getMode1Channel1() == 1
                                        && ((IndoorUnit) deviceStates.get(3)).getChannel1Setting() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && ((IndoorUnit) deviceStates.get(3)).isEnabled()) {
                                int value = UnitValueCalculator.channel2Value((IndoorUnit) deviceStates.get(3), 0, 1);
                                ((IndoorUnit) deviceStates.get(3)).getChannel2Status().charAt(1);
                                boolean notTriggered = ((IndoorUnit) deviceStates.get(3)).getChannel2Status().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && ((IndoorUnit) deviceStates.get(3)).getMode1Channel2() == 1
                                        && ((IndoorUnit) deviceStates.get(3)).getChannel2Setting() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && ((IndoorUnit) deviceStates.get(3)).isEnabled()) {
                                int value = UnitValueCalculator.channel3Value((IndoorUnit) deviceStates.get(3), 0, 1);
                                ((IndoorUnit) deviceStates.get(3)).getChannel3Status().charAt(1);
                                boolean notTriggered = ((IndoorUnit) deviceStates.get(3)).getChannel3Status().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && ((IndoorUnit) deviceStates.get(3)).getMode1Channel3() == 1
                                        && ((IndoorUnit) deviceStates.get(3)).getChannel3Setting() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && ((IndoorUnit) deviceStates.get(3)).isEnabled()) {
                                int value = UnitValueCalculator.channel4Value((IndoorUnit) deviceStates.get(3), 0, 1);
                                ((IndoorUnit) deviceStates.get(3)).getChannel4Status().charAt(1);
                                boolean notTriggered = ((IndoorUnit) deviceStates.get(3)).getChannel4Status().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && ((IndoorUnit) deviceStates.get(3)).getMode1Channel4() == 1
                                        && ((IndoorUnit) deviceStates.get(3)).getChannel4Setting() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && ((IndoorUnit) deviceStates.get(3)).isEnabled()) {
                                int value = UnitValueCalculator.channel5Value((IndoorUnit) deviceStates.get(3), 0, 1);
                                ((IndoorUnit) deviceStates.get(3)).getChannel5Status().charAt(1);
                                boolean notTriggered = ((IndoorUnit) deviceStates.get(3)).getChannel5Status().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && ((IndoorUnit) deviceStates.get(3)).getMode1Channel5() == 1
                                        && ((IndoorUnit) deviceStates.get(3)).getChannel5Setting() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && ((IndoorUnit) deviceStates.get(3)).isEnabled()) {
                                int value = UnitValueCalculator.channel6Value((IndoorUnit) deviceStates.get(3), 0, 1);
                                ((IndoorUnit) deviceStates.get(3)).getChannel6Status().charAt(1);
                                boolean notTriggered = ((IndoorUnit) deviceStates.get(3)).getChannel6Status().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && ((IndoorUnit) deviceStates.get(3)).getMode1Channel6() == 1
                                        && ((IndoorUnit) deviceStates.get(3)).getChannel6Setting() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && ((IndoorUnit) deviceStates.get(3)).isEnabled()) {
                                int value = UnitValueCalculator.channel7Value((IndoorUnit) deviceStates.get(3), 0, 1);
                                ((IndoorUnit) deviceStates.get(3)).getChannel7Status().charAt(1);
                                boolean notTriggered = ((IndoorUnit) deviceStates.get(3)).getChannel7Status().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && ((IndoorUnit) deviceStates.get(3)).getMode1Channel7() == 1
                                        && ((IndoorUnit) deviceStates.get(3)).getChannel7Setting() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && ((IndoorUnit) deviceStates.get(3)).isEnabled()) {
                                int value = UnitValueCalculator.channel8Value((IndoorUnit) deviceStates.get(3), 0, 1);
                                ((IndoorUnit) deviceStates.get(3)).getChannel8Status().charAt(1);
                                boolean notTriggered = ((IndoorUnit) deviceStates.get(3)).getChannel8Status().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && ((IndoorUnit) deviceStates.get(3)).getMode1Channel8() == 1
                                        && ((IndoorUnit) deviceStates.get(3)).getChannel8Setting() == 1) {
                                    zoneFault = true;
                                }
                            }
                            // Channel 9 of unit 3 needs a type of 1 as well as both flags set to
                            // 1.
                            if (!zoneFault && ((IndoorUnit) deviceStates.get(3)).getChannel9Type() == 1
                                    && ((IndoorUnit) deviceStates.get(3)).isEnabled()
                                    && ((IndoorUnit) deviceStates.get(3)).getMode1Channel9() == 1
                                    && ((IndoorUnit) deviceStates.get(3)).getChannel9Setting() == 1) {
                                zoneFault = true;
                            }

                            // Unit 4 is checked under mode 1. Its status strings for channels 1 to
                            // 8 also need three characters.
                            if (!zoneFault && ((IndoorUnit) deviceStates.get(4)).isEnabled()) {
                                int value = UnitValueCalculator.channel1Value((IndoorUnit) deviceStates.get(4), 0, 1);
                                ((IndoorUnit) deviceStates.get(4)).getChannel1Status().charAt(1);
                                boolean notTriggered = ((IndoorUnit) deviceStates.get(4)).getChannel1Status().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && ((IndoorUnit) deviceStates.get(4)).getMode1Channel1() == 1
                                        && ((IndoorUnit) deviceStates.get(4)).getChannel1Setting() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && ((IndoorUnit) deviceStates.get(4)).isEnabled()) {
                                int value = UnitValueCalculator.channel2Value((IndoorUnit) deviceStates.get(4), 0, 1);
                                ((IndoorUnit) deviceStates.get(4)).getChannel2Status().charAt(1);
                                boolean notTriggered = ((IndoorUnit) deviceStates.get(4)).getChannel2Status().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && ((IndoorUnit) deviceStates.get(4)).getMode1Channel2() == 1
                                        && ((IndoorUnit) deviceStates.get(4)).getChannel2Setting() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && ((IndoorUnit) deviceStates.get(4)).isEnabled()) {
                                int value = UnitValueCalculator.channel3Value((IndoorUnit) deviceStates.get(4), 0, 1);
                                ((IndoorUnit) deviceStates.get(4)).getChannel3Status().charAt(1);
                                boolean notTriggered = ((IndoorUnit) deviceStates.get(4)).getChannel3Status().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && ((IndoorUnit) deviceStates.get(4)).getMode1Channel3() == 1
                                        && ((IndoorUnit) deviceStates.get(4)).getChannel3Setting() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && ((IndoorUnit) deviceStates.get(4)).isEnabled()) {
                                int value = UnitValueCalculator.channel4Value((IndoorUnit) deviceStates.get(4), 0, 1);
                                ((IndoorUnit) deviceStates.get(4)).getChannel4Status().charAt(1);
                                boolean notTriggered = ((IndoorUnit) deviceStates.get(4)).getChannel4Status().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && ((IndoorUnit) deviceStates.get(4)).getMode1Channel4() == 1
                                        && ((IndoorUnit) deviceStates.get(4)).getChannel4Setting() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && ((IndoorUnit) deviceStates.get(4)).isEnabled()) {
                                int value = UnitValueCalculator.channel5Value((IndoorUnit) deviceStates.get(4), 0, 1);
                                ((IndoorUnit) deviceStates.get(4)).getChannel5Status().charAt(1);
                                boolean notTriggered = ((IndoorUnit) deviceStates.get(4)).getChannel5Status().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && ((IndoorUnit) deviceStates.get(4)).getMode1Channel5() == 1
                                        && ((IndoorUnit) deviceStates.get(4)).getChannel5Setting() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && ((IndoorUnit) deviceStates.get(4)).isEnabled()) {
                                int value = UnitValueCalculator.channel6Value((IndoorUnit) deviceStates.get(4), 0, 1);
                                ((IndoorUnit) deviceStates.get(4)).getChannel6Status().charAt(1);
                                boolean notTriggered = ((IndoorUnit) deviceStates.get(4)).getChannel6Status().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && ((IndoorUnit) deviceStates.get(4)).getMode1Channel6() == 1
                                        && ((IndoorUnit) deviceStates.get(4)).getChannel6Setting() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && ((IndoorUnit) deviceStates.get(4)).isEnabled()) {
                                int value = UnitValueCalculator.channel7Value((IndoorUnit) deviceStates.get(4), 0, 1);
                                ((IndoorUnit) deviceStates.get(4)).getChannel7Status().charAt(1);
                                boolean notTriggered = ((IndoorUnit) deviceStates.get(4)).getChannel7Status().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && ((IndoorUnit) deviceStates.get(4)).getMode1Channel7() == 1
                                        && ((IndoorUnit) deviceStates.get(4)).getChannel7Setting() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && ((IndoorUnit) deviceStates.get(4)).isEnabled()) {
                                int value = UnitValueCalculator.channel8Value((IndoorUnit) deviceStates.get(4), 0, 1);
                                ((IndoorUnit) deviceStates.get(4)).getChannel8Status().charAt(1);
                                boolean notTriggered = ((IndoorUnit) deviceStates.get(4)).getChannel8Status().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && ((IndoorUnit) deviceStates.get(4)).getMode1Channel8() == 1
                                        && ((IndoorUnit) deviceStates.get(4)).getChannel8Setting() == 1) {
                                    zoneFault = true;
                                }
                            }
                            // Channel 9 of unit 4 uses the type rule.
                            if (!zoneFault && ((IndoorUnit) deviceStates.get(4)).getChannel9Type() == 1
                                    && ((IndoorUnit) deviceStates.get(4)).isEnabled()
                                    && ((IndoorUnit) deviceStates.get(4)).getMode1Channel9() == 1
                                    && ((IndoorUnit) deviceStates.get(4)).getChannel9Setting() == 1) {
                                zoneFault = true;
                            }

                            // Unit 5 is checked under mode 1 with the same rule set.
                            if (!zoneFault && ((IndoorUnit) deviceStates.get(5)).isEnabled()) {
                                int value = UnitValueCalculator.channel1Value((IndoorUnit) deviceStates.get(5), 0, 1);
                                ((IndoorUnit) deviceStates.get(5)).getChannel1Status().charAt(1);
                                boolean notTriggered = ((IndoorUnit) deviceStates.get(5)).getChannel1Status().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && ((IndoorUnit) deviceStates.get(5)).getMode1Channel1() == 1
                                        && ((IndoorUnit) deviceStates.get(5)).getChannel1Setting() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && ((IndoorUnit) deviceStates.get(5)).isEnabled()) {
                                int value = UnitValueCalculator.channel2Value((IndoorUnit) deviceStates.get(5), 0, 1);
                                ((IndoorUnit) deviceStates.get(5)).getChannel2Status().charAt(1);
                                boolean notTriggered = ((IndoorUnit) deviceStates.get(5)).getChannel2Status().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && ((IndoorUnit) deviceStates.get(5)).getMode1Channel2() == 1
                                        && ((IndoorUnit) deviceStates.get(5)).getChannel2Setting() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && ((IndoorUnit) deviceStates.get(5)).isEnabled()) {
                                int value = UnitValueCalculator.channel3Value((IndoorUnit) deviceStates.get(5), 0, 1);
                                ((IndoorUnit) deviceStates.get(5)).getChannel3Status().charAt(1);
                                boolean notTriggered = ((IndoorUnit) deviceStates.get(5)).getChannel3Status().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && ((IndoorUnit) deviceStates.get(5)).getMode1Channel3() == 1
                                        && ((IndoorUnit) deviceStates.get(5)).getChannel3Setting() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && ((IndoorUnit) deviceStates.get(5)).isEnabled()) {
                                int value = UnitValueCalculator.channel4Value((IndoorUnit) deviceStates.get(5), 0, 1);
                                ((IndoorUnit) deviceStates.get(5)).getChannel4Status().charAt(1);
                                boolean notTriggered = ((IndoorUnit) deviceStates.get(5)).getChannel4Status().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && ((IndoorUnit) deviceStates.get(5)).getMode1Channel4() == 1
                                        && ((IndoorUnit) deviceStates.get(5)).getChannel4Setting() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && ((IndoorUnit) deviceStates.get(5)).isEnabled()) {
                                int value = UnitValueCalculator.channel5Value((IndoorUnit) deviceStates.get(5), 0, 1);
                                ((IndoorUnit) deviceStates.get(5)).getChannel5Status().charAt(1);
                                boolean notTriggered = ((IndoorUnit) deviceStates.get(5)).getChannel5Status().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && ((IndoorUnit) deviceStates.get(5)).getMode1Channel5() == 1
                                        && ((IndoorUnit) deviceStates.get(5)).getChannel5Setting() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && ((IndoorUnit) deviceStates.get(5)).isEnabled()) {
                                int value = UnitValueCalculator.channel6Value((IndoorUnit) deviceStates.get(5), 0, 1);
                                ((IndoorUnit) deviceStates.get(5)).getChannel6Status().charAt(1);
                                boolean notTriggered = ((IndoorUnit) deviceStates.get(5)).getChannel6Status().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && ((IndoorUnit) deviceStates.get(5)).getMode1Channel6() == 1
                                        && ((IndoorUnit) deviceStates.get(5)).getChannel6Setting() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && ((IndoorUnit) deviceStates.get(5)).isEnabled()) {
                                int value = UnitValueCalculator.channel7Value((IndoorUnit) deviceStates.get(5), 0, 1);
                                ((IndoorUnit) deviceStates.get(5)).getChannel7Status().charAt(1);
                                boolean notTriggered = ((IndoorUnit) deviceStates.get(5)).getChannel7Status().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && ((IndoorUnit) deviceStates.get(5)).getMode1Channel7() == 1
                                        && ((IndoorUnit) deviceStates.get(5)).getChannel7Setting() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && ((IndoorUnit) deviceStates.get(5)).isEnabled()) {
                                int value = UnitValueCalculator.channel8Value((IndoorUnit) deviceStates.get(5), 0, 1);
                                ((IndoorUnit) deviceStates.get(5)).getChannel8Status().charAt(1);
                                boolean notTriggered = ((IndoorUnit) deviceStates.get(5)).getChannel8Status().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && ((IndoorUnit) deviceStates.get(5)).getMode1Channel8() == 1
                                        && ((IndoorUnit) deviceStates.get(5)).getChannel8Setting() == 1) {
                                    zoneFault = true;
                                }
                            }
                            // Channel 9 of unit 5 uses the type rule.
                            if (!zoneFault && ((IndoorUnit) deviceStates.get(5)).getChannel9Type() == 1
                                    && ((IndoorUnit) deviceStates.get(5)).isEnabled()
                                    && ((IndoorUnit) deviceStates.get(5)).getMode1Channel9() == 1
                                    && ((IndoorUnit) deviceStates.get(5)).getChannel9Setting() == 1) {
                                zoneFault = true;
                            }

                            // Unit 6 is checked under mode 1. deviceStates must reach index 6
                            // here.
                            if (!zoneFault && ((IndoorUnit) deviceStates.get(6)).isEnabled()) {
                                int value = UnitValueCalculator.channel1Value((IndoorUnit) deviceStates.get(6), 0, 1);
                                ((IndoorUnit) deviceStates.get(6)).getChannel1Status().charAt(1);
                                boolean notTriggered = ((IndoorUnit) deviceStates.get(6)).getChannel1Status().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && ((IndoorUnit) deviceStates.get(6)).getMode1Channel1() == 1
                                        && ((IndoorUnit) deviceStates.get(6)).getChannel1Setting() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && ((IndoorUnit) deviceStates.get(6)).isEnabled()) {
                                int value = UnitValueCalculator.channel2Value((IndoorUnit) deviceStates.get(6), 0, 1);
                                ((IndoorUnit) deviceStates.get(6)).getChannel2Status().charAt(1);
                                boolean notTriggered = ((IndoorUnit) deviceStates.get(6)).getChannel2Status().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && ((IndoorUnit) deviceStates.get(6)).getMode1Channel2() == 1
                                        && ((IndoorUnit) deviceStates.get(6)).getChannel2Setting() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && ((IndoorUnit) deviceStates.get(6)).isEnabled()) {
                                int value = UnitValueCalculator.channel3Value((IndoorUnit) deviceStates.get(6), 0, 1);
                                ((IndoorUnit) deviceStates.get(6)).getChannel3Status().charAt(1);
                                boolean notTriggered = ((IndoorUnit) deviceStates.get(6)).getChannel3Status().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && ((IndoorUnit) deviceStates.get(6)).getMode1Channel3() == 1
                                        && ((IndoorUnit) deviceStates.get(6)).getChannel3Setting() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && ((IndoorUnit) deviceStates.get(6)).isEnabled()) {
                                int value = UnitValueCalculator.channel4Value((IndoorUnit) deviceStates.get(6), 0, 1);
                                ((IndoorUnit) deviceStates.get(6)).getChannel4Status().charAt(1);
                                boolean notTriggered = ((IndoorUnit) deviceStates.get(6)).getChannel4Status().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && ((IndoorUnit) deviceStates.get(6)).getMode1Channel4() == 1
                                        && ((IndoorUnit) deviceStates.get(6)).getChannel4Setting() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && ((IndoorUnit) deviceStates.get(6)).isEnabled()) {
                                int value = UnitValueCalculator.channel5Value((IndoorUnit) deviceStates.get(6), 0, 1);
                                ((IndoorUnit) deviceStates.get(6)).getChannel5Status().charAt(1);
                                boolean notTriggered = ((IndoorUnit) deviceStates.get(6)).getChannel5Status().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && ((IndoorUnit) deviceStates.get(6)).getMode1Channel5() == 1
                                        && ((IndoorUnit) deviceStates.get(6)).getChannel5Setting() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && ((IndoorUnit) deviceStates.get(6)).isEnabled()) {
                                int value = UnitValueCalculator.channel6Value((IndoorUnit) deviceStates.get(6), 0, 1);
                                ((IndoorUnit) deviceStates.get(6)).getChannel6Status().charAt(1);
                                boolean notTriggered = ((IndoorUnit) deviceStates.get(6)).getChannel6Status().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && ((IndoorUnit) deviceStates.get(6)).getMode1Channel6() == 1
                                        && ((IndoorUnit) deviceStates.get(6)).getChannel6Setting() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && ((IndoorUnit) deviceStates.get(6)).isEnabled()) {
                                int value = UnitValueCalculator.channel7Value((IndoorUnit) deviceStates.get(6), 0, 1);
                                ((IndoorUnit) deviceStates.get(6)).getChannel7Status().charAt(1);
                                boolean notTriggered = ((IndoorUnit) deviceStates.get(6)).getChannel7Status().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && ((IndoorUnit) deviceStates.get(6)).getMode1Channel7() == 1
                                        && ((IndoorUnit) deviceStates.get(6)).getChannel7Setting() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && ((IndoorUnit) deviceStates.get(6)).isEnabled()) {
                                int value = UnitValueCalculator.channel8Value((IndoorUnit) deviceStates.get(6), 0, 1);
                                ((IndoorUnit) deviceStates.get(6)).getChannel8Status().charAt(1);
                                boolean notTriggered = ((IndoorUnit) deviceStates.get(6)).getChannel8Status().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && ((IndoorUnit) deviceStates.get(6)).getMode1Channel8() == 1
                                        && ((IndoorUnit) deviceStates.get(6)).getChannel8Setting() == 1) {
                                    zoneFault = true;
                                }
                            }
                            // Channel 9 of unit 6 uses the type rule.
                            if (!zoneFault && ((IndoorUnit) deviceStates.get(6)).getChannel9Type() == 1
                                    && ((IndoorUnit) deviceStates.get(6)).isEnabled()
                                    && ((IndoorUnit) deviceStates.get(6)).getMode1Channel9() == 1
                                    && ((IndoorUnit) deviceStates.get(6)).getChannel9Setting() == 1) {
                                zoneFault = true;
                            }

                            // Unit 7 is the last one checked, so deviceStates must reach index 7.
                            if (!zoneFault && ((IndoorUnit) deviceStates.get(7)).isEnabled()) {
                                int value = UnitValueCalculator.channel1Value((IndoorUnit) deviceStates.get(7), 0, 1);
                                ((IndoorUnit) deviceStates.get(7)).getChannel1Status().charAt(1);
                                boolean notTriggered = ((IndoorUnit) deviceStates.get(7)).getChannel1Status().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && ((IndoorUnit) deviceStates.get(7)).getMode1Channel1() == 1
                                        && ((IndoorUnit) deviceStates.get(7)).getChannel1Setting() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && ((IndoorUnit) deviceStates.get(7)).isEnabled()) {
                                int value = UnitValueCalculator.channel2Value((IndoorUnit) deviceStates.get(7), 0, 1);
                                ((IndoorUnit) deviceStates.get(7)).getChannel2Status().charAt(1);
                                boolean notTriggered = ((IndoorUnit) deviceStates.get(7)).getChannel2Status().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && ((IndoorUnit) deviceStates.get(7)).getMode1Channel2() == 1
                                        && ((IndoorUnit) deviceStates.get(7)).getChannel2Setting() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && ((IndoorUnit) deviceStates.get(7)).isEnabled()) {
                                int value = UnitValueCalculator.channel3Value((IndoorUnit) deviceStates.get(7), 0, 1);
                                ((IndoorUnit) deviceStates.get(7)).getChannel3Status().charAt(1);
                                boolean notTriggered = ((IndoorUnit) deviceStates.get(7)).getChannel3Status().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && ((IndoorUnit) deviceStates.get(7)).getMode1Channel3() == 1
                                        && ((IndoorUnit) deviceStates.get(7)).getChannel3Setting() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && ((IndoorUnit) deviceStates.get(7)).isEnabled()) {
                                int value = UnitValueCalculator.channel4Value((IndoorUnit) deviceStates.get(7), 0, 1);
                                ((IndoorUnit) deviceStates.get(7)).getChannel4Status().charAt(1);
                                boolean notTriggered = ((IndoorUnit) deviceStates.get(7)).getChannel4Status().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && ((IndoorUnit) deviceStates.get(7)).getMode1Channel4() == 1
                                        && ((IndoorUnit) deviceStates.get(7)).getChannel4Setting() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && ((IndoorUnit) deviceStates.get(7)).isEnabled()) {
                                int value = UnitValueCalculator.channel5Value((IndoorUnit) deviceStates.get(7), 0, 1);
                                ((IndoorUnit) deviceStates.get(7)).getChannel5Status().charAt(1);
                                boolean notTriggered = ((IndoorUnit) deviceStates.get(7)).getChannel5Status().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && ((IndoorUnit) deviceStates.get(7)).getMode1Channel5() == 1
                                        && ((IndoorUnit) deviceStates.get(7)).getChannel5Setting() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && ((IndoorUnit) deviceStates.get(7)).isEnabled()) {
                                int value = UnitValueCalculator.channel6Value((IndoorUnit) deviceStates.get(7), 0, 1);
                                ((IndoorUnit) deviceStates.get(7)).getChannel6Status().charAt(1);
                                boolean notTriggered = ((IndoorUnit) deviceStates.get(7)).getChannel6Status().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && ((IndoorUnit) deviceStates.get(7)).getMode1Channel6() == 1
                                        && ((IndoorUnit) deviceStates.get(7)).getChannel6Setting() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && ((IndoorUnit) deviceStates.get(7)).isEnabled()) {
                                int value = UnitValueCalculator.channel7Value((IndoorUnit) deviceStates.get(7), 0, 1);
                                ((IndoorUnit) deviceStates.get(7)).getChannel7Status().charAt(1);
                                boolean notTriggered = ((IndoorUnit) deviceStates.get(7)).getChannel7Status().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && ((IndoorUnit) deviceStates.get(7)).getMode1Channel7() == 1
                                        && ((IndoorUnit) deviceStates.get(7)).getChannel7Setting() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && ((IndoorUnit) deviceStates.get(7)).isEnabled()) {
                                int value = UnitValueCalculator.channel8Value((IndoorUnit) deviceStates.get(7), 0, 1);
                                ((IndoorUnit) deviceStates.get(7)).getChannel8Status().charAt(1);
                                boolean notTriggered = ((IndoorUnit) deviceStates.get(7)).getChannel8Status().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && ((IndoorUnit) deviceStates.get(7)).getMode1Channel8() == 1
                                        && ((IndoorUnit) deviceStates.get(7)).getChannel8Setting() == 1) {
                                    zoneFault = true;
                                }
                            }
                            // Channel 9 of unit 7 is the final check before the send-or-dialog
                            // decision.
                            if (!zoneFault && ((IndoorUnit) deviceStates.get(7)).getChannel9Type() == 1
                                    && ((IndoorUnit) deviceStates.get(7)).isEnabled()
                                    && ((IndoorUnit) deviceStates.get(7)).getMode1Channel9() == 1
                                    && ((IndoorUnit) deviceStates.get(7)).getChannel9Setting() == 1) {
                                zoneFault = true;
                            }

                            // One flagged zone is enough to block the request. The error dialog is
                            // shown and no set-status command is published.
                            if (zoneFault) {
                                Logger.debug("######", "防區異常1");
                                MqttSecurityModuleActivity.showErrorDialog(activity);
                            } else {
                                try {
                                    // Cmd carries errorCode, here 1. Name and PassWord carry the
                                    // static deviceName and securityPassword exactly as they are
                                    // stored at this moment.
                                    activity.app.publish("{\"action\":\"mqttsetSecurityStatus\",\"data\":{\"Command\":\"DestIP=" + activity.macAddress + "&Cmd=" + errorCode + "&Name=" + deviceName + "&PassWord=" + securityPassword + "\",");
                                } catch (CommandException e) {
                                    e.printStackTrace();
                                }
                            }
                            break;
                        }

                        // Mode 2 applies the same five-part rule and the same channel-9 rule as
                        // mode 1, but reads the getMode2ChannelN flags. It also needs eight
                        // IndoorUnit entries with status strings of at least three characters.
                        case 2: {
                            boolean zoneFault = false;
                            // Unit 0 is checked under mode 2. Only the mode flag getters differ
                            // from mode 1, while the value, status and setting tests stay the
                            // same.
                            if (!zoneFault && ((IndoorUnit) deviceStates.get(0)).isEnabled()) {
                                int value = UnitValueCalculator.channel1Value((IndoorUnit) deviceStates.get(0), 0, 1);
                                ((IndoorUnit) deviceStates.get(0)).getChannel1Status().charAt(1);
                                boolean notTriggered = ((IndoorUnit) deviceStates.get(0)).getChannel1Status().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && ((IndoorUnit) deviceStates.get(0)).getMode2Channel1() == 1
                                        && ((IndoorUnit) deviceStates.get(0)).getChannel1Setting() == 1) {
                                    zoneFault = true;
                                }
                            }
                            // Channel 2 of unit 0 under mode 2 keeps the getter numbers matched,
                            // as in mode 1.
                            if (!zoneFault && ((IndoorUnit) deviceStates.get(0)).isEnabled()) {
                                int value = UnitValueCalculator.channel2Value((IndoorUnit) deviceStates.get(0), 0, 1);
                                ((IndoorUnit) deviceStates.get(0)).getChannel2Status().charAt(1);
                                boolean notTriggered = ((IndoorUnit) deviceStates.get(0)).getChannel2Status().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && ((IndoorUnit) deviceStates.get(0)).getMode2Channel2() == 1
                                        && ((IndoorUnit) deviceStates.get(0)).getChannel2Setting() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && ((IndoorUnit) deviceStates.get(0)).isEnabled()) {
                                int value = UnitValueCalculator.channel3Value((IndoorUnit) deviceStates.get(0), 0, 1);
                                ((IndoorUnit) deviceStates.get(0)).getChannel3Status().charAt(1);
                                boolean notTriggered = ((IndoorUnit) deviceStates.get(0)).getChannel3Status().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && ((IndoorUnit) deviceStates.get(0)).getMode2Channel3() == 1
                                        && ((IndoorUnit) deviceStates.get(0)).getChannel3Setting() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && ((IndoorUnit) deviceStates.get(0)).isEnabled()) {
                                int value = UnitValueCalculator.channel4Value((IndoorUnit) deviceStates.get(0), 0, 1);
                                ((IndoorUnit) deviceStates.get(0)).getChannel4Status().charAt(1);
                                boolean notTriggered = ((IndoorUnit) deviceStates.get(0)).getChannel4Status().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && ((IndoorUnit) deviceStates.get(0)).getMode2Channel4() == 1
                                        && ((IndoorUnit) deviceStates.get(0)).getChannel4Setting() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && ((IndoorUnit) deviceStates.get(0)).isEnabled()) {
                                int value = UnitValueCalculator.channel5Value((IndoorUnit) deviceStates.get(0), 0, 1);
                                ((IndoorUnit) deviceStates.get(0)).getChannel5Status().charAt(1);
                                boolean notTriggered = ((IndoorUnit) deviceStates.get(0)).getChannel5Status().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && ((IndoorUnit) deviceStates.get(0)).getMode2Channel5() == 1
                                        && ((IndoorUnit) deviceStates.get(0)).getChannel5Setting() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && ((IndoorUnit) deviceStates.get(0)).isEnabled()) {
                                int value = UnitValueCalculator.channel6Value((IndoorUnit) deviceStates.get(0), 0, 1);
                                ((IndoorUnit) deviceStates.get(0)).getChannel6Status().charAt(1);
                                boolean notTriggered = ((IndoorUnit) deviceStates.get(0)).getChannel6Status().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && ((IndoorUnit) deviceStates.get(0)).getMode2Channel6() == 1
                                        && ((IndoorUnit) deviceStates.get(0)).getChannel6Setting() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && ((IndoorUnit) deviceStates.get(0)).isEnabled()) {
                                int value = UnitValueCalculator.channel7Value((IndoorUnit) deviceStates.get(0), 0, 1);
                                ((IndoorUnit) deviceStates.get(0)).getChannel7Status().charAt(1);
                                boolean notTriggered = ((IndoorUnit) deviceStates.get(0)).getChannel7Status().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && ((IndoorUnit) deviceStates.get(0)).getMode2Channel7() == 1
                                        && ((IndoorUnit) deviceStates.get(0)).getChannel7Setting() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && ((IndoorUnit) deviceStates.get(0)).isEnabled()) {
                                int value = UnitValueCalculator.channel8Value((IndoorUnit) deviceStates.get(0), 0, 1);
                                ((IndoorUnit) deviceStates.get(0)).getChannel8Status().charAt(1);
                                boolean notTriggered = ((IndoorUnit) deviceStates.get(0)).getChannel8Status().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && ((IndoorUnit) deviceStates.get(0)).getMode2Channel8() == 1
                                        && ((IndoorUnit) deviceStates.get(0)).getChannel8Setting() == 1) {
                                    zoneFault = true;
                                }
                            }
                            // Channel 9 of unit 0 under mode 2 uses the type rule with the mode-2
                            // flag.
                            if (!zoneFault && ((IndoorUnit) deviceStates.get(0)).getChannel9Type() == 1
                                    && ((IndoorUnit) deviceStates.get(0)).isEnabled()
                                    && ((IndoorUnit) deviceStates.get(0)).getMode2Channel9() == 1
                                    && ((IndoorUnit) deviceStates.get(0)).getChannel9Setting() == 1) {
                                zoneFault = true;
                            }

                            // Unit 1 is checked under mode 2 only if unit 0 was clear.
                            if (!zoneFault && ((IndoorUnit) deviceStates.get(1)).isEnabled()) {
                                int value = UnitValueCalculator.channel1Value((IndoorUnit) deviceStates.get(1), 0, 1);
                                ((IndoorUnit) deviceStates.get(1)).getChannel1Status().charAt(1);
                                boolean notTriggered = ((IndoorUnit) deviceStates.get(1)).getChannel1Status().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && ((IndoorUnit) deviceStates.get(1)).getMode2Channel1() == 1
                                        && ((IndoorUnit) deviceStates.get(1)).getChannel1Setting() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && ((IndoorUnit) deviceStates.get(1)).isEnabled()) {
                                int value = UnitValueCalculator.channel2Value((IndoorUnit) deviceStates.get(1), 0, 1);
                                ((IndoorUnit) deviceStates.get(1)).getChannel2Status().charAt(1);
                                boolean notTriggered = ((IndoorUnit) deviceStates.get(1)).getChannel2Status().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && ((IndoorUnit) deviceStates.get(1)).getMode2Channel2() == 1
                                        && ((IndoorUnit) deviceStates.get(1)).getChannel2Setting() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && ((IndoorUnit) deviceStates.get(1)).isEnabled()) {
                                int value = UnitValueCalculator.channel3Value((IndoorUnit) deviceStates.get(1), 0, 1);
                                ((IndoorUnit) deviceStates.get(1)).getChannel3Status().charAt(1);
                                boolean notTriggered = ((IndoorUnit) deviceStates.get(1)).getChannel3Status().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && ((IndoorUnit) deviceStates.get(1)).getMode2Channel3() == 1
                                        && ((IndoorUnit) deviceStates.get(1)).getChannel3Setting() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && ((IndoorUnit) deviceStates.get(1)).isEnabled()) {
                                int value = UnitValueCalculator.channel4Value((IndoorUnit) deviceStates.get(1), 0, 1);
                                ((IndoorUnit) deviceStates.get(1)).getChannel4Status().charAt(1);
                                boolean notTriggered = ((IndoorUnit) deviceStates.get(1)).getChannel4Status().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && ((IndoorUnit) deviceStates.get(1)).getMode2Channel4() == 1
                                        && ((IndoorUnit) deviceStates.get(1)).getChannel4Setting() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && ((IndoorUnit) deviceStates.get(1)).isEnabled()) {
                                int value = UnitValueCalculator.channel5Value((IndoorUnit) deviceStates.get(1), 0, 1);
                                ((IndoorUnit) deviceStates.get(1)).getChannel5Status().charAt(1);
                                boolean notTriggered = ((IndoorUnit) deviceStates.get(1)).getChannel5Status().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && ((IndoorUnit) deviceStates.get(1)).getMode2Channel5() == 1
                                        && ((IndoorUnit) deviceStates.get(1)).getChannel5Setting() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && ((IndoorUnit) deviceStates.get(1)).isEnabled()) {
                                int value = UnitValueCalculator.channel6Value((IndoorUnit) deviceStates.get(1), 0, 1);
                                ((IndoorUnit) deviceStates.get(1)).getChannel6Status().charAt(1);
                                boolean notTriggered = ((IndoorUnit) deviceStates.get(1)).getChannel6Status().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && ((IndoorUnit) deviceStates.get(1)).getMode2Channel6() == 1
                                        && ((IndoorUnit) deviceStates.get(1)).getChannel6Setting() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && ((IndoorUnit) deviceStates.get(1)).isEnabled()) {
                                int value = UnitValueCalculator.channel7Value((IndoorUnit) deviceStates.get(1), 0, 1);
                                ((IndoorUnit) deviceStates.get(1)).getChannel7Status().charAt(1);
                                boolean notTriggered = ((IndoorUnit) deviceStates.get(1)).getChannel7Status().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && ((IndoorUnit) deviceStates.get(1)).getMode2Channel7() == 1
                                        && ((IndoorUnit) deviceStates.get(1)).getChannel7Setting() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && ((IndoorUnit) deviceStates.get(1)).isEnabled()) {
                                int value = UnitValueCalculator.channel8Value((IndoorUnit) deviceStates.get(1), 0, 1);
                                ((IndoorUnit) deviceStates.get(1)).getChannel8Status().charAt(1);
                                boolean notTriggered = ((IndoorUnit) deviceStates.get(1)).getChannel8Status().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && ((IndoorUnit) deviceStates.get(1)).getMode2Channel8() == 1
                                        && ((IndoorUnit) deviceStates.get(1)).getChannel8Setting() == 1) {
                                    zoneFault = true;
                                }
                            }
                            // Channel 9 of unit 1 under mode 2 uses the type rule.
                            if (!zoneFault && ((IndoorUnit) deviceStates.get(1)).getChannel9Type() == 1
                                    && ((IndoorUnit) deviceStates.get(1)).isEnabled()
                                    && ((IndoorUnit) deviceStates.get(1)).getMode2Channel9() == 1
                                    && ((IndoorUnit) deviceStates.get(1)).getChannel9Setting() == 1) {
                                zoneFault = true;
                            }

                            // Unit 2 is checked under mode 2.
                            if (!zoneFault && ((IndoorUnit) deviceStates.get(2)).isEnabled()) {
                                int value = UnitValueCalculator.channel1Value((IndoorUnit) deviceStates.get(2), 0, 1);
                                ((IndoorUnit) deviceStates.get(2)).getChannel1Status().charAt(1);
                                boolean notTriggered = ((IndoorUnit) deviceStates.get(2)).getChannel1Status().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && ((IndoorUnit) deviceStates.get(2)).getMode2Channel1() == 1
                                        && ((IndoorUnit) deviceStates.get(2)).getChannel1Setting() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && ((IndoorUnit) deviceStates.get(2)).isEnabled()) {
                                int value = UnitValueCalculator.channel2Value((IndoorUnit) deviceStates.get(2), 0, 1);
                                ((IndoorUnit) deviceStates.get(2)).getChannel2Status().charAt(1);
                                boolean notTriggered = ((IndoorUnit) deviceStates.get(2)).getChannel2Status().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && ((IndoorUnit) deviceStates.get(2)).getMode2Channel2() == 1
                                        && ((IndoorUnit) deviceStates.get(2)).getChannel2Setting() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && ((IndoorUnit) deviceStates.get(2)).isEnabled()) {
                                int value = UnitValueCalculator.channel3Value((IndoorUnit) deviceStates.get(2), 0, 1);
                                ((IndoorUnit) deviceStates.get(2)).getChannel3Status().charAt(1);
                                boolean notTriggered = ((IndoorUnit) deviceStates.get(2)).getChannel3Status().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && ((IndoorUnit) deviceStates.get(2)).getMode2Channel3() == 1
                                        && ((IndoorUnit) deviceStates.get(2)).getChannel3Setting() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && ((IndoorUnit) deviceStates.get(2)).isEnabled()) {
                                int value = UnitValueCalculator.channel4Value((IndoorUnit) deviceStates.get(2), 0, 1);
                                ((IndoorUnit) deviceStates.get(2)).getChannel4Status().charAt(1);
                                boolean notTriggered = ((IndoorUnit) deviceStates.get(2)).getChannel4Status().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && ((IndoorUnit) deviceStates.get(2)).getMode2Channel4() == 1
                                        && ((IndoorUnit) deviceStates.get(2)).getChannel4Setting() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && ((IndoorUnit) deviceStates.get(2)).isEnabled()) {
                                int value = UnitValueCalculator.channel5Value((IndoorUnit) deviceStates.get(2), 0, 1);
                                ((IndoorUnit) deviceStates.get(2)).getChannel5Status().charAt(1);
                                boolean notTriggered = ((IndoorUnit) deviceStates.get(2)).getChannel5Status().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && ((IndoorUnit) deviceStates.get(2)).getMode2Channel5() == 1
                                        && ((IndoorUnit) deviceStates.get(2)).getChannel5Setting() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && ((IndoorUnit) deviceStates.get(2)).isEnabled()) {
                                int value = UnitValueCalculator.channel6Value((IndoorUnit) deviceStates.get(2), 0, 1);
                                ((IndoorUnit) deviceStates.get(2)).getChannel6Status().charAt(1);
                                boolean notTriggered = ((IndoorUnit) deviceStates.get(2)).getChannel6Status().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && ((IndoorUnit) deviceStates.get(2)).getMode2Channel6() == 1
                                        && ((IndoorUnit) deviceStates.get(2)).getChannel6Setting() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && ((IndoorUnit) deviceStates.get(2)).isEnabled()) {
                                int value = UnitValueCalculator.channel7Value((IndoorUnit) deviceStates.get(2), 0, 1);
                                ((IndoorUnit) deviceStates.get(2)).getChannel7Status().charAt(1);
                                boolean notTriggered = ((IndoorUnit) deviceStates.get(2)).getChannel7Status().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && ((IndoorUnit) deviceStates.get(2)).getMode2Channel7() == 1
                                        && ((IndoorUnit) deviceStates.get(2)).getChannel7Setting() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && ((IndoorUnit) deviceStates.get(2)).isEnabled()) {
                                int value = UnitValueCalculator.channel8Value((IndoorUnit) deviceStates.get(2), 0, 1);
                                ((IndoorUnit) deviceStates.get(2)).getChannel8Status().charAt(1);
                                boolean notTriggered = ((IndoorUnit) deviceStates.get(2)).getChannel8Status().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && ((IndoorUnit) deviceStates.get(2)).getMode2Channel8() == 1
                                        && ((IndoorUnit) deviceStates.get(2)).getChannel8Setting() == 1) {
                                    zoneFault = true;
                                }
                            }
                            // Channel 9 of unit 2 under mode 2 uses the type rule.
                            if (!zoneFault && ((IndoorUnit) deviceStates.get(2)).getChannel9Type() == 1
                                    && ((IndoorUnit) deviceStates.get(2)).isEnabled()
                                    && ((IndoorUnit) deviceStates.get(2)).getMode2Channel9() == 1
                                    && ((IndoorUnit) deviceStates.get(2)).getChannel9Setting() == 1) {
                                zoneFault = true;
                            }

                            // Unit 3 is checked under mode 2.
                            if (!zoneFault && ((IndoorUnit) deviceStates.get(3)).isEnabled()) {
                                int value = UnitValueCalculator.channel1Value((IndoorUnit) deviceStates.get(3), 0, 1);
                                ((IndoorUnit) deviceStates.get(3)).getChannel1Status().charAt(1);
                                boolean notTriggered = ((IndoorUnit) deviceStates.get(3)).getChannel1Status().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && ((IndoorUnit) deviceStates.get(3)).getMode2Channel1() == 1
                                        && ((IndoorUnit) deviceStates.get(3)).getChannel1Setting() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && ((IndoorUnit) deviceStates.get(3)).isEnabled()) {
                                int value = UnitValueCalculator.channel2Value((IndoorUnit) deviceStates.get(3), 0, 1);
                                ((IndoorUnit) deviceStates.get(3)).getChannel2Status().charAt(1);
                                boolean notTriggered = ((IndoorUnit) deviceStates.get(3)).getChannel2Status().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && ((IndoorUnit) deviceStates.get(3)).getMode2Channel2() == 1
                                        && ((IndoorUnit) deviceStates.get(3)).getChannel2Setting() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && ((IndoorUnit) deviceStates.get(3)).isEnabled()) {
                                int value = UnitValueCalculator.channel3Value((IndoorUnit) deviceStates.get(3), 0, 1);
                                ((IndoorUnit) deviceStates.get(3)).getChannel3Status().charAt(1);
                                boolean notTriggered = ((IndoorUnit) deviceStates.get(3)).getChannel3Status().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && ((IndoorUnit) deviceStates.get(3)).getMode2Channel3() == 1
                                        && ((IndoorUnit) deviceStates.get(3)).getChannel3Setting() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && ((IndoorUnit) deviceStates.get(3)).isEnabled()) {
                                int value = UnitValueCalculator.channel4Value((IndoorUnit) deviceStates.get(3), 0, 1);
                                ((IndoorUnit) deviceStates.get(3)).getChannel4Status().charAt(1);
                                boolean notTriggered = ((IndoorUnit) deviceStates.get(3)).getChannel4Status().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && ((IndoorUnit) deviceStates.get(3)).getMode2Channel4() == 1
                                        && ((IndoorUnit) deviceStates.get(3)).getChannel4Setting() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && ((IndoorUnit) deviceStates.get(3)).isEnabled()) {
                                int value = UnitValueCalculator.channel5Value((IndoorUnit) deviceStates.get(3), 0, 1);
                                ((IndoorUnit) deviceStates.get(3)).getChannel5Status().charAt(1);
                                boolean notTriggered = ((IndoorUnit) deviceStates.get(3)).getChannel5Status().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && ((IndoorUnit) deviceStates.get(3)).getMode2Channel5() == 1
                                        && ((IndoorUnit) deviceStates.get(3)).getChannel5Setting() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && ((IndoorUnit) deviceStates.get(3)).isEnabled()) {
                                int value = UnitValueCalculator.channel6Value((IndoorUnit) deviceStates.get(3), 0, 1);
                                ((IndoorUnit) deviceStates.get(3)).getChannel6Status().charAt(1);
                                boolean notTriggered = ((IndoorUnit) deviceStates.get(3)).getChannel6Status().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && ((IndoorUnit) deviceStates.get(3)).getMode2Channel6() == 1
                                        && ((IndoorUnit) deviceStates.get(3)).getChannel6Setting() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && ((IndoorUnit) deviceStates.get(3)).isEnabled()) {
                                int value = UnitValueCalculator.channel7Value((IndoorUnit) deviceStates.get(3), 0, 1);
                                ((IndoorUnit) deviceStates.get(3)).getChannel7Status().charAt(1);
                                boolean notTriggered = ((IndoorUnit) deviceStates.get(3)).getChannel7Status().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && ((IndoorUnit) deviceStates.get(3)).getMode2Channel7() == 1
                                        && ((IndoorUnit) deviceStates.get(3)).getChannel7Setting() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && ((IndoorUnit) deviceStates.get(3)).isEnabled()) {
                                int value = UnitValueCalculator.channel8Value((IndoorUnit) deviceStates.get(3), 0, 1);
                                ((IndoorUnit) deviceStates.get(3)).getChannel8Status().charAt(1);
                                boolean notTriggered = ((IndoorUnit) deviceStates.get(3)).getChannel8Status().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && ((IndoorUnit) deviceStates.get(3)).getMode2Channel8() == 1
                                        && ((IndoorUnit) deviceStates.get(3)).getChannel8Setting() == 1) {
                                    zoneFault = true;
                                }
                            }
                            // Channel 9 of unit 3 under mode 2 uses the type rule.
                            if (!zoneFault && ((IndoorUnit) deviceStates.get(3)).getChannel9Type() == 1
                                    && ((IndoorUnit) deviceStates.get(3)).isEnabled()
                                    && ((IndoorUnit) deviceStates.get(3)).getMode2Channel9() == 1
                                    && ((IndoorUnit) deviceStates.get(3)).getChannel9Setting() == 1) {
                                zoneFault = true;
                            }

                            // Unit 4 is checked under mode 2.
                            if (!zoneFault && ((IndoorUnit) deviceStates.get(4)).isEnabled()) {
                                int value = UnitValueCalculator.channel1Value((IndoorUnit) deviceStates.get(4), 0, 1);
                                ((IndoorUnit) deviceStates.get(4)).getChannel1Status().charAt(1);
                                boolean notTriggered = ((IndoorUnit) deviceStates.get(4)).getChannel1Status().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && ((IndoorUnit) deviceStates.get(4)).getMode2Channel1() == 1
                                        && ((IndoorUnit) deviceStates.get(4)).getChannel1Setting() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && ((IndoorUnit) deviceStates.get(4)).isEnabled()) {
                                int value = UnitValueCalculator.channel2Value((IndoorUnit) deviceStates.get(4), 0, 1);
                                ((IndoorUnit) deviceStates.get(4)).getChannel2Status().charAt(1);
                                boolean notTriggered = ((IndoorUnit) deviceStates.get(4)).getChannel2Status().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && ((IndoorUnit) deviceStates.get(4)).getMode2Channel2() == 1
                                        && ((IndoorUnit) deviceStates.get(4)).getChannel2Setting() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && ((IndoorUnit) deviceStates.get(4)).isEnabled()) {
                                int value = UnitValueCalculator.channel3Value((IndoorUnit) deviceStates.get(4), 0, 1);
                                ((IndoorUnit) deviceStates.get(4)).getChannel3Status().charAt(1);
                                boolean notTriggered = ((IndoorUnit) deviceStates.get(4)).getChannel3Status().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && ((IndoorUnit) deviceStates.get(4)).getMode2Channel3() == 1
                                        && ((IndoorUnit) deviceStates.get(4)).getChannel3Setting() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && ((IndoorUnit) deviceStates.get(4)).isEnabled()) {
                                int value = UnitValueCalculator.channel4Value((IndoorUnit) deviceStates.get(4), 0, 1);
                                ((IndoorUnit) deviceStates.get(4)).getChannel4Status().charAt(1);
                                boolean notTriggered = ((IndoorUnit) deviceStates.get(4)).getChannel4Status().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && ((IndoorUnit) deviceStates.get(4)).getMode2Channel4() == 1
                                        && ((IndoorUnit) deviceStates.get(4)).getChannel4Setting() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && ((IndoorUnit) deviceStates.get(4)).isEnabled()) {
                                int value = UnitValueCalculator.channel5Value((IndoorUnit) deviceStates.get(4), 0, 1);
                                ((IndoorUnit) deviceStates.get(4)).getChannel5Status().charAt(1);
                                boolean notTriggered = ((IndoorUnit) deviceStates.get(4)).getChannel5Status().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && ((IndoorUnit) deviceStates.get(4)).getMode2Channel5() == 1
                                        && ((IndoorUnit) deviceStates.get(4)).getChannel5Setting() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && ((IndoorUnit) deviceStates.get(4)).isEnabled()) {
                                int value = UnitValueCalculator.channel6Value((IndoorUnit) deviceStates.get(4), 0, 1);
                                ((IndoorUnit) deviceStates.get(4)).getChannel6Status().charAt(1);
                                boolean notTriggered = ((IndoorUnit) deviceStates.get(4)).getChannel6Status().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && ((IndoorUnit) deviceStates.get(4)).getMode2Channel6() == 1
                                        && ((IndoorUnit) deviceStates.get(4)).getChannel6Setting() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && ((IndoorUnit) deviceStates.get(4)).isEnabled()) {
                                int value = UnitValueCalculator.channel7Value((IndoorUnit) deviceStates.get(4), 0, 1);
                                ((IndoorUnit) deviceStates.get(4)).getChannel7Status().charAt(1);
                                boolean notTriggered = ((IndoorUnit) deviceStates.get(4)).getChannel7Status().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && ((IndoorUnit) deviceStates.get(4)).getMode2Channel7() == 1
                                        && ((IndoorUnit) deviceStates.get(4)).getChannel7Setting() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && ((IndoorUnit) deviceStates.get(4)).isEnabled()) {
                                int value = UnitValueCalculator.channel8Value((IndoorUnit) deviceStates.get(4), 0, 1);
                                ((IndoorUnit) deviceStates.get(4)).getChannel8Status().charAt(1);
                                boolean notTriggered = ((IndoorUnit) deviceStates.get(4)).getChannel8Status().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && ((IndoorUnit) deviceStates.get(4)).getMode2Channel8() == 1
                                        && ((IndoorUnit) deviceStates.get(4)).getChannel8Setting() == 1) {
                                    zoneFault = true;
                                }
                            }
                            // Channel 9 of unit 4 under mode 2 uses the type rule.
                            if (!zoneFault && ((IndoorUnit) deviceStates.get(4)).getChannel9Type() == 1
                                    && ((IndoorUnit) deviceStates.get(4)).isEnabled()
                                    && ((IndoorUnit) deviceStates.get(4)).getMode2Channel9() == 1
                                    && ((IndoorUnit) deviceStates.get(4)).getChannel9Setting() == 1) {
                                zoneFault = true;
                            }

                            // Unit 5 is checked under mode 2.
                            if (!zoneFault && ((IndoorUnit) deviceStates.get(5)).isEnabled()) {
                                int value = UnitValueCalculator.channel1Value((IndoorUnit) deviceStates.get(5), 0, 1);
                                ((IndoorUnit) deviceStates.get(5)).getChannel1Status().charAt(1);
                                boolean notTriggered = ((IndoorUnit) deviceStates.get(5)).getChannel1Status().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && ((IndoorUnit) deviceStates.get(5)).getMode2Channel1() == 1
                                        && ((IndoorUnit) deviceStates.get(5)).getChannel1Setting() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && ((IndoorUnit) deviceStates.get(5)).isEnabled()) {
                                int value = UnitValueCalculator.channel2Value((IndoorUnit) deviceStates.get(5), 0, 1);
                                ((IndoorUnit) deviceStates.get(5)).getChannel2Status().charAt(1);
                                boolean notTriggered = ((IndoorUnit) deviceStates.get(5)).getChannel2Status().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && ((IndoorUnit) deviceStates.get(5)).getMode2Channel2() == 1
                                        && ((IndoorUnit) deviceStates.get(5)).getChannel2Setting() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && ((IndoorUnit) deviceStates.get(5)).isEnabled()) {
                                int value = UnitValueCalculator.channel3Value((IndoorUnit) deviceStates.get(5), 0, 1);
                                ((IndoorUnit) deviceStates.get(5)).getChannel3Status().charAt(1);
                                boolean notTriggered = ((IndoorUnit) deviceStates.get(5)).getChannel3Status().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && ((IndoorUnit) deviceStates.get(5)).getMode2Channel3() == 1
                                        && ((IndoorUnit) deviceStates.get(5)).getChannel3Setting() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && ((IndoorUnit) deviceStates.get(5)).isEnabled()) {
                                int value = UnitValueCalculator.channel4Value((IndoorUnit) deviceStates.get(5), 0, 1);
                                ((IndoorUnit) deviceStates.get(5)).getChannel4Status().charAt(1);
                                boolean notTriggered = ((IndoorUnit) deviceStates.get(5)).getChannel4Status().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && ((IndoorUnit) deviceStates.get(5)).getMode2Channel4() == 1
                                        && ((IndoorUnit) deviceStates.get(5)).getChannel4Setting() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && ((IndoorUnit) deviceStates.get(5)).isEnabled()) {
                                int value = UnitValueCalculator.channel5Value((IndoorUnit) deviceStates.get(5), 0, 1);
                                ((IndoorUnit) deviceStates.get(5)).getChannel5Status().charAt(1);
                                boolean notTriggered = ((IndoorUnit) deviceStates.get(5)).getChannel5Status().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && ((IndoorUnit) deviceStates.get(5)).getMode2Channel5() == 1
                                        && ((IndoorUnit) deviceStates.get(5)).getChannel5Setting() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && ((IndoorUnit) deviceStates.get(5)).isEnabled()) {
                                int value = UnitValueCalculator.channel6Value((IndoorUnit) deviceStates.get(5), 0, 1);
                                ((IndoorUnit) deviceStates.get(5)).getChannel6Status().charAt(1);
                                boolean notTriggered = ((IndoorUnit) deviceStates.get(5)).getChannel6Status().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && ((IndoorUnit) deviceStates.get(5)).getMode2Channel6() == 1
                                        && ((IndoorUnit) deviceStates.get(5)).getChannel6Setting() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && ((IndoorUnit) deviceStates.get(5)).isEnabled()) {
                                int value = UnitValueCalculator.channel7Value((IndoorUnit) deviceStates.get(5), 0, 1);
                                ((IndoorUnit) deviceStates.get(5)).getChannel7Status().charAt(1);
                                boolean notTriggered = ((IndoorUnit) deviceStates.get(5)).getChannel7Status().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && ((IndoorUnit) deviceStates.get(5)).getMode2Channel7() == 1
                                        && ((IndoorUnit) deviceStates.get(5)).getChannel7Setting() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && ((IndoorUnit) deviceStates.get(5)).isEnabled()) {
                                int value = UnitValueCalculator.channel8Value((IndoorUnit) deviceStates.get(5), 0, 1);
                                ((IndoorUnit) deviceStates.get(5)).getChannel8Status().charAt(1);
                                boolean notTriggered = ((IndoorUnit) deviceStates.get(5)).getChannel8Status().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && ((IndoorUnit) deviceStates.get(5)).getMode2Channel8() == 1
                                        && ((IndoorUnit) deviceStates.get(5)).getChannel8Setting() == 1) {
                                    zoneFault = true;
                                }
                            }
                            // Channel 9 of unit 5 under mode 2 uses the type rule.
                            if (!zoneFault && ((IndoorUnit) deviceStates.get(5)).getChannel9Type() == 1
                                    && ((IndoorUnit) deviceStates.get(5)).isEnabled()
                                    && ((IndoorUnit) deviceStates.get(5)).getMode2Channel9() == 1
                                    && ((IndoorUnit) deviceStates.get(5)).getChannel9Setting() == 1) {
                                zoneFault = true;
                            }

                            // Unit 6 is checked under mode 2.
                            if (!zoneFault && ((IndoorUnit) deviceStates.get(6)).isEnabled()) {
                                int value = UnitValueCalculator.channel1Value((IndoorUnit) deviceStates.get(6), 0, 1);
                                ((IndoorUnit) deviceStates.get(6)).getChannel1Status().charAt(1);
                                boolean notTriggered = ((IndoorUnit) deviceStates.get(6)).getChannel1Status().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && ((IndoorUnit) deviceStates.get(6)).getMode2Channel1() == 1
                                        && ((IndoorUnit) deviceStates.get(6)).getChannel1Setting() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && ((IndoorUnit) deviceStates.get(6)).isEnabled()) {
                                int value = UnitValueCalculator.channel2Value((IndoorUnit) deviceStates.get(6), 0, 1);
                                ((IndoorUnit) deviceStates.get(6)).getChannel2Status().charAt(1);
                                boolean notTriggered = ((IndoorUnit) deviceStates.get(6)).getChannel2Status().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && ((IndoorUnit) deviceStates.get(6)).getMode2Channel2() == 1
                                        && ((IndoorUnit) deviceStates.get(6)).getChannel2Setting() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && ((IndoorUnit) deviceStates.get(6)).isEnabled()) {
                                int value = UnitValueCalculator.channel3Value((IndoorUnit) deviceStates.get(6), 0, 1);
                                ((IndoorUnit) deviceStates.get(6)).getChannel3Status().charAt(1);
                                boolean notTriggered = ((IndoorUnit) deviceStates.get(6)).getChannel3Status().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && ((IndoorUnit) deviceStates.get(6)).getMode2Channel3() == 1
                                        && ((IndoorUnit) deviceStates.get(6)).getChannel3Setting() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && ((IndoorUnit) deviceStates.get(6)).isEnabled()) {
                                int value = UnitValueCalculator.channel4Value((IndoorUnit) deviceStates.get(6), 0, 1);
                                ((IndoorUnit) deviceStates.get(6)).getChannel4Status().charAt(1);
                                boolean notTriggered = ((IndoorUnit) deviceStates.get(6)).getChannel4Status().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && ((IndoorUnit) deviceStates.get(6)).getMode2Channel4() == 1
                                        && ((IndoorUnit) deviceStates.get(6)).getChannel4Setting() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && ((IndoorUnit) deviceStates.get(6)).isEnabled()) {
                                int value = UnitValueCalculator.channel5Value((IndoorUnit) deviceStates.get(6), 0, 1);
                                ((IndoorUnit) deviceStates.get(6)).getChannel5Status().charAt(1);
                                boolean notTriggered = ((IndoorUnit) deviceStates.get(6)).getChannel5Status().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && ((IndoorUnit) deviceStates.get(6)).getMode2Channel5() == 1
                                        && ((IndoorUnit) deviceStates.get(6)).getChannel5Setting() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && ((IndoorUnit) deviceStates.get(6)).isEnabled()) {
                                int value = UnitValueCalculator.channel6Value((IndoorUnit) deviceStates.get(6), 0, 1);
                                ((IndoorUnit) deviceStates.get(6)).getChannel6Status().charAt(1);
                                boolean notTriggered = ((IndoorUnit) deviceStates.get(6)).getChannel6Status().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && ((IndoorUnit) deviceStates.get(6)).getMode2Channel6() == 1
                                        && ((IndoorUnit) deviceStates.get(6)).getChannel6Setting() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && ((IndoorUnit) deviceStates.get(6)).isEnabled()) {
                                int value = UnitValueCalculator.channel7Value((IndoorUnit) deviceStates.get(6), 0, 1);
                                ((IndoorUnit) deviceStates.get(6)).getChannel7Status().charAt(1);
                                boolean notTriggered = ((IndoorUnit) deviceStates.get(6)).getChannel7Status().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && ((IndoorUnit) deviceStates.get(6)).getMode2Channel7() == 1
                                        && ((IndoorUnit) deviceStates.get(6)).getChannel7Setting() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && ((IndoorUnit) deviceStates.get(6)).isEnabled()) {
                                int value = UnitValueCalculator.channel8Value((IndoorUnit) deviceStates.get(6), 0, 1);
                                ((IndoorUnit) deviceStates.get(6)).getChannel8Status().charAt(1);
                                boolean notTriggered = ((IndoorUnit) deviceStates.get(6)).getChannel8Status().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && ((IndoorUnit) deviceStates.get(6)).getMode2Channel8() == 1
                                        && ((IndoorUnit) deviceStates.get(6)).getChannel8Setting() == 1) {
                                    zoneFault = true;
                                }
                            }
                            // Channel 9 of unit 6 under mode 2 uses the type rule.
                            if (!zoneFault && ((IndoorUnit) deviceStates.get(6)).getChannel9Type() == 1
                                    && ((IndoorUnit) deviceStates.get(6)).isEnabled()
                                    && ((IndoorUnit) deviceStates.get(6)).getMode2Channel9() == 1
                                    && ((IndoorUnit) deviceStates.get(6)).getChannel9Setting() == 1) {
                                zoneFault = true;
                            }

                            // Unit 7 is checked under mode 2, so deviceStates must reach index 7.
                            if (!zoneFault && ((IndoorUnit) deviceStates.get(7)).isEnabled()) {
                                int value = UnitValueCalculator.channel1Value((IndoorUnit) deviceStates.get(7), 0, 1);
                                ((IndoorUnit) deviceStates.get(7)).getChannel1Status().charAt(1);
                                boolean notTriggered = ((IndoorUnit) deviceStates.get(7)).getChannel1Status().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && ((IndoorUnit) deviceStates.get(7)).getMode2Channel1() == 1
                                        && ((IndoorUnit) deviceStates.get(7)).getChannel1Setting() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && ((IndoorUnit) deviceStates.get(7)).isEnabled()) {
                                int value = UnitValueCalculator.channel2Value((IndoorUnit) deviceStates.get(7), 0, 1);
                                ((IndoorUnit) deviceStates.get(7)).getChannel2Status().charAt(1);
                                boolean notTriggered = ((IndoorUnit) deviceStates.get(7)).getChannel2Status().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && ((IndoorUnit) deviceStates.get(7)).getMode2Channel2() == 1
                                        && ((IndoorUnit) deviceStates.get(7)).getChannel2Setting() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && ((IndoorUnit) deviceStates.get(7)).isEnabled()) {
                                int value = UnitValueCalculator.channel3Value((IndoorUnit) deviceStates.get(7), 0, 1);
                                ((IndoorUnit) deviceStates.get(7)).getChannel3Status().charAt(1);
                                boolean notTriggered = ((IndoorUnit) deviceStates.get(7)).getChannel3Status().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && ((IndoorUnit) deviceStates.get(7)).getMode2Channel3() == 1
                                        && ((IndoorUnit) deviceStates.get(7)).getChannel3Setting() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && ((IndoorUnit) deviceStates.get(7)).isEnabled()) {
                                int value = UnitValueCalculator.channel4Value((IndoorUnit) deviceStates.get(7), 0, 1);
                                ((IndoorUnit) deviceStates.get(7)).getChannel4Status().charAt(1);
                                boolean notTriggered = ((IndoorUnit) deviceStates.get(7)).getChannel4Status().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && ((IndoorUnit) deviceStates.get(7)).getMode2Channel4() == 1
                                        && ((IndoorUnit) deviceStates.get(7)).getChannel4Setting() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && ((IndoorUnit) deviceStates.get(7)).isEnabled()) {
                                int value = UnitValueCalculator.channel5Value((IndoorUnit) deviceStates.get(7), 0, 1);
                                ((IndoorUnit) deviceStates.get(7)).getChannel5Status().charAt(1);
                                boolean notTriggered = ((IndoorUnit) deviceStates.get(7)).getChannel5Status().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && ((IndoorUnit) deviceStates.get(7)).getMode2Channel5() == 1
                                        && ((IndoorUnit) deviceStates.get(7)).getChannel5Setting() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && ((IndoorUnit) deviceStates.get(7)).isEnabled()) {
                                int value = UnitValueCalculator.channel6Value((IndoorUnit) deviceStates.get(7), 0, 1);
                                ((IndoorUnit) deviceStates.get(7)).getChannel6Status().charAt(1);
                                boolean notTriggered = ((IndoorUnit) deviceStates.get(7)).getChannel6Status().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && ((IndoorUnit) deviceStates.get(7)).getMode2Channel6() == 1
                                        && ((IndoorUnit) deviceStates.get(7)).getChannel6Setting() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && ((IndoorUnit) deviceStates.get(7)).isEnabled()) {
                                int value = UnitValueCalculator.channel7Value((IndoorUnit) deviceStates.get(7), 0, 1);
                                ((IndoorUnit) deviceStates.get(7)).getChannel7Status().charAt(1);
                                boolean notTriggered = ((IndoorUnit) deviceStates.get(7)).getChannel7Status().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && ((IndoorUnit) deviceStates.get(7)).getMode2Channel7() == 1
                                        && ((IndoorUnit) deviceStates.get(7)).getChannel7Setting() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && ((IndoorUnit) deviceStates.get(7)).isEnabled()) {
                                int value = UnitValueCalculator.channel8Value((IndoorUnit) deviceStates.get(7), 0, 1);
                                ((IndoorUnit) deviceStates.get(7)).getChannel8Status().charAt(1);
                                boolean notTriggered = ((IndoorUnit) deviceStates.get(7)).getChannel8Status().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && ((IndoorUnit) deviceStates.get(7)).getMode2Channel8() == 1
                                        && ((IndoorUnit) deviceStates.get(7)).getChannel8Setting() == 1) {
                                    zoneFault = true;
                                }
                            }
                            // Channel 9 of unit 7 is the final mode-2 check.
                            if (!zoneFault && ((IndoorUnit) deviceStates.get(7)).getChannel9Type() == 1
                                    && ((IndoorUnit) deviceStates.get(7)).isEnabled()
                                    && ((IndoorUnit) deviceStates.get(7)).getMode2Channel9() == 1
                                    && ((IndoorUnit) deviceStates.get(7)).getChannel9Setting() == 1) {
                                zoneFault = true;
                            }

                            // Any flagged mode-2 zone blocks the send and shows the error dialog.
                            if (zoneFault) {
                                Logger.debug("######", "防區異常2");
                                MqttSecurityModuleActivity.showErrorDialog(activity);
                            } else {
                                try {
                                    // Cmd carries errorCode, here 2. The payload is otherwise the
                                    // same as the mode 1 send.
                                    activity.app.publish("{\"action\":\"mqttsetSecurityStatus\",\"data\":{\"Command\":\"DestIP=" + activity.macAddress + "&Cmd=" + errorCode + "&Name=" + deviceName + "&PassWord=" + securityPassword + "\",");
                                } catch (CommandException e) {
                                    e.printStackTrace();
                                }
                            }
                            break;
                        }

                        // Mode 3 applies the same rules again with the getMode3ChannelN flags. The
                        // same size and string-length preconditions on deviceStates apply.
                        case 3: {
                            boolean zoneFault = false;
                            // Unit 0 is checked under mode 3 using the getMode3ChannelN flags.
                            if (!zoneFault && ((IndoorUnit) deviceStates.get(0)).isEnabled()) {
                                int value = UnitValueCalculator.channel1Value((IndoorUnit) deviceStates.get(0), 0, 1);
                                ((IndoorUnit) deviceStates.get(0)).getChannel1Status().charAt(1);
                                boolean notTriggered = ((IndoorUnit) deviceStates.get(0)).getChannel1Status().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && ((IndoorUnit) deviceStates.get(0)).getMode3Channel1() == 1
                                        && ((IndoorUnit) deviceStates.get(0)).getChannel1Setting() == 1) {
                                    zoneFault = true;
                                }
                            }
                            // Channel 2 of unit 0 under mode 3 keeps the getter numbers matched.
                            if (!zoneFault && ((IndoorUnit) deviceStates.get(0)).isEnabled()) {
                                int value = UnitValueCalculator.channel2Value((IndoorUnit) deviceStates.get(0), 0, 1);
                                ((IndoorUnit) deviceStates.get(0)).getChannel2Status().charAt(1);
                                boolean notTriggered = ((IndoorUnit) deviceStates.get(0)).getChannel2Status().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && ((IndoorUnit) deviceStates.get(0)).getMode3Channel2() == 1
                                        && ((IndoorUnit) deviceStates.get(0)).getChannel2Setting() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && ((IndoorUnit) deviceStates.get(0)).isEnabled()) {
                                int value = UnitValueCalculator.channel3Value((IndoorUnit) deviceStates.get(0), 0, 1);
                                ((IndoorUnit) deviceStates.get(0)).getChannel3Status().charAt(1);
                                boolean notTriggered = ((IndoorUnit) deviceStates.get(0)).getChannel3Status().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && ((IndoorUnit) deviceStates.get(0)).getMode3Channel3() == 1
                                        && ((IndoorUnit) deviceStates.get(0)).getChannel3Setting() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && ((IndoorUnit) deviceStates.get(0)).isEnabled()) {
                                int value = UnitValueCalculator.channel4Value((IndoorUnit) deviceStates.get(0), 0, 1);
                                ((IndoorUnit) deviceStates.get(0)).getChannel4Status().charAt(1);
                                boolean notTriggered = ((IndoorUnit) deviceStates.get(0)).getChannel4Status().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && ((IndoorUnit) deviceStates.get(0)).getMode3Channel4() == 1
                                        && ((IndoorUnit) deviceStates.get(0)).getChannel4Setting() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && ((IndoorUnit) deviceStates.get(0)).isEnabled()) {
                                int value = UnitValueCalculator.channel5Value((IndoorUnit) deviceStates.get(0), 0, 1);
                                ((IndoorUnit) deviceStates.get(0)).getChannel5Status().charAt(1);
                                boolean notTriggered = ((IndoorUnit) deviceStates.get(0)).getChannel5Status().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && ((IndoorUnit) deviceStates.get(0)).getMode3Channel5() == 1
                                        && ((IndoorUnit) deviceStates.get(0)).getChannel5Setting() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && ((IndoorUnit) deviceStates.get(0)).isEnabled()) {
                                int value = UnitValueCalculator.channel6Value((IndoorUnit) deviceStates.get(0), 0, 1);
                                ((IndoorUnit) deviceStates.get(0)).getChannel6Status().charAt(1);
                                boolean notTriggered = ((IndoorUnit) deviceStates.get(0)).getChannel6Status().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && ((IndoorUnit) deviceStates.get(0)).getMode3Channel6() == 1
                                        && ((IndoorUnit) deviceStates.get(0)).getChannel6Setting() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && ((IndoorUnit) deviceStates.get(0)).isEnabled()) {
                                int value = UnitValueCalculator.channel7Value((IndoorUnit) deviceStates.get(0), 0, 1);
                                ((IndoorUnit) deviceStates.get(0)).getChannel7Status().charAt(1);
                                boolean notTriggered = ((IndoorUnit) deviceStates.get(0)).getChannel7Status().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && ((IndoorUnit) deviceStates.get(0)).getMode3Channel7() == 1
                                        && ((IndoorUnit) deviceStates.get(0)).getChannel7Setting() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && ((IndoorUnit) deviceStates.get(0)).isEnabled()) {
                                int value = UnitValueCalculator.channel8Value((IndoorUnit) deviceStates.get(0), 0, 1);
                                ((IndoorUnit) deviceStates.get(0)).getChannel8Status().charAt(1);
                                boolean notTriggered = ((IndoorUnit) deviceStates.get(0)).getChannel8Status().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && ((IndoorUnit) deviceStates.get(0)).getMode3Channel8() == 1
                                        && ((IndoorUnit) deviceStates.get(0)).getChannel8Setting() == 1) {
                                    zoneFault = true;
                                }
                            }
                            // Channel 9 of unit 0 under mode 3 uses the type rule with the mode-3
                            // flag.
                            if (!zoneFault && ((IndoorUnit) deviceStates.get(0)).getChannel9Type() == 1
                                    && ((IndoorUnit) deviceStates.get(0)).isEnabled()
                                    && ((IndoorUnit) deviceStates.get(0)).getMode3Channel9() == 1
                                    && ((IndoorUnit) deviceStates.get(0)).getChannel9Setting() == 1) {
                                zoneFault = true;
                            }

                            // Unit 1 is checked under mode 3 only if unit 0 was clear.
                            if (!zoneFault && ((IndoorUnit) deviceStates.get(1)).isEnabled()) {
                                int value = UnitValueCalculator.channel1Value((IndoorUnit) deviceStates.get(1), 0, 1);
                                ((IndoorUnit) deviceStates.get(1)).getChannel1Status().charAt(1);
                                boolean notTriggered = ((IndoorUnit) deviceStates.get(1)).getChannel1Status().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && ((IndoorUnit) deviceStates.get(1)).getMode3Channel1() == 1
                                        && ((IndoorUnit) deviceStates.get(1)).getChannel1Setting() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && ((IndoorUnit) deviceStates.get(1)).isEnabled()) {
                                int value = UnitValueCalculator.channel2Value((IndoorUnit) deviceStates.get(1), 0, 1);
                                ((IndoorUnit) deviceStates.get(1)).getChannel2Status().charAt(1);
                                boolean notTriggered = ((IndoorUnit) deviceStates.get(1)).getChannel2Status().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && ((IndoorUnit) deviceStates.get(1)).getMode3Channel2() == 1
                                        && ((IndoorUnit) deviceStates.get(1)).getChannel2Setting() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && ((IndoorUnit) deviceStates.get(1)).isEnabled()) {
                                int value = UnitValueCalculator.channel3Value((IndoorUnit) deviceStates.get(1), 0, 1);
                                ((IndoorUnit) deviceStates.get(1)).getChannel3Status().charAt(1);
                                boolean notTriggered = ((IndoorUnit) deviceStates.get(1)).getChannel3Status().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && ((IndoorUnit) deviceStates.get(1)).getMode3Channel3() == 1
                                        && ((IndoorUnit) deviceStates.get(1)).getChannel3Setting() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && ((IndoorUnit) deviceStates.get(1)).isEnabled()) {
                                int value = UnitValueCalculator.channel4Value((IndoorUnit) deviceStates.get(1), 0, 1);
                                ((IndoorUnit) deviceStates.get(1)).getChannel4Status().charAt(1);
                                boolean notTriggered = ((IndoorUnit) deviceStates.get(1)).getChannel4Status().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && ((IndoorUnit) deviceStates.get(1)).getMode3Channel4() == 1
                                        && ((IndoorUnit) deviceStates.get(1)).getChannel4Setting() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && ((IndoorUnit) deviceStates.get(1)).isEnabled()) {
                                int value = UnitValueCalculator.channel5Value((IndoorUnit) deviceStates.get(1), 0, 1);
                                ((IndoorUnit) deviceStates.get(1)).getChannel5Status().charAt(1);
                                boolean notTriggered = ((IndoorUnit) deviceStates.get(1)).getChannel5Status().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && ((IndoorUnit) deviceStates.get(1)).getMode3Channel5() == 1
                                        && ((IndoorUnit) deviceStates.get(1)).getChannel5Setting() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && ((IndoorUnit) deviceStates.get(1)).isEnabled()) {
                                int value = UnitValueCalculator.channel6Value((IndoorUnit) deviceStates.get(1), 0, 1);
                                ((IndoorUnit) deviceStates.get(1)).getChannel6Status().charAt(1);
                                boolean notTriggered = ((IndoorUnit) deviceStates.get(1)).getChannel6Status().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && ((IndoorUnit) deviceStates.get(1)).getMode3Channel6() == 1
                                        && ((IndoorUnit) deviceStates.get(1)).getChannel6Setting() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && ((IndoorUnit) deviceStates.get(1)).isEnabled()) {
                                int value = UnitValueCalculator.channel7Value((IndoorUnit) deviceStates.get(1), 0, 1);
                                ((IndoorUnit) deviceStates.get(1)).getChannel7Status().charAt(1);
                                boolean notTriggered = ((IndoorUnit) deviceStates.get(1)).getChannel7Status().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && ((IndoorUnit) deviceStates.get(1)).getMode3Channel7() == 1
                                        && ((IndoorUnit) deviceStates.get(1)).getChannel7Setting() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && ((IndoorUnit) deviceStates.get(1)).isEnabled()) {
                                int value = UnitValueCalculator.channel8Value((IndoorUnit) deviceStates.get(1), 0, 1);
                                ((IndoorUnit) deviceStates.get(1)).getChannel8Status().charAt(1);
                                boolean notTriggered = ((IndoorUnit) deviceStates.get(1)).getChannel8Status().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && ((IndoorUnit) deviceStates.get(1)).getMode3Channel8() == 1
                                        && ((IndoorUnit) deviceStates.get(1)).getChannel8Setting() == 1) {
                                    zoneFault = true;
                                }
                            }
                            // Channel 9 of unit 1 under mode 3 uses the type rule.
                            if (!zoneFault && ((IndoorUnit) deviceStates.get(1)).getChannel9Type() == 1
                                    && ((IndoorUnit) deviceStates.get(1)).isEnabled()
                                    && ((IndoorUnit) deviceStates.get(1)).getMode3Channel9() == 1
                                    && ((IndoorUnit) deviceStates.get(1)).getChannel9Setting() == 1) {
                                zoneFault = true;
                            }

                            // Unit 2 is checked under mode 3.
                            if (!zoneFault && ((IndoorUnit) deviceStates.get(2)).isEnabled()) {
                                int value = UnitValueCalculator.channel1Value((IndoorUnit) deviceStates.get(2), 0, 1);
                                ((IndoorUnit) deviceStates.get(2)).getChannel1Status().charAt(1);
                                boolean notTriggered = ((IndoorUnit) deviceStates.get(2)).getChannel1Status().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && ((IndoorUnit) deviceStates.get(2)).getMode3Channel1() == 1
                                        && ((IndoorUnit) deviceStates.get(2)).getChannel1Setting() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && ((IndoorUnit) deviceStates.get(2)).isEnabled()) {
                                int value = UnitValueCalculator.channel2Value((IndoorUnit) deviceStates.get(2), 0, 1);
                                ((IndoorUnit) deviceStates.get(2)).getChannel2Status().charAt(1);
                                boolean notTriggered = ((IndoorUnit) deviceStates.get(2)).getChannel2Status().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && ((IndoorUnit) deviceStates.get(2)).getMode3Channel2() == 1
                                        && ((IndoorUnit) deviceStates.get(2)).getChannel2Setting() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && ((IndoorUnit) deviceStates.get(2)).isEnabled()) {
                                int value = UnitValueCalculator.channel3Value((IndoorUnit) deviceStates.get(2), 0, 1);
                                ((IndoorUnit) deviceStates.get(2)).getChannel3Status().charAt(1);
                                boolean notTriggered = ((IndoorUnit) deviceStates.get(2)).getChannel3Status().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && ((IndoorUnit) deviceStates.get(2)).getMode3Channel3() == 1
                                        && ((IndoorUnit) deviceStates.get(2)).getChannel3Setting() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && ((IndoorUnit) deviceStates.get(2)).isEnabled()) {
                                int value = UnitValueCalculator.channel4Value((IndoorUnit) deviceStates.get(2), 0, 1);
                                ((IndoorUnit) deviceStates.get(2)).getChannel4Status().charAt(1);
                                boolean notTriggered = ((IndoorUnit) deviceStates.get(2)).getChannel4Status().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && ((IndoorUnit) deviceStates.get(2)).getMode3Channel4() == 1
                                        && ((IndoorUnit) deviceStates.get(2)).getChannel4Setting() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && ((IndoorUnit) deviceStates.get(2)).isEnabled()) {
                                int value = UnitValueCalculator.channel5Value((IndoorUnit) deviceStates.get(2), 0, 1);
                                ((IndoorUnit) deviceStates.get(2)).getChannel5Status().charAt(1);
                                boolean notTriggered = ((IndoorUnit) deviceStates.get(2)).getChannel5Status().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && ((IndoorUnit) deviceStates.get(2)).getMode3Channel5() == 1
                                        && ((IndoorUnit) deviceStates.get(2)).getChannel5Setting() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && ((IndoorUnit) deviceStates.get(2)).isEnabled()) {
                                int value = UnitValueCalculator.channel6Value((IndoorUnit) deviceStates.get(2), 0, 1);
                                ((IndoorUnit) deviceStates.get(2)).getChannel6Status().charAt(1);
                                boolean notTriggered = ((IndoorUnit) deviceStates.get(2)).getChannel6Status().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && ((IndoorUnit) deviceStates.get(2)).getMode3Channel6() == 1
                                        && ((IndoorUnit) deviceStates.get(2)).getChannel6Setting() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && ((IndoorUnit) deviceStates.get(2)).isEnabled()) {
                                int value = UnitValueCalculator.channel7Value((IndoorUnit) deviceStates.get(2), 0, 1);
                                ((IndoorUnit) deviceStates.get(2)).getChannel7Status().charAt(1);
                                boolean notTriggered = ((IndoorUnit) deviceStates.get(2)).getChannel7Status().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && ((IndoorUnit) deviceStates.get(2)).getMode3Channel7() == 1
                                        && ((IndoorUnit) deviceStates.get(2)).getChannel7Setting() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && ((IndoorUnit) deviceStates.get(2)).isEnabled()) {
                                int value = UnitValueCalculator.channel8Value((IndoorUnit) deviceStates.get(2), 0, 1);
                                ((IndoorUnit) deviceStates.get(2)).getChannel8Status().charAt(1);
                                boolean notTriggered = ((IndoorUnit) deviceStates.get(2)).getChannel8Status().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && ((IndoorUnit) deviceStates.get(2)).getMode3Channel8() == 1
                                        && ((IndoorUnit) deviceStates.get(2)).getChannel8Setting() == 1) {
                                    zoneFault = true;
                                }
                            }
                            // Channel 9 of unit 2 under mode 3 uses the type rule.
                            if (!zoneFault && ((IndoorUnit) deviceStates.get(2)).getChannel9Type() == 1
                                    && ((IndoorUnit) deviceStates.get(2)).isEnabled()
                                    && ((IndoorUnit) deviceStates.get(2)).getMode3Channel9() == 1
                                    && ((IndoorUnit) deviceStates.get(2)).getChannel9Setting() == 1) {
                                zoneFault = true;
                            }

                            // Unit 3 is checked under mode 3.
                            if (!zoneFault && ((IndoorUnit) deviceStates.get(3)).isEnabled()) {
                                int value = UnitValueCalculator.channel1Value((IndoorUnit) deviceStates.get(3), 0, 1);
                                ((IndoorUnit) deviceStates.get(3)).getChannel1Status().charAt(1);
                                boolean notTriggered = ((IndoorUnit) deviceStates.get(3)).getChannel1Status().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && ((IndoorUnit) deviceStates.get(3)).getMode3Channel1() == 1
                                        && ((IndoorUnit) deviceStates.get(3)).getChannel1Setting() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && ((IndoorUnit) deviceStates.get(3)).isEnabled()) {
                                int value = UnitValueCalculator.channel2Value((IndoorUnit) deviceStates.get(3), 0, 1);
                                ((IndoorUnit) deviceStates.get(3)).getChannel2Status().charAt(1);
                                boolean notTriggered = ((IndoorUnit) deviceStates.get(3)).getChannel2Status().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && ((IndoorUnit) deviceStates.get(3)).getMode3Channel2() == 1
                                        && ((IndoorUnit) deviceStates.get(3)).getChannel2Setting() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && ((IndoorUnit) deviceStates.get(3)).isEnabled()) {
                                int value = UnitValueCalculator.channel3Value((IndoorUnit) deviceStates.get(3), 0, 1);
                                ((IndoorUnit) deviceStates.get(3)).getChannel3Status().charAt(1);
                                boolean notTriggered = ((IndoorUnit) deviceStates.get(3)).getChannel3Status().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && ((IndoorUnit) deviceStates.get(3)).getMode3Channel3() == 1
                                        && ((IndoorUnit) deviceStates.get(3)).getChannel3Setting() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && ((IndoorUnit) deviceStates.get(3)).isEnabled()) {
                                int value = UnitValueCalculator.channel4Value((IndoorUnit) deviceStates.get(3), 0, 1);
                                ((IndoorUnit) deviceStates.get(3)).getChannel4Status().charAt(1);
                                boolean notTriggered = ((IndoorUnit) deviceStates.get(3)).getChannel4Status().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && ((IndoorUnit) deviceStates.get(3)).getMode3Channel4() == 1
                                        && ((IndoorUnit) deviceStates.get(3)).getChannel4Setting() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && ((IndoorUnit) deviceStates.get(3)).isEnabled()) {
                                int value = UnitValueCalculator.channel5Value((IndoorUnit) deviceStates.get(3), 0, 1);
                                ((IndoorUnit) deviceStates.get(3)).getChannel5Status().charAt(1);
                                boolean notTriggered = ((IndoorUnit) deviceStates.get(3)).getChannel5Status().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && ((IndoorUnit) deviceStates.get(3)).getMode3Channel5() == 1
                                        && ((IndoorUnit) deviceStates.get(3)).getChannel5Setting() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && ((IndoorUnit) deviceStates.get(3)).isEnabled()) {
                                int value = UnitValueCalculator.channel6Value((IndoorUnit) deviceStates.get(3), 0, 1);
                                ((IndoorUnit) deviceStates.get(3)).getChannel6Status().charAt(1);
                                boolean notTriggered = ((IndoorUnit) deviceStates.get(3)).getChannel6Status().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && ((IndoorUnit) deviceStates.get(3)).getMode3Channel6() == 1
                                        && ((IndoorUnit) deviceStates.get(3)).getChannel6Setting() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && ((IndoorUnit) deviceStates.get(3)).isEnabled()) {
                                int value = UnitValueCalculator.channel7Value((IndoorUnit) deviceStates.get(3), 0, 1);
                                ((IndoorUnit) deviceStates.get(3)).getChannel7Status().charAt(1);
                                boolean notTriggered = ((IndoorUnit) deviceStates.get(3)).getChannel7Status().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && ((IndoorUnit) deviceStates.get(3)).getMode3Channel7() == 1
                                        && ((IndoorUnit) deviceStates.get(3)).getChannel7Setting() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && ((IndoorUnit) deviceStates.get(3)).isEnabled()) {
                                int value = UnitValueCalculator.channel8Value((IndoorUnit) deviceStates.get(3), 0, 1);
                                ((IndoorUnit) deviceStates.get(3)).getChannel8Status().charAt(1);
                                boolean notTriggered = ((IndoorUnit) deviceStates.get(3)).getChannel8Status().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && ((IndoorUnit) deviceStates.get(3)).getMode3Channel8() == 1
                                        && ((IndoorUnit) deviceStates.get(3)).getChannel8Setting() == 1) {
                                    zoneFault = true;
                                }
                            }
                            // Channel 9 of unit 3 under mode 3 uses the type rule.
                            if (!zoneFault && ((IndoorUnit) deviceStates.get(3)).getChannel9Type() == 1
                                    && ((IndoorUnit) deviceStates.get(3)).isEnabled()
                                    && ((IndoorUnit) deviceStates.get(3)).getMode3Channel9() == 1
                                    && ((IndoorUnit) deviceStates.get(3)).getChannel9Setting() == 1) {
                                zoneFault = true;
                            }

                            // Unit 4 is checked under mode 3.
                            if (!zoneFault && ((IndoorUnit) deviceStates.get(4)).isEnabled()) {
                                int value = UnitValueCalculator.channel1Value((IndoorUnit) deviceStates.get(4), 0, 1);
                                ((IndoorUnit) deviceStates.get(4)).getChannel1Status().charAt(1);
                                boolean notTriggered = ((IndoorUnit) deviceStates.get(4)).getChannel1Status().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && ((IndoorUnit) deviceStates.get(4)).getMode3Channel1() == 1
                                        && ((IndoorUnit) deviceStates.get(4)).getChannel1Setting() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && ((IndoorUnit) deviceStates.get(4)).isEnabled()) {
                                int value = UnitValueCalculator.channel2Value((IndoorUnit) deviceStates.get(4), 0, 1);
                                ((IndoorUnit) deviceStates.get(4)).getChannel2Status().charAt(1);
                                boolean notTriggered = ((IndoorUnit) deviceStates.get(4)).getChannel2Status().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && ((IndoorUnit) deviceStates.get(4)).getMode3Channel2() == 1
                                        && ((IndoorUnit) deviceStates.get(4)).getChannel2Setting() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && ((IndoorUnit) deviceStates.get(4)).isEnabled()) {
                                int value = UnitValueCalculator.channel3Value((IndoorUnit) deviceStates.get(4), 0, 1);
                                ((IndoorUnit) deviceStates.get(4)).getChannel3Status().charAt(1);
                                boolean notTriggered = ((IndoorUnit) deviceStates.get(4)).getChannel3Status().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && ((IndoorUnit) deviceStates.get(4)).getMode3Channel3() == 1
                                        && ((IndoorUnit) deviceStates.get(4)).getChannel3Setting() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && ((IndoorUnit) deviceStates.get(4)).isEnabled()) {
                                int value = UnitValueCalculator.channel4Value((IndoorUnit) deviceStates.get(4), 0, 1);
                                ((IndoorUnit) deviceStates.get(4)).getChannel4Status().charAt(1);
                                boolean notTriggered = ((IndoorUnit) deviceStates.get(4)).getChannel4Status().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && ((IndoorUnit) deviceStates.get(4)).getMode3Channel4() == 1
                                        && ((IndoorUnit) deviceStates.get(4)).getChannel4Setting() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && ((IndoorUnit) deviceStates.get(4)).isEnabled()) {
                                int value = UnitValueCalculator.channel5Value((IndoorUnit) deviceStates.get(4), 0, 1);
                                ((IndoorUnit) deviceStates.get(4)).getChannel5Status().charAt(1);
                                boolean notTriggered = ((IndoorUnit) deviceStates.get(4)).getChannel5Status().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && ((IndoorUnit) deviceStates.get(4)).getMode3Channel5() == 1
                                        && ((IndoorUnit) deviceStates.get(4)).getChannel5Setting() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && ((IndoorUnit) deviceStates.get(4)).isEnabled()) {
                                int value = UnitValueCalculator.channel6Value((IndoorUnit) deviceStates.get(4), 0, 1);
                                ((IndoorUnit) deviceStates.get(4)).getChannel6Status().charAt(1);
                                boolean notTriggered = ((IndoorUnit) deviceStates.get(4)).getChannel6Status().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && ((IndoorUnit) deviceStates.get(4)).getMode3Channel6() == 1
                                        && ((IndoorUnit) deviceStates.get(4)).getChannel6Setting() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && ((IndoorUnit) deviceStates.get(4)).isEnabled()) {
                                int value = UnitValueCalculator.channel7Value((IndoorUnit) deviceStates.get(4), 0, 1);
                                ((IndoorUnit) deviceStates.get(4)).getChannel7Status().charAt(1);
                                boolean notTriggered = ((IndoorUnit) deviceStates.get(4)).getChannel7Status().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && ((IndoorUnit) deviceStates.get(4)).getMode3Channel7() == 1
                                        && ((IndoorUnit) deviceStates.get(4)).getChannel7Setting() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && ((IndoorUnit) deviceStates.get(4)).isEnabled()) {
                                int value = UnitValueCalculator.channel8Value((IndoorUnit) deviceStates.get(4), 0, 1);
                                ((IndoorUnit) deviceStates.get(4)).getChannel8Status().charAt(1);
                                boolean notTriggered = ((IndoorUnit) deviceStates.get(4)).getChannel8Status().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && ((IndoorUnit) deviceStates.get(4)).getMode3Channel8() == 1
                                        && ((IndoorUnit) deviceStates.get(4)).getChannel8Setting() == 1) {
                                    zoneFault = true;
                                }
                            }
                            // Channel 9 of unit 4 under mode 3 uses the type rule.
                            if (!zoneFault && ((IndoorUnit) deviceStates.get(4)).getChannel9Type() == 1
                                    && ((IndoorUnit) deviceStates.get(4)).isEnabled()
                                    && ((IndoorUnit) deviceStates.get(4)).getMode3Channel9() == 1
                                    && ((IndoorUnit) deviceStates.get(4)).getChannel9Setting() == 1) {
                                zoneFault = true;
                            }

                            // Unit 5 is checked under mode 3.
                            if (!zoneFault && ((IndoorUnit) deviceStates.get(5)).isEnabled()) {
                                int value = UnitValueCalculator.channel1Value((IndoorUnit) deviceStates.get(5), 0, 1);
                                ((IndoorUnit) deviceStates.get(5)).getChannel1Status().charAt(1);
                                boolean notTriggered = ((IndoorUnit) deviceStates.get(5)).getChannel1Status().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && ((IndoorUnit) deviceStates.get(5)).getMode3Channel1() == 1
                                        && ((IndoorUnit) deviceStates.get(5)).getChannel1Setting() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && ((IndoorUnit) deviceStates.get(5)).isEnabled()) {
                                int value = UnitValueCalculator.channel2Value((IndoorUnit) deviceStates.get(5), 0, 1);
                                ((IndoorUnit) deviceStates.get(5)).getChannel2Status().charAt(1);
                                boolean notTriggered = ((IndoorUnit) deviceStates.get(5)).getChannel2Status().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && ((IndoorUnit) deviceStates.get(5)).getMode3Channel2() == 1
                                        && ((IndoorUnit) deviceStates.get(5)).getChannel2Setting() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && ((IndoorUnit) deviceStates.get(5)).isEnabled()) {
                                int value = UnitValueCalculator.channel3Value((IndoorUnit) deviceStates.get(5), 0, 1);
                                ((IndoorUnit) deviceStates.get(5)).getChannel3Status().charAt(1);
                                boolean notTriggered = ((IndoorUnit) deviceStates.get(5)).getChannel3Status().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && ((IndoorUnit) deviceStates.get(5)).getMode3Channel3() == 1
                                        && ((IndoorUnit) deviceStates.get(5)).getChannel3Setting() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && ((IndoorUnit) deviceStates.get(5)).isEnabled()) {
                                int value = UnitValueCalculator.channel4Value((IndoorUnit) deviceStates.get(5), 0, 1);
                                ((IndoorUnit) deviceStates.get(5)).getChannel4Status().charAt(1);
                                boolean notTriggered = ((IndoorUnit) deviceStates.get(5)).getChannel4Status().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && ((IndoorUnit) deviceStates.get(5)).getMode3Channel4() == 1
                                        && ((IndoorUnit) deviceStates.get(5)).getChannel4Setting() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && ((IndoorUnit) deviceStates.get(5)).isEnabled()) {
                                int value = UnitValueCalculator.channel5Value((IndoorUnit) deviceStates.get(5), 0, 1);
                                ((IndoorUnit) deviceStates.get(5)).getChannel5Status().charAt(1);
                                boolean notTriggered = ((IndoorUnit) deviceStates.get(5)).getChannel5Status().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && ((IndoorUnit) deviceStates.get(5)).getMode3Channel5() == 1
                                        && ((IndoorUnit) deviceStates.get(5)).getChannel5Setting() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && ((IndoorUnit) deviceStates.get(5)).isEnabled()) {
                                int value = UnitValueCalculator.channel6Value((IndoorUnit) deviceStates.get(5), 0, 1);
                                ((IndoorUnit) deviceStates.get(5)).getChannel6Status().charAt(1);
                                boolean notTriggered = ((IndoorUnit) deviceStates.get(5)).getChannel6Status().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && ((IndoorUnit) deviceStates.get(5)).getMode3Channel6() == 1
                                        && ((IndoorUnit) deviceStates.get(5)).getChannel6Setting() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && ((IndoorUnit) deviceStates.get(5)).isEnabled()) {
                                int value = UnitValueCalculator.channel7Value((IndoorUnit) deviceStates.get(5), 0, 1);
                                ((IndoorUnit) deviceStates.get(5)).getChannel7Status().charAt(1);
                                boolean notTriggered = ((IndoorUnit) deviceStates.get(5)).getChannel7Status().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && ((IndoorUnit) deviceStates.get(5)).getMode3Channel7() == 1
                                        && ((IndoorUnit) deviceStates.get(5)).getChannel7Setting() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && ((IndoorUnit) deviceStates.get(5)).isEnabled()) {
                                int value = UnitValueCalculator.channel8Value((IndoorUnit) deviceStates.get(5), 0, 1);
                                ((IndoorUnit) deviceStates.get(5)).getChannel8Status().charAt(1);
                                boolean notTriggered = ((IndoorUnit) deviceStates.get(5)).getChannel8Status().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && ((IndoorUnit) deviceStates.get(5)).getMode3Channel8() == 1
                                        && ((IndoorUnit) deviceStates.get(5)).getChannel8Setting() == 1) {
                                    zoneFault = true;
                                }
                            }
                            // Channel 9 of unit 5 under mode 3 uses the type rule.
                            if (!zoneFault && ((IndoorUnit) deviceStates.get(5)).getChannel9Type() == 1
                                    && ((IndoorUnit) deviceStates.get(5)).isEnabled()
                                    && ((IndoorUnit) deviceStates.get(5)).getMode3Channel9() == 1
                                    && ((IndoorUnit) deviceStates.get(5)).getChannel9Setting() == 1) {
                                zoneFault = true;
                            }

                            // Unit 6 is checked under mode 3.
                            if (!zoneFault && ((IndoorUnit) deviceStates.get(6)).isEnabled()) {
                                int value = UnitValueCalculator.channel1Value((IndoorUnit) deviceStates.get(6), 0, 1);
                                ((IndoorUnit) deviceStates.get(6)).getChannel1Status().charAt(1);
                                boolean notTriggered = ((IndoorUnit) deviceStates.get(6)).getChannel1Status().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && ((IndoorUnit) deviceStates.get(6)).getMode3Channel1() == 1
                                        && ((IndoorUnit) deviceStates.get(6)).getChannel1Setting() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && ((IndoorUnit) deviceStates.get(6)).isEnabled()) {
                                int value = UnitValueCalculator.channel2Value((IndoorUnit) deviceStates.get(6), 0, 1);
                                ((IndoorUnit) deviceStates.get(6)).getChannel2Status().charAt(1);
                                boolean notTriggered = ((IndoorUnit) deviceStates.get(6)).getChannel2Status().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && ((IndoorUnit) deviceStates.get(6)).getMode3Channel2() == 1
                                        && ((IndoorUnit) deviceStates.get(6)).getChannel2Setting() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && ((IndoorUnit) deviceStates.get(6)).isEnabled()) {
                                int value = UnitValueCalculator.channel3Value((IndoorUnit) deviceStates.get(6), 0, 1);
                                ((IndoorUnit) deviceStates.get(6)).getChannel3Status().charAt(1);
                                boolean notTriggered = ((IndoorUnit) deviceStates.get(6)).getChannel3Status().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && ((IndoorUnit) deviceStates.get(6)).getMode3Channel3() == 1
                                        && ((IndoorUnit) deviceStates.get(6)).getChannel3Setting() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && ((IndoorUnit) deviceStates.get(6)).isEnabled()) {
                                int value = UnitValueCalculator.channel4Value((IndoorUnit) deviceStates.get(6), 0, 1);
                                ((IndoorUnit) deviceStates.get(6)).getChannel4Status().charAt(1);
                                boolean notTriggered = ((IndoorUnit) deviceStates.get(6)).getChannel4Status().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && ((IndoorUnit) deviceStates.get(6)).getMode3Channel4() == 1
                                        && ((IndoorUnit) deviceStates.get(6)).getChannel4Setting() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && ((IndoorUnit) deviceStates.get(6)).isEnabled()) {
                                int value = UnitValueCalculator.channel5Value((IndoorUnit) deviceStates.get(6), 0, 1);
                                ((IndoorUnit) deviceStates.get(6)).getChannel5Status().charAt(1);
                                boolean notTriggered = ((IndoorUnit) deviceStates.get(6)).getChannel5Status().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && ((IndoorUnit) deviceStates.get(6)).getMode3Channel5() == 1
                                        && ((IndoorUnit) deviceStates.get(6)).getChannel5Setting() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && ((IndoorUnit) deviceStates.get(6)).isEnabled()) {
                                int value = UnitValueCalculator.channel6Value((IndoorUnit) deviceStates.get(6), 0, 1);
                                ((IndoorUnit) deviceStates.get(6)).getChannel6Status().charAt(1);
                                boolean notTriggered = ((IndoorUnit) deviceStates.get(6)).getChannel6Status().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && ((IndoorUnit) deviceStates.get(6)).getMode3Channel6() == 1
                                        && ((IndoorUnit) deviceStates.get(6)).getChannel6Setting() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && ((IndoorUnit) deviceStates.get(6)).isEnabled()) {
                                int value = UnitValueCalculator.channel7Value((IndoorUnit) deviceStates.get(6), 0, 1);
                                ((IndoorUnit) deviceStates.get(6)).getChannel7Status().charAt(1);
                                boolean notTriggered = ((IndoorUnit) deviceStates.get(6)).getChannel7Status().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && ((IndoorUnit) deviceStates.get(6)).getMode3Channel7() == 1
                                        && ((IndoorUnit) deviceStates.get(6)).getChannel7Setting() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && ((IndoorUnit) deviceStates.get(6)).isEnabled()) {
                                int value = UnitValueCalculator.channel8Value((IndoorUnit) deviceStates.get(6), 0, 1);
                                ((IndoorUnit) deviceStates.get(6)).getChannel8Status().charAt(1);
                                boolean notTriggered = ((IndoorUnit) deviceStates.get(6)).getChannel8Status().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && ((IndoorUnit) deviceStates.get(6)).getMode3Channel8() == 1
                                        && ((IndoorUnit) deviceStates.get(6)).getChannel8Setting() == 1) {
                                    zoneFault = true;
                                }
                            }
                            // Channel 9 of unit 6 under mode 3 uses the type rule.
                            if (!zoneFault && ((IndoorUnit) deviceStates.get(6)).getChannel9Type() == 1
                                    && ((IndoorUnit) deviceStates.get(6)).isEnabled()
                                    && ((IndoorUnit) deviceStates.get(6)).getMode3Channel9() == 1
                                    && ((IndoorUnit) deviceStates.get(6)).getChannel9Setting() == 1) {
                                zoneFault = true;
                            }

                            // Unit 7 is checked under mode 3, so deviceStates must reach index 7.
                            if (!zoneFault && ((IndoorUnit) deviceStates.get(7)).isEnabled()) {
                                int value = UnitValueCalculator.channel1Value((IndoorUnit) deviceStates.get(7), 0, 1);
                                ((IndoorUnit) deviceStates.get(7)).getChannel1Status().charAt(1);
                                boolean notTriggered = ((IndoorUnit) deviceStates.get(7)).getChannel1Status().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && ((IndoorUnit) deviceStates.get(7)).getMode3Channel1() == 1
                                        && ((IndoorUnit) deviceStates.get(7)).getChannel1Setting() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && ((IndoorUnit) deviceStates.get(7)).isEnabled()) {
                                int value = UnitValueCalculator.channel2Value((IndoorUnit) deviceStates.get(7), 0, 1);
                                ((IndoorUnit) deviceStates.get(7)).getChannel2Status().charAt(1);
                                boolean notTriggered = ((IndoorUnit) deviceStates.get(7)).getChannel2Status().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && ((IndoorUnit) deviceStates.get(7)).getMode3Channel2() == 1
                                        && ((IndoorUnit) deviceStates.get(7)).getChannel2Setting() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && ((IndoorUnit) deviceStates.get(7)).isEnabled()) {
                                int value = UnitValueCalculator.channel3Value((IndoorUnit) deviceStates.get(7), 0, 1);
                                ((IndoorUnit) deviceStates.get(7)).getChannel3Status().charAt(1);
                                boolean notTriggered = ((IndoorUnit) deviceStates.get(7)).getChannel3Status().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && ((IndoorUnit) deviceStates.get(7)).getMode3Channel3() == 1
                                        && ((IndoorUnit) deviceStates.get(7)).getChannel3Setting() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && ((IndoorUnit) deviceStates.get(7)).isEnabled()) {
                                int value = UnitValueCalculator.channel4Value((IndoorUnit) deviceStates.get(7), 0, 1);
                                ((IndoorUnit) deviceStates.get(7)).getChannel4Status().charAt(1);
                                boolean notTriggered = ((IndoorUnit) deviceStates.get(7)).getChannel4Status().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && ((IndoorUnit) deviceStates.get(7)).getMode3Channel4() == 1
                                        && ((IndoorUnit) deviceStates.get(7)).getChannel4Setting() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && ((IndoorUnit) deviceStates.get(7)).isEnabled()) {
                                int value = UnitValueCalculator.channel5Value((IndoorUnit) deviceStates.get(7), 0, 1);
                                ((IndoorUnit) deviceStates.get(7)).getChannel5Status().charAt(1);
                                boolean notTriggered = ((IndoorUnit) deviceStates.get(7)).getChannel5Status().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && ((IndoorUnit) deviceStates.get(7)).getMode3Channel5() == 1
                                        && ((IndoorUnit) deviceStates.get(7)).getChannel5Setting() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && ((IndoorUnit) deviceStates.get(7)).isEnabled()) {
                                int value = UnitValueCalculator.channel6Value((IndoorUnit) deviceStates.get(7), 0, 1);
                                ((IndoorUnit) deviceStates.get(7)).getChannel6Status().charAt(1);
                                boolean notTriggered = ((IndoorUnit) deviceStates.get(7)).getChannel6Status().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && ((IndoorUnit) deviceStates.get(7)).getMode3Channel6() == 1
                                        && ((IndoorUnit) deviceStates.get(7)).getChannel6Setting() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && ((IndoorUnit) deviceStates.get(7)).isEnabled()) {
                                int value = UnitValueCalculator.channel7Value((IndoorUnit) deviceStates.get(7), 0, 1);
                                ((IndoorUnit) deviceStates.get(7)).getChannel7Status().charAt(1);
                                boolean notTriggered = ((IndoorUnit) deviceStates.get(7)).getChannel7Status().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && ((IndoorUnit) deviceStates.get(7)).getMode3Channel7() == 1
                                        && ((IndoorUnit) deviceStates.get(7)).getChannel7Setting() == 1) {
                                    zoneFault = true;
                                }
                            }
                            if (!zoneFault && ((IndoorUnit) deviceStates.get(7)).isEnabled()) {
                                int value = UnitValueCalculator.channel8Value((IndoorUnit) deviceStates.get(7), 0, 1);
                                ((IndoorUnit) deviceStates.get(7)).getChannel8Status().charAt(1);
                                boolean notTriggered = ((IndoorUnit) deviceStates.get(7)).getChannel8Status().charAt(2) != '2';
                                if (value != 0 && value != 6 && notTriggered
                                        && ((IndoorUnit) deviceStates.get(7)).getMode3Channel8() == 1
                                        && ((IndoorUnit) deviceStates.get(7)).getChannel8Setting() == 1) {
                                    zoneFault = true;
                                }
                            }
                            // Channel 9 of unit 7 is the final mode-3 check.
                            if (!zoneFault && ((IndoorUnit) deviceStates.get(7)).getChannel9Type() == 1
                                    && ((IndoorUnit) deviceStates.get(7)).isEnabled()
                                    && ((IndoorUnit) deviceStates.get(7)).getMode3Channel9() == 1
                                    && ((IndoorUnit) deviceStates.get(7)).getChannel9Setting() == 1) {
                                zoneFault = true;
                            }

                            // Any flagged mode-3 zone blocks the send and shows the error dialog.
                            if (zoneFault) {
                                Logger.debug("######", "防區異常3");
                                MqttSecurityModuleActivity.showErrorDialog(activity);
                            } else {
                                try {
                                    // Cmd carries errorCode, here 3. The payload is otherwise the
                                    // same as the mode 1 send.
                                    activity.app.publish("{\"action\":\"mqttsetSecurityStatus\",\"data\":{\"Command\":\"DestIP=" + activity.macAddress + "&Cmd=" + errorCode + "&Name=" + deviceName + "&PassWord=" + securityPassword + "\",");
                                } catch (CommandException e) {
                                    e.printStackTrace();
                                }
                            }
                            break;
                        }

                        // Any other errorCode sends nothing and shows nothing.
                        default:
                            break;
                    }
                    break;

                // Message 3 is the full teardown. The dialog is dismissed, and state is set to 2
                // so any message still queued is ignored. Both links are closed and the flags are
                // cleared before finish.
                case 3:
                    Logger.debug(TAG, "### MqttSecurityModuleActivity_onTimer03Set ###");
                    activity.dismissProgressDialog();
                    // State is set to 2 before disconnecting, so a poll tick already in the queue
                    // cannot reconnect after the teardown starts.
                    activity.state = 2;
                    activity.app.disconnectDevice();
                    activity.app.disconnectMqtt();
                    activity.accountValid = false;
                    activity.isPaused = false;
                    activity.connected = false;
                    activity.finish();
                    return;

                // Message 4 only clears the flag that message 1 set, so the next message 1 can
                // publish again.
                case 4:
                    LogBuilder.appendBooleanAndLog(TAG,
                            new StringBuilder("### MqttSecurityModuleActivity_onTimer04Set ### "), activity.flag);
                    activity.flag = false;
                    return;

                // Messages 5, 6 and 8 to 15 only log. They change no state and do not repost.
                case 5:
                    Logger.debug(TAG, "### MqttSecurityModuleActivity_onTimer05Set ###");
                    return;

                case 6:
                    Logger.debug(TAG, "### MqttSecurityModuleActivity_onTimer06Set ###");
                    return;

                // Message 7 is the login timeout. Each tick adds one to requestPhase and reposts
                // itself 100 ms later while the count stays at 70 or below. Starting from 0, the
                // 71st tick arrives about 7 seconds after the first and reports the failure. A
                // successful device connect sets requestPhase to 100, which stops the count at the
                // next tick.
                case 7:
                    StringBuilder builder = new StringBuilder("###MqttSecurityModuleActivity_onTimer07Set ### ");
                    LogBuilder.appendIntAndPrint(activity.requestPhase, TAG, builder);
                    // A requestPhase of 100 means the device connect path has already run. The
                    // tick ends without reposting, so the timeout never fires after a successful
                    // connect.
                    if (activity.requestPhase == 100) {
                        break;
                    }
                    activity.requestPhase++;
                    if (activity.requestPhase <= 70) {
                        activity.postDelayedMessage(7, 100L);
                        return;
                    }
                    // Once the count runs past 70, the outcome depends on the links. If either the
                    // MQTT link or the device link is still down, StateManager gets 2. Otherwise
                    // the branch further down sets 1. In both cases the device link is dropped and
                    // message 3 closes the screen 2 seconds later.
                    if (!activity.connected || !activity.isPaused) {
                        activity.app.disconnectDevice();
                        try {
                            // This blocks the handler's thread for 300 ms after the disconnect,
                            // before the flags are cleared and the dialog text changes. An
                            // interrupt only shortens the pause.
                            Thread.sleep(300L);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        activity.accountValid = false;
                        activity.connected = false;
                        StateManager.getInstance().setState(2);
                        // progressDialog must be non-null here, because this line writes to it
                        // directly. The text joins three resource strings with "  \n". The 2000 ms
                        // delay before message 3 keeps the text on screen before the teardown.
                        activity.progressDialog.setMessage(activity.getResources().getString(R.string.str_main_login_fail) + "  \n" + activity.getResources().getString(R.string.str_main_login_timeout) + "  \n" + activity.getResources().getString(R.string.str_main_login_later));
                        activity.postDelayedMessage(3, 2000L);
                        break;
                    }
                    if (activity.requestPhase <= 70) {
                        activity.postDelayedMessage(7, 100L);
                        return;
                    }
                    activity.app.disconnectDevice();
                    try {
                        Thread.sleep(300L);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    activity.accountValid = false;
                    activity.connected = false;
                    // This path is reached with both links up but without the connect-success
                    // marker of 100. It still disconnects the device and closes the screen, but
                    // leaves StateManager at 1 instead of 2.
                    StateManager.getInstance().setState(1);
                    // The failure text is the same three resource strings as the other timeout
                    // branch, so both outcomes look the same to the user.
                    activity.progressDialog.setMessage(activity.getResources().getString(R.string.str_main_login_fail) + "  \n" + activity.getResources().getString(R.string.str_main_login_timeout) + "  \n" + activity.getResources().getString(R.string.str_main_login_later));
                    activity.postDelayedMessage(3, 2000L);
                    break;

                case 8:
                    Logger.debug(TAG, "### MqttSecurityModuleActivity_onTimer08Set ###");
                    return;

                case 9:
                    Logger.debug(TAG, "### MqttSecurityModuleActivity_onTimer09Set ###");
                    return;

                case 10:
                    Logger.debug(TAG, "### MqttSecurityModuleActivity_onTimer0ASet ###");
                    return;

                case 11:
                    Logger.debug(TAG, "### MqttSecurityModuleActivity_onTimer0BSet ###");
                    return;

                case 12:
                    Logger.debug(TAG, "### MqttSecurityModuleActivity_onTimer0CSet ###");
                    return;

                case 13:
                    Logger.debug(TAG, "### MqttSecurityModuleActivity_onTimer0DSet ###");
                    return;

                case 14:
                    Logger.debug(TAG, "### MqttSecurityModuleActivity_onTimer0ESet ###");
                    return;

                case 15:
                    Logger.debug(TAG, "### MqttSecurityModuleActivity_onTimer0FSet ###");
                    return;

                default:
                    break;
            }
        }
    }
}
