package tw.drasazo.reega;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.tutk.proxy.SoleService;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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

    /** The door station's push, as ReegaService leaves it for the app's start (LoaderActivity, SplashActivity). */
    private SplashActivity pushCall() {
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
        // the host runs the call's tunnel service when the screen binds it
        SoleService sole = Robolectric.buildService(SoleService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, SoleService.class), sole.onBind(null));
        for (int i = 0; i < 100 && sole.Get_Tutk_Statu() != 1; i++) {
            try { Thread.sleep(100); } catch (InterruptedException e) { }
        }
        System.err.println("DBG tunnel=" + sole.Get_Tutk_Statu());
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    @Test
    public void doorCallRingsAndIsAnsweredIntoTheCall() {
        String callId = sip.invite("door");
        System.err.println("DBG engine=" + ((MyApplication) app).mEngine + " looper=" + Looper.getMainLooper() + SplashActivity.class.getClassLoader());
        waitFor(() -> SplashActivity.curCommunityCallInSession != null);
        SplashActivity splash = pushCall();
        shadowOf(Looper.getMainLooper()).idle();
        CommunityCallComingxActivity ringing = open(splash, CommunityCallComingxActivity.class);
        waitFor(() -> SplashActivity.msgService != null);

        System.err.println("DBG before click session=" + SplashActivity.curCommunityCallInSession + " log=" + sip.log + " finishing=" + ringing.isFinishing());
        ringing.findViewById(R.id.AnswerButton).performClick();
        try { Thread.sleep(500); } catch (InterruptedException e) { }
        System.err.println("DBG after click log=" + sip.log);
        waitFor(() -> sip.log.contains("ANSWERED " + callId));
        open(ringing, CommunityCallInxActivity.class);
        GlobalShareFunction gsf = new GlobalShareFunction();
        gsf.InitDB();
        assertEquals(2, gsf.intercomRecords.get(gsf.intercomRecords.size() - 1).getCallType());
    }
}
