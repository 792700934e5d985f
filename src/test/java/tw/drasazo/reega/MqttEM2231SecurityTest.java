/*
 * Drives the EM2231 panel end to end against one Gateway shared by the whole class, started on
 * free ports with a random identity. Before each test the gateway's mode and unit state are reset.
 * openPanel connects over MQTT, registers member 1 to get the eCard timestamp, stores the device
 * record and taps the EM2231 card to start the panel. Tests read rows through row and text, press
 * modes through tapMode, change zones on the gateway and watch the rows and homeSecurityMode
 * follow.
 */
package tw.drasazo.reega;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.ServerSocket;
import java.net.URL;
import java.time.Duration;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import tw.drasazo.standin.Gateway;
import tw.drasazo.standin.GatewayState;

/** The EM2231 security gateway's panel, opened from its card, against the stand-in gateway through the broker. */
@RunWith(RobolectricTestRunner.class)
public class MqttEM2231SecurityTest {
    /**
     * Created once in startGateway and stopped in stopGateway, so per-test state is reset in
     * disarmed rather than by restarting it.
     */
    static Gateway gateway;

    @BeforeClass
    public static void startGateway() throws Exception {
        gateway = new Gateway();
        // its own serial, community and address, so that other test runs on this machine don't answer for it
        int run = new java.util.Random().nextInt(1000000);
        // All three identifiers end with the same zero-padded run number; run 42 gives cid
        // 886923000042 and id 00000042. Because nextInt is below 1000000, %06d always yields
        // exactly six digits, so cid stays twelve digits long for the substring splits in
        // openPanel.
        gateway.uid = String.format("STANDINEM2231%07d", run);
        gateway.cid = String.format("886923%06d", run);
        gateway.id = String.format("%08d", run);
        // Port 0 lets the system choose free ports. The sockets are closed when the try ends,
        // before start is called, so the Gateway can bind those ports itself.
        try (ServerSocket a = new ServerSocket(0); ServerSocket b = new ServerSocket(0)) {
            gateway.cloudPort = a.getLocalPort();
            gateway.webPort = b.getLocalPort();
        }
        // Identity and ports are all assigned before start; the devices are added only after it.
        gateway.start();
        // two EM2231 units installed beside the gateway's door station
        GatewayState.addDevices(gateway, "1;1;" + gateway.id + "-1;;232;1;EM2231 1", "2;1;" + gateway.id + "-2;;232;1;EM2231 2");
    }

    /**
     * Runs before every test because the gateway outlives each one, and the second test leaves it
     * armed at home with zone 3 open.
     */
    @Before
    public void disarmed() {
        // Cleared so that each SplashActivity built in openPanel starts with an empty push title.
        SplashActivity.Baidu_PushTitle = "";
        // Must be set before openPanel creates a GlobalShareFunction and calls InitDB.
        GlobalShareFunction.SetGlobalShareFunctionContext(RuntimeEnvironment.getApplication());
        // Each test starts disarmed; openPanel's wait for homeSecurityMode == 0 depends on this.
        GatewayState.mode(gateway, 1, "0");
        // zone 3 of unit 2 armed in every mode, closed
        for (String key : new String[] {"ExitModeBypass", "IndoorModeBypass", "SleepModeBypass"}) GatewayState.unit(gateway, 2, key, 3, "1");
        // Closed, so arming in any mode is allowed unless a test opens it.
        GatewayState.unit(gateway, 2, "Zone", 3, "0");
        // Off, so the first test can see the output turn on.
        GatewayState.unit(gateway, 1, "DO", 1, "0");
    }

    /**
     * Closes the MQTT session so the next test's startConnect starts from scratch.
     */
    @After
    public void disconnect() {
        ((MyApplication) RuntimeEnvironment.getApplication()).disconnect();
    }

    @AfterClass
    public static void stopGateway() {
        gateway.stop();
    }

    /**
     * Each round idles the main looper for 25 ms and then sleeps 25 ms, so MQTT threads get real
     * time. There are at most 600 rounds, about 15 s, and a timeout fails with an AssertionError.
     */
    static void waitFor(BooleanSupplier condition) {
        // the panel's clock runs as fast as the wall clock, so that its 7 s login watchdog gives the broker real time
        for (int i = 0; i < 600 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            try { Thread.sleep(25); } catch (InterruptedException e) { }
        }
        assertTrue(condition.getAsBoolean());
    }

