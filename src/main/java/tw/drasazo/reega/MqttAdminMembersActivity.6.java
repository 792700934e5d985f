package tw.drasazo.reega;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import tw.drasazo.reega.network.HttpCommunityBridge;
import tw.drasazo.reega.network.TcpClientBridge;
import tw.drasazo.reega.network.TcpProxyClientBridge;
import tw.drasazo.reega.network.TcpProxyIOTMClientBridge;
import tw.drasazo.reega.network.TcpProxyIOTMServerBridge;
import tw.drasazo.reega.network.TcpProxyServerBridge;
import tw.drasazo.reega.network.TcpServerBridge;

public class MqttAdminMembersActivity extends Activity{

	private final String tag = this.getClass().getName();



	/* ActionBar */
	RelativeLayout title_layout;

	/* UserName on ActionBar */
	TextView txt1_2x;

	public Dialog exitAppDialog;
	private GlobalShareFunction gsf = new GlobalShareFunction();
	CustomDialog customDialog;

	ProgressDialog progressDialog;


	int AutoTimeOut = 0;
	int mMqttAdminMembersActivityHandler_State = 1;


	Context mContext;
	MyApplication application;

	/* View drawn behind the status bar */
	View statusView;


	private TcpProxyClientBridge tcpProxyClientBridge = new TcpProxyClientBridge();
	private TcpProxyServerBridge tcpProxyServerBridge = new TcpProxyServerBridge();
	private TcpProxyIOTMClientBridge tcpProxyIOTMClientBridge = new TcpProxyIOTMClientBridge();
	private TcpProxyIOTMServerBridge tcpProxyIOTMServerBridge = new TcpProxyIOTMServerBridge();
	private TcpClientBridge tcpClientBridge = new TcpClientBridge();
	private TcpServerBridge tcpServerBridge = new TcpServerBridge();

	private HttpCommunityBridge httpCommunityBridge = new HttpCommunityBridge();


	SharedPreferences mReegaPref;

	@Override
	public void onStart() {
		super.onStart();
		Logger.d(tag, "### onStart() ###");

	}

	@Override
	public void onRestart() {
		super.onRestart();
		Logger.d(tag, "### onRestart() ###");
	}

	@Override
	public void onResume() {
		super.onResume();
		Logger.d(tag, "### onResume() ###");

		// Pairs with the close in onPause, so every resume opens a fresh connection.
		gsf.DbClose();
		gsf.InitDB();
	}

	@Override
	public void onPause() {
		super.onPause();
		Logger.d(tag, "### onPause() ###");

		gsf.DbClose();
	}

	@Override
	public void onStop() {
		super.onStop();
		Logger.d(tag, "### onStop() ###");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Logger.d(tag, "### onDestroy() ###");


		if(exitAppDialog!=null){
			exitAppDialog.dismiss();
			exitAppDialog = null;
		}

		if(customDialog!=null){
			customDialog.dismiss();
			customDialog = null;
		}

		if(progressDialog!=null){
			progressDialog.dismiss();
			progressDialog = null;
		}

		try {

			// unregisterReceiver throws if the receiver is not registered, so the exception is
			// caught.
			if ( networkChangeReceiver!= null){
				mContext.unregisterReceiver(networkChangeReceiver);
			}

		}catch (Exception e){
			e.printStackTrace();
		}

		if(mMqttAdminMembersActivityHandler != null){
			mMqttAdminMembersActivityHandler.removeCallbacksAndMessages(this);
			mMqttAdminMembersActivityHandler = null;
			// Handler state 0 after destroy, 2 on exit, 1 while running.
			mMqttAdminMembersActivityHandler_State = 0;
		}

	}


