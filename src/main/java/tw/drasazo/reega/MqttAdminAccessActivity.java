/*
 * Edits the auto-unlock schedule of one registered access device over MQTT and keeps the local
 * register record in step with the server's replies. onCreate builds the screen and resets both
 * schedule blocks to defaults. It then arms handler message 0, which polls every 100 ms, and
 * message 15, which ticks once a second, and publishes the mqttqueryMobileList, mqttgetSystem or
 * mqttgetDeviceList, and mqttgetAccessParam requests. Each poll tick takes at most one reply from
 * application.g_MqttQueue and dispatches it by action name, filling the checkboxes, day buttons
 * and pickers, or rewriting the register record and device list through gsf. Submitting, from the
 * on-screen button or the floating overlay button, checks the times, sets UpdateFlag and
 * reconnects, and a later tick publishes mqttsetAccessParam. mMqttAdminAccessActivityHandler_State
 * gates the handler, and several paths disconnect, set it to 2 and finish the activity.
 */
package tw.drasazo.reega;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Vibrator;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import static tw.drasazo.reega.MqttAdminActivity.registerRecordsIndex;
import android.app.KeyguardManager;
import android.app.KeyguardManager.KeyguardLock;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import java.util.Date;
import java.util.List;
import org.eclipse.paho.client.mqttv3.MqttException;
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
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import java.util.ArrayList;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ComponentName;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.Window;

public class MqttAdminAccessActivity extends Activity {

	/*
	 * Timer callback
	 */
	public static final int MqttAdminAccessActivity_onTimer00SetEvent = 0;
	/**
	 * Each public constant equals the msg.what value of the matching handler case. This class
	 * posts only 0 (poll) and 15 (one-second tick) itself, and the handler switches on the literal
	 * numbers, not on these names.
	 */
	static int MqttAdminAccessActivity_onTimer00SetEvent_ActionId = 0;
	public static final int MqttAdminAccessActivity_onTimer01SetEvent = 1;
	static int MqttAdminAccessActivity_onTimer01SetEvent_ActionId = 0;
	public static final int MqttAdminAccessActivity_onTimer02SetEvent = 2;
	static int MqttAdminAccessActivity_onTimer02SetEvent_ActionId = 0;
	public static final int MqttAdminAccessActivity_onTimer03SetEvent = 3;
	static int MqttAdminAccessActivity_onTimer03SetEvent_ActionId = 0;
	public static final int MqttAdminAccessActivity_onTimer04SetEvent = 4;
	static int MqttAdminAccessActivity_onTimer04SetEvent_ActionId = 0;
	public static final int MqttAdminAccessActivity_onTimer05SetEvent = 5;
	static int MqttAdminAccessActivity_onTimer05SetEvent_ActionId = 0;
	public static final int MqttAdminAccessActivity_onTimer06SetEvent = 6;
	static int MqttAdminAccessActivity_onTimer06SetEvent_ActionId = 0;
	public static final int MqttAdminAccessActivity_onTimer07SetEvent = 7;
	static int MqttAdminAccessActivity_onTimer07SetEvent_ActionId = 0;
	public static final int MqttAdminAccessActivity_onTimer08SetEvent = 8;
	static int MqttAdminAccessActivity_onTimer08SetEvent_ActionId = 0;
	public static final int MqttAdminAccessActivity_onTimer09SetEvent = 9;
	static int MqttAdminAccessActivity_onTimer09SetEvent_ActionId = 0;
	public static final int MqttAdminAccessActivity_onTimer0ASetEvent = 10;
	static int MqttAdminAccessActivity_onTimer0ASetEvent_ActionId = 0;
	public static final int MqttAdminAccessActivity_onTimer0BSetEvent = 11;
	static int MqttAdminAccessActivity_onTimer0BSetEvent_ActionId = 0;
	public static final int MqttAdminAccessActivity_onTimer0CSetEvent = 12;
	static int MqttAdminAccessActivity_onTimer0CSetEvent_ActionId = 0;
	public static final int MqttAdminAccessActivity_onTimer0DSetEvent = 13;
	static int MqttAdminAccessActivity_onTimer0DSetEvent_ActionId = 0;
	public static final int MqttAdminAccessActivity_onTimer0ESetEvent = 14;
	static int MqttAdminAccessActivity_onTimer0ESetEvent_ActionId = 0;
	public static final int MqttAdminAccessActivity_onTimer0FSetEvent = 15;
	static int MqttAdminAccessActivity_onTimer0FSetEvent_ActionId = 0;
	
	/*
	 * UI instance
	 */
	MyApplication application;
    private final String tag = getClass().getName();
    
    /**
     * Obtained in onCreate and used for a 200 ms buzz when a set or modify reply reports success;
     * it is null-checked before each use because the service lookup may return null.
     */
    Vibrator mVirator;
    
	TextView qrscan_tv0, qrscan_tv1, access1_tv0, access1_tv1, access1_tv2, access1_tv3, qrresult_dealer_txt, qrresult_info_txt;
	/**
	 * day0_btn..day6_btn display DAY_0..DAY_6 of the first schedule block and xday0_btn..xday6_btn
	 * display xDAY_0..xDAY_6 of the second; the day_on or day_off background is the only visible
	 * state.
	 */
	Button qrresult_submit_btn, AdminAccessBack, day0_btn, day1_btn, day2_btn, day3_btn, day4_btn, day5_btn, day6_btn, xday0_btn, xday1_btn, xday2_btn, xday3_btn, xday4_btn, xday5_btn, xday6_btn;
	TextView start_txt, end_txt, dst_txt;
	RelativeLayout dst_layout;
	LinearLayout access3_display, dst_layout0, dst_layout1;
	CheckBox access1_chk1, access1_chk2, access1_chk3, dst_chk;
	/**
	 * Each picker is filled with zero-padded strings, "00".."23" for hours or "00".."59" for
	 * minutes, and reports the chosen text back into the matching string field below.
	 */
	PickerView start_hour_pv, start_minute_pv, end_hour_pv, end_minute_pv;
	/**
	 * These ints are written only when a reply is parsed or defaults are restored. The outgoing
	 * command and the start-before-end checks read the string fields instead, and the pickers
	 * update only those.
	 */
	int start_mHour = 8, start_mMin = 0, end_mHour = 18, end_mMin = 30;
	/**
	 * Two-digit, zero-padded text, for example "08" and "00"; concatenating hour and minute gives
	 * the HHMM form that is sent and compared, "0800" here.
	 */
	String start_strHour = "08", start_strMin = "00", end_strHour = "18", end_strMin = "30";
	/**
	 * One flag per day of the first block, 0 for off and 1 for on; DAY_0 is written first and
	 * DAY_6 last in the seven-character day mask of the command.
	 */
	int DAY_0 = 0, DAY_1 = 0, DAY_2 = 0, DAY_3 = 0, DAY_4 = 0, DAY_5 = 0, DAY_6 = 0;
	/**
	 * Four-character HHMM copies of the first block's times, filled from the reply or from
	 * defaults; the command itself is built from the hour and minute strings.
	 */
	String StartTime = "0800", EndTime = "1830";
	
	TextView xstart_txt, xend_txt;
	PickerView xstart_hour_pv, xstart_minute_pv, xend_hour_pv, xend_minute_pv;
	/**
	 * Second schedule block, kept in exactly the same form as the first; it is written after the
	 * first block in AutoUnlockTS and parsed from fields 4 to 6 of a reply.
	 */
	int xstart_mHour = 9, xstart_mMin = 0, xend_mHour = 17, xend_mMin = 30;
	String xstart_strHour = "09", xstart_strMin = "00", xend_strHour = "17", xend_strMin = "30";
	int xDAY_0 = 0, xDAY_1 = 0, xDAY_2 = 0, xDAY_3 = 0, xDAY_4 = 0, xDAY_5 = 0, xDAY_6 = 0;
	/**
	 * Four-character HHMM copies of the second block's times, maintained the same way as StartTime
	 * and EndTime.
	 */
	String xStartTime = "0900", xEndTime = "1730";
	
	/**
	 * Counts one-second ticks of handler message 15 since the last tap; each day button, picker
	 * selection and submit resets it to 0.
	 */
	int AutoTimeOut = 0;
	/**
	 * Set by a submit that passes validation and cleared by the first poll tick that sees both
	 * MQTT and the device ready, so each submit publishes the set command once.
	 */
	boolean UpdateFlag = false;
	/**
	 * Floating overlay button, created lazily by createFloatView; it stays null until then and is
	 * attached to or detached from the window manager as the activity resumes and pauses.
	 */
	private Button top_submit_btn;
	private View displayView;
	
	TextView AdminAccessTitleName;
	RelativeLayout title_layout;
	
	/**
	 * Cached lazily by isHome on its first call.
	 */
	private ActivityManager mActivityManager;
	
	Context mContext;
	
    /**
     * Coloured strip as tall as the status bar, added to the decor view on the first
     * changeStatusBarColor call and only recoloured afterwards.
     */
    View statusView; 
    /**
     * Static, so the window manager and layout parameters set by the latest createFloatView call
     * are shared by every instance of this activity.
     */
    private static WindowManager wm;
    private static WindowManager.LayoutParams params;
    /**
     * True while top_submit_btn is attached to the window manager; it guards addView and
     * removeView so the view is never added twice or removed when absent.
     */
    private boolean isAdded = false;
	
	CustomDialog customDialog;
	
    SharedPreferences mReegaPref;
    
	ProgressDialog progressDialog;
	
	public Dialog exitAppDialog;
	
	/**
	 * Refreshed from the application at the start of every poll tick; both must be true before a
	 * set command is sent or a queued reply is consumed.
	 */
	boolean MqttReady = false;
	boolean DeviceReady = false;
	
	/**
	 * Mark that the system or device-list request has been issued for this screen, so the
	 * follow-up logic in the mqttgetSystem and mqttqueryMobileList branches requests each at most
	 * once.
	 */
	boolean mqttgetSystem_flag = false;
	boolean mqttgetDeviceList_flag = false;
	
	/**
	 * 1 while the screen is running (set in onCreate), 2 once it has started leaving, 0 after
	 * onDestroy; handleMessage drops every message while the value is 0 or 2.
	 */
	int mMqttAdminAccessActivityHandler_State = 1;
	
	/**
	 * Service address captured in onCreate; the connectivity receiver compares the current address
	 * against it.
	 */
	String keepIP = "";
	
    // Closes the screen when the service address no longer matches the one it was opened with
    BroadcastReceiver networkChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
        	Logger.d("", "*****************************************");
        	Logger.d("", "**** networkChangeReceiver " + keepIP + " - " + ReegaService.g_ReegaServiceIP);
        	Logger.d("", "*****************************************");
        	
