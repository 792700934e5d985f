package tw.drasazo.reega;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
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

public class MqttAdminVoipActivity extends Activity{
	
	RelativeLayout title_layout;
    
	private final String tag = this.getClass().getName();
	
	MyApplication   application;
	
	
    private ActivityManager mActivityManager;
	
    
	boolean bCommunityDeviceID_DoorBell = false;

	
	Context 	   mContext;

	View 	  	   statusView;
	
	ProgressDialog progressDialog;
	
    public Dialog  exitAppDialog;
    
    CustomDialog  customDialog;
    
	int AutoTimeOut = 0;	
	boolean UpdateFlag = false;
	
    private boolean   isAdded = false;
    
	private Button  top_submit_btn;
	private static WindowManager 	   wm;
	private static WindowManager.LayoutParams  params;

	/**
	 * The value is 1 on creation, 2 after exiting through back, and 0 after onDestroy.
	 */
	int mMqttAdminVoipActivityHandler_State = 1;
    
    private GlobalShareFunction gsf = new GlobalShareFunction();
    public String PackInfo(){
    	// Community IDs with either of these two five-character prefixes get no info text at all.
    	// substring(0,5) throws on an ID shorter than five characters.
    	if( gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID().substring(0,5).compareTo("88692") == 0
    	||  gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID().substring(0,5).compareTo("88693") == 0
    			)
    		return "";

    	Logger.d(tag, "#### "+gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getRule());
    	Logger.d(tag, "#### "+gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID());
    	Logger.d(tag, "#### "+gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSuffix());

        String str = gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityName()+"\n\n";
        str += getResources().getString(R.string.str_main_apartment_code1);
        
    	Logger.d(tag, "#### "+gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote21());
        
    	if(	   gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote21() != null 
    	    && gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote21().trim().length() != 0
    	    ){
    		str += gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote21().trim();
    	}else{
    		
    		// Default to ten slots, with an empty unit field and format "1", so a record with
    		// fewer fields still fills all the arguments below.
    		String[] unit_suffix = new String[10];
    		String[] format = new String[10];
    		
    		for(int i=0; i<unit_suffix.length; i++){
    			unit_suffix[i] = "";
    			format[i]      = "1";
    		}

    		// A limit of 10 keeps trailing empty fields and leaves any extra colons in the last
    		// piece. For example, "A:B" fills slots 0 and 1 and leaves the rest at their defaults.
    		// unit_suffix is filled from getFormat() and format from getSuffix(). Only slots 0 to
    		// 7 are passed on.
    		String[] unit_suffix1 = gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getFormat().split(":", unit_suffix.length);
    		for(int i=0; i<unit_suffix1.length; i++)
    			unit_suffix[i] = unit_suffix1[i];
    		
    		String[] format1 = gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSuffix().split(":", format.length);
    		for(int i=0; i<format1.length; i++)
    			format[i] = format1[i];
    		
    		if(gsf.CheckManagerGroupWithAccessControlOnly(
    				gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(),
    				gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getRule())
    				){
    			try{
    				// Integer.valueOf drops leading zeros, so ID "007" is shown as worker 7. Any
    				// parse failure falls to the manual strip below, which turns "00A" into "A"
    				// and "000" into "".
    				int id = Integer.valueOf(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID());
    				str += getResources().getString(R.string.str_main_community_worker)+id;
    			}catch(Exception e){
    				e.printStackTrace();
    				// Non-numeric ID: strip the leading zeros by hand
                	String unit_suffix_data = gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID();
                	while( unit_suffix_data.charAt(0) == '0' ){
                		unit_suffix_data = unit_suffix_data.substring(1);
                		if( unit_suffix_data.length() == 0 )
                			break;
                	}
                	str += getResources().getString(R.string.str_main_community_worker)+unit_suffix_data;
    			}    			
    		}else{
                str += gsf.packGroupRuleFormat(
                		gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getRule(),
                		unit_suffix[0], unit_suffix[1], unit_suffix[2], unit_suffix[3],
                		unit_suffix[4], unit_suffix[5], unit_suffix[6], unit_suffix[7],
                		format[0], format[1], format[2], format[3],
                		format[4], format[5], format[6], format[7],
                		gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(),
                		gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getRule().length()
                		);
                
                // Drop a trailing zero sub-unit from the packed address
                if (str.length() >= 3)
                    if ( str.substring(str.length() - 2, str.length()).
                            compareTo("-" + 0 ) == 0) {
                        str = str.substring(0, str.length() - 2);
                }
                if (str.length() >= 3)
                    if ( str.substring(str.length() - 2, str.length()).
                            compareTo("\u4e4b" + 0 ) == 0) {
                        str = str.substring(0, str.length() - 2);
                }
                if (str.length() >= 3)
                    if ( str.substring(str.length() - 2, str.length()).
                            compareTo("\u4e4b" + 0 ) == 0) {
                        str = str.substring(0, str.length() - 2);
                }
                // A "-00" ending never matches the two-character "-0" check, because its last two
                // characters are "00". It is only caught here.
                if (str.length() >= 4)
                    if ( str.substring(str.length() - 3, str.length()).
                            compareTo("-" + 0+0 ) == 0) {
                        str = str.substring(0, str.length() - 3);
                }
                if (str.length() >= 4)
                    if ( str.substring(str.length() - 3, str.length()).
                            compareTo("\u4e4b" + 0+0 ) == 0) {
                        str = str.substring(0, str.length() - 3);
                }
                if (str.length() >= 4)
                    if ( str.substring(str.length() - 3, str.length()).
                            compareTo("\u4e4b" + 0+0 ) == 0) {
                        str = str.substring(0, str.length() - 3);
                }
    		}
    	}
        return str;
    }
    

