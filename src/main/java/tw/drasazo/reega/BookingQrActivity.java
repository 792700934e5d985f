/*
 * Shows a booking QR code built from static fields of BookingActivity, saves it with caption lines
 * as a PNG under a Renova folder, and opens a share chooser for it, both on creation and on each
 * tap of the image. A one-second self-reposting handler message runs while the state field is 1:
 * it closes the screen once SplashActivity's push title is set, and every 30 ticks brings the
 * app's task to the front. A connectivity receiver finishes with result 119 when the service IP
 * differs from the one captured in onCreate. onDestroy re-enables the keyguard, deletes the image,
 * unregisters the receiver and drops the handler.
 */
package tw.drasazo.reega;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.os.StrictMode;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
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

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import tw.drasazo.reega.network.TcpClientBridge;
import tw.drasazo.reega.network.TcpProxyClientBridge;
import tw.drasazo.reega.network.TcpProxyIOTMClientBridge;
import tw.drasazo.reega.network.TcpProxyIOTMServerBridge;
import tw.drasazo.reega.network.TcpProxyServerBridge;
import tw.drasazo.reega.network.TcpServerBridge;

public class BookingQrActivity extends Activity
{
	Button booking_Back;
	TextView booking_TitleName;
	ImageView booking_qr;
	Context mContext;

	View statusView;
	RelativeLayout title_layout;

	private final String tag = getClass().getName();
	/**
	 * Counts one-second timer ticks; reaching 30 triggers the bring-to-front step, and both click
	 * handlers reset it to 0 so user activity restarts the count.
	 */
	int AutoTimeOut = 0;
	Bitmap bmp;
	/**
	 * Path of the PNG most recently written; an empty value means no file has been chosen,
	 * otherwise the file is deleted before a new one is written and again in onDestroy.
	 */
	String imgPath = "";
	/**
	 * Service IP captured in onCreate, compared against the current one on every connectivity
	 * broadcast.
	 */
	String keepIP = "";
	/**
	 * Keyguard lock shared by the timer branch and TurnOnBacklight; it is created lazily and
	 * re-enabled then cleared in onDestroy.
	 */
	KeyguardManager.KeyguardLock mKeyguardLock = null;

	BroadcastReceiver networkChangeReceiver = new BroadcastReceiver()
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			Logger.d("", "*****************************************");
			Logger.d("", "**** networkChangeReceiver " + keepIP + " - " + ReegaService.g_ReegaServiceIP);
			Logger.d("", "*****************************************");

			// Stays open only when both IPs are non-null and equal; a null on either side or a
			// changed address falls through and closes the screen.
			if (ReegaService.g_ReegaServiceIP != null && keepIP != null && keepIP.compareTo(ReegaService.g_ReegaServiceIP) == 0) return;

			// Setting state 2 makes any pending timer tick return early, so the one-second loop
			// stops reposting itself.
			mBookingQrActivityHandler_State = 2;    // BookingQrActivity_Pause

