/*
 * Keeps a sticky foreground Android service alive and turns broadcast push payloads into intercom
 * call and community message handling. The constructor's Handler runs a keep-alive tick
 * (MSG_REGISTER) that reposts itself every 1500 ms and tracks screen state, a partial wake lock
 * and the device's IPv4 address; onCreate prepares preferences, receivers and the push token, then
 * sends the first tick. BaiduPushReceiver maps broadcast titles to handler messages or to the two
 * MQTT parsers. Those parsers drop repeated serials through the Sn store, find the matching unit
 * in the register store, then record, notify or bring up the app. Unit IDs are shown through
 * group-rule formatters whose separators are shared instance fields.
 */
package tw.drasazo.reega;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import java.io.IOException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;

import tw.drasazo.reega.portsip.util.Network;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.os.Vibrator;
import android.support.v4.app.NotificationCompat;
import android.util.Base64;
import com.tutk.proxy.ProxyService;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;
import org.json.JSONException;
import org.json.JSONObject;

public class ReegaService extends Service
{
    public static String g_ReegaServiceIP = "";
    /**
     * Static, so it outlives one service instance. MSG_LOGOUT, MSG_RELOGIN and onDestroy call
     * kill() on it and then null it.
     */
    static Register_Server reg_server;

    /**
     * Compile-time constant that nothing in this class branches on.
     */
    private final boolean DEBUG = false;
    private Context mContext;
    private Intent intentProxy;

    /**
     * Written only by LockReceiver on screen off/on broadcasts. The call parser reads it to decide
     * whether to set StayInBackGround.
     */
    boolean ScreenOFF = false;
    private LockReceiver lockReceiver;
    BaiduPushReceiver baiduPushReceiver;

    /**
     * Assigned in onCreate before the first tick. The tick re-fetches it only if it is null.
     */
    PowerManager pmx;

    /**
     * Partial wake lock that keeps the CPU running the tick while the screen is off. It is
     * acquired and released only when LockScreenToCheckNetwork is 1, and the BacklightOnFlag
     * transitions pair each acquire with one release. Wake locks count references by default, so
     * an unmatched acquire would keep the CPU awake.
     */
    PowerManager.WakeLock wakeLock_BackLight;

    /**
     * Message codes for mReegaServiceHandler. BaiduPushReceiver and onCreate post the raw literals
     * 1, 2, 3, 4 and 6, so changing a value here also means changing those literals.
     */
    final int MSG_REGISTER = 1;
    final int MSG_LOGIN = 2;
    final int MSG_LOGOUT = 3;
    final int MSG_RELOGIN = 4;
    final int MSG_DUMMY = 5;
    final int MSG_KEEPALIVE = 6;

    /**
     * True from the moment the proxy service is started through intentProxy until logout, relogin,
     * onStartCommand or onDestroy stops it.
     */
    boolean ProxyRun = false;
    public Handler mReegaServiceHandler;

    Network mNetwork;

    /**
     * Set by the PUSH_ENGIN_CLOSE broadcast when an FCM token exists. While true, SnRecord_Add
     * returns false, so every community call and message is dropped as if its serial were already
     * known, and the JPUSH connectivity check is skipped. onCreate, onStartCommand and onDestroy
     * reset it to false.
     */
    boolean bExitAPP = false;
    float result = 0;
    /**
     * Screen state as last seen by the tick. Comparing it with the live state finds the on/off
     * transitions that drive the wake lock.
     */
    boolean BacklightOnFlag = true;

    /**
     * Static flag that onCreate and the tick set true and onDestroy sets false.
     */
    static boolean KeepAlive;
    static boolean bCheckTutkRunning;

    /**
     * Static tick counter. Each MSG_REGISTER increments it, and the MSG_FOREGROUND broadcast
     * resets it to 0. At count 6 and above the tick logs at error level. Every 300th tick runs the
     * connectivity check: 300 × 1500 ms = 450 s, so about every 7.5 minutes.
     */
    static int countKeepAlive;
    /**
     * Static counter for the keeplive broadcast. With postfix ++ the first tick (0) broadcasts,
     * then ticks 6, 12 and so on, which is once every 6 × 1500 ms = 9 s.
     */
    static int countKeepLiveService;
    /**
     * Remembers whether the foreground notification currently shows the no-network text. This lets
     * the tick rebuild it only when connectivity changes state, not on every tick.
     */
    boolean testFlag = false;
    /**
     * Read from preferences with a default of 1 in onCreate and onStartCommand. When it is 1, the
     * wake lock handling, the pings in isConecctedToInternet and the brief screen wake-ups are
     * active.
     */
    int LockScreenToCheckNetwork = 1;

    /**
     * Separator text appended around group A; fieldStr1..7 serve groups B..H. The
     * packGroupRuleFormat overloads overwrite all of them on each call, and the values stay in
     * place for later formatting calls.
     */
    String fieldStr0 = "";
    String fieldStr1 = "";
    String fieldStr2 = "";
    String fieldStr3 = "";
    String fieldStr4 = "";
    String fieldStr5 = "";
    String fieldStr6 = "";
    String fieldStr7 = "";
    /**
     * Placement flag for fieldStr0; the other suffix fields do the same for groups B..H. "1"
     * writes the separator after the group's digits, "0" writes it before them.
     * packGroupRuleFormatX reads these.
     */
    String fieldStr0Suffix = "1";
    String fieldStr1Suffix = "1";
    String fieldStr2Suffix = "1";
    String fieldStr3Suffix = "1";
    String fieldStr4Suffix = "1";
    String fieldStr5Suffix = "1";
    String fieldStr6Suffix = "1";
    String fieldStr7Suffix = "1";
    /**
     * Per-letter digit counts written by upddateGroupRuleValid. Only indices 0..7 (letters A..H)
     * are used.
     */
    int[] GroupRuleValid = new int[10];
    /**
     * Each helper/list pair below is non-null only between its *_OnRefresh (open and load) and its
     * *_OnPause (close and drop). Callers refresh before reading and pause afterwards.
     */
    MessageRecordsDBHlp messageRecordsDBHlp = null;
    ArrayList<MessageRecord> messageRecords = null;
    IntercomRecordsDBHlp intercomRecordsDBHlp = null;
    ArrayList<IntercomRecord> intercomRecords = null;
    RegisterRecordsDBHlp registerRecordsDBHlp = null;
    ArrayList<RegisterRecord> registerRecords = null;
    SnRecordsDBHlp snRecordsDBHlp = null;
    ArrayList<SnRecord> snRecords = null;
    /**
     * Image file name stored with intercom records created from push-only calls.
     * SaveJpgFile(String, String, String) resets it to "".
     */
    String CommunityCall_JPG_FileName_PushOnly = "";

	private SharedPreferences mReegaPref;

	AudioManager audioMgr;
	NotificationManager mNM;
	Vibrator mVirator;

	AssetManager assetManager = null;
	BroadcastReceiver receiverIdle;

    /**
     * Static, so only one sound plays at a time. PlaySound and StopSound release any earlier
     * player before touching this field.
     */
    static MediaPlayer mpSound;
    Notification notification;

	public static String CommunityCall_LoginUID = "";

	/**
	 * Set when a call arrives while ScreenOFF is true. onCreate clears it.
	 */
	static boolean StayInBackGround = false;

