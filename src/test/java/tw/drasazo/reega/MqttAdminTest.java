/*
 * Drives the app's Admin menu and its screens under Robolectric against an in-process Gateway,
 * checking each setting by reading the gateway's state back through GatewayState. A test registers
 * the phone with register, which fetches sn over HTTP, asks the gateway through the broker with
 * ask and then stores the record with keep. openAdmin then walks from SplashActivity's first menu
 * row into MqttAdminActivity, and open or tapRow taps a row and builds the started screen from its
 * Intent. setUp gives every test its own unit ID and waits for ReegaService to know its broker
 * address, and closeConnection waits until MqttReady is false so no connection carries over to the
 * next test.
 */
package tw.drasazo.reega;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestName;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.ServerSocket;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.Scanner;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import tw.drasazo.standin.Gateway;
import tw.drasazo.standin.GatewayState;

/** The Admin menu of a gateway and its screens, against the stand-in gateway through the broker. */
@RunWith(RobolectricTestRunner.class)
public class MqttAdminTest {
    /**
     * Shared by every test in the class and started once; setUp overwrites its id before each
     * test, and the time zone test changes cid and restores it in a finally block.
     */
    static Gateway gateway;
    MyApplication app;
    /**
     * Stays empty for tests that only call keep; register fills it with the GetDomainList body,
     * which ask passes to startConnect and keep stores in the record.
     */
    String sn = "";

    @BeforeClass
    public static void startGateway() throws Exception {
        gateway = new Gateway();
        // its own serial, community and ports, so that other test runs on this machine don't answer for it
        long run = ProcessHandle.current().pid() % 1000000;
        gateway.uid = String.format("STANDINADMIN%08d", run);
        gateway.cid = String.format("886923%06d", run);
        gateway.id = "00000161";
        // Port 0 makes the system pick free ports. Both sockets stay open together, so the two
        // ports differ, and both close before start so the gateway can bind them.
        try (ServerSocket a = new ServerSocket(0); ServerSocket b = new ServerSocket(0)) {
            gateway.cloudPort = a.getLocalPort();
            gateway.webPort = b.getLocalPort();
        }
        // Two comma-joined module serials; the house equipment test splits them and adds each by
        // its QR label.
        gateway.moduleSNs = String.format("SMA%09d,SMB%09d", run, run);
        gateway.start();
    }

    @Rule
    public TestName name = new TestName();

    @Before
    public void setUp() throws Exception {
        // a unit ID of its own for each test: the phone's client ID and topics then differ from the last test's
        gateway.id = String.format("%08d", 200 + Math.abs(name.getMethodName().hashCode() % 1000000));
        app = (MyApplication) RuntimeEnvironment.getApplication();
        // The field is static, so it is set again here and no earlier test's value carries over.
        SplashActivity.Baidu_PushTitle = "";
        Robolectric.buildService(ReegaService.class).create().startCommand(0, 1);
        // startConnect needs the broker address, which the service fills in only after it starts.
        waitFor(() -> ReegaService.g_ReegaServiceIP != null && ReegaService.g_ReegaServiceIP.length() != 0);
    }

    @After
    public void closeConnection() {
        app.disconnect();
        // Waiting for MqttReady to turn false keeps the next test's setUp from meeting this test's
        // connection.
        waitFor(() -> !app.MqttReady());
    }

    @AfterClass
    public static void stopGateway() {
        gateway.stop();
    }

    /** Asks the gateway through the broker, as MyApplication speaks it, and returns its reply. */
    JSONObject ask(String action, String command) throws Exception {
        // Any earlier connection is dropped first, so startConnect uses the current gateway.id and
        // sn.
        app.disconnect_unsubscribeToTopic();
        app.startConnect(gateway.cid, gateway.id, "1", gateway.uid, sn);
        waitFor(() -> app.MqttReady() && app.DeviceReady());
        // Stale messages are cleared so that the first message queued after the publish is taken
        // as the reply.
        app.g_MqttQueue.clear();
        app.publishToTopicX("{\"action\":\"" + action + "\",\"data\":{\"Command\":\"" + command + "\",");
        // Takes the first message that arrives, with no check of its action, so only one request
        // may be in flight.
        waitFor(() -> app.g_MqttQueue.size() != 0);
        JSONObject reply = new JSONObject(app.g_MqttQueue.remove(0).getArrivedData());
        // Disconnects again so the screen under test makes its own connection.
        app.disconnect_unsubscribeToTopic();
        return reply;
    }

