package tw.drasazo.reega;
import android.app.ProgressDialog;
import android.widget.ListView;
import he.Logger;
import he.AccountInfo;
import he.ItemAdapter;
import he.AppInitializer;
import he.ToastHelper;
import h.BaseActivity;
import ed.CommandException;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen that reacts to MQTT replies: the mobile list, which can shut out or rebuild the current
 * account, and the home security mode, which rebuilds the menu.
 */
public class MqttSecurityModuleActivity extends BaseActivity {

    public final AppInitializer database = new AppInitializer();
    public MqttSecurityModuleActivity activity;
    public ListView listView;
    public ItemAdapter adapter;
    public ArrayList items;
    public ProgressDialog progressDialog;
    public boolean isPaused = false;
    public MyApplication app;
    /**
     * Static, so the value survives across instances of this screen. It starts at 99 so that the
     * first reported mode other than 9 counts as a change and rebuilds the menu.
     */
    public static int securityMode = 99;
    public boolean connected = false;
    public boolean accountValid = false;
    public String configText = "";
    public int state = 1;

    /**
     * Only one dialog is ever created. A second call just refreshes the message on the existing,
     * non-cancelable dialog.
     */
    public final void showLoginProgress() {
        ProgressDialog s = this.progressDialog;
        if (s == null) {
            this.progressDialog = new ProgressDialog(this.activity);
            this.progressDialog.setMessage(this.getResources().getString(R.string.str_main_login) + "...  \n" + this.getResources().getString(R.string.str_main_please_wait));
            this.progressDialog.setCancelable(false);
            this.progressDialog.show();
        } else {
            s.setMessage(this.getResources().getString(R.string.str_main_login) + "...  \n" + this.getResources().getString(R.string.str_main_please_wait));
        }
    }

