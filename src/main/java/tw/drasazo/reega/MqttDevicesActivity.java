/*
 * Lists the phone's registered community locations and their devices, and registers this phone
 * into a community after a QR code has been scanned. A Handler message loop drives everything:
 * message 00 reposts itself about every 100 ms, waits for the MQTT link and device, reads one
 * queued MQTT reply per tick and drains the HttpCommunityBridge replies. Registration then runs as
 * a chain of MQTT requests: mqttgetSystem, then mqttqueryMobileList, then mqttregisterMobile, then
 * mqttgetDeviceList. Each reply fills the registration fields, which are finally written through
 * GlobalShareFunction and shown again by generateMqttDevicesDataObjects. The handler state field
 * gates the loop: it drops messages while another screen is in front or after onDestroy, and
 * onActivityResult starts the loop again.
 */
package tw.drasazo.reega;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.app.KeyguardManager.KeyguardLock;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.os.Vibrator;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.eclipse.paho.client.mqttv3.MqttException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;

import tw.drasazo.reega.network.HttpCommunityBridge;
import tw.drasazo.reega.network.TcpClientBridge;
import tw.drasazo.reega.network.TcpProxyClientBridge;
import tw.drasazo.reega.network.TcpProxyIOTMClientBridge;
import tw.drasazo.reega.network.TcpProxyIOTMServerBridge;
import tw.drasazo.reega.network.TcpProxyServerBridge;
import tw.drasazo.reega.network.TcpServerBridge;

/**
 * Nearly all behaviour runs on mMqttDevicesActivityHandler. onCreate, the dialogs and
 * onActivityResult only post messages to it or launch other screens. The many private fields below
 * hold one registration while it is being built, and RegisterRecord_Add receives them in a fixed
 * order once mqttregisterMobile succeeds.
 */
@SuppressWarnings("deprecation")
public class MqttDevicesActivity extends Activity {
	/**
	 * Log tag, taken from the runtime class name.
	 */
	private final String tag                             = this.getClass().getName();	
	Context mContext;
	
	/**
	 * Application object that owns the MQTT connection. This class reaches it through MqttReady,
	 * DeviceReady, publishToTopicX, startConnect, disconnect and the g_MqttQueue list of arrived
	 * messages.
	 */
	MyApplication application;

	SharedPreferences mReegaPref;
	/**
	 * Dialog that asks for the user name after a QR code has been read. At most one exists because
	 * the field is dismissed before it is replaced, and the back key closes it before it can close
	 * the screen.
	 */
	public Dialog activiationDialog;	
	/**
	 * Shown by message 0C and dismissed by message 0D, which 0C posts 3 seconds later.
	 */
	CustomDialog bleDialog;
	
	/**
	 * The overlay-permission prompt and the location-consent prompt are kept in fields so that
	 * each can be dismissed before it is rebuilt, and so that its own buttons can close it.
	 */
	public Dialog overlayDialog;
	public Dialog locationDialog;
  	
	/**
	 * Scratch list used by generateMqttDevicesDataObjects. It is cleared for each location so that
	 * each apartment ID produces only one row within that location.
	 */
	List<String> IDarray                                 = new ArrayList<String>();
	List<MqttDevicesDataObject> mMqttDevicesListDataObject;
	MqttDevicesAdapter mMqttDevicesListAdapter;	
	/**
	 * MqttReady and DeviceReady latch: once one turns true the loop stops polling it. No code in
	 * this class sets either back to false.
	 */
	boolean MqttReady                                    = false;
	boolean DeviceReady                                  = false;

	View statusView;
	
	/**
	 * Country and company prefixes cut from communityID when a QR code is parsed. The failure
	 * branch of reply 873 reuses them to look up the local domain list.
	 */
	private String CountryCode                           = "";
	private String CompanyCode                           = "";
  
  	/**
  	 * The fields from here to DeviceList describe the registration under construction. The QR
  	 * parse in onCreate fills them first. The mqttgetSystem reply adds email, cap, note2 and
  	 * note3, the mobile list adds note5, note6 and note21, and the register reply sets eCard.
  	 */
  	private String communityID;
  	private String communityName;
  	private String UID;
  	private String ID;
  	private String SubID;
  	private int gwType;
  	private int deviceTypeId;
  	private String deviceType;
  	private String deviceName;
  	private String eCard;
  	private String cap;
  	private String formatType;
  	private String rule;
  	private String format;
  	private String suffix;
  	private int valid;
  	private String password;
  	private String pinCode;
  	private String email;
  	private String note1;
  	private String note2;
  	private String note3;
  	private String note4;
  	private String note5;
  	private String note6;
  	private String UNID;
	/**
	 * Holds either the raw GetDomainList reply or the locally stored domain list. The submit
	 * button refuses to continue while it is empty, and startConnect receives it.
	 */
	private String sn;
	private String apiKey;
  	private String locationName;
	private String userName;
  	private String homeName;
	private String loginInfo;
	private String DeviceList;
  	
	/**
	 * These stay empty unless set elsewhere in this class. Only note21 is filled, from the
	 * DisplayName of the SubID "1" entry, and RegisterRecord_Add receives the push ids in the slot
	 * between note22 and note24.
	 */
	private String note11                                = "";
	private String note12                                = "";
	private String note13                                = "";
	private String note14                                = "";
	private String note15                                = "";
	private String note16                                = "";
	private String note21                                = "";
	private String note22                                = "";
	private String note23                                = "";
	private String note24                                = "";
	private String note25                                = "";
	private String note26                                = "";
	
	/**
	 * Email and TEL are overwritten by every entry of the mobile list, so the last entry read
	 * wins. Email is then sent in the register command.
	 */
	private String Email                                 = "";
  	private String TEL                                   = "";
  	private String PIN                                   = "";
  	private String CallOutTel                            = "";
  	
	/**
	 * Per-permission request codes. The runtime check itself uses the PERMISSIONS array and
	 * REQUEST_CODE.
	 */
	final static public int CODE_RECORD_AUDIO            = 0;
	final static public int CODE_GET_ACCOUNTS            = 1;	
	final static public int CODE_READ_PHONE_STATE        = 2;
	final static public int CODE_CALL_PHONE              = 3;
	final static public int CODE_CAMERA                  = 4;	
	final static public int CODE_ACCESS_FINE_LOCATION    = 5;	
	final static public int CODE_ACCESS_COARSE_LOCATION  = 6;
	final static public int CODE_READ_EXTERNAL_STORAGE   = 7;
	final static public int CODE_WRITE_EXTERNAL_STORAGE  = 8;

	final static public int CODE_MULTI_PERMISSION         = 100;
	
	public final static String PERMISSION_RECORD_AUDIO            = "android.permission.RECORD_AUDIO";
	public final static String PERMISSION_GET_ACCOUNTS            = "android.permission.GET_ACCOUNTS";
	public final static String PERMISSION_READ_PHONE_STATE        = "android.permission.READ_PHONE_STATE";
	public final static String PERMISSION_CALL_PHONE              = "android.permission.CALL_PHONE";
	public final static String PERMISSION_CAMERA                  = "android.permission.CAMERA";
	public final static String PERMISSION_ACCESS_FINE_LOCATION    = "android.permission.ACCESS_FINE_LOCATION";
	public final static String PERMISSION_ACCESS_COARSE_LOCATION  = "android.permission.ACCESS_COARSE_LOCATION";
	public final static String PERMISSION_READ_EXTERNAL_STORAGE   = "android.permission.READ_EXTERNAL_STORAGE";
	public final static String PERMISSION_WRITE_EXTERNAL_STORAGE  = "android.permission.WRITE_EXTERNAL_STORAGE";
	public static final String PERMISSION_ACCESS_BACKGROUND_LOCATION = "android.permission.ACCESS_BACKGROUND_LOCATION";
	
  	/**
  	 * Permissions checked before the QR scanner is opened (message 01, action 4) and again on
  	 * resume. If any is missing, PermissionsActivity is launched under REQUEST_CODE.
  	 */
  	private static final String[] PERMISSIONS            = new String[]{
  	 																	PERMISSION_RECORD_AUDIO,
  	 																	PERMISSION_READ_PHONE_STATE,
  	 																	PERMISSION_CAMERA,
  	 																	PERMISSION_ACCESS_FINE_LOCATION,
  	 																	PERMISSION_ACCESS_COARSE_LOCATION,
  	 																	PERMISSION_READ_EXTERNAL_STORAGE,
  	 																	PERMISSION_WRITE_EXTERNAL_STORAGE
		 															   };
  	
  	/**
  	 * REQUEST_CODE (200) is the permission screen and REQUEST_CODE1 (201) is the overlay settings
  	 * page. onActivityResult handles 201 in its default branch, together with the scanner's code
  	 * 100.
  	 */
  	private static final int REQUEST_CODE                = 200;	
  	private static final int REQUEST_CODE1               = 201;
  	
  	private PermissionsChecker mPermissionsChecker;
  	
	Vibrator mVirator;
	/**
	 * True from the moment the user name is submitted until the register reply is handled. While
	 * it is set, a successful registration also stores SplashActivity.msgQRAccessCode through
	 * SmsRecord_Add, and both outcomes clear it.
	 */
	boolean bMsgQRCode                                   = false;
	boolean bRunOnce                                     = false;

	/**
	 * These belong to the result dialog and stay null until showTUTKResultDialog has run, which is
	 * why every reply branch checks them before writing.
	 */
	TextView qrscan_tv0;
	TextView qrscan_tv1;
	
  	Button DevicesBack;
  	TextView DevicesTitleName;
	RelativeLayout title_layout;
  	Button DevicesTitleAdd;  	
  	ListView MqttDevicesListView;
  	
  	TextView qrresult_username_txt;
  	EditText qrresult_username_edit;
  	Button qrresult_username_del;
  	Button qrresult_submit_btn;
  	TextView qrresult_info_txt;
  	
	/**
	 * Filled by message 04 from the tapped row just before EmailActivity starts. Because they are
	 * static, the values outlive this instance.
	 */
	static String supportEmail                           = "";
	static String EmailFromCID                           = "";
	static String EmailFromID                            = "";
	static String EmailSubject                           = "";
    
	/**
	 * Upload fields. In this class they are only logged, by message 05.
	 */
	static String UploadCID                              = "";
	static String UploadCIDName                          = "";
	static String UploadSN                               = "";
	static String UploadID                               = "";
	static String UploadSubID                            = "";
	static String UploadPassword                         = "";
	static String UploadHomeName                         = "";
	
	/**
	 * Handler message ids 0 to 15, each paired with a static ActionId. Only message 01 reads its
	 * ActionId, as a sub-action selector, and message 04 reads its own as a list position.
	 */
	public static final int MqttDevicesActivity_onTimer00SetEvent = 0;
	static int MqttDevicesActivity_onTimer00SetEvent_ActionId;
	public static final int MqttDevicesActivity_onTimer01SetEvent = 1;
	static int MqttDevicesActivity_onTimer01SetEvent_ActionId;
	public static final int MqttDevicesActivity_onTimer02SetEvent = 2;
	static int MqttDevicesActivity_onTimer02SetEvent_ActionId;
	public static final int MqttDevicesActivity_onTimer03SetEvent = 3;
	static int MqttDevicesActivity_onTimer03SetEvent_ActionId;
	public static final int MqttDevicesActivity_onTimer04SetEvent = 4;
	static int MqttDevicesActivity_onTimer04SetEvent_ActionId;
	public static final int MqttDevicesActivity_onTimer05SetEvent = 5;
	static int MqttDevicesActivity_onTimer05SetEvent_ActionId;
	public static final int MqttDevicesActivity_onTimer06SetEvent = 6;
	static int MqttDevicesActivity_onTimer06SetEvent_ActionId;
	public static final int MqttDevicesActivity_onTimer07SetEvent = 7;
	static int MqttDevicesActivity_onTimer07SetEvent_ActionId;
	public static final int MqttDevicesActivity_onTimer08SetEvent = 8;
	static int MqttDevicesActivity_onTimer08SetEvent_ActionId;
	public static final int MqttDevicesActivity_onTimer09SetEvent = 9;
	static int MqttDevicesActivity_onTimer09SetEvent_ActionId;
	public static final int MqttDevicesActivity_onTimer0ASetEvent = 10;
	static int MqttDevicesActivity_onTimer0ASetEvent_ActionId;
	public static final int MqttDevicesActivity_onTimer0BSetEvent = 11;
	static int MqttDevicesActivity_onTimer0BSetEvent_ActionId;
	public static final int MqttDevicesActivity_onTimer0CSetEvent = 12;
	static int MqttDevicesActivity_onTimer0CSetEvent_ActionId;
	public static final int MqttDevicesActivity_onTimer0DSetEvent = 13;
	static int MqttDevicesActivity_onTimer0DSetEvent_ActionId;
	public static final int MqttDevicesActivity_onTimer0ESetEvent = 14;
	static int MqttDevicesActivity_onTimer0ESetEvent_ActionId;
	public static final int MqttDevicesActivity_onTimer0FSetEvent = 15;
	static int MqttDevicesActivity_onTimer0FSetEvent_ActionId;

	/**
	 * Reset to 0 in onCreate. It is not read anywhere else in this class.
	 */
	static int registerRecordsIndex                      = 0;
	
    /**
     * Owns the local database of registration records. Several paths call InitDB again whenever
     * registerRecords is null, because onPause closes the database and the handler can run before
     * onResume reopens it.
     */
    private GlobalShareFunction gsf                      = new GlobalShareFunction();	
	/**
	 * The bridge instances are exposed through the package-level getters near the end of the
	 * class. Only httpCommunityBridge is used here, by the polling step of message 00.
	 */
	private TcpProxyClientBridge tcpProxyClientBridge    = new TcpProxyClientBridge();
	private TcpProxyServerBridge tcpProxyServerBridge    = new TcpProxyServerBridge();
	private TcpProxyIOTMClientBridge tcpProxyIOTMClientBridge    = new TcpProxyIOTMClientBridge();
	private TcpProxyIOTMServerBridge tcpProxyIOTMServerBridge    = new TcpProxyIOTMServerBridge();

	private TcpClientBridge tcpClientBridge              = new TcpClientBridge();
	private TcpServerBridge tcpServerBridge              = new TcpServerBridge();

	private HttpCommunityBridge httpCommunityBridge      = new HttpCommunityBridge();
	
	/**
	 * Non-cancelable progress and result dialog shown after submit. It is closed by message 03 (1
	 * s after a failure, 2 s after success), by onActivityResult, by a pending push title, or by
	 * onDestroy.
	 */
	private Dialog tutkResultDialog;
    
    RelativeLayout sole_cloud_globex;
    
