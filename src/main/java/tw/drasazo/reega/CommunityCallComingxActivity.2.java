package tw.drasazo.reega;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.os.PowerManager.WakeLock;
import android.os.Vibrator;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tw.drasazo.reega.network.HttpCommunityBridge;

/**
 * Screen for an incoming community call. All of its work runs on
 * mCommunityCallComingxActivityHandler. Message 0 is a 100 ms tick that re-posts itself. The other
 * message numbers are one-shot steps that show images, set buttons, answer, hang up or close the
 * screen.
 */
public class CommunityCallComingxActivity extends Activity
{	
	private final String tag = this.getClass().getName();
	
	private ImageButton HangupButton;
	private ImageButton AnswerButton;
	private ImageButton VideoAnswerButton;
	
	public Context mContext;
	TextView qrscan_tv1;
	Button unlock_btn;
	
	Button CallinDoorOpen;
	Button CallinDoorClose;
	Button confirm_unlock_btn;
	
	private TextView countdown_text;
	private ImageView doorImageView;
	private ImageView managerImageView;
	
	/**
	 * CountDown counts 100 ms ticks of message 0, so 900 is about 90 s. 901 is a stop marker: the
	 * tick never decrements it, and it is set once the call moves on to CommunityCallInxActivity.
	 */
	int CountDown = 900;
	boolean g_responseCode = false;
	/**
	 * Set once answerCall has been sent from the tick.
	 */
	boolean bPreAnswer = false;
	boolean enterNextPage = false;
	
	/**
	 * Static, so the value is shared by every instance. It is set to 0 on answer.
	 */
	static int CallComingAnsMode;

	boolean isDoorBell = false;
	/**
	 * Stays true unless a getAccessParam reply has a 4-character DO2Type that does not start with
	 * "9".
	 */
	boolean isDoorBellLocker = true;
	/**
	 * Static and shared across instances; case 3 sets it from the caller model for each call.
	 */
	static boolean isManager = false;
	/**
	 * Set after the first successful getAccessParam reply, which stops later 888 replies from
	 * being handled.
	 */
	boolean bGetAccessParam = false;
	static String AccessParamData = "";
	/**
	 * Set once the intercom record for this call is written; every exit path checks it.
	 */
	boolean bIntercomRecord_Add = false;
	
	NotificationManager mNM;
	static String SAVE_DoorImage_FILENAME = "";
	Bitmap bitmapDownloadImage = null;
	
	ImageDownload image;
	
	private GlobalShareFunction gsf = new GlobalShareFunction();
	
	private HttpCommunityBridge httpCommunityBridge = new HttpCommunityBridge();
	/**
	 * Counts ticks in a row without a service IP; cases 10 and 11 also reset it.
	 */
	int NoNetworkCount = 0;
	/**
	 * Counts msgService status readings other than 1 and is never reset on this screen.
	 */
	int Tutk_Statu_count = 0;
	
	/**
	 * 0 and 2 make the handler ignore every message, and any other value lets them run. The state
	 * is set to 2 when CommunityCallInxActivity is started.
	 */
	int mCommunityCallComingxActivityHandler_State = 1;
	int CommunityCallComingxActivity_onTimer09Count = 0;
	
