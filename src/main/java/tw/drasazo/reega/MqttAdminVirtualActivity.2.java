package tw.drasazo.reega;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.os.Vibrator;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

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
 * Admin screen for the visitor QR switch and four VK entries of the register record at
 * MqttAdminActivity.registerRecordsIndex. All work runs on the main-thread Handler. Message 0
 * polls every 100 ms, message 15 counts seconds toward the idle exit, and message 2 disconnects
 * and closes.
 */
public class MqttAdminVirtualActivity extends Activity
{
    private final String tag = this.getClass().getName();
    boolean VK_ENABLE = false;
    Context mContext;
    CheckBox visitor_chk, vk1_chk, vk2_chk, vk3_chk, vk4_chk;
    Button AdminVKsBack;
    TextView vk1_txt, vk2_txt, vk3_txt, vk4_txt;
    TextView vk1_datetime, vk2_datetime, vk3_datetime, vk4_datetime;
    /**
     * This is static, so it is shared by every instance. 0 targets the visitor QR, and 1 to 4
     * target VK1 to VK4. Any other value sends nothing and reverts no checkbox.
     */
    static int VK_INDEX = 0;
    /**
     * These are static. Each holds the last accepted VK string for its slot, and its first
     * character is the on/off flag. A toggle rewrites only that character, so the string must be
     * non-empty before a toggle is published.
     */
    static String VK1_DB = "";
    static String VK2_DB = "";
    static String VK3_DB = "";
    static String VK4_DB = "";
    MyApplication application;
    /**
     * This counts message 15 ticks. At 60 the exit dialog is shown and the counter goes back to 0.
     */
    int AutoTimeOut = 0;
    Vibrator mVirator;
    /**
     * UpdateFlag is a one-shot publish request consumed by the next ready tick. UpdateFlagCase 1
     * means switch on, and any other value means switch off. It is read again when a reply
     * arrives, to decide how to revert a checkbox.
     */
    boolean UpdateFlag = false;
    int UpdateFlagCase = 0;
    boolean MqttReady = false;
    boolean DeviceReady = false;
    /**
     * Together with mqttgetDeviceList_flag, this limits the system and device-list requests to one
     * each per activity instance.
     */
    boolean mqttgetSystem_flag = false;
    boolean mqttgetDeviceList_flag = false;
    // 目前 MqttAdminVirtualActivity 的暫停/重啟 狀態
    int mMqttAdminVirtualActivityHandler_State = 1;
    // Handler 物件，處理線程
    public Handler mMqttAdminVirtualActivityHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            // Dropped messages are not re-posted, so a non-running state also stops the 100 ms
            // loop and the one-second timeout loop. Returning to 1 does nothing until someone
            // posts a new message.
            if (mMqttAdminVirtualActivityHandler_State == 0)
            {
                Logger.e(tag, "### MqttAdminVirtualActivity NULL ### " + mMqttAdminVirtualActivityHandler_State);
                return;
            }
            else if (mMqttAdminVirtualActivityHandler_State == 2)
            {
                Logger.e(tag, "### MqttAdminVirtualActivity PAUSE ### " + mMqttAdminVirtualActivityHandler_State);
                return;
            }

