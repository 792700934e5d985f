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

/**
 * Background service whose handler runs a repeating MSG_REGISTER tick. Each tick tracks screen
 * state and the device's IPv4 address, keeps the notification and push tokens current, and
 * periodically checks connectivity.
 */
public class ReegaService extends Service
{
    public static String g_ReegaServiceIP = "";
    static Register_Server reg_server;

    private final boolean DEBUG = false;
    private Context mContext;
    private Intent intentProxy;

    boolean ScreenOFF = false;
    private LockReceiver lockReceiver;
    BaiduPushReceiver baiduPushReceiver;

    PowerManager pmx;

    PowerManager.WakeLock wakeLock_BackLight;

    /**
     * These are the message codes for mReegaServiceHandler. They must stay distinct because the
     * switch dispatches on them.
     */
    final int MSG_REGISTER = 1;
    final int MSG_LOGIN = 2;
    final int MSG_LOGOUT = 3;
    final int MSG_RELOGIN = 4;
    final int MSG_DUMMY = 5;
    final int MSG_KEEPALIVE = 6;

    boolean ProxyRun = false;
    public Handler mReegaServiceHandler;

    Network mNetwork;

    boolean bExitAPP = false;
    float result = 0;
    boolean BacklightOnFlag = true;

    static boolean KeepAlive;

    /**
     * Both counters are static, so they carry over across service instances and keep counting from
     * where they stopped.
     */
    static int countKeepAlive;
    static int countKeepLiveService;
    boolean testFlag = false;
    int LockScreenToCheckNetwork = 1;

    String fieldStr0 = "";
    String fieldStr1 = "";
    String fieldStr2 = "";
    String fieldStr3 = "";
    String fieldStr4 = "";
    String fieldStr5 = "";
    String fieldStr6 = "";
    String fieldStr7 = "";
    String fieldStr0Suffix = "1";
    String fieldStr1Suffix = "1";
    String fieldStr2Suffix = "1";
    String fieldStr3Suffix = "1";
    String fieldStr4Suffix = "1";
    String fieldStr5Suffix = "1";
    String fieldStr6Suffix = "1";
    String fieldStr7Suffix = "1";
    int[] GroupRuleValid = new int[10];
    MessageRecordsDBHlp messageRecordsDBHlp = null;
    ArrayList<MessageRecord> messageRecords = null;
    IntercomRecordsDBHlp intercomRecordsDBHlp = null;
    ArrayList<IntercomRecord> intercomRecords = null;
    RegisterRecordsDBHlp registerRecordsDBHlp = null;
    ArrayList<RegisterRecord> registerRecords = null;
    SnRecordsDBHlp snRecordsDBHlp = null;
    ArrayList<SnRecord> snRecords = null;
    String CommunityCall_JPG_FileName_PushOnly = "";

