/*
 * Builds a settings screen that mirrors global flags held in static fields of SplashActivity into
 * checkboxes. Each tap writes the flag back both to that static field and to the "ReegaPrefs"
 * preferences file, where ints are stored as strings. onCreate fills the views, draws a QR code
 * whose repeated taps toggle debug mode, shows locale-dependent links, may start a background
 * version check, colours the status bar, and starts a 100 ms polling message on
 * mSettingsActivityHandler. That poll closes the screen once SplashActivity's push-title string is
 * non-empty. The database helper gsf is initialised in onCreate, reopened in onResume, and read
 * then closed in onPause.
 */
package tw.drasazo.reega;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;
import org.jsoup.Jsoup;

import tw.drasazo.reega.network.TcpClientBridge;
import tw.drasazo.reega.network.TcpProxyClientBridge;
import tw.drasazo.reega.network.TcpProxyIOTMClientBridge;
import tw.drasazo.reega.network.TcpProxyIOTMServerBridge;
import tw.drasazo.reega.network.TcpProxyServerBridge;
import tw.drasazo.reega.network.TcpServerBridge;

public class SettingsActivity extends Activity
{
    /**
     * Uses the runtime class name, so a subclass would log under its own name.
     */
    private final String tag = this.getClass().getName();
	Context mContext;

    /**
     * Static and starting at 2, a value the checkbox never writes (it writes only 0 or 1), so 2
     * marks "not captured yet". The first onCreate in a process copies
     * SplashActivity.g_MultiActivity here, and later instances in that process keep that first
     * value.
     */
    static int Original_g_MultiActivity = 2;

    RelativeLayout title_layout;

    Button SettingsBack;
    TextView SettingsTitleName;

    ImageView Settings_qr;

    /**
     * chk1 to chk4, chk7 and chk6 map to the NotificationCall, ResponseCall,
     * LockScreenToCheckNetwork, MultiActivity, EasyPlayer and FFmpeg flags, and to the preference
     * keys of the same names.
     */
    CheckBox Settings_chk1;
    CheckBox Settings_chk2;
    CheckBox Settings_chk3;
    CheckBox Settings_chk4;
	CheckBox Settings_chk7;
    CheckBox Settings_chk6; // FFmpeg

    /**
     * Rows whose visibility follows SplashActivity.DEBUG: the chk3 row is shown only while DEBUG
     * is true, and the chk7 row is set GONE in both branches.
     */
    RelativeLayout Settings_chk3_layout;
	RelativeLayout Settings_chk7_layout;

    TextView Settings_txt00;
    TextView Settings_txt01;
    TextView Settings_txt0x;
    TextView Settings_txt0y;
    TextView Settings_txt0z;

    LinearLayout settings_txt0x_layout;
    LinearLayout settings_txt0y_layout;
    LinearLayout settings_txt0z_layout;

    LinearLayout settings_sub3_layout;
    /**
     * Opened in onCreate, so the Get/Set preference helpers below may only run after onCreate.
     */
    SharedPreferences mReegaPref;

    /**
     * The coloured view added over the status bar area; it is created once per instance, and later
     * calls only recolour it.
     */
    View statusView;

    /**
     * Counts taps on the QR image; onActivityResult resets it to 0.
     */
    int EraseCount = 0;

    static int SettingsActivity_onTimer00SetEvent_ActionId;
    /**
     * msg.what codes 0 to 15 handled by mSettingsActivityHandler; only code 0 does any work.
     */
    public static final int SettingsActivity_onTimer00SetEvent = 0;
    static int SettingsActivity_onTimer01SetEvent_ActionId;
    public static final int SettingsActivity_onTimer01SetEvent = 1;
    static int SettingsActivity_onTimer02SetEvent_ActionId;
    public static final int SettingsActivity_onTimer02SetEvent = 2;
    static int SettingsActivity_onTimer03SetEvent_ActionId;
    public static final int SettingsActivity_onTimer03SetEvent = 3;
    static int SettingsActivity_onTimer04SetEvent_ActionId;
    public static final int SettingsActivity_onTimer04SetEvent = 4;
    static int SettingsActivity_onTimer05SetEvent_ActionId;
    public static final int SettingsActivity_onTimer05SetEvent = 5;
    static int SettingsActivity_onTimer06SetEvent_ActionId;
    public static final int SettingsActivity_onTimer06SetEvent = 6;
    static int SettingsActivity_onTimer07SetEvent_ActionId;
    public static final int SettingsActivity_onTimer07SetEvent = 7;
    static int SettingsActivity_onTimer08SetEvent_ActionId;
    public static final int SettingsActivity_onTimer08SetEvent = 8;
    static int SettingsActivity_onTimer09SetEvent_ActionId;
    public static final int SettingsActivity_onTimer09SetEvent = 9;
    static int SettingsActivity_onTimer0ASetEvent_ActionId;
    public static final int SettingsActivity_onTimer0ASetEvent = 10;
    static int SettingsActivity_onTimer0BSetEvent_ActionId;
    public static final int SettingsActivity_onTimer0BSetEvent = 11;
    static int SettingsActivity_onTimer0CSetEvent_ActionId;
    public static final int SettingsActivity_onTimer0CSetEvent = 12;
    static int SettingsActivity_onTimer0DSetEvent_ActionId;
    public static final int SettingsActivity_onTimer0DSetEvent = 13;
    static int SettingsActivity_onTimer0ESetEvent_ActionId;
    public static final int SettingsActivity_onTimer0ESetEvent = 14;
    static int SettingsActivity_onTimer0FSetEvent_ActionId;
    public static final int SettingsActivity_onTimer0FSetEvent = 15;

    /**
     * One helper and six bridge instances are created per activity instance and handed out
     * unchanged by the package-private getters near the end of the class.
     */
    private GlobalShareFunction gsf = new GlobalShareFunction();
    private TcpProxyClientBridge tcpProxyClientBridge = new TcpProxyClientBridge();
    private TcpProxyServerBridge tcpProxyServerBridge = new TcpProxyServerBridge();

    private TcpProxyIOTMClientBridge tcpProxyIOTMClientBridge = new TcpProxyIOTMClientBridge();
    private TcpProxyIOTMServerBridge tcpProxyIOTMServerBridge = new TcpProxyIOTMServerBridge();

