package tw.drasazo.reega;

import static tw.drasazo.reega.MqttAdminActivity.registerRecordsIndex;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.app.KeyguardManager.KeyguardLock;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.os.Vibrator;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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

/**
 * Admin screen for a registered record's two auto-unlock schedules (plain and x-prefixed) and its
 * DST setting. It pushes settings over MQTT and updates the local registration record from the
 * replies.
 */
public class MqttAdminAccessActivity extends Activity {
	
	private final String tag = this.getClass().getName();
	
	MyApplication application;
	
	private GlobalShareFunction gsf = new GlobalShareFunction();	
	
	private TcpProxyClientBridge tcpProxyClientBridge = new TcpProxyClientBridge(); 
	
	private TcpProxyServerBridge tcpProxyServerBridge = new TcpProxyServerBridge();

	private TcpProxyIOTMClientBridge tcpProxyIOTMClientBridge = new TcpProxyIOTMClientBridge(); 
	
	private TcpProxyIOTMServerBridge tcpProxyIOTMServerBridge = new TcpProxyIOTMServerBridge();
	
	private TcpClientBridge tcpClientBridge = new TcpClientBridge();
	
	private TcpServerBridge tcpServerBridge = new TcpServerBridge();

	private HttpCommunityBridge httpCommunityBridge = new HttpCommunityBridge();

	Context mContext;
	
	Button 	AdminAccessBack;

	RelativeLayout dst_layout;
	LinearLayout dst_layout0;
	LinearLayout dst_layout1;

	CheckBox 	dst_chk;
	CheckBox 	access1_chk1;
	CheckBox 	access1_chk2;
	CheckBox 	access1_chk3;
	
	Button 	day0_btn;
	Button 	day1_btn;
	Button 	day2_btn;
	Button 	day3_btn;
	Button 	day4_btn;
	Button 	day5_btn;
	Button 	day6_btn;
	
	PickerView start_hour_pv;
	PickerView start_minute_pv;

	PickerView end_hour_pv;
	PickerView end_minute_pv;
	
	LinearLayout	access3_display;
	
	/**
	 * Each time is held three ways: as ints, as two-digit strings and as an HHMM string. The
	 * parser updates all three together.
	 */
	int 	start_mHour							= 8;
	int 	start_mMin							= 0;
	String 	start_strHour						= "08";
	String 	start_strMin						= "00";		
	int 	end_mHour							= 18;
	int 	end_mMin							= 30;
	String 	end_strHour							= "18";
	String 	end_strMin							= "30";
	
	/**
	 * Day flags hold 1 for on and 0 for off. Their order matches the seven characters of the day
	 * field.
	 */
	int 	DAY_0								= 0;
	int 	DAY_1								= 0;
	int 	DAY_2								= 0;
	int 	DAY_3								= 0;
	int 	DAY_4								= 0;
	int 	DAY_5								= 0;
	int 	DAY_6								= 0;
	
	String	StartTime							= "0800";
	String	EndTime								= "1830";
	
	
	PickerView xstart_hour_pv;
	PickerView xstart_minute_pv;

	PickerView xend_hour_pv;
	PickerView xend_minute_pv;
	
	Button 	xday0_btn;
	Button 	xday1_btn;
	Button 	xday2_btn;
	Button 	xday3_btn;
	Button 	xday4_btn;
	Button 	xday5_btn;
	Button 	xday6_btn;
	
	int 	xstart_mHour						= 9;
	int 	xstart_mMin							= 0;
	String 	xstart_strHour						= "09";
	String 	xstart_strMin						= "00";		
	int 	xend_mHour							= 17;
	int 	xend_mMin							= 30;
	String 	xend_strHour						= "17";
	String 	xend_strMin							= "30";
	
	int 	xDAY_0								= 0;
	int 	xDAY_1								= 0;
	int 	xDAY_2								= 0;
	int 	xDAY_3								= 0;
	int 	xDAY_4								= 0;
	int 	xDAY_5								= 0;
	int 	xDAY_6								= 0;
	