    /**
     * Services are constructed on the main thread, so the no-argument Handler binds to the main
     * looper. Every tick, login and logout message therefore runs on the main thread, including
     * the blocking pings that the tick reaches through isConecctedToInternet.
     */
    public ReegaService()
    {
        mReegaServiceHandler = new Handler()
        {
            @Override
            public void handleMessage(Message msg)
            {
                // Snapshot of the address before this tick updates it. It is used further down to
                // detect an address change.
                String pre_g_ReegaServiceIP = g_ReegaServiceIP;
                boolean bok = false, bExists = false;
                switch (msg.what)
                {
                    // On Android O and above the foreground notification is rebuilt when the
                    // keep-alive broadcast arrives. Below O that happens on the screen-on
                    // transition inside the tick.
                    case MSG_KEEPALIVE:
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                        {
                            ALIVE_Notification("");
                        }
                        Logger.d("**-- Reega S. --**", "ALIVE_Notification(x)");
                        break;
                    case MSG_REGISTER:
                    {
                        // Postfix increment: the old value is tested, so counts 0, 6, 12 and so on
                        // broadcast the keeplive intent. setPackage limits delivery to receivers
                        // in this app.
                        if (countKeepLiveService++ % 6 == 0)
                        {
                            Intent intent = new Intent();
                            //add extras to intent object
                            intent.putExtra("title", "MSG_KEEPLIVE");
                            intent.putExtra("description", "MSG_KEEPLIVE");
                            intent.setPackage("tw.drasazo.reega");
                            intent.setAction("android.intent.action.reega.keeplive");
                            //broadcast it
                            if (mContext != null)
                            {
                                mContext.sendBroadcast(intent);
                            }
                        }

                        // Recovery path for a null PowerManager. It repeats onCreate's setup:
                        // acquire the wake lock, then release it at once if the screen is on, so
                        // the lock ends up held only while the screen is off.
                        if (pmx == null)
                        {
                            pmx = (PowerManager) getSystemService(Context.POWER_SERVICE);

                            try
                            {
                                Logger.e("###", "#################################");
                                Logger.e("###", "## wakeLock_BackLight.acquire(1X)");
                                Logger.e("###", "#################################");

                                if (LockScreenToCheckNetwork == 1)
                                {
                                    Logger.e("###", "## LockScreenToCheckNetwork = " + LockScreenToCheckNetwork);
                                    wakeLock_BackLight.acquire();
                                }

                                Logger.e("###", "#################################");
                                Logger.e("###", "## wakeLock_BackLight.acquire(1)");
                                Logger.e("###", "#################################");
                            }
                            catch (Exception E){}

                            // Screen on: release the lock just taken and remember the on state.
                            // The transition logic below then starts from the right flag.
                            if (pmx.isScreenOn())
                            {
                                BacklightOnFlag = true;

                                try
                                {
                                    Logger.e("###", "#################################");
                                    Logger.e("###", "## wakeLock_BackLight.release(1X)");
                                    Logger.e("###", "#################################");

                                    if (LockScreenToCheckNetwork == 1)
                                    {
                                        Logger.e("###", "## LockScreenToCheckNetwork = " + LockScreenToCheckNetwork);
                                        wakeLock_BackLight.release();
                                    }

                                    Logger.e("###", "#################################");
                                    Logger.e("###", "## wakeLock_BackLight.release(1)");
                                    Logger.e("###", "#################################");
                                }
                                catch (Exception E){}
                            }
                            else
                            {
                                BacklightOnFlag = false;
                            }
                        }

                        KeepAlive = true;

                        // Re-registers the screen receiver if it was dropped. Both receivers are
                        // registered on the application context, and onDestroy unregisters them.
                        if( lockReceiver == null )
                        {
                            lockReceiver = new LockReceiver();

                            IntentFilter filter = new IntentFilter();
                            filter.addAction(Intent.ACTION_SCREEN_OFF);
                            filter.addAction(Intent.ACTION_SCREEN_ON);
                            mContext.registerReceiver(lockReceiver, filter);
                        }

                        if( baiduPushReceiver == null )
                        {
                            baiduPushReceiver = new BaiduPushReceiver();

                            IntentFilter baidufilter = new IntentFilter();
                            baidufilter.addAction("android.intent.action.reega.baidupush");
                            baidufilter.addAction("android.intent.action.reega.keepAlive");
                            mContext.registerReceiver(baiduPushReceiver, baidufilter);
                        }

                        // Transition handling. When the screen goes off after being on, the wake
                        // lock is taken; when it comes back on, the lock is released. For example,
                        // a tick that sees the screen on with flag true does nothing; the next
                        // tick sees it off and acquires, setting flag false; a later tick sees it
                        // on and releases, setting flag true again.
                        if( pmx.isScreenOn() == false )
                        {
                            if( BacklightOnFlag == true )
                            {
                                BacklightOnFlag = false;

                                try
                                {
                                    Logger.e("###", "#################################");
                                    Logger.e("###", "## wakeLock_BackLight.acquire(2X)");
                                    Logger.e("###", "#################################");

                                    if (LockScreenToCheckNetwork == 1)
                                    {
                                        Logger.e("###", "## LockScreenToCheckNetwork = " + LockScreenToCheckNetwork);
                                        wakeLock_BackLight.acquire();
                                    }

                                    Logger.e("###", "#################################");
                                    Logger.e("###", "## wakeLock_BackLight.acquire(2)");
                                    Logger.e("###", "#################################");
                                }
                                catch (Exception E){}
                            }
                        }
                        else
                        {
                            if( BacklightOnFlag == false )
                            {
                                BacklightOnFlag = true;

                                try
                                {
                                    Logger.e("###", "#################################");
                                    Logger.e("###", "## wakeLock_BackLight.release(2X)");
                                    Logger.e("###", "#################################");

                                    if (LockScreenToCheckNetwork == 1)
                                    {
                                        Logger.e("###", "## LockScreenToCheckNetwork = " + LockScreenToCheckNetwork);
                                        wakeLock_BackLight.release();
                                    }

                                    Logger.e("###", "#################################");
                                    Logger.e("###", "## wakeLock_BackLight.release(2)");
                                    Logger.e("###", "#################################");
                                }
                                catch (Exception E){}

                                // Below Android O the foreground notification is refreshed on each
                                // screen-on transition. O and above refresh it through
                                // MSG_KEEPALIVE instead.
                                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
                                {
                                    ALIVE_Notification("");
                                }
                                Logger.d("**-- Reega S. --**", "ALIVE_Notification(1)");
                            }
                            else
                            {
                                BacklightOnFlag = true;
                            }
                        }

                        g_ReegaServiceIP = mNetwork.getLocalIP(false);

                        // fall back to the first non-loopback IPv4 address of any interface
                        if( g_ReegaServiceIP != null && g_ReegaServiceIP.compareTo("0.0.0.0") == 0 )
                        {
                            try
                            {
                                bExists = false;
                                Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
                                while (en.hasMoreElements())
                                {
                                    NetworkInterface networkInterface = en.nextElement();
                                    for (Enumeration<InetAddress> enumIpAddr = networkInterface.getInetAddresses(); enumIpAddr.hasMoreElements(); )
                                    {
                                        InetAddress inetAddress = enumIpAddr.nextElement();
                                        if (!inetAddress.isLoopbackAddress())
                                        {
                                            g_ReegaServiceIP = inetAddress.getHostAddress().toString();

                                            if (g_ReegaServiceIP != null && g_ReegaServiceIP.contains(":") == true || g_ReegaServiceIP == null || g_ReegaServiceIP.compareTo("0.0.0.0") == 0 || g_ReegaServiceIP.contains(":") == true)
                                            {
                                                bok         = false;
                                            }
                                            else
                                            {
                                                bok         = true;
                                            }

                                            if( bok == true )
                                            {
                                                bExists = true;
                                                break;
                                            }
                                        }
                                    }
                                    if( bExists == true )
                                    {
                                        break;
                                    }
                                }
                            }
                            catch (SocketException ex) {}
                        }

                        // IPv6 text left over from the scan is turned into null, so the checks
                        // below treat it as no usable address.
                        if( g_ReegaServiceIP != null && g_ReegaServiceIP.contains(":") == true )
                        {
                            g_ReegaServiceIP = null;
                        }

                        // testFlag makes the notification change only on transitions. Losing the
                        // address shows the no-network text once; getting a valid address back
                        // restores the default text once.
                        if( g_ReegaServiceIP != null && g_ReegaServiceIP.compareTo("0.0.0.0") != 0 && g_ReegaServiceIP.contains(":") == false )
                        {
                            if (testFlag == true)
                            {
                                ALIVE_Notification("");
                            }
                            testFlag = false;
                        }
                        else
                        {
                            if( testFlag == false )
                            {
                                ALIVE_Notification(getResources().getString(R.string.str_notification6));
                            }
                            testFlag = true;
                        }

                        if( pre_g_ReegaServiceIP != null )
                        {
                            if( g_ReegaServiceIP != null )
                            {
                                if (pre_g_ReegaServiceIP.compareTo(g_ReegaServiceIP) != 0)
                                {
                                    if (LockScreenToCheckNetwork == 1)
                                    {
                                        // Nothing in the tick waits for these pings, so they run on their own thread.
                                        new Thread(new Runnable()
                                        {
                                            @Override
                                            public void run()
                                            {
                                                try
                                                {
                                                    Runtime runtime = Runtime.getRuntime();

                                                    Logger.d("IP-Change", "#########################");
                                                    Logger.d("IP-Change", "### PING 8.8.8.8 ### (google)");
                                                    // waitFor blocks this thread until ping
                                                    // exits. Each attempt sends one packet (-c 1). The
                                                    // exit codes are only logged and nothing else in the
                                                    // tick depends on them.
                                                    Process p = runtime.exec("/system/bin/ping -c 1 8.8.8.8");
                                                    // Exit status 0 from ping means the host answered.
                                                    // Only then is the first host counted as reachable,
                                                    // and the second host is tried only when the first
                                                    // did not answer.
                                                    int status = p.waitFor();
                                                    if (status == 0)
                                                    {
                                                        Logger.d("IP-Change", "### PING OK !!! ###");
                                                        Logger.d("IP-Change", "#########################");
                                                    }
                                                    else
                                                    {
                                                        Logger.e("IP-Change", "### PING NG !!! ###");
                                                        Logger.d("IP-Change", "### PING 113.31.138.48 ### (api.jpush.cn)");
                                                        p = runtime.exec("/system/bin/ping -c 1 113.31.138.48");
                                                        status = p.waitFor();
                                                        if (status == 0)
                                                        {
                                                            Logger.d("IP-Change", "### PING OK !!! ###");
                                                            Logger.d("IP-Change", "#########################");
                                                        }
                                                        else
                                                        {
                                                            Logger.e("IP-Change", "### PING NG !!! ###");
                                                            Logger.d("IP-Change", "#########################");
                                                        }
                                                    }
                                                }
                                                catch (IOException e)
                                                {
                                                    e.printStackTrace();
                                                }
                                                catch (InterruptedException e)
                                                {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }).start();

                                        Logger.e("isConecctedToInternet", "### PING NG !!! ###");
                                        Logger.d("isConecctedToInternet", "#########################");
                                    }
                                }
                            }
                        }

                        // Empty channel ID: the tick only logs it and turns a null into "".
                        if( SplashActivity.Baidu_ChannelID.length() == 0 )
                        {
                            Logger.d("#### JPUSH ####", "Baidu_ChannelID = " + SplashActivity.Baidu_ChannelID);
                            if( SplashActivity.Baidu_ChannelID == null ){SplashActivity.Baidu_ChannelID = "";}
                        }

                        // The FCM token is fetched again on each tick while it is still empty.
                        // Null is stored as "" so the next tick retries.
                        if( SplashActivity.FCM_regid.length() == 0 )
                        {
                            //如果沒有取得過 FCM_regid
                            SplashActivity.FCM_regid = FcmPush.getToken();
                            if( SplashActivity.FCM_regid == null ){SplashActivity.FCM_regid = "";}
                        }

                        // Postfix ++ compares the old count. Ticks with old values 0..5 log at
                        // debug level; from 6 on they log at error level, until MSG_FOREGROUND
                        // resets the count.
                        if( countKeepAlive++ >= 6 )
                        {
                            Logger.e("**-- Reega S. --**", "0Keep Alive(" + countKeepAlive + ") PortGo = " + SplashActivity.g_PortGoIP + ", TUTK = " + SplashActivity.g_TutkIP + ", ReegaSeviceIP = " + g_ReegaServiceIP + " - " + SplashActivity.g_StayAPPin + " - " + SplashActivity.Baidu_ChannelID + " - " + SplashActivity.FCM_regid);
                        }
                        else
                        {
                            Logger.d("**-- Reega S. --**", "0Keep Alive(" + countKeepAlive + ") PortGo = " + SplashActivity.g_PortGoIP + ", TUTK = " + SplashActivity.g_TutkIP + ", ReegaSeviceIP = " + g_ReegaServiceIP + " - " + SplashActivity.g_StayAPPin + " - " + SplashActivity.Baidu_ChannelID + " - " + SplashActivity.FCM_regid);
                        }

                        if( BacklightOnFlag == false )
                        {
                            if( (countKeepAlive != 0) && (countKeepAlive % 3 == 0) )
                            {
                                if( Build.BRAND.toLowerCase().compareTo("huawei") == 0 )
                                {
                                }
                            }
                        }

                        // Every 300th tick with the screen off, connectivity is probed by pinging.
                        // If the probe fails and the check is enabled, the screen is woken
                        // briefly, the address is resolved again with the same scan as above, and
                        // connectivity is probed a second time.
                        if ( BacklightOnFlag == false && ((countKeepAlive != 0) && (countKeepAlive % 300 == 0)) )
                        {
                            bok = isConecctedToInternet();
                            Logger.d("**-- Reega S. --**", "----------------------------------");
                            Logger.d("**-- Reega S. --**", "isConecctedToInternet = " + bok);
                            Logger.d("**-- Reega S. --**", "----------------------------------");

                            if ( bok == false && LockScreenToCheckNetwork == 1 )
                            {
                                BacklightCheckx();

                                g_ReegaServiceIP = mNetwork.getLocalIP(false);

                                if( g_ReegaServiceIP != null && g_ReegaServiceIP.compareTo("0.0.0.0") == 0 )
                                {
                                    try
                                    {
                                        bExists = false;
                                        Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
                                        while (en.hasMoreElements())
                                        {
                                            NetworkInterface networkInterface = en.nextElement();
                                            for (Enumeration<InetAddress> enumIpAddr = networkInterface.getInetAddresses(); enumIpAddr.hasMoreElements(); )
                                            {
                                                InetAddress inetAddress = enumIpAddr.nextElement();
                                                if (!inetAddress.isLoopbackAddress())
                                                {
                                                    g_ReegaServiceIP = inetAddress.getHostAddress().toString();

                                                    if (g_ReegaServiceIP != null && g_ReegaServiceIP.contains(":") == true || g_ReegaServiceIP == null || g_ReegaServiceIP.compareTo("0.0.0.0") == 0 || g_ReegaServiceIP.contains(":") == true)
                                                    {
                                                        bok         = false;
                                                    }
                                                    else
                                                    {
                                                        bok         = true;
                                                    }

                                                    if( bok == true )
                                                    {
                                                        bExists = true;
                                                        break;
                                                    }
                                                }
                                            }
                                            if( bExists == true )
                                            {
                                                break;
                                            }
                                        }
                                    }
                                    catch (SocketException ex) {}
                                }

                                if( g_ReegaServiceIP != null && g_ReegaServiceIP.contains(":") == true )
                                {
                                    g_ReegaServiceIP = null;
                                }

                                if( countKeepAlive >= 6 )
                                {
                                    Logger.e("**-- Reega S. --**", "1Keep Alive(" + countKeepAlive + ") PortGo = " + SplashActivity.g_PortGoIP + ", TUTK = " + SplashActivity.g_TutkIP + ", Reega = " + g_ReegaServiceIP + " - " + SplashActivity.g_StayAPPin + " - " + SplashActivity.Baidu_ChannelID + " - " + SplashActivity.FCM_regid);
                                }
                                else
                                {
                                    Logger.d("**-- Reega S. --**", "1Keep Alive(" + countKeepAlive + ") PortGo = " + SplashActivity.g_PortGoIP + ", TUTK = " + SplashActivity.g_TutkIP + ", Reega = " + g_ReegaServiceIP + " - " + SplashActivity.g_StayAPPin + " - " + SplashActivity.Baidu_ChannelID + " - " + SplashActivity.FCM_regid);
                                }

                                if( SplashActivity.Baidu_ChannelID == null ){SplashActivity.Baidu_ChannelID = "";}

                                Logger.d("**-- Reega S. --**", "Baidu_ChannelID = " + SplashActivity.Baidu_ChannelID);

                                bok = isConecctedToInternet();
                                Logger.d("**-- Reega S. --**", "----------------------------------");
                                Logger.d("**-- Reega S. --**", "isConecctedToInternet = " + bok);
                                Logger.d("**-- Reega S. --**", "----------------------------------");
                            }
                        }
                        else if( BacklightOnFlag == true && ((countKeepAlive != 0) && (countKeepAlive % 300 == 0)) )
                        {
                            bok = isConecctedToInternet();
                            Logger.d("**-- Reega S. --**", "----------------------------------");
                            Logger.d("**-- Reega S. --**", "isConecctedToInternet = " + bok);
                            Logger.d("**-- Reega S. --**", "----------------------------------");

                            if ( bok == false && LockScreenToCheckNetwork == 1 )
                            {
                                BacklightCheckx();

                                g_ReegaServiceIP = mNetwork.getLocalIP(false);

                                if( g_ReegaServiceIP != null && g_ReegaServiceIP.compareTo("0.0.0.0") == 0 )
                                {
                                    try
                                    {
                                        bExists = false;
                                        Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
                                        while (en.hasMoreElements())
                                        {
                                            NetworkInterface networkInterface = en.nextElement();
                                            for (Enumeration<InetAddress> enumIpAddr = networkInterface.getInetAddresses(); enumIpAddr.hasMoreElements(); )
                                            {
                                                InetAddress inetAddress = enumIpAddr.nextElement();
                                                if (!inetAddress.isLoopbackAddress())
                                                {
                                                    g_ReegaServiceIP = inetAddress.getHostAddress().toString();

                                                    if (g_ReegaServiceIP != null && g_ReegaServiceIP.contains(":") == true || g_ReegaServiceIP == null || g_ReegaServiceIP.compareTo("0.0.0.0") == 0 || g_ReegaServiceIP.contains(":") == true)
                                                    {
                                                        bok         = false;
                                                    }
                                                    else
                                                    {
                                                        bok         = true;
                                                    }

                                                    if( bok == true )
                                                    {
                                                        bExists = true;
                                                        break;
                                                    }
                                                }
                                            }
                                            if( bExists == true )
                                            {
                                                break;
                                            }
                                        }
                                    }
                                    catch (SocketException ex) {}
                                }

                                if( g_ReegaServiceIP != null && g_ReegaServiceIP.contains(":") == true )
                                {
                                    g_ReegaServiceIP = null;
                                }

                                if( countKeepAlive >= 6 )
                                {
                                    Logger.e("**-- Reega S. --**", "1Keep Alive(" + countKeepAlive + ") PortGo = " + SplashActivity.g_PortGoIP + ", TUTK = " + SplashActivity.g_TutkIP + ", Reega = " + g_ReegaServiceIP + " - " + SplashActivity.g_StayAPPin + " - " + SplashActivity.Baidu_ChannelID + " - " + SplashActivity.FCM_regid);
                                }
                                else
                                {
                                    Logger.d("**-- Reega S. --**", "1Keep Alive(" + countKeepAlive + ") PortGo = " + SplashActivity.g_PortGoIP + ", TUTK = " + SplashActivity.g_TutkIP + ", Reega = " + g_ReegaServiceIP + " - " + SplashActivity.g_StayAPPin + " - " + SplashActivity.Baidu_ChannelID + " - " + SplashActivity.FCM_regid);
                                }

                                if( SplashActivity.Baidu_ChannelID == null ){SplashActivity.Baidu_ChannelID = "";}

                                Logger.d("**-- Reega S. --**", "Baidu_ChannelID = " + SplashActivity.Baidu_ChannelID);

                                bok = isConecctedToInternet();
                                Logger.d("**-- Reega S. --**", "----------------------------------");
                                Logger.d("**-- Reega S. --**", "isConecctedToInternet = " + bok);
                                Logger.d("**-- Reega S. --**", "----------------------------------");
                            }
                        }

                        // Both paths queue the next MSG_REGISTER 1500 ms later. The tick chain
                        // only stops when onDestroy removes all messages and nulls the handler.
                        if( BacklightOnFlag == false )
                        {
                            Message msg2 = new Message();
                            msg2.what = MSG_REGISTER;
                            mReegaServiceHandler.sendMessageDelayed(msg2, 1500);
                            break;
                        }

                        Message msgx = new Message();
                        msgx.what = MSG_REGISTER;
                        mReegaServiceHandler.sendMessageDelayed(msgx, 1500);
                    }
                        break;

                    // Login arrives here from the MSG_LOGIN broadcast and from MSG_RELOGIN; it
                    // only logs.
                    case MSG_LOGIN:
                        Logger.e("**-- Reega S. --**", "MSG_LOGIN()");
                        break;

                    // Runs only while reg_server exists. It marks the proxy stopped, stops the
                    // proxy service if its intent is set, then closes the listener through kill().
                    case MSG_LOGOUT:
                        Logger.e("**-- Reega S. --**", "MSG_LOGOUT()");
                        if (reg_server != null)
                        {
                            ProxyRun = false;
                            if (intentProxy != null)
                            {
                                Logger.d("**-- Reega S. --**", "###############################");
                                Logger.d("**-- Reega S. --**", "## stopService(intentProxy) ");
                                Logger.d("**-- Reega S. --**", "###############################");

                                stopService(intentProxy);
                            }

                            if (reg_server != null)
                            {
                                reg_server.kill();
                                reg_server = null;
                            }
                        }
                        break;

                    // Performs the same teardown as MSG_LOGOUT, then queues MSG_LOGIN 2100 ms
                    // later.
                    case MSG_RELOGIN:
                        Logger.e("**-- Reega S. --**", "MSG_LOGOUT()");
                        if (reg_server != null)
                        {
                            ProxyRun = false;
                            if (intentProxy != null)
                            {
                                Logger.d("**-- Reega S. --**", "###############################");
                                Logger.d("**-- Reega S. --**", "## stopService(intentProxy) ");
                                Logger.d("**-- Reega S. --**", "###############################");

                                stopService(intentProxy);
                            }

                            if (reg_server != null)
                            {
                                reg_server.kill();
                                reg_server = null;
                            }
                        }

                        Logger.e("**-- Reega S. --**", "MSG_RELOGIN()");

                        Message msg1 = new Message();
                        msg1.what = MSG_LOGIN;
                        mReegaServiceHandler.sendMessageDelayed(msg1, 2100);
                        break;

                    case MSG_DUMMY:
                        Logger.d("#### MSG_DUMMY ####","MSG_DUMMY");
                        break;
                }
            }
        };
    }



	/**
	 * Binding is refused with an exception, so clients can only start this service, not bind to
	 * it.
	 */
	@Override
	public IBinder onBind(Intent intent)
	{
		Logger.e("**-- Reega S. --**", "###########");
		Logger.e("**-- Reega S. --**", "## onBind()" );
		Logger.e("**-- Reega S. --**", "###########");

		// TODO: Return the communication channel to the service.
		throw new UnsupportedOperationException("Not yet implemented");
	}

	/**
	 * Startup order matters here. Preferences must be open before LockScreenToCheckNetwork is
	 * read, the wake lock must exist before it is acquired, and the foreground notification is
	 * posted before KeepAliveService is started. The first MSG_REGISTER, sent last, begins the
	 * tick chain.
	 */
	@Override
	public void onCreate()
	{
		Logger.e("**-- Reega S. --**", "#############");
		Logger.e("**-- Reega S. --**", "## onCreate()" );
		Logger.e("**-- Reega S. --**", "#############");

		super.onCreate();

		bExitAPP = false;

		Logger.e("**-- Reega S. --**", "#############");
		Logger.e("**-- Reega S. --**", "## onCreate() bExitAPP = " + bExitAPP);
		Logger.e("**-- Reega S. --**", "#############");

		// Clears call state shared with SplashActivity. The call parser only rings the app when
		// Baidu_PushTitle is empty and CommunityCall_interconn is false, so stale values would
		// block new calls.
		SplashActivity.Baidu_PushTitle = "";
		SplashActivity.CommunityCall_interconn = false;
		Logger.e("### Debug ###", "SplashActivity.g_StayAPPin = " + SplashActivity.g_StayAPPin);
		Logger.e("### Debug ###", "SplashActivity.Baidu_PushTitle = " + SplashActivity.Baidu_PushTitle);
		Logger.e("### Debug ###", "SplashActivity.CommunityCall_interconn = " + SplashActivity.CommunityCall_interconn);

		Logger.e("**-- Reega S. --**", "###########################################");

		StayInBackGround = false;
		ScreenOFF = false;
		KeepAlive = true;
		ProxyRun  = false;

		mContext = getApplicationContext();
		assetManager = getAssets();
		// Preferences hold numbers as strings; GetIntReegaPref0/1 parse them.
		mReegaPref = getSharedPreferences("ReegaPrefs", Context.MODE_PRIVATE);

		// Their return values are discarded; these calls only log the time zone, the language and
		// the GMT seconds.
		getCurrentTimeZone();
		getCurrentLanguage(mContext);
		Local2GMT();

		Logger.e("### Debug ###", "GetIntReegaPref(NotificationCall) = "
				+ GetIntReegaPref1("NotificationCall"));
		Logger.e("### Debug ###", "GetIntReegaPref(ResponseCall) = "
				+ GetIntReegaPref1("ResponseCall"));
		Logger.e("### Debug ###", "GetIntReegaPref(LockScreenToCheckNetwork) = "
				+ GetIntReegaPref1("LockScreenToCheckNetwork"));

		Logger.d("### Debug ###", "### GetIntReegaPref(NotificationCall) = "
				+ GetIntReegaPref1("NotificationCall"));
		Logger.d("### Debug ###", "### GetIntReegaPref(ResponseCall) = "
				+ GetIntReegaPref1("ResponseCall"));
		Logger.d("### Debug ###", "### GetIntReegaPref(LockScreenToCheckNetwork) = "
				+ GetIntReegaPref1("LockScreenToCheckNetwork"));

		// Defaults to 1 when the key is missing. An unparsable stored value is rewritten to "1" by
		// GetIntReegaPref1.
		LockScreenToCheckNetwork = GetIntReegaPref1("LockScreenToCheckNetwork");

		mNetwork = new Network(mContext);
		String naviIP = mNetwork.getLocalIP(false);

		g_ReegaServiceIP = naviIP;

		if (g_ReegaServiceIP != null) {
			// No usable address from Network: scan the interfaces for a non-loopback IPv4 one
			if (g_ReegaServiceIP.compareTo("0.0.0.0") == 0) {
				try {
					boolean addressFound = false;
					Enumeration<NetworkInterface> en;
					en = NetworkInterface.getNetworkInterfaces();
					while (en.hasMoreElements()) {
						NetworkInterface intf = en.nextElement();
						Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses();
						while (enumIpAddr.hasMoreElements()) {
							InetAddress inetAddress = enumIpAddr.nextElement();
							if (!inetAddress.isLoopbackAddress()) {
								g_ReegaServiceIP = inetAddress.getHostAddress().toString();

								if (g_ReegaServiceIP == null) {
									addressFound = false;
								} else {
									if (g_ReegaServiceIP.contains(":")) {
										addressFound = false;
									} else if (g_ReegaServiceIP.compareTo("0.0.0.0") == 0) {
										addressFound = false;
									} else {
										addressFound = true;
									}
								}

								if (addressFound)
									break;
							}
						}

						if (addressFound)
							break;

					}
				} catch (SocketException e) {
				}
			}
		}

		if( g_ReegaServiceIP != null ) {
			if( g_ReegaServiceIP.contains(":") == true ) {
				g_ReegaServiceIP = null;
			}
		}

		EffectsReegaService.getInstance().init(this);

		pmx = (PowerManager) getSystemService(Context.POWER_SERVICE);
		// The partial wake lock keeps the CPU running with the screen off. It is acquired below
		// only when the network check is enabled.
		wakeLock_BackLight = pmx.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "Renova:MyWakeLockBackLight");

		// Acquire first, then release at once if the screen is on. The lock therefore stays held
		// only when the service starts with the screen off, which matches the BacklightOnFlag
		// value the tick starts from.
		try
		{
			Logger.e("###",  "#################################");
			Logger.e("###",  "## wakeLock_BackLight.acquire(X)");
			Logger.e("###",  "#################################");
			if (LockScreenToCheckNetwork == 1)
			{
				Logger.e("###", "## LockScreenToCheckNetwork = " + LockScreenToCheckNetwork);
				wakeLock_BackLight.acquire();
			}
			Logger.e("###",  "#################################");
			Logger.e("###",  "## wakeLock_BackLight.acquire()");
			Logger.e("###",  "#################################");

		} catch (Exception e){}

		if (pmx.isScreenOn())
		{
			BacklightOnFlag = true;

			try
			{
				Logger.e("###",  "#################################");
				Logger.e("###",  "## wakeLock_BackLight.release(X)");
				Logger.e("###",  "#################################");
				if (LockScreenToCheckNetwork == 1)
				{
					Logger.e("###", "## LockScreenToCheckNetwork = " + LockScreenToCheckNetwork);
					wakeLock_BackLight.release();
				}
				Logger.e("###",  "#################################");
				Logger.e("###",  "## wakeLock_BackLight.release()");
				Logger.e("###",  "#################################");

			} catch (Exception e){}
		}
		else
		{
			BacklightOnFlag = false;
		}

		if( SplashActivity.Baidu_ChannelID == null ) {
			SplashActivity.Baidu_ChannelID = "";
		}

		Logger.e("**-- Reega S. --**", "================================================================");
		Logger.e("**-- Reega S. --**", "Baidu_ChannelID = " + SplashActivity.Baidu_ChannelID);
		Logger.e("**-- Reega S. --**", "================================================================");

		if( SplashActivity.Baidu_ChannelID != null )
			if( SplashActivity.Baidu_ChannelID.length() > 0 ) {
			}

		// On Android M and above, a receiver watches Doze transitions. When the device enters idle
		// mode with the check enabled, the screen is woken briefly through BacklightCheckx.
		if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M){
			receiverIdle = new BroadcastReceiver(){
				@Override
				public void onReceive(Context context, Intent intent) {
					PowerManager pm = (PowerManager)context.getSystemService(Context.POWER_SERVICE);
					if(pm.isDeviceIdleMode()) {
						if (LockScreenToCheckNetwork == 1)
						{
							BacklightCheckx();

							Logger.e("###",  "#################################");
							Logger.e("###",  "## BacklightCheck(ON)");
							Logger.e("###",  "#################################");
						}

						Logger.e("###",  "#################################");
						Logger.e("###",  "## DeviceIdleMode(DOZE)");
						Logger.e("###",  "#################################");
					}
					else
					{
						Logger.e("###",  "#################################");
						Logger.e("###",  "## DeviceIdleMode(woke up)");
						Logger.e("###",  "#################################");
					}
				}
			};

			mContext.registerReceiver(receiverIdle, new IntentFilter(PowerManager.ACTION_DEVICE_IDLE_MODE_CHANGED));
		}

		Logger.d("**-- Reega S. --**","================================================================");

		// Any failure in push initialisation is only logged; the token is read regardless and null
		// is stored as "".
		try
		{
			FcmPush.init(mContext);
		} catch (Exception e) {
			e.printStackTrace();
		}

		SplashActivity.FCM_regid = FcmPush.getToken();
		if( SplashActivity.FCM_regid == null ) {
			SplashActivity.FCM_regid = "";
		}

		Logger.d("#### FCM ####", "FCM_regid = " + SplashActivity.FCM_regid);

		Logger.d("**-- Reega S. --**","================================================================");

		{
			audioMgr = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
			mNM = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

			// The screen receiver is registered here unconditionally. The tick and onStartCommand
			// create it again only when the field is null.
			lockReceiver = new LockReceiver();
			IntentFilter mFilter = new IntentFilter();
			mFilter.addAction(Intent.ACTION_SCREEN_OFF);
			mFilter.addAction(Intent.ACTION_SCREEN_ON);
			mContext.registerReceiver(lockReceiver, mFilter);

			if (baiduPushReceiver == null) {
				baiduPushReceiver = new BaiduPushReceiver();
				IntentFilter filter = new IntentFilter();
				filter.addAction("android.intent.action.reega.baidupush");
				filter.addAction("android.intent.action.reega.keepAlive");
				// From API 33 the push receiver is registered as not exported, so only broadcasts
				// from this app reach it. The tick and onStartCommand register with the
				// two-argument form instead.
				if (Build.VERSION.SDK_INT >= 33) {
					mContext.registerReceiver(baiduPushReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
				} else {
					mContext.registerReceiver(baiduPushReceiver, filter);
				}
			}

			if ( reg_server != null ) {
				if( ProxyRun == true ) {
					Logger.d("**-- Reega S. --**","###############################");
					Logger.d("**-- Reega S. --**","## stopService(intentProxy) ");
					Logger.d("**-- Reega S. --**","###############################");
					stopService(intentProxy);
					ProxyRun = false;
				}
			}

			mVirator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);

			// Puts the service in the foreground with id 20000. On Android O and above a service
			// started through startForegroundService must call startForeground shortly afterwards.
			ALIVE_Notification("");

			BacklightCheckx();

			Logger.e("### JobService ###", "Build.VERSION.SDK_INT = " + Build.VERSION.SDK_INT);
			// Starts the companion KeepAliveService, using the foreground variant on API 26 and
			// above.
			if (Build.VERSION.SDK_INT >= 26) {
				startForegroundService(new Intent(this, KeepAliveService.class));
			} else {
				startService(new Intent(this, KeepAliveService.class));
			}
		}

		// Opens and loads the serial-number store before the first push arrives.
		SnRecordsDB_OnResume();
		SnRecordsDB_GetAllRecords();

		// what = 1 is MSG_REGISTER. Sending it immediately starts the keep-alive tick chain.
		Message message = new Message();
		message.what = 1;
		mReegaServiceHandler.sendMessage(message);

	}

