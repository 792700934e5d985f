/*
 * Shows an incoming intercom call and keeps it ringing until the user answers, rejects or unlocks
 * the door, or until a countdown of roughly 90 seconds runs out. Control then passes to
 * CommunityCallInxActivity, or the screen closes. Nearly all timing runs through one UI-thread
 * Handler. onCreate posts the first messages. Message 0 re-posts itself about every 100 ms as the
 * tick that counts down and drains replies from the local HTTP bridge. Message 7 finishes the
 * activity about a second after an ending path shows its exit dialog. Call state is held in
 * SplashActivity statics and in the register record at
 * SplashActivity.CommunityCall_RegisterDBIndex, which gsf reads and rewrites.
 */
package tw.drasazo.reega;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Vibrator;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import tw.drasazo.reega.network.HttpCommunityBridge;
import tw.drasazo.reega.network.TcpClientBridge;
import tw.drasazo.reega.network.TcpProxyClientBridge;
import tw.drasazo.reega.network.TcpProxyIOTMClientBridge;
import tw.drasazo.reega.network.TcpProxyIOTMServerBridge;
import tw.drasazo.reega.network.TcpProxyServerBridge;
import tw.drasazo.reega.network.TcpServerBridge;
import tw.drasazo.reega.portsip.util.Network;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.os.PowerManager.WakeLock;
import java.util.Date;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import android.content.pm.ActivityInfo;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Window;
import android.view.WindowManager;
import com.tutk.proxy.pdvp2pclient;
import tw.drasazo.reega.portsip.util.Session;
import android.app.AlertDialog;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import android.annotation.TargetApi;
import android.os.Build;
import android.view.KeyEvent;
import android.widget.LinearLayout;
import android.os.AsyncTask;
import java.io.OutputStream;

/**
 * State is split between instance fields and static fields that outlive any one instance. onCreate
 * explicitly resets the static ones that belong to a single call (isManager, AccessParamData,
 * SAVE_DoorImage_FILENAME), so values from an earlier call do not carry into a new screen. The
 * SplashActivity call fields are cleared again by every ending path and by onDestroy.
 */
public class CommunityCallComingxActivity extends Activity {

	private TextView TitleTop1;
	private TextView TitleName1;
	private ImageButton HangupButton;
	private ImageButton AnswerButton;
	private ImageButton VideoAnswerButton;
	private TextView countdown_text;
	private ImageView managerImageView;
	private ImageView doorImageView;
	Button CallComingBack;

	/**
	 * Set to 1 by the audio-only Answer button, and to 0 by video answer, auto-answer and
	 * onCreate. It is static, so the value is still present after this activity has started the
	 * in-call screen.
	 */
	static int CallComingAnsMode;

	/**
	 * Assigned in onCreate. The static preference helpers at the end of the class dereference it,
	 * so they need an instance of this activity to have been created first.
	 */
	public static SharedPreferences mReegaPref;

	/**
	 * True only when the caller model is 270 with sub-model 3. It selects managerImageView instead
	 * of doorImageView and keeps the unlock button hidden.
	 */
	static boolean isManager = false;
	Button CallinDoorOpen;
	Button CallinDoorClose;
	Button unlock_btn;
	Button confirm_unlock_btn;
	TextView CallComingTitleName;
	TextView debug_text;
	TextView qrscan_tv0;
	TextView qrscan_tv1;
	RelativeLayout title_layout;
	View statusView;

	/**
	 * Raw JSON of the last successful getAccessParam reply, handled under command 877 or 888.
	 * onCreate clears it for each new call.
	 */
	static String AccessParamData = "";

	/**
	 * Base of the per-call notification id. The code cancels the literal 30000 plus
	 * CommunityCall_RegisterDBIndex, so register index 2 maps to notification 30002, the same
	 * value this constant would give.
	 */
	static final int SOLE_NOTIFICATION = 30000;
	NotificationManager mNM;

	CustomDialog customDialog;
	Vibrator mVirator;
	ProgressDialog progressDialog;
	public Dialog opendoorDialog;

	private static final boolean DEBUG_TIMER_EVENT = false;
	/**
	 * The ids 0x00 to 0x0F equal the case labels 0 to 15 of mCommunityCallComingxActivityHandler,
	 * although the handler switches on the literal numbers rather than these names.
	 */
	public static final int CommunityCallComingxActivity_onTimer00SetEvent = 0x00;
	static int CommunityCallComingxActivity_onTimer00SetEvent_ActionId;
	public static final int CommunityCallComingxActivity_onTimer01SetEvent = 0x01;
	static int CommunityCallComingxActivity_onTimer01SetEvent_ActionId;
	public static final int CommunityCallComingxActivity_onTimer02SetEvent = 0x02;
	static int CommunityCallComingxActivity_onTimer02SetEvent_ActionId;
	public static final int CommunityCallComingxActivity_onTimer03SetEvent = 0x03;
	static int CommunityCallComingxActivity_onTimer03SetEvent_ActionId;
	public static final int CommunityCallComingxActivity_onTimer04SetEvent = 0x04;
	static int CommunityCallComingxActivity_onTimer04SetEvent_ActionId;
	public static final int CommunityCallComingxActivity_onTimer05SetEvent = 0x05;
	static int CommunityCallComingxActivity_onTimer05SetEvent_ActionId;
	public static final int CommunityCallComingxActivity_onTimer06SetEvent = 0x06;
	static int CommunityCallComingxActivity_onTimer06SetEvent_ActionId;
	public static final int CommunityCallComingxActivity_onTimer07SetEvent = 0x07;
	static int CommunityCallComingxActivity_onTimer07SetEvent_ActionId;
	public static final int CommunityCallComingxActivity_onTimer08SetEvent = 0x08;
	static int CommunityCallComingxActivity_onTimer08SetEvent_ActionId;
	public static final int CommunityCallComingxActivity_onTimer09SetEvent = 0x09;
	static int CommunityCallComingxActivity_onTimer09SetEvent_ActionId;
	public static final int CommunityCallComingxActivity_onTimer0ASetEvent = 0x0A;
	static int CommunityCallComingxActivity_onTimer0ASetEvent_ActionId;
	public static final int CommunityCallComingxActivity_onTimer0BSetEvent = 0x0B;
	static int CommunityCallComingxActivity_onTimer0BSetEvent_ActionId;
	public static final int CommunityCallComingxActivity_onTimer0CSetEvent = 0x0C;
	static int CommunityCallComingxActivity_onTimer0CSetEvent_ActionId;
	public static final int CommunityCallComingxActivity_onTimer0DSetEvent = 0x0D;
	static int CommunityCallComingxActivity_onTimer0DSetEvent_ActionId;
	public static final int CommunityCallComingxActivity_onTimer0ESetEvent = 0x0E;
	static int CommunityCallComingxActivity_onTimer0ESetEvent_ActionId;
	public static final int CommunityCallComingxActivity_onTimer0FSetEvent = 0x0F;
	static int CommunityCallComingxActivity_onTimer0FSetEvent_ActionId;

	public Dialog exitAppDialog;
	private final String tag = this.getClass().getName();

	public Context mContext;
	/**
	 * Ring timeout counter. Message 0 subtracts one about every 100 ms, and the label shows
	 * CountDown/10, so 900 shows 90 and 899 shows 89. Zero is reached after 900 ticks. The value
	 * 901 is a stop sentinel: the tick skips the decrement, and because 901 is not 0 the timeout
	 * branch never fires.
	 */
	int CountDown = 900;
	/**
	 * Set true by either download routine once the snapshot connection has produced a response.
	 * After that, message 3 stops starting new downloads.
	 */
	boolean g_responseCode = false;
	/**
	 * True once the call has been answered automatically, either in onCreate or by the tick when
	 * SplashActivity.bCallCommingAnswer is set. It blocks a second answerCall, and it makes
	 * access-parameter replies be consumed and ignored.
	 */
	boolean bPreAnswer = false;
	/**
	 * Filled in onCreate from the matched register record and embedded, together with indoorSubID,
	 * in the openDoor command.
	 */
	String indoorID = "";
	String indoorSubID = "";
	/**
	 * Absolute path of the saved snapshot, or empty when none was saved. Every IntercomRecord_Add
	 * call passes it, so whatever value it holds when the history entry is written is what gets
	 * stored.
	 */
	static String SAVE_DoorImage_FILENAME = "";
	/**
	 * Copy of ReegaService.g_ReegaServiceIP taken in onCreate.
	 */
	static String keepIP = "";
	/**
	 * Set when control moves to the in-call screen or after ClosePushEngin has sent its broadcast.
	 * onDestroy sends that broadcast only while this is still false.
	 */
	boolean enterNextPage = false;

	/**
	 * True when the matched record's DeviceTypeId is 4, or in onCreate's second access-parameter
	 * case. It enables the getAccessParam retries and the doorbell rules for the unlock buttons.
	 */
	boolean isDoorBell = false;
	/**
	 * Starts true. It turns false when the DO2Type access parameter is four characters long and
	 * does not start with 9. While false, doorbell callers get neither unlock button.
	 */
	boolean isDoorBellLocker = true;