            //訊息處理
            switch (msg.what)
            {
                // 一般計時器
                case 0:
                    // 狀態訊息
                    MqttReady = application.MqttReady();
                    DeviceReady = application.DeviceReady();

                    // Both readiness values are read again on every tick. A pending change waits
                    // until both are true.
                    if (MqttReady == true && DeviceReady == true && UpdateFlag == true)
                    {
                        Logger.e("### MQTT ###", "##################");
                        Logger.e("### MQTT ###", "##################");
                        Logger.e("### MQTT ###", "MqttReady = " + MqttReady);
                        Logger.e("### MQTT ###", "DeviceReady = " + DeviceReady);
                        Logger.e("### MQTT ###", "UpdateFlag = " + UpdateFlag);
                        Logger.e("### MQTT ###", "##################");
                        Logger.e("### MQTT ###", "##################");

                        // 若 Mqtt 有連上，才能進行 publish
                        UpdateFlag = false;
                        if(gsf.registerRecords == null)
                            gsf.InitDB();
                        // Only MqttException is caught here. An out-of-range registerRecordsIndex
                        // or a CommunityID shorter than five characters throws out of
                        // handleMessage.
                        try
                        {
                            // 非E+個人會員
                            if(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID().substring(0, 5).compareTo("88692") != 0 &&
                               gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID().substring(0, 5).compareTo("88693") != 0 )
                            {
                                // Every payload in this class ends after the Command value with
                                // `",` and is not closed here. Keep that trailing text identical
                                // to the other publishes.
                                switch (VK_INDEX)
                                {
                                    case 0:
                                        // The visitor QR switch is sent as a bare 1 or 0. Unlike
                                        // VK1 to VK4, no stored string is involved.
                                        if (UpdateFlagCase == 1)
                                            application.publishToTopicX("{\"action\":\"mqttmodifyMobileCheck\",\"data\":{\"Command\":\"" + "CID=" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID() + "&ID=" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID() + "&UNID=" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUNID() + "&TimeStamp=no&VisitorQR=1\"," );
                                        else
                                            application.publishToTopicX("{\"action\":\"mqttmodifyMobileCheck\",\"data\":{\"Command\":\"" + "CID=" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID() + "&ID=" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID() + "&UNID=" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUNID() + "&TimeStamp=no&VisitorQR=0\"," );
                                        break;
                                    case 1:
                                        // Only the flag character changes before sending. For
                                        // example, VK1_DB "0,x,y" with UpdateFlagCase 1 becomes
                                        // "1,x,y" and is sent as VK1=1,x,y. The stored copy is
                                        // updated before the reply arrives and is not rolled back
                                        // on failure.
                                        if (UpdateFlagCase == 1)
                                            VK1_DB = "1" + VK1_DB.substring(1);
                                        else
                                            VK1_DB = "0" + VK1_DB.substring(1);
                                        application.publishToTopicX("{\"action\":\"mqttmodifyMobileCheck\",\"data\":{\"Command\":\"" + "CID=" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID() + "&ID=" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID() + "&UNID=" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUNID() + "&TimeStamp=no&VK1=" + VK1_DB + "\"," );
                                        break;
                                    case 2:
                                        if (UpdateFlagCase == 1)
                                            VK2_DB = "1" + VK2_DB.substring(1);
                                        else
                                            VK2_DB = "0" + VK2_DB.substring(1);
                                        application.publishToTopicX("{\"action\":\"mqttmodifyMobileCheck\",\"data\":{\"Command\":\"" + "CID=" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID() + "&ID=" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID() + "&UNID=" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUNID() + "&TimeStamp=no&VK2=" + VK2_DB + "\"," );
                                        break;
                                    case 3:
                                        if (UpdateFlagCase == 1)
                                            VK3_DB = "1" + VK3_DB.substring(1);
                                        else
                                            VK3_DB = "0" + VK3_DB.substring(1);
                                        application.publishToTopicX("{\"action\":\"mqttmodifyMobileCheck\",\"data\":{\"Command\":\"" + "CID=" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID() + "&ID=" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID() + "&UNID=" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUNID() + "&TimeStamp=no&VK3=" + VK3_DB + "\"," );
                                        break;
                                    case 4:
                                        if (UpdateFlagCase == 1)
                                            VK4_DB = "1" + VK4_DB.substring(1);
                                        else
                                            VK4_DB = "0" + VK4_DB.substring(1);
                                        application.publishToTopicX("{\"action\":\"mqttmodifyMobileCheck\",\"data\":{\"Command\":\"" + "CID=" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID() + "&ID=" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID() + "&UNID=" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUNID() + "&TimeStamp=no&VK4=" + VK4_DB + "\"," );
                                        break;
                                    default:
                                        break;
                                }
                            }
                            // 個度E+個人會員
                            else if(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID().compareTo("1") != 0)
                            {
                                switch (VK_INDEX)
                                {
                                    case 0:
                                        if (UpdateFlagCase == 1)
                                            application.publishToTopicX("{\"action\":\"mqttmodifyPermissions\",\"data\":{\"Command\":\"" + "CID=" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID() + "&ID=" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID() + "&SubID=" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID() + "&UNID=" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUNID() + "&TimeStamp=no&VisitorQR=1\"," );
                                        else
                                            application.publishToTopicX("{\"action\":\"mqttmodifyPermissions\",\"data\":{\"Command\":\"" + "CID=" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID() + "&ID=" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID() + "&SubID=" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID() + "&UNID=" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUNID() + "&TimeStamp=no&VisitorQR=0\"," );
                                        break;
                                    case 1:
                                        if (UpdateFlagCase == 1)
                                            VK1_DB = "1" + VK1_DB.substring(1);
                                        else
                                            VK1_DB = "0" + VK1_DB.substring(1);
                                        application.publishToTopicX("{\"action\":\"mqttmodifyPermissions\",\"data\":{\"Command\":\"" + "CID=" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID() + "&ID=" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID() + "&SubID=" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID() + "&UNID=" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUNID() + "&TimeStamp=no&VK1=" + VK1_DB + "\"," );
                                        break;
                                    case 2:
                                        if (UpdateFlagCase == 1)
                                            VK2_DB = "1" + VK2_DB.substring(1);
                                        else
                                            VK2_DB = "0" + VK2_DB.substring(1);
                                        application.publishToTopicX("{\"action\":\"mqttmodifyPermissions\",\"data\":{\"Command\":\"" + "CID=" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID() + "&ID=" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID() + "&SubID=" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID() + "&UNID=" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUNID() + "&TimeStamp=no&VK2=" + VK2_DB + "\"," );
                                        break;
                                    case 3:
                                        if (UpdateFlagCase == 1)
                                            VK3_DB = "1" + VK3_DB.substring(1);
                                        else
                                            VK3_DB = "0" + VK3_DB.substring(1);
                                        application.publishToTopicX("{\"action\":\"mqttmodifyPermissions\",\"data\":{\"Command\":\"" + "CID=" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID() + "&ID=" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID() + "&SubID=" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID() + "&UNID=" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUNID() + "&TimeStamp=no&VK3=" + VK3_DB + "\"," );
                                        break;
                                    case 4:
                                        if (UpdateFlagCase == 1)
                                            VK4_DB = "1" + VK4_DB.substring(1);
                                        else
                                            VK4_DB = "0" + VK4_DB.substring(1);
                                        application.publishToTopicX("{\"action\":\"mqttmodifyPermissions\",\"data\":{\"Command\":\"" + "CID=" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID() + "&ID=" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID() + "&SubID=" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID() + "&UNID=" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUNID() + "&TimeStamp=no&VK4=" + VK4_DB + "\"," );
                                        break;
                                    default:
                                        break;
                                }
                            }
                            // E+個人會員
                            else
                            {
                                // A matching prefix with SubID "1" sends the same payloads as the
                                // first branch.
                                switch (VK_INDEX)
                                {
                                    case 0:
                                        if (UpdateFlagCase == 1)
                                            application.publishToTopicX("{\"action\":\"mqttmodifyMobileCheck\",\"data\":{\"Command\":\"" + "CID=" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID() + "&ID=" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID() + "&UNID=" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUNID() + "&TimeStamp=no&VisitorQR=1\"," );
                                        else
                                            application.publishToTopicX("{\"action\":\"mqttmodifyMobileCheck\",\"data\":{\"Command\":\"" + "CID=" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID() + "&ID=" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID() + "&UNID=" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUNID() + "&TimeStamp=no&VisitorQR=0\"," );
                                        break;
                                    case 1:
                                        if (UpdateFlagCase == 1)
                                            VK1_DB = "1" + VK1_DB.substring(1);
                                        else
                                            VK1_DB = "0" + VK1_DB.substring(1);
                                        application.publishToTopicX("{\"action\":\"mqttmodifyMobileCheck\",\"data\":{\"Command\":\"" + "CID=" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID() + "&ID=" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID() + "&UNID=" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUNID() + "&TimeStamp=no&VK1=" + VK1_DB + "\"," );
                                        break;
                                    case 2:
                                        if (UpdateFlagCase == 1)
                                            VK2_DB = "1" + VK2_DB.substring(1);
                                        else
                                            VK2_DB = "0" + VK2_DB.substring(1);
                                        application.publishToTopicX("{\"action\":\"mqttmodifyMobileCheck\",\"data\":{\"Command\":\"" + "CID=" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID() + "&ID=" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID() + "&UNID=" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUNID() + "&TimeStamp=no&VK2=" + VK2_DB + "\"," );
                                        break;
                                    case 3:
                                        if (UpdateFlagCase == 1)
                                            VK3_DB = "1" + VK3_DB.substring(1);
                                        else
                                            VK3_DB = "0" + VK3_DB.substring(1);
                                        application.publishToTopicX("{\"action\":\"mqttmodifyMobileCheck\",\"data\":{\"Command\":\"" + "CID=" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID() + "&ID=" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID() + "&UNID=" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUNID() + "&TimeStamp=no&VK3=" + VK3_DB + "\"," );
                                        break;
                                    case 4:
                                        if (UpdateFlagCase == 1)
                                            VK4_DB = "1" + VK4_DB.substring(1);
                                        else
                                            VK4_DB = "0" + VK4_DB.substring(1);
                                        application.publishToTopicX("{\"action\":\"mqttmodifyMobileCheck\",\"data\":{\"Command\":\"" + "CID=" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID() + "&ID=" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID() + "&UNID=" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUNID() + "&TimeStamp=no&VK4=" + VK4_DB + "\"," );
                                        break;
                                    default:
                                        break;
                                }
                            }
                        }
                        catch(MqttException e)
                        {
                            e.printStackTrace();
                        }
                    }

                    // Only one queued message is handled per 100 ms tick, so a backlog of n
                    // messages takes about n/10 seconds to clear.
                    if (MqttReady == true && DeviceReady == true && application.g_MqttQueue.size() != 0)
                    {
                        // Queue 有資料
                        String arrivedData = application.g_MqttQueue.get(0).getArrivedData();
                        // The entry is removed before parsing, so a message that fails to parse is
                        // dropped, not retried every tick.
                        application.g_MqttQueue.remove(0);
                        {
                            Logger.e("### MQTT ###", "##################");
                            Logger.e("### MQTT ###", "##################");
                            Logger.e("### MQTT ###", arrivedData);
                            Logger.e("### MQTT ###", "##################");
                            Logger.e("### MQTT ###", "##################");

                            // Dispatch is by substring, and the first branch that matches wins. A
                            // message mentioning several action names is handled only as the
                            // earliest one in this chain, so keep the order.
                            if (arrivedData.contains("mqttgetSystem"))
                            {
                                // ============ Parse JSONObject mqttgetSystem data ============ //
                                try
                                {
                                    // A missing "success", "data" or nested key throws
                                    // JSONException. The whole message is then ignored, and the
                                    // device-list follow-up below is not sent.
                                    JSONObject result = new JSONObject(arrivedData);
                                    boolean success = result.getBoolean("success");
                                    if (success)
                                    {
                                        String data = result.getString("data");
                                        JSONObject settingPW_data = new JSONObject(data);

                                        String System = settingPW_data.getString("System");
                                        JSONObject settingPW_data_System = new JSONObject(System);

                                        String Where = settingPW_data_System.getString("Where");
                                        JSONObject settingPW_data_System_Where = new JSONObject(Where);
                                        String CidName = settingPW_data_System_Where.getString("CidName");
                                        String DevName = settingPW_data_System_Where.getString("DevName");

                                        String Who = settingPW_data_System.getString("Who");
                                        JSONObject settingPW_data_System_Who = new JSONObject(Who);
                                        String CAP = settingPW_data_System_Who.getString("CAP");
                                        String INFO = settingPW_data_System_Who.getString("INFO");
                                        String URL = settingPW_data_System_Who.getString("URL");
                                        String EMAIL = settingPW_data_System_Who.getString("EMAIL");

                                        Logger.d("### GetSystem ###", "CidName = " + CidName);
                                        Logger.d("### GetSystem ###", "DevName = " + DevName);
                                        Logger.d("### GetSystem ###", "EMAIL = " + EMAIL);
                                        Logger.d("### GetSystem ###", "CAP = " + CAP);
                                        Logger.d("### GetSystem ###", "INFO = " + INFO);
                                        Logger.d("### GetSystem ###", "URL = " + URL);

                                        try
                                        {
                                            // DST is read only in debug mode or for the three
                                            // six-character CommunityID prefixes listed. Every
                                            // other case, including a missing DST key, ends with
                                            // bDST false. That check needs a CommunityID of at
                                            // least six characters.
                                            if(SplashActivity.DEBUG == true ||
                                               gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID().substring(0, 6).compareTo("886925") == 0 ||
                                               gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID().substring(0, 6).compareTo("886926") == 0 ||
                                               gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID().substring(0, 6).compareTo("886921") == 0 )
                                            {
                                                // 除錯模式或 E+個人會員定義的區域才看 DST 欄位
                                                String DST = settingPW_data_System_Who.getString("DST");
                                                Logger.d("### GetSystem ###", "DST = " + DST);
                                                if (DST.compareTo("1") == 0)
                                                    MqttAdminVirtualEditActivity.bDST = true;
                                                else
                                                    MqttAdminVirtualEditActivity.bDST = false;
                                            }
                                            else
                                            {
                                                MqttAdminVirtualEditActivity.bDST = false;
                                            }
                                        }
                                        catch(JSONException e)
                                        {
                                            // 若沒有收到 DST 欄位
                                            e.printStackTrace();
                                            MqttAdminVirtualEditActivity.bDST = false;
                                        }

                                        // 若接收到的資料有不一致的地方，更新資料庫
                                        if(gsf.registerRecords == null)
                                            gsf.InitDB();
                                        // A difference in any of the six fields rewrites the whole
                                        // record. Every other field is copied from the current
                                        // record. The compared getters are used as they are, so
                                        // they must not return null.
                                        if(CidName.compareTo(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityName()) != 0 ||
                                           DevName.compareTo(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getDeviceName()) != 0 ||
                                           EMAIL.compareTo(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getEmail()) != 0 ||
                                           CAP.compareTo(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCap()) != 0 ||
                                           INFO.compareTo(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote2()) != 0 ||
                                           URL.compareTo(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote3()) != 0)
                                        {
                                            // 更新前先記下 CidName 是否變更
                                            if(gsf.registerRecords == null)
                                                gsf.InitDB();
                                            // This flag is taken before RegisterRecord_Add, so the
                                            // name comparison uses the record as it was before the
                                            // rewrite.
                                            boolean bCidName = false;
                                            if(CidName.compareTo(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityName()) != 0)
                                                bCidName = true;
                                            
                                            // 更新資料庫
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
                                                                   CAP,
                                                                   gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getFormatType(),
                                                                   gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getRule(),
                                                                   gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getFormat(),
                                                                   gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSuffix(),
                                                                   gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getValid(),
                                                                   gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getPassword(),
                                                                   gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getPinCode(),
                                                                   EMAIL,
                                                                   gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote1(),
                                                                   INFO,
                                                                   URL,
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
                                                                   (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote11() == null) ? "" : gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote11(),
                                                                   (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote12() == null) ? "" : gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote12(),
                                                                   (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote13() == null) ? "" : gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote13(),
                                                                   (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote14() == null) ? "" : gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote14(),
                                                                   (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote15() == null) ? "" : gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote15(),
                                                                   (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote16() == null) ? "" : gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote16(),
                                                                   (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote21() == null) ? "" : gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote21(),
                                                                   (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote22() == null) ? "" : gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote22(),
                                                                   (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote23() == null) ? "" : gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote23(),
                                                                   (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote24() == null) ? "" : gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote24(),
                                                                   (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote25() == null) ? "" : gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote25(),
                                                                   (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote26() == null) ? "" : gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote26());
                                            // 另外更新其他連帶欄位
                                            if(bCidName == true)
                                                gsf.RegisterRecord_UpdateCIDName(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                                                                                 gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(),
                                                                                 gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID(),
                                                                                 CidName);
                                        }
                                        // The device-list request follows a successful system
                                        // response at most once. The flag is set even when
                                        // gGetNewDevicelist is false, so no later response sends
                                        // it. A publish failure leaves the flag clear for a retry.
                                        if(mqttgetDeviceList_flag == false)
                                        {
                                            try
                                            {
                                                if(true == SplashActivity.gGetNewDevicelist)
                                                    application.publishToTopicX("{\"action\":\"mqttgetDeviceList\",\"data\":{\"Command\":\"" + "" + "\"," );
                                                mqttgetDeviceList_flag = true;
                                            }
                                            catch(MqttException e)
                                            {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                }
                                catch(JSONException e)
                                {
                                    e.printStackTrace();
                                }
                                // ============ Parse JSONObject mqttgetSystem data ============ //
                            }
                            else if (arrivedData.contains("mqttqueryMobileList"))
                            {
                                // ============ Parse JSONObject mqttqueryMobileList data ============ //
                                try
                                {

                                    JSONObject result = new JSONObject(arrivedData);
                                    boolean success = result.getBoolean("success");
                                    if (success)
                                    {
                                        // 1.
                                        // 先比對收到的 systemMD5, devicelistMD5 與最原本的 Note22 MD5值
                                        // 若 Note22 已包含該值，則不需重新取得
                                        if(SplashActivity.gGetNewSystem == true && SplashActivity.gGetNewDevicelist == true)
                                        {
                                            if(gsf.registerRecords == null)
                                                gsf.InitDB();
                                            // If either MD5 key is missing, the catch leaves both
                                            // refresh flags set and stores nothing.
                                            try
                                            {
                                                String systemMd5 = result.getString("systemMd5");
                                                String devicelistMd5 = result.getString("devicelistMd5");
                                                Logger.d("######", "Info systemMD5 = " + systemMd5);
                                                Logger.d("######", "Info devicelistMD5 = " + devicelistMd5);
    
                                                if(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote22().contains(systemMd5))
                                                    SplashActivity.gGetNewSystem = false;
    
                                                if(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote22().contains(devicelistMd5))
                                                    SplashActivity.gGetNewDevicelist = false;
    
                                                // 仍需重新取得時，記錄新的 MD5 值
                                                if(SplashActivity.gGetNewSystem == true || SplashActivity.gGetNewDevicelist == true)
                                                {
                                                    gsf.RegisterRecord_UpdateMd5(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                                                                                 gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(),
                                                                                 gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID(),
                                                                                 systemMd5,
                                                                                 devicelistMd5,
                                                                                 MqttAdminActivity.registerRecordsIndex);
                                                }
                                            }
                                            catch(Exception e)
                                            {
                                                e.printStackTrace();
                                            }
                                        }
                                        
                                        // 2.
                                        // 其次解析實際資料
                                        String data = result.getString("data");
                                        // "data" holds an array of objects. Every key read with
                                        // getString below, except VK1 to VK4 and VisitorQR, is
                                        // required. A missing one throws out of the loop, so later
                                        // entries and their UI updates are skipped for this
                                        // response.
                                        JSONArray mobileList_array = new JSONArray(data);
                                        for(int i = 0 ; i< mobileList_array.length() ; i++)
                                        {
                                            String CID = "";
                                            String ID = "";
                                            String SubID = "";
                                            String PhoneName = "";
                                            String Password = "";
                                            String isCheck = "";
                                            String UNID = "";
                                            String SerialNo = "";
                                            String Email = "";
                                            String TEL = "";
                                            String PIN = "";
                                            String DisplayName = "";
                                            String CallOutTel = "";
                                            String Mifare = "";

                                            String VK1 = "";
                                            String VK2 = "";
                                            String VK3 = "";
                                            String VK4 = "";
                                            String VisitorQR = "";

                                            JSONObject mobileList = (JSONObject)mobileList_array.get(i);
                                            CID = mobileList.getString("CID");
                                            ID = mobileList.getString("ID");
                                            SubID = mobileList.getString("SubID");
                                            PhoneName = mobileList.getString("PhoneName");
                                            Password = mobileList.getString("Password");
                                            isCheck = mobileList.getString("isCheck");
                                            UNID = mobileList.getString("UNID");
                                            SerialNo = mobileList.getString("SerialNo");
                                            Email = mobileList.getString("Email");
                                            TEL = mobileList.getString("TEL");
                                            PIN = mobileList.getString("PIN");
                                            DisplayName = mobileList.getString("DisplayName");

                                            if(gsf.registerRecords == null)
                                                gsf.InitDB();
                                            // SubID 為 1 時，將顯示名稱同步至資料庫
                                            if(SubID.compareTo("1") == 0)
                                            {
                                                String Note21 = gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote21();
                                                if(Note21 == null || (DisplayName.trim().length() != 0 && DisplayName.trim().compareTo(Note21.trim()) != 0))
                                                {
                                                    gsf.RegisterRecord_UpdateDisplayName(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                                                                                         gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(),
                                                                                         gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID(),
                                                                                         DisplayName.trim());
                                                    SplashActivity.SyncDesignatedtRefresh = true;
                                                }
                                                else if(DisplayName.trim().length() == 0 && Note21.trim().length() != 0)
                                                {
                                                    gsf.RegisterRecord_UpdateDisplayName(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                                                                                         gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(),
                                                                                         gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID(),
                                                                                         "");
                                                    SplashActivity.SyncDesignatedtRefresh = true;
                                                }
                                            }

                                            CallOutTel = mobileList.getString("CallOutTel");
                                            Mifare = mobileList.getString("Mifare");


                                            // The four VK keys are read as a group. If any one is
                                            // missing, all four are reset to empty, including
                                            // those already read. VK_ENABLE is set only when all
                                            // four exist, and nothing in this handler sets it back
                                            // to false.
                                            try
                                            {
                                                VK1 = mobileList.getString("VK1");
                                                VK2 = mobileList.getString("VK2");
                                                VK3 = mobileList.getString("VK3");
                                                VK4 = mobileList.getString("VK4");
                                                VK_ENABLE = true;
                                            }
                                            catch(JSONException e)
                                            {
                                                e.printStackTrace();
                                                VK1 = "";
                                                VK2 = "";
                                                VK3 = "";
                                                VK4 = "";
                                            }

                                            try
                                            {
                                                // A missing or empty VisitorQR is treated as "0", so
                                                // the check below only ticks the box for a value
                                                // other than "0".
                                                VisitorQR = mobileList.getString("VisitorQR");
                                                if(VisitorQR.length() == 0)
                                                    VisitorQR = "0";
                                            }
                                            catch(JSONException e)
                                            {
                                                e.printStackTrace();
                                                VisitorQR = "0";
                                            }

                                            Logger.d("### QueryMobileList ###", "CID = " + CID);
                                            Logger.d("### QueryMobileList ###", "ID = " + ID);
                                            Logger.d("### QueryMobileList ###", "SubID = " + SubID);
                                            Logger.d("### QueryMobileList ###", "PhoneName = " + PhoneName);
                                            // Password and PIN are logged only as "******", or as
                                            // empty when they are empty. Keep them masked.
                                            Logger.d("### QueryMobileList ###", "Password = " + (Password.length() == 0 ? "" : "******"));
                                            Logger.d("### QueryMobileList ###", "isCheck = " + isCheck);
                                            Logger.d("### QueryMobileList ###", "UNID = " + UNID);
                                            Logger.d("### QueryMobileList ###", "SerialNo = " + SerialNo);
                                            Logger.d("### QueryMobileList ###", "Email = " + Email);
                                            Logger.d("### QueryMobileList ###", "TEL = " + TEL);
                                            Logger.d("### QueryMobileList ###", "PIN = " + (PIN.length() == 0 ? "" : "******"));
                                            Logger.d("### QueryMobileList ###", "DisplayName = " + DisplayName);
                                            Logger.d("### QueryMobileList ###", "CallOutTel = " + CallOutTel);
                                            Logger.d("### QueryMobileList ###", "Mifare = " + Mifare);
                                            Logger.d("### QueryMobileList ###", "VK1 = " + VK1);
                                            Logger.d("### QueryMobileList ###", "VK2 = " + VK2);
                                            Logger.d("### QueryMobileList ###", "VK3 = " + VK3);
                                            Logger.d("### QueryMobileList ###", "VK4 = " + VK4);
                                            Logger.d("### QueryMobileList ###", "VisitorQR = " + VisitorQR);
                                            Logger.e("### QueryMobileList ###", "=======================================");

                                            {
                                                // 收到實際資料後，更新
                                                if(gsf.registerRecords == null)
                                                    gsf.InitDB();

                                                // Only entries with SubID 1 drive the checkboxes. If
                                                // the list has several, the last one wins. SubID
                                                // must be numeric: a NumberFormatException is not
                                                // caught by the JSONException handler here.
                                                if(Integer.valueOf(SubID) == 1)
                                                {
                                                    // VisitorQR has already been normalised, so it is
                                                    // never empty here. The else branch decides the
                                                    // result.
                                                    if(VisitorQR.length() == 0)
                                                    {
                                                        visitor_chk.setChecked(false);
                                                    }
                                                    else
                                                    {
                                                        if(VisitorQR.compareTo("0") == 0)
                                                            visitor_chk.setChecked(false);
                                                        else
                                                            visitor_chk.setChecked(true);
                                                    }

                                                    // An empty VK1 clears the label date and the box and
                                                    // stores the empty string. A later toggle of this
                                                    // slot then calls substring(1) on an empty VKn_DB.
                                                    if(VK1.length() == 0)
                                                    {
                                                        VK1_DB = VK1;
                                                        vk1_txt.setText(getResources().getString(R.string.str_main_vr1));
                                                        vk1_datetime.setText("");
                                                        vk1_chk.setChecked(false);
                                                    }
                                                    else
                                                    {
                                                        // The value is split on ',' with a limit of 30, so
                                                        // trailing empty fields are kept. At least eight
                                                        // fields are needed because field 7 is read.
                                                        // Anything shorter is treated as absent and VK1_DB
                                                        // is cleared.
                                                        String VKx[] = VK1.split(",", 30);
                                                        if(VKx.length < 8)
                                                        {
                                                            VK1_DB = "";
                                                            vk1_txt.setText(getResources().getString(R.string.str_main_vr1));
                                                            vk1_datetime.setText("");
                                                            vk1_chk.setChecked(false);
                                                        }
                                                        else
                                                        {
                                                            VK1_DB = VK1;

                                                            // Field 7 is shown only when it has exactly 14
                                                            // characters, as "yyyy/MM/dd HH:mm:ss". For example,
                                                            // "12345678901234" becomes "1234/56/78 90:12:34". It
                                                            // is not trimmed before slicing, so the length check
                                                            // and the slicing can disagree on padded values.
                                                            if(VKx[7].trim().length() == 14)
                                                            {
                                                                vk1_txt.setText(getResources().getString(R.string.str_main_vr1));
                                                                vk1_datetime.setText(VKx[7].substring(0,4) + "/" + VKx[7].substring(4,6) + "/" + VKx[7].substring(6,8) + " " + VKx[7].substring(8,10) + ":" + VKx[7].substring(10,12) + ":" + VKx[7].substring(12,14));
                                                            }
                                                            else
                                                            {
                                                                vk1_txt.setText(getResources().getString(R.string.str_main_vr1));
                                                                vk1_datetime.setText("");
                                                            }

                                                            // The first character is the on/off flag that the
                                                            // toggle code rewrites. Only "1" ticks the box. A
                                                            // non-digit first character throws
                                                            // NumberFormatException, which is not caught here.
                                                            if(Integer.valueOf(VK1.substring(0, 1)) == 1)
                                                                vk1_chk.setChecked(true);
                                                            else
                                                                vk1_chk.setChecked(false);
                                                        }
                                                    }


                                                    if(VK2.length() == 0)
                                                    {
                                                        VK2_DB = VK2;
                                                        vk2_txt.setText(getResources().getString(R.string.str_main_vr2));
                                                        vk2_datetime.setText("");
                                                        vk2_chk.setChecked(false);
                                                    }
                                                    else
                                                    {
                                                        String VKx[] = VK2.split(",", 30);
                                                        if(VKx.length < 8)
                                                        {
                                                            VK2_DB = "";
                                                            vk2_txt.setText(getResources().getString(R.string.str_main_vr2));
                                                            vk2_datetime.setText("");
                                                            vk2_chk.setChecked(false);
                                                        }
                                                        else
                                                        {
                                                            VK2_DB = VK2;

                                                            if(VKx[7].trim().length() == 14)
                                                            {
                                                                vk2_txt.setText(getResources().getString(R.string.str_main_vr2));
                                                                vk2_datetime.setText(VKx[7].substring(0,4) + "/" + VKx[7].substring(4,6) + "/" + VKx[7].substring(6,8) + " " + VKx[7].substring(8,10) + ":" + VKx[7].substring(10,12) + ":" + VKx[7].substring(12,14));
                                                            }
                                                            else
                                                            {
                                                                vk2_txt.setText(getResources().getString(R.string.str_main_vr2));
                                                                vk2_datetime.setText("");
                                                            }

                                                            if(Integer.valueOf(VK2.substring(0, 1)) == 1)
                                                                vk2_chk.setChecked(true);
                                                            else
                                                                vk2_chk.setChecked(false);
                                                        }
                                                    }

                                                    if(VK3.length() == 0)
                                                    {
                                                        VK3_DB = VK3;
                                                        vk3_chk.setChecked(false);
                                                        vk3_txt.setText(getResources().getString(R.string.str_main_vr3));
                                                        vk3_datetime.setText("");
                                                    }
                                                    else
                                                    {
                                                        String VKx[] = VK3.split(",", 30);
                                                        // VK3 and VK4 need at least 12 fields because field
                                                        // 11 is read. Eleven or fewer are treated as absent,
                                                        // unlike VK1 and VK2, which need eight.
                                                        if(VKx.length <= 11)
                                                        {
                                                            VK3_DB = "";
                                                            vk3_chk.setChecked(false);
                                                            vk3_txt.setText(getResources().getString(R.string.str_main_vr3));
                                                            vk3_datetime.setText("");
                                                        }
                                                        else
                                                        {
                                                            VK3_DB = VK3;

                                                            // Field 7 only decides whether a range is shown at
                                                            // all. The range comes from fields 9 and 10, each
                                                            // read as yyMMddHHmm and given a "20" prefix. For
                                                            // example, "1234567890" becomes "2012/34/56 78:90".
                                                            // Each of those fields needs at least 10 characters.
                                                            if(VKx[7].trim().length() == 14)
                                                            {
                                                                // A non-blank field 11 is added as a second label
                                                                // line, untrimmed.
                                                                if(VKx[11].trim().length() == 0)
                                                                    vk3_txt.setText(getResources().getString(R.string.str_main_vr3));
                                                                else
                                                                    vk3_txt.setText(getResources().getString(R.string.str_main_vr3) + "\n" + VKx[11]);
                                                                vk3_datetime.setText("20" + VKx[9].substring(0,2) + "/" + VKx[9].substring(2,4) + "/" + VKx[9].substring(4,6) + " " + VKx[9].substring(6,8) + ":" + VKx[9].substring(8,10)
                                                                        + " ~ " + "\n20" + VKx[10].substring(0,2) + "/" + VKx[10].substring(2,4) + "/" + VKx[10].substring(4,6) + " " + VKx[10].substring(6,8) + ":" + VKx[10].substring(8,10) );
                                                            }
                                                            else
                                                            {
                                                                vk3_txt.setText(getResources().getString(R.string.str_main_vr3));
                                                                vk3_datetime.setText("");
                                                            }

                                                            if(Integer.valueOf(VK3.substring(0, 1)) == 1)
                                                                vk3_chk.setChecked(true);
                                                            else
                                                                vk3_chk.setChecked(false);
                                                        }
                                                    }

                                                    if(VK4.length() == 0)
                                                    {
                                                        VK4_DB = VK4;
                                                        vk4_chk.setChecked(false);
                                                        vk4_txt.setText(getResources().getString(R.string.str_main_vr4));
                                                        vk4_datetime.setText("");
                                                    }
                                                    else
                                                    {
                                                        String VKx[] = VK4.split(",", 30);
                                                        // This uses the same 12-field minimum as VK3, for
                                                        // the same reason.
                                                        if(VKx.length <= 11)
                                                        {
                                                            VK4_DB = "";
                                                            vk4_chk.setChecked(false);
                                                            vk4_txt.setText(getResources().getString(R.string.str_main_vr4));
                                                            vk4_datetime.setText("");
                                                        }
                                                        else
                                                        {
                                                            VK4_DB = VK4;

                                                            // The range rules are the same as VK3: field 7 must
                                                            // be 14 characters, and fields 9 and 10 are shown
                                                            // with a "20" prefix and need 10 characters each.
                                                            if(VKx[7].trim().length() == 14)
                                                            {
                                                                if(VKx[11].trim().length() == 0)
                                                                    vk4_txt.setText(getResources().getString(R.string.str_main_vr4));
                                                                else
                                                                    vk4_txt.setText(getResources().getString(R.string.str_main_vr4) + "\n" + VKx[11]);
                                                                vk4_datetime.setText("20" + VKx[9].substring(0,2) + "/" + VKx[9].substring(2,4) + "/" + VKx[9].substring(4,6) + " " + VKx[9].substring(6,8) + ":" + VKx[9].substring(8,10)
                                                                        + " ~ " + "\n20" + VKx[10].substring(0,2) + "/" + VKx[10].substring(2,4) + "/" + VKx[10].substring(4,6) + " " + VKx[10].substring(6,8) + ":" + VKx[10].substring(8,10) );
                                                            }
                                                            else
                                                            {
                                                                vk4_txt.setText(getResources().getString(R.string.str_main_vr4));
                                                                vk4_datetime.setText("");
                                                            }

                                                            if(Integer.valueOf(VK4.substring(0, 1)) == 1)
                                                                vk4_chk.setChecked(true);
                                                            else
                                                                vk4_chk.setChecked(false);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                catch(JSONException e)
                                {
                                    e.printStackTrace();
                                }
                                // This follow-up is outside the try, so it runs even when the list
                                // could not be parsed. On the first pass it asks for the system
                                // data if that is still needed. Otherwise it asks for the device
                                // list and marks that request as done. The system flag is set even
                                // when nothing was sent. If publishing throws, neither flag is
                                // set, so the next list response tries again.
                                if(mqttgetSystem_flag == false)
                                {
                                    try
                                    {
                                        if(true == SplashActivity.gGetNewSystem)
                                        {
                                            application.publishToTopicX("{\"action\":\"mqttgetSystem\",\"data\":{\"Command\":\"" + "" + "\"," );
                                        }
                                        else if(true == SplashActivity.gGetNewDevicelist)
                                        {
                                            application.publishToTopicX("{\"action\":\"mqttgetDeviceList\",\"data\":{\"Command\":\"" + "" + "\"," );
                                            mqttgetDeviceList_flag = true;
                                        }
                                        mqttgetSystem_flag = true;
                                    }
                                    catch(MqttException e)
                                    {
                                        e.printStackTrace();
                                    }
                                }
                                else if(mqttgetDeviceList_flag == false)
                                {
                                    try
                                    {
                                        if(true == SplashActivity.gGetNewDevicelist)
                                            application.publishToTopicX("{\"action\":\"mqttgetDeviceList\",\"data\":{\"Command\":\"" + "" + "\"," );
                                        mqttgetDeviceList_flag = true;
                                    }
                                    catch(MqttException e)
                                    {
                                        e.printStackTrace();
                                    }
                                }
                                // ============ Parse JSONObject mqttqueryMobileList data ============ //
                            }
                            else if (arrivedData.contains("mqttregisterMobile"))
                            {
                                // ============ Parse JSONObject mqttregisterMobile data ============ //
                            }
                            else if (arrivedData.contains("mqttgetDeviceList"))
                            {
                                // ============ Parse JSONObject mqttgetDeviceList data ============ //
                                try
                                {
                                    // The "data" text must parse as an object holding a
                                    // "devicelist" array of ';'-separated strings. Any exception
                                    // in this block is caught below, so no device-list error
                                    // reaches the handler.
                                    JSONObject result = new JSONObject(arrivedData);
                                    boolean success = result.getBoolean("success");
                                    if (success)
                                    {
                                        String data = result.getString("data");

                                        Logger.d("####", "#####################################");
                                        Logger.d("####", data);

                                        JSONObject data_devicelist = new JSONObject(data);
                                        JSONArray devicelist_array = data_devicelist.getJSONArray("devicelist");

                                        Logger.d("####", "#####################################");

                                        if(devicelist_array.length() == 0)
                                        {
                                            // 週期性任務
                                            // 每 100 毫秒送出一次
                                            Message nextMsg = new Message();
                                            nextMsg.what = 0;
                                            // 给 Handler 线程一条消息
                                            if (mMqttAdminVirtualActivityHandler != null) mMqttAdminVirtualActivityHandler.sendMessageDelayed(nextMsg, 100);
                                            // Leaving the switch with break here skips everything
                                            // after the queue block for this tick: the push-title
                                            // exit check, HTTP bridge draining and the regular 100
                                            // ms reschedule at the end of case 0. The delayed
                                            // message sent just above is the only thing that keeps
                                            // the loop running, so do not remove it while the
                                            // break stays. An empty device list leaves the stored
                                            // device records unchanged.
                                            break;
                                        }

                                        if(gsf.registerRecords == null)
                                            gsf.InitDB();
                                        // The raw device-list text is stored first.
                                        // UpdateDeviceListBefore then runs once,
                                        // UpdateDeviceListAfter runs once per included device, and
                                        // UpdateDeviceListEnd runs once after the loop. Keep this
                                        // order. An exception in between skips
                                        // UpdateDeviceListEnd.
                                        gsf.RegisterRecord_UpdateDeviceList(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                                                                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(),
                                                                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID(),
                                                                            data);

                                        gsf.RegisterRecord_UpdateDeviceListBefore(MqttAdminActivity.registerRecordsIndex,
                                                                                  gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                                                                                  gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(),
                                                                                  gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID());

                                        // This test runs on the whole raw data, not on one entry.
                                        // If any entry in the list has ";270;4;", the ID-based
                                        // filter on every 270/6 entry below is switched on.
                                        boolean VD270v4 = false;
                                        if(data.contains(";270;4;") == true)
                                            VD270v4 = true;

                                        String IpcamList = "";
                                        // Each device gets a distinct timestamp because the offset
                                        // adds up across entries. timeInMillis grows by i*1000 on
                                        // every pass, so the offsets from the first read are 0,
                                        // 1000, 3000, 6000, 10000 ms for i = 0..4, not i seconds
                                        // each. Changing this to a fixed base plus i*1000 changes
                                        // the stored DateTime values.
                                        long timeInMillis = (new Date()).getTime();
                                        for(int i = 0 ; i< devicelist_array.length() ; i++)
                                        {
                                            String info = devicelist_array.getString(i);
                                            // Each device entry is ';'-separated with a limit of
                                            // 20, so anything past the 19th separator stays in the
                                            // last element. Fields 2 to 6 are read without a
                                            // length check, so an entry needs at least seven
                                            // fields. A shorter one throws out to the catch at the
                                            // end of this block, which abandons the rest of the
                                            // list and the closing UpdateDeviceListEnd call.
                                            String infox[] = info.split(";", 20);

                                            String DateTime = "";
                                            // The composite type key is field4_field5_field2, with
                                            // every '-' in field 2 turned into '_'. For example,
                                            // fields "A-1", "U", "270", "2" at indexes 2 to 5 give
                                            // "270_2_A_1".
                                            String DeviceType = infox[4] + "_" + infox[5] + "_" + infox[2].replace("-", "_");
                                            String DeviceName = infox[6];
                                            String DeviceUID = infox[3];
                                            timeInMillis = timeInMillis + (i * 1000);

                                            // "%tY%tm%td%tT" gives year, month and day with no
                                            // separators, then HH:mm:ss. Removing the colons
                                            // leaves 14 digits. For example "1234567890:12:34"
                                            // becomes "12345678901234".
                                            String timeText = String.format("%tY%tm%td%tT", timeInMillis, timeInMillis, timeInMillis, timeInMillis );
                                            DateTime = timeText.replace(":", "");

                                            // Every included device is stored with gateway type 1.
                                            // Devicetype stays 0 only for branches that set
                                            // flagInclude to false, so a stored record always
                                            // carries one of the types set below.
                                            int Gwtype = 1;
                                            int Devicetype = 0;
                                            boolean flagInclude = false;

                                            // 沒有裝置名稱時，依類型給預設名稱
                                            if(DeviceName.length() == 0)
                                            {
                                                // Unnamed entries get a name from resources when
                                                // included. The 210 entries and any unmatched
                                                // type/subtype are always excluded. The 231/1, 250
                                                // and 260 entries are included only when their ID or
                                                // CommunityID test passes. Otherwise they keep
                                                // flagInclude false.
                                                if(infox[4].compareTo("210") == 0)
                                                {
                                                    // 210_0_35DFEF89_0-8 自動創造出來的記錄
                                                    flagInclude = false;
                                                }
                                                else if(infox[4].compareTo("220") == 0)
                                                {
                                                    // 220_0_CA504F14_1-1~12 自動創造出來的記錄
                                                    Devicetype = 2;
                                                    DeviceName = getResources().getString(R.string.str_type_sysdoor_name);
                                                    flagInclude = true;
                                                }
                                                else if(infox[4].compareTo("231") == 0 && infox[5].compareTo("1") == 0)
                                                {
                                                    // 231_1_00690003-8_1~4 內部資安模組
                                                    String Interval1[] = infox[2].split("-", 20);
                                                    if(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID().compareTo(Interval1[0]) == 0)
                                                    {
                                                        Devicetype = 8;
                                                        DeviceName = getResources().getString(R.string.str_type_indoor_security_module_name);
                                                        flagInclude = true;
                                                    }
                                                }
                                                else if(infox[4].compareTo("250") == 0 && infox[2].contains(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID()))
                                                {
                                                    Devicetype = 4;
                                                    DeviceName = getResources().getString(R.string.str_type_doorbell_name);
                                                    flagInclude = true;
                                                }
                                                else if(infox[4].compareTo("260") == 0 && gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID().substring(0, 5).compareTo("88692") != 0 && gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID().substring(0, 5).compareTo("88693") != 0 )
                                                {
                                                    // Both outcomes use the same name. Only Devicetype
                                                    // depends on whether the record ID is exactly
                                                    // "00000000".
                                                    if(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID().compareTo("00000000") == 0)
                                                    {
                                                        Devicetype = 5;
                                                        DeviceName = getResources().getString(R.string.str_type_emergency_name);
                                                    }
                                                    else
                                                    {
                                                        Devicetype = 7;
                                                        DeviceName = getResources().getString(R.string.str_type_emergency_name);
                                                    }
                                                    flagInclude = true;
                                                }
                                                else if(infox[4].compareTo("270") == 0 && infox[5].compareTo("2") == 0)
                                                {
                                                    Devicetype = 3;
                                                    DeviceName = getResources().getString(R.string.str_type_ipcamgw_name);
                                                    flagInclude = true;

                                                    // 取得 IpCam 裝置清單
                                                    String temp = info.replace("^", "@@");
                                                    Logger.d("####", "info = " + info);
                                                    Logger.d("####", "infox = " + temp);
                                                    String IpCam[] = temp.split(";@@", 20);
                                                    if(IpCam.length == 2)
                                                        IpcamList = IpCam[1];
                                                    else
                                                        IpcamList = "";
                                                    Logger.d("####", "length = " + IpCam.length);
                                                    Logger.d("####", "IpcamList = " + IpcamList);
                                                }
                                                else if(infox[4].compareTo("270") == 0 && infox[5].compareTo("5") == 0)
                                                {
                                                    Devicetype = 3;
                                                    DeviceName = getResources().getString(R.string.str_type_doorbell_ipcam_name);
                                                    flagInclude = true;

                                                    // 取得 ipcam 裝置清單
                                                    String temp = info.replace("^", "@@");
                                                    Logger.d("####", "info = " + info);
                                                    Logger.d("####", "infox = " + temp);
                                                    String IpCam[] = temp.split(";@@", 20);
                                                    if(IpCam.length == 2)
                                                        IpcamList = IpCam[1];
                                                    else
                                                        IpcamList = "";
                                                    Logger.d("####", "length = " + IpCam.length);
                                                    Logger.d("####", "IpcamList = " + IpcamList);
                                                }
                                                else if(infox[4].compareTo("270") == 0 && infox[5].compareTo("6") == 0)
                                                {
                                                    Devicetype = 6;
                                                    DeviceName = getResources().getString(R.string.str_type_doorbell_indoor_name);
                                                    flagInclude = true;

                                                    // 取得 Indoor 裝置清單
                                                    String temp = info.replace("^", "@@");
                                                    Logger.d("####", "info = " + info);
                                                    Logger.d("####", "infox = " + temp);
                                                    String IpCam[] = temp.split(";@@", 20);
                                                    if(IpCam.length == 2)
                                                        IpcamList = IpCam[1];
                                                    else
                                                        IpcamList = "";
                                                    Logger.d("####", "length = " + IpCam.length);
                                                    Logger.d("####", "IndoorList = " + IpcamList);

                                                    // 如果 ipcam 回來的訊息有 indoor v4 格式
                                                    // 且新收到的訊息裡內部有不存在於 201 的記錄，才去除掉
                                                    if(VD270v4 == true)
                                                    {
                                                        if(IpcamList.contains(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID()) == true)
                                                            flagInclude = true;
                                                        else
                                                            flagInclude = false;
                                                    }
                                                }
                                                else if(infox[4].compareTo("270") == 0 && infox[5].compareTo("3") == 0)
                                                {
                                                    Devicetype = 1;
                                                    DeviceName = getResources().getString(R.string.str_type_manager_name);
                                                    flagInclude = true;
                                                }
                                                else if(infox[4].compareTo("270") == 0 && infox[5].compareTo("4") == 0)
                                                {
                                                    Devicetype = 11;
                                                    DeviceName = getResources().getString(R.string.str_type_sysdoor_name);
                                                    flagInclude = true;
                                                }
                                                else if(infox[4].compareTo("270") == 0 && infox[5].compareTo("7") == 0)
                                                {
                                                    Devicetype = 12;
                                                    DeviceName = getResources().getString(R.string.str_type_messagegw_name);
                                                    IpcamList = "";
                                                    flagInclude = true;
                                                }
                                                else
                                                {
                                                    flagInclude = false;
                                                }
                                            }
                                            // 已有裝置名稱
                                            else
                                            {
                                                // Named entries follow the same include rules as
                                                // unnamed ones and keep their received name. The
                                                // exception is 270/6, whose name is always replaced
                                                // by the default indoor name below.
                                                if(infox[4].compareTo("210") == 0)
                                                {
                                                    // 210_0_35DFEF89_0-8 自動創造出來的記錄
                                                    flagInclude = false;
                                                }
                                                else if(infox[4].compareTo("220") == 0)
                                                {
                                                    // 220_0_CA504F14_1-1~12 自動創造出來的記錄
                                                    Devicetype = 2;
                                                    IpcamList = "";
                                                    flagInclude = true;
                                                }
                                                else if(infox[4].compareTo("231") == 0 && infox[5].compareTo("1") == 0)
                                                {
                                                    // 231_1_00690003-8_1~4 內部資安模組
                                                    String Interval1[] = infox[2].split("-", 20);
                                                    if(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID().compareTo(Interval1[0]) == 0)
                                                    {
                                                        Devicetype = 8;
                                                        flagInclude = true;
                                                    }
                                                }
                                                else if(infox[4].compareTo("250") == 0 && infox[2].contains(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID()))
                                                {
                                                    Devicetype = 4;
                                                    IpcamList = "";
                                                    flagInclude = true;
                                                }
                                                else if(infox[4].compareTo("260") == 0 && gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID().substring(0, 5).compareTo("88692") != 0 && gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID().substring(0, 5).compareTo("88693") != 0)
                                                {
                                                    if(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID().compareTo("00000000") == 0)
                                                    {
                                                        Devicetype = 5;
                                                    }
                                                    else
                                                    {
                                                        Devicetype = 7;
                                                    }
                                                    flagInclude = true;
                                                }
                                                else if(infox[4].compareTo("270") == 0 && infox[5].compareTo("2") == 0)
                                                {
                                                    Devicetype = 3;
                                                    flagInclude = true;

                                                    // 取得 IpCam 裝置清單
                                                    String temp = info.replace("^", "@@");
                                                    Logger.d("####", "info = " + info);
                                                    Logger.d("####", "infox = " + temp);
                                                    String IpCam[] = temp.split(";@@", 20);
                                                    if(IpCam.length == 2)
                                                        IpcamList = IpCam[1];
                                                    else
                                                        IpcamList = "";
                                                    Logger.d("####", "length = " + IpCam.length);
                                                    Logger.d("####", "IpcamList = " + IpcamList);
                                                }
                                                else if(infox[4].compareTo("270") == 0 && infox[5].compareTo("5") == 0)
                                                {
                                                    Devicetype = 3;
                                                    flagInclude = true;

                                                    // 取得 ipcam 裝置清單
                                                    String temp = info.replace("^", "@@");
                                                    Logger.d("####", "info = " + info);
                                                    Logger.d("####", "infox = " + temp);
                                                    String IpCam[] = temp.split(";@@", 20);
                                                    if(IpCam.length == 2)
                                                        IpcamList = IpCam[1];
                                                    else
                                                        IpcamList = "";
                                                    Logger.d("####", "length = " + IpCam.length);
                                                    Logger.d("####", "IpcamList = " + IpcamList);
                                                }
                                                else if(infox[4].compareTo("270") == 0 && infox[5].compareTo("6") == 0)
                                                {
                                                    // This overwrites the name the device already has,
                                                    // unlike the other named branches.
                                                    Devicetype = 6;
                                                    DeviceName = getResources().getString(R.string.str_type_doorbell_indoor_name);
                                                    flagInclude = true;

                                                    // 取得 Indoor 裝置清單
                                                    String temp = info.replace("^", "@@");
                                                    Logger.d("####", "info = " + info);
                                                    Logger.d("####", "infox = " + temp);
                                                    String IpCam[] = temp.split(";@@", 20);
                                                    if(IpCam.length == 2)
                                                        IpcamList = IpCam[1];
                                                    else
                                                        IpcamList = "";
                                                    Logger.d("####", "length = " + IpCam.length);
                                                    Logger.d("####", "IndoorList = " + IpcamList);

                                                    // 如果 ipcam 回來的訊息有 indoor v4 格式
                                                    // 且新收到的訊息裡內部有不存在於 201 的記錄，才去除掉
                                                    if(VD270v4 == true)
                                                    {
                                                        if(IpcamList.contains(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID()) == true)
                                                            flagInclude = true;
                                                        else
                                                            flagInclude = false;
                                                    }
                                                }
                                                else if(infox[4].compareTo("270") == 0 && infox[5].compareTo("3") == 0)
                                                {
                                                    Devicetype = 1;
                                                    flagInclude = true;
                                                }
                                                else if(infox[4].compareTo("270") == 0 && infox[5].compareTo("4") == 0)
                                                {
                                                    Devicetype = 11;
                                                    flagInclude = true;
                                                }
                                                else if(infox[4].compareTo("270") == 0 && infox[5].compareTo("7") == 0)
                                                {
                                                    Devicetype = 12;
                                                    IpcamList = "";
                                                    flagInclude = true;
                                                }
                                                else
                                                {
                                                    flagInclude = false;
                                                }
                                            }

                                            Logger.e("####", "flagInclude = " + flagInclude);
                                            if(flagInclude)
                                            {
                                                Logger.d("####", "dateTime = " + DateTime);
                                                Logger.d("####", "DeviceType = " + DeviceType);
                                                Logger.d("####", "DeviceName = " + DeviceName);
                                                Logger.d("####", "DeviceUID = " + DeviceUID);
                                                Logger.d("####", "IpcamList = " + IpcamList);

                                                gsf.RegisterRecord_UpdateDeviceListAfter(DateTime,
                                                                                         gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                                                                                         gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(),
                                                                                         gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID(),
                                                                                         Gwtype,
                                                                                         Devicetype,
                                                                                         DeviceType,
                                                                                         DeviceName,
                                                                                         DeviceUID,
                                                                                         IpcamList);
                                            Logger.d("####", "#####################################");
                                            }
                                            // 每筆裝置處理完清空清單
                                            IpcamList = "";
                                        }
                                        // This runs only when the loop finishes without an
                                        // exception. Any exception jumps to the catch below and
                                        // skips it.
                                        gsf.RegisterRecord_UpdateDeviceListEnd();
                                    }
                                }
                                catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // ============ Parse JSONObject mqttgetDeviceList data ============ //
                            }
                            else if (arrivedData.contains("mqttmodifyMobileCheck") || arrivedData.contains("mqttmodifyPermissions"))
                            {
                                // ============ Parse JSONObject mqttmodifyMobileCheck data ============ //
                                try
                                {
                                    // Both the mqttmodifyMobileCheck and mqttmodifyPermissions
                                    // replies are handled here, because the publish path picks one
                                    // or the other.
                                    JSONObject result = new JSONObject(arrivedData);
                                    boolean success = result.getBoolean("success");
                                    // On success the screen is not updated directly. A mobile-list
                                    // query is sent, and its reply refreshes the checkboxes and
                                    // the VKn_DB strings.
                                    if (success)
                                    {
                                        Effects.getInstance().playSound(1);
                                        // The vibrator may be null, so it is checked before use.
                                        // Sound 1 is played whether or not it exists.
                                        if(mVirator != null)
                                            mVirator.vibrate(200);
                                    
                                        // 週期性任務
                                        // 每 100 毫秒送出一次
                                        Message nextMsg = new Message();
                                        nextMsg.what = 0;
                                        // 给 Handler 线程一条消息
                                        if (mMqttAdminVirtualActivityHandler != null) mMqttAdminVirtualActivityHandler.sendMessageDelayed(nextMsg, 100);

                                        try
                                        {
                                            // gsf.registerRecords is not null-checked here. This
                                            // relies on it being set up when the change was
                                            // published.
                                            application.publishToTopicX("{\"action\":\"mqttqueryMobileList\",\"data\":{\"Command\":\"" + "CID=" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID() + "&ID=" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID() + "\"," );
                                        }
                                        catch(MqttException ex)
                                        {
                                            ex.printStackTrace();
                                        }
                                        // This break also leaves case 0 early, skipping the
                                        // push-title check, the HTTP bridge drain and the closing
                                        // reschedule. The extra message 0 sent above stands in for
                                        // that reschedule, so both must stay together.
                                        break;
                                    }
                                    else
                                    {
                                        String data = result.getString("data");
                                        // The failure text from "data" is shown for 4000 ms. A
                                        // failure reply without "data" throws and goes to the
                                        // text-based fallback below.
                                        CustomToast.showToast(mContext, data, 4000);

                                        Effects.getInstance().playSound(2);
                                        // The checkbox named by VK_INDEX is reverted to its state
                                        // before the request: unchecked after a failed switch-on,
                                        // checked after a failed switch-off. VKn_DB is left with
                                        // the new flag.
                                        if(UpdateFlagCase == 1)
                                        {
                                            switch (VK_INDEX)
                                            {
                                                case 0:
                                                    visitor_chk.setChecked(false);
                                                    break;
                                                case 1:
                                                    vk1_chk.setChecked(false);
                                                    break;
                                                case 2:
                                                    vk2_chk.setChecked(false);
                                                    break;
                                                case 3:
                                                    vk3_chk.setChecked(false);
                                                    break;
                                                case 4:
                                                    vk4_chk.setChecked(false);
                                                    break;
                                                default:
                                                    break;
                                            }
                                        }
                                        else
                                        {
                                            switch (VK_INDEX)
                                            {
                                                case 0:
                                                    visitor_chk.setChecked(true);
                                                    break;
                                                case 1:
                                                    vk1_chk.setChecked(true);
                                                    break;
                                                case 2:
                                                    vk2_chk.setChecked(true);
                                                    break;
                                                case 3:
                                                    vk3_chk.setChecked(true);
                                                    break;
                                                case 4:
                                                    vk4_chk.setChecked(true);
                                                    break;
                                                default:
                                                    break;
                                            }
                                        }
                                    }
                                }
                                catch (JSONException e)
                                {
                                    e.printStackTrace();
                                    // If the reply cannot be parsed as JSON, the raw text is used
                                    // instead: any "true" in it counts as success. That success
                                    // path only gives feedback and does not send the refresh
                                    // query.
                                    if(arrivedData.contains("true") == true)
                                    {
                                        Effects.getInstance().playSound(1);
                                        if(mVirator != null)
                                            mVirator.vibrate(200);
                                    }
                                    else
                                    {
                                        Effects.getInstance().playSound(2);

                                        if(UpdateFlagCase == 1)
                                        {
                                            switch (VK_INDEX)
                                            {
                                                case 0:
                                                    visitor_chk.setChecked(false);
                                                    break;
                                                case 1:
                                                    vk1_chk.setChecked(false);
                                                    break;
                                                case 2:
                                                    vk2_chk.setChecked(false);
                                                    break;
                                                case 3:
                                                    vk3_chk.setChecked(false);
                                                    break;
                                                case 4:
                                                    vk4_chk.setChecked(false);
                                                    break;
                                                default:
                                                    break;
                                            }
                                        }
                                        else
                                        {
                                            switch (VK_INDEX)
                                            {
                                                case 0:
                                                    visitor_chk.setChecked(true);
                                                    break;
                                                case 1:
                                                    vk1_chk.setChecked(true);
                                                    break;
                                                case 2:
                                                    vk2_chk.setChecked(true);
                                                    break;
                                                case 3:
                                                    vk3_chk.setChecked(true);
                                                    break;
                                                case 4:
                                                    vk4_chk.setChecked(true);
                                                    break;
                                                default:
                                                    break;
                                            }
                                        }
                                    }
                                }
                                // ============ Parse JSONObject mqttmodifyMobileCheck data ============ //
                            }
                            else if (arrivedData.contains("mqttdeleteMobile"))
                            {
                                // ============ Parse JSONObject mqttdeleteMobile data ============ //
                            }
                        }
                    }

                    // 收到推播通知時，斷線並離開
                    if(SplashActivity.Baidu_PushTitle.length() != 0)
                    {
                        // ============================= Mqtt Disconnect 斷線 ============================= //
                        application.disconnect_unsubscribeToTopic();
                        // The disconnect and state 2 come before finish(), so pending delayed
                        // messages are dropped instead of running on a finished activity.
                        mMqttAdminVirtualActivityHandler_State = 2;
                        {
                            // -----------------------------------------------------------------------------
                            // 將本程式的 Task 移到最上層，螢幕關閉時先解鎖並喚醒
                            // -----------------------------------------------------------------------------
                            ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                            // This brings this app's task to the front. On newer platform versions
                            // getRunningTasks returns only the caller's own tasks. The first task
                            // whose top activity belongs to this package is chosen.
                            List<ActivityManager.RunningTaskInfo> tasksList = am.getRunningTasks(Integer.MAX_VALUE);
                            if (!tasksList.isEmpty())
                            {
                                int task_Count = tasksList.size();
                                for (int task_index = 0; task_index < task_Count; ++task_index)
                                {
                                    if(tasksList.get(task_index).topActivity.getPackageName().equals(getPackageName()) == true)
                                    {
                                        Logger.d("### tasksList ###", " " + task_index + " = " + tasksList.get(task_index).topActivity.getPackageName());

                                        PowerManager powerManager = (PowerManager)getSystemService(Context.POWER_SERVICE);
                                        if(!powerManager.isScreenOn()) {
                                            // Unlock
                                            KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
                                            // The keyguard lock object is not kept, so nothing
                                            // here re-enables the keyguard afterwards.
                                            KeyguardManager.KeyguardLock keyguardLock = keyguardManager.newKeyguardLock("MyKeyguardLock");
                                            keyguardLock.disableKeyguard();
                                            // Turn_On
                                            final PowerManager.WakeLock wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "Renova:MyWakeLock");
                                            wakeLock.acquire();
                                            wakeLock.release();
                                        }
                                        // moveTaskToFront requires the REORDER_TASKS permission.
                                        am.moveTaskToFront(tasksList.get(task_index).id, 0);
                                        break;
                                    }
                                }
                            }
                        }
                        // ============================= Mqtt Disconnect 斷線 ============================= //

                        finish();
                        // This break skips the HTTP drain and the reschedule, so no further tick 0
                        // is posted.
                        break;
                    }

                    if(httpCommunityBridge != null)
                    {
                        // All pending bridge results are drained on each tick. They are only
                        // logged.
                        while(httpCommunityBridge.RecvHttpCommunityBridgeData())
                        {
                            Logger.d("Timer 00 ReceiverEvent", "HttpCommunityBridge_cmdId   = " + httpCommunityBridge.HttpCommunityBridge_cmdId);
                            Logger.d("Timer 00 ReceiverEvent", "HttpCommunityBridge_action  = " + httpCommunityBridge.HttpCommunityBridge_action);
                            Logger.d("Timer 00 ReceiverEvent", "HttpCommunityBridge_data    = " + httpCommunityBridge.HttpCommunityBridge_data);
                            Logger.d("Timer 00 ReceiverEvent", "HttpCommunityBridge_retData = " + httpCommunityBridge.HttpCommunityBridge_retData);
                        }
                    }

                    // 週期性任務
                    // 每 100 毫秒送出一次
                    msg = new Message();
                    // Only a fresh message 0 keeps this loop alive. Any path in case 0 that leaves
                    // early must post its own message 0 or the loop stops. The paths that end the
                    // activity post nothing, and setting the state to 2 drops anything already
                    // queued.
                    msg.what = 0;
                    // 给 Handler 线程一条消息
                    if (mMqttAdminVirtualActivityHandler != null) mMqttAdminVirtualActivityHandler.sendMessageDelayed(msg, 100);
                    break;

                case 1:
                    Logger.d(tag, "### MqttAdminVirtualActivity_onTimer01Set ###");
                    break;

                case 2:
                    Logger.d(tag, "### MqttAdminVirtualActivity_onTimer02Set ###");
                    // ============================= Mqtt Disconnect 斷線 ============================= //
                    application.disconnect_unsubscribeToTopic();
                    mMqttAdminVirtualActivityHandler_State = 2;
                    // ============================= Mqtt Disconnect 斷線 ============================= //
                    finish();
                    break;

                case 3:
                    Logger.d(tag, "### MqttAdminVirtualActivity_onTimer03Set ###");
                    break;

                case 4:
                    Logger.d(tag, "### MqttAdminVirtualActivity_onTimer04Set ###");
                    break;

                case 5:
                    Logger.d(tag, "### MqttAdminVirtualActivity_onTimer05Set ###");
                    break;

                case 6:
                    Logger.d(tag, "### MqttAdminVirtualActivity_onTimer06Set ###");
                    break;

                case 7:
                    Logger.d(tag, "### MqttAdminVirtualActivity_onTimer07Set ###");
                    break;

                case 8:
                    Logger.d(tag, "### MqttAdminVirtualActivity_onTimer08Set ###");
                    break;

                case 9:
                    Logger.d(tag, "### MqttAdminVirtualActivity_onTimer09Set ###");
                    break;

                case 10:
                    Logger.d(tag, "### MqttAdminVirtualActivity_onTimer0ASet ###");
                    break;

                case 11:
                    Logger.d(tag, "### MqttAdminVirtualActivity_onTimer0BSet ###");
                    break;

                case 12:
                    Logger.d(tag, "### MqttAdminVirtualActivity_onTimer0CSet ###");
                    break;

                case 13:
                    Logger.d(tag, "### MqttAdminVirtualActivity_onTimer0DSet ###");
                    break;

                case 14:
                    Logger.d(tag, "### MqttAdminVirtualActivity_onTimer0ESet ###");
                    break;

                case 15:
                    Logger.d(tag, "### MqttAdminVirtualActivity_onTimer0FSet ###" + " " + AutoTimeOut);
                    // The count goes up before any check. The counter is never reset on user
                    // activity anywhere in this handler.
                    AutoTimeOut++;

                    if(MqttAdminActivity.msgService != null)
                    {
                        // 連線狀態不為 1 時，直接離開
                        if(MqttAdminActivity.msgService.Get_Tutk_Statu() != 1)
                        {
                            // -----------------------------------------------------------------------------
                            // 將本程式的 Task 移到最上層，螢幕關閉時先解鎖並喚醒
                            // -----------------------------------------------------------------------------
                            ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                            // This uses the same bring-to-front and wake sequence as the push
                            // exit. It runs before the disconnect.
                            List<ActivityManager.RunningTaskInfo> tasksList = am.getRunningTasks(Integer.MAX_VALUE);
                            if (!tasksList.isEmpty())
                            {
                                int task_Count = tasksList.size();
                                for (int task_index = 0; task_index < task_Count; ++task_index)
                                {
                                    if(tasksList.get(task_index).topActivity.getPackageName().equals(getPackageName()) == true)
                                    {
                                        Logger.d("### tasksList ###", " " + task_index + " = " + tasksList.get(task_index).topActivity.getPackageName());

                                        PowerManager powerManager = (PowerManager)getSystemService(Context.POWER_SERVICE);
                                        if(!powerManager.isScreenOn()) {
                                            // Unlock
                                            KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
                                            KeyguardManager.KeyguardLock keyguardLock = keyguardManager.newKeyguardLock("MyKeyguardLock");
                                            keyguardLock.disableKeyguard();
                                            // Turn_On
                                            final PowerManager.WakeLock wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "Renova:MyWakeLock");
                                            wakeLock.acquire();
                                            wakeLock.release();
                                        }
                                        am.moveTaskToFront(tasksList.get(task_index).id, 0);
                                        break;
                                    }
                                }
                            }

                            // ============================= Mqtt Disconnect 斷線 ============================= //
                            application.disconnect_unsubscribeToTopic();
                            mMqttAdminVirtualActivityHandler_State = 2;
                            // ============================= Mqtt Disconnect 斷線 ============================= //
                            finish();
                            return;
                        }
                    }

                    // 60 ticks posted 1000 ms apart, about one minute. The dialog path re-posts
                    // nothing, so counting stops until message 15 is posted again.
                    if(AutoTimeOut >= 60)
                    {
                        // -----------------------------------------------------------------------------
                        // 將本程式的 Task 移到最上層，螢幕關閉時先解鎖並喚醒
                        // -----------------------------------------------------------------------------
                        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                        // This bring-to-front runs before the dialog, so it is shown with the
                        // screen on and the task on top.
                        List<ActivityManager.RunningTaskInfo> tasksList = am.getRunningTasks(Integer.MAX_VALUE);
                        if (!tasksList.isEmpty())
                        {
                            int task_Count = tasksList.size();
                            for (int task_index = 0; task_index < task_Count; ++task_index)
                            {
                                if(tasksList.get(task_index).topActivity.getPackageName().equals(getPackageName()) == true)
                                {
                                    Logger.d("### tasksList ###", " " + task_index + " = " + tasksList.get(task_index).topActivity.getPackageName());

                                    PowerManager powerManager = (PowerManager)getSystemService(Context.POWER_SERVICE);
                                    if(!powerManager.isScreenOn()) {
                                        // Unlock
                                        KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
                                        KeyguardManager.KeyguardLock keyguardLock = keyguardManager.newKeyguardLock("MyKeyguardLock");
                                        keyguardLock.disableKeyguard();
                                        // Turn_On
                                        final PowerManager.WakeLock wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "Renova:MyWakeLock");
                                        wakeLock.acquire();
                                        wakeLock.release();
                                    }
                                    am.moveTaskToFront(tasksList.get(task_index).id, 0);
                                    break;
                                }
                            }
                        }

                        AutoTimeOut = 0;
                        // The back button is made unclickable before the dialog opens. Nothing in
                        // this class makes it clickable again.
                        AdminVKsBack.setClickable(false);
                        ShowExitAppDialog();
                    }
                    else
                    {
                        msg = new Message();
                        msg.what = 15;
                        // 给 Handler 线程一条消息
                        if (mMqttAdminVirtualActivityHandler != null) mMqttAdminVirtualActivityHandler.sendMessageDelayed(msg, 1000);
                    }
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * This is created per instance. registerRecords is null-checked and loaded on demand before
     * most reads, because it may not be filled yet.
     */
    private GlobalShareFunction gsf = new GlobalShareFunction();

    private TcpProxyClientBridge tcpProxyClientBridge = new TcpProxyClientBridge();
    private TcpProxyServerBridge tcpProxyServerBridge = new TcpProxyServerBridge();
    private TcpProxyIOTMClientBridge tcpProxyIOTMClientBridge = new TcpProxyIOTMClientBridge();
    private TcpProxyIOTMServerBridge tcpProxyIOTMServerBridge = new TcpProxyIOTMServerBridge();

    private TcpClientBridge tcpClientBridge = new TcpClientBridge();
    private TcpServerBridge tcpServerBridge = new TcpServerBridge();
    /**
     * This bridge is polled and drained on every 100 ms tick of message 0.
     */
    private HttpCommunityBridge httpCommunityBridge = new HttpCommunityBridge();
}