    public ReegaService()
    {
        // Handler() with no Looper argument binds to the looper of the constructing thread, and
        // the framework constructs services on the main thread. Every tick, including the blocking
        // ping below, runs on that thread.
        mReegaServiceHandler = new Handler()
        {
            @Override
            public void handleMessage(Message msg)
            {
                // This is captured before the tick overwrites the shared address, so the IP-change
                // check further down compares against the previous tick's value.
                String pre_g_ReegaServiceIP = g_ReegaServiceIP;
                // bok is reused: it first marks whether a scanned address is acceptable IPv4, and
                // later holds the connectivity check result.
                boolean bok = false, bExists = false;
                switch (msg.what)
                {
                    // From Android O onward the notification is refreshed here with empty text.
                    // Below O it is refreshed on a screen-on change inside MSG_REGISTER.
                    case MSG_KEEPALIVE:
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                        {
                            ALIVE_Notification("");
                        }
                        Logger.d("**-- Reega S. --**", "ALIVE_Notification(x)");
                        break;
                    case MSG_REGISTER:
                    {
                        // Post-increment means the first tick (count 0) broadcasts, then every
                        // sixth one: ticks 0, 6, 12 and so on, about every 9 s at the 1500 ms
                        // period.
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

                        // pmx is null only on the first tick of this instance, so this initial
                        // acquire/release block runs once. Later ticks rely on the transition
                        // logic further down.
                        if (pmx == null)
                        {
                            pmx = (PowerManager) getSystemService(Context.POWER_SERVICE);

                            try
                            {
                                Logger.e("###", "#################################");
                                Logger.e("###", "## wakeLock_BackLight.acquire(1X)");
                                Logger.e("###", "#################################");

                                // LockScreenToCheckNetwork gates all wake lock calls, the
                                // IP-change pings and the recovery step. It starts at 1, so all of
                                // them are enabled. Exceptions from the lock calls are swallowed
                                // so the tick carries on.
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

                            // On the first tick the wake lock is released right away if the screen
                            // is on. If the screen is off it stays held, and BacklightOnFlag
                            // records that.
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

                        // Each receiver is registered once per instance. mContext must already be
                        // non-null before the first MSG_REGISTER, because unlike the broadcast
                        // above these calls are not guarded.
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

                        // BacklightOnFlag holds the screen state seen on the previous tick. The
                        // lock is acquired only on an on-to-off change and released only on an
                        // off-to-on change, which keeps acquire and release calls paired.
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

                                // Below Android O the notification is refreshed on each screen-on
                                // change. From O onward MSG_KEEPALIVE does that instead.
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
                                                // This leaves the address loop only. bExists then
                                                // lets the interface loop below stop too, keeping
                                                // the first IPv4 address found.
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

                        // testFlag makes the notification edge-triggered. The "no address" text
                        // (str_notification6) is posted once when the address is lost, and an
                        // empty one once when it returns. Without the flag the notification would
                        // be reissued every 1500 ms.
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

                        // A change is acted on only when both the old and new addresses are
                        // non-null and differ, so moving to or from null never triggers the pings.
                        if( pre_g_ReegaServiceIP != null )
                        {
                            if( g_ReegaServiceIP != null )
                            {
                                if (pre_g_ReegaServiceIP.compareTo(g_ReegaServiceIP) != 0)
                                {
                                    if (LockScreenToCheckNetwork == 1)
                                    {
                                        try
                                        {
                                            Runtime runtime = Runtime.getRuntime();

                                            Logger.d("IP-Change", "#########################");
                                            Logger.d("IP-Change", "### PING 8.8.8.8 ### (google)");
                                            // waitFor blocks this handler's thread until ping
                                            // exits. Each attempt sends one packet (-c 1). The
                                            // exit codes are only logged and nothing else in the
                                            // tick depends on them.
                                            Process p = runtime.exec("/system/bin/ping -c 1 8.8.8.8");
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
                                                // This second address is tried only when the first
                                                // ping returns a non-zero status.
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

                                        Logger.e("isConecctedToInternet", "### PING NG !!! ###");
                                        Logger.d("isConecctedToInternet", "#########################");
                                    }
                                }
                            }
                        }

                        if( SplashActivity.Baidu_ChannelID.length() == 0 )
                        {
                            Logger.d("#### JPUSH ####", "Baidu_ChannelID = " + SplashActivity.Baidu_ChannelID);
                            if( SplashActivity.Baidu_ChannelID == null ){SplashActivity.Baidu_ChannelID = "";}
                        }

                        if( SplashActivity.FCM_regid.length() == 0 )
                        {
                            //如果沒有取得過 FCM_regid
                            SplashActivity.FCM_regid = FcmPush.getToken();
                            // A null token is stored as "" so the length() test on later ticks
                            // does not throw. The fetch is retried on every tick until a non-empty
                            // token arrives.
                            if( SplashActivity.FCM_regid == null ){SplashActivity.FCM_regid = "";}
                        }

                        // The comparison uses the value before the increment, so the first six
                        // ticks log at debug level and every tick after that at error level. The
                        // logged count is the value after the increment.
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

                        // countKeepAlive has already been incremented, so this fires on ticks 300,
                        // 600, 900 and so on. At 1500 ms per tick plus handling time that is
                        // roughly every 450 s or more. This branch and the one below differ only
                        // in the BacklightOnFlag test.
                        if ( BacklightOnFlag == false && ((countKeepAlive != 0) && (countKeepAlive % 300 == 0)) )
                        {
                            bok = isConecctedToInternet();
                            Logger.d("**-- Reega S. --**", "----------------------------------");
                            Logger.d("**-- Reega S. --**", "isConecctedToInternet = " + bok);
                            Logger.d("**-- Reega S. --**", "----------------------------------");

                            // Recovery runs only when the connectivity check fails and
                            // LockScreenToCheckNetwork is 1. It re-reads the address with the same
                            // IPv4 fallback as the regular tick, but testFlag and the notification
                            // are left for the next tick to update.
                            if ( bok == false && LockScreenToCheckNetwork == 1 )
                            {
                                BacklightCheckx();

                                // The address is re-read after BacklightCheckx, so the value
                                // stored here becomes the "previous" address on the next tick.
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

                        // Both screen states post the same 1500 ms tick, so the loop keeps going
                        // only through these posts. A tick that throws before reaching here ends
                        // the loop. Any extra MSG_REGISTER sent from elsewhere starts a second
                        // chain and doubles the tick rate.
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

                    case MSG_LOGIN:
                        Logger.e("**-- Reega S. --**", "MSG_LOGIN()");
                        break;

                    // Teardown runs only while reg_server exists. It stops the proxy service, then
                    // kills and drops the shared register server. intentProxy is kept, so a later
                    // stop reuses the same intent.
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

                    // This repeats the MSG_LOGOUT teardown and then queues MSG_LOGIN after 2100
                    // ms. The MSG_LOGIN case here only logs.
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
}
