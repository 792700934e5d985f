/*
 * Handles a device registration over MQTT and the screen around it. handleRegisterResponse2 parses
 * the JSON reply and fills the activity's public fields. It then builds the apartment label
 * through buildDisplayText, saves the fields through AppInitializer.saveRegistration, and updates
 * static state on SplashActivity. On success it also sends the community name, device name, time
 * zone and language back with an mqttsetSystem command through the app object. The lifecycle
 * methods close the MQTT connection, dismiss dialogs and cancel delayed messages. onPause finishes
 * the activity with result 1 after a successful registration and 0 otherwise.
 */
package tw.drasazo.reega;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import command.CommandException;
import common.DialogFactory;
import mqtt.ActivityListener;
import mqtt.MqttConnection;
import base.BaseActivity;
import helper.AppInitializer;
import helper.Logger;
import helper.StateManager;
import helper.StringBuilderHelper;
import helper.TeaCipher;
import helper.ToastHelper;
import java.util.Date;
import java.util.Locale;
import org.json.JSONException;
import org.json.JSONObject;
import text.MessageFormatter;
import strings.LogBuilder;

public class MqttxQrScanActivity extends BaseActivity implements ActivityListener {
	/**
	 * Static preferences shared by every instance. A successful reply writes the LoginInfo key
	 * here, so this field must be assigned before such a reply arrives.
	 */
	public static SharedPreferences                      prefs;

	public String password;
	public String cachedCid;
	public String cachedPassword;
	public String deviceInfo3;
	public String deviceInfo4;
	public String deviceInfo5;
	public String deviceInfo6;
	public String callOutTel;
	public String defaultValue;
	public String serialNumber;
	public String communityName;
	public String accountName;
	public String extraInfo11;
	public String deviceMode;
	public String deviceId;
	/**
	 * Used as the context for the toast shown when registration fails.
	 */
	public MqttxQrScanActivity activity;
	public Button button_exit;
	public Button button_type;
	public Button button_textscan;
	public AlertDialog activationDialog;
	public TextView statusText;
	/**
	 * Sends the mqttgetSystem and mqttsetSystem commands and is released in onDestroy.
	 */
	public MyApplication app;
	public TextView invalidQrText;
	public Vibrator vibrator;
	/**
	 * Supplies the block decryption used by decryptTea, one 8-byte block per call.
	 */
	public TeaCipher cameraHelper;
	public String communityId;
	public AlertDialog errorDialog;
	public String communityDisplayName;
	public TextView textHint;
	public AlertDialog confirmDialog;
	public String buildingId;
	public EditText inputEditText;
	public String accountId;
	public String subId;
	public MqttConnection mqttConnection;
	/**
	 * Set to 1 on success, then logged as gwType and passed to saveRegistration.
	 */
	public int dialogState;
	/**
	 * Set to 4 on success; the mqttsetSystem block runs only when it holds 4.
	 */
	public int retryCount2;
	public String devType;
	public ScrollView scrollView;
	public String deviceName;
	public LinearLayout contentLayout1;
	public String timeStamp;
	public String cap;
	public String defaultSubId;
	public String rule;
	public String cachedCode;
	public String suffix;
	public int extraCode;
	/**
	 * Chooses the onPause result code: 1 when true, 0 when false.
	 */
	public boolean registered = false;
	/**
	 * Makes the onPause shutdown run once; it stays true after finish is called.
	 */
	public boolean finished = false;
	/**
	 * While true, onPause leaves the activity open and keeps its dialogs.
	 */
	public boolean callIncoming = false;
	public boolean pendingScan = false;
	public boolean cardEnabled = false;
	/**
	 * These fixed values go to saveRegistration unchanged in the same argument positions on each
	 * call.
	 */
	public final String extraInfo12Final = "0";
	public final String extraInfo13Final = "1";
	public final String extraInfo14Final = "";
	public final String extraInfo15Final = "";
	public String timeZone;
	public final String extraInfo16Final = "";
	public String apartmentCode;
	public String extra8;
	public final String extraInfo18Final = "";
	public final String extraInfo19Final = "";
	public final String extra9Final = "";
	public boolean registerSucceeded;
	public String countryCode;
	public String companyCode;
	public boolean isResultShown;
	public String timeZoneDefault;
	public String selectedTimezoneOffset;
	public boolean isCommunityMode;
	public String localTimezoneName;
	public String localTimezoneOffset;
	public boolean isMappedTimeZone;
	/**
	 * Set to 2 when the activity is leaving, through back or pause, and to 0 in onDestroy.
	 */
	public int activityState;
	/**
	 * Carries the delayed messages; onDestroy clears its queue.
	 */
	public final MqttxQrScanActivity.ActivityHandler delayHandler = new MqttxQrScanActivity.ActivityHandler(this);
	public final AppInitializer deviceHelper = new AppInitializer();

