/*
 * Builds the home screen from the registration records that gsf loads, and routes every tap and
 * push through one main-thread handler. onCreate reads the prefs into the static fields, makes the
 * picture folders, wires the two list adapters and starts ReegaService. onResume reloads the
 * records, rebuilds the menu and cards, lets go of a finished call's tunnel and replays a pending
 * push. Messages with what 1, 2 or 3 reach OpenAction, OpenCard or OpenCardIcon, or OpenPush,
 * which start the screen asked for. The tunnels are bound here, and each service connection
 * publishes its binder in a static field that other screens read.
 */
package tw.drasazo.reega;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.media.Ringtone;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.widget.ListView;

import com.tutk.proxy.IndoorService;
import com.tutk.proxy.RegisterService;
import com.tutk.proxy.SoleService;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import tw.drasazo.reega.portsip.util.Session;

/**
 * The app's main screen after LoaderActivity: the menu of locations and settings
 * (SplashMenuAdapter) and one card per registered device (SplashAdapter), built from
 * gsf.registerRecords. Its static fields are the state that the other screens and services share.
 * A menu row, a card or a push posts a message to mSplashActivityHandler, which starts the screen
 * asked for.
 */
public class SplashActivity extends Activity {

    /**
     * The what codes of mSplashActivityHandler. Code 1 takes its id from
     * SplashActivity_onTimer01SetEvent_ActionId and the login from msg.obj. Code 2 is a card at
     * position msg.arg1 with icon msg.arg2, where 0 means the card itself. Code 3 carries a push
     * title in msg.obj.
     */
    public static final int SplashActivity_onTimer01SetEvent                        = 1;
    public static final int SplashActivity_onCardSetEvent                           = 2;
    public static final int SplashActivity_onPushSetEvent                           = 3;

    // Menu row ids (plain clicks below 900 send the id as ActionId; 105 is the config icon)
    public static final int MenuId_Devices                                          = 1;
    public static final int MenuId_Settings                                         = 2;
    public static final int MenuId_Messages                                         = 3;
    public static final int MenuId_IntercomLog                                      = 4;
    public static final int MenuId_IPCamLog                                         = 5;
    /**
     * Location rows get ids 10, 11 and so on, in the order of g_LocationDataObject, and a long
     * press on one arrives as that id plus 10000; OpenAction checks both ranges before the fixed
     * ids.
     */
    public static final int MenuId_Location                                         = 10;
    public static final int ActionId_Config                                         = 105;
    // The icons of a card (the community icons send Parameter.ComunityServices / ComunityBookingServices)
    public static final int CardIcon_Log                                            = -1;
    /**
     * The icon code arrives in msg.arg2, where 0 means the card itself, so icon codes must stay
     * nonzero.
     */
    public static final int CardIcon_AccessQr                                       = -2;
    public static final int CardIcon_CallIndoor                                     = -3;

    // Preferences (SettingsActivity, MqttDevicesActivity and LoaderActivity write them to "ReegaPrefs")
    public static boolean DEBUG                                                     = false;
    public static boolean RUNTIME_DEBUG                                             = false;
    /**
     * onCreate overwrites these from string prefs through GetIntReegaPref, with the same defaults,
     * so the values here hold only before the first onCreate.
     */
    public static int g_MultiActivity                                               = 1;
    public static int g_NotificationCall                                            = 0;
    public static int g_ResponseCall                                                = 0;
    public static int g_LockScreenToCheckNetwork                                    = 0;
    public static int g_EasyPlayer                                                  = 0;
    public static int g_FFmpeg                                                      = 0;
    public static String LOCATION_nation                                            = "TW";
    public static boolean LOCATION_Flag                                             = false;

    // The app, the look of the screens
    public static MyApplication applicaton;
    /**
     * Stays Typeface.DEFAULT until onCreate swaps in the light sans-serif face; adapters such as
     * MqttEM2231SecurityAdapter apply it to their texts.
     */
    public static Typeface Roboto_Light                                             = Typeface.DEFAULT;
    public static int g_Logo                                                        = 0;
    /**
     * The display width in pixels, in the orientation current at onCreate; 0 before that.
     */
    public static int g_screenWidth                                                 = 0;
    /**
     * True below Android 10, or when the app still runs in legacy external storage mode.
     */
    public static boolean isExternalStorageLegacy                                   = true;