	// Handles an incoming community call: records it, notifies the user, or brings the app up to answer it.
	void MQTT_ParserCommunityCall_data(String data, String topic) {
		try {				
		    // Every key read with getString is required. A missing one throws JSONException, and
		    // the catch-all at the end abandons the call with only a stack trace. GMTiOS alone is
		    // optional and defaults to "0".
		    JSONObject obj = new JSONObject(data);
		    final String CommunityID = obj.getString("CommunityID");
		    final String CalleeID = obj.getString("CalleeID");
		    final String CallerName = obj.getString("CallerName");
		    final String CallerModelID = obj.getString("CallerModelID");
		    final String CallerModelSubID = obj.getString("CallerModelSubID");
		    final String CallerID = obj.getString("CallerID");
		    final String CallerSubID = obj.getString("CallerSubID");
		    final String CallerIP = obj.getString("CallerIP");
		    final String LoginPassword = obj.getString("LoginPassword");
		    final String LoginUID = obj.getString("LoginUID");
		    final String jpg = obj.getString("JPG");
		    final String CalleeSubID = obj.getString("CalleeSubID");
		    final String Time = obj.getString("Time");
		    final String serial = obj.getString("serial");
		    

		    String GMTiOS="0";

		    try{
		    	GMTiOS = obj.getString("GMTiOS");
					
			} catch(Exception e){
			    e.printStackTrace();
			}
		   
		    
		    Logger.d("### CommunityCall", "CommunityID = " + CommunityID);
		    Logger.d("### CommunityCall", "CalleeID = " + CalleeID);
		    Logger.d("### CommunityCall", "CallerName = " + CallerName);
		    Logger.d("### CommunityCall", "CallerModelID = " + CallerModelID);
		    Logger.d("### CommunityCall", "CallerModelSubID = " + CallerModelSubID);
		    Logger.d("### CommunityCall", "CallerID = " + CallerID);
		    Logger.d("### CommunityCall", "CallerSubID = " + CallerSubID);
		    Logger.d("### CommunityCall", "CallerIP = " + CallerIP);
		    Logger.e("### CommunityCall", "CalleeSubID = " + CalleeSubID);
		    Logger.d("### CommunityCall", "LoginPassword = ***");
		    Logger.d("### CommunityCall", "LoginUID = " + LoginUID);
		    Logger.d("### CommunityCall", "Time = " + Time);
		    Logger.d("### CommunityCall", "serial = " + serial);
		    Logger.d("### CommunityCall", "GMTiOS = " + GMTiOS);
		    
		    boolean OutOfTimeRang = false;
		    
		    // Both timestamps come from Local2GMT and share its interpretation. Taking each modulo
		    // 86400 keeps only the second of the day, and a gap over 60 s marks the call out of
		    // range. Example: sender 12:00:00, device 12:01:30 gives an interval of -90, which is
		    // out of range. Calls sent just before midnight and received just after also fall out
		    // of range, because their seconds-of-day are far apart.
		    if(GMTiOS.compareTo("0")!=0){//have GMT timestamp
		    	int timeStampGMTiOS = Local2GMT(GMTiOS);
		    	Logger.e("### CommunityCall", "timeStamp GMTiOS = " + timeStampGMTiOS);
		    	
			    int TimeGMTiOS = Local2GMT();  
			    Logger.e("### CommunityCall", "localGMT = " + TimeGMTiOS);

			    int caledTimeStamp = timeStampGMTiOS%86400; 									   
				int caledTimeTimeGMTiOSt = TimeGMTiOS%86400; 	
				
				Logger.e("### CommunityCall", "timeStampGMTiOS % 86400 = " + caledTimeStamp);
				Logger.e("### CommunityCall", "localGMT % 86400 = " + caledTimeTimeGMTiOSt);
				
	    		int interval = caledTimeStamp - caledTimeTimeGMTiOSt; 		    		  
	    		if(Math.abs(interval)>60){
	    			OutOfTimeRang = true;
	    		}	    				        	
	    		Logger.e("CommunityCall", "interval = " + Math.abs(interval));
	    		Logger.e("CommunityCall", "OutOfTimeRang = " + OutOfTimeRang);
		    }

		    
		    Logger.d("### CommunityCall", "#####################################");
		    // The serial is stored before the time check, so a repeated delivery of the same call
		    // is dropped even if the first copy was out of range. A false result also comes from
		    // bExitAPP or an unavailable store.
		    boolean bSnFound = SnRecord_Add(serial);
		    if(bSnFound==false){
		    	Logger.e("**-- Reega S. --**","### RETURN ### 111 - SN in record DB !! "+serial);
		    	Logger.e("**-- Reega S. --**","### RETURN ### 111 - SN in record DB !! "+serial);
	            Logger.e("**-- Reega S. --**","### RETURN ### 111");
		    	return;
		    }
		    // An out-of-range call is only logged as an intercom record, with the out-of-range
		    // label, under the first matching valid unit. The time comes from the payload's Time
		    // field.
		    if(OutOfTimeRang){
		    	Logger.e("**-- Reega S. --**","### RETURN ### 222");
		    	Logger.e("**-- Reega S. --**","### RETURN ### 222");
		    	Logger.e("**-- Reega S. --**","### RETURN ### 222");
		        RegisterRecordsDB_OnRefresh();
		        RegisterRecordsDB_LogoutToDisplayAllRecords();              
		        
		        if(registerRecords == null){
		        	Logger.d("**-- Reega S. --**","### RETURN registerRecords == null ###");
		        	RegisterRecordsDB_OnPause();
		        	return;
		        }	        
	        	        
	            for(int i=0; i<registerRecords.size(); i++){

	            	Logger.e("**-- Reega S. --**","---------------------------------------- "+i);	            	
	            	Logger.e("**-- Reega S. --**","registerRecords.get(i).getUID() = "+registerRecords.get(i).getUID());
	            	Logger.e("**-- Reega S. --**","registerRecords.get(i).getValid() = "+registerRecords.get(i).getValid());
	            	Logger.e("**-- Reega S. --**","registerRecords.get(i).getID() = "+registerRecords.get(i).getID());
	            	
	            	// A unit matches when login UID and callee ID agree, its device type id is not
	            	// 3, and it is marked valid (1).
	            	if(registerRecords.get(i).getUID().compareTo(LoginUID)==0 && 
	                   registerRecords.get(i).getID().compareTo(CalleeID)==0 &&
	                   registerRecords.get(i).getDeviceTypeId() != 3 && 
	                   registerRecords.get(i).getValid() == 1){
	            		
	            		//addIntercomRecordsDB
			            IntercomRecordsDB_OnRefresh();
				        IntercomRecordsDB_LogoutToDisplayAllRecords();	
				        
				        // Removing spaces, slashes and colons turns a value shaped yyyy/MM/dd
				        // HH:mm:ss into 14 digits, yyyyMMddHHmmss, which the substrings below
				        // slice.
				        String display = Time;				        
				        display = display.replace(" ", "");
				        display = display.replace("/", "");
				        display = display.replace(":", "");
				        
				        int GMTiosTime = 0;
				        try{
					        int year = Integer.valueOf(display.substring(0, 4));
							int month = Integer.valueOf(display.substring(4, 6));
							int day = Integer.valueOf(display.substring(6, 8));
							int hour = Integer.valueOf(display.substring(8, 10));
							int minute = Integer.valueOf(display.substring(10, 12));
							int sec = Integer.valueOf(display.substring(12, 14));												    
						    // The deprecated Date constructor reads the fields as local time.
						    // Dividing getTime by 1000 gives epoch seconds.
						    Date date = new Date(year-1900,month-1,day,hour,minute,sec);
						    GMTiosTime = (int) (date.getTime()/1000);
				        } catch (java.lang.Exception e) {
				        	// an unparsable time is recorded as 0
				        }
				        
				        // Passing a non-zero time stores the call at its sent time. A value of 0,
				        // from an unparsable Time, makes IntercomRecord_Add use the current time.
				        IntercomRecord_Add(
				        		GMTiosTime,
				        		registerRecords.get(i).getCommunityID(),
				        		registerRecords.get(i).getCommunityName(),
				        		registerRecords.get(i).getUID(),
				        		registerRecords.get(i).getID(),
				        		registerRecords.get(i).getSubID(),
				        		registerRecords.get(i).getGwType(),
				        		3,
				        		registerRecords.get(i).getDeviceType(),
				        		registerRecords.get(i).getDeviceName()+" 【"+mContext.getResources().getString(R.string.str_main_login_outofrange)+"】",			        			
				        		registerRecords.get(i).getLocationName(),
				        		registerRecords.get(i).getUserName(),	
				        		"",
				        		registerRecords.get(i).getLoginInfo()
				        		);
				        				        	
			            IntercomRecordsDB_OnPause();	                		                		                	
                		RegisterRecordsDB_OnPause();
                		return;				                	
	            	}
	            }
	            
	            // No matching valid unit: the store is closed and nothing is recorded.
	            RegisterRecordsDB_OnPause();
	            return;
		    }				
			else{
				
				Logger.e("### Debug ###","OutOfTimeRang = "+OutOfTimeRang);
				Logger.e("### Debug ###","GetIntReegaPref(NotificationCall) = "+GetIntReegaPref1("NotificationCall"));
				Logger.e("### Debug ###","GetIntReegaPref(ResponseCall) = "+GetIntReegaPref1("ResponseCall"));
				Logger.e("### Debug ###","SplashActivity.CommunityCall_interconn = "+SplashActivity.CommunityCall_interconn);
				
					
			    // In-range call: the register store is reloaded to find the called unit.
			    RegisterRecordsDB_OnRefresh();
		        RegisterRecordsDB_LogoutToDisplayAllRecords();	
		            		        
		        if(registerRecords != null){
		        	Logger.d("**-- Reega S. --**","### registerRecords.size() = "+registerRecords.size());
		        }
		       
		        if(registerRecords == null){
		        	Logger.d("**-- Reega S. --**","### RETURN registerRecords == null ###");
		        	RegisterRecordsDB_OnPause();
		        	return;
		        }	    		        
	        	        
		        boolean checkRegister  = false;
		        int registerRecordsIndex  = -1;				        
	            // Only the first record matching UID, callee and device type decides the outcome.
	            // If that record is not valid, the method returns without looking at later
	            // records.
	            for(int i=0; i<registerRecords.size(); i++){   

	            	if(registerRecords.get(i).getUID().compareTo(LoginUID)==0 && 
	            	   registerRecords.get(i).getID().compareTo(CalleeID)==0 &&  
	            	   registerRecords.get(i).getDeviceTypeId() != 3){
	            	
	            		if(registerRecords.get(i).getValid() == 1){
			            	Logger.e("**-- Reega S. --**","---------------------------------------- "+i);
			            	Logger.e("**-- Reega S. --**","registerRecords.get(i).getUID() = "+registerRecords.get(i).getUID());
			            	Logger.e("**-- Reega S. --**","registerRecords.get(i).getValid() = "+registerRecords.get(i).getValid());
			            	Logger.e("**-- Reega S. --**","registerRecords.get(i).getID() = "+registerRecords.get(i).getID());
			            	Logger.e("**-- Reega S. --**","---------------------------------------- ");

			            	checkRegister = true;
			            	registerRecordsIndex = i;
			            	// answer the call in the app
			            	if(GetIntReegaPref1("ResponseCall") != 0 && SplashActivity.CommunityCall_interconn == false && SplashActivity.Baidu_PushTitle.length()==0 && OutOfTimeRang == false){
			       				break;
			            	}

			            	// Notification path. It broadcasts the 1pixel intent, pauses 100 ms,
			            	// clears the push-only image name, then posts the call notification
			            	// keyed by this record index.
			            	if(GetIntReegaPref1("NotificationCall")==1){
			            		Logger.e("### Debug ###","ddd");
			            		Intent intent = new Intent();
					    		intent.setAction("android.intent.action.reega.1pixel");
					    		intent.setPackage("tw.drasazo.reega");
								mContext.sendBroadcast(intent);
								
								try {Thread.sleep(100);} catch (InterruptedException e) {e.printStackTrace();}
								
								String notifyName = CallerName.length() == 0 ? registerRecords.get(i).getDeviceName() : CallerName;
								SaveJpgFile(registerRecords.get(i).getCommunityName(), registerRecords.get(i).getDeviceName(), jpg);
								String packInfo = PackInfo(i);
								BacklightCheckx();
								MQTT_CALL_Notification(i, registerRecords.get(i).getCommunityName()+" - "+notifyName, 0, packInfo, jpg);
			            	}

			            	// Answering disabled (ResponseCall 0): the call is recorded with the
			            	// note21 label and handling stops.
			            	if(GetIntReegaPref1("ResponseCall") == 0){
			            		IntercomRecordsDB_OnRefresh();
						        IntercomRecordsDB_LogoutToDisplayAllRecords();
						        IntercomRecord_Add(
						        		registerRecords.get(i).getCommunityID(),
						        		registerRecords.get(i).getCommunityName(),
						        		registerRecords.get(i).getUID(),
						        		registerRecords.get(i).getID(),
						        		registerRecords.get(i).getSubID(),
						        		registerRecords.get(i).getGwType(),
						        		3,
						        		registerRecords.get(i).getDeviceType(),
						        		registerRecords.get(i).getDeviceName()+" 【"+mContext.getResources().getString(R.string.str_settings_note21)+"】",
						        		registerRecords.get(i).getLocationName(),
						        		registerRecords.get(i).getUserName(),
						        		CommunityCall_JPG_FileName_PushOnly,
						        		registerRecords.get(i).getLoginInfo()
						        		);
						        IntercomRecordsDB_OnPause();
						        RegisterRecordsDB_OnPause();
						        return;
			            	}

			            	// A call is already connected: the new call is recorded with the
			            	// note22 label.
			            	if(SplashActivity.CommunityCall_interconn){
			            		IntercomRecordsDB_OnRefresh();
						        IntercomRecordsDB_LogoutToDisplayAllRecords();
						        IntercomRecord_Add(
						        		registerRecords.get(i).getCommunityID(),
						        		registerRecords.get(i).getCommunityName(),
						        		registerRecords.get(i).getUID(),
						        		registerRecords.get(i).getID(),
						        		registerRecords.get(i).getSubID(),
						        		registerRecords.get(i).getGwType(),
						        		3,
						        		registerRecords.get(i).getDeviceType(),
						        		registerRecords.get(i).getDeviceName()+" 【"+mContext.getResources().getString(R.string.str_settings_note22)+"】",
						        		registerRecords.get(i).getLocationName(),
						        		registerRecords.get(i).getUserName(),
						        		CommunityCall_JPG_FileName_PushOnly,
						        		registerRecords.get(i).getLoginInfo()
						        		);
						        IntercomRecordsDB_OnPause();
						        RegisterRecordsDB_OnPause();
						        return;
			            	}

			            	// This branch is reached with OutOfTimeRang false (a true value
			            	// returned earlier), so the else part runs and adds a missed-call
			            	// message for the unit's community.
			            	if(OutOfTimeRang){
			            		Logger.e("### Debug ###","ddd "+OutOfTimeRang);
			            		IntercomRecordsDB_OnRefresh();
						        IntercomRecordsDB_LogoutToDisplayAllRecords();
						        IntercomRecord_Add(
						        		registerRecords.get(i).getCommunityID(),
						        		registerRecords.get(i).getCommunityName(),
						        		registerRecords.get(i).getUID(),
						        		registerRecords.get(i).getID(),
						        		registerRecords.get(i).getSubID(),
						        		registerRecords.get(i).getGwType(),
						        		3,
						        		registerRecords.get(i).getDeviceType(),
						        		registerRecords.get(i).getDeviceName()+" 【"+mContext.getResources().getString(R.string.str_main_login_outofrange)+"】",
						        		registerRecords.get(i).getLocationName(),
						        		registerRecords.get(i).getUserName(),
						        		CommunityCall_JPG_FileName_PushOnly,
						        		registerRecords.get(i).getLoginInfo()
						        		);
						        IntercomRecordsDB_OnPause();
						        RegisterRecordsDB_OnPause();
			            	}
			            	else{
			            		MessageRecordsDB_OnRefresh();
			            		MessageRecordsDB_LogoutToDisplayAllRecords();
			            		MessageRecord_Add(
			            				getResources().getString(R.string.str_main_misscall)+" "+registerRecords.get(i).getDeviceName()+".",
			            				registerRecords.get(i).getCommunityID(),
			            				registerRecords.get(i).getCommunityName(),
			            				"", "", "", "");
			            		MessageRecordsDB_OnPause();
			            		RegisterRecordsDB_OnPause();
			            	}
			            	return;
			            }
				        else{
				        	Logger.d("**-- Reega S. --**","### RETURN Valid == 0 ###");
				        	RegisterRecordsDB_OnPause();
		            		return;
		            	}
	            	}	            	
	            }
	            
	            // No record matched UID, callee and device type.
	            if(checkRegister==false){
	            	Logger.d("**-- Reega S. --**","### RETURN checkRegister == false ###");
	        		RegisterRecordsDB_OnPause();
            		return;
	            }
	            
	            
	            Logger.e("### Debug ###","registerRecordsIndex = "+registerRecordsIndex);

	            Logger.e("### Debug ###","CallerName 1 = "+CallerName);
	            
	            // An empty caller name falls back to the registered device name.
	            String CallerNameChanged = CallerName;
	            if(CallerNameChanged.length() == 0){
	            	CallerNameChanged = registerRecords.get(registerRecordsIndex).getDeviceName();
	            }

	            Logger.e("### Debug ###","CallerName 2 = "+CallerNameChanged);
	            
	            String tempName = "";
	            String homeName = "";
	    		// If the caller is the unit itself in the same community and note21 is non-blank,
	    		// the formatted unit ID (HomeName) is computed so it can be replaced with the
	    		// note21 text. Example: caller "Gate 5F-3", HomeName "5F-3", note21 "Home" gives
	    		// "Gate Home".
	    		if(registerRecords.get(registerRecordsIndex).getDeviceName().compareTo(CallerNameChanged)==0 && 
	    				CommunityID.compareTo(registerRecords.get(registerRecordsIndex).getCommunityID())==0){	        				    
		    		if(registerRecords.get(registerRecordsIndex).getNote21() != null){

					    if(registerRecords.get(registerRecordsIndex).getNote21().trim().length() != 0){ 
					    	tempName = registerRecords.get(registerRecordsIndex).getNote21().trim();
					    	
					    	String tempRule = registerRecords.get(registerRecordsIndex).getRule();     	
							String tempFormat = registerRecords.get(registerRecordsIndex).getFormat(); 								
							String tempSuffix = registerRecords.get(registerRecordsIndex).getSuffix();
							homeName = HomeName(CalleeID, tempRule, tempFormat, tempSuffix);

					    }					    				        				   
		    		}
	    		}

	    	    Logger.e("### Debug ###","displayName = "+tempName);
	    	    Logger.e("### Debug ###","homeName = "+homeName);
	    	    
		    	Logger.e("### Debug ###","CallerName 3 = "+CallerNameChanged);
		    	
		    	if(tempName.length() != 0 && homeName.length() != 0){
		    		CallerNameChanged = CallerNameChanged.replace(homeName,tempName);		    				
		    	}
		    	
		    	Logger.e("### Debug ###","CallerName 4 = "+CallerNameChanged);
		            	            
	            // These shared fields are set before SaveJpgFile, because it builds the image file
	            // name from the community name and the caller name.
	            SplashActivity.CommunityCall_CommunityName = registerRecords.get(registerRecordsIndex).getCommunityName();  	
			    SplashActivity.CommunityCall_CallerName = CallerNameChanged;	    	
			    SplashActivity.CommunityCall_JPG = jpg; 
			    	
				// Decodes CommunityCall_JPG and, on success, stores the written path in
				// CommunityCall_JPG_FileName. An empty image leaves that path empty.
				SaveJpgFile();  
					
				Logger.e("### Debug ###","555");
				Logger.e("### Debug ###","SplashActivity.CommunityCall_PushTitle = "+SplashActivity.CommunityCall_PushTitle);
				Logger.e("### Debug ###","SplashActivity.CommunityCall_interconn = "+SplashActivity.CommunityCall_interconn);
				Logger.e("### Debug ###","SplashActivity.g_StayAPPin = "+SplashActivity.g_StayAPPin);
			    Logger.e("### Debug ###","555");
			    
				if(ScreenOFF == true){
				    StayInBackGround = true;
				}
				
				if(SplashActivity.CommunityCall_interconn==true){
				    Logger.e("### Debug ###","999");
				}
				else{
				    Logger.e("### Debug ###","aaa");						    	
				    			    
				    {
					    // The 1pixel broadcast goes to this package only. The 100 ms pause gives
					    // it time to be handled before the app is brought forward.
					    Intent intent = new Intent();
				    	intent.setAction("android.intent.action.reega.1pixel");
				    	intent.setPackage("tw.drasazo.reega");						    		
						mContext.sendBroadcast(intent);
						
						try {Thread.sleep(100);} catch (InterruptedException e) {e.printStackTrace();}
				    }
					
					ActivityManager am = (ActivityManager) ReegaService.this.getSystemService(ReegaService.ACTIVITY_SERVICE);
				    // The running task list is read only to find this app's task in the in-app
				    // branch below.
				    List<ActivityManager.RunningTaskInfo> tasksList = am.getRunningTasks(Integer.MAX_VALUE);

				    // App not in the foreground: wake and unlock the screen, start LoaderActivity,
				    // then publish the call details in SplashActivity's shared fields for the app
				    // to pick up.
				    if(SplashActivity.g_StayAPPin==false){
				    	Logger.e("### Debug ###","666");	
				    	BacklightCheck();	
				    			    			    												    	
					    Intent intent = new Intent();
				    	intent.setClassName("tw.drasazo.reega", "tw.drasazo.reega.LoaderActivity");
				    	intent.setFlags(1417707520);				    		
				    	getBaseContext().startActivity(intent);	
				    	
				    	try {Thread.sleep(100);} catch (InterruptedException e) {e.printStackTrace();}
				    	
				        SplashActivity.Baidu_PushTitle = "CommunityCall";
				        						    		
						SplashActivity.CommunityCall_RegisterDBIndex = registerRecordsIndex;
						Logger.e("### Debug ###","SplashActivity.CommunityCall_RegisterDBIndex = "+SplashActivity.CommunityCall_RegisterDBIndex);
						
				        SplashActivity.CommunityCall_PushTitle = "CommunityCall";
				        SplashActivity.CommunityCall_CommunityID = CommunityID;
				        SplashActivity.CommunityCall_CallerName = CallerNameChanged;
					    SplashActivity.CommunityCall_CallerModelID = CallerModelID;
					    SplashActivity.CommunityCall_CallerModelSubID = CallerModelSubID;
					    SplashActivity.CommunityCall_CallerID = CallerID;
					    SplashActivity.CommunityCall_CallerSubID = CallerSubID;
					    SplashActivity.CommunityCall_CallerIP = CallerIP;			    	
					    SplashActivity.CommunityCall_CalleeID = CalleeID;					    		    	
					    SplashActivity.CommunityCall_LoginPassword = LoginPassword;			    	
					    SplashActivity.CommunityCall_LoginUID = LoginUID;
					    CommunityCall_LoginUID = LoginUID;					    	
					    // Formatted unit label shown in the notification and toasts, with the same
					    // note21 substitution as the caller name.
					    String packInfo = PackInfo(registerRecordsIndex);			    	
					    
					    if(tempName.length() != 0 && homeName.length() != 0){
					    	packInfo = packInfo.replace(homeName,tempName);
					    }
				        
					    Logger.e("### Debug ###","bbb");
					    Logger.e("### Debug ###", packInfo);
					    
					    if(GetIntReegaPref1("NotificationCall")==1){	
						    Logger.e("### Debug ###","NotificationCall == 1");
						    BacklightCheck();
				    	 	MQTT_CALL_Notification(registerRecordsIndex, 
				    					   	   registerRecords.get(registerRecordsIndex).getCommunityName()+" - "+CallerNameChanged, 0, packInfo.replace("(No. 1)", "").replace("No. 1", ""));

	    			    	CustomToast.showToast(mContext, registerRecords.get(registerRecordsIndex).getCommunityName()+" - "+CallerNameChanged+ "  \n  "+packInfo.replace("(No. 1)", "").replace("No. 1", "")+ "  \n  "+getResources().getString(R.string.str_main_intercom), 4000);
					    }	
					    
	    			    BacklightCheck();

    			        CustomToast.showToast(mContext, registerRecords.get(registerRecordsIndex).getCommunityName()+" - "+CallerNameChanged+ "  \n  "+packInfo.replace("(No. 1)", "").replace("No. 1", "")+ "  \n  "+getResources().getString(R.string.str_main_intercom), 4000);
				    	
					    SplashActivity.CommunityCall_CommunityName = registerRecords.get(registerRecordsIndex).getCommunityName();
					    SplashActivity.CommunityCall_UserName = registerRecords.get(registerRecordsIndex).getID() + "_" + registerRecords.get(registerRecordsIndex).getSubID();
				    	
					    RegisterRecordsDB_OnPause();	
				    }
				    else{
				    	Logger.e("### Debug ###","777");	
				        BacklightCheck();	
				        
	    				boolean also_leav = false;
						
				    	if(!tasksList.isEmpty()){
					        int count = tasksList.size();
					        for (int i=0;i<count; i++) {
					            // The first task whose top activity belongs to this package is
					            // brought to the front. The search stops there.
					            if (tasksList.get(i).topActivity.getPackageName().equals(getPackageName())) {
					            	if(ScreenOFF == true){
					        		    StayInBackGround = true;
					        		}

			                    	Logger.d("### tasksList ###"," "+i+" = "+tasksList.get(i).topActivity.getPackageName());	
			                    	BacklightCheck();
			                    	am.moveTaskToFront(tasksList.get(i).id, 0);		
			                    	also_leav = true;
				                    break;
					            }
					        }
				    	}
				    	
				    	if(also_leav==false){
						    Intent intent = new Intent();
					    	intent.setClassName("tw.drasazo.reega", "tw.drasazo.reega.LoaderActivity");
					    	intent.setFlags(1417707520);				    		
					    	getBaseContext().startActivity(intent);	
					    	
					    	try {Thread.sleep(100);} catch (InterruptedException e) {e.printStackTrace();}
				    	}						    		
				    	
				    	SplashActivity.Baidu_PushTitle = "CommunityCall";
					    SplashActivity.CommunityCall_RegisterDBIndex = registerRecordsIndex;
					    Logger.e("### Debug ###","SplashActivity.CommunityCall_RegisterDBIndex = "+SplashActivity.CommunityCall_RegisterDBIndex);
					    
					    SplashActivity.CommunityCall_PushTitle = "CommunityCall";
					    SplashActivity.CommunityCall_CommunityID = CommunityID;
					    SplashActivity.CommunityCall_CallerName = CallerNameChanged;
					    SplashActivity.CommunityCall_CallerModelID = CallerModelID;
					    SplashActivity.CommunityCall_CallerModelSubID = CallerModelSubID;
					    SplashActivity.CommunityCall_CallerID = CallerID;
					    SplashActivity.CommunityCall_CallerSubID = CallerSubID;
					    SplashActivity.CommunityCall_CallerIP = CallerIP;			    	
					    SplashActivity.CommunityCall_LoginPassword = LoginPassword;			    	
					    SplashActivity.CommunityCall_LoginUID = LoginUID;
					    CommunityCall_LoginUID = LoginUID;
	    				
					    String packInfo = PackInfo(registerRecordsIndex);		
	    				
					    Logger.e("### Debug ###","bbb");
					    Logger.e("### Debug ###", packInfo);
					    
					    if(GetIntReegaPref1("NotificationCall")==1){	
						    Logger.e("### Debug ###","NotificationCall == 1");
						    BacklightCheck();
				    	 	MQTT_CALL_Notification(registerRecordsIndex, 
				    					   	   registerRecords.get(registerRecordsIndex).getCommunityName()+" - "+CallerNameChanged, 0, packInfo.replace("(No. 1)", "").replace("No. 1", ""));

	    			    	CustomToast.showToast(mContext, registerRecords.get(registerRecordsIndex).getCommunityName()+" - "+CallerNameChanged+ "  \n  "+packInfo.replace("(No. 1)", "").replace("No. 1", "")+ "  \n  "+getResources().getString(R.string.str_main_intercom), 4000);
					    }
					    		    	
	    			    BacklightCheck();

    			        CustomToast.showToast(mContext, registerRecords.get(registerRecordsIndex).getCommunityName()+" - "+CallerNameChanged+ "  \n  "+packInfo.replace("(No. 1)", "").replace("No. 1", "")+ "  \n  "+getResources().getString(R.string.str_main_intercom), 4000);
				    	
					    SplashActivity.CommunityCall_CommunityName = registerRecords.get(registerRecordsIndex).getCommunityName();
					    SplashActivity.CommunityCall_UserName = registerRecords.get(registerRecordsIndex).getID() + "_" + registerRecords.get(registerRecordsIndex).getSubID();
				    	
					    RegisterRecordsDB_OnPause();
				    }			    	
				}
			}
	    } catch (java.lang.Exception e) {
			e.printStackTrace();
		}
	}


