/*
 * Shows a QR code for the currently selected registration record, so that it can be scanned at an
 * access-control point. onCreate reads the record at SplashActivity.registerRecordsIndex from
 * GlobalShareFunction and joins a time string, SubID, ID and ECard value with commas. It encrypts
 * that text with encryptByTeaX in 8-byte blocks, Base64-encodes it and draws it with ZXing into an
 * 800x800 bitmap. While the screen is up, it raises the window brightness and saves the system
 * brightness so that onDestroy can write it back; on API 23+ this waits for the write-settings
 * grant, which may arrive through onActivityResult. A handler message re-posts itself every 100
 * ms, and the activity closes once a shared push title becomes non-empty.
 * mAccessControlQrActivityHandler_State decides whether any message is acted on.
 */
package tw.drasazo.reega;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.KeyguardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.provider.Settings;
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

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import tw.drasazo.reega.network.TcpClientBridge;
import tw.drasazo.reega.network.TcpProxyClientBridge;
import tw.drasazo.reega.network.TcpProxyIOTMClientBridge;
import tw.drasazo.reega.network.TcpProxyIOTMServerBridge;
import tw.drasazo.reega.network.TcpProxyServerBridge;
import tw.drasazo.reega.network.TcpServerBridge;

/**
 * An Activity that owns its own GlobalShareFunction and one instance of each TCP bridge, and
 * exposes them through package-private getters.
 */
public class AccessControlQrActivity extends Activity {
    private final String tag = getClass().getName();

    /**
     * These are message codes for mAccessControlQrActivityHandler, used as Message.what. Only code
     * 0x00 does real work (the polling loop). Codes 0x01 to 0x0F only write a debug log line.
     */
    public static final int AccessControlQrActivity_onTimer00SetEvent        = 0x00;
    static int AccessControlQrActivity_onTimer00SetEvent_ActionId;
    public static final int AccessControlQrActivity_onTimer01SetEvent        = 0x01;
    static int AccessControlQrActivity_onTimer01SetEvent_ActionId;
    public static final int AccessControlQrActivity_onTimer02SetEvent        = 0x02;
    static int AccessControlQrActivity_onTimer02SetEvent_ActionId;
    public static final int AccessControlQrActivity_onTimer03SetEvent        = 0x03;
    static int AccessControlQrActivity_onTimer03SetEvent_ActionId;
    public static final int AccessControlQrActivity_onTimer04SetEvent        = 0x04;
    static int AccessControlQrActivity_onTimer04SetEvent_ActionId;
    public static final int AccessControlQrActivity_onTimer05SetEvent        = 0x05;
    static int AccessControlQrActivity_onTimer05SetEvent_ActionId;
    public static final int AccessControlQrActivity_onTimer06SetEvent        = 0x06;
    static int AccessControlQrActivity_onTimer06SetEvent_ActionId;
    public static final int AccessControlQrActivity_onTimer07SetEvent        = 0x07;
    static int AccessControlQrActivity_onTimer07SetEvent_ActionId;
    public static final int AccessControlQrActivity_onTimer08SetEvent        = 0x08;
    static int AccessControlQrActivity_onTimer08SetEvent_ActionId;
    public static final int AccessControlQrActivity_onTimer09SetEvent        = 0x09;
    static int AccessControlQrActivity_onTimer09SetEvent_ActionId;
    public static final int AccessControlQrActivity_onTimer0ASetEvent        = 0x0A;
    static int AccessControlQrActivity_onTimer0ASetEvent_ActionId;
    public static final int AccessControlQrActivity_onTimer0BSetEvent        = 0x0B;
    static int AccessControlQrActivity_onTimer0BSetEvent_ActionId;
    public static final int AccessControlQrActivity_onTimer0CSetEvent        = 0x0C;
    static int AccessControlQrActivity_onTimer0CSetEvent_ActionId;
    public static final int AccessControlQrActivity_onTimer0DSetEvent        = 0x0D;
    static int AccessControlQrActivity_onTimer0DSetEvent_ActionId;
    public static final int AccessControlQrActivity_onTimer0ESetEvent        = 0x0E;
    static int AccessControlQrActivity_onTimer0ESetEvent_ActionId;
    public static final int AccessControlQrActivity_onTimer0FSetEvent        = 0x0F;
    static int AccessControlQrActivity_onTimer0FSetEvent_ActionId;

