/*
 * Shows one web page in a WebView under a title bar, taking the title and address from the static
 * fields Bulletin_Title and Bulletin_Url, which must be set before the activity starts. onCreate
 * builds the view, tints the status bar and starts a 100 ms message that re-sends itself and
 * checks SplashActivity.Baidu_PushTitle, closing the screen once that string is non-empty. The
 * handler does nothing while mBulletinActivityHandler_State is 0 or 2, so setting state 2 from the
 * back button, the back key or the poll itself stops the loop. The database behind
 * GlobalShareFunction is opened at create, closed at pause and reopened at resume.
 */
package tw.drasazo.reega;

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

import tw.drasazo.reega.network.TcpClientBridge;
import tw.drasazo.reega.network.TcpProxyClientBridge;
import tw.drasazo.reega.network.TcpProxyIOTMClientBridge;
import tw.drasazo.reega.network.TcpProxyIOTMServerBridge;
import tw.drasazo.reega.network.TcpProxyServerBridge;
import tw.drasazo.reega.network.TcpServerBridge;

public class BulletinActivity extends Activity {
	/**----------------------------------------**/
	private final String tag = getClass().getName();
	/**----------------------------------------**/
	Context mContext;
	RelativeLayout title_layout;
	Button BulletinBack;
	TextView BulletinTitleName;
	WebView Bulletin_webView;
	/**
	 * Static, so the value is shared by every instance and stays set after this screen closes; it
	 * is read only once, in onCreate, so changing it later does not update an open screen.
	 */
	static String Bulletin_Title = "";
	/**
	 * Read once by the loadUrl call in onCreate; links followed later stay inside the WebView and
	 * do not change this field.
	 */
	static String Bulletin_Url = "";

	/**************** Handler **************************/
	public static final int BulletinActivity_onTimer00SetEvent = 0;
	public static final int BulletinActivity_onTimer01SetEvent = 1;
	public static final int BulletinActivity_onTimer02SetEvent = 2;
	public static final int BulletinActivity_onTimer03SetEvent = 3;
	public static final int BulletinActivity_onTimer04SetEvent = 4;
	public static final int BulletinActivity_onTimer05SetEvent = 5;
	public static final int BulletinActivity_onTimer06SetEvent = 6;
	public static final int BulletinActivity_onTimer07SetEvent = 7;
	public static final int BulletinActivity_onTimer08SetEvent = 8;
	public static final int BulletinActivity_onTimer09SetEvent = 9;
	public static final int BulletinActivity_onTimer0ASetEvent = 10;
	public static final int BulletinActivity_onTimer0BSetEvent = 11;
	public static final int BulletinActivity_onTimer0CSetEvent = 12;
	public static final int BulletinActivity_onTimer0DSetEvent = 13;
	public static final int BulletinActivity_onTimer0ESetEvent = 14;
	public static final int BulletinActivity_onTimer0FSetEvent = 15;
	/**---------------------------------------**/
	static int BulletinActivity_onTimer00SetEvent_ActionId;
	static int BulletinActivity_onTimer01SetEvent_ActionId;
	static int BulletinActivity_onTimer02SetEvent_ActionId;
	static int BulletinActivity_onTimer03SetEvent_ActionId;
	static int BulletinActivity_onTimer04SetEvent_ActionId;
	static int BulletinActivity_onTimer05SetEvent_ActionId;
	static int BulletinActivity_onTimer06SetEvent_ActionId;
	static int BulletinActivity_onTimer07SetEvent_ActionId;
	static int BulletinActivity_onTimer08SetEvent_ActionId;
	static int BulletinActivity_onTimer09SetEvent_ActionId;
	static int BulletinActivity_onTimer0ASetEvent_ActionId;
	static int BulletinActivity_onTimer0BSetEvent_ActionId;
	static int BulletinActivity_onTimer0CSetEvent_ActionId;
	static int BulletinActivity_onTimer0DSetEvent_ActionId;
	static int BulletinActivity_onTimer0ESetEvent_ActionId;
	static int BulletinActivity_onTimer0FSetEvent_ActionId;
	
	/**Preferece User**/
	SharedPreferences mReegaPref;

	/**----------------------------------------**/
	/**
	 * statusbar
	 */
    View statusView;

	/**************************************** onCreate() onResume() *****************************************/
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logger.d(tag, "### onCreate() ###");
		mContext = this;
		/**----------------*/
		getGSF().InitDB();