	@SuppressLint("HandlerLeak") public Handler mCommunityCallComingxActivityHandler = new Handler()
	{		
		@Override
		public void handleMessage(Message msg) 
		{
			// Only a state other than 0 and 2 lets messages through. The tick in case 0 re-posts
			// itself only after it has run, so a tick dropped here ends the chain. Setting the
			// state back to 1 does not restart the countdown until a new message 0 is sent.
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
						// A null service IP counts as no network for this tick.
						if(ReegaService.g_ReegaServiceIP == null)
						{
							Logger.e(tag, "### CommunityCallComingxActivity ### "+ReegaService.g_ReegaServiceIP);
							
							// Needs more than 50 ticks in a row without an IP, about 5 s; any tick
							// with an IP resets the count. When it trips, the method returns
							// without re-posting the tick and without queueing message 7. The
							// countdown stops and the screen stays up behind the dialog.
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
						
						// CountDown 901 only freezes the countdown; the other checks in this tick
						// still run.
						if(CountDown != 901)
						{
							CountDown--;
							// Shown in whole seconds, so 899 shows 89.
							if(countdown_text != null) countdown_text.setText(""+(CountDown/10));
							if(SplashActivity.bCallCommingAnswer)
							{
								// The hand-off fires only on the tick that brings CountDown to
								// exactly 850, about 5 s into the countdown (the screen shows 85).
								// If bCallCommingAnswer turns true after that tick, this branch
								// never fires and message 10 is the remaining path into the call
								// screen. Setting 901 first stops the countdown, so message 11 is
								// posted only once.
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
						
						// A null session means the call was cleared outside this screen. This path
						// writes the single intercom record and shows the dialog with an empty
						// message. It finishes the screen 1 s later through message 7 and returns
						// before the tick re-posts.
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
								
								// bIntercomRecord_Add keeps this to one intercom record per call,
								// whichever exit runs first: session gone, timeout, lost
								// connection, hang-up or answer. The type argument is 3 on every
								// path that ends without answering and 2 on the answer paths.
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
						// Timeout after 900 ticks. The call is rejected with status 486, the SIP
						// Busy Here code, and the session is reset and dropped. The record gets
						// the timeout text appended in brackets to the device name.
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
							// Until the answer flag is set, the ring tone is restarted on every
							// tick if it has stopped. Once the flag is set, the call is answered
							// here a single time, guarded by bPreAnswer. Cases 10 and 11 check the
							// same flag so answerCall is not sent twice.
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
						
						// Runs on every tick while the screen is off. ACQUIRE_CAUSES_WAKEUP turns
						// the screen on at acquire, and ON_AFTER_RELEASE keeps it lit for a short
						// time after the immediate release, so no wake lock stays held.
						PowerManager pm = (PowerManager)getSystemService(POWER_SERVICE);
						boolean isScreenOn = pm.isScreenOn();	
						if(isScreenOn == false)
						{
							KeyguardManager km = (KeyguardManager)getSystemService(Context.KEYGUARD_SERVICE);    
				        	km.newKeyguardLock("MyKeyguardLock").disableKeyguard();
				        	WakeLock wl = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "Renova:MyWakeLock");
				        	wl.acquire(); //屏幕唤醒
				        	wl.release(); //放开
						}
						
						if(httpCommunityBridge != null)
						{
							// Drains every queued bridge reply on each tick.
							// RecvHttpCommunityBridgeData returning false is the only way out.
							// Each continue below goes back to read the next reply, and a cmdId
							// not listed here is read and dropped.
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
						    			case 840: // QueryMobileList
						    			{
						    				try 
						    				{
						    		            // On success the raw reply is kept in
						    		            // SplashActivity.CallIn_QueryMobileList before the
						    		            // unlock button and the stored records are updated.
						    		            JSONObject actionLogin = new JSONObject(httpCommunityBridge.HttpCommunityBridge_retData);
						    					if(actionLogin.getBoolean("success") == true)
						    					{
						    						SplashActivity.CallIn_QueryMobileList = httpCommunityBridge.HttpCommunityBridge_retData;
						    						Logger.e("######", "CallIn_QueryMobileList (CallComing) = " + SplashActivity.CallIn_QueryMobileList);
						    						
						    						unlock_btnDisplayX();
						    						// The hash checks run only while both gGetNewSystem
						    						// and gGetNewDevicelist are set. A flag is cleared
						    						// when Note22 already contains the matching hash.
						    						// New hashes are stored only if at least one flag is
						    						// still set. A missing systemMd5 or devicelistMd5
						    						// leaves both flags as they were.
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
						    						// Only the first entry whose SubID is "1" is used.
						    						// The break below leaves this for loop, not the
						    						// switch.
						    						for (int j = 0; j < mobileList.length(); j++)
						    						{
						    							JSONObject mobile = (JSONObject) mobileList.get(j);
						    							if(mobile.getString("SubID").compareTo("1") == 0)
						    							{
						    								String Designated = mobile.getString("Designated");
						    								String DisplayName = mobile.getString("DisplayName");
						    								Logger.d("### Designated ###", "HTTP_Community_QueryMobileList_CmdId   Designated = " + Designated);
						    								Logger.d("### Designated ###", "HTTP_Community_QueryMobileList_CmdId   DisplayName = " + DisplayName);
						    								
						    								// The designated key is CommunityID_ID_SubID of the
						    								// current record. SyncDesignatedtRefresh is raised
						    								// only when DesignatedRecord_Add returns true.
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
						    								
						    								// A null stored name is always overwritten, even by
						    								// an empty one. A non-blank name that differs after
						    								// trimming replaces the stored one, and a blank
						    								// incoming name clears a stored non-blank one.
						    								// Example: stored "Home" with incoming "  " becomes
						    								// ""; stored "Home" with incoming " Home " is left
						    								// unchanged.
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
						    						// A reply with success false sends the same query
						    						// again at once, with no limit. A reply that fails
						    						// to parse is not resent.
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
					    				
					    				case 857: // GetSystem
					    				{
						    				try
											{
												JSONObject actionLogin = new JSONObject(httpCommunityBridge.HttpCommunityBridge_retData);
												// success is read with getString, so both a JSON
												// true and the text "true" pass. getString followed
												// by new JSONObject accepts each level (data,
												// System, Where, Who) either as an object or as JSON
												// text inside a string.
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
													
													// The record is rewritten only when one of the six
													// values differs from what is stored.
													if(CidName.compareTo(gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getCommunityName()) != 0 ||
															DevName.compareTo(gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getDeviceName()) != 0 ||
															EMAIL.compareTo(gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getEmail()) != 0 ||
															CAP.compareTo(gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getCap()) != 0 ||
															INFO.compareTo(gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote2()) != 0 ||
															URL.compareTo(gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote3()) != 0
													)
													{	
														// RegisterRecord_Add gets every stored field
														// unchanged except CidName, DevName, CAP, EMAIL,
														// INFO (in the Note2 slot) and URL (in the Note3
														// slot). Null Note11 to Note26 values go in as empty
														// strings. A changed CommunityName is also passed to
														// RegisterRecord_UpdateCIDName after the rewrite.
														if(gsf.registerRecords == null)
												    	{
												    		gsf.InitDB();
												    	}
														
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
													// The device list is requested only after the system
													// data has been handled, which keeps the order set
													// in case 6.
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
													// A reply whose success is anything but "true"
													// resends GetSystem at once, and so does a parse
													// error below.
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
												
												// An empty list changes nothing and leaves
												// gGetNewDevicelist set.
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
													// Order: store the raw reply, call Before, add each
													// included device with After, call End, and only
													// then clear gGetNewDevicelist.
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
													// Checked once against the whole raw reply. It is
													// true when any entry has model 270 with sub-model
													// 4, and it decides below whether a sub-model 6
													// entry is kept.
													boolean bSIP = httpCommunityBridge.HttpCommunityBridge_retData.contains(";270;4;");
													// One base time serves the whole batch. Entry i gets
													// base + i seconds, so each added device has its own
													// timestamp.
													long t = new Date().getTime();
													for (int i = 0; i < devicelist.length(); i++) 
							    			        {
														String info = devicelist.getString(i); 
														// Each entry is split on ';' into at most 20 parts.
														// The code reads [2] (a dash-separated ID), [3] UID,
														// [4] model, [5] sub-model and [6] name. An entry
														// with fewer than 7 parts throws; the catch below
														// re-requests the whole list. DeviceType example:
														// [2] "12-3", [4] "250", [5] "1" gives "250_1_12_3".
														String[] infox = info.split(";", 20);
							    						DeviceType = infox[4] + "_" + infox[5] + "_" + infox[2].replace("-", "_");
							    						DeviceName = infox[6];
							    						DeviceUID = infox[3];
							    						//force to all 1 second
							    		                Date date = new Date(t+(i*1000));  
							    		                // %tY%tm%td%tT gives yyyyMMddHH:mm:ss. Dropping the
							    		                // colons leaves a 14-digit yyyyMMddHHmmss string.
							    		                dateTime = String.format( "%tY%tm%td%tT", date, date, date, date).replace(":", "");
							    		                boolean flagInclude = false;
							    		                int DeviceTypeId = 0;
							    		                int DeviceNameModel = 0;
							    		                IpcamList = "";
							    		                //沒有名稱時使用預設名稱
							    		                boolean bDefaultName = (DeviceName.length() == 0);
							    		                
							    		                // Model 210, and any model or sub-model not matched
							    		                // below, is never added. The others keep the entry's
							    		                // own name and fall back to the model's resource
							    		                // name only when it is blank.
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
					    		                			// Kept only when the part of [2] before the first
					    		                			// '-' equals this record's ID exactly.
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
							    		                	// Substring match: [2] only has to contain this
							    		                	// record's ID somewhere.
							    		                	if(bDefaultName) DeviceName = getResources().getString(R.string.str_type_doorbell_name);
						    		                		flagInclude = true;
						    		                		DeviceTypeId = 1;
						    		                		DeviceNameModel = 4;
						    		    				} 
							    		                else if( infox[4].compareTo("260") == 0 &&
							    		                		gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getCommunityID().substring(0, 5).compareTo("88692") != 0 &&
							    		                		gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getCommunityID().substring(0, 5).compareTo("88693") != 0 ) // 緊急模組
						    		    				{
							    		                	// The CommunityID check above leaves this model out
							    		                	// when the ID starts with 88692 or 88693.
							    		                	// substring(0, 5) throws for a CommunityID shorter
							    		                	// than five characters.
							    		                	if(bDefaultName) DeviceName = getResources().getString(R.string.str_type_emergency_name);
							    		                	flagInclude = true;
							    		                	DeviceTypeId = 1;
							    		                	// DeviceNameModel is 5 when this record's ID is
							    		                	// "00000000" and 7 for any other ID.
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
							    		                	if( infox[5].compareTo("2") == 0 ) // IPCAM閘道器模組
							    		                	{
							    		                		if(bDefaultName) DeviceName = getResources().getString(R.string.str_type_ipcamgw_name);
							    		                		// The address list follows the ';^' marker in the
							    		                		// entry. Every '^' becomes '@@' and the text is
							    		                		// split on ';@@'. Exactly two parts are needed,
							    		                		// otherwise the list is empty. Example: "a;b;c;^x,y"
							    		                		// splits into "a;b;c" and "x,y", so IpcamList is
							    		                		// "x,y". Two ';^' markers give three parts and an
							    		                		// empty list.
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
							    		                		// Unlike the other models, sub-model 6 always takes
							    		                		// the resource name, even when the entry carries a
							    		                		// name.
							    		                		DeviceName = getResources().getString(R.string.str_type_doorbell_indoor_name);
							    		                		String infoReplace = info.replace("^", "@@");
							    		                		Logger.d("####", "info = " + info);
							    		                		Logger.d("####", "infox = " + infoReplace);
							    		                		String[] infoxx = infoReplace.split(";@@", 20);
							    		                		if(infoxx.length == 2) IpcamList = infoxx[1];
							    		                		else IpcamList = "";
							    		                		Logger.d("####", "length = " + infoxx.length);
							    		                		Logger.d("####", "IndoorList = " + IpcamList);
							    		                		// If the reply has a model 270 sub-model 4 entry,
							    		                		// this entry is kept only when its list contains
							    		                		// this record's ID. Without such an entry it is
							    		                		// always kept.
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
					    			
					    			case 888:
					    				// There is no break here. 888 falls into 877 until one
					    				// access parameter reply has succeeded, and after that 888
					    				// replies are dropped. Both are dropped once the call has
					    				// been answered from the tick.
					    				if(bGetAccessParam) continue;
					    			case 877: // getAccessParam
					    			{
					    				if(bPreAnswer) continue;
					    				
					    				try 
					    				{
											JSONObject actionLogin = new JSONObject(httpCommunityBridge.HttpCommunityBridge_retData);
											String testsuccess = actionLogin.getString("success");
					    					
					    					if(testsuccess.compareTo("true") == 0)
					    					{
					    						// The raw successful reply goes into the static
					    						// AccessParamData, so it outlives this screen
					    						// instance.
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
												// SubID "1" skips the Note14 check and saves
												// AutoUnlock whenever it differs from Note11. Both
												// paths rewrite the record with AutoUnlock in the
												// Note11 slot, keep every other field as stored, and
												// then refresh the status bar and raise
												// ClinicModeUpdate.
												if( gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getSubID().compareTo("1") != 0 )
												{                				
													String Note14 = gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote14();
													Logger.d("### Note14() ###", "DeviceType = " + gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getDeviceType());
													Logger.d("### Note14() ###", "Deputy = " + Note14);
													String[] infox = Note14.split(";", 40);
													boolean flagInclude = false;
													for (int j = 0; j < infox.length; j++) 
							        			    {
														// For a SubID other than "1", AutoUnlock is saved
														// only when Note14 marks this SubID. Note14 is split
														// on ';' (at most 40 parts) and part SubID-1 must be
														// "1". Example: SubID "3" with Note14 "0;1;1"
														// qualifies. SubID must be a number here, because
														// NumberFormatException is not a JSONException and
														// is not caught below.
														if( (infox[j].compareTo("1") == 0) && ((j+1) == Integer.valueOf(gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getSubID())) )
														{
															flagInclude = true;
															break;
														}
							        			    }
							    					if(flagInclude == true)
													{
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
					    						
					    						// Only a 4-character DO2Type changes the lock
					    						// buttons. A leading "9" keeps the unlock button.
					    						// Any other first character sets isDoorBellLocker to
					    						// false and hides both unlock buttons. The buttons
					    						// are left alone once the call is answered.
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
					    						if(gsf.registerRecords == null)
												{
													gsf.InitDB();
												}
												
												// A failed reply or a parse error re-requests the
												// access parameters only when isDoorBell is true.
												// The TimeStamp query value comes from the record's
												// ECard field.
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
						// Re-arms the tick. The 100 ms per tick is what makes CountDown 900 about
						// 90 s.
						msg2.what = 0;
						if(mCommunityCallComingxActivityHandler != null) 
						{
							mCommunityCallComingxActivityHandler.sendMessageDelayed(msg2, 100);
						}
						
						break;
					}
					
					case 1:
					{
						Logger.d(tag, "### CommunityCallComingxActivity_onTimer01Set ###");
						Logger.e(tag, "#############################################");
						Logger.d(tag, "imagePath = " + "http://127.0.0.1:8001/"+"facedata/Capture/test.jpg");
						Logger.e(tag, "#############################################");
						// Both branches load the same capture image.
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
					
					case 2:
					{
						Logger.d(tag, "### CommunityCallComingxActivity_onTimer02Set ###");
						// Polls once a second until msgService exists, then keeps polling its
						// status once a second.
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
								// Because of the post-increment the check sees 0 to 5 first, so
								// the seventh status other than 1 ends the call. The count is
								// never reset here, so those readings need not come in a row.
								// After ending the call, the poll is not re-posted.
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
									break;
								}
							}
							
							String ret = SplashActivity.msgService.Get_Pdv410xStatus();
							// An empty status skips parsing, but the poll still repeats.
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
				                    
			                    	// Manager calls hide both door state buttons. Other callers
			                    	// see CallinDoorClose when DoorStat is "0" and CallinDoorOpen
			                    	// for any other value.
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
					
					case 3:
					{
						Logger.d(tag, "### CommunityCallComingxActivity_onTimer03Set ###");
						// A pending download is cancelled first so that only one ImageDownload
						// runs.
						if(image != null)
						{
							image.cancel(true);
							image = null;
						}
						
						// While g_responseCode is true, no new image is requested.
						if(g_responseCode == true) 
						{
							break;
						}
						// The caller model decides isManager, which image view is used, and
						// whether a capture is loaded; model 270 sub-model 4 loads none. isManager
						// is static, so it is set on every path here rather than carried over from
						// an earlier call.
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
					
					case 4:
					{
						Logger.d(tag, "### CommunityCallComingxActivity_onTimer04Set ###");
						// Brings the first task whose top activity belongs to this package to the
						// front, waking the screen first if it is off.
						final ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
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
							        	km.newKeyguardLock("MyKeyguardLock").disableKeyguard();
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
						
						// CommunityCall_interconn is cleared only when TUTK_SHUTDOWN is set.
						if(SplashActivity.TUTK_SHUTDOWN == true)
						{
							SplashActivity.CommunityCall_interconn = false; 
						}
						// Empties the shared caller fields in SplashActivity so nothing from this
						// call is left in them.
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
					
					case 6:
					{
						// GetSystem goes first, and its success handler in case 0 asks for the
						// device list when one is still needed. The list is requested directly
						// here only when the system data is already current.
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
					
					case 7:
					{
						Logger.d(tag, "### CommunityCallComingxActivity_onTimer07Set ###");
						
						// ClosePushEngin runs before finish only when TUTK_SHUTDOWN or
						// g_InComingCall is set.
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
					
					case 9:
					{
						Logger.d(tag, "### CommunityCallComingxActivity_onTimer09Set ###");
						// Does nothing while the count is 0. From a nonzero start it re-posts
						// itself every 500 ms until the count reaches 10; starting from 1 that
						// takes nine messages, about 4 s. It then resets to 0 and shows the unlock
						// button unless the call is answered.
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
					
					case 10:
					{
						Logger.d(tag, "### CommunityCallComingxActivity_onTimer0ASet ### " + bitmapDownloadImage);
						// Message 10 follows the image download. If answered, it shows the image,
						// writes the answered record and answers unless the tick already did. It
						// then stops the download, freezes this screen (state 2, CountDown 901)
						// and opens CommunityCallInxActivity. If not answered, only the image and
						// the unlock buttons change.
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
		                		// The notification ID is 30000 plus the register index; for
		                		// example, index 2 cancels 30002.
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
							// Handler state 2 drops every later message, the tick included, while
							// the call screen is up.
							mCommunityCallComingxActivityHandler_State = 2;
							
							CommunityCallInxActivity.ExitNewDoorCallInActivity = false;
							CountDown = 901;
							Intent intent = new Intent
			    			(
			    				CommunityCallComingxActivity.this, 
			    				CommunityCallInxActivity.class
			    			);
			    			
			    			// Request code 99 marks the return from the call screen.
			    			startActivityForResult(intent, 99);
							break;
						}
						// Manager calls get no unlock button and use managerImageView. A door bell
						// without a lock hides both unlock buttons. A door bell with a lock shows
						// the unlock button and hides the confirm button.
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
					
					case 11:
					{
						// Posted by the tick at CountDown 850. It performs the same answer and
						// hand-off as the answered path of message 10.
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
	
}
