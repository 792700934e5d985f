/*
 * Robolectric tests for the screens reached from SplashActivity's menu rows and card icons. Each
 * test seeds registrations through register, builds SplashActivity, presses a row or icon through
 * the views its adapter inflates, then builds the activity named by the started intent and checks
 * the URL its WebView loaded, its list rows, the stored preferences or its QR image. Two kinds of
 * test use real sockets: an MQTT client on the loopback address pushes to ReegaService, and a
 * WebSocket client plays the booking page against BookingActivity. SplashActivity statics are
 * reset in setUp and tearDown so one test's flags do not carry into the next.
 */
package tw.drasazo.reega;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.net.URI;
import java.time.Duration;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * The screens SplashActivity opens besides the devices: settings, messages and their bulletins,
 * the butler, booking and livelihood pages, the access-control QR.
 */
@RunWith(RobolectricTestRunner.class)
public class CommunityPagesTest {
    /**
     * Static, so the one broker connection made by the first test that needs it serves the whole
     * class.
     */
    private static MqttClient pushServer;
    private Application app;
    private GlobalShareFunction gsf;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        GlobalShareFunction.SetGlobalShareFunctionContext(app);
        gsf = new GlobalShareFunction();
        gsf.InitDB();
        // Cleared so no page sees a push title left from another test; the volume-key test sets it
        // to make the pages close.
        SplashActivity.Baidu_PushTitle = "";
        SplashActivity.g_LoginInfo = "None";
        SplashActivity.DEBUG = false;
        // the version check asks the app store, which is not rebuilt here: its task is held
        ShadowPausedAsyncTask.overrideExecutor(task -> { });
    }

    @After
    public void tearDown() {
        SplashActivity.DEBUG = false;
        // The second run of eight QR taps sets RUNTIME_DEBUG, so it is cleared here too.
        SplashActivity.RUNTIME_DEBUG = false;
    }

    // a phone registered to home 00101 (rule AAABB) of community 886235000001, as the QR screen stores it
    private void register(int deviceTypeId, String deviceType, String deviceName, String note3, String note13) {
        // Fixed values that the pages read back: community 886235000001 named Garden, id 00101,
        // password pw1.
        register("886235000001", "Garden", "00101", "pw1", deviceTypeId, deviceType, deviceName, note3, note13);
    }

    private void register(String cid, String cidName, String id, String pw, int deviceTypeId, String deviceType, String deviceName, String note3, String note13) {
        // Position 18 is the password, position 23 (note3) is the page URL the butler, livelihood
        // and booking pages load, and position 36 (note13) is the butler's unread mark. Position
        // 11 holds the value the access QR carries back as its fourth field.
        gsf.RegisterRecord_Add("20260101120000", cid, cidName, "UID1", id, "2", 1, deviceTypeId, deviceType,
                deviceName, "1767268800", "", "", "AAABB", "之:號", "1:1", 1, pw, "0000", "", "", "", note3, "", "", "", "UNID",
                "", "", "Home", "user", "", "CommunityDYNAMIC_" + cid, "", "", note13, "", "", "", "", "", "", "", "", "");
    }

    private static void idle(long ms) {
        // idleFor runs every main-looper task due within ms of simulated time; it does not sleep.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static void waitFor(BooleanSupplier condition) {
        // Up to 300 rounds: advance the looper 10 ms, check the condition, then sleep 50 ms so
        // work on real socket threads can progress. This gives about 15 s of wall time before
        // fail().
        for (int i = 0; i < 300; i++) {
            idle(10);
            if (condition.getAsBoolean()) return;
            try { Thread.sleep(50); } catch (InterruptedException e) { }
        }
        fail();
    }

    // a press on the menu row with this id, as SplashMenuAdapter hands it on
    private static Intent pressMenu(SplashActivity splash, int id) {
        ListView menu = splash.findViewById(R.id.splash_menu_listview);
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            // Every row with the id is clicked, not just the first, each through its inflated
            // menu_splash_btn as a finger would press it.
            if (((SplashMenuDataObject) menu.getAdapter().getItem(i)).getId() == id)
                menu.getAdapter().getView(i, null, menu).findViewById(R.id.menu_splash_btn).performClick();
        }
        idle(10);
        // Returns null when the press started nothing. Callers call getComponent on the result
        // directly, so a missing start surfaces as a NullPointerException.
        return shadowOf(splash).getNextStartedActivity();
    }

    // a press on the card of the device with this name
    private static Intent pressCard(SplashActivity splash, String deviceName) {
        return pressCard(splash, deviceName, R.id.mid_btn);
    }

    /** Presses a card's button (its own, or one of its icons) on the start screen. */
    private static Intent pressCard(SplashActivity splash, String deviceName, int button) {
        ListView cards = splash.findViewById(R.id.splash_listview);
        for (int i = 0; i < cards.getAdapter().getCount(); i++) {
            SplashDataObject card = (SplashDataObject) cards.getAdapter().getItem(i);
            // Only body cards (Parameter.Body) carry a device name, so title cards are skipped; a
            // name shared by two cards clicks both.
            if (card.getDisplayID() == Parameter.Body && deviceName.equals(card.getTextData()))
                cards.getAdapter().getView(i, null, cards).findViewById(button).performClick();
        }
        idle(10);
        return shadowOf(splash).getNextStartedActivity();
    }

    /**
     * Decodes the bitmap the ImageView shows with ZXing, so the test checks the QR content rather
     * than how it was drawn. It throws when the drawable is not a BitmapDrawable or no code is
     * found.
     */
    private static String qrText(ImageView view) throws Exception {
        Bitmap bmp = ((BitmapDrawable) view.getDrawable()).getBitmap();
        int[] pixels = new int[bmp.getWidth() * bmp.getHeight()];
        bmp.getPixels(pixels, 0, bmp.getWidth(), 0, 0, bmp.getWidth(), bmp.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bmp.getWidth(), bmp.getHeight(), pixels)))).getText();
    }

    @Test
    public void settingsAreStoredAndReadBackBySplash() {
        // The values are stored opposite to what the test wants, so each checkbox below must show
        // them as stored and then flip them.
        SplashActivity.g_NotificationCall = 0;
        SplashActivity.g_MultiActivity = 1;
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent intent = pressMenu(splash, SplashActivity.MenuId_Settings);
        assertEquals(SettingsActivity.class.getName(), intent.getComponent().getClassName());

        ActivityController<SettingsActivity> settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup();
        CheckBox notificationCall = settings.get().findViewById(R.id.settings_chk1);
        CheckBox multiActivity = settings.get().findViewById(R.id.settings_chk4);
        assertFalse(notificationCall.isChecked());
        assertTrue(multiActivity.isChecked());
        notificationCall.performClick();
        multiActivity.performClick();
        // The flipped values are read only after the settings screen has gone through pause, stop
        // and destroy.
        settings.pause().stop().destroy();

        // The setting is stored as the string "1" in the ReegaPrefs file.
        assertEquals("1", app.getSharedPreferences("ReegaPrefs", Context.MODE_PRIVATE).getString("NotificationCall", ""));
        // The statics are set back to their old values, so only a fresh SplashActivity start
        // reading the preferences can make the next asserts pass.
        SplashActivity.g_NotificationCall = 0;
        SplashActivity.g_MultiActivity = 1;
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(1, SplashActivity.g_NotificationCall);
        assertEquals(0, SplashActivity.g_MultiActivity);
    }

    @Test
    public void everyEighthTapOnTheQrTogglesDebug() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        View qr = settings.findViewById(R.id.settings_qr);
        // Eight taps turn DEBUG on, store it and show the debug row. Another eight turn it off and
        // hide the row again, while leaving RUNTIME_DEBUG on.
        for (int i = 0; i < 8; i++) qr.performClick();
        assertTrue(SplashActivity.DEBUG);
        assertTrue(app.getSharedPreferences("ReegaPrefs", Context.MODE_PRIVATE).getBoolean("DEBUG", false));
        assertEquals(View.VISIBLE, settings.findViewById(R.id.settings_chk3_layout).getVisibility());
        for (int i = 0; i < 8; i++) qr.performClick();
        assertFalse(SplashActivity.DEBUG);
        assertTrue(SplashActivity.RUNTIME_DEBUG);
        assertEquals(View.GONE, settings.findViewById(R.id.settings_chk3_layout).getVisibility());
    }

    @Test
    public void messagePushIsListedAndItsLinkOpensTheBulletin() throws Exception {
        // The door record puts the phone in community 886235000001, the community the pushed
        // message names.
        register(Parameter.CommunityDeviceID_IndoorGW, "220_5_00000000_1", "Door", "", "");
        Robolectric.buildService(ReegaService.class).create().startCommand(0, 1);
        // The token appears asynchronously, so the test waits until it exists before using it in
        // the topic.
        waitFor(() -> FcmPush.getToken() != null);
        if (pushServer == null) {
            // A second client on the broker at the loopback MQTT port acts as the push server.
            pushServer = new MqttClient("tcp://127.0.0.1:1883", "reega-test-community", new MemoryPersistence());
            pushServer.connect();
        }
        JSONObject message = new JSONObject().put("CommunityID", "886235000001").put("Subject", "Lift service on Monday")
                .put("URL", "http://127.0.0.1:8006/bulletin/7").put("Note1", "").put("Note2", "").put("Note3", "")
                .put("Time", "2026/05/01 10:00:00").put("serial", "community-msg-1");
        // The topic is fcm/ followed by the token. The payload wraps the message JSON as a string
        // under description with the title CommunityMessage, and it is sent at QoS 1 and not
        // retained.
        pushServer.publish("fcm/" + FcmPush.getToken(), new JSONObject().put("title", "CommunityMessage")
                .put("description", message.toString()).put("data", "").toString().getBytes("UTF-8"), 1, false);
        // Arrival is checked in the message records database, where the service stores the push.
        waitFor(() -> new MessageRecordsDBHlp(app).getAllRecords().size() == 1);

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent intent = pressMenu(splash, SplashActivity.MenuId_Messages);
        MessagesActivity messages = Robolectric.buildActivity(MessagesActivity.class, intent).setup().get();
        ListView list = messages.findViewById(R.id.MessagesListView);
        assertEquals(5, list.getAdapter().getCount());     // top, the message's name, text and end rows, bottom
        // Row 2 is the message's text row.
        TextView text = list.getAdapter().getView(2, null, list).findViewById(R.id.mid_txt);
        assertTrue(text.getText().toString().startsWith("Lift service on Monday"));

        ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class)[0].onClick(text);
        idle(10);
        // Clicking the link span starts BulletinActivity with the URL the push carried.
        intent = shadowOf(messages).getNextStartedActivity();
        assertEquals(BulletinActivity.class.getName(), intent.getComponent().getClassName());
        BulletinActivity bulletin = Robolectric.buildActivity(BulletinActivity.class, intent).setup().get();
        assertEquals("http://127.0.0.1:8006/bulletin/7", shadowOf((WebView) bulletin.findViewById(R.id.Bulletin_webView)).getLastLoadedUrl());
        // The title is the community name followed by the bulletin label in brackets.
        assertEquals("Garden 【" + app.getString(R.string.str_main_bulletin) + "】",
                ((TextView) bulletin.findViewById(R.id.BulletinTitleName)).getText().toString());
    }

    @Test
    public void messagesAreTrimmedBelowThreeHundredOldestFirst() {
        register(Parameter.CommunityDeviceID_IndoorGW, "220_5_00000000_1", "Door", "", "");
        MessageRecordsDBHlp db = new MessageRecordsDBHlp(app);
        // 301 records with ascending times, so Notice 0 is the oldest.
        for (int i = 0; i < 301; i++)
            db.insertDB(new MessageRecord(1767268800 + i, "Notice " + i, "886235000001", "Garden", "", "", "", ""));
        db.close();
        MessagesActivity messages = Robolectric.buildActivity(MessagesActivity.class).setup().get();
        ListView list = messages.findViewById(R.id.MessagesListView);
        // Opening the list trims the database to 299 rows by dropping Notice 0 and 1. The list
        // then has a top row, a bottom row and three rows per message: 2 + 3 × 299 = 899.
        assertEquals(2 + 3 * 299, list.getAdapter().getCount());
        assertEquals(299, new MessageRecordsDBHlp(app).getAllRecords().size());
        // The last message's text row is at 2 + 3 × 298 = 896, and it must be Notice 2, so the
        // list runs newest first.
        TextView oldest = list.getAdapter().getView(2 + 3 * 298, null, list).findViewById(R.id.mid_txt);
        assertEquals("Notice 2\n ", oldest.getText().toString());
    }

    @Test
    public void butlerCardOpensTheGatewaysPageAndMarksItRead() {
        // note3 is the butler page's base URL, and note13 is the card's unread mark "3(NEW)".
        register(Parameter.CommunityDeviceID_MessageGW, "270_7_00000000_1", "Butler", "http://127.0.0.1:8008/butler", "3(NEW)");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent intent = pressCard(splash, "Butler");
        assertEquals(ButlerActivity.class.getName(), intent.getComponent().getClassName());
        ButlerActivity butler = Robolectric.buildActivity(ButlerActivity.class, intent).setup().get();
        // The page URL is note3 with the record's id, community id and password and the language
        // appended as query parameters.
        assertEquals("http://127.0.0.1:8008/butler?ID=00101&CID=886235000001&PW=pw1&Lang=en-US",
                shadowOf((WebView) butler.findViewById(R.id.Bulletin_webView)).getLastLoadedUrl());
        // InitDB reloads registerRecords from the database, so the assertion sees what
        // ButlerActivity wrote.
        gsf.InitDB();
        // Opening the page turns NEW into OLD and keeps the count.
        assertEquals("3(OLD)", gsf.registerRecords.get(0).getNote13());
    }

    @Test
    public void livelihoodPageIsTheRecordsSiteOrTheCommunitysDefault() {
        register(Parameter.CommunityDeviceID_IndoorGW, "220_5_00000000_1", "Door", "http://127.0.0.1:8006/site", "");
        Robolectric.buildActivity(SplashActivity.class).setup();
        LivelihoodActivity page = Robolectric.buildActivity(LivelihoodActivity.class).setup().get();
        assertEquals("http://127.0.0.1:8006/site", shadowOf((WebView) page.findViewById(R.id.Livelihood_webView)).getLastLoadedUrl());

        // After another registration with an empty note3, a fresh page falls back to a fixed
        // default address instead of a record's site.
        register(Parameter.CommunityDeviceID_IndoorGW, "220_5_00000000_1", "Door", "", "");
        page = Robolectric.buildActivity(LivelihoodActivity.class).setup().get();
        assertEquals("https://www.community-site.example/", shadowOf((WebView) page.findViewById(R.id.Livelihood_webView)).getLastLoadedUrl());
    }

    @Test
    public void longPressOnALocationDeletesTheCheckedRegistrations() {
        register(Parameter.CommunityDeviceID_Admin, "270_3_00000000_1", "Manager", "", "");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ListView menu = splash.findViewById(R.id.splash_menu_listview);
        // With a registration present, the first menu row is the location row, and its long press
        // is handled on the row's inner button.
        assertEquals(SplashActivity.MenuId_Location, ((SplashMenuDataObject) menu.getAdapter().getItem(0)).getId());
        menu.getAdapter().getView(0, null, menu).findViewById(R.id.menu_splash_btn).performLongClick();
        idle(10);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog's content view is the ListView of registrations, one row per location.
        ListView rows = (ListView) shadowOf(dialog).getView();
        assertEquals(1, rows.getAdapter().getCount());
        View row = rows.getAdapter().getView(0, null, rows);
        // The row is labelled with HomeName of the record's id and the same rule strings the
        // record holds.
        assertEquals(gsf.HomeName("00101", "AAABB", "之:號", "1:1"), ((TextView) row.findViewById(R.id.mid_txt)).getText().toString());
        // Checking the row and then pressing the positive button deletes that registration.
        row.findViewById(R.id.delete_chk).performClick();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(10);
        gsf.InitDB();
        assertEquals(0, gsf.registerRecords.size());
        // With no registrations left, the first row becomes the devices row without SplashActivity
        // being rebuilt.
        assertEquals(SplashActivity.MenuId_Devices, ((SplashMenuDataObject) menu.getAdapter().getItem(0)).getId());
    }

    // The booking page's side of the local web socket (port 2980)
    private static class Page extends WebSocketClient {
        /**
         * Every text frame from the server is parsed into this queue, and replies are taken in
         * arrival order.
         */
        final BlockingQueue<JSONObject> replies = new LinkedBlockingQueue<>();
        Page() throws Exception { super(new URI("ws://127.0.0.1:2980")); }
        /**
         * The serial is "s-" plus the action, so a reply's serial shows which request it answers.
         * ask waits up to 5 s and returns null on timeout, so a missing reply fails later on a
         * null object.
         */
        JSONObject ask(String action, String data) throws Exception {
            send(new JSONObject().put("action", action).put("serial", "s-" + action).put("data", data).toString());
            return replies.poll(5, TimeUnit.SECONDS);
        }
        @Override public void onOpen(ServerHandshake handshake) { }
        @Override public void onMessage(String message) {
            // A frame that is not JSON throws on the WebSocket's reading thread, not on the test
            // thread.
            try { replies.add(new JSONObject(message)); } catch (Exception e) { throw new RuntimeException(e); }
        }
        @Override public void onClose(int code, String reason, boolean remote) { }
        @Override public void onError(Exception ex) { }
    }

    /** The booking icon of the manager's card on the start screen, and the page it opens. */
    private ActivityController<BookingActivity> openBooking(String deviceName) {
        // A new SplashActivity is built each time, so its card list includes every registration
        // made so far.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent intent = pressCard(splash, deviceName, R.id.mid_icon101);
        assertEquals(BookingActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(BookingActivity.class, intent).setup();
    }

    private static String loadedUrl(ActivityController<BookingActivity> booking) {
        return shadowOf((WebView) booking.get().findViewById(R.id.Bulletin_webView)).getLastLoadedUrl();
    }

    @Test
    public void bookingPageEncodesDecodesAndSharesAQrThroughItsWebSocket() throws Exception {
        register(Parameter.CommunityDeviceID_Admin, "270_3_00000000_1", "Manager", "http://127.0.0.1:8006/booking", "");
        // A second community with its own booking URL. Opening its card must load that URL and
        // show the card's position.
        register("886235000002", "Lake", "00202", "pw2", Parameter.CommunityDeviceID_Admin, "270_3_00000000_1", "Lake manager",
                "http://127.0.0.1:8008/booking", "");
        ActivityController<BookingActivity> booking = openBooking("Manager");
        // Besides ID, CID, PW and Lang, the booking URL carries TYPE=ANDROID and empty SN and MQTT
        // parameters.
        assertEquals("http://127.0.0.1:8006/booking?ID=00101&CID=886235000001&PW=pw1&TYPE=ANDROID&SN=&MQTT=&Lang=en-US", loadedUrl(booking));
        // The first page is closed before the second opens, so only one booking page is live when
        // the client connects.
        booking.pause().stop().destroy();
        booking = openBooking("Lake manager");
        Page page = new Page();
        try {
            assertEquals("http://127.0.0.1:8008/booking?ID=00202&CID=886235000002&PW=pw2&TYPE=ANDROID&SN=&MQTT=&Lang=en-US", loadedUrl(booking));
            // The title is the device name followed by its position among the registrations, (#2)
            // for the second.
            assertEquals("Lake manager (#2)", ((TextView) booking.get().findViewById(R.id.BulletinTitleName)).getText().toString());
            assertTrue(page.connectBlocking(5, TimeUnit.SECONDS));
            // A successful encode echoes the serial, and its data goes straight into decode; the
            // round trip must give back the room field.
            JSONObject encoded = page.ask("encode", "{\"room\":\"Hall\"}");
            assertTrue(encoded.getBoolean("success"));
            assertEquals("s-encode", encoded.getString("serial"));
            JSONObject decoded = page.ask("decode", encoded.getString("data"));
            assertTrue(decoded.getBoolean("success"));
            assertEquals("Hall", decoded.getJSONObject("data").getString("room"));

            // shareQr is sent without waiting for a reply; the test waits instead for the static
            // flag BookingActivity sets.
            page.send(new JSONObject().put("action", "shareQr").put("serial", "s-share").put("data", new JSONObject()
                    .put("name", "Hall").put("note", "Room 1").put("time", "10:00").put("cycle", "1").put("QRCode", "BOOKING-QR-1")
                    .toString()).toString());
            waitFor(() -> BookingActivity.bShareQrCode);
            // A further 200 ms of looper time lets the page start BookingQrActivity after setting
            // the flag.
            idle(200);
            Intent intent = shadowOf(booking.get()).getNextStartedActivity();
            assertEquals(BookingQrActivity.class.getName(), intent.getComponent().getClassName());
            BookingQrActivity qr = Robolectric.buildActivity(BookingQrActivity.class, intent).setup().get();
            // The QR page's title is the community name, not the device name.
            assertEquals("Lake", ((TextView) qr.findViewById(R.id.booking_TitleName)).getText().toString());
            ImageView code = qr.findViewById(R.id.booking_qr);
            // The drawn code must decode to the QRCode field that was sent over the socket.
            assertEquals("BOOKING-QR-1", qrText(code));
            code.performClick();
            // Tapping the code opens a share chooser.
            assertEquals(Intent.ACTION_CHOOSER, shadowOf(qr).getNextStartedActivity().getAction());
        } finally {
            // The finally block closes the client and the page even when an assertion fails, so no
            // socket or activity outlives the test.
            page.closeBlocking();
            booking.pause().stop().destroy();
        }
    }

    @Test
    public void aVolumeKeyLeavesTheBookingAndLivelihoodPagesClosingOnAPush() {
        register(Parameter.CommunityDeviceID_Admin, "270_3_00000000_1", "Manager", "http://127.0.0.1:8006/booking", "");
        ActivityController<BookingActivity> booking = openBooking("Manager");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent intent = pressCard(splash, "Manager", R.id.mid_icon81);
        assertEquals(LivelihoodActivity.class.getName(), intent.getComponent().getClassName());
        LivelihoodActivity livelihood = Robolectric.buildActivity(LivelihoodActivity.class, intent).setup().get();
        try {
            // Both pages get a volume-down press, then a CommunityMessage push title is set; after
            // 300 ms of looper time both pages must be finishing.
            KeyEvent volume = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN);
            booking.get().dispatchKeyEvent(volume);
            livelihood.dispatchKeyEvent(volume);
            SplashActivity.Baidu_PushTitle = "CommunityMessage";
            idle(300);
            assertTrue(booking.get().isFinishing());
            assertTrue(livelihood.isFinishing());
        } finally {
            booking.pause().stop().destroy();
        }
    }

    @Test
    public void bookingSocketRefusesEmptyAndUndecodableData() throws Exception {
        register(Parameter.CommunityDeviceID_Admin, "270_3_00000000_1", "Manager", "http://127.0.0.1:8006/booking", "");
        ActivityController<BookingActivity> booking = openBooking("Manager");
        Page page = new Page();
        try {
            assertTrue(page.connectBlocking(5, TimeUnit.SECONDS));
            // Empty data fails to encode.
            JSONObject empty = page.ask("encode", "");
            assertFalse(empty.getBoolean("success"));
            // Data that cannot be decoded fails and is echoed back unchanged in data.
            JSONObject broken = page.ask("decode", "%%%");
            assertFalse(broken.getBoolean("success"));
            assertEquals("%%%", broken.getString("data"));
        } finally {
            page.closeBlocking();
            booking.pause().stop().destroy();
        }
    }

    @Test
    public void accessControlQrDecodesBackToTheRecordsFields() throws Exception {
        register(Parameter.CommunityDeviceID_Admin, "270_3_00000000_1", "Manager", "", "");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent intent = pressCard(splash, "Manager", R.id.mid_icon11);
        assertEquals(AccessControlQrActivity.class.getName(), intent.getComponent().getClassName());
        AccessControlQrActivity page = Robolectric.buildActivity(AccessControlQrActivity.class, intent).setup().get();
        // The QR text is Base64 of cipher blocks that are decrypted one by one with the key the
        // page uses.
        byte[] cipher = Base64.decode(qrText((ImageView) page.findViewById(R.id.AccessControlQr_qr)), Base64.DEFAULT);
        TEA tea = new TEA("YOUR_TEA_KEY_16B".getBytes());
        byte[] plain = new byte[cipher.length];
        // Works in steps of eight bytes, so it assumes the cipher length is a multiple of 8.
        for (int i = 0; i < cipher.length; i += 8) System.arraycopy(tea.decrypt(cipher, i), 0, plain, i, 8);
        // trim drops the padding at the end, since both spaces and zero bytes are at or below
        // U+0020; the plaintext is comma-separated.
        String[] fields = new String(plain, "UTF-8").trim().split(",");
        assertEquals(14, fields[0].length());               // the phone's time, yyyyMMddHHmmss
        // Fields 1 to 3 are the record's sixth argument, its id and its eleventh argument.
        assertEquals("2", fields[1]);
        assertEquals("00101", fields[2]);
        assertEquals("1767268800", fields[3]);
        // Only that the label's text is non-null is checked, not its wording.
        assertNotNull(((TextView) page.findViewById(R.id.AccessControlQr_txt0)).getText());
    }
}
