/*
 * Shows a QR code that encodes the selected register record for member number
 * MqttAdminMembersActivity.SharedNumber, and lets the user copy the encoded text or save the code
 * as a PNG and share it. onCreate builds the text and renders it with ZXing into a 640×640 bitmap.
 * It also raises this window to full brightness, registers a connectivity receiver and posts the
 * first one-second tick to mMqttAdminQrActivityHandler. Each tick checks static values held by
 * SplashActivity, MqttAdminMembersActivity and MqttAdminActivity, and then either posts the next
 * tick or finishes the screen. A handler state field gates every message: every path that finishes
 * the screen sets it to 2 first, and onDestroy sets it to 0, so ticks and share requests still
 * queued are dropped.
 */
package tw.drasazo.reega;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.os.StrictMode;
import android.provider.Settings;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.MenuInflater;
import android.view.MenuItem;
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
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;

import tw.drasazo.reega.network.TcpClientBridge;
import tw.drasazo.reega.network.TcpProxyClientBridge;
import tw.drasazo.reega.network.TcpProxyIOTMClientBridge;
import tw.drasazo.reega.network.TcpProxyIOTMServerBridge;
import tw.drasazo.reega.network.TcpProxyServerBridge;
import tw.drasazo.reega.network.TcpServerBridge;

/**
 * Lifecycle order matters for this class. onCreate sets mContext, mReegaPref and title_layout, and
 * the preference helpers, isAutoBrightness and changeStatusBarColor read those fields. The network
 * bridge objects are created once per activity instance, when its fields are initialised, and are
 * reached only through the package-private getters near the end of the class.
 */
public class MqttAdminQrActivity  extends Activity {

    private final String tag = this.getClass().getName();
    Bitmap bmp = null;
    /**
     * Path of the last PNG written by the share action, or empty when none has been written. Event
     * 1 and onDestroy check it to decide whether there is an old file to delete.
     */
    String imgPath = "";
    /**
     * Counts the 0F ticks since onCreate reset it. In this class it is only incremented and
     * logged.
     */
    int AutoTimeOut = 0;
    boolean MqttReady = false;
    boolean DeviceReady = false;
    /**
     * Becomes true only on API 23 and later, and only when the app already held write-settings
     * permission during onCreate. On those API levels, onDestroy restores the system brightness
     * only when this flag is true.
     */
    boolean settings_flag = false;
    /**
     * Request code sent with the manage-write-settings screen. onActivityResult ignores the reply,
     * so a permission granted there has no effect until the activity is created again.
     */
    private static final int REQUEST_CODE_WRITE_SETTINGS = 1;
    Button AdminQrBack;
    TextView AdminQrTitleName;
    MyApplication application;
    RelativeLayout title_layout;

    Context mContext;
    SharedPreferences mReegaPref;

    View statusView;

    TextView AdminQr_txt0;
    ImageView AdminQr_qr;
    /**
     * Text that is encoded in the QR code and copied by menu option 1. onCreate replaces it with
     * comma-separated record fields whenever register records exist.
     */
    String QrData = "FUCK";

    private ContentResolver cResolver;
    private Window window;
    /**
     * Holds the system SCREEN_BRIGHTNESS value read in onCreate, and onDestroy writes it back. It
     * stays 0 if that read throws SettingNotFoundException.
     */
    private int brightness;

    private GlobalShareFunction gsf = new GlobalShareFunction();
    private TcpProxyClientBridge tcpProxyClientBridge = new TcpProxyClientBridge();
    private TcpProxyServerBridge tcpProxyServerBridge = new TcpProxyServerBridge();
    private TcpProxyIOTMClientBridge tcpProxyIOTMClientBridge = new TcpProxyIOTMClientBridge();
    private TcpProxyIOTMServerBridge tcpProxyIOTMServerBridge = new TcpProxyIOTMServerBridge();
    private TcpClientBridge tcpClientBridge = new TcpClientBridge();
    private TcpServerBridge tcpServerBridge = new TcpServerBridge();
    /**
     * ReegaService.g_ReegaServiceIP as it was when onCreate ran. The receiver below compares the
     * current address against it.
     */
    String keepIP = "";

