package tw.drasazo.reega;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.PowerManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import tw.drasazo.reega.network.HttpCommunityBridge;
import tw.drasazo.reega.network.TcpClientBridge;
import tw.drasazo.reega.network.TcpProxyClientBridge;
import tw.drasazo.reega.network.TcpProxyIOTMClientBridge;
import tw.drasazo.reega.network.TcpProxyIOTMServerBridge;
import tw.drasazo.reega.network.TcpProxyServerBridge;
import tw.drasazo.reega.network.TcpServerBridge;

public class MqttAdminVirtualEditPeriodActivity extends Activity 
{
	private final String tag = this.getClass().getName();
	
	MyApplication application;
	/**
	 * 1 after creation, 2 once finishing by back or a returned result, 0 after onDestroy drops the
	 * handler.
	 */
	int mMqttAdminVirtualEditPeriodActivityHandler_State = 1;
	CustomDialog customDialog;

	Context mContext;

	public Dialog exitAppDialog;
	SharedPreferences mReegaPref;

	RelativeLayout title_layout;
	
    ProgressDialog progressDialog;

	/** Full Screen 沒有 Status bar , 則無法塗色 , 所以就用 手段 硬弄一下 */
	View statusView;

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

		// The DB is closed on every pause and reopened here, so it is open only while this screen
		// is in the foreground.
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

		if (exitAppDialog != null)
		{
			exitAppDialog.dismiss();
			exitAppDialog = null;
		}

		if (customDialog != null)
		{
			customDialog.dismiss();
			customDialog = null;
		}
		
		if (progressDialog != null)
		{
			progressDialog.dismiss();
			progressDialog = null;
		}

		// Unregistering a receiver that is not registered throws, so the failure is caught and
		// logged.
		try {
			if(networkChangeReceiver != null){
				mContext.unregisterReceiver(networkChangeReceiver);
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}

		if (mMqttAdminVirtualEditPeriodActivityHandler != null)
		{
			// Passing this as the token removes only callbacks and messages posted with this
			// activity as their token or obj, not everything queued on the handler.
			mMqttAdminVirtualEditPeriodActivityHandler.removeCallbacksAndMessages(this);
			mMqttAdminVirtualEditPeriodActivityHandler = null;

			mMqttAdminVirtualEditPeriodActivityHandler_State = 0;
		}
	}

	/**
	 * This shows no dialog. It disconnects from MQTT, sets state 2 and finishes.
	 */
	private void ShowExitAppDialog ()
	{
		application.disconnect_unsubscribeToTopic();

		mMqttAdminVirtualEditPeriodActivityHandler_State = 2;

		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		// Any result, whatever its request or result code, sets state 2 and closes this screen.
		mMqttAdminVirtualEditPeriodActivityHandler_State = 2;
		
		this.finish();
	}

