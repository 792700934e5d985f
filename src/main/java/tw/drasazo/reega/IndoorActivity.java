/*
 * Places an outgoing audio call to an indoor unit and runs the waiting screen until the call is
 * handed over, refused, timed out or hung up. onCreate builds the SIP target from
 * SplashActivity.calltoIndoor, starts two self-rescheduling handler timers and requests system and
 * device-list data from the community service. mIndoorActivityHandler then drives the screen by
 * message code: 00 polls every 100 ms with a 5-second ringback deadline, 01 checks the tunnel each
 * second, 06 starts ringback, 05 opens IndoorCallOutActivity, 04 and 09 end the call, and 07
 * closes the screen. The static currentLine and the isRingBack, callPlaced and endOfCall flags
 * decide which exit paths hang up.
 */
package tw.drasazo.reega;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tutk.proxy.ProxyService;
import com.tutk.proxy.pdvp2pclient;

import java.io.IOException;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tw.drasazo.reega.network.HttpCommunityBridge;
import tw.drasazo.reega.network.TcpClientBridge;
import tw.drasazo.reega.network.TcpProxyClientBridge;
import tw.drasazo.reega.network.TcpProxyIOTMClientBridge;
import tw.drasazo.reega.network.TcpProxyIOTMServerBridge;
import tw.drasazo.reega.network.TcpProxyServerBridge;
import tw.drasazo.reega.network.TcpServerBridge;
import tw.drasazo.reega.portsip.util.CallManager;
import tw.drasazo.reega.portsip.util.Session;

/**
 * Every timer and call event runs through mIndoorActivityHandler, which is created with the
 * activity and so runs on the main thread. Several statics are shared by every instance: onCreate
 * resets currentLine and callout_info and reassigns mReegaPref, while mpSound is the single player
 * used by all sound calls.
 */
public class IndoorActivity extends Activity {
	
	private final String tag="### IndoorActivity ###";
	private GlobalShareFunction gsf = new GlobalShareFunction();		
	private TcpProxyClientBridge tcpProxyClientBridge; 
	private TcpProxyServerBridge tcpProxyServerBridge; 
	private TcpProxyIOTMClientBridge tcpProxyIOTMClientBridge; 
	private TcpProxyIOTMServerBridge tcpProxyIOTMServerBridge; 
	private TcpClientBridge tcpClientBridge;	
	private TcpServerBridge tcpServerBridge;			
	private HttpCommunityBridge httpCommunityBridge;		
	
	/**
	 * Opened in onCreate; the static Get/Set helpers near the end of the class read and write it,
	 * so they depend on an instance having been created first.
	 */
	public static SharedPreferences mReegaPref; 
	
	public Context mContext; 
	
	View statusView;
	public Dialog exitAppDialog;
	CustomDialog customDialog;
	ProgressDialog progressDialog;
	TextView qrscan_tv0, qrscan_tv1;
	static MediaPlayer mpSound;
	AssetManager assetManager;
	
	Button CalloutWaitBack;
	TextView CalloutWaitTitleName;
    TextView TitleTop1; 
    
    ImageView managerImageView;
    ImageView interconn_callout_transmit; 
    AnimationDrawable transmiDrawable;
    
    TextView countdown_text;
    TextView debug_text; 
	
    Vibrator mVirator;
    ImageButton HangupButton;
    Button unlock_btn;
	
	/**
	 * Set by message 06 once ringback starts. It stops the 5-second timeout in message 00, blanks
	 * the countdown, and is the condition under which the back button, hang-up button, Back key
	 * and messages 04 and 09 hang the line up themselves.
	 */
	boolean isRingBack = false;
	/**
	 * Set only after mEngine.call returns a positive session id, so onDestroy still hangs the line
	 * up when ringback never began and no other exit path did it.
	 */
	boolean callPlaced = false;
	KeyguardManager.KeyguardLock mKeyguardLock;
	
	static String callout_info = "";
	/**
	 * Session taken from CallManager in onCreate and then filled in with the new call's id. Every
	 * hang-up path resets it and sets it to null, which turns every later hang-up check into a
	 * no-op.
	 */
	static Session currentLine;
	
	/**
	 * Counts 100 ms ticks of message 00; 50 ticks is the 5-second limit for ringback to begin.
	 */
	int countDeviceAlive = 0;
	
	/**
	 * Set by the top back button, the hang-up button and the Back key, so a message 06 that
	 * arrives afterwards cannot start the ringback animation and sound.
	 */
	boolean endOfCall = false;
	/**
	 * Set when control passes to IndoorCallOutActivity or after ClosePushEngin has broadcast;
	 * onDestroy then skips its own push-close broadcast, so it goes out at most once from this
	 * screen.
	 */
	boolean enterNextPage = false;	
	/**
	 * Short exit code appended to the dialog text in debug builds; each exit path assigns it
	 * before calling ShowExitAppDialog, and onCreate's early failures leave it empty.
	 */
	String sExitReasion = "";	
	/**
	 * Milliseconds the main thread sleeps after every hangUp before currentLine is dropped.
	 */
	int iExitTimeOut = 300;
	String keepIP = "";
	private static final boolean DEBUG_TIMER_EVENT = false; 	
	
	/**
	 * Message codes for mIndoorActivityHandler. Only 00, 01, 04, 05, 06, 07, 08 and 09 do work;
	 * 02, 03 and 0A to 0F only log.
	 */
	public static final int IndoorActivity_onTimer00SetEvent = 0x00; 
    public static final int IndoorActivity_onTimer01SetEvent = 0x01; 
    public static final int IndoorActivity_onTimer02SetEvent = 0x02; 
    public static final int IndoorActivity_onTimer03SetEvent = 0x03; 
    
    public static final int IndoorActivity_onTimer04SetEvent = 0x04; 
    public static final int IndoorActivity_onTimer05SetEvent = 0x05; 
    public static final int IndoorActivity_onTimer06SetEvent = 0x06; 
    public static final int IndoorActivity_onTimer07SetEvent = 0x07; 
    
    public static final int IndoorActivity_onTimer08SetEvent = 0x08; 
    public static final int IndoorActivity_onTimer09SetEvent = 0x09; 
    public static final int IndoorActivity_onTimer0ASetEvent = 0x0A; 
    public static final int IndoorActivity_onTimer0BSetEvent = 0x0B; 
    
    public static final int IndoorActivity_onTimer0CSetEvent = 0x0C; 
    public static final int IndoorActivity_onTimer0DSetEvent = 0x0D; 
    public static final int IndoorActivity_onTimer0ESetEvent = 0x0E; 
    public static final int IndoorActivity_onTimer0FSetEvent = 0x0F; 
    
    static int IndoorActivity_onTimer00SetEvent_ActionId = 0; 
    static int IndoorActivity_onTimer01SetEvent_ActionId = 0; 
    static int IndoorActivity_onTimer02SetEvent_ActionId = 0; 
    static int IndoorActivity_onTimer03SetEvent_ActionId = 0; 
    
    static int IndoorActivity_onTimer04SetEvent_ActionId = 0; 
    static int IndoorActivity_onTimer05SetEvent_ActionId = 0; 
    static int IndoorActivity_onTimer06SetEvent_ActionId = 0; 
    static int IndoorActivity_onTimer07SetEvent_ActionId = 0; 
    
    static int IndoorActivity_onTimer08SetEvent_ActionId = 0; 
    static int IndoorActivity_onTimer09SetEvent_ActionId = 0; 
    static int IndoorActivity_onTimer0ASetEvent_ActionId = 0; 
    static int IndoorActivity_onTimer0BSetEvent_ActionId = 0; 
    
    static int IndoorActivity_onTimer0CSetEvent_ActionId = 0; 
    static int IndoorActivity_onTimer0DSetEvent_ActionId = 0; 
    static int IndoorActivity_onTimer0ESetEvent_ActionId = 0; 
    static int IndoorActivity_onTimer0FSetEvent_ActionId = 0; 
    
    /**
     * 1 while running, 2 once IndoorCallOutActivity has been opened or the screen is closing, 0
     * after onDestroy. handleMessage drops every message in states 0 and 2, which also ends the
     * self-rescheduling timers, since a dropped tick posts no successor.
     */
    int      mIndoorActivityHandler_State = 1;
    /**
     * Ticks of message 01, compared with 5 so a lost tunnel status is ignored during the first
     * five seconds.
     */
    int      IndoorActivity_onTimer01SetEvent_count = 0;
    /**
     * Latches true the first time the tunnel reports status 1; a later status other than 1 is
     * acted on only after this latch is set.
     */
    boolean  bCheckTutk = false;

