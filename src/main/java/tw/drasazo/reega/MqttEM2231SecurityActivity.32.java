package tw.drasazo.reega;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.ListView;
import base.BaseActivity;
import common.ItemAdapter;
import common.Logger;
import common.DeviceConfig;
import common.PendingMessage;
import common.StateManager;
import common.ToastHelper;
import logging.LogBuilder;
import mqtt.CommandException;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen for the EM2231 security panel. Connection state, the zone cursor and the timers are
 * driven by ActivityHandler messages, while the panel's mode, device list and credentials are held
 * statically.
 */
public class MqttEM2231SecurityActivity extends BaseActivity
{
    /**
     * Message codes handled by ActivityHandler.handleMessage. Codes 0, 5 and 7 repost themselves.
     * The others run once per post.
     */
    private static final int WHAT_PROCESS_COMMAND = 0;
    private static final int WHAT_SYSTEM_INFO = 1;
    private static final int WHAT_SECURITY_LIST = 2;
    private static final int WHAT_LOGOUT_DELAY = 3;
    private static final int WHAT_CALLBACK_TIMER = 4;
    private static final int WHAT_ZONE_NEXT = 5;
    private static final int WHAT_ZONE_UPDATE = 6;
    private static final int WHAT_RELOGIN_DELAY = 7;
    /**
     * Starts at 99, which matches none of the errorType values handled in WHAT_SECURITY_LIST.
     * Until a status reply sets it, every request there counts as a change.
     */
    public static int homeSecurityMode = 99;
    /**
     * Static and raw-typed. Elements are cast to DeviceConfig and indexed by zone position,
     * starting at 0.
     */
    public static ArrayList deviceList;
    public static String deviceName = "";
    /**
     * Static default, sent as PassWord in every setSecurityStatus command built here.
     */
    public static String securityPassword = "0000";
    /**
     * Static, but read through the activity instance. In WHAT_SECURITY_LIST it is both the
     * requested mode and the Cmd value placed in the command.
     */
    public static int errorType;
    /**
     * Tick counter for WHAT_ZONE_NEXT. A query is due once it reaches timeoutSeconds.
     */
    public int state;
    public int counter;
    /**
     * Zero-based zone cursor, sent as DestIP = currentZoneIndex + 1.
     */
    public int currentZoneIndex;
    /**
     * True while a Cmd=9 request is within its 2 s lockout.
     */
    public boolean commandSent;
    /**
     * True once connectMqtt has succeeded. It is cleared on every teardown path.
     */
    public boolean configured = false;
    public boolean accountActive = false;
    /**
     * True once connectDevice has succeeded. Queued replies are handled only while this and
     * configured are both true.
     */
    public boolean refreshPending = false;
    /**
     * Used here for two things at once. It is the number of 500 ms WHAT_ZONE_NEXT ticks before a
     * zone query starts, and it is the exclusive upper bound of the zone indexes scanned. Every
     * index below it is read from deviceList, so the list must hold at least that many entries.
     */
    public final int timeoutSeconds;
    /**
     * The values 0 and 2 make the handler ignore every message. It is set to 2 on both exit paths.
     */
    public int screenState;
    public boolean backlightChecked;
    public AlertDialog confirmDialog;
    public AlertDialog alertDialog;
    /**
     * Passed to ToastHelper as its context.
     */
    public MqttEM2231SecurityActivity activity;
    public ProgressDialog progressDialog;
    public ListView listView;
    public MyApplication app;
    public ItemAdapter adapter;
    public String[] codes;
    public ArrayList items;
    public String statusText2 = "";

    // Runs the MQTT connect sequence, dispatches device replies and drives the zone polling timers.
    public static class ActivityHandler extends Handler {
        /**
         * The handler reaches the activity only through this wrapper and checks its result for
         * null on every message.
         */
        public final androidx.lifecycle.n1_2 activityRef;

        private ActivityHandler(MqttEM2231SecurityActivity activity) {
            this.activityRef = new androidx.lifecycle.n1_2(activity);
        }

        /**
         * Guards run in order: a null activity, then finishing or destroyed, then an invalid
         * screenState. Only after all three pass is the message dispatched.
         */
        @Override
        public final void handleMessage(Message message) {
            // A null result means no activity is available, and the message is ignored.
            MqttEM2231SecurityActivity activity = (MqttEM2231SecurityActivity) activityRef.a();
            if (activity == null) {
                return;
            }

            // Read once per message, so every comparison in one WHAT_ZONE_NEXT pass uses the same
            // bound.
            int localTimeoutSeconds = activity.timeoutSeconds;

            // After finish or destroy, pending delayed messages still arrive. Returning here keeps
            // them from touching MQTT or dialogs and stops each loop from reposting.
            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }

            // Messages are ignored while screenState is 0 or 2. The loops (WHAT_PROCESS_COMMAND,
            // WHAT_ZONE_NEXT, WHAT_RELOGIN_DELAY) repost only from inside their own case, so a
            // dropped message ends that loop.
            if (activity.screenState == 0 || activity.screenState == 2) {
                LogBuilder.logState(activity.screenState, "tw.drasazo.reega.MqttEM2231SecurityActivity", new StringBuilder("### MqttEM2231SecurityActivity State Invalid ###: "));
                return;
            }

            switch (message.what) {
                case WHAT_PROCESS_COMMAND: { // 尚未登入, 進行登入作業
                    // connectMqtt is retried on every 100 ms tick until it returns true.
                    // connectDevice is attempted only after it succeeds.
                    if (!activity.configured) {
                        activity.configured = activity.app.connectMqtt();
                        if (activity.configured) {
                            activity.refreshPending = activity.app.connectDevice();
                            Logger.debug("### MQTT ###", "##################");
                            Logger.debug("### MQTT ###", "##################");
                            Logger.debug("### MQTT ###", "connect MQTT OK");
                            Logger.debug("### MQTT ###", "##################");
                            Logger.debug("### MQTT ###", "##################");
                            if (activity.refreshPending) {
                                Logger.debug("### MQTT ###", "##################");
                                Logger.debug("### MQTT ###", "##################");
                                Logger.debug("### MQTT ###", "connect Device OK");
                                Logger.debug("### MQTT ###", "##################");
                                Logger.debug("### MQTT ###", "##################");
                                // refreshPending stays true after the first successful device
                                // connection, so the mobile list is requested once per connection,
                                // not on every tick.
                                activity.requestMobileList();
                            }
                        }
                    } else { // 已登入, 進行處理
                        // The broker is connected but the device is not, so connectDevice is
                        // retried on every tick.
                        if (!activity.refreshPending) {
                            activity.refreshPending = activity.app.connectDevice();
                            if (activity.refreshPending) {
                                Logger.debug("### MQTT ###", "##################");
                                Logger.debug("### MQTT ###", "##################");
                                Logger.debug("### MQTT ###", "connect Device OK");
                                Logger.debug("### MQTT ###", "##################");
                                Logger.debug("### MQTT ###", "##################");
                                activity.requestMobileList();
                            }
                        }
                    }
                    // 進行指令執行
                    if (activity.configured && activity.refreshPending) {
                        // 如果佇列中有收到的訊息要處理
                        if (0 != activity.app.messageQueue.size()) {
                            // Only the head of the queue is taken per 100 ms tick, so replies are
                            // handled in arrival order at no more than ten per second.
                            PendingMessage pendingMessage = (PendingMessage) activity.app.messageQueue.get(0);
                            String command = pendingMessage.getContent();
                            activity.app.messageQueue.remove(0);
                            Logger.info("### MQTT ###", "##################");
                            Logger.info("### MQTT ###", "##################");
                            Logger.info("### MQTT ###", command);
                            Logger.info("### MQTT ###", "##################");
                            Logger.info("### MQTT ###", "##################");
                            // Dispatch is by substring, checked in this order. A payload
                            // containing several action names goes to the first one that matches.
                            // A payload matching none is removed from the queue and dropped. Both
                            // status action names share one handler.
                            if (command.contains("mqttgetSecurityStatus") || command.contains("mqttEM2231SecurityStatus")) {
                                activity.applyHomeSecurityMode(command);
                            } else if (command.contains("mqttsetSecurityStatus")) {
                                activity.handleSecurityModeResponse(command);
                            } else if (command.contains("mqttgetSecurityInfo")) {
                                activity.applySecurityInfo2(command);
                            } else if (command.contains("mqttgetZoneStatus")) {
                                activity.applyZoneStatus(command);
                            } else if (command.contains("mqttNoticeMessage")) {
                                activity.handleResponse(command);
                            } else if (command.contains("mqttgetSystem")) {
                                activity.applySystemInfo(command);
                            } else if (command.contains("mqttqueryMobileList")) {
                                activity.handleMobileListResponse(command);
                            } else if (command.contains("mqttgetDeviceList")) {
                                activity.handleSecurityDeviceList(command);
                            }
                        }
                    }
                    // Checked on every tick, even before MQTT connects. Either field being
                    // non-empty ends this screen.
                    if (SplashActivity.pendingNoticeData.length() != 0 || SplashActivity.pendingNoticeType.length() != 0) { // SplashActivity 有待處理的資料時結束此畫面
                        // screenState is set to 2 before teardown, so any message already queued
                        // for this handler is dropped instead of using the released MQTT client.
                        activity.screenState = 2;
                        activity.app.disconnectMqtt();
                        activity.app.releaseMqtt();
                        // All three flags are cleared, so a later connect sequence starts from
                        // connectMqtt again.
                        activity.accountActive = false;
                        activity.configured = false;
                        activity.refreshPending = false;
                        activity.wakeUpScreen(activity);
                        // 將 app 帶到前景
                        ActivityManager am = (ActivityManager)activity.getSystemService(Context.ACTIVITY_SERVICE);
                        Logger.debug("tw.drasazo.reega.MqttEM2231SecurityActivity", "### MoveToFront(START)");
                        try {
                            // Only the first app task is moved to front. Any exception is logged
                            // and swallowed so that finish still runs.
                            List<ActivityManager.AppTask> appTaskList = am.getAppTasks();
                            if (appTaskList != null && !appTaskList.isEmpty()) {
                                ActivityManager.AppTask appTaskInList0 = appTaskList.get(0);
                                appTaskInList0.moveToFront();
                                Logger.info("tw.drasazo.reega.MqttEM2231SecurityActivity", "### moveToFront done, check if App really foreground");
                            }
                        }
                        catch (Exception e) {
                            e.printStackTrace();
                            Logger.info("tw.drasazo.reega.MqttEM2231SecurityActivity", e.toString());
                        }
                        Logger.debug("tw.drasazo.reega.MqttEM2231SecurityActivity", "### MoveToFront(END)");
                        activity.finish();
                        // break skips the 100 ms repost below, which ends the command loop.
                        break;
                    }
                    // Command loop period: one queued reply and one connection attempt per 100 ms.
                    activity.sendDelayedMessage(WHAT_PROCESS_COMMAND, 100);
                    break;
                }
                case WHAT_SYSTEM_INFO: {
                    // commandSent debounces Cmd=9. Repeat requests within 2 s are ignored until
                    // WHAT_CALLBACK_TIMER clears the flag.
                    LogBuilder.logBoolean("tw.drasazo.reega.MqttEM2231SecurityActivity", new StringBuilder("### MqttEM2231SecurityActivity_onTimer01Set ### "), activity.commandSent);
                    if(!activity.commandSent) {
                        // 顯示訊息「請等候…」
                        ToastHelper.show(activity.activity, activity.getResources().getString(R.string.str_main_please_wait));
                        // 送出 Cmd=9 的 setSecurityStatus 指令
                        try {
                            // Name and PassWord are joined into the Command string with '&'
                            // separators. Their values go in exactly as the static fields hold
                            // them.
                            String strMsg = "{\"action\":\"mqttsetSecurityStatus\",\"data\":{\"Command\":\"DestIP=1&Cmd=9&Name=" + deviceName + "&PassWord=" + securityPassword + "\",";
                            activity.app.publish(strMsg);
                        } catch (CommandException e) {
                            e.printStackTrace();
                        }
                        // 設定旗標，表示 command sent
                        activity.commandSent = true;
                        // 2 秒後清除旗標
                        activity.sendDelayedMessage(WHAT_CALLBACK_TIMER, 2000);
                    }
                    break;
                }
                case WHAT_SECURITY_LIST: {
                    Logger.debug("tw.drasazo.reega.MqttEM2231SecurityActivity", "### MqttEM2231SecurityActivity_onTimer02Set ###");
                    // Nothing is sent when the requested errorType already equals
                    // homeSecurityMode. errorType 4 is also treated as already satisfied when
                    // homeSecurityMode is 0. Example: mode 0 with errorType 4 does nothing, while
                    // mode 1 with errorType 4 reaches the switch and matches no case.
                    if (!(activity.errorType == homeSecurityMode || (activity.errorType == 4 && homeSecurityMode == 0))) {
                        // errorType 0 opens the password dialog instead of publishing. Types 1 to
                        // 3 are published as Cmd=errorType only when their own check returns
                        // false. Otherwise the hint is shown and no command goes out.
                        switch (activity.errorType) {
                            case 0:
                                activity.showPasswordDialog(activity);
                                break;
                            case 1:
                                // When this returns true, the command is withheld and
                                // showSecurityHint is used instead.
                                if (!activity.hasValidEntry()) {
                                    try {
                                        String strMsg = "{\"action\":\"mqttsetSecurityStatus\",\"data\":{\"Command\":\"DestIP=1&Cmd=" + activity.errorType + "&Name=" + deviceName + "&PassWord=" + securityPassword + "\",";
                                        activity.app.publish(strMsg);
                                    } catch (CommandException e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    Logger.debug("######", "防區異常 HomeSecurityMode1");
                                    activity.showSecurityHint(activity);
                                }
                                break;
                            case 2:
                                if (!activity.isAnyChannelReady()) {
                                    try {
                                        String strMsg = "{\"action\":\"mqttsetSecurityStatus\",\"data\":{\"Command\":\"DestIP=1&Cmd=" + activity.errorType + "&Name=" + deviceName + "&PassWord=" + securityPassword + "\",";
                                        activity.app.publish(strMsg);
                                    } catch (CommandException e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    Logger.debug("######", "防區異常 HomeSecurityMode2");
                                    activity.showSecurityHint(activity);
                                }
                                break;
                            case 3:
                                if (!activity.isSecurityReady()) {
                                    try {
                                        String strMsg = "{\"action\":\"mqttsetSecurityStatus\",\"data\":{\"Command\":\"DestIP=1&Cmd=" + activity.errorType + "&Name=" + deviceName + "&PassWord=" + securityPassword + "\",";
                                        activity.app.publish(strMsg);
                                    } catch (CommandException e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    Logger.debug("######", "防區異常 HomeSecurityMode3");
                                    activity.showSecurityHint(activity);
                                }
                                break;
                        }
                    }
                    break;
                }
                // Final teardown, normally reached 2 s after a login timeout. screenState 2 is set
                // before MQTT is released so that late messages are dropped.
                case WHAT_LOGOUT_DELAY: {
                    activity.dismissProgressDialog();
                    activity.screenState = 2;
                    activity.app.disconnectMqtt();
                    activity.app.releaseMqtt();
                    activity.accountActive = false;
                    activity.configured = false;
                    activity.refreshPending = false;
                    activity.finish();
                    break;
                }
                // Only clears the Cmd=9 debounce flag set in WHAT_SYSTEM_INFO.
                case WHAT_CALLBACK_TIMER: {
                    activity.commandSent = false;
                    break;
                }
                // Zone polling loop, reposted every 500 ms. Each tick raises state. Once state
                // reaches timeoutSeconds, the zone at currentZoneIndex is queried if it is
                // enabled, and currentZoneIndex moves on to the next enabled zone. Example with
                // timeoutSeconds 18 and only zones 2 and 5 enabled: after 18 ticks (9 s), case 0
                // queries nothing and moves to 2. The next tick queries DestIP=3 and moves to 5.
                // The tick after queries DestIP=6, wraps back to 2 and sets state to 5. That
                // leaves 13 ticks (6.5 s) before zone 2 is queried again.
                case WHAT_ZONE_NEXT: {
                    activity.state++;
                    StringBuilder builder = new StringBuilder("### MqttEM2231SecurityActivity_onTimer05Set ### ").append(activity.state).append(" - ");
                    LogBuilder.logCount(activity.currentZoneIndex, "tw.drasazo.reega.MqttEM2231SecurityActivity", builder);
                    if (activity.state >= localTimeoutSeconds) {
                        // The cases cover currentZoneIndex 0 through 17. They differ only in the
                        // index they query, where the forward scan starts and the state value set
                        // on wrap.
                        switch (activity.currentZoneIndex) {
                            case 0: {
                                // Enabled zones are read from deviceList by position, so the list
                                // order must match the zone numbering.
                                if (((DeviceConfig) deviceList.get(0)).isEnabled()) {
                                    try {
                                        // DestIP is 1-based: zone index 0 is sent as DestIP=1, and
                                        // index 17 as DestIP=18. A disabled zone is skipped but
                                        // still advances the cursor.
                                        String passkey = "{\"action\":\"mqttgetZoneStatus\",\"data\":{\"Command\":\"DestIP=" + (activity.currentZoneIndex + 1) + "\",";
                                        activity.app.publish(passkey);
                                    } catch (CommandException e) {
                                        e.printStackTrace();
                                    }
                                }
                                int index = 1;
                                while (index < localTimeoutSeconds) {
                                    if (((DeviceConfig) deviceList.get(index)).isEnabled()) {
                                        activity.currentZoneIndex = index;
                                        break;
                                    }
                                    index++;
                                }
                                // Case 0 alone resets both currentZoneIndex and state to 0 when no
                                // later zone is enabled. This happens even if zone 0 itself is
                                // disabled. The cycle then waits the full timeoutSeconds ticks and
                                // starts scanning from case 0 again.
                                if (index == localTimeoutSeconds) {
                                    activity.currentZoneIndex = 0;
                                    activity.state = 0;
                                }
                                break;
                            }
                            case 1: {
                                if (((DeviceConfig) deviceList.get(1)).isEnabled()) {
                                    try {
                                        String passkey = "{\"action\":\"mqttgetZoneStatus\",\"data\":{\"Command\":\"DestIP=" + (activity.currentZoneIndex + 1) + "\",";
                                        activity.app.publish(passkey);
                                    } catch (CommandException e) {
                                        e.printStackTrace();
                                    }
                                }
                                int index = 2;
                                while (index < localTimeoutSeconds) {
                                    if (((DeviceConfig) deviceList.get(index)).isEnabled()) {
                                        activity.currentZoneIndex = index;
                                        break;
                                    }
                                    index++;
                                }
                                // No enabled zone after this one, so the scan wraps to the lowest
                                // enabled zone before it. state is set to this case's own index k,
                                // so the next query waits timeoutSeconds - k ticks. If no earlier
                                // zone is enabled either, currentZoneIndex and state stay as they
                                // are, and the same zone is queried again on the very next tick.
                                if (index == localTimeoutSeconds) {
                                    index = 0;
                                    while (index < 1) {
                                        if (((DeviceConfig) deviceList.get(index)).isEnabled()) {
                                            activity.currentZoneIndex = index;
                                            activity.state = 1;
                                            break;
                                        }
                                        index++;
                                    }
                                }
                                break;
                            }
                            case 2: {
                                if (((DeviceConfig) deviceList.get(2)).isEnabled()) {
                                    try {
                                        String passkey = "{\"action\":\"mqttgetZoneStatus\",\"data\":{\"Command\":\"DestIP=" + (activity.currentZoneIndex + 1) + "\",";
                                        activity.app.publish(passkey);
                                    } catch (CommandException e) {
                                        e.printStackTrace();
                                    }
                                }
                                int index = 3;
                                while (index < localTimeoutSeconds) {
                                    if (((DeviceConfig) deviceList.get(index)).isEnabled()) {
                                        activity.currentZoneIndex = index;
                                        break;
                                    }
                                    index++;
                                }
                                if (index == localTimeoutSeconds) {
                                    index = 0;
                                    while (index < 2) {
                                        if (((DeviceConfig) deviceList.get(index)).isEnabled()) {
                                            activity.currentZoneIndex = index;
                                            activity.state = 2;
                                            break;
                                        }
                                        index++;
                                    }
                                }
                                break;
                            }
                            case 3: {
                                if (((DeviceConfig) deviceList.get(3)).isEnabled()) {
                                    try {
                                        String passkey = "{\"action\":\"mqttgetZoneStatus\",\"data\":{\"Command\":\"DestIP=" + (activity.currentZoneIndex + 1) + "\",";
                                        activity.app.publish(passkey);
                                    } catch (CommandException e) {
                                        e.printStackTrace();
                                    }
                                }
                                int index = 4;
                                while (index < localTimeoutSeconds) {
                                    if (((DeviceConfig) deviceList.get(index)).isEnabled()) {
                                        activity.currentZoneIndex = index;
                                        break;
                                    }
                                    index++;
                                }
                                if (index == localTimeoutSeconds) {
                                    index = 0;
                                    while (index < 3) {
                                        if (((DeviceConfig) deviceList.get(index)).isEnabled()) {
                                            activity.currentZoneIndex = index;
                                            activity.state = 3;
                                            break;
                                        }
                                        index++;
                                    }
                                }
                                break;
                            }
                            case 4: {
                                if (((DeviceConfig) deviceList.get(4)).isEnabled()) {
                                    try {
                                        String passkey = "{\"action\":\"mqttgetZoneStatus\",\"data\":{\"Command\":\"DestIP=" + (activity.currentZoneIndex + 1) + "\",";
                                        activity.app.publish(passkey);
                                    } catch (CommandException e) {
                                        e.printStackTrace();
                                    }
                                }
                                int index = 5;
                                while (index < localTimeoutSeconds) {
                                    if (((DeviceConfig) deviceList.get(index)).isEnabled()) {
                                        activity.currentZoneIndex = index;
                                        break;
                                    }
                                    index++;
                                }
                                if (index == localTimeoutSeconds) {
                                    index = 0;
                                    while (index < 4) {
                                        if (((DeviceConfig) deviceList.get(index)).isEnabled()) {
                                            activity.currentZoneIndex = index;
                                            activity.state = 4;
                                            break;
                                        }
                                        index++;
                                    }
                                }
                                break;
                            }
                            case 5: {
                                if (((DeviceConfig) deviceList.get(5)).isEnabled()) {
                                    try {
                                        String passkey = "{\"action\":\"mqttgetZoneStatus\",\"data\":{\"Command\":\"DestIP=" + (activity.currentZoneIndex + 1) + "\",";
                                        activity.app.publish(passkey);
                                    } catch (CommandException e) {
                                        e.printStackTrace();
                                    }
                                }
                                int index = 6;
                                while (index < localTimeoutSeconds) {
                                    if (((DeviceConfig) deviceList.get(index)).isEnabled()) {
                                        activity.currentZoneIndex = index;
                                        break;
                                    }
                                    index++;
                                }
                                if (index == localTimeoutSeconds) {
                                    index = 0;
                                    while (index < 5) {
                                        if (((DeviceConfig) deviceList.get(index)).isEnabled()) {
                                            activity.currentZoneIndex = index;
                                            activity.state = 5;
                                            break;
                                        }
                                        index++;
                                    }
                                }
                                break;
                            }
                            case 6: {
                                if (((DeviceConfig) deviceList.get(6)).isEnabled()) {
                                    try {
                                        String passkey = "{\"action\":\"mqttgetZoneStatus\",\"data\":{\"Command\":\"DestIP=" + (activity.currentZoneIndex + 1) + "\",";
                                        activity.app.publish(passkey);
                                    } catch (CommandException e) {
                                        e.printStackTrace();
                                    }
                                }
                                int index = 7;
                                while (index < localTimeoutSeconds) {
                                    if (((DeviceConfig) deviceList.get(index)).isEnabled()) {
                                        activity.currentZoneIndex = index;
                                        break;
                                    }
                                    index++;
                                }
                                if (index == localTimeoutSeconds) {
                                    index = 0;
                                    while (index < 6) {
                                        if (((DeviceConfig) deviceList.get(index)).isEnabled()) {
                                            activity.currentZoneIndex = index;
                                            activity.state = 6;
                                            break;
                                        }
                                        index++;
                                    }
                                }
                                break;
                            }
                            case 7: {
                                if (((DeviceConfig) deviceList.get(7)).isEnabled()) {
                                    try {
                                        String passkey = "{\"action\":\"mqttgetZoneStatus\",\"data\":{\"Command\":\"DestIP=" + (activity.currentZoneIndex + 1) + "\",";
                                        activity.app.publish(passkey);
                                    } catch (CommandException e) {
                                        e.printStackTrace();
                                    }
                                }
                                int index = 8;
                                while (index < localTimeoutSeconds) {
                                    if (((DeviceConfig) deviceList.get(index)).isEnabled()) {
                                        activity.currentZoneIndex = index;
                                        break;
                                    }
                                    index++;
                                }
                                if (index == localTimeoutSeconds) {
                                    index = 0;
                                    while (index < 7) {
                                        if (((DeviceConfig) deviceList.get(index)).isEnabled()) {
                                            activity.currentZoneIndex = index;
                                            activity.state = 7;
                                            break;
                                        }
                                        index++;
                                    }
                                }
                                break;
                            }
                            case 8: {
                                if (((DeviceConfig) deviceList.get(8)).isEnabled()) {
                                    try {
                                        String passkey = "{\"action\":\"mqttgetZoneStatus\",\"data\":{\"Command\":\"DestIP=" + (activity.currentZoneIndex + 1) + "\",";
                                        activity.app.publish(passkey);
                                    } catch (CommandException e) {
                                        e.printStackTrace();
                                    }
                                }
                                int index = 9;
                                while (index < localTimeoutSeconds) {
                                    if (((DeviceConfig) deviceList.get(index)).isEnabled()) {
                                        activity.currentZoneIndex = index;
                                        break;
                                    }
                                    index++;
                                }
                                if (index == localTimeoutSeconds) {
                                    index = 0;
                                    while (index < 8) {
                                        if (((DeviceConfig) deviceList.get(index)).isEnabled()) {
                                            activity.currentZoneIndex = index;
                                            activity.state = 8;
                                            break;
                                        }
                                        index++;
                                    }
                                }
                                break;
                            }
                            case 9: {
                                if (((DeviceConfig) deviceList.get(9)).isEnabled()) {
                                    try {
                                        String passkey = "{\"action\":\"mqttgetZoneStatus\",\"data\":{\"Command\":\"DestIP=" + (activity.currentZoneIndex + 1) + "\",";
                                        activity.app.publish(passkey);
                                    } catch (CommandException e) {
                                        e.printStackTrace();
                                    }
                                }
                                int index = 10;
                                while (index < localTimeoutSeconds) {
                                    if (((DeviceConfig) deviceList.get(index)).isEnabled()) {
                                        activity.currentZoneIndex = index;
                                        break;
                                    }
                                    index++;
                                }
                                if (index == localTimeoutSeconds) {
                                    index = 0;
                                    while (index < 9) {
                                        if (((DeviceConfig) deviceList.get(index)).isEnabled()) {
                                            activity.currentZoneIndex = index;
                                            activity.state = 9;
                                            break;
                                        }
                                        index++;
                                    }
                                }
                                break;
                            }
                            case 10: {
                                if (((DeviceConfig) deviceList.get(10)).isEnabled()) {
                                    try {
                                        String passkey = "{\"action\":\"mqttgetZoneStatus\",\"data\":{\"Command\":\"DestIP=" + (activity.currentZoneIndex + 1) + "\",";
                                        activity.app.publish(passkey);
                                    } catch (CommandException e) {
                                        e.printStackTrace();
                                    }
                                }
                                int index = 11;
                                while (index < localTimeoutSeconds) {
                                    if (((DeviceConfig) deviceList.get(index)).isEnabled()) {
                                        activity.currentZoneIndex = index;
                                        break;
                                    }
                                    index++;
                                }
                                if (index == localTimeoutSeconds) {
                                    index = 0;
                                    while (index < 10) {
                                        if (((DeviceConfig) deviceList.get(index)).isEnabled()) {
                                            activity.currentZoneIndex = index;
                                            activity.state = 10;
                                            break;
                                        }
                                        index++;
                                    }
                                }
                                break;
                            }
                            case 11: {
                                if (((DeviceConfig) deviceList.get(11)).isEnabled()) {
                                    try {
                                        String passkey = "{\"action\":\"mqttgetZoneStatus\",\"data\":{\"Command\":\"DestIP=" + (activity.currentZoneIndex + 1) + "\",";
                                        activity.app.publish(passkey);
                                    } catch (CommandException e) {
                                        e.printStackTrace();
                                    }
                                }
                                int index = 12;
                                while (index < localTimeoutSeconds) {
                                    if (((DeviceConfig) deviceList.get(index)).isEnabled()) {
                                        activity.currentZoneIndex = index;
                                        break;
                                    }
                                    index++;
                                }
                                if (index == localTimeoutSeconds) {
                                    index = 0;
                                    while (index < 11) {
                                        if (((DeviceConfig) deviceList.get(index)).isEnabled()) {
                                            activity.currentZoneIndex = index;
                                            activity.state = 11;
                                            break;
                                        }
                                        index++;
                                    }
                                }
                                break;
                            }
                            case 12: {
                                if (((DeviceConfig) deviceList.get(12)).isEnabled()) {
                                    try {
                                        String passkey = "{\"action\":\"mqttgetZoneStatus\",\"data\":{\"Command\":\"DestIP=" + (activity.currentZoneIndex + 1) + "\",";
                                        activity.app.publish(passkey);
                                    } catch (CommandException e) {
                                        e.printStackTrace();
                                    }
                                }
                                int index = 13;
                                while (index < localTimeoutSeconds) {
                                    if (((DeviceConfig) deviceList.get(index)).isEnabled()) {
                                        activity.currentZoneIndex = index;
                                        break;
                                    }
                                    index++;
                                }
                                if (index == localTimeoutSeconds) {
                                    index = 0;
                                    while (index < 12) {
                                        if (((DeviceConfig) deviceList.get(index)).isEnabled()) {
                                            activity.currentZoneIndex = index;
                                            activity.state = 12;
                                            break;
                                        }
                                        index++;
                                    }
                                }
                                break;
                            }
                            case 13: {
                                if (((DeviceConfig) deviceList.get(13)).isEnabled()) {
                                    try {
                                        String passkey = "{\"action\":\"mqttgetZoneStatus\",\"data\":{\"Command\":\"DestIP=" + (activity.currentZoneIndex + 1) + "\",";
                                        activity.app.publish(passkey);
                                    } catch (CommandException e) {
                                        e.printStackTrace();
                                    }
                                }
                                int index = 14;
                                while (index < localTimeoutSeconds) {
                                    if (((DeviceConfig) deviceList.get(index)).isEnabled()) {
                                        activity.currentZoneIndex = index;
                                        break;
                                    }
                                    index++;
                                }
                                if (index == localTimeoutSeconds) {
                                    index = 0;
                                    while (index < 13) {
                                        if (((DeviceConfig) deviceList.get(index)).isEnabled()) {
                                            activity.currentZoneIndex = index;
                                            activity.state = 13;
                                            break;
                                        }
                                        index++;
                                    }
                                }
                                break;
                            }
                            case 14: {
                                if (((DeviceConfig) deviceList.get(14)).isEnabled()) {
                                    try {
                                        String passkey = "{\"action\":\"mqttgetZoneStatus\",\"data\":{\"Command\":\"DestIP=" + (activity.currentZoneIndex + 1) + "\",";
                                        activity.app.publish(passkey);
                                    } catch (CommandException e) {
                                        e.printStackTrace();
                                    }
                                }
                                int index = 15;
                                while (index < localTimeoutSeconds) {
                                    if (((DeviceConfig) deviceList.get(index)).isEnabled()) {
                                        activity.currentZoneIndex = index;
                                        break;
                                    }
                                    index++;
                                }
                                if (index == localTimeoutSeconds) {
                                    index = 0;
                                    while (index < 14) {
                                        if (((DeviceConfig) deviceList.get(index)).isEnabled()) {
                                            activity.currentZoneIndex = index;
                                            activity.state = 14;
                                            break;
                                        }
                                        index++;
                                    }
                                }
                                break;
                            }
                            case 15: {
                                if (((DeviceConfig) deviceList.get(15)).isEnabled()) {
                                    try {
                                        String passkey = "{\"action\":\"mqttgetZoneStatus\",\"data\":{\"Command\":\"DestIP=" + (activity.currentZoneIndex + 1) + "\",";
                                        activity.app.publish(passkey);
                                    } catch (CommandException e) {
                                        e.printStackTrace();
                                    }
                                }
                                int index = 16;
                                while (index < localTimeoutSeconds) {
                                    if (((DeviceConfig) deviceList.get(index)).isEnabled()) {
                                        activity.currentZoneIndex = index;
                                        break;
                                    }
                                    index++;
                                }
                                if (index == localTimeoutSeconds) {
                                    index = 0;
                                    while (index < 15) {
                                        if (((DeviceConfig) deviceList.get(index)).isEnabled()) {
                                            activity.currentZoneIndex = index;
                                            activity.state = 15;
                                            break;
                                        }
                                        index++;
                                    }
                                }
                                break;
                            }
                            case 16: {
                                if (((DeviceConfig) deviceList.get(16)).isEnabled()) {
                                    try {
                                        String passkey = "{\"action\":\"mqttgetZoneStatus\",\"data\":{\"Command\":\"DestIP=" + (activity.currentZoneIndex + 1) + "\",";
                                        activity.app.publish(passkey);
                                    } catch (CommandException e) {
                                        e.printStackTrace();
                                    }
                                }
                                int index = 17;
                                while (index < localTimeoutSeconds) {
                                    if (((DeviceConfig) deviceList.get(index)).isEnabled()) {
                                        activity.currentZoneIndex = index;
                                        break;
                                    }
                                    index++;
                                }
                                if (index == localTimeoutSeconds) {
                                    index = 0;
                                    while (index < 16) {
                                        if (((DeviceConfig) deviceList.get(index)).isEnabled()) {
                                            activity.currentZoneIndex = index;
                                            activity.state = 16;
                                            break;
                                        }
                                        index++;
                                    }
                                }
                                break;
                            }
                            case 17: {
                                if (((DeviceConfig) deviceList.get(17)).isEnabled()) {
                                    try {
                                        String passkey = "{\"action\":\"mqttgetZoneStatus\",\"data\":{\"Command\":\"DestIP=" + (activity.currentZoneIndex + 1) + "\",";
                                        activity.app.publish(passkey);
                                    } catch (CommandException e) {
                                        e.printStackTrace();
                                    }
                                }
                                // The last index has no later zone to scan. It always wraps to the
                                // lowest enabled zone in 0 to 16 and sets state to 17. If none is
                                // enabled, it keeps querying itself every tick.
                                int index = 0;
                                while (index < 17) {
                                    if (((DeviceConfig) deviceList.get(index)).isEnabled()) {
                                        activity.currentZoneIndex = index;
                                        activity.state = 17;
                                        break;
                                    }
                                    index++;
                                }
                                break;
                            }
                        }
                    }
                    // Rescheduled on every tick, whether or not a query was sent. The loop ends
                    // only when a message is dropped by the checks at the top of handleMessage.
                    activity.sendDelayedMessage(WHAT_ZONE_NEXT, 500);
                    break;
                }
                // Only logs; it changes no state and schedules nothing.
                case WHAT_ZONE_UPDATE: {
                    Logger.debug("tw.drasazo.reega.MqttEM2231SecurityActivity", "### MqttEM2231SecurityActivity_onTimer06Set ###");
                    break;
                }
                // Login watchdog, ticking every 100 ms. A counter of exactly 100 ends the loop
                // without reposting. The increments here stop at 71, because the timeout branch
                // does not repost.
                case WHAT_RELOGIN_DELAY: {
                    LogBuilder.logCount(activity.counter, "tw.drasazo.reega.MqttEM2231SecurityActivity", new StringBuilder("###MqttEM2231SecurityActivity_onTimer07Set ### "));
                    if (activity.counter == 100) {
                        break;
                    }
                    activity.counter++;
                    // The timeout fires on the 71st tick, about 7.1 s after counter started at 0.
                    if (activity.counter > 70) {
                        // The two branches differ only in the state passed to StateManager. It is
                        // 2 when the broker or the device never connected, and 1 when both did.
                        if (!activity.refreshPending || !activity.configured) {
                            // 關閉 MQTT 連線
                            activity.app.disconnectMqtt();
                            try {
                                // This sleep runs on the handler's own thread, so no other message
                                // for this handler is processed during the 300 ms.
                                Thread.sleep(300);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            activity.accountActive = false;
                            activity.refreshPending = false;
                            StateManager.getInstance().setState(2);
                            // progressDialog is used without a null check, so it must already
                            // exist whenever this timer is running.
                            activity.progressDialog.setMessage(activity.getResources().getString(R.string.str_main_login_fail) + "  " + "\n" + activity.getResources().getString(R.string.str_main_login_timeout) + "  " + "\n" + activity.getResources().getString(R.string.str_main_login_later));
                            // The timeout text stays on screen for 2 s before WHAT_LOGOUT_DELAY
                            // tears down MQTT and finishes.
                            activity.sendDelayedMessage(WHAT_LOGOUT_DELAY, 2000);
                            break;
                        } else {
                            // 關閉 MQTT 連線
                            activity.app.disconnectMqtt();
                            try {
                                Thread.sleep(300);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            activity.accountActive = false;
                            activity.refreshPending = false;
                            StateManager.getInstance().setState(1);
                            activity.progressDialog.setMessage(activity.getResources().getString(R.string.str_main_login_fail) + "  " + "\n" + activity.getResources().getString(R.string.str_main_login_timeout) + "  " + "\n" + activity.getResources().getString(R.string.str_main_login_later));
                            activity.sendDelayedMessage(WHAT_LOGOUT_DELAY, 2000);
                            break;
                        }
                    } else {
                        // Not timed out yet. The loop continues at 100 ms per tick.
                        activity.sendDelayedMessage(WHAT_RELOGIN_DELAY, 100);
                        break;
                    }
                }
            }
        }
    }

}
