/*
 * Drives the IP camera screens against a Gateway whose RTSP side knows one camera. In the first
 * test, a registration record lists two cameras in Note1. The main screen's card opens
 * IPCamActivity, which plays through the bound RegisterService, and a capture lands in the IP cam
 * log that IPCamLogActivity lists. The second test fills the log table directly to check the log
 * screen's 50-row limit and filters and the table's cap. waitFor advances the main looper and real
 * time together, because the app's work is split between posted messages and background threads.
 */
package tw.drasazo.reega;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.SurfaceTexture;
import android.os.Environment;
import android.os.Looper;
import android.view.TextureView;
import android.view.View;
import android.widget.ListView;

import com.tutk.proxy.RegisterService;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import tw.drasazo.standin.Gateway;

/** The IP cameras: a gateway's cameras watched through the tunnel, a capture, and the IP cam log. */
@RunWith(RobolectricTestRunner.class)
public class IPCamTest {
    static Gateway gateway;
    private Application app;

    @BeforeClass
    public static void startGateway() throws Exception {
        gateway = new Gateway();
        // Each pass takes a port the system had free by binding port 0 and closing it, moves
        // cloudPort into webPort and puts the new port in cloudPort; after two passes webPort
        // holds the first free port and cloudPort the second, and the gateway's earlier cloudPort
        // is gone.
        gateway.cid = "886100000001";
        // ports of its own, so that a gateway of another test run on this machine is no bother
        for (ServerSocket s : new ServerSocket[] {new ServerSocket(0), new ServerSocket(0)}) {
            s.close();
            gateway.webPort = gateway.cloudPort;
            gateway.cloudPort = s.getLocalPort();
        }
        // the one camera on the gateway's LAN
        gateway.rtsp.cameras.put("192.168.1.20:554/live", new int[] {1280, 720});
        gateway.start();
    }

    @AfterClass
    public static void stopGateway() {
        gateway.stop();
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // the pictures' folder, as the phone has it (the call screens make it)
        new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Renova").mkdirs();
        // The static context lets the GlobalShareFunction instances made in the tests open the
        // tables.
        GlobalShareFunction.SetGlobalShareFunctionContext(app);
    }