	/**
	 * Single dispatcher for the timers and call events. Messages are handled one at a time on the
	 * main thread, so the flags and views it touches need no locking, but each Thread.sleep inside
	 * it blocks the screen for that long.
	 */
	@SuppressLint("HandlerLeak")
	public Handler mIndoorActivityHandler = new Handler(){ 
		public void handleMessage(Message msg){			
			// State 0 is set in onDestroy; a message queued before then can still be delivered,
			// and it stops here without touching released views or the session.
			if(mIndoorActivityHandler_State == 0){
				Logger.e(tag, "### IndoorActivity NULL ### " + mIndoorActivityHandler_State);
				return;	
			}
			
			if(mIndoorActivityHandler_State == 2){
				Logger.e(tag, "### IndoorActivity PAUSE ### " + mIndoorActivityHandler_State);
				return;	
			}
			
			switch(msg.what){
					case IndoorActivity_onTimer00SetEvent :
						Logger.d(tag, "### IndoorActivity_onTimer00Set ### " + countDeviceAlive + " - " + isRingBack);	

						// Each tick is 100 ms, so 50 ticks is 5 seconds. Once isRingBack is true
						// the timeout branch is never taken again, and polling continues for as
						// long as the handler state stays 1.
						countDeviceAlive++;						
						if(countDeviceAlive >= 50 && isRingBack != true){ //5 Sec							
							managerImageView.setVisibility(View.INVISIBLE);
							interconn_callout_transmit.setVisibility(View.INVISIBLE);
							HangupButton.setVisibility(View.INVISIBLE);
							
					        if (transmiDrawable != null && transmiDrawable.isRunning()) { //Stop
					        	transmiDrawable.stop();
					      	    transmiDrawable.setVisible(false, false);
					      	  interconn_callout_transmit.setVisibility(View.INVISIBLE);
					        }
										    	
					    	// The line is hung up here even though ringback never began, because
					    	// onCreate already placed the call. The exit code "NO RESPONSE" is set
					    	// before the dialog so debug builds show it.
					    	SplashActivity.applicaton.mEngine.hangUp(currentLine.sessionID);
							currentLine.reset();
							try {
								Thread.sleep(iExitTimeOut); 
							} catch (InterruptedException e) {							
								e.printStackTrace();
							}
							currentLine = null;
							
							sExitReasion = "NO RESPONSE";
							ShowExitAppDialog(getResources().getString(R.string.str_main_device_not_exist_ext));						
							
							// Message 00 is not rescheduled on this path. Message 07 closes the
							// screen one second after the dialog is shown.
							Message msg1 = new Message();
							msg1.what = IndoorActivity.IndoorActivity_onTimer07SetEvent; 
							if(mIndoorActivityHandler != null) {								
								mIndoorActivityHandler.sendMessageDelayed(msg1, 1000); 	 //1Sec	(用以關閉程式)							
							}							
						}else{
							if(isRingBack != true){
								// Shows the whole seconds left as 5 - ticks/10 with integer
								// division. For example, 23 ticks gives 5 - 2 = 3, and ticks 40 to
								// 49 show 1.
								countdown_text.setText("" + (5-countDeviceAlive/10));
							}else if(isRingBack == true){
								countdown_text.setText("");
							}

							// Drains every reply the bridge has ready in this tick. Each
							// RecvHttpCommunityBridgeData call that returns true loads the next
							// reply into the bridge's cmdId, action, data and retData fields, and
							// the switch picks the handling by cmdId.
							if(httpCommunityBridge != null) { 
									while(httpCommunityBridge.RecvHttpCommunityBridgeData() == true){		//----------------
										Logger.d("Timer 00 ReceiverEvent", "HttpCommunityBridge_cmdId   = " + httpCommunityBridge.HttpCommunityBridge_cmdId);
										Logger.d("Timer 00 ReceiverEvent", "HttpCommunityBridge_action  = " + httpCommunityBridge.HttpCommunityBridge_action);
										Logger.d("Timer 00 ReceiverEvent", "HttpCommunityBridge_data    = " + httpCommunityBridge.HttpCommunityBridge_data);
										Logger.d("Timer 00 ReceiverEvent", "HttpCommunityBridge_retData = " + httpCommunityBridge.HttpCommunityBridge_retData);
										
										switch(httpCommunityBridge.HttpCommunityBridge_cmdId){
											// On success, stores the raw reply in
											// SplashActivity.Indoor_QueryMobileList, refreshes the
											// stored MD5 markers when both refresh flags are set,
											// and then applies Designated and DisplayName from the
											// server's list to the current register record.
											case 8631: // QueryMobileList (indoor)
												try {
													JSONObject src = new JSONObject(httpCommunityBridge.HttpCommunityBridge_retData);	
													// success is read as a JSON boolean here, unlike the
													// GetSystem case, which compares its text; a missing
													// key throws JSONException and lands in the outer
													// catch.
													int success_status = src.getBoolean("success") ? 1 : 0;
													if(success_status == 1){
														SplashActivity.Indoor_QueryMobileList = httpCommunityBridge.HttpCommunityBridge_retData;
														Logger.e("######", "Indoor_QueryMobileList (Indoor) = " + SplashActivity.Indoor_QueryMobileList);
														
														// The MD5 check runs only while both refresh flags
														// are still set. A flag is cleared when the record's
														// Note22 already contains the matching MD5. If at
														// least one flag survives, both new MD5 values are
														// saved with RegisterRecord_UpdateMd5.
														if(SplashActivity.gGetNewSystem == true && SplashActivity.gGetNewDevicelist == true){														
															if(gsf.registerRecords == null){ gsf.InitDB(); }
															try {
																String systemMd5_or_boolean    = src.getString("systemMd5");
																String devicelistMd5_or_String = src.getString("devicelistMd5");
																Logger.d("######", "Info systemMD5 = " + systemMd5_or_boolean); 
																Logger.d("######", "Info devicelistMD5 = " + devicelistMd5_or_String); 
																
																if(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote22().contains(systemMd5_or_boolean)) {
																	SplashActivity.gGetNewSystem = false;
																} 
																if(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote22().contains(devicelistMd5_or_String)) {
																	SplashActivity.gGetNewDevicelist = false;
																} 
																
																if(SplashActivity.gGetNewSystem == true || SplashActivity.gGetNewDevicelist == true) {														
																	gsf.RegisterRecord_UpdateMd5(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID(), gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID(), gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getSubID(), systemMd5_or_boolean, devicelistMd5_or_String, SplashActivity.registerRecordsIndex);
																}
															} catch (Exception e) {
																e.printStackTrace();
															}
														}
														
														// The data value is read as text and parsed again as
														// an array; InitDB reloads registerRecords if it is
														// null before any record is read.
														String data = src.getString("data");
														JSONArray IndoorArray = new JSONArray(data);		
														if(gsf.registerRecords == null){ gsf.InitDB(); }
														
														for(int j=0; j < IndoorArray.length(); j++){
															JSONObject Indoor = (JSONObject) IndoorArray.get(j);

															// Only the first entry whose SubID is "1" is used.
															// The break after its try block leaves the loop even
															// when its fields failed to parse.
															if(Indoor.getString("SubID").compareTo("1") == 0){
																try {																
																	String Designated    = Indoor.getString("Designated");
																	String DisplayName   = Indoor.getString("DisplayName");
																	Logger.d("### Designated ###", "HTTP_Community_QueryMobileList_indoor_CmdId   Designated = " + Designated);
																	Logger.d("### Designated ###", "HTTP_Community_QueryMobileList_indoor_CmdId   DisplayName = " + DisplayName);
																	
																	// The designated record is keyed by community ID, ID
																	// and SubID joined with underscores; a true result
																	// marks the designated list for refresh in
																	// SplashActivity.SyncDesignatedtRefresh.
																	if(gsf.DesignatedRecord_Add(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID() +"_" + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID() +"_" + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getSubID() , Designated) == true){
																		SplashActivity.SyncDesignatedtRefresh = true;
																	}
																	
																	// By precedence this is (name not blank and Note21
																	// set and the trimmed values differ) or Note21 null,
																	// so a null Note21 is always replaced, even by an
																	// empty name. Example: DisplayName " 5F " against
																	// Note21 "5F" trims to equal text, so neither branch
																	// updates.
																	if(DisplayName.trim().length() != 0 && gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote21() != null &&
																	   DisplayName.trim().compareTo(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote21().trim()) != 0 ||
																	   gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote21() == null){
																		gsf.RegisterRecord_UpdateDisplayName(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID(), gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID(), gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getSubID(), DisplayName.trim());
																		SplashActivity.SyncDesignatedtRefresh = true;
																	}else if(DisplayName.trim().length() == 0 && gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote21() != null && gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote21().trim().length() != 0){
																		gsf.RegisterRecord_UpdateDisplayName(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID(), gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID(), gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getSubID(), "");
																		SplashActivity.SyncDesignatedtRefresh = true;
																	}																												
																} catch (JSONException e) {								
																	e.printStackTrace();
																}																
																break;															
															}															
														}
																	
													}														
												} catch (JSONException e) {								
													e.printStackTrace();
												}										
												break;
									
											// success is read with getString, so a boolean true
											// compares as the text "true". The reply nests data,
											// then System, then Where (CidName, DevName) and Who
											// (CAP, INFO, URL, EMAIL); each level is read as text
											// and parsed again.
											case 857: // GetSystem
												try {
													JSONObject src = new JSONObject(httpCommunityBridge.HttpCommunityBridge_retData);											
													if(src.getString("success").compareTo("true") == 0){															
														String data = src.getString("data");
														JSONObject getData = new JSONObject(data);	
														//------------------------------													
														String System = getData.getString("System");
														JSONObject getSystem = new JSONObject(System);
														//------------------------------													
														String Where = getSystem.getString("Where");
														JSONObject getWhere = new JSONObject(Where);
														//------------------------------													
														String CidName = getWhere.getString("CidName");
														String DevName = getWhere.getString("DevName");
														String Who = getSystem.getString("Who");
														JSONObject getWho = new JSONObject(Who);
														//------------------------------													
														String CAP = getWho.getString("CAP");
														String INFO = getWho.getString("INFO");
														String URL = getWho.getString("URL");
														String EMAIL = getWho.getString("EMAIL");
														Logger.d("### GetSystem ###", "CidName = " + CidName);	
														Logger.d("### GetSystem ###", "DevName = " + DevName);	
														Logger.d("### GetSystem ###", "EMAIL = " + EMAIL);	
														Logger.d("### GetSystem ###", "CAP = " + CAP);	
														Logger.d("### GetSystem ###", "INFO = " + INFO);	
														Logger.d("### GetSystem ###", "URL = " + URL);
														
														
														if(gsf.registerRecords == null){ gsf.InitDB(); }
														// The stored record is rewritten only when one of
														// six values differs: community name, device name,
														// email, CAP, Note2 against INFO, and Note3 against
														// URL.
														if(!(CidName.compareTo(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityName()) == 0 &&
																DevName.compareTo(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getDeviceName()) == 0	&&
																EMAIL.compareTo(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getEmail()) == 0 &&
																CAP.compareTo(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCap()) == 0 &&
																INFO.compareTo(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote2()) == 0 &&
																URL.compareTo(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote3()) == 0)){
															
															if(gsf.registerRecords == null){ gsf.InitDB(); }
															// Computed before RegisterRecord_Add so that the
															// comparison is made against the community name
															// stored before the rewrite.
															boolean updateName = false;																													
															if(CidName.compareTo(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityName()) != 0){
																updateName = true;																														
															}
															
															// Every argument other than the six server values is
															// copied from the current record. Null Note11 to
															// Note26 values are passed as empty strings, so only
															// those six values change.
															gsf.RegisterRecord_Add(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getDateTime(), 
																	gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID(),	CidName, gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getUID(), 
																	gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID(), gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getSubID(),	
																	gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getGwType(), gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getDeviceTypeId(), 
																	gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getDeviceType(), DevName, 
																	gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getECard(), CAP, 
																	gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getFormatType(), gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getRule(), 
																	gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getFormat(), gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getSuffix(), 
																	gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getValid(), gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getPassword(), 
																	gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getPinCode(), EMAIL, 
																	gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote1(), INFO, URL, gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote4(), 
																	gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote5(), gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote6(),																																	
																	
																	gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getUNID(),
																	gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getSn(),
																	gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getApiKey(),
																	gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getLocationName(),
																	gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getUserName(), 
																	gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getHomeName(), 
																	gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getLoginInfo(), 
																	gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote11() == null ? "" : gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote11(),
																	gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote12() == null ? "" : gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote12(),
																	gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote13() == null ? "" : gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote13(),
																	gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote14() == null ? "" : gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote14(),
																	gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote15() == null ? "" : gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote15(),
																																	
																	gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote16() == null ? "" : gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote16(),
																	gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote21() == null ? "" : gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote21(),
																	gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote22() == null ? "" : gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote22(),
																	gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote23() == null ? "" : gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote23(),
																	gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote24() == null ? "" : gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote24(),
																																		
																	gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote25() == null ? "" : gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote25(),
																	gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote26() == null ? "" : gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote26());
																
																if(updateName){
																	gsf.RegisterRecord_UpdateCIDName(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID(), gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID(), gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getSubID(), CidName);
																}
															}																										
														// GetSystem is finished. When the device list is
														// also stale, its request is chained here, so
														// onCreate only has to send the first of the two
														// requests.
														SplashActivity.gGetNewSystem = false;	
														
														if(SplashActivity.gGetNewDevicelist == true){
															HttpCommunityBridge.SendHttpCommunityBridgeMsg(860, "GetDeviceList", "http://127.0.0.1:8001/cloud/getDeviceList?");
														}
													}else{
														// A reply whose success is not "true", or one that
														// fails to parse, sends GetSystem again. This
														// repeats on every failing reply, and the flag stays
														// set until one succeeds.
														HttpCommunityBridge.SendHttpCommunityBridgeMsg(857, "GetSystem", "http://127.0.0.1:8001/cloud/getSystem?");
													}
												} catch (JSONException e) {												
													e.printStackTrace();
													HttpCommunityBridge.SendHttpCommunityBridgeMsg(857, "GetSystem", "http://127.0.0.1:8001/cloud/getSystem?");
												}										
												break;
											// Replaces the stored device list. The raw reply is
											// saved, UpdateDeviceListBefore runs, each included
											// entry is written with UpdateDeviceListAfter, and
											// UpdateDeviceListEnd closes the batch. An empty
											// devicelist changes nothing and leaves
											// gGetNewDevicelist set. Any exception, such as an
											// entry with fewer than seven fields, sends
											// GetDeviceList again.
											case 860: // GetDeviceList
												try {											
													Logger.d("####", "#####################################");
													Logger.d("####", httpCommunityBridge.HttpCommunityBridge_retData);
													
													JSONObject src = new JSONObject(httpCommunityBridge.HttpCommunityBridge_retData);
													JSONArray deviceList = src.getJSONArray("devicelist");											
													Logger.d("####", "#####################################");
																						
													if(deviceList.length() == 0){
														//失敗....
													}else{
														if(gsf.registerRecords == null){ gsf.InitDB(); }
														gsf.RegisterRecord_UpdateDeviceList(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID(), gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID(), gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getSubID(), httpCommunityBridge.HttpCommunityBridge_retData);
														gsf.RegisterRecord_UpdateDeviceListBefore(SplashActivity.registerRecordsIndex, gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID(), gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID(), gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getSubID());
														
														// True when any entry in the raw reply carries the
														// ";270;4;" sequence. It then hides each type-270
														// sub-6 entry whose list does not contain this
														// record's ID.
														boolean bFlag_270_4 = false;
														if(httpCommunityBridge.HttpCommunityBridge_retData.contains(";270;4;")){
															bFlag_270_4 = true;
														}														
														
														// Each entry adds i seconds to the running
														// timestamp, so i = 0 to 3 get cumulative offsets of
														// 0, 1, 3 and 6 seconds. This gives every entry a
														// distinct, increasing dateTime key even within one
														// second.
														long mTimeStamp = new Date().getTime();														
														for(int i=0; i < deviceList.length(); i++){
															String info = deviceList.getString(i);		
															String ipcamList = "";
															String IndoorList = "";
															
															// Fields by index: 2 is a dash-separated ID, 3 the
															// UID, 4 the main type code, 5 the sub code and 6
															// the name; the limit of 20 leaves any further
															// separators in the last field. Example: field 2
															// "12-3", field 4 "250" and field 5 "1" give
															// DeviceType "250_1_12_3".
															String[] DeviceIDTemp = info.split(";", 20);
															String DeviceType = DeviceIDTemp[4] + "_" + DeviceIDTemp[5] + "_" + DeviceIDTemp[2].replace("-", "_");
															String DeviceName = DeviceIDTemp[6];																
															String DeviceUID  = DeviceIDTemp[3];
															int Enabled  = 0;
															int DeviceTypeCode = 0;													
															boolean flagInclude  = false;
															
															mTimeStamp = mTimeStamp + (i * 1000);																		
															// Formats year, month, day and HH:mm:ss, then strips
															// the colons, which gives a 14-digit yyyyMMddHHmmss
															// string.
															String dateTime = String.format("%tY%tm%td%tT", mTimeStamp, mTimeStamp, mTimeStamp, mTimeStamp).replace(":", "");																																								
															
															// A blank server name takes a label from the string
															// resources; the other branch keeps the server name,
															// except for type 270 sub 6, which is always
															// relabelled. Both branches choose the same include
															// flag, Enabled value and type code for each type.
															if(DeviceName.length() == 0){
																// Main type 210 is never included. 220 gives code 2.
																// 231 sub 1 gives 8 only on an exact ID match, and
																// 250 gives 4 when field 2 contains the record ID.
																// For 270, subs 2 and 5 give 3, 6 gives 6, 3 gives
																// 1, 4 gives 11 and 7 gives 12. Any other type or
																// sub code stays excluded with Enabled 0.
																if(DeviceIDTemp[4].compareTo("210") == 0){ //Emergency
																	IndoorList = "";
																	flagInclude = false;
																	Enabled = 0;
																	DeviceTypeCode = 0;																																	
																}else if(DeviceIDTemp[4].compareTo("220") == 0){ //System-Door
																	DeviceName   = getResources().getString(R.string.str_type_sysdoor_name);																														
																	IndoorList = "";
																	flagInclude = true;
																	Enabled = 1;
																	DeviceTypeCode = 2;																																										
																}else if(DeviceIDTemp[4].compareTo("231") == 0){ //Safety-Device														
																	if(DeviceIDTemp[5].compareTo("1") == 0){ //Home-Safety-Module
																		// The part of field 2 before the first dash must
																		// equal this record's ID exactly, whereas the
																		// doorbell case below only checks that field 2
																		// contains the ID somewhere.
																		String[] CallToTemp = DeviceIDTemp[2].split("-", 20);																			
																		if(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID().compareTo(CallToTemp[0]) == 0){ //Check CIDID																
																			DeviceName   = getResources().getString(R.string.str_type_indoor_security_module_name);																																										
																			IndoorList = "";
																			flagInclude = true;
																			Enabled = 1;
																			DeviceTypeCode = 8;																																										
																		}else{
																			DeviceTypeCode = 0;
																			Enabled = 0;																													
																			flagInclude = false;
																			IndoorList = "";
																		}	
																	}																		
																
																}else if(DeviceIDTemp[4].compareTo("250") == 0){ //Doorbell													
																	if(DeviceIDTemp[2].contains(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID())){ //Check CIDID																
																		DeviceName   = getResources().getString(R.string.str_type_doorbell_name);																																										
																		IndoorList = "";																															
																		flagInclude = true;
																		Enabled = 1;
																		DeviceTypeCode = 4;																																										
																	}	
																}else if(DeviceIDTemp[4].compareTo("260") == 0){ //Emergency
																	// Communities whose ID starts with either of these
																	// two prefixes leave this type excluded; otherwise
																	// the record's ID decides between code 5 and code 7,
																	// and both are included.
																	if(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID().substring(0, 5).compareTo("88692") == 0||
																		gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID().substring(0, 5).compareTo("88693") == 0	){
																	}else{
																		if(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID().compareTo("00000000") == 0){  //Just for Master Device
																			DeviceName   = getResources().getString(R.string.str_type_emergency_name);
																			IndoorList = "";
																			flagInclude = true;
																			Enabled = 1;
																			DeviceTypeCode = 5;																																										
																		}else{
																			DeviceName   = getResources().getString(R.string.str_type_emergency_name);
																			IndoorList = "";
																			flagInclude = true;
																			Enabled = 1;
																			DeviceTypeCode = 7;																																										
																		}	
																	}
																}else if(DeviceIDTemp[4].compareTo("270") == 0){ //CCTV
																	if(DeviceIDTemp[5].compareTo("2") == 0){ //National-Center
																		DeviceName   = getResources().getString(R.string.str_type_ipcamgw_name);	
																		// The text after ";^" is the camera list: the caret
																		// becomes "@@", and the split on ";@@" must give
																		// exactly two parts. Example: "a;b;^c1,c2" splits
																		// into "a;b" and "c1,c2"; with no marker or with
																		// several markers the list is empty.
																		String info2 = info.replace("^", "@@");
																		Logger.d("####", "info = " + info);				
																		Logger.d("####", "infox = " + info2);				
																		String[] ipcamListTemp = info2.split(";@@", 20);
																		if(ipcamListTemp.length == 2){																				
																			ipcamList    = ipcamListTemp[1];
																		}else{																				
																			ipcamList = "";
																		}
																		Logger.d("####", "length = "   + ipcamListTemp.length);
																		Logger.d("####", "IpcamList = " + ipcamList);
																		flagInclude = true;
																		Enabled = 1;
																		DeviceTypeCode = 3;																																										
																	}else if(DeviceIDTemp[5].compareTo("5") == 0){ //三合一																			
																		DeviceName   = getResources().getString(R.string.str_type_doorbell_ipcam_name);	
																		String info2 = info.replace("^", "@@");
																		Logger.d("####", "info = " + info);				
																		Logger.d("####", "infox = " + info2);																				
																		String[] ipcamListTemp = info2.split(";@@", 20);
																		if(ipcamListTemp.length == 2){																				
																			ipcamList    = ipcamListTemp[1];
																		}else{																				
																			ipcamList = "";
																		}
																		Logger.d("####", "length = "   + ipcamListTemp.length);
																		Logger.d("####", "IpcamList = " + ipcamList);	
																		flagInclude = true;
																		Enabled = 1;
																		DeviceTypeCode = 3;																																										
																	}else if(DeviceIDTemp[5].compareTo("6") == 0){ //Indoor								
																		DeviceName   = getResources().getString(R.string.str_type_doorbell_indoor_name);										
																		String info2 = info.replace("^", "@@");
																		Logger.d("####", "info = " + info);				
																		Logger.d("####", "infox = " + info2);	
																		String[] IndoorListTemp = info2.split(";@@", 20);
																		if(IndoorListTemp.length == 2){																				
																			IndoorList    = IndoorListTemp[1];
																		}else{																				
																			IndoorList = "";
																		}																				
																		Logger.d("####", "length = "   + IndoorListTemp.length);
																		Logger.d("####", "IndoorList = " + IndoorList);	     										
																		// When a 270/4 entry is present, an indoor entry
																		// whose list lacks this record's ID is left out;
																		// otherwise the entry is included.
																		if(bFlag_270_4 && IndoorList.contains(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID()) == false){
																			flagInclude = false; //管理員不要顯示	
																		}else{
																			flagInclude = true;	
																		}																				
																		Enabled = 1;
																		DeviceTypeCode = 6;
																		// the indoor list is stored in the same column as the ipcam list
																		ipcamList = IndoorList;
																	}else if(DeviceIDTemp[5].compareTo("3") == 0){ //Manager
																		DeviceName   = getResources().getString(R.string.str_type_manager_name);	
																		IndoorList   = "";
																		flagInclude = true;
																		Enabled = 1;
																		DeviceTypeCode = 1;																																										
																	}else if(DeviceIDTemp[5].compareTo("4") == 0){ //System-Door
																		DeviceName   = getResources().getString(R.string.str_type_sysdoor_name);																														
																		IndoorList = "";
																		flagInclude = true;
																		Enabled = 1;
																		DeviceTypeCode = 11;																																										
																	}else if(DeviceIDTemp[5].compareTo("7") == 0){ //Renova-App-Message-GW
																		DeviceName   = getResources().getString(R.string.str_type_messagegw_name);	
																		IndoorList   = "";
																		flagInclude = true;
																		Enabled = 1;
																		DeviceTypeCode = 12;																																										
																	}																									
																}
															}else{
																if(DeviceIDTemp[4].compareTo("210") == 0){ //Emergency
																	IndoorList = "";
																	flagInclude = false;
																	Enabled = 0;
																	DeviceTypeCode = 0;																																	
																}else if(DeviceIDTemp[4].compareTo("220") == 0){ //System-Door
																	IndoorList = "";
																	flagInclude = true;
																	Enabled = 1;
																	DeviceTypeCode = 2;																																										
																}else if(DeviceIDTemp[4].compareTo("231") == 0){ //Safety-Device														
																	if(DeviceIDTemp[5].compareTo("1") == 0){ //Home-Safety-Module
																		String[] CallToTemp = DeviceIDTemp[2].split("-", 20);																			
																		if(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID().compareTo(CallToTemp[0]) == 0){ //Check CIDID																
																			IndoorList = "";
																			flagInclude = true;
																			Enabled = 1;
																			DeviceTypeCode = 8;																																										
																		}
																	}																																				
																}else if(DeviceIDTemp[4].compareTo("250") == 0){ //Doorbell													
																	if(DeviceIDTemp[2].contains(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID())){ //Check CIDID																
																		IndoorList = "";																															
																		flagInclude = true;
																		Enabled = 1;
																		DeviceTypeCode = 4;																																										
																	}	
																}else if(DeviceIDTemp[4].compareTo("260") == 0){ //Emergency
																	if(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID().substring(0, 5).compareTo("88692") == 0||
																		gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID().substring(0, 5).compareTo("88693") == 0	){
																	}else{
																		if(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID().compareTo("00000000") == 0){  //Just for Master Device																			
																			IndoorList = "";
																			flagInclude = true;
																			Enabled = 1;
																			DeviceTypeCode = 5;																																										
																		}else{																			
																			IndoorList = "";
																			flagInclude = true;
																			Enabled = 1;
																			DeviceTypeCode = 7;																																										
																		}	
																	}
																}else if(DeviceIDTemp[4].compareTo("270") == 0){ //CCTV
																	if(DeviceIDTemp[5].compareTo("2") == 0){ //National-Center																			
																		String info2 = info.replace("^", "@@");
																		Logger.d("####", "info = " + info);				
																		Logger.d("####", "infox = " + info2);				
																		String[] ipcamListTemp = info2.split(";@@", 20);
																		if(ipcamListTemp.length == 2){																				
																			ipcamList    = ipcamListTemp[1];
																		}else{																				
																			ipcamList = "";
																		}
																		Logger.d("####", "length = "   + ipcamListTemp.length);
																		Logger.d("####", "IpcamList = " + ipcamList);
																		flagInclude = true;
																		Enabled = 1;
																		DeviceTypeCode = 3;																																										
																	}else if(DeviceIDTemp[5].compareTo("5") == 0){ //三合一																			
																		String info2 = info.replace("^", "@@");
																		Logger.d("####", "info = " + info);				
																		Logger.d("####", "infox = " + info2);																				
																		String[] ipcamListTemp = info2.split(";@@", 20);
																		if(ipcamListTemp.length == 2){																				
																			ipcamList    = ipcamListTemp[1];
																		}else{																				
																			ipcamList = "";
																		}
																		Logger.d("####", "length = "   + ipcamListTemp.length);
																		Logger.d("####", "IpcamList = " + ipcamList);	
																		flagInclude = true;
																		Enabled = 1;
																		DeviceTypeCode = 3;																																										
																	}else if(DeviceIDTemp[5].compareTo("6") == 0){ //Indoor								
																		DeviceName   = getResources().getString(R.string.str_type_doorbell_indoor_name);										
																		String info2 = info.replace("^", "@@");
																		Logger.d("####", "info = " + info);				
																		Logger.d("####", "infox = " + info2);	
																		String[] IndoorListTemp = info2.split(";@@", 20);
																		if(IndoorListTemp.length == 2){																				
																			IndoorList    = IndoorListTemp[1];
																		}else{																				
																			IndoorList = "";
																		}																				
																		Logger.d("####", "length = "   + IndoorListTemp.length);
																		Logger.d("####", "IndoorList = " + IndoorList);	     										
																		if(bFlag_270_4 && IndoorList.contains(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID()) == false){
																			flagInclude = false; //管理員不要顯示	
																		}else{
																			flagInclude = true;	
																		}																				
																		Enabled = 1;
																		DeviceTypeCode = 6;
																		// the indoor list is stored in the same column as the ipcam list
																		ipcamList = IndoorList;
																	}else if(DeviceIDTemp[5].compareTo("3") == 0){ //Manager																			
																		IndoorList   = "";
																		flagInclude = true;
																		Enabled = 1;
																		DeviceTypeCode = 1;																																										
																	}else if(DeviceIDTemp[5].compareTo("4") == 0){ //System-Door																			
																		IndoorList = "";
																		flagInclude = true;
																		Enabled = 1;
																		DeviceTypeCode = 11;																																										
																	}else if(DeviceIDTemp[5].compareTo("7") == 0){ //Renova-App-Message-GW																			
																		IndoorList   = "";
																		flagInclude = true;
																		Enabled = 1;
																		DeviceTypeCode = 12;
																	}
																}
															}															
															Logger.e("####", "flagInclude = " + flagInclude);	
														
															
															// Only included entries are written, each with its
															// own dateTime, Enabled flag, type code, name, UID
															// and camera or indoor list.
															if(flagInclude){
																Logger.d("####", "dateTime = " + dateTime);	
																Logger.d("####", "DeviceType = " + DeviceType);			
																Logger.d("####", "DeviceName = " + DeviceName);			
																Logger.d("####", "DeviceUID = " + DeviceUID);
																Logger.d("####", "IpcamList = " + ipcamList);	
																
																gsf.RegisterRecord_UpdateDeviceListAfter(dateTime, gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID(), gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID(), gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getSubID(), 
																		Enabled, DeviceTypeCode, DeviceType, DeviceName, DeviceUID, ipcamList);
																																
																Logger.d("####", "#####################################");
															}
														}
														// Clearing the flag here marks the device list as
														// current; on an empty list or an exception it stays
														// set, so the request is retried.
														gsf.RegisterRecord_UpdateDeviceListEnd();
														SplashActivity.gGetNewDevicelist = false;	
													}
												} catch (Exception e1) {
													e1.printStackTrace();
													HttpCommunityBridge.SendHttpCommunityBridgeMsg(860, "GetDeviceList", "http://127.0.0.1:8001/cloud/getDeviceList?");
												}										
												break;
										}	
									}							
							}			
								//-----------------
								Message msg0 = new Message();
								// The tick reschedules itself every 100 ms. The chain ends when
								// the timeout path runs or a tick is dropped by the state check.
								msg0.what = IndoorActivity.IndoorActivity_onTimer00SetEvent;
								if(mIndoorActivityHandler != null) {
									mIndoorActivityHandler.sendMessageDelayed(msg0, 100); //0.1Sec
								}								
																
						}
						break;
					
					// Ends the waiting screen and opens IndoorCallOutActivity with request code
					// 99. enterNextPage keeps onDestroy from broadcasting the push close, and
					// state 2 makes the handler drop the running timers. onActivityResult restores
					// state 1 and closes this screen. This class never posts 05 itself; the
					// handler is public, so other code can.
					case IndoorActivity_onTimer05SetEvent :
						Logger.d(tag, "### IndoorActivity_onTimer05Set ###");	

						StopSound();
						if (transmiDrawable != null && transmiDrawable.isRunning()) { //Stop
							transmiDrawable.stop();
							transmiDrawable.setVisible(false, false);
							interconn_callout_transmit.setVisibility(View.INVISIBLE);
						}

						enterNextPage = true;
						mIndoorActivityHandler_State = 2;
						startActivityForResult(new Intent(IndoorActivity.this, IndoorCallOutActivity.class), 99);	//切頁											
						break;
					
					
					case IndoorActivity_onTimer06SetEvent :
						Logger.d(tag, "### IndoorActivity_onTimer06Set ### " + endOfCall + " - " + isRingBack);	

						// Runs at most once per call and never after the user has ended it. It
						// starts the ringback animation, plays the ringback asset 21 times through
						// MyCompletion, and sets isRingBack, which switches message 00 from
						// countdown to plain polling.
						if(endOfCall == false && isRingBack == false){		
							if(endOfCall == false){
								if (transmiDrawable.isRunning() != true) {	
									interconn_callout_transmit.setVisibility(View.VISIBLE);
									transmiDrawable.setVisible(true, true);
									transmiDrawable.start(); 									
								}
								PlaySound(1.0f, 21, "ringback.mp3");
							}			
							
							isRingBack = true;									
						}														
						
						break;
						
					case IndoorActivity_onTimer08SetEvent :
						Logger.d(tag, "### IndoorActivity_onTimer08Set ###");	
						
						// This class never posts 08; it only shows the privacy toast for 4000 ms.
						CustomToast.showToast(mContext, getResources().getString(R.string.str_main_privacy), 4000);
						break;
								
					// Final step of every exit path in this class. ClosePushEngin runs only when
					// TUTK_SHUTDOWN is set, and state 2 then makes the handler drop any timer tick
					// still queued while finish() runs.
					case IndoorActivity_onTimer07SetEvent:
						Logger.d(tag, "### IndoorActivity_onTimer07Set ###");	
											
						pdvp2pclient rtpSever = ProxyService.mP2pClient; 
						if(SplashActivity.TUTK_SHUTDOWN == true){				
							ClosePushEngin();
						}
						
						mIndoorActivityHandler_State = 2;
						finish();												
						break;
						
					case IndoorActivity_onTimer01SetEvent:
						Logger.d(tag, "### IndoorActivity_onTimer01Set ### " + (SplashActivity.msgService_indoor != null ? SplashActivity.msgService_indoor.Get_Tutk_Statu() : "null"));			
						// Connection watchdog, rescheduled every second. Example: status 1 at tick
						// 2 latches bCheckTutk. If the status is lost at tick 4 nothing happens,
						// since the count is below 5; if it is still lost at tick 5, the call ends
						// with "TUTK-LOST". Without msgService_indoor the check never fires and
						// polling goes on.
						IndoorActivity_onTimer01SetEvent_count++;						
						
						if(bCheckTutk == false){
							if(SplashActivity.msgService_indoor != null && SplashActivity.msgService_indoor.Get_Tutk_Statu() == 1){
								bCheckTutk = true;
							}
						}
						
						if(SplashActivity.msgService_indoor != null && SplashActivity.msgService_indoor.Get_Tutk_Statu() != 1 && IndoorActivity_onTimer01SetEvent_count >= 5 && bCheckTutk){ //NG					
							Effects.getInstance().playSound(2);
							sExitReasion = "TUTK-LOST";
							ShowExitAppDialog(getResources().getString(R.string.str_main_connection_lost));
							if(qrscan_tv1 != null){
								qrscan_tv1.setText(getResources().getString(R.string.str_main_connection_lost)); 					
							}
							
							Message msg1 = new Message();
							msg1.what = IndoorActivity.IndoorActivity_onTimer07SetEvent; 
							if(mIndoorActivityHandler != null) {								
								mIndoorActivityHandler.sendMessageDelayed(msg1, 1000); 	 //1Sec	(用以關閉程式)							
							}							
						}else{ //OK		
							Message msg0 = new Message();
							msg0.what = IndoorActivity.IndoorActivity_onTimer01SetEvent;
							if(mIndoorActivityHandler != null) {
								mIndoorActivityHandler.sendMessageDelayed(msg0, 1000); //1Sec
							}
						}											
						break;					
					
					// Hides the call controls and shows the nobody-answer text. It hangs up here
					// only if ringback had started; otherwise onDestroy hangs up through
					// callPlaced. Message 07 closes the screen one second later.
					case IndoorActivity_onTimer09SetEvent : {
						Logger.d(tag, "### IndoorActivity_onTimer09Set ###");	

						managerImageView.setVisibility(View.INVISIBLE);
						interconn_callout_transmit.setVisibility(View.INVISIBLE);
						HangupButton.setVisibility(View.INVISIBLE);
						
				        if (transmiDrawable != null && transmiDrawable.isRunning()) { //Stop
				        	transmiDrawable.stop();
				      	    transmiDrawable.setVisible(false, false);
				      	  interconn_callout_transmit.setVisibility(View.INVISIBLE);
				        }
										
				        sExitReasion = "LINE BUSY";
						ShowExitAppDialog(getResources().getString(R.string.str_main_nobody_answer));
						
						if(currentLine != null && isRingBack == true){ 
							SplashActivity.applicaton.mEngine.hangUp(currentLine.sessionID);
							currentLine.reset();
							try {
								Thread.sleep(iExitTimeOut); 
							} catch (InterruptedException e) {							
								e.printStackTrace();
							}
							currentLine = null;			
						}						
						
						Message msg1 = new Message();
						msg1.what = IndoorActivity.IndoorActivity_onTimer07SetEvent; 
						if(mIndoorActivityHandler != null) {								
							mIndoorActivityHandler.sendMessageDelayed(msg1, 1000); 	 //1Sec	(用以關閉程式)							
						}		
						
						break;
					}
						
					// Same steps as message 09, but it hangs up before the dialog is shown and
					// uses the busy text; its exit code is also "LINE BUSY".
					case IndoorActivity_onTimer04SetEvent : {
						Logger.d(tag, "### IndoorActivity_onTimer04Set ###");	
						
						managerImageView.setVisibility(View.INVISIBLE);
						interconn_callout_transmit.setVisibility(View.INVISIBLE);
						HangupButton.setVisibility(View.INVISIBLE);
						
				        if (transmiDrawable != null && transmiDrawable.isRunning()) { //Stop
				        	transmiDrawable.stop();
				      	    transmiDrawable.setVisible(false, false);
				      	  interconn_callout_transmit.setVisibility(View.INVISIBLE);
				        }
						
				        if(currentLine != null && isRingBack == true){ 
							SplashActivity.applicaton.mEngine.hangUp(currentLine.sessionID);
							currentLine.reset();
							try {
								Thread.sleep(iExitTimeOut); 
							} catch (InterruptedException e) {							
								e.printStackTrace();
							}
							currentLine = null;			
						}						
						
						sExitReasion = "LINE BUSY";
						ShowExitAppDialog(getResources().getString(R.string.str_main_busy));
												
						Message msg1 = new Message();
						msg1.what = IndoorActivity.IndoorActivity_onTimer07SetEvent; 
						if(mIndoorActivityHandler != null) {								
							mIndoorActivityHandler.sendMessageDelayed(msg1, 1000); 	 //1Sec	(用以關閉程式)							
						}											
						break;
					}
						
					// Codes 02, 03 and 0A to 0F only log and post nothing.
					case IndoorActivity_onTimer02SetEvent :
						Logger.d(tag, "### IndoorActivity_onTimer02Set ###");	
						
						break;
					
					case IndoorActivity_onTimer03SetEvent :
						Logger.d(tag, "### IndoorActivity_onTimer03Set ###");	
						break;
						
					case IndoorActivity_onTimer0ASetEvent :
						Logger.d(tag, "### IndoorActivity_onTimer0ASet ###");	
						
						break;
				
					case IndoorActivity_onTimer0BSetEvent :
						Logger.d(tag, "### IndoorActivity_onTimer0BSet ###");	
						break;
						
					case IndoorActivity_onTimer0CSetEvent :
						Logger.d(tag, "### IndoorActivity_onTimer0CSet ###");	
						
						break;
					
					case IndoorActivity_onTimer0DSetEvent :
						Logger.d(tag, "### IndoorActivity_onTimer0DSet ###");	
						break;
						
					case IndoorActivity_onTimer0ESetEvent :
						Logger.d(tag, "### IndoorActivity_onTimer0ESet ###");	
						
						break;
					
					case IndoorActivity_onTimer0FSetEvent :
						Logger.d(tag, "### IndoorActivity_onTimer0FSet ###");	
						
						break;																		
			}
		}
	};
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The order matters. The window feature and flags are set before setContentView, the
		// timers and the HTTP request start before the call is placed, and each failed pre-check
		// shows the dialog, posts 07 and returns before mEngine.call is reached.
		super.onCreate(savedInstanceState);
		