    // Parses an incoming community message, stores it for the matching registered community,
    // and plays a sound or shows a toast depending on the alert type.
    void MQTT_ParserCommunityMessage_data(String jStr) {
        JSONObject jsonRootObject;
        try {
            jsonRootObject = new JSONObject(jStr);

            // All eight keys are required; a missing key throws, and the outer catch ends
            // processing.
            String CommunityID = jsonRootObject.getString("CommunityID");
            String Subject = jsonRootObject.getString("Subject");
            String URL = jsonRootObject.getString("URL");
            String Note1 = jsonRootObject.getString("Note1");
            String Note2 = jsonRootObject.getString("Note2");
            String Note3 = jsonRootObject.getString("Note3");
            String Time = jsonRootObject.getString("Time");
            String serial = jsonRootObject.getString("serial");

            Logger.d("CommunityMessage","CommunityID = " + CommunityID);
            Logger.d("CommunityMessage","Subject = " + Subject);
            Logger.d("CommunityMessage","Time = " + Time);
            Logger.d("CommunityMessage","serial = " + serial);

            // serial : sn重複
            if(!this.SnRecord_Add(serial))
            {
                Logger.d("**-- Reega S. --**", "### RETURN ###");
                return;
            }

            this.RegisterRecordsDB_OnRefresh();
            this.RegisterRecordsDB_LogoutToDisplayAllRecords();

            if(registerRecords == null)
            {
                Logger.d("**-- Reega S. --**", "### RETURN registerRecords == null ###");
                return;
            }

            Logger.d("**-- Reega S. --**", "### RETURN registerRecords.size() = " + registerRecords.size());

            // Strip separators to get yyyyMMddHHmmss
            Time = Time.replace(" ", "");
            Time = Time.replace("/", "");
            Time = Time.replace(":", "");
            int iTime = 0;
            try {
                int yy = Integer.valueOf(Time.substring(0, 0 + 4));
                int MM = Integer.valueOf(Time.substring(4, 4 + 2));
                int dd = Integer.valueOf(Time.substring(6, 6 + 2));
                int HH = Integer.valueOf(Time.substring(8, 8 + 2));
                int mm = Integer.valueOf(Time.substring(10, 10 + 2));
                int ss = Integer.valueOf(Time.substring(12, 12 + 2));
                // The Time string is read as local time; a malformed value leaves iTime at 0.
                // MessageRecord_Add then stores the current time instead.
                Date mDate = new Date(yy-1900, MM-1, dd, HH, mm,ss);
                iTime = (int)(mDate.getTime()/1000);
            }
            catch (Exception e)
            {
                iTime = 0;
            }

            // Only the first valid record for this community gets the message; the break after
            // handling stops the search.
            for(int i=0; i<registerRecords.size(); i++)
            {
                Logger.e("**-- Reega S. --**", "---------------------------------------- " + i);
                Logger.e("**-- Reega S. --**", "registerRecords.get(i).getValid() = " + registerRecords.get(i).getValid());
                if(registerRecords.get(i).getCommunityID().compareTo(CommunityID) == 0 && registerRecords.get(i).getValid() == 1 && registerRecords.get(i).getValid() == 1)
                {
                    this.MessageRecordsDB_OnRefresh();
                    this.MessageRecordsDB_LogoutToDisplayAllRecords();

                    // add Message Record
                    if(Note1.contains("ALERT! ID: 22") ||
                            Note1.contains("ALERT! ID: 23") ||
                            Note1.contains("ALERT! ID: 47") ||
                            Note1.contains("ALERT! ID: 11") ||
                            Note1.contains("ALERT! ID: 12") ||
                            Note1.contains("ALERT! ID: 24") ||
                            Note1.contains("ALERT! ID: 25") ||
                            Note1.contains("ALERT! ID: 26") ||
                            Note1.contains("ALERT! ID: 27") ||
                            Note1.contains("ALERT! ID: 28") ||
                            Note1.contains("ALERT! ID: 29") ||
                            Note1.contains("ALERT! ID: 30") ||
                            Note1.contains("ALERT! ID: 31") ||
                            Note1.contains("ALERT! ID: 32") ||
                            Note1.contains("ALERT! ID: 33") ||
                            Note1.contains("ALERT! ID: 42") ||
                            Note1.contains("ALERT! ID: 43") ||
                            Note1.contains("ALERT! ID: 44") ||
                            Note1.contains("ALERT! ID: 45") ||
                            Note1.contains("ALERT! ID: 51") ||
                            Note1.contains("ALERT! ID: 60") ||
                            Note1.contains("ALERT! ID: 61") ||
                            Note1.contains("ALERT! ID: 62") ||
                            Note1.contains("ALERT! ID: 63") ||
                            Note1.contains("ALERT! ID: 64") ||
                            Note1.contains("ALERT! ID: 65") ||
                            Note1.contains("ALERT! ID: 80") ||
                            Note1.contains("ALERT! ID: 99") ||
                            Note1.contains("ALERT! ID: 98") ||
                            Note1.contains("ALERT! ID: 97")
                            ) // 存alert訊息存至推播訊息
                    {
                        MessageRecord_Add(Subject, iTime, registerRecords.get(i).getCommunityID(), registerRecords.get(i).getCommunityName(), URL, Note1, Note2, Note3);
                    }
                    else
                    {
                        MessageRecord_Add(Subject, iTime, registerRecords.get(i).getCommunityID(), registerRecords.get(i).getCommunityName(), URL, "", Note2, Note3);
                    }


                    this.MessageRecordsDB_OnPause();

                    Logger.d("**-- Reega S. --**", "Subject  = (" + Subject + ")");


                    {
                        // The record above is saved regardless of this setting; NotificationCall
                        // controls only the notification, the sound and the toast.
                        int NotificationCall = GetIntReegaPref1("NotificationCall");

                        if (NotificationCall == 1) {

                            BacklightCheck();

                            MQTT_MESSAGE_Notification(i, registerRecords.get(i).getCommunityName(), Subject);

                            if(Note1.contains("ALERT! ID: 22") ||
                                    Note1.contains("ALERT! ID: 23") ||
                                    Note1.contains("ALERT! ID: 47") ||
                                    Note1.contains("ALERT! ID: 11") ||
                                    Note1.contains("ALERT! ID: 12") ||
                                    Note1.contains("ALERT! ID: 24") ||
                                    Note1.contains("ALERT! ID: 25") ||
                                    Note1.contains("ALERT! ID: 26") ||
                                    Note1.contains("ALERT! ID: 27") ||
                                    Note1.contains("ALERT! ID: 28") ||
                                    Note1.contains("ALERT! ID: 29") ||
                                    Note1.contains("ALERT! ID: 30") ||
                                    Note1.contains("ALERT! ID: 31") ||
                                    Note1.contains("ALERT! ID: 32") ||
                                    Note1.contains("ALERT! ID: 33") ||
                                    Note1.contains("ALERT! ID: 42") ||
                                    Note1.contains("ALERT! ID: 43") ||
                                    Note1.contains("ALERT! ID: 44") ||
                                    Note1.contains("ALERT! ID: 45") ||
                                    Note1.contains("ALERT! ID: 51") ||
                                    Note1.contains("ALERT! ID: 60") ||
                                    Note1.contains("ALERT! ID: 61") ||
                                    Note1.contains("ALERT! ID: 62") ||
                                    Note1.contains("ALERT! ID: 63") ||
                                    Note1.contains("ALERT! ID: 64") ||
                                    Note1.contains("ALERT! ID: 65") ||
                                    Note1.contains("ALERT! ID: 80") ||
                                    Note1.contains("ALERT! ID: 99") ||
                                    Note1.contains("ALERT! ID: 98") ||
                                    Note1.contains("ALERT! ID: 97")
                                    )
                            {
                                String Msg = "";

                                // Picks the sound language from the default locale's text. zh_CN,
                                // zh_TW and zh_HK give Chinese (0); any text containing "JP", such
                                // as ja_JP, gives Japanese (2); everything else gives English (1).
                                int languagetype = 1; // en
                                String Languages = Locale.getDefault().toString();
                                if (Languages != null && (Languages.toUpperCase().contains("ZH_CN") || Languages.toUpperCase().contains("ZH_TW") || Languages.toUpperCase().contains("ZH_HK"))) {
                                    languagetype = 0; // zh
                                }
                                else if (Languages != null && Languages.toUpperCase().contains("JP"))
                                {
                                    languagetype = 2;
                                }
                                else
                                {
                                    languagetype = 1;
                                }

                                // Strips the prefix and spaces to leave the number: "ALERT! ID:
                                // 22" becomes 22. Extra text in Note1 makes valueOf throw here,
                                // outside the inner try. The outer catch then skips the sound and
                                // the toast, though the record and the notification already exist.
                                int AlertID = Integer.valueOf(Note1.replace("ALERT! ID: ", "").replace("ALERT", "").replace("!", "").replace("ID:", "").replace(" ", ""));
                                try {

                                    // Maps the alert number to its localized text. A number
                                    // without a case leaves Msg empty, and then no sound or toast
                                    // follows.
                                    switch (AlertID) {
                                        case 11: {
                                            Msg = mContext.getResources().getString(R.string.D_ALARM_TYPE_0x11);
                                        } //11
                                        break;
                                        case 12: {
                                            Msg = mContext.getResources().getString(R.string.D_ALARM_TYPE_0x12);
                                        } //12
                                        break;
                                        case 13: {
                                            Msg = mContext.getResources().getString(R.string.D_ALARM_TYPE_0x13);
                                        } //13
                                        break;

                                        case 14: {
                                            Msg = mContext.getResources().getString(R.string.D_ALARM_TYPE_0x14);
                                        } //14
                                        break;
                                        case 20: {
                                            Msg = mContext.getResources().getString(R.string.D_ALARM_TYPE_0x20);
                                        } //20
                                        break;
                                        case 21: {
                                            Msg = mContext.getResources().getString(R.string.D_ALARM_TYPE_0x21);
                                        } //21
                                        break;
                                        case 22: {
                                            Msg = mContext.getResources().getString(R.string.D_ALARM_TYPE_0x22);
                                        } //22
                                        break;
                                        case 23: {
                                            Msg = mContext.getResources().getString(R.string.D_ALARM_TYPE_0x23);
                                        } //23
                                        break;
                                        case 24: {
                                            Msg = mContext.getResources().getString(R.string.D_ALARM_TYPE_0x24);
                                        } //24
                                        break;
                                        case 25: {
                                            Msg = mContext.getResources().getString(R.string.D_ALARM_TYPE_0x25);
                                        } //25
                                        break;
                                        case 26: {
                                            Msg = mContext.getResources().getString(R.string.D_ALARM_TYPE_0x26);
                                        } //26
                                        break;
                                        case 27: {
                                            Msg = mContext.getResources().getString(R.string.D_ALARM_TYPE_0x27);
                                        } //27
                                        break;
                                        case 28: {
                                            Msg = mContext.getResources().getString(R.string.D_ALARM_TYPE_0x28);
                                        } //28
                                        break;
                                        case 29: {
                                            Msg = mContext.getResources().getString(R.string.D_ALARM_TYPE_0x29);
                                        } //29
                                        break;
                                        case 30: {
                                            Msg = mContext.getResources().getString(R.string.D_ALARM_TYPE_0x30);
                                        } //30
                                        break;
                                        case 31: {
                                            Msg = mContext.getResources().getString(R.string.D_ALARM_TYPE_0x31);
                                        } //31
                                        break;
                                        case 32: {
                                            Msg = mContext.getResources().getString(R.string.D_ALARM_TYPE_0x32);
                                        } //32
                                        break;
                                        case 33: {
                                            Msg = mContext.getResources().getString(R.string.D_ALARM_TYPE_0x33);
                                        } //33
                                        break;
                                        case 42: {
                                            Msg = mContext.getResources().getString(R.string.D_ALARM_TYPE_0x42);
                                        } //42
                                        break;
                                        case 43: {
                                            Msg = mContext.getResources().getString(R.string.D_ALARM_TYPE_0x43);
                                        } //43
                                        break;
                                        case 44: {
                                            Msg = mContext.getResources().getString(R.string.D_ALARM_TYPE_0x44);
                                        } //44
                                        break;
                                        case 45: {
                                            Msg = mContext.getResources().getString(R.string.D_ALARM_TYPE_0x45);
                                        } //45
                                        break;
                                        case 47: {
                                            Msg = mContext.getResources().getString(R.string.D_ALARM_TYPE_0x47);
                                        } //47
                                        break;
                                        case 48: {
                                            Msg = mContext.getResources().getString(R.string.D_ALARM_TYPE_0x48);
                                        } //48
                                        break;
                                        case 50: {
                                            Msg = mContext.getResources().getString(R.string.D_ALARM_TYPE_0x50);
                                        } //50
                                        break;
                                        case 51: {
                                            Msg = mContext.getResources().getString(R.string.D_ALARM_TYPE_0x51);
                                        } //51
                                        break;


                                        case 52: {
                                            Msg = mContext.getResources().getString(R.string.D_ALARM_TYPE_0x52);
                                        } //52
                                        break;

                                        case 53: {
                                            Msg = mContext.getResources().getString(R.string.D_ALARM_TYPE_0x53);
                                        } //53
                                        break;



                                        case 60: {
                                            Msg = mContext.getResources().getString(R.string.D_ALARM_TYPE_0x60);
                                        } //60
                                        break;
                                        case 61: {
                                            Msg = mContext.getResources().getString(R.string.D_ALARM_TYPE_0x61);
                                        } //61
                                        break;
                                        case 62: {
                                            Msg = mContext.getResources().getString(R.string.D_ALARM_TYPE_0x62);
                                        } //62
                                        break;
                                        case 63: {
                                            Msg = mContext.getResources().getString(R.string.D_ALARM_TYPE_0x63);
                                        } //63
                                        break;
                                        case 64: {
                                            Msg = mContext.getResources().getString(R.string.D_ALARM_TYPE_0x64);
                                        } //64
                                        break;
                                        case 65: {
                                            Msg = mContext.getResources().getString(R.string.D_ALARM_TYPE_0x65);
                                        } //65
                                        break;
                                        case 70: {
                                            Msg = mContext.getResources().getString(R.string.D_ALARM_TYPE_0x70);
                                        } //70
                                        break;
                                        case 80: {
                                            Msg = mContext.getResources().getString(R.string.D_ALARM_TYPE_0x80);
                                        } //80
                                        break;
                                        case 81: {
                                            Msg = mContext.getResources().getString(R.string.D_ALARM_TYPE_0x81);
                                        } //81
                                        break;
                                        case 97: {
                                            Msg = mContext.getResources().getString(R.string.D_ALARM_TYPE_0x97);
                                        } //97
                                        break;
                                        case 98: {
                                            Msg = mContext.getResources().getString(R.string.D_ALARM_TYPE_0x98);
                                        } //98
                                        break;
                                        case 99: {
                                            Msg = mContext.getResources().getString(R.string.D_ALARM_TYPE_0x99);
                                        } //99
                                        break;
                                    }

                                } catch (Exception exp) {
                                    exp.printStackTrace();
                                }

                                // Sound and toast depend on the ID group. 22, 23 and 47 play the
                                // emergency clip with a red toast; 97–99 play a per-type clip with
                                // a normal toast; any other mapped ID plays the alert clip with a
                                // red toast. Each clip plays twice.
                                if(Msg.length() != 0 && (AlertID == 22 || AlertID == 23 || AlertID == 47 ) )
                                {
                                    // 播放聲音
                                    switch (languagetype) {
                                        case 0: { // zh
                                            this.PlaySound((float) 1, 2, "Emergency_tw.mp3");
                                        }
                                        break;
                                        case 1: { // en
                                            this.PlaySound((float) 1, 2, "Emergency_en.mp3");
                                        }
                                        break;
                                        case 2: {
                                            this.PlaySound((float) 1, 2, "Emergency_jp.mp3");
                                        }
                                    }

                                    Logger.d("**-- Reega S. --**", "description  = (" + Msg + ")");
                                    CustomRedToast.showToast(mContext, this.getResources().getString(R.string.str_emergency)  + Msg + "\n" + registerRecords.get(i).getCommunityName() , 4000);

                                }
                                else if(Msg.length() != 0 && (AlertID == 99 || AlertID == 98 || AlertID == 97 ))
                                {

                                    // 播放聲音
                                    switch (languagetype) {
                                        case 0: { // zh
                                            switch (AlertID) {
                                                case 97:
                                                {
                                                    this.PlaySound((float) 1, 2, "Goods_tw.mp3");
                                                }
                                                break;
                                                case 98:
                                                {
                                                    this.PlaySound((float) 1, 2, "Food_tw.mp3");
                                                }
                                                break;
                                                case 99:
                                                {
                                                    this.PlaySound((float) 1, 2, "Mail_tw.mp3");
                                                }
                                                break;
                                            }
                                        }
                                        break;
                                        case 1: { // en
                                            switch (AlertID) {
                                                case 97:
                                                {
                                                    this.PlaySound((float) 1, 2, "Goods_en.mp3");
                                                }
                                                break;
                                                case 98:
                                                {
                                                    this.PlaySound((float) 1, 2, "Food_en.mp3");
                                                }
                                                break;
                                                case 99:
                                                {
                                                    this.PlaySound((float) 1, 2, "Mail_en.mp3");
                                                }
                                                break;
                                            }
                                        }
                                        break;
                                        case 2: {
                                            switch (AlertID) {
                                                case 97:
                                                {
                                                    this.PlaySound((float) 1, 2, "Goods_jp.mp3");
                                                }
                                                break;
                                                case 98:
                                                {
                                                    this.PlaySound((float) 1, 2, "Food_jp.mp3");
                                                }
                                                break;
                                                case 99:
                                                {
                                                    this.PlaySound((float) 1, 2, "Mail_jp.mp3");
                                                }
                                                break;
                                            }
                                        }
                                    }

                                    Logger.d("**-- Reega S. --**", "description  = (" + Msg + ")");
                                    CustomToast.showToast(mContext,  Msg + "\n" + registerRecords.get(i).getCommunityName(), 4000);
                                }
                                else if(Msg.length() != 0)
                                {
                                    // 播放聲音
                                    switch (languagetype) {
                                        case 0: { // zh
                                            this.PlaySound((float) 1, 2, "Alert_tw.mp3");
                                        }
                                        break;
                                        case 1: { // en
                                            this.PlaySound((float) 1, 2, "Alert_en.mp3");
                                        }
                                        break;
                                        case 2: {
                                            this.PlaySound((float) 1, 2, "Alert_jp.mp3");
                                        }
                                    }

                                    Logger.d("**-- Reega S. --**", "description  = (" + Msg + ")");
                                    CustomRedToast.showToast(mContext, this.getResources().getString(R.string.str_alert) + Msg + "\n" + registerRecords.get(i).getCommunityName(), 4000);
                                }


                            }
                            else
                            {
                                // A message without a listed alert gets the plain notification and
                                // a toast with the subject, with "No. 1" text removed.
                                MQTT_MESSAGE_Notification(i, registerRecords.get(i).getCommunityName(), Subject);

                                CustomToast.showToast(mContext, registerRecords.get(i).getCommunityName() + "  \n  " + Subject.replace("(No. 1)", "").replace("No. 1", ""), 4000);
                            }
                        }
                    }
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Closes the register store once the loop ends or an exception is caught.
        this.RegisterRecordsDB_OnPause();
    }


    /**
     * Rebuilds the foreground notification under the fixed id 20000, so each call replaces the
     * previous one. An empty argument gives the standard keep-alive text, which depends on the
     * network check setting; any other text is appended after the keep-alive label. Tapping the
     * notification broadcasts to NotificationReceiver.
     */
    private void ALIVE_Notification(String str) {
        CharSequence charSequence;
        if (str.length() == 0) {
            if (LockScreenToCheckNetwork == 1)
                charSequence = getText(R.string.str_main_keep_alive) + " " + getText(R.string.str_main_designated);
            else
                charSequence = getText(R.string.str_main_non_designated);
        } else
            charSequence = getText(R.string.str_main_keep_alive) + " " + str;

        Intent LoginActivity = new Intent(mContext, NotificationReceiver.class);
        PendingIntent startActivityPending = PendingIntent.getBroadcast(mContext, 0, LoginActivity, PendingIntent.FLAG_UPDATE_CURRENT);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = "tw.drasazo.reega.ReegaService";
            NotificationChannel channel;
            // The low-importance channel is created on every call. Re-creating a channel with the
            // same id does not add a second channel.
            channel = new NotificationChannel(channelId, "Renova", NotificationManager.IMPORTANCE_LOW);
            NotificationManager mNotificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (mNotificationManager == null) return;

            mNotificationManager.createNotificationChannel(channel);
            Notification notification = new NotificationCompat.Builder(this, channelId)
                    .setContentTitle(getText(R.string.app_name))
                    .setContentText(charSequence)
                    .setAutoCancel(false)
                    .setCategory(NotificationCompat.CATEGORY_SERVICE)
                    .setOngoing(true)
                    .setContentIntent(startActivityPending)
                    .setSmallIcon(R.drawable.ic_launcherx)
                    .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher))
                    .setPriority(Notification.PRIORITY_MAX).build();
            startForeground(20000, notification);
        } else if
        (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Notification notification = new NotificationCompat.Builder(this)
                    .setContentTitle(getText(R.string.app_name))
                    .setContentText(charSequence)
                    .setWhen(System.currentTimeMillis())
                    .setContentIntent(startActivityPending)
                    .setAutoCancel(false)
                    .setSmallIcon(R.drawable.ic_launcherx)
                    .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher))
                    .setPriority(Notification.PRIORITY_MAX).build();
            // Below O, FLAG_NO_CLEAR stops the user from swiping the notification away.
            notification.flags |= Notification.FLAG_NO_CLEAR;
            startForeground(20000, notification);
        } else {
            Notification notification = new NotificationCompat.Builder(this)
                    .setContentTitle(getText(R.string.app_name))
                    .setContentText(charSequence)
                    .setWhen(System.currentTimeMillis())
                    .setContentIntent(startActivityPending)
                    .setAutoCancel(false)
                    .setSmallIcon(R.drawable.ic_launcher)
                    .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher))
                    .setPriority(Notification.PRIORITY_MAX).build();
            notification.flags |= Notification.FLAG_NO_CLEAR;
            startForeground(20000, notification);
        }
    }

    /**
     * Keyguard lock most recently disabled by BacklightCheck. It is re-enabled when replaced and
     * in onDestroy.
     */
    KeyguardManager.KeyguardLock mKeyguardLock;

    /**
     * Teardown order: re-enable the keyguard, release the wake lock, unregister receivers, stop
     * the proxy, drop queued handler messages, and cancel notifications. The service then posts
     * the foreground notification again and starts itself again, so each destroy is followed by a
     * new instance.
     */
    @Override
    public void onDestroy() {
        if (mKeyguardLock != null) {
            mKeyguardLock.reenableKeyguard();
            mKeyguardLock = null;
        }
        Logger.e("**-- Reega S. --**", "##############");
        Logger.e("**-- Reega S. --**", "## onDestroy()");
        Logger.e("**-- Reega S. --**", "##############");
        KeepAlive = false;
        super.onDestroy();
        try {
            Logger.e("###", "#################################");
            Logger.e("###", "## wakeLock_BackLight.release(EndX)");
            Logger.e("###", "#################################");
            // Released only under the same setting that acquired it. A lock that is not held makes
            // release throw, and the catch below ignores that.
            if (LockScreenToCheckNetwork == 1) {
                Logger.e("###", "## LockScreenToCheckNetwork = " + LockScreenToCheckNetwork);
                wakeLock_BackLight.release();
            }
            Logger.e("###", "#################################");
            Logger.e("###", "## wakeLock_BackLight.release(End)");
            Logger.e("###", "#################################");
        } catch (Exception e) {
        }
        if (receiverIdle != null)
            mContext.unregisterReceiver(receiverIdle);
        if (ProxyRun) {
            Logger.d("**-- Reega S. --**", "###############################");
            Logger.d("**-- Reega S. --**", "## stopService(intentProxy) ");
            Logger.d("**-- Reega S. --**", "###############################");
            stopService(intentProxy);
            ProxyRun = false;
        }
        if (reg_server != null) {
            reg_server.kill();
            reg_server = null;
        }
        if (mReegaServiceHandler != null) {
            // All pending callbacks and messages are dropped here.
            mReegaServiceHandler.removeCallbacksAndMessages(null);
            mReegaServiceHandler = null;
        }
        // 20000 is the keep-alive notification, and 30000 is the call notification for record
        // index 0. cancelAll then removes the rest.
        mNM.cancel(20000);
        mNM.cancel(30000);
        mNM.cancelAll();
        if (lockReceiver != null) {
            mContext.unregisterReceiver(lockReceiver);
            lockReceiver = null;
        }
        if (baiduPushReceiver != null) {
            mContext.unregisterReceiver(baiduPushReceiver);
            baiduPushReceiver = null;
        }
        ALIVE_Notification("");
        BacklightCheckx();
        bExitAPP = false;
        // Restart the service so it keeps running after being destroyed
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(new Intent(this, ReegaService.class));
        } else {
            startService(new Intent(this, ReegaService.class));
        }

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.e("**-- Reega S. --**", "###################");
        Logger.e("**-- Reega S. --**", "## onStartCommand() bExitAPP = " + bExitAPP);
        Logger.e("**-- Reega S. --**", "###################");
        // Re-read on each start so a changed preference takes effect without recreating the
        // service.
        LockScreenToCheckNetwork = GetIntReegaPref1("LockScreenToCheckNetwork");
        Logger.e("**-- Reega S. --**", "## LockScreenToCheckNetwork = " + LockScreenToCheckNetwork);
        Logger.e("**-- Reega S. --**", "###################");
        ALIVE_Notification("");
        BacklightCheckx();
        if (SplashActivity.Baidu_ChannelID == null)
            SplashActivity.Baidu_ChannelID = "";
        Logger.d("**-- Reega S. --**", "Baidu_ChannelID = " + SplashActivity.Baidu_ChannelID);
        if (ProxyRun) {
            Logger.d("**-- Reega S. --**", "###############################");
            Logger.d("**-- Reega S. --**", "## stopService(intentProxy) ");
            Logger.d("**-- Reega S. --**", "###############################");
            stopService(intentProxy);
            ProxyRun = false;
        }
        if (lockReceiver == null) {
            lockReceiver = new LockReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            filter.addAction(Intent.ACTION_SCREEN_ON);
            mContext.registerReceiver(lockReceiver, filter);
        }
        if (baiduPushReceiver == null) {
            baiduPushReceiver = new BaiduPushReceiver();
            IntentFilter BaiduPush_filter = new IntentFilter();
            BaiduPush_filter.addAction("android.intent.action.reega.baidupush");
            BaiduPush_filter.addAction("android.intent.action.reega.keepAlive");
            mContext.registerReceiver(baiduPushReceiver, BaiduPush_filter);
        }
        bExitAPP = false;
        // The flags argument is replaced with START_STICKY. The default implementation returns a
        // sticky mode, so the system recreates the service after killing it.
        return (super.onStartCommand(intent, START_STICKY, startId));
    }

    /**
     * Stops and releases any current player before loading the asset by name. The clip is played
     * cnt times at half volume on both channels.
     */
    void PlaySound(float volume, int cnt, String filename) {
        if (mpSound != null) {
            mpSound.stop();
            mpSound.release();
            mpSound = null;
        }

        /*using asset */
        try {
            // openFd works only for assets stored uncompressed in the package. A missing file
            // throws IOException before a new player is created.
            AssetFileDescriptor afd = assetManager.openFd(filename);
            mpSound = new MediaPlayer();
            mpSound.setDataSource(afd.getFileDescriptor(),
                    afd.getStartOffset(),
                    afd.getLength());
            mpSound.prepare();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (mpSound != null) {
            mpSound.setOnCompletionListener(new MyCompletion(cnt));
            mpSound.start();
            mpSound.setVolume(0.5f, 0.5f);
        }
    }

    // Replays the sound until it has played the requested number of times
    private class MyCompletion implements MediaPlayer.OnCompletionListener {

        int num;

        MyCompletion(int num) {
            this.num = num;
        }

        @Override
        public void onCompletion(MediaPlayer mp) {
            if (--num <= 0) {
                mpSound.stop();
                mpSound.release();
                mpSound = null;
            } else {
                mpSound.start();
            }
        }
    }

    void StopSound() {
        if (mpSound != null) {
            mpSound.stop();
            mpSound.release();
            mpSound = null;
        }
    }

    /**
     * Acts only when the screen is off. It disables the keyguard with a fresh lock (re-enabling
     * the one it replaces) and wakes the screen. ON_AFTER_RELEASE keeps the screen on for a while
     * after the immediate release. Returns true when it woke the screen.
     */
    private boolean BacklightCheck() {
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        if (pm != null) {
            if (!pm.isScreenOn()) {
                KeyguardManager.KeyguardLock kl = ((KeyguardManager) getSystemService(KEYGUARD_SERVICE)).newKeyguardLock("MyKeyguardLock");
                kl.disableKeyguard();
                if (mKeyguardLock != null) mKeyguardLock.reenableKeyguard();
                mKeyguardLock = kl;
                PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "Renova:MyWakeLock");
                wl.acquire();
                wl.release();
                return true;
            }
        }
        return false;
    }

    /**
     * Same screen wake-up as BacklightCheck, without touching the keyguard.
     */
    private boolean BacklightCheckx() {
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        if (pm != null) {
            if (!pm.isScreenOn()) {
                PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "Renova:MyWakeLock");
                wl.acquire();
                wl.release();
                return true;
            }
        }
        return false;
    }

    /**
     * Posts the call notification on the CALL channel under id msg_id + 30000, so each register
     * index has one slot, and a second call for the same unit replaces the first. CallDuration is
     * not read. Each version path vibrates for 200 ms after posting.
     */
    private void MQTT_CALL_Notification(int msg_id, String phoneID, int CallDuration, String res) {
        CharSequence ContentText = getResources().getString(R.string.str_main_intercom);
        Intent LoginActivity = new Intent(mContext, NotificationReceiver.class);
        PendingIntent launcher = PendingIntent.getBroadcast(mContext, 0, LoginActivity, PendingIntent.FLAG_UPDATE_CURRENT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = "tw.drasazo.reega.ReegaService.CALL";
            NotificationChannel channel = new NotificationChannel(channelId, "Renova.CALL", NotificationManager.IMPORTANCE_DEFAULT);
            NotificationManager mNotificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (mNotificationManager == null) return;
            channel.canBypassDnd();                       //可否繞過，請勿打擾模式
            channel.canShowBadge();                       //桌面launcher消息圖示
            channel.enableLights(true);                  //是否允許呼吸燈閃爍
            channel.enableVibration(true);                //震動
            channel.setBypassDnd(true);                   //設置可以繞過 請勿打擾模式
            channel.setLockscreenVisibility
                    (Notification.VISIBILITY_SECRET);      //鎖螢可否顯示
            channel.setLightColor(Color.GREEN);          //指示燈顏色
            channel.getAudioAttributes();
            channel.setVibrationPattern(new long[]{100, 200, 100});
            channel.shouldShowLights();
            mNotificationManager.createNotificationChannel(channel);
            Notification notification = new NotificationCompat.Builder(this, channelId)
                    .setContentTitle(phoneID)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(ContentText + " ( " + res + " )"))
                    .setAutoCancel(false)
                    .setWhen(System.currentTimeMillis())
                    .setCategory(NotificationCompat.CATEGORY_SERVICE)
                    .setOngoing(false)
                    .setContentIntent(launcher)
                    .setSmallIcon(R.drawable.ic_launcherx)
                    .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher))
                    .setPriority(3).build();

            // The id is msg_id plus 30000, so msg_id 5 gives 30005.
            mNotificationManager.notify(msg_id + 30000, notification);
            if (mVirator != null) mVirator.vibrate(200);
        } else if
        (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Notification notification = new NotificationCompat.Builder(this)
                    .setContentTitle(phoneID)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(ContentText + " ( " + res + " )"))
                    .setTicker(phoneID)
                    .setWhen(System.currentTimeMillis())
                    .setContentIntent(launcher)
                    .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE)
                    .setAutoCancel(false)
                    .setSmallIcon(R.drawable.ic_launcherx)
                    .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher))
                    .build();
            mNM.notify(msg_id + 30000, notification);
            if (mVirator != null) mVirator.vibrate(200);
        } else {
            Notification notification = new NotificationCompat.Builder(this)
                    .setContentTitle(phoneID)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(ContentText + " ( " + res + " )"))
                    .setTicker(phoneID)
                    .setWhen(System.currentTimeMillis())
                    .setContentIntent(launcher)
                    .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE)
                    .setAutoCancel(false)
                    .setSmallIcon(R.drawable.ic_launcher)
                    .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher))
                    .build();
            mNM.notify(msg_id + 30000, notification);
            if (mVirator != null) mVirator.vibrate(200);
        }
    }

    /**
     * Same layout as the four-argument version, but on the separate CALLx channel. It is used by
     * the notification-only call path and posts under the same msg_id + 30000 ids.
     */
    private void MQTT_CALL_Notification(int msg_id, String phoneID, int CallDuration, String res, String res1) {
        CharSequence ContentText = getText(R.string.str_main_intercom);
        Intent LoginActivity = new Intent(mContext, NotificationReceiver.class);
        PendingIntent launcher = PendingIntent.getBroadcast(mContext, 0, LoginActivity, PendingIntent.FLAG_UPDATE_CURRENT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = "tw.drasazo.reega.ReegaService.CALLx";
            NotificationChannel channel = new NotificationChannel(channelId, "Renova.CALLx", NotificationManager.IMPORTANCE_DEFAULT);
            NotificationManager mNotificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (mNotificationManager == null) return;
            channel.canBypassDnd();                       //可否繞過，請勿打擾模式
            channel.canShowBadge();                       //桌面launcher消息圖示
            channel.enableLights(true);                  //是否允許呼吸燈閃爍
            channel.enableVibration(true);                //震動
            channel.setBypassDnd(true);                   //設置可以繞過 請勿打擾模式
            channel.setLockscreenVisibility
                    (Notification.VISIBILITY_SECRET);      //鎖螢可否顯示
            channel.setLightColor(Color.GREEN);          //指示燈顏色
            channel.getAudioAttributes();
            channel.setVibrationPattern(new long[]{100, 200, 100});
            channel.shouldShowLights();
            mNotificationManager.createNotificationChannel(channel);
            Notification notification = new NotificationCompat.Builder(this, channelId)
                    .setContentTitle(phoneID)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(ContentText + " ( " + res + " )"))
                    .setAutoCancel(false)
                    .setWhen(System.currentTimeMillis())
                    .setCategory(NotificationCompat.CATEGORY_SERVICE)
                    .setOngoing(false)
                    .setContentIntent(launcher)
                    .setSmallIcon(R.drawable.ic_launcherx)
                    .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher))
                    .setPriority(3).build();

            mNotificationManager.notify(msg_id + 30000, notification);
            if (mVirator != null) mVirator.vibrate(200);
        } else if
        (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Notification notification = new NotificationCompat.Builder(this)
                    .setContentTitle(phoneID)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(ContentText + " ( " + res + " )"))
                    .setTicker(phoneID)
                    .setWhen(System.currentTimeMillis())
                    .setContentIntent(launcher)
                    .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE)
                    .setAutoCancel(false)
                    .setSmallIcon(R.drawable.ic_launcherx)
                    .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher))
                    .build();
            mNM.notify(msg_id + 30000, notification);
            if (mVirator != null) mVirator.vibrate(200);
        } else {
            Notification notification = new NotificationCompat.Builder(this)
                    .setContentTitle(phoneID)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(ContentText + " ( " + res + " )"))
                    .setTicker(phoneID)
                    .setWhen(System.currentTimeMillis())
                    .setContentIntent(launcher)
                    .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE)
                    .setAutoCancel(false)
                    .setSmallIcon(R.drawable.ic_launcher)
                    .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher))
                    .build();
            mNM.notify(msg_id + 30000, notification);
            if (mVirator != null) mVirator.vibrate(200);
        }
    }

    /**
     * Posts a community message under id msg_id + 31000, which keeps it apart from call
     * notifications while indexes stay below 1000. Example: index 2 uses 31002. The title is
     * "<community> / <label>", and the full text sits in the big-text style.
     */
    private void MQTT_MESSAGE_Notification(int msg_id, String phoneID, String res) {
        CharSequence ContentText = getText(R.string.str_main_message_inform);
        Intent LoginActivity = new Intent(mContext, NotificationReceiver.class);
        PendingIntent launcher = PendingIntent.getBroadcast(mContext, 0, LoginActivity, PendingIntent.FLAG_UPDATE_CURRENT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = "tw.drasazo.reega.ReegaService.MESSAGE";
            NotificationChannel channel = new NotificationChannel(channelId, "Renova.MESSAGE", NotificationManager.IMPORTANCE_DEFAULT);
            NotificationManager mNotificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (mNotificationManager == null) return;
            channel.canBypassDnd();                       //可否繞過，請勿打擾模式
            channel.canShowBadge();                       //桌面launcher消息圖示
            channel.enableLights(true);                  //是否允許呼吸燈閃爍
            channel.enableVibration(true);                //震動
            channel.setBypassDnd(true);                   //設置可以繞過 請勿打擾模式
            channel.setLockscreenVisibility
                    (Notification.VISIBILITY_SECRET);      //鎖螢可否顯示
            channel.setLightColor(Color.BLUE);          //指示燈顏色
            channel.getAudioAttributes();
            channel.setVibrationPattern(new long[]{100, 200, 100});
            channel.shouldShowLights();
            mNotificationManager.createNotificationChannel(channel);
            Notification notification = new NotificationCompat.Builder(this, channelId)
                    .setContentTitle(phoneID + " / " + ContentText)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(res))
                    .setAutoCancel(false)
                    .setWhen(System.currentTimeMillis())
                    .setCategory(NotificationCompat.CATEGORY_SERVICE)
                    .setOngoing(false)
                    .setContentIntent(launcher)
                    .setSmallIcon(R.drawable.ic_launcherx)
                    .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher))
                    .setPriority(3).build();

            mNotificationManager.notify(msg_id + 30000 + 1000, notification);
            if (mVirator != null) mVirator.vibrate(200);
        } else if
        (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Notification notification = new NotificationCompat.Builder(this)
                    .setContentTitle(phoneID + " / " + ContentText)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(res))
                    .setTicker(phoneID)
                    .setWhen(System.currentTimeMillis())
                    .setContentIntent(launcher)
                    .setAutoCancel(false)
                    .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE)
                    .setSmallIcon(R.drawable.ic_launcherx)
                    .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher))
                    .build();
            mNM.notify(msg_id + 30000 + 1000, notification);
            if (mVirator != null) mVirator.vibrate(200);
        } else {
            Notification notification = new NotificationCompat.Builder(this)
                    .setContentTitle(phoneID + " / " + ContentText)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(res))
                    .setTicker(phoneID)
                    .setWhen(System.currentTimeMillis())
                    .setContentIntent(launcher)
                    .setAutoCancel(false)
                    .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE)
                    .setSmallIcon(R.drawable.ic_launcher)
                    .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher))
                    .build();
            mNM.notify(msg_id + 30000 + 1000, notification);
            if (mVirator != null) mVirator.vibrate(200);
        }
    }

    /**
     * Parses a preference stored as a string, with a default of "0". Example: a stored "abc" fails
     * to parse, is overwritten with "0", and 0 is returned.
     */
    public int GetIntReegaPref0(String KEY) {
        int result;
        try {
            result = Integer.valueOf(mReegaPref.getString(KEY, "0"));
        } catch (Exception e) {
            Logger.e("GetIntReegaPref0", e.toString());
            SetStringReegaPref(KEY, "0");
            result = 0;
        }
        return result;
    }

    /**
     * Same as GetIntReegaPref0, but the default, and the value written back after a parse failure,
     * is 1.
     */
    public int GetIntReegaPref1(String KEY) {
        int result;
        try {
            result = Integer.valueOf(mReegaPref.getString(KEY, "1"));
        } catch (Exception e) {
            Logger.e("GetIntReegaPref1", e.toString());
            SetStringReegaPref(KEY, "1");
            result = 1;
        }
        return result;
    }

    public String GetStringReegaPref(String KEY, String DEFAULT) {
        return (mReegaPref.getString(KEY, DEFAULT));
    }

    /**
     * commit writes synchronously, so a read right after this call sees the new value.
     */
    public void SetStringReegaPref(String KEY, String VALUE) {
        SharedPreferences.Editor ed;
        ed = mReegaPref.edit();
        ed.putString(KEY, VALUE);
        ed.commit();
    }

    /**
     * Overrides Context.deleteFile to take a full path rather than a name in app storage. Empty
     * paths, missing files and directories return false without deleting anything.
     */
    @Override
    public boolean deleteFile(String filePath) {
        if (filePath.length() == 0) return false;
        if (!checkFile(filePath)) return false;
        File file = new File(filePath);
        return file.delete();
    }

    public boolean checkFile(String filePath) {
        if (filePath.length() == 0) return false;
        File f = new File(filePath);
        return ((f.exists()) && (!f.isDirectory()));
    }



  // With the network check enabled, pings two hosts; any answer counts as connected.
  public boolean isConecctedToInternet() {
    // Starts as true, so the result stays true without any ping when no unit is registered or the
    // network check is disabled.
    boolean results = true;
    RegisterRecordsDB_OnRefresh();
    RegisterRecordsDB_LogoutToDisplayAllRecords();

    // The register store is opened only to count units and is closed again before any ping.
    if (registerRecords != null && registerRecords.size() != 0) {
      RegisterRecordsDB_OnPause();
      if (LockScreenToCheckNetwork == 1) {
        String connectedIP = "8.8.8.8";
        Runtime runtime = Runtime.getRuntime();
        try {
          Logger.d("isConecctedToInternet", "#########################");
          Logger.d("isConecctedToInternet", "### PING " + connectedIP + " ###" + " (google)");
          Process mIpAddrProcess;
          mIpAddrProcess = runtime.exec("/system/bin/ping -c 1 " + connectedIP);
          // waitFor blocks the caller until ping exits. Both the tick and the push receiver call
          // this on the main thread.
          int mExitValue = mIpAddrProcess.waitFor();

          if (mExitValue == 0) {
            Logger.d("isConecctedToInternet", "### PING OK !!! ###");
            Logger.d("isConecctedToInternet", "#########################");
            results = true;
          } else {
            Logger.e("isConecctedToInternet", "### PING NG !!! ###");
            connectedIP = "113.31.138.48";
            Logger.d("isConecctedToInternet", "### PING " + connectedIP + " ###" + " (api.jpush.cn)");
            mIpAddrProcess = runtime.exec("/system/bin/ping -c 1 " + connectedIP);
            mExitValue = mIpAddrProcess.waitFor();

            if (mExitValue == 0) {
              Logger.d("isConecctedToInternet", "### PING OK !!! ###");
              Logger.d("isConecctedToInternet", "#########################");
              results = true;
            } else {
              Logger.e("isConecctedToInternet", "### PING NG !!! ###");
              Logger.d("isConecctedToInternet", "#########################");
              // Only when both hosts fail to answer does this return false.
              return false;
            }
          }
        } catch (IOException ignore) {
          ignore.printStackTrace();
          results = false;
        } catch (InterruptedException ignore) {
          ignore.printStackTrace();
          results = false;
        }
        if(results == false) {
          Logger.e("isConecctedToInternet", "### PING NG !!! ###");
          Logger.d("isConecctedToInternet", "#########################");
        }
      }
    }
    return results;
  }


  // Counts how many digits each group A..H takes in the rule.
  public void upddateGroupRuleValid(String rule) {
    int i;
    // Only the eight counters for letters A..H are reset and counted.
    for (i = 0; i < 8; i++) {
      GroupRuleValid[i] = 0;
    }

    // Letters are counted regardless of their position, in either case. Example: "AAABBC" gives
    // A=3, B=2, C=1, and "ABA" gives A=2, B=1.
    for (i = 0; i < rule.length(); i++) {
      char ch = rule.charAt(i);
      switch (ch) {
        case 'A':
        case 'a':
          GroupRuleValid[0] = GroupRuleValid[0] + 1;
          break;
        case 'B':
        case 'b':
          GroupRuleValid[1] = GroupRuleValid[1] + 1;
          break;
        case 'C':
        case 'c':
          GroupRuleValid[2] = GroupRuleValid[2] + 1;
          break;
        case 'D':
        case 'd':
          GroupRuleValid[3] = GroupRuleValid[3] + 1;
          break;
        case 'E':
        case 'e':
          GroupRuleValid[4] = GroupRuleValid[4] + 1;
          break;
        case 'F':
        case 'f':
          GroupRuleValid[5] = GroupRuleValid[5] + 1;
          break;
        case 'G':
        case 'g':
          GroupRuleValid[6] = GroupRuleValid[6] + 1;
          break;
        case 'H':
        case 'h':
          GroupRuleValid[7] = GroupRuleValid[7] + 1;
          break;
      }
    }
  }

  /**
   * Writes the value's digits group by group in letter order A..H, not in rule order, each
   * followed by its separator field. Example: rule "AAABB", value "12345", fieldStr0 "-",
   * fieldStr1 "F" gives "123-45F". The value must hold at least as many characters as the rule has
   * letters A..H.
   */
  public String packGroupRuleFormat(String rule, String value) {
    upddateGroupRuleValid(rule);
    String results = "";
    int ruleIndex = 0;
    int len;

    // The inner loop walks all eight groups during the first outer pass, advancing i as it copies.
    // The outer loop then ends once i passes the rule length.
    for (int i = 0; i < rule.length(); i++) {
      for (; ruleIndex < 8; ruleIndex++) {
        len = GroupRuleValid[ruleIndex];
        if (len != 0) {
          for (int j = 0; j < len; j++) {
              results += value.charAt(i);
              i++;
          }
          switch (ruleIndex) {
            case 0:
              results += fieldStr0;
              break;
            case 1:
              results += fieldStr1;
              break;
            case 2:
              results += fieldStr2;
              break;
            case 3:
              results += fieldStr3;
              break;
            case 4:
              results += fieldStr4;
              break;
            case 5:
              results += fieldStr5;
              break;
            case 6:
              results += fieldStr6;
              break;
            case 7:
              results += fieldStr7;
              break;
          }
        }
      }
    }
    return results;
  }

  /**
   * Stores the eight separators, then formats only the first digint digits. When the rule and
   * value lengths match, the two-argument version handles it.
   */
  public String packGroupRuleFormat(String rule, String F0, String F1, String F2, String F3, String F4, String F5, String F6, String F7, String value, int digint) {
    fieldStr0 = F0;
    fieldStr1 = F1;
    fieldStr2 = F2;
    fieldStr3 = F3;
    fieldStr4 = F4;
    fieldStr5 = F5;
    fieldStr6 = F6;
    fieldStr7 = F7;

    if(rule.length() == value.length()) {
      return packGroupRuleFormat(rule, value);
    }

    upddateGroupRuleValid(rule);
    String results = "";
    int ruleIndex = 0;
    int len;

    // Example: rule "AAABB", digint 4, separator "-" for A. This gives "123-4": the digits run out
    // inside group B, so B gets no separator. With digint 3 the result is "123-", because the
    // digits end exactly at the end of group A.
    for (int i = 0; i < digint; i++) {
      for (; ruleIndex < 8; ruleIndex++) {
        len = GroupRuleValid[ruleIndex];
        if (len != 0) {
          for (int j = 0; j < len; j++) {
            results += value.charAt(i);
            i++;

            // digits end exactly at the end of a group: its separator is still written
            if (i >= digint && (j + 1) >= len) {
              break;
            }

            // digits end inside a group: no separator
            if (i >= digint) {
              return results;
            }
          }

          switch (ruleIndex) {
            case 0:
              results += fieldStr0;
              break;
            case 1:
              results += fieldStr1;
              break;
            case 2:
              results += fieldStr2;
              break;
            case 3:
              results += fieldStr3;
              break;
            case 4:
              results += fieldStr4;
              break;
            case 5:
              results += fieldStr5;
              break;
            case 6:
              results += fieldStr6;
              break;
            case 7:
              results += fieldStr7;
              break;
          }

          if (i >= digint) {
            return results;
          }
        }
      }
    }
    return results;
  }


  /**
   * Like packGroupRuleFormat, but it also uses the suffix flags, drops leading zeros inside each
   * group, and leaves out groups that are entirely zero. Example: rule "AABB", value "0507",
   * separator "-" after A and "" after B gives "5-7".
   */
  public String packGroupRuleFormatX(String rule, String value) {
    upddateGroupRuleValid(rule);
    String results = "";
    int ruleIndex = 0;
    int len;

    for (int i = 0; i < rule.length(); i++) {
      for (; ruleIndex < 8; ruleIndex++) {
        len = GroupRuleValid[ruleIndex];
        if (len != 0) {
          // leading zeros of a group are skipped until its first non-zero digit
          boolean leadingZero = true;

          boolean _check = false;
          try {
            // an all-zero group is left out; a "-" or "之" separator before it gives way to this group's separator
            if (Integer.valueOf(value.substring(i, i + GroupRuleValid[ruleIndex])) == 0) {
              i+=GroupRuleValid[ruleIndex];

              // A zero group A has no earlier separator to adjust, so it is simply skipped.
              if (ruleIndex != 0) {
                switch (ruleIndex - 1) {
                  case 0:
                    if (fieldStr0.compareTo("-") == 0 || fieldStr0.compareTo("之") == 0 || fieldStr0.compareTo("之") == 0) {
                      if (fieldStr0Suffix.compareTo("1") == 0 && fieldStr1Suffix.compareTo("1") == 0) {
                        if (fieldStr0.compareTo("-") == 0) {
                          results = results.substring(0, results.lastIndexOf("-")) + fieldStr1;
                        } else if (fieldStr0.compareTo("之") == 0) {
                          results = results.substring(0, results.lastIndexOf("之")) + fieldStr1;
                        } else if (fieldStr0.compareTo("之") == 0) {
                          results = results.substring(0, results.lastIndexOf("之")) + fieldStr1;
                        }
                      }
                    }
                    break;
                  case 1:
                    if (fieldStr1.compareTo("-") == 0 || fieldStr1.compareTo("之") == 0 || fieldStr1.compareTo("之") == 0) {
                      if (fieldStr1Suffix.compareTo("1") == 0 && fieldStr2Suffix.compareTo("1") == 0) {
                        if (fieldStr1.compareTo("-") == 0) {
                          results = results.substring(0, results.lastIndexOf("-")) + fieldStr2;
                        } else if (fieldStr1.compareTo("之") == 0) {
                          results = results.substring(0, results.lastIndexOf("之")) + fieldStr2;
                        } else if (fieldStr1.compareTo("之") == 0) {
                          results = results.substring(0, results.lastIndexOf("之")) + fieldStr2;
                        }
                      }
                    }
                    break;
                  case 2:
                    if (fieldStr2.compareTo("-") == 0 || fieldStr2.compareTo("之") == 0 || fieldStr2.compareTo("之") == 0) {
                      if (fieldStr2Suffix.compareTo("1") == 0 && fieldStr3Suffix.compareTo("1") == 0) {
                        if (fieldStr2.compareTo("-") == 0) {
                          results = results.substring(0, results.lastIndexOf("-")) + fieldStr3;
                        } else if (fieldStr2.compareTo("之") == 0) {
                          results = results.substring(0, results.lastIndexOf("之")) + fieldStr3;
                        } else if (fieldStr2.compareTo("之") == 0) {
                          results = results.substring(0, results.lastIndexOf("之")) + fieldStr3;
                        }
                      }
                    }
                    break;
                  case 3:
                    if (fieldStr3.compareTo("-") == 0 || fieldStr3.compareTo("之") == 0 || fieldStr3.compareTo("之") == 0) {
                      if (fieldStr3Suffix.compareTo("1") == 0 && fieldStr4Suffix.compareTo("1") == 0) {
                        if (fieldStr3.compareTo("-") == 0) {
                          results = results.substring(0, results.lastIndexOf("-")) + fieldStr4;
                        } else if (fieldStr3.compareTo("之") == 0) {
                          results = results.substring(0, results.lastIndexOf("之")) + fieldStr4;
                        } else if (fieldStr3.compareTo("之") == 0) {
                          results = results.substring(0, results.lastIndexOf("之")) + fieldStr4;
                        }
                      }
                    }
                    break;
                  case 4:
                    if (fieldStr4.compareTo("-") == 0 || fieldStr4.compareTo("之") == 0 || fieldStr4.compareTo("之") == 0) {
                      if (fieldStr4Suffix.compareTo("1") == 0 && fieldStr5Suffix.compareTo("1") == 0) {
                        if (fieldStr4.compareTo("-") == 0) {
                          results = results.substring(0, results.lastIndexOf("-")) + fieldStr5;
                        } else if (fieldStr4.compareTo("之") == 0) {
                          results = results.substring(0, results.lastIndexOf("之")) + fieldStr5;
                        } else if (fieldStr4.compareTo("之") == 0) {
                          results = results.substring(0, results.lastIndexOf("之")) + fieldStr5;
                        }
                      }
                    }
                    break;
                  case 5:
                    if (fieldStr5.compareTo("-") == 0 || fieldStr5.compareTo("之") == 0 || fieldStr5.compareTo("之") == 0) {
                      if (fieldStr5Suffix.compareTo("1") == 0 && fieldStr6Suffix.compareTo("1") == 0) {
                        if (fieldStr5.compareTo("-") == 0) {
                          results = results.substring(0, results.lastIndexOf("-")) + fieldStr6;
                        } else if (fieldStr5.compareTo("之") == 0) {
                          results = results.substring(0, results.lastIndexOf("之")) + fieldStr6;
                        } else if (fieldStr5.compareTo("之") == 0) {
                          results = results.substring(0, results.lastIndexOf("之")) + fieldStr6;
                        }
                      }
                    }
                    break;
                  case 6:
                    if (fieldStr6.compareTo("-") == 0 || fieldStr6.compareTo("之") == 0 || fieldStr6.compareTo("之") == 0) {
                      if (fieldStr6Suffix.compareTo("1") == 0 && fieldStr7Suffix.compareTo("1") == 0) {
                        if (fieldStr6.compareTo("-") == 0) {
                          results = results.substring(0, results.lastIndexOf("-")) + fieldStr7;
                        } else if (fieldStr6.compareTo("之") == 0) {
                          results = results.substring(0, results.lastIndexOf("之")) + fieldStr7;
                        } else if (fieldStr6.compareTo("之") == 0) {
                          results = results.substring(0, results.lastIndexOf("之")) + fieldStr7;
                        }
                      }
                    }
                    break;
                }
              }
            } else {
              _check = true;
            }
          } catch (Exception ignore1) {
            ignore1.printStackTrace();
            // A group that cannot be parsed as a number is printed digit by digit like a non-zero
            // group.
            _check = true;
          }

          if(_check) {
            // Each pass writes one digit and advances both i and j. The before-separator is
            // checked at j == 0, the after-separator once j reaches the group length.
            for (int j = 0; j < len; ) {
              // suffix "0": the separator goes before the group
              if (j == 0) {
                switch (ruleIndex) {
                  case 0:
                    if (fieldStr0Suffix.compareTo("0") == 0) {
                      results += fieldStr0;
                    }
                    break;
                  case 1:
                    if (fieldStr1Suffix.compareTo("0") == 0) {
                      results += fieldStr1;
                    }
                    break;
                  case 2:
                    if (fieldStr2Suffix.compareTo("0") == 0) {
                      results += fieldStr2;
                    }
                    break;
                  case 3:
                    if (fieldStr3Suffix.compareTo("0") == 0) {
                      results += fieldStr3;
                    }
                    break;
                  case 4:
                    if (fieldStr4Suffix.compareTo("0") == 0) {
                      results += fieldStr4;
                    }
                    break;
                  case 5:
                    if (fieldStr5Suffix.compareTo("0") == 0) {
                      results += fieldStr5;
                    }
                    break;
                  case 6:
                    if (fieldStr6Suffix.compareTo("0") == 0) {
                      results += fieldStr6;
                    }
                    break;
                  case 7:
                    if (fieldStr7Suffix.compareTo("0") == 0) {
                      results += fieldStr7;
                    }
                    break;
                }
              }
              // A digit is written once a non-zero digit has been seen in this group. Zeros before
              // that are dropped.
              if (leadingZero == false || value.charAt(i) != '0') {
                results += value.charAt(i);
                leadingZero = false;
              }
              i++;
              j++;

              // suffix "1": the separator goes after the group
              if (j >= len) {
                switch (ruleIndex) {
                  case 0:
                    if (fieldStr0Suffix.compareTo("1") == 0) {
                      results += fieldStr0;
                    }
                    break;
                  case 1:
                    if (fieldStr1Suffix.compareTo("1") == 0) {
                      results += fieldStr1;
                    }
                    break;
                  case 2:
                    if (fieldStr2Suffix.compareTo("1") == 0) {
                      results += fieldStr2;
                    }
                    break;
                  case 3:
                    if (fieldStr3Suffix.compareTo("1") == 0) {
                      results += fieldStr3;
                    }
                    break;
                  case 4:
                    if (fieldStr4Suffix.compareTo("1") == 0) {
                      results += fieldStr4;
                    }
                    break;
                  case 5:
                    if (fieldStr5Suffix.compareTo("1") == 0) {
                      results += fieldStr5;
                    }
                    break;
                  case 6:
                    if (fieldStr6Suffix.compareTo("1") == 0) {
                      results += fieldStr6;
                    }
                    break;
                  case 7:
                    if (fieldStr7Suffix.compareTo("1") == 0) {
                      results += fieldStr7;
                    }
                    break;
                }
              }
            }
          }
        }
      }
    }
    return results;
  }

  /**
   * Stores the eight separators and suffix flags, then formats the value with
   * packGroupRuleFormatX. A value longer than the rule is cut to the rule's length; a shorter one
   * makes substring throw.
   */
  public String packGroupRuleFormat(String rule, String F0, String F1, String F2, String F3, String F4, String F5, String F6, String F7,
                                    String S0, String S1, String S2, String S3, String S4, String S5, String S6, String S7, String value, int digint) {


    fieldStr0 = F0;
    fieldStr1 = F1;
    fieldStr2 = F2;
    fieldStr3 = F3;
    fieldStr4 = F4;
    fieldStr5 = F5;
    fieldStr6 = F6;
    fieldStr7 = F7;


    fieldStr0Suffix = S0;
    fieldStr1Suffix = S1;
    fieldStr2Suffix = S2;
    fieldStr3Suffix = S3;
    fieldStr4Suffix = S4;
    fieldStr5Suffix = S5;
    fieldStr6Suffix = S6;
    fieldStr7Suffix = S7;



    if(rule.length() == value.length()) {
      return  packGroupRuleFormatX(rule, value);
    }


    return  packGroupRuleFormatX(rule, value.substring(0, rule.length()));
  }





  /**
   * Builds the display label for the unit at index. The Format and Suffix fields are split on ':'
   * into at most 10 parts, so they fit the 10-slot arrays, and missing slots stay "" and "1".
   * Example: format "-:F" fills slot 0 with "-" and slot 1 with "F". registerRecords must be
   * loaded and index in range.
   */
  public String PackInfo(int index) {
    String [] format = new String[10];
    String [] suffix = new String[10];

    for(int i = 0; i < 10; i ++) {
      format[i] = "";
      suffix[i] = "1";
    }

    String [] tmpformat_items = registerRecords.get(index).getFormat().split(":", 10);
    for(int i = 0; i < tmpformat_items.length; i ++) {
      format[i] = tmpformat_items[i];
    }

    String [] tmpsuffix_items = registerRecords.get(index).getSuffix().split(":", 10);
    for(int i = 0; i < tmpsuffix_items.length; i ++) {
      suffix[i] = tmpsuffix_items[i];
    }

    // An ID of all zeros gets the community guard label instead of a formatted number.
    if (registerRecords.get(index).getID().compareTo("00000000") == 0) {
      return getResources().getString(R.string.str_main_community_guard);
    }


    String results = "";

    results += packGroupRuleFormat(registerRecords.get(index).getRule(),
            format[0], format[1], format[2], format[3], format[4], format[5], format[6], format[7],
            suffix[0], suffix[1], suffix[2], suffix[3], suffix[4], suffix[5], suffix[6], suffix[7],
            registerRecords.get(index).getID(), registerRecords.get(index).getRule().length());

    return results;
  }

  /**
   * Same as PackInfo(int) but formats the given value instead of the record's ID, and has no
   * all-zeros special case.
   */
  public String PackInfo(int index, String FormatValue) {
    String [] format = new String[10];
    String [] suffix = new String[10];

    for(int i = 0; i < 10; i ++) {
      format[i] = "";
      suffix[i] = "1";
    }

    String [] tmpformat_items = registerRecords.get(index).getFormat().split(":", 10);
    for(int i = 0; i < tmpformat_items.length; i ++) {
      format[i] = tmpformat_items[i];
    }

    String [] tmpsuffix_items = registerRecords.get(index).getSuffix().split(":", 10);
    for(int i = 0; i < tmpsuffix_items.length; i ++) {
      suffix[i] = tmpsuffix_items[i];
    }

    String results = "";

    results += packGroupRuleFormat(registerRecords.get(index).getRule(),
            format[0], format[1], format[2], format[3], format[4], format[5], format[6], format[7],
            suffix[0], suffix[1], suffix[2], suffix[3], suffix[4], suffix[5], suffix[6], suffix[7],
            FormatValue, registerRecords.get(index).getRule().length());

    return results;
  }

  /**
   * Formats an ID with explicitly given rule, format and suffix strings, without touching
   * registerRecords. The call parser uses the result as the text to replace in the caller name.
   */
  public String HomeName(String ID, String Rule, String FIELD, String SUFFIX) {
    String [] format = new String[10];
    String [] suffix = new String[10];

    for(int i = 0; i < 10; i ++) {
      format[i] = "";
      suffix[i] = "1";
    }

    String [] tmpformat_items = FIELD.split(":", 10);
    for(int i = 0; i < tmpformat_items.length; i ++) {
      format[i] = tmpformat_items[i];
    }

    String [] tmpsuffix_items = SUFFIX.split(":", 10);
    for(int i = 0; i < tmpsuffix_items.length; i ++) {
      suffix[i] = tmpsuffix_items[i];
    }

    String results = "";

    results = packGroupRuleFormat(Rule,
            format[0], format[1], format[2], format[3], format[4], format[5], format[6], format[7],
            suffix[0], suffix[1], suffix[2], suffix[3], suffix[4], suffix[5], suffix[6], suffix[7],
            ID, Rule.length());

    Logger.d("### HomeName ### ",
            "#### " + results);


    return results;
  }


  void MessageRecordsDB_OnResume() {
    if(messageRecordsDBHlp == null) {
      messageRecordsDBHlp = new MessageRecordsDBHlp(mContext);
    }
  }


    /**
     * Closing before reopening reloads the list from storage, so changes written elsewhere become
     * visible.
     */
    void MessageRecordsDB_OnRefresh()
    {
        MessageRecordsDB_OnPause();
        MessageRecordsDB_OnResume();
        MessageRecordsDB_GetAllRecords();
    }

    void MessageRecordsDB_OnPause()
    {
        if (messageRecordsDBHlp != null) {messageRecordsDBHlp.close();messageRecordsDBHlp = null;}
        if (messageRecords != null) {messageRecords.clear();messageRecords = null;}
    }

    /**
     * Replaces the cached list with a fresh read and stores its size in the helper. The delete
     * methods use that size as their bound.
     */
    public void MessageRecordsDB_GetAllRecords()
    {
        if (messageRecordsDBHlp == null) return;

        if (messageRecords != null) {messageRecords.clear();messageRecords = null;}

        messageRecords = messageRecordsDBHlp.getAllRecords();

        if (messageRecords.isEmpty() == true)
        {
            messageRecordsDBHlp.setTotalCountRecords(0);
        }
        else
        {
            messageRecordsDBHlp.setTotalCountRecords(messageRecords.size());
        }

    }

    public void MessageRecordsDB_ClearAllRecords()
    {
        if (messageRecordsDBHlp == null) return;
        if (messageRecords == null) return;

        messageRecordsDBHlp.deleteAllDB();

        MessageRecordsDB_OnRefresh();
    }

    /**
     * Records are deleted by their date/time value. An index at or beyond the stored count is
     * ignored.
     */
    public void MessageRecordsDB_DeleteIndexRecord(int nIndex)
    {
        if (messageRecordsDBHlp == null) return;
        if (messageRecords == null) return;
        if (nIndex >= messageRecordsDBHlp.getTotalCountRecords()) return;

        messageRecordsDBHlp.deleteDB(messageRecords.get(nIndex).getDateTime());

        MessageRecordsDB_GetAllRecords();
    }

    void MessageRecordsDB_DeleteOldestRecord()
    {
        if (messageRecordsDBHlp == null) return;
        if (messageRecords == null) return;


        // remove the last listed record until the table has room again
        while (messageRecordsDBHlp.isFullRecords() == true)
        {
            messageRecordsDBHlp.deleteDB(messageRecords.get(messageRecordsDBHlp.getTotalCountRecords() - 1).getDateTime());

            MessageRecordsDB_GetAllRecords();
        }

    }


    public void MessageRecordsDB_LogoutToDisplayAllRecords()
    {
        if (messageRecordsDBHlp == null) return;
        if (messageRecords == null) return;
    }

    /**
     * Records that carry a URL are de-duplicated on subject, URL and community ID together;
     * messages without a URL are always inserted. messageRecords must be loaded for that check, so
     * callers refresh first. The record is timestamped with the current epoch second.
     */
    public void MessageRecord_Add(String Subject, String CommunityID, String CommunityName, String URL, String Notes1, String Notes2, String Notes3)
    {
        if (messageRecordsDBHlp == null) return;

        Logger.d("### MessageRec_Add ###", "communityID = " + CommunityID);
        Logger.d("### MessageRec_Add ###", "communityName = " + CommunityName);
        Logger.d("### MessageRec_Add ###", "subject = " + Subject);
        Logger.d("### MessageRec_Add ###", "url = " + URL);
        Logger.d("### MessageRec_Add ###", "note1 = " + Notes1);
        Logger.d("### MessageRec_Add ###", "note2 = " + Notes2);
        Logger.d("### MessageRec_Add ###", "note3 = " + Notes3);

        // a message with a link is skipped if the same one is already stored
        if(URL.trim().length()!=0) {
            for (int i = 0; i < messageRecords.size(); i++) {
                if (messageRecords.get(i).getSubject().compareTo(Subject) == 0 &&
                        messageRecords.get(i).getUrl().compareTo(URL) == 0 &&
                        messageRecords.get(i).getCommunityID().compareTo(CommunityID) == 0) return;
            }
        }

        long nDateTime1 = new Date().getTime();
        nDateTime1 /= 1000;

        // Frees room when the table is full, then inserts and reloads the list.
        MessageRecordsDB_DeleteOldestRecord();

        MessageRecord entity = new MessageRecord((int)nDateTime1, Subject, CommunityID, CommunityName, URL, Notes1, Notes2, Notes3);
        messageRecordsDBHlp.insertDB(entity);

        MessageRecordsDB_OnRefresh();
    }



    /**
     * A non-zero nDateTime is kept as the record time; 0 means the current epoch second.
     */
    public void MessageRecord_Add(String Subject, int nDateTime, String CommunityID, String CommunityName, String URL, String Notes1, String Notes2, String Notes3)
    {
        if (messageRecordsDBHlp == null) return;

        Logger.d("### MessageRec_Add ###", "communityID = " + CommunityID);
        Logger.d("### MessageRec_Add ###", "communityName = " + CommunityName);
        Logger.d("### MessageRec_Add ###", "subject = " + Subject);
        Logger.d("### MessageRec_Add ###", "url = " + URL);
        Logger.d("### MessageRec_Add ###", "note1 = " + Notes1);
        Logger.d("### MessageRec_Add ###", "note2 = " + Notes2);
        Logger.d("### MessageRec_Add ###", "note3 = " + Notes3);

        // a message with a link is skipped if the same one is already stored
        if(URL.trim().length()!=0) {
            for (int i = 0; i < messageRecords.size(); i++) {
                if (messageRecords.get(i).getSubject().compareTo(Subject) == 0 &&
                        messageRecords.get(i).getUrl().compareTo(URL) == 0 &&
                        messageRecords.get(i).getCommunityID().compareTo(CommunityID) == 0) return;
            }
        }

        if (nDateTime == 0)
        {
            long nDateTime1 = new Date().getTime();
            nDateTime1 /= 1000;

            MessageRecordsDB_DeleteOldestRecord();

            MessageRecord entity = new MessageRecord((int)nDateTime1, Subject, CommunityID, CommunityName, URL, Notes1, Notes2, Notes3);
            messageRecordsDBHlp.insertDB(entity);
        }
        else
        {
            MessageRecordsDB_DeleteOldestRecord();

            MessageRecord entity = new MessageRecord( nDateTime, Subject, CommunityID, CommunityName, URL, Notes1, Notes2, Notes3);
            messageRecordsDBHlp.insertDB(entity);
        }

        MessageRecordsDB_OnRefresh();
    }








    void RegisterRecordsDB_OnResume()
    {
        // Creates the helper only when none is open.
        if (registerRecordsDBHlp == null) registerRecordsDBHlp = new RegisterRecordsDBHlp(mContext);
    }

    void RegisterRecordsDB_OnRefresh()
    {
        RegisterRecordsDB_OnPause();
        RegisterRecordsDB_OnResume();
        RegisterRecordsDB_GetAllRecords();

    }

    void RegisterRecordsDB_OnPause()
    {
        if (registerRecordsDBHlp != null) {registerRecordsDBHlp.close();registerRecordsDBHlp = null;}
        if (registerRecords != null) {registerRecords.clear();registerRecords = null;}
    }

    public void RegisterRecordsDB_GetAllRecords()
    {
        if (registerRecordsDBHlp == null) return;

        if (registerRecords != null) {registerRecords.clear();registerRecords = null;}

        registerRecords = registerRecordsDBHlp.getAllRecords();

        if (registerRecords.isEmpty() == true)
        {
            registerRecordsDBHlp.setTotalCountRecords(0);
        }
        else
        {
            registerRecordsDBHlp.setTotalCountRecords(registerRecords.size());
        }

    }

    public void RegisterRecordsDB_ClearAllRecords()
    {
        if (registerRecordsDBHlp == null) return;
        if (registerRecords == null) return;

        registerRecordsDBHlp.deleteAllDB();

        RegisterRecordsDB_OnRefresh();
    }

    public void RegisterRecordsDB_DeleteIndexRecord(int nIndex)
    {
        if (registerRecordsDBHlp == null) return;
        if (registerRecords == null) return;
        if (nIndex >= registerRecordsDBHlp.getTotalCountRecords()) return;

        registerRecordsDBHlp.deleteDB(registerRecords.get(nIndex).getDateTime());

        RegisterRecordsDB_GetAllRecords();
    }

    void RegisterRecordsDB_DeleteOldestRecord()
    {
        if (registerRecordsDBHlp == null) return;
        if (registerRecords == null) return;


        // remove the last listed record until the table has room again
        while (registerRecordsDBHlp.isFullRecords() == true)
        {
            registerRecordsDBHlp.deleteDB(registerRecords.get(registerRecordsDBHlp.getTotalCountRecords() - 1).getDateTime());

            RegisterRecordsDB_GetAllRecords();
        }

    }


    public void RegisterRecordsDB_LogoutToDisplayAllRecords()
    {
        if (registerRecordsDBHlp == null) return;
        if (registerRecords == null) return;
    }

    /**
     * An existing record with the same key keeps its original date/time, which the store uses to
     * identify it. That record is updated in place rather than a second one being inserted.
     */
    public void RegisterRecord_Add(String Key,
                                   String BankCode,
                                   String UserID,
                                   String UserName,
                                   String RegTime,
                                   String RegCorp,
                                   int CommID,
                                   int M2Port,
                                   String WLANBSSID,
                                   String WLANSSID,
                                   String CallerPort,
                                   String Password,
                                   String Township,
                                   String CommType,
                                   String E1ID,
                                   String E1Name,
                                   int verify,
                                   String VersionName,
                                   String VersionCode,
                                   String NickName1,
                                   String NickName2,
                                   String NickName3,
                                   String NickName4,
                                   String NickName5,
                                   String NickName6,
                                   String NickName7,
                                   String NickName8,
                                   String Message1,
                                   String Message2,
                                   String Message3,
                                   String Message4,
                                   String Message5,
                                   String Message6,
                                   String Message7,
                                   String Message8,
                                   String FCMToken,
                                   String ObjectId,
                                   String CommunityName,
                                   String CommunityOpening,
                                   String Logo,
                                   String Tsp,
                                   String Token,
                                   String UserMobile,
                                   String CallerID,
                                   String DateTime)
    {
        // registerRecords must be loaded (OnRefresh) before this call, because the key search
        // reads it.
        if (registerRecordsDBHlp == null) return;

        RegisterRecord entity = new RegisterRecord(Key, BankCode, UserID, UserName, RegTime, RegCorp, CommID, M2Port, WLANBSSID, WLANSSID, CallerPort, Password, Township, CommType, E1ID, E1Name, verify, VersionName, VersionCode, NickName1, NickName2, NickName3, NickName4, NickName5, NickName6, NickName7, NickName8, Message1, Message2, Message3, Message4, Message5, Message6, Message7, Message8, FCMToken, ObjectId, CommunityName, CommunityOpening, Logo, Tsp, Token, UserMobile, CallerID, DateTime);


        // an existing record with the same key is updated in place
        for (int i = 0; i < registerRecords.size(); i++)
        {
            if (entity.getKey().compareTo(registerRecords.get(i).getKey()) == 0)
            {
                entity.setDateTime(registerRecords.get(i).getDateTime());

                registerRecordsDBHlp.updateDB(entity);

                RegisterRecordsDB_OnRefresh();

                return;
            }
        }

        RegisterRecordsDB_DeleteOldestRecord();

        registerRecordsDBHlp.insertDB(entity);

        RegisterRecordsDB_OnRefresh();
    }

    /**
     * Matches on the date/time carried in the arguments rather than on the key. Without a match, a
     * new record is inserted.
     */
    public void RegisterRecord_Update(String Key,
                                      String BankCode,
                                      String UserID,
                                      String UserName,
                                      String RegTime,
                                      String RegCorp,
                                      int CommID,
                                      int M2Port,
                                      String WLANBSSID,
                                      String WLANSSID,
                                      String CallerPort,
                                      String Password,
                                      String Township,
                                      String CommType,
                                      String E1ID,
                                      String E1Name,
                                      int verify,
                                      String VersionName,
                                      String VersionCode,
                                      String NickName1,
                                      String NickName2,
                                      String NickName3,
                                      String NickName4,
                                      String NickName5,
                                      String NickName6,
                                      String NickName7,
                                      String NickName8,
                                      String Message1,
                                      String Message2,
                                      String Message3,
                                      String Message4,
                                      String Message5,
                                      String Message6,
                                      String Message7,
                                      String Message8,
                                      String FCMToken,
                                      String ObjectId,
                                      String CommunityName,
                                      String CommunityOpening,
                                      String Logo,
                                      String Tsp,
                                      String Token,
                                      String UserMobile,
                                      String CallerID,
                                      String DateTime)
    {
        if (registerRecordsDBHlp == null) return;

        RegisterRecord entity = new RegisterRecord(Key, BankCode, UserID, UserName, RegTime, RegCorp, CommID, M2Port, WLANBSSID, WLANSSID, CallerPort, Password, Township, CommType, E1ID, E1Name, verify, VersionName, VersionCode, NickName1, NickName2, NickName3, NickName4, NickName5, NickName6, NickName7, NickName8, Message1, Message2, Message3, Message4, Message5, Message6, Message7, Message8, FCMToken, ObjectId, CommunityName, CommunityOpening, Logo, Tsp, Token, UserMobile, CallerID, DateTime);


        // an existing record with the same date/time is updated in place
        for (int i = 0; i < registerRecords.size(); i++)
        {
            if (entity.getDateTime().compareTo(registerRecords.get(i).getDateTime()) == 0)
            {
                registerRecordsDBHlp.updateDB(entity);

                RegisterRecordsDB_OnRefresh();

                return;
            }
        }

        RegisterRecordsDB_DeleteOldestRecord();

        registerRecordsDBHlp.insertDB(entity);

        RegisterRecordsDB_OnRefresh();
    }








    void IntercomRecordsDB_OnResume()
    {
        if (intercomRecordsDBHlp == null) intercomRecordsDBHlp = new IntercomRecordsDBHlp(mContext);
    }

    void IntercomRecordsDB_OnRefresh()
    {
        IntercomRecordsDB_OnPause();
        IntercomRecordsDB_OnResume();
        IntercomRecordsDB_GetAllRecords();

    }

    void IntercomRecordsDB_OnPause()
    {
        if (intercomRecordsDBHlp != null) {intercomRecordsDBHlp.close();intercomRecordsDBHlp = null;}
        if (intercomRecords != null) {intercomRecords.clear();intercomRecords = null;}
    }

    public void IntercomRecordsDB_GetAllRecords()
    {
        if (intercomRecordsDBHlp == null) return;

        if (intercomRecords != null) {intercomRecords.clear();intercomRecords = null;}

        intercomRecords = intercomRecordsDBHlp.getAllRecords();

        if (intercomRecords.isEmpty() == true)
        {
            intercomRecordsDBHlp.setTotalCountRecords(0);
        }
        else
        {
            intercomRecordsDBHlp.setTotalCountRecords(intercomRecords.size());
        }

    }

    public void IntercomRecordsDB_ClearAllRecords()
    {
        if (intercomRecordsDBHlp == null) return;
        if (intercomRecords == null) return;

        intercomRecordsDBHlp.deleteAllDB();

        IntercomRecordsDB_OnRefresh();
    }

    public void IntercomRecordsDB_DeleteIndexRecord(int nIndex)
    {
        if (intercomRecordsDBHlp == null) return;
        if (intercomRecords == null) return;
        if (nIndex >= intercomRecordsDBHlp.getTotalCountRecords()) return;

        intercomRecordsDBHlp.deleteDB(intercomRecords.get(nIndex).getDateTime());

        IntercomRecordsDB_GetAllRecords();
    }

    void IntercomRecordsDB_DeleteOldestRecord()
    {
        if (intercomRecordsDBHlp == null) return;
        if (intercomRecords == null) return;


        // remove the last listed record until the table has room again
        while (intercomRecordsDBHlp.isFullRecords() == true)
        {
            intercomRecordsDBHlp.deleteDB(intercomRecords.get(intercomRecordsDBHlp.getTotalCountRecords() - 1).getDateTime());

            IntercomRecordsDB_GetAllRecords();
        }

    }


    public void IntercomRecordsDB_LogoutToDisplayAllRecords()
    {
        if (intercomRecordsDBHlp == null) return;
        if (intercomRecords == null) return;
    }

    /**
     * Stores the record with the current epoch second as its date/time, after making room if the
     * table is full.
     */
    public void IntercomRecord_Add(String BankCode,
                                   String UserID,
                                   String UserName,
                                   String RegTime,
                                   String CallerName,
                                   int CallerID,
                                   int Token,
                                   String CommType,
                                   String CommunityID,
                                   String CommunityName,
                                   String UDID,
                                   String Models,
                                   String VersionName)
    {
        if (intercomRecordsDBHlp == null) return;

        long nDateTime1 = new Date().getTime();
        nDateTime1 /= 1000;

        IntercomRecord entity = new IntercomRecord((int)nDateTime1, BankCode, UserID, UserName, RegTime, CallerName, CallerID, Token, CommType, CommunityID, CommunityName, UDID, Models, VersionName);

        IntercomRecordsDB_DeleteOldestRecord();

        intercomRecordsDBHlp.insertDB(entity);

        IntercomRecordsDB_OnRefresh();
    }



    /**
     * A non-zero nDateTime is kept as the record's time, which is how calls keep their sent time;
     * 0 uses the current second.
     */
    public void IntercomRecord_Add(int nDateTime, String BankCode, String UserID, String UserName, String RegTime, String CallerName, int CallerID, int Token, String CommType, String CommunityID, String CommunityName, String UDID, String Models, String VersionName)
    {
        if (intercomRecordsDBHlp == null) return;



        if (nDateTime == 0)
        {
            long nDateTime1 = new Date().getTime();
            nDateTime1 /= 1000;

            IntercomRecord entity = new IntercomRecord((int)nDateTime1, BankCode, UserID, UserName, RegTime, CallerName, CallerID, Token, CommType, CommunityID, CommunityName, UDID, Models, VersionName);

            IntercomRecordsDB_DeleteOldestRecord();

            intercomRecordsDBHlp.insertDB(entity);

            IntercomRecordsDB_OnRefresh();
        }
        else
        {
            IntercomRecord entity = new IntercomRecord(nDateTime, BankCode, UserID, UserName, RegTime, CallerName, CallerID, Token, CommType, CommunityID, CommunityName, UDID, Models, VersionName);

            IntercomRecordsDB_DeleteOldestRecord();

            intercomRecordsDBHlp.insertDB(entity);

            IntercomRecordsDB_OnRefresh();
        }


    }







    void SnRecordsDB_OnResume()
    {
        if (snRecordsDBHlp == null) snRecordsDBHlp = new SnRecordsDBHlp(mContext);
    }

    void SnRecordsDB_OnRefresh()
    {
        SnRecordsDB_OnPause();
        SnRecordsDB_OnResume();
        SnRecordsDB_GetAllRecords();

    }

    void SnRecordsDB_OnPause()
    {
        if (snRecordsDBHlp != null) {snRecordsDBHlp.close();snRecordsDBHlp = null;}
        if (snRecords != null) {snRecords.clear();snRecords = null;}
    }

    public void SnRecordsDB_GetAllRecords()
    {
        if (snRecordsDBHlp == null) return;

        if (snRecords != null) {snRecords.clear();snRecords = null;}

        snRecords = snRecordsDBHlp.getAllRecords();

        if (snRecords.isEmpty() == true)
        {
            snRecordsDBHlp.setTotalCountRecords(0);
        }
        else
        {
            snRecordsDBHlp.setTotalCountRecords(snRecords.size());
        }

    }

    public void SnRecordsDB_ClearAllRecords()
    {
        if (snRecordsDBHlp == null) return;
        if (snRecords == null) return;

        snRecordsDBHlp.deleteAllDB();

        SnRecordsDB_OnRefresh();
    }

    public void SnRecordsDB_DeleteIndexRecord(int nIndex)
    {
        if (snRecordsDBHlp == null) return;
        if (snRecords == null) return;
        if (nIndex >= snRecordsDBHlp.getTotalCountRecords()) return;

        snRecordsDBHlp.deleteDB(snRecords.get(nIndex).getDateTime());

        SnRecordsDB_GetAllRecords();
    }

    void SnRecordsDB_DeleteOldestRecord()
    {
        if (snRecordsDBHlp == null) return;
        if (snRecords == null) return;


        // remove the last listed record until the table has room again
        while (snRecordsDBHlp.isFullRecords() == true)
        {
            snRecordsDBHlp.deleteDB(snRecords.get(snRecordsDBHlp.getTotalCountRecords() - 1).getDateTime());

            SnRecordsDB_GetAllRecords();
        }

    }


    public void SnRecordsDB_LogoutToDisplayAllRecords()
    {
        if (snRecordsDBHlp == null) return;
        if (snRecords == null) return;
    }

    /**
     * Returns true only when the serial was new and has been stored. bExitAPP, an unavailable
     * store, or a known serial return false, and both MQTT parsers treat false as a duplicate to
     * drop. On success the store is left open and reloaded.
     */
    public boolean SnRecord_Add(String sn)
    {
        Logger.d("======================", "SnRecord_Add(S) bExitAPP = " + bExitAPP);

        if (bExitAPP == true) return false;

        SnRecordsDB_OnRefresh();

        if (snRecordsDBHlp == null) return false;
        if (snRecords == null) return false;

        Logger.d("======================", "SnRecord_Add(E) bExitAPP = " + bExitAPP);

        // an already known serial number is not stored again
        for (int i = 0; i < snRecords.size(); i++)
        {
            if (sn.compareTo(snRecords.get(i).getSn()) == 0) return false;
        }

        long nDateTime1 = new Date().getTime();
        nDateTime1 /= 1000;

        SnRecordsDB_DeleteOldestRecord();

        SnRecord entity = new SnRecord((int)nDateTime1, sn);
        snRecordsDBHlp.insertDB(entity);

        SnRecordsDB_OnRefresh();

        return true;
    }








    /**
     * Only clears the push-only image name; the three arguments are not read.
     */
    public void SaveJpgFile(String MessageBank, String Subject, String Notes1)
    {
        CommunityCall_JPG_FileName_PushOnly = "";



    }


    /**
     * Writes the Base64 (URL-safe) call image to "<community>-<caller>_<yyyy-MM-dd>_<HHmmss>.jpg"
     * in the Renova folder on external storage. On success the full path is published in
     * CommunityCall_JPG_FileName. Invalid Base64 throws IllegalArgumentException, which is not
     * caught here and ends up in the caller's catch-all.
     */
    public void SaveJpgFile()
    {
        String SAVE_DoorImage_FILENAME = "";

        SplashActivity.CommunityCall_JPG_FileName = "";

        Logger.d("SaveJpgFile", "#### SAVE_DoorImage_FILENAME = 000");
        // No image in the payload: the file name stays "" and nothing is written.
        if (SplashActivity.CommunityCall_JPG.length() == 0) return;
        Logger.d("SaveJpgFile", "#### SAVE_DoorImage_FILENAME = 111");

        OutputStream fOut = null;

        try {
            byte[] bImage = Base64.decode(SplashActivity.CommunityCall_JPG, Base64.URL_SAFE);


            Date dateNow = new Date();
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            String date1 = formatter.format(dateNow);




            Calendar c = Calendar.getInstance();

            String strFileName = SplashActivity.CommunityCall_CommunityName + "-" + SplashActivity.CommunityCall_CallerName + "_" + date1 + "_" +
                    pad2(c.get(Calendar.HOUR_OF_DAY)) + pad2(c.get(Calendar.MINUTE)) + pad2(c.get(Calendar.SECOND));

            SAVE_DoorImage_FILENAME = Environment.getExternalStorageDirectory().toString() + "/Renova/" + strFileName + ".jpg";

            // Canonical paths make sure the file lands directly in the Renova folder. A name whose
            // community or caller text contains "/" or ".." resolves elsewhere and is refused.
            // Example: community "A/B" makes the parent "Renova/A", so nothing is written.
            File fImageDir = new File(Environment.getExternalStorageDirectory(), "Renova").getCanonicalFile();
            File fImageParent = new File(SAVE_DoorImage_FILENAME).getCanonicalFile().getParentFile();
            if (fImageParent == null || !fImageDir.equals(fImageParent))
            {
                Logger.d("SaveJpgFile", "#### SAVE_DoorImage_FILENAME outside of image folder = " + SAVE_DoorImage_FILENAME);
                return;
            }


            // Any file of the same name is removed first, so the image overwrites one from the
            // same second.
            deleteFile(SAVE_DoorImage_FILENAME);

            Logger.d("SaveJpgFile", "#### SAVE_DoorImage_FILENAME = " + SAVE_DoorImage_FILENAME);
            fOut = new FileOutputStream(new File(SAVE_DoorImage_FILENAME));
            fOut.write(bImage, 0, bImage.length);
            fOut.close();

            SplashActivity.CommunityCall_JPG_FileName = SAVE_DoorImage_FILENAME;
        } catch (IOException e) {
            e.printStackTrace();


            // After a failed write, the stream is closed and the partial file deleted, so no
            // truncated image is left behind.
            if (fOut != null) {
                try {
                    fOut.close();
                    deleteFile(SAVE_DoorImage_FILENAME);
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }
    }


	/**
	 * Zero-pads to two digits for the file name: 7 becomes "07", 12 stays "12".
	 */
	public String pad2(int c)
	{
	    if (c >= 10)
		return String.valueOf(c);
	    else
		return "0" + String.valueOf(c);
	}

	/**
	 * Mirrors screen off/on broadcasts into ScreenOFF, which the call parser reads.
	 */
	class LockReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			String action = intent.getAction();
			switch (action)
			{
				case Intent.ACTION_SCREEN_OFF:
					Logger.e("### LockReceiver ###", "#########################");
					Logger.e("### LockReceiver ###", "ACTION_SCREEN_OFF");
					Logger.e("### LockReceiver ###", "#########################");
					ScreenOFF = true;
					break;

				case Intent.ACTION_SCREEN_ON:
					Logger.e("### LockReceiver ###", "#########################");
					Logger.e("### LockReceiver ###", "ACTION_SCREEN_ON");
					Logger.e("### LockReceiver ###", "#########################");
					ScreenOFF = false;
					break;
			}
		}
	}

	/**
	 * Dispatches on the broadcast's "title" extra. Control titles post handler messages with the
	 * raw codes and delays shown (6 keep-alive, 2 login, 4 relogin, 3 logout). MSG_FOREGROUND
	 * resets the tick counter, and JPUSH runs a connectivity check. Every other title is logged,
	 * then CommunityCall, CommunityMessage and PUSH_ENGIN_CLOSE are handled.
	 */
	public class BaiduPushReceiver extends BroadcastReceiver
	{
		public void onReceive(Context context, Intent intent)
		{
			Bundle bundle = intent.getExtras();
			String title = bundle.getString("title");
			String description = bundle.getString("description");
			String data = bundle.getString("data");

			// The title extra must be present; any unknown title only reaches the log and the
			// checks at the end.
			if (title.compareTo("MSG_KEEPALIVE") == 0)
			{
				Logger.d("**-- Reega S. --**", "########## MSG_KEEPALIVE ############");

				Message msg1 = new Message();
				msg1.what = 6;
				mReegaServiceHandler.sendMessageDelayed(msg1, 1);
			}
			else if (title.compareTo("MSG_LOGIN") == 0)
			{
				Logger.d("**-- Reega S. --**", "#############################");
				Logger.d("**-- Reega S. --**", "##### BaiduPushReceiver #####");
				Logger.d("**-- Reega S. --**", "#############################");
				Logger.d("**-- Reega S. --**", "title = " + title);
				Logger.d("**-- Reega S. --**", "description = " + description);
				Logger.d("**-- Reega S. --**", "##############################");

				Message msg1 = new Message();
				msg1.what = 2;
				mReegaServiceHandler.sendMessageDelayed(msg1, 300);
			}
			else if (title.compareTo("MSG_RELOGIN") == 0)
			{
				Logger.d("**-- Reega S. --**", "#############################");
				Logger.d("**-- Reega S. --**", "##### BaiduPushReceiver #####");
				Logger.d("**-- Reega S. --**", "#############################");
				Logger.d("**-- Reega S. --**", "title = " + title);
				Logger.d("**-- Reega S. --**", "description = " + description);
				Logger.d("**-- Reega S. --**", "##############################");

				Message msg1 = new Message();
				msg1.what = 4;
				mReegaServiceHandler.sendMessageDelayed(msg1, 1);
			}
			else if (title.compareTo("MSG_LOGOUT") == 0)
			{
				Logger.d("**-- Reega S. --**", "#############################");
				Logger.d("**-- Reega S. --**", "##### BaiduPushReceiver #####");
				Logger.d("**-- Reega S. --**", "#############################");
				Logger.d("**-- Reega S. --**", "title = " + title);
				Logger.d("**-- Reega S. --**", "description = " + description);
				Logger.d("**-- Reega S. --**", "##############################");

				Message msg1 = new Message();
				msg1.what = 3;
				// MSG_LOGOUT waits 500 ms before logging out, while MSG_LOGOUT_NOW below posts the
				// same message after 1 ms.
				mReegaServiceHandler.sendMessageDelayed(msg1, 500);
			}
			else if (title.compareTo("MSG_LOGOUT_NOW") == 0)
			{
				Logger.d("**-- Reega S. --**", "#############################");
				Logger.d("**-- Reega S. --**", "##### BaiduPushReceiver #####");
				Logger.d("**-- Reega S. --**", "#############################");
				Logger.d("**-- Reega S. --**", "title = " + title);
				Logger.d("**-- Reega S. --**", "description = " + description);
				Logger.d("**-- Reega S. --**", "##############################");

				Message msg1 = new Message();
				msg1.what = 3;
				mReegaServiceHandler.sendMessageDelayed(msg1, 1);
			}
			else if (title.compareTo("MSG_FOREGROUND") == 0)
			{
				countKeepAlive = 0;
				return;
			}
			else if (title.compareTo("JPUSH") == 0)
			{
				Logger.d("**-- Reega S. --**", "#############################");
				Logger.d("**-- Reega S. --**", "##### JPUSH Check ##### " + bExitAPP);
				Logger.d("**-- Reega S. --**", "#############################");
				// Runs only when the push engine has not been closed and description parses to 0.
				// Non-numeric text makes valueOf throw out of onReceive.
				if (false == bExitAPP && Integer.valueOf(description) == 0)
				{
					Logger.e("**-- Reega S. --**", "#############################");
					Logger.e("**-- Reega S. --**", "##### BaiduPushReceiver #####");
					Logger.e("**-- Reega S. --**", "#############################");
					Logger.e("**-- Reega S. --**", "title = " + title);
					Logger.e("**-- Reega S. --**", "description = " + description);
					Logger.e("**-- Reega S. --**", "##############################");

					// When the ping succeeds nothing more is done. Otherwise, with the check
					// enabled, the screen is woken and the address is resolved again the same way
					// as in the tick.
					boolean isConecctedToInternet = isConecctedToInternet();
					Logger.d("**-- Reega S. --**", "----------------------------------");
					Logger.d("**-- Reega S. --**", "isConecctedToInternet = " + isConecctedToInternet);
					Logger.d("**-- Reega S. --**", "----------------------------------");
					if (isConecctedToInternet)
					{
						return;
					}

					if (LockScreenToCheckNetwork == 1)
					{
						BacklightCheckx();

						g_ReegaServiceIP = mNetwork.getLocalIP(false);
						if (g_ReegaServiceIP != null && 0 == g_ReegaServiceIP.compareTo("0.0.0.0"))
						{
							// Look for the first non-loopback IPv4 address
							boolean use4G = false;
							try
							{
								for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
									NetworkInterface intf = en.nextElement();
									for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
										InetAddress inetAddress = enumIpAddr.nextElement();
										if (!inetAddress.isLoopbackAddress()) {
											g_ReegaServiceIP = inetAddress.getHostAddress().toString();
											use4G = true;
											if (g_ReegaServiceIP != null && g_ReegaServiceIP.contains(":")) {
												use4G = false;
											}
											if (g_ReegaServiceIP == null || 0 == g_ReegaServiceIP.compareTo("0.0.0.0")) {
												use4G = false;
											}
											if (g_ReegaServiceIP.contains(":")) {
												use4G = false;
											}
											if (use4G == true) {
												break;
											}
										}
									}
									if (use4G == true) {
										break;
									}
								}
							} catch (SocketException ex) {
							}
						}

						if (countKeepAlive >= 6)
						{
							Logger.e("**-- Reega S. --**", "2Keep Alive(" + countKeepAlive + ") PortGo = " + SplashActivity.g_PortGoIP+ ", TUTK = " + SplashActivity.g_TutkIP+ ", Reega = " + g_ReegaServiceIP+ " - " + SplashActivity.g_StayAPPin+ " - " + SplashActivity.Baidu_ChannelID);
						}
						else
						{
							Logger.d("**-- Reega S. --**", "2Keep Alive(" + countKeepAlive + ") PortGo = " + SplashActivity.g_PortGoIP+ ", TUTK = " + SplashActivity.g_TutkIP+ ", Reega = " + g_ReegaServiceIP+ " - " + SplashActivity.g_StayAPPin+ " - " + SplashActivity.Baidu_ChannelID);
						}
						if (SplashActivity.Baidu_ChannelID == null)
							SplashActivity.Baidu_ChannelID = "";

						Logger.d("**-- Reega S. --**", "Baidu_ChannelID = " + SplashActivity.Baidu_ChannelID);
					}
				}

				return;
			}
			else
			{
				Logger.d("**-- Reega S. --**", "#############################");
				Logger.d("**-- Reega S. --**", "##### BaiduPushReceiver #####");
				Logger.d("**-- Reega S. --**", "#############################");
				Logger.d("**-- Reega S. --**", "title = " + title);
				Logger.d("**-- Reega S. --**", "description = " + description);
				Logger.d("**-- Reega S. --**", "data = " + data);
				Logger.d("**-- Reega S. --**", "##############################");
			}

			// For CommunityCall the description holds the JSON payload and data is passed on as
			// the topic.
			if (title.compareTo("CommunityCall") == 0)
			{
				MQTT_ParserCommunityCall_data(description, data);
			}
			else if (title.compareTo("CommunityMessage") == 0)
			{
				MQTT_ParserCommunityMessage_data(description);
			}
			else if (title.compareTo("PUSH_ENGIN_CLOSE") == 0)
			{
				Logger.d("**-- Reega S. --**", "#############################");
				Logger.d("**-- Reega S. --**", "##### PUSH_ENGIN_CLOSE #####");
				Logger.d("**-- Reega S. --**", "#############################");
				// Marks the app as exiting only when an FCM token exists. From then on,
				// SnRecord_Add turns away every call and message until a restart clears the flag.
				if (SplashActivity.FCM_regid != null && SplashActivity.FCM_regid.length() != 0)
				{
					bExitAPP = true;
				}
				else
				{
					bExitAPP = false;
				}
			}
		}
	}


	private class DelayController extends TimerTask
	{
		public Timer timer = new Timer();
		boolean runOnce = false;

		/**
		 * Purges, cancels and drops the timer; later calls find null and do nothing.
		 */
		void StopTimer()
		{
			if (timer != null)
			{
				timer.purge();
				timer.cancel();
				timer = null;
			}
		}

		@Override
		public void run()
		{

		}
	}

	/**
	 * Local TCP listener on SERVERPORT with address reuse enabled. Each accepted connection is
	 * served on its own thread by CommunicationThread until kill() clears bKeepRunning and closes
	 * the socket.
	 */
	private class Register_Server extends Thread
	{
		private ServerSocket serverSocket;
		private boolean bKeepRunning = true;

		private static final int SERVERPORT = 54530;

		public void run()
		{
			try
			{
				serverSocket = new ServerSocket();
				serverSocket.setReuseAddress(true);
				serverSocket.bind(new InetSocketAddress(SERVERPORT));
			} catch (IOException e)
			{
				e.printStackTrace();
			}

			// If the socket is null, it is recreated and bound on the next pass. An accept failure
			// is logged and the loop checks bKeepRunning again.
			while (bKeepRunning)
			{
				try
				{
					if (serverSocket != null)
					{
						Socket clientSocket = serverSocket.accept();

						CommunicationThread commThread = null;
						commThread = new CommunicationThread(clientSocket);
						new Thread(commThread).start();
					}
					else
					{
						try
						{
							serverSocket = new ServerSocket();
							serverSocket.setReuseAddress(true);
							serverSocket.bind(new InetSocketAddress(SERVERPORT));
						} catch (IOException e)
						{
							e.printStackTrace();
						}
					}
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
			}
		}

		public void kill()
		{
			bKeepRunning = false;
			if (serverSocket != null)
			{
				try
				{
					serverSocket.close(); // makes a pending accept() fail with "socket closed"
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
			}
		}

		/**
		 * Serves one request per connection: a single read, one JSON action, and for status
		 * queries one JSON reply written to the same socket.
		 */
		class CommunicationThread implements Runnable
		{
			private Socket clientSocket;
			private InputStream input;

			public CommunicationThread(Socket clientSocket)
			{
				this.clientSocket = clientSocket;

				try
				{
					this.input = clientSocket.getInputStream();
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
			}

			public void run()
			{
				// Only what the first read returns is parsed, up to 1388 bytes, so a request split
				// across packets is cut off.
				byte[] readBuffer = new byte[1388];
				int readLen = 0;
				try
				{
					readLen = this.input.read(readBuffer);
				} catch (IOException e)
				{
					e.printStackTrace();
				}
				Logger.e("TUTK casper", "receive..." + readLen);
				if (readLen > 0)
				{
					// The buffer is zero-filled past readLen. Those bytes decode to NUL
					// characters, which trim removes along with surrounding whitespace.
					String JSON = new String(readBuffer).trim();
					Logger.d("TUTK Register_Server", JSON);
					try
					{
						JSONObject jsonObj = new JSONObject(JSON);

						String action = jsonObj.getString("action");
						if (action.equals("loginP2PServer"))
						{
							Logger.e("**-- Reega S. --**", "*****************");
							Logger.e("**-- Reega S. --**", "** loginP2PServer");
							Logger.e("**-- Reega S. --**", "*****************");
							JSONObject data = jsonObj.getJSONObject("data");

							String ID = data.getString("ID");
							String PushID = data.getString("PushID");
							String P2PUID = data.getString("P2PUID");
							String NickName = data.getString("Name");

							Logger.d("TUTK RegisterMessage", "ID: " + ID);
							Logger.d("TUTK RegisterMessage", "PushID: " + PushID);
							Logger.d("TUTK RegisterMessage", "P2PUID: " + P2PUID);
							Logger.d("TUTK RegisterMessage", "NickName: " + NickName);

							// Login data goes into intentProxy's extras as MyID "<ID>,<PushID>",
							// UID and ChID, and the proxy service starts only when ID is
							// non-empty.
							intentProxy.putExtra("MyID", ID + ',' + PushID);
							intentProxy.putExtra("UID", P2PUID);
							intentProxy.putExtra("ChID", NickName);
							if (false == ID.equals(""))
							{
								ProxyRun = true;
								if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
								{
									startForegroundService(intentProxy);
								}
								else
								{
									startService(intentProxy);
								}
							}
						}
						else if (action.equals("logoutP2PServer"))
						{
							ProxyRun = false;
							stopService(intentProxy);

							Logger.e("**-- Reega S. --**", "******************");
							Logger.e("**-- Reega S. --**", "** logoutP2PServer");
							Logger.e("**-- Reega S. --**", "******************");
						}
						else if (action.equals("unRegP2PServer"))
						{
						}
						else if (action.equals("getRegStatus"))
						{
							// Replies "unreg" by default, or "reg" with ProxyService.TUTK_MODE
							// once ProxyService.TUTK_OK is set.
							String registerResult = "{\"success\":true,\"data\":{\"status\":\"unreg\"}}";
							if (ProxyService.TUTK_OK)
								registerResult = "{\"success\":true,\"data\":{\"status\":\"reg\",\"mode\":\""+ProxyService.TUTK_MODE+"\"}}";
							Logger.i("RegisterServer", registerResult);
							try
							{
								clientSocket.getOutputStream().write(registerResult.getBytes(), 0, registerResult.getBytes().length);
							}
							catch (IOException e)
							{
								e.printStackTrace();
							}
						}
						else if (action.equals("getMinicmsChannelStatus"))
						{
							// Channel status replies are "free" when the ProxyService flag is true
							// and "busy" otherwise; getIotChannelStatus below works the same way.
							String registerResult = "{\"success\":true,\"data\":{\"status\":\"free\"}}"; //free
							if (!ProxyService.TUTK_MINICMS_CH) registerResult = "{\"success\":true,\"data\":{\"status\":\"busy\"}}"; //busy
							try
							{
								clientSocket.getOutputStream().write(registerResult.getBytes(), 0, registerResult.getBytes().length);
							}
							catch (IOException e)
							{
								e.printStackTrace();
							}
						}
						else if (action.equals("getIotChannelStatus"))
						{
							String registerResult = "{\"success\":true,\"data\":{\"status\":\"free\"}}"; //free
							if (!ProxyService.TUTK_IOT_CH) registerResult = "{\"success\":true,\"data\":{\"status\":\"busy\"}}"; //busy
							try
							{
								clientSocket.getOutputStream().write(registerResult.getBytes(), 0, registerResult.getBytes().length);
							}
							catch (IOException e)
							{
								e.printStackTrace();
							}
						}
					}
					catch (JSONException e)
					{
						e.printStackTrace();
					}
				}
			}
		}
	}


	/**
	 * 下載 apk
	 */
	private void downloadapk()
	{
		try
		{
			String urlString = "http://downloads.example/files/HelloWorldProject.apk";
			URL url = new URL(urlString);
			HttpURLConnection c = (HttpURLConnection) url
					.openConnection();
			c.setRequestMethod("GET");
			c.setDoOutput(true);
			c.connect();

			File myFilesDir = Environment.getExternalStorageDirectory();
			String filename = "filename.apk";
			File outputFile = new File(myFilesDir, filename);
			FileOutputStream fos = new FileOutputStream(outputFile);

			InputStream is = c.getInputStream();

			byte[] buffer = new byte[1024];
			int len1 = 0;
			while ((len1 = is.read(buffer)) > 0)
			{
				fos.write(buffer, 0, len1);
			}
			fos.close();
		}
		catch (MalformedURLException e1)
		{
			e1.printStackTrace();
		}
		catch (IOException e1)
		{
			e1.printStackTrace();
		}
	}

	/**
	 * 自動安裝apk
	 */
	private void installApk()
	{
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File("/sdcard/filename.apk")),
				"application/vnd.android.package-archive");

		startActivity(intent);
	}

	/**
	 * Formats the current time in GMT, then reads those digits back as local time. The result is
	 * epoch seconds shifted by the zone offset. Example: in a UTC+8 zone at local 20:00, the GMT
	 * reading is 12:00, and the value returned is for local 12:00, eight hours earlier than the
	 * true epoch. A parse failure returns 0.
	 */
	public static int Local2GMT()
	{
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        sdf.setTimeZone(TimeZone.getTimeZone("gmt"));
        int gmtTime_int = 0;
        String gmtTime = "";

        gmtTime = sdf.format(new Date());
        Logger.e("### Local2GMT ###", gmtTime);
        gmtTime = gmtTime.replace(" ", "");
        gmtTime = gmtTime.replace("-", "");
        gmtTime = gmtTime.replace(":", "");
        try
        {
            int y = Integer.valueOf(gmtTime.substring(0, 4));
            int m = Integer.valueOf(gmtTime.substring(4, 6));
            int d = Integer.valueOf(gmtTime.substring(6, 8));
            int h = Integer.valueOf(gmtTime.substring(8, 10));
            int mi = Integer.valueOf(gmtTime.substring(10, 12));
            int s = Integer.valueOf(gmtTime.substring(12, 14));
            long gmtTime_long = new Date(y-1900, m-1, d, h, mi, s).getTime();
			Date dt = new Date(gmtTime_long);
            Logger.e("### Local2GMT ###", "getYear = " +(dt.getYear()+1900));
            Logger.e("### Local2GMT ###", "getMonth = " + (dt.getMonth()+1));
            Logger.e("### Local2GMT ###", "getDate = " + (dt.getDate()));
            Logger.e("### Local2GMT ###", "getHours = " + (dt.getHours()));
            Logger.e("### Local2GMT ###", "getMinutes = " + (dt.getMinutes()));
            Logger.e("### Local2GMT ###", "getSeconds = " + (dt.getSeconds()));
            gmtTime_int = (int)(gmtTime_long/1000);
        }
        catch (Exception e)
        {
        }

        return gmtTime_int;
	}

	/**
	 * Strips spaces, '-' and ':' and reads the 14 digits yyyyMMddHHmmss as local time, giving
	 * values comparable with Local2GMT(). Slashes are not stripped, so slash-separated input fails
	 * to parse and returns 0.
	 */
	public static int Local2GMT(String localTime)
	{
        int localTime_int = 0;

        localTime = localTime.replace(" ", "");
        localTime = localTime.replace("-", "");
        localTime = localTime.replace(":", "");

        try
        {
            int y = Integer.valueOf(localTime.substring(0, 4));
            int m = Integer.valueOf(localTime.substring(4, 6));
            int d = Integer.valueOf(localTime.substring(6, 8));
            int h = Integer.valueOf(localTime.substring(8, 10));
            int mi = Integer.valueOf(localTime.substring(10, 12));
            int s = Integer.valueOf(localTime.substring(12, 14));
            long localTime_long = new Date(y-1900, m-1, d, h, mi, s).getTime();
			Date dt = new Date(localTime_long);
            Logger.e("### GMTiOS ###", "getYear = " +(dt.getYear()+1900));
            Logger.e("### GMTiOS ###", "getMonth = " + (dt.getMonth()+1));
            Logger.e("### GMTiOS ###", "getDate = " + (dt.getDate()));
            Logger.e("### GMTiOS ###", "getHours = " + (dt.getHours()));
            Logger.e("### GMTiOS ###", "getMinutes = " + (dt.getMinutes()));
            Logger.e("### GMTiOS ###", "getSeconds = " + (dt.getSeconds()));
            localTime_int = (int)(localTime_long/1000);
        }
        catch (Exception e)
        {
        }

        return localTime_int;
	}

	/**
	 * Logs and returns the default zone's short display name. onCreate calls it only for the log.
	 */
	public static String getCurrentTimeZone()
	{
        TimeZone tx = TimeZone.getDefault();
		String focusTimeZone = tx.getDisplayName(false, TimeZone.SHORT);

		Logger.e("### getCurrTimeZone ###", focusTimeZone);

		return focusTimeZone;
	}

    // Sample: zh_TW
	public static String getCurrentLanguage(Context context)
	{
        // An empty country gives a trailing underscore, as in "en_".
        Locale locale = context.getResources().getConfiguration().locale;
		String currLanguage = locale.getLanguage() + "_" + locale.getCountry();

		Logger.e("### CurrLanguage ###", currLanguage);

        return currLanguage;
	}
}