    /** This phone registers as member 1 of the gateway and keeps the record the way the registration does. */
    void register(int deviceTypeId, String deviceType, String cap, String note12) throws Exception {
        register(deviceTypeId, deviceType, cap, note12, "");
    }

    void register(int deviceTypeId, String deviceType, String cap, String note12, String note16) throws Exception {
        // CountryCode is the first three characters of cid and CompanyCode the next three; for
        // example, cid "886923234567" gives 886 and 923.
        try (InputStream in = new URL("http://127.0.0.1:" + gateway.cloudPort + "/Common/CloudCMS/devices/GetDomainList.ashx?CountryCode="
                + gateway.cid.substring(0, 3) + "&CompanyCode=" + gateway.cid.substring(3, 6)).openStream()) {
            // The "\A" delimiter makes the whole response body one token, so sn is the entire
            // body.
            sn = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
        // The TimeStamp from the registration reply becomes the record's eCard argument in keep.
        String eCard = ask("mqttregisterMobile", "CID=" + gateway.cid + "&ID=" + gateway.id + "&SubID=1&Password=" + gateway.number
                + "&PhoneName=Tester&UNID=unid-test&FCM=&JPUSH=&isCheck=1&Email=&CallOutTel=").getJSONObject("data").getString("TimeStamp");
        keep(deviceTypeId, deviceType, cap, note12, note16, eCard);
    }

    /** The phone's record of its registration, as the registration stores it. */
    void keep(int deviceTypeId, String deviceType, String cap, String note12, String note16, String eCard) {
        RegisterRecordsDBHlp db = new RegisterRecordsDBHlp(app);
        // The constructor is positional, so each argument's place must match RegisterRecord. The
        // "0000" here is the record's PIN code, which the PIN test later expects to change.
        db.insertDB(new RegisterRecord("20240501100000", gateway.cid, "Standin Community", gateway.uid, gateway.id, "1", 1, deviceTypeId,
                deviceType, "Standin Gateway", eCard, cap, "", gateway.rule, "", "", 1, gateway.number, "0000", "", "", "", "", "", "", "",
                "unid-test", sn, "", "Home", "Tester", "", "CommunityDYNAMIC_" + gateway.cid, "", note12, "", "", "", note16, "", "", "", "", "", ""));
        db.close();
    }

    /** From the app's start: the menu's config icon of the location opens the Admin menu. */
    MqttAdminActivity openAdmin() {
        // setup runs the create, start and resume steps, and the idle that follows lets posted
        // work fill the menu.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle();
        ListView menu = splash.findViewById(R.id.splash_menu_listview);
        // Inflates a fresh view for row 0 and clicks its config icon, so the phone's record must
        // be the first one in the list.
        menu.getAdapter().getView(0, null, menu).findViewById(R.id.config_icon).performClick();
        idle();
        // getNextStartedActivity consumes the Intent, so each started activity can be taken only
        // once.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MqttAdminActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(MqttAdminActivity.class, next).setup().get();
    }

    /** Taps the row with this label; the menu connects, checks this phone is still member and opens the screen. */
    Intent tapRow(MqttAdminActivity admin, int label) {
        clickRow(admin, label);
        // The menu first connects and checks that the phone is still a member, so the Intent
        // appears only later. It is peeked without consuming it, then taken.
        waitFor(() -> shadowOf(admin).peekNextStartedActivity() != null);
        return shadowOf(admin).getNextStartedActivity();
    }

    static String rowText(MqttAdminActivity admin, int label) {
        ListView list = admin.findViewById(R.id.AdminListView);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            String t = ((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.mid_txt)).getText().toString();
            // A prefix match lets rows whose text has a suffix, such as the clinic mode note,
            // still be found. A null return is how tests assert that a row is absent.
            if (t.startsWith(admin.getString(label))) {
                return t;
            }
        }
        return null;
    }

