/*
 * Runs an Android service that keeps a P2P tunnel agent initialized and a pdvp2pclient started,
 * and lets bound components query or command that client. onCreate shows a foreground notification
 * on API 26 and later, creates the tunnel API object with this service as its callback, and starts
 * a daemon worker that retries agent setup and client start until stat is no longer -1 or the
 * worker is killed. onDestroy runs stopThread, which kills the worker, waits, stops the client,
 * deinitializes the agent and clears the shared client. Threads share state through the static
 * fields m_commApis, mP2pClient, CTUTK_OK and stat and through the volatile flags isRun and
 * bKeepRunning. AES helpers decrypt the registration UID before it reaches the client.
 */
package com.tutk.proxy;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;
import android.util.Base64;

import com.tutk.IOTC.P2PTunnelAPIs;
import com.tutk.IOTC.St_SInfo;
import com.tutk.IOTC.sP2PTunnelSessionInfo;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.apache.http.conn.util.InetAddressUtils;

import tw.drasazo.reega.Logger;
import tw.drasazo.reega.NotificationReceiver;
import tw.drasazo.reega.R;
import tw.drasazo.reega.ReegaService;
import tw.drasazo.reega.SplashActivity;
import tw.drasazo.reega.portsip.util.Network;

/**
 * Community_P2P2Port Service
 *
 */
public class RegisterService extends Service implements P2PTunnelAPIs.IP2PTunnelCallback{

	/**
	 * Static success flag. It is cleared at the start of every attempt and by stopThread, and set
	 * only when stat is not -1 after a start attempt.
	 */
	public static boolean CTUTK_OK = false;
	/**
	 * AES_DECRYPT picks one of these four transformations from whether the IV is empty and whether
	 * the padding argument is exactly "NoPadding".
	 */
	private static final String ECB_NOPADDING_CIPHER_ALGORITHM = "AES/ECB/NoPadding";
	private static final String CBC_NOPADDING_CIPHER_ALGORITHM = "AES/CBC/NoPadding";
	private static final String ECB_CIPHER_ALGORITHM = "AES/ECB/PKCS5Padding";
	private static final String CBC_CIPHER_ALGORITHM = "AES/CBC/PKCS5Padding";
	private static final String KEY_ALGORITHM = "AES";
	/**
	 * Used only by initTUTK to decrypt the UID. The getBytes lengths must suit AES (16, 24 or 32
	 * key bytes, 16 IV bytes), or cipher init throws and initTUTK falls back to the raw UID.
	 */
	private static final String KeyAES = "AES_KEY_16_BYTES";
	private static final String IvAES = "1234567898765432";

	/**
	 * Static and created in onCreate with this service as callback. The worker thread, stopThread
	 * and the tunnel callbacks all read it, each behind a null check.
	 */
	private static P2PTunnelAPIs m_commApis = null;
	private Context mContext = null;
	/**
	 * Static and created lazily by initTUTK only while null, so retries reuse one client.
	 * stopThread nulls it, and so does initTUTK after a late kill; onDestroy polls until it is
	 * null.
	 */
	public static pdvp2pclient mP2pClient = null;	//P2P Client
	private String SIP_IP = "";

	private String Local_IP = "";
	/**
	 * True from startThread until the end of stopThread. It blocks a second start, and initTUTK
	 * reads it to decide whether stopThread will still stop the client.
	 */
	private volatile boolean isRun = false;
	private CTUTK_Connect_Check ctutk_connect_check = null;
	/**
	 * Result of the last mP2pClient.start call. Any value other than -1 counts as success.
	 */
	public static int stat = -1;

	static final int NOTIFICATION0 = 20000;

	/**
	 * Agent return codes; initTUTK treats either one from P2PTunnelAgentInitialize as success.
	 */
	final int IOTC_ER_NoERROR							   =  0;
	final int TUNNEL_ER_ALREADY_INITIALIZED			                =  -30007;

	Network mNetwork = null;

