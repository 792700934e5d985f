package tw.drasazo.reega;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.List;

import tw.drasazo.reega.network.HttpCommunityBridge;
import tw.drasazo.reega.network.TcpClientBridge;
import tw.drasazo.reega.network.TcpProxyClientBridge;
import tw.drasazo.reega.network.TcpProxyIOTMClientBridge;
import tw.drasazo.reega.network.TcpProxyIOTMServerBridge;
import tw.drasazo.reega.network.TcpProxyServerBridge;
import tw.drasazo.reega.network.TcpServerBridge;

public class MqttAdminAccessActivity extends Activity{

	private final String tag = this.getClass().getName();
	Context mContext;
	ProgressDialog progressDialog; 
	CustomDialog customDialog;
	SharedPreferences mReegaPref;
	private Button top_submit_btn;
	private static WindowManager wm;
	private static WindowManager.LayoutParams params;	
	String start_strHour = "08";
	String start_strMin  = "00";
	String end_strHour   = "18";
	String end_strMin    = "30";
	String xstart_strHour = "09";
	String xstart_strMin  = "00";
	String xend_strHour   = "17";
	String xend_strMin    = "30";	
	int AutoTimeOut = 0;
	boolean UpdateFlag = false;
	private boolean isAdded = false;
	private ActivityManager mActivityManager;	
	MyApplication application;
	int mMqttAdminAccessActivityHandler_State = 1;	//1:正常 2:停止
    private GlobalShareFunction gsf = new GlobalShareFunction();
    private TcpProxyClientBridge tcpProxyClientBridge = new TcpProxyClientBridge();
    private TcpProxyServerBridge tcpProxyServerBridge = new TcpProxyServerBridge();
    private TcpProxyIOTMClientBridge tcpProxyIOTMClientBridge = new TcpProxyIOTMClientBridge();
    private TcpProxyIOTMServerBridge tcpProxyIOTMServerBridge = new TcpProxyIOTMServerBridge();
    private TcpClientBridge tcpClientBridge = new TcpClientBridge();
    private TcpServerBridge tcpServerBridge = new TcpServerBridge();
    private HttpCommunityBridge httpCommunityBridge = new HttpCommunityBridge();	
	
	View statusView;
	RelativeLayout title_layout;
	
	public Dialog exitAppDialog;

	public String PackDealer(){
		
		return "";
	}
	
	public String PackInfo(){
		
		// The community ID must have at least five characters, because substring(0,5) throws on a
		// shorter one. IDs starting with these two prefixes get no info text.
		if(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID().substring(0,5).compareTo("88692")==0||
				gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID().substring(0,5).compareTo("88693")==0)
			return "";
		
		Logger.d(tag, "#### "+gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getRule());
		Logger.d(tag, "#### "+gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID());
		Logger.d(tag, "#### "+gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSuffix());
		String msg = gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityName()+"\n\n";
		msg+=getResources().getString(R.string.str_main_apartment_code1);
		Logger.d(tag, "#### "+gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote21());
		if(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote21()!=null&&
				gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote21().trim().length()!=0){
			
			msg+=gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote21().trim();
		}
		else{
			int MAX_LAYER = 10;
			String Format[] = new String[MAX_LAYER];
			String Suffix[] = new String[MAX_LAYER];
			for(int i=0;i<MAX_LAYER;i++){
				Format[i] = "";
				Suffix[i] = "1";
			}
			// split with limit 10 returns at most ten parts, matching MAX_LAYER, so the copy loops
			// cannot overrun the arrays. Missing layers keep "" for the format and "1" for the
			// suffix. For example, "A:B" fills Format[0] and Format[1] only. Only the first eight
			// layers are passed on.
			String spilt[] = gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getFormat().split(":", 10);
			for(int i=0;i<spilt.length;i++)
				Format[i] = spilt[i];	
			spilt = gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSuffix().split(":", 10);
			for(int i=0;i<spilt.length;i++)
				Suffix[i] = spilt[i];
		
			if(gsf.CheckManagerGroupWithAccessControlOnly(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(), gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getRule())){	
				try{
					// A numeric ID loses its leading zeros through parsing, so "0042" shows as 42.
					// A non-numeric ID falls through to the manual stripping below.
					int ID_int = Integer.valueOf(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID());	
					msg+=getResources().getString(R.string.str_main_community_worker)+ID_int;
				}
				catch(Exception e){
					e.printStackTrace();
					String ID_string = gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID();
					// Leading zeros are removed one by one. The loop stops once the string is
					// empty, and "00A7" becomes "A7".
					while(ID_string.charAt(0)=='0')
					{
						ID_string = ID_string.substring(1);
						if(ID_string.length()==0)
							break;
					}
					msg+=getResources().getString(R.string.str_main_community_worker)+ID_string;
				}
			}else{
				msg+=gsf.packGroupRuleFormat(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getRule(),Format[0], Format[1], Format[2], Format[3], Format[4], Format[5], Format[6], Format[7], 
						Suffix[0], Suffix[1], Suffix[2], Suffix[3], Suffix[4], Suffix[5], Suffix[6], Suffix[7],gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(),
						gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getRule().length());
			
				// drop an empty trailing sub-unit such as "-0" or "之00"
				if(msg.length()>=3&&msg.substring(msg.length()-2, msg.length()).compareTo("-0")==0)
					msg = msg.substring(0, msg.length()-2);
				// Each check runs once, and repeating it strips a second trailing unit, so
				// "12之0之0" becomes "12". The length minimum keeps at least one character before
				// the removed suffix.
				if(msg.length()>=3&&msg.substring(msg.length()-2, msg.length()).compareTo("之0")==0)
					msg = msg.substring(0, msg.length()-2);
				if(msg.length()>=3&&msg.substring(msg.length()-2, msg.length()).compareTo("之0")==0)
					msg = msg.substring(0, msg.length()-2);
				if(msg.length()>=4&&msg.substring(msg.length()-3, msg.length()).compareTo("-00")==0)
					msg = msg.substring(0, msg.length()-3);
				if(msg.length()>=4&&msg.substring(msg.length()-3, msg.length()).compareTo("之00")==0)
					msg = msg.substring(0, msg.length()-3);
				if(msg.length()>=4&&msg.substring(msg.length()-3, msg.length()).compareTo("之00")==0)
					msg = msg.substring(0, msg.length()-3);
			}
			
		}	
		return msg;
	}