    /**
     * These are JCE transformation strings. AES_DECRYPT picks one by whether an IV is given and
     * whether "NoPadding" is requested. AES_CBC_ZEROPadding_ENCRYPT always uses the CBC no-padding
     * form and pads by hand.
     */
    private static final String KEY_ALGORITHM = "AES";
    private static final String CBC_CIPHER_ALGORITHM = "AES/CBC/PKCS5Padding";
    private static final String CBC_NOPADDING_CIPHER_ALGORITHM = "AES/CBC/NoPadding";
    private static final String ECB_CIPHER_ALGORITHM = "AES/ECB/PKCS5Padding";
    private static final String ECB_NOPADDING_CIPHER_ALGORITHM = "AES/ECB/NoPadding";

    private static final String IvAES= "1234567898765432";
    private static final String KeyAES= "YOUR_AES_KEY_16B";
    /**
     * The TEA cipher used by encryptByTeaX and decryptByTea. onCreate builds it just before the
     * first encryption, so both helpers need onCreate to have reached that point.
     */
    TEA teaObject_QR;
    TEA teaObject_test;

    Context mContext;
    SharedPreferences mReegaPref;

    ImageView AccessControlQr_qr;
    TextView AccessControlQr_txt0;

    Button AccessControlQrBack;
    TextView AccessControlQrTitleName;
    RelativeLayout title_layout;
    /**
     * This request code ties the system write-settings screen started in onCreate to the matching
     * branch in onActivityResult.
     */
    private static final int REQUEST_CODE_WRITE_SETTINGS     = 1;
    /**
     * Set only once Settings.System.canWrite has returned true on API 23+. onDestroy restores
     * brightness on those versions only when this flag is set, because writing system settings
     * without the grant would fail.
     */
    boolean settings_flag = false;

    /**
     * Handler gate: 1 means live, 2 means finishing (back button, back key or push title) and 0
     * means destroyed. handleMessage returns early for 0 and 2, so a delayed message that arrives
     * after finish() starts does nothing.
     */
    int mAccessControlQrActivityHandler_State = 1;

    /**
     * All messages are processed on the main thread. Each one is first checked against the state
     * gate and then dispatched on msg.what.
     */
    public Handler mAccessControlQrActivityHandler = new Handler() {
        public void handleMessage(Message msg) {
            if(mAccessControlQrActivityHandler_State == 0) {
                Logger.e(tag, "### AccessControlQrActivity NULL ### "+ mAccessControlQrActivityHandler_State);
                return;
            } else if(mAccessControlQrActivityHandler_State == 2) {
                Logger.e(tag, "### AccessControlQrActivity PAUSE ### "+ mAccessControlQrActivityHandler_State);
                return;
            }

            switch (msg.what) {
                case AccessControlQrActivity_onTimer00SetEvent        :
                    // Polling step. When the push title held by SplashActivity is non-empty, the
                    // state is set to 2 before finish() so that nothing queued later acts, and no
                    // new message is posted, which ends the loop.
                    if(SplashActivity.Baidu_PushTitle.length() != 0) {
                        mAccessControlQrActivityHandler_State = 2;
                        finish();
                        return;
                    }
                    // A fresh Message is built because the one being handled is still in use by
                    // the Looper and cannot be sent again. Re-posting it every 100 ms forms a loop
                    // that lasts until the state changes or the handler is nulled.
                    msg = new Message();
                    msg.what = AccessControlQrActivity_onTimer00SetEvent;
                    // onDestroy sets the handler field to null, so this check stops the loop from
                    // re-posting after destruction.
                    if(mAccessControlQrActivityHandler != null) {
                        mAccessControlQrActivityHandler.sendMessageDelayed(msg, 100);
                    }
                    break;
                case AccessControlQrActivity_onTimer01SetEvent        :
                    Logger.d(tag, "### AccessControlQrActivity_onTimer01Set ###");
                    break;
                case AccessControlQrActivity_onTimer02SetEvent        :
                    Logger.d(tag, "### AccessControlQrActivity_onTimer02Set ###");
                    break;
                case AccessControlQrActivity_onTimer03SetEvent        :
                    Logger.d(tag, "### AccessControlQrActivity_onTimer03Set ###");
                    break;
                case AccessControlQrActivity_onTimer04SetEvent        :
                    Logger.d(tag, "### AccessControlQrActivity_onTimer04Set ###");
                    break;
                case AccessControlQrActivity_onTimer05SetEvent        :
                    Logger.d(tag, "### AccessControlQrActivity_onTimer05Set ###");
                    break;
                case AccessControlQrActivity_onTimer06SetEvent        :
                    Logger.d(tag, "### AccessControlQrActivity_onTimer06Set ###");
                    break;
                case AccessControlQrActivity_onTimer07SetEvent        :
                    Logger.d(tag, "### AccessControlQrActivity_onTimer07Set ###");
                    break;
                case AccessControlQrActivity_onTimer08SetEvent        :
                    Logger.d(tag, "### AccessControlQrActivity_onTimer08Set ###");
                    break;
                case AccessControlQrActivity_onTimer09SetEvent        :
                    Logger.d(tag, "### AccessControlQrActivity_onTimer09Set ###");
                    break;
                case AccessControlQrActivity_onTimer0ASetEvent        :
                    Logger.d(tag, "### AccessControlQrActivity_onTimer0ASet ###");
                    break;
                case AccessControlQrActivity_onTimer0BSetEvent        :
                    Logger.d(tag, "### AccessControlQrActivity_onTimer0BSet ###");
                    break;
                case AccessControlQrActivity_onTimer0CSetEvent        :
                    Logger.d(tag, "### AccessControlQrActivity_onTimer0CSet ###");
                    break;
                case AccessControlQrActivity_onTimer0DSetEvent        :
                    Logger.d(tag, "### AccessControlQrActivity_onTimer0DSet ###");
                    break;
                case AccessControlQrActivity_onTimer0ESetEvent        :
                    Logger.d(tag, "### AccessControlQrActivity_onTimer0ESet ###");
                    break;
                case AccessControlQrActivity_onTimer0FSetEvent        :
                    Logger.d(tag, "### AccessControlQrActivity_onTimer0FSet ###");
                    break;
            }
        }
    };