    // The current record and location
    public static int registerRecordsIndex                                          = 0;
    /**
     * "None" means no location is chosen, so RefreshCards lists the valid records of every login;
     * onCreate also turns an empty stored value into "None".
     */
    public static String g_LoginInfo                                                = "None";
    /**
     * Set to the location's name when a location row is chosen.
     */
    public static String g_LoginInfoTitle                                           = "";
    public static String g_ConfigCID                                                = "";
    /**
     * The id for the next what-1 message: whoever posts one must set this first, since the handler
     * reads the id here and not from msg.arg1.
     */
    public static int SplashActivity_onTimer01SetEvent_ActionId                     = 0;
    /**
     * Rebuilt by RefreshMenu: entry j is the location behind menu id 10 + j, and OpenAction uses
     * it to map a row back to its login.
     */
    public static List<LocationDataObject> g_LocationDataObject                     = new ArrayList<LocationDataObject>();
    /**
     * The body cards of the last RefreshCards, the very objects held in mSplashDataObjectArray.
     */
    public static List<SplashDataObject> g_LocationDevicesDataObject                = new ArrayList<SplashDataObject>();
    public static List<DomainIpPair> g_domainIpPair                                 = new ArrayList<DomainIpPair>();
    public static boolean g_AddLocation                                             = false;
    public static boolean g_AddDevice                                               = false;
    /**
     * Filled once from ANDROID_ID while still empty; stays empty if the system gives no id.
     */
    public static String g_UNID                                                     = "";
    public static String g_UNID1                                                    = "";
    public static String g_UNID2                                                    = "";
    public static String RegisterLoginUID                                           = "";
    public static String msgQRCode                                                  = "";
    public static String msgQRAccessCode                                            = "";
    public static boolean msgQRAccessCodeAutoGetFromCMS                             = false;
    public static String BlePairedSelect_MAC                                        = "";

    // Push tokens (null until a push service hands one over)
    public static String FCM_regid                                                  = null;
    public static String Baidu_ChannelID                                            = null;
    /**
     * A nonempty title makes every onResume post it as message 3; OpenPush clears it only for
     * titles it has no case for.
     */
    public static String Baidu_PushTitle                                            = "";

    // Sync flags between the screens
    public static boolean gGetNewSystem                                             = false;
    /**
     * OpenCard sets both this flag and gGetNewSystem before it starts a screen.
     */
    public static boolean gGetNewDevicelist                                         = false;
    public static boolean SyncDesignatedtRefresh                                    = false;
    public static boolean SyncDeviceListRefresh                                     = false;
    public static boolean NotifyDeviceListRefresh                                   = false;
    public static boolean ClinicModeUpdate                                          = false;
    public static boolean RefreshUI                                                 = false;
    public static boolean ReRunQueryStates                                          = false;
    public static boolean g_StayAPPin                                               = false;
    public static boolean TUTK_SHUTDOWN                                             = false;
    public static boolean PUSH_ENGIN_CLOSE                                          = false;
    public static String g_KeepAliveMessage                                         = "";

    // The community call in progress
    public static int CommunityCall_RegisterDBIndex                                 = 0;
    public static String CommunityCall_PushTitle                                    = "";
    public static String CommunityCall_LoginUID                                     = "";
    public static String CommunityCall_LoginPassword                                = "";
    public static String CommunityCall_UserName                                     = "";
    public static String CommunityCall_CommunityID                                  = "";
    public static String CommunityCall_CommunityName                                = "";
    public static String CommunityCall_CallerID                                     = "";
    public static String CommunityCall_CallerSubID                                  = "";
    public static String CommunityCall_CallerModelID                                = "";
    public static String CommunityCall_CallerModelSubID                             = "";
    public static String CommunityCall_CallerName                                   = "";
    public static String CommunityCall_CallerIP                                     = "";
    public static String CommunityCall_CalleeID                                     = "";
    public static String CommunityCall_JPG                                          = "";
    public static String CommunityCall_JPG_FileName                                 = "";
    public static boolean CommunityCall_interconn                                   = false;
    public static String CallIn_QueryMobileList                                     = "";
    public static boolean bCallCommingAnswer                                        = false;
    public static boolean bCallCommingAnswerCall                                    = false;
    public static boolean g_InComingCall                                            = false;
    public static Ringtone ringTone                                                 = null;
    public static Context mPortGoContext                                            = null;
    public static Class<?> mClass                                                   = null;
    public static Session curCommunityCallInSession                                 = null;
    /**
     * Set by mSoleServiceConnection once SoleService binds; onResume unbinds the service and
     * clears this field.
     */
    public static SoleService msgService                                            = null;
    public static IndoorService msgService_indoor                                   = null;
    public static RegisterService msgService_guard                                  = null;
    /**
     * msgService_sysdoor and msgService_rtspdoor get the same binder from mDoorServiceConnection
     * and are always cleared together in this class.
     */
    public static RegisterService msgService_sysdoor                                = null;
    public static RegisterService msgService_rtspdoor                               = null;
    /**
     * Set by mIPCamServiceConnection; OpenCard lets the previous one go before it binds for
     * another record.
     */
    public static RegisterService msgService_ipcam                                  = null;
    public static String g_TutkIP                                                   = "127.0.0.1";
    public static String g_PortGoIP                                                 = "127.0.0.1";

