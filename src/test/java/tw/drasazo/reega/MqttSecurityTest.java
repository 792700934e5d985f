/*
 * Tests the home security panels against a Gateway started afresh for each test with its own uid,
 * cid and id and free ports for its cloud and web servers, reached by the app over MQTT.
 * register() performs the phone's registration: it fetches a serial from the gateway's domain-list
 * URL, connects the app's MQTT client, publishes a registration request and an optional
 * modification, disconnects, and writes the record that the start screen builds its cards from.
 * openCard taps a card by name and builds the screen it starts; row, op and zone find list rows by
 * their data objects and shows checks a view's visibility. Gateway state is set and read through
 * Gateway.setZone and GatewayState, and waitFor and run mix main-looper time with real sleeps so
 * MQTT replies arrive.
 */
package tw.drasazo.reega;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.Scanner;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import tw.drasazo.standin.Gateway;
import tw.drasazo.standin.GatewayState;

/**
 * The home security panels (MqttSecurityActivity for the indoor units' gateway, MqttSecurityModuleActivity
 * for the alarm module) opened from their cards, and the module's log, against the stand-in gateway
 * through the broker.
 */
@RunWith(RobolectricTestRunner.class)
public class MqttSecurityTest {
    private Gateway gateway;
    /**
     * The app as MyApplication, which holds the MQTT connection and the queue of arrived messages
     * that register() reads.
     */
    private MyApplication app;

    @Before
    public void setUp() throws Exception {
        gateway = new Gateway();
        // a gateway of its own on the shared broker and free local ports
        gateway.uid = "SECURITYPANEL0000001";
        gateway.cid = "886923000777";
        gateway.id = "00000777";
        // Ports are taken before start(), which uses them.
        gateway.cloudPort = freePort();
        gateway.webPort = freePort();
        gateway.start();
        app = (MyApplication) RuntimeEnvironment.getApplication();
        SplashActivity.Baidu_PushTitle = "";
        SplashActivity.g_LoginInfo = "None";
    }

    @After
    public void tearDown() throws InterruptedException {
        // Disconnects the app and polls up to 100 times 50 ms until it is no longer ready, without
        // failing if it stays ready.
        gateway.stop();
        app.disconnect();
        for (int i = 0; i < 100 && app.MqttReady(); i++) Thread.sleep(50);
    }

