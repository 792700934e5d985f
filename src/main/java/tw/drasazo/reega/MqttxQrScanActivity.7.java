/*
 * Handles the server's mobile-list reply for this QR-scan screen: handleQueryMobileList parses the
 * JSON list of registered entries, takes the display name of the entry whose SubID is "1", and
 * removes other entries whose UNID matches one of the device identifiers held in SplashActivity.
 * Each removal publishes a delete command through app and also calls AppInitializer.deleteMobile.
 * On a successful reply the next step depends on the subId field. A subId other than "1" goes on
 * to updateMobile and buildRegisterMobileCommand. A subId of "1" checks the password field against
 * the SubID "1" entry and then registers, starts doorbell registration, or shows a failure. All of
 * this works through public fields, so subId, password, communityId, accountId, app and the
 * SplashActivity identifiers must be set before the reply is handled.
 */
package tw.drasazo.reega;

import android.os.Handler;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;
import ed.CommandException;
import fb.ActivityListener;
import h.BaseActivity;
import he.AppInitializer;
import he.FeedbackManager;
import he.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MqttxQrScanActivity extends BaseActivity implements ActivityListener {

    /**
     * Compared with the Password of the SubID "1" entry. An empty value means no password was
     * given, and that selects the doorbell-registration path.
     */
    public String password;
    public String cachedCid;
    public String cachedPassword;
    /**
     * Overwritten with each visited entry's DisplayName, so after the walk it holds the last entry
     * visited. That is the master entry when the walk stops there.
     */
    public String note5;
    /**
     * Set from CallOutTel for each entry. In the non-"1" subId path it is cleared at the end of
     * every iteration, so it always ends empty there.
     */
    public String note6;
    public String unid;
    public TaskRunner backend;
    public TextView statusText;
    /**
     * Used to publish the delete command for each removed entry.
     */
    public MyApplication app;
    /**
     * May be null, like statusText; both are null-checked before the failure strings are shown.
     */
    public TextView invalidQrText;
    public EditText inputField;
    public String communityId;
    public String accountId;
    /**
     * Selects the branch in handleQueryMobileList. The test is compareTo("1") == 0, so values such
     * as "01" or " 1" count as non-master.
     */
    public String subId;
    public int extraCode;
    /**
     * When true, the no-password master path returns before deleting or registering anything.
     */
    public boolean finished = false;
    /**
     * Reset to "" on every successful reply, then set from the SubID "1" entry. It stays "" when
     * no such entry is listed.
     */
    public String masterDisplayName;
    public String masterInfo;
    /**
     * Email and tel hold an entry's contact data while it is logged. The non-master path clears
     * them after each entry, while the master path leaves the values of the last entry visited.
     */
    public String email;
    public String tel;
    public boolean statusFlag;
    /**
     * Caps the no-password path: 39 still proceeds, while 40 or more makes the handler return
     * without any action.
     */
    public int retryCount;
    public AppInitializer deviceHelper;

    /**
     * The "data" member holds a JSON array encoded as a string, so it is parsed a second time. A
     * missing key in any entry throws JSONException, which is only printed at the end. Processing
     * then stops where it was, possibly after some entries were already deleted, and no failure
     * text is shown.
     */
    public final void handleQueryMobileList(String response) {
        try {
            JSONObject result = new JSONObject(response);
            // A reply with success false is ignored completely, so every field keeps its previous
            // value.
            if (!result.getBoolean("success")) {
                return;
            }
            masterDisplayName = "";
            masterInfo = "";

            // Non-master path, taken for any subId other than "1".
            if (subId.compareTo("1") != 0) {
                String data = result.getString("data");
                JSONArray array = new JSONArray(data);
                // This first pass only reads and logs entries and stops at the SubID "1" entry, so
                // entries after it are not logged and note5 ends as the master's DisplayName.
                // Without a master entry every entry is visited, and note5 ends as the last
                // entry's name.
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = (JSONObject) array.get(i);
                    String cid = item.getString("CID");
                    String id = item.getString("ID");
                    String itemSubId = item.getString("SubID");
                    String phoneName = item.getString("PhoneName");
                    // Read only so that a missing key throws; the value itself is discarded.
                    item.getString("Password");
                    String isCheck = item.getString("isCheck");
                    String itemUnid = item.getString("UNID");
                    String displayName = item.getString("DisplayName");
                    if (itemSubId.compareTo("1") == 0) {
                        masterDisplayName = displayName;
                    }
                    String callOutTel = item.getString("CallOutTel");
                    email = item.getString("Email");
                    tel = item.getString("TEL");
                    Logger.debug("### QueryMobileList ###", "CID = " + cid);
                    Logger.debug("### QueryMobileList ###", "ID = " + id);
                    Logger.debug("### QueryMobileList ###", "SubID = " + itemSubId);
                    Logger.debug("### QueryMobileList ###", "PhoneName = " + phoneName);
                    Logger.debug("### QueryMobileList ###", "Password = ****");
                    Logger.debug("### QueryMobileList ###", "isCheck = " + isCheck);
                    Logger.debug("### QueryMobileList ###", "UNID = " + itemUnid);
                    Logger.debug("### QueryMobileList ###", "DisplayName = " + displayName);
                    Logger.debug("### QueryMobileList ###", "CallOutTel = " + callOutTel);
                    Logger.debug("### QueryMobileList ###", "Email = " + email);
                    Logger.debug("### QueryMobileList ###", "TEL = " + tel);
                    Logger.info("### QueryMobileList ###", "=======================================");
                    Logger.debug("### QueryMobileList ###", "SubID = " + subId);
                    Logger.debug("### QueryMobileList ###", "password = ****");
                    note5 = displayName;
                    note6 = callOutTel;
                    Logger.debug("### QueryMobileList ###", "note5 = " + note5);
                    Logger.debug("### QueryMobileList ###", "note6 = " + note6);
                    // Cleared so one entry's contact data is not carried into the next entry's
                    // logging.
                    email = "";
                    tel = "";
                    note6 = "";
                    if (itemSubId.compareTo("1") == 0) {
                        break;
                    }
                }
                Logger.debug("### QueryMobileList ###", "jarray.length() = " + array.length());
                Logger.debug("### QueryMobileList ###", "UNID = " + unid);
                Logger.debug("### QueryMobileList ###", "SplashActivity.g_UNID = " + SplashActivity.gUnid);
                Logger.debug("### QueryMobileList ###", "SplashActivity.g_UNID1 = " + SplashActivity.gUnid1);
                Logger.debug("### QueryMobileList ###", "SubID = " + subId);

                // Remove other entries registered with one of this device's UNIDs
                for (int i = 0; i < array.length(); i++) {
                    // This pass covers the whole array, not just the entries up to the master. An
                    // entry is removed when its SubID differs from subId and its UNID equals
                    // gUnid, a non-empty gUnid1 or a non-empty gUnid2. The length checks stop an
                    // unset identifier from matching entries with an empty UNID. Example: with
                    // subId "3", an entry with SubID "2" and UNID equal to gUnid1 is removed,
                    // while an entry with SubID "3" is kept whatever its UNID.
                    JSONObject item = (JSONObject) array.get(i);
                    String cid = item.getString("CID");
                    String id = item.getString("ID");
                    String itemSubId = item.getString("SubID");
                    item.getString("PhoneName");
                    item.getString("Password");
                    item.getString("isCheck");
                    String itemUnid = item.getString("UNID");
                    Logger.info("### QueryMobileList ###", "SubIDxx = " + itemSubId);
                    Logger.info("### QueryMobileList ###", "UNIDx = " + itemUnid);
                    if (itemSubId.compareTo(subId) != 0 && itemUnid.compareTo(SplashActivity.gUnid) == 0) {
                        try {
                            // A CommandException from publish is only printed, so the local
                            // deleteMobile below still runs.
                            app.publish("{\"action\":\"mqttdeleteMobile\",\"data\":{\"Command\":\"CID=" + cid + "&ID="
                                    + id + "&SubID=" + itemSubId + "\",");
                        } catch (CommandException e) {
                            e.printStackTrace();
                        }
                        AppInitializer.deleteMobile(cid, id, itemSubId);
                    } else if (itemSubId.compareTo(subId) != 0 && SplashActivity.gUnid1.length() != 0
                            && itemUnid.compareTo(SplashActivity.gUnid1) == 0) {
                        try {
                            app.publish("{\"action\":\"mqttdeleteMobile\",\"data\":{\"Command\":\"CID=" + cid + "&ID="
                                    + id + "&SubID=" + itemSubId + "\",");
                        } catch (CommandException e) {
                            e.printStackTrace();
                        }
                        AppInitializer.deleteMobile(cid, id, itemSubId);
                    } else if (itemSubId.compareTo(subId) != 0 && SplashActivity.gUnid2.length() != 0
                            && itemUnid.compareTo(SplashActivity.gUnid2) == 0) {
                        try {
                            app.publish("{\"action\":\"mqttdeleteMobile\",\"data\":{\"Command\":\"CID=" + cid + "&ID="
                                    + id + "&SubID=" + itemSubId + "\",");
                        } catch (CommandException e) {
                            e.printStackTrace();
                        }
                        AppInitializer.deleteMobile(cid, id, itemSubId);
                    }
                    Logger.info("### QueryMobileList ###", "===========================");
                }
                // Runs after cleanup even when the list was empty, so the own entry is always
                // updated before registration continues on this path.
                AppInitializer.updateMobile(communityId, accountId, subId);
                buildRegisterMobileCommand();
                return;
            }

            String data = result.getString("data");
            JSONArray array = new JSONArray(data);
            // Master path, with subId "1". The loop looks for the entry with SubID "1", and every
            // branch taken for that entry returns, so only the first such entry decides the
            // outcome.
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = (JSONObject) array.get(i);
                String cid = item.getString("CID");
                String id = item.getString("ID");
                String itemSubId = item.getString("SubID");
                String phoneName = item.getString("PhoneName");
                String itemPassword = item.getString("Password");
                String isCheck = item.getString("isCheck");
                String itemUnid = item.getString("UNID");
                String displayName = item.getString("DisplayName");
                if (itemSubId.compareTo("1") == 0) {
                    masterDisplayName = displayName;
                }
                String callOutTel = item.getString("CallOutTel");
                email = item.getString("Email");
                tel = item.getString("TEL");
                Logger.debug("### QueryMobileList ###", "CID = " + cid);
                Logger.debug("### QueryMobileList ###", "ID = " + id);
                Logger.debug("### QueryMobileList ###", "SubID = " + itemSubId);
                Logger.debug("### QueryMobileList ###", "PhoneName = " + phoneName);
                Logger.debug("### QueryMobileList ###", "Password = ****");
                Logger.debug("### QueryMobileList ###", "isCheck = " + isCheck);
                Logger.debug("### QueryMobileList ###", "UNID = " + itemUnid);
                Logger.debug("### QueryMobileList ###", "DisplayName = " + displayName);
                Logger.debug("### QueryMobileList ###", "CallOutTel = " + callOutTel);
                Logger.debug("### QueryMobileList ###", "Email = " + email);
                Logger.debug("### QueryMobileList ###", "TEL = " + tel);
                Logger.info("### QueryMobileList ###", "=======================================");
                Logger.debug("### QueryMobileList ###", "SubID = " + subId);
                Logger.debug("### QueryMobileList ###", "password = ****");
                note5 = displayName;
                note6 = callOutTel;
                Logger.debug("### QueryMobileList ###", "note5 = " + note5);
                Logger.debug("### QueryMobileList ###", "note6 = " + note6);
                if (itemSubId.compareTo("1") == 0 && subId.compareTo("1") == 0) {
                    Logger.debug("### QueryMobileList ###", "111");
                    // Master entry with a matching password: drop the other entries of this device
                    if (password.length() != 0 && itemPassword.compareTo(password) == 0) {
                        Logger.debug("### QueryMobileList ###", "222");
                        // Removes every non-master entry whose UNID matches one of this device's
                        // identifiers, using the same three-way match as the non-master path.
                        for (int j = 0; j < array.length(); j++) {
                            JSONObject other = (JSONObject) array.get(j);
                            String otherCid = other.getString("CID");
                            String otherId = other.getString("ID");
                            String otherSubId = other.getString("SubID");
                            other.getString("PhoneName");
                            other.getString("Password");
                            other.getString("isCheck");
                            String otherUnid = other.getString("UNID");
                            if (otherSubId.compareTo("1") != 0 && otherUnid.compareTo(SplashActivity.gUnid) == 0) {
                                try {
                                    app.publish("{\"action\":\"mqttdeleteMobile\",\"data\":{\"Command\":\"CID=" + otherCid
                                            + "&ID=" + otherId + "&SubID=" + otherSubId + "\",");
                                } catch (CommandException e) {
                                    e.printStackTrace();
                                }
                                AppInitializer.deleteMobile(otherCid, otherId, otherSubId);
                            } else if (otherSubId.compareTo("1") != 0 && SplashActivity.gUnid1.length() != 0
                                    && otherUnid.compareTo(SplashActivity.gUnid1) == 0) {
                                try {
                                    app.publish("{\"action\":\"mqttdeleteMobile\",\"data\":{\"Command\":\"CID=" + otherCid
                                            + "&ID=" + otherId + "&SubID=" + otherSubId + "\",");
                                } catch (CommandException e) {
                                    e.printStackTrace();
                                }
                                AppInitializer.deleteMobile(otherCid, otherId, otherSubId);
                            } else if (otherSubId.compareTo("1") != 0 && SplashActivity.gUnid2.length() != 0
                                    && otherUnid.compareTo(SplashActivity.gUnid2) == 0) {
                                try {
                                    app.publish("{\"action\":\"mqttdeleteMobile\",\"data\":{\"Command\":\"CID=" + otherCid
                                            + "&ID=" + otherId + "&SubID=" + otherSubId + "\",");
                                } catch (CommandException e) {
                                    e.printStackTrace();
                                }
                                AppInitializer.deleteMobile(otherCid, otherId, otherSubId);
                            }
                        }
                        // Unlike the other two success paths, no updateMobile call comes before
                        // registration here.
                        buildRegisterMobileCommand();
                        return;
                    }
                    // No password given: register the device anew
                    if (password.length() == 0) {
                        // Both guards run before any deletion, so an exhausted or finished attempt
                        // leaves the list untouched.
                        if (retryCount >= 40) {
                            return;
                        }
                        Logger.debug("### QueryMobileList ###", "444");
                        if (finished) {
                            return;
                        }
                        for (int j = 0; j < array.length(); j++) {
                            JSONObject other = (JSONObject) array.get(j);
                            String otherCid = other.getString("CID");
                            String otherId = other.getString("ID");
                            String otherSubId = other.getString("SubID");
                            other.getString("PhoneName");
                            other.getString("Password");
                            other.getString("isCheck");
                            String otherUnid = other.getString("UNID");
                            if (otherSubId.compareTo("1") != 0 && otherUnid.compareTo(SplashActivity.gUnid) == 0) {
                                try {
                                    app.publish("{\"action\":\"mqttdeleteMobile\",\"data\":{\"Command\":\"CID=" + otherCid
                                            + "&ID=" + otherId + "&SubID=" + otherSubId + "\",");
                                } catch (CommandException e) {
                                    e.printStackTrace();
                                }
                                AppInitializer.deleteMobile(otherCid, otherId, otherSubId);
                            } else if (otherSubId.compareTo("1") != 0 && SplashActivity.gUnid1.length() != 0
                                    && otherUnid.compareTo(SplashActivity.gUnid1) == 0) {
                                try {
                                    app.publish("{\"action\":\"mqttdeleteMobile\",\"data\":{\"Command\":\"CID=" + otherCid
                                            + "&ID=" + otherId + "&SubID=" + otherSubId + "\",");
                                } catch (CommandException e) {
                                    e.printStackTrace();
                                }
                                AppInitializer.deleteMobile(otherCid, otherId, otherSubId);
                            } else if (otherSubId.compareTo("1") != 0 && SplashActivity.gUnid2.length() != 0
                                    && otherUnid.compareTo(SplashActivity.gUnid2) == 0) {
                                try {
                                    app.publish("{\"action\":\"mqttdeleteMobile\",\"data\":{\"Command\":\"CID=" + otherCid
                                            + "&ID=" + otherId + "&SubID=" + otherSubId + "\",");
                                } catch (CommandException e) {
                                    e.printStackTrace();
                                }
                                AppInitializer.deleteMobile(otherCid, otherId, otherSubId);
                            }
                        }
                        AppInitializer.updateMobile(communityId, accountId, subId);
                        // The empty-password path continues with doorbell registration instead of
                        // buildRegisterMobileCommand.
                        buildDoorbellRegisterCommand();
                        return;
                    }
                    // Password does not match the master entry
                    Logger.debug("### QueryMobileList ###", "333");
                    // Reached when a password was given but does not match the master entry. Sound
                    // 2 is played, both texts are replaced with the failure strings, and code 3
                    // with 2000L goes to sendDelayedMessage.
                    FeedbackManager.getInstance().play(2);
                    TextView statusText = this.statusText;
                    if (statusText != null) {
                        statusText.setText(getResources().getString(tw.drasazo.reega.R.string.str_main_reg_fail));
                    }
                    TextView invalidQrText = this.invalidQrText;
                    if (invalidQrText != null) {
                        invalidQrText.setText(getResources().getString(tw.drasazo.reega.R.string.str_main_invalid_qr_code));
                    }
                    sendDelayedMessage(3, 2000L);
                    return;
                }
            }
            // Reached only when no entry has SubID "1". It shows the same failure as a password
            // mismatch.
            FeedbackManager.getInstance().play(2);
            TextView statusText = this.statusText;
            if (statusText != null) {
                statusText.setText(getResources().getString(tw.drasazo.reega.R.string.str_main_reg_fail));
            }
            TextView invalidQrText = this.invalidQrText;
            if (invalidQrText != null) {
                invalidQrText.setText(getResources().getString(tw.drasazo.reega.R.string.str_main_invalid_qr_code));
            }
            sendDelayedMessage(3, 2000L);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Because it is bound to the main looper, messages it handles run on the UI thread whatever
     * thread sent them. The activity is held through an n1_2 wrapper, not a direct field.
     */
    public static class ActivityHandler extends Handler {
        public final androidx.lifecycle.n1_2 activityRef;

        public ActivityHandler(MqttxQrScanActivity activity) {
            super(Looper.getMainLooper());
            activityRef = new androidx.lifecycle.n1_2(activity);
        }
    }
}