    static void clickRow(MqttAdminActivity admin, int label) {
        ListView list = admin.findViewById(R.id.AdminListView);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (((TextView) row.findViewById(R.id.mid_txt)).getText().toString().startsWith(admin.getString(label))
                    && row.findViewById(R.id.admin_card_mid).getVisibility() == View.VISIBLE) {
                row.findViewById(R.id.mid_btn).performClick();
                return;
            }
        }
        throw new AssertionError("no row " + admin.getString(label));
    }

    <T extends Activity> T open(MqttAdminActivity admin, int label, Class<T> screen) {
        Intent next = tapRow(admin, label);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // The screen is built from the started Intent, so it receives the extras the menu put in.
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    static void idle() {
        // Advances the main looper clock by 50 ms and runs every task that falls due in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    static void waitFor(BooleanSupplier condition) {
        // At most 600 rounds of 50 ms looper time plus 25 ms of real sleep, which is 30 s of
        // simulated time. An interruption is ignored, and the final assert fails the test if the
        // condition is still false.
        for (int i = 0; i < 600 && !condition.getAsBoolean(); i++) {
            idle();
            try { Thread.sleep(25); } catch (InterruptedException e) { }
        }
        assertTrue(condition.getAsBoolean());
    }

    /** A doorbell gateway (branch A of the menu) with cards, virtual keys and VoIP, its advanced rows shown. */
    MqttAdminActivity doorbell() throws Exception {
        // Device type 4 with caps 1, 2 and 13. A note12 of "0" keeps the advanced rows shown,
        // while "1" in the capability test folds them.
        register(4, "250_1_00000101_1", "1,2,13", "0");
        return openAdmin();
    }

    static void click(Activity a, int id) {
        // Idles after the click so that handlers posted by the click run before the caller checks
        // anything.
        a.findViewById(id).performClick();
        idle();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The confirm button (btn2) of the dialog once it shows. */
    static void confirm(Supplier<Dialog> dialog) {
        // A Supplier is used because the dialog field is only assigned once the dialog is created,
        // so it is read again on every poll.
        waitFor(() -> dialog.get() != null && dialog.get().isShowing());
        dialog.get().findViewById(R.id.delete_member_btn2).performClick();
        idle();
    }

    @Test
    public void pinIsSetOnTheGateway() throws Exception {
        register(1, "270_3_00000000_1", "8", "");
        // PINCodeUpdate is static, so it is cleared here; the wait below then passes only if this
        // submit sets it.
        MqttAdminActivity.PINCodeUpdate = false;
        MqttAdminPinActivity pin = open(openAdmin(), R.string.str_main_admin_pin, MqttAdminPinActivity.class);
        ((EditText) pin.findViewById(R.id.qrresult_phone_edit)).setText("4321");
        click(pin, R.id.qrresult_submit_btn);
        waitFor(() -> "4321".equals(GatewayState.member(gateway, 1, "PIN")));
        waitFor(() -> MqttAdminActivity.PINCodeUpdate);
        // After the gateway accepts the PIN, the phone's stored record must carry it too.
        assertEquals("4321", new RegisterRecordsDBHlp(app).getAllRecords().get(0).getPinCode());
    }

    @Test
    public void doorInputsAreReadAndSet() throws Exception {
        MqttAdminDiActivity di = open(doorbell(), R.string.str_main_admin_doorbell_di_parameter, MqttAdminDiActivity.class);
        // Whatever value the gateway holds, the screen must first show it: a value starting with
        // "91" checks chk2, anything else checks chk1.
        String was = GatewayState.access(gateway, "DI1Type");
        waitFor(() -> ((CheckBox) di.findViewById(was.startsWith("91") ? R.id.doorbell_di1_chk2 : R.id.doorbell_di1_chk1)).isChecked());
        // Picks the other value so a change can be seen; for example, "9000" gives "9100" and a
        // click on chk2.
        String want = was.startsWith("91") ? "9000" : "9100";
        click(di, want.equals("9000") ? R.id.doorbell_di1_chk1 : R.id.doorbell_di1_chk2);
        click(di, R.id.qrresult_submit_btn);
        waitFor(() -> want.equals(GatewayState.access(gateway, "DI1Type")));
    }

    @Test
    public void doorOutputNameIsReadAndSet() throws Exception {
        MqttAdminDoActivity dO = open(doorbell(), R.string.str_main_admin_doorbell_do_parameter, MqttAdminDoActivity.class);
        String was = GatewayState.access(gateway, "DO0Name");
        waitFor(() -> text(dO, R.id.name_do0_edit).equals(was));
        // Toggles between two names, so the test sees a change whatever the gateway held before.
        String want = was.equals("Porch 50%") ? "Hall" : "Porch 50%";
        ((EditText) dO.findViewById(R.id.name_do0_edit)).setText(want);
        click(dO, R.id.qrresult_submit_btn);
        waitFor(() -> want.equals(GatewayState.access(gateway, "DO0Name")));
    }

    @Test
    public void ipCameraIsSet() throws Exception {
        MqttAdminIPCamActivity cam = open(doorbell(), R.string.str_main_ipcam, MqttAdminIPCamActivity.class);
        idle();
        ((EditText) cam.findViewById(R.id.qrresult_ipcam1_name_edit)).setText("Gate");
        ((EditText) cam.findViewById(R.id.qrresult_ipcam1_path_edit)).setText("rtsp://127.0.0.1/live?a=1&b=2");
        ((CheckBox) cam.findViewById(R.id.ipcam1_chk1)).setChecked(true);
        click(cam, R.id.qrresult_submit_btn);
        // The gateway keeps camera 1 as name, protocol and URL joined by commas; with chk1 checked
        // the protocol is TCP, and the query characters must arrive unchanged.
        waitFor(() -> "Gate,TCP,rtsp://127.0.0.1/live?a=1&b=2".equals(GatewayState.ipcam(gateway, 1)));
    }

    @Test
    public void callOutNumbersAreSet() throws Exception {
        MqttAdminVoipActivity voip = open(doorbell(), R.string.str_main_admin_voip_phonex, MqttAdminVoipActivity.class);
        idle();
        ((EditText) voip.findViewById(R.id.callout_phone1_edit)).setText("0912345678");
        click(voip, R.id.qrresult_submit_btn);
        // The call-out numbers are four comma-joined slots; only the first is filled here.
        waitFor(() -> "0912345678,,,".equals(GatewayState.member(gateway, 1, "CallOutTel")));
    }

    @Test
    public void autoUnlockWindowIsSet() throws Exception {
        MqttAdminAccessActivity access = open(doorbell(), R.string.str_main_access_manager, MqttAdminAccessActivity.class);
        idle();
        click(access, R.id.access1_chk3);
        click(access, R.id.day0_btn);
        click(access, R.id.qrresult_submit_btn);
        // mode 2 (timed), Sundays in the first window, the default windows 08:00-18:30 and 09:00-17:30
        waitFor(() -> "2,1000000,0800,1830,0000000,0900,1730".equals(GatewayState.access(gateway, "AutoUnlockTS")));
    }

    @Test
    public void firmwareUpdateIsAskedAfterTwoConfirms() throws Exception {
        MqttAdminActivity admin = doorbell();
        // The count taken before the dialogs lets the wait check that the two confirms produced
        // exactly one request.
        int before = GatewayState.firmwareRequests(gateway);
        clickRow(admin, R.string.str_main_admin_fw_update);
        confirm(() -> admin.checkFirmwareDialog);
        // The second dialog exists only after the first is confirmed, which is why each confirm
        // reads its own field.
        confirm(() -> admin.fwUpdateAgainDialog);
        waitFor(() -> GatewayState.firmwareRequests(gateway) == before + 1);
    }

    @Test
    public void deviceInfoShowsTheGatewaysVersions() throws Exception {
        MqttAdminActivity admin = doorbell();
        // This row opens the device information dialog, whose second text line shows the software
        // version label followed by the version the gateway reports.
        clickRow(admin, R.string.str_main_admin_newpin);
        waitFor(() -> admin.checkPasswordInfoDialog != null && admin.checkPasswordInfoDialog.isShowing());
        TextView sw = admin.checkPasswordInfoDialog.findViewById(R.id.delete_member_text2);
        assertEquals(admin.getString(R.string.str_main_sip_swver) + "1.0.0", sw.getText().toString());
    }

    @Test
    public void memberIsDeletedAndItsSlotOffered() throws Exception {
        MqttAdminActivity admin = doorbell();
        // a second phone registers; its name goes URL-encoded, as the app's registration sends it
        ask("mqttregisterMobile", "CID=" + gateway.cid + "&ID=" + gateway.id + "&SubID=2&Password=" + gateway.number
                + "&PhoneName=" + URLEncoder.encode("Kitchen phone", "UTF-8") + "&UNID=unid-guest&FCM=&JPUSH=&isCheck=1&Email=&CallOutTel=");
        MqttAdminMembersActivity members = open(admin, R.string.str_main_admin_members, MqttAdminMembersActivity.class);
        waitFor(() -> text(members, R.id.txt2_2).contains("Kitchen phone"));
        // Slot 2's button asks to delete that member; after the confirm, the gateway's slot 2 has
        // no UNID.
        click(members, R.id.user2_btn);
        confirm(() -> members.deleteDialog);
        waitFor(() -> GatewayState.member(gateway, 2, "UNID") == null);
        // the freed slot is offered to a new phone by its QR
        waitFor(() -> shadowOf(members).peekNextStartedActivity() != null);
        Intent next = shadowOf(members).getNextStartedActivity();
        assertEquals(MqttAdminQrActivity.class.getName(), next.getComponent().getClassName());
        MqttAdminQrActivity qr = Robolectric.buildActivity(MqttAdminQrActivity.class, next).setup().get();
        // The QR data names the gateway ID with "_2", the slot that was just freed, and a non-null
        // drawable shows the code was drawn.
        assertTrue(qr.QrData.contains("ID=" + gateway.id + "_2"));
        assertNotNull(((ImageView) qr.findViewById(R.id.AdminQr_qr)).getDrawable());
    }

    @Test
    public void phoneIsRenamedOnTheGateway() throws Exception {
        MqttAdminMembersActivity members = open(doorbell(), R.string.str_main_admin_members, MqttAdminMembersActivity.class);
        // The first row shows this phone's own name from the registration; its x button leads to
        // the rename screen.
        waitFor(() -> text(members, R.id.txt1_2x).contains("Tester"));
        click(members, R.id.user1_btnx);
        waitFor(() -> shadowOf(members).peekNextStartedActivity() != null);
        MqttAdminRenameActivity rename = Robolectric.buildActivity(MqttAdminRenameActivity.class, shadowOf(members).getNextStartedActivity()).setup().get();
        ((EditText) rename.findViewById(R.id.qrresult_username_edit)).setText("Kitchen phone");
        click(rename, R.id.qrresult_submit_btn);
        waitFor(() -> "Kitchen phone".equals(GatewayState.member(gateway, 1, "PhoneName")));
    }

    @Test
    public void weeklyVirtualKeyIsWritten() throws Exception {
        MqttAdminVirtualActivity keys = open(doorbell(), R.string.str_main_vr, MqttAdminVirtualActivity.class);
        // The screen first reads the keys from the gateway; the key button is used only after
        // VK_ENABLE turns true.
        waitFor(() -> keys.VK_ENABLE);
        click(keys, R.id.vk1_btn);
        // Peeks to check the class without consuming the Intent, then takes it to build the
        // editor.
        assertEquals(MqttAdminVirtualEditActivity.class.getName(), shadowOf(keys).peekNextStartedActivity().getComponent().getClassName());
        MqttAdminVirtualEditActivity edit = Robolectric.buildActivity(MqttAdminVirtualEditActivity.class, shadowOf(keys).getNextStartedActivity()).setup().get();
        click(edit, R.id.day0_btn);
        click(edit, R.id.submit_btn);
        confirm(() -> edit.deleteDialog);
        // weekly key: Sundays in the first window, both default windows, the time it was made, this phone's SubID
        waitFor(() -> GatewayState.member(gateway, 1, "VK1").matches("1,1000000,0800,1830,0000000,0900,1730,20\\d{12},1"));
        // The key's QR text must end with the gateway ID, the member's TimeStamp and the key name.
        assertTrue(MqttAdminVirtualEditActivity.VK_QR.endsWith("," + gateway.id + "," + GatewayState.member(gateway, 1, "TimeStamp") + ",VK1"));
    }


    @Test
    public void timeZoneAndDaylightSavingAreReadAndSet() throws Exception {
        String cid = gateway.cid;
        // Keeps the serial-derived last six digits but swaps the three before them; the shared
        // gateway gets its cid back in finally.
        gateway.cid = "886921" + cid.substring(6);   // the 24-zone models get the time zone row
        try {
            MqttAdminDstzActivity dstz = open(doorbell(), R.string.str_main_account_device_timezone_daylight_saving, MqttAdminDstzActivity.class);
            // The screen has read the gateway's zone once note15 holds it.
            waitFor(() -> "GMT+08:00".equals(dstz.note15));
            // one row down the wheel from the gateway's zone, then daylight saving on
            View wheel = dstz.findViewById(R.id.qrresult_timezone_pv24);
            // A wheel row is taken as a fifth of the view's height, at least 1 px. For example, a
            // height of 500 gives a drag from y 500 to 399, one row plus a pixel, so the zone
            // moves one step to "+08:45".
            float row = Math.max(1, wheel.getHeight() / 5f), y = wheel.getHeight();
            wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, y, 0));
            wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, y - row - 1, 0));
            wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, y - row - 1, 0));
            click(dstz, R.id.doorbell_dst_chk2);
            click(dstz, R.id.submit_btn);
            waitFor(() -> "1".equals(GatewayState.system(gateway, "DST")));
            assertEquals("+08:45", GatewayState.system(gateway, "TimeZone"));
        } finally {
            gateway.cid = cid;
        }
    }
    @Test
    public void learnedCardIsWrittenWithItsName() throws Exception {
        MqttAdminMifareStdActivity cards = open(doorbell(), R.string.str_main_admin_mifare, MqttAdminMifareStdActivity.class);
        idle();
        click(cards, R.id.mifarex1_mode);
        // the card is held to the gateway's reader while it learns
        waitFor(() -> {
            // The card is presented again on every poll, so it is read whenever the learning mode
            // becomes ready.
            gateway.presentCard("A1B2C3D4");
            return text(cards, R.id.mifarex1_edit).equals("A1B2C3D4");
        });
        ((EditText) cards.findViewById(R.id.name_mifarex1_edit)).setText("Anna");
        click(cards, R.id.qrresult_submit_btn);
        // Names and card numbers are separate eight-slot comma lists, and only slot 1 is filled.
        waitFor(() -> "Anna,,,,,,,".equals(GatewayState.member(gateway, 1, "CardName")));
        assertEquals("A1B2C3D4,,,,,,,", GatewayState.member(gateway, 1, "Mifare"));
    }

    /** Taps the house equipment list's add row and holds the scanner over a module's QR label; the module answers and the scanner closes. */
    void addByQr(MqttHouseEquipmentActivity house, String label) throws Exception {
        ListView list = house.findViewById(R.id.DevicesListView);
        // There is no break: every row whose add control is visible is clicked.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (row.findViewById(R.id.devices_add).getVisibility() == View.VISIBLE) {
                row.findViewById(R.id.add_btn).performClick();
            }
        }
        waitFor(() -> shadowOf(house).peekNextStartedActivityForResult() != null);
        // The scanner is built separately from the Intent of startActivityForResult, so once it
        // finishes, RESULT_OK is handed back to the house screen by hand.
        Intent scan = shadowOf(house).getNextStartedActivityForResult().intent;
        MqttHouseEquipmentQrScanActivity scanner = Robolectric.buildActivity(MqttHouseEquipmentQrScanActivity.class, scan).setup().get();
        RegistrationTest.surfaceUp(scanner);
        RegistrationTest.showQr(scanner, label);
        waitFor(scanner::isFinishing);
        shadowOf(house).receiveResult(scan, Activity.RESULT_OK, null);
    }

    @Test
    public void houseEquipmentModulesAreAddedByTheirQrAndRemoved() throws Exception {
        // Capability 19 gives the menu its house equipment row.
        register(1, "270_3_00000000_1", "19", "");
        MqttHouseEquipmentActivity house = open(openAdmin(), R.string.str_type_house_equipment, MqttHouseEquipmentActivity.class);
        // two security modules of the gateway, each added by the QR label on it
        String[] sns = gateway.moduleSNs.split(",");
        for (String sn : sns) {
            addByQr(house, gateway.moduleLabel(sn));
            // Each module's serial must appear in the record's note16 before the next one is
            // added. The loop variable hides the field sn.
            waitFor(() -> new RegisterRecordsDBHlp(app).getAllRecords().get(0).getNote16().contains(sn));
        }
        ListView list = house.findViewById(R.id.DevicesListView);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            // Only the first indoor security row is long-pressed; the asserts below expect it to
            // be the first module added.
            if (((TextView) row.findViewById(R.id.mid_txt)).getText().toString().startsWith(house.getString(R.string.str_main_indoor_security))) {
                row.findViewById(R.id.mid_btn).performLongClick();
                break;
            }
        }
        confirm(() -> house.deleteHomeEquipmentDialog);
        // Only the first module's serial leaves note16, and the second one stays.
        waitFor(() -> !new RegisterRecordsDBHlp(app).getAllRecords().get(0).getNote16().contains(sns[0]));
        assertTrue(new RegisterRecordsDBHlp(app).getAllRecords().get(0).getNote16().contains(sns[1]));
    }

    @Test
    public void clinicModeIsSetAndShownInTheMenu() throws Exception {
        MqttAdminActivity admin = doorbell();
        // The Intent is kept because the result is returned to the menu against it.
        Intent next = tapRow(admin, R.string.str_main_admin_designated);
        MqttAdminDesignatedActivity clinic = Robolectric.buildActivity(MqttAdminDesignatedActivity.class, next).setup().get();
        click(clinic, R.id.designated_chk);
        click(clinic, R.id.qrresult_submit_btn);
        // Submitting closes the screen. The menu then gets RESULT_CANCELED by hand, and after that
        // its row shows the clinic label in brackets.
        assertTrue(clinic.isFinishing());
        shadowOf(admin).receiveResult(next, Activity.RESULT_CANCELED, null);
        idle();
        assertEquals(admin.getString(R.string.str_main_admin_designated) + " ( " + admin.getString(R.string.str_main_admin_clinicx) + " )",
                rowText(admin, R.string.str_main_admin_designated));
    }
    @Test
    public void facePicturesOpenFromTheMenu() throws Exception {
        register(1, "270_3_00000000_1", "3", "");
        MqttAdminActivity admin = openAdmin();
        // Capability 3 gives the face row, and tapping it stores this gateway's cid in
        // MqttDevicesActivity.UploadCID.
        assertEquals(FaceActivity.class.getName(), tapRow(admin, R.string.str_main_admin_fr).getComponent().getClassName());
        assertEquals(gateway.cid, MqttDevicesActivity.UploadCID);
    }

    // ---- the rules the jobs rest on

    @Test
    public void menuRowsFollowTheCapabilitiesAndTheDeviceType() throws Exception {
        // a manager phone (branch C): PIN with cap 8, no virtual keys without cap 1, no door rows
        keep(1, "270_3_00000000_1", "8", "", "", "");
        MqttAdminActivity admin = openAdmin();
        assertNotNull(rowText(admin, R.string.str_main_admin_pin));
        assertEquals(null, rowText(admin, R.string.str_main_vr));
        assertEquals(null, rowText(admin, R.string.str_main_admin_doorbell_do_parameter));
        // Clears the records so the second record is the only one, and openAdmin's row 0 is the
        // doorbell.
        new RegisterRecordsDBHlp(app).deleteAllDB();
        // a doorbell (branch A) with the advanced options folded: keys and cards, but no camera or door rows
        keep(4, "250_1_00000101_1", "1,2,13", "1", "", "");
        admin = openAdmin();
        assertNotNull(rowText(admin, R.string.str_main_vr));
        assertNotNull(rowText(admin, R.string.str_main_admin_mifare));
        assertEquals(null, rowText(admin, R.string.str_main_ipcam));
        assertEquals(null, rowText(admin, R.string.str_main_admin_doorbell_do_parameter));
        assertEquals(null, rowText(admin, R.string.str_main_admin_pin));
    }

    @Test
    public void managerCanFreeEverySlotButHisOwn() throws Exception {
        MqttAdminMembersActivity members = open(doorbell(), R.string.str_main_admin_members, MqttAdminMembersActivity.class);
        waitFor(() -> text(members, R.id.txt1_2x).contains("Tester"));
        // Slot button IDs are looked up by name for slots 2 to 30; slot 1, this phone's own, is
        // not checked.
        for (int slot = 2; slot <= 30; slot++) {
            int id = members.getResources().getIdentifier("user" + slot + "_btn", "id", members.getPackageName());
            assertTrue("slot " + slot, members.findViewById(id).isClickable());
        }
    }

    @Test
    public void phoneThatTheGatewayNoLongerListsLosesItsAccount() throws Exception {
        MqttAdminActivity admin = doorbell();
        // Removes this phone's membership on the gateway behind its back. The menu's membership
        // check then marks the record invalid and starts no screen.
        ask("mqttdeleteMobile", "CID=" + gateway.cid + "&ID=" + gateway.id + "&SubID=1");
        clickRow(admin, R.string.str_main_admin_members);
        waitFor(() -> new RegisterRecordsDBHlp(app).getAllRecords().get(0).getValid() == 0);
        assertEquals(null, shadowOf(admin).getNextStartedActivity());
    }

    @Test
    public void rejectedAccountOutlivesTheReplyTimeout() throws Exception {
        // No assertion follows the idle below; the test fails only if the timers left running
        // throw.
        MqttAdminActivity admin = doorbell();
        ask("mqttdeleteMobile", "CID=" + gateway.cid + "&ID=" + gateway.id + "&SubID=1");
        clickRow(admin, R.string.str_main_admin_members);
        waitFor(() -> new RegisterRecordsDBHlp(app).getAllRecords().get(0).getValid() == 0);
        // the rejection closed the dialog; the reply wait still runs to its 7 s limit
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
    }

    @Test
    public void idleScreenClosesItself() throws Exception {
        MqttAdminDiActivity di = open(doorbell(), R.string.str_main_admin_doorbell_di_parameter, MqttAdminDiActivity.class);
        // The screen must close itself after more than 89 s but within 92 s of looper time from
        // its setup.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(89));
        assertEquals(false, di.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(di.isFinishing());
    }

    @Test
    public void pinOfWrongLengthIsNotSent() throws Exception {
        register(1, "270_3_00000000_1", "8", "");
        MqttAdminPinActivity pin = open(openAdmin(), R.string.str_main_admin_pin, MqttAdminPinActivity.class);
        ((EditText) pin.findViewById(R.id.qrresult_phone_edit)).setText("123");
        click(pin, R.id.qrresult_submit_btn);
        for (int i = 0; i < 40; i++) {
            idle();
        }
        // The gateway's PIN keeps its earlier value and UpdateFlag stays false, so nothing was
        // sent.
        assertEquals("0000", GatewayState.member(gateway, 1, "PIN"));
        assertEquals(false, pin.UpdateFlag);
    }
}