    /** This phone is member 1 of the gateway and holds the gateway's EM2231 record, as the device list leaves it. */
    MqttEM2231SecurityActivity openPanel() throws Exception {
        // Order matters: connect, register, drop the subscription, write the record, and only then
        // open the card.
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        String sn;
        // The serial comes from the gateway's cloud port. The cid is split into its first three
        // digits (country code) and the next three (company code).
        try (InputStream in = new URL("http://127.0.0.1:" + gateway.cloudPort + "/Common/CloudCMS/devices/GetDomainList.ashx?CountryCode="
                + gateway.cid.substring(0, 3) + "&CompanyCode=" + gateway.cid.substring(3, 6)).openStream()) {
            // The \A delimiter reads the whole body as one token; next throws if the body is
            // empty.
            sn = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
        // Connects as member 1 with the cid, id and uid set up in startGateway.
        app.startConnect(gateway.cid, gateway.id, "1", gateway.uid, sn);
        waitFor(() -> app.MqttReady() && app.DeviceReady());
        // Cleared so that the first message to arrive after the publish is the registration reply.
        app.g_MqttQueue.clear();
        app.publishToTopicX("{\"action\":\"mqttregisterMobile\",\"data\":{\"Command\":\"CID=" + gateway.cid + "&ID=" + gateway.id
                + "&SubID=1&Password=" + gateway.number + "&PhoneName=Tester&UNID=unid-em&FCM=&JPUSH=&isCheck=1&Email=&CallOutTel=\",");
        waitFor(() -> app.g_MqttQueue.size() != 0);
        // The reply's TimeStamp becomes the eCard field of the stored record.
        String eCard = new JSONObject(app.g_MqttQueue.remove(0).getArrivedData()).getJSONObject("data").getString("TimeStamp");
        app.disconnect_unsubscribeToTopic();
        GlobalShareFunction gsf = new GlobalShareFunction();
        // InitDB comes before RegisterRecord_Add, which writes into that database.
        gsf.InitDB();
        // The device name EM2231 is what the card loop below matches. eCard and sn tie the record
        // to the registration above.
        gsf.RegisterRecord_Add("20260101000000", gateway.cid, "Standin Community", gateway.uid, gateway.id, "1", 1, 13, "270_9_" + gateway.id + "_1",
                "EM2231", eCard, "", "", gateway.rule, "", "", 1, gateway.number, "", "", "232#1#" + gateway.id + "#1#1@@232#1#" + gateway.id + "#2#2",
                "", "", "", "", "", "unid-em", sn, "", "Home", "Tester", "", "None", "", "", "", "", "", "", "", "", "", "", "", "");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ListView cards = splash.findViewById(R.id.splash_listview);
        // Every card whose text is EM2231 gets its button clicked.
        for (int i = 0; i < cards.getAdapter().getCount(); i++) {
            if ("EM2231".equals(((SplashDataObject) cards.getAdapter().getItem(i)).getTextData()))
                cards.getAdapter().getView(i, null, cards).findViewById(R.id.mid_btn).performClick();
        }
        // Lets the click handler run so that the started intent is recorded.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MqttEM2231SecurityActivity.class.getName(), next.getComponent().getClassName());
        // The panel is built from the intent the card started, so it receives the card's extras.
        MqttEM2231SecurityActivity panel = Robolectric.buildActivity(MqttEM2231SecurityActivity.class, next).setup().get();
        // both units' zones and the first unit's door output, with the gateway's names and its mode
        waitFor(() -> row(panel, "INDOOR", 2, 4) != null && row(panel, "DOX", 1, 1) != null && MqttEM2231SecurityActivity.homeSecurityMode == 0);
        return panel;
    }

    /** The panel's row of unit sub, zone or door n (0: the heading), as the list draws it. */
    static View row(MqttEM2231SecurityActivity panel, String kind, int sub, int n) {
        ListView list = panel.findViewById(R.id.SecurityListView);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            MqttSecurityDataObject o = (MqttSecurityDataObject) list.getAdapter().getItem(i);
            // Display ID 2 picks item rows. Passing null to getView draws a fresh view from the
            // adapter's current data, which is why callers call row again inside waitFor.
            if (o.getDisplayID() == 2 && o.getNote1().equals(kind) && o.getSubID() == sub && o.getId() == n)
                return list.getAdapter().getView(i, null, list);
        }
        return null;
    }

