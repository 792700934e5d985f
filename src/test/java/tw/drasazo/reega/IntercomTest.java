/*
 * Exercises the app's intercom calls under Robolectric against one Gateway started for the whole
 * class, whose SIP side (sip) holds sets of online, busy and privacy units and a log of call
 * events that the tests poll. Each test starts from the single registration record that setUp
 * inserts. ring() makes an incoming door call: a SIP invite, then an MQTT push to the phone's
 * token, then the tunnel binding, then the main screen, whose first started screen is the ringing
 * one. Outgoing calls go through dial, tapCard or openCard, which start screens from the main
 * screen and return what it opens. Gateway, tunnel and MQTT work run on other threads, so waitFor
 * mixes main-looper time with real sleeps, and endTunnels clears the tunnel services and static
 * message services after each test.
 */
package tw.drasazo.reega;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.os.Environment;
import android.os.Looper;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.TextureView;
import android.view.View;
import android.widget.ListView;

import com.tutk.IOTC.P2PTunnelAPIs;
import com.tutk.proxy.RegisterService;
import com.tutk.proxy.SoleService;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

import tw.drasazo.reega.portsip.util.CallManager;
import tw.drasazo.standin.Gateway;
import tw.drasazo.standin.GatewaySip;

/** The intercom calls: rung by the door station, answered, rejected, placed to other units, and their log. */
@RunWith(RobolectricTestRunner.class)
public class IntercomTest {
    /**
     * Shared by every test of the class: built and started once in startGateway, stopped once in
     * stopGateway.
     */
    static Gateway gateway;
    static GatewaySip sip;
    /**
     * MQTT client for sending pushes, connected by the first ring() and then reused by later
     * rings.
     */
    static MqttClient pushServer;
    private Application app;

    @BeforeClass
    public static void startGateway() throws Exception {
        gateway = new Gateway();
        gateway.start();
        sip = gateway.sip;
    }

    @AfterClass
    public static void stopGateway() {
        gateway.stop();
    }