    private TcpClientBridge tcpClientBridge = new TcpClientBridge();
    private TcpServerBridge tcpServerBridge = new TcpServerBridge();

    /**
     * Every path that calls finish() sets this to 2 first, and onDestroy sets it to 0 when it
     * drops the handler.
     */
    int mSettingsActivityHandler_State = 1;
    // mSettingsActivityHandler_State
    //    0 ===> handler released
    //    1 ===> timer running
    //    2 ===> paused, incoming messages are ignored
    public Handler mSettingsActivityHandler = new Handler() {
        // The no-argument Handler binds to the looper of the thread that constructs the activity,
        // so messages run on that thread, normally the main thread.
        @Override
        public void handleMessage(Message msg) {
            // State 0 means onDestroy has already run; dropping the message stops the 100 ms poll
            // from re-arming itself.
            if (mSettingsActivityHandler_State == 0) {
                Logger.e(tag, "### SettingsActivity NULL ### " +
                        mSettingsActivityHandler_State);
                return;
            }
            // State 2 is set just before finish(), so a poll message already queued cannot call
            // finish() a second time or re-post itself.
            if (mSettingsActivityHandler_State == 2) {
                Logger.e(tag, "### SettingsActivity PAUSE ### " +
                        mSettingsActivityHandler_State);
                return;
            }

            switch (msg.what) {
                case SettingsActivity_onTimer00SetEvent: {
                    Logger.d(tag, "### SettingsActivity_onTimer00Set ###");
                    // Poll loop: while the push title is empty the message re-posts itself every
                    // 100 ms. Once the title has any text, the screen marks itself paused and
                    // closes. For example, if the title arrives 350 ms after start, the fourth
                    // check sees it.
                    if(SplashActivity.Baidu_PushTitle.length() != 0){
                        mSettingsActivityHandler_State = 2;
                        finish();
                    }
                    else{
                        // A new Message is built for each post rather than re-sending the one
                        // being handled.
                        Message message = new Message();
                        message.what = SettingsActivity_onTimer00SetEvent;
                        // onDestroy nulls the handler field, so this check keeps a late message
                        // from dereferencing null.
                        if (mSettingsActivityHandler != null) {
                            mSettingsActivityHandler.sendMessageDelayed(message, 100L);
                        }
                    }
                }
                    break;

                // Codes 1 to 15 only log and need no other handling.
                case SettingsActivity_onTimer01SetEvent: {
                    Logger.d(tag, "### SettingsActivity_onTimer01Set ###");
                }
                    break;

                case SettingsActivity_onTimer02SetEvent: {
                    Logger.d(tag, "### SettingsActivity_onTimer02Set ###");
                }
                    break;

                case SettingsActivity_onTimer03SetEvent: {
                    Logger.d(tag, "### SettingsActivity_onTimer03Set ###");
                }
                    break;

                case SettingsActivity_onTimer04SetEvent: {
                    Logger.d(tag, "### SettingsActivity_onTimer04Set ###");
                }
                    break;

                case SettingsActivity_onTimer05SetEvent: {
                    Logger.d(tag, "### SettingsActivity_onTimer05Set ###");
                }
                    break;

                case SettingsActivity_onTimer06SetEvent: {
                    Logger.d(tag, "### SettingsActivity_onTimer06Set ###");
                }
                    break;

                case SettingsActivity_onTimer07SetEvent: {
                    Logger.d(tag, "### SettingsActivity_onTimer07Set ###");
                }
                    break;

                case SettingsActivity_onTimer08SetEvent: {
                    Logger.d(tag, "### SettingsActivity_onTimer08Set ###");
                }
                    break;

                case SettingsActivity_onTimer09SetEvent: {
                    Logger.d(tag, "### SettingsActivity_onTimer09Set ###");
                }
                    break;

                case SettingsActivity_onTimer0ASetEvent: {
                    Logger.d(tag, "### SettingsActivity_onTimer0ASet ###");
                }
                    break;

                case SettingsActivity_onTimer0BSetEvent: {
                    Logger.d(tag, "### SettingsActivity_onTimer0BSet ###");
                }
                    break;

                case SettingsActivity_onTimer0CSetEvent: {
                    Logger.d(tag, "### SettingsActivity_onTimer0CSet ###");
                }
                    break;

                case SettingsActivity_onTimer0DSetEvent: {
                    Logger.d(tag, "### SettingsActivity_onTimer0DSet ###");
                }
                    break;

                case SettingsActivity_onTimer0ESetEvent: {
                    Logger.d(tag, "### SettingsActivity_onTimer0ESet ###");
                }
                    break;

                case SettingsActivity_onTimer0FSetEvent: {
                    Logger.d(tag, "### SettingsActivity_onTimer0FSet ###");
                }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // super.onCreate must run first. The order after it matters: gsf.InitDB() before
        // changeStatusBarColor queries gsf, and setContentView before any findViewById.
        super.onCreate(savedInstanceState);
        Logger.d(tag, "### onCreate() ###");
        mContext = this;

        //### g_MultiActivity ###
        if(Original_g_MultiActivity == 2) {
            // Captured only while the sentinel 2 is still present, so it is the MultiActivity
            // value as of the first visit to this screen in the process.
            Original_g_MultiActivity = SplashActivity.g_MultiActivity;
        }
        gsf.InitDB();

        Logger.e("localeStr", "Language = " + Locale.getDefault().toString());
        // The default locale in language_COUNTRY form, for example "zh_TW" or "ja_JP". The
        // branches below match on its upper-cased text.
        String localeStr = Locale.getDefault().toString();

        //### Share Preference ###
        mReegaPref = getSharedPreferences("ReegaPrefs", MODE_PRIVATE);

        setContentView(R.layout.activity_settings);
        SettingsBack = findViewById(R.id.settingsBack);
        SettingsTitleName = findViewById(R.id.settingsTitleName);
        title_layout = findViewById(R.id.title_layout);
        SettingsTitleName.setTypeface(SplashActivity.Roboto_Light);
        SettingsTitleName.setText( getResources().getString(R.string.str_main_settings) );

        SettingsBack.setVisibility(View.VISIBLE);
        // Setting state 2 before finish() keeps a queued poll message from acting after the user
        // leaves.
        SettingsBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSettingsActivityHandler_State = 2;
                finish();
            }
        });