    /** Registers this phone as member 1 of the gateway (extra: more of the request) and keeps the device's record as the device list sync stores it. */
    private void register(String extra, int deviceTypeId, String deviceType, String deviceName, String note1) throws Exception {
        String sn;
        // The query splits the cid: for 886923000777, CountryCode is 886 and CompanyCode 923; the
        // whole response body, read with the \A delimiter, is the serial.
        try (InputStream in = new URL("http://127.0.0.1:" + gateway.cloudPort + "/Common/CloudCMS/devices/GetDomainList.ashx?CountryCode="
                + gateway.cid.substring(0, 3) + "&CompanyCode=" + gateway.cid.substring(3, 6)).openStream()) {
            sn = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
        app.startConnect(gateway.cid, gateway.id, "1", gateway.uid, sn);
        waitFor(() -> app.MqttReady() && app.DeviceReady());
        // Emptied so that the first message arriving next is the reply to the registration.
        app.g_MqttQueue.clear();
        app.publishToTopicX("{\"action\":\"mqttregisterMobile\",\"data\":{\"Command\":\"CID=" + gateway.cid + "&ID=" + gateway.id
                + "&SubID=1&Password=" + gateway.number + "&PhoneName=Tester&UNID=unid-test&FCM=&JPUSH=&isCheck=1&Email=&CallOutTel=\",");
        waitFor(() -> app.g_MqttQueue.size() != 0);
        // The reply's TimeStamp is kept as eCard; it goes into the modification request and into
        // the stored record.
        String eCard = new JSONObject(app.g_MqttQueue.remove(0).getArrivedData()).getJSONObject("data").getString("TimeStamp");
        // extra is appended to the modification's command, for example Designated=0.
        if (extra != null) {
            app.publishToTopicX("{\"action\":\"mqttmodifyMobileCheck\",\"data\":{\"Command\":\"CID=" + gateway.cid + "&ID=" + gateway.id
                    + "&SubID=1&TimeStamp=" + eCard + "&" + extra + "\",");
            waitFor(() -> app.g_MqttQueue.size() != 0);
        }
        // The registration's own connection is closed and awaited, so the screen opened later
        // connects by itself.
        app.disconnect();
        waitFor(() -> !app.MqttReady());
        // The context is set before the GlobalShareFunction whose InitDB opens the database.
        GlobalShareFunction.SetGlobalShareFunctionContext(app);
        GlobalShareFunction gsf = new GlobalShareFunction();
        gsf.InitDB();
        // note1 carries the indoor list that openPanel passes; an empty note1 gives a panel with
        // no indoor list.
        gsf.RegisterRecord_Add("20260101120000", gateway.cid, "Standin Community", gateway.uid, gateway.id, "1", 1, deviceTypeId, deviceType,
                deviceName, eCard, "", "", gateway.rule, "", "", 1, gateway.number, "0000", "", note1, "", "", "", "", "", "unid-test",
                sn, "", "Home", "Tester", "", "CommunityDYNAMIC_" + gateway.cid, "", "", "", "", "", "", "", "", "", "", "", "");
    }

    /** Starts the app's start screen and taps the card of the device with this name. */
    private <T extends Activity> T openCard(String deviceName, Class<T> screen) {
        return openCard(deviceName, R.id.mid_btn, screen);
    }

    /** Presses a card's button (its own, or one of its icons) on the start screen. */
    private <T extends Activity> T openCard(String deviceName, int button, Class<T> screen) {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ListView cards = splash.findViewById(R.id.splash_listview);
        for (int i = 0; i < cards.getAdapter().getCount(); i++) {
            SplashDataObject card = (SplashDataObject) cards.getAdapter().getItem(i);
            if (card.getDisplayID() == Parameter.Body && deviceName.equals(card.getTextData()))
                cards.getAdapter().getView(i, null, cards).findViewById(button).performClick();
        }
        idle();
        Intent intent = shadowOf(splash).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The view of the first row of the panel's list that matches. */
    @SuppressWarnings("unchecked")
    private static <T> View row(Activity panel, Predicate<T> match) {
        ListView list = panel.findViewById(R.id.SecurityListView);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (match.test((T) list.getAdapter().getItem(i))) return list.getAdapter().getView(i, null, list);
        }
        return null;
    }

    /**
     * Mode rows have note1 OP and mode number ext; in these tests ext 1 to 3 match GatewayState
     * modes "1" to "3", and ext 0 disarms to "0".
     */
    private static View op(MqttSecurityActivity panel, int ext) {
        return row(panel, (MqttSecurityDataObject r) -> "OP".equals(r.getNote1()) && r.getExt() == ext);
    }

    /**
     * Zone rows have note1 INDOOR, the unit as sub ID and the zone number as ID.
     */
    private static View zone(MqttSecurityActivity panel, int unit, int zone) {
        return row(panel, (MqttSecurityDataObject r) -> "INDOOR".equals(r.getNote1()) && r.getSubID() == unit && r.getId() == zone);
    }

    /**
     * False while the row is missing, so a wait on it keeps polling until the row appears.
     */
    private static boolean shows(View row, int id) {
        return row != null && row.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** An indoor gateway with indoor unit 1, its security panel open and the first replies in. */
    private MqttSecurityActivity openPanel(String extra) throws Exception {
        // Registers as the indoor gateway for unit 1, with note1 listing the gateway's id and uid.
        register(extra, Parameter.CommunityDeviceID_IndoorGW, "270_6_" + gateway.id + "_1", "Indoor",
                "232#1#" + gateway.id + "#1#" + gateway.uid);
        return openCard("Indoor", MqttSecurityActivity.class);
    }

    @Test
    public void panelShowsTheGatewaysModeAndZonesAndFollowsItsNotices() throws Exception {
        MqttSecurityActivity panel = openPanel(null);
        // Ready once mode 0 shows as the active large button and zone 8 of unit 1 is listed.
        waitFor(() -> shows(op(panel, 0), R.id.security_card_mid_large_false) && zone(panel, 1, 8) != null);
        TextView name = zone(panel, 1, 3).findViewById(R.id.mid_txt1);
        assertEquals("Zone 3", name.getText().toString());
        assertTrue(shows(zone(panel, 1, 3), R.id.mid_green_on));

        gateway.setZone(1, 3, true);
        waitFor(() -> shows(zone(panel, 1, 3), R.id.mid_alarm_trigger));
    }

    @Test
    public void armingIsRefusedWhileAWatchedZoneIsOpenAndSentOnceItIsClosed() throws Exception {
        MqttSecurityActivity panel = openPanel(null);
        waitFor(() -> op(panel, 1) != null && zone(panel, 1, 3) != null);
        gateway.setZone(1, 3, true);
        waitFor(() -> shows(zone(panel, 1, 3), R.id.mid_alarm_trigger));

        // Mode 1 (AWAY) is pressed while zone 3 is open; the hint dialog refuses it and the
        // gateway's mode stays "0".
        op(panel, 1).findViewById(R.id.mid_large_btn).performClick();
        waitFor(() -> panel.hintDialog != null && panel.hintDialog.isShowing());
        assertEquals(panel.getString(R.string.str_activity_security_error1),
                ((TextView) panel.hintDialog.findViewById(R.id.activiation_tv0)).getText().toString());
        panel.hintDialog.findViewById(R.id.activiation_btn1).performClick();
        assertEquals("0", GatewayState.mode(gateway, 1));

        gateway.setZone(1, 3, false);
        waitFor(() -> shows(zone(panel, 1, 3), R.id.mid_green_on));
        op(panel, 1).findViewById(R.id.mid_large_btn).performClick();
        waitFor(() -> shows(op(panel, 1), R.id.security_card_mid_large_true));
        assertEquals("1", GatewayState.mode(gateway, 1));
    }

    @Test
    public void anOpenZoneBypassedInThatModeDoesNotStopArming() throws Exception {
        // Zone 3 is open but bypassed in mode 3 before the panel opens, so arming mode 3 goes
        // through.
        GatewayState.unit(gateway, 1, "SleepModeBypass", 3, "0");
        GatewayState.unit(gateway, 1, "Zone", 3, "1");
        MqttSecurityActivity panel = openPanel(null);
        waitFor(() -> op(panel, 3) != null && shows(zone(panel, 1, 3), R.id.mid_alarm_trigger));
        op(panel, 3).findViewById(R.id.mid_large_btn).performClick();
        waitFor(() -> shows(op(panel, 3), R.id.security_card_mid_large_true));
        assertEquals("3", GatewayState.mode(gateway, 1));
    }

    @Test
    public void disarmingAsksTheSecurityPasswordAndRefusesAWrongOne() throws Exception {
        GatewayState.mode(gateway, 1, "2");
        MqttSecurityActivity panel = openPanel(null);
        waitFor(() -> shows(op(panel, 2), R.id.security_card_mid_large_true) && zone(panel, 1, 1) != null);

        op(panel, 0).findViewById(R.id.mid_large_btn).performClick();
        idle();
        ((EditText) panel.confirmDialog.findViewById(R.id.activiation_edit1)).setText("9999");
        panel.confirmDialog.findViewById(R.id.activiation_btn2).performClick();
        assertEquals(panel.getString(R.string.str_activity_security_password_error), ShadowToast.getTextOfLatestToast());
        // Gives any message the wrong password might have sent a second to arrive before checking
        // that the mode is still "2".
        run(1000);
        assertEquals("2", GatewayState.mode(gateway, 1));

        op(panel, 0).findViewById(R.id.mid_large_btn).performClick();
        idle();
        ((EditText) panel.confirmDialog.findViewById(R.id.activiation_edit1)).setText("1234");
        panel.confirmDialog.findViewById(R.id.activiation_btn2).performClick();
        waitFor(() -> shows(op(panel, 0), R.id.security_card_mid_large_false));
        assertEquals("0", GatewayState.mode(gateway, 1));
    }

    @Test
    public void panelClosesWhenThisPhoneMayNotMonitor() throws Exception {
        // Designated=0 in the modification makes the panel close with the monitor-disabled toast.
        MqttSecurityActivity panel = openPanel("Designated=0");
        waitFor(panel::isFinishing);
        assertEquals(panel.getString(R.string.str_main_admin_monitor_disable_hinty), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void panelWithNoIndoorListOpensAgainAfterItsChecksumsAreStored() throws Exception {
        register(null, Parameter.CommunityDeviceID_IndoorGW, "270_6_" + gateway.id + "_1", "Indoor", "");
        MqttSecurityActivity first = openCard("Indoor", MqttSecurityActivity.class);
        // The first opening has to store Note22 in the record; the second opening then shows the
        // panel's modes.
        waitFor(() -> first.gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote22().length() != 0);
        first.finish();
        MqttSecurityActivity panel = openCard("Indoor", MqttSecurityActivity.class);
        waitFor(() -> shows(op(panel, 0), R.id.security_card_mid_large_false));
    }

    @Test
    public void alarmModulePanelFollowsItsZonesArmsTheModuleAndItsLogListsOnlyIt() throws Exception {
        register(null, Parameter.CommunityDeviceID_IndoorSecurityModule, "231_1_" + gateway.id + "_3", "Alarm", "");
        // Zone 5 belongs to unit 1, not the module's unit 3, so the module's log must not list it.
        gateway.setZone(1, 5, true);   // another unit of the gateway
        MqttSecurityModuleActivity panel = openCard("Alarm", MqttSecurityModuleActivity.class);
        Predicate<MqttSecurityModuleDataObject> op1 = r -> "OP".equals(r.getNote1()) && r.getExt() == 1;
        Predicate<MqttSecurityModuleDataObject> zone2 = r -> "INDOOR".equals(r.getNote1()) && r.getSubID() == 3 && r.getId() == 2;
        waitFor(() -> row(panel, op1) != null && shows(row(panel, zone2), R.id.mid_green_on));

        // a zone of the module opens: its row shows the alarm and AWAY is refused with the hint
        gateway.setZone(3, 2, true);
        waitFor(() -> shows(row(panel, zone2), R.id.mid_alarm_trigger));
        row(panel, op1).findViewById(R.id.mid_large_btn).performClick();
        waitFor(() -> panel.hintDialog != null && panel.hintDialog.isShowing());
        assertEquals(panel.getString(R.string.str_activity_security_error1),
                ((TextView) panel.hintDialog.findViewById(R.id.activiation_tv0)).getText().toString());
        panel.hintDialog.findViewById(R.id.activiation_btn1).performClick();
        assertEquals("0", GatewayState.mode(gateway, 3));

        gateway.setZone(3, 2, false);
        waitFor(() -> shows(row(panel, zone2), R.id.mid_green_on));
        row(panel, op1).findViewById(R.id.mid_large_btn).performClick();
        waitFor(() -> shows(row(panel, op1), R.id.security_card_mid_large_true));
        assertEquals("1", GatewayState.mode(gateway, 3));
        panel.findViewById(R.id.DevicesBack).performClick();
        assertTrue(panel.isFinishing());

        MqttSecurityModuleLogActivity log = openCard("Alarm", R.id.mid_icon51, MqttSecurityModuleLogActivity.class);
        ListView list = log.findViewById(R.id.MqttSecurityModuleLogListView);
        // The log entry names the phone, Tester, as sent in the registration's PhoneName.
        waitFor(() -> texts(list).contains("Mode 1 by Tester"));
        assertTrue(texts(list).contains("Zone 2 open"));
        assertFalse(texts(list).contains("Zone 5"));
    }

    /** The texts of the log's rows. */
    private static String texts(ListView list) {
        StringBuilder texts = new StringBuilder();
        // Stops at once if the list has no adapter yet, and skips rows that lack a mid_txt view;
        // texts are joined with newlines.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            TextView t = list.getAdapter().getView(i, null, list).findViewById(R.id.mid_txt);
            if (t != null) texts.append(t.getText()).append('\n');
        }
        return texts.toString();
    }

    private static int freePort() throws java.io.IOException {
        // Port 0 lets the system pick a free port; the socket closes before returning so the
        // gateway can bind it.
        try (java.net.ServerSocket s = new java.net.ServerSocket(0)) {
            return s.getLocalPort();
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Lets the main looper and the MQTT threads run for about ms milliseconds. */
    private static void run(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 50) {
            idle();
            Thread.sleep(25);
        }
    }

    /**
     * At most 600 rounds of 50 simulated ms and a 25 ms sleep: about 30 simulated seconds and at
     * least 15 real seconds before fail().
     */
    private static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 600; i++) {
            idle();
            if (condition.getAsBoolean()) return;
            try { Thread.sleep(25); } catch (InterruptedException e) { }
        }
        fail();
    }
}