	String	xStartTime							= "0900";
	String	xEndTime							= "1730";
	

	Vibrator mVirator;
	
	/**
	 * Compared against 90 in message 15 and reset there.
	 */
	int AutoTimeOut 							= 0;

	/**
	 * UpdateFlag requests one push of the current settings on the next tick where MQTT and the
	 * device are both ready.
	 */
	boolean UpdateFlag = false;
	boolean MqttReady = false;
	boolean DeviceReady = false;
	/**
	 * One-shot guards for the follow-up system and device-list requests.
	 */
	boolean mqttgetSystem_flag = false;
	boolean mqttgetDeviceList_flag = false;
	
	/**
	 * States 0 and 2 make the handler ignore messages; 1 is the running state.
	 */
	int mMqttAdminAccessActivityHandler_State = 1;

	// Message 0 polls the MQTT queue every 100 ms, message 15 is the one-second inactivity timer.
	public Handler mMqttAdminAccessActivityHandler = new Handler() {  

		// Runs on the looper of the thread that created the activity, so views are touched
		// directly here and any blocking call stalls that thread.
		public void handleMessage(Message msg) {
			
			// States 0 and 2 drop every message, including timer ticks, so queued posts die out
			// instead of running after the screen closes. Only state 1 processes messages, and
			// nothing in this handler sets the state back to 1.
			if (mMqttAdminAccessActivityHandler_State == 0) {
				Logger.e(tag, "### " + "MqttAdminAccessActivity NULL ### " + mMqttAdminAccessActivityHandler_State);
				return;
			}
			else if (mMqttAdminAccessActivityHandler_State == 2) {
				Logger.e(tag, "### " + "MqttAdminAccessActivity PAUSE ### " + mMqttAdminAccessActivityHandler_State);
				return;
			}
			switch (msg.what) {
			
				case 0: {
				
					// Readiness is re-read on every tick. Settings are pushed and the queue
					// consumed only while both are true, so messages wait in the queue during a
					// reconnect.
					MqttReady = application.MqttReady();
					DeviceReady = application.DeviceReady();
					
					if( (MqttReady == true) && (DeviceReady == true) && (UpdateFlag == true) ) {
						Logger.e("### MQTT ###", "##################");
						Logger.e("### MQTT ###", "##################");
						Logger.e("### MQTT ###", "MqttReady = " + MqttReady);
						Logger.e("### MQTT ###", "DeviceReady = " + DeviceReady);
						Logger.e("### MQTT ###", "UpdateFlag = " + UpdateFlag);
						Logger.e("### MQTT ###", "##################");
						Logger.e("### MQTT ###", "##################");
						// The flag is cleared before publishing, so a failed publish is not
						// retried automatically on the next tick.
						UpdateFlag = false;
						
						try {
                            // Outside debug builds, DST is sent only for community IDs starting
                            // with one of these three six-character prefixes. The ID then needs at
                            // least six characters or substring throws, and only MqttException is
                            // caught here.
                            if (SplashActivity.DEBUG ||
                                    gsf.registerRecords.get(registerRecordsIndex).getCommunityID().substring(0,6).compareTo("886925") == 0 ||
                                    gsf.registerRecords.get(registerRecordsIndex).getCommunityID().substring(0,6).compareTo("886926") == 0 ||
                                    gsf.registerRecords.get(registerRecordsIndex).getCommunityID().substring(0,6).compareTo("886921") == 0) {
                                String cmdstr = null;

                                if (dst_chk.isChecked()) {
                                    cmdstr = "DST=1";
                                } else {
                                    cmdstr = "DST=0";
                                }

                                // The payload ends after the Command value and a trailing comma.
                                // Every publishToTopicX call in this class passes this same
                                // open-ended form.
                                application.publishToTopicX("{\"action\":\"mqttsetSystem\",\"data\":{\"Command\":\"" + cmdstr + "\",");

                                try {
                                    // This 20 ms pause separates the DST command from the access
                                    // command published next. It blocks the thread running this
                                    // handler.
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
						
						// The first checked box wins, in the order chk1, chk2, chk3. If none is
						// checked, the mode field and its comma are left out, leaving only six
						// fields.
						cmdstr = "";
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
						
						// Builds the full AutoUnlockTS value: mode, seven day flags, start HHMM,
						// end HHMM, seven x day flags, x start HHMM and x end HHMM, separated by
						// commas. Example: mode 2, days 0111110, 08:00 to 18:30, x days 0000000,
						// 09:00 to 17:30 gives "2,0111110,0800,1830,0000000,0900,1730". This is
						// the seven-field layout that the mqttgetAccessParam branch parses back.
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
						// This line reads the two-digit string fields, not the ints, so those
						// strings must stay zero-padded, for example "08" rather than "8".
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
						cmdstr = cmdstr + xstart_strHour + xstart_strMin + "," + xend_strHour + xend_strMin;
						
						Logger.d("### AutoUnlockTS ###", "AutoUnlockTS = " + cmdstr);
						
						// IDs beginning with neither five-character prefix take this branch. The
						// other two branches split the remaining IDs by SubID "1" versus any other
						// value. All three publish the same command.
						if( (gsf.registerRecords.get(registerRecordsIndex).getCommunityID().substring(0,5).compareTo("88692") != 0) && (gsf.registerRecords.get(registerRecordsIndex).getCommunityID().substring(0,5).compareTo("88693") != 0) ) {
							try {
	        					// The record's ECard value is sent as the TimeStamp parameter.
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
					
					if ( (MqttReady == true) && (DeviceReady == true) ) {
						// At most one queued message is handled per 100 ms tick.
						if( application.g_MqttQueue.size() == 0 ) {
							
						}
						else {
							
							String t1 = application.g_MqttQueue.get(0).getArrivedData();
		
							// The head is removed before parsing, so a message that fails to parse
							// is dropped rather than retried.
							application.g_MqttQueue.remove(0);
							
							Logger.e("### MQTT ###", "##################");
							Logger.e("### MQTT ###", "##################");
							Logger.e("### MQTT ###", t1);
							Logger.e("### MQTT ###", "##################");
							Logger.e("### MQTT ###", "##################");
							
							// Replies are dispatched by substring match on the raw text. The first
							// matching action name in this chain wins, so the order of these tests
							// decides the branch when a payload mentions more than one name.
							if (t1.contains("mqttgetSystem")) {
							   	
							   	try {
									JSONObject jsonObject  = new JSONObject(t1);
				
									if( jsonObject.getBoolean("success") ) {
										
										String j_data = jsonObject.getString("data");
									
										JSONObject j_SystemObject;
    	
										// The reply nests JSON inside strings: data holds System
										// and Who, and System holds Where. Each level is parsed
										// again from its string.
										j_SystemObject = new JSONObject(j_data);
    	
										String j_str2 = j_SystemObject.getString("System");
    	
										JSONObject j_Object = new JSONObject(j_str2);
										
										String j_where2 = j_Object.getString("Where");
    	
										j_Object = new JSONObject(j_where2);
									
										String j_CidName = j_Object.getString("CidName");
										String j_DevName = j_Object.getString("DevName");
										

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
                                                // At this point j_Object is the Who object, so DST
                                                // is read from Who. A missing DST is caught here
                                                // alone: it leaves the checkbox unchanged and does
                                                // not stop the record sync below.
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
										
										// The record is rewritten only when one of these six
										// received values differs. INFO maps to Note2 and URL to
										// Note3.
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
										
											// Re-adds the whole record, using the received values
											// for the changed columns and copying the rest from
											// the current record. Null notes become empty strings.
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
										
											// A community name change also goes through
											// RegisterRecord_UpdateCIDName.
											if (find_change_case == true) {
												gsf.RegisterRecord_UpdateCIDName(	gsf.registerRecords.get(registerRecordsIndex).getCommunityID(), 
														gsf.registerRecords.get(registerRecordsIndex).getID(), 
														gsf.registerRecords.get(registerRecordsIndex).getSubID(), 
														j_CidName);
											}
										}
										
										// The flag is set even when gGetNewDevicelist is false, so
										// this branch asks for the device list at most once.
										if(mqttgetDeviceList_flag == false) {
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
								}
								catch (JSONException e) {
									e.printStackTrace();
								}
							} 
							else if (t1.contains("mqttgetAccessParam")) {
								try {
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
									
										// The limit of 30 keeps trailing empty fields. Fewer than
										// seven fields, for example a value sent without its mode
										// prefix, falls back to the defaults below.
										String[] sub_s = j_AutoUnlockTS.split(",", 30);
									
										Logger.d("###", "sub_s = " + sub_s.length);
										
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
											
											// A mode other than 0, 1 or 2 leaves the checkboxes as
											// they were. The DST rows are hidden in every case.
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
		 			   					
											// The day field must be exactly seven characters. Each
											// "1" turns that day on and anything else turns it
											// off; for example, "1000001" sets only DAY_0 and
											// DAY_6.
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

											// The start time must be exactly four characters, or
											// the 08:00 default is used. Each character must be a
											// digit: Integer.valueOf throws otherwise, and the
											// outer catch skips the rest of the reply, including
											// the screen refresh. Example: "0730" gives "07" and
											// "30", and 7 and 30.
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
											
												start_mHour = Integer.valueOf(String.valueOf(tempa)) * 10 + Integer.valueOf(String.valueOf(tempb));
												start_mMin = Integer.valueOf(String.valueOf(tempc)) * 10 + Integer.valueOf(String.valueOf(tempd));
											}

											Logger.d("###", "start_strHour = " + start_strHour);
											Logger.d("###", "start_strMin = " + start_strMin);

											Logger.d("###", "start_mHour = " + start_mHour);
											Logger.d("###", "start_mMin = " + start_mMin);
				   						
											// The same four-character rule applies here, with
											// 18:30 as the fallback.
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
				   						
											// The x day field follows the same seven-character
											// rule.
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

											// The same rule applies to the x start time, with
											// 09:00 as the fallback.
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

											// The same rule applies to the x end time, with 17:30
											// as the fallback.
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

										// Buttons and pickers are refreshed from the fields only
										// after the whole reply has parsed.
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

										// Pickers are selected by the two-digit strings, so the
										// string and int copies of each time must agree.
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
									JSONObject jsonObject  = new JSONObject(t1);
				
									// On success this shows the update toast, plays sound 1 and
									// vibrates for 200 ms. On failure it shows the reply's data
									// text and plays sound 2.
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

									// When the reply is not valid JSON or has no success field,
									// any "true" in the raw text counts as success.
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
				
									if( jsonObject.getBoolean("success") ) {
					
										// The MD5 check runs only while both refresh flags are
										// still set.
										if( (SplashActivity.gGetNewSystem == true) && (SplashActivity.gGetNewDevicelist == true) ) {
											if (gsf.registerRecords == null) {
												gsf.InitDB();
											}
				    			
				    						try {
				    							String the_Info_systemMD5 = jsonObject.getString("systemMd5");
				    							String the_Info_devicelistMD5 = jsonObject.getString("devicelistMd5");
			    
				    							Logger.d("######", "Info systemMD5 = " + the_Info_systemMD5);
				    							Logger.d("######", "Info devicelistMD5 = " + the_Info_devicelistMD5);
			    
				    							String systemUpdateTime_text = gsf.registerRecords.get(registerRecordsIndex).getNote22();
			    
				    							// Note22 holds previously stored hashes. A received
				    							// hash found there marks that part as current and
				    							// clears its refresh flag. New hashes are stored
				    							// only if at least one part still needs a refresh.
				    							if(systemUpdateTime_text.contains(the_Info_systemMD5) == true) {
				    								SplashActivity.gGetNewSystem = false;
				    							}
				    							if(systemUpdateTime_text.contains(the_Info_devicelistMD5) == true) {
				    								SplashActivity.gGetNewDevicelist = false;
				    							}
			    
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
										
											// Only rows with SubID "1" sync the display name. The
											// update always targets the record at
											// registerRecordsIndex, whatever CID and ID the row
											// carries.
											if ( j_SubID.compareTo("1") == 0 ) {
												// No change is made when the trimmed names already
												// match. An empty received name clears a non-empty
												// stored name. Any other difference, or a null
												// stored name, stores the trimmed received name,
												// even an empty one. Each change sets
												// SyncDesignatedtRefresh.
												if( ( ( j_DisplayName.trim().length() == 0 ) || ( gsf.registerRecords.get(registerRecordsIndex).getNote21() != null && j_DisplayName.trim().compareTo(gsf.registerRecords.get(registerRecordsIndex).getNote21().trim()) == 0 ) ) 
														&& ( gsf.registerRecords.get(registerRecordsIndex).getNote21() != null ) ) {
												
													if( ( j_DisplayName.trim().length() == 0 ) && ( gsf.registerRecords.get(registerRecordsIndex).getNote21() != null ) && ( gsf.registerRecords.get(registerRecordsIndex).getNote21().trim().length() != 0 ) ) {
														gsf.RegisterRecord_UpdateDisplayName( gsf.registerRecords.get(registerRecordsIndex).getCommunityID(), 
								        										gsf.registerRecords.get(registerRecordsIndex).getID(), 
								        										gsf.registerRecords.get(registerRecordsIndex).getSubID(), 
								        										"");
						    						
					    								SplashActivity.SyncDesignatedtRefresh = true;
													}
												}	
												else {
													gsf.RegisterRecord_UpdateDisplayName( gsf.registerRecords.get(registerRecordsIndex).getCommunityID(), 
							        										gsf.registerRecords.get(registerRecordsIndex).getID(), 
							        										gsf.registerRecords.get(registerRecordsIndex).getSubID(), 
							        										j_DisplayName.trim());
												
				    								SplashActivity.SyncDesignatedtRefresh = true;
												}
											}

											// CallOutTel and Mifare are required. A row missing
											// either throws, and the outer catch drops that row
											// and every later one.
											String j_CallOutTel  = mobile.getString("CallOutTel");
											String j_Mifare      = mobile.getString("Mifare");

											String j_VisitorQR      = "0";
										
											// VisitorQR is optional; a missing or empty value
											// becomes "0".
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
				            
								// This runs even when the reply above failed to parse. On the
								// first query reply it asks for system data, or for the device
								// list if only that is stale. On a later reply it asks for the
								// device list if that has not happened yet. Each flag is set even
								// when no request was needed, so each step happens at most once.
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
											zmsg.what = 0;
										
											if (mMqttAdminAccessActivityHandler != null) {
												mMqttAdminAccessActivityHandler.sendMessageDelayed(zmsg, 100);
											}
											// This break leaves the switch before the normal
											// re-post at the end of case 0. The re-post just above
											// is therefore the only one this tick, and the
											// push-title check waits for the next tick.
											break;
										}
										else {
							    			if (gsf.registerRecords == null) {
												gsf.InitDB();
								    		}
											
											// The order is fixed: store the raw list, call Before,
											// then call After once per included entry, then End.
											// An exception inside the loop skips End.
											gsf.RegisterRecord_UpdateDeviceList( gsf.registerRecords.get(registerRecordsIndex).getCommunityID(), 
																gsf.registerRecords.get(registerRecordsIndex).getID(), 
																gsf.registerRecords.get(registerRecordsIndex).getSubID(), 
																j_data);
											gsf.RegisterRecord_UpdateDeviceListBefore(registerRecordsIndex, 
																gsf.registerRecords.get(registerRecordsIndex).getCommunityID(), 
																gsf.registerRecords.get(registerRecordsIndex).getID(), 
																gsf.registerRecords.get(registerRecordsIndex).getSubID());
										
											boolean	isCAM = false;
										
											// This tests the whole raw list text, so one matching
											// entry anywhere sets isCAM for every entry processed
											// below.
											if(j_data.contains(";270;4;") == true) {
												isCAM = true;
											}
										
											Date cur_time_date = new Date();
											long   cur_time_ms = cur_time_date.getTime();
										
											for (int idx = 0; idx<array.length(); idx++) {
												
												String info = array.getString(idx);

												// Fields 2 to 6 are read below. An entry with fewer
												// than seven semicolon-separated fields throws, and
												// the outer catch abandons the rest of the list,
												// including the End call.
												String[] sub_s = info.split(";", 20);
												
												// Example: with fields 2, 4 and 5 set to "12-34",
												// "270" and "2", DeviceType is "270_2_12_34".
												String  DeviceType = sub_s[4] + "_" + sub_s[5] + "_" + sub_s[2].replace("-", "_");
												String DeviceName = sub_s[6];
												String DeviceUID = sub_s[3];
										
												String IpcamList = "";
										
												int DeviceKind = 0;
												int DeviceState = 0;
												boolean	flagInclude = false;
												
												// The offset accumulates instead of being recomputed
												// from the start time. Entries are stamped 0, 1, 3,
												// 6, 10 seconds later and so on, so every entry
												// still gets a distinct, increasing timestamp.
												cur_time_ms = cur_time_ms + (1000 * idx);
												
												// Formats the time as year, month, day and HH:mm:ss,
												// then drops the colons, giving a 14-digit local
												// timestamp.
												String dateTime = String.format("%tY%tm%td%tT", cur_time_ms, cur_time_ms, cur_time_ms, cur_time_ms).replace(":", "");
												
												// A device without a name gets the default name of its type
												if ( sub_s[4].compareTo("210") == 0 ) {
													// Entries of this type are never stored.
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
													String[] sub_sx = sub_s[2].split("-", 20);
				
													// The part of field 2 before the first dash must
													// equal the record's ID exactly.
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
													// This entry is included when field 2 contains the
													// record's ID anywhere, as a substring rather than
													// an exact match.
													DeviceState = 1;
												
													DeviceKind = 4;
													if ( DeviceName.length() == 0 ) {
														DeviceName = getResources().getString(R.string.str_type_doorbell_name);
													}
													IpcamList = "";
													flagInclude = true;
												}
				    							else if ( (sub_s[4].compareTo("260") == 0) && (gsf.registerRecords.get(registerRecordsIndex).getCommunityID().substring(0,5).compareTo("88692") != 0) && (gsf.registerRecords.get(registerRecordsIndex).getCommunityID().substring(0,5).compareTo("88693") != 0) ) {
													// This branch applies only to community IDs that
													// begin with neither of the two five-character
													// prefixes. Matching entries in other communities
													// fall through and are skipped.
													if ( DeviceName.length() == 0 ) {
														DeviceName = getResources().getString(R.string.str_type_emergency_name);
													}
													// Kind 5 is used only when the record's ID equals
													// the literal tested here. Any other ID gets kind 7.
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
					    					
													// The caret is swapped for "@@" before splitting
													// because String.split takes a regular expression,
													// and a bare "^" there is an anchor rather than a
													// literal character. Example: "a;b;c;^x,y" becomes
													// "a;b;c;@@x,y", which splits into "a;b;c" and
													// "x,y", so IpcamList is "x,y".
													String tempx = info.replace("^", "@@");
												
													Logger.d("####", "info = " + info);
													Logger.d("####", "infox = " + tempx);
												
													String[] sub_sx = tempx.split(";@@", 20);
												
													// Only an entry with exactly one ";^" marker yields
													// a list. With no marker, or more than one,
													// IpcamList stays empty.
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
													// Unlike the other kinds, this one always takes the
													// default name, even when the entry carries its own.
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

													// When isCAM is set, this entry is kept only if its
													// list after the caret contains the record's ID as a
													// substring. Otherwise it is always kept.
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

												// Entries that match none of the branches above keep
												// flagInclude false and are not stored.
												Logger.e("####", "flagInclude = " + flagInclude);
											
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
			
					// A pending push title ends this screen. It disconnects MQTT, silences the
					// handler with state 2, brings the app's task forward, and finishes without
					// re-posting the poll.
					if( SplashActivity.Baidu_PushTitle.length() != 0 ) {
						
						application.disconnect_unsubscribeToTopic();
						mMqttAdminAccessActivityHandler_State = 2;
						
						ActivityManager activityManager = (ActivityManager) MqttAdminAccessActivity.this.getSystemService(Context.ACTIVITY_SERVICE);
						// The first task whose top activity belongs to this package is the one
						// moved to the front.
						List<ActivityManager.RunningTaskInfo> tasksList = activityManager.getRunningTasks(Integer.MAX_VALUE);
						
						if (!tasksList.isEmpty()) {
							int tasks_idx = 0;
							int tasks_count = tasksList.size();
							
							while (tasks_idx < tasks_count) {  
								if ( tasksList.get(tasks_idx).topActivity.getPackageName().equals(getPackageName()) ) {
									Logger.d("### tasksList ###", " " + tasks_idx + " = " + tasksList.get(tasks_idx).topActivity.getPackageName());
									
									PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE); 
									boolean isScreenOn = pm.isScreenOn();  
									
									// With the screen off, the keyguard is disabled and a wake
									// lock with ACQUIRE_CAUSES_WAKEUP turns the screen on.
									// ON_AFTER_RELEASE keeps it on briefly after the immediate
									// release.
									if (!isScreenOn) {  
										  KeyguardManager km = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE); 
										  KeyguardLock kl = km.newKeyguardLock("MyKeyguardLock"); 
										  kl.disableKeyguard();
									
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
						if(httpCommunityBridge != null) {
							
							// Drains every pending HTTP bridge result on each tick; the results
							// are only logged here.
							while(httpCommunityBridge.RecvHttpCommunityBridgeData() == true) {
								Logger.d("Timer 00 ReceiverEvent", "HttpCommunityBridge_cmdId   = " + httpCommunityBridge.HttpCommunityBridge_cmdId);
								Logger.d("Timer 00 ReceiverEvent", "HttpCommunityBridge_action  = " + httpCommunityBridge.HttpCommunityBridge_action);
								Logger.d("Timer 00 ReceiverEvent", "HttpCommunityBridge_data    = " + httpCommunityBridge.HttpCommunityBridge_data);
								Logger.d("Timer 00 ReceiverEvent", "HttpCommunityBridge_retData = " + httpCommunityBridge.HttpCommunityBridge_retData);
							}
						}
						
						// Re-posting here is the only thing that keeps the queue poll running. Any
						// path that breaks or returns without posting stops it.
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
					
					// Message 2 closes the screen: it disconnects MQTT, silences the handler and
					// finishes.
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
				
				case 15: {
					Logger.d(tag, "### " + "MqttAdminAccessActivity_onTimer0FSet" + " ### " + AutoTimeOut);
					
					// While msgService reports status 1, the screen stays open. Any other status
					// brings the app forward and closes this screen. With msgService null, the
					// check is skipped.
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
					
					// AutoTimeOut is only compared and reset in this handler. Once it reaches 90,
					// the tick is not re-armed, Back is made unclickable and the exit dialog is
					// shown.
					if( AutoTimeOut >= 90 ){
						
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
						
						AutoTimeOut = 0;
						
						AdminAccessBack.setClickable(false);
						
						ShowExitAppDialog();
					}
					else {
						// Below 90, the timer re-arms itself one second later.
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
}