	public void startFloatingButton(){
		try{				
				Logger.d(tag, "### startFloatingButton() ### isAdded = "+isAdded);
		
				// From API 26 drawing over other apps needs the user's permission. Without it the
				// settings screen is opened, and the outcome comes back in onActivityResult under
				// request code 999.
				if (Build.VERSION.SDK_INT >= 26) {
					
		            if (!Settings.canDrawOverlays(this)) 
		                {
		            		
		            		CustomToast.showToast(mContext, 
		            				mContext.getResources().getString(R.string.str_splash_activity_download_txt19), 
		            				4000);
		            		
		                    Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
		                    startActivityForResult(intent, 999);
		                } 				
					else{
						// The button view is built once. Later calls only re-attach that same
						// view, and only while this app's task is on top. isAdded stops it being
						// added to the window manager twice.
						if(isAdded == false && top_submit_btn == null)
							createFloatView();
						else{
							Logger.d(tag, "### startFloatingButton() ### isHome = "+isHome());
							
							if(isHome() == true && isAdded == false){
								wm.addView(top_submit_btn, params);
								isAdded = true;
							}
						}
					}
		        } 
				else{
					if(isAdded == false && top_submit_btn == null)
						createFloatView();
					else{
						Logger.d(tag, "### startFloatingButton() ### isHome = "+isHome());
						
						if(isHome() == true && isAdded == false){
							wm.addView(top_submit_btn, params);
							isAdded = true;
						}
					}
				}
			
			Logger.d(tag, "### startFloatingButton() ### isAdded = "+isAdded);
			
		}catch(Exception e){ e.printStackTrace(); }
	
	}
	
	public void stopFloatingButton(){
		try{

	        Logger.d(tag, "### stopFloatingButton() ### isAdded = "+isAdded);
	        
	        if(isAdded == true){
		    	wm.removeView(top_submit_btn);
		    	isAdded = false;
	        }
	        
	        Logger.d(tag, "### stopFloatingButton() ### isAdded = "+isAdded);
	        
		}catch(Exception e){ e.printStackTrace(); }

	}
	
    private void createFloatView(){

		try{
		
			top_submit_btn = new Button(getApplicationContext());
			
			top_submit_btn.setText(R.string.str_main_account_submit);
			
			top_submit_btn.setTextColor(0xFF787878);
		
		    top_submit_btn.setTypeface(SplashActivity.Roboto_Light);
			top_submit_btn.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.activity_top_window));
			top_submit_btn.setAllCaps(false);
			
			top_submit_btn.setBackgroundResource(R.drawable.submit_button0);

			
			wm = (WindowManager)getApplicationContext()
					.getSystemService(Context.WINDOW_SERVICE);
			params = new WindowManager.LayoutParams();

			// From API 26 the overlay uses a window type other than TYPE_SYSTEM_ALERT.
			if (Build.VERSION.SDK_INT >= 26) {
				params.type = 2038;
			} 
			else{
				params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
			}
			
			params.format = PixelFormat.RGBA_8888;
			// The overlay takes no key focus, and touches outside it go to the windows underneath.
			params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
					| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
			// Size is in pixels.
			params.width  = 300;
			params.height = 200;
			
