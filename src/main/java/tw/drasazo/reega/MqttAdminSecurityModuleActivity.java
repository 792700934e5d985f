/*
 * Shows and edits the security-module entry kept in the registration record chosen by
 * MqttAdminActivity.registerRecordsIndex, and keeps that record in step with MQTT replies.
 * onCreate fills the screen from the record's Note16. It then publishes a mobile-list query plus a
 * system or device-list request, and posts two self-reposting handler messages. Code 0 polls about
 * every 100 ms for queued replies and a pending save; code 15 counts seconds toward the idle exit.
 * Adding opens a QR scan activity and on return reads whatever the static SecurityModuleInfo
 * holds, deleting clears that value, and the submit button reconnects so the polling tick can save
 * the record and publish mqttmodifyMobileCheck. The handler state field gates every message: 1
 * runs them, 2 drops them while the screen is leaving, and 0 drops them after onDestroy.
 */
package tw.drasazo.reega;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Date;
import java.util.List;

import org.eclipse.paho.client.mqttv3.MqttException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tw.drasazo.reega.network.HttpCommunityBridge;
import tw.drasazo.reega.network.TcpClientBridge;
import tw.drasazo.reega.network.TcpProxyClientBridge;
import tw.drasazo.reega.network.TcpProxyIOTMClientBridge;
import tw.drasazo.reega.network.TcpProxyIOTMServerBridge;
import tw.drasazo.reega.network.TcpProxyServerBridge;
import tw.drasazo.reega.network.TcpServerBridge;

/**
 * Besides its own fields, the activity reads and writes static fields on SplashActivity and
 * MqttAdminActivity and its own static SecurityModuleInfo. Any other instance or class touching
 * those sees the same values, so a change made here is not private to this screen.
 */
public class MqttAdminSecurityModuleActivity extends Activity {

    /**
     * Log tag is the runtime class name, so a subclass would log under its own name rather than
     * this one.
     */
    private final String tag = getClass().getName();

    TextView AdminPinTitleName;
    Context  mContext;
    /**
     * addFlag and delFlag are set together by the add and delete paths and reset to false together
     * once a mqttmodifyMobileCheck reply succeeds or a mobile-list reply reloads the entry.
     */
    boolean  addFlag    = false;
    /**
     * Read when a successful mqttmodifyMobileCheck reply arrives: true selects the branch that
     * blanks Note16 in every matching record and shows the add button again, false shows the saved
     * entry with its delete button.
     */
    boolean  delFlag    = false;
    /**
     * Idle counter advanced once per code-15 message, which reposts itself every 1000 ms. Taps on
     * add, submit, delete-confirm and a returning scan reset it to 0; reaching 180 leaves the
     * screen, so about 180 × 1000 ms, roughly three minutes, without such a tap.
     */
    int      AutoTimeOut = 0;
    /**
     * Raised by the submit button and lowered by the polling tick the first time MQTT and device
     * both report ready. One submit therefore produces at most one record save and one
     * mqttmodifyMobileCheck publish, even though the tick runs every 100 ms.
     */
    boolean  UpdateFlag = false;
    /**
     * MqttReady and DeviceReady are refreshed from application at the start of every polling tick;
     * replies in the queue are only consumed while both are true.
     */
    boolean  MqttReady = false;
    boolean  DeviceReady = false;

    /**
     * Marks that the follow-up request after the mobile-list query has been published. It is set
     * only after publishToTopicX returns without throwing, so if the send in onCreate fails, the
     * mqttqueryMobileList reply handler retries it.
     */
    boolean mqttgetSystem_flag = false;
    /**
     * Marks that mqttgetDeviceList has been requested, so neither the mqttgetSystem reply nor the
     * mobile-list reply asks for it a second time.
     */
    boolean mqttgetDeviceList_flag = false;

    /**
     * Text of the security-module entry, a comma-separated list whose first field carries a NAME=
     * prefix and second a DID= prefix. It is cleared in onCreate and by the delete dialog,
     * replaced by the Note16 of a mobile-list reply, and written into the record's Note16 slot on
     * every save. Being static, its value outlives the instance and is what onActivityResult reads
     * after the scan returns.
     */
    public static String SecurityModuleInfo = "";

    /**
     * At most one delete-confirmation dialog exists at a time: showDeleteSecurityModule dismisses
     * and nulls any previous one before building a new one, and each button dismisses it again.
     */
    public Dialog deleteSecurityModuleDialog;

    /**
     * Bar the height of the system status bar, added to the decor view by changeStatusBarColor on
     * its first call and only recolored on later calls, so repeated calls do not stack bars.
     */
    View statusView;
    RelativeLayout title_layout;

     // ----------------------------------------------------------
    // onDestroy() 用
    CustomDialog customDialog;
    /**
     * Any of these dialogs still showing is dismissed and nulled in onDestroy, so no dialog window
     * stays attached to an activity that is gone.
     */
    public Dialog exitAppDialog;
    ProgressDialog progressDialog;
    // ----------------------------------------------------------

    RelativeLayout  devices_add;
    Button          add_btn;
    TextView        add_txt;

    RelativeLayout  devices_del;
    Button          del_btn;
    TextView        del_txt;

    LinearLayout    devices_info;
    TextView info_txt0;
    /**
     * info_txt1 receives the first comma field of SecurityModuleInfo with NAME= removed and
     * info_txt3 the second with DID= removed; info_txt0 and info_txt2 only get a typeface here and
     * keep their layout text.
     */
    TextView info_txt1;
    TextView info_txt2;
    TextView info_txt3;

    Button qrresult_submit_btn;
    TextView qrresult_info_txt;
    TextView qrresult_dealer_txt;

    TextView qrscan_tv0;
    TextView qrscan_tv1;