    // Indoor, guard, door and camera screens
    public static String calltoIndoor                                               = "";
    public static String IndoorLoginUID                                             = "";
    public static String IndoorLoginUser                                            = "";
    public static String IndoorLoginPassword                                        = "";
    public static String Indoor_QueryMobileList                                     = "";
    public static String Guard_QueryMobileList                                      = "";
    public static String Sysdoor_QueryMobileList                                    = "";
    public static String RtspDlock_QueryMobileList                                  = "";
    public static String IPCam_QueryMobileList                                      = "";
    public static int IPCamGW_Index                                                 = 0;
    public static String IPCamGW_InfoIPCam                                          = "";
    public static boolean IPCAMerror                                                = false;
    public static String EasyPlayerKey                                              = "";

    /**
     * Public so the adapters can post to it. It is null until onCreate, and is then bound to the
     * main looper, so every handled message runs on the UI thread.
     */
    public Handler mSplashActivityHandler                                           = null;

    private Context mContext;
    private SharedPreferences mReegaPref;
    /**
     * InitDB rereads its registerRecords list in onCreate and onResume; card and row indexes point
     * into that list and stay valid only until the next reread.
     */
    private GlobalShareFunction gsf;
    private ListView splash_listview;
    private ListView splash_menu_listview;
    /**
     * Handed by reference to SplashAdapter, so it is cleared and refilled in place and never
     * replaced; the msg.arg1 of a card message indexes it.
     */
    private final List<SplashDataObject> mSplashDataObjectArray                    = new ArrayList<SplashDataObject>();
    /**
     * Used the same way, in place, with SplashMenuAdapter.
     */
    private final List<SplashMenuDataObject> mSplashMenuDataObjectArray            = new ArrayList<SplashMenuDataObject>();
    private SplashAdapter mSplashAdapter;
    private SplashMenuAdapter mSplashMenuAdapter;
    /**
     * Each flag records a bindService call, so unbindService is called only for a binding this
     * activity made.
     */
    private boolean mSoleBound                                                      = false;
    private boolean mIPCamBound                                                     = false;
    private boolean mDoorBound                                                      = false;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The activity itself, used for the adapters and the service binds.
        mContext                                                                    = this;

        applicaton                                                                  = (MyApplication) getApplication();
        Effects.getInstance().init(this.getApplicationContext());

        // The application context is handed over before the GlobalShareFunction is made and InitDB
        // opens its database.
        GlobalShareFunction.SetGlobalShareFunctionContext( this.getApplicationContext() );
        gsf                                                                         = new GlobalShareFunction();
        gsf.InitDB();

        // Mode 0 is MODE_PRIVATE.
        mReegaPref                                                                  = getSharedPreferences("ReegaPrefs", 0);
        // DEBUG is a boolean pref, while the int settings below are stored as strings and parsed.
        DEBUG                                                                       = mReegaPref.getBoolean("DEBUG", false);
        // The defaults are strings because these prefs are stored as strings; an unreadable value
        // falls back to the default.
        g_MultiActivity                                                             = GetIntReegaPref("MultiActivity", "1");
        g_NotificationCall                                                          = GetIntReegaPref("NotificationCall", "0");
        g_ResponseCall                                                              = GetIntReegaPref("ResponseCall", "0");
        g_LockScreenToCheckNetwork                                                  = GetIntReegaPref("LockScreenToCheckNetwork", "0");
        g_EasyPlayer                                                                = GetIntReegaPref("EasyPlayer", "0");
        g_FFmpeg                                                                    = GetIntReegaPref("FFmpeg", "0");
        LOCATION_nation                                                             = mReegaPref.getString("LOCATION", "TW");
        g_LoginInfo                                                                 = mReegaPref.getString("LoginInfo", "None");
        if( g_LoginInfo.length() == 0 )
            g_LoginInfo                                                             = "None";

        // The phone's own id, which the gateway keeps for each registered phone
        if( g_UNID.length() == 0 )
        {
            String androidId                                                        = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
            g_UNID                                                                  = (androidId == null) ? "" : androidId;
        }
        Roboto_Light                                                                = Typeface.create("sans-serif-light", Typeface.NORMAL);
        // The SDK check runs first, so isExternalStorageLegacy, an Android 10 call, runs only on
        // 10 and later.
        isExternalStorageLegacy                                                     = (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) || Environment.isExternalStorageLegacy();
        // The picture folders that the call, camera and log screens save into and read from; the
        // push's door picture (ReegaService.SaveJpgFile) goes to the first whatever the storage mode
        if( GlobalShareFunction.checkFolder(Environment.getExternalStorageDirectory().toString() + "/Renova") == false )
            GlobalShareFunction.makeFolder(Environment.getExternalStorageDirectory().toString() + "/Renova");
        // The same folder name under the shared DCIM directory, created together with any missing
        // parents.
        File renovaFolder                                                           = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Renova");
        if( !renovaFolder.exists() )
            renovaFolder.mkdirs();
        DisplayMetrics metrics                                                      = getResources().getDisplayMetrics();
        g_screenWidth                                                               = metrics.widthPixels;

        mSplashActivityHandler                                                      = new SplashActivityHandler(Looper.getMainLooper());

