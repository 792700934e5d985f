/*
 * Walks the registration screens as a user would, against a Gateway started for each test that the
 * app reaches over the network. The launch intent starts LoaderActivity, which hands on to
 * SplashActivity; its menu opens MqttDevicesActivity, whose add action opens MqttQrScanActivity
 * for a result. The QR text reaches the scanner as a camera frame built with ZXing, a gallery
 * picture, clipboard text or an access-code link. submit() then completes the form and reads the
 * stored RegisterRecord back through GlobalShareFunction. Every step is followed by run(), which
 * advances the main looper and sleeps so the app's background threads can answer.
 */
package tw.drasazo.reega;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;

import jakarta.mail.Message;
import jakarta.mail.internet.MimeMessage;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import tw.drasazo.standin.Gateway;

/**
 * Adding a phone to a gateway (MqttDevicesActivity, MqttQrScanActivity) against the stand-in gateway
 * and cloud through mosquitto (a scanned QR, an access-code link), the refusals of the QR rules, a face photo
 * upload (CaptureActivity) and the support mail (EmailActivity).
 */
@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {
    /**
     * A fresh Gateway per test: setUp starts it and tearDown stops it, so changes such as a test's
     * devType never carry over.
     */
    private Gateway gateway;
    /**
     * Holds the controller from the latest startApp, so a test can later pause and resume the
     * start screen it created.
     */
    private static ActivityController<SplashActivity> splashScreen;

    @Before
    public void setUp() throws Exception {
        gateway = new Gateway();
        gateway.start();
        // The app's own domain-to-IP record points the cloud's name at this machine
        new DomainIpRecordsDBHlp(RuntimeEnvironment.getApplication())
                .insertDB(new DomainIpRecord("cloud.vendor.example", 0, "127.0.0.1"));
        // This phone's id: nothing in the app sets g_UNID yet (left to the start screen)
        SplashActivity.g_UNID = "unid-test-phone";
        SplashActivity.g_LoginInfo = "None";
    }

    @After
    public void tearDown() {
        gateway.stop();
    }

    /** Starts the app from its launcher, as a phone does, and waits for the start screen. */
    private SplashActivity startApp() throws Exception {
        // The launch intent comes from the package manager, the same one the launcher uses, so
        // LoaderActivity sees the intent it gets on a phone.
        return startApp(RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("tw.drasazo.reega"));
    }

    private SplashActivity startApp(Intent launcher) throws Exception {
        // setup() takes LoaderActivity through resume, and 500 ms of run() gives it time to start
        // its next activity.
        Activity loader = Robolectric.buildActivity(LoaderActivity.class, launcher).setup().get();
        run(500);
        Intent next = shadowOf(loader).getNextStartedActivity();
        // The intent LoaderActivity started is passed on unchanged, so a link's data given to
        // startApp(Intent) reaches SplashActivity.
        splashScreen = Robolectric.buildActivity(SplashActivity.class, next).setup();
        return splashScreen.get();
    }

    /** Taps the menu row that opens the locations and devices screen. */
    private static MqttDevicesActivity openDevices(SplashActivity splash) throws Exception {
        // The row view is inflated from the adapter directly, so its button can be clicked even
        // when the row is not laid out on screen.
        ListView menu = (ListView) splash.findViewById(R.id.splash_menu_listview);
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if (((SplashMenuDataObject) menu.getAdapter().getItem(i)).getId() == SplashActivity.MenuId_Devices) {
                menu.getAdapter().getView(i, null, menu).findViewById(R.id.menu_splash_btn).performClick();
            }
        }
        run(100);
        Intent intent = shadowOf(splash).getNextStartedActivity();
        // The click must have started MqttDevicesActivity; its intent is then used to build the
        // real screen.
        assertEquals(MqttDevicesActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(MqttDevicesActivity.class, intent).setup().get();
    }

    /** Lets the main looper and the app's network threads run for about ms milliseconds. */
    private static void run(long ms) throws InterruptedException {
        // Each step advances looper time by 100 ms but sleeps only 50 ms of wall time. For
        // example, run(1500) moves the app's timers 1.5 s ahead in 15 steps and gives background
        // threads about 750 ms. run(0) does nothing.
        for (long t = 0; t < ms; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    /** What the back camera shows when held over a QR code: one grey (Y800) preview frame. */
    static byte[] frameShowing(String text, int width, int height) throws Exception {
        // The code is 220 by 220 pixels, so the frame must be at least that size in both
        // directions for the writes below to stay inside it.
        BitMatrix qr = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 220, 220);
        byte[] frame = new byte[width * height];
        // One byte per pixel, all white. The QR's dark modules are written as 0 and centred; for a
        // width of 480 and a height of 640, left = (480 - 220) / 2 = 130 and top = (640 - 220) / 2
        // = 210.
        java.util.Arrays.fill(frame, (byte) 0xff);
        int left = (width - qr.getWidth()) / 2, top = (height - qr.getHeight()) / 2;
        for (int y = 0; y < qr.getHeight(); y++)
            for (int x = 0; x < qr.getWidth(); x++)
                if (qr.get(x, y)) frame[(top + y) * width + left + x] = 0;
        return frame;
    }

    /**
     * Adds a location as MqttDevicesActivity's "add" row does (the row posts ActionId 4 once the
     * phone has a network and an ARM CPU): the user allows the permissions and the overlay and
     * agrees to the location notice; the scanner opens and its camera surface comes up.
     */
    private MqttQrScanActivity openScanner(MqttDevicesActivity devices) throws Exception {
        // Every permission is granted up front and overlays are allowed, so the add action goes
        // straight to the location notice rather than asking for them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(MqttDevicesActivity.PERMISSION_RECORD_AUDIO,
                MqttDevicesActivity.PERMISSION_READ_PHONE_STATE, MqttDevicesActivity.PERMISSION_CAMERA,
                MqttDevicesActivity.PERMISSION_ACCESS_FINE_LOCATION, MqttDevicesActivity.PERMISSION_ACCESS_COARSE_LOCATION,
                MqttDevicesActivity.PERMISSION_READ_EXTERNAL_STORAGE, MqttDevicesActivity.PERMISSION_WRITE_EXTERNAL_STORAGE);
        ShadowSettings.setCanDrawOverlays(true);
        // The handler reads this static action id when the timer event arrives, so it is set
        // before the event is sent directly instead of waiting for the timer.
        MqttDevicesActivity.MqttDevicesActivity_onTimer01SetEvent_ActionId = 4;
        devices.mMqttDevicesActivityHandler.sendEmptyMessage(MqttDevicesActivity.MqttDevicesActivity_onTimer01SetEvent);
        run(100);
        // delete_member_btn2 is the agree button of the location notice; agreeing starts the
        // scanner for a result.
        ShadowDialog.getLatestDialog().findViewById(R.id.delete_member_btn2).performClick();
        Intent intent = shadowOf(devices).getNextStartedActivityForResult().intent;
        MqttQrScanActivity scanner = Robolectric.buildActivity(MqttQrScanActivity.class, intent).setup().get();
        // Lets the scanner's start-up work run before its surface callbacks fire.
        run(300);
        surfaceUp(scanner);
        return scanner;
    }

    /** The scanner's camera surface comes up: the system calls the preview's callbacks. */
    static void surfaceUp(Activity scanner) {
        // The preview is the first child of capture_preview. Robolectric creates no real surface,
        // so each registered callback is called by hand with a 480 by 640 size, as the system
        // would when the view appears.
        QrCameraPreview preview = (QrCameraPreview) ((FrameLayout) scanner.findViewById(R.id.capture_preview)).getChildAt(0);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(preview).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback cb : holder.getCallbacks()) {
            cb.surfaceCreated(holder);
            cb.surfaceChanged(holder, 0, 480, 640);
        }
    }

    /** Holds the camera over a QR code with text. */
    private MqttQrScanActivity scan(MqttDevicesActivity devices, String text) throws Exception {
        MqttQrScanActivity scanner = openScanner(devices);
        showQr(scanner, text);
        // 1.5 s of run() gives the scanner time to decode the frame and show or refuse the result.
        run(1500);
        return scanner;
    }

    /** Holds the scanner's camera over a QR code with text: one preview frame. */
    static void showQr(Activity scanner, String text) throws Exception {
        // mCamera is private, so reflection reads it. The frame is sized from the camera's own
        // preview size, so the preview callback gets the byte count it expects.
        java.lang.reflect.Field f = scanner.getClass().getDeclaredField("mCamera");
        f.setAccessible(true);
        Camera camera = (Camera) f.get(scanner);
        Camera.Size size = camera.getParameters().getPreviewSize();
        // Delivers the frame through the camera's preview callback, the same path a live preview
        // frame takes.
        shadowOf(camera).invokePreviewCallback(frameShowing(text, size.width, size.height));
    }

    /**
     * Reads text from dialogs whose text views have no fixed id, one line per TextView.
     */
    private static String latestDialogText() {
        StringBuilder sb = new StringBuilder();
        collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), sb);
        return sb.toString();
    }

    /**
     * Depth-first walk: each TextView's text is appended, and a ViewGroup's children are visited
     * in order. Buttons and EditTexts count too, since they extend TextView.
     */
    private static void collect(View v, StringBuilder sb) {
        if (v instanceof TextView) sb.append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), sb);
    }

    /** Adds this phone to the stand-in gateway from a scanned QR, through the app's screens. */
    private RegisterRecord register(MqttDevicesActivity devices) throws Exception {
        // qrPayload(1) is the Gateway's QR for sub id 1, which submit() then looks for among the
        // stored records.
        return submit(devices, scan(devices, gateway.qrPayload(1)));
    }

    /** The user names the phone in the scanner's form and submits; the stored record of SubID 1. */
    private RegisterRecord submit(MqttDevicesActivity devices, MqttQrScanActivity scanner) throws Exception {
        // The result panel only becomes visible once the scanned text was accepted; refused codes
        // leave it GONE.
        assertEquals(View.VISIBLE, scanner.findViewById(R.id.result_sv).getVisibility());
        ((EditText) scanner.findViewById(R.id.qrresult_username_edit)).setText("Kitchen phone");
        scanner.findViewById(R.id.qrresult_submit_btn).performClick();
        // The gateway has more than one device: the result dialog waits for the user's OK
        for (int i = 0; i < 100 && !scanner.isFinishing(); i++) {
            run(100);
            View ok = ShadowDialog.getLatestDialog().findViewById(R.id.info_btn);
            if (ok != null && ok.getVisibility() == View.VISIBLE) ok.performClick();
        }
        assertTrue("registration did not end: " + ShadowToast.getTextOfLatestToast(), scanner.isFinishing());
        // The scanner ends with result code 1. The devices screen is handed that result by hand,
        // because the two activities were built separately and Robolectric does not pass it on.
        assertEquals(1, shadowOf(scanner).getResultCode());
        shadowOf(devices).receiveResult(new Intent(devices, MqttQrScanActivity.class), 1, null);
        run(300);

        // The record is found in GlobalShareFunction's loaded list by community id, gateway id and
        // SubID 1; null means no such record was stored.
        GlobalShareFunction gsf = new GlobalShareFunction();
        gsf.InitDB();
        for (RegisterRecord r : gsf.registerRecords)
            if (r.getCommunityID().equals(gateway.cid) && r.getID().equals(gateway.id) && r.getSubID().equals("1")) return r;
        return null;
    }

    @Test
    public void aScannedGatewayQrRegistersThePhoneAndItsCardShows() throws Exception {
        SplashActivity splash = startApp();
        MqttDevicesActivity devices = openDevices(splash);
        RegisterRecord stored = register(devices);
        assertNotNull("no record stored", stored);
        assertEquals("Kitchen phone", stored.getUserName());
        assertTrue(stored.getSn().contains("MQTT"));

        // Back on the devices list the new location shows
        ListView list = (ListView) devices.findViewById(R.id.DevicesListView);
        // OR-ed over every row, so any row carrying the gateway's community id passes.
        boolean listed = false;
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            listed |= gateway.cid.equals(((MqttDevicesDataObject) list.getAdapter().getItem(i)).getCID());
        assertTrue(listed);

        // and the start screen shows its card
        splashScreen.pause().resume();
        run(300);
        StringBuilder shown = new StringBuilder();
        collect(splash.getWindow().getDecorView(), shown);
        // The whole text of the screen is the assert message, so a failure shows what was on
        // screen instead.
        assertTrue(shown.toString(), shown.toString().contains(stored.getCommunityName()));
    }

    /**
     * NATIVE graphics gives Bitmap real pixels, so the PNG written below holds the QR and the app
     * can decode it from the file.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPickedPictureOfTheQrRegistersThePhone() throws Exception {
        MqttDevicesActivity devices = openDevices(startApp());
        MqttQrScanActivity scanner = openScanner(devices);
        // a photo of the gateway's QR code in the gallery
        BitMatrix qr = new QRCodeWriter().encode(gateway.qrPayload(1), BarcodeFormat.QR_CODE, 300, 300);
        Bitmap photo = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 300; y++)
            for (int x = 0; x < 300; x++) photo.setPixel(x, y, qr.get(x, y) ? Color.BLACK : Color.WHITE);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "qr.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Uri picked = Uri.parse("content://gallery.example/picked/7");   // the gallery app's own provider
        // The cursor returns the PNG's path for any column, so when the app looks up the picked
        // URI it reaches the file written above.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).setCursor(picked, new BaseCursor() {
            @Override public boolean moveToFirst() { return true; }
            @Override public int getColumnIndex(String column) { return 0; }
            @Override public String getString(int column) { return file.getPath(); }
            @Override public void close() { }
        });
        // the user picks it from the gallery
        scanner.findViewById(R.id.capture_option_image).performClick();
        // The gallery option must start an ACTION_PICK activity for a result.
        Intent pick = shadowOf(scanner).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Answers with RESULT_OK and the picked URI, as the gallery would after the user chooses
        // the picture.
        shadowOf(scanner).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        run(1500);
        assertNotNull(submit(devices, scanner));
    }

    @Test
    public void anAccessCodeLinkFetchesTheQrFromTheCloud() throws Exception {
        // activationCode(1) is the code the Gateway exchanges for the QR of sub id 1. It travels
        // in the link's Code parameter, and startApp passes the link on to the start screen.
        String code = gateway.activationCode(1);
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("reega://activation/QR?Code=" + code));
        MqttDevicesActivity devices = openDevices(startApp(link));
        MqttQrScanActivity scanner = openScanner(devices);
        // "from the internet": the code of the link stands in the dialog; OK asks the cloud for the QR
        scanner.findViewById(R.id.QrScanFromInternet).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The code must have travelled from the launch intent through SplashActivity and the
        // devices screen into this dialog.
        assertEquals(code, ((EditText) dialog.findViewById(R.id.activiation_edit1)).getText().toString());
        dialog.findViewById(R.id.activiation_btn2).performClick();
        // 1.5 s of run() gives the app time to fetch the QR and fill the result panel.
        run(1500);
        assertNotNull(submit(devices, scanner));
        // After a successful registration the access code is kept as an SmsRecord; any row holding
        // it passes.
        boolean kept = false;
        for (SmsRecord r : new SmsRecordsDBHlp(RuntimeEnvironment.getApplication()).getAllRecords())
            kept |= r.getAccessCode().equals(code);
        assertTrue("access code not kept", kept);
    }

    @Test
    public void theQrRulesRefuseAsTheAppTellsThem() throws Exception {
        MqttDevicesActivity from = openDevices(startApp());
        // A refusal shows this string as a toast, and the result panel stays hidden.
        String invalid = from.getString(R.string.str_main_invalid_qr_code);
        String qr = gateway.qrPayload(1);

        // not this app's QR code, a missing NUMBER, a NUMBER shorter than 16, an ID whose sub part is no number
        for (String text : new String[] {"https://example.org/some/page", qr.replaceAll(",NUMBER=[^,]*", ""),
                qr.replaceAll("NUMBER=[^,]*", "NUMBER=1234"), qr.replaceAll(",ID=[^,]*", ",ID=" + gateway.id + "_a")}) {
            // Each case opens a new scanner from the same devices screen. The scanned text is the
            // assert message, so a failing case names itself.
            MqttQrScanActivity scanner = scan(from, text);
            assertEquals(text, invalid, ShadowToast.getTextOfLatestToast());
            assertEquals(View.GONE, scanner.findViewById(R.id.result_sv).getVisibility());
        }

        // a sub-user's QR is refused while this phone holds the master (#1) of the same home
        GlobalShareFunction gsf = new GlobalShareFunction();
        gsf.InitDB();
        // Stores a record for sub id 1 of the same gateway carrying this phone's g_UNID, so the
        // phone holds the home's master. Scanning the QR for sub id 2 must then be refused with a
        // dialog naming the community and #1, and the form stays hidden.
        gsf.RegisterRecord_Add("20260101000000", gateway.cid, "Standin Community", gateway.uid, gateway.id, "1", 1, 2,
                gateway.devType, "", "", "", "2", gateway.rule, "", "", 1, gateway.number, "0000", "", "", "", "", "", "",
                "", SplashActivity.g_UNID, "", "", "", "me", "", "CommunityDYNAMIC_" + gateway.cid, "", "", "", "", "", "",
                "", "", "", "", "", "");
        MqttQrScanActivity scanner = scan(from, gateway.qrPayload(2));
        assertTrue(latestDialogText().contains("Standin Community ( #1 )"));
        assertEquals(View.GONE, scanner.findViewById(R.id.result_sv).getVisibility());
    }

    @Test
    public void aPastedQrTextRegistersThePhone() throws Exception {
        // This devType makes the stored record come out with gateway type 1 and device type id 1,
        // as the last two asserts check.
        gateway.devType = "270_3_00000000_1";
        MqttDevicesActivity devices = openDevices(startApp());
        MqttQrScanActivity scanner = openScanner(devices);
        ClipboardManager clipboard = (ClipboardManager) scanner.getSystemService(Context.CLIPBOARD_SERVICE);
        // a copied link holds no text: refused as a code, the scanner stays
        clipboard.setPrimaryClip(ClipData.newRawUri("link", Uri.parse("https://example.org/some/page")));
        scanner.findViewById(R.id.capture_option_text).performClick();
        assertEquals(View.GONE, scanner.findViewById(R.id.result_sv).getVisibility());
        // A plain-text clip holding the QR payload is accepted like a scan; 1.5 s of run() lets
        // the result panel come up before submit.
        clipboard.setPrimaryClip(ClipData.newPlainText("qr", gateway.qrPayload(1)));
        scanner.findViewById(R.id.capture_option_text).performClick();
        run(1500);
        RegisterRecord stored = submit(devices, scanner);
        assertEquals(1, stored.getGwType());
        assertEquals(1, stored.getDeviceTypeId());
    }

    @Test
    public void aFacePhotoIsTakenRotatedAndUploaded() throws Exception {
        // Registers first, so a stored record supplies the CID, ID, SubID, password and serial the
        // upload needs.
        RegisterRecord stored = register(openDevices(startApp()));
        // The face row of the account names its member (as MqttAdminAdapter sets it)
        MqttDevicesActivity.UploadCID = stored.getCommunityID();
        MqttDevicesActivity.UploadID = stored.getID();
        MqttDevicesActivity.UploadSubID = stored.getSubID();
        MqttDevicesActivity.UploadPassword = stored.getPassword();
        MqttDevicesActivity.UploadSN = stored.getSn();
        // The phone's back camera
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);

        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CaptureActivity.class)).setup().get();
        // The user taps capture; the camera hands over its JPEG
        capture.findViewById(R.id.capture_btn).performClick();
        // A 640 by 480 single-colour JPEG at quality 90 is handed to the picture callback
        // directly, as the camera would after the shutter; the photo layout then shows for review.
        Bitmap photo = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(200, 160, 120));
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        capture.mPictureCallback.onPictureTaken(jpeg.toByteArray(), null);
        assertEquals(View.VISIBLE, capture.findViewById(R.id.photo_layout).getVisibility());

        // Rotate, upload, then confirm in the dialog. The loop waits up to 50 rounds of run(100)
        // for the activity to finish; the toast text is the failure message.
        capture.findViewById(R.id.photo_capture_rotate_btn).performClick();
        capture.findViewById(R.id.photo_capture_upload_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.capture_photo_front_ok_btn1).performClick();
        for (int i = 0; i < 50 && !capture.isFinishing(); i++) run(100);
        assertTrue(ShadowToast.getTextOfLatestToast(), capture.isFinishing());

        // Face records are keyed as CID_ID-SubID; for example, CID C, ID 5 and SubID 1 give C_5-1.
        String key = stored.getCommunityID() + "_" + stored.getID() + "-" + stored.getSubID();
        GlobalShareFunction gsf = new GlobalShareFunction();
        gsf.InitDB();
        boolean kept = false;
        for (FaceRecord f : gsf.faceRecords) kept |= f.getKey().equals(key) && f.getFaceData().length() != 0;
        assertTrue("face record not stored", kept);
        // the cloud holds the picture: deleting it there succeeds
        java.net.URL del = new java.net.URL("http://127.0.0.1:8006/Common/CloudCMS/devices/DelFaceDB.ashx?CID=" + stored.getCommunityID()
                + "&ID=" + stored.getID() + "-" + stored.getSubID() + "&Code=" + stored.getPassword().substring(0, 4));
        assertTrue("not uploaded", new String(del.openStream().readAllBytes(), StandardCharsets.UTF_8).contains("true"));
    }

    @Test
    public void aSupportMailIsSentAndTheScreenCloses() throws Exception {
        // EmailActivity takes its recipient and subject from these static fields, as the asserts
        // on the sent mail show.
        MqttDevicesActivity.supportEmail = "help@gateway.example";
        MqttDevicesActivity.EmailSubject = gateway.cid + "_" + gateway.id + ", Standin Community";
        MqttDevicesActivity.EmailFromCID = gateway.cid;
        MqttDevicesActivity.EmailFromID = gateway.id;
        // the mail server the settings name, on this machine
        GreenMail smtp = new GreenMail(new ServerSetup(0, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
        smtp.start();
        System.setProperty("reega.smtp.port", String.valueOf(smtp.getSmtp().getPort()));
        try {
            startApp();
            EmailActivity mail = Robolectric.buildActivity(EmailActivity.class).setup().get();
            ((EditText) mail.findViewById(R.id.editor)).setText("The door does not open");
            ((Button) mail.findViewById(R.id.EmailSend)).performClick();
            // Sending happens in the background; the loop waits up to about 5 s of looper time for
            // the screen to close after the send.
            for (int i = 0; i < 50 && !mail.isFinishing(); i++) run(100);
            assertTrue(mail.isFinishing());
            MimeMessage[] sent = smtp.getReceivedMessages();
            assertTrue(sent.length >= 1);   // one copy a recipient, the Bcc ones too
            assertEquals("help@gateway.example", sent[0].getRecipients(Message.RecipientType.TO)[0].toString());
            assertEquals(MqttDevicesActivity.EmailSubject, sent[0].getSubject());
            assertTrue(GreenMailUtil.getBody(sent[0]).contains("The door does not open"));
        } finally {
            smtp.stop();
        }
    }
}