	BroadcastReceiver networkChangeReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
		}
	};

	@Override
	public IBinder onBind(Intent intent) {
		// A new binder is made for every bind. It hands out the service instance itself, so
		// callers invoke its methods directly.
		return new MsgBinder();
	}

	public class MsgBinder extends Binder{

		// get service
		public RegisterService getService() {
			return RegisterService.this;
		}

		// get tutk status 0 and -1
		public int getTutkStat() {
			// Reports 0 whenever a client object exists, even if its start failed, unlike the
			// service's getTutkStat, which returns CTUTK_OK.
			if(RegisterService.mP2pClient != null)
				return 0;
			else
				return -1;
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// stat is static, so it is reset here so that a value left by an earlier instance is not
		// taken as success.
		stat = -1;

		mContext = getApplicationContext();
		mNetwork = new Network(mContext);

		// From API 26 the service goes foreground with a low-importance channel; tapping the
		// notification broadcasts to NotificationReceiver. If the manager is null, startForeground
		// is skipped.
		if (Build.VERSION.SDK_INT >= 26) {

			Intent notificationIntent = new Intent(mContext, NotificationReceiver.class);
			PendingIntent resultIntent = PendingIntent.getBroadcast(mContext, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			String NOTIFICATION_CHANNEL_ID = "com.tutk.proxy.RegisterService";
			NotificationChannel channel = new NotificationChannel(NOTIFICATION_CHANNEL_ID,
					"RegisterService",
					NotificationManager.IMPORTANCE_LOW);
			NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

			if (manager != null)
			{
				manager.createNotificationChannel(channel);
				NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID);
				Notification notification = notificationBuilder.setContentTitle(getText(R.string.app_name))
						.setContentText(SplashActivity.g_KeepAliveMessage)
						.setAutoCancel(false)
						.setCategory(NotificationCompat.CATEGORY_SERVICE)
						.setOngoing(true)
						.setContentIntent(resultIntent)
						.setSmallIcon(R.drawable.ic_launcherx)
						.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher))
						.setPriority(NotificationCompat.PRIORITY_MAX)
						.build();
				// onDestroy removes this notification again with stopForeground(true).
				startForeground(NOTIFICATION0, notification);
			}

		}

		// Created before startThread because the worker's first initTUTK call uses it.
		m_commApis = new P2PTunnelAPIs(this);
		Logger.i("### Comm_P2PTunnel ###", "Community Service Start...");

		// SIP_IP is copied from the splash screen's value and only printed below.
		SIP_IP = SplashActivity.g_TutkIP;

		System.out.println("*********************************");
		System.out.println("**** SIP_IP = " + SIP_IP);
		System.out.println("**** g_TutkIP = " + SplashActivity.g_TutkIP);
		System.out.println("*********************************");

		startThread();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return super.onStartCommand(intent, flags, startId);

	}

	@Override
	public void onDestroy() {
		Logger.i("### Comm_P2PTunnel ###", "onDestroy(111) ");
		super.onDestroy();

		Logger.i("### Comm_P2PTunnel ###", "Community Service is Destroy\uff01 ");

		// stopThread blocks this thread for at least 1.1 seconds while the worker winds down.
		stopThread();
		Logger.i("### Comm_P2PTunnel ###", "onDestroy(222) ");

		Logger.i("### Comm_P2PTunnel ###", "onDestroy(333) ");

		if (Build.VERSION.SDK_INT >= 26) {

			// Waits half a second before the foreground notification is removed and stopSelf is
			// called.
			try {Thread.sleep(500);} catch (InterruptedException e) {e.printStackTrace();}
			stopForeground(true);
			stopSelf();
		}

		Logger.e("### Comm_P2PTunnel ###", "onDestroy(555) " + mP2pClient);
		// Spins in 100 ms steps until another path clears the static client: either the end of
		// stopThread or initTUTK after a late kill.
		while (mP2pClient != null)
		{
			Logger.e("### Comm_P2PTunnel ###", "onDestroy(555) ");
			try {Thread.sleep(100);} catch (InterruptedException e) {e.printStackTrace();}
		}

		Logger.i("### Comm_P2PTunnel ###", "onDestroy(444) ");
	}

	private void startThread() {
		// The isRun guard makes repeated calls no-ops while a worker is running.
		if (!isRun) {

			ctutk_connect_check = new CTUTK_Connect_Check();
			// Daemon status keeps the worker from holding the VM open on exit.
			if(ctutk_connect_check != null) ctutk_connect_check.setDaemon(true);
			if(ctutk_connect_check != null) ctutk_connect_check.start();

			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					Logger.d("### startThread ###","Community_TUTK Service Started\uff01");
					Logger.d("### startThread ###","Community_TUTK Service Started\uff01");
					Logger.d("### startThread ###","Community_TUTK Service Started\uff01");

				}
			});
			// Set after the worker starts; initTUTK reads it during the teardown after a kill.
			isRun = true;
		}
	}

	private void stopThread() {

		Logger.e("### stopThread ###", "stopThread() isRun = " + isRun);
		Logger.e("### stopThread ###", "stopThread() mP2pClient = " + mP2pClient);
		Logger.e("### stopThread ###", "stopThread() ctutk_connect_check = " + ctutk_connect_check);
		Logger.e("### stopThread ###", "stopThread() m_commApis = " + m_commApis);

		// Teardown order: clear CTUTK_OK, kill the worker, sleep 1100 ms so the worker can leave
		// its current one-second sleep and see the flag, stop the client, stop the agent
		// connection for DevUID, deinitialize, and only then clear isRun and the client.
		if (isRun) {
			CTUTK_OK = false;

			Logger.e("### stopThread ###", "stopThread(1)");

			if(ctutk_connect_check != null) ctutk_connect_check.kill();

			Logger.e("### stopThread ###", "stopThread(2)");

			try {Thread.sleep(1100);} catch (InterruptedException e) {e.printStackTrace();}

			try {

				if(mP2pClient != null) mP2pClient.stop();

				Logger.e("### stopThread ###", "stopThread(3)");

			} catch (Exception e1)
			{
				e1.printStackTrace();
			}

			if( m_commApis != null)  m_commApis.P2PTunnelAgent_Connect_Stop(pdvp2pclient.DevUID);

			if( m_commApis != null && m_commApis.P2PTunnelAgentDeInitialize() == IOTC_ER_NoERROR)
			{
				Logger.e("### stopThread ###", "P2PTunnelAgentDeInitialize Success\uff01");

			}else

				Logger.e("### stopThread ###", "P2PTunnelAgentDeInitialize Error\uff01");



			// Posted to the main thread, which clears CommunityCall_interconn unless TUTK_SHUTDOWN
			// is set.
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {

					Logger.e("### stopThread ###", "Community_TUTK Service Stoped\uff01#############################");
					if (SplashActivity.TUTK_SHUTDOWN == false) SplashActivity.CommunityCall_interconn = false;

					Logger.e("### stopThread ###", "Community_TUTK Service Stoped\uff01");
					Logger.e("### stopThread ###", "Community_TUTK Service Stoped\uff01");
					Logger.e("### stopThread ###", "Community_TUTK Service Stoped\uff01");
				}
			});

			// Once isRun is false, an initTUTK call still in progress stops any client it finds,
			// because this method has already passed its own stop.
			isRun = false;

			mP2pClient = null;

			Logger.e("### stopThread ###", "stopThread(E) isRun = " + isRun);
			Logger.e("### stopThread ###", "stopThread(E) isRun = " + isRun);
			Logger.e("### stopThread ###", "stopThread(E) isRun = " + isRun);
		}
	}

	/**
	 * Worker with two phases: retry initTUTK until CTUTK_OK is set or it is killed, then idle
	 * until it is killed.
	 */
	private class CTUTK_Connect_Check extends Thread {

		private volatile boolean bKeepRunning = true;

		public void run() {

			new St_SInfo();

			// Retry initialization until it succeeds or the thread is killed
			while(true){

				Logger.e("### CTUTK_Check ###", "CTUTK_OK - RegisterService ");

				// Each failed pass is followed by up to five one-second sleeps, each checked
				// against the kill flag. For example, a failed start is retried about five seconds
				// later, and a kill takes effect within about a second.
				initTUTK();

				if (CTUTK_OK){
					Logger.e("### CTUTK_Check ###","CTUTK_OK = " + CTUTK_OK);
					break;
				}else{
					Logger.e("### CTUTK_Check ###", "RegisterService 00 bKeepRunning = " + bKeepRunning);
				}
				try {
					Thread.sleep(1 * 1000);

					if (bKeepRunning == false) {
						Logger.e("### CTUTK_Check ###", "RegisterService 11 bKeepRunning = " + bKeepRunning);
						break;
					}
				} catch (InterruptedException e) {
					// An interrupt is only printed; the kill check for that slot is skipped and
					// the loop continues.
					e.printStackTrace();
				}

				Logger.e("### CTUTK_Check ###", "RegisterService 00 bKeepRunning = " + bKeepRunning);
				try {
					Thread.sleep(1 * 1000);

					if (bKeepRunning == false) {
						Logger.e("### CTUTK_Check ###", "RegisterService 11 bKeepRunning = " + bKeepRunning);
						break;
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

				Logger.e("### CTUTK_Check ###", "RegisterService 00 bKeepRunning = " + bKeepRunning);
				try {
					Thread.sleep(1 * 1000);

					if (bKeepRunning == false) {
						Logger.e("### CTUTK_Check ###", "RegisterService 11 bKeepRunning = " + bKeepRunning);
						break;
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

				Logger.e("### CTUTK_Check ###", "RegisterService 00 bKeepRunning = " + bKeepRunning);
				try {
					Thread.sleep(1 * 1000);

					if (bKeepRunning == false) {
						Logger.e("### CTUTK_Check ###", "RegisterService 11 bKeepRunning = " + bKeepRunning);
						break;
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}


				Logger.e("### CTUTK_Check ###", "RegisterService 00 bKeepRunning = " + bKeepRunning);
				try {
					Thread.sleep(1 * 1000);

					if (bKeepRunning == false) {
						Logger.e("### CTUTK_Check ###", "RegisterService 11 bKeepRunning = " + bKeepRunning);
						break;
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

			}

			// After success this phase only wakes every second to watch the kill flag; it does no
			// reconnect work.
			while (bKeepRunning) {

				try {Thread.sleep(1000);} catch (InterruptedException e1) { e1.printStackTrace(); }

				Logger.e("### CTUTK_Check ###", "RegisterService 00 bKeepRunning = " + bKeepRunning);
				if (bKeepRunning == false) {
					Logger.e("### CTUTK_Check ###", "RegisterService 22 bKeepRunning = " + bKeepRunning);
					break;
				}

				try {Thread.sleep(1000);} catch (InterruptedException e1) { e1.printStackTrace(); }
				Logger.e("### CTUTK_Check ###", "RegisterService 00 bKeepRunning = " + bKeepRunning);
				if (bKeepRunning == false) {
					Logger.e("### CTUTK_Check ###", "RegisterService 22 bKeepRunning = " + bKeepRunning);
					break;
				}

				try {Thread.sleep(1000);} catch (InterruptedException e1) { e1.printStackTrace(); }
				Logger.e("### CTUTK_Check ###", "RegisterService 00 bKeepRunning = " + bKeepRunning);
				if (bKeepRunning == false) {
					Logger.e("### CTUTK_Check ###", "RegisterService 22 bKeepRunning = " + bKeepRunning);
					break;
				}

				try {Thread.sleep(1000);} catch (InterruptedException e1) { e1.printStackTrace(); }
				Logger.e("### CTUTK_Check ###", "RegisterService 00 bKeepRunning = " + bKeepRunning);
				if (bKeepRunning == false) {
					Logger.e("### CTUTK_Check ###", "RegisterService 22 bKeepRunning = " + bKeepRunning);
					break;
				}

				try {Thread.sleep(1000);} catch (InterruptedException e1) { e1.printStackTrace(); }
				Logger.e("### CTUTK_Check ###", "RegisterService 00 bKeepRunning = " + bKeepRunning);
				if (bKeepRunning == false) {
					Logger.e("### CTUTK_Check ###", "RegisterService 22 bKeepRunning = " + bKeepRunning);
					break;
				}
			}
		}

		/**
		 * One setup attempt: deinitialize the agent, initialize it with four channels, create the
		 * client if needed, decrypt the UID and start the client, then clean up if a kill arrived
		 * meanwhile.
		 */
		private void initTUTK() {
			Logger.e("### Comm_P2PTunnel ###", "initTUTK() bKeepRunning = " + bKeepRunning);

			CTUTK_OK = false;

			try {

				// If killed before the attempt, the agent is deinitialized and the client is left
				// untouched.
				if (bKeepRunning == false)
				{
					if (m_commApis != null) m_commApis.P2PTunnelAgentDeInitialize();
					Thread.sleep(1000);
					return;
				}
			}catch (Exception e) {}

			try {

				// The agent is always deinitialized and given a second before initializing, so
				// each retry starts from a fresh agent. Errors here are swallowed.
				if (m_commApis != null)  m_commApis.P2PTunnelAgentDeInitialize();
				Thread.sleep(1000);

			}catch (Exception e) {}

			if (bKeepRunning == false) return;

			try {
				int CHANNEL_COUNT = 4;
				int returnValue = 0;

				// Initiate P2P Agent
				if( m_commApis != null)  returnValue = m_commApis.P2PTunnelAgentInitialize(CHANNEL_COUNT);

				// Any other code throws; the catch below logs it, CTUTK_OK stays false and the
				// worker retries. For example, -30007 (already initialized) counts as success.
				if( returnValue != IOTC_ER_NoERROR && returnValue != TUNNEL_ER_ALREADY_INITIALIZED)
				{
					Logger.e("### Comm_P2PTunnel ###", "P2PTunnelAgentInitialize NG\uff01");
					throw new Exception("P2PTunnelAgentInitialize Error, error code:" + returnValue);
				}else

					Logger.i("### Comm_P2PTunnel ###", "P2PTunnelAgentInitialize Success\uff01");

				// Start Service for Agent TCP Bind Port
				if (mP2pClient == null)
				{
					Logger.d("### Comm_P2PTunnel ###", "ReegaService.g_ReegaServiceIP = " + ReegaService.g_ReegaServiceIP);
					// ReegaService.g_ReegaServiceIP is read only here, so a later change takes
					// effect only after the client has been nulled and recreated.
					mP2pClient = new pdvp2pclient(mContext, m_commApis, ReegaService.g_ReegaServiceIP, 0x13AE/*5062*/, "127.0.0.1", 0x1F80/*8060*/);
				}

				Logger.e("### Comm_P2PTunnel ###", "PortGo_PORT = 8060");
				Logger.e("### Comm_P2PTunnel ###", "UID = " + SplashActivity.RegisterLoginUID);
				Logger.e("### Comm_P2PTunnel ###", "Username = RegisterUser");
				Logger.e("### Comm_P2PTunnel ###", "Password = ********");

				String UID = SplashActivity.RegisterLoginUID;
				String UserName = "RegisterUser";
				String PassWord = "PASSWORD_PLACEHOLDER";

				String decrypted = UID;

				try {
					// Base64-decodes the UID, decrypts it with AES/CBC/NoPadding and keeps the
					// first 20 characters. If the result is shorter, substring throws and the
					// catch falls back to the raw UID.
					decrypted = AES_DECRYPT(UID, KeyAES, IvAES, "NoPadding");

					decrypted = decrypted.substring(0,20);

				} catch (Exception e) {
					e.printStackTrace();
					decrypted = UID;
				}


				Logger.d("### Comm_P2PTunnel ###", "UID = " + decrypted);

				// stat changes only when a client exists; otherwise its previous value decides
				// CTUTK_OK.
				if (mP2pClient != null)
					stat = mP2pClient.start(decrypted, UserName, PassWord, 524288);

				if (stat != -1)
					CTUTK_OK = true;
			} catch (Exception e) {
				Logger.e("### Comm_P2PTunnel ###","initTUTK Error\uff1a" + e.getMessage());
			}

			try {

				if (bKeepRunning == false)
				{
					// Until stopThread is through, it stops the client itself; one made after that is stopped here.
					pdvp2pclient client = isRun ? null : mP2pClient;
					// The shared field is cleared before stop, so onDestroy's wait loop can end.
					if (client != null) mP2pClient = null;
					if (client != null) client.stop();
					if (m_commApis != null)  m_commApis.P2PTunnelAgentDeInitialize();
					Thread.sleep(1000);
				}
			}catch (Exception e) {}
		}

		/**
		 * Only sets the flag without interrupting, so the worker notices after its current sleep
		 * or attempt.
		 */
		public void kill() {
			Logger.e("### CTUTK_Check ###","CTUTK_OK ");
			bKeepRunning = false;
		}

		/**
		 * doNotify and doWait pair on this thread's monitor; doWait returns on notify and swallows
		 * an interrupt.
		 */
		public void doNotify() {

			synchronized (this) {
				this.notify();
			}
		}

		public void doWait() {
			synchronized (this) {
				try {
					this.wait();
				} catch (InterruptedException e) {
				}
			}
		}
	}

	/**
	 * Returns 0 when no client exists; otherwise the client's status for pcount.
	 */
	public int Get_PdvSipStatus(int pcount)
	{
		int retstat = 0;

		if (mP2pClient != null)
		{
			retstat = mP2pClient.getpdvsipstatus(pcount);
			Logger.d("Get_PdvSipStatus", "###########################");
		}
		Logger.d("Get_PdvSipStatus", "###########################");
		Logger.d("Get_PdvSipStatus", "Stat = " + retstat);
		Logger.d("Get_PdvSipStatus", "###########################");

		return retstat;
	}

	/**
	 * Returns an empty string when no client exists.
	 */
	public String Get_Pdv410xStatus()
	{
		String retstat = "";

		if (mP2pClient != null)
			retstat = mP2pClient.getpdv410xstatus();

		Logger.d("Get_Pdv410xStatus", "###########################");
		Logger.d("Get_Pdv410xStatus", retstat);
		Logger.d("Get_Pdv410xStatus", "###########################");

		return retstat;
	}

	/**
	 * Without a client the command is dropped silently.
	 */
	public void Send_Pdv4100_Cmd(String cmd)
	{
		if (mP2pClient != null)
			mP2pClient.send_pdv410x_cmd(cmd);
	}

	/**
	 * Reports the worker's success flag, not whether a client object exists.
	 */
	public boolean getTutkStat() {
		return CTUTK_OK;
	}

	/**
	 * -2 marks "no client" and sets it apart from values returned by get_tutk_alive.
	 */
	public int Get_Tutk_Statu() {

		int recv = -2;

		if(mP2pClient != null)
		{
			recv = mP2pClient.get_tutk_alive();
		}


		return recv;
	}


    /**
     * Returns the first non-loopback address of the requested family, in interface enumeration
     * order, uppercased. For IPv6 the zone suffix after '%' is removed. Returns an empty string
     * when none matches or enumeration throws.
     */
    public static String getIPAddress(boolean useIPv4) {
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());

            for (NetworkInterface intf : interfaces) {
                List<InetAddress> addrs = Collections.list(intf.getInetAddresses());

                for (InetAddress addr : addrs) {
                    if(!addr.isLoopbackAddress()) {
                        String sAddr = addr.getHostAddress().toUpperCase();
                        boolean isIPv4 = InetAddressUtils.isIPv4Address(sAddr);
                        if(useIPv4) {
                            if(isIPv4) {
                                return sAddr;
                            }
                        } else if(!isIPv4) {
                            // strip the IPv6 zone suffix
                            int delim = sAddr.indexOf('%');
                            return delim < 0?sAddr:sAddr.substring(0, delim);
                        }
                    }
                }
            }
        } catch (Exception e) {
        }

		return "";
    }

	/**
	 * Called by the tunnel library. A non-zero error code broadcasts "community_message" with
	 * community_cmd "tunnel_link_fail"; zero is only logged.
	 */
	@Override
	public void onTunnelStatusChanged(int errorCode, int sid) {
		Logger.i("### Comm_P2PTunnel ###","TunnelStatusCB: SID[ " +sid+"] ErrorCode["+errorCode+"]");
		if (errorCode != 0/*P2P_TUNNEL_GOOD*/) {
			Intent intent = new Intent("community_message");
			intent.putExtra("community_cmd", "tunnel_link_fail");
			mContext.sendBroadcast(intent);
		}
	}

	@Override
	public int onTunnelSessionInfoChanged(sP2PTunnelSessionInfo cSInfo) {
		int ret = 0;
		Logger.i("### Comm_P2PTunnel ###","TunnelSessionInfoCB: SID["+cSInfo.getSID()+"] "
				+ "IP["+cSInfo.getRemoteIP()+"] NAT["+ cSInfo.getNatType()+"]");

		if(m_commApis != null)	 ret = m_commApis.P2PTunnel_SetBufSize(cSInfo.getSID(), 0x7d000);

		Logger.i("### Comm_P2PTunnel ###","P2PTunnel_SetBufSize SID["+cSInfo.getSID()+"], result=>"+ret);

		return 0;
	}

	/**
	 * Zero-pads the default-charset bytes up to a block multiple before CBC encryption. For
	 * example, 20 bytes with a 16-byte block become 32, with 12 zero bytes; 32 bytes stay 32. The
	 * Base64 output has line breaks and spaces removed.
	 */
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

		SecretKeySpec keyspec = new SecretKeySpec(key.getBytes(), KEY_ALGORITHM);
		IvParameterSpec ivspec = new IvParameterSpec(iv.getBytes());

		cipher.init(Cipher.ENCRYPT_MODE, keyspec, ivspec);

		byte[] encrypted = cipher.doFinal(plaintext);

		return Base64.encodeToString(encrypted, Base64.DEFAULT).replaceAll("\\R", "").replaceAll("\n", "").replaceAll(" ", "");
	}

	/**
	 * A non-empty IV selects CBC, an empty one ECB with a null IV spec. Only the exact string
	 * "NoPadding" drops padding; null or anything else means PKCS5. With NoPadding, zero bytes
	 * added by AES_CBC_ZEROPadding_ENCRYPT stay in the returned string. A null IV throws on
	 * equals.
	 */
	public static String AES_DECRYPT(String data, String key, String iv, String padding) throws Exception {

		IvParameterSpec zeroIv = null;
		SecretKeySpec keyspec= null;
		Cipher cipher		 = null;
		String CipherAlgorithm = null;

		if (!iv.equals(""))
		{
			zeroIv = new IvParameterSpec(iv.getBytes());
			if ((padding != null) && padding.equals("NoPadding"))
				CipherAlgorithm = CBC_NOPADDING_CIPHER_ALGORITHM;
			else
				CipherAlgorithm = CBC_CIPHER_ALGORITHM;
		}else
			if ((padding != null) && padding.equals("NoPadding"))
				CipherAlgorithm = ECB_NOPADDING_CIPHER_ALGORITHM;
			else
				CipherAlgorithm = ECB_CIPHER_ALGORITHM;

		// Without padding, the decoded length must be a multiple of 16 bytes, or doFinal throws.
		byte[] encrypted1 = Base64.decode(data, Base64.DEFAULT);

		cipher = Cipher.getInstance(CipherAlgorithm);

		keyspec = new SecretKeySpec(key.getBytes(), KEY_ALGORITHM);

		cipher.init(Cipher.DECRYPT_MODE, keyspec, zeroIv);

		byte[] original = cipher.doFinal(encrypted1);
		return new String(original);
	}

	/**
	 * Loads P2PTunnelAPIs by name through this class's loader, builds it with its no-argument
	 * constructor, calls P2PTunnel_Version and discards the result, then requests garbage
	 * collection twice. Checked reflection exceptions are only printed; runtime exceptions
	 * propagate.
	 */
	public void UnloadTutkLib() {
		try {

			Logger.e("####", "##################################### UnloadTutkLib(1)");

			Class clazz = getClass().getClassLoader().loadClass("com.tutk.IOTC.P2PTunnelAPIs");

			Object obj = clazz.newInstance();

			Method me = clazz.getMethod("P2PTunnel_Version");

			me.invoke(obj);

			System.gc();

			Logger.e("####", "##################################### UnloadTutkLib(2)");

			System.gc();

			Logger.e("####", "##################################### UnloadTutkLib(2-1)");

		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}

		Logger.e("####", "##################################### UnloadTutkLib(3)");
	}
}