        setContentView(R.layout.activity_splash);
        splash_menu_listview                                                        = (ListView) findViewById(R.id.splash_menu_listview);
        splash_listview                                                             = (ListView) findViewById(R.id.splash_listview);
        mSplashMenuAdapter                                                          = new SplashMenuAdapter(this, mContext, mSplashMenuDataObjectArray);
        // The adapters are wired to still-empty lists; onResume, which always follows onCreate,
        // fills them.
        splash_menu_listview.setAdapter(mSplashMenuAdapter);
        mSplashAdapter                                                              = new SplashAdapter(this, mContext, mSplashDataObjectArray);
        splash_listview.setAdapter(mSplashAdapter);

        // The background service takes the pushes; KeepAliveService restarts it from then on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            startForegroundService(new Intent(this, ReegaService.class));
        else
            startService(new Intent(this, ReegaService.class));

        Logger.d("### Splash ###", "### onCreate g_LoginInfo = " + g_LoginInfo + " ###");
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // The records may have changed on another screen (a new registration, a deletion).
        gsf.InitDB();
        // The menu and cards are both rebuilt from the fresh records; each method clears its lists
        // first, so repeated resumes do not duplicate rows.
        RefreshMenu();
        RefreshCards();

        // Back in front, the call that a push opened has ended: its tunnel is let go, and
        // SoleService.stopThread clears CommunityCall_interconn.
        if( msgService != null )
        {
            // msgService is set once the SoleService bind from OpenPush has connected. The flag
            // guards unbindService, and both the flag and the field are reset so that the next
            // push binds anew.
            if( mSoleBound )
                unbindService(mSoleServiceConnection);
            mSoleBound                                                              = false;
            msgService                                                              = null;
        }