    /**
     * Walks every entry of the server's mobile list and compares it with the current account from
     * SplashActivity. The method ends by requesting the device list unless it returned early.
     */
    public final void handleMobileList(String message) {
        String data = "";
        try {
            JSONObject result = new JSONObject(message);
            boolean success = result.getBoolean("success");
            if (success == true) {
                data = result.getString("data");
                JSONArray jsArray = new JSONArray(data);
                for (int i = 0; i < jsArray.length(); i++) {
                    JSONObject jsObj = (JSONObject) jsArray.get(i);
                    String CID = jsObj.getString("CID");
                    String ID = jsObj.getString("ID");
                    String SubID = jsObj.getString("SubID");
                    String PhoneName = jsObj.getString("PhoneName");
                    String Password = jsObj.getString("Password");
                    String isCheck = jsObj.getString("isCheck");
                    String UNID = jsObj.getString("UNID");
                    String JPUSH = jsObj.getString("JPUSH");
                    String FCM = jsObj.getString("FCM");
                    Logger.debug("### QMList ###", "CID = " + CID);
                    Logger.debug("### QMList ###", "ID = " + ID);
                    Logger.debug("### QMList ###", "SubID = " + SubID);
                    Logger.debug("### QMList ###", "PhoneName = " + PhoneName);
                    // Only whether the password is empty is logged, never its value.
                    Logger.debug("### QMList ###", "Password = " + (Password.length() == 0 ? "" : "***"));
                    Logger.debug("### QMList ###", "isCheck = " + isCheck);
                    Logger.debug("### QMList ###", "UNID = " + UNID);
                    Logger.debug("### QMList###", "JPUSH = " + JPUSH);
                    Logger.debug("### QMList ###", "FCM = " + FCM);
                    Logger.info("### QMList ###", "=======================================");
                    // Only entries with SubID "1" carry the Designated and DisplayName fields used
                    // below.
                    if (SubID.compareTo("1") == 0) {
                        try {
                            String Designated = jsObj.getString("Designated");
                            String DisplayName = jsObj.getString("DisplayName");
                            Logger.debug("### Designated ###", "HTTP_Community_QueryMobileList_xxxx   Designatedx = " + Designated);
                            Logger.debug("### Designated ###", "HTTP_Community_QueryMobileList_xxxx  DisplayName = " + DisplayName);
                            // Key built as cid_id_subId, for example "A_B_3".
                            String aInfoTKGK = ((AccountInfo) SplashActivity.accountList.get(SplashActivity.currentAccountIndex)).getCid() + "_" + ((AccountInfo) SplashActivity.accountList.get(SplashActivity.currentAccountIndex)).getId() + "_" + ((AccountInfo) SplashActivity.accountList.get(SplashActivity.currentAccountIndex)).getSubId();
                            boolean p = AppInitializer.checkDesignated(aInfoTKGK, Designated);
                            if (p == true) {
                                SplashActivity.accountUpdated = true;
                            }
                            // && binds tighter than ||, so this reads as (server name non-blank,
                            // stored name non-null and the two differ after trimming) OR stored
                            // name is null. A null stored name is therefore always overwritten,
                            // even with a blank server name, which is written as "".
                            if (DisplayName.trim().length() != 0 && ((AccountInfo) SplashActivity.accountList.get(SplashActivity.currentAccountIndex)).getDisplayName() != null && DisplayName.trim().compareTo(((AccountInfo) SplashActivity.accountList.get(SplashActivity.currentAccountIndex)).getDisplayName().trim()) != 0 || ((AccountInfo) SplashActivity.accountList.get(SplashActivity.currentAccountIndex)).getDisplayName() == null) {
                                AppInitializer.updateDisplayName(((AccountInfo) SplashActivity.accountList.get(SplashActivity.currentAccountIndex)).getCid(), ((AccountInfo) SplashActivity.accountList.get(SplashActivity.currentAccountIndex)).getId(), ((AccountInfo) SplashActivity.accountList.get(SplashActivity.currentAccountIndex)).getSubId(), DisplayName.trim());
                                SplashActivity.accountUpdated = true;
                            } else if (DisplayName.trim().length() == 0 && ((AccountInfo) SplashActivity.accountList.get(SplashActivity.currentAccountIndex)).getDisplayName() != null && ((AccountInfo) SplashActivity.accountList.get(SplashActivity.currentAccountIndex)).getDisplayName().trim().length() != 0) {
                                AppInitializer.updateDisplayName(((AccountInfo) SplashActivity.accountList.get(SplashActivity.currentAccountIndex)).getCid(), ((AccountInfo) SplashActivity.accountList.get(SplashActivity.currentAccountIndex)).getId(), ((AccountInfo) SplashActivity.accountList.get(SplashActivity.currentAccountIndex)).getSubId(), "");
                                SplashActivity.accountUpdated = true;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // configText is a field, so the last Designated seen stays set after this
                        // method.
                        configText = jsObj.getString("Designated");
                        Logger.debug("### QMList_doorbell ###", "Designated = " + configText);
                        // A limit of 40 caps the result at 40 fields and keeps trailing empty
                        // fields. For example, "1;0;1" gives ["1","0","1"].
                        String[] configTextArray = configText.split(";", 40);
                        // The field at index SubId minus 1 belongs to the current account. With
                        // "1;0;1" and SubId "2", the field read is "0", so the account is shut
                        // out. An empty configText skips the check.
                        if (configText.length() != 0 && configTextArray[Integer.valueOf(((AccountInfo) SplashActivity.accountList.get(SplashActivity.currentAccountIndex)).getSubId()) - 1].compareTo("1") != 0) {
                            ToastHelper.show(activity, getResources().getString(R.string.str_main_admin_monitor_disable_hinty));
                            // The state is set, MQTT is disconnected and the flags are reset
                            // before finish(). The return also skips the device-list request at
                            // the end.
                            state = 2;
                            app.disconnectMqtt();
                            isPaused = false;
                            connected = false;
                            accountValid = false;
                            finish();
                            return;
                        }
                    }
                    if (SplashActivity.accountList == null) {
                        AppInitializer.loadAccounts();
                    }
                    // Only SubID and ID are matched against the current account; CID is not
                    // compared.
                    if (SubID.compareTo(((AccountInfo) SplashActivity.accountList.get(SplashActivity.currentAccountIndex)).getSubId()) == 0 && ID.compareTo(((AccountInfo) SplashActivity.accountList.get(SplashActivity.currentAccountIndex)).getId()) == 0) {
                        if (UNID.length() == 0 || UNID.compareTo(((AccountInfo) SplashActivity.accountList.get(SplashActivity.currentAccountIndex)).getUnid()) != 0) {
                            // The account is rebuilt only when both tests fail: the UNID is empty
                            // or different, and the FCM value is empty, differs, or there is no
                            // local token. If either one still matches, nothing changes.
                            if (FCM.length() == 0 || SplashActivity.fcmToken == null || SplashActivity.fcmToken.length() == 0 || FCM.compareTo(SplashActivity.fcmToken) != 0) {
                                // The row is deleted first and then re-inserted. Every value below
                                // is read from accountList after the delete.
                                AppInitializer.deleteAccount(((AccountInfo) SplashActivity.accountList.get(SplashActivity.currentAccountIndex)).getCid(), ((AccountInfo) SplashActivity.accountList.get(SplashActivity.currentAccountIndex)).getId(), ((AccountInfo) SplashActivity.accountList.get(SplashActivity.currentAccountIndex)).getSubId());
                                String CT1 = ((AccountInfo) SplashActivity.accountList.get(SplashActivity.currentAccountIndex)).getCt1();
                                String CT2 = ((AccountInfo) SplashActivity.accountList.get(SplashActivity.currentAccountIndex)).getCid();
                                String CT3 = ((AccountInfo) SplashActivity.accountList.get(SplashActivity.currentAccountIndex)).getCt3();
                                String CT4 = ((AccountInfo) SplashActivity.accountList.get(SplashActivity.currentAccountIndex)).getCt4();
                                String CT5 = ((AccountInfo) SplashActivity.accountList.get(SplashActivity.currentAccountIndex)).getId();
                                String CT6 = ((AccountInfo) SplashActivity.accountList.get(SplashActivity.currentAccountIndex)).getSubId();
                                int CT7 = ((AccountInfo) SplashActivity.accountList.get(SplashActivity.currentAccountIndex)).getCt7();
                                int CT8 = ((AccountInfo) SplashActivity.accountList.get(SplashActivity.currentAccountIndex)).getCt8();
                                String username = ((AccountInfo) SplashActivity.accountList.get(SplashActivity.currentAccountIndex)).getUsername();
                                String password = ((AccountInfo) SplashActivity.accountList.get(SplashActivity.currentAccountIndex)).getPassword();
                                String server = ((AccountInfo) SplashActivity.accountList.get(SplashActivity.currentAccountIndex)).getServer();
                                String port = ((AccountInfo) SplashActivity.accountList.get(SplashActivity.currentAccountIndex)).getPort();
                                String url = ((AccountInfo) SplashActivity.accountList.get(SplashActivity.currentAccountIndex)).getUrl();
                                String topic = ((AccountInfo) SplashActivity.accountList.get(SplashActivity.currentAccountIndex)).getTopic();
                                String loginUrl = ((AccountInfo) SplashActivity.accountList.get(SplashActivity.currentAccountIndex)).getLoginUrl();
                                String p2p = ((AccountInfo) SplashActivity.accountList.get(SplashActivity.currentAccountIndex)).getP2p();
                                String newLoginUrl1 = ((AccountInfo) SplashActivity.accountList.get(SplashActivity.currentAccountIndex)).getNewLoginUrl1();
                                String newLoginUrl2 = ((AccountInfo) SplashActivity.accountList.get(SplashActivity.currentAccountIndex)).getNewLoginUrl2();
                                String awsServerIp = ((AccountInfo) SplashActivity.accountList.get(SplashActivity.currentAccountIndex)).getAwsServerIp();
                                String mediaurl = ((AccountInfo) SplashActivity.accountList.get(SplashActivity.currentAccountIndex)).getMediaUrl();
                                String iot_clientid = ((AccountInfo) SplashActivity.accountList.get(SplashActivity.currentAccountIndex)).getIotClientId();
                                String iot_hostname = ((AccountInfo) SplashActivity.accountList.get(SplashActivity.currentAccountIndex)).getIotHostname();
                                String iot_portnumber = ((AccountInfo) SplashActivity.accountList.get(SplashActivity.currentAccountIndex)).getIotPortNumber();
                                String iot_caCrt = ((AccountInfo) SplashActivity.accountList.get(SplashActivity.currentAccountIndex)).getIotCaCrt();
                                String iot_clientCrt = ((AccountInfo) SplashActivity.accountList.get(SplashActivity.currentAccountIndex)).getIotClientCrt();
                                String unid = ((AccountInfo) SplashActivity.accountList.get(SplashActivity.currentAccountIndex)).getUnid();
                                String iot_user = ((AccountInfo) SplashActivity.accountList.get(SplashActivity.currentAccountIndex)).getIotUser();
                                String iot_pw = ((AccountInfo) SplashActivity.accountList.get(SplashActivity.currentAccountIndex)).getIotPassword();
                                String p2p_tunnel_url = ((AccountInfo) SplashActivity.accountList.get(SplashActivity.currentAccountIndex)).getP2pTunnelUrl();
                                String iot_endpoint = ((AccountInfo) SplashActivity.accountList.get(SplashActivity.currentAccountIndex)).getIotEndpoint();
                                String p2p_cert_url = ((AccountInfo) SplashActivity.accountList.get(SplashActivity.currentAccountIndex)).getP2pCertUrl();
                                String iot_clientKey = ((AccountInfo) SplashActivity.accountList.get(SplashActivity.currentAccountIndex)).getIotClientKey();

                                // From here on, null fields become "" before the insert. The
                                // fields above are passed as they are.
                                String device_name = ((AccountInfo) SplashActivity.accountList.get(SplashActivity.currentAccountIndex)).getDeviceName() == null ? "" : ((AccountInfo) SplashActivity.accountList.get(SplashActivity.currentAccountIndex)).getDeviceName();
                                String device_category = ((AccountInfo) SplashActivity.accountList.get(SplashActivity.currentAccountIndex)).getDeviceCategory() == null ? "" : ((AccountInfo) SplashActivity.accountList.get(SplashActivity.currentAccountIndex)).getDeviceCategory();
                                String device_type = ((AccountInfo) SplashActivity.accountList.get(SplashActivity.currentAccountIndex)).getDeviceType() == null ? "" : ((AccountInfo) SplashActivity.accountList.get(SplashActivity.currentAccountIndex)).getDeviceType();
                                String device_guid = ((AccountInfo) SplashActivity.accountList.get(SplashActivity.currentAccountIndex)).getDeviceGuid() == null ? "" : ((AccountInfo) SplashActivity.accountList.get(SplashActivity.currentAccountIndex)).getDeviceGuid();
                                String switch_status = ((AccountInfo) SplashActivity.accountList.get(SplashActivity.currentAccountIndex)).getSwitchStatus() == null ? "" : ((AccountInfo) SplashActivity.accountList.get(SplashActivity.currentAccountIndex)).getSwitchStatus();
                                String switch_dim = ((AccountInfo) SplashActivity.accountList.get(SplashActivity.currentAccountIndex)).getSwitchDim() == null ? "" : ((AccountInfo) SplashActivity.accountList.get(SplashActivity.currentAccountIndex)).getSwitchDim();
                                String display_name = ((AccountInfo) SplashActivity.accountList.get(SplashActivity.currentAccountIndex)).getDisplayName() == null ? "" : ((AccountInfo) SplashActivity.accountList.get(SplashActivity.currentAccountIndex)).getDisplayName();
                                String mirror_away_time = ((AccountInfo) SplashActivity.accountList.get(SplashActivity.currentAccountIndex)).getMirrorAwayTime() == null ? "" : ((AccountInfo) SplashActivity.accountList.get(SplashActivity.currentAccountIndex)).getMirrorAwayTime();
                                String mirror_home_time = ((AccountInfo) SplashActivity.accountList.get(SplashActivity.currentAccountIndex)).getMirrorHomeTime() == null ? "" : ((AccountInfo) SplashActivity.accountList.get(SplashActivity.currentAccountIndex)).getMirrorHomeTime();
                                String mirror_number = ((AccountInfo) SplashActivity.accountList.get(SplashActivity.currentAccountIndex)).getMirrorNumber() == null ? "" : ((AccountInfo) SplashActivity.accountList.get(SplashActivity.currentAccountIndex)).getMirrorNumber();
                                String mirror_play_status = ((AccountInfo) SplashActivity.accountList.get(SplashActivity.currentAccountIndex)).getMirrorPlayStatus() == null ? "" : ((AccountInfo) SplashActivity.accountList.get(SplashActivity.currentAccountIndex)).getMirrorPlayStatus();
                                String doorbell_status = ((AccountInfo) SplashActivity.accountList.get(SplashActivity.currentAccountIndex)).getDoorbellStatus() == null ? "" : ((AccountInfo) SplashActivity.accountList.get(SplashActivity.currentAccountIndex)).getDoorbellStatus();

                                // The argument order is positional and must match insertAccount.
                                // CT2, CT5 and CT6 carry the CID, ID and SubId. unid is the stored
                                // value, not the UNID just received.
                                AppInitializer.insertAccount(CT1, CT2, CT3, CT4, CT5, CT6, CT7, CT8, username, password, server, port, url, topic, loginUrl, p2p, newLoginUrl1, newLoginUrl2, awsServerIp, mediaurl, iot_clientid, iot_hostname, iot_portnumber, iot_caCrt, iot_clientCrt, unid, iot_user, iot_pw, p2p_tunnel_url, iot_endpoint, p2p_cert_url, iot_clientKey, device_name, device_category, device_type, device_guid, switch_status, switch_dim, display_name, mirror_away_time, mirror_home_time, mirror_number, mirror_play_status, doorbell_status);
                                // Logging out and returning skips the device-list request below.
                                logoutAccount();
                                return;
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            // This is reached when the loop finishes, when success is false, and after a
            // JSONException. Only the early returns above skip it.
            app.sendMqttCommand("{\"action\":\"mqttgetDeviceList\",\"data\":{\"Command\":\"\",");
        } catch (CommandException e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies a reported HomeSecurityMode. Mode 9 is never stored, and the menu is rebuilt only
     * when the mode actually changes.
     */
    public final void handleSecurityMode(String message) {
        String data = "";
        int mode = 0;
        try {
            JSONObject result = new JSONObject(message);
            boolean success = result.getBoolean("success");
            if (success == true) {
                data = result.getString("data");
                JSONObject obj = new JSONObject(data);
                // This local shadows the state field, which this method leaves untouched.
                String state = obj.getString("HomeSecurityMode");
                if (state.length() != 0) {
                    mode = Integer.valueOf(state);
                    if (securityMode != mode && mode != 9) {
                        securityMode = mode;
                        // The old list is emptied, then replaced together with a new adapter, so
                        // the ListView never keeps a stale adapter.
                        items.clear();
                        items = buildMenuItems();
                        adapter = new ItemAdapter(this, getApplicationContext(), items, 9);
                        listView.setAdapter(adapter);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
