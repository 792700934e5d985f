/*
 * Places an outgoing SIP call to the guard device of the selected registration record and runs the
 * waiting screen for it. onCreate builds the call address, calls SplashActivity.applicaton.mEngine
 * and starts two self-repeating handler timers. Message 00 fires every 100 ms: it runs a
 * five-second no-answer countdown and drains httpCommunityBridge replies that refresh the stored
 * system, device-list and mobile-list data. Message 01 fires every second and checks the
 * connection status from msgService_guard. The exit paths hang up a ringing call, show the
 * progress dialog and post message 07, which finishes the activity a second later; onDestroy
 * releases what remains.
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

public class GuardActivity extends Activity
{
	private final String tag = "### GuardActivity ###";
	private static final boolean DEBUG_TIMER_EVENT	= false;
	public Context mContext;
	public Dialog exitAppDialog;
	CustomDialog customDialog;
	AssetManager assetManager;
	
	TextView CalloutWaitTitleName;         
	TextView TitleTop1;
	TextView countdown_text;
	TextView debug_text;
	TextView qrscan_tv0;
	TextView qrscan_tv1;
	ImageView managerImageView;
	ImageView interconn_callout_transmit;
	Button CalloutWaitBack;	
	ImageButton HangupButton;
	Button unlock_btn;
	
	AnimationDrawable transmiDrawable;
	
	/**
	 * Set once by message 06 when ringback starts. From then on the no-answer countdown in message
	 * 00 stops, and most exit paths hang up the session.
	 */
	boolean isRingBack = false;
	/**
	 * Set only after mEngine.call returns a positive session id. onDestroy uses it to hang up a
	 * call that was placed but never reached ringback.
	 */
	boolean callPlaced = false;
	/**
	 * Counts 100 ms ticks of message 00. At 50 ticks, about five seconds, without ringback the
	 * call is dropped as NO-RESPONSE.
	 */
	int countDeviceAlive = 0;
	/**
	 * Set by the hang-up button and the back handlers. Once set, a late message 06 no longer
	 * starts the ringback sound or animation.
	 */
	boolean endOfCall = false;
	/**
	 * Set when control passes to GuardCallOutActivity or when ClosePushEngin has already
	 * broadcast. onDestroy checks it so the PUSH_ENGIN_CLOSE broadcast is not sent a second time.
	 */
	boolean enterNextPage = false;
	
	Vibrator mVirator;
	KeyguardManager.KeyguardLock mKeyguardLock;
	String sExitReasion = "";
	/**
	 * Pause, in milliseconds, after each hangUp and session reset and before currentLine is
	 * cleared. It runs on the calling thread, which is the UI thread in every use here.
	 */
	int iExitTimeOut = 300; //(ms)
	/**
	 * Static holder for the record's device-type string, which onCreate splits into the SIP
	 * address; it is cleared again in onDestroy.
	 */
	static String callout_info = ""; 
	
	String keepIP = "";
	
	/**
	 * One non-cancelable dialog, created on first use by ShowExitAppDialog and only re-texted on
	 * later calls, so overlapping exit paths show a single dialog.
	 */
	ProgressDialog progressDialog;
	
	private GlobalShareFunction gsf = new GlobalShareFunction();
	private TcpProxyClientBridge tcpProxyClientBridge = new TcpProxyClientBridge();
	private TcpProxyServerBridge tcpProxyServerBridge = new TcpProxyServerBridge();	
	private TcpProxyIOTMClientBridge tcpProxyIOTMClientBridge = new TcpProxyIOTMClientBridge();
	private TcpProxyIOTMServerBridge tcpProxyIOTMServerBridge = new TcpProxyIOTMServerBridge();	
	private TcpClientBridge tcpClientBridge = new TcpClientBridge();
	private TcpServerBridge tcpServerBridge = new TcpServerBridge();
	private HttpCommunityBridge httpCommunityBridge = new HttpCommunityBridge();
	
	/**
	 * Static, so it is shared by every instance of this activity. It holds the session taken from
	 * CallManager and is set to null after each hang-up.
	 */
	static Session currentLine;
	/**
	 * Static player shared by PlaySound, StopSound and MyCompletion; whichever of them runs last
	 * owns and releases it.
	 */
	static MediaPlayer mpSound;
	
	/**
	 * Values for Message.what on mGuardActivityHandler; 00, 01, 04 to 09 have behaviour in
	 * handleMessage, the rest only log.
	 */
	public static final int GuardActivity_onTimer00SetEvent = 0;
	public static final int GuardActivity_onTimer01SetEvent = 1;
	public static final int GuardActivity_onTimer02SetEvent = 2;
	public static final int GuardActivity_onTimer03SetEvent = 3;
	public static final int GuardActivity_onTimer04SetEvent = 4;
	public static final int GuardActivity_onTimer05SetEvent = 5;
	public static final int GuardActivity_onTimer06SetEvent = 6;
	public static final int GuardActivity_onTimer07SetEvent = 7;
	public static final int GuardActivity_onTimer08SetEvent = 8;
	public static final int GuardActivity_onTimer09SetEvent = 9;
	public static final int GuardActivity_onTimer0ASetEvent = 10;
	public static final int GuardActivity_onTimer0BSetEvent = 11;
	public static final int GuardActivity_onTimer0CSetEvent = 12;
	public static final int GuardActivity_onTimer0DSetEvent = 13;
	public static final int GuardActivity_onTimer0ESetEvent = 14;
	public static final int GuardActivity_onTimer0FSetEvent = 15;
	
	static int GuardActivity_onTimer00SetEvent_ActionId = 0;
	static int GuardActivity_onTimer01SetEvent_ActionId = 0;
	static int GuardActivity_onTimer02SetEvent_ActionId = 0;
	static int GuardActivity_onTimer03SetEvent_ActionId = 0;
	static int GuardActivity_onTimer04SetEvent_ActionId = 0;
	static int GuardActivity_onTimer05SetEvent_ActionId = 0;
	static int GuardActivity_onTimer06SetEvent_ActionId = 0;
	static int GuardActivity_onTimer07SetEvent_ActionId = 0;
	static int GuardActivity_onTimer08SetEvent_ActionId = 0;
	static int GuardActivity_onTimer09SetEvent_ActionId = 0;
	static int GuardActivity_onTimer0ASetEvent_ActionId = 0;
	static int GuardActivity_onTimer0BSetEvent_ActionId = 0;
	static int GuardActivity_onTimer0CSetEvent_ActionId = 0;
	static int GuardActivity_onTimer0DSetEvent_ActionId = 0;
	static int GuardActivity_onTimer0ESetEvent_ActionId = 0;
	static int GuardActivity_onTimer0FSetEvent_ActionId = 0;
	
	/**
	 * Handler state: 1 lets messages run, 2 (paused for the next page or while finishing) and 0
	 * (destroyed) make handleMessage drop every message.
	 */
	int mGuardActivityHandler_State = 1;
	/**
	 * Counts message 01 ticks; a lost connection is only reported after five of them, about five
	 * seconds after onCreate.
	 */
	int GuardActivity_onTimer01SetEvent_count = 0;
	/**
	 * Latches true the first time Get_Tutk_Statu() returns 1, so a status that was never up is not
	 * reported as lost.
	 */
	boolean bCheckTutk = false;
	
	/**
	 * Runs on the thread that created the activity. The timers reschedule themselves from inside
	 * their own case. A message dropped in state 0 or 2 therefore ends its loop for good, and
	 * returning to state 1 does not restart it.
	 */
	public Handler mGuardActivityHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{	
			// Early return without rescheduling; this is how pausing or destroying the activity
			// stops both periodic timers.
			if(mGuardActivityHandler_State == 0)
			{
				Logger.e(tag, "### GuardActivity NULL ### " + mGuardActivityHandler_State);
				return;
			}
			else if(mGuardActivityHandler_State == 2)
			{
				Logger.e(tag, "### GuardActivity PAUSE ### " + mGuardActivityHandler_State);
				return;
			}		
			
			switch(msg.what)
			{
				// No-answer countdown plus HTTP reply polling; normally reposts itself every 100
				// ms at the end of the case.
				case GuardActivity_onTimer00SetEvent:
					Logger.d(tag, "### GuardActivity_onTimer00Set ### " + countDeviceAlive + " - " + isRingBack);
					
					countDeviceAlive++;
					// The timeout applies only before ringback; once isRingBack is true the count
					// keeps rising but this branch is never taken.
					if (countDeviceAlive >= 50 && isRingBack == false)
					{
						managerImageView.setVisibility(View.INVISIBLE);
						interconn_callout_transmit.setVisibility(View.INVISIBLE);
						HangupButton.setVisibility(View.INVISIBLE);
						
						if (transmiDrawable != null)
						{
							if (transmiDrawable.isRunning())
							{
								transmiDrawable.stop();
								transmiDrawable.setVisible(false, false);
								interconn_callout_transmit.setVisibility(View.INVISIBLE);
							}
						}
						
						// Ends the pending SIP session and resets the shared session before the
						// exit dialog; the order hangUp, reset, sleep, null matches the other exit
						// paths.
						SplashActivity.applicaton.mEngine.hangUp(currentLine.sessionID);
					    currentLine.reset();
					    try
					    {
					    	Thread.sleep(iExitTimeOut);
						} 
					    catch (InterruptedException e) 
					    {
							e.printStackTrace();
						}
					    currentLine = null;
						
						// The reason must be set before ShowExitAppDialog, which appends it to the
						// dialog text in debug builds.
						sExitReasion = "NO-RESPONSE";
						ShowExitAppDialog(getResources().getString(R.string.str_main_device_not_exist));											
						// Message 07 one second later finishes the activity, which leaves the
						// dialog visible for that second.
						Message message2 = new Message();
						message2.what = GuardActivity_onTimer07SetEvent;
						if(mGuardActivityHandler != null)
							mGuardActivityHandler.sendMessageDelayed(message2,1000);
						// Leaves the switch before the repost at the bottom, so the 100 ms loop
						// stops after the timeout.
						break;
					}
					else
					{
						if (isRingBack == false)
						{
							// Integer division gives whole seconds left: count 23 shows 5 - 2 = 3,
							// counts 40 to 49 show 1.
							countdown_text.setText("" + (5 - (countDeviceAlive / 10)));
						}
						else if (isRingBack == true)
						{	
							countdown_text.setText("");
						}
					}					
					if(httpCommunityBridge != null)
					{
						// Drains every queued reply in one tick, so several replies that arrived
						// within 100 ms are all handled before the next repost.
						while(httpCommunityBridge.RecvHttpCommunityBridgeData())
						{	
							Logger.d("Timer 00 ReceiverEvent", "HttpCommunityBridge_cmdId   = " + httpCommunityBridge.HttpCommunityBridge_cmdId);
							Logger.d("Timer 00 ReceiverEvent", "HttpCommunityBridge_action  = " + httpCommunityBridge.HttpCommunityBridge_action);						
							Logger.d("Timer 00 ReceiverEvent", "HttpCommunityBridge_data    = " + httpCommunityBridge.HttpCommunityBridge_data);						
							Logger.d("Timer 00 ReceiverEvent", "HttpCommunityBridge_retData = " + httpCommunityBridge.HttpCommunityBridge_retData);
							
							switch(httpCommunityBridge.HttpCommunityBridge_cmdId)
							{
								// Stores the raw reply for other screens, compares MD5 values when
								// both refresh flags are set, then updates the designated entry
								// and display name from the first SubID 1 entry.
								case 863: // query mobile list
								{
									try
									{
										JSONObject jsonObjmain1 = new JSONObject(httpCommunityBridge.HttpCommunityBridge_retData);
										// getBoolean throws JSONException for a missing or
										// non-boolean "success", which the outer catch only logs;
										// no retry is sent for this command.
										boolean jsonBooleanmain = jsonObjmain1.getBoolean("success");
										if(jsonBooleanmain == true)
										{
											SplashActivity.Guard_QueryMobileList = httpCommunityBridge.HttpCommunityBridge_retData;
											Logger.e("######", "Guard_QueryMobileList (Guard) = " + SplashActivity.Guard_QueryMobileList);
											
											// A do-while(false) block; the break inside the loop
											// below leaves only the for loop, not this block.
											do
											{
												// MD5 comparison runs only while both refresh flags
												// are set. A flag is cleared when Note22 of the
												// current record already contains the matching hash.
												// The record is rewritten with the new hashes if
												// either flag is still set.
												if((SplashActivity.gGetNewSystem) && (SplashActivity.gGetNewDevicelist))
												{
													if(gsf.registerRecords == null)
														gsf.InitDB();
													
													try
													{
														String systemMD5 = "";
														String devicelistMD5 = "";
														systemMD5 = jsonObjmain1.getString("systemMd5");
														devicelistMD5 = jsonObjmain1.getString("devicelistMd5");
														Logger.d("######", "Info systemMD5 = " + systemMD5);
														Logger.d("######", "Info devicelistMD5 = " + devicelistMD5);
														// A substring test, not equality: a stored Note22
														// holding several hashes matches when any part
														// contains the received value.
														if(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote22().contains(systemMD5))
														{
															SplashActivity.gGetNewSystem = false;
														}
														if(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote22().contains(devicelistMD5))
														{
															SplashActivity.gGetNewDevicelist = false;
														}
														
														if((SplashActivity.gGetNewSystem) || (SplashActivity.gGetNewDevicelist))
														{
															gsf.RegisterRecord_UpdateMd5(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID(),
																						 gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID(),
																						 gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getSubID(),
																						 systemMD5, devicelistMD5, SplashActivity.registerRecordsIndex);
														}
													}
													catch (Exception e)
													{
														// Catches every exception, so a missing hash key or
														// record does not abort the mobile-list processing
														// that follows.
														e.printStackTrace();
													}
												}
												
												
												// "data" holds the list as a JSON string that is
												// parsed a second time into an array.
												String data = jsonObjmain1.getString("data");
												JSONArray jsonArray = new JSONArray(data);
												if(gsf.registerRecords == null)
													gsf.InitDB();
												for(int i=0; i < jsonArray.length(); i++)
								                {
								                	JSONObject jsonObj = (JSONObject) jsonArray.get(i);
								                	String subID = jsonObj.getString("SubID");
								                	// only the first entry with SubID 1 is used
								                	if(subID.compareTo("1") == 0)
								                	{
														try
														{			
															String designated = jsonObj.getString("Designated");
															String displayName = jsonObj.getString("DisplayName");
															Logger.d("### Designated ###", "HTTP_Community_QueryMobileList_guard_CmdId  Designated  = " + designated);
															Logger.d("### Designated ###", "HTTP_Community_QueryMobileList_guard_CmdId   DisplayName = " + displayName);
															
															// The key is CommunityID_ID_SubID of the current
															// record; a true result marks SyncDesignatedtRefresh
															// so the designated view is redrawn.
															if(gsf.DesignatedRecord_Add(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID() + "_" + 
																gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID() + "_" +
																gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getSubID(),
																designated))
															{
																SplashActivity.SyncDesignatedtRefresh = true;
															}
															
															// Updates when the trimmed name is non-blank and
															// differs from Note21, or whenever Note21 is null
															// (then even a blank name is written). Example: "
															// Lobby " against Note21 "Lobby" leaves the record
															// untouched.
															if(((displayName.trim().length() != 0) && (gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote21() != null) && (displayName.trim().compareTo(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote21().trim()) != 0)) || (gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote21() == null))
															{
																gsf.RegisterRecord_UpdateDisplayName(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID(),
																	 gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID(),
																	 gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getSubID(),
																	 displayName.trim());
																SplashActivity.SyncDesignatedtRefresh = true;
															}
															else if((displayName.trim().length() == 0) && (gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote21() != null) && (gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote21().trim().length() != 0))
															{
																// A blank name clears a non-blank Note21 to the
																// empty string; a blank name against an already
																// blank Note21 writes nothing.
																gsf.RegisterRecord_UpdateDisplayName(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID(),
																		 gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID(),
																		 gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getSubID(),
																		 "");
																SplashActivity.SyncDesignatedtRefresh = true;
															}
														} 
														catch (JSONException e)
														{
															e.printStackTrace();
														} 
														break;
								                	}
								                }
											}while(false);
										}
									}
									catch (JSONException e)
									{					
										e.printStackTrace();
									}
								}
								break;
								// Rebuilds the stored device list. The order is: store the raw
								// reply, call UpdateDeviceListBefore, call UpdateDeviceListAfter
								// once per included device, then call UpdateDeviceListEnd. Any
								// exception re-requests the list.
								case 860: // get device list
								{
									long id = 0;
									try 
									{
										Logger.d("####", "#####################################");
										String ch = httpCommunityBridge.HttpCommunityBridge_retData;
										Logger.d("####", ch);
										JSONObject jsonObjmain = new JSONObject(httpCommunityBridge.HttpCommunityBridge_retData);
										JSONArray deviceList = jsonObjmain.getJSONArray("devicelist");	
										Logger.d("####", "#####################################");
										// An empty array changes nothing and leaves
										// gGetNewDevicelist set.
										if(deviceList.length() != 0)
										{
											if(gsf.registerRecords == null)
												gsf.InitDB();
											gsf.RegisterRecord_UpdateDeviceList(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID(),
																				gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID(),
																				gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getSubID(),
																				httpCommunityBridge.HttpCommunityBridge_retData);
											
											gsf.RegisterRecord_UpdateDeviceListBefore(SplashActivity.registerRecordsIndex,
																						gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID(),
																						gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID(),
														                                gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getSubID());
											
											// Checked once on the whole reply text; when true,
											// type 270/6 entries are kept only if their list names
											// this record's ID.
											boolean incdElock = httpCommunityBridge.HttpCommunityBridge_retData.contains(";270;4;");
                                            
											// Base timestamp for the per-device dateTime keys;
											// entries get increasing times so their keys differ.
											id = (new Date()).getTime();
											for(int i=0; i < deviceList.length(); i++)
											{
												String info = deviceList.getString(i);
												
												String dateTime = "19990101001010";
												
												// Fields by position: 2 is the device ID with a "-"
												// sub ID, 3 the UID, 4 the model, 5 the model sub
												// ID, 6 the name. At most 20 pieces are made, and an
												// entry with fewer than seven fields throws and
												// triggers the retry.
												String[] infHrray = info.split(";", 20);
												// Example: model "270", sub "2", field 2 "0101-1"
												// give DeviceModel "270_2_0101_1".
												String DeviceModel = infHrray[4] + "_" + infHrray[5] + "_" + infHrray[2].replace("-","_");
												String DeviceName = infHrray[6];
												String DeviceUID = infHrray[3];
												boolean Include = false;
												boolean guard = false;
												int DeviceType = 0;
												
												// the time offset accumulates over the entries
												id += (long)(i*1000);
												// Year, month and day followed by HH:mm:ss; removing
												// the colons gives a 14-digit yyyyMMddHHmmss string.
												// For entries 0 to 3 the offsets reach 0, 1, 3 and 6
												// seconds.
												dateTime = String.format("%tY%tm%td%tT",id,id,id,id);
												dateTime = dateTime.replace(":", "");
												String IpcamList = "";
												
												// With no name in the reply, a localized type name
												// from resources is used; the else branch keeps the
												// received name.
												if(DeviceName.length() == 0)
												{
													if(infHrray[4].compareTo("210") == 0)
													{
														Include = false;
														guard = false;
													}
													else if(infHrray[4].compareTo("220") == 0)
													{
														DeviceName = getResources().getString(R.string.str_type_sysdoor_name);
														Include = true;
														guard = true;
														DeviceType = 2;
													}
													else if(infHrray[4].compareTo("231") == 0 && infHrray[5].compareTo("1") == 0)
													{
														// Kept only when the part of field 2 before "-"
														// equals this record's ID exactly.
														String[] infHrraySub = infHrray[2].split("-", 20);
														if(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID().compareTo(infHrraySub[0]) == 0)
														{
															DeviceName = getResources().getString(R.string.str_type_indoor_security_module_name);
															Include = true;
															guard = true;
															DeviceType = 8;
														}
														else
														{
															Include = false;
															guard = false;
														}
													}
													else if(infHrray[4].compareTo("250") == 0 && infHrray[2].contains(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID()))
													{
														// Reached only when field 2 contains this record's
														// ID as a substring.
														DeviceName = getResources().getString(R.string.str_type_doorbell_name);
														Include = true;
														guard = true;
														DeviceType = 4;
													}
													else if(infHrray[4].compareTo("260") == 0 && gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID().substring(0, 5).compareTo("88692") != 0  && gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID().substring(0, 5).compareTo("88693") != 0)
													{
														// Both outcomes are included; DeviceType is 5 for
														// the ID "00000000" and 7 for any other ID. The
														// branch is skipped when the first five characters
														// of the community ID match either excluded prefix.
														if(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID().compareTo("00000000") == 0)
														{
															DeviceName = getResources().getString(R.string.str_type_emergency_name);
															Include = true;
															guard = true;
															DeviceType = 5;
														}
														else
														{
															DeviceName = getResources().getString(R.string.str_type_emergency_name);
															Include = true;
															guard = true;
															DeviceType = 7;
														}
													}
													else if(infHrray[4].compareTo("270") == 0 && infHrray[5].compareTo("2") == 0)
													{
														DeviceName = getResources().getString(R.string.str_type_ipcamgw_name);
														guard = true;
														Include = true;
														DeviceType = 3;
														// Marks the caret so the text after the first ";^"
														// becomes IpcamList. Example: "...;^c1,c2" splits
														// into two pieces and yields "c1,c2". Any other
														// piece count leaves the list empty.
														String info1 = info.replace("^", "@@");
														Logger.d("####", "info = " + info);
														Logger.d("####", "infox = " + info1);
														String[] infHrray1 = info1.split(";@@", 20);
														if(infHrray1.length == 2)
														{
															IpcamList = infHrray1[1];
														}
														Logger.d("####", "length = " + infHrray1.length);
														Logger.d("####", "IpcamList = " + IpcamList);															
													}														
													else if(infHrray[4].compareTo("270") == 0 && infHrray[5].compareTo("5") == 0)
													{
														DeviceName = getResources().getString(R.string.str_type_doorbell_ipcam_name);
														guard = true;
														Include = true;
														DeviceType = 3;
														String info1 = info.replace("^", "@@");
														Logger.d("####", "info = " + info);
														Logger.d("####", "infox = " + info1);
														String[] infHrray1 = info1.split(";@@", 20);
														if(infHrray1.length == 2)
														{
															IpcamList = infHrray1[1];
														}
														Logger.d("####", "length = " + infHrray1.length);
														Logger.d("####", "IpcamList = " + IpcamList);
													}
													else if(infHrray[4].compareTo("270") == 0 && infHrray[5].compareTo("6") == 0)
													{
														DeviceName = getResources().getString(R.string.str_type_doorbell_indoor_name);
														guard = true;
														Include = true;
														DeviceType = 6;
														String info1 = info.replace("^", "@@");
														Logger.d("####", "info = " + info);
														Logger.d("####", "infox = " + info1);
														String[] infHrray1 = info1.split(";@@", 20);
														if(infHrray1.length == 2)
														{
															IpcamList = infHrray1[1];
														}
														Logger.d("####", "length = " + infHrray1.length);
														Logger.d("####", "IndoorList = " + IpcamList);
														// With incdElock true, an entry whose list does not
														// contain this record's ID is dropped even though it
														// matched.
														if(incdElock)
														{
															if(IpcamList.contains(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID()) == false)
															{
																Include = false;
															}
														}
													}
													else if(infHrray[4].compareTo("270") == 0 && infHrray[5].compareTo("3") == 0)
													{
														DeviceName = getResources().getString(R.string.str_type_manager_name);
														Include = true;
														guard = true;
														DeviceType = 1;
													}
													else if(infHrray[4].compareTo("270") == 0 && infHrray[5].compareTo("4") == 0)
													{
														DeviceName = getResources().getString(R.string.str_type_sysdoor_name);
														Include = true;
														guard = true;
														DeviceType = 11;
													}
													else if(infHrray[4].compareTo("270") == 0 && infHrray[5].compareTo("7") == 0)
													{
														DeviceName = getResources().getString(R.string.str_type_messagegw_name);
														Include = true;
														guard = true;
														DeviceType = 12;
													}
												}
												else
												{
													// Same classification with the received name kept.
													// Unmatched model values leave Include false, as
													// their initial value does.
													if(infHrray[4].compareTo("210") == 0)
													{
														Include = false;
														guard = false;
													}
													else if(infHrray[4].compareTo("220") == 0)
													{
														Include = true;
														guard = true;
														DeviceType = 2;
													}
													else if(infHrray[4].compareTo("231") == 0 && infHrray[5].compareTo("1") == 0)
													{
														String[] infHrraySub = infHrray[2].split("-", 20);
														if(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID().compareTo(infHrraySub[0]) == 0)
														{
															Include = true;
															guard = true;
															DeviceType = 8;
														}
														else
														{
															Include = false;
															guard = false;
														}
													}
													else if(infHrray[4].compareTo("250") == 0 && infHrray[2].contains(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID()))
													{
														Include = true;
														guard = true;
														DeviceType = 4;
													}
													else if(infHrray[4].compareTo("260") == 0 && gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID().substring(0, 5).compareTo("88692") != 0  && gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID().substring(0, 5).compareTo("88693") != 0)
													{
														if(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID().compareTo("00000000") == 0)
														{
															Include = true;
															guard = true;
															DeviceType = 5;
														}
														else
														{
															Include = true;
															guard = true;
															DeviceType = 7;
														}
													}
													else if(infHrray[4].compareTo("270") == 0 && infHrray[5].compareTo("2") == 0)
													{
														Include = true;
														guard = true;
														DeviceType = 3;
														String info1 = info.replace("^", "@@");
														Logger.d("####", "info = " + info);
														Logger.d("####", "infox = " + info1);
														String[] infHrray1 = info1.split(";@@", 20);
														if(infHrray1.length == 2)
														{
															IpcamList = infHrray1[1];
														}
														Logger.d("####", "length = " + infHrray1.length);
														Logger.d("####", "IpcamList = " + IpcamList);															
													}														
													else if(infHrray[4].compareTo("270") == 0 && infHrray[5].compareTo("5") == 0)
													{
														Include = true;
														guard = true;
														DeviceType = 3;
														String info1 = info.replace("^", "@@");
														Logger.d("####", "info = " + info);
														Logger.d("####", "infox = " + info1);
														String[] infHrray1 = info1.split(";@@", 20);
														if(infHrray1.length == 2)
														{
															IpcamList = infHrray1[1];
														}
														Logger.d("####", "length = " + infHrray1.length);
														Logger.d("####", "IpcamList = " + IpcamList);
													}
													else if(infHrray[4].compareTo("270") == 0 && infHrray[5].compareTo("6") == 0)
													{
														// Unlike the other types, 270/6 always takes the
														// resource name, replacing any name sent in the
														// reply.
														DeviceName = getResources().getString(R.string.str_type_doorbell_indoor_name);
														guard = true;
														Include = true;
														DeviceType = 6;
														String info1 = info.replace("^", "@@");
														Logger.d("####", "info = " + info);
														Logger.d("####", "infox = " + info1);
														String[] infHrray1 = info1.split(";@@", 20);
														if(infHrray1.length == 2)
														{
															IpcamList = infHrray1[1];
														}
														Logger.d("####", "length = " + infHrray1.length);
														Logger.d("####", "IndoorList = " + IpcamList);
														if(incdElock)
														{
															if(IpcamList.contains(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID()) == false)
															{
																Include = false;
															}
														}
													}
													else if(infHrray[4].compareTo("270") == 0 && infHrray[5].compareTo("3") == 0)
													{
														Include = true;
														guard = true;
														DeviceType = 1;
													}
													else if(infHrray[4].compareTo("270") == 0 && infHrray[5].compareTo("4") == 0)
													{
														Include = true;
														guard = true;
														DeviceType = 11;
													}
													else if(infHrray[4].compareTo("270") == 0 && infHrray[5].compareTo("7") == 0)
													{
														Include = true;
														guard = true;
														DeviceType = 12;
													}
												}
												
												Logger.e("####", "flagInclude = " + Include);
												// guard equals Include in every branch and is stored
												// as 1 or 0.
												if(Include == true)
												{
													Logger.d("####", "dateTime = " + dateTime);
													Logger.d("####", "DeviceType = " + DeviceModel);
													Logger.d("####", "DeviceName = " + DeviceName);
													Logger.d("####", "DeviceUID = " + DeviceUID);
													Logger.d("####", "IpcamList = " + IpcamList);
													gsf.RegisterRecord_UpdateDeviceListAfter(dateTime,
																							 gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID(),
																							 gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID(),
																							 gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getSubID(),
																							 guard ? 1 : 0 , DeviceType, DeviceModel, DeviceName, DeviceUID, IpcamList);
													Logger.d("####", "#####################################");
												}
											}
											// Closes the Before/After sequence and clears
											// gGetNewDevicelist only after a non-empty list was
											// written.
											gsf.RegisterRecord_UpdateDeviceListEnd();
									        SplashActivity.gGetNewDevicelist = false;
										}
									} 
									catch (Exception e)
									{
										e.printStackTrace();
										// Any failure, including a JSON error or a short entry,
										// sends the same request again, so a reply that never
										// parses keeps repeating.
										httpCommunityBridge.SendHttpCommunityBridgeMsg(860, "GetDeviceList", "http://127.0.0.1:8001/cloud/getDeviceList?");
									}
								}
								break;
								// Refreshes community name, device name, email, CAP, INFO and URL
								// of the current record. It then requests the device list if that
								// is still wanted, so the two requests run in sequence.
								case 857: // get system
								{
									try
									{
										JSONObject jsonObjmain1 = new JSONObject(httpCommunityBridge.HttpCommunityBridge_retData);
										String jsonBooleanmain = jsonObjmain1.getString("success");
										// "success" is read as a string here; anything other than
										// "true" re-sends the system request.
										if(jsonBooleanmain.compareTo("true") == 0)
										{
											String data = jsonObjmain1.getString("data");
											// Each level is nested as a JSON string: data, then
											// System, then Where and Who, each parsed again with
											// new JSONObject.
											JSONObject js = new JSONObject(data);
											String system = js.getString("System");
											JSONObject jo = new JSONObject(system);
											String where = jo.getString("Where");
											JSONObject wjo = new JSONObject(where);
											String CidName = wjo.getString("CidName");
											String DevName = wjo.getString("DevName");
											String who = jo.getString("Who");
											JSONObject ejo = new JSONObject(who);
											String CAP = ejo.getString("CAP");
											String INFO = ejo.getString("INFO");
											String URL = ejo.getString("URL");
											String EMAIL = ejo.getString("EMAIL");
											Logger.d("### GetSystem ###", "CidName = " + CidName);
											Logger.d("### GetSystem ###", "DevName = " + DevName);
											Logger.d("### GetSystem ###", "EMAIL = " + EMAIL);
											Logger.d("### GetSystem ###", "CAP = " + CAP);
											Logger.d("### GetSystem ###", "INFO = " + INFO);
											Logger.d("### GetSystem ###", "URL = " + URL);
											
											if(gsf.registerRecords == null)
												gsf.InitDB();
											// Only a difference in one of the six fields rewrites
											// the record; otherwise nothing is stored and the
											// flags are still updated below.
											if((CidName.compareTo(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityName()) != 0) ||
											   (DevName.compareTo(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getDeviceName()) != 0) ||
											   (EMAIL.compareTo(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getEmail()) != 0) ||
											   (CAP.compareTo(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCap()) != 0) ||
											   (INFO.compareTo(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote2()) != 0) ||
											   (URL.compareTo(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote3()) != 0))
											{
												
												if(gsf.registerRecords == null)
													gsf.InitDB();											
												boolean Rename = false;
												if(CidName.compareTo(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityName()) != 0)
													Rename = true;
												
												// Rewrites the whole record through
												// RegisterRecord_Add, copying every other field from
												// the current record. Null Note11 to Note16 and
												// Note21 to Note26 values are passed as "".
												gsf.RegisterRecord_Add(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getDateTime(),
																	   gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID(),
																	   CidName,
																	   gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getUID(),
																	   gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID(),
																	   gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getSubID(),
																	   gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getGwType(),
																	   gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getDeviceTypeId(),
																	   gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getDeviceType(),
																	   DevName, 
																	   gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getECard(),
																	   CAP,
																	   gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getFormatType(),
																	   gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getRule(),
																	   gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getFormat(),
																	   gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getSuffix(),
																	   gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getValid(),
																	   gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getPassword(),
																	   gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getPinCode(),
																	   EMAIL,
																	   gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote1(),
																	   INFO,
																	   URL,
																	   gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote4(),
																	   gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote5(),
																	   gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote6(),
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
																	   gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote26() == null ? "" : gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote26()
																	   );
												
												// A changed community name is written a second time
												// through RegisterRecord_UpdateCIDName.
												if(Rename)
												{
													gsf.RegisterRecord_UpdateCIDName(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID(),
														 gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID(),
														 gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getSubID(),
														 CidName);
												}
											}
											// Cleared only on a successful reply; error paths
											// leave it set and retry.
											SplashActivity.gGetNewSystem = false;
											
											if(SplashActivity.gGetNewDevicelist)
											{
												httpCommunityBridge.SendHttpCommunityBridgeMsg(860, "GetDeviceList", "http://127.0.0.1:8001/cloud/getDeviceList?");
											}
										}
										else
										{
											httpCommunityBridge.SendHttpCommunityBridgeMsg(857, "GetSystem", "http://127.0.0.1:8001/cloud/getSystem?");
										}									
									}
									catch (JSONException e)
									{
										e.printStackTrace();
										httpCommunityBridge.SendHttpCommunityBridgeMsg(857, "GetSystem", "http://127.0.0.1:8001/cloud/getSystem?");					
									}
								}
								break;
								default:
								break;
							}
						}
					}
					
					// Repost for the next 100 ms tick; skipped only by the timeout branch above.
					Message message1 = new Message();
		   		    message1.what = GuardActivity_onTimer00SetEvent;
		   		    if(mGuardActivityHandler != null)
		   		    	mGuardActivityHandler.sendMessageDelayed(message1,100);
				break;					
				// Connection watch every second. The exit needs three conditions: the status was
				// seen as 1 at least once, it is now not 1, and at least five ticks have passed.
				case GuardActivity_onTimer01SetEvent:
					Logger.d(tag, "### GuardActivity_onTimer01Set ### " + (SplashActivity.msgService_guard != null ? SplashActivity.msgService_guard.Get_Tutk_Statu() : "null"));
					{
						GuardActivity_onTimer01SetEvent_count++;
						if((bCheckTutk == false) && (SplashActivity.msgService_guard != null && SplashActivity.msgService_guard.Get_Tutk_Statu() == 1))
						{
							bCheckTutk = true;
						}
						
						// With msgService_guard null the exit is never taken and the timer keeps
						// running.
						if((SplashActivity.msgService_guard != null && SplashActivity.msgService_guard.Get_Tutk_Statu() != 1) && (GuardActivity_onTimer01SetEvent_count >= 5) && (bCheckTutk == true))
						{
							// Plays sound 2 of the shared Effects player before the exit dialog.
							Effects.getInstance().playSound(2);
							
							sExitReasion = "TUTK-LOST";
							ShowExitAppDialog(getResources().getString(R.string.str_main_connection_lost));
							
							if(qrscan_tv1 != null)
								qrscan_tv1.setText(getResources().getString(R.string.str_main_connection_lost));
							
							// The watch stops here because the else branch, which reposts message
							// 01, is not taken.
							Message message2 = new Message();
							message2.what = GuardActivity_onTimer07SetEvent;
							if(mGuardActivityHandler != null)
								mGuardActivityHandler.sendMessageDelayed(message2,1000);
						}
						else
						{
							Message message2 = new Message();
							message2.what = GuardActivity_onTimer01SetEvent;
							if(mGuardActivityHandler != null)
								mGuardActivityHandler.sendMessageDelayed(message2,1000);
						}
					}
				break;					
				case GuardActivity_onTimer02SetEvent:
					Logger.d(tag, "### GuardActivity_onTimer02Set ###");
				break;					
				case GuardActivity_onTimer03SetEvent:
					Logger.d(tag, "### GuardActivity_onTimer03Set ###");					
				break;					
				// Busy exit: clears the waiting views, hangs up only if ringback had started, then
				// finishes through message 07.
				case GuardActivity_onTimer04SetEvent:
					Logger.d(tag, "### GuardActivity_onTimer04Set ###");
					
					managerImageView.setVisibility(View.INVISIBLE);
					interconn_callout_transmit.setVisibility(View.INVISIBLE);
					HangupButton.setVisibility(View.INVISIBLE);
					if (transmiDrawable != null)
					{
						if (transmiDrawable.isRunning())
						{
							transmiDrawable.stop();
							transmiDrawable.setVisible(false, false);
							interconn_callout_transmit.setVisibility(View.INVISIBLE);
						}
					}
					
					if (currentLine != null && isRingBack)
					{
						SplashActivity.applicaton.mEngine.hangUp(currentLine.sessionID);
					    currentLine.reset();
					    try
					    {
					    	Thread.sleep(iExitTimeOut);
						} 
					    catch (InterruptedException e)
					    {
							e.printStackTrace();
						}
					    currentLine = null;
					}
					
					sExitReasion = "IN-USED";
					ShowExitAppDialog(getResources().getString(R.string.str_main_busy));
					Message message2 = new Message();
					message2.what = GuardActivity_onTimer07SetEvent;
					if(mGuardActivityHandler != null)
						mGuardActivityHandler.sendMessageDelayed(message2,1000);
				break;					
				// Hand-over to GuardCallOutActivity: stops the ringback sound and animation
				// without hanging up. The session in currentLine stays open for the next screen.
				case GuardActivity_onTimer05SetEvent:
					Logger.d(tag, "### GuardActivity_onTimer05Set ###");
	
					StopSound();
					
					if (transmiDrawable != null)
					{
						if (transmiDrawable.isRunning())
						{
							transmiDrawable.stop();
							transmiDrawable.setVisible(false, false);
							interconn_callout_transmit.setVisibility(View.INVISIBLE);
						}
					}
					
					// Prevents onDestroy from sending the PUSH_ENGIN_CLOSE broadcast when this
					// activity finishes later.
					enterNextPage = true;
					// Pauses the handler so both timers stop while the next screen is shown;
					// onActivityResult sets state 1 again.
					mGuardActivityHandler_State = 2;
					// Request code 99; onActivityResult handles any result the same way and closes
					// this screen.
					startActivityForResult(new Intent(GuardActivity.this, GuardCallOutActivity.class), 99);
				break;
				// Ringback start, run at most once. The guards keep a repeated 06, or a 06
				// arriving after a hang-up, from restarting the sound.
				case GuardActivity_onTimer06SetEvent:
					Logger.d(tag, "### GuardActivity_onTimer06Set ### " + endOfCall + " - " + isRingBack);
					if (endOfCall == false && isRingBack == false)
					{
			        	if (transmiDrawable.isRunning() == false)
			        	{
			        		interconn_callout_transmit.setVisibility(View.VISIBLE);
					    	transmiDrawable.setVisible(true, true);
			                transmiDrawable.start();
			        	}
						// Plays the asset at full volume; MyCompletion restarts it until it has
						// played 21 times in all.
						PlaySound(1f, 21, "ringback.mp3");					
						isRingBack = true;
					}
				break;
				// Common final step of every exit path: optional push-engine close, pause of the
				// handler, then finish.
				case GuardActivity_onTimer07SetEvent:
					Logger.d(tag, "### GuardActivity_onTimer07Set ###");			
					pdvp2pclient client = ProxyService.mP2pClient;
					if(SplashActivity.TUTK_SHUTDOWN)
						ClosePushEngin();
					// State 2 drops any timer or exit message still queued while the activity is
					// finishing.
					mGuardActivityHandler_State = 2;
					finish();
				break;
				case GuardActivity_onTimer08SetEvent:
					Logger.d(tag, "### GuardActivity_onTimer08Set ###");
					
					// Shows a toast for 4000 ms and leaves the call and timers running.
					CustomToast.showToast(mContext, getResources().getString(R.string.str_main_privacy), 4000);
				break;					
				// No-answer exit. Unlike message 04, the dialog is shown before the hang-up, so it
				// is visible during the 300 ms pause.
				case GuardActivity_onTimer09SetEvent:
					Logger.d(tag, "### GuardActivity_onTimer09Set ###");
					
					managerImageView.setVisibility(View.INVISIBLE);
					interconn_callout_transmit.setVisibility(View.INVISIBLE);
					HangupButton.setVisibility(View.INVISIBLE);
					if (transmiDrawable != null)
					{
						if (transmiDrawable.isRunning())
						{
							transmiDrawable.stop();
							transmiDrawable.setVisible(false, false);
							interconn_callout_transmit.setVisibility(View.INVISIBLE);
						}
					}
					
					sExitReasion = "LINE BUSY";
					ShowExitAppDialog(getResources().getString(R.string.str_main_nobody_answer));
					
					if (currentLine != null && isRingBack)
					{
						SplashActivity.applicaton.mEngine.hangUp(currentLine.sessionID);
					    currentLine.reset();
					    try
					    {
					    	Thread.sleep(iExitTimeOut);
						} 
					    catch (InterruptedException e) 
					    {
							e.printStackTrace();
						}
					    currentLine = null;
					}
					
					Message message3 = new Message();
					message3.what = GuardActivity_onTimer07SetEvent;
					if(mGuardActivityHandler != null)
						mGuardActivityHandler.sendMessageDelayed(message3,1000);
				break;					
				case GuardActivity_onTimer0ASetEvent:
					Logger.d(tag, "### GuardActivity_onTimer0ASet ###");
				break;					
				case GuardActivity_onTimer0BSetEvent:
					Logger.d(tag, "### GuardActivity_onTimer0BSet ###");
				break;					
				case GuardActivity_onTimer0CSetEvent:
					Logger.d(tag, "### GuardActivity_onTimer0CSet ###");
				break;					
				case GuardActivity_onTimer0DSetEvent:
					Logger.d(tag, "### GuardActivity_onTimer0DSet ###");
				break;					
				case GuardActivity_onTimer0ESetEvent:
					Logger.d(tag, "### GuardActivity_onTimer0ESet ###");
				break;					
				case GuardActivity_onTimer0FSetEvent:
					Logger.d(tag, "### GuardActivity_onTimer0FSet ###");
				break;
			}
		}
	};
	
	/**
	 * Resets per-call flags, builds the SIP address from the record, sets up the screen and its
	 * handlers, starts the two timers and an HTTP refresh, then places the call. Any failure ends
	 * with the exit dialog and message 07.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);		
		
		// These fields and the static currentLine are reset first because static values persist
		// from a previous instance.
		enterNextPage = false;
		endOfCall = false;
		
		keepIP = ReegaService.g_ReegaServiceIP;		
		countDeviceAlive = 0;
		isRingBack = false;
		callout_info = "";
		currentLine = null;
		
		gsf.InitDB();
		// InitDB must run before registerRecords is read; registerRecordsIndex selects the record
		// set up by SplashActivity.
		callout_info = gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getDeviceType();
		// The device-type string needs at least four "_" separated parts; fewer throws
		// ArrayIndexOutOfBoundsException below.
		String[] Hrray = callout_info.split("_", 10);
		Logger.d("### Guard Info ###", "Model ID  = " + Hrray[0]);
		Logger.d("### Guard Info ###", "Model SubID  = " + Hrray[1]);
		Logger.d("### Guard Info ###", "ID  = " + Hrray[2]);
		Logger.d("### Guard Info ###", "SubID  = " + Hrray[3]);
		String callTo = "sip:" + Hrray[2] + "_" + Hrray[3] + "_" + Hrray[0] + "_" + Hrray[1] + "@127.0.0.1:5062";
		Logger.d("### Guard Info ###", "callTo  = " + callTo);
		
		mContext = this;
		assetManager = getAssets();
		// Sets the static preferences used by the Get/Set ReegaPref helpers; those helpers depend
		// on onCreate having run once.
		mReegaPref = this.getSharedPreferences("ReegaPrefs", Context.MODE_PRIVATE);
		
		// requestWindowFeature must come before setContentView; the platform rejects it
		// afterwards.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		// Lets the screen appear over the lock screen, which onPause may also dismiss when the
		// display is off.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
		
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
		setContentView(R.layout.activity_guard);
		
		CalloutWaitBack = (Button)findViewById(R.id.CalloutWaitBack);
		CalloutWaitTitleName = (TextView)findViewById(R.id.CalloutWaitTitleName);
		TitleTop1 = (TextView)findViewById(R.id.TitleTop1);
		CalloutWaitTitleName.setTypeface(SplashActivity.Roboto_Light);
		CalloutWaitTitleName.setText(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityName());
		TitleTop1.setTypeface(SplashActivity.Roboto_Light);		
        if(SplashActivity.DEBUG)
        {			
        	TitleTop1.setText(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getDeviceName() + " - " + pdvp2pclient.TunnelType);
        }
        else 
        {
        	TitleTop1.setText(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getDeviceName());            
        }
        
		CalloutWaitBack.setVisibility(View.VISIBLE);
		// Top back button: hangs up only after ringback, marks the call ended, stops the sound and
		// exits with reason BACK.
		CalloutWaitBack.setOnClickListener(new Button.OnClickListener()
		{	
			@Override
			public void onClick(View v)
			{	
				Logger.d("### Guard ###", "HangupButton = " + endOfCall);
				Logger.d("### Guard ###", "HangupButton = " + endOfCall);
				Logger.d("### Guard ###", "HangupButton = " + endOfCall);				
				if (currentLine != null && isRingBack)
				{
					SplashActivity.applicaton.mEngine.hangUp(currentLine.sessionID);
				    currentLine.reset();
				    try
				    {
				    	Thread.sleep(iExitTimeOut);
					} 
				    catch (InterruptedException e) 
				    {
						e.printStackTrace();
					}
				    currentLine = null;
				}
				endOfCall = true;
				StopSound();
				sExitReasion = "BACK";
				ShowExitAppDialog(getResources().getString(R.string.str_main_hangup));
				
				Logger.d("### Guard ###", "HangupButton = " + endOfCall);
				Logger.d("### Guard ###", "HangupButton = " + endOfCall);
				Logger.d("### Guard ###", "HangupButton = " + endOfCall);
				
				Message message3 = new Message();
				message3.what = GuardActivity_onTimer07SetEvent;
				if(mGuardActivityHandler != null)
					mGuardActivityHandler.sendMessageDelayed(message3,1000);
			}
			
		});
		
		countdown_text = (TextView) findViewById(R.id.countdown_text);
		countdown_text.setText("");
		
		managerImageView = (ImageView)findViewById(R.id.managerImageView);
		managerImageView.setVisibility(View.INVISIBLE);
		
		interconn_callout_transmit = (ImageView)findViewById(R.id.interconn_callout_transmit);
		interconn_callout_transmit.setVisibility(View.INVISIBLE);
		
		debug_text = (TextView)findViewById(R.id.debug_text);
		if (debug_text != null)
		{
			debug_text.setTypeface(SplashActivity.Roboto_Light);
		}
		if(SplashActivity.DEBUG)
        {
			if(debug_text != null)
				debug_text.setText("M: " + ReegaService.g_ReegaServiceIP + "\n" + "P: " + SplashActivity.g_PortGoIP + "\n" + "T: " + SplashActivity.g_TutkIP);
        }
        else 
        {
       	 	if(debug_text != null)
				debug_text.setText("");
        }
		
		// The view's background must be an AnimationDrawable in the layout, or this cast fails.
		transmiDrawable = (AnimationDrawable)interconn_callout_transmit.getBackground();   
		HangupButton = (ImageButton)findViewById(R.id.HangupButton);
		unlock_btn = (Button)findViewById(R.id.unlock_btn);
		unlock_btn.setVisibility(View.INVISIBLE);
		
		mVirator = (Vibrator)mContext.getSystemService(Context.VIBRATOR_SERVICE);
		if (mVirator != null)
		{
			mVirator.vibrate(200);
		}
		
		
		if (HangupButton != null) 
		{
			HangupButton.setVisibility(View.VISIBLE);
			// Hang-up button: hides the waiting views, stops the animation, hangs up after
			// ringback, and exits with reason CUT-OFF.
			HangupButton.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{		
					Logger.d("### Guard ###", "HangupButton = " + endOfCall);
					Logger.d("### Guard ###", "HangupButton = " + endOfCall);
					Logger.d("### Guard ###", "HangupButton = " + endOfCall);					
					managerImageView.setVisibility(View.INVISIBLE);
					interconn_callout_transmit.setVisibility(View.INVISIBLE);
					HangupButton.setVisibility(View.INVISIBLE);
					if (transmiDrawable != null)
					{
						if (transmiDrawable.isRunning())
						{
							transmiDrawable.stop();
							transmiDrawable.setVisible(false, false);
							interconn_callout_transmit.setVisibility(View.INVISIBLE);
						}
					}
					
					if (currentLine != null && isRingBack)
					{
						SplashActivity.applicaton.mEngine.hangUp(currentLine.sessionID);
					    currentLine.reset();
					    try
					    {
					    	Thread.sleep(iExitTimeOut);
						} 
					    catch (InterruptedException e) 
					    {
							e.printStackTrace();
						}
					    currentLine = null;
					}
					
					endOfCall = true;
					StopSound();
					sExitReasion = "CUT-OFF";
					ShowExitAppDialog(getResources().getString(R.string.str_main_hangup));
					
					Logger.d("### Guard ###", "HangupButton = " + endOfCall);
					Logger.d("### Guard ###", "HangupButton = " + endOfCall);
					Logger.d("### Guard ###", "HangupButton = " + endOfCall);
					
					Message message3 = new Message();
					message3.what = GuardActivity_onTimer07SetEvent;
					if(mGuardActivityHandler != null)
						mGuardActivityHandler.sendMessageDelayed(message3,1000);
				}
			});
		}
		
		unlock_btn = (Button)findViewById(R.id.unlock_btn);
		unlock_btn.setTypeface(SplashActivity.Roboto_Light);
		if(unlock_btn != null)
		{
			unlock_btn.setVisibility(View.INVISIBLE);
		}
		
		changeStatusBarColor();
		
		// State 1 must be set before the first post, or handleMessage would drop message 00 at
		// once.
		mGuardActivityHandler_State = 1;
		Message message = new Message();
		message.what = GuardActivity_onTimer00SetEvent;
		if(mGuardActivityHandler != null)
			mGuardActivityHandler.sendMessageDelayed(message,100);
		
		
		// Only one request is sent here. A successful system reply sends the device-list request
		// itself while gGetNewDevicelist is still set.
		if(SplashActivity.gGetNewSystem)
		{
			httpCommunityBridge.SendHttpCommunityBridgeMsg(857, "GetSystem", "http://127.0.0.1:8001/cloud/getSystem?");
		}
		else if(SplashActivity.gGetNewDevicelist)
		{
			httpCommunityBridge.SendHttpCommunityBridgeMsg(860, "GetDeviceList", "http://127.0.0.1:8001/cloud/getDeviceList?");
		}
		
		
		Message message1 = new Message();
		message1.what = GuardActivity_onTimer01SetEvent;
		if(mGuardActivityHandler != null)
			mGuardActivityHandler.sendMessageDelayed(message1,1000);
		
		
        // *********************************************************
        // VoIP
        // *********************************************************		
		
		currentLine = CallManager.Instance().getCurrentSession();
		
		// Logs the session taken from CallManager; a null session throws here.
		Logger.e("### Guard ###", 	"currentLine.hasVideo = " + currentLine.hasVideo);
		Logger.e("### Guard ###", 	"currentLine.sessionID = " + currentLine.sessionID);
		Logger.e("### Guard ###", 	"currentLine.state = " + currentLine.state);
		Logger.e("### Guard ###", 	"currentLine.lineName = " + currentLine.lineName);
		Logger.e("### Guard ###", 	"currentLine.remote = " + currentLine.remote);
		Logger.e("### Guard ###", 	"currentLine.bHold = " + currentLine.bHold);
		Logger.e("### Guard ###", 	"currentLine.bMute = " + currentLine.bMute);
		Logger.e("### Guard ###", 	"currentLine.isIdle() = " + currentLine.isIdle());

		if (callTo.length() <= 0)
		{
			Logger.e("### Guard ###", "The phone number is empty.");
			
			ShowExitAppDialog("The phone number is empty.");
			
			Message message3 = new Message();
			message3.what = GuardActivity_onTimer07SetEvent;
			if(mGuardActivityHandler != null)
				mGuardActivityHandler.sendMessageDelayed(message3,1000);		
		}
		else if (!currentLine.isIdle())
		{
			// An active session on the line makes the screen exit rather than place a second call.
			Logger.e("### Guard ###", "Current line is busy now, please switch a line.");
			
			ShowExitAppDialog("Current line is busy now, please switch a line.");
			
			Message message3 = new Message();
			message3.what = GuardActivity_onTimer07SetEvent;
			if(mGuardActivityHandler != null)
				mGuardActivityHandler.sendMessageDelayed(message3,1000);		
		}
		else if (SplashActivity.applicaton.mEngine.isAudioCodecEmpty())
		{
			Logger.e("### Guard ###", "Audio Codec Empty,add audio codec at first");
			
			ShowExitAppDialog("Audio Codec Empty,add audio codec at first");
			
			Message message3 = new Message();
			message3.what = GuardActivity_onTimer07SetEvent;
			if(mGuardActivityHandler != null)
				mGuardActivityHandler.sendMessageDelayed(message3,1000);		
		}
		else
		{
			// A session id of zero or less means the engine did not start the call.
			long sessionId = SplashActivity.applicaton.mEngine.call(callTo, true, true);
			Logger.e("### Guard ###", "## sessionId = " + sessionId);
			if(sessionId <= 0)
			{
				Logger.e("### Guard ###", "Call failure");
				
				ShowExitAppDialog("Call failure");
				
				Message message3 = new Message();
				message3.what = GuardActivity_onTimer07SetEvent;
				if(mGuardActivityHandler != null)
					mGuardActivityHandler.sendMessageDelayed(message3,1000);							
			}
    		else
    		{
    			SplashActivity.applicaton.mEngine.sendVideo(sessionId, false);
    			
                // Fills the shared session so later hang-ups use this sessionID; callPlaced lets
                // onDestroy hang up before ringback too.
                currentLine.remote = callTo;
                currentLine.sessionID = sessionId;
                currentLine.state = Session.CALL_STATE_FLAG.TRYING;
                currentLine.hasVideo = true;
                callPlaced = true;
                
                Logger.d("### Guard Info ###", "callTo  = " + callTo);
                
                gsf.RegisterRecord_UpdateToken(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID());
    		}
		}		
	}
	
	@Override
	public void onStart()
	{
		Logger.e(tag, "onStart()");
		
		super.onStart();
	}
	
	@Override
	public void onRestart()
	{
		Logger.e(tag, "onRestart()");
		
		super.onRestart();
	}
	
	@Override
	public void onResume()
	{	
		Logger.e(tag, "onResume()");		
		
		// Publishes this activity as the current context and class in SplashActivity statics while
		// it is in front.
		SplashActivity.mPortGoContext = mContext;
		SplashActivity.mClass = GuardActivity.class;
		
		super.onResume();
	}
	
	@Override
	public void onPause() 
	{
		Logger.e(tag, "onPause()");
		
		super.onPause();
		
		// When the display is off, disables the keyguard and briefly wakes the screen. The lock is
		// created once and re-enabled in onDestroy.
		PowerManager pm = (PowerManager)getSystemService(Context.POWER_SERVICE);
		if(!pm.isScreenOn())
		{
			KeyguardManager km = (KeyguardManager)getSystemService(KEYGUARD_SERVICE);
			if(mKeyguardLock == null)
				mKeyguardLock = km.newKeyguardLock("MyKeyguardLock");
			mKeyguardLock.disableKeyguard();
			// Acquire and immediate release: ACQUIRE_CAUSES_WAKEUP turns the screen on, and
			// ON_AFTER_RELEASE keeps it on a little after the release.
			PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "Renova:MyWakeLock");
			wl.acquire();
			wl.release();	
		}		
	}
	
	@Override
	public void onStop()
	{
		Logger.e(tag, "onStop()");
		
		super.onStop();
    }
	
	@Override
	public void onDestroy() 
	{
		Logger.e(tag, "onDestroy()");
		
		super.onDestroy();
		
		// Sends the push-engine close broadcast only under TUTK_SHUTDOWN with PUSH_ENGIN_CLOSE
		// set, and only if neither ClosePushEngin nor the hand-over set enterNextPage.
		if(SplashActivity.TUTK_SHUTDOWN)
		{
			if ((SplashActivity.PUSH_ENGIN_CLOSE) && (!enterNextPage))
			{	
				Logger.e("####", "PUSH_ENGIN_CLOSE");
				Intent intent = new Intent();
				intent.putExtra("title", "PUSH_ENGIN_CLOSE");
				intent.putExtra("description", "PUSH_ENGIN_CLOSE");
				intent.setAction("android.intent.action.reega.baidupush");
				intent.setPackage("tw.drasazo.reega");
				mContext.sendBroadcast(intent);
				Logger.e("####", "PUSH_ENGIN_CLOSE");
				try
			    {
			    	// Blocks the UI thread for 100 ms after the broadcast before teardown
			    	// continues.
			    	Thread.sleep(100);
				} 
			    catch (InterruptedException e) 
			    {
					e.printStackTrace();
				}
			}
		}
		
		StopSound();
		
		// Undoes the keyguard disable from onPause.
		if(mKeyguardLock != null)
		{
			mKeyguardLock.reenableKeyguard();
			mKeyguardLock = null;
		}
		
		// The same hang-up as the other exit paths, so a ringing call is ended even when the
		// activity is destroyed without a button press, also before ringback.
		if (currentLine != null && (isRingBack || callPlaced))
		{
			SplashActivity.applicaton.mEngine.hangUp(currentLine.sessionID);
		    currentLine.reset();
		    try
		    {
		    	Thread.sleep(iExitTimeOut);
			} 
		    catch (InterruptedException e) 
		    {
				e.printStackTrace();
			}
			currentLine = null;
		}
		
		callout_info = "";
		
        if (transmiDrawable != null)
        {
        	if (transmiDrawable.isRunning())
        	{
        		transmiDrawable.stop();
        		transmiDrawable.setVisible(false, false);
        		interconn_callout_transmit.setVisibility(View.INVISIBLE);
        	}        	
        }
        
        // Dialogs are dismissed here so none outlives the activity window.
        if(customDialog != null) 
        {
			customDialog.dismiss();
			customDialog = null;
		}
        
		if(exitAppDialog != null)
		{
			exitAppDialog.dismiss();
			exitAppDialog = null;
		}
		
		if(progressDialog != null) 
		{
			progressDialog.dismiss();
			progressDialog = null;
		}
		
				
		// The handler object can still receive queued messages after this; state 0 makes each of
		// them return at the top of handleMessage.
		if(mGuardActivityHandler != null)
	    {
			mGuardActivityHandler.removeCallbacksAndMessages(this);
			mGuardActivityHandler = null;
			mGuardActivityHandler_State = 0;
	    }
		
		Logger.e("Activity Destroyed", "#################################");
		Logger.e("Activity Destroyed", "#################################");
		Logger.e("Activity Destroyed", "#################################");
	}
	
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Runs when GuardCallOutActivity returns, whatever the request or result code. It clears
		// the call state kept in SplashActivity statics and closes this screen with message 07.
		Logger.d(tag, "**********NewDoorCallComingActivity===onActivityResult");
		
		managerImageView.setVisibility(View.INVISIBLE);
		interconn_callout_transmit.setVisibility(View.INVISIBLE);
		HangupButton.setVisibility(View.INVISIBLE);
		if (transmiDrawable != null)
		{
			if (transmiDrawable.isRunning())
			{
				transmiDrawable.stop();
				transmiDrawable.setVisible(false, false);
				interconn_callout_transmit.setVisibility(View.INVISIBLE);
			}
		}
		
		// Back to state 1 so message 07 posted below is handled; the periodic timers, already
		// dropped, do not restart.
		mGuardActivityHandler_State = 1;
		
		// CommunityCall_interconn is cleared only under TUTK_SHUTDOWN; the other caller fields
		// below are always emptied.
		if(SplashActivity.TUTK_SHUTDOWN) 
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
		
		sExitReasion = "X";
		// Shows connection lost when the status is known and not 1. A null msgService_guard counts
		// as a normal hang-up.
		if((SplashActivity.msgService_guard != null) && (SplashActivity.msgService_guard.Get_Tutk_Statu() != 1))
		{
			ShowExitAppDialog(getResources().getString(R.string.str_main_connection_lost));
			
			if(qrscan_tv1 != null)
				qrscan_tv1.setText(getResources().getString(R.string.str_main_connection_lost));
		}
		else
		{
			ShowExitAppDialog(getResources().getString(R.string.str_main_hangup));
			
			if(qrscan_tv1 != null)
				qrscan_tv1.setText(getResources().getString(R.string.str_main_hangup));
		}
		Message message4 = new Message();
		message4.what = GuardActivity_onTimer07SetEvent;
		if(mGuardActivityHandler != null)
			mGuardActivityHandler.sendMessageDelayed(message4,1000);
		super.onActivityResult(requestCode, resultCode, data);
	}
	
    /**
     * Package-private accessors returning the bridge instances created with this activity, one per
     * field.
     */
    GlobalShareFunction getGSF()
    {
    	return gsf;
    }
	
    TcpProxyClientBridge getTcpProxyClientBridge()
    {
    	return tcpProxyClientBridge;
    }
    
    TcpProxyServerBridge getTcpProxyServerBridge()
    {
    	return tcpProxyServerBridge;
    }    
    
    TcpProxyIOTMClientBridge getTcpProxyIOTMClientBridge()
    {
    	return tcpProxyIOTMClientBridge;
    }
    
    TcpProxyIOTMServerBridge getTcpProxyIOTMServerBridge()
    {
    	return tcpProxyIOTMServerBridge;
    }    
    
    TcpClientBridge getTcpClientBridge()
    {
    	return tcpClientBridge;
    }
    
    TcpServerBridge getTcpServerBridge()
    {
    	return tcpServerBridge;
    }
    
    HttpCommunityBridge getHttpCommunityBridge()
    {
    	return httpCommunityBridge;
    }
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		switch (keyCode)
		{
	    	// Hardware back runs the same teardown as the hang-up button, with reason KEY-EXIT.
	    	case KeyEvent.KEYCODE_BACK:
	    		managerImageView.setVisibility(View.INVISIBLE);
				interconn_callout_transmit.setVisibility(View.INVISIBLE);
				HangupButton.setVisibility(View.INVISIBLE);
				if (transmiDrawable != null)
				{
					if (transmiDrawable.isRunning())
					{
						transmiDrawable.stop();
						transmiDrawable.setVisible(false, false);
						interconn_callout_transmit.setVisibility(View.INVISIBLE);
					}
				}
				
	    		Logger.d("### Guard ###", "HangupButton = " + endOfCall);
				Logger.d("### Guard ###", "HangupButton = " + endOfCall);
				Logger.d("### Guard ###", "HangupButton = " + endOfCall);
				if (currentLine != null && isRingBack)
				{
					SplashActivity.applicaton.mEngine.hangUp(currentLine.sessionID);
				    currentLine.reset();
				    try
				    {
				    	Thread.sleep(iExitTimeOut);
					} 
				    catch (InterruptedException e) 
				    {
						e.printStackTrace();
					}
				    currentLine = null;
				}
				endOfCall = true;
				StopSound();				
				sExitReasion = "KEY-EXIT";
				ShowExitAppDialog(getResources().getString(R.string.str_main_hangup));
				
				Logger.d("### Guard ###", "HangupButton = " + endOfCall);
				Logger.d("### Guard ###", "HangupButton = " + endOfCall);
				Logger.d("### Guard ###", "HangupButton = " + endOfCall);
				
				Message message = new Message();
				message.what = GuardActivity_onTimer07SetEvent;
				if(mGuardActivityHandler != null)
					mGuardActivityHandler.sendMessageDelayed(message,1000);	
				
				// Returning false without calling super.onKeyDown keeps the platform's own back
				// handling out; closing is left to message 07.
				return false;		
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Static, set in onCreate; every helper below fails if no instance has been created yet.
	 */
	public static SharedPreferences mReegaPref;
	/**
	 * Integers are stored as strings. A missing key yields "0", and an unparsable value such as
	 * "abc" raises an exception that is logged before 0 is returned.
	 */
	public static int GetIntReegaPref(String KeyID) 
	{ 
		try
		{
		    String str   = mReegaPref.getString(KeyID, "0");	    
		    int ret = Integer.valueOf(str);
		    return ret;
		} 
		catch (Exception e) 
		{
			Logger.e("GetIntReegaPref", e.toString());
			return 0;
		}
	}	
	/**
	 * commit() writes synchronously, so the value is on disk when the method returns.
	 */
	public static void SetIntReegaPref(String KeyID, int ID) 
	{ 
	    SharedPreferences.Editor editor = mReegaPref.edit();
	    editor.putString(KeyID, "" + ID);
	    editor.commit();
	}
	
	/**
	 * Returns the given default when the key is absent.
	 */
	public static String GetStringReegaPref(String KeyID, String ID) 
	{ 
	    return mReegaPref.getString(KeyID, ID);	
	}	
	
	public static void SetStringReegaPref(String KeyID, String ID) 
	{ 
	    SharedPreferences.Editor editor = mReegaPref.edit();
	    editor.putString(KeyID, ID);
	    editor.commit();
	}
	
    /**
     * Status-bar background view, created once by changeStatusBarColor and recoloured on later
     * calls.
     */
    View statusView;
	/**
	 * Colours the status bar. KitKat and later first get a translucent status bar; Lollipop and
	 * later clear the translucent flags, draw the bar background in the fixed ARGB colour and add
	 * a coloured view under it.
	 */
	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
    private void changeStatusBarColor() 
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) 
        {
            //透明状态栏
        	setTranslucentStatus(true);
        }
        
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) 
        {  
            Window window = getWindow();  
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);  
            // The translucent flags set just above are cleared again on Lollipop and later, where
            // the bar colour is set directly.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);  
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN  
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);  
            window.setStatusBarColor(0xff64c800);
            //设置状态栏颜色的View(statusView)
            if((statusView == null))
            {
            	// Added to the decor view only on the first call; setRootView then pads the
            	// content so it starts below the status bar.
            	statusView = createStatusBarView(this, 0xff64c800);
            	((ViewGroup)getWindow().getDecorView()).addView(statusView);  
                setRootView(this);
            }
            else
            {
            	statusView.setBackgroundColor(0xff64c800);
            }
    	}  
    } 
    
    /**
     * Sets or clears FLAG_TRANSLUCENT_STATUS in the window attributes; the change takes effect
     * only through setAttributes.
     */
    @TargetApi(19)
    private void setTranslucentStatus(boolean on) 
    {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) 
        {
            winParams.flags |= bits;
        } 
        else 
        {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }
    
    /**
     * A full-width view whose height is the system status-bar height, filled with the given
     * colour.
     */
    private static View createStatusBarView(Activity activity, int color) 
    {
        // 绘制一个和状态栏一样高的矩形  
        View statusBarView = new View(activity); 
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight(activity));
        statusBarView.setLayoutParams(layoutParams);  
        statusBarView.setBackgroundColor(color); 
        return statusBarView;  
    }
    
    private static int getStatusBarHeight(Context context) 
    {
        int result = 0;
        // Looks up the platform's status_bar_height dimension by name in the "android" package.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");    
        result = context.getResources().getDimensionPixelSize(resourceId);    
        return result;  
    }
    
    /**
     * The first child of the content frame is cast to ViewGroup, so the layout's root must be a
     * ViewGroup.
     */
    private static void setRootView(Activity activity) 
    {
        ViewGroup parent = (ViewGroup) activity.findViewById(android.R.id.content);    
        ViewGroup childView = (ViewGroup) parent.getChildAt(0);
        childView.setFitsSystemWindows(true);      
        childView.setClipToPadding(true);     
    }

	/**
	 * Shows or updates the single exit dialog; debug builds append "/" plus sExitReasion, for
	 * example "…/BACK", so callers set the reason first.
	 */
	private void ShowExitAppDialog(String sMessage)
	{
		if(SplashActivity.DEBUG)
		{
	        if(progressDialog == null)
	        {
	        	progressDialog = new ProgressDialog(mContext);
				progressDialog.setMessage(getResources().getString(R.string.str_main_logout) + "..." + sMessage + "/" + sExitReasion);
				progressDialog.setCancelable(false);
				progressDialog.show();
	        }
	        else
	        {
	        	progressDialog.setMessage(getResources().getString(R.string.str_main_logout) + "..." + sMessage + "/" + sExitReasion);
	        }
		}
		else
		{
	        if(progressDialog == null)
	        {
	        	progressDialog = new ProgressDialog(mContext);
				progressDialog.setMessage(getResources().getString(R.string.str_main_logout) + "..." + sMessage);
				progressDialog.setCancelable(false);
				progressDialog.show();
	        }
	        else
	        {
	        	progressDialog.setMessage(getResources().getString(R.string.str_main_logout) + "..." + sMessage);
	        }
		}			
	}
	
	/**
	 * Same as the one-argument form, with the please-wait string as the message.
	 */
	private void ShowExitAppDialog()
	{
		if(SplashActivity.DEBUG)
		{
	        if(progressDialog == null)
	        {
	        	progressDialog = new ProgressDialog(mContext);
				progressDialog.setMessage(getResources().getString(R.string.str_main_logout) + "..." + getResources().getString(R.string.str_main_please_wait) + "/" + sExitReasion);
				progressDialog.setCancelable(false);
				progressDialog.show();
	        }
	        else
	        {
	        	progressDialog.setMessage(getResources().getString(R.string.str_main_logout) + "..." + getResources().getString(R.string.str_main_please_wait) + "/" + sExitReasion);
	        }
		}
		else
		{
	        if(progressDialog == null)
	        {
	        	progressDialog = new ProgressDialog(mContext);
				progressDialog.setMessage(getResources().getString(R.string.str_main_logout) + "..." + getResources().getString(R.string.str_main_please_wait));
				progressDialog.setCancelable(false);
				progressDialog.show();
	        }
	        else
	        {
	        	progressDialog.setMessage(getResources().getString(R.string.str_main_logout) + "..." + getResources().getString(R.string.str_main_please_wait));
	        }
		}
	}
	
    /**
     * Counts plays of the shared player: each completion decrements num and restarts playback
     * until num reaches zero, then releases the player.
     */
    private class MyCompletion implements MediaPlayer.OnCompletionListener
    {
    	int num;
    	
    	MyCompletion(int num)
    	{
    		this.num = num;
    	}
    	
		@Override
		public void onCompletion(MediaPlayer mp) 
		{
			// With num 21 the sound plays 21 times: the first start plus 20 restarts, and the 21st
			// completion releases it.
			num--;
			
			if(num <= 0)
			{
				GuardActivity.mpSound.stop();
	        	GuardActivity.mpSound.release();
	        	GuardActivity.mpSound = null;
			}
			else
			{
				GuardActivity.mpSound.start();			
			}
		}
    }
    
    /**
     * Replaces any current sound with an asset file, prepares it synchronously and starts it.
     * count is the total number of plays.
     */
    void PlaySound(float volume, int count, String filename)
	{
    	// Releasing the previous player first keeps only one player alive.
    	if(GuardActivity.mpSound != null)
    	{
    		GuardActivity.mpSound.stop();
    		GuardActivity.mpSound.release();
    		GuardActivity.mpSound = null;
    	}
    	
		try
		{
			// If the asset cannot be opened, mpSound stays null and nothing is played.
			AssetFileDescriptor afd = assetManager.openFd(filename);
			GuardActivity.mpSound = new MediaPlayer();
			GuardActivity.mpSound.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
			GuardActivity.mpSound.prepare();
		}
		catch (IllegalStateException e)
		{
			e.printStackTrace();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		
		if(GuardActivity.mpSound != null)
    	{
			GuardActivity.mpSound.setOnCompletionListener(new MyCompletion(count));
			GuardActivity.mpSound.start();
			// Volume is set after start, with the same value for both channels.
			GuardActivity.mpSound.setVolume(volume, volume);
    	}
	}
    
    /**
     * Stops and releases the shared player; calling it again or with no sound playing does
     * nothing.
     */
    void StopSound()
    {
    	if(GuardActivity.mpSound != null)
    	{
    		GuardActivity.mpSound.stop();
    		GuardActivity.mpSound.release();
    		GuardActivity.mpSound = null;
    	}
    }
    
    /**
     * Sends the PUSH_ENGIN_CLOSE broadcast when that flag is set, then blocks for 100 ms.
     */
    public void ClosePushEngin()
    {
		if ((SplashActivity.PUSH_ENGIN_CLOSE))
		{	
			// Marks the broadcast as sent so onDestroy does not repeat it.
			enterNextPage = true;
			Logger.e("####", "PUSH_ENGIN_CLOSE");
			Intent intent = new Intent();
			intent.putExtra("title", "PUSH_ENGIN_CLOSE");
			intent.putExtra("description", "PUSH_ENGIN_CLOSE");
			intent.setAction("android.intent.action.reega.baidupush");
			intent.setPackage("tw.drasazo.reega");
			mContext.sendBroadcast(intent);
			Logger.e("####", "PUSH_ENGIN_CLOSE");
			try
		    {
		    	Thread.sleep(100);
			} 
		    catch (InterruptedException e) 
		    {
				e.printStackTrace();
			}
		}
    }
}
