/*
 * Shows a web page in a full-screen WebView, titled and addressed by static fields that another
 * screen fills in before starting this activity. onCreate builds the page URL from the stored IDs
 * and the device language. It also flips the first matching "(NEW)" register record to "(OLD)" and
 * starts a 100 ms polling loop on mButlerActivityHandler that closes the page once a push title
 * appears. mButlerActivityHandler_State gates that handler across back presses, finish and
 * onDestroy. WebView file-upload requests go through ChromeClient to a system chooser, and
 * onActivityResult hands the picked image back to the page.
 */
package tw.drasazo.reega;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import tw.drasazo.reega.network.TcpClientBridge;
import tw.drasazo.reega.network.TcpProxyClientBridge;
import tw.drasazo.reega.network.TcpProxyIOTMClientBridge;
import tw.drasazo.reega.network.TcpProxyIOTMServerBridge;
import tw.drasazo.reega.network.TcpProxyServerBridge;
import tw.drasazo.reega.network.TcpServerBridge;

public class ButlerActivity extends Activity {

    /**
     * Built from the runtime class, so a subclass logs under its own name.
     */
    private final String        tag = this.getClass().getName();

    /**
     * Both request codes are 1, so a chooser result from either ChromeClient path arrives in
     * onActivityResult with the same requestCode.
     */
    private final static int    INPUT_FILE_REQUEST_CODE = 1;
    private final static int    FILECHOOSER_RESULTCODE  = 1;

    /**
     * Each TimerNN constant below, 0 to 15, is a Message.what value that mButlerActivityHandler
     * switches on; only 0 drives behaviour, the rest just log.
     */
    static int                  ButlerActivity_onTimer00SetEvent_ActionId = 0;
    public  static final int    ButlerActivity_onTimer00SetEvent = 0;
    static int                  ButlerActivity_onTimer01SetEvent_ActionId = 0;
    public  static final int    ButlerActivity_onTimer01SetEvent = 1;
    static int                  ButlerActivity_onTimer02SetEvent_ActionId = 0;
    public  static final int    ButlerActivity_onTimer02SetEvent = 2;
    static int                  ButlerActivity_onTimer03SetEvent_ActionId = 0;
    public  static final int    ButlerActivity_onTimer03SetEvent = 3;
    static int                  ButlerActivity_onTimer04SetEvent_ActionId = 0;
    public  static final int    ButlerActivity_onTimer04SetEvent = 4;
    static int                  ButlerActivity_onTimer05SetEvent_ActionId = 0;
    public  static final int    ButlerActivity_onTimer05SetEvent = 5;
    static int                  ButlerActivity_onTimer06SetEvent_ActionId = 0;
    public  static final int    ButlerActivity_onTimer06SetEvent = 6;
    static int                  ButlerActivity_onTimer07SetEvent_ActionId = 0;
    public  static final int    ButlerActivity_onTimer07SetEvent = 7;
    static int                  ButlerActivity_onTimer08SetEvent_ActionId = 0;
    public  static final int    ButlerActivity_onTimer08SetEvent = 8;
    static int                  ButlerActivity_onTimer09SetEvent_ActionId = 0;
    public  static final int    ButlerActivity_onTimer09SetEvent = 9;
    static int                  ButlerActivity_onTimer0ASetEvent_ActionId = 0;
    public  static final int    ButlerActivity_onTimer0ASetEvent = 10;
    static int                  ButlerActivity_onTimer0BSetEvent_ActionId = 0;
    public  static final int    ButlerActivity_onTimer0BSetEvent = 11;
    static int                  ButlerActivity_onTimer0CSetEvent_ActionId = 0;
    public  static final int    ButlerActivity_onTimer0CSetEvent = 12;
    static int                  ButlerActivity_onTimer0DSetEvent_ActionId = 0;
    public  static final int    ButlerActivity_onTimer0DSetEvent = 13;
    static int                  ButlerActivity_onTimer0ESetEvent_ActionId = 0;
    public  static final int    ButlerActivity_onTimer0ESetEvent = 14;
    static int                  ButlerActivity_onTimer0FSetEvent_ActionId = 0;
    public  static final int    ButlerActivity_onTimer0FSetEvent = 15;