			top_submit_btn.setOnTouchListener(new View.OnTouchListener() {
	            // These fields live in the listener and keep the drag state between events.
	            int paramX, paramY;
	            int lastX, lastY;
	            int countMove;
	            
	            @Override
	            public boolean onTouch(View v, MotionEvent event) {
	                switch(event.getAction()){
	                case MotionEvent.ACTION_DOWN:
	                    countMove = 0;
	                    Logger.d(tag, "### ACTION_DOWN ### countMove = "+countMove);
	                    
	                    top_submit_btn.setTextColor(0xFFFFFFFF);	                    
	        			top_submit_btn.setBackgroundResource(R.drawable.submit_button1);
	                	
	                    // Raw screen coordinates and the window position at touch-down are saved.
	                    // Moves then apply the total offset from this point, so the drag does not
	                    // drift.
	                    lastX = (int) event.getRawX();
	                    lastY = (int) event.getRawY();
	                    paramX = params.x;
	                    paramY = params.y;
	                    break;
	                case MotionEvent.ACTION_UP:
	                	Logger.d(tag, "### ACTION_UP ### countMove = "+countMove);
	        			top_submit_btn.setTextColor(0xFF787878);	                    
	        			top_submit_btn.setBackgroundResource(R.drawable.submit_button0);

	        			if(SplashActivity.DEBUG){
	        				CustomToast.showToast(mContext, countMove+"",
	        						4000);
	        			}
	                    
	                    // Little movement counts as a tap: reconnect to the broker
	                    if(countMove <= 7){
	                    	countMove = 0;
	                    	
	                    	AutoTimeOut = 0;
	                    	UpdateFlag = true;
	                 
	                    	if(gsf.registerRecords == null){
	        	            	gsf.InitDB();
	                    	}
	                    	
		                	// The old broker session is dropped before the domain lookup and the
		                	// new connect.
		                	application.disconnect_unsubscribeToTopic();

		                	
		                	// registerRecords is checked again before being indexed for the
		                	// reconnect.
		                	if(gsf.registerRecords == null){
	        	            	gsf.InitDB();
		                	}
		                	
		                	gsf.CheckDomainIP(
			                      gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
			                      gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn()
			                    );
		                    
		                	application.startConnect(
				        			gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
				        			gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(),
				        			gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID(),
				        			gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUID(),
				        			gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn()
					        );
	                    }
	                    
	                    break;
	                case MotionEvent.ACTION_MOVE:
	                	countMove += 1;
	                	Logger.d(tag, "### ACTION_MOVE ### countMove = "+countMove);
	                	
	                	int dx = (int) event.getRawX() - lastX;
	                    int dy = (int) event.getRawY() - lastY;
	                    params.x = paramX + dx;
	                    params.y = paramY + dy;
	                    wm.updateViewLayout(top_submit_btn, params);
	                    break;
	                }
	                // Every event is consumed, so the button never gets a normal click. A tap is
	                // detected in ACTION_UP instead.
	                return true;
	            }
	        });

	        wm.addView(top_submit_btn, params);
	        
