package tw.drasazo.reega;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.os.Vibrator;
import android.widget.Button;
import java.util.Date;
import java.util.List;

import org.eclipse.paho.client.mqttv3.MqttException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tw.drasazo.reega.network.HttpCommunityBridge;
import tw.drasazo.reega.network.TcpClientBridge;
import tw.drasazo.reega.network.TcpProxyClientBridge;
import tw.drasazo.reega.network.TcpProxyIOTMClientBridge;
import tw.drasazo.reega.network.TcpProxyIOTMServerBridge;
import tw.drasazo.reega.network.TcpProxyServerBridge;
import tw.drasazo.reega.network.TcpServerBridge;

/**
 * Virtual key period editing screen. Its handler processes MQTT replies, queued MQTT payloads,
 * HTTP bridge polling and the timer messages of the screen.
 */
public class MqttAdminVirtualEditPeriodActivity extends Activity {

    /**
     * This is the period value sent for the key chosen by MqttAdminVirtualActivity.VK_INDEX, and
     * it is copied into VK1_DB to VK4_DB after a confirmed reply. Being static, it is shared by
     * all instances and outlives this screen.
     */
    static String VK_DB = "";

    Button AdminVKsBack;

    MyApplication application;
    Context mContext;
    Vibrator mVirator;

    private final String tag = this.getClass().getName();

    /**
     * This is the number of message-15 ticks handled, compared with 120.
     */
    int AutoTimeOut = 0;

    /**
     * These flags are consumed by message 0 only while MqttReady and DeviceReady are both true,
     * and each is cleared when consumed. UpdateFlag_setSystem is only logged and cleared.
     */
    boolean UpdateFlag = false;
    boolean UpdateFlag_setSystem = false;
    boolean UpdateFlag_getSystem = false;

    /**
     * These are refreshed from the application on every message-0 pass.
     */
    boolean MqttReady = false;
    boolean DeviceReady = false;

    /**
     * These mark the getSystem and getDeviceList steps as done. The handler only ever sets them to
     * true.
     */
    boolean mqttgetSystem_flag = false;
    boolean mqttgetDeviceList_flag = false;

    int mMqttAdminVirtualEditPeriodActivityHandler_State = 1;

