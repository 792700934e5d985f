/*
 * Shows one web page inside a full-screen WebView, picks its URL in onCreate and tints the status
 * bar. The URL starts from a locale default. When a first location device and register records
 * exist, the resident record at that device's index may override it, by its own note3 URL or by
 * community ID rules. A Handler polls every 100 ms and closes the activity once a push title
 * appears. The state field gates that loop, and the DB link in gsf is reopened on resume and
 * closed on pause. Shared-preference helpers, bridge getters and a backlight wake-up serve other
 * classes.
 */
package tw.drasazo.reega;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Locale;

import tw.drasazo.reega.network.TcpClientBridge;
import tw.drasazo.reega.network.TcpProxyClientBridge;
import tw.drasazo.reega.network.TcpProxyIOTMClientBridge;
import tw.drasazo.reega.network.TcpProxyIOTMServerBridge;
import tw.drasazo.reega.network.TcpProxyServerBridge;
import tw.drasazo.reega.network.TcpServerBridge;

/**
 * Livelihood Page for loading the community web page.
 * 條件: 1. 若住戶記錄有設定url(note3),則會使用住戶的url.
 *       2. 若未設定url,則依社區ID帶入預設網站url.
 */
public class LivelihoodActivity extends Activity {
    /**
     * Uses the runtime class name, so a subclass would log under its own name.
     */
    private final String tag = this.getClass().getName();
    /**
     * Opened in onCreate. The helpers below use it, so they need onCreate to have run first.
     */
    SharedPreferences mReegaPref;
    Context mContext;          //目前的context.
    /**
     * Found in onCreate. onKeyDown also uses it for back navigation inside the page history.
     */
    WebView Livelihood_webView;
    /**
     * Created at most once by changeStatusBarColor and added to the decor view. Later calls only
     * recolor it.
     */
    View statusView;

    // ---- Object ----
    Button LivelihoodBack;        //回上頁
    TextView LivelihoodTitleName;
    RelativeLayout title_layout;

    // Handler state definition
    int mLivelihoodActivityHandler_State = 1;  //0:null; 1:running; 2:pause.

    //Handler configuration
    public final static int LivelihoodActivity_onTimer00SetEvent = 0;   static int LivelihoodActivity_onTimer00SetEvent_ActionId;
    public final static int LivelihoodActivity_onTimer01SetEvent = 1;   static int LivelihoodActivity_onTimer01SetEvent_ActionId;
    public final static int LivelihoodActivity_onTimer02SetEvent = 2;   static int LivelihoodActivity_onTimer02SetEvent_ActionId;
    public final static int LivelihoodActivity_onTimer03SetEvent = 3;   static int LivelihoodActivity_onTimer03SetEvent_ActionId;
    public final static int LivelihoodActivity_onTimer04SetEvent = 4;   static int LivelihoodActivity_onTimer04SetEvent_ActionId;
    public final static int LivelihoodActivity_onTimer05SetEvent = 5;   static int LivelihoodActivity_onTimer05SetEvent_ActionId;
    public final static int LivelihoodActivity_onTimer06SetEvent = 6;   static int LivelihoodActivity_onTimer06SetEvent_ActionId;
    public final static int LivelihoodActivity_onTimer07SetEvent = 7;   static int LivelihoodActivity_onTimer07SetEvent_ActionId;
    public final static int LivelihoodActivity_onTimer08SetEvent = 8;   static int LivelihoodActivity_onTimer08SetEvent_ActionId;
    public final static int LivelihoodActivity_onTimer09SetEvent = 9;   static int LivelihoodActivity_onTimer09SetEvent_ActionId;
    public final static int LivelihoodActivity_onTimer0ASetEvent = 10;  static int LivelihoodActivity_onTimer0ASetEvent_ActionId;
    public final static int LivelihoodActivity_onTimer0BSetEvent = 11;  static int LivelihoodActivity_onTimer0BSetEvent_ActionId;
    public final static int LivelihoodActivity_onTimer0CSetEvent = 12;  static int LivelihoodActivity_onTimer0CSetEvent_ActionId;
    public final static int LivelihoodActivity_onTimer0DSetEvent = 13;  static int LivelihoodActivity_onTimer0DSetEvent_ActionId;
    public final static int LivelihoodActivity_onTimer0ESetEvent = 14;  static int LivelihoodActivity_onTimer0ESetEvent_ActionId;
    public final static int LivelihoodActivity_onTimer0FSetEvent = 15;  static int LivelihoodActivity_onTimer0FSetEvent_ActionId;