    /**
     * Clears static state an earlier test may have left, so each wait in ring() can only be met by
     * its own call.
     */
    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // this phone, registered as indoor unit <gateway.id>_1 to the stand-in gateway
        RegisterRecordsDBHlp db = new RegisterRecordsDBHlp(app);
        // The first field, "1", is the key that openCard and unansweredDoorbellCallSaysSo later
        // pass to deleteDB to replace this record; its DeviceType 270_6_00000000_1 is the unit the
        // busy and privacy tests name.
        db.insertDB(new RegisterRecord("1", gateway.cid, "Standin Community", gateway.uid, gateway.id, "1", 1, 6, "270_6_00000000_1", "Indoor", "", "", "", "aaa", "", "1", 1,
                "", "", "", "", "", "", "", "", "", "", "", "", "Home", "user", "", "None", "", "", "", "", "", "", "", "", "", "", "", ""));
        db.close();
        // Must be null before ring(), whose first wait is for the app to set it again.
        SplashActivity.curCommunityCallInSession = null;
        sip.online.clear();
        sip.busy.clear();
        sip.privacy.clear();
        // Emptied so that ring()'s wait for "CommunityCall" cannot be met by an earlier test's
        // push.
        SplashActivity.Baidu_PushTitle = "";
        SplashActivity.FCM_regid = null;
        // the host's media player knows the app's sounds
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        CallManager.Instance().getCurrentSession().reset();
    }

    /**
     * Runs at most 300 rounds, each advancing the main looper by 100 simulated ms and then
     * sleeping 50 real ms: about 30 simulated seconds and at least 15 real seconds before fail().
     * Simulated time moves on during every wait, which counts toward the app's own timers.
     */
    private static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) return;
            try { Thread.sleep(50); } catch (InterruptedException e) { }
        }
        fail();
    }

    /**
     * Screens opened through open(), kept so closeFinishedScreens can destroy the finished ones.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    /**
     * Takes the next intent that from started (each call uses it up), asserts its target class,
     * and builds the screen with that intent, so its extras reach the new screen; setup() takes it
     * through create, start and resume.
     */
    private <T extends Activity> T open(Activity from, Class<T> cls) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        ActivityController<T> screen = Robolectric.buildActivity(cls, next).setup();
        screens.add(screen);
        return screen.get();
    }

    /** The host destroys the screens that finished and brings the main screen back to the front. */
    private void closeFinishedScreens() {
        for (ActivityController<?> screen : screens) {
            // A screen is destroyed once only: finishing screens already destroyed are skipped.
            if (screen.get().isFinishing() && !screen.get().isDestroyed()) screen.pause().stop().destroy();
        }
        splash.pause().stop().restart().start().resume();
    }

    /**
     * Serial that sip.invite returns for the current ring; it is also sent as the push's "serial",
     * and the SIP log lines for the call end with it.
     */
    private String callId;
    /**
     * Null at the start of every test, so the first ring() of a test creates the service and a
     * second ring() in the same test reuses it.
     */
    private ServiceController<ReegaService> reega;
    private ActivityController<SplashActivity> splash;
    /**
     * Tunnel service for the incoming call, built by each ring(); doorTunnel is the one that
     * openCard(int) builds for outgoing calls.
     */
    private ServiceController<SoleService> tunnel;
    private ServiceController<RegisterService> doorTunnel;

    /**
     * Destroys whatever tunnels the test left, then nulls the static message services so the next
     * test's waits on them start from null.
     */
    @After
    public void endTunnels() {
        if (tunnel != null) tunnel.destroy();
        if (doorTunnel != null) doorTunnel.destroy();
        SplashActivity.msgService = null;
        SplashActivity.msgService_sysdoor = null;
        SplashActivity.msgService_rtspdoor = null;
    }

    /** The door station rings: its SIP call, then its push to this phone, which ReegaService takes and hands to the app's start. */
    private CommunityCallComingxActivity ring() {
        // The door's SIP invite comes first; the push below refers to the same call through
        // callId.
        callId = sip.invite("door");
        waitFor(() -> SplashActivity.curCommunityCallInSession != null);
        // Started only once per test, so that a second ring() sends its push to the same token.
        if (reega == null) reega = Robolectric.buildService(ReegaService.class).create().startCommand(0, 1);
        // Needed before publishing, because the push topic is "fcm/" followed by this token.
        waitFor(() -> FcmPush.getToken() != null);
        try {
            // GMTiOS carries the current time in GMT as yyyy-MM-dd HH:mm:ss, while Time stays a
            // fixed string in another format.
            SimpleDateFormat gmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            gmt.setTimeZone(TimeZone.getTimeZone("GMT"));
            // The caller is sub-unit 2 of the gateway and the callee sub-unit 1, as in the
            // registration record; LoginPassword takes the first 16 characters of gateway.number,
            // so a shorter number throws here.
            JSONObject call = new JSONObject().put("CommunityID", gateway.cid).put("CalleeID", gateway.id).put("CalleeSubID", "1")
                    .put("CallerName", "Door").put("CallerModelID", "250").put("CallerModelSubID", "1")
                    .put("CallerID", gateway.id).put("CallerSubID", "2").put("CallerIP", "127.0.0.1")
                    .put("LoginUID", gateway.uid).put("LoginPassword", gateway.number.substring(0, 16))
                    .put("JPG", Base64.encodeToString(new byte[] {(byte) 0xff, (byte) 0xd8, (byte) 0xff, (byte) 0xd9}, Base64.URL_SAFE))
                    .put("Time", "2024/05/01 10:00:00").put("GMTiOS", gmt.format(new Date())).put("serial", callId);
            // The call's JSON travels as a string inside description; the title is what the wait
            // on Baidu_PushTitle checks.
            JSONObject push = new JSONObject().put("title", "CommunityCall").put("description", call.toString()).put("data", "");
            if (pushServer == null) {
                pushServer = new MqttClient("tcp://127.0.0.1:1883", "reega-intercom-push", new MemoryPersistence());
                pushServer.connect();
            }
            // QoS 1 and not retained, so only a connected subscriber gets the push.
            pushServer.publish("fcm/" + FcmPush.getToken(), push.toString().getBytes("UTF-8"), 1, false);
        } catch (Exception e) {
            // JSON, MQTT and encoding errors become a test failure instead of a checked exception.
            throw new AssertionError(e);
        }
        waitFor(() -> SplashActivity.Baidu_PushTitle.equals("CommunityCall"));
        // the host runs the call's tunnel service when the app binds it
        tunnel = Robolectric.buildService(SoleService.class).create();
        SoleService sole = tunnel.get();
        // Binds the built service's binder to the component, so the app's bindService gets this
        // instance.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, SoleService.class), sole.onBind(null));
        // Polls up to 100 times 100 ms of real time for status 1, then goes on without failing if
        // it never comes.
        for (int i = 0; i < 100 && sole.Get_Tutk_Statu() != 1; i++) {
            try { Thread.sleep(100); } catch (InterruptedException e) { }
        }
        // The main screen is only built now, after the push has been taken; open() then asserts
        // that the first screen it starts is the ringing one.
        splash = Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        CommunityCallComingxActivity ringing = open(splash.get(), CommunityCallComingxActivity.class);
        // Set by the app once the tunnel service is bound; the door and status tests read through
        // it.
        waitFor(() -> SplashActivity.msgService != null);
        return ringing;
    }

    /**
     * Reads the log from the database afresh; it throws if no call has been logged. The tests
     * expect call type 2 after an answer and 3 after a call that ended unanswered.
     */
    private static IntercomRecord lastIntercomRecord() {
        GlobalShareFunction gsf = new GlobalShareFunction();
        gsf.InitDB();
        return gsf.intercomRecords.get(gsf.intercomRecords.size() - 1);
    }

    @Test
    public void doorCallIsAnsweredTheDoorOpenedAndTheNextCallRingsAgain() {
        CommunityCallComingxActivity ringing = ring();
        // Answering produces an ANSWERED line for callId in the SIP log, then the call screen.
        ringing.findViewById(R.id.AnswerButton).performClick();
        waitFor(() -> sip.log.contains("ANSWERED " + callId));
        CommunityCallInxActivity call = open(ringing, CommunityCallInxActivity.class);
        assertEquals(2, lastIntercomRecord().getCallType());
        call.findViewById(R.id.doorButton).performClick();
        call.findViewById(R.id.confirm_unlock_btn).performClick();
        // the door's status word comes back into the screen
        waitFor(() -> call.findViewById(R.id.CallinDoorOpen).getVisibility() == View.VISIBLE);
        // a call that comes in during this one is refused busy
        String second = sip.invite("door");
        // 486 is the SIP busy status; the second invite gets its own serial, so this line cannot
        // match the first call.
        waitFor(() -> sip.log.contains("REJECTED 486 " + second));

        call.findViewById(R.id.hangupButton).performClick();
        waitFor(() -> sip.log.contains("BYE " + callId));
        waitFor(call::isFinishing);
        // Robolectric does not hand a finished screen's result back to its caller, so the test
        // passes the call screen's result code and intent to the ringing screen itself.
        shadowOf(ringing).receiveResult(call.getIntent(), shadowOf(call).getResultCode(), shadowOf(call).getResultIntent());
        waitFor(ringing::isFinishing);
        closeFinishedScreens();
        // the main screen lets the call's tunnel go, and the host ends it
        assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
        // Nulled after destroying it so that endTunnels does not destroy it twice; the next ring()
        // builds a new one.
        tunnel.destroy();
        tunnel = null;
        // The second call goes through the whole ring() path, whose waits are the check that it
        // rings again.
        ring();
    }

    @Test
    public void backOnTheCallScreenHangsUpTheAnsweredCall() {
        CommunityCallComingxActivity ringing = ring();
        ringing.findViewById(R.id.AnswerButton).performClick();
        waitFor(() -> sip.log.contains("ANSWERED " + callId));
        CommunityCallInxActivity call = open(ringing, CommunityCallInxActivity.class);
        // Only the key-down event is sent.
        call.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        waitFor(() -> sip.log.contains("BYE " + callId));
    }

    @Test
    public void unlockingFromTheRingingScreenOpensTheDoor() {
        CommunityCallComingxActivity ringing = ring();
        ringing.findViewById(R.id.unlock_btn).performClick();
        ringing.findViewById(R.id.confirm_unlock_btn).performClick();
        // The unlock is seen in the door status text from the call's message service, and the
        // unanswered call is then ended with a BYE.
        waitFor(() -> SplashActivity.msgService.Get_Pdv410xStatus().contains("\"DoorStat\":\"1\""));
        waitFor(() -> sip.log.contains("BYE " + callId));
    }

    @Test
    public void callEndedByTheDoorLeavesAMissedCall() {
        CommunityCallComingxActivity ringing = ring();
        // The door ends the call itself, before any answer.
        sip.hangUp(callId);
        waitFor(ringing::isFinishing);
        assertEquals(3, lastIntercomRecord().getCallType());
    }

    @Test
    public void unansweredCallIsRejectedWhenTheCountdownEnds() {
        CommunityCallComingxActivity ringing = ring();
        // After 89 simulated seconds, on top of the time ring()'s waits already used, no busy
        // reject may have gone out yet; the wait below then lets the countdown run out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(89));
        assertTrue(!sip.log.contains("REJECTED 486 " + callId));
        waitFor(() -> sip.log.contains("REJECTED 486 " + callId));
        IntercomRecord missed = lastIntercomRecord();
        assertEquals(3, missed.getCallType());
        // The missed record's device name ends with the timeout text in full-width brackets.
        assertTrue(missed.getDeviceName().endsWith("\u3010" + app.getString(R.string.str_main_login_timeout) + "\u3011"));
    }

    /** A call placed from the main screen's card of record 0: the screen dials, rings back, and moves on or shows why not. */
    private <T extends Activity> T dial(Class<T> cls) {
        // The main screen is set up first; the dialing screen then starts with a bare intent and
        // reads its record through registerRecordsIndex, set to 0, the record that setUp inserted.
        Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity.registerRecordsIndex = 0;
        return Robolectric.buildActivity(cls, new Intent(app, cls)).setup().get();
    }

    @Test
    public void indoorCallIsAnsweredIntoTheCallOutScreen() {
        sip.online.add("101_2");
        SplashActivity.calltoIndoor = "101_2";
        IndoorActivity dialing = dial(IndoorActivity.class);
        // Peeks rather than takes, so that open() can still take the same intent.
        waitFor(() -> shadowOf(dialing).peekNextStartedActivity() != null);
        IndoorCallOutActivity call = open(dialing, IndoorCallOutActivity.class);
        call.findViewById(R.id.hangupButton).performClick();
        // The outgoing hang-up shows as a BYE line starting with "BYE portsip".
        waitFor(() -> sip.log.stream().anyMatch(l -> l.startsWith("BYE portsip")));
    }

    @Test
    public void busyIndoorUnitShowsTheBusyDialogAndTheNextCallGoesOut() {
        // the indoor unit that record 0 names (DeviceType 270_6_00000000_1), called from its card's icon
        sip.busy.add("00000000_1");
        // Row 1 is record 0's card (row 0 is the title), tapped on its call-indoor icon instead of
        // its body.
        Activity dialing = tapCard(1, SplashActivity.CardIcon_CallIndoor);
        assertEquals(IndoorActivity.class, dialing.getClass());
        waitFor(() -> ShadowDialog.getLatestDialog() != null && dialogText().contains(app.getString(R.string.str_main_busy)));
        waitFor(dialing::isFinishing);
        // Replaces record 0 with the management station; the invite below proves the next outgoing
        // call goes through after the busy one.
        Activity manager = openCard(Parameter.CommunityDeviceID_Admin, "270_3_00000000_1");
        assertEquals(GuardActivity.class, manager.getClass());
        waitFor(() -> sip.log.stream().anyMatch(l -> l.startsWith("INVITE 00000000_1_270_3")));
    }

    /** The phone's registration to the given device of the gateway, in place of record 0, whose card on the main screen is tapped. */
    private Activity openCard(int deviceTypeId, String deviceType) {
        // Removes the record that setUp keyed "1", so the new record becomes the only one and
        // takes row 1.
        RegisterRecordsDBHlp db = new RegisterRecordsDBHlp(app);
        db.deleteDB("1");
        db.close();
        addRecord("2", deviceTypeId, deviceType);
        return openCard(1);
    }

    /** A record of the phone's registration, for the given device of the gateway. */
    private void addRecord(String dateTime, int deviceTypeId, String deviceType) {
        RegisterRecordsDBHlp db = new RegisterRecordsDBHlp(app);
        // dateTime is the key deleteDB removes by; every record added here is named "Door".
        db.insertDB(new RegisterRecord(dateTime, gateway.cid, "Standin Community", gateway.uid, gateway.id, "1", 1, deviceTypeId, deviceType, "Door", "", "", "", "aaa", "", "1", 1,
                "", "", "", "", "", "", "", "", "", "", "", "", "Home", "user", "", "None", "", "", "", "", "", "", "", "", "", "", "", ""));
        db.close();
    }

    /** Taps the card of the given row on the main screen (row 0 is the location's title). */
    private Activity openCard(int row) {
        // the host runs the door's tunnel service when the app binds it
        SplashActivity.RegisterLoginUID = gateway.uid;
        doorTunnel = Robolectric.buildService(RegisterService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, RegisterService.class), doorTunnel.get().onBind(null));
        for (int i = 0; i < 100 && doorTunnel.get().Get_Tutk_Statu() != 1; i++) {
            try { Thread.sleep(100); } catch (InterruptedException e) { }
        }
        return tapCard(row, 0);
    }

    /** Taps a card of the main screen (icon 0) or one of its icons; returns the screen that opens. */
    private Activity tapCard(int row, int icon) {
        // Each tap builds a fresh main screen, so its cards come from the records as they are now.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // the cards: the location's title, the registrations, the end
        splash.mSplashActivityHandler.obtainMessage(SplashActivity.SplashActivity_onCardSetEvent, row, icon).sendToTarget();
        shadowOf(Looper.getMainLooper()).idle();
        // Null if the tap started nothing, which then fails on getComponent().
        Intent next = shadowOf(splash).getNextStartedActivity();
        try {
            // The class is loaded from the intent's name, so the caller asserts which screen it
            // got; screens opened here are not added to screens.
            return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void guardInPrivacyModeSaysSoAndTheCallEnds() {
        // the station that record 0 names (DeviceType 270_6_00000000_1)
        sip.privacy.add("00000000_1_270_6");
        GuardActivity dialing = dial(GuardActivity.class);
        waitFor(() -> ShadowToast.showedToast(app.getString(R.string.str_main_privacy)));
        waitFor(() -> ShadowDialog.getLatestDialog() != null && dialogText().contains(app.getString(R.string.str_main_nobody_answer)));
        waitFor(dialing::isFinishing);
    }

    @Test
    public void doorbellCallIsAnsweredIntoItsCallOutScreen() {
        // The doorbell is made online, so the call is answered and the call-out screen opens.
        sip.online.add("00000101_2_250_1");
        Activity dialing = openCard(Parameter.CommunityDeviceID_DoorBell, "250_1_00000101_2");
        assertEquals(SysdoorActivity.class, dialing.getClass());
        waitFor(() -> shadowOf(dialing).peekNextStartedActivity() != null);
        SysdoorCallOutActivity call = open(dialing, SysdoorCallOutActivity.class);
        call.findViewById(R.id.hangupButton).performClick();
        // Checks the last log line only, so the BYE has to be the latest SIP event.
        waitFor(() -> !sip.log.isEmpty() && sip.log.get(sip.log.size() - 1).startsWith("BYE portsip"));
    }

    @Test
    public void unansweredDoorbellCallSaysSo() {
        // the registration as the gateway's QR stores it, and the devices that an earlier device list added after it, the doorbell last
        RegisterRecordsDBHlp db = new RegisterRecordsDBHlp(app);
        db.deleteDB("1");
        db.close();
        // Keys 1 to 4 order the four records; the doorbell, added last, sits on row 4. It is not
        // in sip.online, which setUp cleared, so the dialog shows the in-use text.
        addRecord("1", 2, gateway.devType);
        addRecord("2", 11, "270_4_" + gateway.id + "_1");
        addRecord("3", Parameter.CommunityDeviceID_Admin, "270_3_" + gateway.id + "_3");
        addRecord("4", Parameter.CommunityDeviceID_DoorBell, "250_1_" + gateway.id + "_2");
        Activity dialing = openCard(4);
        assertEquals(SysdoorActivity.class, dialing.getClass());
        waitFor(() -> ShadowDialog.getLatestDialog() != null && dialogText().contains(app.getString(R.string.str_main_in_used)));
        waitFor(dialing::isFinishing);
        // the screen's device list rebuilt the records: the record the screen holds is still the doorbell
        GlobalShareFunction gsf = new GlobalShareFunction();
        gsf.InitDB();
        // Even after the screen rebuilds the records, registerRecordsIndex still points at the
        // doorbell.
        assertEquals("250_1_" + gateway.id + "_2", gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getDeviceType());
        // back on the main screen, the gateway's own card (the list's entry for the gateway is the registration) shows once
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Counts the main screen's cards whose key ends with the gateway's uid and device type;
        // exactly one may match.
        assertEquals(1, SplashActivity.g_LocationDevicesDataObject.stream().filter(card -> card.getKey().endsWith("_" + gateway.uid + "_" + gateway.devType)).count());
    }

    @Test
    public void doorStationCameraOpensTheDoor() {
        Activity camera = openCard(Parameter.CommunityDeviceID_DoorStation, "220_6_00000000_1");
        assertEquals(RtspDlockActivity.class, camera.getClass());
        // the display gives the video view its surface; the station's video comes through the tunnel's RTP relay
        SurfaceTexture surface = new SurfaceTexture(0);
        ((TextureView) camera.findViewById(R.id.surface_view)).setSurfaceTexture(surface);
        ((RtspDlockActivity) camera).onSurfaceTextureAvailable(surface, 320, 240);
        waitFor(() -> camera.findViewById(R.id.capture).getVisibility() == View.VISIBLE);
        camera.findViewById(R.id.unlock_btn).performClick();
        camera.findViewById(R.id.confirm_unlock_btn).performClick();
        // The unlock shows as DoorStat 1 in the status text of the RTSP door's message service.
        waitFor(() -> SplashActivity.msgService_rtspdoor.Get_Pdv410xStatus().contains("\"DoorStat\":\"1\""));
    }

    @Test
    public void intercomLogListsTheCallsOfTheLocation() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        GlobalShareFunction gsf = new GlobalShareFunction();
        gsf.InitDB();
        gsf.IntercomRecord_Add(gateway.cid, "Standin Community", gateway.uid, gateway.id, "1", 1, 3, "270_6_00000000_1", "Door", "Home", "user", "", "Elsewhere");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        gsf.IntercomRecord_Add(gateway.cid, "Standin Community", gateway.uid, gateway.id, "1", 1, 3, "270_6_00000000_1", "Door", "Home", "user", "", "None");
        // The log screen is opened through the main screen's timer event with the intercom-log
        // action id, and open() then asserts it.
        SplashActivity.SplashActivity_onTimer01SetEvent_ActionId = SplashActivity.MenuId_IntercomLog;
        splash.mSplashActivityHandler.sendEmptyMessage(SplashActivity.SplashActivity_onTimer01SetEvent);
        shadowOf(Looper.getMainLooper()).idle();
        IntercomLogActivity log = open(splash, IntercomLogActivity.class);
        ListView list = log.findViewById(R.id.IntercomLogListView);
        // the two headers, the one call of this location (the phone has no other), fillers and the end rows
        int calls = 0;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            IntercomLogDataObject row = (IntercomLogDataObject) list.getAdapter().getItem(i);
            calls += row.getDisplayID() == 2 ? 1 : 0;
        }
        assertEquals(1, calls);
    }

    @Test
    public void lostCallTunnelIsBroadcast() {
        ring();
        // the tunnel library reports the gateway gone
        tunnel.get().onTunnelStatusChanged(P2PTunnelAPIs.TUNNEL_ER_DEVICE_OFFLINE, 0);
        assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(sent -> "tunnel_link_fail".equals(sent.getStringExtra("community_cmd"))));
    }

    /**
     * Casts the latest dialog to ProgressDialog, so another kind of dialog throws; a null message
     * becomes the text "null".
     */
    private static String dialogText() {
        return String.valueOf(shadowOf((ProgressDialog) ShadowDialog.getLatestDialog()).getMessage());
    }
}
