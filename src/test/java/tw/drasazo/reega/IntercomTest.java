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
import android.os.Environment;
import android.os.Looper;
import android.widget.ListView;

import com.tutk.proxy.SoleService;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import tw.drasazo.reega.portsip.util.CallManager;
import tw.drasazo.standin.Gateway;
import tw.drasazo.standin.GatewaySip;

/** The intercom calls: rung by the door station, answered, rejected, placed to other units, and their log. */
@RunWith(RobolectricTestRunner.class)
public class IntercomTest {
    static Gateway gateway;
    static GatewaySip sip;
    private Application app;

    @BeforeClass
    public static void startGateway() throws Exception {
        gateway = new Gateway();
        gateway.start();
        sip = new GatewaySip();
        sip.start();
    }

    @AfterClass
    public static void stopGateway() {
        sip.stop();
        gateway.stop();
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        new File(Environment.getExternalStorageDirectory(), "Renova").mkdirs();
        // this phone, registered to indoor unit <gateway.id>_1 of the stand-in community
        RegisterRecordsDBHlp db = new RegisterRecordsDBHlp(app);
        db.insertDB(new RegisterRecord("1", gateway.cid, "Standin Community", gateway.uid, gateway.id, "1", 1, 6, "270_6_00000000_1", "Indoor", "", "", "", "aaa", "", "1", 1,
                "", "", "", "", "", "", "", "", "", "", "", "", "Home", "user", "", "None", "", "", "", "", "", "", "", "", "", "", "", ""));
        db.close();
        SplashActivity.curCommunityCallInSession = null;
        // the host's media player knows the app's sounds
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        CallManager.Instance().getCurrentSession().reset();
    }

