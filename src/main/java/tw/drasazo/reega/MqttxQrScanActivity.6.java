/*
 * Parses JSON replies from the device messaging layer into public fields of this activity, and
 * shows two views when needed. handleDeviceInfo reads the device record and sets communityId, a
 * fixed accountId and a defaultSubId derived from rule, then asks for the mobile list through
 * app.send. handleSystemInfo reads the nested System.Who object and refreshes the same contact
 * fields. For three communityId prefixes only, it also resolves a time zone label, then sends the
 * same query. handleDeviceList shows deviceListButton and deviceListLabel once a reply lists more
 * than one device. Each handler prints parse errors and carries on, so fields keep their earlier
 * values when a reply fails.
 */
package tw.drasazo.reega;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import mqtt.CommandException;
import callback.ActivityListener;
import ui.BaseActivity;
import logging.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MqttxQrScanActivity extends BaseActivity implements ActivityListener {
    /**
     * Set from CID by handleDeviceInfo. handleSystemInfo takes its first six characters, so it
     * must be non-null and at least six characters long before a successful system reply is
     * handled.
     */
    public String communityId;
    /**
     * Set to "00000001" by handleDeviceInfo and sent with communityId in the mobile list query.
     */
    public String accountId;
    public String subId;
    /**
     * Derived from rule in handleDeviceInfo and always one of "2", "1" or "0".
     */
    public String defaultSubId;
    public String rule;       // RULE
    public String cachedCode;     // TEXT
    public String suffix;     // SUFFIX
    public String devType;     // DEVTYPE
    /**
     * Like cap, deviceInfo3 and deviceInfo4, written by both handleDeviceInfo and handleSystemInfo
     * from the reply's EMAIL key, so whichever reply is handled last decides the value.
     */
    public String cachedCid;           // Email
    public String cap;
    public String deviceInfo3;           // Info
    public String deviceInfo4;            // URL
    /**
     * Empty when communityId has none of the three handled prefixes or when the offset matches no
     * table entry; left at its old value when the TimeZone key is missing.
     */
    public String timeZone; // TimeZone
    /**
     * Set to 1, with retryCount2 set to 4, each time a device info reply parses fully.
     */
    public int dialogState;
    public MyApplication app;
    public int retryCount2;
    public Button deviceListButton;
    public TextView deviceListLabel;
    /**
     * Only ever set to true in this code; a later reply listing one device neither clears it nor
     * hides the views.
     */
    public boolean multiDeviceList;
    /**
     * Marks the activity as having several devices when the reply's devicelist holds more than one
     * entry. A reply whose success is false changes nothing.
     */
    public final void handleDeviceList(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            if(jsonObject.getBoolean("success"))
            {
                // The data value is read as a string and parsed again as its own object to reach
                // devicelist.
                String getData = jsonObject.getString("data");
                Logger.log("####","#####################################");
                Logger.log("####",getData);
                JSONObject jsonObj1 = new JSONObject(getData);
                JSONArray arrayData   = jsonObj1.getJSONArray("devicelist");
                Logger.log("####","#####################################");
                // Two or more entries make the views visible, e.g. a list of 2 gives true; lists
                // of 0 or 1 leave both the flag and the views untouched.
                if(arrayData.length()>1){
                    multiDeviceList = true;
                    // Each view is checked for null separately, so the flag is still set when
                    // either view has not been bound.
                    if (deviceListButton != null) deviceListButton.setVisibility(View.VISIBLE);
                    if (deviceListLabel != null) deviceListLabel.setVisibility(View.VISIBLE);
                }

            }
        }
        catch(Exception e1)
        {
            // Catches every exception, including a missing success, data or devicelist key, so a
            // bad reply only prints a stack trace.
            e1.printStackTrace();
        }
    }

    /**
     * Walks success, then data, then System, then Who. Each level is held as a string and parsed
     * again, and the contact fields and time zone are taken from Who. The mobile list query is
     * then sent in every case.
     */
    public final void handleSystemInfo(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            if(jsonObject.getBoolean("success"))
            {
                String getData = jsonObject.getString("data");
                JSONObject jsonObject1 = new JSONObject(getData);
                String response   = jsonObject1.getString("System");
                JSONObject systemObj = new JSONObject(response);
                // Who holds the CAP, INFO, URL, EMAIL and TimeZone keys used below.
                String Who   = systemObj.getString("Who");
                JSONObject jsonObj = new JSONObject(Who);
                String CAP   = jsonObj.getString("CAP");
                String INFO = jsonObj.getString("INFO");
                String URL = jsonObj.getString("URL");
                String EMAIL   = jsonObj.getString("EMAIL");
                // The time zone is only read for these CID prefixes
                if (communityId.substring(0,6).compareTo("886925") == 0 ||
                        communityId.substring(0,6).compareTo("886928") == 0 ||
                        communityId.substring(0,6).compareTo("886921") == 0)
                {
                    // The prefix test above evaluates communityId.substring(0,6). A communityId
                    // shorter than six characters throws StringIndexOutOfBoundsException there,
                    // and neither JSONException handler catches it.
                    try {
                        // Prefix 886925 uses a fixed offset table: for example, "-08:00" gives
                        // "Pacific Time", and an offset outside the seven listed, such as
                        // "+08:00", gives an empty label.
                        if (communityId.substring(0,6).compareTo("886925") == 0) {
                            String str   = jsonObj.getString("TimeZone");
                            if(str.compareTo("-05:00")==0)    	   		timeZone = "Eastern Time";
                            else if(str.compareTo("-06:00")==0) 	 	timeZone = "Central Time";
                            else if(str.compareTo("-07:00")==0) 	 	timeZone = "Mountain Time";
                            else if(str.compareTo("-08:00")==0)    		timeZone = "Pacific Time";
                            else if(str.compareTo("-09:00")==0)	    	timeZone = "Alaska Time";
                            else if(str.compareTo("-10:00")==0)     	timeZone = "Hawaii Time";
                            else if(str.compareTo("-11:00")==0) 	    timeZone = "Samoa Time";
                            else    timeZone = "";
                            Logger.log("### mqttgetSystem ###", "TimeZone = " + str);
                        }
                        else {
                            // The other two prefixes compare the offset against the 40
                            // timezone_txtNN_value resources in order and take the paired
                            // timezonex_txtNN label. The first match wins, and no match gives an
                            // empty label.
                            String str   = jsonObj.getString("TimeZone");
                            if(str.compareTo(getResources().getString(R.string.timezone_txt01_value))==0) timeZone = getResources().getString(R.string.timezonex_txt01);
                            else if(str.compareTo(getResources().getString(R.string.timezone_txt02_value))==0) timeZone = getResources().getString(R.string.timezonex_txt02);
                            else if(str.compareTo(getResources().getString(R.string.timezone_txt03_value))==0) timeZone = getResources().getString(R.string.timezonex_txt03);
                            else if(str.compareTo(getResources().getString(R.string.timezone_txt04_value))==0) timeZone = getResources().getString(R.string.timezonex_txt04);
                            else if(str.compareTo(getResources().getString(R.string.timezone_txt05_value))==0) timeZone = getResources().getString(R.string.timezonex_txt05);
                            else if(str.compareTo(getResources().getString(R.string.timezone_txt06_value))==0) timeZone = getResources().getString(R.string.timezonex_txt06);
                            else if(str.compareTo(getResources().getString(R.string.timezone_txt07_value))==0) timeZone = getResources().getString(R.string.timezonex_txt07);
                            else if(str.compareTo(getResources().getString(R.string.timezone_txt08_value))==0) timeZone = getResources().getString(R.string.timezonex_txt08);
                            else if(str.compareTo(getResources().getString(R.string.timezone_txt09_value))==0) timeZone = getResources().getString(R.string.timezonex_txt09);
                            else if(str.compareTo(getResources().getString(R.string.timezone_txt10_value))==0) timeZone = getResources().getString(R.string.timezonex_txt10);
                            else if(str.compareTo(getResources().getString(R.string.timezone_txt11_value))==0) timeZone = getResources().getString(R.string.timezonex_txt11);
                            else if(str.compareTo(getResources().getString(R.string.timezone_txt12_value))==0) timeZone = getResources().getString(R.string.timezonex_txt12);
                            else if(str.compareTo(getResources().getString(R.string.timezone_txt13_value))==0) timeZone = getResources().getString(R.string.timezonex_txt13);
                            else if(str.compareTo(getResources().getString(R.string.timezone_txt14_value))==0) timeZone = getResources().getString(R.string.timezonex_txt14);
                            else if(str.compareTo(getResources().getString(R.string.timezone_txt15_value))==0) timeZone = getResources().getString(R.string.timezonex_txt15);
                            else if(str.compareTo(getResources().getString(R.string.timezone_txt16_value))==0) timeZone = getResources().getString(R.string.timezonex_txt16);
                            else if(str.compareTo(getResources().getString(R.string.timezone_txt17_value))==0) timeZone = getResources().getString(R.string.timezonex_txt17);
                            else if(str.compareTo(getResources().getString(R.string.timezone_txt18_value))==0) timeZone = getResources().getString(R.string.timezonex_txt18);
                            else if(str.compareTo(getResources().getString(R.string.timezone_txt19_value))==0) timeZone = getResources().getString(R.string.timezonex_txt19);
                            else if(str.compareTo(getResources().getString(R.string.timezone_txt20_value))==0) timeZone = getResources().getString(R.string.timezonex_txt20);
                            else if(str.compareTo(getResources().getString(R.string.timezone_txt21_value))==0) timeZone = getResources().getString(R.string.timezonex_txt21);
                            else if(str.compareTo(getResources().getString(R.string.timezone_txt22_value))==0) timeZone = getResources().getString(R.string.timezonex_txt22);
                            else if(str.compareTo(getResources().getString(R.string.timezone_txt23_value))==0) timeZone = getResources().getString(R.string.timezonex_txt23);
                            else if(str.compareTo(getResources().getString(R.string.timezone_txt24_value))==0) timeZone = getResources().getString(R.string.timezonex_txt24);
                            else if(str.compareTo(getResources().getString(R.string.timezone_txt25_value))==0) timeZone = getResources().getString(R.string.timezonex_txt25);
                            else if(str.compareTo(getResources().getString(R.string.timezone_txt26_value))==0) timeZone = getResources().getString(R.string.timezonex_txt26);
                            else if(str.compareTo(getResources().getString(R.string.timezone_txt27_value))==0) timeZone = getResources().getString(R.string.timezonex_txt27);
                            else if(str.compareTo(getResources().getString(R.string.timezone_txt28_value))==0) timeZone = getResources().getString(R.string.timezonex_txt28);
                            else if(str.compareTo(getResources().getString(R.string.timezone_txt29_value))==0) timeZone = getResources().getString(R.string.timezonex_txt29);
                            else if(str.compareTo(getResources().getString(R.string.timezone_txt30_value))==0) timeZone = getResources().getString(R.string.timezonex_txt30);
                            else if(str.compareTo(getResources().getString(R.string.timezone_txt31_value))==0) timeZone = getResources().getString(R.string.timezonex_txt31);
                            else if(str.compareTo(getResources().getString(R.string.timezone_txt32_value))==0) timeZone = getResources().getString(R.string.timezonex_txt32);
                            else if(str.compareTo(getResources().getString(R.string.timezone_txt33_value))==0) timeZone = getResources().getString(R.string.timezonex_txt33);
                            else if(str.compareTo(getResources().getString(R.string.timezone_txt34_value))==0) timeZone = getResources().getString(R.string.timezonex_txt34);
                            else if(str.compareTo(getResources().getString(R.string.timezone_txt35_value))==0) timeZone = getResources().getString(R.string.timezonex_txt35);
                            else if(str.compareTo(getResources().getString(R.string.timezone_txt36_value))==0) timeZone = getResources().getString(R.string.timezonex_txt36);
                            else if(str.compareTo(getResources().getString(R.string.timezone_txt37_value))==0) timeZone = getResources().getString(R.string.timezonex_txt37);
                            else if(str.compareTo(getResources().getString(R.string.timezone_txt38_value))==0) timeZone = getResources().getString(R.string.timezonex_txt38);
                            else if(str.compareTo(getResources().getString(R.string.timezone_txt39_value))==0) timeZone = getResources().getString(R.string.timezonex_txt39);
                            else if(str.compareTo(getResources().getString(R.string.timezone_txt40_value))==0) timeZone = getResources().getString(R.string.timezonex_txt40);
                            else    timeZone = "";
                            Logger.log("### mqttgetSystem ###", "TimeZone = " + str);
                        }
                        // Logged after the raw offset so both the input and the resolved label
                        // appear.
                        Logger.log("### mqttgetSystem ###", "TimeZone = " + timeZone);
                    } catch (JSONException e) {
                        // A missing TimeZone key lands here. timeZone keeps its previous value,
                        // while the EMAIL, CAP, INFO and URL assignments below still run.
                        e.printStackTrace();
                    }
                }
                else
                    timeZone ="";
                Logger.log("### mqttgetSystem ###", "EMAIL = " + EMAIL);
                Logger.log("### mqttgetSystem ###", "CAP = " + CAP);
                Logger.log("### mqttgetSystem ###", "INFO = " + INFO);
                Logger.log("### mqttgetSystem ###", "URL = " + URL);

                // Reached only when every key from data through URL and EMAIL parsed; one missing
                // key skips all four assignments.
                cachedCid = EMAIL;
                cap = CAP;
                deviceInfo3 = INFO ;
                deviceInfo4 = URL;
            }
        }
        catch (JSONException ex){
            ex.printStackTrace();
        }
        try {
            // Runs whether or not the reply parsed or reported success, using whatever communityId
            // and accountId already hold. A CommandException is only printed.
            app.send("{\"action\":\"mqttqueryMobileList\",\"data\":{\"Command\":\"CID=" + communityId + "&ID=" + accountId + "\",");
        } catch (CommandException e1) {
            e1.printStackTrace();
        }

    }

    /**
     * Copies the device record into the fields, fixing accountId to "00000001" and subId to "1",
     * then sends the same mobile list query as handleSystemInfo.
     */
    public final void handleDeviceInfo(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            if(jsonObject.getBoolean("success"))
            {
                // As in handleSystemInfo, data is read as a string and parsed again before its
                // keys are read.
                String getData = jsonObject.getString("data");
                JSONObject jsonObject1 = new JSONObject(getData);
                String CID = jsonObject1.getString("CID");
                String RULE   = jsonObject1.getString("RULE");
                String TEXT   = jsonObject1.getString("TEXT");
                String SUFFIX = jsonObject1.getString("SUFFIX");
                String DEVTYPE   = jsonObject1.getString("DEVTYPE");
                String DEVNAME   = jsonObject1.getString("DEVNAME");
                String CAP = jsonObject1.getString("CAP");
                String INFO   = jsonObject1.getString("INFO");
                String URL   = jsonObject1.getString("URL");
                String EMAIL   = jsonObject1.getString("EMAIL");
                // DEVNAME and Webmode are only logged, yet a missing key here still throws before
                // any field below is assigned.
                String Webmode   = jsonObject1.getString("Webmode");
                Logger.log("mqtthpgetcom ###", "CID = " + CID);
                Logger.log("mqtthpgetcom ###", "RULE = " + RULE);
                Logger.log("mqtthpgetcom ###", "TEXT = " + TEXT);
                Logger.log("mqtthpgetcom ###", "SUFFIX = " + SUFFIX);
                Logger.log("mqtthpgetcom ###", "DEVTYPE = " + DEVTYPE);
                Logger.log("mqtthpgetcom ###", "DEVNAME = " + DEVNAME);
                Logger.log("mqtthpgetcom ###", "CAP = " + CAP);
                Logger.log("mqtthpgetcom ###", "INFO = " + INFO);
                Logger.log("mqtthpgetcom ###", "URL = " + URL);
                Logger.log("mqtthpgetcom ###", "EMAIL = " + EMAIL);
                Logger.log("mqtthpgetcom ###", "Webmode = " + Webmode);
                // A failure in any earlier read leaves all of these fields unchanged, so the query
                // below then uses the previous communityId.
                communityId = CID;
                accountId = "00000001";
                subId = "1";
                rule = RULE;
                // Rule "aaa" gives "2", an eight-character rule such as "12345678" gives "1", and
                // anything else, such as "" or "1234", gives "0". "aaa" has three characters, so
                // the first two cases cannot both match.
                if(rule.compareTo("aaa") == 0)
                    defaultSubId = "2";
                else if(rule.length() == 8)
                    defaultSubId = "1";
                else
                    defaultSubId = "0";
                cachedCode = TEXT;
                suffix = SUFFIX;
                devType = DEVTYPE;
                dialogState = 1;
                retryCount2 = 4;
                cachedCid = EMAIL;
                cap = CAP;
                deviceInfo3 = INFO ;
                deviceInfo4 = URL;
            }
        }
        catch (JSONException ex){
            ex.printStackTrace();
        }
        try {
            // Sent even when parsing failed or success was false. communityId may then still be
            // null, which the concatenation turns into the text "null".
            app.send("{\"action\":\"mqttqueryMobileList\",\"data\":{\"Command\":\"CID=" + communityId + "&ID=" + accountId + "\",");
        } catch (CommandException e1) {
            e1.printStackTrace();
        }
    }
}