		/**----------------*/
		mReegaPref = getSharedPreferences("ReegaPrefs", Context.MODE_PRIVATE);

		/**------------------------------**/
		setContentView(R.layout.activity_bulletin); // layout

		BulletinBack = (Button) findViewById(R.id.BulletinBack);
		BulletinTitleName = (TextView) findViewById(R.id.BulletinTitleName);
		title_layout = (RelativeLayout) findViewById(R.id.title_layout);
		
		BulletinTitleName.setTypeface(SplashActivity.Roboto_Light);
		BulletinTitleName.setText(Bulletin_Title);
		
		// Setting state 2 before finish() makes any timer message still in the queue return early
		// instead of polling again.
		BulletinBack.setVisibility(View.VISIBLE);
		BulletinBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				mBulletinActivityHandler_State = 2;
				finish();
			}
		});
		
		Bulletin_webView = (WebView) findViewById(R.id.Bulletin_webView);
		WebSettings Bulletin_webSettings = Bulletin_webView.getSettings();
		// Wide view port together with overview mode lays the page out at its full width, then
		// scales it down to fit the screen.
		Bulletin_webSettings.setUseWideViewPort(true);// (双击)放大/缩小后网页是否进行自适应
	    Bulletin_webSettings.setLoadWithOverviewMode(true);// 网页是否进行自适应屏幕
		Bulletin_webSettings.setSupportZoom(true);
		// Built-in zoom enables pinch zoom, while the next line hides the on-screen zoom buttons.
		Bulletin_webSettings.setBuiltInZoomControls(true);// just zoom without zoom control,true
		Bulletin_webSettings.setDisplayZoomControls(false);
		Bulletin_webSettings.setJavaScriptEnabled(true);
		// A cached copy is used whenever one exists, even an old one; the network is used only
		// when nothing is cached. The back key switches this to no-cache.
		Bulletin_webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);// cache
		// Every clicked link is loaded into this same WebView; returning true tells the WebView
		// the load is already handled, so no other app is asked to open it.
		Bulletin_webView.setWebViewClient(new WebViewClient() {
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});

		// WebView加载页面
		Bulletin_webView.loadUrl(Bulletin_Url);
		
		/**--------------------------**/
		changeStatusBarColor();

		/**------ onTimer Event ---(0.1 sec)--**/
		mBulletinActivityHandler_State = 1;
		Message msg = new Message();
		msg.what = BulletinActivity_onTimer00SetEvent;
		if (mBulletinActivityHandler != null) {
			// Starts the poll: the first check runs 100 ms from now, and each later one is queued
			// by the handler itself.
			mBulletinActivityHandler.sendMessageDelayed(msg, 100);
		}
	}

	// ================================================================================================================
	public void onStart() {
		super.onStart();
		Logger.d(tag, "### onStart() ###");
	}

	// ================================================================================================================
	public void onRestart() {
		super.onRestart();
		Logger.d(tag, "### onRestart() ###");
	}

	// ================================================================================================================
	public void onResume() {
		super.onResume();
		Logger.d(tag, "### onResume() ###");
		// onCreate has already called InitDB by the time the first onResume runs, so DbClose is
		// called first and each InitDB comes after a close; onPause closes it again.
		getGSF().DbClose();
		getGSF().InitDB();
	}

	// ================================================================================================================
	public void onPause() {
		super.onPause();
		Logger.d(tag, "### onPause() ###");
		getGSF().DbClose();
	}

	// ================================================================================================================
	public void onStop() {
		super.onStop();
		Logger.d(tag, "### onStop() ###");
	}

	/**
	 * Holds the keyguard lock taken by TurnOnBacklight so that onDestroy can turn the keyguard
	 * back on; it stays null if the screen was already on.
	 */
	KeyguardManager.KeyguardLock mKeyguardLock;

	// ================================================================================================================
	public void onDestroy() {
		if (mKeyguardLock != null) {
			mKeyguardLock.reenableKeyguard();
			mKeyguardLock = null;
		}
		// The WebView is blanked and its history cleared, then taken out of its parent before
		// destroy(), so the layout no longer holds a destroyed view.
		if (Bulletin_webView != null) {
			Bulletin_webView.loadDataWithBaseURL(null, "", "text/html","utf-8", null);
			Bulletin_webView.clearHistory();
			((ViewGroup) Bulletin_webView.getParent()).removeView(Bulletin_webView);
			Bulletin_webView.destroy();
			Bulletin_webView = null;
		}
		/**-----------------------**/
		super.onDestroy();
		Logger.d(tag, "### onDestroy() ###");
		/**-----------------------**/
		if (mBulletinActivityHandler != null) {
			// State 0 makes the handler drop any timer message that is still queued, so the poll
			// cannot reach finish() or re-send itself after destroy.
			mBulletinActivityHandler.removeCallbacksAndMessages(this);
			mBulletinActivityHandler = null;
			mBulletinActivityHandler_State = 0;
		}
	}

	// ================================================================================================================
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

	}

	// ================================================================================================================
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back with page history stays inside the WebView and consumes the key. Back with no
		// history sets state 2 before the default handling; other keys go straight to it.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && Bulletin_webView.canGoBack()) {   // 表示按返回键时的操作
			// Nothing sets the cache mode back, so once the user has gone back one page, this
			// WebView loads without the cache until the screen closes.
			Bulletin_webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);	// force NOT catch
			Bulletin_webView.goBack(); // webview可以后退
			return true; // touch event has been completely handle
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The key then goes on to the default handling, which closes the activity. State 2 is
			// set first so the poll stops.
			mBulletinActivityHandler_State = 2;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Values are stored as strings, so they are parsed here. For example "12" gives 12, a missing
	 * key gives "0" and so 0, and "abc" fails to parse, is logged and gives 0.
	 */
	public int GetIntReegaPref(String data) {
		int ret_val;
		try {
			ret_val = Integer.valueOf(mReegaPref.getString(data, "0"));
		} catch (Exception e) {
			Logger.e("parseJson", e.toString());
			ret_val = 0;
		}
		return ret_val;
	}

	/**
	 * Same as GetIntReegaPref, but 1 is returned when the key is missing or the stored text is not
	 * a number, for example "x" gives 1.
	 */
	public int GetIntReegaPref1(String data) {
		int ret_val;
		try {
			ret_val = Integer.valueOf(mReegaPref.getString(data, "1"));
		} catch (Exception e) {
			Logger.e("parseJson", e.toString());
			ret_val = 1;
		}
		return ret_val;
	}

	public void SetIntReegaPref(String key, int value) {
		SharedPreferences.Editor editor = mReegaPref.edit();
		// The int is stored as its decimal text, for example 7 becomes "7", so that
		// GetIntReegaPref and GetIntReegaPref1 can parse it back.
		editor.putString(key, "" + value);
		// commit() writes to storage before it returns, so a read made right after this call sees
		// the new value.
		editor.commit();
	}

	public String GetStringReegaPref(String par1, String default_value) {
		return (mReegaPref.getString(par1, default_value));
	}

	/**
	 * Any string is stored as given. Keys that the int getters read should only receive number
	 * text here, or those getters will fall back to 0 or 1.
	 */
	public void SetStringReegaPref(String key, String value) {
		SharedPreferences.Editor editor = mReegaPref.edit();
		editor.putString(key, value);
		editor.commit();
	}

	// ================================================================================================================
	// 0 = destroyed, 1 = running, 2 = paused/finishing
	int mBulletinActivityHandler_State = 1;

	/**
	 * Runs on the thread that creates the activity, so the timer checks, and the finish() they
	 * call, happen on the UI thread in the same order as lifecycle events.
	 */
	public Handler mBulletinActivityHandler = new Handler() {
		public void handleMessage(Message msg) {
			// States 0 and 2 drop every message, whatever its code. Only state 1 reaches the
			// switch below.
			if (mBulletinActivityHandler_State == 0) {
				Logger.e(tag, "### BulletinActivity NULL ### " + mBulletinActivityHandler_State);
				// Do nothing
				return;
			} else if (mBulletinActivityHandler_State == 2) {
				Logger.e(tag, "### BulletinActivity PAUSE ### " + mBulletinActivityHandler_State);
				// Do nothing
				return;
			}

			switch (msg.what) {
			case BulletinActivity_onTimer00SetEvent:
				// A non-empty title in SplashActivity means the poll should close this screen. An
				// empty one means keep waiting.
				int status_check = SplashActivity.Baidu_PushTitle.length();
				if (status_check != 0) {
					mBulletinActivityHandler_State = 2;
					finish();
					break;
				} else {
					// A new Message is created each time, because a Message that has been
					// delivered can't be queued again. This keeps the check running every 100 ms
					// for as long as the state is 1.
					Message _msg = new Message();
					_msg.what = BulletinActivity_onTimer00SetEvent;
					if (mBulletinActivityHandler != null) {
						mBulletinActivityHandler.sendMessageDelayed(_msg, 100);
					}
					/**------End of 0.1sec timer -----**/
				}
				break;

			// Codes 1 to 15 only write a log line. Nothing in this class sends them.
			case BulletinActivity_onTimer01SetEvent:
				Logger.d(tag, "### BulletinActivity_onTimer01Set ###");
				break;

			case BulletinActivity_onTimer02SetEvent:
				Logger.d(tag, "### BulletinActivity_onTimer02Set ###");
				break;

			case BulletinActivity_onTimer03SetEvent:
				Logger.d(tag, "### BulletinActivity_onTimer03Set ###");
				break;

			case BulletinActivity_onTimer04SetEvent:
				Logger.d(tag, "### BulletinActivity_onTimer04Set ###");
				break;

			case BulletinActivity_onTimer05SetEvent:
				Logger.d(tag, "### BulletinActivity_onTimer05Set ###");
				break;

			case BulletinActivity_onTimer06SetEvent:
				Logger.d(tag, "### BulletinActivity_onTimer06Set ###");
				break;

			case BulletinActivity_onTimer07SetEvent:
				Logger.d(tag, "### BulletinActivity_onTimer07Set ###");
				break;

			case BulletinActivity_onTimer08SetEvent:
				Logger.d(tag, "### BulletinActivity_onTimer08Set ###");
				break;

			case BulletinActivity_onTimer09SetEvent:
				Logger.d(tag, "### BulletinActivity_onTimer09Set ###");
				break;

			case BulletinActivity_onTimer0ASetEvent:
				Logger.d(tag, "### BulletinActivity_onTimer0ASet ###");
				break;

			case BulletinActivity_onTimer0BSetEvent:
				Logger.d(tag, "### BulletinActivity_onTimer0BSet ###");
				break;

			case BulletinActivity_onTimer0CSetEvent:
				Logger.d(tag, "### BulletinActivity_onTimer0CSet ###");
				break;

			case BulletinActivity_onTimer0DSetEvent:
				Logger.d(tag, "### BulletinActivity_onTimer0DSet ###");
				break;

			case BulletinActivity_onTimer0ESetEvent:
				Logger.d(tag, "### BulletinActivity_onTimer0ESet ###");
				break;

			case BulletinActivity_onTimer0FSetEvent:
				Logger.d(tag, "### BulletinActivity_onTimer0FSet ###");
				break;

			}
		}
	};

	// ================================================================================================================
	/**
	 * Global Share Functions
	 */
	private GlobalShareFunction gsf = new GlobalShareFunction();

	GlobalShareFunction getGSF() {
		return gsf;
	}

	// ================================================================================================================
	/**
	 * Network module
	 */
	private TcpProxyClientBridge tcpProxyClientBridge = new TcpProxyClientBridge();
	private TcpProxyServerBridge tcpProxyServerBridge = new TcpProxyServerBridge();
	private TcpProxyIOTMClientBridge tcpProxyIOTMClientBridge = new TcpProxyIOTMClientBridge();
	private TcpProxyIOTMServerBridge tcpProxyIOTMServerBridge = new TcpProxyIOTMServerBridge();
	private TcpClientBridge tcpClientBridge = new TcpClientBridge();
	private TcpServerBridge tcpServerBridge = new TcpServerBridge();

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

	// ================================================================================================================
	/**
	 *   Wakes the screen and disables the keyguard when the screen is off
	 **/
	public void TurnOnBacklight() {
		// This only acts when the screen is off. The keyguard lock is kept and re-enabled at
		// onDestroy. ACQUIRE_CAUSES_WAKEUP turns the screen on at
		// acquire, and ON_AFTER_RELEASE keeps it lit briefly after the immediate release.
		PowerManager mPowerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
		if (mPowerManager.isScreenOn() == false) {
			KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
			KeyguardManager.KeyguardLock keyguardLock = keyguardManager.newKeyguardLock("MyKeyguardLock");
			keyguardLock.disableKeyguard();
			// If an earlier lock is still held it is turned back on before being replaced;
			// otherwise nothing would be left to re-enable it at onDestroy.
			if (mKeyguardLock != null) mKeyguardLock.reenableKeyguard();
			mKeyguardLock = keyguardLock;
			PowerManager.WakeLock mWakelock = mPowerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK| PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "Renova:MyWakeLock");
			mWakelock.acquire(); // wake up screen
			// The wake lock is let go right away. It is used only to turn the screen on, not to
			// keep it on.
			mWakelock.release(); //
		}
	}

	// ================================================================================================================
	/**
	 * [改變狀態列]
	 */
	private void changeStatusBarColor() {
		// On API 19 and 20 only the translucent status flag is set. On 21 and higher, that flag is
		// cleared again below and the bar gets a solid color instead.
		if (Build.VERSION.SDK_INT >= 19) {
			setTranslucentStatus(true);
		}
		if (Build.VERSION.SDK_INT >= 21) {
			Window window = getWindow();
			/********************/
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			// Translucency must be cleared here, or setStatusBarColor below would have no visible
			// effect.
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
					| WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
			//
			window.getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
							| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
			// Clinic mode tints the system bar, the title bar and the added status view red.
			// Otherwise they are green, and the title bar uses a drawable instead of a flat color.
			if (getGSF().RegisterRecord_isClinicMode() == true) {
				window.setStatusBarColor(Color.RED);
				title_layout.setBackgroundColor(Color.RED);
				// The status view is made and added to the decor view only once. Later calls just
				// recolor it, so no second strip gets stacked on top.
				if (statusView == null) {
					statusView = createStatusBarView(this, Color.RED);
					(((ViewGroup) getWindow().getDecorView())).addView(statusView);
					// Must run after setContentView and after the status view is added, because it
					// changes the root of the layout that was set earlier.
					setRootView(this);
				}else{
					statusView.setBackgroundColor(Color.RED);
				}
			} else {
				// The same green value is written in three places in this branch. Keep them
				// matching if the color changes.
				window.setStatusBarColor(0xff64c800);
				title_layout.setBackground(getResources().getDrawable(R.drawable.top_green_bar));
				if (statusView == null) {
					statusView = createStatusBarView(this, 0xff64c800);
					(((ViewGroup) getWindow().getDecorView())).addView(statusView);
					setRootView(this);
				}else{
					statusView.setBackgroundColor(0xff64c800);
				}
			}
		}
	}

	// ================================================================================================================
	/**
	 * [狀態列透明化]
	 * 
	 * @param on
	 */
	@TargetApi(19)
	private void setTranslucentStatus(boolean on) {
		Window win = getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		if (on) {
			// Only the translucent status bit is set or cleared. Every other window flag keeps its
			// value.
			winParams.flags |= bits;
		} else {
			winParams.flags &= ~bits;
		}
		// Changes made to the params object take effect only once they are passed back to the
		// window here.
		win.setAttributes(winParams);
	}

	// ================================================================================================================
	/**
	 * [用程式動態創建statusView]
	 */
	@TargetApi(19)
	private static View createStatusBarView(Activity activity, int color) {
		// 绘制一个和状态栏一样高的矩形
		View statusBarView = new View(activity);
		// Full width, and exactly as tall as the system status bar, so the colored strip fills the
		// area behind the bar.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				getStatusBarHeight(activity));
		statusBarView.setLayoutParams(params);
		statusBarView.setBackgroundColor(color);
		return statusBarView;
	}

	// ================================================================================================================
	/**
	 * [取得StatusBar高度]
	 */
	private static int getStatusBarHeight(Context context) {
		// Looks up the system's own status_bar_height dimension by name, then turns it into pixels
		// for the current screen.
		int resId = context.getResources().getIdentifier("status_bar_height",
				"dimen", "android");
		return context.getResources().getDimensionPixelSize(resId);
	}

	// ================================================================================================================
	/**
	 * [將statusView高度減掉](重叠解决方案)
	 * 
	 * @param activity
	 */
	@TargetApi(19)
	private static void setRootView(Activity activity) {
		ViewGroup parent = (ViewGroup) activity
				.findViewById(android.R.id.content);
		// The first child of the content frame is the root view set by setContentView. Making it
		// fit system windows pads its top, so the title bar sits below the colored strip and not
		// behind it.
		ViewGroup childView = (ViewGroup) parent.getChildAt(0);
		childView.setFitsSystemWindows(true);
		childView.setClipToPadding(true);
	}

} // End of Activity
