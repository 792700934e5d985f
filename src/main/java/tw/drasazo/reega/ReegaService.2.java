package tw.drasazo.reega;

import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.PowerManager;
import android.os.Vibrator;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

import tw.drasazo.reega.portsip.util.Network;

/**
 * A started service that resolves the device's IPv4 address, sets up the wake lock, screen and
 * push receivers, and starts KeepAliveService.
 */
public class ReegaService extends Service
{
	private Context mContext = null;
	private SharedPreferences mReegaPref;

	AudioManager audioMgr;
	NotificationManager mNM;
	Vibrator mVirator;

	/**
	 * Static, so it is visible without a service reference. onCreate sets it.
	 */
	public static String g_ReegaServiceIP = "";

	AssetManager assetManager = null;
	private Intent intentProxy;

	boolean bExitAPP;

	boolean BacklightOnFlag;
	PowerManager					pmx;
	PowerManager.WakeLock	wakeLock_BackLight;

	static boolean				StayInBackGround;
	boolean						ScreenOFF;
	static boolean				KeepAlive;
	boolean						ProxyRun;
	int LockScreenToCheckNetwork;

	Network mNetwork;

	static Register_Server reg_server;
	BaiduPushReceiver baiduPushReceiver;
	private LockReceiver lockReceiver;
	BroadcastReceiver receiverIdle;

	public Handler mReegaServiceHandler = null;

	@Override
	public IBinder onBind(Intent intent)
	{
		Logger.e("**-- Reega S. --**", "###########");
		Logger.e("**-- Reega S. --**", "## onBind()" );
		Logger.e("**-- Reega S. --**", "###########");

		// TODO: Return the communication channel to the service.
		throw new UnsupportedOperationException("Not yet implemented");
	}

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

		// Static push state shared with SplashActivity is reset on every service creation.
		SplashActivity.Baidu_PushTitle = "";
		SplashActivity.CommunityCall_interconn = false;
		Logger.e("### Debug ###", "SplashActivity.g_StayAPPin = " + SplashActivity.g_StayAPPin);
		Logger.e("### Debug ###", "SplashActivity.Baidu_PushTitle = " + SplashActivity.Baidu_PushTitle);
		Logger.e("### Debug ###", "SplashActivity.CommunityCall_interconn = " + SplashActivity.CommunityCall_interconn);

		Logger.e("**-- Reega S. --**", "###########################################");

		// These static flags outlive the service instance, so each new instance resets them here.
		StayInBackGround = false;
		ScreenOFF = false;
		KeepAlive = true;
		ProxyRun  = false;

		mContext = getApplicationContext();
		assetManager = getAssets();
		mReegaPref = getSharedPreferences("ReegaPrefs", Context.MODE_PRIVATE);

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

		// A value of 1 enables the wake lock and the doze-time BacklightCheckx call.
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
									// IPv6 text forms contain ':' and are skipped. If nothing
									// acceptable is found, the last non-loopback address seen
									// stays in the field, which can be an IPv6 one.
									if (g_ReegaServiceIP.contains(":")) {
										addressFound = false;
									} else if (g_ReegaServiceIP.compareTo("0.0.0.0") == 0) {
										addressFound = false;
									} else {
										addressFound = true;
									}
								}

								// Stops at the first usable IPv4 address. The outer break below
								// then ends the interface loop too.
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
		// A partial wake lock keeps only the CPU running. The screen can still turn off while it
		// is held.
		wakeLock_BackLight = pmx.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "Renova:MyWakeLockBackLight");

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

		// Records the screen state at creation as the starting backlight state.
		if (pmx.isScreenOn())
		{
			BacklightOnFlag = true;

			try
			{
				Logger.e("###",  "#################################");
				Logger.e("###",  "## wakeLock_BackLight.release(X)");
				Logger.e("###",  "#################################");
				// Uses the same guard as the acquire above, so release is only tried on a lock
				// taken here. With the screen on, the lock is not held past this point.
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

		// Later code can concatenate or test length without a null check.
		if( SplashActivity.Baidu_ChannelID == null ) {
			SplashActivity.Baidu_ChannelID = "";
		}

		Logger.e("**-- Reega S. --**", "================================================================");
		Logger.e("**-- Reega S. --**", "Baidu_ChannelID = " + SplashActivity.Baidu_ChannelID);
		Logger.e("**-- Reega S. --**", "================================================================");

		if( SplashActivity.Baidu_ChannelID != null )
			if( SplashActivity.Baidu_ChannelID.length() > 0 ) {
			}

		// ACTION_DEVICE_IDLE_MODE_CHANGED and isDeviceIdleMode exist only from API 23.
		if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M){
			receiverIdle = new BroadcastReceiver(){
				@Override
				public void onReceive(Context context, Intent intent) {
					PowerManager pm = (PowerManager)context.getSystemService(Context.POWER_SERVICE);
					// This broadcast fires both on entering and on leaving doze. Only entering
					// calls BacklightCheckx, and only when the preference is 1.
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

			// Registered on the application context. Unregistering must use mContext too, or the
			// call throws.
			mContext.registerReceiver(receiverIdle, new IntentFilter(PowerManager.ACTION_DEVICE_IDLE_MODE_CHANGED));
		}

		Logger.d("**-- Reega S. --**","================================================================");

		// A failing FCM init is only logged. The token is still read, and a null token becomes "".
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
				mContext.registerReceiver(baiduPushReceiver, filter);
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

			ALIVE_Notification("");

			BacklightCheckx();

			Logger.e("### JobService ###", "Build.VERSION.SDK_INT = " + Build.VERSION.SDK_INT);
			// From API 26 a background app may not call startService. KeepAliveService must then
			// call startForeground soon after it starts, or the system stops it.
			if (Build.VERSION.SDK_INT >= 26) {
				startForegroundService(new Intent(this, KeepAliveService.class));
			} else {
				startService(new Intent(this, KeepAliveService.class));
			}
		}

		SnRecordsDB_OnResume();
		SnRecordsDB_GetAllRecords();

		Message message = new Message();
		message.what = 1;
		mReegaServiceHandler.sendMessage(message);

	}

}