		//--------------------------
		enterNextPage = false;
		
		endOfCall = false;		
		
		keepIP = ReegaService.g_ReegaServiceIP;		
		countDeviceAlive = 0;
		isRingBack = false;
		callout_info = "";
		currentLine = null;
		gsf.InitDB();
		
		callout_info = SplashActivity.calltoIndoor;
		// The callee part of the SIP URI comes from SplashActivity.calltoIndoor, and the URI
		// targets a fixed local port.
		String callTo = "sip:" + SplashActivity.calltoIndoor + "@127.0.0.1:5062"; 
		Logger.d("### Indoor Info ###", "callTo  = " + callTo);
		//--------------------------
				
		mContext = this;
				
		assetManager = getAssets();

		mReegaPref = getSharedPreferences("ReegaPrefs", MODE_PRIVATE);
		
		//去除Title (必須在setContentView之前)
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Lets the screen appear over the lock screen and keeps it on for the whole call.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);	
		getWindow().setFlags(WindowManager.LayoutParams. FLAG_KEEP_SCREEN_ON, 
							 WindowManager.LayoutParams. FLAG_KEEP_SCREEN_ON); //螢幕保持常亮
		
		//強制為直式畫面
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.activity_indoor);
		
        CalloutWaitBack		   = (Button) findViewById(R.id.CalloutWaitBack);
        CalloutWaitTitleName   = (TextView) findViewById(R.id.CalloutWaitTitleName);
        TitleTop1	           = (TextView) findViewById(R.id.TitleTop1); 
        //-------------------
        CalloutWaitTitleName.setTypeface(SplashActivity.Roboto_Light);        
        // gsf.InitDB() above must have filled registerRecords, since the title reads the record at
        // SplashActivity.registerRecordsIndex.
        CalloutWaitTitleName.setText(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityName());
		//-------------------
        TitleTop1.setTypeface(SplashActivity.Roboto_Light);
        if(SplashActivity.DEBUG){	        
	        // The second underscore-separated part of calltoIndoor is the number shown; for
	        // example "X_12_Y" shows 12. Debug builds append the tunnel type.
	        String[] Temp = SplashActivity.calltoIndoor.split("_", 30);
	        TitleTop1.setText(getResources().getString(R.string.str_main_indoor_ext) +  Temp[1] + " - " + pdvp2pclient.TunnelType);
        }else{
        	String[] Temp = SplashActivity.calltoIndoor.split("_", 30);
        	TitleTop1.setText(getResources().getString(R.string.str_main_indoor_ext) +  Temp[1]);
        }
        //-------------------		
        CalloutWaitBack.setVisibility(View.VISIBLE);
        // Top back button. It hangs up directly only after ringback, because callPlaced lets
        // onDestroy hang up otherwise. endOfCall blocks a later ringback, and message 07 closes
        // the screen one second after the dialog appears.
        CalloutWaitBack.setOnClickListener(new Button.OnClickListener() {			
    		@SuppressLint("NewApi")
    		public void onClick(View v) {  
    			Logger.d("### Indoor ###", "HangupButton = " + endOfCall);
    			Logger.d("### Indoor ###", "HangupButton = " + endOfCall);
    			Logger.d("### Indoor ###", "HangupButton = " + endOfCall);	
    					
    			if(currentLine != null && isRingBack == true){ 
					SplashActivity.applicaton.mEngine.hangUp(currentLine.sessionID);
					currentLine.reset();
					try {
						Thread.sleep(iExitTimeOut); 
					} catch (InterruptedException e) {							
						e.printStackTrace();
					}
					currentLine = null;			
				}				
    					
    			endOfCall = true;
    			StopSound();    			
				sExitReasion = "BACK";
				ShowExitAppDialog(getResources().getString(R.string.str_main_hangup));		
				
				Logger.d("### Indoor ###", "HangupButton = " + endOfCall);
    			Logger.d("### Indoor ###", "HangupButton = " + endOfCall);
    			Logger.d("### Indoor ###", "HangupButton = " + endOfCall);    			
    			
    			//-----------------
    			Message msg0 = new Message();
    			msg0.what = IndoorActivity.IndoorActivity_onTimer07SetEvent;
    			if(mIndoorActivityHandler != null) {
    				mIndoorActivityHandler.sendMessageDelayed(msg0, 1000); //1Sec
    			}    			
    		}
    	});
        
        countdown_text = (TextView) findViewById(R.id.countdown_text);
        countdown_text.setText("");
        
        managerImageView = (ImageView) findViewById(R.id.managerImageView);
        managerImageView.setVisibility(View.INVISIBLE);
        
        interconn_callout_transmit = (ImageView) findViewById(R.id.interconn_callout_transmit);     
        interconn_callout_transmit.setVisibility(View.INVISIBLE);   
        
        debug_text = (TextView) findViewById(R.id.debug_text); 
        if(debug_text != null){ debug_text.setTypeface(SplashActivity.Roboto_Light); }
        if(SplashActivity.DEBUG){
	        if(debug_text != null){
	        	debug_text.setText("M: " + ReegaService.g_ReegaServiceIP
	        			         + "\nP: " + SplashActivity.g_PortGoIP
	        			         + "\nT: " + SplashActivity.g_TutkIP);
	        }
        }else{
        	if(debug_text != null){
        		debug_text.setText("");
        	}
        }
                        
        // The animation is the ImageView's background, so the layout must give it an
        // AnimationDrawable or this cast throws.
        transmiDrawable = (AnimationDrawable) interconn_callout_transmit.getBackground();
        HangupButton = (ImageButton) findViewById(R.id.HangupButton);
        unlock_btn = (Button) findViewById(R.id.unlock_btn);
        unlock_btn.setVisibility(View.INVISIBLE);
        
        //----- Vibrator -----
		mVirator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
		if (mVirator != null) {
			// Vibrates for 200 ms when the screen opens.
			mVirator.vibrate(200);
		}
		
        if (HangupButton != null) {            	
        	HangupButton.setVisibility(View.VISIBLE);
        	// Same exit as the top back button, with exit code "CUT-OFF". It also hides the call
        	// controls and stops the animation before hanging up.
        	HangupButton.setOnClickListener(new View.OnClickListener() {
    			public void onClick(View v) {  
    				Logger.d("### Indoor ###", "HangupButton = " + endOfCall);
    				Logger.d("### Indoor ###", "HangupButton = " + endOfCall);
    				Logger.d("### Indoor ###", "HangupButton = " + endOfCall);    				
    				
    				managerImageView.setVisibility(View.INVISIBLE);
    				interconn_callout_transmit.setVisibility(View.INVISIBLE);
    				HangupButton.setVisibility(View.INVISIBLE);
    				
			        if (transmiDrawable != null && transmiDrawable.isRunning()) { //Stop
			        	transmiDrawable.stop();
			      	    transmiDrawable.setVisible(false, false);
			      	  interconn_callout_transmit.setVisibility(View.INVISIBLE);
			        }
    				
			        if(currentLine != null && isRingBack == true){ 
						SplashActivity.applicaton.mEngine.hangUp(currentLine.sessionID);
						currentLine.reset();
						try {
							Thread.sleep(iExitTimeOut); 
						} catch (InterruptedException e) {							
							e.printStackTrace();
						}
						currentLine = null;			
					}					
					
    				endOfCall = true;    				
    				StopSound();    	
    				
    				sExitReasion = "CUT-OFF";  
    				ShowExitAppDialog(getResources().getString(R.string.str_main_hangup));	
    				
    				Logger.d("### Indoor ###", "HangupButton = " + endOfCall);
    				Logger.d("### Indoor ###", "HangupButton = " + endOfCall);
    				Logger.d("### Indoor ###", "HangupButton = " + endOfCall);
    				
    				//-----------------
        			Message msg0 = new Message();
        			msg0.what = IndoorActivity.IndoorActivity_onTimer07SetEvent;
        			if(mIndoorActivityHandler != null) {
        				mIndoorActivityHandler.sendMessageDelayed(msg0, 1000); //1Sec
        			} 
    			}
    		});
        }
        //----- 開鎖按鈕 -----
		unlock_btn = (Button) findViewById(R.id.unlock_btn);
        unlock_btn.setTypeface(SplashActivity.Roboto_Light);		
		if (unlock_btn != null) {			
			unlock_btn.setVisibility(View.INVISIBLE);						
		}
		//--------------------
        
		//---- 修改Status -----
        changeStatusBarColor();
        
        // State 1 is set before the first timer is posted, so its ticks are not dropped.
        mIndoorActivityHandler_State = 1;         
		Message msg0 = new Message();
		msg0.what = IndoorActivity.IndoorActivity_onTimer00SetEvent;
		if(mIndoorActivityHandler != null) {
			mIndoorActivityHandler.sendMessageDelayed(msg0, 100); //0.1Sec		
		}
		
		// Only the first stale item is requested here; the GetSystem reply handling chains
		// GetDeviceList when that list is stale too.
		if(SplashActivity.gGetNewSystem == true){
			HttpCommunityBridge.SendHttpCommunityBridgeMsg(857, "GetSystem", "http://127.0.0.1:8001/cloud/getSystem?");
		}else if(SplashActivity.gGetNewDevicelist == true){
			HttpCommunityBridge.SendHttpCommunityBridgeMsg(860, "GetDeviceList", "http://127.0.0.1:8001/cloud/getDeviceList?");
		}
		
		//-------------------
        Message msg1 = new Message();
        msg1.what = IndoorActivity.IndoorActivity_onTimer01SetEvent;
        if(mIndoorActivityHandler != null) {
        	mIndoorActivityHandler.sendMessageDelayed(msg1, 1000); //1Sec
        }
        	
		//----------------------
		currentLine = CallManager.Instance().getCurrentSession();
		Logger.e("### Indoor ###", "currentLine.hasVideo = " + currentLine.hasVideo);
		Logger.e("### Indoor ###", "currentLine.sessionID = " + currentLine.sessionID);				
		Logger.e("### Indoor ###", "currentLine.state = " + currentLine.state);
		Logger.e("### Indoor ###", "currentLine.lineName = " + currentLine.lineName);
		Logger.e("### Indoor ###", "currentLine.remote = " + currentLine.remote);			
		Logger.e("### Indoor ###", "currentLine.bHold = " + currentLine.bHold);
		Logger.e("### Indoor ###", "currentLine.bMute = " + currentLine.bMute);
		Logger.e("### Indoor ###", "currentLine.isIdle() = " + currentLine.isIdle());
		
		if (callTo.length() <= 0) {
			Logger.e("### Indoor ###", "The phone number is empty.");
			ShowExitAppDialog("The phone number is empty.");
			
			Message msg2 = new Message();
			msg2.what = IndoorActivity.IndoorActivity_onTimer07SetEvent; 
			if(mIndoorActivityHandler != null) {								
				mIndoorActivityHandler.sendMessageDelayed(msg2, 1000); 	 //1Sec	(用以關閉程式)							
			}
			
			return;
		}
		
		if (!currentLine.isIdle()) {						
			Logger.e("### Indoor ###", "Current line is busy now, please switch a line.");	
			ShowExitAppDialog("Current line is busy now, please switch a line.");
									
			Message msg2 = new Message();
			msg2.what = IndoorActivity.IndoorActivity_onTimer07SetEvent; 
			if(mIndoorActivityHandler != null) {								
				mIndoorActivityHandler.sendMessageDelayed(msg2, 1000); 	 //1Sec	(用以關閉程式)							
			}		
			
			return;
		}
		
		if (SplashActivity.applicaton.mEngine.isAudioCodecEmpty()) {			
			Logger.e("### Indoor ###", "Audio Codec Empty,add audio codec at first");	
			ShowExitAppDialog("Audio Codec Empty,add audio codec at first");
			
			Message msg2 = new Message();
			msg2.what = IndoorActivity.IndoorActivity_onTimer07SetEvent; 
			if(mIndoorActivityHandler != null) {								
				mIndoorActivityHandler.sendMessageDelayed(msg2, 1000); 	 //1Sec	(用以關閉程式)							
			}
			
			return;
		}

		// A session id of 0 or less means the call was not placed, and the screen closes through
		// message 07.
		long sessionId = SplashActivity.applicaton.mEngine.call(callTo, true, true);
		Logger.e("### Indoor ###", "## sessionId = " + sessionId);
		
		if (sessionId <= 0) {
			Logger.e("### Indoor ###", "Call failure");
			ShowExitAppDialog("Call failure");
			
			Message msg2 = new Message();
			msg2.what = IndoorActivity.IndoorActivity_onTimer07SetEvent; 
			if(mIndoorActivityHandler != null) {								
				mIndoorActivityHandler.sendMessageDelayed(msg2, 1000); 	 //1Sec	(用以關閉程式)							
			}
			
			return;
		}

		// Audio only: video sending is turned off, and the session is marked TRYING with hasVideo
		// false and the new id, so the hang-up paths target this call.
		SplashActivity.applicaton.mEngine.sendVideo(sessionId, false);
		currentLine.remote = callTo;
		currentLine.sessionID = sessionId;
		currentLine.state = Session.CALL_STATE_FLAG.TRYING;
		currentLine.hasVideo = false;
		callPlaced = true;
		
		Logger.d("### Indoor Info ###", "callTo  = " + callTo);		
		// The token update runs only when a call was actually placed.
		gsf.RegisterRecord_UpdateToken(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID());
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

	@Override
	public void onResume() {
		Logger.e(tag, "onResume()");
		//------------------
		SplashActivity.mPortGoContext = mContext;
		SplashActivity.mClass = IndoorActivity.class;
		//------------------
		super.onResume();
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onPause() {
		Logger.e(tag, "onPause()");
		super.onPause();
		
		PowerManager pm = (PowerManager) this.getSystemService(Context.POWER_SERVICE);  
        boolean isScreenOn = pm.isScreenOn(); // 如果為true，則表示螢幕“亮”了，否則螢幕“暗”了。
        // When the screen is off, the keyguard is disabled and a full wake lock is acquired and
        // released at once. ACQUIRE_CAUSES_WAKEUP turns the screen on, and ON_AFTER_RELEASE keeps
        // it on a little after the release. onDestroy re-enables the keyguard.
        if (!isScreenOn) {
            // 亮螢幕--設置鍵盤鎖對象----隱藏    
            KeyguardManager km = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);  
            // One keyguard lock is kept for the activity, so repeated pauses reuse it and
            // onDestroy can re-enable it.
            if (mKeyguardLock == null) {
                mKeyguardLock = km.newKeyguardLock("MyKeyindoorLock");
            }
            mKeyguardLock.disableKeyguard(); 
            
            int flags = PowerManager.ACQUIRE_CAUSES_WAKEUP
                    | PowerManager.ON_AFTER_RELEASE
                    | PowerManager.FULL_WAKE_LOCK;
            PowerManager.WakeLock wakeLock = pm.newWakeLock(flags,
                    "Renova:MyWakeLock");
            wakeLock.acquire();         
            wakeLock.release();
        }	
	}

	@Override
	public void onStop() {		
		Logger.e(tag, "onStop()");
		super.onStop();
	}

	@Override
	public void onDestroy() {
		Logger.e(tag, "onDestroy()");			
		super.onDestroy();
		
		//發送推送關閉訊號.
		if(SplashActivity.TUTK_SHUTDOWN == true){
			// The push-close broadcast goes out only when both flags are set and neither the
			// handoff nor ClosePushEngin has already run. setPackage limits delivery to this app,
			// and the thread then waits 100 ms.
			if(SplashActivity.PUSH_ENGIN_CLOSE == true && enterNextPage == false){
				Logger.e("####", "PUSH_ENGIN_CLOSE");		
				String action = "android.intent.action.reega.baidupush";				
				Intent mi = new Intent();
				mi.putExtra("title", "PUSH_ENGIN_CLOSE");
				mi.putExtra("description", "PUSH_ENGIN_CLOSE");			
				mi.setAction(action);
				mi.setPackage("tw.drasazo.reega");
				mContext.sendBroadcast(mi);
				Logger.e("####", "PUSH_ENGIN_CLOSE");		
				
				try {			
					Thread.sleep(100);
				} catch (InterruptedException e) {					
					e.printStackTrace();
				}							
			}
		}
		
		//狀熊改變也要停止該音樂
		StopSound();
		
		// The keyguard disabled in onPause is restored and the lock forgotten.
		if (mKeyguardLock != null) {
			mKeyguardLock.reenableKeyguard();
			mKeyguardLock = null;
		}
		
		// The line is hung up if the call was placed here or ringback started.
		if(currentLine != null && (isRingBack == true || callPlaced)){ 
			SplashActivity.applicaton.mEngine.hangUp(currentLine.sessionID);
			currentLine.reset();
			try {
				Thread.sleep(iExitTimeOut); 
			} catch (InterruptedException e) {							
				e.printStackTrace();
			}
			currentLine = null;			
		}					
		
		// After the hang-up, the animation and dialogs are stopped so nothing stays attached to
		// the finished activity.
		callout_info = "";
        if (transmiDrawable != null && transmiDrawable.isRunning()) { //Stop
      	    transmiDrawable.stop();
      	    transmiDrawable.setVisible(false, false);
      	  interconn_callout_transmit.setVisibility(View.INVISIBLE);
        }   
        
		if (customDialog != null) {    			
			customDialog.dismiss();
			customDialog = null;
		}	
        //--------
        if(exitAppDialog != null){ exitAppDialog.dismiss(); exitAppDialog = null; }	        
        if(progressDialog != null){ progressDialog.dismiss(); progressDialog = null; }
		//------
        if (mIndoorActivityHandler != null) {
        	// removeCallbacksAndMessages(this) removes queued entries whose token is this
        	// activity. State 0 makes the handler ignore anything still delivered afterwards.
        	mIndoorActivityHandler.removeCallbacksAndMessages(this); 
        	mIndoorActivityHandler = null;    	   	
        	mIndoorActivityHandler_State = 0;
        }
		//-----------------------		
	    Logger.e("Activity Destroyed", "#################################");
	    Logger.e("Activity Destroyed", "#################################");
	    Logger.e("Activity Destroyed", "#################################");
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		Logger.d("### IndoorActivity ###","**********NewDoorCallComingActivity===onActivityResult");
		//------------------
		managerImageView.setVisibility(View.INVISIBLE);
		interconn_callout_transmit.setVisibility(View.INVISIBLE);
		HangupButton.setVisibility(View.INVISIBLE);
		
        if (transmiDrawable != null && transmiDrawable.isRunning()) { //Stop
        	transmiDrawable.stop();
      	    transmiDrawable.setVisible(false, false);
      	  interconn_callout_transmit.setVisibility(View.INVISIBLE);
        }
		//------------------
		mIndoorActivityHandler_State = 1; 
		if(SplashActivity.TUTK_SHUTDOWN == true){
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
		
		// Resets the exit code, so debug builds show "X" for this path.
		sExitReasion = "X"; //Init
    	if(SplashActivity.msgService_indoor != null && SplashActivity.msgService_indoor.Get_Tutk_Statu() != 1){
    		ShowExitAppDialog(getResources().getString(R.string.str_main_connection_lost));
			if(qrscan_tv1 != null){
				qrscan_tv1.setText(getResources().getString(R.string.str_main_connection_lost)); 					
			}
			
    	}else{
    		ShowExitAppDialog(getResources().getString(R.string.str_main_hangup)); //掛斷電話
			if(qrscan_tv1 != null){
				qrscan_tv1.setText(getResources().getString(R.string.str_main_hangup)); 					
			}
    	}
    	
    	//-----------------
		Message msg_011 = new Message();
		msg_011.what = IndoorActivity.IndoorActivity_onTimer07SetEvent;
		if(mIndoorActivityHandler != null) {
			mIndoorActivityHandler.sendMessageDelayed(msg_011, 1000); //1Sec
		}
		//---------------------
		super.onActivityResult(requestCode, resultCode, data);		
	}
	
	/**
	 * Accessors return the fields as held, which may be null.
	 */
	GlobalShareFunction getGSF(){ return gsf; }
	TcpProxyClientBridge getTcpProxyClientBridge(){ return tcpProxyClientBridge; }
	TcpProxyServerBridge getTcpProxyServerBridge(){ return tcpProxyServerBridge; }
	TcpProxyIOTMClientBridge getTcpProxyIOTMClientBridge(){ return tcpProxyIOTMClientBridge; }
	TcpProxyIOTMServerBridge getTcpProxyIOTMServerBridge(){ return tcpProxyIOTMServerBridge; }
	TcpClientBridge getTcpClientBridge(){ return tcpClientBridge; }
	TcpServerBridge getTcpServerBridge(){ return tcpServerBridge; }	
	HttpCommunityBridge getHttpCommunityBridge(){ return httpCommunityBridge; }		
	
	//--------------------------------------------------------------------------------------------------------------------------------------------
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {	
		// For Back, super.onKeyDown is not called, so the framework's own back handling does not
		// run. The screen closes through message 07 after the dialog, with the same hang-up rule
		// as the buttons and exit code "KEY-EXIT".
		if((keyCode == KeyEvent.KEYCODE_BACK) ){ //已按了Back鍵
			//------------------
			managerImageView.setVisibility(View.INVISIBLE);
			interconn_callout_transmit.setVisibility(View.INVISIBLE);
			HangupButton.setVisibility(View.INVISIBLE);
			
	        if (transmiDrawable != null && transmiDrawable.isRunning()) { //Stop
	        	transmiDrawable.stop();
	      	    transmiDrawable.setVisible(false, false);
	      	  interconn_callout_transmit.setVisibility(View.INVISIBLE);
	        }			
			//------------------
			Logger.d("### Indoor ###", "HangupButton = " + endOfCall);
			Logger.d("### Indoor ###", "HangupButton = " + endOfCall);
			Logger.d("### Indoor ###", "HangupButton = " + endOfCall);
						
			if(currentLine != null && isRingBack == true){ 
				SplashActivity.applicaton.mEngine.hangUp(currentLine.sessionID);
				currentLine.reset();
				try {
					Thread.sleep(iExitTimeOut); 
				} catch (InterruptedException e) {							
					e.printStackTrace();
				}
				currentLine = null;			
			}					
			
			endOfCall = true;
			StopSound();    
			
			sExitReasion = "KEY-EXIT";  
			ShowExitAppDialog(getResources().getString(R.string.str_main_hangup));		
			
			Logger.d("### Indoor ###", "HangupButton = " + endOfCall);
			Logger.d("### Indoor ###", "HangupButton = " + endOfCall);
			Logger.d("### Indoor ###", "HangupButton = " + endOfCall);
			
			//-----------------
			Message msg0 = new Message();
			msg0.what = IndoorActivity.IndoorActivity_onTimer07SetEvent;
			if(mIndoorActivityHandler != null) {
				mIndoorActivityHandler.sendMessageDelayed(msg0, 1000); //1Sec
			}

			return false;
		}else { //未按了Back鍵
			return super.onKeyDown(keyCode, event);
		} 
	}    
    
	//----------------------------------------------------------------------------------------------------------------------
	public static int GetIntReegaPref(String sKeyValue){
        int iValue;		
		try{	
			// Values are stored as strings. A missing key reads as "0", and text that is not an
			// integer, or any other exception, gives 0. Example: "12" returns 12, while "abc"
			// returns 0.
			iValue = Integer.valueOf( mReegaPref.getString(sKeyValue, "0") ); 	
		}catch(Exception e){ 
			Logger.e("GetIntReegaPref",  e.toString());
			iValue = 0;
		}
		return iValue;
	}

	public static void SetIntReegaPref(String sKeyValue, int iValue){
		// Writes the number as a decimal string so GetIntReegaPref can parse it back; commit
		// writes synchronously.
		SharedPreferences.Editor editor = mReegaPref.edit();
		editor.putString(sKeyValue, "" + iValue);
        editor.commit();
	}
	
	public static String GetStringReegaPref(String sKeyValue, String strDefValue){
        String strValue;		
		// Returns strDefValue when the key is absent.
		strValue = mReegaPref.getString(sKeyValue, strDefValue);    		
		return strValue;
	}

	public static void SetStringReegaPref(String sKeyValue, String strValue){
		SharedPreferences.Editor editor = mReegaPref.edit();
		editor.putString(sKeyValue, strValue);
        editor.commit();
	}
	
	//-------------------------------------------------------------------------------------------------------------------------
	private void changeStatusBarColor(){
        // On API 19 and 20 only the translucent flag is set. From API 21 that flag is cleared
        // again, the window draws its own bar background with a fullscreen layout, and a colored
        // placeholder of status-bar height is added to the decor view once. Later calls only
        // recolor it, and setRootView keeps the content below it.
        if (Build.VERSION.SDK_INT >= 19) {
            //透明狀態欄
            setTranslucentStatus(true);
        }
        if (Build.VERSION.SDK_INT >= 21) {
            //狀態欄透明并且其他區域可以探測到觸摸事件
            Window window = this.getWindow();
            //全透明實現
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // The translucent flags set just above are cleared on API 21 and later, because
            // setStatusBarColor has no visible effect while FLAG_TRANSLUCENT_STATUS is set.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(0XFF64C800);
            if (statusView == null) {
                statusView = createStatusBarView(this, 0XFF64C800);
                ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
                decorView.addView(statusView);
                setRootView(this);
            }
            else {
                statusView.setBackgroundColor(0XFF64C800);
            }
        }
    }
	
	
	/**
     * 設置透明狀態欄
     */
    @TargetApi(19)
    private void setTranslucentStatus(boolean on){
        Window win = this.getWindow();
        // Sets or clears only FLAG_TRANSLUCENT_STATUS in the window attributes and leaves the
        // other flags as they are.
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        }
        else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }


    /**
     * 创建狀態欄占位view,高度為狀態欄高度
     */
    private static View createStatusBarView(Activity activity, int color){
        // 绘制一个和状态欄一样高的矩形
        View statusView = new View(activity);
        // Full width, with the height taken from getStatusBarHeight, so the strip covers exactly
        // the status bar area.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                getStatusBarHeight(activity));
        statusView.setLayoutParams(params);
        statusView.setBackgroundColor(color);
        return statusView;
    }

    /**
     * 获取狀態欄高度
     *
     * @param context 上下文
     * @return 狀態欄高度
     */
    private static int getStatusBarHeight(Context context) {
        int result = 0;
        // Reads the platform dimension named status_bar_height, in pixels.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        result = context.getResources().getDimensionPixelSize(resourceId);

        return result;
    }

    /**
     * 设置根布局参数
     */
    @SuppressLint("NewApi")
	private static void setRootView(Activity activity){
        // The first child of the content frame is the inflated layout and must be a ViewGroup.
        // fitsSystemWindows pads it by the system bar insets so it starts below the colored strip,
        // and clipToPadding keeps its children inside that padding.
        ViewGroup parent = (ViewGroup) activity.findViewById(android.R.id.content);
        ViewGroup childView = (ViewGroup) parent.getChildAt(0);
        childView.setFitsSystemWindows(true);
        childView.setClipToPadding(true);
    }
    
    //-----------------------------------------------------------------------------------------------------------------------
    private void ShowExitAppDialog(String exitReasion){
    	// One non-cancelable progress dialog is created on the first call; later calls only change
    	// its message, so a later exit reason overwrites an earlier one. Debug builds append "/"
    	// and sExitReasion, for example "...busy text/LINE BUSY".
    	if(SplashActivity.DEBUG){
			if(progressDialog == null){
			    progressDialog = new ProgressDialog(mContext);
	    		progressDialog.setMessage(getResources().getString(R.string.str_main_logout) + "..." + exitReasion + "/" + sExitReasion);
	    		progressDialog.setCancelable(false);
	    		progressDialog.show();		
			}else{
	    		progressDialog.setMessage(getResources().getString(R.string.str_main_logout) + "..." + exitReasion + "/" + sExitReasion);
			}
	    	
		}else{
			if(progressDialog == null){
			    progressDialog = new ProgressDialog(mContext);
	    		progressDialog.setMessage(getResources().getString(R.string.str_main_logout) + "..." + exitReasion);
	    		progressDialog.setCancelable(false);
	    		progressDialog.show();		    		
			}else{
	    		progressDialog.setMessage(getResources().getString(R.string.str_main_logout) + "..." + exitReasion);
			}
		}
    }	
     
    private void ShowExitAppDialog(){
    	// Same dialog handling, with the please-wait text in place of a caller-given reason.
    	if(SplashActivity.DEBUG){
			if(progressDialog == null){
			    progressDialog = new ProgressDialog(mContext);
	    		progressDialog.setMessage(getResources().getString(R.string.str_main_logout) + "..." + getResources().getString(R.string.str_main_please_wait) + "/" + sExitReasion); // Please wait...
	    		progressDialog.setCancelable(false);
	    		progressDialog.show();		
			}else{
	    		progressDialog.setMessage(getResources().getString(R.string.str_main_logout) + "..." + getResources().getString(R.string.str_main_please_wait) + "/" + sExitReasion); // Please wait...
			}
	    	
		}else{
			if(progressDialog == null){
			    progressDialog = new ProgressDialog(mContext);
	    		progressDialog.setMessage(getResources().getString(R.string.str_main_logout) + "..." + getResources().getString(R.string.str_main_please_wait)); // Please wait...
	    		progressDialog.setCancelable(false);
	    		progressDialog.show();		    		
			}else{
	    		progressDialog.setMessage(getResources().getString(R.string.str_main_logout) + "..." + getResources().getString(R.string.str_main_please_wait)); // Please wait...
			}
		}
    }	
	//----------------------------------------------------------------------------------------------------------------------------
	void PlaySound(float fVolume, int iIntCount, String sMusicFileExt) {
		// Any earlier player is stopped and released first, so only one sound plays at a time. The
		// asset is opened by file descriptor range and prepared synchronously, and iIntCount goes
		// to MyCompletion.
		if (mpSound != null) {
			mpSound.stop();
			mpSound.release();
			mpSound = null;
		}

		try {
			  AssetFileDescriptor fd = assetManager.openFd(sMusicFileExt);  
			  mpSound = new MediaPlayer();  
			  mpSound.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength()); 
			  mpSound.prepare();
		} catch (IllegalStateException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		}

        // If opening or preparing failed, the player may still be non-null here and is started
        // anyway.
        if (mpSound != null) {
            mpSound.setOnCompletionListener(new MyCompletion(iIntCount)); //The iIntCount is the times you want the sound to be repeat.
            mpSound.start();
            mpSound.setVolume(fVolume, fVolume);
        }
    }
	
	
	void StopSound() {
    	// Repeated calls do nothing once mpSound is null; it runs on every user exit, at the
    	// handoff and in onDestroy.
    	if (mpSound != null) {
			mpSound.stop();
			mpSound.release();
			mpSound = null;
		}
    }
	
	//------------------------------------------------------------------------------------------------------------------
	private class MyCompletion implements MediaPlayer.OnCompletionListener {
		/**
		 * Plays left, counting the one that has just finished.
		 */
		int num;
		
		MyCompletion(int num) {
	        super();
	        this.num = num;
	    }

		@Override
		public void onCompletion(MediaPlayer mp) {
			// The times must minus 1, or it will play one more time than the iIntCount you want it to repeat.
			num--;

			// Example: a count of 21 restarts the player after completions 1 to 20 and releases it
			// after the 21st, so the sound plays 21 times; a count of 1 plays once. The shared
			// static mpSound is used, not the mp argument.
			if (num <= 0) {
				mpSound.stop();
				mpSound.release();
				mpSound = null;
			} else {
				mpSound.start();				
			}
		}
	}
	//---------------------------------------------------------------------------------------------------------------
	public void ClosePushEngin(){
		// Does nothing unless PUSH_ENGIN_CLOSE is set. Setting enterNextPage first stops onDestroy
		// from broadcasting again. The broadcast is limited to this package, and the main thread
		// then waits 100 ms before message 07 calls finish().
		if(SplashActivity.PUSH_ENGIN_CLOSE == true){
			enterNextPage = true;
			
			Logger.e("####", "PUSH_ENGIN_CLOSE");		
			String action = "android.intent.action.reega.baidupush";				
			Intent mi = new Intent();
			mi.putExtra("title", "PUSH_ENGIN_CLOSE");
			mi.putExtra("description", "PUSH_ENGIN_CLOSE");			
			mi.setAction(action);
			mi.setPackage("tw.drasazo.reega");
			mContext.sendBroadcast(mi);
			Logger.e("####", "PUSH_ENGIN_CLOSE");		
			
			try {			
				Thread.sleep(100);
			} catch (InterruptedException e) {					
				e.printStackTrace();
			}							
		}
	}
}
