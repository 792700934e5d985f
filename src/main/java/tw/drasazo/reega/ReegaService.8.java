package tw.drasazo.reega;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.tutk.proxy.ProxyService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.NetworkInterface;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

import tw.drasazo.reega.portsip.util.Network;

public class ReegaService extends Service
{
	static public String g_ReegaServiceIP = "";
	public Handler mReegaServiceHandler = null;

	private Intent intentProxy;
	boolean ScreenOFF = false;
	boolean ProxyRun = false;
	boolean bExitAPP = false;

	int LockScreenToCheckNetwork;

	public String pad2(int c)
	{
	    if (c >= 10)
		return String.valueOf(c);
	    else
		return "0" + String.valueOf(c);
	}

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

	static int countKeepAlive = 0;
	public class BaiduPushReceiver extends BroadcastReceiver
	{
		public void onReceive(Context context, Intent intent)
		{
			Bundle bundle = intent.getExtras();
			String title = bundle.getString("title");
			String description = bundle.getString("description");
			String data = bundle.getString("data");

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
				if (false == bExitAPP && Integer.valueOf(description) == 0)
				{
					Logger.e("**-- Reega S. --**", "#############################");
					Logger.e("**-- Reega S. --**", "##### BaiduPushReceiver #####");
					Logger.e("**-- Reega S. --**", "#############################");
					Logger.e("**-- Reega S. --**", "title = " + title);
					Logger.e("**-- Reega S. --**", "description = " + description);
					Logger.e("**-- Reega S. --**", "##############################");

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

	static MediaPlayer mpSound;
	private class MyCompletion implements MediaPlayer.OnCompletionListener
	{
		int num;
		MyCompletion(int n)
		{
			num = n;
		}
		public void onCompletion(MediaPlayer player)
		{
			num--;
			if (num <= 0)
			{
				mpSound.stop();
				mpSound.release();
				mpSound = null;
			}
			else
			{
				mpSound.start();
			}
		}
	}

	private class DelayController extends TimerTask
	{
		public Timer timer = new Timer();
		boolean runOnce = false;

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

	Network mNetwork;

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
        Locale locale = context.getResources().getConfiguration().locale;
		String currLanguage = locale.getLanguage() + "_" + locale.getCountry();

		Logger.e("### CurrLanguage ###", currLanguage);

        return currLanguage;
	}

}