	@Override
	public final void onDestroy() {
		//
		if (this.mqttConnection != null) {
			// The connection is closed before super.onDestroy so no MQTT callback reaches an
			// activity that is being torn down.
			this.mqttConnection.disconnect();
		}
		//
		super.onDestroy();

		Logger.debug("tw.drasazo.reega.MqttxQrScanActivity", "### onDestroy() ###");

		//
		this.app.release();

		if (this.activationDialog != null) {
			this.activationDialog.dismiss();
			this.activationDialog = null;
		}

		this.activityState = 0;

		//
		this.delayHandler.removeCallbacksAndMessages(null);
	}


	// =============================================================
	// Activity Events Handling Methods

	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			boolean processed = false;
			// While a result is shown, back returns to the scan view: result panels hidden, both
			// scan buttons shown and clickable again, and the event consumed.
			if(this.isResultShown == true){
				this.button_exit.setVisibility(View.INVISIBLE);
				this.isResultShown = false;
				this.scrollView.setVisibility(View.GONE);
				//
				this.contentLayout1.setVisibility(View.GONE);
				this.button_type.setVisibility(View.VISIBLE);
				this.button_textscan.setVisibility(View.VISIBLE);

				this.button_type.setClickable(true);
				this.button_textscan.setClickable(true);
				this.pendingScan = false;

				processed = true;
			}

			if (processed) {
				return true;
			}

			// With no result on screen, the state is marked as leaving and the default back
			// handling runs.
			this.activityState = 2;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public final void onPause() {
		super.onPause();
		Logger.debug("tw.drasazo.reega.MqttxQrScanActivity", "### onPause() ###");

		//
		if (this.callIncoming == false) {
			if (finished == false) {
				if (this.confirmDialog != null) {
					this.confirmDialog.dismiss();
					this.confirmDialog = null;
				}
				if (this.errorDialog != null) {
					this.errorDialog.dismiss();
					this.errorDialog = null;
				}
				SplashActivity.qrScanActive = false;

				// Set before finish so a second onPause does nothing.
				finished = true;
				activityState = 2;

				//
				if (registered == true) {
					setResult(1, null);
				} else {
					setResult(0, null);
				}
				//
				finish();
			}

		}

	}

	@Override
	public final void onRestart() {
		super.onRestart();
		Logger.debug("tw.drasazo.reega.MqttxQrScanActivity", "### onRestart() ###");

	}

	@Override
	public final void onResume() {
		super.onResume();
		Logger.debug("tw.drasazo.reega.MqttxQrScanActivity", "### onResume() ###");

		//
		AppInitializer.initialize();

	}

	@Override
	public final void onStop() {
		super.onStop();
		Logger.debug("tw.drasazo.reega.MqttxQrScanActivity", "### onStop() ###");
	}




	public final void requestSystemInfo() {

		try {
	 		// Asks the device for its system settings; a CommandException is only printed and
	 		// nothing is retried.
	 		app.sendCommand(
		"{\"action\":\"mqttgetSystem\"," +
		"\"data\":{\"Command\":\"\","
		);
		} catch (CommandException e) {
			e.printStackTrace();
		}
	}