    /**
     * Opened in onCreate; the Get/Set pref helpers below read it, so they must not run before
     * onCreate.
     */
    SharedPreferences mReegaPref;

    Context mContext;

    Button BulletinBack;
    TextView BulletinTitleName;
    WebView Bulletin_webView;

    /**
     * Static inputs that must be set before the activity starts; onCreate reads them once and
     * builds the page from them.
     */
    static String ID = "";
    static String CID = "";
    static String PW = "";
    static String Bulletin_Title = "";
    /**
     * Must hold only the base address when the activity starts, because onCreate appends the query
     * string to this static in place.
     */
    static String Bulletin_Url = "";

    RelativeLayout title_layout;
    /**
     * Overlay the height of the status bar, added to the decor view once and recoloured on later
     * calls.
     */
    View statusView;
    
    /**
     * Camera output URI prepared by the older openFileChooser path and returned when the camera
     * hands back no intent.
     */
    private Uri mCapturedImageURI = null;
    private String mCameraPhotoPath;
    /**
     * Older single-URI upload callback; only one is pending at a time and it is cleared after it
     * is answered.
     */
    private ValueCallback<Uri> mUploadMessage;
    /**
     * Multi-URI upload callback from onShowFileChooser; it must be answered exactly once, with
     * null on cancel.
     */
    private ValueCallback<Uri[]> mFilePathCallback;

    // 0 = stopped, 1 = running, 2 = paused
    int         mButlerActivityHandler_State      = 1;
    /**
     * Per-activity helper whose database is opened in onCreate and onResume and closed in onPause.
     */
    private GlobalShareFunction gsf = new GlobalShareFunction();
    /**
     * One bridge of each kind per activity, created with the instance and handed out by the
     * getters below.
     */
    private TcpProxyClientBridge        tcpProxyClientBridge = new TcpProxyClientBridge();
    private TcpProxyServerBridge        tcpProxyServerBridge = new TcpProxyServerBridge();
    private TcpProxyIOTMClientBridge    tcpProxyIOTMClientBridge = new TcpProxyIOTMClientBridge();
    private TcpProxyIOTMServerBridge    tcpProxyIOTMServerBridge = new TcpProxyIOTMServerBridge();
    private TcpClientBridge             tcpClientBridge = new TcpClientBridge();
    private TcpServerBridge             tcpServerBridge = new TcpServerBridge();
    
    public Handler mButlerActivityHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // State 0 means the activity is destroyed: every message is dropped, including a
            // pending timer tick, so the loop stops.
            if (mButlerActivityHandler_State == 0) {
                Logger.e(tag, "### ButlerActivity NULL ### " + mButlerActivityHandler_State);
                return;
            }
            // State 2 is set just before finishing. Dropping messages here keeps a queued tick
            // from calling finish() a second time.
            if (mButlerActivityHandler_State == 2) {
                Logger.e(tag, "### ButlerActivity PAUSE ### " + mButlerActivityHandler_State);
                return;
            }