    /**
     * Service IP copied from ReegaService.g_ReegaServiceIP in onCreate, before the receiver below
     * is registered; the receiver compares every later value against this copy.
     */
    String keepIP = "";
    /**
     * On each connectivity broadcast the screen stays open only when both IPs are non-null and
     * equal as strings. If keepIP was A and the service now reports B, or either is null, the MQTT
     * subscription is dropped, handler state goes to 2 and the activity finishes.
     */
    BroadcastReceiver networkChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive( Context context, Intent intent) {
            Logger.d  ( "", "*****************************************" );
            Logger.d  ( "", "**** networkChangeReceiver " + keepIP + " - " + ReegaService.g_ReegaServiceIP );
            Logger.d  ( "", "*****************************************" );
            if((ReegaService.g_ReegaServiceIP == null) || (keepIP == null)||
                    (keepIP.compareTo( ReegaService.g_ReegaServiceIP ) != 0)) {
                // The connection is dropped before finishing so no subscription keeps delivering
                // replies into application's queue for a screen that is closing.
                application.disconnect_unsubscribeToTopic();

                // State 2 makes any polling or timeout message already queued return at its first
                // check instead of touching views of a finishing activity.
                mMqttAdminSecurityModuleActivityHandler_State = 2;
                finish();
            }
        }
    };

    Button AdminPinBack;
    /**
     * Each record this screen reads or writes is reached as gsf.registerRecords at
     * MqttAdminActivity.registerRecordsIndex, so that index must be valid for the list whenever
     * onCreate, PackInfo or the handler run.
     */
    private GlobalShareFunction gsf = new GlobalShareFunction();
    private TcpProxyClientBridge    tcpProxyClientBridge    = new TcpProxyClientBridge  ();
    private TcpProxyServerBridge    tcpProxyServerBridge    = new TcpProxyServerBridge();

    private TcpProxyIOTMClientBridge    tcpProxyIOTMClientBridge    = new TcpProxyIOTMClientBridge  ();
    private TcpProxyIOTMServerBridge    tcpProxyIOTMServerBridge    = new TcpProxyIOTMServerBridge();

    private TcpClientBridge         tcpClientBridge         = new TcpClientBridge       ();
    private TcpServerBridge         tcpServerBridge         = new TcpServerBridge       ();
    private HttpCommunityBridge     httpCommunityBridge     = new HttpCommunityBridge   ();

    // ----------------------------------------------------------

    SharedPreferences mReegaPref;
    /**
     * Set in onCreate by casting the application context, so the app's Application class must be
     * MyApplication; it supplies MQTT connect, publish, readiness checks and the g_MqttQueue of
     * arrived replies.
     */
    MyApplication application;
    Vibrator mVirator;
    /**
     * Keyguard lock most recently disabled by one of the wake-up paths. Each new one re-enables
     * the previous lock before replacing it, and onDestroy re-enables the last one, so at most one
     * lock from this activity stays disabled.
     */
    KeyguardManager.KeyguardLock keyguardLock;

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        // Setup order matters: fields are reset, the database is opened and the layout is inflated
        // before any view or record is used, and the handler state is set to 1 before the first
        // messages are posted.
        Logger.d  ( tag, "### onCreate() ###" );

        // These fields are reset by hand because SecurityModuleInfo is static and would otherwise
        // still hold the value left by an earlier visit to this screen.
        UpdateFlag = false;

        SecurityModuleInfo = "";
        addFlag = false;
        delFlag = false;

        // Cast fails with ClassCastException if the manifest names a different Application class.
        application = (MyApplication) getApplicationContext();
        // Idle count restarts at zero for each new instance; the timeout tick posted at the end of
        // onCreate counts up from here.
        AutoTimeOut = 0;

        // mContext is the activity itself; it is used for system services, the receiver
        // registration, toasts and the dialog builder.
        mContext = this;

        // Captured before the receiver registration below so the first broadcast has a value to
        // compare against.
        keepIP = ReegaService.g_ReegaServiceIP;

        // ----------------------------------------------------------
        // 開啟 GlobalShareFunction 資料庫連結
        gsf.InitDB();
        // ----------------------------------------------------------
        // 開啟 ReegaPrefs 設定檔
        mReegaPref = getSharedPreferences( "ReegaPrefs", Context.MODE_PRIVATE );
        // ----------------------------------------------------------

        // ----------------------------------------------------------
        setContentView( R.layout.activity_admin_security_module );

        // The vibrator reference is checked for null before each vibrate call in the reply
        // handling.
        mVirator = (Vibrator) mContext.getSystemService( Context.VIBRATOR_SERVICE );

        AdminPinBack = (Button) findViewById( R.id.AdminPinBack );
        AdminPinTitleName = (TextView) findViewById(R.id.AdminPinTitleName);

        title_layout =  (RelativeLayout) findViewById(R.id.title_layout);

        // Typefaces come from static fields on SplashActivity, which must already have loaded
        // them; a null typeface there would leave the default font.
        AdminPinTitleName.setTypeface( SplashActivity.Roboto_Light );

        AdminPinBack.setVisibility( View.VISIBLE );
        // The back button goes through the same exit path as the hardware BACK key.
        AdminPinBack.setOnClickListener( new View.OnClickListener() {
            public void onClick(View v) {
                // Clickability is turned off first so a second tap before finish() completes
                // cannot run the exit path twice.
                AdminPinBack.setClickable( false );
                ShowExitAppDialog();
            }
        } );

        // ----------------------------------------------------------
        mContext.registerReceiver( networkChangeReceiver, new IntentFilter( ConnectivityManager.CONNECTIVITY_ACTION ) );
        // ----------------------------------------------------------

        devices_info = (LinearLayout      ) findViewById( R.id.devices_info );

        info_txt0 = (TextView        ) findViewById( R.id.info_txt0 );
        info_txt1 = (TextView        ) findViewById( R.id.info_txt1 );

        info_txt2 = (TextView        ) findViewById( R.id.info_txt2 );
        info_txt3 = (TextView        ) findViewById( R.id.info_txt3 );

        devices_add = (RelativeLayout      ) findViewById( R.id.devices_add );
        add_btn = (Button              ) findViewById( R.id.add_btn );
        add_txt = (TextView            ) findViewById( R.id.add_txt );

        devices_del = (RelativeLayout      ) findViewById( R.id.devices_del );
        del_btn = (Button              ) findViewById( R.id.del_btn );
        del_txt = (TextView            ) findViewById( R.id.del_txt );


        info_txt0.setTypeface( SplashActivity.Roboto_Light );
        info_txt1.setTypeface( SplashActivity.Roboto_Light );

        info_txt2.setTypeface( SplashActivity.Roboto_Light );
        info_txt3.setTypeface( SplashActivity.Roboto_Light );


        add_txt.setTypeface( SplashActivity.Roboto_Light );
        del_txt.setTypeface( SplashActivity.Roboto_Light );

        // Starting a scan drops the MQTT link and sets state 2, so neither tick acts while the
        // scan screen is on top; onActivityResult sets state 1 and reposts both messages when it
        // returns.
        add_btn.setOnClickListener( new View.OnClickListener() {
            public void onClick( View v ) {
                application.disconnect_unsubscribeToTopic();

                // Resetting the idle count here gives the returning screen the full timeout again.
                AutoTimeOut = 0;
                mMqttAdminSecurityModuleActivityHandler_State = 2;

                Intent intent = new Intent(MqttAdminSecurityModuleActivity.this, MqttAdminSecurityModuleQrScanActivity.class);
                // Request code 101 is passed, but onActivityResult does not compare it, so any
                // result returning to this activity takes the same path.
                startActivityForResult(intent, 101);
            }
        } );

        // Tapping delete only opens a confirmation dialog; nothing is cleared until its second
        // button is pressed, and nothing reaches the server until submit.
        del_btn.setOnClickListener( new View.OnClickListener() {
            public void onClick( View v ) {

                // SecurityModuleInfo is handed to the dialog method as its argument.
                showDeleteSecurityModule( SecurityModuleInfo );

            }
        } );

        qrresult_submit_btn = (Button              ) findViewById( R.id.qrresult_submit_btn );
        qrresult_info_txt = (TextView            ) findViewById( R.id.qrresult_info_txt );
        qrresult_dealer_txt = (TextView            ) findViewById( R.id.qrresult_dealer_txt );

        qrresult_submit_btn.setTypeface( SplashActivity.Roboto_Light );
        qrresult_info_txt.setTypeface( SplashActivity.Roboto_Light );
        qrresult_dealer_txt.setTypeface( SplashActivity.Roboto_Light );

        // PackInfo text is computed once here from the selected record; it is not recomputed when
        // later replies change that record.
        qrresult_info_txt.setText( PackInfo() );
        qrresult_dealer_txt.setText( PackDealer() );

        // Submit starts a save that completes asynchronously: it raises UpdateFlag and reconnects,
        // and the polling tick performs the save and publish once both readiness checks pass.
        qrresult_submit_btn.setOnClickListener( new View.OnClickListener() {
            public void onClick( View v ) {

                // Submit counts as activity, so the idle count restarts.
                AutoTimeOut = 0;

                // Raised before reconnecting so that the first tick after both readiness checks
                // pass already sees it.
                UpdateFlag = true;
                // registerRecords is loaded again if it is null because the lines below index into
                // it; the same check runs again after disconnecting.
                if(gsf.registerRecords == null){
                    gsf.InitDB();
                }

                // The existing subscription is dropped so that startConnect below opens a fresh
                // connection for the selected record.
                application.disconnect_unsubscribeToTopic();

                if (gsf.registerRecords == null) {
                    gsf.InitDB();
                }

                // The domain check with community ID and serial runs first, then startConnect
                // receives community ID, ID, SubID, UID and serial of the same record in that
                // order.
                gsf.CheckDomainIP(gsf.registerRecords.get( MqttAdminActivity.registerRecordsIndex ).getCommunityID(), gsf.registerRecords.get( MqttAdminActivity.registerRecordsIndex ).getSn());
                application.startConnect(gsf.registerRecords.get( MqttAdminActivity.registerRecordsIndex ).getCommunityID(), gsf.registerRecords.get( MqttAdminActivity.registerRecordsIndex ).getID(),
                        gsf.registerRecords.get( MqttAdminActivity.registerRecordsIndex ).getSubID(), gsf.registerRecords.get( MqttAdminActivity.registerRecordsIndex ).getUID(), gsf.registerRecords.get( MqttAdminActivity.registerRecordsIndex ).getSn());


            }
        } );

        // ----------------------------------------------------------

        if( ( gsf.registerRecords.get( MqttAdminActivity.registerRecordsIndex ).getNote16() == null ) ||
                ( gsf.registerRecords.get( MqttAdminActivity.registerRecordsIndex ).getNote16().trim().length() == 0 ) ){
            // A null or blank Note16 shows only the add control; otherwise the stored entry is
            // shown with its delete control. The submit button is hidden in both cases because
            // nothing is pending yet.
            devices_info.setVisibility(View.GONE);
            devices_add.setVisibility(View.VISIBLE);
            devices_del.setVisibility(View.GONE);
            qrresult_submit_btn.setVisibility(View.GONE);
        } else {
            devices_info.setVisibility(View.VISIBLE);
            devices_add.setVisibility(View.GONE);
            devices_del.setVisibility(View.VISIBLE);
            qrresult_submit_btn.setVisibility(View.GONE);

            Logger.d  ( tag, "gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote16() = (" + gsf.registerRecords.get( MqttAdminActivity.registerRecordsIndex ).getNote16().trim() + ")" );
            String[] sub_s;
            // Split on commas with limit 10, so at most ten parts come back and any further commas
            // stay inside the last part. Example: "NAME=Hall,DID=42,X" gives three parts.
            sub_s = gsf.registerRecords.get( MqttAdminActivity.registerRecordsIndex ).getNote16().trim().split( ",", 10 );

            Logger.d  ( tag, "sub_s.length = (" + sub_s.length + ")" );

            // Copied untrimmed from Note16; each later use of SecurityModuleInfo calls trim()
            // first.
            SecurityModuleInfo = gsf.registerRecords.get( MqttAdminActivity.registerRecordsIndex ).getNote16();

            // At least three parts are required before anything is shown. Example:
            // "NAME=Hall,DID=42,X" sets info_txt1 to Hall and info_txt3 to 42, while
            // "NAME=Hall,DID=42" has two parts and leaves both texts unchanged.
            if( sub_s.length >= 3 ){
                if( sub_s[0] != null ){
                    if( sub_s[0].length() != 0 ){
                        info_txt1.setText( sub_s[0].replace("NAME=","") );
                    }
                }
                if( sub_s[1] != null ){
                    if( sub_s[1].length() != 0 ){
                        info_txt3.setText( sub_s[1].replace("DID=","") );
                    }
                }
            }
        }

        // Called after setContentView because it recolors title_layout and adjusts the first child
        // of the content view.
        changeStatusBarColor();
        // ----------------------------------------------------------

        // ----------------------------------------------------------
        mMqttAdminSecurityModuleActivityHandler_State = 1;

        {
            // State is 1 at this point, so the polling message 0, posted after 100 ms, will run;
            // each run posts the next one.
            Message message = new Message();
            message.what = 0;
            if( mMqttAdminSecurityModuleActivityHandler != null ) mMqttAdminSecurityModuleActivityHandler.sendMessageDelayed( message, 100 );
        }

        {
            Message message = new Message();
            // The timeout message 15 starts after 1000 ms and then reposts itself once per second
            // until the idle limit is reached or the state changes.
            message.what = 15;
            if( mMqttAdminSecurityModuleActivityHandler != null ) mMqttAdminSecurityModuleActivityHandler.sendMessageDelayed( message, 1000 );
        }
        // ----------------------------------------------------------

        try{
            // Asks for the mobile list of this record's community and ID; the reply arrives
            // through application.g_MqttQueue and is handled in the mqttqueryMobileList branch of
            // the polling tick.
            application.publishToTopicX("{\"action\":\"mqttqueryMobileList\",\"data\":{\"Command\":\"CID=" + gsf.registerRecords.get( MqttAdminActivity.registerRecordsIndex ).getCommunityID() +
                    "&ID=" + gsf.registerRecords.get( MqttAdminActivity.registerRecordsIndex ).getID() + "\",");
        } catch( MqttException e ) {
            e.printStackTrace();
        }

        try{
            // At most one follow-up request is sent here: mqttgetSystem when
            // SplashActivity.gGetNewSystem is set, otherwise mqttgetDeviceList when
            // gGetNewDevicelist is set, otherwise none.
            if(SplashActivity.gGetNewSystem) {
                application.publishToTopicX("{\"action\":\"mqttgetSystem\",\"data\":{\"Command\":\"\",");
            } else if(SplashActivity.gGetNewDevicelist) {
                application.publishToTopicX("{\"action\":\"mqttgetDeviceList\",\"data\":{\"Command\":\"\",");
                // Only the device-list branch marks the device list as requested; after a
                // getSystem request, the getSystem reply handler asks for the device list itself.
                mqttgetDeviceList_flag = true;
            }
            // Set whichever branch ran, even if none published. Example: with both Splash flags
            // false nothing is sent, this flag becomes true, and the mobile-list reply then only
            // marks the device list as requested without publishing.
            mqttgetSystem_flag = true;
        } catch( MqttException e ) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the apartment text shown above the submit button: community name, a blank line, the
     * apartment-code label, then either Note21, a worker label with the ID, or the formatted group
     * rule. Returns an empty string for community IDs that start with 88692 or 88693.
     */
    public String PackInfo() {
        String tmpStr = "";

        // substring(0, 5) needs a community ID of at least five characters; a shorter one throws
        // StringIndexOutOfBoundsException out of PackInfo and so out of onCreate.
        if( gsf.registerRecords.get( MqttAdminActivity.registerRecordsIndex ).getCommunityID().substring( 0, 5 ).compareTo( "88692" ) == 0 ) return "";
        if( gsf.registerRecords.get( MqttAdminActivity.registerRecordsIndex ).getCommunityID().substring( 0, 5 ).compareTo( "88693" ) == 0 ) return "";

        Logger.d  ( tag, "#### " + gsf.registerRecords.get( MqttAdminActivity.registerRecordsIndex ).getRule() );
        Logger.d  ( tag, "#### " + gsf.registerRecords.get( MqttAdminActivity.registerRecordsIndex ).getID() );
        Logger.d  ( tag, "#### " + gsf.registerRecords.get( MqttAdminActivity.registerRecordsIndex ).getSuffix() );

        // Start of the text; later steps append to it, and every return path except the first two
        // keeps this prefix.
        tmpStr = gsf.registerRecords.get( MqttAdminActivity.registerRecordsIndex ).getCommunityName() + "\n\n";
        tmpStr = tmpStr + getResources().getString( R.string.str_main_apartment_code1 );

        Logger.d  ( tag, "#### " + gsf.registerRecords.get( MqttAdminActivity.registerRecordsIndex ).getNote21() );

        // A non-blank Note21 replaces all rule formatting. Example: Note21 "  B-12 " appends
        // "B-12" and returns at once.
        if( gsf.registerRecords.get( MqttAdminActivity.registerRecordsIndex ).getNote21() != null ) {
            if( gsf.registerRecords.get( MqttAdminActivity.registerRecordsIndex ).getNote21().trim().length() != 0 ) {
                tmpStr = tmpStr + gsf.registerRecords.get( MqttAdminActivity.registerRecordsIndex ).getNote21().trim();
                return tmpStr;
            }
        }

        // Ten rule and ten suffix slots, matching the split limit below, so the loops copying
        // split parts can never overrun them.
        String[] aRule        = new String[10];
        String[] aRuleSuffix  = new String[10];

        // Slots default to an empty rule and a suffix of "1", so a record with fewer colon parts
        // still passes defined strings for the remaining slots.
        for(int i=0;i<10;i++) {
            aRule[i] = "";
            aRuleSuffix[i] = "1";
        }

        // Format is split on colons with limit 10. Example: "A:B:C" fills slots 0 to 2 and leaves
        // slots 3 to 9 empty; more than ten parts keep the excess inside slot 9.
        String[] Format = gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getFormat().split(":", 10);
        for(int i=0;i<Format.length;i++){
            aRule[i] = Format[i];
        }

        // Suffix is split the same way. Example: "2:3" gives slots "2","3","1","1",…, so
        // unspecified positions keep the default "1".
        String[] Suffix = gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSuffix().split(":", 10);
        for(int i=0;i<Suffix.length;i++){
            aRuleSuffix[i] = Suffix[i];
        }

        // The worker form is chosen when gsf reports the record's ID and rule as manager-group
        // access-control only; otherwise the rule formatter builds the text.
        if(gsf.CheckManagerGroupWithAccessControlOnly(gsf.registerRecords.get( MqttAdminActivity.registerRecordsIndex ).getID(), gsf.registerRecords.get( MqttAdminActivity.registerRecordsIndex ).getRule())){
            try {
                // Integer.valueOf drops leading zeros. Example: ID "00012" appends the worker
                // label and 12.
                int val = Integer.valueOf( gsf.registerRecords.get( MqttAdminActivity.registerRecordsIndex ).getID() );
                tmpStr = tmpStr + getResources().getString( R.string.str_main_community_worker ) + val;
            } catch( Exception e ) {
                e.printStackTrace();
                String tmp = gsf.registerRecords.get( MqttAdminActivity.registerRecordsIndex ).getID();
                // Fallback when the ID is not a plain integer: leading '0' characters are stripped
                // one at a time, stopping if the string empties. Example: "00A7" becomes "A7" and
                // "000" becomes "".
                while ('0' == tmp.charAt(0)) {
                    tmp = tmp.substring(1);
                    if( tmp.length() == 0 ) break;
                }
                tmpStr = tmpStr + getResources().getString( R.string.str_main_community_worker ) + tmp;
                return tmpStr;
            }
        } else {
            // Only the first eight rule and suffix slots are passed, together with the ID and the
            // rule's length; slots 8 and 9 filled above are not used by this call.
            tmpStr = tmpStr + gsf.packGroupRuleFormat( gsf.registerRecords.get( MqttAdminActivity.registerRecordsIndex ).getRule(),
                    aRule[0], aRule[1], aRule[2], aRule[3], aRule[4], aRule[5], aRule[6], aRule[7],
                    aRuleSuffix[0], aRuleSuffix[1], aRuleSuffix[2], aRuleSuffix[3], aRuleSuffix[4], aRuleSuffix[5], aRuleSuffix[6], aRuleSuffix[7],
                    gsf.registerRecords.get( MqttAdminActivity.registerRecordsIndex ).getID(), gsf.registerRecords.get( MqttAdminActivity.registerRecordsIndex ).getRule().length() );

            // Trailing zero parts are trimmed in a fixed order. The length checks keep at least
            // one character in front of a suffix. Example: "…5-0" ends as "…5".
            if( tmpStr.length() >= 3 ) {
                if( tmpStr.substring( tmpStr.length() - 2, tmpStr.length() ).compareTo( "-0" ) == 0 ) {
                    tmpStr = tmpStr.substring( 0, tmpStr.length() - 2 );
                }
            }
            // "之" is one Java char, so "之0" is two characters like "-0".
            if( tmpStr.length() >= 3 ) {
                if( tmpStr.substring( tmpStr.length() - 2, tmpStr.length() ).compareTo( "之0" ) == 0 ) {
                    tmpStr = tmpStr.substring( 0, tmpStr.length() - 2 );
                }
            }
            // The same check is repeated so two stacked suffixes are both removed. Example:
            // "12之0之0" becomes "12之0" in the first check and "12" here.
            if( tmpStr.length() >= 3 ) {
                if( tmpStr.substring( tmpStr.length() - 2, tmpStr.length() ).compareTo( "之0" ) == 0 ) {
                    tmpStr = tmpStr.substring( 0, tmpStr.length() - 2 );
                }
            }


            // Three-character forms are checked after the two-character ones. Example: "7-00" does
            // not end in "-0" or "之0", so it survives the first checks and becomes "7" here.
            if( tmpStr.length() >= 4 ) {
                if( tmpStr.substring( tmpStr.length() - 3, tmpStr.length() ).compareTo( "-00" ) == 0 ) {
                    tmpStr = tmpStr.substring( 0, tmpStr.length() - 3 );
                }
            }
            if( tmpStr.length() >= 4 ) {
                if( tmpStr.substring( tmpStr.length() - 3, tmpStr.length() ).compareTo( "之00" ) == 0 ) {
                    tmpStr = tmpStr.substring( 0, tmpStr.length() - 3 );
                }
            }
            // Repeated like the two-character case. Example: "3之00之00" loses one "之00" in each
            // check and ends as "3".
            if( tmpStr.length() >= 4 ) {
                if( tmpStr.substring( tmpStr.length() - 3, tmpStr.length() ).compareTo( "之00" ) == 0 ) {
                    tmpStr = tmpStr.substring( 0, tmpStr.length() - 3 );
                }
            }
        }
        return tmpStr;
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart, onRestart and onStop only log; the work happens in onCreate, onResume, onPause
        // and onDestroy.
        Logger.d  ( tag, "### onStart() ###" );
    }

    @Override
    public void onRestart() {
        super.onRestart();
        Logger.d  ( tag, "### onRestart() ###" );
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.d  ( tag, "### onResume() ###" );

        // ----------------------------------------------------------
        // 開啟 GlobalShareFunction 資料庫連結
        gsf.DbClose();
        // onCreate has already opened the database, so the first resume closes that link and opens
        // a new one; later resumes reopen the link that onPause closed.
        gsf.InitDB();
        // ----------------------------------------------------------

    }

    @Override
    public void onPause() {
        super.onPause();
        // Only the database link is released on pause. The MQTT connection and the handler ticks
        // keep running, which is why the handler calls InitDB again when registerRecords is null.
        Logger.d  ( tag, "### onPause() ###" );

        // ----------------------------------------------------------
        // 關閉 GlobalShareFunction 資料庫連結
        gsf.DbClose();
        // ----------------------------------------------------------

    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.d  ( tag, "### onStop() ###" );
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.d  ( tag, "### onDestroy() ###" );

        // ----------------------------------------------------------
        // 清除 Dialog 的畫面
        if( exitAppDialog != null ) {
            // Dialogs are dismissed before the activity's window goes away; each reference is
            // nulled so a later call cannot touch a dismissed dialog.
            exitAppDialog.dismiss();
            exitAppDialog = null;
        }
        if( customDialog != null ) {
            customDialog.dismiss();
            customDialog = null;
        }
        if( progressDialog != null ) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        // ----------------------------------------------------------

        // ----------------------------------------------------------
        try {
            // 取消綁定網路狀態接收器
            if( networkChangeReceiver != null ) mContext.unregisterReceiver( networkChangeReceiver );
        } catch( Exception e ) {
            // unregisterReceiver throws IllegalArgumentException when the receiver is not
            // registered; the catch keeps onDestroy going so the handler and keyguard cleanup
            // below still run.
            e.printStackTrace();
        }
        // ----------------------------------------------------------

        // ----------------------------------------------------------
        if( mMqttAdminSecurityModuleActivityHandler != null ){
            // State 0 makes any message that is still delivered return at once. Nulling the field
            // stops the reposting calls, which each check it before posting.
            mMqttAdminSecurityModuleActivityHandler.removeCallbacksAndMessages( this );
            mMqttAdminSecurityModuleActivityHandler = null;
            mMqttAdminSecurityModuleActivityHandler_State = 0;
        }
        if( keyguardLock != null ) {
            // Gives the system back the keyguard that the last wake-up path disabled.
            keyguardLock.reenableKeyguard();
            keyguardLock = null;
        }
        // ----------------------------------------------------------

    }

    @Override
    protected void onActivityResult( int requestCode, int resultCode, Intent data ) {

        // Runs for every returning activity and result code, including a cancelled scan; the only
        // input used is the static SecurityModuleInfo, not the result Intent.
        AutoTimeOut = 0;

        // ----------------------------------------------------------
        // 開啟 GlobalShareFunction 資料庫連結
        gsf.DbClose();
        // The database link is reopened because onPause closed it while the scan screen was on
        // top.
        gsf.InitDB();
        // ----------------------------------------------------------

        if( SecurityModuleInfo.trim().length() == 0 ) {
            // An empty entry means the scan brought nothing back, so the screen returns to the
            // add-only view.
            devices_info.setVisibility(View.GONE);
            devices_add.setVisibility(View.VISIBLE);
            devices_del.setVisibility(View.GONE);
            qrresult_submit_btn.setVisibility(View.GONE);
        } else {
            // A non-empty entry is pending: it is shown with the submit button, and add and delete
            // stay hidden until a successful mqttmodifyMobileCheck reply.
            addFlag = true;
            delFlag = false;
            devices_info.setVisibility(View.VISIBLE);
            devices_add.setVisibility(View.GONE);
            devices_del.setVisibility(View.GONE);
            qrresult_submit_btn.setVisibility(View.VISIBLE);

            Logger.d  ( tag, "SecurityModuleInfo = (" + SecurityModuleInfo.trim() + ")" );
            String[] sub_s;
            // Same split and three-part rule as in onCreate. Example: "NAME=Gate,DID=7,Z" sets the
            // two texts to Gate and 7.
            sub_s = SecurityModuleInfo.trim().split( ",", 10 );

            Logger.d  ( tag, "sub_s.length = (" + sub_s.length + ")" );
            if( sub_s.length >= 3 ) {
                if( sub_s[0] != null ){
                    if( sub_s[0].length() != 0 ){
                        info_txt1.setText( sub_s[0].replace("NAME=","") );
                    }
                }
                if( sub_s[1] != null ){
                    if( sub_s[1].length() != 0 ){
                        info_txt3.setText( sub_s[1].replace("DID=","") );
                    }
                }
            }
        }

        // ----------------------------------------------------------
        mMqttAdminSecurityModuleActivityHandler_State = 1;
        {
            // Add set state 2 before the scan, so state 1 is restored and both ticks are restarted
            // here. The polling message again comes after 100 ms and the timeout tick after 1000
            // ms.
            Message message = new Message();
            message.what = 0;
            if( mMqttAdminSecurityModuleActivityHandler != null ) mMqttAdminSecurityModuleActivityHandler.sendMessageDelayed( message, 100 );
        }
        {
            Message message = new Message();
            message.what = 15;
            if( mMqttAdminSecurityModuleActivityHandler != null ) mMqttAdminSecurityModuleActivityHandler.sendMessageDelayed( message, 1000 );
        }
        // ----------------------------------------------------------

    }

    // ----------------------------------------------------------
    // 離開此畫面
    private void ShowExitAppDialog() {

        // ----------------------------------------------------------
        application.disconnect_unsubscribeToTopic();
        // No dialog is shown despite the method's name: the subscription is dropped, state 2
        // silences queued messages, and the activity finishes right away.
        mMqttAdminSecurityModuleActivityHandler_State = 2;
        finish();
        // ----------------------------------------------------------

    }
    // ----------------------------------------------------------
    /*
     *  ====================================================================
     *  其他事件
     *  ====================================================================
     */
    // ----------------------------------------------------------
    // 攔截 [BACK] 按鈕事件 //
    @Override
    public boolean onKeyDown( int keyCode, KeyEvent event ) {
        // ----------------------------------------------------------
        // 按「BACK」鍵 //
        if( keyCode == KeyEvent.KEYCODE_BACK ) {
            // ----------------------------------------------------------
            ShowExitAppDialog();
            // BACK runs the same exit as the on-screen back button, and false is returned without
            // calling super for this key.
            return false;
        }
        // -----------------------------------------------------------
        return super.onKeyDown( keyCode, event );
        // ----------------------------------------------------------
    }
    // ----------------------------------------------------------
    public int GetIntReegaPref( String strKey ) {
        try {
            // Integers are stored as strings. Example: a stored "12" returns 12, a missing key
            // parses the default "0", and a stored "abc" makes valueOf throw, is logged and
            // returns 0.
            return Integer.valueOf( mReegaPref.getString( strKey, "0" ) );
        } catch( Exception e ) {
            Logger.e  ( "parseJson", e.toString() );
            return 0;
        }
    }
    // ----------------------------------------------------------
    public int GetIntReegaPref1( String strKey ) {
        try {
            // Same as GetIntReegaPref but with 1 as both the missing-key default and the value
            // returned on a parse failure.
            return Integer.valueOf( mReegaPref.getString( strKey, "1" ) );
        } catch( Exception e ) {
            Logger.e  ( "parseJson", e.toString() );
            return 1;
        }
    }
    // ----------------------------------------------------------
    public void SetIntReegaPref( String strKey, int Value ) {
        // Writes the int as its decimal string so the two getters above can parse it back;
        // commit() writes synchronously and its result is ignored.
        SharedPreferences.Editor editor = mReegaPref.edit();
        editor.putString( strKey, "" + Value );
        editor.commit();
    }

    public String GetStringReegaPref( String strKey, String defValue ) {
        // Returns defValue only when the key is absent; a stored empty string is returned as is.
        return mReegaPref.getString( strKey, defValue );

    }

    public void SetStringReegaPref( String strKey, String Value ) {
        // Stores the string unchanged; commit() writes synchronously before returning.
        SharedPreferences.Editor editor = mReegaPref.edit();
        editor.putString( strKey, Value );
        editor.commit();
    }
    // ----------------------------------------------------------
    // GSF
    GlobalShareFunction getGSF() {
        // Each getter returns the instance created in this activity's field initializers, so all
        // callers share one object per activity for its lifetime.
        return gsf;
    }
    // ----------------------------------------------------------
    // Tcp Proxy Client Bridge
    TcpProxyClientBridge getTcpProxyClientBridge() {
        return tcpProxyClientBridge;
    }
    // ----------------------------------------------------------
    // Tcp Proxy Server Bridge
    TcpProxyServerBridge getTcpProxyServerBridge() { return tcpProxyServerBridge; }
    // ----------------------------------------------------------
    // Tcp Proxy IOTM Client Bridge
    TcpProxyIOTMClientBridge getTcpProxyIOTMClientBridge() {
        return tcpProxyIOTMClientBridge;
    }
    // ----------------------------------------------------------
    // Tcp Proxy IOTM Server Bridge
    TcpProxyIOTMServerBridge getTcpProxyIOTMServerBridge() { return tcpProxyIOTMServerBridge; }
    // ----------------------------------------------------------
    // Tcp Client Bridge
    TcpClientBridge getTcpClientBridge() {
        return tcpClientBridge;
    }
    // ----------------------------------------------------------
    // Tcp Server Bridge
    TcpServerBridge getTcpServerBridge() { return tcpServerBridge; }
    // ----------------------------------------------------------
    // Http Community Bridge
    HttpCommunityBridge getHttpCommunityBridge() { return httpCommunityBridge; }
    // ----------------------------------------------------------
    public void TurnOnBacklight() {
        // Only acts when the screen is off: it disables the keyguard and briefly takes a full wake
        // lock that wakes the device.
        PowerManager powerManager = (PowerManager) getSystemService( Context.POWER_SERVICE );
        if( !powerManager.isScreenOn() ) {

            KeyguardManager.KeyguardLock kl = ((KeyguardManager) getSystemService( Context.KEYGUARD_SERVICE )).newKeyguardLock("MyKeyguardLock");
            // The new lock disables the keyguard before the previous one is re-enabled, so there
            // is no gap in which no lock from this activity holds it disabled.
            kl.disableKeyguard();
            if (keyguardLock != null) keyguardLock.reenableKeyguard();
            keyguardLock = kl;

            PowerManager.WakeLock wl = powerManager.newWakeLock( PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP|PowerManager.ON_AFTER_RELEASE, "Renova:MyWakeLock" );
            // ACQUIRE_CAUSES_WAKEUP turns the screen on when the lock is acquired, and
            // ON_AFTER_RELEASE lets it stay on for a while after the immediate release, so the
            // lock itself is held only for an instant.
            wl.acquire();
            wl.release();
        }
    }

    private void changeStatusBarColor(){
        // On KitKat and later the status bar is first made translucent. On Lollipop and later that
        // flag is cleared again below and a solid color is set instead, so the translucent flag
        // persists only on API 19 and 20.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //透明狀態列
            setTranslucentStatus(true);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //更改狀態列顏色
            Window window = getWindow();

            //清除透明狀態列
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set for setStatusBarColor to have an
            // effect, and the translucent flags must be clear or the color is not applied. The
            // layout flags let content extend under the status and navigation bars.
            window.clearFlags( WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS|WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            );
            // Clinic mode colors the status bar, title layout and added bar red; otherwise the
            // constant ARGB color 0xff64c800 and the top_green_bar drawable are used.
            if (gsf.RegisterRecord_isClinicMode()) {
                //更改狀態列顏色
                window.setStatusBarColor(Color.RED);

                title_layout.setBackgroundColor( Color.RED );
                // The extra bar is created and the root view adjusted only on the first call;
                // later calls recolor the existing bar.
                if(statusView == null) {
                    statusView = createStatusBarView(this, Color.RED);
                    ((ViewGroup) getWindow().getDecorView()).addView(statusView);
                    setRootView(this);
                }
                else {
                    statusView.setBackgroundColor(Color.RED);
                }
            }else{
                // The same constant color goes to the system bar and the added bar so they match.
                window.setStatusBarColor(0xff64c800);

                title_layout.setBackground(getResources().getDrawable(R.drawable.top_green_bar));
                if(statusView == null) {
                    statusView = createStatusBarView(this, 0xff64c800);
                    ((ViewGroup) getWindow().getDecorView()).addView(statusView);
                    setRootView(this);
                }
                else {
                    statusView.setBackgroundColor(0xff64c800);
                }
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setTranslucentStatus(boolean on) {
        // on sets FLAG_TRANSLUCENT_STATUS on the window attributes and false clears it; other
        // flags are kept by the OR and AND-NOT masks.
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
        // Full width and exactly the system status bar's height, so it covers the area that the
        // layout flags let content draw under.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                getStatusBarHeight(activity));
        statusBarView.setLayoutParams(params);
        statusBarView.setBackgroundColor( color );

        return statusBarView;
    }

    private static int getStatusBarHeight(Context context) {
        int result = 0;
        // getIdentifier returns 0 if the platform has no status_bar_height dimen, and
        // getDimensionPixelSize then throws Resources.NotFoundException, so this helper relies on
        // that resource being present.
        int resourceId = context.getResources()
                .getIdentifier("status_bar_height", "dimen", "android");
        result = context.getResources().getDimensionPixelSize(resourceId);

        return result;
    }

    private static void setRootView(Activity activity) {
        // The first child of android.R.id.content is the root of the inflated layout;
        // fitsSystemWindows pads it so its content starts below the status bar instead of under
        // the added bar.
        ViewGroup parent = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        parent.setFitsSystemWindows(true);
        parent.setClipToPadding(true);
    }

    /**
     * Builds a non-cancelable confirmation dialog from activity_delete_all_registers_confirm with
     * the text str_main_indoor_security_delc. Its first button only closes it; its second stages
     * the deletion without contacting the server.
     */
    private void showDeleteSecurityModule( String Info ) {

        // --------------------------------------------------------------------------------------
        // 結束 Dialog
        if( deleteSecurityModuleDialog != null ) {
            // A dialog left over from an earlier tap is closed first so only one confirmation is
            // ever showing.
            deleteSecurityModuleDialog.dismiss();
            deleteSecurityModuleDialog = null;
        }
        // --------------------------------------------------------------------------------------
        // 建立確認刪除的訊息框
        LayoutInflater inflater       = (LayoutInflater) mContext.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
        View           layout         = inflater.inflate( R.layout.activity_delete_all_registers_confirm, (ViewGroup) findViewById( R.id.delete_member_dialog ) );
        TextView       dialog_text0   = layout.findViewById( R.id.delete_member_text0   );
        // delete_member_btn1 and delete_member_btn2 are wired below; btn1 only closes the dialog,
        // and btn2 carries the clearing logic.
        Button         btn_build_list = layout.findViewById( R.id.delete_member_btn1    );
        Button         btn_cancel     = layout.findViewById( R.id.delete_member_btn2    );

        dialog_text0.setText   ( getResources().getString(R.string.str_main_indoor_security_delc) );

        // --------------------------------------------------------------------------------------
        btn_build_list.setOnClickListener( new View.OnClickListener() { // 取消鈕
            // Closing without changes: flags, text and visibility are untouched.
            @Override
            public void onClick( View view ) {
                if( deleteSecurityModuleDialog != null ) {
                    deleteSecurityModuleDialog.dismiss();
                    deleteSecurityModuleDialog = null;
                }

            }
        });
        // --------------------------------------------------------------------------------------
        btn_cancel.setOnClickListener( new View.OnClickListener() { // 確定鈕
            // Confirming stages the deletion: the entry and its texts are cleared and the submit
            // button is shown. The server and the stored records are only changed after submit and
            // a successful mqttmodifyMobileCheck reply.
            @Override
            public void onClick( View view ) {
                if( deleteSecurityModuleDialog != null ) {
                    deleteSecurityModuleDialog.dismiss();
                    deleteSecurityModuleDialog = null;
                }

                // Confirming counts as activity, so the idle count restarts.
                AutoTimeOut = 0;
                // ----------------------------------------------------------
                addFlag = false;
                // delFlag tells the mqttmodifyMobileCheck reply handler to blank Note16 in every
                // matching record.
                delFlag = true;

                // ----------------------------------------------------------
                devices_info.setVisibility(View.GONE);
                devices_add.setVisibility(View.GONE);
                devices_del.setVisibility(View.GONE);
                // Only submit stays visible, so the staged empty entry can be sent but not
                // re-added or re-deleted before it is.
                qrresult_submit_btn.setVisibility(View.VISIBLE);

                // Clearing the static value means the next save writes an empty Note16 for the
                // selected record.
                SecurityModuleInfo = "";
                info_txt1.setText("");
                info_txt3.setText("");
                // ----------------------------------------------------------
            }
        });
        // --------------------------------------------------------------------------------------
        dialog_text0.setTypeface( SplashActivity.Roboto_Light );
        btn_build_list.setTypeface( SplashActivity.Roboto_Light );
        btn_cancel.setTypeface( SplashActivity.Roboto_Light );
        // --------------------------------------------------------------------------------------
        AlertDialog.Builder builder = new AlertDialog.Builder( mContext );
        // setCancelable(false) stops BACK and outside taps from closing the dialog, so only its
        // two buttons dismiss it.
        builder.setTitle( null );
        builder.setView( layout );
        builder.setCancelable( false );
        deleteSecurityModuleDialog = builder.create();
        deleteSecurityModuleDialog.show();
        // --------------------------------------------------------------------------------------

    }

    public String PackDealer() {
        // Dealer text is always empty, so qrresult_dealer_txt shows nothing.
        return "";
    }
    // ----------------------------------------------------------
    /*
     *  ====================================================================
     *  mHandler 事件
     *  ====================================================================
     */
    // ----------------------------------------------------------
    int mMqttAdminSecurityModuleActivityHandler_State = 1;
    // ----------------------------------------------------------
    public Handler mMqttAdminSecurityModuleActivityHandler = new Handler() {
        // ----------------------------------------------------------
        @Override
        public void handleMessage(Message msg) {

            // Gate for every message: state 0 is set in onDestroy, 2 by each exit path, the add
            // button and the receiver, and 1 by onCreate and onActivityResult. Only state 1 lets
            // the switch run.
            if( mMqttAdminSecurityModuleActivityHandler_State == 0 ) {
                Logger.e  ( tag, "### MqttAdminSecurityModuleActivity NULL ### " + mMqttAdminSecurityModuleActivityHandler_State );
                return;
            }

            if( mMqttAdminSecurityModuleActivityHandler_State == 2 ) {
                Logger.e  ( tag, "### MqttAdminSecurityModuleActivity PAUSE ### " + mMqttAdminSecurityModuleActivityHandler_State );
                return;
            }

            // ----------------------------------------------------------
            switch ( msg.what ) {
                // Polling tick, run about every 100 ms. It saves a pending submit, handles at most
                // one queued MQTT reply, then either leaves for a push title or posts the next
                // tick. Two reply branches break early and post their own next tick instead.
                case MqttAdminSecurityModuleActivity_onTimer00SetEvent: {
                    // Readiness is re-read on each tick, since the submit button and the receiver
                    // can drop and restart the connection between ticks.
                    MqttReady = application.MqttReady();
                    DeviceReady = application.DeviceReady();
                    // A submit saves only once the connection it started is up, because the
                    // publish that follows needs that connection.
                    if((MqttReady && DeviceReady && UpdateFlag)) {

                        Logger.e ("### MQTT ###", "##################");
                        Logger.e ("### MQTT ###", "##################");
                        Logger.e ("### MQTT ###", "MqttReady = " + MqttReady);
                        Logger.e ("### MQTT ###", "DeviceReady = " + DeviceReady);
                        Logger.e ("### MQTT ###", "UpdateFlag = " + UpdateFlag);
                        Logger.e ("### MQTT ###", "##################");
                        Logger.e ("### MQTT ###", "##################");

                        // Cleared before saving so the next tick, 100 ms later, does not repeat
                        // the save and publish.
                        UpdateFlag = false;

                        if (gsf.registerRecords == null) {
                            gsf.InitDB();
                        }

                        // Rewrites the selected record with all its current fields, a valid value
                        // of 1, and SecurityModuleInfo.trim() in the Note16 position; null notes
                        // are passed as "" so none is written as null. The two other saves from
                        // the current record below use the same pattern.
                        gsf.RegisterRecord_Add(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getDateTime(), gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityName(), gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUID(),
                                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(), gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID(), gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getGwType(),
                                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getDeviceTypeId(), gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getDeviceType(), gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getDeviceName(),
                                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getECard(), gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCap(),
                                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getFormatType(), gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getRule(), gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getFormat(), gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSuffix(),
                                1, gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getPassword(), gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getPinCode(),
                                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getEmail(), gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote1(), gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote2(),
                                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote3(), gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote4(), gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote5(),
                                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote6(), gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUNID(), gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn(),
                                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getApiKey(), gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getLocationName(),
                                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUserName(), gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getHomeName(), gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getLoginInfo(),
                                ((gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote11() == null) ? "" : gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote11()),
                                ((gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote12() == null) ? "" : gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote12()),
                                ((gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote13() == null) ? "" : gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote13()),
                                ((gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote14() == null) ? "" : gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote14()),
                                ((gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote15() == null) ? "" : gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote15()),
                                SecurityModuleInfo.trim(),
                                ((gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote21() == null) ? "" : gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote21()),
                                ((gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote22() == null) ? "" : gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote22()),
                                ((gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote23() == null) ? "" : gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote23()),
                                ((gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote24() == null) ? "" : gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote24()),
                                ((gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote25() == null) ? "" : gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote25()),
                                ((gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote26() == null) ? "" : gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote26()));

                        try {
                            // Asks the server to accept the change for this record's CID, ID and
                            // UNID with the stored PIN; the answer arrives as an
                            // mqttmodifyMobileCheck reply in the queue.
                            application.publishToTopicX("{\"action\":\"mqttmodifyMobileCheck\",\"data\":{\"Command\":\"CID=" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID() +
                                    "&ID=" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID() + "&UNID=" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUNID() +
                                    "&TimeStamp=no&PIN=" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getPinCode() + "\",");
                        } catch (MqttException e) {
                            e.printStackTrace();
                        }
                    }

                    // One reply is taken from the head of the queue per tick and removed before it
                    // is parsed. Example: five queued replies are consumed over five ticks, about
                    // 500 ms, and a reply that fails to parse is still gone.
                    if ((MqttReady && DeviceReady) && (application.g_MqttQueue.size() != 0)) {
                        String text = application.g_MqttQueue.get(0).getArrivedData();

                        application.g_MqttQueue.remove(0);

                        Logger.e("### MQTT ###", "##################");
                        Logger.e("### MQTT ###", "##################");
                        Logger.e("### MQTT ###", text);
                        Logger.e("### MQTT ###", "##################");
                        Logger.e("### MQTT ###", "##################");

                        // Replies are routed by substring tests on the whole text in a fixed
                        // order, so a reply is handled by the first action name it contains:
                        // mqttgetSystem, then mqttqueryMobileList, mqttregisterMobile,
                        // mqttgetDeviceList, mqttmodifyMobileCheck and mqttdeleteMobile.
                        if (text.contains("mqttgetSystem")) {
                            try {
                                // Expected shape: success true and a data string holding System,
                                // which holds Where with CidName and DevName and Who with CAP,
                                // INFO, URL and EMAIL. A missing key throws JSONException and the
                                // whole reply is dropped.
                                JSONObject json = new JSONObject(text);

                                if (json.getBoolean("success")) {
                                    String data = json.getString("data");

                                    JSONObject obj = new JSONObject(data);
                                    String System = obj.getString("System");

                                    JSONObject objSystem = new JSONObject(System);
                                    String Where = objSystem.getString("Where");
                                    String Who = objSystem.getString("Who");

                                    JSONObject objWhere = new JSONObject(Where);
                                    String CidName = objWhere.getString("CidName");
                                    String DevName = objWhere.getString("DevName");

                                    JSONObject objWho = new JSONObject(Who);
                                    String CAP = objWho.getString("CAP");
                                    String INFO = objWho.getString("INFO");
                                    String URL = objWho.getString("URL");
                                    String EMAIL = objWho.getString("EMAIL");

                                    Logger.d("### GetSystem ###", "CidName = " + CidName);
                                    Logger.d("### GetSystem ###", "DevName = " + DevName);
                                    Logger.d("### GetSystem ###", "EMAIL = " + EMAIL);
                                    Logger.d("### GetSystem ###", "CAP = " + CAP);
                                    Logger.d("### GetSystem ###", "INFO = " + INFO);
                                    Logger.d("### GetSystem ###", "URL = " + URL);

                                    if (gsf.registerRecords == null) {
                                        gsf.InitDB();
                                    }
                                    
                                    // The record is rewritten only if some value differs from what
                                    // is stored: CidName against community name, DevName against
                                    // device name, EMAIL against email, CAP against cap, INFO
                                    // against Note2 and URL against Note3.
                                    if((CidName.compareTo(gsf.registerRecords.get( MqttAdminActivity.registerRecordsIndex ).getCommunityName()) != 0)||
                                            (DevName.compareTo(gsf.registerRecords.get( MqttAdminActivity.registerRecordsIndex ).getDeviceName()) != 0)||
                                            (EMAIL.compareTo(gsf.registerRecords.get( MqttAdminActivity.registerRecordsIndex ).getEmail()) != 0)||
                                            (CAP.compareTo(gsf.registerRecords.get( MqttAdminActivity.registerRecordsIndex ).getCap()) != 0)||
                                            (INFO.compareTo(gsf.registerRecords.get( MqttAdminActivity.registerRecordsIndex ).getNote2()) != 0)||
                                            (URL.compareTo(gsf.registerRecords.get( MqttAdminActivity.registerRecordsIndex ).getNote3()) != 0)) {

                                        boolean NameChange = false;
                                        if (gsf.registerRecords == null) {
                                            gsf.InitDB();
                                        }
                                        // A community-name change is noted separately because it
                                        // needs the extra UpdateCIDName call after the save.
                                        if(CidName.compareTo(gsf.registerRecords.get( MqttAdminActivity.registerRecordsIndex ).getCommunityName()) != 0) NameChange = true;
    
                                        // Same save as the submit path, but with the six server
                                        // values in their slots, the record's own valid value
                                        // instead of 1, and the stored Note16 rather than
                                        // SecurityModuleInfo.
                                        gsf.RegisterRecord_Add(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getDateTime(), gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                                                CidName, gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUID(),
                                                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(), gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID(), gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getGwType(),
                                                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getDeviceTypeId(), gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getDeviceType(), DevName,
                                                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getECard(), CAP,
                                                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getFormatType(), gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getRule(), gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getFormat(),
                                                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSuffix(), gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getValid(), gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getPassword(),
                                                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getPinCode(), EMAIL, gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote1(), INFO, URL,
                                                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote4(), gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote5(), gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote6(),
                                                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUNID(), gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn(), gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getApiKey(),
                                                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getLocationName(), gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUserName(), gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getHomeName(), gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getLoginInfo(),
                                                ((gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote11() == null) ? "" : gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote11()),
                                                ((gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote12() == null) ? "" : gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote12()),
                                                ((gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote13() == null) ? "" : gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote13()),
                                                ((gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote14() == null) ? "" : gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote14()),
                                                ((gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote15() == null) ? "" : gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote15()),
                                                ((gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote16() == null) ? "" : gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote16()),
                                                ((gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote21() == null) ? "" : gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote21()),
                                                ((gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote22() == null) ? "" : gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote22()),
                                                ((gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote23() == null) ? "" : gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote23()),
                                                ((gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote24() == null) ? "" : gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote24()),
                                                ((gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote25() == null) ? "" : gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote25()),
                                                ((gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote26() == null) ? "" : gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote26()));
                                        // Runs only when CidName differed, passing the record's
                                        // community ID, ID and SubID together with the new name.
                                        if( NameChange ) gsf.RegisterRecord_UpdateCIDName( gsf.registerRecords.get( MqttAdminActivity.registerRecordsIndex ).getCommunityID(), gsf.registerRecords.get( MqttAdminActivity.registerRecordsIndex ).getID(), gsf.registerRecords.get( MqttAdminActivity.registerRecordsIndex ).getSubID(), CidName );

                                    }

                                    // Once the system reply is handled, the device list is
                                    // requested unless it already has been; the flag is set only
                                    // if publishing did not throw.
                                    if(!mqttgetDeviceList_flag) {
                                        try {
                                            application.publishToTopicX("{\"action\":\"mqttgetDeviceList\",\"data\":{\"Command\":\"\",");
                                            mqttgetDeviceList_flag = true;
                                        } catch (MqttException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else
                        if (text.contains("mqttqueryMobileList")) {
                            try {
                                // Expected shape: success true, a data array of mobile entries
                                // and, on the first pass, systemMd5 and devicelistMd5 strings.
                                JSONObject json = new JSONObject(text);

                                if (json.getBoolean("success")) {

                                    // Checksums are compared only when both Splash flags are set.
                                    // Example: if Note22 contains systemMd5 but not devicelistMd5,
                                    // gGetNewSystem becomes false, gGetNewDevicelist stays true,
                                    // and both new checksums are stored.
                                    if(SplashActivity.gGetNewSystem && SplashActivity.gGetNewDevicelist){
                                        if (gsf.registerRecords == null) {
                                            gsf.InitDB();
                                        }
                                        // This inner catch keeps missing checksum keys from
                                        // aborting the rest of the reply; the entries are still
                                        // processed below.
                                        try{
                                            String systemMD5 = json.getString("systemMd5");
                                            String devicelistMD5 = json.getString("devicelistMd5");

                                            Logger.d("######", "Info systemMD5 = " + systemMD5);
                                            Logger.d("######", "Info devicelistMD5 = " + devicelistMD5);

                                            // contains() is a substring test, so Note22 may hold
                                            // several values and matches when the checksum appears
                                            // anywhere in it; a null Note22 throws here and lands
                                            // in the inner catch.
                                            if( gsf.registerRecords.get ( MqttAdminActivity.registerRecordsIndex ).getNote22().contains( systemMD5 )){
                                                SplashActivity.gGetNewSystem = false;
                                            }

                                            if( gsf.registerRecords.get ( MqttAdminActivity.registerRecordsIndex ).getNote22().contains( devicelistMD5 )){
                                                SplashActivity.gGetNewDevicelist = false;
                                            }

                                            if(SplashActivity.gGetNewSystem || SplashActivity.gGetNewDevicelist) {
                                                // New checksums are stored only while at least one
                                                // flag still asks for fresh data; when both matched
                                                // nothing is written.
                                                gsf.RegisterRecord_UpdateMd5(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(), gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(), gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID(),
                                                        systemMD5, devicelistMD5, MqttAdminActivity.registerRecordsIndex);
                                            }
                                        } catch ( Exception e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    String data = json.getString("data");

                                    JSONArray array = new JSONArray(data);

                                    // Every entry must carry CID, ID, SubID, PhoneName, Password,
                                    // isCheck, UNID, SerialNo, Email, TEL, PIN, DisplayName,
                                    // CallOutTel and Mifare. One missing key throws, and the outer
                                    // catch then skips this and all later entries.
                                    for (int i = 0; i < array.length(); i++) {
                                        JSONObject obj = (JSONObject) array.get(i);
                                        String CID = obj.getString("CID");
                                        String ID = obj.getString("ID");
                                        String SubID = obj.getString("SubID");

                                        String PhoneName = obj.getString("PhoneName");
                                        String Password = obj.getString("Password");
                                        String isCheck = obj.getString("isCheck");
                                        String UNID = obj.getString("UNID");
                                        String SerialNo = obj.getString("SerialNo");
                                        String Email = obj.getString("Email");
                                        String TEL = obj.getString("TEL");
                                        String PIN = obj.getString("PIN");

                                        String DisplayName = obj.getString("DisplayName");

                                        if (gsf.registerRecords == null) {
                                            gsf.InitDB();
                                        }

                                        // Display-name sync applies only to the entry whose SubID
                                        // is exactly the string "1".
                                        if (SubID.compareTo("1") == 0) {

                                            // The name is written when the trimmed DisplayName is
                                            // non-blank and differs from the trimmed Note21, or
                                            // when Note21 is null. Example: Note21 "A" and
                                            // DisplayName "B" store "B"; a null Note21 stores the
                                            // trimmed DisplayName even if it is blank.
                                            if( ( (DisplayName.trim().length() != 0) && (gsf.registerRecords.get ( MqttAdminActivity.registerRecordsIndex ).getNote21() != null) &&
                                                    (DisplayName.trim().compareTo(gsf.registerRecords.get ( MqttAdminActivity.registerRecordsIndex ).getNote21().trim()) != 0 ) ) ||
                                                   (gsf.registerRecords.get ( MqttAdminActivity.registerRecordsIndex ).getNote21() == null ) )
                                            {

                                                // Writing the name also sets
                                                // SplashActivity.SyncDesignatedtRefresh so other
                                                // code reading that flag knows the name changed.
                                                gsf.RegisterRecord_UpdateDisplayName (gsf.registerRecords.get ( MqttAdminActivity.registerRecordsIndex ).getCommunityID(), gsf.registerRecords.get ( MqttAdminActivity.registerRecordsIndex ).getID(),
                                                        gsf.registerRecords.get ( MqttAdminActivity.registerRecordsIndex ).getSubID(), DisplayName.trim());
                                                SplashActivity.SyncDesignatedtRefresh = true;
                                            } else if( (gsf.registerRecords.get ( MqttAdminActivity.registerRecordsIndex ).getNote21() != null)&&
                                                            (DisplayName.trim().length() == 0 ) ) {

                                                // A blank DisplayName clears Note21 only when Note21
                                                // holds something. Example: Note21 "A" and
                                                // DisplayName "" store ""; Note21 "" and DisplayName
                                                // "" write nothing and leave the refresh flag alone.
                                                if( (gsf.registerRecords.get ( MqttAdminActivity.registerRecordsIndex ).getNote21() != null)&&
                                                    (gsf.registerRecords.get ( MqttAdminActivity.registerRecordsIndex ).getNote21().trim().length() != 0) ) {

                                                    gsf.RegisterRecord_UpdateDisplayName(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(), gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(),
                                                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID(), "");

                                                    SplashActivity.SyncDesignatedtRefresh = true;
                                                }
                                            }
                                        }
                                        String CallOutTel = obj.getString("CallOutTel");
                                        String Mifare = obj.getString("Mifare");

                                        Logger.d("### QueryMobileList ###", "CID = " + CID);
                                        Logger.d("### QueryMobileList ###", "ID = " + ID);
                                        Logger.d("### QueryMobileList ###", "SubID = " + SubID);
                                        Logger.d("### QueryMobileList ###", "PhoneName = " + PhoneName);
                                        Logger.d("### QueryMobileList ###", "Password = ****");
                                        Logger.d("### QueryMobileList ###", "isCheck = " + isCheck);
                                        Logger.d("### QueryMobileList ###", "UNID = " + UNID);
                                        Logger.d("### QueryMobileList ###", "SerialNo = " + SerialNo);
                                        Logger.d("### QueryMobileList ###", "Email = " + Email);
                                        Logger.d("### QueryMobileList ###", "TEL = " + TEL);
                                        Logger.d("### QueryMobileList ###", "PIN = ****");
                                        Logger.d("### QueryMobileList ###", "DisplayName = " + DisplayName);
                                        Logger.d("### QueryMobileList ###", "CallOutTel = " + CallOutTel);
                                        Logger.d("### QueryMobileList ###", "Mifare = " + Mifare);
                                        Logger.e("### QueryMobileList ###", "=======================================");

                                        if (gsf.registerRecords == null) {
                                            gsf.InitDB();
                                        }

                                        // This test parses SubID as a number, so "01" passes here
                                        // though it failed the string test above, and a
                                        // non-numeric SubID throws NumberFormatException, which
                                        // the JSONException catch below does not handle.
                                        if (Integer.valueOf(SubID) == 1) {
                                            try {
                                                // A reply without Note16 keeps the previous
                                                // SecurityModuleInfo instead of clearing it.
                                                SecurityModuleInfo = obj.getString("Note16");
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }

                                            Logger.d("### QueryMobileList ###", "SecurityModuleInfo = " + SecurityModuleInfo.trim());
                                            Logger.e("### QueryMobileList ###", "=======================================");

                                            // The screen follows the server's entry: blank shows
                                            // add only, otherwise the entry with delete; either
                                            // way any staged add or delete is dropped from view.
                                            if( SecurityModuleInfo.trim().length() == 0 ){
                                                devices_info.setVisibility(View.GONE);
                                                devices_add.setVisibility(View.VISIBLE);
                                                devices_del.setVisibility(View.GONE);
                                                qrresult_submit_btn.setVisibility(View.GONE);

                                            } else {
                                                addFlag = false;
                                                delFlag = false;
                                                devices_info.setVisibility(View.VISIBLE);
                                                devices_add.setVisibility(View.GONE);
                                                devices_del.setVisibility(View.VISIBLE);
                                                qrresult_submit_btn.setVisibility(View.GONE);

                                                Logger.d  ( tag, "SecurityModuleInfo = (" + SecurityModuleInfo.trim() + ")" );
                                                String[] sub_s;
                                                // Same three-part rule as onCreate. Example:
                                                // "NAME=Lobby,DID=9,Q" shows Lobby and 9, and a
                                                // two-part entry changes neither text.
                                                sub_s = SecurityModuleInfo.trim().split( ",", 10 );

                                                Logger.d  ( tag, "sub_s.length = (" + sub_s.length + ")" );
                                                if( sub_s.length >= 3 ) {
                                                    if (sub_s[0] != null) {
                                                        if (sub_s[0].length() != 0) {
                                                            info_txt1.setText( sub_s[0].replace("NAME=","") );
                                                        }
                                                    }
                                                    if (sub_s[1] != null) {
                                                        if (sub_s[1].length() != 0) {
                                                            info_txt3.setText( sub_s[1].replace("DID=","") );
                                                        }
                                                    }
                                                }
                                            }

                                            if( gsf.registerRecords == null ) gsf.InitDB();
                                            // The server's entry is written straight into the
                                            // selected record's Note16 with valid set to 1, so the
                                            // stored record matches what is now on screen.
                                            gsf.RegisterRecord_Add( gsf.registerRecords.get( MqttAdminActivity.registerRecordsIndex ).getDateTime(), gsf.registerRecords.get( MqttAdminActivity.registerRecordsIndex ).getCommunityID(),
                                                    gsf.registerRecords.get( MqttAdminActivity.registerRecordsIndex ).getCommunityName(), gsf.registerRecords.get( MqttAdminActivity.registerRecordsIndex ).getUID(),
                                                    gsf.registerRecords.get( MqttAdminActivity.registerRecordsIndex ).getID(), gsf.registerRecords.get( MqttAdminActivity.registerRecordsIndex ).getSubID(), gsf.registerRecords.get( MqttAdminActivity.registerRecordsIndex ).getGwType(),
                                                    gsf.registerRecords.get( MqttAdminActivity.registerRecordsIndex ).getDeviceTypeId(), gsf.registerRecords.get( MqttAdminActivity.registerRecordsIndex ).getDeviceType(), gsf.registerRecords.get( MqttAdminActivity.registerRecordsIndex ).getDeviceName(),
                                                    gsf.registerRecords.get( MqttAdminActivity.registerRecordsIndex ).getECard(), gsf.registerRecords.get( MqttAdminActivity.registerRecordsIndex ).getCap(),
                                                    gsf.registerRecords.get( MqttAdminActivity.registerRecordsIndex ).getFormatType(), gsf.registerRecords.get( MqttAdminActivity.registerRecordsIndex ).getRule(), gsf.registerRecords.get( MqttAdminActivity.registerRecordsIndex ).getFormat(), gsf.registerRecords.get( MqttAdminActivity.registerRecordsIndex ).getSuffix(),
                                                    1, gsf.registerRecords.get( MqttAdminActivity.registerRecordsIndex ).getPassword(), gsf.registerRecords.get( MqttAdminActivity.registerRecordsIndex ).getPinCode(),
                                                    gsf.registerRecords.get( MqttAdminActivity.registerRecordsIndex ).getEmail(), gsf.registerRecords.get( MqttAdminActivity.registerRecordsIndex ).getNote1(), gsf.registerRecords.get( MqttAdminActivity.registerRecordsIndex ).getNote2(),
                                                    gsf.registerRecords.get( MqttAdminActivity.registerRecordsIndex ).getNote3(), gsf.registerRecords.get( MqttAdminActivity.registerRecordsIndex ).getNote4(), gsf.registerRecords.get( MqttAdminActivity.registerRecordsIndex ).getNote5(),
                                                    gsf.registerRecords.get( MqttAdminActivity.registerRecordsIndex ).getNote6(), gsf.registerRecords.get( MqttAdminActivity.registerRecordsIndex ).getUNID(), gsf.registerRecords.get( MqttAdminActivity.registerRecordsIndex ).getSn(),
                                                    gsf.registerRecords.get( MqttAdminActivity.registerRecordsIndex ).getApiKey(), gsf.registerRecords.get( MqttAdminActivity.registerRecordsIndex ).getLocationName(),
                                                    gsf.registerRecords.get( MqttAdminActivity.registerRecordsIndex ).getUserName(), gsf.registerRecords.get( MqttAdminActivity.registerRecordsIndex ).getHomeName(), gsf.registerRecords.get( MqttAdminActivity.registerRecordsIndex ).getLoginInfo(),
                                                    ((gsf.registerRecords.get( MqttAdminActivity.registerRecordsIndex ).getNote11() == null)?"":gsf.registerRecords.get( MqttAdminActivity.registerRecordsIndex ).getNote11()),
                                                    ((gsf.registerRecords.get( MqttAdminActivity.registerRecordsIndex ).getNote12() == null)?"":gsf.registerRecords.get( MqttAdminActivity.registerRecordsIndex ).getNote12()),
                                                    ((gsf.registerRecords.get( MqttAdminActivity.registerRecordsIndex ).getNote13() == null)?"":gsf.registerRecords.get( MqttAdminActivity.registerRecordsIndex ).getNote13()),
                                                    ((gsf.registerRecords.get( MqttAdminActivity.registerRecordsIndex ).getNote14() == null)?"":gsf.registerRecords.get( MqttAdminActivity.registerRecordsIndex ).getNote14()),
                                                    ((gsf.registerRecords.get( MqttAdminActivity.registerRecordsIndex ).getNote15() == null)?"":gsf.registerRecords.get( MqttAdminActivity.registerRecordsIndex ).getNote15()),
                                                    SecurityModuleInfo.trim(), ((gsf.registerRecords.get( MqttAdminActivity.registerRecordsIndex ).getNote21() == null)?"":gsf.registerRecords.get( MqttAdminActivity.registerRecordsIndex ).getNote21()),
                                                    ((gsf.registerRecords.get( MqttAdminActivity.registerRecordsIndex ).getNote22() == null)?"":gsf.registerRecords.get( MqttAdminActivity.registerRecordsIndex ).getNote22()),
                                                    ((gsf.registerRecords.get( MqttAdminActivity.registerRecordsIndex ).getNote23() == null)?"":gsf.registerRecords.get( MqttAdminActivity.registerRecordsIndex ).getNote23()),
                                                    ((gsf.registerRecords.get( MqttAdminActivity.registerRecordsIndex ).getNote24() == null)?"":gsf.registerRecords.get( MqttAdminActivity.registerRecordsIndex ).getNote24()),
                                                    ((gsf.registerRecords.get( MqttAdminActivity.registerRecordsIndex ).getNote25() == null)?"":gsf.registerRecords.get( MqttAdminActivity.registerRecordsIndex ).getNote25()),
                                                    ((gsf.registerRecords.get( MqttAdminActivity.registerRecordsIndex ).getNote26() == null)?"":gsf.registerRecords.get( MqttAdminActivity.registerRecordsIndex ).getNote26()));

                                        }
                                    }
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            // Retry of the onCreate follow-up: runs only if that publish threw
                            // before mqttgetSystem_flag was set. It picks the same request by the
                            // Splash flags, now possibly cleared by the checksum comparison above.
                            if(!mqttgetSystem_flag) {
                                try {
                                    if(SplashActivity.gGetNewSystem) {
                                        application.publishToTopicX("{\"action\":\"mqttgetSystem\",\"data\":{\"Command\":\"\",");
                                    } else if(SplashActivity.gGetNewDevicelist) {
                                        application.publishToTopicX("{\"action\":\"mqttgetDeviceList\",\"data\":{\"Command\":\"\",");
                                        mqttgetDeviceList_flag = true;
                                    }
                                    mqttgetSystem_flag = true;
                                } catch (MqttException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                // If the system request was already sent, the device list is
                                // requested only when gGetNewDevicelist still asks for it; the
                                // flag is set either way so this branch acts at most once.
                                if(!mqttgetDeviceList_flag) {
                                    try {
                                        if(SplashActivity.gGetNewDevicelist) {
                                            application.publishToTopicX("{\"action\":\"mqttgetDeviceList\",\"data\":{\"Command\":\"\",");
                                        }
                                        mqttgetDeviceList_flag = true;
                                    } catch (MqttException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                        } else if (text.contains("mqttregisterMobile")) {
                            // 不需處理
                        } else if (text.contains("mqttgetDeviceList")) {
                            try {
                                // Expected shape: success true and a data string with a devicelist
                                // array of semicolon-separated strings. The whole data string is
                                // stored before the entries are parsed.
                                JSONObject json = new JSONObject(text);

                                if (json.getBoolean("success")) {
                                    String data = json.getString("data");

                                    Logger.d("####", "#####################################" );
                                    Logger.d("####", data );

                                    JSONObject obj = new JSONObject(data);
                                    JSONArray  array = obj.getJSONArray("devicelist");

                                    Logger.d("####", "#####################################" );

                                    // An empty list changes nothing stored. The tick is reposted
                                    // here because the break leaves the switch before the shared
                                    // tail, which would otherwise post it.
                                    if(array.length() == 0 ) {
                                        Message message = new Message();
                                        message.what = 0;
                                        if (mMqttAdminSecurityModuleActivityHandler != null)
                                            mMqttAdminSecurityModuleActivityHandler.sendMessageDelayed(message, 100);
                                        break;
                                    } else {
                                        if (gsf.registerRecords == null) {
                                            gsf.InitDB();
                                        }

                                        // The raw data string is saved first, then
                                        // UpdateDeviceListBefore, one UpdateDeviceListAfter per
                                        // included entry and UpdateDeviceListEnd. Code that
                                        // changes this sequence must keep Before and End around
                                        // the per-entry calls.
                                        gsf.RegisterRecord_UpdateDeviceList(gsf.registerRecords.get( MqttAdminActivity.registerRecordsIndex ).getCommunityID(), gsf.registerRecords.get( MqttAdminActivity.registerRecordsIndex ).getID(),
                                                gsf.registerRecords.get( MqttAdminActivity.registerRecordsIndex ).getSubID(), data);

                                        gsf.RegisterRecord_UpdateDeviceListBefore(MqttAdminActivity.registerRecordsIndex, gsf.registerRecords.get( MqttAdminActivity.registerRecordsIndex ).getCommunityID(), gsf.registerRecords.get( MqttAdminActivity.registerRecordsIndex ).getID(),
                                                gsf.registerRecords.get( MqttAdminActivity.registerRecordsIndex ).getSubID());

                                        String dateTime = "";
                                        String DeviceUID = "";
                                        String DeviceType = "";
                                        String DeviceName = "";
                                        int Online = 0;
                                        int DeviceTypeId = 0;

                                        boolean flagInclude = false;
                                        String collectionOfIPCAM = "";
                                        boolean ipcamgw_flag = false;
                                        // Marks that any entry has type 270 with subtype 4
                                        // anywhere in the data. That decides below whether
                                        // subtype-6 entries must list this record's ID to be
                                        // included.
                                        if( data.contains( ";270;4;" ) ) ipcamgw_flag = true;

                                        // Base for the per-entry timestamps, each of which is
                                        // later than the one before.
                                        long InitialTime = new Date().getTime();
                                        String[] sub_s;

                                        for (int i = 0; i < array.length(); i++) {
                                            String info = array.getString(i);

                                            // Split on semicolons with limit 20; fields 2 to 6 are
                                            // used, so an entry with fewer than seven fields
                                            // throws. The catch below then skips the remaining
                                            // entries and the End call.
                                            sub_s = info.split( ";", 20 );
                                            // Example: fields "…;0012-1;U9;231;1;Name" give
                                            // DeviceType "231_1_0012_1", DeviceName "Name" and
                                            // DeviceUID "U9"; dashes in field 2 become
                                            // underscores.
                                            DeviceType = sub_s[4] + "_" + sub_s[5] + "_" + sub_s[2].replace( "-", "_");
                                            DeviceName = sub_s[6];
                                            DeviceUID = sub_s[3];

                                            // Because InitialTime is moved to CurrentTime after
                                            // each entry, offsets grow as 0, 1000, 3000, 6000 ms
                                            // for entries 0 to 3, so every entry gets a distinct
                                            // and later second.
                                            long CurrentTime = InitialTime + i*1000;
                                            // Formats year, month, day and HH:MM:SS and then
                                            // removes the colons, giving a 14-digit yyyyMMddHHmmss
                                            // string.
                                            dateTime = String.format("%tY%tm%td%tT", CurrentTime, CurrentTime, CurrentTime, CurrentTime).replace(":", "");

                                            // 預設不列入
                                            flagInclude = false;
                                            // Each entry starts excluded with zeroed values and an
                                            // empty camera list, so nothing carries over from the
                                            // previous entry.
                                            Online = 0;
                                            DeviceTypeId = 0;
                                            collectionOfIPCAM = "";
                                            // An entry without a name gets a localized name from
                                            // resources along with its type id; the else branch
                                            // below uses the same rules but keeps the name the
                                            // entry brought, except for subtype 6.
                                            if( DeviceName.length() == 0 ) {
                                                // Type code 220 is included for every record, with
                                                // type id 2 and the str_type_sysdoor_name name.
                                                if (sub_s[4].compareTo("220") == 0) {
                                                    flagInclude = true;
                                                    Online = 1;
                                                    DeviceTypeId = 2;
                                                    DeviceName = getResources().getString(R.string.str_type_sysdoor_name);
                                                } else if ((sub_s[4].compareTo("231") == 0) && (sub_s[5].compareTo("1") == 0)) {
                                                    // Type 231 with subtype 1 is included only when the
                                                    // part of field 2 before the first dash equals this
                                                    // record's ID. Example: field "0012-1" matches ID
                                                    // "0012".
                                                    String[] tmp = sub_s[2].split( "-", 20 );
                                                    if (gsf.registerRecords.get( MqttAdminActivity.registerRecordsIndex ).getID().compareTo( tmp[0] ) == 0 ){
                                                        flagInclude = true;
                                                        Online = 1;
                                                        DeviceTypeId = 8;
                                                        DeviceName = getResources().getString( R.string.str_type_indoor_security_module_name );
                                                    }
                                                } else if ((sub_s[4].compareTo("250") == 0) &&
                                                        sub_s[2].contains( gsf.registerRecords.get( MqttAdminActivity.registerRecordsIndex ).getID() )) {
                                                    // Type 250 is included when field 2 contains the
                                                    // record ID anywhere, a substring test rather than
                                                    // the prefix comparison used for 231.
                                                    flagInclude = true;
                                                    Online = 1;
                                                    DeviceTypeId = 4;
                                                    DeviceName = getResources().getString(R.string.str_type_doorbell_name);
                                                } else if ((sub_s[4].compareTo("260") == 0) &&
                                                        ( gsf.registerRecords.get( MqttAdminActivity.registerRecordsIndex ).getCommunityID().substring(0, 5).compareTo("88692") != 0) &&
                                                        ( gsf.registerRecords.get( MqttAdminActivity.registerRecordsIndex ).getCommunityID().substring(0, 5).compareTo("88693") != 0)) {
                                                    // Type 260 is skipped for communities whose ID
                                                    // starts with 88692 or 88693, and like PackInfo this
                                                    // needs at least five characters in the community
                                                    // ID.
                                                    flagInclude = true;
                                                    Online = 1;
                                                    // An ID of eight zeros selects type id 5; any other
                                                    // ID selects 7.
                                                    if (gsf.registerRecords.get( MqttAdminActivity.registerRecordsIndex ).getID().compareTo("00000000") == 0) {
                                                        DeviceTypeId = 5;
                                                    } else {
                                                        DeviceTypeId = 7;
                                                    }
                                                    DeviceName = getResources().getString(R.string.str_type_emergency_name);
                                                } else if (sub_s[4].compareTo("270") == 0) {
                                                    if (sub_s[5].compareTo("2") == 0) {
                                                        flagInclude = true;
                                                        Online = 1;
                                                        DeviceTypeId = 3;
                                                        DeviceName = getResources().getString(R.string.str_type_ipcamgw_name);
                                                        // The camera list is whatever follows the first ";^"
                                                        // in the entry. Example: "…;270;2;Cam;^X1,X2"
                                                        // becomes "…;Cam;@@X1,X2" and splits into two parts,
                                                        // so X1,X2 is kept. More than one marker gives more
                                                        // parts and the list stays empty.
                                                        String info1[] = info.replace( "^", "@@" ).split( ";@@", 20);
                                                        if( info1.length == 2 ) collectionOfIPCAM = info1[1];
                                                        Logger.d  ( "####", "info = " + info );
                                                        Logger.d  ( "####", "infox = " + info.replace( "^", "@@" ) );
                                                        Logger.d  ( "####", "length = " + info1.length );
                                                        Logger.d  ( "####", "IpcamList = " + collectionOfIPCAM );
                                                    } else if (sub_s[5].compareTo("5") == 0) {
                                                        flagInclude = true;
                                                        Online = 1;
                                                        DeviceTypeId = 3;
                                                        DeviceName = getResources().getString(R.string.str_type_doorbell_ipcam_name);
                                                        String info1[] = info.replace( "^", "@@" ).split( ";@@", 20);
                                                        if( info1.length == 2 ) collectionOfIPCAM = info1[1];
                                                        Logger.d  ( "####", "info = " + info );
                                                        Logger.d  ( "####", "infox = " + info.replace( "^", "@@" ) );
                                                        Logger.d  ( "####", "length = " + info1.length );
                                                        Logger.d  ( "####", "IpcamList = " + collectionOfIPCAM );
                                                    } else if (sub_s[5].compareTo("6") == 0) {
                                                        // Subtype 6 is always named from resources, even if
                                                        // the entry carries a name. It is included
                                                        // unconditionally when no ";270;4;" entry exists,
                                                        // and otherwise only when its list contains this
                                                        // record's ID.
                                                        Online = 1;
                                                        Boolean isDeviceIdExistFlag = false;
                                                        DeviceTypeId = 6;
                                                        DeviceName = getResources().getString(R.string.str_type_doorbell_indoor_name);
                                                        String info1[] = info.replace( "^", "@@" ).split( ";@@", 20);
                                                        if( info1.length == 2 ) collectionOfIPCAM = info1[1];
                                                        Logger.d  ( "####", "info = " + info );
                                                        Logger.d  ( "####", "infox = " + info.replace( "^", "@@" ) );
                                                        Logger.d  ( "####", "length = " + info1.length );
                                                        Logger.d  ( "####", "IndoorList = " + collectionOfIPCAM );

                                                        // 有系統門口機時，只列入清單中含本戶 ID 的門口機
                                                        if( !ipcamgw_flag ) {
                                                            // Without a type-270 subtype-4 entry in the data,
                                                            // every subtype-6 entry is taken.
                                                            isDeviceIdExistFlag = true;
                                                        } else {
                                                            if (collectionOfIPCAM.contains( gsf.registerRecords.get( MqttAdminActivity.registerRecordsIndex ).getID())) {
                                                                isDeviceIdExistFlag = true;
                                                            }
                                                        }
                                                        flagInclude = isDeviceIdExistFlag;

                                                    } else if (sub_s[5].compareTo("3") == 0) {
                                                        // Subtypes 3, 4 and 7 of type 270 are included
                                                        // unconditionally with type ids 1, 11 and 12; any
                                                        // other subtype stays excluded.
                                                        flagInclude = true;
                                                        Online = 1;
                                                        DeviceTypeId = 1;
                                                        DeviceName = getResources().getString(R.string.str_type_manager_name);
                                                    } else if (sub_s[5].compareTo("4") == 0) {
                                                        flagInclude = true;
                                                        Online = 1;
                                                        DeviceTypeId = 11;
                                                        DeviceName = getResources().getString(R.string.str_type_sysdoor_name);
                                                    } else if (sub_s[5].compareTo("7") == 0) {
                                                        // 訊息機
                                                        flagInclude = true;
                                                        Online = 1;
                                                        DeviceTypeId = 12;
                                                        DeviceName = getResources().getString(R.string.str_type_messagegw_name);
                                                    }
                                                }
                                            } else {
                                                // Named entries follow the same inclusion rules and
                                                // type ids, keeping their own name.
                                                if (sub_s[4].compareTo("220") == 0) {
                                                    flagInclude = true;
                                                    Online = 1;
                                                    DeviceTypeId = 2;
                                                } else if ((sub_s[4].compareTo("231") == 0) && (sub_s[5].compareTo("1") == 0)) {
                                                    // Same prefix comparison as in the unnamed branch.
                                                    // Example: "0012-3" matches ID "0012" but not "012".
                                                    String tmp[] = sub_s[2].split( "-", 20 );
                                                    if (gsf.registerRecords.get( MqttAdminActivity.registerRecordsIndex ).getID().compareTo( tmp[0] ) == 0 ){
                                                        flagInclude = true;
                                                        Online = 1;
                                                        DeviceTypeId = 8;
                                                    }
                                                } else if ((sub_s[4].compareTo("250") == 0) &&
                                                        sub_s[2].contains( gsf.registerRecords.get( MqttAdminActivity.registerRecordsIndex ).getID() )) {
                                                    flagInclude = true;
                                                    Online = 1;
                                                    DeviceTypeId = 4;
                                                } else if ((sub_s[4].compareTo("260") == 0) &&
                                                        ( gsf.registerRecords.get( MqttAdminActivity.registerRecordsIndex ).getCommunityID().substring(0, 5).compareTo("88692") != 0) &&
                                                        ( gsf.registerRecords.get( MqttAdminActivity.registerRecordsIndex ).getCommunityID().substring(0, 5).compareTo("88693") != 0)) {
                                                    flagInclude = true;
                                                    Online = 1;
                                                    if (gsf.registerRecords.get( MqttAdminActivity.registerRecordsIndex ).getID().compareTo("00000000") == 0) {
                                                        DeviceTypeId = 5;
                                                    } else {
                                                        DeviceTypeId = 7;
                                                    }
                                                } else if (sub_s[4].compareTo("270") == 0) {
                                                    if (sub_s[5].compareTo("2") == 0) {
                                                        flagInclude = true;
                                                        Online = 1;
                                                        DeviceTypeId = 3;
                                                        // Same camera-list extraction as above, applied to
                                                        // named camera entries.
                                                        String info1[] = info.replace( "^", "@@" ).split( ";@@", 20);
                                                        if( info1.length == 2 ) collectionOfIPCAM = info1[1];
                                                        Logger.d  ( "####", "info = " + info );
                                                        Logger.d  ( "####", "infox = " + info.replace( "^", "@@" ) );
                                                        Logger.d  ( "####", "length = " + info1.length );
                                                        Logger.d  ( "####", "IpcamList = " + collectionOfIPCAM );
                                                    } else if (sub_s[5].compareTo("5") == 0) {
                                                        flagInclude = true;
                                                        Online = 1;
                                                        DeviceTypeId = 3;
                                                        String info1[] = info.replace( "^", "@@" ).split( ";@@", 20);
                                                        if( info1.length == 2 ) collectionOfIPCAM = info1[1];
                                                        Logger.d  ( "####", "info = " + info );
                                                        Logger.d  ( "####", "infox = " + info.replace( "^", "@@" ) );
                                                        Logger.d  ( "####", "length = " + info1.length );
                                                        Logger.d  ( "####", "IpcamList = " + collectionOfIPCAM );
                                                    } else if (sub_s[5].compareTo("6") == 0) {
                                                        Online = 1;
                                                        Boolean isDeviceIdExistFlag = false;
                                                        DeviceTypeId = 6;
                                                        // As in the unnamed branch, subtype 6 takes the
                                                        // resource name and drops the name the entry
                                                        // carried.
                                                        DeviceName = getResources().getString(R.string.str_type_doorbell_indoor_name);
                                                        String info1[] = info.replace( "^", "@@" ).split( ";@@", 20);
                                                        if( info1.length == 2 ) collectionOfIPCAM = info1[1];
                                                        Logger.d  ( "####", "info = " + info );
                                                        Logger.d  ( "####", "infox = " + info.replace( "^", "@@" ) );
                                                        Logger.d  ( "####", "length = " + info1.length );
                                                        Logger.d  ( "####", "IndoorList = " + collectionOfIPCAM );

                                                        // 有系統門口機時，只列入清單中含本戶 ID 的門口機
                                                        if( !ipcamgw_flag ) {
                                                            isDeviceIdExistFlag = true;
                                                        } else {
                                                            if (collectionOfIPCAM.contains( gsf.registerRecords.get( MqttAdminActivity.registerRecordsIndex ).getID())) {
                                                                isDeviceIdExistFlag = true;
                                                            }
                                                        }
                                                        flagInclude = isDeviceIdExistFlag;

                                                    } else if (sub_s[5].compareTo("3") == 0) {
                                                        flagInclude = true;
                                                        Online = 1;
                                                        DeviceTypeId = 1;
                                                    } else if (sub_s[5].compareTo("4") == 0) {
                                                        flagInclude = true;
                                                        Online = 1;
                                                        DeviceTypeId = 11;
                                                    } else if (sub_s[5].compareTo("7") == 0) {
                                                        // 訊息機
                                                        flagInclude = true;
                                                        Online = 1;
                                                        DeviceTypeId = 12;
                                                    }
                                                }
                                            }
                                            Logger.e( "####", "flagInclude = " + flagInclude );
                                            // Only included entries reach the database, each with
                                            // its own timestamp, type id, composed DeviceType,
                                            // name, UID and camera list, all under the selected
                                            // record's community ID, ID and SubID.
                                            if(flagInclude) {
                                                Logger.d("####", "dateTime = " + dateTime);
                                                Logger.d("####", "DeviceType = " + DeviceType);
                                                Logger.d("####", "DeviceName = " + DeviceName);
                                                Logger.d("####", "DeviceUID = " + DeviceUID);
                                                Logger.d("####", "IpcamList = " + collectionOfIPCAM);
                                                gsf.RegisterRecord_UpdateDeviceListAfter(dateTime, gsf.registerRecords.get( MqttAdminActivity.registerRecordsIndex ).getCommunityID(),
                                                        gsf.registerRecords.get( MqttAdminActivity.registerRecordsIndex ).getID(), gsf.registerRecords.get( MqttAdminActivity.registerRecordsIndex ).getSubID(),
                                                        Online, DeviceTypeId, DeviceType, DeviceName, DeviceUID, collectionOfIPCAM);

                                                Logger.d("####", "#####################################" );
                                            }
                                            // 下一筆以本筆時間為基準
                                            InitialTime = CurrentTime;
                                        }
                                        // Closes the sequence begun by UpdateDeviceListBefore once
                                        // every entry has been looked at.
                                        gsf.RegisterRecord_UpdateDeviceListEnd();
                                    }
                                }

                            } catch (Exception e) {
                                // This catch takes any exception, including short entries and
                                // missing keys, so one bad reply ends processing of that reply
                                // without stopping the polling tick.
                                e.printStackTrace();
                            }

                        } else if (text.contains("mqttmodifyMobileCheck")) {
                            try {
                                // Expected shape: success true and a data object on success, or
                                // success false with data holding a message to show.
                                JSONObject json = new JSONObject(text);

                                if (json.getBoolean("success")) {
                                    String data = json.getString("data");

                                    JSONObject obj = new JSONObject(data);

                                    if (gsf.registerRecords == null) {
                                        gsf.InitDB();
                                    }

                                    // Same full save as the submit path, with Note16 taken from
                                    // SecurityModuleInfo, which is empty after a confirmed delete.
                                    gsf.RegisterRecord_Add(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getDateTime(), gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityName(), gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUID(),
                                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(), gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID(), gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getGwType(),
                                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getDeviceTypeId(), gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getDeviceType(), gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getDeviceName(),
                                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getECard(), gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCap(),
                                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getFormatType(), gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getRule(), gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getFormat(), gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSuffix(),
                                            1, gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getPassword(), gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getPinCode(),
                                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getEmail(), gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote1(), gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote2(),
                                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote3(), gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote4(), gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote5(),
                                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote6(), gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUNID(), gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn(),
                                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getApiKey(), gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getLocationName(),
                                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUserName(), gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getHomeName(), gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getLoginInfo(),
                                            ((gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote11() == null)?"":gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote11()),
                                            ((gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote12() == null)?"":gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote12()),
                                            ((gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote13() == null)?"":gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote13()),
                                            ((gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote14() == null)?"":gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote14()),
                                            ((gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote15() == null)?"":gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote15()),
                                            SecurityModuleInfo.trim(), ((gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote21() == null)?"":gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote21()),
                                            ((gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote22() == null)?"":gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote22()),
                                            ((gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote23() == null)?"":gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote23()),
                                            ((gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote24() == null)?"":gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote24()),
                                            ((gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote25() == null)?"":gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote25()),
                                            ((gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote26() == null)?"":gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote26()));

                                    // After a confirmed delete, each record whose community ID
                                    // contains the selected one gets an empty Note16 through
                                    // updateDB, followed by a refresh. Example: a selected ID
                                    // "123" also matches "0123".
                                    if( delFlag == true ){
                                        for( int i=0; i<gsf.registerRecords.size(); i++ ){
                                            if( gsf.registerRecords.get(i).getCommunityID().contains( gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID() ) ){
                                                Logger.e  ( "!!!!!", "### RegisterRecord_Note16 ### " + i + " - " + gsf.registerRecords.size());
                                                // Each matching record is copied field by field with
                                                // its own valid value, null notes become "", and
                                                // only the Note16 position is emptied.
                                                RegisterRecord rr = new RegisterRecord( gsf.registerRecords.get(i).getDateTime(), gsf.registerRecords.get(i).getCommunityID(),
                                                        gsf.registerRecords.get(i).getCommunityName(), gsf.registerRecords.get(i).getUID(), gsf.registerRecords.get(i).getID(), gsf.registerRecords.get(i).getSubID(),
                                                        gsf.registerRecords.get(i).getGwType(), gsf.registerRecords.get(i).getDeviceTypeId(), gsf.registerRecords.get(i).getDeviceType(), gsf.registerRecords.get(i).getDeviceName(),
                                                        gsf.registerRecords.get(i).getECard(), gsf.registerRecords.get(i).getCap(),
                                                        gsf.registerRecords.get(i).getFormatType(), gsf.registerRecords.get(i).getRule(), gsf.registerRecords.get(i).getFormat(), gsf.registerRecords.get(i).getSuffix(), gsf.registerRecords.get(i).getValid(),
                                                        gsf.registerRecords.get(i).getPassword(), gsf.registerRecords.get(i).getPinCode(), gsf.registerRecords.get(i).getEmail(),
                                                        gsf.registerRecords.get(i).getNote1(), gsf.registerRecords.get(i).getNote2(), gsf.registerRecords.get(i).getNote3(),
                                                        gsf.registerRecords.get(i).getNote4(), gsf.registerRecords.get(i).getNote5(), gsf.registerRecords.get(i).getNote6(), gsf.registerRecords.get(i).getUNID(), gsf.registerRecords.get(i).getSn(),
                                                        gsf.registerRecords.get(i).getApiKey(), gsf.registerRecords.get(i).getLocationName(), gsf.registerRecords.get(i).getUserName(), gsf.registerRecords.get(i).getHomeName(), gsf.registerRecords.get(i).getLoginInfo(),
                                                        ((gsf.registerRecords.get(i).getNote11() == null) ? "" : gsf.registerRecords.get(i).getNote11()),
                                                        ((gsf.registerRecords.get(i).getNote12() == null) ? "" : gsf.registerRecords.get(i).getNote12()),
                                                        ((gsf.registerRecords.get(i).getNote13() == null) ? "" : gsf.registerRecords.get(i).getNote13()),
                                                        ((gsf.registerRecords.get(i).getNote14() == null) ? "" : gsf.registerRecords.get(i).getNote14()),
                                                        ((gsf.registerRecords.get(i).getNote15() == null) ? "" : gsf.registerRecords.get(i).getNote15()),
                                                        "",  // 清除安全模組資訊
                                                        ((gsf.registerRecords.get(i).getNote21() == null) ? "" : gsf.registerRecords.get(i).getNote21()),
                                                        ((gsf.registerRecords.get(i).getNote22() == null) ? "" : gsf.registerRecords.get(i).getNote22()),
                                                        ((gsf.registerRecords.get(i).getNote23() == null) ? "" : gsf.registerRecords.get(i).getNote23()),
                                                        ((gsf.registerRecords.get(i).getNote24() == null) ? "" : gsf.registerRecords.get(i).getNote24()),
                                                        ((gsf.registerRecords.get(i).getNote25() == null) ? "" : gsf.registerRecords.get(i).getNote25()),
                                                        ((gsf.registerRecords.get(i).getNote26() == null) ? "" : gsf.registerRecords.get(i).getNote26()));

                                                gsf.registerRecordsDBHlp.updateDB( rr );
                                                // The refresh runs after every single update, so the
                                                // list read at the next loop index reflects the
                                                // change just made.
                                                gsf.RegisterRecordsDB_OnRefresh();
                                            }
                                        }

                                        // After a delete the screen shows add only; after an add
                                        // it shows the saved entry with its delete button.
                                        devices_info.setVisibility(View.GONE);
                                        devices_add.setVisibility(View.VISIBLE);
                                        devices_del.setVisibility(View.GONE);
                                        qrresult_submit_btn.setVisibility(View.GONE);
                                    } else {
                                        devices_info.setVisibility(View.VISIBLE);
                                        devices_add.setVisibility(View.GONE);
                                        devices_del.setVisibility(View.VISIBLE);
                                        qrresult_submit_btn.setVisibility(View.GONE);
                                    }
                                    // Both flags are cleared so a later reply does not repeat the
                                    // delete loop.
                                    addFlag = false;
                                    delFlag = false;

                                    // Success is confirmed with a toast, sound 1 and a 200 ms
                                    // vibration.
                                    CustomToast.showToast( mContext, getResources().getString( R.string.str_main_update_ok), 4000 );
                                    Effects.getInstance().playSound(1);
                                    if( mVirator != null ) mVirator.vibrate( 200 );  // ms

                                    {
                                        // The tick is reposted here because the break below leaves
                                        // the switch before the shared tail that would otherwise
                                        // post it.
                                        Message message = new Message();
                                        message.what = 0;
                                        if( mMqttAdminSecurityModuleActivityHandler != null ) mMqttAdminSecurityModuleActivityHandler.sendMessageDelayed( message, 100 );
                                    }
                                    break;

                                } else {
                                    // A rejected change shows the server's data text as a toast,
                                    // plays sound 2 and changes nothing stored or shown.
                                    String data = json.getString("data");

                                    CustomToast.showToast( mContext, data, 4000 );
                                    Effects.getInstance().playSound(2);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                // If the reply cannot be parsed, the presence of "true" anywhere
                                // in the text decides which feedback plays; neither path writes to
                                // the records or changes the views.
                                if ( text.contains( "true" )) {
                                    CustomToast.showToast( mContext, getResources().getString( R.string.str_main_update_ok), 4000 );
                                    Effects.getInstance().playSound(1);
                                    if( mVirator != null ) mVirator.vibrate( 200 );  // ms
                                } else {
                                    Effects.getInstance().playSound(2);
                                }
                            }

                        } else if (text.contains("mqttdeleteMobile")) {
                            // 不需處理
                        }
                    }

                    // A non-empty SplashActivity.Baidu_PushTitle ends this screen: the
                    // subscription is dropped, state 2 silences queued messages, this app's task
                    // is brought to the front, waking the screen if needed, and the activity
                    // finishes.
                    if( SplashActivity.Baidu_PushTitle.length() != 0 ) {
                        application.disconnect_unsubscribeToTopic();
                        mMqttAdminSecurityModuleActivityHandler_State = 2;

                        final ActivityManager activityManager = (ActivityManager) getSystemService( Context.ACTIVITY_SERVICE );
                        // The first running task whose top activity belongs to this package is the
                        // one moved to the front; the loop stops there.
                        final List<ActivityManager.RunningTaskInfo> tasksList = activityManager.getRunningTasks( Integer.MAX_VALUE );
                        if ( !tasksList.isEmpty()) {
                            final int size = tasksList.size();
                            for ( int i = 0; i < size; i++ ) {
                                if ( tasksList.get(i).topActivity.getPackageName().equals( MqttAdminSecurityModuleActivity.this.getPackageName() )) {
                                    Logger.d  ( "### tasksList ###", " " + i + " = " + tasksList.get( i ).topActivity.getPackageName() );

                                    PowerManager pm = (PowerManager) getSystemService( Context.POWER_SERVICE );
                                    // Same wake sequence as TurnOnBacklight: keyguard disabled,
                                    // previous lock re-enabled, and a brief full wake lock.
                                    if( !pm.isScreenOn()) {
                                        KeyguardManager.KeyguardLock kl = ((KeyguardManager) getSystemService( Context.KEYGUARD_SERVICE )).newKeyguardLock( "MyKeyguardLock" );
                                        kl.disableKeyguard();
                                        if (keyguardLock != null) keyguardLock.reenableKeyguard();
                                        keyguardLock = kl;

                                        PowerManager.WakeLock wl = pm.newWakeLock( PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "Renova:MyWakeLock" );
                                        wl.acquire();
                                        wl.release();
                                    }

                                    activityManager.moveTaskToFront( tasksList.get( i ).id, 0 );
                                    break;
                                }
                            }
                        }
                        // finish() runs whether or not a task was found.
                        finish();
                    } else {
                        // With no push title pending, the next polling tick is posted 100 ms
                        // later; this repost keeps the loop alive.
                        Message message = new Message();
                        message.what = 0;
                        if (mMqttAdminSecurityModuleActivityHandler != null)
                            mMqttAdminSecurityModuleActivityHandler.sendMessageDelayed(message, 100);
                    }

                    break;
                }

                case MqttAdminSecurityModuleActivity_onTimer01SetEvent: {
                    // Codes 1 and 3 to 14 only log; no code shown here posts them.
                    Logger.d  ( tag, "### MqttAdminSecurityModuleActivity_onTimer01Set ###" );
                    break;
                }

                case MqttAdminSecurityModuleActivity_onTimer02SetEvent: {
                    Logger.d  ( tag, "### MqttAdminSecurityModuleActivity_onTimer02Set ###" );
                    // Code 2 closes the screen the same way ShowExitAppDialog does: disconnect,
                    // state 2, finish.
                    application.disconnect_unsubscribeToTopic();
                    mMqttAdminSecurityModuleActivityHandler_State = 2;
                    finish();
                    break;
                }

                case MqttAdminSecurityModuleActivity_onTimer03SetEvent: {
                    Logger.d  ( tag, "### MqttAdminSecurityModuleActivity_onTimer03Set ###" );
                    break;
                }

                case MqttAdminSecurityModuleActivity_onTimer04SetEvent: {
                    Logger.d  ( tag, "### MqttAdminSecurityModuleActivity_onTimer04Set ###" );
                    break;
                }

                case MqttAdminSecurityModuleActivity_onTimer05SetEvent: {
                    Logger.d  ( tag, "### MqttAdminSecurityModuleActivity_onTimer05Set ###" );
                    break;
                }

                case MqttAdminSecurityModuleActivity_onTimer06SetEvent: {
                    Logger.d  ( tag, "### MqttAdminSecurityModuleActivity_onTimer06Set ###" );
                    break;
                }

                case MqttAdminSecurityModuleActivity_onTimer07SetEvent: {
                    Logger.d  ( tag, "### MqttAdminSecurityModuleActivity_onTimer07Set ###" );
                    break;
                }

                case MqttAdminSecurityModuleActivity_onTimer08SetEvent: {
                    Logger.d  ( tag, "### MqttAdminSecurityModuleActivity_onTimer08Set ###" );
                    break;
                }

                case MqttAdminSecurityModuleActivity_onTimer09SetEvent: {
                    Logger.d  ( tag, "### MqttAdminSecurityModuleActivity_onTimer09Set ###" );
                    break;
                }

                case MqttAdminSecurityModuleActivity_onTimer0ASetEvent: {
                    Logger.d  ( tag, "### MqttAdminSecurityModuleActivity_onTimer0ASet ###" );
                    break;
                }

                case MqttAdminSecurityModuleActivity_onTimer0BSetEvent: {
                    Logger.d  ( tag, "### MqttAdminSecurityModuleActivity_onTimer0BSet ###" );
                    break;
                }

                case MqttAdminSecurityModuleActivity_onTimer0CSetEvent: {
                    Logger.d  ( tag, "### MqttAdminSecurityModuleActivity_onTimer0CSet ###" );
                    break;
                }

                case MqttAdminSecurityModuleActivity_onTimer0DSetEvent: {
                    Logger.d  ( tag, "### MqttAdminSecurityModuleActivity_onTimer0DSet ###" );
                    break;
                }

                case MqttAdminSecurityModuleActivity_onTimer0ESetEvent: {
                    Logger.d  ( tag, "### MqttAdminSecurityModuleActivity_onTimer0ESet ###" );
                    break;
                }

                case MqttAdminSecurityModuleActivity_onTimer0FSetEvent: {
                    // Timeout tick, run once per second. It first checks
                    // MqttAdminActivity.msgService, then the idle count, and only reposts itself
                    // when neither ends the screen.
                    Logger.d  ( tag, "### MqttAdminSecurityModuleActivity_onTimer0FSet ### " + AutoTimeOut );
                    AutoTimeOut++;

                    // If msgService exists and Get_Tutk_Statu() returns anything other than 1,
                    // this app's task is brought forward, waking the screen if needed, and the
                    // screen closes without reposting.
                    if( (MqttAdminActivity.msgService != null)&&(MqttAdminActivity.msgService.Get_Tutk_Statu()!=1) ){

                        final ActivityManager activityManager = (ActivityManager) getSystemService( Context.ACTIVITY_SERVICE );
                        final List<ActivityManager.RunningTaskInfo> tasksList = activityManager.getRunningTasks( Integer.MAX_VALUE );
                        if ( !tasksList.isEmpty()) {
                            final int size = tasksList.size();
                            for ( int i = 0; i < size; i++ ) {
                                if ( tasksList.get(i).topActivity.getPackageName().equals( MqttAdminSecurityModuleActivity.this.getPackageName() )) {
                                    Logger.d  ( "### tasksList ###", " " + i + " = " + tasksList.get( i ).topActivity.getPackageName() );

                                    PowerManager pm = (PowerManager) getSystemService( Context.POWER_SERVICE );
                                    if( !pm.isScreenOn()) {
                                        KeyguardManager.KeyguardLock kl = ((KeyguardManager) getSystemService( Context.KEYGUARD_SERVICE )).newKeyguardLock( "MyKeyguardLock" );
                                        kl.disableKeyguard();
                                        if (keyguardLock != null) keyguardLock.reenableKeyguard();
                                        keyguardLock = kl;

                                        PowerManager.WakeLock wl = pm.newWakeLock( PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "Renova:MyWakeLock" );
                                        wl.acquire();
                                        wl.release();
                                    }

                                    activityManager.moveTaskToFront( tasksList.get( i ).id, 0 );
                                    break;
                                }
                            }
                        }

                        application.disconnect_unsubscribeToTopic();
                        mMqttAdminSecurityModuleActivityHandler_State = 2;
                        finish();

                    } else {
                        // At 180 ticks the app is brought forward and the screen exits. Example:
                        // after 179 idle seconds the count becomes 180 on the next tick, which
                        // triggers the exit instead of reposting.
                        if (AutoTimeOut >= 180) {

                            final ActivityManager activityManager = (ActivityManager) getSystemService( Context.ACTIVITY_SERVICE );
                            final List<ActivityManager.RunningTaskInfo> tasksList = activityManager.getRunningTasks( Integer.MAX_VALUE );
                            if ( !tasksList.isEmpty()) {
                                final int size = tasksList.size();
                                for ( int i = 0; i < size; i++ ) {
                                    if ( tasksList.get(i).topActivity.getPackageName().equals( MqttAdminSecurityModuleActivity.this.getPackageName() )) {
                                        Logger.d  ( "### tasksList ###", " " + i + " = " + tasksList.get( i ).topActivity.getPackageName() );

                                        PowerManager pm = (PowerManager) getSystemService( Context.POWER_SERVICE );
                                        if( !pm.isScreenOn()) {
                                            KeyguardManager.KeyguardLock kl = ((KeyguardManager) getSystemService( Context.KEYGUARD_SERVICE )).newKeyguardLock( "MyKeyguardLock" );
                                            kl.disableKeyguard();
                                            if (keyguardLock != null) keyguardLock.reenableKeyguard();
                                            keyguardLock = kl;

                                            PowerManager.WakeLock wl = pm.newWakeLock( PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "Renova:MyWakeLock" );
                                            wl.acquire();
                                            wl.release();
                                        }

                                        activityManager.moveTaskToFront( tasksList.get( i ).id, 0 );
                                        break;
                                    }
                                }
                            }

                            // The count is zeroed and the back button disabled so no second exit
                            // can start, then the common exit path runs.
                            AutoTimeOut = 0;
                            AdminPinBack.setClickable( false );
                            ShowExitAppDialog();
                        } else{
                            // Below the limit the next timeout tick is posted 1000 ms later; the
                            // count only grows while this chain keeps running.
                            Message message = new Message();
                            message.what = 15;
                            if( mMqttAdminSecurityModuleActivityHandler != null ) mMqttAdminSecurityModuleActivityHandler.sendMessageDelayed( message, 1000 );
                        }
                    }
                    break;
                }

            }
            // ----------------------------------------------------------
        }
        // ----------------------------------------------------------
    };
    // ----------------------------------------------------------
    public static final int MqttAdminSecurityModuleActivity_onTimer00SetEvent = 0x0000;
    /**
     * Message codes for the handler. Codes 0 and 15 are posted by the code shown here; of the
     * others only code 2 acts, and the rest only log.
     */
    static       int MqttAdminSecurityModuleActivity_onTimer00SetEvent_ActionId;

    public static final int MqttAdminSecurityModuleActivity_onTimer01SetEvent = 0x0001;
    static       int MqttAdminSecurityModuleActivity_onTimer01SetEvent_ActionId;

    public static final int MqttAdminSecurityModuleActivity_onTimer02SetEvent = 0x0002;
    static       int MqttAdminSecurityModuleActivity_onTimer02SetEvent_ActionId;

    public static final int MqttAdminSecurityModuleActivity_onTimer03SetEvent = 0x0003;
    static       int MqttAdminSecurityModuleActivity_onTimer03SetEvent_ActionId;

    public static final int MqttAdminSecurityModuleActivity_onTimer04SetEvent = 0x0004;
    static       int MqttAdminSecurityModuleActivity_onTimer04SetEvent_ActionId;

    public static final int MqttAdminSecurityModuleActivity_onTimer05SetEvent = 0x0005;
    static       int MqttAdminSecurityModuleActivity_onTimer05SetEvent_ActionId;

    public static final int MqttAdminSecurityModuleActivity_onTimer06SetEvent = 0x0006;
    static       int MqttAdminSecurityModuleActivity_onTimer06SetEvent_ActionId;

    public static final int MqttAdminSecurityModuleActivity_onTimer07SetEvent = 0x0007;
    static       int MqttAdminSecurityModuleActivity_onTimer07SetEvent_ActionId;

    public static final int MqttAdminSecurityModuleActivity_onTimer08SetEvent = 0x0008;
    static       int MqttAdminSecurityModuleActivity_onTimer08SetEvent_ActionId;

    public static final int MqttAdminSecurityModuleActivity_onTimer09SetEvent = 0x0009;
    static       int MqttAdminSecurityModuleActivity_onTimer09SetEvent_ActionId;

    public static final int MqttAdminSecurityModuleActivity_onTimer0ASetEvent = 0x000a;
    static       int MqttAdminSecurityModuleActivity_onTimer0ASetEvent_ActionId;

    public static final int MqttAdminSecurityModuleActivity_onTimer0BSetEvent = 0x000b;
    static       int MqttAdminSecurityModuleActivity_onTimer0BSetEvent_ActionId;

    public static final int MqttAdminSecurityModuleActivity_onTimer0CSetEvent = 0x000c;
    static       int MqttAdminSecurityModuleActivity_onTimer0CSetEvent_ActionId;

    public static final int MqttAdminSecurityModuleActivity_onTimer0DSetEvent = 0x000d;
    static       int MqttAdminSecurityModuleActivity_onTimer0DSetEvent_ActionId;

    public static final int MqttAdminSecurityModuleActivity_onTimer0ESetEvent = 0x000e;
    static       int MqttAdminSecurityModuleActivity_onTimer0ESetEvent_ActionId;

    public static final int MqttAdminSecurityModuleActivity_onTimer0FSetEvent = 0x000f;
    static       int MqttAdminSecurityModuleActivity_onTimer0FSetEvent_ActionId;
    // ----------------------------------------------------------
}
