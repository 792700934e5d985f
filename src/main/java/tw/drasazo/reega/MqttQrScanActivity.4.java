package tw.drasazo.reega;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.ClipboardManager;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import net.sourceforge.zbar.Config;
import net.sourceforge.zbar.ImageScanner;

import tw.drasazo.reega.network.HttpCommunityBridge;

/**
 * Activity that reads a registration code, either from the camera preview, a picked image or the
 * clipboard, and shows a result form before connecting. Camera and scan state live in previewing,
 * barcodeScanned and resultContainer; the form fields are filled from the parsed code.
 */
public class MqttQrScanActivity extends Activity {
	private String UID;
	private String ID;
	private String SubID;
	private String communityID;
	private String communityName;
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
	private String sn;
	private String apiKey;
	private String locationName;
	private String userName;
	private String homeName;

	private String loginInfo;

	boolean isDoorBellMaster = false;
	boolean Phase1Register = false;

	MyApplication application;

	private GlobalShareFunction gsf;
	private HttpCommunityBridge httpCommunityBridge;

	private String CountryCode = "";
	private String CompanyCode = "";

	/**
	 * True while the result form is on screen. The back button checks it to decide between
	 * returning to scanning and leaving the activity.
	 */
	private boolean resultContainer = false;

	String finalSelectTimeZone = "";
	String MappingSelectTimeZone = "";
	boolean InsertTimeZone = false;

	String finalSelectTimeZone24 = "";
	String MappingSelectTimeZone24 = "";
	boolean InsertTimeZone24 = false;

	Camera.PreviewCallback previewCb;
	Camera.AutoFocusCallback autoFocusCB;

	private Camera mCamera;
	private QrCameraPreview mPreview;
	private Handler autoFocusHandler;
	private ImageScanner mImageScanner = null;

	private FrameLayout scanPreview;
	private RelativeLayout scanContainer;
	private RelativeLayout scanCropView;
	private ImageView scanLine;

	private QrCameraManager mCameraManager;
	
	tw.drasazo.reega.PickerView24 qrresult_timezone_pv24;

	boolean isAddNewDevice = false;
	boolean ExitActivity = false;

	/**
	 * Set once a code has been accepted. The back button clears it when scanning resumes.
	 */
	private boolean barcodeScanned = false;
	/**
	 * Cleared wherever the preview callback is removed and the preview stopped, and set again only
	 * when the back button restarts the preview.
	 */
	private boolean previewing = true;

	LinearLayout capture_option;
	boolean choseAlbum;

	private ScrollView result_sv;
	private LinearLayout result_container;

	LinearLayout register_note_layout;
	LinearLayout register_note2_layout;
	LinearLayout register_note3_layout;
	
	private LinearLayout qrresult_phone;
	private LinearLayout qrresult_device;
	private LinearLayout qrresult_timezone;

	private String note15;

	int mMqttQrScanActivityHandler_State;
	public Handler mMqttQrScanActivityHandler;
	public int MqttQrScanActivity_onTimer05SetEvent_MAX, MqttQrScanActivity_onTimer05SetEvent_Count;

	Button QrScanBack;
	TextView QrScanTitleName;
	Button QrScanFromInternet;
	private String DeviceList;

	RelativeLayout title_layout;
	Button capture_option_image;
	Button capture_option_text;

	public Context mContext;
	
	
	// For manual input
	Button register_note2_del;
	EditText register_note2_edit;
	TextView register_note2_txt;

	Button register_note3_del;
	EditText register_note3_edit;
	TextView register_note3_txt;
	TextView register_note5_txt0;

	EditText qrresult_username_edit;	
	Button qrresult_username_del;
	TextView qrresult_username_txt;

	RelativeLayout qrresult_timezone_layout;
	TextView qrresult_timezone_txt;
	PickerViewM qrresult_timezone_pv;
	

	EditText qrresult_phone_edit;
	TextView qrresult_phone_txt;
	Button qrresult_phone_del;

	EditText qrresult_device_edit;
	TextView qrresult_device_txt;
	Button qrresult_device_del;
	
	Button qrresult_submit_btn;
	TextView qrresult_info_txt;
	TextView qrresult_dealer_txt;

	TextWatcher mTextWatcher_register_note2_edit;
	TextWatcher mTextWatcher_register_note3_edit;
	TextWatcher mTextWatcher_qrresult_username_edit;
	TextWatcher mTextWatcher_qrresult_phone_edit;
	TextWatcher mTextWatcher_qrresult_device_edit;
	