        	// A null address on either side counts as a change, and an unchanged address leaves
        	// the screen open, so a broadcast that only repeats the current network does nothing.
        	if (ReegaService.g_ReegaServiceIP == null || keepIP == null || keepIP.compareTo(ReegaService.g_ReegaServiceIP) != 0)
    		{
        		// Disconnects first and then sets state 2, so any poll or tick message already
        		// queued returns at once instead of touching the closing screen.
        		application.disconnect_unsubscribeToTopic();
        		
        		mMqttAdminAccessActivityHandler_State = 2;
        		
        		finish();
    		}
        }
    };
	
	/**
	 * Holds the register records loaded by InitDB; every lookup in this class reads
	 * gsf.registerRecords at MqttAdminActivity.registerRecordsIndex, so that index must be valid
	 * for the loaded list.
	 */
	private GlobalShareFunction gsf = new GlobalShareFunction();	
	
	private TcpProxyClientBridge tcpProxyClientBridge = new TcpProxyClientBridge(); 
	
	private TcpProxyServerBridge tcpProxyServerBridge = new TcpProxyServerBridge();

	private TcpProxyIOTMClientBridge tcpProxyIOTMClientBridge = new TcpProxyIOTMClientBridge(); 
	
	private TcpProxyIOTMServerBridge tcpProxyIOTMServerBridge = new TcpProxyIOTMServerBridge();
	
	private TcpClientBridge tcpClientBridge = new TcpClientBridge();
	
	private TcpServerBridge tcpServerBridge = new TcpServerBridge();

	/**
	 * Each poll tick that does not leave drains this bridge with RecvHttpCommunityBridgeData until
	 * it returns false, logging each received item; the other bridges are only handed out through
	 * the getters.
	 */
	private HttpCommunityBridge httpCommunityBridge = new HttpCommunityBridge();

	// Message 0 polls the MQTT queue every 100 ms, message 15 is the one-second inactivity timer.
	public Handler mMqttAdminAccessActivityHandler = new Handler() {  

		// Runs on the looper of the thread that created the handler, which for this activity field
		// is the main thread, so the branches update views directly. A message does work only
		// while the state is 1, and each kind keeps itself going by posting its successor.
		public void handleMessage(Message msg) {
			
			if (mMqttAdminAccessActivityHandler_State == 0) {
				Logger.e(tag, "### " + "MqttAdminAccessActivity NULL ### " + mMqttAdminAccessActivityHandler_State);
				return;
			}
			else if (mMqttAdminAccessActivityHandler_State == 2) {
				Logger.e(tag, "### " + "MqttAdminAccessActivity PAUSE ### " + mMqttAdminAccessActivityHandler_State);
				return;
			}
			// Only cases 0, 2 and 15 act; the other cases just log their names.
			switch (msg.what) {
			
				// Each poll tick does three things in order: it publishes a pending set command,
				// consumes at most one queued reply, then either leaves because a push title is
				// set or drains the HTTP bridge and re-arms itself 100 ms later.
				case 0: {
				
					MqttReady = application.MqttReady();
					DeviceReady = application.DeviceReady();
					
					// Submit reconnects MQTT, so MqttReady can stay false for several ticks; the
					// flag waits here until both readiness checks pass.
					if( (MqttReady == true) && (DeviceReady == true) && (UpdateFlag == true) ) {
						Logger.e("### MQTT ###", "##################");
						Logger.e("### MQTT ###", "##################");
						Logger.e("### MQTT ###", "MqttReady = " + MqttReady);
						Logger.e("### MQTT ###", "DeviceReady = " + DeviceReady);
						Logger.e("### MQTT ###", "UpdateFlag = " + UpdateFlag);
						Logger.e("### MQTT ###", "##################");
						Logger.e("### MQTT ###", "##################");
						// Cleared before publishing, so a failed publish is not retried on later
						// ticks.
						UpdateFlag = false;
						
						try {
                            // The DST command goes out only in debug builds or for community IDs
                            // with one of the three six-character prefixes; substring(0,6)
                            // requires a community ID of at least six characters.
                            if (SplashActivity.DEBUG ||
                                    gsf.registerRecords.get(registerRecordsIndex).getCommunityID().substring(0,6).compareTo("886925") == 0 ||
                                    gsf.registerRecords.get(registerRecordsIndex).getCommunityID().substring(0,6).compareTo("886926") == 0 ||
                                    gsf.registerRecords.get(registerRecordsIndex).getCommunityID().substring(0,6).compareTo("886921") == 0) {
                                String cmdstr = null;

                                // dst_chk is set only from the DST field of an mqttgetSystem
                                // reply, because its layouts stay hidden, so this usually echoes
                                // the value the device last reported.
                                if (dst_chk.isChecked()) {
                                    cmdstr = "DST=1";
                                } else {
                                    cmdstr = "DST=0";
                                }

                                // Like every publish in this class, the payload is an unclosed
                                // JSON prefix ending in a comma, passed to publishToTopicX as is.
                                application.publishToTopicX("{\"action\":\"mqttsetSystem\",\"data\":{\"Command\":\"" + cmdstr + "\",");

                                try {
                                    // Blocks the main thread for 20 ms to space the DST publish
                                    // from the access-parameter publish that follows on the same
                                    // tick.
                                    Thread.sleep(20);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        catch (MqttException e) {
                            e.printStackTrace();
                        }
                        
                        String cmdstr = null;
                        
                        if (gsf.registerRecords == null) {
            				gsf.InitDB();
         				}
                        
                        Logger.d("### AutoUnlockTS ###", "access1_chk1 = " + access1_chk1.isChecked());
						Logger.d("### AutoUnlockTS ###", "access1_chk2 = " + access1_chk2.isChecked());
						Logger.d("### AutoUnlockTS ###", "access1_chk3 = " + access1_chk3.isChecked());
						
						// AutoUnlockTS layout: mode digit, first day mask, first start HHMM, first
						// end HHMM, second day mask, second start, second end, all joined by
						// commas. For example, mode 2, days 0 to 4 on, 08:00–18:30, second block
						// off at 09:00–17:30 gives "2,1111100,0800,1830,0000000,0900,1730".
						cmdstr = "";
						// The else-if chain writes one mode digit, from the first checked box; if
						// none of the three is checked, no mode field is written and the string
						// starts with the day mask.
						if ( access1_chk1.isChecked() ) {
							cmdstr = cmdstr + "0,";
						}
						else if ( access1_chk2.isChecked() ) {
							cmdstr = cmdstr + "1,";
						}
						else if ( access1_chk3.isChecked() ) {
							cmdstr = cmdstr + "2,";
						}
						
						Logger.d("### AutoUnlockTS ###", "AutoUnlockTS = " + cmdstr);
						
						// Appends one character per day, '1' for on and '0' for off, DAY_0 first;
						// the last day also appends the comma that ends the mask.
						if (DAY_0 == 1) {
							cmdstr = cmdstr + "1";
						}
						else {
							cmdstr = cmdstr + "0";
						}
						if (DAY_1 == 1) {
							cmdstr = cmdstr + "1";
						}
						else {
							cmdstr = cmdstr + "0";
						}
						if (DAY_2 == 1) {
							cmdstr = cmdstr + "1";
						}
						else {
							cmdstr = cmdstr + "0";
						}
						if (DAY_3 == 1) {
							cmdstr = cmdstr + "1";
						}
						else {
							cmdstr = cmdstr + "0";
						}
						if (DAY_4 == 1) {
							cmdstr = cmdstr + "1";
						}
						else {
							cmdstr = cmdstr + "0";
						}
						if (DAY_5 == 1) {
							cmdstr = cmdstr + "1";
						}
						else {
							cmdstr = cmdstr + "0";
						}
						if (DAY_6 == 1) {
							cmdstr = cmdstr + "1,";
						}
						else {
							cmdstr = cmdstr + "0,";
						}
						// Times come from the picker-driven string fields, so "08" and "00"
						// contribute "0800".
						cmdstr = cmdstr + start_strHour + start_strMin + "," + end_strHour + end_strMin + ",";
						
						if (xDAY_0 == 1) {
							cmdstr = cmdstr + "1";
						}
						else {
							cmdstr = cmdstr + "0";
						}
						if (xDAY_1 == 1) {
							cmdstr = cmdstr + "1";
						}
						else {
							cmdstr = cmdstr + "0";
						}
						if (xDAY_2 == 1) {
							cmdstr = cmdstr + "1";
						}
						else {
							cmdstr = cmdstr + "0";
						}
						if (xDAY_3 == 1) {
							cmdstr = cmdstr + "1";
						}
						else {
							cmdstr = cmdstr + "0";
						}
						if (xDAY_4 == 1) {
							cmdstr = cmdstr + "1";
						}
						else {
							cmdstr = cmdstr + "0";
						}
						if (xDAY_5 == 1) {
							cmdstr = cmdstr + "1";
						}
						else {
							cmdstr = cmdstr + "0";
						}
						if (xDAY_6 == 1) {
							cmdstr = cmdstr + "1,";
						}
						else {
							cmdstr = cmdstr + "0,";
						}					
						// The second end time closes the string with no trailing comma, giving
						// seven fields in total, which is the minimum the mqttgetAccessParam
						// parser accepts.
						cmdstr = cmdstr + xstart_strHour + xstart_strMin + "," + xend_strHour + xend_strMin;
						
						Logger.d("### AutoUnlockTS ###", "AutoUnlockTS = " + cmdstr);
						
						// All three branches send the same mqttsetAccessParam command; the
						// five-character prefix test and the SubID test only decide which branch
						// runs.
						if( (gsf.registerRecords.get(registerRecordsIndex).getCommunityID().substring(0,5).compareTo("88692") != 0) && (gsf.registerRecords.get(registerRecordsIndex).getCommunityID().substring(0,5).compareTo("88693") != 0) ) {
							try {
	        					// Command fields are joined with '&': CID, ID and SubID identify
	        					// the record, TimeStamp carries the record's getECard value, and
	        					// AutoUnlockTS carries the string built above.
	        					application.publishToTopicX("{\"action\":\"mqttsetAccessParam\",\"data\":{\"Command\":\"" + 
		        							"CID=" 		+ gsf.registerRecords.get(registerRecordsIndex).getCommunityID() + "&" + 
		        							"ID=" 		+ gsf.registerRecords.get(registerRecordsIndex).getID() + "&" + 
		        							"SubID=" 	+ gsf.registerRecords.get(registerRecordsIndex).getSubID() + "&" + 
		        							"TimeStamp=" 	+ gsf.registerRecords.get(registerRecordsIndex).getECard() + "&" +
		        							"AutoUnlockTS" + "=" + cmdstr + "\",");	        				
	        				}
	        				catch (MqttException e) {
	        					e.printStackTrace();
	        				}
						}
						else if(gsf.registerRecords.get(registerRecordsIndex).getSubID().compareTo("1") == 0) {
							try {
	        					application.publishToTopicX("{\"action\":\"mqttsetAccessParam\",\"data\":{\"Command\":\"" + 
		        							"CID=" 		+ gsf.registerRecords.get(registerRecordsIndex).getCommunityID() + "&" + 
		        							"ID=" 		+ gsf.registerRecords.get(registerRecordsIndex).getID() + "&" + 
		        							"SubID=" 	+ gsf.registerRecords.get(registerRecordsIndex).getSubID() + "&" + 
		        							"TimeStamp=" 	+ gsf.registerRecords.get(registerRecordsIndex).getECard() + "&" +
		        							"AutoUnlockTS" + "=" + cmdstr + "\",");	        				
	        				}
	        				catch (MqttException e) {
	        					e.printStackTrace();
	        				}
						}
						else {
							try {
	        					application.publishToTopicX("{\"action\":\"mqttsetAccessParam\",\"data\":{\"Command\":\"" + 
		        							"CID=" 		+ gsf.registerRecords.get(registerRecordsIndex).getCommunityID() + "&" + 
		        							"ID=" 		+ gsf.registerRecords.get(registerRecordsIndex).getID() + "&" + 
		        							"SubID=" 	+ gsf.registerRecords.get(registerRecordsIndex).getSubID() + "&" + 
		        							"TimeStamp=" 	+ gsf.registerRecords.get(registerRecordsIndex).getECard() + "&" +
		        							"AutoUnlockTS" + "=" + cmdstr + "\",");	        				
	        				}
	        				catch (MqttException e) {
	        					e.printStackTrace();
	        				}
						}
					}
					
					// Replies are consumed only while both readiness checks pass, one per tick, so
					// at most about ten replies are handled per second.
					if ( (MqttReady == true) && (DeviceReady == true) ) {
						if( application.g_MqttQueue.size() == 0 ) {
							
						}
						else {
							
							// Reading index 0 and then removing it treats g_MqttQueue as first-in,
							// first-out.
							String t1 = application.g_MqttQueue.get(0).getArrivedData();
		
							application.g_MqttQueue.remove(0);
							
							Logger.e("### MQTT ###", "##################");
							Logger.e("### MQTT ###", "##################");
							Logger.e("### MQTT ###", t1);
							Logger.e("### MQTT ###", "##################");
							Logger.e("### MQTT ###", "##################");
							
							// Dispatch tests the whole reply text with contains, in this order; a
							// reply whose text mentions several action names is handled only by
							// the first matching branch.
							if (t1.contains("mqttgetSystem")) {
							   	
							   	try {
									// Expected shape: success, plus data holding System with
									// Where{CidName, DevName} and, beside System, Who{CAP, INFO,
									// URL, EMAIL}. Nested objects are read with getString and
									// parsed again. A missing key throws into the outer catch,
									// which skips the record update and the device-list request.
									JSONObject jsonObject  = new JSONObject(t1);
				
									if( jsonObject.getBoolean("success") ) {
										
										String j_data = jsonObject.getString("data");
									
										JSONObject j_SystemObject;
    	
										j_SystemObject = new JSONObject(j_data);
    	
										String j_str2 = j_SystemObject.getString("System");
    	
										JSONObject j_Object = new JSONObject(j_str2);
										
										String j_where2 = j_Object.getString("Where");
    	
										j_Object = new JSONObject(j_where2);
									
										String j_CidName = j_Object.getString("CidName");
										String j_DevName = j_Object.getString("DevName");
										

										// Who is read from the data object itself, not from inside
										// System, so it sits at the same level as System.
										String j_who2 = j_SystemObject.getString("Who");

										j_Object = new JSONObject(j_who2);

										String j_CAP = j_Object.getString("CAP");
										String j_INFO = j_Object.getString("INFO");
										String j_URL = j_Object.getString("URL");
										String j_EMAIL = j_Object.getString("EMAIL");

										Logger.d("### GetSystem ###", "CidName = " + j_CidName);
										Logger.d("### GetSystem ###", "DevName = " + j_DevName);
										Logger.d("### GetSystem ###", "EMAIL = " + j_EMAIL);
    		
										Logger.d("### GetSystem ###", "CAP = " + j_CAP);
										Logger.d("### GetSystem ###", "INFO = " + j_INFO);
										Logger.d("### GetSystem ###", "URL = " + j_URL);

										try {
                                            if (SplashActivity.DEBUG ||
                                                    gsf.registerRecords.get(registerRecordsIndex).getCommunityID().substring(0,6).compareTo("886925") == 0 ||
                                                    gsf.registerRecords.get(registerRecordsIndex).getCommunityID().substring(0,6).compareTo("886926") == 0 ||
                                                    gsf.registerRecords.get(registerRecordsIndex).getCommunityID().substring(0,6).compareTo("886921") == 0) {
                                                // j_Object now holds the Who object, so DST is read
                                                // from there; a missing DST is caught by the inner
                                                // catch and the record comparison below still runs.
                                                String DST = j_Object.getString("DST");
                                                Logger.d("### GetSystem ###", "DST = " + DST);
                                                if (DST.compareTo("1") == 0) {
                                                    dst_chk.setChecked(true);

                                                }
                                                else {
                                                    dst_chk.setChecked(false);
                                                }
                                            }
                                        }
                                        catch (JSONException e) {
                                            e.printStackTrace();
                                        }

										if (gsf.registerRecords == null) {
											gsf.InitDB();
										}
										
										// Any difference in the six server-provided fields
										// rewrites the record: CidName, DevName, EMAIL, CAP, INFO
										// (stored as Note2) and URL (stored as Note3).
										if (
												(j_CidName.compareTo(gsf.registerRecords.get(registerRecordsIndex).getCommunityName())         != 0) ||
												(j_DevName.compareTo(gsf.registerRecords.get(registerRecordsIndex).getDeviceName())             != 0) ||
												(j_EMAIL.compareTo(gsf.registerRecords.get(registerRecordsIndex).getEmail())                    != 0) ||
												(j_CAP.compareTo(gsf.registerRecords.get(registerRecordsIndex).getCap())                        != 0) ||
												(j_INFO.compareTo(gsf.registerRecords.get(registerRecordsIndex).getNote2())                     != 0) ||
												(j_URL.compareTo(gsf.registerRecords.get(registerRecordsIndex).getNote3())                      != 0) ) {
			    		
											if (gsf.registerRecords == null) {
												gsf.InitDB();
											}
										
											boolean find_change_case = false;
										
											if (j_CidName.compareTo(gsf.registerRecords.get(registerRecordsIndex).getCommunityName()) != 0) {
												find_change_case = true;
											}
										
											// Passes every field of the current record unchanged
											// except those six; Note11 to Note26 are passed as ""
											// when null.
											gsf.RegisterRecord_Add(gsf.registerRecords.get(registerRecordsIndex).getDateTime(), gsf.registerRecords.get(registerRecordsIndex).getCommunityID(), j_CidName, 
													gsf.registerRecords.get(registerRecordsIndex).getUID(), gsf.registerRecords.get(registerRecordsIndex).getID(), gsf.registerRecords.get(registerRecordsIndex).getSubID(),
													gsf.registerRecords.get(registerRecordsIndex).getGwType(), gsf.registerRecords.get(registerRecordsIndex).getDeviceTypeId(),
													gsf.registerRecords.get(registerRecordsIndex).getDeviceType(), j_DevName, gsf.registerRecords.get(registerRecordsIndex).getECard(), j_CAP, 
													gsf.registerRecords.get(registerRecordsIndex).getFormatType(), gsf.registerRecords.get(registerRecordsIndex).getRule(), gsf.registerRecords.get(registerRecordsIndex).getFormat(), 
													gsf.registerRecords.get(registerRecordsIndex).getSuffix(), gsf.registerRecords.get(registerRecordsIndex).getValid(), gsf.registerRecords.get(registerRecordsIndex).getPassword(),
													gsf.registerRecords.get(registerRecordsIndex).getPinCode(), j_EMAIL, gsf.registerRecords.get(registerRecordsIndex).getNote1(), j_INFO, j_URL,
													gsf.registerRecords.get(registerRecordsIndex).getNote4(), gsf.registerRecords.get(registerRecordsIndex).getNote5(), gsf.registerRecords.get(registerRecordsIndex).getNote6(), 
													gsf.registerRecords.get(registerRecordsIndex).getUNID(), gsf.registerRecords.get(registerRecordsIndex).getSn(), 
													gsf.registerRecords.get(registerRecordsIndex).getApiKey(), gsf.registerRecords.get(registerRecordsIndex).getLocationName(), gsf.registerRecords.get(registerRecordsIndex).getUserName(),
													gsf.registerRecords.get(registerRecordsIndex).getHomeName(),gsf.registerRecords.get(registerRecordsIndex).getLoginInfo(),
													gsf.registerRecords.get(registerRecordsIndex).getNote11()==null?"":gsf.registerRecords.get(registerRecordsIndex).getNote11(),
													gsf.registerRecords.get(registerRecordsIndex).getNote12()==null?"":gsf.registerRecords.get(registerRecordsIndex).getNote12(),
													gsf.registerRecords.get(registerRecordsIndex).getNote13()==null?"":gsf.registerRecords.get(registerRecordsIndex).getNote13(), 
													gsf.registerRecords.get(registerRecordsIndex).getNote14()==null?"":gsf.registerRecords.get(registerRecordsIndex).getNote14(), 
													gsf.registerRecords.get(registerRecordsIndex).getNote15()==null?"":gsf.registerRecords.get(registerRecordsIndex).getNote15(),
													gsf.registerRecords.get(registerRecordsIndex).getNote16()==null?"":gsf.registerRecords.get(registerRecordsIndex).getNote16(),
													gsf.registerRecords.get(registerRecordsIndex).getNote21()==null?"":gsf.registerRecords.get(registerRecordsIndex).getNote21(),
													gsf.registerRecords.get(registerRecordsIndex).getNote22()==null?"":gsf.registerRecords.get(registerRecordsIndex).getNote22(),
													gsf.registerRecords.get(registerRecordsIndex).getNote23()==null?"":gsf.registerRecords.get(registerRecordsIndex).getNote23(),
													gsf.registerRecords.get(registerRecordsIndex).getNote24()==null?"":gsf.registerRecords.get(registerRecordsIndex).getNote24(),
													gsf.registerRecords.get(registerRecordsIndex).getNote25()==null?"":gsf.registerRecords.get(registerRecordsIndex).getNote25(),
	                                                gsf.registerRecords.get(registerRecordsIndex).getNote26()==null?"":gsf.registerRecords.get(registerRecordsIndex).getNote26());
										
											// A community-name change also triggers
											// RegisterRecord_UpdateCIDName with the record's CID,
											// ID and SubID.
											if (find_change_case == true) {
												gsf.RegisterRecord_UpdateCIDName(	gsf.registerRecords.get(registerRecordsIndex).getCommunityID(), 
														gsf.registerRecords.get(registerRecordsIndex).getID(), 
														gsf.registerRecords.get(registerRecordsIndex).getSubID(), 
														j_CidName);
											}
										}
										
										// After the system data has been handled, the device list
										// is requested only if SplashActivity.gGetNewDevicelist is
										// set.
										if(mqttgetDeviceList_flag == false) {
											try {
	    							
												if(SplashActivity.gGetNewDevicelist == true) {
													application.publishToTopicX("{\"action\":\"mqttgetDeviceList\",\"data\":{" + "\"Command\"" + ":" + "\"" + "\"" + ",");
												}				    					
							    				// Set even when no request was sent, so the
							    				// mqttqueryMobileList branch will not request the
							    				// device list afterwards either.
							    				mqttgetDeviceList_flag = true;
				     						}
				    						catch (MqttException e) {
				    							e.printStackTrace();
				    						} 
										}
									}
								}
								catch (JSONException e) {
									e.printStackTrace();
								}
							} 
							else if (t1.contains("mqttgetAccessParam")) {
								try {
									// Requires all nine keys read below, since getString throws
									// when a key is missing; only AutoUnlockTS is applied, the
									// rest are logged. The broad catch also stops on bad time
									// digits, leaving whatever was already applied in place.
									JSONObject jsonObject  = new JSONObject(t1);
				
									if( jsonObject.getBoolean("success") ) {
									
										String j_data = jsonObject.getString("data");
										
										Logger.d("####", String.valueOf("#####################################"));

										Logger.d("####", j_data);

										JSONObject j_Object = new JSONObject(j_data);
										
										String j_AutoUnlock = j_Object.getString("AutoUnlock");
										String j_DrOpenAlarmTime = j_Object.getString("DrOpenAlarmTime");
										String j_AutoUnlockTS = j_Object.getString("AutoUnlockTS");
										String j_NotifyType = j_Object.getString("NotifyType");
										String j_DO0Type = j_Object.getString("DO0Type");
										String j_DO1Type = j_Object.getString("DO1Type");
										String j_DO2Type = j_Object.getString("DO2Type");
										String j_DI0Type = j_Object.getString("DI0Type");
										String j_DI1Type = j_Object.getString("DI1Type");
									
										Logger.d("####", "AutoUnlock = " + j_AutoUnlock);
										Logger.d("####", "DrOpenAlarmTime = " + j_DrOpenAlarmTime);
										Logger.d("####", "AutoUnlockTS = " + j_AutoUnlockTS);
										Logger.d("####", "NotifyType = " + j_NotifyType);
										Logger.d("####", "DO0Type = " + j_DO0Type);
										Logger.d("####", "DO1Type = " + j_DO1Type);
										Logger.d("####", "DO2Type = " + j_DO2Type);
										Logger.e("####", "DI0Type = " + j_DI0Type);
										Logger.e("####", "DI1Type = " + j_DI1Type);
									
										// A positive limit keeps empty trailing fields, so
										// "2,1111100,,,,," still gives seven parts.
										String[] sub_s = j_AutoUnlockTS.split(",", 30);
									
										Logger.d("###", "sub_s = " + sub_s.length);
										
										// Fewer than seven fields restores mode 0 and every day
										// and time default; the day buttons and pickers are
										// repainted from these values below.
										if (sub_s.length < 7) {
											access1_chk1.setChecked(true);
											access1_chk2.setChecked(false);
											access1_chk3.setChecked(false);
											access3_display.setVisibility(View.GONE);
											dst_layout.setVisibility(View.GONE);						
											dst_layout0.setVisibility(View.GONE);
											dst_layout1.setVisibility(View.GONE);
											
											DAY_0 = 0;
											DAY_1 = 0;
											DAY_2 = 0;
											DAY_3 = 0;
											DAY_4 = 0;
											DAY_5 = 0;
											DAY_6 = 0;
						
											xDAY_0 = 0;
											xDAY_1 = 0;
											xDAY_2 = 0;
											xDAY_3 = 0;
											xDAY_4 = 0;
											xDAY_5 = 0;
											xDAY_6 = 0;
											
											StartTime = "0800";
											start_strHour = "08";
											start_strMin = "00";		
											start_mHour = 8;
											start_mMin = 0;	
				   						 						
											EndTime = "1800";
											end_strHour = "18";
											end_strMin = "30";	
											end_mHour = 18;
											end_mMin = 30;		
											
											xStartTime = "0900";
											xstart_strHour = "09";
											xstart_strMin = "00";		
											xstart_mHour = 9;
											xstart_mMin = 0;	
				   						
											xEndTime = "1700";
											xend_strHour = "17";
											xend_strMin = "30";	
											xend_mHour = 17;
											xend_mMin = 30;	
										}
										else {
											
											// Mode "0", "1" or "2" selects one of the three boxes,
											// and only mode 2 shows access3_display; any other
											// value leaves the boxes as they were.
											if(sub_s[0].compareTo("0") == 0){
												access1_chk1.setChecked(true);
												access1_chk2.setChecked(false);
												access1_chk3.setChecked(false);
												access3_display.setVisibility(View.GONE);
												dst_layout.setVisibility(View.GONE);						
												dst_layout0.setVisibility(View.GONE);
												dst_layout1.setVisibility(View.GONE);
											}
											else if(sub_s[0].compareTo("1") == 0){
												access1_chk1.setChecked(false);
												access1_chk2.setChecked(true);
												access1_chk3.setChecked(false);
												access3_display.setVisibility(View.GONE);
												dst_layout.setVisibility(View.GONE);						
												dst_layout0.setVisibility(View.GONE);
												dst_layout1.setVisibility(View.GONE);
											}
											else if(sub_s[0].compareTo("2") == 0) {
												access1_chk1.setChecked(false);
												access1_chk2.setChecked(false);
												access1_chk3.setChecked(true);
												access3_display.setVisibility(View.VISIBLE);
												
												// Both branches hide the DST layouts, so the
												// community test changes nothing on screen.
												if( SplashActivity.DEBUG ||
														gsf.registerRecords.get(registerRecordsIndex).getCommunityID().substring(0,6).compareTo("886925") == 0 ||
														gsf.registerRecords.get(registerRecordsIndex).getCommunityID().substring(0,6).compareTo("886926") == 0 ||
														gsf.registerRecords.get(registerRecordsIndex).getCommunityID().substring(0,6).compareTo("886921") == 0 ) {
													dst_layout.setVisibility(View.GONE);						
													dst_layout0.setVisibility(View.GONE);
													dst_layout1.setVisibility(View.GONE);
												}
												else {
													dst_layout.setVisibility(View.GONE);						
													dst_layout0.setVisibility(View.GONE);
													dst_layout1.setVisibility(View.GONE);
												}
											}
										
											Logger.d("###", "sub_s[1].length() = " + sub_s[1].length());
		 			   					
											// The day mask must be exactly seven characters or
											// every day of the block is turned off.
											if(sub_s[1].length() != 7) {
												DAY_0 = 0;
												DAY_1 = 0;
												DAY_2 = 0;
												DAY_3 = 0;
												DAY_4 = 0;
												DAY_5 = 0;
												DAY_6 = 0;
											}
											else {
												// Character i sets DAY_i, and only '1' turns a day
												// on: "1010000" sets DAY_0 and DAY_2 and clears the
												// rest.
												if (sub_s[1].substring(0,1).compareTo("1") == 0) {
													DAY_0 = 1;
												}
												else {
													DAY_0 = 0;
												}
												if (sub_s[1].substring(1,2).compareTo("1") == 0) {
													DAY_1 = 1;
												}
												else {
													DAY_1 = 0;
												}
												if (sub_s[1].substring(2,3).compareTo("1") == 0) {
													DAY_2 = 1;
												}
												else {
													DAY_2 = 0;
												}
												if (sub_s[1].substring(3,4).compareTo("1") == 0) {
													DAY_3 = 1;
												}
												else {
													DAY_3 = 0;
												}
												if (sub_s[1].substring(4,5).compareTo("1") == 0) {
													DAY_4 = 1;
												}
												else {
													DAY_4 = 0;
												}
												if (sub_s[1].substring(5,6).compareTo("1") == 0) {
													DAY_5 = 1;
												}
												else {
													DAY_5 = 0;
												}
												if (sub_s[1].substring(6).compareTo("1") == 0) {
													DAY_6 = 1;
												}
												else {
													DAY_6 = 0;
												}
											}

											// A time field must be exactly four characters or the
											// block's default is used.
											if(sub_s[2].length() != 4) {
												StartTime = "0800";

												start_strHour = "08";
												start_strMin = "00";		
												start_mHour = 8;
												start_mMin = 0;	

											}
											else {
												StartTime = sub_s[2];
											
												char tempa = StartTime.charAt(0);
												char tempb = StartTime.charAt(1);
												char tempc = StartTime.charAt(2);
												char tempd = StartTime.charAt(3);
		    	
												start_strHour = String.valueOf(tempa) + String.valueOf(tempb);
												start_strMin = String.valueOf(tempc) + String.valueOf(tempd);
											
												// Each digit is parsed separately: "0745" gives
												// start_strHour "07", start_strMin "45", start_mHour
												// 0*10+7 = 7 and start_mMin 4*10+5 = 45. A non-digit
												// throws NumberFormatException into the outer catch.
												start_mHour = Integer.valueOf(String.valueOf(tempa)) * 10 + Integer.valueOf(String.valueOf(tempb));
												start_mMin = Integer.valueOf(String.valueOf(tempc)) * 10 + Integer.valueOf(String.valueOf(tempd));
											}

											Logger.d("###", "start_strHour = " + start_strHour);
											Logger.d("###", "start_strMin = " + start_strMin);

											Logger.d("###", "start_mHour = " + start_mHour);
											Logger.d("###", "start_mMin = " + start_mMin);
				   						
											// Same rule for the first end time, field 3.
											if(sub_s[3].length() != 4) {
												EndTime = "1800";
												end_strHour = "18";
												end_strMin = "30";		
												end_mHour = 18;
												end_mMin = 30;	
											}
											else {
												EndTime = sub_s[3];
				    		
												char tempa = EndTime.charAt(0);
												char tempb = EndTime.charAt(1);
												char tempc = EndTime.charAt(2);
												char tempd = EndTime.charAt(3);
				 
												end_strHour = String.valueOf(tempa) + String.valueOf(tempb);
												end_strMin = String.valueOf(tempc) + String.valueOf(tempd);
				   						
												end_mHour = Integer.valueOf(String.valueOf(tempa)) * 10 + Integer.valueOf(String.valueOf(tempb));
												end_mMin = Integer.valueOf(String.valueOf(tempc)) * 10 + Integer.valueOf(String.valueOf(tempd));
											}

											Logger.d("###", "end_strHour = " + end_strHour);
											Logger.d("###", "end_strMin = " + end_strMin);

											Logger.d("###", "end_mHour = " + end_mHour);
											Logger.d("###", "end_mMin = " + end_mMin);
				   						
											Logger.d("###", "sub_s[4].length() = " + sub_s[4].length());
				   						
											// Second day mask, field 4, with the same
											// seven-character rule as the first.
											if(sub_s[4].length() != 7) {
												xDAY_0 = 0;
												xDAY_1 = 0;
												xDAY_2 = 0;
												xDAY_3 = 0;
												xDAY_4 = 0;
												xDAY_5 = 0;
												xDAY_6 = 0;
											}
											else {
												if (sub_s[4].substring(0,1).compareTo("1") == 0) {
													xDAY_0 = 1;
												}
												else {
													xDAY_0 = 0;
												}
												if (sub_s[4].substring(1,2).compareTo("1") == 0) {
													xDAY_1 = 1;
												}
												else {
													xDAY_1 = 0;
												}
												if (sub_s[4].substring(2,3).compareTo("1") == 0) {
													xDAY_2 = 1;
												}
												else {
													xDAY_2 = 0;
												}
												if (sub_s[4].substring(3,4).compareTo("1") == 0) {
													xDAY_3 = 1;
												}
												else {
													xDAY_3 = 0;
												}
												if (sub_s[4].substring(4,5).compareTo("1") == 0) {
													xDAY_4 = 1;
												}
												else {
													xDAY_4 = 0;
												}
												if (sub_s[4].substring(5,6).compareTo("1") == 0) {
													xDAY_5 = 1;
												}
												else {
													xDAY_5 = 0;
												}
												if (sub_s[4].substring(6).compareTo("1") == 0) {
													xDAY_6 = 1;
												}
												else {
													xDAY_6 = 0;
												}
											}

											// Second start time, field 5, parsed the same way as
											// the first.
											if(sub_s[5].length() != 4) {
												xStartTime = "0900";
												xstart_strHour = "09";
												xstart_strMin = "00";		
												xstart_mHour = 9;
												xstart_mMin = 0;	

											}
											else {
												xStartTime = sub_s[5];
				    		
												char tempa = xStartTime.charAt(0);
												char tempb = xStartTime.charAt(1);
												char tempc = xStartTime.charAt(2);
												char tempd = xStartTime.charAt(3);
				  
												xstart_strHour = String.valueOf(tempa) + String.valueOf(tempb);
												xstart_strMin = String.valueOf(tempc) + String.valueOf(tempd);
				   						
												xstart_mHour = Integer.valueOf(String.valueOf(tempa)) * 10 + Integer.valueOf(String.valueOf(tempb));
												xstart_mMin = Integer.valueOf(String.valueOf(tempc)) * 10 + Integer.valueOf(String.valueOf(tempd));
											}

											Logger.d("###", "start_strHour = " + xstart_strHour);
											Logger.d("###", "start_strMin = " + xstart_strMin);

											Logger.d("###", "start_mHour = " + xstart_mHour);
											Logger.d("###", "start_mMin = " + xstart_mMin);

											// Second end time, field 6, parsed the same way.
											if(sub_s[6].length() != 4) {
												xEndTime = "1700";
												xend_strHour = "17";
												xend_strMin = "30";		
												xend_mHour = 17;
												xend_mMin = 30;	
											}
											else {
												xEndTime = sub_s[6];
				    		
												char tempa = xEndTime.charAt(0);
												char tempb = xEndTime.charAt(1);
												char tempc = xEndTime.charAt(2);
												char tempd = xEndTime.charAt(3);
				 
												xend_strHour = String.valueOf(tempa) + String.valueOf(tempb);
												xend_strMin = String.valueOf(tempc) + String.valueOf(tempd);
				  						
												xend_mHour = Integer.valueOf(String.valueOf(tempa)) * 10 + Integer.valueOf(String.valueOf(tempb));
												xend_mMin = Integer.valueOf(String.valueOf(tempc)) * 10 + Integer.valueOf(String.valueOf(tempd));
											}

											Logger.d("###", "end_strHour = " + xend_strHour);
											Logger.d("###", "end_strMin = " + xend_strMin);

											Logger.d("###", "end_mHour = " + xend_mHour);
											Logger.d("###", "end_mMin = " + xend_mMin);
										}
				   						
										Logger.d("### AutoUnlockTS ###", "access1_chk1 = " + access1_chk1.isChecked());
										Logger.d("### AutoUnlockTS ###", "access1_chk2 = " + access1_chk2.isChecked());
										Logger.d("### AutoUnlockTS ###", "access1_chk3 = " + access1_chk3.isChecked());

										// Both rows of day buttons are repainted on every
										// successful reply, whichever branch set the flags.
										if (DAY_0 == 1) {
											day0_btn.setBackgroundResource(R.drawable.day_on);
										}
										else {
											day0_btn.setBackgroundResource(R.drawable.day_off);
										}
										if (DAY_1 == 1) {
											day1_btn.setBackgroundResource(R.drawable.day_on);
										}
										else {
											day1_btn.setBackgroundResource(R.drawable.day_off);
										}
										if (DAY_2 == 1) {
											day2_btn.setBackgroundResource(R.drawable.day_on);
										}
										else {
											day2_btn.setBackgroundResource(R.drawable.day_off);
										}
										if (DAY_3 == 1) {
											day3_btn.setBackgroundResource(R.drawable.day_on);
										}
										else {
											day3_btn.setBackgroundResource(R.drawable.day_off);
										}
										if (DAY_4 == 1) {
											day4_btn.setBackgroundResource(R.drawable.day_on);
										}
										else {
											day4_btn.setBackgroundResource(R.drawable.day_off);
										}
										if (DAY_5 == 1) {
											day5_btn.setBackgroundResource(R.drawable.day_on);
										}
										else {
											day5_btn.setBackgroundResource(R.drawable.day_off);
										}
										if (DAY_6 == 1) {
											day6_btn.setBackgroundResource(R.drawable.day_on);
										}
										else {
											day6_btn.setBackgroundResource(R.drawable.day_off);
										}
										
										if (xDAY_0 == 1) {
											xday0_btn.setBackgroundResource(R.drawable.day_on);
										}
										else {
											xday0_btn.setBackgroundResource(R.drawable.day_off);
										}
										if (xDAY_1 == 1) {
											xday1_btn.setBackgroundResource(R.drawable.day_on);
										}
										else {
											xday1_btn.setBackgroundResource(R.drawable.day_off);
										}
										if (xDAY_2 == 1) {
											xday2_btn.setBackgroundResource(R.drawable.day_on);
										}
										else {
											xday2_btn.setBackgroundResource(R.drawable.day_off);
										}
										if (xDAY_3 == 1) {
											xday3_btn.setBackgroundResource(R.drawable.day_on);
										}
										else {
											xday3_btn.setBackgroundResource(R.drawable.day_off);
										}
										if (xDAY_4 == 1) {
											xday4_btn.setBackgroundResource(R.drawable.day_on);
										}
										else {
											xday4_btn.setBackgroundResource(R.drawable.day_off);
										}
										if (xDAY_5 == 1) {
											xday5_btn.setBackgroundResource(R.drawable.day_on);
										}
										else {
											xday5_btn.setBackgroundResource(R.drawable.day_off);
										}
										if (xDAY_6 == 1) {
											xday6_btn.setBackgroundResource(R.drawable.day_on);
										}
										else {
											xday6_btn.setBackgroundResource(R.drawable.day_off);
										}

										// The pickers are moved to the string values, which are
										// already two-digit text matching their entries.
										start_hour_pv.setSelected(start_strHour);
										start_minute_pv.setSelected(start_strMin);
										end_hour_pv.setSelected(end_strHour);
										end_minute_pv.setSelected(end_strMin);
									
										xstart_hour_pv.setSelected(xstart_strHour);
										xstart_minute_pv.setSelected(xstart_strMin);
										xend_hour_pv.setSelected(xend_strHour);
										xend_minute_pv.setSelected(xend_strMin);
									}
								}
								catch (Exception e) {
									e.printStackTrace();
								} 							
							} 
							else if(t1.contains("mqttsetAccessParam")){
				
								try {
									// Success shows the update-OK toast, plays sound 1 and
									// vibrates; failure shows the reply's data text and plays
									// sound 2.
									JSONObject jsonObject  = new JSONObject(t1);
				
									if( jsonObject.getBoolean("success") ) {

										CustomToast.showToast(mContext, getResources().getString(R.string.str_main_update_ok), 4000);   // update  data OK

										Effects.getInstance().playSound(1);
										if (mVirator != null) {
											mVirator.vibrate(200);
										}
									}
									else {
										String j_data = jsonObject.getString("data");

										CustomToast.showToast(mContext, j_data, 4000);

										Effects.getInstance().playSound(2);
									}
								}
								catch (JSONException e) {
									e.printStackTrace();

									// When the reply is not valid JSON or lacks success, the word
									// "true" anywhere in the text counts as success; in that case
									// a failure shows no toast, only sound 2.
									if(t1.contains("true")){
										CustomToast.showToast(mContext, getResources().getString(R.string.str_main_update_ok), 4000);   // update  data OK

										Effects.getInstance().playSound(1);
										if (mVirator != null) {
											mVirator.vibrate(200);
										}
									}
									else {
										Effects.getInstance().playSound(2);
									}
								}
							} 
							else if (t1.contains("mqttmodifyPermissions")) {
								
								try {
									// Handled exactly like mqttsetAccessParam, including the
									// "true" fallback when parsing fails.
									JSONObject jsonObject  = new JSONObject(t1);
				
									if( jsonObject.getBoolean("success") ) {
			
										CustomToast.showToast(mContext, getResources().getString(R.string.str_main_update_ok), 4000);   // update  data OK

										Effects.getInstance().playSound(1);
										if (mVirator != null) {
											mVirator.vibrate(200);
										}
									}
									else {
										String j_data = jsonObject.getString("data");

										CustomToast.showToast(mContext, j_data, 4000);

										Effects.getInstance().playSound(2);
									}
								} 
								catch (JSONException e) {
									e.printStackTrace();
			
									if(t1.contains("true")){
										CustomToast.showToast(mContext, getResources().getString(R.string.str_main_update_ok), 4000);   // update  data OK

										Effects.getInstance().playSound(1);
										if (mVirator != null) {
											mVirator.vibrate(200);
										}
									}
									else {
										Effects.getInstance().playSound(2);
									}
								}
							} 
							else if (t1.contains("mqttqueryMobileList")) {
								try {
									JSONObject jsonObject  = new JSONObject(t1);
				
									// The MD5 check runs only while both refresh flags on
									// SplashActivity are set; those static flags are shared with
									// the rest of the app.
									if( jsonObject.getBoolean("success") ) {
					
										if( (SplashActivity.gGetNewSystem == true) && (SplashActivity.gGetNewDevicelist == true) ) {
											if (gsf.registerRecords == null) {
												gsf.InitDB();
											}
				    			
				    						try {
				    							// A missing MD5 key is caught by the inner catch, so
				    							// the mobile list below is still processed.
				    							String the_Info_systemMD5 = jsonObject.getString("systemMd5");
				    							String the_Info_devicelistMD5 = jsonObject.getString("devicelistMd5");
			    
				    							Logger.d("######", "Info systemMD5 = " + the_Info_systemMD5);
				    							Logger.d("######", "Info devicelistMD5 = " + the_Info_devicelistMD5);
			    
				    							String systemUpdateTime_text = gsf.registerRecords.get(registerRecordsIndex).getNote22();
			    
				    							// Note22 holds the previously stored MD5 text; if it
				    							// already contains the reported MD5, the matching
				    							// refresh flag is cleared and that data is not
				    							// requested again.
				    							if(systemUpdateTime_text.contains(the_Info_systemMD5) == true) {
				    								SplashActivity.gGetNewSystem = false;
				    							}
				    							if(systemUpdateTime_text.contains(the_Info_devicelistMD5) == true) {
				    								SplashActivity.gGetNewDevicelist = false;
				    							}
			    
				    							// The stored MD5s are rewritten only when at least
				    							// one refresh is still needed.
				    							if ( (SplashActivity.gGetNewSystem == true) || (SplashActivity.gGetNewDevicelist == true) ) {
				    								gsf.RegisterRecord_UpdateMd5( gsf.registerRecords.get(registerRecordsIndex).getCommunityID(), 
															gsf.registerRecords.get(registerRecordsIndex).getID(), 
				    								        gsf.registerRecords.get(registerRecordsIndex).getSubID(), 
				    								        the_Info_systemMD5, 
				    								        the_Info_devicelistMD5,
				    								        registerRecordsIndex);
				    							}
				    						}
				    						catch (Exception e){
				    							e.printStackTrace();
				    						}
				    					}
				    					
										String j_data = jsonObject.getString("data");

										// Each entry must carry all the keys read with getString.
										// A missing one throws into the outer catch and abandons
										// the remaining entries, but the request step after the
										// catch still runs.
										JSONArray array = new JSONArray(j_data);

										for (int idx = 0; idx<array.length(); idx++) {
											JSONObject mobile = (JSONObject) array.get(idx);
											
											String j_CID         = mobile.getString("CID");
											String j_ID          = mobile.getString("ID");
											String j_SubID       = mobile.getString("SubID");
											String j_PhoneName   = mobile.getString("PhoneName");
											String j_Password    = mobile.getString("Password");
											String j_isCheck     = mobile.getString("isCheck");
											String j_UNID        = mobile.getString("UNID");
											String j_SerialNo    = mobile.getString("SerialNo");
											String j_Email       = mobile.getString("Email");
											String j_TEL         = mobile.getString("TEL");
											String j_PIN         = mobile.getString("PIN");
											String j_DisplayName = mobile.getString("DisplayName");

											if (gsf.registerRecords == null) {
												gsf.InitDB();
											}
										
											// Only the entry with SubID "1" syncs its DisplayName
											// into the record's Note21.
											if ( j_SubID.compareTo("1") == 0 ) {
												// With Note21 set, an empty reply name or a name
												// equal to it after trimming leaves the record
												// alone, except that an empty reply clears a
												// non-empty Note21. For example, Note21 "A-3" and
												// reply "" gives ""; reply " A-3 " changes nothing.
												if( ( ( j_DisplayName.trim().length() == 0 ) || ( gsf.registerRecords.get(registerRecordsIndex).getNote21() != null && j_DisplayName.trim().compareTo(gsf.registerRecords.get(registerRecordsIndex).getNote21().trim()) == 0 ) ) 
														&& ( gsf.registerRecords.get(registerRecordsIndex).getNote21() != null ) ) {
												
													// Clears Note21 through
													// RegisterRecord_UpdateDisplayName and raises
													// SyncDesignatedtRefresh.
													if( ( j_DisplayName.trim().length() == 0 ) && ( gsf.registerRecords.get(registerRecordsIndex).getNote21() != null ) && ( gsf.registerRecords.get(registerRecordsIndex).getNote21().trim().length() != 0 ) ) {
														gsf.RegisterRecord_UpdateDisplayName( gsf.registerRecords.get(registerRecordsIndex).getCommunityID(), 
								        										gsf.registerRecords.get(registerRecordsIndex).getID(), 
								        										gsf.registerRecords.get(registerRecordsIndex).getSubID(), 
								        										"");
						    						
					    								SplashActivity.SyncDesignatedtRefresh = true;
													}
												}	
												else {
													// Reached when Note21 is null or the trimmed names
													// differ; the trimmed reply name is written, which
													// may be "" when Note21 was null.
													gsf.RegisterRecord_UpdateDisplayName( gsf.registerRecords.get(registerRecordsIndex).getCommunityID(), 
							        										gsf.registerRecords.get(registerRecordsIndex).getID(), 
							        										gsf.registerRecords.get(registerRecordsIndex).getSubID(), 
							        										j_DisplayName.trim());
												
				    								SplashActivity.SyncDesignatedtRefresh = true;
												}
											}

											String j_CallOutTel  = mobile.getString("CallOutTel");
											String j_Mifare      = mobile.getString("Mifare");

											// VisitorQR is optional and treated as "0" when
											// missing or empty, unlike the required keys.
											String j_VisitorQR      = "0";
										
											try{
												j_VisitorQR = mobile.getString("VisitorQR");
							
												if( j_VisitorQR.length() == 0 ) {
													j_VisitorQR = "0";  
												}
											}
											catch (JSONException e) {
												e.printStackTrace();
												j_VisitorQR = "0";
											}
											
											Logger.d("### QueryMobileList ###", "CID = " + j_CID);
											Logger.d("### QueryMobileList ###", "ID = " + j_ID);
											Logger.d("### QueryMobileList ###", "SubID = " + j_SubID);
											Logger.d("### QueryMobileList ###", "PhoneName = " + j_PhoneName);
											Logger.d("### QueryMobileList ###", "Password = ****");
											Logger.d("### QueryMobileList ###", "isCheck = " + j_isCheck);
											Logger.d("### QueryMobileList ###", "UNID = " + j_UNID);
											Logger.d("### QueryMobileList ###", "SerialNo = " + j_SerialNo);
											Logger.d("### QueryMobileList ###", "Email = " + j_Email);
											Logger.d("### QueryMobileList ###", "TEL = " + j_TEL);
											Logger.d("### QueryMobileList ###", "PIN = ****");
											Logger.d("### QueryMobileList ###", "DisplayName = " + j_DisplayName);
											Logger.d("### QueryMobileList ###", "CallOutTel = " + j_CallOutTel);
											Logger.d("### QueryMobileList ###", "Mifare = " + j_Mifare);
											Logger.d("### QueryMobileList ###", "VisitorQR = " + j_VisitorQR);

											Logger.e("### QueryMobileList ###", "=======================================");

											if (gsf.registerRecords == null) {
												gsf.InitDB();
											}
										
											// Throws for a non-numeric SubID
											Integer.valueOf(j_SubID).intValue();
										}
									}
								}
								catch (JSONException e) {
									e.printStackTrace();
								}
				            
								// onCreate sets mqttgetSystem_flag only after its publish
								// succeeds, so this branch reissues the system or device-list
								// request when that earlier publish threw.
								if(mqttgetSystem_flag == false) {
									try {
	    					
										if(SplashActivity.gGetNewSystem == true) {
											application.publishToTopicX("{\"action\":\"mqttgetSystem\",\"data\":{" + "\"Command\"" + ":" + "\"" + "\"" + ",");		
										}
										else if(SplashActivity.gGetNewDevicelist == true) {
											application.publishToTopicX("{\"action\":\"mqttgetDeviceList\",\"data\":{" + "\"Command\"" + ":" + "\"" + "\"" + ",");
											mqttgetDeviceList_flag = true;
										}		    			
										mqttgetSystem_flag = true;
				    				}
				    				catch (MqttException e) {
				    					e.printStackTrace();
				    				} 
								}
								else if( mqttgetDeviceList_flag == false ) {
										
										// Requests the device list at most once, and only while
										// gGetNewDevicelist is set.
										try {
		    						
											if(SplashActivity.gGetNewDevicelist == true) {
				    							application.publishToTopicX("{\"action\":\"mqttgetDeviceList\",\"data\":{" + "\"Command\"" + ":" + "\"" + "\"" + ",");
											}				    					
				    						mqttgetDeviceList_flag = true;
				    					}
				    					catch (MqttException e) {
				    						e.printStackTrace();
				    					} 
								}
							} 
							else if (t1.contains("mqttregisterMobile")) {
							
							} 
							else if (t1.contains("mqttgetDeviceList")) {
								try {
									// Expects data to hold a "devicelist" array of ';'-separated
									// strings.
									JSONObject jsonObject  = new JSONObject(t1);
				
									if( jsonObject.getBoolean("success") ) {
										
										String j_data = jsonObject.getString("data");
										
										Logger.d("####", String.valueOf("#####################################"));

										Logger.d("####", j_data);
										
										JSONObject mobile = new JSONObject(j_data);

										JSONArray array = mobile.getJSONArray("devicelist");
										
										Logger.d("####", String.valueOf("#####################################"));
										
										if ( array.length() == 0 ) {
											// Poll again and skip the rest of this round
											Message zmsg = new Message();
											// This break leaves the whole switch case and skips
											// the push-title check and the normal re-arm at the
											// end of the tick, so the poll message is posted here
											// to keep polling.
											zmsg.what = 0;
										
											if (mMqttAdminAccessActivityHandler != null) {
												mMqttAdminAccessActivityHandler.sendMessageDelayed(zmsg, 100);
											}
											break;
										}
										else {
							    			if (gsf.registerRecords == null) {
												gsf.InitDB();
								    		}
											
											// The raw list is stored first, then the Before,
											// per-device After and End calls run in that order;
											// End runs once after the loop.
											gsf.RegisterRecord_UpdateDeviceList( gsf.registerRecords.get(registerRecordsIndex).getCommunityID(), 
																gsf.registerRecords.get(registerRecordsIndex).getID(), 
																gsf.registerRecords.get(registerRecordsIndex).getSubID(), 
																j_data);
											gsf.RegisterRecord_UpdateDeviceListBefore(registerRecordsIndex, 
																gsf.registerRecords.get(registerRecordsIndex).getCommunityID(), 
																gsf.registerRecords.get(registerRecordsIndex).getID(), 
																gsf.registerRecords.get(registerRecordsIndex).getSubID());
										
											// A type 270 subtype 4 entry anywhere in the list
											// makes type 270 subtype 6 entries depend on their
											// IpcamList below.
											boolean	isCAM = false;
										
											if(j_data.contains(";270;4;") == true) {
												isCAM = true;
											}
										
											// Each entry gets its own dateTime from this running
											// value, which grows by 1000*idx per entry. Offsets
											// are therefore 0, 1, 3 and 6 seconds for the first
											// four entries, so every entry gets a different
											// timestamp.
											Date cur_time_date = new Date();
											long   cur_time_ms = cur_time_date.getTime();
										
											for (int idx = 0; idx<array.length(); idx++) {
												
												String info = array.getString(idx);

												// Field 2 is a '-'-joined identifier, field 3 the
												// UID, fields 4 and 5 type and subtype, and field 6
												// the name; an entry with fewer than seven fields
												// throws into the outer catch and stops the loop.
												String[] sub_s = info.split(";", 20);
												
												// For example, type "270", subtype "3" and field 2
												// "1-2" give "270_3_1_2".
												String  DeviceType = sub_s[4] + "_" + sub_s[5] + "_" + sub_s[2].replace("-", "_");
												String DeviceName = sub_s[6];
												String DeviceUID = sub_s[3];
										
												String IpcamList = "";
										
												int DeviceKind = 0;
												int DeviceState = 0;
												boolean	flagInclude = false;
												
												cur_time_ms = cur_time_ms + (1000 * idx);
												
												// Year, month, day and HH:MM:SS with the colons
												// removed, giving fourteen digits.
												String dateTime = String.format("%tY%tm%td%tT", cur_time_ms, cur_time_ms, cur_time_ms, cur_time_ms).replace(":", "");
												
												// A device without a name gets the default name of its type
												if ( sub_s[4].compareTo("210") == 0 ) {
													// Type 210 and any type not matched below stay
													// excluded and are not stored.
													flagInclude = false;
												}
												else if ( sub_s[4].compareTo("220") == 0 ) {
													DeviceState = 1;
													flagInclude = true;
													DeviceKind = 2;
													if ( DeviceName.length() == 0 ) {
														DeviceName = getResources().getString(R.string.str_type_sysdoor_name);
													}
													IpcamList = "";
												}
												else if ( (sub_s[4].compareTo("231") == 0) && (sub_s[5].compareTo("1") == 0)) {
													// This module is included only when the first '-'
													// part of field 2 equals this record's ID.
													String[] sub_sx = sub_s[2].split("-", 20);
				
													if( gsf.registerRecords.get(registerRecordsIndex).getID().compareTo(sub_sx[0]) == 0) {
														DeviceState = 1;
														flagInclude = true;
														DeviceKind = 8;
														if ( DeviceName.length() == 0 ) {
															DeviceName = getResources().getString(R.string.str_type_indoor_security_module_name);
														}
													}
													else {
														flagInclude = false;
													}

													IpcamList = "";
												}
						    					else if ( (sub_s[4].compareTo("250") == 0) && (sub_s[2].contains(gsf.registerRecords.get(registerRecordsIndex).getID()) == true) ) {
													// This type is included only when field 2 contains
													// this record's ID anywhere.
													DeviceState = 1;
												
													DeviceKind = 4;
													if ( DeviceName.length() == 0 ) {
														DeviceName = getResources().getString(R.string.str_type_doorbell_name);
													}
													IpcamList = "";
													flagInclude = true;
												}
				    							else if ( (sub_s[4].compareTo("260") == 0) && (gsf.registerRecords.get(registerRecordsIndex).getCommunityID().substring(0,5).compareTo("88692") != 0) && (gsf.registerRecords.get(registerRecordsIndex).getCommunityID().substring(0,5).compareTo("88693") != 0) ) {
													// Type 260 is skipped for communities whose first
													// five digits are 88692 or 88693, since the branch
													// condition fails for them.
													if ( DeviceName.length() == 0 ) {
														DeviceName = getResources().getString(R.string.str_type_emergency_name);
													}
													// Both cases are included; only the DeviceKind
													// stored differs, chosen by whether the record's ID
													// equals this fixed string.
													if (gsf.registerRecords.get(registerRecordsIndex).getID().compareTo("00000000") == 0) {
														DeviceState = 1;
														DeviceKind = 5;
														IpcamList = "";
														flagInclude = true;
													}
													else {
														DeviceState = 1;
														DeviceKind = 7;
														IpcamList = "";
														flagInclude = true;
													}
												}
												else if ( (sub_s[4].compareTo("270") == 0) && (sub_s[5].compareTo("2") == 0)) {
													if ( DeviceName.length() == 0 ) {
														DeviceName = getResources().getString(R.string.str_type_ipcamgw_name);
													}
					    					
													// The IpcamList is the text after the first ";^".
													// '^' becomes "@@" and the entry is split on ";@@",
													// and only an exact two-part result is used:
													// "a;b;c;d;270;2;Cam;^L1" yields "L1".
													String tempx = info.replace("^", "@@");
												
													Logger.d("####", "info = " + info);
													Logger.d("####", "infox = " + tempx);
												
													String[] sub_sx = tempx.split(";@@", 20);
												
													if(sub_sx.length == 2) {
														IpcamList = sub_sx[1];
													}
													else {
														IpcamList = "";
													}
												
													Logger.d("####", "length = " + sub_sx.length);
													Logger.d("####", "IpcamList = " + IpcamList);

													DeviceState = 1;
													DeviceKind = 3;
													flagInclude = true;
												}
												else if ( (sub_s[4].compareTo("270") == 0) && (sub_s[5].compareTo("5") == 0)) {
													if ( DeviceName.length() == 0 ) {
														DeviceName = getResources().getString(R.string.str_type_doorbell_ipcam_name);
													}
												
													String tempx = info.replace("^", "@@");
												
													Logger.d("####", "info = " + info);
													Logger.d("####", "infox = " + tempx);
												
													String[] sub_sx = tempx.split(";@@", 20);
												
													if(sub_sx.length == 2) {
														IpcamList = sub_sx[1];
													}
													else {
														IpcamList = "";
													}
												
													Logger.d("####", "length = " + sub_sx.length);
													Logger.d("####", "IpcamList = " + IpcamList);

													DeviceState = 1;
													DeviceKind = 3;
													flagInclude = true;
												}
												else if ( (sub_s[4].compareTo("270") == 0) && (sub_s[5].compareTo("6") == 0)) {
													// This subtype always takes the default name, even
													// when the entry carries one.
													DeviceName = getResources().getString(R.string.str_type_doorbell_indoor_name);
							
													String tempx = info.replace("^", "@@");
												
													Logger.d("####", "info = " + info);
													Logger.d("####", "infox = " + tempx);
												
													String[] sub_sx = tempx.split(";@@", 20);
												
													if(sub_sx.length == 2) {
														IpcamList = sub_sx[1];
													}
													else {
														IpcamList = "";
													}
												
													Logger.d("####", "length = " + sub_sx.length);
													Logger.d("####", "IndoorList = " + IpcamList);

													DeviceState = 1;
													DeviceKind = 6;

													// When a subtype 4 entry exists, this device is kept
													// only if its IpcamList contains this record's ID;
													// otherwise it is always kept.
													if( isCAM == true ) {
														if ( IpcamList.contains(gsf.registerRecords.get(registerRecordsIndex).getID()) == false ) {
															flagInclude = false;
														}
														else {
															flagInclude = true;
														}
													}
													else {
														flagInclude = true;
													}
												}
												else if ( (sub_s[4].compareTo("270") == 0) && (sub_s[5].compareTo("3") == 0)) {
													if ( DeviceName.length() == 0 ) {
														DeviceName = getResources().getString(R.string.str_type_manager_name);
													}
													flagInclude = true;
													DeviceState = 1;
													DeviceKind = 1;
													IpcamList = "";
												}
												else if ( (sub_s[4].compareTo("270") == 0) && (sub_s[5].compareTo("4") == 0)) {
													if ( DeviceName.length() == 0 ) {
														DeviceName = getResources().getString(R.string.str_type_sysdoor_name);
													}
													flagInclude = true;
													DeviceState = 1;
													DeviceKind = 11;
													IpcamList = "";
												}
												else if ( (sub_s[4].compareTo("270") == 0) && (sub_s[5].compareTo("7") == 0)) {
													flagInclude = true;
													DeviceState = 1;
													DeviceKind = 12;
													IpcamList = "";
													if ( DeviceName.length() == 0 ) {
														DeviceName = getResources().getString(R.string.str_type_messagegw_name);
													}
												}

												Logger.e("####", "flagInclude = " + flagInclude);
											
												// Only included devices reach
												// RegisterRecord_UpdateDeviceListAfter; the rest of
												// the list is dropped.
												if( flagInclude == true ) {
													Logger.d("####", "dateTime = " + dateTime);
													Logger.d("####", "DeviceType = " + DeviceType);
													Logger.d("####", "DeviceName = " + DeviceName);
													Logger.d("####", "DeviceUID = " + DeviceUID);
													Logger.d("####", "IpcamList = " + IpcamList);

													gsf.RegisterRecord_UpdateDeviceListAfter(
															dateTime,
															gsf.registerRecords.get(registerRecordsIndex).getCommunityID(), 
															gsf.registerRecords.get(registerRecordsIndex).getID(), 
															gsf.registerRecords.get(registerRecordsIndex).getSubID(),
															DeviceState,
															DeviceKind,
															DeviceType, 
															DeviceName, 
															DeviceUID, 
															IpcamList);
											
													Logger.d("####", String.valueOf("#####################################"));
												}
											}
									
											gsf.RegisterRecord_UpdateDeviceListEnd();
										}									 
									}
								}
								catch (Exception e) {
									e.printStackTrace();
								}
							} 
							else if (t1.contains("mqttmodifyMobileCheck")) {
							} 
							else if (t1.contains("mqttdeleteMobile")) {
							}
						}
					}
			
					// A non-empty push title on SplashActivity ends this screen. It disconnects
					// and sets state 2, brings the app's task to the front and finishes, without
					// re-arming the poll.
					if( SplashActivity.Baidu_PushTitle.length() != 0 ) {
						
						application.disconnect_unsubscribeToTopic();
						mMqttAdminAccessActivityHandler_State = 2;
						
						ActivityManager activityManager = (ActivityManager) MqttAdminAccessActivity.this.getSystemService(Context.ACTIVITY_SERVICE);
						// Tasks are scanned in the order returned and the first one whose top
						// activity belongs to this package is moved to the front.
						List<ActivityManager.RunningTaskInfo> tasksList = activityManager.getRunningTasks(Integer.MAX_VALUE);
						
						if (!tasksList.isEmpty()) {
							int tasks_idx = 0;
							int tasks_count = tasksList.size();
							
							while (tasks_idx < tasks_count) {  
								if ( tasksList.get(tasks_idx).topActivity.getPackageName().equals(getPackageName()) ) {
									Logger.d("### tasksList ###", " " + tasks_idx + " = " + tasksList.get(tasks_idx).topActivity.getPackageName());
									
									PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE); 
									boolean isScreenOn = pm.isScreenOn();  
									
									// With the screen off, a new keyguard lock is disabled and
									// kept in mKeyguardLock after re-enabling any earlier one, so
									// at most one is held. The wake lock's ACQUIRE_CAUSES_WAKEUP
									// turns the screen on even though it is released at once.
									if (!isScreenOn) {  
										  KeyguardManager km = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE); 
										  KeyguardLock kl = km.newKeyguardLock("MyKeyguardLock"); 
										  kl.disableKeyguard();
										  if (mKeyguardLock != null) mKeyguardLock.reenableKeyguard();
										  mKeyguardLock = kl;
									
										  PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE | PowerManager.FULL_WAKE_LOCK,"Example:MyWakeLock");
										  wl.acquire();
										  wl.release();
									}
									activityManager.moveTaskToFront(tasksList.get(tasks_idx).id, 0);
									break;
								}
								else {
									
								}
								tasks_idx++;
							}
						}

						MqttAdminAccessActivity.this.finish();
					}
					else {
						// The normal path: polling continues only through the re-arm at the end of
						// this block, plus the empty device-list path.
						if(httpCommunityBridge != null) {
							
							while(httpCommunityBridge.RecvHttpCommunityBridgeData() == true) {
								Logger.d("Timer 00 ReceiverEvent", "HttpCommunityBridge_cmdId   = " + httpCommunityBridge.HttpCommunityBridge_cmdId);
								Logger.d("Timer 00 ReceiverEvent", "HttpCommunityBridge_action  = " + httpCommunityBridge.HttpCommunityBridge_action);
								Logger.d("Timer 00 ReceiverEvent", "HttpCommunityBridge_data    = " + httpCommunityBridge.HttpCommunityBridge_data);
								Logger.d("Timer 00 ReceiverEvent", "HttpCommunityBridge_retData = " + httpCommunityBridge.HttpCommunityBridge_retData);
							}
						}
						
						Message zmsg = new Message();
						zmsg.what = 0;
					
						if (mMqttAdminAccessActivityHandler != null) {
							mMqttAdminAccessActivityHandler.sendMessageDelayed(zmsg, 100);
						}
					}
					break;
				}
				
				case 1: {
					Logger.d(tag, "### " + "MqttAdminAccessActivity_onTimer01Set" + " ###");
					break;
				}		
				
				case 2: {
					Logger.d(tag, "### " + "MqttAdminAccessActivity_onTimer02Set" + " ###");
					
					// Case 2 disconnects and leaves without any check; only code outside this
					// class could post it, since the class never sends what 2.
					application.disconnect_unsubscribeToTopic();
					mMqttAdminAccessActivityHandler_State = 2;
					
					MqttAdminAccessActivity.this.finish();
					break;
				}	
				
				case 3: {
					Logger.d(tag, "### " + "MqttAdminAccessActivity_onTimer03Set" + " ###");
					break;
				}
				
				case 4: {
					Logger.d(tag, "### " + "MqttAdminAccessActivity_onTimer04Set" + " ###");
					break;
				}		
				
				case 5: {
					Logger.d(tag, "### " + "MqttAdminAccessActivity_onTimer05Set" + " ###");
					break;
				}		
				
				case 6: {
					Logger.d(tag, "### " + "MqttAdminAccessActivity_onTimer06Set" + " ###");
					break;
				}	
				
				case 7: {
					Logger.d(tag, "### " + "MqttAdminAccessActivity_onTimer07Set" + " ###");
					break;
				}		
				
				case 8: {
					Logger.d(tag, "### " + "MqttAdminAccessActivity_onTimer08Set" + " ###");
					break;
				}		
				
				case 9: {
					Logger.d(tag, "### " + "MqttAdminAccessActivity_onTimer09Set" + " ###");
					break;
				}	
				
				case 10: {
					Logger.d(tag, "### " + "MqttAdminAccessActivity_onTimer0ASet" + " ###");
					break;
				}		
				
				case 11: {
					Logger.d(tag, "### " + "MqttAdminAccessActivity_onTimer0BSet" + " ###");
					break;
				}	
				
				case 12: {
					Logger.d(tag, "### " + "MqttAdminAccessActivity_onTimer0CSet" + " ###");
					break;
				}	
				
				case 13: {
					Logger.d(tag, "### " + "MqttAdminAccessActivity_onTimer0DSet" + " ###");
					break;
				}	
				
				case 14: {
					Logger.d(tag, "### " + "MqttAdminAccessActivity_onTimer0ESet" + " ###");
					break;
				}		
				
				// Ticks about once a second for as long as it keeps re-arming itself.
				case 15: {
					Logger.d(tag, "### " + "MqttAdminAccessActivity_onTimer0FSet" + " ### " + AutoTimeOut);
					
					// With no msgService nothing is checked here. A value of 1 from Get_Tutk_Statu
					// keeps the screen open; any other value brings the task forward, disconnects
					// and finishes without re-arming.
					if( MqttAdminActivity.msgService != null ) {
						if( MqttAdminActivity.msgService.Get_Tutk_Statu() == 1 ) {
							
						}
						else {
							ActivityManager activityManager = (ActivityManager) MqttAdminAccessActivity.this.getSystemService(Context.ACTIVITY_SERVICE);
							List<ActivityManager.RunningTaskInfo> tasksList = activityManager.getRunningTasks(Integer.MAX_VALUE);
						
							if (!tasksList.isEmpty()) {
								int tasks_idx = 0;
								int tasks_count = tasksList.size();
							
								while (tasks_idx < tasks_count) {  
									if ( tasksList.get(tasks_idx).topActivity.getPackageName().equals(getPackageName()) ) {
										Logger.d("### tasksList ###", " " + tasks_idx + " = " + tasksList.get(tasks_idx).topActivity.getPackageName());
										
										PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE); 
									 	boolean isScreenOn = pm.isScreenOn();  
										
									 	if (!isScreenOn) {  
											  KeyguardManager km = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE); 
											  KeyguardLock kl = km.newKeyguardLock("MyKeyguardLock"); 
											  kl.disableKeyguard();
											  if (mKeyguardLock != null) mKeyguardLock.reenableKeyguard();
											  mKeyguardLock = kl;
									
											  PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE | PowerManager.FULL_WAKE_LOCK,"Example:MyWakeLock");
											  wl.acquire();
											  wl.release();
										}
										activityManager.moveTaskToFront(tasksList.get(tasks_idx).id, 0);
										break;
									}
									else {
										
									}
									tasks_idx++;
								}
							}
							
							application.disconnect_unsubscribeToTopic();
							mMqttAdminAccessActivityHandler_State = 2;
							
							MqttAdminAccessActivity.this.finish();
							return;
						}
					}
					
					// AutoTimeOut counts the ticks since the last tap. Once it reaches 90,
					// the tick is not re-armed, Back is made unclickable and the exit dialog is
					// shown.
					AutoTimeOut++;
					if( AutoTimeOut >= 90 ){
						
						// Before leaving on inactivity, the app task is brought to the front and
						// the screen is woken the same way as in the push-title path.
						ActivityManager activityManager = (ActivityManager) MqttAdminAccessActivity.this.getSystemService(Context.ACTIVITY_SERVICE);
						List<ActivityManager.RunningTaskInfo> tasksList = activityManager.getRunningTasks(Integer.MAX_VALUE);

						if (!tasksList.isEmpty()) {
							int tasks_idx = 0;
							int tasks_count = tasksList.size();

							while (tasks_idx < tasks_count) {  
								if ( tasksList.get(tasks_idx).topActivity.getPackageName().equals(getPackageName()) ) {
									Logger.d("### tasksList ###", " " + tasks_idx + " = " + tasksList.get(tasks_idx).topActivity.getPackageName());
								
									PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE); 
									boolean isScreenOn = pm.isScreenOn();  
							
									if (!isScreenOn) {  
										KeyguardManager km = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE); 
										KeyguardLock kl = km.newKeyguardLock("MyKeyguardLock"); 
										kl.disableKeyguard();
										if (mKeyguardLock != null) mKeyguardLock.reenableKeyguard();
										mKeyguardLock = kl;
						
										PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE | PowerManager.FULL_WAKE_LOCK,"Example:MyWakeLock");
										wl.acquire();
										wl.release();
									}
									activityManager.moveTaskToFront(tasksList.get(tasks_idx).id, 0);
									break;
								}
								else {
									
								}
								tasks_idx++;
							}
						}
						
						// Counter reset and Back disabled before ShowExitAppDialog, which
						// disconnects, sets state 2 and finishes.
						AutoTimeOut = 0;
						
						AdminAccessBack.setClickable(false);
						
						ShowExitAppDialog();
					}
					else {
						// Re-armed only below the threshold, so the tick chain ends when the limit
						// is reached or the screen leaves.
						Message zmessage= new Message();
						zmessage.what = 15;
						if (mMqttAdminAccessActivityHandler != null) {
							mMqttAdminAccessActivityHandler.sendMessageDelayed(zmessage, 1000);
						}
					}
					break;
				}	
			}
		}
	};
	
	/**
	 * Order matters: the records are loaded before any view uses them, the views exist before the
	 * handler starts, and the handler is armed before the three requests, so their replies are
	 * consumed from g_MqttQueue by later poll ticks.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		Logger.d(tag, "### onCreate() ###");

		// Resets to the same defaults the reply parser uses for a short or missing AutoUnlockTS,
		// so the screen starts from the same state either way.
		DAY_0=0;
		DAY_1=0;
		DAY_2=0;
		DAY_3=0;
		DAY_4=0;
		DAY_5=0;
		DAY_6=0;
		xDAY_0=0;
		xDAY_1=0;
		xDAY_2=0;
		xDAY_3=0;
		xDAY_4=0;
		xDAY_5=0;
		xDAY_6=0;

		StartTime = "0800";
		start_strHour = "08";
		start_strMin = "00";
		start_mHour = 8;
		start_mMin = 0;
		EndTime = "1800";
		end_strHour = "18";
		end_strMin = "30";
		end_mHour = 18;
		end_mMin = 30;
		xStartTime = "0900";
		xstart_strHour = "09";
		xstart_strMin = "00";
		xstart_mHour = 9;
		xstart_mMin = 0;
		xEndTime = "1700";
		xend_strHour = "17";
		xend_strMin = "30";
		xend_mHour = 17;
		xend_mMin = 30;
		UpdateFlag = false;
		
		application = (MyApplication)getApplicationContext();
		
		AutoTimeOut = 0;

		mContext = this;
		
		// Recorded before the receiver is registered, so the first broadcast compares against the
		// address the screen opened with.
		keepIP = ReegaService.g_ReegaServiceIP;
		// Loads gsf.registerRecords; PackInfo, the status-bar colour and the requests below all
		// read it.
		gsf.InitDB();
		mReegaPref = getSharedPreferences("ReegaPrefs", Context.MODE_PRIVATE);
		
		setContentView(R.layout.activity_admin_access);
		
		mVirator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE); 

		AdminAccessBack = (Button)findViewById(R.id.AdminAccessBack);
		AdminAccessTitleName = (TextView)findViewById(R.id.AdminAccessTitleName);
		title_layout = (RelativeLayout) findViewById(R.id.title_layout);

		AdminAccessTitleName.setTypeface(SplashActivity.Roboto_Light);
		
		AdminAccessBack.setVisibility(View.VISIBLE);
		
		// Back is made unclickable first so a second tap cannot re-enter while the screen
		// disconnects and finishes.
		AdminAccessBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AdminAccessBack.setClickable(false);
				ShowExitAppDialog();
			}
		});


		// Registered on this activity and unregistered in onDestroy.
		mContext.registerReceiver(networkChangeReceiver, new IntentFilter(
				ConnectivityManager.CONNECTIVITY_ACTION));
		
		access1_tv0 = (TextView) findViewById(R.id.access1_tv0);
		access1_chk1 = (CheckBox) findViewById(R.id.access1_chk1);
		access1_tv1 = (TextView) findViewById(R.id.access1_tv1);
		access1_chk2 = (CheckBox) findViewById(R.id.access1_chk2);
		access1_tv2 = (TextView) findViewById(R.id.access1_tv2);
		access1_chk3 = (CheckBox) findViewById(R.id.access1_chk3);
		access1_tv3 = (TextView) findViewById(R.id.access1_tv3);
		access3_display = (LinearLayout) findViewById(R.id.access3_display);

		access1_tv0.setTypeface(SplashActivity.Roboto_Light);
		access1_tv1.setTypeface(SplashActivity.Roboto_Light);
		access1_tv2.setTypeface(SplashActivity.Roboto_Light);
		access1_tv3.setTypeface(SplashActivity.Roboto_Light);
		
		// Whether the click checked or unchecked the box, it ends up the only checked one, so the
		// three boxes act as a radio group; modes 0 and 1 hide access3_display.
		access1_chk1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (((CheckBox)v).isChecked()) {
					access1_chk1.setChecked(true);
					access1_chk2.setChecked(false);
					access1_chk3.setChecked(false);
					access3_display.setVisibility(View.GONE);
					dst_layout.setVisibility(View.GONE);
					dst_layout1.setVisibility(View.GONE);				
					dst_layout0.setVisibility(View.GONE);				
				}
				else {
					access1_chk1.setChecked(true);
					access1_chk2.setChecked(false);
					access1_chk3.setChecked(false);
					access3_display.setVisibility(View.GONE);
					dst_layout.setVisibility(View.GONE);				
					dst_layout1.setVisibility(View.GONE);				
					dst_layout0.setVisibility(View.GONE);				
				}
			}
		});

		// Same radio behaviour, selecting mode 1.
		access1_chk2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (((CheckBox)v).isChecked()) {
					access1_chk1.setChecked(false);
					access1_chk2.setChecked(true);
					access1_chk3.setChecked(false);
					access3_display.setVisibility(View.GONE);
					dst_layout.setVisibility(View.GONE);				
					dst_layout1.setVisibility(View.GONE);				
					dst_layout0.setVisibility(View.GONE);				
				}
				else {
					access1_chk1.setChecked(false);
					access1_chk2.setChecked(true);
					access1_chk3.setChecked(false);
					access3_display.setVisibility(View.GONE);
					dst_layout.setVisibility(View.GONE);				
					dst_layout1.setVisibility(View.GONE);				
					dst_layout0.setVisibility(View.GONE);				
				}
			}
		});

		// Mode 2 shows access3_display. The community check uses substring(0, 6) and needs an ID
		// of at least six characters, and both branches hide the DST layouts.
		access1_chk3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (((CheckBox)v).isChecked()) {
					access1_chk1.setChecked(false);
					access1_chk2.setChecked(false);
					access1_chk3.setChecked(true);
					access3_display.setVisibility(View.VISIBLE);
					if ( (SplashActivity.DEBUG) ||
						(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID().substring(0, 6).compareTo("886925")==0) ||
						(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID().substring(0, 6).compareTo("886926")==0)
						) {
							dst_layout.setVisibility(View.GONE);				
							dst_layout1.setVisibility(View.GONE);
							dst_layout0.setVisibility(View.GONE);				
					} else {
							dst_layout.setVisibility(View.GONE);				
							dst_layout1.setVisibility(View.GONE);				
							dst_layout0.setVisibility(View.GONE);				
					}
				}
				else {
					access1_chk1.setChecked(false);
					access1_chk2.setChecked(false);
					access1_chk3.setChecked(true);
					access3_display.setVisibility(View.VISIBLE);
					if ( (SplashActivity.DEBUG) ||
							(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID().substring(0, 6).compareTo("886925")==0) ||
							(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID().substring(0, 6).compareTo("886926")==0)
							) {
							dst_layout.setVisibility(View.GONE);				
							dst_layout1.setVisibility(View.GONE);
							dst_layout0.setVisibility(View.GONE);				
					} else {
							dst_layout.setVisibility(View.GONE);				
							dst_layout1.setVisibility(View.GONE);				
							dst_layout0.setVisibility(View.GONE);				
					}
				}
			}
		});

		// Found after the checkbox listeners are set; the listeners only run on a click, by which
		// time these fields are assigned.
		dst_layout = (RelativeLayout) findViewById(R.id.dst_layout);
		dst_chk = (CheckBox) findViewById(R.id.dst_chk);
		dst_txt = (TextView) findViewById(R.id.dst_txt);
		dst_txt.setTypeface(SplashActivity.Roboto_Light);
		dst_layout1 = (LinearLayout) findViewById(R.id.dst_layout1);		
		dst_layout0 = (LinearLayout) findViewById(R.id.dst_layout0);		
		// Starts unchecked; only an mqttgetSystem reply with a DST field changes it.
		dst_chk.setChecked(false);
		dst_layout.setVisibility(View.GONE);				
		dst_layout1.setVisibility(View.GONE);
		dst_layout0.setVisibility(View.GONE);				

		// The community check is still evaluated, but the DST layouts stay hidden either way
		if ( (SplashActivity.DEBUG) ||
				(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID().substring(0, 6).compareTo("886925")==0) ||
				(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID().substring(0, 6).compareTo("886926")==0))
		{
		}
		
		
		day0_btn=(Button)findViewById(R.id.day0_btn);
		day1_btn=(Button)findViewById(R.id.day1_btn);
		day2_btn=(Button)findViewById(R.id.day2_btn);
		day3_btn=(Button)findViewById(R.id.day3_btn);
		day4_btn=(Button)findViewById(R.id.day4_btn);
		day5_btn=(Button)findViewById(R.id.day5_btn);
		day6_btn=(Button)findViewById(R.id.day6_btn);
		xday0_btn=(Button)findViewById(R.id.xday0_btn);
		xday1_btn=(Button)findViewById(R.id.xday1_btn);
		xday2_btn=(Button)findViewById(R.id.xday2_btn);
		xday3_btn=(Button)findViewById(R.id.xday3_btn);
		xday4_btn=(Button)findViewById(R.id.xday4_btn);
		xday5_btn=(Button)findViewById(R.id.xday5_btn);
		xday6_btn=(Button)findViewById(R.id.xday6_btn);

		
		start_txt = (TextView)findViewById(R.id.start_txt);
		end_txt = (TextView)findViewById(R.id.end_txt);
		start_txt.setTypeface(SplashActivity.Roboto_Light);
		end_txt.setTypeface(SplashActivity.Roboto_Light);
		
		xstart_txt = (TextView)findViewById(R.id.xstart_txt);
		xend_txt = (TextView)findViewById(R.id.xend_txt);
		xstart_txt.setTypeface(SplashActivity.Roboto_Light);
		xend_txt.setTypeface(SplashActivity.Roboto_Light);

		// Second reset to the same defaults before the day buttons are painted from them.
		DAY_0=0;
		DAY_1=0;
		DAY_2=0;
		DAY_3=0;
		DAY_4=0;
		DAY_5=0;
		DAY_6=0;
		xDAY_0=0;
		xDAY_1=0;
		xDAY_2=0;
		xDAY_3=0;
		xDAY_4=0;
		xDAY_5=0;
		xDAY_6=0;

		StartTime = "0800";
		start_strHour = "08";
		start_strMin = "00";
		start_mHour = 8;
		start_mMin = 0;
		EndTime = "1800";
		end_strHour = "18";
		end_strMin = "30";
		end_mHour = 18;
		end_mMin = 30;
		xStartTime = "0900";
		xstart_strHour = "09";
		xstart_strMin = "00";
		xstart_mHour = 9;
		xstart_mMin = 0;
		xEndTime = "1700";
		xend_strHour = "17";
		xend_strMin = "30";
		xend_mHour = 17;
		xend_mMin = 30;

		// Right after the reset every flag is 0, so every day button starts with the day_off
		// background.
		if( DAY_0 == 1) day0_btn.setBackgroundResource(R.drawable.day_on);
		else day0_btn.setBackgroundResource(R.drawable.day_off);	 
		if( DAY_1 == 1) day1_btn.setBackgroundResource(R.drawable.day_on);
		else day1_btn.setBackgroundResource(R.drawable.day_off);
 		if( DAY_2 == 1) day2_btn.setBackgroundResource(R.drawable.day_on);
		else day2_btn.setBackgroundResource(R.drawable.day_off);
 		if( DAY_3 == 1) day3_btn.setBackgroundResource(R.drawable.day_on);
		else day3_btn.setBackgroundResource(R.drawable.day_off);
 		if( DAY_4 == 1) day4_btn.setBackgroundResource(R.drawable.day_on);
		else day4_btn.setBackgroundResource(R.drawable.day_off);
 		if( DAY_5 == 1) day5_btn.setBackgroundResource(R.drawable.day_on);
		else day5_btn.setBackgroundResource(R.drawable.day_off);
		if( DAY_6 == 1) day6_btn.setBackgroundResource(R.drawable.day_on);
		else day6_btn.setBackgroundResource(R.drawable.day_off);

		if( xDAY_0 == 1) xday0_btn.setBackgroundResource(R.drawable.day_on);
		else xday0_btn.setBackgroundResource(R.drawable.day_off);
		if( xDAY_1 == 1) xday1_btn.setBackgroundResource(R.drawable.day_on);
		else xday1_btn.setBackgroundResource(R.drawable.day_off);
		if( xDAY_2 == 1) xday2_btn.setBackgroundResource(R.drawable.day_on);
		else xday2_btn.setBackgroundResource(R.drawable.day_off);
		if( xDAY_3 == 1) xday3_btn.setBackgroundResource(R.drawable.day_on);
		else xday3_btn.setBackgroundResource(R.drawable.day_off);
		if( xDAY_4 == 1) xday4_btn.setBackgroundResource(R.drawable.day_on);
		else xday4_btn.setBackgroundResource(R.drawable.day_off);
		if( xDAY_5 == 1) xday5_btn.setBackgroundResource(R.drawable.day_on);
		else xday5_btn.setBackgroundResource(R.drawable.day_off);
		if( xDAY_6 == 1) xday6_btn.setBackgroundResource(R.drawable.day_on);
		else xday6_btn.setBackgroundResource(R.drawable.day_off);
		
		// Each day button flips its flag between 0 and 1, repaints itself and resets the
		// inactivity counter; the new value is sent only with the next submit.
		day0_btn.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				AutoTimeOut=0;
				if (DAY_0 == 0) {
					DAY_0 = 1;
				} else {
					DAY_0 = 0;
				}

				if( DAY_0 == 1) day0_btn.setBackgroundResource(R.drawable.day_on);
				else day0_btn.setBackgroundResource(R.drawable.day_off);			
			}
		});
		day1_btn.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				AutoTimeOut=0;
				if (DAY_1 == 0) {
					DAY_1 = 1;
				} else {
					DAY_1 = 0;
				}

				if( DAY_1 == 1) day1_btn.setBackgroundResource(R.drawable.day_on);
				else day1_btn.setBackgroundResource(R.drawable.day_off);			
			}
		});
		day2_btn.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				AutoTimeOut=0;
				if (DAY_2 == 0) {
					DAY_2 = 1;
				} else {
					DAY_2 = 0;
				}

				if( DAY_2 == 1) day2_btn.setBackgroundResource(R.drawable.day_on);
				else day2_btn.setBackgroundResource(R.drawable.day_off);			
			}
		});
		day3_btn.setOnClickListener(new Button.OnClickListener() { 
			@Override
			public void onClick(View v)
			{
				AutoTimeOut=0;
				if (DAY_3 == 0) {
					DAY_3 = 1;
				} else {
					DAY_3 = 0;
				}

				if( DAY_3 == 1) day3_btn.setBackgroundResource(R.drawable.day_on);
				else day3_btn.setBackgroundResource(R.drawable.day_off);			
			}
		});
		day4_btn.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				AutoTimeOut=0;
				if (DAY_4 == 0) {
					DAY_4 = 1;
				} else {
					DAY_4 = 0;
				}

				if( DAY_4 == 1) day4_btn.setBackgroundResource(R.drawable.day_on);
				else day4_btn.setBackgroundResource(R.drawable.day_off);			
			}
		});
		day5_btn.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				AutoTimeOut=0;
				if (DAY_5 == 0) {
					DAY_5 = 1;
				} else {
					DAY_5 = 0;
				}

				if( DAY_5 == 1) day5_btn.setBackgroundResource(R.drawable.day_on);
				else day5_btn.setBackgroundResource(R.drawable.day_off);			
			}
		});
		day6_btn.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				AutoTimeOut=0;
				if (DAY_6 == 0) {
					DAY_6 = 1;
				} else {
					DAY_6 = 0;
				}

				if( DAY_6 == 1) day6_btn.setBackgroundResource(R.drawable.day_on);
				else day6_btn.setBackgroundResource(R.drawable.day_off);			
			}
		});
		
		// Second block's day buttons, with the same toggle behaviour.
		xday0_btn.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				AutoTimeOut=0;
				if (xDAY_0 == 0) {
					xDAY_0 = 1;
				} else {
					xDAY_0 = 0;
				}

				if( xDAY_0 == 1) xday0_btn.setBackgroundResource(R.drawable.day_on);
				else xday0_btn.setBackgroundResource(R.drawable.day_off);			
			}
		});
		xday1_btn.setOnClickListener(new Button.OnClickListener() {  
			@Override
			public void onClick(View v)
			{
				AutoTimeOut=0;
				if (xDAY_1 == 0) {
					xDAY_1 = 1;
				} else {
					xDAY_1 = 0;
				}

				if( xDAY_1 == 1) xday1_btn.setBackgroundResource(R.drawable.day_on);
				else xday1_btn.setBackgroundResource(R.drawable.day_off);			
			}
		});
		xday2_btn.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				AutoTimeOut=0;
				if (xDAY_2 == 0) {
					xDAY_2 = 1;
				} else {
					xDAY_2 = 0;
				}

				if( xDAY_2 == 1) xday2_btn.setBackgroundResource(R.drawable.day_on);
				else xday2_btn.setBackgroundResource(R.drawable.day_off);			
			}
		});
		xday3_btn.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				AutoTimeOut=0;
				if (xDAY_3 == 0) {
					xDAY_3 = 1;
				} else {
					xDAY_3 = 0;
				}

				if( xDAY_3 == 1) xday3_btn.setBackgroundResource(R.drawable.day_on);
				else xday3_btn.setBackgroundResource(R.drawable.day_off);			
			}
		});
		xday4_btn.setOnClickListener(new Button.OnClickListener() { 
			@Override
			public void onClick(View v)
			{
				AutoTimeOut=0;
				if (xDAY_4 == 0) {
					xDAY_4 = 1;
				} else {
					xDAY_4 = 0;
				}

				if( xDAY_4 == 1) xday4_btn.setBackgroundResource(R.drawable.day_on);
				else xday4_btn.setBackgroundResource(R.drawable.day_off);			
			}
		});
		xday5_btn.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				AutoTimeOut=0;
				if (xDAY_5 == 0) {
					xDAY_5 = 1;
				} else {
					xDAY_5 = 0;
				}

				if( xDAY_5 == 1) xday5_btn.setBackgroundResource(R.drawable.day_on);
				else xday5_btn.setBackgroundResource(R.drawable.day_off);			
			}
		});
		xday6_btn.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				AutoTimeOut=0;
				if (xDAY_6 == 0) {
					xDAY_6 = 1;
				} else {
					xDAY_6 = 0;
				}

				if( xDAY_6 == 1) xday6_btn.setBackgroundResource(R.drawable.day_on);
				else xday6_btn.setBackgroundResource(R.drawable.day_off);			
			}
		});

		// Zero padding makes each entry match the two-digit strings given to setSelected and built
		// into HHMM: i = 7 gives "07".
		List<String> data = new ArrayList<String>();
		List<String> data2 = new ArrayList<String>();
		for (int i = 0; i < 24; i++) {
			data.add((i < 10 ? "0" : "") + i);
		}
		for (int i = 0; i < 60; i++) {
			data2.add((i < 10 ? "0" : "") + i);
		}
		start_hour_pv = (PickerView) findViewById(R.id.start_hour_pv); 
		start_minute_pv = (PickerView) findViewById(R.id.start_minute_pv);
		start_hour_pv.setData(data);
		// The picked text is stored directly in start_strHour; start_mHour is not updated here.
		start_hour_pv.setOnSelectListener(new PickerView.onSelectListener() {
			@Override
			public void onSelect(String text) {
	 			AutoTimeOut=0;
				start_strHour = text;
				Logger.e("###", "##############################");
				Logger.e("###", "### start_strHour = " + start_strHour);
				Logger.e("###", "##############################");
			}
		});
		// Selects the default hour, which matches an entry because both are zero-padded.
		start_hour_pv.setSelected(start_strHour);

		start_minute_pv.setData(data2);
		start_minute_pv.setOnSelectListener(new PickerView.onSelectListener() {
			@Override
			public void onSelect(String text) {
				AutoTimeOut=0;
				start_strMin = text;
				Logger.e("###", "##############################");
				Logger.e("###", "### start_strMin = " + start_strMin);
				Logger.e("###", "##############################");
			}
		});
		start_minute_pv.setSelected(start_strMin);
	
		
		// A separate list is built for each picker, with the same contents as the start lists.
		List<String> data3 = new ArrayList<String>();
		List<String> data4 = new ArrayList<String>();
		for (int i = 0; i < 24; i++) {
			data3.add((i < 10 ? "0" : "") + i);
		}
		for (int i = 0; i < 60; i++) {
			data4.add((i < 10 ? "0" : "") + i);
		}
		end_hour_pv = (PickerView) findViewById(R.id.end_hour_pv);
		end_minute_pv = (PickerView) findViewById(R.id.end_minute_pv);
		end_hour_pv.setData(data3);
		end_hour_pv.setOnSelectListener(new PickerView.onSelectListener() {
			@Override
			public void onSelect(String text) {
				AutoTimeOut=0;
				end_strHour = text;
				Logger.e("###", "##############################");
				Logger.e("###", "### end_strHour = " + end_strHour);
				Logger.e("###", "##############################");
			}
		});
		end_hour_pv.setSelected(end_strHour);
		end_minute_pv.setData(data4);
		end_minute_pv.setOnSelectListener(new PickerView.onSelectListener() {
			@Override
			public void onSelect(String text) {
				AutoTimeOut=0;
				end_strMin = text;
				Logger.e("###", "##############################");
				Logger.e("###", "### end_strMin = " + end_strMin);
				Logger.e("###", "##############################");
			}
		});
 		end_minute_pv.setSelected(end_strMin);
		
		// The second block's pickers are built and wired the same way as the first block's.
		List<String> xdata = new ArrayList<String>();
		List<String> xdata2 = new ArrayList<String>();
		for (int i = 0; i < 24; i++) {
			xdata.add((i < 10 ? "0" : "") + i);
		}
		for (int i = 0; i < 60; i++) {
			xdata2.add((i < 10 ? "0" : "") + i);
		}
		xstart_hour_pv = (PickerView) findViewById(R.id.xstart_hour_pv); 
		xstart_minute_pv = (PickerView) findViewById(R.id.xstart_minute_pv);
 		xstart_hour_pv.setData(xdata);
		xstart_hour_pv.setOnSelectListener(new PickerView.onSelectListener() {
			@Override
			public void onSelect(String text) {
				AutoTimeOut=0;
 				xstart_strHour = text;
				Logger.e("###", "##############################");
				Logger.e("###", "### xstart_strHour = " + xstart_strHour);
				Logger.e("###", "##############################");
			}
		});
		xstart_hour_pv.setSelected(xstart_strHour);

		xstart_minute_pv.setData(xdata2);
		xstart_minute_pv.setOnSelectListener(new PickerView.onSelectListener() {
			@Override
			public void onSelect(String text) {
				AutoTimeOut=0;
 				xstart_strMin = text;
				Logger.e("###", "##############################");
				Logger.e("###", "### xstart_strMin = " + xstart_strMin);
				Logger.e("###", "##############################");
			}
		});
		xstart_minute_pv.setSelected(xstart_strMin);
	
		
		List<String> xdata3 = new ArrayList<String>();
		List<String> xdata4 = new ArrayList<String>();
		for (int i = 0; i < 24; i++) {
			xdata3.add((i < 10 ? "0" : "") + i);
		}
		for (int i = 0; i < 60; i++) {
			xdata4.add((i < 10 ? "0" : "") + i);
		}
		xend_hour_pv = (PickerView) findViewById(R.id.xend_hour_pv);
		xend_minute_pv = (PickerView) findViewById(R.id.xend_minute_pv);
		xend_hour_pv.setData(xdata3);
		xend_hour_pv.setOnSelectListener(new PickerView.onSelectListener() {
			@Override
			public void onSelect(String text) {
				AutoTimeOut=0;
				xend_strHour = text;
				Logger.e("###", "##############################");
				Logger.e("###", "###x end_strHour = " + xend_strHour);
				Logger.e("###", "##############################");
			}
		});
		xend_hour_pv.setSelected(xend_strHour);
		xend_minute_pv.setData(xdata4);
		xend_minute_pv.setOnSelectListener(new PickerView.onSelectListener() {
			@Override
			public void onSelect(String text) {
				AutoTimeOut=0;
				xend_strMin = text;
				Logger.e("###", "##############################");
				Logger.e("###", "### xend_strMin = " + xend_strMin);
				Logger.e("###", "##############################");
			}
		});
 		xend_minute_pv.setSelected(xend_strMin);

		qrresult_submit_btn = (Button)findViewById(R.id.qrresult_submit_btn);
		qrresult_info_txt = (TextView) findViewById(R.id.qrresult_info_txt);
		qrresult_dealer_txt = (TextView) findViewById(R.id.qrresult_dealer_txt);
	    qrresult_submit_btn .setTypeface(SplashActivity.Roboto_Light);
	    qrresult_info_txt.setTypeface(SplashActivity.Roboto_Light);
	    qrresult_dealer_txt.setTypeface(SplashActivity.Roboto_Light);

		// PackInfo reads the register record, so the records loaded above must be present here.
		qrresult_info_txt.setText(PackInfo());	
		qrresult_dealer_txt.setText(PackDealer());	

		// The first block is validated before the second, and the first failure shows the error
		// toast and plays sound 2 without setting UpdateFlag.
		qrresult_submit_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AutoTimeOut=0;
				// HHMM strings are compared as integers: "0800" gives 800 and "1830" gives 1830.
				// Start must be strictly earlier, so equal times are rejected.
				if (Integer.valueOf(start_strHour+start_strMin).intValue() >= Integer.valueOf(end_strHour+end_strMin).intValue()) {
					CustomToast.showToast(mContext, getResources().getString(R.string.str_main_vr_error), 4000);
					Effects.getInstance().playSound(2);
				} else
				if (Integer.valueOf(xstart_strHour+xstart_strMin).intValue() >= Integer.valueOf(xend_strHour+xend_strMin).intValue()) {
					CustomToast.showToast(mContext, getResources().getString(R.string.str_main_vr_error), 4000);
					Effects.getInstance().playSound(2);
				} else {
					// The set command is not sent here; a later poll tick publishes it once the
					// reconnect below reports ready.
					UpdateFlag = true;
					
					if (gsf.registerRecords==null) gsf.InitDB();
					// The connection is torn down, CheckDomainIP runs for this record's CID and
					// serial number, and startConnect reconnects with the record's identity.
					application.disconnect_unsubscribeToTopic();

					if (gsf.registerRecords==null) gsf.InitDB();
					gsf.CheckDomainIP(
							gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
							gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn());
					application.startConnect(
							gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
							gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(),
							gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID(),
							gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUID(),
							gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn());
					
				}
			}
			
		});
		
		// Needs title_layout, which is looked up earlier in onCreate.
		changeStatusBarColor();
		
		// Opens the handler gate before the first messages are posted.
		mMqttAdminAccessActivityHandler_State = 1;

		// First poll in 100 ms and first inactivity tick in one second.
		Message message = new Message();
		message.what = 0;
		if (mMqttAdminAccessActivityHandler!=null){
			mMqttAdminAccessActivityHandler.sendMessageDelayed(message, 100);
		}
		
		Message message2 = new Message();
		message2.what = 15;
		if (mMqttAdminAccessActivityHandler!=null){
			mMqttAdminAccessActivityHandler.sendMessageDelayed(message2, 1000);
		}
		
		// The mobile-list request carries only CID and ID; its reply may trigger the system or
		// device-list request if these later publishes failed.
		try {
			application.publishToTopicX("{\"action\":\"mqttqueryMobileList\",\"data\":{\"Command\":\"" +
					"CID=" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID() + "&ID=" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID() +  
					"\",");
		} catch (MqttException e) {
			e.printStackTrace();
		}

		// The system data is requested first when flagged, because its reply handler then asks for
		// the device list; otherwise the device list is requested directly and marked as sent.
		try {
			if (SplashActivity.gGetNewSystem) {
				application.publishToTopicX("{\"action\":\"mqttgetSystem\",\"data\":{\"Command\":\"" +
						"\",");
			} else if (SplashActivity.gGetNewDevicelist) {
				application.publishToTopicX("{\"action\":\"mqttgetDeviceList\",\"data\":{\"Command\":\"" +
						"\",");
				mqttgetDeviceList_flag = true;
			}
			// Skipped when the publish throws, which leaves the mqttqueryMobileList reply to retry
			// the request.
			mqttgetSystem_flag = true;
		} catch (MqttException e) {
			e.printStackTrace();
		}

		// Its reply fills the checkboxes, day buttons and pickers through the mqttgetAccessParam
		// branch.
		try {
			application.publishToTopicX("{\"action\":\"mqttgetAccessParam\",\"data\":{\"Command\":\"" + 
					"CID=" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID() + 
					"&ID=" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID() +
					"&SubID=" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID() +
					"&TimeStamp=" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getECard() +
					"\",");
		} catch (MqttException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Always returns "", so the dealer text view stays empty.
	 */
	public String PackDealer(){
		
		return "";
	}
	
	/**
	 * Builds the unit text shown in qrresult_info_txt: community name, a blank line, a label, then
	 * the display name in Note21 or a number derived from ID, Rule, Format and Suffix.
	 */
	public String PackInfo(){
		
		// Communities whose first five digits are 88692 or 88693 get no text at all.
		if(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID().substring(0,5).compareTo("88692")==0||
				gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID().substring(0,5).compareTo("88693")==0)
			return "";
		
		Logger.d(tag, "#### "+gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getRule());
		Logger.d(tag, "#### "+gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID());
		Logger.d(tag, "#### "+gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSuffix());
		String msg = gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityName()+"\n\n";
		msg+=getResources().getString(R.string.str_main_apartment_code1);
		Logger.d(tag, "#### "+gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote21());
		// A non-blank Note21 is used as is, trimmed.
		if(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote21()!=null&&
				gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote21().trim().length()!=0){
			
			msg+=gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote21().trim();
		}
		else{
			// Defaults of "" for Format and "1" for Suffix fill any layer the stored text lacks;
			// split with limit 10 never yields more parts than the arrays hold, and only the first
			// eight layers are passed on.
			int MAX_LAYER = 10;
			String Format[] = new String[MAX_LAYER];
			String Suffix[] = new String[MAX_LAYER];
			for(int i=0;i<MAX_LAYER;i++){
				Format[i] = "";
				Suffix[i] = "1";
			}
			String spilt[] = gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getFormat().split(":", 10);
			for(int i=0;i<spilt.length;i++)
				Format[i] = spilt[i];	
			spilt = gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSuffix().split(":", 10);
			for(int i=0;i<spilt.length;i++)
				Suffix[i] = spilt[i];
		
			// For the manager group, leading zeros are dropped from the ID by parsing it: "00012"
			// shows as 12.
			if(gsf.CheckManagerGroupWithAccessControlOnly(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(), gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getRule())){	
				try{
					int ID_int = Integer.valueOf(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID());	
					msg+=getResources().getString(R.string.str_main_community_worker)+ID_int;
				}
				catch(Exception e){
					e.printStackTrace();
					// A non-numeric ID has its leading '0' characters stripped by hand: "00A1"
					// becomes "A1", and the loop stops if nothing is left.
					String ID_string = gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID();
					while(ID_string.charAt(0)=='0')
					{
						ID_string = ID_string.substring(1);
						if(ID_string.length()==0)
							break;
					}
					msg+=getResources().getString(R.string.str_main_community_worker)+ID_string;
				}
			}else{
				// The last argument is the length of Rule.
				msg+=gsf.packGroupRuleFormat(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getRule(),Format[0], Format[1], Format[2], Format[3], Format[4], Format[5], Format[6], Format[7], 
						Suffix[0], Suffix[1], Suffix[2], Suffix[3], Suffix[4], Suffix[5], Suffix[6], Suffix[7],gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(),
						gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getRule().length());
			
				// drop an empty trailing sub-unit such as "-0" or "之00"
				if(msg.length()>=3&&msg.substring(msg.length()-2, msg.length()).compareTo("-0")==0)
					msg = msg.substring(0, msg.length()-2);
				// Checked twice so two stacked empty parts are both removed: "5之0之0" becomes "5之0"
				// and then "5".
				if(msg.length()>=3&&msg.substring(msg.length()-2, msg.length()).compareTo("之0")==0)
					msg = msg.substring(0, msg.length()-2);
				if(msg.length()>=3&&msg.substring(msg.length()-2, msg.length()).compareTo("之0")==0)
					msg = msg.substring(0, msg.length()-2);
				// Two-digit variants are checked after the one-digit ones: "A3-00" does not end in
				// "-0", so only this check strips it, giving "A3".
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

	/**
	 * Called from onResume. On API 26 and later without overlay permission it shows a toast and
	 * opens the permission screen with request code 999; otherwise it creates the overlay once or
	 * re-adds it, and exceptions are only logged.
	 */
	public void startFloatingButton(){
		try {
  			Logger.d(tag, "### startFloatingButton() ### isAdded = "+isAdded);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				if (!Settings.canDrawOverlays(MqttAdminAccessActivity.this)) {
					CustomToast.showToast(mContext, mContext.getResources().getString(R.string.str_splash_activity_download_txt19), 4000);
					startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName())), 999);
				}
				else {
					// The first call creates the view; later calls re-add it only while this app's
					// task is on top and the view is detached.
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
	/**
	 * Called from onPause; removes the overlay only if it is attached, so repeated calls are
	 * harmless.
	 */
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
	 * Builds the floating submit button as a 300 by 200 pixel overlay window and attaches it at
	 * once; its touch listener both drags the window and acts as submit.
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
			// TYPE_APPLICATION_OVERLAY is required for overlays from API 26; older releases use
			// TYPE_PHONE.
			params = new WindowManager.LayoutParams();
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {	
				params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
			} 
			else {
				params.type = WindowManager.LayoutParams.TYPE_PHONE;
			}
			
			params.format = PixelFormat.RGBA_8888;
			// NOT_FOCUSABLE and NOT_TOUCH_MODAL let touches outside the button reach the windows
			// behind it.
			params.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

			params.width = 300;
			params.height = 200;

			// Always returns true, so the view receives the whole gesture and its normal click
			// handling never runs.
			top_submit_btn.setOnTouchListener(new View.OnTouchListener() {

				int lastX, lastY;
				int paramX, paramY;
				int countMove = 0;

				@Override
				public boolean onTouch(View view, MotionEvent event) {
					switch (event.getAction()){
					// Records the raw finger position and the window position at touch-down, and
					// shows the pressed style.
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
					// Restores the idle style; a gesture with at most seven move events counts as
					// a submit, while a longer drag only repositions the button.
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
							// The same HHMM integer checks as the on-screen submit; a failure
							// breaks out of the switch without setting UpdateFlag.
							int StartTime = Integer.valueOf(start_strHour+start_strMin);
							int EndTime = Integer.valueOf(end_strHour+end_strMin);
							
							if(StartTime>=EndTime){
								CustomToast.showToast(mContext, getResources().getString(R.string.str_main_vr_error),4000);	
								Effects.getInstance().playSound(2);
								break;
							}
							
							int xStartTime = Integer.valueOf(xstart_strHour+xstart_strMin);
							int xEndTime = Integer.valueOf(xend_strHour+xend_strMin);
							
							if(xStartTime>=xEndTime){
								CustomToast.showToast(mContext, getResources().getString(R.string.str_main_vr_error),4000);	
								Effects.getInstance().playSound(2);
								break;
							}	

							// From here the path matches the on-screen submit: set the flag,
							// disconnect, check the domain and reconnect.
							UpdateFlag = true;

							
							if(gsf.registerRecords==null)gsf.InitDB();
							application.disconnect_unsubscribeToTopic();
							if(gsf.registerRecords==null)gsf.InitDB();
							gsf.CheckDomainIP(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(), gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn());
							application.startConnect(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(), gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(),
								gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID(), gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUID(), gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn());
						}
						break;
					// countMove counts move events, not distance, so even a slow short drag can
					// exceed seven.
					case MotionEvent.ACTION_MOVE:
						countMove++;
						Logger.d(tag, "### ACTION_MOVE ### countMove = "+countMove);
						int dx = (int) event.getRawX() - lastX;
						int dy = (int) event.getRawY() - lastY;
						// The window follows the finger by the raw offset from the touch-down
						// point: a drag of 40 pixels right and 10 up moves params.x by +40 and
						// params.y by -10.
						params.x = paramX + dx;
						params.y = paramY + dy;
						// 更新悬浮窗位置
						wm.updateViewLayout(top_submit_btn, params);
						break;
					}
					return true;
				}
			});
			// Attached immediately, so isAdded is true after a successful creation.
			wm.addView(top_submit_btn, params);
			isAdded = true;
		} 
		catch (Exception e) {	
			e.printStackTrace();
		}
	}

    /**
     * True when the package of the top activity in the most recent running task contains this
     * app's package name; any exception, such as an empty task list, gives false.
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
	/**
	 * The database is closed and reopened so gsf.registerRecords is reloaded whenever the screen
	 * returns, then the overlay is shown again.
	 */
	@Override
	public void onResume(){
		super.onResume();
		Logger.d(tag, "### onResume() ###");

		gsf.DbClose();
		gsf.InitDB();	
		
		startFloatingButton();
	}
	/**
	 * Closes the database and removes the overlay while the screen is paused; the handler keeps
	 * running and InitDB is called again wherever registerRecords is found null.
	 */
	@Override
	public void onPause(){
		super.onPause();
		Logger.d(tag, "### onPause() ###");
		gsf.DbClose();
		
		stopFloatingButton();
	}
	@Override
	public void onStop(){
		super.onStop();
		Logger.d(tag, "### onStop() ###");
	}
	
	/**
	 * The latest keyguard lock disabled by this activity; each new disable re-enables the previous
	 * one first, and onDestroy re-enables the last one.
	 */
	KeyguardManager.KeyguardLock mKeyguardLock;

	@Override
	public void onDestroy(){
		super.onDestroy();
		// Re-enables the keyguard this activity disabled, so the lock screen returns once the
		// screen is gone.
		if (mKeyguardLock != null) {
		    mKeyguardLock.reenableKeyguard();
		    mKeyguardLock = null;
		}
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
		// Unregistering is wrapped because it throws when the receiver is not registered.
		try{
			if(networkChangeReceiver!=null)mContext.unregisterReceiver(networkChangeReceiver);
		}
		catch(Exception e){
			e.printStackTrace();
		}
			
		// Nulling the field stops the re-arm calls, which check it for null, and state 0 makes any
		// message still queued return at once.
		if(mMqttAdminAccessActivityHandler!=null) {
			mMqttAdminAccessActivityHandler.removeCallbacksAndMessages(MqttAdminAccessActivity.this);
			mMqttAdminAccessActivityHandler = null;
			mMqttAdminAccessActivityHandler_State = 0;
		}
	}
	/**
	 * Shows no dialog: it disconnects MQTT, sets state 2 so pending handler messages are ignored,
	 * and finishes the activity.
	 */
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
						// Once the overlay permission is granted, the overlay is created or
						// re-added the same way startFloatingButton does it.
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
	/**
	 * Back always leaves through ShowExitAppDialog and returns false; every other key goes to the
	 * default handling.
	 */
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event){  
        if (keyCode == KeyEvent.KEYCODE_BACK) { 
        	ShowExitAppDialog();
            return false; 
        } 
        return super.onKeyDown(keyCode, event); 
    } 	
	
	/**
	 * Integer preferences are stored as decimal strings; a missing key reads as "0" and an
	 * unparsable value is logged and gives 0.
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
	/**
	 * Same as GetIntReegaPref except that the default is 1 for both a missing key and a parse
	 * failure.
	 */
	public int GetIntReegaPref1(String preferences_item){
			
		try{
			return Integer.valueOf(mReegaPref.getString(preferences_item, "1"));
		}
		catch(Exception e){
			Logger.e("parseJson", e.toString());	
		}	
		return 1;
	}
	/**
	 * Stores the value as its decimal string, for example 5 as "5", so the two getters above can
	 * parse it; commit writes synchronously.
	 */
	public void SetIntReegaPref(String preferences_item, int value){
		SharedPreferences.Editor preferencesEditor = mReegaPref.edit();	
		String value_string = ""+value;
		preferencesEditor.putString(preferences_item, value_string);
		preferencesEditor.commit();
	}	
	/**
	 * Returns default_string only when the key is absent; any stored value, including "", is
	 * returned as is.
	 */
	public String GetStringReegaPref(String preferences_item, String default_string){
		
		return mReegaPref.getString(preferences_item, default_string);	
	}	
	public void SetStringReegaPref(String preferences_item, String string){
		SharedPreferences.Editor preferencesEditor = mReegaPref.edit();
		preferencesEditor.putString(preferences_item, string);
		preferencesEditor.commit();		
	}		
	
	/**
	 * Package-private accessors that hand out the instances owned by this activity.
	 */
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
     * Same wake sequence as the handler's: only when the screen is off, it swaps the held keyguard
     * lock and briefly acquires a waking wake lock.
     */
    public void TurnOnBacklight(){
        PowerManager  pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        boolean isSreenOn = pm.isScreenOn();
        if(!isSreenOn){
            KeyguardManager km=(KeyguardManager)getSystemService(Context.KEYGUARD_SERVICE);
            KeyguardManager.KeyguardLock kl=km.newKeyguardLock("MyKeyguardLock");
            kl.disableKeyguard();
            if (mKeyguardLock != null) mKeyguardLock.reenableKeyguard();
            mKeyguardLock = kl;
            //点亮屏幕
            @SuppressLint("InvalidWakeLockTag") PowerManager.WakeLock m_wklk=pm.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE | PowerManager.FULL_WAKE_LOCK, "Renova:MyWakeLock");
            m_wklk.acquire();
            m_wklk.release();
        }        
    }

	/**
	 * On API 19 and later the status bar is first made translucent; on API 21 and later that flag
	 * is cleared again and the bar is coloured, red in clinic mode and green otherwise, with a
	 * matching strip view and title background.
	 */
	private void changeStatusBarColor() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			setTranslucentStatus(true);
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
			window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
			if(gsf.RegisterRecord_isClinicMode()){

				window.setStatusBarColor(0xffff0000);
				title_layout.setBackgroundColor(0xffff0000);
				// The strip is added only once; later calls just recolour it, so resuming or
				// re-entering does not stack views.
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

	/**
	 * Sets or clears only the FLAG_TRANSLUCENT_STATUS bit and leaves the other window flags as
	 * they were.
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
	 * Returns a full-width view as tall as the system status bar, filled with the given colour,
	 * for the caller to add to the decor view.
	 */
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
	 * Reads the framework dimension "status_bar_height"; if the identifier is not found,
	 * getIdentifier returns 0 and getDimensionPixelSize throws Resources.NotFoundException.
	 */
	private static int getStatusBarHeight(Context activity) {
		int result = 0;
		int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
		result = activity.getResources().getDimensionPixelSize(resourceId);
		return result;
	}

	/**
	 * Makes the first child of the content view fit system windows, so the layout is padded below
	 * the status bar instead of drawing under the added strip.
	 */
	private static void setRootView(Activity activity) {
		ViewGroup parent = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		parent.setFitsSystemWindows(true);
		parent.setClipToPadding(true); // 防止windowTranslucentStatus的自动填充
	}
}
