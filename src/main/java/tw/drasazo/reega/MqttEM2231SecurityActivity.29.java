package tw.drasazo.reega;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.widget.ListView;
import common.AppInitializer;
import common.ItemAdapter;
import common.Logger;
import common.ToastHelper;
import base.BaseActivity;
import messaging.CommandException;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MqttEM2231SecurityActivity extends BaseActivity {

    public MqttEM2231SecurityActivity activity;

    /**
     * Static, so the mode is shared by every instance; 99 stands until the first response, so any
     * other first value triggers a rebuild.
     */
    public static int	homeSecurityMode = 99;
    public boolean		accountActive = false;
    public boolean configured = false;
    public String statusText2 = "";
    public boolean refreshPending = false;

    public int screenState;
    public int currentZoneIndex;

    public MyApplication app;

    public ProgressDialog   progressDialog;
    public ArrayList		items;
    public ItemAdapter		adapter;
    public ListView		listView;
    public String	codes[];
    public AlertDialog alertDialog;
    public AlertDialog confirmDialog;

    public final AppInitializer connector;

    /**
     * This reads the mobile list for the current account, updates checksums, the designated flags
     * and the display name, and may log out or close. It then asks for the system, the device list
     * or the security status and per-unit info.
     */
    public final void handleMobileListResponse(String message) {
        try {
            JSONObject json = new JSONObject(message);
            if (json.getBoolean("success")) {
                if (SplashActivity.refreshSystem) {
                    if (SplashActivity.refreshDeviceList) {
                        try {
                            String systemMD5 = json.getString("systemMd5");
                            String devicelistMD5 = json.getString("devicelistMd5");

                            Logger.debug("######", "Info systemMD5 = " + systemMD5);
                            Logger.debug("######", "Info devicelistMD5 = " + devicelistMD5);

                            // A checksum already stored for this account means that part is
                            // unchanged, so its refresh flag is cleared and the matching get
                            // request below is skipped.
                            if (SplashActivity.accounts.get(SplashActivity.accountIndex).getChecksums().contains(systemMD5)) {
                                SplashActivity.refreshSystem = false;
                            }

                            if (SplashActivity.accounts.get(SplashActivity.accountIndex).getChecksums().contains(devicelistMD5)) {
                                SplashActivity.refreshDeviceList = false;
                            }

                            // Checksums are saved only while at least one part still needs
                            // refreshing.
                            if (SplashActivity.refreshSystem || SplashActivity.refreshDeviceList) {
                                connector.saveChecksums(SplashActivity.accountIndex, SplashActivity.accounts.get(SplashActivity.accountIndex).getCid(), SplashActivity.accounts.get(SplashActivity.accountIndex).getId(), SplashActivity.accounts.get(SplashActivity.accountIndex).getSubId(), systemMD5, devicelistMD5);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                JSONArray mcID = null;

                String subID, unid, fcm;

                String data = json.getString("data");

                //create JSONArray from the data string
                mcID = new JSONArray(data);

                for (int i = 0; i < mcID.length(); i++) {
                    //get the object from JSONArray
                    JSONObject obj = (JSONObject) mcID.get(i);

                    //get single data from that object based on id/key
                    String mCID = obj.getString("CID");
                    String mID = obj.getString("ID");
                    subID = obj.getString("SubID");
                    String mPhoneName = obj.getString("PhoneName");
                    String mPassword = obj.getString("Password");
                    String mIsCheck = obj.getString("isCheck");
                    unid = obj.getString("UNID");
                    String mJPUSH = obj.getString("JPUSH");
                    fcm = obj.getString("FCM");

                    Logger.debug("### QMList ###", "CID = " + mCID);
                    Logger.debug("### QMList ###", "ID = " + mID);
                    Logger.debug("### QMList ###", "SubID = " + subID);
                    Logger.debug("### QMList ###", "PhoneName = " + mPhoneName);
                    // Only whether a password is present is logged, never its value.
                    Logger.debug("### QMList ###", "Password = " + (mPassword.length() == 0 ? "" : "****"));
                    Logger.debug("### QMList ###", "isCheck = " + mIsCheck);
                    Logger.debug("### QMList ###", "UNID = " + unid);
                    Logger.debug("### QMList###", "JPUSH = " + mJPUSH);
                    Logger.debug("### QMList ###", "FCM = " + fcm);

                    Logger.info("### QMList ###", "=======================================");

                    // Designated and DisplayName are read only from the entry with SubID "1". The
                    // inner handler lets a missing field skip just these updates.
                    if (subID.compareTo("1") == 0) {
                        try {
                            String Designated = obj.getString("Designated");

                            String mDisplayName = obj.getString("DisplayName");

                            Logger.debug("### Designated ###", "HTTP_Community_QueryMobileList_xxxx   Designatedx = " + Designated);
                            Logger.debug("### Designated ###", "HTTP_Community_QueryMobileList_xxxx  DisplayName = " + mDisplayName);

                            // The key joins cid, id and sub id with '_', e.g. "12_5_2".
                            // accountChanged is set only when saveDesignated returns true.
                            if (connector.saveDesignated(SplashActivity.accounts.get(SplashActivity.accountIndex).getCid() + "_" + SplashActivity.accounts.get(SplashActivity.accountIndex).getId() + "_" + SplashActivity.accounts.get(SplashActivity.accountIndex).getSubId(), Designated)) {
                                SplashActivity.accountChanged = true;
                            }

                            // && binds tighter than ||, so this saves when the trimmed name is
                            // non-empty, a stored name exists and it differs, or whenever no name
                            // is stored at all, even if the incoming name is blank.
                            if (mDisplayName.trim().length() != 0 && SplashActivity.accounts.get(SplashActivity.accountIndex).getDisplayName() != null && mDisplayName.trim().compareTo(SplashActivity.accounts.get(SplashActivity.accountIndex).getDisplayName().trim()) != 0 || SplashActivity.accounts.get(SplashActivity.accountIndex).getDisplayName() == null) {
                                connector.saveDisplayName(SplashActivity.accounts.get(SplashActivity.accountIndex).getCid(), SplashActivity.accounts.get(SplashActivity.accountIndex).getId(), SplashActivity.accounts.get(SplashActivity.accountIndex).getSubId(), mDisplayName.trim());
                                SplashActivity.accountChanged = true;
                            } else if (mDisplayName.trim().length() == 0 && SplashActivity.accounts.get(SplashActivity.accountIndex).getDisplayName() != null && SplashActivity.accounts.get(SplashActivity.accountIndex).getDisplayName().trim().length() != 0) {
                                connector.saveDisplayName(SplashActivity.accounts.get(SplashActivity.accountIndex).getCid(), SplashActivity.accounts.get(SplashActivity.accountIndex).getId(), SplashActivity.accounts.get(SplashActivity.accountIndex).getSubId(), "");
                                SplashActivity.accountChanged = true;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // This read is outside the inner try, so a missing Designated ends the
                        // loop through the outer handler, and the requests below are still sent.
                        statusText2 = obj.getString("Designated");
                        Logger.debug("### QMList_doorbell ###", "Designated = " + statusText2);

                        // A positive limit keeps trailing empty fields and caps the array at 40,
                        // with any extra text left in the last field.
                        String designatedFlags[] = statusText2.split(";", 40);

                        // Designated holds one ';'-separated flag per sub id, and sub id N reads
                        // field N-1: with "1;0;1" sub id 2 reads "0" and is turned away. An empty
                        // Designated skips the check.
                        if (statusText2.length() != 0) {
                            // monitoring is disabled for this phone by the administrator
                            if (designatedFlags[Integer.valueOf(SplashActivity.accounts.get(SplashActivity.accountIndex).getSubId()) - 1].compareTo("1") != 0) {
                                // The phone is disconnected and its state flags are reset before
                                // finish(), and the return stops all further handling.
                                ToastHelper.show(activity, getResources().getString(R.string.str_main_admin_monitor_disable_hinty));
                                screenState = 2;
                                app.disconnect();
                                accountActive = false;
                                configured = false;
                                refreshPending = false;
                                finish();
                                return;
                            }
                        }
                    }

                    // Accounts are loaded if they are not there yet, before this entry is compared
                    // with the current account.
                    if (SplashActivity.accounts == null) connector.loadAccounts();
                    // entry of this phone with other push ids: store the account again and log in anew
                    if (subID.compareTo(SplashActivity.accounts.get(SplashActivity.accountIndex).getSubId()) == 0
                            && mID.compareTo(SplashActivity.accounts.get(SplashActivity.accountIndex).getId()) == 0
                            && (unid.length() == 0 || unid.compareTo(SplashActivity.accounts.get(SplashActivity.accountIndex).getUnid()) != 0)
                            && (fcm.length() == 0 || SplashActivity.fcmToken == null || SplashActivity.fcmToken.length() == 0 || fcm.compareTo(SplashActivity.fcmToken) != 0)) {
                        // Delete then insert stores the account again; null names go in as "" so
                        // insertAccount never gets null for them. The argument order must match
                        // the parameter order of insertAccount.
                        connector.deleteAccount(SplashActivity.accounts.get(SplashActivity.accountIndex).getCid(), SplashActivity.accounts.get(SplashActivity.accountIndex).getId(), SplashActivity.accounts.get(SplashActivity.accountIndex).getSubId());
                        connector.insertAccount(SplashActivity.accounts.get(SplashActivity.accountIndex).getSystemName(), SplashActivity.accounts.get(SplashActivity.accountIndex).getCid(), SplashActivity.accounts.get(SplashActivity.accountIndex).getDeviceName(), SplashActivity.accounts.get(SplashActivity.accountIndex).getUserName(), SplashActivity.accounts.get(SplashActivity.accountIndex).getId(), SplashActivity.accounts.get(SplashActivity.accountIndex).getSubId(), SplashActivity.accounts.get(SplashActivity.accountIndex).getPort(), SplashActivity.accounts.get(SplashActivity.accountIndex).getDeviceType(), SplashActivity.accounts.get(SplashActivity.accountIndex).getServerAddress(), SplashActivity.accounts.get(SplashActivity.accountIndex).getServerPort(), SplashActivity.accounts.get(SplashActivity.accountIndex).getLocalAddress(), SplashActivity.accounts.get(SplashActivity.accountIndex).getAccount(), SplashActivity.accounts.get(SplashActivity.accountIndex).getMacAddress(), SplashActivity.accounts.get(SplashActivity.accountIndex).getSerialNumber(), SplashActivity.accounts.get(SplashActivity.accountIndex).getLocation(), SplashActivity.accounts.get(SplashActivity.accountIndex).getTimeZone(), SplashActivity.accounts.get(SplashActivity.accountIndex).getFirmwareVersion(), SplashActivity.accounts.get(SplashActivity.accountIndex).getHardwareVersion(), SplashActivity.accounts.get(SplashActivity.accountIndex).getModel(),
                                SplashActivity.accounts.get(SplashActivity.accountIndex).getRingTone(), SplashActivity.accounts.get(SplashActivity.accountIndex).getLanguage(), SplashActivity.accounts.get(SplashActivity.accountIndex).getAlarmSetting(), SplashActivity.accounts.get(SplashActivity.accountIndex).getDoorSetting(), SplashActivity.accounts.get(SplashActivity.accountIndex).getCameraSetting(), SplashActivity.accounts.get(SplashActivity.accountIndex).getNotifySetting(), SplashActivity.accounts.get(SplashActivity.accountIndex).getUnid(), SplashActivity.accounts.get(SplashActivity.accountIndex).getToken(), SplashActivity.accounts.get(SplashActivity.accountIndex).getAreaCode(), SplashActivity.accounts.get(SplashActivity.accountIndex).getCountryCode(), SplashActivity.accounts.get(SplashActivity.accountIndex).getVersionCode(), SplashActivity.accounts.get(SplashActivity.accountIndex).getMode(), SplashActivity.accounts.get(SplashActivity.accountIndex).getRegion(), SplashActivity.accounts.get(SplashActivity.accountIndex).getDoorName() == null ? "" : SplashActivity.accounts.get(SplashActivity.accountIndex).getDoorName(), SplashActivity.accounts.get(SplashActivity.accountIndex).getGateName() == null ? "" : SplashActivity.accounts.get(SplashActivity.accountIndex).getGateName(), SplashActivity.accounts.get(SplashActivity.accountIndex).getCameraName() == null ? "" : SplashActivity.accounts.get(SplashActivity.accountIndex).getCameraName(), SplashActivity.accounts.get(SplashActivity.accountIndex).getSensorName() == null ? "" : SplashActivity.accounts.get(SplashActivity.accountIndex).getSensorName(), SplashActivity.accounts.get(SplashActivity.accountIndex).getZoneName() == null ? "" : SplashActivity.accounts.get(SplashActivity.accountIndex).getZoneName(), SplashActivity.accounts.get(SplashActivity.accountIndex).getSceneName() == null ? "" : SplashActivity.accounts.get(SplashActivity.accountIndex).getSceneName(), SplashActivity.accounts.get(SplashActivity.accountIndex).getDisplayName() == null ? "" : SplashActivity.accounts.get(SplashActivity.accountIndex).getDisplayName(), SplashActivity.accounts.get(SplashActivity.accountIndex).getChecksums() == null ? "" : SplashActivity.accounts.get(SplashActivity.accountIndex).getChecksums(), SplashActivity.accounts.get(SplashActivity.accountIndex).getNote() == null ? "" : SplashActivity.accounts.get(SplashActivity.accountIndex).getNote(), SplashActivity.accounts.get(SplashActivity.accountIndex).getNickname() == null ? "" : SplashActivity.accounts.get(SplashActivity.accountIndex).getNickname(), SplashActivity.accounts.get(SplashActivity.accountIndex).getGroupName() == null ? "" : SplashActivity.accounts.get(SplashActivity.accountIndex).getGroupName(), SplashActivity.accounts.get(SplashActivity.accountIndex).getRemark() == null ? "" : SplashActivity.accounts.get(SplashActivity.accountIndex).getRemark());
                        // Returning right after logout() leaves the remaining entries unread and
                        // no status requests sent.
                        logout();
                        return;
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This runs after parsing whether "success" was true, false or the JSON failed; only the
        // returns after finish() and logout() skip the requests below.
        try {
            sleepMillis(200);
            try {
                if (SplashActivity.refreshSystem) {
                    app.sendCommand("{\"action\":\"mqttgetSystem\",\"data\":{\"Command\":\"\",");
                }
            } catch (CommandException e) {
                e.printStackTrace();
            }

            sleepMillis(200);
            // A device-list refresh takes the place of the status and per-unit info requests; none
            // of those are sent on this pass.
            if (SplashActivity.refreshDeviceList) {
                // A failure here goes to the outer handler and skips the security requests, unlike
                // the system request above, which has its own handler.
                app.sendCommand("{\"action\":\"mqttgetDeviceList\",\"data\":{\"Command\":\"\",");
            } else {
                try {
                    app.sendSecurityCommand("{\"action\":\"mqttgetSecurityStatus\",\"data\":{\"Command\":\"DestIP=1\",");
                } catch (CommandException e) {
                    e.printStackTrace();
                }

                String delims = "#";

                Logger.debug(MqttEM2231SecurityActivity.class.getName(), "### MqttEM2231SecurityActivity ###EM2231/PDN1201/PDN1501 ************");
                Logger.debug(MqttEM2231SecurityActivity.class.getName(), "### MqttEM2231SecurityActivity ###EM2231/PDN1201/PDN1501 length= " + codes.length);
                for (int i = 0; i < codes.length; i++) {
                    Logger.debug(MqttEM2231SecurityActivity.class.getName(), "### MqttEM2231SecurityActivity ###EM2231/PDN1201/PDN1501 List= " + codes[i]);
                }
                Logger.debug(MqttEM2231SecurityActivity.class.getName(), "### MqttEM2231SecurityActivity ###EM2231/PDN1201/PDN1501 ************");
                sleepMillis(200);
                for (int i = 0; i < codes.length; i++) {
                    Logger.debug(MqttEM2231SecurityActivity.class.getName(), "### MqttEM2231SecurityActivity ###Indoor List= " + codes[i]);

                    // The limit of 30 keeps trailing empty fields; each code needs at least four
                    // '#' fields for tokens[3] to exist.
                    String tokens[] = codes[i].split(delims, 30);

                    // the fourth field holds the destination address of the unit
                    try {
                        app.sendSecurityCommand("{\"action\":\"mqttgetSecurityInfo\",\"data\":{\"Command\":\"DestIP=" + tokens[3] + "\",");
                    } catch (CommandException e) {
                        e.printStackTrace();
                    }
                    // Requests are spaced in time, and the thread sleeps between them. With four
                    // codes this branch waits 200+200+200+4*250 = 1600 ms in all.
                    sleepMillis(250);
                }
            }
        } catch (CommandException e) {
            e.printStackTrace();
        }
    }

    public final void handleSecurityModeResponse(String message) {
        try {
            JSONObject json = new JSONObject(message);
            if (json.getBoolean("success")) {
                String data = json.getString("data");
                JSONObject valueJsonObject = new JSONObject(data);
                String mValue = valueJsonObject.getString("HomeSecurityMode");

                if (mValue.length() != 0) {
                    // The mode arrives as a decimal string inside the nested "data" JSON text.
                    int x = Integer.valueOf(mValue);
                    // The list is rebuilt only when the mode really changes, and a value of 9
                    // never replaces the stored mode.
                    if (MqttEM2231SecurityActivity.homeSecurityMode != x && x != 9) {
                        MqttEM2231SecurityActivity.homeSecurityMode = x;
                        buildSecurityItems();
                        // A new adapter is built on every mode change so the list shows the
                        // rebuilt items.
                        adapter = new ItemAdapter(this, getApplicationContext(), items, 6);
                        listView.setAdapter(adapter);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The first call creates a dialog that cannot be cancelled, so the user cannot dismiss it
     * during login. Later calls only reset the text of the same dialog.
     */
    public final void showLoginProgress() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this.activity);
            progressDialog.setMessage(getResources().getString(R.string.str_main_login) + "...  \n" + getResources().getString(R.string.str_main_please_wait));
            progressDialog.setCancelable(false);
            progressDialog.show();
        } else {
            progressDialog.setMessage(getResources().getString(R.string.str_main_login) + "...  \n" + getResources().getString(R.string.str_main_please_wait));
        }
    }
}