	/**
	 * Looks up and wires every view. It must run after the layout is set, otherwise every lookup
	 * returns null. It reads mContext and the mTextWatcher fields, so those must be assigned
	 * first. initViews depends on scanPreview from here, so this must run before initViews.
	 */
	private void findViewById() {
		scanPreview = (FrameLayout) findViewById(R.id.capture_preview);
		scanContainer = (RelativeLayout) findViewById(R.id.capture_container);
		scanCropView = (RelativeLayout) findViewById(R.id.capture_crop_view);
		scanLine = (ImageView) findViewById(R.id.capture_scan_line);
		scanLine.setVisibility(View.INVISIBLE);
		
		if (Build.VERSION.SDK_INT < 11) {
			ClipboardManager clipboard = (ClipboardManager)mContext.getSystemService(Context.CLIPBOARD_SERVICE); 
		}else {	     
			android.content.ClipboardManager clipboard = (android.content.ClipboardManager)mContext.getSystemService(Context.CLIPBOARD_SERVICE);
		}

		capture_option = (LinearLayout) findViewById(R.id.capture_option);

		capture_option_image = (Button) findViewById(R.id.capture_option_image);
		capture_option_text = (Button) findViewById(R.id.capture_option_text);

		capture_option_image.setClickable(true);
		capture_option_text.setClickable(true);

		if (Build.VERSION.SDK_INT < 11) {
			capture_option_text.setVisibility(View.INVISIBLE);
		}
		
		capture_option_image.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				Logger.e("### AAA ###", "##### capture_option_image ####");
				Logger.e("### AAA ###", "##### capture_option_image ####");
				Logger.e("### AAA ###", "##### capture_option_image ####");
				
				// The preview is stopped and its callback removed before the picker opens, so
				// frames cannot be decoded while the image picker is in front.
				previewing = false;
				mCamera.setPreviewCallback(null);
				mCamera.stopPreview();

				Intent intent = new Intent(Intent.ACTION_PICK);
				intent.setType("image/*");
				intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[] { "image/jpeg", "image/png" }); 
				// The handler state and the choseAlbum flag are set before startActivityForResult.
				// The picked image is handled under request code 1999.
				mMqttQrScanActivityHandler_State = 2;
				choseAlbum = true;
				startActivityForResult(intent, 1999);
			}
		});

		capture_option_text.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {					
				Logger.e("### AAA ###", "##### capture_option_text ####");
				Logger.e("### AAA ###", "##### capture_option_text ####");
				Logger.e("### AAA ###", "##### capture_option_text ####");
				

				// Only the first clipboard item is used. On SDK levels below 11 the paste button
				// is hidden, so this branch is the only working path.
				if (Build.VERSION.SDK_INT >= 11) {
					android.content.ClipboardManager clipboard = (android.content.ClipboardManager)mContext.getSystemService(Context.CLIPBOARD_SERVICE);
					ClipData clipdata = clipboard.getPrimaryClip();
					int pos = 0;
					if(clipdata != null)
						pos = clipdata.getItemCount();
					else
						pos = 0;
					if(pos>0){
						String theText = clipdata.getItemAt(0).getText().toString(); 
						Logger.e("### CLIP Board ###", "length = " + theText.length());

						// Every parsed field is reset before parsing, so values from an earlier
						// paste cannot leak into this one. The defaults are gwType 1, deviceTypeId
						// 2, formatType "0", valid 1 and pinCode "0000". UNID comes from
						// SplashActivity.g_UNID.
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
						
						isDoorBellMaster = false;
						Phase1Register = false;						

						try 
						{
							// Text containing CIDNAME= or CID= is parsed as plain comma-separated
							// KEY=VALUE pairs. Any other text is treated as Base64 and decrypted
							// in the else branch.
							if(theText.contains("CIDNAME=") || theText.contains("CID=")){
								// The text is split into at most 20 tokens. Any commas after the
								// 19th stay inside the 20th token.
								String[] tokens  = theText.split(",",20);
								for ( int i = 0; i < tokens.length; i++ ){
									Logger.d("QR", tokens[i] );
									if( tokens[i] != null ){
										// Keys are matched with contains(), so the order of the
										// checks matters. "UID=" and "CID=" both contain "ID=", so
										// they must be tested before the ID= branch. Moving the
										// ID= branch up would swallow them.
										if( tokens[i].contains("CIDNAME=") ){

											String subone = tokens[i].replace("CIDNAME=", "");
											Logger.e("QR", "CIDNAME="+subone);
											communityName = subone;								
										}else if(tokens[i].contains("UID=")){
											String subone = tokens[i].replace("UID=", "");
											Logger.e("QR", "UID="+subone);
											UID = subone;											
											
											// The UID is published to
											// SplashActivity.RegisterLoginUID as soon as it is
											// read, before the rest of the code is validated.
											SplashActivity.RegisterLoginUID = UID;
										}else if(tokens[i].contains("CID=")){

											String subone = tokens[i].replace("CID=", "");
											Logger.e("QR", "CID="+subone);
											communityID = subone;
											
										}else if(tokens[i].contains("ID=")){
											
											// The value after the first '=' is split on '_'. For
											// example, "ID=00000005_2" gives ID "00000005" and
											// SubID "2". "ID=00000005" gives SubID "1".
											String subone = tokens[i].split("=",10)[1];
											String[] tokens2  = subone.split("_",10);

											if(tokens2.length == 1){

												Logger.e("QR", "ID="+tokens2[0]);
												Logger.e("QR", "SubID="+"1");

												ID = tokens2[0];
												SubID = "1";
											}else{
												Logger.e("QR", "ID="+tokens2[0]);
												Logger.e("QR", "SubID="+tokens2[1]);

												ID = tokens2[0];
												SubID = tokens2[1];
											}
											
										}else if(tokens[i].contains("RULE=")){

											String subone = tokens[i].replace("RULE=", "");
											Logger.e("QR", "RULE="+subone);
											rule = subone;

											// formatType is derived from RULE. "aaa" gives "2",
											// any other 8-character rule gives "1", and everything
											// else gives "0". For example, "12345678" gives "1".
											if(rule.compareTo("aaa") == 0){
												formatType = "2";
											}else{
												if(rule.length() == 8)
													formatType = "1";
												else
													formatType = "0";
											}
											
										}else if(tokens[i].contains("TEXT=")){

											String subone = tokens[i].replace("TEXT=", "");
											Logger.e("QR", "TEXT="+subone);
											format = subone;						
											
										}else if(tokens[i].contains("NUMBER=")){

											String subone = tokens[i].replace("NUMBER=", "");
											// The password value is never written to the log.
											Logger.e("QR", "NUMBER=****");
											password = subone;						
											
											// Only the first 16 characters are kept. A NUMBER
											// value shorter than 16 throws
											// StringIndexOutOfBoundsException, which the outer
											// catch turns into the QR error toast.
											password = password.substring(0, 16);
											
										}else if(tokens[i].contains("SUFFIX=")){

											String subone = tokens[i].replace("SUFFIX=", "");
											Logger.e("QR", "SUFFIX="+subone);
											suffix = subone;
											
										}else if(tokens[i].contains("DEVTYPE=")){
											String subone = tokens[i].replace("DEVTYPE=", "");
											Logger.e("QR", "DEVTYPE="+subone);
											deviceType = subone;
											
											
											
											// DEVTYPE is split on '_'. The comparisons below read
											// index 1, so a value with no '_' throws there and
											// ends in the outer catch.
											String[] subone_tokens  = subone.split("_",10);
											
											if(subone_tokens[0] != null && subone_tokens[0].compareTo("270") == 0 && subone_tokens[1] != null && subone_tokens[1].compareTo("3") == 0){
												gwType = 1;
												deviceTypeId = 1;
											}
											
											// The first field picks gwType and deviceTypeId. For
											// example, 220 gives 1/2, and 250 or 260 gives 1/4.
											// Any prefix not matched in this chain falls to gwType
											// 2, deviceTypeId 3.
											if(subone_tokens[0] != null && subone_tokens[0].compareTo("270") == 0 && subone_tokens[1] != null && subone_tokens[1].compareTo("4") == 0){
												gwType = 1;
												deviceTypeId = 2;
											}else if(subone_tokens[0] != null && subone_tokens[0].compareTo("220") == 0 ){
												gwType = 1;
												deviceTypeId = 2;												
											}else if(subone_tokens[0] != null && subone_tokens[0].compareTo("250") == 0 ){
												gwType = 1;
												deviceTypeId = 4;
											}else if(subone_tokens[0] != null && subone_tokens[0].compareTo("260") == 0 ){
												gwType = 1;
												deviceTypeId = 4;
											}else{
												gwType = 2;
												deviceTypeId = 3;
											}
											
											// communityID survives only for the four listed cases.
											// This clears only a CID that appeared earlier in the
											// text. A CID token after DEVTYPE is assigned later
											// and kept.
											if ( (deviceType.compareTo("220_5_00000000_1") == 0) ||
												 (deviceType.compareTo("220_6_00000000_1") == 0) ||
												 (deviceType.compareTo("270_3_00000000_1") == 0) ||
												 (deviceTypeId == 4) ){
											}else{
												communityID = "";
											}

											
											// For a 250_11..14 device type, deviceTypeId becomes
											// 9, but only when communityID has at least six
											// characters and its first five are neither 88692 nor
											// 88693. The next block does the same for 260_11..14,
											// giving 10. Both blocks read communityID as it stands
											// at this token.
											if (communityID.length() >= 6){
												if ( (communityID.substring(0, 5).compareTo("88692") != 0) && 
													 (communityID.substring(0, 5).compareTo("88693") != 0) &&
													 ((deviceType.compareTo("250_11_00000000_1") == 0) || (deviceType.compareTo("250_12_00000000_1") == 0) || 
													 (deviceType.compareTo("250_13_00000000_1") == 0) || (deviceType.compareTo("250_14_00000000_1") == 0))
												   ){
													deviceTypeId = 9;
												}												
											}
											
											if (communityID.length() >= 6){
												if ( (communityID.substring(0, 5).compareTo("88692") != 0) && 
													 (communityID.substring(0, 5).compareTo("88693") != 0) &&
													 ((deviceType.compareTo("260_11_00000000_1") == 0) || (deviceType.compareTo("260_12_00000000_1") == 0) || 
													 (deviceType.compareTo("260_13_00000000_1") == 0) || (deviceType.compareTo("260_14_00000000_1") == 0))
												   ){
													deviceTypeId = 10;
												}												
											}

										}else if(tokens[i].contains("DEVNAME=")){
											String subone = tokens[i].replace("DEVNAME=", "");
											Logger.e("QR", "DEVNAME="+subone);
											deviceName = subone;											
										}
									}
								}
							}
							else{		
								try
								{
									// Base64.decode throws IllegalArgumentException on malformed
									// input. That exception lands in the catch below and shows the
									// invalid-code toast.
									byte[] bettys2 = Base64.decode(theText, Base64.DEFAULT);
									String deCryptoString2 = decryptByTea(bettys2);
									Logger.d("### TEA ###", "###########################");
									Logger.d("### TEA ###", "###########################");
									Logger.d("### TEA ###", "QR = " + deCryptoString2);
									Logger.d("### TEA ###", "###########################");
									// The decrypted text must hold exactly two comma-separated
									// parts. The limit of 10 means a third comma still yields a
									// length other than 2 and is rejected.
									String[] deCryptoToken = deCryptoString2.split(",", 10);
									if (deCryptoToken.length == 2) {
										// The first part must be exactly 6 characters, which makes
										// the substring(0, 5) and substring(0, 6) calls below
										// safe. The second part needs at least 13 characters
										// because only its first 13 become the UID.
										if (deCryptoToken[0].length() == 6 && deCryptoToken[1].length() >= 13)
										{
											// Only these two five-character prefixes enter the
											// doorbell-master path. Every other decrypted value
											// falls through to the invalid-code toast.
											if (deCryptoToken[0].substring(0, 5).compareTo("88692") == 0 ||
												deCryptoToken[0].substring(0, 5).compareTo("88693") == 0) {
												// The preview is stopped before the form is filled,
												// so further frames cannot re-enter the parser while
												// the result is shown.
												previewing = false;											
												mCamera.setPreviewCallback(null);
												mCamera.stopPreview();
										
												Effects.getInstance().playSound(1);
																							
												isDoorBellMaster = true;										
												Phase1Register = false;		
												
												SubID = "1";
												ID = "00000001";

												// ID and SubID are fixed for this path. The UID is
												// the first 13 characters of the second part, and
												// communityID is the whole 6-character first part.
												UID = deCryptoToken[1].substring(0, 13);	
												communityID = deCryptoToken[0];
												
												gwType = 1;
												deviceTypeId = 4;											

												Logger.d("### DOORBELL ###", "communityID = " + communityID);
												Logger.d("### DOORBELL ###", "SubID = "       + SubID);
												
												Logger.d("### DOORBELL ###", "ID = " + ID);
												Logger.d("### DOORBELL ###", "UID = " + UID);
												Logger.d("### DOORBELL ###", "SubID = " + SubID);
												Logger.d("### DOORBELL ###", "gwType = " + gwType);
												Logger.d("### DOORBELL ###", "deviceTypeId = " + deviceTypeId);
												Logger.d("### DOORBELL ###", "communityName = " + communityName);
												Logger.d("### DOORBELL ###", "deviceName = " + deviceName);	
												
												QrScanFromInternet.setVisibility(View.INVISIBLE);
												
												// Initial Register Info //
												
												register_note_layout.setVisibility(View.VISIBLE);
												register_note2_layout.setVisibility(View.VISIBLE);
												register_note3_layout.setVisibility(View.VISIBLE);
												
												register_note2_edit.setText("");
												register_note2_del.setVisibility(View.INVISIBLE);
												
												register_note3_edit.setText("");
												register_note3_del.setVisibility(View.INVISIBLE);

												
												qrresult_username_edit.setText("");
												qrresult_username_del.setVisibility(View.INVISIBLE);

												qrresult_phone_edit.setText("");
												qrresult_phone_del.setVisibility(View.INVISIBLE);

												qrresult_device_edit.setText("");
												qrresult_device_del.setVisibility(View.INVISIBLE);
												

												// The time zone row appears only for these two
												// 6-character prefixes. 886921 shows the 40-entry
												// PickerView24. 886925 shows the 7-entry
												// PickerViewM.
												if (communityID.substring(0, 6).compareTo("886925") == 0 ||
													communityID.substring(0, 6).compareTo("886921") == 0 ) {
													qrresult_timezone.setVisibility(View.VISIBLE);
													InsertTimeZone = true;	
													
													if (communityID.substring(0, 6).compareTo("886921") == 0 ) {
														InsertTimeZone24 = true;
														qrresult_timezone_pv.setVisibility(View.GONE);
														qrresult_timezone_pv24.setVisibility(View.VISIBLE);
													}else {
														InsertTimeZone24 = false;
														qrresult_timezone_pv.setVisibility(View.VISIBLE);
														qrresult_timezone_pv24.setVisibility(View.GONE);
													}
												}else {
													qrresult_timezone.setVisibility(View.GONE);
													InsertTimeZone = false;	
												}											
												
												qrresult_phone.setVisibility(View.VISIBLE);
												qrresult_device.setVisibility(View.VISIBLE);

												qrresult_phone_edit.setText(communityName);
												qrresult_device_edit.setText(deviceName);
												
												qrresult_username_txt.setText(getResources().getString(R.string.str_main_username) + " #" + SubID + ":");
												qrresult_info_txt.setText("");
												qrresult_dealer_txt.setText("");
												
												result_sv.setVisibility(View.VISIBLE);
												result_container.setVisibility(View.VISIBLE);
												
												
												// The first three characters go to CountryCode and
												// the next three to CompanyCode. For example, a
												// six-character ID "abcdef" gives "abc" and "def".
												CountryCode = deCryptoToken[0].substring(0, 3);
												CompanyCode = deCryptoToken[0].substring(3, 6);
												
												// GetDomainList is called only after the register
												// database has been initialised.
												if(gsf.registerRecords == null)
													gsf.InitDB();
												
												sn = gsf.GetDomainList(CountryCode, CompanyCode);										
												Logger.d("GetDomainList", "sn = " + sn);

												// sn is kept only when both GetDomainList flags are
												// true. Otherwise it is emptied, and the submit
												// button then refuses to continue with the
												// MQTT-failed toast.
												if (gsf.GetDomainList_MQTT == true && gsf.GetDomainList_HTTP == true) {												
												}else {
													sn = "";
												}
												
												// A GetDomainList request is sent through the bridge
												// with code 873, built from the same country and
												// company split. Its answer is handled outside this
												// method.
												httpCommunityBridge.SendHttpCommunityBridgeMsg(873, "GetDomainList", 
														"http://" + gsf.GetDomainList_ServerPort(deCryptoToken[0].substring(0, 3),
																deCryptoToken[0].substring(3, 6), false) + 
														"/Common/CloudCMS/devices/GetDomainList.ashx?" +
														"CountryCode=" + deCryptoToken[0].substring(0, 3) + "&" + 
														"CompanyCode=" + deCryptoToken[0].substring(3, 6));	
												
												
												resultContainer = true;	
												
												capture_option_image.setVisibility(View.INVISIBLE);
												capture_option_text.setVisibility(View.INVISIBLE);											
												barcodeScanned = true;
												
												// Returning here skips the plain-text checks below.
												// Those require CID, ID and NUMBER, which this path
												// does not have.
												return;
											}
										}
									}

									// In debug builds the toast also shows the raw and decrypted
									// text. Release builds show only the generic message.
									if (SplashActivity.DEBUG) {
										CustomToast.showToast(
												mContext, 
												"E: " + theText + "\nD: " + deCryptoString2 + "\n" + getResources().getString(R.string.str_main_invalid_qr_code), 
												4000);
									}else {
										CustomToast.showToast(
												mContext, 
												getResources().getString(R.string.str_main_invalid_qr_code), 
												4000);
									}

									
									// Every rejection path posts message 2 to the handler after
									// 2000 ms, but only when the handler exists. Each path also
									// shows the internet-registration button again and plays sound
									// 2.
									if (mMqttQrScanActivityHandler != null) {
										Message msg = new Message();
										msg.what = 2;
										mMqttQrScanActivityHandler.sendMessageDelayed(msg,2000);
									}

									QrScanFromInternet.setVisibility(View.VISIBLE);		
									
									Effects.getInstance().playSound(2);
									
									return;
								}
								catch (Exception e) 
								{
									e.printStackTrace();
									
									if (SplashActivity.DEBUG) {
										CustomToast.showToast(
												mContext, 
												"E: " + theText + "\n" + getResources().getString(R.string.str_main_invalid_qr_code), 
												4000);
									}else {
										CustomToast.showToast(
												mContext, 
												getResources().getString(R.string.str_main_invalid_qr_code), 
												4000);
									}

									if (mMqttQrScanActivityHandler != null) {
										Message msg = new Message();
										msg.what = 2;
										mMqttQrScanActivityHandler.sendMessageDelayed(msg,2000);
									}
																
									QrScanFromInternet.setVisibility(View.VISIBLE);	
									
									Effects.getInstance().playSound(2);
									
									return;
								}
							}
							
							// A plain-text code is rejected unless CID, ID and NUMBER are all
							// non-empty. Because ID is non-empty here, SubID has also been set,
							// which the Integer.valueOf(SubID) calls below rely on.
							if(communityID.length() == 0 || ID.length() == 0 || password.length() == 0){
								CustomToast.showToast(
										mContext, 
										getResources().getString(R.string.str_main_qr_error_text), 
										4000);

								if (mMqttQrScanActivityHandler != null) {
									Message msg = new Message();
									msg.what = 2;
									mMqttQrScanActivityHandler.sendMessageDelayed(msg,2000);
								}
															
								QrScanFromInternet.setVisibility(View.VISIBLE);	
								
								Effects.getInstance().playSound(2);
								
								return;
							}

							// registerRecords is loaded lazily before the duplicate check reads
							// it.
							if(gsf.registerRecords != null){						
							}else{
								gsf.InitDB();
							}
							

							boolean flagx = false;	
							// A code is treated as already registered when a valid record has the
							// same communityID and ID and SubID "1". The scanned SubID is not
							// compared.
							for (int x = 0 ; x < gsf.registerRecords.size(); x++) {
								if(		gsf.registerRecords.get(x).getValid() == 1 && 		
										gsf.registerRecords.get(x).getCommunityID().compareTo(communityID) == 0 &&
										gsf.registerRecords.get(x).getID().compareTo(ID) == 0 &&
										gsf.registerRecords.get(x).getSubID().compareTo("1") == 0 ){								
									flagx = true;								
									break;
								}
							}

							Logger.e("### QR ###", "flagxx =" + flagx);		
						

								
							if(flagx){
								showErrorDialog(communityName + " ( #1 )" );
								
								if (mMqttQrScanActivityHandler != null) {
									Message msg = new Message();
									msg.what = 2;
									mMqttQrScanActivityHandler.sendMessageDelayed(msg,2000);
								}
															
								QrScanFromInternet.setVisibility(View.VISIBLE);	
								
								Effects.getInstance().playSound(2);
								
								return;
							}		
													
						
							// The preview is stopped only after all rejections have returned, so a
							// rejected code leaves scanning running.
							previewing = false;
							mCamera.setPreviewCallback(null);
							mCamera.stopPreview();
							
							Effects.getInstance().playSound(1);
							

							barcodeScanned = true;


							if(barcodeScanned){
								QrScanFromInternet.setVisibility(View.INVISIBLE);	
								
								// Initial Register Info //
									register_note_layout.setVisibility(View.GONE);
									qrresult_username_edit.setText("");
									qrresult_username_del.setVisibility(View.INVISIBLE);								
									qrresult_phone_edit.setText("");
									qrresult_phone_del.setVisibility(View.INVISIBLE);
									qrresult_device_edit.setText("");
									qrresult_device_del.setVisibility(View.INVISIBLE);
									
									// Only SubID 1 can show the name fields. A non-numeric SubID
									// throws NumberFormatException into the outer catch.
									if(Integer.valueOf(SubID).intValue() == 1){


										// For deviceTypeId 4, both name fields are always shown
										// and prefilled, and the time zone row follows the same
										// prefix rule as the doorbell path. communityID needs at
										// least six characters here.
										if (deviceTypeId == 4) {
											
											if (communityID.substring(0, 6).compareTo("886925") == 0 ||
												communityID.substring(0, 6).compareTo("886921") == 0 ) {
												qrresult_timezone.setVisibility(View.VISIBLE);
												InsertTimeZone = true;	
												
												if (communityID.substring(0, 6).compareTo("886921") == 0 ) {
													InsertTimeZone24 = true;
													qrresult_timezone_pv.setVisibility(View.GONE);
													qrresult_timezone_pv24.setVisibility(View.VISIBLE);
												}else {
													InsertTimeZone24 = false;
													qrresult_timezone_pv.setVisibility(View.VISIBLE);
													qrresult_timezone_pv24.setVisibility(View.GONE);
												}
											}else {
												qrresult_timezone.setVisibility(View.GONE);
												InsertTimeZone = false;	
											}
											
											
											qrresult_phone.setVisibility(View.VISIBLE);
											qrresult_device.setVisibility(View.VISIBLE);
											
											qrresult_phone_edit.setText(communityName);
											qrresult_device_edit.setText(deviceName);
										}else {
											qrresult_timezone.setVisibility(View.GONE);
											InsertTimeZone = false;	
											
											// For other device types, a name field is asked for
											// only when the code did not supply that name.
											if(communityName.length() == 0)
												qrresult_phone.setVisibility(View.VISIBLE);
											else
												qrresult_phone.setVisibility(View.GONE);
											
											if(deviceName.length() == 0)
												qrresult_device.setVisibility(View.VISIBLE);
											else
												qrresult_device.setVisibility(View.GONE);
										}


									}
									else {
										// For SubID other than 1, no names are asked for. The
										// submit check at the name block also skips them in that
										// case.
										qrresult_timezone.setVisibility(View.GONE);
										InsertTimeZone = false;	
										
										qrresult_phone.setVisibility(View.GONE);
										qrresult_device.setVisibility(View.GONE);	
									}
								
								
								qrresult_username_txt.setText(getResources().getString(R.string.str_main_username) + " #" + SubID + ":");
								qrresult_info_txt.setText(PackInfo());							
								qrresult_dealer_txt.setText(note2);	
								
								result_sv.setVisibility(View.VISIBLE);
								result_container.setVisibility(View.VISIBLE);	
								

								// These two communityIDs use a nine-character CompanyCode, taken
								// from characters 3 to 12. For example, "886235000021" gives "886"
								// and "235000021". All other IDs use characters 3 to 6, so a
								// communityID shorter than six characters throws into the catch
								// below.
								if(communityID.compareTo("886235000021") == 0 || communityID.compareTo("886235000071") == 0){
									CountryCode = communityID.substring(0, 3);
									CompanyCode = communityID.substring(3, 12);			
									
									if(gsf.registerRecords == null)
										gsf.InitDB();
									
									sn = gsf.GetDomainList(CountryCode, CompanyCode);										
									Logger.d("GetDomainList", "sn = " + sn);

									if (gsf.GetDomainList_MQTT == true && gsf.GetDomainList_HTTP == true) {												
									}else {
										sn = "";
									}																			
								
									httpCommunityBridge.SendHttpCommunityBridgeMsg(873, "GetDomainList", 
											"http://" + gsf.GetDomainList_ServerPort(communityID.substring(0, 3),
													communityID.substring(3, 12), false) + 
											"/Common/CloudCMS/devices/GetDomainList.ashx?" +
											"CountryCode=" + communityID.substring(0, 3) + "&" + 
											"CompanyCode=" + communityID.substring(3, 12));
								}else {
									CountryCode = communityID.substring(0, 3);
									CompanyCode = communityID.substring(3, 6);		
																
									if(gsf.registerRecords == null)
										gsf.InitDB();
									
									sn = gsf.GetDomainList(CountryCode, CompanyCode);										
									Logger.d("GetDomainList", "sn = " + sn);

									if (gsf.GetDomainList_MQTT == true && gsf.GetDomainList_HTTP == true) {												
									}else {
										sn = "";
									}																			
								
									httpCommunityBridge.SendHttpCommunityBridgeMsg(873, "GetDomainList", 
											"http://" + gsf.GetDomainList_ServerPort(communityID.substring(0, 3),
													communityID.substring(3, 6), false) + 
											"/Common/CloudCMS/devices/GetDomainList.ashx?" +
											"CountryCode=" + communityID.substring(0, 3) + "&" + 
											"CompanyCode=" + communityID.substring(3, 6));	
								}
								
								
								// The result form is now marked as shown. The back button uses
								// this to return to scanning instead of finishing.
								resultContainer = true;	
								
								capture_option_image.setVisibility(View.INVISIBLE);
								capture_option_text.setVisibility(View.INVISIBLE);
								
							}
						} 		
						catch (Exception e) 
						{
							// Any exception while parsing or filling the form ends here. This
							// covers a short NUMBER, a DEVTYPE without '_', a non-numeric SubID or
							// a short communityID.
							e.printStackTrace();
							
							CustomToast.showToast(
									mContext, 
									getResources().getString(R.string.str_main_qr_error_text), 
									4000);

							if (mMqttQrScanActivityHandler != null) {
								Message msg = new Message();
								msg.what = 2;
								mMqttQrScanActivityHandler.sendMessageDelayed(msg,2000);
							}
														
							QrScanFromInternet.setVisibility(View.VISIBLE);	
							
							Effects.getInstance().playSound(2);
							
							return;
						}
					}else{
						// An empty clipboard, or one with no items, only shows the no-text toast.
						// Scanning state is left unchanged.
						CustomToast.showToast(
								mContext, 
								getResources().getString(R.string.str_main_qr_no_text), 
								4000);												
					}
				}		
			}
		});

		result_sv = (ScrollView) findViewById(R.id.result_sv);
		result_container = (LinearLayout) findViewById(R.id.result_container);
		// The result form starts hidden, and resultContainer matches that.
		result_sv.setVisibility(View.GONE);
		result_container.setVisibility(View.GONE);
		resultContainer = false;
		

		register_note_layout = (LinearLayout) findViewById(R.id.register_note_layout);
		register_note2_layout = (LinearLayout) findViewById(R.id.register_note2_layout);
		register_note2_txt = (TextView) findViewById(R.id.register_note2_txt);
		register_note2_edit = (EditText) findViewById(R.id.register_note2_edit);
		register_note2_del = (Button) findViewById(R.id.register_note2_del);		
		
		register_note3_layout = (LinearLayout) findViewById(R.id.register_note3_layout);
		register_note3_txt = (TextView) findViewById(R.id.register_note3_txt);
		register_note3_edit = (EditText) findViewById(R.id.register_note3_edit);
		register_note3_del = (Button) findViewById(R.id.register_note3_del);

		register_note2_txt.setTypeface(SplashActivity.Roboto_Light);
		register_note3_txt.setTypeface(SplashActivity.Roboto_Light);		
		
		register_note_layout.setVisibility(View.GONE);
		register_note2_layout.setVisibility(View.VISIBLE);
		register_note3_layout.setVisibility(View.VISIBLE);		

		register_note2_del.setVisibility(View.INVISIBLE);
		register_note2_del.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				register_note2_edit.setText("");	
				register_note2_del.setVisibility(View.INVISIBLE);
			}
		});

		register_note3_del.setVisibility(View.INVISIBLE);
		register_note3_del.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				register_note3_edit.setText("");	
				register_note3_del.setVisibility(View.INVISIBLE);				
			}
		});	
		
		// The watchers must be assigned before this point. A field that is still null here is
		// registered as null.
		register_note2_edit.addTextChangedListener(mTextWatcher_register_note2_edit);		
		register_note3_edit.addTextChangedListener(mTextWatcher_register_note3_edit);	


		qrresult_username_txt = (TextView) findViewById(R.id.qrresult_username_txt);
		qrresult_username_edit = (EditText) findViewById(R.id.qrresult_username_edit);
		qrresult_username_del = (Button) findViewById(R.id.qrresult_username_del);
		

		qrresult_timezone = (LinearLayout) findViewById(R.id.qrresult_timezone);
		qrresult_timezone_txt = (TextView) findViewById(R.id.qrresult_timezone_txt);		
		qrresult_timezone_layout = (RelativeLayout) findViewById(R.id.qrresult_timezone_layout);
		qrresult_timezone_pv = (tw.drasazo.reega.PickerViewM) findViewById(R.id.qrresult_timezone_pv);
		qrresult_timezone_pv24 = (tw.drasazo.reega.PickerView24) findViewById(R.id.qrresult_timezone_pv24);


		qrresult_phone = (LinearLayout) findViewById(R.id.qrresult_phone);
		qrresult_phone_txt = (TextView) findViewById(R.id.qrresult_phone_txt);
		qrresult_phone_edit = (EditText) findViewById(R.id.qrresult_phone_edit);
		qrresult_phone_del = (Button) findViewById(R.id.qrresult_phone_del);


		qrresult_device = (LinearLayout) findViewById(R.id.qrresult_device);		
		qrresult_device_txt = (TextView) findViewById(R.id.qrresult_device_txt);
		qrresult_device_edit = (EditText) findViewById(R.id.qrresult_device_edit);
		qrresult_device_del = (Button) findViewById(R.id.qrresult_device_del);		
		
		
		register_note5_txt0 = (TextView) findViewById(R.id.register_note5_txt0);
		qrresult_submit_btn = (Button) findViewById(R.id.qrresult_submit_btn);

		qrresult_info_txt = (TextView) findViewById(R.id.qrresult_info_txt);
		qrresult_dealer_txt = (TextView) findViewById(R.id.qrresult_dealer_txt);

		qrresult_username_txt.setTypeface(SplashActivity.Roboto_Light);
		qrresult_username_edit.setTypeface(SplashActivity.Roboto_Light);

		qrresult_timezone_txt.setTypeface(SplashActivity.Roboto_Light);

		qrresult_phone_txt.setTypeface(SplashActivity.Roboto_Light);
		qrresult_phone_edit.setTypeface(SplashActivity.Roboto_Light);
		qrresult_device_txt.setTypeface(SplashActivity.Roboto_Light);
		qrresult_device_edit.setTypeface(SplashActivity.Roboto_Light);
		register_note5_txt0.setTypeface(SplashActivity.Roboto_Light);
		qrresult_submit_btn.setTypeface(SplashActivity.Roboto_Light);
		qrresult_info_txt.setTypeface(SplashActivity.Roboto_Light);
		qrresult_dealer_txt.setTypeface(SplashActivity.Roboto_Light);
		
				
		qrresult_username_del.setVisibility(View.INVISIBLE);
		qrresult_username_del.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				qrresult_username_edit.setText("");	
				qrresult_username_del.setVisibility(View.INVISIBLE);
			}
		});		
		
		List<String> data_v2 = new ArrayList<String>();
		data_v2.clear();
		data_v2.add(getResources().getString(R.string.timezone_txt01));
		data_v2.add(getResources().getString(R.string.timezone_txt02));
		data_v2.add(getResources().getString(R.string.timezone_txt03));
		data_v2.add(getResources().getString(R.string.timezone_txt04));
		data_v2.add(getResources().getString(R.string.timezone_txt05));
		data_v2.add(getResources().getString(R.string.timezone_txt06));
		data_v2.add(getResources().getString(R.string.timezone_txt07));
		data_v2.add(getResources().getString(R.string.timezone_txt08));
		data_v2.add(getResources().getString(R.string.timezone_txt09));
		data_v2.add(getResources().getString(R.string.timezone_txt10));
		data_v2.add(getResources().getString(R.string.timezone_txt11));
		data_v2.add(getResources().getString(R.string.timezone_txt12));
		data_v2.add(getResources().getString(R.string.timezone_txt13));
		data_v2.add(getResources().getString(R.string.timezone_txt14));
		data_v2.add(getResources().getString(R.string.timezone_txt15));
		data_v2.add(getResources().getString(R.string.timezone_txt16));
		data_v2.add(getResources().getString(R.string.timezone_txt17));
		data_v2.add(getResources().getString(R.string.timezone_txt18));
		data_v2.add(getResources().getString(R.string.timezone_txt19));
		data_v2.add(getResources().getString(R.string.timezone_txt20));
		data_v2.add(getResources().getString(R.string.timezone_txt21));
		data_v2.add(getResources().getString(R.string.timezone_txt22));
		data_v2.add(getResources().getString(R.string.timezone_txt23));
		data_v2.add(getResources().getString(R.string.timezone_txt24));
		data_v2.add(getResources().getString(R.string.timezone_txt25));
		data_v2.add(getResources().getString(R.string.timezone_txt26));
		data_v2.add(getResources().getString(R.string.timezone_txt27));
		data_v2.add(getResources().getString(R.string.timezone_txt28));
		data_v2.add(getResources().getString(R.string.timezone_txt29));
		data_v2.add(getResources().getString(R.string.timezone_txt30));
		data_v2.add(getResources().getString(R.string.timezone_txt31));
		data_v2.add(getResources().getString(R.string.timezone_txt32));
		data_v2.add(getResources().getString(R.string.timezone_txt33));
		data_v2.add(getResources().getString(R.string.timezone_txt34));
		data_v2.add(getResources().getString(R.string.timezone_txt35));
		data_v2.add(getResources().getString(R.string.timezone_txt36));
		data_v2.add(getResources().getString(R.string.timezone_txt37));
		data_v2.add(getResources().getString(R.string.timezone_txt38));
		data_v2.add(getResources().getString(R.string.timezone_txt39));
		data_v2.add(getResources().getString(R.string.timezone_txt40));
				
		// Locale.toString() gives language_COUNTRY, for example "ja_JP" or "zh_TW", so these
		// checks match on the uppercased form. The index is zero-based. For example, get(30) is
		// timezone_txt31. Unmatched locales default to timezone_txt09 and -05:00.
		final String language = Locale.getDefault().toString();
		if (language != null && language.toUpperCase().contains("JP")) {
			finalSelectTimeZone24 = data_v2.get(30).toString();
			MappingSelectTimeZone24 = "+09:00";	    				
		}else if(language != null && (language.toUpperCase().contains("ZH_TW") || language.toUpperCase().contains("ZH_HK") )){
			finalSelectTimeZone24 = data_v2.get(28).toString();
			MappingSelectTimeZone24 = "+08:00";	    				
		}else if(language != null && (language.toUpperCase().contains("ZH_CN"))){
			finalSelectTimeZone24 = data_v2.get(28).toString();
			MappingSelectTimeZone24 = "+08:00";	    				
		}else if(language != null && (language.toUpperCase().contains("TH_TH"))){
			finalSelectTimeZone24 = data_v2.get(27).toString();
			MappingSelectTimeZone24 = "+07:00";	    				
		}else{
			finalSelectTimeZone24 = data_v2.get(8).toString();
			MappingSelectTimeZone24 = "-05:00";	    				
		}

		qrresult_timezone_pv24.setData(data_v2);
		qrresult_timezone_pv24.setOnSelectListener(new PickerView24.onSelectListener() {

			@Override
			public void onSelect(String text) {

				// Selecting the label that is already stored changes nothing and logs nothing.
				if(finalSelectTimeZone24.compareTo(text) == 0)
					return;
				
				finalSelectTimeZone24 = text;

				if(finalSelectTimeZone24.compareTo(getResources().getString(R.string.timezone_txt01)) == 0)
					MappingSelectTimeZone24 = getResources().getString(R.string.timezone_txt01_value);
				else if(finalSelectTimeZone24.compareTo(getResources().getString(R.string.timezone_txt02)) == 0)
					MappingSelectTimeZone24 = getResources().getString(R.string.timezone_txt02_value);
				else if(finalSelectTimeZone24.compareTo(getResources().getString(R.string.timezone_txt03)) == 0)
					MappingSelectTimeZone24 = getResources().getString(R.string.timezone_txt03_value);
				else if(finalSelectTimeZone24.compareTo(getResources().getString(R.string.timezone_txt04)) == 0)
					MappingSelectTimeZone24 = getResources().getString(R.string.timezone_txt04_value);
				else if(finalSelectTimeZone24.compareTo(getResources().getString(R.string.timezone_txt05)) == 0)
					MappingSelectTimeZone24 = getResources().getString(R.string.timezone_txt05_value);					
				else if(finalSelectTimeZone24.compareTo(getResources().getString(R.string.timezone_txt06)) == 0)
					MappingSelectTimeZone24 = getResources().getString(R.string.timezone_txt06_value);					
				else if(finalSelectTimeZone24.compareTo(getResources().getString(R.string.timezone_txt07)) == 0)
					MappingSelectTimeZone24 = getResources().getString(R.string.timezone_txt07_value);
				else if(finalSelectTimeZone24.compareTo(getResources().getString(R.string.timezone_txt08)) == 0)
					MappingSelectTimeZone24 = getResources().getString(R.string.timezone_txt08_value);
				else if(finalSelectTimeZone24.compareTo(getResources().getString(R.string.timezone_txt09)) == 0)
					MappingSelectTimeZone24 = getResources().getString(R.string.timezone_txt09_value);
				else if(finalSelectTimeZone24.compareTo(getResources().getString(R.string.timezone_txt10)) == 0)
					MappingSelectTimeZone24 = getResources().getString(R.string.timezone_txt10_value);


				// The 40 labels are checked in four separate chains of ten. As long as the labels
				// are distinct, at most one chain matches. Text that matches no label leaves
				// MappingSelectTimeZone24 unchanged.
				if(finalSelectTimeZone24.compareTo(getResources().getString(R.string.timezone_txt11)) == 0)
					MappingSelectTimeZone24 = getResources().getString(R.string.timezone_txt11_value);
				else if(finalSelectTimeZone24.compareTo(getResources().getString(R.string.timezone_txt12)) == 0)
					MappingSelectTimeZone24 = getResources().getString(R.string.timezone_txt12_value);
				else if(finalSelectTimeZone24.compareTo(getResources().getString(R.string.timezone_txt13)) == 0)
					MappingSelectTimeZone24 = getResources().getString(R.string.timezone_txt13_value);
				else if(finalSelectTimeZone24.compareTo(getResources().getString(R.string.timezone_txt14)) == 0)
					MappingSelectTimeZone24 = getResources().getString(R.string.timezone_txt14_value);
				else if(finalSelectTimeZone24.compareTo(getResources().getString(R.string.timezone_txt15)) == 0)
					MappingSelectTimeZone24 = getResources().getString(R.string.timezone_txt15_value);					
				else if(finalSelectTimeZone24.compareTo(getResources().getString(R.string.timezone_txt16)) == 0)
					MappingSelectTimeZone24 = getResources().getString(R.string.timezone_txt16_value);					
				else if(finalSelectTimeZone24.compareTo(getResources().getString(R.string.timezone_txt17)) == 0)
					MappingSelectTimeZone24 = getResources().getString(R.string.timezone_txt17_value);
				else if(finalSelectTimeZone24.compareTo(getResources().getString(R.string.timezone_txt18)) == 0)
					MappingSelectTimeZone24 = getResources().getString(R.string.timezone_txt18_value);
				else if(finalSelectTimeZone24.compareTo(getResources().getString(R.string.timezone_txt19)) == 0)
					MappingSelectTimeZone24 = getResources().getString(R.string.timezone_txt19_value);
				else if(finalSelectTimeZone24.compareTo(getResources().getString(R.string.timezone_txt20)) == 0)
					MappingSelectTimeZone24 = getResources().getString(R.string.timezone_txt20_value);


				if(finalSelectTimeZone24.compareTo(getResources().getString(R.string.timezone_txt21)) == 0)
					MappingSelectTimeZone24 = getResources().getString(R.string.timezone_txt21_value);
				else if(finalSelectTimeZone24.compareTo(getResources().getString(R.string.timezone_txt22)) == 0)
					MappingSelectTimeZone24 = getResources().getString(R.string.timezone_txt22_value);
				else if(finalSelectTimeZone24.compareTo(getResources().getString(R.string.timezone_txt23)) == 0)
					MappingSelectTimeZone24 = getResources().getString(R.string.timezone_txt23_value);
				else if(finalSelectTimeZone24.compareTo(getResources().getString(R.string.timezone_txt24)) == 0)
					MappingSelectTimeZone24 = getResources().getString(R.string.timezone_txt24_value);
				else if(finalSelectTimeZone24.compareTo(getResources().getString(R.string.timezone_txt25)) == 0)
					MappingSelectTimeZone24 = getResources().getString(R.string.timezone_txt25_value);					
				else if(finalSelectTimeZone24.compareTo(getResources().getString(R.string.timezone_txt26)) == 0)
					MappingSelectTimeZone24 = getResources().getString(R.string.timezone_txt26_value);					
				else if(finalSelectTimeZone24.compareTo(getResources().getString(R.string.timezone_txt27)) == 0)
					MappingSelectTimeZone24 = getResources().getString(R.string.timezone_txt27_value);
				else if(finalSelectTimeZone24.compareTo(getResources().getString(R.string.timezone_txt28)) == 0)
					MappingSelectTimeZone24 = getResources().getString(R.string.timezone_txt28_value);
				else if(finalSelectTimeZone24.compareTo(getResources().getString(R.string.timezone_txt29)) == 0)
					MappingSelectTimeZone24 = getResources().getString(R.string.timezone_txt29_value);
				else if(finalSelectTimeZone24.compareTo(getResources().getString(R.string.timezone_txt30)) == 0)
					MappingSelectTimeZone24 = getResources().getString(R.string.timezone_txt30_value);


				if(finalSelectTimeZone24.compareTo(getResources().getString(R.string.timezone_txt31)) == 0)
					MappingSelectTimeZone24 = getResources().getString(R.string.timezone_txt31_value);
				else if(finalSelectTimeZone24.compareTo(getResources().getString(R.string.timezone_txt32)) == 0)
					MappingSelectTimeZone24 = getResources().getString(R.string.timezone_txt32_value);
				else if(finalSelectTimeZone24.compareTo(getResources().getString(R.string.timezone_txt33)) == 0)
					MappingSelectTimeZone24 = getResources().getString(R.string.timezone_txt33_value);
				else if(finalSelectTimeZone24.compareTo(getResources().getString(R.string.timezone_txt34)) == 0)
					MappingSelectTimeZone24 = getResources().getString(R.string.timezone_txt34_value);
				else if(finalSelectTimeZone24.compareTo(getResources().getString(R.string.timezone_txt35)) == 0)
					MappingSelectTimeZone24 = getResources().getString(R.string.timezone_txt35_value);					
				else if(finalSelectTimeZone24.compareTo(getResources().getString(R.string.timezone_txt36)) == 0)
					MappingSelectTimeZone24 = getResources().getString(R.string.timezone_txt36_value);					
				else if(finalSelectTimeZone24.compareTo(getResources().getString(R.string.timezone_txt37)) == 0)
					MappingSelectTimeZone24 = getResources().getString(R.string.timezone_txt37_value);
				else if(finalSelectTimeZone24.compareTo(getResources().getString(R.string.timezone_txt38)) == 0)
					MappingSelectTimeZone24 = getResources().getString(R.string.timezone_txt38_value);
				else if(finalSelectTimeZone24.compareTo(getResources().getString(R.string.timezone_txt39)) == 0)
					MappingSelectTimeZone24 = getResources().getString(R.string.timezone_txt39_value);
				else if(finalSelectTimeZone24.compareTo(getResources().getString(R.string.timezone_txt40)) == 0)
					MappingSelectTimeZone24 = getResources().getString(R.string.timezone_txt40_value);

				Logger.e("###", "##############################");		
				Logger.e("###", "### finalSelectTimeZone24 = " + finalSelectTimeZone24);
				Logger.e("###", "### note15 = " + note15);
				Logger.e("###", "### InsertTimeZone24 = " + InsertTimeZone24);
				Logger.e("###", "### MappingSelectTimeZone24 = " + MappingSelectTimeZone24);				
				Logger.e("###", "##############################");		
			}
		});
		// The picker is set to index 15, which is timezone_txt16.
		qrresult_timezone_pv24.setSelected(data_v2.get(15).toString());
		
		
		List<String> data_v = new ArrayList<String>();
		data_v.clear();
		data_v.add("Eastern Time");
		data_v.add("Central Time");
		data_v.add("Mountain Time");
		data_v.add("Pacific Time");
		data_v.add("Alaska Time");
		data_v.add("Hawaii Time");
		data_v.add("Samoa Time");
		// The US picker defaults to Eastern Time with a mapped offset of -05:00. Each of its seven
		// labels maps to a fixed offset from -05:00 to -11:00.
		finalSelectTimeZone = data_v.get(0).toString();
		MappingSelectTimeZone = "-05:00";	
		
		qrresult_timezone_pv.setData(data_v);
		qrresult_timezone_pv.setOnSelectListener(new PickerViewM.onSelectListener() {

			@Override
			public void onSelect(String text) {

				if(finalSelectTimeZone.compareTo(text) == 0)
					return;
				
				finalSelectTimeZone = text;

				if(finalSelectTimeZone.compareTo("Eastern Time") == 0)
					MappingSelectTimeZone = "-05:00";
				else if(finalSelectTimeZone.compareTo("Central Time") == 0)
					MappingSelectTimeZone = "-06:00";
				else if(finalSelectTimeZone.compareTo("Mountain Time") == 0)
					MappingSelectTimeZone = "-07:00";
				else if(finalSelectTimeZone.compareTo("Pacific Time") == 0)
					MappingSelectTimeZone = "-08:00";
				else if(finalSelectTimeZone.compareTo("Alaska Time") == 0)
					MappingSelectTimeZone = "-09:00";					
				else if(finalSelectTimeZone.compareTo("Hawaii Time") == 0)
					MappingSelectTimeZone = "-10:00";					
				else if(finalSelectTimeZone.compareTo("Samoa Time") == 0)
					MappingSelectTimeZone = "-11:00";

				Logger.e("###", "##############################");		
				Logger.e("###", "### finalSelectTimeZone = " + finalSelectTimeZone);
				Logger.e("###", "### note15 = " + note15);
				Logger.e("###", "### InsertTimeZone = " + InsertTimeZone);
				Logger.e("###", "### MappingSelectTimeZone = " + MappingSelectTimeZone);				
				Logger.e("###", "##############################");		
			}
		});
		qrresult_timezone_pv.setSelected(data_v.get(0).toString());
		
		
		qrresult_phone_del.setVisibility(View.INVISIBLE);
		qrresult_phone_del.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				qrresult_phone_edit.setText("");	
				qrresult_phone_del.setVisibility(View.INVISIBLE);
			}
		});	
		
		qrresult_device_del.setVisibility(View.INVISIBLE);
		qrresult_device_del.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				qrresult_device_edit.setText("");	
				qrresult_device_del.setVisibility(View.INVISIBLE);
			}
		});	

		

		// These watchers, like the ones above, must be non-null before findViewById runs.
		qrresult_username_edit.addTextChangedListener(mTextWatcher_qrresult_username_edit);
		qrresult_phone_edit.addTextChangedListener(mTextWatcher_qrresult_phone_edit);
		qrresult_device_edit.addTextChangedListener(mTextWatcher_qrresult_device_edit);
		
		qrresult_submit_btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				// An empty sn means GetDomainList did not return both MQTT and HTTP data, so
				// registration stops here.
				if(sn.length() == 0){
					CustomToast.showToast(
							mContext, 
							getResources().getString(R.string.str_main_mqtt_failed), 
							4000);	
					
					return;
				}

				// The doorbell-master form requires two 6-character codes, counted after trimming
				// and removing spaces. The second code must not be 123456 and must differ from the
				// first.
				if(isDoorBellMaster){
					Phase1Register = false;
					
					String tempStr = register_note2_edit.getText().toString().trim().replace(" ", "");
					if(tempStr.length() != 6){
						
						CustomToast.showToast(
								mContext, 
								getResources().getString(R.string.str_main_doorbell_register_note42), 
								4000);
						
						return;
					}
					
					tempStr = register_note3_edit.getText().toString().trim().replace(" ", "");
					if(tempStr.length() != 6){
						
						CustomToast.showToast(
								mContext, 
								getResources().getString(R.string.str_main_doorbell_register_note42), 
								4000);
						
						return;
					}		
					
					
					if(register_note3_edit.getText().toString().trim().replace(" ", "").compareTo("123456") == 0){
						CustomToast.showToast(
								mContext, 
								"123456 " + getResources().getString(R.string.str_main_doorbell_register_note4), 
								4000);
						
						return;
					}
					
					// When the two codes match, the second field is cleared so the user has to
					// enter it again.
					if(register_note2_edit.getText().toString().trim().compareTo(register_note3_edit.getText().toString().trim()) == 0){
						register_note3_edit.setText("");
						CustomToast.showToast(
								mContext, 
								getResources().getString(R.string.str_main_doorbell_register_note42), 
								4000);

						return;
					}

				}
					
				// A username made only of whitespace is cleared and rejected before the character
				// stripping below.
				if(qrresult_username_edit.getText().toString().trim().length() == 0){
					qrresult_username_edit.setText("");	
					
					CustomToast.showToast(
							mContext, 
							getResources().getString(R.string.str_main_username_is_empty), 
							4000);
					
					return;
				}
				
				userName = qrresult_username_edit.getText().toString().trim();
				// Backslashes and double quotes are removed. A name made only of those characters
				// ends up empty and is rejected.
				userName = userName.replace("\\", "").replace("\"", "");
				
				if(userName.length() == 0){
					qrresult_username_edit.setText("");						

					CustomToast.showToast(
							mContext, 
							getResources().getString(R.string.str_main_username_is_empty), 
							4000);
					
					return;
				}					
				
				
				// The names are required when SubID is 1 and either the code carried neither name
				// or deviceTypeId is 4. The doorbell-master path always sets 4, so it always needs
				// names.
				if(
					(Integer.valueOf(SubID).intValue() == 1 && communityName.length() == 0 && deviceName.length() == 0 )|| 
					(Integer.valueOf(SubID).intValue() == 1 && deviceTypeId == 4)){
						
												
					// Commas become spaces, and backslashes and quotes are removed. For example,
					// "A,B" becomes "A B". The cleaned text is written back so the field shows
					// what will be used.
					String phone_cut = qrresult_phone_edit.getText().toString().replace(",", " ").trim();
					qrresult_phone_edit.setText(phone_cut);
										
					phone_cut = phone_cut.replace("\\", "").replace("\"", "");						
					qrresult_phone_edit.setText(phone_cut);						
					
					if(phone_cut.length() == 0){
						CustomToast.showToast(
								mContext, 
								getResources().getString(R.string.str_main_account_location_empty), 
								4000);
						
						return;
					}
					
					communityName = phone_cut;
					String device_cut = qrresult_device_edit.getText().toString().replace(",", " ").trim();
					qrresult_device_edit.setText(device_cut);
										
					device_cut = device_cut.replace("\\", "").replace("\"", "");						
					qrresult_device_edit.setText(device_cut);						
					
					if(device_cut.length() == 0){
						CustomToast.showToast(
								mContext, 
								getResources().getString(R.string.str_main_account_device_empty), 
								4000);

						return;
					}						
					
					deviceName = device_cut;			
				}
				

				
				if(isDoorBellMaster){
					
					// The domain IP is checked before startConnect, using the sn obtained at scan
					// time.
					gsf.CheckDomainIP(communityID, sn);

					application.startConnect(communityID, ID, SubID, UID, sn);	

					// The counter and its limit of 70 are reset before the first message 5 is
					// posted after 100 ms, so each submit starts a fresh count. The handler must
					// be non-null here, because this call is not guarded.
					MqttQrScanActivity_onTimer05SetEvent_MAX = 70;
					MqttQrScanActivity_onTimer05SetEvent_Count = 0;
					Message msg = new Message();
					msg.what = 5;
					mMqttQrScanActivityHandler.sendMessageDelayed(msg,100);		
					
					showResultDialog();
				} else{					
					
					gsf.CheckDomainIP(communityID, sn);
					
					application.startConnect(communityID, ID, SubID, UID, sn);

					MqttQrScanActivity_onTimer05SetEvent_MAX = 70;
					MqttQrScanActivity_onTimer05SetEvent_Count = 0;
					Message msg = new Message();
					msg.what = 5;
					mMqttQrScanActivityHandler.sendMessageDelayed(msg,100);		
					
					showResultDialog();
				}							
			}
		});
		

		QrScanBack = (Button) findViewById(R.id.QrScanBack);	
		QrScanTitleName = (TextView) findViewById(R.id.QrScanTitleName);
		QrScanFromInternet = (Button) findViewById(R.id.QrScanFromInternet);	

		title_layout = (RelativeLayout) findViewById(R.id.title_layout);		
		
		QrScanTitleName.setTypeface(SplashActivity.Roboto_Light);

		QrScanBack.setVisibility(View.VISIBLE);
		QrScanBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
					// While a result is shown, back returns to scanning. The buttons are restored
					// (the paste button stays hidden below SDK 11), the preview callback is
					// reattached and the preview and autofocus restart.
					if(resultContainer){
						QrScanFromInternet.setVisibility(View.VISIBLE);
						resultContainer = false;	

						result_sv.setVisibility(View.GONE);
						result_container.setVisibility(View.GONE);
						
						capture_option_image.setVisibility(View.VISIBLE);
						capture_option_text.setVisibility(View.VISIBLE);					
							
						if (Build.VERSION.SDK_INT < 11) {
							capture_option_text.setVisibility(View.INVISIBLE);
						}
					
						capture_option_image.setClickable(true);
						capture_option_text.setClickable(true);

						// barcodeScanned is cleared before the preview restarts, so the next frame
						// can be accepted.
						barcodeScanned = false;
						mCamera.setPreviewCallback(previewCb);
						mCamera.startPreview();
						previewing = true;
						mCamera.autoFocus(autoFocusCB);	

					}else{
						// Otherwise the camera is released before finishing. The result is
						// RESULT_FIRST_USER when a device was added, and RESULT_CANCELED
						// otherwise.
						releaseCamera();
						mMqttQrScanActivityHandler_State = 2;
						ExitActivity = true;
						if (isAddNewDevice)
							setResult(Activity.RESULT_FIRST_USER, null);
						else
							setResult(Activity.RESULT_CANCELED, null);

						finish();
					}
			}
		});

		QrScanFromInternet.setVisibility(View.VISIBLE);		
		QrScanFromInternet.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				ShowActiviationDialog();
			}
		});	
	}

	/**
	 * Creates the scanner, opens the camera and attaches the preview. previewCb and autoFocusCB
	 * are passed as they stand at this moment, so they must be assigned before this runs.
	 * scanPreview must already have been found.
	 */
	private void initViews() {
		mImageScanner = new ImageScanner();
		// Symbol type 0 applies the setting to every symbology. A density of 3 makes ZBar scan
		// every third column and every third row.
		mImageScanner.setConfig(0, Config.X_DENSITY, 3);
		mImageScanner.setConfig(0, Config.Y_DENSITY, 3);

		autoFocusHandler = new Handler();
		mCameraManager = new QrCameraManager(this);

		// A failed openDriver is only logged. getCamera is still called afterwards.
		try {
			mCameraManager.openDriver();
		} catch (IOException e) {
			e.printStackTrace();
		}

		mCamera = mCameraManager.getCamera();
		mPreview = new QrCameraPreview( this, mCamera, previewCb, autoFocusCB);
		scanPreview.addView(mPreview);

		TranslateAnimation animation = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.85f);
		animation.setDuration(3000);
		animation.setRepeatCount(-1);
		animation.setRepeatMode(Animation.REVERSE);
	}


	/**
	 * Returns null when Camera.open throws, for example when the camera is in use. Camera.open
	 * also returns null on devices with no back-facing camera.
	 */
	public static Camera getCameraInstance() {
		Camera c = null;
		try {
			c = Camera.open();
		} catch (Exception e) {
		}
		return c;
	}
	
	/**
	 * Safe to call more than once, because mCamera is nulled after release. Callers must not use
	 * mCamera afterwards.
	 */
	private void releaseCamera() {
		if (mCamera != null) {
			previewing = false;
			// The preview callback is removed before release, so no frame is delivered for a
			// camera that has already been released.
			mCamera.setPreviewCallback(null);
			mCamera.release();
			mCamera = null;
		}
	}

}
