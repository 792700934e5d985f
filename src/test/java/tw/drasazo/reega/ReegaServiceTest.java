/*
 * Drives ReegaService under Robolectric by publishing JSON pushes through a local MQTT broker to
 * the topic named after the phone's FcmPush token. Each test then checks what the service leaves
 * behind: activities started, notifications posted, and rows in the message, intercom and serial
 * databases. setUp resets the static SplashActivity call fields and stores one registration
 * record, so an incoming call has a matching indoor unit. startService must run before push(),
 * because the topic is only known once FcmPush has a token. Pushes are handled asynchronously, so
 * every check first pumps the main looper through waitFor or waitForEarlierPushes.
 */
package tw.drasazo.reega;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.util.Base64;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class ReegaServiceTest {
    /**
     * Created and connected by the first setUp and reused by every later test in the class, since
     * the null check skips the connect afterwards.
     */
    private static MqttClient pushServer;
    private Application app;
    private ReegaService service;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // These SplashActivity fields are static and outlive a test, so each test starts clean. An
        // empty Baidu_PushTitle means no call is ringing: one test waits for it to be filled, and
        // another sets it to make the line look busy.
        SplashActivity.Baidu_PushTitle = "";
        SplashActivity.CommunityCall_interconn = false;
        SplashActivity.FCM_regid = null;
        // a phone registered to indoor unit 101 of community 886000000001
        RegisterRecordsDBHlp db = new RegisterRecordsDBHlp(app);
        // CommunityID, LoginUID, the indoor unit 101 and the caller name Door 1 match what call()
        // and message() send, so the service finds this phone as the callee.
        db.insertDB(new RegisterRecord("1", "886000000001", "Garden", "UID1", "101", "1", 1, 1, "Indoor", "Door 1", "", "", "", "AAA", "", "1", 1,
                "", "", "", "", "", "", "", "", "", "", "", "", "Home", "user", "", "None", "", "", "", "", "", "", "", "", "", "", "", ""));
        db.close();
        if (pushServer == null) {
            pushServer = new MqttClient("tcp://127.0.0.1:1883", "reega-test-push", new MemoryPersistence());
            pushServer.connect();
        }
    }

    private void startService() {
        // Runs onCreate and one onStartCommand with start id 1. It then waits until FcmPush has a
        // token, because push() builds its topic from it and would otherwise address a topic
        // ending in null.
        service = Robolectric.buildService(ReegaService.class).create().startCommand(0, 1).get();
        waitFor(() -> FcmPush.getToken() != null);
    }

    // the push service delivers a push to this phone's token
    private void push(String title, String description) throws Exception {
        // data is always empty here; title selects the kind of push and description carries the
        // JSON body built by call() or message().
        JSONObject message = new JSONObject().put("title", title).put("description", description).put("data", "");
        // QoS 1 with retain off: the broker delivers to a current subscriber at least once and
        // keeps nothing for later subscribers.
        pushServer.publish("fcm/" + FcmPush.getToken(), message.toString().getBytes("UTF-8"), 1, false);
    }

    /**
     * Polls up to 300 times with a 50 ms sleep, about 15 seconds of wall time. The main looper is
     * idled before each check so work the service posted actually runs. If the condition never
     * holds, the test fails with no message.
     */
    private static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            try { Thread.sleep(50); } catch (InterruptedException e) { }
        }
        fail();
    }

    // pushes come in order: once this one is handled, every earlier one is
    private void waitForEarlierPushes() throws Exception {
        // Sets a nonzero count that handling MSG_FOREGROUND resets to 0, as
        // controlPushesActAsTheReceiverSays shows. Seeing 0 therefore proves this push, and every
        // push published before it, was processed.
        ReegaService.countKeepAlive = 1;
        push("MSG_FOREGROUND", "");
        waitFor(() -> ReegaService.countKeepAlive == 0);
    }

    // as the stand-in gateway rings: GMTiOS is the sending time in GMT
    private static String call(String serial, long sentAt) throws Exception {
        // GMTiOS is written in GMT whatever the test machine's zone is.
        // callOutOfTimeRangeIsOnlyLogged shifts it two hours back and the call is then only
        // logged.
        SimpleDateFormat gmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        gmt.setTimeZone(TimeZone.getTimeZone("GMT"));
        // The callee, community and LoginUID fields match the record stored in setUp. The four JPG
        // bytes are sent as URL-safe Base64, so the saved picture file can be checked to be
        // exactly 4 bytes long.
        JSONObject call = new JSONObject().put("CommunityID", "886000000001").put("CalleeID", "101").put("CallerName", "Door 1")
                .put("CallerModelID", "2").put("CallerModelSubID", "0").put("CallerID", "900").put("CallerSubID", "1")
                .put("CallerIP", "127.0.0.1").put("LoginPassword", "pw").put("LoginUID", "UID1")
                .put("JPG", Base64.encodeToString(new byte[] {(byte) 0xff, (byte) 0xd8, (byte) 0xff, (byte) 0xd9}, Base64.URL_SAFE))
                .put("CalleeSubID", "1").put("Time", "2024/05/01 10:00:00").put("serial", serial);
        // serial is what the service records per push; a second push with the same serial is
        // dropped, as repeatedSerialIsDroppedAndPlainMessageKeepsNoNote checks.
        return call.put("GMTiOS", gmt.format(new Date(sentAt))).toString();
    }

    /**
     * Builds a CommunityMessage body for the same community. The Note1 text changes the outcome:
     * ALERT! ID: 22 is kept and sounded, while plain text such as lift service is stored with an
     * empty Note1.
     */
    private static String message(String serial, String note1) throws Exception {
        return new JSONObject().put("CommunityID", "886000000001").put("Subject", "Water off at 10:00").put("URL", "")
                .put("Note1", note1).put("Note2", "").put("Note3", "").put("Time", "2024/05/01 10:00:00").put("serial", serial).toString();
    }

    private NotificationManager notifications() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Pops the next queued started activity, or returns null when none is left, which the tests
     * use to prove that no screen was opened.
     */
    private Intent nextActivity() {
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void serviceRunsWithOngoingNotificationAndWatchdog() {
        // Creating SplashActivity starts several services. The loop skips those started before
        // ReegaService; if ReegaService is never started, started becomes null and the test
        // throws.
        Robolectric.buildActivity(SplashActivity.class).create();
        Intent started = shadowOf(app).getNextStartedService();
        while (!started.getComponent().getClassName().equals(ReegaService.class.getName())) started = shadowOf(app).getNextStartedService();
        startService();
        // The service is in the foreground with notification id 20000 and the ongoing flag set,
        // and the next service it starts is KeepAliveService.
        assertEquals(20000, shadowOf(service).getLastForegroundNotificationId());
        assertTrue((shadowOf(service).getLastForegroundNotification().flags & Notification.FLAG_ONGOING_EVENT) != 0);
        assertEquals(KeepAliveService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        // the watchdog restarts ReegaService when no keep-live heartbeat comes, and not while it does
        KeepAliveService watchdog = Robolectric.buildService(KeepAliveService.class).create().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        shadowOf(app).clearStartedServices();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertNull(shadowOf(app).getNextStartedService());

        // Removing every pending message from the service's handler silences it. After 21 more
        // seconds of looper time, the watchdog must have started ReegaService again.
        service.mReegaServiceHandler.removeCallbacksAndMessages(null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
        assertEquals(ReegaService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        watchdog.onDestroy();
    }

    @Test
    public void callPushBringsUpTheLoaderWithTheCall() throws Exception {
        // the app's start, which makes the folder of the door pictures
        Robolectric.buildActivity(SplashActivity.class).create();
        // Drops the activities SplashActivity's own create started, so nextActivity() below sees
        // only what the push starts.
        shadowOf(app).clearNextStartedActivities();
        startService();
        push("CommunityCall", call("call-1", System.currentTimeMillis()));
        // The service fills Baidu_PushTitle and the other CommunityCall_ fields when it accepts a
        // call, so a non-empty title is the signal to go on.
        waitFor(() -> SplashActivity.Baidu_PushTitle.length() != 0);
        Intent loader = nextActivity();
        assertEquals("tw.drasazo.reega.LoaderActivity", loader.getComponent().getClassName());
        assertEquals("CommunityCall", SplashActivity.Baidu_PushTitle);
        assertEquals("Door 1", SplashActivity.CommunityCall_CallerName);
        assertEquals("UID1", SplashActivity.CommunityCall_LoginUID);
        assertEquals("101", SplashActivity.CommunityCall_CalleeID);
        // The picture from the JPG field is written to the file named in
        // CommunityCall_JPG_FileName; its 4 bytes match the payload.
        assertTrue(new File(SplashActivity.CommunityCall_JPG_FileName).length() == 4);
        assertEquals("call-1", new SnRecordsDBHlp(app).getAllRecords().get(0).getSn());
        // the loader hands the pending call on to SplashActivity, whose handler opens the call screen
        Robolectric.buildActivity(LoaderActivity.class, loader).create();
        Intent splash = nextActivity();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        // setup() takes SplashActivity through resume, and idling the main looper then lets its
        // handler start the call screen.
        Robolectric.buildActivity(SplashActivity.class, splash).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(CommunityCallComingxActivity.class.getName(), nextActivity().getComponent().getClassName());
    }

    @Test
    public void callThatCannotBeAnsweredLeavesMissedCallAndNotification() throws Exception {
        startService();
        // With the title already set, the new call is not shown as a screen. It becomes a
        // missed-call message whose subject ends with the caller name, plus a notification with id
        // 30000.
        SplashActivity.Baidu_PushTitle = "CommunityCall";    // another call is ringing
        push("CommunityCall", call("call-2", System.currentTimeMillis()));
        waitFor(() -> new MessageRecordsDBHlp(app).getAllRecords().size() == 1);
        assertEquals(app.getString(R.string.str_main_misscall) + " Door 1.", new MessageRecordsDBHlp(app).getAllRecords().get(0).getSubject());
        assertNotNull(shadowOf(notifications()).getNotification(30000));
        assertEquals(20000, shadowOf(service).getLastForegroundNotificationId());    // the ongoing one stays
        assertNull(nextActivity());
        // a keep-alive push refreshes the ongoing notification
        push("MSG_KEEPALIVE", "");
        // The wait proves the keep-alive push was handled. One more millisecond of looper time
        // runs anything it posted, after which the foreground notification id is still 20000.
        waitForEarlierPushes();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(20000, shadowOf(service).getLastForegroundNotificationId());
    }

    @Test
    public void alarmPushIsStoredNotifiedAndSounded() throws Exception {
        // Every media source reports a 500 ms duration, so the service's MediaPlayer can prepare
        // and play the alarm asset under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(500, 0));
        startService();
        push("CommunityMessage", message("msg-1", "ALERT! ID: 22"));
        waitFor(() -> new MessageRecordsDBHlp(app).getAllRecords().size() == 1);
        MessageRecord record = new MessageRecordsDBHlp(app).getAllRecords().get(0);
        assertEquals("Water off at 10:00", record.getSubject());
        assertEquals("ALERT! ID: 22", record.getNote1());
        // The alarm message gets notification id 31000, apart from the 30000 used for a missed
        // call.
        assertNotNull(shadowOf(notifications()).getNotification(31000));
        assertTrue(ReegaService.mpSound.isPlaying());    // Emergency_en.mp3 from the assets
    }

    @Test
    public void tappingTheNotificationStartsTheLoader() throws Exception {
        startService();
        shadowOf(app).clearNextStartedActivities();
        // Sends the foreground notification's PendingIntent as a tap would; idling lets the
        // resulting activity start be recorded.
        shadowOf(service).getLastForegroundNotification().contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent loader = nextActivity();
        assertEquals("tw.drasazo.reega.LoaderActivity", loader.getComponent().getClassName());
        // The flag is needed because the activity is started from a service context rather than
        // from an activity.
        assertTrue((loader.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void controlPushesActAsTheReceiverSays() throws Exception {
        startService();
        // Any nonzero value works, since handling MSG_FOREGROUND resets the count to 0.
        ReegaService.countKeepAlive = 42;
        push("MSG_FOREGROUND", "");
        waitFor(() -> ReegaService.countKeepAlive == 0);

        // after PUSH_ENGIN_CLOSE the pushes are dropped until the service is started again
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));    // the tick takes up the token
        push("PUSH_ENGIN_CLOSE", "");
        push("CommunityMessage", message("msg-2", ""));
        waitForEarlierPushes();
        // Control pushes are still handled after the close, as the completed wait shows, but the
        // CommunityMessage published between them stored nothing.
        assertTrue(service.bExitAPP);
        assertEquals(0, new MessageRecordsDBHlp(app).getAllRecords().size());
        // A new onStartCommand with start id 2 resumes handling, and a message with the same
        // serial msg-2 is then accepted and stored once.
        service.onStartCommand(null, 0, 2);
        push("CommunityMessage", message("msg-2", ""));
        waitFor(() -> new MessageRecordsDBHlp(app).getAllRecords().size() == 1);
    }

    @Test
    public void repeatedSerialIsDroppedAndPlainMessageKeepsNoNote() throws Exception {
        startService();
        push("CommunityMessage", message("msg-4", "lift service"));
        // Same serial as the push before: only one record is kept. Plain Note1 text is not kept
        // either, so the stored Note1 is empty.
        push("CommunityMessage", message("msg-4", "lift service"));
        waitForEarlierPushes();
        assertEquals(1, new MessageRecordsDBHlp(app).getAllRecords().size());
        assertEquals("", new MessageRecordsDBHlp(app).getAllRecords().get(0).getNote1());
    }

    @Test
    public void callOutOfTimeRangeIsOnlyLogged() throws Exception {
        startService();
        // 2 * 3600 * 1000 = 7,200,000 ms back puts GMTiOS two hours in the past. The call is only
        // logged as an intercom record whose device name ends with the out-of-range note in 【】,
        // and no screen opens.
        push("CommunityCall", call("call-3", System.currentTimeMillis() - 2 * 3600 * 1000));
        waitFor(() -> new IntercomRecordsDBHlp(app).getAllRecords().size() == 1);
        assertTrue(new IntercomRecordsDBHlp(app).getAllRecords().get(0).getDeviceName().endsWith("【" + app.getString(R.string.str_main_login_outofrange) + "】"));
        assertNull(nextActivity());
    }

    @Test
    public void responseCallOffKeepsTheCallAsIntercomRecord() throws Exception {
        // With ResponseCall and NotificationCall both "0" in ReegaPrefs, the call neither opens a
        // screen nor changes the foreground notification. It is kept as an intercom record tagged
        // with str_settings_note21.
        app.getSharedPreferences("ReegaPrefs", 0).edit().putString("ResponseCall", "0").putString("NotificationCall", "0").commit();
        startService();
        push("CommunityCall", call("call-4", System.currentTimeMillis()));
        waitFor(() -> new IntercomRecordsDBHlp(app).getAllRecords().size() == 1);
        assertTrue(new IntercomRecordsDBHlp(app).getAllRecords().get(0).getDeviceName().endsWith("【" + app.getString(R.string.str_settings_note21) + "】"));
        assertEquals(20000, shadowOf(service).getLastForegroundNotificationId());
        assertNull(nextActivity());
    }
}