    /**
     * The anonymous Handler holds this activity, so a pending delayed message keeps it reachable
     * until it is delivered. The Handler is created with the activity on the main thread, and its
     * messages run there.
     */
    @SuppressLint("HandlerLeak")
    public Handler mMqttAdminVirtualEditPeriodActivityHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only state 1, the starting value, lets a message run. States 0 and 2 drop every
            // message without posting it again, so setting 2 also ends the 100 ms message-0 poll
            // and the one-second message-15 tick.
            if (mMqttAdminVirtualEditPeriodActivityHandler_State ==0) {
                Logger.e(tag, "### MqttAdminVirtualEditPeriodActivity NULL ### "+mMqttAdminVirtualEditPeriodActivityHandler_State);
            } else if (mMqttAdminVirtualEditPeriodActivityHandler_State ==2) {
                Logger.e(tag, "### MqttAdminVirtualEditPeriodActivity PAUSE ### "+mMqttAdminVirtualEditPeriodActivityHandler_State);
            } else {
                // Message 0 is a poll that posts itself again. One pass handles the request flags,
                // at most one queued MQTT payload and the HTTP bridge, then posts message 0 again
                // 100 ms later unless the screen is leaving. Message 15 is a separate one-second
                // tick, message 2 closes the screen, and the other numbers only log.
                switch (msg.what) {
                    case 0:
                        MqttReady = application.MqttReady();
                        DeviceReady = application.DeviceReady();

                        if (MqttReady && DeviceReady && UpdateFlag_getSystem) {
                            Logger.e("### MQTT ###", "##################");
                            Logger.e("### MQTT ###", "##################");
                            Logger.e("### MQTT ###", "MqttReady = "+MqttReady);
                            Logger.e("### MQTT ###", "DeviceReady = "+DeviceReady);
                            Logger.e("### MQTT ###", "UpdateFlag_getSystem = "+UpdateFlag_getSystem);
                            Logger.e("### MQTT ###", "##################");
                            Logger.e("### MQTT ###", "##################");
                            // The flag is cleared before publishing, so a failed publish is not
                            // retried from here. The list-query reply path can still send the
                            // request while mqttgetSystem_flag is false.
                            UpdateFlag_getSystem =false;
                            try {
                                if (SplashActivity.gGetNewSystem) {
                                    application.publishToTopicX("{\"action\":\"mqttgetSystem\",\"data\":{\"Command\":\"\",");
                                }
                                else if (SplashActivity.gGetNewDevicelist) {
                                    application.publishToTopicX("{\"action\":\"mqttgetDeviceList\",\"data\":{\"Command\":\"\",");
                                    // This marks the device list as requested, so the getSystem
                                    // reply does not ask for it a second time.
                                    mqttgetDeviceList_flag = true;
                                }
                                // This is set even when neither refresh flag asked for a request,
                                // which closes the getSystem step on the list-query path. An
                                // exception skips this line and leaves that path open.
                                mqttgetSystem_flag = true;
                            } catch (MqttException e) {
                                e.printStackTrace();
                            }
                        }

                        if (MqttReady && DeviceReady && UpdateFlag_setSystem) {
                            Logger.e("### MQTT ###", "##################");
                            Logger.e("### MQTT ###", "##################");
                            Logger.e("### MQTT ###", "MqttReady = "+MqttReady);
                            Logger.e("### MQTT ###", "DeviceReady = "+DeviceReady);
                            Logger.e("### MQTT ###", "UpdateFlag_setSystem = "+UpdateFlag_setSystem);
                            Logger.e("### MQTT ###", "##################");
                            Logger.e("### MQTT ###", "##################");
                            UpdateFlag_setSystem =false;
                        }

                        if (MqttReady && DeviceReady && UpdateFlag) {
                            Logger.e("### MQTT ###", "##################");
                            Logger.e("### MQTT ###", "##################");
                            Logger.e("### MQTT ###", "MqttReady = "+MqttReady);
                            Logger.e("### MQTT ###", "DeviceReady = "+DeviceReady);
                            Logger.e("### MQTT ###", "UpdateFlag = "+UpdateFlag);
                            Logger.e("### MQTT ###", "##################");
                            Logger.e("### MQTT ###", "##################");
                            UpdateFlag =false;

                            // The record list is initialised through InitDB while it is still
                            // null, before it is indexed. MqttAdminActivity.registerRecordsIndex
                            // must point at an existing record, because get throws otherwise.
                            if (gsf.registerRecords == null) {
                                gsf.InitDB();
                            }

                            try {
                                // A community ID starting with neither 88692 nor 88693 always uses
                                // mqttmodifyMobileCheck without SubID. For the other IDs, a SubID
                                // other than "1" uses mqttmodifyPermissions with SubID, and SubID
                                // "1" uses mqttmodifyMobileCheck. substring(0,5) needs at least
                                // five characters, and the exception a shorter ID raises is not
                                // caught by the MqttException handler.
                                if (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID().substring(0,5).compareTo("88692") != 0
                                        && gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID().substring(0,5).compareTo("88693") != 0) {

                                    // VK_INDEX 1 to 4 picks the VK1 to VK4 field. Any other value
                                    // publishes nothing, although UpdateFlag has already been
                                    // cleared. Here SubID "1" sends VK_DB alone. Any other SubID s
                                    // is appended as ",s", so VK_DB "P" with SubID "3" gives
                                    // "VK1=P,3". VK3 and VK4 always send VK_DB alone.
                                    switch (MqttAdminVirtualActivity.VK_INDEX) {
                                        case 1:
                                            if (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID().compareTo("1") == 0) {
                                                application.publishToTopicX(
                                                        "{\"action\":\"mqttmodifyMobileCheck\",\"data\":{\"Command\":\"CID="
                                                                +gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID()+"&ID="
                                                                +gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID()+"&UNID="
                                                                +gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUNID()+"&TimeStamp=no&VK1="
                                                                +VK_DB+"\",");
                                            } else {
                                                application.publishToTopicX(
                                                        "{\"action\":\"mqttmodifyMobileCheck\",\"data\":{\"Command\":\"CID="
                                                                +gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID()+"&ID="
                                                                +gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID()+"&UNID="
                                                                +gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUNID()+"&TimeStamp=no&VK1="
                                                                +VK_DB+","
                                                                + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID()
                                                                +"\",");
                                            }
                                            break;
                                        case 2:
                                            if (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID().compareTo("1") == 0) {
                                                application.publishToTopicX(
                                                        "{\"action\":\"mqttmodifyMobileCheck\",\"data\":{\"Command\":\"CID="
                                                                +gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID()+"&ID="
                                                                +gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID()+"&UNID="
                                                                +gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUNID()+"&TimeStamp=no&VK2="
                                                                +VK_DB+"\",");
                                            } else {
                                                application.publishToTopicX(
                                                        "{\"action\":\"mqttmodifyMobileCheck\",\"data\":{\"Command\":\"CID="
                                                                +gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID()+"&ID="
                                                                +gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID()+"&UNID="
                                                                +gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUNID()+"&TimeStamp=no&VK2="
                                                                +VK_DB+","
                                                                + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID()
                                                                +"\",");
                                            }
                                            break;
                                        case 3:
                                            application.publishToTopicX(
                                                    "{\"action\":\"mqttmodifyMobileCheck\",\"data\":{\"Command\":\"CID="
                                                            +gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID()+"&ID="
                                                            +gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID()+"&UNID="
                                                            +gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUNID()+"&TimeStamp=no&VK3="
                                                            +VK_DB+"\",");
                                            break;
                                        case 4:
                                            application.publishToTopicX(
                                                    "{\"action\":\"mqttmodifyMobileCheck\",\"data\":{\"Command\":\"CID="
                                                            +gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID()+"&ID="
                                                            +gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID()+"&UNID="
                                                            +gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUNID()+"&TimeStamp=no&VK4="
                                                            +VK_DB+"\",");
                                            break;
                                    }

                                } else if (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID().compareTo("1") != 0) {

                                    // With SubID not "1", VK1 and VK2 end in VK_DB followed by
                                    // ",SubID", for example "VK2=P,3". VK3 and VK4 send VK_DB
                                    // alone.
                                    switch (MqttAdminVirtualActivity.VK_INDEX) {
                                        case 1:
                                            if (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID().compareTo("1") == 0) {
                                                application.publishToTopicX(
                                                        "{\"action\":\"mqttmodifyPermissions\",\"data\":{\"Command\":\"CID="
                                                                +gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID()+"&ID="
                                                                +gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID()+"&SubID="
                                                                +gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID()+"&UNID="
                                                                +gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUNID()+"&TimeStamp=no&VK1="
                                                                +VK_DB+",1\",");
                                            } else {
                                                application.publishToTopicX(
                                                        "{\"action\":\"mqttmodifyPermissions\",\"data\":{\"Command\":\"CID="
                                                                +gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID()+"&ID="
                                                                +gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID()+"&SubID="
                                                                +gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID()+"&UNID="
                                                                +gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUNID()+"&TimeStamp=no&VK1="
                                                                +VK_DB+","
                                                                + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID()
                                                                +"\",");
                                            }
                                            break;
                                        case 2:
                                            if (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID().compareTo("1") == 0) {
                                                application.publishToTopicX(
                                                        "{\"action\":\"mqttmodifyPermissions\",\"data\":{\"Command\":\"CID="
                                                                +gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID()+"&ID="
                                                                +gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID()+"&SubID="
                                                                +gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID()+"&UNID="
                                                                +gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUNID()+"&TimeStamp=no&VK2="
                                                                +VK_DB+",1\",");
                                            } else {
                                                application.publishToTopicX(
                                                        "{\"action\":\"mqttmodifyPermissions\",\"data\":{\"Command\":\"CID="
                                                                +gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID()+"&ID="
                                                                +gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID()+"&SubID="
                                                                +gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID()+"&UNID="
                                                                +gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUNID()+"&TimeStamp=no&VK2="
                                                                +VK_DB+","
                                                                + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID()
                                                                +"\",");
                                            }
                                            break;
                                        case 3:
                                            application.publishToTopicX(
                                                    "{\"action\":\"mqttmodifyPermissions\",\"data\":{\"Command\":\"CID="
                                                            +gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID()+"&ID="
                                                            +gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID()+"&SubID="
                                                            +gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID()+"&UNID="
                                                            +gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUNID()+"&TimeStamp=no&VK3="
                                                            +VK_DB+"\",");
                                            break;
                                        case 4:
                                            application.publishToTopicX(
                                                    "{\"action\":\"mqttmodifyPermissions\",\"data\":{\"Command\":\"CID="
                                                            +gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID()+"&ID="
                                                            +gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID()+"&SubID="
                                                            +gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID()+"&UNID="
                                                            +gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUNID()+"&TimeStamp=no&VK4="
                                                            +VK_DB+"\",");
                                            break;
                                    }

                                } else {

                                    // Here SubID is "1", so VK1 and VK2 send VK_DB followed by
                                    // ",1".
                                    switch (MqttAdminVirtualActivity.VK_INDEX) {
                                        case 1:
                                            if (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID().compareTo("1") == 0) {
                                                application.publishToTopicX(
                                                        "{\"action\":\"mqttmodifyMobileCheck\",\"data\":{\"Command\":\"CID="
                                                                +gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID()+"&ID="
                                                                +gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID()+"&UNID="
                                                                +gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUNID()+"&TimeStamp=no&VK1="
                                                                +VK_DB+",1\",");
                                            } else {
                                                application.publishToTopicX(
                                                        "{\"action\":\"mqttmodifyMobileCheck\",\"data\":{\"Command\":\"CID="
                                                                +gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID()+"&ID="
                                                                +gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID()+"&UNID="
                                                                +gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUNID()+"&TimeStamp=no&VK1="
                                                                +VK_DB+","
                                                                + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID()
                                                                +"\",");
                                            }
                                            break;
                                        case 2:
                                            if (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID().compareTo("1") == 0) {
                                                application.publishToTopicX(
                                                        "{\"action\":\"mqttmodifyMobileCheck\",\"data\":{\"Command\":\"CID="
                                                                +gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID()+"&ID="
                                                                +gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID()+"&UNID="
                                                                +gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUNID()+"&TimeStamp=no&VK2="
                                                                +VK_DB+",1\",");
                                            } else {
                                                application.publishToTopicX(
                                                        "{\"action\":\"mqttmodifyMobileCheck\",\"data\":{\"Command\":\"CID="
                                                                +gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID()+"&ID="
                                                                +gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID()+"&UNID="
                                                                +gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUNID()+"&TimeStamp=no&VK2="
                                                                +VK_DB+","
                                                                + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID()
                                                                +"\",");
                                            }
                                            break;
                                        case 3:
                                            application.publishToTopicX(
                                                    "{\"action\":\"mqttmodifyMobileCheck\",\"data\":{\"Command\":\"CID="
                                                            +gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID()+"&ID="
                                                            +gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID()+"&UNID="
                                                            +gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUNID()+"&TimeStamp=no&VK3="
                                                            +VK_DB+"\",");
                                            break;
                                        case 4:
                                            application.publishToTopicX(
                                                    "{\"action\":\"mqttmodifyMobileCheck\",\"data\":{\"Command\":\"CID="
                                                            +gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID()+"&ID="
                                                            +gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID()+"&UNID="
                                                            +gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUNID()+"&TimeStamp=no&VK4="
                                                            +VK_DB+"\",");
                                            break;
                                    }
                                }

                            } catch (MqttException e) {
                                e.printStackTrace();
                            }
                        }

                        // One queued payload is handled per pass, oldest first. With the 100 ms
                        // re-post, a backlog of n payloads takes at least n * 100 ms to drain.
                        if (MqttReady && DeviceReady && application.g_MqttQueue.size() != 0) {
                            // The payload is removed before parsing, so a payload that throws is
                            // not retried.
                            String arrivedData = application.g_MqttQueue.get(0).getArrivedData();
                            application.g_MqttQueue.remove(0);

                            Logger.e("### MQTT ###", "##################");
                            Logger.e("### MQTT ###", "##################");
                            Logger.e("### MQTT ###", arrivedData);
                            Logger.e("### MQTT ###", "##################");
                            Logger.e("### MQTT ###", "##################");
                            // Replies are routed by a substring test over the whole payload, in
                            // the order of these branches. A payload that names several actions
                            // goes to the first branch that matches.
                            if (arrivedData.contains("mqttgetSystem")) {

                                try {
                                    // Only a reply with success true is applied. A false one
                                    // changes nothing and does not request the device list.
                                    JSONObject mJsonObject = new JSONObject(arrivedData);
                                    boolean mSuccess = mJsonObject.getBoolean("success");
                                    if(mSuccess) {
                                        String mTempValue = mJsonObject.getString("data");

                                        // Each nested level is read with getString and parsed
                                        // again. This accepts the level whether it arrives as an
                                        // object or as a JSON-encoded string.
                                        mTempValue = new JSONObject(mTempValue).getString("System");

                                        JSONObject mTempJsonObject = new JSONObject(mTempValue);
                                        mTempValue = mTempJsonObject.getString("Where");
                                        JSONObject jsonObject = new JSONObject(mTempValue);
                                        String CidName = jsonObject.getString("CidName");
                                        String DevName = jsonObject.getString("DevName");

                                        mTempValue = mTempJsonObject.getString("Who");
                                        JSONObject jsonObject1 = new JSONObject(mTempValue);
                                        String WhoCAP = jsonObject1.getString("CAP");
                                        String WhoINFO = jsonObject1.getString("INFO");
                                        String WhoURL = jsonObject1.getString("URL");
                                        String WhoEMAIL = jsonObject1.getString("EMAIL");

                                        Logger.d("### GetSystem ###", "CidName = " +CidName);
                                        Logger.d("### GetSystem ###", "DevName = "+DevName);
                                        Logger.d("### GetSystem ###", "EMAIL = "+WhoEMAIL);
                                        Logger.d("### GetSystem ###", "CAP = "+WhoCAP);
                                        Logger.d("### GetSystem ###", "INFO = "+WhoINFO);
                                        Logger.d("### GetSystem ###", "URL = "+WhoURL);

                                        if (gsf.registerRecords == null) {
                                            gsf.InitDB();
                                        }

                                        // INFO is kept in Note2 and URL in Note3. A difference in
                                        // any of the six fields rewrites the record.
                                        if (CidName.compareTo(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityName()) == 0
                                                && DevName.compareTo(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getDeviceName()) == 0
                                                && WhoEMAIL.compareTo(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getEmail()) == 0
                                                && WhoCAP.compareTo(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCap()) == 0
                                                && WhoINFO.compareTo(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote2()) == 0
                                                && WhoURL.compareTo(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote3()) == 0) {
                                            // stored record already matches the system info
                                        } else {
                                            if (gsf.registerRecords == null) {
                                                gsf.InitDB();
                                            }

                                            // This is worked out from the record as it stood
                                            // before RegisterRecord_Add, which receives the new
                                            // CidName.
                                            boolean mCommunityNameChanged;

                                            if(CidName.compareTo(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityName()) != 0) {
                                                mCommunityNameChanged = true;
                                            }
                                            else {
                                                mCommunityNameChanged = false;
                                            }

                                            // Every column other than the six system fields is
                                            // passed back from the current record. Note11 to
                                            // Note16 and Note21 to Note26 are turned from null
                                            // into "".
                                            gsf.RegisterRecord_Add(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getDateTime(),
                                                    gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                                                    CidName,
                                                    gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUID(),
                                                    gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(),
                                                    gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID(),
                                                    gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getGwType(),
                                                    gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getDeviceTypeId(),
                                                    gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getDeviceType(),
                                                    DevName,
                                                    gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getECard(),
                                                    WhoCAP,
                                                    gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getFormatType(),
                                                    gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getRule(),
                                                    gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getFormat(),
                                                    gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSuffix(),
                                                    gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getValid(),
                                                    gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getPassword(),
                                                    gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getPinCode(),
                                                    WhoEMAIL,
                                                    gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote1(),
                                                    WhoINFO,
                                                    WhoURL,
                                                    gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote4(),
                                                    gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote5(),
                                                    gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote6(),
                                                    gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUNID(),
                                                    gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn(),
                                                    gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getApiKey(),
                                                    gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getLocationName(),
                                                    gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUserName(),
                                                    gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getHomeName(),
                                                    gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getLoginInfo(),
                                                    (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote11() == null) ? "":gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote11(),
                                                    (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote12() == null) ? "":gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote12(),
                                                    (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote13() == null) ? "":gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote13(),
                                                    (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote14() == null) ? "":gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote14(),
                                                    (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote15() == null) ? "":gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote15(),
                                                    (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote16() == null) ? "":gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote16(),
                                                    (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote21() == null) ? "":gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote21(),
                                                    (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote22() == null) ? "":gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote22(),
                                                    (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote23() == null) ? "":gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote23(),
                                                    (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote24() == null) ? "":gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote24(),
                                                    (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote25() == null) ? "":gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote25(),
                                                    (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote26() == null) ? "":gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote26());

                                            // A changed community name also gets its own update,
                                            // keyed by CommunityID, ID and SubID.
                                            if (mCommunityNameChanged) {
                                                gsf.RegisterRecord_UpdateCIDName(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                                                        gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(),
                                                        gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID(),
                                                        CidName);
                                            }
                                        }

                                        // The flag is set even when gGetNewDevicelist is false, so
                                        // the list step is closed for this screen either way.
                                        if (!mqttgetDeviceList_flag) {
                                            try {
                                                if (SplashActivity.gGetNewDevicelist) {
                                                    application.publishToTopicX("{\"action\":\"mqttgetDeviceList\",\"data\":{\"Command\":\"\",");
                                                }
                                                mqttgetDeviceList_flag = true;
                                            } catch (MqttException e) {
                                                e.printStackTrace();
                                            }
                                        }

                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }
                            else if (arrivedData.contains("mqttqueryMobileList")) {

                                try {
                                    JSONObject mJsonObject = new JSONObject(arrivedData);
                                    boolean mSuccess = mJsonObject.getBoolean("success");
                                    if(mSuccess) {
                                        String mTempValue;

                                        // The MD5 check runs only while both refresh flags are
                                        // set. Each flag is cleared when Note22 contains the
                                        // matching hash anywhere. The new hashes are stored only
                                        // if one of the flags is still set. A missing hash or a
                                        // null Note22 is caught and leaves both flags set.
                                        if (SplashActivity.gGetNewSystem && SplashActivity.gGetNewDevicelist) {
                                            if (gsf.registerRecords == null) {
                                                gsf.InitDB();
                                            }
                                            try {
                                                String systemMd5 = mJsonObject.getString("systemMd5");
                                                String devicelistMd5 = mJsonObject.getString("devicelistMd5");

                                                Logger.d("######", "Info systemMD5 = " +systemMd5);
                                                Logger.d("######", "Info devicelistMD5 = "+devicelistMd5);

                                                if(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote22().contains(systemMd5)) {
                                                    SplashActivity.gGetNewSystem = false;
                                                }

                                                if(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote22().contains(devicelistMd5)) {
                                                    SplashActivity.gGetNewDevicelist = false;
                                                }

                                                if (SplashActivity.gGetNewSystem || SplashActivity.gGetNewDevicelist) {
                                                    gsf.RegisterRecord_UpdateMd5(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                                                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(),
                                                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID(),
                                                            systemMd5 , devicelistMd5, MqttAdminActivity.registerRecordsIndex);
                                                }
                                            }catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }

                                        mTempValue = mJsonObject.getString("data");
                                        JSONArray mJsonArray = new JSONArray(mTempValue);

                                        for (int i = 0; i < mJsonArray.length();i++) {
                                            JSONObject mJsonArrayObj = (JSONObject) mJsonArray.get(i);
                                            String CID = mJsonArrayObj.getString("CID");
                                            String ID = mJsonArrayObj.getString("ID");
                                            String SubID = mJsonArrayObj.getString("SubID");
                                            String PhoneName = mJsonArrayObj.getString("PhoneName");
                                            String Password = mJsonArrayObj.getString("Password");
                                            String isCheck = mJsonArrayObj.getString("isCheck");
                                            String UNID = mJsonArrayObj.getString("UNID");
                                            String SerialNo = mJsonArrayObj.getString("SerialNo");
                                            String Email = mJsonArrayObj.getString("Email");
                                            String TEL = mJsonArrayObj.getString("TEL");
                                            String PIN = mJsonArrayObj.getString("PIN");
                                            String DisplayName = mJsonArrayObj.getString("DisplayName");

                                            if (gsf.registerRecords == null) {
                                                gsf.InitDB();
                                            }

                                            // Display-name sync covers only the entry with SubID
                                            // "1", and it writes to the selected record, not to
                                            // one found by the entry's CID and ID. A null stored
                                            // name is always written, with a blank remote name
                                            // written as "". A blank remote name clears a stored
                                            // name that is not blank. Two non-blank names that
                                            // differ after trimming are replaced. Otherwise
                                            // nothing is written.
                                            if (SubID.compareTo("1") == 0) {

                                                if ((DisplayName.trim().length() == 0 || gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote21() == null
                                                        || DisplayName.trim().compareTo(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote21().trim()) == 0)
                                                        && gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote21() != null) {

                                                    if (DisplayName.trim().length() == 0
                                                            && gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote21() != null
                                                            && gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote21().trim().length() != 0) {

                                                        gsf.RegisterRecord_UpdateDisplayName(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                                                                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(),
                                                                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID(),
                                                                "");

                                                        // This is set whenever the display name is written,
                                                        // in either branch.
                                                        SplashActivity.SyncDesignatedtRefresh = true;
                                                    }
                                                } else {

                                                    gsf.RegisterRecord_UpdateDisplayName(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                                                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(),
                                                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID(),
                                                            DisplayName.trim());

                                                    SplashActivity.SyncDesignatedtRefresh = true;
                                                }
                                            }

                                            String CallOutTel = mJsonArrayObj.getString("CallOutTel");
                                            String Mifare = mJsonArrayObj.getString("Mifare");

                                            Logger.d("### QueryMobileList ###", "CID = " +CID);
                                            Logger.d("### QueryMobileList ###", "ID = " +ID);
                                            Logger.d("### QueryMobileList ###", "SubID = " +SubID);
                                            Logger.d("### QueryMobileList ###", "PhoneName = " +PhoneName);
                                            // Password and PIN are logged only as *** or as empty.
                                            Logger.d("### QueryMobileList ###", "Password = " + (Password.length() == 0 ? "" : "***"));
                                            Logger.d("### QueryMobileList ###", "isCheck = " +isCheck);
                                            Logger.d("### QueryMobileList ###", "UNID = " +UNID);
                                            Logger.d("### QueryMobileList ###", "SerialNo = " +SerialNo);
                                            Logger.d("### QueryMobileList ###", "Email = " +Email);
                                            Logger.d("### QueryMobileList ###", "TEL = " +TEL);
                                            Logger.d("### QueryMobileList ###", "PIN = " + (PIN.length() == 0 ? "" : "***"));
                                            Logger.d("### QueryMobileList ###", "DisplayName = " +DisplayName);
                                            Logger.d("### QueryMobileList ###", "CallOutTel = " +CallOutTel);
                                            Logger.d("### QueryMobileList ###", "Mifare = " +Mifare);

                                            Logger.e("### QueryMobileList ###", "=======================================");

                                            if (gsf.registerRecords == null) {
                                                gsf.InitDB();
                                            }

                                            // throws on a non-numeric SubID
                                            Integer.valueOf(SubID).intValue();
                                        }

                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                                // The list-query reply drives the next step even when it failed or
                                // did not parse. getSystem goes first if its flag is not set,
                                // otherwise the device list goes if its flag is not set.
                                if (!mqttgetSystem_flag) {
                                    try {
                                        if (SplashActivity.gGetNewSystem) {
                                            application.publishToTopicX("{\"action\":\"mqttgetSystem\",\"data\":{\"Command\":\"\",");
                                        }
                                        else if (SplashActivity.gGetNewDevicelist) {
                                            application.publishToTopicX("{\"action\":\"mqttgetDeviceList\",\"data\":{\"Command\":\"\",");
                                            mqttgetDeviceList_flag = true;
                                        }
                                        mqttgetSystem_flag = true;
                                    } catch (MqttException e) {
                                        e.printStackTrace();
                                    }
                                } else if (!mqttgetDeviceList_flag) {
                                    try {
                                        if (SplashActivity.gGetNewDevicelist) {
                                            application.publishToTopicX("{\"action\":\"mqttgetDeviceList\",\"data\":{\"Command\":\"\",");
                                        }
                                        mqttgetDeviceList_flag = true;
                                    } catch (MqttException e) {
                                        e.printStackTrace();
                                    }
                                }

                            }
                            else if (arrivedData.contains("mqttregisterMobile")) {
                                // nothing to do for this reply here
                            }
                            else if (arrivedData.contains("mqttgetDeviceList")) {
                                try {
                                    JSONObject mJsonObject = new JSONObject(arrivedData);
                                    boolean mSuccess = mJsonObject.getBoolean("success");
                                    if(mSuccess) {
                                        String mTempValue = mJsonObject.getString("data");

                                        Logger.d("####", "#####################################");
                                        Logger.d("####", mTempValue);
                                        JSONObject mJsonObject2 = new JSONObject(mTempValue);
                                        JSONArray jsonArray = mJsonObject2.getJSONArray("devicelist");

                                        Logger.d("####", "#####################################");

                                        // An empty list stores nothing and posts message 0 itself.
                                        // The break then leaves the whole switch, skipping the
                                        // push-title check and the normal re-post, so only one
                                        // poll stays pending.
                                        if (jsonArray.length() == 0) {
                                            Message msg2  = new Message();
                                            msg2.what = 0;
                                            if (mMqttAdminVirtualEditPeriodActivityHandler != null) {
                                                mMqttAdminVirtualEditPeriodActivityHandler.sendMessageDelayed(msg2, 100);
                                            }
                                            break;
                                        } else {
                                            if (gsf.registerRecords == null) {
                                                gsf.InitDB();
                                            }

                                            // The raw list is stored first. Then
                                            // RegisterRecord_UpdateDeviceListBefore runs, then one
                                            // RegisterRecord_UpdateDeviceListAfter per included
                                            // row, then RegisterRecord_UpdateDeviceListEnd, in
                                            // that order.
                                            gsf.RegisterRecord_UpdateDeviceList(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                                                    gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(),
                                                    gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID(),
                                                    mTempValue);

                                            gsf.RegisterRecord_UpdateDeviceListBefore(MqttAdminActivity.registerRecordsIndex,gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                                                    gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(),
                                                    gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID());

                                            boolean flagInclude;
                                            int gwType;
                                            int Id;
                                            String deviceType;
                                            String deviceName;
                                            String deviceUid;
                                            String DateTime;
                                            String IpcamList;
                                            String tempInfoString;

                                            boolean flagABC = false;

                                            // This is tested once on the whole raw list, not per
                                            // row. It is true when any entry carries the
                                            // consecutive fields ;270;4;, as a row with Info[4]
                                            // 270 and Info[5] 4 does, and it enables the
                                            // indoor-list filter for 270/6 rows.
                                            if(mTempValue.contains(";270;4;")) {
                                                flagABC = true;
                                            }

                                            // The base time for the DateTime keys is read once,
                                            // before the loop.
                                            long mStartTime = new Date().getTime();

                                            for (int i = 0; i < jsonArray.length(); i++) {

                                                // Each row starts out excluded with gwType 0 and Id
                                                // 0. Only the type branches below include it, and a
                                                // row that matches none of them is skipped.
                                                flagInclude = false;
                                                gwType = 0;
                                                Id = 0;
                                                deviceType = "";
                                                deviceName = "";
                                                deviceUid = "";
                                                DateTime = "";

                                                IpcamList = "";
                                                tempInfoString = "";
                                                String mDeviceInfo = jsonArray.getString(i);
                                                // The split keeps at most 20 pieces, and the 20th
                                                // keeps any further semicolons. Indices 2 to 6 are
                                                // read below, so a row with fewer than seven fields
                                                // throws.
                                                String[] Info = mDeviceInfo.split(";", 20);
                                                // Info[4] "270", Info[5] "2" and Info[2] "A-B" give
                                                // "270_2_A_B". Every dash in Info[2] becomes an
                                                // underscore.
                                                deviceType = Info[4] + "_" + Info[5] + "_" + Info[2].replace("-", "_");
                                                deviceName = Info[6];
                                                deviceUid = Info[3];

                                                // The offset adds 1000 * i on top of the earlier
                                                // rows, not from the base time. Rows 0, 1, 2 and 3
                                                // get +0, +1 s, +3 s and +6 s, so no two rows share
                                                // a DateTime.
                                                mStartTime = mStartTime + 1000 * i;

                                                // This gives year, month and day, then the time as
                                                // HH:MM:SS. Removing the colons leaves a 14-digit
                                                // yyyyMMddHHmmss key, so a time of 09:05:07 ends in
                                                // 090507.
                                                DateTime = String.format("%tY%tm%td%tT", mStartTime,mStartTime, mStartTime,mStartTime);

                                                DateTime = DateTime.replace(":", "");

                                                // Types not matched below (210 among them) are left out of the list.
                                                if (Info[4].compareTo("220") == 0) {

                                                    if (deviceName.length() == 0) {
                                                        deviceName = getResources().getString(R.string.str_type_sysdoor_name);
                                                    }

                                                    gwType = 1;
                                                    Id = 2;
                                                    flagInclude = true;
                                                }
                                                else if (Info[4].compareTo("231") == 0) {
                                                    if(Info[5].compareTo("1") == 0) {
                                                        String[] tempInfoStringSplit = Info[2].split("-", 20);
                                                        // Only the part of Info[2] before the first '-' is
                                                        // compared, as a whole string, with the record ID.
                                                        // 231 rows whose Info[5] is not 1 set nothing and
                                                        // stay excluded.
                                                        if (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID().compareTo(tempInfoStringSplit[0]) == 0) {
                                                            if (deviceName.length() == 0) {
                                                                deviceName = getResources().getString(R.string.str_type_indoor_security_module_name);
                                                            }

                                                            gwType = 1;
                                                            Id = 8;
                                                            flagInclude = true;
                                                        }
                                                        else {
                                                            gwType = 0;
                                                            Id = 0;
                                                            flagInclude = false;
                                                        }
                                                    }
                                                }
                                                else if (Info[4].compareTo("250") == 0 &&
                                                        Info[2].contains(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID())) {

                                                    // This branch is reached only when Info[2] contains
                                                    // the record ID anywhere. That is a substring test,
                                                    // unlike the exact match used for 231.
                                                    if (deviceName.length() == 0) {
                                                        deviceName = getResources().getString(R.string.str_type_doorbell_name);
                                                    }
                                                    gwType = 1;
                                                    Id = 4;
                                                    flagInclude = true;
                                                }
                                                else if (Info[4].compareTo("260") == 0 &&
                                                        (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID().substring(0,5).compareTo("88692") != 0 &&
                                                                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID().substring(0,5).compareTo("88693") != 0)) {

                                                    // This branch is reached only for community IDs that
                                                    // start with neither 88692 nor 88693. For the
                                                    // others, 260 rows fall through to the 270 tests and
                                                    // are excluded. The ID "00000000" gets Id 5 and any
                                                    // other ID gets Id 7, both with the same default
                                                    // name.
                                                    if (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID().compareTo("00000000") == 0) {
                                                        if (deviceName.length() == 0) {
                                                            deviceName = getResources().getString(R.string.str_type_emergency_name);
                                                        }
                                                        gwType = 1;
                                                        Id = 5;
                                                        flagInclude = true;
                                                    }
                                                    else {
                                                        if (deviceName.length() == 0) {
                                                            deviceName = getResources().getString(R.string.str_type_emergency_name);
                                                        }
                                                        gwType = 1;
                                                        Id = 7;
                                                        flagInclude = true;
                                                    }
                                                }
                                                else if (Info[4].compareTo("270") == 0 &&
                                                        Info[5].compareTo("2") == 0) {
                                                    if(deviceName.length() == 0) {
                                                        deviceName = getResources().getString(R.string.str_type_ipcamgw_name);
                                                    }

                                                    flagInclude = true;
                                                    gwType = 1;
                                                    Id = 3;

                                                    // split takes a regex, in which '^' is an anchor.
                                                    // Turning it into '@@' first lets the separator be
                                                    // written as ';@@'. Any other '^' inside the list
                                                    // stays as '@@'.
                                                    tempInfoString=mDeviceInfo.replace("^", "@@");
                                                    Logger.d("####", "info = " +mDeviceInfo);
                                                    Logger.d("####", "infox = " +tempInfoString);
                                                    String[] tempInfoStringSplit = tempInfoString.split(";@@", 20);

                                                    // The list is whatever follows the single ';^' in
                                                    // the entry. For example, "...;name;^x,y" gives
                                                    // "x,y". If there is no ';^', or more than one,
                                                    // IpcamList stays empty.
                                                    if (tempInfoStringSplit.length == 2) {
                                                        IpcamList = tempInfoStringSplit[1];
                                                    } else {
                                                        IpcamList = "";
                                                    }

                                                    Logger.d("####", "length = " +tempInfoStringSplit.length);
                                                    Logger.d("####", "IpcamList = " +IpcamList);
                                                }
                                                else if (Info[4].compareTo("270") == 0 &&
                                                        Info[5].compareTo("4") == 0) {
                                                    if(deviceName.length() == 0) {
                                                        deviceName = getResources().getString(R.string.str_type_sysdoor_name);
                                                    }
                                                    flagInclude = true;
                                                    gwType = 1;
                                                    Id = 11;
                                                }
                                                else if (Info[4].compareTo("270") == 0 &&
                                                        Info[5].compareTo("3") == 0) {
                                                    if(deviceName.length() == 0) {
                                                        deviceName = getResources().getString(R.string.str_type_manager_name);
                                                    }
                                                    flagInclude = true;
                                                    gwType = 1;
                                                    Id = 1;
                                                }
                                                else if (Info[4].compareTo("270") == 0 &&
                                                        Info[5].compareTo("5") == 0) {
                                                    if(deviceName.length() == 0) {
                                                        deviceName = getResources().getString(R.string.str_type_doorbell_ipcam_name);
                                                    }

                                                    flagInclude = true;
                                                    gwType = 1;
                                                    Id = 3;

                                                    tempInfoString=mDeviceInfo.replace("^", "@@");
                                                    Logger.d("####", "info = " +mDeviceInfo);
                                                    Logger.d("####", "infox = " +tempInfoString);
                                                    String[] tempInfoStringSplit = tempInfoString.split(";@@", 20);

                                                    if (tempInfoStringSplit.length == 2) {
                                                        IpcamList = tempInfoStringSplit[1];
                                                    } else {
                                                        IpcamList = "";
                                                    }

                                                    Logger.d("####", "length = " +tempInfoStringSplit.length);
                                                    Logger.d("####", "IpcamList = " +IpcamList);
                                                }
                                                else if (Info[4].compareTo("270") == 0 &&
                                                        Info[5].compareTo("6") == 0) {
                                                    // the indoor list only filters entries that came without a name
                                                    boolean checkIndoorList = flagABC && deviceName.length() == 0;
                                                    // This type always replaces the name, even one that
                                                    // was sent. checkIndoorList therefore has to be read
                                                    // before this line.
                                                    deviceName = getResources().getString(R.string.str_type_doorbell_indoor_name);

                                                    flagInclude = true;
                                                    gwType = 1;
                                                    Id = 6;

                                                    tempInfoString = mDeviceInfo.replace("^", "@@");
                                                    Logger.d("####", "info = " + mDeviceInfo);
                                                    Logger.d("####", "infox = " + tempInfoString);
                                                    String[] tempInfoStringSplit = tempInfoString.split(";@@", 20);

                                                    if (tempInfoStringSplit.length == 2) {
                                                        IpcamList = tempInfoStringSplit[1];
                                                    } else {
                                                        IpcamList = "";
                                                    }

                                                    Logger.d("####", "length = " +tempInfoStringSplit.length);
                                                    Logger.d("####", "IndoorList = " +IpcamList);

                                                    // The row is excluded when the indoor list does not
                                                    // contain this record's ID as a substring. An empty
                                                    // list drops the row for any non-empty ID.
                                                    if (checkIndoorList) {
                                                        if (!IpcamList.contains(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID())) {
                                                            flagInclude = false;
                                                        }
                                                    }

                                                }
                                                else if (Info[4].compareTo("270") == 0 &&
                                                        Info[5].compareTo("7") == 0) {
                                                    if(deviceName.length() == 0) {
                                                        deviceName = getResources().getString(R.string.str_type_messagegw_name);
                                                    }

                                                    flagInclude = true;
                                                    gwType = 1;
                                                    Id = 12;
                                                }

                                                Logger.e("####", "flagInclude = " +flagInclude);

                                                // Only included rows reach the store.
                                                if(flagInclude) {
                                                    Logger.d("####", "dateTime = " +DateTime);
                                                    Logger.d("####", "DeviceType = " +deviceType);
                                                    Logger.d("####", "DeviceName = " +deviceName);
                                                    Logger.d("####", "DeviceUID = " +deviceUid);

                                                    Logger.d("####", "IpcamList = " +IpcamList);

                                                    gsf.RegisterRecord_UpdateDeviceListAfter(DateTime,
                                                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                                                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(),
                                                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID(),
                                                            gwType,
                                                            Id,
                                                            deviceType,
                                                            deviceName,
                                                            deviceUid,
                                                            IpcamList);

                                                    Logger.d("####", "#####################################");
                                                }

                                            }

                                            gsf.RegisterRecord_UpdateDeviceListEnd();
                                        }
                                    }

                                } catch (Exception e) {
                                    // Any exception, including one from a short row, ends
                                    // processing at that row. The remaining rows are skipped and
                                    // RegisterRecord_UpdateDeviceListEnd is not called.
                                    e.printStackTrace();
                                }

                            }
                            else if (arrivedData.contains("mqttmodifyMobileCheck") || arrivedData.contains("mqttmodifyPermissions")) {

                                try {
                                    JSONObject mJsonObject = new JSONObject(arrivedData);
                                    boolean mSuccess = mJsonObject.getBoolean("success");
                                    if(mSuccess) {
                                        CustomToast.showToast(mContext,
                                                getResources().getString(R.string.str_main_update_ok),
                                                4000);
                                        Effects.getInstance().playSound(1);

                                        if (mVirator != null) {
                                            mVirator.vibrate(200); // ms
                                        }

                                        // The edited period becomes the stored value of the chosen
                                        // key only after the reply confirms it. A VK_INDEX outside
                                        // 1 to 4 stores nothing.
                                        switch (MqttAdminVirtualActivity.VK_INDEX) {
                                            case 1:
                                                MqttAdminVirtualActivity.VK1_DB = VK_DB;
                                                break;
                                            case 2:
                                                MqttAdminVirtualActivity.VK2_DB = VK_DB;
                                                break;
                                            case 3:
                                                MqttAdminVirtualActivity.VK3_DB = VK_DB;
                                                break;
                                            case 4:
                                                MqttAdminVirtualActivity.VK4_DB = VK_DB;
                                                break;
                                        }

                                        // State 2 stops this handler before the QR screen opens.
                                        // Pending message-0 and message-15 runs are dropped, and
                                        // the break below skips the re-post. The QR screen is
                                        // started with request code 100.
                                        mMqttAdminVirtualEditPeriodActivityHandler_State = 2;

                                        Intent intent = new Intent(MqttAdminVirtualEditPeriodActivity.this, MqttAdminVirtualQrActivity.class);
                                        startActivityForResult(intent, 100);
                                        break;

                                    } else {

                                        String mTempValue;

                                        mTempValue = mJsonObject.getString("data");

                                        CustomToast.showToast(mContext, mTempValue, 4000);
                                        Effects.getInstance().playSound(2);
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    // A reply that is not valid JSON counts as success when it
                                    // contains "true" anywhere. It then goes through the same
                                    // steps as a successful reply.
                                    if (arrivedData.contains("true")) {
                                        CustomToast.showToast(mContext,
                                                getResources().getString(R.string.str_main_update_ok),
                                                4000);
                                        Effects.getInstance().playSound(1);

                                        if (mVirator != null) {
                                            mVirator.vibrate(200); // ms
                                        }

                                        switch (MqttAdminVirtualActivity.VK_INDEX) {
                                            case 1:
                                                MqttAdminVirtualActivity.VK1_DB = VK_DB;
                                                break;
                                            case 2:
                                                MqttAdminVirtualActivity.VK2_DB = VK_DB;
                                                break;
                                            case 3:
                                                MqttAdminVirtualActivity.VK3_DB = VK_DB;
                                                break;
                                            case 4:
                                                MqttAdminVirtualActivity.VK4_DB = VK_DB;
                                                break;
                                        }

                                        mMqttAdminVirtualEditPeriodActivityHandler_State = 2;

                                        Intent intent = new Intent(MqttAdminVirtualEditPeriodActivity.this, MqttAdminVirtualQrActivity.class);
                                        startActivityForResult(intent, 100);
                                        break;

                                    } else {
                                        Effects.getInstance().playSound(2);
                                    }
                                }

                            }
                            else if (arrivedData.contains("mqttdeleteMobile")) {
                                // nothing to do for this reply here
                            }

                        }

                        // A pending push title ends the screen. MQTT is disconnected, the handler
                        // is paused, the app's task is brought to the front and the activity
                        // finishes without another poll.
                        if (SplashActivity.Baidu_PushTitle.length() != 0) {
                            application.disconnect_unsubscribeToTopic();

                            mMqttAdminVirtualEditPeriodActivityHandler_State =2;

                            ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
                            final List<ActivityManager.RunningTaskInfo> tasksList = activityManager.getRunningTasks(Integer.MAX_VALUE);
                            // The first running task whose top activity belongs to this package is
                            // moved to the front. When the screen is off, the keyguard is disabled
                            // and the screen is woken first.
                            if (!tasksList.isEmpty()) {
                                int iNum = tasksList.size();
                                for (int iIndex = 0; iIndex < iNum; iIndex++) {
                                    if (tasksList.get(iIndex).topActivity.getPackageName().equals(getPackageName())) {
                                        Logger.d("### tasksList ###", " " + iIndex + " = " + tasksList.get(iIndex).topActivity.getPackageName());
                                        PowerManager pm = (PowerManager)getSystemService(POWER_SERVICE);
                                        if (!pm.isScreenOn()) {
                                            KeyguardManager km = (KeyguardManager)getSystemService(KEYGUARD_SERVICE);
                                            KeyguardManager.KeyguardLock kl = km.newKeyguardLock("MyKeyguardLock");
                                            kl.disableKeyguard();
                                            @SuppressLint("InvalidWakeLockTag") PowerManager.WakeLock wl = pm.newWakeLock(
                                                    PowerManager.FULL_WAKE_LOCK |
                                                            PowerManager.ACQUIRE_CAUSES_WAKEUP |
                                                            PowerManager.ON_AFTER_RELEASE, "Renova:MyWakeLock");
                                            // ACQUIRE_CAUSES_WAKEUP turns the screen on at
                                            // acquire. ON_AFTER_RELEASE keeps it on a little
                                            // longer after the immediate release.
                                            wl.acquire();
                                            wl.release();
                                        }

                                        activityManager.moveTaskToFront(tasksList.get(iIndex).id, 0 /* flags */);
                                        break;
                                    }
                                }
                            }
                            finish();
                        }
                        else {
                            if(httpCommunityBridge != null) {
                                // Every pending HTTP bridge result is drained on each pass, and
                                // here the results are only logged.
                                while (httpCommunityBridge.RecvHttpCommunityBridgeData()) {
                                    Logger.d("Timer 00 ReceiverEvent", "HttpCommunityBridge_cmdId   = " + HttpCommunityBridge.HttpCommunityBridge_cmdId);
                                    Logger.d("Timer 00 ReceiverEvent", "HttpCommunityBridge_action  = " + HttpCommunityBridge.HttpCommunityBridge_action);
                                    Logger.d("Timer 00 ReceiverEvent", "HttpCommunityBridge_data    = " + HttpCommunityBridge.HttpCommunityBridge_data);
                                    Logger.d("Timer 00 ReceiverEvent", "HttpCommunityBridge_retData = " + HttpCommunityBridge.HttpCommunityBridge_retData);

                                }
                            }

                            // This is the only normal re-post. A pass that ends in a break, in
                            // finish or in state 2 stops the poll.
                            Message msg2  = new Message();
                            msg2.what = 0;
                            if (mMqttAdminVirtualEditPeriodActivityHandler != null) {
                                mMqttAdminVirtualEditPeriodActivityHandler.sendMessageDelayed(msg2, 100);
                            }
                        }
                        break;
                    case 1:
                        Logger.d(tag, "### MqttAdminVirtualEditPeriodActivity_onTimer01Set ###");
                        break;
                    case 2:
                        Logger.d(tag, "### MqttAdminVirtualEditPeriodActivity_onTimer02Set ###");

                        // Message 2 disconnects MQTT and closes the screen. State 2 makes anything
                        // still queued be dropped.
                        application.disconnect_unsubscribeToTopic();

                        mMqttAdminVirtualEditPeriodActivityHandler_State =2;
                        finish();

                        break;
                    case 3:
                        Logger.d(tag, "### MqttAdminVirtualEditPeriodActivity_onTimer03Set ###");
                        break;
                    case 4:
                        Logger.d(tag, "### MqttAdminVirtualEditPeriodActivity_onTimer04Set ###");
                        break;
                    case 5:
                        Logger.d(tag, "### MqttAdminVirtualEditPeriodActivity_onTimer05Set ###");
                        break;
                    case 6:
                        Logger.d(tag, "### MqttAdminVirtualEditPeriodActivity_onTimer06Set ###");
                        break;
                    case 7:
                        Logger.d(tag, "### MqttAdminVirtualEditPeriodActivity_onTimer07Set ###");
                        break;
                    case 8:
                        Logger.d(tag, "### MqttAdminVirtualEditPeriodActivity_onTimer08Set ###");
                        break;
                    case 9:
                        Logger.d(tag, "### MqttAdminVirtualEditPeriodActivity_onTimer09Set ###");
                        break;
                    case 10:
                        Logger.d(tag, "### MqttAdminVirtualEditPeriodActivity_onTimer0ASet ###");
                        break;
                    case 11:
                        Logger.d(tag, "### MqttAdminVirtualEditPeriodActivity_onTimer0BSet ###");
                        break;
                    case 12:
                        Logger.d(tag, "### MqttAdminVirtualEditPeriodActivity_onTimer0CSet ###");
                        break;
                    case 13:
                        Logger.d(tag, "### MqttAdminVirtualEditPeriodActivity_onTimer0DSet ###");
                        break;
                    case 14:
                        Logger.d(tag, "### MqttAdminVirtualEditPeriodActivity_onTimer0ESet ###");
                        break;
                    case 15:
                        Logger.d(tag, "### MqttAdminVirtualEditPeriodActivity_onTimer0FSet ### "+AutoTimeOut);

                        // This counts one-second ticks. 120 ticks without a reset is about two
                        // minutes.
                        AutoTimeOut++;

                        if(MqttAdminActivity.msgService != null) {
                            // Any msgService status other than 1 closes the screen, as a push
                            // title does, and ends the tick. Without a msgService the check is
                            // skipped.
                            if(MqttAdminActivity.msgService.Get_Tutk_Statu() != 1) {

                                ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
                                final List<ActivityManager.RunningTaskInfo> tasksList = activityManager.getRunningTasks(Integer.MAX_VALUE);
                                if (!tasksList.isEmpty()) {
                                    int iNum = tasksList.size();
                                    for (int iIndex = 0; iIndex < iNum; iIndex++) {
                                        if (tasksList.get(iIndex).topActivity.getPackageName().equals(getPackageName())) {
                                            Logger.d("### tasksList ###", " " + iIndex + " = " + tasksList.get(iIndex).topActivity.getPackageName());
                                            PowerManager pm = (PowerManager)getSystemService(POWER_SERVICE);
                                            if (!pm.isScreenOn()) {
                                                KeyguardManager km = (KeyguardManager)getSystemService(KEYGUARD_SERVICE);
                                                KeyguardManager.KeyguardLock kl = km.newKeyguardLock("MyKeyguardLock");
                                                kl.disableKeyguard();
                                                @SuppressLint("InvalidWakeLockTag") PowerManager.WakeLock wl = pm.newWakeLock(
                                                        PowerManager.FULL_WAKE_LOCK |
                                                                PowerManager.ACQUIRE_CAUSES_WAKEUP |
                                                                PowerManager.ON_AFTER_RELEASE, "Renova:MyWakeLock");
                                                wl.acquire();
                                                wl.release();
                                            }

                                            activityManager.moveTaskToFront(tasksList.get(iIndex).id, 0 /* flags */);
                                            break;
                                        }
                                    }
                                }

                                application.disconnect_unsubscribeToTopic();

                                mMqttAdminVirtualEditPeriodActivityHandler_State =2;
                                finish();

                                break;
                            }
                        }

                        // After 120 ticks the back button is made unclickable and the exit dialog
                        // is shown. The tick is not posted again, so counting stops until message
                        // 15 is posted anew.
                        if(AutoTimeOut >= 120) {

                            ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
                            final List<ActivityManager.RunningTaskInfo> tasksList = activityManager.getRunningTasks(Integer.MAX_VALUE);
                            if (!tasksList.isEmpty()) {
                                int iNum = tasksList.size();
                                for (int iIndex = 0; iIndex < iNum; iIndex++) {
                                    if (tasksList.get(iIndex).topActivity.getPackageName().equals(getPackageName())) {
                                        Logger.d("### tasksList ###", " " + iIndex + " = " + tasksList.get(iIndex).topActivity.getPackageName());
                                        PowerManager pm = (PowerManager)getSystemService(POWER_SERVICE);
                                        if (!pm.isScreenOn()) {
                                            KeyguardManager km = (KeyguardManager)getSystemService(KEYGUARD_SERVICE);
                                            KeyguardManager.KeyguardLock kl = km.newKeyguardLock("MyKeyguardLock");
                                            kl.disableKeyguard();
                                            @SuppressLint("InvalidWakeLockTag") PowerManager.WakeLock wl = pm.newWakeLock(
                                                    PowerManager.FULL_WAKE_LOCK |
                                                            PowerManager.ACQUIRE_CAUSES_WAKEUP |
                                                            PowerManager.ON_AFTER_RELEASE, "Renova:MyWakeLock");
                                            wl.acquire();
                                            wl.release();
                                        }

                                        activityManager.moveTaskToFront(tasksList.get(iIndex).id, 0 /* flags */);
                                        break;
                                    }
                                }
                            }

                            // The counter is reset before the dialog, so a restarted tick counts
                            // from zero.
                            AutoTimeOut = 0;
                            AdminVKsBack.setClickable(false);

                            ShowExitAppDialog();
                            break;
                        }

                        Message msg2  = new Message();
                        msg2.what = 15;

                        if (mMqttAdminVirtualEditPeriodActivityHandler != null) {
                            mMqttAdminVirtualEditPeriodActivityHandler.sendMessageDelayed(msg2, 1000);//ms = 1sec
                        }

                        break;
                    default:
                        break;
                }
            }
        }
    };

    private GlobalShareFunction gsf= new GlobalShareFunction();

    private TcpProxyClientBridge tcpProxyClientBridge = new TcpProxyClientBridge();
    private TcpProxyServerBridge tcpProxyServerBridge = new TcpProxyServerBridge();
    private TcpProxyIOTMClientBridge tcpProxyIOTMClientBridge = new TcpProxyIOTMClientBridge();
    private TcpProxyIOTMServerBridge tcpProxyIOTMServerBridge = new TcpProxyIOTMServerBridge();
    private TcpClientBridge tcpClientBridge = new TcpClientBridge();
    private TcpServerBridge tcpServerBridge = new TcpServerBridge();
    /**
     * This is polled on every message-0 pass while no push title is pending.
     */
    private HttpCommunityBridge httpCommunityBridge = new HttpCommunityBridge();

}