	/**
	 * Shows the clear button only while the name field holds something other than whitespace.
	 */
	TextWatcher mTextWatcher_qrresult_username_edit      = new TextWatcher() {
		@Override
		public void afterTextChanged(Editable arg0) {}
		
		@Override
		public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {}	
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			Logger.e("####", "#### qrresult_username_edit change");

			// trim() makes a field that holds only spaces count as empty, so the clear button
			// stays hidden for it.
			if(qrresult_username_edit.getText().toString().trim().length() == 0) {
				qrresult_username_del.setVisibility(View.INVISIBLE);
			} else {
				qrresult_username_del.setVisibility(View.VISIBLE);
			}
		}
	};

	/**
	 * Handler gate: 0 after onDestroy, 1 while this screen drives the loop, 2 while another screen
	 * is in front or the screen is finishing. Message 00 reposts itself only at the end of its own
	 * handling, so one dropped message stops the loop until onActivityResult or onCreate posts
	 * message 00 again.
	 */
	int mMqttDevicesActivityHandler_State = 1;
	/**
	 * Created with the default Handler constructor on the thread that builds the activity. All
	 * dialog and list updates below therefore happen on the UI thread.
	 */
	public Handler mMqttDevicesActivityHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Both early returns also end the 100 ms loop, because the message that was dropped is
			// the one that would have reposted it.
			if ( mMqttDevicesActivityHandler_State == 0 ) {
				Logger.e(tag, "### MqttDevicesActivity NULL ### " + mMqttDevicesActivityHandler_State);
				return;
			}

			if ( mMqttDevicesActivityHandler_State == 2 ) {
				Logger.e(tag, "### MqttDevicesActivity PAUSE ### " + mMqttDevicesActivityHandler_State);
				return;
			}

			switch (msg.what) {
				// Polling step: check link readiness, consume one queued MQTT reply, drain the
				// HTTP bridge, check for a push title, then repost. Some reply branches repost and
				// return early, which skips the HTTP drain for that tick.
				case MqttDevicesActivity_onTimer00SetEvent:
				{	
					// The MQTT connection must be up before device readiness is asked. The first
					// time DeviceReady turns true, in either branch, mqttgetSystem is published,
					// and that starts the registration chain.
					if ( MqttReady == false ) {
						MqttReady = application.MqttReady();
						if ( MqttReady == true ) {
							DeviceReady = application.DeviceReady();
							Logger.d("### MQTT ###", "##################");
							Logger.d("### MQTT ###", "##################");
							Logger.d("### MQTT ###", "connect MQTT OK");
							Logger.d("### MQTT ###", "##################");
							Logger.d("### MQTT ###", "##################");							

							if ( DeviceReady == true ) {
								Logger.d("### MQTT ###", "##################");
								Logger.d("### MQTT ###", "##################");
								Logger.d("### MQTT ###", "connect Device OK");
								Logger.d("### MQTT ###", "##################");
								Logger.d("### MQTT ###", "##################");								

								try {
									// Every publish in this class passes a string that stops after
									// the Command value with a trailing comma. publishToTopicX
									// receives it in that form.
									application.publishToTopicX("{\"action\":\"mqttgetSystem\",\"data\":{\"Command\":\"\",");									
								} catch (MqttException e) {
									e.printStackTrace();
								}
							}
						}
					} else
					if ( DeviceReady == false ) {
						// Reached only after the MQTT link has latched but the device had not yet
						// been ready on an earlier tick.
						DeviceReady = application.DeviceReady();
						if ( DeviceReady == true ) {
							Logger.d("### MQTT ###", "##################");
							Logger.d("### MQTT ###", "##################");
							Logger.d("### MQTT ###", "connect Device OK");
							Logger.d("### MQTT ###", "##################");
							Logger.d("### MQTT ###", "##################");

							try {
								application.publishToTopicX("{\"action\":\"mqttgetSystem\",\"data\":{\"Command\":\"\",");
							} catch (MqttException e) {
								e.printStackTrace();
							}							
						}
					}
					
					// Handles at most one arrived message per tick, oldest first, by reading and
					// removing index 0. A burst of replies is therefore spread over several 100 ms
					// ticks.
					if ( MqttReady == true && DeviceReady == true ) {
						if ( application.g_MqttQueue.size() != 0 ) {
							String msgString = application.g_MqttQueue.get(0).getArrivedData();
							application.g_MqttQueue.remove(0);
							Logger.e("### MQTT ###", "##################");
							Logger.e("### MQTT ###", "##################");
							Logger.e("### MQTT ###", msgString);
							Logger.e("### MQTT ###", "##################");
							Logger.e("### MQTT ###", "##################");

							// Replies are told apart by substring over the whole message text,
							// tested in this order. A message that contains more than one action
							// name is handled only by the first branch that matches.
							if ( msgString.contains("mqttgetSystem") ) {
								try {
									// In the mqttgetSystem reply, data, System and Who are each
									// nested JSON objects. EMAIL, CAP, INFO and URL become email,
									// cap, note2 and note3 of the record.
									JSONObject jsonObject = new JSONObject(msgString);
									boolean success = jsonObject.getBoolean("success");
									if ( success == true ) {
										String data = jsonObject.getString("data");
										jsonObject = new JSONObject(data);										
										String System = jsonObject.getString("System");
										jsonObject = new JSONObject(System);										
										String Who = jsonObject.getString("Who");
										jsonObject = new JSONObject(Who);										
										String CAP = jsonObject.getString("CAP");
										String INFO = jsonObject.getString("INFO");							
										String URL = jsonObject.getString("URL");
										String EMAIL = jsonObject.getString("EMAIL");
										Logger.d("### QueryMobileList ###", "EMAIL = " + EMAIL);
										Logger.d("### QueryMobileList ###", "CAP = " + CAP);
										Logger.d("### QueryMobileList ###", "INFO = " + INFO);
										Logger.d("### QueryMobileList ###", "URL = " + URL);
										email = EMAIL;
										cap = CAP;
										note2 = INFO;
										note3 = URL;
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}

								// The mobile-list query for this CID and ID is sent whether the
								// system reply succeeded, failed or did not parse.
								try {
									application.publishToTopicX("{\"action\":\"mqttqueryMobileList\",\"data\":{\"Command\":\"CID=" + communityID + "&ID=" + ID + "\",");
								} catch (MqttException e) {
									e.printStackTrace();
								}

							} else
							if ( msgString.contains("mqttqueryMobileList") ) {	
								// Scans the phones already registered to this apartment.
								// Registration goes ahead only when the list has a SubID "1"
								// entry, the QR code is also for SubID "1", and that entry's
								// Password equals the QR password. Every other case ends in the
								// failure path, including a QR code whose SubID is not "1".
								try {
									JSONObject jsonObject = new JSONObject(msgString);
									boolean success = jsonObject.getBoolean("success");
									// Set once a matching SubID "1" entry is found with the right
									// password. It selects between the success repost and the
									// invalid-QR failure after the loop.
									boolean flagReg = false;
									if ( success == true ) {
										String data = jsonObject.getString("data");
										JSONArray jSONArray = new JSONArray(data);

										// note5 and note6 are overwritten on every pass, so they
										// end up holding the DisplayName and CallOutTel of the
										// last entry read before the loop stops. Example: for
										// entries with SubID 2 and then 1, the loop breaks on the
										// second, so both values come from SubID 1.
										for ( int i = 0; i < jSONArray.length(); i++ ) {
											jsonObject = (JSONObject) jSONArray.get(i);
											String CID = jsonObject.getString("CID");
											// ID and CallOutTel here are locals that shadow the
											// fields of the same name. The field ID, used later
											// for the device list and for records, keeps its QR
											// value.
											String ID = jsonObject.getString("ID");
											String SUBID = jsonObject.getString("SubID");
											String PhoneName = jsonObject.getString("PhoneName");
											String Password = jsonObject.getString("Password");
											String isCheck = jsonObject.getString("isCheck");
											String UNID = jsonObject.getString("UNID");
											String DisplayName = jsonObject.getString("DisplayName");
											if ( SUBID.compareTo("1") == 0 ) {
												note21 = DisplayName;
											}											
											String CallOutTel = jsonObject.getString("CallOutTel");

											Email = jsonObject.getString("Email");
											TEL = jsonObject.getString("TEL");
											
											Logger.d("### QueryMobileList ###", "CID = " + CID);
											Logger.d("### QueryMobileList ###", "ID = " + ID);
											Logger.d("### QueryMobileList ###", "SubID = " + SUBID);
											Logger.d("### QueryMobileList ###", "PhoneName = " + PhoneName);
											Logger.d("### QueryMobileList ###", "isCheck = " + isCheck);
											Logger.d("### QueryMobileList ###", "UNID = " + UNID);
											Logger.d("### QueryMobileList ###", "DisplayName = " + DisplayName);											
											Logger.d("### QueryMobileList ###", "CallOutTel = " + CallOutTel);
											Logger.d("### QueryMobileList ###", "Email = " + Email);
											Logger.d("### QueryMobileList ###", "TEL = " + TEL);
											
											Logger.e("### QueryMobileList ###", "=======================================");
											Logger.d("### QueryMobileList ###", "SubID = " + SubID);

											note5 = DisplayName;
											note6 = CallOutTel;
											Logger.d("### QueryMobileList ###", "note5 = " + note5);
											Logger.d("### QueryMobileList ###", "note6 = " + note6);

											
											// The comparison pairs the server entry's SUBID
											// (local) with the QR code's SubID (field).
											if ( SUBID.compareTo("1") == 0 && SubID.compareTo("1") == 0 ) {
												flagReg = true;
												Logger.d("### QueryMobileList ###", "111");
												// Password mismatch: show the failure texts,
												// schedule message 03 to close the connection and
												// dialog after 1 s, repost the poll and return.
												if ( Password.compareTo(password) != 0 ) {
													Logger.d("### QueryMobileList ###", "333");
													Effects.getInstance().playSound(2);
											    	if ( qrscan_tv0 != null ) {
											    		qrscan_tv0.setText(getResources().getString(R.string.str_main_reg_fail));
											    	}
											    	if ( qrscan_tv1 != null ) {
											    		qrscan_tv1.setText(getResources().getString(R.string.str_main_invalid_qr_code));
											    	}
					
											    	Message _msg = new Message();
													_msg.what = MqttDevicesActivity_onTimer03SetEvent;
													mMqttDevicesActivityHandler.sendMessageDelayed(_msg, 1000);
					
													Message msg3 = new Message();
													msg3.what = MqttDevicesActivity_onTimer00SetEvent;
													mMqttDevicesActivityHandler.sendMessageDelayed(msg3, 100);
													return;	
												} else {
					        						Logger.d("### QueryMobileList ###", "222");
					        						
					        				   		note21 = DisplayName;
					        				   		// Remove the other sub-accounts that belong to this phone before registering again
													for ( int index = 0; index < jSONArray.length(); index++ ) {
														jsonObject = (JSONObject) jSONArray.get(index);
														String ID_CID = jsonObject.getString("CID");
														String ID_ID = jsonObject.getString("ID");
														String ID_SUBID = jsonObject.getString("SubID");
														String ID_PhoneName = jsonObject.getString("PhoneName");
														String ID_Password = jsonObject.getString("Password");
														String ID_isCheck = jsonObject.getString("isCheck");
														String ID_UNID = jsonObject.getString("UNID");
														// Other sub-accounts are deleted, both on the server
														// and in the local records, when their UNID matches
														// either of this phone's ids. g_UNID1 is only
														// compared when it is non-empty, so an empty second
														// id never matches.
														if ( ID_SUBID.compareTo("1") != 0 && ID_UNID.compareTo(SplashActivity.g_UNID) == 0 ) {
															try {
																application.publishToTopicX("{\"action\":\"mqttdeleteMobile\",\"data\":{\"Command\":\"CID=" + ID_CID + "&ID=" + ID_ID + "&SubID=" + ID_SUBID + "\",");
															} catch (MqttException e) {
																e.printStackTrace();
															}
															gsf.RegisterRecord_Remove(ID_CID, ID_ID, ID_SUBID);						
														} else
														if ( ID_SUBID.compareTo("1") != 0 && SplashActivity.g_UNID1.length() != 0 && ID_UNID.compareTo(SplashActivity.g_UNID1) == 0 ) {
															try {
																application.publishToTopicX("{\"action\":\"mqttdeleteMobile\",\"data\":{\"Command\":\"CID=" + ID_CID + "&ID=" + ID_ID + "&SubID=" + ID_SUBID + "\",");
															} catch (MqttException e) {
																e.printStackTrace();
															}
															gsf.RegisterRecord_Remove(ID_CID, ID_ID, ID_SUBID);						
														}
													}
					        				   		
													// regCommunity publishes mqttregisterMobile. The
													// break leaves the scan, so entries after the
													// matched one are not read.
													regCommunity();
													break;
												}
											}
						                }	

										// When registration was sent, the next poll is posted and
										// the method returns. The mqttregisterMobile reply is then
										// handled on a later tick.
										if ( flagReg == true ) {
							            	Message msg3 = new Message();
											msg3.what = MqttDevicesActivity_onTimer00SetEvent;
											mMqttDevicesActivityHandler.sendMessageDelayed(msg3, 100);
											return;	
										} else {
											// No usable SubID "1" entry: the same failure sequence
											// as a password mismatch.
											Effects.getInstance().playSound(2);
									    	if ( qrscan_tv0 != null ) {
									    		qrscan_tv0.setText(getResources().getString(R.string.str_main_reg_fail));
									    	}
									    	if ( qrscan_tv1 != null ) {
									    		qrscan_tv1.setText(getResources().getString(R.string.str_main_invalid_qr_code));
									    	}
			
									    	Message _msg = new Message();
											_msg.what = MqttDevicesActivity_onTimer03SetEvent;
											mMqttDevicesActivityHandler.sendMessageDelayed(_msg, 1000);
			
											Message msg3 = new Message();
											msg3.what = MqttDevicesActivity_onTimer00SetEvent;
											mMqttDevicesActivityHandler.sendMessageDelayed(msg3, 100);
											return;	
										}
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							} else
							if ( msgString.contains("mqttregisterMobile") ) {
								try {										  		
									JSONObject jsonObject = new JSONObject(msgString);
									boolean success = jsonObject.getBoolean("success");
									if ( success == true ) {
										String data = jsonObject.getString("data");
										jsonObject = new JSONObject(data);										
										String TimeStamp = jsonObject.getString("TimeStamp");
										eCard = TimeStamp;

								    	if ( qrscan_tv0 != null ) {
								    		qrscan_tv0.setText(getResources().getString(R.string.str_main_reg_ok));
								    	}
								    	if ( qrscan_tv1 != null ) {
									    	// The push line in the second text view is only
									    	// written when an FCM registration id exists.
									    	// Otherwise that view keeps its earlier "please wait"
									    	// text.
									    	if ( SplashActivity.FCM_regid != null && SplashActivity.FCM_regid.length() != 0 ) {
									    		qrscan_tv1.setText(getResources().getString(R.string.str_main_reg_push) + " FCM");
									    	}
								    	}
	
								    	if ( mVirator != null ) {
								    		mVirator.vibrate(200);
								    	}

	        							// A location key of the form "CommunityDYNAMIC_" +
	        							// communityID ties the record to a location. With no
	        							// current login, it becomes the saved current location and
	        							// both add flags turn on. If it equals the current login,
	        							// only a device was added. Any other current login means a
	        							// new location without changing the current one, so
	        							// AddLocation is true and AddDevice is false.
	        							loginInfo = "CommunityDYNAMIC_" + communityID;
	        							if ( SplashActivity.g_LoginInfo.compareTo("None") == 0 ) {
	        								SetStringReegaPref("LoginInfo", "CommunityDYNAMIC_" + communityID);	
	    	        						SplashActivity.g_LoginInfo = GetStringReegaPref("LoginInfo", "None");
		    	        					Logger.d(tag, "### g_LoginInfo = " + SplashActivity.g_LoginInfo);

		    	        					SplashActivity.g_LoginInfoTitle = communityName;
		    	        					Logger.d(tag, "### g_LoginInfoTitle = " + SplashActivity.g_LoginInfoTitle);
	        								SplashActivity.g_AddLocation = true;
	    	        						SplashActivity.g_AddDevice = true;
	        							} else
	        							if ( SplashActivity.g_LoginInfo.compareTo(loginInfo) == 0 ) {	        								
	        								SplashActivity.g_AddLocation = false;
	    	        						SplashActivity.g_AddDevice = true;
	        							} else {
	        								SplashActivity.g_AddLocation = true;
	    	        						SplashActivity.g_AddDevice = false;
	        							}
								    	
										// The format yields year, month, day and HH:mm:ss.
										// Removing the colons leaves a 14-digit yyyyMMddHHmmss key
										// for the record.
										long createTime= (new Date()).getTime();
										String dateTime = String.format("%tY%tm%td%tT", createTime, createTime, createTime, createTime);
										dateTime = dateTime.replace(":", "");
										
										if ( gsf.registerRecords == null ) {
											gsf.InitDB();
										}	

										// The scanned access code is stored only for registrations
										// started from the submit button, which sets bMsgQRCode.
										if ( bMsgQRCode == true ) {
											gsf.SmsRecord_Add(SplashActivity.msgQRAccessCode, "", "", "");
										}
										
										bMsgQRCode = false;								
											
										// Face, BLE device, BT MAC and designated records keyed
										// communityID_ID are deleted before the new record is
										// added, so a re-registered apartment starts without any
										// of them.
										gsf.FaceRecord_Delete_ID_of_Community(communityID + "_" + ID);
										gsf.BleDeviceRecord_Delete_ID_of_Community(communityID + "_" + ID);
										gsf.BtMacRecord_Delete_ID_of_Coummunity(communityID + "_" + ID);
										gsf.DesignatedRecord_Delete_ID_of_Coummunity(communityID + "_" + ID);
										
										// The argument order must match RegisterRecord_Add
										// exactly. The slot after note22 receives
										// SplashActivity.FCM_regid concatenated with the second
										// push channel id, instead of note23.
										gsf.RegisterRecord_Add(dateTime, communityID, communityName, UID, ID, 
												SubID, gwType, deviceTypeId, deviceType, deviceName, 
												eCard, cap, formatType, rule, format, 
												suffix, valid, password, pinCode, email, 
												note1, note2, note3, note4, note5, 
												note6, UNID, sn, apiKey, locationName, 
												userName, homeName, loginInfo, 
												note11, note12, note13, note14, note15, 
												note16, note21, note22, SplashActivity.FCM_regid + SplashActivity.Baidu_ChannelID, note24, note25, 
												note26);

										// A new location first rebuilds
										// SplashActivity.g_LocationDataObject through
										// GetLoginInfo, because generateMqttDevicesDataObjects
										// walks that list. A device added to the current location
										// only needs the rows rebuilt.
										if ( SplashActivity.g_AddLocation == true ) {
											GetLoginInfo();
											mMqttDevicesListDataObject.clear();         			
											mMqttDevicesListDataObject = generateMqttDevicesDataObjects();			        			
						    	    		mMqttDevicesListAdapter = new MqttDevicesAdapter(MqttDevicesActivity.this, getApplicationContext(), mMqttDevicesListDataObject);
						    	    		MqttDevicesListView.setAdapter(mMqttDevicesListAdapter);			        			
										} else
										if ( SplashActivity.g_AddDevice == true ) {
											mMqttDevicesListDataObject.clear();         			
											mMqttDevicesListDataObject = generateMqttDevicesDataObjects();			        			
						    	    		mMqttDevicesListAdapter = new MqttDevicesAdapter(MqttDevicesActivity.this, getApplicationContext(), mMqttDevicesListDataObject);
						    	    		MqttDevicesListView.setAdapter(mMqttDevicesListAdapter);
										}

				    	    			// Message 03 closes the connection and the result dialog 2
				    	    			// s later. mqttgetDeviceList is published right away,
				    	    			// inside that window.
				    	    			Message _msg = new Message();
				    					_msg.what = MqttDevicesActivity_onTimer03SetEvent;
				    					mMqttDevicesActivityHandler.sendMessageDelayed(_msg, 2000);

				    					try {
											application.publishToTopicX("{\"action\":\"mqttgetDeviceList\",\"data\":{\"Command\":\"\",");
										} catch (MqttException e) {
											e.printStackTrace();
										}

				    					Message msg3 = new Message();
										msg3.what = MqttDevicesActivity_onTimer00SetEvent;
										mMqttDevicesActivityHandler.sendMessageDelayed(msg3, 100);
										return;	
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
								
				            	// Failure path for the register reply: the flag is cleared, the
				            	// failure text is shown, the connection is closed after 1 s and
				            	// polling continues.
				            	bMsgQRCode = false;
								Effects.getInstance().playSound(2);
						    	if ( qrscan_tv0 != null ) {
						    		qrscan_tv0.setText(getResources().getString(R.string.str_main_reg_fail) + "\n");
						    	}
						    	if ( qrscan_tv1 != null ) {
						    		qrscan_tv1.setText("");
						    	}

						    	Message _msg = new Message();
								_msg.what = MqttDevicesActivity_onTimer03SetEvent;
								mMqttDevicesActivityHandler.sendMessageDelayed(_msg, 1000);

								Message msg3 = new Message();
								msg3.what = MqttDevicesActivity_onTimer00SetEvent;
								mMqttDevicesActivityHandler.sendMessageDelayed(msg3, 100);
								return;	
							} else
							if ( msgString.contains("mqttgetDeviceList") ) {
								try {										  		
									JSONObject jsonObject = new JSONObject(msgString);
									boolean success = jsonObject.getBoolean("success");
									if ( success == true ) {
										String data = jsonObject.getString("data");
										Logger.d("####", "#####################################");										
										Logger.d("####", data);
										jsonObject = new JSONObject(data);
										JSONArray jsonArray = jsonObject.getJSONArray("devicelist");
										Logger.d("####", "#####################################");
										// An empty list returns without posting the next message
										// 00. Polling then stays stopped until onActivityResult or
										// onCreate posts it again.
										if ( jsonArray.length() == 0 ) {
											return;
										}
										
										if ( gsf.registerRecords == null ) {
											gsf.InitDB();
										}
										
										// The raw data text is stored on the record for this CID,
										// ID and SubID before the entries are parsed one by one.
										gsf.RegisterRecord_UpdateDeviceList(communityID, ID, SubID, data);
										
									   	// Set when the stored record is found and the raw data
									   	// contains ";270;4;", meaning a device whose type fields
									   	// are 270 and 4. Indoor units (270, 6) are then kept only
									   	// if their list names this community.
									   	boolean flagIpcamGateway = false;
										// The loop stops at the first record matching CID, ID and
										// SubID. If none matches, neither UpdateDeviceListBefore
										// nor the gateway flag happens.
										for ( int j = 0; j < gsf.registerRecords.size(); j++ ) {
									   		if ( gsf.registerRecords.get(j).getCommunityID().compareTo(communityID) == 0 &&
									   			 gsf.registerRecords.get(j).getID().compareTo(ID) == 0 &&
									   			 gsf.registerRecords.get(j).getSubID().compareTo(SubID) == 0 ) {
									   			gsf.RegisterRecord_UpdateDeviceListBefore(j, communityID, ID, SubID);
									   			
									   			if ( data.contains(";270;4;") == true ) {
									   				flagIpcamGateway = true;
									   			}
									   			break;
									   		}
									   	}
										
										// Base time for the per-device timestamps built below.
										long createTime= (new Date()).getTime();
										
										for ( int i = 0; i < jsonArray.length(); i++ ) {
											String info = jsonArray.getString(i);											
											// Field layout is 2 for the unit code, 3 for the UID,
											// 4 and 5 for the type pair and 6 for the name.
											// Example: "a;b;0000-1;U1;270;3;Lobby" gives
											// DeviceType "270_3_0000_1", name "Lobby" and UID
											// "U1". An entry with fewer than seven fields throws,
											// and the outer catch then skips the remaining entries
											// and UpdateDeviceListEnd.
											String field[] = info.split(";", 20);
											String dev_type1 = field[4];
											String dev_type2 = field[5];
											String dev_type3 = field[2];
											dev_type3 = dev_type3.replace("-", "_");
											String DeviceType = dev_type1 + "_" + dev_type2 + "_" + dev_type3;
											String DeviceName = field[6];
											String DeviceUID = field[3];

											// The offset grows cumulatively: i = 0, 1, 2, 3 add 0,
											// 1000, 2000 and 3000 ms, so the timestamps sit 0, 1,
											// 3 and 6 seconds after the base. Every device
											// therefore gets its own key.
											createTime += i * 1000;
											String dateTime = String.format("%tY%tm%td%tT", createTime, createTime, createTime, createTime);
											dateTime = dateTime.replace(":", "");

											// Per-device results: flagInclude decides whether the
											// device is stored, devGwType and devTypeId are its
											// stored category, and IpcamList is the text after the
											// "^" marker for types 270 with 2, 5 or 6.
											String IpcamList = "";
											boolean flagInclude = false;
											int devGwType = 0;
											int devTypeId = 0;
											// An unnamed device gets a localized default name.
											// Otherwise both branches classify the same way: 210
											// is dropped, 220 gives id 2, and 250 gives id 4 only
											// when field 2 contains ID. 260 outside the two
											// 5-digit prefixes gives id 5 for community "00000000"
											// and id 7 for others. Type 270 gives ids 3, 6, 1, 11
											// and 12 for second fields 2 or 5, 6, 3, 4 and 7.
											// Anything else stays excluded.
											if ( DeviceName.length() == 0 ) {
												if ( field[4].compareTo("210") == 0 ) {
													flagInclude = false;
												} else
												if ( field[4].compareTo("220") == 0 ) {
													flagInclude = true;
													devGwType = 1;
													devTypeId = 2;
													DeviceName = getResources().getString(R.string.str_type_sysdoor_name);
												} else
												if ( field[4].compareTo("250") == 0 && field[2].contains(ID) == true ) {												
													flagInclude = true;
													devGwType = 1;
													devTypeId = 4;
													DeviceName = getResources().getString(R.string.str_type_doorbell_name);
												} else
												if ( field[4].compareTo("260") == 0 &&
													 communityID.substring(0, 5).compareTo("88692") != 0 &&
													 communityID.substring(0, 5).compareTo("88693") != 0 ) {													
													// substring(0, 5) needs a communityID of at least
													// five characters. A shorter one throws, and the
													// outer catch ends the whole list update.
													if ( communityID.compareTo("00000000") == 0 ) {
														flagInclude = true;
														devGwType = 1;
														devTypeId = 5;
														DeviceName = getResources().getString(R.string.str_type_emergency_name);
													} else {
														flagInclude = true;
														devGwType = 1;
														devTypeId = 7;
														DeviceName = getResources().getString(R.string.str_type_emergency_name);
													}
												} else {
													if ( field[4].compareTo("270") == 0 && field[5].compareTo("2") == 0 ) {
														flagInclude = true;
														DeviceName = getResources().getString(R.string.str_type_ipcamgw_name);

														// '^' is first widened to "@@" and the text is then
														// split on ";@@". Example: "...;270;2;Cam;^A,B"
														// gives two parts, and IpcamList becomes "A,B". With
														// no marker or with two markers the part count is
														// not 2, and IpcamList stays empty.
														String xx1 = info.replace("^", "@@");
														Logger.d("####", "info = " + info);
														Logger.d("####", "infox = " + xx1);														
														String xx2[] = xx1.split(";@@", 20);
														if ( xx2.length == 2 ) {
															IpcamList = xx2[1];
														}
														Logger.d("####", "length = " + xx2.length);
														Logger.d("####", "IpcamList = " + IpcamList);
														devGwType = 1;
														devTypeId = 3;
													} else													
													if ( field[4].compareTo("270") == 0 && field[5].compareTo("5") == 0 ) {
														flagInclude = true;														
														DeviceName = getResources().getString(R.string.str_type_doorbell_ipcam_name);

														String xx1 = info.replace("^", "@@");
														Logger.d("####", "info = " + info);
														Logger.d("####", "infox = " + xx1);														
														String xx2[] = xx1.split(";@@", 20);
														if ( xx2.length == 2 ) {
															IpcamList = xx2[1];
														}
														Logger.d("####", "length = " + xx2.length);
														Logger.d("####", "IpcamList = " + IpcamList);
														devGwType = 1;
														devTypeId = 3;
													} else
													if ( field[4].compareTo("270") == 0 && field[5].compareTo("6") == 0 ) {
														DeviceName = getResources().getString(R.string.str_type_doorbell_indoor_name);
														flagInclude = true;														

														String xx1 = info.replace("^", "@@");
														Logger.d("####", "info = " + info);
														Logger.d("####", "infox = " + xx1);														
														String xx2[] = xx1.split(";@@", 20);
														if ( xx2.length == 2 ) {
															IpcamList = xx2[1];
														}
														Logger.d("####", "length = " + xx2.length);
														Logger.d("####", "IndoorList = " + IpcamList);

														// With an IP cam gateway present, only indoor units listing this community are kept
														if ( flagIpcamGateway == true && IpcamList.contains(communityID) == false ) {
															flagInclude = false;
														}
														devGwType = 1;
														devTypeId = 6;
													} else
													if ( field[4].compareTo("270") == 0 && field[5].compareTo("3") == 0 ) {
														DeviceName = getResources().getString(R.string.str_type_manager_name);
														flagInclude = true;
														devGwType = 1;
														devTypeId = 1;
													} else
													if ( field[4].compareTo("270") == 0 && field[5].compareTo("4") == 0 ) {
														DeviceName = getResources().getString(R.string.str_type_sysdoor_name);
														flagInclude = true;
														devGwType = 1;
														devTypeId = 11;
													} else
													if ( field[4].compareTo("270") == 0 && field[5].compareTo("7") == 0 ) {
														DeviceName = getResources().getString(R.string.str_type_messagegw_name);
														flagInclude = true;
														devGwType = 1;
														devTypeId = 12;
													}
												}
											} else {
												// Named devices follow the same table as above but
												// keep their reported name, except the indoor unit
												// (270, 6), which is always renamed.
												if ( field[4].compareTo("210") == 0 ) {
													flagInclude = false;
												} else
												if ( field[4].compareTo("220") == 0 ) {
													flagInclude = true;
													devGwType = 1;
													devTypeId = 2;
												} else
												if ( field[4].compareTo("250") == 0 && field[2].contains(ID) == true ) {
													flagInclude = true;
													devGwType = 1;
													devTypeId = 4;
												} else
												if ( field[4].compareTo("260") == 0 &&
													 communityID.substring(0, 5).compareTo("88692") != 0 &&
													 communityID.substring(0, 5).compareTo("88693") != 0 ) {
													if ( communityID.compareTo("00000000") == 0 ) {
														flagInclude = true;
														devGwType = 1;
														devTypeId = 5;
													} else {
														flagInclude = true;
														devGwType = 1;
														devTypeId = 7;
													}
												} else {
													if ( field[4].compareTo("270") == 0 && field[5].compareTo("2") == 0 ) {
														flagInclude = true;

														String xx1 = info.replace("^", "@@");
														Logger.d("####", "info = " + info);
														Logger.d("####", "infox = " + xx1);														
														String xx2[] = xx1.split(";@@", 20);
														if ( xx2.length == 2 ) {
															IpcamList = xx2[1];
														}
														Logger.d("####", "length = " + xx2.length);
														Logger.d("####", "IpcamList = " + IpcamList);
														devGwType = 1;
														devTypeId = 3;
													} else
													if ( field[4].compareTo("270") == 0 && field[5].compareTo("5") == 0 ) {
														flagInclude = true;

														String xx1 = info.replace("^", "@@");
														Logger.d("####", "info = " + info);
														Logger.d("####", "infox = " + xx1);														
														String xx2[] = xx1.split(";@@", 20);
														if ( xx2.length == 2 ) {
															IpcamList = xx2[1];
														}
														Logger.d("####", "length = " + xx2.length);
														Logger.d("####", "IpcamList = " + IpcamList);
														devGwType = 1;
														devTypeId = 3;
													} else
													if ( field[4].compareTo("270") == 0 && field[5].compareTo("6") == 0 ) {
														DeviceName = getResources().getString(R.string.str_type_doorbell_indoor_name);
														flagInclude = true;														

														String xx1 = info.replace("^", "@@");
														Logger.d("####", "info = " + info);
														Logger.d("####", "infox = " + xx1);														
														String xx2[] = xx1.split(";@@", 20);
														if ( xx2.length == 2 ) {
															IpcamList = xx2[1];
														}
														Logger.d("####", "length = " + xx2.length);
														Logger.d("####", "IndoorList = " + IpcamList);														

														// With an IP cam gateway present, only indoor units listing this community are kept
														if ( flagIpcamGateway == true && IpcamList.contains(communityID) == false ) {
															flagInclude = false;
														}
														devGwType = 1;
														devTypeId = 6;
													} else
													if ( field[4].compareTo("270") == 0 && field[5].compareTo("3") == 0 ) {
														flagInclude = true;
														devGwType = 1;
														devTypeId = 1;
													} else
													if ( field[4].compareTo("270") == 0 && field[5].compareTo("4") == 0 ) {
														flagInclude = true;
														devGwType = 1;
														devTypeId = 11;
													} else
													if ( field[4].compareTo("270") == 0 && field[5].compareTo("7") == 0 ) {
														flagInclude = true;
														devGwType = 1;
														devTypeId = 12;
													}
												}
											}
											
											Logger.e("####", "flagInclude = " + flagInclude);
											// Excluded devices are neither stored nor logged; only
											// the flag is logged.
											if ( flagInclude == false ) {
												continue;
											}
											
											Logger.d("####", "dateTime = " + dateTime);
											Logger.d("####", "DeviceType = " + DeviceType);
											Logger.d("####", "DeviceName = " + DeviceName);
											Logger.d("####", "DeviceUID = " + DeviceUID);
											Logger.d("####", "IpcamList = " + IpcamList);											
											
											// Each included device is stored with its offset
											// timestamp, category, name, UID and optional IP
											// camera list.
											gsf.RegisterRecord_UpdateDeviceListAfter(dateTime, communityID, ID, SubID,
																		 devGwType, devTypeId, DeviceType,
																		 DeviceName, DeviceUID, IpcamList);
											Logger.d("####", "#####################################");
										}
										
										// Reached only when every entry parsed; it closes the
										// sequence started by UpdateDeviceListBefore.
										gsf.RegisterRecord_UpdateDeviceListEnd();
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}	
						}
					}

					// Drains every HTTP reply that is ready in this tick.
					// RecvHttpCommunityBridgeData returns false when none is left, and each
					// reply's details are read from HttpCommunityBridge's static fields.
					if ( httpCommunityBridge != null ) {
						while ( true ) {
							boolean ret = httpCommunityBridge.RecvHttpCommunityBridgeData();
							if ( ret == true ) {
								Logger.d("Timer 00 ReceiverEvent", "HttpCommunityBridge_cmdId   = " + HttpCommunityBridge.HttpCommunityBridge_cmdId);
								Logger.d("Timer 00 ReceiverEvent", "HttpCommunityBridge_action  = " + HttpCommunityBridge.HttpCommunityBridge_action);
								Logger.d("Timer 00 ReceiverEvent", "HttpCommunityBridge_data    = " + HttpCommunityBridge.HttpCommunityBridge_data);
								Logger.d("Timer 00 ReceiverEvent", "HttpCommunityBridge_retData = " + HttpCommunityBridge.HttpCommunityBridge_retData);	
								
								// 873 is the GetDomainList request sent in onCreate. 8710 and 8711
								// return a public IP address, and 871 and 8712 return a country
								// code.
								switch ( HttpCommunityBridge.HttpCommunityBridge_cmdId ) {
									case 873:
									{
										try {										  		
											// A reply whose success is the text "true" becomes sn
											// in full. Any other reply, or one that does not
											// parse, falls back to the locally stored domain list
											// for the same country and company codes.
											JSONObject jsonObject = new JSONObject(HttpCommunityBridge.HttpCommunityBridge_retData);										
											String success = jsonObject.getString("success");
											if ( success.compareTo("true") == 0 ) {
												sn = HttpCommunityBridge.HttpCommunityBridge_retData;
												String snx = gsf.GetDomainList(CountryCode, CompanyCode);
												Logger.d("Timer 00 ReceiverEvent", "snx = " + snx);
											} else {
												if ( gsf.registerRecords == null ) {
													gsf.InitDB();
												}
												sn = gsf.GetDomainList(CountryCode, CompanyCode);
												Logger.d("Timer 00 ReceiverEvent", "sn = " + sn);
												// The fallback is used only when the local list has
												// both MQTT and HTTP domains. Otherwise sn becomes
												// empty and the submit button refuses with "MQTT
												// fail".
												if ( gsf.GetDomainList_MQTT == false || gsf.GetDomainList_HTTP == false ) {
													sn = "";
												}
												// The RunAppCount_DateTime preference is cleared
												// after a failed or unreadable domain reply.
												SetStringReegaPref("RunAppCount_DateTime", "");
											}
										} catch (JSONException e) {
											e.printStackTrace();
											if ( gsf.registerRecords == null ) {
												gsf.InitDB();
											}
											sn = gsf.GetDomainList(CountryCode, CompanyCode);
											Logger.d("Timer 00 ReceiverEvent", "sn = " + sn);
											if ( gsf.GetDomainList_MQTT == false || gsf.GetDomainList_HTTP == false ) {
												sn = "";
											}
											SetStringReegaPref("RunAppCount_DateTime", "");
										}												
									}
									break;
									case 8711:
									{
										// A null or empty IP ends handling of this reply. A
										// non-empty IP is sent on as request 8712 to the country
										// endpoint for that address.
										if ( HttpCommunityBridge.HttpCommunityBridge_retData == null ) break;									
										if ( HttpCommunityBridge.HttpCommunityBridge_retData.length() != 0 ) {
											HttpCommunityBridge.SendHttpCommunityBridgeMsg(8712, "MobileCountryCode", "https://ipinfo.io/" + HttpCommunityBridge.HttpCommunityBridge_retData + "/country");
											Logger.e("####", "MobileQueryIP = " + "https://ipinfo.io/" + HttpCommunityBridge.HttpCommunityBridge_retData + "/country");
										}
									}	
									break;
									// The same forwarding as 8711 for the IP reply requested in
									// onCreate under 8710.
									case 8710:
									{
										if ( HttpCommunityBridge.HttpCommunityBridge_retData == null ) break;									
										if ( HttpCommunityBridge.HttpCommunityBridge_retData.length() != 0 ) {
											HttpCommunityBridge.SendHttpCommunityBridgeMsg(8712, "MobileCountryCode", "https://ipinfo.io/" + HttpCommunityBridge.HttpCommunityBridge_retData + "/country");
											Logger.e("####", "MobileCheckIP = " + "https://ipinfo.io/" + HttpCommunityBridge.HttpCommunityBridge_retData + "/country");
										}
									}
									break;
									// Country reply rules, tested in order. Four or more
									// characters change nothing. "CN" or "TW" (trimmed, any case)
									// is saved when it differs from the current value, while
									// ":false}" or "404" in the text changes nothing. Any other
									// reply shorter than four characters, for example "JP", falls
									// to the last branch and sets "TW".
									case 871:
									case 8712:
									{												
										if ( HttpCommunityBridge.HttpCommunityBridge_retData == null ) break;												
										if ( HttpCommunityBridge.HttpCommunityBridge_retData.length() >= 4 ) {
											Logger.e("### QueryIpInfo ###", "QueryIpInfo =  do nothing1");
											Logger.e("### QueryIpInfo ###", "QueryIpInfo = " + SplashActivity.LOCATION_nation);
										} else
										if ( HttpCommunityBridge.HttpCommunityBridge_retData.toUpperCase().trim().compareTo("CN") == 0 ) {
											// LOCATION_nation is written to the LOCATION
											// preference only when it changes.
											if ( SplashActivity.LOCATION_nation.compareTo("CN") != 0 ) {														
												SplashActivity.LOCATION_nation = "CN";
												SetStringReegaPref("LOCATION", SplashActivity.LOCATION_nation);
											}
										} else													
										if ( HttpCommunityBridge.HttpCommunityBridge_retData.contains(":false}") == true ) {
											Logger.e("### QueryIpInfo ###", "QueryIpInfo =  do nothing2");
											Logger.e("### QueryIpInfo ###", "QueryIpInfo = " + SplashActivity.LOCATION_nation);
										} else
										if ( HttpCommunityBridge.HttpCommunityBridge_retData.contains("404") == true ) {
											Logger.e("### QueryIpInfo ###", "QueryIpInfo =  do nothing3");
											Logger.e("### QueryIpInfo ###", "QueryIpInfo = " + SplashActivity.LOCATION_nation);
										} else
										if ( HttpCommunityBridge.HttpCommunityBridge_retData.toUpperCase().trim().compareTo("TW") == 0 ) {
											if ( SplashActivity.LOCATION_nation.compareTo("TW") != 0 ) {
												SplashActivity.LOCATION_nation = "TW";
												SetStringReegaPref("LOCATION", SplashActivity.LOCATION_nation);
											}
										} else 										
										if ( HttpCommunityBridge.HttpCommunityBridge_retData.length() >= 5 ) {
											Logger.e("### QueryIpInfo ###", "QueryIpInfo =  do nothing4");
											Logger.e("### QueryIpInfo ###", "QueryIpInfo = " + SplashActivity.LOCATION_nation);
										} else {														
											if ( SplashActivity.LOCATION_nation.compareTo("TW") != 0 ) {														
												SplashActivity.LOCATION_nation = "TW";
												SetStringReegaPref("LOCATION", SplashActivity.LOCATION_nation);
											}
										}
										
										Logger.e("####", "Final SplashActivity.LOCATION_nation  = " + SplashActivity.LOCATION_nation);		
										Logger.e("####", "###########################################################");
									}
									break;
								}													
							} else {
								break;
							}
						}
					}
					
					// A pending push title closes this screen. The state is set to 2 first so that
					// messages already queued are dropped, and the result dialog is closed so it
					// does not outlive the activity.
					if ( SplashActivity.Baidu_PushTitle.length() != 0 ) {	
						if ( tutkResultDialog != null ) {
							tutkResultDialog.dismiss();
							tutkResultDialog = null;
						}
						mMqttDevicesActivityHandler_State = 2;
						finish();
						return;	
					}
					
					// Reposting at the end keeps the roughly 100 ms loop running. The loop stops
					// only through the early returns above or the state gate.
					msg = new Message();
					msg.what = MqttDevicesActivity_onTimer00SetEvent;
					mMqttDevicesActivityHandler.sendMessageDelayed(msg, 100);
				}
				break;
				// Opens the QR scanner when the ActionId is 4, after checking in turn for a
				// non-empty UNID, runtime permissions, overlay permission and location consent.
				// Each failed check stops at a toast or a prompt.
				case MqttDevicesActivity_onTimer01SetEvent:
				{
					Logger.d(tag, "### MqttDevicesActivity_onTimer01Set ###");					
					switch ( MqttDevicesActivity_onTimer01SetEvent_ActionId ) {
						case 4:
						{
							if ( SplashActivity.g_UNID.length() == 0 ) {
								CustomToast.showToast(mContext, getResources().getString(R.string.str_main_account_unid_empty), 4 * 1000);
								Effects.getInstance().playSound(2);
								break;
							}
							
							// The ActionId is cleared only after the UNID check passes, so a
							// message that fails that check leaves it at 4.
							MqttDevicesActivity_onTimer01SetEvent_ActionId = 0;
							
							// Runtime permissions exist from API 23 (M). If any listed permission
							// is missing, PermissionsActivity is launched and the scanner is not
							// opened.
							if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ) {
								if ( mPermissionsChecker != null ) {
									if ( mPermissionsChecker.lacksPermissions(PERMISSIONS) ) {
										startPermissionsActivity();
										break;
									}
								}									
							}
							
							if ( Build.VERSION.SDK_INT >=  Build.VERSION_CODES.M ) {
								// Without overlay permission, a prompt is shown whose second
								// button opens the overlay settings page under REQUEST_CODE1. The
								// scanner is not opened in this pass.
								boolean isCanDrawOver = Settings.canDrawOverlays(mContext);
								if ( isCanDrawOver == false ) {
									if ( overlayDialog != null ) {
										overlayDialog.dismiss();
							    		overlayDialog = null;
									}
					        		
					        		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					    			View lay = inflater.inflate(R.layout.activity_top_confirm, (ViewGroup) findViewById(R.id.delete_member_dialog));
					    			
					    		    TextView text0 = (TextView) lay.findViewById(R.id.delete_member_text0);
					    		    Button btn1 = (Button) lay.findViewById(R.id.delete_member_btn1);
					    		    Button btn2 = (Button) lay.findViewById(R.id.delete_member_btn2);
					    		    
					    		    btn1.setOnClickListener(new OnClickListener() {
					                	public void onClick(View v) {
											if ( overlayDialog != null ) {
												overlayDialog.dismiss();
									    		overlayDialog = null;
											}
										}
									});
					    		    
					    		    btn2.setOnClickListener(new OnClickListener() {
					                	public void onClick(View v) {
											if ( overlayDialog != null ) {
												overlayDialog.dismiss();
									    		overlayDialog = null;
											}
					    		    		Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
					    		    		startActivityForResult(intent, REQUEST_CODE1);
										}
									});

					    		    text0.setTypeface(SplashActivity.Roboto_Light);
					    		    btn1.setTypeface(SplashActivity.Roboto_Light);
					    		    btn2.setTypeface(SplashActivity.Roboto_Light);					    		    
					    		    
									AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
				    				builder.setTitle(null);
				    				builder.setView(lay);
				    				builder.setCancelable(false);
				    				overlayDialog = builder.create();
				    				overlayDialog.show();
				    				break;
			    				}
							}
							
							// An empty AllowPosition value, or any value other than "0", opens the
							// scanner straight away. "0" asks for location consent first, and the
							// scanner opens from that prompt's second button.
							String allowPosition = GetStringReegaPref("AllowPosition", "0");
							if ( allowPosition != null && (allowPosition.length() == 0 || allowPosition.compareTo("0") != 0) ) {
								// The MQTT link is dropped and the loop paused before the scanner
								// runs. Its result, code 100, reaches the default branch of
								// onActivityResult, which restarts the loop.
								application.disconnect();
								mMqttDevicesActivityHandler_State = 2;
								startActivityForResult(new Intent(MqttDevicesActivity.this, MqttQrScanActivity.class), 100);
							} else {
								if ( locationDialog != null ) {
									locationDialog.dismiss();
									locationDialog = null;
								}
			            		
			            		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			        			View lay = inflater.inflate(R.layout.activity_location_confirm, (ViewGroup) findViewById(R.id.delete_member_dialog));
			        			
			        		    TextView text0 = (TextView) lay.findViewById(R.id.delete_member_text0);
			        		    Button btn1 = (Button) lay.findViewById(R.id.delete_member_btn1);
			        		    Button btn2 = (Button) lay.findViewById(R.id.delete_member_btn2);
			        		    
			        		    btn1.setOnClickListener(new OnClickListener() {
					                public void onClick(View v) {
				    					if ( locationDialog != null ) {
											locationDialog.dismiss();
											locationDialog = null;
						            	}
									}
								});
			        		    
			        		    btn2.setOnClickListener(new OnClickListener() {
					                public void onClick(View v) {
				    					if ( locationDialog != null ) {
											locationDialog.dismiss();
											locationDialog = null;
						            	}
				    					
				    					application.disconnect();
										mMqttDevicesActivityHandler_State = 2;
				    		    		startActivityForResult(new Intent(MqttDevicesActivity.this, MqttQrScanActivity.class), 100);
									}
								});
			
			        		    text0.setTypeface(SplashActivity.Roboto_Light);
			        		    btn1.setTypeface(SplashActivity.Roboto_Light);
			        		    btn2.setTypeface(SplashActivity.Roboto_Light);					    		    
			        		    
								AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
			    				builder.setTitle(null);
			    				builder.setView(lay);
			    				builder.setCancelable(false);
			    				locationDialog = builder.create();
			    				locationDialog.show();
							}
						}	
						break;
					}
				}
				break;
				case MqttDevicesActivity_onTimer02SetEvent:
				{
					Logger.d(tag, "### MqttDevicesActivity_onTimer02Set ###");
				}
				break;
				// Ends a registration attempt: it closes the MQTT link and the result dialog and
				// clears SplashActivity.CommunityCall_interconn. It is posted 1 s after a failure
				// and 2 s after a success.
				case MqttDevicesActivity_onTimer03SetEvent:
				{
					Logger.d(tag, "### MqttDevicesActivity_onTimer03Set ###");

					application.disconnect();
					if ( tutkResultDialog != null ) {
						tutkResultDialog.dismiss();
		        		tutkResultDialog = null;
					}
					SplashActivity.CommunityCall_interconn = false;					
				}
				break;
				// The ActionId is an index into the current row list. It must be a valid position,
				// otherwise get() throws.
				case MqttDevicesActivity_onTimer04SetEvent:
				{
					Logger.d(tag, "### MqttDevicesActivity_onTimer04Set ###");
					Logger.d("Devices_04", " Id = " + mMqttDevicesListDataObject.get(MqttDevicesActivity_onTimer04SetEvent_ActionId).getId());
					Logger.d("Devices_04", " DisplayID = " + mMqttDevicesListDataObject.get(MqttDevicesActivity_onTimer04SetEvent_ActionId).getDisplayID());
					Logger.d("Devices_04", " EditEnable = " + mMqttDevicesListDataObject.get(MqttDevicesActivity_onTimer04SetEvent_ActionId).getEditEnable());
					Logger.d("Devices_04", " ShareEnable = " + mMqttDevicesListDataObject.get(MqttDevicesActivity_onTimer04SetEvent_ActionId).getShareEnable());
					Logger.d("Devices_04", " Icon = " + mMqttDevicesListDataObject.get(MqttDevicesActivity_onTimer04SetEvent_ActionId).getIcon());
					Logger.d("Devices_04", " CID = " + mMqttDevicesListDataObject.get(MqttDevicesActivity_onTimer04SetEvent_ActionId).getCID());
					Logger.d("Devices_04", " CIDName = " + mMqttDevicesListDataObject.get(MqttDevicesActivity_onTimer04SetEvent_ActionId).getCIDName());
					Logger.d("Devices_04", " GwType = " + mMqttDevicesListDataObject.get(MqttDevicesActivity_onTimer04SetEvent_ActionId).getGwType());
					Logger.d("Devices_04", " Key = " + mMqttDevicesListDataObject.get(MqttDevicesActivity_onTimer04SetEvent_ActionId).getKey());
					Logger.d("Devices_04", " TextData = " + mMqttDevicesListDataObject.get(MqttDevicesActivity_onTimer04SetEvent_ActionId).getTextData());
					Logger.d("Devices_04", " HomeName = " + mMqttDevicesListDataObject.get(MqttDevicesActivity_onTimer04SetEvent_ActionId).getHomeName());
					Logger.d("Devices_04", " Valid = " + mMqttDevicesListDataObject.get(MqttDevicesActivity_onTimer04SetEvent_ActionId).getValid());

		        	// Subject is "CID, CIDName", and supportEmail is the row's key.
		        	EmailSubject = mMqttDevicesListDataObject.get(MqttDevicesActivity_onTimer04SetEvent_ActionId).getCID() + ", " + mMqttDevicesListDataObject.get(MqttDevicesActivity_onTimer04SetEvent_ActionId).getCIDName();
		        	supportEmail = mMqttDevicesListDataObject.get(MqttDevicesActivity_onTimer04SetEvent_ActionId).getKey();
				
					// The subject must contain at least one '_'. For "X_Y, Home" EmailFromCID is
					// "X" and EmailFromID is "Y, Home".
					String EmailSub[] = EmailSubject.split("_", 20);
					EmailFromCID = EmailSub[0];
					EmailFromID = EmailSub[1];
				
					// The loop is paused while EmailActivity is open. Code 102 brings it back
					// through onActivityResult.
					mMqttDevicesActivityHandler_State = 2;
					startActivityForResult(new Intent(MqttDevicesActivity.this, EmailActivity.class), 102);
				}
				break;
				// Launches CaptureActivity under code 102 and pauses the loop until it returns.
				case MqttDevicesActivity_onTimer05SetEvent:
				{
					Logger.d(tag, "### MqttDevicesActivity_onTimer05Set ###");
					Logger.d("Devices_05", "### MqttDevicesActivity.UploadCID = " + MqttDevicesActivity.UploadCID);
					Logger.d("Devices_05", "### MqttDevicesActivity.UploadCIDName = " + MqttDevicesActivity.UploadCIDName);
					Logger.d("Devices_05", "### MqttDevicesActivity.UploadID = " + MqttDevicesActivity.UploadID);
					Logger.d("Devices_05", "### MqttDevicesActivity.UploadSubID = " + MqttDevicesActivity.UploadSubID);

					mMqttDevicesActivityHandler_State = 2;
					startActivityForResult(new Intent(MqttDevicesActivity.this, CaptureActivity.class), 102);
				}
				break;
				case MqttDevicesActivity_onTimer06SetEvent:
				{
					Logger.d(tag, "### MqttDevicesActivity_onTimer06Set ###");
				}	
				break;
				case MqttDevicesActivity_onTimer07SetEvent:
				{
					Logger.d(tag, "### MqttDevicesActivity_onTimer07Set ###");
				}	
				break;
				case MqttDevicesActivity_onTimer08SetEvent:
				{
					Logger.d(tag, "### MqttDevicesActivity_onTimer08Set ###");
				}	
				break;				
				case MqttDevicesActivity_onTimer09SetEvent:
				{
					Logger.d(tag, "### MqttDevicesActivity_onTimer09Set ###");
				}	
				break;
				case MqttDevicesActivity_onTimer0ASetEvent:
				{
					Logger.d(tag, "### MqttDevicesActivity_onTimer0ASet ###");
				}	
				break;
				case MqttDevicesActivity_onTimer0BSetEvent:
				{
					Logger.d(tag, "### MqttDevicesActivity_onTimer0BSet ###");
				}	
				break;
				case MqttDevicesActivity_onTimer0CSetEvent:
				{
					Logger.d(tag, "### MqttDevicesActivity_onTimer0CSet ###");					
					// Shows a CustomDialog for three seconds. Message 0D, posted here, dismisses
					// it.
					bleDialog = new CustomDialog(mContext, R.style.CustomDialog);
					bleDialog.show();
					
					Message _msg = new Message();
					_msg.what = MqttDevicesActivity_onTimer0DSetEvent;
					mMqttDevicesActivityHandler.sendMessageDelayed(_msg, 3000);
				}
				break;
				case MqttDevicesActivity_onTimer0DSetEvent:
				{
					Logger.d(tag, "### MqttDevicesActivity_onTimer0DSet ###");
					if ( bleDialog != null ) {
						bleDialog.dismiss();
		        		bleDialog = null;
		        	}
				}
				break;
				case MqttDevicesActivity_onTimer0ESetEvent:
				{
					Logger.d(tag, "### MqttDevicesActivity_onTimer0ESet ###");
				}	
				break;
				case MqttDevicesActivity_onTimer0FSetEvent:
				{
					Logger.d(tag, "### MqttDevicesActivity_onTimer0FSet ###");
				}	
				break;
			}
		}
	};
    
    /**
     * Fetches a page over the network, parses it with Jsoup and returns the text of the span
     * inside the h1 of the element with id "yourip". It blocks the calling thread, so it must not
     * run on the main thread, where Android rejects network access. A missing element raises an
     * exception instead of returning.
     */
    public String getPublicIP() throws IOException {
    	String ip = Jsoup.connect("http://www.checkip.org").get().getElementById("yourip").select("h1").first().select("span").text();
    	return ip;
	}
    
    /**
     * Builds the screen, then starts the message 00 loop. If SplashActivity left a QR code to
     * process, it parses that code, requests the domain list and opens the name dialog. Finally it
     * may start the public IP and country check.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {    	
        super.onCreate(savedInstanceState);
        Logger.d(tag, "### onCreate() ###");
                
        // bMsgQRCode and registerRecordsIndex start cleared for every new instance.
        bRunOnce = false;
        application = (MyApplication) this.getApplicationContext();
        mContext = this;   
        bMsgQRCode = false;
        registerRecordsIndex = 0;
        
        if ( mMqttDevicesListDataObject == null ) {
        	mMqttDevicesListDataObject = new ArrayList<MqttDevicesDataObject>();
        } else {
        	if ( mMqttDevicesListDataObject.size() != 0 ) {
        		mMqttDevicesListDataObject.clear();
        	}
        }
        
        // PermissionsChecker is only created from API 23, and every later use checks it for null.
        if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ) {
        	mPermissionsChecker = new PermissionsChecker(this);
		}          
      	mVirator = (Vibrator)mContext.getSystemService(Context.VIBRATOR_SERVICE);
        // The database must be open before generateMqttDevicesDataObjects reads registerRecords
        // further down.
        gsf.InitDB();
        
    	mReegaPref = this.getSharedPreferences("ReegaPrefs", MODE_PRIVATE);
		setContentView(R.layout.activity_devices);

		DevicesBack = (Button) findViewById(R.id.DevicesBack);
		DevicesTitleName = (TextView) findViewById(R.id.DevicesTitleName);
		title_layout = (RelativeLayout) findViewById(R.id.title_layout);
		DevicesTitleAdd = (Button) findViewById(R.id.DevicesTitleAdd);
		DevicesTitleName.setTypeface(SplashActivity.Roboto_Light);		
		
		DevicesBack.setVisibility(View.VISIBLE);
		DevicesBack.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
            	mMqttDevicesActivityHandler_State = 2;
        		finish();
            }
        });		
		
		DevicesTitleAdd.setVisibility(View.INVISIBLE);
		DevicesTitleAdd.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
            	// Needs a non-null, non-empty service IP and a non-empty UNID. Both add flags are
            	// cleared, so the default branch of onActivityResult refreshes the list only if a
            	// registration sets them again.
            	if ( ReegaService.g_ReegaServiceIP != null && (ReegaService.g_ReegaServiceIP == null || ReegaService.g_ReegaServiceIP.length() != 0) ) {
            		if ( SplashActivity.g_UNID.length() == 0 ) {
						CustomToast.showToast(mContext, getResources().getString(R.string.str_main_account_unid_empty), 4 * 1000);
						Effects.getInstance().playSound(2);
						return;
					}
            	
	            	SplashActivity.g_AddDevice = false;
	        		SplashActivity.g_AddLocation = false;
	        		
	        		application.disconnect();
					mMqttDevicesActivityHandler_State = 2;
	        		startActivityForResult(new Intent(MqttDevicesActivity.this, MqttQrScanActivity.class), 100);
            	} else {
					CustomToast.showToast(mContext, mContext.getResources().getString(R.string.str_main_no_network), 4 * 1000);
					Effects.getInstance().playSound(2);
            	}
            }
        });
		
		// The list starts from the stored records, before any MQTT reply arrives.
		MqttDevicesListView = (ListView)findViewById(R.id.DevicesListView);
		MqttDevicesListView.setDivider(null);
		
		mMqttDevicesListDataObject.clear();         			
		mMqttDevicesListDataObject = generateMqttDevicesDataObjects();			        			
		mMqttDevicesListAdapter = new MqttDevicesAdapter(MqttDevicesActivity.this, getApplicationContext(), mMqttDevicesListDataObject);
		MqttDevicesListView.setAdapter(mMqttDevicesListAdapter);
	
		changeStatusBarColor();
		
		// State 1 lets the first message 00, posted 100 ms later, start the loop.
		mMqttDevicesActivityHandler_State = 1;
    	Message msg = new Message();
		msg.what = MqttDevicesActivity_onTimer00SetEvent;
		if ( mMqttDevicesActivityHandler != null ) {
			mMqttDevicesActivityHandler.sendMessageDelayed(msg, 100);
		}	
		
		gsf.CheckExistDomainIP();

		// Every registration field is reset to its default first: gwType 1, deviceTypeId 2,
		// formatType "0", valid 1 and pinCode "0000", with UNID taken from SplashActivity. A QR
		// code that omits a key therefore leaves that default in place.
		if ( SplashActivity.msgQRAccessCodeAutoGetFromCMS ) {
			communityID = "";
			communityName = "";
			UID = "";
			ID = "";
			SubID = "";
			gwType = 1;
			deviceTypeId = 2;
			deviceType = "";
			deviceName = "";
			eCard = "";
			cap = "";
			formatType = "0";
			rule = "";
			format = "";
			suffix = "";
			valid = 1;
			password = "";
			pinCode = "0000";
			email = "";
			note1 = "";
			note2 = "";
			note3 = "";
			note4 = "";
			note5 = "";
			note6 = "";
			UNID = SplashActivity.g_UNID;
			sn = "";
			apiKey = "";
			locationName = "";
			userName = "";
			homeName = "";
			loginInfo = "";
			DeviceList = "";		
			
			try {			
				// The QR text is a comma-separated list of KEY=VALUE fields, at most 20. The tests
				// run in order, so UID= and CID= are matched before the looser ID= test that their
				// text also contains.
				String ScanResult1 = SplashActivity.msgQRCode;
				
				if ( ScanResult1.contains("CIDNAME=") || ScanResult1.contains("CID=") ) {
					String field[] = ScanResult1.split(",", 20);
					for ( int i = 0; i < field.length; i++ ) {
						Logger.d("QR", field[i]);
				    	
				    	if ( field[i] != null ) {
				    		if ( field[i].contains("CIDNAME=") ) {
				    			String field_1 = field[i].replace("CIDNAME=", "");
				    			Logger.e("QR", "CIDNAME=" + field_1);
				    			communityName = field_1;
				    		} else
				    		if ( field[i].contains("UID=") ) {
				    			// replace removes every occurrence of the key text, and the UID
				    			// also goes to SplashActivity.RegisterLoginUID.
				    			String field_1 = field[i].replace("UID=", "");
				    			Logger.e("QR", "UID=" + field_1);
				    			UID = field_1;
				    			SplashActivity.RegisterLoginUID = field_1;
				    		} else				    						    			
				    		if ( field[i].contains("CID=") ) {
				    			String field_1 = field[i].replace("CID=", "");
				    			Logger.e("QR", "CID=" + field_1);
				    			communityID = field_1;
				    		} else
				    		if ( field[i].contains("ID=") ) {
				    			// The value after the first '=' holds the ID, optionally followed
				    			// by '_' and a SubID. "123_2" gives ID "123" and SubID "2", while
				    			// "123" alone gives SubID "1".
				    			String field_0[] = field[i].split("=", 10);
				    			String field_1 = field_0[1];
				    			String IDx[] = field_1.split("_", 10);
				    			if ( IDx.length == 1 ) {
				    				Logger.e("QR", "ID=" + IDx[0]);
				    				Logger.e("QR", "SubID=" + 1);
				    				ID = IDx[0];
				    				SubID = "1";
				    			} else {
				    				Logger.e("QR", "ID=" + IDx[0]);
				    				Logger.e("QR", "SubID=" + IDx[1]);				    				
				    				ID = IDx[0];
				    				SubID = IDx[1];
				    			}
				    		} else
				    		if ( field[i].contains("RULE=") ) {
				    			// RULE "aaa" sets formatType "2", an 8-character rule sets "1",
				    			// and any other rule sets "0".
				    			String field_1 = field[i].replace("RULE=", "");
				    			Logger.e("QR", "CIDNAME=" + field_1);
				    			rule = field_1;
				    			if ( field_1.compareTo("aaa") == 0 ) {
				    				formatType = "2";
				    			} else
				    			if ( field_1.length() == 8 ) {
				    				formatType = "1";
				    			} else {
				    				formatType = "0";
				    			}
				    		} else
				    		if ( field[i].contains("TEXT=") ) {
				    			String field_1 = field[i].replace("TEXT=", "");
				    			Logger.e("QR", "TEXT=" + field_1);
				    			format = field_1;
				    		} else				    		
				    		if ( field[i].contains("NUMBER=") ) {
				    			String field_1 = field[i].replace("NUMBER=", "");
				    			password = field_1;
				    			// Only the first 16 characters are kept as the password. A shorter
				    			// value throws here, which skips the remaining fields and the
				    			// activation dialog.
				    			password = field_1.substring(0, 16);
				    		} else				    			
				    		if ( field[i].contains("SUFFIX=") ) {
				    			String field_1 = field[i].replace("SUFFIX=", "");
				    			Logger.e("QR", "SUFFIX=" + field_1);
				    			suffix = field_1;
				    		} else
				    		if ( field[i].contains("DEVTYPE=") ) {
				    			String field_1 = field[i].replace("DEVTYPE=", "");
				    			Logger.e("QR", "DEVTYPE=" + field_1);
				    			deviceType = field_1;
				    			// The DEVTYPE value is split on '_'. Types 270_4 and 220 map to
				    			// gwType 1 with deviceTypeId 2; other types fall to gwType 2 with
				    			// deviceTypeId 3.
				    			String hasType[] = field_1.split("_", 10);
				    			if ( hasType[0] != null && hasType[0].compareTo("270") == 0 && hasType[1] != null && hasType[1].compareTo("3") == 0 ) {
				    				gwType = 1;
				    				deviceTypeId = 1;
				    			}
				    			if ( hasType[0] != null && hasType[0].compareTo("270") == 0 && hasType[1] != null && hasType[1].compareTo("4") == 0 ) {
				    				gwType = 1;
				    				deviceTypeId = 2;
				    			} else
				    			if ( hasType[0] != null && hasType[0].compareTo("220") == 0 ) {
				    				gwType = 1;
				    				deviceTypeId = 2;
				    			} else {
				    				gwType = 2;
				    				deviceTypeId = 3;
				    			}
				    		} else
				    		if ( field[i].contains("DEVNAME=") ) {
				    			String field_1 = field[i].replace("DEVNAME=", "");
				    			Logger.e("QR", "DEVNAME=" + field_1);
				    			deviceName = field_1;
				    		}
				    	}					    	
		        	}		        	
				
					// The dialog is shown only when community ID, apartment ID, community name and
					// password were all found.
					if ( communityID.length() != 0 && ID.length() != 0 && communityName.length() != 0 && password.length() != 0 ) {
						Effects.getInstance().playSound(1);
						
						// Two specific community IDs take a nine-character company code
						// (characters 3 to 11). Every other ID takes three characters (3 to 5),
						// and both forms take the first three characters as the country code. The
						// reply arrives as request 873 in message 00 and fills sn.
						if ( communityID.compareTo("886235000021") != 0 && communityID.compareTo("886235000071") != 0 ) {
							CountryCode = communityID.substring(0, 3);
							CompanyCode = communityID.substring(3, 6);
        					HttpCommunityBridge.SendHttpCommunityBridgeMsg(873, "GetDomainList",
								"http://" + gsf.GetDomainList_ServerPort(communityID.substring(0, 3), communityID.substring(3, 6), false) + "/Common/CloudCMS/devices/GetDomainList.ashx?CountryCode=" + communityID.substring(0, 3) + "&CompanyCode=" + communityID.substring(3, 6));
						} else {
							CountryCode = communityID.substring(0, 3);
							CompanyCode = communityID.substring(3, 12);
        					HttpCommunityBridge.SendHttpCommunityBridgeMsg(873, "GetDomainList",
								"http://" + gsf.GetDomainList_ServerPort(communityID.substring(0, 3), communityID.substring(3, 12), false) + "/Common/CloudCMS/devices/GetDomainList.ashx?CountryCode=" + communityID.substring(0, 3) + "&CompanyCode=" + communityID.substring(3, 12));
						}				
						
						ShowActiviationDialog();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}    		
		}
		// Cleared whether or not parsing worked, so the same QR code is not processed again by a
		// later instance.
		SplashActivity.msgQRAccessCodeAutoGetFromCMS = false;		
		
		if ( SplashActivity.LOCATION_Flag == false && ReegaService.g_ReegaServiceIP != null && ReegaService.g_ReegaServiceIP.compareTo("0.0.0.0") != 0 && ReegaService.g_ReegaServiceIP.contains(":") == false ) {
    		if ( (ReegaService.g_ReegaServiceIP.length() > 8 && ReegaService.g_ReegaServiceIP.substring(0, 8).compareTo("192.168.") == 0) ||
       		     (ReegaService.g_ReegaServiceIP.length() > 3 && ReegaService.g_ReegaServiceIP.substring(0, 3).compareTo("10.") == 0) ||
       		     (ReegaService.g_ReegaServiceIP.length() > 7 && ReegaService.g_ReegaServiceIP.substring(0, 7).compareTo("172.16.") == 0) ||
       		     (ReegaService.g_ReegaServiceIP.length() > 7 && ReegaService.g_ReegaServiceIP.substring(0, 7).compareTo("172.17.") == 0) ||
       		     (ReegaService.g_ReegaServiceIP.length() > 7 && ReegaService.g_ReegaServiceIP.substring(0, 7).compareTo("172.18.") == 0) ||
       		     (ReegaService.g_ReegaServiceIP.length() > 7 && ReegaService.g_ReegaServiceIP.substring(0, 7).compareTo("172.19.") == 0) ||
       		     (ReegaService.g_ReegaServiceIP.length() > 7 && ReegaService.g_ReegaServiceIP.substring(0, 7).compareTo("172.20.") == 0) ||
       		     (ReegaService.g_ReegaServiceIP.length() > 7 && ReegaService.g_ReegaServiceIP.substring(0, 7).compareTo("172.21.") == 0) ||
       		     (ReegaService.g_ReegaServiceIP.length() > 7 && ReegaService.g_ReegaServiceIP.substring(0, 7).compareTo("172.22.") == 0) ||
       		     (ReegaService.g_ReegaServiceIP.length() > 7 && ReegaService.g_ReegaServiceIP.substring(0, 7).compareTo("172.23.") == 0) ||
       		     (ReegaService.g_ReegaServiceIP.length() > 7 && ReegaService.g_ReegaServiceIP.substring(0, 7).compareTo("172.24.") == 0) ||
       		     (ReegaService.g_ReegaServiceIP.length() > 7 && ReegaService.g_ReegaServiceIP.substring(0, 7).compareTo("172.25.") == 0) ||
       		     (ReegaService.g_ReegaServiceIP.length() > 7 && ReegaService.g_ReegaServiceIP.substring(0, 7).compareTo("172.26.") == 0) ||
       		     (ReegaService.g_ReegaServiceIP.length() > 7 && ReegaService.g_ReegaServiceIP.substring(0, 7).compareTo("172.27.") == 0) ||
       		     (ReegaService.g_ReegaServiceIP.length() > 7 && ReegaService.g_ReegaServiceIP.substring(0, 7).compareTo("172.28.") == 0) ||
       		     (ReegaService.g_ReegaServiceIP.length() > 7 && ReegaService.g_ReegaServiceIP.substring(0, 7).compareTo("172.29.") == 0) ||
       		     (ReegaService.g_ReegaServiceIP.length() > 7 && ReegaService.g_ReegaServiceIP.substring(0, 7).compareTo("172.30.") == 0) ||
       		     (ReegaService.g_ReegaServiceIP.length() > 7 && ReegaService.g_ReegaServiceIP.substring(0, 7).compareTo("172.31.") == 0) ) {
    			Logger.e("### MobileCheckIP ###", "Local LAN, Do nothing!!! ( " + ReegaService.g_ReegaServiceIP + " )");
    			Logger.e("### MobileCheckIP ###", "###############################################");
			} else {
				String url = "http://checkip.amazonaws.com/";
				HttpCommunityBridge.SendHttpCommunityBridgeMsg(8710, "MobileCheckIP", url);
				SplashActivity.LOCATION_Flag = true;
			}
		}
    }
    
    /**
     * Builds the name dialog, labelled with the SubID and showing the address text from PackInfo.
     * Submit starts the MQTT connection, and message 00 picks up the readiness from there. The
     * dialog can be cancelled, and cancelling leaves every registration field as parsed.
     */
    private void ShowActiviationDialog() {
        if(activiationDialog != null) {
        	activiationDialog.dismiss();
        	activiationDialog = null;
        }
            
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View lay = inflater.inflate(R.layout.activity_devices_qr, (ViewGroup) findViewById(R.id.devices_qr_dialog));

		qrresult_username_txt = (TextView) lay.findViewById(R.id.qrresult_username_txt);
		qrresult_username_edit = (EditText) lay.findViewById(R.id.qrresult_username_edit);
		qrresult_username_del = (Button) lay.findViewById(R.id.qrresult_username_del);
		qrresult_submit_btn = (Button) lay.findViewById(R.id.qrresult_submit_btn);
		qrresult_info_txt = (TextView) lay.findViewById(R.id.qrresult_info_txt);
		qrresult_username_txt.setTypeface(SplashActivity.Roboto_Light);
		qrresult_username_edit.setTypeface(SplashActivity.Roboto_Light);
		qrresult_submit_btn.setTypeface(SplashActivity.Roboto_Light);
		qrresult_info_txt.setTypeface(SplashActivity.Roboto_Light);
		
		qrresult_username_txt.setText(getResources().getString(R.string.str_main_username) + " #" + SubID + ":");
		qrresult_info_txt.setText(PackInfo());		
		qrresult_username_del.setVisibility(View.INVISIBLE);
		qrresult_username_del.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
            	qrresult_username_edit.setText("");
            	qrresult_username_del.setVisibility(View.INVISIBLE);
            }
        });
        	
        qrresult_username_edit.addTextChangedListener(mTextWatcher_qrresult_username_edit);		
        qrresult_submit_btn.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
            	// An empty sn means the domain lookup has not produced a usable list yet, so no
            	// connection is attempted.
            	if ( sn.length() == 0 ) {
            		CustomToast.showToast(mContext, "MQTT fail !!", 4 * 1000);
            		return;
            	}            	
            	
            	// The name must still contain something after backslashes, double quotes and
            	// commas are removed. The stored name keeps those characters, only trimmed.
            	if ( qrresult_username_edit.getText().toString().trim().replace("\\", "").replace("\"", "").replace(",", "").length() == 0 ) {
					CustomToast.showToast(mContext, getResources().getString(R.string.str_main_username_is_empty), 4 * 1000);
					Effects.getInstance().playSound(2);
					return;
				}
				
				userName = qrresult_username_edit.getText().toString().trim();
            	bMsgQRCode = true;
            	if ( gsf.registerRecords == null ) {
					gsf.InitDB();
				}
            	// The domain data is checked against this community before startConnect receives
            	// the community, apartment, SubID, UID and sn.
            	gsf.CheckDomainIP(communityID, sn);
            	
    			application.startConnect(communityID, ID, SubID, UID, sn);
    			// Message 06 only logs, five seconds later.
    			Message _msg = new Message();
    			_msg.what = MqttDevicesActivity_onTimer06SetEvent;
    			mMqttDevicesActivityHandler.sendMessageDelayed(_msg, 5000);
    			// Shows the progress dialog whose text views the reply branches update, then
    			// closes this dialog.
    			showTUTKResultDialog();
				
            	if ( activiationDialog != null ) {
            		activiationDialog.dismiss();
            		activiationDialog = null;
            	}
            }
        });
        
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle(null);
		builder.setView(lay);
		builder.setCancelable(true);
		activiationDialog = builder.create();
		activiationDialog.show();
    }
    
    /**
     * Builds the dialog text: community name, a blank line, the apartment-code label and then the
     * address. The address is note21 when set, the worker label plus the ID for manager groups, or
     * else the homeName built from rule, format and suffix. That last case also stores the result
     * in this.homeName, which RegisterRecord_Add later receives.
     */
    public String PackInfo() {
    	Logger.d(tag, "#### " + rule);
    	Logger.d(tag, "#### " + ID);
    	Logger.d(tag, "#### " + suffix);
    	
    	String temp = communityName + "\n\n" + getResources().getString(R.string.str_main_apartment_code1);
    	String rt = temp;

    	// Up to ten ':'-separated parts of format fill room and of suffix fill block. Missing
    	// slots stay "" and "1", and only the first eight slots of each are passed on.
    	String room[] = new String[10];
    	String block[] = new String[10];

    	Logger.d(tag, "#### " + note21);
		if ( note21 == null || note21.trim().length() == 0 ) {
			for ( int i = 0; i < room.length; i++ ) {
				room[i] = "";
			}	

			for ( int i = 0; i < block.length; i++ ) {
				block[i] = "1";
			}	

			String rule1[] = format.split(":", 10);
			for ( int i = 0; i < rule1.length; i++ ) {
				room[i] = rule1[i];
			}
			
			String block1[] = suffix.split(":", 10);
		    for ( int i = 0; i < block1.length; i++ ) {
		    	block[i] = block1[i];
			}
		    	
		    if ( gsf.CheckManagerGroupWithAccessControlOnly(ID, rule) == true ) {
	        	try {
	        		// Integer.valueOf drops leading zeros, so "0012" is shown as 12. A non-numeric
	        		// ID is shown as it is.
	        		int aaa = Integer.valueOf(ID);
	        		rt = temp + getResources().getString(R.string.str_main_community_worker) + aaa;
	        	} catch (Exception e) {
	        		e.printStackTrace();
	        		rt = temp + getResources().getString(R.string.str_main_community_worker) + ID;
	        	}                	
		    } else {    	
	        	this.homeName = gsf.packGroupRuleFormat(rule, room[0], room[1], room[2], room[3], room[4], room[5], room[6], room[7], block[0], block[1], block[2], block[3], block[4], block[5], block[6], block[7], ID, rule.length());
	        	// Trailing "-0", "之0", "-00" and "之00" segments are removed. Example: "A-12-0"
	        	// becomes "A-12", and "5之00" becomes "5". The length checks keep substring within
	        	// range.
	        	if ( this.homeName.length() >= 3 && this.homeName.substring(this.homeName.length() - 2, this.homeName.length()).compareTo("-0") == 0 ) {
	        		this.homeName = this.homeName.substring(0, this.homeName.length() - 2);
				}
	        	if ( this.homeName.length() >= 3 && this.homeName.substring(this.homeName.length() - 2, this.homeName.length()).compareTo("之0") == 0 ) {
	        		this.homeName = this.homeName.substring(0, this.homeName.length() - 2);
				}                	
	        	if ( this.homeName.length() >= 3 && this.homeName.substring(this.homeName.length() - 2, this.homeName.length()).compareTo("之0") == 0 ) {
	        		this.homeName = this.homeName.substring(0, this.homeName.length() - 2);
				}					        	
	        	
	        	if ( this.homeName.length() >= 4 && this.homeName.substring(this.homeName.length() - 3, this.homeName.length()).compareTo("-00") == 0 ) {
	        		this.homeName = this.homeName.substring(0, this.homeName.length() - 3);
				}
	        	if ( this.homeName.length() >= 4 && this.homeName.substring(this.homeName.length() - 3, this.homeName.length()).compareTo("之00") == 0 ) {
	        		this.homeName = this.homeName.substring(0, this.homeName.length() - 3);
				}                	
	        	if ( this.homeName.length() >= 4 && this.homeName.substring(this.homeName.length() - 3, this.homeName.length()).compareTo("之00") == 0 ) {
	        		this.homeName = this.homeName.substring(0, this.homeName.length() - 3);
				}
        	    rt = temp + this.homeName;
		    }
	    	
	    	return rt;
    	} else {
    		// A display name from the server replaces the built address entirely, and homeName is
    		// left as it was.
    		temp = temp + note21.trim();
    		rt = temp;
    		return rt;
    	}
    }
    
    /**
     * Publishes mqttregisterMobile with the community, ID, phone type 1, UNID, password, name,
     * both push ids, isCheck, SubID, Email and CallOutTel (note6). An absent push id still sends
     * its key with an empty value.
     */
    void regCommunity() {
    	  String passwd = "Password=" + password + "&";
		  String jpush = "";
		  if ( SplashActivity.Baidu_ChannelID != null && SplashActivity.Baidu_ChannelID.length() != 0 ) {
			  jpush = "JPUSH=" + SplashActivity.Baidu_ChannelID + "&";
		  } else
		  {
			  jpush = "JPUSH=&";
		  }

		  String fcm = "";
		  if ( SplashActivity.FCM_regid != null && SplashActivity.FCM_regid.length() != 0 ) {
			  fcm = "FCM=" + SplashActivity.FCM_regid + "&";
		  } else
		  {
			  fcm = "FCM=&";
		  }

		  int phoneType = 1;
		  
		  // isCheck is "1" for SubID 1 to 4 and "0" above, so SubID "3" gives "1" and "5" gives
		  // "0". SubID must be numeric.
		  int subid = Integer.valueOf(SubID).intValue();
    	  String isCheck = "0";
    	  if ( subid <= 4 ) {
    		  isCheck = "1";
    	  }
		  
    	  String unid = SplashActivity.g_UNID;
    	  try {
    	  	  // userName is replaced by its URL-encoded form, for example "a b" becomes "a+b".
    	  	  // That encoded form is what RegisterRecord_Add later stores.
    	  	  userName = URLEncoder.encode(userName, "utf-8");	
		  } catch (UnsupportedEncodingException e) {
			  e.printStackTrace();
		  }
     
    	  try {
    		  application.publishToTopicX("{\"action\":\"mqttregisterMobile\",\"data\":{\"Command\":\"CID=" + communityID + 
    																				 "&ID=" + ID + 
    																				 "&PhoneType=" + phoneType +
    																				 "&UNID=" + SplashActivity.g_UNID +
    																				 "&" + passwd +
    																				 "PhoneName=" + userName + 
    																				 "&" + jpush + fcm +
    	   																			 "isCheck=" +  isCheck +
    	   																			 "&SubID=" + SubID +			 	  		
    	   																			 "&Email=" + Email +			 	  		
    	   																			 "&CallOutTel=" + note6 +
    	   																			 "\",");	    		  
    	  } catch (MqttException e) {
    		  e.printStackTrace();
    	  }    	  
    }
    
	/**
	 * Builds the list rows. Three fixed rows of kinds 0, 4 and -2 come first. Each location then
	 * adds a kind 1 header, one kind 2 row per distinct apartment ID, and the kind -1 and kind 3
	 * rows, but only if it has a qualifying record. A final kind -2 row ends the list. If the
	 * database cannot be opened, the list is empty, without even the fixed rows.
	 */
	private List<MqttDevicesDataObject> generateMqttDevicesDataObjects() {
		  List<MqttDevicesDataObject> objects = new ArrayList<MqttDevicesDataObject>();
    	   
		  if ( gsf.registerRecords == null ) {
			  gsf.InitDB();
		  }		
		  if ( gsf.registerRecords == null ) return objects;

		  int Row = 0;
		  objects.add(new MqttDevicesDataObject(Row, 0, false, false, 0, "", "", "", "", 0, "", "", "", 0, false, ""));
		  Row++;
		  objects.add(new MqttDevicesDataObject(Row, 4, false, false, 0, "", "", "", "", 0, "", "", "", 0, false, ""));
		  Row++;
		  objects.add(new MqttDevicesDataObject(Row, -2, false, false, 0, "", "", "", "", 0, "", "", "", 0, false, ""));
		  Row++;
			  
		  int append;
		  for ( int location = 0; location < SplashActivity.g_LocationDataObject.size(); location++ ) {
			  IDarray.clear();
			  append = 0;
				
			  for ( int i = 0; i < gsf.registerRecords.size(); i++ ) {
				  // A record qualifies when its loginInfo equals the location's, valid is 1, and
				  // its type id and type string are one of the listed combinations. Types 250 and
				  // 260 with id 4 count only under the two 5-digit community prefixes.
				  if ( gsf.registerRecords.get(i).getLoginInfo().compareTo(SplashActivity.g_LocationDataObject.get(location).getLoginInfo()) == 0 ) {														  
					  if (   ((gsf.registerRecords.get(i).getDeviceTypeId() == 2 && 
							 (gsf.registerRecords.get(i).getDeviceType().compareTo("220_5_00000000_1") == 0 || 
					  		 gsf.registerRecords.get(i).getDeviceType().compareTo("220_6_00000000_1") == 0)) ||		 		  		  
						  (gsf.registerRecords.get(i).getDeviceTypeId() == 9 && gsf.registerRecords.get(i).getDeviceType().compareTo("250_11_00000000_1") == 0) ||
						  (gsf.registerRecords.get(i).getDeviceTypeId() == 9 && gsf.registerRecords.get(i).getDeviceType().compareTo("250_12_00000000_1") == 0) ||
						  (gsf.registerRecords.get(i).getDeviceTypeId() == 9 && gsf.registerRecords.get(i).getDeviceType().compareTo("250_13_00000000_1") == 0) ||
						  (gsf.registerRecords.get(i).getDeviceTypeId() == 9 && gsf.registerRecords.get(i).getDeviceType().compareTo("250_14_00000000_1") == 0) ||
						  
						  (gsf.registerRecords.get(i).getDeviceTypeId() == 10 && gsf.registerRecords.get(i).getDeviceType().compareTo("260_11_00000000_1") == 0) ||
						  (gsf.registerRecords.get(i).getDeviceTypeId() == 10 && gsf.registerRecords.get(i).getDeviceType().compareTo("260_12_00000000_1") == 0) ||						  
						  (gsf.registerRecords.get(i).getDeviceTypeId() == 10 && gsf.registerRecords.get(i).getDeviceType().compareTo("260_13_00000000_1") == 0) ||
						  (gsf.registerRecords.get(i).getDeviceTypeId() == 10 && gsf.registerRecords.get(i).getDeviceType().compareTo("260_14_00000000_1") == 0) ||
						  
						  (gsf.registerRecords.get(i).getDeviceTypeId() == 1 && gsf.registerRecords.get(i).getDeviceType().compareTo("270_3_00000000_1") == 0) ||
						  
						  (gsf.registerRecords.get(i).getDeviceTypeId() == 4 && gsf.registerRecords.get(i).getDeviceType().contains("250_") == true && gsf.registerRecords.get(i).getCommunityID().substring(0, 5).compareTo("88692") == 0) ||
						  (gsf.registerRecords.get(i).getDeviceTypeId() == 4 && gsf.registerRecords.get(i).getDeviceType().contains("250_") == true && gsf.registerRecords.get(i).getCommunityID().substring(0, 5).compareTo("88693") == 0) ||
						  (gsf.registerRecords.get(i).getDeviceTypeId() == 4 && gsf.registerRecords.get(i).getDeviceType().contains("260_") == true && gsf.registerRecords.get(i).getCommunityID().substring(0, 5).compareTo("88692") == 0) ||
						  (gsf.registerRecords.get(i).getDeviceTypeId() == 4 && gsf.registerRecords.get(i).getDeviceType().contains("260_") == true && gsf.registerRecords.get(i).getCommunityID().substring(0, 5).compareTo("88693") == 0) ) && gsf.registerRecords.get(i).getValid() == 1 ) {
						  // The location header uses the first qualifying record's community and
						  // is added once per location. Both branches build the same row.
						  if ( append == 0 ) {
							  if ( gsf.registerRecords.get(i).getSubID().compareTo("1") == 0 ) {
								  objects.add(new MqttDevicesDataObject(Row, 1, false, false, 0, gsf.registerRecords.get(i).getCommunityID(), gsf.registerRecords.get(i).getID(), gsf.registerRecords.get(i).getSubID(), gsf.registerRecords.get(i).getCommunityName(), 0, "", "", "", 0, false, ""));
								  Row++;
							  } else {
								  objects.add(new MqttDevicesDataObject(Row, 1, false, false, 0, gsf.registerRecords.get(i).getCommunityID(), gsf.registerRecords.get(i).getID(), gsf.registerRecords.get(i).getSubID(), gsf.registerRecords.get(i).getCommunityName(), 0, "", "", "", 0, false, ""));
								  Row++;
							  }
							  
							  append = 1;
						  }
						  
						  // IDarray keeps the first qualifying record of each apartment ID. Later
						  // records with the same ID, for example other SubIDs, add no row.
						  int checkFlag = 0;
						  for ( int j = 0; j < IDarray.size(); j++ ) {
							  if ( IDarray.get(j).compareTo(gsf.registerRecords.get(i).getID()) == 0 ) {
								  checkFlag = 1;
								  break;
							  } 						
						  }
						  
						  if ( checkFlag == 0 ) {								
							  IDarray.add(gsf.registerRecords.get(i).getID());
							  Logger.d("IDarray", IDarray.get(0));
							  // Sub-accounts (SubID other than "1") outside manager groups show
							  // note21, or the address built by HomeName, followed by " ( #SubID
							  // )". Under the two special prefixes the row shows only " ( #SubID
							  // )".
							  if ( gsf.registerRecords.get(i).getSubID().compareTo("1") != 0 && gsf.CheckManagerGroupWithAccessControlOnly(gsf.registerRecords.get(i).getID(), gsf.registerRecords.get(i).getRule()) == false ) {
								  if ( gsf.registerRecords.get(i).getCommunityID().substring(0, 5).compareTo("88692") != 0 && 
									   gsf.registerRecords.get(i).getCommunityID().substring(0, 5).compareTo("88693") != 0 ) {
									  String address;
									  if ( gsf.registerRecords.get(i).getNote21() != null && gsf.registerRecords.get(i).getNote21().length() != 0 ) {
										  address = gsf.registerRecords.get(i).getNote21();
									  } else {
										  address = gsf.HomeName(gsf.registerRecords.get(i).getID(),
																 gsf.registerRecords.get(i).getRule(),
																 gsf.registerRecords.get(i).getFormat(),
																 gsf.registerRecords.get(i).getSuffix());
									  }
									  address = address + " ( #" + gsf.registerRecords.get(i).getSubID() + " )";
									  objects.add(new MqttDevicesDataObject(Row, 2, false, false, 2, gsf.registerRecords.get(i).getCommunityID(), gsf.registerRecords.get(i).getID(), gsf.registerRecords.get(i).getSubID(), gsf.registerRecords.get(i).getCommunityName(), gsf.registerRecords.get(i).getGwType(), gsf.registerRecords.get(i).getKey(), gsf.registerRecords.get(i).getDeviceName(), address, gsf.registerRecords.get(i).getValid(), false, gsf.registerRecords.get(i).getECard()));
									  Row++;
								  } else {
									  String address = "( #" + gsf.registerRecords.get(i).getSubID() + " )";									   
									  objects.add(new MqttDevicesDataObject(Row, 2, false, false, 2, gsf.registerRecords.get(i).getCommunityID(), gsf.registerRecords.get(i).getID(), gsf.registerRecords.get(i).getSubID(), gsf.registerRecords.get(i).getCommunityName(), gsf.registerRecords.get(i).getGwType(), gsf.registerRecords.get(i).getKey(), gsf.registerRecords.get(i).getDeviceName(), address, gsf.registerRecords.get(i).getValid(), false, gsf.registerRecords.get(i).getECard()));
									  Row++;
								  }
							  } else
							  if ( gsf.CheckManagerGroupWithAccessControlOnly(gsf.registerRecords.get(i).getID(), gsf.registerRecords.get(i).getRule()) == true ) {								  
								  // Manager-group rows show the worker label and the numeric ID.
								  // The continue skips nothing further in this pass, since nothing
								  // follows in the loop body.
								  try {                                               		  
									  int aaa = Integer.valueOf(gsf.registerRecords.get(i).getID());									  
									  String address = getResources().getString(R.string.str_main_community_worker) + aaa + " ( #" + gsf.registerRecords.get(i).getSubID() + " )";
									  objects.add(new MqttDevicesDataObject(Row, 2, false, false, 2, gsf.registerRecords.get(i).getCommunityID(), gsf.registerRecords.get(i).getID(), gsf.registerRecords.get(i).getSubID(), gsf.registerRecords.get(i).getCommunityName(), gsf.registerRecords.get(i).getGwType(), gsf.registerRecords.get(i).getKey(), gsf.registerRecords.get(i).getDeviceName(), address, gsf.registerRecords.get(i).getValid(), false, gsf.registerRecords.get(i).getECard()));
								  } catch (Exception e) {
									  e.printStackTrace();
									  
									  // Non-numeric ID: strip the leading zeros instead
									  String xx = gsf.registerRecords.get(i).getID(); 
									  // Non-numeric IDs lose their leading zeros by hand: "007"
									  // becomes "7". An ID of only zeros becomes empty and stops
									  // the loop before charAt reads past the end.
									  while ( true ) {
										  if ( xx.charAt(0) == '0' ) {
											  xx = xx.substring(1);
		
											  if ( xx.length() == 0 ) {
												  break;
											  }
										  } else {
											  break;
										  }
									  }                    		
									  String address = getResources().getString(R.string.str_main_community_worker) + xx + " ( #" + gsf.registerRecords.get(i).getSubID() + " )";									   									 
									  objects.add(new MqttDevicesDataObject(Row, 2, false, false, 2, gsf.registerRecords.get(i).getCommunityID(), gsf.registerRecords.get(i).getID(), gsf.registerRecords.get(i).getSubID(), gsf.registerRecords.get(i).getCommunityName(), gsf.registerRecords.get(i).getGwType(), gsf.registerRecords.get(i).getKey(), gsf.registerRecords.get(i).getDeviceName(), address, gsf.registerRecords.get(i).getValid(), false, gsf.registerRecords.get(i).getECard()));
								  }
								  
								  Row++;
								  append = 1;								  
								  continue;
								  
							  } else
							  if ( gsf.registerRecords.get(i).getCommunityID().substring(0, 5).compareTo("88692") == 0 || 
								   gsf.registerRecords.get(i).getCommunityID().substring(0, 5).compareTo("88693") == 0 ) {
								  // Under those three six-character prefixes the row also shows
								  // note15 after the SubID.
								  if ( gsf.registerRecords.get(i).getCommunityID().substring(0, 6).compareTo("886925") == 0 ||
									   gsf.registerRecords.get(i).getCommunityID().substring(0, 6).compareTo("886926") == 0 ||
									   gsf.registerRecords.get(i).getCommunityID().substring(0, 6).compareTo("886921") == 0 ) {
									  String address;
										  					  
									  address = "( #" + gsf.registerRecords.get(i).getSubID() + " )" + " " + gsf.registerRecords.get(i).getNote15();
									  objects.add(new MqttDevicesDataObject(Row, 2, false, false, 2, gsf.registerRecords.get(i).getCommunityID(), gsf.registerRecords.get(i).getID(), gsf.registerRecords.get(i).getSubID(), gsf.registerRecords.get(i).getCommunityName(), gsf.registerRecords.get(i).getGwType(), gsf.registerRecords.get(i).getKey(), gsf.registerRecords.get(i).getDeviceName(), address, gsf.registerRecords.get(i).getValid(), false, gsf.registerRecords.get(i).getECard()));
									  Row++;
								  } else {
									  String address = "( #" + gsf.registerRecords.get(i).getSubID() + " )";									   
									  objects.add(new MqttDevicesDataObject(Row, 2, false, false, 2, gsf.registerRecords.get(i).getCommunityID(), gsf.registerRecords.get(i).getID(), gsf.registerRecords.get(i).getSubID(), gsf.registerRecords.get(i).getCommunityName(), gsf.registerRecords.get(i).getGwType(), gsf.registerRecords.get(i).getKey(), gsf.registerRecords.get(i).getDeviceName(), address, gsf.registerRecords.get(i).getValid(), false, gsf.registerRecords.get(i).getECard()));
									  Row++;
								  }
							  } else {
								  // The main-account case: note21, or the HomeName address,
								  // followed by the SubID.
								  String address;
								  if ( gsf.registerRecords.get(i).getNote21() != null && gsf.registerRecords.get(i).getNote21().length() != 0 ) {
									  address = gsf.registerRecords.get(i).getNote21();
								  } else {
									  address = gsf.HomeName(gsf.registerRecords.get(i).getID(),
															 gsf.registerRecords.get(i).getRule(),
															 gsf.registerRecords.get(i).getFormat(),
															 gsf.registerRecords.get(i).getSuffix());
								  }
								  address = address + " ( #" + gsf.registerRecords.get(i).getSubID() + " )";
								  objects.add(new MqttDevicesDataObject(Row, 2, false, false, 2, gsf.registerRecords.get(i).getCommunityID(), gsf.registerRecords.get(i).getID(), gsf.registerRecords.get(i).getSubID(), gsf.registerRecords.get(i).getCommunityName(), gsf.registerRecords.get(i).getGwType(), gsf.registerRecords.get(i).getKey(), gsf.registerRecords.get(i).getDeviceName(), address, gsf.registerRecords.get(i).getValid(), false, gsf.registerRecords.get(i).getECard()));
								  Row++;
							  }    				  							
						  }
					  }
				  }
			  }
			  
			  // Locations with no qualifying record add no rows at all.
			  if ( append != 0 ) {
				  objects.add(new MqttDevicesDataObject(Row, -1, false, false, 0, "", "", "", "", 0, "", "", "", 0, false, ""));
				  Row++;
				  objects.add(new MqttDevicesDataObject(Row, 3, false, false, 0, "", "", "", "", 0, "", "", "", 0, false, ""));
				  Row++;
			  }
		  }
		  
		  objects.add(new MqttDevicesDataObject(Row, -2, false, false, 0, "", "", "", "", 0, "", "", "", 0, false, ""));
    	  
		  return objects;
	}    
	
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
	
	/**
	 * The database is reopened on every resume, so records written by other screens are read
	 * again. The permission check result is not used here.
	 */
	@Override
	public void onResume() {
		super.onResume();
		Logger.d(tag, "### onResume() ###");
		
		if( Build.VERSION.SDK_INT >= 23 ) {
			if ( mPermissionsChecker != null ) {
				mPermissionsChecker.lacksPermissions(PERMISSIONS);	
			}
		}
		
		gsf.DbClose();
		gsf.InitDB();
	}

	@Override
	public void onPause() {
		super.onPause();
		Logger.d(tag, "### onPause() ###");
		
		// Closed on pause. The InitDB guards elsewhere reopen it if the handler runs before
		// onResume.
		gsf.DbClose();
	}
	
	@Override
	public void onStop() {
		super.onStop();
		Logger.d(tag, "### onStop() ###");
	}
	
	/**
	 * Keyguard lock taken by TurnOnBacklight. It is re-enabled in onDestroy, or when a newer lock
	 * replaces it.
	 */
	KeyguardManager.KeyguardLock mKeyguardLock;

	/**
	 * State 0 makes any message still delivered return at once, and the handler field is dropped.
	 */
	@Override
    public void onDestroy() {
		super.onDestroy();
		if (mKeyguardLock != null) {
			mKeyguardLock.reenableKeyguard();
			mKeyguardLock = null;
		}
		Logger.d(tag, "### onDestroy() ###");
		
		if ( activiationDialog != null ) {
			activiationDialog.dismiss();
			activiationDialog = null;
		}
		if ( tutkResultDialog != null ) {
			tutkResultDialog.dismiss();
			tutkResultDialog = null;
			SplashActivity.CommunityCall_interconn = false;
		}
		
		if ( mMqttDevicesActivityHandler != null ) {
			mMqttDevicesActivityHandler.removeCallbacksAndMessages(this);
			mMqttDevicesActivityHandler = null;
			mMqttDevicesActivityHandler_State = 0;
		}
    }
	
    private void startPermissionsActivity() {
    	Logger.d(tag, "### startPermissionsActivity(MqttDevicesActivity) ### ");
        PermissionsActivity.startActivityForResult(this, REQUEST_CODE, PERMISSIONS);
    }
    
	/**
	 * Reopens the database, then reacts by request code and always posts message 00 again, which
	 * restarts the loop that was paused while the other screen was open.
	 */
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Logger.d(tag, "### onActivityResult() ### " + requestCode + " / " + resultCode);
				
		if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ) {
			// Result code 1 from the permission screen shows the quit toast.
			if ( requestCode == REQUEST_CODE && resultCode == 1 ) {
				CustomToast.showToast(mContext, mContext.getResources().getString(R.string.quit_txt), 4 * 1000);
				Effects.getInstance().playSound(2);
			} 
		}			
		
		// DbCloseX is used when a registration set one of the add flags, and DbClose otherwise.
		// InitDB follows either way.
		if ( SplashActivity.g_AddLocation == true || SplashActivity.g_AddDevice == true ) {
			gsf.DbCloseX();
			gsf.InitDB();
		} else {
			gsf.DbClose();
			gsf.InitDB();
		}
		
		switch ( requestCode ) {
			// Code 101 also clears the interconnect flag and rebuilds the list from the reopened
			// database.
			case 101:
			{	
				mMqttDevicesActivityHandler_State = 1;
				if ( tutkResultDialog != null ) {
					tutkResultDialog.dismiss();
					tutkResultDialog = null;
				}
				SplashActivity.CommunityCall_interconn = false;
				
				mMqttDevicesListDataObject.clear();         			
				mMqttDevicesListDataObject = generateMqttDevicesDataObjects();			        			
	    		mMqttDevicesListAdapter = new MqttDevicesAdapter(MqttDevicesActivity.this, getApplicationContext(), mMqttDevicesListDataObject);
	    		MqttDevicesListView.setAdapter(mMqttDevicesListAdapter);
			}
			break;
			case 102:
			{
				mMqttDevicesActivityHandler_State = 1;
				if ( tutkResultDialog != null ) {
					tutkResultDialog.dismiss();
					tutkResultDialog = null;
				}
			}
			break;
			case REQUEST_CODE:
			{
				mMqttDevicesActivityHandler_State = 1;
				if ( tutkResultDialog != null ) {
					tutkResultDialog.dismiss();
					tutkResultDialog = null;
				}
			}
			break;
			// Covers the scanner (100), the overlay settings (201) and any other code. The link is
			// dropped and the list rebuilt according to the add flags, with the location list
			// rebuilt first when a location was added.
			default:
			{			    	
		    	application.disconnect();
		    	mMqttDevicesActivityHandler_State = 1;
		    	
				if ( SplashActivity.g_AddLocation == true ) {
					GetLoginInfo();
					mMqttDevicesListDataObject.clear();         			
					mMqttDevicesListDataObject = generateMqttDevicesDataObjects();			        			
		    		mMqttDevicesListAdapter = new MqttDevicesAdapter(MqttDevicesActivity.this, getApplicationContext(), mMqttDevicesListDataObject);
		    		MqttDevicesListView.setAdapter(mMqttDevicesListAdapter);
				} else
				if ( SplashActivity.g_AddDevice == true ) {
					mMqttDevicesListDataObject.clear();         			
					mMqttDevicesListDataObject = generateMqttDevicesDataObjects();			        			
		    		mMqttDevicesListAdapter = new MqttDevicesAdapter(MqttDevicesActivity.this, getApplicationContext(), mMqttDevicesListDataObject);
		    		MqttDevicesListView.setAdapter(mMqttDevicesListAdapter);
				}
			}
			break;
		}
		
    	Message msg = new Message();
		msg.what = MqttDevicesActivity_onTimer00SetEvent;
		if ( mMqttDevicesActivityHandler != null ) {
			mMqttDevicesActivityHandler.sendMessageDelayed(msg, 100);
		}
    }
	
    /**
     * Rebuilds SplashActivity.g_LocationDataObject with one entry per distinct loginInfo among
     * valid records, in record order. The saved current login is then marked. If no entry matches
     * it, the first location becomes current and is saved, and with no records at all the login
     * becomes "None".
     */
    public void GetLoginInfo() {    	
		SplashActivity.g_LocationDataObject.clear();
		
		if ( gsf.registerRecords == null ) {
			gsf.InitDB();
		}		
		if ( gsf.registerRecords != null && gsf.registerRecords.size() != 0 ) {
			boolean checkLocationCID = false;
			for ( int j = 0; j < gsf.registerRecords.size(); j++ ) {
				checkLocationCID = false;
				
		   		// While the list is still empty the record is only checked for validity. Once it
		   		// has entries, a record is added only if its loginInfo is not listed yet.
		   		if ( SplashActivity.g_LocationDataObject.size() == 0 ) {
		   			if ( gsf.registerRecords.get(j).getValid() == 1 ) {
		   				LocationDataObject newObject = new LocationDataObject(gsf.registerRecords.get(j).getLoginInfo(), 
		   																	  gsf.registerRecords.get(j).getCommunityID(), 
		   																	  gsf.registerRecords.get(j).getCommunityName(), 
		   																	  gsf.registerRecords.get(j).getLocationName(), 
		   																	  false);
							SplashActivity.g_LocationDataObject.add(newObject);
		   			}	   			
		   		} else {
		   			for ( int i = 0; i < SplashActivity.g_LocationDataObject.size(); i++ ) {
		   				if ( gsf.registerRecords.get(j).getLoginInfo().compareTo(SplashActivity.g_LocationDataObject.get(i).getLoginInfo()) == 0 ) {
		   					checkLocationCID = true;
		   					break;
		   				}
		   			}
		  				   				   			
		   			if ( checkLocationCID == false ) {
		   				if ( gsf.registerRecords.get(j).getValid() == 1 ) {
			   				LocationDataObject newObject = new LocationDataObject(gsf.registerRecords.get(j).getLoginInfo(), 
			   																	  gsf.registerRecords.get(j).getCommunityID(), 
			   																	  gsf.registerRecords.get(j).getCommunityName(), 
			   																	  gsf.registerRecords.get(j).getLocationName(), 
			   																	  false);
			   				SplashActivity.g_LocationDataObject.add(newObject);
		   				}
		  				checkLocationCID = false;
		   			}
		   		}
		   	}
			
			boolean checkLoginInfo = false;
			for ( int i = 0; i < SplashActivity.g_LocationDataObject.size(); i++ ) {
				checkLoginInfo = false;
				   				   			
				if ( SplashActivity.g_LoginInfo.compareTo(SplashActivity.g_LocationDataObject.get(i).getLoginInfo()) == 0 ) {
					checkLoginInfo = true;

					// The title is the location name for entries without a community ID, and the
					// community name otherwise.
					if ( SplashActivity.g_LocationDataObject.get(i).getCID().length() == 0 ) {
						SplashActivity.g_LoginInfoTitle = SplashActivity.g_LocationDataObject.get(i).getLocationName();
					} else {
						SplashActivity.g_LoginInfoTitle = SplashActivity.g_LocationDataObject.get(i).getCIDName();
					}
					
					SplashActivity.g_LocationDataObject.get(i).setCurrentLogin(true);
					break;
				}   				
			}
			if ( checkLoginInfo == false ) {
				SetStringReegaPref("LoginInfo", SplashActivity.g_LocationDataObject.get(0).getLoginInfo());	
				SplashActivity.g_LoginInfo = SplashActivity.g_LocationDataObject.get(0).getLoginInfo();
				if ( SplashActivity.g_LocationDataObject.get(0).getCID().length() == 0 ) {
					SplashActivity.g_LoginInfoTitle = SplashActivity.g_LocationDataObject.get(0).getLocationName();
				} else {
					SplashActivity.g_LoginInfoTitle = SplashActivity.g_LocationDataObject.get(0).getCIDName();
				}
				SplashActivity.g_LocationDataObject.get(0).setCurrentLogin(true);
			}
		} else {
			SetStringReegaPref("LoginInfo", "None");	
			SplashActivity.g_LoginInfo = "None";
			SplashActivity.g_LoginInfoTitle = "";
		}
		
		Logger.d("GetLoginInfo", "####################################");	
		Logger.d("GetLoginInfo", "####################################");	
		Logger.d("GetLoginInfo", "g_LoginInfo = " + SplashActivity.g_LoginInfo);	
		Logger.d("GetLoginInfo", "g_LoginInfoTitle = " + SplashActivity.g_LoginInfoTitle);

		for ( int i = 0; i < SplashActivity.g_LocationDataObject.size(); i++ ) {
			Logger.d("GetLoginInfo", "### LoginInfo = " + SplashActivity.g_LocationDataObject.get(i).getLoginInfo());	
			Logger.e("GetLoginInfo", "### CurrentLogin = " + SplashActivity.g_LocationDataObject.get(i).getCurrentLogin());	
			if ( SplashActivity.g_LocationDataObject.get(i).getCID().length() == 0 ) {
				Logger.d("GetLoginInfo", "### LocationName = " + SplashActivity.g_LocationDataObject.get(i).getLocationName());
			} else {
				Logger.d("GetLoginInfo", "### CIDName = " + SplashActivity.g_LocationDataObject.get(i).getCIDName());
			}
		}
		Logger.d("GetLoginInfo", "####################################");
		Logger.d("GetLoginInfo", "####################################");			
	}    
    
	/**
	 * Inflated without a parent and not cancelable. The text views start as "login..." and "please
	 * wait", and the reply branches in message 00 overwrite them.
	 */
	private void showTUTKResultDialog() {
        if(tutkResultDialog != null) {
        	tutkResultDialog.dismiss();
        	tutkResultDialog = null;
        }
        
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View lay = inflater.inflate(R.layout.activity_qrscan_result, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);

        sole_cloud_globex = (RelativeLayout) lay.findViewById(R.id.sole_cloud_globex);
        
		LinearLayout qrscan_tv0x = (LinearLayout) lay.findViewById(R.id.qrscan_tv0x);
		qrscan_tv0 = (TextView) lay.findViewById(R.id.qrscan_tv0);
		LinearLayout qrscan_tv1x = (LinearLayout) lay.findViewById(R.id.qrscan_tv1x);
		qrscan_tv1 = (TextView) lay.findViewById(R.id.qrscan_tv1);
		
		qrscan_tv0.setTypeface(SplashActivity.Roboto_Light);
		qrscan_tv1.setTypeface(SplashActivity.Roboto_Light);
		qrscan_tv0.setText(getResources().getString(R.string.str_main_login) + "...");
		qrscan_tv1.setText(getResources().getString(R.string.str_main_please_wait));
		
		builder.setTitle(null);
		builder.setView(lay);
		builder.setCancelable(false);
		tutkResultDialog = builder.create();
		tutkResultDialog.show();		
    }
			
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch(keyCode) {
		   case KeyEvent.KEYCODE_BACK:
			   // Back first closes the name dialog and consumes the key. Otherwise the loop is
			   // paused before the default handling finishes the activity.
			   if ( activiationDialog != null ) {
				   activiationDialog.dismiss();
				   activiationDialog = null;
           		   return true;
			   }
			   
       		   mMqttDevicesActivityHandler_State = 2;
        }
		return super.onKeyDown(keyCode, event);
	}	
    
    /**
     * Integers are stored as strings. A missing key reads as 0, and "12" reads as 12; a value that
     * does not parse, such as "x", also gives 0.
     */
    public int GetIntReegaPref(String key) {
    	int x = 0;
    	try {
    		String aaa = mReegaPref.getString(key, "0");
    		x = Integer.valueOf(aaa);
    	} catch (Exception e) {
    		Logger.e("parseJson", e.toString());
    	}
		return x;    	
    }
    
    /**
     * Same as GetIntReegaPref, but a missing key defaults to 1 while an unparsable value still
     * gives 1.
     */
    public int GetIntReegaPref1(String key) {
    	int x = 1;
    	try {
    		String aaa = mReegaPref.getString(key, "1");
    		x = Integer.valueOf(aaa);
    	} catch (Exception e) {
    		Logger.e("parseJson", e.toString());
    	}
		return x;    	
    }

    /**
     * commit() writes synchronously, so the value is on disk when the method returns.
     */
    public void SetIntReegaPref(String key, int value) {
		Editor editor = mReegaPref.edit();			
		editor.putString(key, "" + value);
		editor.commit();
    }
    
    public String GetStringReegaPref(String key, String defValue) {
    	String x = "";
    	x = mReegaPref.getString(key, defValue);
		return x;    	
    }

    public void SetStringReegaPref(String key, String value) {
		Editor editor = mReegaPref.edit();			
		editor.putString(key, value);
		editor.commit();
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
	   
	/**
	 * Does nothing when the screen is already on. Otherwise it disables the keyguard with a new
	 * lock, re-enabling any earlier one, and briefly takes a wake lock whose flags turn the screen
	 * on and keep it on for a while after release.
	 */
	public void TurnOnBacklight() {
	    PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
	    boolean isScreenOn = powerManager.isScreenOn();

	    if (!isScreenOn) {
	    	KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
	    	KeyguardLock keyguardLock = keyguardManager.newKeyguardLock("MyKeyguardLock");
	    	keyguardLock.disableKeyguard();
	    	if (mKeyguardLock != null) mKeyguardLock.reenableKeyguard();
	    	mKeyguardLock = keyguardLock;

	    	PowerManager.WakeLock wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "Renova:MyWakeLock");
	    	wakeLock.acquire();
	    	wakeLock.release();
	    }
	}
	
    /**
     * From KitKat the status bar is made translucent. On Lollipop and later the flag is cleared
     * again and the bar is coloured directly: red in clinic mode, green otherwise. A bar-height
     * view of the same colour is added to the decor view only once, and later calls only recolour
     * it.
     */
    private void changeStatusBarColor() {
    	if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){
	 		setTranslucentStatus(true);
	 	}
    	if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
  	    	Window window = getWindow();
 	    	window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
  	    	window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
  	    	window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
  	    	if(gsf.RegisterRecord_isClinicMode()){
	            window.setStatusBarColor(0xffff0000);
  	    		title_layout.setBackgroundColor(0xffff0000);
	            if (statusView == null) {
					statusView = createStatusBarView(this, 0xffff0000);
					ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
					decorView.addView(statusView);
					setRootView(this);
				} else {	
					statusView.setBackgroundColor(0xffff0000 );
				}
            }else{
	    	  	window.setStatusBarColor(0xff64c800);
				title_layout.setBackground(getResources().getDrawable(R.drawable.top_green_bar));
	            if (statusView == null) {
					statusView = createStatusBarView(this, 0xff64c800);
					ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
					decorView.addView(statusView);
					setRootView(this);
				} else {	
					statusView.setBackgroundColor(0xff64c800);
				}
	        }
    	}
    } 
	
    /**
     * Sets or clears the translucent status flag on the window's layout parameters.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setTranslucentStatus(boolean on) {
		Window win = getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		
		if (on) {
			winParams.flags |= bits;
		}else{
			winParams.flags &= ~bits;
		}	
		win.setAttributes(winParams);
	}
    /**
     * A full-width view exactly as tall as the status bar, filled with the given colour.
     */
    private static View createStatusBarView(Activity activity, int color) {
		View statusView = new View(activity);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight(activity));
		statusView.setLayoutParams(params);
		statusView.setBackgroundColor(color);
		return statusView;
	}

	/**
	 * Reads the platform's status_bar_height dimension in pixels.
	 */
	private static int getStatusBarHeight(Context context) {
		int result = 0;
		int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		result = context.getResources().getDimensionPixelSize(resourceId);
		return result;
	} 
	/**
	 * Makes the first child of the content view fit system windows, so the layout is padded below
	 * the coloured status bar view instead of drawing under it.
	 */
	private static void setRootView(Activity activity){
		ViewGroup parent = (ViewGroup) ((ViewGroup)activity.findViewById(android.R.id.content)).getChildAt(0);	// content panel
		parent.setFitsSystemWindows(true);
		parent.setClipToPadding(true);
	}
}