            switch (msg.what) {
                // Polls every 100 ms; closes the page once a push notification arrives
                case ButlerActivity_onTimer00SetEvent:
                    // The loop keeps itself alive by posting a new message each time; when the
                    // push title is non-empty it stops reposting, pauses the handler and closes
                    // the page.
                    if (SplashActivity.Baidu_PushTitle.length() != 0) {
                        mButlerActivityHandler_State = 2;
                        finish();

                    } else {
                        msg = new Message();
                        msg.what = ButlerActivity_onTimer00SetEvent;
                        // The handler is nulled in onDestroy, so this check ends the loop instead
                        // of throwing.
                        if (mButlerActivityHandler != null) {
                            mButlerActivityHandler.sendMessageDelayed(msg, 100);
                        }
                    }
                    break;
                case ButlerActivity_onTimer01SetEvent:
                    Logger.d(tag, "### ButlerActivity_onTimer01Set ###");
                    break;
                case ButlerActivity_onTimer02SetEvent:
                    Logger.d(tag, "### ButlerActivity_onTimer02Set ###");
                    break;
                case ButlerActivity_onTimer03SetEvent:
                    Logger.d(tag, "### ButlerActivity_onTimer03Set ###");
                    break;
                case ButlerActivity_onTimer04SetEvent:
                    Logger.d(tag, "### ButlerActivity_onTimer04Set ###");
                    break;
                case ButlerActivity_onTimer05SetEvent:
                    Logger.d(tag, "### ButlerActivity_onTimer05Set ###");
                    break;
                case ButlerActivity_onTimer06SetEvent:
                    Logger.d(tag, "### ButlerActivity_onTimer06Set ###");
                    break;
                case ButlerActivity_onTimer07SetEvent:
                    Logger.d(tag, "### ButlerActivity_onTimer07Set ###");
                    break;
                case ButlerActivity_onTimer08SetEvent:
                    Logger.d(tag, "### ButlerActivity_onTimer08Set ###");
                    break;
                case ButlerActivity_onTimer09SetEvent:
                    Logger.d(tag, "### ButlerActivity_onTimer09Set ###");
                    break;
                case ButlerActivity_onTimer0ASetEvent:
                    Logger.d(tag, "### ButlerActivity_onTimer0ASet ###");
                    break;
                case ButlerActivity_onTimer0BSetEvent:
                    Logger.d(tag, "### ButlerActivity_onTimer0BSet ###");
                    break;
                case ButlerActivity_onTimer0CSetEvent:
                    Logger.d(tag, "### ButlerActivity_onTimer0CSet ###");
                    break;
                case ButlerActivity_onTimer0DSetEvent:
                    Logger.d(tag, "### ButlerActivity_onTimer0DSet ###");
                    break;
                case ButlerActivity_onTimer0ESetEvent:
                    Logger.d(tag, "### ButlerActivity_onTimer0ESet ###");
                    break;
                case ButlerActivity_onTimer0FSetEvent:
                    Logger.d(tag, "### ButlerActivity_onTimer0FSet ###");
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.d(tag, "### onCreate() ###");
        mContext = this;
        gsf.InitDB();
        mReegaPref = getSharedPreferences("ReegaPrefs", Activity.MODE_PRIVATE);
        setContentView(R.layout.activity_bulletin);

        BulletinBack = (Button)this.findViewById(R.id.BulletinBack);
        BulletinTitleName = (TextView)this.findViewById(R.id.BulletinTitleName);
        title_layout = (RelativeLayout)this.findViewById(R.id.title_layout);
        // Relies on SplashActivity having loaded its typeface already.
        BulletinTitleName.setTypeface(SplashActivity.Roboto_Light);
        BulletinTitleName.setText(Bulletin_Title);
        BulletinBack.setVisibility(View.VISIBLE);
        // The listener reads Bulletin_webView only when clicked, so assigning the field a few
        // lines later is enough. Back walks the WebView history while there is one, then finishes.
        BulletinBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (Bulletin_webView.canGoBack()) {
                    // Reloading a previous page with LOAD_NO_CACHE fetches fresh content instead
                    // of the cached copy.
                    Bulletin_webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
                    Bulletin_webView.goBack();
                } else {
                    mButlerActivityHandler_State = 2;
                    finish();
                }
            }
        });

        Bulletin_webView = (WebView)this.findViewById(R.id.Bulletin_webView);
        WebSettings webSettings = Bulletin_webView.getSettings();
        
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);

        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setAllowFileAccess(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAppCachePath(this.getApplicationContext().getCacheDir().getAbsolutePath());
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setSupportMultipleWindows(true);

        webSettings.setDomStorageEnabled(true);                     //-- LOCAL STORAGE --//
        webSettings.setDatabaseEnabled(true);                       //-- WebSQL Settings --//
        webSettings.setAppCacheEnabled(true);

        // Loading every link in this same WebView and returning true keeps navigation inside the
        // app instead of opening an external browser.
        Bulletin_webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        Bulletin_webView.setWebChromeClient(new ChromeClient());

        // Example: with ID "A1", CID "C9" and PW "p" this appends "?ID=A1&CID=C9&PW=p"; the Lang
        // parameter is added after it.
        Bulletin_Url += "?ID=" + ID + "&CID=" + CID + "&PW=" + PW;
        String deviceLang = Locale.getDefault().toString();
        // Locale.toString() gives forms like "zh_TW" or "ja_JP". Upper-casing makes the tests
        // case-blind, and order matters: "zh_TW" maps to zh-TW, "zh_CN" to zh-CN, any value
        // containing "JP" to ja-JP, and everything else, such as "en_GB", to en-US.
        if ((deviceLang != null) && (deviceLang.toUpperCase().contains("ZH_TW"))) {
            Bulletin_Url += "&Lang=zh-TW";
        } else if ((deviceLang != null) && (deviceLang.toUpperCase().contains("ZH_CN"))) {
            Bulletin_Url += "&Lang=zh-CN";
        } else if ((deviceLang != null) && (deviceLang.toUpperCase().contains("JP"))) {
            Bulletin_Url += "&Lang=ja-JP";
        } else {
            Bulletin_Url += "&Lang=en-US";
        }
        
        // Masking matches only "&PW=<pw>&"; it always does here because the Lang parameter always
        // follows the password.
        Logger.d(tag, Bulletin_Url.replace("&PW=" + PW + "&", "&PW=***&"));
        Bulletin_webView.loadUrl(Bulletin_Url);

        // Sync remote NEW -> local OLD state
        for (int i=0; i<gsf.registerRecords.size(); i++) {
            // Takes the first record whose community ID and ID equal CID and ID, whose device type
            // contains "270_7_" and whose Note13 contains "(NEW)". It re-adds that record with the
            // same fields, nulls among the listed notes turned into "", and Note13 changed from
            // "x(NEW)" to "x(OLD)". It then flags a UI refresh and stops.
            if ((CID.compareTo(gsf.registerRecords.get(i).getCommunityID()) == 0)
                    && (gsf.registerRecords.get(i).getDeviceType().contains("270_7_"))
                    && (ID.compareTo(gsf.registerRecords.get(i).getID()) == 0)
                    && (gsf.registerRecords.get(i).getNote13().contains("(NEW)"))) {
                gsf.RegisterRecord_Add(
                        gsf.registerRecords.get(i).getDateTime(), gsf.registerRecords.get(i).getCommunityID(),
                        gsf.registerRecords.get(i).getCommunityName(), gsf.registerRecords.get(i).getUID(),
                        gsf.registerRecords.get(i).getID(), gsf.registerRecords.get(i).getSubID(), gsf.registerRecords.get(i).getGwType(),
                        gsf.registerRecords.get(i).getDeviceTypeId(), gsf.registerRecords.get(i).getDeviceType(),
                        gsf.registerRecords.get(i).getDeviceName(), gsf.registerRecords.get(i).getECard(),
                        gsf.registerRecords.get(i).getCap(), gsf.registerRecords.get(i).getFormatType(),
                        gsf.registerRecords.get(i).getRule(), gsf.registerRecords.get(i).getFormat(),
                        gsf.registerRecords.get(i).getSuffix(), gsf.registerRecords.get(i).getValid(),
                        gsf.registerRecords.get(i).getPassword(), gsf.registerRecords.get(i).getPinCode(),
                        gsf.registerRecords.get(i).getEmail(), gsf.registerRecords.get(i).getNote1(),
                        gsf.registerRecords.get(i).getNote2(), gsf.registerRecords.get(i).getNote3(),
                        gsf.registerRecords.get(i).getNote4(), gsf.registerRecords.get(i).getNote5(),
                        gsf.registerRecords.get(i).getNote6(), gsf.registerRecords.get(i).getUNID(),
                        gsf.registerRecords.get(i).getSn(), gsf.registerRecords.get(i).getApiKey(),
                        gsf.registerRecords.get(i).getLocationName(),
                        gsf.registerRecords.get(i).getUserName(), gsf.registerRecords.get(i).getHomeName(),
                        gsf.registerRecords.get(i).getLoginInfo(),
                        ((gsf.registerRecords.get(i).getNote11() == null)?("") : (gsf.registerRecords.get(i).getNote11())),
                        ((gsf.registerRecords.get(i).getNote12() == null)?("") : (gsf.registerRecords.get(i).getNote12())),
                        gsf.registerRecords.get(i).getNote13().replace("(NEW)", "") + "(OLD)",
                        ((gsf.registerRecords.get(i).getNote14() == null)?("") : (gsf.registerRecords.get(i).getNote14())),
                        ((gsf.registerRecords.get(i).getNote15() == null)?("") : (gsf.registerRecords.get(i).getNote15())),
                        ((gsf.registerRecords.get(i).getNote16() == null)?("") : (gsf.registerRecords.get(i).getNote16())),
                        ((gsf.registerRecords.get(i).getNote21() == null)?("") : (gsf.registerRecords.get(i).getNote21())),
                        ((gsf.registerRecords.get(i).getNote22() == null)?("") : (gsf.registerRecords.get(i).getNote22())),
                        ((gsf.registerRecords.get(i).getNote23() == null)?("") : (gsf.registerRecords.get(i).getNote23())),
                        ((gsf.registerRecords.get(i).getNote24() == null)?("") : (gsf.registerRecords.get(i).getNote24())),
                        ((gsf.registerRecords.get(i).getNote25() == null)?("") : (gsf.registerRecords.get(i).getNote25())),
                        ((gsf.registerRecords.get(i).getNote26() == null)?("") : (gsf.registerRecords.get(i).getNote26())));
                SplashActivity.ReRunQueryStates = false;
                SplashActivity.RefreshUI = true;
                // Leaving right after the add means the loop never reads registerRecords again
                // after RegisterRecord_Add may have changed it.
                break;
            }
        }

        // Must run after setContentView and after title_layout is found, because it recolours that
        // layout and adjusts the content root.
        this.changeStatusBarColor();

        // Resets the gate to running before the first tick is posted; without this a state left at
        // 2 would drop the first tick and the loop would never start.
        mButlerActivityHandler_State = 1;
        Message msg = new Message();
        msg.what = ButlerActivity_onTimer00SetEvent;
        if (mButlerActivityHandler != null) {
            mButlerActivityHandler.sendMessageDelayed(msg, 100);
        }
    }

    /**
     * Builds a file named eCounter_ plus a yyyyMMdd_HHmmss timestamp and .jpg in a subfolder of
     * the public DCIM folder, creating the folder if needed. Calls within the same second get the
     * same name; the existing file is returned either way.
     */
    private File createImageFile() throws IOException {
        File imageStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Renova");
        if (!imageStorageDir.exists()) {
            imageStorageDir.mkdirs();
        }
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        System.out.println("####### createImageFile() = eCounter_" + timeStamp + ",jpg");
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath() + "/Renova/eCounter_" + timeStamp + ".jpg");
        if (file.createNewFile()) {
            System.out.println("File created");
        } else {
            System.out.println("File already exists");
        }
        return file;
    }

    /**
     * The WebView calls one of these methods depending on the platform level: onShowFileChooser on
     * newer systems and the openFileChooser overloads on older ones. Each stores the page's
     * callback and starts a chooser that onActivityResult answers.
     */
    private class ChromeClient extends WebChromeClient {
        public boolean onShowFileChooser(WebView webView,
                ValueCallback<Uri[]> filePathCallback,
                WebChromeClient.FileChooserParams fileChooserParams) {

            // A previous request that was never answered is cancelled with null before the new
            // callback replaces it, since each callback must get exactly one answer.
            if (mFilePathCallback != null) {
                mFilePathCallback.onReceiveValue(null);
            }
            mFilePathCallback = filePathCallback;

                System.out.println("####### onShowFileChooser(1)");
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                Intent[] intentArray;
                // An empty array of initial intents means this chooser offers only gallery or file
                // pickers, not the camera.
                intentArray = new Intent[0];

                Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
                chooserIntent.putExtra(Intent.EXTRA_INTENT, i);
                chooserIntent.putExtra(Intent.EXTRA_TITLE, getResources().getString(R.string.str_main_image_choose));
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray);
                startActivityForResult(chooserIntent, INPUT_FILE_REQUEST_CODE);
            // Returning true tells the WebView that the callback will be answered later, from
            // onActivityResult.
            return true;
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
            System.out.println("####### onShowFileChooser(2)");
            mUploadMessage = uploadMsg;
            File imageStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Renova");
            if (!imageStorageDir.exists()) {
                imageStorageDir.mkdirs();
            }
            File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath() + "/Renova/eCounter_" + String.valueOf(System.currentTimeMillis()) + ".jpg");
            mCapturedImageURI = Uri.fromFile(file); // save to the private variable
            final Intent captureIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, mCapturedImageURI);
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("image/*");
            Intent chooserIntent = Intent.createChooser(i, getResources().getString(R.string.str_main_image_choose));
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Parcelable[]{captureIntent});
            startActivityForResult(chooserIntent, FILECHOOSER_RESULTCODE);
        }

        /**
         * Both shorter and longer overloads funnel into the two-argument form, so every older
         * platform level gets the same chooser.
         */
        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            System.out.println("####### onShowFileChooser(3)");
            openFileChooser(uploadMsg, "");
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg,
                                    String acceptType,
                                    String capture) {
            System.out.println("####### onShowFileChooser(4)");
            openFileChooser(uploadMsg, acceptType);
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
        // Closing and reopening gives the helper a fresh database after onPause closed it.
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
     * Keyguard lock taken by TurnOnBacklight; onDestroy re-enables it so the lock screen is not
     * left disabled.
     */
    KeyguardManager.KeyguardLock mKeyguardLock;

    @Override
    public void onDestroy() {
        // Undoes TurnOnBacklight's keyguard change before teardown.
        if (mKeyguardLock != null) {
            mKeyguardLock.reenableKeyguard();
            mKeyguardLock = null;
        }
        if (Bulletin_webView != null) {
            // Blanking the page and clearing history stops page activity. The view is then
            // detached from its parent before destroy(), which the WebView needs before it is
            // destroyed.
            Bulletin_webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            Bulletin_webView.clearHistory();
            ((ViewGroup)Bulletin_webView.getParent()).removeView(Bulletin_webView);
            Bulletin_webView.destroy();
            Bulletin_webView = null;
        }

        super.onDestroy();
        Logger.d(tag, "### onDestroy() ###");

        // Nulling the handler and setting state 0 means any tick still queued is dropped in
        // handleMessage and is not reposted.
        if (mButlerActivityHandler != null) {
            mButlerActivityHandler.removeCallbacksAndMessages(this);
            mButlerActivityHandler = null;
            mButlerActivityHandler_State = 0;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Lollipop and newer answer the Uri[] callback. Anything but the file-chooser request, or
        // a request with no pending callback, goes to the default handling.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (requestCode != INPUT_FILE_REQUEST_CODE || mFilePathCallback == null) {
                super.onActivityResult(requestCode, resultCode, intent);
                return;
            }
            Uri[] results = null;
            // Check that the response is a good one
            if (resultCode == Activity.RESULT_OK) {
                // A camera capture can return RESULT_OK with no intent, so the stored camera path
                // is used when one is set; otherwise results stays null.
                if (intent == null) {
                    // If there is not data, then we may have taken a photo
                    if (mCameraPhotoPath != null) {
                        System.out.println("####### onActivityResult() mCameraPhotoPath3 = " + mCameraPhotoPath);
                        results = new Uri[]{Uri.parse(mCameraPhotoPath)};
                    }
                } else {
                    String dataString = intent.getDataString();
                    System.out.println("####### onActivityResult() dataString = " + dataString);
                    if (dataString != null) {
                        results = new Uri[]{Uri.parse(dataString)};
                    }
                }
            }
            // Sending null on cancel or on a missing result still answers the page, so the WebView
            // can raise another chooser later.
            mFilePathCallback.onReceiveValue(results);
            mFilePathCallback = null;
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            // Since both request codes equal 1, the FILECHOOSER_RESULTCODE test below always
            // passes once this test does.
            if ((requestCode == INPUT_FILE_REQUEST_CODE) && mUploadMessage != null) {
                if (requestCode != FILECHOOSER_RESULTCODE) {
                    return;
                }

                if (null == mUploadMessage) {
                    return;
                }

                Uri result = null;

                try {
                    if (resultCode != RESULT_OK) {
                        result = null;
                    } else {
                        // retrieve from the private variable if the intent is null
                        result = intent == null ? mCapturedImageURI : intent.getData();
                    }
                } catch (Exception e) {
                    result = null;
                }

                // Any failure leaves result null, which still answers and clears the pending
                // upload.
                mUploadMessage.onReceiveValue(result);
                mUploadMessage = null;

            } else {
                super.onActivityResult(requestCode, resultCode, intent);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)  {
        // Back goes back within the WebView when it has history. Otherwise the handler is paused
        // before the default handling closes the activity, so a pending tick cannot act on a
        // finishing page.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && Bulletin_webView.canGoBack()) {
            Bulletin_webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            Bulletin_webView.goBack();
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK)
            mButlerActivityHandler_State = 2;
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Values are stored as strings. For example, "12" returns 12, while a missing key gives "0"
     * and so 0. A non-numeric value, or a value that is not a string, is caught, logged and also
     * returns 0.
     */
    public int GetIntReegaPref(String Serial) {
        int intResultValue = 0;
        String intTmp = "";
        try {
            intTmp = mReegaPref.getString(Serial, "0");
            intResultValue = Integer.valueOf(intTmp);
        } catch (Exception e) {
            Logger.e("parseJson", e.toString());
        }
        return intResultValue;
    }

    /**
     * Same as GetIntReegaPref, but the fallback for a missing or unreadable value is 1 instead of
     * 0.
     */
    public int GetIntReegaPref1(String Serial) {
        int intResultValue = 1;
        String intTmp = "";
        try {
            intTmp = mReegaPref.getString(Serial, "1");
            intResultValue = Integer.valueOf(intTmp);
        } catch (Exception e) {
            Logger.e("parseJson", e.toString());
        }
        return intResultValue;
    }

    /**
     * Stores the int as its decimal string so the Get helpers can parse it back; commit() writes
     * synchronously before returning.
     */
    public void SetIntReegaPref(String Serial, int Value) {
        SharedPreferences.Editor editor = mReegaPref.edit();
        editor.putString(Serial, "" + Value);
        editor.commit();
    }

    public String GetStringReegaPref(String Serial, String Value) {
        return mReegaPref.getString(Serial, Value);
    }

    public void SetStringReegaPref(String Serial, String Value) {
        SharedPreferences.Editor editor = mReegaPref.edit();
        editor.putString(Serial, Value);
        editor.commit();
    }

    /**
     * These getters hand out the single instances this activity owns, so callers share the same
     * helper and bridges.
     */
    GlobalShareFunction getGSF() {
        return gsf;
    }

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
    
    /**
     * Acts only when the screen is off. It disables the keyguard with a new lock, re-enables any
     * lock held before and keeps the new one for onDestroy. The wake lock is acquired and released
     * at once: ACQUIRE_CAUSES_WAKEUP turns the screen on when it is taken, and ON_AFTER_RELEASE
     * keeps it lit for a while after release.
     */
    public void TurnOnBacklight() {
        final PowerManager pm = (PowerManager)getSystemService(Context.POWER_SERVICE);
        final boolean  isScreenOn = pm.isScreenOn();

        if (!isScreenOn) {
            final KeyguardManager mKeyguardManager = (KeyguardManager)getSystemService(Context.KEYGUARD_SERVICE);
            KeyguardManager.KeyguardLock mWakeLock = mKeyguardManager.newKeyguardLock("MyKeyguardLock");
            mWakeLock.disableKeyguard();
            if (mKeyguardLock != null) mKeyguardLock.reenableKeyguard();
            mKeyguardLock = mWakeLock;
            PowerManager.WakeLock wakeLock = pm.newWakeLock((PowerManager.FULL_WAKE_LOCK |
                            PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE),
                    "Renova:MyWakeLock");
            wakeLock.acquire();
            wakeLock.release();
        }
    }


    private void changeStatusBarColor() {
        // On KitKat only, a translucent status bar is the effect. On Lollipop and newer the block
        // below clears that flag again and paints the bar directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            // The layout flags let content draw under the status bar; the overlay view and
            // setRootView then fill that strip and push the real content below it.
            int mUIFlag = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
            window.getDecorView().setSystemUiVisibility(mUIFlag);
            // The same colour value goes to the window status bar, the title layout and the
            // overlay, so the top strip looks like one bar; clinic mode picks one value and the
            // default mode another, with a drawable for the title.
            if (gsf.RegisterRecord_isClinicMode()) {
                window.setStatusBarColor(0xffff0000);
                title_layout.setBackgroundColor(0xffff0000);
                // The overlay is added to the decor view only on the first call; later calls just
                // recolour it, so repeated calls never stack views.
                if (statusView == null) {
                    statusView = createStatusBarView(this, 0xffff0000);
                    ((ViewGroup) getWindow().getDecorView()).addView(statusView);
                    setRootView(this);
                } else {
                    statusView.setBackgroundColor(0xffff0000);
                }
            } else {
                window.setStatusBarColor(0xff64c800);
                Resources res = getResources();
                Drawable drawable = res.getDrawable(R.drawable.top_green_bar);
                title_layout.setBackground(drawable);
                if (statusView == null) {
                    statusView = createStatusBarView(this, 0xff64c800);
                    ((ViewGroup) getWindow().getDecorView()).addView(statusView);
                    setRootView(this);
                } else {
                    statusView.setBackgroundColor(0xff64c800);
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

    private static View createStatusBarView(Activity activity, int color) {
        // 绘制一个和状态栏一样高的矩形
        View statusBarView = new View(activity);
        // Height is the framework status bar height in pixels, so the overlay exactly covers the
        // area behind the system bar.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight(activity));
        statusBarView.setLayoutParams(layoutParams);
        statusBarView.setBackgroundColor(color);
        return statusBarView;
    }

    private static int getStatusBarHeight(Context context) {
        // If the framework has no such dimen, getIdentifier returns 0 and getDimensionPixelSize
        // then throws Resources.NotFoundException.
        int statusBarHeightId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return context.getResources().getDimensionPixelSize(statusBarHeightId);
    }


    /**
     * 获取顶层View(android.R.id.content),注意是所有View的根View,xmlView的父View
     * setFitsSystemWindows相关属性才能生效
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private static void setRootView(Activity activity) {
        // Assumes the layout root, the first child of the content frame, is a ViewGroup. Fitting
        // system windows pads it below the status bar, and clipping to padding keeps its children
        // out of that strip.
        ViewGroup childView = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        childView.setFitsSystemWindows(true);
        childView.setClipToPadding(true);
    }

}