			// Result code 119 tells the launching activity this screen closed because of a network
			// change rather than a user action.
			BookingQrActivity.this.setResult(119);
			finish();
		}
	};

	/******************************************************/
	//Handler
	/******************************************************/
	int mBookingQrActivityHandler_State = 1;    // BookingQrActivity_Run

	/**
	 * Sixteen message codes share one handler; codes 0 to 14 only log, and code 15 is the one
	 * posted by onCreate and by itself to drive the one-second loop.
	 */
	public final static int BookingQrActivity_onTimer00SetEvent=0;
	static int BookingQrActivity_onTimer00SetEvent_ActionId;
	public final static int BookingQrActivity_onTimer01SetEvent=1;
	static int BookingQrActivity_onTimer01SetEvent_ActionId;
	public final static int BookingQrActivity_onTimer02SetEvent=2;
	static int BookingQrActivity_onTimer02SetEvent_ActionId;
	public final static int BookingQrActivity_onTimer03SetEvent=3;
	static int BookingQrActivity_onTimer03SetEvent_ActionId;
	public final static int BookingQrActivity_onTimer04SetEvent=4;
	static int BookingQrActivity_onTimer04SetEvent_ActionId;
	public final static int BookingQrActivity_onTimer05SetEvent=5;
	static int BookingQrActivity_onTimer05SetEvent_ActionId;
	public final static int BookingQrActivity_onTimer06SetEvent=6;
	static int BookingQrActivity_onTimer06SetEvent_ActionId;
	public final static int BookingQrActivity_onTimer07SetEvent=7;
	static int BookingQrActivity_onTimer07SetEvent_ActionId;
	public final static int BookingQrActivity_onTimer08SetEvent=8;
	static int BookingQrActivity_onTimer08SetEvent_ActionId;
	public final static int BookingQrActivity_onTimer09SetEvent=9;
	static int BookingQrActivity_onTimer09SetEvent_ActionId;
	public final static int BookingQrActivity_onTimer0ASetEvent=10;
	static int BookingQrActivity_onTimer0ASetEvent_ActionId;
	public final static int BookingQrActivity_onTimer0BSetEvent=11;
	static int BookingQrActivity_onTimer0BSetEvent_ActionId;
	public final static int BookingQrActivity_onTimer0CSetEvent=12;
	static int BookingQrActivity_onTimer0CSetEvent_ActionId;
	public final static int BookingQrActivity_onTimer0DSetEvent=13;
	static int BookingQrActivity_onTimer0DSetEvent_ActionId;
	public final static int BookingQrActivity_onTimer0ESetEvent=14;
	static int BookingQrActivity_onTimer0ESetEvent_ActionId;
	public final static int BookingQrActivity_onTimer0FSetEvent=15;
	static int BookingQrActivity_onTimer0FSetEvent_ActionId;

	public Handler mBookingQrActivityHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			// Returning here, before the repost at the end of case 15, is what stops the timer
			// once the activity is paused or destroyed.
			if (mBookingQrActivityHandler_State == 0)
			{
				Logger.e(tag, "### BookingQrActivity NULL ### " + mBookingQrActivityHandler_State);
				return;
			}
			else if (mBookingQrActivityHandler_State == 2)
			{
				Logger.e(tag, "### BookingQrActivity PAUSE ### " + mBookingQrActivityHandler_State);
				return;
			}

			Message TempMessage = new Message();
			switch (msg.what)
			{
				case BookingQrActivity_onTimer00SetEvent:
				{
					Logger.d(tag, "### BookingQrActivity_onTimer00Set ###");
					break;
				}
				case BookingQrActivity_onTimer01SetEvent:
				{
					Logger.d(tag, "### BookingQrActivity_onTimer01Set ###");
					break;
				}
				case BookingQrActivity_onTimer02SetEvent:
				{
					Logger.d(tag, "### BookingQrActivity_onTimer02Set ###");
					break;
				}
				case BookingQrActivity_onTimer03SetEvent:
				{
					Logger.d(tag, "### BookingQrActivity_onTimer03Set ###");
					break;
				}
				case BookingQrActivity_onTimer04SetEvent:
				{
					Logger.d(tag, "### BookingQrActivity_onTimer04Set ###");
					break;
				}
				case BookingQrActivity_onTimer05SetEvent:
				{
					Logger.d(tag, "### BookingQrActivity_onTimer05Set ###");
					break;
				}
				case BookingQrActivity_onTimer06SetEvent:
				{
					Logger.d(tag, "### BookingQrActivity_onTimer06Set ###");
					break;
				}
				case BookingQrActivity_onTimer07SetEvent:
				{
					Logger.d(tag, "### BookingQrActivity_onTimer07Set ###");
					break;
				}
				case BookingQrActivity_onTimer08SetEvent:
				{
					Logger.d(tag, "### BookingQrActivity_onTimer08Set ###");
					break;
				}
				case BookingQrActivity_onTimer09SetEvent:
				{
					Logger.d(tag, "### BookingQrActivity_onTimer09Set ###");
					break;
				}
				case BookingQrActivity_onTimer0ASetEvent:
				{
					Logger.d(tag, "### BookingQrActivity_onTimer0ASet ###");
					break;
				}
				case BookingQrActivity_onTimer0BSetEvent:
				{
					Logger.d(tag, "### BookingQrActivity_onTimer0BSet ###");
					break;
				}
				case BookingQrActivity_onTimer0CSetEvent:
				{
					Logger.d(tag, "### BookingQrActivity_onTimer0CSet ###");
					break;
				}
				case BookingQrActivity_onTimer0DSetEvent:
				{
					Logger.d(tag, "### BookingQrActivity_onTimer0DSet ###");
					break;
				}
				case BookingQrActivity_onTimer0ESetEvent:
				{
					Logger.d(tag, "### BookingQrActivity_onTimer0ESet ###");
					break;
				}
				case BookingQrActivity_onTimer0FSetEvent:
				{
					Logger.d(tag, "### BookingQrActivity_onTimer0FSetEvent ### " + AutoTimeOut);

					// A non-empty push title means a notification is waiting, so this screen stops
					// its loop, raises the app's task and finishes instead of ticking further.
					if ( (SplashActivity.Baidu_PushTitle.length() != 0) )
					{
						mBookingQrActivityHandler_State = 2;

						ActivityManager am1 = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
						// Scans the running tasks for the first one whose top activity belongs to
						// this package; if none matches, nothing is moved and the screen still
						// finishes.
						List<RunningTaskInfo> tasks = am1.getRunningTasks(Integer.MAX_VALUE);
						if (!tasks.isEmpty())
						{
							int tasks_size = tasks.size();

							for(int Task_X=0; Task_X < tasks_size; Task_X++)
							{
								ComponentName topActivity = tasks.get(Task_X).topActivity;
								if (topActivity.getPackageName().equals(getPackageName()) == true)
								{
									Logger.d("### tasksList ###", " " + Task_X + " = " + tasks.get(Task_X).topActivity.getPackageName());

									//if background then turn on backlight
									PowerManager POWER_SERVICE = (PowerManager)getSystemService(Context.POWER_SERVICE);
									// Only when the screen is off: the keyguard is disabled and a
									// wake lock with ACQUIRE_CAUSES_WAKEUP is acquired and
									// released at once, which turns the display on, with
									// ON_AFTER_RELEASE leaving it on for a short while after
									// release.
									if(!POWER_SERVICE.isScreenOn())
									{
										//get a KeyguardManager
										KeyguardManager km = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);

										//disable keyguard
										if (mKeyguardLock == null) mKeyguardLock = km.newKeyguardLock("MyKeyguardLock");
										mKeyguardLock.disableKeyguard();

										PowerManager.WakeLock wl = POWER_SERVICE.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "Renova:MyWakeLock");
										wl.acquire();
										wl.release();
									}
									// Moves the matched task to the front, then breaks so only the
									// first matching task is raised.
									am1.moveTaskToFront(tasks.get(Task_X).id, 0);
									break;
								}
							}
						}

						finish();
						break;
					}

					AutoTimeOut++;
					// With one tick per second, 30 ticks is roughly 30 seconds without a tap; e.g.
					// ticks 1 to 29 only count, tick 30 raises the task and resets the counter, so
					// the next raise comes 30 ticks later.
					if (AutoTimeOut >= 30)
					{
						ActivityManager am1 = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
						List<RunningTaskInfo> tasks = am1.getRunningTasks(Integer.MAX_VALUE);
						if (!tasks.isEmpty())
						{
							int tasks_size = tasks.size();
							for(int Task_X=0; Task_X < tasks_size; Task_X++ )
							{
								ComponentName topActivity = tasks.get(Task_X).topActivity;
								if (topActivity.getPackageName().equals(getPackageName()) == true)
								{
									Logger.d("### tasksList ###", " " + Task_X + " = " + tasks.get(Task_X).topActivity.getPackageName());

									//if background then turn on backlight
									PowerManager POWER_SERVICE = (PowerManager)getSystemService(Context.POWER_SERVICE);
									if(! POWER_SERVICE.isScreenOn())
									{
										//get a KeyguardManager
										KeyguardManager km = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);

										//disable keyguard
										if (mKeyguardLock == null) mKeyguardLock = km.newKeyguardLock("MyKeyguardLock");
										mKeyguardLock.disableKeyguard();

										PowerManager.WakeLock wl = POWER_SERVICE.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "Renova:MyWakeLock");
										wl.acquire();
										wl.release();
									}
									am1.moveTaskToFront(tasks.get(Task_X).id, 0);
									break;
								}
							}
						}

						AutoTimeOut = 0;
					}

					// Reposts the same code one second ahead, forming the loop; the null check
					// covers the handler field cleared in onDestroy.
					TempMessage = new Message();
					TempMessage.what = BookingQrActivity_onTimer0FSetEvent;
					if (mBookingQrActivityHandler != null)
					{
						mBookingQrActivityHandler.sendMessageDelayed(TempMessage, 1000);
					}
					break;
				}
			}
		}
	};

	private GlobalShareFunction gsf=new GlobalShareFunction();
	/**
	 * Bridge objects created with the activity and exposed only through the package-private
	 * getters below.
	 */
	private TcpProxyClientBridge tcpProxyClientBridge = new TcpProxyClientBridge();
	private TcpProxyServerBridge tcpProxyServerBridge = new TcpProxyServerBridge();
	private TcpProxyIOTMClientBridge tcpProxyIOTMClientBridge = new TcpProxyIOTMClientBridge();
	private TcpProxyIOTMServerBridge tcpProxyIOTMServerBridge = new TcpProxyIOTMServerBridge();
	private TcpClientBridge tcpClientBridge = new TcpClientBridge();
	private TcpServerBridge tcpServerBridge = new TcpServerBridge();
	SharedPreferences mReegaPref;					//	SharedPreferences 設定檔清單

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Logger.d(tag, "### onCreate() ###");

		imgPath = "";
		AutoTimeOut = 0;
		mContext = this;
		keepIP = ReegaService.g_ReegaServiceIP;

		// Opens the database helper here; onResume closes and reopens it and onPause closes it, so
		// each resume starts from a fresh open.
		gsf.InitDB();
		if (android.os.Build.VERSION.SDK_INT >= 24)
		{
			StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
			StrictMode.setVmPolicy(builder.build());
		}

		mReegaPref = getSharedPreferences("ReegaPrefs", Context.MODE_PRIVATE);
		setContentView(R.layout.activity_booking_qr);

		booking_Back = (Button) this.findViewById(R.id.booking_Back);
		booking_TitleName = (TextView) this.findViewById(R.id.booking_TitleName);
		title_layout = (RelativeLayout) this.findViewById(R.id.title_layout);

		booking_TitleName.setTypeface(SplashActivity.Roboto_Light);
		// The title shows the name held in BookingActivity's static field, so BookingActivity must
		// have filled it before this screen starts.
		booking_TitleName.setText(BookingActivity.CIDName);

		booking_Back.setVisibility(View.VISIBLE);
		booking_Back.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				AutoTimeOut = 0;
				mBookingQrActivityHandler_State = 2;

				finish();
			}
		});

		//注册广播接收器，监听网络连接变化
		final IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
		// Registered on mContext and unregistered in onDestroy; the receiver closes the screen
		// when the service IP changes.
		mContext.registerReceiver(networkChangeReceiver, filter);

		booking_qr = (ImageView) this.findViewById(R.id.booking_qr);
		booking_qr.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				AutoTimeOut = 0;

				// Tapping does nothing when QR generation failed and bmp stayed null.
				if (bmp != null)
				{
					// The image is made unclickable while the old file is deleted, a new
					// timestamped file written and the chooser started, then clickable again.
					booking_qr.setClickable(false);
					if (imgPath.length() != 0) gsf.deleteFile(imgPath);

					Date now = new Date();
					SimpleDateFormat simpleDateFormat_NowDate = new SimpleDateFormat("yyyy-MM-dd");
					String strDate_NowDate = simpleDateFormat_NowDate.format(now);

					//取得目前時間的Calendar 物件
					Calendar cal = Calendar.getInstance();
					// Builds the date followed by an underscore and the hour, minute and second
					// returned by pad2, so a tap in a later second gets a different file name than
					// the one written in onCreate.
					String strReadTime = strDate_NowDate + "_" + gsf.pad2(cal.get(Calendar.HOUR_OF_DAY)) + gsf.pad2(cal.get(Calendar.MINUTE)) + gsf.pad2(cal.get(Calendar.SECOND));

					String filename = "QR-Booking_" + strReadTime;
					// Legacy storage writes under the storage root's Renova folder; otherwise the
					// Renova folder sits inside the public DCIM directory.
					if (SplashActivity.isExternalStorageLegacy == true)
					{
						imgPath = Environment.getExternalStorageDirectory().toString() + "/Renova/" + filename + ".png";
					}
					else
					{
						File Dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
						imgPath = Dir.getPath() + "/Renova/" + filename + ".png";
					}

					// Deletes any file already at the new path so the save below starts from no
					// file.
					gsf.deleteFile(imgPath);
					// saveBitmapToFile draws the caption lines onto bmp itself, so each tap draws
					// them again over the same bitmap before it is compressed.
					saveBitmapToFile(bmp, imgPath);
					Uri uri = Uri.fromFile(new File(imgPath));
					Intent shareIntent = new Intent(Intent.ACTION_SEND);
					shareIntent.setType("image/*");
					shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
					shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
					startActivity(Intent.createChooser(shareIntent, ""));
					booking_qr.setClickable(true);
				}
			}
		});

		// bmp is cleared before generation so that a failure in the try block leaves it null and
		// skips saving and sharing.
		bmp = null;
		if (imgPath.length() != 0)
		{
			gsf.deleteFile(imgPath);
		}

		Date now = new Date();
		SimpleDateFormat simpleDateFormat_NowDate = new SimpleDateFormat("yyyy-MM-dd");
		String strDate_NowDate = simpleDateFormat_NowDate.format(now);

		//取得目前時間的Calendar 物件
		Calendar cal = Calendar.getInstance();
		String strReadTime = strDate_NowDate + "_" + gsf.pad2(cal.get(Calendar.HOUR_OF_DAY)) + gsf.pad2(cal.get(Calendar.MINUTE)) + gsf.pad2(cal.get(Calendar.SECOND));

		String filename = "QR-Booking_" + strReadTime;
		if (SplashActivity.isExternalStorageLegacy == true)
		{
			imgPath = Environment.getExternalStorageDirectory().toString() + "/Renova/" + filename + ".png";
		}
		else
		{
			File Dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
			imgPath = Dir.getPath() + "/Renova/" + filename + ".png";
		}

		Logger.d("### QR ###", "QrData = (" + BookingActivity.ShareQrCode + ")");
		QRCodeWriter QrCodeWriter = new QRCodeWriter();
		try
		{
			// Reinterprets the UTF-8 bytes as ISO-8859-1, one char per byte, so the encoder's byte
			// mode writes the original UTF-8 bytes unchanged into the QR code.
			String LongMemberCode = new String(BookingActivity.ShareQrCode.getBytes("UTF-8"), "ISO-8859-1");
			// Asks for a 640 by 640 matrix, matching the bitmap size and the caption offsets in
			// saveBitmapToFile, such as the y positions 600 and 630.
			BitMatrix bitMatrix = QrCodeWriter.encode(LongMemberCode, BarcodeFormat.QR_CODE, 640, 640);
			// Bitmap.createBitmap with a config returns a mutable bitmap, which the pixel loop and
			// the Canvas in saveBitmapToFile need.
			bmp = Bitmap.createBitmap(640, 640, Bitmap.Config.RGB_565);
			for (int i = 0; i < 640; i++)
			{
				for (int j = 0; j < 640; j++)
				{
					// i is the x and j the y coordinate; set modules become black pixels and all
					// others white.
					if (bitMatrix.get(i, j)) bmp.setPixel(i, j, Color.BLACK);
					else bmp.setPixel(i, j, Color.WHITE);
				}
			}

			booking_qr.setImageBitmap(bmp);
		}
		catch (Exception e)
		{
			Logger.e("QR ERROR", "" + e);
			// Any failure, including an unsupported encoding or an encoder error, leaves bmp null
			// so nothing is saved or shared.
			bmp = null;
		}

		// The share chooser opens right away on creation, before the user taps the image.
		if (bmp != null)
		{
			saveBitmapToFile(bmp, imgPath);
			Uri uri = Uri.fromFile(new File(imgPath));
			Intent shareIntent = new Intent(Intent.ACTION_SEND);
			shareIntent.setType("image/*");
			shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
			shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			startActivity(Intent.createChooser(shareIntent, ""));
		}

		changeStatusBarColor();

		// Sets the running state just before the first tick is posted; the tick arrives one second
		// later.
		mBookingQrActivityHandler_State = 1;

		Message TempMessage = new Message();
		TempMessage.what = BookingQrActivity_onTimer0FSetEvent;
		if (mBookingQrActivityHandler != null)
		{
			mBookingQrActivityHandler.sendMessageDelayed(TempMessage, 1000);
		}
	}

	@Override
	public void onStart()
	{
		super.onStart();
		Logger.d(tag, "### onStart() ###");
	}

	@Override
	public void onRestart()
	{
		super.onRestart();
		Logger.d(tag, "### onRestart() ###");
	}

	@Override
	public void onResume()
	{
		super.onResume();
		Logger.d(tag, "### onResume() ###");

		// Closing before InitDB ensures the helper is reopened even if a previous open is still
		// active.
		gsf.DbClose();
		gsf.InitDB();
	}

	@Override
	public void onPause()
	{
		super.onPause();
		Logger.d(tag, "### onPause() ###");

		gsf.DbClose();
	}


	@Override
	public void onStop()
	{
		super.onStop();
		Logger.d(tag, "### onStop() ###");
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		Logger.d(tag, "### onDestroy() ###");
		Logger.d(tag, "### onDestroy() ### " + imgPath);
		// Gives back the keyguard that the timer or TurnOnBacklight disabled, then clears the
		// field so it is not re-enabled twice.
		if (mKeyguardLock != null)
		{
			mKeyguardLock.reenableKeyguard();
			mKeyguardLock = null;
		}
		// Removes the last saved PNG; the file only lasts while this screen exists.
		if (imgPath.length() != 0)
		{
			gsf.deleteFile(imgPath);
		}

		try
		{
			// Wrapped in try because unregistering a receiver that is not registered throws
			// IllegalArgumentException.
			if (networkChangeReceiver != null) mContext.unregisterReceiver(networkChangeReceiver);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		if (mBookingQrActivityHandler != null)
		{
			mBookingQrActivityHandler.removeCallbacksAndMessages(this);

			// Clearing the field and setting state 0 makes any tick still queued return at once
			// and stops the repost null check from passing.
			mBookingQrActivityHandler = null;
			mBookingQrActivityHandler_State = 0;  // BookingQrActivity_null

		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			// Back sets the paused state before the default key handling closes the screen, so no
			// further tick reposts.
			mBookingQrActivityHandler_State = 2;    // BookingQrActivity_Pause
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
	}

	//	取得INT   設定檔
	public int GetIntReegaPref(String name)
	{
		// Preferences store ints as strings; a missing key reads as "0" and a value that fails to
		// parse is logged and also gives 0, e.g. "12" gives 12 and "abc" gives 0.
		int value = 0;

		try
		{
			value = Integer.valueOf(mReegaPref.getString(name, "0"));
		}
		catch(Exception e)
		{
			Logger.e("parseJson",e.toString());
		}

		return value;
	}

	//	取得INT1   設定檔
	public int GetIntReegaPref1(String name)
	{
		// Same as GetIntReegaPref but the fallback is 1, both for a missing key and for a value
		// that fails to parse.
		int value = 1;

		try
		{
			value = Integer.valueOf(mReegaPref.getString(name, "1"));
		}
		catch(Exception e)
		{
			Logger.e("parseJson",e.toString());
		}

		return value;
	}

	//	設定INT 設定檔
	public void SetIntReegaPref(String name,int value)
	{
		SharedPreferences.Editor editor = mReegaPref.edit();
		// Writes the int as its decimal string so the Get helpers above can parse it back; commit
		// saves at once on the calling thread.
		editor.putString(name, value + "");
		editor.commit();
	}

	//	取得String 設定檔.
	public String GetStringReegaPref(String name,String str)
	{
		return mReegaPref.getString(name, str);
	}

	//	設定String 設定檔
	public void SetStringReegaPref(String name,String str)
	{
		SharedPreferences.Editor editor = mReegaPref.edit();
		editor.putString(name, str);
		editor.commit(); // 一定要叫save才會把值存入設定檔
	}

	GlobalShareFunction getGSF()
	{
		return this.gsf;
	}

	TcpProxyClientBridge getTcpProxyClientBridge()
	{
		return this.tcpProxyClientBridge;
	}

	TcpProxyServerBridge getTcpProxyServerBridge()
	{
		return this.tcpProxyServerBridge;
	}

	TcpProxyIOTMClientBridge getTcpProxyIOTMClientBridge()
	{
		return this.tcpProxyIOTMClientBridge;
	}

	TcpProxyIOTMServerBridge getTcpProxyIOTMServerBridge()
	{
		return this.tcpProxyIOTMServerBridge;
	}

	TcpClientBridge getTcpClientBridge()
	{
		return this.tcpClientBridge;
	}

	TcpServerBridge getTcpServerBridge()
	{
		return this.tcpServerBridge;
	}

	//if background then turn on backlight
	public void TurnOnBacklight()
	{
		// Unlike the timer branch, this always creates a new keyguard lock, disables it,
		// re-enables the previous one and keeps the new one, so only one lock is held for
		// onDestroy to release.
		PowerManager POWER_SERVICE = (PowerManager)getSystemService(Context.POWER_SERVICE);
		if(!POWER_SERVICE.isScreenOn())
		{
			//get a KeyguardManager
			KeyguardManager km = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);

			//disable keyguard
			KeyguardManager.KeyguardLock kl = km.newKeyguardLock("MyKeyguardLock");
			kl.disableKeyguard();
			if (mKeyguardLock != null) mKeyguardLock.reenableKeyguard();
			mKeyguardLock = kl;

			PowerManager.WakeLock wl = POWER_SERVICE.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "Renova:MyWakeLock");
			wl.acquire();
			wl.release();
		}
	}

	private void changeStatusBarColor()
	{
		// KitKat turns on a translucent status bar; from Lollipop on the block below clears that
		// flag and paints the bar directly.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
		{
			//透明化
			setTranslucentStatus(true);
		}

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
		{
			Window window = getWindow();
			//去掉透明狀態列，才能顯示你設置的顏色
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
			// The layout flags let content extend under the status and navigation bars, which is
			// why a coloured view of status bar height is added and the root view set to fit
			// system windows.
			window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
					| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);//使Activity的佈局能放大塞滿整個螢幕

			// Clinic mode colours the status bar, title and status view opaque red; other modes
			// use the opaque ARGB green 0xff64C800 with the green title drawable.
			if (gsf.RegisterRecord_isClinicMode()) // clinic mode
			{
				window.setStatusBarColor(0xffff0000);
				title_layout.setBackgroundColor(0xffff0000);

				// The status view is created and added to the decor view only once; later calls
				// just recolour it, so repeated calls do not stack views.
				if (statusView == null)
				{
					statusView = createStatusBarView(BookingQrActivity.this, 0xffff0000);

					ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
					decorView.addView(statusView);
					setRootView(BookingQrActivity.this);
				}
				else
				{
					statusView.setBackgroundColor(0xffff0000);
				}
			}
			else
			{
				window.setStatusBarColor(0xff64C800);
				title_layout.setBackground(getResources().getDrawable(R.drawable.top_green_bar));

				if (statusView == null)
				{
					statusView = createStatusBarView(BookingQrActivity.this, 0xff64C800);

					ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
					decorView.addView(statusView);
					setRootView(BookingQrActivity.this);
				}
				else
				{
					statusView.setBackgroundColor(0xff64C800);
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

	/**
	 * @param color 顏色
	 * @description 創建自訂顏色的state bar
	 */
	private static View createStatusBarView(Activity activity, int color)
	{
		// 繪製一個和狀態列一樣高的矩形
		View statusBarView = new View(activity);
		// Full width and exactly the system status bar height, so the view covers the area behind
		// the bar.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getStatusBarHeight(activity));
		statusBarView.setLayoutParams(layoutParams);
		statusBarView.setBackgroundColor(color);
		return statusBarView;
	}

	/**
	 * 讓根佈局適配系統視窗，避免內容被狀態列遮蔽。
	 */
	private static void setRootView(Activity activity) {
		// Takes the first child of the content frame, the root of activity_booking_qr, and makes
		// it fit system windows so its padding keeps content below the status bar.
		ViewGroup rootView = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		rootView.setFitsSystemWindows(true);
		rootView.setClipToPadding(true);
	}

	/**
	 * 獲取狀態欄高度
	 *
	 * @param context context
	 * @return 狀態列高度
	 */
	private static int getStatusBarHeight(Context context) {
		// Looks up the platform's status_bar_height dimension by name; if the lookup returns id 0,
		// getDimensionPixelSize throws Resources.NotFoundException.
		int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		return context.getResources().getDimensionPixelSize(resourceId);
	}

	/**
	 * Draws caption text from BookingActivity's static fields onto the given bitmap, writes it as
	 * a PNG to the path and returns true; a missing directory or write error is logged and returns
	 * false.
	 */
	public boolean saveBitmapToFile(Bitmap bmp, String filename)
	{
		try
		{
			OutputStream fos = new FileOutputStream(new File(filename));

			Canvas canvas = new Canvas(bmp);
			Paint paint = new Paint();
			paint.setColor(Color.BLACK);
			paint.setTextSize(25);
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
			canvas.drawBitmap(bmp, 0, 0, paint);
			canvas.drawText(BookingActivity.CIDName + " (#" + BookingActivity.SubID + ") / " + BookingActivity.ShareQrCodeName, 20, 25, paint);
			canvas.drawText(BookingActivity.ShareQrCodeNote, 20, 55, paint);

			// A time such as "9:00,10:00" is shown as "9:00~10:00" in brackets after the note, at
			// the same position as the plain note.
			if (BookingActivity.ShareQrCodeTime.trim().length() != 0)
			{
				canvas.drawText(BookingActivity.ShareQrCodeNote + "( " + BookingActivity.ShareQrCodeTime.replace(",","~") + " )", 20, 55, paint);
			}
			else
			{
				canvas.drawText(BookingActivity.ShareQrCodeNote, 20, 55, paint);
			}

			if (BookingActivity.ShareQrCodeCycle.trim().length() != 0)
			{
				// Fields after the first '#' are drawn near the bottom: "a#b" draws b at y 600;
				// "a#b#c" draws b at 600 and c at 630; "a#b#c#d" draws b at 600 and "c / d" at 630
				// from x 5; other counts draw nothing.
				String[] Log_Array = (BookingActivity.ShareQrCodeCycle).split("#", 10);
				if (Log_Array.length == 2)
				{
					canvas.drawText(Log_Array[1], 20, 600, paint);
				}
				else if (Log_Array.length == 3)
				{
					canvas.drawText(Log_Array[1], 20, 600, paint);
					canvas.drawText(Log_Array[2], 20, 630, paint);
				}
				else if (Log_Array.length == 4)
				{
					canvas.drawText(Log_Array[1], 5, 600, paint);
					canvas.drawText(Log_Array[2] + " / " + Log_Array[3], 5, 630, paint);
				}
			}

			// Quality 100 is ignored for lossless PNG; the bitmap, now carrying its captions, is
			// written and the stream closed before returning true.
			bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
			fos.close();
			return true;
		}
		catch (FileNotFoundException e)
		{
			Logger.d("saveBitmapToFile", "File not found: " + e.getMessage());
		}
		catch (IOException e)
		{
			Logger.d("saveBitmapToFile", "Error accessing file: " + e.getMessage());
		}
		return false;
	}
}