	public void startFloatingButton(){
		try {
  			Logger.d(tag, "### startFloatingButton() ### isAdded = "+isAdded);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				if (!Settings.canDrawOverlays(MqttAdminAccessActivity.this)) {
					CustomToast.showToast(mContext, mContext.getResources().getString(R.string.str_splash_activity_download_txt19), 4000);
					// Request code 999 ties this permission screen to the handling in
					// onActivityResult.
					startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName())), 999);
				}
				else {
					// The button is created only once. Later calls re-attach it only while this
					// app is in front and it is not already attached, because adding a view twice
					// throws.
					if(!isAdded&&top_submit_btn==null){
						createFloatView();
					}
					else{
						Logger.d(tag, "### startFloatingButton() ### isHome = "+isHome());
						if(isHome()&&!isAdded){
							wm.addView(top_submit_btn, params);
							isAdded = true;
						}
					}
				}
			}
			else{
				if(!isAdded&&top_submit_btn==null){
					createFloatView();
				}
				else{
					Logger.d(tag, "### startFloatingButton() ### isHome = "+isHome());
					if(isHome()&&!isAdded){
						wm.addView(top_submit_btn, params);
						isAdded = true;
					}
				}
			}
			Logger.d(tag, "### startFloatingButton() ### isAdded = "+isAdded);
			

		} 
		catch (Exception e) {	
			e.printStackTrace();
		}
	}
	public void stopFloatingButton(){
		try {
  			Logger.d(tag, "### stopFloatingButton() ### isAdded = "+isAdded);
			if(isAdded){
				wm.removeView(top_submit_btn);
				isAdded = false;
			}
			Logger.d(tag, "### stopFloatingButton() ### isAdded = "+isAdded);
			
		} 
		catch (Exception e) {	
			e.printStackTrace();
		}
	}	
	/**
	 * The button lives in a system overlay window built from the application context. wm and
	 * params are static, so they are shared by every instance of this activity.
	 */
	private void createFloatView(){

		try {
			top_submit_btn = new Button(getApplicationContext());
			top_submit_btn.setText(R.string.str_main_account_submit);
			top_submit_btn.setTextColor(0xff787878);
			top_submit_btn.setTypeface(SplashActivity.Roboto_Light);
			top_submit_btn.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.activity_top_window));
			top_submit_btn.setAllCaps(false);
			top_submit_btn.setBackgroundResource(R.drawable.submit_button0);

			wm = (WindowManager)getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
			params = new WindowManager.LayoutParams();
			// API 26 and later accept only TYPE_APPLICATION_OVERLAY for app overlays, and
			// TYPE_PHONE is used on older versions.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {	
				params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
			} 
			else {
				params.type = WindowManager.LayoutParams.TYPE_PHONE;
			}
			
			params.format = PixelFormat.RGBA_8888;
			// NOT_FOCUSABLE leaves key events to the window underneath. NOT_TOUCH_MODAL lets
			// touches outside the 300x200 pixel button reach other windows.
			params.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

			params.width = 300;
			params.height = 200;

			top_submit_btn.setOnTouchListener(new View.OnTouchListener() {

				int lastX, lastY;
				int paramX, paramY;
				int countMove = 0;

				@Override
				public boolean onTouch(View view, MotionEvent event) {
					switch (event.getAction()){
					case MotionEvent.ACTION_DOWN:
						countMove = 0;
						Logger.d(tag, "### ACTION_DOWN ### countMove = "+countMove);
						top_submit_btn.setTextColor(0xffffffff);
						top_submit_btn.setBackgroundResource(R.drawable.submit_button1);
						lastX = (int)event.getRawX();
						lastY = (int)event.getRawY();
						paramX = params.x;
						paramY = params.y;
						break;
					case MotionEvent.ACTION_UP:
						Logger.d(tag, "### ACTION_UP ### countMove = "+countMove);
						top_submit_btn.setTextColor(0xff787878);
						top_submit_btn.setBackgroundResource(R.drawable.submit_button0);
						if(SplashActivity.DEBUG){
							CustomToast.showToast(mContext, ""+countMove,4000);	
						}
						// a short touch counts as a click, a longer drag only moves the button
						if(countMove<=7){
							countMove = 0;
							AutoTimeOut = 0;
							// Concatenating two-digit hour and minute strings gives an HHMM
							// number, so "08"+"00" becomes 800 and "18"+"30" becomes 1830, and
							// plain integer comparison orders times of day. The start must be
							// strictly earlier than the end; equal times are rejected too.
							int StartTime = Integer.valueOf(start_strHour+start_strMin);
							int EndTime = Integer.valueOf(end_strHour+end_strMin);
							
							if(StartTime>=EndTime){
								CustomToast.showToast(mContext, getResources().getString(R.string.str_main_vr_error),4000);	
								Effects.getInstance().playSound(2);
								// This break leaves the switch, so no reconnect happens and the
								// touch is still consumed.
								break;
							}
							
							int xStartTime = Integer.valueOf(xstart_strHour+xstart_strMin);
							int xEndTime = Integer.valueOf(xend_strHour+xend_strMin);
							
							if(xStartTime>=xEndTime){
								CustomToast.showToast(mContext, getResources().getString(R.string.str_main_vr_error),4000);	
								Effects.getInstance().playSound(2);
								break;
							}	

							UpdateFlag = true;

							
							if(gsf.registerRecords==null)gsf.InitDB();
							// The old MQTT subscription is dropped before startConnect so only one
							// connection is active. The null check is repeated after the
							// disconnect so the records are loaded before indexing.
							application.disconnect_unsubscribeToTopic();
							if(gsf.registerRecords==null)gsf.InitDB();
							// CheckDomainIP runs before startConnect, using the same community ID
							// and serial number.
							gsf.CheckDomainIP(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(), gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn());
							application.startConnect(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(), gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(),
								gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID(), gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUID(), gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn());
						}
						break;
					case MotionEvent.ACTION_MOVE:
						countMove++;
						Logger.d(tag, "### ACTION_MOVE ### countMove = "+countMove);
						int dx = (int) event.getRawX() - lastX;
						int dy = (int) event.getRawY() - lastY;
						// The new position is the window origin at ACTION_DOWN plus the finger's
						// total raw-screen offset, so the button follows the finger without drift.
						params.x = paramX + dx;
						params.y = paramY + dy;
						// 更新悬浮窗位置
						wm.updateViewLayout(top_submit_btn, params);
						break;
					}
					// Returning true consumes every touch, so the button's own click handling
					// never runs. The tap logic above is the only click path.
					return true;
				}
			});
			wm.addView(top_submit_btn, params);
			// isAdded tracks whether the view is attached, so removeView is never called on a
			// detached button.
			isAdded = true;
		} 
		catch (Exception e) {	
			e.printStackTrace();
		}
	}

    /**
     * This checks only the package of the top running task. Any exception, such as an empty task
     * list, counts as not in front.
     */
    public boolean isHome() {
    	boolean ret = false;
    	try{
	    	if (mActivityManager == null) {
	    		mActivityManager = (ActivityManager) this.getSystemService(ACTIVITY_SERVICE);
	    	}
	    	List<ActivityManager.RunningTaskInfo> rti = mActivityManager.getRunningTasks(1);
	    	ComponentName cn = rti.get(0).topActivity;
	    	ret = cn.getPackageName().contains("tw.drasazo.reega");
	    	if(ret){
				return true ;	    		
	    	}
	    	else{
	    		return false;
	    	}
    	}
    	catch(Exception e){
    		e.printStackTrace();
    		return false;
    	}
    }
	
	@Override
	public void onStart(){
		super.onStart();
		Logger.d(tag, "### onStart() ###");
	}
	
	@Override
	public void onRestart(){
		super.onRestart();
		Logger.d(tag, "### onRestart() ###");
		
	}
	@Override
	public void onResume(){
		super.onResume();
		Logger.d(tag, "### onResume() ###");

		// The database is closed and reopened on every resume, so the records reflect changes made
		// while paused.
		gsf.DbClose();
		gsf.InitDB();	
		
		startFloatingButton();
	}
	@Override
	public void onPause(){
		super.onPause();
		Logger.d(tag, "### onPause() ###");
		gsf.DbClose();
		
		// The overlay is shown only while this activity is resumed and is removed on every pause.
		stopFloatingButton();
	}
	@Override
	public void onStop(){
		super.onStop();
		Logger.d(tag, "### onStop() ###");
	}
	
	@Override
	public void onDestroy(){
		super.onDestroy();
		Logger.d(tag, "### onDestroy() ###");
        if(exitAppDialog!=null) {
			exitAppDialog.dismiss();
			exitAppDialog = null;
		}
        if(customDialog!=null) {
        	customDialog.dismiss();
        	customDialog = null;
        }
        if(progressDialog!=null) {
        	progressDialog.dismiss();
        	progressDialog = null;
        }
		// unregisterReceiver throws if the receiver is not registered, so its failure is caught
		// and ignored here.
		try{
			if(networkChangeReceiver!=null)mContext.unregisterReceiver(networkChangeReceiver);
		}
		catch(Exception e){
			e.printStackTrace();
		}
			
		if(mMqttAdminAccessActivityHandler!=null) {
			mMqttAdminAccessActivityHandler.removeCallbacksAndMessages(MqttAdminAccessActivity.this);
			mMqttAdminAccessActivityHandler = null;
			// State 0 marks the handler as released after destroy, next to 1 for normal and 2 for
			// stopped.
			mMqttAdminAccessActivityHandler_State = 0;
		}
	}
	private void ShowExitAppDialog(){
		application.disconnect_unsubscribeToTopic();
		mMqttAdminAccessActivityHandler_State = 2;
		finish();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		try{
			if (requestCode == 999) {
				if (requestCode == Activity.RESULT_CANCELED) {
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
						if (Settings.canDrawOverlays(MqttAdminAccessActivity.this)) {
							if(!isAdded&&top_submit_btn==null){
								createFloatView();
							}
							else{
								if(isHome()&&!isAdded){
									wm.addView(top_submit_btn, params);
									isAdded = true;
								}
							}
						}
					}
				}
			}			
		}
		catch(Exception e){
			e.printStackTrace();
		}
	}
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event){  
        if (keyCode == KeyEvent.KEYCODE_BACK) { 
        	ShowExitAppDialog();
            return false; 
        } 
        return super.onKeyDown(keyCode, event); 
    } 	
	
	/**
	 * Integer preferences are stored as strings. A missing or unparsable value gives 0 here and 1
	 * in GetIntReegaPref1.
	 */
	public int GetIntReegaPref(String preferences_item){
		
		try{
			return Integer.valueOf(mReegaPref.getString(preferences_item, "0"));
		}
		catch(Exception e){
			Logger.e("parseJson", e.toString());	
		}	
		return 0;
	}	
	public int GetIntReegaPref1(String preferences_item){
			
		try{
			return Integer.valueOf(mReegaPref.getString(preferences_item, "1"));
		}
		catch(Exception e){
			Logger.e("parseJson", e.toString());	
		}	
		return 1;
	}
	public void SetIntReegaPref(String preferences_item, int value){
		SharedPreferences.Editor preferencesEditor = mReegaPref.edit();	
		String value_string = ""+value;
		preferencesEditor.putString(preferences_item, value_string);
		// commit writes synchronously, so a following read sees the new value.
		preferencesEditor.commit();
	}	
	public String GetStringReegaPref(String preferences_item, String default_string){
		
		return mReegaPref.getString(preferences_item, default_string);	
	}	
	public void SetStringReegaPref(String preferences_item, String string){
		SharedPreferences.Editor preferencesEditor = mReegaPref.edit();
		preferencesEditor.putString(preferences_item, string);
		preferencesEditor.commit();		
	}		
	
	GlobalShareFunction getGSF(){
		return gsf;
	}
	
	TcpProxyClientBridge getTcpProxyClientBridge(){
		return tcpProxyClientBridge;	
	}
	TcpProxyServerBridge getTcpProxyServerBridge(){
		return tcpProxyServerBridge;
	}
	TcpProxyIOTMClientBridge getTcpProxyIOTMClientBridge(){
		return tcpProxyIOTMClientBridge;
	}
	TcpProxyIOTMServerBridge getTcpProxyIOTMServerBridge(){
		return tcpProxyIOTMServerBridge;
	}	
	TcpClientBridge getTcpClientBridge(){
		return tcpClientBridge;
	}
	TcpServerBridge getTcpServerBridge(){
		return tcpServerBridge;
	}
	HttpCommunityBridge getHttpCommunityBridge(){
		return httpCommunityBridge;
	}	
    /**
     * Acquiring the wake lock with ACQUIRE_CAUSES_WAKEUP turns the screen on. ON_AFTER_RELEASE
     * keeps it lit for a while after the immediate release. The keyguard is disabled first so the
     * woken screen is not locked.
     */
    public void TurnOnBacklight(){
        PowerManager  pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        boolean isSreenOn = pm.isScreenOn();
        if(!isSreenOn){
            KeyguardManager km=(KeyguardManager)getSystemService(Context.KEYGUARD_SERVICE);
            KeyguardManager.KeyguardLock kl=km.newKeyguardLock("MyKeyguardLock");
            kl.disableKeyguard();
            //点亮屏幕
            @SuppressLint("InvalidWakeLockTag") PowerManager.WakeLock m_wklk=pm.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE | PowerManager.FULL_WAKE_LOCK, "Renova:MyWakeLock");
            m_wklk.acquire();
            m_wklk.release();
        }        
    }

	private void changeStatusBarColor() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			setTranslucentStatus(true);
		}
		// KitKat gets a translucent status bar. From Lollipop on, translucency is cleared again
		// and the bar color is set directly, red in clinic mode and green otherwise.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
			window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
			if(gsf.RegisterRecord_isClinicMode()){

				window.setStatusBarColor(0xffff0000);
				title_layout.setBackgroundColor(0xffff0000);
				// The colored status-bar view is added to the decor view only once and recolored
				// afterwards. title_layout must already be set before this runs.
				if(statusView==null){
					statusView = createStatusBarView(MqttAdminAccessActivity.this, 0xffff0000);
					((ViewGroup) getWindow().getDecorView()).addView(statusView);
					setRootView(MqttAdminAccessActivity.this);
				}
				else{
					statusView.setBackgroundColor(0xffff0000);
				}
			}
			else{

				window.setStatusBarColor(0xff64c800);
				title_layout.setBackground(getResources().getDrawable(R.drawable.top_green_bar));
				if(statusView==null){
					statusView = createStatusBarView(MqttAdminAccessActivity.this, 0xff64c800);
					((ViewGroup) getWindow().getDecorView()).addView(statusView);
					setRootView(MqttAdminAccessActivity.this);
				}
				else{
					statusView.setBackgroundColor(0xff64c800);
				}
			}
		}
	}

	@TargetApi(19)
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

	private static View createStatusBarView(Activity activity, int color) {
		// 绘制一个和状态栏一样高的矩形
		View statusBarView = new View(activity);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, getStatusBarHeight(activity));
		statusBarView.setLayoutParams(layoutParams);
		statusBarView.setBackgroundColor(color);
		return statusBarView;
	}

	/**
	 * If the platform has no status_bar_height dimen, the identifier is 0 and
	 * getDimensionPixelSize throws.
	 */
	private static int getStatusBarHeight(Context activity) {
		int result = 0;
		int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
		result = activity.getResources().getDimensionPixelSize(resourceId);
		return result;
	}

	/**
	 * The first child of the content view must be a ViewGroup. Fitting system windows pads it
	 * below the status bar.
	 */
	private static void setRootView(Activity activity) {
		ViewGroup parent = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		parent.setFitsSystemWindows(true);
		parent.setClipToPadding(true); // 防止windowTranslucentStatus的自动填充
	}	

}