	/** Handles the back button */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		// Back disconnects MQTT and finishes the screen, and the key is reported as not handled.
		if (keyCode == KeyEvent.KEYCODE_BACK ) 
		{
			ShowExitAppDialog();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	//Preference Load / Save Method______________________________________
	public int GetIntReegaPref (String key)
	{
		int value;
		try
		{
			value = Integer.valueOf(mReegaPref.getString(key, "0"));
			return value;
		}
		catch (Exception e)
		{
			Logger.e("parseJson", e.toString());
			return 0;
		}
	}

	/**
	 * Same as GetIntReegaPref, but the default and the fallback are 1.
	 */
	public int GetIntReegaPref1 (String key)
	{
		int value;
		try
		{
			value = Integer.valueOf(mReegaPref.getString(key, "1"));
			return value;
		}
		catch (Exception e)
		{
			Logger.e("parseJson", e.toString());
			return 1;
		}
	}

	public void SetIntReegaPref (String key, int value)
	{
		SharedPreferences.Editor editor = mReegaPref.edit();
		// commit() writes synchronously, so the value is on disk before this returns.
		editor.putString(key, ""+value).commit();

	}

	public String GetStringReegaPref (String key, String original)
	{
		return mReegaPref.getString(key, original);
	}

	public void SetStringReegaPref (String key, String value)
	{
		SharedPreferences.Editor editor = mReegaPref.edit();
		editor.putString(key, value).commit();

	}
	//END: Preference Load / Save Method______________________________________

	//初始化GlobalShareFunction
	private GlobalShareFunction gsf = new GlobalShareFunction();

	//初始化TcpProxyClientBridge
	private TcpProxyClientBridge tcpProxyClientBridge = new TcpProxyClientBridge();
	//初始化TcpProxyServerBridge
	private TcpProxyServerBridge tcpProxyServerBridge = new TcpProxyServerBridge();
	//初始化TcpProxyIOTMClientBridge
	private TcpProxyIOTMClientBridge tcpProxyIOTMClientBridge = new TcpProxyIOTMClientBridge();
	//初始化TcpProxyIOTMServerBridge
	private TcpProxyIOTMServerBridge tcpProxyIOTMServerBridge = new TcpProxyIOTMServerBridge();
	//初始化TcpClientBridge
	private TcpClientBridge tcpClientBridge = new TcpClientBridge();
	//初始化TcpServerBridge
	private TcpServerBridge tcpServerBridge = new TcpServerBridge();
	//初始化HttpCommunityBridge
	private HttpCommunityBridge httpCommunityBridge = new HttpCommunityBridge();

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
	HttpCommunityBridge getHttpCommunityBridge()
	{
	    return this.httpCommunityBridge;
	}

	public void TurnOnBacklight()
	{
		PowerManager power_manager = (PowerManager)getSystemService(Context.POWER_SERVICE);
		// This runs only when the screen is off. ACQUIRE_CAUSES_WAKEUP turns the screen on at
		// acquire, and ON_AFTER_RELEASE keeps it lit for a while after the immediate release.
		if(power_manager.isScreenOn() == false)
		{
			KeyguardManager km = (KeyguardManager)this.getSystemService(Context.KEYGUARD_SERVICE);
			KeyguardManager.KeyguardLock kl = km.newKeyguardLock("MyKeyguardLock");
			kl.disableKeyguard();
			PowerManager.WakeLock wl = power_manager.newWakeLock (PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "Renova:MyWakeLock");
			wl.acquire();
			wl.release();
		}
	}
	private void changeStatusBarColor()		
	{
		if (Build.VERSION.SDK_INT >= 19) 
		{
			//透明狀態欄 
			setTranslucentStatus(true);
		} 

		//5.0以及以上 
		if (Build.VERSION.SDK_INT >= 21) 
		{
			Window window = getWindow();    
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);    
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);    
			window.getDecorView().setSystemUiVisibility(    
					View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN    
					| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_LAYOUT_STABLE);    
			if( gsf.RegisterRecord_isClinicMode() == true )
			{
				window.setStatusBarColor(Color.RED);		
				title_layout.setBackgroundColor(Color.RED);	
				if (statusView == null) 	      		
				{						
					//Status Bar 不存在 , 所以強迫生出
					statusView = createStatusBarView(this, Color.RED);
					((ViewGroup) getWindow().getDecorView()).addView(statusView);
					// Without this the content would lay out under the added bar view.
					setRootView(this);
				} 
				else 
				{
					statusView.setBackgroundColor(Color.RED);
				}
			}
			else
			{
				window.setStatusBarColor(0xFF64C800);						
				title_layout.setBackground(this.getResources().getDrawable(R.drawable.top_green_bar));	
				if (statusView == null) 	      		
				{						
					//Status Bar 不存在 , 所以強迫生出
					statusView = createStatusBarView(this, 0xFF64C800);
					((ViewGroup) getWindow().getDecorView()).addView(statusView);
					setRootView(this);
				} 
				else 
				{
					statusView.setBackgroundColor(0xFF64C800);
				}
			}
		}	        
	}
	/**
	 * 設置透明狀態欄
	 */
	@TargetApi(19)
	private void setTranslucentStatus(boolean on) 
	{
		Window win = getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		if (on) 
		{
			// Only the translucent-status bit is set or cleared; all other window flags are kept.
			winParams.flags |= bits;
		} 
		else 
		{
			winParams.flags &= ~bits;
		}
		win.setAttributes(winParams);
	}
	/**
	 * 建立狀態欄色塊
	 *
	 * @param activity 需要設置的activity
	 */
	@TargetApi(19)
	private static View createStatusBarView(Activity activity, int color) 
	{
		// 繪製一個和狀態欄一樣高的矩形    
		View statusBarView = new View(activity);    
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(    
				LinearLayout.LayoutParams.MATCH_PARENT,    
				getStatusBarHeight(activity));    
		statusBarView.setLayoutParams(layoutParams);    
		statusBarView.setBackgroundColor(color);    
		return statusBarView;
	}
	/**
	 * 獲取狀態欄高度
	 */
	private static int getStatusBarHeight(Context context) 
	{
		int result = 0;
		int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		result = context.getResources().getDimensionPixelSize(resourceId);
		return result;
	}
	/**
	 * 設置根佈局參數
	 */
	@TargetApi(19)
	private static void setRootView(Activity activity) 
	{
		// This expects the content view's first child to be a ViewGroup.
		ViewGroup parent = (ViewGroup) activity.findViewById(android.R.id.content);
		ViewGroup childView = (ViewGroup) parent.getChildAt(0);
		childView.setFitsSystemWindows(true);
		childView.setClipToPadding(true);
	} 
}