    //Timer handler
    public Handler mLivelihoodActivityHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // State 0 is set in onDestroy and state 2 before finish(). Either one drops the
            // message without reposting, which ends the 100 ms polling loop.
            if(mLivelihoodActivityHandler_State == 0){
                Logger.e(tag, "### LivelihoodActivity NULL ### " + mLivelihoodActivityHandler_State);
                return;
            }
            else if(mLivelihoodActivityHandler_State == 2){
                Logger.e(tag, "### LivelihoodActivity PAUSE ### " + mLivelihoodActivityHandler_State);
                return;
            }

            // Only case 0 has behavior. Cases 1 to 15 just log.
            switch(msg.what){
                //0
                case LivelihoodActivity_onTimer00SetEvent:{
                    // Any non-empty push title shared through SplashActivity closes this page.
                    // Setting state 2 first makes any message still queued return early.
                    if(SplashActivity.Baidu_PushTitle.length() != 0) {
                        mLivelihoodActivityHandler_State = 2;
                        finish();
                        break;
                    }

                    // Reposts itself every 100 ms, so this case forms a loop that runs until
                    // finish or destroy.
                    Message msg1 = new Message();
                    msg1.what = LivelihoodActivity.LivelihoodActivity_onTimer00SetEvent;
                    // The handler is set to null in onDestroy, so this check stops the repost once
                    // the activity is destroyed.
                    if (mLivelihoodActivityHandler != null)
                        mLivelihoodActivityHandler.sendMessageDelayed(msg1, 100);
                    break;
                }
                //1
                case LivelihoodActivity_onTimer01SetEvent:{
                    Logger.d(tag, "### LivelihoodActivity_onTimer01Set ###");
                    break;
                }
                //2
                case LivelihoodActivity_onTimer02SetEvent:{
                    Logger.d(tag, "### LivelihoodActivity_onTimer02Set ###");
                    break;
                }
                //3
                case LivelihoodActivity_onTimer03SetEvent:{
                    Logger.d(tag, "### LivelihoodActivity_onTimer03Set ###");
                    break;
                }
                //4
                case LivelihoodActivity_onTimer04SetEvent:{
                    Logger.d(tag, "### LivelihoodActivity_onTimer04Set ###");
                    break;
                }
                //5
                case LivelihoodActivity_onTimer05SetEvent:{
                    Logger.d(tag, "### LivelihoodActivity_onTimer05Set ###");
                    break;
                }
                //6
                case LivelihoodActivity_onTimer06SetEvent:{
                    Logger.d(tag, "### LivelihoodActivity_onTimer06Set ###");
                    break;
                }
                //7
                case LivelihoodActivity_onTimer07SetEvent:{
                    Logger.d(tag, "### LivelihoodActivity_onTimer07Set ###");
                    break;
                }
                //8
                case LivelihoodActivity_onTimer08SetEvent:{
                    Logger.d(tag, "### LivelihoodActivity_onTimer08Set ###");
                    break;
                }
                //9
                case LivelihoodActivity_onTimer09SetEvent:{
                    Logger.d(tag, "### LivelihoodActivity_onTimer09Set ###");
                    break;
                }
                //A
                case LivelihoodActivity_onTimer0ASetEvent:{
                    Logger.d(tag, "### LivelihoodActivity_onTimer0ASet ###");
                    break;
                }
                //B
                case LivelihoodActivity_onTimer0BSetEvent:{
                    Logger.d(tag, "### LivelihoodActivity_onTimer0BSet ###");
                    break;
                }
                //C
                case LivelihoodActivity_onTimer0CSetEvent:{
                    Logger.d(tag, "### LivelihoodActivity_onTimer0CSet ###");
                    break;
                }
                //D
                case LivelihoodActivity_onTimer0DSetEvent:{
                    Logger.d(tag, "### LivelihoodActivity_onTimer0DSet ###");
                    break;
                }
                //E
                case LivelihoodActivity_onTimer0ESetEvent:{
                    Logger.d(tag, "### LivelihoodActivity_onTimer0ESet ###");
                    break;
                }
                //F
                case LivelihoodActivity_onTimer0FSetEvent:{
                    Logger.d(tag, "### LivelihoodActivity_onTimer0FSet ###");
                    break;
                }
            }
        }
    };

    //Handler end
    //======================================================================================================================================================================================================================
    //init Object
    // ---- Create the object in GlobalShareFunction  ----
    private GlobalShareFunction gsf = new GlobalShareFunction();

    // ---- Create the object in TcpProxyClientBridge ----
    private TcpProxyClientBridge tcpProxyClientBridge = new TcpProxyClientBridge();

    // ---- Create the object in TcpProxyServerBridge ----
    private TcpProxyServerBridge tcpProxyServerBridge = new TcpProxyServerBridge();

    // ---- Create the object in TcpProxyIOTMClientBridge ----
    private TcpProxyIOTMClientBridge tcpProxyIOTMClientBridge = new TcpProxyIOTMClientBridge();

    // ---- Create the object in TcpProxyIOTMServerBridge ----
    private TcpProxyIOTMServerBridge tcpProxyIOTMServerBridge = new TcpProxyIOTMServerBridge();

    // ---- Create the object in TcpClientBridge ----
    private TcpClientBridge tcpClientBridge = new TcpClientBridge();

    // ---- Create the object in TcpServerBridge ----
    private TcpServerBridge tcpServerBridge = new TcpServerBridge();

    /**
     * Order matters here: the DB is opened before gsf.registerRecords is read, and the layout is
     * set before findViewById. The URL is chosen before loadUrl, and the polling loop starts last
     * with state set to 1.
     */
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        Logger.d(tag, "### onCreate() ###");

        // ---- Keep the current context ----
        mContext = this;

        // ---- Connect DB  ----
        gsf.InitDB();

        // Get the default Locale
        Locale currentLocale = Locale.getDefault();
        Logger.e("localeStr", "Language = " + currentLocale.toString());
        final String localeStr = currentLocale.toString();

        // Mode 0 is Context.MODE_PRIVATE. All Get/Set helpers below read and write this one file.
        mReegaPref = getSharedPreferences("ReegaPrefs", 0);

        // UI Settings..
        setContentView(R.layout.activity_livelihood);

        // ---- object init ----
        LivelihoodBack = (Button)findViewById(R.id.LivelihoodBack);
        LivelihoodTitleName = (TextView) findViewById(R.id.LivelihoodTitleName);
        title_layout = (RelativeLayout) findViewById(R.id.title_layout);
        // Relies on SplashActivity having already loaded the Roboto_Light typeface.
        LivelihoodTitleName.setTypeface(SplashActivity.Roboto_Light);

        // ---- Back Button ----
        LivelihoodBack.setVisibility(View.VISIBLE);
        LivelihoodBack.setOnClickListener(new Button.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                // State 2 makes queued timer messages return early after finish().
                mLivelihoodActivityHandler_State = 2;
                finish();
            }
        });

        // ---- Init WebView ----
        Livelihood_webView = (WebView) findViewById(R.id.Livelihood_webView);
        // Zoom is enabled by pinch only, because the on-screen zoom buttons are hidden.
        WebSettings webSettings = Livelihood_webView.getSettings();
        //增加縮放功能
        webSettings.setSupportZoom(true);
        //顯示縮放工具
        webSettings.setBuiltInZoomControls(true);
        //是否顯示 WebView built-in zoom controls.
        webSettings.setDisplayZoomControls(false);
        // Cache-first mode: a cached copy is served even if stale, and the network is used only
        // when no copy exists.
        webSettings.setJavaScriptEnabled(true);

        //Use cache preferentially
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

        //Prohibit jump to external browser
        Livelihood_webView.setWebViewClient(new WebViewClient(){

            // Loading the URL in this same view and returning true keeps every link inside the
            // activity instead of handing it to another app.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 重載WebView，而不用開啟預設瀏覽器
                view.loadUrl(url);
                return true;
            }
        });

        // Always assigned below before use. Every later branch either overwrites this locale
        // default or leaves it as is.
        String Livelihood_url;

        //default
        if (localeStr != null && localeStr.toUpperCase().contains("ZH_CN")) {
            Livelihood_url = "https://www.vendor-cn.example/";
        }else{
            Livelihood_url = "https://www.vendor-home.example/";
        }

        // The first location device's getIndex() selects which register record drives the URL in
        // the rules below.
        int registerRecord_Locationdevices_Count = SplashActivity.g_LocationDevicesDataObject.size();
        // Resident-based selection runs only when at least one location device and one register
        // record exist. Otherwise the locale default stays.
        if(registerRecord_Locationdevices_Count != 0 && gsf.registerRecords.size() != 0){
        if(registerRecord_Locationdevices_Count == 0 || gsf.registerRecords.size() == 0){
            //若未設定url,則依社區ID帶入預設網站url.
            if( (((gsf.registerRecords.get(SplashActivity.g_LocationDevicesDataObject.get(0).getIndex()).getCommunityID()).contains("886235") || (gsf.registerRecords.get(SplashActivity.g_LocationDevicesDataObject.get(0).getIndex()).getCommunityID()).contains("886236"))) && ((gsf.registerRecords.get(SplashActivity.g_LocationDevicesDataObject.get(0).getIndex()).getValid()) == 1))
            {
                // IDs containing 886235000021 or 886235000071 match no branch, so they keep the
                // locale default. For example, 886235000050 with valid 1 gets the community site.
                if(((gsf.registerRecords.get(SplashActivity.g_LocationDevicesDataObject.get(0).getIndex()).getCommunityID()).contains("886235000021")) || ((gsf.registerRecords.get(SplashActivity.g_LocationDevicesDataObject.get(0).getIndex()).getCommunityID()).contains("886235000071")))
                {

                }else{
                    Livelihood_url = "https://www.community-site.example/";
                }
            }else{
                if(((gsf.registerRecords.get(SplashActivity.g_LocationDevicesDataObject.get(0).getIndex()).getCommunityID()).contains("886922")) && ((gsf.registerRecords.get(SplashActivity.g_LocationDevicesDataObject.get(0).getIndex()).getValid()) == 1))
                {
                    Livelihood_url = "https://www.community-site.example/";
                }
                else
                {
                    // Exact match on the first six characters, so the community ID must be at
                    // least six long for substring(0, 6).
                    if(((gsf.registerRecords.get(SplashActivity.g_LocationDevicesDataObject.get(0).getIndex()).getCommunityID()).substring(0, 6)).compareTo("886925") == 0 || ((gsf.registerRecords.get(SplashActivity.g_LocationDevicesDataObject.get(0).getIndex()).getCommunityID()).substring(0, 6)).compareTo("001103") == 0 )
                    {
                        Livelihood_url = "https://www.partner-intercom.example/";
                    }
                    else
                    {
                        if(((gsf.registerRecords.get(SplashActivity.g_LocationDevicesDataObject.get(0).getIndex()).getCommunityID()).substring(0, 6)).compareTo("886926") == 0 || ((gsf.registerRecords.get(SplashActivity.g_LocationDevicesDataObject.get(0).getIndex()).getCommunityID()).substring(0, 6)).compareTo("081103") == 0 )
                        {
                            Livelihood_url = "https://www.vendor-home.example/";
                        }
                        else
                        {
                            if(((gsf.registerRecords.get(SplashActivity.g_LocationDevicesDataObject.get(0).getIndex()).getCommunityID()).substring(0, 6)).compareTo("886921") == 0)
                            {
                                Livelihood_url = "https://www.google.com/";
                            }
                            else
                            {
                                int i;
                                for(i = 0; i < gsf.registerRecords.size(); i++)
                                {
                                    if((gsf.registerRecords.get(i).getValid() == 1) && gsf.registerRecords.get(i).getNote3().length() != 0 )
                                    {
                                        Logger.d("### URL 2 ###", gsf.registerRecords.get(i).getNote3());
                                        Livelihood_url = gsf.registerRecords.get(i).getNote3();
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }else{
            // 若住戶記錄有設定url,則會自動使用住戶的url.
            if( (gsf.registerRecords.get(SplashActivity.g_LocationDevicesDataObject.get(0).getIndex()).getValid() == 1) && gsf.registerRecords.get(SplashActivity.g_LocationDevicesDataObject.get(0).getIndex()).getNote3().length() != 0 ) {
                // A valid record with a non-empty note3 wins over all community ID rules, and its
                // URL is used as stored.
                Logger.d("### URL 1 ###", gsf.registerRecords.get(SplashActivity.g_LocationDevicesDataObject.get(0).getIndex()).getNote3());
                Livelihood_url = gsf.registerRecords.get(SplashActivity.g_LocationDevicesDataObject.get(0).getIndex()).getNote3();
            }else{
                //若未設定url,則依社區ID帶入預設網站url.
                if( (((gsf.registerRecords.get(SplashActivity.g_LocationDevicesDataObject.get(0).getIndex()).getCommunityID()).contains("886235")) || ((gsf.registerRecords.get(SplashActivity.g_LocationDevicesDataObject.get(0).getIndex()).getCommunityID()).contains("886236")) ) && ((gsf.registerRecords.get(SplashActivity.g_LocationDevicesDataObject.get(0).getIndex()).getValid()) == 1))
                {
                    // Same exclusion as above: these two full IDs keep the locale default, while
                    // other 886235 or 886236 IDs with valid 1 get the community site.
                    if(((gsf.registerRecords.get(SplashActivity.g_LocationDevicesDataObject.get(0).getIndex()).getCommunityID()).contains("886235000021")) || ((gsf.registerRecords.get(SplashActivity.g_LocationDevicesDataObject.get(0).getIndex()).getCommunityID()).contains("886235000071")))
                    {

                    }else{
                        Livelihood_url = "https://www.community-site.example/";
                    }
                }else{
                    // Uses contains, not a prefix test, so 886922 anywhere in the ID matches when
                    // the record is valid.
                    if(((gsf.registerRecords.get(SplashActivity.g_LocationDevicesDataObject.get(0).getIndex()).getCommunityID()).contains("886922")) && ((gsf.registerRecords.get(SplashActivity.g_LocationDevicesDataObject.get(0).getIndex()).getValid()) == 1))
                    {
                        Livelihood_url = "https://www.community-site.example/";
                    }
                    else
                    {
                        // Prefix rules from here on are checked in order, and the first match
                        // wins. For example, an ID starting 001103 gets the partner site before
                        // the 886926 rule is reached.
                        if(((gsf.registerRecords.get(SplashActivity.g_LocationDevicesDataObject.get(0).getIndex()).getCommunityID()).substring(0, 6)).compareTo("886925") == 0 || ((gsf.registerRecords.get(SplashActivity.g_LocationDevicesDataObject.get(0).getIndex()).getCommunityID()).substring(0, 6)).compareTo("001103") == 0 )
                        {
                            Livelihood_url = "https://www.partner-intercom.example/";
                        }
                        else
                        {
                            if(((gsf.registerRecords.get(SplashActivity.g_LocationDevicesDataObject.get(0).getIndex()).getCommunityID()).substring(0, 6)).compareTo("886926") == 0 || ((gsf.registerRecords.get(SplashActivity.g_LocationDevicesDataObject.get(0).getIndex()).getCommunityID()).substring(0, 6)).compareTo("081103") == 0 )
                            {
                                Livelihood_url = "https://www.vendor-home.example/";
                            }
                            else
                            {
                                // If no rule matches, the URL stays as the locale default set
                                // earlier.
                                if(((gsf.registerRecords.get(SplashActivity.g_LocationDevicesDataObject.get(0).getIndex()).getCommunityID()).substring(0, 6)).compareTo("886921") == 0)
                                {
                                    Livelihood_url = "https://www.google.com/";
                                }
                            }
                        }
                    }
                }
            }

        }
        }

        //依據網頁的狀態作修正
        if(Livelihood_url.length() < 6) { //url length < 6.
            // A URL shorter than six characters is replaced with the locale default. For example,
            // a note3 of "abc" (length 3) ends up on the vendor site for the device locale. A
            // locale string such as zh_CN upper-cases to ZH_CN and gets the CN site; zh_TW does
            // not.
            if (localeStr != null && localeStr.toUpperCase().contains("ZH_CN")) {
                Livelihood_url = "https://www.vendor-cn.example/";
            } else {
                Livelihood_url = "https://www.vendor-home.example/";
            }
        }

        //debug
        CustomToast.showToast(this, Livelihood_url, 4000);
        // The chosen URL is also shown as a toast for 4000 ms before loading.
        Livelihood_webView.loadUrl(Livelihood_url);

        // ----Change the color of the top warning bar----
        changeStatusBarColor();

        // ----Activity Handler Initialization---  ----
        mLivelihoodActivityHandler_State = 1;
        // The first message is posted 100 ms after onCreate, which starts the push-title polling
        // loop.
        Message msg = new Message();
        msg.what = LivelihoodActivity.LivelihoodActivity_onTimer00SetEvent;
        if(mLivelihoodActivityHandler != null)
            mLivelihoodActivityHandler.sendMessageDelayed(msg, 100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    // ---- Activity life cycle  ----
    public void onStart(){
        super.onStart();
        Logger.d(tag, "### onStart() ###");
    }

    public void onRestart(){
        super.onRestart();
        Logger.d(tag, "### onRestart() ###");
    }

    /**
     * Closes and then reopens, so the DB opened in onCreate or left closed by onPause is always
     * freshly connected here.
     */
    public void onResume(){
        super.onResume();
        Logger.d(tag, "### onResume() ###");

        gsf.DbClose();          //Close DB.
        gsf.InitDB();           //Connect DB.
    }

    /**
     * The DB stays closed until the next onResume, so no gsf DB access should happen while paused.
     */
    public void onPause(){
        super.onPause();
        Logger.d(tag, "### onPause() ###");

        gsf.DbClose();          //Close DB.
    }

    public void onStop(){
        super.onStop();
        Logger.d(tag, "### onStop() ###");
    }

    /**
     * Set by TurnOnBacklight and re-enabled here in onDestroy, so the keyguard stays disabled only
     * while this activity exists.
     */
    KeyguardManager.KeyguardLock mKeyguardLock;

    /**
     * Re-enabling the keyguard first makes sure the lock screen comes back once this activity is
     * destroyed.
     */
    public void onDestroy() {
        super.onDestroy();
        if (mKeyguardLock != null) {
            mKeyguardLock.reenableKeyguard();
            mKeyguardLock = null;
        }
        Logger.d(tag, "### onDestroy() ###");

        // Nulling the handler and setting state 0 makes any message still in the queue return
        // without reposting.
        if(mLivelihoodActivityHandler != null) {
            mLivelihoodActivityHandler.removeCallbacksAndMessages(this);
            mLivelihoodActivityHandler = null;
            mLivelihoodActivityHandler_State = 0;
        }
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Consumes Back while the page has history. Once history is empty, Back falls through and
        // closes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && Livelihood_webView.canGoBack()) {
            // If the back button has been pressed and the back page of the Web view is available,
            // press the return key to maintain the previous page.
            Livelihood_webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            // The cache mode switched to no-cache just above stays in effect for the rest of this
            // WebView's life, not only for this step back.
            Livelihood_webView.goBack();
            return true;
        }

        // Back not consumed above sets state 2 before the default handling finishes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK)
            mLivelihoodActivityHandler_State = 2;
        return super.onKeyDown(keyCode, event);
    }

    //Setting save function: read int var.
    public int GetIntReegaPref(String Key){
        // Ints are stored as strings. A missing key parses the default "0", and a non-numeric
        // value such as "abc" is logged and also returns 0.
        try {
            //Setting default 0.
            return Integer.valueOf(mReegaPref.getString(Key, "0"));
        } catch (Exception e) {
            Logger.e("parseJson", e.toString());
        }
        return 0;
    }

    // Setting save function: read int var.
    public int GetIntReegaPref1(String Key) {
        // Same as GetIntReegaPref, but both a missing key and a parse failure yield 1.
        try {
            // Setting default 1.
            return Integer.valueOf(mReegaPref.getString(Key, "1"));
        } catch (Exception e) {
            Logger.e("parseJson", e.toString());
        }
        return 1;
    }

    // Setting save function: write int var.
    public void SetIntReegaPref(String Key, int IntValue){
        // Stores the int as a decimal string, so the matching Get helpers can parse it back.
        // commit() writes synchronously on the calling thread.
        SharedPreferences.Editor editor = mReegaPref.edit();
        String mIntValue = IntValue + "";
        editor.putString(Key,mIntValue);
        editor.commit();

    }

    //Setting save function: read String.
    public String GetStringReegaPref(String Key, String DefaultValue){
        // Returns DefaultValue only when the key is absent.
        return mReegaPref.getString(Key, DefaultValue);
    }

    // Setting save function: write String var.
    public void SetStringReegaPref(String Key, String StringValue){
        // commit() blocks until the write finishes and reports success, but its result is ignored
        // here.
        SharedPreferences.Editor editor = mReegaPref.edit();
        editor.putString(Key, StringValue);
        editor.commit();
    }

    //Global shared function for other classes from global activity context
    GlobalShareFunction getGSF() {
        // Each activity instance owns its own gsf and bridge objects, created when the activity is
        // constructed. These getters hand out those same instances.
        return gsf;
    }

    // Network bridge objects for other classes from global activity context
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
     * Only acts while the screen is off. A new keyguard lock is disabled before the previous one
     * is re-enabled, so the lock screen is never restored in between.
     */
    public void TurnOnBacklight() {
        PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
        boolean isScreenOn = pm.isScreenOn();
        // Nothing happens while the screen is already on. The keyguard lock is kept and
        // re-enabled at onDestroy.
        if (!isScreenOn) {
            KeyguardManager km = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
            KeyguardManager.KeyguardLock kl = km.newKeyguardLock("MyKeyguardLock");
            kl.disableKeyguard();
            if (mKeyguardLock != null) mKeyguardLock.reenableKeyguard();
            mKeyguardLock = kl;
            @SuppressLint("InvalidWakeLockTag")
            PowerManager.WakeLock wl = pm.newWakeLock((PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE), "Renova:MyWakeLock");
            // ACQUIRE_CAUSES_WAKEUP turns the screen on at acquire. ON_AFTER_RELEASE lets it stay
            // on for a while after the immediate release, instead of going dark at once.
            wl.acquire();
            wl.release();
        }
    }

    /**
     * Tints both the system status bar and the title bar: red in clinic mode, green #64C800
     * otherwise.
     */
    private void changeStatusBarColor() {
        // On KitKat the translucent flag lets the added statusView show under the bar.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
        }
        // On Lollipop and later, the translucent flags are cleared and the bar background is
        // painted through setStatusBarColor, while the layout flags let content extend under the
        // bars.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

            // Clinic mode uses a flat red title bar. The green case uses the top_green_bar
            // drawable instead.
            if(gsf.RegisterRecord_isClinicMode()){
                window.setStatusBarColor(Color.RED);
                //Toolbar top bar
                title_layout.setBackgroundColor(Color.RED);
                // The view is added only on the first call. Later calls just recolor it, which
                // avoids stacking views in the decor.
                if (statusView == null) {
                    statusView = createStatusBarView(this, Color.RED);
                    ((ViewGroup) getWindow().getDecorView()).addView(statusView);
                    setRootView(this);
                } else {
                    statusView.setBackgroundColor(Color.RED);
                }
            }else{
                window.setStatusBarColor(Color.parseColor("#64C800")); //Green
                //Toolbar top bar
                title_layout.setBackground(getResources().getDrawable(R.drawable.top_green_bar));    //Green
                if (statusView == null) {
                    statusView = createStatusBarView(this, Color.parseColor("#64C800")); //Green
                    ((ViewGroup) getWindow().getDecorView()).addView(statusView);
                    setRootView(this);
                } else {
                    statusView.setBackgroundColor(Color.parseColor("#64C800")); //Green
                }
            }
        }
    }

    /**
     * set Translucent StatusBar
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setTranslucentStatus(boolean on) {
        // Sets or clears only the translucent-status bit and leaves the other window flags
        // untouched.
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
     * 创建仿iOS7的statusBar的 View
     *
     * @param activity
     * @param color    View的颜色
     */
    private static View createStatusBarView(Activity activity, int color) {
        // 绘制一个和状态栏一样高的矩形
        View statusBarView = new View(activity);
        // The view's height equals the system status bar height, so it covers exactly the bar area
        // at the top of the decor view.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, getStatusBarHeight(activity));
        statusBarView.setLayoutParams(layoutParams);
        statusBarView.setBackgroundColor(color);
        return statusBarView;
    }

    /**
     * 获取状态栏高度
     *
     * @param context
     * @return
     */
    private static int getStatusBarHeight(Context context) {
        // 获得状态栏高度

        int resourceId = context.getResources().getIdentifier("status_bar_height",
                "dimen", "android");
        // If the system has no status_bar_height dimen, the id is 0 and getDimensionPixelSize
        // throws Resources.NotFoundException.
        return context.getResources().getDimensionPixelSize(resourceId);

    }

    /**
     * 设置根布局参数
     */
    private static void setRootView(Activity activity) {
        // Expects the first child of the content frame to be a ViewGroup, namely the root of
        // activity_livelihood.
        ViewGroup parent = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        // fitsSystemWindows pads the layout root by the status bar insets, so page content starts
        // below the colored bar rather than under it.
        parent.setFitsSystemWindows(true);
        parent.setClipToPadding(true);
    }
    //-----------------------------------------------------------------------------------

}