	/**
	 * Set by the first successful getAccessParam reply, so the duplicate 888 reply that follows is
	 * skipped.
	 */
	boolean bGetAccessParam = false;
	/**
	 * One-shot guard. Every path that writes the intercom history entry checks and sets this flag
	 * first, so one call yields one entry whichever path ends it: timeout, remote hang-up, answer,
	 * reject or unlock.
	 */
	boolean bIntercomRecord_Add = false;
	BroadcastReceiver networkChangeReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
		}

	};

	/**
	 * Becomes 1 on the first confirm-unlock tap, so any further taps return before sending a
	 * second open-door command.
	 */
	int exitUnlock = 0;

	/**
	 * Decoded snapshot. The DownloadImage worker thread writes it and messages 10 and 11 show it.
	 * It is reset to null at the start of each download, so the views get null until a file has
	 * been saved.
	 */
	Bitmap bitmapDownloadImage = null;
	/**
	 * Pending ImageDownload task. Every answering and ending path cancels it and sets it to null.
	 */
	ImageDownload image;
	/**
	 * Database helper whose registerRecords list is indexed throughout by
	 * SplashActivity.CommunityCall_RegisterDBIndex. The code calls InitDB whenever registerRecords
	 * is null before reading it.
	 */
	private GlobalShareFunction gsf = new GlobalShareFunction();

	/**
	 * Bridge objects created with the activity and exposed through the package-private getters
	 * further down. Of these, only httpCommunityBridge is read by this class's handler.
	 */
	private TcpProxyClientBridge tcpProxyClientBridge = new TcpProxyClientBridge();
	private TcpProxyServerBridge tcpProxyServerBridge = new TcpProxyServerBridge();
	private TcpProxyIOTMClientBridge tcpProxyIOTMClientBridge = new TcpProxyIOTMClientBridge();
	private TcpProxyIOTMServerBridge tcpProxyIOTMServerBridge = new TcpProxyIOTMServerBridge();
	private TcpClientBridge tcpClientBridge = new TcpClientBridge();
	private TcpServerBridge tcpServerBridge = new TcpServerBridge();
	private HttpCommunityBridge httpCommunityBridge = new HttpCommunityBridge();
	Network mNetwork;
	/**
	 * Created on first need from KeyguardManager, used to disable the keyguard while the screen is
	 * being woken, and re-enabled and dropped in onDestroy.
	 */
	KeyguardManager.KeyguardLock mKeyguardLock;
	/**
	 * Counts consecutive ticks with no service IP. More than 50 (about five seconds) ends the
	 * screen with the no-network message. The answer paths and a returning in-call screen reset
	 * it.
	 */
	int NoNetworkCount = 0;

	/**
	 * Counts status polls where Get_Tutk_Statu is not 1. Good polls never reset it in this class,
	 * so the bad polls need not be consecutive.
	 */
	int Tutk_Statu_count = 0;
	/**
	 * Gate for the handler: 0 after onDestroy, 2 while the in-call screen is in front, and 1
	 * otherwise. Any message that arrives while the value is not 1 is dropped. That also stops the
	 * self-reposting tick and status poll, because a dropped message is never re-posted.
	 */
	int mCommunityCallComingxActivityHandler_State = 1;

	/**
	 * Unlock-confirmation timer. 0 means idle and the unlock button sets it to 1. Each message 9
	 * then adds one every 500 ms until it reaches 10, which is nine steps or about 4.5 seconds
	 * later.
	 */
	int CommunityCallComingxActivity_onTimer09Count = 0;

	/**
	 * UI-thread dispatcher for every timed step: 0 tick, 1 and 3 snapshot download, 2 link and
	 * door status poll, 4 remote hang-up, 6 metadata refresh, 7 finish, 9 unlock window, and 10
	 * and 11 snapshot display and answered hand-off. Background threads post here as well, so view
	 * changes stay on the main thread.
	 */
	@SuppressLint("HandlerLeak") public Handler mCommunityCallComingxActivityHandler = new Handler()
	{		
		@Override
		public void handleMessage(Message msg) 
		{
			if(mCommunityCallComingxActivityHandler_State == 0)
			{
				Logger.e(tag, "### CommunityCallComingxActivity NULL ### "+mCommunityCallComingxActivityHandler_State);
				return;
			}
			else if(mCommunityCallComingxActivityHandler_State == 2)
			{
				Logger.e(tag, "### CommunityCallComingxActivity PAUSE ### "+mCommunityCallComingxActivityHandler_State);
				return;
			}
			else
			{
				switch (msg.what) 
				{
					case 0:
					{
						// A null service IP counts as no network. After more than 50 consecutive
						// such ticks the phone vibrates and the no-network toast, dialog and text
						// appear. The method then returns without re-posting message 0, so the
						// tick stops here, and this branch does not post message 7.
						if(ReegaService.g_ReegaServiceIP == null)
						{
							Logger.e(tag, "### CommunityCallComingxActivity ### "+ReegaService.g_ReegaServiceIP);
							
							NoNetworkCount++;
							if(NoNetworkCount > 50)
							{
								//振動
								Vibrator vibrator = (Vibrator)getSystemService(Context.VIBRATOR_SERVICE); 
								if (vibrator != null) 
								{
									vibrator.vibrate(200);
								}	  
								
								CustomToast.showToast
								(
									CommunityCallComingxActivity.this, 
									getResources().getString(R.string.str_main_no_network), 
									4000
								);
								
								//Icon
								HangupButton.setVisibility(View.INVISIBLE);
								AnswerButton.setVisibility(View.INVISIBLE);
								VideoAnswerButton.setVisibility(View.INVISIBLE);
								
								//Dialog
								ShowExitAppDialog
								(
									getResources().getString(R.string.str_main_no_network)
								);
								
								//Text
								if(qrscan_tv1 != null) 
								{
									qrscan_tv1.setText(getResources().getString(R.string.str_main_no_network));
								}
								
								return;
							}											
						}
						else
						{
							NoNetworkCount = 0;
						}		
						
						// Skips the countdown once CountDown holds the 901 stop sentinel, set when
						// the call has been handed to the in-call screen.
						if(CountDown != 901)
						{
							CountDown--;
							if(countdown_text != null) countdown_text.setText(""+(CountDown/10));
							// With auto-answer requested, the countdown is cut short. At 850,
							// which is 50 ticks or about five seconds after start, the sentinel is
							// set and message 11 opens the in-call screen whether or not a
							// snapshot has arrived. Setting 901 first keeps later ticks from
							// hitting 850 again.
							if(SplashActivity.bCallCommingAnswer)
							{
								if(CountDown == 850) // 85 Sec
								{
									CountDown = 901;
									
									Message msg2 = new Message();
									msg2.what = 11;
									if(mCommunityCallComingxActivityHandler != null) 
									{
										mCommunityCallComingxActivityHandler.sendMessageDelayed(msg2, 1);
									}
								}	
							}
						}
						
						// A null session means the call ended before this screen handled it. The
						// history entry gets code 3 and the plain device name, the buttons
						// disappear, and message 7 finishes the screen one second later. The
						// return skips the rest of the tick, so message 0 is not re-posted.
						if(SplashActivity.curCommunityCallInSession == null)
						{
							Effects.getInstance().playSound(2);
							if(SplashActivity.ringTone!=null && SplashActivity.ringTone.isPlaying())
							{
								SplashActivity.ringTone.stop();
								SplashActivity.ringTone = null;
							}					
							if(gsf.registerRecords == null)
							{
								gsf.InitDB();
							}
							
							if(gsf != null)
							{
								if(gsf.registerRecords == null)
								{
									gsf.InitDB();
								}
								
								if(bIntercomRecord_Add == false)
								{
									bIntercomRecord_Add = true;
									
									//寫入記錄
			                		gsf.IntercomRecord_Add
				                	(
				                		gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getCommunityID(), 
				                		gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getCommunityName(), 
				                		gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getUID(), 
				                		gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getID(), 
				                		gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getSubID(), 
				                		gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getGwType(), 
				                		3,
				                		gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getDeviceType(), 
				                		gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getDeviceName(), 
				                		gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getLocationName(), 
				                		gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getUserName(),
				                		SAVE_DoorImage_FILENAME,
				                		gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getLoginInfo()
									);
								}
							}
							//Icon
							HangupButton.setVisibility(View.INVISIBLE);
							AnswerButton.setVisibility(View.INVISIBLE);	
							VideoAnswerButton.setVisibility(View.INVISIBLE);
							
							//Dialog
							ShowExitAppDialog
							(
								""
							);
							
							//Text
							if(qrscan_tv1 != null) 
							{
								qrscan_tv1.setText("");
							}
							
							Message msg2 = new Message();
							msg2.what = 7;
							if(mCommunityCallComingxActivityHandler != null) 
							{
								mCommunityCallComingxActivityHandler.sendMessageDelayed(msg2, 1000);
							}
							
							return;
						}
						// The countdown has run out. The session is rejected and cleared, the ring
						// stops, and the history entry gets code 3 with the timeout string
						// appended in brackets to the device name. The same exit sequence as the
						// null-session branch then runs.
						if(CountDown == 0)
						{
							Effects.getInstance().playSound(2);		
							if(SplashActivity.curCommunityCallInSession != null)
							{
								Logger.e(tag, "NewDoorCallComingActivity " + SplashActivity.curCommunityCallInSession.sessionID);
								//挂断
								SplashActivity.applicaton.mEngine.rejectCall(SplashActivity.curCommunityCallInSession.sessionID, 486);
								SplashActivity.curCommunityCallInSession.reset();
							}
							
							SplashActivity.curCommunityCallInSession = null;	
							if(SplashActivity.ringTone!=null && SplashActivity.ringTone.isPlaying())
							{
								SplashActivity.ringTone.stop();
								SplashActivity.ringTone = null;
							}
							if(gsf.registerRecords == null)
							{
								gsf.InitDB();
							}
							
							if(gsf != null)
							{
								if(gsf.registerRecords == null)
								{
									gsf.InitDB();
								}
								
								if(bIntercomRecord_Add == false)
								{
									bIntercomRecord_Add = true;
									
									//寫入記錄
			                		gsf.IntercomRecord_Add
				                	(
				                		gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getCommunityID(), 
				                		gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getCommunityName(), 
				                		gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getUID(), 
				                		gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getID(), 
				                		gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getSubID(), 
				                		gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getGwType(), 
				                		3,
				                		gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getDeviceType(), 
				                		gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getDeviceName() + " 【"+mContext.getResources().getString(R.string.str_main_login_timeout)+"】", 
				                		gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getLocationName(), 
				                		gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getUserName(),
				                		SAVE_DoorImage_FILENAME,
				                		gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getLoginInfo()
									);
								}
							}
							//Icon
							HangupButton.setVisibility(View.INVISIBLE);
							AnswerButton.setVisibility(View.INVISIBLE);	
							VideoAnswerButton.setVisibility(View.INVISIBLE);
							
							//Dialog
							ShowExitAppDialog
							(
								getResources().getString(R.string.str_main_login_timeout)
							);
							
							//Text
							if(qrscan_tv1 != null) 
							{
								qrscan_tv1.setText(getResources().getString(R.string.str_main_login_timeout));
							}
							
							Message msg2 = new Message();
							msg2.what = 7;
							if(mCommunityCallComingxActivityHandler != null) 
							{
								mCommunityCallComingxActivityHandler.sendMessageDelayed(msg2, 1000);
							}
							
							return;
						}
						else
						{
							// While no auto-answer is requested, the ringtone is restarted if
							// something stopped it. With auto-answer requested, answerCall with
							// video true runs once, guarded by bPreAnswer, and the ringtone is
							// left alone.
							if(SplashActivity.bCallCommingAnswer == false)
							{	
								if(SplashActivity.ringTone!=null && SplashActivity.ringTone.isPlaying() == false)
								{
									SplashActivity.ringTone.play();
								}
							}
							else
							{
								if(bPreAnswer == false)
								{
									bPreAnswer = true;
									
									if(SplashActivity.curCommunityCallInSession != null)
									{
										Logger.e(tag, "GlobalTimer 06 ReceiverEvent " + SplashActivity.curCommunityCallInSession.sessionID);
										
										SplashActivity.applicaton.mEngine.answerCall(SplashActivity.curCommunityCallInSession.sessionID, true);
									}
								}
							}
						}
						
						// While the screen is off, every tick tries to wake it. The keyguard is
						// disabled once, then a full wake lock with ACQUIRE_CAUSES_WAKEUP is
						// acquired and released at once, which turns the screen on.
						// ON_AFTER_RELEASE keeps it lit for a short while after the release.
						PowerManager pm = (PowerManager)getSystemService(POWER_SERVICE);
						boolean isScreenOn = pm.isScreenOn();	
						if(isScreenOn == false)
						{
							KeyguardManager km = (KeyguardManager)getSystemService(Context.KEYGUARD_SERVICE);    
				        	if(mKeyguardLock == null) { mKeyguardLock = km.newKeyguardLock("MyKeyguardLock"); mKeyguardLock.disableKeyguard(); }
				        	WakeLock wl = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "Renova:MyWakeLock");
				        	wl.acquire(); //屏幕唤醒
				        	wl.release(); //放开
						}
						
						if(httpCommunityBridge != null)
						{
							// Drains every reply queued in the bridge. Each handled command ends
							// with continue, which jumps to the always-true loop test and fetches
							// the next reply. A command id with no case also loops on. The loop
							// exits only when RecvHttpCommunityBridgeData returns false.
							do
					    	{					    		
					    		if(httpCommunityBridge.RecvHttpCommunityBridgeData() == true) 
					    		{
					    			Logger.d("Timer 00 ReceiverEvent", "HttpCommunityBridge_cmdId   = " + httpCommunityBridge.HttpCommunityBridge_cmdId);
					    			Logger.d("Timer 00 ReceiverEvent", "HttpCommunityBridge_action  = " + httpCommunityBridge.HttpCommunityBridge_action);
					    			Logger.d("Timer 00 ReceiverEvent", "HttpCommunityBridge_data    = " + httpCommunityBridge.HttpCommunityBridge_data);
					    			Logger.d("Timer 00 ReceiverEvent", "HttpCommunityBridge_retData = " + httpCommunityBridge.HttpCommunityBridge_retData);
					    			switch(httpCommunityBridge.HttpCommunityBridge_cmdId)
					    			{
						    			// QueryMobileList reply. On success the raw JSON becomes
						    			// SplashActivity.CallIn_QueryMobileList, which both
						    			// unlock-button methods parse. A reply whose success is
						    			// false sends the same query again. A malformed reply is
						    			// only logged and is not re-sent.
						    			case 840: // QueryMobileList
						    			{
						    				try 
						    				{
						    		            JSONObject actionLogin = new JSONObject(httpCommunityBridge.HttpCommunityBridge_retData);
						    					if(actionLogin.getBoolean("success") == true)
						    					{
						    						SplashActivity.CallIn_QueryMobileList = httpCommunityBridge.HttpCommunityBridge_retData;
						    						Logger.e("######", "CallIn_QueryMobileList (CallComing) = " + SplashActivity.CallIn_QueryMobileList);
						    						
						    						// unlock_btnDisplayX can only hide the button. A
						    						// refreshed list can therefore withdraw the unlock
						    						// option here but never reveal it.
						    						unlock_btnDisplayX();
						    						// The MD5 check runs only while both refresh flags
						    						// are set. Each flag whose MD5 already appears in
						    						// the record's Note22 is cleared, so message 6 will
						    						// not request that data. The new hashes are stored
						    						// while at least one flag is still set.
						    						if(SplashActivity.gGetNewSystem == true)
						    						{
						    							//判断MD5	
						    							if(SplashActivity.gGetNewDevicelist == true)
						    							{   		
						    								if(gsf.registerRecords == null)
							    					    	{
							    					    		gsf.InitDB();
							    					    	}
															try
															{
																String systemMD5 = actionLogin.getString("systemMd5");
																String devicelistMD5 = actionLogin.getString("devicelistMd5");
																Logger.d("######", "Info systemMD5 = " + systemMD5);
																Logger.d("######", "Info devicelistMD5 = " + devicelistMD5);
																if(gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote22().contains(systemMD5) == true)
																{
																	SplashActivity.gGetNewSystem = false;
																}
																if(gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote22().contains(devicelistMD5) == true)
																{
																	SplashActivity.gGetNewDevicelist = false;
																}
																if(SplashActivity.gGetNewSystem == true || SplashActivity.gGetNewDevicelist == true)
																{
																	gsf.RegisterRecord_UpdateMd5
																	(
																		gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getCommunityID(), 
																		gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getID(),
																		gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getSubID(),
																		systemMD5,
																		devicelistMD5,
																		SplashActivity.CommunityCall_RegisterDBIndex
																	);
																}
															}
															catch (Exception e)
							    				        	{
							    				                e.printStackTrace();
							    				            }
						    							} 
						    						}
						    						
						    						//指定設備與顯示名稱 (只處理 SubID 1)
						    						JSONArray mobileList = new JSONArray(actionLogin.getString("data"));
						    						if(gsf.registerRecords == null)
						    						{
						    							gsf.InitDB();
						    						}
						    						for (int j = 0; j < mobileList.length(); j++)
						    						{
						    							JSONObject mobile = (JSONObject) mobileList.get(j);
						    							if(mobile.getString("SubID").compareTo("1") == 0)
						    							{
						    								String Designated = mobile.getString("Designated");
						    								String DisplayName = mobile.getString("DisplayName");
						    								Logger.d("### Designated ###", "HTTP_Community_QueryMobileList_CmdId   Designated = " + Designated);
						    								Logger.d("### Designated ###", "HTTP_Community_QueryMobileList_CmdId   DisplayName = " + DisplayName);
						    								
						    								if(gsf.DesignatedRecord_Add
						    								(
						    									gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getCommunityID() + "_"
						    									+ gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getID() + "_"
						    									+ gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getSubID(),
						    									Designated
						    								) == true)
						    								{
						    									SplashActivity.SyncDesignatedtRefresh = true;
						    								}
						    								
						    								// Syncs the display name with Note21. A missing
						    								// Note21, or a non-empty trimmed name that differs,
						    								// is written as the trimmed name. An empty name
						    								// clears a non-empty stored one. For example, Note21
						    								// " Unit 5 " and DisplayName "Unit 5" are equal
						    								// after trim, so nothing is written.
						    								if(gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote21() == null ||
						    										(DisplayName.trim().length() != 0 &&
						    										DisplayName.trim().compareTo(gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote21().trim()) != 0))
						    								{
						    									gsf.RegisterRecord_UpdateDisplayName
						    									(
						    										gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getCommunityID(),
						    										gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getID(),
						    										gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getSubID(),
						    										DisplayName.trim()
						    									);
						    									SplashActivity.SyncDesignatedtRefresh = true;
						    								}
						    								else if(DisplayName.trim().length() == 0 &&
						    										gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote21().trim().length() != 0)
						    								{
						    									gsf.RegisterRecord_UpdateDisplayName
						    									(
						    										gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getCommunityID(),
						    										gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getID(),
						    										gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getSubID(),
						    										""
						    									);
						    									SplashActivity.SyncDesignatedtRefresh = true;
						    								}
						    								break;
						    							}
						    						}
						    					}
						    					
						    					else
						    					{
						    						HttpCommunityBridge.SendHttpCommunityBridgeMsg
						    						(
						    							840, 
						    							"QueryMobileList", 
						    							"http://127.0.0.1:8001/"
						    							+"cloud/queryMobileList?"
						    							+ "CID=" + gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getCommunityID()+ "&"
						    							+ "ID=" + gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getID()						    							
						    						);
						    					}
						    		        }
						    		        catch (JSONException e) 
						    		        {
						    		            e.printStackTrace();
						    		        }
						    			}
					    				continue;
					    				
					    				// GetSystem reply. success is read with getString and
					    				// compared with "true", which also matches a JSON boolean
					    				// true. data, System, Where and Who are each JSON strings
					    				// that are parsed in turn. A reply without success, or any
					    				// parse error, sends GetSystem again, so this repeats
					    				// until a reply parses.
					    				case 857: // GetSystem
					    				{
						    				try
											{
												JSONObject actionLogin = new JSONObject(httpCommunityBridge.HttpCommunityBridge_retData);
												String testsuccess = actionLogin.getString("success");
												if(testsuccess.compareTo("true") == 0)
												{
													String data = actionLogin.getString("data");
													JSONObject systemcObj = new JSONObject(data);
													String system = systemcObj.getString("System");
													
													JSONObject systemObj = new JSONObject(system);
													String where = systemObj.getString("Where");
													String who = systemObj.getString("Who");
													JSONObject whereObj = new JSONObject(where);
													String CidName = whereObj.getString("CidName");
													String DevName = whereObj.getString("DevName");		
													JSONObject whoObj = new JSONObject(who);
													String CAP = whoObj.getString("CAP");
													String INFO = whoObj.getString("INFO");
													String URL = whoObj.getString("URL");
													String EMAIL = whoObj.getString("EMAIL");
													Logger.d("### GetSystem ###", "CidName = " + CidName);
													Logger.d("### GetSystem ###", "DevName = " + DevName);
													Logger.d("### GetSystem ###", "EMAIL = " + EMAIL);
													Logger.d("### GetSystem ###", "CAP = " + CAP);
													Logger.d("### GetSystem ###", "INFO = " + INFO);
													Logger.d("### GetSystem ###", "URL = " + URL);
													if(gsf.registerRecords == null)
											    	{
											    		gsf.InitDB();
											    	}
													
													// The record is rewritten only when at least one of
													// the six server fields differs from the stored
													// value. Matching data leaves the database
													// untouched.
													if(CidName.compareTo(gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getCommunityName()) != 0 ||
															DevName.compareTo(gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getDeviceName()) != 0 ||
															EMAIL.compareTo(gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getEmail()) != 0 ||
															CAP.compareTo(gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getCap()) != 0 ||
															INFO.compareTo(gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote2()) != 0 ||
															URL.compareTo(gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote3()) != 0
													)
													{	
														if(gsf.registerRecords == null)
												    	{
												    		gsf.InitDB();
												    	}
														
														// Notes whether the community name differs, so the
														// extra RegisterRecord_UpdateCIDName call can run
														// after the record has been rewritten.
														int CidName_var = 0;
														if(CidName.compareTo(gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getCommunityName()) != 0)
														{
															CidName_var = 1;
														}
														
														//更新
														gsf.RegisterRecord_Add
														(
															gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getDateTime(),
															gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getCommunityID(),
															CidName,
															gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getUID(),
															gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getID(),
															gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getSubID(),															
															gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getGwType(),
															gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getDeviceTypeId(),
															gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getDeviceType(),
															DevName,
															gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getECard(),
															CAP,
															gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getFormatType(),
															gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getRule(),
															gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getFormat(),
															gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getSuffix(),
															gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getValid(),
															gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getPassword(),
															gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getPinCode(),
															EMAIL,
															gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote1(),
															INFO,
															URL,
															gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote4(),
															gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote5(),
															gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote6(),
															gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getUNID(),
															gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getSn(),
															gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getApiKey(),
															gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getLocationName(),
															gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getUserName(),
															gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getHomeName(),
															gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getLoginInfo(),
															(gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote11() == null) ? "" : gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote11(),
															(gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote12() == null) ? "" : gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote12(),
															(gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote13() == null) ? "" : gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote13(),
															(gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote14() == null) ? "" : gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote14(),
															(gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote15() == null) ? "" : gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote15(),
															(gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote16() == null) ? "" : gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote16(),
															(gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote21() == null) ? "" : gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote21(),
															(gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote22() == null) ? "" : gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote22(),
															(gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote23() == null) ? "" : gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote23(),
															(gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote24() == null) ? "" : gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote24(),
															(gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote25() == null) ? "" : gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote25(),
															(gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote26() == null) ? "" : gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote26()
														);
														
														if(CidName_var == 1)
														{
															gsf.RegisterRecord_UpdateCIDName
															(
																gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getCommunityID(),
																gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getID(),
																gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getSubID(),
																CidName
															);
														}
													}
													// System data is now current. The device list is
													// requested next only while its flag is still set,
													// so GetSystem and GetDeviceList run one after the
													// other.
													SplashActivity.gGetNewSystem = false;
													if(SplashActivity.gGetNewDevicelist == true)
													{
														httpCommunityBridge.SendHttpCommunityBridgeMsg
								        				(
								        					860, 
								        					"GetDeviceList", 
								        					"http://127.0.0.1:8001/"
								        					+"cloud/getDeviceList?"									    							
								        				);
													}
						    					} 
												
												else
						    					{
													httpCommunityBridge.SendHttpCommunityBridgeMsg
													(
														857, 
														"GetSystem", 
														"http://127.0.0.1:8001/"
														+"cloud/getSystem?"
														
													);
						    					}
											} 
											catch (JSONException e) 
											{
												e.printStackTrace();
												httpCommunityBridge.SendHttpCommunityBridgeMsg
												(
													857, 
													"GetSystem", 
													"http://127.0.0.1:8001/"
													+"cloud/getSystem?"
													
												);
											}
					    				}
					    				continue;
				                        
					    				// GetDeviceList reply. An empty devicelist writes nothing
					    				// and leaves gGetNewDevicelist set. Otherwise the raw
					    				// reply is stored, then the rows are rebuilt in this
					    				// order: UpdateDeviceListBefore, one UpdateDeviceListAfter
					    				// per included device, and UpdateDeviceListEnd. Any
					    				// exception, including an entry with too few fields, sends
					    				// GetDeviceList again.
					    				case 860: // GetDeviceList
					    				{
					    					//寫入DB
			        		                try
			        		                {
			        		                	Logger.d("####", "#####################################");
												Logger.d("####", httpCommunityBridge.HttpCommunityBridge_retData);			
					    					
												JSONObject actionLogin = new JSONObject(httpCommunityBridge.HttpCommunityBridge_retData);
												//給DB
												JSONArray devicelist = actionLogin.getJSONArray("devicelist");
												Logger.d("####", "#####################################");
												
												if(devicelist.length() == 0)
												{
													//沒有設備
												}
												else
												{
													if(gsf.registerRecords == null)
											    	{
											    		gsf.InitDB();
											    	}
													gsf.RegisterRecord_UpdateDeviceList
													(
														gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getCommunityID(), 
														gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getID(),
														gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getSubID(),
														httpCommunityBridge.HttpCommunityBridge_retData
													);
													gsf.RegisterRecord_UpdateDeviceListBefore
													(
														SplashActivity.CommunityCall_RegisterDBIndex,
														gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getCommunityID(),
														gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getID(),
														gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getSubID()
													);
													String dateTime = "";
							                    	String DeviceType = "";
							                    	String DeviceName = "";
							                    	String DeviceUID = "";
							                    	String IpcamList = "";
													// True when the raw reply has 270 and 4 as adjacent
													// fields anywhere. It later restricts which 270/6
													// devices are listed.
													boolean bSIP = httpCommunityBridge.HttpCommunityBridge_retData.contains(";270;4;");
													// Each entry's timestamp is the same start time plus
													// i seconds (i*1000 ms), so every device in one
													// reply gets a different dateTime.
													long t = new Date().getTime();
													for (int i = 0; i < devicelist.length(); i++) 
							    			        {
														String info = devicelist.getString(i); 
														// Fields by position: 2 is a dash-separated id, 3
														// the UID, 4 the model, 5 the sub-model and 6 the
														// name; the split stops at 20 parts. DeviceType
														// joins model, sub-model and id with underscores, so
														// fields 220, 1 and A-B give 220_1_A_B.
														String[] infox = info.split(";", 20);
							    						DeviceType = infox[4] + "_" + infox[5] + "_" + infox[2].replace("-", "_");
							    						DeviceName = infox[6];
							    						DeviceUID = infox[3];
							    						//force to all 1 second
							    		                Date date = new Date(t+(i*1000));  
							    		                // %tY%tm%td%tT gives year, month, day and HH:MM:SS.
							    		                // Removing the colons leaves fourteen digits in the
							    		                // order yyyyMMddHHmmss.
							    		                dateTime = String.format( "%tY%tm%td%tT", date, date, date, date).replace(":", "");
							    		                boolean flagInclude = false;
							    		                int DeviceTypeId = 0;
							    		                int DeviceNameModel = 0;
							    		                IpcamList = "";
							    		                //沒有名稱時使用預設名稱
							    		                boolean bDefaultName = (DeviceName.length() == 0);
							    		                
							    		                // Model 210 is never listed. Every included type
							    		                // below sets DeviceTypeId to 1 and its own
							    		                // DeviceNameModel. Its string-resource name replaces
							    		                // the entry's name only when that name is empty
							    		                // (bDefaultName), except for 270/6, which always
							    		                // takes its resource name.
							    		                if( infox[4].compareTo("210") == 0 ) // 室內機模組
						    		    				{
							    		                	//不加入
						    		    				} 
							    		                else if( infox[4].compareTo("220") == 0 ) // 大門口機模組
						    		    				{
							    		                	if(bDefaultName) DeviceName = getResources().getString(R.string.str_type_sysdoor_name);
						    		                		flagInclude = true;
						    		                		DeviceTypeId = 1;
						    		                		DeviceNameModel = 2;
						    		    				}
							    		                else if( infox[4].compareTo("231") == 0 && infox[5].compareTo("1") == 0 ) // 安控/騷擾模組
						    		    				{
					    		                			String[] infoxx = infox[2].split("-", 20);
					    		                			if(gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getID().compareTo(infoxx[0]) == 0) // 本身
						    		                        {
					    		                				if(bDefaultName) DeviceName = getResources().getString(R.string.str_type_indoor_security_module_name);
					    		                				flagInclude = true;
						    		                			DeviceTypeId = 1;
						    		                			DeviceNameModel = 8;
					    		    						}
						    		    				} 
							    		                else if( infox[4].compareTo("250") == 0 && 
							    		                		infox[2].contains(gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getID()) == true ) // 居家機模組
						    		    				{
							    		                	if(bDefaultName) DeviceName = getResources().getString(R.string.str_type_doorbell_name);
						    		                		flagInclude = true;
						    		                		DeviceTypeId = 1;
						    		                		DeviceNameModel = 4;
						    		    				} 
							    		                else if( infox[4].compareTo("260") == 0 &&
							    		                		gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getCommunityID().substring(0, 5).compareTo("88692") != 0 &&
							    		                		gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getCommunityID().substring(0, 5).compareTo("88693") != 0 ) // 緊急模組
						    		    				{
							    		                	if(bDefaultName) DeviceName = getResources().getString(R.string.str_type_emergency_name);
							    		                	flagInclude = true;
							    		                	DeviceTypeId = 1;
							    		                	if( gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getID().compareTo("00000000") == 0 )
							    		    				{
							    		                		DeviceNameModel = 5;
							    		    				}		
							    		                	else
							    		    				{
							    		                		DeviceNameModel = 7;
							    		    				}
						    		    				} 
							    		                else if( infox[4].compareTo("270") == 0 ) // 其他模組
							    		                {
							    		                	// Model 270 branches on the sub-model: 2 and 5 share
							    		                	// DeviceNameModel 3 and carry a camera list; 6 uses
							    		                	// 6; 3 uses 1; 4 uses 11; and 7 uses 12. Any other
							    		                	// 270 sub-model is left out.
							    		                	if( infox[5].compareTo("2") == 0 ) // IPCAM閘道器模組
							    		                	{
							    		                		if(bDefaultName) DeviceName = getResources().getString(R.string.str_type_ipcamgw_name);
							    		                		// The camera list follows a ^ marker. ^ becomes @@
							    		                		// and the text is split on ;@@, so a;b;^L yields the
							    		                		// parts a;b and L, and IpcamList is L. No marker
							    		                		// gives one part and several markers give more than
							    		                		// two, and in both cases the list is empty.
							    		                		String infoReplace = info.replace("^", "@@");
							    		                		Logger.d("####", "info = " + info);
							    		                		Logger.d("####", "infox = " + infoReplace);
							    		                		String[] infoxx = infoReplace.split(";@@", 20);
							    		                		if(infoxx.length == 2) IpcamList = infoxx[1];
							    		                		else IpcamList = "";
							    		                		Logger.d("####", "length = " + infoxx.length);
							    		                		Logger.d("####", "IpcamList = " + IpcamList);
							    		                		flagInclude = true;
							    		                		DeviceTypeId = 1;
							    		                		DeviceNameModel = 3;
							    		                	}
							    		                	else if( infox[5].compareTo("5") == 0 ) // IPCAM-DOORBELL閘道器模組
							    		                	{
							    		                		if(bDefaultName) DeviceName = getResources().getString(R.string.str_type_doorbell_ipcam_name);
							    		                		String infoReplace = info.replace("^", "@@");
							    		                		Logger.d("####", "info = " + info);
							    		                		Logger.d("####", "infox = " + infoReplace);
							    		                		String[] infoxx = infoReplace.split(";@@", 20);
							    		                		if(infoxx.length == 2) IpcamList = infoxx[1];
							    		                		else IpcamList = "";
							    		                		Logger.d("####", "length = " + infoxx.length);
							    		                		Logger.d("####", "IpcamList = " + IpcamList);
							    		                		flagInclude = true;
							    		                		DeviceTypeId = 1;
							    		                		DeviceNameModel = 3;
							    		                	}
							    		                	else if( infox[5].compareTo("6") == 0 ) // IPCAM-DOORBELL閘道器/IPCAM室內機模組
							    		                	{
							    		                		DeviceName = getResources().getString(R.string.str_type_doorbell_indoor_name);
							    		                		String infoReplace = info.replace("^", "@@");
							    		                		Logger.d("####", "info = " + info);
							    		                		Logger.d("####", "infox = " + infoReplace);
							    		                		String[] infoxx = infoReplace.split(";@@", 20);
							    		                		if(infoxx.length == 2) IpcamList = infoxx[1];
							    		                		else IpcamList = "";
							    		                		Logger.d("####", "length = " + infoxx.length);
							    		                		Logger.d("####", "IndoorList = " + IpcamList);
							    		                		// When the reply contains a 270/4 device, a 270/6
							    		                		// device is listed only if its list contains this
							    		                		// record's ID. Without a 270/4 device it is always
							    		                		// listed.
							    		                		if(bSIP == true && IpcamList.contains(gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getID()) == false)
							    		                		{
							    		                			flagInclude = false;
							    		                		}
							    		                		else
							    		                		{
							    		                			flagInclude = true;
							    		                		}
							    		                		DeviceTypeId = 1;
							    		                		DeviceNameModel = 6;
							    		                	}
							    		                	else if( infox[5].compareTo("3") == 0 ) // 管理模組
							    		                	{
							    		                		if(bDefaultName) DeviceName = getResources().getString(R.string.str_type_manager_name);
							    		                		flagInclude = true;
							    		                		DeviceTypeId = 1;
							    		                		DeviceNameModel = 1;
							    		                	}
							    		                	else if( infox[5].compareTo("4") == 0 ) // 通訊主機模組
							    		                	{
							    		                		if(bDefaultName) DeviceName = getResources().getString(R.string.str_type_sysdoor_name);
							    		                		flagInclude = true;
							    		                		DeviceTypeId = 1;
							    		                		DeviceNameModel = 11;
							    		                	}
							    		                	else if( infox[5].compareTo("7") == 0 ) // 訊息模組
							    		                	{
							    		                		if(bDefaultName) DeviceName = getResources().getString(R.string.str_type_messagegw_name);
							    		                		flagInclude = true;
							    		                		DeviceTypeId = 1;
							    		                		DeviceNameModel = 12;
							    		                	}
							    		                }
							    		                
							    		                Logger.e("####", "flagInclude = " + flagInclude);
							    		                if(flagInclude == true)
							    		                {
							    		                	Logger.d("####", "dateTime = " + dateTime);
								    		                Logger.d("####", "DeviceType = " + DeviceType);		
								    		                Logger.d("####", "DeviceName = " + DeviceName);	
								    		                Logger.d("####", "DeviceUID = " + DeviceUID);			
								    		                Logger.d("####", "IpcamList = " + IpcamList);		
								    		                gsf.RegisterRecord_UpdateDeviceListAfter
								    		                (
								    		                	dateTime,
								    		                	gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getCommunityID(), 
								    		                	gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getID(),
								    		                	gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getSubID(),
								    		                	DeviceTypeId,
								    		                	DeviceNameModel,
								    		                	DeviceType,
								    		                	DeviceName,
								    		                	DeviceUID,
								    		                	IpcamList		
								    		                );
								    		                Logger.d("####", "#####################################");
							    		                }
						        			    }
													gsf.RegisterRecord_UpdateDeviceListEnd();
													// The device-list flag is cleared only after a
													// non-empty list has been stored.
													SplashActivity.gGetNewDevicelist = false;
							            	}
									} 
									catch (Exception e) 
									{
										e.printStackTrace();
										httpCommunityBridge.SendHttpCommunityBridgeMsg
										(
											860, 
											"GetDeviceList", 
											"http://127.0.0.1:8001/"
											+"cloud/getDeviceList?"									    							
										);
									}
					    			}
				                    continue;
					    			
					    			// 888 is the second getAccessParam request sent by onCreate.
					    			// It is ignored once an earlier reply has succeeded; otherwise
					    			// it falls through and is handled exactly like 877.
					    			case 888:
					    				if(bGetAccessParam) continue;
					    			case 877: // getAccessParam
					    			{
					    				// After auto-answer, access parameters are not applied.
					    				// The reply is consumed and dropped without a retry.
					    				if(bPreAnswer) continue;
					    				
					    				try 
					    				{
											JSONObject actionLogin = new JSONObject(httpCommunityBridge.HttpCommunityBridge_retData);
											String testsuccess = actionLogin.getString("success");
					    					
					    					if(testsuccess.compareTo("true") == 0)
					    					{
					    						AccessParamData = httpCommunityBridge.HttpCommunityBridge_retData;
					    						String data = actionLogin.getString("data");
					    						JSONObject actionData = new JSONObject(data);
					    						String AutoUnlock = actionData.getString("AutoUnlock");
					    						String DrOpenAlarmTime = actionData.getString("DrOpenAlarmTime");
					    						String AutoUnlockTS = actionData.getString("AutoUnlockTS");
					    						String NotifyType = actionData.getString("NotifyType");
					    						String DO0Type = actionData.getString("DO0Type");
					    						String DO1Type = actionData.getString("DO1Type");
					    						String DO2Type = actionData.getString("DO2Type");
					    						String DI0Type = actionData.getString("DI0Type");
					    						String DI1Type = actionData.getString("DI1Type");
					    						
												Logger.d("####", "AutoUnlock = " + AutoUnlock);
												Logger.d("####", "DrOpenAlarmTime = " + DrOpenAlarmTime);
												Logger.d("####", "AutoUnlockTS = " + AutoUnlockTS);
												Logger.d("####", "NotifyType = " + NotifyType);
												Logger.d("####", "DO0Type = " + DO0Type);
												Logger.d("####", "DO1Type = " + DO1Type);
												Logger.d("####", "DO2Type = " + DO2Type);
												Logger.e("####", "DI0Type = " + DI0Type);
												Logger.e("####", "DI1Type = " + DI1Type);
					    						
					    						bGetAccessParam = true;
					    						
					    						if(gsf.registerRecords == null)
												{
													gsf.InitDB();
												}
												// For a SubID other than 1, Note14 is a ;-separated
												// list in which position j holds 1 if SubID j+1 is
												// included. For example, Note14 0;1;0 with SubID 2
												// matches at j=1. Only a match leads on to the
												// AutoUnlock comparison. For SubID 1, AutoUnlock is
												// compared directly.
												if( gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getSubID().compareTo("1") != 0 )
												{                				
													String Note14 = gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote14();
													Logger.d("### Note14() ###", "DeviceType = " + gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getDeviceType());
													Logger.d("### Note14() ###", "Deputy = " + Note14);
													String[] infox = Note14.split(";", 40);
													boolean flagInclude = false;
													for (int j = 0; j < infox.length; j++) 
							        			    {
														if( (infox[j].compareTo("1") == 0) && ((j+1) == Integer.valueOf(gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getSubID())) )
														{
															flagInclude = true;
															break;
														}
							        			    }
							    					if(flagInclude == true)
													{
														// A changed AutoUnlock rewrites the record with
														// AutoUnlock in the Note11 slot and every other
														// field copied. The status bar is then recolored,
														// because its color depends on
														// gsf.RegisterRecord_isClinicMode, and
														// SplashActivity.ClinicModeUpdate is set.
														if(gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote11().compareTo(AutoUnlock) != 0)
														{   
							    							Logger.e("####", "bGetAccessParam = 1111xxx");																		
															//更新到DB
															gsf.RegisterRecord_Add
															(
																gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getDateTime(), 
																gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getCommunityID(), 
																gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getCommunityName(), 
																gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getUID(), 
																gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getID(), 
																gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getSubID(), 
																gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getGwType(),
																gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getDeviceTypeId(), 
																gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getDeviceType(), 
																gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getDeviceName(), 
																gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getECard(), 
																gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getCap(), 
																gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getFormatType(), 
																gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getRule(), 
																gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getFormat(), 
																gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getSuffix(), 
																gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getValid(), 
																gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getPassword(), 
																gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getPinCode(), 
																gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getEmail(), 
																gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote1(), 
																gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote2(), 
																gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote3(), 
																gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote4(), 
																gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote5(), 
																gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote6(), 
																gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getUNID(), 
																gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getSn(), 
																gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getApiKey(), 
																gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getLocationName(), 
																gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getUserName(), 
																gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getHomeName(),
																gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getLoginInfo(),
																AutoUnlock,
																(gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote12() == null) ? "" : gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote12(),
																(gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote13() == null) ? "" : gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote13(),
																(gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote14() == null) ? "" : gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote14(),
																(gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote15() == null) ? "" : gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote15(),
																(gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote16() == null) ? "" : gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote16(),
																(gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote21() == null) ? "" : gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote21(),
																(gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote22() == null) ? "" : gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote22(),
																(gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote23() == null) ? "" : gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote23(),
																(gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote24() == null) ? "" : gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote24(),
																(gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote25() == null) ?  "" : gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote25(),
																(gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote26() == null) ? "" : gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote26()
															);
															//修改StateBar Color
															changeStatusBarColor();	
															SplashActivity.ClinicModeUpdate = true;
														}
													}
												}
					    						else if(gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote11().compareTo(AutoUnlock) != 0)
												{
					    							//更新到DB
													gsf.RegisterRecord_Add
													(
														gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getDateTime(), 
														gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getCommunityID(), 
														gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getCommunityName(), 
														gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getUID(), 
														gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getID(), 
														gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getSubID(), 
														gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getGwType(),
														gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getDeviceTypeId(), 
														gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getDeviceType(), 
														gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getDeviceName(), 
														gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getECard(), 
														gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getCap(), 
														gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getFormatType(), 
														gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getRule(), 
														gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getFormat(), 
														gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getSuffix(), 
														gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getValid(), 
														gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getPassword(), 
														gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getPinCode(), 
														gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getEmail(), 
														gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote1(), 
														gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote2(), 
														gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote3(), 
														gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote4(), 
														gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote5(), 
														gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote6(), 
														gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getUNID(), 
														gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getSn(), 
														gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getApiKey(), 
														gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getLocationName(), 
														gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getUserName(), 
														gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getHomeName(),
														gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getLoginInfo(),
														AutoUnlock,
														(gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote12() == null) ? "" : gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote12(),
														(gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote13() == null) ? "" : gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote13(),
														(gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote14() == null) ? "" : gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote14(),
														(gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote15() == null) ? "" : gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote15(),
														(gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote16() == null) ? "" : gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote16(),
														(gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote21() == null) ? "" : gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote21(),
														(gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote22() == null) ? "" : gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote22(),
														(gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote23() == null) ? "" : gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote23(),
														(gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote24() == null) ? "" : gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote24(),
														(gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote25() == null) ?  "" : gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote25(),
														(gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote26() == null) ? "" : gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote26()
													);
													//修改StateBar Color
													changeStatusBarColor();	
													SplashActivity.ClinicModeUpdate = true;
												}
					    						
					    						// DO2Type is used only when it is exactly four
					    						// characters long. A leading 9 shows the unlock
					    						// button, unless auto-answer is pending, and keeps
					    						// the confirm button hidden. Any other leading
					    						// character marks the doorbell as having no lock and
					    						// hides both buttons. Other lengths leave the
					    						// buttons as they are.
					    						if(DO2Type.length() == 4)
				                                {
				                                	if(DO2Type.substring(0, 1).compareTo("9") == 0) //一般門鎖
				                                	{
				                                		if(SplashActivity.bCallCommingAnswer == false)
				                                		{
				                                			unlock_btnDisplay();
				                                    		confirm_unlock_btn.setVisibility(View.INVISIBLE);
				                                		}
				                                	}
				                                	else
				                                	{
				                                		isDoorBellLocker = false;
				                                		if(SplashActivity.bCallCommingAnswer == false)
				                                		{
															unlock_btn.setVisibility(View.INVISIBLE);
															confirm_unlock_btn.setVisibility(View.INVISIBLE);
				                                		}
													}
				                                }
					    					}
					    					else
					    					{
					    						// On an unsuccessful reply, a doorbell re-sends the
					    						// same query: CID, ID, SubID, and the record's ECard
					    						// value as TimeStamp. Retries therefore continue
					    						// until a reply succeeds or auto-answer makes
					    						// replies be ignored.
					    						if(gsf.registerRecords == null)
												{
													gsf.InitDB();
												}
												
												if(isDoorBell == true)
												{
													if(gsf.registerRecords != null)
													{   
														httpCommunityBridge.SendHttpCommunityBridgeMsg
														(
															877, 
															"getAccessParam", 
															"http://127.0.0.1:8001/"
															+"cloud/getAccessParam?"
															+ "CID=" + gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getCommunityID() + "&"
															+ "ID=" + gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getID() + "&"
															+ "SubID=" + gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getSubID() + "&"
															+ "TimeStamp=" + gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getECard()
														);
													}
												}
					    					}
										} 
					    				catch (JSONException e) 
										{
					    					e.printStackTrace();
					    					if(gsf.registerRecords == null)
											{
												gsf.InitDB();
											}
											
											if(isDoorBell == true)
											{
												if(gsf.registerRecords != null)
												{   
													httpCommunityBridge.SendHttpCommunityBridgeMsg
													(
														877, 
														"getAccessParam", 
														"http://127.0.0.1:8001/"
														+"cloud/getAccessParam?"
														+ "CID=" + gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getCommunityID() + "&"
														+ "ID=" + gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getID() + "&"
														+ "SubID=" + gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getSubID() + "&"
														+ "TimeStamp=" + gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getECard()
													);
												}
											}
										}
					    				continue;
					    			}
					    		}
					    		}
					    		else
					    			break;
					    	}
					        while(true);
						}
						
						//調整狀態
						Message msg2 = new Message();
						// Re-arms the tick. It keeps running about every 100 ms plus processing
						// time until an exit branch returns early or the handler state leaves 1.
						msg2.what = 0;
						if(mCommunityCallComingxActivityHandler != null) 
						{
							mCommunityCallComingxActivityHandler.sendMessageDelayed(msg2, 100);
						}
						
						break;
					}
					
					// Starts the ImageDownload AsyncTask for the snapshot; both branches use the
					// same URL. When it completes, its onPostExecute does the same work as message
					// 10.
					case 1:
					{
						Logger.d(tag, "### CommunityCallComingxActivity_onTimer01Set ###");
						Logger.e(tag, "#############################################");
						Logger.d(tag, "imagePath = " + "http://127.0.0.1:8001/"+"facedata/Capture/test.jpg");
						Logger.e(tag, "#############################################");
						if(isManager == true)
						{
							image = new ImageDownload(mContext);
					    	image.execute("http://127.0.0.1:8001/"+"facedata/Capture/test.jpg");
						}
						else
						{
							image = new ImageDownload(mContext);
					    	image.execute("http://127.0.0.1:8001/"+"facedata/Capture/test.jpg");
						}
						break;
					}
					
					// Status poll, re-posted every second. It waits for SplashActivity.msgService
					// to exist, ends the call as connection lost after repeated bad link status,
					// and otherwise reads the door status to show CallinDoorOpen or
					// CallinDoorClose.
					case 2:
					{
						Logger.d(tag, "### CommunityCallComingxActivity_onTimer02Set ###");
						if(SplashActivity.msgService == null)
						{
							Message msg2 = new Message();
							msg2.what = 2;
							if(mCommunityCallComingxActivityHandler != null) 
							{
								mCommunityCallComingxActivityHandler.sendMessageDelayed(msg2, 1000);
							}
							
							break;
						}
						else if(SplashActivity.msgService != null)
						{
							int Tutk_Statu = SplashActivity.msgService.Get_Tutk_Statu();
							if(Tutk_Statu != 1)
							{
								// Post-increment: the test compares the old value, so 0 through 5
								// pass and the seventh non-1 status triggers the ending. That
								// ending rejects the session, writes code 3 with the
								// connection-lost suffix, shows the dialog and posts message 7.
								if(Tutk_Statu_count++ > 5)
								{
									if(SplashActivity.curCommunityCallInSession != null)
									{
										Logger.e(tag, "NewDoorCallComingActivity " + SplashActivity.curCommunityCallInSession.sessionID);
										//挂断
										SplashActivity.applicaton.mEngine.rejectCall(SplashActivity.curCommunityCallInSession.sessionID, 486);
										SplashActivity.curCommunityCallInSession.reset();
									}
									
									SplashActivity.curCommunityCallInSession = null;	
									if(SplashActivity.ringTone!=null && SplashActivity.ringTone.isPlaying())
									{
										SplashActivity.ringTone.stop();
										SplashActivity.ringTone = null;
									}
									if(gsf.registerRecords == null)
									{
										gsf.InitDB();
									}
									
									if(gsf != null)
									{
										if(gsf.registerRecords == null)
										{
											gsf.InitDB();
										}
										
										if(bIntercomRecord_Add == false)
										{
											bIntercomRecord_Add = true;
											
											//寫入記錄
					                		gsf.IntercomRecord_Add
						                	(
						                		gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getCommunityID(), 
						                		gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getCommunityName(), 
						                		gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getUID(), 
						                		gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getID(), 
						                		gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getSubID(), 
						                		gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getGwType(), 
						                		3,
						                		gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getDeviceType(), 
						                		gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getDeviceName() + " 【"+mContext.getResources().getString(R.string.str_main_connection_lost)+"】", 
						                		gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getLocationName(), 
						                		gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getUserName(),
						                		SAVE_DoorImage_FILENAME,
						                		gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getLoginInfo()
											);
										}
									}
									//Dialog
									ShowExitAppDialog
									(
										getResources().getString(R.string.str_main_connection_lost)
									);
									
									//Text
									if(qrscan_tv1 != null) 
									{
										qrscan_tv1.setText(getResources().getString(R.string.str_main_connection_lost));
									}
									
									Message msg2 = new Message();
									msg2.what = 7;
									if(mCommunityCallComingxActivityHandler != null) 
									{
										mCommunityCallComingxActivityHandler.sendMessageDelayed(msg2, 1000);
									}
									// Leaves without re-posting message 2, so status polling stops
									// after the connection-lost ending.
									break;
								}
							}
							
							// An empty status string skips parsing. Otherwise the JSON's data
							// field is itself a JSON string holding Screen, SipTalk and DoorStat,
							// all read as strings.
							String ret = SplashActivity.msgService.Get_Pdv410xStatus();
							if(ret.length() != 0)
							{
								try 
								{
									JSONObject actionLogin = new JSONObject(ret);
									String action = actionLogin.getString("action");
									String data = actionLogin.getString("data");
				                    
				                    JSONObject actionData = new JSONObject(data);
				                    String Screen = actionData.getString("Screen");
				                    String SipTalk = actionData.getString("SipTalk");
				                    String DoorStat = actionData.getString("DoorStat");
				                    Logger.e("Get_Pdv410xStatus(CALL)", "###########################");
				                    Logger.e("Get_Pdv410xStatus(CALL)", "Screen = " + Screen);
				                    Logger.e("Get_Pdv410xStatus(CALL)", "SipTalk = " + SipTalk);
				                    Logger.e("Get_Pdv410xStatus(CALL)", "DoorStat = " + DoorStat);
				                    Logger.e("Get_Pdv410xStatus(CALL)", "###########################");
				                    
			                    	// Manager callers never see the door-state buttons. For any
			                    	// other caller, DoorStat 0 shows CallinDoorClose and any other
			                    	// value shows CallinDoorOpen.
			                    	if(isManager == true)
			    				 	{
				                    	CallinDoorClose.setVisibility(View.INVISIBLE);
				                    	CallinDoorOpen.setVisibility(View.INVISIBLE);
				    				 	if(Screen.compareTo("1") != 0)
				                    	{
				                    	}
				    				 	else if(SipTalk.compareTo("1") != 0)
				                    	{
				                    	}
			    				 	}
			    				 	else
			    				 	{
			    				 		if(DoorStat.compareTo("0") == 0)
					                    {
					                    	CallinDoorClose.setVisibility(View.VISIBLE);
					                    	CallinDoorOpen.setVisibility(View.INVISIBLE);
					                    }
			    				 		else
			    				 		{
			    				 			CallinDoorClose.setVisibility(View.INVISIBLE);
				                    		CallinDoorOpen.setVisibility(View.VISIBLE);
			    				 		}
				                    	if(Screen.compareTo("1") != 0)
				                    	{
				                    	}
				                    	else if(SipTalk.compareTo("1") != 0)
				                    	{
				                    	}
			    				 	}
			                    	
								} 
								catch (JSONException e) 
								{
									e.printStackTrace();
								}
							}
							Message msg2 = new Message();
							msg2.what = 2;
							if(mCommunityCallComingxActivityHandler != null) 
							{
								mCommunityCallComingxActivityHandler.sendMessageDelayed(msg2, 1000);
							}
						}
						
						break;
					}
					
					// Snapshot download entry point; DownloadImage also posts 3 one second after a
					// failure, to retry. A running AsyncTask is cancelled first, and no new
					// download starts once g_responseCode is true. Models 220, 250, 260 and
					// unlisted models use doorImageView, 270/3 uses the manager view, and 270/4
					// gets no download.
					case 3:
					{
						Logger.d(tag, "### CommunityCallComingxActivity_onTimer03Set ###");
						if(image != null)
						{
							image.cancel(true);
							image = null;
						}
						
						if(g_responseCode == true) 
						{
							break;
						}
						if(SplashActivity.CommunityCall_CallerModelID.compareTo("220") == 0) // 大门口机
						{
							isManager = false;
							if(managerImageView != null) managerImageView.setVisibility(View.INVISIBLE);
							Logger.e(tag, "#############################################");
							Logger.d(tag, "imagePath = " + "http://127.0.0.1:8001/"+"facedata/Capture/test.jpg");
							Logger.e(tag, "#############################################");
							DownloadImage("http://127.0.0.1:8001/"+"facedata/Capture/test.jpg");
				    	}
						else if(SplashActivity.CommunityCall_CallerModelID.compareTo("270") == 0 && SplashActivity.CommunityCall_CallerModelSubID.compareTo("3") == 0)
				    	{
							isManager = true;
							if(doorImageView != null) doorImageView.setVisibility(View.INVISIBLE);
							Logger.e(tag, "#############################################");
							Logger.d(tag, "imagePath = " + "http://127.0.0.1:8001/"+"facedata/Capture/test.jpg");
							Logger.e(tag, "#############################################");
							DownloadImage("http://127.0.0.1:8001/"+"facedata/Capture/test.jpg");
				    	}
						else if(SplashActivity.CommunityCall_CallerModelID.compareTo("270") == 0 && SplashActivity.CommunityCall_CallerModelSubID.compareTo("4") == 0)
				    	{
							isManager = false;
							if(managerImageView != null) managerImageView.setVisibility(View.INVISIBLE);
							Logger.e(tag, "#############################################");
							Logger.d(tag, "imagePath = " + "http://127.0.0.1:8001/"+"facedata/Capture/test.jpg");
							Logger.e(tag, "#############################################");
				    	}
						
						else if(SplashActivity.CommunityCall_CallerModelID.compareTo("250") == 0) //居家機模組
				    	{
							isManager = false;
							if(managerImageView != null) managerImageView.setVisibility(View.INVISIBLE);
							Logger.e(tag, "#############################################");
							Logger.d(tag, "imagePath = " + "http://127.0.0.1:8001/"+"facedata/Capture/test.jpg");
							Logger.e(tag, "#############################################");
							DownloadImage("http://127.0.0.1:8001/"+"facedata/Capture/test.jpg");
				    	}
						else if(SplashActivity.CommunityCall_CallerModelID.compareTo("260") == 0) //緊急模組
				    	{
							isManager = false;
							if(managerImageView != null) managerImageView.setVisibility(View.INVISIBLE);
							Logger.e(tag, "#############################################");
							Logger.d(tag, "imagePath = " + "http://127.0.0.1:8001/"+"facedata/Capture/test.jpg");
							Logger.e(tag, "#############################################");
							DownloadImage("http://127.0.0.1:8001/"+"facedata/Capture/test.jpg");
				    	}
						else
						{
							isManager = false;
							if(managerImageView != null) managerImageView.setVisibility(View.INVISIBLE);
							Logger.e(tag, "#############################################");
							Logger.d(tag, "imagePath = " + "http://127.0.0.1:8001/"+"facedata/Capture/test.jpg");
							Logger.e(tag, "#############################################");
							DownloadImage("http://127.0.0.1:8001/"+"facedata/Capture/test.jpg");
						}
						break;
					}
					
					// Remote hang-up. It brings this app's task to the front, waking the screen if
					// it is off, then rejects any remaining session. The history entry gets code 3
					// with the hang-up-by-other suffix, the caller globals are cleared, and
					// message 7 closes the screen a second later.
					case 4:
					{
						Logger.d(tag, "### CommunityCallComingxActivity_onTimer04Set ###");
						final ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
				        // The running-task list is searched in the order returned. The first task
				        // whose top activity belongs to this package is moved to the front, and
				        // the search stops.
				        final List<ActivityManager.RunningTaskInfo> tasksList = activityManager.getRunningTasks(Integer.MAX_VALUE);
				 
				        if (!tasksList.isEmpty()) 
				        {
				            final int n = tasksList.size();
				            for (int i = 0; i < n; ++i) 
				            {
				                if (tasksList.get(i).topActivity.getPackageName().equals(getPackageName())) 
				                {
				                	Logger.d("### tasksList ###", " " + i + " = " + tasksList.get(i).topActivity.getPackageName());
				                	PowerManager pm = (PowerManager)getSystemService(POWER_SERVICE);
									boolean isScreenOn = pm.isScreenOn();	
									if(isScreenOn == false)
									{
										KeyguardManager km = (KeyguardManager)getSystemService(Context.KEYGUARD_SERVICE);    
							        	if(mKeyguardLock == null) { mKeyguardLock = km.newKeyguardLock("MyKeyguardLock"); mKeyguardLock.disableKeyguard(); }
							        	WakeLock wl = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "Renova:MyWakeLock");
							        	wl.acquire(); //屏幕唤醒
							        	wl.release(); //放开
									}
									
				                	activityManager.moveTaskToFront(tasksList.get(i).id, 0);
				                    break;
				                }
				            }
				        }
				        AnswerButton.setVisibility(View.INVISIBLE);
				        HangupButton.setVisibility(View.INVISIBLE);	
						VideoAnswerButton.setVisibility(View.INVISIBLE);
						if(SplashActivity.curCommunityCallInSession != null)
						{
							Logger.e(tag, "NewDoorCallComingActivity " + SplashActivity.curCommunityCallInSession.sessionID);
							//挂断
							SplashActivity.applicaton.mEngine.rejectCall(SplashActivity.curCommunityCallInSession.sessionID, 486);
							SplashActivity.curCommunityCallInSession.reset();
						}
						
						SplashActivity.curCommunityCallInSession = null;		
						if(SplashActivity.ringTone!=null && SplashActivity.ringTone.isPlaying())
						{
							SplashActivity.ringTone.stop();
							SplashActivity.ringTone = null;
						}
						if(gsf.registerRecords == null)
						{
							gsf.InitDB();
						}
						
						if(gsf != null)
						{
							if(gsf.registerRecords == null)
							{
								gsf.InitDB();
							}
							
							if(bIntercomRecord_Add == false)
							{
								bIntercomRecord_Add = true;
								
								//寫入記錄
		                		gsf.IntercomRecord_Add
			                	(
			                		gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getCommunityID(), 
			                		gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getCommunityName(), 
			                		gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getUID(), 
			                		gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getID(), 
			                		gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getSubID(), 
			                		gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getGwType(), 
			                		3,
			                		gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getDeviceType(), 
			                		gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getDeviceName() + " 【"+mContext.getResources().getString(R.string.str_main_hangup_byother1)+"】", 
			                		gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getLocationName(), 
			                		gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getUserName(),
			                		SAVE_DoorImage_FILENAME,
			                		gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getLoginInfo()
								);
							}
						}
						
						// CommunityCall_interconn is cleared only when
						// SplashActivity.TUTK_SHUTDOWN is set, while the push title and every
						// caller and login field are emptied unconditionally.
						if(SplashActivity.TUTK_SHUTDOWN == true)
						{
							SplashActivity.CommunityCall_interconn = false; 
						}
						SplashActivity.Baidu_PushTitle = "";
						SplashActivity.CommunityCall_PushTitle = "";
						SplashActivity.CommunityCall_CommunityID = "";
						SplashActivity.CommunityCall_CommunityName = "";																
						SplashActivity.CommunityCall_CallerName = ""; 
						SplashActivity.CommunityCall_CallerModelID = ""; 
						SplashActivity.CommunityCall_CallerModelSubID = "";																			
						SplashActivity.CommunityCall_CallerID = "";
						SplashActivity.CommunityCall_CallerSubID = "";
						SplashActivity.CommunityCall_CallerIP = "";
						SplashActivity.CommunityCall_UserName = "";
						SplashActivity.CommunityCall_LoginPassword = "";		
						SplashActivity.CommunityCall_LoginUID = "";
						SplashActivity.CommunityCall_JPG = "";	
						SplashActivity.CommunityCall_JPG_FileName = "";
						//Icon
						HangupButton.setVisibility(View.INVISIBLE);
						AnswerButton.setVisibility(View.INVISIBLE);	
						VideoAnswerButton.setVisibility(View.INVISIBLE);
						
						//Dialog
						ShowExitAppDialog
						(
							getResources().getString(R.string.str_main_hangup_byother1)
						);
						
						//Text
						if(qrscan_tv1 != null) 
						{
							qrscan_tv1.setText(getResources().getString(R.string.str_main_hangup_byother1));
						}
						
						Message msg2 = new Message();
						msg2.what = 7;
						if(mCommunityCallComingxActivityHandler != null) 
						{
							mCommunityCallComingxActivityHandler.sendMessageDelayed(msg2, 1000);
						}
						
						break;
					}
					
					case 5:
					{
						Logger.d(tag, "### CommunityCallComingxActivity_onTimer05Set ###");
						break;
					}
					
					// Three seconds after onCreate, one metadata refresh starts: GetSystem when
					// the system flag is set, otherwise GetDeviceList. The GetSystem reply handler
					// then requests GetDeviceList itself if needed, so both are served in
					// sequence.
					case 6:
					{
						Logger.d(tag, "### CommunityCallComingxActivity_onTimer06Set ###");
						//檢查
						if(SplashActivity.gGetNewSystem == true)
						{
							httpCommunityBridge.SendHttpCommunityBridgeMsg
	           				(
	           					857, 
	           					"GetSystem", 
	           					"http://127.0.0.1:8001/"
	           					+"cloud/getSystem?"
	           					
	           				);
						}
						else if(SplashActivity.gGetNewDevicelist == true)
						{
							httpCommunityBridge.SendHttpCommunityBridgeMsg
	        				(
	        					860, 
	        					"GetDeviceList", 
	        					"http://127.0.0.1:8001/"
	        					+"cloud/getDeviceList?"									    							
	        				);
						}
						break;
					}
					
					// Last step of every ending path. When SplashActivity.TUTK_SHUTDOWN or
					// g_InComingCall is set, the push-close broadcast goes out before the activity
					// finishes.
					case 7:
					{
						Logger.d(tag, "### CommunityCallComingxActivity_onTimer07Set ###");
						
						if(SplashActivity.TUTK_SHUTDOWN == true || SplashActivity.g_InComingCall == true)
						{
							ClosePushEngin();
						}
						finish();
						break;
					}
					
					case 8:
					{
						Logger.d(tag, "### CommunityCallComingxActivity_onTimer08Set ###");
						
						break;
					}
					
					// Unlock confirmation window. While the count is non-zero it grows by one
					// every 500 ms. At 10 it resets to 0 and, unless auto-answer is pending, the
					// unlock button returns with the confirm button hidden. A confirm tap sets the
					// count to 0, so any pending message 9 does nothing.
					case 9:
					{
						Logger.d(tag, "### CommunityCallComingxActivity_onTimer09Set ###");
						if(CommunityCallComingxActivity_onTimer09Count != 0)
						{
							CommunityCallComingxActivity_onTimer09Count++;
							if(CommunityCallComingxActivity_onTimer09Count >= 10) 
							{
								CommunityCallComingxActivity_onTimer09Count = 0;
								if(SplashActivity.bCallCommingAnswer == false)
			                	{
									unlock_btnDisplay();
		                    		confirm_unlock_btn.setVisibility(View.INVISIBLE);
			                	}
							}
							else
							{
								Message msg2 = new Message();
								msg2.what = 9;
								if(mCommunityCallComingxActivityHandler != null) 
								{
									mCommunityCallComingxActivityHandler.sendMessageDelayed(msg2, 500);
								}
								break;
							}
						}
						break;
					}
					
					// Snapshot ready. With auto-answer requested, this branch shows the image,
					// silences the ring and writes the entry with code 2. It answers with video if
					// that has not happened yet, then opens the in-call screen with request code
					// 99. Without auto-answer, it shows the image and sets the unlock buttons by
					// caller type.
					case 10:
					{
						Logger.d(tag, "### CommunityCallComingxActivity_onTimer0ASet ### " + bitmapDownloadImage);
						if(SplashActivity.bCallCommingAnswer == true)
						{
							if(isManager == true)
		                	{
								if(managerImageView != null) managerImageView.setVisibility(View.VISIBLE);
								if(managerImageView != null) managerImageView.setImageBitmap(bitmapDownloadImage);
		                	}
		                	else
		                	{
		                		if(doorImageView != null) doorImageView.setVisibility(View.VISIBLE);
								if(doorImageView != null) doorImageView.setImageBitmap(bitmapDownloadImage);
		                	}
		                	NoNetworkCount = 0;
		                	
		                	CallComingAnsMode = 0;
		                	if(SplashActivity.ringTone!=null && SplashActivity.ringTone.isPlaying())
		            		{
								SplashActivity.ringTone.stop();
		        				SplashActivity.ringTone = null;
		            		}
		                	if(mNM != null)
		                	{
		                		// Same id scheme as SOLE_NOTIFICATION: 30000 plus the register
		                		// index.
		                		mNM.cancel(30000 + SplashActivity.CommunityCall_RegisterDBIndex);
		                	}
		                	if(gsf.registerRecords == null)
							{
								gsf.InitDB();
							}
							if(gsf != null)
							{
								if(bIntercomRecord_Add == false)
								{
									bIntercomRecord_Add = true;
									
									//寫入記錄
			                		gsf.IntercomRecord_Add
				                	(
				                		gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getCommunityID(), 
				                		gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getCommunityName(), 
				                		gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getUID(), 
				                		gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getID(), 
				                		gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getSubID(), 
				                		gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getGwType(), 
				                		2,
				                		gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getDeviceType(), 
				                		gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getDeviceName(), 
				                		gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getLocationName(), 
				                		gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getUserName(),
				                		SAVE_DoorImage_FILENAME,
				                		gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getLoginInfo()
									);
								}
							}
							
							if(bPreAnswer == false)
							{
								if(SplashActivity.curCommunityCallInSession != null)
								{
									Logger.e(tag, "GlobalTimer 06 ReceiverEvent " + SplashActivity.curCommunityCallInSession.sessionID);
									
									SplashActivity.applicaton.mEngine.answerCall(SplashActivity.curCommunityCallInSession.sessionID, true);
								}
							}
		                	if(image != null)
		    				{
		    					image.cancel(true);
		    				}
		                	image = null;
							
							enterNextPage = true;
							// State 2 makes the handler drop messages while the in-call screen is
							// in front, and CountDown 901 stops the timeout. onActivityResult sets
							// the state back to 1 when that screen returns.
							mCommunityCallComingxActivityHandler_State = 2;
							
							CommunityCallInxActivity.ExitNewDoorCallInActivity = false;
							CountDown = 901;
							Intent intent = new Intent
			    			(
			    				CommunityCallComingxActivity.this, 
			    				CommunityCallInxActivity.class
			    			);
			    			
			    			startActivityForResult(intent, 99);
							break;
						}
						// Manager callers never get an unlock button. Doorbells without a lock
						// hide both buttons. Doorbells with a lock, and every other caller, go
						// through unlock_btnDisplay, which may still hide the button according to
						// the cached mobile list.
						if(isManager == true)
	                	{
							if(unlock_btn != null)
							{
								unlock_btn.setVisibility(View.INVISIBLE);
							}
							
							if(managerImageView != null)
							{
								managerImageView.setVisibility(View.VISIBLE);
							}
							
							
							if(managerImageView != null)
							{
								managerImageView.setImageBitmap(bitmapDownloadImage);
							}
							break;
	                	}
	                	else if(isDoorBell == true && isDoorBellLocker == false)
	                	{
	                		if(unlock_btn != null)
							{
								unlock_btn.setVisibility(View.INVISIBLE);
							}
	                		
	                		if(confirm_unlock_btn != null)
							{
								confirm_unlock_btn.setVisibility(View.INVISIBLE);
							}
	                	}
	                	else if(isDoorBell == true && isDoorBellLocker == true)
	                	{
	                		if(unlock_btn != null)
							{
								unlock_btnDisplay();
							}
	                		
	                		if(confirm_unlock_btn != null)
							{
								confirm_unlock_btn.setVisibility(View.INVISIBLE);
							}
	                	}
	                	else
	                	{
	                		if(unlock_btn != null)
							{
								unlock_btnDisplay();
							}
	                		
	                	}
	                	
	            		if(doorImageView != null)
	                	{
	            			doorImageView.setVisibility(View.VISIBLE);
	            		}
	            		
	            		
	            		if(doorImageView != null)
	                	{
	            			doorImageView.setImageBitmap(bitmapDownloadImage);
	            		}
	            		
						break;
					}
					
					// Auto-answer hand-off, posted by the tick at CountDown 850. It follows the
					// answered branch of message 10 and shows whatever bitmap is present, which is
					// null when no snapshot has been decoded yet.
					case 11:
					{
						Logger.d(tag, "### CommunityCallComingxActivity_onTimer0BSet ###");
						if(SplashActivity.bCallCommingAnswer == true)
						{
							if(isManager == true)
		                	{
			            		if(managerImageView != null) managerImageView.setVisibility(View.VISIBLE);
								if(managerImageView != null) managerImageView.setImageBitmap(bitmapDownloadImage);
		                	}
		                	else
		                	{
		                		if(doorImageView != null) doorImageView.setVisibility(View.VISIBLE);
								if(doorImageView != null) doorImageView.setImageBitmap(bitmapDownloadImage);
		                	}
		                	NoNetworkCount = 0;
		                	
		                	CallComingAnsMode = 0;
		                	if(SplashActivity.ringTone!=null && SplashActivity.ringTone.isPlaying())
		            		{
								SplashActivity.ringTone.stop();
		        				SplashActivity.ringTone = null;
		            		}
		                	if(mNM != null)
		                	{
		                		mNM.cancel(30000 + SplashActivity.CommunityCall_RegisterDBIndex);
		                	}
		                	if(gsf.registerRecords == null)
							{
								gsf.InitDB();
							}
							if(gsf != null)
							{
								if(bIntercomRecord_Add == false)
								{
									bIntercomRecord_Add = true;
									
									//寫入記錄
			                		gsf.IntercomRecord_Add
				                	(
				                		gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getCommunityID(), 
				                		gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getCommunityName(), 
				                		gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getUID(), 
				                		gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getID(), 
				                		gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getSubID(), 
				                		gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getGwType(), 
				                		2,
				                		gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getDeviceType(), 
				                		gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getDeviceName(), 
				                		gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getLocationName(), 
				                		gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getUserName(),
				                		SAVE_DoorImage_FILENAME,
				                		gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getLoginInfo()
									);
								}
							}
							
							if(bPreAnswer == false)
							{
								if(SplashActivity.curCommunityCallInSession != null)
								{
									Logger.e(tag, "GlobalTimer 06 ReceiverEvent " + SplashActivity.curCommunityCallInSession.sessionID);
									
									SplashActivity.applicaton.mEngine.answerCall(SplashActivity.curCommunityCallInSession.sessionID, true);
								}
							}
		                	if(image != null)
		    				{
		    					image.cancel(true);
		    				}
		                	image = null;
							
							enterNextPage = true;
							mCommunityCallComingxActivityHandler_State = 2;
							
							CommunityCallInxActivity.ExitNewDoorCallInActivity = false;
							CountDown = 901;
							Intent intent = new Intent
			    			(
			    				CommunityCallComingxActivity.this, 
			    				CommunityCallInxActivity.class
			    			);
			    			
			    			startActivityForResult(intent, 99);
						}	            		
						break;
					}
					
					case 12:
					{
						Logger.d(tag, "### CommunityCallComingxActivity_onTimer0CSet ###");
						
						break;
					}
					
					case 13:
					{
						Logger.d(tag, "### CommunityCallComingxActivity_onTimer0DSet ###");
						
						break;
					}
					
					case 14:
					{
						Logger.d(tag, "### CommunityCallComingxActivity_onTimer0ESet ###");
						
						break;
					}
					
					case 15:
					{
						Logger.d(tag, "### CommunityCallComingxActivity_onTimer0FSet ###");
						
						break;
					}				
				}
			}
		}
	};
    /**
     * onCreate resets this call's flags, finds the register record for the callee and auto-answers
     * when requested. It then builds views and listeners and posts the first handler messages: the
     * tick and status poll at 100 ms, the snapshot at 500 ms and the metadata refresh at 3 s.
     * Doorbell-type calls also request access parameters.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		SAVE_DoorImage_FILENAME="";
		enterNextPage = false;
		isManager = false;
		bPreAnswer = false;
		isDoorBell = false;
		isDoorBellLocker = true;
        AccessParamData = "";
        exitUnlock = 0;
		SplashActivity.CommunityCall_interconn = true;
		SplashActivity.Baidu_PushTitle = "";
        
        keepIP = ReegaService.g_ReegaServiceIP;
        CountDown=900;
        gsf.InitDB();
        CallComingAnsMode = 0;
	    Logger.e(tag, "CommunityCall_RegisterDBIndex = " + SplashActivity.CommunityCall_RegisterDBIndex);
        // Picks the first record whose UID matches the login UID and whose ID matches the callee
        // ID, skipping DeviceTypeId 3. With no match, the index keeps its previous value, which
        // onDestroy resets to 0.
        for (int i = 0;i < gsf.registerRecords.size();i++) {
	        if ((gsf.registerRecords.get(i).getUID().compareTo(SplashActivity.CommunityCall_LoginUID) == 0) && (gsf.registerRecords.get(i).getID().compareTo(SplashActivity.CommunityCall_CalleeID) == 0)&&(gsf.registerRecords.get(i).getDeviceTypeId()!=3)) {
	        	SplashActivity.CommunityCall_RegisterDBIndex = i;
	        	break;
	        }
	    }
	    Logger.e(tag, "CommunityCall_RegisterDBIndex = " + SplashActivity.CommunityCall_RegisterDBIndex);
	            
		Logger.e(tag, "############ New Door Call Coming ############");
		Logger.e(tag, "CommunityCall_interconn = " + SplashActivity.CommunityCall_interconn);
	    Logger.e(tag, "CommunityCall_RegisterDBIndex = " + SplashActivity.CommunityCall_RegisterDBIndex);
        Logger.d(tag, "CommunityCall_PushTitle = " + SplashActivity.CommunityCall_PushTitle);
	    Logger.d(tag, "CommunityCall_CommunityID = " + SplashActivity.CommunityCall_CommunityID);
	    Logger.d(tag, "CommunityCall_CommunityName = " + SplashActivity.CommunityCall_CommunityName);
	    Logger.d(tag, "CommunityCall_UserName = " + SplashActivity.CommunityCall_UserName);
        Logger.e(tag, "CommunityCall_CallerName = " + SplashActivity.CommunityCall_CallerName);
        Logger.e(tag, "CommunityCall_CallerModelID = " + SplashActivity.CommunityCall_CallerModelID);
        Logger.e(tag, "CommunityCall_CallerModelSubID = " + SplashActivity.CommunityCall_CallerModelSubID);
        Logger.e(tag, "CommunityCall_CallerID = " + SplashActivity.CommunityCall_CallerID);
        Logger.e(tag, "CommunityCall_CallerSubID = " + SplashActivity.CommunityCall_CallerSubID);
        Logger.e(tag, "CommunityCall_CallerIP = " + SplashActivity.CommunityCall_CallerIP);
        Logger.d(tag, "CommunityCall_LoginPassword = ***");
        Logger.d(tag, "CommunityCall_LoginUID = " + SplashActivity.CommunityCall_LoginUID);
        Logger.e(tag, "#############################################");
			
		// These come from the matched record and are read after the index search, so the openDoor
		// command targets the unit this call was addressed to.
		indoorID = gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getID();
		indoorSubID = gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getSubID();
		Logger.e(tag, "   indoorID = " + indoorID);
		Logger.e(tag, "   indoorSubID = " + indoorSubID);
		Logger.e(tag, "##################################");
		Logger.e(tag, "   gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getDeviceTypeId() = " + gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getDeviceTypeId());
		Logger.e(tag, "   gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getCommunityID().substring(0, 5) = " + gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getCommunityID().substring(0, 5));
		Logger.e(tag, "##################################");

	    // A DeviceTypeId of 4 on the matched record marks the call as a doorbell call.
	    if ((gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getDeviceTypeId() == 4)) {
	    	isDoorBell = true;
	    }

		// Auto-answer request. If bCallCommingAnswerCall is set, the call already counts as
		// answered. Otherwise answerCall with video is tried, and a return of 0 counts as success
		// and plays a sound. Without a session or on a failed answer, bCallCommingAnswer is
		// cleared so the screen rings as normal.
		if (SplashActivity.bCallCommingAnswer){
			if (SplashActivity.bCallCommingAnswerCall) {
	            if (!bPreAnswer) {
	            	bPreAnswer = true;
	            }
			}
			else if (SplashActivity.curCommunityCallInSession != null && SplashActivity.applicaton.mEngine.answerCall(SplashActivity.curCommunityCallInSession.sessionID, true) == 0) {
                Effects.getInstance().playSound(1);
	            if (!bPreAnswer) {
	            	bPreAnswer = true;
	            }
			}
			else {
				SplashActivity.bCallCommingAnswer = false;	
			}
		}

        mContext = this;
		
		mReegaPref = getSharedPreferences("ReegaPrefs", MODE_PRIVATE);
        
        // requestWindowFeature has to run before setContentView. The added flags let this screen
        // appear over the lock screen, dismiss the keyguard, turn the screen on and keep it on.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

	    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        
        setContentView(R.layout.activity_callcoming);

        mContext = this;
	   	title_layout = (RelativeLayout) findViewById(R.id.title_layout);
        
	    mVirator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
	    if (mVirator != null) {
	    	mVirator.vibrate(200);
	    }
        mNM = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        CallinDoorClose= (Button) findViewById(R.id.CallinDoorClose);
        CallinDoorOpen= (Button) findViewById(R.id.CallinDoorOpen);
        CallinDoorClose.setVisibility(View.INVISIBLE);
        CallinDoorOpen.setVisibility(View.INVISIBLE);
        CallComingBack = (Button) findViewById(R.id.CallComingBack);
        CallComingTitleName = (TextView) findViewById(R.id.CallComingTitleName);
        CallComingTitleName.setTypeface(SplashActivity.Roboto_Light);
        CallComingTitleName.setText(SplashActivity.CommunityCall_CommunityName);
        CallComingBack.setVisibility(View.VISIBLE);
        // Top-bar back button. It rejects the call, writes the entry with code 2 and the reject
        // suffix, shows the reject dialog and finishes after one second. Unlike the hang-up button
        // it leaves the caller globals alone; onDestroy clears them.
        CallComingBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				unlock_btn.setVisibility(View.INVISIBLE);
				confirm_unlock_btn.setVisibility(View.INVISIBLE);
				
				AnswerButton.setVisibility(View.INVISIBLE);
				HangupButton.setVisibility(View.INVISIBLE);
				VideoAnswerButton.setVisibility(View.INVISIBLE);

		if (SplashActivity.curCommunityCallInSession != null) {
			Logger.e(tag, "NewDoorCallComingActivity " + SplashActivity.curCommunityCallInSession.sessionID);
			SplashActivity.applicaton.mEngine.rejectCall(SplashActivity.curCommunityCallInSession.sessionID, 486);
			SplashActivity.curCommunityCallInSession.reset();
		}
				
		SplashActivity.curCommunityCallInSession = null;
	        
		if (SplashActivity.ringTone != null) {
			if (SplashActivity.ringTone.isPlaying()) {
				SplashActivity.ringTone.stop();
				SplashActivity.ringTone = null;
			}
		}
	        
	    if (gsf.registerRecords == null) gsf.InitDB();
	    if (gsf != null){
		    if (gsf.registerRecords == null) gsf.InitDB();       
		    if (bIntercomRecord_Add == false) {
		    	bIntercomRecord_Add = true;
			    gsf.IntercomRecord_Add(gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getCommunityID(), 
						gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getCommunityName(), 
						gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getUID(), 
						gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getID(), 
						gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getSubID(), 
						gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getGwType(), 
						2, 
						gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getDeviceType(), 
						gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getDeviceName()+" 【"+mContext.getResources().getString(R.string.str_main_reject)+"】", 
						gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getLocationName(), 
						gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getUserName(), 
						SAVE_DoorImage_FILENAME,
						gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getLoginInfo());
		    }
	    }
	    
	    if (image!=null)image.cancel(true);
	    image = null;
		
			ShowExitAppDialog(getResources().getString(R.string.str_main_reject));
		if (qrscan_tv1!=null) qrscan_tv1.setText(getResources().getString(R.string.str_main_reject));
		Message newMsg = new Message();
		newMsg.what = 7;
		if (mCommunityCallComingxActivityHandler!=null)mCommunityCallComingxActivityHandler.sendMessageDelayed(newMsg, 1000);						
            }
        });
        
		// The shared ringtone is created only when no earlier screen left one behind, and it plays
		// unless auto-answer is pending.
		if (SplashActivity.ringTone==null) {
			SplashActivity.ringTone = RingtoneManager.getRingtone(this, Settings.System.DEFAULT_RINGTONE_URI);
		}
		if (!SplashActivity.bCallCommingAnswer) {
			if (SplashActivity.ringTone!=null && !SplashActivity.ringTone.isPlaying()) {
	            SplashActivity.ringTone.play();
	        }
		}
        
        AnswerButton = (ImageButton) findViewById(R.id.AnswerButton);
        HangupButton = (ImageButton) findViewById(R.id.HangupButton);
        VideoAnswerButton = (ImageButton) findViewById(R.id.VideoAnswerButton);
        TitleName1  = (TextView) findViewById(R.id.TitleName1);
        TitleTop1  = (TextView) findViewById(R.id.TitleTop1);
        countdown_text  = (TextView) findViewById(R.id.countdown_text);
        countdown_text.setVisibility(View.INVISIBLE);
        
        TitleName1.setTypeface(SplashActivity.Roboto_Light);
        TitleTop1.setTypeface(SplashActivity.Roboto_Light);
        countdown_text.setTypeface(SplashActivity.Roboto_Light);
        
		// With SplashActivity.DEBUG set, the title adds pdvp2pclient.TunnelType, and debug_text
		// lists the three addresses held by ReegaService and SplashActivity. Otherwise the debug
		// text is empty.
		if (SplashActivity.DEBUG) 
			TitleTop1.setText(SplashActivity.CommunityCall_CallerName+" - "+pdvp2pclient.TunnelType);
		else
			TitleTop1.setText(SplashActivity.CommunityCall_CallerName);
		debug_text  = (TextView) findViewById(R.id.debug_text);
		if (debug_text!=null) {
			debug_text.setTypeface(SplashActivity.Roboto_Light);
		}
		if (SplashActivity.DEBUG) {
			if (debug_text!=null) {
				debug_text.setText("M: "+ReegaService.g_ReegaServiceIP+"\nP: "+SplashActivity.g_PortGoIP+"\nT: "+SplashActivity.g_TutkIP);
			}
		}
		else {
			if (debug_text!=null) debug_text.setText("");
		}
        	unlock_btn  = (Button) findViewById(R.id.unlock_btn);
            unlock_btn.setVisibility(View.INVISIBLE);
            confirm_unlock_btn  = (Button) findViewById(R.id.confirm_unlock_btn);
            confirm_unlock_btn.setVisibility(View.INVISIBLE);
    		// First tap of a two-tap unlock. It swaps in the confirm button, silences the ring and
    		// starts the message 9 window. If confirm is not tapped, the unlock button comes back
    		// about 4.5 seconds later.
    		unlock_btn.setOnClickListener(new View.OnClickListener() {
    		    @Override
    		    public void onClick(View v) {
    		       confirm_unlock_btn.setVisibility(View.VISIBLE);
    		       unlock_btn.setVisibility(View.INVISIBLE);
	                if (SplashActivity.ringTone != null) {
	            		if (SplashActivity.ringTone.isPlaying()) {
				                SplashActivity.ringTone.stop();
				                SplashActivity.ringTone = null;
	    		       }
	    		    }			    
	                CommunityCallComingxActivity_onTimer09Count = 1;
			        
			    Message newMsg = new Message();
			    newMsg.what = 9;
			    if (mCommunityCallComingxActivityHandler!=null)mCommunityCallComingxActivityHandler.sendMessageDelayed(newMsg, 500);							
            }
    		});
    		    
    		// Second tap. It answers without video, then sends the openDoor command with time 5
    		// for this indoor ID and sub-ID through msgService. It hangs up, writes the entry with
    		// code 2 and ends the screen a second later. The link status is read only for the log.
    		confirm_unlock_btn.setOnClickListener(new View.OnClickListener() {
    		    @Override
    		    public void onClick(View v) {
			        if (exitUnlock==1) return;
			        CommunityCallComingxActivity_onTimer09Count = 0;
					exitUnlock = 1;
					if (SplashActivity.curCommunityCallInSession!=null)SplashActivity.applicaton.mEngine.answerCall(SplashActivity.curCommunityCallInSession.sessionID, false);
					// Open-door command for this indoor unit
					String message = "{\"action\":\"openDoor\",\"data\":{\"time\":\"5\",\"indoorID\":\""+indoorID+"\",\"indoorSubID\":\""+indoorSubID+"\"}}";
					if (SplashActivity.msgService!=null) {
						SplashActivity.msgService.Send_Pdv4100_Cmd(message);
						Logger.d("###", message);
					}
					if (SplashActivity.msgService!=null) {
						int Tutk_Statu = SplashActivity.msgService.Get_Tutk_Statu();
						Logger.i(tag, "TUTK link stat : " + Tutk_Statu);
					}
    		    
				    HangupButton.setVisibility(View.INVISIBLE);
				    AnswerButton.setVisibility(View.INVISIBLE);
				    VideoAnswerButton.setVisibility(View.INVISIBLE);
    		    
				    Session session = SplashActivity.curCommunityCallInSession;
				        
					if (SplashActivity.curCommunityCallInSession != null) {
		    			Logger.e(tag, "NewDoorCallComingActivity " + SplashActivity.curCommunityCallInSession.sessionID);
						SplashActivity.applicaton.mEngine.hangUp(SplashActivity.curCommunityCallInSession.sessionID);
						SplashActivity.curCommunityCallInSession.reset();
					}
	    		    
					SplashActivity.curCommunityCallInSession = null;
				        
					if (SplashActivity.ringTone != null) {
						if (SplashActivity.ringTone.isPlaying()) {
							SplashActivity.ringTone.stop();
							SplashActivity.ringTone = null;
						}
	    			}
					if (mNM!=null)mNM.cancel(SplashActivity.CommunityCall_RegisterDBIndex+30000);
	    		        
			        if (gsf.registerRecords == null) gsf.InitDB();
			        if (gsf != null){
				        if (gsf.registerRecords == null) gsf.InitDB();       
				        if (bIntercomRecord_Add == false) {
				        	bIntercomRecord_Add = true;
					        gsf.IntercomRecord_Add(gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getCommunityID(), 
						        		gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getCommunityName(), 
						        		gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getUID(), 
						        		gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getID(), 
						        		gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getSubID(), 
						        		gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getGwType(), 
							        	2, 
							        	gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getDeviceType(), 
							        	gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getDeviceName(), 
							        	gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getLocationName(), 
							        	gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getUserName(), 
							        	SAVE_DoorImage_FILENAME,
							        	gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getLoginInfo());
				        }
			        }

						// Ends this call's shared state. CommunityCall_UserName is not cleared in
						// this path, though onDestroy clears it later.
						if (SplashActivity.TUTK_SHUTDOWN) SplashActivity.CommunityCall_interconn = false;
						SplashActivity.Baidu_PushTitle = "";
						SplashActivity.CommunityCall_PushTitle = "";
						SplashActivity.CommunityCall_CommunityID = "";
						SplashActivity.CommunityCall_CommunityName = "";
						SplashActivity.CommunityCall_CallerName = "";
						SplashActivity.CommunityCall_CallerModelID = "";
						SplashActivity.CommunityCall_CallerModelSubID = "";
						SplashActivity.CommunityCall_CallerID = "";
						SplashActivity.CommunityCall_CallerSubID = "";
						SplashActivity.CommunityCall_CallerIP = "";
						SplashActivity.CommunityCall_LoginPassword = "";
						SplashActivity.CommunityCall_LoginUID = "";
						SplashActivity.CommunityCall_JPG = "";
						SplashActivity.CommunityCall_JPG_FileName = "";
				        
				        ShowExitAppDialog(getResources().getString(R.string.str_main_hangup));
        				if (qrscan_tv1!=null) qrscan_tv1.setText(getResources().getString(R.string.str_main_hangup));
				        Message newMsg = new Message();
				        newMsg.what = 7;
				        if (mCommunityCallComingxActivityHandler!=null)mCommunityCallComingxActivityHandler.sendMessageDelayed(newMsg, 1000);
    		        }
    		});

        this.doorImageView = (ImageView) findViewById(R.id.doorImageView);
        this.managerImageView = (ImageView) findViewById(R.id.managerImageView);
        // Initial choice of image view by caller model; message 3 repeats the choice when the
        // download starts. The 220 and 250 tests are separate ifs, so for those two models the
        // final else also runs, and both views stay hidden until a snapshot arrives.
        if (SplashActivity.CommunityCall_CallerModelID.compareTo("220") ==0) {
        	isManager = false;
        	if (this.managerImageView!=null)this.managerImageView.setVisibility(View.INVISIBLE);
        }
        if (SplashActivity.CommunityCall_CallerModelID.compareTo("250") ==0) {
        	isManager = false;
        	if (this.managerImageView!=null)this.managerImageView.setVisibility(View.INVISIBLE);
        }
        if (SplashActivity.CommunityCall_CallerModelID.compareTo("260") ==0) {
        	isManager = false;
        	if (this.managerImageView!=null)this.managerImageView.setVisibility(View.INVISIBLE);
        }
        else if (SplashActivity.CommunityCall_CallerModelID.compareTo("270") ==0 && SplashActivity.CommunityCall_CallerModelSubID.compareTo("3") ==0) {
        	isManager = true;
        	if (this.doorImageView!=null)this.doorImageView.setVisibility(View.INVISIBLE);
        }
        else if (SplashActivity.CommunityCall_CallerModelID.compareTo("270") ==0 && SplashActivity.CommunityCall_CallerModelSubID.compareTo("4") ==0) {
        	isManager = false;
        	if (this.managerImageView!=null)this.managerImageView.setVisibility(View.INVISIBLE);
        }
        else {
        	if (this.managerImageView!=null)this.managerImageView.setVisibility(View.INVISIBLE);
        	if (this.doorImageView!=null)this.doorImageView.setVisibility(View.INVISIBLE);
        }

        // The label starts at 90, from 900 / 10.
        countdown_text.setText(""+CountDown/10);

        AnswerButton.setVisibility(View.INVISIBLE);
        // Audio answer. It sets CallComingAnsMode to 1 and calls answerCall with video false. It
        // then stops the countdown with the 901 sentinel, pauses the handler with state 2 and
        // opens the in-call screen with request code 99.
        AnswerButton.setOnClickListener(new View.OnClickListener() {
        	
        	@Override
            public void onClick(View v) {
        		NoNetworkCount = 0;
		        unlock_btn.setVisibility(View.INVISIBLE);
		        confirm_unlock_btn.setVisibility(View.INVISIBLE);
		        
		        AnswerButton.setVisibility(View.INVISIBLE);
		        HangupButton.setVisibility(View.INVISIBLE);
		        VideoAnswerButton.setVisibility(View.INVISIBLE);
        		CallComingAnsMode = 1;
	        	if (SplashActivity.ringTone != null) {
	    			if (SplashActivity.ringTone.isPlaying()) {
				        SplashActivity.ringTone.stop();
				        SplashActivity.ringTone = null;
	    			}
		        }
				if (mNM!=null)mNM.cancel(SplashActivity.CommunityCall_RegisterDBIndex+30000);
	    		        
			    if (gsf.registerRecords == null) gsf.InitDB();
			    if (gsf != null){
				    if (gsf.registerRecords == null) gsf.InitDB();       
				    if (bIntercomRecord_Add == false) {
						bIntercomRecord_Add = true;
			
					    gsf.IntercomRecord_Add(gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getCommunityID(), 
					        	gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getCommunityName(), 
					        	gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getUID(), 
					        	gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getID(), 
					        	gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getSubID(), 
					        	gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getGwType(), 
						        2, 
						        gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getDeviceType(), 
						        gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getDeviceName(), 
						        gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getLocationName(), 
						        gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getUserName(), 
						        SAVE_DoorImage_FILENAME,
						        gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getLoginInfo());
				    }
			    }
				if (SplashActivity.curCommunityCallInSession!=null) {
	    			Logger.e(tag, "GlobalTimer 05 ReceiverEvent " + SplashActivity.curCommunityCallInSession.sessionID);
					SplashActivity.applicaton.mEngine.answerCall(SplashActivity.curCommunityCallInSession.sessionID, false);
				}
				
				if (image!=null)image.cancel(true);
                image = null;
	                	
	    		enterNextPage = true;
		        mCommunityCallComingxActivityHandler_State = 2;
				CommunityCallInxActivity.ExitNewDoorCallInActivity = false;
				CountDown=900+1;
				
				Intent intent = new Intent(CommunityCallComingxActivity.this,CommunityCallInxActivity.class);
	        	startActivityForResult(intent,99);
            }
        });

        // Same as the Answer button except that CallComingAnsMode is 0 and answerCall passes video
        // true.
        VideoAnswerButton.setOnClickListener(new View.OnClickListener() {
        	
        	@Override
            public void onClick(View v) {
        		NoNetworkCount = 0;       		
                unlock_btn.setVisibility(View.INVISIBLE);
                confirm_unlock_btn.setVisibility(View.INVISIBLE);
                
                AnswerButton.setVisibility(View.INVISIBLE);
                HangupButton.setVisibility(View.INVISIBLE);
                VideoAnswerButton.setVisibility(View.INVISIBLE);
        		CallComingAnsMode = 0;
	        	if (SplashActivity.ringTone != null) {
	    			if (SplashActivity.ringTone.isPlaying()) {
				        SplashActivity.ringTone.stop();
				        SplashActivity.ringTone = null;
	    			}
		        }
				if (mNM!=null)mNM.cancel(SplashActivity.CommunityCall_RegisterDBIndex+30000);
	    		        
			    if (gsf.registerRecords == null) gsf.InitDB();
			    if (gsf != null){
				    if (gsf.registerRecords == null) gsf.InitDB();       
				    if (bIntercomRecord_Add == false) {
						bIntercomRecord_Add = true;
			
					    gsf.IntercomRecord_Add(gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getCommunityID(), 
					        	gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getCommunityName(), 
					        	gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getUID(), 
					        	gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getID(), 
					        	gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getSubID(), 
					        	gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getGwType(), 
						        2, 
						        gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getDeviceType(), 
						        gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getDeviceName(), 
						        gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getLocationName(), 
						        gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getUserName(), 
						        SAVE_DoorImage_FILENAME,
						        gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getLoginInfo());
				    }
			    }
				if (SplashActivity.curCommunityCallInSession!=null) {
	    			Logger.e(tag, "GlobalTimer 06 ReceiverEvent " + SplashActivity.curCommunityCallInSession.sessionID);
					SplashActivity.applicaton.mEngine.answerCall(SplashActivity.curCommunityCallInSession.sessionID, true);
				}
                if (image!=null)image.cancel(true);
                image = null;

    			enterNextPage = true;
		        mCommunityCallComingxActivityHandler_State = 2;
				CommunityCallInxActivity.ExitNewDoorCallInActivity = false;
				CountDown=900+1;
				
				Intent intent = new Intent(CommunityCallComingxActivity.this,CommunityCallInxActivity.class);
	        	startActivityForResult(intent,99);
            }
        });

        // Rejects the call and writes the entry with code 2 and the plain device name. It clears
        // the caller globals and cancels the snapshot task before showing the reject dialog, and
        // message 7 finishes the screen a second later.
        HangupButton.setOnClickListener(new View.OnClickListener() {
        	
        	@Override
            public void onClick(View v) {
                unlock_btn.setVisibility(View.INVISIBLE);
                confirm_unlock_btn.setVisibility(View.INVISIBLE);
                
                HangupButton.setVisibility(View.INVISIBLE);
                AnswerButton.setVisibility(View.INVISIBLE);
                VideoAnswerButton.setVisibility(View.INVISIBLE);
                if (SplashActivity.curCommunityCallInSession != null) {
        			Logger.e(tag, "NewDoorCallComingActivity " + SplashActivity.curCommunityCallInSession.sessionID);
					SplashActivity.applicaton.mEngine.rejectCall(SplashActivity.curCommunityCallInSession.sessionID, 486);
					SplashActivity.curCommunityCallInSession.reset();
				}
            
			    SplashActivity.curCommunityCallInSession = null;
                
                if (SplashActivity.ringTone != null) {
            		if (SplashActivity.ringTone.isPlaying()) {
            			SplashActivity.ringTone.stop();
            			SplashActivity.ringTone = null;
            		}
                }

			    if (gsf.registerRecords == null) gsf.InitDB();
			    if (gsf != null){
				    if (gsf.registerRecords == null) gsf.InitDB();       
				    if (bIntercomRecord_Add == false) {
						bIntercomRecord_Add = true;
			
					    gsf.IntercomRecord_Add(gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getCommunityID(), 
					        	gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getCommunityName(), 
					        	gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getUID(), 
					        	gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getID(), 
					        	gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getSubID(), 
					        	gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getGwType(), 
						        2, 
						        gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getDeviceType(), 
						        gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getDeviceName(), 
						        gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getLocationName(), 
						        gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getUserName(), 
						        SAVE_DoorImage_FILENAME,
						        gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getLoginInfo());
				    }
			    }
        				
                    		if (SplashActivity.TUTK_SHUTDOWN) SplashActivity.CommunityCall_interconn = false;
					SplashActivity.Baidu_PushTitle = "";
					SplashActivity.CommunityCall_PushTitle = "";
					SplashActivity.CommunityCall_CommunityID = "";
					SplashActivity.CommunityCall_CommunityName = "";
					SplashActivity.CommunityCall_CallerName = "";
					SplashActivity.CommunityCall_CallerModelID = "";
					SplashActivity.CommunityCall_CallerModelSubID = "";
					SplashActivity.CommunityCall_CallerID = "";
					SplashActivity.CommunityCall_CallerSubID = "";
					SplashActivity.CommunityCall_CallerIP = "";
					SplashActivity.CommunityCall_LoginPassword = "";
					SplashActivity.CommunityCall_LoginUID = "";
					SplashActivity.CommunityCall_JPG = "";
					SplashActivity.CommunityCall_JPG_FileName = "";
		    		if (image!=null)
						image.cancel(true);
					image = null;
                    
                ShowExitAppDialog(getResources().getString(R.string.str_main_reject));
                if (qrscan_tv1!=null) qrscan_tv1.setText(getResources().getString(R.string.str_main_reject));
                Message newMsg = new Message();
                newMsg.what = 7;
                if (mCommunityCallComingxActivityHandler!=null)mCommunityCallComingxActivityHandler.sendMessageDelayed(newMsg, 1000);
            }
        });

        // Callers with model 230 are not offered video answer.
        if (SplashActivity.CommunityCall_CallerModelID!=null && SplashActivity.CommunityCall_CallerModelID.compareTo("230") == 0) 
        	VideoAnswerButton.setVisibility(View.INVISIBLE);
        changeStatusBarColor();
        mCommunityCallComingxActivityHandler_State = 1;
		// After auto-answer no buttons are offered. Message 10 or 11 moves the user to the in-call
		// screen.
		if (bPreAnswer) {
			HangupButton.setVisibility(View.INVISIBLE);
			AnswerButton.setVisibility(View.INVISIBLE);
			VideoAnswerButton.setVisibility(View.INVISIBLE);
			unlock_btn.setVisibility(View.INVISIBLE);
			confirm_unlock_btn.setVisibility(View.INVISIBLE);
		}
	    
				Message newMsg = new Message();
				newMsg.what = 0;
        if (mCommunityCallComingxActivityHandler!=null)mCommunityCallComingxActivityHandler.sendMessageDelayed(newMsg, 100);							
    	// No session, or both login UID and password empty, means the call is already over. The
    	// ring stops, the globals are cleared and message 7 is queued. The tick already posted
    	// keeps running until the finish.
    	if (SplashActivity.curCommunityCallInSession == null || (SplashActivity.CommunityCall_LoginPassword.length()==0 && SplashActivity.CommunityCall_LoginUID.length()==0)) {
    		if (SplashActivity.ringTone != null) {
				if (SplashActivity.ringTone.isPlaying()) {
			        SplashActivity.ringTone.stop();
			        SplashActivity.ringTone = null;
				}
		    }
    			Logger.d(tag, "#### FUCK ####");
    		if (SplashActivity.TUTK_SHUTDOWN) SplashActivity.CommunityCall_interconn = false;
				SplashActivity.Baidu_PushTitle = "";
				SplashActivity.CommunityCall_PushTitle = "";
				SplashActivity.CommunityCall_CommunityID = "";
				SplashActivity.CommunityCall_CommunityName = "";
				SplashActivity.CommunityCall_CallerName = "";
				SplashActivity.CommunityCall_CallerModelID = "";
				SplashActivity.CommunityCall_CallerModelSubID = "";
				SplashActivity.CommunityCall_CallerID = "";
				SplashActivity.CommunityCall_CallerSubID = "";
				SplashActivity.CommunityCall_CallerIP = "";
				SplashActivity.CommunityCall_LoginPassword = "";
				SplashActivity.CommunityCall_LoginUID = "";
				SplashActivity.CommunityCall_JPG = "";
				SplashActivity.CommunityCall_JPG_FileName = "";
			ShowExitAppDialog(getResources().getString(R.string.str_main_hangup));
			if (qrscan_tv1!=null) qrscan_tv1.setText(getResources().getString(R.string.str_main_hangup));
			newMsg = new Message();
			newMsg.what = 7;
			if (mCommunityCallComingxActivityHandler!=null)mCommunityCallComingxActivityHandler.sendMessageDelayed(newMsg, 1000);
    	}
	    
				// The status poll starts 100 ms in and the snapshot download 500 ms in. The
				// metadata refresh waits three seconds.
				newMsg = new Message();
				newMsg.what = 2;
        if (mCommunityCallComingxActivityHandler!=null)mCommunityCallComingxActivityHandler.sendMessageDelayed(newMsg, 100);							

				newMsg = new Message();
				newMsg.what = 3;
        if (mCommunityCallComingxActivityHandler!=null)mCommunityCallComingxActivityHandler.sendMessageDelayed(newMsg, 500);							

				newMsg = new Message();
				newMsg.what = 6;
        if (mCommunityCallComingxActivityHandler!=null)mCommunityCallComingxActivityHandler.sendMessageDelayed(newMsg, 3000);							
        
        Logger.e(tag,"#### isDoorBell = "+isDoorBell);
		Logger.e(tag, "#### gsf.registerRecords = " + gsf.registerRecords);
		Logger.e(tag, "#### SplashActivity.CommunityCall_CallerModelID = " + SplashActivity.CommunityCall_CallerModelID);
		Logger.e(tag, "#### SplashActivity.CommunityCall_CalleeID = " + SplashActivity.CommunityCall_CalleeID);
		Logger.e(tag, "#### gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getID() = " + gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getID());
		Logger.e(tag, "##################################");
        // Door-bell devices: request the access parameters through the local bridge
        if (isDoorBell && gsf.registerRecords != null) {
        	
        	// Two identical queries go out 50 ms apart, as 877 and 888. The handler ignores 888
        	// once 877 has succeeded. The Thread.sleep call blocks the UI thread for those 50 ms.
        	HttpCommunityBridge.SendHttpCommunityBridgeMsg(877, "getAccessParam", "http://127.0.0.1:8001/cloud/getAccessParam?CID="+gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getCommunityID()+"&ID="+gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getID()+"&SubID="+gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getSubID()+"&TimeStamp="+gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getECard());
        	try {
        		Thread.sleep(50);
    		} catch (InterruptedException e) {
    		e.printStackTrace();
    		}
        	HttpCommunityBridge.SendHttpCommunityBridgeMsg(888, "getAccessParamx", "http://127.0.0.1:8001/cloud/getAccessParam?CID="+gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getCommunityID()+"&ID="+gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getID()+"&SubID="+gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getSubID()+"&TimeStamp="+gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getECard());
        }
        else if (    (gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getID().compareTo("00000000") == 0 && SplashActivity.CommunityCall_CallerModelID.compareTo("260") ==0)|| 
        		     (gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getID().compareTo("00000000") != 0 && SplashActivity.CommunityCall_CallerModelID.compareTo("250") ==0)
        		) {
        	// Two more cases count as doorbells: an ID of 00000000 called by model 260, and any
        	// other ID called by model 250. Setting isDoorBell here turns on the 877 retry and the
        	// doorbell button rules for them.
        	isDoorBell = true;
        	HttpCommunityBridge.SendHttpCommunityBridgeMsg(877, "getAccessParam", "http://127.0.0.1:8001/cloud/getAccessParam?CID="+gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getCommunityID()+"&ID="+gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getID()+"&SubID="+gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getSubID()+"&TimeStamp="+gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getECard());
        	try {
        		Thread.sleep(50);
    		} catch (InterruptedException e) {
    		e.printStackTrace();
    		}
        	HttpCommunityBridge.SendHttpCommunityBridgeMsg(888, "getAccessParamx", "http://127.0.0.1:8001/cloud/getAccessParam?CID="+gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getCommunityID()+"&ID="+gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getID()+"&SubID="+gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getSubID()+"&TimeStamp="+gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getECard());        	
        }
        // This local variable shadows the field. The token update uses the matched record's
        // community ID.
        GlobalShareFunction gsf = this.gsf;
        gsf.RegisterRecord_UpdateToken(gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getCommunityID());
    }
	@Override 
    public void onStart() {
    	Logger.e(tag, "onStart()");
        super.onStart();   
    }
    @Override 
    public void onRestart() {
    	Logger.e(tag, "onRestart()");
        super.onRestart();   
    }
    /**
     * Makes this screen SplashActivity's current context and class, then closes and reopens the
     * database through gsf. It clears the name line, resets the caller title and restarts the ring
     * unless auto-answer is pending.
     */
    @Override
    public void onResume() {
    	Logger.e(tag, "onResume()");
        SplashActivity.mPortGoContext = mContext;
        SplashActivity.mClass = CommunityCallComingxActivity.class; 
    	super.onResume();
    	
    	gsf.DbClose();
		gsf.InitDB();
		
		TitleName1.setText("");
		if(SplashActivity.DEBUG)
		{
			// TextView.length() is the current text length, so the tunnel suffix is added only
			// when a title is already shown.
			if(TitleTop1.length() != 0)
				TitleTop1.setText(SplashActivity.CommunityCall_CallerName + " - " + pdvp2pclient.TunnelType);
			else
				TitleTop1.setText(SplashActivity.CommunityCall_CallerName);
		}
		else
		{
			TitleTop1.setText(SplashActivity.CommunityCall_CallerName);
		}
		
		
        if(!SplashActivity.bCallCommingAnswer)
        {
	    	if((SplashActivity.ringTone != null) && (SplashActivity.ringTone.isPlaying() == false))
	    	{    			
				SplashActivity.ringTone.play();
	        }
        }
        
        
    }
    /**
     * If the screen is already off when the activity pauses, the keyguard is disabled and a brief
     * wake lock with ACQUIRE_CAUSES_WAKEUP turns the screen back on.
     */
    @Override   
    public void onPause() {   
    	Logger.e(tag, "onPause()");
        super.onPause();
        PowerManager pManager = (PowerManager)this.getSystemService(POWER_SERVICE);
		boolean bScreenOn = pManager.isScreenOn();
		if (bScreenOn == false){
			
			KeyguardManager keyguardManager = (KeyguardManager)this.getSystemService(KEYGUARD_SERVICE);
			if(mKeyguardLock == null) mKeyguardLock = keyguardManager.newKeyguardLock("MyKeyguardLock");
			mKeyguardLock.disableKeyguard() ;
			
			PowerManager.WakeLock mGoWakeLock = pManager.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "Renova:MyWakeLock");
		    mGoWakeLock.acquire();
		    mGoWakeLock.release();
		}  
    }
    /**
     * Runs the same screen-wake step as onPause, this time at stop.
     */
    @Override
    public void onStop() {
    	Logger.e(tag, "onStop()");
        super.onStop();
        PowerManager pManager = (PowerManager)this.getSystemService(POWER_SERVICE);
		boolean bScreenOn = pManager.isScreenOn();
		if (bScreenOn == false){
			KeyguardManager keyguardManager = (KeyguardManager)this.getSystemService(KEYGUARD_SERVICE);
			if(mKeyguardLock == null) mKeyguardLock = keyguardManager.newKeyguardLock("MyKeyguardLock");
			mKeyguardLock.disableKeyguard() ;
			PowerManager.WakeLock mGoWakeLock = pManager.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "Renova:MyWakeLock");
		    mGoWakeLock.acquire();
		    mGoWakeLock.release();
		}
    }
	// Saves the door snapshot into the Renova folder; posts message 10 on success, 3 on failure.
	void DownloadImage(final String httpUrl)
	{		
		// Cleared before the worker starts, so messages 10 and 11 cannot show an earlier call's
		// image. The worker assigns it again only after the file has been written.
		bitmapDownloadImage = null;
		new Thread(new Runnable()
		{
			public void run()
			{
				byte[] buffer = new byte[1024];
		    	FileOutputStream fos = null;
		    	HttpURLConnection urlConnection = null;
		    	try
		    	{
		    		URL url = new URL(httpUrl);
		    		InputStream is = null;	       		
		    		try
					{
						// A GET with three-second connect and read timeouts, so an unresponsive
						// local server holds the worker for a bounded time.
						urlConnection = (HttpURLConnection) url.openConnection();
						urlConnection.setRequestMethod("GET");
						urlConnection.setDoOutput(false);
						urlConnection.setConnectTimeout(3000);
						urlConnection.setReadTimeout(3000);
						urlConnection.setRequestProperty("Connection", "Keep-Alive");
						urlConnection.setRequestProperty("Charset", "UTF-8");
						urlConnection.connect();
						urlConnection.getContentLength();
						is = urlConnection.getInputStream();
												
						MakeRenovaFolder();
						
						// Set as soon as the response stream opens, before anything is written. A
						// later write failure still posts message 3, but message 3 then starts no
						// new download.
						g_responseCode = true;
						Date date = new Date(); 
			        	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			        	String date_str = sdf.format(date);			        	
					    Calendar now = Calendar.getInstance();
					    Logger.e(tag, "#### CommunityCall_CommunityName = " +  SplashActivity.CommunityCall_CommunityName);
					    Logger.e(tag, "#### CommunityCall_CallerName = " +  SplashActivity.CommunityCall_CallerName);
					    // File name: community name, a dash, caller name, an underscore, the date
					    // as yyyy-MM-dd, an underscore, then hour, minute and second, each passed
					    // through gsf.pad2.
					    String doorimagex = SplashActivity.CommunityCall_CommunityName + "-" +  SplashActivity.CommunityCall_CallerName + "_" + date_str + "_" + gsf.pad2(now.get(Calendar.HOUR_OF_DAY)) + gsf.pad2(now.get(Calendar.MINUTE)) + gsf.pad2(now.get(Calendar.SECOND));					    
					    Logger.e(tag, "#### doorimagex = " + doorimagex);
					    
					    // SplashActivity.isExternalStorageLegacy selects the Renova folder under
					    // external storage; otherwise the Renova folder under the public DCIM
					    // directory is used.
					    String renovaFolder;
					    if(SplashActivity.isExternalStorageLegacy)
					    {
					    	renovaFolder = Environment.getExternalStorageDirectory().toString() + "/Renova/";
					    }
					    else{
					    	renovaFolder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath() + "/Renova/";
					    }
					    SAVE_DoorImage_FILENAME = renovaFolder + doorimagex + ".jpg";
					    // The name is built from the community and caller names, so a name that
					    // resolves outside the chosen folder, for example one containing ../, is
					    // refused. The path is cleared, and the exception goes to the failure
					    // branch, which posts message 3.
					    if(!isInsideFolder(new File(SAVE_DoorImage_FILENAME), new File(renovaFolder)))
					    {
					    	SAVE_DoorImage_FILENAME = "";
					    	throw new IOException("Image name outside of folder");
					    }
					    // Removes any file with the same name, such as a second snapshot taken
					    // within the same second.
					    deleteFile(SAVE_DoorImage_FILENAME);
					    Logger.e(tag, "#### doInBackground SAVE_DoorImage_FILENAME = " + SAVE_DoorImage_FILENAME);
					    fos = new FileOutputStream(new File(SAVE_DoorImage_FILENAME)); 
						int ch = 0;
						while ((ch = is.read(buffer)) != -1)
						{
							fos.write(buffer, 0, ch);
						}
						Logger.e(tag, "#### doInBackground End ");
						try
						{
							is.close();
						} catch (IOException e1)
						{
						}
						is = null;
						fos.close();
						fos = null;
						urlConnection.disconnect();
						urlConnection = null;
						
						Logger.e(tag, "#### doInBackground End1 ");
						// Decoding runs on the worker thread, and message 10 then shows the result
						// on the UI thread.
						bitmapDownloadImage = BitmapFactory.decodeFile(SAVE_DoorImage_FILENAME);
						Logger.e(tag, "#### doInBackground End bitmapDownloadImage =  " + bitmapDownloadImage);
						
						Message msg10 = new Message();
				        msg10.what = 10;
				        if(mCommunityCallComingxActivityHandler != null)
				        {
				        	mCommunityCallComingxActivityHandler.sendMessageDelayed(msg10, 1);
				        }				
						Logger.e(tag, "#### doInBackground End2 ");
					} catch (Exception e)
					{
						// Failure. A file opened for writing is closed and deleted, and its path
						// is cleared, so no history entry points to a partial file. A retry
						// through message 3 is posted one second later.
						if (fos != null)
						{
							try
							{
								fos.close();
								deleteFile(SAVE_DoorImage_FILENAME);
								SAVE_DoorImage_FILENAME = "";
							} catch (IOException e1)
							{
								e1.printStackTrace();
							}
						}
						if (is != null)
						{
							try
							{
								is.close();

							} catch (IOException e1)
							{
								
							}
						}
						if (urlConnection != null)
						{
							urlConnection.disconnect();
						}
						Message msg3 = new Message();
				        msg3.what = 3;
				        if(mCommunityCallComingxActivityHandler != null)
				        {
				        	mCommunityCallComingxActivityHandler.sendMessageDelayed(msg3, 1000);
				        }
					}
				} catch (MalformedURLException e)
				{
					Message msg3 = new Message();
			        msg3.what = 3;
			        if(mCommunityCallComingxActivityHandler != null)
			        {
			        	mCommunityCallComingxActivityHandler.sendMessageDelayed(msg3, 1000);
			        }
				}
			}
		}).start();		
	}
	/**
	 * Compares canonical paths, so .. segments and symbolic links are resolved first. Appending
	 * the separator keeps /base/Renova2/x.jpg from passing for the folder /base/Renova. For
	 * example, /base/Renova/../x.jpg becomes /base/x.jpg and fails.
	 */
	private static boolean isInsideFolder(File file, File folder) throws IOException
	{
		String base = folder.getCanonicalPath() + File.separator;
		return file.getCanonicalPath().startsWith(base);
	}
	/**
	 * Open-door confirmation dialog; any earlier instance is dismissed first, so at most one
	 * exists. Btn1 just closes it. Btn2 answers without video, sends openDoor with time 5, hangs
	 * up, writes the entry with code 2, clears the caller globals, cancels the snapshot task and
	 * exits after a second.
	 */
	private void ShowOpendoorDialog()
    {
		if(opendoorDialog != null){opendoorDialog.dismiss(); opendoorDialog = null;}
    	if(SplashActivity.ringTone != null && SplashActivity.ringTone.isPlaying())
		{
			SplashActivity.ringTone.stop();
			SplashActivity.ringTone = null;
		}    		
    	LayoutInflater inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);  
        View layout = inflater.inflate(R.layout.activity_callin_opendoor, (ViewGroup)findViewById(R.id.callin_opendoor_dialog));	        
        TextView tv1 = (TextView)layout.findViewById( R.id.callin_opendoor_text0 );
		String opendoor_msg =   "\n\n " + getResources().getString(R.string.str_main_confirm_opendoor_hint) + " \n\n";
		tv1.setText(opendoor_msg);
		Button Btn1 = (Button)layout.findViewById(R.id.callin_opendoor_btn1);
		Button Btn2 = (Button)layout.findViewById(R.id.callin_opendoor_btn2);
        Btn1.setOnClickListener(new View.OnClickListener()
        {	 
            @Override
            public void onClick(View v)
            {
            	if(opendoorDialog != null){opendoorDialog.dismiss(); opendoorDialog = null;}
            }
        });
        Btn2.setOnClickListener(new View.OnClickListener()
        {	 
            @Override
            public void onClick(View v)
            {				    			    
            	if(opendoorDialog != null){opendoorDialog.dismiss(); opendoorDialog = null;}
            	
            	if(SplashActivity.curCommunityCallInSession != null)
		        {
            		SplashActivity.applicaton.mEngine.answerCall(SplashActivity.curCommunityCallInSession.sessionID, false);
            	}
            	
            	String timer = "5";
            	String jsonString = "{\"action\":\"openDoor\",\"data\":{\"time\":\"" + timer + "\",\"indoorID\":\"" + indoorID + "\",\"indoorSubID\":\"" + indoorSubID + "\"}}";
            	if(SplashActivity.msgService != null)
  				{
            		SplashActivity.msgService.Send_Pdv4100_Cmd(jsonString);
  					Logger.d("###", jsonString);
  				}
            	
            	if(SplashActivity.msgService != null)
  				{
  					int tutk_Statu = SplashActivity.msgService.Get_Tutk_Statu();
  					Logger.i(tag, "TUTK link stat : " + tutk_Statu);
  				}
            	HangupButton.setVisibility(View.INVISIBLE);
            	AnswerButton.setVisibility(View.INVISIBLE);
            	VideoAnswerButton.setVisibility(View.INVISIBLE);
            	
            	Session thisSession = SplashActivity.curCommunityCallInSession;
	        	if(SplashActivity.curCommunityCallInSession != null)
	        	{
	        		Logger.e(tag, "NewDoorCallComingActivity " + SplashActivity.curCommunityCallInSession.sessionID);
	        		SplashActivity.applicaton.mEngine.hangUp(SplashActivity.curCommunityCallInSession.sessionID); 
		        	SplashActivity.curCommunityCallInSession.reset();
	        	}
	        	SplashActivity.curCommunityCallInSession = null;
	        	if(SplashActivity.ringTone != null && SplashActivity.ringTone.isPlaying())
				{
					SplashActivity.ringTone.stop();
					SplashActivity.ringTone = null;
				}
	        	if(mNM != null)
	        	{
	        		mNM.cancel(SplashActivity.CommunityCall_RegisterDBIndex + 30000);
	        	}
				
	        	if (gsf.registerRecords == null)
	    			gsf.InitDB();
	        	
	        	if(gsf != null)
            	{
	        		if (gsf.registerRecords == null)
	        			gsf.InitDB();
	        		if(bIntercomRecord_Add == false)
	        		{
	        			bIntercomRecord_Add = true;
		        		gsf.IntercomRecord_Add(gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getCommunityID(), gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getCommunityName(),
    						gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getUID(), gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getID(), gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getSubID(), gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getGwType(), 2, gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getDeviceType(),
    						gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getDeviceName(), gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getLocationName(), gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getUserName(), SAVE_DoorImage_FILENAME, gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getLoginInfo());
	        		}		        		
            	}
	        	if(SplashActivity.TUTK_SHUTDOWN)
				{
	        		SplashActivity.CommunityCall_interconn = false;
				}
	        	
	        	SplashActivity.Baidu_PushTitle = "";
				SplashActivity.CommunityCall_PushTitle = "";
				SplashActivity.CommunityCall_CommunityID = "";
				SplashActivity.CommunityCall_CommunityName = "";
				SplashActivity.CommunityCall_CallerName ="";
				SplashActivity.CommunityCall_CallerModelID = "";
				SplashActivity.CommunityCall_CallerModelSubID = "";
				SplashActivity.CommunityCall_CallerID = "";
				SplashActivity.CommunityCall_CallerSubID = "";
				SplashActivity.CommunityCall_CallerIP = "";
				SplashActivity.CommunityCall_LoginPassword = "";
				SplashActivity.CommunityCall_LoginUID = "";
				SplashActivity.CommunityCall_JPG = "";
				SplashActivity.CommunityCall_JPG_FileName = "";
				
				if(image != null){image.cancel(true);}
				image = null;	
				ShowExitAppDialog(getResources().getString(R.string.str_main_hangup));
				if(qrscan_tv1 != null)qrscan_tv1.setText(getResources().getString(R.string.str_main_hangup));
	        	Message msg7 = new Message();
		        msg7.what = 7;
		        if(mCommunityCallComingxActivityHandler != null)
		        {
		        	mCommunityCallComingxActivityHandler.sendMessageDelayed(msg7, 1000);
		        }	        	
            }
        });
        Btn1.setTypeface(SplashActivity.Roboto_Light);
        Btn2.setTypeface(SplashActivity.Roboto_Light);
        tv1.setTypeface(SplashActivity.Roboto_Light);
        AlertDialog.Builder builder_log = new AlertDialog.Builder(mContext);
	    builder_log.setTitle(null);
	    builder_log.setView(layout);
	    builder_log.setCancelable(false);
	    opendoorDialog = builder_log.create();
	    opendoorDialog.show();
    }	
    /**
     * Package-private accessors that each return the object created along with this activity.
     */
    GlobalShareFunction getGSF() {
        return this.gsf;
    }
    TcpProxyClientBridge getTcpProxyClientBridge() {
        return this.tcpProxyClientBridge;
    }
    TcpProxyServerBridge getTcpProxyServerBridge() {
        return this.tcpProxyServerBridge;
    }
    TcpProxyIOTMClientBridge getTcpProxyIOTMClientBridge() {
        return this.tcpProxyIOTMClientBridge;
    }
    TcpProxyIOTMServerBridge getTcpProxyIOTMServerBridge() {
        return this.tcpProxyIOTMServerBridge;
    }
    TcpClientBridge getTcpClientBridge() {
        return this.tcpClientBridge;
    }
    TcpServerBridge getTcpServerBridge() {
        return this.tcpServerBridge;
    }
    HttpCommunityBridge getHttpCommunityBridge() {
        return this.httpCommunityBridge;
    }
    /**
     * Tears down the screen: an optional push-close broadcast, closing the database, re-enabling
     * the keyguard and dismissing dialogs. It then shuts down the handler, cancels the snapshot
     * task and clears every SplashActivity call field, resetting the register index to 0.
     */
    @Override
    public void onDestroy() {
        Logger.e(tag, "onDestroy()");
        super.onDestroy();
        if (SplashActivity.TUTK_SHUTDOWN || SplashActivity.g_InComingCall) {
            if (SplashActivity.PUSH_ENGIN_CLOSE) {
                // Skipped when ClosePushEngin already ran or the in-call screen was opened, since
                // both set enterNextPage.
                if (!enterNextPage) {
                    enterNextPage = true;
                    Logger.e("####", "PUSH_ENGIN_CLOSE");
                    Intent intent_service = new Intent();
                    intent_service.putExtra("title", "PUSH_ENGIN_CLOSE");
                    intent_service.putExtra("description", "PUSH_ENGIN_CLOSE");
                    intent_service.setAction("android.intent.action.reega.baidupush");
                    intent_service.setPackage("tw.drasazo.reega");
                    mContext.sendBroadcast(intent_service);
                    Logger.e("####", "PUSH_ENGIN_CLOSE");
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e1) {
                        e1.printStackTrace();
                    }
                }
            }
        }
        gsf.DbClose();
        if (mKeyguardLock != null) {
            mKeyguardLock.reenableKeyguard();
            mKeyguardLock = null;
        }

        if (opendoorDialog != null) {
            opendoorDialog.dismiss();
            opendoorDialog = null;
        }
        if (exitAppDialog != null) {
            exitAppDialog.dismiss();
            exitAppDialog = null;
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        if (customDialog != null) {
            customDialog.dismiss();
            customDialog = null;
        }

        // State 0 makes any message that is still delivered return at once. The null reference
        // makes the code that posts from the worker and AsyncTask skip posting.
        if (mCommunityCallComingxActivityHandler != null) {
            mCommunityCallComingxActivityHandler.removeCallbacksAndMessages(this);
            mCommunityCallComingxActivityHandler = null;
            mCommunityCallComingxActivityHandler_State = 0;
        }

        if (image != null) {
            image.cancel(true);
        }
        image = null;

        SplashActivity.curCommunityCallInSession = null;
        if ((SplashActivity.TUTK_SHUTDOWN)) {
            SplashActivity.CommunityCall_interconn = false;
        }
        SplashActivity.Baidu_PushTitle = "";
        // A later onCreate that finds no matching record therefore uses record 0.
        SplashActivity.CommunityCall_RegisterDBIndex = 0;
        SplashActivity.CommunityCall_PushTitle = "";
        SplashActivity.CommunityCall_CommunityID = "";
        SplashActivity.CommunityCall_CommunityName = "";
        SplashActivity.CommunityCall_CallerName = "";
        SplashActivity.CommunityCall_CallerModelID = "";
        SplashActivity.CommunityCall_CallerModelSubID = "";
        SplashActivity.CommunityCall_CallerID = "";
        SplashActivity.CommunityCall_CallerSubID = "";
        SplashActivity.CommunityCall_CallerIP = "";
        SplashActivity.CommunityCall_UserName = "";
        SplashActivity.CommunityCall_LoginPassword = "";
        SplashActivity.CommunityCall_LoginUID = "";
        SplashActivity.CommunityCall_JPG = "";
        SplashActivity.CommunityCall_JPG_FileName = "";

        if ((SplashActivity.ringTone != null) && (SplashActivity.ringTone.isPlaying())) {
            SplashActivity.ringTone.stop();
            SplashActivity.ringTone = null;
        }

    }
    /**
     * Runs when the in-call screen returns; requestCode and resultCode are not checked. The screen
     * is blanked, the handler goes back to state 1 so message 7 is delivered, and the countdown
     * stays stopped at 901.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        Logger.d(tag, "**********NewDoorCallComingActivity===onActivityResult");
        if ((SplashActivity.TUTK_SHUTDOWN) || (SplashActivity.g_InComingCall)) {
            ClosePushEngin();
        }

        NoNetworkCount = 0;
        CallinDoorClose.setVisibility(View.INVISIBLE);
        CallinDoorOpen.setVisibility(View.INVISIBLE);
        doorImageView.setVisibility(View.INVISIBLE);
        managerImageView.setVisibility(View.INVISIBLE);
        countdown_text.setVisibility(View.INVISIBLE);
        HangupButton.setVisibility(View.INVISIBLE);
        AnswerButton.setVisibility(View.INVISIBLE);
        VideoAnswerButton.setVisibility(View.INVISIBLE);
        unlock_btn.setVisibility(View.INVISIBLE);
        confirm_unlock_btn.setVisibility(View.INVISIBLE);
        mCommunityCallComingxActivityHandler_State = 1;
        CountDown = 901;

        if ((SplashActivity.TUTK_SHUTDOWN)) {
            SplashActivity.CommunityCall_interconn = false;
        }
        SplashActivity.Baidu_PushTitle = "";
        SplashActivity.CommunityCall_PushTitle = "";
        SplashActivity.CommunityCall_CommunityID = "";
        SplashActivity.CommunityCall_CommunityName = "";
        SplashActivity.CommunityCall_CallerName = "";
        SplashActivity.CommunityCall_CallerModelID = "";
        SplashActivity.CommunityCall_CallerModelSubID = "";
        SplashActivity.CommunityCall_CallerID = "";
        SplashActivity.CommunityCall_CallerSubID = "";
        SplashActivity.CommunityCall_CallerIP = "";
        SplashActivity.CommunityCall_UserName = "";
        SplashActivity.CommunityCall_LoginPassword = "";
        SplashActivity.CommunityCall_LoginUID = "";
        SplashActivity.CommunityCall_JPG = "";
        SplashActivity.CommunityCall_JPG_FileName = "";

        // The exit text reports connection lost when msgService exists and its link status is not
        // 1. Otherwise it reports a normal hang-up.
        if ((SplashActivity.msgService != null) && (SplashActivity.msgService.Get_Tutk_Statu() != 1)) {
            ShowExitAppDialog(getResources().getString(R.string.str_main_connection_lost));
            if (qrscan_tv1 != null) {
                qrscan_tv1.setText(getResources().getString(R.string.str_main_connection_lost));
            }
        } else {
            ShowExitAppDialog(getResources().getString(R.string.str_main_hangup));
            if (qrscan_tv1 != null) {
                qrscan_tv1.setText(getResources().getString(R.string.str_main_hangup));
            }
        }
        Message message1 = new Message();
        message1.what = 7;
        if (mCommunityCallComingxActivityHandler != null) {
            mCommunityCallComingxActivityHandler.sendMessageDelayed(message1, 1000);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    /**
     * Shows one non-cancelable progress dialog with the logout string, "... " and Msg. Later calls
     * only replace the text, so the most recent ending path's message is the one shown. An empty
     * Msg leaves just the prefix.
     */
    private void ShowExitAppDialog(String Msg) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(mContext);

            progressDialog.setMessage(getResources().getString(R.string.str_main_logout) + "... " + Msg);
            progressDialog.setCancelable(false);
            progressDialog.show();
        } else {
            progressDialog.setMessage(getResources().getString(R.string.str_main_logout) + "... " + Msg);
        }
    }
    /**
     * Back rejects the call like the top-bar button, with the reject suffix and the caller globals
     * kept. It returns false without calling super, so the default back handling in
     * Activity.onKeyDown does not run, and the screen closes through message 7. Other keys go to
     * super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if ((SplashActivity.curCommunityCallInSession != null)) {
                Logger.e(tag, "NewDoorCallComingActivity " + SplashActivity.curCommunityCallInSession.sessionID);
                SplashActivity.applicaton.mEngine.rejectCall(SplashActivity.curCommunityCallInSession.sessionID, 486);
                SplashActivity.curCommunityCallInSession.reset();
            }
            SplashActivity.curCommunityCallInSession = null;

            if ((SplashActivity.ringTone != null) && (SplashActivity.ringTone.isPlaying())) {
                SplashActivity.ringTone.stop();
                SplashActivity.ringTone = null;
            }

            if (gsf.registerRecords == null) {
                gsf.InitDB();
            }
            if (gsf != null) {
                if (gsf.registerRecords == null) {
                    gsf.InitDB();
                }

                if (bIntercomRecord_Add == false) {
                    bIntercomRecord_Add = true;
                    gsf.IntercomRecord_Add(
                            gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getCommunityID(),
                            gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getCommunityName(),
                            gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getUID(),
                            gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getID(),
                            gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getSubID(),
                            gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getGwType(),
                            2,
                            gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getDeviceType(),
                            gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getDeviceName() +
                                    " \u3010" +
                                    mContext.getResources().getString(R.string.str_main_reject) + "\u3011",
                            gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getLocationName(),
                            gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getUserName(),
                            SAVE_DoorImage_FILENAME,
                            gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getLoginInfo());
                }
            }

            if (image != null) {
                image.cancel(true);
            }
            image = null;
            ShowExitAppDialog(getResources().getString(R.string.str_main_reject));
            if (qrscan_tv1 != null) {
                qrscan_tv1.setText(getResources().getString(R.string.str_main_reject));
            }
            Message message1 = new Message();
            message1.what = 7;
            if (mCommunityCallComingxActivityHandler != null) {
                mCommunityCallComingxActivityHandler.sendMessageDelayed(message1, 1000);
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return false;
    }
    /**
     * Integers are stored as strings. A missing key reads as "0", and an unparsable value such as
     * "abc" is logged and read as 0.
     */
    public static int GetIntReegaPref(String key) {
        int ret = 0;
        try {
            ret = Integer.valueOf(mReegaPref.getString(key, "0"));
        } catch (Exception e) {
            Logger.e("GetIntReegaPref", e.toString());
            ret = 0;
        }
        return ret;
    }
    /**
     * Stores inputvalue as its decimal string, so 12 becomes "12", and commits synchronously.
     */
    public static void SetIntReegaPref(String key, int inputvalue) {
        SharedPreferences.Editor editor = mReegaPref.edit();
        editor.putString(key, "" + inputvalue);
        editor.commit();
    }
    /**
     * Returns strdef when the key is absent.
     */
    public static String GetStringReegaPref(String key, String strdef) {
        return mReegaPref.getString(key, strdef);
    }
    public static void SetStringReegaPref(String key, String inputvalue) {
        SharedPreferences.Editor editor = mReegaPref.edit();
        editor.putString(key, inputvalue);
        editor.commit();
    }
    /**
     * Overrides Context.deleteFile to take an absolute path rather than a private file name. An
     * empty path, a missing file or a directory returns false without deleting anything.
     */
    @Override
    public boolean deleteFile(String sPathFileName) {
        if (sPathFileName.length() == 0) {
            return false;
        }

        if (!checkFile(sPathFileName)) {
            return false;
        }

        File fileTmp = new File(sPathFileName);
        return fileTmp.delete();
    }
    /**
     * True only for an existing path that is not a directory. An empty path is rejected before any
     * File is created.
     */
    public boolean checkFile(String sPathFileName) {
        if (sPathFileName.length() == 0) {
            return false;
        }

        boolean bRet = false;
        File fileTmp = new File(sPathFileName);
        if (fileTmp.exists() && !fileTmp.isDirectory()) {//file
            bRet = true;
        }
        return bRet;
    }
    /**
     * On KitKat the status bar becomes translucent. From Lollipop on, the translucent flags are
     * cleared again, the bar gets a solid color and the layout extends under it. Clinic mode
     * selects the first color constant and a plain title background; otherwise the second constant
     * and top_green_bar are used. The colored status view is added once and only recolored
     * afterwards.
     */
    private void changeStatusBarColor() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            if (gsf.RegisterRecord_isClinicMode()) {//会诊模式
                window.setStatusBarColor(-65536);
                title_layout.setBackgroundColor(-65536);
                if (statusView == null) {
                    statusView = createStatusBarView(this, -65536);
                    ((ViewGroup) getWindow().getDecorView()).addView(statusView);
                    setRootView(this);
                } else {
                    statusView.setBackgroundColor(-65536);
                }
            } else {
                window.setStatusBarColor(-10172416);
                title_layout.setBackground(getResources().getDrawable(R.drawable.top_green_bar));
                if (statusView == null) {
                    statusView = createStatusBarView(this, -10172416);
                    ((ViewGroup) getWindow().getDecorView()).addView(statusView);
                    setRootView(this);
                } else {
                    statusView.setBackgroundColor(-10172416);
                }
            }
        }
    }
    /**
     * Sets or clears only FLAG_TRANSLUCENT_STATUS in the window attributes and keeps every other
     * flag.
     */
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
    /**
     * Builds a plain view, full width and as tall as the system status bar, in the given color, to
     * sit at the top of the decor view.
     */
    @TargetApi(19)
    private static View createStatusBarView(Activity activity, int color) {
        // 绘制一个和状态栏一样高的矩形
        View statusBarView = new View(activity);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getStatusBarHeight(activity));
        statusBarView.setLayoutParams(layoutParams);
        statusBarView.setBackgroundColor(color);
        return statusBarView;
    }
    /**
     * Reads the platform dimension resource status_bar_height, in pixels.
     */
    @TargetApi(19)
    private static int getStatusBarHeight(Context context) {
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        result = context.getResources().getDimensionPixelSize(resourceId);

        return result;
    }
    /**
     * Makes the first child of the content frame fit system windows and clip to padding, so its
     * content starts below the added status view.
     */
    @TargetApi(19)
    private static void setRootView(Activity activity) {
        ViewGroup rootView = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        rootView.setFitsSystemWindows(true);
        rootView.setClipToPadding(true);
    }
    /**
     * Runs only while SplashActivity.PUSH_ENGIN_CLOSE is set. It broadcasts the package's push
     * action with title and description PUSH_ENGIN_CLOSE, sets enterNextPage so onDestroy does not
     * send it a second time, and sleeps 100 ms on the calling thread.
     */
    public void ClosePushEngin() {
        if (SplashActivity.PUSH_ENGIN_CLOSE) {
            {
                enterNextPage = true;
                Logger.e("####", "PUSH_ENGIN_CLOSE");
                Intent intent_service = new Intent();
                intent_service.putExtra("title", "PUSH_ENGIN_CLOSE");
                intent_service.putExtra("description", "PUSH_ENGIN_CLOSE");
                intent_service.setAction("android.intent.action.reega.baidupush");
                intent_service.setPackage("tw.drasazo.reega");
                mContext.sendBroadcast(intent_service);
                Logger.e("####", "PUSH_ENGIN_CLOSE");
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }
            }
        }
    }
    /**
     * Creates the Renova folder under external storage only for legacy storage, meaning before
     * Android 10 or when isExternalStorageLegacy is true, and creates DCIM/Renova in every case.
     * The short-circuit order keeps the API 29 call isExternalStorageLegacy from running on older
     * versions.
     */
    void MakeRenovaFolder() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Logger.d(tag, "******** Environment.isExternalStorageLegacy() ********" + Environment.isExternalStorageLegacy());
        }
        Logger.d(tag, "******** Build.VERSION.SDK_INT ********" + Build.VERSION.SDK_INT);

        if ((((Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) || Environment.isExternalStorageLegacy())) && (GlobalShareFunction.checkFolder(Environment.getExternalStorageDirectory().toString() + "/Renova") == false)) {
            GlobalShareFunction.makeFolder(Environment.getExternalStorageDirectory().toString() + "/Renova");
        }

        File filepath = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Renova");
        if (!(filepath.exists())) {
            filepath.mkdirs();
        }
    }
	//=================================================================================================================
    // Unlock_btnDisplay
    //=================================================================================================================
    public void unlock_btnDisplay()
    {
    	// Decides whether unlock_btn shows. Outside the gate (community prefix 88692 or 88693,
    	// SubID 1, or a list without UnLock) and for an empty list, it shows. For a successful
    	// list, the SubID 1 entry with a non-empty trimmed UnLock other than 1 hides it with a
    	// sound, and empty, 1 or a missing key shows it. Bad JSON shows it. A failed list, or no
    	// SubID 1 entry, leaves it unchanged.
    	String item_UnLock = "";

		Logger.d("### QueryMobileList ###", "SplashActivity.CallIn_QueryMobileList = " + SplashActivity.CallIn_QueryMobileList);
		
		if ((gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getCommunityID().substring(0, 5).compareTo("88692")!=0) && 
				(gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getCommunityID().substring(0, 5).compareTo("88693")!=0) && 
				(gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getSubID().compareTo("1")!=0) && 
				((SplashActivity.CallIn_QueryMobileList.length() == 0) || (SplashActivity.CallIn_QueryMobileList.contains("UnLock"))))
		{
			// check UnLock !!!
			
			//unlocker check
            if (SplashActivity.CallIn_QueryMobileList.length() != 0)
            {
		        try
		        {
		        	JSONObject json = new JSONObject(SplashActivity.CallIn_QueryMobileList);
	                
		        	//Check for success tag
		        	boolean bSuccess = json.getBoolean("success");
	                
		        	if (bSuccess)
		        	{
		        		// Get an array
		        		String tempArray = json.getString("data");
		        		JSONArray jsonObjList = new JSONArray(tempArray);
	                
		        		JSONObject jsonObjItem = null;
	                
		        		// Loop through all entries
		        		for (int i = 0; i < jsonObjList.length(); i++) 
		        		{
		        			jsonObjItem = (JSONObject) jsonObjList.get(i);
	            	
		        			if (jsonObjItem.getString("SubID").compareTo("1")==0)
		        			{
		        				try
		        				{
		        					item_UnLock = jsonObjItem.getString("UnLock");
	            			
		        					Logger.d("### QueryMobileList ###", "XXX UnLock = " + item_UnLock.trim());
		        					Logger.e("### QueryMobileList ###", "XXX =======================================");

		        					if ((item_UnLock.trim().length() == 0) || (item_UnLock.trim().compareTo("1")==0))
		        					{
		        						unlock_btn.setVisibility(Button.VISIBLE);
		        					}
		        					else
		        					{
		        						Effects.getInstance().playSound(1);
		        						
		        						unlock_btn.setVisibility(Button.INVISIBLE);

		        					}
		        				}
		        				catch (JSONException e)
		        				{
		        					e.printStackTrace();
		        					unlock_btn.setVisibility(Button.VISIBLE);
		        				}
		        			}
		        		}
		        	}

		        }
		        catch (JSONException e)
		        {
		        	e.printStackTrace();
		        	unlock_btn.setVisibility(Button.VISIBLE);
		        }

            }
            else
            {
    			unlock_btn.setVisibility(Button.VISIBLE);
            }
		}
		else
		{
			unlock_btn.setVisibility(Button.VISIBLE);
		}
    	
    }
    /**
     * Same gate and parsing as unlock_btnDisplay, but it can only hide the button. A SubID 1 entry
     * whose trimmed UnLock is non-empty and not 1, for example "0", hides it with a sound. Every
     * other outcome, parse errors included, leaves visibility as it was.
     */
    public void unlock_btnDisplayX()
    {
    	String item_UnLock = "";

		Logger.d("### QueryMobileList ###", "SplashActivity.CallIn_QueryMobileList = " + SplashActivity.CallIn_QueryMobileList);
		
		if ((gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getCommunityID().substring(0, 5).compareTo("88692")!=0) && 
				(gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getCommunityID().substring(0, 5).compareTo("88693")!=0) && 
				(gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getSubID().compareTo("1")!=0) && 
				((SplashActivity.CallIn_QueryMobileList.length() == 0) || (SplashActivity.CallIn_QueryMobileList.contains("UnLock"))))
		{
			// check UnLock !!!
			
			//unlocker check
            if (SplashActivity.CallIn_QueryMobileList.length() != 0)
            {
		        try
		        {
		        	JSONObject json = new JSONObject(SplashActivity.CallIn_QueryMobileList);
	                
		        	//Check for success tag
		        	boolean bSuccess = json.getBoolean("success");
	                
		        	if (bSuccess)
		        	{
		        		// Get an array
		        		String tempArray = json.getString("data");
		        		JSONArray jsonObjList = new JSONArray(tempArray);
	                
		        		JSONObject jsonObjItem = null;
	                
		        		// Loop through all entries
		        		for (int i = 0; i < jsonObjList.length(); i++) 
		        		{
		        			jsonObjItem = (JSONObject) jsonObjList.get(i);
	            	
		        			if (jsonObjItem.getString("SubID").compareTo("1")==0)
		        			{
		        				try
		        				{
		        					item_UnLock = jsonObjItem.getString("UnLock");
	            			
		        					Logger.d("### QueryMobileList ###", "YYY UnLock = " + item_UnLock.trim());
		        					Logger.e("### QueryMobileList ###", "YYY =======================================");

		        					if ((item_UnLock.trim().length() != 0) && (item_UnLock.trim().compareTo("1")!=0))
		        					{
		        						Effects.getInstance().playSound(1);
		        						
		        						unlock_btn.setVisibility(Button.INVISIBLE);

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
		        catch (JSONException e)
		        {
		        	e.printStackTrace();
		        }

            }
		}
    	
    }
	/**
	 * AsyncTask form of the snapshot download. doInBackground saves the image into the Renova
	 * folder and decodes it, and onPostExecute does what message 10 does. Message 1 starts it, and
	 * the answering and ending paths cancel it.
	 */
	class ImageDownload extends AsyncTask<String, Integer, Bitmap>
	{
		HttpURLConnection con = null;
		InputStream is = null;
		OutputStream os = null;
		Context context;
		Bitmap bitmap;
		  
		public  ImageDownload(Context context)
		{
			Logger.d(tag, "#### ImageDownload");
			this.context = context;
		}

		@Override
		protected void onPreExecute()
		{
			Logger.d(tag, "#### onPreExecute");

		}
		
		@Override
		protected Bitmap doInBackground(String... args)
		{
			Logger.d(tag, "#### doInBackground");
			try
			{
			    URL url = new URL(args[0]);
			    Logger.e(tag, "#### doInBackground 000 ");
			    con = (HttpURLConnection)url.openConnection();
			    Logger.e(tag, "#### doInBackground 111 ");
			    
			    // Only the connect timeout is set, to one second; reads use the connection's
			    // default timeout.
			    con.setConnectTimeout(1000);
			    Logger.e(tag, "#### doInBackground 222 ");
			    con.connect();
			    Logger.e(tag, "#### doInBackground 333 ");
			    
			    int responseCode = con.getResponseCode();
			    
			    Logger.e(tag, "#### responseCode = " + responseCode);
			    Logger.e(tag, "#### doInBackground 444 ");
			    
			    MakeRenovaFolder();
			    
			    // Set before anything is written, as in DownloadImage, so message 3 starts no new
			    // download once a response has arrived.
			    g_responseCode = true;
			    
			    // Content length, used for progress
			    int fileLength = con.getContentLength();
			    Logger.e(tag, "#### doInBackground fileLength = " + fileLength);
			    
			    Date dNow = new Date( );
			    SimpleDateFormat ft = new SimpleDateFormat ("yyyy-MM-dd");
			    String datestr = ft.format(dNow);
			    Calendar c = Calendar.getInstance();
			    
			    Logger.e(tag, "#### CommunityCall_CommunityName = " + SplashActivity.CommunityCall_CommunityName);
			    Logger.e(tag, "#### CommunityCall_CallerName = " + SplashActivity.CommunityCall_CallerName);
			    
			    String doorimagex = SplashActivity.CommunityCall_CommunityName + "-" + SplashActivity.CommunityCall_CallerName  + "_" + 
			                        datestr + "_" + 
					                (gsf.pad2(c.get(Calendar.HOUR_OF_DAY))) + 
					                (gsf.pad2(c.get(Calendar.MINUTE))) +
					                (gsf.pad2(c.get(Calendar.SECOND)));
					                
			    
			    Logger.e(tag, "#### doorimagex = " + doorimagex);

			    // Uses the same file-name scheme and folder choice as DownloadImage.
			    if (SplashActivity.isExternalStorageLegacy == true)
			    {
			    	SAVE_DoorImage_FILENAME = Environment.getExternalStorageDirectory().toString() + "/Renova/" + doorimagex + ".jpg";
			    }
			    else
			    {
			    	SAVE_DoorImage_FILENAME = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath() + "/Renova/" + doorimagex + ".jpg";
			    }
			    
			    deleteFile(SAVE_DoorImage_FILENAME);

			    Logger.e(tag, "#### doInBackground SAVE_DoorImage_FILENAME = " + SAVE_DoorImage_FILENAME);



			    is = con.getInputStream();
			    os = new FileOutputStream(new File(SAVE_DoorImage_FILENAME));
			    
			    byte[] buffer = new byte[1024];
			    long total = 0;
			    int read = 0;
			    
			    while ((read = is.read(buffer))!=-1)
			    {
			    	total += read;
			    	// Publishes percent done when the length is known; for example, 512 of 2048
			    	// bytes gives 25. An unknown length of -1 publishes nothing.
			    	if (fileLength > 0)
			    	{
			    		publishProgress((int)((total * 100) / fileLength));
			    	}
			    	os.write(buffer, 0, read);

			    }
	          }
			 
			 catch(IOException e)
			 {
			    e.printStackTrace();
			    
			    Logger.d(tag, "#### ERROR #### 111");
			    
			    try
			    {
			    	Logger.d(tag, "#### responseCode = " + con.getResponseCode());

			    }
			    catch(IOException ioe)
			    {
			    	ioe.printStackTrace();
			    }
			    
			    Logger.d(tag, "#### ERROR #### 222");
			    
			    // A failed write closes and deletes the partial file and clears the path, so
			    // decoding is skipped and no entry refers to the file.
			    if (os != null)
			    {
					try
					{
						os.close();
						os = null;
						
						deleteFile(SAVE_DoorImage_FILENAME);
						
						SAVE_DoorImage_FILENAME = "";

					}
					catch (IOException e1)
					{
						e1.printStackTrace();
					}

			    	
			    }
			    
  		      }
	    	 finally
	    	 {
			    // Streams and the connection are closed whether or not the copy succeeded.
			    try
			    {
				    if(is != null) is.close();
				    if(os != null) os.close();

			    }
			    catch(IOException e)
			    {
			    	e.printStackTrace();
			    }
			    if(con != null) con.disconnect();
			    
		      }
			
			// An empty path means the download failed, and the task returns the still-null bitmap.
			if (SAVE_DoorImage_FILENAME.length() != 0)
			{
				Logger.e(tag, "#### doInBackground 555 ");
				bitmap = BitmapFactory.decodeFile(SAVE_DoorImage_FILENAME);
			}
			else
			{
				Logger.d(tag, "#### ERROR #### 333");
			}

			
			return bitmap;
		 
	    }

		/**
		 * Runs on the UI thread with the decoded bitmap, which may be null. It mirrors message 10,
		 * including the hand-off to the in-call screen when auto-answer is pending. A cancelled
		 * task gets onCancelled instead, so the cancel calls on the ending paths keep this from
		 * running.
		 */
		@Override
		protected void onPostExecute(Bitmap result)
		{
			  Logger.d(tag, "#### onPostExecute");
			  
			  if (SplashActivity.bCallCommingAnswer == true)
			  {
				  if (isManager == true)
				  {
					  if (managerImageView != null)
					  {
						  managerImageView.setVisibility(ImageView.VISIBLE);
				  	  }
					  
					  if (managerImageView != null)
					  {
						  managerImageView.setImageBitmap(result);
				  	  }
				  }
				  else
				  {
					  if (doorImageView != null)
					  {
						  doorImageView.setVisibility(ImageView.VISIBLE);
				  	  }
					  
					  if (doorImageView != null)
					  {
						  doorImageView.setImageBitmap(result);
				  	  }
				  }
				  
				  NoNetworkCount = 0;
				  CallComingAnsMode = 0;
					
				  if ((SplashActivity.ringTone != null) && SplashActivity.ringTone.isPlaying())
				  {
					  SplashActivity.ringTone.stop();
					  SplashActivity.ringTone=null;
				  }
					
				  if (mNM != null)
				  {
				      mNM.cancel(SplashActivity.CommunityCall_RegisterDBIndex+30000);
				  }
				  
				  if(gsf.registerRecords==null)
				  {
					  gsf.InitDB();
				  }
				  if ((gsf != null) && (bIntercomRecord_Add == false))
				  {
					  bIntercomRecord_Add = true;
					  
					  gsf.IntercomRecord_Add(gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getCommunityID(), 
								             gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getCommunityName(), 
								             gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getUID(), 
								             gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getID(), 
								             gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getSubID(), 
								             gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getGwType(), 
								             2, 
								             gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getDeviceType(), 
								             gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getDeviceName(), 
								             gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getLocationName(), 
								             gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getUserName(), 
								             SAVE_DoorImage_FILENAME,
								             gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getLoginInfo());  
						
				  }
				  
				  if ((bPreAnswer == false) && (SplashActivity.curCommunityCallInSession != null))
				  {
					  Logger.e(tag, "GlobalTimer 06 ReceiverEvent " + SplashActivity.curCommunityCallInSession.sessionID);
				      SplashActivity.applicaton.mEngine.answerCall(SplashActivity.curCommunityCallInSession.sessionID, true);
				  }

				  if (image != null)
				  {
					  image.cancel(true);

				  }
				  image = null;
				  
				  enterNextPage = true;
				  
				  mCommunityCallComingxActivityHandler_State = 2;
				  
				  CommunityCallInxActivity.ExitNewDoorCallInActivity = false;
				  
				  CountDown = 901;
				  
				  startActivityForResult(new Intent(CommunityCallComingxActivity.this, CommunityCallInxActivity.class), 99);

			  }
			  else
			  {
				  if (isManager == true)
				  {
					  if (unlock_btn != null)
					  {
						  unlock_btn.setVisibility(Button.INVISIBLE);
					  }
					  
					  if (managerImageView != null)
					  {
						  managerImageView.setVisibility(ImageView.VISIBLE);
				  	  }
					  
					  if (managerImageView != null)
					  {
						  managerImageView.setImageBitmap(result);
				  	  }
				  }
				  else
				  {
					  if ((isDoorBell == true) && (isDoorBellLocker == false))
					  {
						  if (unlock_btn != null)
						  {
							  unlock_btn.setVisibility(Button.INVISIBLE);
						  }
						  
						  if (confirm_unlock_btn != null)
						  {
							  confirm_unlock_btn.setVisibility(Button.INVISIBLE);
						  }
						  
					  }
					  else if ((isDoorBell == true) && (isDoorBellLocker == true))
					  {
						  if (unlock_btn != null)
						  {
							  unlock_btnDisplay();
						  }
						  
						  if (confirm_unlock_btn != null)
						  {
							  confirm_unlock_btn.setVisibility(Button.INVISIBLE);
						  }
						  
					  }
					  else
					  {
						  if (unlock_btn != null)
						  {
							  unlock_btnDisplay();
						  }
						  
					  }
					  
					  if (doorImageView != null)
					  {
						  doorImageView.setVisibility(ImageView.VISIBLE);
				  	  }
					  
					  if (doorImageView != null)
					  {
						  doorImageView.setImageBitmap(result);
				  	  }
				  }
			  }
			  
		}
	}
}