    private static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) return;
            try { Thread.sleep(50); } catch (InterruptedException e) { }
        }
        fail();
    }

    private static <T extends Activity> T open(Activity from, Class<T> cls) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    private String callId;

    /** The door station rings: its SIP call, then its push as ReegaService leaves it for the app's start (SplashActivity). */
    private CommunityCallComingxActivity ring() {
        callId = sip.invite("door");
        waitFor(() -> SplashActivity.curCommunityCallInSession != null);
        SplashActivity.Baidu_PushTitle = "CommunityCall";
        SplashActivity.CommunityCall_PushTitle = "CommunityCall";
        SplashActivity.CommunityCall_RegisterDBIndex = 0;
        SplashActivity.CommunityCall_CommunityID = gateway.cid;
        SplashActivity.CommunityCall_CommunityName = "Standin Community";
        SplashActivity.CommunityCall_CallerName = "Door";
        SplashActivity.CommunityCall_CallerModelID = "250";
        SplashActivity.CommunityCall_CallerID = gateway.id;
        SplashActivity.CommunityCall_CallerSubID = "2";
        SplashActivity.CommunityCall_LoginUID = gateway.uid;
        SplashActivity.CommunityCall_UserName = gateway.id + "_1";
        SplashActivity.CommunityCall_LoginPassword = gateway.number.substring(0, 16);
        // the host runs the call's tunnel service when the app binds it
        SoleService sole = Robolectric.buildService(SoleService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, SoleService.class), sole.onBind(null));
        for (int i = 0; i < 100 && sole.Get_Tutk_Statu() != 1; i++) {
            try { Thread.sleep(100); } catch (InterruptedException e) { }
        }
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        CommunityCallComingxActivity ringing = open(splash, CommunityCallComingxActivity.class);
        waitFor(() -> SplashActivity.msgService != null);
        return ringing;
    }

    private static IntercomRecord lastIntercomRecord() {
        GlobalShareFunction gsf = new GlobalShareFunction();
        gsf.InitDB();
        return gsf.intercomRecords.get(gsf.intercomRecords.size() - 1);
    }

    @Test
    public void doorCallRingsAndIsAnsweredIntoTheCall() {
        CommunityCallComingxActivity ringing = ring();
        ringing.findViewById(R.id.AnswerButton).performClick();
        waitFor(() -> sip.log.contains("ANSWERED " + callId));
        CommunityCallInxActivity call = open(ringing, CommunityCallInxActivity.class);
        assertEquals(2, lastIntercomRecord().getCallType());

        call.findViewById(R.id.hangupButton).performClick();
        waitFor(() -> sip.log.contains("BYE " + callId));
    }

    @Test
    public void unlockingFromTheRingingScreenOpensTheDoor() {
        CommunityCallComingxActivity ringing = ring();
        ringing.findViewById(R.id.unlock_btn).performClick();
        ringing.findViewById(R.id.confirm_unlock_btn).performClick();
        waitFor(() -> SplashActivity.msgService.Get_Pdv410xStatus().contains("\"DoorStat\":\"1\""));
        waitFor(() -> sip.log.contains("BYE " + callId));
    }

    @Test
    public void callEndedByTheDoorLeavesAMissedCall() {
        CommunityCallComingxActivity ringing = ring();
        sip.hangUp(callId);
        waitFor(ringing::isFinishing);
        assertEquals(3, lastIntercomRecord().getCallType());
    }

    @Test
    public void unansweredCallIsRejectedWhenTheCountdownEnds() {
        CommunityCallComingxActivity ringing = ring();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(89));
        assertTrue(sip.log.isEmpty() || !sip.log.get(sip.log.size() - 1).startsWith("REJECTED"));
        waitFor(() -> sip.log.contains("REJECTED 486 " + callId));
        IntercomRecord missed = lastIntercomRecord();
        assertEquals(3, missed.getCallType());
        assertTrue(missed.getDeviceName().endsWith("\u3010" + app.getString(R.string.str_main_login_timeout) + "\u3011"));
    }

    /** A call placed from the main screen's card of record 0: the screen dials, rings back, and moves on or shows why not. */
    private <T extends Activity> T dial(Class<T> cls) {
        Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity.registerRecordsIndex = 0;
        return Robolectric.buildActivity(cls, new Intent(app, cls)).setup().get();
    }

    @Test
    public void indoorCallIsAnsweredIntoTheCallOutScreen() {
        sip.online.add("101_2");
        SplashActivity.calltoIndoor = "101_2";
        IndoorActivity dialing = dial(IndoorActivity.class);
        waitFor(() -> shadowOf(dialing).peekNextStartedActivity() != null);
        IndoorCallOutActivity call = open(dialing, IndoorCallOutActivity.class);
        call.findViewById(R.id.hangupButton).performClick();
        waitFor(() -> sip.log.stream().anyMatch(l -> l.startsWith("BYE portsip")));
    }

    @Test
    public void busyIndoorUnitShowsTheBusyDialog() {
        sip.busy.add("101_3");
        SplashActivity.calltoIndoor = "101_3";
        IndoorActivity dialing = dial(IndoorActivity.class);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && dialogText().contains(app.getString(R.string.str_main_busy)));
    }

    @Test
    public void sysdoorCallIsAnsweredIntoItsCallOutScreen() {
        // the card's record: the door of DeviceType 270_6_00000000_1
        sip.online.add("00000000_1_270_6");
        SysdoorActivity dialing = dial(SysdoorActivity.class);
        waitFor(() -> shadowOf(dialing).peekNextStartedActivity() != null);
        open(dialing, SysdoorCallOutActivity.class);
    }

    @Test
    public void intercomLogListsTheCallsOfTheLocation() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        GlobalShareFunction gsf = new GlobalShareFunction();
        gsf.InitDB();
        gsf.IntercomRecord_Add(gateway.cid, "Standin Community", gateway.uid, gateway.id, "1", 1, 3, "270_6_00000000_1", "Door", "Home", "user", "", "Elsewhere");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        gsf.IntercomRecord_Add(gateway.cid, "Standin Community", gateway.uid, gateway.id, "1", 1, 3, "270_6_00000000_1", "Door", "Home", "user", "", "None");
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

    private static String dialogText() {
        return String.valueOf(shadowOf((ProgressDialog) ShadowDialog.getLatestDialog()).getMessage());
    }
}
