package tw.drasazo.reega;

import android.widget.ListView;
import util.AccountInfo;
import util.AppInitializer;
import util.ItemAdapter;
import util.Logger;
import base.BaseActivity;
import messaging.CommandException;

import java.util.ArrayList;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles MQTT replies for the security module. Each reply is a JSON object with a boolean
 * "success" and a "data" string, and nothing is applied when success is false.
 */
public class MqttSecurityModuleActivity extends BaseActivity {
    // Security Data
    public static String securityPassword = "0000";
    /**
     * This is the starting value, so the first reported mode that differs from it triggers a list
     * rebuild.
     */
    public static int securityMode = 99;

    /**
     * This must be set before handleSecurityInfo runs, because that method sends its zone request
     * through it.
     */
    public MyApplication app;

    /**
     * listView, adapter and items must be non-null before a security info or mode change arrives,
     * because both handlers clear and rebuild them.
     */
    public ListView listView;
    public ItemAdapter adapter;
    public ArrayList items;

    public final AppInitializer opdb = new AppInitializer();

    /**
     * Every key below is read with getString, so a missing key throws JSONException before any
     * state changes. When that happens, no password is stored, no zone request is sent and the
     * list stays as it was.
     */
    public final void handleSecurityInfo(String payload) {
        try {
            // The payload's "data" field is itself a JSON string, so it is parsed a second time.
            JSONObject jStatus = new JSONObject(payload);
            boolean success = jStatus.getBoolean("success");

            if (success) {
                String data = jStatus.getString("data");
                JSONObject jData = new JSONObject(data);
                // SubID is what the zone status request below uses as DestIP.
                String DestIP = jData.getString("SubID");
                String SecurityPWD = jData.getString("SecurityPWD");
                String TLS = jData.getString("TLS");
                String ExitModeBypass = jData.getString("ExitModeBypass");
                String IndoorModeBypass = jData.getString("IndoorModeBypass");
                String SleepModeBypass = jData.getString("SleepModeBypass");

                String ARMIN = jData.getString("ARMIN");
                String ARMINtype = jData.getString("ARMINtype");
                String Name = jData.getString("Name");

                Logger.log("### SecurityInfo ###", "SubID = " + DestIP);
                // The password is masked so its value never reaches the log.
                Logger.log("### SecurityInfo ###", "SecurityPWD = ****");
                Logger.log("### SecurityInfo ###", "TLS = " + TLS);
                Logger.log("### SecurityInfo ###", "ExitModeBypass = " + ExitModeBypass);
                Logger.log("### SecurityInfo ###", "IndoorModeBypass = " + IndoorModeBypass);
                Logger.log("### SecurityInfo ###", "SleepModeBypass = " + SleepModeBypass);
                Logger.log("### SecurityInfo ###", "ARMIN = " + ARMIN);
                Logger.log("### SecurityInfo ###", "ARMINtype = " + ARMINtype);
                Logger.log("### SecurityInfo ###", "Name = " + Name);

                // The password is kept in a static field, so it is shared by every instance of
                // this activity.
                securityPassword = SecurityPWD;

                parseSecurityInfo(data);

                try {
                    // Get Current Zone Status
                    String req = "{\"action\":\"mqttgetZoneStatus\",\"data\":{\"Command\":\"DestIP=" + DestIP + "\",";
                    // A failed send is only printed; the list is still rebuilt afterwards.
                    app.sendCommand(req);
                } catch (CommandException e) {
                    e.printStackTrace();
                }

                // The old list is emptied and then replaced by a fresh list and a new adapter. The
                // 9 passed to the adapter matches the one in handleHomeSecurityMode.
                items.clear();
                items = buildListItems();
                adapter = new ItemAdapter(this, getApplicationContext(), items, 9);
                listView.setAdapter(adapter);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public final void handleHomeSecurityMode(String payload) {
        try {
            JSONObject jStatus = new JSONObject(payload);
            boolean success = jStatus.getBoolean("success");

            if (success) {
                String data = jStatus.getString("data");
                JSONObject jData = new JSONObject(data);
                String tmode = jData.getString("HomeSecurityMode");
                // An empty mode string is ignored and the current mode is kept.
                if (tmode.length() != 0) {
                    // Integer.valueOf throws NumberFormatException for a non-numeric mode, and the
                    // JSONException catch below does not handle it. For example, "3" becomes 3.
                    int rMode = Integer.valueOf(tmode);
                    // The list and adapter are rebuilt only when the mode actually changes, so
                    // repeated reports of the same mode leave the view untouched.
                    if (securityMode != rMode) {
                        securityMode = rMode;

                        items.clear();
                        items = buildListItems();
                        adapter = new ItemAdapter(this, getApplicationContext(), items, 9);
                        listView.setAdapter(adapter);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * System info arrives as three nested JSON strings: data, then System, then Where and Who.
     * Each level is parsed in turn, and a missing key at any level aborts the whole update.
     */
    public final void handleSystemInfo(String payload) {
        String CidName, DevName;
        String CAP, INFO, URL, EMAIL;

        try {
            JSONObject jStatus = new JSONObject(payload);
            boolean success = jStatus.getBoolean("success");

            if (success) {
                String data = jStatus.getString("data");

                JSONObject jData = new JSONObject(data);
                String tmpSystem = jData.getString("System");

                jData = new JSONObject(tmpSystem);

                // Parse Where
                String tmpWhere = jData.getString("Where");
                JSONObject jWhere = new JSONObject(tmpWhere);

                CidName = jWhere.getString("CidName");
                DevName = jWhere.getString("DevName");

                // Parse Who
                String tmpWho = jData.getString("Who");
                JSONObject jWho = new JSONObject(tmpWho);

                CAP = jWho.getString("CAP");
                INFO = jWho.getString("INFO");
                URL = jWho.getString("URL");
                EMAIL = jWho.getString("EMAIL");

                Logger.log("### GetSystem ###", "EMAIL = " + EMAIL);
                Logger.log("### GetSystem ###", "CAP = " + CAP);
                Logger.log("### GetSystem ###", "INFO = " + INFO);
                Logger.log("### GetSystem ###", "URL = " + URL);

                // Loads the account list if it has not been loaded yet, because the comparison
                // below indexes into it at selectedAccountIndex.
                if (SplashActivity.accountList == null) {
                    opdb.getall_account_info();
                }

                // Each received value is compared with the selected stored account, and the record
                // is rewritten only when at least one of the six differs. String.compareTo throws
                // NullPointerException if a stored field is null, and that exception is not caught
                // by the JSONException handler.
                if ((CidName.compareTo(((AccountInfo) SplashActivity.accountList.get(SplashActivity.selectedAccountIndex)).cidName) != 0)
                        || (DevName.compareTo(((AccountInfo) SplashActivity.accountList.get(SplashActivity.selectedAccountIndex)).devName) != 0)
                        || (EMAIL.compareTo(((AccountInfo) SplashActivity.accountList.get(SplashActivity.selectedAccountIndex)).email) != 0)
                        || (CAP.compareTo(((AccountInfo) SplashActivity.accountList.get(SplashActivity.selectedAccountIndex)).cap) != 0)
                        || (INFO.compareTo(((AccountInfo) SplashActivity.accountList.get(SplashActivity.selectedAccountIndex)).info) != 0)
                        || (URL.compareTo(((AccountInfo) SplashActivity.accountList.get(SplashActivity.selectedAccountIndex)).url) != 0)) {

                    if (SplashActivity.accountList == null) {
                        opdb.getall_account_info();
                    }

                    // The auth info is rewritten only when CidName changed, not when only the
                    // other five fields differ.
                    boolean cid_pass_change = false;
                    if (CidName.compareTo(((AccountInfo) SplashActivity.accountList.get(SplashActivity.selectedAccountIndex)).cidName) != 0)
                        cid_pass_change = true;

                    // Arguments are positional. Only CidName, DevName, CAP, EMAIL, INFO and URL
                    // come from the payload; every other field is copied back from the stored
                    // account. Null qrCode3 to qrCode13 and mqttListen are written as empty
                    // strings, while qrCode, qrCode1 and qrCode2 are passed as they are.
                    opdb.update_account_info(
                            ((AccountInfo) SplashActivity.accountList.get(SplashActivity.selectedAccountIndex)).userName             // UserName
                            , ((AccountInfo) SplashActivity.accountList.get(SplashActivity.selectedAccountIndex)).password           // Password
                            , CidName                                     // CidName
                            , ((AccountInfo) SplashActivity.accountList.get(SplashActivity.selectedAccountIndex)).cidStatus           // CidStatus
                            , ((AccountInfo) SplashActivity.accountList.get(SplashActivity.selectedAccountIndex)).gw           // GW
                            , ((AccountInfo) SplashActivity.accountList.get(SplashActivity.selectedAccountIndex)).md           // MD
                            , ((AccountInfo) SplashActivity.accountList.get(SplashActivity.selectedAccountIndex)).sp           // SP
                            , ((AccountInfo) SplashActivity.accountList.get(SplashActivity.selectedAccountIndex)).ss           // SS
                            , ((AccountInfo) SplashActivity.accountList.get(SplashActivity.selectedAccountIndex)).devSerial           // DevSerial
                            , DevName                                     // DevName
                            , ((AccountInfo) SplashActivity.accountList.get(SplashActivity.selectedAccountIndex)).devIcon           // DevIcon
                            , CAP                                         // CAP
                            , ((AccountInfo) SplashActivity.accountList.get(SplashActivity.selectedAccountIndex)).user           // USER
                            , ((AccountInfo) SplashActivity.accountList.get(SplashActivity.selectedAccountIndex)).token           // TOKEN
                            , ((AccountInfo) SplashActivity.accountList.get(SplashActivity.selectedAccountIndex)).cmd           // CMD
                            , ((AccountInfo) SplashActivity.accountList.get(SplashActivity.selectedAccountIndex)).devicePicture           // DevicePicture
                            , ((AccountInfo) SplashActivity.accountList.get(SplashActivity.selectedAccountIndex)).disable           // Disable
                            , ((AccountInfo) SplashActivity.accountList.get(SplashActivity.selectedAccountIndex)).luaVer         // LuaVer
                            , ((AccountInfo) SplashActivity.accountList.get(SplashActivity.selectedAccountIndex)).port           // Port
                            , EMAIL                                       // EMAIL
                            , ((AccountInfo) SplashActivity.accountList.get(SplashActivity.selectedAccountIndex)).permission           // PREMISSION
                            , INFO                                        // INFO
                            , URL                                         // URL
                            , ((AccountInfo) SplashActivity.accountList.get(SplashActivity.selectedAccountIndex)).qrCode           // QrCode
                            , ((AccountInfo) SplashActivity.accountList.get(SplashActivity.selectedAccountIndex)).userLength           // UserLegth
                            , ((AccountInfo) SplashActivity.accountList.get(SplashActivity.selectedAccountIndex)).pwdLength           // PwdLegth
                            , ((AccountInfo) SplashActivity.accountList.get(SplashActivity.selectedAccountIndex)).domainName           // DomainName
                            , ((AccountInfo) SplashActivity.accountList.get(SplashActivity.selectedAccountIndex)).rfU8           // RFu8
                            , ((AccountInfo) SplashActivity.accountList.get(SplashActivity.selectedAccountIndex)).rfSn           // RFsn
                            , ((AccountInfo) SplashActivity.accountList.get(SplashActivity.selectedAccountIndex)).rfLen           // RFlen
                            , ((AccountInfo) SplashActivity.accountList.get(SplashActivity.selectedAccountIndex)).rfChk           // RFchk
                            , ((AccountInfo) SplashActivity.accountList.get(SplashActivity.selectedAccountIndex)).qrCode1           // QrCode1
                            , ((AccountInfo) SplashActivity.accountList.get(SplashActivity.selectedAccountIndex)).qrCode2           // QrCode2
                            , (((AccountInfo) SplashActivity.accountList.get(SplashActivity.selectedAccountIndex)).qrCode3 == null) ? "" : ((AccountInfo) SplashActivity.accountList.get(SplashActivity.selectedAccountIndex)).qrCode3           // QrCode3
                            , (((AccountInfo) SplashActivity.accountList.get(SplashActivity.selectedAccountIndex)).qrCode4 == null) ? "" : ((AccountInfo) SplashActivity.accountList.get(SplashActivity.selectedAccountIndex)).qrCode4           // QrCode4
                            , (((AccountInfo) SplashActivity.accountList.get(SplashActivity.selectedAccountIndex)).qrCode5 == null) ? "" : ((AccountInfo) SplashActivity.accountList.get(SplashActivity.selectedAccountIndex)).qrCode5           // QrCode5
                            , (((AccountInfo) SplashActivity.accountList.get(SplashActivity.selectedAccountIndex)).qrCode6 == null) ? "" : ((AccountInfo) SplashActivity.accountList.get(SplashActivity.selectedAccountIndex)).qrCode6           // QrCode6
                            , (((AccountInfo) SplashActivity.accountList.get(SplashActivity.selectedAccountIndex)).qrCode7 == null) ? "" : ((AccountInfo) SplashActivity.accountList.get(SplashActivity.selectedAccountIndex)).qrCode7           // QrCode7
                            , (((AccountInfo) SplashActivity.accountList.get(SplashActivity.selectedAccountIndex)).qrCode8 == null) ? "" : ((AccountInfo) SplashActivity.accountList.get(SplashActivity.selectedAccountIndex)).qrCode8           // QrCode8
                            , (((AccountInfo) SplashActivity.accountList.get(SplashActivity.selectedAccountIndex)).qrCode9 == null) ? "" : ((AccountInfo) SplashActivity.accountList.get(SplashActivity.selectedAccountIndex)).qrCode9           // QrCode9
                            , (((AccountInfo) SplashActivity.accountList.get(SplashActivity.selectedAccountIndex)).qrCode10 == null) ? "" : ((AccountInfo) SplashActivity.accountList.get(SplashActivity.selectedAccountIndex)).qrCode10           // QrCode10
                            , (((AccountInfo) SplashActivity.accountList.get(SplashActivity.selectedAccountIndex)).qrCode11 == null) ? "" : ((AccountInfo) SplashActivity.accountList.get(SplashActivity.selectedAccountIndex)).qrCode11           // QrCode11
                            , (((AccountInfo) SplashActivity.accountList.get(SplashActivity.selectedAccountIndex)).qrCode12 == null) ? "" : ((AccountInfo) SplashActivity.accountList.get(SplashActivity.selectedAccountIndex)).qrCode12           // QrCode12
                            , (((AccountInfo) SplashActivity.accountList.get(SplashActivity.selectedAccountIndex)).qrCode13 == null) ? "" : ((AccountInfo) SplashActivity.accountList.get(SplashActivity.selectedAccountIndex)).qrCode13           // QrCode13
                            , (((AccountInfo) SplashActivity.accountList.get(SplashActivity.selectedAccountIndex)).mqttListen == null) ? "" : ((AccountInfo) SplashActivity.accountList.get(SplashActivity.selectedAccountIndex)).mqttListen           // MqttListen
                    );

                    if (cid_pass_change) {
                        // The auth update pairs the stored password, gw and md with the newly
                        // received CidName.
                        opdb.update_auth_info(((AccountInfo) SplashActivity.accountList.get(SplashActivity.selectedAccountIndex)).password, ((AccountInfo) SplashActivity.accountList.get(SplashActivity.selectedAccountIndex)).gw, ((AccountInfo) SplashActivity.accountList.get(SplashActivity.selectedAccountIndex)).md, CidName);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * SubID and Zone must both be present, even though they are only logged; the whole data string
     * is then handed to parseZoneStatus.
     */
    public final void handleZoneStatus(String payload) {
        try {
            JSONObject jStatus = new JSONObject(payload);
            boolean success = jStatus.getBoolean("success");

            if (success) {
                String data = jStatus.getString("data");
                JSONObject jData = new JSONObject(data);
                String DestIP = jData.getString("SubID");
                String Zone = jData.getString("Zone");

                Logger.log("### ZoneStatus ###", "SubID = " + DestIP);
                Logger.log("### ZoneStatus ###", "Zone = " + Zone);

                parseZoneStatus(data);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


}