        // A push that brought the app to the front (LoaderActivity hands on to here) is handled
        // once the screen is up.
        if( (Baidu_PushTitle != null) && (Baidu_PushTitle.length() != 0) )
        {
            // Posted rather than called, so OpenPush runs after onResume has returned.
            Message msg                                                             = new Message();
            msg.what                                                                = SplashActivity_onPushSetEvent;
            msg.obj                                                                 = Baidu_PushTitle;
            mSplashActivityHandler.sendMessageDelayed(msg, 1);
        }
    }

    /**
     * Lets adapters and dialogs reach the same records and database helper as this screen.
     */
    public GlobalShareFunction getGSF()
    {
        return gsf;
    }

    /**
     * BlePairedSelectAdapter sets BlePairedSelect_MAC before it calls this.
     */
    public void OnBleSelect()
    {
        Logger.d("### Splash ###", "### OnBleSelect BlePairedSelect_MAC = " + BlePairedSelect_MAC + " ###");
    }

    /**
     * A long press on a location row: its registrations, one check box each (DeleteCommunityAdapter);
     * Delete removes the checked ones with their face, BLE, BT and designated records.
     */
    private void ShowDeleteCommunityDialog(String LoginInfo)
    {
        // One check row per distinct community_ID_SubID of the chosen login: two records with the
        // same community, ID and SubID give a single row, and its index points at the first of
        // them.
        final List<CidCheckDataObject> cids                                         = new ArrayList<CidCheckDataObject>();
        List<String> accounts                                                       = new ArrayList<String>();
        for ( int i = 0 ; i < gsf.registerRecords.size() ; i++ )
        {
            RegisterRecord rr                                                       = gsf.registerRecords.get(i);
            String account                                                          = rr.getCommunityID() + "_" + rr.getID() + "_" + rr.getSubID();
            // String.valueOf turns a null login into the text "null", so such records are compared
            // instead of throwing.
            if( (LoginInfo.compareTo(String.valueOf(rr.getLoginInfo())) != 0) || accounts.contains(account) )
                continue;
            accounts.add(account);
            // The record's position i is kept so that Delete can find the record again in
            // registerRecords.
            cids.add( new CidCheckDataObject( rr.getID(), i, gsf.HomeName(rr.getID(), rr.getRule(), rr.getFormat(), rr.getSuffix()), false ) );
        }
        // Delete reads getCheck on the same CidCheckDataObject instances that this adapter shows.
        ListView list                                                               = new ListView(this);
        list.setAdapter( new DeleteCommunityAdapter(this, mContext, cids) );
        new AlertDialog.Builder(this).setView(list).setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(R.string.str_main_delete, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The checked records are collected before any removal, so no removal can
                        // shift positions that are still being read.
                        List<RegisterRecord> checked                                = new ArrayList<RegisterRecord>();
                        for ( int i = 0 ; i < cids.size() ; i++ )
                        {
                            if( cids.get(i).getCheck() )
                                checked.add( gsf.registerRecords.get(cids.get(i).getIndex()) );
                        }
                        for ( RegisterRecord rr : checked )
                        {
                            // The face record is keyed by community_ID alone; the BLE, BT and
                            // designated records are keyed by community_ID_SubID.
                            String account                                          = rr.getCommunityID() + "_" + rr.getID();
                            gsf.RegisterRecord_Remove(rr.getCommunityID(), rr.getID(), rr.getSubID());
                            gsf.FaceRecord_Delete(account);
                            gsf.BleDeviceRecord_Delete(account + "_" + rr.getSubID());
                            gsf.BtMacRecord_Delete(account + "_" + rr.getSubID());
                            gsf.DesignatedRecord_Delete(account + "_" + rr.getSubID());
                        }
                        RefreshMenu();
                        RefreshCards();
                    }
                }).show();
    }

    /**
     * One menu row per location (the distinct logins of the valid records, in first-seen order),
     * then the fixed rows.
     */
    private void RefreshMenu()
    {
        // j outlives the inner loop: when j equals the list size, the login was not seen before,
        // and that same j becomes the new location's index and menu id offset. For example, logins
        // A, B, A give locations A (id 10) and B (id 11).
        int i, j;
        mSplashMenuDataObjectArray.clear();
        g_LocationDataObject.clear();
        if( gsf.registerRecords != null )
        {
            for ( i = 0 ; i < gsf.registerRecords.size() ; i++ )
            {
                RegisterRecord rr                                                   = gsf.registerRecords.get(i);
                // Invalid records and records without a login get no location row.
                if( (rr.getValid() != 1) || (rr.getLoginInfo() == null) )
                    continue;
                for ( j = 0 ; j < g_LocationDataObject.size() ; j++ )
                {
                    if( rr.getLoginInfo().compareTo( g_LocationDataObject.get(j).getLoginInfo() ) == 0 )
                        break;
                }
                if( j == g_LocationDataObject.size() )
                {
                    // The location is marked as current when its login equals g_LoginInfo.
                    g_LocationDataObject.add( new LocationDataObject( rr.getLoginInfo(), rr.getCommunityID(), rr.getCommunityName(), rr.getLocationName(), rr.getLoginInfo().compareTo(g_LoginInfo) == 0 ) );
                    mSplashMenuDataObjectArray.add( new SplashMenuDataObject( MenuId_Location + j, rr.getLocationName(), 2, true, true, rr.getCommunityID(), rr.getLoginInfo() ) );
                }
            }
        }
        // The fixed rows follow the locations and carry the current login.
        mSplashMenuDataObjectArray.add( new SplashMenuDataObject( MenuId_Devices, getString(R.string.str_main_login_to_reg), 0, false, true, "", g_LoginInfo ) );
        mSplashMenuDataObjectArray.add( new SplashMenuDataObject( MenuId_Messages, getString(R.string.str_main_message_inform), 0, false, true, "", g_LoginInfo ) );
        mSplashMenuDataObjectArray.add( new SplashMenuDataObject( MenuId_IntercomLog, getString(R.string.str_main_intercom), 0, false, true, "", g_LoginInfo ) );
        mSplashMenuDataObjectArray.add( new SplashMenuDataObject( MenuId_IPCamLog, getString(R.string.str_main_ipcam), 0, false, true, "", g_LoginInfo ) );
        mSplashMenuDataObjectArray.add( new SplashMenuDataObject( MenuId_Settings, getString(R.string.str_main_settings), 0, false, false, "", g_LoginInfo ) );
        mSplashMenuAdapter.notifyDataSetChanged();
    }

    /**
     * One card a valid record of the current location (all locations while no login is chosen):
     * a title card per location, a body card per device, an end card closing the location.
     */
    private void RefreshCards()
    {
        int i;
        // Stays null until the first card group is opened.
        String lastLogin                                                            = null;
        mSplashDataObjectArray.clear();
        if( gsf.registerRecords != null )
        {
            for ( i = 0 ; i < gsf.registerRecords.size() ; i++ )
            {
                RegisterRecord rr                                                   = gsf.registerRecords.get(i);
                if( rr.getValid() != 1 )
                    continue;
                // With a location chosen, records of other logins are skipped, while records with
                // no login always pass.
                if( (g_LoginInfo.compareTo("None") != 0) && (rr.getLoginInfo() != null) && (rr.getLoginInfo().compareTo(g_LoginInfo) != 0) )
                    continue;
                // A group runs over consecutive records of one login: logins A, A, B give Title,
                // Body, Body, End, Title, Body, End. A record with no login always starts its own
                // group.
                if( (lastLogin == null) || (rr.getLoginInfo() == null) || (lastLogin.compareTo(rr.getLoginInfo()) != 0) )
                {
                    // End cards point at no record (index -1).
                    if( lastLogin != null )
                        mSplashDataObjectArray.add( new SplashDataObject( mSplashDataObjectArray.size(), Parameter.End, false, 0, 0, "", "", "", "", 0, "", "", 1, -1, false ) );
                    lastLogin                                                       = rr.getLoginInfo() == null ? "" : rr.getLoginInfo();
                    // The title card carries the position of the group's first record.
                    mSplashDataObjectArray.add( new SplashDataObject( mSplashDataObjectArray.size(), Parameter.Title, false, 0, 0, rr.getCommunityID(), rr.getID(), rr.getSubID(), rr.getCommunityName(), rr.getGwType(), rr.getKey(), rr.getLocationName(), 1, i, false ) );
                }
                String text                                                         = rr.getDeviceName();
                // A record without a device name is shown by its community name.
                if( (text == null) || (text.length() == 0) )
                    text                                                            = rr.getCommunityName();
                // The first argument is the card's own position in this list; i is the record's
                // position in registerRecords.
                mSplashDataObjectArray.add( new SplashDataObject( mSplashDataObjectArray.size(), Parameter.Body, true, 0, rr.getDeviceTypeId(), rr.getCommunityID(), rr.getID(), rr.getSubID(), rr.getCommunityName(), rr.getGwType(), rr.getKey(), text, rr.getValid(), i, false ) );
            }
            // Closes the last group, if any card was added.
            if( lastLogin != null )
                mSplashDataObjectArray.add( new SplashDataObject( mSplashDataObjectArray.size(), Parameter.End, false, 0, 0, "", "", "", "", 0, "", "", 1, -1, false ) );
        }
        g_LocationDevicesDataObject.clear();
        for ( i = 0 ; i < mSplashDataObjectArray.size() ; i++ )
        {
            if( mSplashDataObjectArray.get(i).getDisplayID() == Parameter.Body )
                g_LocationDevicesDataObject.add( mSplashDataObjectArray.get(i) );
        }
        mSplashAdapter.notifyDataSetChanged();
    }

    /**
     * Starts the screen that a card of record registerRecordsIndex opens, by the device type of
     * the record (Parameter.CommunityDeviceID_*).
     */
    private void OpenCard(SplashDataObject card)
    {
        // Set before the switch, since the branches below read the record at this position.
        registerRecordsIndex                                                        = card.getIndex();
        // Both flags are raised whatever the card type, even for types that start no screen.
        gGetNewSystem                                                               = true;
        gGetNewDevicelist                                                           = true;
        Logger.d("### Splash ###", "### OpenCard Type = " + card.getType() + " registerRecordsIndex = " + registerRecordsIndex + " ###");
        Intent intent                                                               = new Intent();
        // card.getType() is the record's DeviceTypeId, one of Parameter.CommunityDeviceID_*:
        // Home 0, Admin 1, DoorStation 2, IPCAMGW 3, DoorBell 4 (Dummy 7, master 9), Emergency 5
        // (master 10), IndoorGW 6, IndoorSecurityModule 8, SecurityGW 11, MessageGW 12.
        switch( card.getType() )
        {
            case Parameter.CommunityDeviceID_Admin:
                // The manager (device list 270/3): a call to the manager's station
                intent.setClass(SplashActivity.this, GuardActivity.class);
                startActivity(intent);
                return;
            case Parameter.CommunityDeviceID_MessageGW:
                // The message gateway's butler (property service) page, at the URL that the
                // gateway's system info gives the record (note3).
                RegisterRecord rr                                                   = gsf.registerRecords.get(registerRecordsIndex);
                ButlerActivity.ID                                                   = rr.getID();
                ButlerActivity.CID                                                  = rr.getCommunityID();
                ButlerActivity.PW                                                   = rr.getPassword();
                ButlerActivity.Bulletin_Title                                       = card.getTextData();
                ButlerActivity.Bulletin_Url                                         = rr.getNote3();
                intent.setClass(SplashActivity.this, ButlerActivity.class);
                startActivity(intent);
                return;
            case Parameter.CommunityDeviceID_IPCAMGW:
                // The camera's tunnel: RegisterService logs in to the record's gateway (its UID);
                // a previous one is let go so that the new service takes this UID.
                if( msgService_ipcam != null )
                {
                    if( mIPCamBound )
                        unbindService(mIPCamServiceConnection);
                    msgService_ipcam                                                = null;
                }
                // The UID is in place before bindService, and mIPCamBound is set right after the
                // call, before the connection arrives.
                RegisterLoginUID                                                    = gsf.registerRecords.get(registerRecordsIndex).getUID();
                bindService(new Intent(mContext, RegisterService.class), mIPCamServiceConnection, BIND_AUTO_CREATE);
                mIPCamBound                                                         = true;
                intent.setClass(SplashActivity.this, IPCamActivity.class);
                startActivity(intent);
                return;
            case Parameter.CommunityDeviceID_DoorStation:
            case Parameter.CommunityDeviceID_DoorBell:
                // The door's tunnel (RegisterService logs in to the record's gateway), then the door
                // station's camera (RtspDlockActivity: a 220_x door station) or a call to the doorbell
                // (SysdoorActivity, which treats device type 4 as the doorbell)
                if( msgService_sysdoor != null )
                {
                    // Only a binding this activity made is unbound; both door fields are cleared,
                    // since they share one binder.
                    if( mDoorBound )
                        unbindService(mDoorServiceConnection);
                    msgService_sysdoor                                              = null;
                    msgService_rtspdoor                                             = null;
                }
                RegisterLoginUID                                                    = gsf.registerRecords.get(registerRecordsIndex).getUID();
                bindService(new Intent(mContext, RegisterService.class), mDoorServiceConnection, BIND_AUTO_CREATE);
                mDoorBound                                                          = true;
                intent.setClass(SplashActivity.this, card.getType() == Parameter.CommunityDeviceID_DoorStation ? RtspDlockActivity.class : SysdoorActivity.class);
                startActivity(intent);
                return;
            case Parameter.CommunityDeviceID_IndoorGW:
                // The indoor gateway and security module screens open without any service bind.
                intent.setClass(SplashActivity.this, MqttSecurityActivity.class);
                startActivity(intent);
                return;
            case Parameter.CommunityDeviceID_IndoorSecurityModule:
                intent.setClass(SplashActivity.this, MqttSecurityModuleActivity.class);
                startActivity(intent);
                return;
            case 13:
            case 14:
            case 15:
                // the EM2231, PDN1201 and PDN1501 security gateways that the device list adds
                intent.setClass(SplashActivity.this, MqttEM2231SecurityActivity.class);
                startActivity(intent);
                return;
            // Types with no case, such as Home (0), Emergency (5) or SecurityGW (11), open
            // nothing.
            default:
                return;
        }
    }

    /**
     * The icons of a card: a community card's services (Parameter.ComunityServices) and booking
     * (Parameter.ComunityBookingServices) and access QR (CardIcon_AccessQr), an indoor unit's call
     * (CardIcon_CallIndoor), a security module's event log (CardIcon_Log).
     */
    private void OpenCardIcon(SplashDataObject card, int Service)
    {
        // Set first, as in OpenCard, so that each branch reads the tapped card's record.
        registerRecordsIndex                                                        = card.getIndex();
        Intent intent                                                               = new Intent();
        // A Service code with no case opens nothing.
        switch( Service )
        {
            case Parameter.ComunityServices:
                intent.setClass(SplashActivity.this, LivelihoodActivity.class);
                startActivity(intent);
                return;
            case Parameter.ComunityBookingServices:
                // The community's booking page, at the record's page URL (note3, as the butler's)
                RegisterRecord rr                                                   = gsf.registerRecords.get(registerRecordsIndex);
                BookingActivity.ID                                                  = rr.getID();
                BookingActivity.SubID                                               = rr.getSubID();
                BookingActivity.CID                                                 = rr.getCommunityID();
                BookingActivity.PW                                                  = rr.getPassword();
                BookingActivity.CIDName                                             = rr.getCommunityName();
                BookingActivity.Bulletin_Title                                      = card.getTextData();
                BookingActivity.Bulletin_Url                                        = rr.getNote3();
                intent.setClass(SplashActivity.this, BookingActivity.class);
                startActivity(intent);
                return;
            case CardIcon_AccessQr:
                // The access manager (Parameter.AccessControl): the phone shows the access QR of
                // its registration to the manager's reader.
                intent.setClass(SplashActivity.this, AccessControlQrActivity.class);
                startActivity(intent);
                return;
            case CardIcon_CallIndoor:
                // The indoor unit the record names in its device type (model_sub_ID_SubID)
                String[] DeviceType                                                 = gsf.registerRecords.get(registerRecordsIndex).getDeviceType().split("_", 10);
                // Takes parts 2 and 3 of the device type, so the type needs at least four parts:
                // "M_S_12_3" gives "12_3".
                calltoIndoor                                                        = DeviceType[2] + "_" + DeviceType[3];
                intent.setClass(SplashActivity.this, IndoorActivity.class);
                startActivity(intent);
                return;
            case CardIcon_Log:
                intent.setClass(SplashActivity.this, MqttSecurityModuleLogActivity.class);
                startActivity(intent);
                return;
        }
    }

    /**
     * A menu row, the config icon (ActionId 105) or a long press (id + 10000).
     */
    private void OpenAction(int ActionId, Object LoginInfo)
    {
        Logger.d("### Splash ###", "### OpenAction ActionId = " + ActionId + " ###");
        Intent intent                                                               = new Intent();
        // A long press on location j arrives as 10010 + j; with two locations, 10011 opens the
        // delete dialog for the second one.
        if( (ActionId >= MenuId_Location + 10000) && (ActionId < MenuId_Location + 10000 + g_LocationDataObject.size()) )
        {
            ShowDeleteCommunityDialog( g_LocationDataObject.get(ActionId - 10000 - MenuId_Location).getLoginInfo() );
            return;
        }
        // A plain location row makes its login current, stores it so the next onCreate restores
        // it, and redraws both lists; msg.obj must be that row's login String.
        if( (ActionId >= MenuId_Location) && (ActionId < MenuId_Location + g_LocationDataObject.size()) )
        {
            g_LoginInfo                                                             = (String) LoginInfo;
            g_LoginInfoTitle                                                        = g_LocationDataObject.get(ActionId - MenuId_Location).getLocationName();
            SharedPreferences.Editor editor                                         = mReegaPref.edit();
            editor.putString("LoginInfo", g_LoginInfo);
            // commit writes synchronously, so the choice is on disk before the lists are rebuilt.
            editor.commit();
            RefreshMenu();
            RefreshCards();
            return;
        }
        switch( ActionId )
        {
            case MenuId_Devices:
                intent.setClass(SplashActivity.this, MqttDevicesActivity.class);
                startActivity(intent);
                return;
            case MenuId_Settings:
                intent.setClass(SplashActivity.this, SettingsActivity.class);
                startActivity(intent);
                return;
            case MenuId_Messages:
                intent.setClass(SplashActivity.this, MessagesActivity.class);
                startActivity(intent);
                return;
            case MenuId_IPCamLog:
                intent.setClass(SplashActivity.this, IPCamLogActivity.class);
                startActivity(intent);
                return;
            case MenuId_IntercomLog:
                intent.setClass(SplashActivity.this, IntercomLogActivity.class);
                startActivity(intent);
                return;
            case ActionId_Config:
                intent.setClass(SplashActivity.this, MqttAdminActivity.class);
                startActivity(intent);
                return;
            // Any other id, including a location id out of range, does nothing.
            default:
                return;
        }
    }

    /**
     * A push that brought the app here: "CommunityCall" rings the call screen.
     */
    private void OpenPush(String PushTitle)
    {
        Logger.d("### Splash ###", "### OpenPush PushTitle = " + PushTitle + " ###");
        Intent intent                                                               = new Intent();
        // Only "CommunityCall" has a screen; any other title is cleared, so onResume stops
        // replaying it.
        switch( PushTitle )
        {
            case "CommunityCall":
                // The call's tunnel: SoleService logs in with the CommunityCall_* fields of the push
                bindService(new Intent(mContext, SoleService.class), mSoleServiceConnection, BIND_AUTO_CREATE);
                // The flag lets onResume unbind SoleService when this screen resumes.
                mSoleBound                                                          = true;
                intent.setClass(SplashActivity.this, CommunityCallComingxActivity.class);
                startActivity(intent);
                return;
            default:
                Baidu_PushTitle                                                     = "";
                return;
        }
    }

    /**
     * Publishes SoleService's binder in msgService; a binder of another type is ignored and leaves
     * the field as it was.
     */
    private final ServiceConnection mSoleServiceConnection                          = new ServiceConnection()
    {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service)
        {
            if( service instanceof SoleService.MsgBinder )
                msgService                                                          = ((SoleService.MsgBinder) service).getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name)
        {
            msgService                                                              = null;
        }
    };

    /**
     * Publishes the camera screen's RegisterService binder in msgService_ipcam, and clears it when
     * the service drops.
     */
    private final ServiceConnection mIPCamServiceConnection                         = new ServiceConnection()
    {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service)
        {
            if( service instanceof RegisterService.MsgBinder )
                msgService_ipcam                                                    = ((RegisterService.MsgBinder) service).getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name)
        {
            msgService_ipcam                                                        = null;
        }
    };

    /**
     * One RegisterService binder serves both the door station and the doorbell screens, so both
     * fields get it and both are cleared together.
     */
    private final ServiceConnection mDoorServiceConnection                          = new ServiceConnection()
    {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service)
        {
            if( service instanceof RegisterService.MsgBinder )
            {
                msgService_sysdoor                                                  = ((RegisterService.MsgBinder) service).getService();
                msgService_rtspdoor                                                 = msgService_sysdoor;
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name)
        {
            msgService_sysdoor                                                      = null;
            msgService_rtspdoor                                                     = null;
        }
    };

    /**
     * Runs on the main looper, so every action starts screens and touches the lists from the UI
     * thread.
     */
    private class SplashActivityHandler extends Handler
    {
        SplashActivityHandler(Looper looper)
        {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg)
        {
            switch( msg.what )
            {
                case SplashActivity_onTimer01SetEvent:
                    OpenAction( SplashActivity_onTimer01SetEvent_ActionId, msg.obj );
                    break;
                case SplashActivity_onCardSetEvent:
                    // A nonzero arg2 is an icon code; arg1 must be a valid position in
                    // mSplashDataObjectArray as it stood when the message was sent.
                    if( msg.arg2 != 0 )
                        OpenCardIcon( mSplashDataObjectArray.get(msg.arg1), msg.arg2 );
                    else
                        OpenCard( mSplashDataObjectArray.get(msg.arg1) );
                    break;
                case SplashActivity_onPushSetEvent:
                    OpenPush( (String) msg.obj );
                    break;
            }
        }
    }

    /**
     * Reads an int stored as a string: "1" gives 1, while an unparsable value, or one stored under
     * another type, falls back to Default, which must itself be a number.
     */
    public int GetIntReegaPref(String keyReegaPref, String Default)
    {
        try {
            // int values are stored as strings
            return Integer.valueOf( mReegaPref.getString(keyReegaPref, Default) );
        } catch (Exception e) {
            Logger.e("parseJson", e.toString());
            return Integer.valueOf(Default);
        }
    }
}