	public final String buildDisplayText() {

		// log rule, ID and suffix //
		StringBuilder logLine = new StringBuilder("#### ");
		// Each logAndReset logs one value and returns the builder for the next value, chaining the
		// rule, ID and suffix log lines.
		StringBuilder logLine1 = DialogFactory.logAndReset(this.rule, "tw.drasazo.reega.MqttxQrScanActivity", "#### ", logLine);
		StringBuilder logLine2 = DialogFactory.logAndReset(this.accountId, "tw.drasazo.reega.MqttxQrScanActivity", "#### ", logLine1);
		DialogFactory.logValue(this.suffix, "tw.drasazo.reega.MqttxQrScanActivity", logLine2);

		// community name as header //
		String outputHeader0;
		// communityDisplayName must be non-null. When it is non-empty it heads the text, followed
		// by two newlines.
		if (this.communityDisplayName.length() != 0) {
			outputHeader0 = MessageFormatter.appendAndBuild(this.communityDisplayName, "\n\n", new StringBuilder(""));
		} else {
			outputHeader0 = "";
		}

		// transform the format and suffix to 10 fields each
		String[] codeArray = new String[10];
		String[] subArray = new String[10];
		for (int i=0; i<10; i++) {
			codeArray[i] = "";
			subArray[i] = "1";
		}
		// The limit of 10 caps the pieces; any colons after the tenth piece stay inside the last
		// one. Only entries 0 to 7 are passed on.
		String[] code = this.cachedCode.split(":", 10);
		int codeLen = code.length;
		for (int i=0; i<codeLen; i++) {
			codeArray[i] = code[i];
		}
		String[] sub = this.suffix.split(":", 10);
		int subLen = sub.length;
		for (int i=0; i<subLen; i++) {
			subArray[i] = sub[i];
		}

		//
		if (this.deviceHelper.isCommunityWorker(this.accountId, this.rule)) {
			try {
				int accountNumber = Integer.valueOf(this.accountId);
				return outputHeader0	+ getResources().getString(R.string.str_main_apartment_code1)
										+ getResources().getString(R.string.str_main_community_worker) + accountNumber;
			} catch (Exception e) {
				// When the ID is not numeric, leading zeros are stripped by hand instead, so
				// "00A7" becomes "A7".
				e.printStackTrace();

				// drop leading zeros of the ID //
				String trimmedId = this.accountId;
				while (trimmedId.charAt(0) == '0') {
					trimmedId = trimmedId.substring(1);
					if (trimmedId.length() == 0) {
						break;
					}
				}

				return StringBuilderHelper.startWith(outputHeader0).append(getResources().getString(R.string.str_main_apartment_code1))
									.append(getResources().getString(R.string.str_main_community_worker))
									.append(trimmedId).toString();
			}

		}

		//
		StringBuilder logLine3 = new StringBuilder("#### ");
		DialogFactory.logValue(this.apartmentCode, "tw.drasazo.reega.MqttxQrScanActivity", logLine3);
		// A non-blank apartment code takes priority over the rule-based label and leaves
		// deviceMode unchanged.
		if (this.apartmentCode != null && this.apartmentCode.trim().length() != 0) {
			// if this field has a value then do not build it from the rule //
			return StringBuilderHelper.startWith(outputHeader0).append(getResources().getString(R.string.str_main_apartment_code1))
								.append(this.apartmentCode.trim()).toString();
		}

		// The result is kept in deviceMode because saveRegistration later stores it.
		this.deviceMode = this.deviceHelper.formatApartment(this.rule,
								codeArray[0],
								codeArray[1],
								codeArray[2],
								codeArray[3],
								codeArray[4],
								codeArray[5],
								codeArray[6],
								codeArray[7],
								subArray[0],
								subArray[1],
								subArray[2],
								subArray[3],
								subArray[4],
								subArray[5],
								subArray[6],
								subArray[7],
								this.accountId
								);

		// cut a trailing "-0", "之0", "-00" or "之00" //
		if (this.deviceMode.length() >= 3 && this.deviceMode.substring(this.deviceMode.length()-2,this.deviceMode.length()).compareTo("-0") == 0) {
			this.deviceMode = LogBuilder.trimTail(2, 0, this.deviceMode);
		}
		if (this.deviceMode.length() >= 3 && this.deviceMode.substring(this.deviceMode.length()-2,this.deviceMode.length()).compareTo("之0") == 0) {
			this.deviceMode = LogBuilder.trimTail(2, 0, this.deviceMode);
		}
		if (this.deviceMode.length() >= 3 && this.deviceMode.substring(this.deviceMode.length()-2,this.deviceMode.length()).compareTo("之0") == 0) {
			this.deviceMode = LogBuilder.trimTail(2, 0, this.deviceMode);
		}
		// Three-character tails are checked after the two-character ones. "12-00" does not end in
		// "-0", so it reaches this check and becomes "12".
		if (this.deviceMode.length() >= 4 && this.deviceMode.substring(this.deviceMode.length()-3,this.deviceMode.length()).compareTo("-00") == 0) {
			this.deviceMode = LogBuilder.trimTail(3, 0, this.deviceMode);
		}
		if (this.deviceMode.length() >= 4 && this.deviceMode.substring(this.deviceMode.length()-3,this.deviceMode.length()).compareTo("之00") == 0) {
			this.deviceMode = LogBuilder.trimTail(3, 0, this.deviceMode);
		}
		if (this.deviceMode.length() >= 4 && this.deviceMode.substring(this.deviceMode.length()-3,this.deviceMode.length()).compareTo("之00") == 0) {
			this.deviceMode = LogBuilder.trimTail(3, 0, this.deviceMode);
		}
		// A label of exactly "No. 1" adds nothing, so only the header is returned.
		if (this.deviceMode.compareTo("No. " + "1") == 0) {
			return outputHeader0;
		}

		return StringBuilderHelper.startWith(outputHeader0).append(getResources().getString(R.string.str_main_apartment_code1))
							.append(this.deviceMode).toString();
	}