    private GlobalShareFunction gsf = new GlobalShareFunction();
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
        mContext = this;
        // The database is opened here, before the registration-record reads below. onPause closes
        // it and onResume reopens it.
        gsf.InitDB();
        // This private preference file backs the GetIntReegaPref, SetIntReegaPref and string
        // helpers further down.
        mReegaPref = getSharedPreferences(
                "ReegaPrefs", Activity.MODE_PRIVATE);


        setContentView(R.layout.activity_accesscontrolqr);


        // On API 23+, writing system settings needs a runtime grant. If the grant is present, the
        // current brightness is saved now and the window is brightened. If not, the system screen
        // is opened and the same work is done in onActivityResult. Below 23 the work is done
        // directly.
        if(Build.VERSION.SDK_INT >= 23){
        if(Settings.System.canWrite(this)){
            Logger.i("####","WRITE  Settings ENABLE !!!");
            settings_flag = true;
            cResolver = getContentResolver();
            window = getWindow();

            try {
                // The current brightness mode is read and written back unchanged. The manual
                // SCREEN_BRIGHTNESS level is then read and kept in brightness, which onDestroy
                // writes back.
                if(isAutoBrightness())
                    Settings.System.putInt(cResolver, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
                else
                    Settings.System.putInt(cResolver, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);

                // If this read fails, brightness keeps its previous value, which is 0 for a new
                // activity. That value is later written back by onDestroy.
                brightness = Settings.System.getInt(cResolver, Settings.System.SCREEN_BRIGHTNESS);
                Logger.e("brightness","#### brightness = "+brightness);

            } catch (Settings.SettingNotFoundException e) {
                Logger.e("Error", "Cannot access system brightness");
                e.printStackTrace();
            }

            // This sets a window-level override to 70% of full brightness. It affects only this
            // window while it is in front and leaves the system setting alone.
            WindowManager.LayoutParams layout = getWindow().getAttributes();
            layout.screenBrightness = 0.7F;
            getWindow().setAttributes(layout);

        }else{
            // This opens the per-app write-settings page. The user's choice comes back through
            // onActivityResult with REQUEST_CODE_WRITE_SETTINGS; until then the window keeps its
            // normal brightness.
            Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
            intent.setData(Uri.parse("package:" + getPackageName()));
            startActivityForResult(intent, REQUEST_CODE_WRITE_SETTINGS);
        }
		}else{
			// Below API 23 the permission comes from the manifest, so brightness is saved and
			// raised without asking.
			cResolver = getContentResolver();
            window = getWindow();

            try {
                if(isAutoBrightness())
                    Settings.System.putInt(cResolver, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
                else
                    Settings.System.putInt(cResolver, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);

                brightness = Settings.System.getInt(cResolver, Settings.System.SCREEN_BRIGHTNESS);
                Logger.e("brightness","#### brightness = "+brightness);

            } catch (Settings.SettingNotFoundException e) {
                Logger.e("Error", "Cannot access system brightness");
                e.printStackTrace();
            }

            WindowManager.LayoutParams layout = getWindow().getAttributes();
            layout.screenBrightness = 0.7F;
            getWindow().setAttributes(layout);
		}

        AccessControlQrBack = (Button) findViewById(R.id.AccessControlQrBack);
        AccessControlQrTitleName = (TextView) findViewById(R.id.AccessControlQrTitleName);
        title_layout =(RelativeLayout) findViewById(R.id.title_layout);
        // The typeface comes from a static field on SplashActivity, so that activity must have set
        // it before this screen opens.
        AccessControlQrTitleName.setTypeface(SplashActivity.Roboto_Light);

        AccessControlQrBack.setVisibility(View.VISIBLE);
        // The state is set to 2 before finish() so that the pending poll message is ignored while
        // the activity closes.
        AccessControlQrBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mAccessControlQrActivityHandler_State = 2;
                finish();
            }
        });

        AccessControlQr_txt0 = (TextView) findViewById(R.id.AccessControlQr_txt0);
        AccessControlQr_txt0.setTypeface(SplashActivity.Roboto_Light);
        // The caption below the QR code is chosen in this order. With no records, it is only the
        // scan prompt. For a manager group with access control only, it is the prompt plus a
        // worker label and the ID without leading zeros. For a community ID with either of two
        // five-character prefixes, it is the prompt only. Otherwise it is the prompt plus Note21
        // or HomeName.
        if(gsf.registerRecords==null||gsf.registerRecords.size()==0){
            AccessControlQr_txt0.setText(getResources().getString(R.string.str_main_qr_code_scan) + "\n\n");
        }else if(gsf.CheckManagerGroupWithAccessControlOnly(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID(),gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getRule())){
        	 try {
                 String aa = gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID();
                 // Leading '0' characters are removed one at a time. For example, "000123" becomes
                 // "123", and "000" becomes "" after three passes, when the length check ends the
                 // loop.
                 while (true) {
                     if (aa.charAt(0) == '0') {
                         aa = aa.substring(1);
                         if (aa.length() == 0)
                             break;
                     } else {
                         break;
                     }
                 }
                 
                 AccessControlQr_txt0.setText(getResources().getString(R.string.str_main_qr_code_scan) + "\n\n" + getResources().getString(R.string.str_main_community_worker) + aa);

             }catch (Exception e){
                 e.printStackTrace();

                 String aa = gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID();
                 while (true) {
                     if (aa.charAt(0) == '0') {
                         aa = aa.substring(1);
                         if (aa.length() == 0)
                             break;
                     } else {
                         break;
                     }
                 }
                 
                 AccessControlQr_txt0.setText(getResources().getString(R.string.str_main_qr_code_scan) + "\n\n" + getResources().getString(R.string.str_main_community_worker) + aa);
             }
		}else if((gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID().substring(0,5)).compareTo("88692")==0 ||(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID().substring(0,5)).compareTo("88693")==0) {
            AccessControlQr_txt0.setText(getResources().getString(R.string.str_main_qr_code_scan) + "\n\n");
        }else {
            // A non-empty Note21 is shown as it stands. If it is null or empty, gsf.HomeName
            // builds the name from the record's ID, rule, format and suffix.
            AccessControlQr_txt0.setText(getResources().getString(R.string.str_main_qr_code_scan) + "\n\n" + ((gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote21() == null || gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote21().length() == 0) ? gsf.HomeName(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID(),gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getRule(),gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getFormat(),gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getSuffix()) : gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote21()));
        }

        AccessControlQr_qr = (ImageView) findViewById(R.id.AccessControlQr_qr);

        String QrData;

        // The payload fields all come from the selected record. SubID is held as IMEI and the
        // ECard value as TimeStamp, and all four go into the plaintext below.
        if(gsf.registerRecords!=null&&gsf.registerRecords.size()!=0) {
            String CommunityID = gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID();
            String Key = gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getKey();
            String RegID = gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID();
            String IMEI = gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getSubID();
            String TimeStamp = gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getECard();

            Logger.d("###############", "##########################################");
            Logger.d("###############", "CommunityID = " + CommunityID);
            // The key is logged only as null or masked, so it never appears in log output.
            Logger.d("###############", "Key = " + (Key == null ? "null" : "****"));
            Logger.e("###############", "ID = " + RegID);
            Logger.e("###############", "SubID = " + IMEI);
            Logger.e("###############", "TimeStamp = " + TimeStamp);
            Logger.d("###############", "##########################################");

            final long builtTime = new Date().getTime();
            // The format pattern gives year, month, day and HH:MM:SS. Removing the colons leaves
            // 14 digits in the layout yyyyMMddHHmmss, in device local time.
            String Time = String.format("%tY%tm%td%tT", builtTime, builtTime, builtTime, builtTime);
            Time = Time.replace(":", "");
            Logger.e("### Local Time ###", Time);

            // For device type 4 in the two prefixed communities, the local time is replaced. The
            // new value is "G" followed by the UTC time in the same 14-digit layout, 15 characters
            // in all, after spaces, dashes and colons are removed.
            if ((gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getDeviceTypeId() == 4) &&
                    (((gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID().substring(0,5)).compareTo("88692")==0) ||
                            ((gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID().substring(0,5)).compareTo("88693")==0))) {
                Time = "G";
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                // TimeZone.getTimeZone falls back to GMT for an ID it cannot resolve, so this
                // formatter produces UTC in either case.
                df.setTimeZone(TimeZone.getTimeZone("gmt"));
                String gmt = df.format(new Date());
                Logger.e("### Local2GMT ###", gmt);
                Time = Time + gmt;
                Time = Time.replace(" ", "");
                Time = Time.replace("-", "");
                Time = Time.replace(":", "");
                Logger.e("### Local2GMT ###", Time);
            }
            // The plaintext layout is time,SubID,ID,ECard. A null field turns into the text "null"
            // through string concatenation, so the commas always give four fields.
            String PlainData = Time + "," + IMEI + "," + RegID + "," + TimeStamp;
            Logger.d("### QR ###", "QrData = (" + PlainData + ")");

            // The cipher is keyed with the bytes of the literal string. It must be built before
            // any encryptByTeaX or decryptByTea call below.
            teaObject_QR = new TEA("YOUR_TEA_KEY_16B".getBytes());
            // This encrypts once and decrypts the result so the round trip can be checked in the
            // log. Each Base64 log line after it runs the encryption again.
            byte[] encrypt = encryptByTeaX(PlainData);
            Logger.d("### QR ###","###### encrypt : " + new String(encrypt));
            String decrypt = decryptByTea(encrypt);
            Logger.e("### QR ###","######decrypt : " + new String(decrypt));
            Logger.e("### QR ###", "QrData = (" + Base64.encodeToString(encryptByTeaX(PlainData), Base64.DEFAULT) + ")");
            Logger.e("### QR ###", "QrData = (" + Base64.encodeToString(encryptByTeaX(PlainData), Base64.DEFAULT).length() + ")");
            Base64.encodeToString(encryptByTeaX(PlainData), Base64.DEFAULT).length();
            // QR content is the TEA-encrypted payload as Base64 on a single line
            QrData = Base64.encodeToString(encryptByTeaX(PlainData), Base64.DEFAULT).replaceAll("\\R", "").replaceAll("\n", "").replaceAll(" ", "");
        } else {
            // With no registration record, a fixed literal is encoded so that the QR view still
            // shows an image.
            QrData = "FUCK";
        }
        Logger.d("QR", "QrData = (" + QrData + ")");

        QRCodeWriter writter = new QRCodeWriter();

        try {
            // The UTF-8 bytes are reread as ISO-8859-1 so that each byte becomes one character.
            // ZXing's byte mode then writes exactly those bytes. For the ASCII Base64 payload the
            // string is unchanged.
            BitMatrix bitMatrix = writter.encode(new String(QrData.getBytes("UTF-8"), "ISO-8859-1"), BarcodeFormat.QR_CODE, 800, 800);
            int width = 800;
            int height = 800;
            Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
            // Each module of the matrix is copied to one pixel, 640,000 setPixel calls in all.
            // RGB_565 is enough because only black and white are used.
            for (int x = 0; x < width; x++) {
                for (int y = 0; y < height; y++) {
                    bmp.setPixel(x, y, bitMatrix.get(x, y) ? Color.BLACK : Color.WHITE);
                }
            }
            AccessControlQr_qr.setImageBitmap(bmp);

        } catch (Exception e) {
            // Any encoding or bitmap error is logged, and the ImageView is left without an image.
            Logger.e("QR ERROR",""+e);
        }
        // This must run after title_layout is found, because the status-bar colouring also sets
        // the title bar's background.
        changeStatusBarColor();

        // The state is set to live before the first poll message is posted 100 ms from now. Later
        // messages re-post themselves from handleMessage.
        mAccessControlQrActivityHandler_State = 1;
        final Message msg_onTimer00 = new Message();
        msg_onTimer00.what = AccessControlQrActivity_onTimer00SetEvent;
        if(mAccessControlQrActivityHandler != null) {
            mAccessControlQrActivityHandler.sendMessageDelayed(msg_onTimer00, 100);
        }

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
        // Closing and then opening again makes sure the database is open after onPause closed it.
        // On the first resume, this reopens the connection that onCreate just opened.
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
     * Keyguard lock taken by TurnOnBacklight. It is re-enabled and cleared in onDestroy so the
     * lock screen comes back.
     */
    KeyguardManager.KeyguardLock mKeyguardLock;

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mKeyguardLock != null) {
            mKeyguardLock.reenableKeyguard();
            mKeyguardLock = null;
        }
        Logger.d(tag, "### onDestroy() ###");

		// The saved brightness is written back. On API 23+ this happens only if the grant was
		// confirmed; on older versions it always happens. The mode is first reasserted from its
		// current value.
		if(Build.VERSION.SDK_INT >= 23){		
        if(settings_flag){
                if(isAutoBrightness())
                    Settings.System.putInt(cResolver, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
                else
                    Settings.System.putInt(cResolver, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
                Settings.System.putInt(cResolver, Settings.System.SCREEN_BRIGHTNESS, brightness);
            }
		}else{
			if(isAutoBrightness())
                    Settings.System.putInt(cResolver, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
                else
                    Settings.System.putInt(cResolver, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
                Settings.System.putInt(cResolver, Settings.System.SCREEN_BRIGHTNESS, brightness);
		}
        // Removing messages and nulling the field ends the polling loop, because handleMessage
        // re-posts only through a non-null field. State 0 makes any message still delivered return
        // at once.
        if(mAccessControlQrActivityHandler != null){
            mAccessControlQrActivityHandler.removeCallbacksAndMessages(this);
            mAccessControlQrActivityHandler = null;
            mAccessControlQrActivityHandler_State = 0;
        }
    }
    /**
     * Returns true only when the system mode is automatic. A missing setting is logged and treated
     * as manual.
     */
    public boolean isAutoBrightness() {
        boolean automicBrightness = false;
        try {
            automicBrightness = Settings.System.getInt(mContext.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE)
                    == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }

    return automicBrightness;}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The permission is checked again because the user may have returned without granting it.
        // If it was granted, the same save-and-brighten steps as in onCreate run and settings_flag
        // is set so that onDestroy restores the value.
        if(Build.VERSION.SDK_INT >= 23)	
        if (requestCode == REQUEST_CODE_WRITE_SETTINGS) {
            if (Build.VERSION.SDK_INT >= 23 && Settings.System.canWrite(this)) {
                Logger.i("####","WRITE  Settings ENABLE !!!");
                settings_flag = true;
                cResolver = getContentResolver();
                window = getWindow();
            try {
                if(isAutoBrightness())
                    Settings.System.putInt(cResolver, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
                else
                    Settings.System.putInt(cResolver, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);

                brightness = Settings.System.getInt(cResolver, Settings.System.SCREEN_BRIGHTNESS);
                Logger.e("brightness","#### brightness = "+brightness);

            } catch (Settings.SettingNotFoundException e) {
                Logger.e("Error", "Cannot access system brightness");
                e.printStackTrace();
            }

            WindowManager.LayoutParams layout = getWindow().getAttributes();
            layout.screenBrightness = 0.7F;
            getWindow().setAttributes(layout);

            }
        }
    }
    /**
     * The back key sets the state to 2 so that the poll loop stops acting. The default handling
     * then finishes the activity. Other keys go straight through to the default handling.
     */
    public boolean onKeyDown(int keyCode, KeyEvent KEvent){
        switch(keyCode){
            case KeyEvent.KEYCODE_BACK:
                mAccessControlQrActivityHandler_State = 2;
                break;
        }
        return super.onKeyDown(keyCode, KEvent);
    }
    /**
     * Integers are stored as strings. A missing key reads as "0", and text that does not parse
     * (for example "abc") is logged and returns 0.
     */
    public int GetIntReegaPref(String parameter){
        int iTemp;
        try{
            iTemp = Integer.valueOf(mReegaPref.getString(parameter, "0"));
        }catch(Exception e){
            iTemp = 0;
            Logger.e("parseJson", e.toString());
        }
        return iTemp;
    }
    /**
     * Same as GetIntReegaPref, except that a missing key and unparseable text both return 1.
     */
    public int GetIntReegaPref1(String parameter){
        int iTemp;
        try{
            iTemp = Integer.valueOf(mReegaPref.getString(parameter, "1"));
        }catch(Exception e){
            iTemp = 1;
            Logger.e("parseJson", e.toString());
        }
        return iTemp;
    }
    /**
     * The value is stored as a decimal string so that GetIntReegaPref and GetIntReegaPref1 can
     * parse it. commit() writes synchronously.
     */
    public void SetIntReegaPref(String parameter, int option){
        String sTmp;
        SharedPreferences.Editor editor = mReegaPref.edit();
        sTmp = ""+option;
        editor.putString(parameter, sTmp);
        editor.commit();
    }
    /**
     * Returns the stored string, or option when the key is missing.
     */
    public String GetStringReegaPref(String parameter, String option){
        return mReegaPref.getString(parameter, option);
    }
    /**
     * Writes a string value synchronously with commit().
     */
    public void SetStringReegaPref(String parameter, String option){
        String sTmp;
        SharedPreferences.Editor editor = mReegaPref.edit();
        sTmp = option;
        editor.putString(parameter, sTmp);
        editor.commit();
    }
    /**
     * These getters return the per-activity instances created when the fields were initialised,
     * not shared copies.
     */
    GlobalShareFunction getGSF(){
        return gsf;
    }
    TcpProxyClientBridge getTcpProxyClientBridge(){
        return tcpProxyClientBridge;
    }
    TcpProxyServerBridge getTcpProxyServerBridge(){
        return tcpProxyServerBridge;
    }
    TcpProxyIOTMClientBridge getTcpProxyIOTMClientBridge(){
        return tcpProxyIOTMClientBridge;
    }
    TcpProxyIOTMServerBridge getTcpProxyIOTMServerBridge(){
        return tcpProxyIOTMServerBridge;
    }
    TcpClientBridge getTcpClientBridge(){
        return tcpClientBridge;
    }
    TcpServerBridge getTcpServerBridge(){
        return tcpServerBridge;
    }
    /**
     * Runs only while the screen is off. It disables the keyguard and keeps the new lock so that
     * onDestroy can re-enable it; a lock held from an earlier call is re-enabled first. The wake
     * lock is acquired and released at once. ACQUIRE_CAUSES_WAKEUP turns the screen on, and
     * ON_AFTER_RELEASE keeps it lit for a short time afterwards.
     */
    public void TurnOnBacklight(){
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        boolean isScreenOn = pm.isScreenOn();
        if (isScreenOn == false) {
            KeyguardManager mKeyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
            KeyguardManager.KeyguardLock keyguardLock;
            keyguardLock = mKeyguardManager.newKeyguardLock("MyKeyguardLock");
            keyguardLock.disableKeyguard();
            if (mKeyguardLock != null) mKeyguardLock.reenableKeyguard();
            mKeyguardLock = keyguardLock;
            PowerManager.WakeLock wl = pm.newWakeLock((PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE), "Renova:MyWakeLock");
            wl.acquire();
            wl.release();
        }
    }
	View statusView;
	private Window window;
    private int brightness;
    private ContentResolver cResolver;
    /**
     * On API 19 to 20 this only makes the status bar translucent. On 21+ it clears translucency,
     * draws the bar colour itself and adds one coloured view of status-bar height at the top. The
     * view is red in clinic mode and green otherwise, and it is reused on later calls so that only
     * one is ever added.
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    private void changeStatusBarColor(){
        if (Build.VERSION.SDK_INT >= 19){
            setTranslucentStatus(true);
        }
        if ( Build.VERSION.SDK_INT >= 21){
            Window window = getWindow();

            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
            if(gsf.RegisterRecord_isClinicMode()){
                window.setStatusBarColor(0xFFFF0000);
                title_layout.setBackgroundColor(0xFFFF0000);
                if (statusView == null) {
                    statusView = createStatusBarView(this, 0xFFFF0000);
                    ((ViewGroup) getWindow().getDecorView()).addView(statusView);
                    // Without this, content laid out full-screen would sit under the added
                    // status-bar view.
                    setRootView(this);
                } else {
                    statusView.setBackgroundColor(0xFFFF0000);
                }
            }
            else {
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
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private static View createStatusBarView(Activity activity, int color) {
        View statusBarView = new View(activity);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                getStatusBarHeight(activity));
        statusBarView.setLayoutParams(layoutParams);
        statusBarView.setBackgroundColor(color);
        return statusBarView;
    }
    /**
     * getIdentifier returns 0 when the dimension is not found, and getDimensionPixelSize(0) then
     * throws Resources.NotFoundException.
     */
    private static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen",
                "android");
        return context.getResources().getDimensionPixelSize(resourceId);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private static void setRootView(Activity activity) {
        ViewGroup parent = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content))
                .getChildAt(0);
        parent.setFitsSystemWindows(true);
        parent.setClipToPadding(true);
    }

    // Pads the input with zero bytes to the cipher block size before encrypting.
    public static String AES_CBC_ZEROPadding_ENCRYPT(String data, String key, String iv) throws Exception {
        Cipher cipher = Cipher.getInstance(CBC_NOPADDING_CIPHER_ALGORITHM);
        int blockSize = cipher.getBlockSize();
        byte[] dataBytes = data.getBytes();
        int plaintextLength = dataBytes.length;
        if (plaintextLength % blockSize != 0) {
            plaintextLength = plaintextLength + (blockSize - (plaintextLength % blockSize));
        }
        byte[] plaintext = new byte[plaintextLength];
        System.arraycopy(dataBytes, 0, plaintext, 0, dataBytes.length);
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(), KEY_ALGORITHM), new IvParameterSpec(iv.getBytes()));
        return Base64.encodeToString(cipher.doFinal(plaintext), Base64.DEFAULT).replaceAll("\\R", "").replaceAll("\n", "").replaceAll(" ", "");
    }

    // An empty IV selects ECB mode, otherwise CBC is used.
    public static String AES_DECRYPT(String data, String key, String iv, String padding) throws Exception {
        IvParameterSpec ivSpec = null;
        String algorithm;
        if (!iv.equals("")) {
            ivSpec = new IvParameterSpec(iv.getBytes());
            algorithm = (padding != null && padding.equals("NoPadding")) ? CBC_NOPADDING_CIPHER_ALGORITHM : CBC_CIPHER_ALGORITHM;
        } else {
            algorithm = (padding != null && padding.equals("NoPadding")) ? ECB_NOPADDING_CIPHER_ALGORITHM : ECB_CIPHER_ALGORITHM;
        }
        byte[] encrypted = Base64.decode(data, Base64.DEFAULT);
        Cipher cipher = Cipher.getInstance(algorithm);
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(), KEY_ALGORITHM), ivSpec);
        byte[] original = cipher.doFinal(encrypted);
        return new String(original);
    }

    // Zero-pads the input to a multiple of 8 bytes and encrypts it block by block.
    private byte[] encryptByTeaX_test(String info) {
        byte[] temp = info.getBytes();
        int n = 8 - temp.length % 8;
        int padding = (n == 8) ? 0 : n;
        int length = temp.length + padding;
        byte[] data = new byte[length];
        System.arraycopy(temp, 0, data, 0, temp.length);
        byte[] encrypt = new byte[length];
        for (int offset = 0; offset < length; offset += 8) {
            System.arraycopy(teaObject_test.encrypt(data, offset), 0, encrypt, offset, 8);
        }
        return encrypt;
    }

    // Zero-pads the input to a multiple of 8 bytes and encrypts it block by block.
    private byte[] encryptByTeaX(String info) {
        byte[] temp = info.getBytes();
        int n = 8 - temp.length % 8;
        int padding = (n == 8) ? 0 : n;
        int length = temp.length + padding;
        byte[] data = new byte[length];
        System.arraycopy(temp, 0, data, 0, temp.length);
        byte[] encrypt = new byte[length];
        for (int offset = 0; offset < length; offset += 8) {
            System.arraycopy(teaObject_QR.encrypt(data, offset), 0, encrypt, offset, 8);
        }
        return encrypt;
    }

    /**
     * Each 8-byte block is decrypted at its offset into a buffer of the same length, and its bytes
     * are logged as hex for debugging.
     */
    private String decryptByTea(byte[] secretInfo) {
        byte[] decrypt = new byte[secretInfo.length];
        byte[] tempDecrypt = null;
        for (int offset = 0; offset < secretInfo.length; offset += 8) {
            tempDecrypt = teaObject_QR.decrypt(secretInfo, offset);
            System.arraycopy(tempDecrypt, 0, decrypt, offset, 8);
            Logger.d("## decryptByTea ###", String.format(" %02X %02X %02X %02X %02X %02X %02X %02X",
                    tempDecrypt[0], tempDecrypt[1], tempDecrypt[2], tempDecrypt[3],
                    tempDecrypt[4], tempDecrypt[5], tempDecrypt[6], tempDecrypt[7]));
        }
        return new String(decrypt, 0, tempDecrypt.length);
    }

    /**
     * Same block walk as decryptByTea, but using teaObject_test.
     */
    private String decryptByTea_test(byte[] secretInfo) {
        byte[] decrypt = new byte[secretInfo.length];
        byte[] tempDecrypt = null;
        for (int offset = 0; offset < secretInfo.length; offset += 8) {
            tempDecrypt = teaObject_test.decrypt(secretInfo, offset);
            System.arraycopy(tempDecrypt, 0, decrypt, offset, 8);
            Logger.d("## decryptByTea ###", String.format(" %02X %02X %02X %02X %02X %02X %02X %02X",
                    tempDecrypt[0], tempDecrypt[1], tempDecrypt[2], tempDecrypt[3],
                    tempDecrypt[4], tempDecrypt[5], tempDecrypt[6], tempDecrypt[7]));
        }
        return new String(decrypt, 0, tempDecrypt.length);
    }

    /**
     * Adding 0x100 forces three hex digits, so substring(1) keeps two digits with any leading
     * zero. For example, 0x0A becomes 0x10A, then "10a", then "0a". The output is lower-case.
     */
    public String byte2Hex(byte[] b) {
        String result = "";
        for (int i = 0; i < b.length; i++) {
            result = result + Integer.toString((b[i] & 0xff) + 0x100, 16).substring(1);
        }
        return result;
    }
}