        Settings_qr = findViewById(R.id.settings_qr);
        // Encodes the app's store listing URL as a 640 by 640 QR code and paints it pixel by pixel
        // into the image view.
        QRCodeWriter writer = new QRCodeWriter();
        if( (localeStr != null) &&
            (localeStr.toUpperCase().contains("ZH_CN")) ) {
            if (SplashActivity.FCM_regid.length() != 0) {

            }
        }
        try {
            String url0 = "https://play.google.com/store/apps/details?id=tw.drasazo.reega";
            // QR byte mode defaults to ISO-8859-1 text, so the UTF-8 bytes are re-read as
            // ISO-8859-1 to reach the encoder byte for byte. For this all-ASCII URL the string is
            // unchanged.
            String url = new String(url0.getBytes("UTF-8"), "ISO-8859-1");
            // The BitMatrix is requested at the same 640 by 640 size as the bitmap, so get(x, y)
            // stays in range for every pixel in the loops below.
            BitMatrix bitMatrix = writer.encode(url, BarcodeFormat.QR_CODE, 640, 640);
            int width = 640;
            int height = 640;
            // RGB_565 has no alpha, which is enough for pure black and white. The loops make 640 ×
            // 640 = 409600 setPixel calls.
            Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
            for (int x = 0; x < width; x++) {
                for (int y = 0; y < height; y++) {
                    bmp.setPixel(x, y, bitMatrix.get(x,y) ? Color.BLACK : Color.WHITE);
                }
            }
            Settings_qr.setImageBitmap(bmp);
        } catch (Exception e) {
            Logger.e("QR ERROR", "" + e);
        }

        Settings_qr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hidden debug switch. Taps 8, 16, 24 and so on toggle SplashActivity.DEBUG, since
                // each is a multiple of 8. Tap 16 also sets RUNTIME_DEBUG to true, and nothing
                // here sets it back. Example starting with DEBUG false: tap 8 turns it on, tap 16
                // turns it off and sets RUNTIME_DEBUG, tap 24 turns it on again.
                EraseCount++;
                if(EraseCount == 16) {
                    SplashActivity.RUNTIME_DEBUG = true;
                }

                Logger.e("QR ERROR", "#### EraseCount =" + EraseCount);

