package tw.drasazo.reega;

import android.widget.ListView;
import base.BaseActivity;
import data.AccountInfo;
import data.AppInitializer;
import data.ItemAdapter;
import errors.CommandException;

import java.util.ArrayList;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This activity handles MQTT replies for the security menu. Each handler expects a JSON object
 * with a boolean success and a data field holding JSON-encoded text.
 */
public class MqttSecurityActivity extends BaseActivity {
    /**
     * This is static and shared across instances. It keeps its initial value until a reply with
     * SubID "1" arrives.
     */
    public static String securityPassword = "0000";
    public MyApplication app;
    public int attemptCount = 0;
    public ListView listView;
    public ItemAdapter adapter;
    public ArrayList adapterItems;
    public final AppInitializer credentialStore = new AppInitializer();
    /**
     * This is static, so all instances share it. Because it starts at 99, the first reported mode
     * rebuilds the list unless that mode is also 99.
     */
    public static int homeSecurityMode = 99;

    /**
     * A missing key or malformed JSON at any step aborts the rest of the handler with only a stack
     * trace. Steps already done, such as the password update, are not rolled back.
     */
    public final void onSubscriptionReceived(String result) {
        String data;
        try {
            JSONObject json = new JSONObject(result);
            // Replies whose success flag is false are ignored without any feedback. A missing
            // success key throws JSONException.
            if(json.getBoolean("success") == true) {
                data = json.getString("data");
                JSONObject json1 = new JSONObject(data);
                String SubID = json1.getString("SubID");
                String SecurityPWD = json1.getString("SecurityPWD");
                String TLS = json1.getString("TLS");
                String ExitModeBypass = json1.getString("ExitModeBypass");
                String InternalModeBypass = json1.getString("IndoorModeBypass");
                String SleepModeBypass = json1.getString("SleepModeBypass");
                String ARMIN = json1.getString("ARMIN");
                String ARMINtype = json1.getString("ARMINtype");
                String Name = json1.getString("Name");
                // Only SubID "1" updates the shared password, resets the attempt counter and
                // schedules message 5 after 500 ms. Other SubIDs still reach the parsing and menu
                // rebuild below.
                if(SubID.compareTo("1") == 0) {
                    securityPassword = SecurityPWD;
                    attemptCount = 0;
                    postDelayedMessage(5, 500L);
                }
                attemptCount = 0;
                // parseSecurityInfo gets the raw data string, not the parsed object, so it must
                // parse the JSON on its own.
                parseSecurityInfo(data);
                try {
                    // A CommandException is only logged, and the menu below is rebuilt whether or
                    // not the command was sent.
                    app.sendMqttCommand("{\"action\":\"mqttgetZoneStatus\",\"data\":{\"Command\":\"DestIP=" + SubID + "\",");
                } catch (CommandException e) {
                    e.printStackTrace();
                }
                // The list is rebuilt from buildMenuEntries and wrapped in a new adapter instead
                // of notifying the old one. onHomeSecurityModeReceived uses the same 8 argument.
                adapterItems.clear();
                adapterItems = buildMenuEntries();
                adapter = new ItemAdapter(this, getApplicationContext(), adapterItems, 8);
                listView.setAdapter(adapter);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public final void onHomeSecurityModeReceived(String result) {
        String data;
        try {
            JSONObject json = new JSONObject(result);
            if(json.getBoolean("success") == true) {
                data = json.getString("data");
                JSONObject json1 = new JSONObject(data);
                String strHomeSecurityMode = json1.getString("HomeSecurityMode");
                // An empty value is skipped. Non-numeric text makes Integer.valueOf throw
                // NumberFormatException, which the JSONException handler below does not catch.
                if(strHomeSecurityMode.length() != 0) {
                    int iHomeSecurityMode = 0;
                    iHomeSecurityMode = Integer.valueOf(strHomeSecurityMode);
                    // The menu is rebuilt only when the mode actually changes, so repeated
                    // identical replies leave the list alone.
                    if(homeSecurityMode != iHomeSecurityMode) {
                        homeSecurityMode = iHomeSecurityMode;
                        adapterItems.clear();
                        adapterItems = buildMenuEntries();
                        adapter = new ItemAdapter(this, getApplicationContext(), adapterItems, 8);
                        listView.setAdapter(adapter);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The data, System, Where and Who values each hold a JSON-encoded string, so every level is
     * parsed again. Any missing key among CidName, DevName, CAP, INFO, URL and EMAIL stops the
     * handler before anything is stored.
     */
    public final void onSystemInfoReceived(String result) {
        String data;
        try {
            JSONObject json = new JSONObject(result);
            if(json.getBoolean("success") == true) {
                data = json.getString("data");
                JSONObject json1 = new JSONObject(data);
                String systemData = json1.getString("System");
                JSONObject json2 = new JSONObject(systemData);
                String whereData=json2.getString("Where");
                JSONObject json3 = new JSONObject(whereData);
                String strCidName=json3.getString("CidName");
                String strDevName=json3.getString("DevName");
                String who=json2.getString("Who");
                JSONObject json4 = new JSONObject(who);
                String caP=json4.getString("CAP");
                String info=json4.getString("INFO");
                String url=json4.getString("URL");
                String email=json4.getString("EMAIL");
                try {
                    // The account list is loaded lazily before it is indexed. currentAccountIndex
                    // must point inside the list, or get() throws an exception that is not caught
                    // here.
                    if(SplashActivity.accountList == null)
                    {
                        credentialStore.loadAccounts();
                    }
                    // Store the reported system info only when it differs from the current account
                    if(strCidName.compareTo(((AccountInfo) SplashActivity.accountList.get(SplashActivity.currentAccountIndex)).cidName)!=0 || strDevName.compareTo(((AccountInfo) SplashActivity.accountList.get(SplashActivity.currentAccountIndex)).devName)!=0 ||
                            email.compareTo(((AccountInfo) SplashActivity.accountList.get(SplashActivity.currentAccountIndex)).email)!=0 ||
                            caP.compareTo(((AccountInfo) SplashActivity.accountList.get(SplashActivity.currentAccountIndex)).cap)!=0 ||
                            info.compareTo(((AccountInfo) SplashActivity.accountList.get(SplashActivity.currentAccountIndex)).info)!=0 ||
                            url.compareTo(((AccountInfo) SplashActivity.accountList.get(SplashActivity.currentAccountIndex)).url)!=0) {
                        boolean isCidNameChange = true;
                        if(SplashActivity.accountList == null)
                        {
                            credentialStore.loadAccounts();
                        }
                        // Only a CidName difference sets this flag. A change in DevName, EMAIL,
                        // CAP, INFO or URL alone still rewrites the account but does not call
                        // updateCidName.
                        if(strCidName.compareTo(((AccountInfo) SplashActivity.accountList.get(SplashActivity.currentAccountIndex)).cidName) != 0) {
                            isCidNameChange = true;
                        } else {
                            isCidNameChange = false;
                        }
                        String old_DEVID = ((AccountInfo) SplashActivity.accountList.get(SplashActivity.currentAccountIndex)).devId;
                        String old_password = ((AccountInfo) SplashActivity.accountList.get(SplashActivity.currentAccountIndex)).password;
                        String old_cidName = ((AccountInfo) SplashActivity.accountList.get(SplashActivity.currentAccountIndex)).localCidName;
                        String old_host = ((AccountInfo) SplashActivity.accountList.get(SplashActivity.currentAccountIndex)).host;
                        String old_port = ((AccountInfo) SplashActivity.accountList.get(SplashActivity.currentAccountIndex)).port;
                        int old_isactive = ((AccountInfo) SplashActivity.accountList.get(SplashActivity.currentAccountIndex)).isActive;
                        int old_deviceType = ((AccountInfo) SplashActivity.accountList.get(SplashActivity.currentAccountIndex)).deviceType;
                        String old_addr =  ((AccountInfo) SplashActivity.accountList.get(SplashActivity.currentAccountIndex)).address;
                        String old_user =  ((AccountInfo) SplashActivity.accountList.get(SplashActivity.currentAccountIndex)).user;
                        String old_inputData = ((AccountInfo) SplashActivity.accountList.get(SplashActivity.currentAccountIndex)).inputData;
                        String old_status = ((AccountInfo) SplashActivity.accountList.get(SplashActivity.currentAccountIndex)).status;
                        String old_time = ((AccountInfo) SplashActivity.accountList.get(SplashActivity.currentAccountIndex)).time;
                        String old_armIn = ((AccountInfo) SplashActivity.accountList.get(SplashActivity.currentAccountIndex)).armIn;
                        int old_armInType = ((AccountInfo) SplashActivity.accountList.get(SplashActivity.currentAccountIndex)).armInType;
                        String old_securityPassword = ((AccountInfo) SplashActivity.accountList.get(SplashActivity.currentAccountIndex)).securityPassword;
                        String old_subID = ((AccountInfo) SplashActivity.accountList.get(SplashActivity.currentAccountIndex)).subId;
                        String old_email = ((AccountInfo) SplashActivity.accountList.get(SplashActivity.currentAccountIndex)).secondEmail;
                        String old_ipwebcam = ((AccountInfo) SplashActivity.accountList.get(SplashActivity.currentAccountIndex)).ipWebcam;
                        String old_siren = ((AccountInfo) SplashActivity.accountList.get(SplashActivity.currentAccountIndex)).siren;
                        String old_dashboard = ((AccountInfo) SplashActivity.accountList.get(SplashActivity.currentAccountIndex)).dashboard;
                        String old_dashboard1 = ((AccountInfo) SplashActivity.accountList.get(SplashActivity.currentAccountIndex)).dashboard1;
                        String old_dashboard2 = ((AccountInfo) SplashActivity.accountList.get(SplashActivity.currentAccountIndex)).dashboard2;
                        String old_dashboard3 = ((AccountInfo) SplashActivity.accountList.get(SplashActivity.currentAccountIndex)).dashboard3;
                        String old_dashboard4 = ((AccountInfo) SplashActivity.accountList.get(SplashActivity.currentAccountIndex)).dashboard4;
                        String old_dashboard5 = ((AccountInfo) SplashActivity.accountList.get(SplashActivity.currentAccountIndex)).dashboard5;
                        String old_dashboard6 = ((AccountInfo) SplashActivity.accountList.get(SplashActivity.currentAccountIndex)).dashboard6;
                        String old_dashboard7 = ((AccountInfo) SplashActivity.accountList.get(SplashActivity.currentAccountIndex)).dashboard7;
                        // Only dashboard8 to dashboard19 are turned from null into an empty
                        // string; dashboard through dashboard7 are passed as stored, null
                        // included.
                        String old_dashboard8 = ((AccountInfo) SplashActivity.accountList.get(SplashActivity.currentAccountIndex)).dashboard8 == null ? "" : ((AccountInfo) SplashActivity.accountList.get(SplashActivity.currentAccountIndex)).dashboard8;
                        String old_dashboard9 = ((AccountInfo) SplashActivity.accountList.get(SplashActivity.currentAccountIndex)).dashboard9 == null ? "" : ((AccountInfo) SplashActivity.accountList.get(SplashActivity.currentAccountIndex)).dashboard9;
                        String old_dashboard10 = ((AccountInfo) SplashActivity.accountList.get(SplashActivity.currentAccountIndex)).dashboard10 == null ? "" : ((AccountInfo) SplashActivity.accountList.get(SplashActivity.currentAccountIndex)).dashboard10;
                        String old_dashboard11 = ((AccountInfo) SplashActivity.accountList.get(SplashActivity.currentAccountIndex)).dashboard11 == null ? "" : ((AccountInfo) SplashActivity.accountList.get(SplashActivity.currentAccountIndex)).dashboard11;
                        String old_dashboard12 = ((AccountInfo) SplashActivity.accountList.get(SplashActivity.currentAccountIndex)).dashboard12 == null ? "" : ((AccountInfo) SplashActivity.accountList.get(SplashActivity.currentAccountIndex)).dashboard12;
                        String old_dashboard13 = ((AccountInfo) SplashActivity.accountList.get(SplashActivity.currentAccountIndex)).dashboard13 == null ? "" : ((AccountInfo) SplashActivity.accountList.get(SplashActivity.currentAccountIndex)).dashboard13;
                        String old_dashboard14 = ((AccountInfo) SplashActivity.accountList.get(SplashActivity.currentAccountIndex)).dashboard14 == null ? "" : ((AccountInfo) SplashActivity.accountList.get(SplashActivity.currentAccountIndex)).dashboard14;
                        String old_dashboard15 = ((AccountInfo) SplashActivity.accountList.get(SplashActivity.currentAccountIndex)).dashboard15 == null ? "" : ((AccountInfo) SplashActivity.accountList.get(SplashActivity.currentAccountIndex)).dashboard15;
                        String old_dashboard16 = ((AccountInfo) SplashActivity.accountList.get(SplashActivity.currentAccountIndex)).dashboard16 == null ? "" : ((AccountInfo) SplashActivity.accountList.get(SplashActivity.currentAccountIndex)).dashboard16;
                        String old_dashboard17 = ((AccountInfo) SplashActivity.accountList.get(SplashActivity.currentAccountIndex)).dashboard17 == null ? "" : ((AccountInfo) SplashActivity.accountList.get(SplashActivity.currentAccountIndex)).dashboard17;
                        String old_dashboard18 = ((AccountInfo) SplashActivity.accountList.get(SplashActivity.currentAccountIndex)).dashboard18 == null ? "" : ((AccountInfo) SplashActivity.accountList.get(SplashActivity.currentAccountIndex)).dashboard18;
                        String old_dashboard19 = ((AccountInfo) SplashActivity.accountList.get(SplashActivity.currentAccountIndex)).dashboard19 == null ? "" : ((AccountInfo) SplashActivity.accountList.get(SplashActivity.currentAccountIndex)).dashboard19;
                        // Every stored field of the current account is passed back unchanged
                        // except cidName, devName, cap, email, info and url, which take the
                        // reported values. The argument order must match updateAccount's parameter
                        // list exactly. old_cidName comes from localCidName, not cidName.
                        credentialStore.updateAccount(old_DEVID , old_password, strCidName, old_cidName, old_host,
                                old_port, old_isactive, old_deviceType, old_addr,
                                strDevName, old_user, caP, old_inputData,
                                old_status, old_time, old_armIn, old_armInType,
                                old_securityPassword, old_subID, email, old_email, info, url,
                                old_ipwebcam, old_siren, old_dashboard, old_dashboard1, old_dashboard2,
                                old_dashboard3, old_dashboard4, old_dashboard5, old_dashboard6, old_dashboard7,
                                old_dashboard8, old_dashboard9, old_dashboard10, old_dashboard11, old_dashboard12,
                                old_dashboard13, old_dashboard14, old_dashboard15, old_dashboard16, old_dashboard17,
                                old_dashboard18, old_dashboard19);
                        // This runs after the full account update and is keyed by the unchanged
                        // password, host and port, so those three values must still identify the
                        // stored record.
                        if(isCidNameChange) {
                            credentialStore.updateCidName(old_password, old_host, old_port, strCidName);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * getString throws when SubID or Zone is absent, so parseZoneStatus is reached only when both
     * keys are present in data.
     */
    public final void onZoneListReceived(String result) {
        String data;
        try {
            JSONObject json = new JSONObject(result);
            if(json.getBoolean("success") == true) {
                data = json.getString("data");
                JSONObject json1 = new JSONObject(data);
                String SubID = json1.getString("SubID");
                String Zone = json1.getString("Zone");
                parseZoneStatus(data);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