	/* exit */
	private void ShowExitAppDialog() {
		// No dialog is shown: back or exit disconnects, sets state 2 and finishes at once.
		application.disconnect_unsubscribeToTopic();
		mMqttAdminMembersActivityHandler_State = 2;
		this.finish();
	}



	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {


		// Any returning result resets the timeout counter.
		AutoTimeOut = 0;
		// Result code 119 from the started screen closes this one too, after disconnecting and
		// unsubscribing.
		if (resultCode == 119) {
			application.disconnect_unsubscribeToTopic();
			mMqttAdminMembersActivityHandler_State = 2;
			this.finish();
		}else{
			// Any status other than 1 counts as a lost connection. The check runs only when
			// msgService exists.
			if(MqttAdminActivity.msgService != null && MqttAdminActivity.msgService.Get_Tutk_Statu() !=1){

				CustomToast.showToast(mContext, getResources().getString(R.string.str_main_connection_lost), 4000);
				application.disconnect_unsubscribeToTopic();
				mMqttAdminMembersActivityHandler_State = 2;
				this.finish();

			}else {
				// The database is reopened before registerRecords is read below.
				gsf.DbClose();
				gsf.InitDB();
				mMqttAdminMembersActivityHandler_State = 1;

				// getCommunityID() must be at least five characters long, or substring throws. For
				// IDs starting with 88692 or 88693, the user name is shown only when getSubID() is
				// "1". For any other ID it is always shown.
				if(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID().substring(0,5).compareTo("88692")==0 || gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID().substring(0,5).compareTo("88693")==0){
					if(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID().compareTo("1")==0){
						txt1_2x.setText(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUserName());
					}
				}else {
					txt1_2x.setText(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUserName());
				}

				// Each send is null-checked because onDestroy clears the handler. Delays: what=0
				// after 100 ms, what=15 after 1000 ms, what=1 after 5000 ms.
				Message RefreshSessionMessage = new Message();
				RefreshSessionMessage.what = 0;
				if(mMqttAdminMembersActivityHandler != null){
					mMqttAdminMembersActivityHandler.sendMessageDelayed(RefreshSessionMessage, 100);
				}

				Message CheckConnectionMessage = new Message();
				CheckConnectionMessage.what = 1;
				if(mMqttAdminMembersActivityHandler != null){
					mMqttAdminMembersActivityHandler.sendMessageDelayed(CheckConnectionMessage, 5000);
				}

				Message GetGuardianMessage = new Message();
				GetGuardianMessage.what = 15;
				if(mMqttAdminMembersActivityHandler != null){
					mMqttAdminMembersActivityHandler.sendMessageDelayed(GetGuardianMessage, 1000);
				}


			}
		}
	}



	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			ShowExitAppDialog();
			// Returning false without calling super keeps the default back handling from running
			// again.
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}


	public int GetIntReegaPref(String key){
		try {

			// Ints are stored as strings. A missing key gives 0, and a non-numeric value or any
			// exception also gives 0.
			return Integer.valueOf(mReegaPref.getString(key, "0"));

		}catch (Exception e) {
			Logger.e("parseJson", e.toString());
			return 0;
		}
	}

	public int GetIntReegaPref1(String key){
		try {

			// Same as GetIntReegaPref, but the fallback is 1.
			return Integer.valueOf(mReegaPref.getString(key, "1"));

		}catch (Exception e) {
			Logger.e("parseJson", e.toString());
			return 1;
		}
	}
	public void SetIntReegaPref(String key,int value){
		SharedPreferences.Editor editor = mReegaPref.edit();
		editor.putString(key, ""+value);
		// commit() writes synchronously on the calling thread.
		editor.commit();
	}


	public String GetStringReegaPref(String key, String defValue){

		return mReegaPref.getString(key, defValue);

	}

	public void SetStringReegaPref(String key,String value){
		SharedPreferences.Editor editor = mReegaPref.edit();
		editor.putString(key, value);
		editor.commit();
	}


	public String PackDealer() {


		String Dealer = "";

		return Dealer;

	}




	GlobalShareFunction getGSF() {
		return gsf;
	}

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

	HttpCommunityBridge getHttpCommunityBridge() {
		return httpCommunityBridge;
	}



	/* Wake the screen and disable the keyguard */
	@SuppressWarnings("deprecation")
	public void TurnOnBacklight() {

		PowerManager pm = (PowerManager) this
				.getSystemService(Context.POWER_SERVICE);
		boolean isScreenOn = pm.isScreenOn();
		if (!isScreenOn) {
			android.app.KeyguardManager km = (android.app.KeyguardManager) this
					.getSystemService(Context.KEYGUARD_SERVICE);
			android.app.KeyguardManager.KeyguardLock kl = km
					.newKeyguardLock("MyKeyguardLock");
			kl.disableKeyguard();
			PowerManager.WakeLock wl = pm
					.newWakeLock(
							PowerManager.FULL_WAKE_LOCK
									| PowerManager.ACQUIRE_CAUSES_WAKEUP
									| PowerManager.ON_AFTER_RELEASE,
							"Renova:MyWakeLock");
			// Releasing right after acquiring is enough here. ACQUIRE_CAUSES_WAKEUP turns the
			// screen on, and ON_AFTER_RELEASE keeps it lit for a moment after release.
			wl.acquire();
			wl.release();
		}

	}


	private void changeStatusBarColor() {
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
			setTranslucentStatus(true);
		}
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
			Window window = this.getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			// On LOLLIPOP and later, setStatusBarColor only takes effect with
			// FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set and FLAG_TRANSLUCENT_STATUS clear. This clears
			// the translucent flag that setTranslucentStatus(true) just set above.
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
			window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
			if(gsf.RegisterRecord_isClinicMode()) {

				window.setStatusBarColor(0xFFFF0000);
				title_layout.setBackgroundColor(0xFFFF0000);
				// The status bar view is added to the decor view only once. Later calls just
				// recolor it, so repeated calls never stack extra views.
				if (statusView == null) {
					statusView = createStatusBarView(this, 0xFFFF0000);
					((ViewGroup) this.getWindow().getDecorView()).addView(statusView);
					setRootView(this);
				} else {
					statusView.setBackgroundColor(0xFFFF0000);
				}

			}else{
				window.setStatusBarColor(0xFF64C800);
				title_layout.setBackground(getResources().getDrawable(R.drawable.top_green_bar));

				if (statusView == null) {
					statusView = createStatusBarView(this, 0xFF64C800);
					((ViewGroup) this.getWindow().getDecorView()).addView(statusView);
					setRootView(this);
				} else {
					statusView.setBackgroundColor(0xFF64C800);
				}
			}
		}
	}

	@TargetApi(Build.VERSION_CODES.KITKAT)
	private void setTranslucentStatus(boolean on) {
		Window win = this.getWindow();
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
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				getStatusBarHeight(activity));
		statusBarView.setLayoutParams(params);
		statusBarView.setBackgroundColor(color);

		return statusBarView;
	}

	private static int getStatusBarHeight(Context context) {
		int result = 0;
		// getIdentifier returns 0 when the dimen is missing, and getDimensionPixelSize(0) then
		// throws Resources.NotFoundException.
		int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		result = context.getResources().getDimensionPixelSize(resourceId);
		return result;
	}

	/**
	 * 设置根布局参数
	 */
	private static void setRootView(Activity activity) {
		ViewGroup parent = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content))
				.getChildAt(0);
		// This pads the first content child by the status bar height, so the layout is not drawn
		// under the added status view.
		parent.setFitsSystemWindows(true);
		parent.setClipToPadding(true);
	}


}