                if(EraseCount % 8 == 0) {
                    if(SplashActivity.DEBUG){
                        Effects.getInstance().playSound(1);
                        SplashActivity.DEBUG = false;
                        // The flag is persisted as a real boolean, not through the string-encoded
                        // int helpers, and the switch time is saved as epoch milliseconds in text
                        // form. An empty string clears that time when DEBUG is turned off.
                        SetBooleanReegaPref("DEBUG", false);
                        SetStringReegaPref("DEBUG_DateTime", "");
                        CustomToast.showToast(mContext, "DEBUG OFF", 4000);
                    }
                    else{
                        Effects.getInstance().playSound(1);
                        SplashActivity.DEBUG = true;
                        SetBooleanReegaPref("DEBUG", true);
                        Date timenow =new Date();
                        SetStringReegaPref("DEBUG_DateTime", "" + timenow.getTime());
                        CustomToast.showToast(mContext, "DEBUG ON", 4000);
                    }
                    // Raised after every toggle, whichever direction it went.
                    SplashActivity.SyncDeviceListRefresh = true;

                    // Mirrors the start-up visibility rule below, so the debug-only row appears or
                    // disappears at once without reopening the screen.
                    if(SplashActivity.DEBUG == false){
                        Settings_chk3_layout.setVisibility(View.GONE);
						Settings_chk7_layout.setVisibility(View.GONE);
                    }
                    else{
                        Settings_chk3_layout.setVisibility(View.VISIBLE);
						Settings_chk7_layout.setVisibility(View.GONE);
                    }
                }
            }
        });

        Settings_chk1 = findViewById(R.id.settings_chk1);
        Settings_chk2 = findViewById(R.id.settings_chk2);
        Settings_chk3 = findViewById(R.id.settings_chk3);
        Settings_chk4 = findViewById(R.id.settings_chk4);
		Settings_chk7 = findViewById(R.id.settings_chk7);
        Settings_chk6 = findViewById(R.id.settings_chk6); // FFmpeg
        Settings_chk3_layout = findViewById(R.id.settings_chk3_layout);
		Settings_chk7_layout = findViewById(R.id.settings_chk7_layout);
        // Same DEBUG rule as the tap handler: the chk3 row is shown only in debug, and the chk7
        // row stays hidden.
        if(SplashActivity.DEBUG == false){
            Settings_chk3_layout.setVisibility(View.GONE);
			Settings_chk7_layout.setVisibility(View.GONE);
        }
        else{
            Settings_chk3_layout.setVisibility(View.VISIBLE);
			Settings_chk7_layout.setVisibility(View.GONE);
        }

        // Each box is checked only when its global flag equals exactly 1; any other stored value
        // shows as unchecked.
        if(SplashActivity.g_NotificationCall == 1){
            Settings_chk1.setChecked(true);
        }
        else{
            Settings_chk1.setChecked(false);
        }
        if(SplashActivity.g_ResponseCall == 1){
            Settings_chk2.setChecked(true);
        }
        else{
            Settings_chk2.setChecked(false);
        }
        if(SplashActivity.g_LockScreenToCheckNetwork == 1){
            Settings_chk3.setChecked(true);
        }
        else{
            Settings_chk3.setChecked(false);
        }
        if(SplashActivity.g_MultiActivity == 1){
            Settings_chk4.setChecked(true);
        }
        else{
            Settings_chk4.setChecked(false);
        }
		if(SplashActivity.g_EasyPlayer == 1){
           Settings_chk7.setChecked(true);
        }
        else{
           Settings_chk7.setChecked(false);
        }
        if(SplashActivity.g_FFmpeg == 1){ // FFmpeg
            Settings_chk6.setChecked(true);
        }
        else{
            Settings_chk6.setChecked(false);
        }

        // Each listener below follows one pattern: read the box's new checked state, set the
        // SplashActivity static to 1 or 0, then persist that same value under the matching key.
        // The static and the stored value therefore match after every tap.
        if(Settings_chk1 != null) {
            Settings_chk1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v){
                    CheckBox cb = (CheckBox) v;
                    if(cb.isChecked()) {
                        SplashActivity.g_NotificationCall = 1;
                        SetIntReegaPref("NotificationCall", SplashActivity.g_NotificationCall);
                    }
                    else{
                        SplashActivity.g_NotificationCall = 0;
                        SetIntReegaPref("NotificationCall", SplashActivity.g_NotificationCall);
                    }
                }
            });
        }

        if(Settings_chk2 != null) {
            Settings_chk2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v){
                    CheckBox cb = (CheckBox) v;
                    if(cb.isChecked()) {
                        SplashActivity.g_ResponseCall = 1;
                        SetIntReegaPref("ResponseCall", SplashActivity.g_ResponseCall);
                    }
                    else{
                        SplashActivity.g_ResponseCall = 0;
                        SetIntReegaPref("ResponseCall", SplashActivity.g_ResponseCall);
                    }
                }
            });
        }

        if(Settings_chk3 != null) {
            Settings_chk3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v){
                    CheckBox cb = (CheckBox) v;
                    if(cb.isChecked()) {
                        SplashActivity.g_LockScreenToCheckNetwork = 1;
                        SetIntReegaPref("LockScreenToCheckNetwork", SplashActivity.g_LockScreenToCheckNetwork);
                    }
                    else{
                        SplashActivity.g_LockScreenToCheckNetwork = 0;
                        SetIntReegaPref("LockScreenToCheckNetwork", SplashActivity.g_LockScreenToCheckNetwork);
                    }
                }
            });
        }

        if(Settings_chk4 != null) {
            Settings_chk4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v){
                    CheckBox cb = (CheckBox) v;
                    if(cb.isChecked()) {
                        SplashActivity.g_MultiActivity = 1;
                        SetIntReegaPref("MultiActivity", SplashActivity.g_MultiActivity);
                    }
                    else{
                        SplashActivity.g_MultiActivity = 0;
                        SetIntReegaPref("MultiActivity", SplashActivity.g_MultiActivity);
                    }

                    // Compares against the value captured on the first visit, not the value before
                    // this tap. Starting from 0: checking gives 1, which differs, so the toast
                    // shows; unchecking gives 0 again, so no toast.
                    if(SplashActivity.g_MultiActivity != Original_g_MultiActivity){
                        CustomToast.showToast(mContext, mContext.getResources().getString(R.string.str_settings_note5), 4000);
                    }
                }
            });
        }

		if(Settings_chk7 != null) {
            Settings_chk7.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CheckBox cb = (CheckBox) v;
                    if (cb.isChecked()) {
						SplashActivity.g_EasyPlayer = 1;
                        SetIntReegaPref("EasyPlayer", SplashActivity.g_EasyPlayer);
                    } else {
						SplashActivity.g_EasyPlayer = 0;
                        SetIntReegaPref("EasyPlayer", SplashActivity.g_EasyPlayer);
                    }
                }
            });
        }

        if(Settings_chk6 != null) { // FFmpeg
            Settings_chk6.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v){
                    CheckBox cb = (CheckBox) v;
                    if(cb.isChecked()) {
                        SplashActivity.g_FFmpeg = 1;
                        SetIntReegaPref("FFmpeg", SplashActivity.g_FFmpeg);
                    }
                    else{
                        SplashActivity.g_FFmpeg = 0;
                        SetIntReegaPref("FFmpeg", SplashActivity.g_FFmpeg);
                    }
                }
            });
        }

        TextView settings_sub1 = findViewById(R.id.settings_sub1);
        TextView settings_sub2 = findViewById(R.id.settings_sub2);
        TextView settings_sub3 = findViewById(R.id.settings_sub3);
        TextView settings_sub4 = findViewById(R.id.settings_sub4);
        TextView settings_sub5 = findViewById(R.id.settings_sub5);

        TextView settings_sub4_1 = findViewById(R.id.settings_sub4_1);
        TextView settings_sub4_2 = findViewById(R.id.settings_sub4_2);
        TextView settings_sub4_3 = findViewById(R.id.settings_sub4_3);

        TextView settings_sub5_1 = findViewById(R.id.Settings_sub5_1);
        TextView settings_sub5_2 = findViewById(R.id.settings_sub5_2);
        TextView settings_sub5_3 = findViewById(R.id.settings_sub5_3);
        TextView settings_sub5_4 = findViewById(R.id.settings_sub5_4);
        TextView settings_sub5_5 = findViewById(R.id.settings_sub5_5);
        TextView settings_sub5_6 = findViewById(R.id.settings_sub5_6);
        TextView settings_sub5_7 = findViewById(R.id.settings_sub5_7);
        TextView settings_sub5_8 = findViewById(R.id.settings_sub5_8);
        TextView settings_sub5_9 = findViewById(R.id.settings_sub5_9);

        ImageView settings_5_1 = findViewById(R.id.settings_5_1);
        ImageView settings_5_2 = findViewById(R.id.settings_5_2);
        ImageView settings_5_3 = findViewById(R.id.settings_5_3);
        ImageView settings_5_4 = findViewById(R.id.settings_5_4);

        settings_sub3_layout = findViewById(R.id.settings_sub3_layout);
        Settings_txt00 = findViewById(R.id.settings_txt00);
        Settings_txt01 = findViewById(R.id.settings_txt01);

        settings_txt0x_layout = findViewById(R.id.settings_txt0x_layout);
        Settings_txt0x = findViewById(R.id.settings_txt0x);
        settings_txt0y_layout = findViewById(R.id.settings_txt0y_layout);
        Settings_txt0y = findViewById(R.id.settings_txt0y);
        settings_txt0z_layout = findViewById(R.id.settings_txt0z_layout);
        Settings_txt0z = findViewById(R.id.settings_txt0z);

        TextView settings_chk1_txt0 = findViewById(R.id.settings_chk1_txt0);
        TextView settings_chk2_txt0 = findViewById(R.id.settings_chk2_txt0);
        TextView settings_chk3_txt0 = findViewById(R.id.settings_chk3_txt0);
        TextView settings_chk4_txt0 = findViewById(R.id.settings_chk4_txt0);

        TextView settings_chk7_txt0 = findViewById(R.id.settings_chk7_txt0);
        TextView settings_chk6_txt0 = findViewById(R.id.settings_chk6_txt0);

        // LinkMovementMethod must be installed for the ClickableSpan from getClickableSpan to
        // receive taps. Every link view gets it before its text is set.
        Settings_txt00.setMovementMethod(LinkMovementMethod.getInstance());
        String temp = getResources().getString(R.string.str_settings_doc0);
        String tempUrl = "https://www.vendor.example/index.php?action=download&perm=4&id=283";
        Settings_txt00.setText(getClickableSpan(temp, 0, temp.length(), tempUrl));

        Settings_txt01.setMovementMethod(LinkMovementMethod.getInstance());
        temp = getResources().getString(R.string.str_settings_doc1);
        tempUrl = "https://www.vendor.example/index.php?action=download&perm=4&id=285";
        Settings_txt01.setText(getClickableSpan(temp, 0, temp.length(), tempUrl));

        // Locale routing, tested in this order. ZH_TW or ZH_HK: contact and store links in the x
        // and y rows, z row hidden, version check. Anything containing JP, such as "ja_JP"
        // upper-cased to "JA_JP": store link in the z row, x row hidden, version check. ZH_CN: x
        // and z rows hidden, no version check. Any other locale: same as JP.
        if( (localeStr != null) &&
                (localeStr.toUpperCase().contains("ZH_TW") ||
                 localeStr.toUpperCase().contains("ZH_HK")) ){
            settings_txt0z_layout.setVisibility(View.GONE);
            Settings_txt0x.setMovementMethod(LinkMovementMethod.getInstance());
            temp = getResources().getString(R.string.str_main_admin_contact_us);
            tempUrl = "https://line.me/R/ti/p/@example";
            Settings_txt0x.setText(getClickableSpan(temp, 0, temp.length(), tempUrl));

            Settings_txt0y.setMovementMethod(LinkMovementMethod.getInstance());
            temp = getResources().getString(R.string.str_splash_activity_download_txt15);
            tempUrl = "https://play.google.com/store/apps/details?id=tw.drasazo.reega";
            Settings_txt0y.setText(getClickableSpan(temp, 0, temp.length(), tempUrl));
            forceUpdate();
        }
        else
        if( (localeStr != null) &&
                (localeStr.toUpperCase().contains("JP")) ){
            // Reached only when neither ZH_TW nor ZH_HK matched, so a locale string containing
            // both would take the first branch.
            settings_txt0x_layout.setVisibility(View.GONE);
            Settings_txt0z.setMovementMethod(LinkMovementMethod.getInstance());
            temp = getResources().getString(R.string.str_splash_activity_download_txt15);
            tempUrl = "https://play.google.com/store/apps/details?id=tw.drasazo.reega";
            Settings_txt0z.setText(getClickableSpan(temp, 0, temp.length(), tempUrl));
            forceUpdate();
        }
        else
        if( (localeStr != null) &&
                (localeStr.toUpperCase().contains("ZH_CN")) ){
            // The ZH_CN branch sets no store link and does not call forceUpdate.
            settings_txt0x_layout.setVisibility(View.GONE);
            settings_txt0z_layout.setVisibility(View.GONE);
        }
        else{
            // Default for every locale not matched above, such as "en_US": z-row store link plus
            // version check.
            settings_txt0x_layout.setVisibility(View.GONE);
            Settings_txt0z.setMovementMethod(LinkMovementMethod.getInstance());
            temp = getResources().getString(R.string.str_splash_activity_download_txt15);
            tempUrl = "https://play.google.com/store/apps/details?id=tw.drasazo.reega";
            Settings_txt0z.setText(getClickableSpan(temp, 0, temp.length(), tempUrl));
            forceUpdate();
        }

        // Every text view on the screen gets the shared Roboto_Light typeface loaded by
        // SplashActivity.
        settings_sub1.setTypeface(SplashActivity.Roboto_Light);
        settings_sub2.setTypeface(SplashActivity.Roboto_Light);
        settings_sub3.setTypeface(SplashActivity.Roboto_Light);
        settings_sub4.setTypeface(SplashActivity.Roboto_Light);
        settings_sub5.setTypeface(SplashActivity.Roboto_Light);

        settings_sub4_1.setTypeface(SplashActivity.Roboto_Light);
        settings_sub4_2.setTypeface(SplashActivity.Roboto_Light);
        settings_sub4_3.setTypeface(SplashActivity.Roboto_Light);

        settings_sub5_1.setTypeface(SplashActivity.Roboto_Light);
        settings_sub5_2.setTypeface(SplashActivity.Roboto_Light);
        settings_sub5_3.setTypeface(SplashActivity.Roboto_Light);
        settings_sub5_4.setTypeface(SplashActivity.Roboto_Light);
        settings_sub5_5.setTypeface(SplashActivity.Roboto_Light);
        settings_sub5_6.setTypeface(SplashActivity.Roboto_Light);
        settings_sub5_7.setTypeface(SplashActivity.Roboto_Light);
        settings_sub5_8.setTypeface(SplashActivity.Roboto_Light);
        settings_sub5_9.setTypeface(SplashActivity.Roboto_Light);

        Settings_txt00.setTypeface(SplashActivity.Roboto_Light);
        Settings_txt01.setTypeface(SplashActivity.Roboto_Light);
        Settings_txt0x.setTypeface(SplashActivity.Roboto_Light);
        Settings_txt0y.setTypeface(SplashActivity.Roboto_Light);
        Settings_txt0z.setTypeface(SplashActivity.Roboto_Light);

        settings_chk1_txt0.setTypeface(SplashActivity.Roboto_Light);
        settings_chk2_txt0.setTypeface(SplashActivity.Roboto_Light);
        settings_chk3_txt0.setTypeface(SplashActivity.Roboto_Light);
        settings_chk4_txt0.setTypeface(SplashActivity.Roboto_Light);

        settings_chk7_txt0.setTypeface(SplashActivity.Roboto_Light);
        settings_chk6_txt0.setTypeface(SplashActivity.Roboto_Light);

        RelativeLayout settings_sub5_layout = findViewById(R.id.settings_sub5_layout);
        RelativeLayout settings_sub5_1_layout = findViewById(R.id.settings_sub5_1_layout);
        RelativeLayout settings_sub5_2_layout = findViewById(R.id.settings_sub5_2_layout);
        RelativeLayout settings_sub5_3_layout = findViewById(R.id.settings_sub5_3_layout);
        RelativeLayout settings_sub5_4_layout = findViewById(R.id.settings_sub5_4_layout);
        RelativeLayout settings_sub5_5_layout = findViewById(R.id.settings_sub5_5_layout);
        RelativeLayout settings_sub5_6_layout = findViewById(R.id.settings_sub5_6_layout);
        RelativeLayout settings_sub5_7_layout = findViewById(R.id.settings_sub5_7_layout);
        RelativeLayout settings_sub5_8_layout = findViewById(R.id.settings_sub5_8_layout);
        RelativeLayout settings_sub5_9_layout = findViewById(R.id.settings_sub5_9_layout);

        // Chinese locales (TW, CN or HK) keep the sub3 and sub5 sections and hide only icons 5_1
        // and 5_3. All other locales hide the sub3 section, the sub5 header, its nine rows and all
        // four icons.
        if( (localeStr != null) &&
                (localeStr.toUpperCase().contains("ZH_TW") ||
                 localeStr.toUpperCase().contains("ZH_CN") ||
                 localeStr.toUpperCase().contains("ZH_HK")) ){
            settings_5_1.setVisibility(View.GONE);
            settings_5_3.setVisibility(View.GONE);
        }
        else{
            settings_sub3_layout.setVisibility(View.GONE);
            settings_sub5_layout.setVisibility(View.GONE);
            settings_sub5_1_layout.setVisibility(View.GONE);
            settings_sub5_2_layout.setVisibility(View.GONE);
            settings_sub5_3_layout.setVisibility(View.GONE);
            settings_sub5_4_layout.setVisibility(View.GONE);
            settings_sub5_5_layout.setVisibility(View.GONE);
            settings_sub5_6_layout.setVisibility(View.GONE);
            settings_sub5_7_layout.setVisibility(View.GONE);
            settings_sub5_8_layout.setVisibility(View.GONE);
            settings_sub5_9_layout.setVisibility(View.GONE);

            settings_5_1.setVisibility(View.GONE);
            settings_5_2.setVisibility(View.GONE);
            settings_5_3.setVisibility(View.GONE);
            settings_5_4.setVisibility(View.GONE);
        }

        // Must run after setContentView, because it recolours title_layout and reads the content
        // view's first child, and after gsf.InitDB, because it queries gsf.
        changeStatusBarColor();

        // #### new Message() ####
        mSettingsActivityHandler_State = 1;
        // Starts the push-title poll described in the handler; state 1 lets the first message
        // through.
        Message message = new Message();
        message.what = SettingsActivity_onTimer00SetEvent;
        if (mSettingsActivityHandler != null) {
            mSettingsActivityHandler.sendMessageDelayed(message, 100L);
        }
    }

    /**
     * Asks for confirmation before clearing all register records. Any dialog already shown is
     * dismissed first, so only one instance is held in deleteDialog.
     */
    private void ShowDeleteDialog() {
        if (deleteDialog != null) {
            deleteDialog.dismiss();
            deleteDialog = null;
        }

        LayoutInflater li = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with a root found in the activity layout only supplies layout parameters;
        // since attachToRoot defaults to true here, what inflate returns is that root.
        View dialogView = li.inflate(R.layout.activity_delete_all_registers_confirm, (ViewGroup) findViewById(R.id.delete_member_dialog));

        //Get text view and buttons
        TextView delete_member_text0 = dialogView.findViewById(R.id.delete_member_text0);
        String temp0 = getResources().getString(R.string.str_main_delete_all_registers);
        delete_member_text0.setText("\n\n " + temp0 + " \n\n");

        Button btn1 = dialogView.findViewById(R.id.delete_member_btn1);
        Button btn2 = dialogView.findViewById(R.id.delete_member_btn2);
        // The cancel button only closes the dialog.
        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deleteDialog != null) {
                    deleteDialog.dismiss();
                    deleteDialog = null;
                }
            }
        });
        // Confirm closes the dialog, then closes and re-initialises the database helper before
        // clearing all register records. The clear runs only after that reopen.
        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deleteDialog != null) {
                    deleteDialog.dismiss();
                    deleteDialog = null;
                }

                gsf.DbClose();
                gsf.InitDB();
                gsf.RegisterRecordsDB_ClearAllRecords();
            }
        });

        delete_member_text0.setTypeface(SplashActivity.Roboto_Light);
        btn1.setTypeface(SplashActivity.Roboto_Light);
        btn2.setTypeface(SplashActivity.Roboto_Light);

        AlertDialog.Builder alert = new AlertDialog.Builder(mContext);
        alert.setTitle(null);
        alert.setView(dialogView);
        // Not cancelable, so Back or an outside tap cannot close it; only the two buttons can.
        alert.setCancelable(false);
        deleteDialog = alert.create();
        deleteDialog.show();
    }

    /**
     * Returns temp with the characters from start to end underlined, painted blue and clickable. A
     * tap opens tempUrl with ACTION_VIEW. Every caller passes 0 and temp.length(), so the whole
     * string becomes the link.
     */
    private SpannableString getClickableSpan(final String temp, int start, int end, final String tempUrl) {
        Logger.e("### SpannableString ###", temp);
        Logger.e("### SpannableString ###", tempUrl);

        SpannableString spanString = new SpannableString(temp);
        // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the range outside the span.
        spanString.setSpan(new UnderlineSpan(), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ClickableSpan clickableSpan = new ClickableSpan()
        {
            @Override
            public void onClick(View view)
            {
                Logger.d("### Spannable ###", "onClick ");
                Logger.d("### Spannable ###", temp);
                Logger.d("### Spannable ###", tempUrl);
                Intent openUrl = new Intent(Intent.ACTION_VIEW, Uri.parse(tempUrl));
                // FLAG_ACTIVITY_NEW_TASK lets the viewer start as a separate task, so this
                // activity's back stack is left as it is.
                openUrl.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(openUrl);
            }
        };
        spanString.setSpan(clickableSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanString.setSpan(new ForegroundColorSpan(Color.BLUE), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanString;
    }

    /**
     * Holds the one confirmation dialog; it is null whenever no dialog is showing.
     */
    public Dialog deleteDialog;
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
        // Closes, then re-initialises the helper, so every return to the screen starts with a
        // freshly opened database after onPause closed it.
        super.onResume();
        Logger.d(tag, "### onResume() ###");
        gsf.DbClose();
        gsf.InitDB();
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.d(tag, "### onPause() ###");

        int DesignatedRecord_isDesignated = gsf.DesignatedRecord_isDesignated();
        // Writes both the global and the preference only when they differ. For example, global 1
        // and helper 0 give global 0 and key "0"; equal values write nothing.
        if(SplashActivity.g_LockScreenToCheckNetwork != DesignatedRecord_isDesignated){
            SplashActivity.g_LockScreenToCheckNetwork = DesignatedRecord_isDesignated;
            SetIntReegaPref("LockScreenToCheckNetwork", SplashActivity.g_LockScreenToCheckNetwork);
        }

        // Paired with the reopen in onResume, and with InitDB in onCreate for the first pass.
        gsf.DbClose();
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.d(tag, "### onStop() ###");
    }

    /**
     * The keyguard lock currently disabled by TurnOnBacklight; onDestroy re-enables it.
     */
    KeyguardManager.KeyguardLock mKeyguardLock;

    @Override
    public void onDestroy() {
        // Re-enables any keyguard this screen disabled, then drops the handler. State 0 makes a
        // message still in the queue return at once.
        super.onDestroy();
        if (mKeyguardLock != null) {
            mKeyguardLock.reenableKeyguard();
            mKeyguardLock = null;
        }
        Logger.d(tag, "### onDestroy() ###");
        if (mSettingsActivityHandler != null) {
            // The handler field is then nulled, so every post site here is guarded by a null
            // check.
            mSettingsActivityHandler.removeCallbacksAndMessages(this);
            mSettingsActivityHandler = null;
            mSettingsActivityHandler_State = 0;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        EraseCount = 0;
        Message message = new Message();
        message.what = SettingsActivity_onTimer00SetEvent;
        if (mSettingsActivityHandler != null) {
            mSettingsActivityHandler.sendMessageDelayed(message, 100L);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back sets state 2 before the default handling, so the poll cannot act while the activity
        // is closing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            mSettingsActivityHandler_State = 2;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Reads an int stored as a decimal string by SetIntReegaPref. It returns 0 when the key is
     * missing ("0" default) and also when the text cannot be parsed or the stored value is not a
     * String. For example, "1" gives 1 and "abc" gives 0.
     */
    public int GetIntReegaPref(String keyReegaPref)
    {
        String receiveString = "";
        try {
            // int values are stored as strings
            receiveString = (String) mReegaPref.getString(keyReegaPref, "0");
            return Integer.valueOf(receiveString);
        } catch (Exception e) {
            Logger.e("parseJson", e.toString());
            return 0;
        }
    }

    /**
     * Same as GetIntReegaPref, but both the missing-key default and the failure fallback are 1.
     */
    public int GetIntReegaPref1(String keyReegaPref)
    {
        String receiveString = "";
        try {
            // int values are stored as strings
            receiveString = (String) mReegaPref.getString(keyReegaPref, "1");
            return Integer.valueOf(receiveString);
        } catch (Exception e) {
            Logger.e("parseJson", e.toString());
            return 1;
        }
    }

    /**
     * Stores the int as its decimal text, for example 1 as "1", so it must be read back with the
     * string-based getters above. commit() writes synchronously on the calling thread.
     */
    public void SetIntReegaPref(String keyReegaPref, int valReegaPref)
    {
        SharedPreferences.Editor editor = mReegaPref.edit();
        editor.putString(keyReegaPref, "" + valReegaPref);
        editor.commit();
    }

    /**
     * Returns defLang when the key is missing. The cast assumes the key, if present, holds a
     * String.
     */
    public String GetStringReegaPref(String keyReegaPref, String defLang)
    {
        return (String) mReegaPref.getString(keyReegaPref, defLang);
    }

    public void SetStringReegaPref(String keyReegaPref, String valReegaPref)
    {
        SharedPreferences.Editor editor = mReegaPref.edit();
        editor.putString(keyReegaPref, valReegaPref);
        editor.commit();
    }

    /**
     * Reads the boolean form used for DEBUG, which is not string-encoded like the int helpers.
     */
    public boolean GetBooleanReegaPref(String keyReegaPref, boolean defLang)
    {
        return mReegaPref.getBoolean(keyReegaPref, defLang);
    }

    /**
     * Synchronous commit, like the other setters.
     */
    public void SetBooleanReegaPref(String keyReegaPref, boolean valReegaPref)
    {
        SharedPreferences.Editor editor = mReegaPref.edit();
        editor.putBoolean(keyReegaPref, valReegaPref);
        editor.commit();
    }

    /**
     * This getter and the six below return the instances created at field initialisation; they
     * hand out the same objects for the life of this activity.
     */
    GlobalShareFunction getGSF ()
    {
        return gsf;
    }

    TcpProxyClientBridge getTcpProxyClientBridge ()
    {
        return tcpProxyClientBridge;
    }

    TcpProxyServerBridge getTcpProxyServerBridge ()
    {
        return tcpProxyServerBridge;
    }

    TcpProxyIOTMClientBridge getTcpProxyIOTMClientBridge ()
    {
        return tcpProxyIOTMClientBridge;
    }

    TcpProxyIOTMServerBridge getTcpProxyIOTMServerBridge ()
    {
        return tcpProxyIOTMServerBridge;
    }

    TcpClientBridge getTcpClientBridge ()
    {
        return tcpClientBridge;
    }

    TcpServerBridge getTcpServerBridge ()
    {
        return tcpServerBridge;
    }

    /**
     * Acts only when the screen is off. It disables the keyguard, then acquires and at once
     * releases a full wake lock. ACQUIRE_CAUSES_WAKEUP turns the screen on at acquire, and
     * ON_AFTER_RELEASE keeps it lit a while after the release.
     */
    public void TurnOnBacklight(){
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        boolean isScreenOn = pm.isScreenOn();
        if(isScreenOn == false){
            KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
            KeyguardManager.KeyguardLock keyguardLock = keyguardManager.newKeyguardLock("MyKeyguardLock");
            keyguardLock.disableKeyguard();
            // Any keyguard lock held from an earlier call is re-enabled before the new one
            // replaces it, so at most one disabled lock is kept.
            if (mKeyguardLock != null) mKeyguardLock.reenableKeyguard();
            mKeyguardLock = keyguardLock;

            PowerManager.WakeLock wakeLock = pm.newWakeLock((PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP |
                    PowerManager.ON_AFTER_RELEASE), "Renova:MyWakeLock");
            wakeLock.acquire();
            wakeLock.release();
        }
    }

    /**
     * On API 19 and above the status bar is made translucent. On 21 and above that translucency is
     * cleared again and the bar is coloured directly: red with a red title bar when gsf reports
     * clinic mode, otherwise green with the green title drawable. A matching coloured view is also
     * placed over the status bar area.
     */
    private void changeStatusBarColor() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // LAYOUT_FULLSCREEN lets content draw under the status bar. setRootView then pads the
            // content back down, and statusView fills the gap with the same colour.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);

            boolean Restore = gsf.RegisterRecord_isClinicMode();
            if(Restore == true) {
                window.setStatusBarColor(Color.RED); //red
                title_layout.setBackgroundColor(Color.RED); //red

                // The view is built and attached only once; later calls just recolour it, so
                // repeated calls do not stack views on the decor.
                if ( statusView == null ) {
                    statusView = createStatusBarView(this, Color.RED); //red
                    ((ViewGroup) getWindow().getDecorView()).addView(statusView);
                    setRootView(this);
                }
                else{
                    statusView.setBackgroundColor(Color.RED);
                }
            }
            else{
                // 0xFF64C800 is an opaque ARGB value, labelled green; the same value is used for
                // the window bar and statusView.
                window.setStatusBarColor(0xFF64C800);    //green

                title_layout.setBackground(getResources().getDrawable(R.drawable.top_green_bar));

                if ( statusView == null ) {
                    statusView = createStatusBarView(this, 0xFF64C800); //green
                    ((ViewGroup) getWindow().getDecorView()).addView(statusView);
                    setRootView(this);
                }
                else{
                    statusView.setBackgroundColor(0xFF64C800);
                }
            }
        }
    }

    /**
     * Sets or clears only FLAG_TRANSLUCENT_STATUS in the window flags, leaving the other bits
     * alone. The change takes effect when the params are written back with setAttributes.
     */
    @TargetApi(19)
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
     * Makes a plain view as wide as its parent and as tall as the system status bar, filled with
     * the given colour, for the caller to add to the decor view.
     */
    private static View createStatusBarView(Activity activity, int color) {
        // Create a fake status bar (a View)
        View statusBarView = new View(activity);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                getStatusBarHeight(activity));
        statusBarView.setLayoutParams(params);
        statusBarView.setBackgroundColor(color);
        return statusBarView;
    }

    /**
     * Looks up the platform's "status_bar_height" dimension by name and returns it in pixels.
     */
    private static int getStatusBarHeight(Context context) {
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        result = context.getResources().getDimensionPixelSize(resourceId);
        return result;
    }

    @SuppressLint("NewApi")
    private static void setRootView(Activity activity) {
        ViewGroup parent = activity.findViewById(android.R.id.content);
        ViewGroup childView = (ViewGroup) parent.getChildAt(0);
        childView.setFitsSystemWindows(true);
        childView.setClipToPadding(true);
    }

    // ### Check the store listing for a newer version ###
    public void forceUpdate(){
        // Reads this package's installed versionName and starts ForceUpdateAsync to compare it
        // with the one shown on the store page.
        PackageManager packageManager = this.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = packageManager.getPackageInfo(getPackageName(),0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String currentVersion = packageInfo.versionName;
        new ForceUpdateAsync(currentVersion,this).execute();
    }

    /**
     * The network read runs on a background thread in doInBackground. The comparison and toast run
     * on the main thread in onPostExecute. latestVersion carries the scraped text between the two
     * and stays null when the read fails.
     */
    public class ForceUpdateAsync extends AsyncTask<String, String, JSONObject> {

        private String latestVersion;
        private String currentVersion;
        private Context context;

        public ForceUpdateAsync(String currentVersion, Context context){
            this.currentVersion = currentVersion;
            this.context = context;
        }


        @Override
        protected JSONObject doInBackground(String... params) {
            try {

                // Downloads the English store page with a 30 s timeout and takes the own text of
                // the first element matching the CSS selector. If nothing matches, first() returns
                // null and ownText() throws. That throw, like any network error, lands in the
                // catch below.
                latestVersion = Jsoup.connect("https://play.google.com/store/apps/details?id=" + context.getPackageName()+ "&hl=en")
                        .timeout(30000)
                        .userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
                        .referrer("http://www.google.com")
                        .get()
                        .select("div.hAyfc:nth-child(4) > span:nth-child(2) > div:nth-child(1) > " +
                                "span:nth-child(1)")
                        .first()
                        .ownText();
                Logger.e("latestversion", "---> " + latestVersion);

            } catch (Exception e) {
                e.printStackTrace();
            }
            // Returns an empty placeholder object; onPostExecute only passes it to super.
            return new JSONObject();
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {

            Logger.e("currentVersion", "---> " + currentVersion);
            // Shows the update toast only when a version was scraped and it differs from the
            // installed one, ignoring case. The compare is on text: "1.2.3" against "1.2.4"
            // toasts, "1.2.3" against "1.2.3" does not, and "1.10" against "1.9" also toasts.
            if(latestVersion != null) {
                if (!currentVersion.equalsIgnoreCase(latestVersion)) {
                    CustomToast.showToast(mContext,
                            mContext.getResources().getString(R.string.str_splash_activity_download_txt10), 4000);
                }
            }
            super.onPostExecute(jsonObject);
        }

        // Opens the store page of this app
        public void showForceUpdateDialog() {
            // Opens this package's details page through a market: scheme URI with ACTION_VIEW,
            // using the stored context.
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + context.getPackageName())));
        }
    }
}