	        isAdded = true;
	        
		}catch(Exception e){ e.printStackTrace(); }
		
	}
   
    /**
     * Returns true only when the top task's package name contains this app's package. Any failure,
     * including an empty task list, counts as not home.
     */
    public boolean isHome(){
    	boolean isHome = false;
    	
    	try{
	        if (mActivityManager == null) {
	            mActivityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
	        }
	        // On newer Android versions getRunningTasks returns only the caller's own tasks.
	        List<ActivityManager.RunningTaskInfo> task = mActivityManager.getRunningTasks(1);
	        String className = task.get(0).topActivity.getPackageName();
	        isHome = className.contains("tw.drasazo.reega");
    	}catch(Exception e){ 
    		isHome = false;
    		e.printStackTrace(); 
    	}
    	
    	if( isHome )
    		return true;
    	else
            return false;
    }

	@Override
	public void onStart(){
		super.onStart();
		
	    Logger.d(tag, "### onStart() ###");
        
	}
		  
	@Override
	public void onRestart() {
		super.onRestart();
	
	    Logger.d(tag, "### onRestart() ###");
	    
	}
		  
	@Override
	public void onResume(){
		super.onResume();

	    Logger.d(tag, "### onResume() ###");
	    
        // Closing before reopening leaves one open database, also when onPause did not run first.
        gsf.DbClose();
		gsf.InitDB();
		
	}
		  
	@Override
	public void onPause() {
		super.onPause();

	    Logger.d(tag, "### onPause() ###");
	      

	    gsf.DbClose();

	    // The overlay is removed on pause only in doorbell mode.
	    if(bCommunityDeviceID_DoorBell){
	    	stopFloatingButton();	    	
	    }
	    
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
	    
	    if(exitAppDialog != null){
	    	exitAppDialog.dismiss();
	    	exitAppDialog = null;
	    }
        
	    if(customDialog != null){
	    	customDialog.dismiss();
	    	customDialog = null;
	    }
	    
	    if(progressDialog != null){
	    	progressDialog.dismiss();
	    	progressDialog = null;
	    }
	    
	    try{
	    	if(networkChangeReceiver != null)
	    		mContext.unregisterReceiver(networkChangeReceiver);
	    }catch(Exception e) { 
	    	e.printStackTrace();
	    }
	    
	    if( mMqttAdminVoipActivityHandler != null ){
	    	// Only callbacks and messages tagged with this activity as their token are removed.
	    	// State 0 marks the activity as destroyed.
	    	mMqttAdminVoipActivityHandler.removeCallbacksAndMessages(MqttAdminVoipActivity.this);
	    	mMqttAdminVoipActivityHandler = null;
	    	mMqttAdminVoipActivityHandler_State = 0;
	    }
	    
	}
	
    /**
     * No dialog is shown. The broker session is dropped, the state is set to 2, and the activity
     * finishes.
     */
    private void ShowExitAppDialog(){
    	application.disconnect_unsubscribeToTopic();
    	mMqttAdminVoipActivityHandler_State = 2;
    	finish();
    }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		try{
			switch (requestCode) {
		        case 999:
		            // Only a result code of 0 is handled here. The permission is checked again
		            // through canDrawOverlays rather than read from the result code.
		            if (resultCode == 0) {
		            	if (Build.VERSION.SDK_INT >= 26) {
			                if(Settings.canDrawOverlays(this)) {
			                	if(isAdded == false && top_submit_btn == null){
			                		createFloatView();
			                	}
			    				else{
									if(isHome() == true && isAdded == false){
										wm.addView(top_submit_btn, params);
										isAdded = true;
									}
			    				}
			                }
		            	}
		            }
		            break;
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		
	}

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        
        switch(keyCode){
            case KeyEvent.KEYCODE_BACK:
                ShowExitAppDialog();

                // super is not called, so the system's own back handling is skipped. finish() has
                // already run.
                return false;
            
            default:                
                break;
        }
        return super.onKeyDown(keyCode, event);
    }
	  
    SharedPreferences mReegaPref;
    
	/**
	 * Values are stored as strings. A missing or unparsable value gives 0, e.g. "12" gives 12 and
	 * "abc" gives 0.
	 */
	public int GetIntReegaPref(String SettingName){
		try{

			return Integer.valueOf(mReegaPref.getString(SettingName, "0")).intValue();

		}
		catch(Exception Ex){
			Logger.e("parseJson", Ex.toString());
		}
		return 0;
	}
	/**
	 * Same as GetIntReegaPref, but the fallback is 1.
	 */
	public int GetIntReegaPref1(String SettingName){
		try{

			return Integer.valueOf(mReegaPref.getString(SettingName, "1")).intValue();

		}
		catch(Exception Ex){
			Logger.e("parseJson", Ex.toString());
		}
		return 1;
	}
	/**
	 * The value is stored as its decimal string so the getters above can parse it back. commit()
	 * writes synchronously.
	 */
	public void SetIntReegaPref(String SettingName, int SettValue){
		SharedPreferences.Editor editsettings = mReegaPref.edit();
		
		String ss_20160611 = ""+SettValue;
		
		editsettings.putString(SettingName, ss_20160611);
		editsettings.commit();
		
	}

	public String GetStringReegaPref(String SettingName, String SettValue){
		return mReegaPref.getString(SettingName, SettValue);
	}
	public void SetStringReegaPref(String SettingName, String SettValue){
		SharedPreferences.Editor editsettings = mReegaPref.edit();
		editsettings.putString(SettingName, SettValue);
		editsettings.commit();
	}	


	GlobalShareFunction getGSF(){
	    return gsf;
	}

	private TcpProxyClientBridge tcpProxyClientBridge = new TcpProxyClientBridge();
	TcpProxyClientBridge getTcpProxyClientBridge(){
	    return tcpProxyClientBridge;
	}
	
	private TcpProxyServerBridge tcpProxyServerBridge = new TcpProxyServerBridge();
	TcpProxyServerBridge getTcpProxyServerBridge(){
	    return tcpProxyServerBridge;
	}
	
	private TcpProxyIOTMClientBridge tcpProxyIOTMClientBridge = new TcpProxyIOTMClientBridge();
	TcpProxyIOTMClientBridge getTcpProxyIOTMClientBridge(){
	    return tcpProxyIOTMClientBridge;
	}
	
	private TcpProxyIOTMServerBridge tcpProxyIOTMServerBridge = new TcpProxyIOTMServerBridge();
	TcpProxyIOTMServerBridge getTcpProxyIOTMServerBridge(){
	    return tcpProxyIOTMServerBridge;
	}
	
    private TcpClientBridge tcpClientBridge = new TcpClientBridge();
    TcpClientBridge getTcpClientBridge(){
        return tcpClientBridge;
    }
    private TcpServerBridge tcpServerBridge = new TcpServerBridge();
    TcpServerBridge getTcpServerBridge(){
        return tcpServerBridge;
    }
    
	private HttpCommunityBridge httpCommunityBridge = new HttpCommunityBridge();
	HttpCommunityBridge getHttpCommunityBridge(){
	    return httpCommunityBridge;
	}
	

	/**
	 * This only acts when the screen is off. The keyguard is disabled, and a wake lock with
	 * ACQUIRE_CAUSES_WAKEUP is taken and released at once. That turns the screen on, and
	 * ON_AFTER_RELEASE keeps it lit a little longer.
	 */
	public void TurnOnBacklight(){
        PowerManager  pm        = (PowerManager) getSystemService(POWER_SERVICE);

        if (pm.isScreenOn() == false) {
            KeyguardManager mKeyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
            KeyguardManager.KeyguardLock mKeyguardLock = mKeyguardManager.newKeyguardLock("MyKeyguardLock");
            mKeyguardLock.disableKeyguard();

            PowerManager.WakeLock wakeLock = pm.newWakeLock(
                    PowerManager.SCREEN_BRIGHT_WAKE_LOCK |
                            PowerManager.ACQUIRE_CAUSES_WAKEUP |
                            PowerManager.ON_AFTER_RELEASE,
                    "Renova:MyWakeLock");
            wakeLock.acquire();
            wakeLock.release();
        }

    }
	
    public String PackDealer(){
    	
    	return "";
    }
    
    /**
     * API 19 sets a translucent status bar. From API 21 the translucent flags are cleared again
     * and the bar color is set directly. Clinic mode and normal mode each use their own color for
     * both the status bar and the title.
     */
    private void changeStatusBarColor() {
 	   
 	   if (Build.VERSION.SDK_INT >= 19) {
 		   setTranslucentStatus(true);
 	   }
 	   if (Build.VERSION.SDK_INT >= 21) {
 		   Window window = getWindow();
 		   window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
 		   window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
 				   | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
 		   window.getDecorView().setSystemUiVisibility(
 			           View.SYSTEM_UI_FLAG_LAYOUT_STABLE | 
 			           View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
 			           View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

 		   boolean clinicMode = gsf.RegisterRecord_isClinicMode();

 		   if(clinicMode == true){
 	 		   window.setStatusBarColor(0xFFFF0000);
 	 		   
 	 		   title_layout.setBackgroundColor(0xFFFF0000);
 		   }
 		   else{
 	 		   window.setStatusBarColor(0xFF64C800);
 	 		   
 	 		   title_layout.setBackground(getResources().getDrawable(R.drawable.top_green_bar));
 		   }
 		   
 		   // The colored status view is added to the decor view only once. Later calls only
 		   // recolor it.
 		   if(statusView == null){
 			   if(clinicMode == true){
 			       statusView = createStatusBarView(this, 0xFFFF0000);
 			   }
 			   else{
 			       statusView = createStatusBarView(this, 0xFF64C800);
 			   }
 			   ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
 			   decorView.addView(statusView);
 			   setRootView(this);
 		   }
 		   else{
 			   if(clinicMode == true){
 				   statusView.setBackgroundColor(0xFFFF0000);
 			   }
 			   else{
 				   statusView.setBackgroundColor(0xFF64C800);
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
    @TargetApi(19)
    private static View createStatusBarView(Activity activity, int color) {
	  View statusBarView = new View(activity);
	  LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
			  ViewGroup.LayoutParams.MATCH_PARENT,
			  getStatusBarHeight(activity));
	  statusBarView.setLayoutParams(params);
	  statusBarView.setBackgroundColor(color);
	  return statusBarView;
  }

    /**
     * The height is read from the platform's status_bar_height dimension.
     */
    private static int getStatusBarHeight(Context context) {
	  int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
	  return context.getResources().getDimensionPixelSize(resourceId);
  }

    @TargetApi(19)
    private static void setRootView(Activity activity) {
	  ViewGroup parent = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	  parent.setFitsSystemWindows(true);
	  parent.setClipToPadding(true);
  }    
    
}
