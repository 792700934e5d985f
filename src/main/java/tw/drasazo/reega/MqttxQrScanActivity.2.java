/*
 * Handles the server's reply to a device registration request. A reply whose success flag is true
 * has a JSON-encoded "data" string. The handler parses it and updates the status views. It
 * reconciles the stored login identity with the SplashActivity statics, creates the per-account
 * tables and saves one device record through deviceHelper. For some retry counts it also sends
 * follow-up MQTT commands through app. A false success flag or a parse error instead sets
 * StateManager state 2 and shows the failure text. Both paths schedule message 3 after two
 * seconds.
 */
package tw.drasazo.reega;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Vibrator;
import android.widget.EditText;
import android.widget.TextView;
import base.BaseActivity;
import errors.CommandException;
import listener.ActivityListener;
import util.AppInitializer;
import util.Logger;
import util.StateManager;
import java.util.Date;
import java.util.Locale;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The public fields act as input to handleRegisterResponse, which reads most of them directly, so
 * they must hold values before it runs.
 */
public class MqttxQrScanActivity extends BaseActivity implements
		ActivityListener {

	/**
	 * Shared across instances; it must be non-null whenever the stored login info is "None",
	 * because that branch calls edit() on it.
	 */
	public static SharedPreferences prefs;
	/**
	 * Chooses the follow-up command: 1 or 2 sends the device list request, and 4 together with
	 * subId "1" sends system settings; it is also stored with the device record.
	 */
	public int	retryCount2;
	/**
	 * Set to true only on the success path, just before the login identity is reconciled.
	 */
	public boolean registered = false;
	/**
	 * When true and SplashActivity.pendingConfig is non-empty, that config is applied before the
	 * per-account tables are created.
	 */
	public boolean cardEnabled = false;
	public String timeStamp;
	public String defaultSubId;
	public MyApplication app;
	public String rule;
	public String cachedCode;
	public String suffix;
	public int extraCode;
	public String password;
	public String pinCode;
	public String cachedCid;
	public String cachedPassword;
	public String deviceInfo3;
	public String deviceInfo4;
	public String deviceInfo5;
	public String deviceInfo6;
	public String callOutTel;
	public String defaultValue;
	public String cid;
	public String devType;
	public String communityName;
	public String accountName;
	public String extraInfo11;
	public String extraInfo12;
	public String extraInfo13;
	public String extraInfo14;
	public String extraInfo15;
	public String extraInfo16;
	public String extraInfo18;
	public String extraInfo19;
	public String deviceMode;

	/**
	 * Picks the saveDevice variant: doorbell mode calls buildDisplayText first and stores the
	 * trimmed input text where the other branch stores pinCode.
	 */
	public boolean isDoorBellMode;
	public String extra9;
	public AlertDialog confirmDialog;
	public String deviceId;
	public String timeZone;
	public String timeZoneDefault;
	public String apartmentCode;
	public String extra8;
	/**
	 * Decides whether the saved time zone is filled in and whether setSystem carries TimeZone and
	 * Lang parameters.
	 */
	public boolean isCommunityMode;
	public String communityId;
	public String communityDisplayName;
	public String buildingId;
	public String accountId;
	public String subId;
	public int dialogState;
	public String deviceName;
	public String cap;
	public String selectedTimezoneOffset;
	/**
	 * When true, the local zone name and offset are used instead of timeZoneDefault and
	 * selectedTimezoneOffset.
	 */
	public boolean isMappedTimeZone;
	public AppInitializer deviceHelper;
	public Vibrator vibrator;
	public EditText inputEditText;
	public String localTimezoneOffset;
	public boolean extraFlag;
	public String localTimezoneName;
	public TextView statusText;
	public TextView invalidQrText;
	public TextView hintText;

	  public final void handleRegisterResponse(String response) {
	    // Holds the server's "data" message on an unsuccessful reply so it can be appended to the
	    // failure text; it stays empty after a parse error.
	    String planStr = "";
	    try
	    {
	      JSONObject json = new JSONObject(response);
	      // A false flag falls out of the try block, because the only return sits in the success
	      // branch; a missing flag throws JSONException and reaches the same failure handling.
	      if (!json.getBoolean("success")) {
	        planStr = json.getString("data");
	      } else {
	        String dataStr = json.getString("data");

	        // handle server data here
	        json = new JSONObject(dataStr);
	        this.timeStamp = json.getString("TimeStamp");

	        if (this.statusText != null) {
	          this.statusText.setText(getResources().getString(R.string.str_main_reg_ok));
	        }
	        // show the push service only when a push token is present
	        if ((this.invalidQrText != null) && (SplashActivity.pushToken != null) && (SplashActivity.pushToken.length() != 0)) {
	          this.invalidQrText.setText(getResources().getString(R.string.str_main_reg_push) + " FCM");
	        }

	        if (this.vibrator != null) {
	          this.vibrator.vibrate(200L);
	        }

	        this.registered = true;
	        // Built before the comparison below, so an already saved identity can be matched
	        // against the one just registered.
	        this.deviceId = ("CommunityDYNAMIC_" + this.communityId);
	        // There are three cases: nothing saved yet persists the new identity; an equal saved
	        // identity clears loginChanged; any other saved identity sets loginChanged and clears
	        // loginMatched. For example, saved "CommunityDYNAMIC_A1" with communityId "A1" gives
	        // changed false and matched true.
	        if (SplashActivity.loginInfo.compareTo("None") == 0) {
	          SharedPreferences.Editor editor = prefs.edit();
                  editor.putString("LoginInfo", "CommunityDYNAMIC_" + this.communityId);
	          editor.commit();

	          // commit() writes synchronously, so reading the value back sets the static to
	          // exactly what is stored.
	          SplashActivity.loginInfo = prefs.getString("LoginInfo", "None");
	          Logger.debug("tw.drasazo.reega.MqttxQrScanActivity", "### g_LoginInfo = " + SplashActivity.loginInfo);
	          SplashActivity.loginInfoTitle = this.communityDisplayName;
	          Logger.debug("tw.drasazo.reega.MqttxQrScanActivity", "### g_LoginInfoTitle = " + SplashActivity.loginInfoTitle);
	          SplashActivity.loginChanged = true;
	          SplashActivity.loginMatched = true;
	        } else if (SplashActivity.loginInfo.compareTo(this.deviceId) == 0) {
	          SplashActivity.loginChanged = false;
	          SplashActivity.loginMatched = true;
	        } else {
	          SplashActivity.loginChanged = true;
	          SplashActivity.loginMatched = false;
	        }

	        Date date = new Date();
                long timeValue = date.getTime();
                // Each %t conversion consumes its own argument, so the same time is passed four
                // times; removing the colons turns "14:05:09" into "140509", giving 14 digits:
                // year, month, day, then the time.
                String preferencename =String.format("%tY%tm%td%tT", new Object[] { Long.valueOf(timeValue),
                                Long.valueOf(timeValue), Long.valueOf(timeValue),
                                        Long.valueOf(timeValue) }).replace(":", "");

	        // The device list is loaded only when it is still absent.
	        if ((SplashActivity.deviceList == null)) {
	          this.deviceHelper.loadDeviceList();
	        }

	        if ((this.cardEnabled) && (SplashActivity.pendingConfig.length() != 0)) {
	          this.deviceHelper.applyConfig(SplashActivity.pendingConfig);
	        }

	        // All five tables share the key communityId_accountId; for example community "C1" and
	        // account "7" give "C1_7".
	        this.deviceHelper.initDeviceTable(this.communityId + "_" + this.accountId);
	        this.deviceHelper.initEventTable(this.communityId + "_" + this.accountId);
	        this.deviceHelper.initHistoryTable(this.communityId + "_" + this.accountId);
	        this.deviceHelper.initSettingTable(this.communityId + "_" + this.accountId);
	        this.deviceHelper.initCallTable(this.communityId + "_" + this.accountId);

	        // Both branches derive timeZone the same way; outside community mode it is empty.
	        if (this.isDoorBellMode) {
	        	buildDisplayText();
	        	if (this.isCommunityMode) {
	        		if (this.isMappedTimeZone == true) {
	        			this.timeZone = this.localTimezoneName;
	        		} else {
	        			this.timeZone = this.timeZoneDefault;
	        		}
	        	} else {
	        		this.timeZone = "";
	        	}
	        	// communities with this prefix always use +09:00
	        	if (this.communityId.substring(0, 6).compareTo("886926") == 0) {
	        		this.selectedTimezoneOffset = "+09:00";
	        	}
	        	// inputEditText must be non-null here; its trimmed text is stored in the PIN
	        	// position in place of pinCode.
	        	this.deviceHelper.saveDevice(preferencename, this.communityId, this.communityDisplayName, this.buildingId, this.accountId, this.subId, this.dialogState, this.retryCount2, this.devType, this.deviceName, this.timeStamp, this.cap, this.defaultSubId, this.rule, this.cachedCode, this.suffix, this.extraCode, this.password, this.inputEditText.getText().toString().trim(), this.cachedCid, this.cachedPassword, this.deviceInfo3, this.deviceInfo4, this.deviceInfo5, this.deviceInfo6, this.callOutTel, this.defaultValue, this.cid, this.communityName, this.accountName, this.extraInfo11, this.deviceMode, this.deviceId, this.extraInfo12, this.extraInfo13, this.extraInfo14, this.extraInfo15, this.timeZone, this.extraInfo16, this.apartmentCode, this.extra8, SplashActivity.pushToken + SplashActivity.pushTokenSuffix, this.extraInfo18, this.extraInfo19, this.extra9);
	        }
	        else
	        {
	        	if (this.isCommunityMode) {
	        		if (this.isMappedTimeZone == true) {
	        			this.timeZone = this.localTimezoneName;
	        		} else {
	        			this.timeZone = this.timeZoneDefault;
	        		}
	        	} else {
	        		this.timeZone = "";
	        	}

	        	if (this.communityId.substring(0, 6).compareTo("886926") == 0) {
	        		this.selectedTimezoneOffset = "+09:00";
	        	}
	            this.deviceHelper.saveDevice(preferencename, this.communityId, this.communityDisplayName, this.buildingId, this.accountId, this.subId, this.dialogState, this.retryCount2, this.devType, this.deviceName, this.timeStamp, this.cap, this.defaultSubId, this.rule, this.cachedCode, this.suffix, this.extraCode, this.password, this.pinCode, this.cachedCid, this.cachedPassword, this.deviceInfo3, this.deviceInfo4, this.deviceInfo5, this.deviceInfo6, this.callOutTel, this.defaultValue, this.cid, this.communityName, this.accountName, this.extraInfo11, this.deviceMode, this.deviceId, this.extraInfo12, this.extraInfo13, this.extraInfo14, this.extraInfo15, this.timeZone, this.extraInfo16, this.apartmentCode, this.extra8, SplashActivity.pushToken + SplashActivity.pushTokenSuffix, this.extraInfo18, this.extraInfo19, this.extra9);
	        }

	        // The delayed message is also scheduled on the failure path, so message 3 follows
	        // every reply.
	        sendDelayedMessage(3, 2000L);

	        if ((this.retryCount2 == 1) || (this.retryCount2 == 2))
	        {
	          // A CommandException is only printed, so the registration still counts as
	          // successful.
	          try {
	            this.app.sendCommand("{\"action\":\"mqttgetDeviceList\",\"data\":{\"Command\":\"\",");
	          } catch (CommandException errorCommand) {
	            errorCommand.printStackTrace();
	          }
	        }
	        // subId must be a decimal integer; Integer.valueOf otherwise throws
	        // NumberFormatException, which neither catch handles.
	        if ((Integer.valueOf(this.subId).intValue() == 1) && (
	          (this.retryCount2 == 4))) {
	          try {
	            if (this.isCommunityMode)
	            {
	              // The default locale string, such as "ja_JP" or "zh_TW", is upper-cased and
	              // matched in order: "JP" gives 3, "ZH_TW" or "ZH_HK" give 0, "ZH_CN" gives 1,
	              // and anything else gives 2; "ja_JP" becomes "JA_JP" and yields Lang=3.
	              String DeviceSubIDLang = Locale.getDefault().toString();
	              String cmdlang;
	              if ((DeviceSubIDLang != null) && (DeviceSubIDLang.toUpperCase().contains("JP")))
	                cmdlang = "&Lang=3";
	              else if ((DeviceSubIDLang != null) && ((DeviceSubIDLang.toUpperCase().contains("ZH_TW")) || (DeviceSubIDLang.toUpperCase().contains("ZH_HK"))))
	                cmdlang = "&Lang=0";
	              else if ((DeviceSubIDLang != null) && (DeviceSubIDLang.toUpperCase().contains("ZH_CN")))
	                cmdlang = "&Lang=1";
	              else {
	                cmdlang = "&Lang=2";
	              }
	              // This prefix overrides the locale-derived language with 2.
	              if (this.communityId.substring(0, 6).compareTo("886925") == 0) {
	                cmdlang = "&Lang=2";
	              }

		      // Without a mapped zone, selectedTimezoneOffset is sent as it stands; the prefix
		      // check above has already set it to "+09:00" where it applies.
		      if (this.isMappedTimeZone == true) {
			      app.sendCommand("{\"action\":\"mqttsetSystem\",\"data\":{\"Command\":\"CidName=" + this.communityDisplayName + "&TimeZone=" + this.localTimezoneOffset + "&DevName=" + this.deviceName + cmdlang + "\",");
			      Logger.info("tw.drasazo.reega.MqttxQrScanActivity", "### CommunityDeviceID_DoorBell");
			      Logger.info("tw.drasazo.reega.MqttxQrScanActivity", "### communityName = " + this.communityDisplayName);
			      Logger.info("tw.drasazo.reega.MqttxQrScanActivity", "### deviceName = " + this.deviceName);
			      Logger.info("tw.drasazo.reega.MqttxQrScanActivity", "### MappingSelectTimeZone24 = " + this.localTimezoneOffset);
		      } else {
			      app.sendCommand("{\"action\":\"mqttsetSystem\",\"data\":{\"Command\":\"CidName=" + this.communityDisplayName + "&TimeZone=" + this.selectedTimezoneOffset + "&DevName=" + this.deviceName + cmdlang + "\",");
			      Logger.info("tw.drasazo.reega.MqttxQrScanActivity", "### CommunityDeviceID_DoorBell");
			      Logger.info("tw.drasazo.reega.MqttxQrScanActivity", "### communityName = " + this.communityDisplayName);
			      Logger.info("tw.drasazo.reega.MqttxQrScanActivity", "### deviceName = " + this.deviceName);
			      Logger.info("tw.drasazo.reega.MqttxQrScanActivity", "### MappingSelectTimeZone = " + this.selectedTimezoneOffset);
		      }
	            }
	            else
	            {
	              // Outside community mode no Lang parameter is sent, and TimeZone is added only
	              // for communities with this prefix.
	              if (this.communityId.substring(0, 6).compareTo("886926") != 0)
	              {
	                app.sendCommand("{\"action\":\"mqttsetSystem\",\"data\":{\"Command\":\"CidName=" + this.communityDisplayName + "&DevName=" + this.deviceName + "\",");
	                Logger.info("tw.drasazo.reega.MqttxQrScanActivity", "### CommunityDeviceID_DoorBell");
	                Logger.info("tw.drasazo.reega.MqttxQrScanActivity", "### communityName = " + this.communityDisplayName);
	                Logger.info("tw.drasazo.reega.MqttxQrScanActivity", "### deviceName = " + this.deviceName);
	              } else {
	                this.selectedTimezoneOffset = "+09:00";
	                Locale.getDefault().toString();

	                app.sendCommand("{\"action\":\"mqttsetSystem\",\"data\":{\"Command\":\"CidName=" + this.communityDisplayName + "&TimeZone=" + this.selectedTimezoneOffset + "&DevName=" + this.deviceName + "\",");
	                Logger.info("tw.drasazo.reega.MqttxQrScanActivity", "### CommunityDeviceID_DoorBell");
	                Logger.info("tw.drasazo.reega.MqttxQrScanActivity", "### communityName = " + this.communityDisplayName);
	                Logger.info("tw.drasazo.reega.MqttxQrScanActivity", "### deviceName = " + this.deviceName);
	                Logger.info("tw.drasazo.reega.MqttxQrScanActivity", "### MappingSelectTimeZone = " + this.selectedTimezoneOffset);
	              }
	            }
	          } catch (CommandException errorCommand) {
	            errorCommand.printStackTrace();
	          }
	        }
	        // Returning here skips the failure handling below.
	        return;
	      }
	    }
	    catch (JSONException localJSONException1)
	    {
	      localJSONException1.printStackTrace();
	    }
	    // reached on an unsuccessful response or a parse error
	    StateManager.getInstance().setState(2);
	    if (this.statusText != null) {
	      this.statusText.setText(getResources().getString(R.string.str_main_reg_fail) + "\n" + planStr);
	    }
	    if (this.invalidQrText != null) {
	      // Clears any push-service line, which only the success path fills.
	      this.invalidQrText.setText("");
	    }
	    sendDelayedMessage(3, 2000L);
	}

}