    /**
     * Runs on every connectivity broadcast while the activity is registered. compareTo returns 0
     * only for identical strings, so any change in the service address closes the screen. A null
     * value on either side also closes it, and the null checks come first so compareTo is never
     * called on null.
     */
    BroadcastReceiver networkChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Logger.d("", "*****************************************");
            Logger.d("", "**** networkChangeReceiver " + keepIP + " - " + ReegaService.g_ReegaServiceIP);
            Logger.d("", "*****************************************");
            if ((ReegaService.g_ReegaServiceIP == null) || (keepIP == null) || (keepIP.compareTo(ReegaService.g_ReegaServiceIP) != 0)) {
                // Sets state 2 before finish, so a tick still in the queue is discarded instead of
                // posting another one.
                mMqttAdminQrActivityHandler_State = 2;
                // Result code 119 with no data is what the starting activity receives if it asked
                // for a result.
                MqttAdminQrActivity.this.setResult(119, null);
                finish();
            }
        }
    };

    /**
     * msg.what const value
     *
     */
    public static final int MqttAdminQrActivity_onTimer00SetEvent = 0;
    /**
     * Of the sixteen msg.what values 0 to 15, only 1 (save and share the image) and 15 (the
     * one-second tick) do work in handleMessage. The other cases only log.
     */
    static int MqttAdminQrActivity_onTimer00SetEvent_ActionId;
    public static final int MqttAdminQrActivity_onTimer01SetEvent = 1;
    static int MqttAdminQrActivity_onTimer01SetEvent_ActionId;
    public static final int MqttAdminQrActivity_onTimer02SetEvent = 2;
    static int MqttAdminQrActivity_onTimer02SetEvent_ActionId;
    public static final int MqttAdminQrActivity_onTimer03SetEvent = 3;
    static int MqttAdminQrActivity_onTimer03SetEvent_ActionId;
    public static final int MqttAdminQrActivity_onTimer04SetEvent = 4;
    static int MqttAdminQrActivity_onTimer04SetEvent_ActionId;
    public static final int MqttAdminQrActivity_onTimer05SetEvent = 5;
    static int MqttAdminQrActivity_onTimer05SetEvent_ActionId;
    public static final int MqttAdminQrActivity_onTimer06SetEvent = 6;
    static int MqttAdminQrActivity_onTimer06SetEvent_ActionId;
    public static final int MqttAdminQrActivity_onTimer07SetEvent = 7;
    static int MqttAdminQrActivity_onTimer07SetEvent_ActionId;
    public static final int MqttAdminQrActivity_onTimer08SetEvent = 8;
    static int MqttAdminQrActivity_onTimer08SetEvent_ActionId;
    public static final int MqttAdminQrActivity_onTimer09SetEvent = 9;
    static int MqttAdminQrActivity_onTimer09SetEvent_ActionId;
    public static final int MqttAdminQrActivity_onTimer0ASetEvent = 10;
    static int MqttAdminQrActivity_onTimer0ASetEvent_ActionId;
    public static final int MqttAdminQrActivity_onTimer0BSetEvent = 11;
    static int MqttAdminQrActivity_onTimer0BSetEvent_ActionId;
    public static final int MqttAdminQrActivity_onTimer0CSetEvent = 12;
    static int MqttAdminQrActivity_onTimer0CSetEvent_ActionId;
    public static final int MqttAdminQrActivity_onTimer0DSetEvent = 13;
    static int MqttAdminQrActivity_onTimer0DSetEvent_ActionId;
    public static final int MqttAdminQrActivity_onTimer0ESetEvent = 14;
    static int MqttAdminQrActivity_onTimer0ESetEvent_ActionId;
    public static final int MqttAdminQrActivity_onTimer0FSetEvent = 15;
    static int MqttAdminQrActivity_onTimer0FSetEvent_ActionId;

    /**
     * Starts at 1 and is set to 1 again near the end of onCreate. Nothing in this class moves it
     * back to 1 once it is 2, so a paused handler stays silent for the rest of the instance.
     */
    int mMqttAdminQrActivityHandler_State = 1;  // 0: NULL, 1: RESUME, 2: PAUSE
    /**
     * Created without a Looper argument, so it binds to the thread that constructs the activity,
     * which is the main thread. Every case, including the PNG write in event 1, runs on that
     * thread.
     */
    public Handler mMqttAdminQrActivityHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            // Dropping messages in states 0 and 2 is what ends the tick loop. The 0F case posts
            // its successor only when it actually runs.
            if (mMqttAdminQrActivityHandler_State == 0) {
                Logger.e(tag, "### MqttAdminQrActivity NULL ### " + mMqttAdminQrActivityHandler_State);
                return;
            }
            if (mMqttAdminQrActivityHandler_State == 2) {
                Logger.e(tag, "### MqttAdminQrActivity PAUSE ### " + mMqttAdminQrActivityHandler_State);
                return;
            }

            switch (msg.what) {
                case MqttAdminQrActivity_onTimer00SetEvent:
                    Logger.d(tag, "### MqttAdminQrActivity_onTimer00Set ###");
                    break;

                case MqttAdminQrActivity_onTimer01SetEvent:
                    Logger.d(tag, "### MqttAdminQrActivity_onTimer01Set ###");
                    // bmp is null when QR encoding failed in onCreate, and in that case a share
                    // request does nothing.
                    if (bmp != null) {
                        AdminQr_qr.setClickable(false);

                        // Keeps at most one saved image per activity. The previous file is removed
                        // before a new name is built, and onDestroy removes the last one.
                        if (imgPath.length() != 0) {
                            gsf.deleteFile(imgPath);
                        }
                        Date d = new Date();
                        SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-dd");
                        String dS = s.format(d);

                        Calendar cl = Calendar.getInstance();

                        // The name is "QR-member_", the date from s, an underscore, then the hour,
                        // minute and second passed through gsf.pad2. Two saves within the same
                        // second therefore produce the same name.
                        String filepath = "QR-member_" + dS + "_" + gsf.pad2(cl.get(Calendar.HOUR_OF_DAY)) + gsf.pad2(cl.get(Calendar.MINUTE)) + gsf.pad2(cl.get(Calendar.SECOND));

                        // SplashActivity.isExternalStorageLegacy picks the root. When true it is
                        // the top of external storage, otherwise the public DCIM directory. Both
                        // roots use the same fixed subfolder and a .png suffix.
                        if (SplashActivity.isExternalStorageLegacy) {
                            imgPath = Environment.getExternalStorageDirectory().toString() + "/Renova/" + filepath + ".png";
                        } else {
                            imgPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath() + "/Renova/" + filepath + ".png";
                        }
                        // Removes any file already at this exact path, such as one written earlier
                        // in the same second, before saving.
                        gsf.deleteFile(imgPath);

                        saveBitmapToFile(bmp, imgPath);

                        Uri imageUri = Uri.fromFile(new File(imgPath));
                        Intent share = new Intent(Intent.ACTION_SEND);
                        share.setType("image/*");
                        share.putExtra(Intent.EXTRA_STREAM, imageUri);

                        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        startActivity(Intent.createChooser(share, ""));
                        // startActivity returns without waiting for the chosen app, so clicks are
                        // turned back on as soon as the chooser is launched.
                        AdminQr_qr.setClickable(true);
                    }
                    break;

                case MqttAdminQrActivity_onTimer02SetEvent:
                    Logger.d(tag, "### MqttAdminQrActivity_onTimer02Set ###");
                    break;

                case MqttAdminQrActivity_onTimer03SetEvent:
                    Logger.d(tag, "### MqttAdminQrActivity_onTimer03Set ###");
                    break;

                case MqttAdminQrActivity_onTimer04SetEvent:
                    Logger.d(tag, "### MqttAdminQrActivity_onTimer04Set ###");
                    break;

                case MqttAdminQrActivity_onTimer05SetEvent:
                    Logger.d(tag, "### MqttAdminQrActivity_onTimer05Set ###");
                    break;

                case MqttAdminQrActivity_onTimer06SetEvent:
                    Logger.d(tag, "### MqttAdminQrActivity_onTimer06Set ###");
                    break;

                case MqttAdminQrActivity_onTimer07SetEvent:
                    Logger.d(tag, "### MqttAdminQrActivity_onTimer07Set ###");
                    break;

                case MqttAdminQrActivity_onTimer08SetEvent:
                    Logger.d(tag, "### MqttAdminQrActivity_onTimer08Set ###");
                    break;

                case MqttAdminQrActivity_onTimer09SetEvent:
                    Logger.d(tag, "### MqttAdminQrActivity_onTimer09Set ###");
                    break;

                case MqttAdminQrActivity_onTimer0ASetEvent:
                    Logger.d(tag, "### MqttAdminQrActivity_onTimer0ASet ###");
                    break;

                case MqttAdminQrActivity_onTimer0BSetEvent:
                    Logger.d(tag, "### MqttAdminQrActivity_onTimer0BSet ###");
                    break;

                case MqttAdminQrActivity_onTimer0CSetEvent:
                    Logger.d(tag, "### MqttAdminQrActivity_onTimer0CSet ###");
                    break;

                case MqttAdminQrActivity_onTimer0DSetEvent:
                    Logger.d(tag, "### MqttAdminQrActivity_onTimer0DSet ###");
                    break;

                case MqttAdminQrActivity_onTimer0ESetEvent:
                    Logger.d(tag, "### MqttAdminQrActivity_onTimer0ESet ###");
                    break;

                case MqttAdminQrActivity_onTimer0FSetEvent:
                    // The checks run in a fixed order. A pending push title comes first, then a
                    // member number of 0, then the message-service status. Only when none of them
                    // ends the screen is the next tick posted 1000 ms later, so AutoTimeOut
                    // roughly counts the seconds the screen stayed open.
                    Logger.d(tag, "### MqttAdminQrActivity_onTimer0FSetEvent ### " + AutoTimeOut);

                    // Baidu Push
                    if (SplashActivity.Baidu_PushTitle.length() != 0) {
                        // When SplashActivity holds a non-empty push title, the loop stops and the
                        // screen closes after the app's task is moved forward.
                        mMqttAdminQrActivityHandler_State = 2;

                        ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
                        // Integer.MAX_VALUE asks for every task the system will report. The loop
                        // takes the first task whose top activity belongs to this package and
                        // moves it to the front, waking the screen first if it is off.
                        List<ActivityManager.RunningTaskInfo> tasksList = activityManager.getRunningTasks(Integer.MAX_VALUE);

                        if (!tasksList.isEmpty()) {
                            final int numActivities = tasksList.size();
                            for (int i = 0; i < numActivities; ++i) {
                                if (tasksList.get(i).topActivity.getPackageName().
                                        equals(getPackageName())) {
                                    //Bring to Foreground
                                    Logger.d("### tasksList ###", " " + (i) + " = " + tasksList.get(i).topActivity.getPackageName());

                                    final PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
                                    // While the screen is off, a new keyguard lock is disabled
                                    // before the one held earlier is re-enabled. The new lock is
                                    // stored in mKeyguardLock, so this activity holds at most one
                                    // disabled lock, and onDestroy re-enables it.
                                    if (!pm.isScreenOn()) {
                                        KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
                                        KeyguardManager.KeyguardLock mKeyguardLock = keyguardManager.newKeyguardLock("MyKeyguardLock");
                                        mKeyguardLock.disableKeyguard();
                                        if (MqttAdminQrActivity.this.mKeyguardLock != null) MqttAdminQrActivity.this.mKeyguardLock.reenableKeyguard();
                                        MqttAdminQrActivity.this.mKeyguardLock = mKeyguardLock;

                                        // The wake lock is released right after it is acquired.
                                        // ACQUIRE_CAUSES_WAKEUP turns the screen on at acquire,
                                        // and ON_AFTER_RELEASE keeps it lit for the usual
                                        // user-activity timeout after release.
                                        PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "Renova:MyWakeLock");
                                        wl.acquire();
                                        wl.release();
                                    }

                                    // Flags 0 plus the break mean only the first matching task is
                                    // moved.
                                    activityManager.moveTaskToFront(tasksList.get(i).id, 0);
                                    break;
                                }
                            }

                        }
                        // finish runs even when the task list was empty or no task matched this
                        // package.
                        finish();
                        return;
                    }

                    // When MqttAdminMembersActivity.SharedNumber is 0, the screen closes without
                    // moving any task.
                    if (MqttAdminMembersActivity.SharedNumber == 0) {
                        mMqttAdminQrActivityHandler_State = 2;
                        finish();
                        return;
                    }

                    AutoTimeOut++;

                    // When the message service exists and Get_Tutk_Statu() returns anything other
                    // than 1, this repeats the bring-to-front steps of the push case and closes. A
                    // null msgService skips this check, and the loop keeps running.
                    if ((MqttAdminActivity.msgService != null) && (MqttAdminActivity.msgService.Get_Tutk_Statu() != 1)) {
                        // Bring the app task to foreground
                        ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
                        List<ActivityManager.RunningTaskInfo> tasksList = activityManager.getRunningTasks(Integer.MAX_VALUE);

                        if (!tasksList.isEmpty()) {
                            final int numActivities = tasksList.size();
                            for (int i = 0; i < numActivities; ++i) {
                                if (tasksList.get(i).topActivity.getPackageName().
                                        equals(getPackageName())) {
                                    //Bring to Foreground
                                    Logger.d("### tasksList ###", " " + (i) + " = " + tasksList.get(i).topActivity.getPackageName());

                                    final PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
                                    if (!pm.isScreenOn()) {
                                        KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
                                        KeyguardManager.KeyguardLock mKeyguardLock = keyguardManager.newKeyguardLock("MyKeyguardLock");
                                        mKeyguardLock.disableKeyguard();
                                        if (MqttAdminQrActivity.this.mKeyguardLock != null) MqttAdminQrActivity.this.mKeyguardLock.reenableKeyguard();
                                        MqttAdminQrActivity.this.mKeyguardLock = mKeyguardLock;

                                        PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "Renova:MyWakeLock");
                                        wl.acquire();
                                        wl.release();
                                    }

                                    activityManager.moveTaskToFront(tasksList.get(i).id, 0);
                                    break;
                                }
                            }

                        }
                        mMqttAdminQrActivityHandler_State = 2;

                        finish();
                        return;
                    }

                    // A new Message is built on every tick, because the Looper recycles a Message
                    // after dispatching it and the same object must not be sent again.
                    Message timer08Message = new Message();
                    timer08Message.what = MqttAdminQrActivity_onTimer0FSetEvent;
                    if (mMqttAdminQrActivityHandler != null) {
                        mMqttAdminQrActivityHandler.sendMessageDelayed(timer08Message, 1000);
                    }
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * The reply from the write-settings screen opened in onCreate arrives here and is ignored.
     * Neither settings_flag nor the saved brightness is updated, even if permission was just
     * granted.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        Logger.d(tag, "### onCreate() ###");

        application = (MyApplication) getApplicationContext();
        AutoTimeOut = 0;                            // auto seconds for timeout
        mContext = this;
        // The address is captured before the receiver is registered, so later broadcasts compare
        // against the address from creation time.
        keepIP = ReegaService.g_ReegaServiceIP;

        // InitDB runs before gsf.registerRecords is read below. onResume then closes and reopens
        // the database.
        gsf.InitDB();

        if (Build.VERSION.SDK_INT >= 24) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
        }

        mReegaPref = getSharedPreferences("ReegaPrefs", Context.MODE_PRIVATE);

        setContentView(R.layout.activity_admin_qr);
        // On API 23 and later, system settings can be written only with the write-settings
        // permission. Without it the grant screen opens, and the system brightness is neither read
        // here nor restored in onDestroy.
        if (Build.VERSION.SDK_INT >= 23) {
            if (Settings.System.canWrite(this)) {
                Logger.i("####", "WRITE  Settings ENABLE !!!");
                settings_flag = true;
                cResolver = getContentResolver();
                window = getWindow();

                try {
                    // Writes back the mode that isAutoBrightness has just read, so the system mode
                    // does not change. The current system brightness is then saved for onDestroy.
                    if (isAutoBrightness() == true) {
                        android.provider.Settings.System.putInt(cResolver, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
                    } else {
                        android.provider.Settings.System.putInt(cResolver, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
                    }
                    brightness = android.provider.Settings.System.getInt(cResolver, Settings.System.SCREEN_BRIGHTNESS);
                    Logger.e("brightness", "#### brightness = " + brightness);
                } catch (Settings.SettingNotFoundException e) {
                    Logger.e("Error", "Cannot access system brightness");
                    e.printStackTrace();
                }
                // screenBrightness 1.0F puts only this window at full brightness while it is
                // shown. The system setting is not touched.
                WindowManager.LayoutParams layoutpars = getWindow().getAttributes();
                layoutpars.screenBrightness = 1.0F;
                getWindow().setAttributes(layoutpars);
            } else {
                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                intent.setData(Uri.parse("package:" + getPackageName()));
                startActivityForResult(intent, REQUEST_CODE_WRITE_SETTINGS);
            }

        } else {
            // Below API 23 the same steps run without any permission check. settings_flag stays
            // false on this path, and onDestroy restores the brightness on these versions without
            // consulting it.
            cResolver = getContentResolver();
            window = getWindow();

            try {
                if (isAutoBrightness() == true) {
                    android.provider.Settings.System.putInt(cResolver, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
                } else {
                    android.provider.Settings.System.putInt(cResolver, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
                }
                brightness = android.provider.Settings.System.getInt(cResolver, Settings.System.SCREEN_BRIGHTNESS);
                Logger.e("brightness", "#### brightness = " + brightness);
            } catch (Settings.SettingNotFoundException e) {
                Logger.e("Error", "Cannot access system brightness");
                e.printStackTrace();
            }
            WindowManager.LayoutParams layoutpars = getWindow().getAttributes();
            layoutpars.screenBrightness = 1.0F;
            getWindow().setAttributes(layoutpars);
        }

        AdminQrBack = (Button) findViewById(R.id.AdminQrBack);
        AdminQrTitleName = (TextView) findViewById(R.id.AdminQrTitleName);
        title_layout = findViewById(R.id.title_layout);
        AdminQrTitleName.setTypeface(SplashActivity.Roboto_Light);

        AdminQrBack.setVisibility(View.VISIBLE);

        AdminQrBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Sets state 2 before finishing, so ticks still queued are ignored.
                mMqttAdminQrActivityHandler_State = 2;
                finish();
            }
        });

        // Registered on this activity's context and unregistered in onDestroy. If keepIP was null,
        // the first broadcast that arrives closes the screen.
        mContext.registerReceiver(networkChangeReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        AdminQr_txt0 = (TextView) findViewById(R.id.AdminQr_txt0);
        AdminQr_txt0.setTypeface(SplashActivity.Roboto_Light);
        // The label is the username string, " #", and the member number. For example, SharedNumber
        // 3 shows the label followed by " #3".
        AdminQr_txt0.setText(getResources().getString(R.string.str_main_username) + " #" + MqttAdminMembersActivity.SharedNumber);

        AdminQr_qr = (ImageView) findViewById(R.id.AdminQr_qr);
        // A long press on the QR image opens adminqr_menu through onCreateContextMenu.
        registerForContextMenu(AdminQr_qr);

        QrData = "FUCK";
        // The record is chosen by MqttAdminActivity.registerRecordsIndex. When there are no
        // records, QrData keeps its initial value and that value is what gets encoded.
        if (gsf.registerRecords != null && gsf.registerRecords.size() != 0) {
            // Debug dump of the selected record. None of these lines affects the encoded text.
            Logger.d("registerRecords", "##########################################");
            Logger.d("registerRecords", "" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID() + "/" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityName());
            Logger.d("registerRecords", "" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUID() + "/" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID() + "/" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID());
            Logger.d("registerRecords", "" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getDeviceTypeId() + "/" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getDeviceType() + "/" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getDeviceName());
            Logger.e("registerRecords", "GwType = " + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getGwType());
            Logger.d("registerRecords", "" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getECard() + "/" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCap() + "/" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getValid());
            Logger.d("registerRecords", "" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getRule() + "/" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getFormat() + "/" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSuffix());
            Logger.d("registerRecords", "***/***/" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getEmail());
            Logger.d("registerRecords", "UNID = " + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUNID());
            Logger.d("registerRecords", "note1 = " + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote1());
            Logger.d("registerRecords", "note2 = " + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote2());
            Logger.d("registerRecords", "note3 = " + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote3());
            Logger.d("registerRecords", "note4 = " + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote4());
            Logger.d("registerRecords", "note5 = " + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote5());
            Logger.d("registerRecords", "note6 = " + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote6());
            Logger.d("registerRecords", "note11 = " + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote11());
            Logger.d("registerRecords", "note12 = " + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote12());
            Logger.d("registerRecords", "note13 = " + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote13());
            Logger.d("registerRecords", "note14 = " + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote14());
            Logger.d("registerRecords", "note15 = " + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote15());
            Logger.d("registerRecords", "note16 = " + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote16());
            Logger.e("registerRecords", "sn = " + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn() + "/***");
            Logger.d("registerRecords", "" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getLocationName() + "/" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUserName());
            Logger.d("registerRecords", "" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getHomeName());
            Logger.e("registerRecords", "LoginInfo = " + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getLoginInfo());
            Logger.d("registerRecords", "##########################################");

            // Builds KEY=value pairs joined by commas, with none after the last pair. ID joins the
            // record ID and the member number with an underscore, so record ID A7 with member 3
            // gives "ID=A7_3,". Field values go in exactly as stored, without any escaping.
            QrData = "";
            QrData += "CID" + "=" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID() + ",";
            QrData += "ID" + "=" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID() + "_"+MqttAdminMembersActivity.SharedNumber+",";
            QrData += "CIDNAME" + "=" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityName() + ",";
            QrData += "UID" + "=" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUID() + ",";
            QrData += "RULE" + "=" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getRule() + ",";
            QrData += "TEXT" + "=" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getFormat() + ",";
            QrData += "SUFFIX" + "=" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSuffix() + ",";
            QrData += "DEVTYPE" + "=" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getDeviceType() + ",";
            QrData += "DEVNAME" + "=" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getDeviceName() + ",";
            QrData += "NUMBER" +     "=" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getPassword();

        }

        Logger.d("QR","QrData length = " + QrData.length());

        QRCodeWriter writer = new QRCodeWriter();

        try {
            Hashtable<EncodeHintType, ErrorCorrectionLevel> hints = new Hashtable<>();
            // Level L is the lowest error-correction level, with about 7% recovery, and it leaves
            // the most room for data at a given symbol size.
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.L);
            // Turns each UTF-8 byte into one ISO-8859-1 character. For example, "é" (bytes C3 A9)
            // becomes two characters, so ZXing's default ISO-8859-1 encoding writes the original
            // UTF-8 bytes into the symbol.
            String qrcodeString = new String(QrData.getBytes("UTF-8"), "ISO-8859-1");

            // ZXing scales the module grid to fit 640×640 pixels and adds its default quiet zone.
            BitMatrix bitMatrix = writer.encode(qrcodeString, BarcodeFormat.QR_CODE, 640, 640, hints);

            // i is the column and j the row, so get(i, j) matches setPixel(i, j) and the loops
            // make 409,600 setPixel calls. Pure black and white pass through the 16-bit RGB_565
            // format unchanged.
            bmp = Bitmap.createBitmap(640, 640, Bitmap.Config.RGB_565);
            for (int i = 0; i < 640; i++) {
                for (int j = 0; j < 640; j++) {
                    if (bitMatrix.get(i, j) == true) {
                        bmp.setPixel(i, j, 0xff000000);
                    } else {
                        bmp.setPixel(i, j, 0xffffffff);
                    }
                }
            }
            AdminQr_qr.setImageBitmap(bmp);

        } catch (Exception e) {
            // Any encoding failure, such as text too long for a QR symbol, leaves bmp null and the
            // image view empty. Menu option 2 then does nothing.
            Logger.e("QR ERROR", "" + e);
        }

        changeStatusBarColor();

        // Sets state 1 just before the first tick is posted, one second from now.
        mMqttAdminQrActivityHandler_State = 1;

        Message adminqr_Message = new Message();
        adminqr_Message.what = MqttAdminQrActivity_onTimer0FSetEvent;
        if (mMqttAdminQrActivityHandler != null) {
            mMqttAdminQrActivityHandler.sendMessageDelayed(adminqr_Message, 1000);
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = getMenuInflater();
        // The menu items option_1 to option_3 come from adminqr_menu and are handled in
        // onContextItemSelected.
        inflater.inflate(R.menu.adminqr_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item)
    {
        switch (item.getItemId()) {
            case R.id.option_1:
                // the option_1 item is selected
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                    android.text.ClipboardManager clipboard;
                    clipboard = (android.text.ClipboardManager) mContext.getSystemService(CLIPBOARD_SERVICE);
                    clipboard.setText(QrData);
                    CustomToast.showToast(mContext, getResources().getString(R.string.str_member_qr_copied), 4000);
                } else {
                    android.content.ClipboardManager clipboard;
                    clipboard = (android.content.ClipboardManager) mContext.getSystemService(CLIPBOARD_SERVICE);

                    android.content.ClipData clip = android.content.ClipData.newPlainText(getResources().getString(R.string.str_member_qr_copied), QrData);
                    clipboard.setPrimaryClip(clip);
                    CustomToast.showToast(mContext, getResources().getString(R.string.str_member_qr_copied), 4000);
                }
                return true;
            case R.id.option_2:
                // the option_2 item is selected
                Message set = new Message();
                set.what = MqttAdminQrActivity_onTimer01SetEvent;
                if (mMqttAdminQrActivityHandler != null) {
                    mMqttAdminQrActivityHandler.sendMessageDelayed(set, 1);
                }
                return true;
            case R.id.option_3:
                // the option_3 item is selected
                return true;
            default:
                return super.onContextItemSelected(item);
        }
    }

    /**
     * Overwrites any existing file at imageFileName. It returns true once compress and close
     * finish, and false, with a log line, when the file cannot be opened or written. The quality
     * value 100 has no effect because PNG is lossless.
     */
    public static boolean saveBitmapToFile(Bitmap bitmapEntity,String imageFileName){
        try {
            OutputStream outputStream = new FileOutputStream(new File(imageFileName));
            bitmapEntity.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            outputStream.close();

            return true;
        } catch (FileNotFoundException fe){
            Logger.d("saveBitmapToFile", "File not found: " + fe.getMessage());
        } catch (IOException e) {
            Logger.d("saveBitmapToFile", "Error accessing file: " + e.getMessage());
        }

        return false;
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

        // DbClose runs first, so the connection opened by onCreate's InitDB is closed before
        // reopening. Together with onPause, this keeps the database open while the activity is
        // resumed.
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

    KeyguardManager.KeyguardLock mKeyguardLock;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Re-enables the one keyguard lock this activity may have disabled while waking the
        // screen, then clears the reference.
        if (mKeyguardLock != null) {
            mKeyguardLock.reenableKeyguard();
            mKeyguardLock = null;
        }

        Logger.d(tag, "### onDestroy() ###");

        // The mode is again written exactly as read, so only SCREEN_BRIGHTNESS really changes,
        // back to the value saved in onCreate. On API 23 and later this happens only when
        // permission was held at creation.
        if (Build.VERSION.SDK_INT >= 23) {
            if (settings_flag == true) {
                if (isAutoBrightness() == true) {
                    android.provider.Settings.System.putInt(cResolver, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
                } else {
                    android.provider.Settings.System.putInt(cResolver, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
                }
                android.provider.Settings.System.putInt(cResolver, Settings.System.SCREEN_BRIGHTNESS, brightness);
            }
        } else {
            if (isAutoBrightness() == true) {
                android.provider.Settings.System.putInt(cResolver, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
            } else {
                android.provider.Settings.System.putInt(cResolver, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
            }
            android.provider.Settings.System.putInt(cResolver, Settings.System.SCREEN_BRIGHTNESS, brightness);
        }

        // Deletes the last PNG made by the share action. Any earlier ones were already removed by
        // event 1.
        if (imgPath.length() != 0) {
            gsf.deleteFile(imgPath);
        }

        // The try block catches the IllegalArgumentException that unregisterReceiver throws when
        // the receiver is not registered.
        try {
            if (networkChangeReceiver != null) {
                mContext.unregisterReceiver(networkChangeReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Clears pending work and drops the handler. State 0 makes any message that still arrives
        // return at once.
        if (mMqttAdminQrActivityHandler != null) {
            mMqttAdminQrActivityHandler.removeCallbacksAndMessages(this);
            mMqttAdminQrActivityHandler = null;
            mMqttAdminQrActivityHandler_State = 0;
        }

    }

    /**
     * Returns true only when the brightness mode setting equals AUTOMATIC, and false when the
     * setting is missing. It reads through mContext, so it works only after onCreate has set that
     * field.
     */
    public boolean isAutoBrightness() {
        boolean automatic = false;
        try {
            automatic = Settings.System.getInt(mContext.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return automatic;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Sets state 2 before the default handling finishes the activity, so queued ticks are
        // ignored.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            mMqttAdminQrActivityHandler_State = 2;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Integers are stored as strings in ReegaPrefs. "12" gives 12 and a missing key gives 0.
     * Unparsable text such as "abc", or a value stored under another type, throws inside the try
     * and also gives 0.
     */
    public int GetIntReegaPref(String key) {
        int coffee = 0;

        try {
            coffee = Integer.valueOf(mReegaPref.getString(key, "0"));
        } catch (Exception e) {
            Logger.e("parseJson", e.toString());
        }
        return coffee;
    }

    /**
     * Same as GetIntReegaPref except that the default is 1. A missing key or unparsable text both
     * give 1.
     */
    public int GetIntReegaPref1(String key) {
        int coffee = 1;

        try {
            coffee = Integer.valueOf(mReegaPref.getString(key, "1"));
        } catch (Exception e) {
            Logger.e("parseJson", e.toString());
        }
        return coffee;
    }

    /**
     * Stores the decimal string, for example 7 as "7", so the getters above can parse it. commit
     * writes synchronously before returning.
     */
    public void SetIntReegaPref(String key, int Value) {
        SharedPreferences.Editor editor = mReegaPref.edit();
        editor.putString(key, "" + Value);
        editor.commit();
    }

    /**
     * Returns default_value only when the key is absent. The initial assignment is always
     * overwritten by the lookup.
     */
    public String GetStringReegaPref(String key, String default_value) {
        String coffee = default_value;

        coffee = (mReegaPref.getString(key, default_value));
        return coffee;
    }

    public void SetStringReegaPref(String key, String Value) {
        SharedPreferences.Editor editor = mReegaPref.edit();
        editor.putString(key, Value);
        editor.commit();
    }

    /**
     * Gives other code this activity's own gsf instance, the same one that the lifecycle methods
     * open and close.
     */
    GlobalShareFunction getGSF() {
        return gsf;
    }

    /**
     * Each bridge getter returns the single instance created with this activity object. Nothing in
     * this class connects or configures those bridges.
     */
    TcpProxyClientBridge getTcpProxyClientBridge() {
        return tcpProxyClientBridge;
    }

    TcpProxyServerBridge getTcpProxyServerBridge() {
        return tcpProxyServerBridge;
    }

    TcpProxyIOTMClientBridge getTcpProxyIOTMClientBridge() {
        return tcpProxyIOTMClientBridge;
    }

    TcpProxyIOTMServerBridge getTcpProxyIOTMServerBridge() {
        return tcpProxyIOTMServerBridge;
    }

    TcpClientBridge getTcpClientBridge() {
        return tcpClientBridge;
    }

    TcpServerBridge getTcpServerBridge() {
        return tcpServerBridge;
    }

    //
    // Config Screen ON
    //
    public void TurnOnBacklight() {
        // Runs the same wake steps as the tick handler. It acts only when the screen is off, swaps
        // the held keyguard lock, and briefly holds a wake lock that turns the screen on.
        final PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
        if (!pm.isScreenOn()) {
            KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
            KeyguardManager.KeyguardLock mKeyguardLock = keyguardManager.newKeyguardLock("MyKeyguardLock");
            mKeyguardLock.disableKeyguard();
            if (MqttAdminQrActivity.this.mKeyguardLock != null) MqttAdminQrActivity.this.mKeyguardLock.reenableKeyguard();
            MqttAdminQrActivity.this.mKeyguardLock = mKeyguardLock;

            PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "Renova:MyWakeLock");
            wl.acquire();
            wl.release();
        }
    }

    private void changeStatusBarColor() {
        // On KitKat the status bar is made translucent. On Lollipop and later the block below
        // clears that flag again and paints the bar a solid color instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            // These layout flags let the content extend under the status and navigation bars. The
            // added status view and setRootView then keep the title clear of the status bar.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

            // Clinic mode uses red, 0xFFFF0000, and otherwise green, 0xFF64C800, in ARGB form. The
            // same color goes to the system bar and the added view, and the title bar gets either
            // red or the top_green_bar drawable.
            if (gsf.RegisterRecord_isClinicMode() == true) {
                window.setStatusBarColor(0xFFFF0000);
                title_layout.setBackgroundColor(0xFFFF0000);
                // The status view is created and added to the decor view only once. Later calls
                // just recolor it, so repeated calls do not stack views.
                if (statusView == null) {
                    statusView = createStatusBarView(this, 0xFFFF0000);
                    ((ViewGroup) getWindow().getDecorView()).addView(statusView);
                    setRootView(this);
                } else {
                    statusView.setBackgroundColor(0xFFFF0000);
                }
            } else {
                window.setStatusBarColor(0xFF64C800);
                title_layout.setBackground(getResources().getDrawable(R.drawable.top_green_bar));
                if (statusView == null) {
                    statusView = createStatusBarView(this, 0xFF64C800);
                    ((ViewGroup) getWindow().getDecorView()).addView(statusView);
                    setRootView(this);
                } else {
                    statusView.setBackgroundColor(0xFF64C800);
                }
            }
        }
    }

    /**
     * Changes only the FLAG_TRANSLUCENT_STATUS bit. on ORs the bit in and off ANDs the flags with
     * its complement, leaving every other window flag as it was.
     */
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
     * Builds a full-width view whose height comes from getStatusBarHeight, and fills it with the
     * given ARGB color.
     */
    private static View createStatusBarView(Activity activity, int color) {
        // 繪製一個和狀態欄一樣高的矩形
        View statusBarView = new View(activity);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                getStatusBarHeight(activity));
        statusBarView.setLayoutParams(layoutParams);
        statusBarView.setBackgroundColor(color);
        return statusBarView;
    }

    /**
     * Looks up the platform dimension "status_bar_height" and converts it to pixels. getIdentifier
     * returns 0 when that name does not exist, and getDimensionPixelSize then throws
     * Resources.NotFoundException.
     */
    private static int getStatusBarHeight(Context context) {
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        result = context.getResources().getDimensionPixelSize(resourceId);
        return result;
    }

    /**
     * The first child of android.R.id.content is the root of the layout set by setContentView, so
     * this must run after setContentView. fitsSystemWindows pads that root for the system bars,
     * and setClipToPadding keeps children drawing inside the padding.
     */
    private static void setRootView(Activity activity) {
        ViewGroup parent = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        parent.setFitsSystemWindows(true);
        parent.setClipToPadding(true);
    }
}
