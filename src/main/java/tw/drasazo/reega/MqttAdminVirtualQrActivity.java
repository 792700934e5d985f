/*
 * Shows a virtual key as a QR code, saves it as a captioned image file and offers it through the
 * system share sheet, while a once-per-second handler loop watches for a push title or a 30-tick
 * timeout. onCreate takes MqttAdminVirtualEditActivity.VK_QR, TEA-encrypts it, Base64-encodes it
 * into a 640x640 QR bitmap, writes that bitmap to a timestamped file on external storage and opens
 * a chooser. Tapping the QR repeats the save and share under a fresh name.
 * mMqttAdminVirtualQrActivityHandler_State gates the handler: 1 lets messages run, while 2
 * (leaving) and 0 (destroyed) make it drop them. The image file, the keyguard lock, the network
 * receiver and the handler are all released in onDestroy.
 */
package tw.drasazo.reega;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.os.StrictMode;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import tw.drasazo.reega.network.TcpClientBridge;
import tw.drasazo.reega.network.TcpProxyClientBridge;
import tw.drasazo.reega.network.TcpProxyIOTMClientBridge;
import tw.drasazo.reega.network.TcpProxyIOTMServerBridge;
import tw.drasazo.reega.network.TcpProxyServerBridge;
import tw.drasazo.reega.network.TcpServerBridge;

public class MqttAdminVirtualQrActivity extends Activity {
    private final String tag = this.getClass().getName();
    /**
     * Shared helper for the database, file deletion, pad2 and registration records. InitDB and
     * DbClose are paired across onCreate, onResume and onPause, so the database is open only while
     * the activity is in the foreground.
     */
    private GlobalShareFunction gsf = new GlobalShareFunction();
    /**
     * Static, so all instances share it. It is passed to saveBitmapToFile and drawn as the second
     * caption line under the QR.
     */
    static String datetime = "";
    private static final String KEY_ALGORITHM = "AES";
    private static final String IvAES = "1234567898765432";
    private static final String KeyAES = "YOUR_AES_KEY_16B";
    private static final String CBC_CIPHER_ALGORITHM = "AES/CBC/PKCS5Padding";
    private static final String CBC_NOPADDING_CIPHER_ALGORITHM = "AES/CBC/NoPadding";
    private static final String ECB_CIPHER_ALGORITHM = "AES/ECB/PKCS5Padding";
    private static final String ECB_NOPADDING_CIPHER_ALGORITHM = "AES/ECB/NoPadding";
    /**
     * Counts one-second ticks of event 15. Taps on Back or the QR reset it to 0, and it resets
     * itself when it reaches 30.
     */
    int AutoTimeOut = 0;
    boolean MqttReady = false;
    boolean DeviceReady = false;
    SharedPreferences mReegaPref;
    RelativeLayout title_layout;
    View statusView;
    Button VK_Back;
    ImageView VK_qr;
    TextView VK_TitleName;
    Context mContext;
    MyApplication application;
    /**
     * Path of the most recently written QR image, or empty before the first save. The previous
     * file is deleted before a new one is written and again in onDestroy, so at most one image
     * from this activity stays on storage.
     */
    String imgPath = "";
    /**
     * QR bitmap built in onCreate. It is null if QR encoding threw, and the QR tap handler then
     * does nothing.
     */
    Bitmap bmp;
    /**
     * Service address captured in onCreate before the network receiver is registered. The receiver
     * closes the screen as soon as the current address no longer matches it.
     */
    String keepIP = "";
    /**
     * Created in onCreate before the first encryptByTeaX call; both TEA helpers need it to be
     * non-null.
     */
    TEA teaObject;
    BroadcastReceiver networkChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Logger.d("", "*****************************************");
            Logger.d("", "**** networkChangeReceiver " + keepIP + " - " + ReegaService.g_ReegaServiceIP + "");
            Logger.d("", "*****************************************");

