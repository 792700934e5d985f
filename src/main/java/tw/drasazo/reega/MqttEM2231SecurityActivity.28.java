package tw.drasazo.reega;

import android.widget.ListView;
import common.AppInitializer;
import common.ItemAdapter;
import common.Logger;
import common.StateManager;
import common.ToastHelper;
import messaging.CommandException;
import ui.BaseActivity;

import java.util.ArrayList;
import org.json.JSONException;
import org.json.JSONObject;

public class MqttEM2231SecurityActivity extends BaseActivity {

    public MyApplication app;
    /**
     * This is static, so every instance compares against the same last-seen mode. Starting at 99
     * means the first report with any other value rebuilds the list.
     */
    static public int homeSecurityMode = 99;

    public int state;
    public int counter;
    public boolean refreshPending = false;
    public String[] codes;
    /**
     * This is static and shared. It keeps "0000" until a security report arrives from SubID "1".
     */
    static public String securityPassword = "0000";
    public MqttEM2231SecurityActivity activity;

    public final AppInitializer connector;

    public ListView listView;
    public ArrayList items;
    public ItemAdapter adapter;


    // home security mode
    public final void applyHomeSecurityMode(String homeSecurityModeInfo) {

        String info;

        // Parses an envelope whose "data" member is read as text and parsed again. Nothing changes
        // unless "success" is true and HomeSecurityMode is non-empty.
        try {
            JSONObject jObj = new JSONObject(homeSecurityModeInfo);
            if (jObj.getBoolean("success")) {
                String data = jObj.getString("data");
                JSONObject obj = new JSONObject(data);
                info = obj.getString("HomeSecurityMode");
                if (info.length() != 0) {
                    // Only JSONException is caught here, so a non-numeric mode reaches the caller
                    // as a NumberFormatException.
                    int info2 = Integer.valueOf(info);
                    // The list is rebuilt only when the reported mode differs from the stored one,
                    // so repeated identical reports leave the adapter untouched.
                    if (homeSecurityMode != info2) {
                        homeSecurityMode = info2;

                        buildSecurityItems();
                        adapter = new ItemAdapter(this, getApplicationContext(), items, 6);
                        listView.setAdapter(adapter);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    // security info
    public final void applySecurityInfo(String securityInfo) {

        String info;

        try {
            JSONObject jObj = new JSONObject(securityInfo);
            if (jObj.getBoolean("success")) {
                info = jObj.getString("data");
                JSONObject obj = new JSONObject(info);

                // All nine keys are required. A missing one throws JSONException, and then nothing
                // below runs: no password update, no zone request and no list rebuild.
                String subID = obj.getString("SubID");
                String securityPWD = obj.getString("SecurityPWD");
                String TLS = obj.getString("TLS");
                String ExitModeBypass = obj.getString("ExitModeBypass");
                String IndoorModeBypass = obj.getString("IndoorModeBypass");
                String SleepModeBypass = obj.getString("SleepModeBypass");
                String ARMIN = obj.getString("ARMIN");
                String ARMINtype = obj.getString("ARMINtype");
                String Name = obj.getString("Name");

                Logger.log("### SecurityInfo ###", "SubID = " + subID);
                // The password is deliberately masked in the log.
                Logger.log("### SecurityInfo ###", "SecurityPWD = ****");
                Logger.log("### SecurityInfo ###", "TLS = " + TLS);
                Logger.log("### SecurityInfo ###", "ExitModeBypass = " + ExitModeBypass);
                Logger.log("### SecurityInfo ###", "IndoorModeBypass = " + IndoorModeBypass);
                Logger.log("### SecurityInfo ###", "SleepModeBypass = " + SleepModeBypass);
                Logger.log("### SecurityInfo ###", "ARMIN = " + ARMIN);
                Logger.log("### SecurityInfo ###", "ARMINtype = " + ARMINtype);
                Logger.log("### SecurityInfo ###", "Name = " + Name);

                // only the main unit carries the security password
                if (subID.compareTo("1") == 0) {
                    securityPassword = securityPWD;
                    state = 0;
                    sendDelayedMessage(5, 500);
                }

                // State is reset for every SubID, not only for the main unit.
                state = 0;

                parseSecurityInfo(info);

                // Zone status
                try {
                    app.sendCommand("{\"action\":\"mqttgetZoneStatus\",\"data\":{\"Command\":\"DestIP=" + subID + "\",");
                } catch (CommandException e) {
                    e.printStackTrace();
                }

                // Unlike the home-mode path, this always rebuilds the adapter, even when nothing
                // changed.
                buildSecurityItems();
                adapter = new ItemAdapter(this, getApplicationContext(), items, 6);
                listView.setAdapter(adapter);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public final void applySystemInfo(String result) {

        String info;

        try {
            // Expects data.System.Where {CidName, DevName} and data.System.Who {CAP, INFO, URL,
            // EMAIL}. Any missing key aborts the whole update.
            JSONObject jObj = new JSONObject(result);

            if (jObj.getBoolean("success")) {

                info = jObj.getString("data");

                JSONObject obj = new JSONObject(info);
                info = obj.getString("System");
                JSONObject obj2 = new JSONObject(info);
                info = obj2.getString("Where");
                JSONObject obj3 = new JSONObject(info);
                String CidName = obj3.getString("CidName");
                String DevName = obj3.getString("DevName");
                // Who
                info = obj2.getString("Who");
                JSONObject obj4 = new JSONObject(info);
                String CAP = obj4.getString("CAP");
                String INFO = obj4.getString("INFO");
                String URL = obj4.getString("URL");
                String EMAIL = obj4.getString("EMAIL");

                Logger.log("### GetSystem ###", "CidName = " + CidName);
                Logger.log("### GetSystem ###", "DevName = " + DevName);
                Logger.log("### GetSystem ###", "EMAIL = " + EMAIL);
                Logger.log("### GetSystem ###", "CAP = " + CAP);
                Logger.log("### GetSystem ###", "INFO = " + INFO);
                Logger.log("### GetSystem ###", "URL = " + URL);

                // When there is change
                if (SplashActivity.accountList == null) {
                    AppInitializer.reload();
                }
                // Saves only if at least one of the six device-reported fields differs from the
                // stored account.
                if (CidName.compareTo(SplashActivity.accountList.get(SplashActivity.accountIndex).cidName) != 0 ||
                        DevName.compareTo(SplashActivity.accountList.get(SplashActivity.accountIndex).devName) != 0 ||
                        EMAIL.compareTo(SplashActivity.accountList.get(SplashActivity.accountIndex).email) != 0 ||
                        CAP.compareTo(SplashActivity.accountList.get(SplashActivity.accountIndex).cap) != 0 ||
                        INFO.compareTo(SplashActivity.accountList.get(SplashActivity.accountIndex).info) != 0 ||
                        URL.compareTo(SplashActivity.accountList.get(SplashActivity.accountIndex).url) != 0) {

                    if (SplashActivity.accountList == null) {
                        AppInitializer.reload();
                    }
                    // The CID change is recorded before saving, since the comparison has to use
                    // the values stored before this update.
                    boolean cid_c = false;  // false:no-change, true:change
                    if (CidName.compareTo(SplashActivity.accountList.get(SplashActivity.accountIndex).cidName) != 0) {
                        cid_c = true;
                    }

                    // Every other field is copied from the current account, so the save replaces
                    // only CidName, DevName, CAP, EMAIL, INFO and URL.
                    String accountName = SplashActivity.accountList.get(SplashActivity.accountIndex).accountName;
                    String cid = SplashActivity.accountList.get(SplashActivity.accountIndex).cid;
                    String host = SplashActivity.accountList.get(SplashActivity.accountIndex).host;
                    String id = SplashActivity.accountList.get(SplashActivity.accountIndex).id;
                    String accessCode = SplashActivity.accountList.get(SplashActivity.accountIndex).accessCode;
                    int port = SplashActivity.accountList.get(SplashActivity.accountIndex).port;
                    int channel = SplashActivity.accountList.get(SplashActivity.accountIndex).channel;
                    String serverName = SplashActivity.accountList.get(SplashActivity.accountIndex).serverName;
                    String model = SplashActivity.accountList.get(SplashActivity.accountIndex).model;
                    String firmware = SplashActivity.accountList.get(SplashActivity.accountIndex).firmware;
                    String hardware = SplashActivity.accountList.get(SplashActivity.accountIndex).hardware;
                    String location = SplashActivity.accountList.get(SplashActivity.accountIndex).location;
                    String zoneList = SplashActivity.accountList.get(SplashActivity.accountIndex).zoneList;
                    int zoneCount = SplashActivity.accountList.get(SplashActivity.accountIndex).zoneCount;
                    String gateway = SplashActivity.accountList.get(SplashActivity.accountIndex).gateway;
                    String phone = SplashActivity.accountList.get(SplashActivity.accountIndex).phone;
                    String contact = SplashActivity.accountList.get(SplashActivity.accountIndex).contact;
                    String brand = SplashActivity.accountList.get(SplashActivity.accountIndex).brand;
                    String serial = SplashActivity.accountList.get(SplashActivity.accountIndex).serial;
                    String note = SplashActivity.accountList.get(SplashActivity.accountIndex).note;
                    String groupName = SplashActivity.accountList.get(SplashActivity.accountIndex).groupName;
                    String iconName = SplashActivity.accountList.get(SplashActivity.accountIndex).iconName;
                    String language = SplashActivity.accountList.get(SplashActivity.accountIndex).language;
                    String region = SplashActivity.accountList.get(SplashActivity.accountIndex).region;
                    String pushToken = SplashActivity.accountList.get(SplashActivity.accountIndex).pushToken;
                    String installDate = SplashActivity.accountList.get(SplashActivity.accountIndex).installDate;
                    String version = SplashActivity.accountList.get(SplashActivity.accountIndex).version;
                    String backupHost = SplashActivity.accountList.get(SplashActivity.accountIndex).backupHost;
                    String backupPort = SplashActivity.accountList.get(SplashActivity.accountIndex).backupPort;
                    String account = SplashActivity.accountList.get(SplashActivity.accountIndex).account;
                    String passphrase = SplashActivity.accountList.get(SplashActivity.accountIndex).passphrase;
                    String cameraUrl = SplashActivity.accountList.get(SplashActivity.accountIndex).cameraUrl;
                    String cameraUser = SplashActivity.accountList.get(SplashActivity.accountIndex).cameraUser;
                    String cameraKey = SplashActivity.accountList.get(SplashActivity.accountIndex).cameraKey;
                    String remark = SplashActivity.accountList.get(SplashActivity.accountIndex).remark;
                    String tag = SplashActivity.accountList.get(SplashActivity.accountIndex).tag;
                    String extraInfo = SplashActivity.accountList.get(SplashActivity.accountIndex).extraInfo;
                    String customData = SplashActivity.accountList.get(SplashActivity.accountIndex).customData;
                    String reserved = SplashActivity.accountList.get(SplashActivity.accountIndex).reserved;

                    // Only these twelve fields are turned from null into empty strings before
                    // saving. The fields read above are passed as they are.
                    if (backupHost == null) backupHost = "";
                    if (backupPort == null) backupPort = "";
                    if (account == null) account = "";
                    if (passphrase == null) passphrase = "";
                    if (cameraUrl == null) cameraUrl = "";
                    if (cameraUser == null) cameraUser = "";
                    if (cameraKey == null) cameraKey = "";
                    if (remark == null) remark = "";
                    if (tag == null) tag = "";
                    if (extraInfo == null) extraInfo = "";
                    if (customData == null) customData = "";
                    if (reserved == null) reserved = "";

                    // The arguments are positional and must follow saveSystemInfo's parameter
                    // order exactly. A swap would store values in the wrong fields without any
                    // error.
                    AppInitializer.saveSystemInfo(accountName, cid, CidName, host, id, accessCode, port, channel, serverName, DevName, model, CAP, firmware, hardware, location, zoneList, zoneCount, gateway, phone, EMAIL, contact, INFO, URL, brand, serial, note, groupName, iconName, language, region, pushToken, installDate, version, backupHost, backupPort, account, passphrase, cameraUrl, cameraUser, cameraKey, remark, tag, extraInfo, customData, reserved);

                    // When there are CID change
                    if (cid_c) {
                        // These are re-read after the save, so saveContact gets whatever is now
                        // stored at accountIndex.
                        cid = SplashActivity.accountList.get(SplashActivity.accountIndex).cid;
                        id = SplashActivity.accountList.get(SplashActivity.accountIndex).id;
                        accessCode = SplashActivity.accountList.get(SplashActivity.accountIndex).accessCode;
                        AppInitializer.saveContact(cid, id, accessCode, CidName);
                    }

                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // home zone status
    public final void applyZoneStatus(String zoneStatusInfo) {

        String info;

        try {
            // Both SubID and Zone must be present. parseZoneStatus receives the whole data text,
            // not just Zone.
            JSONObject jObj = new JSONObject(zoneStatusInfo);
            if (jObj.getBoolean("success")) {
                info = jObj.getString("data");
                JSONObject obj = new JSONObject(info);

                String subID = obj.getString("SubID");
                String Zone = obj.getString("Zone");

                Logger.log("### ZoneStatus ###", "SubID = " + subID);
                Logger.log("### ZoneStatus ###", "Zone = " + Zone);

                parseZoneStatus(info);

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public final void requestMobileList() {

        // The connection state is set before the request is sent.
        StateManager.connection.setState(1);

        ToastHelper.show(activity, getResources().getString(R.string.str_main_please_wait));

        counter = 100;
        dismissProgressDialog();

        try {
            // The query uses the cid and id of the account at accountIndex. A CommandException is
            // only logged, and the request is not retried.
            app.sendMobileRequest("{\"action\":\"mqttqueryMobileList\",\"data\":{\"Command\":\"CID="
                    + SplashActivity.accountList.get(SplashActivity.accountIndex).cid + "&ID="
                    + SplashActivity.accountList.get(SplashActivity.accountIndex).id + "\",");
        } catch (CommandException e) {
            e.printStackTrace();
        }
    }


}