    /** Taps the mode button (0 disarm, 1 to 3 arm) the panel shows. */
    static void tapMode(MqttEM2231SecurityActivity panel, int mode) {
        ListView list = panel.findViewById(R.id.SecurityListView);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            MqttSecurityDataObject o = (MqttSecurityDataObject) list.getAdapter().getItem(i);
            // Only an OP row with this ext and an empty note2 counts as the mode button.
            if (o.getNote1().equals("OP") && o.getExt() == mode && o.getNote2().isEmpty()) {
                list.getAdapter().getView(i, null, list).findViewById(R.id.mid_large_btn).performClick();
                // Gives the click time to open its dialog or send its command.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                return;
            }
        }
        throw new AssertionError("no button for mode " + mode);
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void panelShowsUnitsArmsDisarmsAndFollowsPushes() throws Exception {
        MqttEM2231SecurityActivity panel = openPanel();
        assertEquals("Zone 4", text(row(panel, "INDOOR", 2, 4), R.id.mid_txt1));
        assertEquals("DO 1", text(row(panel, "DOX", 1, 1), R.id.mid_txt1));

        // a zone opens: the gateway's notice turns its row to alarm
        gateway.setZone(1, 2, true);
        // The zone that opens is zone 2 of unit 1.
        waitFor(() -> row(panel, "INDOOR", 1, 2).findViewById(R.id.mid_alarm_trigger).getVisibility() == View.VISIBLE);
        // the door output switched on: the next notice shows it on
        GatewayState.unit(gateway, 1, "DO", 1, "1");
        gateway.setZone(1, 2, false);
        waitFor(() -> row(panel, "DOX", 1, 1).findViewById(R.id.mid_alarm_trigger).getVisibility() == View.VISIBLE);

        // arming away: no armed zone is open, so the gateway takes mode 1 and the panel follows
        tapMode(panel, 1);
        waitFor(() -> "1".equals(GatewayState.mode(gateway, 1)) && MqttEM2231SecurityActivity.homeSecurityMode == 1);

        // disarming asks for the security password: a wrong one is refused, the unit's own one disarms
        tapMode(panel, 0);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.activiation_edit1)).setText("9999");
        // The wrong password 9999 must only produce the error toast and leave the gateway in mode
        // 1.
        ShadowDialog.getLatestDialog().findViewById(R.id.activiation_btn2).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(panel.getString(R.string.str_activity_security_password_error), ShadowToast.getTextOfLatestToast());
        assertEquals("1", GatewayState.mode(gateway, 1));
        tapMode(panel, 0);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.activiation_edit1)).setText("1234");
        ShadowDialog.getLatestDialog().findViewById(R.id.activiation_btn2).performClick();
        waitFor(() -> "0".equals(GatewayState.mode(gateway, 1)) && MqttEM2231SecurityActivity.homeSecurityMode == 0);
    }

    @Test
    public void armingIsRefusedWhileAZoneArmedInThatModeIsOpen() throws Exception {
        // zone 3 of unit 2 is armed away (mode 1) and asleep (mode 3), not at home (mode 2), and it is open
        GatewayState.unit(gateway, 2, "IndoorModeBypass", 3, "0");
        GatewayState.unit(gateway, 2, "Zone", 3, "1");
        MqttEM2231SecurityActivity panel = openPanel();
        // Waits until the panel's own list holds zone 3 as open, so the refusals below come from
        // that state.
        waitFor(() -> MqttEM2231SecurityActivity.deviceList.get(1).getZone3State() == 1);

        tapMode(panel, 1);
        assertEquals(panel.getString(R.string.str_activity_security_error1), hint());
        tapMode(panel, 3);
        assertEquals(panel.getString(R.string.str_activity_security_error3), hint());
        // Neither refused attempt reached the gateway.
        assertEquals("0", GatewayState.mode(gateway, 1));
        tapMode(panel, 2);
        // Mode 2 succeeds because zone 3 is not armed at home.
        waitFor(() -> "2".equals(GatewayState.mode(gateway, 1)) && MqttEM2231SecurityActivity.homeSecurityMode == 2);
    }

    /** The text of the hint dialog that is showing; its button closes it. */
    static String hint() {
        // The text is read before btn1 closes the dialog.
        String text = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.activiation_tv0)).getText().toString();
        ShadowDialog.getLatestDialog().findViewById(R.id.activiation_btn1).performClick();
        return text;
    }
}