            // The screen closes when either address is null or the two strings differ. For
            // example, keepIP "a" against a current "b" gives a non-zero compareTo, while equal
            // strings keep the activity open.
            if ((ReegaService.g_ReegaServiceIP == null) || (keepIP == null) || (keepIP.compareTo(ReegaService.g_ReegaServiceIP) != 0)) {
                // Setting state 2 first makes any tick still queued return early, so the timer
                // cannot move the task to the front while the activity is finishing.
                mMqttAdminVirtualQrActivityHandler_State = 2;
                // Result code 119 tells the launching activity that the screen closed because of a
                // network change rather than a user action.
                MqttAdminVirtualQrActivity.this.setResult(119, null);
                finish();
            }
        }
    };
    /**
     * Handler gate: 1 = running (set at the end of onCreate), 2 = leaving (Back, back key, network
     * change, push title), 0 = destroyed (onDestroy). Only state 1 lets handleMessage reach its
     * switch.
     */
    int mMqttAdminVirtualQrActivityHandler_State = 1;

    /**
     * Message codes 0 to 15 for mMqttAdminVirtualQrActivityHandler. Codes 0 to 14 only log; only
     * code 15, the one-second tick, does work.
     */
    static final public int MqttAdminVirtualQrActivity_onTimer00SetEvent = 0;
    static int MqttAdminVirtualQrActivity_onTimer00SetEvent_ActionId;

    static final public int MqttAdminVirtualQrActivity_onTimer01SetEvent = 1;
    static int MqttAdminVirtualQrActivity_onTimer01SetEvent_ActionId;

    static final public int MqttAdminVirtualQrActivity_onTimer02SetEvent = 2;
    static int MqttAdminVirtualQrActivity_onTimer02SetEvent_ActionId;

    static final public int MqttAdminVirtualQrActivity_onTimer03SetEvent = 3;
    static int MqttAdminVirtualQrActivity_onTimer03SetEvent_ActionId;

    static final public int MqttAdminVirtualQrActivity_onTimer04SetEvent = 4;
    static int MqttAdminVirtualQrActivity_onTimer04SetEvent_ActionId;

    static final public int MqttAdminVirtualQrActivity_onTimer05SetEvent = 5;
    static int MqttAdminVirtualQrActivity_onTimer05SetEvent_ActionId;

    static final public int MqttAdminVirtualQrActivity_onTimer06SetEvent = 6;
    static int MqttAdminVirtualQrActivity_onTimer06SetEvent_ActionId;

    static final public int MqttAdminVirtualQrActivity_onTimer07SetEvent = 7;
    static int MqttAdminVirtualQrActivity_onTimer07SetEvent_ActionId;

    static final public int MqttAdminVirtualQrActivity_onTimer08SetEvent = 8;
    static int MqttAdminVirtualQrActivity_onTimer08SetEvent_ActionId;

    static final public int MqttAdminVirtualQrActivity_onTimer09SetEvent = 9;
    static int MqttAdminVirtualQrActivity_onTimer09SetEvent_ActionId;

    static final public int MqttAdminVirtualQrActivity_onTimer0ASetEvent = 10;
    static int MqttAdminVirtualQrActivity_onTimer0ASetEvent_ActionId;

    static final public int MqttAdminVirtualQrActivity_onTimer0BSetEvent = 11;
    static int MqttAdminVirtualQrActivity_onTimer0BSetEvent_ActionId;

    static final public int MqttAdminVirtualQrActivity_onTimer0CSetEvent = 12;
    static int MqttAdminVirtualQrActivity_onTimer0CSetEvent_ActionId;

    static final public int MqttAdminVirtualQrActivity_onTimer0DSetEvent = 13;
    static int MqttAdminVirtualQrActivity_onTimer0DSetEvent_ActionId;

    static final public int MqttAdminVirtualQrActivity_onTimer0ESetEvent = 14;
    static int MqttAdminVirtualQrActivity_onTimer0ESetEvent_ActionId;

    static final public int MqttAdminVirtualQrActivity_onTimer0FSetEvent = 15;
    static int MqttAdminVirtualQrActivity_onTimer0FSetEvent_ActionId;

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, so every
     * tick, including the task and window calls, runs on the main thread.
     */
    public Handler mMqttAdminVirtualQrActivityHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // onDestroy sets state 0. A message already in the queue is still delivered to this
            // Handler object, so this check keeps it away from a destroyed activity.
            if (mMqttAdminVirtualQrActivityHandler_State == 0) {
                Logger.e(tag, "### MqttAdminVirtualQrActivity NULL ### " + mMqttAdminVirtualQrActivityHandler_State);
                return;
            }

            // State 2 means the activity is leaving. Dropping the tick here also ends the loop,
            // because only case 15 reschedules itself.
            if (mMqttAdminVirtualQrActivityHandler_State == 2) {
                Logger.e(tag, "### MqttAdminVirtualQrActivity PAUSE ### " + mMqttAdminVirtualQrActivityHandler_State);
                return;
            }

            switch (msg.what) {
                case MqttAdminVirtualQrActivity_onTimer00SetEvent: {
                    Logger.d(tag, "### MqttAdminVirtualQrActivity_onTimer00Set ###");
                    break;
                }

                case MqttAdminVirtualQrActivity_onTimer01SetEvent: {
                    Logger.d(tag, "### MqttAdminVirtualQrActivity_onTimer01Set ###");
                    break;
                }

                case MqttAdminVirtualQrActivity_onTimer02SetEvent: {
                    Logger.d(tag, "### MqttAdminVirtualQrActivity_onTimer02Set ###");
                    break;
                }

                case MqttAdminVirtualQrActivity_onTimer03SetEvent: {
                    Logger.d(tag, "### MqttAdminVirtualQrActivity_onTimer03Set ###");
                    break;
                }

                case MqttAdminVirtualQrActivity_onTimer04SetEvent: {
                    Logger.d(tag, "### MqttAdminVirtualQrActivity_onTimer04Set ###");
                    break;
                }

                case MqttAdminVirtualQrActivity_onTimer05SetEvent: {
                    Logger.d(tag, "### MqttAdminVirtualQrActivity_onTimer05Set ###");
                    break;
                }

                case MqttAdminVirtualQrActivity_onTimer06SetEvent: {
                    Logger.d(tag, "### MqttAdminVirtualQrActivity_onTimer06Set ###");
                    break;
                }

                case MqttAdminVirtualQrActivity_onTimer07SetEvent: {
                    Logger.d(tag, "### MqttAdminVirtualQrActivity_onTimer07Set ###");
                    break;
                }

                case MqttAdminVirtualQrActivity_onTimer08SetEvent: {
                    Logger.d(tag, "### MqttAdminVirtualQrActivity_onTimer08Set ###");
                    break;
                }

                case MqttAdminVirtualQrActivity_onTimer09SetEvent: {
                    Logger.d(tag, "### MqttAdminVirtualQrActivity_onTimer09Set ###");
                    break;
                }

                case MqttAdminVirtualQrActivity_onTimer0ASetEvent: {
                    Logger.d(tag, "### MqttAdminVirtualQrActivity_onTimer0ASet ###");
                    break;
                }

                case MqttAdminVirtualQrActivity_onTimer0BSetEvent: {
                    Logger.d(tag, "### MqttAdminVirtualQrActivity_onTimer0BSet ###");
                    break;
                }

                case MqttAdminVirtualQrActivity_onTimer0CSetEvent: {
                    Logger.d(tag, "### MqttAdminVirtualQrActivity_onTimer0CSet ###");
                    break;
                }

                case MqttAdminVirtualQrActivity_onTimer0DSetEvent: {
                    Logger.d(tag, "### MqttAdminVirtualQrActivity_onTimer0DSet ###");
                    break;
                }

                case MqttAdminVirtualQrActivity_onTimer0ESetEvent: {
                    Logger.d(tag, "### MqttAdminVirtualQrActivity_onTimer0ESet ###");
                    break;
                }

                case MqttAdminVirtualQrActivity_onTimer0FSetEvent: {
                    Logger.d(tag, "### MqttAdminVirtualQrActivity_onTimer0FSetEvent ### " + AutoTimeOut);

                    // A non-empty push title ends the QR screen. The app's task is brought forward
                    // and the activity finishes without scheduling another tick.
                    if (SplashActivity.Baidu_PushTitle.length() != 0) {
                        mMqttAdminVirtualQrActivityHandler_State = 2;

                        ActivityManager activityManager = (ActivityManager) getSystemService(MqttAdminVirtualQrActivity.ACTIVITY_SERVICE);

                        // The loop below stops at the first running task whose top activity
                        // belongs to this package. If none matches, nothing is moved and the
                        // activity still finishes.
                        List<ActivityManager.RunningTaskInfo> tasksList = activityManager.getRunningTasks(Integer.MAX_VALUE);

                        if (!tasksList.isEmpty()) {
                            int maxCount = tasksList.size();

                            for (int i = 0; i < maxCount; i++) {
                                if (tasksList.get(i).topActivity.getPackageName().equals(getPackageName())) {
                                    Logger.d("### tasksList ###", " " + i + " = " + tasksList.get(i).topActivity.getPackageName());

                                    PowerManager powerManager = (PowerManager) getSystemService(MqttAdminVirtualQrActivity.POWER_SERVICE);

                                    if (!powerManager.isScreenOn()) {
                                        // When the screen is off, a new keyguard lock is disabled.
                                        // The previously held lock is re-enabled first, so at most
                                        // one disabled lock is held; onDestroy re-enables it.
                                        KeyguardManager km = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
                                        KeyguardManager.KeyguardLock kl = km.newKeyguardLock("MyKeyguardLock");
                                        kl.disableKeyguard();
                                        if (mKeyguardLock != null) mKeyguardLock.reenableKeyguard();
                                        mKeyguardLock = kl;

                                        // The wake lock is acquired and released at once.
                                        // ACQUIRE_CAUSES_WAKEUP turns the screen on at acquire and
                                        // ON_AFTER_RELEASE keeps it lit briefly afterwards, so no
                                        // lock stays held.
                                        @SuppressLint("InvalidWakeLockTag") PowerManager.WakeLock wl = powerManager.newWakeLock(
                                                PowerManager.FULL_WAKE_LOCK |
                                                        PowerManager.ACQUIRE_CAUSES_WAKEUP |
                                                        PowerManager.ON_AFTER_RELEASE,
                                                "Renova:MyWakeLock");
                                        wl.acquire();
                                        wl.release();
                                    }

                                    activityManager.moveTaskToFront(tasksList.get(i).id, 0);

                                    break;
                                }
                            }
                        }

                        // Finishing without posting another message stops the tick loop for good.
                        finish();
                    } else {
                        // One increment per tick. The tick is posted every 1000 ms, so reaching 30
                        // takes about 30 seconds without a tap.
                        AutoTimeOut++;

                        // Same task search, wake and bring-to-front sequence as the push-title
                        // branch, except the activity stays open and the loop continues.
                        if (AutoTimeOut >= 30) {
                            ActivityManager activityManager = (ActivityManager) getSystemService(MqttAdminVirtualQrActivity.ACTIVITY_SERVICE);

                            List<ActivityManager.RunningTaskInfo> tasksList = activityManager.getRunningTasks(Integer.MAX_VALUE);

                            if (!tasksList.isEmpty()) {
                                int maxCount = tasksList.size();

                                for (int i = 0; i < maxCount; i++) {
                                    if (tasksList.get(i).topActivity.getPackageName().equals(getPackageName())) {
                                        Logger.d("### tasksList ###", " " + i + " = " + tasksList.get(i).topActivity.getPackageName());

                                        PowerManager powerManager = (PowerManager) getSystemService(MqttAdminVirtualQrActivity.POWER_SERVICE);

                                        if (!powerManager.isScreenOn()) {
                                            KeyguardManager km = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
                                            KeyguardManager.KeyguardLock kl = km.newKeyguardLock("MyKeyguardLock");
                                            kl.disableKeyguard();
                                            if (mKeyguardLock != null) mKeyguardLock.reenableKeyguard();
                                            mKeyguardLock = kl;

                                            @SuppressLint("InvalidWakeLockTag") PowerManager.WakeLock wl = powerManager.newWakeLock(
                                                    PowerManager.FULL_WAKE_LOCK |
                                                            PowerManager.ACQUIRE_CAUSES_WAKEUP |
                                                            PowerManager.ON_AFTER_RELEASE,
                                                    "Renova:MyWakeLock");
                                            wl.acquire();
                                            wl.release();
                                        }

                                        activityManager.moveTaskToFront(tasksList.get(i).id, 0);

                                        break;
                                    }
                                }
                            }

                            // Restarting the count means the task is brought forward again only
                            // after another 30 idle ticks.
                            AutoTimeOut = 0;
                        }

                        // A fresh Message is built for every tick, because a Message still held by
                        // the queue must not be re-sent.
                        Message myMsg = new Message();
                        myMsg.what = MqttAdminVirtualQrActivity_onTimer0FSetEvent;

                        // The handler field is set to null in onDestroy, so this check stops the
                        // loop from rescheduling after destruction.
                        if (mMqttAdminVirtualQrActivityHandler != null) {
                            mMqttAdminVirtualQrActivityHandler.sendMessageDelayed(myMsg, 1000);
                        }
                    }

                    break;
                }

            }
        }
    };
    /**
     * Each activity instance builds its own set of bridge objects at construction, before onCreate
     * runs. They are reached through the package-private getters further down.
     */
    private TcpProxyClientBridge tcpProxyClientBridge = new TcpProxyClientBridge();
    private TcpProxyServerBridge tcpProxyServerBridge = new TcpProxyServerBridge();
    private TcpProxyIOTMClientBridge tcpProxyIOTMClientBridge = new TcpProxyIOTMClientBridge();
    private TcpProxyIOTMServerBridge tcpProxyIOTMServerBridge = new TcpProxyIOTMServerBridge();
    private TcpClientBridge tcpClientBridge = new TcpClientBridge();
    private TcpServerBridge tcpServerBridge = new TcpServerBridge();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.d(tag, "### onCreate() ###");

        application = (MyApplication) getApplicationContext();
        imgPath = "";
        AutoTimeOut = 0;

        mContext = this;

        // Captured before registerReceiver below, so an immediate delivery of the connectivity
        // broadcast compares against the address seen at creation and leaves the screen open if
        // nothing changed.
        keepIP = ReegaService.g_ReegaServiceIP;

        gsf.InitDB();

        if (Build.VERSION.SDK_INT >= 24) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
        }

        // Mode 0 is MODE_PRIVATE. All values in this file are stored as strings; see
        // GetIntReegaPref.
        mReegaPref = getSharedPreferences("ReegaPrefs", 0);

        setContentView(R.layout.activity_admin_vk_qr);

        VK_Back = (Button) findViewById(R.id.VK_Back);
        VK_TitleName = (TextView) findViewById(R.id.VK_TitleName);
        title_layout = (RelativeLayout)findViewById(R.id.title_layout);

        // VK_INDEX 1 to 4 picks the title string. Any other value leaves the text from the layout
        // unchanged.
        switch (MqttAdminVirtualActivity.VK_INDEX) {
            case 1:
                VK_TitleName.setText(getResources().getString(R.string.str_main_vr1));

                break;

            case 2:
                VK_TitleName.setText(getResources().getString(R.string.str_main_vr2));

                break;

            case 3:
                VK_TitleName.setText(getResources().getString(R.string.str_main_vr3));

                break;

            case 4:
                VK_TitleName.setText(getResources().getString(R.string.str_main_vr4));

                break;

            default:
                break;
        }

        VK_TitleName.setTypeface(SplashActivity.Roboto_Light);

        VK_Back.setVisibility(View.VISIBLE);
        // Back resets the idle count and sets state 2 before finishing, so a queued tick cannot
        // bring the task forward during the close.
        VK_Back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoTimeOut = 0;

                mMqttAdminVirtualQrActivityHandler_State = 2;
                finish();
            }
        });

        // Registered on mContext and unregistered in onDestroy inside a try block, because
        // unregistering a receiver that is not registered throws.
        mContext.registerReceiver(networkChangeReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        VK_qr = (ImageView) findViewById(R.id.VK_qr);

        VK_qr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoTimeOut = 0;

                // Without a bitmap (QR encoding failed) the tap does nothing.
                if(bmp != null) {
                    // Clickability is turned off for the duration of the save and share and turned
                    // back on at the end of this handler.
                    VK_qr.setClickable(false);

                    // The previous image is removed first, so repeated taps leave only the latest
                    // file.
                    if (imgPath.length() != 0) {
                        gsf.deleteFile(imgPath);
                    }

                    // The name is "QR-VirtualKey<n>_" + the yyyy-MM-dd date + "_" + hour, minute
                    // and second through gsf.pad2. A VK_INDEX outside 1 to 4 leaves FileName
                    // empty, giving a path ending in "/.jpg".
                    Date date = new Date();
                    SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");
                    String dtStr = fmt.format(date);
                    Calendar now = Calendar.getInstance();
                    String FileName = "";

                    switch (MqttAdminVirtualActivity.VK_INDEX) {
                        case 1:
                            FileName = "QR-VirtualKey1_" + dtStr + "_" + gsf.pad2(now.get(Calendar.HOUR_OF_DAY)) + gsf.pad2(now.get(Calendar.MINUTE)) + gsf.pad2(now.get(Calendar.SECOND));

                            break;

                        case 2:
                            FileName = "QR-VirtualKey2_" + dtStr + "_" + gsf.pad2(now.get(Calendar.HOUR_OF_DAY)) + gsf.pad2(now.get(Calendar.MINUTE)) + gsf.pad2(now.get(Calendar.SECOND));

                            break;

                        case 3:
                            FileName = "QR-VirtualKey3_" + dtStr + "_" + gsf.pad2(now.get(Calendar.HOUR_OF_DAY)) + gsf.pad2(now.get(Calendar.MINUTE)) + gsf.pad2(now.get(Calendar.SECOND));

                            break;

                        case 4:
                            FileName = "QR-VirtualKey4_" + dtStr + "_" + gsf.pad2(now.get(Calendar.HOUR_OF_DAY)) + gsf.pad2(now.get(Calendar.MINUTE)) + gsf.pad2(now.get(Calendar.SECOND));

                            break;

                        default:
                            break;
                    }

                    // Legacy external storage writes to the storage root. Otherwise the file goes
                    // under the public DCIM directory, inside the same subfolder name.
                    if (SplashActivity.isExternalStorageLegacy) {
                        imgPath = Environment.getExternalStorageDirectory().toString() + "/Renova/" + FileName + ".jpg";
                    } else {
                        imgPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath() + "/Renova/" + FileName + ".jpg";
                    }

                    // Deletes any file already at the exact target path, for example one written
                    // in the same second.
                    gsf.deleteFile(imgPath);

                    saveBitmapToFile(bmp, imgPath, datetime);

                    // A plain file Uri, which only works in the share Intent because of the
                    // StrictMode change in onCreate.
                    Uri bmpUri = Uri.fromFile(new File(imgPath));

                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("image/*");
                    shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    // The empty chooser title leaves the chooser heading to the system.
                    startActivity(Intent.createChooser(shareIntent, ""));

                    VK_qr.setClickable(true);
                }
            }
        });

        Logger.d("### QR ###", "datetime = (" + datetime + ")");

        // The plain virtual key text handed over by MqttAdminVirtualEditActivity; it is encrypted
        // before it reaches the QR.
        String QrData = MqttAdminVirtualEditActivity.VK_QR;

        Logger.d("### QR ###", "QrData = (" + QrData + ")");

        teaObject = new TEA("YOUR_TEA_KEY_16B".getBytes());
        // The encrypt-then-decrypt round trip here only feeds the log; the QR content is built
        // again below.
        byte[] encryptText = encryptByTeaX(QrData);
        Logger.d("### QR ###", "###### encrypt : " + new String(encryptText));
        String decryptText = decryptByTea(encryptText);
        Logger.e("### QR ###", "######decrypt : " + new String(decryptText));

        Logger.e("### QR ###", "QrData = (" + android.util.Base64.encodeToString(encryptByTeaX(QrData), android.util.Base64.DEFAULT) + ")");
        Logger.e("### QR ###", "QrData = (" + android.util.Base64.encodeToString(encryptByTeaX(QrData), android.util.Base64.DEFAULT).length() + ")");

        android.util.Base64.encodeToString(encryptByTeaX(QrData), android.util.Base64.DEFAULT).length();
        // The QR content is the TEA-encrypted data as Base64 on a single line
        QrData = android.util.Base64.encodeToString(encryptByTeaX(QrData), android.util.Base64.DEFAULT).replaceAll("\\R", "");
        QrData = QrData.replaceAll("\n", "");
        QrData = QrData.replaceAll(" ", "");

        Logger.d("### QR ###", "QrData = (" + QrData + ")");

        QRCodeWriter writer = new QRCodeWriter();

        try {
            // Base64 text is ASCII, so this conversion leaves it unchanged. For other text it maps
            // each UTF-8 byte to one character, so the QR bytes equal the UTF-8 bytes.
            String contents = new String(QrData.getBytes("UTF-8"), "ISO-8859-1");
            // The 640x640 request makes ZXing scale the modules and quiet zone to fill exactly
            // that many pixels, which is what the copy loop below expects.
            BitMatrix bitMatrix = writer.encode(contents, BarcodeFormat.QR_CODE, 640, 640);

            // createBitmap returns a mutable bitmap, which setPixel here and the Canvas in
            // saveBitmapToFile both need.
            bmp = Bitmap.createBitmap(640, 640, Bitmap.Config.RGB_565);

            // Copies the matrix one pixel at a time: 640 x 640 = 409,600 setPixel calls, black for
            // set modules and white otherwise.
            for (int x = 0; x < 640; x++) {
                for (int y = 0; y < 640; y++) {
                    if (bitMatrix.get(x, y)) {
                        bmp.setPixel(x, y, Color.BLACK);
                    } else {
                        bmp.setPixel(x, y, Color.WHITE);
                    }
                }
            }

            VK_qr.setImageBitmap(bmp);
        } catch (Exception e) {
            Logger.e("QR ERROR", "" + e);
            bmp = null;
        }

        // The same naming and storage rules as the QR tap handler produce the first saved image,
        // which is shared as soon as the screen opens.
        Date date = new Date();
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");
        String dtStr = fmt.format(date);
        Calendar now = Calendar.getInstance();
        String FileName = "";

        switch (MqttAdminVirtualActivity.VK_INDEX) {
            case 1:
                FileName = "QR-VirtualKey1_" + dtStr + "_" + gsf.pad2(now.get(Calendar.HOUR_OF_DAY)) + gsf.pad2(now.get(Calendar.MINUTE)) + gsf.pad2(now.get(Calendar.SECOND));

                break;

            case 2:
                FileName = "QR-VirtualKey2_" + dtStr + "_" + gsf.pad2(now.get(Calendar.HOUR_OF_DAY)) + gsf.pad2(now.get(Calendar.MINUTE)) + gsf.pad2(now.get(Calendar.SECOND));

                break;

            case 3:
                FileName = "QR-VirtualKey3_" + dtStr + "_" + gsf.pad2(now.get(Calendar.HOUR_OF_DAY)) + gsf.pad2(now.get(Calendar.MINUTE)) + gsf.pad2(now.get(Calendar.SECOND));

                break;

            case 4:
                FileName = "QR-VirtualKey4_" + dtStr + "_" + gsf.pad2(now.get(Calendar.HOUR_OF_DAY)) + gsf.pad2(now.get(Calendar.MINUTE)) + gsf.pad2(now.get(Calendar.SECOND));

                break;

            default:
                break;
        }

        if (SplashActivity.isExternalStorageLegacy) {
            imgPath = Environment.getExternalStorageDirectory().toString() + "/Renova/" + FileName + ".jpg";
        } else {
            imgPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath() + "/Renova/" + FileName + ".jpg";
        }

        gsf.deleteFile(imgPath);

        saveBitmapToFile(bmp, imgPath, datetime);

        Uri bmpUri = Uri.fromFile(new File(imgPath));

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The share chooser opens right away from onCreate, on top of this activity.
        startActivity(Intent.createChooser(shareIntent, ""));

        // This runs after setContentView, because setRootView reads the first child of the content
        // view.
        changeStatusBarColor();

        // Opens the handler gate before the first tick is posted.
        mMqttAdminVirtualQrActivityHandler_State = 1;

        // Starts the tick loop. The first tick arrives 1000 ms later and each tick of code 15
        // posts the next.
        Message myMsg = new Message();
        myMsg.what = MqttAdminVirtualQrActivity_onTimer0FSetEvent;

        if (mMqttAdminVirtualQrActivityHandler != null) {
            mMqttAdminVirtualQrActivityHandler.sendMessageDelayed(myMsg, 1000);
        }
    }

    /**
     * Results from launched activities, such as the share chooser, are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onStart() {
        super.onStart();
        Logger.d(tag, "### onStart() ###");
    }

    @Override
    public void onRestart() {
        super.onRestart();
        Logger.d(tag, "### onRestart() ###");
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.d(tag, "### onResume() ###");

        // The database is closed and reopened on each resume, matching the close in onPause. The
        // first resume therefore reopens the database opened in onCreate.
        gsf.DbClose();
        gsf.InitDB();
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.d(tag, "### onPause() ###");

        gsf.DbClose();
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.d(tag, "### onStop() ###");
    }

    /**
     * The one keyguard lock this activity has disabled, if any. Each new disable re-enables the
     * previous lock, and onDestroy re-enables the last one.
     */
    KeyguardManager.KeyguardLock mKeyguardLock;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Re-enables the keyguard this activity disabled, so the lock screen does not stay off
        // after the activity is gone.
        if (mKeyguardLock != null) {
            mKeyguardLock.reenableKeyguard();
            mKeyguardLock = null;
        }
        Logger.d(tag, "### onDestroy() ###");
        Logger.d(tag, "### onDestroy() ### " + imgPath);

        // Removes the last shared image. Only the file named in imgPath is deleted.
        if (imgPath.length() != 0) {
            gsf.deleteFile(imgPath);
        }

        if (networkChangeReceiver != null) {
            try {
                mContext.unregisterReceiver(networkChangeReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Pending work is cleared, the handler reference dropped and the state set to 0. Any
        // message that still arrives returns at the state check.
        if (mMqttAdminVirtualQrActivityHandler != null) {
            mMqttAdminVirtualQrActivityHandler.removeCallbacksAndMessages(this);
            mMqttAdminVirtualQrActivityHandler = null;

            mMqttAdminVirtualQrActivityHandler_State = 0;
        }
    }

    @Override
    public boolean onKeyDown(int KeyCode, KeyEvent event) {
        if (KeyCode == KeyEvent.KEYCODE_BACK) {
            // Setting state 2 stops queued ticks. The back key is still passed to super, which
            // finishes the activity as usual.
            mMqttAdminVirtualQrActivityHandler_State = 2;
        }

        return super.onKeyDown(KeyCode, event);
    }

    /**
     * Values are stored as strings, so this parses them. Stored "12" gives 12; a missing key gives
     * the default "0", so 0; stored "abc" throws inside, is logged and returns 0.
     */
    public int GetIntReegaPref(String key) {
        int tkey = 0;

        try {
            tkey = Integer.valueOf(mReegaPref.getString(key, "0"));
        } catch (Exception e) {
            Logger.e("parseJson", e.toString());
        }

        return tkey;
    }

    /**
     * Same as GetIntReegaPref but with default 1: a missing key or text that does not parse gives
     * 1.
     */
    public int GetIntReegaPref1(String key) {
        int tkey = 1;

        try {
            tkey = Integer.valueOf(mReegaPref.getString(key, "1"));
        } catch (Exception e) {
            Logger.e("parseJson", e.toString());
        }

        return tkey;
    }

    /**
     * Stores the int as its decimal string, the form the Get methods parse. commit writes
     * synchronously, and its boolean result is ignored.
     */
    public void SetIntReegaPref(String key, int value) {
        SharedPreferences.Editor editor = mReegaPref.edit();

        editor.putString(key, "" + value);
        editor.commit();
    }

    /**
     * value is returned when the key is missing.
     */
    public String GetStringReegaPref(String key, String value) {
        return mReegaPref.getString(key, value);
    }

    public void SetStringReegaPref(String key, String value) {
        SharedPreferences.Editor editor = mReegaPref.edit();

        editor.putString(key, value);
        editor.commit();
    }

    GlobalShareFunction getGSF() {
        return this.gsf;
    }

    TcpProxyClientBridge getTcpProxyClientBridge() {
        return this.tcpProxyClientBridge;
    }

    TcpProxyServerBridge getTcpProxyServerBridge() {
        return this.tcpProxyServerBridge;
    }

    TcpProxyIOTMClientBridge getTcpProxyIOTMClientBridge() {
        return this.tcpProxyIOTMClientBridge;
    }

    TcpProxyIOTMServerBridge getTcpProxyIOTMServerBridge() {
        return this.tcpProxyIOTMServerBridge;
    }

    TcpClientBridge getTcpClientBridge() {
        return this.tcpClientBridge;
    }

    TcpServerBridge getTcpServerBridge() {
        return this.tcpServerBridge;
    }

    /**
     * Same wake sequence as the tick handler: replace the held keyguard lock, then acquire and
     * release a wake lock that turns the screen on. Nothing happens when the screen is already on.
     */
    public void TurnOnBacklight() {
        PowerManager powerManager = (PowerManager) getSystemService(MqttAdminVirtualQrActivity.POWER_SERVICE);

        if (!powerManager.isScreenOn()) {
            KeyguardManager km = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
            KeyguardManager.KeyguardLock kl = km.newKeyguardLock("MyKeyguardLock");
            kl.disableKeyguard();
            if (mKeyguardLock != null) mKeyguardLock.reenableKeyguard();
            mKeyguardLock = kl;

            @SuppressLint("InvalidWakeLockTag") PowerManager.WakeLock wl = powerManager.newWakeLock(
                    PowerManager.FULL_WAKE_LOCK |
                            PowerManager.ACQUIRE_CAUSES_WAKEUP |
                            PowerManager.ON_AFTER_RELEASE,
                    "Renova:MyWakeLock");
            wl.acquire();
            wl.release();
        }
    }

    /**
     * 改變狀態列顏色
     */
    private void changeStatusBarColor() {
        // On KitKat the status bar is made translucent. Lollipop and later clear that flag again
        // below and color the bar directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // Drawing the system bar background while clearing the translucent flags is what makes
            // setStatusBarColor below take effect.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            // These layout flags let the content extend under the status bar. The extra statusView
            // and setRootView keep the title from sitting underneath it.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

            // Clinic mode uses opaque red (ARGB 0xffff0000) for the status bar, title and overlay.
            // Otherwise the color is opaque green 0xff64c800 with a drawable title background.
            if (gsf.RegisterRecord_isClinicMode()) {
                window.setStatusBarColor(0xffff0000);
                title_layout.setBackgroundColor(0xffff0000);

                // The overlay view is added to the decor only once; later calls only recolor it.
                if (statusView == null) {
                    statusView = createStatusBarView(MqttAdminVirtualQrActivity.this, 0xffff0000);
                    ((ViewGroup) getWindow().getDecorView()).addView(statusView);
                    setRootView(MqttAdminVirtualQrActivity.this);
                } else {
                    statusView.setBackgroundColor(0xffff0000);
                }
            } else {
                window.setStatusBarColor(0xff64c800);
                title_layout.setBackground(this.getResources().getDrawable(R.drawable.top_green_bar));

                if (statusView == null) {
                    statusView = createStatusBarView(MqttAdminVirtualQrActivity.this, 0xff64c800);
                    ((ViewGroup) getWindow().getDecorView()).addView(statusView);
                    setRootView(MqttAdminVirtualQrActivity.this);
                } else {
                    statusView.setBackgroundColor(0xff64c800);
                }
            }
        }
    }

    /**
     * Sets or clears only the FLAG_TRANSLUCENT_STATUS bit, leaving the other window flags
     * untouched.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    /**
     * Builds a full-width view exactly one status bar tall, filled with color, to sit behind the
     * status bar area.
     */
    private static View createStatusBarView(Activity activity, final int color) {
        View statusBarView = new View(activity);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                getStatusBarHeight(activity));
        statusBarView.setLayoutParams(params);
        statusBarView.setBackgroundColor(color);
        return statusBarView;
    }

    private static int getStatusBarHeight(Context context) {
        // Reads the platform's status_bar_height dimension. If the platform has no such resource,
        // the id is 0 and the pixel lookup throws.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return context.getResources().getDimensionPixelSize(resourceId);
    }

    /**
     * The first child of android.R.id.content is the layout set by setContentView. Fitting it to
     * system windows pads it below the status bar, so setContentView must run first.
     */
    private static void setRootView(Activity activity) {
        ViewGroup rootView = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        rootView.setFitsSystemWindows(true);
        rootView.setClipToPadding(true);
    }

    /**
     * Writes bitmap to strFilePath after drawing a two-line caption into it. Returns true on
     * success, or false after logging when the file cannot be opened or written.
     */
    public boolean saveBitmapToFile(Bitmap bitmap, String strFilePath, String filename) {
        FileOutputStream fos;

        try {
            // The output stream is opened first, so a missing directory fails with
            // FileNotFoundException before anything is drawn.
            fos = new FileOutputStream(new File(strFilePath));

            String VK_TITLE = "";

            switch (MqttAdminVirtualActivity.VK_INDEX) {
                case 1:
                    VK_TITLE = getResources().getString(R.string.str_main_vr1);

                    break;

                case 2:
                    VK_TITLE = getResources().getString(R.string.str_main_vr2);

                    break;

                case 3:
                    VK_TITLE = getResources().getString(R.string.str_main_vr3);

                    break;

                case 4:
                    VK_TITLE = getResources().getString(R.string.str_main_vr4);

                    break;

                default:
                    break;
            }

            // The Canvas draws straight into the passed bitmap, so the caption also changes the
            // bitmap shown in VK_qr.
            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint();
            paint.setColor(Color.BLACK);
            paint.setTextSize(25f);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
            canvas.drawBitmap(bitmap, 0, 0, paint);
            // First caption line at x=80, baseline y=600: the community name, "(#subID)" and the
            // key title, taken from the registration record at
            // MqttAdminActivity.registerRecordsIndex. The second line, at baseline 630, stays
            // inside the 640-pixel height with 25-pixel text.
            canvas.drawText(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityName() + " (#" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID() + ") / " + VK_TITLE, 80f, 600f, paint);
            canvas.drawText(filename, 80f, 630f, paint);

            //要保存的图片类型
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            // The stream is closed only on the success path; on an exception the method returns
            // false.
            fos.close();
            return true;
        } catch (FileNotFoundException e) {
            Logger.d("saveBitmapToFile", "File not found: " + e.getMessage());
        } catch (IOException e) {
            Logger.d("saveBitmapToFile", "Error accessing file: " + e.getMessage());
        }

        return false;
    }

    /**
     * Encrypts its first argument (the data, despite its name) with the key strKEY and IV strIV,
     * padding with zero bytes up to the block size. The result is Base64 with line breaks and
     * spaces removed.
     */
    public static String AES_CBC_ZEROPadding_ENCRYPT(String strKey, String strKEY, String strIV) throws Exception {
        Cipher cipher = Cipher.getInstance(CBC_NOPADDING_CIPHER_ALGORITHM);

        int blockSize = cipher.getBlockSize();

        byte[] dataBytes = strKey.getBytes();

        int plaintextLength = dataBytes.length;

        // Rounds up to a whole number of blocks. With a 16-byte block, 20 bytes of data gives 20 +
        // (16 - 4) = 32, while 32 bytes stays 32.
        if (plaintextLength % blockSize != 0) {
            plaintextLength = plaintextLength + (blockSize - (plaintextLength % blockSize));
        }

        // The new array starts as all zeros, so the bytes after the data are the zero padding that
        // NoPadding mode needs.
        byte[] plaintext = new byte[plaintextLength];

        System.arraycopy(dataBytes, 0, plaintext, 0, dataBytes.length);

        // AES accepts only 16-, 24- or 32-byte keys and a 16-byte IV for CBC; other lengths make
        // init throw.
        SecretKeySpec keyspec = new SecretKeySpec(strKEY.getBytes(), KEY_ALGORITHM);

        IvParameterSpec ivspec = new IvParameterSpec(strIV.getBytes());

        cipher.init(Cipher.ENCRYPT_MODE, keyspec, ivspec);

        byte[] encrypted = cipher.doFinal(plaintext);

        return android.util.Base64.encodeToString(encrypted, android.util.Base64.DEFAULT).replaceAll("\\R", "").replaceAll("\n", "").replaceAll(" ", "");
    }

    /**
     * Decodes Base64 data and decrypts it. An empty iv selects ECB and a non-empty one CBC; the
     * padding text "NoPadding" selects the no-padding variant, and anything else, including null,
     * selects PKCS5.
     */
    public static String AES_DECRYPT(String data, String key, String iv, String padding) throws Exception {
        String cipherText = data;
        String keyText = key;
        String ivText = iv;
        String cipherAlgorithm;

        if (!iv.equals("")) {
            cipherAlgorithm = padding != null && padding.equals("NoPadding") ? CBC_NOPADDING_CIPHER_ALGORITHM : CBC_CIPHER_ALGORITHM;
        } else {
            cipherAlgorithm = padding != null && padding.equals("NoPadding") ? ECB_NOPADDING_CIPHER_ALGORITHM : ECB_CIPHER_ALGORITHM;
        }

        byte[] cipherbyte = android.util.Base64.decode(cipherText, android.util.Base64.DEFAULT);

        Cipher cipher = Cipher.getInstance(cipherAlgorithm);

        SecretKeySpec keyspec = new SecretKeySpec(keyText.getBytes(), KEY_ALGORITHM);

        // ECB takes no IV, so a null parameter spec is passed for it.
        IvParameterSpec ivspec = null;

        if (!ivText.equals("")) {
            ivspec = new IvParameterSpec(ivText.getBytes());
        }

        cipher.init(Cipher.DECRYPT_MODE, keyspec, ivspec);

        byte[] plainbyte = cipher.doFinal(cipherbyte);

        // Bytes become a String in the platform default charset. In NoPadding mode any zero
        // padding bytes stay at the end of the string.
        return new String(plainbyte);
    }

    /**
     * Zero-pads the text's bytes to a multiple of 8 and TEA-encrypts each 8-byte block at its
     * offset. The output has the same length as the padded input.
     */
    private byte[] encryptByTeaX(String strData) {
        byte[] bytesOld = strData.getBytes();

        // Pad with zero bytes up to a multiple of the 8-byte TEA block
        int intPad = 8 - bytesOld.length % 8;

        // 13 bytes gives 8 - 5 = 3 padding bytes and 16 in total; 16 bytes gives 8, which is reset
        // to 0, so whole blocks get no extra block.
        if (intPad == 8) {
            intPad = 0;
        }

        int intNew = bytesOld.length + intPad;

        byte[] bytesNew = new byte[intNew];

        System.arraycopy(bytesOld, 0, bytesNew, 0, bytesOld.length);

        byte[] bytesDecrypt = new byte[intNew];

        // Each teaObject.encrypt call returns one 8-byte block for offset i, which is copied to
        // the same offset in the output.
        for (int i = 0; i < intNew; i += 8) {
            System.arraycopy(teaObject.encrypt(bytesNew, i), 0, bytesDecrypt, i, 8);
        }

        return bytesDecrypt;
    }

    /**
     * Decrypts 8-byte blocks in place order and logs each plain block as hex.
     */
    private String decryptByTea(byte[] decryptData) {
        byte[] decrypt = new byte[decryptData.length];
        byte[] byteTemp = null;

        // Steps through the input 8 bytes at a time, so the input is expected to be a whole number
        // of blocks, as encryptByTeaX produces.
        for (int i = 0; i < decryptData.length; i += 8) {
            byteTemp = teaObject.decrypt(decryptData, i);

            System.arraycopy(byteTemp, 0, decrypt, i, 8);

            Logger.d("## decryptByTea ###", String.format(" %02X %02X %02X %02X %02X %02X %02X %02X", byteTemp[0], byteTemp[1], byteTemp[2], byteTemp[3], byteTemp[4], byteTemp[5], byteTemp[6], byteTemp[7]));
        }

        return new String(decrypt, 0, byteTemp.length);
    }

}