    private static void waitFor(BooleanSupplier condition) {
        // Each pass runs 100 ms of main-looper time and then sleeps 50 ms of real time so
        // background threads can move; after 300 passes, about 15 seconds of real time, the test
        // fails.
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) return;
            try { Thread.sleep(50); } catch (InterruptedException e) { }
        }
        fail();
    }

    @Test
    public void gatewayCameraPlaysAndItsCaptureIsListedInTheLog() {
        // an IP camera gateway's record as registration stores it: its cameras in Note1
        GlobalShareFunction gsf = new GlobalShareFunction();
        gsf.InitDB();
        // Note1 holds the cameras split by "@@", each as name#a#b#TCP#url: Gate's address matches
        // the one camera the gateway knows and Yard's does not, which is why the second camera
        // fails later.
        gsf.RegisterRecord_Add("20260101000000", gateway.cid, "Standin Community", gateway.uid, gateway.id, "1", 1, 3, "270_2_00000000_1", "Cameras", "", "", "", "aaa", "", "", 1,
                "", "", "", "Gate#a#b#TCP#rtsp://admin:pw@192.168.1.20:554/live@@Yard#a#b#TCP#rtsp://192.168.1.99:554/live", "", "", "", "", "", "", "", "", "Home", "user", "", "None",
                "", "", "", "", "", "", "", "", "", "", "", "");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ListView cards = splash.findViewById(R.id.splash_listview);
        // The card is found by its text and its middle button clicked; Robolectric records the
        // activity that the click starts instead of launching it.
        for (int i = 0; i < cards.getAdapter().getCount(); i++) {
            if ("Cameras".equals(((SplashDataObject) cards.getAdapter().getItem(i)).getTextData()))
                cards.getAdapter().getView(i, null, cards).findViewById(R.id.mid_btn).performClick();
        }
        // Idling the looper runs any work the click posted before the started intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(IPCamActivity.class.getName(), next.getComponent().getClassName());
        // the host creates the bound tunnel service and connects it
        RegisterService tunnel = Robolectric.buildService(RegisterService.class).create().get();
        // Every connection the app has bound gets the same RegisterService binder, so
        // IPCamActivity can reach the tunnel once it is built.
        for (ServiceConnection c : shadowOf(app).getBoundServiceConnections())
            c.onServiceConnected(new ComponentName(app, RegisterService.class), tunnel.onBind(null));
        // The screen is built from the recorded intent, so it gets whatever extras the main screen
        // put in it.
        IPCamActivity cam = Robolectric.buildActivity(IPCamActivity.class, next).setup().get();
        // the display gives the video view its surface and says so (the hardware renderer the host lacks)
        SurfaceTexture surface = new SurfaceTexture(0);
        ((TextureView) cam.findViewById(R.id.surface_view)).setSurfaceTexture(surface);
        cam.onSurfaceTextureAvailable(surface, 320, 240);

        // The capture button is shown once video plays, and the "no camera" image stays hidden for
        // the reachable camera.
        waitFor(() -> cam.findViewById(R.id.capture).getVisibility() == View.VISIBLE);
        assertTrue(cam.findViewById(R.id.no_ipcam).getVisibility() != View.VISIBLE);
        waitFor(() -> cam.findViewById(R.id.surface_view).getLayoutParams().width == 320);
        // The view is fitted to the 320-pixel-wide surface, and 720 × 320 / 1280 = 180 keeps the
        // camera's aspect ratio.
        assertEquals(180, cam.findViewById(R.id.surface_view).getLayoutParams().height);

        cam.findViewById(R.id.capture).performClick();
        GlobalShareFunction log = new GlobalShareFunction();
        // The capture is written off the main thread, so a fresh table read each pass waits until
        // the one record appears; its JPG path must name a non-empty file.
        waitFor(() -> { log.InitDB(); return log.ipcamlogRecords.size() == 1; });
        assertEquals("Gate", log.ipcamlogRecords.get(0).getDeviceName());
        assertTrue(new File(log.ipcamlogRecords.get(0).getJpgData()).length() > 0);

        // the second camera is not on the gateway's LAN: the "no camera" image
        cam.findViewById(R.id.ipcam_forward).performClick();
        waitFor(() -> cam.findViewById(R.id.no_ipcam).getVisibility() == View.VISIBLE);
        // IPCAMerror is a static on SplashActivity, so the camera screen's failure is visible
        // without a reference to that screen.
        assertTrue(SplashActivity.IPCAMerror);

        ListView menu = splash.findViewById(R.id.splash_menu_listview);
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            // The menu entry is picked by its id, not its position, so changes to the menu's order
            // do not affect the test.
            if (((SplashMenuDataObject) menu.getAdapter().getItem(i)).getId() == SplashActivity.MenuId_IPCamLog)
                menu.getAdapter().getView(i, null, menu).findViewById(R.id.menu_splash_btn).performClick();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        IPCamLogActivity logScreen = Robolectric.buildActivity(IPCamLogActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        assertEquals(1, rows(logScreen));
        // The first log entry sits at index 2 of the screen's list, after the rows with other
        // display ids.
        assertEquals("Gate", logScreen.mIPCamLogDataObject.get(2).getDeviceName());
    }

    /**
     * Only rows with display id 2 are log entries, so this count leaves out the list's other rows.
     */
    private static int rows(IPCamLogActivity screen) {
        int n = 0;
        for (IPCamLogDataObject row : screen.mIPCamLogDataObject) if (row.getDisplayID() == 2) n++;
        return n;
    }

    @Test
    public void logListsThisLoginsPicturesUpToFiftyAndDropsTheOldestWhenFull() throws Exception {
        File jpg = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Renova/a.jpg");
        jpg.createNewFile();
        IPCamLogRecordsDBHlp db = new IPCamLogRecordsDBHlp(app);
        for (int t = 1; t <= 300; t++)
            db.insertDB(new IPCamLogRecord(t, "c", "Community", "Cam" + t, t == 300 ? "/no/such.jpg" : jpg.getPath(), t == 299 ? "Other" : "None"));
        db.close();
        // The screen lists only records of the current login, which this sets to the "None" that
        // the other records carry.
        SplashActivity.g_LoginInfo = "None";
        IPCamLogActivity screen = Robolectric.buildActivity(IPCamLogActivity.class).setup().get();
        // After the cap and the two filters, 298 records qualify, but the screen shows only 50.
        assertEquals(50, rows(screen));
        // newest first, the missing picture and the other login's record left out
        assertEquals("Cam298", screen.mIPCamLogDataObject.get(2).getDeviceName());
        GlobalShareFunction gsf = new GlobalShareFunction();
        gsf.InitDB();
        // The table keeps 299 records: inserting the 300th dropped Cam1, and with newest first
        // Cam2 is last, at index 298.
        assertEquals(299, gsf.ipcamlogRecords.size());
        assertEquals("Cam2", gsf.ipcamlogRecords.get(298).getDeviceName());
    }
}