	public final String decryptTea(byte[] byteBuffer) {

		byte[] byteCache = null;

		int len = byteBuffer.length;
		byte []outBuffer = new byte[len];
		// Works block by block at offsets 0, 8, 16 and so on. The buffer length must be a multiple
		// of 8 so that each 8-byte copy fits in outBuffer.
		for (int i=0; i<len; i+=8) {
			byteCache = this.cameraHelper.decryptBlock(i, byteBuffer);
			System.arraycopy(byteCache, 0, outBuffer, i, 8);
			// Logs each decrypted block as eight hex bytes.
			Logger.debug("## decryptByTea ###"," " + String.format("%02X %02X %02X %02X %02X %02X %02X %02X",byteCache[0],byteCache[1],byteCache[2],byteCache[3],byteCache[4],byteCache[5],byteCache[6],byteCache[7]));
		}
		// The bytes are decoded with the platform default charset.
		return new String(outBuffer,0,len);
	}




	public final Bitmap resizeBitmap(Bitmap bm) {

		// The same factor on both axes, so a 1000x800 bitmap becomes 700x560.
		float f2 = 0.7f;

		//
		int w = bm.getWidth();
		int h = bm.getHeight();

		//
		Logger.debug("### ResizedBitmapY ###", "width = " + w);
		Logger.debug("### ResizedBitmapY ###", "height = " + h);
		Logger.debug("### ResizedBitmapY ###", "scaleWidth = " + f2);
		Logger.debug("### ResizedBitmapY ###", "scaleHeight = " + f2);

		//
		Logger.info("### ResizedBitmapY ###", "width = " + w);
		Logger.info("### ResizedBitmapY ###", "height = " + h);

		//
		Matrix m0 = new Matrix();
		m0.postScale(f2, f2);

		//
		Bitmap resizedBitmap = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), m0, false);

		//
		return resizedBitmap;
	}



	public final void handleRegisterResponse2(String userData) {

		try {

			// The reply must carry a boolean success and a data string; a missing key or malformed
			// JSON ends in the catch at the bottom.
			JSONObject i = new JSONObject(userData);
			boolean success = i.getBoolean("success");
			// On failure the data text is shown after the fail message, and message 3 is scheduled
			// 2000 ms later.
			if (success == false) {
				StateManager.getInstance().setState(2);
				/////////////////////////////////////////////////////////////////////////////////////
				String strData = i.getString("data");
				// show error message and close //
				//
				ToastHelper.show(this.activity, getResources().getString(R.string.str_main_doorbell_register_note4) );
				if(this.statusText != null) {
					this.statusText.setText(getResources().getString(R.string.str_main_reg_fail) + " - " + strData );
				}
				if(this.invalidQrText != null) {
					this.invalidQrText.setText(getResources().getString(R.string.str_main_doorbell_register_note4) );
				}
				this.sendDelayedMessage(3, 2 * 1000);
				/////////////////////////////////////////////////////////////////////////////////////
			} else {
				// On success, data is itself a JSON string, and the CID, ID, UID, RULE, TEXT,
				// SUFFIX, DEVTYPE, NUMBER and TimeStamp keys are read from it.
				this.registerSucceeded = true;
				/////////////////////////////////////////////////////////////////////////////////////
				String strData = i.getString("data");
				JSONObject strParse;
				strParse = new JSONObject(strData);

				this.communityId = strParse.getString("CID");
				this.accountId = strParse.getString("ID");
				SplashActivity.currentUid = strParse.getString("UID");
				// The UID is kept both on the static SplashActivity.currentUid and as buildingId.
				this.buildingId = SplashActivity.currentUid;
				this.rule = strParse.getString("RULE");
				// Picks defaultSubId: rule "aaa" gives "2", any other 8-character rule such as
				// "ABCDEFGH" gives "1", and anything else gives "0".
				if (this.rule.compareTo("aaa") == 0) {
					defaultSubId = "2";
				}
				else if (this.rule.length() == 8) {
					defaultSubId = "1";
				} else {
					defaultSubId = "0";
				}
				this.cachedCode = strParse.getString("TEXT");
				this.suffix = strParse.getString("SUFFIX");
				this.devType = strParse.getString("DEVTYPE");
				this.dialogState = 1; // GW type //
				this.retryCount2 = 4; // deviceTypeId //
				this.password = strParse.getString("NUMBER");
				this.timeStamp = strParse.getString("TimeStamp");

				//
				Logger.debug("####", "communityID = " + this.communityId);
				Logger.debug("####", "ID = " + this.accountId);
				Logger.debug("####", "SubID = " + this.subId);

				Logger.debug("####", "rule = " + this.rule);
				Logger.debug("####", "formatType = " + this.defaultSubId);

				Logger.debug("####", "format = " + this.cachedCode);
				Logger.debug("####", "suffix = " + this.suffix);
				Logger.info("####", "deviceType = " + this.devType);
				Logger.info("####", "gwType = " + this.dialogState);
				Logger.info("####", "deviceTypeId = " + this.retryCount2);
				// The password is masked in the log.
				Logger.info("####", "password = ****");
				Logger.info("####", "eCard = " + this.timeStamp);

				// serial number when country or company code differs //
				if (!(this.communityId.substring(0,3).compareTo(countryCode) == 0 && this.communityId.substring(3,6).compareTo(companyCode) == 0)) {
					Logger.info("####", "CountryCode = " + countryCode);
					Logger.info("####", "CompanyCode = " + companyCode);
					// The configuration is initialised first so buildSerialNumber has it.
					if (SplashActivity.appConfig == null) {
						AppInitializer.initialize();
					}
					this.serialNumber = this.deviceHelper.buildSerialNumber(this.communityId.substring(0, 3), this.communityId.substring(3, 6) );
					Logger.info("####", "sn = " + this.serialNumber);
				}

				// *************************************************
				// set activity ui
				// *************************************************
				if(this.statusText != null) {
					this.statusText.setText(getResources().getString(R.string.str_main_reg_ok) );
				}
				if(this.invalidQrText != null) {
					// The push note appears only when an FCM token is present and non-empty.
					if( (SplashActivity.fcmToken != null) && (SplashActivity.fcmToken.length() != 0) ) {
						this.invalidQrText.setText(getResources().getString(R.string.str_main_reg_push) + " FCM");
					}
				}
				if( this.vibrator != null ) {
					this.vibrator.vibrate(200);
				}
				// From here onPause reports result 1.
				this.registered = true;

				// *************************************************
				// save login info into prefs
				// *************************************************
				//
				this.deviceId = "CommunityDYNAMIC_" + this.communityId;

				//
				if (SplashActivity.g_LoginInfo.compareTo("None") == 0) {

					String strLoginInfo = "CommunityDYNAMIC_" + this.communityId;
					SharedPreferences.Editor editor = null;
					editor = MqttxQrScanActivity.prefs.edit();
					editor.putString("LoginInfo", strLoginInfo);
					editor.commit();
					// Read back from prefs so the static copy matches what was committed.
					SplashActivity.g_LoginInfo = MqttxQrScanActivity.prefs.getString("LoginInfo", "None");
					Logger.debug("tw.drasazo.reega.MqttxQrScanActivity", "### g_LoginInfo = " + SplashActivity.g_LoginInfo);

					//
					SplashActivity.g_LoginInfoTitle = this.communityDisplayName;
					Logger.debug("tw.drasazo.reega.MqttxQrScanActivity", "### g_LoginInfoTitle = " + SplashActivity.g_LoginInfoTitle);
					//
					SplashActivity.loginInfoChanged = true;
					SplashActivity.loginInfoKept = true;

				} else if (SplashActivity.g_LoginInfo.compareTo(this.deviceId) == 0) {
					//
					SplashActivity.loginInfoChanged = false;
					SplashActivity.loginInfoKept = true;

				} else {
					//
					SplashActivity.loginInfoChanged = true;
					SplashActivity.loginInfoKept = false;

				}

				String currentDate = "";
				long unixTime = new Date().getTime();
				// Four-digit year, month, day, then HH:MM:SS; removing the colons leaves 14
				// digits.
				currentDate = String.format("%tY%tm%td%tT", unixTime, unixTime, unixTime, unixTime);
				currentDate = currentDate.replace(":", "");

				if (SplashActivity.appConfig == null) {
					AppInitializer.initialize();
				}
				// Card data is applied only when the card option is on and the stored data is
				// non-empty.
				if( this.cardEnabled == true) {
					if (SplashActivity.cardData.length() != 0) {
						AppInitializer.applyCardData(SplashActivity.cardData);
					}
				}

				// also sets deviceMode //
				buildDisplayText();

				// The time zone stays empty outside community mode. Inside it, the zone is the
				// local name when mapped and the default otherwise. The prefix check below then
				// overrides either choice with "+09:00".
				this.timeZone = "";
				if (this.isCommunityMode) {
					if (this.isMappedTimeZone) {
						this.timeZone = this.localTimezoneName;
					} else {
						this.timeZone = this.timeZoneDefault;
					}
				}
				if (this.communityId.substring(0,6).compareTo("886926") == 0) {
					this.timeZone = "+09:00";
				}

				// Reads inputEditText, so that view must be set. The stored token is the FCM token
				// joined with its suffix.
				AppInitializer.saveRegistration(currentDate, this.communityId, this.communityDisplayName, this.buildingId, this.accountId, this.subId, this.dialogState, this.retryCount2
				, this.devType, this.deviceName, this.timeStamp, this.cap, this.defaultSubId, this.rule, this.cachedCode, this.suffix, this.extraCode, this.password
				, this.inputEditText.getText().toString().trim(), this.cachedCid, this.cachedPassword
				, this.deviceInfo3, this.deviceInfo4, this.deviceInfo5, this.deviceInfo6, this.callOutTel, this.defaultValue
				, this.serialNumber, this.communityName, this.accountName, this.extraInfo11, this.deviceMode
				, this.deviceId, this.extraInfo12Final, this.extraInfo13Final, this.extraInfo14Final, this.extraInfo15Final
				, this.timeZone, this.extraInfo16Final, this.apartmentCode, this.extra8
				, SplashActivity.fcmToken + SplashActivity.fcmTokenSuffix
				, this.extraInfo18Final, this.extraInfo19Final, this.extra9Final
				);


				//
				this.sendDelayedMessage(3, 2 * 1000);


				// ---------------------------------------------------------------------------
				// send community name, device name and time zone to the device
				// ---------------------------------------------------------------------------
				{

					// subId is not assigned in this method, so it must already hold a decimal
					// string.
					if (Integer.valueOf(this.subId).intValue() == 1) {
						if (this.retryCount2 == 4) {
							try {

								if(this.isCommunityMode == true) {
									// The locale is upper-cased and matched in order: JP gives 3,
									// ZH_TW or ZH_HK give 0, ZH_CN gives 1, and anything else
									// gives 2. For example "zh_TW" gives "&Lang=0".
									String userLang = Locale.getDefault().toString();
									String userLangShort = "&Lang=2"; // default English
				 					if ( (userLang!= null) && (userLang.toUpperCase().contains("JP"))) {
				 						userLangShort = "&Lang=3"; // 3: JP
				 					} else if ( (userLang!= null) && (userLang.toUpperCase().contains("ZH_TW") || userLang.toUpperCase().contains("ZH_HK") ) ) {
				 						userLangShort  = "&Lang=0"; // 0: TW
				 					} else if ( (userLang!= null) && (userLang.toUpperCase().contains("ZH_CN") )) {
				 						userLangShort  = "&Lang=1"; // 1: CN
				 					} else {
							 			userLangShort  = "&Lang=2"; // 2: EN
									}


				 					//
				 					if (this.communityId.substring(0,6).compareTo("886925") == 0) {
				 						userLangShort = "&Lang=2";
				 					}

									//
									if(this.isMappedTimeZone == true) {
										this.app.sendCommand
											(""
											+ "{"
											+ "\"action\":\"mqttsetSystem\","
											+ "\"data\":"
											+ "{"
											+ "\"Command\":\"CidName=" + this.communityDisplayName + "&TimeZone=" + this.localTimezoneOffset + "&DevName=" + this.deviceName + userLangShort + "\","
										);


										Logger.info("tw.drasazo.reega.MqttxQrScanActivity", "### CommunityDeviceID_DoorBell");
										Logger.info("tw.drasazo.reega.MqttxQrScanActivity", "### communityName = " + this.communityDisplayName );
										Logger.info("tw.drasazo.reega.MqttxQrScanActivity", "### deviceName = " + this.deviceName );
										Logger.info("tw.drasazo.reega.MqttxQrScanActivity", "### MappingSelectTimeZone24 = " + this.localTimezoneOffset);

									} else {
										this.app.sendCommand(
												""
												+ "{"
												+ "\"action\":\"mqttsetSystem\","
												+ "\"data\":"
												+ "{"
												+ "\"Command\":\"CidName=" + this.communityDisplayName + "&TimeZone=" + this.selectedTimezoneOffset + "&DevName=" + this.deviceName + userLangShort + "\","
											);


										Logger.info("tw.drasazo.reega.MqttxQrScanActivity", "### CommunityDeviceID_DoorBell");
										Logger.info("tw.drasazo.reega.MqttxQrScanActivity", "### communityName = " + this.communityDisplayName );
										Logger.info("tw.drasazo.reega.MqttxQrScanActivity", "### deviceName = " + this.deviceName );
										Logger.info("tw.drasazo.reega.MqttxQrScanActivity", "### MappingSelectTimeZone = " + this.selectedTimezoneOffset);

									}
								} else {
									// Outside community mode no language is sent. A time zone,
									// fixed at "+09:00", is sent only for this prefix.
									if (this.communityId.substring(0,6).compareTo("886926") == 0) {
										this.selectedTimezoneOffset = "+09:00";

										Locale.getDefault().toString();
							 			//
										this.app.sendCommand
											(""
											+ "{"
											+ "\"action\":\"mqttsetSystem\","
											+ "\"data\":"
											+ "{"
											+ "\"Command\":\"CidName=" + this.communityDisplayName + "&TimeZone=" + this.selectedTimezoneOffset + "&DevName=" + this.deviceName + "\","
										);


										Logger.info("tw.drasazo.reega.MqttxQrScanActivity", "### CommunityDeviceID_DoorBell");
										Logger.info("tw.drasazo.reega.MqttxQrScanActivity", "### communityName = " + this.communityDisplayName );
										Logger.info("tw.drasazo.reega.MqttxQrScanActivity", "### deviceName = " + this.deviceName );
										Logger.info("tw.drasazo.reega.MqttxQrScanActivity", "### MappingSelectTimeZone = " + this.selectedTimezoneOffset);

									} else {
										this.app.sendCommand
											(""
											+ "{"
											+ "\"action\":\"mqttsetSystem\","
											+ "\"data\":"
											+ "{"
											+ "\"Command\":\"CidName=" + this.communityDisplayName + "&DevName=" + this.deviceName + "\","
										);

										Logger.info("tw.drasazo.reega.MqttxQrScanActivity", "### CommunityDeviceID_DoorBell");
										Logger.info("tw.drasazo.reega.MqttxQrScanActivity", "### communityName = " + this.communityDisplayName );
										Logger.info("tw.drasazo.reega.MqttxQrScanActivity", "### deviceName = " + this.deviceName );

									}
								}

							} catch (CommandException ec) {
								ec.printStackTrace();
							}

						}
					}
				}

			}
		} catch (JSONException e) {
			// On a JSON error the fail message is shown without server text, the note is cleared,
			// and the same 2-second message is scheduled.
			e.printStackTrace();

			StateManager.getInstance().setState(2);
			//
			if(this.statusText != null) {
				this.statusText.setText(getResources().getString(R.string.str_main_reg_fail) + "\n" );
			}
			if(this.invalidQrText != null) {
				this.invalidQrText.setText( "" );
			}
			// set timer 2sec
			this.sendDelayedMessage(3, 2 * 1000);
		}
	}


}
